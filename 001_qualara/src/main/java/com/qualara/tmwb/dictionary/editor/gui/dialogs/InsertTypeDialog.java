/*
 * Lets the user pick a type from the term tree so it can be inserted. The tree shows the panel's
 * term tree model through an InsertTreeCellRenderer, and each selection change keeps the selected
 * node's data only when it is a TypeNodeData. Insert closes the dialog with value 0 only when such
 * a type is held; Close and the cancel action close it with 2, and closing the window gives -1.
 * Once the dialog is hidden, the caller reads getValue and, for 0, getTypeName.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.InsertTreeCellRenderer;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

public class InsertTypeDialog extends BasicDialog
{

    /**
     * Creates new form InsertTypeDialog
     */
    public InsertTypeDialog(Frame parent, boolean modal, MainTextMiningPanel mainTextMiningPanel)
    {
        super(parent, modal);
        // The components must exist before the base class is told which button is the default and
        // which one cancels.
        initComponents();
        selectDefaultOption(insertButton);
        registerCancelActionComponent(closeButton);
        
        DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)insertTree.getCellRenderer();
        renderer.setClosedIcon(TheIcons.getTypeImageIcon());
        renderer.setOpenIcon(TheIcons.getTypeImageIcon());
        renderer.setLeafIcon(TheIcons.getTypeImageIcon());
        
        // Uses the panel's term tree model object directly, so the tree shows the same nodes as
        // that model.
        insertTree.setModel(mainTextMiningPanel.getDataModelManager().getTermTreeDataModel());
        insertTree.setCellRenderer(new InsertTreeCellRenderer(mainTextMiningPanel));
        insertTree.setEditable(false);
        // A JTree shows renderer tooltips only after it is registered with the ToolTipManager.
        ToolTipManager.sharedInstance().registerComponent(insertTree);
        pack();
        
        // A fixed row height of 16 pixels, set after pack.
        insertTree.setRowHeight(16);
    }

    private void initComponents()
    {
        jPanel1 = new JPanel();
        jScrollPane1 = new JScrollPane();
        insertTree = new JTree();
        jPanel2 = new JPanel();
        insertButton = new JButton();
        closeButton = new JButton();
        helpButton = new JButton();

        // Closing the window from its frame goes through closeDialog and gives -1, which differs
        // from the 2 that Close gives.
        addWindowListener(new WindowAdapter()
        {

            @Override
            public void windowClosing(WindowEvent evt)
            {
                closeDialog(evt);
            }
        });

        jPanel1.setLayout(new BorderLayout());

        insertTree.addTreeSelectionListener(new TreeSelectionListener()
        {

            @Override
            public void valueChanged(TreeSelectionEvent evt)
            {
                insertTreeValueChanged(evt);
            }
        });

        jScrollPane1.setViewportView(insertTree);

        jPanel1.add(jScrollPane1, BorderLayout.CENTER);

        getContentPane().add(jPanel1, BorderLayout.CENTER);

        insertButton.setText(Translator.translate("insert"));
        insertButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                insertButtonActionPerformed(evt);
            }
        });

        jPanel2.add(insertButton);

        closeButton.setText(Translator.translate("close"));
        closeButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                closeButtonActionPerformed(evt);
            }
        });

        jPanel2.add(closeButton);

        helpButton.setText(Translator.translate("help"));
        helpButton.addActionListener(new ActionListener()
        {

            @Override
            public void actionPerformed(ActionEvent evt)
            {
                helpButtonActionPerformed(evt);
            }
        });

        jPanel2.add(helpButton);

        getContentPane().add(jPanel2, BorderLayout.SOUTH);
    }

    /**
     * The cancel action registered through BasicDialog gives the same result, 2, as the Close
     * button.
     */
    @Override
    public void cancelActionPerformed(ActionEvent evt)
    {
        returnValue = 2;
        setVisible(false);
    }

    private void insertTreeValueChanged(TreeSelectionEvent evt)
    {
        TreePath path = insertTree.getSelectionPath();

        if (path == null)
        {
            LogManager.getLogger(this.getClass().getName()).debug("Path null in insertTreeValueChanged");
            return;
        }
        else
        {
            // The user object of each node must be a NodeData, or this cast fails.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)path.getLastPathComponent();
            parentNodeData = (NodeData)node.getUserObject();

            // A non-type node is dropped, so Insert will refuse it: selecting a type node keeps
            // its data, while selecting any other node sets parentNodeData to null.
            if (!(parentNodeData instanceof TypeNodeData))
            {
                parentNodeData = null;
            }
        }
    }

    private void helpButtonActionPerformed(ActionEvent evt)
    {
        HelpUtils.openExternal("textmining/tmwb/tmwb_library_type_create.htm");
    }

    private void closeButtonActionPerformed(ActionEvent evt)
    {
        returnValue = 2;
        setVisible(false);
    }

    private void insertButtonActionPerformed(ActionEvent evt)
    {
        // With no type held, Insert leaves the dialog open and shows a warning.
        if (parentNodeData == null)
        {
            JOptionPane.showMessageDialog(Utils.getFrame(this), "Select a type to insert ", "Warning only types may be inserted", JOptionPane.WARNING_MESSAGE);
        }
        else
        {
            returnValue = 0;
            setVisible(false);
        }
    }

    /**
     * Closes the dialog
     *
     * @param evt WindowEvent belonging to this class
     */
    private void closeDialog(java.awt.event.WindowEvent evt)
    {
        returnValue = -1;
        setVisible(false);
    }

    /**
     * 0 for Insert, 2 for Close or cancel, -1 for closing the window; it is also 0 before any
     * button is used.
     */
    public int getValue()
    {
        return returnValue;
    }

    /**
     * Call only when getValue returns 0, because Insert makes sure parentNodeData is then a
     * TypeNodeData; otherwise it may be null.
     */
    public String getTypeName()
    {
        return parentNodeData.toString();
    }

    /**
     * Gets context help based on where the user is in the dialog
     *
     * @param point location of the mouse
     * @return help key
     */
    @Override
    public String getHelpInfo(Point point)
    {
        // The mouse point is ignored, and every location gets the same page that the Help button
        // opens.
        return HelpUtils.getHelpString("textmining/tmwb/tmwb_library_type_create.htm");
    }

    private JButton closeButton;
    private JButton helpButton;
    private JButton insertButton;
    private JTree insertTree;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private JScrollPane jScrollPane1;
    private int returnValue = 0;
    /**
     * Package-visible; holds the selected TypeNodeData, and is null after a non-type node is
     * selected.
     */
    NodeData parentNodeData = null;
}
