/*
 * Keeps one selected color shared by a default picker and a custom picker. The manager listens to
 * both pickers; when a user picks a swatch in either one, it copies that color into every picker
 * and into its own selection model. Outside listeners register on that model, so they hear every
 * selection, whether it came from a picker or from setSelectedColor. The pickers array lets
 * refresh, listener setup and color propagation loop over both pickers in the same way.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.model.DefaultIconSelectionModel;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.colorchooser.DefaultColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

public class ColorPickerManager implements ChangeListener {
   /**
    * The selected color is held here, not in the pickers; getSelectedColor reads only this model.
    */
   private final ColorSelectionModel model = new PickerColorSelectionModel();
   protected DefaultColorPicker defaultColorPicker = null;
   protected CustomColorPicker customColorPicker = null;
   protected DefaultColorPicker[] colorPickers;
   /**
    * Set while stateChanged copies a color into the pickers. The change events those pickers fire
    * in return are ignored rather than handled again.
    */
   protected boolean updating = false;

   public ColorPickerManager() {
      super();

      //create the set of pickers as an array,  so that it
      //is easy to loop through them.
      defaultColorPicker = new DefaultColorPicker();
      defaultColorPicker.setSize(200, 200);
      customColorPicker = new CustomColorPicker();
      customColorPicker.setSize(200, 200);

      // CustomColorPicker is stored in a DefaultColorPicker array, so it is a subtype of
      // DefaultColorPicker, and both pickers are handled through one type.
      colorPickers = new DefaultColorPicker[] {
          defaultColorPicker, customColorPicker
      };

      initChangeListener();
   }

   /**
    * After this call, refresh, setSelectedColor and addCustomColor would find a null array, so
    * none of them may be called.
    */
   public void dispose() {
      colorPickers = null;
      defaultColorPicker = null;
      customColorPicker = null;
   }

   public DefaultColorPicker getDefaultColorPicker() {
      return defaultColorPicker;
   }

   public CustomColorPicker getCustomColorPicker() {
      return customColorPicker;
   }

   public void refresh() {
      for (int i = 0; i < colorPickers.length; i++) {
         DefaultColorPicker picker = colorPickers[i];
         picker.refreshData();
      }
   }

   protected void initChangeListener() {
      for (int i = 0; i < colorPickers.length; i++) {
         DefaultColorPicker picker = colorPickers[i];
         picker.addChangeListener(this);
      }
   }

   public boolean isUpdating() {
      return this.updating;
   }

   /**
    * The event source is cast to DefaultIconSelectionModel, so pickers are expected to pass on
    * events from that model. When the selection becomes empty, the icon is null and neither the
    * pickers nor the shared model are changed.
    */
   public void stateChanged(ChangeEvent e) {
      // the updating flag keeps the pickers' own change events from re-entering here
      Color selectedColor = null;
      if (!updating) {
         updating = true;
         DefaultIconSelectionModel pickerModel = (DefaultIconSelectionModel) e.getSource();
         Icon selectedIcon = pickerModel.getSelectedIcon();
         if (selectedIcon != null) {
            selectedColor = DefaultColorPicker.getColorFromIcon(selectedIcon);
            setColorIntoPickers(selectedColor);
         }
         if (selectedColor != null)
         {
            model.setSelectedColor(selectedColor);
         }
         updating = false;
      }
   }

   /**
    * A picker that already shows the color is skipped, so it fires no extra change event.
    */
   private void setColorIntoPickers(Color color) {
      //if a color model changes, make all the other color models
      //change.
      for (int i = 0; i < colorPickers.length; i++) {
         DefaultColorPicker picker = colorPickers[i];
         if (!color.equals(picker.getSelectedColor())) {
            picker.setSelectedColor(color);
         }
      }
   }

   public ColorSelectionModel getColorSelectionModel() {
      return model;
   }

   public Color getSelectedColor() {
      return model.getSelectedColor();
   }

   /**
    * Unlike stateChanged, this sets no updating flag. Events the pickers fire in return come back
    * into stateChanged, which again skips any picker already at this color.
    */
   public void setSelectedColor(Color selectedColor) {
      model.setSelectedColor(selectedColor);
      //announce to all of the pickers that a new color has been selected
      setColorIntoPickers(selectedColor);
   }

   /**
    * Only the first CustomColorPicker in the array receives the color, which here is
    * customColorPicker.
    */
   public void addCustomColor(Color color) {
      for (int i = 0; i < colorPickers.length; i++) {
         if (colorPickers[i] instanceof CustomColorPicker) {
            ((CustomColorPicker) colorPickers[i]).addColor(color);
            break;
         }
      }
   }

   /**
    * Listeners attach to the shared model, not to the pickers, so they see only the combined
    * selection.
    */
   public void addChangeListener(ChangeListener listener) {
      model.addChangeListener(listener);
   }

   public void removeChangeListener(ChangeListener listener) {
      model.removeChangeListener(listener);
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
   private static class PickerColorSelectionModel extends DefaultColorSelectionModel {
      public void setSelectedColor(Color color) {
         boolean same = ((color == null) || getSelectedColor().equals(color));
         super.setSelectedColor(color);
         // listeners are always notified, even when the color is unchanged
         fireStateChanged();
      }
   }
}
