/*
 * Carries out the facade's requests against one MainTextMiningPanel: it edits the substitution,
 * exclude and dictionary-tree views, reads types and colors through DBUtils, and creates, opens,
 * renames and saves projects. Most methods act on the panel's current project, so a project must
 * be set or opened before type, color, fuzzy-exclude or config lookups are called. Project
 * creation and saving tag the project with the app owner "STAfS". Two methods do real work here
 * rather than plain forwarding: excludes are added under a delimiter that none of the terms
 * contains, and help text is found by walking up the component tree.
 */
package com.qualara.tmwb.dictionary.editor.builder_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpInfoProvider;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;

import java.awt.Color;
import java.awt.Component;
import java.awt.Window;
import java.sql.SQLException;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class BuilderApiInterface {
	// The only state; every method reaches the editor's tables, tree, menus and current project
	// through this panel.
	private MainTextMiningPanel mainTextMiningPanel;

	public BuilderApiInterface(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
	}

	public void dispose() {
		mainTextMiningPanel.dispose();
	}

	public void setProjectName(String projName) {
		mainTextMiningPanel.setProjectName(projName);
	}

	// Passes the terms to the substitution table, which builds the new synonym target from them.
	public void createSynonymFromTerm(String[] sTerms) {
		mainTextMiningPanel.getSubstitutionTable().addTargetFromApi(sTerms);
	}

	public void createJPSynonymFromTerm(String[] sTerms, String typeName){
		mainTextMiningPanel.getSubstitutionTable().addJPTargetFromApi(sTerms, typeName);
	}

	public void createExcludeFromTerm(String[] sTerms) {
		String sDel = mainTextMiningPanel.getDelimiter();
		char delims[] = {'\u00A7', '!', '#', '='};
		StringBuffer sTermBuffer = new StringBuffer("");
		char delim =  delims[0];
		//TODO what if all the delimiters are present in the term?
		for(int k=0;k<sTerms.length;k++){
			sTermBuffer.append(sTerms[k]);
		}
		String sTerm = sTermBuffer.toString();
		// pick the first delimiter that does not occur in the terms
		for(int k=0;k<delims.length;k++){
			delim = delims[k];
			if(sTerm.indexOf(delim) == -1) break;
		}
		mainTextMiningPanel.setDelimiter(Character.toString(delim));
		mainTextMiningPanel.getExcludeTable().addRowsOfTextData(sTerms);
		mainTextMiningPanel.setDelimiter(sDel);
	}

	// addNode creates a new type node in the dictionary tree; when it returns null no terms are
	// added and nothing else happens.
	public void createTypeFromTerm(String[] sTerms) {
		DefaultMutableTreeNode dNode =  mainTextMiningPanel.getDictTree().addNode();
		if(dNode != null) mainTextMiningPanel.getDictTree().addTermsToType(dNode,  sTerms);

	}

	// Unlike createTypeFromTerm, this looks up an existing type node by its text, so an unknown
	// type name adds nothing.
	public void addTermToType(String[] sTerms, String sType) {
		DefaultMutableTreeNode dNode = TreeUtilities.getTypeNodeFromText(sType, mainTextMiningPanel);

		if(dNode != null) mainTextMiningPanel.getDictTree().addTermsToType(dNode,  sTerms);

	}

	public void addTermToSynonym(String[] sTerms, String sTerm) {
		mainTextMiningPanel.getSubstitutionTable().addTermToSynonymFromApi(sTerms,  sTerm);
	}

	public Project getProject() {
		return mainTextMiningPanel.getProject();
	}

	public void registerAsBuilderListener(BuilderChangedListener bcl) {
		mainTextMiningPanel.addBuilderChangedEventListener(bcl);
	}

	public void removeBuilderListener(BuilderChangedListener bcl) {
		mainTextMiningPanel.removeBuilderChangedEventListener(bcl);
	}

	// Looks the color up in the panel's current project, not in a project passed in.
	public Color getTypeColor(String sType) {
		return DBUtils.getTypeColor(sType, mainTextMiningPanel.getProject());
	}

	public TextMiningToolBar getTextMiningToolBar() {
		return mainTextMiningPanel.getMenuToolBar();
	}

	public JMenuBar getTextMiningMenu() {
		return mainTextMiningPanel.getMenuBar();
	}

	public JMenu createLibrarySubMenu() {
		return mainTextMiningPanel.getMainMenuBar().createLibrarySubMenu();
	}

	public JMenu createTemplatesSubMenu(boolean standAlone) {
		return mainTextMiningPanel.getMainMenuBar().createTemplatesSubMenu(standAlone);
	}

	public JMenuItem createManageLibrariesMenuItem() {
		return mainTextMiningPanel.getMainMenuBar().createManageLibrariesMenuItem();
	}

	public String doBetwixtExportProject() {
		return mainTextMiningPanel.doBetwixtExportProject();
	}

	public String doJsonExportProject() {
		return mainTextMiningPanel.doJsonExportProject();
	}

	public Project doBetwixtImportProject(String xml) {
		return mainTextMiningPanel.doBetwixtImportProject(xml);
	}

	public Project doJsonImportProject(String json) {
		return mainTextMiningPanel.doJsonImportProject(json);
	}


	public void setDelimiter(String sD) {
		mainTextMiningPanel.setDelimiter(sD);
	}

	public void setUseDefaultTypeColors(boolean bColors) {
		mainTextMiningPanel.setUseDefaultTypeColors(bColors);
	}

	public void setSoundFiles(String cut, String copy, String paste, String delete, String error) {
		mainTextMiningPanel.getSoundHelper().setSoundFiles(cut, copy, paste, delete, error);
	}

	public void setMute(boolean bM) {
		mainTextMiningPanel.getSoundHelper().setMute(bM);
	}

	public void setDefaultTypeColor(Color c) {
		// Color is stored as a packed int from getRGB; getDefaultTypeColor turns it back with new
		// Color(int), which makes an opaque color, so alpha is not kept.
		mainTextMiningPanel.setDefaultTypeColor(c.getRGB());
	}

	public void setHighlightBackgroundColor(Color c) {
		mainTextMiningPanel.setHighlightBackgroundColor(c);
	}

	public void setStripedTable1Color(Color c) {
		mainTextMiningPanel.setStripedTable1Color(c);
	}

	public void setStripedTable2Color(Color c) {
		mainTextMiningPanel.setStripedTable2Color(c);
	}

	public Vector getTypes() {
		return DBUtils.getTypes(mainTextMiningPanel.getProject());
	}

	public Vector getTypes(Project proj, boolean bTLASense) {
		return DBUtils.getTypes(proj, bTLASense);
	}

	// Because of short-circuit evaluation, the configuration file is read only when DBUtils does
	// not already report the name as visible.
	public boolean isVisibleTypeName(final String sTypNm){
		return DBUtils.isVisibleTypeName(sTypNm, mainTextMiningPanel) ||
			this.isNonLingType(sTypNm);
	}

	// Checks whether a type name is listed in the current project's non-linguistic entities
	// configuration text. Each line is split on a tab, and the first field is compared with sTypNm
	// ignoring case. For example, the line "Person<TAB>x" matches "person". A null name, a missing
	// config entry, or data that is null or one character long gives false.
	public boolean isNonLingType(String sTypNm){
		final String NON_LING_FILE = "NonLingEntitiesConf.txt";
		boolean bRet = false;
		if(sTypNm != null){
			ConfigData confDat = this.getProject().getEditFilesData().getConfigDataForFileName(NON_LING_FILE);
			if(confDat!= null){
				String sData = confDat.getData();
				if(sData!= null && sData.length() > 1){
					String[] configLines = sData.split("\n");
					for(int k = 0; k < configLines.length; k++){
						// skip empty lines and comment lines
						if(configLines[k].length() == 0 || configLines[k].charAt(0) == '#'){
							continue;
						}
						// The split pattern is a literal tab character, so a line with no tab
						// yields the whole line as sNames[0].
						String[] sNames = configLines[k].split("	");
						if(sTypNm.equalsIgnoreCase(sNames[0])){
							bRet = true;
							break;
						}
					}
				}
			}
		}
		return bRet;
	}

	public Vector getProjTypes(Project proj, boolean bcopy) {
		return DBUtils.getProjTypes(proj, bcopy);
	}

	public Vector getSynonyms() {
		return DBUtils.getSynonyms(mainTextMiningPanel.getProject());
	}

	// projName plays no part here: an existing current project is returned as is, and otherwise
	// the default template is opened with the operating-system user name as its owner. Both paths
	// then set the app owner.
	public Project createBuilderProject(String projName) {
		Project proj =  mainTextMiningPanel.getProject();
		if(proj == null){
			String owner = System.getProperty("user.name");
			proj = mainTextMiningPanel.openProject(MainTextMiningPanel.getDefaultTemplate(), owner);
		}
		proj.setAppOwner("STAfS");
		return proj;
	}

	public Project createNewBuilderProject(String projName) {
		Project proj = mainTextMiningPanel.newProject(projName);
		proj.setAppOwner("STAfS");
		return proj;
	}

	public Project createDefaultBuilderProject(String projName){
		Project proj = mainTextMiningPanel.newDefaultProject();
		proj.setAppOwner("STAfS");
		return proj;
	}

	// Opens the project through the panel, which can change what the panel is showing.
	public Project getProject(String projName, String owner) {
		return mainTextMiningPanel.openProject(projName, owner);
	}

	public void setProject(Project proj) {
		mainTextMiningPanel.setProject(proj);
	}

	public Color getDefaultTypeColor() {
		return new Color(mainTextMiningPanel.getProject().getDefaultTypeColor());
	}

	public void setColor(Color c) {
		mainTextMiningPanel.setColor(c);
	}

	// A SQLException is logged at debug level and gives false, the same as a rename that does not
	// succeed.
	public boolean renameProject(Project proj,String newName){
		boolean bRenamed = false;
		try {
			bRenamed =  mainTextMiningPanel.renameProject(proj, newName,  true);
		} catch (SQLException sqlE) {
			LogManager.getLogger(this.getClass().getName()).debug("",sqlE);
		}
		return bRenamed;
	}

	// The app owner is set before the save so that the stored project carries it; a SQLException
	// yields false.
	public boolean saveProject(Project proj, String projName, boolean bnumf){
		try {
			proj.setAppOwner("STAfS");
			return mainTextMiningPanel.saveProject(proj, projName, bnumf);
		} catch (SQLException sqlE) {
			LogManager.getLogger(this.getClass().getName()).debug("",sqlE);
		}
		return false;
	}

	// Both fuzzy-exclude methods read and replace the list on the panel's current project.
	public Vector getFuzzyExcludes() {
		return mainTextMiningPanel.getProject().getFuzzyExcludes();
	}

	public void setFuzzyExcludes(Vector vExcls) {
		this.mainTextMiningPanel.getProject().setFuzzyExcludes(vExcls);
	}

	// The panel itself is registered as the help manager's key listener;
	// deActivateAWTGlobalListeners removes it.
	public void activateAWTGlobalListeners() {
		mainTextMiningPanel.getHelpManager().addKeyListener(mainTextMiningPanel);
	}

	public void deActivateAWTGlobalListeners(){
		mainTextMiningPanel.getHelpManager().removeKeyListener();
	}

	public boolean changeProjectName(String strNewName, String strOldName){
		return mainTextMiningPanel.changeProjectName(strNewName, strOldName);
	}

	public boolean publishLibrary(){
		return mainTextMiningPanel.publishLibraryActionPerformed();
	}

	public int getLibraryStatus(ProjectLibrary lib){
		return DBUtils.getLibraryStatus(lib, mainTextMiningPanel);
	}

	/**Method to return help information for a given component
	 *
	 * <p>This method will look up the tree hierarchy for a component
	 * that supports a help info provider.</p>
	 *
	 * @param comp	the component we want help for
	 * @return 	the help information
	 */
	public String getHelpForComponent(Component comp) {
		// Search order is the component itself, then its ancestors nearest first, stopping at the
		// first HelpInfoProvider, then its window.
		HelpInfoProvider hip = null;
		if(comp instanceof HelpInfoProvider){
			hip = (HelpInfoProvider)comp;
		}
		if(hip == null){
			Component temp = comp.getParent();
			while(temp != null){
				if (temp instanceof HelpInfoProvider){
					hip = (HelpInfoProvider)temp;
				}
				if (hip != null){
					break;
				}
				temp = temp.getParent();
			}
		}
		if(hip == null){
			Window win = SwingUtilities.windowForComponent(comp);
			if(win != null){
				if(win instanceof HelpInfoProvider){
					hip = (HelpInfoProvider)win;
				}
			}
		}
		if(hip != null){
			// The provider is always asked with a null argument, so the result depends only on
			// which provider is found.
			return hip.getHelpInfo(null);
		}
		return null;
	}

	public void setFocusLastComponent(){
		mainTextMiningPanel.setFocusLastComponent();
	}

	// Delegates the check to LibraryUtilities together with the panel, which gives it access to
	// the editor's state.
	public boolean checkAddUserShippedLibrary(String sLibraryName){
		return LibraryUtilities.checkAddUserShippedLibrary(sLibraryName, mainTextMiningPanel);
	}

	public void setDefaultLibraries(List vLibs){
		mainTextMiningPanel.setDefaultLibraries(vLibs);
	}

	public List getDefaultLibraries(){
		return mainTextMiningPanel.getDefaultLibraries();
	}

	public JPanel getOptionsDisplayPanel(){
		return mainTextMiningPanel.getOptionsDisplayPanel();
	}

	// Always exports the current template with the same fixed arguments (true, null, false), so
	// callers cannot change those options.
	public String getCurrentTemplateAsSPSSML(){
		return mainTextMiningPanel.getCurrentTemplateAsSPSSML(true,null, false);
	}

}
