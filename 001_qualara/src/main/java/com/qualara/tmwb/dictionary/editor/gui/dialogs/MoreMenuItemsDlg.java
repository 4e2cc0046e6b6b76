package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.WindowsButtonGroup;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This class extends a JDialog for the construction of a dialog box that generally
 * displays more dictionaries or categories or other lists than the context menu will fit. 
 * Optionally, extra text fields may be used for other information. 
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of ExampleSoft\r\n\r\nExampleSoft Products: Text Analytics\r\n\r\n(C) Copyright ExampleSoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleSoft Corp.\r\n\r\n")
public class MoreMenuItemsDlg extends JDialog implements HelpInfoProvider, PropertyChangeListener{
	private static final String sNaturalSort = Translator.translate("DataViewContext.NaturalSort"); 
	private static final String sAscendingSort = Translator.translate("DataViewContext.Ascending"); 
	private static final String sDescendingSort = Translator.translate("DataViewContext.Descending"); 

	protected JList moreList;		// List of values that can be selected
	JRadioButton naturalSortRB;		// For the display of the items in the list
	JRadioButton ascendSortRB;
	JRadioButton descendSortRB;
	protected JOptionPane optionPane;	// This is the panel that will be displayed and contain the above
	protected ActionListener parentListener;
	protected Object[] objectArray;
	protected Object[] ascendSortArray;
	protected Object[] descendSortArray;
    protected JTextArea extraText1;
    protected JTextArea extraText2;
    protected JScrollPane extraScroll2;
    private String helpString = "textmining/tmwb/tmwb_library_type_add.htm";
    public static final int MAX_ROWS = 10;

	/**
	 * Call the full constructor with a null ActionListener as an input parameter.
	 * 
	 * @param aParentFrame the Show frame. This will be used to center the
	 * 			drop down dialog box on the panel listing the dictionary names.
	 * @param sDialogTitle The title of the drop down dialog box.
	 * @param sMsgString Text that is to be put in the dialog box. For the drop
	 * 			down dialog box to select a dictionary, this text is used
	 * 			for the field explaining what the large text field does.
	 * @param list Elements to be added to the list. For a drop down dialog box
	 * 			to select a dictionary, this is the list of dictionary names
	 * 			(e.g. {"DictionaryName1", "DictionaryName2"}).
	 */
	public MoreMenuItemsDlg(Frame aParentFrame, String sDialogTitle, String sMsgString, List list) {
		this(aParentFrame, sDialogTitle, sMsgString, list, null);
	}
	
	/**
	 * Call the full constructor with a true boolean that indicates the
	 * help button should be shown.
	 * 
	 * @param aParentFrame the Show frame. This will be used to center the
	 * 			drop down dialog box on the panel listing the dictionary names.
	 * @param sDialogTitle The title of the drop down dialog box.
	 * @param sMsgString Text that is to be put in the dialog box. For the drop
	 * 			down dialog box to select a dictionary, this text is used
	 * 			for the field explaining what the large text field does.
	 * @param list Elements to be added to the list. For a drop down dialog box
	 * 			to select a dictionary, this is the list of dictionary names
	 * 			(e.g. {"DictionaryName1", "DictionaryName2"}).
	 * @param parentListener The class listening for an event from the clicking
	 * 			of a button or an item in the drop down list (i.e. what can
	 * 			this call listen for).
	 */
	public MoreMenuItemsDlg(Frame aParentFrame, String sDialogTitle, String sMsgString, List list, ActionListener parentListener) {
		this(aParentFrame, sDialogTitle, sMsgString, list, parentListener, true);
	}
	
