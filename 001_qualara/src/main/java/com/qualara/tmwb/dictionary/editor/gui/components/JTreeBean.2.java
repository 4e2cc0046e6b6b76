package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.dnd.Autoscroll;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

@Copyright ( "\r\n\r\n" + "Licensed Materials - Property of Example Vendor Inc.\r\n\r\n" + "Example Vendor Products: Text Analytics\r\n\r\n" + "(C) Copyright Example Vendor Inc. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Vendor Inc.\r\n\r\n" )

public class JTreeBean
        extends JTree
        implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

    private JMenu projLibrary;

    private MyFocusListener focusListener = null;
    private MyMouseListener mouseListener = null;
    private MyTreeSelectionListener treeSelectionListener = null;
    private MyKeyAdapter keyAdapter = null;
    public HashMap theHashTable = new HashMap();

    public HashMap typeHashTable = new HashMap();
    public Object[] savedUndoData;
    private MainTextMiningPanel mainTextMiningPanel;
    private Vector libNames;
    private ConnectionManager dbConnectionManager;

    private void removeListeners() {
        if (focusListener != null) {
            this.removeFocusListener(focusListener);
            focusListener = null;
        }

        if (mouseListener != null) {
            this.removeMouseListener(mouseListener);
            mouseListener = null;
        }
        if (treeSelectionListener != null) {
            removeTreeSelectionListener(treeSelectionListener);
            treeSelectionListener = null;
        }
        if (keyAdapter != null) {
            removeKeyListener(keyAdapter);
            keyAdapter = null;
        }
    }

    /** override setVisible for the tree and call requestFocus when it is visible */
    @Override
    public void setVisible(boolean b) {
        super.setVisible(b);
        requestFocus();
    }

    /**
     * Disposes the library nodes and clears the tree's tables.
     *
     * @param newProject If true, the tree keeps its listeners, panel and connection.
     *                   Otherwise the tree is reset to a dummy model and its
     *                   references are set to null.
     */
    public void dispose(boolean newProject) {
        if (libNames != null && libNames.size() > 0) {
            String[] libs = (String[]) libNames.toArray(new String[libNames.size()]);
            for (int j = 0; j < libs.length; j++) {
                TreePath path = TreeUtilities.getTreePathFromGenericText(this, libs[j]);
                if (path != null) {
                    DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) path.getLastPathComponent();
                    if (disposeLibraryNode(dmtn)) {
                    }
                }
            }
        }
        theHashTable.clear();
        typeHashTable.clear();
        if (libNames != null) {
            libNames.clear();
        }
        if (!newProject) {
            removeListeners();
            libNames = null;
            typeHashTable = null;
            theHashTable = null;
            DefaultMutableTreeNode root = new DefaultMutableTreeNode("dummy");
            setModel(new DefaultTreeModel(root));
            mainTextMiningPanel = null;
            dbConnectionManager = null;
        }
    }

    /**
     * Handles keyboard commands on the tree: toggling check boxes, opening
     * context menus and deleting nodes.
     *
     * @param evt KeyEvent
     */
    private void formKeyTyped(KeyEvent evt) {
        // Only the space bar, Alt+P, Shift+F10 and Delete are handled here. The event is consumed
        // only on those branches, so every other key passes through to the default JTree handling.
        if (evt.getKeyCode() == KeyEvent.VK_SPACE) {             //space
            evt.consume();
            TreePath selPath = getSelectionPath();
            if (selPath == null) {
                return;
            }
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            if (iNodeLevel > 0) {
                // Toggling the check box can change the selection, so the saved path is added back
                // afterwards to keep the node selected. The root (level 0) has no check box and is
                // skipped.
                toggleCheckBox(node); // by this time the TreepathSelection may have changed
                addSelectionPath(selPath);
            }
        } else if (evt.isControlDown() == false && evt.isAltDown() && evt.getKeyCode() == KeyEvent.VK_P) {        //Alt+P
            mainTextMiningPanel.getMainMenuBar().getSPSSML();
            evt.consume();
        } else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {     //Shift+F10 opens the context menu
            evt.consume();
            TreePath selPath = getSelectionPath();
            // The selection path is not null-checked here. With nothing selected, the
            // getLastPathComponent call below throws.
            int selRow = getRowForPath(selPath);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            // Level 0 is the project node and level 1 is a library. Anything deeper is a type, and
            // its library is always treeNodes[1] of its path.
            if (iNodeLevel == 0) {
                popupProjectControl(null);
            } else if (iNodeLevel == 1) {
                // Row 0 is taken to be the project root, so library indexes are measured against
                // its children.
                TreePath topPath = getPathForRow(0);
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) (topPath.getLastPathComponent());
                int iChildCount = ((DefaultMutableTreeNode) (topPath.getLastPathComponent())).getChildCount();
                popupLibraryControl(null, selRow, iChildCount, parentNode.getIndex(node));
            } else if (iNodeLevel > 1) {
                TreeNode[] treeNodes = node.getPath();
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) (treeNodes[1]);
                int iChildCount = parentNode.getChildCount();
                popupTypeControl(null, iChildCount, parentNode.getIndex(node), node);
            }
            return;
        } else if (evt.getKeyCode() == KeyEvent.VK_DELETE) {      //delete
            evt.consume();
            // Deleting from the keyboard is turned off for the "jp" language setting.
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                return;
            }
            TreePath selPath = getSelectionPath();
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
            int iNodeLevel = node.getLevel();
            if (iNodeLevel == 0) {     //project node
                return;   //can not delete the project
            } else if (iNodeLevel == 1) {    //library node
                // The library's undo entry is recorded only when the delete reports success. A
                // cancelled or failed delete leaves the undo history unchanged.
                if (deleteLibraryNode(node, null, false, 0)) {
                    addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
                }

            } else if (iNodeLevel > 1) {   //type node
                deleteTypeNode(node);
            }
            return;
        }
    }

    /**
     * Called when an action occurs in the library menu
     *
     * @param evt java.awt.event.ActionEvent
     */
    private void addLibActionPerformed(java.awt.event.ActionEvent evt) {
        LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
    }

    private void updateLibActionPerformed(java.awt.event.ActionEvent evt) {
        mainTextMiningPanel.updateLibraryActionPerformed(evt);
    }

    private void publishLibActionPerformed() {
        mainTextMiningPanel.publishLibraryActionPerformed();
    }

    private void newLibraryActionPerformed() {
        addLibraryNode();
    }

    private void projNewLibActionPerformed() {
        addLibraryNode();
    }

    private void newTypeActionPerformed() {
        addNode();
    }

    /**
     * Moves the selected type one position down within its library.
     *
     * @param evt java.awt.event.ActionEvent
     * @see #typeMoveUpActionPerformed
     */
    public void typeMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) selectedNode.getParent();
        int index = libraryNode.getIndex(selectedNode);
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        // The node's index is read before removal, so index + 1 is its new position once the
        // remaining siblings close up. For example, with types A, B, C, moving A (index 0) gives
        // B, A, C. On the last child, index + 1 is past the end and insertNodeInto throws.
        model.removeNodeFromParent(selectedNode);
        model.insertNodeInto(selectedNode, libraryNode, index + 1);
        // After the tree is reordered, the library's type list is rebuilt from it so that both
        // keep the same order.
        resetTypeVectorInLibrary(libraryNode);

    }

    /**
     * Moves the selected type one position up within its library.
     *
     * @param evt java.awt.event.ActionEvent
     * @see #typeMoveDownActionPerformed
     */
    public void typeMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) selectedNode.getParent();
        int index = libraryNode.getIndex(selectedNode);
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the first child, index - 1 is -1 and insertNodeInto throws. Callers are expected to
        // offer this action only when the type is not first.
        model.insertNodeInto(selectedNode, libraryNode, index - 1);
        resetTypeVectorInLibrary(libraryNode);
    }

    /**
     * this method need to get the type children from library after ordering in jTree
     * and set them in the library objects type vectors
     *
     * @param libraryNode
     */
    private void resetTypeVectorInLibrary(DefaultMutableTreeNode libraryNode) {
        // Only nodes carrying LibraryNodeData are synchronised. Any other node is left untouched.
        if (libraryNode.getUserObject() instanceof LibraryNodeData) {
            ProjectLibrary projLib = ((LibraryNodeData) libraryNode.getUserObject()).getLibrary();
            // This value is replaced on the next line. The type list always comes from the tree's
            // depth-first order, never from the library's previous list.
            Vector<ProjType> vect = projLib.getTypeList();
            vect = TreeUtilities.getTypeChildrenFromNodeDepthFirst(libraryNode);
            projLib.setTypeList(vect);
        }
    }

    private void newProjectActionPerformed() {
        if (mainTextMiningPanel.saveChangesOnExit()) {
            mainTextMiningPanel.newProject(false);
        }
    }

    private void libDeleteActionPerformed() {
        TreePath selPath = getSelectionPath();
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) selPath.getLastPathComponent();
        // The node passed in is null here, unlike the Delete key path. That node is read from the
        // selection for the undo entry, so the selection must be the library that
        // deleteLibraryNode removes.
        if (deleteLibraryNode(null, null, false, 0)) {
            addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
        }
    }

    private void libCutActionPerformed() {
        // A cut is a copy followed by a delete. The copy runs first so the library is on the
        // clipboard before its node is removed.
        copyActionPerformed(false);
        libDeleteActionPerformed();
    }

    /**
     * Moves the selected library up and updates the actual Vector holding the Libraries objects in the project
     *
     * @param evt
     */
    public void libMoveUpActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        TreePath projPath = getPathForRow(0);
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projPath.getLastPathComponent();
        int index = projectNode.getIndex(selectedNode);
        // An index of -1 means the selected node is not a direct child of the project root, so it
        // is not a library and nothing moves.
        if (index == -1) {
            return;
        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the first library, index - 1 is -1 and the insert throws.
        model.insertNodeInto(selectedNode, projectNode, index - 1);
        // The project's library vector is reordered to the same index as the tree, so the two
        // lists stay in the same order.
        resetLibraryVector(selectedNode, index - 1);
        setSelectionPath(path);
    }

    public void resetLibraryVector(DefaultMutableTreeNode selectedNode, int toIndex) {
        ProjectLibrary projLib = ((LibraryNodeData) selectedNode.getUserObject()).getLibrary();
        Project proj = mainTextMiningPanel.getProject();
        // The library is removed first and then inserted at the target index. The index therefore
        // counts positions after removal, which matches the tree model.
        proj.getLibraries().remove(projLib);
        proj.getLibraries().insertElementAt(projLib, toIndex);
    }

    /**
     * Method used to move a library down.
     *
     * @param evt java.awt.event.ActionEvent
     */
    public void libMoveDownActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        TreePath projPath = getPathForRow(0);
        DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();
        DefaultMutableTreeNode projectNode = (DefaultMutableTreeNode) projPath.getLastPathComponent();
        int index = projectNode.getIndex(selectedNode);
        if (index == -1) {
            return;
        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(selectedNode);
        // On the last library, index + 1 is past the end and the insert throws. The vector update
        // below mirrors resetLibraryVector.
        model.insertNodeInto(selectedNode, projectNode, index + 1);

        ProjectLibrary projLib = ((LibraryNodeData) selectedNode.getUserObject()).getLibrary();
        Project proj = mainTextMiningPanel.getProject();
        proj.getLibraries().remove(projLib);
        proj.getLibraries().insertElementAt(projLib, index + 1);
        setSelectionPath(path);
    }

    /**
     * Brings up the TypeProperties Dialog
     *
     * @param evt java.awt.event.ActionEvent
     * @see #processTypeProperties
     */
    public void typePropertiesActionPerformed(java.awt.event.ActionEvent evt) {
        processTypeProperties(null);
    }

    /**
     * called by the typePropertiesActionPerformed
     * method to complete the task.
     */
    public void processTypeProperties(DefaultMutableTreeNode typeNode) {
        Frame parent = Utils.getFrame(this);
        DefaultMutableTreeNode node;

        if (typeNode != null) {
            node = typeNode;
        } else {
            TreePath path = getSelectionPath();
            if (path == null) {
                return;
            }
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        // The node must carry TypeNodeData. A library or project node here causes a
        // ClassCastException.
        TypeNodeData nodeData = (TypeNodeData) node.getUserObject();

        String currentLibraryName = nodeData.getLibrary().getLibraryName();

        // isShipped is never set to true, so the name, default match and inflection updates below
        // always run.
        boolean isShipped = false;
        TypePropertiesDialog theDialog =
                new TypePropertiesDialog(mainTextMiningPanel, parent, true);
        theDialog.initFields(nodeData, mainTextMiningPanel.getProject().getLibraries());
        Point p = Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize());
        theDialog.setLocation(p);
        theDialog.setVisible(true);
        if (theDialog.getValue() == JOptionPane.OK_OPTION) {
            if (!isShipped) {
                nodeData.setName(theDialog.getName().trim());
                nodeData.setMatchRestrictionDefault(theDialog.getDefaultMatch());
                if (nodeData.getIsDoInflected() != theDialog.getInflectedForm()) {
                    nodeData.setIsDoInflected(theDialog.getInflectedForm());
                    // 19: inflected form of the type changed
                    mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(19, new Boolean(theDialog.getInflectedForm()), this, nodeData.getName()));
                }
            }
            nodeData.setMatchRestrictionDefault(theDialog.getDefaultMatch());
            nodeData.setAnnotation(theDialog.getAnnotation());
            ProjectLibrary projLibrary = theDialog.getLibrary();
            // Library names are compared ignoring case, so a change of case alone does not move
            // the type.
            if (projLibrary != null && !currentLibraryName.equalsIgnoreCase(projLibrary.getLibraryName())) {
                // If the database move fails, the method returns early. The name and annotation
                // are already set, but the tree, colour and updateAllTypes steps are skipped.
                if (!DBUtils.changeTypeLibrary(nodeData.getType(), projLibrary, mainTextMiningPanel)) {
                    return;
                }

                // The cached data vector is rebuilt once the type belongs to its new library.
                nodeData.initDataVector();
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, nodeData.getType().getLibrary()));

                //move the type node under its new library
                DefaultMutableTreeNode moveToNode = TreeUtilities.getLibraryNodeFromText(projLibrary.getLibraryName(), mainTextMiningPanel);
                TreePath moveToPath = TreeUtilities.getPath(moveToNode);

                ExcludeTableModel tableModel = (ExcludeTableModel) (mainTextMiningPanel.getExcludeTable().getModel());
                // Index 0 puts the moved type first under its new library.
                int moveToIndex = 0;
                // The undo record has five slots. Slot 3 (the target path) is filled here, and
                // adjustJtreeAndUndo fills slots 0, 1, 2 and 4. It needs savedUndoData to be ready
                // before it is called.
                savedUndoData = new Object[5];
                savedUndoData[3] = moveToPath;
                adjustJtreeAndUndo(moveToNode, moveToIndex, moveToPath, tableModel, node, TreeUtilities.getPath(node));

            }
            if (theDialog.getUseParentColor()) {
                nodeData.setUseParentColor(true);
            } else {
                nodeData.setUseParentColor(false);
                nodeData.setTypeColor(theDialog.getColor());
                // 8: color of the type changed
                mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, theDialog.getColor(), this, nodeData.getName()));
            }
            DBUtils.updateAllTypes(nodeData.getType(), mainTextMiningPanel.getProject());
            mainTextMiningPanel.repaint();

        }
    }

    /**
     * Moves a type node to another library node, expands the tree to the new
     * location and records the move for undo.
     *
     * @param moveToNode
     */
    public void adjustJtreeAndUndo(DefaultMutableTreeNode moveToNode, int moveToIndex, TreePath moveToPath, ExcludeTableModel tableModel, DefaultMutableTreeNode moveFromNode, TreePath path) {
        DefaultTreeModel treeModel = (DefaultTreeModel) getModel();
        treeModel.removeNodeFromParent(moveFromNode);
        treeModel.insertNodeInto(moveFromNode, moveToNode, moveToIndex);
        // reload() collapses the tree, which is why the target path is expanded again below.
        treeModel.reload();

        // Expand the tree to the new location
        int iRowPath = getRowForPath(moveToPath);
        clearSelection();
        expandPath(moveToPath);
        // The type was inserted at index 0, so it sits in the row right after the expanded library
        // row.
        setSelectionRow(iRowPath + 1);
        Vector vUndo = new Vector();

        savedUndoData[0] = moveFromNode;
        // Slot 1 holds the old library path, which lets undo put the node back. Slots 0 and 2 both
        // hold the moved node.
        savedUndoData[1] = path.getParentPath();
        savedUndoData[2] = moveFromNode;
        savedUndoData[4] = tableModel.getUndoVector();
        vUndo.add(savedUndoData);
        getRedoUndo().putUndo(this, "move", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new undoable action makes any pending redo history invalid, so it is cleared.
        getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        //keep the type vectors of the project libraries in step with the tree
        resetTypeVectorInLibrary(moveToNode);
        resetTypeVectorInLibrary(moveFromNode);
    }

    /**
     * This method will bring up the Library Properties Dialog
     *
     * @param evt java.awt.event.ActionEvent
     */
    public void libraryPropertiesActionPerformed(java.awt.event.ActionEvent evt) {
        TreePath path = getSelectionPath();
        if (path == null) {
            return;
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        assert (node.getUserObject() instanceof LibraryNodeData);
        // The assert is active only when assertions are enabled. This runtime check makes the
        // method return quietly in every case.
        if (!(node.getUserObject() instanceof LibraryNodeData)) {
            LogManager.getLogger(this.getClass().getName()).debug("library node doesn't have a LibraryNodeData");
            return;
        }
        LibraryNodeData nodeData = (LibraryNodeData) node.getUserObject();

        Frame parent = Utils.getFrame(this);
        int status = 0;

        // An internal status of 0 means the status has not been checked yet. It is looked up from
        // the database before the dialog opens, and otherwise 0 is passed.
        if (nodeData.getLibrary().getInternalStatus() == 0) {      //0 means the status has to be checked
            status = DBUtils.getLibraryStatus(nodeData.getLibrary(), mainTextMiningPanel);
        }

        LibraryPropertiesDialog theDialog =
                new LibraryPropertiesDialog(mainTextMiningPanel,
                parent,
                true,
                nodeData.getLibrary(),
                nodeData,
                status);
        theDialog.setLocation(Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize()));
        theDialog.setVisible(true);

        if (theDialog.getValue() == JOptionPane.OK_OPTION) {
            // trim() never returns null, so this test always passes when the name itself is not
            // null.
            if (theDialog.getLibraryName().trim() != null) {
                if (theDialog.isNamedChanged()) {
                    // The duplicate check runs only when the name has changed, so that keeping a
                    // library's own name is not reported as a duplicate.
                    if (DBUtils.isLibraryDuplicate(theDialog.getLibraryName().trim(), mainTextMiningPanel.getProject())) {
                        JOptionPane.showMessageDialog(Utils.getFrame(this),
                                Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + theDialog.getLibraryName().trim() + "\"",
                                Translator.translate("WarningDuplicateLibrary"),
                                JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                }
                // If this library is the project's pattern-extraction library, the stored name
                // follows the rename.
                if (mainTextMiningPanel.getProject().getPatternForExtraction().equalsIgnoreCase(nodeData.getName())) {
                    mainTextMiningPanel.getProject().setPatternForExtraction(theDialog.getLibraryName().trim());
                    // 13: library used for the pattern list was renamed
                    mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(13, this, this, null));
                }
                nodeData.setName(theDialog.getLibraryName().trim());
                nodeData.setLibrary(theDialog.getLibrary());
            }
            mainTextMiningPanel.repaint();
            mainTextMiningPanel.populateLibraryMenu();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, nodeData.getLibrary()));
        }

    }

    private void pasteActionPerformed() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        TreePath pastePath = getSelectionPath();
        DefaultMutableTreeNode pasteNode = (DefaultMutableTreeNode) pastePath.getLastPathComponent();
        boolean rejectDrop = false;
        Transferable contents = clipboard.getContents(null);

        try {
            DataFlavor[] flavors = contents.getTransferDataFlavors();
            for (int i = 0; i < flavors.length; i++) {
                if (contents.isDataFlavorSupported(flavors[i])
                        && flavors[i].getHumanPresentableName().equalsIgnoreCase("TreePath")) {

                    TreePath path = (TreePath) contents.getTransferData(flavors[i]);
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    String newName = "copy of " + node.toString();
                    ((NodeData) node.getUserObject()).setName(newName);
                    TreeNode[] tn = node.getPath();
                    TreeNode[] pastePaths = pasteNode.getPath();
                    if (node.getLevel() == 1) {  //copy library node

                    }
                    //check parents of paste and new nodes
                    int parentLevel = pasteNode.getLevel();

                    // Pasting onto a sibling level is treated as pasting into that node's parent
                    // level.
                    if (parentLevel == node.getLevel()) {
                        parentLevel = parentLevel + 1;
                    }
                    // The paste is rejected when every ancestor name on the target path matches
                    // the source path, ignoring case. This blocks pasting a node into its own
                    // branch.
                    if (parentLevel > node.getLevel()) {
                        rejectDrop = true;
                        for (int ii = 0; ii < parentLevel; ii++) {
                            String p = ((DefaultMutableTreeNode) pastePaths[ii]).toString();
                            String n = ((DefaultMutableTreeNode) tn[ii]).toString();
                            if (!p.equalsIgnoreCase(n)) {
                                rejectDrop = false;
                                break;
                            }
                        }
                        if (rejectDrop) {
                            return;
                        }
                    }

                    DictTreeDataModel model = (DictTreeDataModel) getModel();
                    Enumeration e = node.breadthFirstEnumeration();
                    NodeData nextNodeData;
                    DefaultMutableTreeNode nextNode;
                    boolean firstTime = true;
                    while (e.hasMoreElements()) {
                        nextNode = (DefaultMutableTreeNode) e.nextElement();
                        nextNodeData = (NodeData) nextNode.getUserObject();
                        if (firstTime) {
                            firstTime = false;
                        }
                        // Every node in the pasted subtree is treated as a type. A library node
                        // here fails the cast on the next line.
                        assert (nextNodeData instanceof TypeNodeData);
                        Vector v = ((TypeNodeData) nextNodeData).getVector(mainTextMiningPanel);
                        if (v != null) {
                            for (int ii = 0; ii < v.size(); ii++) {
                                ((TermTableRow) v.elementAt(ii)).setElementAt(pasteNode, 2);
                            }
                        }
                    }
                    // The pasted node becomes the first child of the target, and its four-slot
                    // undo data records the node and the paste path.
                    model.insertNodeInto(node, pasteNode, 0);
                    savedUndoData = new Object[4];
                    savedUndoData[0] = node;
                    savedUndoData[3] = pastePath;
                    setSelectionPath(pastePath);
                }
            }
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
    }
}
