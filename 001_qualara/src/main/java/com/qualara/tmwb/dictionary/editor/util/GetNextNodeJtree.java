package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.util.Enumeration;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * This Class is a Util to help with getting the next node or the Previous node
 * in a Tree.
 * 
 */
@Copyright("(C) Copyright Example Corp.")
public class GetNextNodeJtree
{

    Enumeration e = null;

    DefaultMutableTreeNode mainNode;

    DefaultMutableTreeNode siblingNode;

    DefaultMutableTreeNode previousNode;

    boolean firstTime = true;

    /**
     * Constructs a GetNextNodeJtree object with the specifed arguments as the Tree path which 
     * we need to base of off.
     * 
     * @param nodePath
     *          for which we need to get the next node or the previous node
     * 
     */
    public GetNextNodeJtree(TreePath nodePath)
    {// GetNextNodeJtree constructor
        // The last path component must be a DefaultMutableTreeNode or the cast fails.
        mainNode = (DefaultMutableTreeNode) nodePath.getLastPathComponent();
        siblingNode = mainNode;
        previousNode = mainNode;
    }// GetNextNodeJtree constructor

    /**
     * Method that gives a handle to the next node in a tree.
     * 
     * @return return the next node in a tree.
     */
    public DefaultMutableTreeNode getNextNode()
    {// getNextNode

        // The first call of either method returns the starting node itself, whichever direction is
        // asked for.
        if (firstTime)
        {

            // firstTime is shared by both directions, so mixing getNextNode and getPreviousNode
            // still yields the start node only once.
            firstTime = false;
            return siblingNode;

        }

        // Walks in preorder from the last node returned, so successive calls visit the whole
        // subtree and then the following nodes.
        siblingNode = siblingNode.getNextNode();

        // the root is never returned as a next node
        if (siblingNode == null || siblingNode.isRoot())
        {
            // Once null is returned, a further call dereferences a null siblingNode and throws.
            return null;

        }
        return siblingNode;

    }// getNextNode

    /**
     * Method that gives a handle to the previous node in a tree.
     * 
     * @return the previous node in the tree
     */
    public DefaultMutableTreeNode getPreviousNode()
    {// getPreviousNode

        if (firstTime)
        {

            firstTime = false;
            return previousNode;

        }
        else
        {

            // Steps backwards in preorder independently of siblingNode, so the two directions keep
            // separate cursors.
            previousNode = previousNode.getPreviousNode();

            if (previousNode == null || previousNode.isRoot())
            {
                // Reaching the root ends the walk; as with getNextNode, calling again after null
                // throws.
                return null;
            }
            else
            {
                return previousNode;
            }
        }

    }// getPreviousNode

} // Get Next Node Jtree Class
