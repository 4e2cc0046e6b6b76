/*
 * Swing panel that shows the default libraries held by the main text-mining panel and lets the
 * user add or remove entries through two buttons or a right-click pop-up menu. The list is always
 * rebuilt from getDefaultLibraries, so the main panel owns the state and this panel only reads it
 * and changes it through setDefaultLibrary. Adding opens a modal dialog that offers the current
 * user's repository libraries not yet marked default, and deleting unmarks the selected names. The
 * delete button and the delete menu item are enabled only while a row is selected: a selection
 * listener updates the button, and the list's pop-up handling updates the menu item.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;

@Copyright("\r\n\r\nLicensed Materials - "
		 + "Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) "
		 + "Copyright Example Corp. 2003, 2011"
		 + "\r\n\r\nUS Government Users Restricted "
		 + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule"
		 + " Contract with Example Corp.\r\n\r\n"
      )
public class OptionsDisplayPanel extends JPanel{
    /**
     * Created when the field is initialised, so it exists before createDisplayPanel registers the
     * selection listener and wraps it in a scroll pane.
     */
    private LibraryListBox libraryListBox = new LibraryListBox();
    private javax.swing.JButton deleteLibraryButton;
    private javax.swing.JPopupMenu popUpMenu = new javax.swing.JPopupMenu();
    private javax.swing.JMenuItem deleteMenuItem;
    /**
     * Holds the default-library list, the repository and the application flag that this panel
     * reads; every add or delete goes back through it.
     */
    private MainTextMiningPanel mainTextMiningPanel;    

    public OptionsDisplayPanel( MainTextMiningPanel panel){
        super();
        this.mainTextMiningPanel = panel;
        this.createDisplayPanel();        
    }
    
    /**
     * The pop-up items reuse the buttons' action commands, "add" and "delete", so one listener
     * class serves both routes. The layout has three parts: a label alone on the first row, then
     * the list beside a column of buttons.
     */
    private void createDisplayPanel(){
        JMenuItem menu = new JMenuItem( TheIcons.getImage( "library.gif") );
        menu.setActionCommand("add");
        menu.addActionListener( new ButtonActionListener());
        this.popUpMenu.add( menu );
        
        this.deleteMenuItem = new JMenuItem( TheIcons.getImage( "delete.gif") );
        this.deleteMenuItem.setActionCommand("delete");
        this.deleteMenuItem.addActionListener( new ButtonActionListener());
        this.popUpMenu.add( this.deleteMenuItem  );
        
        JPanel listPanel = new JPanel( new GridBagLayout() );
        
        JLabel label;
        
        // Only the label text differs between the application and non-application cases; the
        // controls are the same in both.
        if (this.mainTextMiningPanel.isApplication()) {            
            label = new JLabel(Translator.translate("IncludeFollowingLibrariesDefaultProject"));
        } else {
            label = new JLabel(Translator.translate("IncludeFollowingLibrariesProject"));
        }
        
        GridBagConstraints gridBagConstraints = new GridBagConstraints();        
        // REMAINDER ends the row after the label, so the list and buttons start a new row below
        // it.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        
        this.setLayout( new BorderLayout() );
        listPanel.add(label, gridBagConstraints);
        
        gridBagConstraints = new GridBagConstraints();
        // RELATIVE makes the scroll pane the next-to-last cell, which leaves the row's final cell
        // for the button panel added with REMAINDER.
        gridBagConstraints.gridwidth = GridBagConstraints.RELATIVE;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        
        // Non-zero weights give the scroll pane all spare space. The button panel has zero weight,
        // so it keeps its preferred size and sits at the top through its NORTH anchor.
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        
        this.libraryListBox.getSelectionModel().addListSelectionListener(
            new LibraryListSelectionListener());
        JScrollPane scrollPane = new JScrollPane( this.libraryListBox );

        listPanel.add(scrollPane, gridBagConstraints);
        this.addDataToLibraryListBox(this.libraryListBox);
        
        JPanel btnPanel = new JPanel( new java.awt.GridLayout(2,1) );
        JButton addLibraryButton = new JButton( TheIcons.getImage("library.gif"));
        addLibraryButton.setActionCommand("add");
        addLibraryButton.setToolTipText( Translator.translate("addLibrary") );
        addLibraryButton.addActionListener( new ButtonActionListener());

        this.deleteLibraryButton = new JButton( TheIcons.getImage("delete.gif"));
        this.deleteLibraryButton.setActionCommand("delete");
        this.deleteLibraryButton.setToolTipText( Translator.translate("deleteSelectedLibrary") );
        this.deleteLibraryButton.addActionListener( new ButtonActionListener());
        // Nothing is selected right after the list is filled, so delete starts disabled.
        this.deleteLibraryButton.setEnabled(false);

        btnPanel.add(addLibraryButton);        
        btnPanel.add(this.deleteLibraryButton);
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.anchor = GridBagConstraints.NORTH;
        gridBagConstraints.insets = new Insets(5, 5, 0, 5);
        
        listPanel.add(btnPanel, gridBagConstraints );
        
        this.add(listPanel, BorderLayout.CENTER );
    }
    
    /**
     * Builds the dialog's candidates from every repository library whose owner equals the
     * user.name system property and whose name is not already a default. For example, if user ann
     * owns A, B and C and A is already a default, the dialog offers B and C. On an SQLException
     * the error is handed to DBUtils, and the dialog still opens with whatever was added before
     * the failure.
     */
    private void doAdd(){
        List defaultLibraries = this.mainTextMiningPanel.getDefaultLibraries();
        LibraryListTableModel theModel = new LibraryListTableModel(
            this.mainTextMiningPanel.getResourceBundle(), this.mainTextMiningPanel);
        String owner = System.getProperty("user.name");

        try {
			
			 LibraryInfo[] libraryInfo =
			 		this.mainTextMiningPanel.getDictionaryRepository().getLibraryInfoList();
            
            for( int i = 0; i < libraryInfo.length; ++i ) {
                if( libraryInfo[i].getOwner().equals( owner ) ) {
                    if( !defaultLibraries.contains( libraryInfo[i].getLibraryName() ) ) {
                        theModel.add( libraryInfo[i] );
                    }
                }
            }       
        } catch( SQLException e ) {
        	DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
        } 

        AddLibraryDialog theDialog =
            	new AddLibraryDialog(Utils.getFrame(this.mainTextMiningPanel), true, theModel,
					this.mainTextMiningPanel);
        // Centres the dialog on the screen before it is shown.
        theDialog.setLocation(Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize()));

        // The dialog is created modal, so this call blocks until it closes, and its result can be
        // read straight afterwards.
        theDialog.setVisible(true);
        
        // A value of 0 is the only case that applies the choice; every selected library is then
        // marked default.
        if( theDialog.getValue() == 0 ) {
            LibraryInfo[] selected = theDialog.getSelectedLibraryInfoList();
            
            for( int i = 0; i < selected.length; ++i ) {
                this.mainTextMiningPanel.setDefaultLibrary( selected[i].getLibraryName(), true );
            }
        }
        // Reloads the list even when the dialog was cancelled, which is harmless because the data
        // is unchanged.
        this.addDataToLibraryListBox(this.libraryListBox);
    }
    
    /**
     * Replaces the whole list contents with the current default names. The cast assumes the list
     * holds Strings. Replacing the data clears any selection.
     */
    private void addDataToLibraryListBox( JList libList ){
        Vector data = new Vector();
        List list = this.mainTextMiningPanel.getDefaultLibraries();
        
        for( int i = 0; i < list.size(); ++i ) {
            String s = (String)list.get(i);
            data.add(s);
        }
        
        libList.setListData( data );
    }
    
    /**
     * Handles a multiple selection: every selected name is unmarked as a default, then the list is
     * rebuilt from the main panel.
     */
    private void doDelete(){
        Object[] names = 
            this.libraryListBox.getSelectedValues();
        
        for( int i = 0; i < names.length; ++i ){
            this.mainTextMiningPanel.setDefaultLibrary(
                (String)names[i], false );
        }
        
        this.addDataToLibraryListBox( this.libraryListBox );
        
        // The reload has just replaced the data, which clears the selection, so the index here is
        // normally -1 and the button is disabled.
        if( this.libraryListBox.getSelectedIndex() == -1 )
            this.deleteLibraryButton.setEnabled(false);
    }    
    
    @Copyright("\r\n\r\nLicensed Materials - "
		 + "Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) "
		 + "Copyright Example Corp. 2003, 2011"
		 + "\r\n\r\nUS Government Users Restricted "
		 + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule"
		 + " Contract with Example Corp.\r\n\r\n"
      )
    private class ButtonActionListener implements java.awt.event.ActionListener{
        /** Creates a new instance of ButtonActionListener */
        public ButtonActionListener() {
        }
        
        /**
         * Only "add" (case-insensitive) opens the add dialog; any other command, including
         * "delete", runs doDelete.
         */
        public void actionPerformed(ActionEvent e){            
            String action = e.getActionCommand();

            if( action.equalsIgnoreCase("add") )
                OptionsDisplayPanel.this.doAdd();
            else
                OptionsDisplayPanel.this.doDelete();            
        }
        
    } 
    
    @Copyright("\r\n\r\nLicensed Materials - "
		 + "Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) "
		 + "Copyright Example Corp. 2003, 2011"
		 + "\r\n\r\nUS Government Users Restricted "
		 + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule"
		 + " Contract with Example Corp.\r\n\r\n"
      )
    private class LibraryListSelectionListener implements javax.swing.event.ListSelectionListener{
        public LibraryListSelectionListener(){
        }
        
        /**
         * Keeps the delete button in step with the selection: enabled for any selected index,
         * disabled at -1.
         */
        public void valueChanged(ListSelectionEvent e){
            int index =
                OptionsDisplayPanel.this.libraryListBox.getSelectedIndex();

            if( index >= 0 ){
                OptionsDisplayPanel.this.deleteLibraryButton.setEnabled(true);
            } else{
                OptionsDisplayPanel.this.deleteLibraryButton.setEnabled(false);
            }
        }
    }
    
    @Copyright("\r\n\r\nLicensed Materials - "
		 + "Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) "
		 + "Copyright Example Corp. 2003, 2011"
		 + "\r\n\r\nUS Government Users Restricted "
		 + "Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule"
		 + " Contract with Example Corp.\r\n\r\n"
      )
    private class LibraryListBox extends JList{
        public LibraryListBox(){
        }
        
        /**
         * The pop-up trigger can come on press or on release depending on the platform, so every
         * mouse event is checked. The enable test uses the selection as it was before this click,
         * because super.processMouseEvent, which updates the selection, runs afterwards. That call
         * also keeps normal selection and listener behaviour for every event.
         */
        public void processMouseEvent(MouseEvent e){
            if( e.isPopupTrigger() ){
                /* enable delete only when a library is selected */
                int index =
                        OptionsDisplayPanel.this.libraryListBox.getSelectedIndex();

                if( index >= 0 ){
                    OptionsDisplayPanel.this.deleteMenuItem.setEnabled(true);
                } else{
                    OptionsDisplayPanel.this.deleteMenuItem.setEnabled(false);
                }

                // The menu opens at the click point in the list's own coordinates.
                OptionsDisplayPanel.this.popUpMenu.show(
                        OptionsDisplayPanel.this.libraryListBox,
                        e.getX(),
                        e.getY());
            }
            
            super.processMouseEvent(e);
        }
    }
    
}
