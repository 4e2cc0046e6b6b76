/*
 * Abstract payload for nodes of the dictionary tree. It stores the tool tip text, while subclasses
 * map name, annotation, selection, colour and library access onto their own project, library or
 * type object. The tool tip starts as an empty string, so getToolTip returns a non-null value
 * unless a caller sets null.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;
import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public abstract class NodeData implements Serializable
{
    private Color typeColor = Color.blue;

    private boolean bUseParentColor = true;
    private String sToolTip = "";

    public NodeData() {}
    
    public NodeData(String sToolTip)
    {
        this.sToolTip = sToolTip;
    }

    public String getToolTip() 
    {
        return sToolTip;
    }

    public void setToolTip(String s)
    {
        sToolTip = s;
    }

    abstract public ProjectLibrary getLibrary();


    abstract public void setTypeColor(Color c);

    abstract public String getName();

    abstract public Color getTypeColor();

    abstract public void setUseParentColor(boolean b);

    abstract public boolean useParentColor();

    /**
     * Declared abstract so each subclass must supply the text the tree shows for the node; the
     * subclasses here return the wrapped object's name.
     */
    abstract public String toString();

    abstract public void setName(String name);

    abstract public String getAnnotation();

    abstract public void setAnnotation(String annotation);

    abstract public boolean isSelected();

    abstract public void setSelected(boolean yesno); 
}
