package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.Icon;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

/**
 * An abstract base class implementation of a Picker containing colors for each of the picker cells.
 */
public abstract class AbstractColorPicker extends IconPicker {

   /**
    * The dimension for each of the icons.  For colors, these dimensions are used for each of the swatches.
    */
   Dimension iconDimension = new Dimension(12, 12);


   public AbstractColorPicker() {
      super();
      // The superclass constructor has finished before this runs, so the subclass's getColors and
      // getColorColumnCount are called before any of the subclass's own fields are initialized.
      setIconList(createColorIcons(), getColorColumnCount());
   }
   /**
    * Creates an abstract color picker control with the specific dimension for each of the icons.
    * @param dimension   The dimension for each icon used by the color picker.
    */
   public AbstractColorPicker(Dimension dimension) {
      super();
      // This must be set before setIconList below, since createColorIcons reads iconDimension when
      // it builds every swatch.
      iconDimension = dimension;
      setIconList(createColorIcons(), getColorColumnCount());
   }

   /**
    * Gets the array of colors to be used by the color picker.
    * @return Returns the array of colors used by the color picker.
    */
   protected abstract Color[] getColors();

   /**
    * If the color picker has more than one column of color swatches, then this should return the number of columns of
    * colors.
    */
   protected abstract int getColorColumnCount();

   /**
    * Refreshes the color data used by the color picker.
    */
   protected abstract void refreshData();

   /**
    * Creates an array of icons that represents every cell's icon in the picker.
    * @return   An array of icons containing color swatches of the color picker.
    */
   protected Icon[] createColorIcons() {
      Color[] colorList = getColors();
      int numColors = colorList.length;
      // The array has one icon per color in the same order, so a picker index is also an index
      // into getColors().
      Icon[] iconList = new Icon[numColors];
      for (int index = 0; index < iconList.length; index++) {
         iconList[index] = new ColorSwatch(colorList[index], iconDimension);
      }
      return iconList;
   }


   /**
    * Sets the selected color in the control to the color specified.
    * @param color   The color to be set as the selected color in the picker.
    */
   public void setSelectedColor(Color color) {
      int index;
      for (index = 0; index < iconList.length; index++) {
         // Every icon is cast to ColorSwatch, so the list must only ever hold swatches built by
         // createColorIcons.
         ColorSwatch listColor = (ColorSwatch) iconList[index];
         // A null argument matches nothing here, so the selection ends up cleared.
         if (listColor.getColor().equals(color)) {
            setSelectedIndex(index);
            break;
         }
      }
      // The index only reaches the length when the loop finds no match, and then the selection is
      // cleared by passing -1.
      if (index == iconList.length) {
         setSelectedIndex(-1);
      }
   }

   /**
    * Gets the currently selected color in the picker.
    * @return   The color currently selected in the picker.
    */
   public Color getSelectedColor() {
      Icon icon = model.getSelectedIcon();
      // A null icon means nothing is selected, and the method then returns null.
      return icon != null ? ((ColorSwatch) icon).getColor() : null;
   }

   /**
    * Gets a color from the icon specified.
    * @param icon   THe icon to get the color from.
    * @return       The color used by the icon.
    */
   public static Color getColorFromIcon(Icon icon) {
      // This throws ClassCastException for any icon that is not a ColorSwatch.
      return ((ColorSwatch) icon).getColor();
   }


   /**
    * Gets the appropriate accessible text to be used by screen readers for each visual icon in the color picker.
    * @param index  The index of the color in the color picker for which access text is desired.
    * @return       The text to be used by screen readers to read the index's corresponding color.
    */
   protected String getAccessibleTextForIndex(int index) {
      String text = "";
      // An index outside the list, including -1 for no selection, gives an empty string.
      if ((index >= 0) && (index < iconList.length)) {
         ColorSwatch colorSwatch = (ColorSwatch) iconList[index];
         Color color = colorSwatch.getColor();
         // This text format must stay the same as createAccessibleText, so for example (255, 0, 0)
         // reads "Red = 255 Green = 0 Blue = 0".
         text = "Red = " + color.getRed() + " Green = " + color.getGreen() +
                 " Blue = " + color.getBlue();
      }
      return text;
   }

  /**
   * Creates a text string that describes a color for the purpose of being spoken aloud.
   * @param color  The color to describe.
   * @return       A string describing the color and how it may be constructed.
   */
   public static String createAccessibleText(Color color) {
      return "Red = " + color.getRed() + " Green = " + color.getGreen() + " Blue = " + color.getBlue();
   }

}
