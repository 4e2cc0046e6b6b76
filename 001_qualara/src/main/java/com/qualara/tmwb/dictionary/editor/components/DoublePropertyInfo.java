package com.qualara.tmwb.dictionary.editor.components;

/**
 * Bounds of a double property; both bounds are inclusive.
 */
public interface DoublePropertyInfo
{
    /**
     * With bounds 0.0 and 1.0, both 0.0 and 1.0 are accepted.
     */
    public double getLowerBound();

    public double getUpperBound();
}
