/*
 * Shows the templates held by the given ProjectTemplateListTableModel in a single-selection table
 * and lets the user pick one to open. The list is first sorted by column 0, and a click on a
 * column header sorts it again. The OK button or a double click turns the selected row into a
 * ProjectInfo through the model. The dialog closes through the superclass only if a row is
 * selected and isLanguageLicensed accepts that row's export language; otherwise it shows a warning
 * or an error and stays open. Callers read the choice afterwards through getSelectedProjectInfo.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.TemplateDialogTableCellRenderer;
import com.qualara.tmwb.dictionary.editor.tableModels.ProjectTemplateListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * Lets the user choose the template (or project) to open from a list. Templates of a language
 * the program holds no licence for are shown darker and cannot be opened.
 */
@Copyright
public class OpenProjectDialog extends OkCancelHelpDialog
{
    private MainTextMiningPanel mainTextMiningPanel;
    private ProjectTemplateListTableModel fModel;
    private JTable fTable;
    /**
     * Holds either 1 or 2 and is passed to the model's sortTable; each header click flips it.
     */
    private int sortDirection = 1;

    public OpenProjectDialog(Frame parent, boolean modal, ProjectTemplateListTableModel model, MainTextMiningPanel mainTextMiningPanel)
    {
        super(parent, modal, null);
        this.mainTextMiningPanel = mainTextMiningPanel;
        fModel = model;
        // initComponents ends with pack(), so this setSize then replaces the packed size with 600
        // x 350.
        initComponents();
        setSize(600, 350);
    }

    /**
     * Tells whether the program holds a licence for a language. The licences are the ones handed
     * to MainTextMiningPanel.setLanguage(language, languageLicenses, loadLibraries); a licence
     * names the language in full ("English") or by its code ("en"). Without licences no
     * language is licensed.
     *
     * @param language the language in full, as a template's export language
     */
    public static boolean isLanguageLicensed(String language)
    {
        String[] licenses = MainTextMiningPanel.getLanguageLicenses();
        if (language == null || licenses == null) {
            return false;
        }
        for (int i = 0; i < licenses.length; i++) {
            String license = licenses[i];
            if (license == null) {
                continue;
            }
            // A licence with the full name matches regardless of case, so "english" licenses
            // "English".
            if (license.equalsIgnoreCase(language)) {
                return true;
            }
            // a code licenses the language only if code and full name map onto each other
            if (MainTextMiningPanel.getLanguageFullName(license).equalsIgnoreCase(language)
                    && MainTextMiningPanel.getLanguageCodeName(language).equalsIgnoreCase(license)) {
                return true;
            }
        }
        return false;
    }

    /**
     * @return the ProjectInfo of the selected row, or null
     */
    public ProjectInfo getSelectedProjectInfo()
    {
        int row = fTable.getSelectedRow();
        if (row < 0) {
            return null;
        }
        // JTable has no RowSorter installed and the model sorts itself, so this conversion leaves
        // the view index unchanged.
        return fModel.getProjectInfo(fTable.convertRowIndexToModel(row));
    }

    protected void okButtonActionPerformed(ActionEvent evt)
    {
        ProjectInfo projectInfo = getSelectedProjectInfo();
        // The selection is checked before the licence so that getExportLanguage is never called on
        // null.
        if (projectInfo == null) {
            JOptionPane.showMessageDialog(this, Translator.translate("Templates.PleasechooseTheResourceTemplateToOpen"),
                    Translator.translate("Templates.OpenTemplateTitle"), JOptionPane.WARNING_MESSAGE);
            return;
        }
        if (!isLanguageLicensed(projectInfo.getExportLanguage())) {
            JOptionPane.showMessageDialog(this, Translator.translate("SwitchTemplates.LoadTemplateLicenseError"),
                    Translator.translate("SwitchTemplates.LoadTempateError_TITLE"), JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The dialog closes only when both checks pass; each failure returns and keeps the dialog
        // open for another choice.
        super.okButtonActionPerformed(evt);
    }

    private void initComponents()
    {
        setTitle(Translator.translate("Templates.OpenTemplateTitle"));
        getOkButton().setText(Translator.translate("ok"));
        reInitButtonSize();

        fTable = new JTable(fModel);
        fTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        fTable.getTableHeader().setReorderingAllowed(false);
        // Sorts once before the table is shown, so the first row selected below is the first row
        // in column 0 order.
        fModel.sortTable(0, sortDirection);

        TableColumnModel columnModel = fTable.getColumnModel();
        // Column 2 gets renderer mode 1 and column 5 gets mode 2 with the icon; every other column
        // gets mode 0.
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            if (i == 2) {
                columnModel.getColumn(i).setCellRenderer(new TemplateDialogTableCellRenderer(1));
            }
            else if (i == 5) {
                columnModel.getColumn(i).setCellRenderer(new TemplateDialogTableCellRenderer(2, TheIcons.getImage("tla.gif")));
            }
            else {
                columnModel.getColumn(i).setCellRenderer(new TemplateDialogTableCellRenderer(0));
            }
        }
        columnModel.getColumn(0).setPreferredWidth(200);

        // a click on a column header sorts by that column, the next click the other way round
        JTableHeader tableHeader = fTable.getTableHeader();
        tableHeader.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                int column = fTable.getTableHeader().columnAtPoint(e.getPoint());
                if (column < 0) {
                    return;
                }
                // The direction is shared by all columns, so a click on a new column also flips
                // it. For example, after column 0 was sorted with 2, clicking column 3 sorts
                // column 3 with 1.
                sortDirection = (sortDirection == 1) ? 2 : 1;
                fModel.sortTable(column, sortDirection);
                // Sorting moves the rows, so a kept selection index would point to a different
                // template.
                fTable.clearSelection();
                fTable.repaint();
            }
        });
        // a double click opens the template
        fTable.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent e)
            {
                // The first click of a double click has already selected the row. The event passed
                // on is null.
                if (e.getClickCount() == 2 && fTable.getSelectedRow() >= 0) {
                    okButtonActionPerformed(null);
                }
            }
        });
        // Preselects the first row so that OK works at once; an empty list leaves nothing
        // selected.
        if (fTable.getRowCount() > 0) {
            fTable.setRowSelectionInterval(0, 0);
        }

        JScrollPane scrollPane = new JScrollPane(fTable);
        fTable.setPreferredScrollableViewportSize(new Dimension(550, 200));

        JPanel mainPanel = getMainPanel();
        GridBagLayout gridbag = new GridBagLayout();
        mainPanel.setLayout(gridbag);
        // The label sits in grid row 0 with weighty 0, so all extra height goes to the table's
        // scroll pane in row 1, which fills BOTH ways.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(10, 10, 0, 10), 0, 0);
        JLabel label = new JLabel(Translator.translate("Templates.PleasechooseTheResourceTemplateToOpen"));
        gridbag.setConstraints(label, c);
        mainPanel.add(label);

        c = new GridBagConstraints(0, 1, 1, 1, 0.1, 0.1, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, new Insets(10, 10, 10, 10), 0, 0);
        gridbag.setConstraints(scrollPane, c);
        mainPanel.add(scrollPane);

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        setResizable(true);
        pack();
    }
}
