package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JRootPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class BasicDialog extends JDialog implements HelpInfoProvider {
    private JComponent cancelActionComponent;
    public static final KeyStroke CANCEL_KEYSTROKE = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
    public static final int MINIMUM_BUTTON_WIDTH = 50;

    public BasicDialog(Frame parent, boolean modal) {
        super(parent, modal);
        // Closing the window calls cancelActionPerformed with a null event, so every
        // implementation must accept null.
        setWindowClosing();
    }

    /**
     * Register the associated action for a particular component when cancel is
     * performed on this dialog.
     * Removes the old cancelActionComponent.
     * @param cancelComponent
     */
    protected void registerCancelActionComponent(JComponent cancelComponent) {
        // Only one component holds the Escape binding at any time. Registering a new component
        // removes the binding from the old one, and passing null just clears it.
        if (cancelActionComponent != null) {
            // remove old keyboard action
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
        }
        cancelActionComponent = cancelComponent;
        if (cancelActionComponent != null) {
            ActionListener actionListener = new ActionListener() {
                public void actionPerformed(ActionEvent actionEvent) {
                    cancelActionPerformed(actionEvent);
                }
            };
            // WHEN_IN_FOCUSED_WINDOW fires Escape while any component in this window has focus,
            // not only the registered component.
            cancelActionComponent.registerKeyboardAction(actionListener,
                                                         CANCEL_KEYSTROKE,
                                                         JComponent.
                                                         WHEN_IN_FOCUSED_WINDOW);
        }
    }

    /**
     * Makes the given button the default button of its root pane,
     * so that ENTER triggers its action.
     * @param c JComponent
     */
    public void selectDefaultOption(JComponent c) {
        // A null component or a non-button is ignored. The root pane is null until the button has
        // been added to a window, so call this after the layout is built.
        if (c != null && c instanceof JButton) {
            JRootPane root = SwingUtilities.getRootPane(c);

            if (root != null) {
                root.setDefaultButton( (JButton)c);
            }
        }
    }

    /**
     * Remove keyboard action listeners externally registered
     * so that the garbage collector can do its thing
     */
    public void dispose() {
        // Unregisters the Escape binding before the dialog is released, so the listener does not
        // keep this dialog referenced.
        if (cancelActionComponent != null) {
            cancelActionComponent.unregisterKeyboardAction(CANCEL_KEYSTROKE);
            cancelActionComponent = null;
        }
        super.dispose();
    }

    public static void setPreferredWidth(JButton button, int width) {
        Dimension preferredSize = button.getPreferredSize();

        // This only ever widens the button, never narrows it, and the height stays unchanged. For
        // example, a preferred width of 30 with a requested width of 50 gives 50, and a preferred
        // width of 80 stays 80.
        button.setPreferredSize(new Dimension(Math.max(width,
            (int)preferredSize.getWidth()),
            (int)preferredSize.getHeight()));
    }

    /**
     * Override this method with the appropriate implementation for your
     * dialog window.
     * @param event ActionEvent
     */
    public abstract void cancelActionPerformed(ActionEvent event);

    /**
     * Subclasses that override this method replace the default routing of the window close event
     * to cancel.
     */
    protected void setWindowClosing() {
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                cancelActionPerformed(null);
            }
        });
    }
}
