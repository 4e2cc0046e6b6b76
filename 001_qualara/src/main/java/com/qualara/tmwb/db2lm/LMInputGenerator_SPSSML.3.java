package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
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
import java.util.HashSet;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright ( 
 "\r\n" + 
 "\r\n" + 
 "Licensed Materials - Property of IBM\r\n" + 
 "\r\n" + 
 "IBM SPSS Products: Text Analytics\r\n" + 
 "\r\n" +
 "(C) Copyright IBM Corp. 2003, 2011\r\n" +
 "\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + 
 "Schedule Contract with IBM Corp.\r\n" + 
 "\r\n" + 
 "")
public class LMInputGenerator_SPSSML {

	private static final String[] knownTypes =
	{ "location.add",
			"name.add",
			"product.add",
			"organization.add",
			"fuzzyexclude.add",
			"fuzzyexclude.original.add",
			"mclef.txt",
			"mtag.txt",
			"NonLingEntitiesConf.txt",
			"NonLingNorm.ini",
			"RegExp.ini"
	};
	
	private static final String[] languageFiles =
		{ "English.add",
				"enfr.add",
				"French.add",
				"German.add",
				"Dutch.add",
				"Spanish.add",
				"Italian.add",
				"portuguese.add" 
		};
	
	private static final Color coreTypesColor = new Color(0x6666);

