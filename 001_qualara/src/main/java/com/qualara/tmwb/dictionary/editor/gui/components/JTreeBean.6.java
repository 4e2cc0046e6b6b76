package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor Inc.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener,
        Serializable {
    private JMenu projLibrary;

    public HashMap typeHashTable = new HashMap();

    private MainTextMiningPanel mainTextMiningPanel;

    private boolean playSound = true;

    @Copyright("\r\n\r\nLicensed Materials - Property of Acme Vendor\r\n\r\nAcme Vendor Products: Text Analytics\r\n\r\n(C) Copyright Acme Vendor Inc. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Vendor Inc.\r\n\r\n")
    private class ColumnTermComparator implements Comparator {

        @Override
        public int compare(Object o1, Object o2) {
            ProjTerm t1 = (ProjTerm) o1;
            ProjTerm t2 = (ProjTerm) o2;

            return t1.getTerm().compareTo(t2.getTerm());

        }

    }

    // disposes a library node and its type nodes, after
    // removing the library from the project's libraries
    public boolean disposeLibraryNode(DefaultMutableTreeNode dmtn) {
        DefaultMutableTreeNode target = null;
        if (dmtn != null) {
            target = dmtn;

        }
        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        if (target.getLevel() != 1) {
            return false;

        }
        DefaultMutableTreeNode node = target;

        // Type nodes are disposed before the library itself, so each type's name also leaves
        // typeHashTable. Depth-first visits children before their parent, and the library node's
        // own data is not a TypeNodeData, so it is skipped.
        Enumeration enumeration = target.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) enumeration.nextElement();
            NodeData nodeData = (NodeData) typeNode.getUserObject();
            if (nodeData instanceof TypeNodeData) {
                disposeTypeNode(typeNode);

            }

        }

        NodeData nodeData = (NodeData) node.getUserObject();
        ProjectLibrary projLibrary = ((LibraryNodeData) nodeData).getLibrary();
        projLibrary.dispose();
        Project proj = mainTextMiningPanel.getProject();
        proj.getLibraries().remove(projLibrary);
        treeModel.removeNodeFromParent(target);

        // The library's own lowercased, trimmed name is removed from typeHashTable as well, since
        // libraries and types share this key space.
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());
        projLibrary = null;
        target = null;
        return true;
    }

    /**
     * Paths whose text no longer resolves, for example nodes removed by the undo or redo, are
     * skipped without error.
     */
    public void expandNodes(String[] expandedPathNames) {
        for (int i = 0; i < expandedPathNames.length; i++) {
            TreePath expandPath;

            expandPath = TreeUtilities.getTreePathFromText(expandedPathNames[i], mainTextMiningPanel);
            if (expandPath != null) {
                expandPath(TreeUtilities.getTreePathFromText(expandedPathNames[i], mainTextMiningPanel));
            }
        }
    }

    // Checks whether the selected node is a LibraryNode or a
    // TypeNode and deletes it
    public void deleteNode() {
        TreePath path;
        DefaultMutableTreeNode node;

        path = this.getSelectionPath();
        if (path != null) {
            node = (DefaultMutableTreeNode) path.getLastPathComponent();
            if (node.getUserObject() instanceof TypeNodeData) {
                deleteTypeNode(null);
            } else {
                deleteLibraryNode(node, null, false, 0);
                // The undo entry is recorded after deleteLibraryNode, from the node's user object,
                // which is still reachable after removal.
                addLibraryUndo(((LibraryNodeData) node.getUserObject()).getLibrary(), "deleteLibrary");
            }
            mainTextMiningPanel.getProject().setModified(true);

        }

    }

    // deletes the type from its library and
    // the TreeNode after it is removed from the DataModel
    public void deleteTypeNode(DefaultMutableTreeNode dmtn) {
        Vector vUndo = new Vector();
        vUndo.add("type");
        // deletes a type node
        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        DefaultMutableTreeNode target;
        if (dmtn != null) {
            target = dmtn;
        } else {
            // gets the node which is selected in the JTree
            TreePath path = getSelectionPath();
            if (path == null) {
                return;
            }
            TreePath parentPath = path.getParentPath();
            if (parentPath == null) {
                return;
            }
            target = (DefaultMutableTreeNode) path.getLastPathComponent();
        }

        NodeData nodeData = (NodeData) target.getUserObject();

        if (!(nodeData instanceof TypeNodeData)) {
            return;
        }

        ProjectLibrary projLibrary = ((TypeNodeData) nodeData).getType().getLibrary();

        // the last type of a library is not deleted
        if (DBUtils.countTypesInLibrary(((TypeNodeData) nodeData).getType().getLibrary()) == 1) {
            return;
        }

        // Only slots 0, 1, 3, 5 and 6 are filled, and index 5 holds a one-element int array. The
        // same array object is added for every enumerated node, so every entry in vUndo holds the
        // values of the last node visited, the target itself.
        Object[] undoData = new Object[7];

        // to undo exclusion terms, we'll have to copy the Exclude Vector
        ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        // The exclude table snapshot is taken before the types are removed, so undo can restore
        // exclusion terms that the removal drops.
        tableModel.initUndoVector();

        Enumeration enumeration = target.depthFirstEnumeration();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            nodeData = (NodeData) node.getUserObject();
            if (nodeData instanceof TypeNodeData) {
                DBUtils.removeTypeFromLibrary(((TypeNodeData) nodeData).getType(), mainTextMiningPanel);

            }

            undoData[0] = node.getParent();
            undoData[1] = node;
            undoData[2] = null;
            undoData[3] = nodeData;
            int index[] = new int[1];
            index[0] = treeModel.getIndexOfChild(node.getParent(), node);
            undoData[5] = index;
            undoData[6] = tableModel.getUndoVector();
            vUndo.add(undoData);
        }
        treeModel.removeNodeFromParent(target);

        // we also have to remove the name from the hashTable
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());

        projLibrary.setModified(true);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
        mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
        // A new delete starts a fresh branch of history, so any pending redo is dropped.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        setSelectionRow(1);
        ((DictTreeDataModel) getModel()).fireNodeChanged(target);
        updateDetailTable(true);
        if (playSound == true) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    // removes a TypeNode from the tree and disposes its data,
    // without recording an undo
    public void disposeTypeNode(DefaultMutableTreeNode dmtn) {

        DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
        DefaultMutableTreeNode target = null;
        if (dmtn != null) {
            target = dmtn;

        }
        NodeData nodeData = (NodeData) target.getUserObject();

        if (!(nodeData instanceof TypeNodeData)) {
            return;
        }
        ((TypeNodeData) nodeData).getType().getLibrary();

        treeModel.removeNodeFromParent(target);
        typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());
        target = null;
        ((TypeNodeData) nodeData).dispose();
    }

    // Changes the color of a TypeNode
    public void changeTypeColor(TypeUndo data, String redoUndo) {
        ProjType projType = data.getProjType();
        int color = projType.getTypeColor();
        boolean useParentColor = projType.isUseParentColor();
        projType.setUseParentColor(data.isUseParentColor());
        projType.setTypeColor(data.getProjTypeColor().getRGB());

        data.setProjTypeColor(new Color(color));
        data.setUseParentColor(useParentColor);

        if (redoUndo.equals("undo")) {

            mainTextMiningPanel.getRedoUndo().putRedo(this, "changeTypeColor", data);
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", data);
            mainTextMiningPanel.setMenuUndoButton(true);
        }

        DBUtils.updateAllTypes(projType, mainTextMiningPanel.getProject());
        mainTextMiningPanel.repaint();
    }

    // retains the expansion paths after the Undo
    public void undo(RedoUndoData data) {

        // retrieve the rows which have been expanded
        String expandedPathNames[] = TreeUtilities.getExpandedNodePathsNames(this);

        if (data.getType().equals("newLibrary")) {
            removeNewLibrary((LibraryUndo) data.getData(), true);
        } else if (data.getType().equals("deleteLibrary")) {
            redoUndoNewLibrary((LibraryUndo) data.getData(), true);
        } else if (data.getType().equals("addLibrary")) {
            undoAddLibrary((LibraryUndo) data.getData());
        } else if (data.getType().equals("delete")) {
            addUndoDataToTree((Vector) data.getData(), true);
        } else if (data.getType().equals("add")) {
            undoAddNode((Vector) data.getData(), true);
        } else if (data.getType().equals("move")) {
            undoMove((Vector) data.getData());
        } else if (data.getType().equals("moveTerm")) {
            undoMoveTerm((Vector) data.getData());
        } else if (data.getType().equals("removeTerms")) {
            undoAddTerms((TypeUndo) data.getData(), "undo");
        } else if (data.getType().equals("addTerm")) {
            redoAddTerm((TypeUndo) data.getData(), "undo");
        } else if (data.getType().equals("changeTypeColor")) {
            changeTypeColor((TypeUndo) data.getData(), "undo");
        }
        expandNodes(expandedPathNames);
    }

    // retains the expansion paths after the Redo
    public void redo(RedoUndoData data) {
        String expandedPathNames[] = TreeUtilities.getExpandedNodePathsNames(this);

        if (data.getType().equals("deleteLibrary")) {
            redoUndoNewLibrary((LibraryUndo) data.getData(), false);
        } else if (data.getType().equals("addLibrary")) {
            removeNewLibrary((LibraryUndo) data.getData(), false);
        } else if (data.getType().equals("add")) {
            addUndoDataToTree((Vector) data.getData(), false);
        } else if (data.getType().equals("delete")) {

            Vector vData = (Vector) data.getData();

            undoAddNode(vData, false);
        } else if (data.getType().equals("move")) {
            Vector vData = (Vector) data.getData();

            redoMove(vData);
        } else if (data.getType().equals("moveTerm")) {
            // move terms
            Vector vData = (Vector) data.getData();

            redoMoveTerm(vData);
        } else if (data.getType().equals("addTerm")) {
            redoAddTerm((TypeUndo) data.getData(), "redo");
        } else if (data.getType().equals("removeTerms")) {
            undoAddTerms((TypeUndo) data.getData(), "redo");
        } else if (data.getType().equals("changeTypeColor")) {
            changeTypeColor((TypeUndo) data.getData(), "redo");
        }
        expandNodes(expandedPathNames);
    }

    // removes the added nodes again, whether a ProjectLibrary or TypeNodes
    public void undoAddNode(Vector vUndo, boolean bUndo) {
        // Slot 0 tags the vector: "library" means element 1 holds the library node. Any other tag
        // means every element from index 1 onward is a type-node entry.
        if (((String) vUndo.get(0)).equals("library")) {
            Object[] undoData = (Object[]) vUndo.elementAt(1);

            // For libraries, undo and redo bookkeeping is left to deleteLibraryNode with mode 2,
            // so bUndo is ignored.
            deleteLibraryNode((DefaultMutableTreeNode) undoData[1], null, false, 2);
        } else {
            DictTreeDataModel treeModel = (DictTreeDataModel) getModel();

            for (int i = 1; i < vUndo.size(); i++) {
                Object[] undoData = (Object[]) vUndo.elementAt(i);

                DefaultMutableTreeNode target = (DefaultMutableTreeNode) undoData[1];
                DBUtils.removeTypeFromLibrary(((TypeNodeData) target.getUserObject()).getType(), mainTextMiningPanel);

                treeModel.removeNodeFromParent(target);
                typeHashTable.remove(((NodeData) target.getUserObject()).getName().toLowerCase().trim());

            }
            if (bUndo) {
                mainTextMiningPanel.getRedoUndo().putRedo(this, "add", vUndo);
                mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getSoundHelper().playDeleteSound();
            }
            setSelectionRow(1);
            updateDetailTable(true);

        }
    }

    public void deleteUndoDataFromTree(Object[][] theData) {

    }

    // undo a move of the TypeNode from one Library to another
    public void undoMove(Vector vUndo) {
        ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
        tableModel.initUndoVector();

        Object[] theData = (Object[]) vUndo.elementAt(0);
        DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) theData[0];
        TreePath moveToPath = (TreePath) theData[1];

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) moveToPath.getLastPathComponent();

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) theData[2];

        NodeData typeNodeData = (NodeData) node.getUserObject();
        NodeData libNodeData = (NodeData) parent.getUserObject();

        if (typeNodeData instanceof TypeNodeData && libNodeData instanceof LibraryNodeData) {

            ProjType projType = ((TypeNodeData) typeNodeData).getType();
            ProjectLibrary projLibrary = ((LibraryNodeData) libNodeData).getLibrary();
            DBUtils.changeTypeLibrary(projType, projLibrary, mainTextMiningPanel);

            ((TypeNodeData) typeNodeData).initDataVector();

        }

        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(deleteNode);
        model.insertNodeInto(node, parent, 0);

        setSelectionPath(getTreePathFromNode(node));

        mainTextMiningPanel.getRedoUndo().putRedo(this, "move", vUndo);
        mainTextMiningPanel.setMenuRedoButton(true);

        // Both the library and the moved type refresh their cached type vectors after the move.
        resetTypeVectorInLibrary(parent);
        resetTypeVectorInLibrary(node);

    }

    // REDO a move of the TypeNode from one Library to another

    public void redoMove(Vector vUndo) {
        Object[] theData = (Object[]) vUndo.elementAt(0);

        DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) theData[2];

        TreePath moveToPath = (TreePath) theData[3];

        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) moveToPath.getLastPathComponent();
        if (parent.getUserObject() instanceof TypeNodeData) {

            parent = (DefaultMutableTreeNode) parent.getParent();
        }
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) theData[0];

        NodeData typeNodeData = (NodeData) node.getUserObject();
        NodeData libNodeData = (NodeData) parent.getUserObject();

        if (typeNodeData instanceof TypeNodeData && libNodeData instanceof LibraryNodeData) {

            ProjType projType = ((TypeNodeData) typeNodeData).getType();
            ProjectLibrary projLibrary = ((LibraryNodeData) libNodeData).getLibrary();
            DBUtils.changeTypeLibrary(projType, projLibrary, mainTextMiningPanel);

            ((TypeNodeData) typeNodeData).initDataVector();

        }
        DictTreeDataModel model = (DictTreeDataModel) getModel();
        model.removeNodeFromParent(deleteNode);
        model.insertNodeInto(node, parent, 0);

        setSelectionPath(getTreePathFromNode(node));

        mainTextMiningPanel.getRedoUndo().putUndo(this, "move", vUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Marks case-insensitive duplicate terms of selected types across the selected libraries, so
     * exactly one copy per group is forced and the others are marked notMe.
     */
    public void checkForcedTermsForAddLibrary(ProjectLibrary addLib, boolean useAddLibrary, boolean showDialog) {
        // set up the terms
        Project fProject = mainTextMiningPanel.getProject();

        Vector libraries = fProject.getSelectedLibraries();
        ProjectLibrary lib;
        Vector duplicates = new Vector();
        if (libraries != null) {
            Vector vTerms = new Vector();
            for (int i = 0; i < libraries.size(); i++) {
                lib = (ProjectLibrary) libraries.get(i);
                if (lib != null) {
                    Vector termList = lib.getTermList();
                    for (int j = 0; j < termList.size(); j++) {
                        ProjTerm term = (ProjTerm) termList.get(j);
                        // only for selected types
                        if (term.getType() != null && term.getType().isSelected()) {
                            vTerms.add(term);
                            // Every selected term starts with notMe cleared, so only terms in a
                            // duplicate run below end up marked.
                            term.setNotMe(false);
                        }
                    }
                }
            }

            if (vTerms.size() > 0) {
                // Only one selected term means nothing can collide, so no forcing and no dialog
                // happen.
                if (vTerms.size() <= 1) {
                    return;
                }
                // Sorting by the exact term string puts equal strings next to each other, so
                // duplicates are found by comparing neighbours. The sort is case-sensitive while
                // the match is case-insensitive, so differently cased forms can end up apart and
                // be treated as separate runs.
                Collections.sort(vTerms, new ColumnTermComparator());
                Vector currentSet = new Vector();
                boolean mainProjectIsForced = false;
                // see if the next one matches

                for (int i = 1; i < vTerms.size(); i++) { // i is also advanced
                    // by the inner while loop
                    // set up the currentSet

                    // do one by one
                    mainProjectIsForced = false;
                    currentSet = new Vector();
                    ProjTerm prevProj = (ProjTerm) vTerms.get(i - 1);
                    ProjTerm curProj = (ProjTerm) vTerms.get(i);

                    if (prevProj.getTerm().equalsIgnoreCase(curProj.getTerm())) {
                        // With useAddLibrary, a pair counts for the dialog only when the term also
                        // exists in addLib. Otherwise every case-insensitive pair counts.
                        if (useAddLibrary) {
                            if (DBUtils.isTermDuplicate(prevProj.getTerm(), addLib)) {
                                duplicates.add(prevProj);
                                duplicates.add(curProj);
                            }
                        } else {
                            duplicates.add(prevProj);
                            duplicates.add(curProj);

                        }

                        currentSet.add(prevProj);
                        currentSet.add(curProj);

                        // This inner loop advances the outer index i as well, so when it stops the
                        // outer loop resumes after the run. Every further match is compared with
                        // curProj, the second term of the run, not with the previous one.
                        while (i != (vTerms.size() - 1)) {
                            ProjTerm nxtProj = (ProjTerm) vTerms.get(i + 1);
                            i++;
                            if (curProj.getTerm().equalsIgnoreCase(nxtProj.getTerm())) {
                                currentSet.add(nxtProj);
                                if (useAddLibrary) {
                                    if (DBUtils.isTermDuplicate(nxtProj.getTerm(), addLib)) {
                                        duplicates.add(nxtProj);
                                    }
                                } else {
                                    duplicates.add(nxtProj);
                                }
                            } else {
                                break;
                            }
                        }

                        // When the term already exists in the added library, that library's copy
                        // wins and the others are marked notMe, even if another copy was forced
                        // before.
                        if (useAddLibrary && isTermInAddLib(currentSet, addLib)) {
                            // isTermInAddLib has already forced the term of the added library
                        } else if (!anyTermForced(currentSet)) {
                            ((ProjTerm) currentSet.get(0)).setForced(true);
                            ((ProjTerm) currentSet.get(0)).setNotMe(false);
                            for (int k = 1; k < currentSet.size(); k++) {
                                ((ProjTerm) currentSet.get(k)).setNotMe(true);
                            }

                            // This also clears notMe on the second term of the run, which was just
                            // set at index 1, so two copies end up with notMe false.
                            prevProj.setNotMe(false);
                            curProj.setNotMe(false);

                        } // otherwise anyTermForced has already set notMe on the others

                    }

                }

            }

        }
        // The dialog opens only when duplicates were found and showDialog is set. Only libraries
        // the dialog reports as changed fire a change event, and only after OK.
        if (duplicates.size() > 0 && showDialog) {
            EditForcedTermDialog theDialog = new EditForcedTermDialog(Utils.getFrame(this), true, mainTextMiningPanel
                    .getProject(), duplicates, mainTextMiningPanel);
            theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
            theDialog.setVisible(true);
            if (theDialog.getValue() == JOptionPane.OK_OPTION) {
                Vector libs = theDialog.getLibrariesChanged();
                for (int i = 0; i < libs.size(); i++) {
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this,
                            (ProjectLibrary) libs.elementAt(i)));
                }
            }
        }
    }

    /**
     * Returns true at the first forced term, after unforcing every other term of the set and
     * marking it notMe. So at most one forced term is left per set.
     */
    private boolean anyTermForced(Vector currentSet) {
        // put the not me
        for (int k = 0; k < currentSet.size(); k++) {
            ProjTerm term = (ProjTerm) currentSet.get(k);
            if (term.isForced()) {
                for (int k1 = 0; k1 < currentSet.size(); k1++) {
                    if (k != k1) {
                        term = (ProjTerm) currentSet.get(k1);
                        term.setNotMe(true);
                        term.setForced(false);
                    }
                }
                return true;
            }
        }
        return false;
    }

    /**
     * The first term whose library equals addLib becomes the only forced term, and the rest become
     * notMe. Returns false, with nothing changed, when no term belongs to addLib.
     */
    private boolean isTermInAddLib(Vector currentSet, ProjectLibrary addLib) {
        // put the not me
        for (int k = 0; k < currentSet.size(); k++) {
            ProjTerm term = (ProjTerm) currentSet.get(k);
            if (term.getLibrary().equals(addLib)) {
                term.setForced(true);
                term.setNotMe(false);
                for (int k1 = 0; k1 < currentSet.size(); k1++) {
                    if (k != k1) {
                        ((ProjTerm) currentSet.get(k1)).setForced(false);
                        ((ProjTerm) currentSet.get(k1)).setNotMe(true);
                    }
                }
                return true;
            }
        }
        return false;
    }
}
