/*
 * Supplies a fixed look and feel: a Metal subclass with a theme of constant colours, constant
 * window colours, and font and colour settings written into UIManager. One shared instance is
 * exposed. Its activateLookAndFeel writes fonts and colours into the UIManager defaults, then
 * installs the Metal subclass. While the subclass builds its defaults it swaps in the constant
 * theme and its own option pane icons. The bold-control flag is read only during activation, so
 * set it before activateLookAndFeel is called.
 */
package com.qualara.tmwb.dictionary.editor.gui.lookAndFeel;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.apache.logging.log4j.LogManager;

/**
 * A concrete look and feel manager for Rosetta.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class RosettaLAndFManager extends LookAndFeelManager
{
    /**
     * Created before the static fields below are initialised; this works because the constructor
     * chain touches only UIManager fonts and the bold flag.
     */
    protected static final RosettaLAndFManager fSharedInstance = new RosettaLAndFManager();

    /**
     * @return the only instance of this class.
     */

    public static RosettaLAndFManager sharedInstance()
    {
        return fSharedInstance;
    }

    /**
     * Created once at class load, so every activation installs the same look and feel object.
     */
    private static LookAndFeel lookAndFeel = new ClementineLookAndFeel();

    public LookAndFeel getLookAndFeel()
    {
        return lookAndFeel;
    }

    public Color getWindowTitleBackgroundColor()
    {
        return Color.BLACK;
    }

    public Color getWindowBackgroundColor()
    {
        return Color.white;
    }

    public Color getWindowTextColor()
    {
        return Color.black;
    }

    public Color get3DBackgroundColor()
    {
        return Color.gray;
    }

    /**
     * Captured from whatever look and feel is active when this class loads, then written back
     * during activation so that disabled combo boxes keep those colours.
     */
    private static Color DISABLED_BACKGROUND_COLOUR = UIManager
            .getColor("ComboBox.disabledBackground");
    private static Color DISABLED_FOREGROUND_COLOUR = UIManager
            .getColor("ComboBox.disabledForeground");

    /**
     * Read only inside activateLookAndFeel, so changing it afterwards has no effect until that
     * method runs again.
     */
    private boolean useBoldControlFonts = true;

    /**
     * @param val if true control fonts will be set to bold style, and plain
     * otherwise.
     */

    public void setUseBoldControlFonts(boolean val)
    {
        useBoldControlFonts = val;
    }

    /**
     * @return true if bold for control fonts (checkboxes, comboboz's etc)
     */

    public boolean getUseBoldControlFonts()
    {
        return useBoldControlFonts;
    }

    public void activateLookAndFeel()
    {
        // menus and labels use a plain font; the control font style depends
        // on the bold flag.
        prepareUIManagerWithFonts(UIManager.getFont("MenuItem.font").deriveFont(Font.PLAIN), UIManager.getFont("Label.font")
                .deriveFont(Font.PLAIN), UIManager.getFont("Label.font").deriveFont(
                getUseBoldControlFonts() ? Font.BOLD : Font.PLAIN));

        // These puts go into UIManager's developer defaults, which outrank look and feel defaults,
        // so they still apply after setLookAndFeel below.
        UIManager.put("ToolTip.background", new Color(255, 255, 231));
        UIManager.put("Label.foreground", Color.black);
        UIManager.put("ComboBox.foreground", Color.black);
        UIManager.put("ComboBox.background", Color.white);
        UIManager.put("ComboBox.disabledBackground", DISABLED_BACKGROUND_COLOUR);
        UIManager.put("ComboBox.disabledForeground", DISABLED_FOREGROUND_COLOUR);
        UIManager.put("TitledBorder.titleColor", Color.black);

        try
        {
            // Installing this look and feel makes it build its defaults, which applies
            // ClementineTheme and the option pane icons.
            UIManager.setLookAndFeel(lookAndFeel);
        }
        catch (Exception ex)
        {
            // A failure is only logged at debug level; the previous look and feel stays installed
            // and the values put above remain.
            LogManager.getLogger(getClass().getName()).debug("", ex);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    static class ClementineLookAndFeel extends MetalLookAndFeel
    {
        public ClementineLookAndFeel()
        {
        }

        /**
         * Metal calls this while building its defaults; setCurrentTheme is static, so it replaces
         * the theme for every Metal look and feel in the process.
         */
        protected void createDefaultTheme()
        {
            setCurrentTheme(new ClementineTheme());
        }

        protected void initComponentDefaults(UIDefaults table)
        {
            // Super runs first so that the entries put below replace Metal's option pane icons
            // instead of being replaced by them.
            super.initComponentDefaults(table);

            // option pane icons are loaded from the Metal look and feel resources
            MetalLookAndFeel bs = new MetalLookAndFeel();
            // Keys and values alternate; makeIcon resolves each path against the MetalLookAndFeel
            // class and loads the image only when the icon is first used.
            Object[] defaults = {"OptionPane.errorIcon",
                    LookAndFeel.makeIcon(bs.getClass(), "icons/Error.gif"),
                    "OptionPane.informationIcon", LookAndFeel.makeIcon(bs.getClass(),
                            "icons/Inform.gif"), "OptionPane.warningIcon",
                    LookAndFeel.makeIcon(bs.getClass(), "icons/Warn.gif"),
                    "OptionPane.questionIcon",
                    LookAndFeel.makeIcon(bs.getClass(), "icons/Question.gif")};

            table.putDefaults(defaults);
        }
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    static class ClementineTheme extends DefaultMetalTheme
    {
        /**
         * RGB values; in each set the channels rise from 1 to 3, and the secondary set is greys
         * with equal channels.
         */
        private final ColorUIResource clemPrimary1 = new ColorUIResource(0, 102, 153);
        private final ColorUIResource clemPrimary2 = new ColorUIResource(51, 153, 204);
        private final ColorUIResource clemPrimary3 = new ColorUIResource(153, 205, 230);
        private final ColorUIResource clemSecondary1 = new ColorUIResource(102, 102, 102);
        private final ColorUIResource clemSecondary2 = new ColorUIResource(153, 153, 153);
        private final ColorUIResource clemSecondary3 = new ColorUIResource(204, 204, 204);

        public ClementineTheme()
        {
        }

        protected ColorUIResource getPrimary1()
        {
            return clemPrimary1;
        }

        protected ColorUIResource getPrimary2()
        {
            return clemPrimary2;
        }

        protected ColorUIResource getPrimary3()
        {
            return clemPrimary3;
        }

        protected ColorUIResource getSecondary1()
        {
            return clemSecondary1;
        }

        protected ColorUIResource getSecondary2()
        {
            return clemSecondary2;
        }

        protected ColorUIResource getSecondary3()
        {
            return clemSecondary3;
        }
    }
}
