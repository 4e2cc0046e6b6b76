/*
 * Keeps one palette of eighteen custom colors, shared by every instance, all starting white. Each
 * added color goes into the next slot and the grid is rebuilt with nine columns.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import java.awt.Color;
import java.awt.Dimension;

public class CustomColorPicker extends DefaultColorPicker {
	public static final int NUM_ROWS = 2;

	static int nextSlot = 0;

	/**
	 * Created lazily by getColors and static, so all pickers read and write the same slots through
	 * the shared nextSlot.
	 */
	static Color[] customColor = null;

	public CustomColorPicker() {
		super();
	}

	public CustomColorPicker(Dimension cellDim) {
		super(cellDim);
	}

	public void refreshData() {
		initValues(createColorIcons(), 9);
	}

	protected Color[] getColors() {
		if (customColor == null) {
			int numColors = 18;
			customColor = new Color[numColors];
			for (int i = 0; i < customColor.length; i++) {
				customColor[i] = Color.WHITE;
			}
		}

		return customColor;
	}

	public void addColor(Color c) {
		customColor[nextSlot++] = c;
		// Writes wrap around: after slot 17 is filled, nextSlot returns to 0 and the oldest color
		// is overwritten next.
		if (nextSlot >= customColor.length) {
			nextSlot = 0;
		}
		initValues(createColorIcons(), 9);
	}
}
