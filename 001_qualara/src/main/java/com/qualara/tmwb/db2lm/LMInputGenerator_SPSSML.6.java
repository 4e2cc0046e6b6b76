package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Stack;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright(  
        "\r\n\r\n" +
                "Licensed Materials - Property of Example Vendor" +
                "\r\n\r\n" +
                "Example Vendor Products: Text Analytics" +
                "\r\n\r\n" +
                "(C) Copyright Example Vendor Ltd. 2003, 2011" +
                "\r\n\r\n" +
                "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Vendor Ltd." +
                "\r\n\r\n")
public class LMInputGenerator_SPSSML {

    /**
     * Map from lower-case type names to info about the type.
     */
    private HashMap<String, TypeInfo> fTypenameToInfo = null;

    private String fLMFolderName;

    private MainTextMiningPanel mainTextMiningPanel;
    Project project = null;
    private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<String, String[]>();


    private String language = "en";

    private static String[] langs = {
            "all", "french", "english", "english/french", "german", "spanish", "dutch", "", "portuguese", "", "italian"
    };
    private static String[] langAbb = {
            "all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "fa", "so", "zh", "ar", "jp"
    };


    private HashMap<String, TypeCodeID> libraryTextLinkAnalysisHashMap = new HashMap<String, TypeCodeID>();


    /**
     * Keeps track of the types that share the same name, with their type codes.
     */
    @Copyright( 
            "\r\n\r\n" +
                    "Licensed Materials - Property of Example Vendor" +
                    "\r\n" +
                    "Example Vendor Products: Text Analytics" +
                    "\r\n" +
                    "(C) Copyright Example Vendor Ltd. 2003, 2011" +
                    "\r\n" +
                    "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                    "\r\n" +
                    "Schedule Contract with Example Vendor Ltd." +
                    "\r\n\r\n")
    private class TypeCodeID {
        HashMap<String, String> typeNameHashMap;
        String typeIDs; // y1 y2 ...
        boolean multiple = false;

