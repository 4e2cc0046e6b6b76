/*
 * Displays and edits a project's patterns in a Swing table backed by a PatternTableModel, whose
 * last row is an empty placeholder used to create new patterns. Mouse, focus and popup handlers
 * track the selection and route commands. A double click opens BuildPatternDialog through
 * editPatterns, which writes the result into the row's ProjPattern and its library and rejects
 * duplicate names in the model's name table. Deletes and component pastes go to the panel's
 * redo/undo store, and undoRedoEventOccurred replays them by finding rows from the number each
 * PatternDataClass carries. setCellEditor must run after every model change to reinstall
 * renderers, widths, header sorting and the library editor.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.PatternTableColumnPattern;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuildPatternDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.PatternTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.IOException;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Example Product\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public final class JTablePatternBean extends javax.swing.JTable implements
        HelpInfoProvider, UndoRedoListener, SelectionChangedListener {
    /**
     * Creates the pattern table.
     *
     * @param mPanel The main panel.
     */
    public JTablePatternBean(MainTextMiningPanel mPanel) {
        // Builds the popup menu and attaches the focus, key and mouse handlers first, so they are
        // in place before the table is configured and shown.
        initComponents();

        // Only single cells are selectable, and the mouse handlers read getSelectedRow and
        // getSelectedColumn to learn which cell was hit.
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        // The panel supplies the font, menu state, undo store, highlight string and dictionary
        // tree that nearly every handler below uses.
        mainTextMiningPanel = mPanel;

        // The drop target object is not kept here, so whatever it does for drag and drop is set up
        // by its own constructor from this table and the panel.
        new PatternTableDropTarget(this, mPanel);

        // Registering with both managers is what routes the panel's undo/redo and selection events
        // to undoRedoEventOccurred and selectionChangedEventOccurred.
        mPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mPanel.getSelectionListenerManager().addSelectionListener(this);

        setFont(mPanel.getMainFont());
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
	private void initComponents() {
		// The popup items get no text here; their labels are set later by setText, which must run
		// before the popup is first shown.
		tablePopUpMenu = new javax.swing.JPopupMenu();
		edit = new javax.swing.JMenuItem();
		jSeparator1 = new javax.swing.JSeparator();
		cut = new javax.swing.JMenuItem();
		copy = new javax.swing.JMenuItem();
		paste = new javax.swing.JMenuItem();
		delete = new javax.swing.JMenuItem();
		jSeparator2 = new javax.swing.JSeparator();
		moveUp = new javax.swing.JMenuItem();
		moveDown = new javax.swing.JMenuItem();

		edit.setMnemonic('E');
		tablePopUpMenu.add(edit);
		tablePopUpMenu.add(jSeparator1);

		// Cut, copy, paste and delete get keyboard accelerators and icons, while edit, moveUp and
		// moveDown only get mnemonics.
		cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X,
				ActionEvent.CTRL_MASK));
		cut.setIcon(new javax.swing.ImageIcon(TheIcons
				.getResource("images/cut.gif"))); // NOI18N
		cut.setMnemonic('T');
		cut.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				cutActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(cut);

		copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C,
				ActionEvent.CTRL_MASK));
		copy.setIcon(new javax.swing.ImageIcon(TheIcons
				.getResource("images/copy.gif"))); // NOI18N
		copy.setMnemonic('Y');
		copy.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				copyActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(copy);

		paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V,
				ActionEvent.CTRL_MASK));
		paste.setIcon(new javax.swing.ImageIcon(TheIcons
				.getResource("images/paste.gif"))); // NOI18N
		paste.setMnemonic('P');
		paste.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				pasteActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(paste);

		delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
		delete.setIcon(new javax.swing.ImageIcon(TheIcons
				.getResource("images/delete.gif"))); // NOI18N
		delete.setMnemonic('D');
		delete.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				deleteActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(delete);

		tablePopUpMenu.add(jSeparator2);

		moveUp.setMnemonic('O');
		moveUp.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				moveUpActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(moveUp);

		moveDown.setMnemonic('V');
		moveDown.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				moveDownActionPerformed(evt);
			}
		});
		tablePopUpMenu.add(moveDown);

		// Focus handlers manage the scroll-pane border and saved selection, and mouse handlers
		// drive highlighting, the popup menu and the edit dialog.
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}

			public void focusLost(java.awt.event.FocusEvent evt) {
				formFocusLost(evt);
			}
		});
		addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyTyped(java.awt.event.KeyEvent evt) {
				formKeyTyped(evt);
			}
		});
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mousePressed(java.awt.event.MouseEvent evt) {
				formMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				formMouseReleased(evt);
			}
		});

	}

    /**
     *
     * @param evt The action event.
     */
    private void pasteActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_pasteActionPerformed
        /*
         * need to get transferable to find the transferData of type TreePath
         * iterate through transferable's dataFlavors and match using the
         * humanPresentableName="TreePath"
         */
        int iRow = getSelectedRow();
        // The target row is read from the current selection before the system clipboard is
        // examined.
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        try {
            DataFlavor[] flavors = contents.getTransferDataFlavors();

            // Only flavors whose human-presentable name is "TreePath" are used; their data is cast
            // to a TreePath, and the user object of its last node decides what gets pasted.
            for (int i = 0; i < flavors.length; i++) {
                if (contents.isDataFlavorSupported(flavors[i]) && flavors[i].getHumanPresentableName().equals("TreePath")) {
                    TreePath path = (TreePath) contents.getTransferData(flavors[i]);

                    DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
                    NodeData nodeData = (NodeData) node.getUserObject();
                    // Only type nodes are pasted and other node data is ignored. The name becomes
                    // a one-element array, and "paste" makes AddProjPatternTypeComponent replace
                    // the row's components and record an undo entry. If several flavors match,
                    // each match does its own replacement.
                    if (nodeData instanceof TypeNodeData) {
                        String[] name = new String[1];
                        name[0] = nodeData.getName();
                        AddProjPatternTypeComponent(name, iRow, "paste");
                    }
                }
            }
        } catch (UnsupportedFlavorException ex) {
            // A failure to read the clipboard data is only logged at debug level, and the pattern
            // is left unchanged.
            LogManager.getLogger(getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
        }
    }// GEN-LAST:event_pasteActionPerformed

    /**
     *
     * @param evt The action event.
     */
    private void copyActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_copyActionPerformed
    }// GEN-LAST:event_copyActionPerformed

    /**
     *
     * @param evt The action event.
     */
    private void cutActionPerformed(java.awt.event.ActionEvent evt) {// GEN-FIRST:event_cutActionPerformed
        // Cut delegates to the copy handler and then to deleteActionPerformed, so the rows go
        // through the same removal and undo recording as a plain delete.
        copyActionPerformed(evt);

        deleteActionPerformed(evt);
    }// GEN-LAST:event_cutActionPerformed

    /**
     *
     * @param evt The action event.
     */
    private void deleteActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_deleteActionPerformed
        // JTable returns the selected rows in ascending order, which the top-down removal in
        // deleteRowFromJtable depends on.
        int[] rowsToDelete = this.getSelectedRows();

        if (rowsToDelete.length == 0) {
            return;
        }

        // Passing "undo" and true pushes the removed patterns as an undo entry, enables the undo
        // button and clears the redo history.
        deleteRowFromJtable("undo", "delete", rowsToDelete, true);

        // The selection is cleared because the old indices now point at different rows.
        clearSelection();
    }// GEN-LAST:event_deleteActionPerformed

    /**
     * Moves the selected row up by one row.
     *
     * @param evt The action event.
     */
    public void moveUpActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_moveUpActionPerformed
        // Depends on the popup enabling this item only for a row above 0 that is not the
        // placeholder. For example, with rows 0 to 4 and row 2 selected, row 2 swaps into position
        // 1.
        int iSelectedRow = getSelectedRow();
        ((PatternTableModel) getModel()).moveRow(iSelectedRow, iSelectedRow - 1);
    }// GEN-LAST:event_moveUpActionPerformed

    /**
     * Moves the selected row down by one row.
     *
     * @param evt The action event.
     */
    public void moveDownActionPerformed(java.awt.event.ActionEvent evt) { // GEN-FIRST:event_moveDownActionPerformed
        // The popup disables this item on the trailing empty row; the row just above it is left
        // in place so the placeholder stays last.
        int iSelectedRow = getSelectedRow();
        // Example: with 5 rows (four patterns plus the placeholder at 4), row 3 returns here
        // because 3 >= 3, while row 2 moves to 3.
        if (iSelectedRow >= getRowCount() - 2) {
            return;
        }
        ((PatternTableModel) getModel()).moveRow(iSelectedRow, iSelectedRow + 1);
    }// GEN-LAST:event_moveDownActionPerformed

    /**
     *
     * @param evt The mouse event.
     */
    private void formMousePressed(java.awt.event.MouseEvent evt) { // GEN-FIRST:event_formMousePressed
        // Saves the pressed row for formMouseReleased, which compares it with the placeholder's
        // index.
        iLastRow = getSelectedRow();
        // A press on the placeholder row leaves the saved selection and the highlight untouched.
        // So does an empty table, where no selection gives -1 and -1 + 1 equals 0 rows.
        if (iLastRow + 1 == getRowCount()) {    // its the last row
            return;
        }

        selections = getSelectedRows();

        // Negative indices mean no selection, and clamping them to 0 keeps the comparisons below
        // in range.
        int iLastColumn = getSelectedColumn();
        if (iLastColumn < 0) {
            iLastColumn = 0;
        }
        if (iLastRow < 0) {
            iLastRow = 0;
        }

        // When the pressed cell is in column 2, 4 or 5 and holds text, that text becomes the
        // panel's highlight string. All rows are then refreshed so the renderers, which hold the
        // panel, repaint with it. The text comes from the first selected row.
        if (iLastColumn == 2 || iLastColumn == 4 || iLastColumn == 5) {     // one of the text columns
            String theText = getValueAt(selections[0], iLastColumn).toString();
            if (theText.length() > 0) {
                mainTextMiningPanel.setHighlightString(theText);
                ((PatternTableModel) getModel()).fireTableDataChanged();
            }
        }
    }// GEN-LAST:event_formMousePressed

    /**
     *
     * @param evt The mouse event.
     */
    private void formMouseReleased(java.awt.event.MouseEvent evt) { // GEN-FIRST:event_formMouseReleased

        // The panel's menu gets the selected row count for a real pattern row, and -1 when the
        // press was on the placeholder or on no row.
        if (iLastRow != getRowCount() - 1 && iLastRow != -1) {
            mainTextMiningPanel.setMenu(this, getSelectedRowCount());
        } else {
            mainTextMiningPanel.setMenu(this, -1);
        }

        int iButton = evt.getButton();
        // A right-click on a pattern row shows the popup and sets bDoingPopup, which makes both
        // focus handlers ignore the focus change the popup causes.
        if (iButton == MouseEvent.BUTTON3 && iLastRow != getRowCount() - 1) {
            popupControl(evt);
            bDoingPopup = true;
            return;
        }
        int theClicks = evt.getClickCount();
        // A double click on the name or pattern column opens the edit dialog; on the placeholder
        // row this creates a new pattern.
        if (theClicks == 2) {
            int iCol = getSelectedColumn();
            if (iCol == 2 || iCol == 3) {
                editPatterns();
                resizeAndRepaint();
            }
        }
    }// GEN-LAST:event_formMouseReleased

    /**
     * displays the pattern worksheet dialog.
     */
    public void editPatterns() {
        // Works on the selected row; column 2 holds the pattern's name.
        PatternTableModel dataModel = (PatternTableModel) getModel();

        int iCol = 2;
        int iRow = getSelectedRow();

        String sName = (String) getValueAt(iRow, iCol);

        BuildPatternDialog patternDialog = null;
        // The row's PatternDataClass owns the ProjPattern, which is edited in place. Its current
        // name is kept so a rename can be detected later.
        PatternDataClass patternDataClass = dataModel.getPatternData(iRow);
        String oldName = patternDataClass.getName();

        assert (patternDataClass != null);

        boolean addNewRow = false;
        // For the placeholder row, the dialog starts from the empty pattern with all project
        // libraries offered and a translated default name. For an existing row, the dialog's table
        // is initialised from those libraries instead.
        if (dataModel.getRowCount() - 1 == iRow) {
            addNewRow = true;

            Frame parent = Utils.getFrame(this);
            patternDialog = new BuildPatternDialog(parent, true, patternDataClass.getPattern(), mainTextMiningPanel);
            patternDialog.setDataModel(null);
            patternDialog.setLibrary(mainTextMiningPanel.getProject().getLibraries());
            patternDialog.setName(Translator.translate("newPattern"));
        } else {
            Frame parent = Utils.getFrame(this);
            assert (patternDataClass != null);
            patternDialog = new BuildPatternDialog(parent, true, patternDataClass.getPattern(), mainTextMiningPanel);
            patternDialog.initTable(mainTextMiningPanel.getProject().getLibraries());
        }

        // The dialog is centered on the screen, and its cell editors are installed before it is
        // shown.
        patternDialog.setLocation(Utils.getCenterLocation(patternDialog, getToolkit().getScreenSize()));

        patternDialog.setCellEditors();

        // The result is read right after setVisible, so this code depends on the dialog blocking
        // until it is closed.
        patternDialog.setVisible(true);
        if (patternDialog.getValue() == JOptionPane.OK_OPTION) {
            // The duplicate checks run before anything is written. A new pattern may not reuse any
            // name in the model's hashtable, and a renamed pattern may not take another pattern's
            // name. A rejection returns with the pattern and the libraries unchanged.
            if (addNewRow) {
                // if pattern name already exists throw error message
                if (getHashBuild().containsKey(patternDialog.getName())) {
                    JOptionPane.showMessageDialog(Utils.getFrame(this), "Duplicates not allowed  \"" + patternDialog.getName()
                            + "\"", "Warning Duplicate Pattern", JOptionPane.WARNING_MESSAGE);
                    return;
                }
            } else {
                // Keeping the same name passes without a lookup. On an accepted rename, the old
                // key is dropped so that after the put below only the new name maps to this
                // pattern.
                if (oldName.equals(patternDialog.getName())) {
                    // same name ok as it is the same pattern
                } else {
                    // if pattern name already exists throw error message
                    if (getHashBuild().containsKey(patternDialog.getName())) {
                        JOptionPane.showMessageDialog(Utils.getFrame(this), "Duplicates not allowed  \"" + patternDialog.getName()
                                + "\"", "Warning Duplicate Pattern", JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    // remove the old name
                    getHashBuild().remove(oldName);
                }
            }

            // Each dialog row is a two-element Vector of name and role. A name the dictionary tree
            // reports as a target becomes a type component, and any other name becomes an
            // expression component, keeping the dialog's row order.
            Vector vRows = patternDialog.getDataModelVector();

            StringBuffer sb = new StringBuffer("");
            ProjPattern projPattern = patternDataClass.getPattern();

            projPattern.changePatternName(patternDialog.getName());

            ProjPatternComponent[] components = new ProjPatternComponent[vRows.size()];
            for (int i = 0; i < vRows.size(); i++) {
                sb.append((String) ((Vector) vRows.elementAt(i)).elementAt(0) + "~");

                assert (vRows.get(i) instanceof Vector);
                assert (((Vector) vRows.get(i)).size() == 2);

                String name = (String) ((Vector) vRows.elementAt(i)).elementAt(0);
                String role = (String) ((Vector) vRows.elementAt(i)).elementAt(1);

                if (mainTextMiningPanel.getDictTree().isTarget(name)) {
                    components[i] = new ProjPatternTypeComponent(name, role);
                } else {
                    components[i] = new ProjPatternExpressionComponent(name, role);
                }
            }

            // Components, annotation, output pattern and type name are all replaced from the
            // dialog's values.
            projPattern.changeComponents(components);
            projPattern.changeAnnotation(patternDialog.getAnnotation());

            projPattern.changeOutputPattern(patternDialog.getOutputPattern());
            projPattern.changeTypeName(patternDialog.getTypeString());
            ProjectLibrary library = patternDialog.getLibrary();

            // For an existing pattern, column 5 still shows its previous library. If a different
            // library instance was chosen, the pattern is removed from the old list and that
            // library is marked modified.
            if (!addNewRow) {
                ProjectLibrary oldLibrary = (ProjectLibrary) getValueAt(iRow, 5);
                if (oldLibrary != null && oldLibrary != library) {
                    oldLibrary.getPatternList().remove(projPattern);
                    oldLibrary.setModified(true);
                }
            }
            projPattern.changeLibrary(library);

            // Adds the pattern to the chosen library only if it is not already in that library.
            // The library it was previously in has had it removed above.
            Vector libraryPatterns = library.getPatternList();
            if (libraryPatterns.indexOf(projPattern) < 0) {
                libraryPatterns.add(projPattern);

                library.setModified(true);
            }

            // A new pattern turns the placeholder into a real row: column 1 is set true, a fresh
            // placeholder is appended, and the view scrolls to the bottom.
            if (addNewRow) {
                setValueAt(new Boolean(true), ((PatternTableModel) getModel()).getRowCount() - 1, 1);
                addEmptyRowToJtable();

                // scroll down after each addition
                JScrollBar scb = mainTextMiningPanel.getPatternScrollPane().getVerticalScrollBar();
                scb.setValue(scb.getMaximum());
            }

            // Registers the dialog's name for this pattern; for a rename this follows the removal
            // of the old key above.
            getHashBuild().put(patternDialog.getName(), patternDataClass);

            // Row numbers are rewritten, which updates the index each PatternDataClass keeps and
            // that undo and redo later read.
            dataModel.reorderNumberColumn();
            dataModel.fireTableDataChanged();
            // The edit itself is not recorded for undo. Both histories are emptied and their
            // buttons disabled, so no earlier entry is replayed over the edited pattern.
            mainTextMiningPanel.getRedoUndo().clearUndoVector();
            mainTextMiningPanel.setMenuUndoButton(false);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
        }
    }

    /**
     * Adds target types to a Pattern's list of components.
     *
     * @param name the names of the target types
     * @param iRow the pattern (row) to append the target types
     *
     * @param action = "paste" replaces the pattern's components instead of
     * appending to them
     */
    public void AddProjPatternTypeComponent(String[] name, int iRow, String action) {

        // A null or empty name array returns without any change and without an undo entry.
        if ((name == null) || (name.length < 1)) {
            return;
        }

        Vector vUndo = new Vector();

        PatternTableModel dataModel = (PatternTableModel) getModel();

        PatternDataClass patternDataClass = dataModel.getPatternData(iRow);

        ProjPattern projPattern = patternDataClass.getPattern();

        // The current array is kept untouched as the "before" state, and a new array is always
        // built so undo can restore the old one.
        ProjPatternComponent[] components = projPattern.getPatternComponents();
        ProjPatternComponent[] newComponents;
        int nextComponent = 0;

        // Example: a pattern with 2 components and one name gets a 1-element array for "paste",
        // but a 3-element array for any other action, with the new component at index 2.
        if (action.equals("paste")) {
            newComponents = new ProjPatternComponent[name.length];
        } else {
            newComponents = new ProjPatternComponent[components.length + name.length];
            for (int i = 0; i < components.length; i++) {
                newComponents[i] = components[i];
            }
            nextComponent = components.length;
        }

        for (int i = 0; i < name.length; i++) {
            // New components get an empty role. Target names become type components and all other
            // names become expression components.
            if (mainTextMiningPanel.getDictTree().isTarget(name[i])) {
                newComponents[nextComponent] = new ProjPatternTypeComponent(name[i], "");
            } else {
                newComponents[nextComponent] = new ProjPatternExpressionComponent(name[i], "");
            }
            nextComponent++;
        }

        projPattern.changeComponents(newComponents);
        dataModel.fireTableDataChanged();

        // vUndo holds [before, after], and undoPasteOrDrag picks index 0 to undo and index 1 to
        // redo.
        vUndo.add(components);
        vUndo.add(newComponents);
        int[] rowToUnPaste = new int[1];
        rowToUnPaste[0] = iRow;

        // The action string becomes the undo type, and undo() reverses entries of type "paste" or
        // "drag".
        mainTextMiningPanel.getRedoUndo().putUndo(this, action, new Object[] {vUndo, patternDataClass});
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        return;
    }

    /**
     *
     * @param evt The focus event.
     */
    private void formFocusGained(java.awt.event.FocusEvent evt) { // GEN-FIRST:event_formFocusGained
        // When focus comes back from the popup, the handler only clears the flag, leaving the
        // border and the other tables' selections as they were.
        if (bDoingPopup) {
            bDoingPopup = false;
            return;
        }

        // Other tables lose their selection. The nearest enclosing JScrollPane then gets a 2-pixel
        // border in the table-header colour; the walk up the parents stops at the first scroll
        // pane or at the top.
        mainTextMiningPanel.clearSelectionFromTables(this);
        Component comp;

        for (Component lastComp = this; true; lastComp = comp) {
            comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
                break;
            }
            if (comp == null) {
                break;
            }
        }
    }// GEN-LAST:event_formFocusGained

    /**
     *
     * @param evt The key event.
     */
    private void formKeyTyped(java.awt.event.KeyEvent evt) { // GEN-FIRST:event_formKeyTyped
    }// GEN-LAST:event_formKeyTyped

    /**
     * Records the selection and removes the focus border when focus is lost.
     *
     * @param evt The focus event.
     */
    private void formFocusLost(java.awt.event.FocusEvent evt) { // GEN-FIRST:event_formFocusLost

        // While the popup is up, losing focus is ignored, and bDoingPopup stays set until the next
        // focus gain clears it.
        if (bDoingPopup) {
            return;
        }

        // Focus moving to a child of this table, such as an active cell editor, does not count as
        // leaving the table.
        Component c = evt.getOppositeComponent();
        if (c != null) {
            if (c.getParent() instanceof JTablePatternBean) {
                return;
            }
        }
        // Saves the selection and tells the panel this table had focus last, then removes the
        // focus border and resets the typing state.
        selections = getSelectedRows();

        mainTextMiningPanel.setLastFocusComponent(this);

        Component comp;

        for (Component lastComp = this; true; lastComp = comp) {
            comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(null);
                break;
            }
            if (comp == null) {
                break;
            }
        }

        bStartEditing = false;
        iNumOfCharsTyped = 0;
        // The cell that was current when focus left is remembered.
        iLastRow = getSelectedRow();
        iLastColumn = getSelectedColumn();
    }// GEN-LAST:event_formFocusLost

    /**
     * clears the selections.
     */
    public void clearSelections() {
        // The current rows are stored in selections before the selection is cleared.
        selections = getSelectedRows();
        clearSelection();
    }

    /*
     * Paste or drag
     */
    public boolean undoPasteOrDrag(String whichUndoVector, Vector vUndo,
            int[] rowToUnPaste) {

        // whichUndoVector names the store that receives the opposite entry. "redo" restores the
        // before array, so it performs an undo and records a redo entry. "undo" reapplies the
        // after array, so it performs a redo, records an undo entry and clears the redo history.
        PatternTableModel dataModel = (PatternTableModel) getModel();
        // rowToUnPaste[0] is the row whose pattern changes, and callers derive it from the
        // pattern's stored index.
        PatternDataClass patternDataClass = dataModel.getPatternData(rowToUnPaste[0]);
        ProjPattern projPattern = patternDataClass.getPattern();

        if (whichUndoVector.equals("undo")) {
            projPattern.changeComponents((ProjPatternComponent[]) (vUndo.get(1)));
        } else {
            projPattern.changeComponents((ProjPatternComponent[]) (vUndo.get(0)));
        }
        dataModel.fireTableDataChanged();

        if (whichUndoVector.equals("redo")) {
            // Either way the entry is recorded under "paste" with the same vector, so the step can
            // be reversed again.
            mainTextMiningPanel.getRedoUndo().putRedo(this, "paste", new Object[] {vUndo, patternDataClass});
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "paste", new Object[] {vUndo, patternDataClass});
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
        }

        resizeAndRepaint();
        dataModel.fireTableDataChanged();

        return true;
    }

    /*
     * delete rows at location
     */
    public boolean deleteRowFromJtable(String whichVector, String process, int[] rowsToDelete, boolean enableUndo) {
        // whichVector can be undo or redo
        // process can be cut, delete, paste

        PatternTableModel theTableModel = (PatternTableModel) getModel();

        Vector vUndo = new Vector();

        // Removes from the highest index down so the earlier indices stay valid. This assumes
        // rowsToDelete is ascending, as getSelectedRows returns it. Each pattern is put at the front
        // of vUndo, so vUndo keeps the row order, and each keeps the number of the row it left.
        for (int i = rowsToDelete.length - 1; i > -1; i--) {
            vUndo.add(0, theTableModel.getPatternData(rowsToDelete[i]));
            theTableModel.removeRow(rowsToDelete[i]);
        }

        // Renumbering gives the remaining patterns new indices, while the removed patterns keep
        // the numbers of the rows they left. getRows later reads those numbers to reinsert them.
        theTableModel.reorderNumberColumn();

        // Removal during redo only re-enables redo. Otherwise the removed patterns are recorded for
        // undo, and the undo button is set and redo cleared when enableUndo is set.
        if (whichVector.equals("redo")) {
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", vUndo);
            // redo() calls this with "undo" and enableUndo false, so the entry is still pushed but
            // the buttons and the redo history are left alone.
            if (enableUndo) {
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
            }
        }

        resizeAndRepaint();

        theTableModel.fireTableDataChanged();
        return true;
    }

    /**
     * Adds an empty pattern data class to the bottom of the table.
     */
    public boolean addEmptyRowToJtable() {
        // Appends a new empty PatternDataClass at the end of the model, where it becomes the
        // placeholder row.
        int iRows = getRowCount() + 1;

        PatternTableModel dataModel = (PatternTableModel) getModel();
        PatternDataClass patternData = new PatternDataClass();
        dataModel.addRow(patternData);

        return true;
    }

    /**
     *
     * @param undo
     */
    public void undo(RedoUndoData undo) {
        // Deleted patterns are reinserted at the rows their stored numbers give. A paste or drag
        // is reversed through undoPasteOrDrag with "redo", so the reversed step lands in the redo
        // store.
        if (undo.getType().equals("delete")) {
            addUndoDataToTable((Vector) undo.getData(), getRows((Vector) undo.getData()));
        } else if (undo.getType().equals("paste") || undo.getType().equals("drag")) {
            Object[] data = (Object[]) undo.getData();
            // getIndex is 1-based, so a pattern numbered 3 sits at row 2.
            undoPasteOrDrag("redo", (Vector) data[0], new int[] {((PatternDataClass) data[1]).getIndex() - 1});
        }
    }

    /**
     *
     * @param redo
     */
    public void redo(RedoUndoData redo) {
        // A redone delete removes the same patterns again from the rows their numbers now give. It
        // pushes an undo entry without touching the buttons.
        if (redo.getType().equals("delete")) {
            deleteRowFromJtable("undo", "delete", getRows((Vector) redo.getData()), false);
        } else if (redo.getType().equals("paste")) {
            Object[] data = (Object[]) redo.getData();
            undoPasteOrDrag("undo", (Vector) data[0], new int[] {((PatternDataClass) data[1]).getIndex() - 1});
        }
    }

    /**
     * The rows of the given patterns, read from the number each pattern keeps, in ascending
     * order; a move or sort since the entry was recorded renumbers them.
     */
    private int[] getRows(Vector patterns) {
        // Example: patterns numbered 4 and 2 give rows {3, 1}, which are sorted to {1, 3}.
        int[] rows = new int[patterns.size()];
        for (int i = 0; i < rows.length; i++) {
            rows[i] = ((PatternDataClass) patterns.get(i)).getIndex() - 1;
        }
        Arrays.sort(rows);
        return rows;
    }

    /**
     *
     * @param theData
     * @param iRowsToAdd
     */
    public void addUndoDataToTable(Vector theData, int[] iRowsToAdd) {

        PatternTableModel theTableModel = (PatternTableModel) getModel();

        // Inserting in ascending row order puts each earlier row in place before the later
        // targets. Example: deleting rows 1 and 3 from A to E leaves A, C, E; inserting B at 1
        // gives A, B, C, E, and inserting D at 3 gives A to E again. theData must be in the same
        // ascending order as iRowsToAdd.
        for (int i = 0; i < theData.size(); i++) {
            PatternDataClass pattern = (PatternDataClass) theData.get(i);
            theTableModel.insertRow(iRowsToAdd[i], pattern);
        }
        theTableModel.reorderNumberColumn();
        // The same vector becomes a redo entry of type "delete", so redo can remove these patterns
        // again.
        mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", theData);
        mainTextMiningPanel.setMenuRedoButton(true);
        resizeAndRepaint();
    }

    /**
     *
     * @param theData
     * @param iRowsToAdd
     */
    public void addRedoDataToTable(Vector theData, int[] iRowsToAdd) {

        PatternTableModel theTableModel = (PatternTableModel) getModel();

        // Inserts rows the same way as addUndoDataToTable, but only enables the undo button and
        // records no store entry.
        for (int i = 0; i < theData.size(); i++) {
            theTableModel.insertRow(
                    iRowsToAdd[i],
                    (PatternDataClass) theData.get(i));
        }
        theTableModel.reorderNumberColumn();

        mainTextMiningPanel.setMenuUndoButton(true);
        resizeAndRepaint();
        theTableModel.fireTableDataChanged();

    }

    /**
     * If the mouse button is right clicked at an appropriate location, the
     * popup menu is displayed.
     *
     * @param evt The mouse event. If null then the popup is to be shown in a
     * location relative to the bottom/center of the table.
     */
    public void popupControl(MouseEvent evt) {

        // Which items are enabled depends on how many rows are selected; paste is offered only
        // when exactly one row is selected.
        int iNumRowsSelected = getSelectedRowCount();
        int iSelectedRow = getSelectedRow();
        int iTotalRows = getRowCount();

        // With nothing selected, copy is the only enabled item.
        if (iNumRowsSelected == 0) {
            edit.setEnabled(false);
            cut.setEnabled(false);
            copy.setEnabled(true);
            paste.setEnabled(false);
            delete.setEnabled(false);
            moveUp.setEnabled(false);
            moveDown.setEnabled(false);
        } else if (iNumRowsSelected == 1) {
            // With one row selected, move up needs a row above 0 that is not the placeholder, and
            // both move items need more than 2 rows. Example: with 3 rows and row 1 selected, both
            // are enabled, though moveDownActionPerformed then returns because 1 >= 3 - 2.
            edit.setEnabled(true);
            cut.setEnabled(true);
            copy.setEnabled(true);
            paste.setEnabled(false);
            delete.setEnabled(true);

            // up
            if (((iSelectedRow > 0) && (iSelectedRow != iTotalRows - 1)) && (iTotalRows > 2)) {
                moveUp.setEnabled(true);
            } else {
                moveUp.setEnabled(false);
            }

            // down
            if ((iSelectedRow != iTotalRows - 1) && (iTotalRows > 2)) {
                moveDown.setEnabled(true);
            } else {
                moveDown.setEnabled(false);
            }

            // Paste is offered only when Utils reports a "TreePath" clipboard flavor leading to a
            // type node, which matches what pasteActionPerformed accepts.
            if (Utils.getDataFlavor().equals("TreePath")) {
                DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
                if (clipBoardNode.getUserObject() instanceof TypeNodeData) {
                    paste.setEnabled(true);
                } else {
                    paste.setEnabled(false);
                }
            } else {
                paste.setEnabled(false);
            }

        } else if (iNumRowsSelected > 1) {

            edit.setEnabled(false);
            cut.setEnabled(true);
            copy.setEnabled(true);
            paste.setEnabled(false);
            delete.setEnabled(true);
            moveUp.setEnabled(false);
            moveDown.setEnabled(false);
        }

        // A null event means the popup is placed at a location computed by TableUtilities instead
        // of at the mouse position.
        if (evt == null) {
            Point p = TableUtilities.getPopupDisplayLocation(this);
            tablePopUpMenu.show(this, p.x, p.y);
            return;
        }
        tablePopUpMenu.show(this, evt.getX(), evt.getY());
    }

    /**
     * sets the popup menu texts.
     */
    public void setText() {
        // Each label is looked up by its Translator key; before this runs, the items have no text.
        edit.setText(Translator.translate("edit"));
        cut.setText(Translator.translate("cut"));
        copy.setText(Translator.translate("copy"));
        paste.setText(Translator.translate("paste"));
        delete.setText(Translator.translate("delete"));
        moveUp.setText(Translator.translate("moveUp"));
        moveDown.setText(Translator.translate("moveDown"));
    }

    /**
     * Adds an empty row and refreshes the table.
     */
    public void reloadDataModelFromProjectLibrary() {
        // The placeholder is appended here, so the model is expected to hold only real patterns
        // when this is called.
        addEmptyRowToJtable();
        resizeAndRepaint();
        ((PatternTableModel) getModel()).fireTableDataChanged();
    }

    /**
     *
     * @param theModel
     * @param isNewProject
     */
    public void addDataToPatternTable(PatternTableModel theModel, boolean isNewProject) {
        // Installing a new model requires setCellEditor to reinstall the column renderers, the
        // widths and the library editor.
        setModel(theModel);
        setCellEditor();
        resizeAndRepaint();
    }

    /**
     * A release on any header column other than the number column (0) and the check-box column (1)
     * sorts the model, and the direction alternates between clicks.
     */
    private void setMouseTableListener() {
        // add a mouse listener to the header of this table!!!
        JTableHeader tableHeader = getTableHeader();
        MouseListener m = new MouseListener() {

            public void mouseClicked(MouseEvent e) {
            }

            public void mouseEntered(MouseEvent e) {
            }

            public void mouseExited(MouseEvent e) {
            }

            public void mouseReleased(MouseEvent e) {
                JTableHeader tableHeader = (JTableHeader) e.getComponent();
                Point point = e.getPoint();

                int iHeader = tableHeader.columnAtPoint(point);
                if (iHeader == 0 || iHeader == 1) {
                    return;
                }
                PatternTableModel theTableModel = (PatternTableModel) getModel();
                // One bDescending flag is shared by all columns: the first click sorts descending
                // and the next sorts ascending, whichever column each click hits. Example:
                // clicking column 2 and then column 3 sorts column 3 ascending.
                theTableModel.sortTable(iHeader, bDescending);

                if (bDescending) {
                    bDescending = false;
                } else {
                    bDescending = true;
                }
                resizeAndRepaint();
            }

            public void mousePressed(MouseEvent e) {
            }
        };
        tableHeader.addMouseListener(m);
        // Column reordering is turned off because the code uses fixed column positions 0 to 5
        // throughout.
        tableHeader.setReorderingAllowed(false);
    }

    /**
     * Reacts to a library chosen in the column 5 editor by moving the pattern from the old
     * library's list to the new one.
     */
    private void libraryCellComboActionPerformed(ItemEvent evt) {
        // Acts only while a cell is being edited, so combo changes made outside an edit are
        // ignored.
        if (getEditingRow() != -1) {

            if ((getRowCount() - 1) == (getEditingRow())) {
                // changing last row, so do nothing
                return;
            }

            // A JComboBox change fires DESELECTED for the old item and then SELECTED for the new
            // one, and only the second is handled.
            if (evt.getStateChange() == ItemEvent.DESELECTED) {
                return;
            }
            PatternDataClass pattern = ((PatternTableModel) getModel()).getPatternData(getEditingRow());

            ProjectLibrary oldLibrary;

            assert (getValueAt(getEditingRow(), 5) instanceof ProjectLibrary);
            // Item events arrive before the cell editor commits, so column 5 of the model still
            // holds the previous library here.
            oldLibrary = (ProjectLibrary) getValueAt(getEditingRow(), 5);

            ProjPattern projPattern = pattern.getPattern();
            oldLibrary.getPatternList().remove(projPattern);
            oldLibrary.setModified(true);

            Object newValue = libraryCellCombo.getSelectedItem();

            ProjectLibrary newLibrary;
            assert (libraryCellCombo.getSelectedItem() instanceof ProjectLibrary);

            newLibrary = (ProjectLibrary) libraryCellCombo.getSelectedItem();
            pattern.getPattern().changeLibrary(newLibrary);
            // The pattern is appended to the new library's list, and both libraries end up marked
            // modified.
            newLibrary.getPatternList().add(projPattern);

            newLibrary.setModified(true);
        }
    }

    /**
     * Removes every listener from the model except this table.
     */
    private void setTableModelListener() {
        PatternTableModel model = (PatternTableModel) getModel();

        TableModelListener[] tml = model.getTableModelListeners();

        // Once the other listeners are removed, this table is the only one notified of changes to
        // this model; setCellEditor repeats this after each new model.
        for (int i = 0; i < tml.length; i++) {
            if (tml[i] != this) {
                model.removeTableModelListener(tml[i]);
            }
        }
    }

    /**
     * Sets up the column renderers and widths and the library column editor.
     */
    public void setCellEditor() {
        // Meant to run after each setModel; besides the renderers, it adds the header sort
        // listener and strips the other model listeners.
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
        setMouseTableListener();
        setTableModelListener();

        int iTotalWidth = tcm.getTotalColumnWidth();
        // Maximum widths are fractions of four times the current total width. Example: a total of
        // 600 gives 2400, so column 0 is capped at 31, column 1 at 28, columns 2, 4 and 5 at 360,
        // and column 3 at 1200.
        iTotalWidth = (int) iTotalWidth * 4;

        TableColumn tc = tcm.getColumn(0);

        // Column 0 holds the row numbers, drawn on a light gray background.
        DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
        cr.setBackground(Color.lightGray);
        tc.setCellRenderer(cr);
        tc.setMaxWidth((int) (iTotalWidth * .013));

        tc = tcm.getColumn(1);
        tc.setCellRenderer(new GenericCheckBoxRenderer());
        tc.setMaxWidth((int) (iTotalWidth * .012));

        tc = tcm.getColumn(2);
        tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
        tc.setMaxWidth((int) (iTotalWidth * .15));

        tc = tcm.getColumn(3);
        tcm.getColumn(3).setCellRenderer(new PatternTableColumnPattern(this, mainTextMiningPanel));
        tc.setMaxWidth((int) (iTotalWidth * .5));

        tc = tcm.getColumn(4);
        tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
        tc.setMaxWidth((int) (iTotalWidth * .15));

        tc = tcm.getColumn(5);
        tc.setMaxWidth((int) (iTotalWidth * .15));
        tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));

        Project project = mainTextMiningPanel.getProject();

        // Without a project, the library editor starts with an empty list.
        Vector libraries = new Vector();

        if (project != null) {
            libraries = project.getLibraries();
        }

        libraryCellCombo = new JComboBoxLibraries(libraries);

        // Item changes go to libraryCellComboActionPerformed, and the combo becomes the editor for
        // column 5.
        libraryCellCombo.addItemListener(new ItemListener() {

            @Override
            public void itemStateChanged(ItemEvent evt) {
                libraryCellComboActionPerformed(evt);
            }
        });
        tc.setCellEditor(new DefaultCellEditor(libraryCellCombo));

        doLayout();
    }

    /**
     * Resets the table to a single placeholder row.
     */
    public void newProject() {
        initDataModel();
    }

    /**
     * Initialies the data model.
     */
    public void initDataModel() {

        // The only row is an empty PatternDataClass acting as the placeholder, and the model is
        // given a new, empty hashtable of names.
        PatternDataClass patternData = new PatternDataClass();

        Hashtable hashBuild = new Hashtable();
        hashBuild.put(patternData.getPattern().getPatternName(), patternData);

        Vector vRows = new Vector();
        vRows.add(patternData);

        setModel(new DefaultTableModel());

        setModel(new PatternTableModel(vRows, new Hashtable()));

        // setCellEditor has to follow setModel so the new model gets its renderers and editor.
        setCellEditor();
    }

    /**
     * Finds text.
     *
     * @param findText
     * @param firstFind TRUE if this is the first time searching.
     * @param startRow0 TRUE if this is the first time searching and this is the
     * first of 2 searches.(true means the find should start at the top of List)
     * @param downFindIsPressed TRUE=find down, FALSE = up
     * @param matchCaseIsPressed TRUE=ignore case
     * @param matchAnyStringIsPressed TRUE=find a substring
     * @return TRUE if the text was found
     */
    public boolean findAndSelectText(String findText, boolean firstFind, boolean startRow0,
            boolean downFindIsPressed, boolean matchCaseIsPressed, boolean matchAnyStringIsPressed) {

        // Columns 2 to 5 are searched, starting at row 0 when startRow0 is set and at
        // lastSearchRow otherwise.
        int iRow = 0;
        // list of columns to be searched
        int[] iCol = {2, 3, 4, 5};

        if (startRow0) {
            iRow = 0;
        } else {
            iRow = lastSearchRow;
        }

        PatternTableModel dataModel = (PatternTableModel) getModel();
        int[] iRowColFound = dataModel.findText(findText, iRow, iCol, downFindIsPressed, matchCaseIsPressed, matchAnyStringIsPressed);

        // findText returns {row, column}, where a negative row means no match, and a miss leaves
        // lastSearchRow unchanged. Example: a hit at row 4, column 3 selects that cell, and the
        // next search starts at row 5.
        if (iRowColFound[0] >= 0) {
            // first element is the row, second element is the column

            changeSelection(iRowColFound[0], iRowColFound[1], false, false);
            // Record the row after the last found one.
            lastSearchRow = iRowColFound[0] + 1;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Returns the model's hashtable that maps pattern names to PatternDataClass. Without a
     * PatternTableModel it returns null, and the asserts fail when assertions are enabled.
     */
    private Hashtable getHashBuild() {
        if (getModel() == null) {
            assert (false);
            return null;
        } else if (!(getModel() instanceof PatternTableModel)) {
            assert (false);
            return null;
        } else {
            return ((PatternTableModel) getModel()).getHashtable();
        }
    }

    /**
     * The flag is set from outside through setIsDragging and read only through this getter.
     */
    public boolean isDragging() {
        return isDragging;
    }

    public void setIsDragging(boolean b) {
        isDragging = b;
    }

    /**
     * Takes focus and selects the pattern column (3) of the given row.
     */
    public void getFocus(int iRow) {
        requestFocusInWindow();
        changeSelection(iRow, 3, false, false);
    }

    @Override
    public String getHelpInfo(Point point) {
        // Returns the same help page wherever the point is.
        return HelpUtils.getHelpString(("textmining/tmwb/wb_library_pattern.htm"));
    }

    @Override
    public void undoRedoEventOccurred(UndoRedoEvent evt) {
        // Only events whose data names this table are handled.
        if (evt.getUndoRedoData().getComponent().equals(this)) {
            // Undo events go to undo() and all others to redo(), and both pick the action by the
            // entry's type.
            if (evt.isUndo()) {
                undo(evt.getUndoRedoData());
            } else {
                redo(evt.getUndoRedoData());
            }
        }
    }

    @Override
    public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
        // JTables sometimes generate events through clearSelection calls. So,
        // if we receive an event from a SuffixTable, then ignore it.

        if (!(evt.getComponent() instanceof SuffixTable)) {
            // clearSelections stores the current rows before clearing, so focus handling can still
            // see them.
            clearSelections();
        }
    }

    /**
     * Adds columns and an empty row to the data model and sets the JTable to
     * the data model.
     */
    public void setUpTable() {
        // Translates the popup labels, then installs a model holding only the placeholder row.
        setText();
        initDataModel();
    }

    /**
     * Popup items, created in initComponents, labeled by setText and enabled by popupControl.
     */
    private javax.swing.JMenuItem copy;
    private javax.swing.JMenuItem cut;
    private javax.swing.JMenuItem delete;
    private javax.swing.JMenuItem edit;
    private javax.swing.JSeparator jSeparator1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JMenuItem moveDown;
    private javax.swing.JMenuItem moveUp;
    private javax.swing.JMenuItem paste;
    /**
     * The table's popup menu, shown by popupControl.
     */
    public javax.swing.JPopupMenu tablePopUpMenu;

    /**
     * Both are reset when focus is lost.
     */
    private boolean bStartEditing = false;
    private int iNumOfCharsTyped = 0;
    /**
     * Row pressed last, set on mouse press and on focus loss; formMouseReleased compares it with
     * the placeholder's index.
     */
    private int iLastRow = 0;
    private int iLastColumn = 0;
    /**
     * Panel used by the handlers for menus, the undo store, the highlight string and the
     * dictionary tree.
     */
    public MainTextMiningPanel mainTextMiningPanel = null;
    /**
     * Row where the next continued search starts, one past the last hit.
     */
    private int lastSearchRow = 0;
    /**
     * Row indices saved on mouse press, focus loss and clearSelections.
     */
    private int[] selections = null;
    /**
     * Sort direction for the next header click, starting descending.
     */
    private boolean bDescending = true;
    /**
     * Set when the popup is shown; the next focus gain clears it, and focus loss is ignored while
     * it is set.
     */
    private boolean bDoingPopup = false;
    /**
     * Editor for column 5, rebuilt from the project's libraries on each setCellEditor call.
     */
    private JComboBoxLibraries libraryCellCombo;
    private boolean isDragging = false;
}
