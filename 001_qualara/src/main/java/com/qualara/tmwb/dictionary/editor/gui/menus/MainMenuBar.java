/*
 * Builds the dictionary editor's Swing menu bar and forwards each menu command to the shared
 * MainTextMiningPanel and to its tables, tree, tool bars and TLA editor. The constructor runs
 * initComponets, which creates the items and then fills the File, Edit, View, Resources and Tools
 * menus in that order, adding language-specific items only when the panel's language is "jp". At
 * run time the panel's selected tab decides which component receives undo, cut, find and similar
 * commands: 0 is library resources, 1 is advanced resources and 2 is TLA, following the mapping in
 * initToolAndMenuBar. initToolAndMenuBar and setMenu re-enable items whenever the tab or the
 * focused component changes. JP compile status arrives through compileEventNotification, and
 * switchLanguages reshapes the menus in place when the language changes.
 */
package com.qualara.tmwb.dictionary.editor.gui.menus;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2jpnttdata.JpCompileChangeEvent;
import com.qualara.tmwb.db2jpnttdata.JpCompileListener;
import com.qualara.tmwb.db2jpnttdata.JpSPSSMLGenerator;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.SuperSecretAccess;
import com.qualara.tmwb.dictionary.editor.gui.components.InflectionActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.MatchActionListener;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.BuilderOptionsDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditForcedTermDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.MoreMenuItemsDlg;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.importExport.ImportExportFactory;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.ConnectionManagerError;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.sql.SQLException;
import java.util.List;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * Extends JMenuBar so the panel can install it as a frame's menu bar. It implements
 * JpCompileListener so that compile status changes reach compileEventNotification, which relabels
 * and enables the Tools compile item.
 */
