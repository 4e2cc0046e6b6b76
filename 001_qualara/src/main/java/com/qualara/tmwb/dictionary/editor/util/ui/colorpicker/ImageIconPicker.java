/*
 * Builds an icon picker from ImageIcons, given either as an array or cut from one strip image into
 * rows×columns pieces. The selection is read back from the model as an ImageIcon.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.tmwb.dictionary.editor.util.ui.ImageStrip;

import javax.swing.Icon;
import javax.swing.ImageIcon;

public class ImageIconPicker extends IconPicker {
	ImageIcon[] imageIcons;

	public ImageIconPicker(ImageIcon[] imageIcons, int numColums) {
		super();
		this.imageIcons = imageIcons;
		setIconList(imageIcons, numColums);
	}

	public ImageIconPicker(ImageIcon imageIcon, int numRows, int numColums) {
		super();

		// The second argument is the strip width divided by the cell count, so a 320-pixel strip
		// with 2 rows and 8 columns gives 20.
		ImageStrip is = new ImageStrip(imageIcon, imageIcon.getIconWidth() / (numRows * numColums));

		imageIcons = is.getImageIcons();
		setIconList(imageIcons, numColums);
	}

	public void dispose() {
		imageIcons = null;
	}

	public ImageIcon getSelectedImageIcon() {
		Icon icon = model.getSelectedIcon();
		// Returns null when nothing is selected.
		return (icon != null) ? (ImageIcon) icon : null;
	}

	protected String getAccessibleTextForIndex(int index) {
		String text = "";

		if (index >= 0 && index < iconList.length) {
		}

		return text;
	}
}
