/*
 * Assembles one XML configuration document for a text extractor from a Project. It draws on two
 * sources: the types, terms, forced terms, exclusions, suffixes and synonyms of the project's
 * selected libraries, and plain-text resources looked up by file name in the project's edit-file
 * data (normalisation rules, regular-expression entities, part-of-speech lists, dynamic POS
 * patterns, abbreviations, fuzzy exclusions, link exceptions and link-analysis patterns).
 * generateLMFilesFromMemory renders each section into its own StringBuffer, then concatenates them
 * in a fixed order and adds a classifier service when that has content. generateTypesFiles runs
 * first because it fills the shared type maps, hands out sequential type IDs from type_code and
 * records non-linguistic entity settings that later sections read. No map and no ID counter is
 * reset between calls, so repeated runs on one instance keep building on earlier results.
 */
package com.qualara.textanalytics.spssml;

import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.spssml.exceptions.BadPropertiesFileException;
import com.qualara.textanalytics.spssml.exceptions.GenerateTypeCodeException;
import com.qualara.textanalytics.spssml.exceptions.MatchTypeALLException;
import com.qualara.textanalytics.spssml.exceptions.NoLibraryFoundException;
import com.qualara.textanalytics.spssml.exceptions.NoProjectFoundException;
import com.qualara.textanalytics.spssml.exceptions.NoPropertiesFileException;
import com.qualara.textanalytics.spssml.exceptions.UnexpectedMatchingType;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")

public class SPSSMLGenerator {

	private final Logger log = LogManager.getLogger(SPSSMLGenerator.class.getName());

	/**
	 * Next numeric type ID. getNextTypeID returns the current value and then increments it, so the
	 * first type created gets "2", written as id="y2", and the next gets "3". The counter is never
	 * reset, so a second generation run on the same instance continues from where the first
	 * stopped.
	 */
	private int type_code =2;

    /**
     * Parallel to langAbb by index: getAbbLanguage returns langAbb[i] for the entry that matches
     * langs[i] in any case, so "german" at index 4 becomes "de". The per-language loops start at
     * index 1 to skip "all", and they ignore the empty entries.
     */
    private final String []  langs = {"all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian", "japanese"};
    /**
     * Also indexed directly by the numeric language field of NonLingEntitiesConf.txt in
     * addNonLingTypes, which accepts only the values 0 to 10.
     */
    private final String []  langAbb = {"all", "fr", "en","en-fr", "de", "es", "nl", "", "pt", "hi", "it", "ja", "fa", "so", "zh", "ar"};

	/**
	 * Set by generateLMFilesFromMemory and appended verbatim by getClassifierService inside the
	 * classifier service; null means nothing is added.
	 */
	private String conceptBuildParameters=null;

	/**
	 * Keyed by a type's base file name, which is its dotted path from generateCompletePath.
	 * generateTypesFiles uses it to find the TypeInfo behind each "<base>.add" or "<base>.kw"
	 * entry.
	 */
	private HashMap<String, TypeInfo> termTypes;
	/**
	 * Holds the same TypeInfo objects in first-seen order; the user types group is written in this
	 * order.
	 */
	private Vector<TypeInfo> vTermTypes;
	/**
	 * Keys are lower-cased type names. The first type seen with a given name, in any case and in
	 * any library, owns the entry, and later types of that name reuse it. getTypesInfo and
	 * generateForcedTermsFile read it.
	 */
	private HashMap<String, TypeInfo> fTypenameToInfo = null; // member variable. Lookup from lib type name to SPSSMLGenerator.TypeInfo

	private final int MAXNUM_TYPE_CODES = 256;
	/**
	 * Replaced by generateLMFiles. Every generator method reads the project from here instead of
	 * taking it as a parameter.
	 */
	Project project=null;

	/**
	 * Maps a lower-cased entity name to {type ID, language abbreviation}. addNonLingTypes fills it
	 * during generateTypesFiles and generateNonLinguisticEntities reads it, so addNonLingTypes
	 * must run first for any REGEX group to appear.
	 */
	private HashMap<String,String[]> NonLingEntitiesConf = new HashMap<String,String[]> ();
	/**
	 * Abbreviation written into lang attributes. setLanguage overwrites it with null when the
	 * export language is not one of langs.
	 */
	private String language="en";
	/**
	 * True unless the project's extraction pattern setting is "none", in any case.
	 * generateTextLinkAnalysis writes nothing while it is false.
	 */
	private boolean useTextLinkAnalysis=false;
	/**
	 * Name of the library whose Pattern_Matcher pattern data is read; it also becomes part of the
	 * TLA group name.
	 */
	private String libraryTextLinkAnalysis="";

	/**
	 * getPatternForExtraction must not return null, because equalsIgnoreCase is called on its
	 * result directly. The three type maps start empty here and only generateTypesFiles fills
	 * them.
	 */
	public SPSSMLGenerator(Project project) throws NoPropertiesFileException, BadPropertiesFileException {
		this.project=project;
		this.termTypes = new HashMap<String, TypeInfo>();
		this.vTermTypes = new Vector<TypeInfo>();
		fTypenameToInfo = new HashMap<String, SPSSMLGenerator.TypeInfo>();

		libraryTextLinkAnalysis = project.getPatternForExtraction();
		if (!libraryTextLinkAnalysis.equalsIgnoreCase("none")){
			useTextLinkAnalysis=true;
		}
	}

	/**
	 * Splits text into lines on '\n' and drops every '\r', so Unix and Windows line ends give the
	 * same result. For "a\r\nb\n\nc" the list is ["a", "b", "", "c"]: interior blank lines stay as
	 * empty strings, while a final newline adds no trailing empty entry.
	 */
	public static ArrayList<String>  convertToString(String btInfo) {

		ArrayList<String> list = new ArrayList<String>();
	    StringBuffer buff = new StringBuffer("");

	    for (int i=0; i<btInfo.length(); i++){
	    	char c = btInfo.charAt(i);
	    	if (c=='\n')   {
	    		list.add(buff.toString());
	    		buff = new StringBuffer("");
	    	} else if (c!='\r'){  // cover case of blank line with both \n and \r\n
	    		buff.append(c);
	    	}
	    }

	    if (buff.length()>0){ // cover case of end of file
	    	list.add(buff.toString());
	    }
	    return list;
	}




	/**
	 * Switches to the given project and runs the full generation with tmbOnly set, so no extractor
	 * parameter block is written, and passes no concept build parameters or extra text. The XML
	 * goes into a local buffer seeded with its own declaration and extractor tag, and the same
	 * project is returned.
	 */
	public Project generateLMFiles( Project project) throws IOException, NoProjectFoundException, NoLibraryFoundException, 
													NoPropertiesFileException, GenerateTypeCodeException, 
													UnexpectedMatchingType, MatchTypeALLException {
		this.project = project;
		StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xmlsb.append("<extractor>\n");

		generateLMFilesFromMemory( xmlsb, null,true, false, null, null);
		return project;
	}


	/**
	 * Turns the full language name into its abbreviation, e.g. "English/French" becomes "en-fr". A
	 * name not in langs leaves language null.
	 */
	private  void setLanguage(String lang){
		language = getAbbLanguage(lang);
	}


	/**
	 * Linear, case-insensitive search in which the first matching index wins. Returns null when
	 * nothing matches.
	 */
	private  String getAbbLanguage( String lang){
		for (int i=0; i<langs.length; i++){
			if (lang.equalsIgnoreCase(langs[i])){
				return langAbb[i];
			}
		}
		return null;
	}


	/**
	 * Same as the two-argument form with bGetToken false.
	 */
	public void generateTLAResources( StringBuffer xmlStringBuffer) throws IOException, SQLException, MatchTypeALLException, 
											UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException{
		generateTLAResources( xmlStringBuffer, false);
	}



	/**
	 * Writes only the text link analysis section into the given buffer. generateTypesFiles still
	 * has to run first, because it produces mTopicUserTypes, the user type list that doMacro adds
	 * to the mTopic macro. The type and term XML it writes into the other buffers is dropped.
	 */
	public void generateTLAResources( StringBuffer xmlStringBuffer, boolean bGetToken) throws IOException, SQLException,
			MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
		ProjectLibrary[] librariesArray = null;

		// Without a project no libraries are read and language keeps its current value.
		if (project != null) {
			// set export language as project language
			String lang = project.getExportLanguage();
			setLanguage( lang);
			Vector<?> libraries = project.getSelectedLibraries();

			if (libraries == null)
				libraries = new Vector<Object>();
			// The vector must hold only ProjectLibrary objects; otherwise toArray into a typed
			// array throws ArrayStoreException.
			librariesArray = (ProjectLibrary[]) libraries.toArray(new ProjectLibrary[libraries.size()]);
		} else
			librariesArray = new ProjectLibrary[0];

