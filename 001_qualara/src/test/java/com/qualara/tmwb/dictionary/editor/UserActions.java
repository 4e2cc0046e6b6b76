package com.qualara.tmwb.dictionary.editor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * What a person does in the started editor: choose a menu item, press a button, wait for the dialog it opens.
 */
public final class UserActions {

	private UserActions() {
	}

	/** The menu item reached through the menu texts of path, as the menu bar shows them. */
	public static JMenuItem menuItem(JFrame frame, String... path) {
		// The walk starts at the bar, and each text goes one level down. A menu matches by its
		// text because JMenu is a JMenuItem.
		MenuElement at = frame.getJMenuBar();
		for (String text : path) {
			at = child(at, text);
			if (at == null) {
				throw new AssertionError("no menu item " + text);
			}
		}
		// With an empty path the bar itself is left, and this cast fails with ClassCastException.
		return (JMenuItem) at;
	}

	/** The menu item of this text in any menu or submenu of the bar (the host's frame adds its own menus). */
	public static JMenuItem menuItem(JMenuBar bar, String text) {
		for (int i = 0; i < bar.getMenuCount(); i++) {
			JMenuItem item = menuItem(bar.getMenu(i), text);
			if (item != null) {
				return item;
			}
		}
		throw new AssertionError("no menu item " + text);
	}

	/**
	 * Depth first, in component order, and the first match wins. A submenu's title is never
	 * matched here, only the plain items inside it.
	 */
	private static JMenuItem menuItem(JMenu menu, String text) {
		for (Component c : menu.getMenuComponents()) {
			if (c instanceof JMenu) {
				JMenuItem item = menuItem((JMenu) c, text);
				if (item != null) {
					return item;
				}
			} else if (c instanceof JMenuItem && text.equals(((JMenuItem) c).getText())) {
				return (JMenuItem) c;
			}
		}
		return null;
	}

	private static MenuElement child(MenuElement parent, String text) {
		for (MenuElement e : parent.getSubElements()) {
			if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
				return e;
			}
			// A menu's popup is no JMenuItem and has no text, so the search passes through it to
			// reach the menu's items.
			if (!(e instanceof JMenuItem)) {
				MenuElement found = child(e, text);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** Presses the button later on the event thread, as a click does (it may open a modal dialog). */
	public static void press(AbstractButton button) {
		// invokeLater keeps the caller free. A doClick that opens a modal dialog blocks until the
		// dialog closes.
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The button with this text, or with this tool tip, under root. */
	public static AbstractButton button(Container root, String text) {
		// Depth first. Returns null when nothing matches, whereas menuItem throws.
		for (Component c : root.getComponents()) {
			if (c instanceof AbstractButton && (text.equals(((AbstractButton) c).getText())
					|| text.equals(((AbstractButton) c).getToolTipText()))) {
				return (AbstractButton) c;
			}
			if (c instanceof Container) {
				AbstractButton b = button((Container) c, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}

	/** Waits for a showing dialog of the given type (a message box is a JDialog holding a JOptionPane). */
	public static <T extends Window> T dialog(Class<T> type) throws Exception {
		// 150 tries 100 ms apart, about 15 s. For exactly JDialog, only a dialog holding a
		// JOptionPane counts, so other dialogs are passed over.
		for (int i = 0; i < 150; i++) {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing()
						&& (type != JDialog.class || EditorFixture.find(w, JOptionPane.class) != null)) {
					return type.cast(w);
				}
			}
			Thread.sleep(100);
		}
		// On timeout, the message lists the windows that do show, with any pane message, to tell
		// what opened instead.
		StringBuilder showing = new StringBuilder();
		for (Window w : Window.getWindows()) {
			if (w.isShowing()) {
				JOptionPane pane = EditorFixture.find(w, JOptionPane.class);
				showing.append(" [").append(w.getClass().getSimpleName()).append(pane == null ? "" : ": " + pane.getMessage()).append(']');
			}
		}
		throw new AssertionError("no " + type.getSimpleName() + " shows; showing:" + showing);
	}

	/** The message box that shows now: its message text. */
	public static String message() throws Exception {
		JDialog box = dialog(JDialog.class);
		return String.valueOf(EditorFixture.find(box, JOptionPane.class).getMessage());
	}

	/**
	 * Answers the message box that shows now with the button of this text. The box resets its pane's value when its
	 * componentShown event runs, which it posts as it shows; should that come after the answer closed the box, the
	 * answer is set again, or the question would give CLOSED_OPTION.
	 */
	public static void answer(String text) throws Exception {
		JDialog box = dialog(JDialog.class);
		JOptionPane pane = EditorFixture.find(box, JOptionPane.class);
		// The listener is added on the event thread and before the press, so it is in place when
		// the click runs.
		onEdt(() -> {
			pane.addPropertyChangeListener(JOptionPane.VALUE_PROPERTY, e -> {
				// The reset is told apart from other changes by three things: the new value is
				// UNINITIALIZED_VALUE, the old value was a real answer, and the box has already
				// closed.
				if (e.getNewValue() == JOptionPane.UNINITIALIZED_VALUE && e.getOldValue() != null && !box.isVisible()) {
					pane.setValue(e.getOldValue());
				}
			});
			return null;
		});
		press(button(box, text));
		// Waits up to 5 s for the box to close; if it still shows, nothing fails here.
		for (int i = 0; i < 50 && box.isShowing(); i++) {
			Thread.sleep(100);
		}
	}

	/** Runs on the event thread and waits for the result. */
	public static <T> T onEdt(Callable<T> call) throws Exception {
		// The callable's own exception is rethrown, not a wrapper. Like any invokeAndWait, this
		// must not be called on the event thread.
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> failure = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(call.call());
			} catch (Exception e) {
				failure.set(e);
			}
		});
		if (failure.get() != null) {
			throw failure.get();
		}
		return result.get();
	}

	/** Waits until the window has closed. */
	public static void closed(Window w) throws Exception {
		// Up to 150 checks 100 ms apart, about 15 s.
		for (int i = 0; i < 150 && w.isShowing(); i++) {
			Thread.sleep(100);
		}
		if (w.isShowing()) {
			throw new AssertionError(w.getClass().getSimpleName() + " still shows");
		}
	}
}
