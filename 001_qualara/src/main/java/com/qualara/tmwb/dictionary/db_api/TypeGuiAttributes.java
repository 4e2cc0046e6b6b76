/*
 * Groups a type with its display settings: whether it uses its parent's colour, and its own
 * colour. The type and the parent-colour flag are fixed at construction, and only the colour can
 * be replaced later.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.awt.Color;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme\r\n\r\nAcme Products: Text Analytics\r\n\r\n(C) Copyright Acme Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Corp.\r\n\r\n")
public class TypeGuiAttributes
{

	private ProjType type;
	private boolean useParentColor;
	private Color color;
	
	public TypeGuiAttributes(ProjType type, boolean useParentColor, Color color)
	{
		this.type = type;
		this.useParentColor = useParentColor;
		this.color = color;
	}

	/**
	 * @return Returns the type.
	 */
	public ProjType getType()
	{
		return type;
	}
	/**
	 * @return Returns the useParentColor.
	 */
	public boolean isUseParentColor()
	{
		return useParentColor;
	}
	/**
	 * @return Returns the color.
	 */
	public Color getColor()
	{
		return color;
	}
	/**
	 * @param color The color to set.
	 */
	public void setColor(Color color)
	{
		// Changing the colour does not change the useParentColor flag.
		this.color = color;
	}
	
	
}
