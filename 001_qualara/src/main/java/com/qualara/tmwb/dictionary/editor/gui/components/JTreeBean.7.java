package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {

  private JMenuItem newType;
  private JMenuItem newTerms;

  private JMenuItem cut;
  private JMenuItem copy;
  private JMenuItem typePaste;
  private JMenuItem delete;
  private JMenuItem typeMoveUp;
  private JMenuItem typeMoveDown;

  private JPopupMenu dictTreeLibraryPopupMenu;

  private JPopupMenu dictTreeProjectPopupMenu;

  private JPopupMenu dictTreeTypePopupMenu;

  private JMenuItem libNewLibrary;
  private JMenuItem libAddLibrary;
  private JMenuItem updateLibrary;
  private JMenuItem publishLibrary;

  private JMenuItem libNewType;

  private JMenuItem libCut;
  private JMenuItem libCopy;
  private JMenuItem libPaste;
  private JMenuItem libDelete;
  private JMenuItem libMoveUp;
  private JMenuItem libMoveDown;
  private JMenuItem libProperties;

  private JMenuItem newProject;

  private JMenuItem saveProject;

  private JMenuItem saveAsProj;

  private JMenuItem projAddLib;

  private JMenuItem projExport;

  private JMenuItem projImport;

  private JMenuItem projLibUpdate;

  private JMenu projLibrary;

  private JMenuItem projNewLib;

  private MainTextMiningPanel mainTextMiningPanel;

  /**
   * The TreePath cut from the tree on "Cut." It is used as the paste source
   * when the clipboard holds no tree node.
   */
  private TreePath cutTreePath = null;
  
  /**
   * This method adds the nodes held in the undo or redo vector back
   * to the tree and to the libraries they belong to.
   *
   * @param vUndo - Vector that contains the undo or redo data
   * @param bUndo - boolean, true if undo or false if redo
   */

  public void addUndoDataToTree(Vector vUndo, boolean bUndo) {
		boolean duplicateTerms = false;
		ArrayList termList = new ArrayList();
		boolean isLibrary = false;
	    // Check to see if it's a library (it will be the only element in the vector)
	    if (((String)vUndo.get(0)).equals("library")) {
	    	Object[] theData = (Object[]) vUndo.elementAt(1);
	    	// For a library, first check if the library exists, if so indicate that the library could not be added
	    	if (DBUtils.isLibraryDuplicate(((ProjectLibrary)theData[2]).getLibraryName(), mainTextMiningPanel.getProject()))
	    	{
				JOptionPane.showMessageDialog(Utils.getFrame(this),
	                Translator.translate("DuplicateLibrarysNotAllowed") + "\"" + ((ProjectLibrary)theData[2]).getLibraryName() + "\"",
	                Translator.translate("WarningDuplicateLibrary"),
	                JOptionPane.WARNING_MESSAGE);
	    		return;
	    	}
	    	mainTextMiningPanel.getProject().getLibraries().add(0, (ProjectLibrary) theData[2]);
	    	mainTextMiningPanel.updateProject(true);
	    	isLibrary = true;
	    } else {
	      DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
	      DefaultMutableTreeNode x = null;
	      // from 1 because 0 tells if it's a library.
	      for (int i = 1; i < vUndo.size(); i++) {
	        // there shouldn't be a library on here.
	
	        Object[] theData = (Object[]) vUndo.elementAt(i);
	        DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) theData[0];
	        LibraryNodeData lnd = (LibraryNodeData) parentNode.getUserObject();
	        ProjectLibrary parentLibrary = lnd.getLibrary();
	        x = (DefaultMutableTreeNode) theData[1];
	        NodeData nodeData = (NodeData) theData[3];
	        
	        x.setUserObject(nodeData);
	        int[] index = (int[]) theData[5];
	        treeModel.insertNodeInto(x, parentNode, index[0]);
	        if (nodeData instanceof TypeNodeData && !isLibrary) {
	          TypeNodeData typeNode = (TypeNodeData) nodeData;
	          ProjType projType = typeNode.getType();
	          projType.setLibrary(parentLibrary);
	          ProjectLibrary projLibrary = projType.getLibrary();
	          projLibrary.getTypeList().add(projType);
	          projLibrary.setModified(true);
	          // Add the term to the library set it's library to be the library it
	          // belongs to and
	          // add it back to the termlist.
	          Vector vTerms = typeNode.getVector(mainTextMiningPanel);
	          if (vTerms != null) {
	            for (int ii = 0; ii < vTerms.size(); ii++) {
	              // Make sure the term's library is the library it now belongs to.
	              TermTableRow thisTTR = (TermTableRow) vTerms.get(ii);
	
	              ProjTerm term = thisTTR.getTerm();
	              term.setLibrary(parentLibrary);
	              projLibrary.getTermList().add(term);
	              if (term.isForced() || term.isNotMe()) {
					  // let's see if the term exists
					  Vector ttrs = DBUtils.getForcedTerms(term, mainTextMiningPanel.getProject());
					  if (ttrs.size() == 1){
						  ProjTerm temp = (ProjTerm) ttrs.elementAt(0);
						  temp.setNotMe(false);
						} else if (ttrs.size() > 1) {
							duplicateTerms = true;
							termList.add(term.getTerm());
						}
	              }
	              projLibrary.setModified(true);
	            }
	          }
	        }
	      }
	      if (duplicateTerms) {
				Frame parent = Utils.getFrame(this);
				
				DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
																				  true,
																				  mainTextMiningPanel.getProject(),
																				  (String[]) termList.toArray(new String[termList.size()]),
																				  mainTextMiningPanel);
				theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
				theDialog.setVisible(true);
		      }
	      setSelectionPath(getTreePathFromNode(x));
	      treeModel.fireNodeChanged(x);
	    }
	    updateDetailTable(true);
	    if (bUndo) {
	      // For a Redo put it back as a delete
	      mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", vUndo);
	      mainTextMiningPanel.setMenuRedoButton(true);
	    }
	    else {
	      mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
	      mainTextMiningPanel.setMenuUndoButton(true);
	    }
	}
  
  /**
   * This method pops the project level menu on the tree
   * 
   * @param evt - the mouse event that popped the menu
   */
  public void popupProjectControl(MouseEvent evt) {
	
	// enable the menu items; import and export stay disabled
	newProject.setEnabled(true);
	saveProject.setEnabled(true);
	saveAsProj.setEnabled(true);
	projLibrary.setEnabled(true);
	projNewLib.setEnabled(true);
	projAddLib.setEnabled(true);
	projLibUpdate.setEnabled(true);
  projImport.setEnabled(false);
  projExport.setEnabled(false);

  if (evt == null) {
	Point p = TreeUtilities.getPopupDisplayLocation(this);
	if (p != null) {
    	dictTreeProjectPopupMenu.show(this, p.x, p.y);			    			
	} else
    	dictTreeProjectPopupMenu.show(this, 0, 0);
  } else
    dictTreeProjectPopupMenu.show(this, evt.getX(), evt.getY());
}
  
  /**
   * This method pops the library level menu on the tree
   * 
   * @param evt - the mouse event that popped the menu
   * @param iSelRow - the row of the tree that is in the popup.
   * @param iNumLibrarys - the total number of libraries in this tree
   * @param index - the index of the current library in regard to the total
   *        number of libraries.
   */
  public void popupLibraryControl(MouseEvent evt, int iSelRow, int iNumLibrarys, int index) {

	libNewLibrary.setEnabled(true);
	libAddLibrary.setEnabled(true);
	updateLibrary.setEnabled(true);
	publishLibrary.setEnabled(true);
	libCopy.setEnabled(true);
	libProperties.setEnabled(true);
	libCut.setEnabled(false);
	libDelete.setEnabled(false);
	libMoveUp.setEnabled(false);
	libMoveDown.setEnabled(false);
	libNewType.setEnabled(true);
	  
	TreePath path = getSelectionPath();
	if (path == null){
		return;
	}

	DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
	LibraryNodeData nodeData = (LibraryNodeData) node.getUserObject();
	if (Utils.getDataFlavor().equals("TreePath")) {
      DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
      if (clipBoardNode == null && cutTreePath != null)
      	clipBoardNode = (DefaultMutableTreeNode) cutTreePath.getLastPathComponent();
      	
      if (clipBoardNode != null && ((DefaultMutableTreeNode) clipBoardNode).getUserObject() instanceof TypeNodeData) {
		  ProjectLibrary pasteProjLibrary = ((NodeData)node.getUserObject()).getLibrary();
		  ProjectLibrary copyProjectLibrary = Utils.getProjectLibraryFromTransferable(mainTextMiningPanel);
		  if (copyProjectLibrary != null
	              && pasteProjLibrary.getLibraryName().equalsIgnoreCase(copyProjectLibrary.getLibraryName())
	              && pasteProjLibrary.getLibraryOwner().equalsIgnoreCase(copyProjectLibrary.getLibraryOwner())) {
	        	    libPaste.setEnabled(false);
	      } else {
	        	    libPaste.setEnabled(true);
	      }
      } else {
        libPaste.setEnabled(false);
      }
    } else {
      libPaste.setEnabled(false);
    }

    if (iNumLibrarys == 1) {
      libMoveUp.setEnabled(false);
      libMoveDown.setEnabled(false);
    }
    else {
      libCut.setEnabled(true);
      libDelete.setEnabled(true);
      // First check for the down
      if (index < iNumLibrarys - 1)
        // We are not at the end so enable
        libMoveDown.setEnabled(true);
      else
        // Disable because this is the last
        libMoveDown.setEnabled(false);
      // Now check for up
      if (index > 0)
        // Enable this baby
        libMoveUp.setEnabled(true);
      else
        // The first in the list so don't move me up the list.
        libMoveUp.setEnabled(false);
    }

    if (evt == null) {
		Point p = TreeUtilities.getPopupDisplayLocation(this);
		if (p != null) {
	    	dictTreeLibraryPopupMenu.show(this, p.x, p.y);			    			
		} else
	    	dictTreeLibraryPopupMenu.show(this, 0, 0);
    } else
      dictTreeLibraryPopupMenu.show(this, evt.getX(), evt.getY());
  }
  
	/**
	 * This method pops the type level menu on the tree
	 * 
	 * @param evt - the mouse event that popped the menu
	 * @param totalTypes - the total number of types in the library we
	 *        right-clicked on.
	 * @param index - the index of the type in the library.
	 * @param node - the type node the menu is shown for.
	 */
  public void popupTypeControl(MouseEvent evt, int totalTypes, int index,
                               DefaultMutableTreeNode node) {

    cut.setEnabled(false);
    copy.setEnabled(true);
    delete.setEnabled(false);
    typePaste.setEnabled(false);
    newType.setEnabled(true);
    newTerms.setEnabled(true);
	typeMoveUp.setEnabled(false);
	typeMoveDown.setEnabled(false);
	DefaultMutableTreeNode typeLibNode = getLibraryNodeFromTypeNode(node);
	
    if (Utils.getDataFlavor().equals("TreePath")) {
      typePaste.setEnabled(false);
    }

    if (totalTypes == 1) {
      delete.setEnabled(false);
      cut.setEnabled(false);
    }
    else {
      delete.setEnabled(true);
      cut.setEnabled(true);
      // First check for the down
      if (index < totalTypes - 1)
        // We are not at the end so enable
        typeMoveDown.setEnabled(true);
      else
        // Disable because this is the last
        typeMoveDown.setEnabled(false);
      // Now check for up
      if (index > 0)
        // Enable this baby
        typeMoveUp.setEnabled(true);
      else
        // The first in the list so don't move me up the list.
        typeMoveUp.setEnabled(false);
    }

    if (evt == null) {
		Point p = TreeUtilities.getPopupDisplayLocation(this);
		if (p != null) {
	    	dictTreeTypePopupMenu.show(this, p.x, p.y);			    			
		} else
	    	dictTreeTypePopupMenu.show(this, 0, 0);
    } else
      dictTreeTypePopupMenu.show(this, evt.getX(), evt.getY());
  }

	/**
	 * This method adds the vector of data to the undo vector
	 * for use by the RedoUndo class and clears the redo vector.
	 * 
	 * @param theData - The data that is to be added to the undo vector
	 * @param type - the type of undo this is "add" or "delete"
	 */
  public void addToUndo(Vector theData, String type) {

    TypeUndo typeUndo = new TypeUndo(type, null, null, null, null);
    typeUndo.addTermVector(theData);
    mainTextMiningPanel.getRedoUndo().putUndo(this, type, typeUndo);
    mainTextMiningPanel.setMenuUndoButton(true);
    mainTextMiningPanel.getRedoUndo().clearRedoVector();
    mainTextMiningPanel.setMenuRedoButton(false);
    updateDetailTable(true);
  }

  /**
   * This method takes the TermTableRows and it finds them in the
   * library and type and then removes that term from it.
   * 
   * @param theData - the vector of term table rows that may belong
   *        to different libraries and types.
   * @param update - true if the detail table is to be updated
   *        after the deletion.
   */
  public void deleteTermsFromType(Vector theData, boolean update) {

    Hashtable nodeHashTable = new Hashtable();
    for (int i = 0, ii = 0; i < theData.size(); i++) {
      TermTableRow ttr = (TermTableRow) theData.get(i);
      ProjTerm term = ttr.getTerm();
      boolean isTermForced = term.isForced();
      ProjectLibrary library = term.getLibrary();
      ProjType projType = term.getType();

      ii = 0;
      while (true) {
        ii = library.getTermList().indexOf(term, ii);
        ProjTerm temp = (ProjTerm) library.getTermList().elementAt(ii);
        if (temp.getType().equals(projType)) {
          library.getTermList().removeElementAt(ii);
          library.setModified(true);
          break;
        }
        ii++;
      }
      DefaultMutableTreeNode node = ttr.getTypeNode();
      nodeHashTable.put(node, node);
      assert (node.getUserObject()) instanceof TypeNodeData;
      TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
      nodeData.deleteTermTableRow(ttr, mainTextMiningPanel);
      if (isTermForced)
    	  handleForcedTerm(ttr);
    }
    Enumeration it = nodeHashTable.elements();
    while (it.hasMoreElements()) {
      DefaultMutableTreeNode node = (DefaultMutableTreeNode) it.nextElement();
      updateTypeToolTips(node);
      ((DictTreeDataModel) getModel()).fireNodeChanged(node);
    }
    if (update)
    	updateDetailTable(true);
  }
  
	/**
	 * This method takes the term that may have been removed and it finds all of the
	 * other references to that term as a forced term.  If it finds that only one term
	 * exists then it takes that term and set the not me flag to false.  If there are 
	 * more than one forced term then it pops an error message to tell the user.
	 */
	public void handleForcedTerm(TermTableRow ttr) {
		Vector ttrs = DBUtils.getForcedTerms(ttr.getTerm(), mainTextMiningPanel.getProject());
		if (ttrs.size() == 1){
			ProjTerm temp = (ProjTerm) ttrs.elementAt(0);
			temp.setNotMe(false);
		} else if (ttrs.size() > 1) {
			//set the term to be a duplicate so if a reference is removed we know it
			//is still a duplicate
			((ProjTerm)ttrs.elementAt(0)).setForced(true);
			String[] terms = new String[1];
			terms[0] = ttr.getTerm().getTerm();
			Frame parent = Utils.getFrame(this);
			
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
				                                                              true,
																			  mainTextMiningPanel.getProject(),
																			  terms,
																			  mainTextMiningPanel);
			Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}
	}
	
	/**
	 * This method adds all of the data to the appropriate node.
	 * 
	 * @param theData - rows whose first column holds the term table row.
	 */
	public void addDataToNode(Object[][] theData) {
      ArrayList termDuplicateList = new ArrayList();
      for (int i = 0; i < theData.length; i++) {
        TermTableRow ttr = (TermTableRow) theData[i][0];
        addRowOfDataToNode(ttr, ttr.getTypeNode(), i, true, termDuplicateList);
      }
      if (termDuplicateList.size() > 0) {
          Frame parent = Utils.getFrame(this);
          DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent,
              true, mainTextMiningPanel.getProject(), (String[]) termDuplicateList.toArray(
                      new String[termDuplicateList.size()]), mainTextMiningPanel);
          Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
          theDialog.setLocation(p);
          theDialog.setVisible(true);
        }
      updateDetailTable(true);
    }
	
	/**
	 * This method takes the passed in DefaultMutableTreeNode and 
	 * returns the string that represents the path without the
	 * first two levels of the tree.
	 * 
	 * @param node the node of the type of which you want the path
	 * 
	 * @return String representing the path to the node.
	 */
  public String getPathsForNode(DefaultMutableTreeNode node) {
    Object[] nodes = node.getPath();
    StringBuffer thePath = new StringBuffer();

    for (int i = 2; i < nodes.length; i++) {
      String theKey = ((NodeData) ((DefaultMutableTreeNode) nodes[i]).getUserObject()).getName();
      thePath.append(theKey + "/");
    }
    if (thePath.length() <= 0)
      return "";
    thePath.deleteCharAt(thePath.length() - 1);

    return thePath.toString();
  }

	/**
	 * This method takes the passed in path and returns a vector
	 * of strings representing the path to each node under it,
	 * starting at the given tree level.
	 * 
	 * @param path the TreePath that we return types from
	 * @param onlyCheckedNodes not used
	 * @param iStartLevel the first tree level included in each path
	 * @return Vector of Strings representing the types.
	 */
	  public Vector getPathsForType(TreePath path, boolean onlyCheckedNodes,
	      int iStartLevel) {
	    Vector hashKeys = new Vector();
	
	    NodeData uod = null;
	
	    DefaultMutableTreeNode node = null;
	
	    StringBuffer thePath = null;
	    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
	
	    Enumeration e = x.breadthFirstEnumeration();
	    while (e.hasMoreElements()) {
	      node = (DefaultMutableTreeNode) e.nextElement();
	      
	      Object[] nodes = node.getPath();
	      
	      thePath = new StringBuffer("");
	
	      for (int i = iStartLevel; i < nodes.length; i++) {
	        uod = (NodeData) ((DefaultMutableTreeNode) nodes[i]).getUserObject();
	        thePath.append(uod.getName() + "/");
	        
	      }
	      if (thePath.length() <= 0) {
	    	  continue;
	      }
	      thePath.deleteCharAt(thePath.length() - 1);
	      hashKeys.add(thePath.toString());
          
	    }
	    return hashKeys;
	  }
  
  /**
   * This method gathers the different types starting at
   * the passed in treepath and going depth first and 
   * adds them to the vTypes Vector
   * 
   * @param path - TreePath to search under
   * 
   * @return Vector - the vector of types.
   */
	  public Vector putNodesIntoVector(TreePath path, boolean onlyCheckedNodes, int iStartLevel) {
		Vector vTypes = new Vector();
	
	    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
	    Enumeration e = x.depthFirstEnumeration();
	    while (e.hasMoreElements()) {
	      DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	      if (node.getUserObject() instanceof TypeNodeData) {
	          vTypes.add(node);
	       }
	    }
	    return vTypes;
	  }

	  
	/**
	 * This method takes a row of term data and puts it in the data 
	 * vector in the appropriate node.
	 * 
	 * @param theData - the TermTableRow that represents the term
	 * @param node - the node in the tree we are adding this data
	 * @param iRow - the row of the data
	 * @param fireChangedEvent - true to refresh the node and fire a library changed event
	 * @param termList - collects the names of duplicate terms
	 */
  public void addRowOfDataToNode(TermTableRow theData,
                                 DefaultMutableTreeNode node, int iRow,
                                 boolean fireChangedEvent,
                                 ArrayList termList) {
    assert (node.getUserObject()) instanceof TypeNodeData;
    TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
    ProjTerm term = theData.getTerm();
    term.setInflected(term.getType().isDoInflected());
    ProjectLibrary library = nodeData.getType().getLibrary();
    Vector v = nodeData.getVector(mainTextMiningPanel);
    library.getTermList().add(0, term);

    library.setModified(true);
    term.setLibrary(library);
    if (v == null) {
      // Initialize the vector for this node.
      v = new Vector();
      v.add(0, theData);
      nodeData.setVector(v);
    }
    else {
      v.add(0, theData);
      nodeData.setVector(v);
    }
    // If the new term is a duplicate, flag it as "forced".
    if (isDuplicateTerms(theData)) {
		theData.getTerm().setForced(true);
		termList.add(term.getTerm());
    }
	
    if (fireChangedEvent)
    	updateEventAndToolTips(node, library);
  }

  /**
	 * This method updates the tree and the tooltips when terms are added
	 * 
	 * @param node the node to be refreshed
	 * @param library the library the event changed
	 */
  public void updateEventAndToolTips(DefaultMutableTreeNode node, ProjectLibrary library) {

    updateTypeToolTips(node);
    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
	((DictTreeDataModel) getModel()).fireNodeChanged(node);
  }

  /**
   * This method takes the library name and the type name and
   * returns the node in the tree that they are in.
   * 
   * @param libName the library name
   * @param typeName the type name
   * 
   * @return the node in the tree that they represent
   */
  public DefaultMutableTreeNode getNodeFromLibAndType(String libName, String typeName) {
    TreePath path = getPathForRow(0);
    DefaultMutableTreeNode x = (DefaultMutableTreeNode) path.getLastPathComponent();
    Enumeration e = x.depthFirstEnumeration();
    DefaultMutableTreeNode node;
    while (e.hasMoreElements()) {
      node = (DefaultMutableTreeNode) e.nextElement();
      NodeData nodeData = (NodeData) node.getUserObject();
      if (nodeData instanceof TypeNodeData) {
        TypeNodeData typeNodeData = (TypeNodeData) node.getUserObject();
        ProjType projType = typeNodeData.getType();
        if (projType.getLibrary().getLibraryName().equalsIgnoreCase(libName) &&
            projType.getTypeName().equalsIgnoreCase(typeName)) {
          return node;
        }
      }
    }
    return null;
  }

  /**
   * This method returns the node that is a type node.  This is
   * the current node or the first type node after it
   * 
   * @return DefaultMutableTreeNode
   */
  public DefaultMutableTreeNode getTypeTreeNode() {
    TreePath path = getSelectionPath();
    // We don't have a selection so use the first row
    if (path == null) {
      path = getPathForRow(0);
    }

    DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
    int iLevel = tn.getLevel();
    //  Selecting the Project node which is at level zero
    if (iLevel == 0) {
      //	      Get the first library path and explode it
      TreePath libraryPath = getPathForRow(1);
      if (libraryPath == null)
        return null;
      DefaultMutableTreeNode libraryNode = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
      DefaultMutableTreeNode newNode = libraryNode.getNextNode();
      if (newNode == null)
        return null;
      while (newNode.getLevel() < 2) {
        newNode = newNode.getNextNode();
      }
      return newNode;
    }
    else if (iLevel == 1) {
      // Selecting the Library node - get the first type node,
      // which is always at level 2
      DefaultMutableTreeNode newNode = tn.getNextNode();
      while (newNode != null && newNode.getLevel() < 2) {
        newNode = newNode.getNextNode();
      }
      return newNode;
    }
    else {
      return tn;
    }
  }

  /**
   * This method takes a node and returns the TreePath for that
   * node based on it's lineage.
   * 
   * @param node
   * 
   * @return TreePath
   */
	public TreePath getTreePathFromNode(TreeNode node) {
		List list = new ArrayList();
		// Add all nodes to list
		while (node != null) {
			list.add(node);
			node = node.getParent();
		}
		Collections.reverse(list);
		// Convert array of nodes to TreePath
		return new TreePath(list.toArray());
	}
	
	/**
	 * This method returns the local library of the project, or the
	 * first project library if there is no local library
	 * 
	 * @return ProjectLibrary the local or first library
	 */
	public ProjectLibrary getProjectLibrary(){
      ProjectLibrary library = DBUtils.getProjectLibraryByName("Local Library", mainTextMiningPanel.getProject()); 
      if (library != null) {
    	  return library; 
      } else {
    	  return DBUtils.getFirstProjectLibrary(mainTextMiningPanel);
      }
	}

}
