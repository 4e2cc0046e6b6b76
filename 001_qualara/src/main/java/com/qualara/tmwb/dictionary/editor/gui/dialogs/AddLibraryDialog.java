package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.LibraryListTable;
import com.qualara.tmwb.dictionary.editor.tableModels.LibraryListTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * This dialog allows us to select a library from a list to add to 
 * the current project.
 */
@Copyright
public class AddLibraryDialog extends OkCancelHelpDialog 
{
    private MainTextMiningPanel mainTextMiningPanel;
    private LibraryListTable fTableLibraryList;
    private LibraryListTableModel fLibraryListModel;

    /**
     * The model is shared with the table, not copied. mainTextMiningPanel must be assigned before
     * initComponents(), because the table is built there.
     */
    public AddLibraryDialog(Frame parent, boolean modal, LibraryListTableModel model, MainTextMiningPanel mainTextMiningPanel)
    {
        super(parent, modal, "textmining/tmwb/tmwb_library_add.htm");
        this.mainTextMiningPanel = mainTextMiningPanel;
        fLibraryListModel = model;
        initComponents();
        // This runs after pack() in initComponents(), so the fixed 600x255 size replaces the
        // packed size.
        setSize(600,255);
    }

    /**
     * Gets the library infos of the selected rows.
     * @return a LibraryInfo array with the selected libraries.
     */
    public LibraryInfo[] getSelectedLibraryInfoList()
    {
        // Selected rows go to the model unchanged, in selection order. With nothing selected the
        // result is an empty array.
        int[] selectedIds = fTableLibraryList.getSelectedRows();
        LibraryInfo[] result = new LibraryInfo[selectedIds.length];
        for (int i=0; i<result.length; i++)
        {
            result[i] = fLibraryListModel.getLibraryInfo(selectedIds[i]);
        }
        return result;
    }

    private void initComponents()
    {
        setTitle(Translator.translate("addLibraryToProject"));

        // first ensure that the OK button shows the correct text. For this we also
        // need to reinitialize the buttons, since we don't know in advance the text
        // length, which may impact the button sizes.
        getOkButton().setText(Translator.translate("add"));
        reInitButtonSize();

        // lets now create the table and other fields
        fTableLibraryList = new MyLibraryListTable(this, mainTextMiningPanel);
        fTableLibraryList.setModel(fLibraryListModel);

        // select first row by default
        if (fTableLibraryList.getRowCount() > 0)
        {
            // Guarded because JTable rejects a selection interval outside 0..getRowCount()-1,
            // which happens when the model is empty.
            fTableLibraryList.setRowSelectionInterval(0,0);
        }

        // set the width for the columns
        TableColumn column = null;
        for (int i = 0; i < fTableLibraryList.getColumnCount(); i++) 
        {
            column = fTableLibraryList.getColumnModel().getColumn(i);
            // Any column past the fourth also gets 180. The four preferred widths add up to 800,
            // wider than the 500-pixel viewport.
            if (i==0)
                column.setPreferredWidth(300);
            else if (i==1)
                column.setPreferredWidth(190);
            else if (i==2)
                column.setPreferredWidth(130);
            else
                column.setPreferredWidth(180);
        }

        JScrollPane scrollPane = new JScrollPane(fTableLibraryList);
        // This is only a preferred size that pack() uses. The constructor's setSize then decides
        // the final dialog size.
        fTableLibraryList.setPreferredScrollableViewportSize(new Dimension(
                    500, 70));

        // now we add all the components to the main panel
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints(
                0,                  //gridx
                0,                  //gridy
                1,                  //gridwidth
                1,                  //gridheight
                0.1,                //weightx
                0.1,                //weighty
                GridBagConstraints.CENTER,     //anchor
                GridBagConstraints.BOTH,       //fill
                new Insets(10, 10, 10, 10), //insets
                0,                  //padx
                0);                 //pady

        JPanel mainPanel = getMainPanel();
        mainPanel.setLayout(gridbag);

        getContentPane().add(mainPanel, BorderLayout.CENTER);

        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.CENTER;
        gridbag.setConstraints(scrollPane, c);
        mainPanel.add(scrollPane);

        setResizable(true);
        pack();
    }

    class MyLibraryListTable extends LibraryListTable
    {
        public MyLibraryListTable(Object parent, MainTextMiningPanel mainTextMiningPanel)
        {
            super(parent, mainTextMiningPanel);
            // Registered for Object.class, so it applies to every column whose class resolves to
            // Object.
            setDefaultRenderer(Object.class, new LibraryListTable.MyTimeStampRenderer());
        }

        // show the cell text as tooltip in the fourth column
        public Component prepareRenderer(TableCellRenderer renderer, int rowIndex, int vColIndex) {
            Component c = super.prepareRenderer(renderer, rowIndex, vColIndex);
            // vColIndex is a view index, and getValueAt also takes view indices, so the tooltip
            // matches the visible cell. Non-String values leave the tooltip as it was.
            if (vColIndex == 3 && c instanceof JComponent) 
            {
                JComponent jc = (JComponent)c;
                Object toolTipText = getValueAt(rowIndex, vColIndex);
                if (toolTipText instanceof String)
                    jc.setToolTipText((String)toolTipText);
            }
            return c;
        }
    } 


} //end class
