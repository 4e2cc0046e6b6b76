/*
 * Edits a project's name and annotation; when the dialog is created as new, it also offers a
 * choice between the default template and a template from the database. For a new project, two
 * radio buttons choose the source, and the template table is enabled only while the template
 * button is selected. getSelectedTemplate returns a ProjectInfo only if the dialog is new, the
 * template button is selected and a row is selected. Otherwise getTemplateType falls back to the
 * translated default name, and getTemplateOwner falls back to "". Header clicks sort the table
 * through MyMouseListener, which toggles the shared sortDirection.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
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
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.ButtonGroup;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * The properties of a template: its name and annotation. For a new template the user also picks
 * the template it starts from, the default one or one of the database's templates of a licensed
 * language.
 */
@Copyright
public class ProjectPropertiesDialog extends OkCancelHelpDialog
{
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * Fixed at construction. When it is false, the radio buttons, the template table and its model
     * are never created and stay null.
     */
    private boolean isNew;
    private JTextField fNameField = new JTextField(30);
    private JTextArea fAnnotationArea = new JTextArea(4, 30);
    private JRadioButton fDefaultTemplateRB;
    private JRadioButton fTemplateRB;
    private JTable fTemplateTable;
    private ProjectTemplateListTableModel fTemplateModel;
    /**
     * Toggled between 1 and 2 and passed to the model's sortTable; it starts at 1 for the first
     * sort.
     */
    private int sortDirection = 1;

    public ProjectPropertiesDialog(Frame parent, boolean modal, Project project, String title, boolean isNew,
            MainTextMiningPanel mainTextMiningPanel)
    {
        super(parent, modal, null);
        this.mainTextMiningPanel = mainTextMiningPanel;
        // Must be set before initComponents, which reads it to decide whether to build the
        // template controls.
        this.isNew = isNew;
        setTitle(title);
        initComponents();
        if (project != null) {
            setFields(project);
        }
    }

    /**
     * Shows the name and annotation of the project.
     */
    public void setFields(Project project)
    {
        fNameField.setText(project.getProjectName());
        fAnnotationArea.setText(project.getProjectAnnotation());
        // Puts the caret at the start so that a long annotation is shown from its top.
        fAnnotationArea.setCaretPosition(0);
    }

    public void setProjectName(String name)
    {
        fNameField.setText(name);
    }

    public String getProjectName()
    {
        // Surrounding spaces are removed, so "  Terms " becomes "Terms"; the annotation is
        // returned untrimmed.
        return fNameField.getText().trim();
    }

    public String getProjectAnnotation()
    {
        return fAnnotationArea.getText();
    }

    /**
     * @return the name of the chosen template; the default template's when none is chosen
     */
    public String getTemplateType()
    {
        ProjectInfo template = getSelectedTemplate();
        if (template == null) {
            // The fallback is translated text, so it depends on the current language of the
            // program.
            return Translator.translate("DefaultProject");
        }
        return template.getProjectName();
    }

    /**
     * @return the owner of the chosen template, "" for the default template
     */
    public String getTemplateOwner()
    {
        ProjectInfo template = getSelectedTemplate();
        if (template == null) {
            return "";
        }
        return template.getOwner();
    }

    private ProjectInfo getSelectedTemplate()
    {
        // isNew is tested first, so the null radio button and table of an existing project are
        // never touched.
        if (!isNew || !fTemplateRB.isSelected() || fTemplateTable.getSelectedRow() < 0) {
            return null;
        }
        // No RowSorter is installed and the model sorts itself, so the view row is used directly
        // as the model row.
        return fTemplateModel.getProjectInfo(fTemplateTable.getSelectedRow());
    }

