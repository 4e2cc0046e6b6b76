package com.qualara.tmwb.dictionary.editor.util.ui.colorpicker;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.ArrowIcon;
import com.qualara.tmwb.dictionary.editor.util.ui.DrawUtilities;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.accessibility.AccessibleRole;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.plaf.basic.BasicButtonUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

/**
 * An abstract base class that is a button control that displays a drop-down list of pickers.  One does not need to select
 * from the drop-down list rather the currently selected color is displayed as the button's text.
 */

public abstract class AbstractIconPickerCombo extends JButton {
   /**
    * A constant for describing the default icon picker
    */
   public static final int DEFAULT_COLOR_PICKER = 0;
   /**
    * A constant for describing a custom icon picker
    */
   public static final int CUSTOM_COLOR_PICKER = 1;
   /**
    * A constant for describing the button control displaying to launch the icon picker dialog
    */
   public static final int LAUNCH_COLOR_DLG_BUTTON = 2;
   /**
    * Set the number of padding pixes to the left and right sides of each arrow button.
    */
   static final int ARROW_PADDING = 10;

   /**
    * This UI delegate is installed by init() through setUI.
    */
   protected final PickerButtonUI pickerButtonUI = new PickerButtonUI();
   protected final MyPopupMenu popupMenu = new MyPopupMenu();

   /**
    * The listener is only registered with the toolkit while the popup is visible; see
    * MyPopupMenu.setVisible.
    */
   protected MyKeyEventListener fKeyEventListener = new MyKeyEventListener();

   /**
    * Initalize everything in the control.  This abstract class has delegate method for each control that needs to be
    * created.
    */
   protected void init() {
      // This is set before the controls are added, so assistive technology reports the button as a
      // combo box.
      this.accessibleContext = new MyAccessibleContext();

      // The popup must be filled before any listener can call showPopup.
      addControlsToPopupMenu();
      initAllListeners();

      setOpaque(true);
      setUI(pickerButtonUI);
      setBorder(BorderFactory.createEtchedBorder());
      // Subclasses may set the preferred size again after calling this.
      setPreferredSize(new Dimension(75, 25));
   }


   /**
    * Adds the controls to be used in the picker combo's popup menu.
    */
   protected abstract void addControlsToPopupMenu();

   /**
    * Gets the focus traversal policy to be used for the picker combo.
    * @return   The focus traversal policy to be used.
    */
   protected abstract FocusTraversalPolicy getComboTraversalPolicy();

   /**
    * Gets the icon that is drawn in the picker to reflect on the currently selected item.
    * @param width  An autosized width based on the available space where it will be painted.
    * @param height An autosized height based on the available space where it will be painted.
    * @return       The currently selected icon from the picker.
    */
   protected abstract Icon getSelectionIcon(double width, double height);

   /**
    * Provides the necessary code to perform before the combo's popup menu shows.  This is necessary to update the
    * colors placed in the control from when the last popup was shown.
    */
   protected void doPreShowProcessing() {

   }

   /**
    * Gets the default control to be focused when the popup menu is shown.
    * @return The control created to receive the initial focus.
    */
   protected Component getDefaultControl() {
      // Passing null as the focus cycle root is fine only for policies that ignore that argument,
      // as MyFocusTraversalPolicy does.
      return getComboTraversalPolicy().getFirstComponent(null);
   }

   /**
    * Initializes all of the listeners needed to handle user actions in the combo.
    */
   protected void initAllListeners() {
       this.addActionListener(new ActionListener() {
         public void actionPerformed(ActionEvent e) {
          showPopup();
         }
    });
   }

   protected void processKeyEvent(KeyEvent event) {
      // 401 is KeyEvent.KEY_PRESSED; 40, 32 and 27 are VK_DOWN, VK_SPACE and VK_ESCAPE.
      if (event.getID() == 401) {
         // down arrow or space opens the popup, escape closes it
         if (event.getKeyCode() == 40 || event.getKeyCode() == 32) {
            showPopup();
         }
         else if (event.getKeyCode() == 27) {
            hidePopup();
         }
      }
   }

   /**
    * Does the necessary work to hide the combo's popup window.
    */
   protected void hidePopup() {
      if (popupMenu != null) {
         popupMenu.setVisible(false);
      }
   }

