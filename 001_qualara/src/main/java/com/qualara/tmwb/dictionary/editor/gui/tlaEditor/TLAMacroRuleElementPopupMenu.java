/*
 * Builds a right-click menu that lets the user put a type, macro, nonlinguistic entity, any-token
 * marker or Edit command into an element of a macro or rule. The owner passed in is either a
 * TLAMacroRuleTable or a TLAElementEditDialog, and it decides both where the menu's data comes
 * from and where a chosen value goes. Each item's action command is the exact text that doAction
 * writes into the selected table cell or passes to the dialog's insertReplace. The Types submenu
 * stops after 20 entries and then offers a "more" item. That item opens a MoreMenuItemsDlg, whose
 * choice comes back through MyTypeActionListener, which adds the "$" prefix.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.TreeSet;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
public class TLAMacroRuleElementPopupMenu extends JPopupMenu {

	private EditTLAPatterns editTLAPatterns;
	private TLAMacroRuleData data;
	/**
	 * The owner must be one of the two handled kinds, because initComponent calls data.isRule() on
	 * the data fetched here.
	 */
	private Object user;

	TLAMacroRuleElementPopupMenu(Object user, EditTLAPatterns editTLAPatterns) {
		super();
		this.editTLAPatterns = editTLAPatterns;
		this.user = user;

		if (user instanceof TLAMacroRuleTable)
			data = ((TLAMacroRuleTable)user).getData();
		else if (user instanceof TLAElementEditDialog)
			data = ((TLAElementEditDialog)user).getData();

		initComponent();
	}

	private void initComponent() {
		JMenu  menuTmp;
		JMenuItem itemTmp;

		// create action listener
		MyActionListener listener = new MyActionListener();

		// create types menu and add types

		menuTmp = null;
		itemTmp = null;

    	// Caps the Types submenu. With 25 types the loop adds 20, ii ends at 20 and it.hasNext()
    	// is true, so the "more" item is added. With exactly 20 types ii is also 20, but hasNext()
    	// is false, so no "more" item appears.
    	int max = 20;
    	int ii = 0;    	// counter

		// create Types menu
		menuTmp = new JMenu(Translator.translate("TLAEditor.Types"));

		// get list of types
		TreeSet listTypes = editTLAPatterns.getListOfTypes(false);

		Iterator it = listTypes.iterator();
		for (; it.hasNext() && ii < max; ii++) {
			String type = (String)it.next();
			itemTmp = new JMenuItem(type);
			itemTmp.setIcon(TheIcons.getImage("type.gif"));
			// The action command is written out verbatim by doAction, so the "$" prefix becomes
			// part of the stored element text.
			itemTmp.setActionCommand("$" + type);
			itemTmp.addActionListener(listener);
			menuTmp.add(itemTmp);
		}

    	if (ii == max  &&  it.hasNext()) {
    		itemTmp = new JMenuItem(Translator.translate("TLAEditor.MoreTypes"));
    		// The command is the translated label itself, because MyTypeActionListener recognises
    		// this item by comparing against the same translation.
    		itemTmp.setActionCommand(Translator.translate("TLAEditor.MoreTypes"));
    		itemTmp.addActionListener(new MyTypeActionListener(user));
    		menuTmp.add(itemTmp);
    	}

		add(menuTmp);

		// create Macro menu and add macros
		menuTmp = new JMenu(Translator.translate("TLAEditor.Macros"));

		// get list of macros
		TreeSet listMacros = editTLAPatterns.getListOfMacros();
		// Unlike types, the macro and nonlinguistic lists are not capped.
		for (it = listMacros.iterator(); it.hasNext();) {
			String macro = (String)it.next();
			itemTmp = new JMenuItem(macro);
			itemTmp.setIcon(TheIcons.getImage("tla_macro.gif"));
			itemTmp.setActionCommand("$" + macro);
			itemTmp.addActionListener(listener);
			menuTmp.add(itemTmp);
		}

		add(menuTmp);

		// create Nonlinguistic Entities menu
		menuTmp = new JMenu(Translator.translate("TLAEditor.NonLinguisticEntities"));

		// get list of nonlinguistic types
		TreeSet listNonlingTypes = editTLAPatterns.getListOfNonLingTypes();
		for (it = listNonlingTypes.iterator(); it.hasNext();) {
			String nonling = (String)it.next();
			itemTmp = new JMenuItem(nonling);
			itemTmp.setIcon(TheIcons.getImage("type.gif"));
			itemTmp.setActionCommand("$" + nonling);
			itemTmp.addActionListener(listener);
			menuTmp.add(itemTmp);
		}

		add(menuTmp);

		// add the "any token" item
		if (data.isRule() || data.isTypeReassignmentRule()) {
			itemTmp = new JMenuItem(Translator.translate("TLAEditor.AnyToken"));
			itemTmp.setIcon(TheIcons.getImage("word-gap.gif"));
			itemTmp.setActionCommand("@");
			itemTmp.addActionListener(listener);
			add(itemTmp);
		}

		// now add the edit option
		if (user instanceof TLAMacroRuleTable) {
			add(new JSeparator());
			itemTmp = new JMenuItem(Translator.translate("TLAEditor.Edit"));
			itemTmp.setActionCommand("Edit");
			itemTmp.addActionListener(listener);
			add(itemTmp);
		}

		pack();
	}

	// handles the items of the popup menu
	private void doAction(ActionEvent e) {

		String action = e.getActionCommand();

		// get table from source and its selected position
		if (user instanceof TLAMacroRuleTable) {
			TLAMacroRuleTable table = (TLAMacroRuleTable)user;
			int column = table.getSelectedColumn();
			int row = table.getSelectedRow();

			// The comparison ignores case, but type, macro and entity commands all start with "$"
			// and the any-token command is "@", so none of them can match "Edit".
			if (action.compareToIgnoreCase("Edit") == 0)
				table.doEditElement(row, column);
			else {
				// set value in model
				table.getModel().setValueAt(action, row, column);
			}
		}
		else if (user instanceof TLAElementEditDialog) {
			TLAElementEditDialog dlg = (TLAElementEditDialog) user;
			dlg.insertReplace(action);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MyActionListener implements ActionListener {
		public void actionPerformed(ActionEvent e) {
			doAction(e);
		}
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\nExample Vendor Products: Text Analytics\r\n\r\n(C) Copyright Example Vendor 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Vendor.\r\n\r\n")
	private class MyTypeActionListener implements ActionListener {
		Object user;

		public MyTypeActionListener(Object user) {
			this.user = user;
		}

		public void actionPerformed(ActionEvent e) {
			String sActionEvent = e.getActionCommand();
			// Any command other than the "more" label comes from the dialog as a bare type name.
			// It gets the same "$" prefix here that the direct menu items carry.
			if (sActionEvent.compareTo(Translator.translate("TLAEditor.MoreTypes")) == 0)
				doMoreTypes();
			else {
				// get table from source and its selected position
				if (user instanceof TLAMacroRuleTable) {
					TLAMacroRuleTable table = (TLAMacroRuleTable)user;
					int column = table.getSelectedColumn();
					int row = table.getSelectedRow();
					// set value in model
					table.getModel().setValueAt("$" + sActionEvent, row, column);
				}
				else  if (user instanceof TLAElementEditDialog) {
					TLAElementEditDialog dlg = (TLAElementEditDialog) user;
					dlg.insertReplace("$" + sActionEvent);
				}
			}
		}

		private void doMoreTypes() {
			// Fetches the full type list again, this time without the 20-item cap, so the dialog
			// can show every type.
			TreeSet list = editTLAPatterns.getListOfTypes(false);
			Iterator it = list.iterator();
			Vector types = new Vector();
			while (it.hasNext()) {
				String type = (String)it.next();
				types.add(type);
			}

			// The dialog owner is found from the table itself, or from the edit dialog's parent.
			// Any other owner leaves the frame null.
			Frame frame = null;
			if (user instanceof TLAMacroRuleTable)
				frame = Utils.getFrame((TLAMacroRuleTable)user);
			else if (user instanceof TLAElementEditDialog)
				frame = Utils.getFrame(((TLAElementEditDialog)user).getParent());

			// Passing this listener makes the dialog's selection come back to actionPerformed
			// above.
			MoreMenuItemsDlg dlg = new MoreMenuItemsDlg(	frame,
															Translator.translate("TLAEditor.AllMoreTypes"),
															Translator.translate("TLAEditor.SelectType"),
															types,
															this,
															false);
			dlg.pack();
			dlg.setLocationRelativeTo(frame);

			// Points the dialog's help at the page covering pattern macros.
			dlg.setHelpString("textmining/tmwb/ext_ptrn_macros.htm");
			dlg.setVisible(true);
		}

	}

}
