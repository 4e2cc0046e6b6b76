/*
 * Exposes the text mining editor's operations to outside callers as one facade bound to a single
 * MainTextMiningPanel. The first call to any method builds a BuilderApiInterface for that panel,
 * and every later call reuses it. Each public method forwards its arguments unchanged to the
 * method of the same or a similar name on that interface, which then acts on the panel or its
 * current project. This class holds no state of its own beyond the panel and the lazily built
 * interface.
 */
package com.qualara.tmwb.dictionary.editor.builder_api;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;

import java.awt.Color;
import java.awt.Component;
import java.util.List;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;

@Copyright(value={"\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n"})
public class BuilderApi {
	// Built on the first getApi() call and kept for the life of this object, so all calls share
	// one interface instance and the panel behind it.
	private BuilderApiInterface apiInterface = null;
	// Kept only so getApi() can hand it to the interface it creates; no method here uses the panel
	// directly.
	private MainTextMiningPanel mainTextMiningPanel;

	public BuilderApi(MainTextMiningPanel mainTextMiningPanel) {
		this.mainTextMiningPanel = mainTextMiningPanel;
	}

	// Lazy creation: the interface is built only when first needed, and every delegating method
	// below goes through here rather than through the field.
	public BuilderApiInterface getApi(){
		if(apiInterface == null){
			apiInterface = new BuilderApiInterface(mainTextMiningPanel);
		}
		return apiInterface;
	}

	// Goes through getApi(), so calling dispose before any other method still builds the interface
	// just to dispose the panel.
	public void dispose() {
		this.getApi().dispose();
	}

	public void setProjectName(String projName) {
		this.getApi().setProjectName(projName);
	}

	public void createSynonymFromTerm(String[] sTerms) {
		this.getApi().createSynonymFromTerm(sTerms);
	}

	// Like createSynonymFromTerm, but it also passes a type name through to the substitution
	// table.
	public void createJPSynonymFromTerm(String[] sTerms, String typeName){
		this.getApi().createJPSynonymFromTerm(sTerms,  typeName);
	}

	// The interface swaps the panel's delimiter for the length of this call and then puts back the
	// one it saved.
	public void createExcludeFromTerm(String[] sTerms) {
		this.getApi().createExcludeFromTerm(sTerms);

	}

	public void createTypeFromTerm(String[] sTerms) {
		this.getApi().createTypeFromTerm(sTerms);

	}

	public void addTermToType(String[] sTerms, String sType) {
		this.getApi().addTermToType(sTerms,  sType);
	}

	public void addTermToSynonym(String[] sTerms, String sTerm) {
		this.getApi().addTermToSynonym(sTerms,  sTerm);
	}

	public Project getProject() {
		return this.getApi().getProject();
	}

	public void registerAsBuilderListener(BuilderChangedListener bcl) {
		this.getApi().registerAsBuilderListener(bcl);
	}

	public void removeBuilderListener(BuilderChangedListener bcl) {
		this.getApi().removeBuilderListener(bcl);
	}

	public Color getTypeColor(String sType) {
		return this.getApi().getTypeColor(sType);
	}

	public TextMiningToolBar getTextMiningToolBar() {
		return this.getApi().getTextMiningToolBar();
	}

	public JMenuBar getTextMiningMenu() {
		return this.getApi().getTextMiningMenu();
	}

	public JMenu createLibrarySubMenu() {
		return this.getApi().createLibrarySubMenu();
	}

	public JMenu createTemplatesSubMenu(boolean standAlone) {
		return this.getApi().createTemplatesSubMenu(standAlone);
	}

	public JMenuItem createManageLibrariesMenuItem() {
		return this.getApi().createManageLibrariesMenuItem();
	}

	// The two export methods return the project as a string, and the matching import methods below
	// rebuild a Project from such a string.
	public String doBetwixtExportProject() {
		return this.getApi().doBetwixtExportProject();
	}

	public String doJsonExportProject() {
		return this.getApi().doJsonExportProject();
	}

	public Project doBetwixtImportProject(String xml) {
		return this.getApi().doBetwixtImportProject(xml);
	}

	public Project doJsonImportProject(String json) {
		return this.getApi().doJsonImportProject(json);
	}


	public void setDelimiter(String sD) {
		this.getApi().setDelimiter(sD);
	}

	public void setUseDefaultTypeColors(boolean bColors) {
		this.getApi().setUseDefaultTypeColors(bColors);
	}

	public void setSoundFiles(String cut, String copy, String paste, String delete, String error) {
		this.getApi().setSoundFiles(cut, copy, paste, delete, error);
	}

