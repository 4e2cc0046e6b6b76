/*
 * Defines a JGoodies Plastic theme with its own static palette and locale-dependent fonts, and
 * forwards the UITheme colours and label fonts to a UIThemeHelper. Menu selection and focus
 * colours reuse primary3 and primary1. Text fonts come from getFont0, which picks a family from
 * the platform and the constructor's locale and takes its size from the Plastic font set. On
 * installation, addCustomEntriesToTable also switches the global Plastic font policy and current
 * theme, then adds the helper's entries and some fixed entries to the defaults table.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.jgoodies.looks.FontPolicies;
import com.jgoodies.looks.LookUtils;
import com.jgoodies.looks.plastic.PlasticLookAndFeel;
import com.jgoodies.looks.plastic.PlasticTheme;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;
import java.util.Locale;

import javax.swing.UIDefaults;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class PlasticUITheme 
extends PlasticTheme
implements UITheme
{
	/**
	 * Only its language is read, in getFont0; a null locale makes every non-Mac font request throw
	 * NullPointerException.
	 */
	private Locale locale;
	private final UIThemeHelper helper;
	private FontUIResource smallFont;
	
	public PlasticUITheme(Locale locale) 
	{
		this.locale = locale;
		// The helper gets a flag of false here, where ClementineUITheme passes true.
		this.helper = new UIThemeHelper(this, false);
	}

	
	private static final ColorUIResource secondary1   = new ColorUIResource(109, 125, 141);
	private static final ColorUIResource secondary2   = new ColorUIResource(153, 153, 153);
	private static final ColorUIResource secondary3   = new ColorUIResource(227, 226, 231);
	private static final ColorUIResource primary1	  = new ColorUIResource(49, 98, 165);
	private static final ColorUIResource primary2	  = new ColorUIResource(198, 211, 214);
	private static final ColorUIResource primary3     = new ColorUIResource(155, 199, 236);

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
	 * Selected menus and selected menu items share the primary3 colour.
	 */
	public ColorUIResource getMenuItemSelectedBackground()
	{
		return this.getPrimary3();
	}

	public ColorUIResource getMenuSelectedBackground()
	{
		return this.getPrimary3();
	}
 
	public ColorUIResource getFocusColor()
	{
		return primary1;
	}

	
	/**
	 * Size comes from the control font of the Plastic font policy.
	 */
	protected Font getFont0()
	{
		
		return this.getFont0(getFontSet().getControlFont().getSize());
	}

	protected Font getFont0(int size)
	{
		// On macOS the font set's control font is returned unchanged, so the size argument is
		// ignored there.
		if (LookUtils.IS_OS_MAC)
		{
			return getFontSet().getControlFont();
		}
	
		// Locale.getLanguage returns a lowercase ISO code. A "ja" locale with size 12 gives MS
		// Gothic, plain, 12; any other language gives SansSerif, plain, 12.
		if (this.locale.getLanguage().equalsIgnoreCase("ja"))
		{
			return new Font("MS Gothic", Font.PLAIN, size);
		}
		return new Font("SansSerif", Font.PLAIN, size);
	}
	
	/**
	 * smallFont is this theme's own and is built once at 11 points, then reused.
	 */
	public FontUIResource getSubTextFont()
	{
		if (null == smallFont)
		{
			// On macOS, getFont0 ignores the 11, so the control font is cached here instead.
			smallFont = new FontUIResource(getFont0(11));
		}
		return smallFont;
	}
	
	/**
	 * Unlike the sub-text font, the system and user text fonts are built as a new FontUIResource
	 * on every call.
	 */
	public FontUIResource getSystemTextFont()
	{
		return new FontUIResource(this.getFont0());
	}
	
	public FontUIResource getUserTextFont()
	{
		return new FontUIResource(this.getFont0());
	}
		
	public String getName()
	{
		return "ClementinePlastic";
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

   /**
    * The Looks 1.x Plastic font policy is set and this theme becomes the current Plastic XP theme before the
    * helper and the fixed entries are added. These calls change global Plastic state, which
    * affects every Plastic look and feel in the process.
    */
   public void addCustomEntriesToTable(UIDefaults table)
   {      
      super.addCustomEntriesToTable(table);
      
      PlasticLookAndFeel.setFontPolicy(FontPolicies.getLooks1xPlasticPolicy());
      PlasticXPLookAndFeel.setMyCurrentTheme(this);
            
      this.helper.addCustomEntriesToTable(table);
      // Added after the helper's entries, so these win for the same keys. maxBumpsWidth is stored
      // as an Integer; the other four entries are fixed colours.
      Object[] uiDefaults = 
      {    
         "ScrollBar.maxBumpsWidth", Integer.valueOf(15),
         "ScrollBar.thumbShadow", new Color(102, 134, 142),
         "ScrollBar.thumbHighlight", new Color(198, 211, 214),
         "TabbedPane.selectGradient", new Color(255, 214, 121),
         "Table.noFocusSelectionForeground", new Color(212, 212, 212)
      };
      table.putDefaults(uiDefaults);
   }
}
