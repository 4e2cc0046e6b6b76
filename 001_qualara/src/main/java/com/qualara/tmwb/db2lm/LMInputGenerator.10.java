package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class LMInputGenerator {

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	public class BasicTypeInfo {

		/**
		 * name of type
		 */
		public String typeName;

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

		/**
		 * Not set by the constructor, so it stays false until assigned directly.
		 */
		public boolean isInTmb = false;

		/**
		 * color of this type
		 */
		public int typeColor;

		/**
		 * should input files be created for this type
		 */
		public boolean shouldCreateFiles;

		/**
		 * Stores the arguments as given; no value is checked, so matchType is not held to the four
		 * words that TypeInfo requires.
		 */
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

	@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\nIBM SPSS Products: Text Analytics\r\n(C) Copyright IBM Corp. 2003, 2011\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
	private class TypeInfo {
		// additional forms file for this type
		String addFile = null;
		// keyword file for this type
		String kwFile = null;

		/**
		 * Compared in equals only under assertions, together with the other fields, once code
		 * matches.
		 */
		String name;  				// type name
		String baseFileName; 		// base filename

		/**
		 * Identity of the entry: equals decides on this value alone.
		 */
		int code; 					// internal code

		String xmlTypeID = "";

		boolean doInflected;  		// true if inflected forms should be generated

		// name of other type that matches the synonyms or Other Type word specified in this file
		// "start" if this type's synonyms or Other Type word can only match at the start of another type
		// "end" if this type's synonyms or Other Type word can only match at the end of another type
		// "any" if this type's synonyms or Other Type can match anywhere in another type, "none"
		String otherMatchingType;

		boolean addToTermTypeConfig;  		// add to the term type configuration
		public boolean isInTmb = false;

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
			// otherMatchingType must be one of "start", "end", "any" or "none". The check runs
			// only with assertions enabled, and a null value throws from equals even when they are
			// off.
			assert this.otherMatchingType.equals("start") ||
					this.otherMatchingType.equals("end") ||
					this.otherMatchingType.equals("any") ||
					this.otherMatchingType.equals("none");
			this.isNonLinguistic = isNonLinguistic;
		}

		/**
		 * Two entries are equal only when their code matches; the asserts then require every other
		 * field to agree, so with assertions enabled two entries sharing a code but differing in
		 * name, files or flags fail here rather than comparing unequal. xmlTypeID, typeColor,
		 * addToTermTypeConfig and isInTmb are not compared. hashCode is not overridden, so equal
		 * entries can still land in different hash buckets.
		 */
		@Override
		public boolean equals(Object obj) {
			if (!(obj instanceof TypeInfo))
				return false;
			TypeInfo other = (TypeInfo) obj;
			if (this.code == other.code) {
				assert name.equals(other.name);
				assert baseFileName.equals(other.baseFileName);
				// addFile and kwFile may be null, so they are compared by null check first to
				// avoid a NullPointerException from equals.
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
		// Each input character yields exactly one entry in the switch, so the result is never
		// shorter than the input; an empty string returns an empty string, and a null argument
		// throws from s.length().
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
				// Any other '&', including one at the end of the string or a "&#" with no ';'
				// close enough, is escaped.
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
	 * Written to TextualUnity, where 0 means paragraph and 1 means document.
	 */
	String textualUnity = "1";
	/**
	 * Must match the DocumentType codes listed in the parameter block, where 4 means XML Database
	 * Text.
	 */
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
		 * Built once when an ExtractParams is created, reading the outer instance's settings at
		 * that moment; later changes to extractionLanguage or the other fields are not reflected
		 * in an already built string. The values are inserted without encodeXML, so they must not
		 * contain quotes, '<' or '&'.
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
