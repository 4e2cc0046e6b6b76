package com.qualara.tmwb.dictionary.editor.components;

import java.util.List;

/**
 * The values a property may take, in the order they are offered.
 */
public interface EnumPropertyInfo
{
    /**
     * A raw List, so the element type is not checked here.
     */
    public List getValues();
}
