package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * A manager for dealing with look and feel conventions. The general idea is
 * that any access to look and feel related properties goes through the manager.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public abstract class LookAndFeelManager
{
    /**
     * Makes the look and feel the currently active single look and feel.
     */

    public abstract void activateLookAndFeel();

    /**
     * @return the active look and feel
     */

    public abstract LookAndFeel getLookAndFeel();

    /**
     * @return color appropriate for use with window titles.
     */

    public abstract Color getWindowTitleBackgroundColor();

    /**
     * @return color appropriate for use as the background color of
     * windows.
     */

    public abstract Color getWindowBackgroundColor();

    /**
     * @return background color for 3d objects.
     */

    public abstract Color get3DBackgroundColor();

    /**
     * @return foreground color appropriate for use as the text color of
     * window objects
     */

    public abstract Color getWindowTextColor();

    /**
     * These fields are read from the UIManager when each manager is constructed, so they hold
     * whatever fonts the defaults had at that moment, before any activation.
     */
    private Font defaultMenuFont = UIManager.getFont("Menu.font");
    private Font defaultLabelFont = UIManager.getFont("Label.font");
    /**
     * This throws a NullPointerException during construction if "Label.font" has no default,
     * because deriveFont is called on the lookup result.
     */
    private Font defaultBoldLabelFont = UIManager.getFont("Label.font").deriveFont(Font.BOLD);

    /**
     * @param font set the font to be used by default in menus.
     */
    protected void setDefaultMenuFont(Font font)
    {
        defaultMenuFont = font;
    }

    /**
     * @return the font to be used by default in menus.
     */
    public Font getDefaultMenuFont()
    {
        return defaultMenuFont;
    }

    /**
     * @param font set the font to be used by default in labels.
     */
    protected void setDefaultLabelFont(Font font)
    {
        defaultLabelFont = font;
    }

    /**
     * @return the font to be used by default in labels.
     */
    public Font getDefaultLabelFont()
    {
        return defaultLabelFont;
    }

    /**
     * @param font set the font to be used by default in bold labels.
     */
    protected void setDefaultBoldLabelFont(Font font)
    {
        defaultBoldLabelFont = font;
    }

    /**
     * @return the font to be used by default in bold labels.
     */
    public Font getDefaultBoldLabelFont()
    {
        return defaultBoldLabelFont;
    }

    /**
    * Sets the fonts of the individual component types in the UIManager.
    * @param menuFont font to be used in menus and related dropdown components
    * @param labelFont font to be used in labels and other  components
    * @param boldLabelFont bold font to be added to some control components
    */
    public void prepareUIManagerWithFonts(Font menuFont, Font labelFont, Font boldLabelFont)
    {
        // The stored fonts are updated before the UIManager keys, so the getters report the same
        // fonts that components will pick up.
        setDefaultMenuFont(menuFont);
        setDefaultLabelFont(labelFont);
        setDefaultBoldLabelFont(boldLabelFont);

        UIManager.put("Menu.font", menuFont);
        UIManager.put("MenuBar.font", menuFont);
        UIManager.put("MenuItem.font", menuFont);
        UIManager.put("CheckBoxMenuItem.font", menuFont);
        UIManager.put("RadioButtonMenuItem.font", menuFont);

        // Titled borders share the label font rather than the menu font.
        UIManager.put("TitledBorder.font", labelFont);

        UIManager.put("Label.font", labelFont);
        UIManager.put("Button.font", labelFont);
        UIManager.put("EditorPane.font", labelFont);
        UIManager.put("List.font", labelFont);
        UIManager.put("Panel.font", labelFont);
        UIManager.put("PasswordField.font", labelFont);
        UIManager.put("ProgressBar.font", labelFont);
        UIManager.put("Table.font", labelFont);
        UIManager.put("TableHeader.font", labelFont);
        UIManager.put("TextArea.font", labelFont);
        UIManager.put("TextField.font", labelFont);
        UIManager.put("TextPane.font", labelFont);
        UIManager.put("Tree.font", labelFont);

        //Bold Font
        UIManager.put("CheckBox.font", boldLabelFont);
        // Checkboxes, combo boxes, radio buttons, tabs and toggle buttons take the bold font,
        // which a subclass may pass in plain style.
        UIManager.put("ComboBox.font", boldLabelFont);
        UIManager.put("RadioButton.font", boldLabelFont);
        UIManager.put("TabbedPane.font", boldLabelFont);
        UIManager.put("ToggleButton.font", boldLabelFont);

        // Spinners get an empty border regardless of the fonts passed in.
        UIManager.put("Spinner.border", BorderFactory.createEmptyBorder());
    }
}
