package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.ColorModel;
import java.awt.image.FilteredImageSource;
import java.awt.image.ImageFilter;
import java.awt.image.ImageProducer;
import java.awt.image.RGBImageFilter;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicGraphicsUtils;

/**
 * Collection of utility methods dealing with color and drawing of objects.
 */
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
public class DrawUtilities {
    /**
     * @param rectBounding
     *            to use as the base (that is the rectangle that is a number of
     *            pixels out from the current rectangle)
     * @param sizeMargin
     *            from the bounding rectangle
     * @return the inner rectangle
     */
    public static Rectangle getInnerRect(Rectangle rectBounding,
            Dimension sizeMargin) {
        // The caller's rectangle is cloned so that grow does not change it.
        Rectangle r = (Rectangle)rectBounding.clone();
        // Negative growth shrinks every side by the margin; for example 100x50 with a 10x5 margin
        // becomes 80x40, moved 10 right and 5 down.
        r.grow(-sizeMargin.width, -sizeMargin.height);
        r.setLocation(r.x, r.y);
        return r;
    }

    /**
     * @param g
     *            graphics to use when drawing
     * @param c
     *            color to fill with
     * @param rectBounding
     *            bounds of the rectangle
     */
    public static void fillRect(Graphics g, Color c, Rectangle rectBounding) {
        g.setColor(c);
        g.fillRect(rectBounding.x, rectBounding.y, rectBounding.width,
                rectBounding.height);
    }

    /**
     * @param g
     *            graphics to use when drawing
     * @param c
     *            color to draw with
     * @param rectBounding
     *            bounds of the rectangle
     */
    public static void drawRect(Graphics g, Color c, Rectangle rectBounding) {
        g.setColor(c);
        g.drawRect(rectBounding.x, rectBounding.y, rectBounding.width,
                rectBounding.height);
    }

    /**
     * Draw a dashed rectangle using the default dash length of 3 and gap of 1.
     *
     * @param x
     *            top left of rectangle
     */
    public static void drawDashedRect(Graphics g, int x, int y, int width,
            int height) {
        int dashLen = 3;

        // Each step of 3 draws a two-pixel segment followed by a one-pixel gap, along the top and
        // bottom edges.
        for (int vx = x; vx < (x + width); vx += dashLen) {
            g.drawLine(vx, y, vx + 1, y);
            // Subtracting one puts the bottom edge on the last row inside the height, not one row
            // below it.
            g.drawLine(vx, y + height - 1, vx + 1, y + height - 1);
        }

        // The left and right edges use the same 3-pixel pattern, going down.
        for (int vy = y; vy < (y + height); vy += dashLen) {
            g.drawLine(x, vy, x, vy + 1);
            g.drawLine(x + width - 1, vy, x + width - 1, vy + 1);
        }
    }

    /**
     * Draw a dashed line from (x,y) to (x+width,y) with dash size of 3 and
     * space of 1
     */
    public static void drawDashedLine(Graphics g, int x, int y, int width) {
        int dashLen = 3;

        // Each step of 3 draws a two-pixel dash and leaves a one-pixel gap.
        for (int vx = x; vx < (x + width); vx += dashLen) {
            g.drawLine(vx, y, vx + 1, y);
        }
    }

    /**
     * Paint a focus indicator if the component has focus, else do nothing.
     */
    public static void paintFocus(Graphics g, JComponent com) {
        if (com.hasFocus()) {
            Color color = UIManager.getColor("ToggleButton.focus");

            g.setColor(color);
            // The focus dashes follow the current clip bounds, not the component bounds.
            Rectangle b = g.getClipBounds();

            BasicGraphicsUtils.drawDashedRect(g, b.x, b.y, b.width, b.height);
        }
    }

