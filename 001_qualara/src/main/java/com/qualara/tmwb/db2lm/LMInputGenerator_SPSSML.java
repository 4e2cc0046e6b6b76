/*
 * Turns a project's dictionary libraries into one XML extraction-resource document, and imports
 * folders of .add, .kw, synonym, exclude and configuration files back into project libraries. For
 * output, init registers the database's built-in types, then generateLMFilesFromMemory runs one
 * generator per section into its own StringBuffer and joins the buffers in a fixed order.
 * generateTypesFiles must run first: it numbers types from the type_code counter and fills
 * NonLingEntitiesConf and libraryTextLinkAnalysisHashMap, which the entity and link analysis
 * generators read later. The mostly static import methods read files in the panel's input
 * encoding, change a library and mark it modified; a missing file is only logged.
 */
package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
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
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesStructure;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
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

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML
{

	/**
	 * Keeps track of the types that share the same name, with their type codes.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class TypeCodeID {
		/**
		 * Names of the types merged into this entry. The constructor stores the first name as
		 * given; addToLibraryTextLinkAnalysisHashMap adds each later name under its lower-cased,
		 * trimmed form.
		 */
		HashMap<String,String> typeNameHashMap;
		/**
		 * Space-separated XML type IDs, each with a leading "y". Registering a second type under
		 * the same name turns "y7" into "y7 y12"; processGroup writes this string as the types
		 * attribute of a variable.
		 */
		String typeIDs; // y1 y2 ...
		/**
		 * Becomes true once a second ID has been appended; processGroup then adds typesOp="AND" to
		 * the variable even when the variable has a single value.
		 */
		boolean multiple = false;
		/**
		 * Starts an entry with one type name and its ID string, for example ("person", "y7");
		 * multiple stays false until a second registration.
		 */
		public TypeCodeID(String typeName, String typeIDs){
			typeNameHashMap = new HashMap<String,String>();
			typeNameHashMap.put(typeName,typeName);
			this.typeIDs=typeIDs;
		}
	}

	/**
	 * Next XML type ID handed out by getNextTypeID. It starts at 2 because init gives the Unknown
	 * type the fixed ID 1. init, generateTypesFiles and addNonLingTypes all draw from this
	 * counter, so IDs follow the order of those calls on this instance.
	 */
	private int type_code=2;
	/**
	 * Byte value 10, the line feed, which generatePatternsFile prints as (char)crlf to end each
	 * line of ptnmatcher.ini.
	 */
	private byte crlf = 10;
	/**
	 * Application names a caller can pass in; generateLingFile compares its applicationName
	 * argument against the same literal text as MINE2_2 and CLEM2_2 to decide where mclef.txt and
	 * mtag.txt are written.
	 */
	public static final String STAFS = "STAfS";
	public static final String TMB = "TMB";
	public static final String MINE2_2 = "Mine 2.2";
	public static final String MINE3_1 = "Mine 3.1";
	public static final String CLEM2_2 = "Text Mining for Clementine 2.2";
	public static final String CLEM9_0 = "Clementine 9.0";

	/**
	 * Language names matched case-insensitively by setLanguage; the langAbb entry at the same
	 * index is the abbreviation written to lang attributes. Example: "german" is index 4, which
	 * gives "de". The per-language loops start at index 1 to skip "all" and pass over empty
	 * entries. When file names are built, "english/french" becomes "enfr".
	 */
	private static String[] langs = { "all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian" };
	// language abbreviations, indexed by the language column of NonLingEntitiesConf.txt
	private static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "fa", "so", "zh", "ar", "jp" };

	/**
	 * The two values generateLMFiles accepts for its options argument, which it asserts is 0 or 1.
	 */
	public static final int MULTI_SYNONYMS_FILES = 0;
	public static final int ONE_SYNONYMS_FILE = 1;

	/**
	 * Extra XML stored by generateLMFilesFromMemory. It is inserted at the start of the EXTRACTOR
	 * service only when tmbOnly is false and the value is not null.
	 */
	private String paramBuffer = null;

	/**
	 * Longest term length accepted when importing dictionary files. Longer lines are reported in
	 * an error dialog and skipped; the import methods test the literal 192.
	 */
	private static final int TERM_LIMIT = 192;

	/**
	 * termTypes maps a base file name to its TypeInfo, so generateTypesFiles can find the type of
	 * a terms file from the file's name. vTermTypes holds the same TypeInfos in first-seen order,
	 * which fixes the order of the user-defined types list.
	 */
	private HashMap<String, TypeInfo> termTypes = new HashMap<String, TypeInfo>();
	private Vector<TypeInfo> vTermTypes = new Vector<TypeInfo>();

	/**
	 * File names, compared case-insensitively, that importAllLMFilesIntoBuilder never treats as a
	 * new type's dictionary when it scans the folder for .add files.
	 */
	private static final String[] knownTypes =
		{ "location.add", "name.add", "product.add", "organization.add", "fuzzyexclude.add", "fuzzyexclude.original.add", "mclef.txt", "mtag.txt", "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };
	/**
	 * Per-language .add files, which that same scan also skips.
	 */
	private static final String[] languageFiles =
		{ "English.add", "enfr.add", "French.add", "German.add", "Dutch.add", "Spanish.add" , "Italian.add", "portuguese.add" };

	/**
	 * Connection used by generateLMFiles to open the DictionaryRepository that the project is read
	 * from.
	 */
	private ConnectionManager fConnectionManager;
	/**
	 * Output folder; generateLMFiles creates it, together with any missing parent folders, before
	 * generation starts.
	 */
	private String fLMFolderName;
	private int fTypeCodesTop = 65;
	/**
	 * Map from lower-case type names to info about the type.
	 */
	private HashMap<String, TypeInfo> fTypenameToInfo = null;

	/**
	 * Exclusive upper bound on the character value of a one-letter built-in type code; the loaders
	 * reject any code above 255 with BadPropertiesFileException.
	 */
	public static final int MAXNUM_TYPE_CODES = 256;
	
	/**
	 * Number of the next [pattern(n)] section written by generatePatternsFile. It keeps counting
	 * across calls on the same instance, so sections appended to an existing ptnmatcher.ini
	 * continue the numbering.
	 */
	private int patternId = 1;

	/**
	 * Fixed RGB color given to the location, person, product and organization types whenever the
	 * import methods create or refresh them.
	 */
	private static final Color coreTypesColor = new Color(0x006666);
	
	/**
	 * Colors for the survey library types; each sentiment type and its qualifier type share the
	 * same value, so they are displayed alike.
	 */
	private static final Color surveyPositiveColor = new Color(0x9900FF);
	private static final Color surveyPositiveQualifierColor = new Color(0x9900FF);
	private static final Color surveyNegativeColor = new Color(0xFF0033);
	private static final Color surveyNegativeQualifierColor = new Color(0xFF0033);
	private static final Color surveyUncertainColor = new Color(0xFF3399);
	private static final Color surveyUncertainQualifierColor = new Color(0xFF3399);
	private static final Color surveyContextualQualifierColor = new Color(0xCC6633);
	
	private static final Color surveyBudgetColor = new Color(0x009900);
	
	private String applicationName;
	/**
	 * Panel used to reach the database and dialogs. getBuiltInTypesFromDB and getLingData depend
	 * on it, so the constructor stores it before init runs.
	 */
	private MainTextMiningPanel mainTextMiningPanel;
	/**
	 * Project being exported. The constructor or a generateLMFiles overload sets it, and the
	 * generators read its export language, libraries and edited lingware files from it.
	 */
	Project project = null;
	/**
	 * Maps a non-linguistic entity name to {XML type ID without "y", language abbreviation}.
	 * addNonLingTypes fills it while generateTypesFiles runs; generateNonLinguisticEntities and
	 * the mNonLingEntities macro in doMacro read it afterwards. Keys are case-sensitive, and a
	 * repeated name keeps its last entry.
	 */
	private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<>();
	/* English is by default the target language */
	private String language = "en";
	private boolean usePOSFromLibrary = false;
	/**
	 * True unless libraryTextLinkAnalysis is "none", in any case; while it is false,
	 * generateTextLinkAnalysis writes nothing.
	 */
	private boolean useTextLinkAnalysis = false;
	/**
	 * Name of the library whose Pattern_Matcher data supplies the text link analysis macros,
	 * variables and patterns, or "none".
	 */
	private String libraryTextLinkAnalysis = "";
	/**
	 * Maps a lower-cased type name to the XML IDs of every type written under that name. It is
	 * filled while the types section is generated, and processGroup reads it to turn a variable
	 * name into type IDs.
	 */
	private HashMap<String, TypeCodeID> libraryTextLinkAnalysisHashMap = new HashMap<>();
	private String libraryPOS = "";

	/**
	 * Leaves the panel, project and type map unset; the generators rely on the setup that the
	 * other constructor performs.
	 */
	public LMInputGenerator_SPSSML() {

	}
	
	/**
	 * Stores the collaborators, fixes the text link analysis library and then runs init. init
	 * loads the built-in types and takes their IDs from type_code before any user type is
	 * numbered.
	 */
	public LMInputGenerator_SPSSML(Project project,
			ConnectionManager connectionManager, String lmFolderName, String applicationName,
			MainTextMiningPanel mainTextMiningPanel) throws NoPropertiesFileException, BadPropertiesFileException {
		
		this.mainTextMiningPanel=mainTextMiningPanel;
		this.project = project;
		fConnectionManager = connectionManager;
		fLMFolderName = lmFolderName;
		fTypenameToInfo = new HashMap<String, TypeInfo>();
		this.applicationName = applicationName;
		libraryTextLinkAnalysis = "none";
		// The project's pattern library is used only when text link analysis is on; otherwise the
		// choice is "none". Example: isTLA() false leaves "none", so useTextLinkAnalysis stays
		// false.
		if(project.isTLA()) {
			libraryTextLinkAnalysis = project.getPatternForExtraction();
		}
		// The choice is written back, so the project records "none" whenever analysis is off.
		project.setPatternForExtraction(libraryTextLinkAnalysis);
		if(! libraryTextLinkAnalysis.equalsIgnoreCase("none"))
			useTextLinkAnalysis = true;
		
		// Must come after mainTextMiningPanel and project are set, because the built-in types are
		// read through them.
		init();
	}

	/**
	 * Array built by the last call to getBuiltInTypesFromDB, getBuiltInTypes or getOtherTypes.
	 * When it is already set, getOtherTypes returns it as it is, whichever loader filled it.
	 */
	private BasicTypeInfo[] fBuiltInTypes = null;

	/**
	 * Reads the built-in type mapping text from the database and returns one BasicTypeInfo per
	 * data line, or null when the text is missing or empty. A data line has three comma fields,
	 * such as "k=Q,My Type,1". The part after '=' in the first field is the one-letter code; the
	 * second field is the type name, also used as base file name; a third field other than "0"
	 * sets addToTermTypeConfig.
	 */
	public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException, BadPropertiesFileException {

		String typeInfoStr = "";

		Vector<BasicTypeInfo> typeInfoVector = new Vector<>();

		String btInfo = null;
		btInfo = DBUtils.getLmmappingFromDB(mainTextMiningPanel);

		// Callers treat null as no built-in types: init then registers none, and importGlobalcat
		// uses only TermTypingConf.txt.
		if(btInfo == null || btInfo.length() < 1){//we couldn't read from the database
			return null;
		}

		ArrayList<String> lmmappingData = convertToString(btInfo);
		// Lines come from convertToString, so carriage returns are already gone. Blank lines and
		// lines starting with '#' are skipped.
		for(int i=0; i<lmmappingData.size(); i++){
			typeInfoStr = lmmappingData.get(i);
			//skip empty lines and comments
			if(typeInfoStr.length()<1){continue;}
			else if(typeInfoStr.charAt(0)=='#')  {continue;}

			assert typeInfoStr.length() > 0;

			// Exactly three comma fields are required, so a type name containing a comma makes the
			// line fail with BadPropertiesFileException.
			String[] typeInfoList = typeInfoStr.split(",");
			if (typeInfoList.length != 3)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 2 fields:" + typeInfoStr);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// Only the text after the first '=' is the code; the key before it is not used.
			String[] codes = typeInfoList[0].split("=");
			String codeString = codes[1];
			String englishTypeName = typeInfoList[1];
			// Any flag other than "0" after trimming, for example "2", counts as true.
			boolean addToTermTypeConfig = !(typeInfoList[2].trim().equals("0"));

			if (codeString.length() > 1)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// The code's char value, which is checked against 0..255 below; a code longer than one
			// character has already been rejected above.
			int code = codeString.charAt(0);

			if (0 > code || code >= MAXNUM_TYPE_CODES)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// The library name and color come from the project, looked up by type name; the match
			// type is left empty.
			String libraryName = LibraryUtilities.getLibraryNameForType(project, englishTypeName);
			int typeColor = DBUtils.getTypeColorInt(englishTypeName, project);
			BasicTypeInfo bti = new BasicTypeInfo(englishTypeName, englishTypeName, "", false, false, libraryName, addToTermTypeConfig, typeColor);
			bti.typeCode = codeString;
			typeInfoVector.add(bti);

		}//end for

		fBuiltInTypes = typeInfoVector.toArray(new BasicTypeInfo[0]);

		return fBuiltInTypes;
	}

	/**
	 * Splits the text into lines, dropping carriage returns.
	 */
	private static ArrayList<String> convertToString(String btInfo){
		ArrayList<String> list = new ArrayList<>();
		StringBuffer buff = new StringBuffer("");
		// Every '\n' closes a line, so an empty line is kept as "". A '\r' is dropped wherever it
		// appears, so "\r\n" and "\n" line endings give the same list.
		for(int i=0;i<btInfo.length();i++){
			char c = btInfo.charAt(i);
			if(c == '\n')  {
				list.add(buff.toString());
				buff = new StringBuffer("");
			}
			else if(c != '\r'){
				buff.append(c);
			}
		}//end for

		// The unterminated tail is kept only when it is longer than one character: "a\nbc" gives
		// ["a", "bc"], but "a\nb" gives ["a"].
		if(buff.length()>1){list.add(buff.toString());} //last line, if not terminated by a newline
		return list;

	}

	/**
	 * Loads the built-in types from conf/lmmapping.properties under the application.home system
	 * property. Each property value has five comma fields: code, type name, base file name, match
	 * type (start, end or any, in any case) and the addToTermTypeConfig flag, for example "Q,My
	 * Type,mytype,any,1". The keys only need to be non-empty. Properties are enumerated in hash
	 * order, so the result does not follow file order, and the code is validated but not stored in
	 * typeCode.
	 */
	public BasicTypeInfo[] getBuiltInTypes() throws NoPropertiesFileException, BadPropertiesFileException
	{
		Vector<BasicTypeInfo> typeInfoVector = new Vector<BasicTypeInfo>();

		String home = System.getProperty("application.home");
		String fileSeparator = System.getProperty("file.separator");
		assert (home != null);

		String propertiesFileName = home + fileSeparator + "conf" + fileSeparator + "lmmapping.properties";

		Properties lmDefaultProps = new Properties();
		try
		{
			FileInputStream codePropFile = new FileInputStream(propertiesFileName);
			// Properties.load parses the standard properties format, so a value may continue over
			// lines ending in a backslash, and lines starting with '#' or '!' are comments.
			lmDefaultProps.load(codePropFile);
			codePropFile.close();
			Enumeration localTypeNameEnum = lmDefaultProps.keys();

			while (localTypeNameEnum.hasMoreElements())
			{
				String typeName = (String) localTypeNameEnum.nextElement();
				assert typeName.length() > 0;
				String typeInfoStr = lmDefaultProps.getProperty(typeName);

				// Exactly five fields are required; a line with four or six makes the whole file
				// fail.
				String[] typeInfoList = typeInfoStr.split(",");
				if (typeInfoList.length != 5)
				{
					LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 4 fields:" + typeInfoStr);
					throw new BadPropertiesFileException(propertiesFileName);
				}

				String codeString = typeInfoList[0];
				String englishTypeName = typeInfoList[1];
				String baseFilename = typeInfoList[2];
				// Lower-cased here, so "Start" and "START" both pass the check below.
				String otherMatchType = typeInfoList[3].trim().toLowerCase();
				boolean addToTermTypeConfig = !(typeInfoList[4].trim().equals("0"));

				if (!otherMatchType.toLowerCase().equals("start") && !otherMatchType.toLowerCase().equals("end")
						&& !otherMatchType.toLowerCase().equals("any"))
				{
					LogManager.getLogger(this.getClass().getName()).debug("Unexpected matching type: " + otherMatchType);
					throw new BadPropertiesFileException(propertiesFileName);
				}

				if (codeString.length() > 1)
				{
					LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
					throw new BadPropertiesFileException(propertiesFileName);
				}

				int code = codeString.charAt(0);

				if (0 > code || code >= MAXNUM_TYPE_CODES)
				{
					LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
					throw new BadPropertiesFileException(propertiesFileName);
				}

				// Stored with no library and color -1; the code itself is not kept.
				typeInfoVector.add(new BasicTypeInfo(englishTypeName, baseFilename, otherMatchType, false, false, "", addToTermTypeConfig, -1));
			}
		}catch (FileNotFoundException e)
		{
			// A missing file becomes NoPropertiesFileException; any other read failure becomes
			// BadPropertiesFileException. Both name the file.
			String message = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", propertiesFileName);
			LogManager.getLogger(this.getClass().getName()).debug(message, e);
			throw new NoPropertiesFileException(propertiesFileName);
		}catch (IOException ioe)
		{
			LogManager.getLogger(this.getClass().getName()).debug("Fatal error: TMB cannot read file " + propertiesFileName, ioe);
			throw new BadPropertiesFileException(propertiesFileName);
		}

		fBuiltInTypes = typeInfoVector.toArray(new BasicTypeInfo[0]);

		return fBuiltInTypes;
	}

	/**
	 * Same parsing as getBuiltInTypes, but only when no loader has filled fBuiltInTypes yet.
	 * Otherwise the cached array is returned without reading the file, and that array may be the
	 * database-sourced list from getBuiltInTypesFromDB.
	 */
	public BasicTypeInfo[] getOtherTypes() throws NoPropertiesFileException, BadPropertiesFileException
	{
		if (null == fBuiltInTypes)
		{
			Vector<BasicTypeInfo> typeInfoVector = new Vector<BasicTypeInfo>();

			String home = System.getProperty("application.home");
			String fileSeparator = System.getProperty("file.separator");
			assert (home != null);

			String propertiesFileName = home + fileSeparator + "conf" + fileSeparator + "lmmapping.properties";

			Properties lmDefaultProps = new Properties();
			try
			{
				FileInputStream codePropFile = new FileInputStream(propertiesFileName);
				lmDefaultProps.load(codePropFile);
				codePropFile.close();
				Enumeration localTypeNameEnum = lmDefaultProps.keys();

				while (localTypeNameEnum.hasMoreElements())
				{
					String typeName = (String) localTypeNameEnum.nextElement();
					assert typeName.length() > 0;
					String typeInfoStr = lmDefaultProps.getProperty(typeName);

					String[] typeInfoList = typeInfoStr.split(",");
					if (typeInfoList.length != 5)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 4 fields:" + typeInfoStr);
						throw new BadPropertiesFileException(propertiesFileName);
					}

					String codeString = typeInfoList[0];
					String englishTypeName = typeInfoList[1];
					String baseFilename = typeInfoList[2];
					String otherMatchType = typeInfoList[3].trim().toLowerCase();
					boolean addToTermTypeConfig = !(typeInfoList[4].trim().equals("0"));

					if (!otherMatchType.toLowerCase().equals("start") && !otherMatchType.toLowerCase().equals("end")
							&& !otherMatchType.toLowerCase().equals("any"))
					{
						LogManager.getLogger(this.getClass().getName()).debug("Unexpected matching type: " + otherMatchType);
						throw new BadPropertiesFileException(propertiesFileName);
					}

					if (codeString.length() > 1)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
						throw new BadPropertiesFileException(propertiesFileName);
					}

					int code = codeString.charAt(0);

					if (0 > code || code >= MAXNUM_TYPE_CODES)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
						throw new BadPropertiesFileException(propertiesFileName);
					}

					typeInfoVector.add(new BasicTypeInfo(englishTypeName, baseFilename, otherMatchType, false, false, "", addToTermTypeConfig, -1));
				}
			}catch (FileNotFoundException e)
			{
				String message = Translator.translate("cannotOpenFileXXX").replaceAll("XXX", propertiesFileName);
				LogManager.getLogger(this.getClass().getName()).debug(message, e);
				throw new NoPropertiesFileException(propertiesFileName);
			}catch (IOException ioe)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Fatal error: TMB cannot read file " + propertiesFileName, ioe);
				throw new BadPropertiesFileException(propertiesFileName);
			}

			fBuiltInTypes = typeInfoVector.toArray(new BasicTypeInfo[0]);
		}

		return fBuiltInTypes;
	}

	/**
	 * Returns type unchanged when the caller's lookup found it. Otherwise it creates the type with
	 * the first default generic match and the panel's default type color, passes it to
	 * DBUtils.updateTypeToKnownType, appends it to the library's type list and marks the library
	 * modified. Passing in the lookup result keeps repeated imports from adding a second type with
	 * the same name.
	 */
	private static ProjType addTypeToLibrary(ProjType type, String typeName, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel)
	{
		//creates the type in the library when it does not exist yet
		if (type == null)
		{
			type = new ProjType(typeName, library, false, "", true, MainTextMiningPanel.getDefaultGenericMatches()[0], true, mainTextMiningPanel.getDefaultTypeColor());
			DBUtils.updateTypeToKnownType(typeName, type, mainTextMiningPanel.getProject());
			library.getTypeList().add(type);
			library.setModified(true);
		}
		return type;
	}

	/**
	 * Imports the LM input files found in the given folder into the core and survey libraries
	 * of the project, creating the libraries and their types when they do not exist yet.
	 */
	public void importAllLMFiles(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel) throws IOException {
		// Finds the core and survey libraries by comparing trimmed, lower-cased names with the
		// translated library names; for each, the first library that matches wins.
		ProjectLibrary coreLibrary = null;
		ProjectLibrary surveyLibrary = null;
		Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++) {
			ProjectLibrary library = (ProjectLibrary)libraries.get(i);
			if (coreLibrary == null && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("coreLibrary").trim().toLowerCase())) {
				coreLibrary = library;
			} else if (surveyLibrary == null && library.getLibraryName().trim().toLowerCase().equals(Translator.translate("surveyLibrary").trim().toLowerCase())) {
				surveyLibrary = library;
			}
		}
		// A missing core library is created with language "English" and added to the project; the
		// survey library below uses the project's export language instead.
		if (coreLibrary == null) {
			coreLibrary = new ProjectLibrary(project, Translator.translate("coreLibrary"), System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "", true, true, true, "(SPSS Install)", "English");
			project.getLibraries().add(coreLibrary);
			project.setModified(true);
		}
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;
		// Core types are matched the same way, by trimmed, lower-cased translated name against the
		// library's type list; for each, the first match wins.
		Vector types = coreLibrary.getTypeList();
		for (int i = 0; i < types.size(); i++) {
			ProjType type = (ProjType)types.get(i);
			if (locationType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("locationType").trim().toLowerCase())) {
				locationType = type;
			} else if (productType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("productType").trim().toLowerCase())) {
				productType = type;
			} else if (personType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("personType").trim().toLowerCase())) {
				personType = type;
			} else if (organizationType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("organizationType").trim().toLowerCase())) {
				organizationType = type;
			}
		}
		
		// Each core type is created if it is missing, then recolored with coreTypesColor and
		// detached from its parent's color, even when it already existed.
		locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), coreLibrary, mainTextMiningPanel);
		locationType.changeTypeColor(coreTypesColor.getRGB());
		locationType.changeUseParentColor(false);
		
		// Here both the .add and the .kw file go through importLMDictionaryFile, so .kw terms get
		// the same default match as .add terms. importAllLMFilesIntoBuilder uses
		// importLMDictionaryKWFile for .kw files instead.
		String[] locationFiles = {"location.add", "location.kw"};
		for (int i = 0; i < locationFiles.length; i++) {
			String filename = locationFiles[i];
			File file = new File(lmFolder, filename);
			// A missing file and a failed read are handled alike: the file name is logged at debug
			// level and the import continues.
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		personType = addTypeToLibrary(personType, Translator.translate("personType"), coreLibrary, mainTextMiningPanel);
		personType.changeTypeColor(coreTypesColor.getRGB());
		personType.changeUseParentColor(false);
		
		String[] personFiles = {"name.add", "name.kw"};
		for (int i = 0; i < personFiles.length; i++) {
			String filename = personFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), personType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		productType = addTypeToLibrary(productType, Translator.translate("productType"), coreLibrary, mainTextMiningPanel);
		productType.changeTypeColor(coreTypesColor.getRGB());
		productType.changeUseParentColor(false);
		
		String[] productFiles = {"product.add", "product.kw"};
		for (int i = 0; i < productFiles.length; i++) {
			String filename = productFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), productType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		organizationType = addTypeToLibrary(organizationType, Translator.translate("organizationType"), coreLibrary, mainTextMiningPanel);
		organizationType.changeTypeColor(coreTypesColor.getRGB());
		organizationType.changeUseParentColor(false);
		
		String[] organizationFiles = {"organization.add", "organization.kw"};
		for (int i = 0; i < organizationFiles.length; i++) {
			String filename = organizationFiles[i];
			File file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), organizationType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		// Prefer the ".original" variant of a file, falling back to the plain one
		String filename = "dico.original.sup";
		// dico.original.sup is preferred, and dico.sup is used only when the original is absent.
		// The same rule applies to globalcat and subs below.
		File file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "dico.sup";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				// Stop words go into the core library's exclude list.
				importDicoSup(file.getAbsolutePath(), coreLibrary, mainTextMiningPanel);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		filename = "globalcat.original.txt";
		file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "globalcat.txt";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				// Each globalcat line forces a term onto the type named by its code.
				importGlobalcat(mainTextMiningPanel, null, lmFolder, file.getAbsolutePath(), project);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		filename = "subs.original.kw";
		file = new File(lmFolder, filename);
		if (!file.exists()) {
			filename = "subs.kw";
			file = new File(lmFolder, filename);
		}
		if (file.exists()) {
			try {
				// Substitution keywords become suffixes of the core library.
				importSubsKW(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		// The survey library is found or created only after all core files have been imported.
		if (surveyLibrary == null) {
			surveyLibrary = new ProjectLibrary(project, Translator.translate("surveyLibrary"), System.getProperty("user.name"), 0, new Timestamp(new Date().getTime()), "", true, true, true, "(SPSS Install)", project.getExportLanguage());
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
		Vector surveyTypes = surveyLibrary.getTypeList();
		// The eight survey types are located by translated name; each one still missing is created
		// below.
		for (int i = 0; i < surveyTypes.size(); i++) {
			ProjType type = (ProjType)surveyTypes.get(i);
			if (positiveType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positive").trim().toLowerCase())) {
				positiveType = type;
			} else if (budgetType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("budget").trim().toLowerCase())) {
				budgetType = type;
			} else if (negativeType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negative").trim().toLowerCase())) {
				negativeType = type;
			} else if (uncertainType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertain").trim().toLowerCase())) {
				uncertainType = type;
			} else if (negativeQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("negativeQualifier").trim().toLowerCase())) {
				negativeQualifierType = type;
			} else if (positiveQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("positiveQualifier").trim().toLowerCase())) {
				positiveQualifierType = type;
			} else if (uncertainQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("uncertainQualifier").trim().toLowerCase())) {
				uncertainQualifierType = type;
			} else if (contextualQualifierType == null && type.getTypeName().trim().toLowerCase().equals(Translator.translate("contextualQualifier").trim().toLowerCase())) {
				contextualQualifierType = type;
			}
		}
		
		// The budget, positive and negative types each take an .add and a .kw file.
		budgetType = addTypeToLibrary(budgetType, Translator.translate("budget"), surveyLibrary, mainTextMiningPanel);
		budgetType.changeTypeColor(surveyBudgetColor.getRGB());
		budgetType.changeUseParentColor(false);
		
		String[] budgetFiles = {"Budget_dictionary.add", "Budget_dictionary.kw"};
		for (int i = 0; i < budgetFiles.length; i++) {
			filename = budgetFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), budgetType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		positiveType = addTypeToLibrary(positiveType, Translator.translate("positive"), surveyLibrary, mainTextMiningPanel);
		positiveType.changeTypeColor(surveyPositiveColor.getRGB());
		positiveType.changeUseParentColor(false);
		
		String[] positiveFiles = {"Positive_dictionary.add", "Positive_dictionary.kw"};
		for (int i = 0; i < positiveFiles.length; i++) {
			filename = positiveFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		negativeType = addTypeToLibrary(negativeType, Translator.translate("negative"), surveyLibrary, mainTextMiningPanel);
		negativeType.changeTypeColor(surveyNegativeColor.getRGB());
		negativeType.changeUseParentColor(false);
		
		String[] negativeFiles = {"Negative_dictionary.add", "Negative_dictionary.kw"};
		for (int i = 0; i < negativeFiles.length; i++) {
			filename = negativeFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				try {
					importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeType);
				} catch (IOException e) {
					handleNoLMFile(lmFolder, filename);
				}
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		negativeQualifierType = addTypeToLibrary(negativeQualifierType, Translator.translate("negativeQualifier"), surveyLibrary, mainTextMiningPanel);
		negativeQualifierType.changeTypeColor(surveyNegativeQualifierColor.getRGB());
		negativeQualifierType.changeUseParentColor(false);
		
		// The qualifier types and the uncertain type read only an .add file.
		filename = "NegativeQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), negativeQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
				
		positiveQualifierType = addTypeToLibrary(positiveQualifierType, Translator.translate("positiveQualifier"), surveyLibrary, mainTextMiningPanel);
		positiveQualifierType.changeTypeColor(surveyPositiveQualifierColor.getRGB());
		positiveQualifierType.changeUseParentColor(false);
		
		filename = "PositiveQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), positiveQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		uncertainType = addTypeToLibrary(uncertainType, Translator.translate("uncertain"), surveyLibrary, mainTextMiningPanel);
		uncertainType.changeTypeColor(surveyUncertainColor.getRGB());
		uncertainType.changeUseParentColor(false);
		
		filename = "Uncertain_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		uncertainQualifierType = addTypeToLibrary(uncertainQualifierType, Translator.translate("uncertainQualifier"), surveyLibrary, mainTextMiningPanel);
		uncertainQualifierType.changeTypeColor(surveyUncertainQualifierColor.getRGB());
		uncertainQualifierType.changeUseParentColor(false);
		
		filename = "UncertainQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), uncertainQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		contextualQualifierType = addTypeToLibrary(contextualQualifierType, Translator.translate("contextualQualifier"), surveyLibrary, mainTextMiningPanel);
		contextualQualifierType.changeTypeColor(surveyContextualQualifierColor.getRGB());
		contextualQualifierType.changeUseParentColor(false);
		
		filename = "ContextualQualifier_dictionary.add";
		file = new File(lmFolder, filename);
		if (file.exists()) {
			try {
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), contextualQualifierType);
			} catch (IOException e) {
				handleNoLMFile(lmFolder, filename);
			}
		} else {
			handleNoLMFile(lmFolder, filename);
		}
		
		// Synonym files are not wrapped in a try, so an IOException while reading one propagates
		// to the caller after the earlier imports have already changed the libraries.
		String[] coreLibrarySysnonymFiles = {"location_synonym.add", "organization_synonym.add", "product_synonym.add", "synonym.add", "variant_synonym.add"};
		for (int i = 0; i < coreLibrarySysnonymFiles.length; i++) {
			filename = coreLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), coreLibrary, project);
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
		
		// Survey synonyms go into the survey library.
		String[] surveyLibrarySysnonymFiles = {"budget_synonym.add", "likeDislike_synonym.add", "opinion_synonym.add"};
		for (int i = 0; i < surveyLibrarySysnonymFiles.length; i++) {
			filename = surveyLibrarySysnonymFiles[i];
			file = new File(lmFolder, filename);
			if (file.exists()) {
				importLMSynonymsFile(mainTextMiningPanel, file.getAbsolutePath(), surveyLibrary, project);
			} else {
				handleNoLMFile(lmFolder, filename);
			}
		}
	}

	/**
	 * Imports a resource folder into one given library: core-type dictionaries, .add files of
	 * other types, excludes, pattern files, globalcat, substitutions, synonyms and lingware files.
	 * A core type is created only when its .add file exists, and each .kw file is merged through
	 * importLMDictionaryKWFile.
	 */
	public void importAllLMFilesIntoBuilder(Project project, File lmFolder, MainTextMiningPanel mainTextMiningPanel,
			ProjectLibrary projLib) throws java.io.IOException, java.sql.SQLException
	{
		ProjType locationType = null;
		ProjType personType = null;
		ProjType productType = null;
		ProjType organizationType = null;

		Vector types = projLib.getTypeList();
		// For each core type, the first type in the library's list whose trimmed, lower-cased name
		// equals the translated name is used.
		for (int i = 0; i < types.size(); i++)
		{
			ProjType type = (ProjType) types.get(i);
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
					
					locationType = addTypeToLibrary(locationType, Translator.translate("locationType"), projLib, mainTextMiningPanel);
				}

				// The .kw file is read only after its .add file and inside the same try, so a
				// failed .add import skips the .kw file too.
				importLMDictionaryFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
				file = new File(lmFolder, "location.kw");
				if (file.exists())
					importLMDictionaryKWFile(mainTextMiningPanel, file.getAbsolutePath(), locationType);
			} catch (java.io.IOException e)
			{
				LogManager.getLogger(getClass().getName()).debug("", e);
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
		File[] files = lmFolder.listFiles(filter);
		for (int i = 0; i < files.length; i++)
		{
			// Known resource files, language files, synonym files and directories are skipped.
			if (isKnownType(files[i]))
				continue;
			if (isLanguageFile(files[i]))
				continue;
			if (isSynonymFile(mainTextMiningPanel, lmFolder, files[i]))
				continue;
			if (files[i].isDirectory())
				continue;

			ProjType knownType = null;

			// The type name is the file name up to its first '.', so "my__type.v2.add" gives
			// "my__type". createNewType then takes the name from TermTypingConf.txt or turns "__"
			// into a space, giving "my type".
			String projName = files[i].getName();
			int index = projName.indexOf('.');
			if (index == -1)
				continue; // no extension
			projName = projName.substring(0, index);
			knownType = createNewType(lmFolder, projName, projLib, mainTextMiningPanel);
			// Every type built from such a file gets the "Entire Term" match restriction.
			knownType.setMatchRestrictionDefault("Entire Term");

			importLMDictionaryFile(mainTextMiningPanel, files[i].getAbsolutePath(), knownType);

			// see if a type-specific KW file exists
			String kwName = projName + ".kw";
			// A .kw file with the same base name adds new terms to the type or resets the match of
			// terms it already has.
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
				// The whole file text, trimmed line by line, is stored as the library's
				// Pattern_Matcher data.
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
				// english.ptr is stored as the library's Dynamic_Part_of_Speech data.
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
				// english.add goes into the same Pattern_Matcher slot as ptnmatcher.ini, so when
				// both files exist the library keeps the text of english.add.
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
				// Here globalcat terms are checked against, and added to, this library.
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
		// When synonymConf.txt is absent, only synonym.add is imported.
		if (librarySynonymFiles != null)
		{
			// Names come in synonymConf.txt order, with synonym.add last unless it is listed; a
			// listed file missing from the folder is only logged.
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

		// The lingware file names for the export language are looked up through the connection
		// manager. Each one found in the folder replaces or adds the project's edited copy.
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
						// mclef.txt and mtag.txt may sit in a data subfolder, which is where
						// generateLingFile writes them for some application names.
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

	
	/**
	 * Stores the file's text as the project's edited copy of a lingware file. It replaces an
	 * existing entry or adds one with the structure's type and display name, then marks the file,
	 * the lingware set and the project as modified.
	 */
	public static void addLingFileToProject(MainTextMiningPanel mainTextMiningPanel, File lingFile, Project project, EditFilesStructure fileNameStructure) throws IOException
	{
		// Lines are trimmed, so any indentation in the file is lost.
		String s = getDataFromFile(mainTextMiningPanel, lingFile);
		
		if (project.getEditFilesData().isConfigDataForFileName(fileNameStructure.getFileName()))
			project.getEditFilesData().setDataForFileName(fileNameStructure.getFileName(), s);
		else
			project.getEditFilesData().addConfigFile(fileNameStructure.getFileName(), fileNameStructure.getFileType(), fileNameStructure.getDisplayName(), s);
		
		project.getEditFilesData().setIsModifiedForFileName(fileNameStructure.getFileName(), true);
		project.setLingFilesEdited(true);
		project.setModified(true);
	}

	
	/**
	 * Reads a whole file in the panel's input encoding, trimming each line and ending every line,
	 * the last one included, with "\n". Example: "a\r\n  b" becomes "a\nb\n".
	 */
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

	/**
	 * Finds or creates the type for a dictionary file's base name in projLib. A TermTypingConf.txt
	 * row whose third field equals projName, ignoring case, supplies the type name, match
	 * restriction and inflection; without such a row, double underscores become spaces. An
	 * existing type of that name in the library is reused instead of adding a duplicate.
	 */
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
			// Fourth field: "any", "end", "start" and "start or end" select default generic
			// matches 3, 2, 1 and 4. Any other value leaves the type's restriction as it was.
			if (items[3].equalsIgnoreCase("any"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[3]);
			else if (items[3].equalsIgnoreCase("end"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[2]);
			else if (items[3].equalsIgnoreCase("start"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[1]);
			else if (items[3].equalsIgnoreCase("start or end"))
				knownType.setMatchRestrictionDefault(MainTextMiningPanel.getDefaultGenericMatches()[4]);
			// A sixth field of "0" turns inflection off; rows with only five fields leave it
			// unchanged.
			if (items.length > 5 && items[5].equals("0"))
				knownType.setDoInflected(false);
		}
		return knownType;
	}

	/**
	 * Replaces each pair of underscores with one space, scanning left to right; a single
	 * underscore stays. Example: "a___b" gives "a _b", because the first two underscores form a
	 * pair and the third has no partner.
	 */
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

	/**
	 * Compares only the file name, ignoring case, against knownTypes; the folder part is not
	 * considered.
	 */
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

	
	/**
	 * Same name test as isKnownType, against languageFiles.
	 */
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

	/**
	 * synonym.add, in any case, is always a synonym file. Any other name counts only when a line
	 * of synonymConf.txt, trimmed and at least two characters long, equals the file name exactly,
	 * case included.
	 */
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

	
	// Returns the names listed in synonymConf.txt in file order, plus synonym.add at the end when
	// not listed, matched case-insensitively; only synonym.add without synonymConf.txt.
	private static Vector<String> getSynonymFiles(MainTextMiningPanel mainTextMiningPanel, File lmFolder) throws java.io.IOException
	{
		// Unlike isSynonymFile, only synonym.add is recognized case-insensitively here; other
		// listed names are kept as written, including duplicates.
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
				// Lines shorter than two characters after trimming are ignored.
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
		synNames.add(defaultSynonymFile);
		return synNames;
	}

	/**
	 * Returns the tab-separated fields of the first TermTypingConf.txt row whose third field
	 * equals projName, ignoring case, or null when the file or a matching row is missing. Rows
	 * need at least five fields and a one-character first field. Example: "Q\tMy
	 * Type\tmy__type\tany\t1\t0" matches "my__type" and names the type "My Type".
	 */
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

	/**
	 * Missing or unreadable resource files are only logged at debug level, so imports never stop
	 * because of them.
	 */
	private static void handleNoLMFile(File folder, String filename)
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("Couldn't open/read file " + folder.getName() + File.separator + filename);
	}

	/**
	 * Adds each line of a substitution keyword file as a library suffix. Lines shorter than two
	 * characters before trimming are skipped; the rest are trimmed and lower-cased. A suffix
	 * already present, ignoring case, is skipped, including one added earlier from the same file,
	 * since both land in the same vector.
	 */
	public static void importSubsKW(MainTextMiningPanel mainTextMiningPanel, String subskwFilename, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library)
			throws java.io.IOException
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for synonyms file " + subskwFilename + ", library " + library.getLibraryName());
		Vector suffixes = library.getSuffixList();

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(subskwFilename), mainTextMiningPanel.getInputFileEncoding()));
		String suffixStr;

		while ((suffixStr = in.readLine()) != null)
		{
			if (suffixStr.length() < 2)
				continue;

			suffixStr = suffixStr.trim().toLowerCase();
			if (doesSuffixExist(suffixes, suffixStr))
				continue;
			ProjSuffix suffix = new ProjSuffix(library, suffixStr);
			suffixes.add(suffix);
		}

		in.close();
		// The vector is the library's own list, now extended; it is handed back through
		// changeSuffixList before the library is marked modified.
		library.changeSuffixList(suffixes);
		library.setModified(true);
	}

	/**
	 * Linear scan of the suffix names, ignoring case.
	 */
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

	/**
	 * Replaces the text of the library's pattern entry of the given type with the file's content,
	 * trimmed line by line as getDataFromFile does.
	 */
	public static void libraryPatterns(File file, short pattern, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel)
			throws java.io.IOException
	{
		String s = getDataFromFile(mainTextMiningPanel, file);

		ProjectPatterns currentPattern = getPatternData(library, pattern);
		currentPattern.setPatternData(s);
		library.setModified(true);

	}

	/**
	 * Returns the first pattern entry of the given type, or null when the library has no such
	 * entry or no pattern list.
	 */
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

	/**
	 * Adds each line of a stop word file to the front of the library's exclude list and to the
	 * exclude table's filter table. Lines are trimmed and lower-cased, and skipped when the
	 * exclude table already reports them as targets. Blank lines are not filtered first and reach
	 * that check as "". Because each term is inserted at index 0, the file order ends up reversed.
	 */
	public static void importDicoSup(String dicoSupFilename, com.qualara.tmwb.dictionary.db_api.ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel)
			throws java.io.IOException
	{
		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for exclude file " + dicoSupFilename + ", library " + library.getLibraryName());
		Vector excludes = library.getExcludeList();
		HashSet excludeSet = new HashSet(excludes);

		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dicoSupFilename), mainTextMiningPanel.getInputFileEncoding()));
		String excludeStr;

		while ((excludeStr = in.readLine()) != null)
		{
			excludeStr = excludeStr.trim().toLowerCase();
			if (mainTextMiningPanel.getExcludeTable().isTarget(excludeStr))
			{
				continue;
			}
			mainTextMiningPanel.getExcludeTable().getFilterHashTable().put(excludeStr, "true");
			ProjExcludeTerm exclude = new ProjExcludeTerm(library, excludeStr, true);
			library.getExcludeList().add(0, exclude);
		}
		in.close();
		library.setModified(true);
	}

	/**
	 * Applies a globalcat file of "term,code" lines. A code-to-type-name table is built from the
	 * database built-in types followed by TermTypingConf.txt rows; the first entry with an equal
	 * code wins, so database codes take precedence. For each line, terms returned for that text
	 * whose type has the resolved name get setNotMe(true), and the term is forced in projLib:
	 * existing entries with that text are forced, otherwise a new forced term goes to the front of
	 * the type's library.
	 */
	public void importGlobalcat(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary projLib, File lmFolder, String dictionaryFilename, Project project)
	throws IOException {

		Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();


		try {

			BasicTypeInfo[] typeInfoList = this.getBuiltInTypesFromDB(project);
			for(int i = 0; typeInfoList != null && i < typeInfoList.length; i++)
				typesToAdd.add(typeInfoList[i]);

			// TermTypingConf.txt rows hold code, type name, base file name, match type and
			// inflection flag; rows with fewer than five fields or a longer code are logged and
			// skipped.
			BufferedReader typemapOriginalFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lmFolder, "TermTypingConf.txt")), mainTextMiningPanel.getInputFileEncoding()));

			String line;
			while ((line = typemapOriginalFile.readLine()) != null) {
				line = line.trim();
				if (line.length() < 2 || line.startsWith("#") || (0 == line.length())) {
					continue;
				}

				String[] items = line.split("\t");

				if (items.length < 5 || items[0].length() != 1) {
					LogManager.getLogger(getClass().getName()).debug("Ignored TermTypingConf.txt line: " + line);
				} else {
					BasicTypeInfo bti = new BasicTypeInfo(items[1], items[2], items[3], (items[4].trim().equals("1")), false, "", true, -1);
					bti.typeCode = items[0];
					typesToAdd.add(bti);
				}
			}

			typemapOriginalFile.close();
		} catch (NoPropertiesFileException e) {
			// A failure while loading either source is only logged, and the globalcat file is
			// still applied with whatever codes were gathered before the failure.
			LogManager.getLogger(getClass().getName()).debug("", e);
		} catch (BadPropertiesFileException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		} catch (IOException e) {
			LogManager.getLogger(getClass().getName()).debug("Couldn't open/read TermTypingConf.txt", e);
		}


		boolean modified = false;

		// Not caught here, so a missing globalcat file propagates as an IOException.
		BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
		String line;
		while ((line = in.readLine()) != null) {
			line = line.trim();
			if (line.length() < 2) {
				continue;
			}

			// Exactly one comma is allowed, so a term containing a comma is logged and skipped.
			String [] pair = line.split(","); // pair[0] - term, pair[1] - type

			if (pair.length != 2) {
				LogManager.getLogger(getClass().getName()).debug("LMInputGenerator_SPSSML.importGlobalCatFile error on line: " + line);
				continue;
			}

			modified = true;
			ProjTerm[] terms = DBUtils.getAllTermByName(pair[0], mainTextMiningPanel.getProject());

			String typeName = null;
			for (BasicTypeInfo bti : typesToAdd) {
				// Codes are compared case-sensitively.
				if (pair[1].equals(bti.typeCode)) {
					typeName = bti.typeName;
					break;
				}
			}

			// An unknown code returns at once, without reading further lines or setting the
			// project modified, although earlier lines may already have changed libraries.
			if (typeName == null) {
				LogManager.getLogger(getClass().getName()).debug("unrecoverable error in importGlobalcat, typeCode = " + pair[1]);
				return;
			}

			ProjType projType = DBUtils.getProjTypeByNameLib(typeName, projLib);

			// A type missing from the library is created there with the default match and the
			// panel's default color.
			if (projType == null) {
				projType = new ProjType(typeName, projLib, false, "", true,
						MainTextMiningPanel.getDefaultGenericMatches()[0], true, mainTextMiningPanel.getDefaultTypeColor());
				projLib.getTypeList().add(projType);
			}

			ProjTerm projTerm = new ProjTerm(pair[0], projType.getLibrary(), projType, MainTextMiningPanel.getDefaultGenericMatches()[0], true, false, false);

			if (terms != null) {
				for (int i = 0; i < terms.length; i++) {
					if (terms[i].getType().getTypeName().equalsIgnoreCase(typeName)) {
						terms[i].setNotMe(true);
					}
				}
			}

			// Forcing matches on term text alone, ignoring case and type.
			boolean existInProjLib = false;
			Vector t = projLib.getTermList();
			for (int k = 0; k < t.size(); k++) {
				if (((ProjTerm)t.get(k)).getTerm().equalsIgnoreCase(pair[0])) {
					existInProjLib  = true;
					((ProjTerm)t.get(k)).changeForced(true);
				}
			}


			if (!existInProjLib) {
				projTerm.changeForced(true);
				projType.getLibrary().getTermList().add(0,projTerm);
				projType.getLibrary().setModified(true);
			}
		}

		in.close();

		if(modified)
			project.setModified(true);

	}


	/**
	 * Adds each line of a dictionary file to the type's library as a new term of that type. Texts
	 * already held by a term of this exact type name, or read earlier from the same file, are
	 * skipped. The new terms are registered in the detail table at once, but they are added to the
	 * library list together at the end, at its front and in HashSet order.
	 */
	public static void importLMDictionaryFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type) throws IOException {

		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
		assert type != null;

		ProjectLibrary library = type.getLibrary();
		Vector terms = library.getTermList();
		Set<String> uniqueAddTerms = new HashSet<String>();
		Set<String> uniqueSkipTerm = new HashSet<String>();
		Set<ProjTerm> uniqueTerms = new HashSet<ProjTerm>();

		// The duplicate check covers only terms whose type name equals this type's name, case
		// included.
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
			// The length test runs before trimming, so "a" is skipped but " a" becomes the term
			// "a".
			if (line.length() < 2) {
				continue;
			}
			lineRead = true;
			line = line.trim().toLowerCase();

			// Tabs and runs of spaces collapse to a single space: "new\t\tyork  city" becomes "new
			// york city".
			line = convertTabsToSpacesAndRemoveSpaces(line);


			// Measured after normalizing; each such term opens its own modal error dialog.
			if (line.length() > 192) {
				JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel),
						"Term \"" + line + "\"\n" + "length is greater then  " + 192 + "\n" + "Term will not be imported ",
						Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
				continue;
			}


			if (uniqueAddTerms.contains(line)) {
				continue;
			}
			uniqueAddTerms.add(line);

			ProjTerm newTerm = new ProjTerm(line, library, type, MainTextMiningPanel.getDefaultGenericMatches()[0], false, false, false);

			uniqueTerms.add(newTerm);
			mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);

		}

		in.close();
		// When no line reached the loop body, the library is left untouched; if lines were read
		// but all were skipped, the library is still marked modified.
		if(!lineRead)
			return;

		library.getTermList().addAll(0,uniqueTerms);

		library.setModified(true);

	}

	/**
	 * Replaces tabs with spaces and collapses each run of spaces into a single space.
	 */
	private static String convertTabsToSpacesAndRemoveSpaces(String line) {
		// Expects a line without a trailing space, which the caller guarantees by trimming first.
		// Each run of spaces is skipped up to the next non-space character, so a run at the very
		// end would read past the last index.
		StringBuffer buf = new StringBuffer("");

		line = line.replace('\t', ' ');

		for(int i = 0; i < line.length(); i++){
			char c = line.charAt(i);
			if(c == ' '){

				char s;
				// Example: at the first space of "a  b", the loop advances to 'b' and appends "
				// b", leaving i on 'b', so the for loop continues after it.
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

	/**
	 * Merges a keyword file into a type. A line naming an existing term of this type resets that
	 * term's match to default generic match 0. Other lines become new terms whose match is default
	 * 0 when the file name ends in "add" and default 3 otherwise, so a .kw file yields default 3.
	 * Lines are trimmed and lower-cased, but tabs are left as they are.
	 */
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


			if (uniqueAddTerms.contains(line)) {
				// The existing term is looked up in the library by its text and type.
				ProjTerm termInLibrary = DBUtils.getTerm(line, type, library);
				termInLibrary.changeMatchType(MainTextMiningPanel.getDefaultGenericMatches()[0]);
			} else {
				// Unlike importLMDictionaryFile, this method does not add the new text to
				// uniqueAddTerms, so a repeated line builds another ProjTerm, and the HashSet
				// decides whether that term is kept.
				ProjTerm newTerm = new ProjTerm(line, library, type, dictionaryFilename.endsWith("add")?MainTextMiningPanel.getDefaultGenericMatches()[0]:MainTextMiningPanel.getDefaultGenericMatches()[3], false, false, false);

				uniqueTerms.add(newTerm);
				mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
			}

		}

		in.close();
		// When every line named an existing term, nothing is added and the library is not marked
		// modified.
		if(!lineRead || uniqueTerms.isEmpty()) {
			return;
		}

		library.getTermList().addAll(0,uniqueTerms);

		library.setModified(true);

	}



	/**
	 * Imports tab-separated synonym pairs: the second column is the target and the first becomes
	 * one of its synonyms, so "nyc\tnew york" gives target "new york" with synonym "nyc". If a
	 * project-wide lookup finds the target, the term is appended there unless already present,
	 * ignoring case. Otherwise the library's own list is searched by target name, and failing that
	 * a new synonym is added to the library.
	 */
	public static void importLMSynonymsFile(MainTextMiningPanel mainTextMiningPanel, String synonymsFilename, ProjectLibrary library, Project project)
	throws IOException {

		LogManager.getLogger(LMInputGenerator_SPSSML.class.getName()).debug("started for synonyms file " + synonymsFilename
				+ ", library " + library.getLibraryName());


		Vector libraries = project.getLibraries();

		// The library is put at the front of the project's library list when it is not already
		// there.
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
			String[] pair = line.split("\t"); // pair[0] - term, pair[1] - synonym
			// Exactly two tab fields are required; other lines are logged and skipped.
			if (pair.length != 2) {
				LogManager.getLogger(LMInputGenerator_SPSSML.class.getName())
				.debug("LMInputGenerator_SPSSML.importLMSynonymsFile error on line: " + line);
				continue;

			}

			String leadTerm = pair[0].trim().toLowerCase(), synonym = pair[1].trim().toLowerCase();

			// checking if exists synonym with synonym == pair[1]
			boolean synExists = false;

			// Project-wide lookup by target text. When it finds a synonym, this line is finished,
			// even if the term was already listed.
			ProjSynonym oldSyn = DBUtils.getSynonymFromString(synonym, mainTextMiningPanel.getProject());
			if (oldSyn != null) {
				String[] terms = doesTermExistInLibrary(oldSyn, leadTerm);
				if (terms == null) {
					continue;
				} else {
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
			// Only the first synonym of this library with the same target, ignoring case, is
			// extended.
			for (int i = 0; i < oldSynonyms.size(); i++) {
				ProjSynonym syn = (ProjSynonym) oldSynonyms.get(i);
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
		// Codes are compared as characters widened to int, so isNonLinguistic('D') is true and
		// isNonLinguistic('x') is false; seventeen codes are listed.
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

	/**
	 * Generates the full document for an already loaded project into a local buffer that opens
	 * with an XML declaration and an extractor element. Only the project is returned, and the
	 * connection manager argument is not used.
	 */
	public Project generateLMFiles(Project project, ConnectionManager dbConnectionManager, int options) throws SQLException,
	IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException,
	UnexpectedMatchingType, MatchTypeALLException{

		this.project = project;
		StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xmlsb.append("<extractor>\n");

		generateLMFilesFromMemory(options, xmlsb, null, true, false);

		return project;

	}

	/**
	 * Loads the project named projectName for projectOwner from the repository, or the first
	 * project the repository lists when the name is empty. It then generates the document the same
	 * way as the other overload.
	 */
	public Project generateLMFiles(MainTextMiningPanel mainTextMiningPanel, String projectName, String projectOwner, int options, boolean debugOn) throws SQLException,
	IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException,
	UnexpectedMatchingType, MatchTypeALLException {

		assert(options == 1 || options == 0);

		File lmFolder = new File(fLMFolderName);
		// Creates the output folder and any missing parents; an existing folder is kept.
		lmFolder.mkdirs();

		final DictionaryRepository dr = new DictionaryRepository(fConnectionManager);

		// In case we don't have a project name, we take the first one from the database
		if (projectName.length() == 0) {
			LogManager.getLogger(getClass().getName()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
			ProjectInfo[] projectInfos = dr.getProjectInfoList();
			// With no project in the database, the empty name is passed on to getProject
			// unchanged.
			if (projectInfos.length > 0) {
				projectName = projectInfos[0].getProjectName();
				projectOwner = projectInfos[0].getOwner();
				LogManager.getLogger(getClass().getName()).debug("generateLMFiles: Project name = " + projectName + ", owner = " + projectOwner);
			} else {
				LogManager.getLogger(getClass().getName()).debug("generateLMFiles: No project found in the database!");
			}
		}

		this.project = dr.getProject(projectName, projectOwner, false, Editor.getProjectManager(mainTextMiningPanel));

		StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
		xmlsb.append("<extractor>\n");

		generateLMFilesFromMemory(options, xmlsb, null, true, false);

		return project;

	}


	/**
	 * Sets language to the abbreviation at the index where the name appears in langs, ignoring
	 * case: "Spanish" gives "es" and "English/French" gives "en-fr". An unknown name keeps the
	 * current value, which starts as "en". An empty name matches index 7, whose abbreviation is
	 * empty.
	 */
	private void setLanguage(String lang) {
		for(int i = 0; i <  langs.length; i++){
			if(lang.equalsIgnoreCase(langs[i])){
				this.language = langAbb[i];
				break;
			}
		}
	}

	/**
	 * Builds the whole XML document into xmlStringBuffer. Each section is first generated into its
	 * own buffer, in an order forced by shared state: generateTypesFiles numbers the types and
	 * fills NonLingEntitiesConf, libraryTextLinkAnalysisHashMap, mTopicUserTypes and
	 * userPosesFromCompund, which the non-linguistic, part-of-speech and link analysis generators
	 * then read. The buffers are afterwards appended in a different, fixed order.
	 */
	public void generateLMFilesFromMemory(int options, StringBuffer xmlStringBuffer, String paramBuffer, boolean tmbOnly, boolean debugOn) throws IOException,
	SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {

		this.paramBuffer = paramBuffer;

		ProjectLibrary[] librariesArray = null;
		StringBuffer primaryLib = new StringBuffer("");

		// The export language sets the lang attribute used throughout, and only the project's
		// selected libraries are exported.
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

		// Must run before the later generators, which depend on what it records.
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

		// The forced extraction list comes only from the first selected library named "Core
		// Library", ignoring case.
		for(int i = 0; i < librariesArray.length; i++){
			ProjectLibrary pl = librariesArray[i];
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


		// Root element: debug becomes "1" or "0", and locale comes from the panel's language short
		// name. The types section is placed before the EXTRACTOR service.
		xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<spssml copyright=\"Copyright (c) 2006 Contoso,  All Rights Reserved\" debug=\"" + (debugOn?"1":"0") + "\" applicationName=\"TMWB\" applicationVersion=\"1.0\" locale=\"" + MainTextMiningPanel.getLanguageShortName() + "\">\n");

		xmlStringBuffer.append(xmlTypes);
		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");

		// Both generateLMFiles overloads pass tmbOnly true and a null paramBuffer, so for them
		// this block adds nothing.
		if(tmbOnly == false){
			if(paramBuffer != null){
				xmlStringBuffer.append(paramBuffer);
			}
		}

		// Section order inside EXTRACTOR is normalization, entities, dynamic POS patterns, link
		// analysis, POS, abbreviations, type terms, forced terms, forced extraction terms,
		// excludes, fuzzy excludes, substitutions, then synonyms.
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
		// The classifier service follows EXTRACTOR and is empty when linkExceptions.txt has no
		// data.
		xmlStringBuffer.append(getClassifierService());
		xmlStringBuffer.append("</spssml>\n");

		if (project == null) {
			throw new NoProjectFoundException("");
		}


	}

    /**
     * Writes one DYNAMIC_POS_PATTERNS group per language that has .ptr data. The export language's
     * file comes from the project's edited lingware and is labeled with the current language
     * abbreviation. Every other non-empty entry of langs is read from the database and labeled
     * with its own abbreviation. "English/French" becomes "enfr" in file names, so that export
     * reads enfr.ptr.
     */
    private void generateDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns) {
        String fdata = null;
        String exportLanguage = "";
        exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) exportLanguage = "enfr";
        // add current language first
        ArrayList<String> data1 = getLingData(exportLanguage + ".ptr", false);
        if (data1 != null && data1.size() > 0) {
            StringBuffer buff = new StringBuffer("");
            for (int i = 0; i < data1.size(); i++)
                buff.append(data1.get(i) + "\n");
            fdata = buff.toString();
        }
        if (fdata != null && fdata.length() > 0) doDynamicPosPatterns(xmlDynamicPosPatterns, fdata, language);

        // then add the remaining languages
        exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) exportLanguage = "enfr";
        // Starts at 1 to skip "all". The comparison uses the same enfr mapping, so the export
        // language is not written a second time.
        for (int ii = 1; ii < langs.length; ii++) {
            String restLang = langs[ii];
            if (restLang.equalsIgnoreCase("English/French")) restLang = "enfr";
            if (restLang.length() >= 1 && !restLang.equalsIgnoreCase(exportLanguage)) {
                fdata = null;
                ArrayList<String> data2 = getLingData(restLang + ".ptr", true);
                if (data2 != null && data2.size() > 0) {
                    StringBuffer buff = new StringBuffer("");
                    for (int i = 0; i < data2.size(); i++)
                        buff.append(data2.get(i) + "\n");
                    fdata = buff.toString();
                }
                if (fdata != null && fdata.length() > 0) doDynamicPosPatterns(xmlDynamicPosPatterns, fdata,
                        langAbb[ii]);
            }
        }
    }

    /**
     * Builds the CLASSIFIER service from linkExceptions.txt in the project's lingware. Each line
     * with exactly two tab fields yields two term entries with consecutive IDs from t5000, plus a
     * link joining them: two such lines give t5000..t5003, with links "t5000 t5001" and "t5002
     * t5003". The LINK_TERMS count is twice the number of lines read, whether or not each line has
     * two fields; the LINKS count is the number of links written.
     */
    private String getClassifierService() {
        boolean dataAdded = false;
        StringBuffer buff = new StringBuffer("");
        ArrayList<String> data = getLingData("linkExceptions.txt", false);
        if (data != null && data.size() > 0) {
            dataAdded = true;
            buff
                    .append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n" + "<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n" + "</types> ");
            int id = 5000;
            int linkSize = 0;
            StringBuffer buffLink = new StringBuffer("");
            buff.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + data.size() * 2 + "\">");
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                String[] split = s.split("\t");
                if (split.length == 2) {
                    buff.append("<tm id=\"t" + id + "\" f=\"" + encodeXML(split[0]).trim()
                            + "\" nbD=\"1\" occ=\"1\" /> \n");
                    buff.append("<tm id=\"t" + (id + 1) + "\" f=\"" + encodeXML(split[1]).trim()
                            + "\" nbD=\"1\" occ=\"1\" /> \n");
                    buffLink.append("<tv ts=\"t" + id + " t" + (id + 1) + "\" occ=\"1\" nbD=\"1\" /> ");
                    linkSize++;
                    id += 2;
                }
            }
            buff.append("</lexGroup> ");
            buff.append("<lexGroup role=\"LINKS\" type=\"y1001\" elem=\"ts\" nbElements=\"" + linkSize + "\"> ");
            buff.append(buffLink);
            buff.append("</lexGroup> ");
        }
        // The service wrapper is added only when there was data; otherwise the empty string is
        // returned.
        if (dataAdded) {
            buff.insert(0, "<textService name=\"CLASSIFIER\">");
            buff.append("</textService>");
        }
        return buff.toString();
    }

    /**
     * Writes the pattern lines of one language as val entries of a single def; empty lines and
     * lines starting with '#' are left out.
     */
    private void doDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns, String fdata, String l) {
        xmlDynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for " + l + " -->\n");
        xmlDynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + l + "\">\n");
        xmlDynamicPosPatterns.append("<def name=\"pattern\">\n");
        String line = null;

        BufferedReader br = null;
        try {

            br = new BufferedReader(new StringReader(fdata));
            while ((line = br.readLine()) != null) {
                if (line.length() > 0 && line.charAt(0) != '#') {
                    xmlDynamicPosPatterns.append("<val v=\"" + encodeXML(line) + "\"/>\n");
                }
            }
        } catch (IOException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
        xmlDynamicPosPatterns.append("</def>\n");
        xmlDynamicPosPatterns.append("</defGroup>\n");
    }

    /**
     * Writes the PoS lexicon of the export language from its edited .add file, or an empty group
     * when there is none; either way, the compound POS entries collected by generateTypesFiles are
     * appended to that group. Every other non-empty language gets an empty PoS group, and no data
     * is read for it.
     */
    private void generatePOS(StringBuffer xmlPOS, StringBuffer userPosesFromCompund) {
        String exportLanguage = "";
        String fdata = null;
        exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) exportLanguage = "enfr";

        ArrayList<String> data = getLingData(exportLanguage + ".add", false);
        if (data != null && data.size() > 0) {
            StringBuffer buff = new StringBuffer("");
            for (int i = 0; i < data.size(); i++)
                buff.append(data.get(i) + "\n");
            fdata = buff.toString();
        }
        if (fdata != null && fdata.length() > 0) doPOS(xmlPOS, fdata, language, userPosesFromCompund);
        else {
            xmlPOS.append("<!-- part of speech extraction files. See " + language + ".add -->\n");
            xmlPOS.append("<lexGroup  lang=\"" + language + "\" elem=\"tm\" role=\"PoS\">\n");
            // A length above one means at least one entry was collected.
            if (userPosesFromCompund.length() > 1) xmlPOS.append(userPosesFromCompund);
            xmlPOS.append("</lexGroup>\n");
        }
        exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) exportLanguage = "enfr";
        for (int ii = 1; ii < langs.length; ii++) {
            String restLang = langs[ii];
            if (restLang.equalsIgnoreCase("English/French")) restLang = "enfr";
            if (restLang.length() >= 1 && !restLang.equalsIgnoreCase(exportLanguage)) {
                xmlPOS.append("<!-- part of speech extraction files. See " + langAbb[ii] + ".add -->\n");
                xmlPOS.append("<lexGroup  lang=\"" + langAbb[ii] + "\" elem=\"tm\" role=\"PoS\">\n");
                xmlPOS.append("</lexGroup>\n");
            }
        }
    }

    /**
     * Each non-comment line of the form "word:poses" becomes a tm entry, so "run:v" gives f "run"
     * with poses "v". Lines that do not split into exactly two parts at ':', or whose poses part
     * is empty, are dropped. Only the word is XML-encoded.
     */
    private void doPOS(StringBuffer xmlPOS, String fdata, String l, StringBuffer userPosesFromCompund) {
        xmlPOS.append("<!-- part of speech extraction files. See " + l + ".add -->\n");
        xmlPOS.append("<lexGroup  lang=\"" + l + "\" elem=\"tm\" role=\"PoS\">\n");
        String line = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(fdata));
            while ((line = br.readLine()) != null) {
                if (line.length() > 0 && line.charAt(0) != '#') {
                    String[] split = line.split(":");
                    if (split.length == 2 && split[1].length() > 0) {
                        xmlPOS.append("<tm f=\"" + encodeXML(split[0]) + "\" poses=\"" + split[1] + "\"/>\n");
                    }
                }
            }
            if (userPosesFromCompund.length() > 1) xmlPOS.append(userPosesFromCompund);
            xmlPOS.append("</lexGroup>\n");
        } catch (IOException e) {
            LogManager.getLogger(getClass().getName()).debug("", e);
        }
    }

    /**
     * Writes the link analysis defGroup from the Pattern_Matcher text of the selected library
     * named libraryTextLinkAnalysis. The text is scanned for section headers: a [macro section
     * goes to doMacro, a [variable section to doVariable, and a [set or [pattern section to
     * doPattern. Each handler returns the header line that ended its section, or null at the end,
     * so the next handler can start on that line.
     */
    private void generateTextLinkAnalysis(StringBuffer xmlTextLinkAnalysis, StringBuffer defGroup,
            StringBuffer mTopicUserTypes) {
        String fdata = null;

        if (useTextLinkAnalysis) {
            Vector libs = project.getSelectedLibraries();
            // Within one library only the first Pattern_Matcher entry is taken; if several
            // selected libraries have that name, the last one checked that has such an entry
            // supplies the data.
            for (int j = 0; j < libs.size(); j++) {
                ProjectLibrary lib = (ProjectLibrary) libs.get(j);
                if (lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)) {
                    Vector libPatterns = lib.getLibraryPatterns();
                    if (libPatterns != null) {
                        for (int k = 0; k < libPatterns.size(); k++) {
                            ProjectPatterns pp = (ProjectPatterns) libPatterns.get(k);
                            if (pp.getPatternType() == ProjectPatterns.Pattern_Matcher) {
                                fdata = pp.getPatternData();
                                break;
                            }
                        }
                    }
                }
            }
            if (fdata != null && fdata.length() > 0) {
                xmlTextLinkAnalysis.append("<!-- Text Link Analysis : macros and patterns -->\n");
                xmlTextLinkAnalysis.append("<defGroup role=\"TLA\" name=\"LinkAnalysisFor"
                        + libraryTextLinkAnalysis + "\" lang=\"" + language + "\">\n");
                // defGroup is inserted as it was received from generateLMFilesFromMemory.
                xmlTextLinkAnalysis.append(defGroup);
                String line = null;
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new StringReader(fdata));
                    while ((line = br.readLine()) != null) {
                        // Lines that are not section headers are skipped here. doPattern reads to
                        // the end of the data, so pattern sections have to come after the macro
                        // and variable sections.
                        if (line.length() > 0 && line.charAt(0) == '[') {
                            String lastLine = line;
                            if (line.startsWith("[macro")) lastLine = doMacro(lastLine, br, xmlTextLinkAnalysis,
                                    mTopicUserTypes);
                            if (lastLine != null && lastLine.startsWith("[variable")) lastLine = doVariable(lastLine, br, xmlTextLinkAnalysis);

                            // doMacro returns null when the data ends inside the macro section
                            if (lastLine != null && (lastLine.startsWith("[set") || lastLine.startsWith("[pattern"))) lastLine = doPattern(
                                    lastLine, br, xmlTextLinkAnalysis);

                        }
                    }
                } catch (IOException e) {
                    LogManager.getLogger(getClass().getName()).debug("", e);
                }
                xmlTextLinkAnalysis.append("</defGroup>\n");
            }
        }
    }

    /**
     * Returns the text between the first '(' and the first ')' of a [set header, so "[set(3)]"
     * gives "3", or null for any other line. A set header needs both parentheses.
     */
    private String getSetNumber(String set) {
        int iSet = 0;
        if (set.startsWith("[set")) {
            int index1 = set.indexOf('(');
            int index2 = set.indexOf(')');
            return set.substring(index1 + 1, index2);
        }
        else return null;
    }

    /**
     * Returns the text between '(' and ')' of a [pattern header, using ']' when ')' is missing:
     * "[pattern(12)]" and "[pattern(12]" both give "12". It returns null when there is no '(', no
     * closing character, or the line is not a pattern header.
     */
    private String getPatternName(String set) {
        if (set.startsWith("[pattern")) {
            int index1 = set.indexOf('(');
            int index2 = set.indexOf(')');
            if (index1 == -1) return null;
            if (index2 == -1) {
                index2 = set.indexOf(']');
                if (index2 == -1) return null;
            }
            return set.substring(index1 + 1, index2);
        }
        else return null;
    }

    /**
     * Writes the PATTERN_SETS group from a [set or [pattern header onward. The keys name, value,
     * output* and outputdic* accumulate until the next [pattern or [set header or the end of the
     * data; processPattern then writes them if name and value are set and at least one output
     * exists. If the data starts without a [set header, set "0" is opened. The method reads to the
     * end of the data and always returns null.
     */
    private String doPattern(String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis)
            throws IOException {
        String name = null;
        String value = null;
        // Room for 1000 output lines and 1000 outputdic lines per pattern.
        String[] outputs = new String[1000];
        String line = "";
        String patternName = null;
        String nextPatternName = null;
        String[] split = null;
        boolean useLastLine = false;
        int iOutputs = 0;
        String[] outputDic = new String[1000];
        int iOutputDict = 0;
        // empty first entries mean "no output yet"
        outputs[0] = "";
        // Empty first entries stand for "no output yet", which the flush tests check for.
        outputDic[0] = "";
        xmlTextLinkAnalysis
                .append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
        xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");
        String set = null;
        if (lastLine.startsWith("[pattern")) set = "0";
        else set = getSetNumber(lastLine);
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + encodeXML(set) + "\">\n");
        if (lastLine.startsWith("[pattern")) {
            useLastLine = true;
            line = lastLine;
        }
        while (true) {
            if (!useLastLine) {
                line = br.readLine();
                if (line == null) break;
            }
            useLastLine = false;
            if (line.length() > 0) {
                if (line.charAt(0) == '[') {
                    if (line.startsWith("[pattern")) {
                        // The new header's number is held in nextPatternName. patternName switches
                        // to it only after the pending pattern has been flushed, so each pattern
                        // keeps the number of its own header.
                        nextPatternName = getPatternName(line);
                        if (name != null && value != null) {
                            if (outputs[0].length() > 0 || outputDic[0].length() > 0) {
                                processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs,
                                        outputs, iOutputDict, outputDic);
                                name = null;
                                value = null;
                                outputs[0] = "";
                                iOutputs = 0;
                                outputDic[0] = "";
                                iOutputDict = 0;
                            }
                        }
                    }
                    else if (line.startsWith("[set")) {
                        if (name != null && value != null) {
                            if (outputs[0].length() > 0 || outputDic[0].length() > 0) {
                                processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs,
                                        outputs, iOutputDict, outputDic);
                                name = null;
                                value = null;
                                outputs[0] = "";
                                iOutputs = 0;
                                outputDic[0] = "";
                                iOutputDict = 0;
                            }
                        }
                        // A [set header closes the current set group and opens one named by its
                        // number, so "[set(2)]" opens set "2".
                        xmlTextLinkAnalysis.append("</defGroup>\n");
                        set = getSetNumber(line);
                        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\""
                                + encodeXML(set) + "\">\n");
                        name = null;
                    }
                }
                if (line.length() > 0 && line.charAt(0) != '#') {
                    patternName = nextPatternName;
                    // Only lines that split into exactly two parts at '=' count, so a value
                    // containing '=' is dropped.
                    split = line.split("=");
                    if (split.length == 2) {
                        if (split[0].trim().equalsIgnoreCase("name")) {
                            name = split[1].trim();
                        }
                        else if (split[0].trim().equalsIgnoreCase("value")) {
                            value = split[1].trim();
                        }
                        else if (split[0].trim().startsWith("outputdic")) {
                            // outputdic is tested before output because "outputdic1" also starts
                            // with "output".
                            outputDic[iOutputDict++] = split[1].trim();
                        }
                        else if (split[0].trim().startsWith("output")) {
                            outputs[iOutputs++] = split[1].trim();
                        }
                    }
                }
            }
        }
        // Flushes the last pattern once the data has ended.
        if (name != null && value != null) {
            if (outputs[0].length() > 0 || outputDic[0].length() > 0) {
                processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict,
                        outputDic);
            }
        }
        // Closes the current PATTERN_SET group, then PATTERN_SETS.
        xmlTextLinkAnalysis.append("</defGroup>\n");
        // this is for set defgroup
        xmlTextLinkAnalysis.append("</defGroup>\n");
        return line;
    }

    /**
     * Left-pads s with zeros to nbDigit characters: ("7", 6) gives "000007". A longer string is
     * returned unchanged.
     */
    private static String formatIntegerString(String s, int nbDigit) {
        int length = s.length();
        StringBuffer buffer = new StringBuffer(nbDigit);
        for (int i = length; i < nbDigit; i++)
            buffer.append('0');
        buffer.append(s);
        return buffer.toString();
    }

    /**
     * Writes one PATTERN group: the order, taken from the header number padded to six digits; the
     * value; and the output and outputdic defs, but only when they have entries.
     */
    private void processPattern(StringBuffer xmlTextLinkAnalysis, String patternName, String name,
            String value, int iOutputs, String[] outputs, int iOutputDict, String[] outputDic) {
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN\" name=\"" + encodeXML(name) + "\">\n");
        xmlTextLinkAnalysis.append("<def name=\"order\">\n");
        xmlTextLinkAnalysis
                .append("<val v=\"" + encodeXML(formatIntegerString(patternName, 6)) + "\"/>\n");
        xmlTextLinkAnalysis.append("</def>\n");
        xmlTextLinkAnalysis.append("<def name=\"value\">\n");
        xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
        xmlTextLinkAnalysis.append("</def>\n");
        if (iOutputs > 0) {
            xmlTextLinkAnalysis.append("<def name=\"output\">\n");
            for (int k = 0; k < iOutputs; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputs[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
        if (iOutputDict > 0) {
            xmlTextLinkAnalysis.append("<def name=\"outputdic\">\n");
            for (int k = 0; k < iOutputDict; k++) {
                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(outputDic[k]) + "\"/>\n");
            }
            xmlTextLinkAnalysis.append("</def>\n");
        }
        xmlTextLinkAnalysis.append("</defGroup>\n");
    }

    /**
     * Writes the MACRO group from the lines after a [macro header. Each name/value pair is flushed
     * when the next [macro header arrives, and the first other header, or null, is returned.
     * mTopic is held back and written last through makeMtopic with the user types added.
     * mNonLingEntities is written as an alternation of every NonLingEntitiesConf key, such as
     * "($A|$B)", in hash order. Both special cases apply only when another [macro header follows;
     * the final pair is always written as it is.
     */
    private String doMacro(String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis,
            StringBuffer mTopicUserTypes) throws IOException {

        xmlTextLinkAnalysis
                .append("<!-- macros (can be typed if required using types attribute) -->\n");
        xmlTextLinkAnalysis.append("<defGroup name=\"enPatternMacros\" role=\"MACRO\" >\n");
        String[] split = null;
        ArrayList typeList = new ArrayList();
        String name = null;
        String value = null;
        String[] mTopic = new String[4];
        while ((line = br.readLine()) != null) {
            if (line.length() > 0) {
                if (line.charAt(0) == '[') {
                    if (!line.startsWith("[macro")) break;
                    if (name != null && value != null) {
                        if (name.equals("mTopic")) {
                            mTopic[0] = "<def name=\"" + encodeXML(name) + "\">\n";
                            mTopic[1] = mTopicUserTypes.toString();
                            mTopic[2] = value;
                            mTopic[3] = "</def>\n";
                            name = null;
                            value = null;
                        }
                        else if (name.equals("mNonLingEntities")) {
                            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
                            StringBuffer b = new StringBuffer("<val v=\"(");
                            Iterator itr = NonLingEntitiesConf.keySet().iterator();
                            boolean firstTime = true;
                            while (itr.hasNext()) {
                                String s = (String) itr.next();
                                if (!firstTime) b.append("|");
                                b.append("$" + s);
                                firstTime = false;
                            }
                            xmlTextLinkAnalysis.append(b + ")\"/>\n");
                            xmlTextLinkAnalysis.append("</def>\n");
                        }
                        else {
                            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
                            xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                            xmlTextLinkAnalysis.append("</def>\n");
                            // Names used by ordinary macros are remembered, so makeMtopic does not
                            // add them to mTopic again.
                            addTypesToList(typeList, value);
                            name = null;
                            value = null;
                        }
                    }
                }
                if (line.length() > 0 && line.charAt(0) != '#') {
                    split = line.split("=");
                    if (split.length == 2) {
                        if (split[0].trim().equalsIgnoreCase("name")) {
                            name = split[1].trim();
                        }
                        else if (split[0].trim().equalsIgnoreCase("value")) {
                            value = split[1].trim();
                        }

                    }
                }
            }
        }
        if (name != null && value != null) {
            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
            xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
            xmlTextLinkAnalysis.append("</def>\n");
            addTypesToList(typeList, value);
            name = null;
            value = null;

        }
        // mTopic[0] is set only when mTopic was flushed at a later [macro header.
        if (mTopic[0] != null) {
            String mt = makeMtopic(typeList, mTopic);
            xmlTextLinkAnalysis.append(mt);

        }
        xmlTextLinkAnalysis.append("</defGroup>\n");// for the macro group

        return line;
    }

    /**
     * Builds the mTopic def by appending to its value the user types from mTopic[1] that no
     * ordinary macro uses and that the value does not already contain as "$name|" or "$name)". The
     * value's last character, expected to be ")", is replaced. Example: value
     * "($Person|$Location)" with user types "|$Alpha|$Person" keeps Alpha and drops Person, giving
     * "($Person|$Location|$Alpha)".
     */
    private String makeMtopic(ArrayList typeList, String[] mTopic) {
        boolean dup = false;
        StringBuffer allBuff = new StringBuffer();
        StringBuffer b = new StringBuffer("|");
        ArrayList mtopicList = new ArrayList();
        addTypesToList(mtopicList, mTopic[1]);
        String s = null;
        String s1 = null;

        for (int i = 0; i < mtopicList.size(); i++) {
            dup = false;
            s = (String) mtopicList.get(i);
            for (int j = 0; j < typeList.size(); j++) {
                s1 = (String) typeList.get(j);
                if (s1.equalsIgnoreCase(s)) {
                    dup = true;
                    break;
                }
            }
            if (mTopic[2].indexOf("$" + s + "|") > 0) dup = true;
            else if (mTopic[2].indexOf("$" + s + ")") > 0) dup = true;
            if (!dup) {
                if (i > 0 && b.length() > 1) b.append('|');
                b.append("$" + s);
            }
        }
        // When nothing was kept, the lone "|" is cleared, so the value stays unchanged.
        if (b.length() == 1 && b.charAt(0) == '|') b = new StringBuffer("");
        allBuff.append(mTopic[0]);
        String value = encodeXML(mTopic[2].substring(0, mTopic[2].length() - 1))
                + encodeXML(b.toString()) + ")";
        allBuff.append("<val v=\"" + value + "\"/>\n");
        allBuff.append(mTopic[3]);
        return allBuff.toString();
    }


    /**
     * Adds to typeList each name that follows a '$' and ends at '(', ')', '|' or the end of value,
     * trimmed. The buffer is not cleared at a delimiter, so the last name is added again at the
     * end when a delimiter follows it: "($A|$B)" yields A, B, B. makeMtopic uses typeList only for
     * membership tests.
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

                }  // switch

            }  // for

            if (b.length() > 0) {
                typeList.add(b.toString().trim());
            }
        }  // if
    }


    /**
     * Collects a [variable(n)] header and the lines after it, including sub-headers with a '/'
     * such as "[variable(1)]/input[1]", into one group for processGroup. A new top-level [variable
     * header closes the current group and starts the next one. Any other header ends the section
     * and is returned, or null at the end. This matches the blocks generatePatternsFile writes.
     */
    private String doVariable(String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis) throws IOException {

        ArrayList<String> list = new ArrayList<String>();
        list.add(line);
        String titleLine = line.substring(0, line.length() - 1);


        while ((line = br.readLine()) != null) {  // reads until we find another group, maybe

            // Blank lines are skipped.
            if (line.length() <= 0) {
                continue; //  empty line
            }

            if (line.charAt(0) != '[') {  // we have a variable
                list.add(line);
                continue;
            } else {  // potentially another group

                if (!line.startsWith("[variable")) {
                    break; //- this another group
                }

                // check for variable
                int index = line.indexOf('/');
                if (index != -1) {
                    list.add(line);
                    continue;
                } else {  // another top-level variable group: process the current one and start a new list with this line
                    processGroup(list, xmlTextLinkAnalysis);
                    list = new ArrayList<String>();
                    list.add(line);
                    titleLine = line.substring(0, line.length() - 1);
                }

            }


        }  // while

        // we need to process either the remaining variables in the file, or this is processing remaining ones
        if (list.size() > 0) {
            processGroup(list, xmlTextLinkAnalysis);
        }

        return line;
    }


    /**
     * Using the information in list, we generate a def group <code>xmlTextLinkAnalysis</code> is where we write that to.
     *
     * @param list                The list of lines containing the variable group
     * @param xmlTextLinkAnalysis The variable analysis section that we'll write information into
     */
    private void processGroup(ArrayList<String> list, StringBuffer xmlTextLinkAnalysis) {

        // A "type = list" line switches to writing the value literally; any other type, such as
        // "tag", resolves the values to type IDs.
        boolean listTag = true;
        int iValue = 0;

        String[] values = new String[10];
        String name = "";

        // Keys are matched by prefix on the trimmed line and split at '='; up to ten value lines
        // are kept.
        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            s = s.trim();

            if (s.startsWith("type")) {
                String[] split = s.split("=");
                if (split[1].trim().equalsIgnoreCase("list")) {
                    listTag = false;
                }
            } else if (s.startsWith("value")) {
                String[] split = s.split("=");
                values[iValue++] = split[1].trim();
            } else if (s.startsWith("name")) {
                String[] split = s.split("=");
                name = split[1].trim();
            }
        }

        String type = "";

        if (listTag) {

            String types = "";
            TypeCodeID listTypeCode = null;
            // A one-character value is resolved through the variable's name, not through the
            // value: name "Person" with value "P" takes the IDs registered for "person", for
            // example "y7". A longer value, or a name with no registered type, drops the whole
            // variable, and nothing is written for it.
            for (int k = 0; k < iValue; k++) {

                if (values[k].length() == 1) {
                    listTypeCode = libraryTextLinkAnalysisHashMap.get(name.toLowerCase().trim());

                    if (listTypeCode == null) {
                        type = null; // unknown
                    } else {
                        type = listTypeCode.typeIDs; // y1 y2 y3 ...
                    }
                } else {

                    //  we don't support the numbered type codes for link analysis
                    type = null;

                }


                if (type == null) { // unknown type
                    types = types + "y" + values[k] + " ";

                    LogManager.getLogger(getClass().getName()).debug("unknown type for " + name + "  value = " + values[k]);
                    return;  // we don't export this unknown type

                } else {
                    types = types + type + " "; // we have a type ID in hash table
                }


            }
            if (types.length() > 0) {
                types = types.trim();
            }

            // Several values, or a name registered for more than one type, add typesOp="AND".
            if (iValue <= 1 && ((listTypeCode == null) || (!listTypeCode.multiple))) // a const code or an unambiguous list entry
            {
                xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" types=\"" + types + "\" >\n");
            } else {

                xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" types=\"" + types + "\" typesOp=\"AND\">\n");
            }

            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\"/>\n");
            xmlTextLinkAnalysis.append("</defGroup>\n");

        } else {
            // List variables carry their first value literally.
            xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" >\n");
            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
            xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(values[0]) + "\"/>\n");
            xmlTextLinkAnalysis.append("</def>\n");
            xmlTextLinkAnalysis.append("</defGroup>\n");
        }

    }

    /**
     * Collects the non-linguistic entity data from RegExp.ini and generates the XML for the
     * non-linguistic entity section. Lines starting with '#' are comments. The [macros] section
     * becomes a MACRO group, for example
     * <p/>
     * [macros]
     * alpha0to9=[a-zA-Z0-9]
     * <p/>
     * Other sections such as [Postcodes/US] are written as REGEX groups, but only when the part of
     * the title after the last '/' has an entry in NonLingEntitiesConf giving its type and language.
     *
     * @param xmlNonLingusticEntities the section the XML is appended to
     */
    private void generateNonLinguisticEntities(StringBuffer xmlNonLingusticEntities) {
        // RegExp.ini comes from the project's edited lingware; without data, no group is written.
        ArrayList<String> data = getLingData("RegExp.ini", false);
        if (data != null && data.size() > 0) {

            if (data.size() > 0) // there are some non linguistic entities
            {
                xmlNonLingusticEntities.append("<!-- see RegExp.ini -->\n");
                xmlNonLingusticEntities.append("<defGroup role=\"NONLINGUISTIC_ENTITIES\">\n");

                for (int i = 0; i < data.size(); i++) {
                    String line = data.get(i);
                    if ((line.length() > 0) && (line.charAt(0) == '#')) {
                        continue; // this line is a comment

                    }
                    if ((line.length() > 0) && (line.charAt(0) == '[')) {

                        // [macros], in any case, opens the MACRO group.
                        if (line.equalsIgnoreCase("[macros]")) {
                        /*
	                         *[macros]
	                         *
	                         *alpha0to9=[a-zA-Z0-9]
	                                 */

                            xmlNonLingusticEntities.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");

                            // The inner loops advance i themselves. On reaching the next header
                            // they step back one, so the outer loop's i++ lands on that header.
                            i++;
                            while (i < data.size()) {
                                line = data.get(i);
                                if ((line.length() > 0) && (line.charAt(0) == '#')) {
                                    i++;
                                    continue; // this line is a comment

                                }
                                if ((line.length() > 0) && (line.charAt(0) == '[')) {
                                    i--;
                                    break;// this line a new section

                                }
                                // Name and value split at the first '=', so a regular expression
                                // may itself contain '='. Lines without '=' are ignored, and
                                // nothing is trimmed.
                                int index2 = line.indexOf("=");
                                if (index2 != -1) {
                                    String name = line.substring(0, index2);
                                    String val = line.substring(index2 + 1, line.length());

                                    xmlNonLingusticEntities.append("<def name=\"" + encodeXML(name) + "\" >\n");
                                    xmlNonLingusticEntities.append("<val v=\"" + encodeXML(val) + "\"/>\n");
                                    xmlNonLingusticEntities.append("</def>\n");
                                }
                                i++;
                            }
                            xmlNonLingusticEntities.append("</defGroup>\n");
                        } else {

                            // The brackets are stripped, and the title is the part after the last
                            // '/': "[Postcodes/US]" gives "US".
                            String line1 = line.substring(1, line.length() - 1);
                            int index = line1.lastIndexOf('/');
                            String title = line1; // default if we don't have  / in the title
                            if (index != -1) {
                                title = line1.substring(index + 1, line1.length());

                            }
                            String[] typeLang = NonLingEntitiesConf.get(title);

                            // An unknown title writes nothing; its lines are then passed over by
                            // the outer loop, which acts only on comments and headers.
                            if (typeLang != null)   // put out only those entities that we recognize
                            {
                                // The types attribute is "y" plus the ID from addNonLingTypes, and
                                // lang is the abbreviation taken from the entity's language
                                // column.
                                xmlNonLingusticEntities.append("<defGroup name=\"" + title +
                                        "\" role=\"REGEX\"   types=\"y" + typeLang[0] + "\" lang=\"" + typeLang[1] + "\">\n");
                                // get all of the title and value pairs
                                i++;
                                while (i < data.size()) {
                                    line = data.get(i);
                                    if ((line.length() > 0) && (line.charAt(0) == '#')) {
                                        i++;
                                        continue; // this line is a comment

                                    }
                                    if ((line.length() > 0) && (line.charAt(0) == '[')) {
                                        i--;
                                        break;// this line a new section

                                    }
                                    int index2 = line.indexOf("=");
                                    if (index2 != -1) {
                                        String name = line.substring(0, index2);
                                        String val = line.substring(index2 + 1, line.length());

                                        xmlNonLingusticEntities.append("<def name=\"" + encodeXML(name) + "\" >\n");
                                        xmlNonLingusticEntities.append("<val v=\"" + encodeXML(val) + "\"/>\n");
                                        xmlNonLingusticEntities.append("</def>\n");
                                    }
                                    i++;
                                }
                                xmlNonLingusticEntities.append("</defGroup>\n");
                            }  // if this is a recognized non linguistic entity

                        }
                    }  // if this a section heading for a group of entries
                }  // for all lines in the file

                xmlNonLingusticEntities.append("</defGroup>\n");
            }// if there are any non-linguistics
        } // there is a entry for the data
    }

    /**
     * We read the NonLingNorm.ini and write out the contents in a defGroup.
     * <p/>
     * A line in brackets starts a new def, named after the part following a '/' if there is one;
     * the other non-comment lines are added to that def as values.
     *
     * @param xmlnormalisation the section the XML is appended to
     */
    private void generateNonlinguisticNormalisation(StringBuffer xmlnormalisation) {

        // True while a def is open, so each new header, and the end of the data, close it first.
        boolean finishELement = false;
        ArrayList<String> data = getLingData("NonLingNorm.ini", false);
        if (data != null && data.size() > 0) {
            if (data.size() > 0) // there may or may not be nonlinguistic entries to write out
            {
                xmlnormalisation.append("<!-- nonlinguistic normalisation  -->\n");
                xmlnormalisation.append("<defGroup role=\"NONLING_NORM\" lang=\"" + language + "\">\n");
                for (int i = 0; i < data.size(); i++) {
                    String line = data.get(i);

                    if ((line.length() > 0) && (line.charAt(0) == '#')) {
                        continue; // this line is a comment

                    }
                    if ((line.length() > 0) && (line.charAt(0) == '[')) {

                        if (finishELement) {
                            xmlnormalisation.append("</def>\n");
                        }
                        // A header with exactly one '/' keeps only the part after it, so
                        // "[Dates/US]" writes a def named "US"; other headers keep their full text
                        // without the brackets.
                        String[] split = line.split("/");
                        if (split.length == 2) {
                            line = "[" + split[1];
                        }

                        xmlnormalisation.append("<def name=\"" + encodeXML(line.substring(1, line.length() - 1)) + "\">\n");
                        finishELement = true;
                        continue; // this line a new section

                    }

                    // Non-empty lines become values of the open def; lines before the first header
                    // are written directly inside the group.
                    if (line.length() > 0) {
                        xmlnormalisation.append("<val v=\"" + encodeXML(line) + "\"/>\n");
                    }


                }

                if (finishELement) {
                    xmlnormalisation.append("</def>\n");

                }
                xmlnormalisation.append("</defGroup>\n");
            }

        }
    }

    /**
     * Adds the document processor data to the output.
     */
    private void addDocumentProcessor(StringBuffer xmlDocuments) {
        // Each file, read from the database, fills the parameter at the same index; a file with no
        // data leaves its parameter empty.
        String[] files = {"extensio.lst", "exclurep.lst", "mtag.txt", "mclef.txt", "docId.txt"};
        String[] paramNames = {"fileExtensions", "excludedDirectories",
                "tags", "textFields", "docIdTag"};
        xmlDocuments.append("<parameters name=\"documentProcessor\">\n");
        for (int j = 0; j < files.length; j++) {
            String filename = files[j];
            xmlDocuments.append("<!-- " + filename + "-->\n");
            xmlDocuments.append("<param name=\"" + paramNames[j] + "\">\n");
            ArrayList<String> data = getLingData(filename, true);
            if (data != null && data.size() > 0) {
                for (int i = 0; i < data.size(); i++) {
                    String line = data.get(i);
                    if (line.length() > 0) {
                        xmlDocuments.append("<val v=\"" + encodeXML(line) + "\"/>\n");
                    }

                }


            }
            xmlDocuments.append("</param>\n");
        }
        xmlDocuments.append("</parameters>\n");
    }

    /**
     * We read the fuzzyexclude.add and write out a lexGroup for each line that holds two
     * tab-separated terms.
     *
     * @param xmlFuzzyExclude the section the XML is appended to
     */
    private void generateFuzzyExcludes(StringBuffer xmlFuzzyExclude) {
        // The comment is written even when there is no data.
        xmlFuzzyExclude.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");
        ArrayList<String> data = getLingData("fuzzyexclude.add", false);
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                String line = data.get(i);

                // Only lines with exactly two tab fields count, and each pair becomes its own
                // lexGroup.
                String[] split = line.split("\t");

                if (split.length == 2) {
                    xmlFuzzyExclude.append("<lexGroup role=\"FUZZY_EXCLUDE_TERMS\" lang=\"" + language + "\" elem=\"tm\">\n");
                    xmlFuzzyExclude.append("<tm f=\"" + encodeXML(split[0]) + "\" />\n");
                    xmlFuzzyExclude.append("<tm f=\"" + encodeXML(split[1]) + "\" />\n");
                    xmlFuzzyExclude.append("</lexGroup>\n");
                }
            }           //  for

        } // if any data was opened.
    }  // function

    /**
     * Writes the abbreviations of the export language from the project's edit files, then the
     * abbreviations of each of the other languages from the database, each in its own lexGroup.
     *
     * @param xmlAbbreviations the section the XML is appended to
     */
    private void generateAbbreviations(StringBuffer xmlAbbreviations) {


        // The export language's abbreviations come from the project's edited lingware and the
        // other languages' from the database. Each language gets its own group, labeled with its
        // abbreviation.
        String exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) {
            exportLanguage = "enfr";
        }

        // do language to be exported
        exportLanguage = exportLanguage + "_abbv.txt";
        ArrayList<String> data = getLingData(exportLanguage, false);
        if (data != null && data.size() > 0) {
            doAbbreviations(xmlAbbreviations, exportLanguage, data, language);
        }

        for (int ii = 1; ii < langs.length; ii++) {
            String l = langs[ii];
            if (l.equalsIgnoreCase("English/French")) {
                l = "enfr";
            }
            if (l.length() >= 1 && !l.equalsIgnoreCase(exportLanguage))  // get the abbreviations of the other languages
            {
                data = getLingData(l + "_abbv.txt", true);
                if (data != null && data.size() > 0) {
                    doAbbreviations(xmlAbbreviations, exportLanguage, data, langAbb[ii]);
                }
            }
        }
    }

    /**
     * One ABBREVIATION lexGroup per language, with each non-empty line as a term; exportLanguage
     * is only passed through.
     */
    private void doAbbreviations(StringBuffer xmlAbbreviations, String exportLanguage, ArrayList<String> data, String l) {

        xmlAbbreviations.append("<!-- Abbreviations - " + l + "-->\n");

        xmlAbbreviations.append("<lexGroup role=\"ABBREVIATION\" lang=\"" + l + "\" elem=\"tm\">\n");
        for (int i = 0; i < data.size(); i++) {
            String line = data.get(i);

            if (line.length() > 0) {
                xmlAbbreviations.append("<tm f=\"" + encodeXML(line) + "\" />\n");
            }
        }
        xmlAbbreviations.append("</lexGroup>\n");
    }

    /**
     * Gets the lines of an edit file, either from the database through EditFileUtils or from the
     * project's edit file data.
     *
     * @param fileName     the name of the edit file
     * @param fromDatabase true to read the file from the database
     * @return an array list one element per line, or null if there is no data
     */
    private ArrayList<String> getLingData(String fileName, boolean fromDatabase) {
        String btInfo = null;
        // Database copies are read through getVirginRow with index 0 for the export language. An
        // SQLException is logged and treated as no data.
        if (fromDatabase) {
            try {
                btInfo = EditFileUtils.getVirginRow(fileName, 0, mainTextMiningPanel, project.getExportLanguage());
            } catch (SQLException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                btInfo = null;
            }
        } else {
            btInfo = project.getEditFilesData().getDataForFileName(fileName);
        }


        // Null or empty data gives null, so callers test for null before iterating.
        if (btInfo != null && btInfo.length() >= 1) {
            ArrayList<String> nonLing = convertToString(btInfo);
            return nonLing;
        }

        return null;
    }


    /**
     * Loads the built-in types from the database and registers a TypeInfo for each of them.
     */
    private void init() throws NoPropertiesFileException, BadPropertiesFileException {

        // get from database the system build in type
        BasicTypeInfo[] typeInfoList = getBuiltInTypesFromDB(project);
        // A null result from the database leaves the list empty, so no type is registered.
        Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();
        for (int i = 0; typeInfoList != null && i < typeInfoList.length; i++) {
            typesToAdd.add(typeInfoList[i]);

        }


        // Unknown always gets ID 1; the other types take IDs from type_code in database order.
        // Example: rows for Location, Unknown and Person give 2, 1 and 3.
        for (int i = 0; i < typesToAdd.size(); i++) {
            BasicTypeInfo info = typesToAdd.get(i);
            // Check no name clash
            assert !fTypenameToInfo.containsKey(info.typeName.toLowerCase());

            File basefilename = new File(fLMFolderName);
            final boolean isNonLinguistic = false;
            // File names derive from the base name, which for database types is the type name
            // itself.
            final String kwFile = info.baseFilename + ".kw";
            final String addFile = info.baseFilename + ".add";
            String typeID;
            if (info.typeName.equalsIgnoreCase("Unknown")) {
                typeID = "" + 1; // hard code the id = 1
            } else {
                typeID = "" + getNextTypeID();
            }
            TypeInfo typeInfo =
                    new TypeInfo(info.typeName, info.baseFilename, addFile, kwFile, info.doInflected,
                            info.otherMatchingType, isNonLinguistic, info.addToTermTypeConfig,
                            info.typeColor, typeID);
            assert (0 <= typeInfo.code) && (typeInfo.code < 256);
            // Keyed by lower-cased name, the key every later lookup uses; a repeated name replaces
            // the earlier entry.
            fTypenameToInfo.put(info.typeName.toLowerCase(), typeInfo);
        }

    }

    /**
     * To support link analysis. lib files and any local edit files are read and each vriable is added to a hash map with type code in the lemma file..
     *
     * @param xmlTypeID the type code without the leading "y"
     * @param typeName  the name of the type
     */
    private void addToLibraryTextLinkAnalysisHashMap(String xmlTypeID, String typeName) {

        // Looks up the lower-cased, trimmed name. A first registration is stored under typeName as
        // passed in, which callers have already lower-cased and trimmed, so later lookups find it.
        // A repeat appends the new ID: "person" registered with 7 and then with 12 gives "y7 y12"
        // and sets multiple to true.
        TypeCodeID list = libraryTextLinkAnalysisHashMap.get(typeName.toLowerCase().trim());
        if (list == null) {
            TypeCodeID typeCodeID = new TypeCodeID(typeName, "y" + xmlTypeID);
            libraryTextLinkAnalysisHashMap.put(typeName, // note captial retained here
                    typeCodeID);
        } else {
            list.typeNameHashMap.put(typeName.toLowerCase().trim(), typeName); // note capitals ignored here for type name
            list.typeIDs = list.typeIDs + " y" + xmlTypeID;
            list.multiple = true;
            libraryTextLinkAnalysisHashMap.put(typeName.toLowerCase().trim(), // note capitals ignored here for hash key
                    list);
        }

    }

    /**
     * Creates a basic type info array for project types.
     *
     * @return an array of basic type info objects for this project
     */
    public BasicTypeInfo[] getTypesInfo(Project project) {
        // Without a project, an empty array is returned.
        if (null == project) {
            return new BasicTypeInfo[0];
        }
        Vector libraries = project.getLibraries();
        Vector<BasicTypeInfo> tinfoVector = new Vector<BasicTypeInfo>();
        // Only selected libraries are walked, depth first. The type list entries are pushed in
        // reverse, so the first one comes out first; children are pushed in order, so the last
        // child is visited first.
        for (int i = 0; i < libraries.size(); i++) {
            ProjectLibrary library = (ProjectLibrary) libraries.get(i);
            if (library.isSelected()) {
                Vector rootTypes = library.getTypeList();
                BasicTypeInfo basicTypeInfo;
                TypeInfo typeInfo;
                ProjType type;
                Stack stack = new Stack();
                int ti = rootTypes.size() - 1;
                for (; ti > -1; ti--) {
                    stack.push(rootTypes.get(ti));
                }
                while (!stack.empty()) {
                    type = (ProjType) stack.pop();
                    for (int ci = 0; ci < type.getChildren().size(); ci++) {
                        stack.push(type.getChildren().get(ci));
                    }
                    // A type registered in fTypenameToInfo by lower-case name uses that entry;
                    // any other type is described from the type itself.
                    typeInfo = fTypenameToInfo.get(type.getTypeName().toLowerCase());
                    // Type names lose their spaces, so "My Type" becomes "MyType". An unregistered
                    // type takes its dotted path as base file name and its own default match
                    // restriction.
                    if (typeInfo == null) {
                        basicTypeInfo =
                            new BasicTypeInfo(type.getTypeName().replaceAll(" ", ""),
                                    generateCompletePath(type), getMatchType(type), type.isDoInflected(),
                                    false, library.getLibraryName(), true, -1);
                    } else {
                    basicTypeInfo =
                            new BasicTypeInfo(typeInfo.name.replaceAll(" ", ""),
                                    typeInfo.baseFileName,
                                    typeInfo.otherMatchingType, typeInfo.doInflected,
                                    false, library.getLibraryName(), typeInfo.addToTermTypeConfig, -1);
                    }
                    tinfoVector.add(basicTypeInfo);
                }
            }
        }
        return tinfoVector.toArray(new BasicTypeInfo[tinfoVector.size()]);
    }

  

  /**
   * Appends to ptnmatcher.ini, in the panel's output encoding, one variable block for each
   * registered type that the selected libraries' patterns refer to, and one pattern section for
   * each pattern. The file is opened in append mode, so existing content is kept.
   * patternsettings.properties must be readable under application.home/conf, or
   * FileNotFoundException is thrown.
   */
  private void generatePatternsFile(MainTextMiningPanel parent, ProjectLibrary[] libraries, File lmFolder) throws IOException
  {
    PrintWriter ptnmatcherFile = new PrintWriter(new OutputStreamWriter(new FileOutputStream(new File(lmFolder, "ptnmatcher.ini"), true), parent.getOutputFileEncoding()));

    // read pattern string settings
    java.util.Properties ptnmatcherProps = new java.util.Properties();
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
    String outputmode = ptnmatcherProps.getProperty("outputmode");
    String outputfile = ptnmatcherProps.getProperty("outputfile");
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
              // An expression such as "(Person|x)" loses one leading '(' and one trailing ')',
              // then is split on '|'; only parts naming registered types, ignoring case, are
              // collected.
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
    // patternTypenames is a HashSet, so variable numbers follow its iteration order rather than
    // pattern order; a TypeInfo object referenced several times is collected once.
    Iterator<TypeInfo> it = patternTypenames.iterator();
    int varid = 1;
    while(it.hasNext())
    {
      TypeInfo typeInfo = it.next();

      // Block that doVariable reads back: header, name, an input sub-header, "type = tag", and the
      // code field printed as one character.
      ptnmatcherFile.print((char)crlf);
      ptnmatcherFile.print("[variable("+varid+")]" + (char)crlf);
      ptnmatcherFile.print("name = " + typeInfo.name + (char)crlf);
      ptnmatcherFile.print("[variable("+varid+")]/input[1]" + (char)crlf);
      ptnmatcherFile.print("type = tag" + (char)crlf);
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
          // Each pattern starts a [pattern(n)] section numbered from patternId.
          ptnmatcherFile.print((char)crlf);
          ptnmatcherFile.print("[pattern(");
          ptnmatcherFile.print(patternId++);
          ptnmatcherFile.print(")]" + (char)crlf);

          // name
          ptnmatcherFile.print("name = ");
          ptnmatcherFile.print(pattern.getPatternName() + (char)crlf);

          // value
          StringBuffer valueStr = new StringBuffer();
          components = pattern.getPatternComponents();

          // Components are joined by spaces inside parentheses. A registered type gets '$', a gap
          // gets '@' if it lacks one, and an expression is copied as it is. Example: type
          // "Person", gap "2" and expression "(a|b)" give "value = ($Person @2 (a|b))".
          for (int pci=0; pci < components.length; pci++)
          {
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
          // The output pattern is written as it is stored.
          ptnmatcherFile.print(pattern.getOutputPattern() + (char)crlf);
        }
      }
    }
    // flush and close file
    ptnmatcherFile.flush();
    ptnmatcherFile.close();
  }

  /**
   * Writes one EXCLUDED_EXTRACT_TERM group with every selected term exclude of every selected
   * library, trimmed and lower-cased. Empty terms are skipped, and a term repeated across
   * libraries is written again.
   */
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
    // These four names always get a TYPE_TERM group. The code relies on init having registered
    // each of them, along with Organization, Location, Person, Product and Unknown, which are used
    // further below.
    String[] coreFilenames=new String[]{"location","person","organization","product"};
    boolean found=false;
    // Maps each .add and .kw file name to its term set. Only .add sets receive terms; .kw entries
    // are created but produce no output. HashMap order decides the order of the type term groups.
    Map<String, HashSet<ProjTerm>> filenameToTerms = new HashMap<String, HashSet<ProjTerm>>();  
    for (int i=0;i<libraries.length; i++)
    {
      library=libraries[i];
      rootTypes = library.getTypeList();
     
      // walk the type hierarchy
      // collect the term files of each type
      stack = new Stack();
      // Depth-first walk over every type of the library, starting from the type list in its order.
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

          // A type already registered under its lower-cased name, whether built-in or seen
          // earlier, reuses that TypeInfo and its ID.
          typeInfo = fTypenameToInfo.get(type.getTypeName().toLowerCase());
          if (typeInfo != null)
          {
            if(!termTypes.containsKey(typeInfo.baseFileName))
            {
              termTypes.put(typeInfo.baseFileName, typeInfo);
              vTermTypes.add(typeInfo);
            }
            typeInfo.isInTmb = true;
            // Unknown, and types in libraries whose names do not start with "Core Library", copy
            // their match restriction and inflection into the shared TypeInfo; the last such type
            // visited wins.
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
            // A new type's base file name is its dotted path, for example "Parent.Child", and it
            // takes the next ID.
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
            // Makes sure both file entries exist for reused types as well.
            filenameToTerms.put(typeInfo.kwFile, new HashSet<ProjTerm>());
          }
          if (!filenameToTerms.containsKey(typeInfo.addFile))
          {
            filenameToTerms.put(typeInfo.addFile, new HashSet<ProjTerm>());
          }
      }// while stack not empty
      // add the selected terms to the .add set of their type
      libTerms = library.getTermList();
      // Terms whose type is selected go into the .add set of their type, found by lower-cased type
      // name; terms of unregistered types are dropped.
      for (int tmi=0; tmi<libTerms.size(); tmi++)
      {
        term = (ProjTerm)libTerms.get(tmi);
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
    
    // Each entry's type is found from its file name minus the last extension, so
    // "Parent.Child.add" looks up "Parent.Child"; lastIndexOf keeps the dots of the path.
    while (it.hasNext())
    {
      e = it.next();
      String termsFile = e.getKey();
      terms = e.getValue();

      fn = termsFile;
      dotFileType = "";
      index = fn.lastIndexOf('.');
      if (index != -1)
      {
        dotFileType = fn.substring(index+1, fn.length());
        fn = fn.substring(0,index);
      }
      typeInfo = termTypes.get(fn);
      // Names are also recorded for .kw entries, so a core type counts as processed even when it
      // has no terms.
      typesProcessed.add(typeInfo.name.trim().toLowerCase());
      // .add files hold the user defined terms
      if (dotFileType.equalsIgnoreCase("add"))
      {
        xmlsbTerms.append("<!-- from " + typeInfo.name + " -->\n");
        xmlsbTerms.append("<lexGroup type=\"y" + typeInfo.xmlTypeID + "\" role=\"TYPE_TERM\" lang=\"" + this.language + "\" elem=\"tm\">\n");
        for (Iterator<ProjTerm> termsIt = terms.iterator(); termsIt.hasNext();)
        {
          ProjTerm projTerm = termsIt.next();
          
          // Terms matched without compounds are also listed for the PoS section, with an inf
          // attribute only when the term is inflected.
          if(projTerm.getMatchType().equalsIgnoreCase("Entire(noCompounds)") || projTerm.getMatchType().equalsIgnoreCase("Entire (no compounds)")){
        	  if(projTerm.isInflected())
        	        	  userPosesFromCompond.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" poses=\"s\" inf=\"" + (projTerm.isInflected() ? 1 : 0) + "\"/>\n");
        	  else
        		  userPosesFromCompond.append("<tm f=\"" + encodeXML(projTerm.getTerm()) + "\" poses=\"s\"/>\n");  
          }
          
          // Term attributes are written only where they differ from the type's settings. Example:
          // a type with inflection on and match "Any", and a term with inflection off and match
          // "Start", give kwa "S" and inf "0".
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
      // A core type missing from the processed names still gets an empty TYPE_TERM group with its
      // built-in ID.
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
        xmlsbTerms.append("<lexGroup type=\"y" + fTypenameToInfo.get(coreName.toLowerCase()).xmlTypeID + "\" role=\"TYPE_TERM\" lang=\"" + this.language + "\" elem=\"tm\">\n");
        xmlsbTerms.append("</lexGroup>\n");
      }      
    }
      // User types are listed in vTermTypes order. A type is written only when addToTermTypeConfig
      // is set, the type appeared in this run's libraries, and it is not one of the five core
      // names, which follow in their own list.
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
	        int typeColor = -1;
	        // Color -1 means the type has no color of its own, so the project is asked for one by
	        // name.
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
	        // kwa comes from getMatch applied to the upper-cased match type. Text that getMatch
	        // does not map, such as "Entire Term" with its space, is written upper-cased as
	        // "ENTIRE TERM".
	        typemapFileSB.append("<type id=\"y" + ti.xmlTypeID + "\" name=\"" + eName + "\" color=\"" + typeColor + "\" kwa=\"" + getMatch(ti.otherMatchingType.toUpperCase()) + "\" inf=\"" + (ti.doInflected ? "1" : "0") + "\"/>\n");
	        // link typeid with name for text link analysis
	        addToLibraryTextLinkAnalysisHashMap(ti.xmlTypeID, ti.name.toLowerCase().trim());
	        // Types that are not in an Opinions library are added to mTopicUserTypes as "|$Name",
	        // encoded, for makeMtopic.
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
      // Core types use their built-in IDs, the project's color for their name, and the default
      // match restriction of the first project type with that name.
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

      // Non-linguistic types come last and take further IDs from type_code.
      addNonLingTypes(typemapFileSB);
  } // generateTypesFiles(ProjectLibraries[] libraries)

  /**
   * Filled on the first notOpinionsType call and never refreshed on this instance.
   */
  private ArrayList opinionTypes = null;

	/**
	 * Returns false if typeName is one of the types of an Opinions library.
	 * The opinion types are collected on the first call.
	 */
	private boolean notOpinionsType(String typeName)
	{
		// Collects the type names of every project library whose name starts with "Opinions
		// Library", case included; the comparison below ignores case.
		if (opinionTypes == null)
		{
			opinionTypes = new ArrayList();
			Vector v = project.getLibraries();
			for (int j = 0; j < v.size(); j++)
			{
				if (((ProjectLibrary) v.get(j)).getLibraryName().startsWith("Opinions Library"))
				{
					ProjectLibrary lib = (ProjectLibrary) v.get(j);
					for (int k = 0; k < lib.getTypeList().size(); k++)
						opinionTypes.add(((ProjType) lib.getTypeList().get(k)).getTypeName());
				}
			}
		}
		for (int i = 0; i < opinionTypes.size(); i++)
		{
			if (typeName.equalsIgnoreCase((String) opinionTypes.get(i)))
				return false;
		}
		return true;
	}

	
	/* Get the match value of the individual type*/
	private String getMatchForType(String typeName)
	{
		// Searches the type lists of all project libraries, selected or not, in order, and returns
		// "" when no type matches.
		String match="";
		Vector v = project.getLibraries();
		for (int j = 0; j < v.size(); j++)
		{
			Vector p = ((ProjectLibrary) v.get(j)).getTypeList();
			for (int i = 0; i < p.size(); i++)
			{
				ProjType pt = (ProjType) p.get(i);
				if (pt.getTypeName().equalsIgnoreCase(typeName))
					return ( pt.getMatchRestrictionDefault());
			}
		}
		return match;
	}

	/**
	 * Returns the match string for the specified
	 * match restriction string. 
	 * 
	 * @param match		One of the match restriction strings
	 * @return			The abbreviated match restriction 
	 */
	private String getMatch(String match)
	{
		// Spellings are compared ignoring case but without spaces; "Entire(noCompounds)" also maps
		// to "ENT". Any other text, such as "Any Term", is returned unchanged.
		if ( match.equalsIgnoreCase ("EntireTerm") )
		{
			return "ENT";
		}
		else if ( match.equalsIgnoreCase ("Start") )
		{
			return "S";
		}
		else if ( match.equalsIgnoreCase ("End") )
		{
			return "E";
		}
		else if ( match.equalsIgnoreCase ("Any") )
		{
			return "A";
		}
		else if ( match.equalsIgnoreCase ("StartOrEnd") )
		{
			return "S_OR_E";
		}
		else if ( match.equalsIgnoreCase ("EntireAndStart") )
		{
			return "ENT_S";
		}
		else if ( match.equalsIgnoreCase ("EntireAndEnd") )
		{
			return "ENT_E";
		}
		else if ( match.equalsIgnoreCase ("EntireAndAny") )
		{
			return "ENT_A";
		}
		else if ( match.equalsIgnoreCase ("EntireAnd(StartOrEND)") )
		{
			return "ENT_S_OR_E";
		}
		else if ( match.equalsIgnoreCase ("Entire(noCompounds)") )
		{
			return "ENT";
		}
		return match;
	}

	/**
	 * Post-increment: the first call on a new instance returns 2 and leaves the counter at 3.
	 */
	private int getNextTypeID()
	{
		return type_code++;
	}

	
	/**
	 * Reads NonLingEntitiesConf.txt from the project's lingware. Each non-comment line with three
	 * or four tab fields names an entity, gives a language index in its second field and ends with
	 * its poses. An index from 0 to 10 registers the entity with the next type ID, both in the
	 * link analysis map and in NonLingEntitiesConf with langAbb[index]; for example, index 4 gives
	 * "de".
	 */
	private void addNonLingTypes(StringBuffer types)
	{
		ArrayList<String> arrayLists = new ArrayList<String>();
		ArrayList<String> nonLing = getLingData("NonLingEntitiesConf.txt", false);
		if (nonLing == null)
			nonLing = new ArrayList<String>();
		types.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->\n");
		for (int i=0; i<nonLing.size(); i++)
		{
			String line = (String)nonLing.get(i);
			if (line != null && line.length() >= 1 && line.charAt(0) != '#')
			{
				String[] split = line.split("\t");
				if ((split.length == 4) || (split.length == 3))
				{
					int index=0;
					// A second field that is not an integer throws NumberFormatException; an index
					// outside 0..10 skips the line.
					index=Integer.valueOf(split[1]).intValue();
					if (index >= 0 && index <= 10)
					{
						String typeID="";
						typeID+=getNextTypeID();
						int typeColor = DBUtils.getTypeColorInt(encodeXML(split[0]), project);						
						addToLibraryTextLinkAnalysisHashMap(typeID, split[0].toLowerCase().trim());
						arrayLists.add ("<type id=\"y" + typeID + "\" name=\""+ encodeXML(split[0]) + "\" color=\"" + typeColor + "\" poses=\"" +
								((split.length == 4) ? split[3] : split[2]) + "\"/>\n");
						
						String[] typeLang = new String[2];
						typeLang[0] = typeID;
						typeLang[1] = langAbb[index];
						NonLingEntitiesConf.put(split[0], typeLang);
					}
				}
			}
		}
		// The NONLING types element is written only when at least one entity was accepted.
		if (arrayLists.size() > 0) {
			types.append("<types userDefined=\"0\" role=\"NONLING\">\n");
			for (int i=0; i<arrayLists.size(); i++)
				types.append((String)arrayLists.get(i));
			types.append("</types>\n");
		}
	}

	/**
	 * Converts every space in baseFileName to two underscores.
	 * @param baseFileName
	 * @return the new string with spaces converted.
	 */
	private String convertSpacesTo__(String baseFileName) {
		// Inverse of convert__ToSpace for names without underscores: "my type" gives "my__type".
		StringBuffer buff = new StringBuffer(baseFileName);
		StringBuffer buff2 = new StringBuffer("");
		for (int i = 0; i < buff.length(); i++) {
			if (buff.charAt(i) != ' ')
				buff2.append(buff.charAt(i));
			else
				buff2.append("__");
		}
		return buff2.toString();
	}

	
	/**
	 * @param type - the Project Library type where you can get the matching type from
	 * @return the default match restriction of that Project Library type
	 */
	private String getMatchType( ProjType type )
	{
		return type.getMatchRestrictionDefault();	
	}

	
	/**
	 * Writes one SYNONYM_TERMS group per selected synonym of each selected library: the target
	 * first, lower-cased, then each synonym trimmed and lower-cased. Null and empty synonyms are
	 * skipped, and a synonym with a null target is skipped entirely; a group whose synonyms were
	 * all skipped keeps only the target.
	 */
	private void generateSynonymsFiles(ProjectLibrary[] libraries, int options, StringBuffer xmlsb) throws IOException
	{
		StringBuffer sb = new StringBuffer( "" );
		final String synonymConf = "synonymConf.txt";
		final String synonymAddEntry = "synonym.add";
		
		xmlsb.append("<!-- synonym terms - lead term is first term -->\n");
		
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector synonymList = library.getSynonymList();
			String fileName = library.getLibraryName() + "_synonyms.add";
			
			for ( int si = 0; si < synonymList.size(); si++ )
			{
				ProjSynonym synonym = (ProjSynonym) synonymList.get(si);
				if (!synonym.isSelected())
					continue;
				
				String targetName = synonym.getTargetName();
				if ( null == targetName )
				{
					LogManager.getLogger(this.getClass().getName()).debug("Encountered null target.Will ignore.");
					continue;
				}
				xmlsb.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\"" + language + "\">\n");
				xmlsb.append("<tm f=\"" + encodeXML(targetName.toLowerCase()) + "\"/>\n");
				
				for (int ssi = 0; ssi <  synonym.getSynonyms().length; ssi++)
				{
					String synonymName = synonym.getSynonyms()[ssi];
					if (null == synonymName)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Encountered null synonym.Will ignore.");
						continue;
					}
					
					synonymName = synonymName.trim().toLowerCase();
					targetName = targetName.trim().toLowerCase();
					
					if (synonymName.length() == 0 || targetName.length() == 0)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Encountered empty synonym or target. Will ignore.");
						continue;
					}
					if (!containsSeparator(synonymName) && !containsSeparator (targetName))
					{
						xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");
					}
					else
					{
						xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");
					}
				}
				xmlsb.append("</lexGroup>\n");
			}
		}
	}

	
	/**
	 * Lists every term of the given library whose type is named "unknown", in any case, whether or
	 * not the type is selected; lang is fixed to "en".
	 */
	private void generateForcedTermsExtractFile( ProjectLibrary library, StringBuffer xmlsb ) throws IOException
	{
		xmlsb.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->\n");
		xmlsb.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">\n");
		Vector terms = library.getTermList();
		for ( int i = 0; i < terms.size(); i++ )
		{
			ProjTerm pt = (ProjTerm) terms.get(i);
			if (pt.getType().getTypeName().equalsIgnoreCase("unknown"))
				xmlsb.append("<tm f=\"" + encodeXML(pt.getTerm()) + "\"/>\n");
		}
		xmlsb.append("</lexGroup>\n");
	}

	
	/**
	 * Collects "y<id>,term" strings for the forced terms of selected types in selected libraries
	 * and sorts them, so the terms of one type are adjacent and each type gets one
	 * FORCED_TYPE_TERM group. Sorting is by string, so "y12,a" comes before "y3,a", and the
	 * grouping still holds. The split is at the first comma, so a term containing commas stays
	 * whole.
	 */
	private void generateForcedTermsFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException
	{
		ArrayList arrayList = new ArrayList();
		
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector terms = library.getTermList();
			for ( int tmi = 0; tmi < terms.size(); tmi++ )
			{
				ProjTerm term = (ProjTerm) terms.get(tmi);
				TypeInfo typeInfo = fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
				// With assertions off, a term whose type is not registered is skipped.
				assert(typeInfo != null);
				if ( typeInfo != null )
				{
					if ( term.isForced() )
					{
						if ((term.getType() == null) || (term.getType().isSelected()))	{
							arrayList.add("y" + typeInfo.xmlTypeID + "," + term.getTerm().toLowerCase());
						}
					}
				}
			}
		}
		
		String lastType = "";
		boolean closeElement = false;
		
		// sorting groups the entries by type, one lexGroup per type
		Collections.sort(arrayList);
		
		if (arrayList.size() > 0) {
			xmlsb.append("<!-- terms forced to type from globalcat.txt  -->\n");				
			
			for (int j = 0; j < arrayList.size(); j++)
			{
				String line = (String)arrayList.get(j);
				int index = line.indexOf(',');
				if (index != -1) {
					String type = line.substring(0, index);
					String term = line.substring(index+1, line.length());
					
					// A new type value closes the previous group before opening the next.
					if (!type.equalsIgnoreCase(lastType)) {
						if (closeElement)
							xmlsb.append("</lexGroup>\n");
						closeElement = true;
						
						lastType = type;
						xmlsb.append("<lexGroup type=\"" + type + "\" role=\"FORCED_TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
					}
					
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
				}
			}
			xmlsb.append("</lexGroup>\n");
		}
	}

	
	/**
	 * One SUBSTITUTION_KEYWORD group with every suffix of every selected library, trimmed and
	 * lower-cased, duplicates included.
	 */
	private void generateSuffixesFile( ProjectLibrary[] libraries, StringBuffer xmlsb ) throws IOException
	{		
		xmlsb.append("<!-- substitution keywords. See subs.kw -->\n");
		xmlsb.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\"" + language + "\" elem=\"tm\">\n");
	
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector suffixList = library.getSuffixList();
			
			for ( int si = 0; si < suffixList.size(); si++ )
			{
					String term = ((ProjSuffix) suffixList.get(si)).getSuffixName().trim().toLowerCase();
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
			}
		}
		xmlsb.append("</lexGroup>\n");
	}

	
	
	/**
	 * Plain record of a type, either read from a built-in type source or derived from a project
	 * type; typeCode is set by callers after construction.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n"
			+ "Example Products: Text Analytics\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	public class BasicTypeInfo
	{
		public String typeName;
		public String typeCode;
		public String baseFilename;
		public String otherMatchingType;
		public boolean doInflected;
		public String libraryName;
		public boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		public int typeColor;
		public boolean shouldCreateFiles;
		
		public BasicTypeInfo(String name, String filename, String matchType, boolean doInflected, boolean shouldCreateFiles, String libraryName, boolean addToTermTypeConfig, int typeColor)
		{
			this.typeName = name;
			this.baseFilename = filename;
			this.otherMatchingType = matchType;
			this.shouldCreateFiles = shouldCreateFiles;
			this.libraryName = libraryName;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.typeColor = typeColor;
		}
		
	}

		
	/**
	 * Per-type record used during generation: XML ID, base, .add and .kw file names, matching
	 * options and flags. One instance is shared by every lookup of the type's lower-cased name.
	 */
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n"
			+ "Example Products: Text Analytics\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class TypeInfo
	{
		String name;
		String baseFileName;
		String addFile = null; // or null
		String kwFile = null; // keywords, if any
		int code;
		/**
		 * Decimal ID written after "y" in XML type references, such as "7" for y7.
		 */
		String xmlTypeID = "";
		boolean doInflected;
		// one of "start", "end", "any" or "none"
		String otherMatchingType;
		boolean addToTermTypeConfig;
		/**
		 * Set by generateTypesFiles when the type appears in the libraries being exported; the
		 * user types list skips entries where it is false.
		 */
		public boolean isInTmb = false;
		/**
		 * -1 means the project is asked for the color by type name.
		 */
		int typeColor;
		boolean isNonLinguistic;
		
		public TypeInfo(String name, String basename, String addFile, String kwFile, boolean doInflected, String otherMatchingType,
					    boolean isNonLinguistic, boolean addToTermTypeConfig, int typeColor, String xmlTypeID)
		{
			this.name = name;
			this.baseFileName = basename;
			this.addFile = addFile;
			this.kwFile = kwFile;
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;
			assert( this.otherMatchingType.equals( "start" ) || 
					this.otherMatchingType.equals( "end" ) ||
					this.otherMatchingType.equals( "any" ) ||
					this.otherMatchingType.equals( "none" ) );
			
			this.isNonLinguistic = isNonLinguistic;
		}
		
		/**
		 * Equal when the codes match; the asserts check that the other fields agree. hashCode is
		 * inherited from Object, so hash-based collections such as the HashSet in
		 * generatePatternsFile still tell distinct instances apart.
		 */
		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof TypeInfo))
				return false;
			TypeInfo other = (TypeInfo)obj;
			if (code == other.code)
			{
				assert(name.equals(other.name));
				assert(baseFileName.equals(other.baseFileName));
				if (null == addFile)
				{
					assert(null == other.addFile);
				}
				else
					assert(addFile.equals(other.addFile));
				
				if (null == kwFile)
				{
					assert(null == other.kwFile);
				}
				else
					assert(kwFile.equals(other.kwFile));
				assert(doInflected == other.doInflected);
				assert(otherMatchingType.equals(other.otherMatchingType));
				assert(isNonLinguistic == other.isNonLinguistic);
				return true;
			}
			else
			{
				return false;
			}
		}
	}

	
	/**
	 * Escapes &, <, >, ' and " for use in attribute values: 5>3 'ok' becomes 5&gt;3
	 * &apos;ok&apos;. A null argument throws NullPointerException.
	 */
	public static String encodeXML(String s)
	{
		StringBuffer b = new StringBuffer("");
		String a;
		for (int i=0; i<s.length();i++)
		{
			switch (s.charAt(i)) 
			{
				// A '&' that already starts "&amp;" (any case) is copied as-is so encoding twice
				// leaves it unchanged; any other '&', including one starting "&lt;", becomes
				// "&amp;". Example: "a&amp;b" stays "a&amp;b", "a&b" becomes "a&amp;b".
				case '&':
					// an already encoded "&amp;" is kept as it is
					if (s.substring(i).length()>=5)
					{
						// At least five characters remain here, so i+5 stays in range. The test
						// ignores case, so "&AMP;" is also kept as it is.
						a = s.substring(i, i+5);
						if (a.equalsIgnoreCase("&amp;"))
						{
							b.append(s.charAt(i));
							break;
						}
					}
					b.append("&amp;");
					break;
				case '<':
					b.append("&lt;");
					break;
				case '>':
					b.append("&gt;");
					break;
				case '\'':
					b.append("&apos;");
					break;
				case '"':
					b.append("&quot;");
					break;
				default:
					b.append(s.charAt(i));
			}
		}
		return b.toString();
	}

	/**
	 * Copies dst into src if dst exists, otherwise backs src up into dst. 
	 */
	private void backupFile(File src, File dst)
	{
		// When dst exists it is copied over src; only when dst is missing and src exists is src
		// copied to dst. Copying is byte by byte, and any exception is only logged, which can
		// leave a partly written file.
		if (dst.exists())
		{
			try
			{
				InputStream in = new FileInputStream(dst);
				OutputStream out = new FileOutputStream(src);
				int buf = 0;
				while ((buf = in.read()) != -1)
					out.write((char) buf);
				in.close();
				out.close();
			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("Couldn't copy " + dst.getAbsolutePath() + " into " + src.getAbsolutePath(), e );
			}
		}
		else if (src.exists())
		{
			try
			{
				InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst);
				int buf = 0;
				while ((buf = in.read()) != -1)
					out.write((char) buf);
				in.close();
				out.close();
			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("Couldn't backup " + src.getName() + " into " + dst.getAbsolutePath(), e );
			}
		}
	}

	
	/**
	 * 
	 * @param lmFolder
	 * @param fileName - name of the lingware file
	 * @param applicationName - name of the application the file is generated for
	 * @param s - text for the file
	 * @throws IOException
	 */
	public void generateLingFile (File lmFolder,String fileName,String applicationName, String s) throws IOException
	{
		PrintWriter lingFileFile = null;
		// mclef.txt and mtag.txt go into a data subfolder, created if missing, when
		// applicationName equals the MINE2_2 or CLEM2_2 text, ignoring case; every other file goes
		// straight into lmFolder. The file is overwritten and written as UTF-8.
		if(( fileName.equalsIgnoreCase ("mclef.txt") || fileName.equalsIgnoreCase ("mtag.txt")) && (applicationName.equalsIgnoreCase("Mine 2.2") || applicationName.equalsIgnoreCase("Text Mining for Clementine 2.2")))
		{
			File newDataFolder = new File(lmFolder, "data");
			if (!newDataFolder.exists())
				newDataFolder.mkdir();
			lingFileFile = new PrintWriter ( new OutputStreamWriter( new FileOutputStream(new File(newDataFolder, fileName), false), "UTF-8"));
		}else
			lingFileFile = new PrintWriter( new OutputStreamWriter( new FileOutputStream( new File( lmFolder, fileName ), false), "UTF-8" ) );
		// Carriage returns are removed, so the written file has '\n' line endings only.
		if ( lingFileFile != null && s != null)
		{
			// carriage returns are dropped
			StringBuffer buff = new StringBuffer( "" );
			for (int i = 0; i < s.length(); i++){
				char c = s.charAt(i);
				if ( c != '\r' ){
					buff.append(c);
				}
			}
			lingFileFile.write(buff.toString());
			lingFileFile.flush();
			lingFileFile.close();
		}
	}

	
	
	/**
	 * Returns the dotted path of type names from the root type down to type.
	 */
	private String generateCompletePath( ProjType type )
	{
		// Walks from the type up through its parents to the root, adding each name at the front:
		// Leaf under Mid under Root gives "Root.Mid.Leaf".
		LinkedList<String> list = new LinkedList<String>();
		
		ProjType currentType = type;
		while ( currentType != null )
		{
			list.addFirst(currentType.getTypeName());
			currentType = currentType.getParent();
		}
		
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = list.iterator();
		while ( it.hasNext() )
		{
			sb.append(it.next());
			
			if ( it.hasNext() )
			{
				sb.append(".");
			}
		}
		return sb.toString();
	}

	/**
	 * Returns true if string contains a space or a hyphen.
	 */
	private boolean containsSeparator(String string)
	{
		int l = string.length();
		for (int i=0; i<l; i++)
		{
			char ch = string.charAt(i);
			if (ch == ' ' || ch=='-')
				return true; 
		}
		return false;
	}

}
