package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.ExcludeTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.ExcludeTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTerm;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableTreeNode;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.ExcludeTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;

/**
 * This table bean controls exclude lists and their attributes.
 */
@SuppressWarnings({"PMD.AvoidInstantiatingObjectsInLoops"})
@Copyright()
public final class JTableExcludeBean extends JTable implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {
    
    /**
     * The Exclude Checkbox Column
     */
    public static final int CHECKBOX_COLUMN = 1;
    
    /**
     * The Exclude column
     */
    public static final int EXCLUDE_COLUMN = 2;
    
    /**
     * The library column for English
     */
    public static final int LIBRARY_COLUMN = 3;
    
    /**
     * The library column for Japanese
     */
    public static final int JP_LIBRARY_COLUMN = 3;
    private boolean shouldSetAllCheckBoxes = true;
    private JMenuItem copy;
    private JMenuItem cut;
    private JMenuItem delete;
    private JMenuItem paste;
    public javax.swing.JPopupMenu tablePopUpMenu;
    private boolean bStartEditing = false;
    private boolean bDoingPopup = false;
    private int[] selections = null;
    private int iTotalRows = 0;
    private int iEditCol = 2;
    private int iEditRow = 0;
    public MainTextMiningPanel mainTextMiningPanel = null;
    boolean bDescending = true;
    private JTableExcludeBean thisTable;
    private int lastSearchRow = 0;
    private ProjType projType = null;
    private boolean isDragging = false;
    private boolean bRowBeingEdited = false;
    private String previousEditValue = "";
    private int keyEditStop;
    private ExcludeTransferHandler excludeTransferHandler;
    private ExcludeTableColumnModel excludeTableColumnModel;
    private boolean canNotEdit = true;
    private UndoExclude globalUndoExclude;
    private boolean playSound = true;
    private int currentSortColumn = EXCLUDE_COLUMN;
    private int sortDirection = 0;
    
    /**
     * The constructor for the JTableBean
     *
     * @param mainTextMiningPanel - the mainTextMiningPanel object
     */
    public JTableExcludeBean(final MainTextMiningPanel mainTextMiningPanel) {
        this.mainTextMiningPanel = mainTextMiningPanel;
        initComponents();
        setRowSelectionAllowed(false);
        setColumnSelectionAllowed(false);
        setCellSelectionEnabled(true);
        thisTable = this;
        mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
        mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
        setFont(mainTextMiningPanel.getMainFont());
        setRowHeightToFont();
    }
    
    private void setRowHeightToFont() {
        FontMetrics fm = getFontMetrics(getFont());
        // We need to take the grid line into account
        int fHeight = fm.getHeight();
        // The extra 2 pixels leave room for the grid line, so glyphs are not clipped. The height
        // is only ever raised, never lowered.
        if (fHeight > getRowHeight()) {
            setRowHeight(fHeight + 2);
        }
    }
    
