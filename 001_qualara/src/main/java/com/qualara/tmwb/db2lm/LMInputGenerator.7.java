package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

@Copyright("\r\n\r\n" + //$NON-NLS-1$
        "Licensed Materials - Property of Example Corp.\r\n" + //$NON-NLS-1$
        "\r\n" + //$NON-NLS-1$
        "Example Products: Text Analytics\r\n" + //$NON-NLS-1$
        "\r\n" + //$NON-NLS-1$
        "(C) Copyright Example Corp. 2003, 2011\r\n" + //$NON-NLS-1$
        "\r\n" + //$NON-NLS-1$
        "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" + //$NON-NLS-1$
        "Schedule Contract with Example Corp.\r\n" + //$NON-NLS-1$
        "\r\n") //$NON-NLS-1$

public class LMInputGenerator {

	static private String[] langs = { "all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian", "japanese" };
	static private String[] langAbb = { "all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "jp", "fa", "so", "zh", "ar" };

	/** name of BasicTypeInfo -> TypeInfo */
	private HashMap fTypenameToInfo = null;

	Project project = null;

	private HashMap NonLingEntitiesConf = new HashMap();

	private String language = "en"; //$NON-NLS-1$
	private String libraryTextLinkAnalysis = ""; //$NON-NLS-1$
	
	/**
	 * Collects the type names in a pattern string into typeList. Only characters after a '$' are
	 * kept. '(', ')' and '|' end a name, and '?' is skipped. For example, "$A|$B" adds "A" and
	 * then "B". A null value adds nothing.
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
	 * Adds to a topic the types of every selected library, except the library named by
	 * libraryTextLinkAnalysis, that the topic does not already list. The topic must end with ')',
	 * which is cut off and put back after the new entries. For example, "($A|$B)" with library
	 * types A and C gives "($A|$B|$C)". Names are compared ignoring case.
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
	 * Splits a topic on ')' and '|' into trimmed names. '$' and '(' are dropped, so "($A|$B)"
	 * gives ["A", "B"].
	 */
	private String[] parseString(String mTopic) {

		ArrayList list = new ArrayList();
		StringBuffer buf = new StringBuffer(""); //$NON-NLS-1$
		for (int i = 0; i < mTopic.length(); i++) {
			char c = mTopic.charAt(i);
			switch (c) {
			// Falls through to the '(' case, so '$' is dropped like '('.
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

				// A section header. Only "[macros]" and sections whose title has an entry in
				// NonLingEntitiesConf produce output. Lines under any other section reach the
				// outer loop and are ignored there, because they do not start with '['.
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
									// Steps back so that the outer loop handles this header as a
									// new section.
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
						// Strips the brackets, assuming the header ends with ']'. The title is the
						// text after the last '/', so "[x/VAT]" looks up "vat".
						String line1 = line.substring(1, line.length() - 1);
						String title = line1;
						int index = line1.lastIndexOf('/');
						if (index != -1) {
							title = line1.substring(index + 1, line1.length());
						}

						// The entry holds the type at [0], which is written with a 'y' prefix, and
						// the language at [1].
						String[] typeLang = (String[]) NonLingEntitiesConf.get(title.toLowerCase().trim());
						if (typeLang != null) {
							// <defGroup role="REGEX"  name="VAT number"  types="yTERMS" lang="english">
							xmlNonLinguisticEntities.append("<defGroup name=\"" + title + "\" role=\"REGEX\"   types=\"y" + typeLang[0] + "\" lang=\"" + typeLang[1]+ "\">\n"); //$NON-NLS-1$ //$NON-NLS-2$ //$NON-NLS-3$ 						

							while (true) {
								i++;
								if (i < data.size()) {
									line = (String) data.get(i);
									// This continue goes to the top of the while loop, which
									// advances i again, so comment lines inside a section are
									// skipped and cannot cause an endless loop.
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

			// Closes the NONLINGUISTIC_ENTITIES group opened before the loop.
			xmlNonLinguisticEntities.append("</defGroup>\n"); //$NON-NLS-1$
		}

	}

	
	/**
	 * Each "[name]" header opens a def element. Each following non-empty line becomes a val of
	 * that def.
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
					// Closes the def of the previous header. The flag stays false until the first
					// header, so value lines that come before any header are written outside any
					// def.
					if (finishELement) {
						xmlnormalisation.append("</def>\n"); //$NON-NLS-1$
					}

					String[] split = line.split("/"); //$NON-NLS-1$

					// "[group/name]" becomes "[name]", but only when there is exactly one '/'.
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
	 * files and paramNames are parallel arrays, so index j pairs each file with its parameter
	 * name. They must keep the same length and order. A param element is written even when its
	 * file has no data.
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

	private void generateFuzzyExcludes(StringBuffer xmlFuzzyExclude) {

		xmlFuzzyExclude.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n"); //$NON-NLS-1$
		ArrayList data = getLingData("fuzzyexclude.add"); //$NON-NLS-1$
		if (data != null && data.size() > 0) {
			String line;
			for (int i = 0; i < data.size(); i++) {
				line = (String) data.get(i);
				String[] split = line.split("\t"); //$NON-NLS-1$
				// Only lines with exactly one tab, giving one term pair, are emitted. Other lines
				// are skipped.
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
	 * Writes the export language's abbreviations first, tagged with the language field. It then
	 * writes each other language's file, tagged with its code from langAbb.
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

			// "English/French" is mapped to "enfr" both here and above, so the export language is
			// matched and skipped in its mapped form.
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
	 * Returns the lines of a project edit file. Returns null when the file has no data or its data
	 * is empty, so callers check for null.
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
	 * fTypenameToInfo must be non-null before this runs. Keys are type names in lower case, one
	 * entry per type.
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

			assert false == fTypenameToInfo.containsKey(info.typeName.toLowerCase());

			boolean isNonLinguistic = false;
			String kwFile = info.baseFilename + ".kw"; //$NON-NLS-1$ 
			String addFile = info.baseFilename + ".add"; //$NON-NLS-1$
			
			String typeID;
			// "Unknown" always gets ID "1". Every other type takes the next ID from getNextTypeID.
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
				// Depth-first walk over each selected library. The roots are pushed in reverse, so
				// they pop in list order. Each type's children are visited before the next root.
				Stack stack = new Stack();
				for (int ti = (rootTypes.size() - 1); ti > -1; ti--) {
					stack.push(rootTypes.get(ti)); // add roots
				}
				while (!stack.empty()) {
					ProjType type = (ProjType) stack.pop();
					for (int ci = 0; ci < type.getChildren().size(); ci++) {
						stack.push(type.getChildren().get(ci));
					}

					// Every type reached here must have been registered by init under its
					// lower-case name. Otherwise typeInfo is null.
					TypeInfo typeInfo = (TypeInfo) fTypenameToInfo.get(type.getTypeName().toLowerCase());
					// Spaces are removed from the type name in the result.
					BasicTypeInfo basicTypeInfo = new BasicTypeInfo(typeInfo.name.replaceAll(" ",""), //$NON-NLS-1$ //$NON-NLS-2$
							typeInfo.baseFileName, typeInfo.otherMatchingType, typeInfo.doInflected, false, library.getLibraryName(),
							typeInfo.addToTermTypeConfig, -1);
					
					tinfoVector.add(basicTypeInfo);
				}
			}
		}
		return (BasicTypeInfo[]) tinfoVector.toArray(new BasicTypeInfo[tinfoVector.size()]);
	}

}
