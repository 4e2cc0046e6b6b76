/*
 * Lays out the four columns of the exclude table and commits edits of the exclude text in column
 * 2. The constructor sizes the columns and installs renderers. It then replaces every existing
 * listener on the exclude column's editor with one validating listener, and adds a header listener
 * that sorts. On each stopped edit the text is trimmed, lowercased and width-converted, and blanks
 * and duplicates in the target library are rejected. Row 0 is the blank row that adds a new entry;
 * other rows update their entry, the filter table and the undo record. Losing focus from the
 * editor's text field commits the edit the same way.
 */
package com.qualara.tmwb.dictionary.editor.tableColumnModels;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ExcludeHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.ExcludeTableColumnExcludeRenderer_1;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericCheckBoxRenderer;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.GenericTextRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.JComboBoxLibraries;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.JapaneseCharConversion;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Component;
import java.awt.Point;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.UIManager;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Sets up the column model of the exclude pane table. Performs validation on the exclude string
 * being edited.
 *  
 */
public class ExcludeTableColumnModel
        implements FocusListener
{

    /**
     * initCells must run before the editor lookup below, because it sets the column editors. The
     * cast to DefaultCellEditor throws if column 2 uses another editor type.
     */
    public ExcludeTableColumnModel(DefaultTableColumnModel tcm, JTableExcludeBean t,
            MainTextMiningPanel mainTextMiningPanel)
    {
        this.mainTextMiningPanel = mainTextMiningPanel;
        table = t;
        initCells(tcm);
        setMouseTableListener(table);
        //remove all existing editor listeners of the exclude column
        DefaultCellEditor ce = (DefaultCellEditor) table.getCellEditor(0, 2);
        CellEditorListener cel[] = ce.getCellEditorListeners();
        // Clearing the listeners first leaves the listener added by setCellEditorListener as the
        // only one that reacts to a stopped edit.
        for (int i = 0; i < cel.length; i++)
            ce.removeCellEditorListener(cel[i]);
        setCellEditorListener(ce);

    }

    /**
     * The Japanese ("jp", any case) and other branches set identical widths, renderers and
     * editors, so a layout change must be made in both to keep them alike.
     */
    public void initCells(DefaultTableColumnModel tcm)
    {
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
        {
            int iTotalWidth = tcm.getTotalColumnWidth();
            // Widths are fractions of twice the current total. For example, a total of 500 gives
            // 1000, so column 0 prefers 140, column 1 is capped at 35, column 2 prefers 340 and
            // column 3 prefers 370.
            iTotalWidth = iTotalWidth * 2;
            TableColumn tc = tcm.getColumn(0);
            DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
            // Column 0 uses the look-and-feel header background, so it looks like a row header.
            cr.setBackground(UIManager.getColor("TableHeader.background"));
            tc.setCellRenderer(cr);
            tc.setPreferredWidth((int) (iTotalWidth * 0.14));
            tc = tcm.getColumn(1);
            tc.setCellRenderer(new GenericCheckBoxRenderer());
            tc.setMaxWidth((int) (iTotalWidth * 0.035));
            tc = tcm.getColumn(2);
            tc.setCellRenderer(new ExcludeTableColumnExcludeRenderer_1(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.34));
            tc = tcm.getColumn(3);
            tc.setPreferredWidth((int) (iTotalWidth * 0.37));
            tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            JTableHeader tableHeader = table.getTableHeader();
            tableHeader.setDefaultRenderer(new ExcludeHeaderRenderer(mainTextMiningPanel, table));
            // Combo box for column 3 library
            // get libraries
            Project project = mainTextMiningPanel.getProject();
            // Without a project the combo box is built from an empty Vector rather than null.
            Vector libraries = new Vector();
            if (project != null)
            {
                libraries = project.getLibraries();
            }
            libraryCellCombo = new JComboBoxLibraries(libraries);
            // Column 3 is edited by choosing one of the project's libraries; the edit listener
            // later reads that cell back as a ProjectLibrary.
            tc.setCellEditor(new DefaultCellEditor(libraryCellCombo));
        }
        else
        {
            int iTotalWidth = tcm.getTotalColumnWidth();
            iTotalWidth = iTotalWidth * 2;
            TableColumn tc = tcm.getColumn(0);
            DefaultTableCellRenderer cr = new DefaultTableCellRenderer();
            cr.setBackground(UIManager.getColor("TableHeader.background"));
            tc.setCellRenderer(cr);
            tc.setPreferredWidth((int) (iTotalWidth * 0.14));
            tc = tcm.getColumn(1);
            tc.setCellRenderer(new GenericCheckBoxRenderer());
            tc.setMaxWidth((int) (iTotalWidth * 0.035));
            tc = tcm.getColumn(2);
            tc.setCellRenderer(new ExcludeTableColumnExcludeRenderer_1(mainTextMiningPanel));
            tc.setPreferredWidth((int) (iTotalWidth * 0.34));
            tc = tcm.getColumn(3);
            tc.setPreferredWidth((int) (iTotalWidth * 0.37));
            tc.setCellRenderer(new GenericTextRenderer(mainTextMiningPanel));
            JTableHeader tableHeader = table.getTableHeader();
            tableHeader.setDefaultRenderer(new ExcludeHeaderRenderer(mainTextMiningPanel, table));
            // Combo box for column 3 library
            // get libraries
            Project project = mainTextMiningPanel.getProject();
            Vector libraries = new Vector();
            if (project != null)
            {
                libraries = project.getLibraries();
            }
            libraryCellCombo = new JComboBoxLibraries(libraries);
            tc.setCellEditor(new DefaultCellEditor(libraryCellCombo));

        }
    }

    /**
     * Only the focus listener is detached; the cell editor listener stays on the editor.
     */
    public void removeEditListeners()
    {
        if (comp != null)
        {
            comp.removeFocusListener(this);
        }
    }

    private void setCellEditorListener(DefaultCellEditor ce)
    {
        // comp is kept even when it is not a JTextField, but a focus listener is added only to a
        // text field.
        comp = ce.getComponent();
        if (comp instanceof JTextField)
        {
            comp.addFocusListener(this);
        }
        CellEditorListener cl = new CellEditorListener()
        {
            public synchronized void editingStopped(ChangeEvent e)
            {
                table.setCanNotEdit(true);
                int blankRow = 0;
                table.setStartEditing(false);
                // The value is read from the editor of the selected cell, not from the event
                // source, and is cast to String.
                TableCellEditor ed = table.getCellEditor(table.getSelectedRow(), table.getSelectedColumn());
                // For example, "  Foo " becomes "foo" before the width conversion.
                String sValue = ((String) ed.getCellEditorValue()).trim().toLowerCase();
                sValue = JapaneseCharConversion.halfandFullWidthConversion(sValue);
                int iRow;

                // Row 0 is the blank entry row, so an edit there adds a new exclude.
                if (table.getEditRow() == blankRow) // new row
                {
                    // if length of value ==0 return so no addition to History
                    if ((sValue.length() == 0) || (sValue.charAt(0) == ' '))
                    {
                        // An empty value just resets the blank row; nothing is added.
                        table.updateBlankRow(blankRow);
                        return;

                    }

                    // The value is written with two trailing spaces before the duplicate check. On
                    // a duplicate the blank row is reset; otherwise the value is rewritten without
                    // the spaces.
                    table.setValueAt(sValue + "  ", blankRow, 2);
                    // New entries are checked against the library that the dictionary tree returns
                    // for a null path.
                    ProjectLibrary projLibrary = mainTextMiningPanel.getDictTree().getProjectLibraryFromPath(null);
                    if (DBUtils.isExcludeDuplicate(sValue.toLowerCase().trim(), projLibrary))
                    {
                        table.duplicateWarningDialog(sValue);
                        if (table.getEditRow() == blankRow)
                            table.updateBlankRow(table.getEditRow());
                       return;
                    }

                    table.setValueAt(sValue, blankRow, 2);
                    table.addData(sValue, blankRow, null, false, "add");
                }

                else
                // edit row
                {
                    // Other rows are processed only while a row edit is flagged, and the flag is
                    // cleared at once so the work runs once per edit.
                    if (table.getIsRowBeingEdited())
                    {

                        table.setRowBeingEdited(false);
                        iRow = table.getSelectedRow();
                        int iColumn = table.getEditColumn();
                        if (iColumn == 2)
                        {
                            // An edit that differs only in case returns here, before the filter
                            // table and undo are touched.
                            if (table.getPreviousEditValue().equalsIgnoreCase(sValue))
                                return;
                            ProjectLibrary projLibrary;
                            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
                                projLibrary = (ProjectLibrary) table.getValueAt(iRow, 3);
                            else
                                projLibrary = (ProjectLibrary) table.getValueAt(iRow, 3);
                            table.setValueAt(sValue + "  ", iRow, 2);
                            // Existing rows are checked for duplicates against their own library
                            // in column 3. On a duplicate, the previous value is restored after
                            // the warning.
                            if (DBUtils.isExcludeDuplicate(sValue.toLowerCase().trim(), projLibrary))
                            {
                                Utils.getFrame(table);

                                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "Duplicates not allowed  \"" + sValue
                                        + "\"", "Warning Duplicate Exclude", JOptionPane.WARNING_MESSAGE);
                                table.setValueAt(table.getPreviousEditValue(), iRow, 2);
                                table.repaint();
                                return;
                            }
                            // The blank check comes after the duplicate check, and it also
                            // restores the previous value.
                            if ((sValue.length() == 0) || (sValue.charAt(0) == ' '))
                            {
                                table.setValueAt(table.getPreviousEditValue(), iRow, 2);
                                table.repaint();
                                return;
                            }
                            table.setValueAt(sValue, iRow, 2);
                            // A successful rename clears the redo history and disables the redo
                            // menu button.
                            mainTextMiningPanel.getRedoUndo().clearRedoVector();
                            mainTextMiningPanel.setMenuRedoButton(false);
                        }

                        // The filter table is keyed by the lowercased value. The old key is
                        // removed and the new one stored with column 1's checkbox state as "true"
                        // or "false". These steps run for any edit column, not only column 2.
                        table.getFilterHashTable().remove(table.getPreviousEditValue().toLowerCase().trim());

                        table.getFilterHashTable().put(sValue.toLowerCase(), ((Boolean) table.getValueAt(iRow, 1)).toString());
                        // The undo record holds the row together with its value from before the
                        // edit.
                        table.setUndo(((ExcludeTableModel) table.getModel()).getRow(iRow), table.getPreviousEditValue()); // record for undo
                        table.fireTableChanged();
                        table.setFocusToEditRowCol();

                    }

                }

            }

            // Cancelling an edit runs no validation and restores nothing.
            public void editingCanceled(ChangeEvent e)
            {
            }
        };
        ce.addCellEditorListener(cl);
    }

    public void focusGained(FocusEvent e)
    {

    }

    /**
     * When the editor's text field loses focus mid-edit, stopCellEditing is called, which fires
     * editingStopped above, so the value is validated and committed.
     */
    public void focusLost(FocusEvent e)
    {
        if (!table.isEditing())
        {
            return;
        }

        if (table.getIsRowBeingEdited() || table.getIsEditeding())
        {
            TableCellEditor ed = table.getCellEditor(table.getEditRow(), table.getEditColumn());
            if (ed != null)
            {
                ed.stopCellEditing();
            }
        }

    }

    private JTableExcludeBean getTable()
    {
        return table;
    }

    private JTableExcludeBean table = null;
    private MainTextMiningPanel mainTextMiningPanel = null;
    private JComboBoxLibraries libraryCellCombo;
    /**
     * The editor component, kept so removeEditListeners can detach the focus listener later.
     */
    private Component comp = null;

    /**
     * Earlier MyMouseListener instances are removed so that building the model again on the same
     * table does not stack sort handlers.
     */
    private void setMouseTableListener(JTableExcludeBean table)
    {
        final JTableHeader tableHeader = table.getTableHeader();
        MouseListener[] cel = tableHeader.getMouseListeners();
        for (int i = 0; i < cel.length; i++)
        {
            if (cel[i] instanceof MyMouseListener)
            {
                tableHeader.removeMouseListener(cel[i]);
            }
        }
        MouseListener mouseListener = new MyMouseListener();
        tableHeader.addMouseListener(mouseListener);
        // Columns cannot be reordered, so the view index from columnAtPoint matches the fixed
        // column positions used for sorting.
        tableHeader.setReorderingAllowed(false);

    }

    /**
     * Sorts the table when the header of column 2 or a later column is clicked.
     */

    class MyMouseListener
            implements MouseListener
    {
        public void mouseClicked(MouseEvent e)
        {
            JTableHeader tableHeader = (JTableHeader) e.getComponent();
            Point point = e.getPoint();
            int iHeader = tableHeader.columnAtPoint(point);
            // Columns 0 and 1 do not sort, and columnAtPoint returns -1 outside any column, which
            // this test also skips.
            if (iHeader >= 2)
            {
                getTable().sortTable(iHeader);
            }
        }

        public void mouseEntered(MouseEvent e)
        {
        }

        public void mouseExited(MouseEvent e)
        {
        }

        public void mouseReleased(MouseEvent e)
        {
        }

        public void mousePressed(MouseEvent e)
        {
        }
    }
}
