/*
 * The event's source is the project it concerns. getProject casts the source back to Project, so
 * any other source type causes a ClassCastException there. EventObject's constructor rejects a
 * null source.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectEvent extends EventObject
{
    public ProjectEvent(Object src)
    {
        super(src);
    }
    
    public Project getProject()
    {
        return (Project)getSource();
    }
}
