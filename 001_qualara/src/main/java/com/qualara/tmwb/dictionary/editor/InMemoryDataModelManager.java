package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.LibraryNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.PatternDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.ProjectNodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.SynonymDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.MatchTypeALLException;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * DataModelManager that builds the editor models in memory from a Project, either by calling
 * createDataModels or via setProject.
 * 
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class InMemoryDataModelManager implements DataModelManager {
	private Vector fLibraryNames = null;
	private HashMap fTypeHashTable = null;
	private TermHashtable fTermHashTable = null;

	private SynonymHashTable fSynonymHashTable = null;
	
	private DictTreeDataModel fTermTreeModel = null;
	private SubstitutionTableModel fSubstitutionTableModel = null;
	private PatternTableModel fPatternTableModel = null;
	private ExcludeTableModel fExcludeTableModel = null;
	private SuffixTableModel fSuffixTableModel = null;
	
	private Project fProject = null;

	private ResourceBundle fBundle;
	
	/**
	 * Creates a data model manager with empty library name, type, term and synonym tables.
	 * The project and the table/tree models stay null until createDataModels or setProject are called.
	 * 
	 * @param bundle the localization bundle.
	 */
	public InMemoryDataModelManager(ResourceBundle bundle) {
		fBundle = bundle;
		fLibraryNames = new Vector();
		fTypeHashTable = new HashMap();
		fTermHashTable = new TermHashtable();
		fSynonymHashTable = new SynonymHashTable();
	}
	
	/**
	 * Builds the tree and table models for the given project.
	 * 
	 * @param project the project to load.
	 * @param filterLibrary if not null, only this library is loaded.
	 * @param mainTextMiningPanel the owning panel.
	 * 
	 * @throws MatchTypeALLException
	 * @throws SQLException
	 */
	public void createDataModels(Project project, ProjectLibrary filterLibrary, MainTextMiningPanel mainTextMiningPanel) throws MatchTypeALLException, SQLException {
		// Must run only once per manager, because the table and tree models are asserted to be
		// still unset.
		assert (fProject == null);
		fProject = project;
		
		fSuffixTableModel = new SuffixTableModel(project, mainTextMiningPanel);
		
		Hashtable filterHashTable = new Hashtable();
		Hashtable targetHashTable = new Hashtable();
		Hashtable nodeTable = new Hashtable();
		Vector vExcludeTableRows = new Vector();
 
		Vector v = new Vector();
		Vector vPatternTableRows = new Vector();
		Hashtable hashBuild = new Hashtable();
		Vector vSubstitutionTableRows = new Vector();
		//
		// Set up the substitution tables.  Use a local table for building until the substitution table model is built.  This way
		// persists can accumulate in the vSubstitutionTableRows
		//
		SynonymDataClass sdc = null;
		TargetHashTable localTargetTable = new TargetHashTable();


		DefaultMutableTreeNode projectNode = new DefaultMutableTreeNode(fProject.getProjectName());

		projectNode.setUserObject(new ProjectNodeData("true",
													fBundle.getString("project"),
													fProject));


		ProjectLibrary library;
		LibraryNodeData nodeData;
		DefaultMutableTreeNode libraryNode;
		mainTextMiningPanel.getDictTree().initEmptyTypeNodes();
		Vector libraries = fProject.getLibraries(); // get the projects' libraries
		// Row numbers start at 1 because row 0 of the exclude and substitution tables is reserved
		// for the blank entry inserted at the end.
		int eTableIndex = 1;
		int sTableIndex = 1;
		int pTableIndex = 1;
		for (int li = 0; li < libraries.size(); li++) {
			library = (ProjectLibrary) libraries.get(li);

			// With a filter, only the equal library is loaded. Unselected libraries still get tree
			// nodes and types, but no terms, excludes, synonyms or patterns.
			if ((filterLibrary == null) || (filterLibrary.equals(library))) {

				String libraryName = library.getLibraryName();
				
				libraryNode = new DefaultMutableTreeNode(libraryName);
				if(mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
					/* if japanese project, create an empty type node in Jap library */
					mainTextMiningPanel.getDictTree().addEmptyTypeNode(library);
				}
				projectNode.add(libraryNode);

				nodeData = new LibraryNodeData(library.isSelected()?"true":"false",
												fBundle.getString("library"),
												library);
				
				library.setPublishedStatus(DBUtils.getLibraryStatus(library, mainTextMiningPanel));
				
				libraryNode.setUserObject(nodeData);

				fLibraryNames.add(libraryName); // for use in the add/edit term/type panels

				/*
				 * Set up hash table for the types in this library
				 */
				 
				 Vector rootTypes = library.getTypeList(); // get the root type nodes
				 
				 ProjectLibrary tempLibrary = new ProjectLibrary(mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"));
				 tempLibrary.getTypeList();
				 for(int ti=0; ti<rootTypes.size(); ti++) {
					ProjType type = (ProjType) rootTypes.get(ti);
					DefaultMutableTreeNode nextNode = new DefaultMutableTreeNode(type.getTypeName());
				
					if(!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp")){
						libraryNode.add(nextNode);
					}else{
						libraryNode.add(nextNode);
					}
					
					 // Keyed by type name only, so a type with the same name in a later library
					 // replaces the earlier node.
					 fTypeHashTable.put(type.getTypeName(),nextNode);

					 nextNode.setUserObject(new TypeNodeData("true",
															 "empty",
															 type));
				}

				/*
				 * Get the terms,synonyms,excludes for only the selected libraries
				 */
				 if (library.isSelected()) {

					 // add the terms from this library to the TermHashtable
					 Vector terms = library.getTermList();
					 for(int tmi=0; tmi<terms.size(); tmi++) {
						 ProjTerm term = (ProjTerm) terms.get(tmi);
						 fTermHashTable.termPut( term, term.getType() );
					 }

					 //
					 // Add excludes for selected Libraries
					 //
					Vector excludedList = library.getExcludeList();

					for (int ei = 0; ei < excludedList.size(); ei++) {
						ProjExclude excluded = (ProjExclude)excludedList.get(ei);

						String item = "";
						if (excluded instanceof ProjExcludeTerm) {
							item = ((ProjExcludeTerm)excluded).getTerm();
						}
						else {
							assert (excluded instanceof ProjExcludeType);
							item = ((ProjExcludeType)excluded).getType().getTypeName();
						}
						// Excluded terms and excluded types share one key space. The later entry
						// wins on a duplicate name.
						filterHashTable.put(item,(excluded.isSelected()?"true":"false"));
						ExcludeDataClass excludeData = new ExcludeDataClass(excluded, eTableIndex);
						eTableIndex++;
						vExcludeTableRows.add(excludeData);
					}

					//
					// Replicate the Synonyms table and data into the hash table
					//

					Vector synonymList	= library.getSynonymList();

					for(int si=0; si<synonymList.size(); si++) {
						ProjSynonym synonym = (ProjSynonym) synonymList.get(si);
						
						String tName	= synonym.getTargetName();
						localTargetTable.put( tName, tName );
						fSynonymHashTable.put( synonym );

						sdc = new SynonymDataClass(synonym, sTableIndex, 2);
						sTableIndex++;	
						vSubstitutionTableRows.add(sdc);
					}

					//
					// Add the pattern table entries
					//

					Vector patterns = library.getPatternList();

					for(int pi=0; pi<patterns.size(); pi++) {
						ProjPattern pattern = (ProjPattern) patterns.get(pi);
						PatternDataClass bc = new PatternDataClass(pattern, pTableIndex++);

						String patName = pattern.getPatternName();

						// Patterns are keyed by name, so a duplicate name keeps the last one in
						// the map while both rows stay in the table.
						hashBuild.put(patName, bc);

						vPatternTableRows.add(bc);

					}
					
					fSuffixTableModel.addLibraryData(library);
				}
			}
		}

		// empty rows for adding new entries
		int iRow = 0;
		// The blank entry is inserted at index 0 to give a new-entry row at the top. The pattern
		// table instead appends its blank row at the end with the next index, for example 4 after
		// three patterns.
		ExcludeDataClass newData = new ExcludeDataClass(new ProjExcludeTerm(null, "", false), iRow);
		vExcludeTableRows.add(iRow,newData);

		PatternDataClass patternData =  new PatternDataClass();

		patternData.setIndex(pTableIndex);

		vPatternTableRows.add(patternData);
		ProjSynonym ps = new ProjSynonym();
		ps.changeSelected(false);

		iRow = 0;
		SynonymDataClass synonymData =  new SynonymDataClass(ps, iRow, 2);
		vSubstitutionTableRows.add(iRow, synonymData);

		assert (fExcludeTableModel == null);
		fExcludeTableModel = new ExcludeTableModel(vExcludeTableRows, filterHashTable, mainTextMiningPanel);

		assert (fPatternTableModel == null);
		fPatternTableModel = new PatternTableModel(vPatternTableRows, hashBuild);

		assert (fSubstitutionTableModel == null);
		fSubstitutionTableModel = new SubstitutionTableModel(vSubstitutionTableRows, localTargetTable, fSynonymHashTable, fBundle, mainTextMiningPanel);

		assert (fTermTreeModel == null);
		fTermTreeModel = new DictTreeDataModel(projectNode);
	}
	
	/**
	 * Adds a "Local Library" at the start of the list if none exists.
	 * Except for Japanese projects, the new library gets a default type.
	 * 
	 * @param libraries the list of libraries.
	 * @param p the project.
	 */
	public void createLocalLibrary(Vector libraries, Project p) {
		ProjectLibrary library;
		for (int li = 0; li < libraries.size(); li++) {
			library = (ProjectLibrary)libraries.get(li);
			// The name is compared case-insensitively, so an existing "local library" also stops a
			// second one from being created.
			if (library.getLibraryName().equalsIgnoreCase("Local Library")) {
				return;
			}
		}
		
			// make a new "Local Library" and add it to the project
		String language = p.getExportLanguage();
		ProjectLibrary localLib = new ProjectLibrary(p,
											  "Local Library",
											  System.getProperty("user.name"),
											  0,
											  new Timestamp(Calendar.getInstance().getTimeInMillis()),
											  "",
											  true,
											  false,
											  false,
											  p.getProjectName(),
											  language);
		// Here the check is for "japanese", whereas createDataModels checks the panel language
		// against "jp".
		if (!language.equalsIgnoreCase("japanese")) {
	 		ProjType type = new ProjType(Translator.translate("defaultType"), localLib, true, "", true, "EntireTerm", false, 3355647);
			localLib.addTypeList(type);
		}
		
		// Inserted first so that the local library leads the list.
		libraries.add(0, localLib);
	}
	
	/**
	 * Disposes of all of the data models managed by the DataModelManager object
	 */
	@Override
	public void dispose() {
		// The project is disposed of here, so callers must not use it after dispose. The
		// substitution model gets its own dispose, while the other models are only dropped.
		if (fProject != null) {
			fProject.dispose();
		}
		if (fLibraryNames != null) {
			fLibraryNames.clear();
			fLibraryNames = null;
		}
		if (fTypeHashTable != null) {
			fTypeHashTable.clear();
			fTypeHashTable = null;
		}
		if (fTermHashTable != null) {
			fTermHashTable.clear();
			fTermHashTable = null;
		}

		if (fSynonymHashTable != null) {
			fSynonymHashTable.clear();
			fSynonymHashTable = null;
		}

		fProject = null;
		
		fTermTreeModel = null;
		
		if (fSubstitutionTableModel != null) {
			fSubstitutionTableModel.dispose();
			fSubstitutionTableModel = null;
		}
		
		fPatternTableModel = null;
				
		fExcludeTableModel = null;

		fSuffixTableModel = null;

	}
	
	
	/**
    * Gets the Project object
    * 
    * @return Project object
    */
	public Project getProject() {
	    return fProject;
	}
	
  	/**
    * Sets the Project object
    * @param project Project object
    */
	public void setProject(Project project) {
		// Only replaces the reference; no models are rebuilt.
		fProject = project;
	}
	
	public DictTreeDataModel getTermTreeDataModel() {
		return fTermTreeModel;
	}

	public ExcludeTableModel getExcludeTableModel(){
		return fExcludeTableModel;
	}
	
	public SuffixTableModel getSuffixTableModel() {
		return fSuffixTableModel;
	}
	
	public PatternTableModel getPatternTableModel() {
		return fPatternTableModel;
	}
	
	public SubstitutionTableModel getSubstitutionTableModel() {
		return fSubstitutionTableModel;
	}
	
	public Vector getLibraryNames() {
		return fLibraryNames;
	}
	
	public HashMap getTypeHashtable() {
		return fTypeHashTable;
	}
	
	public TermHashtable getTermHashtable() {
		return fTermHashTable;
	}
	
}
