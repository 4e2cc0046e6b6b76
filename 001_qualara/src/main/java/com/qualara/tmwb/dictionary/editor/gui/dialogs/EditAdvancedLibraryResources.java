package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
public class EditAdvancedLibraryResources extends EditConfigFilesPanel
{
  /**
   * combo box for patterns
   */
  private JComboBox patterns = new JComboBox();
  /**
   * current pattern object selected
   */
  private ProjectPatterns currentPattern = null;
  /**
   * last library selected
   */
  private ProjectLibrary lastLibrary = null;
  /**
   * the current user object selected
   */
  private EditConfigFilesPanel.UserObject currentUserObject = null;
  /**
   * the action listener for patterns combo box
   */
  private PatternsActionListener patternsActionListener = null;
  /**
   * main text mining panel
   */
  private MainTextMiningPanel mainTextMiningPanel;
  /**
   * flag indicating if any edits of TLA data have occurred
   */
  private boolean anyTextChanged = false;

  /**
   * Creates new form AdvancedLibraryResources
   */
  public EditAdvancedLibraryResources(Project project,
                                      MainTextMiningPanel mainTextMiningPanel)
  {
    super(project, Translator.translate("EditAdvancedLibraryResources"),
                                         mainTextMiningPanel);
    this.mainTextMiningPanel = mainTextMiningPanel;
    initComponents();
    populateComboBoxes();
    setModel();
    addListeners();
    // With the root hidden, row 0 is the library node and row 1 is its first child. Selecting row
    // 1 opens the pattern text directly instead of the empty library level.
    treeList.setSelectionRow(1);
    TreePath path = treeList.getPathForRow(1);
    if (path != null)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      lastLibrary = getLibraryFromPath(node);
    }
  }
  
  /**
   * Init the components.
   *
   */
  private void initComponents()
  {
    JPanel comboBoxPanel = new JPanel(new GridLayout(0,1,2,2));
    comboBoxPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));
    comboBoxPanel.add(new JLabel(Translator.translate("UseTextLinkAnalysisPatternsFrom")));
    comboBoxPanel.add(patterns);
    treePanel.add(comboBoxPanel, BorderLayout.NORTH);
  }

  /**
   * Sets the model.
   *
   */
  private void setModel()
  {
    treeList.setModel(new DefaultTreeModel(createTreeNode()));
    treeList.setRootVisible(false);
    treeList.setShowsRootHandles(true);
    // Row 0 is the library node, which shows empty text. The constructor and combo listener then
    // move the selection to row 1.
    treeList.setSelectionRow(0);
    TreeUtilities.fullyExpandAll(treeList);
  }

  /**
   * Sets the project
   *
   * @param project the Project
   */
  public void setProject(Project project)
  {
    this.project = project;
  }

  /**
   * Selects the library to be edited.
   *
   * @param libraryName the name of the library
   */
  public void selectTree(String libraryName)
  {
    TreePath path = TreeUtilities.getTreePathFromGenericText(treeList, libraryName);
    if (path != null)
    {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
      DefaultMutableTreeNode childNode = (DefaultMutableTreeNode)node.getFirstChild();
      treeList.expandPath(path);
      treeList.clearSelection();
      treeList.addSelectionPath(TreeUtilities.getPath(childNode));
    }
  }

  /**
   * Populates the Combo Boxes based on what is in the project.
   *
   */
  public void populateComboBoxes()
  {
    // Removing all items would otherwise fire an action event for each change while the list is
    // rebuilt.
    removeComboBoxListeners();
    patterns.removeAllItems();

    HashMap libHashMap = new HashMap();
    ArrayList libList = new ArrayList();
    boolean hasTLALibrary = false;
    patterns.addItem(Translator.translate("EditAdvancedLibraryResources.none"));
    Vector libraries = project.getLibraries();
    for (int i = 0; i < libraries.size(); i++)
    {
      ProjectLibrary projLib = (ProjectLibrary)libraries.get(i);
      if (projLib.isSelected())
      {
        Vector p = projLib.getLibraryPatterns();
        if (p.size() > 0)
        {
          // Only the element at index 1 is tested for pattern data, so a library with exactly one
          // pattern counts as having none. A library whose second pattern is non-empty counts as having text
          // link analysis data and may become the extraction default.
          if (p.size() > 1 && ((ProjectPatterns)p.get(1)).getPatternData().length() > 0)
          {
            libHashMap.put(projLib.getLibraryName(), Boolean.TRUE);
            hasTLALibrary = true;
          }
          else
            libHashMap.put(projLib.getLibraryName(), Boolean.FALSE);
          // Every selected library with at least one pattern is listed in the combo box, whether
          // or not it has text link analysis data.
          libList.add(projLib.getLibraryName());
          patterns.addItem(projLib.getLibraryName());
        }
      }
    }
    String libName = null;
    if (hasTLALibrary) // a library has TLA data
    {
      String firstTLALibrary = null;
      // The list keeps project order, so the first library found with data is the one chosen.
      // Later matches are skipped because firstTLALibrary is already set.
      for (int i = 0; i < libList.size(); i++)
      {
        libName = (String)libList.get(i);
        boolean isTLA = ((Boolean)libHashMap.get(libName)).booleanValue();
        if (isTLA && firstTLALibrary == null) // remember the first TLA library
          firstTLALibrary = libName;
      }
      if (firstTLALibrary != null) // if a TLA library, set TLA library for project
        project.setPatternForExtraction(firstTLALibrary);  // set first library found as what to extract
    }
    else // no TLA data at all so set to translatable string of none selected
      project.setPatternForExtraction("EditAdvancedLibraryResources.none");
    // Listeners were removed at the start of this method, so this selection and the item rebuild
    // do not fire the patterns action listener. The tree is rebuilt explicitly below instead.
    patterns.setSelectedItem(project.getPatternForExtraction());
    addComboBoxListeners();
    setModel();
  }

  /**
   * Does anything it needs to do before dialog closes
   *
   */
  @Override
  public void closeDialog()
  {
    TreePath path = treeList.getSelectionPath();
    DefaultMutableTreeNode node = null;
    if (path != null)
    {
      node = (DefaultMutableTreeNode)treeList.getSelectionPath().getLastPathComponent();
      if (node.getUserObject() instanceof EditConfigFilesPanel.UserObject)
      {
        EditConfigFilesPanel.UserObject userObject = (EditConfigFilesPanel.UserObject) node.getUserObject();
        userObject.setCaretPosition(textcomp.getCaretPosition());
      }
    }
    // Text is only written back when the current edit is unsaved, a node is selected and something
    // was loaded or changed during this session.
    if (textChanged && currentPattern != null && node != null &&
                                                anyTextChanged)
    {
      currentPattern.setPatternData(textcomp.getText());
      project.setModified(true);
      ProjectLibrary library = getLibraryFromPath(node);
      if (library != null)
      {
        library.setModified(true);
        // The event id 20 is passed through as is to notify listeners that the library data
        // changed.
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(20,
                                                    "", this, null));
      }
    }
  }

  /**
   * Resets the selected pattern data to the current working library values.
   * 
   */
  private void resetToOriginal()
  {
    //get the type of data that this is by looking at the node in the tree
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeList.getSelectionPath().getLastPathComponent();
    ProjectLibrary library = getLibraryFromPath(node);
    short type = 0;
    Object userObject = node.getUserObject();
    if (userObject instanceof EditConfigFilesPanel.UserObject)
    {
      EditConfigFilesPanel.UserObject uo = (EditConfigFilesPanel.UserObject)userObject;
      if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts")))
        type = ProjectPatterns.Dynamic_Part_of_Speech;
      else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis")))
        type = ProjectPatterns.Pattern_Matcher;
      else
        type = 2;

      if (library != null)
      {
        // The empty owner argument requests the current working library text. resetToPublished
        // passes the library owner instead to get the published text.
        String text = LibraryUtilities.getLibraryPatternText(mainTextMiningPanel, library.getLibraryName(),
                                                             "", type);
        // A null result leaves both the pattern and the editor untouched.
        if (text != null)
        {
          // replace the data in the pattern and also the panel
          currentPattern.setPatternData(text);
          textcomp.setText(text);
          textcomp.setCaretPosition(0);
          project.setModified(true);
          library.setModified(true);
          anyTextChanged = true;
          resetUndoManager();
          resetButtons(false);
          textChanged = false;
        }
      }
    }
  }

  /**
   * Resets all pattern data of the library to the current working values.
   * 
   */
  private void resetAllToOriginal()
  {
    //get the type of data that this is by looking at the node in the tree
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeList.getSelectionPath().getLastPathComponent();
    ProjectLibrary library = getLibraryFromPath(node);
    short type = 0;
    short showing = 0;
    Object userObject = node.getUserObject();
    if (userObject instanceof EditConfigFilesPanel.UserObject)
    {
      EditConfigFilesPanel.UserObject uo = (EditConfigFilesPanel.UserObject)userObject;
      if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts")))
        showing = ProjectPatterns.Dynamic_Part_of_Speech;
      else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis")))
        showing = ProjectPatterns.Pattern_Matcher;
      else
        showing = 2;

      // now reset every pattern data in the library
      for (int i = 0; i < 3; i++)
      {
        switch (i)
        {
          case 0:
            type = ProjectPatterns.Dynamic_Part_of_Speech;
            break;
          case 1:
            type = ProjectPatterns.Pattern_Matcher;
            break;
          case 2:
            type = 2;
            break;
          default:
            break;
        }
        if (library != null)
        {
          String text = LibraryUtilities.getLibraryPatternText(mainTextMiningPanel, library.getLibraryName(),
                                                             "", type);
          if (text != null)
          {
            // replace the data in the pattern and also any pattern data in memory
            ProjectPatterns p = getPatternData(library, type);
            p.setPatternData(text);
            if (showing == type)
            {
              currentPattern.setPatternData(text);
              textcomp.setText(text);
              textcomp.setCaretPosition(0);
              project.setModified(true);
              library.setModified(true);
              anyTextChanged = true;
              resetUndoManager();
              resetButtons(false);
              textChanged = false;
            }
          }
        }
      }
    }
  }

  /**
   * Resets the selected pattern data to the original published library values.
   * 
   */
  private void resetToPublished()
  {
    //get the type of data that this is by looking at the node in the tree
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)treeList.getSelectionPath().getLastPathComponent();
    ProjectLibrary library = getLibraryFromPath(node);
    short type = 0;
    Object userObject = node.getUserObject();
    if (userObject instanceof EditConfigFilesPanel.UserObject)
    {
      EditConfigFilesPanel.UserObject uo = (EditConfigFilesPanel.UserObject)userObject;
      if (uo.toString().equalsIgnoreCase(Translator.translate("DynamicParts")))
        type = ProjectPatterns.Dynamic_Part_of_Speech;
      else if (uo.toString().equalsIgnoreCase(Translator.translate("TextLinkAnalysis")))
        type = ProjectPatterns.Pattern_Matcher;
      else
        type = 2;

      if (library != null)
      {
        String text = LibraryUtilities.getLibraryPatternText(mainTextMiningPanel, library.getLibraryName(),
                                                             library.getLibraryOwner(), type);
        if (text != null)
        {
          // replace the data in the pattern and also the panel
          currentPattern.setPatternData(text);
          textcomp.setText(text);
          textcomp.setCaretPosition(0);
          project.setModified(true);
          library.setModified(true);
          resetUndoManager();
          resetButtons(false);
          textChanged = false;
          anyTextChanged = true;
        }
      }
    }
  }

  @Override
  public boolean resetData(int index)
  {
    // Only indexes 2, 5 and 6 do anything. Every index still returns true.
    switch (index)
    {
      case 2:
        resetToOriginal();
        break;
      case 5:
        resetAllToOriginal();
        break;
      case 6:
        resetToPublished();
        break;
      default:
        break;
    }
    return true;
  }


  /**
   * Creates the tree node.
   *
   * @return the root node
   */
  private TreeNode createTreeNode()
  {
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    String patternName = (String)patterns.getSelectedItem();

    // When nothing is chosen, an empty root is returned. With the root hidden, the tree then shows
    // no rows and row 1 has no path.
    if (patternName.equalsIgnoreCase(Translator.translate("None")))
      return root;

    Vector libraries = project.getLibraries();
    for (int i = 0; i < libraries.size(); i++)
    {
      ProjectLibrary projLib = (ProjectLibrary)libraries.get(i);
      if (projLib.getLibraryName().equalsIgnoreCase(patternName))
      {
        DefaultMutableTreeNode mainNode = new DefaultMutableTreeNode(projLib.getLibraryName());
        // This repeats the enclosing test, so every matching library gets exactly one child node,
        // the text link analysis entry.
        if (projLib.getLibraryName().equalsIgnoreCase(patternName))
        {
          DefaultMutableTreeNode textNode = new DefaultMutableTreeNode(Translator.translate("TextLinkAnalysis"));
          // The user object's file name is the translated "TextLinkAnalysis" label.
          // treeValueChanged compares against that label to pick the Pattern_Matcher pattern.
          EditConfigFilesPanel.UserObject userObject = new EditConfigFilesPanel.UserObject(Translator.translate("TextLinkAnalysis"),
                                             Translator.translate("TextLinkAnalysis"),
                                             0);
          textNode.setUserObject(userObject);
          mainNode.add(textNode);
        }
        root.add(mainNode);
      }
    }
    return root;
  }

  /**
   * Handles value changed by a valueChanged event. Selects the correct task
   * to perform
   *
   * @param path the selected path, or null to use the current selection
   */
  public void treeValueChanged(TreePath path)
  {
    // A null path falls back to the current selection. If nothing is selected either, the next
    // line throws.
    if (path == null)
      path = treeList.getSelectionPath();
    
    DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();

    EditConfigFilesPanel.UserObject userObject = null;
    if (node.getUserObject() instanceof EditConfigFilesPanel.UserObject)
      userObject = (EditConfigFilesPanel.UserObject)node.getUserObject();

    // if there is a current pattern and the text has changed, update the pattern
    if (textChanged && currentPattern != null)
    {
      currentPattern.setPatternData(textcomp.getText());
      project.setModified(true);
      lastLibrary.setModified(true);
      resetUndoManager();
      resetButtons(false);
      textChanged = false;
      anyTextChanged = true;
    }

    // The caret, selection and scroll position of the node being left are stored, so returning to
    // it restores the view.
    if (currentUserObject != null)
    {
      currentUserObject.setCaretPosition(textcomp.getCaretPosition());  // save dynamic parts positions etc.
      currentUserObject.setStartSelectedText(textcomp.getSelectionStart());
      currentUserObject.setEndSelectedText(textcomp.getSelectionEnd());
      int scrollValue = this.getTextScrollPane().getHorizontalScrollBar().getValue();
      currentUserObject.setScrollBarValue(scrollValue);
    }

    // Library nodes have no pattern text. currentUserObject is kept, so the next child selection
    // still saves its view state.
    if (node.getLevel() == 1)  // main level selected
    {
      textcomp.setText("");   // empty text component
      resetUndoManager();
      textChanged = false;
      currentPattern = null;
      return;  // no part of the node of the library selected
    }
    else
      currentUserObject = userObject;

    // lastLibrary is only updated for child nodes, keeping it aligned with currentPattern.
    lastLibrary = getLibraryFromPath(node);

    // userObject is non-null here only because every level 2 node created by createTreeNode
    // carries a UserObject.
    if (userObject.getFileName().equalsIgnoreCase(Translator.translate("DynamicParts")))
    {
      currentPattern = getPatternData(lastLibrary, ProjectPatterns.Dynamic_Part_of_Speech);
    }
    else if (userObject.getFileName().equalsIgnoreCase(Translator.translate("TextLinkAnalysis")))
    {
      currentPattern = getPatternData(lastLibrary, ProjectPatterns.Pattern_Matcher);
    }
    else
      currentPattern = getPatternData(lastLibrary, (short)2);

    if (currentPattern != null)
    {
      textcomp.setText(currentPattern.getPatternData());
      resetUndoManager();
      textcomp.setCaretPosition(Math.min(userObject.getCaretPosition(), textcomp.getDocument().getLength()));  // restore the saved caret position
      // The saved selection is only reapplied when both ends were recorded and the text component
      // has been laid out with a usable width.
      if ((userObject.getStartSelectedText() != -1) &&
          (userObject.getEndSelectedText() != -1) && textcomp.getWidth() > 2)
      {
        textcomp.setSelectionStart(userObject.getStartSelectedText());
        textcomp.setSelectionEnd(userObject.getEndSelectedText());
        textcomp.select(userObject.getStartSelectedText(), userObject.getEndSelectedText());
      }
      textChanged = false;
      anyTextChanged = true;
    }
    else
    {
      textcomp.setText("");   // empty text component
      resetUndoManager();
      textChanged = false;
      // keyboardAction is cleared after each change, so it only suppresses focus for the one
      // selection that set it.
      if (!keyboardAction)
        textcomp.requestFocus();
    }
    keyboardAction = false;
  }

  /**
   * Gets the appropriate pattern from the library if it exists.
   *
   * @param projLib the library to search
   * @param type the pattern type
   * @return the pattern or null
   */
  private ProjectPatterns getPatternData(ProjectLibrary projLib, short type)
  {
    Vector projectPatterns = projLib.getLibraryPatterns();
    if ( projectPatterns != null)
    {
      for (int i = 0; i < projectPatterns.size(); i++)
      {
        ProjectPatterns pattern = (ProjectPatterns)projectPatterns.get(i);
        // The first pattern of the requested type wins. The result is null when the list is null
        // or has no match.
        if (pattern.getPatternType() == type)
          return pattern;
      }
    }
    return null;
  }

  /**
   * Gets the library from the node name.
   *
   * @param node the tree node
   * @return the library
   */
  private ProjectLibrary getLibraryFromPath(DefaultMutableTreeNode node)
  {
    int level = node.getLevel();
    DefaultMutableTreeNode parent = null;
    // Level 2 nodes are pattern entries whose parent holds the library name. Any other node is
    // assumed to be a library node holding the name itself.
    if (level == 2)
      parent = (DefaultMutableTreeNode)node.getParent();
    else
      parent = node;

    return LibraryUtilities.getProjectLibraryName(mainTextMiningPanel,
                                    (String)parent.getUserObject());
  }

  /**
   * Adds the listeners.
   *
   */
  private void addListeners()
  {
    treeList.addTreeSelectionListener(new TreeListSelectionListener());
    addComboBoxListeners();
  }

  /**
   * Adds the combo box listeners.
   * 
   */
  private void addComboBoxListeners()
  {
    // This null check keeps the listener from being added twice. Removal clears the field so it
    // can be added again.
    if (patternsActionListener == null)
    {
      patternsActionListener = new PatternsActionListener();
      patterns.addActionListener(patternsActionListener);
    }
  }

  /**
   * Removes the combo box listeners.
   * 
   */
  private void removeComboBoxListeners()
  {
    if (patternsActionListener != null)
    {
      patterns.removeActionListener(patternsActionListener);
      patternsActionListener = null;
    }
  }

  /**
   * The patterns action listener.
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
  private class PatternsActionListener implements ActionListener
  {
    /**
     * the pattern selection has changed
     */
    @Override
    public void actionPerformed(ActionEvent e)
    {
      // The combo box selection becomes the project's extraction source before the tree is rebuilt
      // from it.
      project.setPatternForExtraction((String)patterns.getSelectedItem());
      setModel();
      treeList.setSelectionRow(1);
      TreePath path = treeList.getPathForRow(1);
      if (path != null)
      {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
        lastLibrary = getLibraryFromPath(node);
      }
      else    // empty treelist results in an empty text table (e.g. no libraries in project)
      {
        textcomp.setText("");   // empty text component
        resetUndoManager();
        textChanged = false;
      }
    }
  }

  /**
   * The tree list selection listener
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor Inc.\r\n\r\n")
  private class TreeListSelectionListener implements TreeSelectionListener
  {
    /**
     * the selection for the tree has changed
     */
    @Override
    public void valueChanged(TreeSelectionEvent evt)
    {
      treeValueChanged(evt.getPath());
    }
  }
}
