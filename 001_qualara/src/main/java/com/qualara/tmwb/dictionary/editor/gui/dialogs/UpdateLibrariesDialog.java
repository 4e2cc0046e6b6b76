/*
 * Shows a dialog listing project libraries in a table with a checkbox column and an icon column,
 * and returns the libraries the user ticked. It is built on the OK/Cancel/Help base dialog: the OK
 * button is relabelled "update" and records result 0, and the cancel button is relabelled "close".
 * A checkbox above the table, selected by default, is forwarded to the table model's
 * setCheckedPublishedMoreRecent. After the dialog closes, callers read getCheckedLibraryList,
 * which scans the same model the table shows.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.IconHeaderRenderer;
import com.qualara.tmwb.dictionary.editor.gui.components.UpdatePublishLibraryTable;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.tableModels.UpdateLibraryTableModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableColumn;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UpdateLibrariesDialog extends OkCancelHelpDialog implements ItemListener, HelpInfoProvider {

    private UpdatePublishLibraryTable fTable;
    private UpdateLibraryTableModel fModel;
    private JLabel fLblExplanation;
    private JCheckBox fckbxUpdate;
    private ImageIcon ficnUpdate;

    /**
     * The help path passed to the base class is the same one held in sHelp for getHelpInfo.
     */
    public UpdateLibrariesDialog(Frame parent, boolean modal, ResourceBundle theBundle, UpdateLibraryTableModel model) {
        super(parent, modal, "textmining/tmwb/tmwb_share_update.htm");
        fModel = model;

        initComponents();
        reInitButtonSize();
    }

    /**
     * Records 0 as the dialog result before disposing, so a caller that resumes after a modal show
     * can tell that Update was pressed.
     */
    protected void okButtonActionPerformed(ActionEvent evt) {
        setValue(0);
        dispose();
    }

    /**
     * The flag is true for every state change except DESELECTED. Only events from the update
     * checkbox are forwarded to the table model.
     */
    public void itemStateChanged(ItemEvent e) {

        Object source = e.getItemSelectable();
        boolean yn = true;
        if (e.getStateChange() == ItemEvent.DESELECTED) {
            yn = false;
        }

        if (source == fckbxUpdate) {
            ((UpdateLibraryTableModel) fTable.getModel()).setCheckedPublishedMoreRecent(yn);
        }

    }

    /**
     * Works in two passes: it first collects the row indexes whose column 0 is true, then maps
     * each index to its library. Rows keep table order, so ticking rows 0 and 2 of three gives a
     * two-element array. Column 0 must hold a non-null Boolean for the unboxing cast to succeed.
     * No ticked rows gives an empty array.
     */
    public ProjectLibrary[] getCheckedLibraryList() {

        ArrayList idlist = new ArrayList();
        for (int i = 0; i < fModel.getRowCount(); i++) {
            if ((Boolean) fModel.getValueAt(i, 0)) {
                idlist.add(new Integer(i));
            }
        }

        ProjectLibrary[] result = new ProjectLibrary[idlist.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = fModel.getLibrary((Integer) idlist.get(i));
        }

        return result;
    }

    private void initComponents() {

        // title and buttons
        setTitle(Translator.translate("updateLibraries"));
        getOkButton().setText(Translator.translate("update"));
        getCancelButton().setText(Translator.translate("close"));
        reInitButtonSize();

        // Table
        fTable = new UpdatePublishLibraryTable();
        fTable.setModel(fModel);

        // category icon renderer
        TableColumn tc = fTable.getColumnModel().getColumn(1);
        tc.setCellRenderer(new IconHeaderRenderer());

        // create table scroll pane
        JScrollPane scrollPane = new JScrollPane(fTable);
        // Sets the table's preferred visible area to 450 by 70 pixels, which pack() then uses to
        // size the dialog.
        fTable.setPreferredScrollableViewportSize(new Dimension(450, 70));

        // explanation etc
        fLblExplanation = new JLabel(Translator.translate("updateLibrariesTxtExplanation"));
        ficnUpdate = new ImageIcon(TheIcons.getResource("images/publicVersionMoreRecent.gif"));
        fckbxUpdate = new JCheckBox(Translator.translate("updateLibrariesTxtCheckBox"));
        // Selected before the listener is added, so this initial state does not call
        // setCheckedPublishedMoreRecent on the model.
        fckbxUpdate.setSelected(true);
        fckbxUpdate.addItemListener(this);

        // layout components
        GridBagLayout gridbag = new GridBagLayout();
        Insets defaultInsets = new Insets(10, 10, 10, 10);
        // One constraints object is reused for every component. GridBagLayout.setConstraints
        // stores a copy, so changing it after each call does not affect components already placed.
        GridBagConstraints c = new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, defaultInsets, 0, 0);

        JPanel mainPanel = getMainPanel();

        mainPanel.setLayout(gridbag);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        int explLength = 2;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = explLength;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(fLblExplanation, c);
        mainPanel.add(fLblExplanation);

        // The icon goes in column 2, just past the two columns the explanation spans; the checkbox
        // follows in column 3.
        c.gridx = c.gridx + explLength;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(new JLabel(ficnUpdate), c);
        mainPanel.add(new JLabel(ficnUpdate));

        c.gridx = c.gridx + 1;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        gridbag.setConstraints(fckbxUpdate, c);
        mainPanel.add(fckbxUpdate);

        c.gridx = 0;
        c.gridy = 1;
        // The table spans five columns (2 + 3), covering the explanation, icon and checkbox row
        // above it, and its weights and BOTH fill let it absorb extra space when the dialog is
        // resized.
        c.gridwidth = explLength + 3;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 0.1;
        c.weighty = 0.1;
        c.fill = GridBagConstraints.BOTH;
        gridbag.setConstraints(scrollPane, c);
        mainPanel.add(scrollPane);


        setResizable(true);
        pack();
    }

    public String getHelpInfo(Point givenPoint) {
        return HelpUtils.getHelpString(sHelp);
    }

    // help topic
    private String sHelp = "textmining/tmwb/tmwb_share_update.htm";
}
