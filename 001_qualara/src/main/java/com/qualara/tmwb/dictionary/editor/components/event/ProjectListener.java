/*
 * Listener contract with two callbacks, dirty and clean, each taking a ProjectEvent. Because it
 * extends EventListener, implementations can be stored in a ListenerList, whose add accepts
 * EventListener.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface ProjectListener extends EventListener
{
    public void dirty(ProjectEvent event);
    public void clean(ProjectEvent event);
}