		StringBuffer xmlTypes = new StringBuffer("");  // types.xml
		StringBuffer xmlTerms = new StringBuffer("");  // terms.xml
		StringBuffer mTopicUserTypes = new StringBuffer(""); // user defined types for mTopic macro xml
		StringBuffer userPosesFromCompund = new StringBuffer(""); // user defined types from compound terms
		generateTypesFiles( librariesArray, xmlTypes, xmlTerms, mTopicUserTypes, userPosesFromCompund);
		generateTextLinkAnalysis( xmlStringBuffer, mTopicUserTypes, bGetToken, false);
	}

	/**
	 * Shorthand with bGetToken and bTRRasRule both false: patterns get no token outputs, and type
	 * reassignment rules keep their own section.
	 */
	public void generateLMFilesFromMemory( StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc) throws IOException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
		generateLMFilesFromMemory( xmlStringBuffer, paramBuffer,tmbOnly, debugOn, conceptBuildParameters, tsc, false, false);
	}

	/**
	 * Builds the whole document into xmlStringBuffer. Sections are generated in an order set by
	 * shared state, then appended in a different order: type declarations, the extractor service,
	 * then the classifier service. tmbOnly leaves out the parameter block, and tsc is raw text
	 * placed before the extractor service. bGetToken adds token outputs to patterns, and
	 * bTRRasRule writes type reassignment rules as patterns.
	 */
	public void generateLMFilesFromMemory( StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc, boolean bGetToken, boolean bTRRasRule) throws IOException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
		this.conceptBuildParameters = conceptBuildParameters;
		ProjectLibrary[] librariesArray = null;
		StringBuffer xmlsbTerms = new StringBuffer("");


		if (project != null) {
			// set export language as project language
			String lang = project.getExportLanguage();
			setLanguage( lang);
			Vector<?> libraries = project.getSelectedLibraries();

			if (libraries == null)
				libraries = new Vector<Object>();
			librariesArray = (ProjectLibrary[]) libraries.toArray(new ProjectLibrary[libraries.size()]);
		} else
			librariesArray = new ProjectLibrary[0];

		StringBuffer xmlTypes = new StringBuffer("");  // types.xml
		StringBuffer xmlTerms = new StringBuffer("");  // terms.xml
		StringBuffer mTopicUserTypes = new StringBuffer(""); // user defined types for mTopic macro xml
		StringBuffer userPosesFromCompund = new StringBuffer(""); // user defined types from compound terms

		// Has to run before the later sections. It fills fTypenameToInfo and NonLingEntitiesConf,
		// assigns type IDs, and produces the mTopic user type list and the compound-term PoS
		// entries used further down.
		generateTypesFiles( librariesArray, xmlTypes, xmlTerms, mTopicUserTypes, userPosesFromCompund);

		StringBuffer xmlNormalisation = new StringBuffer("");
		generateNonlinguisticNormalisation( xmlNormalisation);

		StringBuffer xmlNonLinguisticEntities = new StringBuffer("");
		generateNonLinguisticEntities( xmlNonLinguisticEntities);

		StringBuffer xmlPOS = new StringBuffer("");
		// Receives the PoS entries that generateTypesFiles collected for terms with a no-compounds
		// match type.
		generatePOS( xmlPOS, userPosesFromCompund);

		StringBuffer xmlDynamicPosPatterns = new StringBuffer("");
		generateDynamicPosPatterns( xmlDynamicPosPatterns);

		StringBuffer xmlTextLinkAnalysis = new StringBuffer("");
		// Uses mTopicUserTypes from generateTypesFiles to extend the mTopic macro.
		generateTextLinkAnalysis( xmlTextLinkAnalysis, mTopicUserTypes, bGetToken, bTRRasRule);

		StringBuffer xmlAbbreviation = new StringBuffer("");
		generateAbbreviations( xmlAbbreviation);

		StringBuffer xmlSynonyms = new StringBuffer(""); // synonym.xml
		generateSynonymsFiles( librariesArray, xmlSynonyms);

		StringBuffer xmlForcedTerms = new StringBuffer(""); // forcedterms.xml
		// Looks up each forced term's type ID in fTypenameToInfo, so it only finds types that
		// generateTypesFiles registered above.
		generateForcedTermsFile( librariesArray, xmlForcedTerms);


		ProjectLibrary coreLibrary = null;
		// Takes the first library in the selected list named "Core Library", in any case. Only
		// that library's terms typed Unknown feed the forced extract list; without such a library
		// the section is left out.
		for( int i=0;i<librariesArray.length;i++){
			ProjectLibrary pl = librariesArray[i];
			if ( pl.getLibraryName().equalsIgnoreCase("Core Library")){
				coreLibrary = pl;
				break;
			}
		}

		StringBuffer xmlForcedExtractTerms = new StringBuffer(""); // forcedExtractterms.xml
		if (coreLibrary != null){
			generateForcedTermsExtractFile(coreLibrary, xmlForcedExtractTerms);
		}

		StringBuffer xmlExcludeTerms = new StringBuffer(""); // dico.sup
		generateExcludesFile(librariesArray, xmlExcludeTerms);

		StringBuffer xmlFuzzyExclude = new StringBuffer(""); // fuzzyexclude.xml
		generateFuzzyExcludes( xmlFuzzyExclude);

		StringBuffer xmlSuffixes = new StringBuffer("");
		generateSuffixesFile(librariesArray, xmlSuffixes); // subs.xml


		// generate spssml xml
		xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2006 SPSS, " + " All Rights Reserved\" debug=\"" + (debugOn?"1":"0") + "\" applicationName=\"TMWB\" applicationVersion=\"1.0\" lang=\"" + language + "\" templateName=\"" + SPSSMLGenerator.encodeXML( project.getProjectName()) + "\">\n");

		xmlStringBuffer.append(xmlTypes);

		// Inserted as given, unescaped, between the type declarations and the extractor service.
		if ( tsc != null){
			xmlStringBuffer.append(tsc + "\n");
		}

		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");


		// An explicit paramBuffer replaces the default ExtractParams.extractParams block; with
		// tmbOnly set, neither is written.
		if ( !tmbOnly){
			if( paramBuffer!=null){
				xmlStringBuffer.append(paramBuffer);
			}
			else {
				xmlStringBuffer.append(ExtractParams.extractParams);
			}
		}

		// Output order of the extractor sections; it differs from the order in which they were
		// generated above.
		xmlStringBuffer.append(xmlNormalisation);
		xmlStringBuffer.append(xmlNonLinguisticEntities);
		xmlStringBuffer.append(xmlDynamicPosPatterns);
		xmlStringBuffer.append(xmlTextLinkAnalysis);
		xmlStringBuffer.append(xmlPOS);
		xmlStringBuffer.append(xmlAbbreviation);

		xmlStringBuffer.append(xmlTerms);

		xmlStringBuffer.append(xmlForcedTerms);

		if ( coreLibrary != null) {
			xmlStringBuffer.append(xmlForcedExtractTerms);
		}

		xmlStringBuffer.append(xmlExcludeTerms);
		xmlStringBuffer.append(xmlFuzzyExclude);

		xmlStringBuffer.append(xmlSuffixes);
		xmlStringBuffer.append(xmlSynonyms);


		xmlStringBuffer.append("</textService>\n");

		// Contributes an empty string when there are no excluded types, concept build parameters
		// or link exceptions.
		xmlStringBuffer.append(getClassifierService());

		xmlStringBuffer.append("</spssml>\n");

		if (project == null) {
			throw new NoProjectFoundException("");
		}
	}

	/**
	 * Writes a dynamic POS pattern group from "<export language>.ptr" in lower case, such as
	 * "english.ptr", or "enfr.ptr" for "English/French", tagged with the language abbreviation. It
	 * then does the same for every other language in langs, so for an English project a
	 * "german.ptr" adds a group tagged "de". Absent or empty files produce no group.
	 */
	private void generateDynamicPosPatterns( StringBuffer xmlDynamicPosPatterns) {
		String fdata = null;

		String exportLanguage = "";
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if ( exportLanguage.equalsIgnoreCase("English/French")){
			exportLanguage = "enfr";
		}

		// getLingData splits the file into lines, and they are joined back with '\n' so
		// doDynamicPosPatterns can reread them with a BufferedReader.
		ArrayList<String> data = getLingData(exportLanguage + ".ptr");
		if ( data!=null && data.size() >0){
			StringBuffer buff = new StringBuffer("");
			for (int i=0; i< data.size(); i++){
				buff.append(data.get(i) + "\n");
			}
			fdata = buff.toString();
		}
		if ( fdata!=null && fdata.length()>0 ) {
			doDynamicPosPatterns( xmlDynamicPosPatterns, fdata, language);
		}

		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if (  exportLanguage.equalsIgnoreCase("English/French")){
			exportLanguage = "enfr";
		}

		// Skips index 0 ("all") and the empty entries; the export language itself was handled
		// above.
		for (int ii=1; ii< langs.length; ii++){
			String restLang = langs[ii];
			if ( restLang.equalsIgnoreCase("English/French")){
				restLang = "enfr";
			}

			if (restLang.length()>=1 && !restLang.equalsIgnoreCase(exportLanguage)){
				fdata = null;
				data = getLingData(restLang + ".ptr");
				if ( data!= null && data.size() >0){
					StringBuffer buff = new StringBuffer("");
					for (int i=0; i< data.size(); i++){
						buff.append(data.get(i) + "\n");
					}
					fdata = buff.toString();
				}
				if ( fdata!=null && fdata.length()>0 ) {
					doDynamicPosPatterns( xmlDynamicPosPatterns, fdata, langAbb[ii]);
				}
			}
		}
	}

	/**
	 * Builds the classifier service from three optional parts: an eExcludedTypeNames parameter
	 * listing the lines of excludedTypes.txt, the caller's concept build parameters, and term
	 * pairs from linkExceptions.txt declared as not linked. A part with no data is left out.
	 */
	private String getClassifierService(){
		StringBuffer buff = new StringBuffer("");
		ArrayList<String> data;

		// eExcludedTypeNames
		data = getLingData("excludedTypes.txt");
		if ( data != null && data.size()>0){
			buff.append("<parameters>\n");
			buff.append("<param name=\"eExcludedTypeNames\"> \n");
			for (int i=0; i< data.size(); i++){
				String s = data.get(i);
				buff.append("<val v=\"" + SPSSMLGenerator.encodeXML( s ).trim() + "\"/>\n");
			}
			buff.append("</param>\n");
			buff.append("</parameters>\n");
		}

		if ( conceptBuildParameters != null){
			buff.append(conceptBuildParameters);
		}

		data = getLingData("linkExceptions.txt");
		if ( data != null && data.size()>0){
			// Declares one fixed link type, y1001, which the LINKS group below refers to.
			buff.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");

		// Term IDs start at t5000 and rise by two per accepted pair. For lines "a\tb", "c\tc",
		// "d\te", the pairs get t5000/t5001 and t5002/t5003, "c\tc" is skipped, and linkSize ends
		// at 2.
		int id=5000;
		int linkSize=0;

		StringBuffer buffLink = new StringBuffer("");
		buff.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + (data.size()*2) + "\">");
			for (int i=0; i< data.size(); i++){
				String s = data.get(i);
				// each line holds two tab separated terms that are not linked
				String[] split = s.split("\t");
				// Uses only lines with exactly two tab-separated fields that differ; anything else
				// is skipped without a message.
				if ( split.length == 2 && !split[0].equals(split[1]) ){
					buff.append( "<tm id=\"t" + id + "\" f=\"" + SPSSMLGenerator.encodeXML( split[0] ).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
					buff.append( "<tm id=\"t" + (id+1) + "\" f=\"" + SPSSMLGenerator.encodeXML( split[1] ).trim() + "\" nbD=\"1\" occ=\"1\" /> \n");
					// Each pair's link refers to both term IDs. The links are held back so that
					// all terms are written before the LINKS group.
					buffLink.append(  "<tv ts=\"t" + id + " t" + (id+1) + "\" occ=\"1\" nbD=\"1\" /> ");
					linkSize++;
					id+=2;
				}
			}

			buff.append("</lexGroup> ");

			buff.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\"" + linkSize + "\"> ");
			buff.append(buffLink);
			buff.append("</lexGroup> ");
		}

		// Wraps only when something was added; an empty buffer returns "".
		if (buff.length()>1){
			buff.insert(0, "<textService name=\"CLASSIFIER\">");
			buff.append("</textService>");
		}
		return buff.toString();
	}


	/**
	 * Writes one DYNAMIC_POS_PATTERNS group for language l, in which every non-empty line not
	 * starting with '#' becomes an escaped val. An IOException is logged and the closing tags are
	 * still written, so the group stays well formed.
	 */
	private void doDynamicPosPatterns( StringBuffer xmlDynamicPosPatterns, String fdata, String l){

		xmlDynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for " + l + " -->\n");
		xmlDynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + l + "\">\n");
		xmlDynamicPosPatterns.append("<def name=\"pattern\">\n");

		 String line;
		try {		BufferedReader br = new BufferedReader(new StringReader(fdata));
			while ((line = br.readLine()) != null) {

				if ( line.length() >0){
					if ( (line.charAt(0)!='#')){
						xmlDynamicPosPatterns.append("<val v=\"" + SPSSMLGenerator.encodeXML( line ) + "\"/>\n");
					}
				}
			}
		 br.close();
		} catch (IOException e) {
			log.error("", e);
		}
		xmlDynamicPosPatterns.append("</def>\n");
		xmlDynamicPosPatterns.append("</defGroup>\n");
	}



	/**
	 * Writes the export language's part-of-speech group from "<export language>.add", using the
	 * same lower-case naming as generateDynamicPosPatterns, and appends the compound-term entries
	 * from generateTypesFiles to it. Every other language in langs gets an empty PoS group.
	 */
	private void generatePOS(StringBuffer xmlPOS, StringBuffer userPosesFromCompund){

		String exportLanguage = "";
		String fdata = null;
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if ( exportLanguage.equalsIgnoreCase("English/French")){
			exportLanguage = "enfr";
		}

		ArrayList<String> data = getLingData(exportLanguage + ".add");

		if ( data!=null && data.size() >0){
			StringBuffer buff = new StringBuffer("");
			for (int i=0; i< data.size(); i++){
				buff.append(data.get(i) + "\n");
			}
			fdata = buff.toString();
		}

		// Without an .add file the group is still written, so the compound-term entries are not
		// lost.
		if ( fdata!=null && fdata.length()>0 ) {
			doPOS( xmlPOS, fdata, language, userPosesFromCompund);
		}

		else { // write out a LexGroup role="PoS" holding only the compound terms
			// <!-- part of speech extraction files. See en.add -->
			// <lexGroup  lang="en" elem="tm" role="PoS">
			//         compound terms
			// </lexGroup>
			xmlPOS.append("<!-- part of speech extraction files. See " + language + ".add -->\n");
			xmlPOS.append("<lexGroup  lang=\"" + language + "\" elem=\"tm\" role=\"PoS\">\n");
			// Skips a buffer holding nothing or a single character.
			if ( userPosesFromCompund.length() >1){
				xmlPOS.append(userPosesFromCompund);
			}
			xmlPOS.append("</lexGroup>\n");
		}

		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if (  exportLanguage.equalsIgnoreCase("English/French")){
			exportLanguage = "enfr";
		}

		for (int ii=1; ii< langs.length; ii++){
			String restLang = langs[ii];
			if ( restLang.equalsIgnoreCase("English/French")){
				restLang = "enfr";
			}

			// Other languages get an empty PoS group whether or not their .add file exists.
			if (restLang.length()>=1 && !restLang.equalsIgnoreCase(exportLanguage)){
				xmlPOS.append("<!-- part of speech extraction files. See " + langAbb[ii] + ".add -->\n");
				xmlPOS.append("<lexGroup  lang=\"" + langAbb[ii] + "\" elem=\"tm\" role=\"PoS\">\n");
				xmlPOS.append("</lexGroup>\n");
			}
		}
	}


	/**
	 * Each "term:poses" line becomes a tm entry, e.g. "run:v" gives <tm f="run" poses="v"/>, and
	 * only the term is escaped. Comment lines, and lines that do not split into exactly two
	 * fields, are dropped.
	 */
	private void doPOS( StringBuffer xmlPOS, String fdata, String l, StringBuffer userPosesFromCompund){

		xmlPOS.append("<!-- part of speech extraction files. See " + l + ".add -->\n");
		xmlPOS.append("<lexGroup  lang=\"" + l + "\" elem=\"tm\" role=\"PoS\">\n");

		 String line;
		try {		BufferedReader br = new BufferedReader(new StringReader(fdata));
			while ((line = br.readLine()) != null) {

				if ( line.length() >0){
					if ( (line.charAt(0)=='#')){
						continue;
					}
					// split discards trailing empty strings, so "run:" gives one field and is
					// dropped, as is "a:b:c" with three.
					String[] split = line.split(":");
					if ( split.length == 2){
						xmlPOS.append("<tm f=\"" + SPSSMLGenerator.encodeXML( split[0] ) + "\" poses=\"" + split[1] + "\"/>\n");
					}
				}
			}
		 br.close();

		 // The compound-term entries go after the file's entries, inside the same group.
		 if ( userPosesFromCompund.length() >1){
				xmlPOS.append(userPosesFromCompund);
			}
		 xmlPOS.append("</lexGroup>\n");
		} catch (IOException e) {
			log.error("", e);
		}
	}



	/**
	 * Finds the pattern text, then walks its lines and hands each '[' header to a section handler.
	 * Each handler reads from the same reader until it meets a header it does not own, and returns
	 * that header so the next handler in the chain can take it in the same pass. Handlers are
	 * tried in this order: type reassignment rules, macros, sets or patterns. The file's sections
	 * therefore need that order, and doPattern reads to the end of the data.
	 */
	private void generateTextLinkAnalysis(StringBuffer xmlTextLinkAnalysis, StringBuffer mTopicUserTypes, boolean bGetToken, boolean bTRRasRule){
		if ( useTextLinkAnalysis){

			// check if subsetLibrary for patterns used.
			String fdata = null;

			Vector<?> libs = project.getSelectedLibraries();
			// The break below only leaves the inner loop, so when several selected libraries share
			// the name, the last one with Pattern_Matcher data supplies fdata.
			for (int j=0; j< libs.size(); j++){
				ProjectLibrary lib = (ProjectLibrary)libs.get(j);
				if ( lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)){
					Vector<?> libPatterns = lib.getLibraryPatterns();
					if ( libPatterns != null){
						for (int k=0; k< libPatterns.size(); k++){
							ProjectPatterns pp = (ProjectPatterns)libPatterns.get(k);
							if ( pp.getPatternType() == ProjectPatterns.Pattern_Matcher){
								fdata = pp.getPatternData();
								break;
							}
						}
					}
				}
			}

			if ( fdata!=null && fdata.length()>0 ) {

				xmlTextLinkAnalysis.append("<!-- Text Link Analysis : macros and patterns -->\n");
				xmlTextLinkAnalysis.append("<defGroup role=\"TLA\" name=\"LinkAnalysisFor" + libraryTextLinkAnalysis + "\" lang=\"" + language + "\">\n");

				 String line;
				try {		BufferedReader br = new BufferedReader(new StringReader(fdata));
					while ((line = br.readLine()) != null) {

						if ( line.length() >0){
							// Text before the first header, and lines not taken by a handler, are
							// skipped.
							if ( (line.charAt(0)!='[')){
								continue;
							}
							String lastLine = line;
							if (line.startsWith("[typeReassignmentRule")) {
								lastLine = doTypeReassignmentRule( lastLine, br, xmlTextLinkAnalysis, bTRRasRule);
							}
							if ((lastLine != null) && (lastLine.startsWith("[macro"))) {
								lastLine = doMacro( lastLine, br, xmlTextLinkAnalysis, mTopicUserTypes);
							}
							// With bTRRasRule set, pattern sets are left out, and only the type
							// reassignment rules, written as patterns, remain.
							if (lastLine != null && (lastLine.startsWith("[set") || lastLine.startsWith("[pattern")) && !bTRRasRule) {
								lastLine = doPattern( lastLine, br, xmlTextLinkAnalysis, bGetToken);
							}
						}
					}
				 br.close();
				} catch (IOException e) {
					log.error("", e);
				}

				xmlTextLinkAnalysis.append("</defGroup>\n");
			}
		}
	}

	/**
	 * Returns the text between the first '(' and the first ')', e.g. "[set(2)]" gives "2". Both
	 * characters must be present, or substring throws.
	 */
	private String getSetNumber(String set){
		if (set.startsWith("[set")){
			int index1 = set.indexOf('(');
			int index2 = set.indexOf(')');
			return set.substring(index1+1, index2);
		}
		return null;
	}

	/**
	 * "[pattern(12)]" and the short form "[pattern(12]" both give "12"; a header without '(' gives
	 * null.
	 */
	private String getPatternName(String set){
		if (set.startsWith("[pattern")){
			int index1 = set.indexOf('(');
			int index2 = set.indexOf(')');
			// old format expect (333333) and now allow for [pattern
			if ( index1==-1){
				return null;
			}
			if (index2==-1){
				index2 = set.indexOf(']');
				if (index2==-1){
					return null;
				}
			}
			return set.substring(index1+1, index2);
		}
		return null;
	}

	// reads pattern sets up to the end of the data
	private String doPattern( String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis, boolean bGetToken) throws IOException {
		// Fixed capacity: more than 1000 output or outputdic lines in one pattern throw
		// ArrayIndexOutOfBoundsException.
		String[] outputs = new String[1000];
		String line = "";
		int iOutputs = 0;
		String[] outputDic = new String[1000];
		int iOutputDict = 0;

		xmlTextLinkAnalysis.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
		xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
		xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");

		String set;
		// A "[pattern" header with no set before it opens set "0", and useLastLine makes the loop
		// process that header itself.
		if ( lastLine.startsWith("[pattern")){
			set = "0";
		}
		else {
			set = getSetNumber( lastLine);
		}
		xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + SPSSMLGenerator.encodeXML( set) + "\">\n");

		String name = null;
		String value = null;
		String patternName = null;
		String nextPatternName = null;
		boolean useLastLine = false;
		if ( lastLine.startsWith("[pattern")){
			// pattern without set header: the header line itself has to be processed
			useLastLine = true;
			line = lastLine;
		}

		// The loop ends only at the end of the data. There the pending pattern is flushed, both
		// groups are closed, and null is returned so the caller's read loop stops.
		while (true){
			if ( !useLastLine){
				line = br.readLine();
				if ( line == null){
					processPattern( xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
					xmlTextLinkAnalysis.append("</defGroup>\n");
					xmlTextLinkAnalysis.append("</defGroup>\n");
					return line;
				}
			}
			useLastLine = false;

			if ( line.length() <=0){
				continue;
			}

			if ( line.charAt(0)=='['){
				if ( line.startsWith("[pattern")){
					// The new name is staged in nextPatternName because processPattern must still
					// see the previous pattern's name. The header line then reaches the key/value
					// step below, where patternName takes the staged value.
					nextPatternName = getPatternName( line);
					processPattern( xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
					name = null;
					value = null;
					// Resetting the counters is enough; old slots beyond them are ignored and
					// later overwritten.
					outputs[0] = "";
					iOutputs = 0;
					outputDic[0] = "";
					iOutputDict = 0;
				}
				else if ( line.startsWith("[set")){
					processPattern( xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
					name = null;
					value = null;
					outputs[0] = "";
					iOutputs = 0;
					outputDic[0] = "";
					iOutputDict = 0;
					// Closes the previous set and opens the next one. A set header leaves
					// nextPatternName as it was.
					xmlTextLinkAnalysis.append("</defGroup>\n");
					set = getSetNumber( line);
					xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + SPSSMLGenerator.encodeXML( set) + "\">\n");
					name = null;
				}
			}

			if ( line.length() >0 && line.charAt(0)!='#'){
				patternName = nextPatternName;
				// "name=x" and "value=x" fill those fields. Keys starting with "outputdic" go to
				// outputDic, and other keys starting with "output" go to outputs; outputdic is
				// tested first because it also starts with "output". A line such as "value="
				// splits into one field and is ignored.
				String[] split = line.split("=");
				if ( split.length == 2){
					if ( split[0].trim().equalsIgnoreCase("name")){
						name = split[1].trim();
					}
					else if ( split[0].trim().equalsIgnoreCase("value")){
						value = split[1].trim();
					}
					else if ( split[0].trim().startsWith("outputdic")){
						outputDic[iOutputDict++] = split[1].trim();
					}
					else if ( split[0].trim().startsWith("output")){
						outputs[iOutputs++] = split[1].trim();
					}
				}
				else if ( split.length > 2){
					// the text itself contains '='
					int pos = line.indexOf("=");
					if ( pos != -1){
						String text = line.substring( pos+1).trim();
						if ( split[0].trim().equalsIgnoreCase("name")){
							name = text;
						}
						else if ( split[0].trim().equalsIgnoreCase("value")){
							value = text;
						}
					}
				}
			}
		}
	}

	/**
	 * Reads consecutive "[typeReassignmentRule" sections and returns the first header of another
	 * kind, or null at the end of the data. Each header flushes the rule gathered so far. With
	 * bTRRasRule set, the rules go out as PATTERN entries of set "0" with an order number from
	 * iPatternName; otherwise they go out as TYPE_REASSIGNMENT_RULE groups.
	 */
	private String doTypeReassignmentRule( String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis, boolean bTRRasRule) throws IOException {
		String[] outputs = new String[1000];
		String line = "";
		int iOutputs = 0;
		String[] outputDic = new String[1000];
		int iOutputDict = 0;
		int iPatternName = 1;

		if ( bTRRasRule){
			// type reassignment rules written as pattern rules
			xmlTextLinkAnalysis.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
			xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
			xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");
			xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"0\">\n");
		}
		else {
			xmlTextLinkAnalysis.append("<!-- type reassignment rule specifications -->\n");
			xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SETS\">\n");
			xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SET\">\n");
		}

		String name = null;
		String value = null;
		boolean useLastLine = false;
		if ( lastLine.startsWith("[typeReassignmentRule")){
			useLastLine = true;
			line = lastLine;
		}

		// When useLastLine is set, readLine is skipped, so the header passed in is processed
		// first.
		while ( useLastLine || (line = br.readLine()) != null){
			useLastLine = false;

			if ( line.length() <=0){
				continue;
			}

			if ( line.charAt(0)=='['){
				if ( !line.startsWith("[typeReassignmentRule")){
					break;
				}
				if ( bTRRasRule){
					// The counter also advances on the first header, when nothing has been
					// gathered and processPattern returns early, so two rules get the orders
					// "000002" and "000003".
					String patternName = Integer.toString( iPatternName++);
					processPattern( xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, true);
				}
				else {
					processTypeReassignmentRule( xmlTextLinkAnalysis, name, value, iOutputs, outputs, iOutputDict, outputDic);
				}
				name = null;
				value = null;
				outputs[0] = "";
				iOutputs = 0;
				outputDic[0] = "";
				iOutputDict = 0;
			}

			if ( line.length() >0 && line.charAt(0)!='#'){
				String[] split = line.split("=");
				if ( split.length == 2){
					if ( split[0].trim().equalsIgnoreCase("name")){
						name = split[1].trim();
					}
					else if ( split[0].trim().equalsIgnoreCase("value")){
						value = split[1].trim();
					}
					else if ( split[0].trim().startsWith("outputdic")){
						outputDic[iOutputDict++] = split[1].trim();
					}
					else if ( split[0].trim().startsWith("output")){
						outputs[iOutputs++] = split[1].trim();
					}
				}
				else if ( split.length > 2){
					// the text itself contains '='
					int pos = line.indexOf("=");
					if ( pos != -1){
						String text = line.substring( pos+1).trim();
						if ( split[0].trim().equalsIgnoreCase("name")){
							name = text;
						}
						else if ( split[0].trim().equalsIgnoreCase("value")){
							value = text;
						}
					}
				}
			}
		}

		if ( bTRRasRule){
			String patternName = Integer.toString( iPatternName++);
			processPattern( xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, true);
		}
		else {
			processTypeReassignmentRule( xmlTextLinkAnalysis, name, value, iOutputs, outputs, iOutputDict, outputDic);
		}
		xmlTextLinkAnalysis.append("</defGroup>\n");
		xmlTextLinkAnalysis.append("</defGroup>\n");
		return line;
	}

	/**
	 * Writes a rule only when it has a name, a value and at least one output or outputdic line;
	 * incomplete rules are dropped silently.
	 */
	private void processTypeReassignmentRule( StringBuffer xmlTextLinkAnalysis, String name, String value, int iOutputs, String[] outputs, int iOutputDict, String[] outputDic){
		if ( name == null || value == null || (iOutputs == 0 && iOutputDict == 0)){
			return;
		}

		xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE\" name=\"" + SPSSMLGenerator.encodeXML( name) + "\">\n");
		xmlTextLinkAnalysis.append("<def name=\"value\">\n");
		xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( value) + "\"/>\n");
		xmlTextLinkAnalysis.append("</def>\n");

		if ( iOutputs > 0){
			xmlTextLinkAnalysis.append("<def name=\"output\">\n");
			for (int k=0; k< iOutputs; k++){
				xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( outputs[k]) + "\"/>\n");
			}
			xmlTextLinkAnalysis.append("</def>\n");
		}

		if ( iOutputDict > 0){
			xmlTextLinkAnalysis.append("<def name=\"outputdic\">\n");
			for (int k=0; k< iOutputDict; k++){
				xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( outputDic[k]) + "\"/>\n");
			}
			xmlTextLinkAnalysis.append("</def>\n");
		}
		xmlTextLinkAnalysis.append("</defGroup>\n");
	}

	// left pads s with zeros up to nbDigit characters
	private String formatIntegerString( String s, int nbDigit){
		// "12" padded to 6 becomes "000012". A string as long as nbDigit or longer is returned
		// unchanged, and s must not be null.
		int length = s.length();
		StringBuffer buffer = new StringBuffer( nbDigit);
		for (int i=length; i< nbDigit; i++){
			buffer.append('0');
		}
		buffer.append(s);
		return buffer.toString();
	}

	/**
	 * Writes one PATTERN group: the order (patternName padded to six digits), then the value,
	 * outputs and outputdic lines, all escaped. A pattern lacking a name, a value or any output is
	 * skipped. iOutputsOrig counts the used slots of outputsOrig.
	 */
	private void processPattern( StringBuffer xmlTextLinkAnalysis, String patternName, String name, String value, int iOutputsOrig, String[] outputsOrig, int iOutputDict, String[] outputDic, boolean bGetToken){
		if ( name == null || value == null || (iOutputsOrig == 0 && iOutputDict == 0)){
			return;
		}

		String[] outputs;
		int iOutputs;
		if ( bGetToken){
			// add one token output per element of the pattern value
			ArrayList<String> outputsForGetTokens = createOutputsForGetTokens( value);
			ArrayList<String> allOutputs = new ArrayList<String>();
			allOutputs.addAll( Arrays.asList( Arrays.copyOfRange( outputsOrig, 0, iOutputsOrig)));
			allOutputs.addAll( outputsForGetTokens);
			outputs = new String[allOutputs.size()];
			allOutputs.toArray( outputs);
			iOutputs = outputs.length;
		}
		else {
			outputs = outputsOrig;
			iOutputs = iOutputsOrig;
		}

		xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN\" name=\"" + SPSSMLGenerator.encodeXML( name) + "\">\n");
		xmlTextLinkAnalysis.append("<def name=\"order\">\n");
		xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( formatIntegerString( patternName, 6)) + "\"/>\n");
		xmlTextLinkAnalysis.append("</def>\n");
		xmlTextLinkAnalysis.append("<def name=\"value\">\n");
		xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( value) + "\"/>\n");
		xmlTextLinkAnalysis.append("</def>\n");

		if ( iOutputs > 0){
			xmlTextLinkAnalysis.append("<def name=\"output\">\n");
			for (int k=0; k< iOutputs; k++){
				xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( outputs[k]) + "\"/>\n");
			}
			xmlTextLinkAnalysis.append("</def>\n");
		}

		if ( iOutputDict > 0){
			xmlTextLinkAnalysis.append("<def name=\"outputdic\">\n");
			for (int k=0; k< iOutputDict; k++){
				xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( outputDic[k]) + "\"/>\n");
			}
			xmlTextLinkAnalysis.append("</def>\n");
		}
		xmlTextLinkAnalysis.append("</defGroup>\n");
	}

	/**
	 * Numbers elements from 1, so each token output refers to its element's position in the
	 * pattern value.
	 */
	private ArrayList<String> createOutputsForGetTokens( String value){
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> list = parsePatternValue( value);
		for (int ii=1; ii<= list.size(); ii++){
			String output = list.get(ii-1);
			String outputVal;
			// optional or repeated elements get no token
			if ( output.indexOf("?") == -1 && output.indexOf("{0") == -1){
				// "\\t" in the Java source puts a backslash followed by 't' into the text, not a
				// tab character.
				outputVal = "$" + ii + "\\tUnknown";
			}
			else {
				outputVal = "Null\\tNull";
			}
			result.add( outputVal);
		}
		return result;
	}

	// splits a pattern value on spaces outside parentheses
	private ArrayList<String> parsePatternValue( String value){
		// Splits only on spaces outside parentheses, e.g. "a (b c) d" gives "a", "(b c)", "d".
		// Each extra space yields an empty element ("a  b" gives "a", "", "b"), and a trailing
		// space adds none.
		ArrayList<String> list = new ArrayList<String>();
		StringBuffer sb = new StringBuffer("");
		int nbParenth = 0;
		for (int ii=0; ii< value.length(); ii++){
			switch ( value.charAt(ii)){
			case ' ': {
				if ( nbParenth == 0){
					list.add( sb.toString());
					sb.delete( 0, sb.length());
				}
				else {
					sb.append( value.charAt(ii));
				}
				break;
			}
			case '(': {
				nbParenth++;
				sb.append( value.charAt(ii));
				break;
			}
			case ')': {
				nbParenth--;
				sb.append( value.charAt(ii));
				break;
			}
			default: {
				sb.append( value.charAt(ii));
				break;
			}
			}
		}
		if ( sb.length() != 0){
			list.add( sb.toString());
		}
		return list;
	}

	/**
	 * Reads consecutive "[macro" sections into one MACRO group. The header passed in is not
	 * parsed, which is harmless because headers carry no name or value. Each macro is written when
	 * the next macro header arrives, and the first header of another kind ends the loop and is
	 * returned.
	 */
	private String doMacro( String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis, StringBuffer mTopicUserTypes) throws IOException {
		xmlTextLinkAnalysis.append("<!-- macros (can be typed if required using types attribute) -->\n");
		xmlTextLinkAnalysis.append("<defGroup name=\"enPatternMacros\" role=\"MACRO\" >\n");

		ArrayList<String> typeList = new ArrayList<String>();
		String name = null;
		String value = null;
		// the mTopic macro is held back and written last, extended with the user types
		String[] mTopic = new String[4];

		while ((line = br.readLine()) != null){
			if ( line.length() <=0){
				continue;
			}

			if ( line.charAt(0)=='['){
				if ( !line.startsWith("[macro")){
					break;
				}
				if ( name != null && value != null){
					if ( name.equals("mTopic")){
						mTopic[0] = "<def name=\"" + SPSSMLGenerator.encodeXML( name) + "\">\n";
						mTopic[1] = mTopicUserTypes.toString();
						mTopic[2] = value;
						mTopic[3] = "</def>\n";
						name = null;
						value = null;
					}
					else {
						xmlTextLinkAnalysis.append("<def name=\"" + SPSSMLGenerator.encodeXML( name) + "\">\n");
						xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( value) + "\"/>\n");
						xmlTextLinkAnalysis.append("</def>\n");
						// Types used by ordinary macros are collected so that makeMtopic does not
						// add them to mTopic again.
						addTypesToList( typeList, value);
						name = null;
						value = null;
					}
				}
			}

			if ( line.length() >0 && line.charAt(0)!='#'){
				String[] split = line.split("=");
				if ( split.length == 2){
					if ( split[0].trim().equalsIgnoreCase("name")){
						name = split[1].trim();
					}
					else if ( split[0].trim().equalsIgnoreCase("value")){
						value = split[1].trim();
					}
				}
			}
		}

		// Flushes the last macro, which has no following macro header to trigger it.
		if ( name != null && value != null){
			xmlTextLinkAnalysis.append("<def name=\"" + SPSSMLGenerator.encodeXML( name) + "\">\n");
			xmlTextLinkAnalysis.append("<val v=\"" + SPSSMLGenerator.encodeXML( value) + "\"/>\n");
			xmlTextLinkAnalysis.append("</def>\n");
			addTypesToList( typeList, value);
			name = null;
			value = null;
		}

		String mt = makeMtopic( typeList, mTopic);
		xmlTextLinkAnalysis.append(mt);
		xmlTextLinkAnalysis.append("</defGroup>\n");
		return line;
	}

	/**
	 * Appends to the mTopic value each user type from mTopic[1] that no other macro uses and that
	 * mTopic does not already list. E.g. value "($x|$y)" with user types "|$A|$y" adds A, skips y,
	 * and gives "($x|$y|$A)". Returns "" when no mTopic macro was found.
	 */
	private String makeMtopic( ArrayList<String> typeList, String[] mTopic){
		boolean dup = false;
		StringBuffer allBuff = new StringBuffer();
		StringBuffer b = new StringBuffer("|");

		ArrayList<String> mtopicList = new ArrayList<String>();
		addTypesToList( mtopicList, mTopic[1]);

		// add user types not already used by other macros or by mTopic itself
		for (int i=0; i< mtopicList.size(); i++){
			String s = mtopicList.get(i);
			for (int j=0; j< typeList.size(); j++){
				String s1 = typeList.get(j);
				if ( s1.equalsIgnoreCase(s)){
					dup = true;
					break;
				}
			}
			// Recognises a type already in the value only when it is followed by '|' or ')'.
			if ( mTopic[2].indexOf("$" + s + "|") > 0 || mTopic[2].indexOf("$" + s + ")") > 0){
				dup = true;
			}
			if ( !dup){
				// b starts with "|", so the first added type is joined to the value by that bar,
				// and each later one gets its own.
				if ( i > 0 && b.length() > 1){
					b.append('|');
				}
				b.append("$" + s);
			}
			dup = false;
		}

		// When nothing was added, the value gets no trailing bar.
		if ( b.length() == 1 && b.charAt(0) == '|'){
			b = new StringBuffer("");
		}

		if ( mTopic[0] != null && mTopic[2] != null){
			allBuff.append(mTopic[0]);

			// strip outer parentheses
			int trimbegin = 0;
			// Strips every leading '(' and trailing ')', e.g. "((a|b))" becomes "a|b", before one
			// pair is put back around the merged list.
			while ( trimbegin < mTopic[2].length() && mTopic[2].charAt(trimbegin) == '('){
				trimbegin++;
			}
			int trimend = mTopic[2].length()-1;
			while ( trimend > 0 && mTopic[2].charAt(trimend) == ')'){
				trimend--;
			}
			mTopic[2] = mTopic[2].substring( trimbegin, trimend+1);

			String value = "(" + SPSSMLGenerator.encodeXML( mTopic[2]) + SPSSMLGenerator.encodeXML( b.toString()) + ")";
			allBuff.append("<val v=\"" + value + "\"/>\n");
			allBuff.append(mTopic[3]);
		}
		return allBuff.toString();
	}

	// collects the $type names used in a macro value
	private void addTypesToList( ArrayList<String> typeList, String value){
		// Collects the text after each '$' up to the next '(', ')' or '|', skipping '?', e.g.
		// "($a|$b?)" gives "a" and "b". Text outside a $ name is ignored, and a null value adds
		// nothing.
		StringBuffer b = new StringBuffer();
		boolean addChar = false;
		if ( value == null){
			return;
		}

		for (int i=0; i< value.length(); i++){
			char c = value.charAt(i);
			switch ( c){
			case '$':
				b = new StringBuffer();
				addChar = true;
				break;
			case '(':
			case ')':
			case '|':
				if ( b.length() > 0){
					typeList.add( b.toString().trim());
				}
				addChar = false;
				break;
			case '?':
				break;
			default:
				if ( addChar){
					b.append(c);
				}
				break;
			}
		}
		if ( b.length() > 0){
			typeList.add( b.toString().trim());
		}
	}
	
		/**
		 * Writes the NONLINGUISTIC_ENTITIES group from RegExp.ini. A "[macros]" section becomes a
		 * MACRO group. Any other "[.../title]" section becomes a REGEX group only when title names
		 * an entity registered by addNonLingTypes, which supplies the group's type ID and
		 * language. Body lines are "name=value" split at the first '='; lines without '=' and
		 * comment lines are skipped, and nothing is written when the file is absent or empty.
		 */
		private void generateNonLinguisticEntities( StringBuffer xmlNonLinguisticEntities){
			ArrayList<String>  data;

			data = getLingData("RegExp.ini");
			if ( data==null || data.size() <=0){
				return;
			}

			if ( data!= null && data.size() >0){
				xmlNonLinguisticEntities.append("<!-- see RegExp.ini -->\n");
				xmlNonLinguisticEntities.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n");

				for (int i=0; i< data.size(); i++){
				String line = data.get(i);
				if ( line.length() >0 && line.charAt(0)=='#'){
					continue;
				}

				if ( line.length() >0 && line.charAt(0)=='['){
					if ( line.equalsIgnoreCase("[macros]")){
						xmlNonLinguisticEntities.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");

						// The inner loops share i with the outer loop. On reaching the next header
						// they step i back by one, so the outer loop's increment lands on that
						// header again.
						for ( ++i;i< data.size(); i++){
							line = data.get(i);
							if ( line.length() >0 && line.charAt(0)=='#'){
								continue;
							}

							if ( line.length() >0 && line.charAt(0)=='['){
								i--;
								break;
							}

							int index2 = line.indexOf("=");
							if (index2 != -1) {
								String name = line.substring( 0, index2);
								String val = line.substring( index2+1, line.length());
								xmlNonLinguisticEntities.append("<def name=\"" + SPSSMLGenerator.encodeXML( name) + "\" >\n");
								xmlNonLinguisticEntities.append("<val v=\"" + SPSSMLGenerator.encodeXML( val) + "\"/>\n");
								xmlNonLinguisticEntities.append("</def>\n");
							}
						}
						xmlNonLinguisticEntities.append("</defGroup>\n");
						continue;
					}

					// Drops the first and last characters, taking the line to be "[...]". E.g.
					// "[regex/Email]" gives the title "Email", which is looked up as "email".
					String line1 = line.substring(1, line.length()-1);
					String title = line1;
					int index = line1.lastIndexOf('/');
					if ( index != -1){
						title = line1.substring( index+1, line1.length());
					}

					// Unregistered sections write nothing; their lines fall through the outer
					// loop, which only acts on headers.
					String[] typeLang = NonLingEntitiesConf.get( title.toLowerCase().trim());
					if ( typeLang != null){
						xmlNonLinguisticEntities.append("<defGroup name=\"" + title + "\" role=\"REGEX\"   types=\"y" + typeLang[0] + "\" lang=\"" + typeLang[1] + "\">\n");
						for ( ++i;i< data.size(); i++){
							line = data.get(i);

							if ( line.length() >0 && line.charAt(0)=='#'){
								continue;
							}

							if ( line.length() >0 && line.charAt(0)=='['){
								i--;
								break;
							}
							int index2 = line.indexOf("=");
							if (index2 != -1) {
								String name = line.substring( 0, index2);
								String val = line.substring( index2+1, line.length());
								xmlNonLinguisticEntities.append("<def name=\"" + SPSSMLGenerator.encodeXML( name) + "\" >\n");
								xmlNonLinguisticEntities.append("<val v=\"" + SPSSMLGenerator.encodeXML( val) + "\"/>\n");
								xmlNonLinguisticEntities.append("</def>\n");
							}
						}
						xmlNonLinguisticEntities.append("</defGroup>\n");
					}
				}
			}
				// Closes the outer group opened above.
				xmlNonLinguisticEntities.append("</defGroup>\n");
		}
	}


	/**
	 * Writes the NONLING_NORM group from NonLingNorm.ini. Each "[header]" closes the previous def
	 * and opens a new one, and each later non-empty, non-comment line becomes an escaped val under
	 * it. finishELement records whether a def is open.
	 */
	private void generateNonlinguisticNormalisation( StringBuffer xmlnormalisation){
		boolean finishELement = false;
		String line;

		ArrayList<String> data = getLingData("NonLingNorm.ini");
		if (  data!=null && data.size() >0){
			xmlnormalisation.append("<!-- nonlinguistic normalisation  -->\n");
			xmlnormalisation.append("<defGroup role=\"NONLING_NORM\" lang=\"" + language + "\">\n");

			for (int i=0; i< data.size(); i++){
				line = data.get(i);
				if ( line.length() >0 && line.charAt(0)=='#'){
					continue;
				} else if ( line.length() >0 && line.charAt(0)=='['){
					if ( finishELement){
						xmlnormalisation.append("</def>\n");
					}

					// A header with exactly one '/' keeps only the part after it, e.g.
					// "[norm/Dates]" becomes the def "Dates". Headers with no '/' or several keep
					// their full text between the brackets.
					String[] split = line.split("/");
					if ( split.length == 2) {
						line = "[" + split[1];
					}

					xmlnormalisation.append("<def name=\"" +   SPSSMLGenerator.encodeXML( line.substring(1, line.length()-1)) +  "\">\n");
					finishELement=true;
				}
				else if ( line.length() >0) {
					xmlnormalisation.append("<val v=\"" + SPSSMLGenerator.encodeXML( line) + "\"/>\n");
				}
			}

			if ( finishELement){
				xmlnormalisation.append("</def>\n");
			}

			xmlnormalisation.append("</defGroup>\n");
		}
	}