	/**
	 * Constructor
	 * 
	 * @param aParentFrame the Show frame. This will be used to center the
	 * 			drop down dialog box on the panel listing the dictionary names.
	 * @param sDialogTitle The title of the drop down dialog box.
	 * @param sMsgString Text that is to be put in the dialog box. For the drop
	 * 			down dialog box to select a dictionary, this text is used
	 * 			for the field explaining what the large text field does.
	 * @param list Elements to be added to the list. For a drop down dialog box
	 * 			to select a dictionary, this is the list of dictionary names
	 * 			(e.g. {"DictionaryName1", "DictionaryName2"}).
	 * @param parentListener The class listening for an event from the clicking
	 * 			of a button or an item in the drop down list (i.e. what can
	 * 			this call listen for).
	 * @param showHelpButton should the help button be shown
	 */
	public MoreMenuItemsDlg(Frame aParentFrame, String sDialogTitle, String sMsgString, List list, ActionListener parentListener, boolean showHelpButton) {
		super (aParentFrame, true);	// The second specifies this dialog should be a modal form
		this.parentListener = parentListener;		// Only used if this the drop down for selecting a dictionary.
		setTitle(sDialogTitle);
		
		int nNumItems = list.size();
		objectArray = new Object[nNumItems];
		// The natural order is copied into objectArray before doSort runs, because doSort sorts
		// the passed list in place. Swapping these two lines would make "natural" show the
		// ascending order. The caller's list is left sorted afterwards.
		objectArray = list.toArray();
		// Builds ascendSortArray and descendSortArray once, so switching the radio buttons only
		// swaps the array shown and never sorts again.
		doSort(list);
		// The list starts in natural order, matching the radio button that is selected by default
		// further down.
		moreList = new JList(objectArray);		
		moreList.addMouseListener(new MouseAdapter() {
			@Override
			public final void mouseClicked(MouseEvent mouseEvent) {
			    onListMouseClicked(mouseEvent);
			}});
		
		// Attempt to generate a listener so that the JList will scroll to follow the user while selecting
		// items in the list.
		MyListSelectionHandler listListener = new MyListSelectionHandler();
		// Keeps the selected row scrolled into view, including after the sort buttons swap the
		// list data.
		moreList.addListSelectionListener(listListener);

		JScrollPane listController = new JScrollPane(moreList);

		// Create a listener that can determine how the list will be sorted based on the radio buttons
		SortActionListener sortActionListener = new SortActionListener();

		naturalSortRB = new JRadioButton(sNaturalSort);
		naturalSortRB.addActionListener(sortActionListener);
		ascendSortRB = new JRadioButton(sAscendingSort);
		ascendSortRB.addActionListener(sortActionListener);
		descendSortRB = new JRadioButton(sDescendingSort);
		descendSortRB.addActionListener(sortActionListener);
		WindowsButtonGroup sortButtonGroup = new WindowsButtonGroup();
		sortButtonGroup.add(naturalSortRB);
		sortButtonGroup.add(ascendSortRB);
		sortButtonGroup.add(descendSortRB);
		// The group allows only one of the three buttons on at a time. Natural is selected here so
		// the button matches the objectArray the list was built with.
		naturalSortRB.setSelected(true);		// So the default is natural sort

        extraText1 = new JTextArea();
        extraText2 = new JTextArea();
        extraScroll2 = new JScrollPane(extraText2);
        extraScroll2.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
        extraScroll2.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

	    // declare a panel to hold the three sort radio buttons 
	    JPanel sortPanel = new JPanel(new GridLayout(1,0));
	    sortPanel.add(naturalSortRB);
	    sortPanel.add(ascendSortRB);
	    sortPanel.add(descendSortRB);
	    sortPanel.setBorder(BorderFactory.createLineBorder(Color.black));

	    // declare an object array to hold the five components to be displayed in the dialog
		Object[] array = {extraText1, extraScroll2, sMsgString, listController, sortPanel};

	    // declare an object array to hold the button labels
        if (showHelpButton) {
            // propertyChange and isOKAction compare the pane value with these same translated
            // strings. A label changed here must match there, or the buttons stop being
            // recognised.
            Object[] options = {Translator.translate("ok"), Translator.translate("cancel"), Translator.translate("help")};
            optionPane = new JOptionPane(array,
                    JOptionPane.PLAIN_MESSAGE,
                    JOptionPane.YES_NO_OPTION,
                    null,
                    options,
                    options[0]);        
        }
        else {
            Object[] options = {Translator.translate("ok"), Translator.translate("cancel")};
            optionPane = new JOptionPane(array,
                    JOptionPane.PLAIN_MESSAGE,
                    JOptionPane.YES_NO_OPTION,
                    null,
                    options,
                    options[0]);        
        }
        // The option pane becomes the whole dialog content, so its buttons and value drive closing
        // rather than any dialog-level buttons.
        setContentPane(optionPane);
		
		// Select the last list item and scroll to it
		int nIndex = moreList.getModel().getSize() - 1;
		moreList.setSelectedIndex(nIndex);
		moreList.ensureIndexIsVisible(nIndex);
		moreList.setVisibleRowCount(MAX_ROWS);
		// Single selection makes getSelectedValue in onOK unambiguous. getSelectedValues then
		// returns at most one item.
		moreList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		// So only select one at a time

		// Get the background color of the main panel so the text boxes can be set with the same color
		Color color = this.getBackground();

        extraText2.setRows(3);			// Let it display three lines, with line wrapping
        extraText2.setLineWrap(true);

        // Make the extra text section above the list invisible (where it acts as labels) initially.
        // Only make it visible when necessary so extra text can be added via the public methods
        extraText1.setBackground(color);
        // The two text areas take the dialog background so they read as labels rather than input
        // fields.
        extraText2.setBackground(color);
        extraText1.setVisible(false);
        extraText2.setVisible(false);		// For now the secondary text field contains the text of the definition for a dictionary
        extraScroll2.setVisible(false);		// Scroll pane around the secondary text field
        extraText1.setEditable(false);	// Just for labels right now
        extraText2.setEditable(false);	// Just for labels right now
        
		// Closing from the title bar does not dispose the dialog. The window listener below only
		// hides it, so a caller can still read getValue and the selection afterwards.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);

		addWindowListener(new WindowAdapter() {
		    public void windowClosing(WindowEvent we) {
			    setVisible(false);
		    }
		});
		
		addComponentListener(new ComponentAdapter() { 
	        public void componentShown(ComponentEvent ce) {
	        	// Runs each time the dialog is shown, so the keyboard works on the list straight
	        	// away.
	        	moreList.requestFocusInWindow();
	        }
		});
		
		// The listener is added after the pane is built. Value changes then reach propertyChange,
		// which is what hides the dialog when a button is pressed.
		optionPane.addPropertyChangeListener(this);
		pack();
		// pack must come first so the size used for centring on the parent frame is final.
		setLocationRelativeTo(aParentFrame);
	}

