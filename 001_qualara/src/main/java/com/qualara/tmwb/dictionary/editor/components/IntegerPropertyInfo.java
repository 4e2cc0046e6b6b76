package com.qualara.tmwb.dictionary.editor.components;

/**
 * Bounds of an integer property; both bounds are inclusive.
 */
public interface IntegerPropertyInfo
{
    /**
     * With bounds 1 and 10, both 1 and 10 are accepted.
     */
    public int getLowerBound();

    public int getUpperBound();
}