// conf is from fuzzyexclude.add

	private void generateFuzzyExcludes(StringBuffer xmlFuzzyExclude){
		// Each line of fuzzyexclude.add with exactly two tab-separated terms becomes its own
		// two-term FUZZY_EXCLUDE_TERMS group, and other lines are skipped. The leading comment is
		// written even when there is no data.
		xmlFuzzyExclude.append( "<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");

		ArrayList<String> data = getLingData("fuzzyexclude.add");
		if ( data!=null && data.size() >0){
			for (int i=0; i< data.size(); i++){
				String line = data.get(i);
				String[] split = line.split("\t");
				if ( split.length == 2){
					xmlFuzzyExclude.append("<lexGroup role=\"FUZZY_EXCLUDE_TERMS\" lang=\"" + language + "\" elem=\"tm\">\n");
					xmlFuzzyExclude.append("<tm f=\"" + SPSSMLGenerator.encodeXML( split[0]) + "\" />\n");
					xmlFuzzyExclude.append("<tm f=\"" + SPSSMLGenerator.encodeXML( split[1]) + "\" />\n");
					xmlFuzzyExclude.append("</lexGroup>\n");
				}
			}
		}
	}

	/**
	 * Looks up abbreviation lists for the export language and then for each other language in
	 * langs. Each list found becomes one ABBREVIATION group, tagged with language or with the
	 * langAbb entry.
	 */
	private void generateAbbreviations( StringBuffer xmlAbbreviations){
		String exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if ( exportLanguage.equalsIgnoreCase("English/French")){
			exportLanguage = "enfr";
		}

		exportLanguage  += "_abbv.txt";

		ArrayList<String> data = getLingData(exportLanguage + "_abbv.txt");
		if ( data!= null && data.size() >0){
			doAbbreviations( xmlAbbreviations, exportLanguage, data, language);
		}

		for (int ii=1; ii< langs.length; ii++){
			String restLang = langs[ii];
			if ( restLang.equalsIgnoreCase("English/French")){
				restLang = "enfr";
			}

			if (restLang.length()>=1 && !restLang.equalsIgnoreCase(exportLanguage)){
				data = getLingData(restLang + "_abbv.txt");
				if ( data!= null && data.size() >0){
					doAbbreviations( xmlAbbreviations, exportLanguage, data, langAbb[ii]);
				}
			}
		}
	}


	/**
	 * Every line becomes an escaped tm entry, including blank lines and lines starting with '#';
	 * nothing is filtered here.
	 */
	private void doAbbreviations( StringBuffer xmlAbbreviations, String exportLanguage, ArrayList<String> data, String l){
		xmlAbbreviations.append("<!-- Abbreviations - " + l + "-->\n");
		xmlAbbreviations.append("<lexGroup role=\"ABBREVIATION\" lang=\"" + l + "\" elem=\"tm\">\n");

		for (int i=0; i< data.size(); i++){
			String line = data.get(i);
			xmlAbbreviations.append("<tm f=\"" + SPSSMLGenerator.encodeXML( line) + "\" />\n");
		}
		xmlAbbreviations.append("</lexGroup>\n");
	}



	/**
	 * Returns the named edit file's lines, or null when the project holds no data or an empty
	 * string for that name. Callers check for both null and an empty list, and getEditFilesData
	 * must not return null.
	 */
	private ArrayList<String> getLingData( String fileName){
		String btInfo=null;

		btInfo = project.getEditFilesData().getDataForFileName( fileName);
		if ( btInfo!=null && btInfo.length()>=1){
			ArrayList<String> nonLing = convertToString( btInfo);
			return nonLing;
		}
		
		return null;
	}  


      
	/**
	 * Lists every type of every selected library as a BasicTypeInfo, with spaces removed from the
	 * name, shouldCreateFiles false and typeColor -1. Types are visited depth first: roots in list
	 * order, each type before its children, and children in reverse list order. A null project
	 * gives an empty array.
	 */
	public BasicTypeInfo[] getTypesInfo(Project project) {
		if (null == project) {
			return new BasicTypeInfo[0];
		}
		
		Vector<?> libraries = project.getLibraries();
		Vector<BasicTypeInfo> tinfoVector = new Vector<BasicTypeInfo>();
		for( int i=0;i<libraries.size();i++){
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			if ( !library.isSelected()){
				// doesn't want files created for library
				continue;
			}

			Vector<ProjType> rootTypes = library.getTypeList();

			Stack<Object> stack = new Stack<Object>();
			// Pushing in reverse makes the first root come off the stack first.
			for(int ti=rootTypes.size()-1;ti>-1;ti--){
				stack.push(rootTypes.get(ti));
			}


			while( !stack.empty()){
				
				ProjType type = (ProjType)stack.pop();
				for(int ci=0;ci<type.getChildren().size();ci++){
					stack.push(type.getChildren().get(ci));
				}

				// A type that generateTypesFiles put in fTypenameToInfo uses that entry; any other
				// type is described from the type itself.
				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
				BasicTypeInfo basicTypeInfo = (typeInfo == null)
						? new BasicTypeInfo(type.getTypeName().replaceAll(" ", ""), generateCompletePath(type), getMatchType(type), type.isDoInflected(), false, library.getLibraryName(), true, -1)
						: new BasicTypeInfo(typeInfo.name.replaceAll(" ", ""), typeInfo.baseFileName, typeInfo.otherMatchingType, typeInfo.doInflected, false, library.getLibraryName(), typeInfo.addToTermTypeConfig, -1);

				tinfoVector.add(basicTypeInfo);
			}
		}
		
		return (BasicTypeInfo[]) tinfoVector.toArray(new BasicTypeInfo[tinfoVector.size()]);
	}


	/**
	 * Writes one EXCLUDED_EXTRACT_TERM group holding the selected exclude-term entries of every
	 * selected library, trimmed and lower-cased. Other ProjExclude kinds are ignored, and a term
	 * excluded in several libraries is written again for each.
	 */
	private void generateExcludesFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException {
		xmlsb.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
		xmlsb.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
		for( int i=0;i<libraries.length;i++){
			ProjectLibrary library = libraries[i];
			if ( !library.isSelected()){
				continue;
			}

			Vector<?> excludedList = library.getExcludeList();

			for( int ei=0;ei<excludedList.size();ei++){
				ProjExclude excluded = (ProjExclude)excludedList.get(ei);

				if ( excluded instanceof ProjExcludeTerm){
					if (excluded.isSelected()) {
						String termName = ((ProjExcludeTerm)excluded).getTerm().trim().toLowerCase();
						xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( termName) + "\"/>\n");
					}
				}
			}
		}
		xmlsb.append("</lexGroup>\n");
	}


	/**
	 * Scans the top-level type lists of all libraries, selected or not. The last type whose name
	 * matches in any case decides; it gives the project default colour when it uses its parent's
	 * colour, otherwise its own. Returns 0 when no type matches.
	 */
	private static int getTypeColorInt(String sType, Project project) {
		int color = 0;
		Vector<ProjectLibrary> libs = project.getLibraries();
		for (int j = 0; j < libs.size(); j++) {
			Vector<ProjType> v = libs.get(j).getTypeList();
			for (int jj = 0; jj < v.size(); jj++) {
				ProjType type = (ProjType) v.get(jj);
				if (type.getTypeName().equalsIgnoreCase(sType)) {

					if (type.isUseParentColor())
						color = project.getDefaultTypeColor();
					else
						color = type.getTypeColor();
				}
			}
		}
		return color;
	}

	/**
	 * Phase one walks each library's type tree. The first type with a given lower-cased name gets
	 * a TypeInfo with its dotted path as base file name and a fresh ID, and registers "<base>.kw"
	 * and "<base>.add" keys; later types of that name reuse it. Each term of a selected,
	 * registered type is then added to its type's .add set. Phase two writes the term groups, then
	 * the user types, non-linguistic types and any core types not yet written, and any failure in
	 * it surfaces as an IOException.
	 */
	private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer typemapFileSB, StringBuffer xmlsbTerms,
			StringBuffer mTopicUserTypes, StringBuffer userPosesFromCompund) throws IOException,
			UnexpectedMatchingType, GenerateTypeCodeException {
		// Lower-case names, compared against typesProcessed to find core types that got no term
		// group.
		String[] coreFilenames = { "location", "person", "organization", "product" };
		// Exact-case set; a type with one of these names never has its ID mapped in the else
		// branch below.
		Set<String> coreTypeNames = new HashSet<String>(Arrays.asList(new String[] { "Location", "Person",
				"Organization", "Product", "Unknown" }));

		// A HashMap, so the order of the TYPE_TERM groups follows hashing rather than the
		// libraries.
		Map<String, HashSet<ProjTerm>> filenameToTerms = new HashMap<String, HashSet<ProjTerm>>();

		for( int i=0;i<libraries.length;i++) {
			ProjectLibrary library = libraries[i];
			Vector<ProjType> rootTypes = library.getTypeList();

			Stack<Object> stack = new Stack<Object>();
			for (int ti = rootTypes.size() - 1; ti > -1; ti--) {
				stack.push(rootTypes.get(ti));
			}

			while (!stack.empty()) {
				ProjType type = (ProjType) stack.pop();
				for (int ci = 0; ci < type.getChildren().size(); ci++) {
					stack.push(type.getChildren().get(ci));
				}

				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());

				if (typeInfo != null) {
					// duplicate type name
					if ( ! termTypes.containsKey(typeInfo.baseFileName)){
						termTypes.put(typeInfo.baseFileName, typeInfo);
						vTermTypes.add(typeInfo);
					}
					typeInfo.isInTmb = true;

					// A repeat from the core library keeps the settings already stored, unless the
					// type is Unknown. A repeat from any other library overwrites match type and
					// inflection, so the last such definition decides.
					if ( (typeInfo.name.equalsIgnoreCase("unknown") || !type.getLibrary().getLibraryName().equalsIgnoreCase("core library"))) {
						String matchTypeStr = getMatchType(type);
						typeInfo.otherMatchingType = matchTypeStr;
						typeInfo.doInflected = type.isDoInflected();
					}
					
					log.debug("Type name already processed:" + type.getTypeName() + ". Existing type info: "
							+ typeInfo.name + ", attempting to overwrite with: " + type.getTypeName());
				} 
				
				else {

					String baseFilename = generateCompletePath(type);
					String matchTypeStr = getMatchType(type);

					String kwFile = baseFilename + ".kw";
					if (!filenameToTerms.containsKey(kwFile)) {
						filenameToTerms.put(kwFile, new HashSet<ProjTerm>());
					}

					String addFile = baseFilename + ".add";
					if (!filenameToTerms.containsKey(addFile)) {
						filenameToTerms.put(addFile, new HashSet<ProjTerm>());
					}

					// Marked as not non-linguistic and as listed in the term type configuration,
					// and given the next sequential ID. The code field stays at 0.
					typeInfo = new TypeInfo(type.getTypeName(), baseFilename, addFile, kwFile, type.isDoInflected(), matchTypeStr, false, true, type.getTypeColor(), "" + getNextTypeID());
					typeInfo.isInTmb = true;
					String typename = type.getTypeName().toLowerCase();
					fTypenameToInfo.put(typename, typeInfo);
					termTypes.put(typeInfo.baseFileName, typeInfo);
					vTermTypes.add(typeInfo);
				}
				
				if( !filenameToTerms.containsKey(typeInfo.kwFile)) {
					filenameToTerms.put(typeInfo.kwFile, new HashSet<ProjTerm>());
				}

				if( !filenameToTerms.containsKey(typeInfo.addFile)) {
					filenameToTerms.put(typeInfo.addFile, new HashSet<ProjTerm>());
				}
			} 

			Vector<ProjTerm> terms = library.getTermList();
			for( int tmi=0;tmi<terms.size();tmi++){
				ProjTerm term = terms.get(tmi);
				// Terms with no type pass this test but are dropped below, because they have no
				// TypeInfo. Terms whose type is deselected are dropped here.
				if( (term.getType()==null) || (term.getType().isSelected())){
					TypeInfo typeInfo=null;
					if ( term.getType() != null){
						typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
					}
					if (typeInfo != null) {   // ignore term without a known type
						Set<ProjTerm> termsList = filenameToTerms.get(typeInfo.addFile);
						termsList.add(term);
					}
				} 
			}
		}


		try {
			HashMap<String,String> mapTypeNameToId = new HashMap<String,String>();
			
			ArrayList<String> typesProcessed = new ArrayList<String>();
			Set<Map.Entry<String, HashSet<ProjTerm>>> entries = filenameToTerms.entrySet();
			Iterator<Map.Entry<String, HashSet<ProjTerm>>> it = entries.iterator();

			Set<String> addedTypeNames = new HashSet<String>();

			while (it.hasNext()) {
				Map.Entry<String, HashSet<ProjTerm>> entry = it.next();
				String termsFile = entry.getKey();
	
				Set<?> termsList = entry.getValue();
				String fn = termsFile;
				String dotFileType = "";
				// The extension is taken after the last dot because base names themselves contain
				// dots: "Location.City.add" gives fn "Location.City" and type "add".
				int index = fn.lastIndexOf('.');
				if (index != -1) {
					dotFileType = fn.substring(index + 1, fn.length());
					fn = fn.substring(0,index);
				}

				TypeInfo typeInfo = (TypeInfo) termTypes.get(fn);
				typesProcessed.add(typeInfo.name.trim().toLowerCase());
				// .kw entries only mark the type as processed; terms are written from the .add
				// entries alone.
				if (dotFileType.equalsIgnoreCase("add")) {
					addedTypeNames.add(typeInfo.baseFileName);
					xmlsbTerms.append("<!-- from " + typeInfo.name + " -->\n");
					xmlsbTerms.append("<lexGroup type=\"y" + typeInfo.xmlTypeID + "\" role=\"TYPE_TERM\" lang=\"" + language +"\" elem=\"tm\">\n");
					Iterator<?> termsIt = termsList.iterator();
					while (termsIt.hasNext()) {
						ProjTerm projTerm = (ProjTerm) termsIt.next();
						if (!projTerm.isNotMe()) {
							// Terms matched without compounds also become PoS entries with poses
							// "s", carrying inf="1" when inflected, in addition to being written
							// as type terms below.
							if( projTerm.getMatchType().equalsIgnoreCase("Entire(noCompounds)") || projTerm.getMatchType().equalsIgnoreCase("Entire (no compounds)")){
								if ( projTerm.isInflected()){
									userPosesFromCompund.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\" poses=\"s\" inf=\"" + (projTerm.isInflected()?1:0) + "\"/>\n");
								}
								else {
									userPosesFromCompund.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\" poses=\"s\"/>\n");
								}
							}

							// Attributes are written only where the term differs from its type's
							// defaults. A bare tm is written when inflection and match type agree
							// (or the type has no match type), kwa when only the match type
							// differs, inf when only inflection differs, and both otherwise. E.g.
							// an inflected "EntireTerm" type with a non-inflected "Start" term
							// gives kwa="S" inf="0".
							if (((typeInfo.doInflected == projTerm.isInflected())) && ( (typeInfo.otherMatchingType==null) || (typeInfo.otherMatchingType.equalsIgnoreCase( projTerm.getMatchType())))) {
								xmlsbTerms.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\"/>\n");
							}
							else if ( (typeInfo.doInflected == projTerm.isInflected()) && !typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()) ){
								xmlsbTerms.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\""
										+ " kwa=\"" + getMatch(projTerm.getMatchType()) + "\"" + "/>\n");
							}
							else if ( (typeInfo.doInflected != projTerm.isInflected()) && (typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))){
								xmlsbTerms.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\""
										+ " inf=\"" + (projTerm.isInflected()?1:0) + "\"" + "/>\n");
							}
							else {
								xmlsbTerms.append("<tm f=\"" + SPSSMLGenerator.encodeXML( projTerm.getTerm()) + "\""
										+ " kwa=\"" + getMatch(projTerm.getMatchType()) + "\""
										+ " inf=\"" + (projTerm.isInflected()?1:0) + "\""+ "/>\n");
							}
						} 
					} 
					xmlsbTerms.append("</lexGroup>\n");
				}
			}
			
			boolean found=false;
			// A core type that is registered but produced no file entry still gets an empty
			// TYPE_TERM group.
			for (int k=0; k< coreFilenames.length; k++) {
				String coreName = coreFilenames[k];
				found = false;
				for (int i=0; i<typesProcessed.size(); i++){
					if ( coreName.equalsIgnoreCase(typesProcessed.get(i))){
						found = true;
						break;
					}
				}

				if (!found && (( TypeInfo) fTypenameToInfo.get(coreName.toLowerCase())) != null){
					xmlsbTerms.append("<lexGroup type=\"y" +  ((TypeInfo) fTypenameToInfo.get(coreName.toLowerCase())).xmlTypeID +  "\" role=\"TYPE_TERM\" lang=\"" + language +"\" elem=\"tm\">\n");
					xmlsbTerms.append("</lexGroup>\n");
				}
			}

			// vTermTypes holds types in first-seen order across the library walks, which fixes the
			// order here.
			typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");
			typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");

			Vector<TypeInfo> typeList = vTermTypes;

			for (int i = 0; i < typeList.size(); i++) {
				TypeInfo ti = (TypeInfo) typeList.get(i);
				String flexion = "0";

				// Unknown, and types not meant for the term type configuration, are left out of
				// this group.
				if (ti.addToTermTypeConfig && ti.isInTmb && !ti.name.equalsIgnoreCase("Unknown")){
					StringBuffer sb = new StringBuffer();

					sb.append((char) ti.code);
					sb.append("\t").append(ti.name).append("\t")
					.append(ti.baseFileName).append("\t").append(ti.otherMatchingType)
					.append("\t").append("1").append("\t").append(flexion);
	
					int typeColor = -1;
					// -1 means the type has no colour of its own, so one is looked up by name
					// across the libraries.
					if( ti.typeColor == -1){
						typeColor = getTypeColorInt( ti.name, project);
					}
					else {
						typeColor = ti.typeColor;
					}
	
	
					char[] tabtype = new char[1];
					tabtype[0] = (char) ti.code;
					String s = new String( tabtype);

					String eName = SPSSMLGenerator.encodeXML( ti.name);
					// The match type is mapped through getMatch, e.g. "StartOrEnd" gives
					// kwa="S_OR_E"; an unmapped value is passed on in upper case.
					typemapFileSB.append("<type id=\"y" + ti.xmlTypeID + "\" name=\"" + eName + "\" color=\"" + typeColor + "\" " + "kwa=\"" + getMatch( ti.otherMatchingType.toUpperCase()) + "\" inf=\"" + ((ti.doInflected)?"1":"0") + "\"/>\n");

					// Maps the lower-cased name to the type ID. addNonLingTypes reuses these IDs
					// for entities of the same name, and the core type block skips names already
					// here.
					mapTypeNameToId.put( ti.name.toLowerCase().trim(), new String(ti.xmlTypeID));
					
					// mTopicUserTypes grows as "|$A|$B..." for non-opinion types, and makeMtopic
					// parses it back into names.
					if (notOpinionsType(ti.name)) {
						mTopicUserTypes.append("|$" + eName);
					}
				} else {
					String typeName = ti.name;
					// addedTypeNames holds base file names, so this comparison with a plain type
					// name matches only when the two are equal, as they are for top-level types.
					if ((!coreTypeNames.contains(typeName)) && addedTypeNames.contains(typeName)) {
						mapTypeNameToId.put( ti.name.toLowerCase().trim(), new String(ti.xmlTypeID));
					}

					log.debug("Typecode " + ((char) ti.code) + " NOT written to TermTypingConf.txt");
				}

			}
			typemapFileSB.append("</types>\n");

			// Non-linguistic types go between the user types and the core types, and may add
			// entries to mapTypeNameToId.
			addNonLingTypes(typemapFileSB, mapTypeNameToId);

			typemapFileSB.append("<!-- Core types -->\n");
			typemapFileSB.append("<types userDefined=\"0\">\n");
			String[] coreTypes = { "Organization", "Location", "Person", "Product", "Unknown" };
			
			// Emits only core types not already written as user or non-linguistic types. A
			// registered core type reuses its ID, colour, match type and inflection.
			for (int ii=0; ii< coreTypes.length; ii++){
				String coreType = coreTypes[ii];
				if ( ! mapTypeNameToId.containsKey(coreType.toLowerCase().trim())){
					
					String xmlTypeID = coreType;
					TypeInfo typeInfo = (TypeInfo)fTypenameToInfo.get(coreType.toLowerCase());
					
					if ( typeInfo != null){
						xmlTypeID = typeInfo.xmlTypeID;
						int typeColor = getTypeColorInt( coreType, project);
	
						typemapFileSB.append("<type id=\"y" + xmlTypeID + "\" color=\"" + typeColor + "\" " + "kwa=\"" + 
								getMatch( typeInfo.otherMatchingType.toUpperCase()) + "\" " + "inf=\"" + 
								((typeInfo.doInflected)?"1":"0") + "\" name=\"" + coreType + "\"/>\n");
							
					}
					else {
						typemapFileSB.append("<type id=\"y" + getNextTypeID() + "\" name=\"" + coreType + "\"/>\n");
					}
					
					mapTypeNameToId.put( coreType.toLowerCase().trim(), xmlTypeID);
				}
			}
			typemapFileSB.append("</types>\n");

		} catch (Exception e) {
			System.err.println(((Exception) e).getMessage() + ((Exception) e).toString());
			throw new IOException(e);
		}
	}


	/**
	 * Cache of top-level type names from libraries whose name starts with "Opinions Library". It
	 * is built on first use and never refreshed for the instance.
	 */
	private ArrayList<String> opinionTypes=null;
	/**
	 * Compares in any case and returns false for an opinion type, which keeps it out of the mTopic
	 * user type list.
	 */
	private boolean notOpinionsType(String typeName){
		if ( opinionTypes==null){
			opinionTypes = new ArrayList<String>();
			Vector<?> v = project.getLibraries();
			for (int j = 0; j < v.size(); j++) {
				if ( ((ProjectLibrary)v.get(j)).getLibraryName().startsWith("Opinions Library")){
					ProjectLibrary lib = (ProjectLibrary)v.get(j);
					for (int k=0; k<lib.getTypeList().size(); k++){
						opinionTypes.add(((ProjType)lib.getTypeList().get(k)).getTypeName());
					}
				}
			}
		}

		for (int i=0; i< opinionTypes.size();i++){
			if ( typeName.equalsIgnoreCase( opinionTypes.get(i))){
				return false;
			}
		}
		return true;
	}


	/**
	 * Maps a match type name, compared in any case, to its short code: "Start" gives "S" and
	 * "EntireAndEnd" gives "ENT_E". null and both no-compounds spellings give "ENT", and any other
	 * value is returned as it is.
	 */
	private String getMatch(String match){
		if ( match == null){
			return "ENT";
		}
		else if (match.equalsIgnoreCase("EntireTerm")) {
			return "ENT";
		} else if (match.equalsIgnoreCase("Start")) {
			return "S";
		} else if (match.equalsIgnoreCase("End")) {
			return "E";
		} else if (match.equalsIgnoreCase("Any")) {
			return "A";
		} else if (match.equalsIgnoreCase("StartOrEnd")) {
			return "S_OR_E";
		} else if (match.equalsIgnoreCase("EntireAndStart")) {
			return "ENT_S";
		} else if (match.equalsIgnoreCase("EntireAndEnd")) {
			return "ENT_E";
		} else if (match.equalsIgnoreCase("EntireAndAny")) {
			return "ENT_A";
		} else if (match.equalsIgnoreCase("EntireAnd(StartOrEND)")) {
			return "ENT_S_OR_E";
		} else if (match.equalsIgnoreCase("Entire(noCompounds)")) {
			return "ENT";
		} else if (match.equalsIgnoreCase("Entire (no Compounds)")) {
			return "ENT";
		} else {
			return match;
		}
	}


	private int getNextTypeID() {
		return type_code++;
	}


	/**
	 * Reads NonLingEntitiesConf.txt lines of three or four fields, split on tabs or, failing that,
	 * on any whitespace. The fields are a name, a language index 0 to 10 into langAbb, and the
	 * poses in the last field. Each accepted entity is written as a NONLING type that reuses the
	 * ID of a same-named type in typeMap or takes a new one, and is recorded in typeMap and
	 * NonLingEntitiesConf. E.g. "Email\t2\tx\tn" gives language "en" and poses "n".
	 */
	private void  addNonLingTypes( StringBuffer types, HashMap<String,String> typeMap){
		ArrayList<String> arrayLists = new ArrayList<String>();

		String btInfo=null;
		btInfo = project.getEditFilesData().getDataForFileName("NonLingEntitiesConf.txt");

		if ( btInfo!=null && btInfo.length()>=1){

			ArrayList<String> nonLing = convertToString( btInfo);

			types.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->\n");

			for (int i=0; i< nonLing.size(); i++){
				String line = nonLing.get(i).trim();
				if ( line==null || line.length()<1 || line.charAt(0)=='#'){
					continue;
				}
				String[] split = null;
				split = line.split("\t");
				if ( split.length != 4 && split.length != 3){
					split = line.split("\\s+");
				}

				if ( split.length == 4 || split.length == 3){
					// language index between 0 and 10
					int index = Integer.valueOf(split[1]).intValue();
					if ( index < 0 || index > 10){
						continue;
					}

					String typeID;
					if ( typeMap.containsKey( split[0].toLowerCase().trim())){
						typeID = (String)typeMap.get( split[0].toLowerCase().trim());
					}
					else {
						typeID = "" +  getNextTypeID();
					}

					int typeColor = getTypeColorInt(SPSSMLGenerator.encodeXML( split[0]), project);

					typeMap.put(split[0].toLowerCase().trim(), typeID);

					arrayLists.add("<type id=\"y" + typeID + "\" name=\"" + SPSSMLGenerator.encodeXML( split[0]) + "\" color=\"" + typeColor + "\" " + "poses=\"" + ((split.length==4)?split[3]:split[2]) + "\"/>\n");

					String[] typeLang = new String[2];
					typeLang[0] = typeID;
					typeLang[1] = langAbb[index];

					NonLingEntitiesConf.put( split[0].toLowerCase().trim(), typeLang);
				}
			}

			// The group is written only when at least one line was accepted.
			if ( arrayLists.size() >0){
				types.append("<types userDefined=\"0\" role=\"NONLING\">\n");
				for (int j=0; j< arrayLists.size(); j++){
					types.append(arrayLists.get(j));
				}
				types.append("</types>\n");
			}
		}
	}

	/**
	 * Replaces each space with two underscores, e.g. "My Lib" gives "My__Lib".
	 */
	private String convertSpacesTo__(String baseFileName) {
		StringBuffer buff = new StringBuffer(baseFileName);

		StringBuffer buff2 = new StringBuffer("");
		for (int i = 0; i < buff.length(); i++) {
			if (buff.charAt(i) == ' ')
				buff2.append("__");
			else
				buff2.append(buff.charAt(i));
		}

		return buff2.toString();
	}

	/**
	 * A type's own default match restriction, which is compared with each term's match type.
	 */
	private String getMatchType(ProjType type) {
		return type.getMatchRestrictionDefault();
	}

	/**
	 * Mutable per-type record shared by fTypenameToInfo, termTypes and vTermTypes, so a change
	 * made through one map is seen through all three. generateTypesFiles creates and updates it,
	 * and getTypesInfo reads it.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class TypeInfo {
		String name;
		String baseFileName;
		String addFile = null;
		String kwFile = null;
		int code;
		/**
		 * Decimal ID from getNextTypeID; the XML writes it with a "y" prefix, as in id="y2".
		 */
		String xmlTypeID = "";
		boolean doInflected;
		/**
		 * Default match type for the type's terms; a term with a different one gets a kwa
		 * attribute.
		 */
		String otherMatchingType;
		/**
		 * When false, the type is left out of the user types group, as Unknown always is.
		 */
		boolean addToTermTypeConfig;
		/**
		 * Set for every type met in the library walk of generateTypesFiles.
		 */
		public boolean isInTmb = false;
		int typeColor;
		boolean isNonLinguistic;

		public TypeInfo(String name, String basename, String addFile, String kwFile, boolean doInflected, String otherMatchingType, boolean isNonLinguistic,
				boolean addToTermTypeConfig, int typeColor, String xmlTypeID) {
			this.name = name;
			this.baseFileName = basename;
			this.addFile = addFile;
			this.kwFile = kwFile;
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;

			this.isNonLinguistic = isNonLinguistic;
		}

		/**
		 * Equal when the codes are equal. With assertions enabled, equal codes paired with
		 * different other fields throw AssertionError.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof TypeInfo)) {
				return false;
			} 
			TypeInfo other = (TypeInfo) obj;
			if (this.code == other.code) {
				assert this.name.equals(other.name);
				assert this.baseFileName.equals(other.baseFileName);
				if (null == this.addFile) {
					assert null == other.addFile;
				} else {
					assert this.addFile.equals(other.addFile);
				}
				if (null == this.kwFile) {
					assert null == other.kwFile;
				} else {
					assert this.kwFile.equals(other.kwFile);
				}
				assert this.doInflected == other.doInflected;
				assert this.otherMatchingType.equals(other.otherMatchingType);
				assert this.isNonLinguistic == other.isNonLinguistic;

				return true;
			}

			return false;
		}
	}


	/**
	 * Flat public summary of one type, as returned by getTypesInfo.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class BasicTypeInfo {
		/**
		 * The name of the type.
		 */
		public String typeName;

		/**
		 * The base file name of the type.
		 */
		public String baseFilename;

		/**
		 * how to match type kw.
		 */
		public String otherMatchingType;

		/**
		 * Indicates if the type name has folded variants.
		 */
		public boolean doInflected;

		/**
		 * Name of library.
		 */
		public String libraryName;

		/**
		 * Copied from TypeInfo.addToTermTypeConfig, or true when the type has no TypeInfo yet.
		 */
		public boolean addToTermTypeConfig;
		
		/**
		 * Indicates if the type is in the tmb.
		 */
		public boolean isInTmb = false;

		/**
		 * Type color.
		 */
		public int typeColor = -1;

		/**
		 * Should create files for the type.
		 */
		public boolean shouldCreateFiles;

		public BasicTypeInfo(String typeName, String baseFileName, String otherMatchingType, boolean doInflected, boolean shouldCreateFiles, String libraryName,  boolean addToTermTypeConfig, int typeColor) {
			this.typeName = typeName;
			this.baseFilename = baseFileName;
			this.otherMatchingType = otherMatchingType;
			this.doInflected = doInflected;
			this.shouldCreateFiles = shouldCreateFiles;
			this.libraryName = libraryName;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.typeColor = typeColor;
		}
	}

	// escapes XML special characters, leaving &amp; and numeric character references as they are
	public static String encodeXML( String s){
		// Escapes <, >, ', " and &, except that an existing "&amp;" or a numeric reference such as
		// "&#233;" keeps its '&'. E.g. "a<b & c" gives "a&lt;b &amp; c", and "&copy;" becomes
		// "&amp;copy;". s must not be null.
		StringBuffer b = new StringBuffer("");

		    for( int i=0;i<s.length();i++){
		    	char ch = s.charAt(i);
		    	switch( ch){
		    	case '<': {b.append("&lt;");break;}
		    	case  '>':  {b.append("&gt;");break;}
		    	case  '&': {
		    		// already encoded &amp; is kept
		    		if ( s.substring(i).length() >=5){
		    			String entity = s.substring( i, i+5);
		    			if ( entity.equalsIgnoreCase("&amp;")){
		    				b.append(s.charAt(i));
		    				break;
		    			}
		    		}
		    		if ( s.indexOf("&#",i)==i){
		    			// check for an encoded character code
		    			int j = s.indexOf(";",i);
		    			// The ';' must come within seven characters after the '&', so "&#65535;"
		    			// is kept while "&#x1F6000;" is escaped.
		    			if ( (j!=-1) && (j<(i+8))){
			    			b.append(s.charAt(i));
		    				break;
		    			}
		    		}
		    		b.append("&amp;");
		    		break;
		    	}
		    	case  '\'': {b.append("&apos;");break;}
		    	case  '"': {b.append("&quot;");break;}
		    	default: {
		    		b.append(s.charAt(i));
		    		break;
		    	}
		    	}
		}
	return b.toString();
	}

	
	
	/**
	 * Writes the FORCED_EXTRACT_TERM group from every term of the given library whose type is
	 * named unknown in any case, with the terms escaped. The lang attribute is always "en", and
	 * term selection is not checked.
	 */
	private void generateForcedTermsExtractFile(ProjectLibrary library, StringBuffer xmlsb) throws IOException {
		xmlsb.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->\n");
		xmlsb.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">\n");

		Vector<ProjTerm> terms = library.getTermList();

			for( int i=0;i<terms.size();i++){
				ProjTerm pt = terms.get(i); // should be a type - its in a library
				if ( pt.getType().getTypeName().equalsIgnoreCase("unknown")){
					xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( pt.getTerm()) + "\"/>\n");
					
				}

			}
		xmlsb.append("</lexGroup>\n");
	}

	
	
	
	/**
	 * Collects "y<ID>,<lower-cased term>" for every forced term of a selected type in a selected
	 * library. It sorts these strings so that terms of one type sit together, and opens a new
	 * FORCED_TYPE_TERM group each time the type prefix changes. E.g. "y3,b", "y2,a", "y3,a" sort
	 * with y2 first and give two groups.
	 */
	private void generateForcedTermsFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException {
		ArrayList<String> arrayList = new ArrayList<String>();
		for(int i=0;i<libraries.length;i++) {
			ProjectLibrary library = libraries[i];

			if( library.isSelected()){
				Vector<ProjTerm> terms = library.getTermList();

				for( int tmi=0;tmi<terms.size();tmi++){
					ProjTerm term = terms.get(tmi);

					TypeInfo typeInfo=null;
					if ( term.getType() != null){
						typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
					}
					// With assertions enabled, a term with no registered type raises
					// AssertionError; otherwise such terms are skipped.
					assert(typeInfo != null);
					if (typeInfo != null) {   // ignore term without a known type

						if ( term.isForced() && ((term.getType()==null) || term.getType().isSelected())){
							arrayList.add("y" + typeInfo.xmlTypeID + "," + term.getTerm().toLowerCase());
						}
					} 
				}
			}
		}

		Collections.sort( arrayList);
		String lastType="";
		boolean closeElement = false;
		if ( arrayList.size()>0){

			xmlsb.append("<!-- terms forced to type from globalcat.txt  -->\n");
		
			for (int j=0; j< arrayList.size(); j++){
				String line = arrayList.get(j);
				// The ID contains no comma, so splitting at the first comma keeps any commas
				// inside the term.
				int index = line.indexOf(',');
				if ( index != -1){
					String type = line.substring( 0, index);
					String term = line.substring( index+1, line.length());

					if(!type.equalsIgnoreCase(lastType)) {
						if ( closeElement){
							xmlsb.append("</lexGroup>\n");
						}
						closeElement = true;
						lastType = type;
						xmlsb.append("<lexGroup type=\""+type+"\" role=\"FORCED_TYPE_TERM\" lang=\"" +language+"\" elem=\"tm\">\n");  
					}
					xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( term) + "\"/>\n");
				}
			}
			xmlsb.append("</lexGroup>\n");
		}
	}


	/**
	 * Writes one SUBSTITUTION_KEYWORD group with each selected suffix of each selected library,
	 * trimmed, lower-cased and escaped.
	 */
	private void generateSuffixesFile(ProjectLibrary[] libraries, StringBuffer xmlsb)
			throws IOException {
		xmlsb.append("<!-- substitution keywords. See subs.kw -->\n");
		xmlsb.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\""+ language + "\" elem=\"tm\">\n");

		for( int i=0;i<libraries.length;i++){
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;

			Vector<ProjSuffix> suffixList = library.getSuffixList();
			for( int si=0;si<suffixList.size();si++){
				if (!((ProjSuffix)suffixList.get(si)).isSelected())
					continue;

				String term = suffixList.get(si).getSuffixName().trim().toLowerCase();
				xmlsb.append("<tm f=\""+ SPSSMLGenerator.encodeXML( term) + "\"/>\n");
			}
		}

		xmlsb.append("</lexGroup>\n");	
	}




