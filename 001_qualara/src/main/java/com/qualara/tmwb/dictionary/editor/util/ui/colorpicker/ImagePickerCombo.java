/*
 * Shows an ImageIconPicker inside the popup menu of an icon-picker combo and reports the combo's
 * selection from that picker. A selection in the picker hides the popup and fires the combo's own
 * change event. Every focus traversal query answers with the picker, so focus stays on it inside
 * the popup.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImagePickerCombo extends AbstractIconPickerCombo {

	protected FocusTraversalPolicy traversalPolicy;

	ImageIconPicker imageIconPicker;

	protected boolean updating = false;

	public ImagePickerCombo(ImageIconPicker imagePicker) {
		super();
		init(imagePicker);
	}

	/**
	 * The picker and policy are assigned before super.init(), so they are already set if that call
	 * reaches the overridden hooks below.
	 */
	protected void init(ImageIconPicker imagePicker) {
		imageIconPicker = imagePicker;

		traversalPolicy = new MyFocusTraversalPolicy();

		super.init();

		setPreferredSize(new Dimension(75, 25));
	}

	/**
	 * Clears the picker's image array and this combo's references, so the combo cannot be used
	 * after this.
	 */
	public void dispose() {
		imageIconPicker.dispose();
		imageIconPicker = null;
		traversalPolicy = null;
	}

	protected FocusTraversalPolicy getComboTraversalPolicy() {
		return traversalPolicy;
	}

	/**
	 * Always returns a borderless red swatch of the requested size, whatever image is selected.
	 */
	public Icon getSelectionIcon(double width, double height) {
		ColorSwatch cs = new ColorSwatch(Color.red, new Dimension((int) width, (int) height));
		cs.setDrawBorder(false);
		return cs;
	}

	public Icon getSelectedIcon() {
		return imageIconPicker.getSelectedIcon();
	}

	public int getSelectedIndex() {
		return imageIconPicker.getSelectedIndex();
	}

	protected void addControlsToPopupMenu() {
		popupMenu.add(imageIconPicker);
	}

	protected void initAllListeners() {
		super.initAllListeners();

		// Runs whenever the picker's selection model reports a change. The popup is closed first,
		// then the change is passed on to this combo's listeners.
		imageIconPicker.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
				hidePopup();
				fireStateChanged();
			}
		});
	}

	/**
	 * No extra work is done before the popup is shown.
	 */
	protected void doPreShowProcessing() {}

	class MyFocusTraversalPolicy extends FocusTraversalPolicy {
		public Component getComponentAfter(Container aContainer, Component aComponent) {
			return imageIconPicker;
		}

		public Component getComponentBefore(Container aContainer, Component aComponent) {
			return imageIconPicker;
		}

		public Component getFirstComponent(Container aContainer) {
			return imageIconPicker;
		}

		public Component getLastComponent(Container aContainer) {
			return imageIconPicker;
		}

		public Component getDefaultComponent(Container aContainer) {
			return imageIconPicker;
		}

		public Component getInitialComponent(Window aWindow) {
			return imageIconPicker;
		}
	}

}
