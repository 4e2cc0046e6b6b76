/*
 * Wraps a tree path for a drag transfer and, at construction, builds a text form of the path's
 * last node: its name and its library name separated by a comma. The last path component must be a
 * DefaultMutableTreeNode whose user object is a NodeData, or the casts in the constructor throw.
 */
package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

import javax.swing.tree.DefaultMutableTreeNode;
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
public class TransferableTreeNode implements Transferable {


	/**
	 * The flavor's representation class is TreePath, which isDataFlavorSupported and
	 * getTransferData compare against.
	 */
	public static final DataFlavor TREE_PATH_FLAVOR = new DataFlavor(TreePath.class, "TreePath");

	private DataFlavor[] flavors = {
			TREE_PATH_FLAVOR,
			DataFlavor.stringFlavor};
	private TreePath path;
	private String    stringData;

	/**
	 * The text is computed once here from tp, so renaming the node later does not change it.
	 */
	public TransferableTreeNode(TreePath tp) {
		path = tp;
		stringData = getTextFromPaths(tp);
	}

	public synchronized DataFlavor[] getTransferDataFlavors() {
		return flavors;
	}

	/**
	 * Accepts any flavor whose representation class is TreePath or String, not only the two
	 * listed.
	 */
	public boolean isDataFlavorSupported(DataFlavor flavor) {
		if ((flavor.getRepresentationClass() == TreePath.class) ||
				(flavor.getRepresentationClass() == String.class)) {
			return true;
		}
		return false;
	}

	public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
		if (flavor.getRepresentationClass() == TreePath.class) {
			return stringData;
		} else if (flavor.getRepresentationClass() == String.class) {
			return stringData;
		} else {
			throw new UnsupportedFlavorException(flavor);
		}
	}

	// name of the last node on the path
	private String getTextFromPaths() {

		StringBuffer sb = new StringBuffer("");
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		NodeData nodeData = (NodeData) treeNode.getUserObject();
		sb.append(nodeData.getName());
		return sb.toString();
	}

	// name of the last node on the path and its library name, comma separated
	private String getTextFromPaths(TreePath path) {
		StringBuffer sb = new StringBuffer("");
		DefaultMutableTreeNode treeNode = (DefaultMutableTreeNode) path.getLastPathComponent();
		NodeData nodeData = (NodeData) treeNode.getUserObject();
		// Example: a node "Person" in library "Core" gives "Person,Core".
		sb.append(nodeData.getName() + "," + nodeData.getLibrary().getLibraryName());
		return sb.toString();
	}

}
