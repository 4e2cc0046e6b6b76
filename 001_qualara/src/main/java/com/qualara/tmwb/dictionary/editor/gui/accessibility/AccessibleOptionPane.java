/*
 * Builds a plain JOptionPane and shows it in a dialog whose accessible description is set from the
 * message. The dialog is disposed once it closes.
 */
package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Option pane whose dialogs give their message to screen readers: the dialog's accessible
 * description is the message text.
 */
public class AccessibleOptionPane extends JOptionPane
{
    public static int showConfirmDialog(Component parentComponent, Object message, String title,
                                        int optionType, int messageType)
    {
        JOptionPane pane = new JOptionPane(message, messageType, optionType);
        showDialog(pane, parentComponent, title);
        // getValue holds the Integer of the pressed button. Closing the window leaves a
        // non-Integer value, which is reported as CLOSED_OPTION.
        Object value = pane.getValue();
        return (value instanceof Integer) ? ((Integer) value).intValue() : CLOSED_OPTION;
    }

    public static void showMessageDialog(Component parentComponent, Object message, String title,
                                         int messageType)
    {
        showDialog(new JOptionPane(message, messageType), parentComponent, title);
    }

    private static void showDialog(JOptionPane pane, Component parentComponent, String title)
    {
        javax.swing.JDialog dialog = pane.createDialog(parentComponent, title);
        // String.valueOf turns a non-String message into its toString text and a null message into
        // "null".
        dialog.getAccessibleContext().setAccessibleDescription(String.valueOf(pane.getMessage()));
        // createDialog makes a modal dialog, so this call blocks until the dialog closes, and the
        // pane's value is ready afterwards.
        dialog.setVisible(true);
        dialog.dispose();
    }
}
