/*
 * Shows and edits one suffix list per library in a Swing table, where column 1 holds a row's
 * SuffixDataClass and column 2 its ProjectLibrary. Delete, paste and dialog edits all replace a
 * row's whole suffix Vector rather than adding to it. Each such edit stores a SuffixUndo snapshot
 * of the old and new lists on the panel's redo/undo store, fires a LibraryChangedEvent and
 * refreshes the model. Undo and redo requests come back through undoRedoEventOccurred, which
 * dispatches on the stored type string and finds the affected rows by library equality. The key,
 * mouse and dialog handlers share mutable fields such as the edit row and column, the pending
 * single-row snapshot and the editing flag, so one handler must set iEditRow before another reads
 * it.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineRenderer;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditSuffixDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.SubstitutionSuffixPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.SuffixTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class SuffixTable extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {

    /**
     * Panel that supplies the redo/undo store, sound helper, delimiter, selected library and event
     * dispatch; every edit path goes through it.
     */
    private MainTextMiningPanel mainTextMiningPanel;

    /**
     * The popup menu is a field initializer, so it already exists when init wires its items.
     * Registration comes last, after the listeners are in place.
     */
    public SuffixTable(MainTextMiningPanel mainTextMiningPanel) {
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        // setCellSelectionEnabled(true) sets both row and column selection on in JTable, so it
        // decides the final selection mode over the two calls before it.
        setCellSelectionEnabled(true);
        // Columns are read by view index (1 for suffixes, 2 for the library) throughout, so
        // letting the user drag columns would make those getValueAt casts read the wrong cells.
        getTableHeader().setReorderingAllowed(false);

        this.mainTextMiningPanel = mainTextMiningPanel;
        init();
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
    }

    /**
     * Routes focus, key, mouse and popup-menu events to the handler methods below. Only these
     * anonymous adapters call the private form* handlers.
     */
    private void init() {
        addFocusListener(new FocusAdapter() {

            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }

            @Override
            public void focusLost(FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        addKeyListener(new KeyAdapter() {

            @Override
            public void keyPressed(KeyEvent evt) {
                // Fed from keyPressed rather than keyTyped, so getKeyCode carries real codes such
                // as VK_F2 and VK_X for the handler.
                formKeyTyped(evt);
            }
        });
        addMouseListener(new MouseAdapter() {

            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }

            @Override
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });
        tablePopUpMenu.addCutItemActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                cutActionPerformed(evt);
            }
        });
        tablePopUpMenu.addCopyItemActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                copyActionPerformed(evt);
            }
        });
        tablePopUpMenu.addPasteItemActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                pasteActionPerformed(evt);
            }
        });
        tablePopUpMenu.addDeleteItemActionListener(new ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                deleteActionPerformed(evt);
            }
        });
    }

    /**
     * Empties the suffix list of every selected row and records all of them as one "delete"
     * record, so a single undo restores them together. For example, with rows 0 and 3 selected,
     * the record holds two SuffixUndo entries, and undo puts both lists back.
     */
    public void deleteActionPerformed(ActionEvent evt) {
        int[] iSelectedRows = getSelectedRows();
        SuffixDataClass[] suffixDataRows = new SuffixDataClass[ iSelectedRows.length ];
        SuffixUndo[] suffixUndo = new SuffixUndo[ iSelectedRows.length ];
        for( int i = 0; i < iSelectedRows.length; ++i ) {
            SuffixDataClass sdc = (SuffixDataClass) getValueAt( iSelectedRows[ i ], 1 );
            suffixUndo[ i ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
            // A fresh Vector is installed instead of clearing the old one, so the list kept as
            // previousSuffix in the snapshot keeps its contents.
            sdc.setSuffixes( new Vector<ProjSuffix>() );
            suffixUndo[ i ].setNewSuffix(sdc.getSuffixes());
            // One library-changed event is fired per row, so listeners hear about each affected
            // library separately.
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary) getValueAt(iSelectedRows[ i ], 2)));
        }
        // The "delete" type routes a later undo to addUndoDataToTable and a redo to
        // deleteRowFromJtable.
        mainTextMiningPanel.getRedoUndo().putUndo( this, "delete", suffixUndo );
        mainTextMiningPanel.setMenuUndoButton( true );
        // playSound is false during a cut, so only the cut sound is heard and not the delete sound
        // as well.
        if( playSound )
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        ((SuffixTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Copy runs first so the clipboard is filled from the rows before delete swaps their lists for
     * empty ones. The single delete record also makes the cut undoable as one step.
     */
    public void cutActionPerformed(ActionEvent evt) {
        playSound = false;
        copyActionPerformed(evt);
        deleteActionPerformed(evt);
        mainTextMiningPanel.getSoundHelper().playCutSound();
        // Resets the flag to true unconditionally, not to whatever it was before the cut.
        playSound = true;
    }

    /**
     * Puts the selected rows' SuffixDataClass objects on the system clipboard as a
     * TransferableSuffix. With no selection, the clipboard is left untouched. A null owner means
     * no notification when the contents are replaced.
     */
    public void copyActionPerformed(ActionEvent evt) {
        int[] rowsToCopy = getSelectedRows();
        if (rowsToCopy.length == 0) {
            return;
        }

        SuffixTableModel tableModel = (SuffixTableModel) getModel();
        SuffixDataClass[] dataClass = new SuffixDataClass[ rowsToCopy.length ];
        for (int i = 0; i < rowsToCopy.length; i++) {
            dataClass[ i ] = tableModel.getSuffixData(rowsToCopy[ i ]);
        }
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new TransferableSuffix(dataClass), null);
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }

    /**
     * Pastes into the anchor row only (getSelectedRow), whatever the other selected rows are. The
     * flavors are tried in order: terms, excludes, suffixes, then plain text, and the first
     * supported one wins. Each helper replaces the row's list rather than adding to it.
     */
    public void pasteActionPerformed(ActionEvent evt) {
        int iRow = getSelectedRow();
        int iCol = getSelectedColumn();
        // With nothing selected, there is no row to paste into, so the method returns before
        // reading the clipboard.
        if (iRow < 0) {
            return;
        }
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        try {
            if (contents.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) {
                TermTableRow[] ttr = (TermTableRow[]) contents.getTransferData(TransferableTerm.TERM_FLAVOR);
                addDataFlavorTerm(ttr, iRow, iCol);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (contents.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
                ExcludeDataClass[] ttr = (ExcludeDataClass[]) contents.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
                addDataFlavorExclude(ttr, iRow, iCol);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (contents.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
                SuffixDataClass[] sdc = (SuffixDataClass[]) contents.getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
                addDataFlavorSuffix(sdc, iRow, iCol);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) &&
                    contents.getTransferData(DataFlavor.stringFlavor) instanceof String) {
                String theData = (String) contents.getTransferData(DataFlavor.stringFlavor);
                addDataFlavorText(theData, iRow, iCol);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            }
            // Runs after the if-chain even when no flavor matched, so listeners and the model are
            // refreshed on every paste attempt.
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, (ProjectLibrary) getValueAt(iRow, 2)));
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        } catch (UnsupportedFlavorException ex) {
            // getTransferData throws before any helper runs, so on these failures the row is
            // unchanged and the error is logged only at debug level.
            LogManager.getLogger(getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(getClass().getName()).debug("", ex);
        }
    }

    /**
     * Target of undo for "add" records and redo for "delete" records. It only plays the delete
     * sound when sounds are on.
     */
    public void deleteRowFromJtable(String whichVector, Object[] dataClass) {
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
    }

    /**
     * Undoes a "delete": every row whose library equals a record's previous library gets that
     * record's previous list back. The record is then pushed as "add", so a redo reaches
     * addRedoDataToTable. Arrays of any other element type are ignored.
     */
    public void addUndoDataToTable(Object[] dataClass) {
        if (dataClass instanceof SuffixUndo[]) {
            SuffixUndo[] suffixUndo = (SuffixUndo[]) dataClass;
            for( int i = 0; i < suffixUndo.length; ++i ) {
                for( int j = 0; j < getRowCount(); ++j ) {
                    // Matching uses ProjectLibrary.equals over all rows, so each row belonging to
                    // that library is restored, not only the row first edited.
                    if( suffixUndo[ i ].getPreviousLibrary().equals( (ProjectLibrary) getValueAt(j, 2) ) ) {
                        SuffixDataClass newSuffixDataClass = (SuffixDataClass) getValueAt(j, 1);
                        newSuffixDataClass.setSuffixes( suffixUndo[ i ].getPreviousSuffix() );
                        mainTextMiningPanel.fireLibraryChangedEvent( new LibraryChangedEvent( this, (ProjectLibrary) getValueAt(j, 2) ) );
                    }
                }
            }
            mainTextMiningPanel.getRedoUndo().putRedo( this, "add", suffixUndo );
            mainTextMiningPanel.setMenuRedoButton( true );
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    }

    /**
     * Handles both directions of a "change" record. "undo" reinstates the old list and any other
     * value reinstates the new one, and the record is then pushed onto the opposite stack with the
     * same type. For example, a paste that turns [ing] into [ed, s] is undone to [ing] and queued
     * for redo; redoing it sets [ed, s] and queues it for undo again.
     */
    public void undoChange(String whichUndo, Object[] dataClass) {
        if (dataClass instanceof SuffixUndo[]) {
            SuffixUndo[] suffixUndo = (SuffixUndo[]) dataClass;
            for( int i = 0; i < suffixUndo.length; ++i ) {
                for( int j = 0; j < getRowCount(); ++j ) {
                    if( suffixUndo[ i ].getPreviousLibrary().equals( (ProjectLibrary) getValueAt(j, 2) ) ) {
                        SuffixDataClass newSuffixDataClass = (SuffixDataClass) getValueAt(j, 1);
                        if( whichUndo.equals("undo") ) {
                            newSuffixDataClass.setSuffixes( suffixUndo[ i ].getPreviousSuffix() );
                        } else {
                            newSuffixDataClass.setSuffixes( suffixUndo[ i ].getSuffix() );
                        }
                        mainTextMiningPanel.fireLibraryChangedEvent( new LibraryChangedEvent( this, (ProjectLibrary) getValueAt(j, 2) ) );
                    }
                }
            }
            if( whichUndo.equals("redo") ) {
                mainTextMiningPanel.getRedoUndo().putUndo( this, "change", suffixUndo );
                mainTextMiningPanel.setMenuUndoButton( true );
            } else {
                mainTextMiningPanel.getRedoUndo().putRedo( this, "change", suffixUndo );
                mainTextMiningPanel.setMenuRedoButton( true );
            }
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    }

    /**
     * Redoes a delete that was undone: it reapplies each record's new list, which is empty for
     * deletions, and pushes the record back as "delete". That closes the cycle delete → undo
     * (addUndoDataToTable) → redo (here) → undo again.
     */
    public void addRedoDataToTable(Object[] dataClass) {
        if (dataClass instanceof SuffixUndo[]) {
            SuffixUndo[] suffixUndo = (SuffixUndo[]) dataClass;
            for( int i = 0; i < suffixUndo.length; ++i ) {
                for( int j = 0; j < getRowCount(); ++j ) {
                    if( suffixUndo[ i ].getPreviousLibrary().equals( (ProjectLibrary) getValueAt(j, 2) ) ) {
                        SuffixDataClass newSuffixDataClass = (SuffixDataClass) getValueAt(j, 1);
                        newSuffixDataClass.setSuffixes( suffixUndo[ i ].getSuffix() );
                        mainTextMiningPanel.fireLibraryChangedEvent( new LibraryChangedEvent( this, (ProjectLibrary) getValueAt(j, 2) ) );
                    }
                }
            }
            mainTextMiningPanel.getRedoUndo().putUndo( this, "delete", suffixUndo );
            mainTextMiningPanel.setMenuUndoButton( true );
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
    }

    /**
     * Pastes in this table are recorded as "change", so they reach undoChange and not this method.
     */
    public void undoPasteOrDrag(String whichUndoVector, Object[] vUndo) {
    }

    /**
     * Dispatches on the record's type string. A type outside the four handled here is ignored.
     */
    public void undo(RedoUndoData undo) {
        if (undo.getType().equals("add")) {
            deleteRowFromJtable("redo", (Object[]) undo.getData());
        } else if (undo.getType().equals("delete")) {
            addUndoDataToTable((Object[]) undo.getData());
        } else if (undo.getType().equals("change")) {
            undoChange("undo", (Object[]) undo.getData());
        } else if (undo.getType().equals("paste") || undo.getType().equals("drag")) {
            undoPasteOrDrag("redo", (Object[]) undo.getData());
        }
    }

    public void redo(RedoUndoData redo) {
        if (redo.getType().equals("add")) {
            addRedoDataToTable((Object[]) redo.getData());
        } else if (redo.getType().equals("delete")) {
            deleteRowFromJtable("undo", (Object[]) redo.getData());
        } else if (redo.getType().equals("change")) {
            undoChange("redo", (Object[]) redo.getData());
        } else if (redo.getType().equals("paste") || redo.getType().equals("drag")) {
            undoPasteOrDrag("undo", (Object[]) redo.getData());
        }
    }

    /**
     * Pasting copied suffix rows flattens all of their suffixes into one new list and rebuilds
     * each entry as a ProjSuffix tied to the target row's library. For example, copied rows [ing]
     * and [ed, s] give the target [ing, ed, s]. Duplicates are kept.
     */
    private void addDataFlavorSuffix(SuffixDataClass[] sdcNew, int iRow, int iCol) {
        Vector<ProjSuffix> suffix = new Vector<ProjSuffix>();
        // The snapshot goes into the shared field as well as onto the undo stack, which lets a
        // later Escape in the suffix column put back the list from before this paste.
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        for (int i = 0; i < sdcNew.length; i++) {
            Vector sdcSuffixes = sdcNew[ i ].getSuffixes();
            for (int j = 0; j < sdcSuffixes.size(); j++) {
                ProjSuffix projSuffix = (ProjSuffix) sdcSuffixes.get(j);
                String name = projSuffix.getSuffixName();
                suffix.add(new ProjSuffix(sdc.getLibrary(), name));
            }
        }
        sdc.setSuffixes(suffix);
        oneSuffixUndo[ 0 ].setNewSuffix(suffix);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Each copied term row adds its term text as one suffix, in clipboard order.
     */
    private void addDataFlavorTerm(TermTableRow[] ttr, int iRow, int iCol) {
        Vector<ProjSuffix> suffix = new Vector<ProjSuffix>();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        for (int i = 0; i < ttr.length; i++) {
            String name = ttr[ i ].getTerm().getTerm();
            suffix.add(new ProjSuffix(sdc.getLibrary(), name));
        }
        sdc.setSuffixes(suffix);
        oneSuffixUndo[ 0 ].setNewSuffix(suffix);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Splits the text on every character of the panel's delimiter and on newlines. StringTokenizer
     * drops empty tokens but keeps spaces. With delimiter ",", "ing,,ed\ns" gives [ing, ed, s],
     * while "ing, ed" gives [ing, " ed"]. Empty text replaces the row with an empty list.
     */
    private void addDataFlavorText(String ttr, int iRow, int iCol) {
        Vector<ProjSuffix> suffix = new Vector<ProjSuffix>();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        StringTokenizer token = new StringTokenizer(ttr, mainTextMiningPanel.getDelimiter() + "\n");
        while (token.hasMoreTokens()) {
            String name = token.nextToken();
            suffix.add(new ProjSuffix(sdc.getLibrary(), name));
        }
        sdc.setSuffixes(suffix);
        oneSuffixUndo[ 0 ].setNewSuffix(suffix);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Exclude entries of type ProjExcludeType contribute their type name. Any other entry is cast
     * to ProjExcludeTerm and contributes its term text.
     */
    private void addDataFlavorExclude(ExcludeDataClass[] ttr, int iRow, int iCol) {
        Vector<ProjSuffix> suffix = new Vector<ProjSuffix>();
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        for (int i = 0; i < ttr.length; i++) {
            if (ttr[ i ].getExclude() instanceof ProjExcludeType) {
                String name = ((ProjExcludeType) ttr[ i ].getExclude()).getType().getTypeName();
                suffix.add(new ProjSuffix(sdc.getLibrary(), name));
            } else {
                String name = ((ProjExcludeTerm) ttr[ i ].getExclude()).getTerm();
                suffix.add(new ProjSuffix(sdc.getLibrary(), name));
            }
        }
        sdc.setSuffixes(suffix);
        oneSuffixUndo[ 0 ].setNewSuffix(suffix);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Saves the selected rows before clearing, so the right-click handler still sees the earlier
     * selection.
     */
    public void clearSelections() {
        selections = getSelectedRows();
        clearSelection();
    }

    /**
     * Selects the suffix cell of the first row.
     */
    public void setSelection() {
        changeSelection(0, 1, false, false);
    }

    /**
     * On a real focus gain, the handler asks the panel to clear the other tables' selections and
     * records this table as the last focused component. It then walks up the parent chain to the
     * first JScrollPane and gives it a 2-pixel black border as the focus mark. When the temporary
     * flag is set, the flag is cleared and nothing else happens.
     */
    private void formFocusGained(FocusEvent evt) {

        if ( fFocusIsTemporary ) {
            fFocusIsTemporary = false;
            return;
        }

        mainTextMiningPanel.clearSelectionFromTables(this);
        mainTextMiningPanel.setLastFocusComponent(this);

        Component lastComp = this;
        Component comp;
        while (true) {
            comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                p.setBorder(new LineBorder(new Color(0, 0, 0), 2));
                break;
            }
            if (comp == null) {
                break;
            }
            lastComp = comp;
        }

        if (bStartEditing) {
            return;
        }
    }

    /**
     * Focus passing to a text field, check box or combo box whose parent is this table counts as
     * in-cell editing, so no state changes. Otherwise the handler saves the selection and the last
     * cell, dims the border and stops any running cell editor.
     */
    private void formFocusLost(FocusEvent evt) {

        if ( fFocusIsTemporary ) {
            return;
        }

        Component c = evt.getOppositeComponent();
        if (c != null && (c instanceof JTextField ||
                c instanceof JCheckBox ||
                c instanceof JComboBox)) {
            if (c.getParent() instanceof SuffixTable) {
                return;
            }
        }
        selections = getSelectedRows();

        Component lastComp = this;
        Component comp;
        while (true) {
            comp = lastComp.getParent();
            if (comp instanceof JScrollPane) {
                JScrollPane p = (JScrollPane) comp;
                // The border keeps its 2-pixel width but takes the scroll pane's background
                // colour, so the focus mark disappears without the layout shifting.
                p.setBorder(new LineBorder(p.getBackground(), 2));
                break;
            }
            if (comp == null) {
                break;
            }
            lastComp = comp;
        }

        iLastRow = getSelectedRow();
        iLastColumn = getSelectedColumn();
        if (bStartEditing) {
            if (isEditing()) {
                int iEditRow = getEditingRow();
                int iEditCol = getEditingColumn();
                TableCellEditor ed = getCellEditor(iEditRow, iEditCol);
                ed.stopCellEditing();
            }
        }
        repaint();
    }

    /**
     * Handles Shift+F10 for the popup, Ctrl+X/V/C, F2, Escape, and printable keys that start an
     * edit. The edit target is the cell being edited, or failing that the selected cell.
     */
    private void formKeyTyped(KeyEvent evt) {
        int iKeyCode = evt.getKeyCode();
        int iChar = (int) evt.getKeyChar();
        if (evt.isShiftDown() && iKeyCode == KeyEvent.VK_F10) {
            evt.consume();
            // A null event tells popupControl to place the menu with TableUtilities instead of at
            // a mouse point.
            popupControl(null);
            return;
        }
        iTotalRows = getRowCount();
        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();
        // Fall back to the selected cell when no cell is being edited
        if (iEditRow == -1) {
            iEditRow = getSelectedRow();
        }
        if (iEditCol == -1) {
            iEditCol = getSelectedColumn();
        }
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
            cutActionPerformed(null);
            evt.consume();
        } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
            pasteActionPerformed(null);
            evt.consume();
        } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
            copyActionPerformed(null);
            evt.consume();
        } else if (iKeyCode == KeyEvent.VK_F2) {
            // F2 opens the dialog only in the suffix column, and with removeText false the current
            // list stays in it.
            if (iEditCol == 1) {
                evt.consume();
                startEdit(evt.getKeyChar(), false);
                return;
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            // Escape puts back the list that was saved when the last edit or paste started. It
            // only does so once such a snapshot exists for this row's library.
            if (iEditCol == 1 && oneSuffixUndo != null
                    && oneSuffixUndo[ 0 ].getPreviousLibrary().equals( getValueAt(iEditRow, 2) )) {
                // The snapshot's previous list is written back both to the data object and through
                // the model's setValueAt.
                evt.consume();
                SuffixDataClass sdc = (SuffixDataClass) getValueAt(iEditRow, 1);
                sdc.setSuffixes( oneSuffixUndo[ 0 ].getPreviousSuffix() );
                setValueAt( oneSuffixUndo[ 0 ].getPreviousSuffix(), iEditRow, iEditCol );
            }
            // The editing flags are cleared on every Escape, even when there was no snapshot to
            // restore.
            bStartEditing = false;
            bRowBeingEdited = false;
            return;
        }
        // Only printable ASCII 32–126, or F2, goes past this point. For example, 'a' (97)
        // continues, while Enter (10) returns here.
        if( evt.getKeyCode() != KeyEvent.VK_F2 && (iChar < 32 || iChar > 126) ) {
            return;
        }
        // The first printable key sets bStartEditing and, in the suffix column, opens the dialog
        // with that key replacing the text. While the flag stays true, later keys do not open a
        // second dialog.
        if (iEditRow >= 0 && iEditCol >= 0) {
            if (!bStartEditing) {
                bStartEditing = true;
                if (iEditCol == 1) {
                    startEdit(evt.getKeyChar(), true);
                }
            }
        }
    }

    /**
     * Snapshots the row at iEditRow before the dialog opens. The new list starts as the same
     * Vector until editSuffix records the edited one.
     */
    private void startEdit(char x, boolean removeText) {
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iEditRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        oneSuffixUndo[ 0 ].setNewSuffix(sdc.getSuffixes());
        editSuffix( x, removeText );
    }

    /**
     * Opens a modal dialog for the row's suffix data, so setVisible blocks until the dialog
     * closes. Only a dialog value of 0 is applied: the row's list is then read back from the
     * model, recorded in the snapshot, pushed as a "change" undo, written through setValueAt and
     * announced with a library-changed event.
     */
    private void editSuffix( char cChar, boolean newText  ) {

        bStartEditing = true;

        char[] c = new char[1];
        c[ 0 ] = cChar;

        EditSuffixDialog theDialog =
                new EditSuffixDialog( Utils.getFrame(this), true,
                ((SuffixTableModel) getModel()).getSuffixData(iEditRow), newText,
                new String( c ), this, mainTextMiningPanel);
        Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
        Point p2 = getLocationOnScreen();
        Rectangle r0 = getCellRect(iEditRow, 0, false);
        // The dialog's left edge is the table's left screen edge plus the width of column 0, and
        // its vertical position comes from centring it on the screen.
        p2.x = p2.x + r0.width;
        theDialog.setLocation(p2.x, p.y);
        Rectangle r = getCellRect(iEditRow, iEditCol, false);
        // The dialog is as wide as the edited cell and 200 pixels tall.
        theDialog.setSize( r.width, 200 );
        theDialog.setVisible(true);
        bRowBeingEdited = false;
        if( theDialog.getValue() == 0 ) {
            theDialog.getCellEditorValue();
            // If no row index was kept, the current selection is used to find the row to apply the
            // result to.
            if (iEditRow < 0) {
                iEditRow = getSelectedRow();
            }
            SuffixDataClass newValue = ((SuffixTableModel) getModel()).getSuffixData( iEditRow );
            oneSuffixUndo[ 0 ].setNewSuffix( newValue.getSuffixes() );
            setSuffixUndo( newValue.getSuffixes() );
            setValueAt( newValue.getSuffixes(), iEditRow, 1 );
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, newValue.getLibrary()));
            changeSelection(iEditRow, iEditCol, false, false);
            ((SuffixTableModel) getModel()).fireTableDataChanged();
        }
        // Cleared whatever the dialog outcome, so the next printable key can open the editor
        // again.
        bStartEditing = false;
    }

    /**
     * Snapshots the row at iEditRow and gives it a fresh empty list. It depends on iEditRow being
     * set, and the edit is recorded on the undo stack only when setSuffixUndo is called
     * afterwards.
     */
    public void startSuffixUndo() {
        oneSuffixUndo = new SuffixUndo[1];
        SuffixDataClass sdc = (SuffixDataClass) getValueAt(iEditRow, 1);
        oneSuffixUndo[ 0 ] = new SuffixUndo(sdc.getSuffixes(), sdc.getLibrary());
        sdc.setSuffixes( new Vector<ProjSuffix>() );
        oneSuffixUndo[ 0 ].setNewSuffix(sdc.getSuffixes());
    }

    /**
     * Needs oneSuffixUndo to have been created by a paste, startEdit or startSuffixUndo first. It
     * stores the final list and pushes the snapshot as a "change".
     */
    public void setSuffixUndo(Vector suffixes) {
        oneSuffixUndo[ 0 ].setNewSuffix(suffixes);
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", oneSuffixUndo);
        mainTextMiningPanel.setMenuUndoButton(true);
    }

    /**
     * Returns true when any clipboard flavor has one of the human-presentable names "term",
     * "Synonym", "Exclude" or "Suffix". Plain text is not in that list, so a string on the
     * clipboard leaves the popup's Paste disabled even though Ctrl+V pastes it.
     */
    public boolean isClipBoardData() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        DataFlavor[] flavors = contents.getTransferDataFlavors();

        for (int i = 0; i < flavors.length; i++) {
            if (contents.isDataFlavorSupported(flavors[ i ])) {
                if (flavors[ i ].getHumanPresentableName().equals("term")) {
                    return true;
                } else if (flavors[ i ].getHumanPresentableName().equals("Synonym")) {
                    return true;
                } else if (flavors[ i ].getHumanPresentableName().equals("Exclude")) {
                    return true;
                } else if (flavors[ i ].getHumanPresentableName().equals("Suffix")) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The panel field is assigned only after JTable's constructor has run, so the null check
     * covers calls made before that. The panel uses the selected-row count to enable its menus,
     * and super keeps JTable's own repaint handling.
     */
    @Override
    public void valueChanged(ListSelectionEvent e) {
        iTotalRows = getRowCount();
        if (mainTextMiningPanel != null) {
            mainTextMiningPanel.setMenu(this, getSelectedRowCount());
        }
        super.valueChanged(e);
    }

    /**
     * Records the selection and clicked column at press time for the release handler to use.
     */
    private void formMousePressed(MouseEvent evt) {
        selections = getSelectedRows();
        iEditCol = columnAtPoint(evt.getPoint());
    }

    /**
     * On a right-click, a row inside a multi-row selection keeps that selection; any other row
     * becomes the only selection. For example, with rows 2–4 selected, right-clicking row 3 keeps
     * all three, while right-clicking row 7 selects just row 7. A double-click on a suffix cell
     * opens the editor without clearing its text.
     */
    private void formMouseReleased(MouseEvent evt) {
        boolean partOfCurrentSelections = false;
        int iButton = evt.getButton();
        if (iButton == MouseEvent.BUTTON3) {
            int iRow = rowAtPoint(evt.getPoint());
            if (selections.length > 1) {
                for (int i = 0; i < selections.length; i++) {
                    if (iRow == selections[ i ]) {
                        partOfCurrentSelections = true;
                    }
                }
            }
            if (!partOfCurrentSelections) {
                changeSelection(iRow, iEditCol, false, false);
            }
            popupControl(evt);
        }
        if (evt.getClickCount() == 2) {
            iTotalRows = getRowCount();
            iEditCol = getEditingColumn();
            iEditRow = getEditingRow();
            // Fall back to the selected cell when no cell is being edited
            if (iEditRow == -1) {
                iEditRow = getSelectedRow();
            }
            if (iEditCol == -1) {
                iEditCol = getSelectedColumn();
            }
            if (iEditCol == -1 || iEditRow == -1) {
                return;
            }
            // Only the suffix column opens the editor
            if (iEditCol == 1) {
                startEdit('x', false);
            }
        }
    }

    private void sortByCreatedActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                "Sorting suffixes by Created is not implemented yet.",
                Translator.translate("Warning"),
                JOptionPane.ERROR_MESSAGE);
    }

    private void sortByNameActionPerformed(ActionEvent evt) {
        JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
                "Sorting suffixes by Name is not implemented yet.",
                Translator.translate("Warning"),
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * With no rows selected, every menu item is off. With one row, Cut, Copy and Delete are on and
     * Paste follows the clipboard check. With several rows, Paste is off because a paste fills a
     * single row.
     */
    private void popupControl(MouseEvent evt) {
        int iNumRowsSelected = getSelectedRowCount();
        if (iNumRowsSelected == 0) {
            tablePopUpMenu.setCutEnabled(false);
            tablePopUpMenu.setCopyEnabled(false);
            tablePopUpMenu.setDeleteEnabled(false);
            tablePopUpMenu.setPasteEnabled(false);
        } else if (iNumRowsSelected == 1) {
            tablePopUpMenu.setCutEnabled(true);
            tablePopUpMenu.setCopyEnabled(true);
            tablePopUpMenu.setDeleteEnabled(true);
            if (isClipBoardData()) {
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
        if (evt == null) {
            Point p = TableUtilities.getPopupDisplayLocation(this);
            tablePopUpMenu.show(this, p.x, p.y);
        } else {
            tablePopUpMenu.show(this, evt.getX(), evt.getY());
        }
    }

    /**
     * SuffixTableColumnModel is constructed for its work on the existing column model, and its
     * result is not kept. The suffix column is then fixed at 50 pixels by setting equal minimum,
     * maximum and preferred widths.
     */
    public void initDataModel() {
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
        assert( mainTextMiningPanel != null);
        new SuffixTableColumnModel(tcm, this, mainTextMiningPanel);
        int width = 50;
        TableColumn col = getColumnModel().getColumn(1);
        col.setMinWidth(width);
        col.setMaxWidth(width);
        col.setPreferredWidth(width);
    }

    /**
     * The direction flips after each call, and the default is true, so the first sort is
     * descending and the second ascending.
     */
    public void sortTable(int iSortColumn) {
        ((SuffixTableModel) getModel()).sortTable(iSortColumn, bDescending);
        if (bDescending) {
            bDescending = false;
        } else {
            bDescending = true;
        }
        resizeAndRepaint();
    }

    public void resizeRepaint() {
        resizeAndRepaint();
    }

    /**
     * The row, column and layout arguments are ignored; any layout change from a multiline painter
     * lays out the whole table again.
     */
    public void notifyLayoutChange(int row, int column, MultilineCellPainter.MultilineLayout layout) {
        doLayout();
    }

    /**
     * Strips every listener from the model except this table, then lets the panel attach its own
     * listener. The removal comes first so the panel's new listener survives. The column model is
     * then rebuilt for the new model.
     */
    public void setCellEditor(SuffixTableModel dataModel) {
        TableModelListener[] tml = dataModel.getTableModelListeners();
        for (int i = 0; i < tml.length; i++) {
            if (tml[i] != this) {
                dataModel.removeTableModelListener(tml[i]);
            }
        }
        mainTextMiningPanel.setSuffixTableModelListener(dataModel);
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
        new SuffixTableColumnModel(tcm, this, mainTextMiningPanel);
        doLayout();
    }

    /**
     * Same flag that blocks keystrokes from opening a second editor, so setting it true from
     * outside suppresses key-started edits.
     */
    public void setStartEditing(boolean b) {
        bStartEditing = b;
    }

    public boolean getStartEditing() {
        return bStartEditing;
    }

    public int getEditColumn() {
        return iEditCol;
    }

    public int getEditRow() {
        return iEditRow;
    }

    /**
     * Row count cached at the last key press, selection change or double-click, not a live value.
     */
    public int getTotalRows() {
        return iTotalRows;
    }

    /**
     * Relays out the table before the model tells its listeners to reload.
     */
    public void fireTableChanged() {
        resizeAndRepaint();
        ((SuffixTableModel) getModel()).fireTableDataChanged();
    }

    /**
     * Replaces the model's rows with the suffixes that DBUtils returns for the panel's selected
     * library and project.
     */
    public void reloadDataModelFromProjectLibrary() {
        ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
        ((SuffixTableModel) getModel()).setVector(DBUtils.getSelectedSuffix(library, mainTextMiningPanel.getProject()));
        fireTableChanged();
    }

    /**
     * A new project skips the refresh step after the model is installed.
     */
    public void addData(SuffixTableModel model, boolean isNewProject) {
        setModel(model);
        setCellEditor(model);
        if (!isNewProject) {
            fireTableChanged();
        }
    }

    /**
     * Returns the height reported by the last MultilineRenderer column, or the current row height
     * if that report is not positive. It returns 0 when no column uses that renderer.
     */
    private int getPreferredRowHeight(int rowIndex, int margin) {
        int h = 0;
        for (int c = 0; c < getColumnCount(); c++) {
            TableCellRenderer renderer = getCellRenderer(rowIndex, c);
            Component comp = prepareRenderer(renderer, rowIndex, c);
            if (comp instanceof MultilineRenderer) {
                int rowHeight = ((MultilineRenderer) comp).getMultilineHeight();
                if (rowHeight > 0) {
                    h = rowHeight;
                } else {
                    h = getRowHeight(rowIndex);
                }

            }
        }
        return h;
    }

    private void packRows(int margin) {
        if (getModel() != null) {
            packRows(0, getRowCount(), margin);
        }
    }

    /**
     * Walks every row, and only rows with a positive preferred height that differs from the
     * current one are resized, so unchanged rows trigger no relayout.
     */
    private void packRows(int start, int end, int margin) {
        for (int r = 0; r < getRowCount(); r++) {
            int h = getPreferredRowHeight(r, margin);
            if (h > 0) {
                if (getRowHeight(r) != h) {
                    setRowHeight(r, h);
                }
            }
        }
    }

    /**
     * Writes bStartEditing, the same flag as setStartEditing.
     */
    public void setRowBeingEdit(boolean b) {
        bStartEditing = b;
    }

    /**
     * Returns the same help topic wherever the point is.
     */
    public String getHelpInfo(Point point) {
        return HelpUtils.getHelpString( "textmining/tmwb/tmwb_library_suff_add.htm" );
    }

    /**
     * The undo/redo manager is shared, so only records whose component is this table are handled
     * here.
     */
    public void undoRedoEventOccurred(UndoRedoEvent evt) {
        if (evt.getUndoRedoData().getComponent().equals(this)) {
            if (evt.isUndo()) {
                undo(evt.getUndoRedoData());
            } else {
                redo(evt.getUndoRedoData());
            }
        }
    }

    /**
     * A selection made in a component other than a SuffixTable clears this table's selection and
     * saves the rows that were selected.
     */
    public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
        if (!(evt.getComponent() instanceof SuffixTable)) {
            clearSelections();
        }
    }
    
    /**
     * Either starts at row 0 or continues from the stored search row, and lets the model search
     * with the given options. A hit selects that row's suffix cell and sets the next start to the
     * row after it; for example, a hit on row 4 makes the next search begin at row 5. A miss
     * leaves the stored row unchanged.
     */
    public boolean findAndSelectText(String findText,
            boolean firstFind,
            boolean startRow0,
            boolean downFindIsPressed, 
            boolean matchCaseIsPressed,
            boolean matchAnyStringIsPressed) {

        int iRow = 0;
        if( startRow0 ) {
            iRow = 0;
        } else {
            iRow = lastSearchRow;
        }
        SuffixTableModel dataModel = (SuffixTableModel) getModel();
        int iRowColFound = dataModel.findText( findText, iRow, 
                firstFind, downFindIsPressed, matchCaseIsPressed, matchAnyStringIsPressed );
        if( iRowColFound >= 0 ) {
            changeSelection(iRowColFound, 1, false, false);
            lastSearchRow = iRowColFound + 1;
            return true;
        }
        return false;
    }
    
    /**
     * Direction of the next sort; sortTable flips it after each call.
     */
    boolean bDescending = true;
    /**
     * True from the first printable key or dialog open until the dialog closes or Escape is
     * pressed; while true, keys do not start another edit.
     */
    private boolean bStartEditing = false;
    /**
     * Cell targeted by the next edit, set by the key, mouse and double-click handlers and read by
     * startEdit, startSuffixUndo and editSuffix.
     */
    private int iEditCol = 0;
    private int iEditRow = 0;
    private int iTotalRows = 0;
    /**
     * Cell that was selected when focus last left the table.
     */
    private int iLastRow = 0;
    private int iLastColumn = 0;
    private Object previousValue = "";
    /**
     * Latest single-row snapshot from a paste or edit start, kept so Escape can restore its
     * previous list.
     */
    private SuffixUndo[] oneSuffixUndo;
    /**
     * Turned off during a cut so copy and delete stay silent.
     */
    private boolean playSound = true;
    /**
     * Row where the next continued search begins.
     */
    private int lastSearchRow = 0;
    private int lastSearchColumn = 0;
    private boolean bRowBeingEdited = false;
    /**
     * Rows selected at the last mouse press, focus loss or cleared selection, used by the
     * right-click handler.
     */
    private int[] selections = null;
    /**
     * When set, the next focus gain only clears it, and focus loss returns early.
     */
    private boolean fFocusIsTemporary = false;
    private SubstitutionSuffixPopupMenu tablePopUpMenu = new SubstitutionSuffixPopupMenu();
    
    /**
     * Column index holding each row's ProjectLibrary; the code above reads it with the literal 2.
     */
    public final static int LIBRARY_COLUMN = 2;
    
    /**
     * One row's undo record: the library it belonged to, with its list before and after an edit.
     * Only the Vector references are stored, so the delete and paste paths give the row a new
     * Vector instead of changing the old one, which keeps the stored previous list intact.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class SuffixUndo {

        private Vector previousSuffix;
        /**
         * Key by which undo and redo find rows again, compared with ProjectLibrary.equals.
         */
        private ProjectLibrary previousSuffixLibrary;
        private Vector suffix;
        private ProjectLibrary suffixLibrary;

        /**
         * The new list starts unset, and each SuffixUndo created in this class is given one with
         * setNewSuffix right after.
         */
        public SuffixUndo(Vector suffixes, ProjectLibrary library) {
            previousSuffix = suffixes;
            previousSuffixLibrary = library;
        }

        public void setNewSuffix(Vector suffixes) {
            suffix = suffixes;
        }

        public void setPreviousSuffix(Vector suffixes) {
            previousSuffix = suffixes;
        }

        public Vector getPreviousSuffix() {
            return previousSuffix;
        }

        public Vector getSuffix() {
            return suffix;
        }

        public ProjectLibrary getLibrary() {
            return suffixLibrary;
        }

        public ProjectLibrary getPreviousLibrary() {
            return previousSuffixLibrary;
        }
    }
}
