/*
 * Builds the in-memory editor data for a brand-new, empty project, all within the constructor. It
 * creates a Project with default settings and a tree rooted at a node that wraps it. In STAfS mode
 * it also adds one library with three pattern entries and, outside the "jp" language, a default
 * type. Each of the pattern, substitution and exclude table models starts with a single blank row,
 * and the suffix model receives each of the project's libraries. The getters then hand out these
 * same objects, and setProject swaps only the stored project.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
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

import java.awt.Color;
import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;

@Copyright(
        "\r\n\r\n" +
        "Licensed Materials - Property of IBM\r\n\r\n" +
        "IBM SPSS Products: Text Analytics\r\n\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure " +
        "restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n\r\n")

/**
 * NewProjectDataModelManager is responsable for initilizing the data model for
 * the Editor with project, table models, and temp structures. Data in NewProjectDataModelManager
 * is initilized with the defaults of a new, empty project.
 * 
 */
public class NewProjectDataModelManager implements DataModelManager
{
    public NewProjectDataModelManager(ResourceBundle bundle, String sProjectName, MainTextMiningPanel mainTextMiningPanel)
    {
        // The library-name vector, type map and term table are created fresh for each instance;
        // nothing in this class adds to the map or term table, so they start and stay empty here.
        fLibraryNames = new Vector();
        fTypeHashTable = new HashMap();
        fTermHashTable = new TermHashtable();

        // Field initializers run before the constructor body, so the tree model is still null at
        // this point; the assertion confirms that no tree model exists before the one built below.
        assert null == fTermTreeModel;
        
        fLibraryNames = new Vector();  
        fTypeHashTable = new HashMap();
        fTypeHashTable = new HashMap();
        
        // The literal key "defaultLibrary" is stored untranslated, while the library tree node
        // further down is labelled with the bundle's value for the same key.
        fLibraryNames.add("defaultLibrary");  
        
        String projectName = sProjectName;
        // A null or empty name falls back to a placeholder, so passing "" yields a Project named
        // "projectName".
        if (null == projectName || projectName.equals(""))
        {
            projectName = "projectName";
        }
        
        // The raw constructor argument only serves as the node's initial user object; it is
        // replaced a few lines below by the ProjectNodeData.
        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode(sProjectName);
        // The author is the current OS user, the timestamp is the current time, the language is
        // English and the colour is the RGB value of pure blue. Whether timestamps are updated is
        // copied from the panel's project manager.
        fProject = new Project(projectName, System.getProperty("user.name"), "", 0, new Timestamp(new Date().getTime()), 
                "", "English", (new Color(0, 0, 255)).getRGB(), 5, 
                Translator.translate("EditAdvancedLibraryResources.none"),
                "English", false, false, 
                Editor.getProjectManager(mainTextMiningPanel).isUpdateTimeStamp());

        // The tree node wraps the same Project object held in fProject, so edits made through the
        // tree reach the object that getProject returns.
        ProjectNodeData projectNodeData = new ProjectNodeData("false", "project", fProject);
        rootNode.setUserObject(projectNodeData);
        
        // Only in STAfS mode does the project get a library and the root get a child; otherwise
        // setLibraries is not called here and the root stays a leaf.
        if (ApplicationConfig.getInstance().isSTAfS())
        {
            // The library belongs to fProject, is named from the bundle, and copies its export
            // language from the project.
            ProjectLibrary newLibrary = new ProjectLibrary(fProject, bundle.getString("projectLibrary"),
                    System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "", true, false, false, "", fProject.getExportLanguage());
            // Three pattern entries with empty text are attached to the new library before it is
            // put into the project.
            Vector pattern = new Vector();
            pattern.add(new ProjectPatterns("", newLibrary, ProjectPatterns.Dynamic_Part_of_Speech));
            pattern.add(new ProjectPatterns("", newLibrary, ProjectPatterns.Pattern_Matcher));
            pattern.add(new ProjectPatterns("", newLibrary, (short) 2));
            newLibrary.setLibraryPatterns(pattern);
            Vector<ProjectLibrary> libraries = new Vector<ProjectLibrary>();
            libraries.add(newLibrary);
            fProject.setLibraries(libraries);
            
            // The dictionary tree is told about the library before any default type is added to
            // the library's type list.
            mainTextMiningPanel.getDictTree().addEmptyTypeNode(newLibrary);
            ProjType newType = null;
            // For the "jp" language no default type is created, so newType stays null and the tree
            // branch below reads the library's type list instead.
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
            {
                // The default type takes the first entry of the default generic matches and a
                // black colour; adding it to the type list keeps the list consistent with the tree
                // node built below.
                newType = new ProjType(bundle.getString("defaultType"), newLibrary, true, "", true, MainTextMiningPanel.getDefaultGenericMatches()[0], true, new Color(0, 0, 0).getRGB());
                newLibrary.getTypeList().add(newType);
            }
    
            DefaultMutableTreeNode libNode = new DefaultMutableTreeNode(bundle.getString("defaultLibrary"));
            LibraryNodeData libNodeData = new LibraryNodeData("true", bundle.getString("library"), newLibrary);
            newLibrary.setPublishedStatus(0);
            libNode.setUserObject(libNodeData);
            if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp"))
            {
                
                DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(bundle.getString("defaultType"));
                TypeNodeData typeNodeData = new TypeNodeData("true", bundle.getString("type"), newType);
                typeNode.setUserObject(typeNodeData);
                libNode.add(typeNode);
            }
            else
            {
                // Each ProjType already in the library's list becomes a child node, in list order;
                // if the list is empty, the library node gets no children.
                Vector v = newLibrary.getTypeList();
                for(int jj = 0; jj < v.size(); jj++)
                {
                    ProjType projtype = (ProjType)v.elementAt(jj);
                    DefaultMutableTreeNode typeNode = new DefaultMutableTreeNode(projtype.getTypeName());
                    TypeNodeData typeNodeData = new TypeNodeData("true", bundle.getString("type"), projtype);
                    typeNode.setUserObject(typeNodeData);
                    libNode.add(typeNode);
                }
            }
    
            // The library node is attached to the root only after its type children are in place.
            rootNode.add(libNode);
        }

        fTermTreeModel = new DictTreeDataModel(rootNode);
        // The pattern table starts with one blank row and an empty lookup table, so the editor
        // shows an editable empty line rather than no rows.
        PatternDataClass patternData = new PatternDataClass();
        java.util.Hashtable hashBuild = new java.util.Hashtable();
        Vector vPatternTableRows = new Vector();
        vPatternTableRows.add(patternData);
        fPatternTableModel = new PatternTableModel(vPatternTableRows, hashBuild);

        // The blank synonym row starts unselected.
        ProjSynonym ps = new ProjSynonym();
        ps.changeSelected(false);
        SynonymDataClass emptySynonym = new SynonymDataClass(ps, 1, 2);
        TargetHashTable targetHashTable = new TargetHashTable();
        SynonymHashTable synonymHashTable = new SynonymHashTable();

        Vector vSubstitutionTableRows = new Vector();
        vSubstitutionTableRows.add(emptySynonym);

        // The substitution model receives freshly created, empty target and synonym tables, so it
        // holds no mappings beyond the blank row.
        fSubstitutionTableModel = new SubstitutionTableModel(vSubstitutionTableRows, targetHashTable,
                                                            synonymHashTable, bundle, mainTextMiningPanel);

        // The exclude table likewise starts with a single blank term row and an empty filter
        // table.
        ExcludeDataClass newData = new ExcludeDataClass(new ProjExcludeTerm(null, "", false), 1);
        Hashtable filterHashTable = new Hashtable();
        Vector vExcludeTableRows = new Vector();
        vExcludeTableRows.add(newData);
        fExcludeTableModel = new ExcludeTableModel(vExcludeTableRows, filterHashTable, mainTextMiningPanel);

        // The suffix model is built after the libraries are set and is fed each library in list
        // order, which in STAfS mode is the single library created above.
        fSuffixTableModel = new SuffixTableModel(fProject, mainTextMiningPanel);
        for (int i = 0; i < fProject.getLibraries().size(); i++)
        {
            fSuffixTableModel.addLibraryData((ProjectLibrary)fProject.getLibraries().get(i));
        }
    }

