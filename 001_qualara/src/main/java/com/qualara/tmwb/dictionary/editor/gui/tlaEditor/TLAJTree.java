package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Point;
import java.awt.dnd.DnDConstants;
import java.awt.dnd.DragGestureEvent;
import java.awt.dnd.DragGestureListener;
import java.awt.dnd.DragSource;
import java.awt.dnd.DragSourceDragEvent;
import java.awt.dnd.DragSourceDropEvent;
import java.awt.dnd.DragSourceEvent;
import java.awt.dnd.DragSourceListener;
import java.awt.dnd.DropTarget;
import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * TLA Editor - The tree of the macros, type reassignment rules, rule sets and rules.
 * A right click opens the TLAJTreePopupMenu; the copy, cut, paste and delete keys of that menu are
 * handled here. A macro or rule dragged onto a node of its own kind lands just after it; dropped on
 * its folder, or a rule on a rule set, it lands first inside it.
 */
@SuppressWarnings("serial")
public class TLAJTree extends JTree implements DragGestureListener, DragSourceListener, DropTargetListener
{
	private EditTLAPatterns editTLAPatterns;

	private DragSource dragSource;
	private DropTarget dropTarget;

	// The node being dragged, and the node under the cursor that would take the drop (drawn by
	// TLAJTreeRenderer); both null when no drag is in progress.
	private DefaultMutableTreeNode draggedNode = null;
	private DefaultMutableTreeNode dropTargetNode = null;

	public TLAJTree(EditTLAPatterns editTLAPatterns)
	{
		super();
		this.editTLAPatterns = editTLAPatterns;
		// With a single selection, the keys and the popup menu always act on one node.
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);

