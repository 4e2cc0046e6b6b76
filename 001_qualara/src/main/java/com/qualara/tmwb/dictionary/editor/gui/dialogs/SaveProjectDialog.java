/*
 * Shows a dialog that saves the current project under a name and annotation, with a sortable table
 * of existing entries that the user can pick a name from. The first constructor fills the table
 * from the main panel's repository template list, and an optional checkbox re-filters and re-sorts
 * that list. Clicking a row copies its first-column value into the name field, and key listeners
 * on that field enable OK only for a non-empty name other than the default project name. Clicking
 * a column header sorts by that column and flips the stored direction, and the custom header
 * renderer draws the matching sort icon. When OK is pressed, the default name is refused, and in
 * application mode so is a selected row owned by anyone other than "TMB", before the base dialog's
 * OK handling runs.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSaveProjectList;
import com.qualara.tmwb.dictionary.editor.tableModels.SaveProjectListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

@Copyright(
"\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
"Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
"2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
"duplication or disclosure restricted by GSA ADP\r\nSchedule " +
"Contract with Example Corp.\r\n\r\n" 
)
public class SaveProjectDialog extends OkCancelHelpDialog{
  
    /**
     * Built in initComponents and used by every later step, so any call that touches it must come
     * after initComponents.
     */
    private MyJTableSaveProjectList fTableProjectList;
    /**
     * Set only by the first constructor; filterLanguages reloads it from the repository and the
     * table shows it.
     */
    private SaveProjectListTableModel fTemplateListModel;
    private javax.swing.JLabel lblSaveProjectAs;
    /**
     * Holds the name that getProjectName returns trimmed; its TextHighlight listener keeps the OK
     * button state in step with its text.
     */
    private MyTextField txtProjectName;
    private javax.swing.JLabel lblAnnotation;
    private javax.swing.JTextField txtAnnotation;
    private ButtonGroup buttonGroup = new ButtonGroup();
    private JRadioButton templateRadioButton = new JRadioButton();
    /**
     * Cleared by the second constructor and not read again anywhere in this class.
     */
    private boolean useTemplate = true;
    /**
     * Stays null unless hasUnlicensedTemplates is true when initComponents runs.
     */
    private JCheckBox showUnlicensedTemplatesCheckbox = null; 
    /**
     * Passed to the model's reset call as the filter flag and kept equal to the checkbox state; it
     * starts true because the checkbox is created checked.
     */
    boolean filterUnlicensedLanguages = true; //Checkbox is checked by default
    /**
     * Starts true and is overwritten by the first constructor from the main panel before
     * initComponents reads it to decide whether to build the checkbox.
     */
    boolean hasUnlicensedTemplates = true;
    private MainTextMiningPanel mainTextMiningPanel;
    
    /**
     * The `model` and `title` arguments are not read here; the title comes from the main panel's
     * editor-only flag, and the table is filled from templateModel.
     */
    public SaveProjectDialog(Frame parent, 
    		boolean modal, 
    		SaveProjectListTableModel model, 
    		SaveProjectListTableModel templateModel, 
    		String projectName, 
    		String projectAnnotation, 
    		String title,
    		MainTextMiningPanel mainTextMiningPanel) {
            super(parent, modal, "textmining/tmwb/tmwb-templates-save.htm");
    	
    		this.mainTextMiningPanel = mainTextMiningPanel;
    		if (mainTextMiningPanel.isEditorOnly()) {
    			setTitle(Translator.translate("Templates.SaveTemplateTitle"));
    		} else {
    			setTitle(Translator.translate("Templates.MakeTemplateTitle"));
    		}
    		
    		this.fTemplateListModel = templateModel;
	        txtProjectName = new MyTextField(projectName);
	        txtAnnotation = new JTextField(projectAnnotation);
	        // Must be set before initComponents, which reads it to decide whether to add the
	        // licensed-languages checkbox.
	        hasUnlicensedTemplates = mainTextMiningPanel.hasUnlicensedTemplates();
	        initComponents();
	        
	        // The table is created inside initComponents, so it can only get its model after that
	        // call.
	        fTableProjectList.setModel(fTemplateListModel);
	        
	        //filter unlicensed languages if checkbox is checked
	        filterLanguages();
	        // initComponents left sort column 0 and direction 2, so this sorts the model by column
	        // 0 with direction 1, the opposite of the stored value.
	        sortTable();
	        if (fTableProjectList.getRowCount() > 0) {
	            fTableProjectList.setRowSelectionInterval(0, 0);
	        }
        // Compares the untrimmed initial name without regard to case; a dialog opened with the
        // default name starts with OK disabled until the name is edited.
        if (projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            getOkButton().setEnabled(false);
        }
        
        fTableProjectList.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        
        // The row-0 selection made above is cleared again, so the dialog opens with nothing
        // selected.
        fTableProjectList.clearSelection();
        fTableProjectList.setCellSelectionEnabled(false);
        fTableProjectList.setRowSelectionAllowed(true);
        
        // Registered after the initial selection changes, so the annotation passed in is not wiped
        // while the dialog is built; from then on each settled selection change empties the
        // annotation field.
        fTableProjectList.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    txtAnnotation.setText("");
                }
            }
        });
    
        // Assumes the model has at least seven columns; getColumn throws for an index that does
        // not exist.
        TableColumnModel columnModel = fTableProjectList.getColumnModel();
        columnModel.getColumn( 0).setCellRenderer( new TemplateDialogTableCellRenderer( 0));
        columnModel.getColumn( 0).setPreferredWidth( 200);
        columnModel.getColumn( 1).setCellRenderer( new TemplateDialogTableCellRenderer( 0));
        columnModel.getColumn( 2).setCellRenderer( new TemplateDialogTableCellRenderer( 1));
        columnModel.getColumn( 3).setCellRenderer( new TemplateDialogTableCellRenderer( 0));
        columnModel.getColumn( 4).setCellRenderer( new TemplateDialogTableCellRenderer( 0));
        // Only column 5 gets a renderer with an icon, the "tla.gif" image.
        columnModel.getColumn( 5).setCellRenderer( new TemplateDialogTableCellRenderer( 2, TheIcons.getImage( "tla.gif")));
        columnModel.getColumn( 6).setCellRenderer( new TemplateDialogTableCellRenderer( 0));
        setSize( 470, 550);
        }

    /**
     * Opens the dialog with a caller-supplied title and the template mode turned off. This
     * constructor sets no model on the table, so the row-0 selection happens only if the table
     * already has rows.
     */
    public SaveProjectDialog(Frame parent, 
    		boolean modal, 
    		SaveProjectListTableModel model, 
    		String projectName, 
    		String projectAnnotation, 
    		String title) 
    {
        super(parent, modal, "textmining/tmwb/tmwb-templates-save.htm");
        setTitle(title);
        
        txtProjectName = new MyTextField(projectName);
        txtAnnotation = new JTextField(projectAnnotation);
        useTemplate = false;
        initComponents();
        
        if (fTableProjectList.getRowCount() > 0) {
            fTableProjectList.setRowSelectionInterval(0, 0);
        }

        if (projectName.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            getOkButton().setEnabled(false);
        }
        fTableProjectList.setRowSelectionAllowed(true);
        fTableProjectList.clearSelection();
    }
    
    public JRadioButton getTemplateRadioButton(){
    	return templateRadioButton;
    }
    
    /**
     * Gets the project name.
     */
    public String getProjectName() {
        // Trimmed, so leading and trailing spaces never reach the caller or the default-name check
        // in okButtonActionPerformed.
        return txtProjectName.getText().trim();
    }
    
    /**
     * Gets the project annotation.
     */
    public String getProjectAnnotation() {
        return txtAnnotation.getText().trim();
    }
    
    /** This is called from the constructor to initialize the components of the dialog.
    */
    private void initComponents() {
       
        // Relabels the inherited OK button, and reInitButtonSize then re-sizes the buttons for the
        // new text.
        getOkButton().setText( Translator.translate( "save"));
        
        reInitButtonSize();
        
        JPanel controlPanel;
        controlPanel = new JPanel(new BorderLayout());
        
        lblSaveProjectAs = new javax.swing.JLabel( Translator.translate("templateName"));
        lblAnnotation = new javax.swing.JLabel( Translator.translate( "Templates.Annotation"));
        
        // Created before its scroll pane and before the listener setup at the end, which both need
        // it.
        fTableProjectList = new MyJTableSaveProjectList( false);
        
        // Clicking any row copies that row's first-column value into the name field through
        // setTextField.
        fTableProjectList.addMouseListener( new TableMouseListener());
        
        JScrollPane scrollPane = new JScrollPane(fTableProjectList);
        
        fTableProjectList.setPreferredScrollableViewportSize( new java.awt.Dimension( 500, 70));
        
        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        
        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(new java.awt.GridBagLayout());
        
        //--Show Templates for licensed languages checkbox--------------------------------
        
        JPanel openSavePanel = new JPanel(new BorderLayout());
        // mainPanel holds the name, annotation and table rows, and the optional checkbox is placed
        // below it in the same wrapper.
        openSavePanel.add(mainPanel, BorderLayout.CENTER);
        // Show Templates for licensed languages checkbox - only when there are templates for unlicensed languages
        if (hasUnlicensedTemplates)
        {
        	showUnlicensedTemplatesCheckbox = new JCheckBox(Translator.translate("Templates.ShowTemplatesForLicensedLanguages"), true);
        	showUnlicensedTemplatesCheckbox.setBorder(new EmptyBorder(5,10,5,0));
        	showUnlicensedTemplatesCheckbox.setFocusPainted(false);
        	showUnlicensedTemplatesCheckbox.addActionListener(new java.awt.event.ActionListener() {
        		public void actionPerformed(java.awt.event.ActionEvent e) {
        			// Checked means filter: the flag follows the checkbox, and the list is
        			// reloaded and re-sorted on every toggle.
        			filterUnlicensedLanguages = showUnlicensedTemplatesCheckbox.isSelected();
        			filterLanguages();
        			sortTable();
        		}
        	});
        	openSavePanel.add(showUnlicensedTemplatesCheckbox, BorderLayout.SOUTH);
        } 
        
        //Add main body panel
        getContentPane().add( openSavePanel, java.awt.BorderLayout.CENTER);
        
        // RELATIVE makes the label the next-to-last cell, so the REMAINDER name field finishes the
        // same grid row.
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.RELATIVE;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        mainPanel.add(lblSaveProjectAs, gridBagConstraints);
        
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
        // Pressing Enter in the name field runs the same checks as clicking Save.
        txtProjectName.addActionListener( new java.awt.event.ActionListener() {
           
            public void actionPerformed(java.awt.event.ActionEvent evt) 
            {
                okButtonActionPerformed(evt);
            }
        });
        
        txtProjectName.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyTyped(java.awt.event.KeyEvent evt) {
  
                // Once the text already holds 63 or more characters when a key is typed, it is cut
                // to its first 63 characters and a beep is sounded.
                if (txtProjectName.getText().length() >= 63) {
                    txtProjectName.setText(txtProjectName.getText().substring(0, 63));
                    java.awt.Toolkit.getDefaultToolkit().beep();
                }
            }
        });
        mainPanel.add( txtProjectName, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 0);
        mainPanel.add( lblAnnotation, gridBagConstraints);
        
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
        mainPanel.add( txtAnnotation, gridBagConstraints);
        
        // Weights in both directions with BOTH fill make the table's scroll pane take up any extra
        // space when the resizable dialog grows.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = new java.awt.Insets(5, 10, 0, 10);
        mainPanel.add( scrollPane, gridBagConstraints);
        setResizable( true);
        pack();
        
        // Closing the window from its frame runs the cancel handling, so it behaves the same as
        // Cancel.
        addWindowListener( new WindowAdapter() {
            public void windowClosing( WindowEvent evt) {
                cancelButtonActionPerformed( null);
            }
        });
        // These starting sort settings are what the constructor's sortTable call and the first
        // header click work from.
        fTableProjectList.setSortColumn( 0);
        fTableProjectList.setSortDirection( 2);
    }
    
    
    /**
	 * filterLanguages
	 * reloads the list of templates into the model
	 * based on the setting of filterUnlicensedLanguages checkbox
	 */
	private void filterLanguages() {
		// On an SQLException the model is left as it was and the error goes to DBUtils with a
		// "cannot access database" message.
		try {
			//reload prjInfoList
			ProjectInfo[] prjInfos =  mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList();
			fTemplateListModel.reset(prjInfos, filterUnlicensedLanguages);
			// Needed after reset so the table refreshes its size and display for the new row
			// count.
			fTableProjectList.resizeRepaint();
		} catch (SQLException ex) {
			DBUtils.handleSQLException(ex, Translator.translate("cannotAccessDB"));
		}
		
	}

	private void sortTable(){
        
        // Assumes the table's model is a SaveProjectListTableModel; any other model makes this
        // cast throw ClassCastException.
        SaveProjectListTableModel model = (SaveProjectListTableModel)fTableProjectList.getModel();
        int sortDirection = fTableProjectList.getSortDirection();
        int sortColumn = fTableProjectList.getSortColumn();
        // Sorts with the opposite of the stored direction and does not change the stored value:
        // stored 1 sorts with 2, any other value sorts with 1.
        model.sortTable( sortColumn,
                         (sortDirection == 1 ? 
                            2 
                            : 
                            1));
        fTableProjectList.clearSelection();
    }
    
    /**
     * Handles a header click. The model is sorted by the clicked column using the stored
     * direction, and then the stored direction is flipped between 1 and 2. Example: stored 2 sorts
     * with 2 and stores 1, so the next click on the column sorts with 1 and stores 2.
     */
    private void sortTable( int iHeader, JTableHeader tableHeader) {
        
        TableModel model = fTableProjectList.getModel();
        SaveProjectListTableModel sortingModel = (SaveProjectListTableModel)fTableProjectList.getModel();
        
        int sortDirection = fTableProjectList.getSortDirection();
        sortingModel.sortTable( iHeader, sortDirection);
        if (sortDirection == 1){
            fTableProjectList.setSortDirection( 2);
        } else {
            fTableProjectList.setSortDirection( 1);
        }
        // Row positions change after sorting, so any old selection would point at a different
        // entry.
        fTableProjectList.clearSelection();
        
    }
    protected void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The trimmed name is compared without regard to case; on a match an error is shown and
        // the dialog stays open.
        if (getProjectName().equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName())) {
            javax.swing.JOptionPane.showMessageDialog(this, 
                                                      Translator.translate("CannotSaveDefaultProjectName"), 
                                                      Translator.translate("Error"), 
                                                      JOptionPane.ERROR_MESSAGE);
            return;
        }
        
        
        // -1 means no row is selected; in that case the owner check is skipped and only the name
        // check applies.
        int iRow = fTableProjectList.getSelectedRow();
        if (iRow != -1){
            SaveProjectListTableModel model = (SaveProjectListTableModel) fTableProjectList.getModel();
            ProjectInfo projectInfo = model.getProjectInfo( iRow);
            String appOwner = projectInfo.getAppOwner();
            // The owner is checked only in application mode and only when it is non-null. Any
            // owner other than "TMB", in any case, blocks the save.
            if (appOwner != null && mainTextMiningPanel.isApplication() && ( ! appOwner.equalsIgnoreCase("TMB"))){
                String msg = Translator.translate("projectOwnedBySTAFSSaveAsBySTAFSOnly");
                JOptionPane.showMessageDialog(this, msg, Translator.translate("alert"), JOptionPane.WARNING_MESSAGE);
                fTableProjectList.clearSelection();
                // Resetting the name to the default leaves the dialog unable to save until the
                // user types another name.
                txtProjectName.setText(MainTextMiningPanel.getDefaultProjectName());
                return;
            }
        }
        // The base dialog's OK handling runs only after both checks pass.
        super.okButtonActionPerformed(evt);
    }
    
    private void deleteButtonActionPerformed(java.awt.event.ActionEvent evt) {
        fTableProjectList.deleteProject();
        
    }
    /**
     * Copies the selected row's first-column value into the name field, then re-checks whether OK
     * should be enabled for that name.
     */
    private void setTextField()
    {
       
        // Casts the cell to String, so column 0 must hold String values.
        String value = (String) fTableProjectList.getValueAt( fTableProjectList.getSelectedRow(),0);
        txtProjectName.setText( value);
        txtProjectName.checkForSelectedText();
      
    }
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class TableMouseListener extends MouseAdapter 
    {
        /**
         * Runs on every click on the table body, including clicks that only re-select the same
         * row.
         */
        public void mouseClicked( MouseEvent e)
        {
            setTextField();
        }
    }
    
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class ProjectTemplateActionListener implements ActionListener{
        /**
         * Any action command other than "project", in any case, switches the table to the template
         * model; in both cases the first row is then selected if one exists.
         */
        public void actionPerformed(ActionEvent e){
            if (!e.getActionCommand().equalsIgnoreCase("project"))
                fTableProjectList.setModel(fTemplateListModel);
            
            if (fTableProjectList.getRowCount() > 0) {
                fTableProjectList.setRowSelectionInterval(0, 0);
            }
        }
    }
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class MyTextField extends JTextField
    {
        /**
         * Each instance gets its own TextHighlight listener, so the OK state is re-checked on
         * every key release.
         */
        public MyTextField(String name){
            super( name);
            
            addKeyListener(new TextHighlight());
            
        }
        
        /**
         * Disables OK for null or empty text or text equal to the default name in any case, and
         * enables it otherwise. Text that is only spaces counts as non-empty here, although
         * getProjectName would trim it to empty.
         */
        private void checkForSelectedText()
        {
             String text = getText();
             if ((text == null) || (text.length() <= 0))
               getOkButton().setEnabled(false);
             else
             {
                 if (text.equalsIgnoreCase(MainTextMiningPanel.getDefaultProjectName()))
                 {
                  getOkButton().setEnabled(false);
                 }
                 else 
                 {
                     getOkButton().setEnabled(true);
                 }
             }
        }
        
        @Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
        "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
        "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
        "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
        "Contract with Example Corp.\r\n\r\n" 
        )
        class TextHighlight extends KeyAdapter{
            public void keyReleased(KeyEvent e)
            {
               checkForSelectedText();
            }
        }
    }

    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class ProjectTableColumnHeaderRenderer extends DefaultTableCellRenderer {
        
        boolean bCellSelected = false;
        boolean bSetFilterIcon = false;
        boolean bSetTypeIcon = false;
        boolean isCheckBoxSelected = true;
        
        /**
         * Indexed by the table's sort direction: 0 is the "sortorig.gif" icon, 1 is "sortdown.gif"
         * and 2 is "sortup.gif".
         */
        private ImageIcon[] sortIcons = new ImageIcon[3];
        
        public ProjectTableColumnHeaderRenderer() {
            super();
            
            sortIcons[ 2] = TheIcons.getImage( "sortup.gif");
            sortIcons[ 1] = TheIcons.getImage( "sortdown.gif");
            sortIcons[ 0] = TheIcons.getImage( "sortorig.gif");
        }
        
        public Component getTableCellRendererComponent(
                JTable table, Object value, boolean isSelected,
        boolean hasFocus, int row, int column) {
            
            // A null header value is drawn as blank text, and this component keeps whatever icon
            // and border it last had.
            if( value == null){
                setText("");
                return this;
            }
            
            // Row -1 is the header row; only then are the raised bevel border, the centered text
            // and the sort icon applied.
            if( row == -1) {
                setBackground( UIManager.getColor("TableHeader.background"));
                setBorder(new BorderUIResource.BevelBorderUIResource( BevelBorder.RAISED));
                switch (column) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                    case 5:
                    case 6:
                        setText( ( (String)value).toString());
                        setHorizontalAlignment( SwingConstants.CENTER);
                        // Only the current sort column gets an icon, taken from sortIcons at the
                        // table's sort direction and placed to the right of the text. A direction
                        // outside 0 to 2 would throw ArrayIndexOutOfBoundsException.
                        if( column == ((MyJTableSaveProjectList)table).getSortColumn()){
                            setIcon( sortIcons[ ((MyJTableSaveProjectList)table).getSortDirection()]);
                            setHorizontalTextPosition( SwingConstants.LEFT);
                        } else {
                            setIcon( null);
                        }
                        break;
                    // Columns past 6 get centered text with no sort icon.
                    default:
                        setHorizontalAlignment( SwingConstants.CENTER);
                        setIcon( null);
                        setText( ( (String)value).toString());
                        break;
                }
                return this;
            }
            return this;
        }
    }
    
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class MyMouseListener implements MouseListener{
        
        public MyMouseListener() {
            super();
        }
        
        public void mouseClicked(MouseEvent e) {
            // Only installed on the table header, so this cast to JTableHeader holds.
            JTableHeader tableHeader = (JTableHeader) e.getComponent();
            Point point = e.getPoint();
            // columnAtPoint returns -1 when the click is outside every column, and that -1 is then
            // stored as the sort column.
            int iHeader = tableHeader.columnAtPoint( point);
            
            // The sort column is stored before sorting so that the header renderer draws the icon
            // on the clicked column.
            fTableProjectList.setSortColumn( iHeader);
            
            sortTable( iHeader, tableHeader);
            
            // Both are repainted so the header icon and the reordered rows show at once.
            tableHeader.repaint();
            fTableProjectList.repaint();
        }
        
        public void mouseEntered(MouseEvent e) {}
        
        public void mouseExited(MouseEvent e) {}
        
        public void mouseReleased(MouseEvent e) {}
        
        public void mousePressed(MouseEvent e) {}
        
    }
    @Copyright(
    "\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: " +
    "Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, " +
    "2011\r\n\r\nUS Government Users Restricted Rights - Use, " +
    "duplication or disclosure restricted by GSA ADP\r\nSchedule " +
    "Contract with Example Corp.\r\n\r\n" 
    )
    private class MyJTableSaveProjectList extends JTableSaveProjectList
     {
       /**
        * Builds the base table with the given flag and the main panel, which must already be
        * assigned; in the second constructor it has not been.
        */
       public MyJTableSaveProjectList(boolean b){
            super(b, mainTextMiningPanel);
            
            JTableHeader tableHeader = getTableHeader();
            
            // Removes any header mouse listener of ProjectPropertiesDialog's type, so header
            // clicks sort only through this dialog's MyMouseListener.
            MouseListener[] cel = tableHeader.getMouseListeners();
            for( int iml=0; iml < cel.length; iml++){
                if( cel[iml] instanceof ProjectPropertiesDialog.MyMouseListener) {
                    tableHeader.removeMouseListener( cel[iml]);
                }
            }
            tableHeader.setDefaultRenderer( new ProjectTableColumnHeaderRenderer());
            tableHeader.addMouseListener( new MyMouseListener());
            // Column reordering is turned off because sorting, renderers and the owner lookup all
            // use fixed column indices.
            tableHeader.setReorderingAllowed( false);
        }
       /**
        * Only forwards to the base table's selection handling.
        */
       public void valueChanged(ListSelectionEvent e){
           super.valueChanged(e);
       }
     }

}
