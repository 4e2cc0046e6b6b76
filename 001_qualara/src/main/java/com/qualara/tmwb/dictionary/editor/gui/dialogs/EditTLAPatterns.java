/*
 * Edits the TLA pattern text of a project library as a Swing panel built from a library chooser
 * and a tree on top, a rule editor on the right and a simulation panel below. populateComboBoxes
 * fills the chooser and loads the chosen library's pattern text, and setTlaContent parses that
 * text into three tree groups: type reassignment rules, macros, and rules, which may sit inside
 * rule sets. Every tree action keeps the same shared state in step: the tree nodes, the name maps
 * lMacrosRulesNames, lNodesNames and lRuleSetsNames, and tlaContent. Most mutations update the
 * maps and tree, call saveTlaContentFromTree, then setTLAContext, refresh the macro warnings and
 * reselect an entry. save writes tlaContent back into the library pattern and marks the project
 * and library modified.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.ibm.spss.textanalytics.utils.StringUtil;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAJTree;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAJTreeRenderer;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleParser;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARenameRuleSetDialog;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLARuleSetData;
import com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASimulationPanel;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditTLAJPaneToolBar;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import info.clearthought.layout.TableLayout;

import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ToolTipManager;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class EditTLAPatterns extends JPanel implements TreeSelectionListener, ChangeListener, BuilderChangedListener, HelpInfoProvider {
	/**
	 * TableLayout size values: a row or column sized -1.0 takes the remaining space, and -2.0
	 * takes its component's preferred size.
	 */
	private static double FILL = -1.0;
	private static double PREFERRED = -2.0;
	MainTextMiningPanel mainTextMiningPanel;
	private ProjectPatterns currentPattern = null;
	private String currentPatternName;
	/**
	 * Text that the tree currently serializes to; after each successful parse it is replaced by
	 * saveTlaContentFromTree, so it holds the tree's output rather than the raw loaded text.
	 */
	private String tlaContent = null;
	/**
	 * Text last loaded from or saved to the library; hasChanged and save compare tlaContent
	 * against it.
	 */
	private String initialTlaContent = null;
	/**
	 * Set to true by every builder changed event and read or reset from outside through the getter
	 * and setter.
	 */
	private boolean aqlCompilationRequired = true;

	private JSplitPane splitUpBottomPane;
	/**
	 * Remembered divider positions, restored when a hidden panel is shown again.
	 */
	private int splitUpBottomPaneLocation = 550;

	private JPanel jtreePanel;
	private EditTLAJPaneToolBar tlaJPaneToolbar;
	private JScrollPane jtreeScrollPane;
	private JComboBox libraries;
	private TLAJTree tlaList;
	private DefaultMutableTreeNode root;
	private DefaultMutableTreeNode macros;
	private DefaultMutableTreeNode typeReassignmentRules;
	private DefaultMutableTreeNode rules;
	private TLAMacroRuleParser parser = null;
	/**
	 * All three maps come from the parser after each successful parse and are then kept in step by
	 * hand by the create, rename, move and delete actions. Keys are full names, which for a rule
	 * inside a rule set are built as "setname/name".
	 */
	private HashMap lMacrosRulesNames = null;	// full name > data
	private HashMap lRuleSetsNames = null;		// list rule set names
	private HashMap lNodesNames = null;	// full name > node

	private EditTLAHistory history;
	/**
	 * Holds the same object as the copied tree entry, so later edits to that entry are visible
	 * when it is pasted.
	 */
	private TLAMacroRuleData clipboard = null;

	/**
	 * Entry shown in the edit panel, or null when a group node, a rule set or nothing is shown.
	 */
	private TLAMacroRuleData current = null;
	private EditTLAMacroRule editTLAMacroRulePanel;
	private JSplitPane splitTreeEditPane;
	private int splitTreeEditPaneLocation = 300;

	private TLASimulationPanel simulationPanel;
	private PatternsActionListener patternsActionListener = null;

	/**
	 * Divider positions can be set only after initComponents has created both split panes.
	 */
	public EditTLAPatterns(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;

		initComponents();
		splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
		splitTreeEditPane.setOneTouchExpandable(true);

		splitUpBottomPane.setDividerLocation(splitUpBottomPaneLocation);
		splitUpBottomPane.setOneTouchExpandable(true);
	}

	private void initComponents() {
		// Columns 10, fill, 10 and rows 5, fill, 5, so cell "1,1" is the single stretched centre
		// cell with a margin around it.
		double[][] size = { { 10.0, FILL, 10.0 }, { 5.0, FILL, 5.0 } };

		this.setLayout(new TableLayout(size));

		// create tree view of patterns
		tlaList = new TLAJTree(this);
		tlaList.addTreeSelectionListener(this);
		tlaList.setCellRenderer(new TLAJTreeRenderer());
		// A JTree shows tooltips only after it is registered with the shared ToolTipManager.
		ToolTipManager.sharedInstance().registerComponent(tlaList);
		jtreeScrollPane = new JScrollPane(tlaList);

		try {
			// Rows alternate 5-pixel gaps with the toolbar (row 1), the library chooser (row 3)
			// and the tree (row 5), and only the tree row stretches.
			double[][] size2 = { { 10.0, FILL, 10.0 }, { 5.0, PREFERRED, 5.0, PREFERRED, 5.0, FILL, 5.0 } };

			jtreePanel = new JPanel(new TableLayout(size2));

			JPanel comboBoxPanel = new JPanel(new GridLayout(0, 1, 2, 2));
			comboBoxPanel.setBorder(new EmptyBorder(new Insets(5, 5, 5, 5)));

			tlaJPaneToolbar = new EditTLAJPaneToolBar(this);
			libraries = new JComboBox();
			comboBoxPanel.add(new JLabel(Translator.translate("UseTextLinkAnalysisPatternsFrom")));
			comboBoxPanel.add(libraries);

			jtreePanel.add(tlaJPaneToolbar, "1,1");
			jtreePanel.add(comboBoxPanel, "1,3");
			jtreePanel.add(jtreeScrollPane, "1,5");

			// create edit panel part
			editTLAMacroRulePanel = new EditTLAMacroRule(this, mainTextMiningPanel);

			// create simulation panel part
			simulationPanel = new TLASimulationPanel(this, mainTextMiningPanel);

			splitTreeEditPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, jtreePanel, editTLAMacroRulePanel);
			splitUpBottomPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, splitTreeEditPane, simulationPanel);
			add(splitUpBottomPane, "1,1");

			// Registers for builder events, whose handler flags that AQL compilation is required
			// again.
			mainTextMiningPanel.addBuilderChangedEventListener(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public MainTextMiningPanel getMainTextMiningPanel() {
		return mainTextMiningPanel;
	}

	public EditTLAJPaneToolBar getEditTLAJPaneToolBar() {
		return tlaJPaneToolbar;
	}

	public EditTLAMacroRule getEditTLAMacroRule() {
		return editTLAMacroRulePanel;
	}

	public TLASimulationPanel getSimulationPanel() {
		return simulationPanel;
	}

	/**
	 * Before the tree panel is hidden, the current divider position is stored. When it is shown
	 * again, that position is restored, or 300 is used if the stored value is not positive.
	 */
	public void soShowTreePanel(boolean show) {
		if (!show)
			splitTreeEditPaneLocation = splitTreeEditPane.getDividerLocation();
		else {
			if (!jtreePanel.isVisible()) {
				if (splitTreeEditPaneLocation <= 0)
					splitTreeEditPaneLocation = 300;
				splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
			}
		}
		jtreePanel.setVisible(show);
		validate();	// necessary to be repainted
	}

	/**
	 * Works like soShowTreePanel but on the editor side of the same split pane, so both methods
	 * share splitTreeEditPaneLocation.
	 */
	public void soShowEditTLAMacroRulePanel(boolean show) {
		if (!show)
			splitTreeEditPaneLocation = splitTreeEditPane.getDividerLocation();
		else {
			if (!editTLAMacroRulePanel.isVisible()) {
				if (splitTreeEditPaneLocation <= 0)
					splitTreeEditPaneLocation = 300;
				splitTreeEditPane.setDividerLocation(splitTreeEditPaneLocation);
			}
		}
		editTLAMacroRulePanel.setVisible(show);
	}

	/**
	 * Same remember-and-restore pattern on the vertical split, with 500 as the fallback when the
	 * stored position is not positive.
	 */
	public void soShowSimulationPanel(boolean show) {
		if (!show)
			splitUpBottomPaneLocation = splitUpBottomPane.getDividerLocation();
		else {
			if (!simulationPanel.isVisible()) {
				if (splitUpBottomPaneLocation <= 0)
					splitUpBottomPaneLocation = 500;
				splitUpBottomPane.setDividerLocation(splitUpBottomPaneLocation);
			}
		}
		simulationPanel.setVisible(show);
		validate();	// necessary to be repainted
	}

	public TLAMacroRuleParser getParser() {
		return parser;
	}

	public TLAMacroRuleData getCurrent() {
		return current;
	}

	/**
	 * Returns false and leaves the tree empty and disabled when tlaContent fails to parse. On
	 * success it installs the filled tree and re-serializes it into tlaContent.
	 */
	private boolean setTreeModel(boolean bForce) {
		TreeNode treeNode = createTreeNode(bForce);
		if (treeNode == null)
			return false;
		tlaList.setModel(new DefaultTreeModel(treeNode));
		tlaList.setRootVisible(false);
		tlaList.setShowsRootHandles(true);
		tlaList.setAutoscrolls(true);

		// Rewrites tlaContent from the freshly built tree, so the text always matches the order
		// and numbering the tree produces.
		saveTlaContentFromTree();

		TreeUtilities.fullyExpandAll(tlaList);
		return true;
	}

	/**
	 * The tree is bound to the bare group nodes and disabled before parsing, so if parsing fails
	 * the user sees an empty, disabled tree. On failure null is returned and the tree stays
	 * disabled.
	 */
	private TreeNode createTreeNode(boolean bForce) {
		// init tree structure
		root = new DefaultMutableTreeNode();
		typeReassignmentRules = new DefaultMutableTreeNode(Translator.translate("TLAEditor.TypeReassignmentRules"));
		macros = new DefaultMutableTreeNode(Translator.translate("TLAEditor.Macros"));
		rules = new DefaultMutableTreeNode(Translator.translate("TLAEditor.Rules"));
		root.add(typeReassignmentRules);
		root.add(macros);
		root.add(rules);
		tlaList.setModel(new DefaultTreeModel(root));
		tlaList.setRootVisible(false);
		tlaList.setEnabled(false);

		// create the tree
		int ret = getMacrosRules(macros, typeReassignmentRules, rules, bForce);
		if (TLAMacroRuleParser.isError(ret))
			root = null;
		else
			tlaList.setEnabled(true);

		return root;
	}

	/**
	 * Reads the selected library name and takes its pattern at index 1 as the starting content, or
	 * an empty string with no pattern object when the library is not found. It then rebuilds the
	 * tree, clears the editor and starts a fresh back/forward history.
	 */
	private void loadTLAContentFromLibrary() {
		mainTextMiningPanel.getProject();
		this.currentPatternName = (String) libraries.getSelectedItem();
		ProjectLibrary lib = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, currentPatternName);

		if (lib != null) {
			Vector patternList = lib.getLibraryPatterns();
			// the TLA pattern is at index 1
			currentPattern = (ProjectPatterns) patternList.get(1);
			initialTlaContent = currentPattern.getPatternData();
		} else {
			currentPattern = null;
			initialTlaContent = "";
		}


		// set content in edit field
		setTlaContent(initialTlaContent, false);
		// Clearing after setTlaContent drops the editor's state without writing its field back
		// into the newly loaded content.
		editTLAMacroRulePanel.clear(); // to empty current panel and not save content of edit field

		displayMacroRuleData(null, true);
		history = new EditTLAHistory();
		history.setBackForwardButton(tlaJPaneToolbar.getBackButton(), tlaJPaneToolbar.getForwardButton());
	}

	public void updateTreeUI() {
		tlaList.updateUI();
	}

	public void closeDialog() {
		// to check if save is needed by current edit panel
		save(false);
	}

	/**
	 * Reports no change until content has been loaded. Otherwise a change is either pending edits
	 * in the rule editor or text differing from the loaded text, and text differences only count
	 * when a library pattern exists to receive them.
	 */
	public boolean hasChanged() {
		if (tlaContent == null || initialTlaContent == null)
			return false;
		return editTLAMacroRulePanel.hasChanged() || (tlaContent.compareTo(initialTlaContent) != 0 && currentPattern != null);
	}

	/**
	 * Returns true without doing anything before any content is loaded, and false when the rule
	 * editor refuses to save, with bForce passed through to it. When the text differs, it is
	 * written into the pattern, the project and library are marked modified, and a builder changed
	 * event is fired. initialTlaContent is then updated so hasChanged turns false.
	 */
	public boolean save(boolean bForce) {
		if (tlaContent == null)
			return true;
		//  Save rule changes
		if (!editTLAMacroRulePanel.save(bForce)) {
			return false;
		}

		//  Save library changes
		if (tlaContent != null && initialTlaContent != null && tlaContent.compareTo(initialTlaContent) != 0 && currentPattern != null) {
			currentPattern.setPatternData(tlaContent);
			Project project = mainTextMiningPanel.getProject();
			project.setModified(true);
			ProjectLibrary library = LibraryUtilities.getProjectLibraryName(mainTextMiningPanel, currentPatternName);
			if (library != null) {
				library.setModified(true);
				mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(17,this,this,null));
			}
			initialTlaContent = tlaContent;
		}
		return true;
	}

	/**
	 * Parses the given text into the tree. On failure the previous text is restored and false is
	 * returned, except when the previous text was the empty string; then the failing text is kept
	 * so the user's input is not lost.
	 */
	public boolean setTlaContent(String tlaContent, boolean bForce) {
		String oldTLAContent = this.tlaContent;
		this.tlaContent = tlaContent;
		if (setTreeModel(bForce)) {
			// The editor context is refreshed only after a successful parse, because it depends on
			// the tree that was just built.
			editTLAMacroRulePanel.setTLAContext();	// only when tlaContent is known
			return true;
		} else {
			if (oldTLAContent != null && oldTLAContent.length() == 0)
				; //keep it when empty content in input
			else
				this.tlaContent = oldTLAContent;
			return false;
		}
	}

	public String getTlaContent() {
		return tlaContent;
	}

	/**
	 * Collects every type name the editor can offer: the API's types, five fixed linguistic types,
	 * the output types of enabled type reassignment rules, and optionally the non-linguistic
	 * types. The set is ordered ignoring case, with exact duplicates merged.
	 */
	public TreeSet getListOfTypes(boolean bIncludeNonLingTypes) {
		TreeSet types = new TreeSet(new InsensitiveCaseComparator());

		// starts with the API types
        Vector apiTypes = mainTextMiningPanel.getApi().getTypes();
		for (int jj = 0; jj < apiTypes.size(); jj++)
			types.add(apiTypes.get(jj));

		// add the standard types used in linguistics
		types.add("Location");
		types.add("Organization");
		types.add("Person");
		types.add("Product");
		types.add("Unknown");

		TreeSet reassignedTypes = getListOfReassignedTypes();
		Iterator it = reassignedTypes.iterator();
		while (it.hasNext())
			types.add((String)it.next());

		if (bIncludeNonLingTypes == true) {
			TreeSet nonling = getListOfNonLingTypes();
			it = nonling.iterator();
			while (it.hasNext())
				types.add((String)it.next());
		}

		return types;
	}

	/**
	 * Reads the project's NonLingEntitiesConf.txt edit file and takes the first tab-separated
	 * column of each line. Lines are trimmed first, and blank lines and lines starting with '#'
	 * are skipped. A missing or empty file gives an empty set.
	 */
	public TreeSet getListOfNonLingTypes()
	{
		TreeSet types = new TreeSet(new InsensitiveCaseComparator());
		Project project = mainTextMiningPanel.getProject();
		String btInfo = project.getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");

        if (btInfo != null && btInfo.length() >= 1)
        {
	    	ArrayList nonLing = LMInputGenerator.convertToString(btInfo);
	    	for (int i = 0; i < nonLing.size(); i++)
	    	{
	        	String line = (String)nonLing.get(i);
	        	line = line.trim();
	        	// Lines not starting with # are used
	        	if (line != null && line.length() >= 1 && line.charAt(0) != '#') {
		        	String[] split = line.split("\t");
		        	types.add(split[0]);
	        	}
	    	}
        }

		return types;
	}

	/**
	 * For each enabled type reassignment rule with exactly one output, the output is split on the
	 * two characters backslash and 't' (not a real tab), and the second field is taken as the new
	 * type. For example, an output reading word\tPerson, with a literal backslash-t, contributes
	 * "Person".
	 */
	public TreeSet getListOfReassignedTypes()
	{
		TreeSet types = new TreeSet();
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (data.isTypeReassignmentRule() && data.isEnabled() && data.getOutputs() != null && data.getOutputs().size() == 1) {
					String[] parsed = ((String)data.getOutputs().toArray()[0]).split("\\\\t");
					types.add(parsed[1]);
				}
			}
		}
		return types;
	}

	/**
	 * Names of enabled user macros plus the fixed built-in macro names, in case-sensitive natural
	 * order.
	 */
	public TreeSet getListOfMacros() {
		TreeSet list = new TreeSet();
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (data.isMacro() && data.isEnabled())
					list.add(data.getName());
			}
		}
		list.add("SEP");
		list.add("COLON");
		list.add("PARENTHESES");
		list.add("BRACES");
		list.add("BRACKETS");
		list.add("SLASH");
		list.add("BACKSLASH");
		list.add("PIPE");
		list.add("PLUS");
		list.add("DASH");
		list.add("POSS");
		return list;
	}

	/**
	 * Maps each phrase a macro can expand to onto that macro's name. Values that are parenthesised
	 * or contain '?' are split into parts and expanded into every combination. A part ending in
	 * '?' is optional, so the combinations built before it are kept alongside the longer ones.
	 */
	public HashMap getTypesMacrosMap() {
		HashMap map = new HashMap();
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (!data.isMacro())
					continue;

				Object[] parsed1 = data.parseValue(getParser()).toArray();
				for (int ii = 0; ii < parsed1.length; ii++) {
					String macro1 = (String) parsed1[ii];
					// Example: if the parts are A and B?, with A giving {x, y} and B giving {z},
					// the first pass leaves [x, y]. The optional second pass adds "x z" and "y z",
					// keeping x and y, so all four map to the macro.
					if ((macro1.startsWith("(") && macro1.endsWith(")")) || macro1.indexOf('?') != -1) {
						Object[] split = TLAMacroRuleData.parseComplexMacro(macro1).toArray();

						ArrayList<String> combinations = new ArrayList<String>();
						for (int jj = 0; jj < split.length; jj++) {
							boolean optional = false;
							ArrayList<String> temp = new ArrayList<String>();
							String submacro = (String) split[jj];
							if (submacro.endsWith("?")) {
								submacro = submacro.substring(0, submacro.length() - 1);
								optional = true;
							}
							Object[] parsed2 = TLAMacroRuleData.parseMacro(submacro).toArray();

							for (int kk = 0; kk < parsed2.length; kk++) {
								String macro2 = (String) parsed2[kk];
								if (jj == 0)
									temp.add(macro2);
								else {
									Iterator<String> itr = combinations.iterator();
									while (itr.hasNext()) {
										String foo = (String) itr.next();
										temp.add(foo + " " + macro2);
									}
								}
							}
							if (!optional)
								combinations.clear();
							combinations.addAll(temp);
						}
						Iterator<String> itr = combinations.iterator();
						while (itr.hasNext()) {
							String foo = (String) itr.next();
							// When two macros produce the same phrase, the one iterated last wins,
							// and HashMap iteration order is unspecified.
							map.put(foo, data.getName());
						}
					} else {
						map.put(macro1, data.getName());
					}
				}
			}
		}
		return map;
	}

	//******************************************
	//**************** DATA ********************
	//******************************************
	public DefaultMutableTreeNode getTreeNode(String fullname) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) lNodesNames.get(fullname);
		return node;
	}

	public boolean isClipBoardData() {
		return (clipboard != null);
	}

	public TLAMacroRuleData getClipBoardData() {
		return clipboard;
	}

	//***************************************************
	//*************** GUI ACTIONS (edit) ****************
	//***************************************************
	public void paste() {
		if (clipboard != null) {
			TLAMacroRuleData createdData = new TLAMacroRuleData(clipboard);
			doCreateMacroRule(createdData);
		}
	}

	/**
	 * The current entry is kept in a local variable before deleting, because doDeleteNode clears
	 * the clipboard when it holds the deleted data and resets current to null through
	 * displayMacroRuleData. The clipboard is therefore filled only after the delete.
	 */
	public void cut() {
		TLAMacroRuleData saved = current;
		doDeleteMacroRule(current);
		clipboard = saved;
		tlaJPaneToolbar.getPasteButton().setEnabled(true);
	}

	public void copyToClipboard() {
		clipboard = current;
		tlaJPaneToolbar.getPasteButton().setEnabled(true);
	}

	public void doBackForward(boolean back) {
		if (back)
			history.back();
		else
			history.forward();
	}

	/**
	 * Swaps the selected node with its neighbour among its siblings and does nothing at either
	 * end. Example: for children [A, B, C], moving B down removes it to give [A, C] and inserts it
	 * at index 2, giving [A, C, B]. Moving B up inserts it at index 0, giving [B, A, C].
	 */
	public void doMoveSelectedMacroRule(boolean up) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		// check input presence
		if (node == null)
			return;

		TreeModel treeModel = tlaList.getModel();
		DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
		int index = parent.getIndex(node);
		int childCount = treeModel.getChildCount(parent);
		if (index == 0 && up)
			return;
		if (index == childCount - 1 && !up)
			return;

		// change position
		((DefaultTreeModel) treeModel).removeNodeFromParent(node);
		((DefaultTreeModel) treeModel).insertNodeInto(node, parent, up ? index - 1 : index + 1);

		// update Tla
		saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();

		// force update UI
		tlaList.repaint();
		selectMacroRule(((TLAMacroRuleData) node.getUserObject()).getFullName(), true);
	}

	/**
	 * Walks the three groups in tree order and appends one saved line per entry. A rule set writes
	 * its header between blank lines, followed by its children. The id passed to save grows by one
	 * only after an entry whose isRule() is true, and it keeps counting across rule sets. Other
	 * entries receive the current id without advancing it.
	 */
	public void saveTlaContentFromTree() {
		StringBuffer sb = new StringBuffer("");
		TreeModel treeModel = tlaList.getModel();
		Object root = treeModel.getRoot();
		int idPattern = 1;
		int idSet = 1;

		int nchildren1 = treeModel.getChildCount(root);
		for (int i = 0; i < nchildren1; i++) {
			Object childNode1 = treeModel.getChild(root, i);
			int nchildren2 = treeModel.getChildCount(childNode1);
			for (int j = 0; j < nchildren2; j++) {
				DefaultMutableTreeNode childNode2 = (DefaultMutableTreeNode) treeModel.getChild(childNode1, j);
				if (childNode2.getUserObject() instanceof TLAMacroRuleData) {
					TLAMacroRuleData data = (TLAMacroRuleData) childNode2.getUserObject();
					String saved = data.save(idPattern);
					if (data.isRule())
						idPattern++;
					sb.append(saved + "\n");
				} else if (childNode2.getUserObject() instanceof TLARuleSetData) {
					TLARuleSetData ruleSetData = (TLARuleSetData) childNode2.getUserObject();
					String saved = ruleSetData.save(-1);
					sb.append("\n" + saved + "\n");

					int nchildren3 = treeModel.getChildCount(childNode2);
					for (int k = 0; k < nchildren3; k++) {
						DefaultMutableTreeNode childNode3 = (DefaultMutableTreeNode) treeModel.getChild(childNode2, k);
						if (childNode3.getUserObject() instanceof TLAMacroRuleData) {
							TLAMacroRuleData data = (TLAMacroRuleData) childNode3.getUserObject();
							saved = data.save(idPattern);
							if (data.isRule())
								idPattern++;
							sb.append(saved + "\n");
						}
					}
				}
			}
		}
		tlaContent = sb.toString();
	}

	/**
	 * A new parser is created on every call. The name maps are replaced only when parsing
	 * succeeds, so after an error the previous maps remain while the tree has already been rebuilt
	 * empty.
	 */
	private int getMacrosRules(DefaultMutableTreeNode macroNode, DefaultMutableTreeNode typeReassignmentRuleNode, DefaultMutableTreeNode ruleNode, boolean bForce) {
		parser = new TLAMacroRuleParser(this);
		int ret = parser.parseTLA(tlaContent, macroNode, typeReassignmentRuleNode, ruleNode, bForce);
		if (!TLAMacroRuleParser.isError(ret)) {
			lMacrosRulesNames = parser.getMacrosRulesNames();
			lNodesNames = parser.getNodesNames();
			lRuleSetsNames = parser.getRuleSetNames();

			editTLAMacroRulePanel.setMinOutputSlots(getMaxOutputSlots());
		}
		return ret;
	}

	/**
	 * Largest output slot count over all rules, or 0 when there are none; the edit panel uses it
	 * as its minimum number of output slots.
	 */
	public int getMaxOutputSlots() {
		int maxOutputsSlots = 0;
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (data.isRule() && maxOutputsSlots < data.getMaxOutputSlots())
					maxOutputsSlots = data.getMaxOutputSlots();
			}
		}
		return maxOutputsSlots;
	}

	//***************************************************
	//**************** ACTION EVENTS ********************
	//***************************************************
	@Override
	public void valueChanged(TreeSelectionEvent event) {
		// getLastSelectedPathComponent returns null when the selection was cleared; the toolbar is
		// still told about it below.
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		if (node != null) {
			tlaList.scrollPathToVisible(new TreePath(node.getPath()));
			// The edit panel's pending changes are saved before switching. If that save is
			// refused, the method returns at once, the editor keeps showing the previous entry and
			// the toolbar is not updated.
			if (!editTLAMacroRulePanel.save(false))
				return;
			if (node.getUserObject() instanceof TLAMacroRuleData)
				displayMacroRuleData((TLAMacroRuleData) node.getUserObject(), true);
			else
				displayMacroRuleData(null, true);
		}
		tlaJPaneToolbar.selectionChanged(node);
		editTLAMacroRulePanel.validate();
	}

	/**
	 * Only non-null entries are recorded in history, and history is null until the first library
	 * load.
	 */
	public void displayMacroRuleData(TLAMacroRuleData data, boolean bSaveCurrent) {
		editTLAMacroRulePanel.displayMacroRuleData(data, bSaveCurrent);
		current = data;

		if (history != null && current != null)
			history.add(data.getFullName());
	}

	/**
	 * Full names not in the map are ignored. Otherwise the tree node is selected and scrolled into
	 * view, and the entry is shown.
	 */
	public void selectMacroRule(String fullname, boolean bSaveCurrent) {
		TLAMacroRuleData data = getMacroRuleData(fullname);
		if (data == null)
			return;
		DefaultMutableTreeNode node = getTreeNode(fullname);
		TreePath path = new TreePath(node.getPath());
		tlaList.setSelectionPath(path);
		tlaList.scrollPathToVisible(path);
		displayMacroRuleData(data, bSaveCurrent);
	}

	public void highlight(String text, boolean bMatchCase, int pos) {
		editTLAMacroRulePanel.highlight(text, bMatchCase, pos);
	}

	/**
	 * Lookup is by full name only, so a rule inside a rule set needs its "setname/name" key.
	 */
	public TLAMacroRuleData getMacroRuleData(String fullname) {
		TLAMacroRuleData obj = (TLAMacroRuleData) lMacrosRulesNames.get(fullname);
		return obj;
	}

	@Override
	public void stateChanged(ChangeEvent evt) {
		;
	}

	/*****************************************
	 *   Retrieval of pattern library names  
	 *****************************************
	 */
	public String getSelectedLibrary()
	{
		return (String) libraries.getSelectedItem();
	}

	/**
	 * The chooser listener is detached while items are added and selected, so the programmatic
	 * selection does not trigger a reload. The list holds only the project's selected libraries
	 * that have at least one pattern. A library counts as holding TLA content when its second
	 * pattern has non-empty data. If the project gives no library, the method returns with the
	 * chooser empty.
	 */
	public void populateComboBoxes() {
		removeComboBoxListeners();
		libraries.removeAllItems();

		HashMap libHashMap = new HashMap();
		ArrayList libList = new ArrayList();

		boolean hasTLALibrary = false;
		String coreLibraryName = "";

        if (mainTextMiningPanel.getProject() == null)
        	return;
		// Populate libraries combo box from project libraries with selected flag
		Vector vLibraries = mainTextMiningPanel.getProject().getLibraries();
		for (int i = 0; i < vLibraries.size(); i++) {
			ProjectLibrary projLib = (ProjectLibrary) vLibraries.get(i);
			if (projLib.isSelected()) {
				Vector patterns = projLib.getLibraryPatterns();
				if (patterns.size() > 0) {
					if (projLib.getLibraryName().startsWith("Core")) // get core for preferred default
						coreLibraryName = projLib.getLibraryName();
					if (patterns.size() > 1 && ((ProjectPatterns) patterns.get(1)).getPatternData().length() > 0) {
						libHashMap.put(projLib.getLibraryName(), Boolean.TRUE);
						hasTLALibrary = true;
					} else
						libHashMap.put(projLib.getLibraryName(), Boolean.FALSE);

					libList.add(projLib.getLibraryName());
					libraries.addItem(projLib.getLibraryName());
				}
			}
		}

		String patternForExtraction = mainTextMiningPanel.getProject().getPatternForExtraction();
		// A library stored on the project wins. Otherwise a library whose name starts with "Core"
		// is selected, and then replaced by the first library holding TLA content if there is one,
		// which is also stored on the project.
		if (patternForExtraction != null && !patternForExtraction.isEmpty()) {
			// Set preferred library selection
			libraries.setSelectedItem(patternForExtraction);
		} else { // no project value
			String libName = null;

			// Set default library selection
			if (coreLibraryName.length() != 0)
				libraries.setSelectedItem(coreLibraryName);

			// Example: with selected libraries "Core" (empty second pattern) and "Custom"
			// (non-empty) and no stored choice, "Core" is selected first. "Custom" then replaces
			// it and is written to the project.
			if (hasTLALibrary) {
				// Determine if any library has TLA patterns - make first one selected
				String firstTLALibrary = null;
				for (int i = 0; i < libList.size(); i++) {
					libName = (String) libList.get(i);
					boolean isTLA = ((Boolean) libHashMap.get(libName)).booleanValue();
					if (isTLA) {
						if (firstTLALibrary == null)
							firstTLALibrary = libName;
					}
				}
				if (firstTLALibrary != null) {
					mainTextMiningPanel.getProject().setPatternForExtraction(firstTLALibrary);
					libraries.setSelectedItem(firstTLALibrary);
				}
			}
		}

		addComboBoxListeners();
		// Loads the content of whichever library ended up selected, once the listener is back in
		// place.
		loadTLAContentFromLibrary();
	}

    /**
     * The null check keeps the listener from being added twice.
     */
    private void addComboBoxListeners() {
    	if (patternsActionListener == null) {
			patternsActionListener = new PatternsActionListener();
	        libraries.addActionListener(patternsActionListener);
	    }
    }

    private void removeComboBoxListeners() {
    	if (patternsActionListener != null) {
    		libraries.removeActionListener(patternsActionListener);
    		patternsActionListener = null;
    	}
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
    private class PatternsActionListener implements ActionListener
    {
    	@Override
    	public void actionPerformed(ActionEvent e)
    	{
    		// remove listener on tree because we are about to update the tree content
    		EditTLAPatterns.this.tlaList.removeTreeSelectionListener(EditTLAPatterns.this);

    		// save to update the Tla and library pattern
    		saveTlaContentFromTree();
    		save(false);

    		// update project
    		EditTLAPatterns.this.mainTextMiningPanel.getProject().setPatternForExtraction((String)EditTLAPatterns.this.libraries.getSelectedItem());
    		EditTLAPatterns.this.loadTLAContentFromLibrary();

    		// restore listener
    		EditTLAPatterns.this.tlaList.addTreeSelectionListener(EditTLAPatterns.this);
    	}
    }

	//***************************************************
	//********************* Database ********************
	//***************************************************
	public void doCreateRuleSet() {
		int ii = 0;
		String name = "";
		do {
			ii++;
			name = String.valueOf(ii);
		} while (lRuleSetsNames.get(name) != null);

		// add in treeview
		TLARuleSetData ruleSetData = new TLARuleSetData(null);
		ruleSetData.setSetname(name);
		DefaultMutableTreeNode createdNode = new DefaultMutableTreeNode(ruleSetData);
		rules.add(createdNode);
		updateTreeUI();
		TreePath createdNodePath = new TreePath(createdNode.getPath());
		tlaList.scrollPathToVisible(createdNodePath);

		// add in database
		lRuleSetsNames.put(ruleSetData.getSetname(), ruleSetData);
	}

	/**
	 * The dialog is given the existing set names. Only on "ok" are all rules whose key prefix
	 * before "/" matches the old name (ignoring case) re-keyed under the new full name, in both
	 * maps, together with the set map. The text is then rebuilt.
	 */
	public void doRenameRuleSet(TLARuleSetData data) {
		TLARenameRuleSetDialog dialog = new TLARenameRuleSetDialog(Utils.getFrame(this), true, lRuleSetsNames);

		if (dialog.getAction().compareToIgnoreCase("ok") == 0) {
			// update database
			String oldName = data.getSetname();
			data.setSetname(dialog.getNewName());
			String newName = data.getSetname();

			if (lMacrosRulesNames != null) {
				// Keys are gathered first and changed afterwards, since removing entries while
				// iterating the key set would throw ConcurrentModificationException.
				Vector lKeys = new Vector();
				Iterator iterator = lMacrosRulesNames.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String[] splits = key.split("/");
					if (splits.length > 1 && splits[0].compareToIgnoreCase(oldName) == 0)
						lKeys.add(key);
				}
				for (int ii = 0; ii < lKeys.size(); ii++) {
					TLAMacroRuleData macroRuleData = (TLAMacroRuleData) lMacrosRulesNames.remove(lKeys.elementAt(ii));
					macroRuleData.setRuleSetName(newName);
					lMacrosRulesNames.put(macroRuleData.getFullName(), macroRuleData);
				}
			}

			if (lNodesNames != null) {
				Vector lKeys = new Vector();
				Iterator iterator = lNodesNames.keySet().iterator();
				while (iterator.hasNext()) {
					String key = (String) iterator.next();
					String[] splits = key.split("/");
					if (splits.length > 1 && splits[0].compareToIgnoreCase(oldName) == 0)
						lKeys.add(key);
				}
				for (int ii = 0; ii < lKeys.size(); ii++) {
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) lNodesNames.remove(lKeys.elementAt(ii));
					TLAMacroRuleData macroRuleData = (TLAMacroRuleData) node.getUserObject();
					// The node keys are rebuilt from each node's data, whose set name was already
					// changed in the loop above.
					lNodesNames.put(macroRuleData.getFullName(), node);
				}
			}

			Object object = lRuleSetsNames.remove(oldName);
			lRuleSetsNames.put(data.getSetname(), object);

			saveTlaContentFromTree();
			editTLAMacroRulePanel.setTLAContext();
			updateTreeUI();
		}
	}

	/**
	 * Deletes whatever node is selected; doDeleteNode ignores group nodes.
	 */
	public void doDeleteSelectedNode() {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		if (node != null)
			doDeleteNode(node);
	}

	public void doDeleteMacroRule(TLAMacroRuleData data) {
		if (data == null)
			return;
		DefaultMutableTreeNode node = getTreeNode(data.getFullName());
		if (node != null)
			doDeleteNode(node);
	}

	/**
	 * Re-checks every macro and rule after the parser refreshes its type and macro lists, so
	 * warnings follow entries that were added, removed, renamed or toggled.
	 */
	private void updateMacroRulesWarning() {
		parser.updateListTypesMacros();
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				data.check(parser);
			}
		}
	}

	/**
	 * Removes a macro or rule, or a rule set. A non-empty set is removed only after the user
	 * confirms, and its rules are then dropped from both maps. Group nodes are left alone. After a
	 * removal, the text is rebuilt, warnings are re-checked, the editor is cleared and the toolbar
	 * buttons are refreshed.
	 */
	public void doDeleteNode(DefaultMutableTreeNode node) {
		boolean bDelete = true;
		if (node == null)
			return;
		if (node.getUserObject() instanceof TLAMacroRuleData) {	// macro or rule
			String fullname = ((TLAMacroRuleData) node.getUserObject()).getFullName();
			TLAMacroRuleData existing = (TLAMacroRuleData) lMacrosRulesNames.get(fullname);
			if (existing != null) {
				lMacrosRulesNames.remove(fullname);
				lNodesNames.remove(fullname);
			}
			if (clipboard == (TLAMacroRuleData) node.getUserObject())
				clipboard = null;
		} else if (node.getUserObject() instanceof TLARuleSetData) {	// rule set
			TLARuleSetData data = (TLARuleSetData) node.getUserObject();
			if (node.getChildCount() != 0) {
				int nReturnVal = JOptionPane.showConfirmDialog(this, Translator.translate("TLAEditor.RuleSetDeletionWarning"), Translator.translate("TLAEditor.RuleSetDeletionWarningTitle"), JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE);
				if (nReturnVal == JOptionPane.OK_OPTION) {
					Vector lKeys = new Vector();
					for (int ii = 0; ii < node.getChildCount(); ii++) {
						DefaultMutableTreeNode child = (DefaultMutableTreeNode) node.getChildAt(ii);
						// Children of a rule set are assumed to hold rule data; the cast fails
						// otherwise.
						TLAMacroRuleData chilData = (TLAMacroRuleData) child.getUserObject();
						lKeys.add(chilData.getFullName());
					}
					for (int ii = 0; ii < lKeys.size(); ii++) {
						lNodesNames.remove(lKeys.elementAt(ii));
						lMacrosRulesNames.remove(lKeys.elementAt(ii));
					}
				} else
					bDelete = false;
			}
			if (bDelete)
				lRuleSetsNames.remove(data.getSetname());
		} else
			return;

		if (bDelete == false)
			return;
		DefaultTreeModel model = (DefaultTreeModel) tlaList.getModel();
		model.removeNodeFromParent(node);

		// update content
		updateTreeUI();
		saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();
		updateMacroRulesWarning();
		updateTreeUI();
		displayMacroRuleData(null, true);

		tlaJPaneToolbar.selectionChanged(null);	// to force update of button status
	}

	/**
	 * Rejects an empty name, a macro name containing '$', and a full name that is already taken.
	 * For a macro the user can choose to rename every use: Yes rewrites the whole text and
	 * reparses, No renames only this entry, and Cancel stops.
	 */
	public boolean doRenameMacroRule(TLAMacroRuleData data, String newName) {
		if (newName.length() == 0) {
			JOptionPane.showMessageDialog(editTLAMacroRulePanel, Translator.translate("TLAEditor.MissingNewNameError"), Translator.translate("TLAEditor.MissingNewNameErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		if (data.isMacro() && newName.contains("$")) {
			JOptionPane.showMessageDialog(editTLAMacroRulePanel, Translator.translate("TLAEditor.IllegalCharacterError"), Translator.translate("TLAEditor.IllegalCharacterErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		String newFullName = newName;
		if (data.isRule() && data.getRuleSetName() != null)
			newFullName = data.getRuleSetName() + "/" + newFullName;

		// renaming problem
		TLAMacroRuleData existing = (TLAMacroRuleData) lMacrosRulesNames.get(newFullName);
		if (existing != null) {
			JOptionPane.showMessageDialog(editTLAMacroRulePanel, Translator.translate("TLAEditor.ExistingNewNameError"), Translator.translate("TLAEditor.ExistingNewNameErrorTitle"), JOptionPane.ERROR_MESSAGE);
			return false;
		}

		// ask for renaming propagation if necessary
		boolean bRename = false;
		if (data.isMacro()) {
			int retValue = JOptionPane.showOptionDialog(editTLAMacroRulePanel, Translator.translate("TLAEditor.RenameMacroWarning"), Translator.translate("TLAEditor.RenameMacroWarningTitle"), JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null);
			if (retValue == JOptionPane.CANCEL_OPTION)
				return false;
			bRename = (retValue == JOptionPane.YES_OPTION);
		}

		// rename
		if (bRename) {
			// Replaces whole-word uses only. The lookarounds with Unicode-aware \w stop the match
			// inside longer words, so renaming City to Town leaves CityName and MyCity alone. The
			// old name is quoted so its characters are matched literally, and the new name is
			// quoted so '$' or '\' in it are not read as group references.
			tlaContent = tlaContent.replaceAll("(?U)(?<!\\w)" + Pattern.quote(data.getName()) + "(?!\\w)", Matcher.quoteReplacement(newName));
			setTlaContent(tlaContent, false);
		} else {
			// The entry is re-keyed in place: the old keys are removed, the name is changed and
			// the same data and node are stored under the new full name. History entries are
			// updated to match.
			String oldFullName = data.getFullName();
			DefaultMutableTreeNode node = getTreeNode(oldFullName);

			lMacrosRulesNames.remove(oldFullName);
			lNodesNames.remove(oldFullName);

			data.setName(newName);
			lMacrosRulesNames.put(newFullName, data);
			lNodesNames.put(newFullName, node);

			saveTlaContentFromTree();
			editTLAMacroRulePanel.setTLAContext();

			history.rename(oldFullName, newFullName);
		}
		updateMacroRulesWarning();
		updateTreeUI();
		// Works in both paths, because reparsing after a propagated rename produces an entry under
		// the new name.
		selectMacroRule(newFullName, true);
		return true;
	}

	/**
	 * Toggles the entry. Warnings are refreshed only for macros, since rules may refer to macros.
	 * The final selection runs with bSaveCurrent set to true.
	 */
	public void doEnableDisableMacroRule(TLAMacroRuleData data) {
		data.setEnabled(!data.isEnabled());
		saveTlaContentFromTree();
		if (data.isMacro())
			updateMacroRulesWarning();
		editTLAMacroRulePanel.setTLAContext();
		updateTreeUI();

		selectMacroRule(data.getFullName(), true);	// force save
	}

	/**
	 * A set counts as enabled when at least one of its rules is enabled, or when it holds no
	 * rules; it is disabled only when it has rules and all of them are disabled. Set names are
	 * compared ignoring case.
	 */
	public boolean isRuleSetEnabled(TLARuleSetData ruleSetData) {
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			int nb = 0;
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (!data.isRule())
					continue;
				if (data.getRuleSetName() != null && data.getRuleSetName().compareToIgnoreCase(ruleSetData.getSetname()) == 0) {
					nb++;
					if (data.isEnabled())
						return true;
				}
			}
			return (nb == 0);
		}
		return true;
	}

	/**
	 * Sets every rule of the set to the given state. The current entry is then reselected without
	 * saving, so the editor shows the new enabled state.
	 */
	public void doEnableDisableRuleSet(TLARuleSetData ruleSetData, boolean enable) {
		if (lMacrosRulesNames != null) {
			Iterator iterator = lMacrosRulesNames.keySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (!data.isRule())
					continue;
				if (data.getRuleSetName() != null && data.getRuleSetName().compareToIgnoreCase(ruleSetData.getSetname()) == 0) {
					if (data.isEnabled() != enable)
						data.setEnabled(enable);
				}
			}
		}
		saveTlaContentFromTree();
		editTLAMacroRulePanel.setTLAContext();
		updateTreeUI();

		if (current != null)
			selectMacroRule(current.getFullName(), false);
	}

	/**
	 * Re-keys an entry under another rule set, or under none when the set name is null. On a name
	 * clash "_1" is appended again and again, so A becomes A_1 and then A_1_1. Only the data and
	 * the two name maps change here; the tree node is not moved.
	 */
	public void doMoveMacroRule(TLAMacroRuleData data, String ruleSetName) {
		String name = data.getName();
		String fullname = name;
		if (ruleSetName != null)
			fullname = ruleSetName + "/" + fullname;

		String suffix = "_1";
		boolean renamed = false;
		while (lMacrosRulesNames.get(fullname) != null) {
			name = name + suffix;
			fullname = fullname + suffix;
			renamed = true;
		}

		lMacrosRulesNames.remove(data.getFullName());
		Object node = lNodesNames.get(data.getFullName());
		lNodesNames.remove(data.getFullName());
		if (renamed)
			data.setName(name);

		data.setRuleSetName(ruleSetName);
		lMacrosRulesNames.put(data.getFullName(), data);
		lNodesNames.put(data.getFullName(), node);
	}

	/**
	 * Places the new entry after the selected entry when both are of the same kind, inheriting the
	 * selected rule's set. With a rule set selected, a new rule goes into that set at position 0.
	 * Otherwise the entry goes to the top of its group.
	 */
	public void doCreateMacroRule(TLAMacroRuleData data) {
		DefaultMutableTreeNode node;
		String ruleSetName = null;
		int index = 0;

		node = (DefaultMutableTreeNode) tlaList.getLastSelectedPathComponent();
		if (node != null) {
			if (node.getUserObject() instanceof TLAMacroRuleData) {
				TLAMacroRuleData selected = (TLAMacroRuleData) node.getUserObject();
				if (selected.isMacro() && data.isMacro()) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					index = parent.getIndex(node) + 1;
				} else if (selected.isTypeReassignmentRule() && data.isTypeReassignmentRule()) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					index = parent.getIndex(node) + 1;
				} else if (selected.isRule() && data.isRule()) {
					DefaultMutableTreeNode parent = (DefaultMutableTreeNode) node.getParent();
					index = parent.getIndex(node) + 1;
					if (parent.getUserObject() instanceof TLARuleSetData)
						ruleSetName = ((TLARuleSetData) parent.getUserObject()).getSetname();
				}
			} else if (node.getUserObject() instanceof TLARuleSetData) {
				if (data.isRule())
					ruleSetName = ((TLARuleSetData) node.getUserObject()).getSetname();
			}
		}

		// set correct name
		data.setRuleSetName(ruleSetName);
		// A given name is made unique by trying name, name_1, name_2 and so on. Example: creating
		// rule R while rule R of set "1" is selected finds "1/R" taken, so the new rule becomes
		// R_1 with key "1/R_1", inserted just after it.
		if (data.getName().length() != 0) {
			String name = data.getName();
			for (int ii = 0; ; ii++) {
				if (ii != 0)
					name = data.getName() + "_" + ii;
				String fullname = name;
				if (data.isRule() && ruleSetName != null)
					fullname = ruleSetName + "/" + fullname;
				if (lMacrosRulesNames.get(fullname) == null) {
					data.setName(name);
					break;
				}
			}
		} else {
			// Without a name, the translated prefix for the entry's kind is numbered from 1, and
			// the first free name is taken.
			String pref = "";

			if (data.isMacro())
				pref = Translator.translate("TLAEditor.Macro");
			else if (data.isTypeReassignmentRule())
				pref = Translator.translate("TLAEditor.TypeReassignmentRule");
			else
				pref = Translator.translate("TLAEditor.Rule");

			String name = "";
			for (int ii = 1; data.getName().length() == 0; ii++) {
				name = pref + ii;
				String fullname = name;
				if (data.isRule() && ruleSetName != null)
					fullname = ruleSetName + "/" + fullname;
				if (lMacrosRulesNames.get(fullname) == null)
					data.setName(name);
			}
		}
		if (data.getName().length() != 0) {
			TreePath createdNodePath = null;
			TreeModel treeModel = tlaList.getModel();
			Object root = treeModel.getRoot();
			int nchildren1 = treeModel.getChildCount(root);
			for (int i = 0; i < nchildren1; i++) {
				DefaultMutableTreeNode childNode1 = (DefaultMutableTreeNode) treeModel.getChild(root, i);
				// Each group node is found by comparing its label with the same translated string
				// it was created with.
				if ((data.isMacro() && childNode1.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Macros")) == 0)
						|| (data.isTypeReassignmentRule() && childNode1.toString().compareToIgnoreCase(Translator.translate("TLAEditor.TypeReassignmentRules")) == 0)
						|| (data.isRule() && childNode1.toString().compareToIgnoreCase(Translator.translate("TLAEditor.Rules")) == 0)) {
					if (ruleSetName == null) {
						DefaultMutableTreeNode createdNode = new DefaultMutableTreeNode(data);
						childNode1.insert(createdNode, index);
						updateTreeUI();
						createdNodePath = new TreePath(createdNode.getPath());
						tlaList.scrollPathToVisible(createdNodePath);
						lMacrosRulesNames.put(data.getFullName(), data);	// macro or rule
						lNodesNames.put(data.getFullName(), createdNode);
					} else {
						int nchildren2 = treeModel.getChildCount(childNode1);
						for (int j = 0; j < nchildren2; j++) {
							DefaultMutableTreeNode childNode2 = (DefaultMutableTreeNode) treeModel.getChild(childNode1, j);
							if (!(childNode2.getUserObject() instanceof TLARuleSetData))
								continue;
							TLARuleSetData ruleSetData = (TLARuleSetData) childNode2.getUserObject();
							if (ruleSetData.getSetname().compareToIgnoreCase(ruleSetName) == 0) {
								DefaultMutableTreeNode createdNode = new DefaultMutableTreeNode(data);
								childNode2.insert(createdNode, index);
								updateTreeUI();
								createdNodePath = new TreePath(createdNode.getPath());
								tlaList.scrollPathToVisible(createdNodePath);
								lMacrosRulesNames.put(data.getFullName(), data);	// macro or rule
								lNodesNames.put(data.getFullName(), createdNode);
								break;
							}
						}
					}
				}
			}
			saveTlaContentFromTree();
			editTLAMacroRulePanel.setTLAContext();
			updateMacroRulesWarning();
			updateTreeUI();
			if (createdNodePath != null)
				tlaList.setSelectionPath(createdNodePath);
			selectMacroRule(data.getFullName(), true);
		}
	}

	/**
	 * Finds the full name of the enabled rule or type reassignment rule whose quote-escaped name
	 * appears inside the given id, or returns null. Keys are tried in descending order, so a
	 * longer name such as "Rule10" is tested before its prefix "Rule1", and an id containing
	 * Rule10 is not matched to Rule1.
	 */
	public String getRuleNameFromOutputResultId(String ruleId) {
		if (lMacrosRulesNames != null) {
			TreeMap<String, TLAMacroRuleData> sortedMap = new TreeMap<String, TLAMacroRuleData>(lMacrosRulesNames);

			Iterator iterator = sortedMap.descendingKeySet().iterator();
			while (iterator.hasNext()) {
				String key = (String) iterator.next();
				TLAMacroRuleData data = (TLAMacroRuleData) lMacrosRulesNames.get(key);
				if (!data.isRule() && !data.isTypeReassignmentRule())
					continue;
				if (!data.isEnabled())
					continue;
				String name = StringUtil.escape(data.getName(), "\"'");
				if (ruleId.indexOf(name) != -1)
					return key;
			}
		}

		return null;
	}

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class InsensitiveCaseComparator implements Comparator {
		@Override
		public int compare(Object o1, Object o2)
		{
			int result = o1.toString().toLowerCase().compareTo(o2.toString().toLowerCase());
			if (result == 0)
				result = o1.toString().compareTo(o2.toString());
			return result;
		}
	}

	//**************************************!!!*************************************
	//********************************Edit History**********************************
	//**************************************!!!*************************************
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class EditTLAHistory {
		Vector<String> list = new Vector<String>();
		JButton backButton = null;
		JButton forwardButton = null;
		int index = -1;

		public EditTLAHistory() {
		}

		/**
		 * Both buttons start disabled, because a new history is empty.
		 */
		public void setBackForwardButton(JButton backButton, JButton forwardButton) {
			this.backButton = backButton;
			backButton.setEnabled(false);
			this.forwardButton = forwardButton;
			forwardButton.setEnabled(false);
		}

		/**
		 * Back is possible only when there is an entry before the cursor, and forward only when
		 * there is one after it.
		 */
		private void updateButtonsStatus() {
			backButton.setEnabled(index > 0);
			forwardButton.setEnabled(index != -1 && index + 1 < list.size());
		}

		/**
		 * A repeat of the current entry, ignoring case, is not added. When the cursor is not at
		 * the end, later entries are dropped first. Example: [A, B, C] after two backs has index
		 * 0, and adding D gives [A, D] with index 1.
		 */
		public void add(String fullname) {
			if (index != -1 && list.elementAt(index).compareToIgnoreCase(fullname) == 0)
				return;

			if (index != -1 && index + 1 < list.size()) {
				list.setSize(index + 1);
			}
			list.add(fullname);
			index++;
			updateButtonsStatus();
		}

		public void rename(String oldFullname, String newFullname) {
			for (int ii = 0; ii < list.size(); ii++)
				if (list.elementAt(ii).compareToIgnoreCase(oldFullname) == 0)
					list.setElementAt(newFullname, ii);

			updateButtonsStatus();
		}

		/**
		 * Each pass removes the first match and starts again. The loop ends when a full pass finds
		 * no match, and the cursor is moved back for each removed entry that came before it.
		 */
		public void delete(String fullname) {
			int ii;
			do {
				for (ii = 0; ii < list.size(); ii++) {
					if (list.elementAt(ii).compareToIgnoreCase(fullname) == 0) {
						if (ii < index)
							index--;
						list.removeElementAt(ii);
						break;
					}
				}
			} while (ii != list.size());

			updateButtonsStatus();
		}

		/**
		 * The cursor is moved before selecting. The selection then calls add with the name already
		 * at the cursor, so add returns early and the step is not recorded as a new entry.
		 */
		public void back() {
			index--;
			if (index != -1)
				selectMacroRule(list.elementAt(index), true);
			updateButtonsStatus();
		}

		public void forward() {
			index++;
			selectMacroRule(list.elementAt(index), true);
			updateButtonsStatus();
		}
	}

	@Override
	public void builderChangedEventOccurred(BuilderChangedEvent evt) {
		// Every builder event marks AQL compilation as required again, including the one save
		// fires itself.
		System.out.println(evt.toString());
		aqlCompilationRequired = true;
	}

	public boolean getAQLCompilationRequired() {
		return aqlCompilationRequired;
	}

	public void setAQLCompilationRequired(boolean aqlCompilationRequired) {
		this.aqlCompilationRequired = aqlCompilationRequired;
	}

	@Override
	public String getHelpInfo(Point point) {
		return HelpUtils.getHelpString("textmining/tmwb/editor_tla.htm");
	}
}
