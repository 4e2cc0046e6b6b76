package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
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

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML
{

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class TypeCodeID {
		/**
		 * Keys and values are both the type name, so the map serves only as a set of names that
		 * share these typeIDs.
		 */
		HashMap<String,String> typeNameHashMap;
		String typeIDs;
		boolean multiple = false;
		public TypeCodeID(String typeName, String typeIDs){
			typeNameHashMap = new HashMap<String,String>();
			typeNameHashMap.put(typeName,typeName);
			this.typeIDs=typeIDs;
		}
	}

	private int type_code=2;
	private byte crlf = 10;
	public static final String STAFS = "STAfS";
	public static final String TMB = "TMB";
	public static final String MINE2_2 = "Mine 2.2";
	public static final String MINE3_1 = "Mine 3.1";
	public static final String CLEM2_2 = "Text Mining for Clementine 2.2";
	public static final String CLEM9_0 = "Clementine 9.0";

	private static String[] langs = { "all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian" };
	private static String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "fa", "so", "zh", "ar", "jp" };

	public static final int MULTI_SYNONYMS_FILES = 0;
	public static final int ONE_SYNONYMS_FILE = 1;

	private String paramBuffer = null;

	private static final int TERM_LIMIT = 192;

	private HashMap<String, TypeInfo> termTypes = new HashMap<String, TypeInfo>();
	private Vector<TypeInfo> vTermTypes = new Vector<TypeInfo>();

	private static final String[] knownTypes =
		{ "location.add", "name.add", "product.add", "organization.add", "fuzzyexclude.add", "fuzzyexclude.original.add", "mclef.txt", "mtag.txt", "NonLingEntitiesConf.txt", "NonLingNorm.ini", "RegExp.ini" };
	private static final String[] languageFiles =
		{ "English.add", "enfr.add", "French.add", "German.add", "Dutch.add", "Spanish.add" , "Italian.add", "portuguese.add" };

	private ConnectionManager fConnectionManager;
	private String fLMFolderName;
	private int fTypeCodesTop = 65;
	private HashMap<String, TypeInfo> fTypenameToInfo = null;

	public static final int MAXNUM_TYPE_CODES = 256;
	
	private int patternId = 1;

	private static final Color coreTypesColor = new Color(0x006666);
	
	private static final Color surveyPositiveColor = new Color(0x9900FF);
	private static final Color surveyPositiveQualifierColor = new Color(0x9900FF);
	private static final Color surveyNegativeColor = new Color(0xFF0033);
	private static final Color surveyNegativeQualifierColor = new Color(0xFF0033);
	private static final Color surveyUncertainColor = new Color(0xFF3399);
	private static final Color surveyUncertainQualifierColor = new Color(0xFF3399);
	private static final Color surveyContextualQualifierColor = new Color(0xCC6633);
	
	private static final Color surveyBudgetColor = new Color(0x009900);
	
	private String applicationName;
	private MainTextMiningPanel mainTextMiningPanel;
	Project project = null;
	private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<>();
	private String language = "en";
	private boolean usePOSFromLibrary = false;
	private boolean useTextLinkAnalysis = false;
	private String libraryTextLinkAnalysis = "";
	private HashMap<String, TypeCodeID> libraryTextLinkAnalysisHashMap = new HashMap<>();
	private String libraryPOS = "";

	public LMInputGenerator_SPSSML() {

	}
	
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
		// Only TLA projects keep their extraction pattern. Every other project has it reset to
		// "none" on the next line, which mutates the caller's Project.
		if(project.isTLA()) {
			libraryTextLinkAnalysis = project.getPatternForExtraction();
		}
		project.setPatternForExtraction(libraryTextLinkAnalysis);
		// Text link analysis is enabled for any pattern other than "none", compared
		// case-insensitively.
		if(! libraryTextLinkAnalysis.equalsIgnoreCase("none"))
			useTextLinkAnalysis = true;
		
		// init() runs last so that it sees the project, folder, panel and TLA settings assigned
		// above.
		init();
	}

	private BasicTypeInfo[] fBuiltInTypes = null;

	public BasicTypeInfo[] getBuiltInTypesFromDB(Project project) throws NoPropertiesFileException, BadPropertiesFileException {

		String typeInfoStr = "";

		Vector<BasicTypeInfo> typeInfoVector = new Vector<>();

		String btInfo = null;
		btInfo = DBUtils.getLmmappingFromDB(mainTextMiningPanel);

		// A null or empty mapping from the database yields null rather than an empty array, and
		// fBuiltInTypes keeps whatever it held before.
		if(btInfo == null || btInfo.length() < 1){//we couldn't read from the database
			return null;
		}

		ArrayList<String> lmmappingData = convertToString(btInfo);
		for(int i=0; i<lmmappingData.size(); i++){
			typeInfoStr = lmmappingData.get(i);
			//skip empty lines and comments
			if(typeInfoStr.length()<1){continue;}
			else if(typeInfoStr.charAt(0)=='#')  {continue;}

			assert typeInfoStr.length() > 0;

			// Each line must have exactly three comma-separated fields: a "key=code" pair, the
			// English type name, and a flag where "0" means not added to the term type
			// configuration. Any other count aborts the whole read.
			String[] typeInfoList = typeInfoStr.split(",");
			if (typeInfoList.length != 3)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad built-in types file line, should have 2 fields:" + typeInfoStr);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// The code is taken from after the first '='. A first field with no '=' makes codes[1]
			// throw ArrayIndexOutOfBoundsException rather than BadPropertiesFileException.
			String[] codes = typeInfoList[0].split("=");
			String codeString = codes[1];
			String englishTypeName = typeInfoList[1];
			boolean addToTermTypeConfig = !(typeInfoList[2].trim().equals("0"));

			// Only the length upper bound is checked here. An empty code string passes and then
			// fails at charAt(0) with StringIndexOutOfBoundsException.
			if (codeString.length() > 1)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad codeString, should be one letter: " + codeString);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// The single character is used as its numeric code, so "A" gives 65. It must fall
			// below MAXNUM_TYPE_CODES (256), which limits codes to the Latin-1 range. The
			// lower-bound test can never trip for a char.
			int code = codeString.charAt(0);

			if (0 > code || code >= MAXNUM_TYPE_CODES)
			{
				LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
				throw new BadPropertiesFileException(typeInfoStr);
			}

			// Library name and colour are looked up per type from the project. The English name
			// doubles as the base filename, and the match type is left empty.
			String libraryName = LibraryUtilities.getLibraryNameForType(project, englishTypeName);
			int typeColor = DBUtils.getTypeColorInt(englishTypeName, project);
			typeInfoVector.add(new BasicTypeInfo(englishTypeName, englishTypeName, "", false, false, libraryName, addToTermTypeConfig, typeColor));

		}//end for

		// The result is cached in fBuiltInTypes, so a later getOtherTypes() call returns these
		// types instead of reading the properties file.
		fBuiltInTypes = typeInfoVector.toArray(new BasicTypeInfo[0]);

		return fBuiltInTypes;
	}

	/**
	 * Splits the text into lines, dropping carriage returns.
	 */
	private static ArrayList<String> convertToString(String btInfo){
		ArrayList<String> list = new ArrayList<>();
		StringBuffer buff = new StringBuffer("");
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

		// A trailing unterminated line is kept only if it has at least two characters. A
		// single-character last line is dropped, and an empty one adds nothing.
		if(buff.length()>1){list.add(buff.toString());} //last line, if not terminated by a newline
		return list;

	}

	public BasicTypeInfo[] getBuiltInTypes() throws NoPropertiesFileException, BadPropertiesFileException
	{
		Vector<BasicTypeInfo> typeInfoVector = new Vector<BasicTypeInfo>();

		String home = System.getProperty("application.home");
		String fileSeparator = System.getProperty("file.separator");
		assert (home != null);

		// Both this method and getOtherTypes read conf/lmmapping.properties under the
		// "application.home" system property. If that property is unset and assertions are off,
		// the path begins with "null".
		String propertiesFileName = home + fileSeparator + "conf" + fileSeparator + "lmmapping.properties";

		Properties lmDefaultProps = new Properties();
		try
		{
			FileInputStream codePropFile = new FileInputStream(propertiesFileName);
			lmDefaultProps.load(codePropFile);
			codePropFile.close();
			// Properties keys come back in hash order, so the order of the returned types does not
			// follow the file's line order.
			Enumeration localTypeNameEnum = lmDefaultProps.keys();

			while (localTypeNameEnum.hasMoreElements())
			{
				String typeName = (String) localTypeNameEnum.nextElement();
				assert typeName.length() > 0;
				String typeInfoStr = lmDefaultProps.getProperty(typeName);

				String[] typeInfoList = typeInfoStr.split(",");
				// Each value must have exactly five comma-separated fields: code, English type
				// name, base filename, match type, and the term type configuration flag.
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

				// The match type is lower-cased and trimmed above, so "Start" or " END " are
				// accepted. Only start, end and any pass.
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

				// The same single-character code rule applies as for the database mapping. An
				// empty code field throws StringIndexOutOfBoundsException.
				int code = codeString.charAt(0);

				if (0 > code || code >= MAXNUM_TYPE_CODES)
				{
					LogManager.getLogger(this.getClass().getName()).debug("Bad character code: " + code);
					throw new BadPropertiesFileException(propertiesFileName);
				}

				// Types from the file get no library name and a colour of -1, unlike those built
				// from the database.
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

		// This always overwrites the cache, even if getBuiltInTypesFromDB filled it earlier.
		fBuiltInTypes = typeInfoVector.toArray(new BasicTypeInfo[0]);

		return fBuiltInTypes;
	}

	public BasicTypeInfo[] getOtherTypes() throws NoPropertiesFileException, BadPropertiesFileException
	{
		// The file is read only when nothing is cached. Once either loader has run, this returns
		// that cached array, which may be the database-derived types.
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
	 * Returns the given type unchanged when it is non-null. Otherwise it builds one with the
	 * panel's default generic match and colour, registers it as a known type, appends it to the
	 * library and marks the library modified so the change is saved.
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

}
