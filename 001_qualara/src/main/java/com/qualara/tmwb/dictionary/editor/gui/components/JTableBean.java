/*
 * Shows the terms of the selected dictionary type as a Swing table and handles editing them by
 * mouse and keyboard, clipboard copy, cut and paste, drag export, bulk force, match, inflect and
 * move actions, and undo or redo of column changes. Row 0 is always the blank entry row, where a
 * new term is typed; the term rows follow it. Two column layouts exist, chosen by comparing the
 * panel language with "jp" case-insensitively, and many handlers come in a default and a Japanese
 * variant. Edit state (edit row and column, start and row-being-edited flags, the old row, the
 * previous value and the captured editor) is set when an edit begins and read back through getters
 * while it is applied. A term lookup table keyed by lowercase term text is filled by callers and
 * emptied as rows are deleted. The intended order is the constructor, then setUpTable (drag
 * support, then a fresh model) before rows are shown or dragged.
 */
package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.DuplicateTermAlertDialog;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.DetailTableDropTarget;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.DetailTableTransferHandler;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableExclude;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSuffix;
import com.qualara.tmwb.dictionary.editor.gui.dragDrop.TransferableSynonym;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.menus.JTableBeanPopupMenu;
import com.qualara.tmwb.dictionary.editor.tableColumnModels.TermTableColumnModel;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.RedoUndoData;
import com.qualara.tmwb.dictionary.editor.util.TableUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ActionEvent;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.TransferHandler;
import javax.swing.UIManager;
import javax.swing.border.LineBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * Extends JTable and implements needed features for the details table
 */
@Copyright("\r\n" + "\r\n" + "Licensed Materials - " + "Property of IBM" + "\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics" + "\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011" + "\r\n" + "\r\n" + "US Government Users Restricted Rights - "
		+ "Use, duplication or disclosure restricted by GSA ADP" + "\r\n" + "Schedule Contract with IBM Corp." + "\r\n" + "\r\n")