   /**
    * Does the necesary work to show the combo's popup window.
    */
   protected void showPopup() {
      if (popupMenu != null) {
         // When the popup is already showing, the call does nothing, so repeated key presses
         // neither refresh nor move it.
         if (!popupMenu.isVisible()) {
                //let the derivative do the processing
                doPreShowProcessing();

            // The popup opens directly below the button, aligned with its left edge.
            popupMenu.show(this, 0, getHeight());
         }
      }
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

   /**
    * A UI delegate for the combo.
    */
   class PickerButtonUI extends BasicButtonUI {

      /**
       * Paints the picker button with just the currently selected item.  This will display the arrow button to the right
       * along with no borders or other displayed items.
       */
      public void paint(Graphics g, JComponent c) {

         Rectangle rect = c.getBounds();
         AbstractIconPickerCombo mainButton = (AbstractIconPickerCombo) c;
         // A pressed button is painted with a darker background to give visual feedback.
         Color bgColor = mainButton.getModel().isPressed() ? mainButton.getBackground().darker() : mainButton.
                 getBackground();
         DrawUtilities.fillRect(g, bgColor, rect);

         // figure out the best size for the down arrow
         int arrowHeight = (int) (c.getHeight() * .25);
         // The arrow sits 5 pixels in from the right edge; at width 75 and arrow height 6 it
         // starts at x = 64.
         int arrowStart = (int) rect.getWidth() - arrowHeight - 5;
         int arrowWidth = arrowHeight + ARROW_PADDING;
         Color arrowColor = UIManager.getColor(mainButton.isEnabled() ? "Label.foreground"
                 : "Label.disabledForeground");
         // The color is changed when it matches the background, so the arrow stays visible.
         arrowColor = DrawUtilities.convertIfColorEqualsBackground(bgColor, arrowColor);
         ArrowIcon.drawDownArrow(arrowHeight, bgColor, arrowColor, arrowColor, g, arrowStart,
                                 (c.getHeight() - arrowHeight) / 2);
         // The swatch is given the width to the left of the arrow area; at 75 by 25 that is 75 -
         // 16 - 1 = 58 by 23.
         Icon icon = mainButton.getSelectionIcon(rect.getWidth() - arrowWidth - 1, rect.getHeight() - 2);
         // A disabled combo shows only the arrow and no selection swatch.
         if (icon != null && mainButton.isEnabled()) {
            Graphics g2 = g.create(0, 0, (int) rect.getWidth() - arrowWidth, rect.height);
            try {
               // The clip bounds from g2 give the area left of the arrow, and both the icon and
               // the focus rectangle are drawn on g using those bounds.
               rect = g2.getClipBounds();
               icon.paintIcon(c, g, rect.x, rect.y);
               paintFocus(g, c);
            }
            finally {
               g2.dispose();
            }
         }
      }

      /**
       * Paints only the focus painting aspect of the combo control.
       * @param g  The graphics object to paint with.
       * @param c  The control to paint the focus onto.
       */
      public void paintFocus(Graphics g, JComponent c) {
         if (c.hasFocus()) {
            Color focusColor = UIManager.getColor("Button.focus");
            g.setColor(focusColor);
            Rectangle focusRect = g.getClipBounds();
            // Shrinking by 3 on each side keeps the dashed focus rectangle inside the etched
            // border.
            focusRect.grow(-3, -3);
            BasicGraphicsUtils.drawDashedRect(g, focusRect.x, focusRect.y, focusRect.width, focusRect.height);
         }
      }
   }

   @Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

   /**
    * The accessible context to provide access to assistive technologies.  Primarily this would involve any screen reader
    * type of interface.
    */
   class MyAccessibleContext extends AccessibleJComponent {

      /**
       * Creates an empty accessible context that will provide the necessary accessible description data to screen
       * readers and the like.
       */
      MyAccessibleContext() {
         super();
      }
      /**
       * Gets the accessible role for such an object.
       */
      public AccessibleRole getAccessibleRole() {
         return AccessibleRole.COMBO_BOX;
      }
   }

/**
 * Adds a listener that listens for a Tab key to allow a manual tab key forward and
 * backward for the popup list in the frame.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

class MyKeyEventListener implements AWTEventListener {
  public MyKeyEventListener() {}
  public void eventDispatched(AWTEvent evt) {
    // see what key is being pressed , tab or shift tab
    if (evt.getID() == KeyEvent.KEY_PRESSED) {
      // While the popup is open this listener sees key events from the whole application, so the
      // tab order comes from the combo's own policy and not the window's.
      FocusTraversalPolicy ftp = getComboTraversalPolicy();
      if (((KeyEvent)evt).getKeyCode() == KeyEvent.VK_TAB) {
        Component currComponent = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        // are we trying to go back?
        if (((KeyEvent)evt).isShiftDown())
        {
          // get the component that should be the previous component and request focus
          Component previousComp = ftp.getComponentBefore(null, currComponent);
          if (previousComp != null)
            previousComp.requestFocus();
        }
        else
        {
          // get the component that should be next and request focus
          Component nextComp = ftp.getComponentAfter(null, currComponent);
          if (nextComp != null)
            nextComp.requestFocusInWindow();
        }
        ((KeyEvent)evt).consume();
      }
    }
  }
}

/**
 * The popup menu for the combo window.  While it is shown, tab keys are handled by the key event listener.
 */

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")

class MyPopupMenu extends JPopupMenu {
   /**
    * Updates the displayed popup menu.
    * @param show  The visibility state of the popup menu.
    */
   public void setVisible(boolean show) {
      // Showing the popup first lets the tab listener and repaint below act on a popup that is
      // already visible.
      super.setVisible(show);
      if (show) {
         // listen for tab keys while the popup is open
         Toolkit.getDefaultToolkit().addAWTEventListener(fKeyEventListener, AWTEvent.KEY_EVENT_MASK);
         repaint();
      }
      else {
            repaint();
         if (getInvoker() != null) {
            // Focus goes back to the combo button when the popup closes.
            getInvoker().requestFocus();
         }
            Toolkit.getDefaultToolkit().removeAWTEventListener(fKeyEventListener);
      }

   }
}
}
