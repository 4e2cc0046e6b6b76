package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML
{
  private byte crlf = (byte)'\n';
  private HashMap<String, TypeInfo> termTypes = new HashMap<String,TypeInfo>();
  private Vector<TypeInfo> vTermTypes = new Vector<TypeInfo>();
  private HashMap<String, TypeInfo> fTypenameToInfo = null;
  private int patternId = 1;
  Project project = null;
  private String language = "en";

  

  private void generatePatternsFile(MainTextMiningPanel parent, ProjectLibrary[] libraries, File lmFolder) throws IOException
  {
    // The file is opened in append mode, so sections written here follow whatever the file already
    // holds; it is written in the panel's output encoding.
    PrintWriter ptnmatcherFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder, "ptnmatcher.ini"), true), parent.getOutputFileEncoding()));

    // read pattern string settings
    java.util.Properties ptnmatcherProps = new java.util.Properties();
    // Pattern settings are read from conf under the application.home system property; a missing
    // file throws IOException before anything is written to the pattern file.
    String home = System.getProperty("application.home");
    String fileSeparator = System.getProperty("file.separator");      
    String patternSettingsFileName = home+fileSeparator+"conf" + fileSeparator + "patternsettings.properties";      
    FileInputStream propFile = new FileInputStream(patternSettingsFileName);
    ptnmatcherProps.load(propFile);
    propFile.close();

    ProjectLibrary library=null;
    ProjPattern pattern=null;
    Vector patternList=null;
    ProjPatternComponent[] components=null;
    ProjPatternComponent comp=null;
    String gap;
    String propFileSep = ",";
    // outputmode and outputfile are read from the settings but not otherwise used by this method.
    String outputmode = ptnmatcherProps.getProperty("outputmode");
    String outputfile = ptnmatcherProps.getProperty("outputfile");
    // A set, so a type used by several patterns or several components is declared as a variable
    // only once.
    Set<TypeInfo> patternTypenames = new HashSet<TypeInfo>();

    // Step1: spit out typenames as variables
    for (int i=0;i<libraries.length; i++)
    {
      library=libraries[i];
      if (library.isSelected())
      {
        patternList = library.getPatternList();

        for (int pi=0; pi<patternList.size(); pi++)
        {
          pattern = (ProjPattern)patternList.get(pi);
          components = pattern.getPatternComponents();

          for (int pci=0; pci < components.length; pci++)
          {
            comp = components[pci];
            // expression component
            if (components[pci] instanceof ProjPatternExpressionComponent)
            {
              String expr = ((ProjPatternExpressionComponent)components[pci]).getExpression();
              // strip a leading '(' and a trailing ')'
              if (expr.charAt(0) == '(')
              {
                expr = expr.substring(1);
              }
              if (expr.charAt(expr.length()-1) == ')')
              {
                expr = expr.substring(0,expr.length()-1);
              }
              // break out the expression into individual items
              String[] items = expr.split("\\|");
              for (int ii=0;ii<items.length;ii++)
              {
                TypeInfo info = fTypenameToInfo.get(items[ii].toLowerCase());
                if (info != null)
                {
                  patternTypenames.add(info);
                }
              }
            }
            // type component
            else if (components[pci] instanceof ProjPatternTypeComponent)
            {
              String typename = ((ProjPatternTypeComponent)components[pci]).getTypename();
              TypeInfo info = fTypenameToInfo.get(typename.toLowerCase());
              if (info != null)
              {
                patternTypenames.add(info);
              }
            }
            // gap component
            else if (components[pci] instanceof ProjPatternGapComponent)
            {
              // NA
            }
          }
        }
      }
    }
    // HashSet order is not stable, so variable ids can differ between runs; ids start at 1 and go
    // up with no gaps.
    Iterator<TypeInfo> it = patternTypenames.iterator();
    int varid = 1;
    while(it.hasNext())
    {
      TypeInfo typeInfo = it.next();

      ptnmatcherFile.print((char)crlf);
      ptnmatcherFile.print("[variable("+varid+")]" + (char)crlf);
      ptnmatcherFile.print("name = " + typeInfo.name + (char)crlf);
      ptnmatcherFile.print("[variable("+varid+")]/input[1]" + (char)crlf);
      ptnmatcherFile.print("type = tag" + (char)crlf);
      // The variable value is the type's single code character, not its name.
      ptnmatcherFile.print("value = "+(char)typeInfo.code+(char)crlf);
      varid++;
    }

    for (int i=0;i<libraries.length; i++)
    {
      library=libraries[i];
      if (library.isSelected())
      {
        patternList = library.getPatternList();

        for (int pi=0; pi<patternList.size(); pi++)
        {
          pattern = (ProjPattern)patternList.get(pi);

          // write out a pattern section
          ptnmatcherFile.print((char)crlf);
          ptnmatcherFile.print((char)crlf);
          // patternId is a field and is not reset here, so pattern numbers keep rising across
          // calls on the same instance.
          ptnmatcherFile.print("[pattern(");
          ptnmatcherFile.print(patternId++);
          ptnmatcherFile.print(")]" + (char)crlf);

          // name
          ptnmatcherFile.print("name = ");
          ptnmatcherFile.print(pattern.getPatternName() + (char)crlf);

          // value
          StringBuffer valueStr = new StringBuffer();
          components = pattern.getPatternComponents();

          for (int pci=0; pci < components.length; pci++)
          {
            // Components are separated by single spaces inside the value parentheses, for example
            // "($person @2 (buy|sell))".
            if (pci > 0)
            {
              valueStr.append(" ");
            }
            comp = components[pci];
            // expression component
            if (components[pci] instanceof ProjPatternExpressionComponent)
            {
              valueStr.append(((ProjPatternExpressionComponent)components[pci]).getExpression());
            }
            // type component
            else if (components[pci] instanceof ProjPatternTypeComponent)
            {
              String typename = ((ProjPatternTypeComponent)components[pci]).getTypename();
              // Only type names known in fTypenameToInfo get the "$" variable prefix; unknown
              // names are written as plain text.
              if (this.fTypenameToInfo.containsKey(typename.toLowerCase()))
              {
                typename = "$"+typename;
              }
              valueStr.append(typename);
            }
            // gap component
            else if (components[pci] instanceof ProjPatternGapComponent)
            {
              gap = ((ProjPatternGapComponent)components[pci]).getGap();
              // A gap is always written with a leading "@", for example "3" becomes "@3"; an empty
              // gap string would throw on charAt.
              if (gap.charAt(0) != '@')
              {
                gap = "@"+gap;
              }                  
              valueStr.append(gap);
            }
          }
          ptnmatcherFile.print("value = (");
          ptnmatcherFile.print(valueStr.toString());
          ptnmatcherFile.print(")"+(char)crlf);
          
          // output
          ptnmatcherFile.print("output = ");
          ptnmatcherFile.print(pattern.getOutputPattern() + (char)crlf);
        }
      }
    }
    // flush and close file
    ptnmatcherFile.flush();
    ptnmatcherFile.close();
  }

  private void generateExcludesFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException
  {
    Vector excludedList = null;
    ProjExclude excluded = null;
    ProjectLibrary library=null;
    // write out excluded terms listed in library
    xmlsb.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
    xmlsb.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\""+this.language+"\" elem=\"tm\">\n");
    for (int i=0;i<libraries.length; i++)
    {
      library=libraries[i];
      if (library.isSelected())
      {
        excludedList = library.getExcludeList();
        for (int ei=0; ei<excludedList.size(); ei++)
        {
          excluded = (ProjExclude)excludedList.get(ei);
          if (excluded.isSelected())
          {
            if (excluded instanceof ProjExcludeTerm)
            {
              String termName = ((ProjExcludeTerm)excluded).getTerm();
              // Excluded terms are trimmed and lower-cased, and blank ones are skipped, so the
              // list holds no empty entries; duplicates across libraries are kept.
              termName = termName.trim().toLowerCase();
              if (termName.length() > 0)
              {
                xmlsb.append("<tm f=\""+encodeXML(termName)+"\"/>\n");
              }
            }
          }
        }
      }
    }
    xmlsb.append("</lexGroup>\n");
  }

  /**
   * write types files
   * @param libraries
   * @throws IOException
   * @throws UnexpectedMatchingType
   * @throws GenerateTypeCodeException
   */
  private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer typemapFileSB, StringBuffer xmlsbTerms, StringBuffer defGroup, StringBuffer mTopicUserTypes, StringBuffer userPosesFromCompond) throws IOException, UnexpectedMatchingType, GenerateTypeCodeException
  {
    // collect user defined type info
    ProjectLibrary library=null;
    Vector rootTypes = null;
    Stack stack = null;
    ProjType type = null;
    String baseFilename, kwFile, addFile;

    StringBuffer sb;
    TypeInfo typeInfo;
    HashSet<ProjTerm> termsList;
    Set<ProjTerm> terms;
    Vector libTerms = null;
    ProjTerm term=null;
    String matchTypeStr;

    Iterator<Map.Entry<String, HashSet<ProjTerm>>> it=null;   
    Map.Entry<String, HashSet<ProjTerm>> e = null;
    String[] coreFilenames=new String[]{"location","person","organization","product"};
    boolean found=false;
    Map<String, HashSet<ProjTerm>> filenameToTerms = new HashMap<String, HashSet<ProjTerm>>();  
    for (int i=0;i<libraries.length; i++)
    {
      library=libraries[i];
      rootTypes = library.getTypeList();
     
      // walk the type hierarchy
      // collect the term files of each type
      stack = new Stack();
      // Roots are pushed last-to-first so the first root type is popped first, giving a
      // depth-first walk in library order; children are pushed after their parent is popped, so
      // they are visited before the parent's next sibling, in reverse child order.
      for (int ti=rootTypes.size()-1; ti>-1; ti--)
      {
        stack.push(rootTypes.get(ti));
      }
      while(!stack.empty())
      {
          type = (ProjType)stack.pop();
          for (int ci=0;ci<type.getChildren().size();ci++)
          {
            stack.push(type.getChildren().get(ci));
          }

          typeInfo = fTypenameToInfo.get(type.getTypeName().toLowerCase());
          if (typeInfo != null)
          {
            // The type is already known by name, so only register it once per base file name; a
            // type met again in a second library must not be added to vTermTypes twice, since that
            // vector sets the order of the types file.
            if(!termTypes.containsKey(typeInfo.baseFileName))
            {
              termTypes.put(typeInfo.baseFileName, typeInfo);
              vTermTypes.add(typeInfo);
            }
            typeInfo.isInTmb = true;
            // Core library types keep their matching options unless the type is the Unknown type;
            // any other library may override the matching type and inflection of an already known
            // type.
            if (typeInfo.name.equalsIgnoreCase("unknown") || !type.getLibrary().getLibraryName().startsWith("Core Library"))
            {
              matchTypeStr = getMatchType(type);
              typeInfo.otherMatchingType = matchTypeStr;
              typeInfo.doInflected = type.isDoInflected();
            }
            LogManager.getLogger(getClass().getName()).debug("Type name already processed:"+type.getTypeName()+". Existing type info: "+typeInfo.name+", attempting to overwrite with: "+type.getTypeName());
          }
          else
          {
            //baseFilename is the complete path for this type
            baseFilename = generateCompletePath(type);
            matchTypeStr = getMatchType(type);
            kwFile = baseFilename+".kw";
            if (!filenameToTerms.containsKey(kwFile))
            {
              filenameToTerms.put(kwFile, new HashSet<ProjTerm>());
            }
            addFile = baseFilename+".add";
            if (!filenameToTerms.containsKey(addFile))
            {
              filenameToTerms.put(addFile, new HashSet<ProjTerm>());               
            }
            // A type not yet known gets fresh file names and the next free id, and is added to
            // fTypenameToInfo so later libraries and terms resolve to this same TypeInfo.
            typeInfo = new TypeInfo(type.getTypeName(), baseFilename, addFile, kwFile, type.isDoInflected(), matchTypeStr, false, true, type.getTypeColor(), ""+getNextTypeID());
            typeInfo.isInTmb = true;
            String typename = type.getTypeName().toLowerCase();
            fTypenameToInfo.put(typename,typeInfo);
            termTypes.put(typeInfo.baseFileName, typeInfo);
            vTermTypes.add(typeInfo);
          }
          // create the term sets of this type's files if missing
          if (!filenameToTerms.containsKey(typeInfo.kwFile))
          {
            filenameToTerms.put(typeInfo.kwFile, new HashSet<ProjTerm>());
          }
          if (!filenameToTerms.containsKey(typeInfo.addFile))
          {
            filenameToTerms.put(typeInfo.addFile, new HashSet<ProjTerm>());
          }
      }// while stack not empty
      // add the selected terms to the .add set of their type
      libTerms = library.getTermList();
      for (int tmi=0; tmi<libTerms.size(); tmi++)
      {
        term = (ProjTerm)libTerms.get(tmi);
        // Only terms whose type is selected are exported; a term whose type name has no TypeInfo
        // is dropped rather than failing.
        if (term.getType().isSelected())
        {
          typeInfo = fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
          if (typeInfo != null)
          {
            termsList = filenameToTerms.get(typeInfo.addFile);
            termsList.add(term);
          }
        }
      }
    }// for libraries
    ArrayList<String> typesProcessed = new ArrayList<String>();
    Set<Map.Entry<String, HashSet<ProjTerm>>> entries = filenameToTerms.entrySet();
    it=entries.iterator();
    String fn;
    String dotFileType;
    int index;
    
    while (it.hasNext())
    {
      e = it.next();
      String termsFile = e.getKey();
      terms = e.getValue();

      fn = termsFile;
      dotFileType = "";
      // Split the map key back into base file name and extension, for example "a/b/person.add"
      // gives "a/b/person" and "add"; the base name is the key into termTypes.
      index = fn.lastIndexOf('.');
      if (index != -1)
      {
        dotFileType = fn.substring(index+1, fn.length());
        fn = fn.substring(0,index);
      }
      // Every key in filenameToTerms was built from a base file name also put into termTypes, so
      // this lookup is expected to find a TypeInfo.
      typeInfo = termTypes.get(fn);
      typesProcessed.add(typeInfo.name.trim().toLowerCase());
      // .add files hold the user defined terms
      if (dotFileType.equalsIgnoreCase("add"))
      {
        xmlsbTerms.append("<!-- from " + typeInfo.name + " -->\n");
        xmlsbTerms.append("<lexGroup type=\"y" + typeInfo.xmlTypeID + "\" role=\"TYPE_TERM\" lang=\"" + this.language + "\" elem=\"tm\">\n");
        for (Iterator<ProjTerm> termsIt = terms.iterator(); termsIt.hasNext();)
        {
          ProjTerm projTerm = termsIt.next();
          
          // Entire (no compounds) terms are also listed, with part of speech "s", in the separate
          // compound buffer; inf is written only when the term is inflected, and it is then always
          // 1.
          if(projTerm.getMatchType().equalsIgnoreCase("Entire(noCompounds)") || projTerm.getMatchType().equalsIgnoreCase("Entire (no compounds)")){
        	  if(projTerm.isInflected())
        	        	  userPosesFromCompond.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" poses=\"s\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
        	  else
        		  userPosesFromCompond.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" poses=\"s\"/>\n");  
          }
          
          // Attributes are written only where the term differs from its type: kwa when the
          // matching type differs, inf when the inflection flag differs, both when both differ.
          if (typeInfo.doInflected == projTerm.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
          {
            // both option from type are the same as the term options
            // no need to write out any additional information regarding the term
            xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\"/>\n");
          }
          else if (typeInfo.doInflected == projTerm.isInflected() && !typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
          {
            // term matching type is different from the one specified for the type
            xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\"" + getMatch(projTerm.getMatchType()) + "\"/>\n");
          }
          else if (typeInfo.doInflected != projTerm.isInflected() && typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
          {
            // the inflection options are different we need to write out the correct value
            xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
          }
          else
          {
            //both are different so we need to write out both
            xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\"" + getMatch(projTerm.getMatchType()) + "\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
          }
        }
        xmlsbTerms.append("</lexGroup>\n");
      }
    }// while termsFiles
    // make sure that default types exist
    for (int k=0; k<coreFilenames.length; k++)
    {
      String coreName = coreFilenames[k];
      found = false;
      for (int i=0; i<typesProcessed.size(); i++)
      {
        if (coreName.equalsIgnoreCase(typesProcessed.get(i)))
        {
          found = true;
          break;
        }
      }
      if (!found)
      {
        // This relies on fTypenameToInfo holding every core file name; a missing entry throws
        // NullPointerException here.
        xmlsbTerms.append("<lexGroup type=\"y" + fTypenameToInfo.get(coreName.toLowerCase()).xmlTypeID + "\" role=\"TYPE_TERM\" lang=\"" + this.language + "\" elem=\"tm\">\n");
        xmlsbTerms.append("</lexGroup>\n");
      }      
    }
      // User types are written in vTermTypes order, which is the order types were first met in the
      // hierarchy walk across libraries.
      typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");
      typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");
      for (int k=0;k<vTermTypes.size();k++)
      {
        TypeInfo ti = vTermTypes.get(k);
        String flexion="0";
        // the core types are written separately below
        if (ti.addToTermTypeConfig && ti.isInTmb &&
            !(ti.name.equalsIgnoreCase("Unknown") || ti.name.equalsIgnoreCase("Organization") || ti.name.equalsIgnoreCase("Location") || ti.name.equalsIgnoreCase("Person") || ti.name.equalsIgnoreCase("Product")))
        {
	        sb = new StringBuffer();
	        sb.append((char)ti.code);
	        sb.append("\t");
	        sb.append(ti.name);
	        sb.append("\t");
	        sb.append(ti.baseFileName);
	        sb.append("\t");
	        sb.append(ti.otherMatchingType);
	        sb.append("\t");
	        sb.append("1");
	        sb.append("\t");
	        sb.append(flexion);
	        // A typeColor of -1 means the type carries no color, so the color stored in the
	        // project is used instead.
	        int typeColor = -1;
	        if (ti.typeColor == -1)
	        {
	          // the type has no color of its own, look it up in the project
	          typeColor = DBUtils.getTypeColorInt(ti.name, project);
	        }
	        else
	        {
	          typeColor = ti.typeColor;
	        }
	        String eName = encodeXML(ti.name);
	        typemapFileSB.append("<type id=\"y" + ti.xmlTypeID + "\" name=\"" + eName + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(ti.otherMatchingType.toUpperCase()) + "\" inf=\"" + (ti.doInflected ? "1" : "0") + "\"/>\n");
	        // link typeid with name for text link analysis
	        addToLibraryTextLinkAnalysisHashMap(ti.xmlTypeID, ti.name.toLowerCase().trim());
	        // Every user type that passes notOpinionsType is appended as "|$name" to the topic
	        // type list; the leading bar makes the buffer a run of alternatives.
	        if(notOpinionsType(ti.name)){
	        	mTopicUserTypes.append("|$"+eName);
	        }
        }
        else
        {
          LogManager.getLogger(getClass().getName()).debug("Typecode "+(char)ti.code+" NOT written to TermTypingConf.txt");
        }
      }
      typemapFileSB.append("</types>\n");
      // get the color from the project
      int typeColor = DBUtils.getTypeColorInt("Organization", project);
      typemapFileSB.append("<!-- Core types -->\n");
      typemapFileSB.append("<types userDefined=\"0\">\n");
      typemapFileSB.append("<type id=\"y" + fTypenameToInfo.get("Organization".toLowerCase()).xmlTypeID + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(this.getMatchForType("Organization")) + "\" inf=\"" + (fTypenameToInfo.get("Organization".toLowerCase()).doInflected ? "1" : "0") + "\" name=\"Organization\"/>\n");
      addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Organization".toLowerCase()).xmlTypeID, "Organization".toLowerCase());
      // get the color from the project
      typeColor = DBUtils.getTypeColorInt("Location", project);
      typemapFileSB.append("<type id=\"y" + fTypenameToInfo.get("Location".toLowerCase()).xmlTypeID + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(this.getMatchForType("Location")) + "\" inf=\"" + (fTypenameToInfo.get("Location".toLowerCase()).doInflected ? "1" : "0") + "\" name=\"Location\"/>\n");
      addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Location".toLowerCase()).xmlTypeID, "Location".toLowerCase());
      // get the color from the project
      typeColor = DBUtils.getTypeColorInt("Person", project);
      typemapFileSB.append("<type id=\"y" + fTypenameToInfo.get("Person".toLowerCase()).xmlTypeID + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(this.getMatchForType("Person")) + "\" inf=\"" + (fTypenameToInfo.get("Person".toLowerCase()).doInflected ? "1" : "0") + "\" name=\"Person\"/>\n");
      addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Person".toLowerCase()).xmlTypeID, "Person".toLowerCase());
      // get the color from the project
      typeColor = DBUtils.getTypeColorInt("Product", project);
      typemapFileSB.append("<type id=\"y" + fTypenameToInfo.get("Product".toLowerCase()).xmlTypeID + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(this.getMatchForType("Product")) + "\" inf=\"" + (fTypenameToInfo.get("Product".toLowerCase()).doInflected ? "1" : "0") + "\" name=\"Product\"/>\n");
      addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Product".toLowerCase()).xmlTypeID, "Product".toLowerCase());
      // get the color from the project
      typeColor = DBUtils.getTypeColorInt("Unknown", project);
      typemapFileSB.append("<type id=\"y" + fTypenameToInfo.get("Unknown".toLowerCase()).xmlTypeID + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(this.getMatchForType("Unknown")) + "\" inf=\"" + (fTypenameToInfo.get("Unknown".toLowerCase()).doInflected ? "1" : "0") + "\" name=\"Unknown\"/>\n");
      addToLibraryTextLinkAnalysisHashMap(fTypenameToInfo.get("Unknown".toLowerCase()).xmlTypeID, "Unknown".toLowerCase());
      typemapFileSB.append("</types>\n");

      // Types that are not linguistic are appended after the core types block.
      addNonLingTypes(typemapFileSB);
  } // generateTypesFiles(ProjectLibraries[] libraries)

  private ArrayList opinionTypes = null;
}
