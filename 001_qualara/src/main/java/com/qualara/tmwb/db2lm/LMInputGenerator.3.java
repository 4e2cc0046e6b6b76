package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.ClientFileFilter;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Acme Holdings\r\n\r\nAcme Suite: Text Analytics\r\n\r\n(C) Copyright Acme Holdings 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Acme Holdings.\r\n\r\n")
public class LMInputGenerator {
	private static HashMap typeHashMap = null;

	private static final String[] knownTypes = new String[] { "location.add",
			"name.add", "product.add", "organization.add",
			"fuzzyexclude.add", "fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
			/* non-linguistic */"NonLingEntitiesConf.txt", "NonLingNorm.ini",
			"RegExp.ini" };

	private static final String[] languageFiles = new String[] { 	
			"English.add",
			"enfr.add",
			"French.add",
			"German.add",
			"Dutch.add",
			"Spanish.add",
			"Italian.add",
			"portuguese.add",			
	};

	private static final Color coreTypesColor = new Color(0x6666);

	public void importAllLMFilesIntoBuilder(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel, ProjectLibrary projLib) throws IOException,SQLException
	{
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;

		// import all ptnmatcher.ini,dico.sup,subs.kw
		// english.ptr,english.add
		// synomyDictionary/synomyConfDictionary

		boolean termTypeConfExists = false;

		File file = null;
		String filename = null;

		// Stored in the static field, so the last folder imported replaces the map for every
		// instance. A null result means TermTypingConf.txt is absent, while an empty map means the
		// file exists but no line qualified.
		typeHashMap = readTermTypingConfFile(mainTextMiningPanel, lmFolder);

		if (typeHashMap != null)
		{
			// means TermTypingConf.txt exists
			termTypeConfExists = true;
		}

		Vector types = projLib.getTypeList();
		for (int i = 0; i < types.size(); i++)
		{
			ProjType type = (ProjType) types.get(i);

			// Core types are matched by their translated display names, trimmed and compared
			// without case, so the match depends on the current locale. The null checks make the
			// first library type with a given name win, and later duplicates are ignored.
			if ((locationType == null)
					&& (type.getTypeName().trim().toLowerCase()
							.equals(Translator.translate("locationType")
									.trim().toLowerCase())))
				locationType = type;
			else if ((productType == null)
					&& (type.getTypeName().trim().toLowerCase()
							.equals(Translator.translate("productType")
									.trim().toLowerCase())))
				productType = type;
			else if ((personType == null)
					&& (type.getTypeName().trim().toLowerCase()
							.equals(Translator.translate("personType").trim()
									.toLowerCase())))
				personType = type;
			else if ((organizationType == null)
					&& (type.getTypeName().trim().toLowerCase()
							.equals(Translator.translate("organizationType")
									.trim().toLowerCase())))
				organizationType = type;
		}

		filename = "location.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				// The type is created only when the library has none. Unlike the other core types,
				// a newly created location type keeps its default colour settings.
				if (locationType == null)
					locationType = addTypeToLibrary(locationType,
							Translator.translate("locationType"), projLib,
							mainTextMiningPanel);

				importLMDictionaryFile(mainTextMiningPanel, file
						.getAbsolutePath(), locationType, filename);

				file = new File(lmFolder, "location.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file
							.getAbsolutePath(), locationType);
			}
			catch (IOException e)
			{
				// An unreadable file is logged at debug level and the import goes on with the next
				// file, so one bad file never aborts the whole import.
				LogManager.getLogger(this.getClass().getName()).debug("", e);

				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		filename = "name.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (personType == null) {
					personType = addTypeToLibrary(personType,
							Translator.translate("personType"), projLib,
							mainTextMiningPanel);
					
					// A newly created core type gets the shared core colour and stops inheriting
					// its parent's colour. A type that already exists keeps its own settings.
					personType.changeTypeColor(coreTypesColor.getRGB());
					personType.changeUseParentColor(false);
				}
				
				importLMDictionaryFile(mainTextMiningPanel, file
						.getAbsolutePath(), personType, filename);

				file = new File(lmFolder, "name.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file
							.getAbsolutePath(), personType);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		filename = "product.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (productType == null) 
				{
					productType = addTypeToLibrary(productType,
							Translator.translate("productType"), projLib,
							mainTextMiningPanel);
					
					productType.changeTypeColor(coreTypesColor.getRGB());
					productType.changeUseParentColor(false);
				}

