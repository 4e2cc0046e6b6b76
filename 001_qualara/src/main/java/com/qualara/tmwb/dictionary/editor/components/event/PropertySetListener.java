/*
 * Single-callback listener for PropertySetEvent. As an EventListener it can be kept in a
 * ListenerList. Implementations read the provider, the property set and the end-group flag from
 * the event.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface PropertySetListener extends EventListener
{
    public void propertySetChanged(PropertySetEvent event);
}
