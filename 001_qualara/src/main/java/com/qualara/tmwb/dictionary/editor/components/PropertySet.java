package com.qualara.tmwb.dictionary.editor.components;

/**
 * A set of named values, each described by a PropertyDescriptor.
 */
public interface PropertySet
{
    /**
     * PreferenceSet returns null here for a name it does not define.
     */
    public Object getPreference(String name);

    public void setPreference(String name, Object value);
}
