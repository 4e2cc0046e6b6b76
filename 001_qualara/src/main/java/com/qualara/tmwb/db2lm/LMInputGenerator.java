/*
 * Turns a project's dictionary libraries into one XML resource document for the extraction engine.
 * In the other direction, it imports folders of plain-text resource files into project libraries.
 * The import entry points find or create libraries and types, then pass each .add, .kw, dico.sup,
 * subs.kw, synonym and pattern file to a static import method. On export, generateTypesFiles runs
 * first and fills fTypenameToInfo, mTopicUserTypes and NonLingEntitiesConf; the later section
 * generators read these before the section buffers are appended in a fixed order. The static
 * typeHashMap carries TermTypingConf.txt rows from importAllLMFilesIntoBuilder to
 * importLMDictionaryKWFile.
 */
package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.Mclef;
import com.qualara.tmwb.dictionary.db_api.Mtag;
import com.qualara.tmwb.dictionary.db_api.ProjExclude;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjPattern;
import com.qualara.tmwb.dictionary.db_api.ProjPatternComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternExpressionComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternGapComponent;
import com.qualara.tmwb.dictionary.db_api.ProjPatternTypeComponent;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.dataClasses.TypeNodeData;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.io.ClientFileFilter;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoLibraryFoundException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.Color;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.StringReader;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.Stack;
import java.util.Vector;
import javax.swing.JOptionPane;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**********************************************************************************
 * This routine generates the input to the linguistic modeler from the information
 * passed from the GUI
 * 
 */
