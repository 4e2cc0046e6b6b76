package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.Container;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTree;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: " + "Text Analytics\r\n\r\n"
        + "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, " + "duplication or disclosure restricted by GSA ADP\r\n" + "Schedule Contract with Example Corp.\r\n\r\n")
public class TreeUtilities
{
    public static void selectAll(JTree tree)
    {
        // The root path is not among the added paths, so the root itself is never selected.
        TreePath[] treePaths = getChildPaths(tree);
        tree.addSelectionPaths(treePaths);
    }

    private static TreePath getRootPath(JTree tree)
    {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        return new TreePath(root);
    }

    /**
     * Purpose: On a right click, selects the clicked path if it is not already selected
     * @param e
     */
    public static void mousePressed(JTree tree, MouseEvent e)
    {
        if (SwingUtilities.isRightMouseButton(e))
        {
            TreePath path = tree.getPathForLocation(e.getX(), e.getY());
            // A right click on an unselected row replaces the whole selection, while a right click
            // on a selected row keeps a multiple selection for the context menu.
            if (path != null && !tree.isPathSelected(path))
            {
                tree.setSelectionPath(path);
            }
        }
    }

    /**
     * Purpose: Fully expands all nodes from the selected nodePath down
     */
    public static void fullyExpandSelected(JTree tree)
    {
        TreePath selectionPath = tree.getSelectionPath();
        if (selectionPath != null)
        {
            fullyExpandPath(selectionPath, tree);
        }
    }

    /**
     * Purpose: Fully collapses all nodes from the selected nodePath down
     */
    public static void fullyCollapseSelected(JTree tree)
    {
        TreePath selectionPath = tree.getSelectionPath();
        if (selectionPath != null)
        {
            fullyCollapsePath(selectionPath, tree);
        }
    }

    /**
     * Expands the tree to a specified maximum level
     */
    public static void expandToLevel(JTree tree, int maxLevel)
    {
        TreeModel model = tree.getModel();
        // With a visible root, the root row is level one, so the root is expanded here and its
        // children get one level fewer; with maxLevel 2, the root and its children are expanded
        // and grandchildren stay collapsed.
        if (tree.isRootVisible())
        {
            tree.expandPath(new TreePath(model.getRoot()));
            expandChildrenTo((TreeNode) model.getRoot(), 0, maxLevel - 1, tree);
        }
        else
        {
            expandChildrenTo((TreeNode) model.getRoot(), 0, maxLevel, tree);
        }
    }

    /**
     * Fully expand all nodes of the tree
     */
    public static void fullyExpandAll(JTree tree)
    {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        TreePath path = new TreePath(root);
        if (tree.isRootVisible())
        {
            fullyExpandPath(path, tree);
        }
        else
        {
            // When the root is hidden, only its children are walked, so the root's own expanded
            // state is not changed here.
            int nChilds = root.getChildCount();
            TreePath newPath;
            for (int i = 0; i < nChilds; ++i)
            {
                newPath = path.pathByAddingChild(root.getChildAt(i));
                fullyExpandPath(newPath, tree);
            }
        }
    }

    /**
     * Complete collapse 
     */
    public static void fullyCollapseAll(JTree tree)
    {
        TreeNode root = (TreeNode) tree.getModel().getRoot();
        TreePath path = new TreePath(root);
        if (tree.isRootVisible())
        {
            fullyCollapsePath(path, tree);
        }
        else
        {
            // When the root is hidden, its children are collapsed one by one, because
            // fullyCollapsePath returns early for the root path.
            int nChilds = root.getChildCount();
            TreePath newPath;
            for (int i = 0; i < nChilds; ++i)
            {
                newPath = path.pathByAddingChild(root.getChildAt(i));
                fullyCollapsePath(newPath, tree);
            }
        }
    }

    /**
     * Purpose: Fully expands all nodes from the specified path down
     */
    public static void fullyExpandPath(TreePath path, JTree tree)
    {
        if (path != null)
        {
            // The parent is expanded before recursing so each child path is viewable when it is
            // expanded in turn.
            tree.expandPath(path);
            TreeNode node = (TreeNode) path.getLastPathComponent();
            if (node != null)
            {
                int nChilds = node.getChildCount();
                TreePath newPath;
                for (int i = 0; i < nChilds; ++i)
                {
                    newPath = path.pathByAddingChild(node.getChildAt(i));
                    fullyExpandPath(newPath, tree);
                }
            }
        }
    }

