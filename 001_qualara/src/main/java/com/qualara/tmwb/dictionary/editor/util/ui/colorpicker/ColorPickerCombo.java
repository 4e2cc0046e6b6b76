/*
 * Keeps a button that paints the chosen color and opens a popup holding a default color picker, a
 * custom color picker and a button that launches a color chooser dialog. Every color read or write
 * goes through one ColorPickerManager, whose shared selection model is the single source for the
 * selected color. When that model changes, the combo hides the popup and passes the change on to
 * its own change listeners. Tab movement inside the open popup follows the inner focus policy,
 * which cycles through the two pickers and the dialog button.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.ui.ColorSwatch;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.colorchooser.ColorSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

public class ColorPickerCombo extends AbstractIconPickerCombo {
   /**
    * These fields hide the inherited constants of the same names and hold the same values.
    */
   public static final int DEFAULT_COLOR_PICKER = 0;
   public static final int CUSTOM_COLOR_PICKER = 1;
   public static final int LAUNCH_COLOR_DLG_BUTTON = 2;

   static final int ARROW_PADDING = 10;

   /**
    * Kept in a field so that dispose can remove exactly this listener from the manager.
    */
   private ChangeListener changeListener;
   protected JButton colorDlgButton;
   protected ColorPickerManager pickerManager;
   protected FocusTraversalPolicy traversalPolicy;
   private String colorDlgButtonText;

   /**
    * init must run before setSelectedColor, because setSelectedColor delegates to the manager that
    * init creates.
    */
   public ColorPickerCombo(Color defaultselectedColor, String colorDlgButtonText) {
      super();
      this.colorDlgButtonText = colorDlgButtonText;
      init();
      setSelectedColor(defaultselectedColor);
   }

   protected void init() {
      // The manager and focus policy are created before super.init, because super.init calls
      // addControlsToPopupMenu and initAllListeners, and both reach pickerManager; in the other
      // order they would find it null.
      pickerManager = new ColorPickerManager();
      traversalPolicy = new MyFocusTraversalPolicy();
      super.init();
        setPreferredSize(new Dimension(75, 25));

   }

   protected FocusTraversalPolicy getComboTraversalPolicy() {
      return traversalPolicy;
   }

   /**
    * The button UI passes in the space left beside the arrow, so the swatch fills that area with
    * the selected color and no border.
    */
   public Icon getSelectionIcon(double autoWidth, double autoHeight) {
      ColorSwatch colorSwatch = new ColorSwatch(getSelectedColor(), new Dimension((int)autoWidth, (int)autoHeight));
      colorSwatch.setDrawBorder(false);
      return colorSwatch;
   }

   /**
    * Popup order from top to bottom: default picker, separator, custom picker, separator, then the
    * dialog button centered in a panel; the focus policy cycles through the same three controls.
    */
   protected void addControlsToPopupMenu() {
      popupMenu.add(getDefaultColorPicker());
      popupMenu.add(new JSeparator());
      popupMenu.add(getCustomColorPicker());
      popupMenu.add(new JSeparator());
      colorDlgButton = createLaunchColorDlgButton();
      final JPanel colorButtonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
      colorButtonPanel.add(colorDlgButton);
      popupMenu.add(colorButtonPanel);
   }

   protected void initAllListeners() {
      super.initAllListeners();
      // Any change to the manager's selection model, whether it comes from a picker click or from
      // setSelectedColor, closes the popup and is relayed to listeners registered on this button.
      changeListener = new ChangeListener() {
         public void stateChanged(ChangeEvent e) {
            hidePopup();
            //transfer this event to anyone else that may be listening to us;
            fireStateChanged();
         }
      };
      pickerManager.addChangeListener(changeListener);
   }

   private JButton createLaunchColorDlgButton() {
      JButton colorDlgButton = new JButton(colorDlgButtonText);
      colorDlgButton.getAccessibleContext().setAccessibleName(colorDlgButtonText);
      // Alt+C presses the dialog button while it is showing.
      colorDlgButton.setMnemonic('C');
      colorDlgButton.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
            doLaunchColorDialog();
         }
      });
      return colorDlgButton;
   }

   public void doLaunchColorDialog() {
      // The popup is hidden before the modal dialog opens. A null result means the dialog was
      // cancelled, and the selection is left unchanged.
      hidePopup();
      Color selectedColor = JColorChooser.showDialog(this, Translator.translate("CustomColorDialog.LABEL"),
                                                     getSelectedColor());
      if (selectedColor != null) {
         // The color is added to the custom picker before it is selected, so that the custom
         // picker already holds a matching swatch when the selection is pushed into the pickers.
         pickerManager.addCustomColor(selectedColor);
         setSelectedColor(selectedColor);
      }
      repaint();
   }

   public ColorPickerManager getColorPickerManager() {
      return pickerManager;
   }

   public ColorSelectionModel getColorSelectionModel() {
      return pickerManager.getColorSelectionModel();
   }

   public Color getSelectedColor() {
      return pickerManager.getSelectedColor();
   }

   /**
    * The int is read as 24-bit RGB with full alpha, so 0xFF0000 selects red (255, 0, 0).
    */
   public void setSelectedColor(int selectedColor) {
      setSelectedColor(new Color(selectedColor));
   }

   /**
    * Besides setting the color, this rebuilds the accessible name from the text of a JLabel stored
    * in the "labeledBy" client property, followed by a space and the color text. With no label,
    * the name starts with a space.
    */
   public void setSelectedColor(Color selectedColor) {
      pickerManager.setSelectedColor(selectedColor);
      Object o = (JLabel)getClientProperty("labeledBy");
      String labelString = o != null && o instanceof JLabel ? ((JLabel)o).getText() : "";
      getAccessibleContext().setAccessibleName(labelString + " " + DefaultColorPicker.createAccessibleText(selectedColor));
   }

   protected void doPreShowProcessing() {
      // Runs before each popup show, so both pickers reload their colors first.
      pickerManager.refresh();
   }

   protected DefaultColorPicker getDefaultColorPicker() {
      return pickerManager.getDefaultColorPicker();
   }

   protected CustomColorPicker getCustomColorPicker() {
      return pickerManager.getCustomColorPicker();
   }

   /**
    * After this call pickerManager is null, so the combo must not be shown, painted or queried for
    * its color again.
    */
   public void dispose() {
      if (changeListener != null) {
         pickerManager.removeChangeListener(changeListener);
      }
      pickerManager.dispose();
      pickerManager = null;
      traversalPolicy = null;
      colorDlgButtonText = null;
   }

   /**
    * Gives a fixed cycle for Tab while the popup is open: default picker, then custom picker, then
    * dialog button, then back to the default picker; Shift+Tab runs the cycle backwards. The
    * focusCycleRoot argument is ignored.
    */
   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
   class MyFocusTraversalPolicy extends FocusTraversalPolicy {
      public Component getComponentAfter(Container focusCycleRoot, Component aComponent) {
         if (aComponent == getDefaultColorPicker()) {
            return getCustomColorPicker();
         }
         else if (aComponent == getCustomColorPicker()) {
            return colorDlgButton;
         }
         else if (aComponent == colorDlgButton) {
            return getDefaultColorPicker();
         }
            // When focus is outside the three controls, the default picker is told it lost focus,
            // and forward movement goes to the custom picker.
            getDefaultColorPicker().focusLostInit();
            return getCustomColorPicker();
      }

      public Component getComponentBefore(Container focusCycleRoot, Component aComponent) {
         if (aComponent == getDefaultColorPicker()) {
            return colorDlgButton;
         }
         else if (aComponent == colorDlgButton) {
            return getCustomColorPicker();
         }
         else if (aComponent == getCustomColorPicker()) {
            return getDefaultColorPicker();
         }
            // Same fallback in reverse: the default picker is told it lost focus, and backward
            // movement goes to the dialog button.
            getDefaultColorPicker().focusLostInit();
            return colorDlgButton;
      }

      public Component getFirstComponent(Container focusCycleRoot) {
         return getDefaultColorPicker();
      }

      public Component getLastComponent(Container focusCycleRoot) {
         return colorDlgButton;
      }

      public Component getDefaultComponent(Container focusCycleRoot) {
         return getDefaultColorPicker();
      }

      public Component getInitialComponent(Window window) {
         return getDefaultColorPicker();
      }
   }
}
