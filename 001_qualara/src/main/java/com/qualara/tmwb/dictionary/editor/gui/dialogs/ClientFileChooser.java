/*
 * Extends JFileChooser with back, forward and recent-directory navigation kept in a shared
 * URLHistoryHelper, an optional Insert button beside the approve button, preset file filters,
 * automatic extension appending and widgets for choosing a project library. The open, insert and
 * save entry points follow the same path: record the current directory as visited, refresh the
 * history buttons, configure the insert button, filter, initial file and title, show the dialog,
 * and on approve record the recent directory and return getChoice(). The didInsert flag is set by
 * the insert button and read back through insertApproved(), while locked and addToVisitedList
 * steer setCurrentDirectory. Layout changes reach into the look-and-feel's child components by
 * index, so they depend on that component tree.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.RecentyUsedDirectoriesCombo;
import com.qualara.tmwb.dictionary.editor.gui.util.FileFilterFactory;
import com.qualara.tmwb.dictionary.editor.gui.util.SimpleFileFilter;
import com.qualara.tmwb.dictionary.editor.gui.util.UIFileUtil;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.FocusManager;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileView;
import javax.swing.plaf.basic.BasicFileChooserUI;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

/**
 * This class is a substitute for the JFileChooser.
 *
 */

public class ClientFileChooser extends JFileChooser
{
   /**
    * When true, getChoice passes the selection through FileUtil.addExtension using the active
    * SimpleFileFilter's extension data.
    */
   private boolean autoAddExtension = true;

   /**
    * Fixed at construction; when false, getPreview returns null, isPreviewVisible returns false
    * and setPreviewVisible does nothing, so the accessory is never touched.
    */
   private final boolean preview;

   /**
    * Selected by the open, insert and save dialogs through setFileFilter; set by setFileType, or
    * by resetChoosableFileFilters to the accept-all filter while allowAcceptAllFiles is true.
    */
   private   FileFilter primaryFilter         = null;
   /**
    * Read by the open and save dialogs to decide setAcceptAllFileFilterUsed; the insert dialog
    * ignores it and always offers the accept-all filter.
    */
   private   boolean    allowAcceptAllFiles = false;

   private   URLHistoryHelper urlHistoryHelper;
   protected RecentyUsedDirectoriesCombo recentlyUsedCombo;

   protected JButton  backButton;
   protected JButton  forwardButton;

   protected JButton  insertButton;
   /**
    * Set by the insert button's listener, cleared at the start of each open or insert dialog and
    * by removeInsertButton, and read only through insertApproved.
    */
   protected boolean  didInsert    = false;
   /**
    * Re-entrancy guard for setCurrentDirectory: while it is true, a nested call does nothing at
    * all.
    */
   protected boolean  locked       = false;
   /**
    * Set false only for the duration of a back or forward move, so stepping through history does
    * not push the target onto the visited list again.
    */
   private   boolean  addToVisitedList = true;
   private   JCheckBox addToProject;
   private   JComboBox addToLibrary;
   /**
    * Keeps this translated default label until createLibraryComboBox copies the combo's selection
    * into it.
    */
   private   String selectedLibraryName = Translator.translate(
                                                            "ClientFileChooser.default");

   private      MainTextMiningPanel    mainTextMiningPanel;

   /**
    * Constructor
    * @param preview true to enable preview panel
    */
   public ClientFileChooser(URLHistoryHelper urlHistoryHelper, boolean preview, File defaultDirectory,
                                                MainTextMiningPanel mainTextMiningPanel)
   {
      super(defaultDirectory);
      this.mainTextMiningPanel = mainTextMiningPanel;
      this.urlHistoryHelper = urlHistoryHelper;
      this.preview = preview;
      // Covers a null helper argument; setCurrentDirectory calls it as well, so any call that
      // arrives before this point also finds a helper.
      initURLHelper();
      // Must run before enableHistoryButtons, which only updates buttons that already exist.
      addURLTraversalControls();
      enableHistoryButtons();
      setFileView(new MyFileView());
   }

