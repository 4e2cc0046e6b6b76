package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.InflectionActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.MatchActionListener;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.URL;
import java.util.List;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;

/**
 * Implements the pop up menu for a JTableBean
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
public class JTableBeanPopupMenu extends JPopupMenu {

  /**
   * Exclusion is a fixed action, so this item is built once and never rebuilt, unlike the synonym
   * and type submenus.
   */
  private JMenuItem addToExclude = new JMenuItem();

  /**
   * Replaced by a new JMenu in addToSynonym(), so this initial instance is never shown.
   */
  private JMenu addToSynonym = new JMenu();
  
  private JMenuItem copy = new JMenuItem();
  private JMenuItem cut = new JMenuItem();
  private JMenuItem delete = new JMenuItem();
  private JMenuItem forceTerm = new JMenuItem();
  
  private JMenu changeMatch = new JMenu();
  private JMenu changeInflect = new JMenu();
  private JMenu changeType = new JMenu();

  private JMenuItem newTerms = new JMenuItem();
  private JMenuItem paste = new JMenuItem();

  private JMenuItem typeProperties = new JMenuItem();

  /**
   * Stays null when images/blank.gif cannot be found; items given this icon then show no icon.
   */
  private ImageIcon blank;

  private MainTextMiningPanel mainTextMiningPanel;
  private JTableBean termTable;
  
  /**
   * Constructor
   * 
   * @param mainTextMiningPanel
   *            Reference to the MainTextMiningPanel this popup belongs to.
   * @param termTable
   *            Reference to the JTableBean this popup belongs to.
   */
  public JTableBeanPopupMenu(MainTextMiningPanel mainTextMiningPanel, JTableBean termTable) {
    super();

    this.mainTextMiningPanel = mainTextMiningPanel;
    this.termTable = termTable;

    // Needs both fields set first, because the listeners and language checks in initComponents
    // read them.
    initComponents();
  }

  // Layout and populate the popup menu
  private void initComponents() {
    URL iconURL = TheIcons.getResource("images/blank.gif");
    if (iconURL != null) {
      blank = new ImageIcon(iconURL);
    }
    else {
      blank = null;
    }

    // A modifier of 2 is the Ctrl mask, so the shortcut here is Ctrl+R; the same value is used for
    // cut, copy and paste below.
    newTerms.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 2));
    newTerms.setText(Translator.translate("newTerms"));
    newTerms.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/term.gif")));
    newTerms.setMnemonic('M');
    newTerms.setIcon(blank);
    newTerms.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        // New terms are created through the dictionary tree, not through the table.
        mainTextMiningPanel.getDictTree().newTermsActionPerformed(evt);
      }
    });
    add(newTerms);
    add(new JSeparator());

    cut.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_X, 2));
    cut.setText(Translator.translate("cut"));
    cut.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/cut.gif")));
    cut.setMnemonic('X');
    cut.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.cutActionPerformed(evt);
      }
    });
    add(cut);

    copy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, 2));
    copy.setText(Translator.translate("copy"));
    copy.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/copy.gif")));
    copy.setMnemonic('Y');
    copy.addActionListener(new CopyActionListener());
    add(copy);

    paste.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_V, 2));
    paste.setText(Translator.translate("paste"));
    paste.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/paste.gif")));
    paste.setMnemonic('P');
    paste.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.pasteActionPerformed();
      }
    });
    add(paste);

    delete.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
    delete.setText(Translator.translate("delete"));
    delete.setIcon(new ImageIcon(com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons.getResource("images/delete.gif")));
    delete.setMnemonic('D');
    delete.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.deleteActionPerformed(evt);
      }
    });
    add(delete);
   
    forceTerm.setMnemonic('H');
    forceTerm.setText(Translator.translate("forceTerm"));
    forceTerm.setIcon(blank);
    forceTerm.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.forceMultipleTerms();
      }
    });
   
    // Japanese has no force term entry
    if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
    {
        add(new JSeparator());
        add(forceTerm);
    }
    
    add(new JSeparator());
    changeMatch.setText(Translator.translate("JTableBeanPopupMenu_ChangeMatch"));
    changeMatch.setMnemonic('M');
    changeMatch.setIcon(blank);
    
    // Mnemonics are assigned by the position of each match entry, so getDefaultGenericMatches()
    // must have no more entries than this array has letters.
    char code[] = {'T', 'S', 'E', 'A', 'O', 'N', 'I', 'Y', 'R', 'U'};

    // Both match arrays are read with the same index: the label comes from getDefaultMatches() and
    // the action command from getDefaultGenericMatches(), so their entries must line up.
    for(int i = 0; i < MainTextMiningPanel.getDefaultGenericMatches().length; ++i)
    {
        // The index i is the same one used for the matching mnemonic in the code array above.
        JMenuItem tempMenuItem = new JMenuItem(MainTextMiningPanel.getDefaultMatches()[i]);
        tempMenuItem.setActionCommand(MainTextMiningPanel.getDefaultGenericMatches()[i]);
        tempMenuItem.addActionListener(new MatchActionListener(mainTextMiningPanel));
        tempMenuItem.setMnemonic(code[i]);
        changeMatch.add(tempMenuItem);
    }
    // Japanese has no match or inflection changes
    if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
    {
        add(changeMatch);
      
        changeInflect.setText(Translator.translate("JTableBeanPopupMenu_ChangeInflect"));
        changeInflect.setMnemonic('I');
        changeInflect.setIcon(blank);
        // The translated label is also used as the action command, so the listener sees the text
        // for the current locale.
        JMenuItem tempMenuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Check"));
        tempMenuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Check"));
        tempMenuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
        tempMenuItem.setMnemonic('C');
        changeInflect.add(tempMenuItem);
        
        tempMenuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Uncheck"));
        tempMenuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Uncheck"));
        tempMenuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
        tempMenuItem.setMnemonic('U');
        changeInflect.add(tempMenuItem);
    
        add(changeInflect);
    }

    changeType.setText(Translator.translate("JTableBeanPopupMenu_ChangeType"));
    changeType.setMnemonic('T');
    changeType.setIcon(blank);
    // The submenu starts empty; addToType() or reCreateTypeMenu() fills it with the current types.
    add(changeType);

    add(new JSeparator());

    // Runs after the types submenu is added and before addToExclude, which fixes where the synonym
    // submenu appears in the menu.
    addToSynonym();

    // addToExclude: This is static, so no need to have a
    // separate method for initialization.
    addToExclude.setMnemonic('X');
    addToExclude.setText(Translator.translate("addToExclude"));
    addToExclude.setIcon(blank);
    addToExclude.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.addTermDataToExcludeTable();
      }
    });

    add(addToExclude);

    add(new JSeparator());

    typeProperties.setMnemonic('R');
    typeProperties.setText(Translator.translate("typeProperties"));
    typeProperties.setIcon(blank);
    typeProperties.addActionListener(new java.awt.event.ActionListener() {

      public void actionPerformed(ActionEvent evt) {
        termTable.typePropertiesActionPerformed();
      }
    });
    add(typeProperties);
  }

  /**
   * Initializes or changes the submenu listing the types.
   */
  public void addToType() {
    // Clears the old entries first, so repeated calls do not add duplicates.
    changeType.removeAll();
    createTypeSubMenu(changeType);
  }
  
  /**
   * Rebuilds the submenu listing the types from which the user can select.
   */
  public void reCreateTypeMenu() {
    changeType.removeAll();
    createTypeSubMenu(changeType);
  }

  /**
   * Handles details of creating and configuring the types submenu.
   * 
   * @param menu
   *            The submenu to be adjusted.
   */
  protected void createTypeSubMenu(JMenu menu) {
    TypeActionListener typeListener = new TypeActionListener();

    // Get the unique types
    Vector types = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);

    // With no types the submenu gets no separator and no "more" entry.
    if (!types.isEmpty()) {
      menu.addSeparator();
      addMoreMenuItems(menu, types, typeListener);
    }
  }

  /**
   * Creates the synonym submenu and adds it to this menu.
   */
  protected void addToSynonym() {

    // Assigns a new JMenu to the field each time it runs; later calls to reCreateSynonymMenu()
    // rebuild this instance.
    addToSynonym = new JMenu(Translator.translate("DataViewContext_AddToSyn"));
    addToSynonym.setMnemonic('N');
    addToSynonym.setIcon(blank);
    add(addToSynonym);

    createSynonymSubMenu(addToSynonym);
  }

  /**
   * Rebuilds the submenu listing synonyms to which the user can add
   * term[s].
   */
  public void reCreateSynonymMenu() {
    addToSynonym.removeAll();
    createSynonymSubMenu(addToSynonym);
  }

  /**
   * Handles details of creating and configuring the synonym submenu.
   * 
   * @param menu
   *            The submenu to be adjusted.
   */
  protected void createSynonymSubMenu(JMenu menu) {
    SynonymActionListener synListener = new SynonymActionListener();

    JMenuItem newSynMenuItem;
    // "New synonym" is always the first entry, even when there are no synonyms yet, so the submenu
    // is never empty.
    newSynMenuItem = new JMenuItem(Translator.translate("DataViewContext_NewSyn"));
    newSynMenuItem.addActionListener(synListener);
    newSynMenuItem.setActionCommand(Translator.translate("DataViewContext_NewSyn"));
    menu.add(newSynMenuItem);

    Vector synonyms = mainTextMiningPanel.getApi().getSynonyms();
    // The separator and the list, with its "more" entry, appear only when at least one synonym
    // exists.
    if (!synonyms.isEmpty()) {
      menu.addSeparator();
      addMoreMenuItems(menu, synonyms, synListener);
    } // end if some synonyms

  }

  /**
   * Add the "more" menu item to a menu
   * 
   * @param menu
   *            - the menu to add the "more" item to
   * @param actionListener
   *            - the ActionListener for the new "more" item
   */
  protected void addMoreMenuItem(JMenu menu, ActionListener actionListener) {
    menu.addSeparator();
    JMenuItem menuItem = new JMenuItem(Translator.translate("DataViewContext_More"));
    menuItem.addActionListener(actionListener);
    // The listener recognises this item by its translated text, so an entry with the same text
    // would be treated as "more".
    menuItem.setActionCommand(Translator.translate("DataViewContext_More"));
    menu.add(menuItem);

  }

  /**
   * Add the items provided to the menu provided, at most the first 21, followed
   * by a "more" selection to open the "MoreDlg".
   * 
   * @param menu
   *            - the menu to add items to
   * @param items
   *            - the items to add to the menu
   * @param actionListener
   *            - the ActionListener for the menu items
   */
  protected void addMoreMenuItems(JMenu menu, java.util.List items, ActionListener actionListener) {
    int nItems = items.size();

    // Limit how many of these we put in the menu
    if (nItems > 20) {
      // The menu shows at most 21 entries. For example, 30 items show the first 21; 21 items show
      // all 21; 20 items show all 20.
      nItems = 21;
    }

    // Provide a place to keep those menu items
    JMenuItem[] menuItems = new JMenuItem[nItems];

    for (int i = 0; i < nItems; ++i) {
      // Add the new menu item, after acquiring the text to display
      String sItem = (String) items.get(i);
      // Each list entry must be a String, or this cast fails.
      menuItems[i] = new JMenuItem(sItem);
      menuItems[i].addActionListener(actionListener);
      // The entry's own text becomes its action command, and the listener passes that text on as
      // the chosen type or synonym.
      menuItems[i].setActionCommand(sItem);
      menu.add(menuItems[i]);
    } // end for each item

    // Always add a divider and the "more" item
    addMoreMenuItem(menu, actionListener);

  }

  /**
   * Enables the context sensitive menu when multiple rows are selected.
   */
  public void setContextMenuMultipleRowsSelected() {
    addToExclude.setEnabled(true);
    
    if (addToSynonym.getItemCount() > 0) {
         addToSynonym.setEnabled(true);  
    }
    else {
        addToSynonym.setEnabled(false);
    }
    copy.setEnabled(true);
    cut.setEnabled(true);
    // With several rows selected, paste and "new terms" stay off whatever the clipboard holds.
    paste.setEnabled(false);
    delete.setEnabled(true);
    newTerms.setEnabled(false);
    addToSynonym.setEnabled(true);
    forceTerm.setEnabled(true);
    typeProperties.setEnabled(false);

    changeMatch.setEnabled(true);
    changeInflect.setEnabled(true);
    changeType.setEnabled(true);
  }

  /**
   * Enables the context senstive menu when one row is selected.
   */
  public void setContextMenuOneRowSelected() {
    addToExclude.setEnabled(true);
    
    if (addToSynonym.getItemCount() > 0) {
         addToSynonym.setEnabled(true);  
    }
    else {
        addToSynonym.setEnabled(false);
    }

    copy.setEnabled(true);
    cut.setEnabled(true);
    
    // Paste depends on the clipboard, so it is checked each time the menu is prepared.
    if (termTable.isClipBoardData()) {
      paste.setEnabled(true);
    }
    else {
      paste.setEnabled(false);
    }

    delete.setEnabled(true);

    addToSynonym.setEnabled(true);
    newTerms.setEnabled(true);
    forceTerm.setEnabled(true);
    typeProperties.setEnabled(true);
  
    changeMatch.setEnabled(true);
    changeInflect.setEnabled(true);
    changeType.setEnabled(true);
  }

  /**
   * Disables the context sensitive menu when no rows are selected.
   */
  public void setContextMenuNoSelection() {
    addToExclude.setEnabled(false);
    copy.setEnabled(false);
    cut.setEnabled(false);
    paste.setEnabled(false);
    delete.setEnabled(false);
    newTerms.setEnabled(false);
    addToSynonym.setEnabled(false);
    forceTerm.setEnabled(false);
    typeProperties.setEnabled(false);
    
    changeMatch.setEnabled(false);
    changeInflect.setEnabled(false);
    changeType.setEnabled(false);
  }

  /**
   * Enables certain menu items for a blank row or when a single untitled row is
   * being edited.
   */
  public void setContextMenuForBlankRow() {
    // A blank or untitled row has no term data to act on, so only paste can be enabled.
    addToExclude.setEnabled(false);
    copy.setEnabled(false);
    cut.setEnabled(false);

    if (termTable.isClipBoardData()) {
      paste.setEnabled(true);
    }
    else {
      paste.setEnabled(false);
    }
    
    changeMatch.setEnabled(false);
    changeInflect.setEnabled(false);
    changeType.setEnabled(false);
    
    delete.setEnabled(false);
    newTerms.setEnabled(false);
    addToSynonym.setEnabled(false);
    forceTerm.setEnabled(false);
    typeProperties.setEnabled(false);
  }
  
  /**
   * For language switching, it will hide the force term, inflection,
   * and match type entries for Japanese and show them otherwise.
   */
  public void switchLanguages()
  {
      // This changes visibility only; the items stay in the menu with their listeners.
      if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
      {
          changeInflect.setVisible(true);
          forceTerm.setVisible(true);
          changeMatch.setVisible(true);
      }
      else
      {
          changeInflect.setVisible(false);
          forceTerm.setVisible(false);
          changeMatch.setVisible(false);
      }
  }
  
  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
  private class CopyActionListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      termTable.copyActionPerformed(evt);
    }
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
  private class TypeActionListener implements ActionListener {

    public void actionPerformed(ActionEvent evt) {
      String type = evt.getActionCommand();

      // We may have to deal with the "more" option
      if (type.compareTo(Translator.translate("DataViewContext_More")) == 0) {
        // Get the list of display items
        Vector types = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);

       MoreMenuItemsDlg dlg =
              new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(),
                  Translator.translate("DataViewContext_AllTypes"),
                  Translator.translate("DataViewContext_toType"), types,
                  this);
       dlg.pack();
       dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
       dlg.setVisible(true);
      } // end if "more"
      else // a type was chosen, so move the terms
      {
        // The command must contain a "/": for example "a/b" passes "a" and "b". A value without
        // one has no second part.
        String parts[] = type.split("/");

        termTable.moveMultipleTerms(parts[0], parts[1]);
      }
    } // actionPerformed
  }

  @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n")
  class SynonymActionListener implements ActionListener {

    /**
     * Invoked when an action occurs.
     */
    public void actionPerformed(ActionEvent e) {
      String sActionEvent = e.getActionCommand();
      
      // The selected rows are read before the branch, so every option works on the rows selected
      // when the item was chosen.
      int[] rowsSelected = termTable.getSelectedRows();
      String[] terms = new String[rowsSelected.length];
      TermTableRow[] termTableRow = new TermTableRow[rowsSelected.length];
      
      for (int i = 0; i < rowsSelected.length; i++) {
        // Column 0 holds the term text that is passed to the synonym API and shown in the dialog.
        terms[i] = (String) termTable.getValueAt(rowsSelected[i], 0);
        termTableRow[i] = termTable.getTermTableRow(rowsSelected[i]);
      }

      // Handle case of "new synonyms" option
      if (sActionEvent.compareTo(Translator.translate("DataViewContext_NewSyn")) == 0) {

          mainTextMiningPanel.getSubstitutionTable().addTargetFromTmb(termTableRow);
      }
      else if (sActionEvent.compareTo(Translator.translate("DataViewContext_More")) == 0) {
        Vector synonyms = mainTextMiningPanel.getApi().getSynonyms();

        // Show all synonyms in a dialog
          MoreMenuItemsDlg dlg =
              new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(),
                  Translator.translate("DataViewContext_AllSynonyms"),
                  Translator.translate("DataViewContext_toSynonym"), synonyms,
                  this);
          // Shows which terms the chosen synonym will receive.
          dlg.displayExtraInfo(Translator.translate("DataViewContext_AddTerm"), terms);
          dlg.pack();
          dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
          dlg.setVisible(true);

      } // end if "more"
      else // a synonym was chosen, so add the terms to it
      {
        // Any other command is taken to be the name of an existing synonym.
        mainTextMiningPanel.getApi().addTermToSynonym(terms, sActionEvent);
      }

      // Runs for every branch, including after the "more" dialog.
      termTable.resizeAndRepaintTable();

    } // actionPerformed
  }

} // JTableBeanPopupMenu
