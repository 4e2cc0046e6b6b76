/*
 * Swing dialog that shows and edits one project library's name and annotation, shows its publish
 * status against the dictionary repository, and offers Publish or Update actions depending on that
 * status. The constructor stores the library, its tree node data and a status code, then
 * initComponents builds a grid layout whose bottom row varies with the status; the same method is
 * rerun when a publish or update changes the status. OK, Publish and Update all go through
 * applyUpdates, which validates the name and writes the annotation into the library before
 * anything else happens. The stored name "Local Library" is swapped for a translated label on
 * screen and mapped back whenever the field is read. Callers can read the outcome through
 * getLibrary, getLibraryName, isNamedChanged, changesMade and isPublished.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.ComboBoxColorChoser;
import com.qualara.tmwb.dictionary.editor.gui.components.FocusableLabel;
import com.qualara.tmwb.dictionary.editor.gui.components.TableLibraryDetails;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryDetailsTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.sql.SQLException;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableColumn;

/**
 * The dialog for displaying the properties of a library
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class LibraryPropertiesDialog extends OkCancelHelpDialog implements ActionListener {
	/**
	 * Gives access to the repository, the project, the menu bar and the parent frame; the
	 * constructor reads it at once, so it must not be null.
	 */
	private MainTextMiningPanel mainTextMiningPanel;    

    /** Creates new form LibraryPropertiesDialog */
    public LibraryPropertiesDialog(MainTextMiningPanel mainTextMiningPanel, java.awt.Frame parent, boolean modal,
            ProjectLibrary library, LibraryNodeData nodeData, int libraryStatus) {
        // The third argument is the help topic path handed to the base dialog.
        super(parent, modal, "textmining/tmwb/tmwb_library_create.htm");
		this.mainTextMiningPanel = mainTextMiningPanel;
        fLibrary = library;
        fNodeData = nodeData;
        fLibraryStatus = libraryStatus;
        // Fetched once here and reused by the status query, publish and update handlers.
        fDictionaryRepository = mainTextMiningPanel.getDictionaryRepository();
        // initComponents reads fLibrary, fNodeData and fLibraryStatus, so these assignments must
        // come before it.
        initComponents();
        // The name and annotation captured here are the baseline: Cancel restores
        // currentLibraryName, OK and Publish compare against it to detect a rename, and
        // applyUpdates compares the annotation field against annotation.
        currentLibraryName = fLibrary.getLibraryName();
        annotation = fLibrary.getLibraryAnnotation();
    }

    // Returns the library (with any changes that may have been just applied)
    public ProjectLibrary getLibrary() {
        // After Update this is a different object reloaded from the repository, not the one passed
        // to the constructor.
        return fLibrary;
    }

    /**
     * @return true if the user has asked to use the project font color, false
     *         if a custom color is to be used
     */
    public boolean hasProjectFontColor() {
        return rbtnUseProjectColor.isEnabled();
    }

    /**
     * @return the color selected for use as a custom color for words included
     *         in this library and inserted into text. If hasProjectFontColor()
     *         is true, then the return value for this function is undefined.
     *         Specifically, it may be null.
     */
    public Color getFontColor() {
        return colorChoser.getColor();
    }

    public String getLibraryName() {
        // Returns null only if called before initComponents has created the field.
        if (txtName != null) {
            String libraryName = txtName.getText().trim();
            // Maps the translated label back to the stored name, ignoring case; for example, if
            // the label were "Local Lib", typing "local lib" returns "Local Library".
            if (libraryName.equalsIgnoreCase(Translator.translate("localLibrary"))) {
                libraryName = "Local Library";
            }
            return libraryName;
        }
        return null;
    }

    public String getLibraryAnnotation() {
        return txtAnnotation.getText();
    }

    // ///////////////////////////////////////////////////////////////////////
    // /////////// INITIALIZATION OF GUI COMPONENTS ///////////////////////
    // ///////////////////////////////////////////////////////////////////////

    // Method(s) of class AdvancedButtonActionListener
    // Note: the listeners that correspond to buttons in the buttons panel at
    // the bottom of the dialog
    // are already implemented
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
    private class AdvancedButtonActionListener implements ActionListener {

        public void actionPerformed(ActionEvent e) {
            // Uses the raw field text, untrimmed and without the local-library mapping, as the
            // library whose patterns are edited.
            String libraryName = txtName.getText();
            mainTextMiningPanel.getMainMenuBar().editPatterns(libraryName);
        }

    }

    /**
     * Builds all widgets and lays them out in the base dialog's main panel, using row 0 for the
     * name, row 3 for the annotation, row 4 for the details table and row 5 for the status
     * controls. It is rerun by the publish and update handlers when the status code changes, so
     * every widget is recreated each time.
     */
    private void initComponents() {
        // populate the dialog with gui widgets
        setTitle(Translator.translate("libraryProperties"));
        buttonGroup = new ButtonGroup();
        lblName = new javax.swing.JLabel();
        lblName.setText(Translator.translate("name"));
        lblState = new FocusableLabel();
        // The status code picks both a translation key and an icon file; for code 3 the label
        // shows the "libraryStatus_identical" text with identicalVersions.gif. If the icon
        // resource is not found, the label shows text only.
        lblState.setText(Translator.translate(getStatusText(fLibraryStatus)));
        URL iconURL = TheIcons.getResource("images/" + getStatusIconName(fLibraryStatus));
        if (iconURL != null) {
            lblState.setIcon(new ImageIcon(iconURL));
        }

        // The stored name "Local Library", in any case, is shown as the translated label;
        // getLibraryName and the OK and publish handlers reverse this.
        String libraryName = fLibrary.getLibraryName();
        if (libraryName.equalsIgnoreCase("Local Library")) { 
            libraryName = Translator.translate("localLibrary");
        }

        // if this is a sta fs library, then we should not change the library name
        if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()) {
            // For these libraries the name is shown as a read-only label, but txtName is still
            // created with the same text because getName, applyUpdates and the OK and publish
            // handlers all read it.
            labelName = new JLabel(libraryName);
            txtName = new JTextField(libraryName);
        }
        else {
            txtName = new JTextField(libraryName);
            // Only editable names get this listener. On each key release the length cut runs
            // first, then the typed character is checked by processKeyPressed.
            txtName.addKeyListener(new java.awt.event.KeyAdapter() {
                public void keyReleased(java.awt.event.KeyEvent evt) {
                    char c = evt.getKeyChar();
                    // cut text field contents to limit entry, 63 chars for library names    
                    if (txtName.getText().length() >= 63) {
                        // For example, pasting 70 characters leaves the first 63 and beeps; a
                        // field of exactly 63 characters is rewritten unchanged but still beeps.
                        txtName.setText(txtName.getText().substring(0, 63));
                        java.awt.Toolkit.getDefaultToolkit().beep();
                    }
                    processKeyPressed(c, evt);
                }
            });
        }

        lblFontColor = new javax.swing.JLabel();
        lblFontColor.setText(Translator.translate("fontColor"));

        lblAnnotation = new javax.swing.JLabel();
        lblAnnotation.setText(Translator.translate("annotation"));
        // Pre-filled from the library; applyUpdates compares this field against the annotation
        // captured in the constructor.
        txtAnnotation = new javax.swing.JTextField(fLibrary.getLibraryAnnotation());

        btnPublish = new javax.swing.JButton();
        btnPublish.setText(Translator.translate("publish"));
        btnPublish.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                publishButtonActionPerformed(evt);
            }
        });
        // Matched by the exact stored name, so only a library stored as "Local Library" has
        // Publish disabled.
        if (fLibrary.getLibraryName().equals("Local Library")) {
            btnPublish.setEnabled(false);
        }
        btnUpdate = new javax.swing.JButton();
        btnUpdate.setText(Translator.translate("update"));
        btnUpdate.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // The panel is passed explicitly; the handler uses it for the project and to
                // refresh the project view.
                updateButtonActionPerformed(mainTextMiningPanel, evt);
            }
        });

        // Both radio buttons use this dialog as listener, and their action commands tell
        // actionPerformed which one fired. The project-color option starts selected.
        rbtnUseProjectColor = new JRadioButton();
        rbtnUseProjectColor.setText(Translator.translate("useProjectColor"));
        rbtnUseProjectColor.setActionCommand(projectColorString);
        rbtnUseProjectColor.addActionListener(this);
        rbtnUseProjectColor.setSelected(true);

        rbtnCustomColor = new JRadioButton();
        rbtnCustomColor.setText(Translator.translate("custom"));
        rbtnCustomColor.setActionCommand(customColorString);
        rbtnCustomColor.addActionListener(this);
        rbtnCustomColor.setSelected(false);

        // Grouping makes the two color options mutually exclusive.
        ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(rbtnUseProjectColor);
        buttonGroup.add(rbtnCustomColor);

        // LAYOUT

        JPanel mainPanel = getMainPanel();
        // Clearing first lets a second call of initComponents rebuild the panel without leaving
        // the previous widgets in it.
        mainPanel.removeAll();
        mainPanel.setLayout(new java.awt.GridBagLayout());
        java.awt.GridBagLayout gridbag = (java.awt.GridBagLayout) mainPanel.getLayout();
        // One constraints object is reused for every widget; each placement sets gridx, gridy and
        // gridwidth before setConstraints, which copies the values, so later changes to c do not
        // move widgets already placed.
        java.awt.GridBagConstraints c = new java.awt.GridBagConstraints(0, 0, 1, 1, 0.1, 0.1,
                java.awt.GridBagConstraints.WEST, java.awt.GridBagConstraints.HORIZONTAL,
                new java.awt.Insets(5, 10, 5, 10), 0, 0);
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        // Editable fields span three columns to the right of their labels in column 0.
        int editNumCol = 3;

        // Row 1
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 1;
        c.anchor = java.awt.GridBagConstraints.WEST;
        gridbag.setConstraints(lblName, c);
        mainPanel.add(lblName);

        c.anchor = java.awt.GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 0;
        c.gridwidth = editNumCol;
        if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()) {
            gridbag.setConstraints(labelName, c);
            mainPanel.add(labelName);
        }
        else {
            gridbag.setConstraints(txtName, c);
            // Pressing Enter in the name field acts like the OK button.
            txtName.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    okButtonActionPerformed(evt);
                }
            });
            mainPanel.add(txtName);
        }

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 3;
        c.gridwidth = 1;
        gridbag.setConstraints(lblAnnotation, c);
        mainPanel.add(lblAnnotation);

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 1;
        c.gridy = 3;
        c.gridwidth = editNumCol;
        gridbag.setConstraints(txtAnnotation, c);
        mainPanel.add(txtAnnotation);

        // The table's first column is removed from the view only; the model still holds it.
        LibraryDetailsTableModel libDetailsModel = new LibraryDetailsTableModel(fLibrary);

        // create library table
        TableLibraryDetails libDetailsTable = new TableLibraryDetails();
        libDetailsTable.setModel(libDetailsModel);
        TableColumn ownerColumn = libDetailsTable.getColumnModel().getColumn(0);
        libDetailsTable.removeColumn(ownerColumn);
        libDetailsTable.initHeader();
        // The viewport asks for 450 pixels of width and 18 of height.
        libDetailsTable.setPreferredScrollableViewportSize(new Dimension(450, 18));

        JScrollPane libDetailsTableSP = new JScrollPane(libDetailsTable);
        libDetailsTableSP.setViewportBorder(new EmptyBorder(0, 0, 0, 0));

        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 4;
        c.gridwidth = 5;
        c.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridbag.setConstraints(libDetailsTableSP, c);
        mainPanel.add(libDetailsTableSP);

        // status row: buttons depend on the library status
        switch(fLibraryStatus) {
            // Status codes match getStatusText: 0 never published and 2 local more recent show
            // Publish; 1 public more recent shows Update; 3 identical shows only the state label
            // between spacer labels; 4 out of sync shows both buttons. The state label always sits
            // in row 5 after any buttons.
            case 0:
            case 2:
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 0;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(btnPublish, c);
                mainPanel.add(btnPublish);

                c.anchor = GridBagConstraints.WEST;
                c.gridx = 1;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(lblState, c);
                mainPanel.add(lblState);

                break;
            case 1:
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 0;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(btnUpdate, c);
                mainPanel.add(btnUpdate);

                c.anchor = GridBagConstraints.WEST;
                c.gridx = 1;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(lblState, c);
                mainPanel.add(lblState);
                
                break;
            case 3:
                // Blank labels fill columns 0 and 2 so the state label keeps column 1 when no
                // button is shown.
                JLabel empty = new JLabel(" ");
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 0;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(empty, c);
                mainPanel.add(empty);

                c.anchor = GridBagConstraints.WEST;
                c.gridx = 1;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(lblState, c);
                mainPanel.add(lblState);

                empty = new JLabel(" ");
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 2;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(empty, c);
                mainPanel.add(empty);

                break;
                
            case 4:
                c.anchor = GridBagConstraints.WEST;
                c.gridx = 0;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(btnPublish, c);
                mainPanel.add(btnPublish);

                c.anchor = GridBagConstraints.WEST;
                c.gridx = 1;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(btnUpdate, c);
                mainPanel.add(btnUpdate);

                c.anchor = GridBagConstraints.WEST;
                c.gridx = 2;
                c.gridy = 5;
                c.gridwidth = 1;
                gridbag.setConstraints(lblState, c);
                mainPanel.add(lblState);
                
                break;
                
            default:
                // Any other code adds no status row; the assert fires only when assertions are
                // enabled.
                assert(false);
         }
        
        // Resizes the dialog to the new layout, which matters when a rebuild changes which buttons
        // appear.
        pack();
    }

    /**
     * Handles the two color radio buttons: the project-color command disables the custom color
     * chooser and the custom command enables it. Either click counts as a change for changesMade.
     */
    public void actionPerformed(ActionEvent e) {
        changesMade = true;
        if (e.getActionCommand().equals(projectColorString)) {
            colorChoser.setEnabled(false);
        }
        else
            if (e.getActionCommand().equals(customColorString)) {
                colorChoser.setEnabled(true);
            }
        changesMade = true;
    }

    /**
     * Verify changes and update the library and nodedata.
     * @return false, if we cannot continue because of some validation issue
     */
    private boolean applyUpdates() {
        // update only when needed
        String libraryName = txtName.getText().trim();
        // Empty or whitespace-only names are refused with a warning and nothing is changed.
        if (libraryName.length() == 0) {
            JOptionPane.showMessageDialog(this, Translator.translate("Properites.LibraryNameCannotBeEmpty"),
                    Translator.translate("Properites.InvalidNameTitle"), JOptionPane.WARNING_MESSAGE);
            return false;
        }
        // Kept so the duplicate check can put the old name back when it rejects the new one.
        String oldLibraryName = fLibrary.getLibraryName();

        // modify library name only when it is specialShippedForSTAfS
        if (fNodeData != null && fNodeData.getLibrary().isSpecialShippedForSTAfS()) {
            // The trimmed field text, mapped back to "Local Library" when it matches the
            // translated label, becomes the library's name before the duplicate check runs.
            if (libraryName != null) {
                if (libraryName.equalsIgnoreCase(Translator.translate("localLibrary"))) {
                    libraryName = "Local Library";
                }
                fLibrary.setLibraryName(libraryName);
            }

            // forbid to have libraries of the same name in the local library of the same project
            int noccs = 0;
            // Counts project libraries with exactly this name; the first match is allowed and the
            // second triggers the error, which restores the old name and stops. For example, a
            // list holding two libraries named "A" fails when the second one is reached.
            Vector projectLibraries = fLibrary.getProject().getLibraries();
            for (int i = 0; i < projectLibraries.size(); i++) {
                ProjectLibrary library = (ProjectLibrary) projectLibraries.get(i);
                if (library.getLibraryName().equals(libraryName)) {
                    if (++noccs > 1) {
                        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), // parent
                                Translator.translate("duplicateLibraryNameInSameProjectMsg"), // message
                                Translator.translate("duplicateLibraryNameTitle"), // title
                                JOptionPane.ERROR_MESSAGE // messageType
                                );
                        fLibrary.setLibraryName(oldLibraryName);
                        return false; // signal further changes are not
                                      // allowed!!
                    }
                }
            }
        }

        // update annotations
        if (annotation == null || !annotation.equalsIgnoreCase(txtAnnotation.getText())) {
            // The comparison ignores case, so changing only the case of the annotation, such as
            // "draft" to "Draft", writes nothing. When it does differ, the new text goes into the
            // library, its modified flag is set false, and changesMade is raised.
            fLibrary.changeLibraryAnnotation(txtAnnotation.getText());
            fLibrary.setModified(false);
            changesMade = true;
        }
        // Returning true lets the caller go on to close, publish or update.
        return true;
    }

    protected void cancelButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // Restores the field and the library's name to their values at construction, undoing any
        // rename made by applyUpdates or the publish handler, then closes with result 2.
        if (currentLibraryName.equalsIgnoreCase("Local Library")) {
            txtName.setText(Translator.translate("localLibrary"));
        }
        else {
            txtName.setText(currentLibraryName);
        }
        fLibrary.setLibraryName(currentLibraryName);

        setValue(2);
        setVisible(false);
        return;
    }

    @Override
    protected void okButtonActionPerformed(ActionEvent evt) {

        // Closes only if validation passes; otherwise the dialog stays open for correction.
        if (applyUpdates()) {
            String newName = txtName.getText().trim();
            if (newName.equalsIgnoreCase(Translator.translate("localLibrary"))) {
                newName = "Local Library";
            }
            // The comparison is case-sensitive, so changing "lib" to "Lib" counts as a rename.
            if (!currentLibraryName.equals(newName)) {
                nameChanged = true;
            }

            // Result 0 marks OK, against 2 for Cancel.
            setValue(0);
            setVisible(false);
        }
    }

    /**
     * Queries the repository only when the library's internal status is 0; otherwise, and when the
     * query throws, it returns 0. The SQL error is reported with the library name replacing "XXX"
     * in the translated message.
     */
    private int updateLibraryStatus(DictionaryRepository repository) {
        int status = 0;
        if (fLibrary.getInternalStatus() == 0) {
            try {
                status = repository.getLibraryStatus(fLibrary);
            }
            catch (SQLException e) {
                String msg = Translator.translate("errorGettingStatusForLibraryXXX");
                DBUtils.handleSQLException(e, msg.replaceAll("XXX", fLibrary.getLibraryName()));
            }
        }
        return status;
    }

    private void publishButtonActionPerformed(java.awt.event.ActionEvent evt) {
        boolean okToPublish = true;
        boolean newLibraryName = false;
        // Set as soon as Publish is clicked, before validation or saving.
        isPublished = true;
        
        // The mapped new name is taken from the field text at click time, before applyUpdates
        // runs.
        String newName = txtName.getText().trim();
        if (newName.equalsIgnoreCase(Translator.translate("localLibrary"))) {
            newName = "Local Library";
        }

        if (applyUpdates()) {
            try {
                // conflict resolution when name changed as result of the assignment
                // or when the library has never been published
                if (!fLibrary.isSpecialShippedForSTAfS()) {
                    // A renamed library is checked against every name in the repository; the first
                    // exact match opens the conflict dialog, which is offered a unique name
                    // generated from the project name and the clashing name.
                    if (!(currentLibraryName.equals(newName))) {
                        fLibrary.setLibraryName(newName);

                        // libraries drives the loop, while publicLibraries is the list the
                        // unique-name generator checks against.
                        LibraryInfo[] libraries = fDictionaryRepository.getLibraryInfoList();
                        LibraryInfo[] publicLibraries = fDictionaryRepository.getLibraryInfoList();

                        for (int i = 0; i < libraries.length; i++) {
                            if (libraries[i].getLibraryName().equals(newName)) {
                                // library conflictions
                                int warningType = -1;
                                LibraryWarningsDialog warning = new LibraryWarningsDialog(Utils.getFrame(this),true,
                                        libraries[i].getLibraryName(), warningType);
                                warning
                                        .setNewLibraryName(DBUtils.generateUniqueLibraryName(mainTextMiningPanel
                                                .getProject().getProjectName(), libraries[i].getLibraryName(),
                                                publicLibraries));
                                warning.setLocation(Utils.getCenterLocation(warning, getToolkit().getScreenSize()));
                                warning.setVisible(true);

                                // Result 0 accepts: unless overwrite was chosen, the library and
                                // the field take the suggested name, and with overwrite the
                                // clashing name is kept. Any other result cancels publishing and
                                // restores the original name.
                                if (warning.getValue() == 0) {
                                    okToPublish = true;
                                    if (!(warning.isOverwriteSelected())) {
                                        fLibrary.setLibraryName(warning.getNewLibraryName());
                                        txtName.setText(warning.getNewLibraryName());
                                    }
                                }
                                else {
                                    okToPublish = false;
                                    txtName.setText(currentLibraryName);
                                    fLibrary.setLibraryName(currentLibraryName);
                                }
                                // leave the check loop
                                break;
                            }
                        }
                    }
                    // conflict resolution based solely on library status
                    // in case the library has never been published
                    else {
                        // When the name is unchanged, the repository check runs only for a library
                        // never published (status 0); other statuses publish under the same name
                        // directly. The cancel path here resets only the field text.
                        if (fLibraryStatus == 0) {
                            LibraryInfo[] libraries = fDictionaryRepository.getLibraryInfoList();
                            LibraryInfo[] publicLibraries = fDictionaryRepository.getLibraryInfoList();
                            for (int i = 0; i < libraries.length; i++) {
                                if (libraries[i].getLibraryName().equals(newName)) {
                                    int warningType = -1;
                                    LibraryWarningsDialog warning = new LibraryWarningsDialog(Utils.getFrame(this),
                                            true, libraries[i].getLibraryName(), warningType);
                                    warning.setNewLibraryName(DBUtils.generateUniqueLibraryName(mainTextMiningPanel
                                            .getProject().getProjectName(), libraries[i].getLibraryName(),
                                            publicLibraries));
                                    warning.setLocation(Utils.getCenterLocation(warning, getToolkit()
                                            .getScreenSize()));
                                    warning.setVisible(true);

                                    if (warning.getValue() == 0) {
                                        okToPublish = true;
                                        if (!(warning.isOverwriteSelected())) {
                                            fLibrary.setLibraryName(warning.getNewLibraryName());
                                            txtName.setText(warning.getNewLibraryName());
                                        }
                                    }
                                    else {
                                        okToPublish = false;
                                        txtName.setText(currentLibraryName);
                                    }
                                    // leave the check loop
                                    break;
                                }
                            }
                        }
                    }
                }

                // Before saving, the library records the current project name as its last project,
                // or an empty string when there is no project or name.
                if (okToPublish) {
                    String lastProject = "";
                    if (mainTextMiningPanel.getProject() != null && mainTextMiningPanel.getProject().getProjectName() != null) {
                        lastProject = mainTextMiningPanel.getProject().getProjectName();
                    }
                    fLibrary.setLastProject(lastProject);

                    // After saving, the status is re-queried; if it changed, the whole layout is
                    // rebuilt so the row-5 buttons match, for example Publish disappearing once
                    // the status becomes 3.
                    fDictionaryRepository.saveLibrary(fLibrary);
                    int newStatus = updateLibraryStatus(fDictionaryRepository);
                    if (fLibraryStatus != newStatus) {
                        fLibraryStatus = newStatus;
                        initComponents();
                    }
                }

            }
            catch (SQLException e) {
                // Any SQL error from listing, saving or reading the status is reported, and the
                // dialog stays open.
                String msg = Translator.translate("errorPublishingLibraryXXX");
                DBUtils.handleSQLException(e, msg.replaceAll("XXX", fLibrary.getLibraryName()));
                return;
            }
        }
    }

    private void updateButtonActionPerformed(MainTextMiningPanel mainTextMiningPanel, ActionEvent evt) {
        // Replaces the in-memory library with a fresh copy loaded from the repository by name and
        // owner, keeping its position in the project's library list.
        if (applyUpdates()) {

            try {
                Project project = mainTextMiningPanel.getProject();
                Vector libraries = project.getLibraries();
                // The old position is recorded before removal so the reloaded copy can be put back
                // at the same index.
                int index = libraries.indexOf(fLibrary);
                if (index >= 0) {
                    libraries.remove(index);
                }

                fLibrary = fDictionaryRepository.getLibrary(project, fLibrary.getLibraryName(), fLibrary
                        .getLibraryOwner());

                // remove uses equals, so an entry equal to the reloaded copy is dropped before the
                // copy is inserted at the saved index.
                project.getLibraries().remove(fLibrary);
                project.getLibraries().add(index, fLibrary);

                // The tree node, when present, is pointed at the reloaded object so both refer to
                // the same library.
                if (fNodeData != null) {
                    fNodeData.setLibrary(fLibrary);
                }
                // The project view is refreshed before the status is re-queried and the layout
                // possibly rebuilt.
                mainTextMiningPanel.updateProject(true);
                int newStatus = updateLibraryStatus(fDictionaryRepository);
                if (fLibraryStatus != newStatus) {
                    fLibraryStatus = newStatus;
                    initComponents();
                }

            }
            catch (SQLException e) {
                String msg = Translator.translate("errorUpdatingLibraryXXX");
                DBUtils.handleSQLException(e, msg.replaceAll("XXX", fLibrary.getLibraryName()));
                return;
            }
        }
    }

    @Override
	public String getName() {
        // Overrides the component name with the trimmed name-field text, without the local-library
        // mapping.
        return txtName.getText().trim();
    }

    /**
     * Maps a status code to a translation key; unknown codes trip the assert when assertions are
     * on, and otherwise fall through to the "unknown" key.
     */
    private String getStatusText(int libraryState) {
        switch (libraryState) {
            case 2:
                return "libraryStatus_localMoreRecent";
            case 3:
                return "libraryStatus_identical";
            case 1:
                return "libraryStatus_publicMoreRecent";
            case 4:
                return "libraryStatus_outOfSync";
            case 0:
                return "libraryStatus_localNeverBeenPublished";
            default:
                assert (false);
        }
        return "libraryStatus_unknown";
    }

    /**
     * Maps the same codes to icon file names looked up under images/; unknown codes return null.
     */
    private String getStatusIconName(int libraryState) {
        switch (libraryState) {
            case 2:
                return "localVersionMoreRecent.gif";
            case 3:
                return "identicalVersions.gif";
            case 1:
                return "publicVersionMoreRecent.gif";
            case 4:
                return "outOfSync.gif";
            case 0:
                return "neverBeenPublished.gif";
            default:
                assert (false);
        }
        return null;
    }

    private void processKeyPressed(char c, KeyEvent evt) {
        // Any key release in the name field counts as a change, even if the character is then
        // rejected.
        changesMade = true;
        int k = evt.getKeyCode();
        // only printable keys are checked; modifiers, navigation and editing keys pass
        if (k != KeyEvent.VK_SHIFT && !evt.isAltDown() && k != KeyEvent.VK_DELETE && k != KeyEvent.VK_BACK_SPACE
                && k != KeyEvent.VK_CONTROL && k != KeyEvent.VK_SPACE && k != KeyEvent.VK_CAPS_LOCK
                && k != KeyEvent.VK_DOWN && k != KeyEvent.VK_UP && k != KeyEvent.VK_LEFT && k != KeyEvent.VK_RIGHT
                && k != KeyEvent.VK_ESCAPE && k != KeyEvent.VK_F4 && k != KeyEvent.VK_V && k != KeyEvent.VK_ENTER
                && c != KeyEvent.CHAR_UNDEFINED) {
            // library names may only contain letters, digits and parentheses
            if (!Character.isLetterOrDigit(c) && c != '(' && c != ')') {
                // The beep and warning name the rejected character before it is removed from the
                // field.
                Toolkit.getDefaultToolkit().beep();
                JOptionPane.showMessageDialog(this,
                        Translator.translate("SpecialCharacterNotAllowedInLibraryName") + "\"" + c + "\"",
                        Translator.translate("WarningSpecialCharacter"), JOptionPane.WARNING_MESSAGE);
                // When the caret is at the end, the last character is dropped; for example, "ab#"
                // with the caret at 3 becomes "ab". With the caret at 0 nothing is removed.
                int pos = txtName.getCaretPosition();
                if (pos > 0 && pos > txtName.getText().length() - 1) {
                    txtName.setText(txtName.getText().substring(0, txtName.getText().length() - 1));
                }
                else if (pos > 0) {
                    // Removes the character just before the caret, which is the rejected
                    // character, and moves the caret back one place. The branch runs only when at
                    // least one character precedes the caret.
                    String text = txtName.getText().substring(0, pos - 1);
                    text = text + txtName.getText().substring(pos, txtName.getText().length());
                    txtName.setText(text);
                    txtName.setCaretPosition(pos - 1);
                    evt.consume();
                }
            }
        }
    }

    /**
     * Action commands that actionPerformed matches to tell the two radio buttons apart.
     */
    private final String projectColorString = "ProjectColorCommand";
    private final String customColorString = "CustomColorCommand";
    /**
     * Read by getFontColor and toggled by actionPerformed.
     */
    private ComboBoxColorChoser colorChoser;

    // Variables declaration - do not modify
    private javax.swing.ButtonGroup buttonGroup;
    private javax.swing.JButton btnPublish;
    private javax.swing.JButton btnUpdate;
    private javax.swing.JLabel lblAnnotation;
    private javax.swing.JLabel lblFontColor;
    private javax.swing.JLabel lblName;
    private javax.swing.JLabel labelName;
    private FocusableLabel lblState;
    private javax.swing.JRadioButton rbtnCustomColor;
    private javax.swing.JRadioButton rbtnUseProjectColor;
    private javax.swing.JTextField txtAnnotation;
    private javax.swing.JTextField txtName;

    /**
     * Name at construction, the reference point for Cancel and for rename detection.
     */
    private String currentLibraryName;
    private ProjectLibrary fLibrary;
    private LibraryNodeData fNodeData;
    /**
     * Status code from 0 to 4, as listed in getStatusText; replaced after publish or update when
     * the repository reports a different value.
     */
    private int fLibraryStatus;
    private DictionaryRepository fDictionaryRepository;
    /**
     * Set only by OK, when the mapped name differs from currentLibraryName.
     */
    private boolean nameChanged = false;
    /**
     * Raised by name-field key releases, color radio clicks and annotation changes.
     */
    private boolean changesMade = false;
    /**
     * Becomes true once Publish is clicked, whether or not the save succeeds.
     */
    private boolean isPublished = false;

    // End of variables declaration
    public boolean isNamedChanged() {
        return nameChanged;
    }

    public boolean changesMade() {
        return changesMade;
    }

    public boolean isPublished() {
        return isPublished;
    }
    
    /**
     * Annotation at construction; when it is null, applyUpdates always writes the field text.
     */
    private java.lang.String annotation;

}