		addMouseListener(new MouseAdapter()
		{
			// Listening on both press and release catches the popup trigger, which arrives on
			// either one depending on the platform.
			public void mousePressed(MouseEvent e) { showPopup(e); }
			public void mouseReleased(MouseEvent e) { showPopup(e); }
		});
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e) { doKey(e); }
		});

		// The tree takes only move drops, so a copy gesture is never accepted.
		dropTarget = new DropTarget(this, DnDConstants.ACTION_MOVE, this, true);
		dragSource = new DragSource();
		dragSource.createDefaultDragGestureRecognizer(this, DnDConstants.ACTION_MOVE, this);
	}

	public EditTLAPatterns getEditTLAPatterns()
	{
		return editTLAPatterns;
	}

	public DefaultMutableTreeNode getDropTargetNode()
	{
		return dropTargetNode;
	}

	private void showPopup(MouseEvent e)
	{
		if (!e.isPopupTrigger() || !isEnabled())
			return;
		// A click on a node selects it first, so the menu acts on what the editor shows.
		TreePath path = getPathForLocation(e.getX(), e.getY());
		if (path != null)
			setSelectionPath(path);
		new TLAJTreePopupMenu(editTLAPatterns, path).show(this, e.getX(), e.getY());
	}

	private void doKey(KeyEvent e)
	{
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) getLastSelectedPathComponent();
		// Copy and cut work only on a macro or rule node; delete and paste do not depend on the
		// node's kind.
		boolean onMacroRule = (node != null) && (node.getUserObject() instanceof TLAMacroRuleData);
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
			editTLAPatterns.doDeleteSelectedNode();
		else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_C && onMacroRule)
			editTLAPatterns.copyToClipboard();
		else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_X && onMacroRule)
			editTLAPatterns.cut();
		else if (e.isControlDown() && e.getKeyCode() == KeyEvent.VK_V && editTLAPatterns.isClipBoardData())
			editTLAPatterns.paste();
	}

	// DragGestureListener method
	public void dragGestureRecognized(DragGestureEvent dge)
	{
		Point p = dge.getDragOrigin();
		TreePath path = getPathForLocation(p.x, p.y);
		if (path == null)
			return;
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
		// Only macros and rules can be dragged; folders and rule sets cannot.
		if (!(node.getUserObject() instanceof TLAMacroRuleData))
			return;
		// The drop side reads this field, not the transferable, so a drag that did not start in
		// this tree finds it null and is refused.
		draggedNode = node;
		TLAMacroRuleData data = (TLAMacroRuleData) node.getUserObject();
		dragSource.startDrag(dge, DragSource.DefaultMoveDrop, new TLAStringTransferable(data.getFullName()), this);
	}

	// DragSourceListener methods
	public void dragEnter(DragSourceDragEvent e) {}
	public void dragOver(DragSourceDragEvent e) {}
	public void dragExit(DragSourceEvent e) {}
	public void dropActionChanged(DragSourceDragEvent e) {}
	/**
	 * The drag state is cleared when the drag ends, whether or not the drop succeeded.
	 */
	public void dragDropEnd(DragSourceDropEvent e)
	{
		draggedNode = null;
		setDropTargetNode(null);
	}

	// DropTargetListener methods
	public void dragEnter(DropTargetDragEvent e) { dragOver(e); }
	public void dropActionChanged(DropTargetDragEvent e) {}
	public void dragExit(DropTargetEvent e) { setDropTargetNode(null); }

	public void dragOver(DropTargetDragEvent e)
	{
		DefaultMutableTreeNode node = getNodeAt(e.getLocation());
		if (getDropParent(node) != null)
		{
			setDropTargetNode(node);
			e.acceptDrag(DnDConstants.ACTION_MOVE);
		}
		else
		{
			setDropTargetNode(null);
			e.rejectDrag();
		}
	}

	public void drop(DropTargetDropEvent e)
	{
		DefaultMutableTreeNode target = getNodeAt(e.getLocation());
		DefaultMutableTreeNode newParent = getDropParent(target);
		// The highlight is cleared before either outcome, so a refused drop leaves no marked node.
		setDropTargetNode(null);
		if (newParent == null)
		{
			e.rejectDrop();
			return;
		}
		e.acceptDrop(DnDConstants.ACTION_MOVE);

		DefaultTreeModel model = (DefaultTreeModel) getModel();
		// draggedNode is not null here, because getDropParent returns null whenever it is.
		TLAMacroRuleData data = (TLAMacroRuleData) draggedNode.getUserObject();
		// After a node of the same kind the dragged node takes the next place; on a folder or a
		// rule set it becomes the first child.
		model.removeNodeFromParent(draggedNode);
		// target equals newParent only for a drop on a folder or a rule set.
		int index = (target == newParent) ? 0 : newParent.getIndex(target) + 1;
		model.insertNodeInto(draggedNode, newParent, index);

		if (data.isRule())
		{
			// A rule dropped outside a rule set gets a null set name.
			String ruleSetName = (newParent.getUserObject() instanceof TLARuleSetData) ? ((TLARuleSetData) newParent.getUserObject()).getSetname() : null;
			String oldRuleSetName = data.getRuleSetName();
			// This comparison handles null on either side; doMoveMacroRule runs only when the rule
			// set actually changes.
			if ((ruleSetName == null) ? (oldRuleSetName != null) : !ruleSetName.equals(oldRuleSetName))
				editTLAPatterns.doMoveMacroRule(data, ruleSetName);
		}

		// The content is saved from the reordered tree before the moved item is selected again by
		// its full name.
		editTLAPatterns.saveTlaContentFromTree();
		editTLAPatterns.getEditTLAMacroRule().setTLAContext();
		e.dropComplete(true);
		editTLAPatterns.selectMacroRule(data.getFullName(), true);
	}

	private DefaultMutableTreeNode getNodeAt(Point p)
	{
		TreePath path = getPathForLocation(p.x, p.y);
		return (path == null) ? null : (DefaultMutableTreeNode) path.getLastPathComponent();
	}

	/**
	 * The node the dragged node would be put in when dropped on target, or null when it cannot go
	 * there: only next to a node of its own kind, in its own folder, or for a rule in a rule set.
	 */
	private DefaultMutableTreeNode getDropParent(DefaultMutableTreeNode target)
	{
		// A null target means the cursor is over no node; dropping a node on itself is refused.
		if (draggedNode == null || target == null || target == draggedNode)
			return null;
		TLAMacroRuleData data = (TLAMacroRuleData) draggedNode.getUserObject();
		Object targetObject = target.getUserObject();
		if (targetObject instanceof TLAMacroRuleData)
		{
			TLAMacroRuleData targetData = (TLAMacroRuleData) targetObject;
			// A node of the same kind takes the drop as a sibling, so the target's parent becomes
			// the new parent.
			if (targetData.type == data.type)
				return (DefaultMutableTreeNode) target.getParent();
			return null;
		}
		if (targetObject instanceof TLARuleSetData)
			return data.isRule() ? target : null;

		// Folders are recognised by their shown label, compared without case to the translated
		// folder names, so they match only in the current language.
		String folder = target.toString();
		if ((data.isMacro() && folder.compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) == 0) //$NON-NLS-1$
				|| (data.isTypeReassignmentRule() && folder.compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) == 0) //$NON-NLS-1$
				|| (data.isRule() && folder.compareToIgnoreCase(Translator.translate("TLAEditor.Rules")) == 0)) //$NON-NLS-1$
			return target;
		return null;
	}

	private void setDropTargetNode(DefaultMutableTreeNode node)
	{
		// dragOver fires again and again while the cursor moves; repainting only on a change keeps
		// the redraws down.
		if (node != dropTargetNode)
		{
			dropTargetNode = node;
			repaint();
		}
	}
}
