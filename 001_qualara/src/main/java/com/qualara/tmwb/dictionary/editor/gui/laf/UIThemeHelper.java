/*
 * Supplies application colours and label fonts on top of a supplied Metal theme, and can push that
 * theme's fonts into the Swing defaults table. Font getters delegate to the wrapped theme, while
 * most colour getters return fixed values. The native window colours read in the static block
 * reach only the combo box entries written by addCustomEntriesToTable. The static block runs when
 * the class loads, so those colours are already set before any constructor wraps them.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.lookAndFeel.WindowsMetalTheme;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;

import java.awt.Color;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class UIThemeHelper
    implements UITheme
{

    /**
     * theme must be non-null, because every font getter and getPanelBackgroundColor1 dereference
     * it. overrideFonts decides whether addCustomEntriesToTable writes anything at all.
     */
    public UIThemeHelper(MetalTheme theme, boolean overrideFonts)
    {
        // Wrapping in ColorUIResource marks these values as look-and-feel defaults, so Swing may
        // replace them on a later look-and-feel change instead of treating them as colours set by
        // the application.
        windowBackground = new ColorUIResource(windowBackgroundColor);
        textForeground = new ColorUIResource(windowTextColor);
        this.theme = theme;
        this.overrideFonts = overrideFonts;
    }

    public Color getApplicationColor()
    {
        return UIPreferences.STAS_BLUE;
    }

    public FontUIResource getDefaultLabelFont()
    {
        return theme.getSystemTextFont();
    }

    public FontUIResource getDefaultBoldLabelFont()
    {
        return theme.getControlTextFont();
    }

    public Color getWindowBackgroundColor()
    {
        return Color.white;
    }

    public Color getWindowTextColor()
    {
        return Color.black;
    }

    public Color getCustomWindowForegroundColor1()
    {
        return Color.black;
    }

    public Color getCustomWindowBackgroundColor1()
    {
        return UIPreferences.STAS_BLUE;
    }

    public Color getPanelBackgroundColor1()
    {
        return theme.getControl();
    }

    public Color getAreaFocusBorderColor()
    {
        return Color.black;
    }

    /**
     * When overrideFonts is false the table is left untouched. Otherwise menus get the menu font,
     * text and label components get the system text font, and toggles, combo boxes and tabs get
     * the control font.
     */
    public void addCustomEntriesToTable(UIDefaults table)
    {
        if(overrideFonts)
        {
            FontUIResource menuFont = theme.getMenuTextFont();
            FontUIResource labelFont = theme.getSystemTextFont();
            FontUIResource boldLabelFont = theme.getControlTextFont();
            // Keys and values alternate, and putDefaults reads them two at a time, so a missing
            // element would shift every later pair. The combo box selection swaps the normal
            // colours: with black text on a white window, a selected item shows white on black.
            Object uiDefaults[] = {
                "Menu.font", menuFont, "MenuBar.font", menuFont, "MenuItem.font", menuFont, "CheckBoxMenuItem.font", menuFont, "RadioButtonMenuItem.font", menuFont, "TitledBorder.font", labelFont, 
                "Label.font", labelFont, "Button.font", labelFont, "EditorPane.font", labelFont, "List.font", labelFont, "Panel.font", labelFont, 
                "PasswordField.font", labelFont, "ProgressBar.font", labelFont, "Table.font", labelFont, "TableHeader.font", labelFont, "TextArea.font", labelFont, 
                "TextField.font", labelFont, "TextPane.font", labelFont, "Tree.font", labelFont, "CheckBox.font", boldLabelFont, "ComboBox.font", boldLabelFont, 
                "RadioButton.font", boldLabelFont, "TabbedPane.font", boldLabelFont, "ToggleButton.font", boldLabelFont, "ComboBox.foreground", textForeground, "ComboBox.background", windowBackground, 
                "ComboBox.selectionForeground", windowBackground, "ComboBox.selectionBackground", textForeground
            };
            table.putDefaults(uiDefaults);
        }
    }

    // Reads the window colours from the native desktop properties; other platforms lack them and
    // take the matching system colours
    private static void lookupWindowsSettings()
    {
        Toolkit tk = Toolkit.getDefaultToolkit();
        windowTextColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.frame.textColor", SystemColor.windowText);
        windowBackgroundColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.frame.backgroundColor", SystemColor.window);
    }

    /**
     * Consulted on every font call, not only when fonts are being overridden.
     */
    private final MetalTheme theme;
    private final boolean overrideFonts;
    private static Color windowBackgroundColor;
    private static Color windowTextColor;
    private final ColorUIResource windowBackground;
    private final ColorUIResource textForeground;

    static 
    {
        lookupWindowsSettings();
    }
}
