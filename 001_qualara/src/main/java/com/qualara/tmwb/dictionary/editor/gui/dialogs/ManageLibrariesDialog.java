/*
 * Shows the libraries in the dictionary repository whose owner equals the current operating-system
 * user, and lets that user delete, rename, import and export them. setUpVectorData queries the
 * repository, stores the matching LibraryInfo objects in the libraries field and returns one row
 * of four display strings per library, which the inner table model shows. Each action reads names
 * from column 0 of the selected rows and maps them back to LibraryInfo entries through
 * getLibraryFromVector. It then calls the repository or library utilities and reloads both the
 * field and the table with resetLibraryNames. Header clicks sort the row vectors in place and flip
 * a direction flag that the header renderer turns into an icon.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.lang.reflect.Method;
import java.net.URL;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.border.BevelBorder;
import javax.swing.plaf.BorderUIResource;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;

/**
 * Class to manage the Public Libraries dialog box
 *
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ManageLibrariesDialog extends BasicDialog {

  /**
   * Supplies the repository, connection manager, current project, dictionary tree and the parent
   * frame used for message boxes.
   */
  private MainTextMiningPanel mainTextMiningPanel;

  private JButton cancelButton = new JButton();
  private JButton closeButton = new JButton();

  private JButton fBtnDeleteLibrary = new JButton();
  private JButton fBtnRenameLibrary = new JButton();

  private JButton importButton = new JButton(Translator.translate("importDot"));
  private JButton exportButton = new JButton(Translator.translate("exportDot"));

  private JButton helpButton = new JButton();

  private JLabel manageDatabaseLabel = new JLabel();

  private JPanel mainPanel = new JPanel();
  private JPanel LastButtonPanel = new JPanel();
  private JPanel tablePanel = new JPanel();
  private JPanel buttonPanelOne = new JPanel();

  /**
   * Holds the current sort column and direction and owns the header listener and renderer; the
   * text in its column 0 is the key every action uses to find a library.
   */
  private ListLibraryTable fTableLibraryList = new ListLibraryTable();
  /**
   * Created once in initComponents; later reloads swap its row data through setVectorData instead
   * of replacing the model.
   */
  private ListLibraryTableModel fLibraryListModel;
  private JScrollPane tableScrollPane = new JScrollPane(fTableLibraryList);

  /**
   * LibraryInfo entries for the user's libraries, in repository order. setUpVectorData replaces it
   * on every load, so once the table has been sorted it matches the table's rows by name, not by
   * index.
   */
  private Vector libraries = null;

  /**
   * Help page used both by the Help button and by getHelpInfo.
   */
  private static final String LIB_HELPID = "textmining/tmwb/tmwb_library_managepublic.htm";

  /**
   * Stays OK_OPTION unless cancelActionPerformed runs, for example on Escape in the table; closing
   * the window through windowClosing leaves it at OK_OPTION.
   */
  private int fReturnValue = JOptionPane.OK_OPTION;

  /**
   * Creates new ManageLibrariesDialog
   * @param parent a frame
   * @param modal a boolean dictating whether or not it is modal
   * @param mainTextMiningPanel a reference to the main text mining panel
   */
  public ManageLibrariesDialog(Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel)
  {
    super(parent, modal);

    // Assigned before initComponents because building the table queries the repository through
    // this panel.
    this.mainTextMiningPanel = mainTextMiningPanel;

    setTitle(Translator.translate("manageLibraries"));

    initComponents();
    selectDefaultOption(closeButton);
    registerCancelActionComponent(closeButton);
    // No row starts selected, so Delete and Export show their warnings until the user picks a
    // library.
    fTableLibraryList.clearSelection();

    // Applied after the pack in initComponents, so the dialog opens at 600 by 250 pixels rather
    // than at its packed size.
    this.setSize(600,250);
  }




  /** This method is called from within the constructor to
   * initialize the form.
   */
  private void initComponents()
  {
    // Hides and disposes the dialog without touching fReturnValue.
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent evt)
      {
        closeDialog();
      }
    });

    mainPanel.setLayout(new BorderLayout());

    GridBagConstraints gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5,5,0,5);
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.1;

    tablePanel.setLayout(new GridBagLayout());

    // The short help text spans the full width above the table.
    manageDatabaseLabel.setText(Translator.translate("manageDatabaseLibrariesShortHelp"));
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints.insets = new Insets(5,5,0,5);
    gridBagConstraints.anchor = GridBagConstraints.NORTH;
    tablePanel.add(manageDatabaseLabel, gridBagConstraints);

    // Besides returning the rows, this call fills the libraries field; after a database error it
    // returns null and the table shows no rows.
    Vector tableData = setUpVectorData();

    fLibraryListModel = new ListLibraryTableModel(tableData);

    fTableLibraryList.setModel(fLibraryListModel);
    fTableLibraryList.setRowSelectionAllowed(true);
    // Several rows can be chosen so that Delete and Export can act on more than one library at a
    // time.
    fTableLibraryList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

    TableColumn column = null;
    // Preferred widths: name 300, last published 180, published from 130, and any other column
    // (here the annotation) 180.
    for (int i = 0; i < fTableLibraryList.getColumnCount(); i++) {
      column = fTableLibraryList.getColumnModel().getColumn(i);
      if (i == 0) {
        column.setPreferredWidth(300); 
      }
      else
      if (i == 1) {
        column.setPreferredWidth(180); 
      }
      else
      if (i == 2) {
        column.setPreferredWidth(130); 
      }
      else {
        column.setPreferredWidth(180);
      }
    }

    // The scroll pane takes the remaining row and grows in both directions as the dialog is
    // resized.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints.fill = GridBagConstraints.BOTH;
    gridBagConstraints.insets = new Insets(5, 5, 0, 5);
    gridBagConstraints.weightx = 0.1;
    gridBagConstraints.weighty = 0.1;
    tablePanel.add(tableScrollPane, gridBagConstraints);

    // Columns alternate a 5-pixel gap with a preferred-width slot, so the three buttons go in
    // slots 1, 3 and 5 of the single row.
    double p = TableLayout.PREFERRED; 
    buttonPanelOne.setLayout(new TableLayout(new double[][] {{5, p, 5, p, 5, p},
        {p}}));

    fBtnDeleteLibrary.setText(Translator.translate("delete"));
    // The icon is optional; if the image resource is not found, the button shows text only.
    URL iconURL = TheIcons.getResource("images/delete.gif");
    if (iconURL != null)
      fBtnDeleteLibrary.setIcon(new ImageIcon(iconURL));

    fBtnDeleteLibrary.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        deleteLibraryActionPerformed();
      }
    });
    buttonPanelOne.add(fBtnDeleteLibrary, "1,0");

    importButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Unless isSTAfS holds, the import goes through GenericProgressBar, which receives the
        // reflected importActionPerformed method, no arguments, this dialog as target and the
        // title and wait texts. Otherwise the import is called directly on the event thread.
        if (!ApplicationConfig.getInstance().isSTAfS()) {
          Method m = null;
          try {
            // The lookup is by method name with no parameters, so renaming importActionPerformed
            // or giving it parameters makes this throw; the exception is only logged at debug
            // level and the click then does nothing.
            m = ManageLibrariesDialog.class.getDeclaredMethod("importActionPerformed", (Class[]) null);
          } catch (NoSuchMethodException nex) {
            LogManager.getLogger(getClass().getName()).debug("", nex);
            return;
          }
          Object[] params = null;
          GenericProgressBar progressThread = new GenericProgressBar(Utils.getFrame(mainTextMiningPanel), Translator.translate("GenericProgressBar.ImportLibraries"), m, null, ManageLibrariesDialog.this, Translator.translate("GenericProgressBar.PleaseWaitImportingLibraries"));
          progressThread.stopThread();
        }
        else {
          importActionPerformed();
        }
      }
    });
    buttonPanelOne.add(importButton, "3,0");

    exportButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        exportActionPerformed();
      }
    });
    buttonPanelOne.add(exportButton, "5,0");
    
    // The button row keeps its preferred size and sits at the left under the table.
    gridBagConstraints = new GridBagConstraints();
    gridBagConstraints.insets = new Insets(5,5,0,0);
    gridBagConstraints.anchor = GridBagConstraints.WEST;
    tablePanel.add(buttonPanelOne, gridBagConstraints);

    mainPanel.add(tablePanel, BorderLayout.CENTER);
    getContentPane().add(mainPanel, BorderLayout.CENTER);

    // Close and Help sit right-aligned along the bottom of the dialog.
    LastButtonPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));

    closeButton.setText(Translator.translate("close"));
    closeButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        // Close reports OK_OPTION through okButtonActionPerformed before disposing.
        okButtonActionPerformed(evt);
      }
    });

    LastButtonPanel.add(closeButton);

    cancelButton.setText(Translator.translate("cancel"));
    cancelButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        cancelActionPerformed(evt);
      }
    });

    helpButton.setText(Translator.translate("help"));
    HelpUtils.addHelpActionForButton(helpButton, HelpUtils.getHelpIdForClass(getClass()));

    LastButtonPanel.add(helpButton);

    getContentPane().add(LastButtonPanel, BorderLayout.SOUTH);

    HelpUtils.addHelpActionForButton(helpButton, LIB_HELPID);

    pack();
  }


  /**
   * Enables or disables the rename button
   * @param b
   */
  public void enableRenameButton(boolean b)
  {
    // Only toggles the enabled state; renaming itself happens by editing a name cell.
    fBtnRenameLibrary.setEnabled(b);
  }

  /**
   * Publishes the libraries returned by ExportManager.doImportLibraries as libraries of the
   * current user, and does nothing if that result is null. bImport becomes true if any publish
   * succeeds, and only then is the list reloaded. An SQLException ends the loop and is only logged
   * at debug level: libraries handled before it stay published, but the table is not reloaded.
   */
  public void importActionPerformed() {
    Vector importLibraries = ExportManager.doImportLibraries(mainTextMiningPanel);
    boolean bImport = false;
    try {
      if (importLibraries != null) {
        int status = 0;
        boolean okToPublish = true;
        for (int i = 0; i < importLibraries.size(); i++) {
          ProjectLibrary projectLibrary = (ProjectLibrary) importLibraries.elementAt(i);
          // Every imported library ends up with a project named "(imported)" and last project
          // "(Imported)", whether or not it arrived with a project.
          if (projectLibrary.getProject() == null) {
            projectLibrary.setProject(new Project());
            projectLibrary.getProject().setProjectName("(imported)"); 
            projectLibrary.setLastProject("(Imported)"); 
          } else {
            projectLibrary.getProject().setProjectName("(imported)"); 
            projectLibrary.setLastProject("(Imported)"); 
          }
          // The owner becomes the current OS user, the same value setUpVectorData filters on, so
          // the imported library appears in this list.
          projectLibrary.setLibraryOwner(System.getProperty("user.name")); 
          // Status 0 and okToPublish true are passed for every library; a true return records that
          // at least one library was published.
          if (LibraryUtilities.publishLibraries(mainTextMiningPanel, projectLibrary, status, okToPublish)) {
            bImport = true;
          }
          // When the import options ask for it, the library is read back from the repository by
          // name and owner for the current project. It is then added to the dictionary tree with
          // an undo entry, and the project is marked modified.
          if (ExportManager.isAddLibraryToProject()) {
            ProjectLibrary library = mainTextMiningPanel.getDictionaryRepository().getLibrary(mainTextMiningPanel.getProject(),
                                                                                              projectLibrary.getLibraryName(),
                                                                                              projectLibrary.getLibraryOwner());
            assert library != null;
            if (library != null) {
              mainTextMiningPanel.updateProject(true);
              mainTextMiningPanel.getDictTree().checkForcedTermsForAddLibrary(library, true, true);
              mainTextMiningPanel.getDictTree().addLibraryUndo(library, "addLibrary");
              mainTextMiningPanel.getProject().setModified(true);
            }
          }
        }

        if (bImport) {
          resetLibraryNames();
          fTableLibraryList.resizeAndRepaintTable();        
        }
      }
    } catch (SQLException e) {
      LogManager.getLogger(getClass().getName()).debug("", e);
    }
  }

  /**
   * Each selected row is mapped to its LibraryInfo by the name in column 0, so the result does not
   * depend on how the table is sorted. A row whose name matches no entry in libraries gives a null
   * element in the array.
   */
  private void exportActionPerformed() {
    int[] selectedLibraries = fTableLibraryList.getSelectedRows();
    if (selectedLibraries == null || selectedLibraries.length == 0) {
      JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                                    Translator.translate("ManageLibrariesExport.NoLibrarySelectedWarning"),
                                    Translator.translate("ManageLibrariesExport.NoLibrarySelectedTitle"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }

    LibraryInfo[] libraryInfo = new LibraryInfo[selectedLibraries.length];
    for (int i = 0; i < libraryInfo.length; i++) {
      libraryInfo[i] = getLibraryFromVector(libraries, selectedLibraries[i]);
    }
    ExportManager.doExportLibraries(libraryInfo, mainTextMiningPanel);
  }

  /**
   * Closes the dialog
   */
  private void closeDialog()
  {
    setVisible(false);
    dispose();
  }

  /**
   * Deletes every selected library, asking for confirmation one library at a time through
   * deleteLibrary; with no selection it only shows a warning.
   */
  private void deleteLibraryActionPerformed()
  {
    int[] rowsToDelete = fTableLibraryList.getSelectedRows();
    if (rowsToDelete == null || rowsToDelete.length == 0) {
      JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                                    Translator.translate("ManageLibrariesDelete.NoLibrarySelectedWarning"),
                                    Translator.translate("ManageLibrariesDelete.NoLibrarySelectedTitle"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }

    // Each deleteLibrary call reloads the table in its unsorted order, so the selected names are
    // taken first and each library is then found by name in the current table.
    String[] namesToDelete = new String[rowsToDelete.length];
    for (int i = 0; i < rowsToDelete.length; i++) {
      namesToDelete[i] = (String)fTableLibraryList.getValueAt(rowsToDelete[i], 0);
    }
    // Example: selected rows named A and C are handled as C and then A. After C is deleted and the
    // table reloaded, A is searched for again across all current rows. Matching here is exact, and
    // a name no longer present is skipped.
    for (int i = namesToDelete.length - 1; i > -1; i--) {
      for (int row = 0; row < fTableLibraryList.getRowCount(); row++) {
        if (namesToDelete[i] != null && namesToDelete[i].equals(fTableLibraryList.getValueAt(row, 0))) {
          deleteLibrary(row);
          break;
        }
      }
    }
  }

  /** Called when user clicks on cancel button, close and dispose of dialog
   * @param evt event
   */
  public void cancelActionPerformed(ActionEvent evt)
  {
    // Also reached from Escape in the table, which passes null for the event.
    fReturnValue = JOptionPane.CANCEL_OPTION;
    dispose();
  }

  /**
   * Called when the close button is clicked; closes and disposes of the dialog.
   * @param evt event
   */
  protected void okButtonActionPerformed(ActionEvent evt)
  {
    fReturnValue = JOptionPane.OK_OPTION;
    dispose();
  }

  /**
   * Returns the value of which button the user has selected
   * @return return value
   */
  public int getReturnValue()
  {
    return fReturnValue;
  }

  /**
   * When user clicks on 'Help'
   * @param evt event
   */
  protected void helpButtonActionPerformed(ActionEvent evt)
  {
      // open a browser with the appropriate help page:
      HelpUtils.openExternal(LIB_HELPID);
  }

  /**
   * Gets help info string
   * @param point where help is requested
   * @return the help string
   */
  public String getHelpInfo(Point point)
  {
    // The point is ignored: the whole dialog shares one help string.
    return HelpUtils.getHelpString(LIB_HELPID);
  }

  /**
   * called to rename a library
   */
  public void renameLibrary()
  {
    // Takes the name typed into the name cell of the selected row as the new name. A rename goes
    // ahead only when that name differs from every listed name.
    int row = fTableLibraryList.getSelectedRow();
    // The typed value is read from the editor that is still installed, since JTable calls
    // setValueAt before removing the editor; if no editor is active, getCellEditor returns null.
    String newLibName = (String)fTableLibraryList.getCellEditor().getCellEditorValue();

    // This lookup goes through the name still displayed in column 0, the old name.
    LibraryInfo currentLibInfo = getLibraryFromVector(libraries, row);
    String oldLibName = currentLibInfo.getLibraryName();

    // An empty or missing current name shows the no-selection warning and renames nothing.
    if (oldLibName == null || oldLibName.length() == 0) {
      JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                                    Translator.translate("ManageLibrariesRename.NoLibrarySelectedWarning"),
                                    Translator.translate("ManageLibrariesRename.NoLibrarySelectedTitle"),
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }

    // The repository identifies a library by its name together with its owner.
    String owner = currentLibInfo.getOwner();

    // confirm the rename
    int val = JOptionPane.showConfirmDialog(Utils.getFrame(mainTextMiningPanel),
                                            Translator.translate("renamePublicLibraryMsg") + " " + "\"" + oldLibName + "\"" + " to " +
                                            "\"" + newLibName + "\"" + " " + Translator.translate("questionMarkSign"), Translator.translate("renamePublicLibraryTitle"), JOptionPane.YES_NO_OPTION);

    // showConfirmDialog returns 0 only for Yes; No gives 1 and closing the box gives -1, and both
    // abandon the rename.
    if (val != 0) { // user pressed cancel?
      resetLibraryNames(); // so that its original name gets displayed in the textfield
      return;
    }

    try {
      DictionaryRepository dr = mainTextMiningPanel.getDictionaryRepository();

      // now before we actually rename the lib, check to make sure that a lib
      // with that name doesn't already exist
      for (int i = 0; i < libraries.size(); i++) {
        // The check is case-sensitive and includes the library being renamed: renaming Foo to Foo
        // hits the duplicate message, while Foo to foo passes. Only the current user's libraries
        // are in libraries, so names owned by others are not checked here.
        if (((LibraryInfo)libraries.get(i)).getLibraryName().equals(newLibName)) {
          JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),Translator.translate("duplicateLibraryNameMsg"), Translator.translate("duplicateLibraryNameTitle"), JOptionPane.OK_OPTION);

          resetLibraryNames();

          return;
        }
      }

      // Renamed through the panel's repository, by old name and owner.
      dr.renameLibrary(oldLibName, owner, newLibName);

      libraries = LibraryUtilities.getProjectLibraries(mainTextMiningPanel);
      // The reload shows the new name in column 0; setValueAt never stored the typed text.
      resetLibraryNames();
      return;

    }
    catch (SQLException exp) {
      // XXX and YYY in the translated template are replaced by the old and new names before the
      // error is reported.
      String msg = Translator.translate("errorRenamingLibraryXXXtoYYY");
      msg = msg.replaceAll("XXX", currentLibInfo.getLibraryName());
      msg = msg.replaceAll("YYY", newLibName);
      DBUtils.handleSQLException(exp, msg);
    }
  }

  /**
   * get library from vector
   * @param libraries vector of libraries which it's a member
   * @param fSelectedRow the row number that has just been selected
   * @return the library
   */
  private LibraryInfo getLibraryFromVector(Vector libraries, int fSelectedRow)
  {
    // Reads the name shown in the given row and returns the first entry whose name matches it
    // ignoring case, or null if none does. The parameter shadows the field, and callers pass the
    // field.
    String libName = (String)fTableLibraryList.getValueAt(fSelectedRow, 0);
    for (int i = 0; i < libraries.size(); i++) {
      LibraryInfo libInfo = (LibraryInfo)libraries.elementAt(i);
      if (libInfo.getLibraryName().equalsIgnoreCase(libName)) {
        return libInfo;
      }
    }
    return null;
  }

  /**
   * delete library from DB
   * @param fSelectedRow the row number that has just been selected
   */
  public void deleteLibrary(int fSelectedRow)
  {
    LibraryInfo libInfo = getLibraryFromVector(libraries, fSelectedRow);
    String msgStr = Translator.translate("deleteLibraryText") + " " + libInfo.getLibraryName() + Translator.translate("questionMarkSign");
    int retValue = JOptionPane.showOptionDialog(this, msgStr, Translator.translate("deleteLibraryTitle"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
    // 0 is the Yes choice; No or closing the box leaves everything unchanged.
    if (retValue == 0) {

      try {
        // Deletion goes through a new repository built on the panel's connection manager, by name
        // and owner.
        DictionaryRepository dr = new DictionaryRepository(mainTextMiningPanel.getConnectionManager());

        dr.deleteLibrary(libInfo.getLibraryName(), libInfo.getOwner());
        // The entry leaves the in-memory list at once; the list is rebuilt from the repository at
        // the end anyway.
        libraries.remove(libInfo);

        // If this is a special shipped library remove it from the current project
        // but also re-add it so that it is re-published to the DB and included
        // in the current Public Dictionary Library tree
        
        ProjectLibrary projectLibrary = DBUtils.getProjectLibraryByName(libInfo.getLibraryName(), mainTextMiningPanel.getProject());
        // Three outcomes. A special shipped library that is in the current project is removed from
        // the tree and re-added with true. One that is not in the project is re-added with false.
        // Any other library is simply gone.
        if (projectLibrary != null) {
          if (projectLibrary.isSpecialShipped()) {
            mainTextMiningPanel.getDictTree().deleteManagedLibrary(libInfo.getLibraryName());
            LibraryUtilities.addAndPublishShippedLibrary(libInfo.getLibraryName(), mainTextMiningPanel, true);
            JOptionPane.showMessageDialog(this, Translator.translate("ShippedLibraryReinitializedCopiedProject"), Translator.translate("deleteLibraryTitle"), JOptionPane.INFORMATION_MESSAGE); 
          }
        }
        else {
          // No project library just do a straight re-add if this is a
          // special shipped library
          if (libInfo.isSpecialShipped()) {
            LibraryUtilities.addAndPublishShippedLibrary(libInfo.getLibraryName(), mainTextMiningPanel, false);
            JOptionPane.showMessageDialog(this, Translator.translate("ShippedLibraryReinitialized"), Translator.translate("deleteLibraryTitle"), JOptionPane.INFORMATION_MESSAGE); 
          }
        }
        // Rebuilds the library list and the table, so a re-added shipped library appears again.
        libraries = LibraryUtilities.getProjectLibraries(mainTextMiningPanel);
        resetLibraryNames();
        fTableLibraryList.resizeAndRepaintTable();
      }
      catch (SQLException e) {
        DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
      }
    }
  }

  /**
   * Sets up the vector data for the table library list
   * @return a vector
   */
  private Vector setUpVectorData()
  {
    LibraryListTableModel libraryListModel = new LibraryListTableModel(mainTextMiningPanel.getResourceBundle(), mainTextMiningPanel);
    // libraries is replaced before the query, so after an SQLException it is left empty and null
    // is returned.
    libraries = new Vector(); 
    try {
      LibraryInfo[] libraryInfos = mainTextMiningPanel.getDictionaryRepository().getLibraryInfoList();
      for (int i = 0; i < libraryInfos.length; i++) {
        // Only libraries whose owner exactly equals the user.name system property are listed;
        // those of other owners never reach the table.
        if (libraryInfos[i].getOwner().equals(System.getProperty("user.name"))) {
          libraryListModel.add(libraryInfos[i]);
          libraries.add(libraryInfos[i]);
        }
      }

      // Each row is a Vector of four strings in column order: name, formatted timestamp, last
      // project and annotation.
      Vector rows = new Vector();
      for (int i = 0; i < libraries.size(); i++) {
        Vector columns = new Vector();
        LibraryInfo libInfo = (LibraryInfo)libraries.elementAt(i);
        columns.add(libInfo.getLibraryName());

        Timestamp ts = libInfo.getDateTime();
        Calendar rightNow = Calendar.getInstance();
        rightNow.setTimeInMillis(ts.getTime());
        // The zero-padded, most-significant-first pattern makes string order match time order,
        // which the column sort relies on; the time is shown in the default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        columns.add(dateFormat.format(rightNow.getTime()));

        columns.add(libInfo.getLastProject());
        columns.add(libInfo.getAnnotation());
        rows.add(columns);
      }
      return rows;
    }
    catch (SQLException e) {
      // The error is reported through DBUtils before the null return.
      DBUtils.handleSQLException(e, Translator.translate("cannotConnectToDB"));
      return null;
    }
  }

  /**
   * Reloads the library list into the table
   */
  private void resetLibraryNames()
  {
    // Besides the rows, this replaces the libraries field. setVectorData swaps the reference
    // without firing a model event, so resizeAndRepaintTable is what makes the table redraw; rows
    // come back in repository order.
    Vector data = setUpVectorData();
    ((ListLibraryTableModel)fTableLibraryList.getModel()).setVectorData(data);
    fTableLibraryList.resizeAndRepaintTable();
  }

  /**
   * Sorts the table on the clicked column and toggles the sort direction
   * @param iHeader index of the clicked column
   * @param tableHeader the table header
   */
  private void sortTable(int iHeader, JTableHeader tableHeader)
  {
    // Sorts with the stored direction and then flips it. The flag starts at 0: the first click
    // sorts descending and stores 1, the next sorts ascending and stores 2, then 1 again. All
    // columns share the flag, so moving to another column continues the alternation rather than
    // restarting it.
    ListLibraryTableModel model = (ListLibraryTableModel)fTableLibraryList.getModel();
    int sortDirection = fTableLibraryList.getSortDirection();
    model.sortTable(iHeader, sortDirection);
    if (sortDirection == 1)
      fTableLibraryList.setSortDirection(2);
    else
      fTableLibraryList.setSortDirection(1);
  }


  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class ListLibraryTableModel extends DefaultTableModel
  {
    /**
     * Rows as Vectors of four display strings; the overridden accessors read this instead of
     * DefaultTableModel's own data vector.
     */
    Vector tableData = new Vector();
    /** The string declarations that form the (top) header in the table */
    private String[] fColumnNames = {Translator.translate("library"), Translator.translate("lastPublished"), Translator.translate("publishedFrom"), Translator.translate("annotation")};

    /*
     * Constructor for the table model
     */
    public ListLibraryTableModel(Vector tableData)
    {
      this.tableData = tableData;
      // The header texts come from DefaultTableModel's column identifiers.
      this.setColumnIdentifiers(fColumnNames);
    }


    /**
     * Sets the vector data to the new value
     * @param tableData a Vector of data to be displayed
     */
    public void setVectorData(Vector tableData)
    {
      // Replaces the reference only; no model event is fired.
      this.tableData = tableData;
    }

    /**
     * Returns the number of columns in the table
     * @return number of columns
     */
    public int getColumnCount()
    {
      return fColumnNames.length;
    }

    /**
     * Gets the values of the column from the row
     * @param row row number
     * @param column column number
     * @return the value
     */
    public Object getValueAt(int row, int column)
    {
      // Reads straight from the row Vector; an index outside tableData throws.
      return ((Vector)tableData.elementAt(row)).elementAt(column);
    }

    /**
     * Set the value of the cell at the coords
     * @param obj object to change value to
     * @param row row number
     * @param column column number
     */
    public void setValueAt(Object obj, int row, int column)
    {
      // a name typed into the name cell renames the library, which reloads the list
      if (column == 0) {
        renameLibrary();
        return;
      }
      ((Vector)tableData.elementAt(row)).setElementAt(obj, column);
    }

    /**
     * get the row count of the table
     * @return row count
     */
    public int getRowCount() 
    {
      // Covers a null data vector from setUpVectorData after a database error; DefaultTableModel's
      // constructor also calls this before tableData is initialised.
      if (tableData == null)
        return 0;
      return tableData.size();
    }

    /**
     * Is cell editable?
     * @param rowIndex row number
     * @param columnIndex column number
     * @return whether this cell is editable
     */
    public boolean isCellEditable(int rowIndex, int columnIndex)
    {
      // Only the name can be edited: that is how a library is renamed (see setValueAt).
      return columnIndex == 0;
    }

    /**
     * sorts a table
     * @param iSortT which header is clicked, index implies column number
     * @param sortDirection - ascending or descending
     */
    public void sortTable(int iSortT, int sortDirection)
    {
      if (this.getColumnCount() <= 2) // can't sort two columns
        return;

      // Sorts the row Vectors in place with a stable sort; direction 1 means ascending, and
      // anything else descending.
      Collections.sort(tableData, new ColumnTermComparator(iSortT, 
                                                           (sortDirection == 1) ? true: false));
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class ColumnTermComparator implements Comparator
    {
      int iColumnToSort = 0;
      private boolean ascending = true;

      private ColumnTermComparator(int iC, boolean ascending) 
      {
        iColumnToSort = iC;
        this.ascending = ascending;
      }


      /** Compares the string values of the sort column of two rows
       */
      public int compare(Object o1, Object o2)
      {
        String sTemp1 = null;
        String sTemp2 = null;

        switch (iColumnToSort) {
          case 0:
          case 1:
          case 2:
          case 3:
            // All four columns hold strings, compared case-sensitively by character code, so in
            // ascending order Zeta comes before alpha. Any other column index treats rows as
            // equal, so the order is kept.
            sTemp1 = (String)((Vector)o1).get(iColumnToSort);
            sTemp2 = (String)((Vector)o2).get(iColumnToSort);
            if (ascending)
              return sTemp1.compareTo(sTemp2);
            else
              return sTemp2.compareTo(sTemp1);
          default:
            return 0;
        } // switch
      } // int compare(Object

       /**
        * equals method
        * @param obj object to compare
        * @return whether equal
        */
       public boolean equals(Object obj)
       {
         // Equal only to itself.
         return obj == this;
       }
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class ManageLibrariesRenderer  extends DefaultTableCellRenderer
  {

    /**
     * Colours are read once per renderer from desktop properties; a property the toolkit does not
     * supply gives null.
     */
    private Color windowTextColor = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.textColor"); 
    private Color windowBackgroundColor = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.frame.backgroundColor"); 

    private Color highlightBackgroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightColor"); 
    private Color highlightForegroundColour = (Color)Toolkit.getDefaultToolkit().getDesktopProperty("win.item.highlightTextColor"); 

    public ManageLibrariesRenderer()
    {
    }

    /**
     * Renders a row
     * @param table table
     * @param value value
     * @param isSelected is it selected
     * @param hasFocus does it have focus
     * @param row row number
     * @param column column number
     * @return a component
     */
    public Component getTableCellRendererComponent(JTable table,
                                                   Object value, 
                                                   boolean isSelected, 
                                                   boolean hasFocus, 
                                                   int row, 
                                                   int column)
    {
      // The superclass sets the text and default colours; the lines after it replace the colours
      // according to selection state.
      super.getTableCellRendererComponent(table,
                                          value,
                                          isSelected,
                                          hasFocus,
                                          row,
                                          column
          );

      if (isSelected) {
         setBackground(highlightBackgroundColour); 
         setForeground(highlightForegroundColour); 
      }
      else {
         setBackground(windowBackgroundColor);
         setForeground(windowTextColor);
      }

      return this;
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  class ListLibraryTable extends JTable
  {
    /**
     * 0 until the first header click, then 1 after a descending sort and 2 after an ascending one;
     * it is also the index into the header's sort icons.
     */
    private int sortDirection;
    /**
     * Column whose header shows the sort icon; starts at 0.
     */
    private int sortColumn;

    public ListLibraryTable()
    {
      JTableHeader tableHeader = this.getTableHeader();

      MouseListener[] cel = tableHeader.getMouseListeners();
      
      for (int i = 0; i < cel.length; i++)
      {
        // Any header listener of ProjectPropertiesDialog's listener type is removed before this
        // dialog's own sort listener is added.
        if(cel[i] instanceof ProjectPropertiesDialog.MyMouseListener)
        {
          tableHeader.removeMouseListener(cel[i]);
        }
      }
      tableHeader.setDefaultRenderer(new ListLibraryTableColumnHeaderRenderer());
      tableHeader.addMouseListener(new MyMouseListener());
      // With reordering off, the column index from columnAtPoint equals the model column, which
      // the comparator and the header renderer both use.
      tableHeader.setReorderingAllowed(false);
    }

    private int getSortColumn()
    {
      return sortColumn;
    }

    private int getSortDirection()
    {
      return sortDirection;
    }

    private void setSortColumn(int sortColumn)
    {
      this.sortColumn = sortColumn;
    }

    private void setSortDirection(int sortDirection)
    {
      this.sortDirection = sortDirection;
    }

    public void resizeAndRepaintTable()
    {
      // Exposes JTable's protected resizeAndRepaint to the dialog.
      this.resizeAndRepaint();
    }

    /**
     * Cancels the dialog on the escape key
     * @param e KeyEvent
     */
    protected void processKeyEvent(KeyEvent e)
    {
      // Escape cancels the whole dialog; consuming it first makes JComponent's processing in super
      // skip the table's own key bindings for it.
      if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
        e.consume();
        cancelActionPerformed(null);
      }			

      super.processKeyEvent(e);
    }    
  }     

  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class MyMouseListener implements MouseListener {
    public void mouseClicked(MouseEvent e)
    {
      JTableHeader tableHeader = (JTableHeader)e.getComponent();
      Point point = e.getPoint();

      // A click past the last column gives -1: the comparator then keeps the row order, the
      // direction still flips and no header shows an icon.
      int iHeader = tableHeader.columnAtPoint(point);
      
      fTableLibraryList.setSortColumn(iHeader);

      sortTable(iHeader, tableHeader);

      tableHeader.repaint();
      // Both header and table are repainted so that the new icon and the reordered rows show.
      fTableLibraryList.repaint();			
    }

    /**
     * Only clicks sort; the other mouse events are ignored.
     */
    public void mouseEntered(MouseEvent e) 
    {
    }

    public void mouseExited(MouseEvent e) 
    {
    }

    public void mouseReleased(MouseEvent e) 
    {
    }

    public void mousePressed(MouseEvent e) 
    {
    }
  }

  /**
   * Enscapulates the column header renderer
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
  private class ListLibraryTableColumnHeaderRenderer extends DefaultTableCellRenderer
  {

    boolean bCellSelected = false;
    boolean bSetFilterIcon = false;
    boolean bSetTypeIcon = false;
    boolean isCheckBoxSelected = true;
    private ImageIcon[] sortIcons = new ImageIcon[3];

    public ListLibraryTableColumnHeaderRenderer()
    {
      // indexed by the table's sort direction
      this.sortIcons[2] = TheIcons.getImage("sortup.gif"); 
      this.sortIcons[1] = TheIcons.getImage("sortdown.gif"); 
      this.sortIcons[0] = TheIcons.getImage("sortorig.gif"); 
    }

    public Component getTableCellRendererComponent(JTable table,
                                                   Object value,
                                                   boolean isSelected,
                                                   boolean hasFocus,
                                                   int row, int column)
    {
      // A null header value renders as blank text.
      if (value == null) {
        this.setText("");
        return this;
      }

      // Row -1 is how JTableHeader asks for header cells; other rows get no styling here.
      if (row == -1) {
        this.setBackground(UIManager.getColor("TableHeader.background")); 
        this.setBorder(new BorderUIResource.BevelBorderUIResource(BevelBorder.RAISED));
        switch( column ) {
          case 0:
          case 1:
          case 2:
          case 3:
            this.setText(((String)value).toString());
            this.setHorizontalAlignment(JLabel.CENTER);

            // One renderer instance draws every header cell, so the icon is cleared on every
            // column except the sort column. Before any click, column 0 shows the sortorig icon
            // because sortColumn and sortDirection both start at 0.
            if (column == ((ListLibraryTable)table).getSortColumn()) {
              this.setIcon(sortIcons[((ListLibraryTable)table).getSortDirection()]);
              this.setHorizontalTextPosition(JLabel.LEFT);
            }
            else
              this.setIcon(null);
            break;

          // Other column indexes are centred without an icon.
          default:
             this.setHorizontalAlignment(JLabel.CENTER);
             this.setIcon(null);
             this.setText(((String)value).toString());
             break;
        } // switch      
      }

      return this;
    }
  }
}
