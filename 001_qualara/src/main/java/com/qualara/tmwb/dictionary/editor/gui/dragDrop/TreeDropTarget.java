/*
 * Handles drag-and-drop onto a JTreeBean dictionary tree. While a drag hovers, it decides by path
 * depth whether the node under the pointer may take the drop. On a drop, it turns the dropped data
 * into tree changes. dragEnter saves the selection, dragOver moves the selection to highlight the
 * candidate target and records a drop type on the tree, and dragExit puts the saved selection
 * back. drop dispatches on the data flavor: term rows are moved, exclude entries and delimited
 * strings become new terms under a type node, and a "library,type" string names a node to move.
 * The tree's dragging flag, selection, drop type and transfer type are state shared between this
 * listener and the tree.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Frame;
import java.awt.Point;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetContext;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * This class is a listener for the drop events with a JTree on a drag and drop
 * behavior. The method drop adds the selected nodes in the JTree which it is
 * listening it.
 * 
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Company\r\n\r\n" +
"Example Products: Text Analytics\r\n\r\n" +
"(C) Copyright Example Company 2003, 2011\r\n\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure "+
"restricted by GSA ADP\r\nSchedule Contract with Example Company\r\n\r\n")
public class TreeDropTarget implements DropTargetListener {
    /**
     * Holds the DropTarget that binds this listener to the tree; creating it in the constructor is
     * what registers the listener.
     */
    private DropTarget target;
    private JTreeBean targetTree;
    /**
     * Selection saved by dragEnter and restored by dragExit, because dragOver overwrites the
     * selection to highlight the hover target.
     */
    private TreePath selectedpath;
    /**
     * Panel that supplies the dictionary tree, detail table, delimiter and project used when terms
     * are built from dropped data.
     */
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * Constructs this object responsible to doing draops on the JTree where this
     * specified.
     * 
     * @param tree
     *            A JTree object.
     */
    public TreeDropTarget(JTreeBean tree, MainTextMiningPanel mainTextMiningPanel) {
        targetTree = tree;
        this.mainTextMiningPanel = mainTextMiningPanel;
        // Without this DropTarget none of the listener callbacks below would ever fire for the
        // tree.
        target = new DropTarget(targetTree, this);
    }
    
    /**
     * This method is invoked when a drag operation has entered the JTree which
     * listening. But drop operation is not initiated.
     * 
     * @param dtde
     *            A DropTargetDragEvent object.
     */
    @Override
    public void dragEnter(DropTargetDragEvent dtde) {
        // Saved before any dragOver call replaces the selection with the hovered path.
        selectedpath = targetTree.getSelectionPath();
        // Every drag is accepted on entry with its own action; dragOver then accepts or rejects it
        // per location.
        dtde.acceptDrag(dtde.getDropAction());
    }

    /**
     * Called when a drag operation is ongoing on top of the JTree.
     * 
     * @param dtde
     *            A DropTargetDragEvent object.
     */
    @Override
    public void dragOver(DropTargetDragEvent dtde) {
        Point pt = dtde.getLocation();
        // The closest path is used rather than an exact hit, so hovering beside a row still
        // targets that row.
        TreePath path = targetTree.getClosestPathForLocation(pt.x, pt.y);

        // A transfer type of 5 selects the branch that checks a dragged tree node; any other value
        // goes to the branch for term and text data.
        int type = targetTree.getTransferType();
        if (type == 5) {
            // Path of the node being dragged, as recorded on the tree when the drag started.
            TreePath moveFromPath = targetTree.getPathForDrag();

            DefaultMutableTreeNode toNode = (DefaultMutableTreeNode) path.getLastPathComponent();
            
            // A path count of at least 2 means the target is a library or something under it; a
            // target whose library is special shipped refuses every node drag.
            if (toNode.getUserObject() instanceof NodeData && path.getPathCount() >= 2 && ((NodeData)toNode.getUserObject()).getLibrary().isSpecialShippedForSTAfS()) {
                //can't drag into special shipped libraries
                targetTree.setIsDragging(false);
                targetTree.clearSelection();
                dtde.rejectDrag();
                return;
            }
            
            DefaultMutableTreeNode fromNode = (DefaultMutableTreeNode) moveFromPath.getLastPathComponent();

            // Dropping a node onto itself is refused.
            if (toNode.equals(fromNode)) {
                targetTree.clearSelection();
                dtde.rejectDrag();
                return;
            }

            // Depths here are path counts: 1 is the root, 2 a library, 3 a type.
            int pathCount = path.getPathCount();
            if (moveFromPath.getPathCount() == 2) {
                // a library can only be dropped on the root or on a library
                if (pathCount <= 2) {
                    // The drop type equals the target depth, so it is 1 over the root and 2 over a
                    // library.
                    targetTree.setDropType(pathCount);
                    targetTree.setIsDragging(true);
                    targetTree.setSelectionPath(path);
                    dtde.acceptDrag(dtde.getDropAction());
                    return;
                }
                
            } else if (moveFromPath.getPathCount() == 3 && path.getPathCount() >= 2) {
                
                // For a dragged type, the drop type is 1 over a library and 2 over a type or
                // anything deeper; for example, hovering a type node gives pathCount 3, which
                // becomes 2.
                if (pathCount == 2) pathCount = 1;
                else pathCount = 2;
                targetTree.setDropType(pathCount);
                targetTree.setIsDragging(true);
                targetTree.setSelectionPath(path);
                dtde.acceptDrag(dtde.getDropAction());
                return;
            } 
            // Every other combination, such as a library hovering over a type (count 3), falls
            // through to here and clears the highlight.
            targetTree.setIsDragging(false);
            targetTree.clearSelection();
            dtde.rejectDrag();
            
        } else {
            // other data can only be dropped on a type node
            if (path.getPathCount() == 3) {
                // Term or text data may only land on a type node, so its drop type is always 1.
                targetTree.setDropType(1);
                targetTree.setIsDragging(true);
                targetTree.setSelectionPath(path);
                dtde.acceptDrag(dtde.getDropAction());
                return;
            }

            // Root, library or deeper-than-type targets are refused for non-node data.
            targetTree.setIsDragging(false);
            targetTree.clearSelection();
            dtde.rejectDrag();
        }
    }

    /**
     * Called when the drag operation leaves the JTree.
     * 
     * @param dte
     *            A DropTargetEvent object.
     */
    @Override
    public void dragExit(DropTargetEvent dte) {
        // Undoes the highlight that dragOver put on the hovered path.
        targetTree.setSelectionPath(selectedpath);
        targetTree.setIsDragging(false);
    }

    /**
     * Called when the user has modified the drop gesture.
     * 
     * @param dtde
     *            A DropTargetDragEvent object.
     */
    @Override
    public void dropActionChanged(DropTargetDragEvent dtde) {
    }

    /**
     * Called when the drag operation has terminated with a drop on the JTree.
     * This method changes the tree model which it is listening.
     * 
     * @param dtde
     *            A DropTargetDropEvent object.
     */
    @Override
    public void drop(DropTargetDropEvent dtde) {
        // Drag flag and transfer type are reset before any check, so they are cleared whether or
        // not the drop succeeds and the next dragOver starts fresh.
        targetTree.setIsDragging(false);
        targetTree.setTransferType(0);
        Point pt = dtde.getLocation();
        DropTargetContext dtc = dtde.getDropTargetContext();
        // The context component is the tree this listener was built on, so the cast to JTreeBean
        // holds.
        JTreeBean tree = (JTreeBean) dtc.getComponent();
        TreePath parentpath = tree.getClosestPathForLocation(pt.x, pt.y);
        DefaultMutableTreeNode parent = (DefaultMutableTreeNode) parentpath.getLastPathComponent();

        if (parent.getLevel() < 0) {
            dtde.rejectDrop();
            return;
        }

        // Only the tree-path branch sets this false. The term and exclude branches return on their
        // own, and the string branch ends at the final rejectDrop.
        boolean rejectDrop=true;
        try {
            Transferable tr = dtde.getTransferable();
            // Flavors are tested in a fixed order, so a transferable that supports several is
            // handled by the first one that matches.
            if (tr.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
                // Level 0 is the root and level 1 a library, so terms may only go onto a type node
                // or deeper.
                if (parent.getLevel() <= 1) {
                    dtde.rejectDrop();
                    return;
                }

                // The dragged rows are read from the tree rather than from the transferable; this
                // branch returns without calling acceptDrop or dropComplete.
                TermTableRow[] ttr = (TermTableRow[]) tree.getTermTableRow();
                tree.moveTerm(ttr, parent);
                return;
            } else if (tr.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {

                // Path count 2 or less means the root or a library, and neither can hold terms.
                if (parentpath.getPathCount() <= 2) {
                    dtde.rejectDrop();
                    return;
                }
                
                ExcludeDataClass[] dataClass = (ExcludeDataClass[]) tr.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
                // Cast relies on a node at path count 3 or more holding TypeNodeData.
                TypeNodeData nodeData = (TypeNodeData) parent.getUserObject();
                ProjType projType = nodeData.getType();
                ProjectLibrary projLibrary = projType.getLibrary();
                
                // Passed to addRowOfDataToNode and read back as Strings afterwards, so that all
                // duplicates are reported together in one dialog after the loop.
                ArrayList termDuplicateList = new ArrayList();
                for (int i = 0; i < dataClass.length; i++) {
                    // Only term excludes become terms; type excludes are skipped, and so are null
                    // or empty terms.
                    if (!(dataClass[i].getExclude() instanceof ProjExcludeType)) {
                        String sTemp = ((ProjExcludeTerm) dataClass[i].getExclude()).getTerm();
                        if (sTemp == null || sTemp.isEmpty()) {
                            continue;
                        }
                        ProjType tempType = null;
                        // For a sense type the term is built in the library's empty type, and the
                        // sense type is then attached through changeEmotionType. projType itself
                        // is replaced here, so each term tests the node's own type.
                        if( nodeData.getType().isSense() ){
                            tempType = nodeData.getType();
                            projType = mainTextMiningPanel.getDictTree().getEmptyTypeNode(projLibrary).getType();
                        }
                        // New term gets the first default generic match and two false flags. Its
                        // inflection setting comes from projType, which after the sense swap is
                        // the empty type's setting.
                        ProjTerm term = new ProjTerm(sTemp, projLibrary, projType, MainTextMiningPanel.getDefaultGenericMatches()[0], false,
                                false, projType.isDoInflected());
                        if( tempType != null )term.changeEmotionType(tempType);
                        TermTableRow ttr = new TermTableRow(mainTextMiningPanel, term, parent);

                        
                        // A duplicate in the same type shows a warning and calls rejectDrop, but
                        // the loop carries on, so other terms from the same drop can still be
                        // added.
                        if (mainTextMiningPanel.getDictTree().checkDupTermSameType(ttr)){
                            Frame parentFrame = Utils.getFrame(tree);
                            JOptionPane
                            .showMessageDialog(parentFrame,
                                    "Duplicates not allowed in same Library " + "\""
                                    + ttr.getTerm().getTerm() + "\"",
                                    "Warning Duplicate Term",
                                    JOptionPane.WARNING_MESSAGE);
                            dtde.rejectDrop();
                        }else {
                            // The term is entered in the detail table's hash under its own type
                            // before its row is added to the node.
                            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
                            tree.addRowOfDataToNode(ttr, parent, -1, false, termDuplicateList);
                        }
                    }
                }
                
                // Duplicates collected during the loop appear in one modal dialog centred on the
                // screen.
                if (termDuplicateList.size() > 0) {
                    Frame parentFrame = Utils.getFrame(mainTextMiningPanel);
                    DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
                            parentFrame, true, mainTextMiningPanel.getProject(),
                            (String[]) termDuplicateList.toArray(new String[ termDuplicateList.size() ]), mainTextMiningPanel);
                    Point p = Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize() );
                    theDialog.setLocation(p);
                    theDialog.setVisible(true);
                }

                // Refreshes the node's events and tooltips and the detail table once, after all
                // terms are added.
                tree.updateEventAndToolTips(parent, projLibrary);
                tree.updateDetailTable(true);
                return;
            } else if (tr.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
                // Payload is a comma-separated "library,type" string; a string with nothing after
                // the comma throws on split[1], and the catch below turns that into a rejected
                // drop.
                String sPath = (String) tr.getTransferData(TransferableTreeNode.TREE_PATH_FLAVOR);
                String[] split = sPath.split(",");
                DefaultMutableTreeNode movingNode = TreeUtilities.getTypeNode(split[1], split[0], mainTextMiningPanel);
                // No type node matched, so split[0] is tried as a library name on its own.
                if (movingNode == null) {
                    //this is for a library
                    movingNode = TreeUtilities.getLibraryNodeFromText(split[0], mainTextMiningPanel);
                }
                if (movingNode == null) {
                    dtde.rejectDrop();
                    return;
                }
                
                // Nodes belonging to a special shipped library can never be moved.
                if (((NodeData)movingNode.getUserObject()).getLibrary().isSpecialShippedForSTAfS()) {
                    dtde.rejectDrop();
                    return;
                }
                
                if (movingNode.getUserObject() instanceof TypeNodeData) {
                    TypeNodeData movingNodeData = (TypeNodeData) movingNode.getUserObject();
                    
                    NodeData parentNodeData = (NodeData) parent.getUserObject();
                    
                    //if the parent and moving node are from the same library then it is ok to move them
                    
                    if( movingNodeData.getLibrary().getLibraryName().equalsIgnoreCase( parentNodeData.getLibrary().getLibraryName() ) ){
                        rejectDrop=false;
                    }else if (tree.isTypeDuplicate(movingNode.toString(),
                            tree.getProjectLibraryFromPath(parentpath)) ){

                        

                        // A type name already present in the target library stops the move after a
                        // warning.
                        JOptionPane
                        .showMessageDialog(Utils.getFrame(tree),
                                "Duplicates not allowed  " + "\""
                                + movingNode.toString() + "\"",
                                "Warning Duplicate Type",
                                JOptionPane.WARNING_MESSAGE);
                        dtde.rejectDrop();
                        return;
                    }
                }

                // Both branches clear the flag, so any node that passed the checks above is
                // accepted at any target level.
                if( parent.getLevel() == 0){
                    rejectDrop = false;
                }else{
                    rejectDrop = false;
                }
                // Fresh five-slot undo record holding the target path in slot 3; the other slots
                // are left null here.
                tree.savedUndoData = new Object[5];
                tree.savedUndoData[3] =  parentpath;
            }
            else if( tr.isDataFlavorSupported( DataFlavor.stringFlavor ) && tr.getTransferData(DataFlavor.stringFlavor) instanceof String ){
                // Plain-text fallback; the instanceof test above ensures the cast holds.
                String sData = (String) tr.getTransferData(DataFlavor.stringFlavor);
                
                // Cast relies on a type-node target, which dragOver only allows at path count 3
                // for non-node drags.
                TypeNodeData nodeData = (TypeNodeData) parent.getUserObject();
                ProjType projType = nodeData.getType();
                ProjectLibrary projLibrary = projType.getLibrary();
                
                ArrayList termDuplicateList = new ArrayList();
                // StringTokenizer skips empty tokens, so with a delimiter of ";" the text
                // "cat;;dog" yields only "cat" and "dog".
                StringTokenizer stringTokenizer = new StringTokenizer( sData, mainTextMiningPanel.getDelimiter() );
                while( stringTokenizer.hasMoreTokens() ){
                    // Each token has regular-expression markup stripped before it becomes term
                    // text.
                    String sTemp = MultilineCellPainter.stripRegularExpression(stringTokenizer.nextToken());
                    ProjType tempType = null;
                    // Same sense-type handling as the exclude branch: the term is built in the
                    // library's empty type and then given the sense type.
                    if( nodeData.getType().isSense() ){
                        tempType = nodeData.getType();
                        projType = mainTextMiningPanel.getDictTree().getEmptyTypeNode(projLibrary).getType();
                    }
                    ProjTerm term = new ProjTerm(sTemp, projLibrary, projType, MainTextMiningPanel.getDefaultGenericMatches()[0], false,
                            false, projType.isDoInflected());
                    if( tempType != null )term.changeEmotionType(tempType);
                    TermTableRow ttr = new TermTableRow(mainTextMiningPanel, term, parent);
                    // As in the exclude branch, a duplicate warns and rejects, and the remaining
                    // tokens are still processed.
                    if (mainTextMiningPanel.getDictTree().checkDupTermSameType(ttr)){
                        Frame parentFrame = Utils.getFrame(tree);
                        JOptionPane
                        .showMessageDialog(parentFrame,
                                "Duplicates not allowed in same Library " + "\""
                                + ttr.getTerm().getTerm() + "\"",
                                "Warning Duplicate Term",
                                JOptionPane.WARNING_MESSAGE);
                        dtde.rejectDrop();
                    }else {
                        mainTextMiningPanel.getDictDetailTable().addTermToHashTable(term, ttr.getTerm().getType());
                        tree.addRowOfDataToNode(ttr, parent, -1, false, termDuplicateList);
                    }
                    
                }
                
                // Duplicates collected from the tokens are shown together once the loop is done.
                if (termDuplicateList.size() > 0) {
                    Frame parentFrame = Utils.getFrame(mainTextMiningPanel);
                    DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(
                            parentFrame, true, mainTextMiningPanel.getProject(),
                            (String[]) termDuplicateList.toArray(new String[ termDuplicateList.size() ]), mainTextMiningPanel);
                    
                    Point p = Utils.getCenterLocation(theDialog, mainTextMiningPanel.getToolkit().getScreenSize());
                    theDialog.setLocation(p);
                    theDialog.setVisible(true);
                }
                   

                // Same refresh as the exclude branch, but updateDetailTable is passed false here.
                tree.updateEventAndToolTips(parent, projLibrary );
                tree.updateDetailTable(false);

            }
            
            if( !rejectDrop ){
                
                // acceptDrop must come before dropComplete(true) to signal a successful transfer
                // to the drag source.
                dtde.acceptDrop(dtde.getDropAction());
                dtde.dropComplete(true);
                return;
            }
            dtde.rejectDrop();
        } catch (Exception e) { 
            // Any exception, such as an unsupported flavor, a bad cast or a short path string, is
            // logged at debug level and the drop is rejected.
            LogManager.getLogger(getClass().getName()).debug("", e);
            dtde.rejectDrop();
        }
    }
}
