/*
 * Sets accessible names on Swing components and makes assistive technology read them. Text is
 * written as the component's accessible name, and forceSpeech then sends a synthetic focus-gained
 * event straight to the component's accessibility-package focus listeners. Instance methods also
 * keep the last text spoken, which getAccessibleDescription hands out once and then clears. Static
 * helpers build lists and checkboxes whose names carry a group label.
 */
package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.Vector;

import javax.accessibility.Accessible;
import javax.accessibility.AccessibleContext;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JList;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class AccessibilityHelper 
{
	/**
	 * Negative codes select what forceReading(int, ...) speaks; SAY_USER_TEXT uses the stored
	 * text, and any other value falls to the default description.
	 */
	protected static final int SAY_NOTHING = -3;
	protected static final int SAY_DEFAULT = -2;
	protected static final int SAY_USER_TEXT = -1;
	
	
	protected String accessibleText = "";
	protected int sayWhat;
	
	public AccessibilityHelper( )
	{
	}
	public void resetToSayDefault()
	{
		sayWhat = SAY_DEFAULT;
	}
	
	public String getAccessibleDescription()
	{
		 // Returns the pending text, or null when it is empty, and clears it, so a second call
		 // returns null until text is set again.
		 String text = accessibleText;
		 text = (accessibleText.length()> 0) ? accessibleText : null;
		 accessibleText = "";
		 return text;
	}
	
	public void forceReading( String userText, Component component )
	{
		sayWhat = SAY_USER_TEXT;
		accessibleText = userText;
		setAccessibleText(component,accessibleText);
		forceSpeech( component );
	}
	
	/**
	 * Sets the sayWhat field before building the text, because getTextForSayWhatType switches on
	 * that field.
	 */
	protected void forceReading( int sayWhat,Component component,boolean saySimple )
	{
		this.sayWhat = sayWhat;
		accessibleText = getTextForSayWhatType( sayWhat,saySimple );
		setAccessibleText(component,accessibleText);
		forceSpeech( component );
	}
	
	public static void forceComponentSpeach( String userText, Component component )
	{
		setAccessibleText(component,userText);
		forceSpeech( component );
	}
	
	protected static void forceSpeech( Component component )
	{
		// The event goes only to listeners whose class is in one of two accessibility packages;
		// other focus listeners, and the focus owner itself, are left unchanged.
		FocusListener[] listeners = component.getListeners( FocusListener.class );
		// only the accessibility utility listeners are sent a focus gained event
		for( int index = 0 ; index < listeners.length; ++index )
		{
			if( notifyListener( listeners[ index ] ) )
			{
				listeners[index].focusGained( new FocusEvent( component, FocusEvent.FOCUS_GAINED ) );
			}
		}
		
	}
	
	protected static boolean notifyListener( Object listener )
	{
		boolean notify = false;
		
		//is it part of the accessibility package?
		if( listener.getClass().getPackage().getName().equals( "com.sun.java.accessibility" ) || 
			listener.getClass().getPackage().getName().equals( "com.sun.java.accessibility.util" ) )
		{
			notify = true;
		}
			
		return notify;
	}

	
	public String getTextForSayWhatType( int sayWhat, boolean saySimple )
	{
		
		StringBuffer buffer = new StringBuffer("");
		
		// With SAY_USER_TEXT it returns the current accessibleText. Any other code uses
		// getDefaultAccessibleDescription, which returns "" here and can be overridden by
		// subclasses.
		switch( this.sayWhat)
		{
			case SAY_USER_TEXT:
			{
				buffer.append(accessibleText);
				break;
			}
			default: 
			{	
				buffer = buffer.append( getDefaultAccessibleDescription(saySimple));
				break;
			}
		}
		
		return buffer.toString();
	}
	
	public String getDefaultAccessibleDescription( boolean saySimple )
	{
		String title = "";
		
		return title;
	}
	
	public static void setAccessibleText( Component component, Object  value )
	{
		AccessibleContext accessibleContext;
		
		accessibleContext = component.getAccessibleContext();

		if( accessibleContext != null )
		{
			// A null value becomes an empty name; any other object is stored through toString.
			// Components without an accessible context are skipped.
			accessibleContext.setAccessibleName( (value==null)?"": value.toString() );
		}
	}

	public static void addGroupLabel( Component component, JLabel labelComponent )
	{
		addGroupLabel(component,labelComponent.getText());
	}
	
	/**
	 * Prefixes the group label to the component's current accessible name unless the two match
	 * ignoring case. Group "Options" with name "Bold" gives "Options Bold"; group "bold" with name
	 * "Bold" gives " Bold"; a null group gives " Bold".
	 */
	public static void addGroupLabel( Component component, String groupLabel )
	{
		StringBuffer buffer = new StringBuffer();
		
		// A non-Accessible or null component, or a null name, is treated as an empty name.
		String labelComponentText = (component!= null && component instanceof Accessible)?
			((Accessible)component).getAccessibleContext().getAccessibleName():"";
		
		labelComponentText = (labelComponentText==null)?"":labelComponentText;
		
		if( groupLabel != null && 
			(labelComponentText == null ? 
				true : (!groupLabel.equalsIgnoreCase( labelComponentText ))))
		{
			buffer.append( groupLabel );
		}
		

		buffer.append( " " + labelComponentText );
		setAccessibleText(component, buffer);
		
	}
	
	public static JList createAccessibleList( String label )
	{
		JList list = new JList();
		
		addGroupLabel( list, label );
		
		return list;
	}
	
	public static JCheckBox createAccessibleCheckbox( String label,boolean checked )
	{
		// Adds no group label; the three-argument overload adds one.
		JCheckBox checkBox = new JCheckBox( label, checked );
		return checkBox;
	}
	
	public static JCheckBox createAccessibleCheckbox( String label,boolean checked,
		String groupLabel )
	{
		JCheckBox checkBox = createAccessibleCheckbox( label, checked );

		addGroupLabel( checkBox, groupLabel );
		
		return checkBox;
	}

	@SuppressWarnings("unchecked")
	private Vector createArray( String listenerToNotNotify )
	{
		Vector listeners = new Vector();
		listeners.add(listenerToNotNotify);
		return listeners;
	}

}