				importLMDictionaryFile(mainTextMiningPanel, file
						.getAbsolutePath(), productType, filename);

				file = new File(lmFolder, "product.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file
							.getAbsolutePath(), productType);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		filename = "organization.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (organizationType == null)
				{
					organizationType = addTypeToLibrary(organizationType,
							Translator.translate("organizationType"), projLib,
							mainTextMiningPanel);
					organizationType.changeTypeColor(coreTypesColor.getRGB());
					organizationType.changeUseParentColor(false);
				}
				
				importLMDictionaryFile(mainTextMiningPanel, file
						.getAbsolutePath(), organizationType, filename);

				file = new File(lmFolder, "organization.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file
							.getAbsolutePath(), organizationType);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		ClientFileFilter filter = new ClientFileFilter(Translator
				.translate("Export.resourceFilterLabel"), ".add");
		File[] files = lmFolder.listFiles(filter);
		for (int i = 0; i < files.length; i++)
		{
			// This pass picks up only custom .add files. Core type files, language files and
			// synonym files are handled elsewhere and are skipped here.
			if (!isKnownType(files[i]) && !isLanguageFile(files[i]))
			{
				if (isSynonymFile(mainTextMiningPanel, lmFolder, files[i]))
					continue;

				if (files[i].isDirectory())
					continue;

				ProjType knownType = null;
				String projName = files[i].getName();
				// The type name is the file name up to the first dot, so "my__type.v2.add" yields
				// "my__type". Names with no dot are skipped. createNewType later turns the "__"
				// into a space.
				int index = projName.indexOf('.');
				if (index != -1)
				{
					projName = projName.substring(0, index);

					knownType = createNewType(lmFolder, projName, projLib, mainTextMiningPanel);

					knownType.setMatchRestrictionDefault("Entire Term");
					importLMDictionaryFile(mainTextMiningPanel, files[i]
							.getAbsolutePath(), knownType, projName + ".add");
					String kwName = projName + ".kw";
					File kwFile = new File(lmFolder, kwName);
					if (kwFile.exists())
						importLMDictionaryKWFile(mainTextMiningPanel, kwFile
								.getAbsolutePath(), knownType);
				}
			}
		}

