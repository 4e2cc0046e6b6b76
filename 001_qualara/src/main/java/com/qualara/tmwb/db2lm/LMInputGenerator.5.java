package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.BufferedReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**********************************************************************************
 * This routine generates the input to the linguistic modeler from the information
 * passed from the GUI
 * 
 */
@Copyright("\r\n" +
        "\r\n" +
        "Licensed Materials - Property of IBM\r\n" +
        "\r\n" +
        "IBM SPSS Products: Text Analytics\r\n" +
        "\r\n" +
        "(C) Copyright IBM Corp. 2003, 2011\r\n" +
        "\r\n" +
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
        "Schedule Contract with IBM Corp.\r\n" +
        "\r\n")
public class LMInputGenerator {

    private int nextTypeCode = 33;
    private static String[] langs = { "all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian" , "japanese"};
    private static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es" , "nl", "", "pt", "hi", "it", "jp" , "fa", "so", "zh", "ar"};
    private java.lang.StringBuffer paramBuffer = null;
    private String conceptBuildParameters = null;
    
    /**
	 * Project passed in
	 */
    Project project = null;
    
    /***
     * Language abbreviation written into the generated resources
     */
    private String language = "en"; 
    private String libraryPOS = "";

	
	/*************************
	 * This method generates the text link analysis resources for the selected libraries
	 */
	public void generateTLAResources(java.lang.StringBuffer xmlStringBuffer, boolean bGetToken) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
	    ProjectLibrary[] librariesArray;
        if (project!=null) {
        	String lang=project.getExportLanguage();
        	setLanguage(lang);
            Vector libraries = project.getSelectedLibraries();
            // A project with no selected libraries is treated like an empty selection rather than
            // failing.
            if (libraries==null) libraries = new Vector();
            librariesArray = (ProjectLibrary[])libraries.toArray(new ProjectLibrary[libraries.size()]);
        } else {
        	librariesArray = new ProjectLibrary[0];
        }
	    
        StringBuffer xmlTypes  = new StringBuffer("");
        StringBuffer xmlTerms = new StringBuffer("");
        StringBuffer mTopicUserTypes = new StringBuffer("");
        StringBuffer userPosesFromCompund  = new StringBuffer("");
        generateTypesFiles(librariesArray, xmlTypes, xmlTerms, mTopicUserTypes,userPosesFromCompund);
        
