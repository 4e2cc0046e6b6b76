package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ComboBoxTypeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionTableColumnTargetRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.SubstitutionTableSynonymRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSynonymsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.SubstitutionTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.SubstitutionTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.SubstitutionSuffixPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * Rows live in the SubstitutionTableModel; this class turns mouse, key, clipboard and drag input
 * into model changes, keeps the model's hash tables in step, and reports changes to the main panel
 * as library events and undo records.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class JTableSubstitutionBean extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {

    /**
     * Cleared by cutActionPerformed while it runs copy and delete, so those steps skip their own
     * copy and delete sounds and only the cut sound plays; it is set back to true afterwards.
     */
    private boolean playSound = true;

    /**
     * Model column indexes in the non-jp layout; column 0 holds the row number, which
     * setCellEditor renders with the header background and which sorting and keyboard editing
     * skip.
     */
    public static final int CHECKBOX_COLUMN = 1;
    public static final int TARGET_COLUMN = 2;
    public static final int SYNONYM_COLUMN = 3;
    public static final int LIBRARY_COLUMN = 4;

    /**
     * In the jp layout a type column sits at index 4 and the library moves to 5, so JP_TYPE_COLUMN
     * and LIBRARY_COLUMN share the value 4 and code that means the library must pick the constant
     * by panel language, as formKeyPressed does.
     */
    public static final int JP_TYPE_COLUMN = 4;
    public static final int JP_LIBRARY_COLUMN = 5;

    /**
     * Alias of this, used inside anonymous listeners and inner classes where this would name the
     * listener object.
     */
    private JTableSubstitutionBean table;

    private SubstitutionSuffixPopupMenu tablePopUpMenu;

    /**
     * True while the blank row 0 is being filled in as a new target; set by a double click or
     * typed key on its target cell and cleared when the editor stops (addNewRow), on Escape and on
     * any selection change.
     */
    private boolean bStartEditing = false;
    /**
     * Held false while setAllSelectedCheckBox writes checkbox values and restores the selection;
     * other code reads it through getShouldSetAllCheckBoxes.
     */
    private boolean shouldSetAllCheckBoxes = true;
    /**
     * True while an existing row (any row but 0) is being edited; while set, mouse press and
     * release handling is skipped, and the target editor's stop event calls editRow only when it
     * is set.
     */
    private boolean bRowBeingEdited = false;
    /**
     * Row and column of the cell that mouse, key or focus handling last aimed at; the cell editor
     * listener, editSynonym and setFocusToEditRow read these rather than the live selection.
     */
    private int iEditRow = 0;
    private int iEditCol = TARGET_COLUMN;
    /**
     * Rows selected at the last mouse press, space key, focus loss and a few other points;
     * setAllSelectedCheckBox toggles checkboxes for exactly these rows, and formMouseReleased uses
     * them to keep a multi-row selection on right-click.
     */
    private int[] selections = null;
    private int iTotalRows = 0;
    private MainTextMiningPanel mainTextMiningPanel = null;
    /**
     * Row where the next find starts when it is not told to start at row 0; set to the selected
     * row on every selection change, and to the found row plus one after a hit, together with
     * lastSearchColumn.
     */
    private int lastSearchRow = 0;
    private int lastSearchColumn = TARGET_COLUMN;
    private boolean fFocusIsTemporary = false;
    /**
     * Set after a right-click popup is shown so that the focus lost and regained around the popup
     * neither reset the scroll pane border nor clear selections; formFocusGained clears it again.
     */
    private boolean bDoingPopup = false;
    /**
     * Editor for the library column, rebuilt from the project's libraries each time setCellEditor
     * runs.
     */
    private JComboBoxLibraries libraryCellCombo;
    /**
     * Editor for the jp type column; created in setCellEditor and filled by setComboBoxForTypes.
     */
    private JComboBox typeCellCombo;
    private boolean isDragging = false;
    /**
     * One-element change record for the row being edited. It is created with the row's target,
     * synonyms and library when an edit gesture starts and completed with the new values when the
     * edit ends, and setUndo pushes it as a "change" undo entry. Each new gesture replaces it with
     * a new array.
     */
    private SubstitutionUndo[] substitutionUndo;
    private SubstitutionTransferHandler substitutionTransferHandler;
    /**
     * True while the synonym dialog is open; formFocusGained uses it to reselect the edited cell
     * once focus comes back.
     */
    private boolean editingSynonyms = false;
    /**
     * Trimmed target text captured when a key starts editing a target cell; Escape writes it back
     * into the cell.
     */
    private String previousEditValue = "";
    /**
     * Read through canNotEdit(). Cleared by gestures meant to open an editor: a double click,
     * typing into a target, space on the library cell, a press in column 4, or keys in columns 1
     * and 4. Set back to true on every selection change and whenever the target or type editor
     * stops.
     */
    private boolean canNotEdit = true;
    /**
     * False while undo or redo data is replayed and while autoFillColumns writes defaults, so
     * setSubstitutionUndo records nothing for those writes.
     */
    private boolean addToUndo = true;
    /**
     * Sort state: sortTable cycles sortDirection through 0, 1 and 2, where 0 means the unsorted
     * order reloaded from DBUtils; sortCurrentColumn reapplies the pair after data changes.
     */
    private int currentSortColumn = TARGET_COLUMN;
    private int sortDirection = 0;
    /**
     * Names of the non-sense types offered in the jp type combo, rebuilt by setComboBoxForTypes.
     */
    private Vector keywordTypes = new Vector();

    /**
     * Creates new form JTableSubstitutionBean
     */
    public JTableSubstitutionBean(MainTextMiningPanel mainTextMiningPanel) {
        // The panel is stored before anything else because the listener registrations and the font
        // lookup below go through it.
        this.mainTextMiningPanel = mainTextMiningPanel;
        initComponents();
        // Single-cell selection mode: clicks select cells, yet getSelectedRows still reports every
        // row the cell selection spans, which the copy, delete and checkbox code rely on.
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);

        table = this;
        // Undo/redo events for this table arrive through undoRedoEventOccurred, and selection
        // events from other components arrive through selectionChangedEventOccurred.
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);

        // The font is set before setRowHeightToFont so the row height is measured against the
        // panel's font, not the default one.
        this.setFont(mainTextMiningPanel.getMainFont());
        setRowHeightToFont();

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // The popup menu items and the Ctrl+X, Ctrl+C and Ctrl+V keys in formKeyPressed end in the
        // same action methods.
        tablePopUpMenu = new SubstitutionSuffixPopupMenu();

        tablePopUpMenu.addCutItemActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                cutActionPerformed(evt);
            }
        });

        tablePopUpMenu.addCopyItemActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                copyActionPerformed(evt);
            }
        });

        tablePopUpMenu.addPasteItemActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                pasteActionPerformed(evt);
            }
        });

        tablePopUpMenu.addDeleteItemActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteActionPerformed(evt);
            }
        });

        this.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained();
            }

            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }

        });
        this.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                formKeyPressed(evt);
            }

        });
        // Each drag event with the left button down starts a copy export through
        // substitutionTransferHandler. That handler is created by setDragCursor (called from
        // setUpTable), so setDragCursor has to run before the first drag.
        this.addMouseMotionListener(new MouseMotionListener() {
            public void mouseDragged(MouseEvent evt) {
                //Start a drag export while the left button is held down
                int onmask = MouseEvent.BUTTON1_DOWN_MASK;
                if ((evt.getModifiersEx() & onmask) == onmask) {
                    substitutionTransferHandler.exportAsDrag(JTableSubstitutionBean.this.table, evt, TransferHandler.COPY);
                }
            }

            public void mouseMoved(MouseEvent evt) {
            }


        });


    }

    /**
     * Detaches the model listeners other than this table's own, removes the header sort listener,
     * and drops any pending change record.
     */
    public void dispose() {
        removeTableModelListener();
        removeMouseTableListener();
        if (substitutionUndo != null) {
            substitutionUndo = null;
        }
    }


    /**
     * Removes every listener from the editor of column 4, which is the type combo editor in the jp
     * layout, so doTypeColumn can add one listener without stacking copies across repeated
     * setComboBoxForTypes calls. The cast assumes that column's editor is a DefaultCellEditor.
     */
    private void removeTypeColumnListeners() {
        DefaultCellEditor editor4 = (DefaultCellEditor) table.getCellEditor(0, 4);

        CellEditorListener[] cel = editor4.getCellEditorListeners();
        for (int i = 0; i < cel.length; i++) {
            editor4.removeCellEditorListener(cel[i]);
        }
    }


    /**
     * Sets canNotEdit again when the column 4 combo editor stops or is cancelled, so a finished
     * type choice leaves the table non-editable until the next gesture.
     */
    private void doTypeColumn() {


        DefaultCellEditor editor4 = (DefaultCellEditor) table.getCellEditor(0, 4);

        editor4.addCellEditorListener(new CellEditorListener() {
            @Override
            public void editingStopped(ChangeEvent e) {
                table.setCanNotEdit(true);

            }

            @Override
            public void editingCanceled(ChangeEvent e) {
                table.setCanNotEdit(true);
            }
        });

    }

    /**
     * Any selection change ends pending edit states: the blank-row and row-edit flags are reset
     * and canNotEdit is set. The panel's menu and highlight are then updated for the new selection
     * before JTable's own handling runs.
     */
    public void valueChanged(ListSelectionEvent e) {
        lastSearchRow = getSelectedRow();
        canNotEdit = true;
        bRowBeingEdited = false;
        bStartEditing = false;
        iTotalRows = getRowCount();
        if (mainTextMiningPanel != null) {
            setMenu();
            setHighlighting();
        }

        super.valueChanged(e);

    }

    /**
     * Highlights text in the panel for the selected cell when it is a target, or a synonym cell
     * below the blank row. For a synonym cell the first synonym is used, so a row with synonyms
     * car and auto highlights car; a row with no synonyms or an empty target changes nothing. The
     * panel repaints only when its highlight option is on.
     */
    private void setHighlighting() {
        int rowTemp = getSelectedRow();
        if (rowTemp >= 0 && (getSelectedColumn() == 2 ||
                (getSelectedColumn() == 3 && rowTemp != 0))) {
            String theText = "";
            if (getSelectedColumn() == 3) {
                ProjSynonym synonym = (ProjSynonym) getValueAt(rowTemp, getSelectedColumn());
                if (synonym.getSynonyms().length != 0) {
                    theText = synonym.getSynonyms()[0];
                }

            } else {
                theText = getValueAt(rowTemp, getSelectedColumn()).toString().trim();
            }
            if (theText.length() > 0) {
                mainTextMiningPanel.setHighlightString(theText);
                if (mainTextMiningPanel.getBooleanHighlight()) {
                    mainTextMiningPanel.repaint();
                }
            }
        }
    }

    /**
     * Row 0, the blank entry row, and no selection (-1) both report -1 to the panel instead of the
     * selected row count.
     */
    private void setMenu() {
        if (this.lastSearchRow != 0 && this.lastSearchRow != -1) {
            mainTextMiningPanel.setMenu(this, getSelectedRowCount());
        } else {
            mainTextMiningPanel.setMenu(this, -1);
        }
    }


    /**
     * Cut is a copy followed by a delete; playSound is turned off around them so only the cut
     * sound is played.
     */
    public void cutActionPerformed(ActionEvent evt) {
        playSound = false;
        copyActionPerformed(evt);
        deleteActionPerformed(evt);
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound = true;
    }

    /**
     * Each selected row's SynonymDataClass is tagged with the selected column, and all of them go
     * to the system clipboard in one TransferableSynonym; with nothing selected the clipboard is
     * left as is.
     */
    public void copyActionPerformed(ActionEvent evt) {

        int[] rowsToCopy = getSelectedRows();
        int column = getSelectedColumn();
        if (rowsToCopy.length == 0) {
            return;
        }
        SubstitutionTableModel tableModel = (SubstitutionTableModel) getModel();
        SynonymDataClass[] dataClass = new SynonymDataClass[rowsToCopy.length];
        for (int i = 0; i < rowsToCopy.length; i++) {
            dataClass[i] = tableModel.getSubstitutionData(rowsToCopy[i]);
            dataClass[i].setColumn(column);
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new TransferableSynonym(dataClass, column), null);
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    /**
     * Clipboard flavors are tried in a fixed order (term rows, then exclude entries, then plain
     * text), and the first supported one decides the paste. A string flavor that does not yield a
     * String pastes nothing. Flavor and I/O errors are logged at debug level and the paste is
     * dropped.
     */
    public void pasteActionPerformed(ActionEvent evt) {
        int iRow = getSelectedRow();
        int iCol = getSelectedColumn();
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        try {
            if (contents.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {

                TermTableRow[] ttr = (TermTableRow[]) contents.getTransferData(TransferableTerm.TERM_FLAVOR);
                addDataFlavorTerm(ttr, iRow, iCol);

                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (contents.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
                ExcludeDataClass[] theData = (ExcludeDataClass[]) contents.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
                addDataFlavorExclude(theData, iRow, iCol);

                mainTextMiningPanel.getSoundHelper().playPasteSound();

            } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                if (contents.getTransferData(DataFlavor.stringFlavor) instanceof java.lang.String) {
                    String theData = (String) contents.getTransferData(DataFlavor.stringFlavor);
                    addDataFlavorText(theData, iRow, iCol);

                    mainTextMiningPanel.getSoundHelper().playPasteSound();
                }

            }
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
        }

    }

    public void deleteActionPerformed(ActionEvent evt) {

        // Row 0 is taken out of the selection first so the blank entry row is never collected for
        // deletion.
        int blankRow = 0;
        if (this.isRowSelected(blankRow)) {
            removeRowSelectionInterval(blankRow, blankRow);
        }

        int[] rowsToDelete = getSelectedRows();

        if (rowsToDelete.length == 0) {
            return;
        }

        SubstitutionTableModel tableModel = (SubstitutionTableModel) getModel();
        Vector data = new Vector();
        for (int i = 0; i < rowsToDelete.length; i++) {
            data.add(tableModel.getSubstitutionData(rowsToDelete[i]));
        }

        // The deleted rows are filed as one "delete" undo entry; a new delete also empties the
        // redo list, since redo entries no longer follow from the current data.
        deleteRowFromJtable("undo", "delete", data);

        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);

        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
        clearSelection();

    }


    /**
     * Runs before JTable handles the release and is skipped entirely while an existing row is
     * being edited.
     */
    private void formMouseReleased(MouseEvent evt) {
        if (bRowBeingEdited) {
            return;
        }
        boolean partOfCurrentSelections = false;

        int blankRow = 0;
        int iButton = evt.getButton();
        // A right-click keeps a multi-row selection when it lands on one of its rows and otherwise
        // selects the clicked row. Row 0 is then dropped from any multi-row selection before the
        // popup is shown.
        if (iButton == MouseEvent.BUTTON3) {
            int iRow = rowAtPoint(evt.getPoint());
            // Membership is tested only when more than one row was selected at press time; a
            // right-click on a lone selected row re-selects the clicked row.
            if (selections.length > 1) {
                for (int i = 0; i < selections.length; i++) {
                    if (iRow == selections[i]) {
                        partOfCurrentSelections = true;
                    }
                }
            }
            if (!partOfCurrentSelections) {
                // iEditCol still holds the column of the previous gesture here, so the selection
                // moves to the clicked row but keeps the old column.
                changeSelection(iRow, iEditCol, false, false);
            }
            if (getSelectedRowCount() > 1) {
                if (this.isRowSelected(blankRow)) {
                    removeRowSelectionInterval(blankRow, blankRow);
                }
            }
            popupControl(evt);
            bDoingPopup = true;

        }

        // For every button the clicked cell becomes the edit cell; -1 from either lookup means the
        // click fell outside the cells, and nothing more happens.
        iTotalRows = getRowCount();
        iEditCol = columnAtPoint(evt.getPoint());
        iEditRow = rowAtPoint(evt.getPoint());
        if (iEditCol != -1 && iEditRow != -1) {

            if (evt.getClickCount() == 2) {
                // Double click on the blank row's target: the library (and in jp the type) are
                // filled with defaults and the row is marked as a new entry, which the target
                // editor listener turns into a row through addNewRow.
                if (blankRow == iEditRow && iEditCol == TARGET_COLUMN) {
                    autoFillColumns(iEditRow);
                    bStartEditing = true;
                    canNotEdit = false;
                } else if (iEditRow != blankRow) {
                    // Double click on an existing row: editing is allowed, and a change record is
                    // taken from the row before any editor alters it.
                    bRowBeingEdited = true;
                    canNotEdit = false;
                    ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                    if (substitutionUndo != null) {
                        substitutionUndo = null;
                    }
                    substitutionUndo = new SubstitutionUndo[1];
                    substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());

                    // A double click on a synonym cell opens the synonym dialog seeded with 'x'
                    // and with newText false, unlike the typed-key path, which passes the key and
                    // true.
                    if (iEditCol == SYNONYM_COLUMN) {
                        editSynonym('x', false);
                    }
                }
            } else {
                // A single click also takes a change record for the clicked row, row 0 included,
                // so setSubstitutionUndo has a before-image for a change that follows the click.
                ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                if (substitutionUndo != null) {
                    substitutionUndo = null;
                }
                substitutionUndo = new SubstitutionUndo[1];
                substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());

            }
        }
    }

    /**
     * Called before JTable updates the selection, so selections holds the rows selected before
     * this press. Pressing the checkbox column of a row whose target cell is not selected narrows
     * selections to that row alone; pressing column 4 allows editing.
     */
    private void formMousePressed(MouseEvent evt) {
        if (bRowBeingEdited) {
            return;
        }
        selections = getSelectedRows();

        int iEditRow2 = rowAtPoint(evt.getPoint());
        int iEditCol2 = columnAtPoint(evt.getPoint());

        if (iEditCol2 == 1 && !isCellSelected(iEditRow2, 2)) {
            selections = new int[1];
            selections[0] = iEditRow2;
        }
        if (iEditCol2 == 4) {
            canNotEdit = false;
        }
    }

    /**
     * Both handlers run before super.processMouseEvent, so they see the selection as it stood
     * before JTable applies the click.
     */
    protected void processMouseEvent(MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            formMousePressed(event);

        } else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
            formMouseReleased(event);

        }
        super.processMouseEvent(event);
    }


    /**
     * Always records this table as the panel's last focused component. Focus coming back from the
     * popup, or flagged as temporary, stops there. Otherwise the panel clears the other tables'
     * selections, and the nearest enclosing JScrollPane gets a 2-pixel black border.
     */
    private void formFocusGained() {
        mainTextMiningPanel.setLastFocusComponent(this);
        if (bDoingPopup) {
            bDoingPopup = false;
            return;
        }
        if (fFocusIsTemporary) {
            fFocusIsTemporary = false;
            return;
        }
        mainTextMiningPanel.clearSelectionFromTables(this);


        Component lastComp = this;
        // Walks up the parents to the first JScrollPane. The editingSynonyms check runs once for
        // each ancestor passed before it, such as the JViewport a scroll pane puts around a table,
        // and it clears the flag on the first pass, so the edit cell is reselected at most once.
        while (true) {
            Component comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(new Color(0, 0, 0), 2));
                return;
            } else if (comp == null) {
                break;
            }
            lastComp = comp;

            if (editingSynonyms) {
                editingSynonyms = false;
                changeSelection(iEditRow, iEditCol, false, false);
            }
        }

    }

    /**
     * Keyboard dispatch. The target cell is the editing cell or, when none is open, the selected
     * cell; nothing happens when either is -1. Key listeners run before JTable's key bindings, so
     * consuming an event here keeps JTable from also acting on it, for example by starting its own
     * editor.
     */
    private void formKeyPressed(KeyEvent evt) {
        iTotalRows = getRowCount();

        iEditCol = this.getEditingColumn();
        iEditRow = this.getEditingRow();
        if (iEditRow == -1) {
            iEditRow = getSelectedRow();
        }
        if (iEditCol == -1) {
            iEditCol = getSelectedColumn();
        }
        if (iEditCol != -1 && iEditRow != -1) {

            int iChar = evt.getKeyChar();
            int iKeyCode = evt.getKeyCode();
            int blankRow = 0;
            // Clipboard shortcuts go through the same methods as the popup menu and are consumed.
            if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {

                cutActionPerformed(null);
                evt.consume();

            } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {

                pasteActionPerformed(null);
                evt.consume();

            } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {

                copyActionPerformed(null);
                evt.consume();
            } else {

                // On a non-blank row's library column (index 5 in jp, 4 otherwise), space with a
                // single selected row takes a change record, opens the combo editor and shows its
                // list. Every other key on that cell is ignored by returning.
                if ((iEditRow != blankRow) && iEditCol == ((mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) ? JP_LIBRARY_COLUMN : LIBRARY_COLUMN)) {
                    if ((evt.getKeyCode() == KeyEvent.VK_SPACE) && getSelectedRowCount() == 1) {
                        evt.consume();

                        canNotEdit = false;
                        ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                        if (substitutionUndo != null) {
                            substitutionUndo = null;
                        }
                        substitutionUndo = new SubstitutionUndo[1];
                        substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());
                        TableCellEditor tce = getCellEditor(iEditRow, iEditCol);
                        Component comp = ((DefaultCellEditor) tce).getComponent();

                        editCellAt(iEditRow, iEditCol);

                        ((JComboBox) comp).requestFocus();

                        ((JComboBox) comp).showPopup();
                    }

                    return;
                } else if (iEditRow != blankRow && iChar == 32) {

                    if (this.isEditing()) {
                        return;
                    } else {

                        evt.consume();

                        selections = getSelectedRows();

                        Boolean bool = (Boolean) this.getValueAt(iEditRow, 1);
                        setAllSelectedCheckBox(!bool);
                        return;
                    }
                }
            }
            if (evt.isAltDown()) {
                return;
            }

            // Shift+F10 opens the popup at a computed position after removing row 0 from a
            // multi-row selection.
            if (evt.isShiftDown() && iKeyCode == KeyEvent.VK_F10) {

                evt.consume();
                if (getSelectedRowCount() > 1) {
                    if (this.isRowSelected(blankRow)) {
                        removeRowSelectionInterval(blankRow, blankRow);
                    }
                }
                popupControl(null);
                return;
            } else if (iKeyCode == KeyEvent.VK_F2) {
                if (iEditCol == SYNONYM_COLUMN) {
                    evt.consume();

                    if (0 != iEditRow) {
                        ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                        if (substitutionUndo != null) {
                            substitutionUndo = null;
                        }
                        substitutionUndo = new SubstitutionUndo[1];
                        substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());
                        editSynonym(evt.getKeyChar(), false);
                        return;
                    }
                }
            } else if (iChar == KeyEvent.VK_ENTER || iChar == KeyEvent.VK_TAB) {
                if (bRowBeingEdited || bStartEditing) {
                    TableCellEditor ed = this.getCellEditor(iEditRow, iEditCol);
                    if (ed != null) {
                        ed.stopCellEditing();
                    }
                    evt.consume();
                    return;
                } else {
                    return;
                }
            } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                if (iEditCol == TARGET_COLUMN) {
                    this.setValueAt(previousEditValue, iEditRow, iEditCol);
                }
                bStartEditing = false;
                bRowBeingEdited = false;
                return;
            } else if (evt.isControlDown()) {
                return;
            }

            // From here on only F2 and printable ASCII characters (32 to 126) can start editing;
            // other keys, such as arrows, are left to JTable.
            if (!(evt.getKeyCode() == KeyEvent.VK_F2 || (iChar >= 32 && iChar <= 126))) {
                return;
            }

            // Keys in columns 1 (checkbox) and 4 only allow editing; column 0 is never edited from
            // the keyboard.
            if (iEditCol == 1 || iEditCol == 4) {
                canNotEdit = false;
                return;
            } else if (iEditCol == 0) {
                return;
            }

            // On a non-blank row, the first key of an edit takes a change record and marks the row
            // as being edited; later keys skip this while bRowBeingEdited stays true.
            if (0 != iEditRow) {
                if (!bRowBeingEdited) {

                    ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                    if (substitutionUndo != null) {
                        substitutionUndo = null;
                    }
                    substitutionUndo = new SubstitutionUndo[1];
                    substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());
                    if (iEditCol == TARGET_COLUMN) {
                        canNotEdit = false;
                        previousEditValue = ((String) this.getValueAt(iEditRow, iEditCol)).trim();
                    }
                    bRowBeingEdited = true;

                    // A typed key, unlike F2, empties the target cell first, so the editor JTable
                    // then starts for this key begins empty and the typed text replaces the old
                    // target.
                    if (iEditCol == TARGET_COLUMN && evt.getKeyCode() != KeyEvent.VK_F2) {
                        setValueAt("", iEditRow, iEditCol);
                    }

                    // In the synonym column the typed key opens the dialog as new text, seeded
                    // with that character.
                    if (iEditCol == SYNONYM_COLUMN) {
                        editSynonym(evt.getKeyChar(), true);
                    }
                }
            } else if (!bStartEditing) {
                if (iEditCol == TARGET_COLUMN) {
                    canNotEdit = false;
                    ProjSynonym oldValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
                    if (substitutionUndo != null) {
                        substitutionUndo = null;
                    }
                    substitutionUndo = new SubstitutionUndo[1];
                    substitutionUndo[0] = new SubstitutionUndo(oldValue.getTargetName(), oldValue.getSynonyms(), oldValue.getLibrary());
                    previousEditValue = ((String) this.getValueAt(iEditRow, iEditCol)).trim();
                    bStartEditing = true;

                    autoFillColumns(iEditRow);
                    return;
                } else {
                    return;
                }
            }
        }
    }

    /**
     * Opens the synonym dialog for iEditRow. The row's synonym is taken out of the synonym hash
     * table first and put back at the end, whether or not the dialog changed it, so the table's
     * keys follow the synonyms that remain.
     */
    private void editSynonym(char cChar, boolean newText) {
        editingSynonyms = true;
        char[] c = new char[1];
        c[0] = cChar;
        getSynonymHashTable().remove(((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym());
        EditSynonymsDialog theDialog = new EditSynonymsDialog(Utils.getFrame(this), true, ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym(), newText, new String(c), mainTextMiningPanel);
        // The dialog is centered vertically on the screen and placed horizontally just right of
        // columns 0 to 2, over the synonym column, with that cell's width and a height of 200
        // pixels.
        Point p = Utils.getCenterLocation(theDialog, this.getToolkit().getScreenSize());
        Point p2 = this.getLocationOnScreen();
        Rectangle r0 = this.getCellRect(iEditRow, 0, false);
        Rectangle r1 = this.getCellRect(iEditRow, 1, false);
        Rectangle r2 = this.getCellRect(iEditRow, 2, false);
        p2.x = p2.x + r0.width + r1.width + r2.width;
        theDialog.setLocation(p2.x, p.y);

        Rectangle r = this.getCellRect(iEditRow, iEditCol, false);

        theDialog.setSize(r.width, 200);
        theDialog.setVisible(true);
        bRowBeingEdited = false;
        int iVal = theDialog.getValue();
        // An OK with unchanged text is handled like a cancel: the synonym is only put back below.
        if (iVal == JOptionPane.OK_OPTION && theDialog.didTextChange()) {
            // On an OK with changed text, the dialog writes its value, and the row's new target,
            // synonyms and library complete the change record that setUndo files.
            theDialog.setCellEditorValue();

            // A negative edit row falls back to the selected row before the model is read.
            if (iEditRow < 0) {
                iEditRow = this.getSelectedRow();
            }
            ProjSynonym newValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
            substitutionUndo[0].setNewTarget(newValue.getTargetName());
            substitutionUndo[0].setNewSynonyms(newValue.getSynonyms());
            substitutionUndo[0].setNewProjLib(newValue.getLibrary());
            setUndo();

            changeSelection(iEditRow, iEditCol, false, false);

            fireTableChanged();
        }
        editingSynonyms = false;
        if (iEditRow < 0) {
            iEditRow = this.getSelectedRow();
        }
        getSynonymHashTable().put(((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym());
        changeSelection(iEditRow, iEditCol, false, false);
        // Scrolls the viewport so the edited row's first cell sits at its top-left corner.
        Rectangle bounds = table.getCellRect(iEditRow, 0, true);
        Component cc = table.getParent();
        if (cc instanceof JViewport) {
            ((JViewport) cc).setViewPosition(bounds.getLocation());
        }
        fireTableChanged();

    }

    /**
     * Focus moving into a component whose parent is this table, such as a cell editor, or into the
     * synonym dialog, is not treated as leaving. Otherwise the selection is saved, the scroll pane
     * border goes back to the header background color, and an open target or row edit is committed
     * so the typed value reaches the model.
     */
    private void formFocusLost(FocusEvent evt) {
        if (bDoingPopup) {
            return;
        }

        Component c = evt.getOppositeComponent();

        if (c != null) {
            if ((c.getParent() instanceof JTableSubstitutionBean) || (c instanceof EditSynonymsDialog)) {
                return;
            }
        }
        selections = getSelectedRows();
        Component lastComp = this;
        while (true) {
            Component comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
                break;
            } else if (comp == null) {
                break;
            }
            lastComp = comp;
        }

        iEditCol = getSelectedColumn();

        // When no cell is actually being edited, getEditingRow or getEditingColumn is -1 and
        // nothing is committed.
        if (bStartEditing || bRowBeingEdited) {
            iEditRow = this.getEditingRow();
            iEditCol = this.getEditingColumn();
            if (iEditRow < 0 || iEditCol < 0) {
                return;
            }
            TableCellEditor ed = this.getCellEditor(iEditRow, iEditCol);
            if (ed != null) {
                ed.stopCellEditing();
            }
        }
    }

    /**
     * Called when another component reports a selection. The selected rows are saved first, and an
     * open editor is committed before the selection is cleared so its text is kept.
     */
    public void clearSelections() {
        selections = getSelectedRows();
        if (isEditing()) {
            TableCellEditor tce = getCellEditor(getEditingRow(), getEditingColumn());
            tce.stopCellEditing();
        }
        clearSelection();
    }


    /**
     * Appends names to the synonyms of row iRow, lowercased outside jp and width-normalized with
     * JapaneseCharConversion in jp, then removes duplicates with checkForSynonymDublicates. For
     * example, existing car plus names Auto and CAR give car, auto, car; the later car is dropped
     * with a warning, leaving car, auto. The synonym leaves the hash table before the change and
     * returns after it, and the change is filed as a "change" undo entry.
     */
    public void addSynonymToList(String[] name, int iRow) {
        Vector vUndo = new Vector();
        Vector syns = new Vector();
        ProjSynonym projSynonym = (ProjSynonym) getValueAt(iRow, 3);

        getSynonymHashTable().remove(projSynonym);
        if (substitutionUndo != null) {
            substitutionUndo = null;
        }
        substitutionUndo = new SubstitutionUndo[1];

        substitutionUndo[0] = new SubstitutionUndo(projSynonym.getTargetName(), projSynonym.getSynonyms(), projSynonym.getLibrary());
        vUndo.add(projSynonym);
        String[] synonymsList = projSynonym.getSynonyms();
        vUndo.add(synonymsList);
        String[] newSynonymsList = new String[synonymsList.length + name.length];
        int index = synonymsList.length;
        for (int i = 0; i < synonymsList.length; i++) {
            newSynonymsList[i] = synonymsList[i];
            syns.add(synonymsList[i]);
        }
        for (int ii = 0; ii < name.length; ii++) {
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                newSynonymsList[index++] = name[ii].toLowerCase();
                syns.add(name[ii].toLowerCase());
            } else {
                String synonym = JapaneseCharConversion.halfandFullWidthConversion(name[ii]);
                newSynonymsList[index++] = synonym;
                syns.add(synonym);
            }
        }
        newSynonymsList = checkForSynonymDublicates(syns);

        projSynonym.changeSynonyms(newSynonymsList);
        getSynonymHashTable().put(projSynonym);
        vUndo.add(newSynonymsList);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projSynonym.getLibrary()));
        substitutionUndo[0].setNewTarget(projSynonym.getTargetName());
        substitutionUndo[0].setNewSynonyms(projSynonym.getSynonyms());
        substitutionUndo[0].setNewProjLib(projSynonym.getLibrary());
        setUndo();
        ((SubstitutionTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Finds the first row whose trimmed target equals term ignoring case and adds the synonyms
     * there; with no match iRow stays 0, the blank row.
     */
    public void addTermToSynonymFromApi(String[] terms, String term) {
        term = term.trim();
        int iRow = 0;
        int rows = this.table.getRowCount();
        for (int j = 0; j < rows; j++) {
            String target = ((String) this.getValueAt(j, 2)).trim();
            if (term.equalsIgnoreCase(target)) {
                iRow = j;
                break;
            }

        }
        addSynonymToList(terms, iRow);
    }

    /**
     * Removes the given rows, back to front, from the model and from the target and synonym hash
     * tables, then fires one library change event for each distinct library touched. whichVector
     * "redo" files the rows as a redo entry under process; any other value files them as a
     * "delete" undo entry. addUndoDataToTable or addRedoDataToTable can later re-insert the same
     * rows.
     */
    public void deleteRowFromJtable(String whichVector, String process, Vector dataClass) {

        SubstitutionTableModel tableModel = (SubstitutionTableModel) getModel();

        if (dataClass.size() <= 0) {
            return;
        }
        Hashtable libHashTable = new Hashtable();

        for (int i = dataClass.size() - 1; i > -1; i--) {
            SynonymDataClass data = (SynonymDataClass) dataClass.get(i);
            this.getTargetHashTable().remove(data.getSynonym().getTargetName().toLowerCase().trim());
            getSynonymHashTable().remove(data.getSynonym());

            tableModel.removeRow(data);
            // The Hashtable maps each library to itself, so a library shared by many deleted rows
            // produces a single event.
            libHashTable.put(data.getSynonym().getLibrary(), data.getSynonym().getLibrary());
        }
        Enumeration it = libHashTable.elements();
        while (it.hasMoreElements()) {
            ProjectLibrary library = (ProjectLibrary) it.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        tableModel.reorderNumberColumn();
        if (whichVector.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putRedo(this, process, dataClass);
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", dataClass);
            mainTextMiningPanel.setMenuUndoButton(true);
        }
        fireTableChanged();
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }

    }

    /**
     * Relayout and repaint first, then a full data-changed event from the model; that event also
     * clears JTable's selection.
     */
    public void fireTableChanged() {
        resizeAndRepaint();
        ((SubstitutionTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Replays an undo entry with addToUndo off. Undoing an "add" deletes the rows into a redo
     * entry, undoing a "change" restores the previous values, and undoing a "delete" reinserts the
     * rows.
     */
    public void undo(RedoUndoData undo) {
        addToUndo = false;
        if (undo.getType().equals("add")) {

            deleteRowFromJtable("redo", undo.getType(), (Vector) undo.getData());

        } else if (undo.getType().equals("change")) {
            undoChange((Object[]) undo.getData());

        } else if (undo.getType().equals("delete")) {
            addUndoDataToTable((Vector) undo.getData());

        }
        addToUndo = true;
    }

    /**
     * Mirror of undo: redoing an "add" re-inserts the rows, a "delete" removes them again as an
     * undo entry, and a "change" reapplies the new values.
     */
    public void redo(RedoUndoData redo) {
        addToUndo = false;
        if (redo.getType().equals("add")) {
            addRedoDataToTable((Vector) redo.getData());
        } else if (redo.getType().equals("delete")) {
            deleteRowFromJtable("undo", redo.getType(), (Vector) redo.getData());
        } else if (redo.getType().equals("change")) {
            redoChange((Object[]) redo.getData());

        }
        addToUndo = true;
    }

    /**
     * Replaces the row at iRow with a fresh, unchecked, empty synonym; used to reset the blank
     * entry row after an empty or duplicate entry.
     */
    private void updateBlankRow(int iRow) {
        SubstitutionTableModel theTableModel = (SubstitutionTableModel) getModel();
        theTableModel.removeRowAt(iRow);
        ProjSynonym ps = new ProjSynonym();
        ps.changeSelected(false);
        SynonymDataClass emptySynonym = new SynonymDataClass(ps, iRow, 2);
        theTableModel.addRow(iRow, emptySynonym);

    }

    /**
     * Inserts a fresh, unchecked, empty synonym at row 0 as the blank entry row; the selected
     * column (-1 with no selection) is stored in its data.
     */
    public void addBlankRowToJtable() {

        int iRows = 0;
        int column = this.getSelectedColumn();
        SubstitutionTableModel theTableModel = (SubstitutionTableModel) getModel();
        ProjSynonym ps = new ProjSynonym();
        ps.changeSelected(false);
        SynonymDataClass emptySynonym = new SynonymDataClass(ps, iRows, column);
        theTableModel.addRow(iRows, emptySynonym);

    }

    /**
     * Re-inserts rows removed by a delete, walking the vector back to front and inserting each at
     * index 0, so a, b, c are inserted as c, then b, then a and end up in their original order.
     * The rows are then filed as a redo "delete" entry.
     */
    public void addUndoDataToTable(Vector dataClass) {

        SubstitutionTableModel theTableModel = (SubstitutionTableModel) getModel();
        for (int i = dataClass.size() - 1; i > -1; i--) {
            SynonymDataClass synonym = (SynonymDataClass) dataClass.get(i);
            theTableModel.insertRow(0, synonym);
        }
        mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", dataClass);
        mainTextMiningPanel.setMenuRedoButton(true);
        fireTableChanged();
    }

    /**
     * For each record, the synonym is looked up by its new target and new library. It then gets
     * back its previous target and synonyms, is moved back to the previous library if that
     * changed, and is re-keyed in the target and synonym hash tables. The same records are filed
     * as a redo "change" entry.
     */
    public void undoChange(Object[] theData) {

        for (int i = 0; i < theData.length; i++) {
            SubstitutionUndo subUndo = (SubstitutionUndo) theData[i];
            ProjSynonym projSyn = DBUtils.getProjSynonym(subUndo.getNewTarget(), subUndo.getNewProjLib(), mainTextMiningPanel);
            getSynonymHashTable().remove(projSyn);

            projSyn.changeTargetName(subUndo.getPreviousTarget());
            projSyn.changeSynonyms(subUndo.getPreviousSynonyms());
            if (!subUndo.getPreviousProjLib().equals(subUndo.getNewProjLib())) {
                changeProjectLibrary(subUndo.getNewProjLib(), subUndo.getPreviousProjLib(), projSyn);

            }
            getTargetHashTable().remove(subUndo.getNewTarget().toLowerCase().trim());
            getTargetHashTable().put(subUndo.getPreviousTarget().toLowerCase().trim(), "true");
            getSynonymHashTable().put(projSyn);
        }
        mainTextMiningPanel.getRedoUndo().putRedo(this, "change", theData);
        mainTextMiningPanel.setMenuRedoButton(true);
        fireTableChanged();
    }

    /**
     * Inverse of undoChange: the synonym is found by its previous target and library and given the
     * new values, and the records go back on the undo list.
     */
    public void redoChange(Object[] theData) {

        for (int i = 0; i < theData.length; i++) {
            SubstitutionUndo subUndo = (SubstitutionUndo) theData[i];
            ProjSynonym projSyn = DBUtils.getProjSynonym(subUndo.getPreviousTarget(), subUndo.getPreviousProjLib(), mainTextMiningPanel);
            getSynonymHashTable().remove(projSyn);

            projSyn.changeTargetName(subUndo.getNewTarget());
            projSyn.changeSynonyms(subUndo.getNewSynonyms());
            if (!subUndo.getPreviousProjLib().equals(subUndo.getNewProjLib())) {
                changeProjectLibrary(subUndo.getPreviousProjLib(), subUndo.getNewProjLib(), projSyn);

            }
            getTargetHashTable().remove(subUndo.getPreviousTarget().toLowerCase().trim());
            getTargetHashTable().put(subUndo.getNewTarget().toLowerCase().trim(), "true");
            getSynonymHashTable().put(projSyn);
        }

        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", theData);
        mainTextMiningPanel.setMenuUndoButton(true);

        fireTableChanged();
    }

    /**
     * Asks DBUtils whether the lowercased, trimmed name already exists in the library.
     */
    private boolean isTargetDuplicate(String s, ProjectLibrary library) {
        if (DBUtils.isSynonymDuplicate(s.toLowerCase().trim(), library)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Shows a warning naming the duplicate text; batch callers pass several names joined with
     * commas.
     */
    public void duplicateWarningDialog(String name) {
        JOptionPane.showMessageDialog(Utils.getFrame(this),
            Translator.translate("DuplicatesNotAllowed") + " \"" + name + "\"", Translator.translate("WarningDuplicateSubstitution"),
            JOptionPane.WARNING_MESSAGE);
    }

    /**
     * Re-inserts the rows of an undone add, skipping any whose target is now a duplicate in its
     * library and warning about those by name. Each kept row is inserted at index 0 in forward
     * order, so a, b come back as b, a. The whole vector, skipped rows included, is filed again as
     * an "add" undo entry.
     */
    public void addRedoDataToTable(Vector dataClass) {

        SubstitutionTableModel theTableModel = (SubstitutionTableModel) getModel();
        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
        Hashtable libHashTable = new Hashtable();

        for (int i = 0; i < dataClass.size(); i++) {
            String name = ((SynonymDataClass) dataClass.get(i)).getSynonym().getTargetName();
            if (isTargetDuplicate(name, ((SynonymDataClass) dataClass.get(i)).getSynonym().getLibrary())) {
                if (isDuplicates) {
                    sDups.append(",");
                }
                isDuplicates = true;
                sDups.append(name);

            } else {
                theTableModel.insertRow(0, (SynonymDataClass) dataClass.get(i));
                libHashTable.put(((SynonymDataClass) dataClass.get(i)).getSynonym().getLibrary(), ((SynonymDataClass) dataClass.get(i)).getSynonym().getLibrary());
            }
        }
        Enumeration it = libHashTable.elements();
        while (it.hasMoreElements()) {
            ProjectLibrary library = (ProjectLibrary) it.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }

        if (isDuplicates) {
            duplicateWarningDialog(sDups.toString());
        }

        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", dataClass);
        mainTextMiningPanel.setMenuUndoButton(true);
        fireTableChanged();
    }

    /**
     * Enables the popup items for the current selection and shows the menu. On row 0 only paste
     * can be on, and only in the target column with usable clipboard data. With one row selected,
     * cut, copy and delete are on and paste follows the clipboard; with several rows, paste is
     * off. Nothing is shown when no row is selected.
     */
    public void popupControl(MouseEvent evt) {
        // This local variable shadows the lastSearchRow field, which stays unchanged here.
        int lastSearchRow = getSelectedRow();
        int iNumRowsSelected = getSelectedRowCount();
        if (lastSearchRow > -1) {
            if (lastSearchRow == 0) {
                tablePopUpMenu.setCutEnabled(false);
                tablePopUpMenu.setCopyEnabled(false);
                tablePopUpMenu.setDeleteEnabled(false);
                if (getSelectedColumn() == 2) {
                    if (isClipBoardData() == true) {
                        tablePopUpMenu.setPasteEnabled(true);
                    } else {
                        tablePopUpMenu.setPasteEnabled(false);
                    }
                } else {
                    tablePopUpMenu.setPasteEnabled(false);
                }
            } else {
                if (iNumRowsSelected == 0) {
                    tablePopUpMenu.setCutEnabled(false);
                    tablePopUpMenu.setCopyEnabled(false);
                    tablePopUpMenu.setDeleteEnabled(false);
                    tablePopUpMenu.setPasteEnabled(false);
                } else if (iNumRowsSelected == 1) {
                    tablePopUpMenu.setCutEnabled(true);
                    tablePopUpMenu.setCopyEnabled(true);
                    tablePopUpMenu.setDeleteEnabled(true);

                    if (isClipBoardData() == true) {
                        tablePopUpMenu.setPasteEnabled(true);
                    } else {
                        tablePopUpMenu.setPasteEnabled(false);
                    }
                } else if (iNumRowsSelected > 1) {
                    tablePopUpMenu.setCutEnabled(true);
                    tablePopUpMenu.setCopyEnabled(true);
                    tablePopUpMenu.setDeleteEnabled(true);
                    tablePopUpMenu.setPasteEnabled(false);
                }
            }
            // A null event means the keyboard (Shift+F10) asked for the menu, so its position
            // comes from TableUtilities rather than from the mouse.
            if (evt == null) {
                Point p = TableUtilities.getPopupDisplayLocation(this);

                tablePopUpMenu.show(this, p.x, p.y);
            } else {
                tablePopUpMenu.show(this, evt.getX(), evt.getY());
            }
        }

    }

    /**
     * Tells the popup whether a paste could do anything, checking the same flavors in the same
     * order as pasteActionPerformed. Row 0 outside the target column answers false, and flavor or
     * I/O errors count as no data.
     */
    public boolean isClipBoardData() {
        if (getSelectedRow() == 0 && getSelectedColumn() != 2) {
            return false;
        } else {
            Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
            Transferable contents = clipboard.getContents(null);

            try {
                if (contents.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
                    return true;
                } else if (contents.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
                    return true;

                } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
                    if (contents.getTransferData(DataFlavor.stringFlavor) instanceof java.lang.String) {
                        return true;
                    }
                }
            } catch (UnsupportedFlavorException ex) {
                LogManager.getLogger(getClass().getName()).debug("", ex);
            } catch (IOException ex) {
                LogManager.getLogger(getClass().getName()).debug("", ex);
            }
        }
        return false;
    }

    /**
     * Adds a target row for name and returns its data, or returns null with nothing changed when
     * the name is already a target in the chosen library. The library is the tree's default when
     * useDefaultLibrary is set; otherwise it is the given library, or the one on the current tree
     * path when none is given. Row 0 becomes 1 so new rows go below the blank entry row. Batch
     * callers pass fireLibraryEvent false and fire one event at the end.
     */
    public SynonymDataClass addTarget(String name, int iRow, boolean useDefaultLibrary, ProjectLibrary useThisLibrary, boolean fireLibraryEvent) {

        ProjectLibrary library;
        if (useDefaultLibrary) {
            library = mainTextMiningPanel.getDictTree().getProjectLibrary();
        } else if (useThisLibrary == null) {
            library = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
        } else {
            library = useThisLibrary;
        }

        if (isTargetDuplicate(name, library)) {
            return null;
        }
        ProjSynonym projSynonym = new ProjSynonym(name, library, true);
        if (iRow == 0) {
            iRow++;
        }
        SynonymDataClass dataClass = new SynonymDataClass(projSynonym, iRow, 2);
        ((SubstitutionTableModel) getModel()).insertRowAt(iRow, dataClass);

        // Target hash table keys are the lowercased, trimmed name; isTarget and the delete and
        // edit code use the same form.
        getTargetHashTable().put(name.toLowerCase().trim(), name);
        if (fireLibraryEvent) {
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        return dataClass;
    }

    /**
     * Same as addTarget, and also sets the synonym's type to the library's first type whose name
     * equals typeName ignoring case; with no match or no library the type is left as ProjSynonym
     * set it.
     */
    public SynonymDataClass addJPTarget(String name, int iRow, boolean useDefaultLibrary, ProjectLibrary useThisLibrary, String typeName, boolean fireLibraryEvent) {

        ProjectLibrary library;
        if (useDefaultLibrary) {
            library = mainTextMiningPanel.getDictTree().getProjectLibrary();
        } else if (useThisLibrary == null) {
            library = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
        } else {
            library = useThisLibrary;
        }

        if (isTargetDuplicate(name, library)) {
            return null;
        }
        ProjSynonym projSynonym = new ProjSynonym(name, library, true);
        if (library != null) {
            Vector types = library.getTypeList();

            for (int i = 0; i < types.size(); i++) {

                ProjType type = (ProjType) types.get(i);
                if (type.getTypeName().equalsIgnoreCase(typeName)) {
                    projSynonym.changeType(type);
                    break;
                }
            }
        }
        if (iRow == 0) {
            iRow++;
        }
        SynonymDataClass dataClass = new SynonymDataClass(projSynonym, iRow, 2);
        ((SubstitutionTableModel) getModel()).insertRowAt(iRow, dataClass);

        getTargetHashTable().put(name.toLowerCase().trim(), name);
        if (fireLibraryEvent) {
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        return dataClass;
    }

    /**
     * Fills default values into row iRow with addToUndo off. Outside jp, column 4 receives the
     * library on the current tree path. In jp, column 4 receives the tree node of that library's
     * first type and column 5 the library, and nothing is written when no library is found. The jp
     * branch reads element 0 of the type list, so it needs a library with at least one type.
     */
    public void autoFillColumns(int iRow) {

        addToUndo = false;

        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), iRow, 4);
        } else {
            ProjectLibrary projLib = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
            if (projLib != null) {
                Vector v = projLib.getTypeList();
                ProjType projType = (ProjType) v.elementAt(0);
                DefaultMutableTreeNode typeNode = mainTextMiningPanel.getDictTree().getTypeNode(projLib, projType);

                setValueAt(typeNode, iRow, 4);
                setValueAt(projLib, iRow, 5);
            }

        }

        addToUndo = true;
        repaint();
    }





    /**
     * Reloads the rows for the panel's selected library from DBUtils, puts the blank entry row on
     * top, reapplies the current sort and refreshes.
     */
    public void reloadDataModelFromProjectLibrary() {
        ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
        ((SubstitutionTableModel) getModel()).setVector(DBUtils.getSelectedSynonyms(library, mainTextMiningPanel.getProject()));
        addBlankRowToJtable();
        sortCurrentColumn();
        fireTableChanged();
    }



    /**
     * Installs a filled model and rebuilds the editors and renderers for it. A new project resets
     * sorting to unsorted target order; otherwise the previous sort is reapplied and the table
     * refreshed.
     */
    public void addDatatoSubstitutionTable(SubstitutionTableModel model, boolean isNewProject) {
        setModel(model);

        setCellEditor();
        ((SubstitutionTableModel) getModel()).reorderNumberColumn();

        if (isNewProject) {
            sortDirection = 0;
            currentSortColumn = TARGET_COLUMN;
        } else {
            sortCurrentColumn();
        }

        if (!isNewProject) {
            fireTableChanged();
        }

    }




    /**
     * Removes every listener on the model except this table, which JTable registered in setModel
     * and which must keep receiving updates.
     */
    private void removeTableModelListener() {
        SubstitutionTableModel tm = (SubstitutionTableModel) getModel();
        TableModelListener[] tml = tm.getTableModelListeners();
        for (int i = 0; i < tml.length; i++) {
            if (tml[i] != this) {
                tm.removeTableModelListener(tml[i]);
            }
        }
    }

    /**
     * Drops all model listeners other than this table, then lets the panel attach its own, so
     * listeners from earlier setCellEditor calls do not pile up.
     */
    private void setTableModelListener() {
        SubstitutionTableModel tm = (SubstitutionTableModel) getModel();
        TableModelListener[] tml = tm.getTableModelListeners();

        for (int i = 0; i < tml.length; i++) {
            if (tml[i] != this) {
                tm.removeTableModelListener(tml[i]);
            }
        }
        mainTextMiningPanel.setSubstitutionTableModelListener(tm);
    }

    private void setFocusToEditRowCol() {
        this.changeSelection(iEditRow, iEditCol, false, false);
    }

    /**
     * Attaches the listener that turns a finished target edit into a model change: on row 0 a new
     * target via addNewRow, and on another row being edited a changed target via editRow. Old
     * listeners are stripped first, so repeated setCellEditor calls leave a single one.
     */
    private void setCellEditorListener(DefaultCellEditor ce) {

        CellEditorListener[] cel = ce.getCellEditorListeners();
        for (int i = 0; i < cel.length; i++) {
            ce.removeCellEditorListener(cel[i]);
        }

        ce.addCellEditorListener(new CellEditorListener() {



            public void editingStopped(ChangeEvent e) {
                setCanNotEdit(true);
                int blankRow = 0;
                if (blankRow == iEditRow) {
                    addNewRow(blankRow);

                } else if (bRowBeingEdited) {
                    editRow();
                }
            }


            // Creates a target from the blank row; an empty entry only resets the row. The cell
            // holds four spaces while isTargetDuplicate runs and is overwritten on both branches:
            // a duplicate warns and resets the row. Otherwise the text is stored, keyed in the
            // target hash table, checked, and added to the front of its library's synonym list.
            private void addNewRow(int blankRow) {
                bStartEditing = false;

                // The editor's value decides only whether anything was entered; the text that is
                // checked and stored, s, is read from the cell itself.
                TableCellEditor ed = table.getCellEditor(iEditRow, 2);
                String value = ((String) ed.getCellEditorValue()).trim().toLowerCase();
                if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    value = JapaneseCharConversion.halfandFullWidthConversion(value);
                }

                if (value.length() == 0) {

                    updateBlankRow(blankRow);
                    return;
                }


                ProjSynonym synonym = ((SubstitutionTableModel) getModel()).getSubstitutionData(blankRow).getSynonym();
                ProjectLibrary library = synonym.getLibrary();
                String s = ((String) getValueAt(blankRow, 2)).toLowerCase().trim();
                if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                    s = JapaneseCharConversion.halfandFullWidthConversion(s);
                }
                setValueAt("    ", blankRow, 2);



                if (isTargetDuplicate(s, library)) {
                    duplicateWarningDialog(s);
                    setValueAt("", blankRow, 2);
                    updateBlankRow(blankRow);
                    return;
                } else {

                    setValueAt(s, blankRow, 2);
                    getTargetHashTable().put(s.toLowerCase().trim(), "true");

                }
                // The new row is checked, then a new blank row is inserted at 0, which moves the
                // filled row to row 1.
                setValueAt(Boolean.TRUE, blankRow, 1);
                library.getSynonymList().add(0, synonym);
                addBlankRowToJtable();
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
                fireTableChanged();
                setFocusToEditRow();
                // The new entry now sits at row 1, so the undo record is read from there.
                if (blankRow == 0) {
                    blankRow++;
                }
                Object[][] theData = new Object[1][1];

                theData[0][0] = ((SubstitutionTableModel) getModel()).getSubstitutionData(blankRow);
                Vector dataClass = new Vector();
                dataClass.add(((SubstitutionTableModel) getModel()).getSubstitutionData(blankRow));
                // The row is filed as a new "add" undo entry and the redo list is emptied.
                mainTextMiningPanel.getRedoUndo().putUndo(table, "add", dataClass);
                mainTextMiningPanel.setMenuUndoButton(true);
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.setMenuRedoButton(false);




            }

            public void editingCanceled(ChangeEvent e) {
            }
        });
    }

    /**
     * Commits a finished target edit on an existing row: the text is trimmed, lowercased and, in
     * jp, width-normalized. Text equal to the previous target ignoring case ends without an undo
     * entry; empty text or a duplicate in the row's library puts the previous target back. For
     * example, a previous target colour and typed " Color " give color, which differs, so it is
     * checked and stored.
     */
    private void editRow() {
        bRowBeingEdited = false;

        // Checkbox edits end here without an undo entry.
        if (iEditCol == CHECKBOX_COLUMN) {
            return;
        }

        if (iEditCol == TARGET_COLUMN) {
            String s = ((String) getValueAt(iEditRow, 2)).trim().toLowerCase();
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                s = JapaneseCharConversion.halfandFullWidthConversion(s);
            }

            String sOldValue = substitutionUndo[0].getPreviousTarget();
            if (substitutionUndo[0].getPreviousTarget().equalsIgnoreCase(s)) {
                return;
            }


            if (s.length() == 0) {
                setValueAt(sOldValue, iEditRow, 2);
                return;
            }

            ProjSynonym newValue = ((SubstitutionTableModel) getModel()).getSubstitutionData(iEditRow).getSynonym();
            setValueAt("    ", iEditRow, 2);

            if (isTargetDuplicate(s, newValue.getLibrary())) {
                duplicateWarningDialog(s);
                setValueAt(sOldValue, iEditRow, 2);
                return;
            } else {
                // The synonym leaves the synonym hash table while its target changes and goes back
                // in afterwards, and the target hash table swaps the old key for the new one.
                getSynonymHashTable().remove(newValue);

                setValueAt(s.trim(), iEditRow, 2);
                getTargetHashTable().remove(sOldValue.toLowerCase().trim());
                getTargetHashTable().put(s.toLowerCase().trim(), "true");
                getSynonymHashTable().put(newValue);
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, newValue.getLibrary()));
                fireTableChanged();
                substitutionUndo[0].setNewTarget(newValue.getTargetName());
                substitutionUndo[0].setNewSynonyms(newValue.getSynonyms());
                substitutionUndo[0].setNewProjLib(newValue.getLibrary());
                mainTextMiningPanel.getRedoUndo().clearRedoVector();
                mainTextMiningPanel.setMenuRedoButton(false);
            }
        }
        // Reached after a stored target change and for columns other than checkbox and target;
        // files substitutionUndo as it stands and reselects the edit cell.
        setUndo();
        setFocusToEditRowCol();

    }

    /**
     * Files the current one-element change record as a "change" undo entry and enables the undo
     * menu item.
     */
    public void setUndo() {
        mainTextMiningPanel.getRedoUndo().putUndo(table, "change", substitutionUndo);
        mainTextMiningPanel.setMenuUndoButton(true);

    }


    /**
     * Each click on a sortable header steps sortDirection 1, 2, 0, 1 and so on, whatever column
     * was sorted before: with target sorted at 1, a click on library sorts library at 2. Direction
     * 0 reloads the unsorted rows from DBUtils and adds the blank row; 1 and 2 let the model sort.
     * Columns 0, 1 and 3 are ignored.
     */
    public void sortTable(int iSortColumn) {
        if (iSortColumn == CHECKBOX_COLUMN || iSortColumn == SYNONYM_COLUMN || iSortColumn == 0) {
            return;
        }
        sortDirection++;
        if (sortDirection == 3) {
            sortDirection = 0;
        }

        switch (sortDirection) {
            case 0:
                ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
                ((SubstitutionTableModel) getModel()).setVector(DBUtils.getSelectedSynonyms(library, mainTextMiningPanel.getProject()));
                addBlankRowToJtable();
                break;
            case 1:
            case 2:
                ((SubstitutionTableModel) getModel()).sortTable(iSortColumn, sortDirection);
                break;

            default:
                break;
        }

        currentSortColumn = iSortColumn;
        resizeAndRepaint();
        mainTextMiningPanel.repaint();
    }

    /**
     * Reapplies the stored sort after data changes; nothing happens while unsorted or when the
     * stored column is 0 or the checkbox column.
     */
    public void sortCurrentColumn() {
        if (currentSortColumn == CHECKBOX_COLUMN || currentSortColumn == 0 || sortDirection == 0) {
            return;
        }

        ((SubstitutionTableModel) getModel()).sortTable(currentSortColumn, sortDirection);
    }

    public int getSortColumn() {
        return currentSortColumn;
    }

    public int getSortDirection() {
        return sortDirection;

    }

    /**
     * Removes only this class's header listeners, leaving the ones JTableHeader installs itself.
     */
    public void removeMouseTableListener() {
        JTableHeader tableHeader = getTableHeader();

        MouseListener[] cel = tableHeader.getMouseListeners();
        for (int i = 0; i < cel.length; i++) {
            if (cel[i] instanceof MyMouseListener) {
                tableHeader.removeMouseListener(cel[i]);
            }
        }
    }

    /**
     * Installs one sort listener on the header and turns off column dragging, so header indexes
     * stay equal to the column constants this class uses.
     */
    private void setMouseTableListener() {

        JTableHeader tableHeader = getTableHeader();

        MouseListener[] cel = tableHeader.getMouseListeners();
        for (int i = 0; i < cel.length; i++) {
            if (cel[i] instanceof MyMouseListener) {
                tableHeader.removeMouseListener(cel[i]);
            }
        }

        tableHeader.addMouseListener(new MyMouseListener());
        tableHeader.setReorderingAllowed(false);

    }

    /**
     * Header click handler: clicks on the number or checkbox header are dropped, and any other
     * header index goes to sortTable, which drops the synonym column too.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyMouseListener implements MouseListener {

        public MyMouseListener() {
            super();
        }

        public void mouseClicked(MouseEvent e) {
            JTableHeader tableHeader = (JTableHeader) e.getComponent();

            Point point = e.getPoint();
            int iHeader = tableHeader.columnAtPoint(point);
            if (iHeader == 0 || iHeader == 1) {
                return;
            }
            sortTable(iHeader);
        }

        public void mouseEntered(MouseEvent e) {
        }

        public void mouseExited(MouseEvent e) {
        }

        public void mouseReleased(MouseEvent e) {
        }

        public void mousePressed(MouseEvent e) {
        }
    }

    /**
     * Moves a synonym from one library's synonym list to the other's, points the synonym at the
     * new library, marks both libraries modified and fires a change event for each.
     */
    public void changeProjectLibrary(ProjectLibrary oldLibrary, ProjectLibrary newLibrary, ProjSynonym projSynonym) {
        oldLibrary.getSynonymList().remove(projSynonym);
        oldLibrary.setModified(true);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, oldLibrary));
        projSynonym.changeLibrary(newLibrary);
        newLibrary.getSynonymList().add(projSynonym);
        newLibrary.setModified(true);
        mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, newLibrary));
        mainTextMiningPanel.repaint();
    }

    public void setCanNotEdit(boolean b) {
        canNotEdit = b;
    }

    public boolean canNotEdit() {
        return canNotEdit;
    }

    /**
     * Rebuilds renderers and editors after a model is installed, since setModel creates new
     * columns. Both layouts size columns from three times the current total width: with a total of
     * 500, iTotalWidth is 1500, the checkbox column is capped at 29 pixels, and the target,
     * synonym and library columns prefer 375, 855 and 225. The jp layout adds a 150-pixel type
     * column with the type combo as its editor.
     */
    public void setCellEditor() {
        TableColumn tc = null;
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {

            //Set up the editor for the library column.
            DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
            int iTotalWidth = tcm.getTotalColumnWidth() * 3;

            //Column 0 Number
            tc = tcm.getColumn(0);
            DefaultTableCellRenderer cr = new DefaultTableCellRenderer();

            cr.setBackground(UIManager.getColor("TableHeader.background"));

            tc.setCellRenderer(cr);
            tc.setPreferredWidth(50);

            //Column 1 checkbox
            tc = tcm.getColumn(1);
            tc.setCellRenderer(new GenericCheckBoxRenderer());
            tc.setCellEditor(new DefaultCellEditor(new JCheckBox()));

            tc.setMaxWidth((int) (iTotalWidth * 0.0198));

            //Column 2 target
            tc = tcm.getColumn(2);
            tc.setCellRenderer(new SubstitutionTableColumnTargetRenderer(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.25));

            //Column 3 synonym
            tc = tcm.getColumn(3);
            tc.setCellRenderer(new SubstitutionTableSynonymRenderer(this, mainTextMiningPanel));
            // With a null column editor, JTable falls back to its default editor for the column's
            // class.
            tc.setCellEditor(null);
            tc.setPreferredWidth((int) (iTotalWidth * 0.57));

            //Column 4 library
            tc = tcm.getColumn(4);
            tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.15));
            //Set the table header renderer
            JTableHeader tableHeader = table.getTableHeader();


            tableHeader.setDefaultRenderer(new SubstitutionHeaderRenderer(mainTextMiningPanel, table));



        } else {
            typeCellCombo = new JComboBox();
            typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
            typeCellCombo.setEditable(false);

            DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
            int iTotalWidth = tcm.getTotalColumnWidth() * 3;

            //Column 0 Number
            tc = tcm.getColumn(0);
            DefaultTableCellRenderer cr = new DefaultTableCellRenderer();

            cr.setBackground(UIManager.getColor("TableHeader.background"));

            tc.setCellRenderer(cr);
            tc.setPreferredWidth(50);

            //Column 1 checkbox
            tc = tcm.getColumn(1);
            tc.setCellRenderer(new GenericCheckBoxRenderer());
            tc.setCellEditor(new DefaultCellEditor(new JCheckBox()));

            tc.setMaxWidth((int) (iTotalWidth * 0.0198));

            //Column 2 target
            tc = tcm.getColumn(2);
            tc.setCellRenderer(new SubstitutionTableColumnTargetRenderer(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.25));

            //Column 3 synonym
            tc = tcm.getColumn(3);
            tc.setCellRenderer(new SubstitutionTableSynonymRenderer(this, mainTextMiningPanel));
            tc.setCellEditor(null);
            tc.setPreferredWidth((int) (iTotalWidth * 0.57));

            //Column 4 type
            tc = tcm.getColumn(4);
            tc.setCellEditor(new DefaultCellEditor(this.typeCellCombo));
            tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            tc.setPreferredWidth(150);

            //Column 5 library
            tc = tcm.getColumn(5);
            tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.15));
            //Set the table header renderer
            JTableHeader tableHeader = table.getTableHeader();

            tableHeader.setDefaultRenderer(new SubstitutionHeaderRenderer(mainTextMiningPanel, table));

        }
        // Without a project the library combo starts with an empty list.
        Project project = mainTextMiningPanel.getProject();
        Vector libraries = new Vector();
        if (project != null) {
            libraries = project.getLibraries();
        }

        libraryCellCombo = new JComboBoxLibraries(libraries);
        // After either branch tc is the last column set, the library column (4, or 5 in jp), so
        // the library combo editor lands on the right column in both layouts.
        TableColumn tableColumn = tc;
        tableColumn.setCellEditor(new DefaultCellEditor(libraryCellCombo));

        setMouseTableListener();
        // Column 2 gets no editor of its own above, so this is JTable's default editor for its
        // class; the target editor listener is attached to it.
        DefaultCellEditor ce = (DefaultCellEditor) getCellEditor(0, 2);



        setCellEditorListener(ce);
        setTableModelListener();
        doLayout();
    }

    /**
     * Answers whether text is a known target or, with checkSynonym, a known synonym. Target keys
     * are stored lowercased and trimmed while theText is looked up as given, so a target matches
     * only when the caller passes it in that form. Synonyms are looked up after lowercasing,
     * trimming and stripping regular-expression markup.
     */
    public boolean isTarget(String theText, boolean checkSynonym) {
        String strippedText = MultilineCellPainter.stripRegularExpression(theText.toLowerCase().trim());
        if (getTargetHashTable().containsKey(theText)) {
            return true;
        } else if (checkSynonym && getSynonymHashTable().containsKey(strippedText)) {
            return true;
        }
        return false;

    }

    /**
     * Selects the checkbox cell of row 0, scrolls the substitution scroll pane to its bottom and
     * asks for focus.
     */
    public void setFocusToLastRow() {
        int iRowCount = 0;
        changeSelection(iRowCount, CHECKBOX_COLUMN, false, false);
        JScrollBar sb = mainTextMiningPanel.getSubstitutionScrollPane().getVerticalScrollBar();
        sb.setValue(sb.getMaximum());
        requestFocus();
    }

    /**
     * Turns on drag support with the custom transfer handler that mouseDragged exports through,
     * and builds a drop target for this table and panel; the drop target object is not kept in a
     * field.
     */
    public void setDragCursor() {

        setDragEnabled(true);
        //Custom transfer handler for drag and drop
        substitutionTransferHandler = new SubstitutionTransferHandler(this);
        setTransferHandler(substitutionTransferHandler);
        //Drop target for the table
        SubstitutionTableDropTarget tdt = new SubstitutionTableDropTarget(this, mainTextMiningPanel);

    }

    public void newProject() {
        initDataModel();
    }

    /**
     * Starts an empty model with one blank entry row and fresh target and synonym hash tables,
     * then rebuilds editors and renderers for the new columns. The table switches to an empty
     * DefaultTableModel before the new model is set.
     */
    public void initDataModel() {
        SynonymDataClass synonymData = new SynonymDataClass(new ProjSynonym(), 1, TARGET_COLUMN);
        Vector vRows = new Vector();
        vRows.add(synonymData);
        setModel(new DefaultTableModel());
        setModel(new SubstitutionTableModel(vRows, new TargetHashTable(), new SynonymHashTable(), mainTextMiningPanel.getResourceBundle(), mainTextMiningPanel));
        setCellEditor();
    }

    public MainTextMiningPanel getMainTextMiningPanel() {
        return mainTextMiningPanel;
    }

    /**
     * Searches the target and synonym columns through the model, starting at row 0 or at
     * lastSearchRow, and selects the hit. The model returns {row, column}, with a negative row
     * meaning no match.
     */
    public boolean findAndSelectText(String findText, boolean firstFind, boolean startRow0, boolean downFindIsPressed, boolean matchCaseIsPressed, boolean matchAnyStringIsPressed) {
        int iRow = 0;
        int iCol[] = {TARGET_COLUMN, SYNONYM_COLUMN};
        if (startRow0) {
            iRow = 0;
        } else {
            iRow = lastSearchRow;
        }
        SubstitutionTableModel dataModel = (SubstitutionTableModel) getModel();
        int[] iRowColFound = dataModel.findText(findText, iRow, iCol, lastSearchColumn, firstFind, downFindIsPressed, matchCaseIsPressed, matchAnyStringIsPressed);
        if (iRowColFound[0] >= 0) {
            SubstitutionTableModel tableModel = (SubstitutionTableModel) getModel();
            int nbRows = tableModel.getRowCount();
            // Selecting the last row first scrolls to the bottom, so when the hit lies above, the
            // following scroll brings it to the top of the view.
            this.changeSelection(nbRows - 1, iRowColFound[1], false, false);
            this.changeSelection(iRowColFound[0], iRowColFound[1], false, false);
            // The next search starts one row further on: a hit at row 7, column 3 continues from
            // row 8 with lastSearchColumn 3.
            lastSearchRow = iRowColFound[0] + 1;
            lastSearchColumn = iRowColFound[1];
            return true;
        }
        return false;
    }



    /**
     * The hash tables belong to the model; with any other model installed the assert fails when
     * assertions are enabled, and null is returned otherwise.
     */
    private TargetHashTable getTargetHashTable() {
        if (getModel() != null && (getModel() instanceof SubstitutionTableModel)) {
            return ((SubstitutionTableModel) getModel()).getTargetHashtable();
        } else {
            assert false;
            return null;
        }
    }

    private SynonymHashTable getSynonymHashTable() {
        if (getModel() != null && (getModel() instanceof SubstitutionTableModel)) {
            return ((SubstitutionTableModel) getModel()).getSynonymHashtable();
        } else {
            assert false;
            return null;
        }
    }

    /**
     * The arguments are ignored; any layout change re-lays out the whole table.
     */
    public void notifyLayoutChange(int row, int column, MultilineCellPainter.MultilineLayout layout) {
        doLayout();
    }

    public boolean isDragging() {
        return isDragging;

    }

    public void setIsDragging(boolean b) {
        isDragging = b;
    }

    public RedoUndo getRedoUndo() {
        return mainTextMiningPanel.getRedoUndo();
    }

    /**
     * Focuses the table and selects the synonym cell of iRow.
     */
    public void getFocus(int iRow) {
        requestFocus();
        this.changeSelection(iRow, 3, false, false);
    }

    public void setRowBeingEdit(boolean b) {
        bRowBeingEdited = b;
    }

    /**
     * Focuses the blank row's target cell and makes it the stored edit cell, as a click on it
     * would.
     */
    public void setGetFocusToEditRow() {

        requestFocus();
        int editRow = 0;
        this.changeSelection(editRow, TARGET_COLUMN, false, false);
        selections = getSelectedRows();
        iEditRow = editRow;
        iEditCol = TARGET_COLUMN;
    }

    /**
     * Moves the selection after an edit, based on the stored edit cell. From a target cell on row
     * 0 it goes to row 1's synonym, the new entry's synonym after addNewRow; from other target
     * cells it goes to the next row's target. From another column, row 1 goes to row 0's target
     * and any other row to the next row's synonym.
     */
    public void setFocusToEditRow() {

        if (iEditCol == TARGET_COLUMN) {
            if (0 == iEditRow) {

                changeSelection(iEditRow + 1, SYNONYM_COLUMN, false, false);

            } else {
                changeSelection(iEditRow + 1, TARGET_COLUMN, false, false);

            }
        } else {

            if (1 == iEditRow) {
                changeSelection(iEditRow - 1, TARGET_COLUMN, false, false);
            } else {
                changeSelection(iEditRow + 1, SYNONYM_COLUMN, false, false);
            }
        }
    }

    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_refining_syno.htm");
    }

    /**
     * Pastes exclude entries: each one contributes its type's name when it is a type exclude, and
     * its term otherwise.
     */
    public void addDataFlavorExclude(ExcludeDataClass[] dataClass, int iRow, int iCol) {
        String[] name = new String[dataClass.length];
        for (int i2 = dataClass.length - 1; i2 > -1; i2--) {
            // Check to see if exclude is a type or a single term
            if (dataClass[i2].getExclude() instanceof ProjExcludeType) {
                name[i2] = ((ProjExcludeType) dataClass[i2].getExclude()).getType().getTypeName();
            } else {
                name[i2] = ((ProjExcludeTerm) dataClass[i2].getExclude()).getTerm();
            }
        }
        addSynonymData(name, iRow, iCol);
        fireTableChanged();
    }

    /**
     * Splits the text on every character of the panel delimiter and on newlines, since
     * StringTokenizer treats the delimiter string as a set of characters, and empty pieces are
     * dropped. With a ',' delimiter, "a,b\n\nc" gives a, b and c.
     */
    public void addDataFlavorText(String dataClass, int iRow, int iCol) {
        StringTokenizer token = new StringTokenizer(dataClass, mainTextMiningPanel.getDelimiter() + "\n");
        String[] name = new String[token.countTokens()];
        int i = 0;
        while (token.hasMoreTokens()) {
            name[i++] = token.nextToken();
        }
        addSynonymData(name, iRow, iCol);
        fireTableChanged();
    }

    /**
     * Completes and files the current change record from a row's new values, unless addToUndo is
     * off. An edit gesture must have created substitutionUndo first.
     */
    public void setSubstitutionUndo(SynonymDataClass dataClass) {
        if (addToUndo) {
            ProjSynonym newValue = dataClass.getSynonym();
            substitutionUndo[0].setNewTarget(newValue.getTargetName());
            substitutionUndo[0].setNewSynonyms(newValue.getSynonyms());
            substitutionUndo[0].setNewProjLib(newValue.getLibrary());
            setUndo();
        }
    }

    /**
     * Pastes dragged or copied term rows as lowercased names.
     */
    public void addDataFlavorTerm(TermTableRow[] theData, int iRow, int iCol) {
        String[] name = new String[theData.length];
        for (int i = 0; i < theData.length; i++) {
            name[i] = theData[i].getTerm().getTerm().toLowerCase();
        }
        addSynonymData(name, iRow, iCol);
        fireTableChanged();
    }

    /**
     * Adds term rows as new targets below the blank row, choosing the library per term.
     */
    public void addTargetFromTmb(TermTableRow[] terms) {
        int iRow = 0;
        boolean useDefaultLibrary = false;
        addTerms(terms, iRow, useDefaultLibrary);
    }

    /**
     * Adds plain strings as targets in the tree's default library.
     */
    public void addTargetFromApi(String[] terms) {
        int iRow = 0;
        boolean useDefaultLibrary = true;
        addTerms(terms, iRow, useDefaultLibrary);
    }

    /**
     * jp variant: plain strings become targets in the default library with the named type.
     */
    public void addJPTargetFromApi(String[] terms,String typeName) {
        int iRow = 0;
        boolean useDefaultLibrary = true;
        addJPTerms(terms, iRow, useDefaultLibrary,typeName);
    }

    /**
     * Batch add: each term is trimmed, lowercased and, in jp, width-normalized, then added without
     * its own library event. Duplicates are collected into one comma-separated warning such as
     * x,y, and all added rows form a single "add" undo entry. One library event is fired, using
     * the first added row's library.
     */
    private void addTerms(String[] terms, int iRow, boolean useDefaultLibrary) {

        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
        Vector vSynonymData = new Vector();
        boolean rowAdded = false;

        for (int i2 = 0; i2 < terms.length; i2++) {
            String name = terms[i2].trim().toLowerCase();
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                name = JapaneseCharConversion.halfandFullWidthConversion(name);
            }

            SynonymDataClass tempTymonymDataClass = addTarget(name, iRow, useDefaultLibrary, null, false);

            if (tempTymonymDataClass != null) {
                vSynonymData.add(tempTymonymDataClass);
                rowAdded = true;

            } else {
                if (isDuplicates) {
                    sDups.append(",");
                }
                isDuplicates = true;
                sDups.append(name);
            }
        }
        addToUndoList(rowAdded, vSynonymData, isDuplicates, sDups);
        if (rowAdded) {
            SynonymDataClass sdc = (SynonymDataClass) vSynonymData.get(0);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sdc.getSynonym().getLibrary()));
        }
    }

    /**
     * Same batch logic as addTerms, but rows are added through addJPTarget so each also gets the
     * named type.
     */
    private void addJPTerms(String[] terms, int iRow, boolean useDefaultLibrary,String typeName) {

        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
        Vector vSynonymData = new Vector();
        boolean rowAdded = false;

        for (int i2 = 0; i2 < terms.length; i2++) {
            String name = terms[i2].trim().toLowerCase();
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                name = JapaneseCharConversion.halfandFullWidthConversion(name);
            }

            SynonymDataClass tempTymonymDataClass = addJPTarget(name, iRow, useDefaultLibrary, null, typeName, false);

            if (tempTymonymDataClass != null) {
                vSynonymData.add(tempTymonymDataClass);
                rowAdded = true;

            } else {
                if (isDuplicates) {
                    sDups.append(",");
                }
                isDuplicates = true;
                sDups.append(name);
            }
        }
        addToUndoList(rowAdded, vSynonymData, isDuplicates, sDups);
        if (rowAdded) {
            SynonymDataClass sdc = (SynonymDataClass) vSynonymData.get(0);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sdc.getSynonym().getLibrary()));
        }
    }



    /**
     * Batch add for term rows; like the string version, except that names are only lowercased
     * here, not trimmed, before addTarget.
     */
    private void addTerms(TermTableRow[] terms, int iRow, boolean useDefaultLibrary) {
        ProjectLibrary library=null;
        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
        Vector vSynonymData = new Vector();
        boolean rowAdded = false;

        // The library is set again for each term. A term with no forced term leaves it null, so
        // addTarget takes the library from the current tree path.
        for (int i2 = 0; i2 < terms.length; i2++) {
            TermTableRow termTableRow = terms[i2];
            String name = termTableRow.getTerm().getTerm().toLowerCase();
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                name = JapaneseCharConversion.halfandFullWidthConversion(name);
            }

            ProjTerm projTerm = mainTextMiningPanel.getDictDetailTable().getForcedTerm(name);

            if (projTerm != null) {
                library = projTerm.getLibrary();
            } else {
                library = null;
            }

            SynonymDataClass tempTymonymDataClass = addTarget(name, iRow, useDefaultLibrary, library, false);

            if (tempTymonymDataClass != null) {
                vSynonymData.add(tempTymonymDataClass);
                rowAdded = true;

            } else {
                if (isDuplicates) {
                    sDups.append(",");
                }
                isDuplicates = true;
                sDups.append(name);
            }
        }
        addToUndoList(rowAdded, vSynonymData, isDuplicates, sDups);
        if (rowAdded) {
            SynonymDataClass sdc = (SynonymDataClass) vSynonymData.get(0);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sdc.getSynonym().getLibrary()));
        }
    }

    /**
     * Shared tail of the batch adds: when anything was added, the table refreshes, the rows are
     * filed as one "add" undo entry and redo is emptied; the duplicate warning comes after.
     */
    private void addToUndoList(boolean rowAdded, Vector vSynonymData, boolean duplicates, StringBuffer sDups ) {

        if (rowAdded) {
            ((SubstitutionTableModel) getModel()).fireTableDataChanged();
            getRedoUndo().putUndo(table, "add", vSynonymData);
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
        }
        if (duplicates) {
            duplicateWarningDialog(sDups.toString());
        }

    }

    /**
     * Routes pasted or dropped names by column. In the target column, each non-empty name, taken
     * back to front, becomes a new target in the library on the current tree path; in any other
     * column all names are appended as synonyms of row iRow.
     */
    private void addSynonymData(String[] name, int iRow, int iCol) {


        if (iCol == TARGET_COLUMN) {
            boolean isDuplicates = false;
            StringBuffer sDups = new StringBuffer("");
            Vector vSynonymData = new Vector();
            boolean rowAdded = false;

            for (int i2 = name.length - 1; i2 > -1; i2--) {
                if (name[i2].length() == 0) {
                    continue;
                }
                SynonymDataClass tempTymonymDataClass = addTarget(name[i2].toLowerCase().trim(), iRow, false, null, false);
                if (tempTymonymDataClass != null) {
                    vSynonymData.add(tempTymonymDataClass);
                    rowAdded = true;
                } else {
                    if (isDuplicates) {
                        sDups.append(",");
                    }
                    isDuplicates = true;
                    sDups.append(name[i2]);
                }
            }
            addToUndoList(rowAdded, vSynonymData, isDuplicates, sDups);
            if (rowAdded) {
                SynonymDataClass sdc = (SynonymDataClass) vSynonymData.get(0);
                mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, sdc.getSynonym().getLibrary()));
            }
        } else {
            addSynonymToList(name, iRow);
        }
    }

    /**
     * Only entries filed by this table are replayed here; the current sort is reapplied afterwards
     * so replayed rows take their sorted place.
     */
    public void undoRedoEventOccurred(UndoRedoEvent evt) {
        if (evt.getUndoRedoData().getComponent().equals(this)) {
            if (evt.isUndo()) {
                undo(evt.getUndoRedoData());
            } else {
                redo(evt.getUndoRedoData());
            }
            sortCurrentColumn();

        }
    }

    public boolean getShouldSetAllCheckBoxes() {
        return shouldSetAllCheckBoxes;
    }

    /**
     * Sets the checkbox of each row in selections to b. The full data-changed event clears
     * JTable's selection, so each row is then added back through changeSelection with toggle on.
     * shouldSetAllCheckBoxes stays false for the whole run.
     */
    public void setAllSelectedCheckBox(boolean b) {

        shouldSetAllCheckBoxes = false;
        for (int i = 0; i < selections.length; i++) {
            this.setValueAt(new Boolean(b), selections[i], 1);
        }
        ((SubstitutionTableModel) getModel()).fireTableDataChanged();
        for (int i = 0; i < selections.length; i++) {
            changeSelection(selections[i], TARGET_COLUMN, true, false);
        }

        shouldSetAllCheckBoxes = true;
    }

    /**
     * Events from any substitution table, this one included, leave the selection alone; events
     * from other components clear it.
     */
    public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
        if (!(evt.getComponent() instanceof JTableSubstitutionBean)) {
            clearSelections();
        }
    }


    /**
     * The transfer handler is created before the model so drag export has its handler from the
     * start.
     */
    public void setUpTable() {
        this.setDragCursor();
        this.initDataModel();
    }


    /**
     * Removes duplicates, compared case-insensitively after stripping regular-expression markup,
     * keeps the first occurrence, and warns once listing them. The passed Vector itself is
     * shortened. For example, car, Auto, CAR leaves car and Auto and warns about car.
     */
    public String[] checkForSynonymDublicates(Vector synonyms) {

        StringBuffer dups = new StringBuffer("");
        for (int i = 0; i < synonyms.size(); i++) {
            String syn = (String) synonyms.get(i);
            String synStripped = MultilineCellPainter.stripRegularExpression(syn);
            for (int j = 0; j < synonyms.size(); j++) {
                if (j != i && synStripped.equalsIgnoreCase(MultilineCellPainter.stripRegularExpression((String) synonyms.get(j)))) {
                    if (dups.length() > 0) {
                        dups.append(",");
                    }
                    dups.append(syn);
                    synonyms.remove(j);
                    // j steps back so that the element that moved into the removed slot is
                    // compared too.
                    j--;
                }
            }
        }
        if (dups.length() > 0) {
            duplicateWarningDialog(dups.toString());
        }
        return (String[]) synonyms.toArray(new String[synonyms.size()]);
    }

    /**
     * Grows the row height to the font height plus 2 pixels when the font is taller than the
     * current rows; a height of 18 against rows of 16 gives 20. Rows are never shrunk.
     */
    private void setRowHeightToFont() {
        FontMetrics fm = this.getFontMetrics(this.getFont());
        int fHeight = fm.getHeight();

        if (fHeight > this.getRowHeight()) {
            this.setRowHeight(fHeight + 2);
        }
    }

    public Vector getKeywordTypes() {
        return keywordTypes;
    }

    /**
     * jp only: refills the type combo from the type nodes collected under tree row 0. Nodes are
     * first de-duplicated by name ignoring case, keeping the first, so A, B, a becomes A, B. Sense
     * types are then left out, and the editor listener is re-attached after the old ones were
     * stripped.
     */
    public void setComboBoxForTypes() {
        removeTypeColumnListeners();
        typeCellCombo.removeAllItems();
        TreePath path = mainTextMiningPanel.getDictTree().getPathForRow(0);

        Vector hashKeys = mainTextMiningPanel.getDictTree().putNodesIntoVector(path, false, 2);
        for (int i = 0; i < hashKeys.size(); i++) {
            DefaultMutableTreeNode typeNode1 = (DefaultMutableTreeNode) hashKeys.elementAt(i);
            TypeNodeData typeNodeData1 = (TypeNodeData) typeNode1.getUserObject();
            String name1 = typeNodeData1.getName();

            // Scanning j from the end lets removeElementAt run without shifting indexes still to
            // be visited.
            for (int j = hashKeys.size() - 1; j >= 0; j--) {
                DefaultMutableTreeNode typeNode2 = (DefaultMutableTreeNode) hashKeys.elementAt(j);
                TypeNodeData typeNodeData2 = (TypeNodeData) typeNode2.getUserObject();
                String name2 = typeNodeData2.getName();
                if (name1.equalsIgnoreCase(name2)) {
                    if (i != j) {
                        hashKeys.removeElementAt(j);
                    }
                }
            }
        }

        keywordTypes = new Vector();
        for (int jj = 0; jj < hashKeys.size(); jj++) {
            DefaultMutableTreeNode typeNode = (DefaultMutableTreeNode) hashKeys.elementAt(jj);
            TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
            if (!typeNodeData.getType().isSense()) {
                keywordTypes.add(typeNode.toString());
            }

        }

        typeCellCombo.setModel(new DefaultComboBoxModel(keywordTypes));
        doTypeColumn();
    }

    /**
     * One change record: the before-values are set at construction when an edit starts, and the
     * after-values through the setters when it ends. undoChange finds the row by the after-values
     * and writes the before-values back; redoChange does the reverse. Synonym arrays are kept as
     * passed, not copied.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class SubstitutionUndo {

        String previousTarget;
        String[] previousSynonyms;
        ProjectLibrary previousProjLib;
        String newTarget;
        String[] newSynonyms;
        ProjectLibrary newProjLib;

        public SubstitutionUndo(String target, String[] synonyms, ProjectLibrary projLib) {
            this.previousTarget = target;
            previousSynonyms = synonyms;
            previousProjLib = projLib;
        }

        public void setNewTarget(String target) {
            this.newTarget = target;

        }

        public void setNewSynonyms(String[] synonyms) {
            this.newSynonyms = synonyms;
        }

        public void setNewProjLib(ProjectLibrary projLib) {
            newProjLib = projLib;
        }

        public String getNewTarget() {
            return newTarget;

        }

        public String[] getNewSynonyms() {
            return newSynonyms;
        }

        public ProjectLibrary getNewProjLib() {
            return newProjLib;
        }

        public String getPreviousTarget() {
            return previousTarget;
        }

        public String[] getPreviousSynonyms() {
            return this.previousSynonyms;
        }

        public ProjectLibrary getPreviousProjLib() {
            return previousProjLib;
        }
    }


}
