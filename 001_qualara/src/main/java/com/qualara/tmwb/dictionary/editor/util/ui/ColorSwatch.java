/*
 * Shows a solid color as a Swing component that can also serve as an Icon, with the color kept as
 * the label's background. Painting always goes through paintIcon, whose size comes from the
 * component's current bounds, with an optional one-pixel black border drawn through DrawUtilities.
 */
package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JLabel;

@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of Acme\r\n" +
        "\r\n" +
        "Acme Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright Acme Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with Acme Corp.\r\n" +
        "\r\n")
public class ColorSwatch extends JLabel implements Icon {

    /**
     * When true, the color fills an area inset by one pixel and a black outline is drawn around
     * it.
     */
    boolean drawBorder = true;

    public ColorSwatch(Color c) {
        this(c, null);
    }

    /**
     * A null dim leaves sizing to the layout; otherwise size, preferred and minimum size are all
     * fixed to dim.
     */
    public ColorSwatch(Color c, Dimension dim) {
        setBackground(c);
        if (dim != null) {
            setSize(dim);
            setPreferredSize(dim);
            setMinimumSize(dim);
        }
    }

    public void setDrawBorder(boolean b) {
        drawBorder = b;
    }

    public Color getColor() {
        return getBackground();
    }

    @Override
    public void paint(Graphics g) {
        // The swatch is painted from the component origin, while paintIcon takes its size from the
        // bounds.
        paintIcon(this, g, 0, 0);
    }

    @Override
    public int getIconWidth() {
        // Follows the bounds, so the icon is zero-sized until the swatch is laid out or given a
        // size.
        return getBounds().width;
    }

    @Override
    public int getIconHeight() {
        return getBounds().height;
    }

    @Override
    public void paintIcon(Component c, Graphics g, int x, int y) {
        int width = getIconWidth();
        int height = getIconHeight();

        if (drawBorder) {
            // For 20x10 bounds the fill is (1,1,18,8), and the outline (0,0,19,9) covers pixels 0
            // to 19, since drawRect spans width plus one.
            Rectangle r = new Rectangle(x + 1, y + 1, width - 2, height - 2);
            DrawUtilities.fillRect(g, getBackground(), r);
            Rectangle borderR = new Rectangle(x, y, width - 1, height - 1);
            DrawUtilities.drawRect(g, Color.black, borderR);
        } else {
            Rectangle r = new Rectangle(x, y, getIconWidth(), getIconHeight());
            DrawUtilities.fillRect(g, getBackground(), r);
        }
    }
}