        // Only the TLA resources go to the caller; the type and term buffers are built only to
        // fill mTopicUserTypes.
        generateTextLinkAnalysis(xmlStringBuffer, mTopicUserTypes, bGetToken, false);
	}

	       
	/**********************************************************************************
	 * This generates a buffer containing the input to the linguistic modeler
	 */
	public void generateModelLinguisticResourcesFromMemory(
								java.lang.StringBuffer xmlStringBuffer, 
								java.lang.StringBuffer paramBuffer, 
								boolean tla, 
								boolean debugOn) 
							throws 	java.io.IOException, 
									java.sql.SQLException, 
									MatchTypeALLException, 
									UnexpectedMatchingType,  
									GenerateTypeCodeException, 
									NoProjectFoundException
	{

		generateModelLinguisticResourcesFromMemory(xmlStringBuffer, paramBuffer, tla, debugOn, false);

	}

	public void generateModelLinguisticResourcesFromMemory(
			java.lang.StringBuffer xmlStringBuffer, java.lang.StringBuffer paramBuffer,
			boolean tla, boolean debugOn, boolean bGetToken) throws java.io.IOException, java.sql.SQLException,
			MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {

        ProjectLibrary[] librariesArray;
        StringBuffer templateFilePath = new StringBuffer("");
        
        if (project!=null) {
        	String lang=project.getExportLanguage();
        	setLanguage(lang);
            Vector libraries = project.getSelectedLibraries();
            if (libraries==null) libraries = new Vector();
            librariesArray = (ProjectLibrary[])libraries.toArray(new ProjectLibrary[libraries.size()]);
        } else {
        	librariesArray = new ProjectLibrary[0];
        }
	    
        StringBuffer xmlTypes  = new StringBuffer("");
        StringBuffer xmlTerms = new StringBuffer("");
        StringBuffer mTopicUserTypes = new StringBuffer("");
        StringBuffer userPosesFromCompund  = new StringBuffer("");
        generateTypesFiles(librariesArray, xmlTypes, xmlTerms, mTopicUserTypes, userPosesFromCompund);

        StringBuffer xmlTextLinkAnalysis  = new StringBuffer("");
        if (tla) {
        	generateTextLinkAnalysis(xmlTextLinkAnalysis, mTopicUserTypes, bGetToken, false);
        }
        
        StringBuffer xmlAbbreviation = new StringBuffer("");
        generateAbbreviations(xmlAbbreviation);
        
        xmlStringBuffer.append("<spssml>");
        xmlStringBuffer.append(xmlTypes);
        
        StringBuffer xmlSynonyms = new StringBuffer("");
        generateSynonymsFiles(librariesArray, 0, xmlSynonyms);
        
        StringBuffer xmlExcludeTerms = new StringBuffer("");
        generateExcludesFile(librariesArray, xmlExcludeTerms);

        
        xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");
        
        // A caller-supplied parameter block replaces the ExtractParams defaults entirely.
        if (paramBuffer!=null) xmlStringBuffer.append(paramBuffer);
        else xmlStringBuffer.append(new ExtractParams().extractParams);
       
        
        xmlStringBuffer.append(xmlTextLinkAnalysis);
        xmlStringBuffer.append(xmlAbbreviation);
        xmlStringBuffer.append(xmlTerms);
        xmlStringBuffer.append(xmlSynonyms);
        xmlStringBuffer.append(xmlExcludeTerms);
        xmlStringBuffer.append("</textService>\n");
        xmlStringBuffer.append("</spssml>");
        
        
    	// The whole document is built before this check, so with no project the caller's buffer
    	// already holds a complete spssml body when the exception is thrown.
    	if (project==null) {
    		throw new NoProjectFoundException("");
    	}

	}

	//we return the buffer containing the xml rather than writing out files when we generate in the linguistic modeler
	
	public void generateLMFilesFromMemory(int options,StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType,  GenerateTypeCodeException, NoProjectFoundException{
		
		generateLMFilesFromMemory(options, xmlStringBuffer, paramBuffer, tmbOnly, debugOn, conceptBuildParameters, tsc, false, false);
	}
	
	public void generateLMFilesFromMemory(int options,StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc, 
	boolean bGetToken, boolean bTRRasRule) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType,  GenerateTypeCodeException, NoProjectFoundException{
        this.paramBuffer=paramBuffer;
        this.conceptBuildParameters=conceptBuildParameters;
        // Type codes restart at 33 for each full generation, so ids handed out by
        // generateTypesFiles are stable across repeated calls on the same instance; the other
        // entry points do not reset it.
        nextTypeCode=33;
        ProjectLibrary[] librariesArray;
        StringBuffer templateFilePath = new StringBuffer("");
        
        if (project!=null) {
        	String lang=project.getExportLanguage();
        	setLanguage(lang);
            Vector libraries = project.getSelectedLibraries();
            if (libraries==null) libraries = new Vector();
            librariesArray = (ProjectLibrary[])libraries.toArray(new ProjectLibrary[libraries.size()]);
        } else {
        	librariesArray = new ProjectLibrary[0];
        }
	    
        StringBuffer xmlTypes  = new StringBuffer("");
        StringBuffer xmlTerms = new StringBuffer("");
        StringBuffer mTopicUserTypes = new StringBuffer("");
        StringBuffer userPosesFromCompund  = new StringBuffer("");
		generateTypesFiles(librariesArray, xmlTypes, xmlTerms, mTopicUserTypes,userPosesFromCompund);
		
		StringBuffer xmlNormalisation = new StringBuffer("");
		generateNonlinguisticNormalisation(xmlNormalisation);
		
		StringBuffer xmlNonLinguisticEntities = new StringBuffer("");
		generateNonLinguisticEntities(xmlNonLinguisticEntities);
		
		 StringBuffer xmlPOS = new StringBuffer("");
		 generatePOS(xmlPOS,userPosesFromCompund);
	    	      
	    StringBuffer xmlDynamicPosPatterns = new StringBuffer("");
	    generateDynamicPosPatterns(xmlDynamicPosPatterns);
		
	    StringBuffer xmlTextLinkAnalysis = new StringBuffer("");
	    generateTextLinkAnalysis(xmlTextLinkAnalysis,mTopicUserTypes, bGetToken, bTRRasRule);
		
	    StringBuffer xmlAbbreviation = new StringBuffer("");
	    generateAbbreviations(xmlAbbreviation);

		StringBuffer xmlSynonyms = new StringBuffer("");
		generateSynonymsFiles(librariesArray, options, xmlSynonyms);
	    	    
		StringBuffer xmlForcedTerms = new StringBuffer("");
		generateForcedTermsFile(librariesArray, xmlForcedTerms);
		
		ProjectLibrary coreLibrary=null;
		for(int i=0;i<librariesArray.length;i++){
			ProjectLibrary pl=librariesArray[i];
			// The forced extract terms come only from the first library named "Core Library",
			// compared without case.
			if(pl.getLibraryName().equalsIgnoreCase("Core Library")){
				coreLibrary=pl;
				break;
			}
		}
		StringBuffer xmlForcedExtractTerms = new StringBuffer("");
		if(coreLibrary!=null){
			generateForcedTermsExtractFile(coreLibrary, xmlForcedExtractTerms);
		}
	    
		StringBuffer xmlExcludeTerms = new StringBuffer("");
		generateExcludesFile(librariesArray, xmlExcludeTerms);
		
		StringBuffer xmlFuzzyExclude = new StringBuffer("");
		generateFuzzyExcludes(xmlFuzzyExclude);
				
		StringBuffer xmlSuffixes = new StringBuffer("");
		generateSuffixesFile(librariesArray, xmlSuffixes);

		// project is dereferenced here, so a null project throws NullPointerException before the
		// NoProjectFoundException check at the end is reached.
		xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2006 SPSS,  All Rights Reserved\" debug=\""+(debugOn?"1":"0")+"\" applicationName=\"TMWB\" applicationVersion=\"1.0\" lang=\""+language+"\" locale=\""+MainTextMiningPanel.getLanguageShortName()+"\" templateName=\""+this.encodeXML(project.getProjectName())+"\">\n");
		
		xmlStringBuffer.append(xmlTypes);
		// tsc is inserted verbatim between the types and the EXTRACTOR service, with no encoding.
		if(tsc!=null)xmlStringBuffer.append(tsc+"\n");
		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");
		// With tmbOnly no extraction parameters are written at all, neither supplied nor default.
		if(!tmbOnly){
			if (paramBuffer!=null) xmlStringBuffer.append(paramBuffer);
			else xmlStringBuffer.append(new ExtractParams().extractParams);
		}
		xmlStringBuffer.append(xmlNormalisation);
		xmlStringBuffer.append(xmlNonLinguisticEntities);
		xmlStringBuffer.append(xmlDynamicPosPatterns);
		xmlStringBuffer.append(xmlTextLinkAnalysis);
		xmlStringBuffer.append(xmlPOS);
		xmlStringBuffer.append(xmlAbbreviation);
		xmlStringBuffer.append(xmlTerms);
		xmlStringBuffer.append(xmlForcedTerms);
		if(coreLibrary!=null){
			xmlStringBuffer.append(xmlForcedExtractTerms);
		}
		xmlStringBuffer.append(xmlExcludeTerms);
		xmlStringBuffer.append(xmlFuzzyExclude);
		xmlStringBuffer.append(xmlSuffixes);
		xmlStringBuffer.append(xmlSynonyms);
		xmlStringBuffer.append("</textService>\n");
		xmlStringBuffer.append(getClassifierService());
		xmlStringBuffer.append("</spssml>\n");

    	// Only reached when project is non-null because the header above already dereferenced it,
    	// so this branch cannot fire in this method.
    	if (project==null) {
    		throw new NoProjectFoundException("");
    	}
	}
	
	private boolean doesPOSLibraryExist(){
		boolean ret=false;
		
		  Vector libs = project.getSelectedLibraries();
		  for(int j=0;j<libs.size();j++){
	          ProjectLibrary lib = (ProjectLibrary)libs.get(j);
	          // libraryPOS starts empty, so unless it is set elsewhere only a library with an
	          // empty name matches.
	          if(lib.getLibraryName().equalsIgnoreCase(libraryPOS)){
	        	  ret=true;
	        	  break;
	          }
		  }
		
		return ret;
	}
	
	/***
	 * Appends the dynamic POS patterns of the project language, then those of the other languages
	 * @param xmlDynamicPosPatterns
	 */
	private void generateDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns){

		String fdata=null;
		String exportLanguage  = "";

		// "English/French" is mapped to "enfr" because the data file names carry no slash, giving
		// "enfr.ptr".
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if(exportLanguage.equalsIgnoreCase("English/French"))
			exportLanguage="enfr";

		//get the language from the template/project
		ArrayList data=getLingData(exportLanguage+".ptr");
		if(data!=null&&data.size()>0){
			StringBuffer buff=new StringBuffer("");
			for(int i=0;i<data.size();i++){
				buff.append(((String)data.get(i))+"\n");
			}
			fdata=buff.toString();
		}

		if(fdata!=null&&fdata.length()>0)
			doDynamicPosPatterns(xmlDynamicPosPatterns,fdata,language);
		
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if(exportLanguage.equalsIgnoreCase("English/French"))
			exportLanguage="enfr";
		//do all those remaining
		for(int ii=1;ii<langs.length;ii++){
			String restLang=langs[ii];	
			if(restLang.equalsIgnoreCase("English/French"))
				restLang="enfr";
			// Empty entries in langs are placeholders and are skipped; the export language is
			// skipped because it was already emitted above with the language field as its lang
			// attribute.
			if(restLang.length()>=1&&!restLang.equalsIgnoreCase(exportLanguage)){
				data=getLingData(restLang+".ptr");
				if(data!=null&&data.size()>0){
					StringBuffer buff=new StringBuffer("");
					for(int i=0;i<data.size();i++){
						buff.append(((String)data.get(i))+"\n");
					}
					fdata=buff.toString();
				}
				// fdata is not cleared per language, so a language whose .ptr data is missing or
				// empty re-emits the previous language's patterns under its own abbreviation.
				if(fdata!=null&&fdata.length()>0)
					doDynamicPosPatterns(xmlDynamicPosPatterns,fdata,langAbb[ii]);
			}
		}

	}
	
	private String getClassifierService(){
		StringBuffer buff=new StringBuffer("");
		String s=null;
		ArrayList data=getLingData("excludedTypes.txt");
		if(data!=null&&data.size()>0){
			buff.append("<parameters>\n");
			buff.append("<param name=\"eExcludedTypeNames\"> \n");
			for(int i=0;i<data.size();i++){
				s=(String)data.get(i);
				buff.append("<val v=\""+encodeXML(s).trim()+"\"/>\n");
			}
			buff.append("</param>\n");
			buff.append("</parameters>\n");
		}
		if(conceptBuildParameters!=null)buff.append(conceptBuildParameters);
		
		//add linkages
		data=getLingData("linkExceptions.txt");
		if(data!=null&&data.size()>0){
			buff.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y"+1001+"\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");
			// Link term ids start at t5000 and go up by two per pair, so pair k uses t(5000+2k)
			// and t(5001+2k); three valid lines give t5000 to t5005 and linkSize 3.
			int id=5000;
			int linkSize=0;
			StringBuffer buffLink = new StringBuffer("");
			// nbElements assumes every line yields two terms, but lines that are not exactly two
			// distinct tab-separated fields are skipped, so the count can exceed the tm elements
			// actually written.
			buff.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\""+data.size()*2+"\">");
			for(int i=0;i<data.size();i++){
				s=(String)data.get(i);
				String[] split = s.split("\t");
				// A pair whose two sides are equal is dropped, as is a line without exactly one
				// tab.
				if((split.length==2) && (!split[0].equals(split[1]))){
					buff.append("<tm id=\"t"+id+"\" f=\""+encodeXML(split[0]).trim()+"\" nbD=\"1\" occ=\"1\" /> \n");
					buff.append("<tm id=\"t"+(id+1)+"\" f=\""+encodeXML(split[1]).trim()+"\" nbD=\"1\" occ=\"1\" /> \n");
					buffLink.append("<tv ts=\"t"+id+" t"+(id+1)+"\" occ=\"1\" nbD=\"1\" /> ");
					linkSize++;
					id+=2;
				}

			}
			buff.append("</lexGroup> ");
			buff.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\""+linkSize+"\"> ");
			buff.append(buffLink);
			buff.append("</lexGroup> ");
		}
		
		// The CLASSIFIER wrapper is added only when something was appended; with no excluded
		// types, no concept parameters and no link exceptions an empty string is returned.
		if(buff.length()>1){
			buff.insert(0,"<textService name=\"CLASSIFIER\">");
			buff.append("</textService>");
		}
		
		return buff.toString();
	}
	
	private void doDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns,String fdata,String l) {

		xmlDynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for "+l+" -->\n");
		xmlDynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\""+l+"\">\n");
		xmlDynamicPosPatterns.append("<def name=\"pattern\">\n");
		
		BufferedReader br = null;
		String line;
		try {
			br = new BufferedReader(new java.io.StringReader(fdata));
			while ((line = br.readLine()) != null) {
				// Empty lines and lines starting with '#' are comments in the pattern data and are
				// not emitted.
				if(line.length()>0&&line.charAt(0)!='#'){
					xmlDynamicPosPatterns.append("<val v=\""+this.encodeXML(line)+"\"/>\n");
				}
			}
			br.close();
		}catch(IOException e){
			// A read failure is only logged at debug level; the closing def and defGroup tags are
			// still appended, so the output stays well formed.
			org.apache.logging.log4j.LogManager.getLogger(this.getClass().getName()).debug("",e);;
		}

		xmlDynamicPosPatterns.append("</def>\n");
		xmlDynamicPosPatterns.append("</defGroup>\n");
		return ;
	}
	
	
	private void generatePOS(java.lang.StringBuffer xmlPOS,StringBuffer userPosesFromCompund) {

		String exportLanguage  = "";
		String fdata=null;
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if(exportLanguage.equalsIgnoreCase("English/French"))
			exportLanguage="enfr";
		//get the language from the template/project
		ArrayList data=getLingData(exportLanguage+".add");
		if(data!=null&&data.size()>0){
			StringBuffer buff=new StringBuffer("");
			for(int i=0;i<data.size();i++){
				buff.append(((String)data.get(i))+"\n");
			}
			fdata=buff.toString();
		}

		if(fdata!=null&&fdata.length()>0)
			doPOS(xmlPOS,fdata,language,userPosesFromCompund);
		else { //write empty POS resource
			xmlPOS.append("<!-- part of speech extraction files. See "+language+".add -->\n");
			xmlPOS.append("<lexGroup  lang=\""+language+"\" elem=\"tm\" role=\"PoS\">\n");
			if(userPosesFromCompund.length()>1)xmlPOS.append(userPosesFromCompund);
			xmlPOS.append("</lexGroup>\n");
		}
		
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if(exportLanguage.equalsIgnoreCase("English/French"))
			exportLanguage="enfr";
		//do all those remaining
		for(int ii=1;ii<langs.length;ii++){
			String restLang=langs[ii];	
			if(restLang.equalsIgnoreCase("English/French"))
				restLang="enfr";
			// The other languages always get an empty PoS group; their .add data is never read.
			if(restLang.length()>=1&&!restLang.equalsIgnoreCase(exportLanguage)){
				xmlPOS.append("<!-- part of speech extraction files. See "+langAbb[ii]+".add -->\n");
				xmlPOS.append("<lexGroup  lang=\""+langAbb[ii]+"\" elem=\"tm\" role=\"PoS\">\n");
				xmlPOS.append("</lexGroup>\n");
			}
		}
	}

	private void doPOS(StringBuffer xmlPOS,String fdata,String l,StringBuffer userPosesFromCompund) {
		BufferedReader br = null;
		String line;
		
		xmlPOS.append("<!-- part of speech extraction files. See "+l+".add -->\n");
		xmlPOS.append("<lexGroup  lang=\""+l+"\" elem=\"tm\" role=\"PoS\">\n");
		
		try {
			br = new BufferedReader(new java.io.StringReader(fdata));
			while ((line = br.readLine()) != null) {
				if(line.length()>0&&line.charAt(0)!='#'){
		              // Each entry must be exactly "term:poses"; a line with no colon or more than
		              // one colon is silently ignored.
		              String[] split = line.split(":");
		              if (split.length==2){
			              // Only the term is XML-encoded; the poses part is written into the
			              // attribute as it stands.
			              xmlPOS.append("<tm f=\""+this.encodeXML(split[0])+"\" poses=\""+split[1]+"\"/>\n");
		              }
				}
			}
			br.close();
			// Entries gathered from compounds in generateTypesFiles are appended after the file
			// entries; length greater than 1 treats a single stray character as empty.
			if(userPosesFromCompund.length()>1)xmlPOS.append(userPosesFromCompund);
			xmlPOS.append("</lexGroup>\n");
		}catch(IOException e){
			org.apache.logging.log4j.LogManager.getLogger(this.getClass().getName()).debug("",e);;
		}

	}


}
