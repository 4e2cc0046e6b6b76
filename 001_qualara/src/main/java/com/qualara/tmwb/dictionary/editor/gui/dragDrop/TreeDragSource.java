/*
 * Starts drags from a JTreeBean of project, library and type nodes and, on a successful drop,
 * applies the move to the tree model and the library data. dragGestureRecognized stores the
 * selected path and node in fields, marks the tree as dragging and starts the drag. dragDropEnd
 * later reads those fields together with the drop target the tree saved in savedUndoData[3], so
 * both must belong to the same drag. Type moves within one parent reorder the library's type list.
 * Moves to another parent go through DBUtils.changeTypeLibrary and library-changed events, and
 * library moves are reordered or reinserted under a project; cases that do not return early end in
 * adjustJtreeAndUndo and re-expansion of the previously expanded nodes.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Cursor;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragGestureRecognizer;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceContext;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright(
	"\r\n\r\n" +
	"Licensed Materials - Property of IBM\r\n" +
	"\r\n" +
	"IBM SPSS Products: Text Analytics\r\n" +
	"\r\n" +
	"(C) Copyright IBM Corp. 2003, 2011\r\n" +
	"\r\n" +
	"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
	"Schedule Contract with IBM Corp.\r\n" +
	"\r\n"
)
public class TreeDragSource extends DragSource implements DragSourceListener, DragGestureListener {

  /**
   * Created in the constructor; it routes drag gestures on the tree to this listener.
   */
  DragGestureRecognizer recognizer;

  TransferableTreeNode  transferable;
  /**
   * Set when a gesture is recognized and read again in dragDropEnd as the node being moved.
   */
  DefaultMutableTreeNode moveFromNode;
  JTreeBean sourceTree;
  Cursor dragCursor;
  TreePath path;
  private MainTextMiningPanel mainTextMiningPanel;

  public TreeDragSource(JTreeBean tree, int actions,Cursor dragCursor,
			MainTextMiningPanel mainTextMiningPanel) {
	  this.mainTextMiningPanel = mainTextMiningPanel;
	  sourceTree = tree;
	  this.dragCursor = dragCursor;
	  // Registers this object as the gesture listener for the given actions on the tree.
	  recognizer = createDefaultDragGestureRecognizer(sourceTree,actions,this);
  }

  public void dragGestureRecognized(DragGestureEvent dge){
	    path = sourceTree.getSelectionPath();
	    // An empty selection or the root alone (path count 1) starts no drag.
	    if((path == null) || (path.getPathCount() == 1)) {
	      // nothing to do if dragging root node or nothing!
	      return;
	    }
	    moveFromNode = (DefaultMutableTreeNode) path.getLastPathComponent();

	    // A library node ends the gesture here without starting a drag.
	    if (moveFromNode.getUserObject() instanceof LibraryNodeData) {
	    	return;
	    }
	    transferable = new TransferableTreeNode( path );
	    // The tree is given the dragged path and transfer type 5; dragDropEnd resets the type to
	    // 0.
	    sourceTree.setPathForDrag(path);
	    sourceTree.clearSelection();
	    sourceTree.setIsDragging(true);
	    sourceTree.setTransferType(5);
	    startDrag(dge,dragCursor,transferable,this);
  }


 public void dragMouseMoved(DragSourceDropEvent dsde){
  }

  public void dragEnter(DragSourceDragEvent dsde){

    DragSourceContext context = dsde.getDragSourceContext();
    // Each time the drag enters a target, the cursor is cleared and then set to the cursor given
    // to the constructor.
    context.setCursor(null);
    context.setCursor(dragCursor);



  }
  public void dragExit(DragSourceEvent dse){
  }

  public void dragOver(DragSourceDragEvent dsde){
  }

  public void dropActionChanged(DragSourceDragEvent dsde){
  }

  public void dragDropEnd(DragSourceDropEvent dsde){
  	DefaultMutableTreeNode nodePath[] = null;
  	JTreeBean sourceTree;
	sourceTree = this.sourceTree;
	// The dragging flag and transfer type are reset before the success check, so a failed or
	// cancelled drop also clears them.
	sourceTree.setIsDragging(false);
	sourceTree.setTransferType(0);

    if(dsde.getDropSuccess()) {

      int ind = 0;
      DefaultTreeModel treeModel = (DefaultTreeModel) sourceTree.getModel();
      ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel.getExcludeTable().getModel();
      // The undo vector is initialised before any tree change below.
      tableModel.initUndoVector();
      // get location we're moving to -- from the saved data
      TreePath targetPath =(TreePath)sourceTree.savedUndoData[3];

      // The target path comes from slot 3 of the tree's savedUndoData, which must already be
      // filled when the drop ends; pathNode is its last node.
      DefaultMutableTreeNode pathNode =
		    (DefaultMutableTreeNode) targetPath.getLastPathComponent();
      NodeData lastNodeData = (NodeData) moveFromNode.getUserObject();
      NodeData targetNodeData = (NodeData) pathNode.getUserObject();
      // A type dropped on a type: a shared parent means a reorder, otherwise the type moves to the
      // target's library.
      if ((lastNodeData instanceof TypeNodeData) && (targetNodeData instanceof TypeNodeData)) {
	    TreeNode parentPathNode = pathNode.getParent();
	    if (moveFromNode.getParent().equals(parentPathNode)) {
			// inserting local to same folder, just an adjustment
			ind = parentPathNode.getIndex(pathNode);
			int ind2 = parentPathNode.getIndex(moveFromNode);
			treeModel.removeNodeFromParent(moveFromNode);
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ((TypeNodeData)lastNodeData).getLibrary()));
			// The dropped node lands just after the target. Example: with children [A,B,C,D],
			// moving D (ind2 3) onto A (ind 0) makes ind 1, giving [A,D,B,C]; moving B onto D
			// keeps ind 3, giving [A,C,D,B].
			if (ind < ind2) {
			  ind++;
			}
			treeModel.insertNodeInto(moveFromNode, (DefaultMutableTreeNode) parentPathNode, ind);
			ProjectLibrary projLib = ((TypeNodeData)lastNodeData).getLibrary();
			Vector vect = projLib.getTypeList();
			// The list read from getTypeList is discarded; the new order is rebuilt depth-first
			// from the parent's children and stored with changeTypeList.
			vect = TreeUtilities.getTypeChildrenFromNodeDepthFirst((DefaultMutableTreeNode) parentPathNode);
			projLib.changeTypeList(vect);
			return;
		  // end if ( moveFromNode.getParent().equals(parentPathNode))
		}
		// inserting in different folder or library
	    ind = parentPathNode.getIndex(pathNode) + 1;
	    pathNode = (DefaultMutableTreeNode) parentPathNode;
	    targetNodeData = (NodeData) pathNode.getUserObject();
	  	ProjType projType = ((TypeNodeData)lastNodeData).getType();
	  	ProjectLibrary projLibrary = ((LibraryNodeData)targetNodeData).getLibrary();
	  	// Expanded nodes are recorded before the change so they can be expanded again at the end.
	  	nodePath = TreeUtilities.getExpandedNodes(sourceTree);
	  	// If the library change fails, the method returns with the tree unchanged apart from the
	  	// reset drag flags.
	  	if (!DBUtils.changeTypeLibrary(projType, projLibrary, mainTextMiningPanel)) {
	  	  return;
	  	}
	  	((TypeNodeData)lastNodeData).initDataVector();
	  	// Events fire for the target library and for the library that projType reports.
	  	mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
	  	mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projType.getLibrary()));

	    // end of TypeNodeData - Type Node Data
      } else if ((lastNodeData instanceof TypeNodeData) && (targetNodeData instanceof LibraryNodeData)) {
  		ProjType projType = ((TypeNodeData)lastNodeData).getType();
  		ProjectLibrary projLibrary = ((LibraryNodeData)targetNodeData).getLibrary();
  		nodePath = TreeUtilities.getExpandedNodes(sourceTree);
  		if (!DBUtils.changeTypeLibrary(projType, projLibrary,
				mainTextMiningPanel)) {
  		  return;
  		}
  		((TypeNodeData)lastNodeData).initDataVector();
  		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ((TypeNodeData)lastNodeData).getLibrary()));
  		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ((LibraryNodeData)targetNodeData).getLibrary()));
      } else if ((lastNodeData instanceof LibraryNodeData) &&
		       (targetNodeData instanceof LibraryNodeData)) {
    // Two libraries under the same parent are reordered with the same index rule as types, the
    // moved library is reselected and the tree's library vector is updated with its new index.
    TreeNode parentPathNode = pathNode.getParent();
    if (moveFromNode.getParent().equals(parentPathNode)) {
	  // inserting local to same folder, just an adjustment
	  nodePath = TreeUtilities.getExpandedNodes(sourceTree);
	  ind = parentPathNode.getIndex(pathNode);
	  int ind2 = parentPathNode.getIndex(moveFromNode);
	  if (ind < ind2) {
	    ind++;
	  }
	  treeModel.removeNodeFromParent(moveFromNode);
	  treeModel.insertNodeInto(moveFromNode, (DefaultMutableTreeNode) parentPathNode, ind);
	  TreePath newPath = TreeUtilities.getPath(moveFromNode);
	  sourceTree.addSelectionPath(newPath);
	  sourceTree.resetLibraryVector(moveFromNode, ind);
	  if (nodePath != null) {
	    for (int i = 0; i < nodePath.length; i++) {
		  TreeUtilities.expandNode(sourceTree, nodePath[i]);
	    }
	  }
	  return;
	// end if ( moveFromNode.getParent().equals(parentPathNode))
	}

  	// END LIBRARY to LIBRARY
      } else if ((lastNodeData instanceof LibraryNodeData) &&
		       (targetNodeData instanceof ProjectNodeData)) {
  	nodePath = TreeUtilities.getExpandedNodes(sourceTree);
    treeModel.insertNodeInto(moveFromNode, (DefaultMutableTreeNode) pathNode,0);
    // reload rebuilds the whole model and collapses the tree, which is why the saved expanded
    // nodes are expanded again below.
    treeModel.reload();
    TreePath newPath = TreeUtilities.getPath(moveFromNode);
    sourceTree.addSelectionPath(newPath);
    sourceTree.resetLibraryVector(moveFromNode, 0);

    if (nodePath != null) {
      for (int i = 0; i < nodePath.length; i++) {
      TreeUtilities.expandNode(sourceTree, nodePath[i]);
    }
    }
	  return;
      }


      DefaultMutableTreeNode tpath = (DefaultMutableTreeNode)targetPath.getLastPathComponent();
      // If the target is a type node, the path passed on is shortened to its parent so that it
      // ends at the containing node.
      if (tpath.getUserObject() instanceof TypeNodeData) {
    	  targetPath =targetPath.getParentPath();
      }
      // pathNode may already have been replaced by the target's parent, and ind holds the
      // insertion index chosen by the branch above.
      sourceTree.adjustJtreeAndUndo(pathNode, ind, targetPath, tableModel,
				      moveFromNode,path);
      // nodePath stays null for cases that record no expansion, so nothing is expanded again for
      // them.
      if (nodePath != null) {
    	    for (int i = 0; i < nodePath.length; i++) {
      		  TreeUtilities.expandNode(sourceTree, nodePath[i]);
    		}
      }

    }
  }


}
