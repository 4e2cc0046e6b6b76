package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.Mclef;
import com.qualara.tmwb.dictionary.db_api.Mtag;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Set;
import java.util.Vector;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {
	
	private int type_code = 2;
	
   private byte crlf = (byte)10;

   private static String[] langAbb = {"all", "fr", "en", "en-fr", "de", "es",
	   "nl", "", "pt", "hi",
        "it","jp","fa","so","zh","ar"};
  
	private HashMap fTypenameToInfo = null;
	
    private MainTextMiningPanel mainTextMiningPanel;
	
	
	private Vector orderTypesToUI(Vector vTermTypes){
	    if (mainTextMiningPanel==null){
	        return vTermTypes;
	    }
	    ProjectLibrary selectedLibrary = mainTextMiningPanel.getSelectedLibrary();
	    // Custom UI ordering is applied only when no library is selected in the panel; otherwise
	    // the input order is kept.
	    if (selectedLibrary != null){
	        return vTermTypes;
	    }
	    
	    ArrayList<String> uiTypeList = new ArrayList<String>();
	    Vector typeList = new Vector();
	    TreePath[] treePaths = TreeUtilities.getChildPaths(mainTextMiningPanel.getDictTree());
        for (int i=0;i<treePaths.length;i++){
            Object userObject = ((DefaultMutableTreeNode)treePaths[i].getLastPathComponent()).getUserObject();
            if (userObject instanceof TypeNodeData){
                String typeName = ((TypeNodeData)userObject).getName();
                // A type shown in several tree paths is listed once, at its first position.
                if (!uiTypeList.contains(typeName)){
                    uiTypeList.add(typeName);
                }
            }
        }
        
        Set<String> addedTypeNames = new HashSet();
        for (int j=0;j<uiTypeList.size();j++){
            String typeName = uiTypeList.get(j);
            for (int k=0;k<vTermTypes.size();k++){
                // Matching is case-insensitive and takes the first hit, so types not present in
                // the tree are dropped from the result.
                if (typeName.equalsIgnoreCase(((TypeInfo)vTermTypes.get(k)).name)){
                    typeList.add(vTermTypes.get(k));
                    addedTypeNames.add(typeName);
                    break;
                }
            }
        }
        
		return typeList;
	}

	private ArrayList opinionTypes = null;
	
	private boolean notOpinionsType(String typeName)
	{
		// The opinion type list is built once on first use from libraries whose name begins with
		// "Opinions Library" and is not refreshed if the project changes later.
		if (opinionTypes == null)
		{
			opinionTypes = new ArrayList();
			Vector v = project.getLibraries();
			for(int j = 0; j < v.size(); j++)
			{
				if(((ProjectLibrary)v.get(j)).getLibraryName().startsWith("Opinions Library"))
				{
					ProjectLibrary lib = (ProjectLibrary)v.get(j);
					for(int k = 0; k < lib.getTypeList().size(); k++)
					{
						opinionTypes.add((((ProjType)lib.getTypeList().get(k)).getTypeName()));
					}
				}
			}
		}
		for(int i = 0; i < opinionTypes.size(); i++)
		{
			if (typeName.equalsIgnoreCase((String)opinionTypes.get(i)))
			{
				return false;
			}	
		}
		return true;
	}
	

	
	Project project = null;

	private HashMap NonLingEntitiesConf = new HashMap();
	
	private String getMatch(String match)
	{
		//EntireTerm, Start, End, Any, StartOrEnd, EntireAndStart, EntireAndEnd, EntireAndAny, EntireAnd(StartOrEND)
		if (match.equalsIgnoreCase("EntireTerm"))
		{
			return "ENT";
		}		
		else if (match.equalsIgnoreCase("Start"))
		{
			return "S";
		}		
		else if (match.equalsIgnoreCase("End"))
		{
			return "E";
		}	
		else if (match.equalsIgnoreCase("Any"))
		{
			return "A";
		}
		else if (match.equalsIgnoreCase("StartOrEnd"))
		{
			return "S_OR_E";
		}
		else if (match.equalsIgnoreCase("EntireAndStart"))
		{
			return "ENT_S";
		}
		else if (match.equalsIgnoreCase("EntireAndEnd"))
		{
			return "ENT_E";
		}
		else if (match.equalsIgnoreCase("EntireAndAny"))
		{
			return "ENT_A";
		}
		else if (match.equalsIgnoreCase("EntireAnd(StartOrEND)"))
		{
			return "ENT_S_OR_E";
		}
		else if (match.equalsIgnoreCase("Entire(noCompounds)"))
		{
			return "ENT";
		}
        else if (match.equalsIgnoreCase("Entire (no Compounds)"))
		{
            return "ENT";
		}
		else
		{
			return match;
		}
	}
	
	private int getNextTypeID()
	{
		// Ids start at 2 and increase by one per new type for the lifetime of this object; they
		// are never reused.
		return type_code++;
	}
	
	
	private void addNonLingTypes(StringBuffer types, HashMap<String,String> typeMap)
	{
		ArrayList arrayLists = new ArrayList();
		String btInfo = null;
        	btInfo = project.getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");
		if (btInfo==null || btInfo.length()<1)
			return;
		ArrayList nonLing = convertToString(btInfo);
		types.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->\n");
		for (int i=0; i<nonLing.size(); i++)
		{
			String line = ((String)nonLing.get(i)).trim();
			if (line==null || line.length()<1 || line.charAt(0)=='#')
				continue;
			String[] split = null;
			// Tab is tried first so fields containing spaces survive; only if that does not give 3
			// or 4 fields is the line split on any whitespace.
			split = line.split("\t");//tab-delimited first
			if (split.length!=4 && split.length!=3)
				split = line.split("\\s+");//otherwise split on any whitespace
			if (split.length == 4 || split.length == 3)
			{
				// Integer.valueOf throws NumberFormatException on a non-numeric second field,
				// which ends the whole method rather than skipping the line.
				int index = Integer.valueOf(split[1]);
				// The index must stay within langAbb, which has 16 entries (0-15); this check
				// allows only 0-10.
				if (index<0 || index>10)
					continue;

				String typeID;
				// Reusing an id already in typeMap keeps one type name mapped to one id across
				// calls; new names draw the next counter value.
				if (typeMap.containsKey(split[0].toLowerCase().trim()))
					typeID = typeMap.get(split[0].toLowerCase().trim());
				else
					typeID = getNextTypeID()+"";
				int typeColor = DBUtils.getTypeColorInt(encodeXML(split[0]), project);
				typeMap.put(split[0].toLowerCase().trim(), typeID);
				
				arrayLists.add("<type id=\"y" + typeID+ "\" name=\"" + encodeXML(split[0]) + 
					       "\" color=\""+typeColor+"\" poses=\""+((split.length==4)?split[3]: split[2])+"\"/>\n");

				String[] typeLang = new String[2];
				typeLang[0] = typeID;
				typeLang[1] = langAbb[index];
				// Keyed by lower-cased trimmed type name, so a later line for the same name
				// replaces the earlier entry.
				NonLingEntitiesConf.put(split[0].toLowerCase().trim(),typeLang);
			}
		}
		if (arrayLists.size()>0)
		{
		   types.append("<types userDefined=\"0\" role=\"NONLING\">\n");
		   for (int j=0; j<arrayLists.size(); j++)
			   types.append((String) (arrayLists.get(j)));
		   types.append("</types>\n");
		}
	}

	
	private String convertSpacesTo__(String baseFileName)
	{
		StringBuffer buff = new StringBuffer(baseFileName);
		StringBuffer buff2 = new StringBuffer("");
		// Each single space becomes two underscores: "my lib" gives "my__lib".
		for(int i=0;i<buff.length();i++){
			if (buff.charAt(i)==' ')
				buff2.append("__");
			else
				buff2.append(buff.charAt(i));
		}

		return buff2.toString();
	}

   
private String getMatchType(ProjType type)
	{
	   return type.getMatchRestrictionDefault();
	}

    private String language="en";


	private void generateSynonymsFiles(ProjectLibrary[] libraries, int mode, StringBuffer xmlsb) throws IOException
	{
		StringBuffer synEFStringBuffer = new StringBuffer("");
		
	    String synonymConf = "synonymConf.txt";
		String synonymAddEntry = "synonym.add";

		xmlsb.append("<!-- synonym terms - lead term is first term -->\n");
		//for all libraries
		for(int i = 0; i < libraries.length; i++) {
			ProjectLibrary library = (ProjectLibrary)libraries[i];
			if (library.isSelected()) {
				Vector synonymList = library.getSynonymList();
				String fileName = ((ProjectLibrary)library).getLibraryName()+"_synonyms.add";
				convertSpacesTo__(fileName);

				//one lexGroup per selected synonym group
				for(int si=0;si<synonymList.size(); si++){
					ProjSynonym synonym = (ProjSynonym)synonymList.get(si);
				    if (synonym.isSelected()) {

						String targetName = synonym.getTargetName();
						// A group with no target produces no lexGroup at all.
						if (null == targetName ) {
							LogManager.getLogger(LMInputGenerator.class.getName()).debug("Encountered null target.Will ignore.");
						} else {

						xmlsb.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\""+ language + "\">\n");

						xmlsb.append("<tm f=\"" + encodeXML(targetName.toLowerCase()) + "\"/>\n");

						for(int ssi=0;ssi<synonym.getSynonyms().length;ssi++){

								String synonymName = synonym.getSynonyms()[ssi];
								if (null == synonymName ) {
									LogManager.getLogger(LMInputGenerator.class.getName()).debug("Encountered null synonym.Will ignore.");
									continue;
								}
			        	      	synonymName = synonymName.trim().toLowerCase();
		        		        // Trimming and lower-casing the target inside the loop is repeated
		        		        // for each synonym but yields the same value after the first pass.
		        		        targetName =(targetName.trim()).toLowerCase();

		        		        //if both flds are non-blank
		        		        if(!(synonymName.length()==0 || targetName.length() ==0)){
		        		        	//if either one of the flds contains a separator
		        		        	if (containsSeparator(synonymName) || containsSeparator(targetName)){
			        					xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");

		        		            } else{
			        					xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");

		        		            }
		        		        } else { //if either fld is blank

		        		        	LogManager.getLogger(getClass().getName()).debug("Encountered empty synonym or target. Will ignore.");

		        		        }
						 }//eo-for synonyms in a synonym group

	        		    xmlsb.append("</lexGroup>\n");
						}

					}//eo-if selected synonym
			   	} //eo-for synonyms
	        }//eo-if selected library
		}//eo-for all libraries
	}


    private void removeFileFromDirectory(File lmFolder, String fileName) {
        File rmFile = new File(lmFolder,fileName);
        if (rmFile.exists()) {
        	if (!rmFile.delete()) {
			}
        }
	}

	private void generateForcedTermsExtractFile(ProjectLibrary library, StringBuffer xmlsb) throws IOException
	{
		  xmlsb.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->\n");
		  
		  xmlsb.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">\n");
		  Vector terms =   library.getTermList();
		  Iterator iter1 = terms.iterator();
		  
		  while (iter1.hasNext()) {
		      ProjTerm pt = (ProjTerm)iter1.next();
		      if (pt.getType().getTypeName().equalsIgnoreCase("unknown")) {
		    	  xmlsb.append("<tm f=\"" + encodeXML(pt.getTerm()) + "\"/>\n");
		      }
		  }
		  
		  xmlsb.append("</lexGroup>\n");

	}
	
	private void generateForcedTermsFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException
	{
		ArrayList arrayList = new ArrayList();
		//for all libraries
		for(int i = 0; i < libraries.length; i++) {
			ProjectLibrary library = (ProjectLibrary)libraries[i];
			if (library.isSelected()) {
				//for each term in a library
				Vector terms =   library.getTermList();
				  for (int tmi=0;tmi<terms.size();tmi++){

					  ProjTerm term =(ProjTerm)terms.get(tmi);
	
					TypeInfo typeInfo = null;
					if (term.getType()!=null)
	                		typeInfo = (TypeInfo)fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
					
					assert (typeInfo != null);
					// A term is emitted only when its type is known to fTypenameToInfo and
					// selected; a term with no type never has typeInfo, so the null check in the
					// condition never lets it through.
					if (typeInfo!=null && term.isForced() && (term.getType()==null||term.getType().isSelected()))
					   arrayList.add("y"+typeInfo.xmlTypeID+","+term.getTerm().toLowerCase());				    
			  }
			}
		}
		// Entries are "y<id>,<term>", so sorting groups all terms of one type together; the loop
		// below relies on that to open one lexGroup per type. Ids compare as strings, so "y10"
		// sorts before "y2".
		Collections.sort(arrayList);
		String lastType = "";
		boolean closeElement = false;
		if (arrayList.size()>0) {
			xmlsb.append("<!-- terms forced to type from globalcat.txt  -->\n");
			for (int j=0;j<arrayList.size();j++) {
				String line = (String)arrayList.get(j);
				int index = line.indexOf(',');
				if (index!=-1) {
					String type=line.substring(0,index);
					String term=line.substring(index+1,line.length());
					// A change of type prefix closes the previous group before opening the next;
					// the first group has nothing to close.
					if (!type.equalsIgnoreCase(lastType)) { // new type
						if (closeElement) {
							xmlsb.append("</lexGroup>\n"); // close out previous type
						}
						closeElement = true; // no close if first one
						lastType = type;
						xmlsb.append("<lexGroup type=\"" + type + "\" role=\"FORCED_TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
					}
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
				}
			}
			// Reached only when the list is non-empty, so an opened group always gets exactly one
			// closing tag.
			xmlsb.append("</lexGroup>\n"); // close out previous type
		}
	}

	
	
	private void generateSuffixesFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException
	{
		 xmlsb.append("<!-- substitution keywords. See subs.kw -->\n");
		  xmlsb.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\"" + language +"\" elem=\"tm\">\n");
		for(int i = 0; i < libraries.length; i++) {
			ProjectLibrary library = (ProjectLibrary)libraries[i];
			if (library.isSelected()) {
				//get suffixList
				Vector suffixList =   library.getSuffixList();
				//for each suffix in a library
				for(int si=0;si<suffixList.size(); si++)
				{
			   	if (((ProjSuffix)suffixList.get(si)).isSelected()) {
			   		String term = ((ProjSuffix)suffixList.get(si)).getSuffixName().trim().toLowerCase();
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
			   	}
				}
			}
		}
		
		
		xmlsb.append("</lexGroup>\n");
	}
	
	
	/**makes a copy of the file*/
	private void backupFile(File file){
	    String filename = file.getAbsolutePath();
		File copiedFile = new File(filename+".original");	
		backupFile(file,copiedFile);		
	}

	private void backupFile(File folder, String filename){
		int lastdot = filename.lastIndexOf('.');
		//if no dot, pretend we found one at end of filename
		if (lastdot < 0){
			lastdot = -1;
		}
		// With no dot, lastdot is -1, so the prefix is empty and the copy is named
		// "original.<filename>"; "a.txt" becomes "a.original.txt".
		String copyFilename = filename.substring(0,lastdot+1)+"original."+filename.substring(lastdot+1,filename.length());
		backupFile(folder, filename,copyFilename);
	}
	
	/**makes a copy of the file*/
	private void backupFile(File folder, String filename, String copyFilename){
		File copiedFile = new File(folder,copyFilename);	
		File file = new File(folder,filename);
		backupFile(file,copiedFile);
	}
	
	// restores src from an existing backup dst, otherwise creates the backup from src
	private void backupFile(File src, File dst){
		// The direction depends on whether the backup exists: an existing dst overwrites src, so
		// the first call saves the file and every later call restores it.
		if (dst.exists()){
			try {
				InputStream in = new FileInputStream(dst);
				OutputStream out = new FileOutputStream(src);
				int buf=0;
				// Copies one byte at a time; the cast to char keeps the low byte, so binary
				// content passes through unchanged.
				while (-1 != (buf=in.read())){
					out.write((char)buf);
				}
				// Streams are closed only on success; an exception after opening leaves them open
				// and is only logged at debug level.
				in.close();
				out.close();
			} catch (Exception e) {
				LogManager.getLogger(getClass().getName()).debug("Couldn't copy " +
						dst.getAbsolutePath() + " into " +
						src.getAbsolutePath() ,e);
			}
		}  else {
			//if neither contains info, don't create dst
			if (src.exists()){
				try {
					InputStream in = new FileInputStream(src);
					OutputStream out = new FileOutputStream(dst);
					int buf=0;
					while (-1 != (buf=in.read())){
						out.write((char)buf);
					}
					in.close();
					out.close();
				} catch (Exception e) {
					LogManager.getLogger(getClass().getName()).debug("Couldn't backup " +
							src.getName() + " into " +
							dst.getAbsolutePath() ,e);
				}			
			}
		}
		
	}

	private void addMclef(Project project, StringBuffer sb) {
		Mclef mclef = project.getMclef();
		if ((mclef != null)){
			sb.append("< file name=\"mclef.txt\">\n");
			sb.append("<![CDATA[");
			sb.append(mclef.getMclefText()+"\n");
			sb.append("]]>\n");
			sb.append("< /file>\n");
		}
	}
	
	private void addMtag(Project project, StringBuffer sb) {
		Mtag mtag = project.getMtag();
		if ((mtag != null)){
			sb.append("< file name=\"mtag.txt\">\n");
			sb.append("<![CDATA[");
			sb.append(mtag.getMtagText()+"\n");
			sb.append("]]>\n");
			sb.append("< /file>\n");
		}
	}	

	
	private void generateMclefFile(Project project, File lmFolder) throws IOException {
		PrintWriter dicoFile;
		Mclef mclef = project.getMclef();
		if (mclef == null) {
		}else{
			File dataFolder=new File(lmFolder,"data");
			dataFolder.mkdir();
			dicoFile = new PrintWriter(
				new OutputStreamWriter(new FileOutputStream(new File(lmFolder,"mclef.txt")))); ;
			String mclefText = mclef.getMclefText();
			dicoFile.print(mclefText + (char)crlf );
			dicoFile.flush();
			dicoFile.close();
		}
}
	
	private void generateMtagFile(Project project, File lmFolder) throws IOException {
		PrintWriter dicoFile;
		Mtag mtag = project.getMtag();
		if (mtag == null) {
		}else{
			File dataFolder=new File(lmFolder,"data");
			dataFolder.mkdir();
			dicoFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder,"mtag.txt")))); ;
			String mtagText = mtag.getMtagText();
			dicoFile.print(mtagText + (char)crlf );
			dicoFile.flush();
			dicoFile.close();



		}
	}
	
