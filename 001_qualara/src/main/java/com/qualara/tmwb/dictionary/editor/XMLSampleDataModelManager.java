/*
 * Provides a DataModelManager filled from hard-coded sample rows instead of a project. The
 * constructor does all the work. It creates empty library-name, type and term collections, then
 * turns the fixed substitution and exclude arrays into row vectors. It hands those rows, with
 * lookup tables keyed by each row's term, to SubstitutionTableModel and ExcludeTableModel. Every
 * getter just returns a field set during construction, so the object is complete as soon as the
 * constructor finishes; nothing is loaded later. dispose and setProject do nothing, and the term
 * tree, pattern and project getters return null.
 */
package com.qualara.tmwb.dictionary.editor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.editor.components.SynonymHashTable;
import com.qualara.tmwb.dictionary.editor.components.TargetHashTable;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.TermHashtable;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.xmlParsers.treeXMLParser;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

/**
 * Data model manager filled with fixed sample data: substitutions and
 * excludes. It has no term tree, pattern or suffix models.
 */
@Copyright
   ("\r\n" +
"\r\n" +
"Licensed Materials - Property of Examplesoft\r\n" +
"\r\n" + 
"Examplesoft Datacorp Products: Text Analytics\r\n" +
"\r\n" + 
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n" +
"\r\n" + 
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Examplesoft Corp.\r\n" +
"\r\n")

public class XMLSampleDataModelManager implements DataModelManager  {

  // Set to an empty Vector by the constructor and never added to in this class, so callers of
  // getLibraryNames receive an empty, non-null list.
  private Vector fLibraryNames = null;

  // Empty map created by the constructor; getTypeHashtable hands out this same instance, so
  // anything a caller puts into it is seen by later callers.
  private HashMap fTypeHashTable = null;

  // Empty TermHashtable created by the constructor and returned as is by getTermHashtable.
  private TermHashtable fTermHashTable = null;
  // Never assigned in this class, so it stays null and getTermTreeDataModel returns null.
  private DictTreeDataModel fTermTreeModel = null;
  // Built at the end of the substitution step in the constructor from four sample rows.
  private SubstitutionTableModel fSubstitutionTableModel = null;
  // Never assigned, so getPatternTableModel always returns null.
  private PatternTableModel fPatternTableModel = null;
  // Built last in the constructor from five sample exclude rows.
  private ExcludeTableModel fExcludeTableModel = null;


  // Holds no files, connections or listeners of its own, so there is nothing to release.
  public void dispose() {
  }

  
  // The argument is ignored; the data here does not depend on any project.
  public void setProject(Project project) {
  }
  
  // Always null, so code that calls getProject on this manager must cope with a null project.
  public Project getProject() {
    return null;
  }

  // Returns null because the field is never assigned.
  public DictTreeDataModel getTermTreeDataModel() {
    return fTermTreeModel;
  }

  // Non-null once the constructor has run.
  public ExcludeTableModel getExcludeTableModel() {
    return fExcludeTableModel;
  }

  // Always null because the field is never assigned.
  public PatternTableModel getPatternTableModel() {
    return fPatternTableModel;
  }

  // Non-null once the constructor has run.
  public SubstitutionTableModel getSubstitutionTableModel() {
    return fSubstitutionTableModel;
  }

  // When assertions are enabled (-ea), a call throws AssertionError; when they are off, the
  // assertion is skipped and the method returns null.
  public SuffixTableModel getSuffixTableModel() {
    assert false; // Sample data does not support suffix-rules
    return null;  
  }

  // Returns the empty Vector made by the constructor, never null.
  public Vector getLibraryNames() {
    return fLibraryNames;
  }

  // Returns the empty HashMap made by the constructor, never null.
  public HashMap getTypeHashtable() {
    return fTypeHashTable;
  }

  // Returns the empty TermHashtable made by the constructor, never null.
  public TermHashtable getTermHashtable() {
    return fTermHashTable;
  }