    /**
     * Called when the editor is closed; this manager holds no resources to release.
     */
    public void dispose()
    {
    }

    /**
     * Returns Project.
     * @return Project
     */
    public Project getProject()
    {
        // The stored reference is returned directly, so callers share and can modify this
        // manager's project.
        return fProject;
    }

    /**
     * Returns DictTreeDataModel.
     * @return DictTreeDataModel
     */
    public DictTreeDataModel getTermTreeDataModel()
    {
        return fTermTreeModel;
    }

    /**
     * Returns ExcludeTableModel.
     * @return ExcludeTableModel
     */
    public ExcludeTableModel getExcludeTableModel()
    {
        return fExcludeTableModel;
    }

    /**
     * Returns PatternTableModel.
     * @return PatternTableModel
     */
    public PatternTableModel getPatternTableModel()
    {
        return fPatternTableModel;
    }

    /**
     * Returns SuffixTableModel.
     * @return SuffixTableModel
     */
    public SuffixTableModel getSuffixTableModel()
    {
        return fSuffixTableModel;
    }

    /**
     * Returns SubstitutionTableModel.
     * @return SubstitutionTableModel
     */
    public SubstitutionTableModel getSubstitutionTableModel()
    {
        return fSubstitutionTableModel;
    }
    
    /**
     * Returns Vector of library names.
     * @return Vector
     */
    public Vector getLibraryNames()
    {
        return fLibraryNames;
    }

    /**
     * Returns HashMap
     * @return HashMap
     */
    public HashMap getTypeHashtable()
    {
        return fTypeHashTable;
    }

    /**
     * Returns Terms Hashtable.
     * @return Hashtable
     */
    public TermHashtable getTermHashtable()
    {
        return fTermHashTable;
    }

    /**
     * Sets Project.
     * @param project, Project
     */
    public void setProject(Project project)
    {
        // Only the field is replaced; the root tree node and the suffix model still reference the
        // Project they were built with.
        fProject = project;
    }

    /**
     * The library names, type map and term table are exposed by the getters as live objects.
     */
    private Vector        fLibraryNames = null;
    private HashMap       fTypeHashTable = null;
    private TermHashtable fTermHashTable = null;

    /**
     * The tree and table models are assigned exactly once, in the constructor, and are never
     * reassigned.
     */
    private DictTreeDataModel fTermTreeModel = null;
    private SubstitutionTableModel fSubstitutionTableModel = null;
    private PatternTableModel fPatternTableModel = null;
    private ExcludeTableModel fExcludeTableModel = null;
    private SuffixTableModel fSuffixTableModel = null;

    /**
     * The project is shared by the root tree node's data and the suffix model until setProject
     * replaces the field.
     */
    private Project fProject = null;
}
