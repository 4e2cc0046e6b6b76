package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.LibraryPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TypePropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Frame;
import java.awt.Point;
import java.awt.dnd.Autoscroll;
import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Vector;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JTreeBean extends JTree implements Autoscroll, HelpInfoProvider,
		UndoRedoListener, Serializable {

	private JMenuItem newType;

	private JMenu projLibrary;

	public HashMap typeHashTable = new HashMap();

	private MainTextMiningPanel mainTextMiningPanel;

	private Vector libNames;

	private boolean playSound = true;

	/**
	 * Replays a batch of term moves. Each entry is {TermTableRow, target type node}. After a term
	 * moves, its slot 1 is swapped to the type it left, and the same array goes onto the undo
	 * stack, so undoing sends every term back.
	 */
	public void redoMoveTerm(Vector vUndo) {
		Vector vRedo = new Vector();
		TypeNodeData newTypeNodeData = null;
		for (int i = 0; i < vUndo.size(); i++) {
			Object[] theData = (Object[]) vUndo.get(i);
			TermTableRow ttr = (TermTableRow) theData[0];
			DefaultMutableTreeNode newTypeNode = (DefaultMutableTreeNode) theData[1];
			newTypeNodeData = (TypeNodeData) newTypeNode.getUserObject();
			DefaultMutableTreeNode oldTypeNode = ttr.getTypeNode();
			// The term's current type node must hold TypeNodeData. The cast on the next line
			// depends on that.
			assert oldTypeNode.getUserObject() instanceof TypeNodeData;
			TypeNodeData oldTypeNodeData = (TypeNodeData) oldTypeNode
					.getUserObject();
			// Move the term to the new type
			DBUtils.changeTermType(ttr.getTerm(), newTypeNodeData.getType());
			// Both types' cached term lists go stale after the move, so they are rebuilt from the
			// database.
			oldTypeNodeData.initDataVector();
			newTypeNodeData.initDataVector();
			ttr.setTypeNode(newTypeNode);
			// Slot 1 must change only after the row's type node is updated. Otherwise undo would
			// target the type the term now sits in.
			theData[1] = oldTypeNode;
			vRedo.add(theData);
		}
		updateTypeToolTips(null);
		mainTextMiningPanel.getRedoUndo().putUndo(this, "moveTerm", vRedo);
		mainTextMiningPanel.setMenuUndoButton(true);
		// A fresh undo entry clears the redo history, the same as any other new edit.
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
		updateDetailTable(true);
	}

	/**
	 * Adds a new type node to a library after asking for its properties.
	 * 
	 * @return The new node, or null if none was added.
	 */
	public DefaultMutableTreeNode addNode() {
		// Needs a selection under a library. The library node from it supplies the default library
		// and the inherited color, and parentNodeData keeps that library even if the dialog picks
		// another.
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		TreePath path = getSelectionPath();
		DefaultMutableTreeNode parent = getLibraryNodeFromPath(path);
		String theNodeName = mainTextMiningPanel.getResourceBundle().getString(
				"defaultType");
		Frame parentFrame = Utils.getFrame(this);
		TypePropertiesDialog createTypeDialog = new TypePropertiesDialog(
				mainTextMiningPanel, parentFrame, true);
		createTypeDialog.setName(theNodeName);
		createTypeDialog.setDefaultMatch();
		// Set the default library
		LibraryNodeData parentNodeData = (LibraryNodeData) parent
				.getUserObject();
		ProjectLibrary library = parentNodeData.getLibrary();
		createTypeDialog.setLibraryNames(mainTextMiningPanel.getProject()
				.getLibraries(), library);
		Point p = Utils.getCenterLocation(createTypeDialog, getToolkit()
				.getScreenSize());
		createTypeDialog.setLocation(p);
		createTypeDialog.setVisible(true);
		// Only OK commits anything. Cancel or close leaves the project untouched and returns null.
		if (createTypeDialog.getValue() == JOptionPane.OK_OPTION) {
			theNodeName = createTypeDialog.getName().trim();
			library = createTypeDialog.getLibrary();
			// The user may choose a different library in the dialog, so the parent node is looked
			// up again from that choice.
			parent = DBUtils.getLibraryNodeFromProjectLibrary(library,
					mainTextMiningPanel);
			// Type names must be unique within the target library. A duplicate only shows a
			// warning and adds nothing.
			if (isTypeDuplicate(theNodeName, library)) {
				JOptionPane
						.showMessageDialog(
								parentFrame,
								Translator
										.translate("JTreeBean.DuplicatesTypesNotAllowed")
										+ "\"" + theNodeName + "\"", //NOI18N
								Translator
										.translate("JTreeBean.WarningDuplicateType"), //NOI18N
								JOptionPane.WARNING_MESSAGE);
				return null;
			}
			// Create type and add to tree
			Vector types = library.getTypeList();
			Color c = null;
			// The inherited color comes from the library that was selected before the dialog
			// opened, not from the one picked in it.
			if (createTypeDialog.getUseParentColor()) {
				c = parentNodeData.getTypeColor();
			} else {
				c = createTypeDialog.getColor();
			}
			ProjType newType = new ProjType(theNodeName, library,
					createTypeDialog.getInflectedForm(), createTypeDialog
							.getAnnotation(), true, createTypeDialog
							.getDefaultMatch(),
							createTypeDialog.getUseParentColor(),
							c.getRGB());
			types.add(newType);
			library.setModified(true);

			DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(
					theNodeName);
			TypeNodeData nodeData = new TypeNodeData("true", null, newType);
			newNode.setUserObject(nodeData);
			// typeHashTable is keyed by the trimmed, lower-cased name, so lookups must normalise
			// the same way.
			typeHashTable
					.put(theNodeName.toLowerCase().trim(), newNode);
			// New types go in at index 0, so they appear first under their library.
			treeModel.insertNodeInto(newNode, parent, 0);
			DBUtils.updateAllTypes(newType, mainTextMiningPanel.getProject());
			mainTextMiningPanel.getExcludeTable()
					.setToProjExcludeType(theNodeName, newType);
			setSelectionPath(getTreePathFromNode(newNode));
			treeModel.fireNodeChanged(parent);
			Vector vUndo = new Vector();
			// Undo record for "add". Slot 0 is the parent, 1 the node, 3 its data, 5 the child
			// index ({0}). Slots 2, 4 and 6 stay null for a type add.
			Object[] undoObject = new Object[7];
			undoObject[0] = parent;
			undoObject[1] = newNode;
			undoObject[3] = nodeData;
			int[] index = new int[1];
			index[0] = 0;
			undoObject[5] = index;
			// The "type" tag ahead of the record tells the undo handler what kind of node it
			// holds.
			vUndo.add("type");
			vUndo.add(undoObject);
			mainTextMiningPanel.getRedoUndo().putUndo(this, "add", vUndo);
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel
					.fireLibraryChangedEvent(new LibraryChangedEvent(this,
							library));
			mainTextMiningPanel.getProject().setModified(true);
			return newNode;
		}
		return null;
	}

	/**
	 * Adds a new type node to the tree
	 * 
	 * @param theNodeName
	 *            the Type Name
	 * @param library
	 *            The project library
	 * @return The new type.
	 */
	public ProjType addNode(String theNodeName, ProjectLibrary library) {
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		DefaultMutableTreeNode parent = DBUtils.getLibraryNodeFromProjectLibrary(library, mainTextMiningPanel);
		// Create type and add to tree
		LibraryNodeData parentNodeData = (LibraryNodeData) parent
				.getUserObject();
		Vector types = library.getTypeList();
		Color c = parentNodeData.getTypeColor();
		// Passes false where the dialog version passes the dialog's inflected-form choice.
		// Annotation is empty and the parent color is used.
		ProjType newType = new ProjType(theNodeName, library, false, "", true,
				MainTextMiningPanel.getDefaultGenericMatches()[0], // Default
																	// match
				true, c.getRGB());
		types.add(newType);
		library.setModified(true);
		mainTextMiningPanel.getProject().setModified(true);
		DefaultMutableTreeNode newNode = new DefaultMutableTreeNode(theNodeName);
		TypeNodeData nodeData = new TypeNodeData("true", null, newType);
		newNode.setUserObject(nodeData);
		typeHashTable.put(theNodeName.toLowerCase().trim(), newNode);
		treeModel.insertNodeInto(newNode, parent, 0);
		mainTextMiningPanel.getExcludeTable()
				.setToProjExcludeType(theNodeName, newType);
		setSelectionPath(getTreePathFromNode(newNode));
		treeModel.fireNodeChanged(parent);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, library));
		return newType;
	}

	/**
	 * Adds a new library node at the top of the tree
	 */
	public void addLibraryNode() {
		// Saved before the tree changes and restored at the end, because inserting at the root
		// moves every row down.
		String[] expandedPathNames = TreeUtilities
				.getExpandedNodePathsNames(this);
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		// Row 0 is the project node. On an empty tree there is no row 0, so the method returns at
		// once.
		TreePath path = getPathForRow(0);
		if (path == null) {
			return;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		Project project = mainTextMiningPanel.getProject();
		String theNodeName = mainTextMiningPanel.getResourceBundle().getString(
				"newLibrary");
		// The properties dialog edits this in-memory library. It joins the project only after OK
		// and a unique name.
		ProjectLibrary newLibrary = new ProjectLibrary(project, theNodeName,
				System.getProperty("user.name"), 0, new Timestamp(
						(new Date()).getTime()), "", true, false, false, "",
				project.getExportLanguage());
		Frame parentFrame = Utils.getFrame(this);
		LibraryPropertiesDialog createLibraryDialog = new LibraryPropertiesDialog(
				mainTextMiningPanel, parentFrame, true, newLibrary, null,
				0);
		createLibraryDialog.setLocation(Utils.getCenterLocation(
				createLibraryDialog, getToolkit().getScreenSize()));
		createLibraryDialog.setVisible(true);
		if (createLibraryDialog.getValue() == JOptionPane.OK_OPTION) {
			theNodeName = createLibraryDialog.getName().trim();
			// Library names must be unique across the project.
			if (DBUtils.isLibraryDuplicate(theNodeName, mainTextMiningPanel
					.getProject())) {
				JOptionPane
						.showMessageDialog(
								parentFrame,
								Translator.translate("DuplicateLibrarysNotAllowed")
										+ "\"" + theNodeName + "\"", //NOI18N
								Translator
										.translate("WarningDuplicateLibrary"), //NOI18N
								JOptionPane.WARNING_MESSAGE);
				return;
			}
			newLibrary.setLibraryName(theNodeName);
			Vector pattern = new Vector();
			// Each new library starts with three empty pattern entries: dynamic part of speech,
			// pattern matcher, and kind 2.
			pattern.add(new ProjectPatterns("", newLibrary,
					ProjectPatterns.Dynamic_Part_of_Speech));
			pattern.add(new ProjectPatterns("", newLibrary,
					ProjectPatterns.Pattern_Matcher));
			pattern.add(new ProjectPatterns("", newLibrary,
					(short) 2));
			newLibrary.setLibraryPatterns(pattern);
			// Create library and add to tree project
			project.getLibraries().add(0, newLibrary);
			assert parent.getUserObject() instanceof ProjectNodeData;
			DefaultMutableTreeNode newLibraryNode = new DefaultMutableTreeNode(
					theNodeName);
			LibraryNodeData nodeData = new LibraryNodeData("true", Translator
					.translate("library"), newLibrary);
			newLibraryNode.setUserObject(nodeData);
			newLibrary
					.setPublishedStatus(0);
			libNames.add(theNodeName);
			// Create default type for library and add to tree
			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				ProjType newType = new ProjType(Translator
						.translate("defaultType"), newLibrary, true, "", true,
						MainTextMiningPanel.getDefaultGenericMatches()[0],// Default
																			// match
						true, mainTextMiningPanel.getDefaultTypeColor());
				newLibrary.getTypeList().add(newType);
				DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(
						Translator.translate("unknown"));
				TypeNodeData typeNodeData = new TypeNodeData("true", Translator
						.translate("type"), newType);
				typeNode.setUserObject(typeNodeData);
				typeHashTable
						.put(Translator.translate("unknown"), typeNode);
				treeModel.insertNodeInto(typeNode, newLibraryNode, 0);
			} else {
				// For "jp", addEmptyTypeNode fills the type list, and a node is made for each
				// type. Those nodes are not registered in typeHashTable.
				addEmptyTypeNode(newLibrary);
				Vector v = newLibrary.getTypeList();
				for (int jj = 0; jj < v.size(); jj++) {
					ProjType projtype = (ProjType) v.elementAt(jj);
					DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(
							projtype.getTypeName());
					TypeNodeData typeNodeData = new TypeNodeData("true",
							Translator.translate("type"), projtype);
					typeNode.setUserObject(typeNodeData);
					newLibraryNode.add(typeNode);
				}
			}
			// add newly created library to tree
			treeModel.insertNodeInto(newLibraryNode, parent, 0);
			// put newly created library into table too
			int iC = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable()
					.getModel()).getRowCount();
			SuffixDataClass suffix = new SuffixDataClass(newLibrary, true, iC);
			((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
					.addRow(suffix);
			mainTextMiningPanel.getSuffixTable().resizeRepaint();
			mainTextMiningPanel
					.fireLibraryChangedEvent(new LibraryChangedEvent(this,
							newLibrary));
			((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
					.fireTableDataChanged();
			setSelectionPath(getTreePathFromNode(newLibraryNode));
			treeModel.fireNodeChanged(parent);
			project.setModified(true);
			mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(
					mainTextMiningPanel.getProject().getLibraries());
			mainTextMiningPanel.populateLibraryMenu();
			// Adding a library clears both undo and redo history. Only the library-creation entry
			// recorded next is left.
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.getRedoUndo().clearUndoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			addLibraryUndo(newLibrary, "newLibrary");
			expandNodes(expandedPathNames);

			return;
		}

	}

	/**
	 * Adds a new library at the top of the project
	 * 
	 * @param theNodeName
	 *            The nodeName to the new library
	 * @return The new created ProjectLibrary object
	 */
	public ProjectLibrary addLibraryNode(String theNodeName) {
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		TreePath path = getPathForRow(0);
		if (path == null) {
			return null;
		}
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) path
				.getLastPathComponent();
		Project project = mainTextMiningPanel.getProject();
		ProjectLibrary newLibrary = new ProjectLibrary(project, theNodeName,
				System.getProperty("user.name"), 0, new Timestamp(
						(new Date()).getTime()), "", true, false, false, "", "");
		// Create library and add to tree project
		project.getLibraries().add(0, newLibrary);
		assert parent.getUserObject() instanceof ProjectNodeData;
		DefaultMutableTreeNode newLibraryNode = new DefaultMutableTreeNode(
				theNodeName);
		LibraryNodeData nodeData = new LibraryNodeData("true", Translator
				.translate("library"), newLibrary);
		newLibraryNode.setUserObject(nodeData);
		newLibrary.setPublishedStatus(0);
		libNames.add(theNodeName);
		int iC = ((SuffixTableModel) mainTextMiningPanel.getSuffixTable()
				.getModel()).getRowCount();
		SuffixDataClass suffix = new SuffixDataClass(newLibrary, true, iC);
		((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
				.addRow(suffix);
		mainTextMiningPanel.getSuffixTable().resizeRepaint();
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, newLibrary));
		((SuffixTableModel) mainTextMiningPanel.getSuffixTable().getModel())
				.fireTableDataChanged();
		setSelectionPath(getTreePathFromNode(newLibraryNode));
		treeModel.fireNodeChanged(parent);
		project.setModified(true);
		mainTextMiningPanel.getMenuToolBar().populateLibraryComboBox(
				mainTextMiningPanel.getProject().getLibraries());
		mainTextMiningPanel.populateLibraryMenu();
		mainTextMiningPanel.getRedoUndo().clearRedoVector();
		mainTextMiningPanel.getRedoUndo().clearUndoVector();
		mainTextMiningPanel.setMenuRedoButton(false);
		addLibraryUndo(newLibrary, "newLibrary");
		return newLibrary;

	}

	/**
	 * Delete Managed Library This library might be of non-Editable ,so should
	 * be called from library management to delete such libraries
	 * 
	 * @param libraryName
	 *            The library name to be deleted
	 */
	public void deleteManagedLibrary(String libraryName) {
		// A null name does nothing.
		if (libraryName != null) {
			TreePath path = getPathForRow(0);
			DefaultMutableTreeNode x = (DefaultMutableTreeNode) path
					.getLastPathComponent();
			// Depth-first walk for the first library whose name matches, ignoring case. On a match
			// it is removed from the project list only, and its tree node stays.
			Enumeration e = x.depthFirstEnumeration();
			while (e.hasMoreElements()) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) e
						.nextElement();
				NodeData nodeData = (NodeData) node.getUserObject();
				if (nodeData instanceof LibraryNodeData) {
					ProjectLibrary projLibrary = ((LibraryNodeData) nodeData)
							.getLibrary();
					if (projLibrary.getLibraryName().equalsIgnoreCase(
							libraryName)) {
						mainTextMiningPanel.getProject().getLibraries().remove(
								projLibrary);
						return;
					}
				}
			}
			// Reached only when no library matched. Then x, the project root from row 0, is
			// removed.
			DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
			treeModel.removeNodeFromParent(x);
			setSelectionRow(1);
			treeModel.fireNodeChanged(x);
			updateDetailTable(true);
			if (playSound) {
				mainTextMiningPanel.getSoundHelper().playDeleteSound();
			}
		}

	}

	/**
	 * Deletes a library node from the JTree.
	 * 
	 * @param dmtn
	 *            The node to be deleted; null will indicate the selected node
	 * @param libraryName
	 *            The library name to be deleted through library management
	 * @param isLibManagement
	 *            true if the call comes from library management
	 * @param undo
	 *            (1) put the delete into UNDO, (2) put the delete into REDO,
	 *            other values record nothing
	 * @return Whether this node was deleted or not - only library nodes are
	 *         deleted, never the last library, and not when the user chooses
	 *         to keep it
	 */
	public boolean deleteLibraryNode(DefaultMutableTreeNode dmtn,
			String libraryName, boolean isLibManagement, int undo) {
		// Saving the expanded paths to save and restore them later
		String[] expandedPathNames = TreeUtilities
				.getExpandedNodePathsNames(this);
		DefaultMutableTreeNode x;
		if (dmtn != null) {
			x = dmtn;
		} else {
			// With no node given, the selection is used. It must exist and must not be the root.
			TreePath path = getSelectionPath();
			if (path == null) {
				return false;
			}
			TreePath parentPath = path.getParentPath();
			if (parentPath == null) {
				return false;
			}
			x = (DefaultMutableTreeNode) path.getLastPathComponent();
		}
		// Initialize count as zero
		int libUserCount = 0;
		if (x.getUserObject() instanceof LibraryNodeData) {
			LibraryNodeData tempNodeData = (LibraryNodeData) x.getUserObject();
			tempNodeData.getLibrary();
		}

		mainTextMiningPanel.getProject().getLibraries();
		// libUserCount stays 0, so this warning branch is never reached.
		if (libUserCount == 1) {
			Frame parent = Utils.getFrame(this);
			JOptionPane.showMessageDialog(parent, Translator
					.translate("CannotDeleteLastUserLibrary"), Translator
					.translate("WarningDeletingUserLibrary"),
					JOptionPane.WARNING_MESSAGE);
			return false;
		}
		// Library-management deletes go to deleteManagedLibrary and always report false.
		if (isLibManagement) {
			deleteManagedLibrary(libraryName);
			return false;
		}

		Vector vUndo = new Vector();
		vUndo.add("library");
		DictTreeDataModel treeModel = (DictTreeDataModel) getModel();
		// Only level-1 nodes, the direct children of the project, are libraries. Anything else is
		// refused.
		if (x.getLevel() != 1) {
			// Only library nodes are deleted here
			return false;
		}
		// A project always keeps at least one library.
		if (DBUtils.countLibrarys(mainTextMiningPanel.getProject()) == 1) {
			// Only one library - can't delete this one
			return false;
		}

		Object[] undoData = new Object[7];
		ExcludeTableModel tableModel = (ExcludeTableModel) mainTextMiningPanel
				.getExcludeTable().getModel();
		// Resets the exclude table's undo list. It is saved into slot 6 so that restoring the
		// library can bring back its exclude entries.
		tableModel.initUndoVector();

		DefaultMutableTreeNode node = x;
		NodeData nodeData = (NodeData) node.getUserObject();
		ProjectLibrary projLibrary = ((LibraryNodeData) nodeData).getLibrary();
		int status = projLibrary.getInternalStatus();

		// Internal status 0 asks again only when the library status is not 3. Any other internal
		// status always asks. In both cases "keep" is the default button, and any answer but the
		// first button cancels.
		if (status == 0) {
			int libStatus = DBUtils.getLibraryStatus(projLibrary,
					mainTextMiningPanel);
			if (libStatus != 3) {
				Object[] options = { Translator.translate("removeButton"),
						Translator.translate("keepButton") };
				int n = JOptionPane.showOptionDialog(Utils.getFrame(this),
						Translator
								.translate("deletePublishedProjectLibraryMsg"), //NOI18N
						Translator.translate("deleteLibraryTitle"), //NOI18N
						JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
						null, options, options[1]);

				if (n != 0) {
					return false;
				}
			}
		} else {
			Object[] options = { Translator.translate("delete"),
					Translator.translate("keepButton") };
			int n = JOptionPane.showOptionDialog(Utils.getFrame(this),
					Translator
							.translate("deleteUnpublishedProjectLibraryMsg"), //NOI18N
					Translator.translate("deleteLibraryTitle"), //NOI18N
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
					null, options, options[1]);
			if (n != 0) {
				return false;
			}
		}
		Project proj = mainTextMiningPanel.getProject();
		// The model changes before the tree does. The undo record below still holds the removed
		// library and node.
		proj.getLibraries().remove(projLibrary);
		removeEmptyTypeNode(projLibrary);
		mainTextMiningPanel.getProject().setModified(true);

		undoData[0] = node.getParent();
		undoData[1] = node;
		undoData[2] = projLibrary;
		undoData[3] = nodeData;
		int[] index = new int[1];
		// The child index must be read before removeNodeFromParent, or the node would no longer be
		// found.
		index[0] = treeModel.getIndexOfChild(node.getParent(), node);
		undoData[5] = index;
		undoData[6] = tableModel.getUndoVector();
		vUndo.add(undoData);

		treeModel.removeNodeFromParent(x);
		typeHashTable.remove(((NodeData) x.getUserObject()).getName()
				.toLowerCase().trim());
		// undo 1 records a user delete and clears redo. undo 2 stores the delete as a redo "add".
		// Other values record nothing.
		if (undo == 1) {
			mainTextMiningPanel.setMenuUndoButton(true);
			mainTextMiningPanel.getRedoUndo().clearRedoVector();
			mainTextMiningPanel.setMenuRedoButton(false);
			mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
		} else if (undo == 2) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "add", vUndo);
			mainTextMiningPanel.setMenuRedoButton(true);
		}
		mainTextMiningPanel.updateProject(true);
		// Row 1 is selected so that the selection is never the removed node.
		setSelectionRow(1);
		treeModel.fireNodeChanged(x);
		mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(
				this, projLibrary));
		updateDetailTable(true);
		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
		// Set the expanded paths back
		expandNodes(expandedPathNames);
		return true;
	}

}
