/*
 * Supplies one fixed block of text-extraction settings as XML parameter groups for document,
 * extraction, grouping, indexation and translation settings. The private static defaults are
 * spliced into the public static extractParams string once, when the class initializes, so later
 * changes to them would not reach it. They sit above extractParams because a static initializer
 * cannot read, by simple name, a static field declared below it. toString hands back the same
 * shared string from every instance.
 */
package com.qualara.textanalytics.spssml;

import com.qualara.copyright.Copyright;

@Copyright(
"\r\n\r\n" +
"Licensed Materials - Property of Example Corp\r\n" +
"Example Corp Products: Text Analytics\r\n" +
"(C) Copyright Example Corp. 2003, 2011\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Example Corp.\r\n\r\n")
public class ExtractParams{

		//Set the projects extract parameters
		private static String extractionLanguage = "en";
		private static String textualUnity = "1";   // 0 ==> paragraph; 1 ==> documents
		private static String documentType = "4";	// 0 ==> full text; 1 ==> structured; 2 ==> XML; 3 ==>TMD ; 4 ==> XMLDB
		/**
		 * Placed verbatim in the TextEncoding parameter.
		 */
		private static String encoding = "auto";
		/**
		 * Fills the FrequencyThresHold of ExtractionSettings only; the one under
		 * IndexationSettings is fixed at 1 in the text.
		 */
		private static String indexFrequency = "1";
		private static String nonLingEntities = "1";
		/**
		 * Goes into ExtractPatterns, while exractUniterms below goes into ExtractUniterms.
		 */
		private static String dynamicPaterns = "1";
		/**
		 * Goes into IndexationSettings as ApplyTLA.
		 */
		private static String applyTLA = "1";
		/**
		 * Goes into GroupingSettings as FuzzyGrouping; the other two grouping values are fixed in
		 * the text.
		 */
		private static String fuzzyGrouping = "0";
		private static String upperCaseAlgo = "1";
		private static String exractUniterms = "1";
		private static String normalization = "1";
		/**
		 * Placed in the LexiPack parameter, whose closing tag sits on its own line.
		 */
		private static String lexipack = "0";
		/**
		 * The text holds several sibling parameters elements and no single root, so a consumer
		 * must wrap it in an enclosing element before parsing it as a document. Every value, the
		 * numeric flags included, is held as a string.
		 */
		public static String extractParams =
		"<parameters name=\"DocumentSettings\">\n" +
		"            <!-- Language: Alpha-2 ISO code -->\n" +
		"            <param name=\"Language\"><val v=\"" + extractionLanguage + "\"/></param>\n" +
		"            <param name=\"MinCharPerExtract\" ><val v=\"1\"/></param>\n" +
		"            <param name=\"MaxCharPerExtract\" ><val v=\"300\"/></param>\n" +
		"            <!-- Textual Unity - 0=paragraph, 1=document -->\n" +
		"            <param name=\"TextualUnity\"><val v=\"" + textualUnity + "\"/></param>\n" +
		"            <!-- Document Type: 0=Full Text, 1=Structured Text, 2=XML Text, 3=TMFC Database Text, 4=XML Database Text [0] -->\n" +
		"            <param name=\"DocumentType\"><val v=\"" + documentType + "\"/></param>\n" +
		"            <param name=\"TextEncoding\" ><val v=\"" + encoding + "\"/></param>\n" +
		"            <param name=\"CheckForValidFileExtensions\"><val v=\"1\"/></param>\n" +
		"            <param name=\"GermanFiltering\"><val v=\"0\"/></param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"ExtractionSettings\">\n" +
		"            <param name=\"FrequencyThresHold\" ><val v=\"" + indexFrequency + "\"/></param>\n" +
		"            <param name=\"UpperCase\" ><val v=\"" + upperCaseAlgo + "\"/></param>\n" +
		"            <param name=\"ExtractDigitAsAdjectives\" ><val v=\"0\"/></param>\n" +
		"            <param name=\"ExtractEmailURLs\" ><val v=\"0\"/></param>\n" +
		"            <param name=\"ExtractNonLingEntities\"><val v=\"" + nonLingEntities + "\"/></param>\n" +
		"            <param name=\"ExtractUniterms\"><val v=\"" + exractUniterms + "\"/></param>\n" +
		"            <param name=\"ExtractPatterns\"><val v=\"" + dynamicPaterns + "\"/></param>\n" +
		"            <param name=\"Normalization\"><val v=\"" + normalization + "\"/></param>\n" +
		"            <param name=\"MaxWordLength\"><val v=\"25\"/></param>\n" +
		"            <param name=\"EnableCharacterCodesAsStopWords\"><val v=\"0\"/></param>\n" +
		"            <param name=\"ListOfCharacterCodesAsStopWords\"><val v=\"\"/></param>\n" +
		"            <param name=\"LexiPack\"><val v=\"" + lexipack + "\"/>\n" +
		"            </param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"GroupingSettings\">\n" +
		"            <param name=\"FuzzyGrouping\"><val v=\"" + fuzzyGrouping + "\"/></param>\n" +
		"            <param name=\"FuzzyGroupingMinChar\"><val v=\"5\"/></param>\n" +
		"            <param name=\"NumberOfPlainPermutedWords\"><val v=\"3\"/></param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"IndexationSettings\">\n" +
		"            <param name=\"FrequencyThresHold\"><val v=\"1\"/></param>\n" +
		"            <param name=\"ApplyTLA\"><val v=\"" + applyTLA + "\"/></param>\n" +
		"            </parameters>\n" +
		"            <parameters name=\"TranslationSettings\">\n" +
		"            <param name=\"LanguageWeaverHostName\"><val v=\"localhost\"/></param>\n" +
		"            <param name=\"LanguageWeaverPort\"><val v=\"9999\"/></param>\n" +
		"            <param name=\"TranslationAccuracy\"><val v=\"2\"/></param>\n" +
		"            <param name=\"ReUseTranslation\"><val v=\"0\"/></param>\n" +
		"            <param name=\"SuspendInvalidCharactersFilter\"><val v=\"0\"/></param>\n" +
		"            <param name=\"LinkType\"><val v=\"0\"/></param>\n" +
		"            <param name=\"LanguageWeaverSourceLanguage\"><val v=\"ara\"/></param>\n" +
		"            <param name=\"LanguageWeaverTargetLanguage\"><val v=\"eng\"/></param>\n" +
		"</parameters>";
		
		/**
		 * Returns the shared static text, so all instances print the same parameters.
		 */
		@Override
		public String toString(){
			return extractParams;
		}
}
