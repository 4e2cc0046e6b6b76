/*
 * Adds nothing to ProjectEvent, so listeners can tell this notification apart by its class alone.
 * The source is handed up unchanged.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ProjectChangedEvent extends ProjectEvent
{
    public ProjectChangedEvent(Object source)
    {
        super(source);
    }
}