    /**
     * Add two JTextArea fields that as they exist in the dialog box in a grey background compared to the 
     * the "Name/Location:" field can be used as a "label" for the MoreList field.
     * <p>
     * Note: this information can be placed in the "Name/Location:" field.
     * 
     * @param sText1
     * @param sText2
     */
    public void displayExtraInfo(String sText1, String sText2) {
        extraText1.setVisible(true);
        extraText1.setText(sText1);
        extraText2.setVisible(true);
        extraScroll2.setVisible(true);
        extraText2.setText(sText2);
        // Scrolls back to the first line; setText would otherwise leave the caret at the end of
        // long text.
        extraText2.setCaretPosition(0);
    } // end of public void displayExtraInfo(String sText1, String sText2)

	/**
	 * Add two JTextArea fields that as they exist in the dialog box in a grey background compared to the 
	 * the "Name/Location:" field can be used as a "label" for the MoreList field.
	 * <p>
	 * Note: this information can be placed in the "Name/Location:" field.
	 * 
	 * @param sText1
	 * @param sText2
	 */
	public void displayExtraInfo(String sText1, String[] sText2) {
        extraText1.setVisible(true);
        extraText1.setText(sText1);
        extraText2.setVisible(true);
        extraScroll2.setVisible(true);
        // Unlike the String overload, this appends to whatever text is already there. Each array
        // element becomes its own line, so {"a","b"} gives "a\nb\n".
        for (int i = 0; i < sText2.length; i++) {
        	extraText2.append(sText2[i] + "\n");
        }        
        extraText2.setCaretPosition(0);
	} // end of public void displayExtraInfo(String sText1, String[] sText2)

	/**
	 * This method reacts to state changes in the option pane.
	 * 
	 * @param e the input PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent e) {
		String prop = e.getPropertyName();

		// Only value changes from this dialog's own pane are handled, and only while the dialog is
		// showing. A reset while hidden does nothing.
		if (isVisible() && (e.getSource() == optionPane) && (JOptionPane.VALUE_PROPERTY.equals(prop) || JOptionPane.INPUT_VALUE_PROPERTY.equals(prop))) {
			Object value = optionPane.getValue();

			// JOptionPane sets the value to UNINITIALIZED_VALUE when it resets. This must not be
			// treated as Cancel.
			if (value == JOptionPane.UNINITIALIZED_VALUE) {
				//ignore reset
				return;
			}

			// Ok button pressed
			if (Translator.translate("ok").equals(value)) {
				onOK();
			}

			// Help button pressed
			if (Translator.translate("help").equals(value)) {
				onHelp();
			}
			// Cancel button pressed or window close.
			else {
				setVisible(false);
			}
		}
	}

	/**
	 * Listen for double clicks, and respond as though the task is meant to be completed as 
	 * if the OK button had been pressed.
	 * 
	 * @param mouseEvent
	 */
	protected void onListMouseClicked(MouseEvent mouseEvent) {
		// Get number of mouse click
		int nNumClicks = mouseEvent.getClickCount();
		// Check for double click
		if (nNumClicks == 2) {
			// A double click takes the same path as OK: it notifies the listener with the row
			// under the selection and hides the dialog.
			onOK();
			optionPane.setValue(Translator.translate("ok"));
		}
	}