	public void importAllLMFilesIntoBuilder(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel,
			ProjectLibrary projLib) throws java.io.IOException, java.sql.SQLException
	{
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;

		Vector types = projLib.getTypeList();
		for (int i = 0; i < types.size(); i++)
		{
			ProjType type = (ProjType) types.get(i);
			// Matching is case-insensitive and ignores surrounding blanks against the translated
			// type names; the first match of each kind wins and later duplicates are ignored.
			if (locationType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase()))
				locationType = type;
			else if (productType == null
					&& type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase()))
				productType = type;
			else if (personType == null
					&& type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase()))
				personType = type;
			else if (organizationType == null
					&& type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase()))
				organizationType = type;
		}

		String filename = "location.add";
		File file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (locationType == null) // import into builder the location.add
											// with name Location Type
				{
					
					// A missing core type is created only when its .add file exists, so an absent
					// file never adds an empty type to the library.
					locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), projLib, mainTextMiningPanel);
				}

				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
				file = new File(lmFolder, "location.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				// An IOException here is only logged at debug level and the import continues with
				// the next file, so one unreadable dictionary never stops the rest.
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		filename = "name.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (personType == null) // import into builder the name.add with
										// name Person Type
				{
					personType = addTypeToLibrary(personType, Translator.translate("personType"), projLib, mainTextMiningPanel);
					// Person, product and organization types created here get the fixed core color
					// and stop inheriting their parent's color; a created location type keeps its
					// defaults.
					personType.changeTypeColor(coreTypesColor.getRGB());
					personType.changeUseParentColor(false);
				}

				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personType);
				file = new File(lmFolder, "name.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), personType);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		filename = "product.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (productType == null) // import into builder the product.add
											// with name Product Type
				{
					productType = addTypeToLibrary(productType, Translator.translate("productType"), projLib, mainTextMiningPanel);
					productType.changeTypeColor(coreTypesColor.getRGB());
					productType.changeUseParentColor(false);
				}

				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productType);
				file = new File(lmFolder, "product.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), productType);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		filename = "organization.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				if (organizationType == null) // import into builder the
												// organization.add with name
												// Organization Type
				{
					organizationType = addTypeToLibrary(organizationType, Translator.translate("organizationType"), projLib, mainTextMiningPanel);
					organizationType.changeTypeColor(coreTypesColor.getRGB());
					organizationType.changeUseParentColor(false);
				}

				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType);
				file = new File(lmFolder, "organization.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		// import unknown type dictionary (.add) files
		ClientFileFilter filter = new ClientFileFilter(Translator.translate("Export.resourceFilterLabel"), ".add");
		// listFiles returns null when lmFolder is not a readable directory, and the loop below
		// would then throw NullPointerException.
		File[] files = lmFolder.listFiles(filter);
		for (int i = 0; i < files.length; i++)
		{
			// Files handled elsewhere are skipped in this order: the fixed type and config names,
			// the language dictionaries, then synonym files named in synonymConf.txt, so none of
			// them becomes a new type.
			if (isKnownType(files[i]))
				continue;
			if (isLanguageFile(files[i]))
				continue;
			if (isSynonymFile(mainTextMiningPanel, lmFolder, files[i]))
				continue;
			if (files[i].isDirectory())
				continue;

			ProjType knownType = null;

			String projName = files[i].getName();
			int index = projName.indexOf('.');
			if (index == -1)
				continue; // no extension
			projName = projName.substring(0, index);
			// The type name is the file name up to its first dot, so "a.b.add" yields "a";
			// createNewType may rename it from TermTypingConf.txt or turn double underscores into
			// spaces.
			knownType = createNewType(lmFolder, projName, projLib, mainTextMiningPanel);
			// Set after createNewType, so this overrides any match restriction taken from
			// TermTypingConf.txt for every imported unknown type.
			knownType.setMatchRestrictionDefault("Entire Term");

			importLMDictionaryFile(mainTextMiningPanel, files[i].getAbsolutePath(), knownType);

			// see if a type-specific KW file exists
			String kwName = projName + ".kw";
			File kwFile = new File(lmFolder, kwName);
			if (kwFile.exists())
			{
				importLMDictionaryKWFile(mainTextMiningPanel, kwFile.getAbsolutePath(), knownType);
			}

		}

		// import exclude terms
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
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		// import pattern matcher patterns
		filename = "ptnmatcher.ini";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				// Unlike the other sections, a missing pattern file is not logged.
				libraryPatterns(file, ProjectPatterns.Pattern_Matcher, projLib, mainTextMiningPanel);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		// import part-of-speech patterns
		filename = "english.ptr";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				libraryPatterns(file, ProjectPatterns.Dynamic_Part_of_Speech, projLib, mainTextMiningPanel);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		// import english.add
		filename = "english.add";
		file = new File(lmFolder, filename);
		if (file.exists())
		{
			try
			{
				// english.add is loaded into the same pattern-matcher slot as ptnmatcher.ini and
				// replaces whatever that file loaded, since setPatternData sets the whole text.
				libraryPatterns(file, ProjectPatterns.Pattern_Matcher, projLib, mainTextMiningPanel);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		}

		// import global categorization
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}
		if (file.exists())
		{
			try
			{
				importGlobalcat(mainTextMiningPanel, projLib, lmFolder, file.getAbsolutePath(), project);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		// import subs.kw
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
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
				handleNoLMFile(lmFolder, filename);
			}
		} else
			handleNoLMFile(lmFolder, filename);

		// import synonym files, may be more than one
		Vector<String> librarySynonymFiles = getSynonymFiles(mainTextMiningPanel, lmFolder);
		// Null means synonymConf.txt is absent, in which case no synonym file, not even
		// synonym.add, is imported.
		if (librarySynonymFiles != null)
		{
			for (int i = 0; i < librarySynonymFiles.size(); i++)
			{
				filename = librarySynonymFiles.get(i);
				file = new File(lmFolder, filename);
				if (file.exists())
				{
						importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), projLib, project);
				}
				else
					handleNoLMFile(lmFolder, filename);
			}
		}

		// Ling files listed by the builder for the project's export language are copied into the
		// project only when present; mclef.txt and mtag.txt alone get a second lookup under the
		// data subfolder, other missing names are skipped without a log entry.
		EditFilesStructure[] fileNamesStructure = EditFileUtils.getBuilderLingFileNames(mainTextMiningPanel.getConnectionManager(), project.getExportLanguage());
		if (fileNamesStructure.length > 0)
		{
			for (int j = 0; j < fileNamesStructure.length; j++)
			{
				File lingFile = new File(lmFolder, fileNamesStructure[j].getFileName());
				// see if these ling files exist in this model's root folder
				if (lingFile.exists())
				{
					addLingFileToProject(mainTextMiningPanel, lingFile, project, fileNamesStructure[j]);
				}
				else
				{	// if lingFile is either mclef or mtag, and
					// it wasn't found in the root folder, try the /data folder
					if (	 fileNamesStructure[j].getFileName().equalsIgnoreCase("mclef.txt")
						|| fileNamesStructure[j].getFileName().equalsIgnoreCase("mtag.txt")	)
					{
						File newDataFolder = new File(lmFolder, "data");
						if (newDataFolder.exists())
						{
							lingFile = new File(newDataFolder, fileNamesStructure[j].getFileName());
							if (lingFile.exists())
							{
								addLingFileToProject(mainTextMiningPanel, lingFile, project, fileNamesStructure[j]);
							}
						}
					}
				}
			}
		}
	}
	
	// Replaces the text of an existing config entry with the same file name or adds a new one,
	// then marks the entry, the ling files and the project as modified.
	public static void addLingFileToProject(MainTextMiningPanel mainTextMiningPanel, File lingFile, Project project, EditFilesStructure fileNameStructure) throws IOException
	{
		String s = getDataFromFile(mainTextMiningPanel, lingFile);
		
		if (project.getEditFilesData().isConfigDataForFileName(fileNameStructure.getFileName()))
			project.getEditFilesData().setDataForFileName(fileNameStructure.getFileName(), s);
		else
			project.getEditFilesData().addConfigFile(fileNameStructure.getFileName(), fileNameStructure.getFileType(), fileNameStructure.getDisplayName(), s);
		
		project.getEditFilesData().setIsModifiedForFileName(fileNameStructure.getFileName(), true);
		project.setLingFilesEdited(true);
		project.setModified(true);
	}
	
	// Each line is trimmed of leading and trailing blanks and rejoined with "\n", so indentation
	// and the original line endings are lost; an empty file gives "".
	private static String getDataFromFile(MainTextMiningPanel mainTextMiningPanel, File file) throws FileNotFoundException, IOException
	{
		String line;
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
		StringBuffer sLine = new StringBuffer("");
		while ((line = in.readLine()) != null)
		{
			line = line.trim();
			sLine.append(line + "\n");
		}
		in.close();
		return sLine.toString();
	}

	// Never returns null: an existing type with the resolved name is reused, otherwise a new one
	// is added to the library.
	public static ProjType createNewType(File lmFolder, String projName, ProjectLibrary projLib, MainTextMiningPanel mainTextMiningPanel) throws java.io.IOException
	{
		ProjType knownType = null;
		String[] items = isInTermTypingConfFile(mainTextMiningPanel, lmFolder, projName);
		if (items != null)
			projName = items[1];
		else
			projName = convert__ToSpace(projName);
		ProjType projTemp = com.qualara.tmwb.dictionary.db_api.DBUtils.getProjTypeByNameLib(projName, projLib);
		if (projTemp == null)
		{

			knownType = addTypeToLibrary(knownType, projName, projLib, mainTextMiningPanel);

		} else
			knownType = projTemp;
		// TermTypingConf.txt: items[3] holds the match restriction,
		// items[5] "0" turns off inflection
		if (items != null)
		{
			// Match keywords are compared case-insensitively; any other value leaves the match
			// restriction unchanged.
			if (items[3].equalsIgnoreCase("any"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[3]);
			else if (items[3].equalsIgnoreCase("end"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[2]);
			else if (items[3].equalsIgnoreCase("start"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[1]);
			else if (items[3].equalsIgnoreCase("start or end"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[4]);
			// The length check guards files whose lines have exactly five tab-separated fields.
			if (items.length > 5 && items[5].equals("0"))
				knownType.setDoInflected(false);
		}
		return knownType;
	}

	// Only pairs of underscores become a space; a single underscore is kept, so "a__b_c" becomes
	// "a b_c" and "a___b" becomes "a _b".
	private static String convert__ToSpace(String projName)
	{
		StringBuffer buff = new StringBuffer(projName);
		StringBuffer buff2 = new StringBuffer("");
		for (int i = 0; i < buff.length(); i++)
		{
			if (buff.charAt(i) == '_' && i + 1 < buff.length() && (buff.charAt(i + 1) == '_'))
			{
				buff2.append(' ');
				i++;
			} else
				buff2.append(buff.charAt(i));
		}
		return buff2.toString();
	}

	private static boolean isKnownType(File knownType)
	{
		int j = 0;
		for (j = 0; j < knownTypes.length; j++)
		{
			if (knownType.getName().equalsIgnoreCase(knownTypes[j]))
				return true;
		}
		return false;
	}
	
	public static boolean isLanguageFile(File knownType)
	{
		int j = 0;
		for (j = 0; j < languageFiles.length; j++)
		{
			if (knownType.getName().equalsIgnoreCase(languageFiles[j]))
				return true;
		}
		return false;
	}

	// synonym.add is always a synonym file; other names count only when listed in synonymConf.txt
	// with exactly the same case.
	private static boolean isSynonymFile(MainTextMiningPanel mainTextMiningPanel, File lmFolder, File addFile) throws java.io.IOException
	{
		if (addFile.getName().equalsIgnoreCase("synonym.add"))
			return true;
		File file = new File(lmFolder, "synonymConf.txt");

		if (file.exists())
		{
			String line;
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				// Trimmed lines shorter than two characters are treated as blank or filler and
				// skipped.
				if (line.length() < 2)
					continue;
				if (line.equals(addFile.getName()))
				{ // it is case sensitive
					in.close();
					return true;
				}
			}
			in.close();
		}
		return false;
	}
	
	// Returns null without synonymConf.txt; otherwise its listed names in file order, plus
	// synonym.add at the end when not listed, matched case-insensitively.
	private static Vector<String> getSynonymFiles(MainTextMiningPanel mainTextMiningPanel, File lmFolder) throws java.io.IOException
	{
		boolean foundDefaultSynonymFile = false;
		String defaultSynonymFile = "synonym.add";
		File file = new File(lmFolder, "synonymConf.txt");
		Vector<String> synNames = new Vector<String>();
		
		if (file.exists())
		{
			String line;
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				if (line.length() < 2)
					continue;
				else if (line.equalsIgnoreCase(defaultSynonymFile))
					foundDefaultSynonymFile = true;
				synNames.add(line);
			}
			in.close();
			
			if (!foundDefaultSynonymFile)
				synNames.add(defaultSynonymFile);
			return synNames;
		}
		else return null;
	}

	// Returns the tab-split fields of the first line whose third field equals projName, ignoring
	// case; lines with fewer than five fields or a first field not exactly one character long are
	// skipped.
	public static String[] isInTermTypingConfFile(MainTextMiningPanel mainTextMiningPanel, File lmFolder, String projName) throws java.io.IOException
	{
		String line;
		File file = new File(lmFolder, "TermTypingConf.txt");

		if (file.exists())
		{
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(file), mainTextMiningPanel.getInputFileEncoding()));
			while ((line = in.readLine()) != null)
			{
				line = line.trim();
				if (line.length() < 2)
					continue;
				String[] items = line.split("\t");
				if (items.length < 5 || items[0].length() != 1)
					continue;
				if ((items[2].equalsIgnoreCase(projName)))
				{
					in.close();
					return items;
				}
			}
			in.close();
		}
		return null;
	}

	private static void handleNoLMFile(File folder, String filename)
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("Couldn't open/read file " + folder.getName() + File.separator + filename);
	}

	public static void importSubsKW(MainTextMiningPanel mainTextMiningPanel, String subskwFilename, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library)
			throws java.io.IOException
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for synonyms file " + subskwFilename + ", library " + library.getLibraryName());
		Vector suffixes = library.getSuffixList();

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(subskwFilename), mainTextMiningPanel.getInputFileEncoding()));
		String suffixStr;

		while ((suffixStr = in.readLine()) != null)
		{
			// The length test runs before trimming, so a line of two or more blanks passes it and
			// is then stored as an empty suffix.
			if (suffixStr.length() < 2)
				continue;

			// Suffixes are stored lower-cased, and duplicates, whether already in the library or
			// repeated in the file, are skipped case-insensitively.
			suffixStr = suffixStr.trim().toLowerCase();
			if (doesSuffixExist(suffixes, suffixStr))
				continue;
			ProjSuffix suffix = new ProjSuffix(library, suffixStr);
			suffixes.add(suffix);
		}

		in.close();
		library.changeSuffixList(suffixes);
		library.setModified(true);
	}

	private static boolean doesSuffixExist(Vector suffixes, String suffixStr)
	{
		for (int i = 0; i < suffixes.size(); i++)
		{
			ProjSuffix suffix = (ProjSuffix) suffixes.get(i);
			if (suffix.getSuffixName().equalsIgnoreCase(suffixStr))
				return true;
		}

		return false;
	}

	public static void libraryPatterns(File file, short pattern, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel)
			throws java.io.IOException
	{
		String s = getDataFromFile(mainTextMiningPanel, file);

		// Returns null when the library has no pattern of this type, and setPatternData would then
		// throw NullPointerException.
		ProjectPatterns currentPattern = getPatternData(library, pattern);
		currentPattern.setPatternData(s);
		library.setModified(true);

	}

	private static ProjectPatterns getPatternData(ProjectLibrary projLib, short type)
	{
		Vector projectPatterns = projLib.getLibraryPatterns();
		if (projectPatterns != null)
		{
			for (int i = 0; i < projectPatterns.size(); i++)
			{
				ProjectPatterns pattern = (ProjectPatterns) projectPatterns.get(i);
				if (pattern.getPatternType() == type)
					return pattern;
			}
		}
		return null;
	}

	public static void importDicoSup(String dicoSupFilename, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel)
			throws java.io.IOException
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for exclude file " + dicoSupFilename + ", library " + library.getLibraryName());
		Vector excludes = library.getExcludeList();
		// Built once before reading the file, so lines added below never appear in it.
		HashSet excludeSet = new HashSet(excludes);

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dicoSupFilename), mainTextMiningPanel.getInputFileEncoding()));
		String excludeStr;

		while ((excludeStr = in.readLine()) != null)
		{
			excludeStr = excludeStr.trim().toLowerCase();
			// Terms already in the exclude table are skipped, and each new term is put in the
			// filter table right away, so a term repeated in the file is added only once.
			if (mainTextMiningPanel.getExcludeTable().isTarget(excludeStr))
			{
				continue;
			}
			mainTextMiningPanel.getExcludeTable().getFilterHashTable().put(excludeStr, "true");
			ProjExcludeTerm exclude = new ProjExcludeTerm(library, excludeStr, true);
			// Each new exclude goes to the front of the list, so the terms end up in reverse file
			// order ahead of the existing ones.
			library.getExcludeList().add(0, exclude);
		}
		in.close();
		library.setModified(true);
	}
}