  // The bundle is only passed on to SubstitutionTableModel, and the panel goes to both table
  // models. The three empty collections are created first so their getters never return null.
  public XMLSampleDataModelManager(ResourceBundle bundle,
                                   MainTextMiningPanel mainTextMiningPanel) {
    fLibraryNames = new Vector();
    fTypeHashTable = new HashMap();
    fTermHashTable = new TermHashtable();

    StringBuffer sXMLData = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
        sXMLData.append("<!--");
        sXMLData.append("    Document   : testfile.xml");
        sXMLData.append("    Created on : April 3, 2003, 12:59 PM");
        sXMLData.append("    Author     : administrator");
        sXMLData.append("    Description:");
        sXMLData.append("        Purpose of the document follows.");
        sXMLData.append("-->");

        sXMLData.append("<Project>");
        sXMLData.append("  <projectName>Demo Project</projectName>");
        sXMLData.append("   <Library>");
        sXMLData.append("     <libraryName>FoodTerms</libraryName>");
        sXMLData.append("      <MainNode>");
        sXMLData.append("       <Type>");
        sXMLData.append("        <Leaf>");
        sXMLData.append("         <nodeName>Food</nodeName>");
        sXMLData.append("         <checkBox>true</checkBox>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>grapes</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>straberries</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>oranges</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>tomatoes</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>pears</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>peaches</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("         </term>");
        sXMLData.append("         <term>");
        sXMLData.append("            <nodeData>tootsie roll</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("        </term>");
        sXMLData.append("        </Leaf>");

        sXMLData.append("        <Type>");
        sXMLData.append("        <Leaf>");
        sXMLData.append("          <nodeName>Vegetables</nodeName>");
        sXMLData.append("          <checkBox>true</checkBox>");
        sXMLData.append("          <term>");
        sXMLData.append("            <nodeData>onion</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("        </term>");
        sXMLData.append("        <term>");
        sXMLData.append("            <nodeData>peppers</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("        </term>");
        sXMLData.append("        </Leaf>");
        sXMLData.append("        </Type>");

        sXMLData.append("        <Type>");
        sXMLData.append("        <Leaf>");
        sXMLData.append("          <nodeName>Meat</nodeName>");
        sXMLData.append("          <checkBox>true</checkBox>");
        sXMLData.append("          <term>");
        sXMLData.append("            <nodeData>beef</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("          </term>");
        sXMLData.append("          <term>");
        sXMLData.append("            <nodeData>snake</nodeData>");
        sXMLData.append("            <match>entire term</match>");
        sXMLData.append("          </term>");
        sXMLData.append("         </Leaf>");
        sXMLData.append("         </Type>");
        sXMLData.append("        </Type>");
        sXMLData.append("    </MainNode>");
        sXMLData.append("  </Library>");

    sXMLData.append("   <Library>");
    sXMLData.append("     <libraryName>Global Library</libraryName>");
    sXMLData.append("    <MainNode>");
    sXMLData.append("      <Type>");
    sXMLData.append("        <Leaf>");
    sXMLData.append("        <nodeName>Positive Opinions</nodeName>");
    sXMLData.append("        <checkBox>true</checkBox>");
    sXMLData.append("         </Leaf>");
    sXMLData.append("      </Type>");
    sXMLData.append("    </MainNode>");

    sXMLData.append("    <MainNode>");
    sXMLData.append("      <Type>");
    sXMLData.append("         <Leaf>");
    sXMLData.append("        <nodeName>Negative Opinions</nodeName>");
    sXMLData.append("        <checkBox>true</checkBox>");
    sXMLData.append("         </Leaf>");
    sXMLData.append("      </Type>");
    sXMLData.append("    </MainNode>");

    sXMLData.append("    <MainNode>");
    sXMLData.append("      <Type>");
    sXMLData.append("         <Leaf>");
    sXMLData.append("           <nodeName>Stuff</nodeName>");
    sXMLData.append("           <checkBox>true</checkBox>");
    sXMLData.append("         </Leaf>");

    sXMLData.append("         <Type>");
    sXMLData.append("          <Leaf>");
    sXMLData.append("            <nodeName>GoodStuff</nodeName>");
    sXMLData.append("            <checkBox>true</checkBox>");
    sXMLData.append("          </Leaf>");
    sXMLData.append("        </Type>");

    sXMLData.append("        <Type>");
    sXMLData.append("          <Leaf>");
    sXMLData.append("            <nodeName>BadStuff</nodeName>");
    sXMLData.append("            <checkBox>true</checkBox>");
    sXMLData.append("          </Leaf>");
    sXMLData.append("         </Type>");

    sXMLData.append("      </Type>");
    sXMLData.append("    </MainNode>");
    sXMLData.append("  </Library>");

    sXMLData.append("   <Library>");
    sXMLData.append("     <libraryName>Companies</libraryName>");
    sXMLData.append("    <MainNode>");
    sXMLData.append("     <Type>");
    sXMLData.append("          <Leaf>");
    sXMLData.append("              <nodeName>Work-Title</nodeName>");
    sXMLData.append("              <checkBox>false</checkBox>");
    sXMLData.append("          </Leaf>");
    sXMLData.append("      </Type>");
    sXMLData.append("    </MainNode>");
    sXMLData.append("  </Library>");
    sXMLData.append("</Project>");

    // The sample XML is not parsed, so there is no term tree model
    treeXMLParser txparser = new treeXMLParser();
    assert fTermTreeModel == null;

    // Sample pattern rules; no pattern table model is built from them
    Object[][] sPatternData = {
      {"1","true","G_G_NAG","Meat~(the|an|a|as)~Stuff~beef","FoodTerms"},
      {"2","true","G_AV_G","Org~(0,2)~Plustard~(0,2)~grapes~Action","FoodTerms"},
      {"3","false","","","",}
    };

    Hashtable targetHashtable = new Hashtable();

    // Each row has five string cells, copied in order into a row Vector below. The fourth row is a
    // placeholder with "false" and empty cells.
    Object[][] sSubstitutionData = {
      {"1","true","two","ii,2","FoodTerms"},
      {"2","true","Chief Excutive Officer","CEO, Boss, Big Boss","FoodTerms"},
      {"3","true","beef","burger, cow","FoodTerms"},
      {"4","false","","","",}
    };
    // create the table model for substitution
    TargetHashTable targetHashTableX = new TargetHashTable();
    // Each key is the third cell of one of the first three substitution rows, mapped to itself.
    // The blank fourth row gets no entry, so the lookup has three keys.
    targetHashTableX.put("two","two");
    targetHashTableX.put("Chief Excutive Officer","Chief Excutive Officer");
    targetHashTableX.put("beef","beef");

    // The table model takes its data as a Vector of row Vectors, one inner Vector per table row.
    Vector vSubstitutionTableRows  = new Vector();
    // Copies cells 0 to 4 of every row. Each row must have at least five cells, otherwise index 4
    // throws ArrayIndexOutOfBoundsException. With four rows, the result is four row Vectors of
    // five cells each.
    for (int i = 0; i < sSubstitutionData.length; i++) {
      // Starting capacity 0 only affects allocation; the Vector grows as each cell is added.
      Vector oneRow = new Vector(0);
      oneRow.add(sSubstitutionData[i][0]);
      oneRow.add(sSubstitutionData[i][1]);
      oneRow.add(sSubstitutionData[i][2]);
      oneRow.add(sSubstitutionData[i][3]);
      oneRow.add(sSubstitutionData[i][4]);
      vSubstitutionTableRows.add(oneRow);
    }
    // Receives the rows, the three-key target lookup, a new empty SynonymHashTable, the bundle and
    // the panel.
    fSubstitutionTableModel =
    new SubstitutionTableModel(vSubstitutionTableRows, targetHashTableX, new SynonymHashTable(),
                               bundle, mainTextMiningPanel);

    // Excludes
    Object[][] sExcludeData = {
        {"1","true","pizza","FoodTerms"},
        {"2","true","pie","FoodTerms"},
        {"3","true","lunch","FoodTerms"},
        {"4","true","Meat","FoodTerms"},
        {"5","false","",""}
      };
      // Keyed by the third cell of the first four exclude rows ("pizza", "pie", "lunch", "Meat"),
      // each mapped to itself. The blank fifth row has no entry.
      Hashtable filterHashTable = new Hashtable();
      filterHashTable.put("pizza","pizza");
      filterHashTable.put("pie","pie");
      filterHashTable.put("lunch","lunch");
      filterHashTable.put("Meat","Meat");

      // Same row-Vector layout as the substitution rows, but with four cells per row.
      Vector vExcludeTableRows  = new Vector();
      // Copies cells 0 to 3 of each of the five rows, producing five row Vectors of four cells
      // each, including the blank last row.
      for (int i = 0; i < sExcludeData.length; i++) {
        Vector oneRow = new Vector(0);
        oneRow.add(sExcludeData[i][0]);
        oneRow.add(sExcludeData[i][1]);
        oneRow.add(sExcludeData[i][2]);
        oneRow.add(sExcludeData[i][3]);
        vExcludeTableRows.add(oneRow);
      }
      // Unlike the substitution model, this one gets no resource bundle, only the rows, the filter
      // lookup and the panel.
      fExcludeTableModel =
          new ExcludeTableModel(vExcludeTableRows, filterHashTable, mainTextMiningPanel);

  }

}
