package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.border.TitledBorder;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("Licensed Materials - Property of Example Corp.")
public class JTreeBean
    extends JTree
    implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {
  private MainTextMiningPanel mainTextMiningPanel;

  /**
   * Builds a slash-separated path of node names from the root to the selection, or to row 1 when
   * nothing is selected. For nodes named "Root", "Lib" and "Type" the result is "Root/Lib/Type".
   */
  public String getPath() {
    TreePath path = getSelectionPath();
    if (path == null) {
      // Row 1 is the first row under the root. With nothing selected and no row 1, path stays null
      // and getPath() below throws.
      path = getPathForRow(1);
    }
    StringBuffer thePath = new StringBuffer();
    Object[] o = path.getPath();
    for (int i = 0; i < o.length; i++) {
      if ( (o[o.length - 1]) instanceof DefaultMutableTreeNode) {
        NodeData uod = (NodeData) ( (DefaultMutableTreeNode) o[i]).getUserObject();
        if (uod != null) {
          thePath.append(uod.getName() + "/");
        }
      }
    }
    // Drops the trailing "/" added after the last name. This requires at least one named node on
    // the path, or deleteCharAt(-1) throws.
    thePath.deleteCharAt(thePath.length() - 1);
    return thePath.toString();
  }

  public String getSelectedNodeName(TreePath path) {
    if (path == null) {
      return "";
    }
    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    NodeData uod = (NodeData) node.getUserObject();
    if (uod != null) {
      return uod.getName();
    }
    return "";
  }

  /**
   * A null typeNode refreshes the tooltips of every type node in the whole tree, starting from row
   * 0 (the root). A non-null node refreshes only itself, and only when it holds a TypeNodeData.
   */
  private void updateTypeToolTips(DefaultMutableTreeNode typeNode) {
    if (typeNode == null) {
      TreePath path = getPathForRow(0);
      DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
          getLastPathComponent();
      Enumeration e = x.breadthFirstEnumeration();
      while (e.hasMoreElements()) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
        NodeData nodeData = (NodeData) node.getUserObject();
        if (node.getUserObject() instanceof TypeNodeData) {
          Vector theNodeVector = ( (TypeNodeData) nodeData).getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            String s = Utils.getToolTipFromTerm(theNodeVector);
            // A tooltip of length 0 or 1 is ignored, so the node keeps its previous tooltip.
            if (s.length() > 1) {
              nodeData.setToolTip(s);
            }
          }
        }
      }
    }
    else if (typeNode.getUserObject() instanceof TypeNodeData) {
      TypeNodeData nodeData = (TypeNodeData) typeNode.getUserObject();
      Vector theNodeVector = nodeData.getVector(mainTextMiningPanel);
      if (theNodeVector != null) {
        String s = Utils.getToolTipFromTerm(theNodeVector);
        if (s.length() > 1) {
          nodeData.setToolTip(s);
        }
      }
    }
  }

  /**
   * Update the detail table using the current selection in the tree.
   * @param updateSortParams set it to true when the tree is updating because
   *                         of user navigation. When it is set to false the
   *                         table will not be sorted.
   */
  public void updateDetailTable(boolean updateSortParams) {
    // Any cell edit in progress is finished first, so the table rebuild below does not drop it.
    mainTextMiningPanel.getDictDetailTable().finishEdit();
    //get the selection from the tree
    TreePath path = getSelectionPath();
    //if null, use the first row below the root
    if (path == null) {
      path = getPathForRow(1);
    }
    Vector vRows = new Vector();
    StringBuffer thePath = null; //keeps track of the selected node
    //if path is not null, the tree path and columns with values are created
    if (path != null) {
      mainTextMiningPanel.setHighlightString(this.getSelectedNodeName(path));
      thePath = getTitlePath(path);
      vRows = buildDataForTable(path); //get the information for terms in the tree
    }

    // A blank row bound to no type node is always put at index 0, even when the tree has no rows.
    // The table therefore never becomes empty.
    TermTableRow ttRow = new TermTableRow(mainTextMiningPanel, null);
    vRows.add(0, ttRow);
    //now transfer this information to the table model
    JTableBean table = (JTableBean) mainTextMiningPanel.getDictDetailTable();
    DetailTableModel theTableModel = (DetailTableModel)
        mainTextMiningPanel.getDictDetailTable().getModel();
    theTableModel.updateDataVector(vRows);
    table.setComboBoxForTypes();
    // Only the Japanese editor has the substitution table, so its type combo box is refreshed only
    // there.
    if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
      JTableSubstitutionBean subTable = (JTableSubstitutionBean)
          mainTextMiningPanel.getSubstitutionTable();
      subTable.setComboBoxForTypes();
    }
    //this next line should not hang on to references to the entire tree, only a string
    if (thePath != null) {
      TitledBorder border = (TitledBorder) mainTextMiningPanel.
          getDictDetailPanel().getBorder();
      // The panel title shows the path only in editor-only mode. Only the String is handed to the
      // border, not the TreePath.
      if (mainTextMiningPanel.isEditorOnly()) {
        border.setTitle(thePath.toString());
      }
    }
    if (updateSortParams) {
      mainTextMiningPanel.getDictDetailTable().sortCurrentColumn();
    }
    table.resizeAndRepaintTable();
    mainTextMiningPanel.repaint();
  }

  /**
   * Collects rows whose emotion type has the same name as senseType, compared ignoring case. It
   * scans every non-sense type under path and then the library's empty type node. Nodes under path
   * must hold NodeData user objects.
   */
  private Vector buildDataForTableOfSenseType(TreePath path,
                                              ProjType senseType) {
    Vector vRows = new Vector();
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    Enumeration e = x.breadthFirstEnumeration();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      if (node.getUserObject() instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) nodeData;
        if (!typeNodeData.getType().isSense()) {
          Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
              TermTableRow ttr = (TermTableRow) theNodeVector.elementAt(j1);
              TypeNodeData emotionTypeNodeData = (TypeNodeData)
                  ttr.getEmotionTypeNode().getUserObject();
              if (emotionTypeNodeData.getType().getTypeName().
                  equalsIgnoreCase(senseType.getTypeName())) {
                vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
              }
            }
          }
        }
      }
    }
    ProjectLibrary projLib = senseType.getLibrary();
    // This lookup adds rows not yet filed under any type that still carry this emotion type.
    TypeNodeData typeNodeData = getEmptyTypeNode(projLib);
    Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
    if (theNodeVector != null) {
      for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
        TermTableRow ttr = (TermTableRow) theNodeVector.elementAt(j1);
        TypeNodeData emotionTypeNodeData = (TypeNodeData)
            ttr.getEmotionTypeNode().getUserObject();
        if (emotionTypeNodeData.getType().getTypeName().
            equalsIgnoreCase(senseType.getTypeName())) {
          vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
        }
      }
    }
    return vRows;
  }

  /**
   * Gathers the rows of every selected type node in the subtree under path, in breadth-first
   * order. Unselected nodes are skipped, but their children are still visited.
   */
  private Vector buildDataForTable(TreePath path) {
    Vector vRows = new Vector();
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.
        getLastPathComponent();
    Enumeration e = x.breadthFirstEnumeration();
    Vector vLibraries = new Vector();
    while (e.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      // A node whose user object is null throws here. Every node in the subtree must hold
      // NodeData.
      if (!nodeData.isSelected()) {
        continue;
      }
      if (node.getUserObject() instanceof TypeNodeData) {
        Vector theNodeVector = ( (TypeNodeData) nodeData).
            getVector(mainTextMiningPanel);
        if (theNodeVector != null) {
          for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
            vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
          }
        }
      }
      else if (node.getUserObject() instanceof LibraryNodeData) {
        vLibraries.add( ( (NodeData) nodeData).getLibrary());
        // Sense counts are recalculated for every selected library reached, before its empty rows
        // are appended.
        calculateSenseCount( ( (NodeData) nodeData).getLibrary());
      }
    }

    // This code adds emtpy terms for the type nodes
    if (vLibraries.size() == 0) {
      //at this point, this should actually be a sense or user emotion type
      if (x.getUserObject() instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) x.getUserObject();
        if (typeNodeData.getType().isSense()) {
          TreePath newPath = path.getParentPath();
          vRows = buildDataForTableOfSenseType(newPath,
                                               typeNodeData.getType());
        }
      }
    }
    else { //add the empty rows to the vector
      // Empty rows are appended once per selected library, after all typed rows.
      for (int jj = 0; jj < vLibraries.size(); jj++) {
        ProjectLibrary projLib = (ProjectLibrary) vLibraries.elementAt(jj);
        TypeNodeData typeNodeData = getEmptyTypeNode(projLib);
        if (typeNodeData != null) {
          Vector theNodeVector = typeNodeData.getVector(mainTextMiningPanel);
          if (theNodeVector != null) {
            for (int j1 = 0; j1 < theNodeVector.size(); j1++) {
              vRows.add( (TermTableRow) theNodeVector.elementAt(j1));
            }
          }
        }
      }
    }
    return vRows;
  } //end buildDataForTable

  private StringBuffer getTitlePath(TreePath path) {
    StringBuffer thePath = new StringBuffer();
    Object[] o = path.getPath();
    for (int i = 0; i < o.length; i++) {
      if ( (o[o.length - 1]) instanceof DefaultMutableTreeNode) {
        NodeData uod = (NodeData) ( (DefaultMutableTreeNode) o[i]).getUserObject();
        if (uod != null) {
          thePath.append(uod.getName() + "/");
        }
      }
    }
    thePath.deleteCharAt(thePath.length() - 1);
    return thePath;
  }

  /**
   * Returns the name of the selected node, or of the first row below the
   * root when nothing or the root is selected.
   */
  public String getSelectedNode() {
    TreePath path = getSelectionPath();
    if (path == null) {
      path = getPathForRow(1);
      return path.getLastPathComponent().toString();
    }
    else if (this.getRowForPath(path) == 0) {
      path = getPathForRow(1);
      return path.getLastPathComponent().toString();
    }
    else {
      return path.getLastPathComponent().toString();
    }
  }

  /**
   * Removes the terms held by the undo record and records the opposite operation.
   * @param typeUndo the undo record holding the terms
   * @param undoType either "redo" or "undo" depending on whether the operation was an undo or redo
   */
  public void undoAddTerms(TypeUndo typeUndo, String undoType) {
    Vector v = typeUndo.getTerms();
    deleteTermsFromType(v, false);
    mainTextMiningPanel.getDictDetailTable().deleteRowsFromTermHashTable(v);
    if (undoType.equals("redo")) {
      mainTextMiningPanel.getRedoUndo().putUndo(this, "addTerm", typeUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
    else {
      mainTextMiningPanel.getRedoUndo().putRedo(this, "addTerm", typeUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    }
    updateDetailTable(true);
  }

  /**
   * Take the undo record and add the terms, update the tree and notify the table data changed
   * @param typeUndo the undo record holding the terms
   * @param undoType either "redo" or "undo" depending on whether the operation was an undo or redo
   */
  public void redoAddTerm(TypeUndo typeUndo, String undoType) {
    // Terms that turn out to be duplicates while being re-added are collected here and reported
    // together in one modal dialog.
    ArrayList termDuplicateList = new ArrayList();

    Vector v = typeUndo.getTerms();
    // The table is used as a set keyed by type node, so each changed type node is refreshed once
    // however many terms it received.
    Hashtable libHashTable = new Hashtable();
    for (int i = 0; i < v.size(); i++) {
      TermTableRow termTableRow = (TermTableRow) v.get(i);
      addRowOfDataToNode(termTableRow, termTableRow.getTypeNode(), -1,
                         false, termDuplicateList);
      libHashTable.put(termTableRow.getTypeNode(), termTableRow.getTypeNode());
      mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termTableRow.
          getTerm(), termTableRow.getTerm().getType());
    }

    if (termDuplicateList.size() > 0) {
      Frame parent = Utils.getFrame(this);
      DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
          parent, true, mainTextMiningPanel.getProject(),
          (String[]) termDuplicateList.toArray(new String[termDuplicateList.
          size()]), mainTextMiningPanel);
      Point p = Utils.getCenterLocation(theDialog,
                                        this.getToolkit().getScreenSize());
      theDialog.setLocation(p);
      theDialog.setVisible(true);
    }

    Enumeration it = libHashTable.elements();
    while (it.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) it.nextElement();
      TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
      ProjectLibrary library = nodeData.getType().getLibrary();
      updateEventAndToolTips(node, library);
    }

    // The reverse of re-adding is "removeTerms". It goes on the undo stack after a redo and on the
    // redo stack after an undo.
    if (undoType.equals("redo")) {
      mainTextMiningPanel.getRedoUndo().putUndo(this, "removeTerms", typeUndo);
      mainTextMiningPanel.setMenuUndoButton(true);
    }
    else {
      mainTextMiningPanel.getRedoUndo().putRedo(this, "removeTerms", typeUndo);
      mainTextMiningPanel.setMenuRedoButton(true);
    }
    updateDetailTable(true);
  }

  /**
   * Moves the term table rows to a new type node
   * @param termTableRow the array of term table rows to move
   * @param newTypeNode the destination node
   * @return boolean false if a term was rejected as unrecognized, true otherwise
   */
  public boolean moveTerm(TermTableRow[] termTableRow,
                          DefaultMutableTreeNode newTypeNode) {
    boolean duplicateTerms = false;
    ArrayList termList = new ArrayList();
    Vector vUndo = new Vector();
    Vector librariesChanged = new Vector();
    assert (newTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
    // Each row is handled on its own. A row already present in the destination type is skipped
    // with a warning, and the other rows still move.
    for (int i = 0; i < termTableRow.length; i++) {
      Object[] undoData = new Object[2];
      assert (termTableRow[i].getTypeNode() instanceof DefaultMutableTreeNode);
      DefaultMutableTreeNode oldTypeNode = termTableRow[i].getTypeNode();
      assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
      TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
      ProjectLibrary lib1 = oldTypeNodeData.getType().getLibrary();
      ProjectLibrary lib2 = newTypeNodeData.getType().getLibrary();
      if (checkDupTermSameType(termTableRow[i].getTerm().getTerm(),
                               newTypeNodeData.getType())) {
        Frame parent = Utils.getFrame(this);
        JOptionPane.showMessageDialog(parent,
                                      Translator.translate(
            "JTreeBean.DuplicatesNotAllowedInSameType") + "\"" +
                                      termTableRow[i].elementAt(0) + "\"",
                                      Translator.translate("WarningDuplicateTerm"),
                                      JOptionPane.WARNING_MESSAGE);
      }
      else {
        // In Japanese mode, any destination other than the " " type must recognise the term. A
        // rejected term ends the method at once, returning false. Rows moved before it stay moved,
        // no library events fire, and no undo record is stored.
        if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") &&
            !newTypeNodeData.getType().getTypeName().equalsIgnoreCase(" ")) {
          Vector<ProjSensoPos> senzoposes = termTableRow[i].getTerm().
              getLibrary().getSensoPos(newTypeNodeData.getType().getTypeName(),
                                       termTableRow[i].getTerm().getTerm(),
                                       termTableRow[i].getTerm().getKana());
          if (senzoposes == null || senzoposes.firstElement() == null) {
            Frame parent = Utils.getFrame(this);
            JOptionPane.showMessageDialog(parent,
                                          Translator.translate(
                "JTreeBean.UnrecognizedAsVerb") + "\"" + termTableRow[i].
                                          elementAt(0) + "\"",
                                          Translator.translate(
                "WarningUnrecognizedAsVerb"), JOptionPane.WARNING_MESSAGE);
            return false;
          }
        }
        // Order: the database changes first, then the row leaves the old vector and is put at
        // index 0 of the new one. Both types then rebuild their data vectors.
        DBUtils.changeTermType(termTableRow[i].getTerm(),
                               newTypeNodeData.getType());
        oldTypeNodeData.getVector(mainTextMiningPanel).
            remove(termTableRow[i]);
        termTableRow[i].setTypeNode(newTypeNode);
        newTypeNodeData.getVector(mainTextMiningPanel).add(0, termTableRow[i]);
        newTypeNodeData.initDataVector();
        oldTypeNodeData.initDataVector();
        if (isDuplicateTerms(termTableRow[i])) {
          duplicateTerms = true; //this does not remove duplicate terms
          // A duplicate of another type is kept but marked forced. All such terms are listed in a
          // single dialog after the loop.
          termTableRow[i].getTerm().setForced(true);
          termList.add(termTableRow[i].getTerm().getTerm());
        }
        // Each undo entry is {row, old type node}. undoMoveTerm reads it in this layout.
        undoData[0] = termTableRow[i];
        undoData[1] = oldTypeNode;
        vUndo.add(undoData);
        mainTextMiningPanel.getDictDetailTable().addTermToHashTable(
            termTableRow[i].getTerm(), termTableRow[i].getTerm().getType());
        // Each library is listed once, so a move within one library fires a single change event.
        if (!librariesChanged.contains(lib1)) {
          librariesChanged.add(lib1);
        }
        if (!librariesChanged.contains(lib2)) {
          librariesChanged.add(lib2);
        }
      }
    }
    if (duplicateTerms) {
      Frame parent = Utils.getFrame(this);
      DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
          parent, true, mainTextMiningPanel.getProject(),
          (String[]) termList.toArray(new String[termList.size()]),
          mainTextMiningPanel);
      Point p = Utils.getCenterLocation(theDialog,
                                        this.getToolkit().getScreenSize());
      theDialog.setLocation(p);
      theDialog.setVisible(true);
    }
    for (int i = 0; i < librariesChanged.size(); i++) {
      mainTextMiningPanel.fireLibraryChangedEvent(
          new LibraryChangedEvent(this, (ProjectLibrary) librariesChanged.get(i)));
    }
    updateTypeToolTips(null);
    // A new move clears the redo stack. This happens even when every row was skipped and the undo
    // record is empty.
    mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
    return true;
  }

  /**
   * Moves the term table row parameter to a new type node
   * @param termTableRow the term table row to move
   * @param newTypeNode the destination node
   * @return boolean true if the move was done, false if the term already exists in the destination type
   */
  public boolean moveTerm(TermTableRow termTableRow,
                          DefaultMutableTreeNode newTypeNode) {
    Vector vUndo = new Vector();
    assert (newTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
    Object[] undoData = new Object[2];
    assert (termTableRow.getTypeNode() instanceof DefaultMutableTreeNode);
    DefaultMutableTreeNode oldTypeNode = termTableRow.getTypeNode();
    assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
    TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
    ProjectLibrary lib1 = oldTypeNodeData.getType().getLibrary();
    ProjectLibrary lib2 = newTypeNodeData.getType().getLibrary();
    if (checkDupTermSameType(termTableRow.getTerm().getTerm(),
                             newTypeNodeData.getType())) {
      Frame parent = Utils.getFrame(this);
      JOptionPane.showMessageDialog(parent,
                                    Translator.translate(
          "JTreeBean.DuplicatesNotAllowedInSameType") + "\"" +
                                    termTableRow.elementAt(0) + "\"",
                                    Translator.translate("WarningDuplicateTerm"),
                                    JOptionPane.WARNING_MESSAGE);
      return false;
    }
    else {
      DBUtils.changeTermType(termTableRow.getTerm(),
                             newTypeNodeData.getType());
      oldTypeNodeData.getVector(mainTextMiningPanel).remove(termTableRow);
      termTableRow.setTypeNode(newTypeNode);
      newTypeNodeData.getVector(mainTextMiningPanel).add(0, termTableRow);
      newTypeNodeData.initDataVector();
      oldTypeNodeData.initDataVector();
      // The duplicate dialog is shown right away for this single term.
      if (isDuplicateTerms(termTableRow)) {
        termTableRow.getTerm().setForced(true); //this does not remove duplicate terms
        Frame parent = Utils.getFrame(this);
        String[] terms = {
            termTableRow.getTerm().getTerm()
        };
        DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
            parent, true, mainTextMiningPanel.getProject(), terms,
            mainTextMiningPanel);
        Point p = Utils.getCenterLocation(theDialog,
                                          this.getToolkit().getScreenSize());
        theDialog.setLocation(p);
        theDialog.setVisible(true);
      }
      undoData[0] = termTableRow;
      undoData[1] = oldTypeNode;
      vUndo.add(undoData);
    }
    // This hashtable update and the two events run only after a successful move, because the
    // duplicate branch has already returned. When both types are in the same library, that library
    // is notified twice.
    mainTextMiningPanel.getDictDetailTable().addTermToHashTable(termTableRow.
        getTerm(), termTableRow.getTerm().getType());
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
        lib1));
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
        lib2));
    updateTypeToolTips(null);
    mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
    return true;
  }

  /**
   *  Take the vector of undo and move the terms back to their original location, putting this on the redo stack
   *  @param vUndo the vector of undo
   */
  public void undoMoveTerm(Vector vUndo) {
    Vector vRedo = new Vector();
    TypeNodeData newTypeNodeData = null;
    for (int i = 0; i < vUndo.size(); i++) {
      TermTableRow termTableRow;
      DefaultMutableTreeNode newTypeNode;
      DefaultMutableTreeNode oldTypeNode;
      TypeNodeData oldTypeNodeData;
      Object[] theData = (Object[]) vUndo.get(i);
      termTableRow = (TermTableRow) theData[0];
      newTypeNode = (DefaultMutableTreeNode) theData[1];
      newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
      oldTypeNode = termTableRow.getTypeNode(); //this gets the destination on the undo
      assert (oldTypeNode.getUserObject() instanceof TypeNodeData);
      oldTypeNodeData = (TypeNodeData) oldTypeNode.getUserObject();
      // Only the database type and the row's node link are changed here. The type nodes rebuild
      // their data vectors from that state.
      DBUtils.changeTermType(termTableRow.getTerm(),
                             newTypeNodeData.getType());
      // The entry is rewritten in place to {row, node just left}, so it becomes a valid "moveTerm"
      // record for redo. Stored vUndo entries are changed by this.
      theData[1] = oldTypeNode; //reverse the order
      oldTypeNodeData.initDataVector();
      newTypeNodeData.initDataVector();
      termTableRow.setTypeNode(newTypeNode);
      vRedo.add(theData);
    }
    updateTypeToolTips(null);
    mainTextMiningPanel.getRedoUndo().putRedo(this, "moveTerm", vRedo);
    mainTextMiningPanel.setMenuRedoButton(true);
    updateDetailTable(true);
  }
}