/*
 * Writes the input files for the language-model build.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {

	/**
	 * Reset to 33 at the start of every generateLMFilesFromMemory call.
	 */
	private int nextTypeCode = 33;

	/**
	 * Counter behind getNextTypeID, which returns the value and then increments it, so the first
	 * generated XML type id is 2. init gives the id 1 to the type named Unknown instead. It is
	 * never reset, so a second generation run on the same instance continues numbering where the
	 * first one stopped.
	 */
	private int type_code = 2;

	/**
	 * Holds '\n' despite its name. The file writers cast it to char and print it as the only line
	 * terminator, so the generated files use bare newlines.
	 */
	private byte crlf = '\n';

	private byte cr = '\r';

	/**
	 * Application name constants. generateLingFile compares its applicationName argument, ignoring
	 * case, against the same literal strings that MINE2_2 and CLEM2_2 hold, to decide whether
	 * mclef.txt and mtag.txt go into a data subfolder.
	 */
	public static final String STAFS = "STAfS";

	public static final String TMB = "TMB";

	public static final String MINE2_2 = "Mine 2.2";

	public static final String MINE3_1 = "Mine 3.1";

	public static final String CLEM2_2 = "Text Mining for Clementine 2.2";

	public static final String CLEM9_0 = "Clementine 9.0";

	/**
	 * Static, so every instance shares it. importAllLMFilesIntoBuilder replaces it with
	 * readTermTypingConfFile's map, which links each type name, exactly as written in column two,
	 * to its whole tab-split row; the map is null when TermTypingConf.txt is absent.
	 * importLMDictionaryKWFile silently skips any type without an entry. Importing from two
	 * folders in turn leaves the map of the last folder.
	 */
	private static HashMap typeHashMap = null;

	/** Array of all the languages */
	private static String[] langs = { "all", "french", "english",
			"english/french", "german", "spanish", "dutch", "", "portuguese",
			"", "italian", "japanese" };
	/** Abbreviations for all languages */
	private static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es",
			"nl", "", "pt", "hi", "it", "jp", "fa", "so", "zh", "ar" };

	/**
	 * Values for the options argument. generateLMFiles(String, ...) asserts that options is one of
	 * these two, and the value travels on to generateSynonymsFiles as its mode.
	 */
	public static final int MULTI_SYNONYMS_FILES = 0;

	public static final int ONE_SYNONYMS_FILE = 1;

	/**
	 * Stored by generateLMFilesFromMemory for the length of a run; the XML parameter block itself
	 * is taken from the method argument.
	 */
	private StringBuffer paramBuffer = null;

	/**
	 * Raw XML that getClassifierService appends inside the CLASSIFIER service, after the
	 * excluded-type parameters. It is set on every generateLMFilesFromMemory call, so null there
	 * means nothing is added.
	 */
	private String conceptBuildParameters = null;

	/**
	 * Term length limit. importLMDictionaryFile and importLMDictionaryKWFile reject longer lines
	 * by comparing against the same value, 192, written as a literal.
	 */
	private static final int TERM_LIMIT = 192;

	// base file name to TypeInfo
	private HashMap termTypes = new HashMap();

	// vector of TypeInfo objects
	private Vector vTermTypes = new Vector();

	/**
	 * File names, compared ignoring case by isKnownType, that the .add scan in
	 * importAllLMFilesIntoBuilder never turns into a custom type.
	 */
	private static final String[] knownTypes = { "location.add", "name.add",
			"product.add", "organization.add", "fuzzyexclude.add",
			"fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
			/* non-linguistic */"NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };

	/**
	 * Per-language dictionary file names that isLanguageFile matches ignoring case, so the .add
	 * scan in importAllLMFilesIntoBuilder skips them instead of creating a type for each one.
	 */
	private static final String[] languageFiles = { "English.add", "enfr.add",
			"French.add", "German.add", "Dutch.add", "Spanish.add",
			"Italian.add", "portuguese.add" };

	/**
	 * Used only by generateLMFiles(String, ...), to open a DictionaryRepository and load the
	 * project by name.
	 */
	private ConnectionManager fConnectionManager;

	/**
	 * Folder that generateLMFiles(String, ...) creates with mkdirs before it loads the project.
	 */
	private String fLMFolderName;

	private int fTypeCodesTop = 65;

	/** name of BasicTypeInfo -> TypeInfo */
	// lower-case type name to TypeInfo
	private HashMap fTypenameToInfo = null;

	/**
	 * Upper bound (exclusive) for the character codes of types.
	 */
	public static final int MAXNUM_TYPE_CODES = 256;

	/**
	 * Number for the next [pattern(n)] header written by generatePatternsFile. It only ever
	 * increases, so patterns written by later calls on the same instance continue the numbering.
	 */
	private int patternId = 1;

	/**
	 * Applied by the import methods to the core location, person, product and organization types.
	 * Each of those methods also sets useParentColor to false, so this is the color the type
	 * shows.
	 */
	private static final Color coreTypesColor = new Color(26214);

	/**
	 * The survey colors come in pairs of equal values: positive and positive qualifier, negative
	 * and negative qualifier, uncertain and uncertain qualifier. Contextual qualifier and budget
	 * each have their own.
	 */
	private static final Color surveyPositiveColor = new Color(10027263);

	private static final Color surveyPositiveQualifierColor = new Color(10027263);

	private static final Color surveyNegativeColor = new Color(16711731);

	private static final Color surveyNegativeQualifierColor = new Color(16711731);

	private static final Color surveyUncertainColor = new Color(16724889);

	private static final Color surveyUncertainQualifierColor = new Color(16724889);

	private static final Color surveyContextualQualifierColor = new Color(13395507);

	private static final Color surveyBudgetColor = new Color(39168);

	private String applicationName;

	/**
	 * Null after the empty constructor. In that case orderTypesToUI returns the types in
	 * registration order; generateLMFiles(String, ...) passes this field to
	 * Editor.getProjectManager.
	 */
	private MainTextMiningPanel mainTextMiningPanel;

	/**
	 * Project passed in
	 */
	Project project = null;

	/**
	 * Maps a lower-cased non-linguistic entity name to {XML type id, language abbreviation}.
	 * addNonLingTypes fills it while generateTypesFiles runs, and generateNonLinguisticEntities
	 * reads it. Types must therefore be generated before the RegExp.ini sections, or every REGEX
	 * group is skipped.
	 */
	private HashMap NonLingEntitiesConf = new HashMap();

	/***
	 * Language abbreviation written into the generated resources
	 */
	/** Language */
	private String language = "en"; //$NON-NLS-1$

	/**
	 * Set in the constructor whenever the project's pattern-for-extraction value is anything but
	 * "none". While it is false, generateTextLinkAnalysis writes nothing.
	 */
	private boolean useTextLinkAnalysis = false;

	/**
	 * Name of the library whose Pattern_Matcher pattern data supplies the text link analysis
	 * rules. checkTypesInMtopic skips this library when it collects type names.
	 */
	private String libraryTextLinkAnalysis = ""; //$NON-NLS-1$

	/**
	 * Library name that doesPOSLibraryExist looks for, ignoring case, among the project's selected
	 * libraries.
	 */
	private String libraryPOS = "";

	/**
	 * Empty constructor.
	 */
	public LMInputGenerator() {
	}

	/**
	 * Constructor for LMInputGenerator taking a Project object and a
	 * ConnectionManager.
	 * 
	 * @param project
	 *            The Project for the current text mining question.
	 * @param connectionManager
	 *            The ConnectionManager that manages connections to the database.
	 */
	public LMInputGenerator(Project project,
			ConnectionManager connectionManager, String lmFolderName,
			String applicationName, MainTextMiningPanel mainTextMiningPanel) throws NoPropertiesFileException, BadPropertiesFileException {
		this.mainTextMiningPanel = mainTextMiningPanel;
		this.project = project;
		fConnectionManager = connectionManager;
		fLMFolderName = lmFolderName;
		// fTypenameToInfo has to exist before init runs, because init puts every built-in type
		// into it.
		fTypenameToInfo = new HashMap();
		this.applicationName = applicationName;
		// getPatternForExtraction must not return null here. Any value other than "none", in any
		// letter case, names a library and switches text link analysis on.
		this.libraryTextLinkAnalysis = project.getPatternForExtraction();
		if (!libraryTextLinkAnalysis.equalsIgnoreCase("none")) {
			useTextLinkAnalysis = true;
		}
		// init runs last, so the type registry is seeded from the project's
		// lmmapping_db.properties data before any generation call.
		init();
	}

	/**
	 * Cache of the last built-in type array. Both loaders write it, and getOtherTypes returns it
	 * when it is set.
	 */
	private BasicTypeInfo[] fBuiltInTypes = null;

	/**
	 * Parses the project's lmmapping_db.properties edit data into built-in type descriptions. Each
	 * non-empty line that does not start with '#' must have three comma-separated fields: a
	 * key=code pair, the English type name, and a flag where "0" means the type is not added to
	 * the term type configuration. For example, "k=L,Location,1" yields code "L", name and base
	 * file "Location", and flag true.
	 */
	public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException,
			BadPropertiesFileException {

		String typeInfoStr = "";
		Vector typeInfoVector = new Vector();
		
		
		String btInfo = null;
		btInfo = project.getEditFilesData().getDataForFileName(
				"lmmapping_db.properties");
		// Missing or empty edit data returns null and leaves fBuiltInTypes untouched; init treats
		// null as "no built-in types".
		if (btInfo == null || btInfo.length() < 1) {

			return null;
		}
	    // convertToString splits on '\n' and drops every '\r', so files saved with either line
	    // ending parse the same way.
	    ArrayList lmmappingData = convertToString(btInfo);
		for (int i = 0; i < lmmappingData.size(); i++) {
			typeInfoStr = (String) lmmappingData.get(i);

			// skip empty lines and comments
			if (typeInfoStr.length() < 1 || typeInfoStr.charAt(0) == '#') {
				continue;
			}

			assert typeInfoStr.length() > 0;
			String[] typeInfoList = typeInfoStr.split(",");
			
			// Anything other than exactly three fields aborts the whole parse, with the offending
			// line in the exception. This includes a type name that itself contains a comma.
			if (typeInfoList.length != 3) {
					LogManager
							.getLogger(this.getClass().getName())
							.debug(
									"Bad built-in types file line, should have 2 fields:"
											+ typeInfoStr);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// Only the second piece of the first field is used, so that field needs text after its
			// '='; the key before the '=' is ignored.
			String[] codes = typeInfoList[0].split("=");
			
	        String codeString = codes[1];
			String englishTypeName = typeInfoList[1];
	
			// Only a trimmed "0" turns the flag off; any other value, including a field of spaces,
			// leaves it on.
			boolean addToTermTypeConfig = !typeInfoList[2].trim()
					.equals("0");

			// The code must be exactly one character; longer values such as "LL" fail.
			if (codeString.length() > 1) {
					LogManager
							.getLogger(this.getClass().getName())
							.debug(
									"Bad codeString, should be one letter: "
											+ codeString);
				throw new BadPropertiesFileException(typeInfoStr);
			}
			// A char is never negative, so the range test only rejects characters whose value is
			// 256 or more.
			int code = (int) (codeString.charAt(0));
			if (0 > code || code >= MAXNUM_TYPE_CODES) {
					LogManager.getLogger(this.getClass().getName()).debug(
							"Bad character code: " + code);
				throw new BadPropertiesFileException(typeInfoStr);
			}
			
			String libraryName = LibraryUtilities.getLibraryNameForType(project, englishTypeName);
			
			int typeColor = DBUtils.getTypeColorInt(englishTypeName, project);
			// Both name arguments get the English type name, and the library name and color come
			// from the project; the code is kept for importGlobalcat's lookup.
			BasicTypeInfo bti = new BasicTypeInfo(englishTypeName, englishTypeName, "", false, false,
					libraryName, addToTermTypeConfig, typeColor);
			bti.typeCode = codeString;
			typeInfoVector.add(bti);
		}
		
		// Also written to fBuiltInTypes, so later getOtherTypes calls return this array without
		// reading lmmapping.properties.
		fBuiltInTypes = (BasicTypeInfo[]) typeInfoVector
				.toArray(new BasicTypeInfo[0]);
		return fBuiltInTypes;
	}

	/**
	 * Splits text into lines on '\n', drops every '\r', and keeps empty lines in between; a
	 * trailing piece is added only when it is non-empty. For example, "a\r\nb\n" gives ["a", "b"]
	 * and "a\n\nb" gives ["a", "", "b"]. Callers can therefore rely on lines without carriage
	 * returns.
	 */
	public static ArrayList convertToString(String btInfo) {

		ArrayList list = new ArrayList();
		StringBuffer buff = new StringBuffer("");
		for (int i = 0; i < btInfo.length(); i++) {
			char c = btInfo.charAt(i);
			if (c == '\n') {
				list.add(buff.toString());
				buff = new StringBuffer("");
			} else if (c == '\r') {
			} // Do not put \r into buff
			else {
				buff.append(c);
			}
		}
		if (buff.length() > 0) {
			list.add(buff.toString());
		}

		return list;
	}

	/**
	 * Reads conf/lmmapping.properties under the application home. Every property value must hold
	 * five comma-separated fields: a one-character code, the English type name, the base filename,
	 * a match type of start, end or any, and an add flag where "0" turns it off. Types come out in
	 * Properties enumeration order, which follows hashing rather than file order. typeCode is left
	 * unset, unlike in getBuiltInTypesFromDB.
	 */
	public BasicTypeInfo[] getBuiltInTypes() throws NoPropertiesFileException,
			BadPropertiesFileException {

		Vector typeInfoVector = new Vector();
		String home = ApplicationConfig.getInstance().getApplicationHome();
		String fileSeparator = System.getProperty("file.separator");
		assert home != null;
		String propertiesFileName = home + fileSeparator + "conf" + fileSeparator + "lmmapping.properties";
		Properties lmDefaultProps = new Properties();

		try {
			FileInputStream codePropFile = new FileInputStream(propertiesFileName);
			lmDefaultProps.load(codePropFile);
			codePropFile.close();
			
			
			Enumeration localTypeNameEnum = lmDefaultProps.keys();
			while(localTypeNameEnum.hasMoreElements()) {
				String typeName = (String) localTypeNameEnum.nextElement();
				assert typeName.length() > 0;
				String typeInfoStr = lmDefaultProps.getProperty(typeName);
				String[] typeInfoList = typeInfoStr.split(",");
				// Exactly five fields are required. A single malformed value aborts the whole
				// load, with the properties file name in the exception.
				if (typeInfoList.length != 5) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 4 fields:" + typeInfoStr);
					throw new BadPropertiesFileException(propertiesFileName);
				}
			
				String codeString = typeInfoList[0];
				String englishTypeName = typeInfoList[1];
				String baseFilename = typeInfoList[2];
				// The match type is compared lower-cased, so "Start" and "START" both pass; "none"
				// is rejected here.
				String otherMatchType = typeInfoList[3].trim().toLowerCase();
				boolean addToTermTypeConfig = !typeInfoList[4].trim().equals("0");
				
				if (! (otherMatchType.toLowerCase().equals("start") || otherMatchType.toLowerCase().equals("end") || otherMatchType.toLowerCase().equals("any"))) {
					LogManager.getLogger(this.getClass().getName()).debug("Unexpected matching type: " + otherMatchType);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				if (codeString.length() > 1) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				int code = (int) (codeString.charAt(0));
				if (0 > code || code >= MAXNUM_TYPE_CODES) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				// The color is left at -1, the value generateTypesFiles treats as unknown and
				// looks up by type name when it finds it in a TypeInfo.
				typeInfoVector.add(new BasicTypeInfo(englishTypeName, 
						baseFilename, otherMatchType, false, false, "", addToTermTypeConfig, -1));
			}
		} catch (FileNotFoundException e) {
			// A missing file becomes NoPropertiesFileException, and any other read failure becomes
			// BadPropertiesFileException, so callers can tell a missing file from a damaged one.
			String message = Translator.translate("cannotOpenFileXXX")
					.replaceAll("XXX", propertiesFileName);
			LogManager.getLogger(this.getClass().getName()).debug(message, e);
			throw new NoPropertiesFileException(propertiesFileName);
		} catch (IOException ioe) {
			LogManager
					.getLogger(this.getClass().getName())
					.debug(
							"Fatal error: TMB cannot read file "
									+ propertiesFileName, ioe);
			throw new BadPropertiesFileException(propertiesFileName);
		}

		fBuiltInTypes = (BasicTypeInfo[]) typeInfoVector
				.toArray(new BasicTypeInfo[0]);
		return fBuiltInTypes;
	}

	/**
	 * Same parse as getBuiltInTypes, but only while fBuiltInTypes is still null; otherwise the
	 * cached array from either loader is returned as it is. The constructor's init calls
	 * getBuiltInTypesFromDB, so a generator built with a project that has lmmapping_db.properties
	 * data answers from that data and never reads lmmapping.properties here.
	 */
	public BasicTypeInfo[] getOtherTypes() throws NoPropertiesFileException, BadPropertiesFileException {
		if (null == fBuiltInTypes) {
			Vector typeInfoVector = new Vector();
			String home = ApplicationConfig.getInstance().getApplicationHome();
			String fileSeparator = System.getProperty("file.separator");
			assert home != null;
			String propertiesFileName = home + fileSeparator + "conf" + fileSeparator + "lmmapping.properties";
			Properties lmDefaultProps = new Properties();

			try {
				FileInputStream codePropFile = new FileInputStream(
						propertiesFileName);
				lmDefaultProps.load(codePropFile);
				codePropFile.close();
				
				
				Enumeration localTypeNameEnum = lmDefaultProps.keys();
				while(localTypeNameEnum.hasMoreElements()) {
					String typeName = (String) localTypeNameEnum.nextElement();
					assert typeName.length() > 0;
					String typeInfoStr = lmDefaultProps.getProperty(typeName);
					String[] typeInfoList = typeInfoStr.split(",");
					if (typeInfoList.length != 5) {
						LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 4 fields:" + typeInfoStr);
						throw new BadPropertiesFileException(propertiesFileName);
					}
				
					String codeString = typeInfoList[0];
					String englishTypeName = typeInfoList[1];
					String baseFilename = typeInfoList[2];
					String otherMatchType = typeInfoList[3].trim().toLowerCase();
					boolean addToTermTypeConfig = !typeInfoList[4].trim().equals("0");
					
					if (! (otherMatchType.toLowerCase().equals("start") || otherMatchType.toLowerCase().equals("end") || otherMatchType.toLowerCase().equals("any"))) {
						LogManager.getLogger(this.getClass().getName()).debug("Unexpected matching type: " + otherMatchType);
						throw new BadPropertiesFileException(propertiesFileName);
					}
					if (codeString.length() > 1) {
						LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
						throw new BadPropertiesFileException(propertiesFileName);
					}
					int code = (int) (codeString.charAt(0));
					if (0 > code || code >= MAXNUM_TYPE_CODES) {
						LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
						throw new BadPropertiesFileException(propertiesFileName);
					}
					typeInfoVector.add(new BasicTypeInfo(englishTypeName, 
							baseFilename, otherMatchType, false, false, "", addToTermTypeConfig, -1));
				}

			} catch (FileNotFoundException e) {
				String message = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", propertiesFileName);
				LogManager.getLogger(this.getClass().getName()).debug(message, e);
				throw new NoPropertiesFileException(propertiesFileName);
			} catch (IOException ioe) {
				LogManager
						.getLogger(this.getClass().getName())
						.debug(
								"Fatal error: TMB cannot read file "
										+ propertiesFileName, ioe);
				throw new BadPropertiesFileException(propertiesFileName);
			}

			// Cached, so only the first call that finds the field empty reads the file.
			fBuiltInTypes = (BasicTypeInfo[]) typeInfoVector
					.toArray(new BasicTypeInfo[0]);
		}
		return fBuiltInTypes;
	}

	/**
	 * Returns type unchanged when it is non-null. Otherwise it creates a type named typeName in
	 * library, with the panel's first default generic match and default color. It then registers
	 * the type through DBUtils.updateTypeToKnownType for the panel's project, appends it to the
	 * library's type list and marks the library modified. Callers pass the result of an earlier
	 * lookup, so an existing type is reused and only a missing one is created.
	 */
	private static ProjType addTypeToLibrary(ProjType type, String typeName,
			ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) {

		// only create and register the type when it does not exist yet
		if (type == null) {
			type = new ProjType(typeName, library, false, "", true,
					MainTextMiningPanel.getDefaultGenericMatches()[0], true,
					mainTextMiningPanel.getDefaultTypeColor());
			DBUtils.updateTypeToKnownType(typeName, type,
					mainTextMiningPanel.getProject());
			library.getTypeList().add(type);
			library.setModified(true);
		}
		return type;
	}

	/**
	 * Imports LM dictionaries into the given project.
	 */
	public void importAllLMFiles(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel) throws IOException
	{
		/////////////////////////////////////////////////////////
		// First, add the core library and its core types:
		/////////////////////////////////////////////////////////
		ProjectLibrary coreLibrary = null;
		// The survey library is looked for only when isSTAfS() is false. When it is true,
		// surveyLibrary stays null, which later also stops the survey synonym loop.
		ProjectLibrary surveyLibrary = null;
		Vector libraries = project.getLibraries();
		for (int i=0; i<libraries.size(); i++)
		{
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			// Names are compared trimmed and lower-cased against the translated library names, and
			// the first match wins. Because of the else, a library that matches the core name is
			// never taken as the survey library.
			if ((coreLibrary == null) && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("coreLibrary").trim().toLowerCase()))
			{
				coreLibrary = library;
			}
			else
			if (!ApplicationConfig.getInstance().isSTAfS() && (surveyLibrary == null) && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("surveyLibrary").trim().toLowerCase()))
			{
				surveyLibrary = library;
			}
		}
		if (coreLibrary == null)
		{
			// A missing core library is created with the user.name system property as owner and
			// the current time, then added to the project, so every later step has a library to
			// add types to.
			coreLibrary = new ProjectLibrary(project, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, true, true, "(Acme Install)", "");
			project.getLibraries().add(coreLibrary);
			project.setModified(true);
		}
		
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;
		// The four core types are looked up by translated name in the same trimmed, lower-cased
		// way, keeping the first match of each.
		Vector types = coreLibrary.getTypeList();
		for (int i=0; i<types.size(); i++)
		{
			ProjType type = (ProjType)types.get(i);
			if ((locationType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase()))
			{
				locationType = type;
			}
			else
			if ((productType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase()))
			{
				productType = type;
			}
			else
			if ((personType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase()))
			{
				personType = type;
			}
			else
			if ((organizationType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase()))
			{
				organizationType = type;
			}
		}

		/////////////////////////////////////////////////////////
		// Add location type and import all LM files for it:
		/////////////////////////////////////////////////////////
		locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), coreLibrary, mainTextMiningPanel);
		// Whether it was found or just created, each core type is recolored with coreTypesColor
		// and stops using its parent's color.
		locationType.changeTypeColor(coreTypesColor.getRGB());
		locationType.changeUseParentColor(false);
		// Both the .add and the .kw file go through importLMDictionaryFile here. The .kw terms
		// therefore get the type's default match, not the TermTypingConf.txt-based match that
		// importLMDictionaryKWFile would give them.
		String [] locationFiles = { "location.add", "location.kw" };
		for (int i=0; i<locationFiles.length; i++)
		{
			String filename = locationFiles[i];
			File file = new File(lmFolder, filename);
			// A missing file and a file that fails to read are both only logged through
			// handleNoLMFile; the import moves on to the next file.
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType, locationFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}

		/////////////////////////////////////////////////////////
		// Add person type and import all LM files for it:
		/////////////////////////////////////////////////////////
		personType = addTypeToLibrary(personType, Translator.translate("personType"), coreLibrary, mainTextMiningPanel);
		personType.changeTypeColor(coreTypesColor.getRGB());
		personType.changeUseParentColor(false);
		// For name.add, importLMDictionaryFile gives terms the second default generic match
		// instead of the person type's own default.
		String [] personFiles = { "name.add", "name.kw" };
		for (int i=0; i<personFiles.length; i++)
		{
			String filename = personFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personType, personFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Add product type and import all LM files for it:
		/////////////////////////////////////////////////////////
		productType = addTypeToLibrary(productType, Translator.translate("productType"), coreLibrary, mainTextMiningPanel);
		productType.changeTypeColor(coreTypesColor.getRGB());
		productType.changeUseParentColor(false);
		String [] productFiles = { "product.add", "product.kw" };
		for (int i=0; i<productFiles.length; i++)
		{
			String filename = productFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productType, productFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Add organization type and import all LM files for it:
		/////////////////////////////////////////////////////////
		organizationType = addTypeToLibrary(organizationType, Translator.translate("organizationType"), coreLibrary, mainTextMiningPanel);
		organizationType.changeTypeColor(coreTypesColor.getRGB());
		organizationType.changeUseParentColor(false);
		String [] organizationFiles = { "organization.add", "organization.kw" };
		for (int i=0; i<organizationFiles.length; i++)
		{
			String filename = organizationFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType, organizationFiles[i]);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		/////////////////////////////////////////////////////////
		// Import the dico.sup file:
		/////////////////////////////////////////////////////////
		String filename = "dico.original.sup";
		// dico.original.sup is preferred when present, then dico.sup. The "original" form is the
		// name that backupFile(File, String) produces.
		File file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "dico.sup";
			file = new File(lmFolder, filename);
		}
		if (file.exists())
		{
			try
			{
				// The exclusions go into the core library's exclude list.
				importDicoSup(file.getAbsolutePath(), coreLibrary, mainTextMiningPanel);
			}
			catch (IOException ioe)
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
		{
			handleNoLMFile(lmFolder, filename);
		}
		/////////////////////////////////////////////////////////
		// Locate the globalcat.txt file (it is not imported):
		/////////////////////////////////////////////////////////
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}

		/////////////////////////////////////////////////////////
		// Import the subs.kw file:
		/////////////////////////////////////////////////////////
		filename = "subs.original.kw";
		// Substitution keywords follow the same preference, subs.original.kw first and then
		// subs.kw, and are imported into the core library's suffix list.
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
				importSubsKW(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary);
			}
			catch (IOException ioe)
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		else
		{
			handleNoLMFile(lmFolder, filename);
		}

		// The survey library and its eight types are built only when isSTAfS() is false.
		if (!ApplicationConfig.getInstance().isSTAfS())
		{
			/////////////////////////////////////////////////////////
			// Add the survey library and its 8 core types (dictionaries):
			/////////////////////////////////////////////////////////
			if (surveyLibrary == null)
			{
				// Created on demand, exactly like the core library.
				surveyLibrary = new ProjectLibrary(project, Translator.translate("surveyLibrary"), System.getProperty("user.name"), 0, new Timestamp((new Date()).getTime()), "", true, true, true, "(Acme Install)", "");
				project.getLibraries().add(surveyLibrary);
				project.setModified(true);
			}
			
			ProjType budgetType = null;
			ProjType positiveType = null;
			ProjType negativeType = null;
			ProjType uncertainType = null;
			ProjType negativeQualifierType = null;
			ProjType positiveQualifierType = null;
			ProjType uncertainQualifierType = null;
			ProjType contextualQualifierType = null;

			// Looks up the eight survey types by translated name, keeping the first match of each.
			Vector surveyTypes = surveyLibrary.getTypeList();
			for (int i=0; i<surveyTypes.size(); i++)
			{
				ProjType type = (ProjType)surveyTypes.get(i);
				if ((positiveType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase()))
				{
					positiveType = type;
				}
				else
				if ((budgetType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase()))
				{
					budgetType = type;
				}
				else
				if ((negativeType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase()))
				{
					negativeType = type;
				}
				else
				if ((uncertainType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase()))
				{
					uncertainType = type;
				}
				else
				if ((negativeQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase()))
				{
					negativeQualifierType = type;
				}
				else
				if ((positiveQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase()))
				{
					positiveQualifierType = type;
				}
				else
				if ((uncertainQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase()))
				{
					uncertainQualifierType = type;
				}
				else
				if ((contextualQualifierType == null) && type.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase()))
				{
					contextualQualifierType = type;
				}
			}
			
			// The budget, positive and negative types each import a .add and a .kw file; the four
			// qualifier types below import only their .add file.
			budgetType = addTypeToLibrary(budgetType, Translator.translate("budget"), surveyLibrary, mainTextMiningPanel);
			budgetType.changeTypeColor(surveyBudgetColor.getRGB());
			budgetType.changeUseParentColor(false);
			String [] budgetFiles = { "Budget_dictionary.add", "Budget_dictionary.kw" };
			for (int i=0; i<budgetFiles.length; i++)
			{
				filename = budgetFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), budgetType, budgetFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			positiveType = addTypeToLibrary(positiveType, Translator.translate("positive"), surveyLibrary, mainTextMiningPanel);
			positiveType.changeTypeColor(surveyPositiveColor.getRGB());
			positiveType.changeUseParentColor(false);
			String [] positiveFiles = { "Positive_dictionary.add", "Positive_dictionary.kw" };
			for (int i=0; i<positiveFiles.length; i++)
			{
				filename = positiveFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveType, positiveFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			negativeType = addTypeToLibrary(negativeType, Translator.translate("negative"), surveyLibrary, mainTextMiningPanel);
			negativeType.changeTypeColor(surveyNegativeColor.getRGB());
			negativeType.changeUseParentColor(false);
			String [] negativeFiles = { "Negative_dictionary.add", "Negative_dictionary.kw" };
			for (int i=0; i<negativeFiles.length; i++)
			{
				filename = negativeFiles[i];
				file = new File(lmFolder, filename);
				if (file.exists())
				{
					try
					{
						importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeType, negativeFiles[i]);
					}
					catch (IOException ioe)
					{
						handleNoLMFile(lmFolder, filename);
					}
				}
				else
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			
			// Each qualifier type is created if it is missing, recolored, and filled from one .add
			// file; a missing file is only logged.
			negativeQualifierType = addTypeToLibrary(negativeQualifierType, Translator.translate("negativeQualifier"), surveyLibrary, mainTextMiningPanel);
			negativeQualifierType.changeTypeColor(surveyNegativeQualifierColor.getRGB());
			negativeQualifierType.changeUseParentColor(false);
			filename = "NegativeQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			positiveQualifierType = addTypeToLibrary(positiveQualifierType, Translator.translate("positiveQualifier"), surveyLibrary, mainTextMiningPanel);
			positiveQualifierType.changeTypeColor(surveyPositiveQualifierColor.getRGB());
			positiveQualifierType.changeUseParentColor(false);
			filename = "PositiveQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			uncertainType = addTypeToLibrary(uncertainType, Translator.translate("uncertain"), surveyLibrary, mainTextMiningPanel);
			uncertainType.changeTypeColor(surveyUncertainColor.getRGB());
			uncertainType.changeUseParentColor(false);
			filename = "Uncertain_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			uncertainQualifierType = addTypeToLibrary(uncertainQualifierType, Translator.translate("uncertainQualifier"), surveyLibrary, mainTextMiningPanel);
			uncertainQualifierType.changeTypeColor(surveyUncertainQualifierColor.getRGB());
			uncertainQualifierType.changeUseParentColor(false);
			filename = "UncertainQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
			
			contextualQualifierType = addTypeToLibrary(contextualQualifierType, Translator.translate("contextualQualifier"), surveyLibrary, mainTextMiningPanel);
			contextualQualifierType.changeTypeColor(surveyContextualQualifierColor.getRGB());
			contextualQualifierType.changeUseParentColor(false);
			filename = "ContextualQualifier_dictionary.add";
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				try
				{
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), contextualQualifierType, filename);
				}
				catch (IOException ioe)
				{
					handleNoLMFile(lmFolder, filename);
				}
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		/////////////////////////////////////////////////////////
		// Import the user custom (includes ordinary) stemmers/synonym files:
		/////////////////////////////////////////////////////////
		String [] coreLibrarySysnonymFiles =
		{
			"location_synonym.add",
			"organization_synonym.add",
			"product_synonym.add",
			"synonym.add",
			"variant_synonym.add",
		};
		// Each core synonym file that exists is imported into the core library. Unlike the
		// dictionary imports, an IOException from importLMSynonymsFile is not caught here and ends
		// the whole method.
		for (int i=0; i<coreLibrarySysnonymFiles.length; i++)
		{
			filename = coreLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary, project);
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		String [] surveyLibrarySysnonymFiles =
		{
			"budget_synonym.add",
			"likeDislike_synonym.add",
			"opinion_synonym.add",
		};
		// The null check in the loop condition skips all survey synonym files when the survey
		// library was never set up.
		for (int i=0; surveyLibrary != null && i<surveyLibrarySysnonymFiles.length; i++)
		{
			filename = surveyLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists())
			{
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), surveyLibrary, project);
			}
			else
			{
				handleNoLMFile(lmFolder, filename);
			}
		}
	}

	/**
	 * Imports a resource folder into the single library projLib, instead of into separate core and
	 * survey libraries. It loads TermTypingConf.txt first and then imports the four core
	 * dictionaries. Next it turns every other .add file into a type of its own. Finally it imports
	 * exclusions, the three pattern files, substitution keywords, the synonym files and the
	 * project's linguistic edit files.
	 */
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

		// Must run before any .kw import. importLMDictionaryKWFile reads this static map and does
		// nothing for types without a row; without TermTypingConf.txt the map is null and every
		// .kw file is skipped.
		typeHashMap = readTermTypingConfFile(mainTextMiningPanel, lmFolder);

		if (typeHashMap != null)
		{
			// means TermTypingConf.txt exists
			termTypeConfExists = true;
		}

		// The core types are matched by translated name within projLib only, and the first match
		// wins.
		Vector types = projLib.getTypeList();
		for (int i = 0; i < types.size(); i++)
		{
			ProjType type = (ProjType) types.get(i);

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
				// A core type is created only when the folder actually has its .add file.
				if (locationType == null)
					locationType = addTypeToLibrary(locationType,
							Translator.translate("locationType"), projLib,
							mainTextMiningPanel);

				importLMDictionaryFile(mainTextMiningPanel, file
						.getAbsolutePath(), locationType, filename);

				// The .kw companion is tried only after its .add file was imported. Unlike in
				// importAllLMFiles, it goes through importLMDictionaryKWFile.
				file = new File(lmFolder, "location.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file
							.getAbsolutePath(), locationType);
			}
			catch (IOException e)
			{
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
				// Only a newly created type is recolored; an existing type keeps its color. The
				// same holds for the product and organization types below.
				if (personType == null) {
					personType = addTypeToLibrary(personType,
							Translator.translate("personType"), projLib,
							mainTextMiningPanel);
					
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

		// Scans the folder for .add files that are not fixed resource names, language
		// dictionaries, synonym files or directories. Each one becomes a type named after its
		// file, and its .kw companion is imported too.
		ClientFileFilter filter = new ClientFileFilter(Translator
				.translate("Export.resourceFilterLabel"), ".add");
		File[] files = lmFolder.listFiles(filter);
		for (int i = 0; i < files.length; i++)
		{
			if (!isKnownType(files[i]) && !isLanguageFile(files[i]))
			{
				if (isSynonymFile(mainTextMiningPanel, lmFolder, files[i]))
					continue;

				if (files[i].isDirectory())
					continue;

				ProjType knownType = null;
				String projName = files[i].getName();
				// The type name is the file name up to the first dot. So "Car__Parts.add" gives
				// "Car__Parts", which createNewType turns into "Car Parts" unless
				// TermTypingConf.txt has a row for that name.
				int index = projName.indexOf('.');
				if (index != -1)
				{
					projName = projName.substring(0, index);

					knownType = createNewType(lmFolder, projName, projLib, mainTextMiningPanel);

					// Set after createNewType, so it replaces any match restriction taken from
					// TermTypingConf.txt before the .add terms are imported with it.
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

		// The three pattern files fill the library's pattern entries: ptnmatcher.ini fills the
		// pattern matcher, english.ptr the dynamic part-of-speech patterns, and english.add the
		// forced definitions. A missing pattern file is skipped without a log entry.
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

		// The globalcat files are only located here; nothing is imported from them in this method.
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists())
		{
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}

		// Substitution keywords prefer subs.original.kw over subs.kw, as the dictionary files do.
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

		// When synonymConf.txt is missing, the result holds only synonym.add.
		Vector librarySynonymFiles = getSynonymFiles(mainTextMiningPanel, lmFolder);

		if (librarySynonymFiles != null)
		{
			for (int i = 0; i < librarySynonymFiles.size(); i++)
			{
				filename = (String) librarySynonymFiles.get(i);
				// Each name from getSynonymFiles is resolved in the folder; names listed in
				// synonymConf.txt but absent from the folder are only logged.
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
		

		// The builder's linguistic edit files for the export language are copied into the
		// project's edit data when they exist in the folder. mclef.txt and mtag.txt are also
		// looked for in a data subfolder, where generateLingFile can place them.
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
	 * Reads the whole file, then either replaces the data of an existing edit-file entry or adds a
	 * new entry with the structure's type and display name. It then flags the entry, the project's
	 * linguistic files and the project itself as modified, so the change gets saved.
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
		
		while ((line = in.readLine()) != null) {
			// Trimming drops leading indentation as well as trailing blanks. Every line, the last
			// one included, ends with '\n', and an empty file gives "".
			line = line.trim();
			sLine.append(line + "\n");
		}		

		in.close();	
		
		return sLine.toString();
	}

	/**
	 * Finds or creates the type for a custom .add file. A TermTypingConf.txt row whose second
	 * column equals projName, ignoring case, supplies the type name and settings. Without such a
	 * row, each "__" in projName becomes a space. An existing type of that name in projLib is
	 * reused; otherwise addTypeToLibrary creates it.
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
			
			// Column four selects the match restriction: "any" gives the fourth default generic
			// match, "end" the third, "start" the second, and "start or end" the fifth. Other
			// values leave the restriction unchanged.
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

			// A "0" in column six switches inflection off; any other value leaves the type's
			// setting as it is.
			if (items[5].equals("0"))
				knownType.setDoInflected(false);
		}
		
		return knownType;
	}

	/**
	 * Scans left to right, turning each pair of underscores into one space and keeping single
	 * underscores. For example, "a___b" gives "a _b": the first two underscores become a space and
	 * the third has no partner. It reverses convertSpacesTo__ for names that contained no
	 * underscores.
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
	 * True when the file's name equals one of knownTypes, ignoring case.
	 */
	private static boolean isKnownType(File knownType) {

		for (int j = 0; j < knownTypes.length; j++) {
			if (knownType.getName().equalsIgnoreCase(knownTypes[j]))
				return true;
		}
		return false;
		
	}

	/**
	 * True when the file's name equals one of languageFiles, ignoring case.
	 */
	public static boolean isLanguageFile(File knownType) {

		for (int j = 0; j < languageFiles.length; j++) {
			if (knownType.getName().equalsIgnoreCase(languageFiles[j]))
				return true;
		}
		return false;
	}

	/**
	 * synonym.add always counts. Any other file counts when a trimmed line of synonymConf.txt
	 * equals its name exactly, letter case included; lines shorter than two characters are
	 * ignored. The configuration file is reread on every call.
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
	 * Returns the synonym file names listed in synonymConf.txt, in file order, skipping lines
	 * shorter than two characters. synonym.add is appended when no line matches it, ignoring case.
	 * The result is never null.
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

		synNames.add(defaultSynonymFile);
		return synNames;
	}

	/**
	 * Returns the tab-split row of TermTypingConf.txt whose second column equals typeName,
	 * ignoring case, or null when the file or such a row is missing. Only rows with at least five
	 * columns and a one-character first column count, and the first matching row wins. Callers
	 * read column 0 as the code, 1 as the name, 3 as the match type and 5 as the inflection flag.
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

	/**
	 * Builds a map from each valid row's second column, exactly as written, to the whole row; a
	 * later row with the same name replaces an earlier one. Returns an empty map when the file has
	 * no valid rows and null when the file does not exist. importLMDictionaryKWFile treats a null
	 * map and a missing row the same way.
	 */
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

				typeHashMap.put(items[1], items);
				
				continue;
			}
			in.close();
			return typeHashMap;
		}

		return null;
	}

	/**
	 * Logs a debug line naming the folder and the file. The import methods call it so that a
	 * missing or unreadable resource file does not stop them.
	 */
	private static void handleNoLMFile(File folder, String filename) {

		LogManager.getLogger(LMInputGenerator.class.getName()).debug(
				"Couldn't open/read file " + folder.getName() + File.separator
						+ filename);
	}

	
	/**
	 * Adds each line of a substitution keyword file to the library's suffix list. Lines shorter
	 * than two characters are skipped before trimming; the rest are trimmed and lower-cased. A
	 * suffix already in the list, in any letter case, is not added again. This includes one added
	 * earlier from the same file, because the loop works on the live list.
	 */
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
			if (suffixStr.length() < 2)
				continue;
			
			suffixStr = suffixStr.trim().toLowerCase();

			
			if (!doesSuffixExist(suffixes,suffixStr))
			{
				ProjSuffix suffix = new ProjSuffix(library,suffixStr);				
				
				suffixes.add(suffix);
			}
		}				

		in.close();
		// changeSuffixList receives the same list that was just extended. The library is then
		// marked modified so the change is saved.
		library.changeSuffixList(suffixes);
		library.setModified(true);
	}

	/**
	 * Linear search of the suffix names, ignoring case.
	 */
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
	 * Stores the whole file, with its lines trimmed, as the pattern data of the library's pattern
	 * entry of the given type. The library must already hold an entry of that type, because
	 * getPatternData returns null otherwise.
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
	 * Returns the first pattern entry whose type equals the requested one. Returns null when the
	 * library has no pattern list or no such entry.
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

    /**
     * Adds each line of an exclusion file, trimmed and lower-cased, to the front of the library's
     * exclude list, so the last line ends up first. A line that the panel's exclude table already
     * reports as a target is skipped. Every added line is also recorded in the table's filter
     * hashtable.
     */
    public static void importDicoSup(String dicoSupFilename, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for exclude file " + dicoSupFilename + ", library " + library.getLibraryName());
        Vector excludes = library.getExcludeList();
        new HashSet<>(excludes);
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dicoSupFilename), mainTextMiningPanel.getInputFileEncoding()));
        String excludeStr;
        while ((excludeStr = in.readLine()) != null) {
            excludeStr = excludeStr.trim().toLowerCase();
            if (mainTextMiningPanel.getExcludeTable().isTarget(excludeStr)) continue;
            mainTextMiningPanel.getExcludeTable().getFilterHashTable().put(excludeStr, "true");
            ProjExcludeTerm exclude = new ProjExcludeTerm(library, excludeStr, true);
            library.getExcludeList().add(0, exclude);
        }
        in.close();
        library.setModified(true);
    }

    // A first line starting with "#iso-lat2" marks the file as ISO-8859-2 encoded
    public static boolean isoLat2(String filename) {
        // Any failure, such as a missing file, yields false, so the caller keeps the panel's
        // encoding. The first line is read with the platform default charset, which is enough to
        // read the ASCII marker.
        try {
            String line;
            BufferedReader in = new BufferedReader(new FileReader(filename));
            if ((line = in.readLine()) != null && line.startsWith("#iso-lat2")) {
                return true;
            }
            in.close();
            return false;
        }
        catch (Exception e) {
            return false;
        }
    }

    /**
     * Forces terms to types from a file of "term,code" lines. Codes are resolved first through the
     * built-in types of the project's lmmapping_db.properties data, then through the rows of
     * TermTypingConf.txt in lmFolder. For each line, the type is found or created in projLib, and
     * other project terms of that name and type are flagged notMe. Existing projLib entries of
     * that name are switched to forced; if there are none, a new forced term goes to the front of
     * the type's library.
     */
    public void importGlobalcat(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary projLib, File lmFolder, String dictionaryFilename, Project project) throws IOException {
        Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();
        try {
            BasicTypeInfo[] typeInfoList = this.getBuiltInTypesFromDB(project);
            for (int i = 0; typeInfoList != null && i < typeInfoList.length; ++i) {
                typesToAdd.add(typeInfoList[i]);
            }
            String line;
            // Each TermTypingConf.txt row adds a code, name, base file and match type, with a "1"
            // in column five meaning inflected. These codes are searched after the database ones,
            // so a database code wins over the same code here.
            BufferedReader typemapOriginalFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lmFolder, "TermTypingConf.txt")), mainTextMiningPanel.getInputFileEncoding()));
            while ((line = typemapOriginalFile.readLine()) != null) {
                line = line.trim();
                if (line.length() < 2 || line.startsWith("#") || 0 == line.length()) continue;
                String[] items = line.split("\t");
                if (items.length >= 5 && items[0].length() == 1) {
                    BasicTypeInfo bti = new BasicTypeInfo(items[1], items[2], items[3], items[4].trim().equals("1"), false, "", true, -1);
                    bti.typeCode = items[0];
                    typesToAdd.add(bti);
                    continue;
                }
                LogManager.getLogger(this.getClass().getName()).debug("Ignored globalcat.txt line: " + line);
            }
            typemapOriginalFile.close();
        }
        catch (NoPropertiesFileException e) {
            // A failure in either source is only logged. The dictionary is still read, using
            // whatever codes were collected before the failure.
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        catch (BadPropertiesFileException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        catch (IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("Couldn't open/read TermTypingConf.txt", e);
        }
        boolean modified = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.length() < 2) continue;
            // A term that contains a comma splits into more than two fields and is skipped, like
            // any other malformed line.
            String[] pair = line.split(",");
            if (pair.length != 2) {
                LogManager.getLogger(this.getClass().getName()).debug("LMInputGenerator.importGlobalCatFile error on line: " + line);
                continue;
            }
            modified = true;
            ProjTerm[] terms = DBUtils.getAllTermByName(pair[0], mainTextMiningPanel.getProject());
            // The type code is looked up among the template's types, then TermTypingConf.txt's; an
            // unknown code logs and returns, without closing the reader and without marking the
            // project modified.
            String typeName = null;
            for (BasicTypeInfo bti : typesToAdd) {
                if (pair[1].equals(bti.typeCode)) {
                    typeName = bti.typeName;
                    break;
                }
            }
            if (typeName == null) {
                LogManager.getLogger(this.getClass().getName()).debug("unrecoverable error in importGlobalcat, typeCode = " + pair[1]);
                return;
            }
            ProjType projType = DBUtils.getProjTypeByNameLib(typeName, projLib);
            // A type created here is only appended to projLib; unlike with addTypeToLibrary, it is
            // not registered through DBUtils or recolored.
            if (projType == null) {
                projType = new ProjType(typeName, projLib, false, "", true, MainTextMiningPanel.getDefaultGenericMatches()[0], true, mainTextMiningPanel.getDefaultTypeColor());
                projLib.getTypeList().add(projType);
            }
            ProjTerm projTerm = new ProjTerm(pair[0], projType.getLibrary(), projType, MainTextMiningPanel.getDefaultGenericMatches()[0], true, false, false);
            if (terms != null) {
                for (int i = 0; i < terms.length; ++i) {
                    if (!terms[i].getType().getTypeName().equalsIgnoreCase(typeName)) continue;
                    terms[i].setNotMe(true);
                }
            }
            // Every projLib term with the same name, of any type, is switched to forced. A new
            // term is added only when no such term exists.
            boolean existInProjLib = false;
            Vector t = projLib.getTermList();
            for (int k = 0; k < t.size(); ++k) {
                if (!((ProjTerm)t.get(k)).getTerm().equalsIgnoreCase(pair[0])) continue;
                existInProjLib = true;
                ((ProjTerm)t.get(k)).changeForced(true);
            }
            if (existInProjLib) continue;
            projTerm.changeForced(true);
            projType.getLibrary().getTermList().add(0, projTerm);
            projType.getLibrary().setModified(true);
        }
        in.close();
        // The project is marked modified as soon as any well-formed line has been seen.
        if (modified) {
            project.setModified(true);
        }
    }

    /**
     * Imports a dictionary file into the library of type, as terms of that type. Lines shorter
     * than two characters or starting with '#' are skipped; the rest are trimmed, lower-cased, and
     * have tabs and runs of spaces reduced to single spaces. A term already present for a type of
     * the same name, or seen earlier in the file, is skipped. A term longer than 192 characters
     * shows an error dialog and is skipped. The new terms go to the front of the term list
     * together, after the whole file is read.
     */
    public static void importLMDictionaryFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type, String fileName) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
        assert (type != null);
        ProjectLibrary library = type.getLibrary();
        Vector terms = library.getTermList();
        Set uniqueAddTerms = new HashSet();
        new HashSet();
        Set uniqueTerms = new HashSet();
        // Seeds the duplicate set with the library's existing terms whose type has the same name,
        // so a reimport adds nothing twice.
        for (int i = 0; i < terms.size(); ++i) {
            ProjTerm term = (ProjTerm)terms.get(i);
            if (!term.getType().getTypeName().equals(type.getTypeName())) continue;
            uniqueAddTerms.add(term.getTerm());
        }
        boolean lineRead = false;
        String encoding = mainTextMiningPanel.getInputFileEncoding();
        // A first line starting with "#iso-lat2" switches this file to ISO-8859-2; otherwise the
        // panel's input encoding is used.
        if (LMInputGenerator.isoLat2(dictionaryFilename)) {
            encoding = "ISO-8859-2";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), encoding));
        String line = null;
        while ((line = in.readLine()) != null) {
            if (line.length() < 2 || line.startsWith("#")) continue;
            lineRead = true;
            line = line.trim().toLowerCase();
            line = LMInputGenerator.convertTabsToSpacesAndRemoveSpaces(line);
            if (line.length() > 192) {
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "\"" + line + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"), Translator.translate("Error"), 0);
                continue;
            }
            if (uniqueAddTerms.contains(line)) continue;
            uniqueAddTerms.add(line);
            // Terms from name.add get the second default generic match. All other terms take the
            // type's default match restriction, and every term takes the type's inflection
            // setting.
            ProjTerm newTerm = new ProjTerm(line, library, type, fileName.equalsIgnoreCase("name.add") ? MainTextMiningPanel.getDefaultGenericMatches()[1] : type.getMatchRestrictionDefault(), false, false, type.isDoInflected());
            // uniqueTerms is a HashSet, so the order in which the terms reach the library can
            // differ from the file order.
            uniqueTerms.add(newTerm);
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
        }
        in.close();
        // A file with no usable line leaves the library untouched. A file whose lines were all
        // duplicates still adds an empty set and marks the library modified.
        if (!lineRead) {
            return;
        }
        library.getTermList().addAll(0, uniqueTerms);
        library.setModified(true);
    }

    /**
     * Replaces tabs with spaces and collapses each run of spaces into one; for example, "big
     * red\tcar" becomes "big red car". When it meets a space, the inner loop advances to the next
     * non-space character and writes one space followed by that character. The input must not end
     * in a space, since the inner loop reads past every space it finds; the caller trims first.
     */
    private static String convertTabsToSpacesAndRemoveSpaces(String line) {
        StringBuffer buf = new StringBuffer("");
        line = line.replace('\t', ' ');
        for (int i = 0; i < line.length(); ++i) {
            char s;
            char c = line.charAt(i);
            if (c == ' ') {
                while (true) {
                    if ((s = line.charAt(++i)) == ' ') continue;
                    buf.append(c);
                    buf.append(s);
                    break;
                }
                continue;
            }
            buf.append(c);
        }
        return buf.toString();
    }

    /**
     * Imports a .kw file for a type that has a row in the static typeHashMap, and returns at once
     * otherwise. Unlike importLMDictionaryFile, it does not skip '#' lines or collapse spaces.
     * Every term gets a match chosen from the row's fourth column. A term already in the library
     * for that type only has its match type changed.
     */
    public static void importLMDictionaryKWFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
        if (typeHashMap == null || typeHashMap.get(type.getTypeName()) == null) {
            return;
        }
        assert (type != null);
        ProjectLibrary library = type.getLibrary();
        Vector terms = library.getTermList();
        Set uniqueAddTerms = new HashSet();
        new HashSet();
        Set uniqueTerms = new HashSet();
        for (int i = 0; i < terms.size(); ++i) {
            ProjTerm term = (ProjTerm)terms.get(i);
            if (!term.getType().getTypeName().equals(type.getTypeName())) continue;
            uniqueAddTerms.add(term.getTerm());
        }
        boolean lineRead = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
        String line = null;
        while ((line = in.readLine()) != null) {
            String termTypingConfMatch;
            if (line.length() < 2) continue;
            lineRead = true;
            line = line.trim().toLowerCase();
            if (line.length() > 192) {
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "\"" + line + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"), Translator.translate("Error"), 0);
                continue;
            }
            // The default is the fourth default generic match. A fourth column of "any", "end" or
            // "start" picks the eighth, seventh or sixth match instead.
            String match = MainTextMiningPanel.getDefaultGenericMatches()[3];
            termTypingConfMatch = null;
            if (typeHashMap != null) {
                String[] termType = (String[])typeHashMap.get(type.getTypeName());
                if (termType != null) {
                    termTypingConfMatch = termType[3];
                    if (termTypingConfMatch.equalsIgnoreCase("any")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[7];
                    } else if (termTypingConfMatch.equalsIgnoreCase("end")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[6];
                    } else if (termTypingConfMatch.equalsIgnoreCase("start")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[5];
                    }
                }
            }
            // New terms are created without inflection. Existing terms are looked up through
            // DBUtils.getTerm and updated in place.
            if (!uniqueAddTerms.contains(line)) {
                ProjTerm newTerm = new ProjTerm(line, library, type, match, false, false, false);
                uniqueTerms.add(newTerm);
                mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
                continue;
            }
            ProjTerm termInLibrary = DBUtils.getTerm(line, type, library);
            termInLibrary.changeMatchType(match);
        }
        in.close();
        // The term list and the modified flag change only when at least one new term was found.
        if (!(!lineRead || uniqueTerms.isEmpty())) {
            library.getTermList().addAll(0, uniqueTerms);
            library.setModified(true);
        }
    }

    /**
     * Imports tab-separated "lead term<TAB>target" lines as synonyms. For a line "nyc<TAB>new
     * york", "nyc" joins the group for the target "new york". The group is the one
     * DBUtils.getSynonymFromString finds in the project, otherwise one in this library whose
     * target matches ignoring case, otherwise a new group added to the library. A lead term
     * already in the chosen group is not added twice.
     */
    public static void importLMSynonymsFile(MainTextMiningPanel mainTextMiningPanel, String synonymsFilename, ProjectLibrary library, Project project) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for synonyms file " + synonymsFilename + ", library " + library.getLibraryName());
        Vector libraries = project.getLibraries();
        // The library is put at the front of the project's library list when the project does not
        // hold it yet.
        if (!libraries.contains(library)) {
            libraries.add(0, library);
        }
        String encoding = mainTextMiningPanel.getInputFileEncoding();
        if (LMInputGenerator.isoLat2(synonymsFilename)) {
            encoding = "ISO-8859-2";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(synonymsFilename), encoding));
        String line = null;
        while ((line = in.readLine()) != null) {
            // Lines are lower-cased before the comment test, and each field is trimmed again after
            // the split. A line without exactly one tab is logged and skipped.
            line = line.toLowerCase();
            if (line.length() < 2 || line.startsWith("#")) continue;
            String[] pair = line.split("\t");
            if (pair.length != 2) {
                LogManager.getLogger(LMInputGenerator.class.getName()).debug("LMInputGenerator.importLMSynonymsFile error on line: " + line);
                continue;
            }
            String leadTerm = pair[0].trim().toLowerCase();
            String synonym = pair[1].trim().toLowerCase();
            boolean synExists = false;
            ProjSynonym oldSyn = DBUtils.getSynonymFromString(synonym, mainTextMiningPanel.getProject());
            if (oldSyn != null) {
                String[] terms;
                String[] newTerms;
                // A lead term already in the found group is skipped. Otherwise the group's array
                // is replaced by a copy one element longer with the lead term last, and that
                // group's library is marked modified.
                if ((terms = LMInputGenerator.doesTermExistInLibrary(oldSyn, leadTerm)) == null) continue;
                newTerms = new String[terms.length + 1];
                for (int i = 0; i < terms.length; ++i) {
                    newTerms[i] = terms[i];
                }
                newTerms[newTerms.length - 1] = leadTerm;
                oldSyn.changeSynonyms(newTerms);
                oldSyn.getLibrary().setModified(true);
                continue;
            }
            Vector oldSynonyms = library.getSynonymList();
            int i = 0;
            while (i < oldSynonyms.size()) {
                String[] terms;
                String[] newTerms;
                ProjSynonym syn = (ProjSynonym)oldSynonyms.get(i);
                // Within this library, the first group with the same target, ignoring case, takes
                // the lead term. Once a group has matched, no new group is created, even when the
                // term was already in it.
                if (syn.getTargetName().equalsIgnoreCase(synonym)) {
                    terms = LMInputGenerator.doesTermExistInLibrary(syn, leadTerm);
                    if (terms == null) {
                        synExists = true;
                    } else {
                        newTerms = new String[terms.length + 1];
                        for (int j = 0; j < terms.length; ++j) {
                            newTerms[j] = terms[j];
                        }
                        newTerms[newTerms.length - 1] = leadTerm;
                        syn.changeSynonyms(newTerms);
                        synExists = true;
                    }
                    break;
                }
                ++i;
            }
            if (synExists) continue;
            // A new group holds the single lead term and is appended to the end of the library's
            // synonym list.
            ProjSynonym newSyn = new ProjSynonym(synonym, library, true);
            String[] synonyms = new String[]{leadTerm};
            newSyn.changeSynonyms(synonyms);
            library.getSynonymList().add(newSyn);
        }
        in.close();
    }

    /**
     * Returns null when leadTerm is already among the group's synonyms, ignoring case, and the
     * group's current array otherwise. A non-null result is therefore the array to extend.
     */
    private static String[] doesTermExistInLibrary(ProjSynonym oldSyn, String leadTerm) {
        String[] terms = oldSyn.getSynonyms();
        for (int i = 0; i < terms.length; ++i) {
            if (!terms[i].equalsIgnoreCase(leadTerm)) continue;
            return null;
        }
        return terms;
    }

    /**
     * Returns true for exactly seventeen listed type code values and false for every other int.
     */
    public static boolean isNonLinguistic(int typecode) {
        switch (typecode) {
            case 35: 
            case 37: 
            case 68: 
            case 76: 
            case 79: 
            case 80: 
            case 84: 
            case 89: 
            case 97: 
            case 99: 
            case 100: 
            case 101: 
            case 110: 
            case 115: 
            case 116: 
            case 117: 
            case 119: {
                return true;
            }
        }
        return false;
    }

    /**
     * Generates the resources for an already loaded project with no parameter buffer, tmbOnly on
     * and debug off, so no extraction parameter block is written.
     */
    public Project generateLMFiles(Project project, ConnectionManager dbConnectionManager, int options) throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException {
        this.project = project;
        StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlsb.append("<extractor>\n");
        this.generateLMFilesFromMemory(options, xmlsb, null, true, false, null, null);
        return project;
    }

    public Project generateLMFiles(String projectName, String projectOwner, int options, boolean debugOn) throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException {
        // With assertions on, only 0 and 1 are accepted.
        assert (options == 1 || options == 0);
        File lmFolder = new File(this.fLMFolderName);
        lmFolder.mkdirs();
        DictionaryRepository dr = new DictionaryRepository(this.fConnectionManager);
        // An empty project name falls back to the first project the repository lists. When there
        // is none, the empty name is passed on to getProject unchanged.
        if (projectName.length() == 0) {
            LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
            ProjectInfo[] projectInfos = dr.getProjectInfoList();
            if (projectInfos.length > 0) {
                projectName = projectInfos[0].getProjectName();
                projectOwner = projectInfos[0].getOwner();
                LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: Project name = " + projectName + ", owner = " + projectOwner);
            } else {
                LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: No project found in the database!");
            }
        }
        // The loaded project replaces this.project and is what the method returns.
        this.project = dr.getProject(projectName, projectOwner, false, Editor.getProjectManager(this.mainTextMiningPanel));
        StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlsb.append("<extractor>\n");
        this.generateLMFilesFromMemory(options, xmlsb, null, true, false, null, null);
        return project;
    }

    /**
     * Stores the abbreviation of the export language; a name not found in langs leaves language
     * null.
     */
    private void setLanguage(String lang) {
        this.language = LMInputGenerator.getAbbLanguage(lang);
    }

    /**
     * langs and langAbb are parallel arrays, so the index of the match in langs, found ignoring
     * case, picks the abbreviation. For example, "English/French" is at index 3 and gives "en-fr".
     * Returns null when nothing matches.
     */
    public static String getAbbLanguage(String lang) {
        for (int i = 0; i < langs.length; ++i) {
            if (!lang.equalsIgnoreCase(langs[i])) continue;
            return langAbb[i];
        }
        return null;
    }

    /**
     * Same as the two-argument form with bGetToken false.
     */
    public void generateTLAResources(StringBuffer xmlStringBuffer) throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
        this.generateTLAResources(xmlStringBuffer, false);
    }

	
	/*************************
	 * This method generates the text link analysis resources for the selected libraries
	 */
	public void generateTLAResources(java.lang.StringBuffer xmlStringBuffer, boolean bGetToken) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException
	{
	    // Runs generateTypesFiles for its effect on the type registry and on the user type list
	    // that feeds the mTopic macro. Only the text link analysis output is appended to the
	    // caller's buffer.
	    ProjectLibrary[] librariesArray;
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

	/**
	 * Builds a reduced resource document: types, then one EXTRACTOR service holding the given or
	 * default parameters, optional text link analysis, abbreviations, type terms, synonyms and
	 * exclusions. Unlike generateLMFilesFromMemory, it has no non-linguistic, part-of-speech,
	 * forced-term, fuzzy, suffix or classifier sections. Synonyms are always written in mode 0.
	 */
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
        // Must come first, because it fills fTypenameToInfo and mTopicUserTypes, which the text
        // link analysis below reads.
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
        
        // Without a parameter buffer, the default ExtractParams block is written, built from the
        // extraction setting fields.
        if (paramBuffer!=null) xmlStringBuffer.append(paramBuffer);
        else xmlStringBuffer.append(new ExtractParams().extractParams);
       
        
        xmlStringBuffer.append(xmlTextLinkAnalysis);
        xmlStringBuffer.append(xmlAbbreviation);
        xmlStringBuffer.append(xmlTerms);
        xmlStringBuffer.append(xmlSynonyms);
        xmlStringBuffer.append(xmlExcludeTerms);
        xmlStringBuffer.append("</textService>\n");
        xmlStringBuffer.append("</spssml>");
        
        
    	if (project==null) {
    		throw new NoProjectFoundException("");
    	}

	}

	//we return the buffer containing the xml rather than writing out files when we generate in the linguistic modeler
	
	public void generateLMFilesFromMemory(int options,StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType,  GenerateTypeCodeException, NoProjectFoundException{
		
		// Same as the full form with bGetToken and bTRRasRule both false.
		generateLMFilesFromMemory(options, xmlStringBuffer, paramBuffer, tmbOnly, debugOn, conceptBuildParameters, tsc, false, false);
	}

	
	/**
	 * Builds the full resource document. Each section is built into its own buffer in an order
	 * that meets their dependencies. The buffers are then appended in the fixed order the document
	 * needs: one EXTRACTOR service followed by the CLASSIFIER service. tmbOnly leaves out the
	 * parameter block, and tsc is inserted verbatim after the types. The forced extract terms are
	 * written only when a selected library is named "Core Library".
	 */
	public void generateLMFilesFromMemory(int options,StringBuffer xmlStringBuffer, StringBuffer paramBuffer,boolean tmbOnly, boolean debugOn, String conceptBuildParameters, String tsc, 
	boolean bGetToken, boolean bTRRasRule) throws java.io.IOException, java.sql.SQLException, MatchTypeALLException, UnexpectedMatchingType,  GenerateTypeCodeException, NoProjectFoundException{
        this.paramBuffer=paramBuffer;
        this.conceptBuildParameters=conceptBuildParameters;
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
		// Runs before every other generator because it fills fTypenameToInfo, mTopicUserTypes and
		// userPosesFromCompund, and also NonLingEntitiesConf through addNonLingTypes.
		generateTypesFiles(librariesArray, xmlTypes, xmlTerms, mTopicUserTypes,userPosesFromCompund);
		
		StringBuffer xmlNormalisation = new StringBuffer("");
		generateNonlinguisticNormalisation(xmlNormalisation);
		
		StringBuffer xmlNonLinguisticEntities = new StringBuffer("");
		// Needs the NonLingEntitiesConf entries from the type step; without them every REGEX
		// section is dropped.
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
			// The core library is matched by the literal English name, not by the translated name
			// the import methods use.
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

		// The root element carries the debug flag as "1" or "0", the language abbreviation from
		// setLanguage, the UI locale's short name and the XML-encoded project name.
		xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2006 SPSS,  All Rights Reserved\" debug=\""+(debugOn?"1":"0")+"\" applicationName=\"TMWB\" applicationVersion=\"1.0\" lang=\""+language+"\" locale=\""+MainTextMiningPanel.getLanguageShortName()+"\" templateName=\""+this.encodeXML(project.getProjectName())+"\">\n");
		
		xmlStringBuffer.append(xmlTypes);
		if(tsc!=null)xmlStringBuffer.append(tsc+"\n");
		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");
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

    	if (project==null) {
    		throw new NoProjectFoundException("");
    	}
	}

	
	/**
	 * True when any selected library's name equals libraryPOS, ignoring case.
	 */
	private boolean doesPOSLibraryExist(){
		boolean ret=false;
		
		  Vector libs = project.getSelectedLibraries();
		  for(int j=0;j<libs.size();j++){
	          ProjectLibrary lib = (ProjectLibrary)libs.get(j);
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

		// The export language is lower-cased, and "English/French" becomes "enfr", so its patterns
		// come from the edit file "enfr.ptr". Other languages use their full name, for example
		// "german.ptr".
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
		
		// Next, every other language in langs gets its own group when it has pattern data, labeled
		// with its langAbb abbreviation. "all" at index 0, empty entries and the export language
		// are skipped. For a German project, french.ptr is written with lang "fr" and english.ptr
		// with "en".
		exportLanguage = project.getExportLanguage().trim().toLowerCase();
		if(exportLanguage.equalsIgnoreCase("English/French"))
			exportLanguage="enfr";
		//do all those remaining
		for(int ii=1;ii<langs.length;ii++){
			String restLang=langs[ii];	
			if(restLang.equalsIgnoreCase("English/French"))
				restLang="enfr";
			if(restLang.length()>=1&&!restLang.equalsIgnoreCase(exportLanguage)){
				fdata=null;
				data=getLingData(restLang+".ptr");
				if(data!=null&&data.size()>0){
					StringBuffer buff=new StringBuffer("");
					for(int i=0;i<data.size();i++){
						buff.append(((String)data.get(i))+"\n");
					}
					fdata=buff.toString();
				}
				// fdata is cleared per language, so a language whose .ptr data is missing or
				// empty emits nothing.
				if(fdata!=null&&fdata.length()>0)
					doDynamicPosPatterns(xmlDynamicPosPatterns,fdata,langAbb[ii]);
			}
		}

	}

	
	/**
	 * Builds the CLASSIFIER service from three parts: excluded type names from excludedTypes.txt,
	 * the stored concept build parameters, and link exceptions from linkExceptions.txt. The
	 * service wrapper is added only when at least one of these produced output.
	 */
	private String getClassifierService(){
		StringBuffer buff=new StringBuffer("");
		String s=null;
		ArrayList data=getLingData("excludedTypes.txt");
		if(data!=null&&data.size()>0){
			buff.append("<parameters>\n");
			buff.append("<param name=\"eExcludedTypeNames\"> \n");
			for(int i=0;i<data.size();i++){
				s=(String)data.get(i);
				// Each line becomes one val, XML-encoded and then trimmed.
				buff.append("<val v=\""+encodeXML(s).trim()+"\"/>\n");
			}
			buff.append("</param>\n");
			buff.append("</parameters>\n");
		}
		if(conceptBuildParameters!=null)buff.append(conceptBuildParameters);
		
		//add linkages
		data=getLingData("linkExceptions.txt");
		if(data!=null&&data.size()>0){
			// All link exceptions share one fixed link type, with id y1001 and the name
			// HAS_NO_RELATION.
			buff.append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n<type id=\"y"+1001+"\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n</types> ");
			// Each "a<TAB>b" line with two different sides becomes two tm elements with
			// consecutive ids from t5000, plus one link that names both. For the lines "x<TAB>y"
			// and "x<TAB>x", the result is t5000, t5001 and one link, because the second line is
			// skipped. The nbElements value of the terms group is computed as two per line read.
			int id=5000;
			int linkSize=0;
			StringBuffer buffLink = new StringBuffer("");
			buff.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\""+data.size()*2+"\">");
			for(int i=0;i<data.size();i++){
				s=(String)data.get(i);
				String[] split = s.split("\t");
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
		
		// Anything appended, even the concept parameters alone, gets wrapped in the service
		// element.
		if(buff.length()>1){
			buff.insert(0,"<textService name=\"CLASSIFIER\">");
			buff.append("</textService>");
		}
		
		return buff.toString();
	}

	
	/**
	 * Writes one DYNAMIC_POS_PATTERNS group labeled with l. Every non-empty line of fdata that
	 * does not start with '#' becomes an XML-encoded val of the single "pattern" def.
	 */
	private void doDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns,String fdata,String l) {

		xmlDynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for "+l+" -->\n");
		xmlDynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\""+l+"\">\n");
		xmlDynamicPosPatterns.append("<def name=\"pattern\">\n");
		
		BufferedReader br = null;
		String line;
		try {
			br = new BufferedReader(new java.io.StringReader(fdata));
			while ((line = br.readLine()) != null) {
				if(line.length()>0&&line.charAt(0)!='#'){
					xmlDynamicPosPatterns.append("<val v=\""+this.encodeXML(line)+"\"/>\n");
				}
			}
			br.close();
		}catch(IOException e){
			org.apache.logging.log4j.LogManager.getLogger(this.getClass().getName()).debug("",e);;
		}

		xmlDynamicPosPatterns.append("</def>\n");
		xmlDynamicPosPatterns.append("</defGroup>\n");
		return ;
	}

	
	
	/**
	 * Writes the part-of-speech groups. The export language's entries come from its
	 * "<language>.add" edit data, or an empty group is written when there is none; every other
	 * language then gets an empty group. userPosesFromCompund, which holds the entire-no-compounds
	 * terms found by generateTypesFiles, is added only to the export language's group.
	 */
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
			// A length above 1 is used as the test for "has content".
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
			if(restLang.length()>=1&&!restLang.equalsIgnoreCase(exportLanguage)){
				xmlPOS.append("<!-- part of speech extraction files. See "+langAbb[ii]+".add -->\n");
				xmlPOS.append("<lexGroup  lang=\""+langAbb[ii]+"\" elem=\"tm\" role=\"PoS\">\n");
				xmlPOS.append("</lexGroup>\n");
			}
		}
	}

	/**
	 * Each non-comment line must be "form:poses" with exactly one colon. For example, "run:v"
	 * becomes a tm with f "run" and poses "v"; lines with more or fewer colons are dropped. The
	 * compound-term entries are added before the group is closed.
	 */
	private void doPOS(StringBuffer xmlPOS,String fdata,String l,StringBuffer userPosesFromCompund) {
		BufferedReader br = null;
		String line;
		
		xmlPOS.append("<!-- part of speech extraction files. See "+l+".add -->\n");
		xmlPOS.append("<lexGroup  lang=\""+l+"\" elem=\"tm\" role=\"PoS\">\n");
		
		try {
			br = new BufferedReader(new java.io.StringReader(fdata));
			while ((line = br.readLine()) != null) {
				if(line.length()>0&&line.charAt(0)!='#'){
		              String[] split = line.split(":");
		              if (split.length==2){
			              xmlPOS.append("<tm f=\""+this.encodeXML(split[0])+"\" poses=\""+split[1]+"\"/>\n");
		              }
				}
			}
			br.close();
			if(userPosesFromCompund.length()>1)xmlPOS.append(userPosesFromCompund);
			xmlPOS.append("</lexGroup>\n");
		}catch(IOException e){
			org.apache.logging.log4j.LogManager.getLogger(this.getClass().getName()).debug("",e);;
		}

	}

    
    /**
     * Writes the text link analysis group from the Pattern_Matcher data of the selected library
     * named libraryTextLinkAnalysis. If several selected libraries have that name, the last one
     * with such data wins. Nothing is written while text link analysis is off or the data is
     * empty.
     */
    private void generateTextLinkAnalysis(StringBuffer xmlTextLinkAnalysis, StringBuffer mTopicUserTypes, boolean bGetToken, boolean bTRRasRule) {
        String fdata = null;
        if (useTextLinkAnalysis) {
            Vector libs = project.getSelectedLibraries();
            for (int j = 0; j<libs.size(); j++){
                ProjectLibrary lib = (ProjectLibrary)libs.get(j);
                if (lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)) {
            		Vector libPatterns = lib.getLibraryPatterns();
            		if (libPatterns != null) {
            		    for (int k = 0; k<libPatterns.size(); k++) {
                    		ProjectPatterns pp = (ProjectPatterns) libPatterns.get(k);
                    		if (pp.getPatternType() == ProjectPatterns.Pattern_Matcher){
                    		    fdata = pp.getPatternData();
                    		    break;
                    		}
            		    }
            		}
                }
            }
            if (fdata != null && fdata.length() > 0) {
                xmlTextLinkAnalysis.append("<!-- Text Link Analysis : macros and patterns -->\n");
                xmlTextLinkAnalysis.append("<defGroup role=\"TLA\" name=\"LinkAnalysisFor" + encodeXML(libraryTextLinkAnalysis) + "\" lang=\"" + language + "\">\n");
                try {
                    BufferedReader br = new BufferedReader(new StringReader(fdata));
                    String line;
                    while ((line = br.readLine()) != null) {
                        // Only lines starting with '[' open a section; other lines outside a
                        // section are ignored.
                        if (line.length() > 0 &&
                                line.charAt(0) == '[') {
                            // Each handler reads lines until it meets a header it does not own,
                            // and returns that header. One pass of the chain can therefore move
                            // from type reassignment rules to macros to patterns. doPattern stops
                            // only at the end of the data, so everything after the first [set or
                            // [pattern header is parsed as pattern lines.
                            String lastLine = line;
                            
                            if (line.startsWith("[typeReassignmentRule")) {
                                lastLine = doTypeReassignmentRule(lastLine, br, xmlTextLinkAnalysis, bTRRasRule);
                            }
                            
                            if (lastLine != null && lastLine.startsWith("[macro")) { // [macro] blocks
                                lastLine = doMacro(lastLine, br, xmlTextLinkAnalysis, mTopicUserTypes);
                            }
                            // With bTRRasRule set, set and pattern sections are skipped entirely;
                            // their headers and lines are then read by this loop and ignored.
                            if (lastLine != null && (lastLine.startsWith("[set") || lastLine.startsWith("[pattern")) && !bTRRasRule) { //[set] blocks
                                lastLine = doPattern(lastLine, br, xmlTextLinkAnalysis, bGetToken);
                            }
                            
                        }
                    }
                    br.close();
                } catch (IOException e) {
    	            Logger logger = LogManager.getLogger(this.getClass().getName());
    	            logger.debug("", e);
                }
                xmlTextLinkAnalysis.append("</defGroup>\n");
            }
        }
    }

    
    /**
     * Returns the text between the first '(' and the first ')' of a "[set" header, so "[set (3)]"
     * gives "3". Returns null for other lines. Both parentheses are expected.
     */
    private String getSetNumber(String set) {
        int iSet = 0;
        if (set.startsWith("[set")) {
            int index1 = set.indexOf('(');
            int index2 = set.indexOf(')');
            return set.substring(index1+1, index2);
        }
        return null;
    }

    /**
     * Returns the text after the first '(' of a "[pattern" header, up to the first ')' or, when
     * there is no ')', the first ']'. So "[pattern (12)]" and "[pattern (12]" both give "12".
     * Without a '(' or a closing mark, it returns null.
     */
    private String getPatternName(String set) { // set: // [pattern (x)]
        if (set.startsWith("[pattern")) {
            int index1 = set.indexOf('(');
            int index2 = set.indexOf(')');
            if (index1 == -1) {
                return null;
            }
            if (index2 == -1) {
                index2 = set.indexOf(']');
                if (index2 == -1) {
                    return null;
                }
            }
            return set.substring(index1+1, index2);
        }
        return null;
    }

    /**
     * Writes the PATTERN_SETS group, starting from the header that triggered it. It collects name,
     * value, outputN and outputdicN lines for the current pattern. It emits the pattern through
     * processPattern when the next [pattern or [set header arrives, or at the end of the data. A
     * [set header also closes the current set and opens a new one. When the first header is
     * [pattern rather than [set, the patterns go into set "0".
     */
    private String doPattern(String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis, boolean bGetToken)  throws IOException {
        // Room for 1000 outputs and 1000 output dictionaries per pattern; the counters restart for
        // each pattern.
        String[] outputs = new String[1000]; int iOutputs = 0;
        String line = ""; // used for first line read if we don't enter the while
        String[] outputDic = new String[1000]; int iOutputDict = 0;
        xmlTextLinkAnalysis.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
        xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");
        String set;
        if (lastLine.startsWith("[pattern")) {
            set = "0";
        } else {
            set = getSetNumber(lastLine);
        }

        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + encodeXML(set) + "\">\n");
        String name = null;
        String value = null;
        String patternName = null;
        String nextPatternName = null;
        boolean useLastLine = false;
        // The triggering header is handled by the first loop pass instead of being read again.
        if (lastLine.startsWith("[pattern")) {
            useLastLine = true;
            line = lastLine;
        }
        while (true) {
            if (!useLastLine) {
                line = br.readLine();
                if (line == null)
                    break;
            }
            useLastLine = false;
            if (line.length() <= 0) {
                continue;
            }
            if (line.charAt(0) == '[') {
                if (line.startsWith("[pattern")) {
                    // The new pattern number is read before the previous pattern is emitted, but
                    // patternName only takes it further down, so the emitted pattern still carries
                    // its own number.
                    nextPatternName = getPatternName(line); // [pattern (n)]
                    // Emit the pattern collected so far.
                    processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
                    name = null;
                    value = null;
                    outputs[0] = ""; iOutputs = 0;
                    outputDic[0] = ""; iOutputDict = 0;
                } else if (line.startsWith("[set")) {
                    // Emit the pattern collected so far.
                    processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
                    name = null;
                    value = null;
                    outputs[0] = ""; iOutputs = 0;
                    outputDic[0] = ""; iOutputDict = 0;
                    xmlTextLinkAnalysis.append("</defGroup>\n"); //pattern_set
                    // start a new pattern_set block: <defGroup role="PATTERN_SET" name="x">
                    set = getSetNumber(line);
                    xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + encodeXML(set) + "\">\n");
                    name = null;
                } 
            }
            if (line.length() > 0 &&
                    line.charAt(0) == '#') {
                continue;
            }
            // Runs for headers too, which is how a [pattern header passes its number to the
            // pattern that follows it.
            patternName = nextPatternName;
            // Keys are tested in the order name, value, outputdic, output. outputdic has to be
            // tested before output, because every outputdic key also starts with "output".
            String[] split = line.split("=");
            if (split.length == 2) {
                if (split[0].trim().equalsIgnoreCase("name")) {
                    name = split[1].trim();
                } else if (split[0].trim().equalsIgnoreCase("value")) {
                    value = split[1].trim();
                } else if (split[0].trim().startsWith("outputdic")) { // outputdic1
                    outputDic[iOutputDict++] = split[1].trim();
                } else if (split[0].trim().startsWith("output")) { // output1
                    outputs[iOutputs++] = split[1].trim();
                }
            } else if (split.length > 2) {
                // Value may contain one or more '=' chars, find first "=" char.
                int pos = line.indexOf("=");
                // For lines with more than one '=', only name and value keep the rest of the line
                // after the first '='; output lines of that shape are dropped.
                if (pos != -1) {
                    String text = line.substring(pos + 1).trim();
                    if (split[0].trim().equalsIgnoreCase("name")) {
                        name = text;
                    } else if (split[0].trim().equalsIgnoreCase("value")) {
                        value = text;
                    }
                }
            }
        }
        processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
        xmlTextLinkAnalysis.append("</defGroup>\n"); //pattern_set
        xmlTextLinkAnalysis.append("</defGroup>\n"); //pattern_sets
        
        // The loop ends only at the end of the data, so this returns null and the caller's chain
        // stops.
        return line;
    }

    /**
     * Writes the type reassignment rules. Each rule is collected like a pattern and emitted at the
     * next [typeReassignmentRule header or at the end. Any other header ends the section and is
     * returned, so the caller can pass it on. With bTRRasRule, the rules are written instead as a
     * PATTERN_SETS group with set "0", each with a running order number.
     */
    private String doTypeReassignmentRule(String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis, boolean bTRRasRule) throws IOException {
        String[] outputs = new String[1000]; int iOutputs = 0;
        String line = ""; // used for first line read if we don't enter the while
        String[] outputDic = new String[1000]; int iOutputDict = 0;
        int iPatternName = 1;
        if (bTRRasRule) {
            xmlTextLinkAnalysis.append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
            xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
            xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");
            xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + "0" + "\">\n");
        } else {
            xmlTextLinkAnalysis.append("<!-- type reassignment rule specifications -->\n");
            xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SETS\">\n");
            xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE_SET\">\n");
        }
        String name = null;
        String value = null;
        boolean useLastLine = false;
        if (lastLine.startsWith("[typeReassignmentRule")) {
            useLastLine = true;
            line = lastLine;
        }
        while (true) {
            if (!useLastLine) {
                line = br.readLine();
                if (line == null)
                    break;
            }
            useLastLine = false;
            if (line.length() <= 0) {
                continue;
            }
            if (line.charAt(0) == '[') {
                if (line.startsWith("[typeReassignmentRule")) {
                    // Emit the rule collected so far.
                    if (bTRRasRule) { // write out as Text Link Analysis Rule
                        // The opening header also passes through here with nothing collected, so
                        // the counter advances once before any rule is written, and the first
                        // emitted rule gets order 000002.
                        String patternName = Integer.toString(iPatternName++);
                        processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, true);
                    } else {
                        processTypeReassignmentRule(xmlTextLinkAnalysis, name, value, iOutputs, outputs, iOutputDict, outputDic);
                    }
                    name = null;
                    value = null;
                    outputs[0] = ""; iOutputs = 0;
                    outputDic[0] = ""; iOutputDict = 0;
                } else {
                    // A header of another kind ends the section. The break skips the field
                    // parsing, so the header is returned untouched.
                    break; // start of another block
                }
            }
            if (line.length() > 0 &&
                    line.charAt(0) == '#') {
                continue;
            }
            String[] split = line.split("=");
            if (split.length == 2) {
                if (split[0].trim().equalsIgnoreCase("name")) {
                    name = split[1].trim();
                } else if (split[0].trim().equalsIgnoreCase("value")) {
                    value = split[1].trim();
                } else if (split[0].trim().startsWith("outputdic")) { // outputdic1
                    outputDic[iOutputDict++] = split[1].trim();
                } else if (split[0].trim().startsWith("output")) { // output1
                    outputs[iOutputs++] = split[1].trim();
                }
            } else if (split.length > 2) {
                // Value may contain one or more '=' chars, find first "=" char.
                int pos = line.indexOf("=");
                if (pos != -1) {
                    String text = line.substring(pos + 1).trim();
                    if (split[0].trim().equalsIgnoreCase("name")) {
                        name = text;
                    } else if (split[0].trim().equalsIgnoreCase("value")) {
                        value = text;
                    }
                }
            }
        }
        if (bTRRasRule) {
            String patternName = Integer.toString(iPatternName++);
            processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, true);
        } else {
            processTypeReassignmentRule(xmlTextLinkAnalysis, name, value, iOutputs, outputs, iOutputDict, outputDic);
        }
        xmlTextLinkAnalysis.append("</defGroup>\n"); //rule set
        xmlTextLinkAnalysis.append("</defGroup>\n"); //rule sets
        
        // Returns the header that ended the section, or null at the end of the data.
        return line;
    }

    /**
     * Emits one TYPE_REASSIGNMENT_RULE group only when the rule has a name, a value and at least
     * one output or output-dictionary entry. Incomplete rules are dropped without a log entry.
     */
    private void processTypeReassignmentRule(StringBuffer xmlTextLinkAnalysis, String name, String value, int iOutputs, String[] outputs, int iOutputDict, String[] outputDic) {
        if (name == null || value == null || (iOutputs == 0 && iOutputDict == 0)) {
            return;
        }
        xmlTextLinkAnalysis.append("<defGroup role=\"TYPE_REASSIGNMENT_RULE\" name=\"" + encodeXML(name) + "\">\n");
        xmlTextLinkAnalysis.append("<def name=\"value\">\n");
        xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
        xmlTextLinkAnalysis.append("</def>\n");
        // outputs
        if (iOutputs > 0) {
            xmlTextLinkAnalysis.append("<def name=\"output\">\n");
            for (int k = 0; k<iOutputs; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputs[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
        // outputDic
        if (iOutputDict > 0) {
            xmlTextLinkAnalysis.append("<def name=\"outputdic\">\n");
            for (int k = 0; k<iOutputDict; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputDic[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
        
        xmlTextLinkAnalysis.append("</defGroup>\n"); //rule
    }

    /**
     * Formats an integer value to an integer string with number of digit
     * @param s string which contains the integer 
     * @param nbDigit Number of digits wanted in result 
     * @return The formatted string
     */
    private static String formatIntegerString(String s, int nbDigit) {
        // Left-pads s with zeros to nbDigit characters, so "12" with 6 gives "000012". A longer s
        // is returned unchanged.
        int length = s.length();
        StringBuffer buffer = new StringBuffer(nbDigit);
        for (int i=length; i<nbDigit; i++)
            buffer.append('0');
        buffer.append(s);
        return buffer.toString();
    }

    
    /**
     * Emits one PATTERN group, with the same completeness rule as the type reassignment rules. The
     * order is the pattern number padded to six digits, so string order matches numeric order.
     * With bGetToken, one generated output per binding of the value is appended after the
     * pattern's own outputs.
     */
    private void processPattern(StringBuffer xmlTextLinkAnalysis, String patternName, String name, String value, int iOutputsOrig, String[] outputsOrig, int iOutputDict, String[] outputDic, boolean bGetToken) {
        if (name == null || value == null || (iOutputsOrig == 0 && iOutputDict == 0)) {
            return;
        }
        
        String[] outputs;
        int iOutputs;
        if (bGetToken) { 
            ArrayList<String> outputsForGetTokens = createOutputsForGetTokens(value);
            ArrayList<String> allOutputs = new ArrayList<String>();
            // copyOfRange keeps only the iOutputsOrig filled slots of the 1000-slot array.
            allOutputs.addAll(Arrays.asList(Arrays.copyOfRange(outputsOrig, 0, iOutputsOrig)));
            allOutputs.addAll(outputsForGetTokens);
            outputs = new String[allOutputs.size()];
            allOutputs.toArray(outputs);
            iOutputs = outputs.length;
        } else {
            outputs = outputsOrig;
            iOutputs = iOutputsOrig;
        }
        
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN\" name=\"" + encodeXML(name) + "\">\n");
        // <defGroup role="PATTERN" name="name">
        // order
        xmlTextLinkAnalysis.append("<def name=\"order\">\n");
        xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(formatIntegerString(patternName, 6)) + "\"/>\n");
        xmlTextLinkAnalysis.append("</def>\n");
        
        // value
        xmlTextLinkAnalysis.append("<def name=\"value\">\n");
        xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
        xmlTextLinkAnalysis.append("</def>\n");
        // outputs
        if (iOutputs > 0) {
            xmlTextLinkAnalysis.append("<def name=\"output\">\n");
            for (int k = 0; k<iOutputs; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputs[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
        // outputDic
        if (iOutputDict > 0) {
            xmlTextLinkAnalysis.append("<def name=\"outputdic\">\n");
            for (int k = 0; k<iOutputDict; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputDic[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
    
        xmlTextLinkAnalysis.append("</defGroup>\n");
    }

	/**
	 * Builds one output per binding of value, numbered from 1. A binding containing '?' or "{0"
	 * gives "Null\tNull", and any other binding gives "$n\t#n", where "\t" is a literal backslash
	 * followed by t. For "$a (b c) d?", the bindings "$a", "(b c)" and "d?" give "$1\t#1",
	 * "$2\t#2" and "Null\tNull".
	 */
	private ArrayList<String> createOutputsForGetTokens(String value)
	{
		ArrayList<String> result = new ArrayList<String>();
		ArrayList<String> list = parsePatternValue(value);
		for (int ii=1; ii<=list.size(); ii++)
		{
			String output = list.get(ii-1);
			String outputVal;
			if (output.indexOf("?")!=-1 || output.indexOf("{0")!=-1)
				outputVal = "Null\\tNull";
			else
				outputVal = "$" + ii + "\\t#" + ii;
			result.add(outputVal);
		}
	
		return result;
	}

   	/**
   	 * Used to parse the value of a pattern and separate each binding
	 * Pattern values are separated by spaces except when spaces are between parenthesis.
	 *   example : pattern1 pattern2 (pattern3 pattern4) pattern5 (pattern6 pattern7) 
	 *         This will be separated into the following 5 bindings :
	 *         pattern1
	 *         pattern2
	 *         (pattern3 pattern4)
	 *         pattern5
	 *         (pattern6 pattern7)
   	 * @param value The value to be parsed
	 * @return A string array list of all the pattern bindings
   	 */
	private ArrayList<String> parsePatternValue(String value)
	{
		ArrayList<String> list = new ArrayList<String>();
		StringBuffer sb = new StringBuffer("");
		int nbParenth = 0;

		// Parenthesis depth decides whether a space splits. Two spaces in a row outside
		// parentheses produce an empty binding, so "a  b" gives "a", "" and "b".
		for (int ii=0; ii<value.length(); ii++)
		{
			switch (value.charAt(ii))
			{
			  case ' ':
				if (nbParenth == 0)
				{
					list.add(sb.toString());
					sb.delete(0, sb.length());
				}
				else
				{
					sb.append(value.charAt(ii));
				}
				break;
			  case '(':
					nbParenth++;
					sb.append(value.charAt(ii));
				break;
				
			  case ')':
					nbParenth--;
					sb.append(value.charAt(ii));
				break;
			  default:
					sb.append(value.charAt(ii));
					break;
			}
		}

		if (sb.length() != 0)
		{
			list.add(sb.toString());
		}
		return list;
	}

	
    /**
     * Writes the MACRO group. It starts at the line after the [macro header, collects name and
     * value lines, and writes each macro when the next [macro header arrives. A macro named mTopic
     * is held back together with the current user type list, and makeMtopic writes it last. Any
     * other header ends the group and is returned.
     */
    private String doMacro(String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis, StringBuffer mTopicUserTypes) throws IOException {
        xmlTextLinkAnalysis.append("<!-- macros (can be typed if required using types attribute) -->\n");
        xmlTextLinkAnalysis.append("<defGroup name=\"en" + "PatternMacros\" role=\"MACRO\" >\n");
        ArrayList typeList = new ArrayList();
        String name = null;
        String value = null;
        String[] mTopic = new String[4];
        while ((line = br.readLine()) != null) {
            if (line.length() <= 0) {
                continue;
            }
            if (line.charAt(0) == '[') {
                if (line.startsWith("[macro")) { // next macro starting here. must process last one and save this one
                        if (name != null && value != null) {
                            // The last macro is written directly after the loop, so an mTopic
                            // macro gets this treatment only when another [macro header follows
                            // it.
                            if (name.equals("mTopic")) {
                                // save data for later
                                mTopic[0] = "<def name=\"" + encodeXML(name) + "\">\n";
                                // mTopic[1] = user Types
                                mTopic[1] = mTopicUserTypes.toString();
                                mTopic[2] = value;
                                mTopic[3] = "</def>\n";
                                name = null;
                                value = null;
                            } else {
                                xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
                                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                                xmlTextLinkAnalysis.append("</def>\n");
                                // The type names this macro uses are recorded so that makeMtopic
                                // does not repeat them.
                                addTypesToList(typeList, value);
                                name = null;
                                value = null;
                            }
                        }
                    } else {
                        break;
                    }
            }
            if (line.length() > 0 &&
                    line.charAt(0) == '#') {
                continue;
            }
            // Only lines with exactly one '=' count here; unlike in doPattern, a value containing
            // '=' is dropped.
            String[] split = line.split("=");
            if (split.length == 2) {
                if (split[0].trim().equalsIgnoreCase("name")) {
                    name = split[1].trim();
                } else if (split[0].trim().equalsIgnoreCase("value")) {
                    value = split[1].trim();
                }
            }
        } //while
        // emit the last macro
        if (name != null && value != null) {
                xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                xmlTextLinkAnalysis.append("</def>\n");
                addTypesToList(typeList, value);
                name = null;
                value = null;
        }
        
        // Build "mTopic" (special case)
        String mt = makeMtopic(typeList, mTopic);
        xmlTextLinkAnalysis.append(mt);
        
        xmlTextLinkAnalysis.append("</defGroup>\n");
        // Returns the header that ended the group, or null at the end of the data.
        return line;
    }

    
    /**
     * Builds the mTopic def. Its value gets every user type from mTopic[1] that neither another
     * macro nor the mTopic value already references; then the outer parentheses are stripped and
     * one pair is put back. For the value "($a|$b)" with user types "|$b|$c" and no other macros,
     * "b" is found as "$b)" and only "c" is added, giving "($a|$b|$c)". Without an mTopic macro,
     * it returns "".
     */
    private String makeMtopic(ArrayList typeList, String[] mTopic) {
        //mTopic[1] = user Types
        // mTopic[2] = value;
        boolean dup = false;
        StringBuffer allBuff = new StringBuffer();
        StringBuffer b = new StringBuffer("|");
        ArrayList mtopicList = new ArrayList();
        // mTopic[1] holds the user types
        addTypesToList(mtopicList, mTopic[1]);
        for (int i = 0; i<mtopicList.size(); i++) {
            String s = (String)mtopicList.get(i);
            //check if in new typeList otherwise 
            //check to see if already in mTopic[2]
            for (int j = 0; j<typeList.size(); j++) {
                String s1 = (String)typeList.get(j);
                if (s1.equalsIgnoreCase(s)) {
                    dup = true;
                    break;
                }
            }
            if (mTopic[2].indexOf("$" + s + "|") > 0 ||
                    mTopic[2].indexOf("$" + s + ")") > 0) { // duplicate
                dup = true;
            }
            if (!dup) {
                // b starts as "|", so the first added type is already preceded by a separator, and
                // each later type gets its own.
                if (i > 0 && b.length() > 1) {
                    b.append('|');
                }
                b.append("$" + s);
            }
            dup = false; // reset
        }
        
        // A lone "|" means no type was added, so it is replaced by an empty buffer.
        if (b.length() == 1 && b.charAt(0) == '|') { // void as only | stored
            b = new StringBuffer("");
        }
        if (mTopic[0] == null || mTopic[2] == null) return allBuff.toString();
        allBuff.append(mTopic[0]);
        int trimbegin; // to trim off unwanted parentheses and modify "match parentheses" - otherwise might mix and throw off
        // All leading '(' and trailing ')' characters are stripped before the single outer pair is
        // restored.
        for (trimbegin = 0; trimbegin < mTopic[2].length(); trimbegin++) {
            if (mTopic[2].charAt(trimbegin) == '(') continue;
            break; //not parentheses so stop here
        }
        int trimend;
        for (trimend = mTopic[2].length()-1; trimend > 0; trimend--) {
            if (mTopic[2].charAt(trimend) == ')')continue;
            break; //not parentheses so stop here
        }
        mTopic[2] = mTopic[2].substring(trimbegin, (trimend+1));
        String value = ("(" + encodeXML(mTopic[2]) + encodeXML(b.toString()) + ")");
        allBuff.append("<val v=\""  + value + "\"/>\n");         allBuff.append(mTopic[3]);       
        return allBuff.toString();
    }

	
	/**
	 * Appends to typeList each name that follows a '$', ending at '(', ')', '|' or the end of
	 * value. '?' is skipped, and characters outside a '$' run are ignored. For "$Person|$Org", it
	 * adds "Person" and "Org". A null value adds nothing.
	 */
	private void addTypesToList(ArrayList typeList, String value) {
		StringBuffer b = new StringBuffer();
		boolean addChar = false;
		if (value != null) {
			for (int i = 0; i < value.length(); i++) {
				char c = value.charAt(i);
				switch (c) {
				case '$':
					b = new StringBuffer();
					addChar = true;
					break;

				case '(':
					if (b.length() > 0) {
						typeList.add(b.toString().trim());
					}
					addChar = false;
					break;

				case ')':
					if (b.length() > 0) {
						typeList.add(b.toString().trim());
					}
					addChar = false;
					break;

				case '?':
					break;

				case '|':
					if (b.length() > 0) {
						typeList.add(b.toString().trim());
					}
					addChar = false;
					break;
				default:
					if (addChar) {
						b.append(c);
					}
					break;
				}
			}
			if (b.length() > 0) {
				typeList.add(b.toString().trim());
			}
		}
	}

	/**
	 * Appends "|$T" before the closing parenthesis for every root type T of a selected library
	 * other than the text link analysis library, unless T's name is already in mTopic, ignoring
	 * case. For example, "($A)" with a type B elsewhere gives "($A|$B)". The last character of
	 * mTopic is taken to be ')'.
	 */
	private String checkTypesInMtopic(String mTopic) {
		StringBuffer buf = new StringBuffer(mTopic.substring(0, mTopic.length() - 1)); // remove ')' 
		String[] split = parseString(mTopic);

		Vector libs = project.getSelectedLibraries();
		for (int j = 0; j < libs.size(); j++) {
			ProjectLibrary lib = (ProjectLibrary) libs.get(j);
			if (!lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)) {
				Vector types = lib.getTypeList();
				for (int i = 0; i < types.size(); i++) {
					String typeName = ((ProjType) types.get(i)).getTypeName();
					boolean addType = true;
					for (int k = 0; k < split.length; k++) {
						if (typeName.equalsIgnoreCase(split[k])) {
							addType = false;
							break;
						}
					}
					if (addType) {
						buf.append("|$" + typeName); //$NON-NLS-1$
					}
				}
			}
		}
		return buf.toString() + ")"; //$NON-NLS-1$
	}

	/**
	 * Splits an mTopic value into names: '$' and '(' are dropped, and ')' and '|' end a name.
	 * "($A|$B)" gives "A" and "B".
	 */
	private String[] parseString(String mTopic) {

		ArrayList list = new ArrayList();
		StringBuffer buf = new StringBuffer(""); //$NON-NLS-1$
		for (int i = 0; i < mTopic.length(); i++) {
			char c = mTopic.charAt(i);
			switch (c) {
			// '$' falls through to the '(' branch and is dropped.
			case '$':

			case '(':
				break;
			case ')':
			case '|':
				if (buf.length() > 0) {
					list.add(buf.toString().trim());
					buf = new StringBuffer();
				}
				break;
			default:
				buf.append(c);
				break;
			}
		}

		if (buf.length() > 0) {
			list.add(buf.toString().trim());
		}

		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
	 * Writes the NONLINGUISTIC_ENTITIES group from the RegExp.ini edit data. A [macros] section
	 * becomes a MACRO group of name/value defs, split at the first '='. Any other section becomes
	 * a REGEX group only if its title has an entry in NonLingEntitiesConf, which supplies the y
	 * type id and the language. Lines of sections without an entry are read by the outer loop and
	 * ignored.
	 */
	private void generateNonLinguisticEntities(StringBuffer xmlNonLinguisticEntities) {

		ArrayList data = getLingData("RegExp.ini"); //$NON-NLS-1$
		if (data != null && data.size() > 0) {

			xmlNonLinguisticEntities.append("<!-- see RegExp.ini -->\n"); //$NON-NLS-1$
			xmlNonLinguisticEntities.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n"); //$NON-NLS-1$
			String line;
			for (int i = 0; i < data.size(); i++) {
				line = (String) data.get(i);
				if (line.length() > 0 && line.charAt(0) == '#') {
					// comment, don't support this.
					continue;
				}

				if (line.length() > 0 && line.charAt(0) == '[') {
					// A group of macros or reg exp
					if (line.equalsIgnoreCase("[macros]")) { //$NON-NLS-1$
						xmlNonLinguisticEntities.append("<defGroup name=\"en macros\" role=\"MACRO\">\n"); //$NON-NLS-1$
						while (true) {
							i++;
							if (i < data.size()) {
								line = (String) data.get(i);
								if (line.length() > 0 && line.charAt(0) == '#') {
									// comment, don't support this.
									continue;
								}
								if (line.length() > 0 && line.charAt(0) == '[') {
									// Stepping back one line lets the outer loop handle the next
									// header.
									i--;
									break;
								}
								int index2 = line.indexOf("="); //$NON-NLS-1$
								if (index2 != -1) {
									String name = line.substring(0, index2);
									String val = line.substring(index2 + 1, line.length());

									xmlNonLinguisticEntities.append("<def name=\"" + encodeXML(name) + "\" >\n"); //$NON-NLS-1$ //$NON-NLS-2$
									xmlNonLinguisticEntities.append("<val v=\"" + encodeXML(val) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$
									xmlNonLinguisticEntities.append("</def>\n"); //$NON-NLS-1$
								}
							} else {
								break;
							}
						}
						xmlNonLinguisticEntities.append("</defGroup>\n"); //$NON-NLS-1$
					} else {
						// The title is the bracket text after its last '/', so "[regex/VAT
						// number]" gives "VAT number"; it is looked up lower-cased and trimmed.
						String line1 = line.substring(1, line.length() - 1);
						String title = line1;
						int index = line1.lastIndexOf('/');
						if (index != -1) {
							title = line1.substring(index + 1, line1.length());
						}

						String[] typeLang = (String[]) NonLingEntitiesConf.get(title.toLowerCase().trim());
						if (typeLang != null) {
							// <defGroup role="REGEX"  name="VAT number"  types="yTERMS" lang="english">
							xmlNonLinguisticEntities.append("<defGroup name=\"" + title + "\" role=\"REGEX\"   types=\"y" + typeLang[0] + "\" lang=\"" + typeLang[1]+ "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 						

							while (true) {
								i++;
								if (i < data.size()) {
									line = (String) data.get(i);
									if (line.length() > 0 && line.charAt(0) == '#') {
										// comment, don't support this.
										continue;
									}
									if (line.length() > 0 && line.charAt(0) == '[') {
										i--;
										break;
									}
									int index2 = line.indexOf("="); //$NON-NLS-1$
									if (index2 != -1) {
										String name = line.substring(0, index2);
										String val = line.substring(index2 + 1, line.length());

										xmlNonLinguisticEntities.append("<def name=\"" + encodeXML(name) + "\" >\n"); //$NON-NLS-1$ //$NON-NLS-2$
										xmlNonLinguisticEntities.append("<val v=\"" + encodeXML(val) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$
										xmlNonLinguisticEntities.append("</def>\n"); //$NON-NLS-1$
									}
								} else {
									break;
								}
							}
							xmlNonLinguisticEntities.append("</defGroup>\n"); //$NON-NLS-1$
						}
					}
				}
			}

			xmlNonLinguisticEntities.append("</defGroup>\n"); //$NON-NLS-1$
		}

	}

	
	/**
	 * Writes the NONLING_NORM group from the NonLingNorm.ini edit data. Each [section] opens a def
	 * named by its bracket text, and every other non-empty, non-comment line becomes a val of the
	 * open def.
	 */
	private void generateNonlinguisticNormalisation(StringBuffer xmlnormalisation) {

		boolean finishELement = false;

		ArrayList data = getLingData("NonLingNorm.ini"); //$NON-NLS-1$
		if (data != null && data.size() > 0) {
			xmlnormalisation.append("<!-- nonlinguistic normalisation  -->\n"); //$NON-NLS-1$
			xmlnormalisation.append("<defGroup role=\"NONLING_NORM\" lang=\"" + language + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$

			String line;
			for (int i = 0; i < data.size(); i++) {
				line = (String) data.get(i);
				if (line.length() > 0 && line.charAt(0) == '#') {
					// comment
					continue;
				}

				if (line.length() > 0 && line.charAt(0) == '[') {
					// The previous def is closed before the next one opens, so defs never nest.
					if (finishELement) {
						xmlnormalisation.append("</def>\n"); //$NON-NLS-1$
					}

					// A header with exactly one '/' keeps only the part after it, so "[en/Dates]"
					// becomes the def "Dates".
					String[] split = line.split("/"); //$NON-NLS-1$

					if (split.length == 2) {
						line = "[" + split[1]; //$NON-NLS-1$
					}

					xmlnormalisation.append("<def name=\"" + encodeXML(line.substring(1, line.length() - 1)) + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
					finishELement = true;
				} else {
					if (line.length() > 0)
						xmlnormalisation.append("<val v=\"" + encodeXML(line) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$

				}
			}
			if (finishELement) {
				xmlnormalisation.append("</def>\n"); //$NON-NLS-1$
			}

			xmlnormalisation.append("</defGroup>\n"); //$NON-NLS-1$
		}

	}

	/**
	 * Writes a documentProcessor parameter block with one param per file, taken from two parallel
	 * arrays: extensio.lst to fileExtensions, exclurep.lst to excludedDirectories, mtag.txt to
	 * tags, mclef.txt to textFields and docId.txt to docIdTag. Each non-empty line becomes a val,
	 * and a missing file still writes its empty param.
	 */
	private void addDocumentProcessor(StringBuffer xmlDocuments) {
		String[] files = new String[] { //$NON-NLS-1$
			"extensio.lst", //$NON-NLS-1$
			"exclurep.lst", //$NON-NLS-1$
			"mtag.txt", //$NON-NLS-1$
			"mclef.txt", //$NON-NLS-1$
			"docId.txt" }; //$NON-NLS-1$
		String[] paramNames = new String[] { //$NON-NLS-1$
			"fileExtensions", //$NON-NLS-1$
			"excludedDirectories", //$NON-NLS-1$
			"tags", //$NON-NLS-1$
			"textFields", //$NON-NLS-1$
			"docIdTag" }; //$NON-NLS-1$
		xmlDocuments.append("<parameters name=\"documentProcessor\">\n"); //$NON-NLS-1$
		int j = 0;
		for (j = 0; j < files.length; j++) {
			xmlDocuments.append("<!-- " + files[j] + "-->\n"); //$NON-NLS-1$ //$NON-NLS-2$
			xmlDocuments.append("<param name=\"" + paramNames[j] + "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$
			ArrayList data = getLingData(files[j]);
			if (data != null && data.size() > 0) {
				String line;
				for (int i = 0; i < data.size(); i++) {
					line = (String) data.get(i);

					if (line.length() > 0) {
						xmlDocuments.append("<val v=\"" + encodeXML(line) + "\"/>\n"); //$NON-NLS-1$ //$NON-NLS-2$
					}
				}
			}
			xmlDocuments.append("</param>\n"); //$NON-NLS-1$
		}
		xmlDocuments.append("</parameters>\n"); //$NON-NLS-1$

	}

	/**
	 * Each "a<TAB>b" line of the fuzzyexclude.add edit data becomes its own FUZZY_EXCLUDE_TERMS
	 * group holding both terms; other lines are dropped. The leading XML comment is written even
	 * when there is no data.
	 */
	private void generateFuzzyExcludes(StringBuffer xmlFuzzyExclude) {

		xmlFuzzyExclude.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n"); //$NON-NLS-1$
		ArrayList data = getLingData("fuzzyexclude.add"); //$NON-NLS-1$
		if (data != null && data.size() > 0) {
			String line;
			for (int i = 0; i < data.size(); i++) {
				line = (String) data.get(i);
				String[] split = line.split("\t"); //$NON-NLS-1$
				if (split.length == 2) {
					xmlFuzzyExclude.append("<lexGroup role=\"FUZZY_EXCLUDE_TERMS\" lang=\"" + language + "\" elem=\"tm\">\n");	//$NON-NLS-1$ //$NON-NLS-2$				
					xmlFuzzyExclude.append("<tm f=\"" + encodeXML(split[0]) + "\" />\n"); //$NON-NLS-1$ //$NON-NLS-2$				
					xmlFuzzyExclude.append("<tm f=\"" + encodeXML(split[1]) + "\" />\n"); //$NON-NLS-1$ //$NON-NLS-2$				
					xmlFuzzyExclude.append("</lexGroup>\n"); //$NON-NLS-1$				
				}

			}
		}
	}

	/**
	 * Writes abbreviation groups from "<language>_abbv.txt" edit data. The export language's group
	 * comes first, labeled with the language field; then every other language in langs that has
	 * such data, labeled with its langAbb entry. "English/French" reads "enfr_abbv.txt".
	 */
	private void generateAbbreviations(StringBuffer xmlAbbreviations) {

		String exportLanguage = project.getExportLanguage().trim().toLowerCase();

		if (exportLanguage.equalsIgnoreCase("English/French")) { //$NON-NLS-1$
			exportLanguage = "enfr"; //$NON-NLS-1$
		}

		ArrayList data = getLingData(exportLanguage + "_abbv.txt"); //$NON-NLS-1$
		if (data != null && data.size() > 0) {
			doAbbreviations(xmlAbbreviations, exportLanguage, data, language);
		}

		// the other languages' abbreviations, skipping the export language handled above
		for (int ii = 1; ii < langs.length; ii++) {
			String restLang = langs[ii];

			if (restLang.equalsIgnoreCase("English/French")) { //$NON-NLS-1$
				restLang = "enfr"; //$NON-NLS-1$
			}

			if (restLang.length() < 1 || restLang.equalsIgnoreCase(exportLanguage)) {
				continue;
			}

			data = getLingData(restLang + "_abbv.txt"); //$NON-NLS-1$
			if (data != null && data.size() > 0) {
				doAbbreviations(xmlAbbreviations, exportLanguage, data, langAbb[ii]);
			}
		}

	}

	/**
	 * Every line, empty ones included, becomes an XML-encoded tm of one ABBREVIATION group labeled
	 * l.
	 */
	private void doAbbreviations(StringBuffer xmlAbbreviations, String exportLanguage, ArrayList data, String l) {

		xmlAbbreviations.append("<!-- Abbreviations - " + l + "-->\n"); //$NON-NLS-1$ //$NON-NLS-2$
		xmlAbbreviations.append("<lexGroup role=\"ABBREVIATION\" lang=\"" + l + "\" elem=\"tm\">\n");		 //$NON-NLS-1$ //$NON-NLS-2$

		for (int i = 0; i < data.size(); i++) {
			String line = (String) data.get(i);
			xmlAbbreviations.append("<tm f=\"" + encodeXML(line) + "\" />\n"); //$NON-NLS-1$ //$NON-NLS-2$					
		}
		xmlAbbreviations.append("</lexGroup>\n"); //$NON-NLS-1$		

	}

	/**
	 * Returns the lines of a project edit file through convertToString, or null when the file has
	 * no data or empty data. Callers test for both null and size.
	 */
	private ArrayList getLingData(String fileName) {
		String btInfo = null;
		btInfo = project.getEditFilesData().getDataForFileName(fileName);

		if ((btInfo != null) && (btInfo.length() >= 1)) {
			ArrayList nonLing = LMInputGenerator.convertToString(btInfo);
			return nonLing;
		}
		return null;
	}

	/**
	 * Seeds fTypenameToInfo with the built-in types of the project's lmmapping_db.properties data,
	 * keyed by lower-cased name. The type named Unknown gets XML id 1, and every other type gets
	 * the next counter value, from 2 upward in file order. Base file names equal type names here,
	 * so the file names are, for example, "Location.add" and "Location.kw".
	 */
	private void init() throws NoPropertiesFileException, BadPropertiesFileException {

		BasicTypeInfo[] typeInfoList = getBuiltInTypesFromDB(project);

		Vector typesToAdd = new Vector();
		if (typeInfoList != null) {
			for (int i = 0; i < typeInfoList.length; i++) {
				typesToAdd.add(typeInfoList[i]);
			}
		}

		for (int i = 0; i < typesToAdd.size(); i++) {
			BasicTypeInfo info = (BasicTypeInfo) typesToAdd.get(i);

			// With assertions on, a duplicate name stops here; otherwise the later entry replaces
			// the earlier one after taking an id.
			assert false == fTypenameToInfo.containsKey(info.typeName.toLowerCase());

			// Built-in types are never flagged non-linguistic here.
			boolean isNonLinguistic = false;
			String kwFile = info.baseFilename + ".kw"; //$NON-NLS-1$ 
			String addFile = info.baseFilename + ".add"; //$NON-NLS-1$
			
			String typeID;
			if(info.typeName.equalsIgnoreCase("Unknown")){ //$NON-NLS-1$
				typeID="1"; //$NON-NLS-1$
			}else{
				typeID=""+getNextTypeID(); //$NON-NLS-1$
			}
			TypeInfo typeInfo = new TypeInfo(info.typeName, info.baseFilename, addFile, kwFile, info.doInflected, info.otherMatchingType,
					isNonLinguistic, info.addToTermTypeConfig, info.typeColor, typeID);
			// code lies between 0 and 255
			assert (0 <= typeInfo.code) && (typeInfo.code < 256);
			fTypenameToInfo.put(info.typeName.toLowerCase(), typeInfo);
		}
	}

	// returns an empty array if there is nothing to get for this project
	public BasicTypeInfo[] getTypesInfo(Project project) {
		if (null == project) {
			return new BasicTypeInfo[0];
		}

		Vector libraries = project.getLibraries();
		Vector tinfoVector = new Vector();

		for (int i = 0; i < libraries.size(); i++) {
			ProjectLibrary library = (ProjectLibrary) libraries.get(i);

			if (library.isSelected()) {
				Vector rootTypes = library.getTypeList();
				Stack stack = new Stack();
				for (int ti = (rootTypes.size() - 1); ti > -1; ti--) {
					stack.push(rootTypes.get(ti)); // add roots
				}
				while (!stack.empty()) {
					ProjType type = (ProjType) stack.pop();
					for (int ci = 0; ci < type.getChildren().size(); ci++) {
						stack.push(type.getChildren().get(ci));
					}

					// A type registered under its lower-case name uses that entry; any other
					// type is described from the type itself.
					TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
					BasicTypeInfo basicTypeInfo;
					if (typeInfo == null) {
						basicTypeInfo = new BasicTypeInfo(type.getTypeName().replaceAll(" ",""), //$NON-NLS-1$ //$NON-NLS-2$
								generateCompletePath(type), getMatchType(type), type.isDoInflected(), false, library.getLibraryName(),
								true, -1);
					} else {
						basicTypeInfo = new BasicTypeInfo(typeInfo.name.replaceAll(" ",""), //$NON-NLS-1$ //$NON-NLS-2$
								typeInfo.baseFileName, typeInfo.otherMatchingType, typeInfo.doInflected, false, library.getLibraryName(),
								typeInfo.addToTermTypeConfig, -1);
					}
					
					tinfoVector.add(basicTypeInfo);
				}
			}
		}
		return (BasicTypeInfo[]) tinfoVector.toArray(new BasicTypeInfo[tinfoVector.size()]);
	}

	// Appends the pattern variables and patterns to ptnmatcher.ini
	@SuppressWarnings("unchecked")
	private void generatePatternsFile(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary libraries[],
			File lmFolder) throws IOException
	{
		// ptnmatcher.ini is opened in append mode, so the variables and patterns are added after
		// whatever the file already holds.
		PrintWriter ptnmatcherFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder,
				"ptnmatcher.ini"), true), mainTextMiningPanel.getOutputFileEncoding()));

		Properties ptnmatcherProps = new Properties();
		String home = ApplicationConfig.getInstance().getApplicationHome();
		String fileSeparator = System.getProperty("file.separator");
		String patternSettingsFileName = home + fileSeparator + "conf" + fileSeparator
				+ "patternsettings.properties";
		FileInputStream propFile = new FileInputStream(patternSettingsFileName);
		ptnmatcherProps.load(propFile);
		propFile.close();

		String propFileSep = ",";
		ptnmatcherProps.getProperty("outputmode");
		ptnmatcherProps.getProperty("outputfile");

		Set patternTypenames = new HashSet();

		// First pass: collects the registered types that the patterns of selected libraries
		// reference. These come from "(a|b)" expressions, split on '|' after one outer parenthesis
		// is stripped from each side, and from type components.
		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];
			if (library.isSelected())
			{
				Vector patternList = library.getPatternList();
				for (int pi = 0; pi < patternList.size(); pi++)
				{
					ProjPattern pattern = (ProjPattern) patternList.get(pi);
					ProjPatternComponent[] components = pattern.getPatternComponents();
					for (int pci = 0; pci < components.length; pci++)
					{
						ProjPatternComponent comp = components[pci];
						if (components[pci] instanceof ProjPatternExpressionComponent)
						{
							String expr = ((ProjPatternExpressionComponent) components[pci]).getExpression();
							if (expr.charAt(0) == '(')
								expr = expr.substring(1);
							if (expr.charAt(expr.length() - 1) == ')')
								expr = expr.substring(0, expr.length() - 1);
							String items[] = expr.split("\\|");
							for (int ii = 0; ii < items.length; ii++)
							{
								TypeInfo info = (TypeInfo) fTypenameToInfo.get(items[ii].toLowerCase());
								if (info != null)
								{
									patternTypenames.add(info);
								}
							}
						} else if (components[pci] instanceof ProjPatternTypeComponent)
						{
							String typename = ((ProjPatternTypeComponent) components[pci]).getTypename();
							TypeInfo info = (TypeInfo) fTypenameToInfo.get(typename.toLowerCase());
							if (info != null)
							{
								patternTypenames.add(info);
							}
						} else if (components[pci] instanceof ProjPatternGapComponent)
						{
						}
					}
				}
			}
		}
		// Writes one [variable(n)] block per referenced type, numbered from 1 in HashSet iteration
		// order, which need not match the pattern order. The value line writes the type's code as
		// a character.
		Iterator it = patternTypenames.iterator();
		int varid = 1;
		while (it.hasNext())
		{
			TypeInfo typeInfo = (TypeInfo) it.next();
			ptnmatcherFile.print((char) crlf);
			ptnmatcherFile.print("[variable(" + varid + ")]" + (char) crlf);
			ptnmatcherFile.print("name = " + typeInfo.name + (char) crlf);
			ptnmatcherFile.print("[variable(" + varid + ")]" + "/input[1]" + (char) crlf);
			ptnmatcherFile.print("type = tag" + (char) crlf);
			ptnmatcherFile.print("value = " + (char) typeInfo.code + (char) crlf);
			varid++;
		}

		// Second pass: one [pattern(n)] block per pattern, numbered through patternId across
		// calls.
		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			if (library.isSelected())
			{

				Vector patternList = library.getPatternList();
				for (int pi = 0; pi < patternList.size(); pi++)
				{
					ProjPattern pattern = (ProjPattern) patternList.get(pi);

					ptnmatcherFile.print((char) crlf);
					ptnmatcherFile.print((char) crlf);
					ptnmatcherFile.print("[pattern(");
					ptnmatcherFile.print(patternId++);
					ptnmatcherFile.print(")]" + (char) crlf);
					ptnmatcherFile.print("name = ");
					ptnmatcherFile.print(pattern.getPatternName() + (char) crlf);

					StringBuffer valueStr = new StringBuffer();

					ProjPatternComponent[] components = pattern.getPatternComponents();
					for (int pci = 0; pci < components.length; pci++)
					{
						if (pci > 0)
							valueStr.append(" ");
						ProjPatternComponent comp = components[pci];
						if (components[pci] instanceof ProjPatternExpressionComponent)
						{
							valueStr.append(((ProjPatternExpressionComponent) components[pci]).getExpression());
						}
						else if (components[pci] instanceof ProjPatternTypeComponent)
						{
							String typename = ((ProjPatternTypeComponent) components[pci]).getTypename();
							// Registered type names get a '$' prefix; unknown names are written
							// bare.
							if (fTypenameToInfo.containsKey(typename.toLowerCase()))
								typename = "$" + typename;
							valueStr.append(typename);
						} else if (components[pci] instanceof ProjPatternGapComponent)
						{
							String gap = ((ProjPatternGapComponent) components[pci]).getGap();
							// Gaps always start with '@', which is added when it is missing.
							if (gap.charAt(0) != '@')
								gap = "@" + gap;
							valueStr.append(gap);
						}
					}
					ptnmatcherFile.print("value = (");
					ptnmatcherFile.print(valueStr.toString());
					ptnmatcherFile.print(")" + (char) crlf);

					ptnmatcherFile.print("output = ");
					ptnmatcherFile.print(pattern.getOutputPattern() + (char) crlf);

				} // end iteration through patterns

			}
		} // end iteration through libraries

		ptnmatcherFile.flush();
		ptnmatcherFile.close();
	}

	/**
	 * Writes the EXCLUDED_EXTRACT_TERM group: the trimmed, lower-cased term of every selected
	 * ProjExcludeTerm entry in every selected library. Other kinds of exclusion are left out.
	 */
	private void generateExcludesFile(ProjectLibrary libraries[], StringBuffer xmlsb) throws IOException
	{
		xmlsb.append("<!-- excluded terms i.e. stopwords. See dico.sup -->\n");
		xmlsb.append("<lexGroup role=\"EXCLUDED_EXTRACT_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			// only bother with a selected library
			if (library.isSelected())
			{
				Vector excludedList = library.getExcludeList();

				for (int ei = 0; ei < excludedList.size(); ei++)
				{
					ProjExclude excluded = (ProjExclude) excludedList.get(ei);

					// only use selected excluded terms
					if (excluded.isSelected())
					{
						// for this run we are only interested in exclude terms
						if (excluded instanceof ProjExcludeTerm)
						{
							String termName = ((ProjExcludeTerm) excluded).getTerm().trim().toLowerCase();

							xmlsb.append("<tm f=\"" + encodeXML(termName) + "\"/>\n");
						}
					}

				}
			}
		}
		xmlsb.append("</lexGroup>\n");
	}

	/**
	 * Builds the type and term XML. First it walks every type of the given libraries, registering
	 * a TypeInfo for each new lower-cased name with its dotted path as base file name, and
	 * reserving .kw and .add term sets. Then it puts each term of a selected type into its type's
	 * .add set. Non-Japanese exports get one TYPE_TERM group per .add set, the user types, the
	 * non-linguistic types and the remaining core types. Japanese exports list only the first
	 * library's root types.
	 */
	private void generateTypesFiles(ProjectLibrary[] libraries, StringBuffer typemapFileSB,
			StringBuffer xmlsbTerms, StringBuffer mTopicUserTypes, StringBuffer userPosesFromCompund)
			throws IOException, UnexpectedMatchingType, GenerateTypeCodeException
	{
		// Lower-case core names, compared with the processed type names to find core types that
		// got no term group.
		String[] coreFilenames = new String[] { "location", "person", "organization", "product" };

		// Exact-case core names; types listed here never get an id mapping in the else branch of
		// the typemap loop.
		Set<String> coreTypeNames = new HashSet<String>(Arrays.asList(new String[] { "Location", "Person",
				"Organization", "Product", "Unknown" }));

		// For each type, maps the .kw and .add file paths to a HashSet
		// containing all the terms that belong in those files. The HashMap is
		// used below to write the terms.
		Map filenameToTerms = new HashMap();

		for (int i = 0; i < libraries.length; i++)
		{
			ProjectLibrary library = libraries[i];

			// Visit all types and get attributes
			Vector rootTypes = library.getTypeList();

			// Roots are pushed in reverse so the first root is handled first.
			Stack stack = new Stack();
			for (int ti = rootTypes.size() - 1; ti > -1; ti--)
			{ // roots first, so reverse here
				stack.push(rootTypes.get(ti));
			}

			while (!stack.empty())
			{
				ProjType type = (ProjType) stack.pop(); // next type to process

				// now push its children back on the stack
				for (int ci = 0; ci < type.getChildren().size(); ci++)
				{
					stack.push(type.getChildren().get(ci));
				}

				// Registered names include the built-ins from init and the types met earlier in
				// this run or an earlier one, since fTypenameToInfo, termTypes and vTermTypes are
				// never cleared.
				TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
				if (typeInfo != null) // already processed
				{
					if (!termTypes.containsKey(typeInfo.baseFileName))
					{
						termTypes.put(typeInfo.baseFileName, typeInfo);
						vTermTypes.add(typeInfo);
					}
					typeInfo.isInTmb = true;
					// Only the Unknown type, or a type outside "Core Library", overwrites the
					// registered match type and inflection. The first registered TypeInfo stays in
					// place, so same-named types in different libraries share one entry.
					if (typeInfo.name.equalsIgnoreCase("unknown")
							|| !type.getLibrary().getLibraryName().equalsIgnoreCase("Core Library"))
					{
						String matchTypeStr = getMatchType(type);
						typeInfo.otherMatchingType = matchTypeStr;
						typeInfo.doInflected = type.isDoInflected();
					}
					LogManager.getLogger(LMInputGenerator.class.getName()).debug(
							"Type name already processed:" + type.getTypeName() + ". Existing type info: "
								+ typeInfo.name + ", attempting to overwrite with: " + type.getTypeName());
				}
				else
				{
					// A child type's base file name is its path, for example "Food.Fruit" for
					// Fruit under Food.
					String baseFilename = generateCompletePath(type);
					String matchTypeStr = getMatchType(type);
					int typecode = 0;

					// Create the .kw and .add filenames for this type
					String kwFile = baseFilename + ".kw";
					if (!filenameToTerms.containsKey(kwFile))
					{
						filenameToTerms.put(kwFile, new HashSet());
					}
					String addFile = baseFilename + ".add";
					if (!filenameToTerms.containsKey(addFile))
					{
						filenameToTerms.put(addFile, new HashSet());
					}

					// TypeInfo holds the attributes written to the typemap
					typeInfo = new TypeInfo(type.getTypeName(), baseFilename, addFile, kwFile, type
							.isDoInflected(), matchTypeStr, false, true, type.getTypeColor(), ""
							+ getNextTypeID());
					typeInfo.isInTmb = true;
					String typename = type.getTypeName().toLowerCase();
					// The key is lower-cased, so names differing only in letter case map to one
					// entry.
					fTypenameToInfo.put(typename, typeInfo);

					termTypes.put(typeInfo.baseFileName, typeInfo);
					vTermTypes.add(typeInfo);
				}

				// Terms belong here implicitly
				if (!filenameToTerms.containsKey(typeInfo.kwFile))
				{
					// Registered built-ins get their term sets here, since only new types reserved
					// them above.
					filenameToTerms.put(typeInfo.kwFile, new HashSet());
				}
				if (!filenameToTerms.containsKey(typeInfo.addFile))
				{
					filenameToTerms.put(typeInfo.addFile, new HashSet());
				}
			}

			// Retrieve all terms
			Vector terms = library.getTermList();
			for (int tmi = 0; tmi < terms.size(); tmi++)
			{
				ProjTerm term = (ProjTerm) terms.get(tmi);

				// only consider this term if its associated type is selected or
				// it does not have an associated type
				if (term.getType() == null || term.getType().isSelected())
				{
					// Collect the term under the .add file of its type
					TypeInfo typeInfo = null;
					// A term without a type, or one whose type name is not registered, is dropped.
					if (term.getType() != null)
					{
						typeInfo = (TypeInfo) fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
					}

					if (typeInfo != null)
					{
						Set termsList = (Set) filenameToTerms.get(typeInfo.addFile);
						termsList.add(term);
					}
				}
			}
		}

		// The Japanese branch writes no term groups at all.
		if (!language.equalsIgnoreCase("jp"))
		{
			HashMap<String, String> mapTypeNameToId = new HashMap<String, String>();

			// Names of all types whose term files were processed; used to
			// find core types missing from the terms
			ArrayList typesProcessed = new ArrayList();

			// filenameToTerms is a HashMap, so the term groups come out in no fixed order.
			Set entries = filenameToTerms.entrySet();
			Iterator it = entries.iterator();
			Set<String> addedTypeNames = new HashSet<String>();

			while (it.hasNext())
			{
				Map.Entry entry = (Map.Entry) it.next();
				String termsFile = (String) entry.getKey();
				Set termsList = (Set) entry.getValue();

				// extract the base ID: strip off known extensions
				String fn = termsFile;
				String dotFileType = "";
				// The extension after the last dot decides the kind. "Food.Fruit.add" gives the
				// base "Food.Fruit" and the kind "add", and termTypes maps that base back to the
				// TypeInfo.
				int index = fn.lastIndexOf('.');
				if (index != -1)
				{
					dotFileType = fn.substring((index + 1), fn.length()); // get file type
					fn = fn.substring(0, index);
				}
				TypeInfo typeInfo = (TypeInfo) termTypes.get(fn);

				// Every type visited here counts as processed, whether or not it has terms,
				// because both of its sets were reserved.
				typesProcessed.add(typeInfo.name.trim().toLowerCase());

				// Write the terms of each .add file as a lexGroup
				if (dotFileType.equalsIgnoreCase("add"))
				{
					addedTypeNames.add(typeInfo.baseFileName);

					xmlsbTerms.append("<!-- from " + typeInfo.name + " -->\n");
					xmlsbTerms.append("<lexGroup type=\"y" + typeInfo.xmlTypeID
							+ "\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");

					Iterator iterator = termsList.iterator();
					while (iterator.hasNext())
					{
						ProjTerm projTerm = (ProjTerm) iterator.next();

						// Terms flagged notMe are left out; importGlobalcat sets this flag on
						// terms that were forced to another type.
						if (!projTerm.isNotMe())
						{
							boolean poses = false;
							// Entire-no-compounds terms are also listed for the part-of-speech
							// group with poses "s", plus inf "1" when they are inflected.
							if (projTerm.getMatchType().equalsIgnoreCase("Entire(noCompounds)")
									|| projTerm.getMatchType().equalsIgnoreCase("Entire (no compounds)"))
							{
								if (projTerm.isInflected())
								{
									userPosesFromCompund.append("<tm f=\"" + encodeXML(projTerm.getTerm())
											+ "\" poses=\"s\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
								} 
								else
								{
									userPosesFromCompund.append("<tm f=\"" + encodeXML(projTerm.getTerm())
											+ "\" poses=\"s\"/>\n");
								}
							}

							// Attributes are written only where a term differs from its type. For
							// a type with inflection on and match "Any", a term with inflection
							// off and match "Start" gives kwa="S" inf="0". A term that matches
							// both defaults gets neither attribute.
							if (typeInfo.doInflected == projTerm.isInflected()
									&& typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\"/>\n");
							} 
							else if (typeInfo.doInflected == projTerm.isInflected()
									&& !typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\""
										+ getMatch(projTerm.getMatchType()) + "\"/>\n");
							} 
							else if (typeInfo.doInflected != projTerm.isInflected()
									&& typeInfo.otherMatchingType.equalsIgnoreCase(projTerm.getMatchType()))
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" inf=\""
										+ (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
							} 
							else
							{
								xmlsbTerms.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" kwa=\""
										+ getMatch(projTerm.getMatchType()) + "\" inf=\""
										+ (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
							}
						}
					}
					xmlsbTerms.append("</lexGroup>\n");
				}
			}

			// Write empty groups for core types that had no term files
			boolean found = false;
			// A core type registered in fTypenameToInfo that no visited type matched by name still
			// gets an empty term group with its id.
			for (int k = 0; k < coreFilenames.length; k++)
			{
				String coreName = coreFilenames[k];
				found = false;

				for (int i = 0; i < typesProcessed.size(); i++)
				{
					if (coreName.equalsIgnoreCase((String) typesProcessed.get(i)))
					{
						found = true;
						break;
					}
				}

				if (!found && (fTypenameToInfo.get(coreName.toLowerCase())) != null)
				{
					xmlsbTerms.append("<lexGroup type=\""
							+ "y"
							+ (((TypeInfo) fTypenameToInfo.get(coreName.toLowerCase())).xmlTypeID)
							+ "\" role=\"TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
					xmlsbTerms.append("</lexGroup>\n");
				}
			}

			// write out the typemap file
			typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");

			typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");
			// orderTypesToUI may reorder the types to match the dictionary tree and leave out
			// those the tree does not show.
			Vector typeList = orderTypesToUI(vTermTypes);
			for (int i = 0; i < typeList.size(); i++)
			{
				TypeInfo ti = (TypeInfo) typeList.get(i);
				String flexion = "0";

				// A type reaches the typemap only when it is flagged for the term type
				// configuration, was seen in a library (isInTmb), and is not Unknown.
				if (ti.addToTermTypeConfig && ti.isInTmb && !ti.name.equalsIgnoreCase("Unknown"))
				{
					StringBuffer sb = new StringBuffer();
					sb.append((char) ti.code);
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

					int typeColor = -1;
					// A color of -1 is looked up in the project by type name.
					if (ti.typeColor == -1)
					{
						typeColor = DBUtils.getTypeColorInt(ti.name, project);
					} else
					{
						typeColor = ti.typeColor;
					}

					char[] tabtype = new char[1];
					tabtype[0] = (char) ti.code;
					new String(tabtype);

					String eName = encodeXML(ti.name);
					typemapFileSB.append("<type id=\"y" + ti.xmlTypeID + "\" name=\"" + eName + "\" color=\""
							+ typeColor + "\" kwa=\"" + getMatch((ti.otherMatchingType.toUpperCase()))
							+ "\" inf=\"" + (ti.doInflected ? "1" : "0") + "\"/>\n");

					// The id map lets addNonLingTypes and the core type step reuse ids instead of
					// writing a type twice.
					mapTypeNameToId.put(ti.name.toLowerCase().trim(), ti.xmlTypeID);
					// Types from libraries whose names start with "Opinions Library" stay out of
					// the mTopic user type list.
					if (notOpinionsType(ti.name))
						mTopicUserTypes.append("|$" + eName);
				} 
				else
				{
					String typeName = ti.name;
					// addedTypeNames holds base file names, which equal the type name for root
					// types. So a root type with a term group still gets its id mapped even when
					// it is left out of the typemap.
					if (!coreTypeNames.contains(typeName) && addedTypeNames.contains(typeName))
						mapTypeNameToId.put(ti.name.toLowerCase().trim(), ti.xmlTypeID);

					LogManager.getLogger(this.getClass().getName()).debug(
							"Typecode " + ((char) ti.code) + " NOT written to TermTypingConf.txt");
				}
			}
			typemapFileSB.append("</types>\n");

			// A non-linguistic entity with the name of an already written type reuses that type's
			// id.
			addNonLingTypes(typemapFileSB, mapTypeNameToId);

			// Core types not already written above
			typemapFileSB.append("<!-- Core types -->\n");
			typemapFileSB.append("<types userDefined=\"0\">\n");

			String[] coreTypes = { "Organization", "Location", "Person", "Product", "Unknown" };
			for (int ii = 0; ii < coreTypes.length; ii++)
			{
				String coreType = coreTypes[ii];
				// Core types already written above are skipped.
				if (!mapTypeNameToId.containsKey(coreType.toLowerCase().trim()))
				{
					String xmlTypeID = coreType;
					TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(coreType.toLowerCase());
					if (typeInfo != null)
					{
						// A registered core type is written with its own id, color, match and
						// inflection. An unregistered one uses its name as id, for example
						// "yPerson", and has no other attributes.
						xmlTypeID = typeInfo.xmlTypeID;
						int typeColor = DBUtils.getTypeColorInt(coreType, project);
						typemapFileSB.append("<type id=\"y" + xmlTypeID + "\" color=\"" + typeColor
								+ "\" kwa=\"" + getMatch((typeInfo.otherMatchingType.toUpperCase()))
								+ "\" inf=\"" + (typeInfo.doInflected ? "1" : "0") + "\" name=\""
								+ coreType + "\"/>\n");
					}
					else
						typemapFileSB.append("<type id=\"y" + xmlTypeID + "\" name=\"" + coreType + "\"/>\n");
					mapTypeNameToId.put(coreType.toLowerCase().trim(), xmlTypeID);
				}
			}

			typemapFileSB.append("</types>\n");

		} else
		// Japanese type map format
		{
			// Only the first library's root types are written, with their stored ids and Japanese
			// parts of speech.
			ProjectLibrary library = libraries[0];
			Vector typeList = library.getTypeList();

			// write out the typemap file
			typemapFileSB.append("<!-- user defined types come first (type order is significant) -->\n");
			typemapFileSB.append("<types userDefined=\"1\" role=\"TM\">\n");

			for (int i = 0; i < typeList.size(); i++)
			{
				ProjType type = (ProjType) typeList.elementAt(i);
				typemapFileSB.append("<type id=\"y" + type.getTypeId() + "\" color=\""
						+ type.getTypeColor() + "\" name=\"" + encodeXML(type.getTypeName()) + "\" poses=\""
						+ type.getTypeJapanesePoses() + "\"/>\n");
			}
			typemapFileSB.append("</types>\n");
		}

	}

	
	
	/**
	 * Returns vTermTypes unchanged when there is no panel or when a library is selected in it.
	 * Otherwise it returns the types in the order their names first appear in the dictionary tree,
	 * ignoring case, using the first registered type for each name. Registered types whose names
	 * do not appear in the tree are left out of the result.
	 */
	private Vector orderTypesToUI(Vector vTermTypes){
	    if (mainTextMiningPanel==null){
	        return vTermTypes;
	    }
	    ProjectLibrary selectedLibrary = mainTextMiningPanel.getSelectedLibrary();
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
                if (!uiTypeList.contains(typeName)){
                    uiTypeList.add(typeName);
                }
            }
        }
        
        Set<String> addedTypeNames = new HashSet();
        for (int j=0;j<uiTypeList.size();j++){
            String typeName = uiTypeList.get(j);
            for (int k=0;k<vTermTypes.size();k++){
                if (typeName.equalsIgnoreCase(((TypeInfo)vTermTypes.get(k)).name)){
                    typeList.add(vTermTypes.get(k));
                    addedTypeNames.add(typeName);
                    break;
                }
            }
        }
        
		return typeList;
	}

	/**
	 * Built lazily by notOpinionsType and kept for the life of the instance.
	 */
	private ArrayList opinionTypes = null;

	
	/**
	 * False when typeName equals, ignoring case, a root type of a library whose name starts with
	 * "Opinions Library". The list is built on the first call.
	 */
	private boolean notOpinionsType(String typeName)
	{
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

	
	/**
	 * Maps a match name, ignoring case, to its XML code; for example, "EntireAndStart" gives
	 * "ENT_S". Both no-compound spellings give "ENT", as "EntireTerm" does, and any other name is
	 * returned unchanged.
	 */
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

	
	/**
	 * Post-increment: returns the current counter value and then raises it.
	 */
	private int getNextTypeID()
	{
		return type_code++;
	}

	
	
	/**
	 * Writes the NONLING types group from the NonLingEntitiesConf.txt edit data and fills
	 * NonLingEntitiesConf for generateNonLinguisticEntities. Each line needs three or four fields,
	 * tab-separated or else whitespace-separated: name, language index, and parts of speech in the
	 * last field. "Email<TAB>2<TAB>x<TAB>s" gives the type "Email", language langAbb[2] ("en") and
	 * poses "s". An index outside 0 to 10 skips the line, and a non-numeric index throws.
	 */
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
			split = line.split("\t");//tab-delimited first
			if (split.length!=4 && split.length!=3)
				split = line.split("\\s+");//otherwise split on any whitespace
			if (split.length == 4 || split.length == 3)
			{
				int index = Integer.valueOf(split[1]);
				if (index<0 || index>10)
					continue;

				String typeID;
				// A name already mapped, in any letter case, reuses that id, while a new name
				// takes the next counter value. The map is updated, so later lines with the same
				// name share the id.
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
				NonLingEntitiesConf.put(split[0].toLowerCase().trim(),typeLang);
			}
		}
		// The group is written only when at least one line was accepted.
		if (arrayLists.size()>0)
		{
		   types.append("<types userDefined=\"0\" role=\"NONLING\">\n");
		   for (int j=0; j<arrayLists.size(); j++)
			   types.append((String) (arrayLists.get(j)));
		   types.append("</types>\n");
		}
	}

	
	/**
	 * Replaces every space with two underscores, so "Car Parts" becomes "Car__Parts", the form
	 * that convert__ToSpace reverses.
	 */
	private String convertSpacesTo__(String baseFileName)
	{
		StringBuffer buff = new StringBuffer(baseFileName);
		StringBuffer buff2 = new StringBuffer("");
		for(int i=0;i<buff.length();i++){
			if (buff.charAt(i)==' ')
				buff2.append("__");
			else
				buff2.append(buff.charAt(i));
		}

		return buff2.toString();
	}

   
/**
 * The match type used throughout is the name of the type's default match restriction.
 */
private String getMatchType(ProjType type)
	{
	   return type.getMatchRestrictionDefault();
	}


	/**
	 * Writes one SYNONYM_TERMS group per selected synonym group of each selected library. The
	 * lower-cased target comes first, then each non-null, non-blank synonym, trimmed and
	 * lower-cased. A group with a null target is logged and skipped. A group whose synonyms are
	 * all blank still writes the target alone.
	 */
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


    /**
     * Deletes the file if it exists; a failed delete is not reported.
     */
    private void removeFileFromDirectory(File lmFolder, String fileName) {
        File rmFile = new File(lmFolder,fileName);
        if (rmFile.exists()) {
        	if (!rmFile.delete()) {
			}
        }
	}

	/**
	 * Writes the FORCED_EXTRACT_TERM group, always labeled "en": every term of the given library
	 * whose type is named unknown, ignoring case, whatever the term's selection state.
	 */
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

	
	/**
	 * Writes FORCED_TYPE_TERM groups. Forced terms of selected types are collected as "y<id>,term"
	 * strings and sorted, which brings each type's terms together, and a new group starts whenever
	 * the id part changes. The sort is by string, so "y12,apple" comes before "y3,pear". A term
	 * containing commas stays whole, since only the first comma separates it from the id.
	 */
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
					// Untyped terms and terms whose type is unregistered have no id and are
					// skipped.
					if (typeInfo!=null && term.isForced() && (term.getType()==null||term.getType().isSelected()))
					   arrayList.add("y"+typeInfo.xmlTypeID+","+term.getTerm().toLowerCase());				    
			  }
			}
		}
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
			xmlsb.append("</lexGroup>\n"); // close out previous type
		}
	}

	
	
	/**
	 * Writes the SUBSTITUTION_KEYWORD group from every selected suffix of every selected library,
	 * trimmed and lower-cased.
	 */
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
	    // Pairs the file with "<path>.original", so "dico.sup" is paired with "dico.sup.original".
	    String filename = file.getAbsolutePath();
		File copiedFile = new File(filename+".original");	
		backupFile(file,copiedFile);		
	}

	private void backupFile(File folder, String filename){
		// Inserts "original." before the extension, so "dico.sup" becomes "dico.original.sup", the
		// name the import methods look for first. A name without a dot becomes "original."
		// followed by the name.
		int lastdot = filename.lastIndexOf('.');
		//if no dot, pretend we found one at end of filename
		if (lastdot < 0){
			lastdot = -1;
		}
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
		// Copies byte by byte; writing the int as a char keeps its low eight bits, which are the
		// byte that was read. A failed copy is only logged.
		if (dst.exists()){
			try {
				InputStream in = new FileInputStream(dst);
				OutputStream out = new FileOutputStream(src);
				int buf=0;
				while (-1 != (buf=in.read())){
					out.write((char)buf);
				}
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

	/**
	 * Appends the mclef text, wrapped in a file element and a CDATA section, when the project has
	 * it; nothing otherwise.
	 */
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

	
	/**
	 * Appends the mtag text in the same wrapping when the project has it; nothing otherwise.
	 */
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

	

	
	/**
	 * Does nothing when the project has no mclef. Otherwise it creates lmFolder/data and writes
	 * mclef.txt directly in lmFolder with the platform default encoding, ending with one newline.
	 */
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

	
	/**
	 * Does nothing when the project has no mtag. Otherwise it creates lmFolder/data and writes
	 * mtag.txt directly in lmFolder with the platform default encoding, ending with one newline.
	 */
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

	
/**
 * Rewrites fuzzyexclude.add in lmFolder in the panel's output encoding, with '\n' line endings. It
 * first copies the lines of fuzzyexclude.original.add, if that file can be read, then adds each
 * project fuzzy exclude, trimmed and lower-cased. A missing original is only logged.
 */
private void generateFuzzyexcludeFile(MainTextMiningPanel mainTextMiningPanel, Project project, File lmFolder) throws IOException {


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

	

/**
 * Writes s as UTF-8 into lmFolder/fileName. For mclef.txt and mtag.txt under the two named
 * applications, it writes into lmFolder/data instead, creating that folder if needed. Every
 * carriage return is removed, so "a\r\nb" is written as "a\nb"; a null s writes nothing.
 */
public void generateLingFile(File lmFolder, String fileName, String applicationName, String s) throws IOException {
	PrintWriter lingFileFile=null;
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

    /**
     * Joins the type names from the root down with dots: type C under B under A gives "A.B.C", and
     * a root type gives its own name.
     */
    private String generateCompletePath(ProjType type) {
        LinkedList list = new LinkedList();
        ProjType currentType = type;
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

		

    /**
     * True when the string contains a space or a hyphen.
     */
    private boolean containsSeparator(String string) {
    	for(int i = 0; i < string.length(); i++) {
    		char ch = string.charAt(i);
    		if((ch == ' ') || (ch == '-')) {
    			return true;
    		}
    	}
    	
    	return false;
    }

	/**
	 * Plain holder for a type's name, file base, match type, inflection, library, configuration
	 * flag and color, as read from a mapping source. The constructor leaves typeCode null. The
	 * loaders that read codes assign it afterwards, and importGlobalcat searches by it.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class BasicTypeInfo {

		/**
		 * name of type
		 */
		public String typeName;

		/**
		 * one-character type code, where the source gives one
		 */
		public String typeCode;

		/**
		 * base filename
		 */
		public String baseFilename;

		/**
		 * name of other type that matches the synonyms or Other Type specified in
		 * this file "start" if this type's synonyms or Other Type word can only
		 * match at the start of another type "end" if this type's synonyms or Other
		 * Type word can only match at the end of another type "any" if this type's
		 * synonyms or Other Type can match anywhere in another type "none"
		 */
		public String otherMatchingType;

		/**
		 * true if inflected forms should be generated for this type
		 */
		public boolean doInflected;

		/**
		 * name of the library
		 */
		public String libraryName;

		/**
		 * true if this type should be added to the TermTypeConfig
		 */
		public boolean addToTermTypeConfig;

		public boolean isInTmb = false;

		/**
		 * color of this type
		 */
		public int typeColor;

		/**
		 * should input files be created for this type
		 */
		public boolean shouldCreateFiles;

		public BasicTypeInfo(String name, String filename,
				String matchType, boolean doInflected, boolean shouldCreateFiles,
				String libraryName, boolean addToTermTypeConfig, int typeColor) {
			this.typeName = name;
			this.baseFilename = filename;
			this.otherMatchingType = matchType;
			this.doInflected = doInflected;
			this.shouldCreateFiles = shouldCreateFiles;
			this.libraryName = libraryName;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.typeColor = typeColor;
		}
	}

	/**
	 * Registry entry kept in fTypenameToInfo for one type: its file names, match and inflection
	 * defaults, color, XML id and flags. equals compares only code, and its assertions expect
	 * every other field to agree when the codes do.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class TypeInfo {
		// additional forms file for this type
		String addFile = null;
		// keyword file for this type
		String kwFile = null;

		String name;  				// type name
		String baseFileName; 		// base filename

		/**
		 * The constructor does not assign it, so it starts at 0. generatePatternsFile and the log
		 * messages write it as a character.
		 */
		int code; 					// internal code

		/**
		 * Written as "y" followed by this id in every XML reference to the type.
		 */
		String xmlTypeID = "";

		boolean doInflected;  		// true if inflected forms should be generated

		// name of other type that matches the synonyms or Other Type word specified in this file
		// "start" if this type's synonyms or Other Type word can only match at the start of another type
		// "end" if this type's synonyms or Other Type word can only match at the end of another type
		// "any" if this type's synonyms or Other Type can match anywhere in another type, "none"
		String otherMatchingType;

		boolean addToTermTypeConfig;  		// add to the term type configuration
		/**
		 * Set by generateTypesFiles when a library holds the type; it decides whether the type
		 * gets an entry in the typemap.
		 */
		public boolean isInTmb = false;

		/**
		 * -1 means the color is looked up by type name when the typemap is written.
		 */
		int typeColor;

		// true for non-linguistic types
		boolean isNonLinguistic;

		public TypeInfo(String name, String basename, String addFile,
				String kwFile, boolean doInflected, String otherMatchingType,
				boolean isNonLinguistic, boolean addToTermTypeConfig,
				int typeColor, String xmlTypeID) {
			this.name = name;
			baseFileName = basename;
			this.addFile = addFile; // null if no additional forms file
			this.kwFile = kwFile; // null if no keyword file
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;
			// With assertions on, a match type other than start, end, any or none stops
			// construction.
			assert this.otherMatchingType.equals("start") ||
					this.otherMatchingType.equals("end") ||
					this.otherMatchingType.equals("any") ||
					this.otherMatchingType.equals("none");
			this.isNonLinguistic = isNonLinguistic;
		}

		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof TypeInfo))
				return false;
			TypeInfo other = (TypeInfo) obj;
			if (this.code == other.code) {
				assert name.equals(other.name);
				assert baseFileName.equals(other.baseFileName);
				if (null == addFile)
					assert null == other.addFile;
				else
					assert addFile.equals(other.addFile);
				if (null == kwFile)
					assert null == other.kwFile;
				else
					assert kwFile.equals(other.kwFile);
				assert doInflected == other.doInflected;
				assert otherMatchingType.equals(other.otherMatchingType);
				assert isNonLinguistic == other.isNonLinguistic;
				return true;
			}
			return false;
		}
	}

	/**
	 * Escapes XML special characters, leaving existing "&amp;" and character
	 * references unchanged.
	 */
	public static String encodeXML(String s) {
		// Escapes the five XML special characters, so the result can go into attribute values. For
		// example, a<b & "c" becomes a&lt;b &amp; &quot;c&quot;.
		StringBuffer b = new StringBuffer("");
		for (int i = 0; i < s.length(); i++) {
			switch (s.charAt(i)) {
			case '"':
				b.append("&quot;");
				break;
			case '\'':
				b.append("&apos;");
				break;
			case '<':
				b.append("&lt;");
				break;
			case '>':
				b.append("&gt;");
				break;
			case '&':
				// An ampersand already starting "&amp;" is copied as a bare '&' and the loop then
				// copies "amp;" unchanged, so "&amp;" stays "&amp;" instead of becoming
				// "&amp;amp;". The length check keeps substring(i, i + 5) inside the string.
				if (s.substring(i).length() >= 5) {
					String a = s.substring(i, (i + 5));
					if (a.equalsIgnoreCase("&amp;")) {
						b.append(s.charAt(i));
						break;
					}
				}
				// A run starting "&#" is kept when a ';' follows within the next seven characters,
				// e.g. "&#65;" has its ';' at i + 4. The digits between are not checked, so "&#x;"
				// is also left as is.
				if ((s.indexOf("&#", i) == i)) { // char refs
					// regexp
					// \&\#[0-9]+\;
					int j = s.indexOf(";", i);
					if (j != -1 && j < (i + 8)) { // char ref must end within 8 chars
						b.append(s.charAt(i));
						break;
					}
				}
				b.append("&amp;");
				break;
			default:
				b.append(s.charAt(i));
				break;
			}
		}
		return b.toString();
	}

	// extraction engine settings
	String extractionLanguage = "en";

	/**
	 * These settings feed the ExtractParams string, which is assembled when an ExtractParams
	 * object is created, so a changed value shows up in the next default parameter block.
	 */
	String textualUnity = "1";

	String documentType = "4"; // 4 = XML Database Text

	String encoding = "auto";

	String indexFrequency = "1";

	String nonLingEntities = "1";

	String dynamicPaterns = "1";

	String applyTLA = "1";

	String fuzzyGrouping = "0";

	String upperCaseAlgo = "1";

	String exractUniterms = "1";

	String normalization = "1";

	String lexipack = "0";

	// extraction parameters block
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class ExtractParams {

		/**
		 * Default EXTRACTOR parameter block, used when no parameter buffer is given. It holds
		 * document, extraction, grouping, indexation and translation settings, with the outer
		 * setting fields spliced in.
		 */
		public String extractParams = "<parameters name=\"DocumentSettings\">\n"
				+ "            <!-- Language: Alpha-2 ISO code -->\n"
				+ "            <param name=\"Language\"><val v=\"" + extractionLanguage + "\"/></param>\n"
				+ "            <param name=\"MinCharPerExtract\" ><val v=\"1\"/></param>\n"
				+ "            <param name=\"MaxCharPerExtract\" ><val v=\"300\"/></param>\n"
				+ "            <!-- Textual Unity - 0=paragraph, 1=document -->\n"
				+ "            <param name=\"TextualUnity\"><val v=\"" + textualUnity + "\"/></param>\n"
				+ "            <!-- Document Type: 0=Full Text, 1=Structured Text, 2=XML Text, 3=TMFC Database Text, 4=XML Database Text [0] -->\n"
				+ "            <param name=\"DocumentType\"><val v=\"" + documentType + "\"/></param>\n"
				+ "            <param name=\"TextEncoding\" ><val v=\"" + encoding + "\"/></param>\n"
				+ "            <param name=\"CheckForValidFileExtensions\"><val v=\"1\"/></param>\n"
				+ "            <param name=\"GermanFiltering\"><val v=\"0\"/></param>\n" + "            </parameters>\n"
				+ "            <parameters name=\"ExtractionSettings\">\n"
				+ "            <param name=\"FrequencyThresHold\" ><val v=\"" + indexFrequency + "\"/></param>\n"
				+ "            <param name=\"UpperCase\" ><val v=\"" + upperCaseAlgo + "\"/></param>\n"
				+ "            <param name=\"ExtractDigitAsAdjectives\" ><val v=\"0\"/></param>\n"
				+ "            <param name=\"ExtractEmailURLs\" ><val v=\"0\"/></param>\n"
				+ "            <param name=\"ExtractNonLingEntities\"><val v=\"" + nonLingEntities + "\"/></param>\n"
				+ "            <param name=\"ExtractUniterms\"><val v=\"" + exractUniterms + "\"/></param>\n"
				+ "            <param name=\"ExtractPatterns\"><val v=\"" + dynamicPaterns + "\"/></param>\n"
				+ "            <param name=\"Normalization\"><val v=\"" + normalization + "\"/></param>\n"
				+ "            <param name=\"MaxWordLength\"><val v=\"25\"/></param>\n"
				+ "            <param name=\"EnableCharacterCodesAsStopWords\"><val v=\"0\"/></param>\n"
				+ "            <param name=\"ListOfCharacterCodesAsStopWords\"><val v=\"\"/></param>\n"
				+ "            <param name=\"LexiPack\"><val v=\"" + lexipack + "\"/>\n"
				+ "            </param>\n"
				+ "            </parameters>\n" + "            <parameters name=\"GroupingSettings\">\n"
				+ "            <param name=\"FuzzyGrouping\"><val v=\"" + fuzzyGrouping + "\"/></param>\n"
				+ "            <param name=\"FuzzyGroupingMinChar\"><val v=\"5\"/></param>\n"
				+ "            <param name=\"NumberOfPlainPermutedWords\"><val v=\"3\"/></param>\n"
				+ "            </parameters>\n"
				+ "            <parameters name=\"IndexationSettings\">\n"
				+ "            <param name=\"FrequencyThresHold\"><val v=\"1\"/></param>\n"
				+ "            <param name=\"ApplyTLA\"><val v=\"" + applyTLA + "\"/></param>\n"
				+ "            </parameters>\n"
				+ "            <parameters name=\"TranslationSettings\">\n"
				+ "            <param name=\"LanguageWeaverHostName\"><val v=\"localhost\"/></param>\n"
				+ "            <param name=\"LanguageWeaverPort\"><val v=\"9999\"/></param>\n"
				+ "            <param name=\"TranslationAccuracy\"><val v=\"2\"/></param>\n"
				+ "            <param name=\"ReUseTranslation\"><val v=\"0\"/></param>\n"
				+ "            <param name=\"SuspendInvalidCharactersFilter\"><val v=\"0\"/></param>\n"
				+ "            <param name=\"LinkType\"><val v=\"0\"/></param>\n"
				+ "            <param name=\"LanguageWeaverSourceLanguage\"><val v=\"ara\"/></param>\n"
				+ "            <param name=\"LanguageWeaverTargetLanguage\"><val v=\"eng\"/></param>\n"
				+ "</parameters>";

	}
}
