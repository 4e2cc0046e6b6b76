/*
 * A Metal theme whose fonts and colours come from the desktop properties that the AWT toolkit
 * reports, with system colours and a plain 12-point dialog font as fallbacks. A static block reads
 * every property once into static fields at class load. Each instance wraps those values as
 * ColorUIResource fields, and lazily as FontUIResource fields. The getters map Metal's colour
 * roles onto a few of them: primary and secondary share the panel shades, all text roles share the
 * window text colour, and menu selection and text highlighting share the item highlight colours.
 * The status bar font serves every font getter but the menu one.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.awt.SystemColor;
import java.awt.Toolkit;

import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.MetalTheme;

/**
 * Windows metal theme. Fonts and colours are taken from the Windows desktop settings.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class WindowsMetalTheme extends MetalTheme
{
    // Windows default fonts ...
    private static Font menuFont;
    private static Font captionFont;
    private static Font smallFont;
    /**
     * Declared above the static block so it is already set when that block uses it as a fallback;
     * placed after the block, every font fallback would be null.
     */
    public static final Font DEFAULT_FONT = new Font(Font.DIALOG, Font.PLAIN, 12);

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

    /**
     * Instance fields are built from the static colours, which the static block fills before any
     * instance exists.
     */
    private final ColorUIResource menuBackground = new ColorUIResource(menuBackgroundColor);
    private final ColorUIResource menuForeground = new ColorUIResource(menuForegroundColor);
    private final ColorUIResource windowBackground = new ColorUIResource(windowBackgroundColor);
    private final ColorUIResource textForeground = new ColorUIResource(windowTextColor);
    private final ColorUIResource selectionBackground = new ColorUIResource(
            highlightBackgroundColour);
    private final ColorUIResource selectionForeground = new ColorUIResource(
            highlightForegroundColour);

    /**
     * Both sets use the same three panel shades, dark shadow, light shadow and background, so
     * Metal draws primary and secondary parts alike.
     */
    private final ColorUIResource primary1 = new ColorUIResource(panelDarkShadowColour);
    private final ColorUIResource primary2 = new ColorUIResource(panelLightShadowColour);
    private final ColorUIResource primary3 = new ColorUIResource(panelBackgroundColour);
    private final ColorUIResource secondary1 = new ColorUIResource(panelDarkShadowColour);
    private final ColorUIResource secondary2 = new ColorUIResource(panelLightShadowColour);
    private final ColorUIResource secondary3 = new ColorUIResource(panelBackgroundColour);

    /**
     * Null until the matching getter first runs; each getter wraps its font once and then reuses
     * it.
     */
    private FontUIResource controlFontRes;
    private FontUIResource systemFontRes;
    private FontUIResource userFontRes;
    private FontUIResource menuFontRes;
    private FontUIResource smallFontRes;
    private FontUIResource windowFontRes;

    public String getName()
    {
        return "NativeMetal";
    }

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
     * All four text roles return the same window text colour.
     */
    public ColorUIResource getUserTextColor()
    {
        return this.textForeground;
    }

    public ColorUIResource getSystemTextColor()
    {
        return this.textForeground;
    }

    public ColorUIResource getControlInfo()
    {
        return this.textForeground;
    }

    public ColorUIResource getPrimaryControlInfo()
    {
        return this.textForeground;
    }

    public ColorUIResource getWindowBackground()
    {
        return this.windowBackground;
    }

    public ColorUIResource getMenuBackground()
    {
        return this.menuBackground;
    }

    public ColorUIResource getMenuForeground()
    {
        return this.menuForeground;
    }

    /**
     * Menu selection, accelerator selection and text highlighting all reuse the item highlight
     * pair.
     */
    public ColorUIResource getMenuSelectedBackground()
    {
        return this.selectionBackground;
    }

    public ColorUIResource getMenuSelectedForeground()
    {
        return this.selectionForeground;
    }

    /**
     * Accelerator text matches the menu text colour, and when selected it takes the selection text
     * colour.
     */
    public ColorUIResource getAcceleratorForeground()
    {
        return this.menuForeground;
    }

    public ColorUIResource getAcceleratorSelectedForeground()
    {
        return this.selectionForeground;
    }

    public ColorUIResource getTextHighlightColor()
    {
        return this.selectionBackground;
    }

    public ColorUIResource getHighlightedTextColor()
    {
        return this.selectionForeground;
    }

    /**
     * FontUIResource marks the font as a look and feel value, so Swing replaces it on components
     * when the look and feel changes; here it wraps the status bar font.
     */
    public FontUIResource getControlTextFont()
    {
        if (controlFontRes == null)
            controlFontRes = new FontUIResource(smallFont);

        return controlFontRes;
    }

    public FontUIResource getSystemTextFont()
    {
        if (systemFontRes == null)
            systemFontRes = new FontUIResource(smallFont);

        return systemFontRes;
    }

    public FontUIResource getUserTextFont()
    {
        if (userFontRes == null)
            userFontRes = new FontUIResource(smallFont);

        return userFontRes;
    }

    /**
     * Without a win.menu.font property, menuFont is DEFAULT_FONT, so this wraps the plain 12-point
     * dialog font.
     */
    public FontUIResource getMenuTextFont()
    {
        if (menuFontRes == null)
            menuFontRes = new FontUIResource(menuFont);

        return menuFontRes;
    }

    public FontUIResource getWindowTitleFont()
    {
        if (windowFontRes == null)
            windowFontRes = new FontUIResource(smallFont);

        return windowFontRes;
    }

    public FontUIResource getSubTextFont()
    {
        if (smallFontRes == null)
            smallFontRes = new FontUIResource(smallFont);

        return smallFontRes;
    }

    static
    {
        // Runs after every static field above has its initial value, and before any instance field
        // reads the colours.
        lookupWindowsSettings();
    }

    /**
     * Each value is cast directly from the desktop property. A property of another type fails the
     * cast.
     */
    private static void lookupWindowsSettings()
    {
        Toolkit tk = Toolkit.getDefaultToolkit();

        // When a property is absent the fallback is a SystemColor constant or DEFAULT_FONT, so
        // none of these fields ends up null.
        menuFont = (Font) desktopProperty(tk, "win.menu.font", DEFAULT_FONT);
        captionFont = (Font) desktopProperty(tk, "win.frame.captionFont", DEFAULT_FONT);
        smallFont = (Font) desktopProperty(tk, "win.status.font", DEFAULT_FONT);
        menuBackgroundColor = (Color) desktopProperty(tk, "win.menu.backgroundColor", SystemColor.menu);
        menuForegroundColor = (Color) desktopProperty(tk, "win.menu.textColor", SystemColor.menuText);
        windowTextColor = (Color) desktopProperty(tk, "win.frame.textColor", SystemColor.windowText);
        windowBackgroundColor = (Color) desktopProperty(tk, "win.frame.backgroundColor", SystemColor.window);

        highlightBackgroundColour = (Color) desktopProperty(tk, "win.item.highlightColor", SystemColor.textHighlight);
        highlightForegroundColour = (Color) desktopProperty(tk, "win.item.highlightTextColor", SystemColor.textHighlightText);

        disabledTextColor = (Color) desktopProperty(tk, "win.frame.inactiveCaptionTextColor", SystemColor.inactiveCaptionText);
        // The background and both shadow shades read here feed the primary and secondary colours.
        panelBackgroundColour = (Color) desktopProperty(tk, "win.3d.backgroundColor", SystemColor.control);
        panelHighlightColour = (Color) desktopProperty(tk, "win.3d.highlightColor", SystemColor.controlLtHighlight);
        panelLightColour = (Color) desktopProperty(tk, "win.3d.lightColor", SystemColor.controlHighlight);
        panelLightShadowColour = (Color) desktopProperty(tk, "win.3d.shadowColor", SystemColor.controlShadow);
        panelDarkShadowColour = (Color) desktopProperty(tk, "win.3d.darkShadowColor", SystemColor.controlDkShadow);
    }

    /**
     * Platforms other than Windows have no such desktop property; the matching system colour, or
     * the plain dialog font, stands in for it.
     */
    public static Object desktopProperty(Toolkit tk, String name, Object fallback)
    {
        // The toolkit returns null for a property it does not know; only that null selects the
        // fallback, and any other value is returned as it is.
        Object value = tk.getDesktopProperty(name);
        return (value != null) ? value : fallback;
    }
}