/**
 * Writes one SYNONYM_TERMS group per selected synonym with a target: the lower-cased target first,
 * then each non-null, non-empty synonym, trimmed and lower-cased. Null and empty entries are
 * logged and skipped, and deselected libraries and synonyms are ignored.
 */
private void generateSynonymsFiles(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException {
	StringBuffer sb = new StringBuffer("");
	xmlsb.append("<!-- synonym terms - lead term is first term -->\n");
	for (int i=0;i<libraries.length;i++){
		ProjectLibrary library = (ProjectLibrary)libraries[i];
		if (!library.isSelected())
			continue;

		Vector<ProjSynonym> synonymList = library.getSynonymList();

		String fileName = library.getLibraryName() + "_synonyms.add";
		String relativeFileName = convertSpacesTo__( fileName);

		for (int si=0;si<synonymList.size();si++){
			ProjSynonym synonym = (ProjSynonym)synonymList.get(si);

			if (!synonym.isSelected())
				continue;

			String targetName = synonym.getTargetName();
			if (null == targetName) {
				log.info("Encountered null target.Will ignore.");
				continue;
			}
	
			xmlsb.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\"" + language + "\">\n");
			xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( targetName.toLowerCase()) + "\"/>\n");
			
			for (int ssi=0;ssi<synonym.getSynonyms().length;ssi++){
				String synonymName = (String)synonym.getSynonyms()[ssi];
				if (null == synonymName) {
					log.info("Encountered null synonym.Will ignore.");
					continue;
				}
				synonymName = synonymName.trim().toLowerCase();
				// Trimmed here only for the emptiness test; the target was already written
				// untrimmed above.
				targetName = targetName.trim().toLowerCase();
	
				if (synonymName.length()==0 || targetName.length()==0) {
					log.error("Encountered empty synonym or target. Will ignore.");
				} else {
					if (!containsSeparator( synonymName)&&!containsSeparator(targetName)) {
						xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( synonymName.toLowerCase()) + "\"/>\n");
					} else {
						xmlsb.append("<tm f=\"" + SPSSMLGenerator.encodeXML( synonymName.toLowerCase()) + "\"/>\n");
					}
				}
			}
			xmlsb.append("</lexGroup>\n");
		} // for
	} // for
} // generateSynonymsFiles



		

/**
 * True when the text contains a space or a hyphen.
 */
private boolean containsSeparator(String string) {
	for (int i = 0; i < string.length(); i++) {
		char ch = string.charAt(i);
		if ((ch == ' ') || (ch == '-')) {
			return true;
		}
	}

	return false;
}

/**
 * Joins the names from the root down to the type with '.', e.g. type City under Location gives
 * "Location.City". The walk stops at the first null parent.
 */
private  String generateCompletePath(ProjType type) {
	LinkedList<String> list = new LinkedList<String>();

	ProjType currentType = type;
	while (null != currentType) {
		list.addFirst(currentType.getTypeName());
		currentType = (ProjType) currentType.getParent();
	}
	
	StringBuffer sb = new StringBuffer();
	Iterator<String> it = list.iterator();
	String name;
	while (it.hasNext()) {
		name = (String)it.next();
		sb.append(name);
		if (it.hasNext()) {
			sb.append(".");
		}
	}
	return sb.toString();
}

}
