/*
 * Supplies a Metal theme with a fixed blue-and-grey palette and Dialog fonts, plus the
 * application's extra colours and label fonts. The palette getters return fields built once per
 * instance. The six font getters all go through getFont, which on first use fills one shared cache
 * of FontUIResources from parallel arrays indexed by the font constants. The UITheme colour and
 * label-font methods pass straight to a UIThemeHelper created in the constructor. When Swing
 * installs the theme, addCustomEntriesToTable adds the Metal defaults, then the helper's entries,
 * then a few fixed entries.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class ClementineUITheme
extends DefaultMetalTheme
implements UITheme
{
   /**
    * Each constant is an index into fontNames, boldFontStyles, nonBoldFontStyles, fontSizes and
    * fontResources, so those arrays must stay six long and in this order.
    */
   static final int CONTROL_TEXT_FONT = 0;
   static final int SYSTEM_TEXT_FONT = 1;
   static final int USER_TEXT_FONT = 2;
   static final int MENU_TEXT_FONT = 3;
   static final int WINDOW_TITLE_FONT = 4;
   static final int SUB_TEXT_FONT = 5;
   
   private static final String[] fontNames =
   {
      "Dialog",
      "Dialog",
      "Dialog",
      "Dialog",
      "Dialog",
      "Dialog"
   };
         
   /**
    * Used when useBoldFonts is true; only the control text and window title fonts are bold.
    */
   private static final int[] boldFontStyles =
   {
         Font.BOLD,
         Font.PLAIN,
         Font.PLAIN,
         Font.PLAIN,
         Font.BOLD,
         Font.PLAIN
   };
   
   private static final int[] nonBoldFontStyles =
   {
         Font.PLAIN,
         Font.PLAIN,
         Font.PLAIN,
         Font.PLAIN,
         Font.PLAIN,
         Font.PLAIN
   };

   /**
    * Point sizes; only sub-text is smaller, at 10.
    */
   private static final int[] fontSizes =
   {
         12,
         12,
         12,
         12,
         12,
         10
   };
   
   private final boolean useBoldFonts;

   /**
    * Null until the first font request, then filled by getFont and reused, so repeated calls for
    * one key return the same FontUIResource instance.
    */
   private FontUIResource[] fontResources;
   
   /**
    * Metal derives most of its component colours from these six values, which it reads through the
    * getter overrides below.
    */
   private final ColorUIResource clemPrimary1  = new ColorUIResource(73, 141, 200);
   private final ColorUIResource clemPrimary2  = new ColorUIResource(51, 153, 204);
   private final ColorUIResource clemPrimary3  = new ColorUIResource(153, 205, 230);
   private final ColorUIResource clemSecondary1 = new ColorUIResource(102, 102, 102);
   private final ColorUIResource clemSecondary2 = new ColorUIResource(153, 153, 153);
   private final ColorUIResource clemSecondary3 = new ColorUIResource(224, 224, 224);
   
   private final UIThemeHelper helper;
   
   public ClementineUITheme(
         boolean useBoldFonts)
   {
      this.useBoldFonts = useBoldFonts;
      // The helper receives this theme and a flag of true.
      this.helper = new UIThemeHelper(this, true);
   }

   public String getName()
   {
      return "ClementineTraditional";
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

   public FontUIResource getControlTextFont()
   {
      return this.getFont(CONTROL_TEXT_FONT);
   }

   public FontUIResource getSystemTextFont()
   {
      return this.getFont(SYSTEM_TEXT_FONT);
   }

   public FontUIResource getUserTextFont()
   {
      return this.getFont(USER_TEXT_FONT);
   }

   public FontUIResource getMenuTextFont()
   {
      return this.getFont(MENU_TEXT_FONT);
   }

   public FontUIResource getWindowTitleFont()
   {
      return this.getFont(WINDOW_TITLE_FONT);
   }

   public FontUIResource getSubTextFont()
   {
      return this.getFont(SUB_TEXT_FONT);
   }

   /**
    * Builds all six fonts on the first call, whatever the key, taking each style from the bold or
    * non-bold array according to useBoldFonts. With useBoldFonts true, WINDOW_TITLE_FONT (4) gives
    * Dialog, BOLD, 12 and SUB_TEXT_FONT (5) gives Dialog, PLAIN, 10. A key outside 0 to 5 throws
    * ArrayIndexOutOfBoundsException.
    */
   private FontUIResource getFont(int key)
   {
      if (this.fontResources == null)
      {
         this.fontResources = new FontUIResource[fontNames.length];
         
         for (int i = 0; i < fontNames.length; i++)
         {
            this.fontResources[i] = new FontUIResource(fontNames[i], 
                  (this.useBoldFonts ? boldFontStyles[i] : nonBoldFontStyles[i]), fontSizes[i]);
         }
      }
      return this.fontResources[key];
   }

   public FontUIResource getDefaultLabelFont()
   {
      return this.helper.getDefaultLabelFont();
   }
   
   public FontUIResource getDefaultBoldLabelFont()
   {
      return this.helper.getDefaultBoldLabelFont();
   }
   
   public Color getApplicationColor()
   {
      return this.helper.getApplicationColor();
   }
   
   public Color getWindowBackgroundColor()
   {
      return this.helper.getWindowBackgroundColor();
   }
   
   public Color getWindowTextColor()
   {
      return this.helper.getWindowTextColor();
   }
   
   public Color getCustomWindowBackgroundColor1()
   {
      return this.helper.getCustomWindowBackgroundColor1();      
   }
   
   public Color getCustomWindowForegroundColor1()
   {
      return this.helper.getCustomWindowForegroundColor1();      
   }

   public Color getPanelBackgroundColor1()
   {
      return this.helper.getPanelBackgroundColor1();
   }

   public Color getAreaFocusBorderColor()
   {
      return this.helper.getAreaFocusBorderColor();
   }

   public void addCustomEntriesToTable(UIDefaults table)
   {      
      // Metal defaults go in first and the helper's second, because each later putDefaults
      // replaces any earlier value under the same key.
      super.addCustomEntriesToTable(table);
      this.helper.addCustomEntriesToTable(table);
      // Added last, so these five entries override any value that Metal or the helper set for the
      // same keys.
      Object[] uiDefaults = 
      {
         "ToolTip.background", new Color(0xFF, 0xFF, 0xE7),
         "Label.foreground", Color.black,
         "ComboBox.foreground", Color.black,
         "ComboBox.background", Color.white,
         "TitledBorder.titleColor", Color.black
      };
      table.putDefaults(uiDefaults);
   }
   
}