	/**
	 * Generate an ActionEvent using the selected value in the JList as the action command
	 * so that the user can implement what should be done based on this selection.
	 * The event is passed to the listener, if one has been specified, and the dialog box is closed.
	 */
	protected void onOK() {
		// A selection must exist. ActionEvent does not accept a null source, and the cast on the
		// next line needs the items to be Strings.
		Object source = moreList.getSelectedValue();
		String command = (String) moreList.getSelectedValue();		// Does this return the string for a dictionary name? What if it is part of a "Find" context menu list of categories?
		// The selected string serves as both source and action command, so the listener can read
		// either one.
		ActionEvent actionEvent = (source == null) ? null : new ActionEvent(source, 0, command);
		if (parentListener != null && actionEvent != null) {
			parentListener.actionPerformed(actionEvent);
		}
		// The dialog is only hidden, not disposed, so the selection and values stay readable after
		// it returns.
		setVisible(false);
	}

    /**
     * Set the help string id to use for the form
     * @param helpString Help String ID corresponding to this dialog box.
     */
    public void setHelpString(String helpString) {
        this.helpString = helpString;
    }

    /**
     * Implements from HelpInfoProvider interface.
     */
    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString(helpString);
    }

    /**
     * Launch help.
     */
    protected void onHelp() {
        HelpUtils.openExternal(helpString);       
    }
	
	/**
	 * Return the selected values.
	 * 
	 * @return
	 */
	public Object[] getSelectedValues () {
		// Because of single selection mode, this holds one element, or none when nothing is
		// selected.
		return (moreList.getSelectedValues());
	}
	
	/**
	 * This return is a reflection of the optionPane value used in the propertyChange method.
	 * 
	 * @return optionPane.getValue()
	 */
	public Object getValue () {
		return optionPane.getValue();
	}
	
	/**
	 * 
	 * @return true if user pressed the OK button.
	 */
	public boolean isOKAction () {
		// Compares against the translated label, so this only works while the options array uses
		// the same Translator key.
		if ( Translator.translate("ok").equals( optionPane.getValue() ) ){
			return (true);
		}
		else {
			return false;
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleSoft\r\n\r\nExampleSoft Products: Text Analytics\r\n\r\n(C) Copyright ExampleSoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleSoft Corp.\r\n\r\n")
	class SortActionListener implements ActionListener
	{
		public void actionPerformed(ActionEvent e)
		{
			// This "causes" the user to have to scroll through the list again since the order gets changed
			String sActionEvent = e.getActionCommand();
			
			// A JRadioButton's action command defaults to its label text, so these translated
			// labels must match the ones given to the buttons.
			if (sActionEvent.compareTo(sNaturalSort) == 0) {
				// setListData replaces the model, which clears the current selection; the user
				// must reselect after changing the order.
				moreList.setListData(objectArray);		// this is how the list is normally sorted
			}
			else if (sActionEvent.compareTo(sAscendingSort) == 0) {
				moreList.setListData(ascendSortArray);		// ascending, case-insensitive order
			}
			else {
				moreList.setListData(descendSortArray);		// descending, case-insensitive order
			}
		}
	}

	/**
	 * This class implements the listening for selections on a given list. Currently it ensures that the listener
	 * always sees the current value so that if the user enters a value, the listing scrolls to that value. 
	 * If the user selects a value, the listing scrolls to that value.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of ExampleSoft\r\n\r\nExampleSoft Products: Text Analytics\r\n\r\n(C) Copyright ExampleSoft Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with ExampleSoft Corp.\r\n\r\n")
	class MyListSelectionHandler implements ListSelectionListener {
		public void valueChanged(ListSelectionEvent e) {
			int nIndex = moreList.getSelectedIndex();
			// When the selection is cleared the index is -1.
			moreList.ensureIndexIsVisible(nIndex);
		}
	}
	
	/**
	 * CASE_INSENSITIVE_ORDER only accepts Strings. Any other element type in the list throws
	 * ClassCastException.
	 */
	public void doSort(List list){
	    // Sort the list in place, ignoring case
	    Collections.sort(list, String.CASE_INSENSITIVE_ORDER);
	    
	    int nNumItems = list.size();
	
	    // Once the sort method has been invoked on the List these values will be sorted in alphanumeric order 
	    ascendSortArray = new Object[nNumItems];
		ascendSortArray = list.toArray();
		
		// The descending order is the ascending array reversed
	    descendSortArray = new Object[nNumItems];
	    int counter = 0;
		// Reverses the ascending copy: for {"a","B","c"} it gives {"c","B","a"}. An empty list
		// yields an empty array.
		for(int i = nNumItems - 1; i >= 0; i--){			// Invert the array
		    Object item = ascendSortArray[i];
		    descendSortArray[counter] = item;
		    counter++;
	    }
	} // end of void doSort()
} // end of public class MoreMenuItemsDlg extends JDialog
