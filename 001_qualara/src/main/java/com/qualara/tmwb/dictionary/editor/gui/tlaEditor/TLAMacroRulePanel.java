/*
 * Builds and runs the Swing editor panel for one TLA macro or rule, laying out a name field, an
 * element table and, for rules only, an example text area, an output table and two radio buttons
 * that choose how outputs are shown. The element rows and the output rows live in the datas and
 * outputs vectors, which the table models receive and which save later reads back into the
 * TLAMacroRuleData. For rules, "Get tokens" starts the simulation inherited from
 * TLASimulationProcessLauncher, and the loadResults override copies the matched example tokens
 * into the element table. Edits to the example text or to either table reset that token view
 * unless loadResults itself is writing.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAMacroRule;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.Dimension;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class TLAMacroRulePanel extends TLASimulationProcessLauncher implements TableModelListener {
	
    /**
     * TableLayout size constants, kept as fields so the layout arrays below can be written
     * compactly.
     */
    double fill			= TableLayout.FILL;
    double preferred	= TableLayout.PREFERRED;
    
    /** The dialog used for renaming, selecting and parsing macros and rules */
    private EditTLAPatterns editTLAPatterns;
    private EditTLAMacroRule editTLAMacroRule;
    /** The macro or rule being edited; its values are updated in save. */
    private TLAMacroRuleData patternData;
    /**
     * Number of Concept/Type column pairs in the output table; the constructor forces it to 1 for
     * a type reassignment rule.
     */
    private int outputSlots;
    private JTextField name;
    /** The text area containing the example of the rule */
    private JTextArea comments;
    private JTable outputTable;
    private JTable macroRuleTable;
    /**
     * Element strings, one per row of the element table, shared with its model so edits are
     * visible to save.
     */
    private Vector datas;
    /**
     * One example-token string per element row, shown in column 3 of a rule's element table and
     * cleared by doResetShowOutput.
     */
    private Vector exampleTokens;
    /**
     * Output strings, one per row of the output table, shared with its model and read by save.
     */
    private Vector outputs;
    private JButton updateTokensButton;
    private JRadioButton valueTableRefRadioButton;
    private JRadioButton tokenRefRadioButton;
    /**
     * True while loadResults writes example tokens into the table, so tableChanged does not
     * immediately reset them.
     */
    private boolean bGetTokenPhase = false;
    JButton removeButton;
    
    /** 
     * Constructs a panel to edit a single macro or rule in the TLA
     */
    public TLAMacroRulePanel(TLAMacroRuleData data, EditTLAPatterns editTLAPatterns, EditTLAMacroRule editTLAMacroRule, int maxOutputSlot) 
    {
        // The superclass gets the patterns dialog; the progress meter is set before any simulation
        // can be started from this panel.
        super(editTLAPatterns);
        setProgressMeter(Translator.translate("TLAGetTokenProgressDialog.Title"));

        patternData 		= data;
        this.editTLAPatterns = editTLAPatterns;
        this.editTLAMacroRule = editTLAMacroRule;
        this.outputSlots	= maxOutputSlot;
        // With no data, no components are built; isValidPatternData and save both return true for
        // a null patternData.
        if (data == null)
            return;

        	
        if( data.isTypeReassignmentRule())
        {
        	//for typereassignment rule limit max output is 1
        	outputSlots = 1;
        }
        
        // Header grid: columns 3, 5, 7 and 9 hold the label, the add/remove column buttons and the
        // view-source button.
        double[][] sizeHeader	= { {10, fill, 10, preferred, 3, preferred,2,preferred,20,preferred, 10}, {1, preferred, 5} };
        
        JPanel header = new JPanel(new TableLayout(sizeHeader));
        header.setBorder(new EtchedBorder());
       
        JLabel label = new JLabel(Translator.translate("TLAMacroRulePanel.OutputColumns"));
        header.add(label, "3,1");
        header.add(editTLAMacroRule.getAddColumnsButton(),"5,1");
        header.add(editTLAMacroRule.getRemoveColumnsButton(),"7,1");
        
        JButton switchViewButton = new JButton(Translator.translate("TLAMacroRulePanel.ViewSource"));
        switchViewButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { switchView(); }
        });
        
        header.add(switchViewButton,"9,1");
        
        // A macro needs only the name and element table; a rule adds the example, the output table
        // and the output-reference radio buttons, so it uses a taller grid.
        if (data.isMacro()) {
	        double[][] size	= { {10, preferred, 5, fill, 10}, {5, preferred, 10, preferred, 5, preferred,5,preferred, 5} };
	        setLayout(new TableLayout(size));
	        add(header,"1, 1, 3, 1");
            name = new JTextField(data.getName());
            name.setEditable(true);
	        add(new JLabel(Translator.translate("TLAMacroRulePanel.Name")), "1,3");
	        add(name, "3,3");

	        add(new JLabel(Translator.translate("TLAMacroRulePanel.Macro")), "1,5");
	        add(createMacroRuleTablePanel(data), "3,5");

	        add(createActionPanel(), "1,7,3,7");
        } else {
	        double[][] size	= { {10, preferred, 5, fill, 10}, {5, preferred, 10, preferred, 5, preferred, 5, preferred, 5, preferred,5,preferred,5,preferred,5,preferred,5,preferred,5} };
	        setLayout(new TableLayout(size));
	        add(header,"1, 1, 3, 1");
            name = new JTextField(data.getName());
	        name.setEditable(true);
	        add(new JLabel(Translator.translate("TLAMacroRulePanel.Name")), "1,3");
	        add(name, "3,3");

	        comments = new JTextArea(data.getExample());
	        comments.setLineWrap(true);
	        comments.setWrapStyleWord(true);

	        // Tab and Shift+Tab are made focus traversal keys so they move focus out of the
	        // example area instead of inserting a tab character.
	        Set<KeyStroke> strokes = new HashSet<KeyStroke>(Arrays.asList(new KeyStroke[] {
	        		KeyStroke.getKeyStroke("pressed TAB")}));
	        comments.setFocusTraversalKeys(KeyboardFocusManager.FORWARD_TRAVERSAL_KEYS, strokes);
	        strokes = new HashSet<KeyStroke>(Arrays.asList(new KeyStroke[] {
	        		KeyStroke.getKeyStroke("shift pressed TAB")  }));
	        comments.setFocusTraversalKeys(KeyboardFocusManager.BACKWARD_TRAVERSAL_KEYS, strokes);

	        comments.setDragEnabled(true);
	        comments.setCaretPosition(0);
	        comments.setBorder(BorderFactory.createCompoundBorder(
	        	new LineBorder(UIManager.getColor("TitledBorder.titleColor")),
	        	new EmptyBorder(2,2,2,2)));
	        add(new JLabel(Translator.translate("TLAMacroRulePanel.Example")), "1,5");
	        add(comments, "3,5");

	        add(new JLabel(Translator.translate("TLAMacroRulePanel.RuleValueTable")), "1,7");
	        add(createMacroRuleTablePanel(data), "1,9,3,9");

	        add(new JLabel(Translator.translate("TLAMacroRulePanel.RuleOutputTable")), "1, 11");
	        // The output panel is built after the element table because its model is given
	        // macroRuleTable and listens to that table's model.
	        add(createRuleOutputPanel(), "1,13,3,13");
	        
	        double[][] sizeRadioButton = { { 10, preferred, 5, preferred, 5, preferred, 10},
	        								{ 5, preferred, 5} };
	        JPanel radioButtonPanel = new JPanel(new TableLayout(sizeRadioButton));
	        ButtonGroup buttonGroup = new ButtonGroup();
	        radioButtonPanel.add( new JLabel(Translator.translate("TLAMacroRulePanel.ShowOutputAs")), "1,1");
	        // Value-table references are the default view; the token option stays disabled until
	        // loadResults has produced tokens for the current example.
	        valueTableRefRadioButton = new JRadioButton(Translator.translate("TLAMacroRulePanel.ReferencesToRow"));
	        valueTableRefRadioButton.setSelected(true);
	        buttonGroup.add(valueTableRefRadioButton);
	        radioButtonPanel.add(valueTableRefRadioButton, "3,1");

	        tokenRefRadioButton = new JRadioButton(Translator.translate("TLAMacroRulePanel.SpecificTokenFromExample"));
	        tokenRefRadioButton.setSelected(false);
	        tokenRefRadioButton.setEnabled(false);
	        buttonGroup.add(tokenRefRadioButton);
	        radioButtonPanel.add(tokenRefRadioButton, "5,1");
	        add(radioButtonPanel, "1,15,3,15");
	        
	       
	        add(createActionPanel(), "1,17,3,17");
	        OutputReferenceActionListener listener = new OutputReferenceActionListener();
	        valueTableRefRadioButton.addActionListener(listener);
	        tokenRefRadioButton.addActionListener(listener);
	        
        }
        
        // Swing calls verify when focus leaves the name field; returning false keeps focus there,
        // so a rejected rename cannot be left in the field.
        name.setInputVerifier(new InputVerifier() {
            public boolean verify(JComponent input) {
                JTextField tf = (JTextField)input;
                return doRename(tf.getText());
            }
        });

        // Any edit to the example text makes earlier tokens stale, so every change resets the
        // token view.
        if (!data.isMacro()) {
        	comments.getDocument().addDocumentListener(
        		new DocumentListener() {
        	        public void insertUpdate(DocumentEvent evt) {
        	        	doResetShowOutput();
        	        }
        	        public void removeUpdate(DocumentEvent evt) {
        	        	doResetShowOutput();
        	        }
        	        public void changedUpdate(DocumentEvent evt) {
        	        	doResetShowOutput();
        	        }
        	    }
        	);
        }
    }
    
    public String getComments() {
    	return comments.getText();
    }
    
    public TLAMacroRuleData getPatternData() {
    	return patternData;
    }
    
    private void switchView() {
        editTLAMacroRule.switchView();
    }

    /**
     * A name equal to the current one ignoring case is accepted without asking the dialog, so
     * "Foo" to "foo" is accepted but no rename is done; other names are passed to
     * doRenameMacroRule, whose result decides acceptance.
     */
    private boolean doRename(String newName) {
        if (patternData.getName().compareToIgnoreCase(newName) == 0) {
            return true;
        }
        return editTLAPatterns.doRenameMacroRule(patternData, newName);
    }

    private void doHelp()
    {
    }
    
    /**
     * Returns the text between the first '[' and the first ']' found from pos onward, or "" if
     * either is missing; for input "x NUM[12] y" and pos 0 it returns "12".
     */
    private String getBracketValue(String input,int pos)
    {
        int pos1 = input.indexOf('[',pos);
        int pos2 = input.indexOf(']',pos);
        if( pos1 == -1 || pos2 == -1 )
        {
            return "";
        }
        return input.substring(pos1+1,pos2);
    }
    
    /**
     * Handles simulation results for the example: it reads the inherited lTLAInputResults after
     * the superclass has processed them, checks that the first result matched this rule, and
     * writes example tokens into column 3 of the element table.
     */
    public void loadResults( ArrayList inputResults )
    {
    	super.loadResults(inputResults);
    	bGetTokenPhase = true;
        if( lTLAInputResults.size() == 0 )
        {
            JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesNoRule"), Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        // Only the first input result is used.
        TLASimulationInputResult input  = (TLASimulationInputResult)lTLAInputResults.get(0);        
        String fullname = patternData.getFullName();
        String setname = "";
        // The set name is the part before the first "/" of the full name, so "Dates/MyRule" gives
        // "Dates"; a name with no "/" leaves it "".
        String splits[] = fullname.split("/");
        if( splits.length != 1 )
        {
            setname = splits[0];
        }
        // If the example produced no outputs for this rule, the dialog names the rule of the same
        // set it did match, if any.
        if( input.getOutputs(fullname) == null )
        {
            fullname = input.getOutputForSetName(setname);
            if( fullname != null )
            {
                JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesRule") + fullname, Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
            }
            else
            {
                JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.ExampleMatchesNoRule"), Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
                
            }
            return;
        }
        // Saved outputs are counted so that simulation outputs are read from index list.size()
        // onward while table rows are filled from row 0.
        ArrayList list = patternData.getOutputs() != null ? patternData.getOutputs() : new ArrayList();
        ArrayList elements = patternData.parseValue( editTLAPatterns.getParser());
        TLAMacroRuleTableModel model = (TLAMacroRuleTableModel)macroRuleTable.getModel();
        int pos = 0;
        // pos advances past each matched type, so repeated types in the input pick successive
        // bracketed values.
        String inputForMatching = input.getInputForMatching();
        // Loop bounds: with 2 saved outputs, 5 simulation outputs and 4 elements, ii runs 2 to 4
        // and fills rows 0 to 2.
        for( int ii = list.size(); ii < input.getOutputs(fullname).size() && ii - list.size() < elements.size(); ++ii )
        {
            TLASimulationOutputResult output = (TLASimulationOutputResult)input.getOutputs(fullname).get(ii);
            String type = output.getType(0);
            String value = output.getValue(0);
            // A "Null" type with value "Null" is shown as " ?"; otherwise its value is taken from
            // the brackets after the type's next occurrence in the matching input, falling back to
            // the output's own value when the brackets are empty.
            if (type.length() != 0 && type.compareToIgnoreCase("Null")==0) {
            	if(value.compareTo("Null") == 0)
            	{
            		value = " ?";
            	}
            	else
            	{
	                int pos1 = inputForMatching.indexOf(type, pos);
	                if( pos1 != -1 )
	                {
	                    value = getBracketValue(inputForMatching,pos1);
	                    if( value.length() == 0 )
	                    {
	                        value = output.getValue(0);
	                    }
	                    pos = pos1 + type.length();
	                }
            	}
            }
            model.setValueAt(value, ii - list.size(), 3);
        }
        ((TLARuleOutputTable)outputTable).setUpdateTokensOutputResults(input.getOutputs(fullname));
        tokenRefRadioButton.setEnabled(true);
        tokenRefRadioButton.setSelected(true);
        doShowOutput();
        bGetTokenPhase = false;
    }
    /**
     * A rule needs example text before tokens can be fetched; run is the inherited launcher entry
     * point, and the loadResults override above handles the results it produces.
     */
    private void doUpdateTokens()
    {
        if( comments.getText().length() == 0 )
        {
            JOptionPane.showMessageDialog(this, Translator.translate("TLAMacroRulePanel.NoExample"), Translator.translate("TLAMacroRulePanel.GetTokensErrorTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        run();
    }
    /**
     * Save and Cancel row; save goes through the EditTLAMacroRule dialog rather than this panel
     * directly.
     */
    private JPanel createActionPanel() 
    {
        double[][] size = { {10, fill, 5, preferred, 5, preferred, 10}, {5, preferred, 5} };
        JPanel panel = new JPanel(new TableLayout(size));

        JButton saveButton = new JButton(Translator.translate("TLAMacroRulePanel.SaveButton"));
        panel.add(saveButton, "3,1");
        saveButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { editTLAMacroRule.save(true); }
        });
        
        JButton cancelButton = new JButton(Translator.translate("TLAMacroRulePanel.CancelButton"));
        panel.add(cancelButton, "5,1");
        cancelButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) { cancel(); }
        });
        
        return panel;
    }
    
    private JPanel createMacroRuleTablePanel(TLAMacroRuleData data)
    {
        double[][] size = { {10, fill, 5, preferred, 10}, {5, fill, 5, preferred, 5, preferred, 5, preferred, 5, fill, 5} };
        JPanel panel = new JPanel(new TableLayout(size));
      
        // Column 0 has an empty header and column 1 holds the element; rules add quantity and
        // example-token columns, so the token column index is 3.
        Vector columns = new Vector();
    	columns.add(new String(""));
        columns.add(new String(Translator.translate("TLAMacroRulePanel.ElementColumn")));
        
        if(!data.isMacro())
        {
	    	columns.add(new String(Translator.translate("TLAMacroRulePanel.QuantityColumn")));
	        columns.add(new String(Translator.translate("TLAMacroRulePanel.ExampleTokenColumn")));
        }

        datas = new Vector();
        exampleTokens = new Vector();
        // The table is padded with blank rows to 7, or given one extra blank row when there are
        // already 7 or more, so it always ends in a blank row; 3 elements give 4 blanks, 9
        // elements give 10 rows.
        int defaultMaxRows = 7;
         
        ArrayList<String> list = patternData.parseValue(editTLAPatterns.getParser());
    	int ii = 0;
        for( ; ii < list.size(); ++ii )
        {
            datas.add(list.get(ii));
            exampleTokens.add(new String(""));
        }
        
        if( ii >= defaultMaxRows )
        {
            datas.add(new String(""));
            exampleTokens.add(new String(""));
        }
        else
        {
            for( ; ii < defaultMaxRows; ++ii )
            {
                datas.add(new String(""));
                exampleTokens.add(new String(""));
            }
        }

        // The model gets the same datas and exampleTokens vectors, and this panel listens to it so
        // edits can reset the token view.
        TLAMacroRuleTableModel tableModel = new TLAMacroRuleTableModel(datas, columns, exampleTokens,patternData);
        tableModel.addTableModelListener(this);
        macroRuleTable = new TLAMacroRuleTable(tableModel, editTLAPatterns);
                
        // Only the height of the viewport is fixed; the width stays at the table's preferred
        // width.
        Dimension d = macroRuleTable.getPreferredSize();
        d.height = 140;
        macroRuleTable.setPreferredScrollableViewportSize(d);
        
        JScrollPane pane = new JScrollPane(macroRuleTable);
        panel.add(pane, "1,1,1,9");

        // The Get tokens button exists only for rules, which shifts Insert and Remove one grid row
        // down compared with a macro.
        if( !patternData.isMacro())
        {
        	updateTokensButton = new JButton(  Translator.translate("TLAMacroRulePanel.GetTokensButton"));
        	updateTokensButton.setToolTipText(Translator.translate("TLAMacroRulePanel.GetTokensButton_Tooltip"));
        	panel.add(updateTokensButton,"3,3");
        	updateTokensButton.addActionListener(new ActionListener() {
        		public void actionPerformed(ActionEvent e) 
                {
        			doUpdateTokens();
        		}
        	});
        }
        
        JButton insertButton = new JButton(Translator.translate("TLAMacroRulePanel.InsertRowButton"));
        insertButton.setToolTipText(Translator.translate("TLAMacroRulePanel.InsertRowButton_Tooltip"));
        if( patternData.isMacro() )
        {
            panel.add(insertButton, "3,3");
        }
        else
        {
            panel.add(insertButton, "3,5");            
        }
        insertButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
                {
                    // A blank row is inserted at the selected row, or at row 0 if none is
                    // selected, and editing starts in the element column (1).
                    int row = macroRuleTable.getSelectedRow();
                    int insertedRow = 0;
                    if (row >= 0)
                    	insertedRow = row;

                    TLAMacroRuleTableModel model = (TLAMacroRuleTableModel) macroRuleTable.getModel();
                    model.insertRow(new String(""), insertedRow);
                    macroRuleTable.setEditingRow(insertedRow);
                    macroRuleTable.setEditingColumn(1);
                    macroRuleTable.changeSelection(insertedRow, 1, false, false);
                    macroRuleTable.requestFocusInWindow();
                }});
        
        // Remove stays disabled until MyListSelectionListener sees a selected row.
        removeButton = new JButton(Translator.translate("TLAMacroRulePanel.RemoveRowButton"));
        removeButton.setToolTipText(Translator.translate("TLAMacroRulePanel.RemoveRowButton_Tooltip"));
        removeButton.setEnabled(false);
        if( patternData.isMacro() )
        {
            panel.add(removeButton, "3,5");
        }
        else
        {
            panel.add(removeButton, "3,7");            
        }
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) 
                {
                    int row = macroRuleTable.getSelectedRow();
                    if (row >= 0) {
                        TLAMacroRuleTableModel model = (TLAMacroRuleTableModel) macroRuleTable.getModel();
                        model.removeRow(row);
                    }
                }});
        
        macroRuleTable.getSelectionModel().addListSelectionListener(new MyListSelectionListener(macroRuleTable));
        
        return panel;
    }

    /**
     * Builds the output table with two columns per slot, numbered "Concept n"/"Type n" for rules
     * and unnumbered otherwise.
     */
    private JScrollPane createRuleOutputPanel()
    {
    	int ii = 0;
    	int maxSlots = outputSlots;
    	// Up to 6 output rows are shown by padding, but only 1 for a type reassignment rule.
    	int maxOutputs = 6;
    	
    	if( patternData.isTypeReassignmentRule())
        {
        	// one output for a type reassignment rule
        	maxOutputs = 1;
        }
    	
        Vector<String> columnNames = new Vector<String>();
        for( ii = 0; ii < maxSlots; ++ii )
    	{
    		if( patternData.isRule() )
    		{
    			columnNames.add("Concept "+(ii+1));
                columnNames.add("Type " + (ii+1) );
    		}
    		else
    		{
    			columnNames.add("Concept");
                columnNames.add("Type");
    		}
    	}

    	outputs = new Vector();
    	ArrayList<String> list = null;
    	// With no saved outputs a single blank row is used; 2 saved outputs and maxOutputs 6 give
    	// 4 padding rows.
    	if( patternData.getOutputs() != null )
        {
            list = patternData.getOutputs();
        }
        else
        {
            list = new ArrayList<String>();
            list.add("");
        }
        for( ii = 0; ii < list.size(); ++ii )
        {
            outputs.add(list.get(ii));
        }
        for( ; ii < maxOutputs; ++ii )
        {
            outputs.add(new String(""));
        }
        TLARuleOutputTableModel outputTableModel = new TLARuleOutputTableModel(outputs, columnNames,(TLAMacroRuleTable)macroRuleTable);
        outputTableModel.addTableModelListener(this);
        
    	outputTable = new TLARuleOutputTable(outputTableModel,editTLAPatterns);
        outputTable.setDefaultRenderer(String.class, new TLARuleOutputTableRenderer(outputTable,editTLAPatterns));
        
        Dimension d = outputTable.getPreferredSize();
        d.height = 100;
        outputTable.setPreferredScrollableViewportSize(d);        
        
        JScrollPane pane = new JScrollPane(outputTable);
        // The output model listens to the element table model so it sees element rows change.
        macroRuleTable.getModel().addTableModelListener(outputTableModel);
        
        return pane;
    }

    /**
     * The only syntax check is that an "@{" is followed later by a "}"; "@{x" fails and "@{x}"
     * passes, and text without "@{" always passes.
     */
    public boolean isValidRule(String text, JTable table)
    {
        int pos = -1;
        if( (pos = text.indexOf("@{")) != -1 )
        {
            if( text.indexOf("}", pos) == -1 )
            {
                repaint();
                return false;
            }
        }     	
        return true;
    }

    /**
     * Checks every non-blank element row except the last and stops at the first failure, reporting
     * it in an error dialog; the macro and rule branches check rows the same way.
     */
    public boolean isValidPatternData()
    {
        boolean isValid = true;
        if (patternData == null) {
            return true;
        }
        if (patternData.isMacro()) {
            for( int ii = 0; ii < datas.size() - 1 && isValid; ++ii )
            {
                if (((String)datas.elementAt(ii)).length() == 0) {
                    continue;
                }
                String elem = (String)datas.elementAt(ii);
                isValid = isValidRule(elem,macroRuleTable);
            }
            
         }
         else
         {	
         	 for( int ii = 0; ii < datas.size() - 1 && isValid; ++ii )
         	 {
         		 if (((String)datas.elementAt(ii)).length() == 0) {
         			 continue;
         		 }
         		 String text = (String)datas.elementAt(ii);
         		 isValid = isValidRule(text,macroRuleTable);
         	 }
         }

         if( !isValid )
         {
             JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("TLAMacroRulePanel.InvalidMacroRuleError"), Translator.translate("TLAMacroRulePanel.CheckSyntaxErrorTitle"), JOptionPane.ERROR_MESSAGE);
         }
         
         return isValid;
    }
    
    /**
     * Validates first, then writes the table contents back into patternData and lets the parser
     * check it; returns false only when validation fails.
     */
    public boolean save() 
    {
    	if( !isValidPatternData())
        {
            return false;
        }
        
    	if (patternData == null) {
            return true;
        }
    	
    	if( patternData.isMacro() )
        {
            if( macroRuleTable.getRowCount() == 0)
            {
                patternData.setValue("");
            }
            else
            {
                // Macro rows are joined as alternatives inside one pair of parentheses, and a row
                // containing "|" that is not already wrapped gets its own; rows "a" and "b|c" give
                // "(a|(b|c))".
                String text = "(";
                for( int ii = 0; ii < datas.size(); ++ii )
                {
                    if( ((String)datas.elementAt(ii)).length() == 0 )
                    {
                        continue;
                    }
                    if( ii != 0 )
                    {
                        text += "|";
                    }
                    String elem = (String)datas.elementAt(ii);
                    // Blank rows were skipped above, so elem has at least one character here.
                    boolean addParenthesis = ((elem.charAt(0) != '(' || elem.charAt(elem.length()-1) != ')') &&
                                               elem.indexOf("|") != -1 );
                    if( addParenthesis )
                    {
                        text += "(";
                    }
                    text += elem;
                    if( addParenthesis )
                    {
                        text += ")";
                    }
                }
                text += ")";
                // If every row was blank the text is "()", which is stored as an empty value.
                if( text.compareToIgnoreCase("()") == 0 )
                {
                    patternData.setValue("");
                }
                else
                {
                    patternData.setValue(text);
                }
            }
        }
        else
        {	
        	String text = "";
        	// A rule's value is its non-blank element rows joined by spaces, leaving out the last
        	// row; rows "A", "B" and a blank give "A B".
        	for( int ii = 0; ii < datas.size() -1; ++ii)
        	{
        		if( ((String)datas.elementAt(ii)).length() == 0 )
        		{
        			continue;
        		}

        		if( ii != 0 )
        		{
        			text += " ";
        		}
        		text += datas.elementAt(ii);
        	}
        	patternData.setValue(text);
        	patternData.setExample(comments.getText());   
        	// Only non-blank output rows are kept, so padding rows are never saved.
        	ArrayList list = new ArrayList();
        	for( int ii = 0; ii < outputs.size(); ++ii )
        	{
        		if( ((String)outputs.elementAt(ii)).length() == 0 )
        		{
        			continue;
        		}
        		list.add((String)outputs.elementAt(ii));
        	}
        	patternData.setOutputs(list);
        }
        patternData.check(editTLAPatterns.getParser());
        return true;

    }

    /**
     * Reselects this macro or rule in the patterns dialog by its full name.
     */
    private void cancel() {
        editTLAPatterns.selectMacroRule(patternData.getFullName(),false);
    }
    
    /**
     * Switches the renderer between value-table references and example tokens according to the
     * token radio button, then repaints.
     */
    private void doShowOutput()
    {
    	TLARuleOutputTableRenderer renderer = (TLARuleOutputTableRenderer) outputTable.getDefaultRenderer(String.class);
    	renderer.showTokenRef(tokenRefRadioButton.isSelected());
    	outputTable.repaint();
    }
    
    /**
     * Clears every example token, clears the output table's results, disables the token option and
     * selects the value-table view, so no stale tokens remain after the example or a table
     * changes.
     */
    private void doResetShowOutput()
    {
        tokenRefRadioButton.setEnabled(false);
        valueTableRefRadioButton.setSelected(true);
        for( int ii = 0; ii < exampleTokens.size(); ++ii )
        {
            exampleTokens.setElementAt("",ii);
        }
        ((TLARuleOutputTable)outputTable).setUpdateTokensOutputResults(null);
    	doShowOutput();
    	repaint();
    }
    
    /**
     * Inner class OutputReferenceActionListener
     */
    private class OutputReferenceActionListener implements ActionListener
    {
        /**
         * Both radio buttons share this listener, which refreshes the output view for whichever is
         * now selected.
         */
        public void actionPerformed(ActionEvent evt)
        {
        	doShowOutput();
        }
    }
       
    /**
     * Inner class MyListSelectionListener
     */
	private class MyListSelectionListener implements ListSelectionListener
	{
        private JTable table;
        
		/**
		 * Constructor for MyListSelectionListener.
		 */
		MyListSelectionListener(JTable table) { this.table = table; }

		/*
		 * @see ListSelectionListener#valueChanged(ListSelectionEvent)
		 */
		public void valueChanged(ListSelectionEvent evt) 
        {
			// Remove is enabled only while a row of the element table is selected.
			removeButton.setEnabled(table.getSelectedRow() != -1);
		}			
	}

	/**
	 * Both table models notify this panel; macros have no token view, and events raised while
	 * loadResults is writing tokens must not clear them.
	 */
	public void tableChanged(TableModelEvent evt) {
		if( !bGetTokenPhase && !patternData.isMacro())
		{
			doResetShowOutput();
		}
	}

}
