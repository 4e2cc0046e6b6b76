/*
 * Base dialog with Yes, No and Cancel buttons right-aligned along the bottom and an empty GridBag
 * main panel in the centre for subclasses to fill. Each button stores a result code (Yes 0, No 1,
 * Cancel 2) and disposes the dialog, and callers read getValue afterwards. Enter activates Yes
 * through the root pane's default button, and Escape anywhere in the window runs the cancel
 * handler. Subclasses customise it through the protected panel and button getters and by
 * overriding the three button handlers.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class YesNoCancelDialog extends JDialog
{
    private JComponent cancelActionComponent;

    /**
     * Creates a new yes/no/cancel dialog.
     */
    public YesNoCancelDialog(Frame parent, boolean modal, String helpId)
    {
        super(parent, modal);
        // A null helpId leaves the field null: getHelpId then falls back to a class-based id,
        // while getHelpInfo returns null.
        if (helpId != null)
        {
            this.helpId = helpId;
        }

        initComponents();
        // Must run after initComponents, because the buttons need to exist and sit in the content
        // pane before their root pane can be found.
        selectDefaultOption(btnYes);
        registerCancelActionComponent(btnCancel);
    }


    /**
     * 0 means Yes, 1 means No and 2 means Cancel; closing the window without pressing a button
     * leaves the initial value 2.
     */
    public int getValue()
    {
        return fReturnValue;
    }

    public void setValue(int value)
    {
        fReturnValue = value;
    }


    protected JPanel getMainPanel()
    {
        return pnlMainPanel;
    }

    protected JPanel getLowerSidePanel()
    {
        return pnlLowerSidePanel;
    }

    /**
     * Returns the Yes button, so subclasses written in terms of OK and Cancel act on Yes.
     */
    protected JButton getOkButton()
    {
        return btnYes;
    }

    protected JButton getCancelButton()
    {
        return btnCancel;
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    private void initComponents()
    {

        // general
        setTitle("Common Dialog");

        // buttons
        btnYes = new JButton();
        btnYes.setText(Translator.translate("yes"));
        btnYes.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                okButtonActionPerformed(evt);
            }
        });
        btnNo = new JButton();
        btnNo.setText(Translator.translate("no"));
        btnNo.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                noButtonActionPerformed(evt);
            }
        });
        btnCancel = new JButton();
        btnCancel.setText(Translator.translate("cancel"));
        btnCancel.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                cancelButtonActionPerformed(evt);
            }
        });

        getContentPane().setLayout(new BorderLayout());

        pnlLowerSidePanel = new JPanel(new BorderLayout());
        JPanel pnlOkCancelHelpButtonsPanel = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        pnlOkCancelHelpButtonsPanel.add(btnYes);
        pnlOkCancelHelpButtonsPanel.add(btnNo);
        pnlOkCancelHelpButtonsPanel.add(btnCancel);

        pnlLowerSidePanel.add(pnlOkCancelHelpButtonsPanel, BorderLayout.EAST);

        getContentPane().add(pnlLowerSidePanel, BorderLayout.SOUTH);

        // we need a good default layout here
        GridBagLayout gridbag = new GridBagLayout();
        GridBagConstraints c=new GridBagConstraints(0,0,1,1,0.0,0.0,
                GridBagConstraints.WEST,GridBagConstraints.HORIZONTAL,
                new Insets(10,10,10,10),0,0);
        c.fill = c.HORIZONTAL;
        final int editNumCol=3;

        pnlMainPanel = new JPanel();
        pnlMainPanel.setLayout(gridbag);

        getContentPane().add(pnlMainPanel, BorderLayout.CENTER);

        // Packing here only sizes the buttons and the empty main panel. Subclasses that add
        // content need to pack again.
        setResizable(true);
        pack();
    }

    protected String getHelpId()
    {
        if (null == helpId)
        {
            return HelpUtils.getHelpIdForClass(getClass());
        }
        else
        {
            return helpId;
        }
    }

    /**
     * Called both by the Cancel button and by the Escape key binding, so an override changes both
     * paths.
     */
    protected void cancelButtonActionPerformed(ActionEvent evt)
    {
        fReturnValue = 2;
        dispose();
    }

    protected void okButtonActionPerformed(ActionEvent evt)
    {
        fReturnValue = 0;
        dispose();
    }

    protected void noButtonActionPerformed(ActionEvent evt)
    {
        fReturnValue = 1;
        dispose();
    }

    protected void helpButtonActionPerformed(ActionEvent evt)
    {
        Object[] options =
        {
            "OK"
        };
        JOptionPane.showOptionDialog(this, "Help is not implemented yet", "Warning", JOptionPane.DEFAULT_OPTION,
                JOptionPane.WARNING_MESSAGE, null, options, options[0]);
    }

    /**
     * gets the help string
     *
     * @param pt the point to identify the desired help string for.
     *
     * @return the help string
     */
    public String getHelpInfo(Point pt)
    {
        // The point is not used. Unlike getHelpId, there is no class-based fallback here, so a
        // dialog built with a null helpId returns null.
        if (helpId != null)
        {
            return HelpUtils.getHelpString(helpId);
        }
        else
        {
            return null;
        }
    }

    /**
     * Sets the passed button as default action button (RootPane default button). This is the button that gets activated
     * by pressing ENTER.
     *
     * @param c the JComponent to be set as default.
     */
    public void selectDefaultOption(JComponent c)
    {
        // A component that is not a JButton is ignored. If the button is not yet inside a window,
        // no root pane is found and nothing is set.
        if ((c != null) && (c instanceof JButton))
        {
            JRootPane root = SwingUtilities.getRootPane(c);
            if (root != null)
            {
                root.setDefaultButton((JButton) c);
            }
        }
    }

    /**
     * Registers a component as the cancel action component. This component will receive a cancel event if ESCAPE is
     * pressed in whole window. Use <code>null</code> as parameter to unregister any <code>JComponent</code>.
     *
     * @param cancelComponent the component that presents the cancel action
     */
    protected void registerCancelActionComponent(JComponent cancelComponent)
    {
        // unregister previous trigger
        if (cancelActionComponent != null)
        {
            // Removing the old binding first keeps Escape from triggering cancel through two
            // components at once.
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }
        // set new trigger
        cancelActionComponent = cancelComponent;
        if (cancelActionComponent != null)
        {
            ActionListener actionListener = new ActionListener()
            {
                public void actionPerformed(ActionEvent actionEvent)
                {
                    cancelButtonActionPerformed(actionEvent);
                }
            };
            // WHEN_IN_FOCUSED_WINDOW makes Escape fire while focus is anywhere in this window, not
            // only on the cancel component itself.
            cancelActionComponent.registerKeyboardAction(actionListener, CANCEL_KEYSTROKE, JComponent.WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Escape with no modifier keys; shared so that registration and unregistration use the same
     * key.
     */
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);

    /*
     * Member Data
     */

    private JButton btnCancel;
    private JButton btnYes;
    private JButton btnNo;

    private JPanel pnlMainPanel;
    JPanel pnlLowerSidePanel;

    /*
     * Default status is cancel, which closing the window keeps.
     */
    private int fReturnValue = 2;
    
    /**
     * Null unless a non-null id was passed to the constructor.
     */
    private String helpId;
}
