package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.JComponent;
import javax.swing.KeyStroke;
import javax.swing.UIManager;

/**
 * This class contains utility methods to help with GUI controls.
 */
@Copyright("(C) Copyright Example Corp.")
public final class ControlUtil
{

    private static final int MAXIMUM_NUMBER_OF_ROWS = 20;
    private static final int MAXIMUM_NUMBER_OF_COLUMNS = 8;
    public static final char WIDE_CHAR = '_';

    /**
     * This class is non-instantiable.
     */
    private ControlUtil()
    { // ControlUtil constructor
    }

    /**
     * Sets up the component to use the specifc keystroke for the given operation name.
     * 
     * @param component
     *            is the component which uses this keystroke
     * @param lookupKey
     *            is the name of the operation to execute
     * @param action
     *            is the code to perform when the keystroke is detected
     * @param keyStroke
     *            is the keystroke you want to use
     */
    public static void registerKeyboardAction(JComponent component, String lookupKey, Action action, KeyStroke keyStroke)
    {
        // The same lookup key ties the action map entry to the input map entry, so both must use
        // the identical string.
        component.getActionMap().put(lookupKey, action);
        // The action's NAME is overwritten with the lookup key, which replaces any display name it
        // carried.
        action.putValue(Action.NAME, lookupKey);
        // Only the WHEN_FOCUSED input map is used, so the keystroke fires only while this
        // component has focus.
        component.getInputMap().put(keyStroke, lookupKey);
    } // registerKeyboardAction

    /**
     * Sets up the component to use the specifc keystrokes for the given operation name.
     * 
     * @param component
     *            is the component which uses these keystrokes
     * @param lookupKey
     *            is the name of the operation to execute
     * @param action
     *            is the code to perform when one of the keystrokes is detected
     * @param keyStroke
     *            are the keystrokes you want to use
     */
    public static void registerKeyboardAction(JComponent component, String lookupKey, Action action, KeyStroke[] keyStroke)
    {
        // One action serves every keystroke in the array; an empty array registers the action but
        // binds no key.
        component.getActionMap().put(lookupKey, action);
        action.putValue(Action.NAME, lookupKey);

        for (int i = 0; i < keyStroke.length; i++)
        {
            // A keystroke already bound in this input map is rebound to this lookup key.
            component.getInputMap().put(keyStroke[i], lookupKey);
        }
    } // registerKeyboardAction

    /**
     * Returns the plain monospaced font, in the size of the look and feel's text area font
     * (12 points if it has none).
     */
    public static Font getMonospaceFont()
    {
        Font textFont = UIManager.getFont("TextArea.font");
        return new Font(Font.MONOSPACED, Font.PLAIN, (textFont == null) ? 12 : textFont.getSize());
    } // getMonospaceFont

} // ControlUtil Class
