/*
 * Configures a six-column term table: renderers, editors, widths and edit listeners for each
 * column, with a different layout and column meaning chosen by whether the panel language is "jp".
 * The constructor needs a fixed order: initCells installs the column editors and the term-editor
 * listener, setMouseTableListener makes the header sort on click, and setCellListeners then
 * attaches commit listeners to the editors the table returns for row 0. Committing the term column
 * either adds the text as a new term in blank row 0 or renames an existing row. Both paths reject
 * duplicates of the same type, then update the undo record, the term hash table, the dictionary
 * tree and the library-changed listeners. setComboBoxForTypes later refills the type combos from
 * the dictionary tree and re-attaches the type listeners. A focus listener on the term text field
 * stops editing when focus leaves it, so typed text is committed.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ComboBoxTypeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.DictTableColumnTermRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ForceTermRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchComboBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MatchTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TermTableColumnModel implements FocusListener {

   public TermTableColumnModel(DefaultTableColumnModel tcm, JTableBean table, MainTextMiningPanel mainTextMiningPanel) {
      this.table = table;
      this.mainTextMiningPanel = mainTextMiningPanel;
      initCells(tcm);
      setMouseTableListener(table);
      setCellListeners();
   }

   /**
    * Detaches this object as focus listener from the term editor component recorded by
    * setCellListener and forgets it, so a later call does nothing.
    */
   public void removeEditListeners() {
      if (comp != null) {
         comp.removeFocusListener(this);
      }
      comp = null;
   }

   private void setCellListeners() {
      // Both branches attach the force-column listener. Only the non-jp branch has a match column;
      // only the jp branch has an emotion-type column at index 4. The type column sits at index 4
      // for non-jp and at index 3 for jp.
      if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
         doForceColumn();
         doMatchColumn();
         // doTypeColumn only adds a listener, so old type-column listeners are stripped first; the
         // force and match methods do their own stripping.
         removeTypeColumnListeners();
         doTypeColumn();
      } else {
         doForceColumn();
         removeTypeColumnJPListeners();
         doEmotionTypeColumnJP();
         doTypeColumnJP();
      }
   }

   private void removeTermColumnListeners() {
      // Removes every listener from the term column's editor before initCells adds a new one, so
      // repeated setup does not stack commit handlers.
      DefaultCellEditor termEditor = (DefaultCellEditor)table.getCellEditor(0, 0);
      CellEditorListener[] listeners = termEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         termEditor.removeCellEditorListener(listeners[i]);
      }
   }

   private void removeTypeColumnListeners() {
      DefaultCellEditor typeEditor = (DefaultCellEditor)table.getCellEditor(0, 4);
      CellEditorListener[] listeners = typeEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         typeEditor.removeCellEditorListener(listeners[i]);
      }
   }

   /**
    * In the jp layout, column 3 holds the keyword type and column 4 the emotion type, so both
    * editors are stripped before doTypeColumnJP and doEmotionTypeColumnJP add one listener each.
    */
   private void removeTypeColumnJPListeners() {
      DefaultCellEditor typeEditor = (DefaultCellEditor)table.getCellEditor(0, 3);
      CellEditorListener[] listeners = typeEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         typeEditor.removeCellEditorListener(listeners[i]);
      }
      DefaultCellEditor emotionTypeEditor = (DefaultCellEditor)table.getCellEditor(0, 4);
      listeners = emotionTypeEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         emotionTypeEditor.removeCellEditorListener(listeners[i]);
      }
   }

   /**
    * Whether editing stops or is cancelled, the type column only resets the table's can-not-edit
    * flag; any change of the type value is left to the table and model.
    */
   private void doTypeColumn() {
      DefaultCellEditor typeEditor = (DefaultCellEditor)table.getCellEditor(0, 4);
      typeEditor.addCellEditorListener(new CellEditorListener() {
         public void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
         public void editingCanceled(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
      });
   }

   private void doTypeColumnJP() {
      DefaultCellEditor typeEditor = (DefaultCellEditor)table.getCellEditor(0, 3);
      typeEditor.addCellEditorListener(new CellEditorListener() {
         public void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
         public void editingCanceled(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
      });
   }

   /**
    * Rebuilds the match column listener from scratch so exactly one is attached. On commit it
    * records undo for column 2 with the value saved when editing began, announces a change to the
    * edited term's library, and redraws all rows.
    */
   private void doMatchColumn() {
      DefaultCellEditor matchEditor = (DefaultCellEditor)table.getCellEditor(0, 2);
      CellEditorListener[] listeners = matchEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         matchEditor.removeCellEditorListener(listeners[i]);
      }
      matchEditor.addCellEditorListener(new CellEditorListener() {
         public void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
            // The row is looked up through the table's stored edit row, not the event, so it
            // relies on the table having recorded that row when editing started.
            TermTableRow ttr = ((DetailTableModel)table.getModel()).getTermTableRow(table.getEditRow());
            table.setUndo(ttr, table.getPreviousEditValue(), 2);
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ttr.getTerm().getLibrary()));
            ((DetailTableModel)table.getModel()).fireTableDataChanged();
         }
         public void editingCanceled(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
      });
   }

   /**
    * Like the match column but without an undo record: a committed force value only fires the
    * library-changed event for the row's library and redraws the table.
    */
   private void doForceColumn() {
      DefaultCellEditor forceEditor = (DefaultCellEditor)table.getCellEditor(0, 1);
      CellEditorListener[] listeners = forceEditor.getCellEditorListeners();
      for (int i = 0; i < listeners.length; i++) {
         forceEditor.removeCellEditorListener(listeners[i]);
      }
      forceEditor.addCellEditorListener(new CellEditorListener() {
         public void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
            TermTableRow ttr = ((DetailTableModel)table.getModel()).getTermTableRow(table.getEditRow());
            mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ttr.getTerm().getLibrary()));
            ((DetailTableModel)table.getModel()).fireTableDataChanged();
         }
         public void editingCanceled(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
      });
   }

   /**
    * Emotion-type editing (jp column 4) gets the same flag-only listener as the keyword type
    * column.
    */
   private void doEmotionTypeColumnJP() {
      DefaultCellEditor emotionTypeEditor = (DefaultCellEditor)table.getCellEditor(0, 4);
      emotionTypeEditor.addCellEditorListener(new CellEditorListener() {
         public void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
         public void editingCanceled(ChangeEvent e) {
            table.setCanNotEdit(true);
         }
      });
   }

   /**
    * Term-column listeners are removed before setCellListener adds a fresh one, so re-running
    * setup on the same table keeps a single commit handler.
    */
   private void initCells(DefaultTableColumnModel tcm) {
      removeTermColumnListeners();
      if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
         // The type combo starts empty; its items are filled later by setComboBoxForTypes from the
         // dictionary tree.
         typeCellCombo = new JComboBox();
         typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
         typeCellCombo.setEditable(false);
         // The match combo gets its fixed list of generic match choices at once, unlike the type
         // combo.
         matchCellCombo = new JComboBox(MainTextMiningPanel.getDefaultGenericMatches());
         matchCellCombo.setRenderer(new MatchComboBoxRenderer());
         matchCellCombo.setEditable(false);
         // set term editor listener
         DefaultCellEditor termEditor = (DefaultCellEditor)table.getCellEditor(0, 0);
         setCellListener(termEditor);
         int iTotalWidth = tcm.getTotalColumnWidth() * 4;
         // setup table Cell Render and Editors
         TableColumn tc = tcm.getColumn(0);
         tc.setCellRenderer(new DictTableColumnTermRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(230);
         tc = tcm.getColumn(1);
         tc.setCellRenderer(new ForceTermRenderer());
         tc.setPreferredWidth(15);
         tc = tcm.getColumn(2);
         tc.setCellEditor(new DefaultCellEditor(matchCellCombo));
         tc.setCellRenderer(new MatchTextRenderer());
         tc.setPreferredWidth(180);
         // Column 3 in this layout gets only a check box renderer and no editor of its own here.
         tc = tcm.getColumn(3);
         tc.setCellRenderer(new GenericCheckBoxRenderer());
         tc.setMaxWidth(100);
         tc = tcm.getColumn(4);
         tc.setCellEditor(new DefaultCellEditor(typeCellCombo));
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(160);
         tc = tcm.getColumn(5);
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(160);

         JTableHeader tableHeader = table.getTableHeader();
         // The header uses the same renderer as the force column for every column.
         tableHeader.setDefaultRenderer(new ForceTermRenderer());
      } else {
         typeCellCombo = new JComboBox();
         typeCellCombo.setRenderer(new ComboBoxTypeRenderer());
         typeCellCombo.setEditable(false);
         emotionTypeCellCombo = new JComboBox();
         emotionTypeCellCombo.setRenderer(new ComboBoxTypeRenderer());
         emotionTypeCellCombo.setEditable(false);
         // Library column choices are filled in setComboBoxForTypes from the project's library
         // names.
         libraryCellCombo = new JComboBox();
         libraryCellCombo.setRenderer(new ComboBoxTypeRenderer());
         libraryCellCombo.setEditable(false);
         dictApplyCellCombo = new JComboBox(MainTextMiningPanel.getDefaultDictApply());
         dictApplyCellCombo.setRenderer(new ComboBoxTypeRenderer());
         dictApplyCellCombo.setEditable(false);

         // set term editor listener
         DefaultCellEditor termEditor = (DefaultCellEditor)table.getCellEditor(0, 0);
         setCellListener(termEditor);
         int iTotalWidth = tcm.getTotalColumnWidth() * 4;
         // setup table Cell Render and Editors
         TableColumn tc = tcm.getColumn(0);
         tc.setCellRenderer(new DictTableColumnTermRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(150);
         tc = tcm.getColumn(1);
         tc.setCellRenderer(new ForceTermRenderer());
         tc.setPreferredWidth(15);
         // In the jp layout column 2 is plain text with no match combo, and the keyword type,
         // emotion type and library columns at 3, 4 and 5 each get their own combo editor.
         tc = tcm.getColumn(2);
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(150);
         tc = tcm.getColumn(3);
         tc.setCellEditor(new DefaultCellEditor(typeCellCombo));
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(150);
         tc = tcm.getColumn(4);
         tc.setCellEditor(new DefaultCellEditor(emotionTypeCellCombo));
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(150);
         tc = tcm.getColumn(5);
         tc.setCellEditor(new DefaultCellEditor(libraryCellCombo));
         tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
         tc.setPreferredWidth(150);

         JTableHeader tableHeader = table.getTableHeader();
         tableHeader.setDefaultRenderer(new ForceTermRenderer());
      }
   }

   private void setCellListener(DefaultCellEditor termEditor) {
      // The editor component is kept in comp so removeEditListeners can later detach the focus
      // listener; only a text field gets it, because focusLost is what commits typed text.
      comp = termEditor.getComponent();
      if (comp instanceof JTextField) {
         comp.addFocusListener(this);
      }
      termEditor.addCellEditorListener(new CellEditorListener() {
         // Synchronized on this listener object, so two stop events for the term column cannot run
         // the commit steps at once.
         public synchronized void editingStopped(ChangeEvent e) {
            table.setCanNotEdit(true);
            int iEditRow = table.getEditRow();
            int iEditCol = table.getEditColumn();
            TableCellEditor editor = table.getTempTableCellEditor();
            // A negative row or column or a missing temporary editor means no term edit is in
            // progress, so the event is ignored.
            if (iEditRow < 0 || iEditCol < 0 || editor == null) {
               return;
            }
            String value = (String) editor.getCellEditorValue();
            // Trimming first means an entry of only blanks becomes empty and is then treated as no
            // input by both editRow and editNewRow.
            value = value.trim(); // strip carriage returns and trailing or preceding blanks.
            if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
               value = JapaneseCharConversion.halfandFullWidthConversion(value);
            }
            int blankRow = 0;
            // Row 0 is the blank entry row: committing its term column creates a new term. Other
            // rows are handled only if the table says an existing row was being edited.
            if ((iEditRow == blankRow) && (iEditCol == 0)) {
               editNewRow(value, blankRow);
            } else if (table.getRowBeingEdited()) {
               editRow(iEditCol, value);
            }
         }

         // Only term column (0) edits are applied here. For any other column, and for a term
         // commit that succeeds, the undo record is written with the value saved when editing
         // began.
         private void editRow(int iEditCol, String value) {
            table.setRowBeingEdited(false);
            TermTableRow ttr = table.getPreviousTermTableRow();
            if (iEditCol == 0) {
               // The row's current text is compared with the value saved at edit start; if they
               // match ignoring case, the method returns with no undo. For example, "Car" saved
               // and "car" in the row stops here.
               if ((((String)ttr.elementAt(0)).equalsIgnoreCase((String)table.getPreviousEditValue()))) {
                  return;
               }
               // The saved value is put back first so that each early return below leaves the row
               // holding its old term.
               ttr.setElementAt(table.getPreviousEditValue(), 0);
               if (value.length() == 0) { // a blank term keeps the previous value
                  return; 
               }
               // The duplicate check runs before the new text is stored, so a rejected name never
               // reaches the row; the detail table is rebuilt from the tree to drop the typed
               // text.
               if (mainTextMiningPanel.getDictTree().checkDupTermSameType(value, ttr)) {
                  showDuplicateDialog(value);
                  mainTextMiningPanel.getDictTree().updateDetailTable(true);
                  return;
               }

               ttr.setElementAt(value, 0);

               // Once the new name is stored, the term is re-registered under its type in the
               // table's hash. handleForcedTerm then updates the tree, and library listeners and
               // the model are notified before the detail table is rebuilt.
               table.addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
               mainTextMiningPanel.getDictTree().handleForcedTerm(ttr);
               mainTextMiningPanel.fireLibraryChangedEvent(new LibraryChangedEvent(this, ttr.getTerm().getLibrary()));
               ((DetailTableModel)table.getModel()).fireTableDataChanged();
               mainTextMiningPanel.getDictTree().updateDetailTable(true);
            }
            table.setUndo(ttr, table.getPreviousEditValue(), 0);
         }

         public void editingCanceled(ChangeEvent e) {
         }
      });
   }

   private void editNewRow(String value, int blankRow) {
      // Clearing the start-editing flag first means the blank row is not treated as still being
      // edited after any of the returns below.
      table.setStartEditing(false);

      if (value.length() == 0) { // a blank term is not added
         mainTextMiningPanel.getDictTree().updateDetailTable(true);
         return;
      }
      // The value goes into both the table cell and the row object so the duplicate check sees the
      // new term text.
      table.setValueAt(value, blankRow, 0);
      TermTableRow ttr = ((DetailTableModel)table.getModel()).getTermTableRow(blankRow);
      ttr.setElementAt(value, 0);
      // Unlike editRow, this overload takes only the row, whose term text was just set above.
      if (mainTextMiningPanel.getDictTree().checkDupTermSameType(ttr)) {
         showDuplicateDialog(value);
         mainTextMiningPanel.getDictTree().updateDetailTable(true);
         return;
      }

      // A new row without a type node is not placed in the tree or the hash; it is only shown
      // again by the refresh at the end.
      if (ttr.getTypeNode() != null) {
         DefaultMutableTreeNode typeNode = table.getTypeTreeNodeFromTTR(ttr);
         if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
            // Non-jp: the type node from the row is written into column 4, stored on the row, and
            // its type is applied to the term before the row is inserted unsorted into the tree
            // and hashed by term and type.
            table.setValueAt(typeNode, blankRow, 4);
            ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).setTypeNode(typeNode);
            TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
            ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).getTerm().changeType(typeNodeData.getType());
            table.addRowToDefaultMutableTreeNode(ttr, blankRow, true /* insert unsorted node*/);
            table.addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
         } else {
            DefaultMutableTreeNode keywordTypeNode = table.getTypeTreeNodeFromTTR(ttr);
            TypeNodeData keywordTypeNodeData = (TypeNodeData) keywordTypeNode.getUserObject();
            ProjType keywordType = keywordTypeNodeData.getType();
            // A sense type cannot stay as the keyword type, so the keyword side is replaced by a
            // new node holding the blank type of the same library.
            if (keywordType.isSense()) {
               keywordTypeNode = new DefaultMutableTreeNode(" ");
               keywordTypeNodeData = mainTextMiningPanel.getDictTree().getEmptyTypeNode(keywordType.getLibrary());
               keywordTypeNode.setUserObject(keywordTypeNodeData);
               keywordType = keywordTypeNodeData.getType();
            }
            // When the keyword type is blank, the original node goes to the emotion column (4) and
            // the blank keyword node to column 3. For example, a sense node "Positive" ends up as
            // the emotion type with an empty keyword type.
            if (keywordType.getTypeName().equalsIgnoreCase(" ")) {
               table.setValueAt(typeNode, blankRow, 4);
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).setEmotionTypeNode(typeNode);
               TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).getTerm().changeEmotionType(typeNodeData.getType());

               table.setValueAt(keywordTypeNode, blankRow, 3);
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).setTypeNode(keywordTypeNode);
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).getTerm().changeType(keywordType);
               table.addRowToDefaultMutableTreeNode(ttr, blankRow, true /* insert unsorted node*/);
               table.addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
            } else {
               // A non-blank keyword type goes to column 3 and is applied as the term's type; the
               // emotion column is left unchanged.
               table.setValueAt(typeNode, blankRow, 3);
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).setTypeNode(typeNode);
               TypeNodeData typeNodeData = (TypeNodeData) typeNode.getUserObject();
               ((DetailTableModel)table.getModel()).getTermTableRow(blankRow).getTerm().changeType(typeNodeData.getType());
               table.addRowToDefaultMutableTreeNode(ttr, blankRow, true /* insert unsorted node*/);
               table.addTermToHashTable(ttr.getTerm(), ttr.getTerm().getType());
            }
         }
      }
      // Reached only after a non-empty, non-duplicate term: the table is rebuilt from the tree and
      // focus returns to the edit row.
      mainTextMiningPanel.getDictTree().updateDetailTable(true);
      table.setFocusToEditRow();
   }

   private void showDuplicateDialog(String value) {
      // The warning quotes the rejected term after a translated message and uses the panel's frame
      // as parent, so the dialog is modal over the editor.
      JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), Translator.translate("DuplicatesNotAllowedInSameLibrary") + " \"" + value + '\"'
            , Translator.translate("WarningDuplicateTerm"), JOptionPane.WARNING_MESSAGE);
   }

   private void setMouseTableListener(JTableBean table) {
      JTableHeader tableHeader = table.getTableHeader();
      // Any header listener of this class left by an earlier setup is removed first, so one header
      // click triggers only one sort.
      MouseListener[] listeners = tableHeader.getMouseListeners();
      for (int i = 0; i < listeners.length; i++) {
         if (listeners[i] instanceof MyMouseListener) {
            tableHeader.removeMouseListener(listeners[i]);
         }
      }
      tableHeader.addMouseListener(new MyMouseListener());
      // Column reordering is disabled so view positions stay equal to the fixed column indexes
      // used throughout this class.
      tableHeader.setReorderingAllowed(false);
   }

   /**
    * Type listeners are detached before the combos are changed and are attached again only at the
    * end of a full run.
    */
   public void setComboBoxForTypes() {
      if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
         removeTypeColumnListeners();
      } else {
         removeTypeColumnJPListeners();
      }

      typeCellCombo.removeAllItems();
      if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
         emotionTypeCellCombo.removeAllItems();
         libraryCellCombo.removeAllItems();
      }

      // The type nodes are collected starting from the tree's first row; the meaning of the false
      // and 2 arguments lives in putNodesIntoVector.
      TreePath path = mainTextMiningPanel.getDictTree().getPathForRow(0);
      Vector hashKeys = mainTextMiningPanel.getDictTree().putNodesIntoVector(path, false, 2);

      // Don't allow two types with same name in the vector...
      DefaultMutableTreeNode typeNode1, typeNode2;
      TypeNodeData typeNodeData1, typeNodeData2;
      String name1, name2;

      // For each kept name, the scan from the end removes every other entry with the same name
      // ignoring case, so the first one stays. For example, Person, PERSON, Location becomes
      // Person, Location.
      for (int i = 0; i < hashKeys.size(); i++) {
         typeNode1 = (DefaultMutableTreeNode) hashKeys.elementAt(i);
         typeNodeData1 = (TypeNodeData) typeNode1.getUserObject();
         name1 = typeNodeData1.getName();
         for (int j = hashKeys.size() - 1; j >= 0; j--) {
            typeNode2 = (DefaultMutableTreeNode) hashKeys.elementAt(j);
            typeNodeData2 = (TypeNodeData) typeNode2.getUserObject();
            name2 = typeNodeData2.getName();
            if (name1.equalsIgnoreCase(name2) && (i != j)) {
               hashKeys.removeElementAt(j);
            }
         }
      }

      // Add empty type to beginning of the sense and keyword type lists
      if (table.getTypeTreeNode() == null) {
         return;
      }
      TypeNodeData currentTypeNodeData = (TypeNodeData) table.getTypeTreeNode().getUserObject();
      // The blank type of the current node's library is added as a string at the head of both
      // lists, so a blank choice is always offered first.
      DefaultMutableTreeNode emptyTreeNode = new DefaultMutableTreeNode(" ");
      emptyTreeNode.setUserObject(mainTextMiningPanel.getDictTree().getEmptyTypeNode(currentTypeNodeData.getLibrary()));
      Vector senseTypes = new Vector();
      senseTypes.add(emptyTreeNode.toString());
      Vector keywordTypes = new Vector();
      keywordTypes.add(emptyTreeNode.toString());

      DefaultMutableTreeNode typeNode;
      TypeNodeData typeNodeData;
      for (int jj = 0; jj < hashKeys.size(); jj++) {
         typeNode = (DefaultMutableTreeNode) hashKeys.elementAt(jj);
         typeNodeData = (TypeNodeData) typeNode.getUserObject();
         // Sense types go to the emotion list and all others to the keyword list, each by its
         // display string.
         if (typeNodeData.getType().isSense()) {
            senseTypes.add(typeNode.toString());
         } else {
            keywordTypes.add(typeNode.toString());
         }
      }

      if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
         // The non-jp combo takes the node vector itself, so its items are tree nodes with sense
         // and non-sense types mixed and no blank entry added.
         typeCellCombo.setModel(new DefaultComboBoxModel(hashKeys));
         doTypeColumn();
      } else {
         typeCellCombo.setModel(new DefaultComboBoxModel(keywordTypes));
         emotionTypeCellCombo.setModel(new DefaultComboBoxModel(senseTypes));
         Project project = mainTextMiningPanel.getProject();
         Vector libNames = new Vector();
         // Without a project the library combo gets an empty list.
         if (project != null) {
            Vector libraries = project.getLibraries();
            for (int kk = 0; kk < libraries.size(); kk++) {
               ProjectLibrary lib = (ProjectLibrary)libraries.elementAt(kk);
               libNames.add(lib.getLibraryName());
            }
         }
         libraryCellCombo.setModel(new DefaultComboBoxModel(libNames));
         doTypeColumnJP();
         doEmotionTypeColumnJP();
      }
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
   class MyMouseListener implements MouseListener {
      /**
       * Sorts on the clicked column index; columnAtPoint gives -1 for a click outside every
       * column, and that value goes to sortTable unchanged.
       */
      public void mouseClicked(MouseEvent e) {
         // Sort the table by the header column that was clicked
         JTableHeader tableHeader = (JTableHeader) e.getComponent();
         Point point = e.getPoint();
         int iHeader = tableHeader.columnAtPoint(point);
         JTableBean table = (JTableBean) tableHeader.getTable();
         table.sortTable(iHeader);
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

   public void focusGained(FocusEvent e) {
   }

   /**
    * Focus loss commits the term only while a cell is being edited and either an existing row is
    * flagged as edited or the last row is being edited. stopCellEditing then runs the term column
    * listener's editingStopped.
    */
   public void focusLost(FocusEvent e) {
      if (!table.isEditing()) {
         return;
      }
      if (table.getRowBeingEdited() || table.isEditingLastRow()) {
         TableCellEditor editor = table.getTempTableCellEditor();
         if (editor != null) {
            editor.stopCellEditing();
         }
      }
   }

   /**
    * The table whose editors, header and edit state all listeners in this class read and update.
    */
   private JTableBean table = null;
   /**
    * Per-language combos: the type combo feeds column 4 (non-jp) or column 3 (jp); the
    * emotion-type and library combos exist only in the jp layout.
    */
   private JComboBox typeCellCombo;
   private JComboBox matchCellCombo;
   private JComboBox emotionTypeCellCombo;
   private JComboBox dictApplyCellCombo;
   private JComboBox libraryCellCombo;
   private MainTextMiningPanel mainTextMiningPanel = null;
   /**
    * Term editor component that received this focus listener; null after removeEditListeners.
    */
   private Component comp;

}
