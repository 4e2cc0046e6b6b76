/*
 * Builds and drives a panel for editing a project's linguistic resource files, shown as a tree
 * grouped by type and, for language files, by the current export language. createTreeNode fetches
 * the file list for the export language, puts each file's text into the project's edit-files data
 * if it is not there yet, and hangs a UserObject leaf for each file under the matching type node.
 * Selecting a leaf runs treeValueChanged, which first stores the text of the previously open file
 * and then loads the new file into the inherited text component. resetData saves one or all files
 * as user defaults, or resets them from user-default or virgin rows. Edits raise the
 * anyTextChanged and excludeType flags, and closeDialog turns those flags into builder-changed
 * events before clearing them.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.EditToolBar;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.text.BadLocationException;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

/**
 * Relies on treeList, textcomp, project, textChanged, treePanel and the undo and button helpers
 * from EditConfigFilesPanel; none of them is declared here.
 */
@Copyright
public class EditAdvancedProjectResources extends EditConfigFilesPanel {

	/**
	 * exportLang is set before the combo box is filled and the tree is built, because
	 * isPartOfSpeech compares against it. The action listener is added only after setSelectedItem,
	 * so the initial selection does not trigger ComboBoxActionListener.
	 */
	public EditAdvancedProjectResources(Project project, final MainTextMiningPanel mainTextMiningPanel) {
		super(project, Translator.translate("EditAdvancedProjectResources"), mainTextMiningPanel);
		initComponents();
		this.exportLang = project.getExportLanguage();
		loadComboxExportLanguage();
		exportLanguage.setSelectedItem(exportLang);
		exportLanguage.addActionListener(new ComboBoxActionListener());
		
		treeList.setModel(new DefaultTreeModel(createTreeNode()));
		treeList.setRootVisible(false);
		treeList.setShowsRootHandles(true);
		TreeSelectionListener treeSelectionListener = new TreeListSelectionListener();
		treeList.addTreeSelectionListener(treeSelectionListener);
		expandCollapseTrees();
		// The root is hidden, so row 1 is the second visible row after expansion; selecting it
		// fires the listener added above, and treeValueChanged loads that row's file if its node
		// carries a UserObject.
		treeList.setSelectionRow(1);
		treeList.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
            	formKeyTyped(evt);
            }
        });
	}


	/**
	 * Ctrl+A typed while the tree has focus selects all in the edit dialog instead; the event is
	 * consumed so no later handler acts on the same key.
	 */
	private void formKeyTyped(KeyEvent evt) {
    	int keyCode = evt.getKeyCode();
    	if (evt.isControlDown()) {
    		if (keyCode == KeyEvent.VK_A) {
    			mainTextMiningPanel.getEditDialog().selectAll();
    			evt.consume();
    		}
    	}
    }

	private void initComponents(){
		JPanel comboBoxPanel = new JPanel(new GridLayout(0,1, 2, 2));
		comboBoxPanel.setBorder(new EmptyBorder(new Insets(5,5,5,5)));
		comboBoxPanel.add(new JLabel(Translator.translate("Language")));
		comboBoxPanel.add(exportLanguage);
		// The language chooser is only shown when the application is not in STAfS mode; the combo
		// box is still filled and listened to either way.
		if (!ApplicationConfig.getInstance().isSTAfS())
			treePanel.add(comboBoxPanel, BorderLayout.NORTH);
		// the panel's own tool bar, whose reset button saves the file as default or resets it
		EditToolBar editToolBar = new EditToolBar(this);
		editToolBar.initResetMenu();
		add(editToolBar, BorderLayout.NORTH);
	}
	
	private void loadComboxExportLanguage(){	
		// Only the display column is added; both columns of showLanguage are equal, so the
		// project's export language matches an item directly.
		for(int i = 0; i < showLanguage.length; i++){
			exportLanguage.addItem(showLanguage[i][0]);	
		}
	}
	
	// Also sets usePartOfSpeech when the language is the current export language.
	private boolean isPartOfSpeech(String langauge){
		// Returns true for any of the seven languages, but sets usePartOfSpeech only for the one
		// equal to exportLang. Example: with exportLang "French", "German" gives true with the
		// flag false, "french" gives true with the flag true, and "FuzzyGrouping" gives false. The
		// flag is cleared on every call, so it only describes the last language checked.
		boolean ret = false;
		usePartOfSpeech = false;
		for(int i = 0; i < showLanguage.length; i++){
			if(langauge.equalsIgnoreCase(showLanguage[i][1])){
				ret = true;
				if(langauge.equalsIgnoreCase(exportLang)) {
					usePartOfSpeech = true;
					return true;
				}
			}
		}
		return ret;
	}
    
    public void setProject(Project project){
    	this.project = project;
    }
    
    /**
     * The first pass makes one main node per row of types. A language row is attached to the root
     * only when it is the export language, so the other language entries stay null. The
     * LanguageIdentifier node is created but never attached. Every other row is attached under its
     * translated key.
     */
    protected TreeNode createTreeNode() {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode();
		try {
			DefaultMutableTreeNode[] mainNodes = new DefaultMutableTreeNode[types.length];
			for (int i = 0; i < types.length; i++) {
				if (isPartOfSpeech(types[i][1])) {
					if (usePartOfSpeech) {
						String title = Translator.translate("EditConfigFilesPanel.LanguageHandling") + " ("
								+ Translator.translate("EditConfigFilesPanel." + types[i][0]) + ")";
						mainNodes[i] = new DefaultMutableTreeNode(title);
						root.add(mainNodes[i]);
					}
				} else if (types[i][1].equalsIgnoreCase("LanguageIdentifier")) {
					mainNodes[i] = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + types[i][1]));
				} else {
					mainNodes[i] = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + types[i][1]));
					root.add(mainNodes[i]);
				}
			}

			// The second pass turns a display name "A,B" into a group node A under each main node
			// whose key equals the file type, plus a leaf B under that group. Groups are reused by
			// case-insensitive text match against earlier groups. Example: "Rules,Prefixes" gives
			// a leaf whose UserObject name is "Prefixes".
			ArrayList subNodes = new ArrayList();
			EditFilesStructure[] fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel
					.getConnectionManager(), project.getExportLanguage());
			DefaultMutableTreeNode node = null;
			DefaultMutableTreeNode node2 = null;
			UserObject userObject = null;
			for (int j = 0; j < fileNamesStructure.length; j++) {
				String[] numberNodes = fileNamesStructure[j].getDisplayName().split(",");
				if (numberNodes.length > 1) {
					boolean subNodeExists = false;
					for (int subIndex = 0; subIndex < subNodes.size(); subIndex++) {
						if (((DefaultMutableTreeNode) subNodes.get(subIndex)).toString().equalsIgnoreCase(numberNodes[0])) {
							subNodeExists = true;
							node2 = (DefaultMutableTreeNode) subNodes.get(subIndex);
							break;
						}
					}
					if (!subNodeExists) {
						node2 = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + numberNodes[0]));
						subNodes.add(node2);
						for (int k = 0; k < mainNodes.length; k++) {
							if (types[k][1].equalsIgnoreCase(fileNamesStructure[j].getFileType())) {
								mainNodes[k].add(node2);
							}
						}
					}

					node = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel." + numberNodes[1]));
					// The leaf keeps the raw second part as its name, while the single-part branch
					// below stores the translated display name.
					userObject = new UserObject(numberNodes[1], fileNamesStructure[j].getFileName(), VIRGIN_TYPE);
					node.setUserObject(userObject);
					node2.add(node);
				} else {
					// A plain display name becomes a leaf under each main node whose key equals
					// the file type. Language nodes only take it when isPartOfSpeech has just
					// marked that row as the export language.
					node = new DefaultMutableTreeNode(Translator.translate("EditConfigFilesPanel."
							+ fileNamesStructure[j].getDisplayName()));
					userObject = new UserObject(Translator.translate("EditConfigFilesPanel."
							+ fileNamesStructure[j].getDisplayName()), fileNamesStructure[j].getFileName(), VIRGIN_TYPE);
					node.setUserObject(userObject);
					for (int k = 0; k < mainNodes.length; k++) {
						if (isPartOfSpeech(types[k][1])) {
							if (usePartOfSpeech) {
								if (types[k][1].equalsIgnoreCase(fileNamesStructure[j].getFileType())) {
									mainNodes[k].add(node);
								}
							}
						} else {
							if (types[k][1].equalsIgnoreCase(fileNamesStructure[j].getFileType())) {
								mainNodes[k].add(node);
							}
						}
					}
				}
				// File text is fetched only for names not yet in the project's edit-files data.
				// Rebuilding the tree after a language change therefore keeps text that was
				// already edited.
				if (!project.getEditFilesData().isConfigDataForFileName(fileNamesStructure[j].getFileName())) {
					String s = EditFileUtils.getDataByType(project, fileNamesStructure[j].getFileName(), mainTextMiningPanel
							.getConnectionManager());
					project.getEditFilesData().addConfigFile(fileNamesStructure[j].getFileName(),
							fileNamesStructure[j].getFileType(), fileNamesStructure[j].getDisplayName(), s);
				}
			}
		} catch (SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}

		return root;
	}
    
    /**
     * Does nothing when no leaf is selected. Both change flags are raised before the switch, so
     * closeDialog later fires both events whatever index ran. The return value is always false.
     */
    public boolean resetData(int index){
    	String fileName = getFileName();
    	if (fileName != null) {
    		anyTextChanged = true;
    		excludeType = true;
    		try {
	    		switch (index) {
	    			// The open editor text goes into project data first, then textcomp's text is
	    			// saved.
	    			case 0: saveCurrentDataSet(fileName);
	    					saveAsDefault(fileName, false);
	    					textChanged = false;
	    					break;
	    			// Index 1 reloads the selected file from its user-default row, clears its
	    			// modified mark and redisplays it.
	    			case 1: resetDataFromDataBase(fileName, true);
				    		project.setLingFilesEdited(true);
					   		project.setModified(true);
					   		project.getEditFilesData().setIsModifiedForFileName(fileName, false);
					   		textChanged = false;
					   		treeValueChanged(true);
					   		break;
	    			// Index 2 reloads the selected file from its virgin row; resetToOriginal
	    			// decides the modified mark.
	    			case 2: resetToOriginal(fileName, true);
					   		project.setLingFilesEdited(true);
					   		project.setModified(true);
					   		treeValueChanged(true);
					   		break;
	    			// Index 3 first stores the open editor text, then saves every listed file as a
	    			// default. The true argument makes each save use the project data rather than
	    			// the text component.
	    			case 3: saveCurrentDataSet(fileName);
	    					EditFilesStructure[] fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
						    for (int j=0; j < fileNamesStructure.length; j++)
						    	saveAsDefault(fileNamesStructure[j].getFileName(), true);
					   		textChanged = false;
					   		break;
	    			// Index 4 reloads every file from its user-default row without touching the
	    			// text component, then redisplays the selected one.
	    			case 4:	fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
			    			for (int j=0; j < fileNamesStructure.length; j++){
					   			resetDataFromDataBase(fileNamesStructure[j].getFileName(), false);
					   			project.getEditFilesData().setIsModifiedForFileName(fileNamesStructure[j].getFileName(), false);
					   		}
					   		treeValueChanged(true);
					   		break;
	    			// Index 5 resets every file to its virgin row, then redisplays the selected
	    			// one.
	    			case 5:	fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
			    			for (int j=0; j < fileNamesStructure.length; j++){
					   			resetToOriginal(fileNamesStructure[j].getFileName(), false);
					   		}
			    			project.setLingFilesEdited(true);
					   		project.setModified(true);
					   		treeValueChanged(true);
					   		break;
					default: break;
		    	}
	    		// Runs after every index, including unknown ones, and clears undo history even
	    		// when treeValueChanged kept it. A SQLException skips these two calls.
	    		resetUndoManager();
	    		resetButtons(false);
    		} catch (SQLException e) {
    			LogManager.getLogger(this.getClass().getName()).debug("", e);
    		}
    	}
    	return false;
    }
    
    protected void saveCurrentDataSet(String fileName){
    	UserObject userObject = getUserObject();
    	if (textChanged && currentOpenFile != null) {
    		String text = textcomp.getText();
    		int line;
    		try {
    			line = textcomp.getLineOfOffset(textcomp.getCaretPosition());
    		} catch(BadLocationException e) {
    			line = 0;
    		}
    		String s = trimSpaces(text);
			textcomp.setText(s);
			try {
				line = Math.min(line, textcomp.getLineCount() - 1);
				int pos = textcomp.getLineStartOffset(line);
				textcomp.setCaretPosition(pos);
			} catch(BadLocationException e) {
				textcomp.setCaretPosition(0);
			}
    		project.getEditFilesData().setDataForFileName(currentOpenFile, s);
    		project.getEditFilesData().setIsModifiedForFileName(fileName, true);
    		project.setLingFilesEdited(true);
       		project.setModified(true);
       		if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
       			if(fileName.equalsIgnoreCase("excludedTypes.txt"))
       				excludeType = true;
       			else
       				anyTextChanged = true;
    	}
		// The caret is stored on the selected node even when nothing was changed.
		userObject.setCaretPosition(textcomp.getCaretPosition());
    }


	/**
	 * Rejoins the lines with "\n" after trimming each one. String.split drops trailing empty
	 * strings, so " a \n b\n\n" becomes "a\nb", and a "\r" at the end of a line is removed by
	 * trim.
	 */
	private String trimSpaces(String s) {
		StringBuffer buf = new StringBuffer("");
		String[] split = s.split("\n");
		for (int i = 0; i < split.length; i++) {
			if (i > 0)
				buf.append("\n");
			buf.append(split[i].trim());
		}
		return buf.toString();
	}
    
    /**
     * Deletes the owner's user-default row first, then inserts the new one. If no config data
     * exists for the file, the delete still runs and nothing is inserted. The stored text comes
     * from the project data when getDataFromConfig is true, otherwise from the editor.
     */
    protected void saveAsDefault(String fileName, boolean getDataFromConfig) throws SQLException{
		EditFileUtils.deleteUserDefaultTypeFromTable(project.getOwner(), fileName, mainTextMiningPanel, project.getExportLanguage());
	    ConfigData configData = project.getEditFilesData().getConfigDataForFileName(fileName);
	    if (configData != null) {
	    	if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
	    		if(fileName.equalsIgnoreCase("excludedTypes.txt"))
	    			excludeType = true;
	    		else
	    			anyTextChanged = true;
	        EditFileUtils.insertUserDefaultType(project.getOwner(), fileName, (getDataFromConfig ? configData.getData() : textcomp.getText()), configData.getFileType(), configData.getDisplayName(), mainTextMiningPanel, project.getExportLanguage());
			configData.setIsModified(false);
	    }
    }
    
    /**
     * After loading the virgin text, the modified mark equals whether a user-default row still
     * exists for the owner and export language.
     */
    protected void resetToOriginal(String fileName, boolean setTextComp) throws SQLException{
    	resetDataFromVirginDataBase(fileName, VIRGIN_TYPE, setTextComp);
		boolean isProject = false;
		if (EditFileUtils.isUserDefaultFile(fileName, project.getOwner(), mainTextMiningPanel, project.getExportLanguage()))
			isProject = true;
		project.getEditFilesData().setIsModifiedForFileName(fileName, isProject);
		textChanged = false;
		if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
    		if(fileName.equalsIgnoreCase("excludedTypes.txt"))
    			excludeType = true;
    		else
    			anyTextChanged = true;
    }
    
    protected void resetDataFromDataBase(String fileName, boolean setTextComp) throws SQLException{
	    // A null row leaves both the project data and the editor unchanged.
	    String s = EditFileUtils.getUserDefaultTypeRow(project.getOwner(), fileName, mainTextMiningPanel, project.getExportLanguage());
		if (s != null) {
			if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
	    		if(fileName.equalsIgnoreCase("excludedTypes.txt"))
	    			excludeType = true;
	    		else
	    			anyTextChanged = true;
			project.getEditFilesData().setDataForFileName(fileName, s);
			if (setTextComp)
				textcomp.setText(s);
		}
    }
    
    protected void resetDataFromVirginDataBase(String fileName, int type, boolean setTextComp) throws SQLException{
	    // Same as resetDataFromDataBase, but the text is read from the virgin row of the given
	    // type.
	    String s = EditFileUtils.getVirginRow(fileName, type, mainTextMiningPanel, project.getExportLanguage());
		if (s != null) {
			if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
	    		if(fileName.equalsIgnoreCase("excludedTypes.txt"))
	    			excludeType = true;
	    		else
	    			anyTextChanged = true;
			project.getEditFilesData().setDataForFileName(fileName, s);
			if (setTextComp)
				textcomp.setText(s);
		}
    }
    
    /**
     * Before switching, the no-argument saveCurrentDataSet stores the edits and the caret of the
     * file that was shown until now. Only then is currentUserObject replaced. setUndRedoManager
     * true keeps the undo history, and resetData passes true when it clears that history itself.
     */
    private void treeValueChanged(boolean setUndRedoManager){
    	resetButtons(false);
    	UserObject userObject = getUserObject();
    	String fileName = null;
		if (userObject != null && project.getEditFilesData() != null) {
			fileName = userObject.getFileName();
			textcomp.setEnabled(true);
			textcomp.setBackground(SystemColor.text);
			textcomp.setForeground(SystemColor.textText);
			textcomp.setFont(mainTextMiningPanel.getMainFont());
			saveCurrentDataSet();
			currentUserObject = userObject;
			String s = project.getEditFilesData().getDataForFileName(fileName);
			// Null or empty data shows an empty editor but still records the file as open, so
			// later edits are stored under it.
			if (s != null && s.length() > 0) {
				textcomp.setText(new String(s));
				if (!setUndRedoManager) {
					resetUndoManager();
				}
				currentOpenFile = fileName;
				if(currentUserObject != null) {
					// The saved caret is clamped to the document length. A selection is only
					// restored when both ends are set, in order and the editor is wider than 2
					// pixels.
					textcomp.setCaretPosition(Math.min(currentUserObject.getCaretPosition(), textcomp.getDocument().getLength()));
					if(currentUserObject.getStartSelectedText() != -1 && currentUserObject.getEndSelectedText() != -1 && currentUserObject.getStartSelectedText() < currentUserObject.getEndSelectedText() && textcomp.getWidth() > 2) {
						textcomp.setSelectionStart(currentUserObject.getStartSelectedText());
						textcomp.setSelectionEnd(currentUserObject.getEndSelectedText());
						textcomp.select(currentUserObject.getStartSelectedText(), currentUserObject.getEndSelectedText());
					}
				}

			} else {
				textcomp.setText("");
				currentOpenFile = fileName;
			}
		} else {
			saveCurrentDataSet();
			textcomp.setText("");
			currentOpenFile = null;
			if (!setUndRedoManager) {
				resetUndoManager();
			}
			textcomp.setEnabled(false);
			textcomp.setBackground(Color.lightGray);
		}
		// Cleared at the end, so the next save only stores edits made after this load.
		textChanged = false;
		keyboardAction = false;
    }
    
    /**
     * Unlike the overload taking a file name, this one stores the text without trimming and marks
     * currentOpenFile itself. It also keeps the selection range on currentUserObject, which at
     * this point is still the node shown before.
     */
    private void saveCurrentDataSet(){
    	if (textChanged && currentOpenFile != null) {
    		String s = textcomp.getText();
    		project.getEditFilesData().setDataForFileName(currentOpenFile, s);
    		project.getEditFilesData().setIsModifiedForFileName(currentOpenFile, true);
    		project.setLingFilesEdited(true);
       		project.setModified(true);
       		String fileName = currentOpenFile;
       		// linkExceptions.txt sets neither flag, excludedTypes.txt sets excludeType, and any
       		// other file sets anyTextChanged; the same rule is repeated in the save and reset
       		// methods.
       		if(!fileName.equalsIgnoreCase("linkExceptions.txt"))
           		if(fileName.equalsIgnoreCase("excludedTypes.txt"))
           			excludeType = true;
           		else
           			anyTextChanged = true;
    	}
		if(currentUserObject != null) {
			currentUserObject.setCaretPosition(textcomp.getCaretPosition());
			currentUserObject.setStartSelectedText(textcomp.getSelectionStart());
			currentUserObject.setEndSelectedText(textcomp.getSelectionEnd());
		}
    }
    
    /**
     * Returns null both when nothing is selected and when the selected node is a type or group
     * node without a UserObject.
     */
    private String getFileName(){
    	String fileName = null;
    	TreePath selectedPath = treeList.getSelectionPath();
    	if (selectedPath == null) {
    		return null;
    	}

    	DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
    	Object userObject = selectedNode.getUserObject();
    	if (userObject instanceof UserObject) {
    		fileName = ((UserObject) userObject).getFileName();
    	}
    	return fileName;
    }

    private UserObject getUserObject() {
    	TreePath selectedPath = treeList.getSelectionPath();
    	if (selectedPath == null) {
    		return null;
    	}

    	DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) selectedPath.getLastPathComponent();
    	Object userObject = selectedNode.getUserObject();
    	if (userObject instanceof UserObject) {
    		return (UserObject) userObject;
    	}
    	return null;
    
    }
    
    /**
     * Expands the whole tree, then collapses the node with the text "Part of Speech" and
     * re-expands only its child named after the project's export language.
     */
    private void expandCollapseTrees()
	{
		TreeUtilities.fullyExpandAll(treeList);
		TreePath pos = TreeUtilities.getTreePathFromGenericText(treeList,"Part of Speech");
		if(pos != null)
		{
			TreeUtilities.fullyCollapsePath(pos,treeList);
			TreePath[] paths = TreeUtilities.getChildPaths(pos);
			if(paths != null)
			{
				for(int i=0; i<paths.length;i++)
				{	
					DefaultMutableTreeNode node = (DefaultMutableTreeNode) paths[i].getLastPathComponent();
					if(node.toString().equalsIgnoreCase(mainTextMiningPanel.getProject().getExportLanguage()))
						TreeUtilities.expandNode(treeList,node);				
				}
			}
		}
	}
	
	/**
	 * Column 0 is a display name, and column 1 is the key used for translation lookups and matched
	 * against each file's type. The seven language rows repeat showLanguage.
	 */
	protected static final String[][] types =  {
			{"Fuzzy Grouping", "FuzzyGrouping"},  
			{"Non-linguistic Entities", "NonLingEntities"},
			{"English", "English"},  
			{"French", "French"},
			{"German", "German"},
			{"Dutch", "Dutch"},
			{"Spanish", "Spanish"},
			{"Italian", "Italian"},
			{"Portuguese", "Portuguese"},
			{"Language Identifier", "LanguageIdentifier"}};
	
	private static final String[][] showLanguage =  {
		{"English", "English"},  
		{"French", "French"},
		{"German", "German"},
		{"Dutch", "Dutch"},
		{"Spanish", "Spanish"},
		{"Italian", "Italian"},
		{"Portuguese", "Portuguese"}};
	
	protected static final String BUILDER_TABLE = "proj_builder_files";
	/**
	 * VIRGIN_TYPE is used both for new UserObjects and for reading virgin rows.
	 */
	public static final int VIRGIN_TYPE = 0;
	public static final int USER_DEFAULT_TYPE = 1;
	public static final int PROJECT_TYPE = 2;
	
	private JComboBox exportLanguage = new JComboBox();
	/**
	 * "English" only lasts until the constructor copies the project's export language.
	 */
	private String exportLang = "English";
	private boolean usePartOfSpeech = false;
	private UserObject currentUserObject = null;
	private boolean exportLangChanged = false;
	/**
	 * anyTextChanged and excludeType collect across many edits and resets until closeDialog fires
	 * the events and clears them.
	 */
	private boolean anyTextChanged = false;
	private boolean excludeType = false;
	private boolean updateTree = false;
	
	private class TreeListSelectionListener implements TreeSelectionListener {
	    public void valueChanged(TreeSelectionEvent evt) {
	    	treeValueChanged(false);
	    }
	}
	
	private class ComboBoxActionListener implements ActionListener {
	    /**
	     * treeValueChanged(true) runs first so the open file's edits are stored before the
	     * language can change. When the language really differs, the project is updated, the tree
	     * is rebuilt for the new language, and the previously selected row number is selected
	     * again if one existed.
	     */
	    public void actionPerformed(ActionEvent evt) {
	    	int[] selectedRow = treeList.getSelectionRows();
	    	treeValueChanged(true);
	    	exportLang = (String) exportLanguage.getSelectedItem();
	    	String oldExportLang = mainTextMiningPanel.getProject().getExportLanguage();
	    	if(!oldExportLang.equals(exportLang))
	    	{
	    		exportLangChanged = true;
	        	mainTextMiningPanel.getProject().setExportLanguage(exportLang);
	    		treeList.setModel(new DefaultTreeModel(createTreeNode()));
	    		treeList.setRootVisible(false);
	    		treeList.setShowsRootHandles(true);
	    		TreeSelectionListener treeSelectionListener = new TreeListSelectionListener();
	    		treeList.addTreeSelectionListener(treeSelectionListener);
	    		expandCollapseTrees();
	    		treeList.setSelectionRow(1);
	    		if(selectedRow != null && selectedRow[0] >= 0)
	    		{
	    			treeList.setSelectionRow(selectedRow[0]);
	    		}
	    	}
	    }
	}
	
	/**
	 * Stores the open file with trimming, then marks the project modified for each raised flag and
	 * fires event 20 for anyTextChanged and 22 for excludeType, both naming currentOpenFile. The
	 * flags are then cleared and the editor is reloaded with its undo history reset.
	 */
	public void closeDialog(){
		String fileName = getFileName();
		if(fileName != null)
			saveCurrentDataSet(fileName);
		if(exportLangChanged)
			project.setModified(true);
		if(anyTextChanged){
			project.setModified(true);
			mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(20, new String(currentOpenFile), this, currentOpenFile));
		}
		if(excludeType){
			project.setModified(true);
			mainTextMiningPanel.fireBuilderChangedEvent(new BuilderChangedEvent(22, new String(currentOpenFile), this, currentOpenFile));
		}
		exportLangChanged = false;
		anyTextChanged = false;
		excludeType = false;
		textChanged = false;
		treeValueChanged(false);
	}


	/**
	 * Only delegates to the superclass; storing edits is done in closeDialog, not here.
	 */
	public void setVisible(boolean visible) {		
		super.setVisible(visible);
		
	}
}