   protected void addURLTraversalControls()
   {
      // Passes false so that going back is not itself recorded as a new visit, which would break
      // the forward history.
      backButton = new JButton(new AbstractAction()
       {
          public void actionPerformed(ActionEvent e)
          {
              setCurrentDirectory(urlHistoryHelper.getBackDir(),false);
          }
       });

      backButton.setIcon(TheIcons.getImage("back.gif"));
      backButton.setToolTipText(Translator.translate("ClientFileChooser.backDir"));
      backButton.setMargin(new Insets(0,0,0,0));
      backButton.setAlignmentX(0.0f);
      backButton.setAlignmentY(0.5f);

      forwardButton = new JButton(new AbstractAction()
       {
          public void actionPerformed(ActionEvent e)
          {
              setCurrentDirectory(urlHistoryHelper.getForwardDir(),false);
          }
       });
      forwardButton.setMargin(new Insets(0,0,0,0));
      forwardButton.setIcon(TheIcons.getImage("forward.gif"));
      forwardButton.setToolTipText(Translator.translate("ClientFileChooser.forwardDir"));
      forwardButton.setAlignmentX(0.0f);
      forwardButton.setAlignmentY(0.5f);

      recentlyUsedCombo = new RecentyUsedDirectoriesCombo(urlHistoryHelper,
                                        TheIcons.getImage("recentdd.gif"),
                                        Translator.translate("ClientFileChooser.recentDD"));

      recentlyUsedCombo.addActionListener(new ActionListener()
      {
          public void actionPerformed(ActionEvent e)
          {
             URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo)recentlyUsedCombo.getSelectedItem();
             // The selection can be null; otherwise the entry's URL path becomes a File and goes
             // through the one-argument setCurrentDirectory, so it is recorded as a visit.
             if (urlInfo != null)
                setCurrentDirectory(new File(urlInfo.getUrl().getPath()));
          }
      });
      // Caps the width at 30 and matches the forward button's height so the combo sits in the
      // toolbar row as a small drop-down.
      recentlyUsedCombo.setMaximumSize(new Dimension(30,forwardButton.getPreferredSize().height));
      // add controls to dialog
      JPanel component = (JPanel)((JPanel)getComponent(0)).getComponent(0);
      component.add(Box.createRigidArea(new Dimension(5,1)),0);
      component.add(forwardButton,0);
      component.add(Box.createRigidArea(new Dimension(2,1)),0);
      component.add(backButton,0);
      component.add(Box.createRigidArea(new Dimension(5,1)),0);
      component.add(recentlyUsedCombo,0);
   }

   /**
    * Enables or disables the insert button
    * @param enable Set true to enable insert button
    */
   public void setEnableInsertButton(boolean enable)
   {
      // Requires insertButton to exist; callers in this class use it only after addInsertButton or
      // after a null check.
      insertButton.setEnabled(enable);
   }

   /**
    * Enables or disables the approve button (if there is one)
    * @param enable Set true to enable approve button
    */
   public void setEnableApproveButton(boolean enable)
   {
      Container approvePanel = getApproveButtonPanel();
      // Assumes the approve button is the first child of the approve panel; the insert button goes
      // in at index 1, so it never shifts the approve button.
      approvePanel.getComponent(0).setEnabled(enable);
   }

   /**
    * Returns true if a insert button exists, and was pressed in the last
    * dialog.
    */
   public boolean insertApproved()
   {
      // True only when the button exists, is enabled and was clicked since the last reset; a
      // disabled insert button gives false even if didInsert is still set.
      return (insertButton != null && insertButton.isEnabled() ?  didInsert : false);
   }

   private JPanel getApproveButtonPanel()
   {
      // Takes the fourth child of the chooser's third child as the button row of the look-and-feel
      // layout; other layouts would need other indexes.
      JPanel approvePanel = (JPanel)((Container)getComponent(2)).getComponent(3);
      return approvePanel;
   }

   protected void addInsertButton()
   {
      JPanel approvePanel = getApproveButtonPanel();
      // Creates at most one insert button; repeated calls only re-enable the existing one.
      if (insertButton == null && approvePanel != null)
      {
         insertButton = new JButton(Translator.translate("sessionFileChooser_insert"));
         approvePanel.add(insertButton, 1);
         insertButton.addActionListener(new ActionListener()
         {
             public void actionPerformed(ActionEvent e)
             {
                 // The flag is set before approveSelection so insertApproved can report the insert
                 // after the dialog closes with APPROVE_OPTION.
                 didInsert = true;
                 approveSelection();
             }
         });
      }
      setEnableInsertButton(true);
   }

   protected void removeInsertButton()
   {
      JPanel approvePanel = getApproveButtonPanel();
      if (approvePanel != null && insertButton != null)
         approvePanel.remove(insertButton);
      // Cleared even when no panel was found, so the next addInsertButton builds a fresh button.
      insertButton = null;
      didInsert = false;
   }

   public int showOpenDialog(Component parent)
      throws HeadlessException
   {
      // Removes any insert button and enables approve, so a chooser last used for an insert dialog
      // opens as a plain open dialog.
      processDoInsertButtonFlag(false,true,false);
      return showOpenDialog(parent, null);
   }

   private static void waitToAvoidFileChooserDeadLock()
   {
      // Thread.enumerate fills the array only up to its length, and activeCount is an estimate. If
      // the count has grown past the array, one retry uses twice the new count; for example 8
      // slots with 10 threads gives an array of 20.
      Thread[] currentThreads = new Thread[Thread.activeCount()];
      Thread.enumerate(currentThreads);
      if(Thread.activeCount() > currentThreads.length)
      {
         currentThreads = new Thread[2*Thread.activeCount()];
         Thread.enumerate(currentThreads);
      }

      // Unused slots hold null and are skipped; each thread whose class name matches Swing's
      // directory-loading thread is joined. An interruption abandons that one join and moves on to
      // the next thread.
      for(Thread currentThread:currentThreads)
      {
         if(currentThread != null &&
            currentThread.getClass().getName().equals(
               "javax.swing.plaf.basic.BasicDirectoryModel$LoadFilesThread"))
         {
            try
            {
               currentThread.join();
            }
            catch(InterruptedException ie)
            {
            }
         }
      }
   }

   public int showOpenDialog(Component parent, String approveButtonText)
   {
      // Captured before the dialog takes focus so that window can be raised again once the dialog
      // closes.
      Window win = FocusManager.getCurrentManager().getFocusedWindow();

      // A null text lets the look-and-feel use its own approve label.
      setApproveButtonText(approveButtonText);

      // wait for the file chooser's directory loading threads to finish
      // to avoid a deadlock when the dialog is shown
      waitToAvoidFileChooserDeadLock();

      // Blocks until the dialog closes and returns APPROVE_OPTION, CANCEL_OPTION or ERROR_OPTION
      // unchanged.
      int val = super.showOpenDialog(parent);
      // bring the previously focused window back to the foreground
      if (win != null)
         win.toFront();
      return val;
   }

   /**
    * Set auto-append extension mode
    * @param autoAddExtension
    */
   public void setAutoAddExtesion(boolean autoAddExtension)
   {
      this.autoAddExtension = autoAddExtension;
   }

   /**
    * Set the filefilter to use, and options for the file format
    * @param filter
    */
   public void setFileType(FileFilter filter)
   {
      setFileType(filter, false, false);
   }

   /**
    * Set the filefilter to use, and options for the file format
    * @param filter
    * @param disableSaveAllFiles true to disable "All Files"
    * @param showPreview true to show preview for the file type
    */
   public void setFileType(FileFilter filter, boolean disableSaveAllFiles, boolean showPreview)
   {
      //clear all previous fileFilter(s).
      resetChoosableFileFilters();
      addChoosableFileFilter(filter);
      // Replaces the accept-all filter that the reset may have chosen, so the given filter is the
      // one selected in the next dialog.
      setPrimaryFilter(filter);
      // Takes effect only when the next dialog calls setAcceptAllFileFilterUsed with this flag.
      setAllowAcceptAll(!disableSaveAllFiles);
      // Has no visible effect unless preview was enabled at construction.
      setPreviewVisible(showPreview);
   }

   public void resetChoosableFileFilters()
   {
      super.resetChoosableFileFilters();
      // Checks the flag as it stands before the call, so setFileType sees the previous setting
      // here and then sets its own primary filter.
      if (getAllowAcceptAll())
      {
         setPrimaryFilter(getAcceptAllFileFilter());
      }
   }

   /**
    * Each preset differs only in the factory filter and the preview flag: the HTML, XML and image
    * presets ask for the preview, the others do not, and all of them keep "All Files" allowed.
    */
   public void setPlainTextFileType()
   {
      setFileType(FileFilterFactory.createPlainTextFilter(), false, false);
   }

   public void setFormattedFileType()
   {
      setFileType(FileFilterFactory.createFormattedFilter(), false, false);
   }

   public void setDelimitedFileType()
   {
      setFileType(FileFilterFactory.createDelimitedFilter(), false, false);
   }

   public void setHTMLFileType()
   {
      setFileType(FileFilterFactory.createHTMLFilter(), false, true);
   }

   public void setHTML_HTM_FileType()
   {
      setFileType(FileFilterFactory.createHTML_HTM_Filter(), false, true);
   }

   public void setXMLFileType()
   {
      setFileType(FileFilterFactory.createXMLFilter(), false, true);
   }

   public void setBMPFileType()
   {
      setFileType(FileFilterFactory.createBMPFilter(), false, true);
   }

   public void setJPGFileType()
   {
      setFileType(FileFilterFactory.createJPGFilter(), false, true);
   }

   public void setPNGFileType()
   {
      setFileType(FileFilterFactory.createPNGFilter(), false, true);
   }

   public void setPSFileType()
   {
      setFileType(FileFilterFactory.createPSFilter(), false, true);
   }

   public void setSPSSSyntaxFileType()
   {
      setFileType(FileFilterFactory.createSPSSSyntaxFilter(), false, false);
   }

   public void setSPSSSavFileType()
   {
      setFileType(FileFilterFactory.createSPSSSaveFilter(), false, false);
   }

   public void setCSourceCodeFileType()
   {
      setFileType(FileFilterFactory.createCSourceFilter(), false, false);
   }

   public void setXLSFileType()
   {
      setFileType(FileFilterFactory.createXLSFilter(), false, false);
   }

   public File doOpenFileDialog(Component parent)
   {
      // Opens with no insert button and an enabled approve button.
      return doOpenFileDialog(parent, false, false);
   }

   public File doOpenFileDialog(Component parent, boolean doInsertButton, boolean canInsert)
   {
      return doOpenFileDialog(parent, null, Translator.translate("ClientFileChooser.open"), doInsertButton, canInsert);
   }

   public File doOpenFileDialog(Component parent, File selectedFile)
   {
      return doOpenFileDialog(parent, selectedFile, false, false);
   }

   public File doOpenFileDialog(Component parent, File selectedFile, boolean doInsertButton, boolean canInsert)
   {
      return doOpenFileDialog(parent, selectedFile, Translator.translate("ClientFileChooser.open"), doInsertButton, canInsert);
   }

   public File doOpenFileDialog(Component parent, File selectedFile, String dialogTitle,
                               boolean doInsertButton, boolean canInsert)
   {
      // Reset so an insert from an earlier dialog cannot make insertApproved true for this one.
      didInsert = false;
      // The starting directory becomes a visited entry, so Back can return to it after the user
      // navigates away.
      urlHistoryHelper.addToVisitedList(getCurrentDirectory());
      enableHistoryButtons();
      // Approve is always enabled here; the insert button, when shown, is enabled only if
      // canInsert is true.
      processDoInsertButtonFlag(doInsertButton,true,canInsert);
      // Decided before setFileFilter, because changing whether the accept-all filter is used can
      // change the selected filter.
      setAcceptAllFileFilterUsed(getAllowAcceptAll());
      setFileFilter(getPrimaryFilter());
      // Clears any old selection, then selects the given file or moves into it when it is a
      // directory.
      setInitialFile(selectedFile, null);
      setDialogTitle(dialogTitle);
      setApproveButtonToolTipText(null);

      int answer = showOpenDialog(parent, null);
      if (answer == APPROVE_OPTION)
      {
         // Only an approved choice adds the directory to the recent list; a cancel leaves it
         // unchanged.
         addRecentDirectory(getCurrentDirectory());
         // The parent gets focus back on both paths, so parent must be non-null here even though
         // the dialog itself accepts a null parent.
         parent.requestFocus();
         return getChoice();
      }
      parent.requestFocus();
      return null;
   }

   public File doInsertFileDialog(Component parent)
   {
      return doInsertFileDialog(parent, false);
   }

   public File doInsertFileDialog(Component parent, boolean doInsertButton )
   {
      File file = null;
      didInsert = false;
      urlHistoryHelper.addToVisitedList(getCurrentDirectory());
      enableHistoryButtons();
      // With an insert button the approve button keeps the default text; without one the approve
      // button itself is relabeled as the insert action.
      String approveButtonText = doInsertButton ? null :
                     Translator.translate("ClientFileChooser.approveInsert");
      prepareInsertDialog(doInsertButton);

      int answer = showOpenDialog(parent, approveButtonText);
      if (answer == APPROVE_OPTION)
      {
         addRecentDirectory(getCurrentDirectory());
         file = getChoice();
      }
      // Leaves insert disabled and approve enabled after closing; the next dialog configures both
      // again in any case.
      if (insertButton != null)
      {
          setEnableInsertButton(false);
          setEnableApproveButton(true);
      }
      return file;
   }


   /**
    * Do the things that are necessary depending upon whether an insert
    * button is displayed or not.
    * @param doInsertButton true if an insert button is to be displayed
    * @param enableApprove true if the approve button is to be enabled
    * @param enableInsert true if the insert button is to be enabled
    */
   private void processDoInsertButtonFlag(boolean doInsertButton, boolean enableApprove, boolean enableInsert)
   {
      if (doInsertButton)
      {
         addInsertButton();
         setEnableInsertButton(enableInsert);
         setEnableApproveButton(enableApprove);
      }
      else
      {
         removeInsertButton();
         setEnableApproveButton(true);
      }
   }

   private void prepareInsertDialog(boolean doInsertButton)
   {
      // With an insert button the approve button starts disabled and insert enabled, so insert is
      // the way to confirm; without one the else branch enables approve regardless.
      processDoInsertButtonFlag(doInsertButton,false,true);
      // The insert dialog always offers all files, whatever allowAcceptAllFiles says.
      setAcceptAllFileFilterUsed(true);
      setFileFilter(getPrimaryFilter());
      setInitialFile(null, null);
      setDialogTitle(Translator.translate("ClientFileChooser.insert"));
      setApproveButtonToolTipText(null);
      // A mnemonic is set only when the translations define an access key for the insert label.
      Integer accessKey = Translator.getAccessKey("ClientFileChooser.approveInsert");
      if (accessKey != null)
      {
         setApproveButtonMnemonic(accessKey.intValue());
      }
   }

   /**
    * Set whether the accept all filter is to be enabled
    * @param val
    */
   public void setAllowAcceptAll(boolean val)
   {
      allowAcceptAllFiles = val;
   }

   /**
    * Get whether the accept all filter is enabled
    * @return
    */
   public boolean getAllowAcceptAll()
   {
      return allowAcceptAllFiles;
   }

   /**
    * Set the default filter to use
    * @param filter
    */
   public void setPrimaryFilter(FileFilter filter)
   {
      primaryFilter = filter;
   }

   /**
    * Get the primary filter
    * @return
    */
   public FileFilter getPrimaryFilter()
   {
      return primaryFilter;
   }

   public File doSaveFileDialog(Component parent, File selectedFile, String dialogTitle)
   {
       return doSaveFileDialog(parent, selectedFile, dialogTitle, null);
   }

   public File doSaveFileDialog(Component parent, File selectedFile, String dialogTitle,
                  String defaultName)
   {

      enableHistoryButtons();
      urlHistoryHelper.addToVisitedList(getCurrentDirectory());
      // Save dialogs never show an insert button; removing it also clears didInsert.
      removeInsertButton();
      setAcceptAllFileFilterUsed(getAllowAcceptAll());
      setFileFilter(getPrimaryFilter());
      // A directory given as selectedFile is combined with defaultName, so the name field starts
      // filled in.
      setInitialFile(selectedFile, defaultName);
      setDialogTitle(dialogTitle);
      setApproveButtonToolTipText(null);
      // Goes straight to JFileChooser.showSaveDialog, without the loader-thread wait and window
      // refocus that the open path adds.
      int answer = showSaveDialog(parent);
      if (answer == APPROVE_OPTION)
      {
         addRecentDirectory(getCurrentDirectory());
         return getChoice();
      }
      return null;
   }

   public File doExportFileDialog(Component parent, String defaultName, String dialogTitle)
   {
       // No preselected file, so setInitialFile selects the cleaned default name alone in the
       // current directory.
       return doSaveFileDialog(parent, null /*selectedFile*/, dialogTitle, defaultName);
   }

   /**
    * Checks the choice, with any extension appended, before letting the dialog close. In a save
    * dialog an existing file needs the user to agree to replace it; in any other dialog type a
    * missing file keeps the dialog open without a message. A null choice goes straight to the
    * superclass.
    */
   public void approveSelection()
   {
      File file = getChoice();
      if (file != null)
      {
         // Stores the extended file so getSelectedFile matches what the checks below and the
         // callers see.
         super.setSelectedFile(file);
         if (getDialogType() == JFileChooser.SAVE_DIALOG)
         {
            if (file.exists())
            {
               if (!UIFileUtil.canReplaceQuery(this, file))
                  return;  // can't replace so return now
            }
         }
         else
         {
            if (!file.exists())
               return;  // file it doesnt exist so return now
         }
      }
      super.approveSelection();
   }

   public Component getPreview()
   {
      return (preview ? getAccessory() : null);
   }

   public boolean isPreviewVisible()
   {
      return (preview && getAccessory().isVisible());
   }

   public void setPreviewVisible(boolean visible)
   {
      if (preview)
         getAccessory().setVisible(visible);
   }

   private File getChoice()
   {
      File file = getSelectedFile();
      FileFilter filter = getFileFilter();

      // Only a SimpleFileFilter carries extension data; with any other filter, such as accept-all,
      // the selection is returned unchanged.
      if (filter instanceof SimpleFileFilter && autoAddExtension)
         file = FileUtil.addExtension(file, ((SimpleFileFilter)filter).getFileExtension(),
                                            ((SimpleFileFilter)filter).getFileExtensionList());
      return file;
   }

   public void setInitialFile(File selectedFile, String defaultName)
   {
      // Clears the previous selection first so a file from an earlier dialog cannot stay selected.
      super.setSelectedFile(null);

      if (defaultName != null)
         defaultName = FileUtil.cleanFileName(defaultName);

      // A null file or one with an empty name selects just the default name, or an empty name when
      // there is none.
      if (selectedFile == null || selectedFile.getName().equals(""))
         setSelectedFile(new File(defaultName != null ? defaultName : ""));
      else
      {
         // Only a path that cannot be read is passed through FileUtil.cleanFileName; readable
         // paths keep their exact name.
         if (!selectedFile.canRead())
            selectedFile = FileUtil.cleanFileName(selectedFile);

         // Made absolute so the directory test and any combined path resolve against the working
         // directory.
         selectedFile = selectedFile.getAbsoluteFile();
         // For a directory without a default name the chooser moves into it; with one it selects
         // the name inside it, for example directory out plus report.csv gives out/report.csv.
         if (selectedFile.isDirectory())
         {
            if (defaultName == null)
               setCurrentDirectory(selectedFile);
            else
               setSelectedFile(new File(selectedFile, defaultName));
         }
         else
            setSelectedFile(selectedFile);
      }
   }

   public void setCurrentDirectory(File dir)
   {
      // Created here too, because this override can be reached before the constructor has assigned
      // the helper.
      initURLHelper();
      // Only the outermost call records the visit and refreshes the buttons; a call arriving while
      // one is in progress, such as from a listener fired by the change, is ignored.
      if (!locked)
      {
         try
         {
            locked = true;
            super.setCurrentDirectory(dir);
            if (addToVisitedList)
               urlHistoryHelper.addToVisitedList(dir);
            enableHistoryButtons();
         }
         finally
         {
            // The finally block unlocks even when the superclass call throws, so later directory
            // changes are not blocked.
            locked = false;
         }
      }
   }

   protected void setCurrentDirectory(File dir, boolean addToVisitedList)
   {
      // Passes the flag through a field because the public override takes no such argument; it is
      // reset to true right after.
      this.addToVisitedList = addToVisitedList;
      setCurrentDirectory(dir);
      this.addToVisitedList = true;
   }

   private void initURLHelper()
   {
      if (urlHistoryHelper == null)
         urlHistoryHelper = new URLHistoryHelper();
   }

   public void addRecentDirectory(File dir)
   {
      // A file is replaced by its directory, so the recent list only ever holds directories.
      if (dir.isFile())
         dir = new File(FileUtil.getDirectoryName(dir));
      urlHistoryHelper.addRecentDirectory(dir);
   }

   public void addStaticDirectory(File file, String label, ImageIcon image)
   {
      urlHistoryHelper.addStaticDirectory(file, label, image);
   }

   protected void addRecentDirectoryList(List recentList)
   {
      urlHistoryHelper.addToRecentlyUsedList(recentList);
   }

   public List getRecentDirectories()
   {
      return urlHistoryHelper.getRecentlyUsedPaths();
   }

   protected void enableHistoryButtons()
   {
      // Null checks let this run before addURLTraversalControls has created the buttons.
      if (backButton != null)
         backButton.setEnabled(urlHistoryHelper.hasBackDir());
      if (forwardButton != null)
         forwardButton.setEnabled(urlHistoryHelper.hasForwardDir());
   }

   /**
    * Set static URL background color
    * @param color
    */
   public void  setStaticURLBackgroundColor(Color color)
   {
       // The combo is created in the constructor, so this is valid on any constructed chooser.
       recentlyUsedCombo.setStaticURLBackgroundColor(color);
   }

   /**
    * Set static URL foreground color
    * @param color
    */
   public void  setStaticURLForegroundColor(Color color)
   {
       recentlyUsedCombo.setStaticURLForegroundColor(color);
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
   class MyFileView extends FileView
   {
      public Icon getIcon(File file)
      {
         // The extension is compared with dot-prefixed strings, so FileUtil.getExtension is
         // expected to include the dot.
         String ext  = FileUtil.getExtension(file);
         Icon   icon = null;

         // Directories are tested first, so a folder named like a spreadsheet still gets the
         // folder icon.
         if (file.isDirectory())
            icon = TheIcons.getImage("folder.gif");
         else if (ext.equals(".xls"))
            icon = TheIcons.getImage("excel.gif");
         else if (ext.equals(".xlsx"))
            icon = TheIcons.getImage("excel.gif");
         else if (ext.equals(".sav"))
            icon = TheIcons.getImage("spss.gif");

         // Null for every other file, which lets the look-and-feel draw its default icon.
         return icon;
      }
   }

   /**
    * method to create the checkbox panel to add the selected text
    * to the project liabrary
    * @return check box panel
    */
  public JComponent createLibraryCheckBox()
  {
      // Each call builds a new check box and replaces the field, so getAddToProjectCheckBox
      // returns the one from the latest call.
      JPanel panel = new JPanel(new BorderLayout());

      addToProject = new JCheckBox(Translator.translate("ClientFileChooser.addToProject"));
      addToProject.addActionListener(new ActionListener()
      {
              public void actionPerformed(ActionEvent evt)
              {
              }
      });

      panel.add(addToProject, BorderLayout.CENTER);
      return panel;
  }

 /**
  * create a combo box with the names of the project libraries.
  * The user will be given the options to select which library to
  * add the text from the selected file
  *
  * @return a panel with the combo box in it
  */
  public JComponent createLibraryComboBox(boolean addDefault, ProjectLibrary projLib)
  {
      // The panel uses FlowLayout, so the label and combo are laid out left to right in the order
      // added.
      JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));

      JLabel label = new JLabel(Translator.translate("ClientFileChooser.addToLibrary"));
      label.setBorder(new EmptyBorder(0, 0, 0, 5));
      panel.add(label, BorderLayout.WEST);

      Vector libraries = LibraryUtilities.getProjectLibrariesByName(mainTextMiningPanel);
      // The default entry uses the same translated text as the initial selectedLibraryName, so
      // choosing it reads back as that label.
      if(addDefault)
         libraries.insertElementAt(Translator.translate("ClientFileChooser.default"), 0);

      addToLibrary = new JComboBox(libraries);
      // The project library is preselected only without a default entry; otherwise the combo
      // starts on its first item.
      if (!addDefault && projLib != null)
          addToLibrary.setSelectedItem(projLib.getLibraryName());
      // Read at once so getSelectedLibraryName is right even if the user never changes the
      // selection; it is null when the list is empty.
      selectedLibraryName = (String)addToLibrary.getSelectedItem();

      addToLibrary.addActionListener( new ActionListener()
      {
              public void actionPerformed(ActionEvent evt)
              {
                  selectedLibraryName = (String)addToLibrary.getSelectedItem();
              }
      });

      panel.add(addToLibrary, BorderLayout.CENTER);

      return panel;
  }

 /**
  * Moves the accessory panel so that it appears below the file list
  * inside the file chooser.
  *
  */
  public void relocateAccessoryPanel()
  {
     JComponent centerPanel = null;
     ClientFileChooser clientFileChooser = null;

     // Assumes the installed UI is a BasicFileChooserUI or a subclass of it.
     JPanel accessoryPanel =
              ((BasicFileChooserUI)getUI()).getAccessoryPanel();

     // the accessory panel is placed differently under Java 1.4 than under later versions
     String version = System.getProperty("java.version");
     // Matches only a version string starting with "1.4": "1.4.2" gives index 0 and takes this
     // branch, while "1.6.0" gives -1.
     if(version.indexOf("1.4") == 0)
     {
        // In this branch the accessory panel sits in the center panel; it is removed here and
        // added again on its south side below.
        centerPanel = (JPanel)accessoryPanel.getParent();
        centerPanel.remove(accessoryPanel);
     }
     else
     {
         // In this branch the accessory panel's parent is assumed to be this chooser, and the
         // wrapper around getAccessory() is the part that gets moved.
         clientFileChooser = (ClientFileChooser)accessoryPanel.getParent();
         accessoryPanel = (JPanel)clientFileChooser.getAccessory();
         accessoryPanel = (JPanel)accessoryPanel.getParent();
         clientFileChooser.remove(accessoryPanel);
     }

     accessoryPanel.setBorder(new EmptyBorder(5,0,0,0));

     // Java 1.4. maps the accessory panel to the
     // center panel from where it has to be removed and placed southward

     if(version.indexOf("1.4") == 0)
     {
         centerPanel.add(accessoryPanel, BorderLayout.SOUTH);

          // enlarge the preferred height of the chooser to fit the accessory panel

          Dimension d = getPreferredSize();
          int accessoryHeight = accessoryPanel.getPreferredSize().height;
          int vgap = ((BorderLayout)centerPanel.getLayout()).getVgap();

          // Grows the preferred height by the accessory height plus the layout's vertical gap, for
          // example 30 and 5 add 35 pixels.
          d.height += (accessoryHeight+vgap);
          setPreferredSize(d);
     }
     else
         ((JPanel)clientFileChooser.getComponent(1)).add(accessoryPanel,BorderLayout.SOUTH);
  }

  public void hideTypeComponent()
   {
      Component child;

      // the Type and Name panels are located differently under Java 1.4
      // than under later versions
      String version = System.getProperty("java.version");
      // Both branches run the same steps on different children: the third row is hidden when it
      // starts with a label, and the first row's leading label is renamed to the folder-name text;
      // each row must have at least one child.
      if(version.indexOf("1.4") == 0)
      {
        Component c = getComponent(2);
        child = ((Container)c).getComponent(2);
        Component[] allComp = ((Container)child).getComponents();

        if(allComp[0] instanceof JLabel)
             child.setVisible(false);

        child = ((Container)c).getComponent(0);
        allComp = ((Container)child).getComponents();

        if(allComp[0] instanceof JLabel)
            ((JLabel)allComp[0]).setText( Translator.translate("ClientFileChooser.FolderName"));
      }
      else
      {
          Component c = getComponent(3);
         child = ((Container)c).getComponent(2);
         Component[] allComp = ((Container)child).getComponents();

         if(allComp[0] instanceof JLabel)
             child.setVisible(false);

         child = ((Container)c).getComponent(0);
         allComp = ((Container)child).getComponents();

         if(allComp[0] instanceof JLabel)
            ((JLabel)allComp[0]).setText( Translator.translate("ClientFileChooser.FolderName"));
      }
   }

  /**
   * Returns the selectedLibraryName.
   * @return String
   */
  public String getSelectedLibraryName()
  {
        // Holds the default label until a library combo has been created.
        return selectedLibraryName;
  }


 /**
  * Returns the addToProject JCheckBox
  * @return AddToProject JCehckBox
  */
  public JCheckBox getAddToProjectCheckBox()
  {
    // Null until createLibraryCheckBox has been called.
    return addToProject;
  }

}
