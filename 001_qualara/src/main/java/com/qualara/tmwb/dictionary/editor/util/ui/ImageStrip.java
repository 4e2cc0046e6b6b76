package com.qualara.tmwb.dictionary.editor.util.ui;

import com.qualara.copyright.Copyright;

import java.awt.Component;
import java.awt.Image;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.util.Arrays;
import java.util.Iterator;

import javax.swing.ImageIcon;

import org.apache.logging.log4j.LogManager;

/**
 * Slice a horizontal image strip into several individual predefined size
 * images.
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
public class ImageStrip extends Component {

    ImageIcon imageStrip;

    int iconWidth;

    int iconHeight;

    int numImages;

    int[] src_pixels;

    ImageIcon[] imageIcons;

    public ImageStrip(ImageIcon imageStrip, int iconWidth) {
        this.imageStrip = imageStrip;
        this.iconWidth = iconWidth;
        iconHeight = imageStrip.getIconHeight();
        // The buffer holds one icon and is reused for every slice in grabPixels.
        src_pixels = new int[iconWidth * iconHeight];

        grabPixels();
    }

    /**
     * Grab the pixels. Process the incoming imageStrip into individual
     * image icons of <code>iconWidth</code> by the strip's height.
     */
    private void grabPixels() {
        // Integer division drops any trailing columns narrower than iconWidth; a 50-pixel strip
        // with width 16 gives 3 icons.
        numImages = imageStrip.getIconWidth() / iconWidth;
        imageIcons = new ImageIcon[numImages];

        int x = 0;
        Image imgX;
        for (int i = 0; i < numImages; i++) {
            // Each grab reads the slice starting at x with scan width iconWidth into the shared
            // buffer.
            PixelGrabber pixel_grabber = new PixelGrabber(
                    imageStrip.getImage(), x, 0, iconWidth, iconHeight,
                    src_pixels, 0, iconWidth);
            try {
                pixel_grabber.grabPixels();
            } catch (InterruptedException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
            }
            // Each image gets its own copy of the pixels, since the next iteration overwrites the
            // shared buffer.
            imgX = createImage(new MemoryImageSource(iconWidth, iconHeight,
                    src_pixels.clone(), 0, iconWidth));
            imageIcons[i] = new ImageIcon(imgX);
            x += iconWidth;
        }
    }

    /**
     * @return the image icon specified by <code>i</code>
     */
    public ImageIcon getImageIcon(int i) {
        // Indexes run from 0 to getNumImages()-1; others throw ArrayIndexOutOfBoundsException.
        return imageIcons[i];
    }

    /**
     * @return iterator over the image icons
     */
    public Iterator getIterator() {
        return Arrays.asList(imageIcons).iterator();
    }

    public int getIconWidth() {
        return iconWidth;
    }

    public int getIconHeight() {
        return iconHeight;
    }

    public int getNumImages() {
        return numImages;
    }

    public ImageIcon[] getImageIcons() {
        return imageIcons;
    }
}
