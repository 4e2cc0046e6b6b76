package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;

import java.awt.Color;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {

	private int nextTypeCode = 33;

	private int type_code = 2;

	private byte crlf = '\n';

	private byte cr = '\r';

	public static final String STAFS = "STAfS";

	public static final String TMB = "TMB";

	public static final String MINE2_2 = "Mine 2.2";

	public static final String MINE3_1 = "Mine 3.1";

	public static final String CLEM2_2 = "Text Mining for Clementine 2.2";

	public static final String CLEM9_0 = "Clementine 9.0";

	private static HashMap typeHashMap = null;

	/** Array of all the languages */
	private static String[] langs = { "all", "french", "english",
			"english/french", "german", "spanish", "dutch", "", "portuguese",
			"", "italian", "japanese" };
	/** Abbreviations for all languages */
	private static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es",
			"nl", "", "pt", "hi", "it", "jp", "fa", "so", "zh", "ar" };

	public static final int MULTI_SYNONYMS_FILES = 0;

	public static final int ONE_SYNONYMS_FILE = 1;

	private StringBuffer paramBuffer = null;

	private String conceptBuildParameters = null;

	private static final int TERM_LIMIT = 192;

	private HashMap termTypes = new HashMap();

	private Vector vTermTypes = new Vector();

	private static final String[] knownTypes = { "location.add", "name.add",
			"product.add", "organization.add", "fuzzyexclude.add",
			"fuzzyexclude.original.add", "mclef.txt", "mtag.txt",
			"NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };

	private static final String[] languageFiles = { "English.add", "enfr.add",
			"French.add", "German.add", "Dutch.add", "Spanish.add",
			"Italian.add", "portuguese.add" };

	private ConnectionManager fConnectionManager;

	private String fLMFolderName;

	private int fTypeCodesTop = 65;

	private HashMap fTypenameToInfo = null;

	/**
	 * Upper bound (exclusive) for the character codes of types.
	 */
	public static final int MAXNUM_TYPE_CODES = 256;

	private int patternId = 1;

	private static final Color coreTypesColor = new Color(26214);

	private static final Color surveyPositiveColor = new Color(10027263);

	private static final Color surveyPositiveQualifierColor = new Color(10027263);

	private static final Color surveyNegativeColor = new Color(16711731);

	private static final Color surveyNegativeQualifierColor = new Color(16711731);

	private static final Color surveyUncertainColor = new Color(16724889);

	private static final Color surveyUncertainQualifierColor = new Color(16724889);

	private static final Color surveyContextualQualifierColor = new Color(13395507);

	private static final Color surveyBudgetColor = new Color(39168);

	private String applicationName;

	private MainTextMiningPanel mainTextMiningPanel;

	Project project = null;

	private HashMap NonLingEntitiesConf = new HashMap();

	private String language = "en";

	private boolean useTextLinkAnalysis = false;

	private String libraryTextLinkAnalysis = "";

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
		fTypenameToInfo = new HashMap();
		this.applicationName = applicationName;
		this.libraryTextLinkAnalysis = project.getPatternForExtraction();
		if (!libraryTextLinkAnalysis.equalsIgnoreCase("none")) {
			useTextLinkAnalysis = true;
		}
		init();
	}

	private BasicTypeInfo[] fBuiltInTypes = null;

	/**
	 * Builds the built-in type list from the project's stored "lmmapping_db.properties" text
	 * rather than from the installed file; returns null when that text is missing or empty, and
	 * otherwise replaces fBuiltInTypes with the result.
	 */
	public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException,
			BadPropertiesFileException {

		String typeInfoStr = "";
		Vector typeInfoVector = new Vector();
		
		
		String btInfo = null;
		btInfo = project.getEditFilesData().getDataForFileName(
				"lmmapping_db.properties");
		if (btInfo == null || btInfo.length() < 1) {

			return null;
		}
	    ArrayList lmmappingData = convertToString(btInfo);
		for (int i = 0; i < lmmappingData.size(); i++) {
			typeInfoStr = (String) lmmappingData.get(i);

			// skip empty lines and comments
			if (typeInfoStr.length() < 1 || typeInfoStr.charAt(0) == '#') {
				continue;
			}

			assert typeInfoStr.length() > 0;
			String[] typeInfoList = typeInfoStr.split(",");
			
			// Each line must split on commas into exactly three fields, so a type name containing
			// a comma rejects the whole file; the first field is a key=value pair whose value is
			// the one-character code.
			if (typeInfoList.length != 3) {
					LogManager
							.getLogger(this.getClass().getName())
							.debug(
									"Bad built-in types file line, should have 2 fields:"
											+ typeInfoStr);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			String[] codes = typeInfoList[0].split("=");
			
	        // A first field with no "=" leaves codes with one element, so this index throws
	        // ArrayIndexOutOfBoundsException rather than BadPropertiesFileException.
	        String codeString = codes[1];
			String englishTypeName = typeInfoList[1];
	
			// Any third field other than "0" after trimming, including an empty one, enables the
			// type for the term type configuration.
			boolean addToTermTypeConfig = !typeInfoList[2].trim()
					.equals("0");

			// An empty code string passes this length check and then fails at charAt(0) with
			// StringIndexOutOfBoundsException, not with the properties exception.
			if (codeString.length() > 1) {
					LogManager
							.getLogger(this.getClass().getName())
							.debug(
									"Bad codeString, should be one letter: "
											+ codeString);
				throw new BadPropertiesFileException(typeInfoStr);
			}
			// A single char is 0 to 65535, so only the upper bound can reject it here; for example
			// "A" gives 65 and passes, while any character at 256 or above is refused.
			int code = (int) (codeString.charAt(0));
			if (0 > code || code >= MAXNUM_TYPE_CODES) {
					LogManager.getLogger(this.getClass().getName()).debug(
							"Bad character code: " + code);
				throw new BadPropertiesFileException(typeInfoStr);
			}
			
			String libraryName = LibraryUtilities.getLibraryNameForType(project, englishTypeName);
			
			int typeColor = DBUtils.getTypeColorInt(englishTypeName, project);
			// The code is only validated, not stored: both name arguments get the English type
			// name, and the library name and color come from the project.
			typeInfoVector.add(new BasicTypeInfo(englishTypeName, englishTypeName, "", false, false,
					libraryName, addToTermTypeConfig, typeColor));
		}
		
		fBuiltInTypes = (BasicTypeInfo[]) typeInfoVector
				.toArray(new BasicTypeInfo[0]);
		return fBuiltInTypes;
	}

	/**
	 * Splits text into lines on '\n' and drops every '\r', so "a\r\nb" gives ["a", "b"]; blank
	 * lines in the middle stay as empty strings, but a trailing empty line is not added.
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
	 * Reads the installed conf/lmmapping.properties and always rebuilds fBuiltInTypes from it,
	 * overwriting any list loaded earlier from the project.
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
			
			
			// Properties keys come back in hash order, so the resulting array order does not
			// follow the order of lines in the file.
			Enumeration localTypeNameEnum = lmDefaultProps.keys();
			while(localTypeNameEnum.hasMoreElements()) {
				String typeName = (String) localTypeNameEnum.nextElement();
				assert typeName.length() > 0;
				String typeInfoStr = lmDefaultProps.getProperty(typeName);
				String[] typeInfoList = typeInfoStr.split(",");
				// Values must have exactly five comma-separated fields: code, English name, base
				// file name, match type and the term type flag.
				if (typeInfoList.length != 5) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 4 fields:" + typeInfoStr);
					throw new BadPropertiesFileException(propertiesFileName);
				}
			
				String codeString = typeInfoList[0];
				String englishTypeName = typeInfoList[1];
				String baseFilename = typeInfoList[2];
				String otherMatchType = typeInfoList[3].trim().toLowerCase();
				boolean addToTermTypeConfig = !typeInfoList[4].trim().equals("0");
				
				// The match type has already been trimmed and lower-cased, so "Start " is accepted
				// as "start"; anything other than start, end or any rejects the whole file.
				if (! (otherMatchType.toLowerCase().equals("start") || otherMatchType.toLowerCase().equals("end") || otherMatchType.toLowerCase().equals("any"))) {
					LogManager.getLogger(this.getClass().getName()).debug("Unexpected matching type: " + otherMatchType);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				if (codeString.length() > 1) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				// An empty first field passes the length check above and fails here with
				// StringIndexOutOfBoundsException.
				int code = (int) (codeString.charAt(0));
				if (0 > code || code >= MAXNUM_TYPE_CODES) {
					LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
					throw new BadPropertiesFileException(propertiesFileName);
				}
				// Types from the installed file get no library name and a color of -1, unlike
				// those read from the project.
				typeInfoVector.add(new BasicTypeInfo(englishTypeName, 
						baseFilename, otherMatchType, false, false, "", addToTermTypeConfig, -1));
			}
		} catch (FileNotFoundException e) {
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
	 * Returns the cached fBuiltInTypes when either loader has already filled it, so the installed
	 * file is read only on the first call; the parsing rules match getBuiltInTypes.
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

			fBuiltInTypes = (BasicTypeInfo[]) typeInfoVector
					.toArray(new BasicTypeInfo[0]);
		}
		return fBuiltInTypes;
	}

	/**
	 * Returns the given type unchanged when it is not null; otherwise creates it with the first
	 * default generic match and the panel's default color, registers it as a known type, adds it
	 * to the library and marks the library modified so the change is kept.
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
}
