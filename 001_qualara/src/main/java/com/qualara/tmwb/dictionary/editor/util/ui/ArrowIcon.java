package com.qualara.tmwb.dictionary.editor.util.ui;

import java.awt.Color;
import java.awt.Graphics;

/**
 * Draws the arrows of combo-like buttons.
 */
public class ArrowIcon
{
    /**
     * Draws a down arrow: a triangle arrowHeight pixels high and 2 * arrowHeight - 1 pixels wide,
     * its top left corner at (x, y). The inside is filled with fillColor and the two slanted edges
     * are drawn with edgeColor; background is the colour around the arrow, which is left as it is.
     */
    public static void drawDownArrow(int arrowHeight, Color background, Color fillColor, Color edgeColor,
                                     Graphics g, int x, int y)
    {
        Color oldColor = g.getColor();
        int width = 2 * arrowHeight - 1;
        for (int row = 0; row < arrowHeight; row++)
        {
            int left = x + row;
            int right = x + width - 1 - row;
            g.setColor(fillColor);
            g.drawLine(left, y + row, right, y + row);
            g.setColor(edgeColor);
            g.drawLine(left, y + row, left, y + row);
            g.drawLine(right, y + row, right, y + row);
        }
        g.setColor(oldColor);
    }
}