    /**
     * Draw a rectangle using <code>(x1, y1)</code> and <code>(x2, y2)</code>
     * as the corner points. This differs from
     * <code>java.awt.Graphics.drawRect(int,int,int,int)</code> in that the
     * method in Graphics assumed that the width and height was also supplied
     * to the function. This method is handy when the bounds of the box is
     * unknown and the start and end of the box are known and is also handy
     * when the two supplied corner points are at any corner of the box.
     *
     * @param x1
     *            point on the graphical context
     */
    public static void drawBoxBetween(Graphics g,
            int x1,
            int y1,
            int x2,
            int y2) {
        // Taking the min corner and the absolute differences lets the two points be any pair of
        // opposite corners; for (10,20) and (4,5) the box is at (4,5) with size 6x15.
        g.drawRect(Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x1 - x2), Math.abs(y1 - y2));
    }

    /**
     * Draw a dashed rectangle using <code>(x1, y1)</code> and
     * <code>(x2, y2)</code> as the corner points. This differs from
     * <code>drawDashedRect(Graphics,int,int,int,int)</code> in that that
     * method assumes that the width and height are supplied. This method is
     * handy when the bounds of the box is unknown and the start and end of
     * the box are known and is also handy when the two supplied corner points
     * are at any corner of the box.
     *
     * @param x1
     *            point on the graphical context
     */
    public static void drawDashedRectBetween(Graphics g,
            int x1,
            int y1,
            int x2,
            int y2) {
        drawDashedRect(g, Math.min(x1, x2), Math.min(y1, y2),
                Math.abs(x1 - x2), Math.abs(y1 - y2));
    }

    /**
     * Draw the supplied rectangle
     *
     * @param g
     *            context
     * @param r
     *            rectangle, or null
     */
    public static void drawDashedRectBetween(Graphics g, Rectangle r) {
        if (r != null) {
            drawDashedRect(g, r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Return a rectangle that is the smallest rectangle that will contain the
     * supplied corner points in any order.
     */
    public static Rectangle createRectangle(int x1, int y1, int x2, int y2) {
        return new Rectangle(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x1
                - x2), Math.abs(y1 - y2));
    }

    /**
     * Convert the parameter color to a darker color if it is equal to the
     * supplied background color.
     *
     * @param bkColor
     *            call the background color
     * @param color
     *            the foreground color
     * @return the color if don't have to convert it, or a darker color
     */
    public static Color convertIfColorEqualsBackground(Color bkColor,
            Color color) {
        Color returnColor = color;
        // The colour is changed only when it equals the background; any other colour is returned
        // as it is.
        if (color.equals(bkColor)) {
            if (color.equals(Color.black)) {
                /*
                 * exception in the black is black world To make this a bit easy
                 * from here, if the foreground color is black and we are hidden
                 * against a black background, we just make the foreground color
                 * default white.
                 */
                returnColor = Color.white;
            } else {
                // Darkening twice gives stronger contrast against the matching background than
                // darkening once.
                Color darkerColor = color.darker().darker();
                returnColor = darkerColor;
            }
        }
        return returnColor;
    }

    public static ImageIcon createLightenedImageIcon(ImageIcon imageIcon) {
        return new ImageIcon(createLightenedImage(imageIcon.getImage()));
    }

    public static Image createLightenedImage(Image inImage) {
        ImageFilter colorFilter = new TransFilter();
        ImageProducer producer = new FilteredImageSource(
                inImage.getSource(), colorFilter);

        // The image is built lazily through the producer, so pixels are filtered when the image is
        // drawn.
        Image outImage = Toolkit.getDefaultToolkit().createImage(producer);
        return outImage;
    }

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
    static class TransFilter extends RGBImageFilter {
        int transparency;

        public TransFilter() {
            transparency = transparency;
        }

        @Override
        public int filterRGB(int x, int y, int rgb) {
            // Get color of current pixel
            ColorModel colorModel = ColorModel.getRGBdefault();
            ImageIcon ii = null;

            int red = lightenColor(colorModel.getRed(rgb));
            int green = lightenColor(colorModel.getGreen(rgb));
            int blue = lightenColor(colorModel.getBlue(rgb));

            // The source alpha is carried over so that transparent pixels stay transparent.
            Color newColor = new Color(red, green, blue, colorModel.getAlpha(rgb));

            return newColor.getRGB();
        }

        private int lightenColor(int colorVal) {
            // Each channel moves halfway toward 255; for example 100 becomes 177 and 255 stays
            // 255.
            colorVal += (255 - colorVal) / 2;
            // This clamp keeps the value in the range the Color constructor accepts.
            colorVal = Math.min(255, colorVal);
            return colorVal;
        }
    }
}