    /**
     * Purpose: Collapses all nodes from the specified path down
     */
    public static void fullyCollapsePath(TreePath path, JTree tree)
    {
        if (path == null)
        {
            return;
        }
        // A hidden root is never collapsed, because collapsing it would hide every row of the
        // tree.
        if (!tree.isRootVisible() && path.getParentPath() == null)
        {
            return;
        }
        TreeNode node = (TreeNode) path.getLastPathComponent();
        if (node != null)
        {
            int nChilds = node.getChildCount();
            TreePath newPath;
            for (int i = 0; i < nChilds; ++i)
            {
                newPath = path.pathByAddingChild(node.getChildAt(i));
                fullyCollapsePath(newPath, tree);
            }
        }
        tree.collapsePath(path);
    }

    /**
     * Builds the node array from the root down by recursing to the root first and then filling
     * from the end; for a node three levels deep, the null parent above the root allocates a
     * length of 4 and each frame writes its node at index length - depth - 1.
     */
    private static TreeNode[] pathToRoot(JTree tree, TreeNode node, int depth)
    {
        if (node == null)
        {
            return new TreeNode[depth];
        }
        TreeNode[] path = pathToRoot(tree, node.getParent(), depth + 1);
        path[path.length - depth - 1] = node;
        return path;
    }

    /**
     * Recursive method for expanding children up to maxLevel
     */
    public static void expandChildrenTo(TreeNode node, int level, int maxLevel, JTree tree)
    {
        if (node == null)
        {
            return;
        }
        TreePath path = null;
        int size = node.getChildCount();
        // finalLevel is true only when this node sits one level above maxLevel, so nodes at that
        // depth are expanded to show their leaves and their children are then collapsed by the
        // level >= maxLevel branch.
        boolean finalLevel = ((maxLevel - level) == 1);

        // Nodes at or below maxLevel are collapsed instead of being skipped, so calling this again
        // with a smaller level also shrinks branches that were opened earlier.
        if (level >= maxLevel)
        {
            path = new TreePath(pathToRoot(tree, node, 0));
            tree.collapsePath(path);
        }
        else
        {
            if (finalLevel)
            {
                path = new TreePath(pathToRoot(tree, node, 0));
                tree.expandPath(path);
            }
            for (int i = 0; i < size; ++i)
            {
                TreeNode childNode = node.getChildAt(i);
                if (childNode.getChildCount() == 0)
                {
                    // A leaf child needs no recursion, but its parent must still be expanded once
                    // so the leaf shows; path stays set after the first expansion, so later leaves
                    // do not expand the same node again.
                    if (path == null)
                    {
                        path = new TreePath(pathToRoot(tree, node, 0));
                        tree.expandPath(path);
                    }
                }
                else
                {
                    expandChildrenTo(childNode, level + 1, maxLevel, tree);
                }
            }
        }
    }