    private void initComponents()
    {
        JPanel mainPanel = getMainPanel();
        GridBagLayout gridbag = new GridBagLayout();
        mainPanel.setLayout(gridbag);
        Insets insets = new Insets(5, 10, 5, 10);

        JLabel nameLabel = new JLabel(Translator.translate("projectName"));
        nameLabel.setLabelFor(fNameField);
        // Labels in grid column 0 have weightx 0, so fields in column 1, with weight 0.1, take all
        // the extra width.
        addComponent(mainPanel, gridbag, nameLabel, 0, 0, 1, 0.0, 0.0, GridBagConstraints.NONE, insets);
        addComponent(mainPanel, gridbag, fNameField, 1, 0, 1, 0.1, 0.0, GridBagConstraints.HORIZONTAL, insets);

        JLabel annotationLabel = new JLabel(Translator.translate("annotation"));
        annotationLabel.setLabelFor(fAnnotationArea);
        fAnnotationArea.setLineWrap(true);
        fAnnotationArea.setWrapStyleWord(true);
        addComponent(mainPanel, gridbag, annotationLabel, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NONE, insets);
        addComponent(mainPanel, gridbag, new JScrollPane(fAnnotationArea), 1, 1, 1, 0.1, 0.1, GridBagConstraints.BOTH, insets);

        if (isNew) {
            // The default template starts selected, which is why the table is disabled below.
            fDefaultTemplateRB = new JRadioButton(Translator.translate("DefaultProject"), true);
            fTemplateRB = new JRadioButton(Translator.translate("template"));
            ButtonGroup group = new ButtonGroup();
            group.add(fDefaultTemplateRB);
            group.add(fTemplateRB);
            // Each radio button spans both grid columns.
            addComponent(mainPanel, gridbag, fDefaultTemplateRB, 0, 2, 2, 0.0, 0.0, GridBagConstraints.NONE, insets);
            addComponent(mainPanel, gridbag, fTemplateRB, 0, 3, 2, 0.0, 0.0, GridBagConstraints.NONE, insets);

            fTemplateModel = new ProjectTemplateListTableModel(mainTextMiningPanel.getResourceBundle(), true, mainTextMiningPanel);
            try {
                // only templates of a licensed language are offered
                fTemplateModel.reset(mainTextMiningPanel.getDictionaryRepository().getTemplateInfoList(), true);
            }
            catch (SQLException e) {
                // After a database error the dialog is still built. If the model then has no rows,
                // the template choice is disabled below.
                DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
            }
            // Sorts by column 0 before the table is created, so the table first shows that order.
            fTemplateModel.sortTable(0, sortDirection);
            fTemplateTable = new JTable(fTemplateModel);
            fTemplateTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            TableColumnModel columnModel = fTemplateTable.getColumnModel();
            for (int i = 0; i < columnModel.getColumnCount(); i++) {
                if (i == 5) {
                    columnModel.getColumn(i).setCellRenderer(new TemplateDialogTableCellRenderer(2, TheIcons.getImage("tla.gif")));
                }
                else {
                    // Column 2 gets mode 1 and every other column gets mode 0, matching
                    // OpenProjectDialog's renderers.
                    columnModel.getColumn(i).setCellRenderer(new TemplateDialogTableCellRenderer(i == 2 ? 1 : 0));
                }
            }
            JTableHeader tableHeader = fTemplateTable.getTableHeader();
            tableHeader.setReorderingAllowed(false);
            tableHeader.addMouseListener(new MyMouseListener());
            fTemplateTable.setPreferredScrollableViewportSize(new Dimension(450, 80));
            fTemplateTable.setEnabled(false);
            // the table is for the template choice only
            ActionListener choice = new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    // Both radio buttons share this listener, so the table is enabled exactly
                    // while the template button is selected.
                    fTemplateTable.setEnabled(fTemplateRB.isSelected());
                    // Selects the first row if none is selected, so that choosing the template
                    // button alone already yields a template from getSelectedTemplate.
                    if (fTemplateRB.isSelected() && fTemplateTable.getSelectedRow() < 0 && fTemplateTable.getRowCount() > 0) {
                        fTemplateTable.setRowSelectionInterval(0, 0);
                    }
                }
            };
            fDefaultTemplateRB.addActionListener(choice);
            fTemplateRB.addActionListener(choice);
            // With an empty list only the default template can be chosen.
            fTemplateRB.setEnabled(fTemplateModel.getRowCount() > 0);
            // Grid row 4 has weighty 0.3 and the annotation row has 0.1. Of 80 extra pixels of
            // height, the table gets 60 and the annotation 20.
            addComponent(mainPanel, gridbag, new JScrollPane(fTemplateTable), 0, 4, 2, 0.1, 0.3, GridBagConstraints.BOTH, insets);
        }

        getContentPane().add(mainPanel, BorderLayout.CENTER);
        setResizable(true);
        // Unlike OpenProjectDialog, the packed size is kept.
        pack();
    }

    private void addComponent(JPanel panel, GridBagLayout gridbag, java.awt.Component component, int x, int y, int width,
            double weightx, double weighty, int fill, Insets insets)
    {
        // Every component is anchored WEST in a single grid row with no internal padding; only the
        // fill, weights and span vary.
        GridBagConstraints c = new GridBagConstraints(x, y, width, 1, weightx, weighty, GridBagConstraints.WEST, fill, insets, 0, 0);
        gridbag.setConstraints(component, c);
        panel.add(component);
    }

    /**
     * Sorts the template list by the clicked column header, the next click the other way round.
     * Tables of other dialogs that take over a header take this listener off first.
     */
    @Copyright
    public class MyMouseListener extends MouseAdapter
    {
        public void mouseClicked(MouseEvent e)
        {
            // The header comes from the event, so only the sorting reaches fTemplateModel and
            // fTemplateTable directly.
            JTableHeader tableHeader = (JTableHeader) e.getComponent();
            int column = tableHeader.columnAtPoint(e.getPoint());
            if (column < 0) {
                return;
            }
            sortDirection = (sortDirection == 1) ? 2 : 1;
            fTemplateModel.sortTable(column, sortDirection);
            // After this call getSelectedTemplate returns null, so the default template's name and
            // "" are reported until the user selects a row again. The radio listener reselects a
            // row only when a radio button fires.
            fTemplateTable.clearSelection();
            tableHeader.repaint();
            fTemplateTable.repaint();
        }
    }
}