private void generateFuzzyexcludeFile(MainTextMiningPanel mainTextMiningPanel, Project project, File lmFolder) throws IOException {


	// The output is truncated before reading the original, so the result is the original's lines
	// followed by the project's excludes, trimmed and lower-cased.
	PrintWriter fuzzyExcludesFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder, "fuzzyexclude.add"), false),
																		  mainTextMiningPanel.getOutputFileEncoding()));
	String line;
	try {
		BufferedReader original = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lmFolder, "fuzzyexclude.original.add")), mainTextMiningPanel.getInputFileEncoding()));
		while ((line = original.readLine()) != null) {
			fuzzyExcludesFile.print(line + (char)crlf);
		}
		original.close();
	} catch (IOException e) {
		LogManager.getLogger(getClass().getName()).debug("fuzzyexclude.original.add is missing!");
	}
	Vector fuzzyExcludes = project.getFuzzyExcludes();
	for (int i = 0; i < fuzzyExcludes.size(); i++) {
		
	   fuzzyExcludesFile.print(((String)fuzzyExcludes.get(i)).trim().toLowerCase() + (char)crlf ); 
	}
	fuzzyExcludesFile.flush();
	fuzzyExcludesFile.close();
	
}	

public void generateLingFile(File lmFolder, String fileName, String applicationName, String s) throws IOException {
	PrintWriter lingFileFile=null;
	// Only mclef.txt and mtag.txt for the two named 2.2 applications go into the data subfolder;
	// everything else is written directly into lmFolder.
	if ((fileName.equalsIgnoreCase("mclef.txt") ||fileName.equalsIgnoreCase("mtag.txt"))&& (applicationName.equalsIgnoreCase("Mine 2.2")||applicationName.equalsIgnoreCase("Text Mining for Clementine 2.2") )){ 
		File newDataFolder = new File(lmFolder,"data");		
	if(!newDataFolder.exists()) {
				newDataFolder.mkdir();
				
	}
	lingFileFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(newDataFolder, fileName),false),"UTF-8"));
	}
	else {
    lingFileFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder, fileName),false),"UTF-8"));
	
	}
	// write the content without carriage returns
	if (lingFileFile !=null&& s!=null){
	StringBuffer buff = new StringBuffer("");
	for(int i=0;i<s.length();i++){
		char c = s.charAt(i);
		if(c!=13){
			buff.append(c);
		}
	}
	lingFileFile.write(buff.toString());
	lingFileFile.flush();	
	lingFileFile.close();
	}
}

    private String generateCompletePath(ProjType type) {
        LinkedList list = new LinkedList();
        ProjType currentType = type;
        // Walks up the parent chain and prepends, so the path reads root first: "A.B.C" for C
        // under B under A.
        while (currentType != null) {
            list.addFirst(currentType.getTypeName());
            currentType = currentType.getParent();
        }
        
        StringBuffer sb = new StringBuffer();
        for (Iterator it = list.iterator(); it.hasNext();) {
            String name = (String) it.next();
            sb.append(name);
            if (it.hasNext()) {
                sb.append(".");
            }
        }
        
        return sb.toString();
    }		

    private boolean containsSeparator(String string) {
    	for(int i = 0; i < string.length(); i++) {
    		char ch = string.charAt(i);
    		// Only space and hyphen count as separators.
    		if((ch == ' ') || (ch == '-')) {
    			return true;
    		}
    	}
    	
    	return false;
    }
	

}