@SuppressWarnings("ucd")
public final class JTableBean extends JTable
		implements HelpInfoProvider, UndoRedoListener, SelectionChangedListener {
	/**
	 * Orders any two objects by comparing their toString() texts with String.compareTo. Because
	 * that compares UTF-16 values, "Zeta" sorts before "alpha", and a null argument throws
	 * NullPointerException.
	 */
	@Copyright("\r\n"
			+ "\r\n" + "Licensed Materials - " + "Property of IBM" + "\r\n"
			+ "\r\n" + "IBM SPSS Products: Text Analytics" + "\r\n" + "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011" + "\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP" + "\r\n"
			+ "Schedule Contract with IBM Corp." + "\r\n" + "\r\n")
	class ColumnTypeComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2) {
			return o1.toString().compareTo(o2.toString());
		}

		/**
		 * Identity only, so two separate comparator instances never compare equal.
		 */
		@Override
		public boolean equals(Object obj) {
			return obj == this;
		}
	}

	/**
	 * Built once in initComponents; popupControl picks its context items and shows it, and
	 * reCreateSynonymMenu and switchLanguages delegate to it.
	 */
	private JTableBeanPopupMenu tablePopUpMenu;

	/**
	 * View column indices of the default layout, passed straight to getValueAt and setValueAt and
	 * stored in undo records.
	 */
	public static final int TERM_COLUMN = 0;
	public static final int FORCE_COLUMN = 1;
	public static final int MATCH_COLUMN = 2;
	public static final int INFLECT_COLUMN = 3;
	public static final int TYPE_COLUMN = 4;
	public static final int LIB_COLUMN = 5;
	public static final int USER_COLUMN = 6;
	public static final int DATE_COLUMN = 7;

	/**
	 * The Japanese layout keeps term at 0 and force at 1 but gives indices 2 to 5 other meanings;
	 * for example index 2 is match in the default layout and kana in "jp", so code must check the
	 * language before choosing a constant.
	 */
	public static final int JP_KANA_COLUMN = 2;
	public static final int JP_TYPE_COLUMN = 3;
	public static final int JP_EMOTION_TYPE_COLUMN = 4;
	public static final int JP_LIB_COLUMN = 5;

	/**
	 * Values held in sortDirection; sortTable advances through them as 0, 1, 2, then back to 0.
	 */
	public static final int SORT_ORIGINAL = 0;
	public static final int SORT_ASCENDING = 1;
	public static final int SORT_DESCENDING = 2;

	/**
	 * Drop position kinds; dropType starts at 2 (below) and is only stored and returned here for
	 * the drag-and-drop classes.
	 */
	public static final int DROPTYPE_INSIDE = 1;
	public static final int DROPTYPE_BELOW = 2;
	public static final int DROPTYPE_ABOVE = 3;

	/**
	 * Maps a lowercase term text to an ArrayList of ProjTerm objects, as getNodeFromHashTable
	 * reads it. Replaced by initTable and setTermHashTable, and set to null by dispose(false).
	 */
	private TermHashtable termHashTable;

	/**
	 * bStartEditing is true while a new term is typed into the blank row; selections is a snapshot
	 * of the selected rows, taken on mouse press, focus loss, popup and clearSelections, and the
	 * bulk actions work on it rather than the live selection. It is null until the first snapshot.
	 */
	private boolean bStartEditing = false;
	private int[] selections = null;

	/**
	 * bDoingPopup makes formFocusLost return early so opening the popup menu does not end an edit;
	 * bRowBeingEdited is true while an existing term row is edited.
	 */
	private boolean bDoingPopup = false;
	private boolean bRowBeingEdited = false;
	/**
	 * Last edit position, written by the mouse and key handlers and exposed by getEditRow and
	 * getEditColumn; iTotalRows caches the row count seen at the last selection or key event.
	 */
	private int iEditRow = 0;
	private int iEditCol = 0;
	private int iTotalRows = 0;

	/**
	 * Public back reference to the owning panel; nearly every method calls through it, and
	 * dispose(false) sets it to null.
	 */
	public MainTextMiningPanel mainTextMiningPanel = null;
	private TermTableColumnModel termTableColumnModel = null;

	/**
	 * Drag-in-progress flag, set and read only through setIsDragging and isDragging.
	 */
	private boolean isDragging = false;
	private int dropType = 2;
	/**
	 * previousEditValue is the cell value captured when an edit starts, restored by handleEscape
	 * for the term column; keyEditStop holds the key char of the last key press, such as 10 for
	 * Enter or 9 for Tab, and setFocusToEditRow reads it.
	 */
	private Object previousEditValue = null;
	private int keyEditStop = 0; // 0 is nothing, 10 is enter, 9 is tab

	/**
	 * Created by setDragCursor and again by initTable; the mouse-drag listener exports through it,
	 * so one of those must run before a drag.
	 */
	private DetailTableTransferHandler detailTableTransferHandler;

	/**
	 * oldTtr is the row captured at edit start and ed the editor captured then; canNotEdit true
	 * means editing is locked, and it is set back to true on every selection of a row.
	 */
	private TermTableRow oldTtr;
	private TableCellEditor ed;
	private boolean canNotEdit = true;

	/**
	 * Cleared while a cut runs so the copy and delete it calls do not play their own sounds.
	 */
	private boolean playSound = true;

	/**
	 * Column and direction of the last sort; sortCurrentColumn reapplies them after undo or redo.
	 */
	private int currentSortColumn = 0;
	private int sortDirection = 0; // 0 is original, 1 = asc, 2=desc

	/**
	 * Creates new form JTableBean
	 *
	 * @param m
	 *            the main form
	 */
	public JTableBean(MainTextMiningPanel m) {
		// Each table gets its own lookup table, which initTable later replaces.
		termHashTable = new TermHashtable();
		this.mainTextMiningPanel = m;
		initComponents();
		setCellSelectionEnabled(true);
		// Registering as a listener routes undo/redo events and selection changes of other
		// components to undoRedoEventOccurred and selectionChangedEventOccurred.
		mainTextMiningPanel.getUndoRedoListenerManager().addUndoRedoListener(this);
		mainTextMiningPanel.getSelectionListenerManager().addSelectionListener(this);
		// The font is set before the row height is computed because setRowHeightToFont measures
		// getFont().
		setFont(m.getMainFont());
		setRowHeightToFont();
	}

	/**
	 * Wires the popup menu and the focus, key and mouse-drag listeners; mouse presses and releases
	 * are handled in processMouseEvent instead.
	 */
	private void initComponents() {
		tablePopUpMenu = new JTableBeanPopupMenu(mainTextMiningPanel, this);

		// A non-null tooltip text registers the table with Swing's ToolTipManager, so tooltips
		// from cells can appear.
		setToolTipText("");
		setMaximumSize(new Dimension(1, 1));
		addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent evt) {
				formFocusGained();
			}

			@Override
			public void focusLost(FocusEvent evt) {
				formFocusLost(evt);
			}
		});

		addKeyListener(new KeyAdapter() {

			@Override
			public void keyPressed(KeyEvent evt) {
				// keyPressed rather than keyTyped is used so getKeyCode carries values such as
				// VK_F2 and VK_ESCAPE; the language decides which handler interprets the key.
				if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
					formKeyTyped(evt);
				} else {
					formKeyTypedJP(evt);
				}
			}
		});

		addMouseMotionListener(new MouseMotionListener() {
			@Override
			public void mouseDragged(MouseEvent evt) {

				// A drag export only starts from the term column and only while the left button is
				// held; other columns keep normal drag selection.
				if (getTable().columnAtPoint(evt.getPoint()) == TERM_COLUMN) {

					// is the left mouse button down
					int onmask = InputEvent.BUTTON1_DOWN_MASK;
					// Masking the extended modifiers and comparing with the button-1 bit ignores
					// other held keys such as Shift.
					if ((evt.getModifiersEx() & onmask) == onmask) {
						detailTableTransferHandler.exportAsDrag(mainTextMiningPanel.getDictDetailTable(), evt, TransferHandler.COPY);
					}
				}
			}

			@Override
			public void mouseMoved(MouseEvent e) {
			}
		});

	}

	/**
	 * Lets the anonymous listener classes refer to the outer table.
	 */
	private JTableBean getTable() {
		return this;
	}

	/**
	 * With newProject true only the rows and lookup entries are emptied and the table stays
	 * usable; with false the model is swapped for an empty DefaultTableModel and the panel,
	 * editor, lookup table and transfer handler references are dropped, after which methods that
	 * call the panel or cast the model would fail.
	 */
	public void dispose(boolean newProject) {
		DetailTableModel tm = (DetailTableModel) getModel();
		tm.clearTable();

		// termHashTable may already be null after an earlier dispose
		if (termHashTable != null) {
			termHashTable.clear();
		}

		if (!newProject) {
			termTableColumnModel = null;
			ed = null;
			termHashTable = null;
			detailTableTransferHandler = null;
			removeListener();
			setModel(new DefaultTableModel());
			mainTextMiningPanel = null;
		}
	}

	/**
	 * Menus and the highlight string are updated before JTable's own handling so they already
	 * reflect the new selection when the table repaints.
	 */
	@Override
	public void valueChanged(ListSelectionEvent e) {

		valueChangedResetMenus();
		super.valueChanged(e);
	}

	/**
	 * Updates the panel menu state and highlight string from the selection. Example: selecting row
	 * 3 in the term column calls setMenu(this, 1) and highlights that term; selecting row 0 calls
	 * setMenu(this, -1) and sets no highlight; selecting the force column of a term row leaves the
	 * highlight as it was.
	 */
	private void valueChangedResetMenus() {

		int selectedRow = getSelectedRow();

		if (selectedRow >= 0) {
			// Any row selection locks editing again; the mouse and key handlers unlock it only
			// when an edit actually starts.
			canNotEdit = true;
			int blankRow = 0;
			int selectedCol = getSelectedColumn();
			iTotalRows = getRowCount();

			if (mainTextMiningPanel != null) {

				// are we on a real node
				if (selectedRow == blankRow || selectedRow == -1) {
					mainTextMiningPanel.setMenu(this, -1);
				} else {
					mainTextMiningPanel.setMenu(this, 1);
				}

				String theText = "";

				if (selectedRow != blankRow && selectedCol >= 0) {

					if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {

						// some columns a fixed
						switch (selectedCol) {
							case TERM_COLUMN:
							case MATCH_COLUMN:
							case TYPE_COLUMN:
							case LIB_COLUMN:
								// Guards against a selection index that is no longer below the row
								// count.
								if (selectedRow < iTotalRows) {
									theText = getValueAt(selectedRow, selectedCol).toString();
								} else {
									theText = "";
								}
								break;
						}

					} else {
						// some columns a fixed
						switch (selectedCol) {
							case TERM_COLUMN:
							case JP_KANA_COLUMN:
							case JP_TYPE_COLUMN:
							case JP_EMOTION_TYPE_COLUMN:
							case JP_LIB_COLUMN:
								if (selectedRow < iTotalRows) {
									// Japanese cells may hold null, which becomes empty text; the
									// default path calls toString directly.
									Object obj = getValueAt(selectedRow, selectedCol);
									if (obj != null) {
										theText = obj.toString();
									} else {
										theText = "";
									}
								} else {
									theText = "";
								}
								break;
						}
					}

					// Empty text never replaces an existing highlight, and the panel only repaints
					// when highlighting is switched on.
					if (theText.length() > 0) {
						mainTextMiningPanel.setHighlightString(theText);
						if (mainTextMiningPanel.getBooleanHighlight() == true) {
							mainTextMiningPanel.repaint();
						}
					}
				}
			}
		}
	} // end valueChangedResetMenus()

	/**
	 * Only grows the row height. Example: font height 18 with row height 16 gives 20; font height
	 * 14 leaves 16 unchanged.
	 */
	private void setRowHeightToFont() {

		FontMetrics fm = getFontMetrics(getFont());
		int fHeight = fm.getHeight();
		if (fHeight > getRowHeight()) {
			setRowHeight(fHeight + 2);
		}
	}

	/**
	 * Does the system clipboard have an expected data flavor
	 *
	 * @return true if and exclude, suffix or string
	 */
	public boolean isClipBoardData() {
		// On the blank row only the term column accepts a paste. Otherwise it reports true for
		// exclude, suffix or synonym data, or for string data that really is a String, checked in
		// that order.
		if (getSelectedRow() == 0) {
			if (getSelectedColumn() != TERM_COLUMN) {
				return false;
			}
		}

		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// A null requestor is allowed by Clipboard.getContents.
		Transferable contents = clipboard.getContents(null);
		try {
			if (contents.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
				return true;
			} else if (contents.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
				return true;
			} else if (contents.isDataFlavorSupported(TransferableSynonym.SYNONYM_FLAVOR)) {
				return true;
			} else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				// When string data is not a String the if falls through to the final return false.
				if (contents.getTransferData(DataFlavor.stringFlavor) instanceof String) {
					return true;
				}
			} else {
				return false;
			}
		} catch (UnsupportedFlavorException ex) {
			LogManager.getLogger(getClass().getName()).debug("", ex);
			return false;
		} catch (IOException ex) {
			LogManager.getLogger(getClass().getName()).debug("", ex);
			return false;
		}
		return false;
	}

	/**
	 * Paste can take a String, suffix data or exclude data
	 */
	public void pasteActionPerformed() {
		// Pastes at the selected row; exclude and suffix data become new terms of the current tree
		// type, and plain text goes through the tree's text handler after the painter strips it. A
		// failed clipboard read is logged at debug level and nothing is added or played.
		int iRow = getSelectedRow();
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		Transferable contents = clipboard.getContents(null);
		try {

			if (contents.isDataFlavorSupported(TransferableExclude.EXCLUDE_FLAVOR)) {
				ExcludeDataClass[] theData;
				theData = (ExcludeDataClass[]) contents.getTransferData(TransferableExclude.EXCLUDE_FLAVOR);
				addDataFlavorExclude(theData, iRow);
				mainTextMiningPanel.getSoundHelper().playPasteSound();

			} else if (contents.isDataFlavorSupported(TransferableSuffix.SUFFIX_FLAVOR)) {
				SuffixDataClass[] theData;
				theData = (SuffixDataClass[]) contents.getTransferData(TransferableSuffix.SUFFIX_FLAVOR);
				addDataFlavorSuffix(theData, iRow);
				mainTextMiningPanel.getSoundHelper().playPasteSound();

			} else if (contents.isDataFlavorSupported(DataFlavor.stringFlavor)) {
				if (contents.getTransferData(DataFlavor.stringFlavor) instanceof String) {
					String theData;
					theData = (String) contents.getTransferData(DataFlavor.stringFlavor);
					theData = MultilineCellPainter.stripRegularExpression(theData);
					mainTextMiningPanel.getDictTree().addDataFlavorText(theData, iRow);
					mainTextMiningPanel.getSoundHelper().playPasteSound();
				}
			}

		} catch (UnsupportedFlavorException ex) {
			LogManager.getLogger(getClass().getName()).debug("", ex);

			return;
		} catch (IOException ex) {
			LogManager.getLogger(getClass().getName()).debug("", ex);

			return;
		}
	}

	/**
	 * Opens type properties for the type node of the selected row; the row comes from the model by
	 * the selected index.
	 */
	public void typePropertiesActionPerformed() {

		TermTableRow ttr = ((DetailTableModel) getModel()).getTermTableRow(getSelectedRow());
		mainTextMiningPanel.getDictTree().processTypeProperties(ttr.getTypeNode());
	}

	/**
	 * Runs for mouse releases before JTable's own processing. Only releases reach it, so a mouse
	 * popup appears where the platform reports isPopupTrigger on release; otherwise the click may
	 * start an edit.
	 */
	private void formMouseReleased(MouseEvent evt) {

		int blankRow = 0;

		if (evt.isPopupTrigger()) {
			processPopUpTrigger(evt, blankRow);

		} else {

			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				setUpEditing(evt, blankRow);
			} else {
				setUpEditingJP(evt, blankRow);

			}
		}

	}

	/**
	 * A single click on the type or match column unlocks editing at once for their combo editors
	 * and records the old row and value from the selection. A double click on the force column of
	 * a term row toggles forcing; a double click on another column of a term row starts editing
	 * that row. Typing a new term in the blank row is left to the key handler.
	 */
	private void setUpEditing(MouseEvent evt, int blankRow) {

		iEditCol = columnAtPoint(evt.getPoint());
		iEditRow = rowAtPoint(evt.getPoint());

		bStartEditing = false;
		if (iEditCol == TYPE_COLUMN || iEditCol == MATCH_COLUMN) {
			canNotEdit = false;
			iEditRow = getSelectedRow();
			oldTtr = ((DetailTableModel) getModel()).getTermTableRow(getSelectedRow());
			previousEditValue = getValueAt(getSelectedRow(), getSelectedColumn());

		} else {
			if (evt.getClickCount() == 2) {
				if (iEditCol == FORCE_COLUMN && iEditRow != blankRow) {
					// the user has selected to toggle the forced flag of this term
					canNotEdit = true;
					// With a null row forceTermActionPerformed uses the selected row and ignores
					// the row argument, then refreshes the table and library itself.
					forceTermActionPerformed(null, blankRow);
					repaint();

				} else if (iEditCol != TYPE_COLUMN && iEditCol != MATCH_COLUMN) {

					// The press has already moved the selection, so the selected row normally
					// equals the clicked row here.
					if (getSelectedRow() != blankRow) {
						canNotEdit = false;
						ed = getCellEditor(iEditRow, iEditCol);
						bRowBeingEdited = true;
						oldTtr = ((DetailTableModel) getModel()).getTermTableRow(iEditRow);

						if (iEditCol == TERM_COLUMN) {
							// Only the term text is captured, because handleEscape restores only
							// that column.
							previousEditValue = (String) getValueAt(iEditRow, iEditCol);
						}
					}
				}
			}
		}
	} // end setUpEditing()

	/**
	 * Unlike the default layout, a single click on the force column toggles it, and the type and
	 * emotion columns unlock on a single click. A double click on the blank row's term column
	 * starts a new term with type and library filled in from the tree; a double click on a term
	 * row starts editing it.
	 */
	private void setUpEditingJP(MouseEvent evt, int blankRow) {

		iEditCol = columnAtPoint(evt.getPoint());
		iEditRow = rowAtPoint(evt.getPoint());

		bStartEditing = false;

		if (iEditCol == FORCE_COLUMN && iEditRow != blankRow) {
			// the user has selected to toggle the forced flag of this term
			canNotEdit = true;
			forceTermActionPerformed(null, blankRow);

			repaint();

		} else if (iEditCol == JP_TYPE_COLUMN || iEditCol == JP_EMOTION_TYPE_COLUMN) {
			canNotEdit = false;
			iEditRow = getSelectedRow();
			oldTtr = ((DetailTableModel) getModel()).getTermTableRow(getSelectedRow());
			previousEditValue = getValueAt(getSelectedRow(), getSelectedColumn());

		} else {
			if (evt.getClickCount() == 2) {
				if (iEditCol == JP_TYPE_COLUMN || iEditCol == JP_EMOTION_TYPE_COLUMN) {
					return;
				} else if (blankRow == iEditRow && iEditCol == TERM_COLUMN) {
					// start a new term in the blank row
					canNotEdit = false;
					ed = getCellEditor(iEditRow, iEditCol);
					autoFillColumnsJP(iEditRow);
					bStartEditing = true;

				} else if (getSelectedRow() != blankRow) {
					canNotEdit = false;
					ed = getCellEditor(iEditRow, iEditCol);
					bRowBeingEdited = true;

					oldTtr = ((DetailTableModel) getModel()).getTermTableRow(iEditRow);

					if (iEditCol == TERM_COLUMN) {
						previousEditValue = (String) getValueAt(iEditRow, iEditCol);
					}
				}
			}
		}

	} // setUpEditingJP

	/**
	 * Keeps a multi-row selection when the right click lands inside it, otherwise selects just the
	 * clicked row. Example: rows 2, 3 and 5 selected, click on 3 keeps all three; click on 4
	 * selects only 4. With one row selected the clicked row is always selected. selections was set
	 * by the preceding mouse press.
	 */
	private void processPopUpTrigger(MouseEvent evt, int blankRow) {
		int iRow = rowAtPoint(evt.getPoint());
		boolean partOfCurrentSelections = false;

		if (selections.length > 1) {
			for (int i = 0; i < selections.length; i++) {
				if (iRow == selections[i]) {
					partOfCurrentSelections = true;
				}
			}
		}

		if (partOfCurrentSelections == false) {
			changeSelection(iRow, 0, false, false);
			selections = getSelectedRows();
		}

		// The blank row is dropped from a multi-row selection so the menu actions do not include
		// it.
		if (getSelectedRow() != -1) {
			if (getSelectedRowCount() > 1 && isRowSelected(blankRow)) {
				removeRowSelectionInterval(blankRow, blankRow);
			}
			popupControl(evt);
		}
	}

	/**
	 * forceTermActionPerformed
	 *
	 * @param ttr
	 *            TermTableRow can be null
	 * @param iSelRow
	 *            the row of ttr, ignored when ttr is null
	 */
	public void forceTermActionPerformed(TermTableRow ttr, int iSelRow) {
		// Toggles the forced flag of one term, or shows the duplicate-term dialog instead when the
		// tree reports duplicates for it. With a null row it works on the selected row and then
		// fires the library change, refreshes the model and updates the forced buttons; with a
		// given row, as forceMultipleTerms passes, the caller does that once per library. Row 0 is
		// never toggled.
		ProjTerm term;
		boolean doUpdate = false;

		if (ttr == null) {
			doUpdate = true;
			iSelRow = getSelectedRow();
			ttr = ((DetailTableModel) getModel()).getTermTableRow(iSelRow);
		}

		term = ttr.getTerm();

		if (mainTextMiningPanel.getDictTree().isDuplicateTerms(ttr)) {

			String terms[] = new String[1];
			terms[0] = term.getTerm();
			Frame parent = Utils.getFrame(this);
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true, mainTextMiningPanel.getProject(), terms, mainTextMiningPanel);

			Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);

		} else {
			if (0 != iSelRow) {
				// if current value then set to false, else set to true
				if (((Boolean) getValueAt(iSelRow, FORCE_COLUMN)).booleanValue()) {
					setValueAt(Boolean.valueOf("false"), iSelRow, FORCE_COLUMN);
				} else {
					setValueAt(Boolean.valueOf("true"), iSelRow, FORCE_COLUMN);
				}
			}
		}

		if (doUpdate) {
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ttr.getTerm().getLibrary()));
			((DetailTableModel) getModel()).fireTableDataChanged();
			mainTextMiningPanel.setForcedTermButtons();
		}
	}

	/**
	 * delete the row
	 *
	 * @param evt
	 * @see #cutActionPerformed
	 */
	public void deleteActionPerformed(ActionEvent evt) {
		// Deletes the selected term rows, never the blank row. Indices are turned into row objects
		// first so the deletion does not depend on indices that shift as rows go.
		int blankRow = 0;
		if (isRowSelected(blankRow)) // don't delete the blank row
		{
			removeRowSelectionInterval(blankRow, blankRow);
		}

		int[] rowsToDelete = getSelectedRows();
		if (rowsToDelete.length == 0) {
			return;
		}
		Vector vDeleteData = new Vector(rowsToDelete.length);
		DetailTableModel theTableModel = (DetailTableModel) getModel();

		// change over to TermTableRow
		for (int i = 0; i < rowsToDelete.length; i++) {
			vDeleteData.add(theTableModel.getTermTableRow(rowsToDelete[i]));
		}
		// Removes the rows from the tree, records an undo that re-adds them, and takes them out of
		// the lookup table.
		deleteRowFromJtable("undo", "delete", vDeleteData, true, rowsToDelete);

		// Selection returns to the index of the first deleted row, or to the blank row when that
		// index is 0.
		getFocus(rowsToDelete[0]);

		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playDeleteSound();
		}
	}

	/**
	 * Copy must come before delete because delete removes the rows being copied. playSound is
	 * cleared so only the cut sound plays, before and after the two steps.
	 */
	public void cutActionPerformed(ActionEvent evt) {
		playSound = false;
		mainTextMiningPanel.getSoundHelper().playCutSound();
		copyActionPerformed(null);
		deleteActionPerformed(null);
		mainTextMiningPanel.getSoundHelper().playCutSound();
		playSound = true;
	}

	/**
	 * Places only plain text on the system clipboard: the term texts of the selected rows joined
	 * by commas in ascending row order, for example rows "apple" and "pear" give "apple,pear".
	 */
	public void copyActionPerformed(ActionEvent evt) {

		int[] rowsToCopy = getSelectedRows();
		if (rowsToCopy.length == 0) {
			return;
		}
		DetailTableModel dataModel = (DetailTableModel) getModel();
		TermTableRow[] ttr;
		ttr = new TermTableRow[rowsToCopy.length];
		StringBuffer sTtr = new StringBuffer();
		// change over to TermTableRow
		for (int i = 0; i < rowsToCopy.length; i++) {
			ttr[i] = dataModel.getTermTableRow(rowsToCopy[i]);
			if (i > 0) {
				sTtr.append(",");
			}
			sTtr.append(ttr[i].getTerm().getTerm());
		}
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(sTtr.toString()), null);

		if (playSound) {
			mainTextMiningPanel.getSoundHelper().playCopySound();
		}
	}

	/**
	 * Called before JTable processes the press, so the snapshot is the selection before the click;
	 * processPopUpTrigger relies on that to keep a multi-row selection.
	 */
	private void formMousePressed() {
		selections = getSelectedRows();
	}

	/**
	 * Clears selection in the other tables, records this table as the last focused component and
	 * draws a 2-pixel black border on the enclosing scroll pane; formFocusLost restores a border
	 * in the header background color.
	 */
	private void formFocusGained() {
		mainTextMiningPanel.clearSelectionFromTables(this);
		mainTextMiningPanel.setLastFocusComponent(this);
		JScrollPane p = getScrollPane();
		if (p != null) {
			p.setBorder(new LineBorder(new Color(0, 0, 0), 2));
		}
	}

	/**
	 * Walks up the parent chain to the first JScrollPane, passing the viewport that normally sits
	 * between them, and returns null when the table is not inside one.
	 */
	private JScrollPane getScrollPane() {
		Component comp;
		Component p = this;

		while (true) {
			comp = p.getParent();
			if (comp instanceof JScrollPane) {
				return (JScrollPane) comp;
			} else if (comp == null) {
				return null;
			}
			p = comp;
		}
	}

	/**
	 * Handle the key pressed event
	 *
	 *
	 * Ctrl+x Ctrl+v Ctrl+c Space on a force column Shift+F10 - popup Space on
	 * the match column or the type column ENTER TAB ESCAPE F2 Alpha-numeric
	 *
	 * @param evt
	 */
	private void formKeyTyped(KeyEvent evt) {

		int iChar;
		int blankRow = 0;

		iChar = evt.getKeyChar();
		iTotalRows = getRowCount();
		iEditCol = getEditingColumn();
		iEditRow = getEditingRow();

		if (iEditRow == -1) {
			iEditRow = getSelectedRow();
		}
		if (iEditCol == -1) {
			iEditCol = getSelectedColumn();
		}

		// Every key press overwrites keyEditStop, so it holds Enter (10) or Tab (9) only when that
		// was the last key.
		keyEditStop = iChar; // for tab and return
		if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
			// do a cut
			cutActionPerformed(null);
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
			// do a paste
			pasteActionPerformed();
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
			// do a copy
			copyActionPerformed(null);
			evt.consume();
		} else if (iEditCol == FORCE_COLUMN && evt.getKeyCode() == KeyEvent.VK_SPACE) {
			// the user has selected to toggle the forced flag of this term
			evt.consume();
			forceTermActionPerformed(null, blankRow);
			repaint();
			changeSelection(iEditRow, iEditCol, false, false);

		} else if (getSelectedRow() != blankRow && (getSelectedColumn() == 2 || getSelectedColumn() == 4)) {
			handleMatchAndTypeColumn(evt);

		} else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {
			evt.consume();
			doPopUp(blankRow);

		} else if (iChar == KeyEvent.VK_ENTER || iChar == KeyEvent.VK_TAB) {
			// user has hit either the enter key or the tab key to tell
			// the system that the row is done being edited
			handleEnterTab(iChar, evt);
		} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			handleEscape();
		} else {

			// Other Ctrl combinations are ignored so they do not start an edit.
			if (evt.isControlDown()) {
				return;
			}

			// if it's a function key, like F1-F12 then it is not a letter or a digit
			if (evt.getKeyCode() == KeyEvent.VK_F2 || Character.isLetterOrDigit(evt.getKeyChar())) {
				if (iEditRow > -1 && iEditCol >= 0 && iTotalRows > 0 && blankRow != iEditRow) {
					doEditColumn(evt);
				} else if (!bStartEditing && iEditCol == 0) {
					doEditNewRow(blankRow);
				}

			} else {
				return;
			}
		}

	}

	/**
	 * Same dispatch as formKeyTyped, but Space opens the combo on the type and emotion columns and
	 * Enter/Tab are handled by handleEnterTabJP.
	 */
	private void formKeyTypedJP(KeyEvent evt) {

		int iChar;
		int blankRow = 0;

		iChar = evt.getKeyChar();
		iTotalRows = getRowCount();
		iEditCol = getEditingColumn();
		iEditRow = getEditingRow();

		if (iEditRow == -1) {
			iEditRow = getSelectedRow();
		}
		if (iEditCol == -1) {
			iEditCol = getSelectedColumn();
		}

		keyEditStop = iChar; // for tab and return
		if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_X) {
			// do a cut
			cutActionPerformed(null);
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_V) {
			// do a paste
			pasteActionPerformed();
			evt.consume();
		} else if (evt.isControlDown() && evt.getKeyCode() == KeyEvent.VK_C) {
			// do a copy
			copyActionPerformed(null);
			evt.consume();
		} else if (iEditCol == FORCE_COLUMN && evt.getKeyCode() == KeyEvent.VK_SPACE) {
			// the user has selected to toggle the forced flag of this term
			evt.consume();
			forceTermActionPerformed(null, blankRow);
			repaint();
			changeSelection(iEditRow, iEditCol, false, false);

		} else if ((getSelectedRow() != blankRow) && (getSelectedColumn() == JP_EMOTION_TYPE_COLUMN || getSelectedColumn() == JP_TYPE_COLUMN)) {
			handleMatchAndTypeColumn(evt);
		} else if (evt.isShiftDown() && evt.getKeyCode() == KeyEvent.VK_F10) {
			evt.consume();
			doPopUp(blankRow);

		} else if (iChar == KeyEvent.VK_ENTER || iChar == KeyEvent.VK_TAB) {
			// user has hit either the enter key or the tab key to tell
			// the system that the row is done being edited
			handleEnterTabJP(iChar, evt);
		} else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
			handleEscape();
		} else {

			if (evt.isControlDown()) {
				return;
			}

			// if it's a function key, like F1-F12 then it is not a letter or a digit
			if (evt.getKeyCode() == KeyEvent.VK_F2 || Character.isLetterOrDigit(evt.getKeyChar())) {
				if (iEditRow > -1 && iEditCol >= 0 && iTotalRows > 0 && blankRow != iEditRow) {
					doEditColumn(evt);
				} else if (!bStartEditing && iEditCol == TERM_COLUMN) {
					doEditNewRow(blankRow);
				}

			} else {
				return;
			}
		}

	}

	/**
	 * The user is in the blank row and typing in it, start a new term and get ready
	 * to edit the row
	 *
	 * @param blankRow
	 */
	private void doEditNewRow(int blankRow) {
		canNotEdit = false;
		ed = getCellEditor(iEditRow, iEditCol);
		previousEditValue = getValueAt(iEditRow, iEditCol);
		bStartEditing = true;

		// the user is typing into the blank row, so fill in its type and library
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			autoFillColumns(blankRow);
		} else {
			autoFillColumnsJP(blankRow);
		}
	}

	/**
	 * start editing the selected row
	 *
	 * @param evt
	 */
	private void doEditColumn(KeyEvent evt) {
		if (!bRowBeingEdited) {
			canNotEdit = false;
			previousEditValue = getValueAt(iEditRow, iEditCol);
			oldTtr = ((DetailTableModel) getModel()).getTermTableRow(iEditRow);
			ed = getCellEditor(iEditRow, iEditCol);

			if (iEditCol == 0 && evt.getKeyCode() != KeyEvent.VK_F2) {
				setValueAt("", iEditRow, iEditCol);
			}
			bRowBeingEdited = true;
		}
	}

	/**
	 * Restores only the term column's captured value; other columns are left to their editors.
	 * Both edit flags are cleared and editing is locked again.
	 */
	private void handleEscape() {
		if (iEditCol == TERM_COLUMN) {
			setValueAt(previousEditValue, iEditRow, iEditCol);
		}
		canNotEdit = true;
		bStartEditing = false;
		bRowBeingEdited = false;
	}

	/**
	 * when editing a term (either the blank row or another row in the table)
	 *
	 * @param iChar
	 * @param evt
	 */
	private void handleEnterTab(int iChar, KeyEvent evt) {
		// user is editing a column and has selected to enter the term
		if (bRowBeingEdited || bStartEditing) {
			if (iEditCol == TERM_COLUMN) { // is the user editing the first
				// column?
				ed = getCellEditor(iEditRow, iEditCol);
				if (ed != null) {
					ed.stopCellEditing();
				}
				keyEditStop = iChar;
				evt.consume();

			}
		}
	}

	/**
	 * Same commit as Enter, triggered by a mouse press while a new term is being typed, so the
	 * blank-row term is stored before the click moves the selection.
	 */
	private void handleMouseClickWhileEditing() {
		if (bRowBeingEdited || bStartEditing) {
			if (iEditCol == TERM_COLUMN) { // is the user editing the first

				// column?
				ed = getCellEditor(iEditRow, iEditCol);
				if (ed != null) {
					ed.stopCellEditing();
				}
			}
		}
	}

	/**
	 * Both the term and kana columns commit on Enter or Tab, but only the term column consumes the
	 * event, so in the kana column JTable still moves the selection.
	 */
	private void handleEnterTabJP(int iChar, KeyEvent evt) {
		// user is editing a column and has selected to enter the term
		if (bRowBeingEdited || bStartEditing) {

			if (iEditCol == TERM_COLUMN || iEditCol == JP_KANA_COLUMN) { // is the user editing the first column?
				ed = getCellEditor(iEditRow, iEditCol);
				if (ed != null) {
					ed.stopCellEditing();
				}
				keyEditStop = iChar;

				if (iEditCol == TERM_COLUMN) {
					evt.consume();
				}

			}
		}

	}

	/**
	 * Keyboard (Shift+F10) popup: the blank row is dropped from a multi-row selection, and a null
	 * event makes popupControl compute the display position.
	 */
	private void doPopUp(int blankRow) {
		if (getSelectedRowCount() > 1 && isRowSelected(blankRow)) // don't
		// include
		// the
		// blank
		// row
		{
			removeRowSelectionInterval(blankRow, blankRow);
		}

		// need to get the selected row and open the pop-up menu
		popupControl(null);

	}

	/**
	 *
	 * if the match column is the selected column and the space bar has been pressed
	 * and there is one row selected the pop up the combo box so the user can
	 * change the match column
	 *
	 * @param evt
	 */
	private void handleMatchAndTypeColumn(KeyEvent evt) {

		if (evt.getKeyCode() == KeyEvent.VK_SPACE && getSelectedRowCount() == 1) {

			iEditRow = getSelectedRow();
			evt.consume();
			canNotEdit = false;
			oldTtr = ((DetailTableModel) getModel()).getTermTableRow(getSelectedRow());
			previousEditValue = getValueAt(getSelectedRow(), getSelectedColumn());
			TableCellEditor tce = getCellEditor(getSelectedRow(), getSelectedColumn());
			Component comp = ((DefaultCellEditor) tce).getComponent();

			// The cell editor is started before the popup so the combo is already placed in the
			// cell when its list opens.
			editCellAt(iEditRow, getSelectedColumn());
			((JComboBox) comp).requestFocus();
			((JComboBox) comp).showPopup();
		}
	}

	/**
	 * When we lose focus, keep up with what is selected and than stop any editing
	 * that may be going on
	 *
	 * @param evt
	 */
	private void formFocusLost(FocusEvent evt) {
		selections = getSelectedRows();

		if (bDoingPopup) {
			return;
		}

		Component c = evt.getOppositeComponent();
		if (c != null) {
			if (c.getParent() instanceof JTableBean) {
				return;
			}
		}

		if (bRowBeingEdited || bStartEditing) {
			finishEdit();
		}

		JScrollPane p = getScrollPane();
		if (p != null) {
			p.setBorder(new LineBorder(UIManager.getColor("TableHeader.background"), 2));
		}
	}

	/**
	 * if a node in the tree is selected or the library is selected clear the selected
	 * items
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
	 * Stop the cell editor if the term column is still being edited
	 */
	public void finishEdit() {
		if (bRowBeingEdited || bStartEditing) {
			int iEditRow = getEditingRow();
			int iEditCol = getEditingColumn();

			if (iEditRow == -1) {
				iEditRow = getSelectedRow();
			}

			if (iEditCol == -1) {
				iEditCol = getSelectedColumn();
			}

			if (iEditCol != TERM_COLUMN) { // handle other columns through
				// tableChanged
				return;
			}

			if (!isEditing()) {
				// not editing now so ignore
				return;
			}

			if (ed != null) {
				ed.stopCellEditing();
			}
		}
	} // finishEdit()

	/**
	 * Add row to table and undo hash table and vectors
	 *
	 * @param ttRow
	 * @param iRowCount
	 * @param doUndo
	 */
	@SuppressWarnings("unchecked")
	public void addRowToDefaultMutableTreeNode(TermTableRow ttRow, int iRowCount, boolean doUndo) {

		ArrayList termDuplicateList = new ArrayList();

		mainTextMiningPanel.getDictTree().addRowOfDataToNode(ttRow, ttRow.getTypeNode(), -1, true, termDuplicateList);

		if (termDuplicateList.size() > 0) {
			Frame parent = Utils.getFrame(this);
			DuplicateTermAlertDialog theDialog = new DuplicateTermAlertDialog(parent, true, mainTextMiningPanel.getProject(), (String[]) termDuplicateList.toArray(new String[termDuplicateList.size()]),
					mainTextMiningPanel);

			Point p = Utils.getCenterLocation(theDialog, getToolkit().getScreenSize());
			theDialog.setLocation(p);
			theDialog.setVisible(true);
		}

		if (doUndo) {
			Vector v = new Vector();
			v.add(ttRow);
			mainTextMiningPanel.getDictTree().addToUndo(v, "removeTerms");
		}
	}

	/**
	 * Set the type, match and library columns of the new term from the current
	 * type node of the tree.
	 *
	 * @param iRow
	 *            the selected row
	 */
	public void autoFillColumns(int iRow) {
		DefaultMutableTreeNode currentNodeForTerm = getTypeTreeNode();
		setValueAt(currentNodeForTerm, iRow, TYPE_COLUMN);

		// set the library column
		TreePath path = mainTextMiningPanel.getDictTree().getTreePathFromNode(currentNodeForTerm);
		setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(path), iRow, LIB_COLUMN);

		TermTableRow ttr = ((DetailTableModel) getModel()).getTermTableRow(iRow);
		ttr.setTypeNode(currentNodeForTerm);
		TypeNodeData typeNodeData = (TypeNodeData) currentNodeForTerm.getUserObject();
		ProjType projType = typeNodeData.getType();
		ttr.getTerm().changeType(projType);
		setValueAt(projType.getMatchRestrictionDefault(), iRow, MATCH_COLUMN);

		repaint();
	}

	/**
	 * Set the type, emotion type and library columns of the new term from the
	 * current type node of the tree.
	 *
	 * @param iRow
	 *            the selected row
	 */
	@SuppressWarnings("hiding")
	public void autoFillColumnsJP(int iRow) {

		TypeNodeData typeNodeData;
		ProjType projType;
		DefaultMutableTreeNode currentNodeForTerm = getTypeTreeNode();

		typeNodeData = (TypeNodeData) currentNodeForTerm.getUserObject();
		projType = typeNodeData.getType();

		// set the library column

		TreePath path = mainTextMiningPanel.getDictTree().getTreePathFromNode(currentNodeForTerm);
		setValueAt(mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(path), iRow, JP_LIB_COLUMN);

		// A wrapper node whose user object is the library's empty type, used for whichever of the
		// two type slots is not filled.
		DefaultMutableTreeNode emptyTreeNode = new DefaultMutableTreeNode(" ");
		emptyTreeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(projType.getLibrary()));
		TypeNodeData emptyTypeNodeData = (TypeNodeData) emptyTreeNode.getUserObject();
		ProjType emptyType = emptyTypeNodeData.getType();

		if (!projType.isSense()) {
			setValueAt(currentNodeForTerm, iRow, JP_TYPE_COLUMN);
			((DetailTableModel) getModel()).getTermTableRow(iRow).setTypeNode(currentNodeForTerm);
			((DetailTableModel) getModel()).getTermTableRow(iRow).getTerm().changeType(projType);

			((DetailTableModel) getModel()).getTermTableRow(iRow).setEmotionTypeNode(emptyTreeNode);
			((DetailTableModel) getModel()).getTermTableRow(iRow).getTerm().changeEmotionType(emptyType);

		} else {
			setValueAt(currentNodeForTerm, iRow, JP_EMOTION_TYPE_COLUMN);
			((DetailTableModel) getModel()).getTermTableRow(iRow).setEmotionTypeNode(currentNodeForTerm);
			((DetailTableModel) getModel()).getTermTableRow(iRow).getTerm().changeEmotionType(projType);

			((DetailTableModel) getModel()).getTermTableRow(iRow).setTypeNode(emptyTreeNode);
			((DetailTableModel) getModel()).getTermTableRow(iRow).getTerm().changeType(emptyType);
		}

		// Index 2 is the kana column in the Japanese layout, so this sets the kana cell to empty
		// text.
		setValueAt("", iRow, MATCH_COLUMN);

		repaint();

	}

	public void setFocusToBlankRow() {
		changeSelection(0, 0, false, false);
	}

	/**
	 * Loads and presents the JPopupMenu for the JTable for the appropriate context.
	 */
	public void popupControl(MouseEvent evt) {
		int selRow = getSelectedRow();
		bDoingPopup = true;

		int iNumRowsSelected = getSelectedRowCount();

		if (selRow == 0) { // the blank row
			tablePopUpMenu.setContextMenuForBlankRow();

		} else if (iNumRowsSelected == 0) {
			tablePopUpMenu.setContextMenuNoSelection();

		} else if (iNumRowsSelected == 1) {
			tablePopUpMenu.setContextMenuOneRowSelected();

		} else if (iNumRowsSelected > 1) {
			tablePopUpMenu.setContextMenuMultipleRowsSelected();

		}

		tablePopUpMenu.addToType();

		if (evt == null) {
			Point p = TableUtilities.getPopupDisplayLocation(this);
			tablePopUpMenu.show(this, p.x, p.y);
		} else {
			tablePopUpMenu.show(this, evt.getX(), evt.getY());
		}
	} // popupControl

	/**
	 * Remove a row from the JTable and add the removed term to the Undo/Redo stack
	 *
	 */

	@SuppressWarnings("unchecked")
	public boolean deleteRowFromJtable(final String whichDoVector, String process, Vector theData, final boolean enableUndo, final int[] rowsToDelete) {

		// delete the TermTableRow item from the tree
		mainTextMiningPanel.getDictTree().deleteTermsFromType(theData, true);
		mainTextMiningPanel.getDictTree().addToUndo(theData, "addTerm");
		deleteRowsFromTermHashTable(theData);

		// clear whatever text may be in the highlight field
		mainTextMiningPanel.setHighlightString("");

		return true;
	}

	/**
	 * The assert only runs when assertions are enabled with -ea; the model adds the row.
	 */
	public boolean addEmptyRowToJtable(DetailTableModel theTableModel) {
		assert mainTextMiningPanel != null;
		theTableModel.addEmptyRow(null);
		return true;
	}

	/**
	 * If this component is the component undo or redo data was created for.
	 *
	 * @param evt
	 */
	@Override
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

	/**
	 * If the selection changes for any other component than a TableBean, then remove
	 * any selections on this component.
	 *
	 * @param evt
	 */
	@Override
	public void selectionChangedEventOccurred(SelectionChangedEvent evt) {
		if (!(evt.getComponent() instanceof JTableBean)) {
			clearSelections();
		}

	}

	/**
	 * Only "change" entries are handled here; other undo kinds are not acted on by this method.
	 */
	private void undo(RedoUndoData undo) {

		// if change then change values of undo terms back
		if (undo.getType().equals("change")) {
			changeUndoRow("undo", (Object[]) undo.getData());
		}
	}

	public void redo(RedoUndoData redo) {

		// if change then change values of undo terms back
		if (redo.getType().equals("change")) {
			changeUndoRow("redo", (Object[]) redo.getData());
		}
	}

	/**
	 * Removes each row's term from the lookup table and collects the libraries by name, so one
	 * change event fires per distinct library. Example: three rows from library A and one from B
	 * fire two events; Hashtable enumeration order is not defined.
	 */
	public void deleteRowsFromTermHashTable(Vector v) {

		Hashtable libs = new Hashtable();

		for (int i = 0; i < v.size(); i++) {
			TermTableRow ttr = (TermTableRow) v.get(i);

			libs.put(ttr.getTerm().getLibrary().getLibraryName(), ttr.getTerm().getLibrary());

			termHashTable.termRemove(ttr.getTerm());
		}

		Enumeration e = libs.elements();
		while (e.hasMoreElements()) {
			ProjectLibrary projLibrary = (ProjectLibrary) e.nextElement();
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
		}
	}

	/**
	 *
	 * Swap the previous and current values of the changed terms and put the
	 * change on the opposite stack
	 *
	 * @param whichUndo
	 * @param undo
	 */
	private void changeUndoRow(String whichUndo, Object[] undo) {

		for (int i = 0; i < undo.length; i++) {
			UndoTerm undoTerm = (UndoTerm) undo[i];
			TermTableRow ttr = undoTerm.getTermTableRow();

			switch (undoTerm.getColumn()) {
				case TERM_COLUMN:
					String previousValue = (String) undoTerm.getPreviousValue();
					String currentValue = ttr.getTerm().getTerm();
					ttr.getTerm().changeTerm(previousValue);
					undoTerm.setPreviousValue(currentValue);

					break;

				case FORCE_COLUMN:
					boolean bPreviousValue = ((Boolean) undoTerm.getPreviousValue()).booleanValue();
					boolean bCurrentValue = ttr.getTerm().isForced();
					ttr.getTerm().changeForced(bPreviousValue);
					undoTerm.setPreviousValue(bCurrentValue);
					break;

				case JTableBean.MATCH_COLUMN:
					previousValue = (String) undoTerm.getPreviousValue();
					currentValue = ttr.getTerm().getMatchType();
					ttr.getTerm().changeMatchType(previousValue);
					undoTerm.setPreviousValue(currentValue);

					break;

				case JTableBean.INFLECT_COLUMN:
					bPreviousValue = ((Boolean) undoTerm.getPreviousValue()).booleanValue();
					bCurrentValue = ttr.getTerm().isInflected();
					ttr.getTerm().changeInflected(bPreviousValue);
					undoTerm.setPreviousValue(bCurrentValue);
					break;

				case JTableBean.TYPE_COLUMN:
					ProjType type = (ProjType) undoTerm.getPreviousValue();
					ProjType value = ttr.getTerm().getType();
					ttr.getTerm().changeType(type);
					undoTerm.setPreviousValue(value);
					break;
				default:
					break;

			}
		}

		// The table is refreshed once after all swaps rather than per term.
		mainTextMiningPanel.getDictTree().updateDetailTable(true);

		// The array goes onto the opposite stack, so repeated undo and redo alternate the same
		// values.
		if (whichUndo.equals("undo")) {
			mainTextMiningPanel.getRedoUndo().putRedo(this, "change", undo);
			mainTextMiningPanel.setMenuRedoButton(true);

		} else {
			mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undo);
			mainTextMiningPanel.setMenuUndoButton(true);
		}

	} // changeUndoRow

	/**
	 * Each call advances the direction whatever the column. Example: ascending on column 0, then
	 * clicking column 4 sorts column 4 descending; a third click restores the tree's original
	 * order.
	 */
	public void sortTable(int iSortColumn) {

		sortDirection++;
		if (sortDirection == 3) {
			sortDirection = 0;
		}

		switch (sortDirection) {
			case SORT_ORIGINAL:
				mainTextMiningPanel.getDictTree().updateDetailTable(false);
				break;

			case SORT_ASCENDING:
			case SORT_DESCENDING:
				((DetailTableModel) getModel()).sortTable(iSortColumn, sortDirection);
				break;
		}

		currentSortColumn = iSortColumn;
		resizeTableAndRepaint();

		mainTextMiningPanel.repaint();

	}

	/**
	 * Sort again on the current column, except for a non-Japanese table sorted on
	 * the match column or kept in original order
	 */
	public void sortCurrentColumn() {
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			if (currentSortColumn == 2 || sortDirection == SORT_ORIGINAL) {
				return;
			}
		}
		((DetailTableModel) getModel()).sortTable(currentSortColumn, sortDirection);
	}

	/**
	 * Resets to original order on the term column without re-sorting the rows.
	 */
	public void setSortParm() {
		currentSortColumn = TERM_COLUMN;
		sortDirection = SORT_ORIGINAL;
	}

	public int getSortColumn() {
		return currentSortColumn;
	}

	public int getSortDirection() {
		return sortDirection;
	}

	/**
	 * Both this and resizeAndRepaintTable expose JTable's protected resizeAndRepaint.
	 */
	public void resizeTableAndRepaint() {
		resizeAndRepaint();
	}

	/**
	 * The key is lowercased but not trimmed, unlike getNodeFromHashTable, so "Apple " is not found
	 * while "Apple" is.
	 */
	public boolean isTarget(String theText) {

		boolean contains = false;

		if (termHashTable.containsKey(theText.toLowerCase()) == true) {
			contains = true;
		}
		return contains;
	}

	/**
	 * Enables drag, installs a new transfer handler and creates a drop target for the table; the
	 * drop target reference is not kept.
	 */
	public void setDragCursor() {
		setDragEnabled(true);
		detailTableTransferHandler = new DetailTableTransferHandler(this, mainTextMiningPanel);
		setTransferHandler(detailTableTransferHandler);
		new DetailTableDropTarget(this, mainTextMiningPanel);
	}

	@Override
	protected void processMouseEvent(MouseEvent event) {

		if (bStartEditing) {
			if (event.getID() == MouseEvent.MOUSE_PRESSED) {
				handleMouseClickWhileEditing();
			}
		}

		if (event.getID() == MouseEvent.MOUSE_PRESSED) {
			rowAtPoint(event.getPoint());
			formMousePressed();
		} else if (event.getID() == MouseEvent.MOUSE_RELEASED) {
			formMouseReleased(event);
		}
		super.processMouseEvent(event);
	}

	public void resizeAndRepaintTable() {
		this.resizeAndRepaint();
	}

	/**
	 * Create a new table model with only the blank row, replacing any previous
	 * model, and set up the column model
	 *
	 */
	public void initTable() {
		termHashTable = new TermHashtable();
		TermTableRow ttRow;
		Vector vRows;
		String[] titles;

		// this sets up the first blank row in the table
		ttRow = new TermTableRow(mainTextMiningPanel, null);

		vRows = new Vector();
		vRows.add(ttRow);
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			titles = new String[] { Translator.translate("Term"),
					"", Translator.translate("Match"),
					Translator.translate("Inflect"),
					Translator.translate("type"),
					Translator.translate("library") };
		} else {
			titles = new String[] {
					Translator.translate("Term"),
					"", // force
					Translator.translate("Kana"),
					Translator.translate("type"),
					Translator.translate("sentimentType"),
					Translator.translate("library") };
		}

		TableModel t = getModel();
		if (t.getClass() == DetailTableModel.class) {
			DetailTableModel tm = (DetailTableModel) getModel();
			tm.clearTable();
			termHashTable.clear();
			removeListener();
			ed = null;
			detailTableTransferHandler = new DetailTableTransferHandler(this, mainTextMiningPanel);
			setTransferHandler(detailTableTransferHandler);
			setModel(new DefaultTableModel());
		}

		// create the new table model
		DetailTableModel dataModel = new DetailTableModel(vRows, titles, mainTextMiningPanel);
		setModel(dataModel);

		setCellEditor(dataModel);
	}

	/**
	 * Callers add terms here so lookups by text and deletions stay in step with the rows shown.
	 */
	public void addTermToHashTable(ProjTerm projTerm, ProjType n) {
		termHashTable.termPut(projTerm, n);
	}

	/**
	 * @param row
	 *            the row to get
	 * @return the TermTableRow at the row, you don't ever want to get the blank row
	 */

	public TermTableRow getTermTableRow(int row) {
		assert getModel() instanceof DetailTableModel;

		DetailTableModel model = (DetailTableModel) getModel();

		return model.getTermTableRow(row);
	}

	/**
	 * Looks up by lowercase, trimmed text. With one term its emotion type is returned when set and
	 * not named " ", else its type; with several, the first forced term's type by the same rule,
	 * or null when none is forced. Example: "good" in two libraries, the second forced with an
	 * emotion type, returns that emotion type.
	 */
	public ProjType getNodeFromHashTable(String s) {
		ArrayList arrayList = (ArrayList) termHashTable.get(s.toLowerCase().trim());

		if (arrayList == null) {
			return null;
		}

		if (arrayList.size() == 1) {
			ProjTerm projTerm;
			projTerm = (ProjTerm) arrayList.get(0);

			ProjType projEmotionType = projTerm.getEmotionType();
			if (projEmotionType == null || projEmotionType.getTypeName() == null || projEmotionType.getTypeName().equalsIgnoreCase(" ")) {
				return projTerm.getType();
			} else {
				return projTerm.getEmotionType();
			}
		}

		for (int i = 0; i < arrayList.size(); i++) {
			ProjTerm projTerm;
			projTerm = (ProjTerm) arrayList.get(i);
			if (projTerm.isForced() == true) {

				ProjType projEmotionType = projTerm.getEmotionType();
				if (projEmotionType == null || projEmotionType.getTypeName() == null || projEmotionType.getTypeName().equalsIgnoreCase(" ")) {
					return projTerm.getType();
				} else {
					return projTerm.getEmotionType();
				}
			}
		}
		return null;
	}

	/**
	 * @param s
	 *            the term
	 * @return the forced term among several terms with this text, or null if there
	 *         is none or only one term
	 */
	public ProjTerm getForcedTerm(String s) {
		ArrayList arrayList = (ArrayList) termHashTable.get(s.toLowerCase().trim());
		if (arrayList == null || arrayList.size() == 1) {
			return null;
		} else {
			for (int i = 0; i < arrayList.size(); i++) {
				ProjTerm projTerm = (ProjTerm) arrayList.get(i);
				if (projTerm.isForced() == true) {
					return projTerm;
				}
			}
		}
		return null;
	}

	public void setTermHashTable(TermHashtable h) {
		termHashTable = h;
	}

	public int getEditRow() {
		return iEditRow;
	}

	public int getEditColumn() {
		return iEditCol;
	}

	/**
	 * Detaches edit listeners through the current column model wrapper, if one exists.
	 */
	public void removeListener() {
		DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();

		if (termTableColumnModel != null) {
			termTableColumnModel.removeEditListeners();
		}
	}

	/**
	 * @param dataModel
	 */
	public void setCellEditor(DetailTableModel dataModel) {
		mainTextMiningPanel.setTermTableModelListener(dataModel);

		DefaultTableColumnModel tcm = (DefaultTableColumnModel) getColumnModel();

		if (termTableColumnModel != null) {
			termTableColumnModel.removeEditListeners();
		}

		termTableColumnModel = new TermTableColumnModel(tcm, this, mainTextMiningPanel);
		doLayout();

	}

	/**
	 * @return the help string for this component
	 */
	@Override
	public String getHelpInfo(Point point) {
		return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_add.htm");
	}

	/**
	 * Add the suffixes in the suffix data class array to the detail table and
	 * underlying type and data structure
	 *
	 * @param dataClass
	 * @param iRow
	 *            the row to insert at; 0 inserts below the blank row
	 *
	 * @return always true
	 */

	@SuppressWarnings("unchecked")
	public boolean addDataFlavorSuffix(SuffixDataClass[] dataClass, int iRow) {
		Vector v;
		ProjSuffix projSuffix;
		String name;
		ProjectLibrary projLibrary;
		ProjType projType;
		ProjTerm projTerm;
		TermTableRow ttr;
		boolean termsAdded = false;
		boolean isDuplicates = false;
		StringBuffer sDups = new StringBuffer("");

		Vector vRows = new Vector();
		DefaultMutableTreeNode node = mainTextMiningPanel.getDictTree().getTypeTreeNode();
		for (int i2 = 0; i2 < dataClass.length; i2++) {
			v = dataClass[i2].getSuffixes();

			for (int j2 = v.size() - 1; j2 > -1; j2--) {
				projSuffix = (ProjSuffix) v.get(j2);

				name = projSuffix.getSuffixName();
				if (name.length() != 0) {
					projLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromNode(node);
					projType = mainTextMiningPanel.getDictTree().getProjectTypeFromNode(node);

					projTerm = new ProjTerm(name, projLibrary, projType, projType.getMatchRestrictionDefault(), false, false, false);
					ttr = new TermTableRow(mainTextMiningPanel, projTerm, node);

					// is the term a duplicate?
					if (mainTextMiningPanel.getDictTree().checkDupTermSameType(ttr)) {
						if (isDuplicates) {
							sDups.append(",");
						}

						isDuplicates = true;
						sDups.append(name); // list any duplicate terms

					} else {

						if (iRow == 0) {
							++iRow;
						}

						// Add the suffix to the type node and underlying data
						// structure
						addRowToDefaultMutableTreeNode(ttr, iRow, false);
						termsAdded = true;

						// add to term hash so can update treenode, etc
						addTermToHashTable(ttr.getTerm(), projType);

						vRows.add(ttr);
						((DetailTableModel) getModel()).insertRow(ttr, iRow);
					}
				}
			}
		}

		if (isDuplicates) {
			duplicateWarningDialog(sDups.toString());
		}

		// One undo entry covers all added rows, and the model is refreshed once.
		if (termsAdded) {
			mainTextMiningPanel.getDictTree().addToUndo(vRows, "removeTerms");
			((DetailTableModel) getModel()).fireTableDataChanged();
		}

		return true;
	}

	@SuppressWarnings("unchecked")
	public boolean addDataFlavorExclude(ExcludeDataClass[] dataClass, int iRow) {

		ProjExclude projExclude;
		ProjectLibrary projLibrary;
		ProjType projType;
		ProjType projEmotionType;
		ProjTerm projTerm;
		TermTableRow ttr;
		boolean isDuplicates = false;
		boolean termsAdded = false;
		StringBuffer sDups = new StringBuffer("");

		Vector vRows = new Vector();
		DefaultMutableTreeNode node = mainTextMiningPanel.getDictTree().getTypeTreeNode();

		for (int i2 = dataClass.length - 1; i2 > -1; i2--) {
			projExclude = dataClass[i2].getExclude();
			if (projExclude instanceof ProjExcludeType) {
				return false;
			} else {

				if (((ProjExcludeTerm) projExclude).getTerm().length() == 0) {
					continue;
				}

				projLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromNode(node);
				projType = mainTextMiningPanel.getDictTree().getProjectTypeFromNode(node);
				projEmotionType = null;

				if (projType.isSense()) {
					projEmotionType = projType;
					projType = mainTextMiningPanel.getDictTree().getEmptyTypeNode(projLibrary).getType();
				}

				projTerm = new ProjTerm(((ProjExcludeTerm) projExclude).getTerm(), projLibrary, projType, projType.getMatchRestrictionDefault(), false, false, false);
				if (projEmotionType != null)
					projTerm.changeEmotionType(projEmotionType);

				ttr = new TermTableRow(mainTextMiningPanel, projTerm, node);

				// is the term a duplicate?
				if (mainTextMiningPanel.getDictTree().checkDupTermSameType(ttr)) {
					if (isDuplicates) {
						sDups.append(",");
					}

					isDuplicates = true;
					sDups.append(((ProjExcludeTerm) projExclude).getTerm()); // list
					// any
					// duplicate
					// terms

				} else {
					if (iRow == 0) {
						++iRow;
					}

					// Add the term to the type node and underlying data
					// structure
					addRowToDefaultMutableTreeNode(ttr, iRow, false);
					termsAdded = true;

					// add to term hash so can update treenode, etc
					addTermToHashTable(projTerm, projType);

					vRows.add(ttr);

					((DetailTableModel) getModel()).insertRow(ttr, iRow);
				}
			}
		}

		if (isDuplicates) {
			duplicateWarningDialog(sDups.toString());
		}

		if (termsAdded) {
			mainTextMiningPanel.getDictTree().addToUndo(vRows, "removeTerms");
			((DetailTableModel) getModel()).fireTableDataChanged();
		}

		return true;
	}

	/**
	 * Shows the comma-joined duplicate names in quotes in one warning dialog.
	 */
	private void duplicateWarningDialog(String name) {
		Frame parent = Utils.getFrame(this);
		JOptionPane.showMessageDialog(parent, Translator.translate("DuplicatesNotAllowedInSameLibrary") + " \"" + name + "\"", Translator.translate("WarningDuplicateTerm"),
				JOptionPane.WARNING_MESSAGE);
	}

	/**
	 * After column 1 is removed the later columns shift left, so getColumn(2) then returns the
	 * column that was at index 3.
	 */
	private void removeColumnsForJapanese(DefaultTableColumnModel tcm) {
		TableColumn tc;

		tc = tcm.getColumn(1); // remove the force column
		removeColumn(tc);

		tc = tcm.getColumn(2);
		removeColumn(tc);

	}

	public void setStartEditing(boolean b) {
		bStartEditing = b;
	}

	/**
	 * True while a new term is being typed into the blank row, the row these methods call the last
	 * row.
	 */
	public boolean isEditingLastRow() {
		return bStartEditing;
	}

	/**
	 * @return the row count stored at the last selection or key event
	 */
	public int getTotalRows() {
		return iTotalRows;
	}

	public boolean getRowBeingEdited() {
		return bRowBeingEdited;
	}

	public void setRowBeingEdited(boolean b) {
		bRowBeingEdited = b;
	}

	/**
	 * Return the Object
	 *
	 * @return previousEditValue String or field data class
	 */
	public Object getPreviousEditValue() {
		return previousEditValue;
	}

	public void setComboBoxForTypes() {
		termTableColumnModel.setComboBoxForTypes();
	}

	public boolean isDragging() {
		return isDragging;
	}

	public void setIsDragging(boolean b) {
		isDragging = b;
	}

	public void setDropType(int i) {
		dropType = i;
	}

	public int getDropType() {
		return dropType;
	}

	/**
	 * A row of 0 or less selects the blank row; otherwise the term column of the given row is
	 * selected.
	 */
	public void getFocus(int iRow) {
		requestFocus();
		if (iRow > 0) {
			changeSelection(iRow, TERM_COLUMN, false, false);
		} else {
			changeSelection(0, TERM_COLUMN, false, false);
		}
	}

	/**
	 * After an edit ended with enter select the blank row, otherwise the first
	 * term row
	 */
	public void setFocusToEditRow() {
		if (keyEditStop == KeyEvent.VK_ENTER) {
			changeSelection(0, TERM_COLUMN, false, false);
		} else {
			changeSelection(1, FORCE_COLUMN, false, false);
		}
	}

	public int getKeyEditStop() {
		return keyEditStop;
	}

	public DefaultMutableTreeNode getTypeTreeNode() {
		return mainTextMiningPanel.getDictTree().getTypeTreeNode();
	}

	/**
	 * Finds the tree node for a row's library and type. A type named " " is the empty type, so the
	 * emotion type name is used instead; a null row, a missing library or an unknown node all fall
	 * back to the selected tree node.
	 */
	public DefaultMutableTreeNode getTypeTreeNodeFromTTR(TermTableRow ttr) {

		if (ttr == null) {
			return (mainTextMiningPanel.getDictTree().getTypeTreeNode());
		}

		String libName;
		String typeName;
		ProjectLibrary projectlib;

		typeName = ttr.getTerm().getType().getTypeName();
		if (typeName.equalsIgnoreCase(" ")) {
			typeName = ttr.getTerm().getEmotionType().getTypeName();
		}

		projectlib = (ProjectLibrary) ttr.getTerm().getLibrary();
		if (projectlib == null) {
			return (mainTextMiningPanel.getDictTree().getTypeTreeNode());
		}
		libName = projectlib.getLibraryName();

		DefaultMutableTreeNode node = (DefaultMutableTreeNode) mainTextMiningPanel.getDictTree().getNodeFromLibAndType(libName, typeName);
		if (node == null) {
			return (mainTextMiningPanel.getDictTree().getTypeTreeNode());
		} else {

			return node;
		}
	}

	public TermTableRow getPreviousTermTableRow() {
		return oldTtr;
	}

	public TableCellEditor getTempTableCellEditor() {
		return ed;
	}

	/**
	 * Resizes and repaints, then tells listeners all model data changed.
	 */
	public void fireTableChanged() {
		resizeAndRepaint();
		((DetailTableModel) getModel()).fireTableDataChanged();
	}

	/**
	 * Records a single-column change in the format changeUndoRow swaps, and enables the undo
	 * button.
	 */
	public void setUndo(TermTableRow ttr, Object previouValue, int column) {
		UndoTerm[] undoTerm = new UndoTerm[1];
		undoTerm[0] = new UndoTerm(ttr, previouValue, column);
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoTerm);
		mainTextMiningPanel.setMenuUndoButton(true);
	}

	public boolean canNotEdit() {
		return canNotEdit;
	}

	public void setCanNotEdit(boolean b) {
		canNotEdit = b;
	}

	/**
	 * Inner class to represent the undo redo data for an edit change
	 *
	 *
	 */
	@Copyright("\r\n"
			+ "\r\n" + "Licensed Materials - " + "Property of IBM" + "\r\n"
			+ "\r\n" + "IBM SPSS Products: Text Analytics" + "\r\n" + "\r\n"
			+ "(C) Copyright IBM Corp. 2003, 2011" + "\r\n"
			+ "\r\n"
			+ "US Government Users Restricted Rights - "
			+ "Use, duplication or disclosure restricted by GSA ADP" + "\r\n"
			+ "Schedule Contract with IBM Corp." + "\r\n" + "\r\n")
	private class UndoTerm {
		TermTableRow ttr;
		Object previousValue;
		int column;

		public UndoTerm(TermTableRow ttr, Object s, int column) {
			this.previousValue = s;
			this.ttr = ttr;
			this.column = column;
		}

		public TermTableRow getTermTableRow() {
			return ttr;
		}

		public Object getPreviousValue() {
			return previousValue;
		}

		public int getColumn() {
			return column;
		}

		public void setPreviousValue(Object v) {
			this.previousValue = v;
		}

	}

	/**
	 * Drag support first, then a fresh model; initTable installs a new transfer handler again when
	 * a DetailTableModel was already set.
	 */
	public void setUpTable() {
		setDragCursor();
		initTable();
	}

	public void reCreateSynonymMenu() {
		tablePopUpMenu.reCreateSynonymMenu();
	}

	/**
	 * Uses the live selection, not the snapshot, and passes row 0 to the exclude table; the blank
	 * row is included if it is selected.
	 */
	public void addTermDataToExcludeTable() {
		int iSelectedRowCount = getSelectedRowCount();
		int[] selectedRows = getSelectedRows();
		int iRow = 0;

		TermTableRow[] theData;

		theData = new TermTableRow[iSelectedRowCount];
		DetailTableModel theTableModel = (DetailTableModel) getModel();
		for (int i = 0; i < theData.length; i++) {
			theData[i] = theTableModel.getTermTableRow(selectedRows[i]);
		}

		mainTextMiningPanel.getExcludeTable().addRowsOfTermData(theData, iRow);
	}

	public int[] getRowSelections() {
		return selections;
	}

	/**
	 * Works on the selection snapshot. All rows are changed and recorded in one undo entry, and
	 * one library change fires per distinct library. previousEditValue is left holding the last
	 * row's old value.
	 */
	@SuppressWarnings("unchecked")
	public void changeMatchForSelectedTerms(String matchKind) {
		Vector librariesChanged = new Vector();

		UndoTerm[] undoTerm = new UndoTerm[selections.length];

		// change all of the match columns for the selected terms
		for (int i = 0; i < selections.length; i++) {
			previousEditValue = getValueAt(selections[i], MATCH_COLUMN);
			setValueAt(matchKind, selections[i], MATCH_COLUMN);
			TermTableRow ttr = ((DetailTableModel) getModel()).getTermTableRow(selections[i]);
			undoTerm[i] = new UndoTerm(ttr, previousEditValue, MATCH_COLUMN);

			ProjectLibrary projLib = ttr.getTerm().getLibrary();
			if (!librariesChanged.contains(projLib)) {
				librariesChanged.add(projLib);
			}

		}

		for (int i = 0; i < librariesChanged.size(); i++) {
			ProjectLibrary projLibrary = (ProjectLibrary) librariesChanged.get(i);
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
		}
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoTerm);
		mainTextMiningPanel.setMenuUndoButton(true);

		mainTextMiningPanel.repaint();
	}

	/**
	 * Same as changeMatchForSelectedTerms for the inflect column; the boolean is boxed by
	 * setValueAt.
	 */
	public void changeInflectionForSelectedTerms(boolean inflection) {
		Vector librariesChanged = new Vector();

		UndoTerm[] undoTerm = new UndoTerm[selections.length];

		// change all of the inflect columns for the selected terms
		for (int i = 0; i < selections.length; i++) {
			previousEditValue = getValueAt(selections[i], INFLECT_COLUMN);
			setValueAt(inflection, selections[i], INFLECT_COLUMN);
			TermTableRow ttr = ((DetailTableModel) getModel()).getTermTableRow(selections[i]);
			undoTerm[i] = new UndoTerm(ttr, previousEditValue, INFLECT_COLUMN);

			ProjectLibrary projLib = ttr.getTerm().getLibrary();
			if (!librariesChanged.contains(projLib)) {
				librariesChanged.add(projLib);
			}

		}

		for (int i = 0; i < librariesChanged.size(); i++) {
			ProjectLibrary projLibrary = (ProjectLibrary) librariesChanged.get(i);
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
		}
		mainTextMiningPanel.getRedoUndo().putUndo(this, "change", undoTerm);
		mainTextMiningPanel.setMenuUndoButton(true);

		mainTextMiningPanel.repaint();
	}

	/**
	 * Passing each row makes forceTermActionPerformed skip its own per-row refresh; the library
	 * events and the forced-buttons update are done here once per library.
	 */
	public void forceMultipleTerms() {
		Vector librariesChanged = new Vector();

		for (int i = 0; i < selections.length; i++) {
			TermTableRow ttr = ((DetailTableModel) getModel()).getTermTableRow(selections[i]);
			forceTermActionPerformed(ttr, selections[i]);

			if (!librariesChanged.contains(ttr.getTerm().getLibrary())) {
				librariesChanged.add(ttr.getTerm().getLibrary());
			}

		}

		for (int i = 0; i < librariesChanged.size(); i++) {
			ProjectLibrary projLibrary = (ProjectLibrary) librariesChanged.get(i);
			mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, projLibrary));
		}

		mainTextMiningPanel.setForcedTermButtons();

		mainTextMiningPanel.repaint();

	}

	/**
	 * Moves the snapshot rows to a type. A plain type goes through the tree's move; a sense type
	 * only replaces each row's emotion type, keeping the plain type, and refreshes the table and
	 * fires a library change for each row. The moved rows are then selected again.
	 */
	public void moveMultipleTerms(String libraryName, String typeName) {

		TermTableRow ttr[];
		DefaultMutableTreeNode typeNode;

		typeNode = TreeUtilities.getTypeNode(libraryName, typeName, mainTextMiningPanel);
		ttr = new TermTableRow[selections.length];
		for (int i = 0; i < selections.length; i++) {
			ttr[i] = ((DetailTableModel) getModel()).getTermTableRow(selections[i]);
		}

		TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
		if (!typeNodeData.getType().isSense()) {
			mainTextMiningPanel.getDictTree().moveTerm(ttr, typeNode);
		} else {
			for (int j=0; j<selections.length; j++){
				ttr[j].setEmotionTypeNode(typeNode);
				ttr[j].getTerm().changeEmotionType(typeNodeData.getType());
				typeNodeData.initDataVector();
				mainTextMiningPanel.getDictTree().updateDetailTable(true);
				mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ttr[j].getTerm().getLibrary()));
			}
		}

		DetailTableModel model = (DetailTableModel) getModel();
		model.selectItems(ttr, this);
	}

	/**
	 * switch the context menu languages
	 */
	public void switchLanguages() {
		tablePopUpMenu.switchLanguages();
	}
}
