/*
 * Runs Swing's Metal look and feel with a theme built from the desktop settings, and reports that
 * theme's colours as the window colours. Class loading creates the theme, makes it Metal's current
 * theme, and only then creates the Metal look and feel and the shared instance.
 * activateLookAndFeel copies theme fonts and colours into UIManager, then installs the look and
 * feel.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Toolkit;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

import org.apache.logging.log4j.LogManager;

/**
 * A concrete look and feel manager for running in a windows metal look
 * and feel.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class WindowsMetalLAndFManager extends LookAndFeelManager
{
    private static LookAndFeel lookAndFeel;

    private static MetalTheme windowsMetalTheme = new WindowsMetalTheme();

    /**
     * The theme is static Metal state, so it is set before the look and feel is created and before
     * any defaults are built from it.
     */
    static
    {
        MetalLookAndFeel.setCurrentTheme(windowsMetalTheme);
        lookAndFeel = new MetalLookAndFeel();
    }

    protected static final WindowsMetalLAndFManager fSharedInstance = new WindowsMetalLAndFManager();

    /**
     * @return the only instance of this class.
     */

    public static WindowsMetalLAndFManager sharedInstance()
    {
        return fSharedInstance;
    }

    public LookAndFeel getLookAndFeel()
    {
        return lookAndFeel;
    }

    public Color getWindowTitleBackgroundColor()
    {
        return windowsMetalTheme.getMenuSelectedBackground();
    }

    public Color getWindowBackgroundColor()
    {
        return windowsMetalTheme.getWindowBackground();
    }

    public Color getWindowTextColor()
    {
        return windowsMetalTheme.getUserTextColor();
    }

    public Color get3DBackgroundColor()
    {
        return windowsMetalTheme.getControl();
    }

    public void activateLookAndFeel()
    {
        // The control text font fills both the label and the bold label slot, so no control gets a
        // bold font here.
        prepareUIManagerWithFonts(windowsMetalTheme.getMenuTextFont(), windowsMetalTheme
                .getControlTextFont(), windowsMetalTheme.getControlTextFont());

        UIManager.put("ComboBox.foreground", windowsMetalTheme.getUserTextColor());
        UIManager.put("ComboBox.background", windowsMetalTheme.getWindowBackground());
        UIManager.put("ComboBox.selectionForeground",
                windowsMetalTheme.getHighlightedTextColor());
        UIManager.put("ComboBox.selectionBackground", windowsMetalTheme.getTextHighlightColor());
        UIManager.put("TabbedPane.background", windowsMetalTheme.getControl());

        //Set the scrollbar width to the width from the Windows display settings.
        UIManager.put("ScrollBar.width",
                (Integer) Toolkit.getDefaultToolkit().getDesktopProperty("win.scrollbar.width"));

        // Where the desktop reports no scrollbar width, the put above passes null, which removes
        // that key so the look and feel's own width applies.
        try
        {
            UIManager.setLookAndFeel(lookAndFeel);
        }
        catch (Exception ex)
        {
            // Failure is only logged at debug level, leaving the previous look and feel installed.
            LogManager.getLogger(getClass().getName()).debug("", ex);
        }
    }
}
