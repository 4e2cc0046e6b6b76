package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML {
    /**
     * langs and langAbb are read with the same index, so entries must stay aligned. Empty names in
     * langs are skipped.
     */
    private static String[] langs = {"all", "french", "english", "english/french", "german", "spanish", "dutch", "",
            "portuguese", "", "italian"};
    private static String[] langAbb = {"all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "fa", "so",
            "zh", "ar", "jp"};
    Project project = null;
    private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<String, String[]>();
    private String language = "en";
    private boolean useTextLinkAnalysis = false;
    private String libraryTextLinkAnalysis = "";

    private void generateDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns) {
        String fdata = null;
        String exportLanguage = "";
        exportLanguage = project.getExportLanguage().trim().toLowerCase();
        // "English/French" maps to the file prefix "enfr", for example enfr.ptr or enfr.add.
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
        // Index 0 ("all") is skipped, as are empty entries and the export language, which was
        // already written.
        for (int ii = 1; ii < langs.length; ii++) {
            String restLang = langs[ii];
            if (restLang.equalsIgnoreCase("English/French")) restLang = "enfr";
            if (restLang.length() >= 1 && !restLang.equalsIgnoreCase(exportLanguage)) {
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
     * Returns a CLASSIFIER text service built from linkExceptions.txt. It returns an empty string
     * when that file has no lines.
     */
    private String getClassifierService() {
        boolean dataAdded = false;
        StringBuffer buff = new StringBuffer("");
        ArrayList<String> data = getLingData("linkExceptions.txt", false);
        if (data != null && data.size() > 0) {
            dataAdded = true;
            buff
                    .append("<types role=\"LINK_TYPE\" userDefined=\"0\"> \n" + "<type id=\"y1001\" name=\"HAS_NO_RELATION\" nbD=\"1\" occ=\"1\" /> \n" + "</types> ");
            // Each valid line "a<TAB>b" gets two consecutive term ids, starting at t5000. A link
            // element then references the pair, for example t5000 and t5001.
            int id = 5000;
            int linkSize = 0;
            StringBuffer buffLink = new StringBuffer("");
            buff.append("<lexGroup role=\"LINK_TERMS\" elem=\"tm\" nbElements=\"" + data.size() * 2 + "\">");
            for (int i = 0; i < data.size(); i++) {
                String s = data.get(i);
                String[] split = s.split("\t");
                // Lines that do not have exactly one tab are skipped.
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
        if (dataAdded) {
            buff.insert(0, "<textService name=\"CLASSIFIER\">");
            buff.append("</textService>");
        }
        return buff.toString();
    }

    private void doDynamicPosPatterns(StringBuffer xmlDynamicPosPatterns, String fdata, String l) {
        xmlDynamicPosPatterns.append("<!-- Dynamic POS patterns (expressed as strings) for " + l + " -->\n");
        xmlDynamicPosPatterns.append("<defGroup role=\"DYNAMIC_POS_PATTERNS\" lang=\"" + l + "\">\n");
        xmlDynamicPosPatterns.append("<def name=\"pattern\">\n");
        String line = null;

        BufferedReader br = null;
        try {

            br = new BufferedReader(new StringReader(fdata));
            while ((line = br.readLine()) != null) {
                // Empty lines and lines starting with '#' are comments.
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
     * The export language gets its .add entries plus userPosesFromCompund. Every other language
     * gets an empty PoS group.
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
            // Compound-derived PoS entries are added only when the buffer has more than one
            // character.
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

    private void doPOS(StringBuffer xmlPOS, String fdata, String l, StringBuffer userPosesFromCompund) {
        xmlPOS.append("<!-- part of speech extraction files. See " + l + ".add -->\n");
        xmlPOS.append("<lexGroup  lang=\"" + l + "\" elem=\"tm\" role=\"PoS\">\n");
        String line = null;
        BufferedReader br = null;
        try {
            br = new BufferedReader(new StringReader(fdata));
            while ((line = br.readLine()) != null) {
                if (line.length() > 0 && line.charAt(0) != '#') {
                    // Entry format is "term:poses". Lines with more than one ':' or an empty poses
                    // part are dropped.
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
     * Emits the TLA group from the pattern data of the selected library named
     * libraryTextLinkAnalysis. Nothing is written unless text link analysis is enabled and that
     * data is non-empty.
     */
    private void generateTextLinkAnalysis(StringBuffer xmlTextLinkAnalysis, StringBuffer defGroup,
            StringBuffer mTopicUserTypes) {
        String fdata = null;

        if (useTextLinkAnalysis) {
            Vector libs = project.getSelectedLibraries();
            for (int j = 0; j < libs.size(); j++) {
                ProjectLibrary lib = (ProjectLibrary) libs.get(j);
                if (lib.getLibraryName().equalsIgnoreCase(libraryTextLinkAnalysis)) {
                    Vector libPatterns = lib.getLibraryPatterns();
                    if (libPatterns != null) {
                        for (int k = 0; k < libPatterns.size(); k++) {
                            ProjectPatterns pp = (ProjectPatterns) libPatterns.get(k);
                            // Only the first Pattern_Matcher entry in the matching library is
                            // used.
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
                xmlTextLinkAnalysis.append(defGroup);
                String line = null;
                BufferedReader br = null;
                try {
                    br = new BufferedReader(new StringReader(fdata));
                    while ((line = br.readLine()) != null) {
                        // At top level only section headers matter. Macro sections must come
                        // first, because doMacro hands back the header that follows them.
                        if (line.length() > 0 && line.charAt(0) == '[') {
                            String lastLine = line;
                            if (line.startsWith("[macro")) lastLine = doMacro(lastLine, br, xmlTextLinkAnalysis,
                                    mTopicUserTypes);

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
     * Expects a "[set(n)]" header and returns n.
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
     * Returns the text between '(' and ')', or up to ']' when there is no ')'. It returns null
     * when there is no '(' or no closing bracket.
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

    private String doPattern(String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis)
            throws IOException {
        String name = null;
        String value = null;
        // Each pattern can hold at most 1000 output and 1000 outputdic values. The counters index
        // straight into these arrays.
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
        outputDic[0] = "";
        xmlTextLinkAnalysis
                .append("<!-- pattern rule specifications - specified as pattern rule sets  -->\n");
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SETS\">\n");
        xmlTextLinkAnalysis.append("<!-- the first set of patterns -->\n");
        String set = null;
        // Data that opens directly with a pattern section, with no [set(...)] header, is placed in
        // set "0".
        if (lastLine.startsWith("[pattern")) set = "0";
        else set = getSetNumber(lastLine);
        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + encodeXML(set) + "\">\n");
        // The [pattern line that was passed in has already been consumed from the reader, so it is
        // replayed as the first loop line.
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
                    // A new [pattern header closes the previous pattern. That pattern is written
                    // only if it has a name, a value and at least one output or outputdic.
                    if (line.startsWith("[pattern")) {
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
                        xmlTextLinkAnalysis.append("</defGroup>\n");
                        set = getSetNumber(line);
                        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\""
                                + encodeXML(set) + "\">\n");
                        name = null;
                    }
                }
                if (line.length() > 0 && line.charAt(0) != '#') {
                    // The order number comes from the most recent [pattern(...)] header. It is
                    // assigned on every non-comment line, including the header line itself.
                    patternName = nextPatternName;
                    // Only lines with exactly one '=' are used. A value that itself contains '='
                    // splits into more than two parts and is ignored.
                    split = line.split("=");
                    if (split.length == 2) {
                        if (split[0].trim().equalsIgnoreCase("name")) {
                            name = split[1].trim();
                        }
                        else if (split[0].trim().equalsIgnoreCase("value")) {
                            value = split[1].trim();
                        }
                        else if (split[0].trim().startsWith("outputdic")) {
                            outputDic[iOutputDict++] = split[1].trim();
                        }
                        else if (split[0].trim().startsWith("output")) {
                            outputs[iOutputs++] = split[1].trim();
                        }
                    }
                }
            }
        }
        // Flushes the last pattern when the data ends.
        if (name != null && value != null) {
            if (outputs[0].length() > 0 || outputDic[0].length() > 0) {
                processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict,
                        outputDic);
            }
        }
        // This closes the last PATTERN_SET. The next append closes the enclosing PATTERN_SETS
        // group, so both are needed to balance the two groups opened above.
        xmlTextLinkAnalysis.append("</defGroup>\n");
        // this is for set defgroup
        xmlTextLinkAnalysis.append("</defGroup>\n");
        // The loop exits only at the end of the data, so this returns null.
        return line;
    }

    /**
     * Left-pads with zeros to nbDigit characters, for example "12" with 6 becomes "000012".
     * Strings already that long or longer come back unchanged.
     */
    private static String formatIntegerString(String s, int nbDigit) {
        int length = s.length();
        StringBuffer buffer = new StringBuffer(nbDigit);
        for (int i = length; i < nbDigit; i++)
            buffer.append('0');
        buffer.append(s);
        return buffer.toString();
    }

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
     * Reads [macro sections until the first section header that is not a macro. It returns that
     * header line so the caller can continue with sets or patterns, or null when the data ends.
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
        // mTopic is held back and written last, after every other macro has added its types to
        // typeList, so makeMtopic can exclude those types.
        String[] mTopic = new String[4];
        while ((line = br.readLine()) != null) {
            if (line.length() > 0) {
                if (line.charAt(0) == '[') {
                    // A non-macro header ends the macro group. The pending macro is written after
                    // the loop.
                    if (!line.startsWith("[macro")) break;
                    // A pending macro is emitted when the next [macro header is reached.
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
                            // The value is an alternation of every configured non-linguistic
                            // entity key, for example "($a|$b)". Key order follows the HashMap
                            // iteration order.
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
                            // Records the types used by this macro so mTopic does not repeat them.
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
        // mTopic is emitted only if a macro named mTopic was seen before the last macro header.
        if (mTopic[0] != null) {
            String mt = makeMtopic(typeList, mTopic);
            xmlTextLinkAnalysis.append(mt);

        }
        xmlTextLinkAnalysis.append("</defGroup>\n");// for the macro group

        return line;
    }

    /**
     * Builds the mTopic definition by adding user types to its value. Types already used by
     * another macro, or already present in the mTopic value, are skipped. For example, value
     * "($a|$b)", user types a and c, and no other macro types give "($a|$b|$c)".
     */
    private String makeMtopic(ArrayList typeList, String[] mTopic) {
        boolean dup = false;
        StringBuffer allBuff = new StringBuffer();
        // This starts with '|' so the result can be appended right after the value's opening
        // alternatives. If nothing is added, it is reset to empty.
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
            // This matches only "$name|" or "$name)" after position 0, so a type appearing as a
            // longer name's prefix is not counted as present.
            if (mTopic[2].indexOf("$" + s + "|") > 0) dup = true;
            else if (mTopic[2].indexOf("$" + s + ")") > 0) dup = true;
            if (!dup) {
                if (i > 0 && b.length() > 1) b.append('|');
                b.append("$" + s);
            }
        }
        if (b.length() == 1 && b.charAt(0) == '|') b = new StringBuffer("");
        allBuff.append(mTopic[0]);
        // Drops the value's last character, which is taken to be the closing ')'. The new types
        // are added, and then the ')' is restored.
        String value = encodeXML(mTopic[2].substring(0, mTopic[2].length() - 1))
                + encodeXML(b.toString()) + ")";
        allBuff.append("<val v=\"" + value + "\"/>\n");
        allBuff.append(mTopic[3]);
        return allBuff.toString();
    }
}
