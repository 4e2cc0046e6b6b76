/*
 * Wraps a Project as a dictionary tree payload and forwards name and annotation to that project.
 * Selection is fixed: isSelected always answers true, setSelected changes nothing, and the
 * constructor does not read its sCheckBox argument.
 */
package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;

import java.awt.Color;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Labs\r\n\r\nNorthwind Labs Products: Text Analytics\r\n\r\n(C) Copyright Northwind Labs 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Labs.\r\n\r\n")
public class ProjectNodeData extends NodeData
{
    private Project fProject;

    public ProjectNodeData(String sCheckBox,String sToolTip,Project project)
    {
        super(sToolTip);
        fProject = project;
    }
    
    public String getName()
    {
        return fProject.getProjectName();
    }

    public String toString()
    {
        return fProject.getProjectName();
    }

    public void setName(String name)
    {
        fProject.setProjectName(name);
    }

    public String getAnnotation()
    {
        return fProject.getProjectAnnotation();
    }

    public void setAnnotation(String annotation)
    {
        fProject.setProjectAnnotation(annotation);
    }

    public boolean isSelected()
    {
        return true;
    }

    public void setSelected(boolean yesno)
    {
        return;
    }

    public Project getProject()
    {
        return fProject;
    }

    /**
     * The project node keeps no colour settings of its own, so the setters do
     * nothing and the getters return fixed values.
     */

    public void setTypeColor(Color c) {}

    public void setUseParentColor(boolean b) {}

    public boolean useParentColor()
    {
        return true;
    }

    /**
     * A project node has no library of its own and returns null, so callers must check the result
     * before using it.
     */
    public ProjectLibrary getLibrary()
    {
        return null;
    }

    public Color getTypeColor()
    {
        // Builds a fresh Color on each call from the project's default type colour, which is held
        // as an int; this constructor ignores any alpha bits in that int.
        return new Color(fProject.getDefaultTypeColor());
    }
}
