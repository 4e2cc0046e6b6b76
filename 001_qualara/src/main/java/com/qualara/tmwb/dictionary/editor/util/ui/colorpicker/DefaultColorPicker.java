package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import java.awt.Color;
import java.awt.Dimension;

/**
 * The picker of the standard colours: four rows of nine swatches, greys and the basic colours
 * first, then light and dark shades of nine hues.
 */
public class DefaultColorPicker extends AbstractColorPicker {

	private static final int NUM_COLUMNS = 9;

	private static final Color[] COLORS = createColors();

	public DefaultColorPicker() {
		super();
	}

	public DefaultColorPicker(Dimension cellDim) {
		super(cellDim);
	}

	private static Color[] createColors() {
		Color[] colors = new Color[NUM_COLUMNS * 4];
		Color[] basic = { Color.WHITE, Color.LIGHT_GRAY, Color.GRAY, Color.DARK_GRAY, Color.BLACK, Color.RED,
				Color.GREEN, Color.BLUE, Color.YELLOW, Color.MAGENTA, Color.CYAN, Color.ORANGE, Color.PINK,
				new Color(128, 0, 0), new Color(0, 128, 0), new Color(0, 0, 128), new Color(128, 128, 0),
				new Color(128, 0, 128) };
		System.arraycopy(basic, 0, colors, 0, basic.length);
		for (int i = 0; i < NUM_COLUMNS; i++) {
			float hue = (float) i / NUM_COLUMNS;
			colors[basic.length + i] = Color.getHSBColor(hue, 0.35f, 1.0f);
			colors[basic.length + NUM_COLUMNS + i] = Color.getHSBColor(hue, 1.0f, 0.6f);
		}
		return colors;
	}

	protected Color[] getColors() {
		return COLORS;
	}

	protected int getColorColumnCount() {
		return NUM_COLUMNS;
	}

	public void refreshData() {
		initValues(createColorIcons(), getColorColumnCount());
	}
}