    /**
     * Returns an Action for expand all (fully)
     */
    public static final Action getTreeExpandAllAction(final JTree tree)
    {
        Action action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                fullyExpandAll(tree);
            }
        };

        return action;
    }

    /**
     * Returns an Action for expand to level
     */
    public static final Action getTreeExpandToLevelAction(final JTree tree, final int level)
    {
        Action action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                expandToLevel(tree, level);
            }
        };

        return action;
    }

    /**
     * Returns an Action for fully collapse
     */
    public static final Action getTreeFullyCollapseAction(final JTree tree)
    {
        Action action = new AbstractAction()
        {
            @Override
            public void actionPerformed(ActionEvent evt)
            {
                fullyCollapseAll(tree);
            }
        };

        return action;
    }

    /**
     * Returns a Vector of DefaultMutableTreeNodes containing
     * all nodes of the tree, in preorder
     * @param tree
     * @return
     */
    public static java.util.Vector getFamily(JTree tree)
    {
        // The tree model root must be a DefaultMutableTreeNode or this cast will throw.
        DefaultMutableTreeNode baseNode = (DefaultMutableTreeNode) tree.getModel().getRoot();
        return getChildrenFromNodePreOrder(baseNode);
    }

    /**
     * Returns a Vector of DefaultMutableTreeNodes containing
     * all nodes of the tree the node belongs to, in preorder
     * @param node
     * @return
     */
    public static java.util.Vector getFamily(DefaultMutableTreeNode node)
    {
        DefaultMutableTreeNode baseNode = (DefaultMutableTreeNode) node.getRoot();
        return getChildrenFromNodePreOrder(baseNode);
    }

    /**
     * @param node - the node from which all children are returned
     * @return DefaultMutableTreeNodes 
     */
    public static java.util.Vector getChildrenFromNodeBreadthFirst(DefaultMutableTreeNode node)
    {
        java.util.Vector list = new java.util.Vector();
        java.util.Enumeration e = node.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;
    }

    /**
     * @param node - the node from which all children are returned
     * @return DefaultMutableTreeNodes 
     */
    public static java.util.Vector getChildrenFromNodeDepthFirst(DefaultMutableTreeNode node)
    {
        java.util.Vector list = new java.util.Vector();
        java.util.Enumeration e = node.depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;
    }

    /**
     * @param node - the node from which the types of all type children are returned
     * @return the types of the TypeNodeData children
     */
    public static java.util.Vector getTypeChildrenFromNodeDepthFirst(DefaultMutableTreeNode node)
    {
        java.util.Vector list = new java.util.Vector();
        java.util.Enumeration e = node.depthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            Object o = newNode.getUserObject();
            if (o instanceof TypeNodeData)
                list.add(((TypeNodeData) o).getType());

        }
        return list;
    }

    /**
     * @param node - the node from which all children are returned
     * @return DefaultMutableTreeNodes 
     */
    public static java.util.Vector getChildrenFromNodePostOrder(DefaultMutableTreeNode node)
    {
        java.util.Vector list = new java.util.Vector();
        java.util.Enumeration e = node.postorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;
    }

    /**
     * @param node - the node from which all children are returned
     * @return DefaultMutableTreeNodes 
     */
    public static java.util.Vector getChildrenFromNodePreOrder(DefaultMutableTreeNode node)
    {
        java.util.Vector list = new java.util.Vector();
        java.util.Enumeration e = node.preorderEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            list.add(newNode);
        }
        return list;
    }

    public static TreePath[] getPaths(TreeNode[] nodes)
    {
        //grab the paths
        List paths = new ArrayList();
        for (int i = 0; i < nodes.length; i++)
        {
            TreeNode node = nodes[i];
            paths.add(getPath(node));
        }

        return (TreePath[]) paths.toArray(new TreePath[paths.size()]);

    }

    /**
     * Walks parent links up to the root and then reverses them, so the path starts at the tree
     * root even when the node is not in the tree model.
     */
    public static TreePath getPath(TreeNode node)
    {
        List list = new ArrayList();
        while (node != null)
        {
            list.add(node);
            node = node.getParent();
        }
        Collections.reverse(list);
        return new TreePath(list.toArray());
    }

    /**
     * Given a name, returns the path of the first non-type node with that name
     * @param type
     * @return
     */
    public static TreePath getTreePathFromText(String type, com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel mainTextMiningPanel)
    {
        // search from the first row of the dictionary tree
        TreePath vRoot = mainTextMiningPanel.getDictTree().getPathForRow(0);

        DefaultMutableTreeNode vDescendentRoot = (DefaultMutableTreeNode) (vRoot.getLastPathComponent());
        java.util.Enumeration e = vDescendentRoot.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            // Every node that is not a type node must hold NodeData with a non-null name, or the
            // cast or equals will throw.
            if (!(newNode.getUserObject() instanceof com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData))
            {
                if ((((com.qualara.tmwb.dictionary.editor.dataClasses.NodeData) newNode.getUserObject()).getName()).equals(type))
                {
                    return getPath(newNode);
                }
            }
        }
        return null;
    }

    /**
     * Returns the path of the first node, breadth first, whose text
     * equals the given text ignoring case, or null if there is none
     * @param tree
     * @return
     */
    public static TreePath getTreePathFromGenericText(JTree tree, String text)
    {
        TreePath vRoot = getRootPath(tree);

        // get root
        DefaultMutableTreeNode vDescendentRoot = (DefaultMutableTreeNode) (vRoot.getLastPathComponent());
        java.util.Enumeration e = vDescendentRoot.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            // Nodes whose toString is null are skipped instead of failing.
            String nodeName = newNode.toString();
            if (nodeName != null && nodeName.equalsIgnoreCase(text))
            {
                return getPath(newNode);
            }
        }

        return null;
    }

    /**
     * Utility method used to retrieve the list of expanded nodes
     * These nodes are recorded and re-expanded when the tree is refreshed, to keep the user one view
     * @return array of Strings
     */
    public static String[] getExpandedNodePathsNames(JTree tree)
    {
        ArrayList expandedNames = new ArrayList();

        //first get the tree path (root) for the jTree...
        TreePath rootPath = new TreePath(tree.getModel().getRoot());
        // getExpandedDescendants returns null when the root is not expanded, which the loop
        // condition handles.
        Enumeration paths = tree.getExpandedDescendants(rootPath);

        TreePath path;
        while ((paths != null) && paths.hasMoreElements())
        {
            path = (TreePath) paths.nextElement();
            if (path != null)
            {
                String name = getNameFromPath(path);
                expandedNames.add(name);
            }
        }

        String[] names = new String[expandedNames.size()];
        return (String[]) expandedNames.toArray(names);
    }

    public static String getNameFromPath(TreePath path)
    {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
        // Every expanded node must hold NodeData as its user object, or this cast will throw.
        NodeData uod = (NodeData) node.getUserObject();
        String name = uod.getName();
        return name;
    }

    public static DefaultMutableTreeNode[] getExpandedNodes(JTree tree)
    {
        ArrayList expandedNodes = new ArrayList();

        //first get the tree path (root) for the jTree...
        TreePath rootPath = new TreePath(tree.getModel().getRoot());
        Enumeration paths = tree.getExpandedDescendants(rootPath);

        TreePath path;
        while ((paths != null) && paths.hasMoreElements())
        {
            path = (TreePath) paths.nextElement();
            if (path != null)
            {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                if (node != null)
                {
                    expandedNodes.add(node);
                }
            }
        }
        DefaultMutableTreeNode[] names = new DefaultMutableTreeNode[expandedNodes.size()];
        return (DefaultMutableTreeNode[]) expandedNodes.toArray(names);
    }

    /**
     * Utility method used to retrieve the list of expanded nodes
     * These nodes are recorded and re-expanded when the tree is refreshed, to keep the user one view
     * @return array of TreePath's
     */
    public static TreePath[] getExpandedNodePaths(JTree tree)
    {
        ArrayList expandedPaths = new ArrayList();

        //first get the tree path (root) for the jTree...
        TreePath rootPath = new TreePath(tree.getModel().getRoot());
        Enumeration paths = tree.getExpandedDescendants(rootPath);

        TreePath path;
        while ((paths != null) && paths.hasMoreElements())
        {
            path = (TreePath) paths.nextElement();
            if (path != null)
            {
                expandedPaths.add(path);
            }
        }

        return (TreePath[]) expandedPaths.toArray(new TreePath[expandedPaths.size()]);
    }

    public static void expandNode(JTree tree, DefaultMutableTreeNode node)
    {
        if (node != null)
        {
            //create a tree path
            TreePath treePath = getPath(node);
            tree.expandPath(treePath);
        }
    }

    /**
     * Returns the last node of each non-null path
     */
    public static DefaultMutableTreeNode[] getNodes(JTree tree, TreePath[] treePaths)
    {
        //grab the nodes
        ArrayList nodes = new ArrayList();
        for (int indes = 0; indes < treePaths.length; indes++)
        {
            TreePath path = treePaths[indes];
            if (path != null)
            {
                Object node = path.getLastPathComponent();
                nodes.add(node);
            }
        }

        // Every last path component must be a DefaultMutableTreeNode, or toArray will throw
        // ArrayStoreException.
        return (DefaultMutableTreeNode[]) nodes.toArray(new DefaultMutableTreeNode[nodes.size()]);
    }

    public static TreePath[] getChildPaths(JTree tree)
    {
        TreePath treePath = getRootPath(tree);
        return getChildPaths(treePath);
    }

    /**
     * Fetch the tree paths of all descendant nodes from a particular TreePath.
     * @param path a non-null TreePath
     * @return an array of descendant TreePaths, or a zero-length array if there are no children
     */
    public static TreePath[] getChildPaths(TreePath path)
    {
        TreeNode node = (TreeNode) path.getLastPathComponent();
        Vector pathList = new Vector(node.getChildCount());
        TreeNode tn;
        TreePath tp;

        // Descendant paths are added before the child's own path, so the result is in post-order
        // and the starting node itself is never included.
        if (node.getChildCount() > 0)
        {
            for (Enumeration i = node.children(); i.hasMoreElements();)
            {
                tn = (TreeNode) i.nextElement();
                tp = getPath(tn);
                TreePath[] childPaths = getChildPaths(tp);
                pathList.addAll(Arrays.asList(childPaths));
                pathList.add(tp);
            }
        }

        return (TreePath[]) pathList.toArray(new TreePath[pathList.size()]);
    }

    /**
     * Given a type name, returns the corresponding type node
     * @param type
     * @return
     */
    public static DefaultMutableTreeNode getTypeNodeFromText(String type, MainTextMiningPanel mainTextMiningPanel)
    {
        // search from the first row of the dictionary tree
        TreePath vRoot = mainTextMiningPanel.getDictTree().getPathForRow(0);

        DefaultMutableTreeNode vDescendentRoot = (DefaultMutableTreeNode) (vRoot.getLastPathComponent());
        java.util.Enumeration e = vDescendentRoot.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            if (newNode.getUserObject() instanceof TypeNodeData && (((TypeNodeData) newNode.getUserObject()).getName()).equals(type))
            {
                return newNode;
            }
        }
        return null;
    }

    /**
     * Given a library name, returns the corresponding library node
     * @param type
     * @return
     */
    public static DefaultMutableTreeNode getLibraryNodeFromText(String type, MainTextMiningPanel mainTextMiningPanel)
    {
        // search from the first row of the dictionary tree
        TreePath vRoot = mainTextMiningPanel.getDictTree().getPathForRow(0);

        DefaultMutableTreeNode vDescendentRoot = (DefaultMutableTreeNode) (vRoot.getLastPathComponent());
        java.util.Enumeration e = vDescendentRoot.breadthFirstEnumeration();
        while (e.hasMoreElements())
        {
            DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
            if (newNode.getUserObject() instanceof LibraryNodeData && (((LibraryNodeData) newNode.getUserObject()).getName()).equals(type))
            {
                return newNode;
            }
        }
        return null;
    }

    /**
     * Given a library name and a type name, returns the type node within that library,
     * or the library node itself if both names are equal ignoring case
     * @param libraryName
     * @param typeName
     * @return
     */
    public static DefaultMutableTreeNode getTypeNode(String libraryName, String typeName, MainTextMiningPanel mainTextMiningPanel)
    {
        DefaultMutableTreeNode parentNode = getLibraryNodeFromText(libraryName, mainTextMiningPanel);

        // This check comes before the null check, so when the names are equal ignoring case the
        // result can be null if no library matches.
        if (libraryName.equalsIgnoreCase(typeName))
        {
            return parentNode;
        }
        if (parentNode != null)
        {
            java.util.Enumeration e = parentNode.breadthFirstEnumeration();
            while (e.hasMoreElements())
            {
                DefaultMutableTreeNode newNode = (DefaultMutableTreeNode) e.nextElement();
                if (newNode.getUserObject() instanceof TypeNodeData && ((TypeNodeData) newNode.getUserObject()).getName().equals(typeName))
                {
                    return newNode;
                }
            }
        }
        return null;
    }

    /**
     * Gets the location for a pop-up menu relative to the 
     * given <code>JTree</code> tree.  For the last visible selected row,
     * returns the first of its bottom-right, bottom-left, top-right and
     * top-left corners that lies within the visible tree area
     * 
     * @param tree the <code>JTree</code> for which this pop-up menu is being displayed.
     * @return returns the point, with respect to the tree, that
     * corresponds to the location the menu should be displayed, or 
     * null if no visible item is selected
     */
    public static Point getPopupDisplayLocation(JTree tree)
    {
        TreePath[] paths = tree.getSelectionPaths();
        Point menuPoint = null;

        if (paths != null && paths.length > 0)
        {
            // The loop does not stop at the first match, so the point comes from the last visible
            // selected path that has a corner inside the visible area.
            for (int indx = 0; indx < paths.length; indx++)
            {
                TreePath path = paths[indx];

                if (tree.isVisible(path))
                {

                    Rectangle selectionBounds = tree.getRowBounds(tree.getRowForPath(path));
                    Point topLeftPoint = new Point(selectionBounds.x, selectionBounds.y);
                    // The bottom-left point is one pixel above the row's bottom edge, while the
                    // bottom-right point is on the edge itself.
                    Point bottomLeftPoint = new Point(selectionBounds.x, (int) (selectionBounds.y + selectionBounds.getHeight() - 1));
                    Point topRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth()), selectionBounds.y);
                    Point bottomRightPoint = new Point((int) (selectionBounds.x + selectionBounds.getWidth()), (int) (selectionBounds.y + selectionBounds.getHeight()));

                    //copy the points for testing purposes
                    Point topLeftTestPoint = new Point(topLeftPoint);
                    Point bottomLeftTestPoint = new Point(bottomLeftPoint);
                    Point topRightTestPoint = new Point(topRightPoint);
                    Point bottomRightTestPoint = new Point(bottomRightPoint);

                    //if in viewport convert for position check
                    Rectangle treeBounds = tree.getBounds();

                    JViewport viewport = TreeUtilities.getViewPortParent(tree);
                    if (viewport != null)
                    {
                        treeBounds = viewport.getBounds();
                        //set the bounds location to 0,0 because the test points are converted to viewport coordinates
                        treeBounds.setLocation(0, 0);

                        convertPointToViewportCoordinates(topLeftTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(bottomLeftTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(topRightTestPoint, tree, viewport);
                        convertPointToViewportCoordinates(bottomRightTestPoint, tree, viewport);
                    }

                    // Corners are tried bottom-right first, then bottom-left, top-right and
                    // top-left; if none is visible this path leaves menuPoint as it was.
                    if (treeBounds.contains(bottomRightTestPoint))
                    {
                        menuPoint = bottomRightPoint;
                    }
                    else if (treeBounds.contains(bottomLeftTestPoint))
                    {
                        menuPoint = bottomLeftPoint;
                    }
                    else if (treeBounds.contains(topRightTestPoint))
                    {
                        menuPoint = topRightPoint;
                    }
                    else if (treeBounds.contains(topLeftTestPoint))
                    {
                        menuPoint = topLeftPoint;
                    }
                }
            }
        }
        return menuPoint;
    }

    /**
     * Converts the point in place from tree coordinates to viewport coordinates
     */
    private static void convertPointToViewportCoordinates(Point topTestPoint, JTree tree, JViewport viewport)
    {
        // Going through screen coordinates changes the point in place into the viewport's
        // coordinate space.
        SwingUtilities.convertPointToScreen(topTestPoint, tree);
        SwingUtilities.convertPointFromScreen(topTestPoint, viewport);
    }

    /**
     * Returns null unless the tree's direct parent is a JViewport.
     */
    public static JViewport getViewPortParent(JTree tree)
    {
        JViewport parent = null;
        Container container = tree.getParent();
        if (container instanceof JViewport)
        {
            parent = (JViewport) container;
        }
        return parent;
    }

    /**
     * Purpose: Converts the given point in place from viewport coordinates
     * to tree coordinates, if the tree is inside a viewport
     */
    public static Point getDefaultPopupDisplayLocation(JTree tree, Point point)
    {
        // Without a viewport parent the point is returned as given.
        JViewport viewport = TreeUtilities.getViewPortParent(tree);
        if (viewport != null)
        {
            SwingUtilities.convertPointToScreen(point, viewport);
            SwingUtilities.convertPointFromScreen(point, tree);
        }

        return point;
    }

    /**
     * Gets the currently selected library and type from the tree
     *
     */
    public static com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory.SelectedItem getSelectedItem(MainTextMiningPanel mainTextMiningPanel)
    {
        com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory.SelectedItem result = new com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory.SelectedItem();

        Object o = mainTextMiningPanel.getDictTree().getLastSelectedPathComponent();

        DefaultMutableTreeNode node = (DefaultMutableTreeNode) o;
        // With no selection, the first library is chosen and no type is chosen.
        if (null == node)
        {
            result.selectedLibrary = mainTextMiningPanel.getFirstLibrary();
        }
        else if (node.getUserObject() instanceof com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData)
        {
            result.selectedType = ((com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData) node.getUserObject()).getType();
            result.selectedLibrary = result.selectedType.getLibrary();
        }
        else if (node.getUserObject() instanceof com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData)
        {
            result.selectedLibrary = ((com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData) node.getUserObject()).getLibrary();
            // A type is chosen for a library only when that library has exactly one type.
            if (result.selectedLibrary.getTypeList().size() == 1)
            {
                result.selectedType = (ProjType) result.selectedLibrary.getTypeList().get(0);
            }
        }
        else if (node.getUserObject() instanceof com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData)
        {
            Project proj = ((com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData) node.getUserObject()).getProject();
            // A project gives a library only when it has exactly one, and a type only when that
            // library has one too.
            if (proj.getLibraries().size() == 1)
            {
                result.selectedLibrary = (ProjectLibrary) proj.getLibraries().get(0);
                if (result.selectedLibrary.getTypeList().size() == 1)
                {
                    result.selectedType = (ProjType) result.selectedLibrary.getTypeList().get(0);
                }
            }
        }
        else
        {
            // Other user objects leave both fields null.
            result.selectedType = null;
            result.selectedLibrary = null;
        }
        return result;
    }

}
