package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellEditors.Dict2TreeCellEditor;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDragSource;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TreeDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.GetNextNodeJtree;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider, UndoRedoListener, Serializable {
    private JMenuItem newType;
    private JMenuItem newTerms;
    private JMenuItem cut;
    private JMenuItem copy;
    private JMenuItem typePaste;
    private JMenuItem delete;
    private JMenuItem typeMoveUp;
    private JMenuItem typeMoveDown;
    private JMenuItem typeAddToExclude;
    private JMenuItem typeProperties;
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
    private JMenuItem projExport;
    private JMenuItem projImport;
    private JMenu projLibrary;
    private JMenuItem projProperties;
    public HashMap typeHashTable = new HashMap();
    private Cursor typeCursor = null;
    private MainTextMiningPanel mainTextMiningPanel;
    private Vector libNames;

    public DefaultMutableTreeNode getLibraryNodeFromPath(TreePath givenPath) {
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode library;
        // The tree has a fixed depth: level 0 is the project root, level 1 a library, and deeper
        // levels are types. The library is always element 1 of any deeper node's path. Row 1 is
        // taken to be the first library.
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The library node itself is selected
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        return (library);
    }

    /**
     * The node must be at level 2 or deeper, since element 1 of its path is returned as its
     * library.
     */
    public DefaultMutableTreeNode getLibraryNodeFromTypeNode(
            DefaultMutableTreeNode typeNode) {
        TreeNode[] nodes = typeNode.getPath();
        return (DefaultMutableTreeNode) nodes[1];
    }

    public ProjectLibrary getProjectLibraryFromPath(TreePath givenPath) {
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode library;
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The library node itself is selected
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        // The user object of a level-1 node is expected to be LibraryNodeData.
        return ((LibraryNodeData) library.getUserObject()).getLibrary();
    }

    public ProjectLibrary getProjectLibraryFromNode(DefaultMutableTreeNode tn) {

        DefaultMutableTreeNode library;
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
        } else if (iLevel == 1) {
            // The node is the library node itself
            library = tn;
        } else {
            TreeNode[] treeNodes = tn.getPath();
            library = (DefaultMutableTreeNode) treeNodes[1];
        }

        return ((LibraryNodeData) library.getUserObject()).getLibrary();
    }

    public ProjType getProjectTypeFromNode(DefaultMutableTreeNode tn) {
        assert tn.getUserObject() instanceof TypeNodeData;
        return ((TypeNodeData) tn.getUserObject()).getType();
    }

    public String[] getLibPathNames(TreePath givenPath) {
        String[] libPath = new String[2];
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        TreeNode[] treeNodes;
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            DefaultMutableTreeNode library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
            // With only the root selected, the first library and its first node below it stand in
            // for the selection. The type path is then built from that node.
            tn = library.getNextNode();
            treeNodes = tn.getPath();
            libPath[1] = ((NodeData) library.getUserObject()).getName();
        } else if (iLevel == 1) {
            // The library node itself is selected; use its first child
            DefaultMutableTreeNode newNode = tn.getNextNode();
            libPath[1] = ((NodeData) tn.getUserObject()).getName();
            tn = newNode;
            treeNodes = tn.getPath();
        } else {
            treeNodes = tn.getPath();
            libPath[1] = ((NodeData) ((DefaultMutableTreeNode) treeNodes[1]).getUserObject()).getName();
        }
        // Names from index 2 onward are joined with '/'. Index 0 is the project root and index 1
        // the library, which goes into libPath[1]. For example, root/LibA/Colors/Red gives
        // libPath[0] = "Colors/Red" and libPath[1] = "LibA". The last character removed is the
        // trailing '/'.
        StringBuffer sbTemp = new StringBuffer("");
        for (int j = 2; j < treeNodes.length; j++) {
            sbTemp.append(((NodeData) ((DefaultMutableTreeNode) treeNodes[j]).getUserObject()).getName() + '/');
        }
        sbTemp.deleteCharAt(sbTemp.length() - 1);

        libPath[0] = sbTemp.toString();

        return (libPath);
    }

    public String getSelectedLibNames(TreePath givenPath) {
        String libPath = "";
        TreePath path;
        if (givenPath == null) {
            path = getSelectionPath();
        } else {
            path = givenPath;
        }
        if (path == null) {
            // This can happen on the first click
            path = getPathForRow(0);
        }
        DefaultMutableTreeNode tn = (DefaultMutableTreeNode) path.getLastPathComponent();
        int iLevel = tn.getLevel();
        if (iLevel == 0) {
            // No selection; return current library
            TreePath libraryPath = getPathForRow(1);
            DefaultMutableTreeNode library = (DefaultMutableTreeNode) libraryPath.getLastPathComponent();
            tn = library.getNextNode();
            libPath = ((NodeData) library.getUserObject()).getName();
        } else if (iLevel == 1) {
            // The library node itself is selected
            libPath = ((NodeData) tn.getUserObject()).getName();
        } else {
            TreeNode[] treeNodes = tn.getPath();
            libPath = ((NodeData) ((DefaultMutableTreeNode) treeNodes[1]).getUserObject()).getName();
        }
        return (libPath);
    }
    public void setText() {
        newProject.setText(Translator.translate("newProject"));
        saveProject.setText(Translator.translate("saveProject"));
        saveAsProj.setText(Translator.translate("saveAs"));
        projLibrary.setText(Translator.translate("library"));
        projImport.setText(Translator.translate("import"));
        projExport.setText(Translator.translate("export"));
        projProperties.setText(Translator.translate("properties"));

        libNewLibrary.setText(Translator.translate("newDot"));
        libAddLibrary.setText(Translator.translate("addDot"));
        updateLibrary.setText(Translator.translate("updateDot"));
        publishLibrary.setText(Translator.translate("publishDot"));
        // The update item is enabled every time the texts are set.
        updateLibrary.setEnabled(true);
        libNewType.setText(Translator.translate("newType"));
        libCut.setText(Translator.translate("l2"));
        libCopy.setText(Translator.translate("l3"));
        libPaste.setText(Translator.translate("l4"));
        libDelete.setText(Translator.translate("l23"));
        libMoveUp.setText(Translator.translate("moveUp"));
        libMoveDown.setText(Translator.translate("moveDown"));
        libProperties.setText(Translator.translate("libraryProperties"));

        newType.setText(Translator.translate("newType"));
        newTerms.setText(Translator.translate("newTerms"));
        cut.setText(Translator.translate("l2"));
        copy.setText(Translator.translate("l3"));
        typePaste.setText(Translator.translate("l4"));
        typeMoveUp.setText(Translator.translate("moveUp"));
        typeMoveDown.setText(Translator.translate("moveDown"));
        typeAddToExclude.setText(Translator.translate("addToExclude"));
        delete.setText(Translator.translate("l23"));
        typeProperties.setText(Translator.translate("typeProperties"));
    }

    private int margin = 12;

    /**
     * Scrolls the tree by one row while a drag is under way. When the pointer
     * is within 'margin' pixels of the top, the row above is scrolled into
     * view; otherwise the row below is.
     *
     * @param p - the current mouse pointer position inside the JTree area
     *          in which a dnd drag gesture is underway
     */
    @Override
    public void autoscroll(Point p) {
        // Row indices are clamped to the tree's bounds, so the pointer hitting the first or last
        // row never scrolls past it. For example, with 10 rows and the pointer on row 9 near the
        // bottom, the result stays 9. Near the top on row 0 it stays 0, and on row 4 it becomes 3.
        // getRowForLocation returns -1 over empty space, and the top branch maps that to 0.
        int realrow = getRowForLocation(p.x, p.y);

        Rectangle outer = getBounds();
        // p.y is in tree coordinates. When the tree is scrolled, outer.y is negative, so p.y +
        // outer.y is the pointer's offset from the top of the visible area. That offset, not p.y,
        // is compared to margin.
        realrow = (p.y + outer.y <= margin ?
                (realrow < 1 ? 0 : realrow - 1) :
                (realrow < getRowCount() - 1 ? realrow + 1 : realrow));
        scrollRowToVisible(realrow);
    }

    /**
     * Defines the autoscrolling insets around the visible part of the JTree,
     * computed from the tree's bounds, its parent's bounds and the 'margin' field.
     *
     * @return Insets - the area that triggers autoscrolling
     */
    @Override
    public Insets getAutoscrollInsets() {
        Rectangle outer = getBounds();
        Rectangle inner = getParent().getBounds();
        // The inner rectangle is the parent's bounds, normally the viewport, and the outer one is
        // the whole tree. Each inset is the hidden part of the tree on that side plus margin, so
        // the trigger band sits at the edge of what is visible. For example, with outer.y = -100,
        // inner.y = 0 and margin 12, the top inset is 112.
        return new Insets(inner.y - outer.y + margin, inner.x - outer.x + margin,
                outer.height - inner.height - inner.y + outer.y + margin,
                outer.width - inner.width - inner.x + outer.x + margin);
    }

    public void setDragAndCursor() {
        Toolkit tk = getToolkit();
        URL iconURL = TheIcons.getResource("images/cursors/dragtype.gif");
        Image iconCursor = tk.getImage(iconURL);
        // The hotspot (1,1) places the drag point at the top-left of the cursor image.
        Point hotSpot = new Point(1, 1);
        typeCursor = tk.createCustomCursor(iconCursor, hotSpot, "nick");
        // Type nodes are dragged with the custom cursor, and the tree also accepts drops. Each
        // call creates a new drag source and drop target, so this should be called once per tree.
        new TreeDragSource(this, 2, typeCursor, mainTextMiningPanel);
        new TreeDropTarget(this, mainTextMiningPanel);
    }

    public boolean isTarget(String theText) {
        // Look up the lower-case, trimmed text

        return (typeHashTable.containsKey(theText.toLowerCase().trim()));
    }

    public boolean checkForStrikeThru(TreePath path) {
        if (path == null) {
            return (false); // we might have zero selected
        }
        Object[] parentNodes = path.getPath();
        if (parentNodes.length >= 2) {
            // The loop starts at index 2, skipping the root and library, so only type names on the
            // path are checked against the exclude table. Any excluded ancestor type marks the
            // whole path as struck through.
            for (int i = 2; i < parentNodes.length; i++) {
                if (mainTextMiningPanel.getExcludeTable().isTarget(((NodeData) ((DefaultMutableTreeNode) parentNodes[i]).getUserObject()).getName()))
                    // checking the type nodes on the path
                    return (true);
            }
        }

        return (false);
    }

    public void setSelectedTypeColor(Color c)  {
        // Get the selected node
        TreePath path = getSelectionPath();
        if (path == null)
            return;
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        NodeData nodeData = (NodeData) node.getUserObject();
        //Save current value first:
        if (nodeData instanceof TypeNodeData){
            ProjType projType = ((TypeNodeData) nodeData).getType();
            TypeUndo typeUndo = new TypeUndo("changeTypeColor", projType,new Color(projType.getTypeColor()), projType.isUseParentColor());
            mainTextMiningPanel.getRedoUndo().putUndo(this, "changeTypeColor", typeUndo);
            mainTextMiningPanel.setMenuUndoButton(true);
            nodeData.setTypeColor(c);
        }
        mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, c, this, nodeData.getName()));
        nodeData.setUseParentColor(false);
        DBUtils.updateAllTypes(((TypeNodeData) nodeData).getType(), mainTextMiningPanel.getProject());

        //Also, set child color:
        Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements()) {
            DefaultMutableTreeNode x = (DefaultMutableTreeNode) e.nextElement();
            nodeData = (NodeData) x.getUserObject();
            nodeData.setUseParentColor(false);
            nodeData.setTypeColor(c);
            mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(8, c, this, nodeData.getName()));
        }
    }

    public void setCellIcons() {
        // Intentionally empty
    }

    public void setThisCellEditor() {
        setCellRenderer(new DictTreeCellRenderer(mainTextMiningPanel));
        setCellEditor(new Dict2TreeCellEditor());
        setEditable(true);
    }

    public void addDataToDictionaryTree(DictTreeDataModel treeModel, TermHashtable managerTermHashTable,
                                        HashMap managerTypeHashtable, Vector managerLibraryNames,
                                        boolean changedLibraries, boolean isNewProject) {

        if (isNewProject)
            mainTextMiningPanel.getDictDetailTable().setSortParm(); // reset
        mainTextMiningPanel.getDictDetailTable().setTermHashTable(managerTermHashTable);
        // The manager's map and vector are kept by reference rather than merged, so later lookups
        // see the manager's current contents.
        typeHashTable = managerTypeHashtable;
        libNames = managerLibraryNames;

        if(changedLibraries){ // new libraries - need to update combo box and menu
            mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(mainTextMiningPanel.getProject().getLibraries());
            mainTextMiningPanel.populateLibraryMenu();
        }

        // The model must be installed before row 1 is selected, because row 1, the first library,
        // exists only in the new model. The renderer and editor are set again for the new model.
        setModel(treeModel);
        setThisCellEditor();
        setSelectionRow(1);
        findAndSetNotMeTerms();
        updateTypeToolTips(null); // refresh type tooltips
    }

    public Vector getLibraryNames() {
		return libNames;
	}

    private int iFindRowForTypes = 0;
   /**
    * Find and select types in the tree.
    * @param findText - the text to search for
    * @param newFind - whether this is a new search
    * @param downFind - true for Find Next, false for Find Previous
    * @param matchCase - case-sensitive match of string
    * @param matchAnyString - check for substring within the search text
    * @return  - true if found, false if not found
    */
	 public boolean findAndSelectTextForTypes(String findText, boolean newFind,
															boolean downFind, boolean matchCase, boolean matchAnyString) {
		TreePath path = null;
		if(newFind)
			path = getPathForRow(0);
		else
			{ path = getPathForRow(iFindRowForTypes);
			  if(path == null)
			  	path = getPathForRow(0); }
    GetNextNodeJtree nn = new GetNextNodeJtree(path);
    DefaultMutableTreeNode node = null;
    String sName;
    while (true) {
        if(downFind)
        	node = nn.getNextNode();
        else
        	node = nn.getPreviousNode();
        if(node == null){
        				// After a miss the position resets to the root, and the next search starts
        				// over from the top.
        				iFindRowForTypes = 0; // start over next time (either direction valid)
                return (false);
				}
        NodeData nodeData = (NodeData) node.getUserObject(); 
      	sName = nodeData.getName();
        if (Utils.matchStrings(findText, sName, matchAnyString, matchCase)){
            break;
        }
    }

    TreeNode[] nodes = node.getPath();
    TreePath findPath = new TreePath(nodes);

    setSelectionPath(findPath);
    // The search resumes one row after the found type, so repeating the search does not find the
    // same type again.
    iFindRowForTypes = getRowForPath(findPath)+1;
    return(true); // found it
	}
	 
	    private int iFindRowForTerms = 0; // where we're at in the tree
	    private int iFindVectorRowForTerms = 0; // Where we're at in the vector
	    private boolean wasDownFind = true; // keep track of which direction we were going
   /**
    * Find and select terms in the tree.
    * @param findText - the text to search for
    * @param newFind - whether this is a new search
    * @param downFind - true for Find Next, false for Find Previous
    * @param matchCase - case-sensitive match of string
    * @param matchAnyString - check for substring within the search text
    * @return  - true if found, false if not found
    */
	 public boolean findAndSelectTextForTerms(String findText, boolean newFind,
														boolean downFind, boolean matchCase, boolean matchAnyString) {

		TreePath path = null;
		if(newFind){
			iFindRowForTerms = 0; // reset
			iFindVectorRowForTerms = 0; // reset
			path = getPathForRow(iFindRowForTerms);
			 }
		else  path = getPathForRow(iFindRowForTerms);

		// After a match the vector index is already one step past it. Reversing direction must
		// move two steps to land on the neighbour on the other side. For example, a downward match
		// at 5 leaves 6; switching to upward makes it 4.
		if(downFind && !wasDownFind)
			iFindVectorRowForTerms +=2;
		else if(wasDownFind && !downFind)
			iFindVectorRowForTerms -=2;
		wasDownFind = downFind;

    GetNextNodeJtree nn = new GetNextNodeJtree(path);
    DefaultMutableTreeNode node = null, lastNode = null;
    Vector v;
    String wholeWord;
    while (true) {
    	if(downFind)
    		node = nn.getNextNode();
    	else
    		node = nn.getPreviousNode();
        if(node == null){ 
    		iFindRowForTerms = 0; // start over next time
    		iFindVectorRowForTerms = 0; // reset
          return(false); // if we got here, we couldn't find it.
        }
        assert node instanceof DefaultMutableTreeNode;
        if (node.getUserObject() instanceof TypeNodeData){
            // it's a type. Get its term vector, if any.
            TypeNodeData nodeData = (TypeNodeData) node.getUserObject();
            v = null;
            if(nodeData.getType().isSense())
                v = nodeData.getJpSentimentTermOnlyRows();
            else
                v = nodeData.getVector(mainTextMiningPanel);
            if (v != null) {
                // A negative index here means the upward search should begin at the last row of
                // this type's vector.
                if (iFindVectorRowForTerms < 0){
                    // This can happen when we change directions mid-search on the first row of a type
                    assert !downFind;
                    iFindVectorRowForTerms = v.size()-1; // set to last row
                }
                // The index runs up or down depending on direction and stops at either end of the
                // type's term vector. It starts from iFindVectorRowForTerms, so a Find Next or
                // Previous resumes inside the same type after the last match.
                for (int i = iFindVectorRowForTerms; (downFind) ? (i < v.size()) : (i >= 0); i += downFind ? 1 : -1) { // walk the vector
                    wholeWord = (String) ((TermTableRow) v.elementAt(i)).elementAt(0);

                    if (Utils.matchStrings(findText, wholeWord, matchAnyString, matchCase)) {
                      // Set up normal tree selection
                        	TreeNode[] nodes = node.getPath();

                        	TreePath findPath = new TreePath(nodes);
                        	expandPath(findPath);
                        	setSelectionPath(findPath);
                        	// The row of the type node, not of the term, is kept. The next call
                        	// therefore starts walking the tree from this type, and the vector
                        	// index picks up where it stopped.
                        	iFindRowForTerms = getRowForPath(findPath);
                        	// The stored index points one step past the match in the current
                        	// direction. A later search in the same direction therefore skips the
                        	// term just found.
                        	iFindVectorRowForTerms = downFind ? i+1 : i-1;
                          
                            // A matching term is also selected in the detail table so it scrolls
                            // into view. iRow is negative when the text is not found, and then the
                            // table is left alone.
                            DetailTableModel dataModel = (DetailTableModel) mainTextMiningPanel.getDictDetailTable().getModel();
                            int iRow = dataModel.getRowFromText(wholeWord);
                            if (iRow >= 0) // should find it either way, but check anyway
                                mainTextMiningPanel.getDictDetailTable().changeSelection(iRow, 0, false, false); //scroll it to view    
                            
                            return(true); // now returning
                        }
                    }           
                    // No term matched in this type, so the index is set for the next type. Down
                    // starts at 0. Up uses -1, which the branch above turns into that type's last
                    // row.
                    iFindVectorRowForTerms = downFind ? 0 : -1; // the loop must be done - reset for next time
                }
            }
        } // end while walking nodes...
	    }

	    /** Set the library & Types counters in the library panel
	     * 
	     * @return int[] array containing output
	     *         #   0 Total library count
	     *         #   1 Selected library count
	     *         #   2 types count
	     *         #   3 selected types count
	     *         #   4 total terms count in all types
	     *         #   5 terms count in selected types
	     *         #   6 Forced terms count   
	     */
	    public int[] getLibTypesTermsCount()
	    {
	        int[] iCounts = new int[7];
	        TreePath path = getPathForRow(0);
	        DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
	        int iNodeLevel = treeNode.getLevel();
	        Enumeration e = treeNode.breadthFirstEnumeration();        
	
	        while (e.hasMoreElements()) {            
	            DefaultMutableTreeNode node = (DefaultMutableTreeNode) e.nextElement();
	            NodeData nodeData = (NodeData) node.getUserObject();
	            iNodeLevel = node.getLevel();
	            if (iNodeLevel == 0) // Project node (root node)
	            {
	            	continue; // do nothing
	            }
	            else if (iNodeLevel == 1) // it's a library
	            {
	            	iCounts[0]++; // inc library count
	            	if(nodeData.isSelected())
	            	{
                    iCounts[1]++; // inc selected library count
                    // A selected library also counts the terms of its empty type node, both in the
                    // total and in the selected terms count. Unselected libraries add no terms
                    // here.
                    TypeNodeData tnd = getEmptyTypeNode(nodeData.getLibrary()); // the library's empty type node
                        if(tnd != null && tnd.getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += tnd.getVector(mainTextMiningPanel).size(); // add to total terms count
                            iCounts[5] += tnd.getVector(mainTextMiningPanel).size(); // add to selected terms count
                        }
                    }
                    // Library nodes are counted only in slots 0 and 1. Their children are visited
                    // later by the breadth-first walk.
                    continue; // skip right to next term/type
                } 
                else  // deeper levels are types
                {                	
                    assert nodeData instanceof TypeNodeData;
                    // Every type at any depth counts toward slot 2. Its terms always go into the
                    // total, slot 4, and into slot 5 only when the type is selected.
                    iCounts[2]++;
                    if(nodeData.isSelected())
                    {
                        iCounts[3]++; // selected types count                        
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to total terms count
                        }                
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[5] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to selected terms count
                        }   
					}
                    else // type is not selected, so only add to total terms count
                    {                    	
                        if (((TypeNodeData)nodeData).getVector(mainTextMiningPanel) != null)
                        {
                            iCounts[4] += ((TypeNodeData)nodeData).getVector(mainTextMiningPanel).size(); // add to total terms count                           
                        }
                    }
                } // else it's a type                
            } // while
            
            // Slot 6 comes from a separate count of forced terms, not from the tree walk.
            iCounts[6] = getForcedTermCount();
              
            
            return (iCounts);
	    } 

	    /*
		 * This is a recursive routine that checks a potential type name to see if it matches
		 * this type's name or the name of any of its descendants.
		 */
		private boolean checkDuplicateChildren(ProjType projType, String type) {
			// Matching ignores case, so "Color" and "color" count as duplicates. The search
			// descends through all nested child types.
			if (projType.getTypeName().equalsIgnoreCase(type))
				return true;
			// no match, now check children
			Vector typeList = projType.getChildren();
			for (int i = 0; i < typeList.size(); i++) {
				ProjType projType2 = (ProjType) typeList.elementAt(i);
				if (checkDuplicateChildren(projType2, type))
					return true;
			}
			return false;
		}

		/**
		 * This returns true if the name matches any type in the library at any depth, using a
		 * case-insensitive comparison.
		 */
		public boolean isTypeDuplicate(String type, ProjectLibrary library) {
			Vector typeList = library.getTypeList(); // typelist from the library itself
			for (int i = 0; i < typeList.size(); i++) {
				ProjType projType = (ProjType) typeList.elementAt(i);
				if (checkDuplicateChildren(projType, type))
					return true;
			}
			return false;
		}

}
