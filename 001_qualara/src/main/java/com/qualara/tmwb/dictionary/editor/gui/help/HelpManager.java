package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class HelpManager {
  // Data members
  protected Cursor fWhatsThisCursor;
  /** This holds a list of components whose cursor has been modified,
      usually temporary - hash where key is component and value is Cursor */
  protected Hashtable fModifiedComponents;

  /** This is used for mouse events when help is on and available */
  protected MyMouseEventListener fMouseListener;

  /** Listens for the help and focus key shortcuts. */
  protected MyKeyEventListener fKeyListener;

  /** This flag is for user notification of settings */
  protected boolean fActivateOutput;

  /** This flag is for user notification of settings */
  protected boolean fShowConsole;

  /** Support for feature to activate WhatsThis per application, not permanently */
  protected boolean fWhatsThisEnabled;

  //constructor
  public HelpManager() {
    // Create Cursor for WhatsThis-help
    fWhatsThisCursor =
        Toolkit.getDefaultToolkit().createCustomCursor(
            TheIcons.getWhatsThisIcon(),
            new Point(0, 0),
            "What's This");

    // Maps each component to the cursor it had before the WhatsThis cursor was applied, so the
    // cursor can be restored later.
    fModifiedComponents = new Hashtable();
    fActivateOutput = false;
    fShowConsole = false;
    // WhatsThis starts out allowed; enableWhatsThis(false) makes activateWhatsThis do nothing.
    fWhatsThisEnabled = true;
  }

  // Methods

  public void enableWhatsThis(boolean enableWhatsThis) {
    fWhatsThisEnabled = enableWhatsThis;
  }

  /**
   * Returns whether the WhatsThis mouse listener is currently installed.
   */
  public boolean isWhatsThisActive() {
    // The mouse listener exists only between activateWhatsThis and deactivateWhatsThis, so its
    // presence is the active state.
    return fMouseListener != null;
  }

  // Private methods
  private static void doSysOut(String logDiag) {
  }

  /**
   * This method installs the mouse listener for the WhatsThis help.
   * A mouse press on a component then shows the help registered for it.
   */
  protected void activateMouseListener() {
    // Calling this again without deactivating first replaces the field, and the earlier listener
    // stays registered with the Toolkit.
    fMouseListener = new MyMouseEventListener();
    Toolkit.getDefaultToolkit().addAWTEventListener(
        fMouseListener,
        AWTEvent.MOUSE_EVENT_MASK | AWTEvent.MOUSE_MOTION_EVENT_MASK);
  }

  /**
   * This method waits on mouse events while WhatsThis is active.
   * If the single component has no help text available, we
   * look at the parent components for a valid help text.
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  final class MyMouseEventListener implements AWTEventListener {

    public MyMouseEventListener() {
    }

    /**
     * WhatsThis is deactivated on mouse release, so that a click onto
     * buttons or other widgets such as lists and trees still reaches them.
     *
     */
    @Override
    public void eventDispatched(AWTEvent event) {
      // The cast holds because the listener is only registered for mouse and mouse-motion events.
      Component component =
          ((MouseEvent) event).getComponent();
      //deactivate on mouseReleased because only then the ActionEvent of the button is being
      //generated.
      if (event.getID() == MouseEvent.MOUSE_RELEASED) {
        // Deactivation runs before the active check, so a release always falls into the else
        // branch below. That branch consumes the release so the clicked widget does not act on it.
        deactivateWhatsThis();
      }
      if (isWhatsThisActive() && ((component != null))) {
        if ((event.getID() == MouseEvent.MOUSE_RELEASED)
            || (event.getID() == MouseEvent.MOUSE_CLICKED)) {
          ((MouseEvent) event).consume();
        }
        // The help shown comes from the pressed component or its nearest registered ancestor.
        // HelpUtils.getHelpString maps that id before it is opened.
        if (event.getID() == MouseEvent.MOUSE_PRESSED) {
          ((MouseEvent) event).consume();
          // show help
          if (component != null) {

            String helpID = getHelpIdForComponent(component);
            helpID = com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils.getHelpString(helpID);
            activateHelp(new HelpInfo(helpID));

          } else {
            Toolkit.getDefaultToolkit().beep();
          }

          doSysOut("Component = " + component + "Cursor = " + component.getCursor());

        } else {
          // Change the cursor of the component over which we are moving,
          // if we haven't yet changed its own cursor.
          setWhatsThisCursor(component);
        }
      } else {
        ((MouseEvent) event).consume();
        deactivateWhatsThis();
      }
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  final class MyFocusEventListener implements AWTEventListener {
    public MyFocusEventListener() {

    }

    @Override
    public void eventDispatched(AWTEvent event) {
      if (event.getID() == FocusEvent.FOCUS_GAINED) {
        Component lastComp = (Component) ((FocusEvent) event).getComponent();
      }
    }
  }

  /**
   * Handles the help keys and the shortcuts that move the focus
   * between the parts of the main text mining panel.
   *
   */
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
  final class MyKeyEventListener implements AWTEventListener {
    private MainTextMiningPanel mainTextMiningPanel;

    public MyKeyEventListener(MainTextMiningPanel mainTextMiningPanel) {
      this.mainTextMiningPanel = mainTextMiningPanel;
    }

    @Override
    public void eventDispatched(AWTEvent event) {
      if (event.getID() == KeyEvent.KEY_PRESSED) {
        int iKeyCode = ((KeyEvent) event).getKeyCode();
        boolean bShiftPressed =
            ((KeyEvent) event).isShiftDown();
        boolean bCtrlPressed =
            ((KeyEvent) event).isControlDown();
        boolean bF1Pressed =
            ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F1;
        boolean bD =
            ((KeyEvent) event).getKeyCode() == KeyEvent.VK_D;
        boolean bE =
            ((KeyEvent) event).getKeyCode() == KeyEvent.VK_E;
        boolean bI =
            ((KeyEvent) event).getKeyCode() == KeyEvent.VK_R;
        Component lastComp = (Component) event.getSource();
        // --------------------------------
        // change the tabs for synonyms and suffixes
        if (bCtrlPressed && ((KeyEvent) event).getKeyCode() == 50) {
          mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(1);
          mainTextMiningPanel.getSuffixTable().setSelection();
          ((KeyEvent) event).consume();

        } else if (bCtrlPressed && ((KeyEvent) event).getKeyCode() == 49) {
          mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(0);
          ((KeyEvent) event).consume();

        }
        // SHIFT F1
        else if ((fMouseListener == null) && (bF1Pressed) && (bShiftPressed)) {
          Component component =
              ((KeyEvent) event).getComponent();
          activateWhatsThis(component);
        }
        // F1
        else if (iKeyCode == KeyEvent.VK_F1) {
          Window window = null;
          HelpInfoProvider helpProvider = null;

          Component component =
              ((KeyEvent) event).getComponent();
          // The focused component is asked first, then its top-level window. The point is null
          // because key-triggered help has no cursor position.
          if (component instanceof HelpInfoProvider)
            helpProvider = (HelpInfoProvider) component;
          else {
            // Well, maybe it's a topLevel window, let's try that one
            window = SwingUtilities.windowForComponent(component);
            if (window != null && window instanceof HelpInfoProvider)
              helpProvider = (HelpInfoProvider) window;
          }
          if (helpProvider != null) {
            String helpID = helpProvider.getHelpInfo(null);
            // The event is consumed only when a help id exists, so F1 is left unhandled when no
            // topic is found.
            if (helpID != null) {
              ((KeyEvent) event).consume();
              activateHelp(new HelpInfo(helpID));
            }
          } else if (window != null && window.toString().startsWith("com.qualara.rosetta.ui.TM4CMainFrame")) {
            // fall through to our little bit of default browsing if there's
            // no topic defined
            ((KeyEvent) event).consume();
            HelpUtils.openExternal("textmining/tmwb/tmwb-templates-intro.htm");
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_T) {
          ((KeyEvent) event).consume();
          // Each Ctrl shortcut consumes the key even when the target is hidden; focus moves only
          // if the target is showing.
          if (mainTextMiningPanel.getMenuToolBar().isShowing()) {
            mainTextMiningPanel.getMenuToolBar().requestFocus();
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_F5) {
          ((KeyEvent) event).consume();
          if (mainTextMiningPanel.getDictTree().isShowing()) {
            mainTextMiningPanel.getDictTree().requestFocus();
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_F6) {
          ((KeyEvent) event).consume();
          if (mainTextMiningPanel.getDictDetailTable().isShowing()) {
            mainTextMiningPanel.getDictDetailTable().requestFocus();
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_F7) {
          ((KeyEvent) event).consume();
          if (mainTextMiningPanel.getPatternTable().isShowing()) {
            mainTextMiningPanel.getPatternTable().requestFocus();
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_F8) {
          ((KeyEvent) event).consume();
          if (mainTextMiningPanel.getSubstitutionTable().isShowing()) {
            mainTextMiningPanel.getSubstitutionTable().requestFocus();
          } else if (mainTextMiningPanel.getSuffixTable().isShowing()) {
            mainTextMiningPanel.getSuffixTable().requestFocus();
          }

        } else if (bCtrlPressed && iKeyCode == KeyEvent.VK_F9) {
          ((KeyEvent) event).consume();
          if (mainTextMiningPanel.getExcludeTable().isShowing()) {
            mainTextMiningPanel.getExcludeTable().requestFocus();
          }
        }

        // diagnostic events
        if ((fMouseListener == null) && (bShiftPressed) && (bCtrlPressed)) {
          boolean bF2Pressed =
              ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F2;
          boolean bF3Pressed =
              ((KeyEvent) event).getKeyCode() == KeyEvent.VK_F3;
          if (bF2Pressed) {
            fActivateOutput = !fActivateOutput;
          } else if (bF3Pressed) {
            Component cp = ((KeyEvent) event).getComponent();
          }
        }
      }
    }
  }

  private void removeMouseListener() {
    // The field is cleared in every case, so isWhatsThisActive() returns false afterwards.
    if (fMouseListener != null)
      Toolkit.getDefaultToolkit().removeAWTEventListener(
          fMouseListener);
    fMouseListener = null;
  }

  public void removeKeyListener() {
    if (fKeyListener != null)
      Toolkit.getDefaultToolkit().removeAWTEventListener(
          fKeyListener);
    fKeyListener = null;
  }

  /**
   * A second call without removeKeyListener leaves the earlier listener registered, and every key
   * is then handled twice.
   */
  public void addKeyListener(MainTextMiningPanel mainTextMiningPanel) {
    fKeyListener = new MyKeyEventListener(mainTextMiningPanel);
    Toolkit.getDefaultToolkit().addAWTEventListener(fKeyListener, AWTEvent.KEY_EVENT_MASK);
  }

  protected void setWhatsThisCursor(Component component) {
    if (component != null) {
      // The cursor is compared by reference, so a component already showing the WhatsThis cursor
      // is not recorded again.
      if (component.getCursor() != fWhatsThisCursor) {
        addToModifiedHash(component, component.getCursor());
        component.setCursor(fWhatsThisCursor != null ? fWhatsThisCursor : Cursor
            .getPredefinedCursor(Cursor.DEFAULT_CURSOR));
      }
    }
  }

  /**
   * Used to added any component whose cursor has been modified to the hash table
   * along with the previous cursor setting whenever a temporary
   * modification to a cursor is made
   */
  protected void addToModifiedHash(Component component, Cursor oldCursor) {
    // The map is recreated here because resetCursors leaves it null.
    fModifiedComponents =
        fModifiedComponents == null ? new Hashtable() : fModifiedComponents;
    // Only the first cursor seen for a component is kept, so the restore always goes back to the
    // cursor it had before WhatsThis.
    if ((!fModifiedComponents.containsKey(component))
        && (oldCursor != fWhatsThisCursor)) {
      fModifiedComponents.put(component, oldCursor);
    }
  }

  /**
   * Used to reset cursors for components which have been modified
   * whenever a temporary modification to a cursor setting was made
   */
  protected void resetCursors() {
    if (fModifiedComponents != null) {
      Enumeration keys = fModifiedComponents.keys();
      Component component = null;
      Cursor cursor = null;
      while (keys != null && keys.hasMoreElements()) {
        component = (Component) keys.nextElement();
        cursor = component != null ? (Cursor) fModifiedComponents.get(component) : null;
        if (component != null && cursor != null) {
          component.setCursor(cursor);
        }
      }
      // The map is dropped after restoring, so each activation cycle starts with an empty map.
      fModifiedComponents = null;
    }
  }

  /**
   * This method removes the WhatsThis mouse listener and restores
   * the cursors that were modified.
   *
   */
  public void deactivateWhatsThis() {
    // The listener is removed before the cursors are restored, so no motion event can set the
    // WhatsThis cursor again afterwards.
    removeMouseListener();
    resetCursors();
  }

  /**
   * This method activates the WhatsThis help on a given component.
   * 1. It activates the mouse listener so that a mouse press shows the WhatsThis help.
   * 2. Sets the cursor to the WhatsThisCursor in the given component.
   * @param component Component on which the cursor should be set to the WhatsThisCursor.
   */
  public void activateWhatsThis(Component component) {
    if (fWhatsThisEnabled) {
      // activate the mouse listener for the WhatsThis help
      activateMouseListener();

      // set the WhatsThisCursor so the user sees that WhatsThis is active.
      setWhatsThisCursor(component);
    }
  }

  /**
   * Walks up the parent chain and uses the first registered match. It returns null if nothing
   * matches, and throws NullPointerException if registerHelpComponent was never called.
   */
  private String getHelpIdForComponent(Component component) {
    while (component != null) {
      for (int i = 0; i < helpComponentList.length; i++) {
        if (component.equals(helpComponentList[i]))
          return helpComponentID[i];
      }
      component = component.getParent();
    }
    return null;
  }

  // Private data members
  private String[] helpComponentID;
  private Component[] helpComponentList;

  /**
   * The two arrays are used in parallel, and index i of each must describe the same component. The
   * arrays are stored as given, not copied.
   */
  public void registerHelpComponent(Component[] component, String[] componentID) {
    helpComponentList = component;
    helpComponentID = componentID;
  }

  /**
   * Shows the help page of the given help info in the desktop's browser. A path that is not a URL
   * names a page on the class path; help that is not found, or a desktop without a browser, is
   * only logged.
   */
  public static void activateHelp(HelpInfo info) {
    URL url = info.getURL();
    if (url == null && info.getURLPath() != null) {
      url = HelpManager.class.getResource(info.getURLPath());
    }
    try {
      if (url != null && Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
        Desktop.getDesktop().browse(url.toURI());
      } else {
        LogManager.getLogger(HelpManager.class.getName()).info("Help not available: " + info.getURLPath());
      }
    } catch (Exception e) {
      LogManager.getLogger(HelpManager.class.getName()).debug("", e);
    }
  }

}