		// The ".original" variant takes precedence, and the plain file is used only when it is
		// absent.
		filename = "dico.original.sup";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "dico.sup";
			file = new File(lmFolder, filename);
		}

		if (file.exists())
		{
			try
			{
				importDicoSup(file.getAbsolutePath(), projLib, mainTextMiningPanel);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		filename = "ptnmatcher.ini";

		file = new File(lmFolder, filename);

		if (file.exists())
		{
			try
			{
				libraryPatterns(file, ProjectPatterns.Pattern_Matcher, projLib,
						mainTextMiningPanel);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		filename = "english.ptr";
		file = new File(lmFolder, filename);

		if (file.exists())
		{
			try
			{
				libraryPatterns(file, ProjectPatterns.Dynamic_Part_of_Speech,
						projLib, mainTextMiningPanel);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		filename = "english.add";
		file = new File(lmFolder, filename);

		if (file.exists())
		{
			try
			{
				libraryPatterns(file, ProjectPatterns.FORCED_DEFINITIONS,
						projLib, mainTextMiningPanel);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}

		filename = "subs.original.kw";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "subs.kw";
			file = new File(lmFolder, filename);
		}

		if (file.exists())
		{
			try
			{

				importSubsKW(mainTextMiningPanel, file.getAbsolutePath(), projLib);
			}
			catch (IOException e)
			{
				LogManager.getLogger(this.getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
			handleNoLMFile(lmFolder, filename);

		// The result is null when synonymConf.txt is missing. In that case no synonym file is
		// imported, not even synonym.add.
		Vector librarySynonymFiles = getSynonymFiles(mainTextMiningPanel, lmFolder);

		if (librarySynonymFiles != null)
		{
			for (int i = 0; i < librarySynonymFiles.size(); i++)
			{
				filename = (String) librarySynonymFiles.get(i);
				file = new File(lmFolder, filename);

				if (file.exists())
				{
					importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), projLib, project);
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
		}
		

		EditFilesStructure[] fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(),
				project.getExportLanguage());
		if(fileNamesStructure.length > 0)
		{		
			for(int j=0;j<fileNamesStructure.length;j++)
			{							
				File lingFile = new File(lmFolder,fileNamesStructure[j].getFileName());
				if (lingFile.exists())
				{
					addLingFileToProject(mainTextMiningPanel, lingFile, project, fileNamesStructure[j]);
				}
				else
				{
					// mclef.txt and mtag.txt may also sit in a "data" subfolder, which is checked
					// only when they are missing from the folder itself. Other missing linguistic
					// files are passed over silently.
					if (fileNamesStructure[j].getFileName().equalsIgnoreCase("mclef.txt") || fileNamesStructure[j].getFileName().equalsIgnoreCase("mtag.txt")) 
					{
						//check if data\mclef.txt , data\mtag.txt exists
						File newDataFolder = new File(lmFolder, "data");
						if (newDataFolder.exists())
						{
							lingFile = new File(newDataFolder,fileNamesStructure[j].getFileName());
							if (lingFile.exists())
							{
								addLingFileToProject(mainTextMiningPanel, lingFile, project, fileNamesStructure[j]);
								continue;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Copies a linguistic file into the project's edit data. An existing entry is replaced,
	 * otherwise a new one is added. Either way the file, the project's linguistic files and the
	 * project itself are all marked modified so the change is saved.
	 */
	public static void addLingFileToProject(MainTextMiningPanel mainTextMiningPanel, File lingFile,Project project,EditFilesStructure fileNameStructure) throws IOException
	{
		String s = getDataFromFile(mainTextMiningPanel, lingFile);
		
		if (project.getEditFilesData().isConfigDataForFileName(fileNameStructure.getFileName()))
		{
			project.getEditFilesData().setDataForFileName(fileNameStructure.getFileName(), s);		
		}
		else
		{			
			project.getEditFilesData().addConfigFile(fileNameStructure.getFileName(),
					fileNameStructure.getFileType(), fileNameStructure.getDisplayName(),
					s);				
		}
		
		project.getEditFilesData().setIsModifiedForFileName(fileNameStructure.getFileName(), true);
		project.setLingFilesEdited(true);
		project.setModified(true);
	}
	
	/**
	 * Reads the whole file with the panel's input encoding, each line trimmed
	 * and ended with a newline.
	 */
	private static String getDataFromFile(MainTextMiningPanel mainTextMiningPanel,File file) throws FileNotFoundException, IOException
	{
		String line;
		BufferedReader in = new BufferedReader(new InputStreamReader(
				new FileInputStream(file), mainTextMiningPanel
						.getInputFileEncoding()));		
		
		StringBuffer sLine = new StringBuffer("");
		
		// Leading and trailing whitespace is dropped from every line, and each line, including the
		// last, ends with "\n" whatever line ending the source used. For example, "  a\r\nb"
		// becomes "a\nb\n".
		while ((line = in.readLine()) != null) {
			line = line.trim();
			sLine.append(line + "\n");
		}		

		in.close();	
		
		return sLine.toString();
	}

	/**
	 * Resolves the type for a custom .add file. A TermTypingConf.txt entry supplies the display
	 * name, the match restriction and the inflection flag. Without an entry, the file name is used
	 * with "__" turned into spaces. An existing library type of that name is reused rather than
	 * duplicated.
	 */
	public static ProjType createNewType(File lmFolder, 
			String projName,
			ProjectLibrary projLib, 
			MainTextMiningPanel mainTextMiningPanel) throws IOException{		

		ProjType knownType = null;
		String[] items = isInTermTypingConfFile(mainTextMiningPanel, lmFolder, projName);
		
		if (items != null)
		{
			projName = items[1];
		}
		else
		{
			projName = convert__ToSpace(projName);			
		}
		
		ProjType projTemp = DBUtils.getProjTypeByNameLib(projName,projLib);
		if(projTemp == null){
			knownType = addTypeToLibrary(knownType, projName, projLib, mainTextMiningPanel);
		}else{
			knownType = projTemp;
		}
		
		if (items != null) {
			
			// The fourth column keyword selects an entry of getDefaultGenericMatches(): "start"
			// maps to 1, "end" to 2, "any" to 3 and "start or end" to 4. Any other value leaves
			// the restriction unchanged.
			if (items[3].equalsIgnoreCase("any"))
				knownType
						.setMatchRestrictionDefault(MainTextMiningPanel
								.getDefaultGenericMatches()[3]);
			else if (items[3].equalsIgnoreCase("end"))
				knownType
						.setMatchRestrictionDefault(MainTextMiningPanel
								.getDefaultGenericMatches()[2]);
			else if (items[3].equalsIgnoreCase("start"))
				knownType
						.setMatchRestrictionDefault(MainTextMiningPanel
								.getDefaultGenericMatches()[1]);
			else if (items[3].equalsIgnoreCase("start or end"))
				knownType
						.setMatchRestrictionDefault(MainTextMiningPanel
								.getDefaultGenericMatches()[4]);

			// Only the exact value "0" in the sixth column turns inflection off. Every other value
			// leaves it unchanged.
			if (items[5].equals("0"))
				knownType.setDoInflected(false);
		}
		
		return knownType;
	}

	/**
	 * Each pair of underscores becomes one space, scanning left to right, and single underscores
	 * are kept. For example, "a__b_c" becomes "a b_c", and "a___b" becomes "a _b".
	 */
	private static String convert__ToSpace(String projName) {
		StringBuffer buff = new StringBuffer(projName);
		StringBuffer buff2 = new StringBuffer("");

		for (int i = 0; i < buff.length(); i++) {
			if (buff.charAt(i) == '_' && i + 1 < buff.length() && buff.charAt(i+1) == '_')
			{
				buff2.append(' ');
				i++;
			}
			else
				buff2.append(buff.charAt(i));
		}

		return buff2.toString();
	}

	/**
	 * Matches the file name exactly, ignoring case and ignoring the folder path.
	 */
	private static boolean isKnownType(File knownType) {

		for (int j = 0; j < knownTypes.length; j++) {
			if (knownType.getName().equalsIgnoreCase(knownTypes[j]))
				return true;
		}
		return false;
		
	}

	public static boolean isLanguageFile(File knownType) {

		for (int j = 0; j < languageFiles.length; j++) {
			if (knownType.getName().equalsIgnoreCase(languageFiles[j]))
				return true;
		}
		return false;
	}

	/**
	 * synonym.add always counts as a synonym file. Other files count only when synonymConf.txt
	 * lists their exact name, and here the case must match.
	 */
	private static boolean isSynonymFile(MainTextMiningPanel mainTextMiningPanel, File lmFolder, File addFile) throws IOException
	 
	{
		if (addFile.getName().equalsIgnoreCase("synonym.add"))
		{
			return true;
		}
		
		File file = new File(lmFolder, "synonymConf.txt");

		if (file.exists())
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();

				// Lines shorter than two characters after trimming, including blank lines, are
				// treated as empty.
				if (line.length() < 2)
					continue;

				if (line.equals(addFile.getName()))
				{
					in.close();
					return true;
				}
			}
			in.close();
		}

		return false;
	}

	/**
	 * Lists the synonym files named in synonymConf.txt in file order. synonym.add is appended at
	 * the end when it is not listed, compared without case, so it appears exactly once.
	 */
	private static Vector getSynonymFiles(MainTextMiningPanel mainTextMiningPanel, File lmFolder) throws IOException 
	{
		boolean foundDefaultSynonymFile = false;
		String defaultSynonymFile = "synonym.add";
		File file = new File(lmFolder, "synonymConf.txt");
		Vector synNames = new Vector();
		if (file.exists())
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
			String line;
			while ((line = in.readLine()) != null)
			{
				line = line.trim();

				if (line.length() < 2)
					continue;
				if (line.equalsIgnoreCase(defaultSynonymFile))
				{
					foundDefaultSynonymFile = true;
				}
				synNames.add(line);
			}
			in.close();
			if(!foundDefaultSynonymFile)
			{
				synNames.add(defaultSynonymFile);
			}
			return synNames;
		}

		return null;
	}

	/**
	 * Returns the columns of the first qualifying TermTypingConf.txt line whose second column
	 * equals typeName, ignoring case. Returns null when there is no match or no file. The file is
	 * re-read on every call.
	 */
	public static String[] isInTermTypingConfFile(
			MainTextMiningPanel mainTextMiningPanel, File lmFolder,
			String typeName) throws IOException {

		File file = new File(lmFolder, "TermTypingConf.txt");
		if (file.exists()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file), mainTextMiningPanel
							.getInputFileEncoding()));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() < 2)
					continue;

				String[] items = line.split("\t");
 
				// only lines with at least five columns and a
				// one-character first column are taken

				if(!(items.length >= 5 && items[0].length() == 1))
					continue;

				if (items[1].equalsIgnoreCase(typeName)) {
					in.close();
					return items;
				}
			}
			in.close();
		}

		return null;
	}

	public static HashMap readTermTypingConfFile(
			MainTextMiningPanel mainTextMiningPanel, File lmFolder)
			throws IOException {
		HashMap typeHashMap = new HashMap();
		File file = new File(lmFolder, "TermTypingConf.txt");

		if (file.exists()) {
			BufferedReader in = new BufferedReader(new InputStreamReader(
					new FileInputStream(file),
					mainTextMiningPanel.getInputFileEncoding()));
			String line;
			while ((line = in.readLine()) != null) {
				line = line.trim();
				if (line.length() < 2)
					continue;

				String[] items = line.split("\t");

				// only lines with at least five columns and a
				// one-character first column are taken

				if (!(items.length >= 5 && items[0].length() == 1))
					continue;

				// Keys are the type names as written, with case kept. A later line with the same
				// name replaces an earlier one.
				typeHashMap.put(items[1], items);
				
				continue;
			}
			in.close();
			return typeHashMap;
		}

		return null;
	}

	private static void handleNoLMFile(File folder, String filename) {

		LogManager.getLogger(LMInputGenerator.class.getName()).debug(
				"Couldn't open/read file " + folder.getName() + File.separator
						+ filename);
	}
	
	public static void importSubsKW(
			MainTextMiningPanel mainTextMiningPanel, 
			String subskwFilename,
			ProjectLibrary library) throws IOException 
	{
		BufferedReader in = null;

		LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for synonyms file " + subskwFilename
				+ ", library " + library.getLibraryName());

		Vector suffixes = library.getSuffixList();

		in = new BufferedReader(new InputStreamReader(new FileInputStream(
				subskwFilename), mainTextMiningPanel.getInputFileEncoding()));
		
		String suffixStr;
		while ((suffixStr = in.readLine()) != null) {
			// This length test runs on the untrimmed line.
			if (suffixStr.length() < 2)
				continue;
			
			// Suffixes are stored lower-cased, and any that already exist, compared without case,
			// are not added again. Re-importing the same file therefore adds nothing new.
			suffixStr = suffixStr.trim().toLowerCase();

			
			if (!doesSuffixExist(suffixes,suffixStr))
			{
				ProjSuffix suffix = new ProjSuffix(library,suffixStr);				
				
				suffixes.add(suffix);
			}
		}				

		in.close();
		// The list is written back to the library and the library is marked modified even when no
		// suffix was added.
		library.changeSuffixList(suffixes);
		library.setModified(true);
	}

	private static boolean doesSuffixExist(Vector suffixes,
			String suffixStr) {
		for (int i=0;i<suffixes.size();i++)
		{
			if (((ProjSuffix)suffixes.get(i)).getSuffixName().equalsIgnoreCase(suffixStr))
			{
				return true;
			}
		}
		return false;
	}

	/**
	 * Replaces the whole content of the library's pattern entry of the given type with the file
	 * text. Nothing is merged.
	 */
	public static void libraryPatterns(File file, short pattern,
			ProjectLibrary library,MainTextMiningPanel mainTextMiningPanel) throws IOException 
	{
			String s = getDataFromFile(mainTextMiningPanel, file);
			ProjectPatterns currentPattern = getPatternData(library, pattern);
						
			currentPattern.setPatternData(s);
			library.setModified(true);		
	}

	/**
	 * Returns the first pattern of the given type. The result is null when the library has no
	 * patterns or none of that type.
	 */
	private static ProjectPatterns getPatternData(ProjectLibrary projLib, short type) 
	{
		Vector projectPatterns = projLib.getLibraryPatterns();
		if (projectPatterns != null)
		{
			for (int i=0;i<projectPatterns.size();i++)
			{
				ProjectPatterns pattern = (ProjectPatterns)projectPatterns.get(i);
				if (pattern.getPatternType() == type)
				{
					return pattern;
				}
			}
		}
		
		return null;
	}
}