        public TypeCodeID(String typeName, String typeIDs) {
            typeNameHashMap = new HashMap<String, String>();
            typeNameHashMap.put(typeName, typeName);
            this.typeIDs = typeIDs;

        }
    }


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
     * Reads lines after a "[variable...]" title until a section that does not start with
     * "[variable" is reached or the input ends. A title that contains '/' is treated as a
     * sub-entry of the current group. A title without '/' closes the current group and starts a
     * new one. The returned value is the line that stopped the loop, so the caller can go on from
     * that section. It is null at end of input.
     */
    private String doVariable(String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis) throws IOException {

        ArrayList<String> list = new ArrayList<String>();
        list.add(line);
        // Drops the last character of the title, normally the closing ']'. An empty line never
        // reaches here, but a one-character line would give an empty title.
        String titleLine = line.substring(0, line.length() - 1);


        while ((line = br.readLine()) != null) {  // reads until we find another group, maybe

            // Empty lines are skipped so that charAt(0) below is never called on an empty string.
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
                    // The finished group has to be written before the list is replaced, otherwise
                    // its lines would be lost.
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

        boolean listTag = true;
        int iValue = 0;

        // At most ten "value" lines fit per group. An eleventh would throw
        // ArrayIndexOutOfBoundsException.
        String[] values = new String[10];
        String name = "";

        for (int i = 0; i < list.size(); i++) {
            String s = list.get(i);
            s = s.trim();

            if (s.startsWith("type")) {
                // Only the text between the first and second '=' is kept. A line with no '=' makes
                // split[1] throw.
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

        // listTag stays true unless "type = list" appears. So "list" groups take the else branch
        // and write the literal values[0], and every other group writes type codes.
        if (listTag) {

            String types = "";
            TypeCodeID listTypeCode = null;
            for (int k = 0; k < iValue; k++) {

                // Only one-character values are looked up, by the group name and not by the value.
                // Longer values always make the whole group unknown.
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
                    // A single unresolved value stops the whole group, so nothing is written for
                    // it. The "y" + value text built just above is never used.
                    return;  // we don't export this unknown type

                } else {
                    types = types + type + " "; // we have a type ID in hash table
                }


            }
            if (types.length() > 0) {
                types = types.trim();
            }

            // With one value and a name that maps to a single type, the plain form is written.
            // With several values, or a name shared by several types (multiple), typesOp="AND" is
            // added.
            if (iValue <= 1 && ((listTypeCode == null) || (!listTypeCode.multiple))) // a const code or an unambiguous list entry
            {
                xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" types=\"" + types + "\" >\n");
            } else {

                xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" types=\"" + types + "\" typesOp=\"AND\">\n");
            }

            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\"/>\n");
            xmlTextLinkAnalysis.append("</defGroup>\n");

        } else {
            xmlTextLinkAnalysis.append("<defGroup role=\"VARIABLE\" >\n");
            xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
            // values[0] is null if the group had no "value" line.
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
        // RegExp.ini is read from the project's edit files and not from the database.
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

                        if (line.equalsIgnoreCase("[macros]")) {
                        /*
	                         *[macros]
	                         *
	                         *alpha0to9=[a-zA-Z0-9]
	                                 */

                            xmlNonLingusticEntities.append("<defGroup name=\"en macros\" role=\"MACRO\">\n");

                            // The index is advanced inside the section loops so that the outer for
                            // loop carries on after the section's entries.
                            i++;
                            while (i < data.size()) {
                                line = data.get(i);
                                if ((line.length() > 0) && (line.charAt(0) == '#')) {
                                    i++;
                                    continue; // this line is a comment

                                }
                                if ((line.length() > 0) && (line.charAt(0) == '[')) {
                                    // Steps back one line so that the outer loop's i++ lands on
                                    // the new section heading and processes it.
                                    i--;
                                    break;// this line a new section

                                }
                                // Only the first '=' splits name from value, so a regex value may
                                // itself contain '='. Lines without '=' are ignored.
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

                            // Strips the surrounding brackets. For example "[Postcodes/US]" gives
                            // "Postcodes/US", and the title becomes "US".
                            String line1 = line.substring(1, line.length() - 1);
                            int index = line1.lastIndexOf('/');
                            String title = line1; // default if we don't have  / in the title
                            if (index != -1) {
                                title = line1.substring(index + 1, line1.length());

                            }
                            // typeLang[0] is the type number (written with a "y" prefix) and
                            // typeLang[1] the language. Unrecognised sections are skipped, and the
                            // outer loop then passes over their entries because they contain no
                            // '['.
                            String[] typeLang = NonLingEntitiesConf.get(title);

                            if (typeLang != null)   // put out only those entities that we recognize
                            {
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

                // Closes the outer NONLINGUISTIC_ENTITIES group opened before the loop.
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

        // Tracks whether a def is open, so that each new heading and the end of data close the
        // previous one exactly once.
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
                        // Only a heading with exactly one '/' is shortened. For example "[a/b]"
                        // becomes "[b]", while "[a/b/c]" keeps its full text.
                        String[] split = line.split("/");
                        if (split.length == 2) {
                            line = "[" + split[1];
                        }

                        // Drops the first and last characters, assumed to be the brackets.
                        xmlnormalisation.append("<def name=\"" + encodeXML(line.substring(1, line.length() - 1)) + "\">\n");
                        finishELement = true;
                        continue; // this line a new section

                    }

                    if (line.length() > 0) {
                        // A value line that comes before any heading is written directly inside
                        // the defGroup without a def.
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
        // files and paramNames are parallel arrays and must keep the same length and order.
        String[] files = {"extensio.lst", "exclurep.lst", "mtag.txt", "mclef.txt", "docId.txt"};
        String[] paramNames = {"fileExtensions", "excludedDirectories",
                "tags", "textFields", "docIdTag"};
        xmlDocuments.append("<parameters name=\"documentProcessor\">\n");
        for (int j = 0; j < files.length; j++) {
            String filename = files[j];
            xmlDocuments.append("<!-- " + filename + "-->\n");
            // The param element is written even when the file has no data, so an empty param is
            // output.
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
        xmlFuzzyExclude.append("<!-- spelling variant exlusions: term pairs. see fuzzyexclude.add -->\n");
        ArrayList<String> data = getLingData("fuzzyexclude.add", false);
        if (data != null && data.size() > 0) {

            for (int i = 0; i < data.size(); i++) {
                String line = data.get(i);

                // Lines that do not split into exactly two tab-separated parts are silently
                // skipped.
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


        // "English/French" is mapped to "enfr" to form the file name "enfr_abbv.txt".
        String exportLanguage = project.getExportLanguage().trim().toLowerCase();
        if (exportLanguage.equalsIgnoreCase("English/French")) {
            exportLanguage = "enfr";
        }

        // do language to be exported
        exportLanguage = exportLanguage + "_abbv.txt";
        ArrayList<String> data = getLingData(exportLanguage, false);
        if (data != null && data.size() > 0) {
            // The export language's file is read from the project's edit files and labelled with
            // the language field. Other languages are read from the database.
            doAbbreviations(xmlAbbreviations, exportLanguage, data, language);
        }

        // Index 0 ("all") is skipped. langs and langAbb must stay aligned by index for the entries
        // used here, so langs[ii] pairs with langAbb[ii].
        for (int ii = 1; ii < langs.length; ii++) {
            String l = langs[ii];
            if (l.equalsIgnoreCase("English/French")) {
                l = "enfr";
            }
            // Empty entries in langs are skipped. The comparison is with the file name, so a bare
            // language name here never matches it and the export language is not excluded by this
            // test.
            if (l.length() >= 1 && !l.equalsIgnoreCase(exportLanguage))  // get the abbreviations of the other languages
            {
                data = getLingData(l + "_abbv.txt", true);
                if (data != null && data.size() > 0) {
                    // The lang attribute comes from langAbb[ii]. The exportLanguage argument is
                    // passed but not used by doAbbreviations.
                    doAbbreviations(xmlAbbreviations, exportLanguage, data, langAbb[ii]);
                }
            }
        }
    }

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
        if (fromDatabase) {
            try {
                // A SQLException is logged and treated as no data, so the caller sees null exactly
                // as for a missing file.
                btInfo = EditFileUtils.getVirginRow(fileName, 0, mainTextMiningPanel, project.getExportLanguage());
            } catch (SQLException e) {
                LogManager.getLogger(getClass().getName()).debug("", e);
                btInfo = null;
            }
        } else {
            btInfo = project.getEditFilesData().getDataForFileName(fileName);
        }


        // Both null and empty content give null, which every caller checks before use.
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
        Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();
        for (int i = 0; i < typeInfoList.length; i++) {
            typesToAdd.add(typeInfoList[i]);

        }


        for (int i = 0; i < typesToAdd.size(); i++) {
            BasicTypeInfo info = typesToAdd.get(i);
            // Check no name clash
            assert !fTypenameToInfo.containsKey(info.typeName.toLowerCase());

            File basefilename = new File(fLMFolderName);
            final boolean isNonLinguistic = false;
            final String kwFile = info.baseFilename + ".kw";
            final String addFile = info.baseFilename + ".add";
            String typeID;
            if (info.typeName.equalsIgnoreCase("Unknown")) {
                // The "Unknown" type always gets ID 1. Every other type takes the next ID from
                // getNextTypeID.
                typeID = "" + 1; // hard code the id = 1
            } else {
                typeID = "" + getNextTypeID();
            }
            TypeInfo typeInfo =
                    new TypeInfo(info.typeName, info.baseFilename, addFile, kwFile, info.doInflected,
                            info.otherMatchingType, isNonLinguistic, info.addToTermTypeConfig,
                            info.typeColor, typeID);
            // Type codes must fit in 0 to 255. This is checked only when assertions are enabled.
            assert (0 <= typeInfo.code) && (typeInfo.code < 256);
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

        // The lookup uses the lower-cased, trimmed name. A new entry is stored under the name as
        // given, so a name with capitals is not found again by this lookup and by processGroup,
        // and a second entry is created instead.
        TypeCodeID list = libraryTextLinkAnalysisHashMap.get(typeName.toLowerCase().trim());
        if (list == null) {
            TypeCodeID typeCodeID = new TypeCodeID(typeName, "y" + xmlTypeID);
            libraryTextLinkAnalysisHashMap.put(typeName, // note captial retained here
                    typeCodeID);
        } else {
            list.typeNameHashMap.put(typeName.toLowerCase().trim(), typeName); // note capitals ignored here for type name
            // Type IDs build up as a space-separated list, for example "y3" then "y3 y7". multiple
            // then produces typesOp="AND" in processGroup.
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
        if (null == project) {
            return new BasicTypeInfo[0];
        }
        Vector libraries = project.getLibraries();
        Vector<BasicTypeInfo> tinfoVector = new Vector<BasicTypeInfo>();
        for (int i = 0; i < libraries.size(); i++) {
            ProjectLibrary library = (ProjectLibrary) libraries.get(i);
            if (library.isSelected()) {
                Vector rootTypes = library.getTypeList();
                BasicTypeInfo basicTypeInfo;
                TypeInfo typeInfo;
                ProjType type;
                // Roots are pushed in reverse order so the first root is popped first. Children
                // are pushed in order, so within a subtree they are visited last-to-first.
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
                    // Every project type must already be registered in fTypenameToInfo by
                    // lower-case name. A missing one gives a NullPointerException on the next
                    // line.
                    typeInfo = fTypenameToInfo.get(type.getTypeName().toLowerCase());
                    basicTypeInfo =
                            new BasicTypeInfo(typeInfo.name.replaceAll(" ", ""),
                                    typeInfo.baseFileName,
                                    typeInfo.otherMatchingType, typeInfo.doInflected,
                                    false, library.getLibraryName(), typeInfo.addToTermTypeConfig, -1);
                    tinfoVector.add(basicTypeInfo);
                }
            }
        }
        return tinfoVector.toArray(new BasicTypeInfo[tinfoVector.size()]);
    }


}
