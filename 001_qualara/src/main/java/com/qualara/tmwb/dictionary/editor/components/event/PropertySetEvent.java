/*
 * Carries a PropertySet from the PropertySetProvider that raised the event. The provider is kept
 * as the EventObject source and recovered by a cast. The property set and an end-group flag are
 * stored next to it. All three are fixed at construction, because there are no setters.
 */
package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PropertySet;
import com.qualara.tmwb.dictionary.editor.components.PropertySetProvider;

import java.util.EventObject;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class PropertySetEvent extends EventObject
{
    private PropertySet properties;
    /**
     * Flag supplied by the event's creator and returned unchanged by isEndGroup. This class
     * attaches no further behaviour to it.
     */
    private boolean endGroup; 

    public PropertySetEvent(PropertySetProvider source, PropertySet pset, boolean endGroup)
    {
        super(source);
        properties = pset;
        this.endGroup = endGroup;
    }
    
    public PropertySetProvider getPropertySetProvider()
    {
        return (PropertySetProvider)getSource();
    }
    
    public PropertySet getProperties()
    {
        return properties;
    }
    
    public boolean isEndGroup()
    {
        return endGroup;
    }
}