@Copyright(
		"\r\n"
				+ "\r\n"
				+ "Licensed Materials - Property of IBM\r\n"
				+ "\r\n"
				+ "IBM SPSS Products: Text Analytics\r\n"
				+ "\r\n"
				+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
				+ "\r\n"
				+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
				+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class MainMenuBar extends JMenuBar implements JpCompileListener {
	/**
	 * The owning panel is set once in the constructor and read by the handlers at click time. It
	 * must be non-null before initComponets runs, because building the menus already queries its
	 * language, its editor-only and application flags and its compile status.
	 */
	protected MainTextMiningPanel mainTextMiningPanel = null;
	private JMenu file;
	private JMenuItem print;
	private JMenuItem export;
	private JMenuItem importOneLMFile;
	private JMenuItem importAllLMFiles;
	private JMenuItem properties;
	private JMenuItem exit;

	private JMenu edit;
	private JMenuItem undo;
	private JMenuItem redo;
	private JMenuItem selectAll;
	private JMenuItem cut;
	private JMenuItem copy;
	private JMenuItem paste;
	private JMenuItem delete;
	private JMenuItem find;
	private JMenuItem replace;
	private JMenuItem editLibraryProperties;
	private JMenuItem editTypeProperties;
	private JMenuItem moveDown;
	private JMenuItem moveUp;
	/**
	 * The toggle item's label is switched between the translated "enableCheckBox" and
	 * "disableCheckBox" texts by the setMenuFor handlers. The label names the action a toggle
	 * would take on the current row or node, so it is always the opposite of that row's or node's
	 * current check state.
	 */
	private JMenuItem toggleCheckBox;
	private JMenuItem useAsTerm;
	private JMenuItem useAsType;
	/**
	 * The match and inflection submenus stay null when the bar is first built for "jp". They are
	 * created only by addChangeMatch and addChangeInflection, which run either in initComponets or
	 * later in switchLanguages.
	 */
	private JMenu changeMatch;
	private JMenu changeInflection;
	private JMenu changeType;
	private JMenu addToSyn;
	private JMenuItem addToExclude;
	private JMenuItem options;

	private JMenu view;
	private JMenu panes;
	private JCheckBoxMenuItem types;
	private JCheckBoxMenuItem libraryTree;
	private JCheckBoxMenuItem excluded;
	/**
	 * Holds the pane toggles for the TLA tab. It starts hidden and is swapped with panes by
	 * setMenusForTLA and by the two resource-tab setters, so only one of the two Panes submenus is
	 * visible at a time.
	 */
	private JMenu TLApanes;
	private JCheckBoxMenuItem ruleTree;
	private JCheckBoxMenuItem ruleDefinition;
	private JCheckBoxMenuItem simulation;
	/**
	 * Created only when the language is "jp", either in initComponets or lazily by
	 * switchLanguages. Otherwise the field stays null, so any code that can run outside jp must
	 * check it for null first, as switchLanguages does.
	 */
	private JCheckBoxMenuItem compileView;
	private JCheckBoxMenuItem substitutions;
	private JMenu viewLibrary;
	private JCheckBoxMenuItem statusbar;
	private JCheckBoxMenuItem findBar;

	private JMenu tools;
	private JMenuItem newType;
	private JMenuItem newTerms;
	private JMenuItem newSynonym;
	private JCheckBoxMenuItem highlightMode;

	private JMenuItem editForcedTerms;
	private JMenu sortExclude;
	private JMenuItem sortLibrary;
	private JMenuItem sortLibrary1;
	private JMenuItem sortLibrary2;
	private JMenuItem sortLibrary3;
	private JMenuItem sortMatch;

	/**
	 * Like compileView, this is null unless the language is "jp". compileEventNotification
	 * dereferences it without a check, so it may only be called once the item exists.
	 */
	private JMenuItem compile;

	private JMenuItem sortSuffixLib;
	private JMenu sortSuffixes;
	private JMenu sortSynonyms;
	private JMenuItem sortTarget;
	private JMenuItem sortTerm;
	private JMenuItem sortTerm1;
	private JMenu sortTermList;
	private JMenuItem sortType;
	private JMenuItem sortType1;
	private JMenuItem sortKana;
	private JMenuItem sortEmotionType;
	private JMenuItem manageProjects;
	private JMenuItem manageLibraries;

	/**
	 * The recent-projects submenu is emptied and refilled by updateRecentProjectMenu. Its items
	 * carry the project name as their action command for RecentActionListener.
	 */
	private JMenu recent;

	/**
	 * This is the shared placeholder icon loaded by getBlank and set on items that have no image
	 * of their own. It is null when the image resource is missing, and the items then simply show
	 * no icon.
	 */
	private ImageIcon blank;

	/**
	 * Like addLibrary, newLibrary and publishLibrary, this field is assigned by
	 * createTemplatesSubMenu and assigned again by createLibrarySubMenu. It holds the item from
	 * whichever of those ran last, and only that item is enabled or disabled by the tab setters.
	 */
	private JMenuItem updateLibrary;

	private JMenuItem publishLibrary;

	private JMenuItem newLibrary;

	private JMenuItem addLibrary;

	/**
	 * populateLibraryMenu replaces this group on each call. Callers of getLibraryButtonGroup
	 * therefore see only the group for the current library list, and a reference kept from before
	 * a repopulate no longer holds the visible radio items.
	 */
	private ButtonGroup libraryButtonGroup = new ButtonGroup();

	private JMenuItem newRule;

	private JMenuItem newRuleSet;

	private JMenuItem newTypeReassignmentRule;

	private JMenuItem newMacro;

	private JMenuItem runSimulation;

	/**
	 * Stores the panel before initComponets runs, because building the menus reads the panel's
	 * font, language, editor-only flag and compile status.
	 */
	public MainMenuBar(MainTextMiningPanel mainTextMiningPanel) {
		super();
		this.mainTextMiningPanel = mainTextMiningPanel;
		setFont(mainTextMiningPanel.getMainFont());
		initComponets();
	}

	/**
	 * Creates the item objects first and then configures and adds them menu by menu. Each action
	 * listener calls a method of this bar, so a handler reads the panel's state when it is
	 * clicked, not when it is built. compile and compileView are created only for "jp". The later
	 * code that configures them sits behind the same language test, which keeps it from
	 * dereferencing null fields.
	 */
	public void initComponets() {
		blank = getBlank();
		ImageIcon icon = null;

		print = new JMenuItem();

		importOneLMFile = new JMenuItem();
		importAllLMFiles = new JMenuItem();
		export = new JMenuItem();
		properties = new JMenuItem();
		recent = new JMenu();
		exit = new JMenuItem();

		edit = new JMenu();
		undo = new JMenuItem();
		redo = new JMenuItem();
		selectAll = new JMenuItem();
		cut = new JMenuItem();
		copy = new JMenuItem();
		paste = new JMenuItem();
		delete = new JMenuItem();
		find = new JMenuItem();
		replace = new JMenuItem();
		editLibraryProperties = new JMenuItem();
		editTypeProperties = new JMenuItem();
		moveUp = new JMenuItem();
		moveDown = new JMenuItem();
		toggleCheckBox = new JMenuItem();
		useAsType = new JMenuItem();
		useAsTerm = new JMenuItem();
		addToExclude = new JMenuItem();
		options = new JMenuItem();

		view = new JMenu();
		panes = new JMenu();
		TLApanes = new JMenu();
		types = new JCheckBoxMenuItem();
		libraryTree = new JCheckBoxMenuItem();
		statusbar = new JCheckBoxMenuItem();
		findBar = new JCheckBoxMenuItem();

		excluded = new JCheckBoxMenuItem();
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {

			compileView = new JCheckBoxMenuItem();
		}
		substitutions = new JCheckBoxMenuItem();

		viewLibrary = new JMenu();

		tools = new JMenu();
		newType = new JMenuItem();
		newTerms = new JMenuItem();
		newSynonym = new JMenuItem();
		manageProjects = new JMenuItem();

		highlightMode = new JCheckBoxMenuItem();

		editForcedTerms = new JMenuItem();
		sortTermList = new JMenu();
		sortTerm = new JMenuItem();
		sortMatch = new JMenuItem();
		sortType = new JMenuItem();
		sortLibrary = new JMenuItem();
		sortExclude = new JMenu();
		sortTerm1 = new JMenuItem();
		sortLibrary1 = new JMenuItem();

		sortKana = new JMenuItem();
		sortEmotionType = new JMenuItem();
		sortType1 = new JMenuItem();
		sortLibrary2 = new JMenuItem();
		sortSynonyms = new JMenu();
		sortTarget = new JMenuItem();
		sortLibrary3 = new JMenuItem();
		sortSuffixes = new JMenu();
		sortSuffixLib = new JMenuItem();

		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			compile = new JMenuItem();
		}

		// The File menu from createFileMenu holds only the template open and save items and a
		// separator. The project items are added separately through createProjectMenu.
		file = createFileMenu();
		add(file);

		// *************Edit*************
		icon = null;

		edit.setMnemonic('E');
		edit.setText(Translator.translate("edit"));

		// Ctrl+Z is bound here. doUndo picks the target by the selected tab, so the same
		// accelerator drives the term tool bar, the advanced resources dialog or the TLA text
		// area.
		undo.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Z, java.awt.Event.CTRL_MASK));
		undo.setMnemonic('U');
		undo.setText(Translator.translate("undo"));
		// TheIcons.getResource may return null, so each icon is set only when it is found. The
		// single icon variable is reused for every item below, and each item gets a new ImageIcon
		// wrapped around its own URL.
		URL iconURL = TheIcons.getResource("images/undo.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			undo.setIcon(icon);
		}
		edit.add(undo);
		undo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doUndo();
			}

		});

		redo.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_Y, java.awt.Event.CTRL_MASK));
		redo.setMnemonic('R');
		redo.setText(Translator.translate("l22"));
		iconURL = TheIcons.getResource("images/redo.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			redo.setIcon(icon);
		}
		edit.add(redo);
		redo.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doRedo();
			}

		});

		edit.add(new JSeparator());

		cut.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_X, java.awt.Event.CTRL_MASK));
		cut.setMnemonic('T');
		cut.setText(Translator.translate("cut"));
		iconURL = TheIcons.getResource("images/cut.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			cut.setIcon(icon);
		}
		cut.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doCut();
			}

		});
		edit.add(cut);

		copy.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_C, java.awt.Event.CTRL_MASK));
		copy.setMnemonic('y');
		copy.setText(Translator.translate("copy"));
		iconURL = TheIcons.getResource("images/copy.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			copy.setIcon(icon);
		}
		copy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doCopy();
			}

		});
		edit.add(copy);

		paste.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_V, java.awt.Event.CTRL_MASK));
		paste.setMnemonic('P');
		paste.setText(Translator.translate("paste"));
		iconURL = TheIcons.getResource("images/paste.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			paste.setIcon(icon);
		}
		paste.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doPaste();
			}

		});
		edit.add(paste);

		// Delete is bound to the bare Delete key with modifier 0, unlike the Ctrl combinations
		// used for the other Edit items.
		delete.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_DELETE, 0));
		delete.setMnemonic('D');
		delete.setText(Translator.translate("delete"));
		iconURL = TheIcons.getResource("images/deleterow.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			delete.setIcon(icon);
		}
		delete.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doDelete();
			}

		});
		edit.add(delete);

		edit.add(new JSeparator());

		selectAll.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_A, java.awt.Event.CTRL_MASK));
		selectAll.setMnemonic('A');
		selectAll.setText(Translator.translate("selectAll"));
		selectAll.setIcon(blank);
		selectAll.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doSelectAll();
			}

		});
		edit.add(selectAll);

		edit.add(new JSeparator());

		find.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F, java.awt.Event.CTRL_MASK));
		find.setMnemonic('F');
		find.setText(Translator.translate("find"));
		iconURL = TheIcons.getResource("images/search.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			find.setIcon(icon);
		}
		find.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				findActionPerformed();
			}
		});
		edit.add(find);

		// Ctrl+L opens replace. doReplace acts only on tab 1, so on the other tabs the accelerator
		// does nothing.
		replace.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_L, java.awt.Event.CTRL_MASK));
		replace.setMnemonic('l');
		replace.setText(Translator.translate("EditToolBar.Replace"));
		replace.setIcon(blank);
		replace.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doReplace();
			}

		});
		edit.add(replace);

		edit.add(new JSeparator());

		moveUp.setMnemonic('M');
		moveUp.setText(Translator.translate("moveUp"));
		iconURL = TheIcons.getResource("images/itemup.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			moveUp.setIcon(icon);
		}
		// The move items use named listener classes. These pick a library move, a type move or a
		// pattern-table move from the last focused component and the tree selection level.
		moveUp.addActionListener(new MoveUpActionListener());
		edit.add(moveUp);

		moveDown.setMnemonic('V');
		moveDown.setText(Translator.translate("moveDown"));
		iconURL = TheIcons.getResource("images/itemdown.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			moveDown.setIcon(icon);
		}
		moveDown.addActionListener(new MoveDownActionListener());
		edit.add(moveDown);

		edit.add(new JSeparator());

		// The match and inflection submenus are built only outside "jp". setMenu and
		// setMenuForJTableBean repeat the same language test before touching them, because for jp
		// the fields are still null.
		if (!mainTextMiningPanel.getLanguage().equals("jp")) {
			addChangeMatch();

			addChangeInflection();
		}
		// Change Type starts with no items. setMenuForJTableBean rebuilds its contents through
		// createTypeMenu each time term rows are selected, so the list follows the types currently
		// in the project.
		addChangeType();
		edit.add(new JSeparator());

		addToSynonym();
		addToExclude.setMnemonic('X');
		addToExclude.setText(Translator.translate("addToExclude"));
		addToExclude.setIcon(blank);
		addToExclude.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// The term table itself copies its selected terms into the exclude table. This
				// item is enabled only by setMenuForJTableBean, once at least one term row is
				// selected.
				mainTextMiningPanel.getDictDetailTable().addTermDataToExcludeTable();
			}

		});
		edit.add(addToExclude);

		edit.add(new JSeparator());

		editLibraryProperties.setText(Translator.translate("libraryProperties"));
		editLibraryProperties.setIcon(blank);
		// Both property items share one listener class. That listener looks at the dictionary
		// tree's selection depth rather than at which item was clicked, so a library selection
		// opens library properties from either item.
		editLibraryProperties.addActionListener(new EditPropertiesActionListener());
		edit.add(editLibraryProperties);

		editTypeProperties.setText(Translator.translate("typeProperties"));
		editTypeProperties.setIcon(blank);
		editTypeProperties.addActionListener(new EditPropertiesActionListener());
		edit.add(editTypeProperties);

		add(edit);

		// *************view*************
		view.setMnemonic('V');
		view.setText(Translator.translate("view"));

		panes.setText(Translator.translate("panes"));
		panes.setMnemonic('P');

		// TLApanes reuses the "panes" label and the mnemonic P. This causes no clash, because the
		// tab setters keep exactly one of panes and TLApanes visible.
		TLApanes.setText(Translator.translate("panes"));
		TLApanes.setMnemonic('P');

		// Each TLA pane toggle starts selected and, when clicked, passes its new state to
		// EditTLAPatterns. The so-show handlers do nothing if the tabbed pane has no TLA editor
		// yet.
		ruleTree = new JCheckBoxMenuItem(Translator.translate("ruleTree"));
		ruleTree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowRuleTree();
			}

		});
		ruleTree.setSelected(true);
		TLApanes.add(ruleTree);

		ruleDefinition = new JCheckBoxMenuItem(Translator.translate("ruleDefinition"));
		ruleDefinition.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowRuleDefinition();
			}

		});
		ruleDefinition.setSelected(true);
		TLApanes.add(ruleDefinition);

		simulation = new JCheckBoxMenuItem(Translator.translate("simulation"));
		simulation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				soShowSimulation();
			}

		});
		simulation.setSelected(true);
		TLApanes.add(simulation);

		// These pane check boxes start selected. Each handler reads getState after the click, so
		// the panel receives the new visibility rather than the old one.
		libraryTree.setMnemonic('L');
		libraryTree.setSelected(true);
		libraryTree.setText(Translator.translate("libraryTree"));
		libraryTree.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				libraryTreeActionPerformed();
			}
		});
		panes.add(libraryTree);

		types.setMnemonic('T');
		types.setSelected(true);
		types.setText(Translator.translate("termList"));
		types.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				typesActionPerformed();
			}

		});
		panes.add(types);

		excluded.setMnemonic('E');
		excluded.setSelected(true);
		excluded.setText(Translator.translate("excludeDictionary"));
		excluded.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				excludedActionPerformed();
			}

		});
		panes.add(excluded);

		substitutions.setMnemonic('S');
		substitutions.setSelected(true);
		substitutions.setText(Translator.translate("substitutionDictionary"));
		substitutions.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				substitutionsActionPerformed();
			}

		});
		panes.add(substitutions);

		// The Validation pane toggle exists only for jp and starts unselected, unlike the other
		// pane toggles.
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			compileView.setMnemonic('C');
			compileView.setSelected(false);
			compileView.setText(Translator.translate("Validation"));
			compileView.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					compileViewActionPerformed();
				}
			});
			panes.add(compileView);
		}

		view.add(panes);
		view.add(TLApanes);
		// TLApanes stays hidden until setMenusForTLA shows it when the TLA tab is selected.
		TLApanes.setVisible(false);

		viewLibrary.setMnemonic('L');
		viewLibrary.setText(Translator.translate("libraries"));
		view.add(viewLibrary);

		view.add(new JSeparator());

		// *****************sort of lib list*******************
		sortTermList.setMnemonic('R');
		// Each sort item maps to a fixed column index of its table, and the indices are set in the
		// sort handlers further down. The items are built for every language, but some are
		// attached only for jp or only outside it, and switchLanguages can attach or hide them
		// later.
		sortTermList.setText(Translator.translate("sortTermListBy"));
		sortTermList.setIcon(blank);

		sortTerm.setMnemonic('T');
		sortTerm.setText(Translator.translate("term"));
		sortTerm.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortTermActionPerformed();
			}

		});
		sortTermList.add(sortTerm);

		sortKana.setMnemonic('K');
		sortKana.setText(Translator.translate("Kana"));
		sortKana.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortKanaActionPerformed();
			}

		});
		// Kana sort is listed only for jp, and the match sort below only outside jp. Both use
		// column 2 of the term table, so at most one column-2 sort item is shown after
		// construction.
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			sortTermList.add(sortKana);
		}

		sortMatch.setMnemonic('M');
		sortMatch.setText(Translator.translate("match"));
		sortMatch.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortMatchActionPerformed();
			}

		});
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			sortTermList.add(sortMatch);
		}

		sortType.setMnemonic('P');
		sortType.setText(Translator.translate("type"));
		sortType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortTypeActionPerformed();
			}

		});
		sortTermList.add(sortType);

		// This item shares the mnemonic M with sortMatch. The language tests keep the two from
		// both being added to the submenu at build time.
		sortEmotionType.setMnemonic('M');
		sortEmotionType.setText(Translator.translate("sentimentType"));
		sortEmotionType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortEmotionTypeActionPerformed();
			}

		});
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			sortTermList.add(sortEmotionType);
		}

		sortLibrary.setMnemonic('L');
		sortLibrary.setText(Translator.translate("library"));
		sortLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortLibraryActionPerformed();
			}

		});
		sortTermList.add(sortLibrary);

		view.add(sortTermList);

		// *****************sort of lib exclude*******************
		sortExclude.setMnemonic('X');
		sortExclude.setText(Translator.translate("sortExcludeBy"));
		sortExclude.setIcon(blank);

		sortTerm1.setMnemonic('T');
		sortTerm1.setText(Translator.translate("term"));
		sortTerm1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortTerm1ActionPerformed();
			}

		});
		sortExclude.add(sortTerm1);

		sortLibrary1.setMnemonic('L');
		sortLibrary1.setText(Translator.translate("library"));
		sortLibrary1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortLibrary1ActionPerformed();
			}

		});
		sortExclude.add(sortLibrary1);

		view.add(sortExclude);

		// ****************sort of lib synonyms*********************
		sortType1.setMnemonic('P');
		sortType1.setText(Translator.translate("type"));
		sortType1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortType1ActionPerformed();
			}

		});

		sortLibrary2.setMnemonic('L');
		sortLibrary2.setText(Translator.translate("library"));
		sortLibrary2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortPatternLibraryActionPerformed();
			}

		});

		sortSynonyms.setMnemonic('O');
		sortSynonyms.setText(Translator.translate("sortSynonymsBy"));
		sortSynonyms.setIcon(blank);

		sortTarget.setMnemonic('T');
		sortTarget.setText(Translator.translate("target"));
		sortTarget.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortTargetActionPerformed();
			}

		});
		sortSynonyms.add(sortTarget);

		// The type sort for synonyms is attached only for jp. Its listener was already added in
		// the block above, so this second configuration only sets the mnemonic and text again.
		sortType1.setMnemonic('P');
		sortType1.setText(Translator.translate("type"));
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			sortSynonyms.add(sortType1);
		}

		sortLibrary3.setMnemonic('L');
		sortLibrary3.setText(Translator.translate("library"));
		sortLibrary3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortLibrary3ActionPerformed();
			}

		});
		sortSynonyms.add(sortLibrary3);
		view.add(sortSynonyms);

		// **************sort for lib Suffixes******************
		sortSuffixes.setMnemonic('F');
		sortSuffixes.setText(Translator.translate("sortSuffixesBy"));
		sortSuffixes.setIcon(blank);

		sortSuffixLib.setMnemonic('L');
		sortSuffixLib.setText(Translator.translate("library"));
		sortSuffixLib.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				sortsortSuffixLibActionPerformed();
			}

		});
		sortSuffixes.add(sortSuffixLib);

		// The suffix sort submenu is attached only outside jp. switchLanguages hides or shows it
		// afterwards without adding it.
		if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			view.add(sortSuffixes);
		}

		view.add(new JSeparator());
		// *****************view break***********************
		highlightMode.setMnemonic('H');
		highlightMode.setText(Translator.translate("highlightMode"));
		iconURL = TheIcons.getResource("images/highlight.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			highlightMode.setIcon(icon);
		}
		// The listener passes the panel's own getHighlightMode result back into setHighlightMode
		// instead of reading this check box.
		highlightMode.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.setHighlightMode(mainTextMiningPanel.getHighlightMode());
			}

		});

		view.add(highlightMode);

		statusbar.setMnemonic('B');
		statusbar.setSelected(true);
		statusbar.setText(Translator.translate("statusbar"));
		statusbar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				statusbarActionPerformed();
			}
		});
		view.add(statusbar);

		findBar.setMnemonic('F');
		findBar.setSelected(true);
		findBar.setText(Translator.translate("findBar"));
		findBar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				findBarActionPerformed();
			}

		});
		// This call leaves the find bar toggle unselected after the earlier setSelected(true).
		// setFindBar and setMenusForTLA keep it in step with the find tool bar later.
		findBar.setSelected(false);
		view.add(findBar);

		add(view);

		// This call must come before any call to setMenusForLibraryResources or
		// setMenusForAdvancedLibraryResources. It assigns newLibrary, addLibrary, updateLibrary,
		// publishLibrary and manageLibraries, and those setters dereference all of them.
		add(createTemplatesSubMenu(mainTextMiningPanel.isEditorOnly()));

		// ************************Tool*********************************
		tools.setMnemonic('T');
		tools.setText(Translator.translate("tools"));

		// Ctrl+T creates a type. The item is added even for jp but hidden there, so
		// switchLanguages can simply show it again.
		newType.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_T, java.awt.Event.CTRL_MASK));
		newType.setMnemonic('T');
		newType.setText(Translator.translate("DataViewContext_NewType"));
		iconURL = TheIcons.getResource("images/newtype.gif");
		if (mainTextMiningPanel.getLanguage().equals("jp")) {
			newType.setVisible(false);
		}
		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			newType.setIcon(icon);
		}
		newType.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newTypeActionPerformed();
			}

		});

		tools.add(newType);

		// Ctrl+R creates terms. doNewTerms passes null to the tree's newTermsActionPerformed, so
		// the tree works from its own current selection.
		newTerms.setAccelerator(KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R, java.awt.Event.CTRL_MASK));
		newTerms.setMnemonic('r');
		newTerms.setText(Translator.translate("newTerms_DOT"));
		iconURL = TheIcons.getResource("images/term.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			newTerms.setIcon(icon);
		}
		newTerms.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newTermsActionPerformed();
			}

		});
		tools.add(newTerms);

		newSynonym.setMnemonic('n');
		newSynonym.setText(Translator.translate("newSynonym"));

		iconURL = TheIcons.getResource("images/synonym.gif");
		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			newSynonym.setIcon(icon);
		}
		newSynonym.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newSynonymActionPerformed();
			}

		});

		tools.add(newSynonym);

		// TLA menus
		newRule = new JMenuItem(Translator.translate("newRule"));
		newRule.setIcon(blank);
		newRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewRule();
			}
		});
		tools.add(newRule);

		newRuleSet = new JMenuItem(Translator.translate("newRuleSet"));
		newRuleSet.setIcon(blank);
		newRuleSet.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewRuleSet();
			}
		});
		tools.add(newRuleSet);

		newTypeReassignmentRule = new JMenuItem(Translator.translate("newTypeReassignmentRule"));
		newTypeReassignmentRule.setIcon(blank);
		newTypeReassignmentRule.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewTypeReassignmentRule();
			}
		});
		tools.add(newTypeReassignmentRule);

		newMacro = new JMenuItem(Translator.translate("newMacro"));
		newMacro.setIcon(blank);
		newMacro.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doNewMacro();
			}
		});
		tools.add(newMacro);
		tools.add(new JSeparator());

		editForcedTerms.setMnemonic('F');
		editForcedTerms.setText(Translator.translate("editForceTerms"));
		editForcedTerms.setIcon(blank);

		tools.add(editForcedTerms);
		editForcedTerms.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				editForcedTermsActionPerformed();
			}

		});

		// TLA
		runSimulation = new JMenuItem(Translator.translate("runSimulation"));
		runSimulation.setIcon(blank);
		runSimulation.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				doRunSimulation();
			}
		});
		tools.add(runSimulation);

		// Hidden menu item that publishes the project's libraries as shipped libraries.
		if (SuperSecretAccess.isMakeShippedLibrariesFeature()) {
			JMenuItem createSpecialShippedMenu = new JMenuItem("Create Shipped Libraries");
			tools.add(createSpecialShippedMenu);
			createSpecialShippedMenu.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					try {
						// Publishes six named libraries of the current project one after another.
						// An SQLException from any call skips the remaining calls and is logged at
						// debug level.
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "Budget Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "Core Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "CRM Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "Genomics Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "IT Library");
						mainTextMiningPanel.getDictionaryRepository().publishAsSpecialShippedLibrary(
								mainTextMiningPanel.getProject(), "Opinions Library");
					} catch (SQLException e) {
						LogManager.getLogger(this.getClass().getName()).debug("", e);
					}
				}
			});
		}

		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			tools.add(new JSeparator());

			compile.setMnemonic('H');
			// The compile item takes its first label, icon and enabled state from the panel's
			// current status. This way it matches any compile state that already exists when the
			// bar is built.
			JpCompileChangeEvent event = mainTextMiningPanel.getCompileCurrentStatus();
			compileEventNotification(event);
			compile.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.performCompile();
				}
			});

			tools.add(compile);
		}

		// Options is added only when the panel runs as an application. Outside application mode
		// the field exists but is never placed in a menu.
		if (mainTextMiningPanel.isApplication()) {
			options.setMnemonic('O');
			options.setText(Translator.translate("options"));
			options.setIcon(blank);
			options.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					optionsActionPerformed();
				}
			});

			tools.add(options);
		}

		add(tools);
	}

	/**
	 * Tab 0 uses the term tool bar's redo, tab 1 the advanced resources edit dialog, and tab 2 the
	 * TLA source text area, but only while the content view is shown. Any other index, including
	 * -1 when no tab is selected, does nothing.
	 */
	public void doRedo() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			mainTextMiningPanel.getTextMiningToolBar().processRedo();
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().doRedo();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().doRedo();
			}
			break;
		}
		}
	}

	/**
	 * Routes undo in the same way doRedo routes redo: the tool bar, the edit dialog or the TLA
	 * text area, chosen by the selected tab.
	 */
	public void doUndo() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			mainTextMiningPanel.getTextMiningToolBar().processUndo();
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().doUndo();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().doUndo();
			}
			break;
		}
		}
	}

	/**
	 * Generates the project's markup into a StringBuffer in memory and only then asks where to
	 * save it. Japanese export uses JpSPSSMLGenerator, and every other export language uses
	 * LMInputGenerator with the database connection. The buffer is written out only if the user
	 * approves the save dialog.
	 */
	public void getSPSSML() {
		ConnectionManager dbConnectionManager;
		StringBuffer xmlFromMemory = null;
		try {
			// Creating the ConnectionManager comes before the language branch. A
			// ConnectionManagerError therefore ends the method before any output is generated,
			// whichever generator would have been used.
			dbConnectionManager = new ConnectionManager("tmwb_18");
			Project project = mainTextMiningPanel.getProject();
			// The export language is compared with "japanese" ignoring case, so "Japanese" and
			// "JAPANESE" also choose the Japanese generator.
			if (project.getExportLanguage().equalsIgnoreCase("japanese")) {
				JpSPSSMLGenerator generator = new JpSPSSMLGenerator();
				xmlFromMemory = new StringBuffer("");
				generator.generateSPSSMLFromMemory(project, xmlFromMemory, null,false,false);
			} else {
				LMInputGenerator generator = new LMInputGenerator(project, dbConnectionManager,
						ApplicationConfig.getInstance().getApplicationHome(), "tester", mainTextMiningPanel);
				xmlFromMemory = new StringBuffer("");
				generator.generateLMFilesFromMemory(
						1,
						xmlFromMemory,
						null,
						true, false, null, null);
			}

			// now write from memory
			PrintWriter extractorFile;
			try {
				String fileName = "";
				JFileChooser fc = new JFileChooser();
				fc.setCurrentDirectory(ExportManager.getDefaultDirectory(mainTextMiningPanel));
				// Generation has already finished when the dialog opens. Cancelling the dialog
				// discards the buffer and writes no file.
				int returnVal = fc.showSaveDialog(mainTextMiningPanel.getMainFrame());
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					File file = fc.getSelectedFile();
					// Records the chosen file's parent as the last import/export directory, so
					// ExportManager.getDefaultDirectory can start there next time.
					mainTextMiningPanel.setLastImportExportDirectory(file.getParent());
					// Opening the stream with append set to false replaces any existing file, and
					// the text is encoded as UTF-8. println writes the buffer's text followed by
					// one line separator.
					extractorFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file, false), "UTF-8"));
					extractorFile.println(xmlFromMemory);
					extractorFile.close();
				}
			} catch (FileNotFoundException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			} catch (UnsupportedEncodingException e) {
				LogManager.getLogger(this.getClass().getName()).debug("", e);
			}
		} catch (ConnectionManagerError e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (BadPropertiesFileException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (NoProjectFoundException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (NoPropertiesFileException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (GenerateTypeCodeException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (UnexpectedMatchingType e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (MatchTypeALLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
	}

	/**
	 * Returns null instead of throwing when blank.gif cannot be found. Callers pass the result
	 * straight to setIcon, where null means no icon.
	 */
	private ImageIcon getBlank() {
		URL iconURL = TheIcons.getResource("images/blank.gif");
		ImageIcon blank = null;
		if (iconURL != null) {
			blank = new ImageIcon(iconURL);
		}
		return blank;
	}

	/**
	 * A new project is started only when saveChangesOnExit returns true, so declining the save
	 * prompt leaves the current project open.
	 */
	private void newProject() {
		if (mainTextMiningPanel.saveChangesOnExit()) {
			mainTextMiningPanel.newProject(false);
		}
	}

	/**
	 * The library column of the substitution table is at index 4 outside "jp". The jp table shows
	 * its library at 5, but the model's sort orders column 4 by library in both layouts.
	 */
	private void sortLibrary3ActionPerformed() {
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			mainTextMiningPanel.getSubstitutionTable().sortTable(4);
		} else {
			mainTextMiningPanel.getSubstitutionTable().sortTable(4);
		}
	}

	/**
	 * Column 2 of the substitution table is the target column, so sorting on it orders the
	 * synonyms by target.
	 */
	private void sortTargetActionPerformed() {
		mainTextMiningPanel.getSubstitutionTable().sortTable(2);
	}

	/**
	 * Column 2 of the suffix table is its library column.
	 */
	private void sortsortSuffixLibActionPerformed() {
		mainTextMiningPanel.getSuffixTable().sortTable(2);
	}

	private void sortPatternLibraryActionPerformed() {
	}

	/**
	 * Sorts the substitution table on column 4, the same index that sortLibrary3ActionPerformed
	 * passes.
	 */
	private void sortType1ActionPerformed() {
		mainTextMiningPanel.getSubstitutionTable().sortTable(4);
	}

	/**
	 * In the exclude table, column 3 sorts by library and column 2, used by
	 * sortTerm1ActionPerformed, sorts by term.
	 */
	private void sortLibrary1ActionPerformed() {
		mainTextMiningPanel.getExcludeTable().sortTable(3);
	}

	private void sortTerm1ActionPerformed() {
		mainTextMiningPanel.getExcludeTable().sortTable(2);
	}

	/**
	 * The term table's indices are shared by both layouts: 0 is the term, 2 is the match (non-jp)
	 * or kana (jp), 3 is the type, and 4 is the library, or the sentiment type for jp. For
	 * example, jp's sortEmotionType and the library sort both pass 4.
	 */
	private void sortLibraryActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(4);
	}

	private void sortEmotionTypeActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(4);
	}

	private void sortTypeActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(3);
	}

	private void sortMatchActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(2);
	}

	private void sortKanaActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(2);
	}

	private void sortTermActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().sortTable(0);
	}

	/**
	 * Passing false opens a regular project rather than a template.
	 */
	public void openActionPerformed(ActionEvent evt) {
		mainTextMiningPanel.openActionPerformed(evt, false);
	}

	/**
	 * Returns false without firing anything when the panel's open fails or is cancelled. On
	 * success it fires a BuilderChangedEvent with id 21 and this bar as the source, then returns
	 * true.
	 */
	public boolean openTemplateActionPerformed(ActionEvent evt) {
		if ( ! mainTextMiningPanel.openActionPerformed(evt, true)) return false;
		mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(21, null, this,
				"new Template"));
		return true;
	}

	/**
	 * The term-list pane toggle drives the dictionary detail scroll pane. The setters below map
	 * the library tree, status bar, substitution and exclude toggles onto their own panel methods
	 * in the same way.
	 */
	private void typesActionPerformed() {
		boolean b = types.getState();
		mainTextMiningPanel.dictDetailScrollPaneSetVisible(b);
	}

	private void libraryTreeActionPerformed() {
		boolean b = libraryTree.getState();
		mainTextMiningPanel.libraryTreePaneSetVisible(b);
	}

	private void statusbarActionPerformed() {
		boolean b = statusbar.getState();
		mainTextMiningPanel.statusbarSetVisible(b);
	}

	/**
	 * Unlike the other pane toggles, this handler ignores the check state and flips the tool bar's
	 * find button instead.
	 */
	private void findBarActionPerformed() {

		mainTextMiningPanel.getMenuToolBar().toggleFindButton();

	}

	private void substitutionsActionPerformed() {
		boolean b = substitutions.getState();
		mainTextMiningPanel.substitutionTabbedPaneSetVisible(b);
	}

	private void excludedActionPerformed() {
		boolean b = excluded.getState();
		mainTextMiningPanel.excludeScrollPaneSetVisible(b);
	}

	///////////////// JP Language Support //////////////////////////////
	private void compileViewActionPerformed() {
		boolean b = compileView.getState();
		mainTextMiningPanel.compileViewScrollPaneSetVisible(b);
	}

	///////////////////////////////////////////////////////////////////

	public void saveActionPerformed(ActionEvent evt) {
		mainTextMiningPanel.getProjectManager().saveActionPerformed(evt);
	}

	/**
	 * Both saveProject overloads delegate to the panel and pass its SQLException on to the caller.
	 * The three-argument form passes the overwrite flag through.
	 */
	public boolean saveProject(Project project, String projectName, boolean overwrite) throws SQLException {
		return mainTextMiningPanel.saveProject(project, projectName, overwrite);
	}

	public boolean saveProject(Project project, String projectName) throws SQLException {
		return mainTextMiningPanel.saveProject(project, projectName);
	}

	/**
	 * Copies the default library list into a new Vector before the dialog opens, because the
	 * dialog can change the panel's defaults directly. Only the list is copied, and the elements
	 * are the same objects. A return value of 0 keeps the changes and reloads the preferences, and
	 * any other value puts the copied list back.
	 */
	private void optionsActionPerformed() {

		List defaultLibraries = mainTextMiningPanel.getDefaultLibraries();
		List defaultLibrariesCopy = new Vector();
		for (int i = 0; i < defaultLibraries.size(); i++) {
			Object o = defaultLibraries.get(i);
			defaultLibrariesCopy.add(o);
		}

		BuilderOptionsDialog dialog = new BuilderOptionsDialog(Utils.getFrame(this), true, mainTextMiningPanel);
		Point p = Utils.getCenterLocation(dialog, getToolkit().getScreenSize());
		dialog.setLocation(p);
		dialog.setVisible(true);
		if (dialog.getReturnValue() == 0) {
			mainTextMiningPanel.loadPreferences();
			mainTextMiningPanel.repaint();
		} else {
			mainTextMiningPanel.setDefaultLibraries(defaultLibrariesCopy);
		}
	}

	/**
	 * Opens the forced-term dialog modally, with null as its fourth argument, and centred on the
	 * screen. setVisible blocks until the dialog closes.
	 */
	private void editForcedTermsActionPerformed() {
		Frame parent = Utils.getFrame(mainTextMiningPanel);
		Project project = mainTextMiningPanel.getProject();
		EditForcedTermDialog theDialog = new EditForcedTermDialog(parent, true, project, null, mainTextMiningPanel);
		theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
		theDialog.setVisible(true);
		if (theDialog.getValue() == 0) {
		}

	}

	// TLA Methods
	private void doNewRule() {
		// Create a new rule with initial values
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			TLAMacroRuleData data = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.rule, null, true);
			editTLAPatterns.doCreateMacroRule(data);
		}
	}

	private void doNewTypeReassignmentRule() {
		// Create a new rule with initial values
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			TLAMacroRuleData data = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.typeReassignmentRule,
					null, true);
			editTLAPatterns.doCreateMacroRule(data);
		}
	}

	private void doNewRuleSet() {
		// Create a new rule set
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		// A rule set is not built from TLAMacroRuleData, so this method calls EditTLAPatterns' own
		// doCreateRuleSet.
		if (editTLAPatterns != null) {
			editTLAPatterns.doCreateRuleSet();
		}
	}

	private void doNewMacro() {
		// Create a new macro
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			TLAMacroRuleData data = new TLAMacroRuleData(null, TLAMacroRuleData.typeMacroRule.macro, null, true);
			editTLAPatterns.doCreateMacroRule(data);
		}
	}

	private void doRunSimulation() {
		// Run the Simulation
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		// Starts the simulation on the TLA editor's simulation panel. getSimulationPanel must not
		// return null once the editor exists.
		if (editTLAPatterns != null) {
			editTLAPatterns.getSimulationPanel().doRunSimulation();
		}
	}

	/**
	 * Passes the check box's state after the click, so unchecking hides the tree panel. The
	 * definition and simulation toggles below work the same way.
	 */
	private void soShowRuleTree() {
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			editTLAPatterns.soShowTreePanel(ruleTree.isSelected());
		}
	}

	private void soShowRuleDefinition() {
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			editTLAPatterns.soShowEditTLAMacroRulePanel(ruleDefinition.isSelected());
		}
	}

	private void soShowSimulation() {
		EditTLAPatterns editTLAPatterns = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns();
		if (editTLAPatterns != null) {
			editTLAPatterns.soShowSimulationPanel(simulation.isSelected());
		}
	}

	/**
	 * A new type is added as a node by the dictionary tree. The tree decides the parent from its
	 * own selection.
	 */
	private void newTypeActionPerformed() {
		mainTextMiningPanel.getDictTree().addNode();
	}

	private void newTermsActionPerformed() {
		mainTextMiningPanel.getDictTree().newTermsActionPerformed(null);
	}

	/**
	 * Selects tab 0 of the synonym pane first, so the substitution table's edit row is on the
	 * visible tab when it takes focus.
	 */
	private void newSynonymActionPerformed() {
		mainTextMiningPanel.getSynonymOptionalTabbedPane().setSelectedIndex(0);
		mainTextMiningPanel.getSubstitutionTable().setGetFocusToEditRow();
	}

	private void forceTermHereActionPerformed() {
		mainTextMiningPanel.getDictDetailTable().forceTermActionPerformed(null, 0);
	}

	/**
	 * Flips the check state of the item last focused in the library view: a tree node together
	 * with its children, or column 1 of the selected exclude, pattern or substitution row, or
	 * column 0 of the suffix table. After each flip the item's label is set to the opposite
	 * action.
	 */
	private void toggleCheckBoxActionPerformed() {
		Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
		if (lastFocusComponent instanceof JTreeBean) {
			TreePath path = ((JTreeBean) lastFocusComponent).getSelectionPath();
			if (path != null) {
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) path.getLastPathComponent();
				NodeData nodeData = (NodeData) node.getUserObject();
				// A tree toggle changes the node's NodeData and then applies the same value to
				// every child through setCheckBoxForChildren. Unchecking a library therefore also
				// unchecks its types.
				if (nodeData.isSelected()) {
					nodeData.setSelected(false);
					((JTreeBean) lastFocusComponent).setCheckBoxForChildren(node, false);
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				} else {
					nodeData.setSelected(true);
					((JTreeBean) lastFocusComponent).setCheckBoxForChildren(node, true);
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				}
			}
		} else if (lastFocusComponent instanceof JTableExcludeBean) {
			JTableExcludeBean excludeBean = (JTableExcludeBean) lastFocusComponent;
			int selectedRow = excludeBean.getSelectedRow();
			// -1 means no row is selected. The method returns before reading any cell, because
			// getValueAt(-1, 1) would fail.
			if (selectedRow == -1)
				return;
			// Column 1 must hold a Boolean, because the cast throws ClassCastException for any
			// other value.
			if (((Boolean) excludeBean.getValueAt(selectedRow, 1)).booleanValue()) {
				excludeBean.setValueAt(Boolean.FALSE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			} else {
				excludeBean.setValueAt(Boolean.TRUE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			}
			// After toggling, the selection is moved to column 2 of the same row, which takes it
			// off the check box column.
			excludeBean.changeSelection(selectedRow, 2, false, false);
		} else if (lastFocusComponent instanceof JTablePatternBean) {
			JTablePatternBean patternBean = (JTablePatternBean) lastFocusComponent;
			int selectedRow = patternBean.getSelectedRow();
			if (selectedRow == -1)
				return;
			if (((Boolean) patternBean.getValueAt(selectedRow, 1)).booleanValue()) {
				patternBean.setValueAt(Boolean.FALSE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			} else {
				patternBean.setValueAt(Boolean.TRUE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			}
			patternBean.changeSelection(selectedRow, 2, false, false);
		} else if (lastFocusComponent instanceof JTableSubstitutionBean) {
			JTableSubstitutionBean substitutionBean = (JTableSubstitutionBean) lastFocusComponent;
			int selectedRow = substitutionBean.getSelectedRow();
			if (selectedRow == -1)
				return;
			if (((Boolean) substitutionBean.getValueAt(selectedRow, 1)).booleanValue()) {
				substitutionBean.setValueAt(Boolean.FALSE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			} else {
				substitutionBean.setValueAt(Boolean.TRUE, selectedRow, 1);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			}
			substitutionBean.changeSelection(selectedRow, 2, false, false);
		} else if (lastFocusComponent instanceof SuffixTable) {
			// The suffix table is read through the panel rather than through the focused
			// component. Its check box is in column 0, and the selection moves to column 1
			// afterwards.
			int selectedRow = mainTextMiningPanel.getSuffixTable().getSelectedRow();
			if (selectedRow == -1)
				return;
			if (((Boolean) mainTextMiningPanel.getSuffixTable().getValueAt(selectedRow,
					0)).booleanValue()) {
				mainTextMiningPanel.getSuffixTable()
						.setValueAt(Boolean.FALSE, selectedRow, 0);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			} else {
				mainTextMiningPanel.getSuffixTable().setValueAt(Boolean.TRUE, selectedRow,
						0);
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			}
			mainTextMiningPanel.getSuffixTable().changeSelection(selectedRow, 1, false,
					false);
		}
	}

	public void findActionPerformed() {
		int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		// -1, when no tab is selected, falls through to the tab 0 behaviour, so find still works
		// when no tab is selected.
		case -1:
		case 0: {
			// show find tool bar
			if (mainTextMiningPanel.getFindToolBar().isVisible() == false) {
				mainTextMiningPanel.setFindToolBarVisible(true);
				mainTextMiningPanel.setFindBar(true);
				mainTextMiningPanel.getTextMiningToolBar().enableSearchButton(true);
				mainTextMiningPanel.getFindToolBar().setFindComboBoxText(mainTextMiningPanel.getHighlightString());
				mainTextMiningPanel.getFindToolBar().setFocusToTextField();
			} else {
				mainTextMiningPanel.setFindToolBarVisible(false);
			}
			break;
		}
		case 1: {
			// On tab 1 the edit dialog's own find bar is flipped to the opposite of its current
			// visibility.
			final boolean bVisible = mainTextMiningPanel.getEditDialog().getFindToolBar().isVisible();
			mainTextMiningPanel.getEditDialog().showFindToolBar(!bVisible);
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				// On tab 2 the find bar is flipped only in the TLA content view. The text area's
				// isFindPressed supplies the current state.
				final boolean visible = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns()
						.getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().isFindPressed();
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().showFindToolBar(!visible);
			}
			break;
		}
		}
	}

	/**
	 * The display matches and the generic matches are parallel arrays. Each item shows
	 * getDefaultMatches()[i] and sends getDefaultGenericMatches()[i] as its command, so
	 * MatchActionListener receives the generic form. The code array holds ten mnemonics, so more
	 * than ten default matches would index past it. For example, item 0 gets 'T' and item 3 gets
	 * 'A'.
	 */
	public void addChangeMatch() {
		char[] code = { 'T', 'S', 'E', 'A', 'O', 'N', 'I', 'Y', 'R', 'U' };
		changeMatch = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeMatch"));

		changeMatch.setMnemonic('M');
		changeMatch.setIcon(blank);

		for (int i = 0; i < MainTextMiningPanel.getDefaultMatches().length; i++) {

			JMenuItem tempMenuItem = new JMenuItem(MainTextMiningPanel.getDefaultMatches()[i]);
			tempMenuItem.setActionCommand(MainTextMiningPanel.getDefaultGenericMatches()[i]);
			tempMenuItem.addActionListener(new MatchActionListener(mainTextMiningPanel));
			tempMenuItem.setMnemonic(code[i]);
			changeMatch.add(tempMenuItem);
		}
		add(changeMatch);

		edit.add(changeMatch);
	}

	/**
	 * Both inflection items use their translated label as the action command, so
	 * InflectionActionListener receives localized text rather than a fixed key.
	 */
	public void addChangeInflection() {
		changeInflection = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeInflect"));
		changeInflection.setMnemonic('I');
		changeInflection.setIcon(blank);

		JMenuItem tempMenuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Check"));
		tempMenuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Check"));
		tempMenuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
		tempMenuItem.setMnemonic('C');
		changeInflection.add(tempMenuItem);

		tempMenuItem = new JMenuItem(Translator.translate("JTableBeanPopupMenu_Uncheck"));
		tempMenuItem.setActionCommand(Translator.translate("JTableBeanPopupMenu_Uncheck"));
		tempMenuItem.addActionListener(new InflectionActionListener(mainTextMiningPanel));
		changeInflection.add(tempMenuItem);
		tempMenuItem.setMnemonic('U');
		edit.add(changeInflection);
	}

	/**
	 * Only the empty submenu is created here. createTypeMenu fills it later from the project's
	 * types.
	 */
	public void addChangeType() {
		changeType = new JMenu(Translator.translate("JTableBeanPopupMenu_ChangeType"));
		changeType.setMnemonic('M');
		changeType.setIcon(blank);

		edit.add(changeType);
	}

	/**
	 * The submenu is added to Edit before the panel fills it, and reCreateSynonymMenu later
	 * refills the same JMenu object.
	 */
	public void addToSynonym() {

		addToSyn = new JMenu(Translator.translate("DataViewContext_AddToSyn"));
		addToSyn.setMnemonic('S');
		addToSyn.setIcon(blank);

		edit.add(addToSyn);

		mainTextMiningPanel.createSynonymSubMenu(addToSyn);
	}

	/**
	 * Clears the submenu before asking the panel to refill it, so entries for removed synonyms do
	 * not pile up.
	 */
	public void reCreateSynonymMenu() {

		addToSyn.removeAll();
		mainTextMiningPanel.createSynonymSubMenu(addToSyn);

	}

	/**
	 * These setters let other components set the Edit items directly. They change only the menu,
	 * not the matching tool bar buttons.
	 */
	public void setCutMenuItem(boolean b) {
		cut.setEnabled(b);

	}

	public void setReplaceMenuItem(boolean b) {
		replace.setEnabled(b);
	}

	public void setCopyMenuItem(boolean b) {
		copy.setEnabled(b);
	}

	public void setPasteMenuItem(boolean b) {
		paste.setEnabled(b);
	}

	public void setDeleteMenuItem(boolean b) {
		delete.setEnabled(b);
	}

	/**
	 * iLevel comes from the caller. The handlers treat -1 as no selection, 1 as a single selected
	 * row, and any other value as several rows. On tab 0 the method first disables the editing
	 * items, and then the handler for the focused component's type enables only the items that
	 * apply to it.
	 */
	public void setMenu(Component comp, int iLevel) {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			// This reset must run before the component dispatch. The handlers only turn items on,
			// so without the reset, items from the previous focus would stay enabled.
			print.setEnabled(false);
			export.setEnabled(true);
			importOneLMFile.setEnabled(true);
			importAllLMFiles.setEnabled(true);
			properties.setEnabled(true);
			find.setEnabled(true);
			copy.setEnabled(false);
			cut.setEnabled(false);
			delete.setEnabled(false);
			paste.setEnabled(false);
			replace.setEnabled(false);
			editLibraryProperties.setEnabled(false);
			editTypeProperties.setEnabled(false);
			moveDown.setEnabled(false);
			moveUp.setEnabled(false);
			useAsTerm.setEnabled(false);
			useAsType.setEnabled(false);
			toggleCheckBox.setEnabled(false);
			addToSyn.setEnabled(false);
			addToExclude.setEnabled(false);
			// The match and inflection fields are null for jp, so they are touched only outside
			// it.
			if (!mainTextMiningPanel.getLanguage().equals("jp")) {
				changeMatch.setEnabled(false);

				changeInflection.setEnabled(false);
			}
			changeType.setEnabled(false);
			newTerms.setEnabled(true);

			mainTextMiningPanel.setCurrentFocusComponent(comp);
			if (comp instanceof JTreeBean) {
				setEditMenuForJTreeBean(iLevel);
			} else if (comp instanceof JTableBean) {
				setMenuForJTableBean(iLevel);
			} else if (comp instanceof JTableExcludeBean) {
				setMenuForExcludeTable(iLevel, comp);
			} else if (comp instanceof JTablePatternBean) {
				setMenuForPatternTable(iLevel, comp);
			} else if (comp instanceof JTableSubstitutionBean) {
				setMenuForSynonymTable(iLevel, comp);
			} else if (comp instanceof SuffixTable) {
				setMenuForSuffixTable(iLevel, comp);
			} else if (comp instanceof JComboBox) {
				setMenuForFindComboBox(iLevel);
			}
			break;
		}
		// Tab 1 enables replace and leaves every other item in the state the tab setter left it.
		// Tab 2 changes nothing.
		case 1: {
			replace.setEnabled(true);
			break;
		}
		case 2: {
			break;
		}
		}
	}

	/**
	 * For the find combo box, copy, cut and delete are enabled and find is disabled. Paste follows
	 * the suffix table's isClipBoardData result.
	 */
	private void setMenuForFindComboBox(int iLevel) {
		copy.setEnabled(true);
		cut.setEnabled(true);
		delete.setEnabled(true);
		find.setEnabled(false);

		if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {
			paste.setEnabled(true);
		} else {
			paste.setEnabled(false);
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForFindComboBox();
	}

	/**
	 * With no selection only paste is decided. With one row, paste follows the suffix clipboard
	 * and the toggle label follows the row's column 0. With several rows, copy, cut and delete are
	 * enabled. The tool bar icons are updated afterwards with the same level.
	 */
	private void setMenuForSuffixTable(int iLevel, Component comp) {
		switch (iLevel) {
		case -1: {// no selection
			if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {
				paste.setEnabled(true);
			} else
				paste.setEnabled(false);
			break;
		}
		case 1: {
			if (mainTextMiningPanel.getSuffixTable().isClipBoardData()) {
				paste.setEnabled(true);
			} else
				paste.setEnabled(false);
			// getSelectedRow is assumed to be valid here, because iLevel 1 means one row is
			// selected.
			if (((Boolean) ((SuffixTable) comp).getValueAt(((SuffixTable) comp).getSelectedRow(),
					0)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			break;
		}
		default: {
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			break;
		}
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForSuffixTable(iLevel);
	}

	/**
	 * With no selection, paste is only ever enabled here and is otherwise left as setMenu reset
	 * it. With one row, paste depends on the clipboard's data flavor rather than on the table's
	 * clipboard flag.
	 */
	private void setMenuForSynonymTable(int iLevel, Component comp) {
		switch (iLevel) {
		case -1: {
			if (mainTextMiningPanel.getSubstitutionTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			break;
		}
		case 1: {
			String dataFlavor = Utils.getDataFlavor();
			// A "TreePath" flavor enables paste only when the clipboard node holds TypeNodeData.
			// For example, a copied type node can be pasted and a copied library node cannot.
			// "term" and "Exclude" flavors always enable it.
			if (dataFlavor.equals("TreePath")) {
				DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
				if (clipBoardNode.getUserObject() instanceof TypeNodeData) { // type nodedata
					paste.setEnabled(true);
				} else {
					paste.setEnabled(false);
				}
			} else if (dataFlavor.equals("term") || dataFlavor.equals("Exclude")) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);
			}
			if (((Boolean) ((JTableSubstitutionBean) comp).getValueAt(((JTableSubstitutionBean) comp).getSelectedRow(),
					1)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			delete.setEnabled(true);
			cut.setEnabled(true);
			copy.setEnabled(true);
			break;
		}
		default: {
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			break;
		}
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForSubstitutionTable(iLevel);
	}

	/**
	 * The pattern table sets its tool bar icons directly for -1 and for several rows, passing 0 in
	 * the latter case. Its single-row case decides paste, the toggle label and the move items.
	 */
	private void setMenuForPatternTable(int iLevel, Component comp) {
		switch (iLevel) {
		case -1: {
			mainTextMiningPanel.getMenuToolBar().setIconsForPatternTable(-1);
			break;
		}
		case 1: {
			String dataFlavor = Utils.getDataFlavor();
			if (dataFlavor.equals("TreePath")) {
				DefaultMutableTreeNode clipBoardNode = Utils.getDefaultMutableTreeNodeFromTransferable(mainTextMiningPanel);
				if (clipBoardNode.getUserObject() instanceof TypeNodeData) {
					paste.setEnabled(true);
				} else {
					paste.setEnabled(false);
				}
			} else if (dataFlavor.equals("term") || dataFlavor.equals("Exclude")) {
				paste.setEnabled(true);
			} else {
				paste.setEnabled(false);
			}
			if (((Boolean) ((JTablePatternBean) comp).getValueAt(((JTablePatternBean) comp).getSelectedRow(),
					1)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			// Move up requires a row above, a row that is not the last one and more than two rows.
			// Move down requires a row that is not the last one and more than two rows. With 5
			// rows: row 0 enables only down, row 2 enables both, and row 4 enables neither. With 2
			// rows, both are always off.
			final int iSelectedRow = mainTextMiningPanel.getPatternTable().getSelectedRow();
			final int iTotalRows = mainTextMiningPanel.getPatternTable().getRowCount();
			if (iSelectedRow > 0 && iSelectedRow != (iTotalRows - 1) && iTotalRows > 2) {
				moveUp.setEnabled(true);
			} else {
				moveUp.setEnabled(false);
			}
			if (iSelectedRow != (iTotalRows - 1) && iTotalRows > 2) {
				moveDown.setEnabled(true);
			} else {
				moveDown.setEnabled(false);
			}
			break;
		}
		default: {
			mainTextMiningPanel.getMenuToolBar().setIconsForPatternTable(0);
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			break;
		}
		}
	}

	/**
	 * With no rows selected, only paste may be enabled. With one row, copy, cut, delete and the
	 * toggle label are set, and use-as items are decided from the row. With several rows, copy,
	 * cut and delete are enabled.
	 */
	private void setMenuForExcludeTable(int iLevel, Component comp) {
		switch (iLevel) {
		case -1: {// no rows selected
			if (mainTextMiningPanel.getExcludeTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			break;
		}
		case 1: { // single row selected
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			if (mainTextMiningPanel.getExcludeTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			if (((Boolean) ((JTableExcludeBean) comp).getValueAt(((JTableExcludeBean) comp).getSelectedRow(),
					1)).booleanValue()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}

			// When the row's exclude object is a ProjExcludeType, both use-as items are enabled
			// and "use as type" is marked selected.
			if (((ExcludeTableModel) ((JTableExcludeBean) comp).getModel())
					.getRow(((JTableExcludeBean) comp).getSelectedRow()).getExclude() instanceof ProjExcludeType) {
				useAsType.setEnabled(true);
				useAsTerm.setEnabled(true);

				useAsType.setSelected(true);
			} else {

				// Otherwise the text in column 2 is looked up through DBUtils.isType. A non-null
				// result means it names a type, and both use-as items are then enabled.
				if (DBUtils.isType((String) ((JTableExcludeBean) comp).getValueAt(
						((JTableExcludeBean) comp).getSelectedRow(), 2), mainTextMiningPanel) != null) {
					useAsTerm.setEnabled(true);
					useAsType.setEnabled(true);
				} else {
					useAsType.setEnabled(false);
					useAsTerm.setEnabled(false);
				}
			}
			break;
		}
		default: {
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			break;
		}
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForExcludeTable(iLevel);
	}

	/**
	 * With no rows selected, only new terms and paste are considered. Any selection enables the
	 * term editing items and rebuilds the Change Type submenu. Add to Synonym is enabled only when
	 * the panel put at least one entry in it.
	 */
	private void setMenuForJTableBean(int iLevel) {
		switch (iLevel) {
		case -1: {// no rows selected
			newTerms.setEnabled(true);
			if (mainTextMiningPanel.getDictDetailTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			break;
		}
		default: {
			if (addToSyn.getItemCount() > 0) {
				addToSyn.setEnabled(true);
			}

			if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				changeMatch.setEnabled(true);

				changeInflection.setEnabled(true);
			}
			// The type submenu is rebuilt on each selection, so types added since the last rebuild
			// appear without restarting.
			createTypeMenu();
			changeType.setEnabled(true);
			addToExclude.setEnabled(true);
			copy.setEnabled(true);
			cut.setEnabled(true);
			delete.setEnabled(true);
			newTerms.setEnabled(true);
			if (mainTextMiningPanel.getDictDetailTable().isClipBoardData()) {
				paste.setEnabled(true);
			}
			break;
		}
		}
		mainTextMiningPanel.getMenuToolBar().setIconsForTermTable(iLevel);
	}

	/**
	 * Works from the dictionary tree's own selection and replaces the iLevel passed in with the
	 * selected node's depth: 0 is the root, 1 a library, and 2 or more a type. It returns early
	 * when nothing is selected, and in that case the tool bar icons are not updated.
	 */
	private void setEditMenuForJTreeBean(int iLevel) {
		if (0 == mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex())
			selectAll.setEnabled(false);

		final TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
		DefaultMutableTreeNode node = null;
		int index = -1;
		int iNumTypes;
		int iLibraries = -1;
		int iTypes = -1;
		if (path == null)
			return;

		boolean isShipped = false; // whether the selected library is a shipped one

		node = (DefaultMutableTreeNode) path.getLastPathComponent();
		iLevel = node.getLevel();
		mainTextMiningPanel.setForcedTermButtons();

		switch (iLevel) {
		case -1: { // no selection
			break;
		}
		case 0: { // first node, top
			newType.setEnabled(true);
			break;
		}
		case 1: { // library selected

			// Row 0 of the tree is the root, so its child count is the number of libraries shown.
			// The node's index among them decides the move items.
			TreePath topPath = mainTextMiningPanel.getDictTree().getPathForRow(0);
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) topPath.getLastPathComponent();

			final int iNumLibrarys = ((DefaultMutableTreeNode) topPath.getLastPathComponent()).getChildCount();
			final int nodeIndex = parentNode.getIndex(node);

			index = node.getParent().getIndex(node);
			cut.setEnabled(true);
			copy.setEnabled(true);
			newType.setEnabled(true);
			editLibraryProperties.setEnabled(true);
			// The library count comes from the database rather than the tree. A project with
			// exactly one library gets delete disabled, so its last library cannot be deleted from
			// this menu.
			iLibraries = DBUtils.countLibrarys(mainTextMiningPanel.getProject());
			if (iLibraries == 1) {
				delete.setEnabled(false);
			} else {
				delete.setEnabled(true);
			}
			if (((NodeData) node.getUserObject()).isSelected()) {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("disableCheckBox"));
			} else {
				toggleCheckBox.setEnabled(true);
				toggleCheckBox.setText(Translator.translate("enableCheckBox"));
			}
			// Libraries flagged as special shipped for STAfS cannot receive new types or be
			// reordered, whatever their position.
			isShipped = ((LibraryNodeData) node.getUserObject()).getLibrary().isSpecialShippedForSTAfS();
			if (isShipped) {
				newType.setEnabled(false);
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);
			} else if (iNumLibrarys == 1) {
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);
			} else {
				if (nodeIndex < (iNumLibrarys - 1)) {
					moveDown.setEnabled(true);
				} else {
					moveDown.setEnabled(false);
				}
				if (nodeIndex > 0)
					moveUp.setEnabled(true);
				else
					moveUp.setEnabled(false);
			}
			break;
		}
		default: { // type selected
			// Element 1 of the node's path is always its library, even for nodes deeper than level
			// 2, because element 0 is the root.
			TreeNode treeNodes[] = node.getPath();
			DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) treeNodes[1];
			iNumTypes = parentNode.getChildCount();
			final int nodeIndex = parentNode.getIndex(node);
			isShipped = ((LibraryNodeData) parentNode.getUserObject()).getLibrary().isSpecialShippedForSTAfS();
			TypeNodeData nd = (TypeNodeData) node.getUserObject();
			editTypeProperties.setEnabled(true);

			if (isShipped) {
				newType.setEnabled(false);
				moveUp.setEnabled(false);
				moveDown.setEnabled(false);

				if (((NodeData) node.getUserObject()).isSelected()) {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				} else {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				}

			} else {
				cut.setEnabled(true);
				treeNodes = node.getPath();
				index = ((DefaultMutableTreeNode) treeNodes[1]).getIndex(node);

				// The type count is read from the database for the type's library. A library
				// holding exactly one type gets delete disabled.
				iTypes = DBUtils.countTypesInLibrary(nd.getType().getLibrary());
				if (iTypes == 1) {
					delete.setEnabled(false);
				} else {
					delete.setEnabled(true);
				}
				// These first move decisions use the database count and the node's index. For
				// example, with 4 types and index 3, down is disabled and up is enabled.
				if ((iTypes > 0) && (index < (iTypes - 1))) {
					moveDown.setEnabled(true);
				} else {
					moveDown.setEnabled(false);
				}
				if ((iTypes > 0) && (index > 0)) {
					moveUp.setEnabled(true);
				} else {
					moveUp.setEnabled(false);
				}
				copy.setEnabled(true);

				newTerms.setEnabled(true);
				newType.setEnabled(true);
				if (((NodeData) node.getUserObject()).isSelected()) {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("disableCheckBox"));
				} else {
					toggleCheckBox.setEnabled(true);
					toggleCheckBox.setText(Translator.translate("enableCheckBox"));
				}
				// When the tree shows more than one child under the library, the move items are
				// decided again from the tree's count and index, replacing the database-based
				// result.
				if (iNumTypes > 1) {
					if (nodeIndex < (iNumTypes - 1)) {
						moveDown.setEnabled(true);
					} else {
						moveDown.setEnabled(false);
					}
					if (nodeIndex > 0) {
						moveUp.setEnabled(true);
					} else {
						moveUp.setEnabled(false);
					}
				}
			}
			// For jp, creating, deleting, cutting, copying and pasting types are all disabled
			// after the decisions above.
			if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
				newType.setEnabled(false);
				delete.setEnabled(false);
				cut.setEnabled(false);
				paste.setEnabled(false);
				copy.setEnabled(false);
			}
			break;
		}
		}
		// iLibraries and iTypes stay -1 when they were not counted, as for the root, a type in a
		// shipped library or a library whose types were not counted. The tool bar receives them as
		// they are.
		mainTextMiningPanel.getMenuToolBar().setIconsForTree(iLevel, iLibraries, iTypes, isShipped);
	}

	/**
	 * Sets the menus for the selected tab and then lets the term tool bar update its own buttons.
	 * Other tab indices skip the menu setters but still run setButtons.
	 */
	public void initToolAndMenuBar() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			setMenusForLibraryResources();
			break;
		}
		case 1: {
			setMenusForAdvancedLibraryResources();
			break;
		}
		case 2: {
			setMenusForTLA();
			break;
		}
		}
		mainTextMiningPanel.getTextMiningToolBar().setButtons();
	}

	/**
	 * Switches the menus to the library-resources layout. It shows the term panes and term
	 * creation items, hides the TLA items, disables the selection-dependent editing items and
	 * enables the sort, library and find items.
	 */
	private void setMenusForLibraryResources() {
		panes.setVisible(true);
		TLApanes.setVisible(false);
		if (!mainTextMiningPanel.getLanguage().equals("jp")) {
			newType.setVisible(true);
		}
		newTerms.setVisible(true);
		newSynonym.setVisible(true);
		// The find button is restored from the panel's remembered isFindPressed state, which
		// setMenusForTLA cleared on the way into tab 2.
		mainTextMiningPanel.setFindButton(mainTextMiningPanel.isFindPressed());
		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);

		editLibraryProperties.setEnabled(false);
		panes.setEnabled(true);
		viewLibrary.setEnabled(true);
		sortSynonyms.setEnabled(true);
		sortSuffixes.setEnabled(true);
		sortSynonyms.setEnabled(true);
		sortTermList.setEnabled(true);
		manageLibraries.setEnabled(true);
		updateLibrary.setEnabled(true);
		publishLibrary.setEnabled(true);
		newLibrary.setEnabled(true);
		addLibrary.setEnabled(true);
		// newType stays disabled for jp here, because its enablement in this setter is also gated
		// by language.
		if (!mainTextMiningPanel.getLanguage().equals("jp")) {
			newType.setEnabled(true);
		}
		newTerms.setEnabled(true);
		highlightMode.setEnabled(true);
		editForcedTerms.setEnabled(false);
		newSynonym.setEnabled(true);
		sortExclude.setEnabled(true);
		find.setEnabled(true);
		findBar.setEnabled(true);
		statusbar.setEnabled(true);

		newRule.setVisible(false);
		newRuleSet.setVisible(false);
		newTypeReassignmentRule.setVisible(false);
		newMacro.setVisible(false);
		// Run Simulation is hidden when ApplicationConfig reports STAfS or the language is jp. In
		// every other case it stays visible but disabled on this tab.
		if (ApplicationConfig.getInstance().isSTAfS() || mainTextMiningPanel.getLanguage().equals("jp")) {
			runSimulation.setVisible(false);
		} else {
			runSimulation.setEnabled(false);
		}

		mainTextMiningPanel.getTextMiningToolBar().resetComboBoxTypeColor(Color.blue);
		mainTextMiningPanel.setHighlightMode(false);
		// Forced terms are enabled whenever the status bar reports a forced item count of zero or
		// more.
		if (mainTextMiningPanel.getStatusBarPanel().getForcedItemsCount() >= 0)
			editForcedTerms.setEnabled(true);
	}

	/**
	 * In the advanced-resources layout most library and term items are disabled, because tab 1
	 * edits text files through the edit dialog. Find, the find bar and select all stay enabled,
	 * and they route to that dialog.
	 */
	private void setMenusForAdvancedLibraryResources() {
		panes.setVisible(true);
		TLApanes.setVisible(false);
		if (!mainTextMiningPanel.getLanguage().equals("jp")) {
			newType.setVisible(true);
		}
		newTerms.setVisible(true);
		newSynonym.setVisible(true);

		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);

		sortSynonyms.setEnabled(false);
		sortSuffixes.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortTermList.setEnabled(false);
		editLibraryProperties.setEnabled(false);
		panes.setEnabled(false);
		viewLibrary.setEnabled(false);
		manageLibraries.setEnabled(false);
		updateLibrary.setEnabled(false);
		publishLibrary.setEnabled(false);
		newLibrary.setEnabled(false);
		addLibrary.setEnabled(false);
		newType.setEnabled(false);
		newTerms.setEnabled(false);
		highlightMode.setEnabled(false);
		editForcedTerms.setEnabled(false);
		newSynonym.setEnabled(false);
		sortExclude.setEnabled(false);

		newRule.setVisible(false);
		newRuleSet.setVisible(false);
		newTypeReassignmentRule.setVisible(false);
		newMacro.setVisible(false);
		runSimulation.setEnabled(false);

		mainTextMiningPanel.getTextMiningToolBar().resetComboBoxTypeColor(Color.blue);
		mainTextMiningPanel.setHighlightMode(false);
		find.setEnabled(true);
		findBar.setEnabled(true);
		statusbar.setEnabled(false);
		// select all
		selectAll.setEnabled(true);
	}

	/**
	 * Switches to the TLA layout. It swaps in the TLA panes, turns off undo and redo in both the
	 * menu and the tool bar, and shows the rule, rule set, reassignment and macro items.
	 */
	private void setMenusForTLA() {
		panes.setVisible(false);
		TLApanes.setVisible(true);
		setUndoRedoButtons(false, false, false, false);

		mainTextMiningPanel.setFindButton(false); // don't want search enabled

		copy.setEnabled(false);
		cut.setEnabled(false);
		delete.setEnabled(false);
		paste.setEnabled(false);
		properties.setEnabled(false);
		moveDown.setEnabled(false);
		moveUp.setEnabled(false);
		useAsTerm.setEnabled(false);
		useAsType.setEnabled(false);
		addToSyn.setEnabled(false);
		addToExclude.setEnabled(false);

		sortSynonyms.setEnabled(false);
		sortSuffixes.setEnabled(false);
		sortSynonyms.setEnabled(false);
		sortTermList.setEnabled(false);
		sortExclude.setEnabled(false);
		manageLibraries.setEnabled(false);
		updateLibrary.setEnabled(false);
		publishLibrary.setEnabled(false);
		newLibrary.setEnabled(false);
		addLibrary.setEnabled(false);
		editLibraryProperties.setEnabled(false);
		viewLibrary.setEnabled(false);
		panes.setEnabled(false);
		viewLibrary.setEnabled(false);

		highlightMode.setEnabled(false);
		newType.setVisible(false);
		newTerms.setVisible(false);
		newSynonym.setVisible(false);

		newRule.setVisible(true);
		newRuleSet.setVisible(true);
		newTypeReassignmentRule.setVisible(true);
		newMacro.setVisible(true);
		runSimulation.setEnabled(true);

		editForcedTerms.setEnabled(false);
		find.setEnabled(false);
		findBar.setEnabled(false);
		statusbar.setEnabled(false);
		mainTextMiningPanel.setHighlightMode(false);

		// Find and the find bar are enabled only in the TLA content view. There the find bar check
		// box copies the text area's own find state, and the text area's buttons are reset.
		if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
				.isbTLAContentView()) {
			find.setEnabled(true);
			findBar.setEnabled(true);
			findBar.setSelected(mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns()
					.getEditTLAMacroRule().getTLASourceViewPanel().getTextAreaUtil().isFindPressed());
			mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.getTLASourceViewPanel().getTextAreaUtil().resetButtons();
		}
		// Select all is enabled only in the source view, matching doSelectAll, which acts on tab 2
		// only in that view.
		final boolean bIsEditSourceView = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns()
				.getEditTLAMacroRule().isbTLAContentView();
		// select all
		selectAll.setEnabled(bIsEditSourceView);
	}

	/**
	 * The first two flags set the Edit menu's undo and redo, and the last two set the term tool
	 * bar's undo and redo buttons. They are applied in that order.
	 */
	private void setUndoRedoButtons(boolean b1, boolean b2, boolean b3, boolean b4) {
		undo.setEnabled(b1);
		redo.setEnabled(b2);
		mainTextMiningPanel.getTextMiningToolBar().undoButton.setEnabled(b3);
		mainTextMiningPanel.getTextMiningToolBar().redoButton.setEnabled(b4);
	}

	public void setEditPaste(boolean t) {
		paste.setEnabled(t);
	}

	public void setMenuRedoButton(boolean b) {
		redo.setEnabled(b);
	}

	public void setMenuUndoButton(boolean b) {
		undo.setEnabled(b);
	}

	public boolean getHighlightMode() {
		return highlightMode.isSelected();
	}

	/**
	 * setState changes only the check mark. Setting it in code fires no ActionEvent, so the
	 * highlight listener does not run again.
	 */
	public void setHighlightMode(boolean selected) {
		highlightMode.setState(selected);
	}

	public void editForcedTermsSetEnabled(boolean b) {
		editForcedTerms.setEnabled(b);
	}

	/**
	 * This setter and editForcedTermsSetEnabled have the same effect. Both set only the menu item.
	 */
	public void setForcedTermButtons(boolean b) {
		editForcedTerms.setEnabled(b);
	}

	public boolean getBooleanHighlight() {
		return highlightMode.isSelected();
	}

	/**
	 * Only the check mark changes here. The find tool bar's visibility is managed by the panel.
	 */
	public void setFindBar(boolean b) {
		findBar.setSelected(b);
	}

	/**
	 * These state setters keep the pane check boxes in step when a pane is shown or hidden
	 * elsewhere. They fire no ActionEvent, so the panel is not called back.
	 */
	public void changeStateTypesCheckBox(boolean b) {
		types.setState(b);
	}

	public void changeStateExcludedCheckBox(boolean b) {
		excluded.setState(b);
	}

	public void changeStateSubstitutionsCheckBox(boolean b) {
		substitutions.setState(b);
	}

	/**
	 * Returns a new File menu holding Open Template, Save Template and a trailing separator. The
	 * caller adds it to the bar.
	 */
	public JMenu createFileMenu() {
		JMenu fileMenu = new JMenu(Translator.translate("file"));
		fileMenu.setMnemonic('F');

		JMenuItem m1 = new JMenuItem(Translator.translate("Templates.OpenTemplate"));
		m1.setMnemonic('W');
		m1.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Pending TLA edits are saved before the open dialog runs, so switching to another
				// template starts from saved rule data.
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				openTemplateActionPerformed(evt);
			}
		});
		fileMenu.add(m1);

		JMenuItem m2 = new JMenuItem(Translator.translate("Templates.SaveTemplate"));
		m2.setMnemonic('S');
		m2.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				Project proj = mainTextMiningPanel.getProject();
				// The live project object is modified in place: the owner becomes the OS user from
				// the user.name system property and the template flag is set. This happens before
				// save-as runs with overwrite false.
				proj.setOwner(System.getProperty("user.name"));
				proj.setIsTemplate(true);
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(proj, false);
			}
		});
		fileMenu.add(m2);
		fileMenu.add(new JSeparator());

		return fileMenu;

	}

	/**
	 * Builds the Resources menu and assigns the library item fields used by the tab setters. When
	 * standAlone, the editor-only case, is true, the switch-resources and make-template items are
	 * left out, and the manage, library and import items are always added.
	 */
	public JMenu createTemplatesSubMenu(boolean standAlone) {
		newLibrary = new JMenuItem();
		addLibrary = new JMenuItem();
		updateLibrary = new JMenuItem();
		publishLibrary = new JMenuItem();

		JMenu templateFiles = new JMenu(Translator.translate("Templates.Resources"));
		templateFiles.setMnemonic('R');

		if ( ! standAlone) {
			JMenuItem m1 = new JMenuItem(Translator.translate("Templates.SwitchResources"));
			m1.setMnemonic('W');
			m1.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					openTemplateActionPerformed(evt);
				}
			});
			templateFiles.add(m1);

			JMenuItem m2 = new JMenuItem(Translator.translate("Templates.MakeTemplateDot"));
			m2.setMnemonic('S');
			m2.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					Project proj = mainTextMiningPanel.getProject();
					proj.setOwner(System.getProperty("user.name"));
					proj.setIsTemplate(true);
					mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
					mainTextMiningPanel.getProjectManager().saveProjectAsActionPerformed(proj, false);
				}
			});
			templateFiles.add(m2);
		}

		JMenuItem m3 = new JMenuItem(Translator.translate("Templates.ManageTemplate"));
		m3.setMnemonic('M');
		m3.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				mainTextMiningPanel.getProjectManager().manageProjectsActionPerformed();
			}
		});
		templateFiles.add(m3);

		templateFiles.add(new JSeparator());

		// Library Menu stuff
		newLibrary.setMnemonic('N');
		newLibrary.setText(Translator.translate("newLibraryDot"));
		templateFiles.add(newLibrary);
		newLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newLibraryActionPerformed();
			}
		});

		addLibrary.setMnemonic('A');
		addLibrary.setText(Translator.translate("addLibraryDot"));
		templateFiles.add(addLibrary);
		addLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
			}
		});

		updateLibrary.setMnemonic('U');
		updateLibrary.setText(Translator.translate("updateDot"));
		templateFiles.add(updateLibrary);
		updateLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.updateLibraryActionPerformed(evt);
			}
		});

		publishLibrary.setMnemonic('P');
		publishLibrary.setText(Translator.translate("publishDot"));
		templateFiles.add(publishLibrary);
		publishLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.publishLibraryActionPerformed();
			}
		});

		// The manage-libraries item comes from createManageLibrariesMenuItem, which builds a new
		// item on each call. The field therefore points at the item in this menu.
		manageLibraries = createManageLibrariesMenuItem();
		templateFiles.add(manageLibraries);

		templateFiles.add(new JSeparator());

		// File Menu stuff
		JMenu importFiles = new JMenu(Translator.translate("Templates.ImportFiles"));

		JMenuItem m4 = new JMenuItem(Translator.translate("Templates.ImportSingleFile"));
		m4.setMnemonic('F');
		importFiles.add(m4);
		m4.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				importActionPerformed();
			}
		});

		JMenuItem m5 = new JMenuItem(Translator.translate("Templates.ImportEntireDirectory"));
		m5.setMnemonic('D');
		importFiles.add(m5);
		m5.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().saveTLAChanges();
				importAllActionPerformed();
			}
		});

		templateFiles.add(importFiles);

		templateFiles.add(new JSeparator());

		return templateFiles;
	}

	/**
	 * Builds a separate Libraries submenu from new item objects. Calling it replaces the library
	 * item fields, and from then on the tab setters enable and disable these items instead of the
	 * ones in the Resources menu.
	 */
	public JMenu createLibrarySubMenu() {
		JMenu Library = new JMenu();
		Library.setMnemonic('L');
		Library.setText(Translator.translate("libraries"));
		Library.setIcon(blank);

		newLibrary = new JMenuItem();
		newLibrary.setMnemonic('N');
		newLibrary.setText(Translator.translate("newLibraryDot"));
		Library.add(newLibrary);
		newLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				newLibraryActionPerformed();
			}
		});

		addLibrary = new JMenuItem();
		addLibrary.setMnemonic('A');
		addLibrary.setText(Translator.translate("addLibraryDot"));
		Library.add(addLibrary);
		addLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LibraryUtilities.addLibraryActionPerformed(mainTextMiningPanel);
			}
		});

		updateLibrary = new JMenuItem();
		updateLibrary.setMnemonic('U');
		updateLibrary.setText(Translator.translate("updateDot"));
		Library.add(updateLibrary);
		updateLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.updateLibraryActionPerformed(evt);
			}
		});

		publishLibrary = new JMenuItem();
		publishLibrary.setMnemonic('P');
		publishLibrary.setText(Translator.translate("publishDot"));
		Library.add(publishLibrary);
		publishLibrary.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.publishLibraryActionPerformed();
			}
		});

		Library.add(new JSeparator());

		manageLibraries = createManageLibrariesMenuItem();
		Library.add(manageLibraries);

		return Library;
	}

	/**
	 * Adds manage-projects and properties to the given menu, using the items initComponets already
	 * created. Manage projects is disabled when the panel is not running as an application.
	 */
	public void createProjectMenu(JMenu f) {
		manageProjects.setText(Translator.translate("manageProjectsDot"));
		manageProjects.setIcon(blank);
		manageProjects.setMnemonic('M');
		manageProjects.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.getProjectManager().manageProjectsActionPerformed();
			}
		});
		f.add(manageProjects);
		if(!mainTextMiningPanel.isApplication()) manageProjects.setEnabled(false);
		properties.setMnemonic('P');
		ImageIcon icon = null;
		URL iconURL = TheIcons.getResource("images/properties.gif");

		if (iconURL != null) {
			icon = new ImageIcon(iconURL);
			properties.setIcon(icon);
		}
		properties.setText(Translator.translate("ProjectProperties"));
		properties.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				mainTextMiningPanel.propertiesActionPerformed(evt);
			}
		});
		f.add(properties);
	}

	/**
	 * New library is handled by the dictionary tree, which adds the node and chooses its position.
	 */
	private void newLibraryActionPerformed() {
		mainTextMiningPanel.getDictTree().addLibraryNode();
	}

	public JMenu getViewLibrary() {
		return viewLibrary;
	}

	public void importActionPerformed() {
		ImportExportFactory.importData(mainTextMiningPanel);
	}

	public void importAllActionPerformed() {
		ImportExportFactory.importAll(mainTextMiningPanel);
	}

	public JMenuItem createManageLibrariesMenuItem() {
		JMenuItem menuItem = new JMenuItem();
		menuItem.setText(Translator.translate("manageLibrariesDot"));
		menuItem.setMnemonic('M');
		menuItem.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				LibraryUtilities.manageLibrariesActionPerformed(mainTextMiningPanel);
			}
		});
		return menuItem;
	}

	/**
	 * Select all does nothing on tab 0. On tab 1 it selects the edit dialog's text, and on tab 2
	 * it selects the TLA text only in the content view.
	 */
	public void doSelectAll() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().selectAll();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().selectAll();
			}
			break;
		}
		}
	}

	/**
	 * Replace runs only on tab 1, through the edit dialog's find tool bar.
	 */
	public void doReplace() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().getFindToolBar().replaceActionPerformed();
			break;
		}
		case 2: {
			break;
		}
		}
	}

	/**
	 * On tab 0, cut goes to the component that last had focus: the term table, exclude table,
	 * substitution table, suffix table or find combo box. A tree or pattern-table focus does
	 * nothing. Tabs 1 and 2 go to the edit dialog and the TLA text area.
	 */
	public void doCut() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().cutActionPerformed(null);
			} else if (lastFocusComponent instanceof JTableExcludeBean) {
				mainTextMiningPanel.getExcludeTable().cutActionPerformed();
			} else if (lastFocusComponent instanceof JTablePatternBean) {
			} else if (lastFocusComponent instanceof JTableSubstitutionBean) {
				mainTextMiningPanel.getSubstitutionTable().cutActionPerformed(null);
			} else if (lastFocusComponent instanceof SuffixTable) {
				mainTextMiningPanel.getSuffixTable().cutActionPerformed(null);
			} else if (lastFocusComponent instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().cutActionPerformed();
			}
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().cutText();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().cutText();
			}
			break;
		}
		}
	}

	/**
	 * Copy uses the same focus dispatch as doCut, ending in each target's copy method.
	 */
	public void doCopy() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().copyActionPerformed(null);
			} else if (lastFocusComponent instanceof JTableExcludeBean) {
				mainTextMiningPanel.getExcludeTable().copyActionPerformed();
			} else if (lastFocusComponent instanceof JTablePatternBean) {
			} else if (lastFocusComponent instanceof JTableSubstitutionBean) {
				mainTextMiningPanel.getSubstitutionTable().copyActionPerformed(null);
			} else if (lastFocusComponent instanceof SuffixTable) {
				mainTextMiningPanel.getSuffixTable().copyActionPerformed(null);
			} else if (lastFocusComponent instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().copyActionPerformed();
			}
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().copyToClipboard();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().copyToClipboard();
			}
			break;
		}
		}
	}

	/**
	 * Paste uses the same focus dispatch, ending in each target's paste method.
	 */
	public void doPaste() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().pasteActionPerformed();
			} else if (lastFocusComponent instanceof JTableExcludeBean) {
				mainTextMiningPanel.getExcludeTable().pasteActionPerformed();
			} else if (lastFocusComponent instanceof JTablePatternBean) {
			} else if (lastFocusComponent instanceof JTableSubstitutionBean) {
				mainTextMiningPanel.getSubstitutionTable().pasteActionPerformed(null);
			} else if (lastFocusComponent instanceof SuffixTable) {
				mainTextMiningPanel.getSuffixTable().pasteActionPerformed(null);
			} else if (lastFocusComponent instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().pasteActionPerformed();
			}
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().pasteText();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().pasteText();
			}
			break;
		}
		}
	}

	/**
	 * On tab 0, delete also handles the dictionary tree, where it removes the selected node. The
	 * other focus targets match doCut.
	 */
	public void doDelete() {
		final int tab = mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getSelectedIndex();
		switch (tab) {
		case 0: {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTreeBean) {
				mainTextMiningPanel.getDictTree().deleteNode();
			} else if (lastFocusComponent instanceof JTableBean) {
				mainTextMiningPanel.getDictDetailTable().deleteActionPerformed(null);
			} else if (lastFocusComponent instanceof JTableExcludeBean) {
				mainTextMiningPanel.getExcludeTable().deleteActionPerformed();
			} else if (lastFocusComponent instanceof JTablePatternBean) {
			} else if (lastFocusComponent instanceof JTableSubstitutionBean) {
				mainTextMiningPanel.getSubstitutionTable().deleteActionPerformed(null);
			} else if (lastFocusComponent instanceof SuffixTable) {
				mainTextMiningPanel.getSuffixTable().deleteActionPerformed(null);
			} else if (lastFocusComponent instanceof JComboBox) {
				mainTextMiningPanel.getFindToolBar().deleteActionPerformed();
			}
			break;
		}
		case 1: {
			mainTextMiningPanel.getEditDialog().deleteText();
			break;
		}
		case 2: {
			if (mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
					.isbTLAContentView()) {
				// Delete in the TLA source view goes through the text area's cutText.
				mainTextMiningPanel.getMainTextMiningPanelTabbedPane().getEditTLAPatterns().getEditTLAMacroRule()
						.getTLASourceViewPanel().getTextAreaUtil().cutText();
			}
			break;
		}
		}
	}

	/**
	 * Removes the old entries before rebuilding, so repeated selections do not append the same
	 * types again.
	 */
	public void createTypeMenu() {
		changeType.removeAll();
		createTypeSubMenu(changeType);
	}

	/**
	 * A new TypeActionListener is created on each rebuild. An empty type list leaves the menu with
	 * no items at all, not even the More entry.
	 */
	protected void createTypeSubMenu(JMenu menu) {
		TypeActionListener typeListener = new TypeActionListener();
		Vector types = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
		if (!types.isEmpty()) {
			menu.addSeparator();
			addMoreMenuItems(menu, types, typeListener);
		}
	}

	/**
	 * Lists at most 21 items and then always adds a separator and More. With 25 types, items 0 to
	 * 20 are listed and the other 4 are reachable through More. With 3 types, all 3 are listed and
	 * More still follows. Each item's command is its text, and each element must be a String for
	 * the cast.
	 */
	protected void addMoreMenuItems(JMenu menu, List items, ActionListener actionListener) {
		int nItems = items.size();
		// show at most 21 items, then put up the "More..." item
		if (nItems > 20) {
			nItems = 21;
		}

		JMenuItem[] menuItems = new JMenuItem[nItems];
		for (int i = 0; i < nItems; ++i) {
			String sItem = (String) items.get(i);
			menuItems[i] = new JMenuItem(sItem);
			menuItems[i].addActionListener(actionListener);
			menuItems[i].setActionCommand(sItem);
			menu.add(menuItems[i]);
		}
		addMoreMenuItem(menu, actionListener);
	}

	/**
	 * The More item's command equals its translated label. TypeActionListener compares commands
	 * against the same translation to tell More apart from a type.
	 */
	protected void addMoreMenuItem(JMenu menu, ActionListener actionListener) {
		menu.addSeparator();
		JMenuItem menuItem = new JMenuItem(Translator.translate("DataViewContext_More"));
		menuItem.addActionListener(actionListener);
		menuItem.setActionCommand(Translator.translate("DataViewContext_More"));
		menu.add(menuItem);
	}

	/**
	 * Each entry's text before the first ';' becomes the item's label and action command. For
	 * example, "alpha;x" gives "alpha". An entry without any non-';' character makes nextToken
	 * throw NoSuchElementException. An empty list leaves one disabled "(none)" item.
	 */
	public void updateRecentProjectMenu(List list) {
		// remove all of the old
		recent.removeAll();
		if (list.size() > 0) {
			// add in all of the new items
			for (int i = 0; i < list.size(); i++) {
				String entry = (String) list.get(i);
				StringTokenizer st = new StringTokenizer(entry, ";");
				String projName = st.nextToken();
				JMenuItem menuItem = new JMenuItem(projName);
				menuItem.addActionListener(new RecentActionListener());
				menuItem.setActionCommand(projName);
				recent.add(menuItem);
			}
		} else {// list is empty so just put up a none menu
			JMenuItem menuItem = new JMenuItem("(none)");
			menuItem.setEnabled(false);
			recent.add(menuItem);
		}
	}

	/**
	 * Delegates to the tabbed pane. The show flag is passed through unchanged.
	 */
	public void editResources(Project project, boolean show) {
		mainTextMiningPanel.getMainTextMiningPanelTabbedPane().editResources(project, show);
	}

	/**
	 * Builds a new edit dialog only when none is passed. It first clears the panel's edit
	 * persistence and advanced resources, then registers the new dialog with the panel.
	 * Reassigning the parameter does not change the caller's variable, so the panel is the only
	 * place that receives the dialog.
	 */
	public static void setEditFilesData(EditAdvancedProjectResources editDialog, Project project,
			MainTextMiningPanel mainTextMiningPanel) {
		if (editDialog == null) {
			mainTextMiningPanel.setEditPersistence(null);
			mainTextMiningPanel.setEditAdvancedLibraryResources(null);
			editDialog = new EditAdvancedProjectResources(project, mainTextMiningPanel);
			mainTextMiningPanel.setEditDialog(editDialog);
		}
	}

	public void editPatterns(String libraryName) {

	}

	/**
	 * Returns the group built by the latest populateLibraryMenu call.
	 */
	public ButtonGroup getLibraryButtonGroup() {
		return libraryButtonGroup;
	}

	/**
	 * Rebuilds the library radio items from the project's current libraries in a new group, with
	 * "all libraries" first and selected. Items from the previous build are removed from the menu.
	 */
	public void populateLibraryMenu() {
		libraryButtonGroup = new ButtonGroup();
		viewLibrary.removeAll();
		Vector v = mainTextMiningPanel.getProject().getLibraries();
		JRadioButtonMenuItem allLibrarys = new JRadioButtonMenuItem(Translator.translate("allLibrarys"));
		viewLibrary.add(allLibrarys);
		allLibrarys.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				// Index 0 of the tool bar's library combo box stands for all libraries.
				mainTextMiningPanel.getTextMiningToolBar().setSelectedItemLibraryComboBoxIndex(0);
			}
		});
		libraryButtonGroup.add(allLibrarys);
		allLibrarys.setSelected(true);
		for (int i = 0; i < v.size(); i++) {
			JRadioButtonMenuItem m = new JRadioButtonMenuItem(((ProjectLibrary) v.get(i)).getLibraryName());
			viewLibrary.add(m);
			libraryButtonGroup.add(m);
			m.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent evt) {
					JRadioButtonMenuItem source = (JRadioButtonMenuItem) evt.getSource();
					String libraryName = source.getText();
					// The list is read again at click time and matched by display name. The first
					// library with that name is selected, and when no name matches, for example
					// after a rename, nothing changes.
					Vector v = mainTextMiningPanel.getProject().getLibraries();
					for (int i = 0; i < v.size(); i++) {
						if (libraryName.equals(((ProjectLibrary) v.get(i)).getLibraryName())) {
							mainTextMiningPanel.getTextMiningToolBar().setSelectedItemLibraryComboBox(v.get(i));
							break;
						}
					}
				}
			});
		}
	}

	////////////////////// JP Validation language support //////////////
	public void compileEventNotification(JpCompileChangeEvent event) {
		switch (event.getEventType()) {
		case 0:
			compile.setText(Translator.translate("CancelResourceCompilation"));
			compile.setIcon(mainTextMiningPanel.getCompileCancelIcon());
			compile.setToolTipText(Translator.translate("CancelResourceCompilation"));
			compile.setEnabled(true);
			break;
		case 1:
			compile.setEnabled(false);
			break;
		case 2:
		case 3:
		case 4:
			compile.setText(Translator.translate("ValidateResources"));
			compile.setIcon(mainTextMiningPanel.getCompileIcon());
			compile.setToolTipText(Translator.translate("ValidateResourceCompilation"));
			compile.setEnabled(true);
			break;
		default:
			assert (false);
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class RecentActionListener implements ActionListener {
		/**
		 * The action command is the project name set by updateRecentProjectMenu. The project is
		 * opened only when saveChangesOnExit returns true, and it is opened for the OS user named
		 * by user.name.
		 */
		public void actionPerformed(ActionEvent evt) {
			String action = evt.getActionCommand();

			if (mainTextMiningPanel.saveChangesOnExit()) {
				// open the new project
				mainTextMiningPanel.getProjectManager().openProject(action, System.getProperty("user.name"), false);

				// We have now opened the new project so create a new edit dialog that
				// know about the current project and also update the title
				if (mainTextMiningPanel.isApplication()) {

					// Clears the panel's edit dialog before editResources, so the next dialog is
					// built for the project just opened. The frame title is then set from the new
					// project's name.
					mainTextMiningPanel.setEditDialog(null);
					mainTextMiningPanel.getMainMenuBar().editResources(mainTextMiningPanel.getProject(), false);

					mainTextMiningPanel.getMainFrame().setTitle(
							mainTextMiningPanel.getProject().getProjectName() + " - Text Mining Builder");
				}
			}
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class MoveDownActionListener implements ActionListener {
		/**
		 * With the tree focused, a level-1 node moves as a library and any deeper node moves as a
		 * type. A pattern-table focus moves its row down, and any other focus is ignored.
		 * MoveUpActionListener below mirrors this.
		 */
		public void actionPerformed(ActionEvent evt) {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTreeBean) {
				TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
				if (path != null) {
					if (((DefaultMutableTreeNode) path.getLastPathComponent()).getLevel() == 1)
						mainTextMiningPanel.getDictTree().libMoveDownActionPerformed(evt);
					else
						mainTextMiningPanel.getDictTree().typeMoveDownActionPerformed(evt);
				}
			} else if (lastFocusComponent instanceof JTablePatternBean) {
				mainTextMiningPanel.getPatternTable().moveDownActionPerformed(evt);
			}
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class MoveUpActionListener implements ActionListener {
		public void actionPerformed(ActionEvent evt) {
			Component lastFocusComponent = mainTextMiningPanel.getLastFocusComponent();
			if (lastFocusComponent instanceof JTreeBean) {
				TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
				if (path != null) {
					if (((DefaultMutableTreeNode) path.getLastPathComponent()).getLevel() == 1)
						mainTextMiningPanel.getDictTree().libMoveUpActionPerformed(evt);
					else
						mainTextMiningPanel.getDictTree().typeMoveUpActionPerformed(evt);
				}
			} else if (lastFocusComponent instanceof JTablePatternBean) {
				mainTextMiningPanel.getPatternTable().moveUpActionPerformed(evt);
			}
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class EditPropertiesActionListener implements ActionListener {
		/**
		 * Depth 1 of the tree selection opens library properties, and any other depth opens type
		 * properties. Nothing happens without a selection.
		 */
		public void actionPerformed(ActionEvent evt) {
			TreePath path = mainTextMiningPanel.getDictTree().getSelectionPath();
			if (path != null) {
				if (((DefaultMutableTreeNode) path.getLastPathComponent()).getLevel() == 1)
					mainTextMiningPanel.getDictTree().libraryPropertiesActionPerformed(evt);
				else
					mainTextMiningPanel.getDictTree().typePropertiesActionPerformed(evt);
			}
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class NewActionListener implements ActionListener {
		/**
		 * Delegates to newProject, which starts a new project only after the save prompt returns
		 * true.
		 */
		public void actionPerformed(ActionEvent evt) {
			newProject();
		}
	}

	@Copyright(
			"\r\n"
					+ "\r\n"
					+ "Licensed Materials - Property of IBM\r\n"
					+ "\r\n"
					+ "IBM SPSS Products: Text Analytics\r\n"
					+ "\r\n"
					+ "(C) Copyright IBM Corp. 2003, 2011\r\n"
					+ "\r\n"
					+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
					+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
	private class TypeActionListener implements ActionListener {
		/**
		 * The More command opens MoreMenuItemsDlg with every unique type and this listener as its
		 * callback, so a choice in the dialog comes back through this same method. Any other
		 * command must contain '/', because parts[1] is read. For example, "A/B" calls
		 * moveMultipleTerms("A", "B").
		 */
		public void actionPerformed(ActionEvent evt) {
			String type = evt.getActionCommand();
			if (type.compareTo(Translator.translate("DataViewContext_More")) == 0) {
				Vector types = LibraryUtilities.getUniqueTypes(mainTextMiningPanel);
				MoreMenuItemsDlg dlg = new MoreMenuItemsDlg(mainTextMiningPanel.getFrame(),
						Translator.translate("DataViewContext_AllTypes"),
						Translator.translate("DataViewContext_toType"), types, this);
				dlg.pack();
				dlg.setLocationRelativeTo(mainTextMiningPanel.getFrame());
				dlg.setVisible(true);
			} else {
				String parts[] = type.split("/");
				mainTextMiningPanel.getDictDetailTable().moveMultipleTerms(parts[0], parts[1]);
			}
		}
	}

	///////////////// JP Language Support /////////////////////////////
	public JCheckBoxMenuItem getCompileViewCheckBoxMenuItem() {
		return compileView;
	}

	// Switches the menus to the current language without restarting the application
	public void switchLanguages() {
		if (mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")) {
			// A bar first built outside jp has no compile item, so one is created here and seeded
			// from the panel's current status, in the same way as in initComponets.
			if (compile == null) {
				tools.add(new JSeparator());

				compile = new JMenuItem();
				compile.setMnemonic('H');
				JpCompileChangeEvent event = mainTextMiningPanel.getCompileCurrentStatus();
				compileEventNotification(event);
				compile.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						mainTextMiningPanel.performCompile();
					}
				});
				tools.add(compile);
			} else {
				compile.setVisible(true);
			}
			if (compileView == null) {
				compileView = new JCheckBoxMenuItem();
				compileView.setMnemonic('C');
				compileView.setSelected(false);
				compileView.setText(Translator.translate("Validation"));
				compileView.addActionListener(new ActionListener() {
					public void actionPerformed(ActionEvent evt) {
						compileViewActionPerformed();
					}
				});
				// A compileView created here is added directly to the View menu, whereas
				// initComponets places it in the Panes submenu.
				view.add(compileView);
			} else {
				compileView.setVisible(true);
			}
			newType.setVisible(false);
			sortMatch.setVisible(false);
			sortSuffixes.setVisible(false);
			// Adding an item that is already in the submenu first removes it from its old place,
			// so these calls move the items to the end instead of duplicating them.
			sortTermList.add(sortKana);
			sortTermList.add(sortEmotionType);
			sortSynonyms.add(sortType1);
			if (changeMatch != null)
				changeMatch.setVisible(false);
			if (changeInflection != null)
				changeInflection.setVisible(false);
			// The dictionary tree is told to hide its own new-type menus as well, matching newType
			// being hidden here.
			mainTextMiningPanel.getDictTree().setNewTypeMenusVisible(false);
		} else {
			newType.setVisible(true);
			sortMatch.setVisible(true);
			sortSuffixes.setVisible(true);
			// Hiding keeps the jp sort items attached to their submenus. A later switch back to jp
			// adds them again, which moves them to the end as described above.
			sortKana.setVisible(false);
			sortEmotionType.setVisible(false);
			sortType1.setVisible(false);
			mainTextMiningPanel.getDictTree().setNewTypeMenusVisible(true);
			if (compile != null)
				compile.setVisible(false);
			if (compileView != null)
				compileView.setVisible(false);
			// changeMatch and changeInflection are created here if the bar was first built for
			// "jp".
			if (changeMatch == null)
				addChangeMatch();
			changeMatch.setVisible(true);
			if (changeInflection == null)
				addChangeInflection();
			changeInflection.setVisible(true);
		}
	}
}
