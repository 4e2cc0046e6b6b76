/*
 * Holds the application's current UITheme and Swing LookAndFeel, and answers font and colour
 * queries by forwarding them to the theme. The setters only store their argument.
 * activateLookAndFeel installs the stored look and feel in UIManager, so setLookAndFeel must be
 * called first. Every forwarding getter dereferences uiTheme, so setUITheme must be called before
 * any of them.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Font;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

import org.apache.logging.log4j.LogManager;

/**
 *	Manages and provides access to look and feel properties
 *	such as the current UI theme, the appropriate application colour for
 *	that theme, and the appropriate application font
 */
@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public final class LookAndFeelManager
{
	private UITheme uiTheme;
	private LookAndFeel lookAndFeel;
	
	public Font getDefaultLabelFont()
	{
		return this.uiTheme.getDefaultLabelFont();
	}
	
	public Font getDefaultBoldLabelFont()
	{
		return this.uiTheme.getDefaultBoldLabelFont();
	}
	
	public Color getApplicationColor()
	{
		return this.uiTheme.getApplicationColor();
	}
	
	public Color getWindowBackgroundColor()
	{
	   return this.uiTheme.getWindowBackgroundColor();
	}
	
	public Color getWindowTextColor()
   {
      return this.uiTheme.getWindowTextColor();
   }
 
   public Color getCustomWindowBackgroundColor1()
   {
      return this.uiTheme.getCustomWindowBackgroundColor1();      
   }
   
   public Color getCustomWindowForegroundColor1()
   {
      return this.uiTheme.getCustomWindowForegroundColor1();      
   }

   public Color getPanelBackgroundColor1()
   {
      return this.uiTheme.getPanelBackgroundColor1();
   }

   public Color getAreaFocusBorderColor()
   {
      return this.uiTheme.getAreaFocusBorderColor();
   }

	public UITheme getUITheme()
	{
		return this.uiTheme;		
	}
	
	
	public void setUITheme(
	      UITheme uiTheme)
	{
		// Only stores the theme; nothing is installed or repainted here.
		this.uiTheme = uiTheme;
	}
	
	public LookAndFeel getLookAndFeel()
	{
		return this.lookAndFeel;
	}
	
	public void setLookAndFeel(
		LookAndFeel lookAndFeel)
	{
		this.lookAndFeel = lookAndFeel;
	}
	
	public void activateLookAndFeel()
	{
		try
		{
			// Failures, such as an unsupported look and feel, are logged at debug level with an
			// empty message and swallowed, so the caller gets no sign of them.
			UIManager.setLookAndFeel(this.lookAndFeel);
		}
		catch(Exception e)
		{
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}
}
