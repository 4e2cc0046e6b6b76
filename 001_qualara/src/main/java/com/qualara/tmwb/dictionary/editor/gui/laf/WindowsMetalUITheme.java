/*
 * Builds a Metal theme whose palette and fonts come from the native desktop, and answers the
 * application's UITheme colour and font queries from that same palette. The static block reads
 * every setting once when the class loads. The constructor wraps the colours in ColorUIResource
 * fields, and each font getter creates its FontUIResource wrapper on first call. The UITheme
 * getters chain through the Metal getters, so changing one Metal colour also changes the
 * application colours built on it. Desktop settings changed after the class loads are not seen by
 * later instances.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.lookAndFeel.WindowsMetalTheme;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Products: Text Analytics\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class WindowsMetalUITheme extends MetalTheme
    implements UITheme
{

    /**
     * Primary and secondary palettes get the same three native 3D shades, so Metal's coloured
     * primary accents become the desktop greys: 1 is the dark shadow, 2 the shadow and 3 the
     * control background.
     */
    public WindowsMetalUITheme()
    {
        menuBackground = new ColorUIResource(menuBackgroundColor);
        menuForeground = new ColorUIResource(menuForegroundColor);
        windowBackground = new ColorUIResource(windowBackgroundColor);
        textForeground = new ColorUIResource(windowTextColor);
        selectionBackground = new ColorUIResource(highlightBackgroundColour);
        selectionForeground = new ColorUIResource(highlightForegroundColour);
        primary1 = new ColorUIResource(panelDarkShadowColour);
        primary2 = new ColorUIResource(panelLightShadowColour);
        primary3 = new ColorUIResource(panelBackgroundColour);
        secondary1 = new ColorUIResource(panelDarkShadowColour);
        secondary2 = new ColorUIResource(panelLightShadowColour);
        secondary3 = new ColorUIResource(panelBackgroundColour);
    }

    public String getName()
    {
        return "NativeMetal";
    }

    /**
     * MetalTheme derives its other colours, such as getControl and the border and focus colours,
     * from these six getters, so they set most of the painted chrome.
     */
    protected ColorUIResource getPrimary1()
    {
        return primary1;
    }

    protected ColorUIResource getPrimary2()
    {
        return primary2;
    }

    protected ColorUIResource getPrimary3()
    {
        return primary3;
    }

    protected ColorUIResource getSecondary1()
    {
        return secondary1;
    }

    protected ColorUIResource getSecondary2()
    {
        return secondary2;
    }

    protected ColorUIResource getSecondary3()
    {
        return secondary3;
    }

    /**
     * All four text-colour getters return the single native window text colour, so user, system
     * and control text cannot differ.
     */
    public ColorUIResource getUserTextColor()
    {
        return textForeground;
    }

    public ColorUIResource getSystemTextColor()
    {
        return textForeground;
    }

    public ColorUIResource getControlInfo()
    {
        return textForeground;
    }

    public ColorUIResource getPrimaryControlInfo()
    {
        return textForeground;
    }

    public ColorUIResource getWindowBackground()
    {
        return windowBackground;
    }

    public ColorUIResource getMenuBackground()
    {
        return menuBackground;
    }

    public ColorUIResource getMenuForeground()
    {
        return menuForeground;
    }

    /**
     * Menu selection, selected accelerators and text highlighting all share the native highlight
     * pair.
     */
    public ColorUIResource getMenuSelectedBackground()
    {
        return selectionBackground;
    }

    public ColorUIResource getMenuSelectedForeground()
    {
        return selectionForeground;
    }

    public ColorUIResource getAcceleratorForeground()
    {
        return menuForeground;
    }

    public ColorUIResource getAcceleratorSelectedForeground()
    {
        return selectionForeground;
    }

    public ColorUIResource getTextHighlightColor()
    {
        return selectionBackground;
    }

    public ColorUIResource getHighlightedTextColor()
    {
        return selectionForeground;
    }

    /**
     * Each font getter builds its wrapper on the first call and returns that same instance
     * afterwards. All of them except the menu font wrap the native status-bar font, so controls,
     * labels, user text and window titles share one face and size.
     */
    public FontUIResource getControlTextFont()
    {
        if(controlFontRes == null)
            controlFontRes = new FontUIResource(smallFont);
        return controlFontRes;
    }

    public FontUIResource getSystemTextFont()
    {
        if(systemFontRes == null)
            systemFontRes = new FontUIResource(smallFont);
        return systemFontRes;
    }

    public FontUIResource getUserTextFont()
    {
        if(userFontRes == null)
            userFontRes = new FontUIResource(smallFont);
        return userFontRes;
    }

    /**
     * The only getter that uses the native menu font.
     */
    public FontUIResource getMenuTextFont()
    {
        if(menuFontRes == null)
            menuFontRes = new FontUIResource(menuFont);
        return menuFontRes;
    }

    public FontUIResource getWindowTitleFont()
    {
        if(windowFontRes == null)
            windowFontRes = new FontUIResource(smallFont);
        return windowFontRes;
    }

    public FontUIResource getSubTextFont()
    {
        if(smallFontRes == null)
            smallFontRes = new FontUIResource(smallFont);
        return smallFontRes;
    }

    /**
     * The UITheme font getters reuse the Metal ones, so the default label font and the default
     * bold label font both resolve to the status-bar font here.
     */
    public FontUIResource getDefaultLabelFont()
    {
        return getSystemTextFont();
    }

    public FontUIResource getDefaultBoldLabelFont()
    {
        return getControlTextFont();
    }

    /**
     * getApplicationColor, getWindowBackgroundColor, getStreamCanvasBackgroundColor and
     * getCustomWindowBackgroundColor1 all end at the windowBackground field.
     */
    public Color getApplicationColor()
    {
        return getWindowBackgroundColor();
    }

    public Color getWindowBackgroundColor()
    {
        return getWindowBackground();
    }

    public Color getWindowTextColor()
    {
        return getUserTextColor();
    }

    public Color getStreamCanvasBackgroundColor()
    {
        return getWindowBackground();
    }

    /**
     * Resolves through getWindowTextColor to getUserTextColor, so the canvas foreground is the
     * native window text colour.
     */
    public Color getStreamCanvasForegroundColor()
    {
        return getWindowTextColor();
    }

    public Color getCustomWindowBackgroundColor1()
    {
        return getWindowBackground();
    }

    public Color getCustomWindowForegroundColor1()
    {
        return getWindowTextColor();
    }

    /**
     * MetalTheme's getControl returns getSecondary3, which here is the native 3D background
     * colour.
     */
    public Color getPanelBackgroundColor1()
    {
        return getControl();
    }

    /**
     * Fixed black, unlike the node focus border below, which follows the window text colour.
     */
    public Color getAreaFocusBorderColor()
    {
        return Color.black;
    }

    public Color getNodeFocusBorderColor()
    {
        return getWindowTextColor();
    }

    /**
     * super runs first, so the entries written below replace the Metal values for the same keys.
     * Unlike the helper theme, the combo box selection uses the native highlight pair, and the
     * tabbed pane takes the control colour.
     */
    public void addCustomEntriesToTable(UIDefaults table)
    {
        super.addCustomEntriesToTable(table);
        // The scroll bar width is read straight from the desktop, without the fallback that the
        // other settings get.
        Object uiDefaults[] = {
            "ComboBox.foreground", getUserTextColor(), "ComboBox.background", getWindowBackground(), "ComboBox.selectionForeground", getHighlightedTextColor(), "ComboBox.selectionBackground", getTextHighlightColor(), 
            "TabbedPane.background", getControl(), "ScrollBar.width", Toolkit.getDefaultToolkit().getDesktopProperty("win.scrollbar.width")
        };
        table.putDefaults(uiDefaults);
    }

    // Reads fonts and colours from the native desktop properties; other platforms lack them and
    // take the plain dialog font and the matching system colours for those the theme uses
    private static void lookupWindowsSettings()
    {
        // Called only from the static block, so it runs once per class load and every instance
        // shares its results.
        Toolkit tk = Toolkit.getDefaultToolkit();
        menuFont = (Font)WindowsMetalTheme.desktopProperty(tk, "win.menu.font", WindowsMetalTheme.DEFAULT_FONT);
        captionFont = (Font)tk.getDesktopProperty("win.frame.captionFont");
        smallFont = (Font)WindowsMetalTheme.desktopProperty(tk, "win.status.font", WindowsMetalTheme.DEFAULT_FONT);
        menuBackgroundColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.menu.backgroundColor", SystemColor.menu);
        menuForegroundColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.menu.textColor", SystemColor.menuText);
        windowTextColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.frame.textColor", SystemColor.windowText);
        windowBackgroundColor = (Color)WindowsMetalTheme.desktopProperty(tk, "win.frame.backgroundColor", SystemColor.window);
        highlightBackgroundColour = (Color)WindowsMetalTheme.desktopProperty(tk, "win.item.highlightColor", SystemColor.textHighlight);
        highlightForegroundColour = (Color)WindowsMetalTheme.desktopProperty(tk, "win.item.highlightTextColor", SystemColor.textHighlightText);
        disabledTextColor = (Color)tk.getDesktopProperty("win.frame.inactiveCaptionTextColor");
        panelBackgroundColour = (Color)WindowsMetalTheme.desktopProperty(tk, "win.3d.backgroundColor", SystemColor.control);
        panelHighlightColour = (Color)tk.getDesktopProperty("win.3d.highlightColor");
        panelLightColour = (Color)tk.getDesktopProperty("win.3d.lightColor");
        panelLightShadowColour = (Color)WindowsMetalTheme.desktopProperty(tk, "win.3d.shadowColor", SystemColor.controlShadow);
        panelDarkShadowColour = (Color)WindowsMetalTheme.desktopProperty(tk, "win.3d.darkShadowColor", SystemColor.controlDkShadow);
    }

    /**
     * Filled by lookupWindowsSettings before any constructor runs. The final ColorUIResource
     * fields below are built from these values.
     */
    private static Font menuFont;
    private static Font captionFont;
    private static Font smallFont;
    private static Color menuBackgroundColor;
    private static Color menuForegroundColor;
    private static Color windowBackgroundColor;
    private static Color windowTextColor;
    private static Color disabledTextColor;
    private static Color panelBackgroundColour;
    private static Color panelHighlightColour;
    private static Color panelLightColour;
    private static Color panelLightShadowColour;
    private static Color panelDarkShadowColour;
    private static Color highlightBackgroundColour;
    private static Color highlightForegroundColour;
    private final ColorUIResource menuBackground;
    private final ColorUIResource menuForeground;
    private final ColorUIResource windowBackground;
    private final ColorUIResource textForeground;
    private final ColorUIResource selectionBackground;
    private final ColorUIResource selectionForeground;
    private final ColorUIResource primary1;
    private final ColorUIResource primary2;
    private final ColorUIResource primary3;
    private final ColorUIResource secondary1;
    private final ColorUIResource secondary2;
    private final ColorUIResource secondary3;
    /**
     * Each stays null until its matching getter is first called.
     */
    private FontUIResource controlFontRes;
    private FontUIResource systemFontRes;
    private FontUIResource userFontRes;
    private FontUIResource menuFontRes;
    private FontUIResource smallFontRes;
    private FontUIResource windowFontRes;

    static 
    {
        lookupWindowsSettings();
    }
}
