/*
 * Builds a small popup menu of four items (cut, copy, paste, delete), each with translated text,
 * an icon, an accelerator and a mnemonic, added in that order. It attaches no listeners and sets
 * no enabled state itself. The owning component wires each item through the add...ActionListener
 * methods and switches items on or off through the set...Enabled methods.
 */
package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;

/**
 * A small, separate popup menu providing cut, copy, paste and delete actions
 * for the substitution suffix table's context-sensitive menu. Callers attach
 * their own listeners and control which items are enabled.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class SubstitutionSuffixPopupMenu extends JPopupMenu {

  private JMenuItem copy;
  /**
   * Cut is created here and the other three in the constructor, so all four exist before any
   * public method can run.
   */
  private JMenuItem cut = new JMenuItem();
  private JMenuItem delete;
  private JMenuItem paste;

  /**
   * Constructor
   */
  public SubstitutionSuffixPopupMenu() {
    copy = new JMenuItem();
    paste = new JMenuItem();
    delete = new JMenuItem();

    cut.setText(Translator.translate("cut"));
    copy.setText(Translator.translate("copy"));
    paste.setText(Translator.translate("paste"));
    delete.setText(Translator.translate("delete"));

    // A modifier of 2 is the Ctrl mask, so this is Ctrl+X; delete below passes 0, so it binds the
    // bare Delete key.
    cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 2));
    cut.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/cut.gif")));
    cut.setMnemonic('T');
    add(cut);

    copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 2));
    copy.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/copy.gif")));
    // setMnemonic(char) maps a lowercase letter to its uppercase key, so 'y' works the same as
    // 'Y'.
    copy.setMnemonic('y');
    add(copy);

    paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, 2));
    paste.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/paste.gif")));
    paste.setMnemonic('P');
    add(paste);

    delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    delete.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/delete.gif")));
    delete.setMnemonic('D');
    add(delete);
  }

  /**
   * Each call adds another listener, and earlier ones stay, so registering twice fires twice.
   */
  public void addCutItemActionListener(ActionListener actionListener) {
    cut.addActionListener(actionListener);
  }

  public void addCopyItemActionListener(ActionListener actionListener) {
    copy.addActionListener(actionListener);
  }
  
  public void addPasteItemActionListener(ActionListener actionListener) {
    paste.addActionListener(actionListener);
  }
  
  public void addDeleteItemActionListener(ActionListener actionListener) {
    delete.addActionListener(actionListener);
  }

  /**
   * This affects only the cut item; the other three items keep their current state.
   */
  public void setCutEnabled(boolean choice) {
    cut.setEnabled(choice);
  }
  
  public void setCopyEnabled(boolean choice) {
    copy.setEnabled(choice);
  }
  
  public void setDeleteEnabled(boolean choice) {
    delete.setEnabled(choice);
  }
  
  public void setPasteEnabled(boolean choice) {
    paste.setEnabled(choice);
  }

}
