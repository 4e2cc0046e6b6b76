package com.qualara.tmwb.dictionary.editor.treeModels;

import com.qualara.copyright.Copyright;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

/**
 * Tree model for the dictionary tree that can fire node changed events
 * for a single node.
 */
@Copyright("(C) Copyright Example Corp.")
public class DictTreeDataModel extends DefaultTreeModel
{
    
    /**
     * Constructs the DictTreeDataModel with the specified root node.
     * 
     * @param node
     *          is the root node
     */
    public DictTreeDataModel(TreeNode node)
    {
        // The root may be null; DefaultTreeModel accepts it and reports an empty tree.
        super(node);
    } // DictTreeDataModel constructor

    /**
     * Simulates Firing a node changed event
     *
     */
    public void fireNodeChanged(DefaultMutableTreeNode elementNode)
    {
        // Passing null for the child indices and children marks the change as belonging to the
        // node itself; the node's own path is both the source and the changed path. The node must
        // already be attached to this model's tree.
        fireTreeNodesChanged(elementNode, elementNode.getPath(), null, null);
    } // fireNodeChanged
} // DictTreeDataModel Class
