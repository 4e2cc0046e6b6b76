package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

/**
 * Implemented by renderers that need a cell height other than the
 * table's default row height.
 * 
 **/
public interface MultilineRenderer
{
    /**
     * The dimension that this renderer caches so that the table can determine
     * the height at which to render these cells.
     * 
     * @return The height at which multi-line cells should be rendered.
     **/
    public int getMultilineHeight();

}
