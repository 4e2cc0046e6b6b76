package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.tmwb.dictionary.editor.components.event.PropertySetListener;

/**
 * Source of PropertySetEvents: tells its listeners when its property set changed.
 */
public interface PropertySetProvider
{
    /**
     * PreferenceSet tells each listener after every accepted setPreference call.
     */
    public void addPropertySetListener(PropertySetListener listener);
}
