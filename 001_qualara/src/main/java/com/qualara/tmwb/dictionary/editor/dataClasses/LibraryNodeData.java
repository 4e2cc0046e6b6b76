/*
 * Wraps a ProjectLibrary as the payload of a dictionary tree node. Name, annotation and selection
 * reads and writes go straight to that library object, so the tree and the library share one
 * state. Only the colour is kept in this node itself, and it starts as blue. The library must be
 * supplied, by the three-argument constructor or by setLibrary, before any forwarding method runs.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;
import java.io.Serializable;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class LibraryNodeData extends NodeData implements Serializable
{   
    Color color = Color.BLUE;
    
    private ProjectLibrary fLibrary;
    
    /**
     * Leaves the library null; call setLibrary before any method that forwards to it.
     */
    public LibraryNodeData() {};

       public LibraryNodeData(String sCheckBox,String sToolTip,ProjectLibrary library)
    {
        super(sToolTip);
        fLibrary = library;
        // Only the exact, case-sensitive string "true" selects the library; "TRUE", null or any
        // other value clears its selection.
        if ("true".equals(sCheckBox))
        	fLibrary.changeSelected(true);
        else
        	fLibrary.changeSelected(false);
    }

    public String getName()
    {
        return fLibrary.getLibraryName();
    }
    
    public String toString()
    {
        return fLibrary.getLibraryName();
    }

    public void setName(String name)
    {
        fLibrary.setLibraryName(name);
    }

    public String getAnnotation()
    {
        return fLibrary.getLibraryAnnotation();
    }

    public void setAnnotation(String annotation)
    {
        fLibrary.changeLibraryAnnotation(annotation);
    }

    public boolean isSelected()
    {
        return fLibrary.isSelected();
    }

    public void setSelected(boolean yesno)
    {
        fLibrary.changeSelected(yesno);
    }
    
    public void setTypeColor(Color c)
    {
    	this.color = c;
    }

    public ProjectLibrary getLibrary()
    {
        return fLibrary;
    }
    
    public void setLibrary(ProjectLibrary fLibrary) {
		this.fLibrary = fLibrary;
	}

	public void setUseParentColor(boolean b)
    {
    	return;
    }

    public boolean useParentColor()
    {
        return true;
    }
    
    public Color getTypeColor()
    {
        return color;
    }
    
    private int publishedStatus = 0;
}