	public void setMute(boolean bM) {
		this.getApi().setMute(bM);
	}

	public void setDefaultTypeColor(Color c) {
		this.getApi().setDefaultTypeColor(c);
	}

	public void setHighlightBackgroundColor(Color c) {
		this.getApi().setHighlightBackgroundColor(c);
	}

	public void setStripedTable1Color(Color c) {
		this.getApi().setStripedTable1Color(c);
	}

	public void setStripedTable2Color(Color c) {
		this.getApi().setStripedTable2Color(c);
	}

	public Vector getTypes() {
		return this.getApi().getTypes();
	}

	// Unlike the no-argument form, this one reads types from the given project rather than from
	// the panel's current project.
	public Vector getTypes(Project proj, boolean bTLASense) {
		return this.getApi().getTypes(proj, bTLASense);
	}

	public Vector getProjTypes(Project proj, boolean bcopy) {
		return this.getApi().getProjTypes(proj, bcopy);
	}

	public Vector getSynonyms() {
		return this.getApi().getSynonyms();
	}

	// Reuses the panel's current project when it has one; createNewBuilderProject and
	// createDefaultBuilderProject always ask the panel to create a new one.
	public Project createBuilderProject(String projName) {
		return this.getApi().createBuilderProject(projName);
	}

	public Project createNewBuilderProject(String projName) {
		return this.getApi().createNewBuilderProject(projName);
	}

	public Project createDefaultBuilderProject(String projName) {
		return this.getApi().createDefaultBuilderProject(projName);
	}

	// Opens the named project through the panel, so it does more than look the project up.
	public Project getProject(String projName, String owner) {
		return this.getApi().getProject(projName, owner);
	}

	public void setProject(Project proj) {
		this.getApi().setProject(proj);
	}

	// Reads the current project's default type color, not the value passed to setColor, which goes
	// to a separate panel setter.
	public Color getColor() {
		return this.getApi().getDefaultTypeColor();
	}

	public void setColor(Color c) {
		this.getApi().setColor(c);
	}

	// Returns false both when the rename fails and when a SQLException is logged by the interface.
	public boolean renameProject(Project proj,String newName){
		return this.getApi().renameProject(proj, newName);
	}

	// The interface tags the project with its app owner before saving; a SQLException gives false.
	public boolean saveProject(Project proj, String projName, boolean bnumf) {
		return this.getApi().saveProject(proj, projName, bnumf);
	}

	public Vector getFuzzyExcludes() {
		return this.getApi().getFuzzyExcludes();
	}

	public void setFuzzyExcludes(Vector vExcls) {
		this.getApi().setFuzzyExcludes(vExcls);
	}

	// Pairs with deActivateAWTGlobalListeners, which removes the key listener this installs on the
	// help manager.
	public void activateAWTGlobalListeners() {
		this.getApi().activateAWTGlobalListeners();
	}

	public void deActivateAWTGlobalListeners(){
		this.getApi().deActivateAWTGlobalListeners();
	}

	public boolean changeProjectName(String strNewName, String strOldName){
		return this.getApi().changeProjectName(strNewName, strOldName);
	}

	public boolean publishLibrary(){

		return this.getApi().publishLibrary();
	}

	public int getLibraryStatus(ProjectLibrary lib){
		return this.getApi().getLibraryStatus(lib);
	}

	// Returns null when neither the component, its ancestors nor its window provides help.
	public String getHelpForComponent(Component comp) {
		return this.getApi().getHelpForComponent(comp);
	}

	public void setFocusLastComponent(){
		this.getApi().setFocusLastComponent();
	}

	public boolean checkAddUserShippedLibrary(String sLibraryName){
		return this.getApi().checkAddUserShippedLibrary(sLibraryName);
	}

	public void setDefaultLibraries(List vLibs){
		this.getApi().setDefaultLibraries(vLibs);
	}

	public List getDefaultLibraries(){
		return this.getApi().getDefaultLibraries();
	}

	public JPanel getOptionsDisplayPanel(){
		return this.getApi().getOptionsDisplayPanel();
	}

	public String getCurrentTemplateAsSPSSML() {
		return this.getApi().getCurrentTemplateAsSPSSML();
	}

	// Also true for type names listed in the project's non-linguistic entities configuration, not
	// only for those DBUtils reports as visible.
	public boolean isVisibleTypeName(String sTypNm) {
		return this.getApi().isVisibleTypeName(sTypNm);
	}

}