    private void initComponents() {
        tablePopUpMenu = new javax.swing.JPopupMenu();
        cut = new javax.swing.JMenuItem();
        copy = new javax.swing.JMenuItem();
        paste = new javax.swing.JMenuItem();
        delete = new javax.swing.JMenuItem();
        
        cut.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_X, KeyEvent.CTRL_MASK));
        cut.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/cut.gif"))); // NOI18N
        cut.setMnemonic('t');
        cut.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cutActionPerformed();
            }
        });
        
        tablePopUpMenu.add(cut);
        
        copy.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_C, KeyEvent.CTRL_MASK));
        copy.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/copy.gif"))); // NOI18N
        copy.setMnemonic('y');
        copy.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                copyActionPerformed();
            }
        });
        
        tablePopUpMenu.add(copy);
        
        paste.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_V, KeyEvent.CTRL_MASK));
        paste.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/paste.gif"))); // NOI18N
        paste.setMnemonic('P');
        paste.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pasteActionPerformed();
            }
        });
        
        tablePopUpMenu.add(paste);
        
        delete.setAccelerator(javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        delete.setIcon(new javax.swing.ImageIcon(TheIcons.getResource("images/delete.gif"))); // NOI18N
        delete.setMnemonic('D');
        delete.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                deleteActionPerformed();
            }
        });
        
        tablePopUpMenu.add(delete);
        
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(final java.awt.event.FocusEvent evt) {
                formFocusGained();
            }
            
            @Override
            public void focusLost(final java.awt.event.FocusEvent evt) {
                formFocusLost(evt);
            }
        });
        
        addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyReleased(final KeyEvent evt) {
            }

            @Override
            public void keyPressed(final java.awt.event.KeyEvent evt) {
                formKeyTyped(evt); 
            }
        });
        
        addMouseMotionListener(
            new MouseMotionListener() {
                @Override
                public void mouseDragged(final MouseEvent evt) {
                    final int onmask = InputEvent.BUTTON1_DOWN_MASK; // left mouse button
                    
                    if ((evt.getModifiersEx() & onmask) == onmask) {
                        excludeTransferHandler.exportAsDrag(thisTable, evt, TransferHandler.COPY);
                    }
                }
                
                @Override
                public void mouseMoved(final MouseEvent evt) {
                }
            });
    }
    
    /**
     * The selections have changed
     * @param e - the event
     */
    @Override
    public void valueChanged(final javax.swing.event.ListSelectionEvent e) {
        lastSearchRow = getSelectedRow();
        
        // selecting a new cell deselects the cell being edited!
        // so make sure that the cell can't be in an edit state.
        canNotEdit = true;
        bRowBeingEdited = false;
        bStartEditing = false;
        
        if (mainTextMiningPanel != null) {
            setMenu();
            setHighlighting();
        }
        
        super.valueChanged(e);
    }
    
    private void setHighlighting() {
        int rowTemp = getSelectedRow();
        
        if (rowTemp >= 0) {
            // In the library column, row 0 is skipped because the blank row holds no real library.
            if ((getSelectedColumn() == EXCLUDE_COLUMN || (getSelectedColumn() == LIBRARY_COLUMN && rowTemp != 0))) {
                String theText = getValueAt(rowTemp, getSelectedColumn()).toString();
                if (theText.length() > 0) {
                    mainTextMiningPanel.setHighlightString(theText);
                    if (mainTextMiningPanel.getBooleanHighlight()) {
                        mainTextMiningPanel.repaint();
                    }
                }
            }
        }
    }
    
    private void setMenu() {
        // Row 0 (blank) and -1 (none selected) give the menu -1, which disables row actions.
        if (lastSearchRow != 0 && lastSearchRow != -1) {
            mainTextMiningPanel.setMenu(this, getSelectedRowCount());
        } else {
            mainTextMiningPanel.setMenu(this, -1);
        }
    }
    
    /**
     * sets whether the table is in a drag state
     * @param b - true or false
     */
    public void setDrag(final boolean b) {
        isDragging = b;
    }
    
    /**
     * This is called when the space bar is pressed
     * to make sure that all selected rows are
     * set the same way as the lead selection
     * @param b
     */
    public void setAllSelectedCheckBox(final boolean b) {
        // While this flag is false, getShouldSetAllCheckBoxes tells listeners that checkboxes are
        // being set as a group. The flag must be reset after the loop.
        shouldSetAllCheckBoxes = false;
        // Assumes selections was filled by an earlier mouse press or key event. If it is still
        // null, this loop throws.
        for (int i = 0; i < selections.length; i++) {
            setValueAt(new Boolean(b), selections[i], 1);
        }
        ((ExcludeTableModel) getModel()).fireTableDataChanged();
        for (int i = 0; i < selections.length; i++) {
            // Re-selects each row in column 2 after the data-changed event, because firing that
            // event clears the selection.
            changeSelection(selections[i], 2, true, false);
        }
        shouldSetAllCheckBoxes = true;
    }
    
    private void formMouseReleased(final java.awt.event.MouseEvent evt) {
        int totalRows = getRowCount();
        
        iTotalRows = getRowCount();
        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();
        
        if (iEditRow == -1) {
            iEditRow = getSelectedRow();
        }
        
        if (iEditCol == -1) {
            iEditCol = getSelectedColumn();
        }
        
        if (evt.isPopupTrigger()) {
            doPopup(evt);
            
        } else if (evt.getClickCount() == 2) {
            doDoubleClick(totalRows);
        } else if (iEditCol == LIBRARY_COLUMN && 0 != iEditRow) {
            ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
            globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
            globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
            
        } else if (iEditCol == CHECKBOX_COLUMN && 0 != iEditRow) {
            
        }
        
        
    }
    
    
    private void doDoubleClick(int totalRows) {
        bStartEditing = true;
        if (0 == iEditRow && iEditCol == EXCLUDE_COLUMN) {    // new entry row
            canNotEdit = false;
            autoFillColumns(iEditRow);
            bStartEditing = true;
        } else if (iEditCol == EXCLUDE_COLUMN && 0 != iEditRow) {
            canNotEdit = false;
            bRowBeingEdited = true;
            previousEditValue = (String) getValueAt(iEditRow, iEditCol);
            ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
            globalUndoExclude = new UndoExclude(edc, previousEditValue);
            globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
            
        }
        
    }
    
    
    private void doPopup(final java.awt.event.MouseEvent evt) {
        boolean partOfCurrentSelections = false;
        int iRow = rowAtPoint(evt.getPoint());
        
        // A right click inside a multi-row selection keeps that selection. A click anywhere else
        // moves the selection to the clicked row.
        if (selections.length > 1) {
            for (int i = 0; i < selections.length; i++) {
                
                if (iRow == selections[i]) {
                    partOfCurrentSelections = true;
                }
            }
        }
        
        if (!partOfCurrentSelections) {
            changeSelection(iRow, 2, false, false);
        }
        
        final int blankRow = 0;
        
        // The blank row never takes part in multi-row popup actions.
        if (getSelectedRowCount() > 1 && isRowSelected(blankRow)) {
            removeRowSelectionInterval(blankRow, blankRow);
        }
        
        bDoingPopup = true;
        popupControl(evt);
        
    }
    
    /** Autofills the columns of a row
     * @param iRow the row or record to be added
     */
    public void autoFillColumns(int iRow) {
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), iRow, LIBRARY_COLUMN);
        } else {
            setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), iRow, JP_LIBRARY_COLUMN);
        }
        
        repaint();
    }
    
    /**
     * This converts the selected Term exclude to a Type exclude
     */
    public void useAsTypeActionPerformed() {
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        int row = getSelectedRow();
        ExcludeDataClass excludeDataClass = tableModel.getRow(row);
        ProjExclude exclude = excludeDataClass.getExclude();
        
        if (exclude instanceof ProjExcludeTerm) {
            projType = DBUtils.isType(((ProjExcludeTerm) exclude).getTerm(), mainTextMiningPanel);
            ProjectLibrary projLibrary = projType.getLibrary();
            tableModel.removeRow(excludeDataClass);
            
            ProjExcludeType excludeType = new ProjExcludeType(projLibrary, projType, true);
            ExcludeDataClass excludeDataClass2 = new ExcludeDataClass(excludeType, row);
            
            tableModel.insertRow(row, excludeDataClass2);
        }
        
        tablePopUpMenu.setVisible(false);
        
    }

    /**
     * This converts the selected Type exclude to a regular Term exclude
     */
    public void useAsTermActionPerformed() {
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        int row = getSelectedRow();
        ExcludeDataClass excludeDataClass = tableModel.getRow(row);
        ProjExclude exclude = excludeDataClass.getExclude();
        
        if (exclude instanceof ProjExcludeType) {
            ProjExcludeType excludeType = (ProjExcludeType) exclude;
            tableModel.removeRow(excludeDataClass);
            
            ProjExcludeTerm excludeTerm = new ProjExcludeTerm(excludeType.getLibrary(), excludeType.getType().getTypeName(), true);
            ExcludeDataClass excludeDataClass2 = new ExcludeDataClass(excludeTerm, row);
            
            tableModel.insertRow(row, excludeDataClass2);
        }
        
        tablePopUpMenu.setVisible(false);
        
    }
    
    /**
     * Cut data and sets a copy to the clipBoard
     */
    public void cutActionPerformed() {
        // Cut suppresses the copy and delete sounds so that only the cut sound plays.
        playSound = false;
        copyActionPerformed();
        deleteActionPerformed();
        mainTextMiningPanel.getSoundHelper().playCutSound();
        playSound = true;
    }
    
    /**
     * Copies the selected exclude rows to the clipBoard
     */
    public void copyActionPerformed() {
        int[] selectedRows = getSelectedRows();
        ExcludeTableModel dataModel;
        ExcludeDataClass[] dataClass;
        
        if (selectedRows.length <= 0) {
            return;
        }
        
        dataModel = (ExcludeTableModel) getModel();
        dataClass = new ExcludeDataClass[selectedRows.length];
        
        for (int i = 0; i < selectedRows.length; i++) {
            dataClass[i] = dataModel.getRow(selectedRows[i]);
        }
        
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new TransferableExclude(dataClass), null);
        
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playCopySound();
        }
    }
    
    /** 
     * Checks to see if there is data in the clipboard that can be added to the exclude table
     *
     * @return - true if there is data in the clipboard
     */
    public boolean isClipBoardData() {
        
        // On the blank row, only the exclude column accepts a paste.
        if (getSelectedRow() == 0 && getSelectedColumn() != EXCLUDE_COLUMN) {
            return false;
        }
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        
        try {
            if (contents.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
                DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
                //check to see if the node contains a Type or a Term
                if (clipBoardNode.getUserObject() instanceof TypeNodeData) {
                    return true;
                } else {
                    return false;
                }
                
            } else if (contents.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) { //clipboard contains TermTableRow objects
                return true;
                
            } else if (contents.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) { // - clipboard contains SynonymDataClass objects
                return true;
                
            } else if (contents.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) { // - clipboard contains SuffixDataClass objects
                return true;
                
            } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) &&
                (contents.getTransferData(DataFlavor.stringFlavor) instanceof String)) {
                return true; // - clipboard contains a String.
            }
            
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
        
        return false;
    }
    
    /**
     * Adds data that is in the clipboard to the exclude table
     */
    public void pasteActionPerformed() {
        int iRow = getSelectedRow();
        String sPath;
        
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        Transferable contents = clipboard.getContents(null);
        
        try {
            if (contents.isDataFlavorSupported(TransferableTreeNode.TREE_PATH_FLAVOR)) {
                sPath = (String) (contents.getTransferData(TransferableTreeNode.TREE_PATH_FLAVOR));
                String[] split = sPath.split(",");
                // Tree-path clipboard text has the form "<first>,<second>". The parts are passed
                // to getTypeNode in reverse order.
                final DefaultMutableTreeNode node = TreeUtilities.getTypeNode(split[1], split[0], mainTextMiningPanel);
                addData(((NodeData) node.getUserObject()).getName(), iRow, DBUtils.getProjectLibraryFromNode(node), true, "paste");
                mainTextMiningPanel.getSoundHelper().playPasteSound();
                
            } else if (contents.isDataFlavorSupported(TransferableTerm.TERM_FLAVOR)) { //clipboard contains TermTableRow objects
                TermTableRow[] theData = (TermTableRow[]) (contents.getTransferData(TransferableTerm.TERM_FLAVOR));
                addRowsOfTermData(theData, iRow);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
                
            } else if (contents.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) { // - clipboard contains SynonymDataClass objects
                SynonymDataClass[] theData = (SynonymDataClass[])(contents.getTransferData(TransferableSynonym.SYNONYM_FLAVOR));
                addRowsOfSynonymData(theData, iRow);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
                
            } else if (contents.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) { // - clipboard contains SuffixDataClass objects
                SuffixDataClass[] theData = (SuffixDataClass[])(contents.getTransferData(TransferableSuffix.SUFFIX_FLAVOR));
                addRowsOfSuffixData(theData, iRow);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
                
            } else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor) &&
                    (contents.getTransferData(DataFlavor.stringFlavor) instanceof String)) { // - clipboard contains a String.
                String theData = (String) (contents.getTransferData(DataFlavor.stringFlavor));
                addRowsOfTextData(theData, iRow);
                mainTextMiningPanel.getSoundHelper().playPasteSound();
            }
            
        } catch (UnsupportedFlavorException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        } catch (IOException ex) {
            LogManager.getLogger(this.getClass().getName()).debug("", ex);
        }
        
        fireTableChanged();
    }
    
    /** 
     * Checks to see whether the exclude table can be edited
     *
     * @return - true if the exclude table is not in an edit state
     */
    public boolean canNotEdit() {
        return canNotEdit;
    }
    
    /**
     * Sets whether the table is being edited
     * @param b - either true or false.  If false, then you can't edit the table
     */
    public void setCanNotEdit(boolean b) {
        canNotEdit = b;
    }
    
    /**
     * Deletes the selected exclude rows from the table
     */
    public void deleteActionPerformed() {
        final int blankRow = 0;
        
        // The blank entry row at index 0 is never deleted.
        if (isRowSelected(blankRow)) { // don't select row #0
            removeRowSelectionInterval(blankRow, blankRow);
        }
        
        int[]rowsToDelete = getSelectedRows();
        
        if (rowsToDelete.length == 0) {
            return;
        }
        
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        Vector dataClass = new Vector();
        
        for (int i = 0; i < rowsToDelete.length; i++) {
            dataClass.add(theTableModel.getRow(rowsToDelete[i]));
        }
        
        // A new delete invalidates the redo history, so it is cleared before the deletion is
        // recorded.
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
        deleteRowFromJtable("undo", "delete", dataClass, true);
        
    }
    
    private void formMousePressed(final java.awt.event.MouseEvent evt) {
        selections = getSelectedRows(); // get all the current selections
        
        int iEditRow = rowAtPoint(evt.getPoint());
        int iEditCol = columnAtPoint(evt.getPoint());
        
        // Clicking a checkbox in an unselected row applies to that row alone, not to the rows
        // selected earlier.
        if (iEditCol == CHECKBOX_COLUMN && !isCellSelected(iEditRow, 2)) {
            selections = new int[1];
            selections[0] = iEditRow;
        }
    }
    
    /**
     * This processes mouse events occuring on this component.
     *
     * @param event - the mouse event
     */
    @Override
    protected void processMouseEvent(final MouseEvent event) {
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
            formMousePressed(event);
            
        } else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
            formMouseReleased(event);
        }

        super.processMouseEvent(event);
    }
    
    private void formFocusGained() {
        mainTextMiningPanel.setLastFocusComponent(this);
        mainTextMiningPanel.clearSelectionFromTables(this);
        JScrollPane p = getScrollPane();
        
        if (p != null) {
            p.setBorder(new LineBorder(Color.BLACK, 2));
        }
        
        if (bDoingPopup) {
            bDoingPopup = false;
        }
        
    }
    
    private JScrollPane getScrollPane() {
        Component lastComp;
        Component comp;
        
        lastComp = this;
        
        while (true) {
            comp = lastComp.getParent();
            
            if (comp instanceof JScrollPane) {
                return (JScrollPane) comp;
            }
            
            if (comp == null) {
                return null;
            }
            
            lastComp = comp;
        }
    }
    
    private void formKeyTyped(KeyEvent evt) {
        final int blankRow = 0;
        iTotalRows = getRowCount();
        iEditCol = getEditingColumn();
        iEditRow = getEditingRow();
        
        if (iEditRow == -1) {
            iEditRow = getSelectedRow();
        }
        
        if (iEditCol == -1) {
            iEditCol = getSelectedColumn();
        }
        
        if (iEditCol == -1 || iEditRow == -1) {
            return;    
        }
        
        final int iChar = evt.getKeyChar();
        final int iKeyCode = evt.getKeyCode();
        
        // Ctrl+X/V/C are handled here on key press and consumed, so the table's default actions do
        // not run as well.
        if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
            cutActionPerformed();
            evt.consume();
            
        } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
            pasteActionPerformed();
            evt.consume();
            
        } else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
            copyActionPerformed();
            evt.consume();
            
        } else if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            // In the library column, Space opens the library combo box for a single row and
            // records the previous library for undo. Any other key is ignored there.
            if (iEditRow != blankRow && iEditCol == LIBRARY_COLUMN) {
                if (evt.getKeyCode() == KeyEvent.VK_SPACE && getSelectedRowCount() == 1) {
                    evt.consume();
                    canNotEdit = false;
                    ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
                    globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
                    globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
                    TableCellEditor tce = getCellEditor(getSelectedRow(), getSelectedColumn());
                    Component comp = ((DefaultCellEditor) tce).getComponent();
                    editCellAt(getSelectedRow(), getSelectedColumn());
                    ((JComboBox) comp).requestFocus();
                    ((JComboBox) comp).showPopup();
                }
                
                return;
            }
            
        } else if (iEditRow != blankRow && iEditCol == JP_LIBRARY_COLUMN) {
            if (evt.getKeyCode() == KeyEvent.VK_SPACE && getSelectedRowCount() == 1) {
                evt.consume();
                canNotEdit = false;
                ExcludeDataClass edc = ((ExcludeTableModel) getModel()).getRow(iEditRow);
                globalUndoExclude = new UndoExclude(edc, getValueAt(iEditRow, iEditCol));
                globalUndoExclude.setPreviousLibrary(edc.getExclude().getLibrary());
                TableCellEditor tce = getCellEditor(this.getSelectedRow(), this.getSelectedColumn());
                Component comp = ((DefaultCellEditor) tce).getComponent();
                editCellAt(getSelectedRow(), getSelectedColumn());
                ((JComboBox) comp).requestFocus();
                ((JComboBox) comp).showPopup();
            }
            
            return;
        }
        
        // Space toggles the checkbox of every selected row so that they all match the inverse of
        // the lead row's state.
        if (iEditRow != blankRow && iChar == KeyEvent.VK_SPACE) {
            if (isEditing()) {
                return;
            }
            
            evt.consume();
            
            selections = getSelectedRows(); // get all the current selections
            Boolean bool = (Boolean) getValueAt(iEditRow, 1);
            
            setAllSelectedCheckBox(!bool);
            
        } else {
            keyEditStop = iChar;
            
            if (evt.isShiftDown() && iKeyCode == KeyEvent.VK_F10) {
                evt.consume();
                
                if (getSelectedRowCount() > 1 && isRowSelected(blankRow)) {
                    removeRowSelectionInterval(blankRow, blankRow);
                }
                
                popupControl(null);
                
            } else {
                if (iEditCol == 0) {
                    return;
                }
                
                if (iEditCol == 1 || iEditCol == LIBRARY_COLUMN) { // don't edit checkbox column
                    canNotEdit = false;
                    return;
                }
                
                // need to handle newline
                if (iChar != 10 && iChar != 9) {
                    
                    if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        
                        if (iEditCol == 2) {
                            setValueAt(previousEditValue, iEditRow, iEditCol);
                        }
                        
                        bStartEditing = false;
                        bRowBeingEdited = false;
                        canNotEdit = true;
                        
                    } else if (evt.getKeyCode() != KeyEvent.VK_F2 && (iChar < 0x20 || iChar > 0x7e)) {
                        return;
                        
                    } else // is a printing character
                        if (0 == iEditRow && iEditCol == 2) {
                            if (!bStartEditing) {
                                canNotEdit = false;
                                bStartEditing = true;
                                previousEditValue = (String) getValueAt(iEditRow, iEditCol);
                                autoFillColumns(iEditRow);
                            }
                            
                        } else if (!bRowBeingEdited) {
                            canNotEdit = false;
                            
                            previousEditValue = (String) getValueAt(iEditRow, iEditCol);
                            
                            // Typing a printable key over an existing exclude replaces its text,
                            // while F2 keeps it for in-place editing.
                            if (iEditCol == 2 && evt.getKeyCode() != KeyEvent.VK_F2) { // start new edit
                                setValueAt("", iEditRow, iEditCol);
                            }
                            
                            bRowBeingEdited = true;
                        }
                } else {
                    if (bRowBeingEdited || bStartEditing) {
                        getCellEditor(iEditRow, iEditCol).stopCellEditing();
                        evt.consume();
                    }
                 }
            }
        }
    }
    
    private void formFocusLost(FocusEvent evt) {
        Component c = evt.getOppositeComponent();
        TableCellEditor ed;
     
        // Focus moving to the popup, to a drag, or to a child of an exclude table keeps the
        // current edit and selection state.
        if (c != null && (bDoingPopup || 
                c != null && c.getParent() instanceof JTableExcludeBean ||
                isDragging)) {
            return; // don't do anything if popping up menu or switching tables
        }
        
        selections = getSelectedRows(); // get all the current selections
        
        JScrollPane p = getScrollPane();
        
        if (p != null) {
            p.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
        }
        
        if (bStartEditing || bRowBeingEdited) {
            iEditRow = getEditingRow();
            iEditCol = getEditingColumn();
                        
            // Only an edit of the exclude text column is committed when focus is lost.
            if (iEditRow < 0 || iEditCol != EXCLUDE_COLUMN) {
                return;
            }
            
            ed = getCellEditor(iEditRow, iEditCol);
            
            if (ed != null) { // we believe it to be editing
                ed.stopCellEditing();
            }
        }
        
        resizeAndRepaintTable();
    }
    
    /**
     * Clears all of the selections from the table
     */
    public void clearSelections() {
        selections = getSelectedRows(); // save the selections
           
        if (isEditing()) {
            TableCellEditor tce = this.getCellEditor(this.getEditingRow(), this.getEditingColumn());
            tce.stopCellEditing(); 
        }
            
        clearSelection();
    }
    
    /**
     * Resizes the table's columns, and readjusts and repaints them
     */
    public void resizeAndRepaintTable() {
        resizeAndRepaint();
     }
    
    /**
     * This method is used by the redo/unto bean to determine which action to undo
     * from a previously done redo/undo process
     *
     * @param undo the RedoUndoData object previously processed
     */
    public void undo(RedoUndoData undo) {
        if (undo.getType().equals("add")) {
            deleteRowFromJtable("redo", undo.getType(), (Vector) undo.getData(), false);
            
        } else if (undo.getType().equals("delete")) {
            addUndoDataToTable((Vector) undo.getData());
            
        } else if (undo.getType().equals("change")) {
            changeUndoRow("undo", undo.getData());
        }
    }
    
    /**
     * This method is used by the redo/undo bean to determine which action to redo
     * from a previously done redo/undo process
     *
     * @param redo the RedoUndoData object previously processed
     */
    public void redo(RedoUndoData redo) {
        if (redo.getType().equals("add")) {
            addRedoDataToTable((Vector) redo.getData());
            
        } else if (redo.getType().equals("delete")) {
            deleteRowFromJtable("undo", redo.getType(), (Vector) redo.getData(), false);
            
        } else if (redo.getType().equals("change")) {
            changeUndoRow("redo", redo.getData());
        }
    }
    
    /**
     * This method is called from the undo or redo process in order to take a RedoUndoData
     * action and delete it from the table (used to accomplish the actual 'undo' for an 'add'
     * or the actual 'redo' for an 'delete'. This method will add the correct action to
     *  the middleman undo/redo bean.
     *
     * @param whichUndoVector if whichUndoVector equals "redo" then the undo/redo bean 'putRedo' will be called,
     * otherwise the undo/redo bean 'putUndo' will be called
     * @param process the type of action to be stored in the redo vector if whichUndoVector
     *        equals "redo"
     * @param dataClass the Vector of ExcludeDataClass objects to be added in the undo/redo
     * bean
     * @param enableUndo enables the undo menu
     * @return true
     */
    public boolean deleteRowFromJtable(String whichUndoVector, String process, Vector  dataClass, boolean enableUndo) {
        final ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        Hashtable libHashTable = new Hashtable();
        
        for (int i = 0; i < dataClass.size(); i++) {
            ExcludeDataClass exclude = (ExcludeDataClass) dataClass.get(i);
            String sTemp = theTableModel.getExcludeDataClassName(exclude);
            getFilterHashTable().remove(sTemp.toLowerCase().trim());
            // Each affected library is collected once, so one change event fires per library, not
            // one per row.
            libHashTable.put(exclude.getExclude().getLibrary(), exclude.getExclude().getLibrary());
            theTableModel.removeRow(exclude);
        }
        
        Enumeration it = libHashTable.elements();
        
        while (it.hasMoreElements()) {
            ProjectLibrary library = (ProjectLibrary) it.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        
        theTableModel.reorderNumberColumn(); 
        
        if (whichUndoVector.equals("redo")) {
            mainTextMiningPanel.getRedoUndo().putRedo(this, process, dataClass);
            mainTextMiningPanel.setMenuRedoButton(true);
        } else {
            mainTextMiningPanel.getRedoUndo().putUndo(this, "delete", dataClass);
            
            if (enableUndo) {
                mainTextMiningPanel.setMenuUndoButton(true);
            }
        }
        
        resizeAndRepaint();
        theTableModel.fireTableDataChanged();
        
        if (playSound) {
            mainTextMiningPanel.getSoundHelper().playDeleteSound();
        }
        
        return true;
    }
    
    /**
     * Notifies all listeners that the table's data has changed
     */
    public void fireTableChanged() {
        resizeAndRepaint();
        ((ExcludeTableModel) getModel()).fireTableDataChanged();
    }
    
    /** This method adds the blank entry row to the table model
     *
     * @return true if the empty row was inserted
     */
    public boolean addEmptyRowToJtable()  {
        final int iRow = 0;
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        // The blank row is a term with no library and empty text, and it stays at index 0.
        ProjExcludeTerm exclude = new ProjExcludeTerm(null, "", false);
        ExcludeDataClass newData = new ExcludeDataClass(exclude, iRow);
                
        theTableModel.addEmptyRow(newData);
        
        return true;
    }
    
    /** Adds an "undo" Vector of ExcludeDataClass objects to the exclude table.
     *
     * @param dataClass the Vector undo ExcludeDataClass objects to be added to the table
     * bean
     * @return true if addUndoDataToTable was successful and false otherwise
     */
    public boolean addUndoDataToTable(Vector dataClass) {
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        Hashtable libHashTable = new Hashtable();
     
        // Walks the vector backwards, inserting each entry at row 1, so the restored rows come
        // back in their original order directly under the blank row.
        for (int i = dataClass.size() - 1; i > -1; i--) {
            ExcludeDataClass exclude =
                (ExcludeDataClass) dataClass.get(i);
            String sTemp = theTableModel.getExcludeDataClassName(exclude);
            if (DBUtils.isExcludeDuplicate(sTemp, exclude.getExclude().getLibrary())) {
                // A restored entry that now duplicates an existing exclude is dropped from the
                // vector passed on to redo and reported to the user. It is still inserted into the
                // model by the line below.
                dataClass.remove(i); // handle undo of duplicate components
                duplicateWarningDialog(sTemp);
            }
            theTableModel.insertRow(1, exclude);
            boolean b = ((ProjExclude) exclude.getExclude()).isSelected();
            getFilterHashTable().put(sTemp.toLowerCase().trim(), b ? "true" : "false");
            if (exclude.getExclude() instanceof ProjExcludeTerm) {
                libHashTable.put(((ProjExcludeTerm) exclude.getExclude()).getLibrary(), ((ProjExcludeTerm) exclude.getExclude()).getLibrary());
            } else {
                libHashTable.put(((ProjExcludeType) exclude.getExclude()).getLibrary(), ((ProjExcludeType) exclude.getExclude()).getLibrary());
            }
        }
        
        // If every entry was a duplicate, nothing is pushed onto the redo stack and no library
        // events are fired.
        if (dataClass.size() == 0) { // in case they are duplicates
            return false;
        }
        
        Enumeration it = libHashTable.elements();
        
        while (it.hasMoreElements()) {
            ProjectLibrary library = (ProjectLibrary) it.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        
        theTableModel.reorderNumberColumn();
        fireTableChanged();
        
        mainTextMiningPanel.getRedoUndo().putRedo(this, "delete", dataClass);
        mainTextMiningPanel.setMenuRedoButton(true);
        
        resizeAndRepaint();
        changeSelection(1, 2, false, false);
        mainTextMiningPanel.setHighlightString((String) getValueAt(1, 2));
        
        return true;
    }
    
    /**
     * This message places an undoable action in the Undo Menu
     *
     * @param edc ExcludeDataClass
     * @param previouValue Object
     */
    public void setUndo(ExcludeDataClass edc, Object previouValue) {
        UndoExclude undoExclude = new UndoExclude(edc, previouValue);
        
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoExclude);
        mainTextMiningPanel.setMenuUndoButton(true);
        
    }
    
    /**
     *  This message places an undoable action in the Undo menu after a JComboBox has been used to
     *  place an exclude Term into a new library
     */
    public void setUndoForLibrary() {
        mainTextMiningPanel.getRedoUndo().putUndo(this, "change", globalUndoExclude);

        mainTextMiningPanel.setMenuUndoButton(true);
    }
    
     /**
     * This method restores the previous term, type name or library of a changed exclude row
     * when the undo or redo is currently on a 'exclude changed row'
     * @param whichUndo determines whether to call undoRedo.putRedo if whichUndo equals
     * "undo", otherwise undoRedo.putUndo is called
     * @param undo Object
     */
    private void changeUndoRow(String whichUndo, Object undo) {
        Object currentValue = null;
                
        if (undo instanceof UndoExclude) {
            UndoExclude undoExclude = (UndoExclude) undo;
            ExcludeDataClass edc = undoExclude.getExcludeDataClass();
            // A ProjectLibrary previous value means a library move. The exclude is moved between
            // the two libraries' exclude lists without creating a duplicate, and the library it
            // leaves becomes the value for the opposite undo or redo.
            if (undoExclude.getPreviousValue() instanceof ProjectLibrary) {
                ProjectLibrary oldLibrary = edc.getExclude().getLibrary();
                ProjectLibrary newLibrary = (ProjectLibrary) undoExclude.getPreviousValue();
                
                oldLibrary.getExcludeList().remove(edc.getExclude());
                Vector excludes = newLibrary.getExcludeList();
                
                if (excludes.indexOf(edc.getExclude()) < 0) {
                    excludes.add(edc.getExclude());
                }
                
                edc.getExclude().changeLibrary(newLibrary);
                
                currentValue = oldLibrary;
            } else {
                String previousValue = (String) undoExclude.getPreviousValue();
                
                if (edc.getExclude() instanceof ProjExcludeTerm) { // a Term exclude
                    currentValue = ((ProjExcludeTerm) edc.getExclude()).getTerm();
                    ((ProjExcludeTerm) edc.getExclude()).changeTerm(previousValue);
                    
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ((ProjExcludeTerm) edc.getExclude()).getLibrary()));
                } else { // a Type exclude
                    currentValue = ((ProjExcludeType) edc.getExclude()).getType().getTypeName();
                    ((ProjExcludeType) edc.getExclude()).getType().changeTypeName(previousValue);
                    
                    mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ((ProjExcludeType) edc.getExclude()).getLibrary()));
                }
                
                // The old text is removed in lower-trimmed form, but the restored text is put in
                // only trimmed and is always marked "true", whatever its checkbox state was.
                getFilterHashTable().remove(((String) currentValue).toLowerCase().trim());
                getFilterHashTable().put(previousValue.trim(), "true");
            }
            
            // Swapping in the current value makes the same UndoExclude object reversible, so it
            // can be pushed onto the opposite stack.
            undoExclude.setPreviousValue(currentValue);
            
            mainTextMiningPanel.getDictTree().updateDetailTable(true);
            
            if (whichUndo.equals("undo")) {
                mainTextMiningPanel.getRedoUndo().putRedo(this, "change", undoExclude);
                mainTextMiningPanel.setMenuRedoButton(true);
            } else {
                mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoExclude);
                mainTextMiningPanel.setMenuUndoButton(true);
            }
        }
    }
    
    /** Adds a "redo" Vector of ExcludeDataClass objects to the exclude table.
     * Enables the undo menu.
     *
     * @param theData theData the Vector redo ExcludeDataClass objects to be added to the table
      * @return true if addRedoDataToTable was successful and false otherwise
     */
    public boolean addRedoDataToTable(Vector theData) {
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        Hashtable libHashTable = new Hashtable();
        
        for (int i = 0; i < theData.size(); i++) {
            theTableModel.insertRow(1, (ExcludeDataClass) theData.get(i));
            ExcludeDataClass exclude = (ExcludeDataClass) theData.get(i);
            String sTemp = theTableModel.getExcludeDataClassName(exclude);
            boolean b = ((ProjExclude) exclude.getExclude()).isSelected();
            getFilterHashTable().put(sTemp.toLowerCase().trim(), b ? "true" : "false");
            libHashTable.put(exclude.getExclude().getLibrary(), exclude.getExclude().getLibrary());
        }
        
        Enumeration it = libHashTable.elements();
        
        while (it.hasMoreElements()) {
            ProjectLibrary library = (ProjectLibrary) it.nextElement();
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, library));
        }
        
        theTableModel.reorderNumberColumn(); 
        mainTextMiningPanel.getRedoUndo().putUndo(this, "add", theData);
        mainTextMiningPanel.setMenuUndoButton(true);
        
        resizeAndRepaint();
        
        theTableModel.fireTableDataChanged();
        changeSelection(1, 2, false, false);
        mainTextMiningPanel.setHighlightString((String) getValueAt(1, 2));
        
        return true;
    }
    
    /**
     * This method is used by the the popup menu to choose which popup menu to display
     */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void popupControl(MouseEvent evt) {
        projType = null;
        
        lastSearchRow = getSelectedRow();
        int iNumRowsSelected = getSelectedRowCount();
        
        if (lastSearchRow > -1) {
            bDoingPopup = true; // prevents formFocusLost() from misbehaving
            
            // With the blank row selected, only paste can be enabled.
            if (lastSearchRow == 0) { // disable cut, copy, delete buttons for new row
                cut.setEnabled(false);
                copy.setEnabled(false);
                delete.setEnabled(false);
                
                if (isClipBoardData()) {
                    paste.setEnabled(true);
                } else {
                    paste.setEnabled(false);
                }
                
            } else if (iNumRowsSelected == 0) { // disable all buttons
                cut.setEnabled(false);
                copy.setEnabled(false);
                delete.setEnabled(false);
                paste.setEnabled(false);
                
            } else if (iNumRowsSelected == 1) {
                cut.setEnabled(true);
                copy.setEnabled(true);
                delete.setEnabled(true);
                
                if (isClipBoardData()) {
                    paste.setEnabled(true);
                } else {
                    paste.setEnabled(true);
                }
                
            } else if (iNumRowsSelected > 1) { // disable paste for now (merge?)
                cut.setEnabled(true);
                copy.setEnabled(true);
                delete.setEnabled(true);
                paste.setEnabled(false);
            }

            // A null event means the keyboard (Shift+F10) opened the menu, so a computed location
            // is used instead of the mouse point.
            if (evt == null) {
                Point p = TableUtilities.getPopupDisplayLocation(this);
                tablePopUpMenu.show(this, p.x, p.y);
                
            } else {
               tablePopUpMenu.show(this, evt.getX(), evt.getY());
            }
        }
    }
    
    /**
     * This method sets the language based values of the drop down menu choices
     */
    public void setText() {
        cut.setText(Translator.translate("cut"));
        copy.setText(Translator.translate("copy"));
        paste.setText(Translator.translate("paste"));
        delete.setText(Translator.translate("delete"));
    }
    

    /**
     * This method is called from the table header's mouse listner
     *
     * @param iSortColumn contains the column to sort
     */
    public void sortTable(int iSortColumn) {
        // Columns 0 and 1, the number and checkbox columns, are never sorted.
        if (iSortColumn == 0 || iSortColumn == 1) {
            return;
        }
        
        // Each header click cycles the direction 0 -> 1 -> 2 -> 0. A direction of 0 reloads entry
        // order from the library and re-adds the blank row.
        sortDirection++;
        
        if (sortDirection == 3) { // range should be 0, 1, or 2
            sortDirection = 0;
        }
        
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            switch (sortDirection) {
                case 0: // sort default which is excludes in order of entry
                    ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
                    
                    theTableModel.setVector(DBUtils.getSelectedExcludes(library, mainTextMiningPanel.getProject()));
                    
                    addEmptyRowToJtable();
                    
                    break;
                    
                case 1:
                case 2:
                    theTableModel.sortTable(iSortColumn, sortDirection);
                    break;
            }
        } else {
            switch (sortDirection) {
                case 0: // sort default which is excludes in order of entry
                    ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
                    
                    theTableModel.setVector(DBUtils.getSelectedExcludes(library, mainTextMiningPanel.getProject()));
                    
                    addEmptyRowToJtable();
                    
                    break;
                    
                case 1:
                case 2:
                    theTableModel.sortTable(iSortColumn, sortDirection);
                    break;
            }
        }
        
        currentSortColumn = iSortColumn;
        
        resizeAndRepaint();
        mainTextMiningPanel.repaint();
    }
    
    /**
     * Sorts the table again by the last sorted column and direction
     */
    public void sortCurrentColumn() {
        // Nothing is re-sorted while in entry order, or when the last sort column was the number
        // or checkbox column.
        if (currentSortColumn == 0 || currentSortColumn == 1 ||
                sortDirection == 0) {
            return;
        }
        
        ((ExcludeTableModel) getModel()).sortTable(currentSortColumn, sortDirection);
        
    }
    
    /** 
     * returns the column that was sorted last
     *
     * @return column to sort.  The column corresponds to the defined constants in the tableModel
     */
    public int getSortColumn() {
        return currentSortColumn;
    }
    
    /** 
     * Returns the direction
     *
     * @return a different integer for each direction being sorted
     */
    public int getSortDirection() {
        return sortDirection;
    }
    
    /** Selects cell (iRow, 2)
     *
     * @param iRowCount the row to select
     *
     */
    public void setFocusToRow(int iRowCount) {
        changeSelection(iRowCount, 2, false, false);
     }
    
    /** Sets the focus to row iEditRow and column iEditCol
     */
    public void setFocusToEditRowCol() {
        changeSelection(iEditRow, iEditCol, false, false);
    }    
    
    /**
     * Causes this JtableExcludeBean to reproduce the exclude table with the contents of the current library
     */
    public void reloadDataModelFromProjectLibrary() {
        ProjectLibrary library = mainTextMiningPanel.getSelectedLibrary();
        
        ((ExcludeTableModel) getModel()).setVector(DBUtils.getSelectedExcludes(library, mainTextMiningPanel.getProject()));
        
        addEmptyRowToJtable();
        
        sortCurrentColumn();
        
        fireTableChanged();
    }
    
    /**
     * This method takes an exclude table and adds it as the datamodel for this table
     *
     * @param model the exclude table model
     * @param isNewProject - true if the data was loaded from a new project
     */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void addDataToExcludeTable(ExcludeTableModel model, boolean isNewProject) {
        setModel(model);
        
        setCellEditor(model);
        
        // put the number in manually, since
        // this vector is only a subset of the excludes
        ((ExcludeTableModel) getModel()).reorderNumberColumn();
        
        if (isNewProject) {
            sortDirection = 0;
            currentSortColumn = EXCLUDE_COLUMN;
        } else {
            sortCurrentColumn();
        }
        
        resizeAndRepaint();
    }
    
    /**
     * sets the cellEditors specific to the table
     * @param dataModel the table model
     */
    public void setCellEditor(ExcludeTableModel dataModel) {        
        mainTextMiningPanel.setExcludeTableModelListener(dataModel);
        
        DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();
        
        if (excludeTableColumnModel != null) {
            excludeTableColumnModel.removeEditListeners();
        }
        
        excludeTableColumnModel = new ExcludeTableColumnModel(tcm, this, mainTextMiningPanel);
        
        doLayout();
    }
    
    /**
     * Called when a user adds a pre-existing exclude to the list.
     * @param name the exclude being entered
     */
    public void duplicateWarningDialog(String name) {
        JOptionPane.showMessageDialog(Utils.getFrame(this), Translator.translate("DuplicatesNotAllowed") + " \"" + name + "\"",
                Translator.translate("WarningDuplicateExclude"), JOptionPane.WARNING_MESSAGE);
    }
    
    /** 
     * Adds an array of SuffixDataClass objects to the exclude table
     *
     * @param sdc the SuffixDataClass objects containing the table data to be added
     * @param iRow the row the data is added or pasted at
     */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void addRowsOfSuffixData(SuffixDataClass[] sdc, int iRow) {
        boolean termsAdded = false;
        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
                
        // Row 0 is the blank entry row, so pasting onto it inserts from row 1 instead. Each
        // accepted suffix goes one row lower than the last, which keeps the source order.
        if (iRow == 0) {
            iRow++;
        }
        
        Vector dataClass = new Vector();
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        String name;
        ExcludeDataClass excludeDataClass;
        
        for (int i = 0; i < sdc.length; i++) {
            Vector v = sdc[i].getSuffixes();
            
            for (int j = 0; j < v.size(); j++) {
                ProjSuffix projSuffix = (ProjSuffix) v.get(j);
                name = projSuffix.getSuffixName().toLowerCase();
                
                if (name.length() != 0) {
                    ProjectLibrary projLibrary = projSuffix.getLibrary();
                    
                    if (DBUtils.isExcludeDuplicate(name.toLowerCase().trim(), projLibrary)) {
                        if (isDuplicates) {
                            sDups.append(",");
                        }
                        
                        isDuplicates = true;
                        sDups.append(name);
                        
                    } else {
                        termsAdded = true;
                        getFilterHashTable().put(name.toLowerCase().trim(), "true");
                        excludeDataClass = null;                                               
                        excludeDataClass = new ExcludeDataClass(new ProjExcludeTerm(projLibrary, name, true), iRow);
                        tableModel.insertRow(iRow, excludeDataClass);
                        dataClass.add(excludeDataClass);
                        iRow++;
                    }
                }
            }
        }
        
        if (isDuplicates) {
            duplicateWarningDialog(sDups.toString());
        }
        
        if (!termsAdded) {
            return;
        }
        
        tableModel.reorderNumberColumn();
        setFocusToRow(iRow);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", dataClass);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
        fireTableChanged();
    }
    
    
    /**
     * Adds an array of TermTableRow objects to the table's model
     * @param rows the rows to be added
     * @param iRow this row receiving the possible start location of the pasted data
     */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void addRowsOfTermData(TermTableRow[] rows, int iRow) {
        boolean termsAdded = false;
        boolean isDuplicates = false;
        int iRowTemp = iRow;
        StringBuffer sDups = new StringBuffer("");
                
        if (iRow == 0) {
            iRowTemp = 1;
        }
        
        Vector dataClass = new Vector();
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        String name;
        ExcludeDataClass excludeDataClass;
        
        // Iterates the rows in reverse and always inserts at the same index, so the pasted terms
        // end up in their clipboard order. iRow only counts insertions, and its final value sets
        // the focus row.
        for (int i = rows.length - 1; i > -1; i--) {
            name = rows[i].getTerm().getTerm().toLowerCase();
            
             
            if (name.length() != 0) {
                ProjectLibrary projLibrary = rows[i].getTerm().getLibrary();
                
                if (DBUtils.isExcludeDuplicate(name.toLowerCase().trim(), projLibrary)) {
                    if (isDuplicates) {
                        sDups.append(",");
                    }
                    
                    isDuplicates = true;
                    sDups.append(name);
                } else {
                    getFilterHashTable().put(name.toLowerCase().trim(), "true");
                    excludeDataClass = null;                    
                    excludeDataClass = new ExcludeDataClass(new ProjExcludeTerm(projLibrary, name, true), iRowTemp);
                    termsAdded = true;
                    tableModel.insertRow(iRowTemp, excludeDataClass);
                    dataClass.add(excludeDataClass);
                    iRow++;
                }
            }
        }
        
        if (isDuplicates) {
            duplicateWarningDialog(sDups.toString());
        }
        
        if (!termsAdded) {
            return;
        }
        
        tableModel.reorderNumberColumn();
        setFocusToRow(iRow);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", dataClass);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
        fireTableChanged();
    }
    
    /**
      * Adds an array of SynonymDataClass objects to the table's model
      * @param rows SynonymDataClass[]
      * @param iRow int
      */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void addRowsOfSynonymData(SynonymDataClass[] rows, int iRow) {
        boolean termsAdded = false;
        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
                
        // Synonym data is inserted top-down from the first real row. The focus always returns to
        // row 1 afterwards.
        if (iRow == 0) {
            iRow++;
        }
        
        Vector dataClass = new Vector();
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        String name;
        ExcludeDataClass excludeDataClass;
        
        for (int i = 0; i < rows.length; i++) { // need inner "for" loop to handle terms as well as synonyms
            // Column 2 means the target term of the synonym was picked. Any other column adds each
            // listed synonym separately.
            if (rows[i].getColumn() == 2) { // term part of synonym clicked
                name = MultilineCellPainter.stripRegularExpression(
                        rows[i].getSynonym().getTargetName().toLowerCase());
                
                if (name.length() != 0) {
                    ProjectLibrary projLibrary = rows[i].getSynonym().getLibrary();
                    
                    if (DBUtils.isExcludeDuplicate(name, projLibrary)) {
                        if (isDuplicates) {
                            sDups.append(",");
                        }
                        
                        isDuplicates = true;
                        sDups.append(name);
                    } else {
                        termsAdded = true;
                        addToExclude(name, projLibrary, iRow, tableModel, dataClass);
                        iRow++;
                    }
                }
                
            } else { // synonym or multi-synonym string has been clicked
                ProjectLibrary projLibrary = rows[i].getSynonym().getLibrary();
                String[] syns = rows[i].getSynonym().getSynonyms();
                
                for (int count = 0; count < syns.length; count++) {
                    name = MultilineCellPainter.stripRegularExpression(syns[count].toLowerCase());
                    
                    if (DBUtils.isExcludeDuplicate(name, projLibrary)) {
                        if (isDuplicates) {
                            sDups.append(",");
                        }
                        
                        isDuplicates = true;
                        sDups.append(name);
                    } else {
                        termsAdded = true;
                        addToExclude(name, projLibrary, iRow, tableModel, dataClass);
                        iRow++;
                    }
                }
                
            }
        }
        
        if (isDuplicates) {
            duplicateWarningDialog(sDups.toString());
        }
        
        if (!termsAdded) {
            return;
        }
        
        tableModel.reorderNumberColumn();
        setFocusToRow(1);
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", dataClass);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
        fireTableChanged();
    }

 
    private void addToExclude(String name, ProjectLibrary projLibrary, int iRow, ExcludeTableModel tableModel, Vector dataClass) {
        getFilterHashTable().put(name.toLowerCase().trim(), "true");
        ExcludeDataClass excludeDataClass = null;                   
        excludeDataClass = new ExcludeDataClass(new ProjExcludeTerm(projLibrary, name, true), iRow);
        tableModel.insertRow(iRow, excludeDataClass);
        dataClass.add(excludeDataClass);
    }

    /**
     * Adds the given terms to the exclude table
     *
     * @param terms the Strings making up the data
     */
    public void addRowsOfTextData(String[] terms) {
        StringBuffer sBuffer = new StringBuffer("");
        
        for (int i = 0; i < terms.length; i++) {
            if (i != 0) {
                sBuffer.append(mainTextMiningPanel.getDelimiter()); // string delimiter
            }
            
            sBuffer.append(terms[i]);
        }
        
        addRowsOfTextData(sBuffer.toString(), 0);
    }
    
    /**
     * Adds a delimited series of terms to the exclude table
     *
     * @param rows - the delimited text string made up of terms to be added
     *   to the table
     * @param iRow - the row beginning the potential pasted data
     */
    @SuppressWarnings("AccessingStaticViaInstance")
    public void addRowsOfTextData(String rows, int iRow) {
        boolean termsAdded = false;
        boolean isDuplicates = false;
        StringBuffer sDups = new StringBuffer("");
        int iTempRow = iRow;
        
        if (iRow == 0) {
            iTempRow = 1;
        }
        
        // Both the project delimiter and newline split terms. Empty tokens never appear because
        // StringTokenizer skips runs of delimiters.
        StringTokenizer token = new StringTokenizer(rows, mainTextMiningPanel.getDelimiter() + "\n"); // string delimiter plus newline
        String[] names = new String[token.countTokens()];
        
        // Tokens are stored back to front so that repeated inserts at iTempRow leave them in the
        // order they were typed. For example, "a,b,c" is stored as [c,b,a] and displays as a, b,
        // c.
        int i = names.length - 1;
        
        while (token.hasMoreTokens()) {
            names[i--] = token.nextToken();
        }
        
        Vector dataClass = new Vector();
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        ProjectLibrary projLibrary = mainTextMiningPanel.getDictTree().getProjectLibrary();
        
        for (int j = 0; j < names.length; j++) {
            String name = names[j].toLowerCase();
            
            // make sure that, if a Japanese project, the half and full width characters aren't duplicates
            name = JapaneseCharConversion.halfandFullWidthConversion(name);
            
            if (name.length() != 0) {
                if (DBUtils.isExcludeDuplicate(name, projLibrary)) { // duplicate exclude
                    if (isDuplicates) { // duplicate true, can't start with "," in buffer, add delim
                        sDups.append(",");
                    }
                    
                    isDuplicates = true;
                    sDups.append(name);
                    
                } else {
                    termsAdded = true;                    
                    getFilterHashTable().put(name.toLowerCase().trim(), "true");
                    ExcludeDataClass excludeDataClass = null;                    
                    excludeDataClass = new ExcludeDataClass(new ProjExcludeTerm(projLibrary, name, true), iTempRow);                    
                    tableModel.insertRow(iTempRow, excludeDataClass);
                    dataClass.add(excludeDataClass);
                    iRow++;
                }
            }
        }
        
        if (isDuplicates) {
            duplicateWarningDialog(sDups.toString());
        }
        
        if (!termsAdded) {
            return;
        }
        
        tableModel.reorderNumberColumn();
        
        setFocusToRow(iRow);
        projLibrary.setModified(true);
        
        if (isEditing()) {
            TableCellEditor tce = getCellEditor(iRow, EXCLUDE_COLUMN);
            
            if (tce != null) {
                tce.stopCellEditing();
            }
        }
        
        mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", dataClass);
        mainTextMiningPanel.setMenuUndoButton(true);
        mainTextMiningPanel.getRedoUndo().clearRedoVector();
        mainTextMiningPanel.setMenuRedoButton(false);
        
        fireTableChanged();
    }
    
    /**
     * Replaces the row iRow by an empty data row which is blank and has no library
     *
     * @param iRow int
     */
    public void updateBlankRow(int iRow) {
        ExcludeTableModel theTableModel = (ExcludeTableModel) getModel();
        theTableModel.removeRowAt(iRow);
        ProjExcludeTerm exclude = new ProjExcludeTerm(null, "", false);
        ExcludeDataClass emptyExclude = new ExcludeDataClass(exclude, iRow);
        theTableModel.addEmptyRow(emptyExclude);
    }
    
    /**
     * This method sets a term exclude to a type exclude
     *
     * @param NodeName the name of the Type that is to be excluded
     * @param projType the Type Object to turn into an exclude
     */
    public void setToProjExcludeType(String NodeName, ProjType projType) {
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        int iRow = tableModel.isExclude(NodeName);
        
        if (iRow < 0) { // term not found, return
            return;
        }
        
        // we have to delete the row and then reset it since it this
        // is no longer the same type of object for our sorters to use
        tableModel.removeRowAt(iRow);
        ProjExcludeType excludeType = new ProjExcludeType(projType.getLibrary(), projType, true);
        ExcludeDataClass excludeDataClass = new ExcludeDataClass(excludeType, iRow);
        tableModel.insertRow(iRow, excludeDataClass);
    }
    
    /** Adds data to the checkbox, text and library columns of the
     * current row of the table.  If iRow is the blank row, the blank row
     * becomes new data and a new blank row is added.
     *
     * @param sValue nObject contining the new data to be added.
     * @param iRow the current row being edited
     * @param projLibrary the library containing the data
     * @param replace if iRow is greater than 0 and replace is true then the data object in row
     * iRow will be deleted and the attribute value pased in by sValue will be added onto row
     * iRow.  If replace = false, then sValue will be inserted into a new row at iRow
     * @param action uses "add" to add data from, for example an edit cell window,
     * or uses "paste" to paste data from the clipboard
     */
    public void addData(String sValue, int iRow, ProjectLibrary projLibrary, boolean replace, String action) {
        ExcludeTableModel tableModel = (ExcludeTableModel) getModel();
        Vector dataClass = new Vector();
        
        sValue = sValue.toLowerCase();
                
        // make sure that, if a Japanese project, the half and full width characters aren't duplicates
        sValue = JapaneseCharConversion.halfandFullWidthConversion(sValue);
        
        if (sValue.length() > 0) {
            if ((projLibrary != null && DBUtils.isExcludeDuplicate(sValue.toLowerCase().trim(), projLibrary))) {
                duplicateWarningDialog(sValue);
                // A rejected duplicate typed into the blank row is cleared by replacing that row
                // with a fresh empty entry.
                if (iRow == 0) {
                    updateBlankRow(iRow);
                }
                return;
            }
            
            if (iRow == 0) {
                  getFilterHashTable().put(sValue.toLowerCase().trim(), "true");
                  
                  setValueAt(Boolean.TRUE, iRow, 1);
                  
                  setValueAt(sValue, iRow, 2);
                                    
                  if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
                      setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), iRow, LIBRARY_COLUMN);
                  } else {
                      setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null), iRow, JP_LIBRARY_COLUMN); // The library column
                  }
                  
                  dataClass.add(tableModel.getRow(iRow));
                  
            } else {
                // On replace, the old row's filter entry is removed and the row itself is kept in
                // dataClass, so that undo has the replaced row.
                if (replace) { // the row number of data object being replaced
                    dataClass.add(tableModel.getRow(iRow));
                    getFilterHashTable().remove(tableModel.getExcludeDataClassName(tableModel.getRow(iRow)).toLowerCase().trim());
                    tableModel.removeRowAt(iRow);
                }
                
                getFilterHashTable().put(sValue.toLowerCase().trim(), "true");
                
                ProjExcludeTerm excludeTerm = new ProjExcludeTerm(projLibrary, sValue, true);
                ExcludeDataClass excludeDataClass = new ExcludeDataClass(excludeTerm, iRow);
                
                
                tableModel.insertRow(iRow, excludeDataClass); // make room to insert term
                dataClass.add(excludeDataClass);
            }


                // When row 0 was filled in place, a fresh blank row is added at index 0, which
                // pushes the new entry to row 1, so iRow is bumped before the library event reads
                // that row.
                if (iRow == 0) {
                    addEmptyRowToJtable();

                if (iRow == 0) { // the added data is now below the new blank row
                    iRow++;
                }
            }
            
            mainTextMiningPanel.getRedoUndo().putUndo(thisTable, "add", dataClass);
                    
            mainTextMiningPanel.setMenuUndoButton(true);
            mainTextMiningPanel.getRedoUndo().clearRedoVector();
            mainTextMiningPanel.setMenuRedoButton(false);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, tableModel.getRow(iRow).getExclude().getLibrary()));
            
            fireTableChanged();
            
            setFocusToEditRow();
        }
    }
    
    /** This message sets the cursor so that drag and drop
     *  can be used to add terms from the project tree to the
     *  exclude table.
     */
    public void setDragCursor() {
        this.setDragEnabled(true);
        // Drags started in mouseDragged go through this handler, so it must be set before any
        // drag.
        excludeTransferHandler = new ExcludeTransferHandler(this);
        this.setTransferHandler(excludeTransferHandler);

        new ExcludeTableDropTarget(this, mainTextMiningPanel);        
    }
    
    /**
     * Determines whether the String parameter
     *  is a selected exclude term
     * @param theText the string to test
     * @return true if the term is an exclude term and false if not
     */
    public boolean isTargetSelected(String theText) {
        if (getFilterHashTable().containsKey(theText.toLowerCase().trim()) &&
                getFilterHashTable().get(theText.toLowerCase().trim()).equals("true")) {
            return true;
        }
        
        return false;
    }
    
    /**
     * Passed a term, this method determines whether or not it is filtered (as
     *  a term exclude) in the Exclude table
     * @param theText the string to check for filtering
     * @return true if the String is excluded in the exclude table
     */
     public boolean isTarget(String theText) {
        if (getFilterHashTable().containsKey(theText.toLowerCase().trim()) &&
                getFilterHashTable().get(theText.toLowerCase().trim()).equals("true")) {
            return true;
        }
        
        return false;
    }
     
    /**
     * Initializes the table to be the equivalent of a brand new empty Exclude table
     */
   public void newProject() {
        initDataModel();
        mainTextMiningPanel.setExcludeTableModelListener(((ExcludeTableModel) getModel()));
        resizeAndRepaint();
    }
    
    /** This method sets a new data model holding one blank row
     */
    public void initDataModel() {
        ExcludeDataClass newData = new ExcludeDataClass(new ProjExcludeTerm(null, "", true), 1);
        
        Vector vRows = new Vector();
        vRows.add(newData);
        
        // Setting a plain model first detaches the old exclude model before the new one is
        // installed.
        setModel(new DefaultTableModel());
        
        ExcludeTableModel dataModel = new ExcludeTableModel(vRows, new Hashtable(), mainTextMiningPanel);
        
        setModel(dataModel);
                
        setCellEditor(dataModel);
    }
    
    /**
     * This method finds a supplied text string in the current table
     *
     * @param findText text to be searched for
     * @param firstFind true if a "find" is beging called from menu after a new word or it's the first search being done since project has been opened
     * @param startRow0 is true if the search is to start at row 0 and false if it starts from the last row in which the text was found
     * @param downFindIsPressed is false if the "Find Again" button is being used after "Find Up" has been pressed and true
     * otherwise
     * @param matchCaseIsPressed is true if the "Match Case" button is being pressed and the search is case sensitive
     * @param matchAnyStringIsPressed is true if "Match Any String" button is pressed and the search
     * includes substrings of words
     * @return true if the find operation was sucessful
     */
    public boolean findAndSelectText(String findText, boolean firstFind, boolean startRow0,
    boolean downFindIsPressed, boolean matchCaseIsPressed, boolean matchAnyStringIsPressed) {
        int iRow = 0;
        int iCol = 2;
        
        if (startRow0) {
            iRow = 0;
        } else {
            iRow = lastSearchRow;
        }
        
        ExcludeTableModel dataModel = (ExcludeTableModel) getModel();
        int iRowFound = dataModel.findText(findText, iRow, iCol, downFindIsPressed, matchCaseIsPressed,
        matchAnyStringIsPressed);
        
        if (iRowFound >= 0) {
            changeSelection(iRowFound, iCol, false, false);
            
            selections = getSelectedRows();
            
            // The next find continues from the row after this match.
            lastSearchRow = iRowFound + 1;
            
            return true;
            
        } else {
            return false;
        }
    }
    
    /**
     *
     * @return the Hashtable in the table's model
     */
    public Hashtable getFilterHashTable() {
        // Only an ExcludeTableModel holds the filter table. Any other model fails the assertion,
        // or returns null when assertions are off.
        if (getModel() == null || !(getModel() instanceof ExcludeTableModel)) {
            assert false;
            return null;
        }
        
        return ((ExcludeTableModel) getModel()).getFilterHashtable();
    }
    
    /**
     * If passed in set to true, this message instructs the table to make it so that it 
     * is in an edit state and will also allow for the starting of an edit
     * @param bStartEditing - whether to start editing or not
     */
    public void setStartEditing(final boolean bStartEditing) {
        this.bStartEditing = bStartEditing;
    }
    
    /**
     *
     * @return the total number of rows in the table
     */
    public int getTotalRows() {
        return iTotalRows;
    }
    
    /**
     *
     * @return the column in which the table is being edited or -1 if there is no edit currently.
     */
    public int getEditColumn() {
        return iEditCol;
    }
    
    /**
     *
     * @return the row in which the table is being edited or -1 if there is no edit currently.
     */
    public int getEditRow() {
        return iEditRow;
    }
    
    /**
     *
     * @return true if the table isbeing dragged, else false
     */
    public boolean isDragging() {
        return isDragging;
    }
    
    /**
     *
     * @param bDragging true if the table is being dragged
     */
    public void setIsDragging(final boolean bDragging) {
        isDragging = bDragging;
    }
    
    /**
     * Passed in true or false, this method sets whether a row is
     * in an edit state or not
     * @param bRowBeingEdited - if true, the row is being edited
     */
    public void setRowBeingEdited(final boolean bRowBeingEdited) {
        this.bRowBeingEdited = bRowBeingEdited;
    }
    
    /**
     *
     * @return true if a row is being edited, else false
     */
    public boolean getIsRowBeingEdited() {
        return bRowBeingEdited;
    }
    
    /**
     *
     * @return true if the table is currently in state for edit
     */
    public boolean getIsEditeding() {
        return bStartEditing;
    }
    
    /**
     *
     * @return the value in the table before an edit started
     */
    public String getPreviousEditValue() {
        return previousEditValue;
    }
    
    /**
     *
     * @param iRow the row which is to receive the focus
     */
    public void getFocus(final int iRow) {
        requestFocus();
        changeSelection(iRow, 2, false, false);
    }
    
    /**
     * Selects the blank row if the last edit was ended with Enter, otherwise the library cell of row 1.
     */
    public void setFocusToEditRow() {
        // Enter returns to the blank row for the next entry. Any other ending key moves focus to
        // the library cell of the newest row.
        if (keyEditStop == KeyEvent.VK_ENTER) {
            changeSelection(0, 2, false, false);
        } else {
            changeSelection(1, 3, false, false);
        }
    }
    
    /**
     * Returns the help topic for the exclude table.
     *
     * @return the path to the help info file
     */
   @Override
   public String getHelpInfo(final java.awt.Point point) {
       return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_exclude.htm");
   }
    
    /** This method intercepts an undo or redo action meant for this table and processes it
     *
     * @param evt UndoRedoEvent
     */
    @Override
    public void undoRedoEventOccurred(UndoRedoEvent evt) {
        // Undo and redo events meant for other components are ignored. After handling its own, the
        // table restores the current sort.
        if (evt.getUndoRedoData().getComponent().equals(this)) {
            if (evt.isUndo()) {
                undo(evt.getUndoRedoData());
            } else {
                redo(evt.getUndoRedoData());
            }
            
            sortCurrentColumn();
        }
    }
    
     /**
     * This method is called from the main class which receives the selection
     * message from another component which has selected rows or cells.  If it's a component
     * which is not an exclude table, then the table here is cleared of selections.  (Only one table at a time
     * can have items selected.)
     *
     * @param evt - the <code>SelectionChangedEvent</code>
     */
    @Override
    public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
        if (! (evt.getComponent() instanceof JTableExcludeBean)) {
            clearSelections();
        }
    }
    
    /**
     * Sets up the text, the drag and drop setup, and the data model
     */
    public void setUpTable() {
        setText();
        setDragCursor();       
        initDataModel();
    }
    
    /**
     * If the drag mode was groups of excludes, then some excludes could be moved
     * into this table which already exist and they shouldn't all be marked as
     * selected.
     * @return false while the selected check boxes are being set together
     */
    public boolean getShouldSetAllCheckBoxes() {
        return shouldSetAllCheckBoxes;
    }

    /**
     * This class is used by the JTableExcludeBean and functions
     * as a middleman undo/redo class, which stores the previous
     * value of a changed exclude
     */
    @Copyright()
    private class UndoExclude {
        
        ExcludeDataClass edc;
        Object previousValue;
        ProjectLibrary previousLibrary;
        
        /**
         * constructor for the undo/redo class
         *
         * @param edc ExcludeDataClass object
         * @param value Object the previous exclude text value
         */
        public UndoExclude(ExcludeDataClass edc, Object value) {
            previousValue = value;
            this.edc = edc;
        }
        
        /**
         *
         * @return the ExcludeDataClass member
         */
        public ExcludeDataClass getExcludeDataClass() {
            return edc;
        }
        
        /**
         * @return the previousValue member
         */
        public Object getPreviousValue() {
            return previousValue;
        }
        
        /**
         *
         * @param v Object
         */
        public void setPreviousValue(Object v) {
            previousValue = v;
        }
        
        /**
         * Sets a ProjectLibrary library as ProjectLibrary previousLibray.  The main
         * purpose of this method is to remember what the library was before its exclude listing
         * was taken out
         *
         * @param l the previous library associated with a term exclude
         */
        public void setPreviousLibrary(ProjectLibrary l) {
            previousLibrary = l;
        }
        
        /**
         *  Gets the previous library
         *
         * @return previous library from ProjectLibrary previousLibrary
         */
        public ProjectLibrary getPreviousLibrary() {
            return previousLibrary;
        }
    }
}
