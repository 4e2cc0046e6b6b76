package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoLibraryFoundException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Northwind\r\n\r\nNorthwind Contoso Products: Text Analytics\r\n\r\n(C) Copyright Northwind Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Ltd.\r\n\r\n")
public class LMInputGenerator_SPSSML {

	private static String[] langs = {"all","french","english","english/french","german","spanish","dutch","","portuguese","","italian"};
	private static String[] langAbb = {"all","fr","en","en-fr","de","es","nl","","pt","hi","it","fa","so","zh","ar","jp"};

	private String paramBuffer = null;

	private ConnectionManager fConnectionManager;
	private String fLMFolderName;

	private MainTextMiningPanel mainTextMiningPanel;

	Project project = null;
	private String language = "en";

	private boolean usePOSFromLibrary = false;

	public void importGlobalcat(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary projLib, File lmFolder, String dictionaryFilename, Project project)
	throws IOException {

		Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();


		try {

			BasicTypeInfo[] typeInfoList = this.getBuiltInTypesFromDB(project);
			for(int i = 0; i < typeInfoList.length; i++)
				typesToAdd.add(typeInfoList[i]);

			// TermTypingConf.txt is optional; failing to open or read it is logged and the import
			// goes on with the built-in types only.
			BufferedReader typemapOriginalFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lmFolder, "TermTypingConf.txt")), mainTextMiningPanel.getInputFileEncoding()));

			String line;
			while ((line = typemapOriginalFile.readLine()) != null) {
				line = line.trim();
				if (line.length() < 2 || line.startsWith("#") || (0 == line.length())) {
					continue;
				}

				String[] items = line.split("\t");

				// A valid line has at least five tab-separated fields and a first field of exactly
				// one character, the type code.
				if (items.length < 5 || items[0].length() != 1) {
					LogManager.getLogger(getClass().getName()).debug("Ignored TermTypingConf.txt line: " + line);
				} else {
					// A fifth field equal to "1" sets the flag to true; any other value sets it to
					// false.
					BasicTypeInfo bti = new BasicTypeInfo(items[1], items[2], items[3], (items[4].trim().equals("1")), false, "", true, -1);
					typesToAdd.add(bti);
				}
			}

			typemapOriginalFile.close();
		} catch (NoPropertiesFileException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		} catch (BadPropertiesFileException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(getClass().getName()).debug("Couldn't open/read TermTypingConf.txt", e);
		}


		boolean modified = false;

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() < 2) {
				continue;
			}

			// Dictionary lines hold a term and a type separated by one comma, so a term with a
			// comma is rejected as malformed.
			String [] pair = line.split(","); // pair[0] - term, pair[1] - type

			if (pair.length != 2) {
				LogManager.getLogger(getClass().getName()).debug("LMInputGenerator_SPSSML.importGlobalCatFile error on line: " + line);
				continue;
			}

			modified = true;
			ProjTerm[] terms = DBUtils.getAllTermByName(pair[0], mainTextMiningPanel.getProject());

			String typeName = null;

			if (typeName == null) {
				LogManager.getLogger(getClass().getName()).debug("unrecoverable error in importGlobalcat, typeCode = " + pair[1]);
				return;
			}

			ProjType projType = DBUtils.getProjTypeByNameLib(typeName, projLib);

			if (projType == null) {
				projType = new ProjType(typeName, projLib, false, "", true,
						MainTextMiningPanel.getDefaultGenericMatches()[0], true, mainTextMiningPanel.getDefaultTypeColor());
				projLib.getTypeList().add(projType);
			}

			ProjTerm projTerm = new ProjTerm(pair[0], projType.getLibrary(), projType, MainTextMiningPanel.getDefaultGenericMatches()[0], true, false, false);

			if (terms != null) {
				for (int i = 0; i < terms.length; i++) {
					// Existing project terms with the same name and type name are marked with
					// setNotMe(true).
					if (terms[i].getType().getTypeName().equalsIgnoreCase(typeName)) {
						terms[i].setNotMe(true);
					}
				}
			}

			boolean existInProjLib = false;
			Vector t = projLib.getTermList();
			// Every term in the library with the same name, ignoring case, is forced; the new term
			// is added only when none matched.
			for (int k = 0; k < t.size(); k++) {
				if (((ProjTerm)t.get(k)).getTerm().equalsIgnoreCase(pair[0])) {
					existInProjLib  = true;
					((ProjTerm)t.get(k)).changeForced(true);
				}
			}


			if (!existInProjLib) {
				projTerm.changeForced(true);
				// The new term goes to the front of its library's list, and that library is marked
				// modified.
				projType.getLibrary().getTermList().add(0,projTerm);
				projType.getLibrary().setModified(true);
			}
		}

		in.close();

		// The project is marked modified only if at least one line had a valid term and type pair.
		if(modified)
			project.setModified(true);

	}


	public static void importLMDictionaryFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type) throws IOException {

		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
		assert type != null;

		ProjectLibrary library = type.getLibrary();
		Vector terms = library.getTermList();
		Set<String> uniqueAddTerms = new HashSet<String>();
		Set<String> uniqueSkipTerm = new HashSet<String>();
		Set<ProjTerm> uniqueTerms = new HashSet<ProjTerm>();

		for (int i = 0; i < terms.size(); i++) {
			ProjTerm term = (ProjTerm) terms.get(i);
			if (term.getType().getTypeName().equals( type.getTypeName())) {
				uniqueAddTerms.add(term.getTerm());
			}
		}

		boolean lineRead = false;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
		String line = null;
		while ((line = in.readLine()) != null) {
			if (line.length() < 2) {
				continue;
			}
			lineRead = true;
			line = line.trim().toLowerCase();

			// Tabs become spaces and each run of spaces shrinks to one, so "new\t\tyork" is stored
			// as "new york" and matches the same term typed with one space.
			line = convertTabsToSpacesAndRemoveSpaces(line);


			// Terms longer than 192 characters after normalisation are reported in a dialog and
			// skipped; the rest of the file still loads.
			if (line.length() > 192) {
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
						"Term \"" + line + "\"\n" + "length is greater then  " + 192 + "\n" + "Term will not be imported ",
						Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
				continue;
			}


			// The set starts with every term of this type already in the library, so neither those
			// terms nor repeats within the file are added twice.
			if (uniqueAddTerms.contains(line)) {
				continue;
			}
			uniqueAddTerms.add(line);

			ProjTerm newTerm = new ProjTerm(line, library, type, MainTextMiningPanel.getDefaultGenericMatches()[0], false, false, false);

			uniqueTerms.add(newTerm);
			mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);

		}

		in.close();
		// A file with no line of two or more characters leaves the library untouched and does not
		// mark it modified.
		if(!lineRead)
			return;

		// New terms go to the front of the library list in one step, after the file is fully read,
		// so a failed read leaves the list unchanged.
		library.getTermList().addAll(0,uniqueTerms);

		library.setModified(true);

	}

	/**
	 * Replaces tabs with spaces and collapses each run of spaces into a single space.
	 */
	private static String convertTabsToSpacesAndRemoveSpaces(String line) {
		// Each character is copied in order; a run of spaces is replaced by one space followed by
		// the first non-space character after it.
		StringBuffer buf = new StringBuffer("");

		line = line.replace('\t', ' ');

		for(int i = 0; i < line.length(); i++){
			char c = line.charAt(i);
			if(c == ' '){

				char s;
				// The loop advances past every space in the run, so the character read last is the
				// first non-space one.
				do{
					i++;
					s = line.charAt(i);
				}while(s == ' ');

				buf.append(c);
				buf.append(s);
			}
			else{
				buf.append(c);
			}
		}

		return buf.toString();
	}

	public static void importLMDictionaryKWFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type) throws IOException {

		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
		assert type != null;

		ProjectLibrary library = type.getLibrary();
		Vector terms = library.getTermList();
		Set<String> uniqueAddTerms = new HashSet<String>();
		Set<String> uniqueSkipTerm = new HashSet<String>();
		Set<ProjTerm> uniqueTerms = new HashSet<ProjTerm>();

		for (int i = 0; i < terms.size(); i++) {
			ProjTerm term = (ProjTerm) terms.get(i);
			if (term.getType().getTypeName().equals( type.getTypeName())) {
				uniqueAddTerms.add(term.getTerm());
			}
		}

		boolean lineRead = false;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
		String line = null;
		while ((line = in.readLine()) != null) {
			if (line.length() < 2) {
				continue;
			}
			lineRead = true;
			line = line.trim().toLowerCase();


			if (line.length() > 192) {
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
						"Term \"" + line + "\"\n" + "length is greater then  " + 192 + "\n" + "Term will not be imported ",
						Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
				continue;
			}


			// A keyword that already exists for this type is kept and gets the first default match
			// type instead of a new entry.
			if (uniqueAddTerms.contains(line)) {
				ProjTerm termInLibrary = DBUtils.getTerm(line, type, library);
				termInLibrary.changeMatchType(MainTextMiningPanel.getDefaultGenericMatches()[0]);
			} else {
				// Files whose name ends in "add" get the first default match type; any other file
				// gets the fourth.
				ProjTerm newTerm = new ProjTerm(line, library, type, dictionaryFilename.endsWith("add")?MainTextMiningPanel.getDefaultGenericMatches()[0]:MainTextMiningPanel.getDefaultGenericMatches()[3], false, false, false);

				uniqueTerms.add(newTerm);
				mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
			}

		}

		in.close();
		// Nothing is added or marked modified when every line was a duplicate or too long.
		if(!lineRead || uniqueTerms.isEmpty()) {
			return;
		}

		library.getTermList().addAll(0,uniqueTerms);

		library.setModified(true);

	}



	public static void importLMSynonymsFile(MainTextMiningPanel mainTextMiningPanel, String synonymsFilename, ProjectLibrary library, Project project)
	throws IOException {

		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for synonyms file " + synonymsFilename
				+ ", library " + library.getLibraryName());


		Vector libraries = project.getLibraries();

		// The target library is put first in the project's list when it is not already there, so
		// synonyms added to it belong to the project.
		if (!libraries.contains(library)) {
			libraries.add(0, library);
		}

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(synonymsFilename), mainTextMiningPanel.getInputFileEncoding()));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.toLowerCase();
			if (line.length() < 2) {
				continue;
			}
			// Each line must split on tabs into exactly two fields, term and synonym; any other
			// count is logged and skipped.
			String[] pair = line.split("\t"); // pair[0] - term, pair[1] - synonym
			if (pair.length != 2) {
				LogManager.getLogger(LMInputGenerator_SPSSML.class.getName())
				.debug("LMInputGenerator_SPSSML.importLMSynonymsFile error on line: " + line);
				continue;

			}

			String leadTerm = pair[0].trim().toLowerCase(), synonym = pair[1].trim().toLowerCase();

			// checking if exists synonym with synonym == pair[1]
			boolean synExists = false;

			// A synonym already in the project takes priority over the target library; the lead
			// term is appended to it and the line ends there.
			ProjSynonym oldSyn = DBUtils.getSynonymFromString(synonym, mainTextMiningPanel.getProject());
			if (oldSyn != null) {
				String[] terms = doesTermExistInLibrary(oldSyn, leadTerm);
				if (terms == null) {
					continue;
				} else {
					// The new array is one slot longer, keeps the old terms in their order, and
					// puts the lead term last.
					String[] newTerms = new String[terms.length + 1];
					for (int i = 0; i < terms.length; i++) {
						newTerms[i] = terms[i];
					}
					newTerms[newTerms.length - 1] = leadTerm;
					oldSyn.changeSynonyms(newTerms);
					oldSyn.getLibrary().setModified(true);
				}
				continue;
			}


			Vector oldSynonyms = library.getSynonymList();

			synExists = false;
			for (int i = 0; i < oldSynonyms.size(); i++) {
				ProjSynonym syn = (ProjSynonym) oldSynonyms.get(i);
				// Targets are matched ignoring case; only the first match is updated, and
				// synExists then stops a duplicate from being created.
				if (syn.getTargetName().equalsIgnoreCase(synonym)) {
					String[] terms = doesTermExistInLibrary(syn, leadTerm);
					if (terms == null) {
						synExists = true;
					} else {
						String[] newTerms = new String[terms.length + 1];
						for (int j = 0; j < terms.length; j++) {
							newTerms[j] = terms[j];
						}
						newTerms[newTerms.length - 1] = leadTerm;
						syn.changeSynonyms(newTerms);
						synExists = true;
					}
					break;
				}
			}

			// creating new synonym...
			if (!synExists) {
				ProjSynonym newSyn = new ProjSynonym(synonym, library, true);
				String[] synonyms = {
						leadTerm
				};
				newSyn.changeSynonyms(synonyms);
				library.getSynonymList().add(newSyn);
			}

		}

		in.close();
	}

	/**
	 * Returns the synonym's terms, or <code>null</code> if leadTerm is already one of them.
	 */
	private static String[] doesTermExistInLibrary(ProjSynonym oldSyn, String leadTerm) {
		String[] terms = oldSyn.getSynonyms();
		for (int i = 0; i < terms.length; i++) {
			if (terms[i].equalsIgnoreCase(leadTerm)) {
				return null;
			}
		}
		return terms;
	}

	/**
	 * Returns whether the type is a non-linguistic type
	 * @param typecode Code of the type
	 * @return <code>true</code> if the type is non-linguistic, <code>false</code> otherwise.
	 */
	public static boolean isNonLinguistic(int typecode) {
		// The codes are compared as characters, so callers pass a char such as 'D'; any code not
		// listed counts as linguistic.
		switch (typecode) {
		case '#':
		case '%':
		case 'D':
		case 'L':
		case 'O':
		case 'P':
		case 'T':
		case 'Y':
		case 'a':
		case 'c':
		case 'd':
		case 'e':
		case 'n':
		case 's':
		case 't':
		case 'u':
		case 'w':
			return true;

		default:
			return false;
		}
	}

	public Project generateLMFiles(Project project, ConnectionManager dbConnectionManager, int options) throws SQLException,
	IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException,
	UnexpectedMatchingType, MatchTypeALLException{

		StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xmlsb.append("<extractor>\n");

		generateLMFilesFromMemory(options, xmlsb, null, true, false);

		return project;

	}

	public Project generateLMFiles(MainTextMiningPanel mainTextMiningPanel, String projectName, String projectOwner, int options, boolean debugOn) throws SQLException,
	IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException,
	UnexpectedMatchingType, MatchTypeALLException {

		// Options must be 0 or 1; this is checked only when assertions are enabled.
		assert(options == 1 || options == 0);

		File lmFolder = new File(fLMFolderName);
		lmFolder.mkdirs();

		final DictionaryRepository dr = new DictionaryRepository(fConnectionManager);

		// In case we don't have a project name, we take the first one from the database
		if (projectName.length() == 0) {
			LogManager.getLogger(getClass().getName()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
			ProjectInfo[] projectInfos = dr.getProjectInfoList();
			if (projectInfos.length > 0) {
				projectName = projectInfos[0].getProjectName();
				projectOwner = projectInfos[0].getOwner();
				LogManager.getLogger(getClass().getName()).debug("generateLMFiles: Project name = " + projectName + ", owner = " + projectOwner);
			} else {
				LogManager.getLogger(getClass().getName()).debug("generateLMFiles: No project found in the database!");
			}
		}

		final Project project = dr.getProject(projectName, projectOwner, false, Editor.getProjectManager(mainTextMiningPanel));

		StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xmlsb.append("<extractor>\n");

		generateLMFilesFromMemory(options, xmlsb, null, true, false);

		return project;

	}


	/**
	 * The language name is matched ignoring case against langs, and the abbreviation at the same
	 * index is used; an unknown name keeps the current language.
	 */
	private void setLanguage(String lang) {
		for(int i = 0; i <  langs.length; i++){
			if(lang.equalsIgnoreCase(langs[i])){
				this.language = langAbb[i];
				break;
			}
		}
	}

	public void generateLMFilesFromMemory(int options, StringBuffer xmlStringBuffer, String paramBuffer, boolean tmbOnly, boolean debugOn) throws IOException,
	SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {

		this.paramBuffer = paramBuffer;

		ProjectLibrary[] librariesArray = null;
		StringBuffer primaryLib = new StringBuffer("");

		// Without a project no libraries are exported, but the document is still built before the
		// exception at the end.
		if (project != null) {
			String lang = project.getExportLanguage();
			this.setLanguage(lang);
			this.usePOSFromLibrary = true;

			Vector libraries = project.getSelectedLibraries();
			if (libraries == null) {
				libraries = new Vector();
			}
			librariesArray = (ProjectLibrary[]) libraries.toArray(new ProjectLibrary[libraries.size()]);
		} else {
			librariesArray = new ProjectLibrary[0];

		}

		StringBuffer xmlTypes = new StringBuffer("");
		StringBuffer xmlTerms = new StringBuffer("");
		StringBuffer defGroup = new StringBuffer("");
		StringBuffer mTopicUserTypes = new StringBuffer("");
		StringBuffer userPosesFromCompund = new StringBuffer("");

		// This fills several buffers at once; defGroup, mTopicUserTypes and userPosesFromCompund
		// are read later by the text link and part-of-speech steps, so it must run first.
		generateTypesFiles(librariesArray, xmlTypes, xmlTerms, defGroup, mTopicUserTypes, userPosesFromCompund);

		StringBuffer xmlNormalisation = new StringBuffer("");
		generateNonlinguisticNormalisation(xmlNormalisation);

		StringBuffer xmlNonLinguisticEntities = new StringBuffer("");
		generateNonLinguisticEntities(xmlNonLinguisticEntities);

		StringBuffer xmlPOS = new StringBuffer("");
		generatePOS(xmlPOS, userPosesFromCompund);

		StringBuffer xmlDynamicPosPatterns = new StringBuffer("");
		generateDynamicPosPatterns(xmlDynamicPosPatterns);

		StringBuffer xmlTextLinkAnalysis = new StringBuffer("");
		generateTextLinkAnalysis(xmlTextLinkAnalysis, defGroup, mTopicUserTypes);

		StringBuffer xmlAbbreviation = new StringBuffer("");
		generateAbbreviations(xmlAbbreviation);

		StringBuffer xmlSynonyms = new StringBuffer("");
		generateSynonymsFiles(librariesArray, options, xmlSynonyms);

		StringBuffer xmlForcedTerms = new StringBuffer("");
		generateForcedTermsFile(librariesArray, xmlForcedTerms);

		ProjectLibrary coreLibrary = null;

		for(int i = 0; i < librariesArray.length; i++){
			ProjectLibrary pl = librariesArray[i];
			// The forced-extract section is built only from a library named "Core Library",
			// matched ignoring case; only the first one found is used.
			if(pl.getLibraryName().equalsIgnoreCase("Core Library")){
				coreLibrary = pl;
				break;
			}
		}

		StringBuffer xmlForcedExtractTerms = new StringBuffer("");

		if(coreLibrary != null){
			generateForcedTermsExtractFile(coreLibrary, xmlForcedExtractTerms);
		}


		StringBuffer xmlExcludeTerms = new StringBuffer("");
		generateExcludesFile(librariesArray, xmlExcludeTerms );


		StringBuffer xmlFuzzyExclude = new StringBuffer("");
		generateFuzzyExcludes(xmlFuzzyExclude);

		StringBuffer xmlSuffixes = new StringBuffer("");
		generateSuffixesFile(librariesArray, xmlSuffixes);


		// The sections are appended in a fixed order inside the EXTRACTOR text service; the types
		// come before that element and the classifier service after it.
		xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<spssml copyright=\"Copyright (c) 2006 Contoso,  All Rights Reserved\" debug=\"" + (debugOn?"1":"0") + "\" applicationName=\"TMWB\" applicationVersion=\"1.0\" locale=\"" + MainTextMiningPanel.getLanguageShortName() + "\">\n");

		xmlStringBuffer.append(xmlTypes);
		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");

		// The caller's parameter block is included only when tmbOnly is false and the block is not
		// null.
		if(tmbOnly == false){
			if(paramBuffer != null){
				xmlStringBuffer.append(paramBuffer);
			}
		}

		xmlStringBuffer.append(xmlNormalisation);
		xmlStringBuffer.append(xmlNonLinguisticEntities);
		xmlStringBuffer.append(xmlDynamicPosPatterns);
		xmlStringBuffer.append(xmlTextLinkAnalysis);
		xmlStringBuffer.append(xmlPOS);
		xmlStringBuffer.append(xmlAbbreviation);
		xmlStringBuffer.append(xmlTerms);
		xmlStringBuffer.append(xmlForcedTerms);

		if(coreLibrary != null){
			xmlStringBuffer.append(xmlForcedExtractTerms);
		}

		xmlStringBuffer.append(xmlExcludeTerms);
		xmlStringBuffer.append(xmlFuzzyExclude);
		xmlStringBuffer.append(xmlSuffixes);
		xmlStringBuffer.append(xmlSynonyms);
		xmlStringBuffer.append("</textService>\n");
		xmlStringBuffer.append(getClassifierService());
		xmlStringBuffer.append("</spssml>\n");

		// The exception comes after the whole document has been appended, so the caller's buffer
		// already holds it when the project is missing.
		if (project == null) {
			throw new NoProjectFoundException("");
		}


	}

}
