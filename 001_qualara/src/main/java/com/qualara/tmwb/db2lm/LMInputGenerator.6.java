package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n\r\nExamplesoft Suite: Document Insight\r\n\r\n(C) Copyright Examplesoft Ltd. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Examplesoft Ltd.\r\n\r\n")
public class LMInputGenerator {

    Project project = null;
    
    /** Language */
    private String language = "en";

    
    private boolean useTextLinkAnalysis = false;
    private String libraryTextLinkAnalysis = "";

    
    /**
     * Every selected library is scanned. If several match the name, the last one's first
     * Pattern_Matcher data wins, because the break only leaves the inner loop.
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
                        if (line.length() > 0 &&
                                line.charAt(0) == '[') {
                            String lastLine = line;
                            
                            // Each handler returns the line that ended its block, so the next
                            // handler can pick that header up. The order of these checks lets one
                            // data block move from type reassignment rules to macros to patterns
                            // in a single pass.
                            if (line.startsWith("[typeReassignmentRule")) {
                                lastLine = doTypeReassignmentRule(lastLine, br, xmlTextLinkAnalysis, bTRRasRule);
                            }
                            
                            if (lastLine != null && lastLine.startsWith("[macro")) { // [macro] blocks
                                lastLine = doMacro(lastLine, br, xmlTextLinkAnalysis, mTopicUserTypes);
                            }
                            // When type reassignment rules are written as patterns, pattern and
                            // set blocks are skipped. This avoids a second PATTERN_SETS group.
                            if (lastLine != null && (lastLine.startsWith("[set") || lastLine.startsWith("[pattern")) && !bTRRasRule) { //[set] blocks
                                lastLine = doPattern(lastLine, br, xmlTextLinkAnalysis, bGetToken);
                            }
                            
                        }
                    }
                    // A StringReader does no I/O, so the IOException branch below only logs at
                    // debug level.
                    br.close();
                } catch (IOException e) {
    	            Logger logger = LogManager.getLogger(this.getClass().getName());
    	            logger.debug("", e);
                }
                xmlTextLinkAnalysis.append("</defGroup>\n");
            }
        }
    }
    
    private String getSetNumber(String set) {
        int iSet = 0;
        if (set.startsWith("[set")) {
            int index1 = set.indexOf('(');
            int index2 = set.indexOf(')');
            // The result is the text between the first '(' and the first ')', untrimmed. For "[set
            // (2)]" it is "2".
            return set.substring(index1+1, index2);
        }
        return null;
    }
    /**
     * For "[pattern (7)]" this returns "7", and for "[pattern (7]" it also returns "7". It returns
     * null when there is no '('.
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
    private String doPattern(String lastLine, BufferedReader br, StringBuffer xmlTextLinkAnalysis, boolean bGetToken)  throws IOException {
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
            // The set header must contain both '(' and ')'. For "[set (2)]" the set name is "2".
            // Without them, substring throws StringIndexOutOfBoundsException.
            set = getSetNumber(lastLine);
        }

        xmlTextLinkAnalysis.append("<defGroup role=\"PATTERN_SET\" name=\"" + encodeXML(set) + "\">\n");
        String name = null;
        String value = null;
        String patternName = null;
        String nextPatternName = null;
        boolean useLastLine = false;
        if (lastLine.startsWith("[pattern")) {
            useLastLine = true;
            line = lastLine;
        }
        // Only "[pattern" and "[set" headers are recognised here. Any other "[" line is parsed as
        // an ordinary line, so this block runs to the end of the data.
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
                // A new header flushes the pattern collected so far. The first header has nothing
                // collected yet, so processPattern returns without output.
                if (line.startsWith("[pattern")) {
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
                // The line is tested for '[' before the '#' check, so a header line falls through
                // to the key=value parsing below. It holds no '=', so it changes nothing.
                continue;
            }
            // patternName takes the pending header name only after the processPattern calls above
            // have run. A pattern is therefore emitted under the name of its own "[pattern (n)]"
            // header, not the next one. Moving this line above those calls would shift every order
            // value by one pattern.
            patternName = nextPatternName;
            // trim() is applied only after splitting. "name=" splits to length 1 because the
            // trailing empty string is dropped, so it sets nothing. "value=a=b" splits to length 3
            // and is handled below as "a=b".
            String[] split = line.split("=");
            if (split.length == 2) {
                if (split[0].trim().equalsIgnoreCase("name")) {
                    name = split[1].trim();
                } else if (split[0].trim().equalsIgnoreCase("value")) {
                    value = split[1].trim();
                } else if (split[0].trim().startsWith("outputdic")) { // outputdic1
                    // The arrays hold 1000 entries. A pattern with more output or outputdic lines
                    // throws ArrayIndexOutOfBoundsException.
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
        processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, bGetToken);
        xmlTextLinkAnalysis.append("</defGroup>\n"); //pattern_set
        xmlTextLinkAnalysis.append("</defGroup>\n"); //pattern_sets
        
        // The loop ends only at end of input, so this always returns null. The caller's read loop
        // then stops.
        return line;
    }

    /**
     * The rules are numbered 1, 2, ... as pattern order values when bTRRasRule is set. They are
     * always written with bGetToken true in that case.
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
                        // The counter moves only when a header flushes, including the first one,
                        // which emits nothing. The first emitted rule therefore gets an order of
                        // "2" or more.
                        String patternName = Integer.toString(iPatternName++);
                        processPattern(xmlTextLinkAnalysis, patternName, name, value, iOutputs, outputs, iOutputDict, outputDic, true);
                    } else {
                        processTypeReassignmentRule(xmlTextLinkAnalysis, name, value, iOutputs, outputs, iOutputDict, outputDic);
                    }
                    name = null;
                    value = null;
                    // Only the counts matter. Resetting slot 0 clears nothing else, and later
                    // slots are overwritten as the counts grow again.
                    outputs[0] = ""; iOutputs = 0;
                    outputDic[0] = ""; iOutputDict = 0;
                } else {
                    // Any other header ends this block. It is returned so the caller can dispatch
                    // it.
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
        
        return line;
    }

    /**
     * A rule is dropped unless it has a name, a value and at least one output or outputdic entry.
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
        // The string is left-padded with zeros to nbDigit characters: "7" with 6 gives "000007". A
        // longer string is returned unchanged. s must not be null.
        int length = s.length();
        StringBuffer buffer = new StringBuffer(nbDigit);
        for (int i=length; i<nbDigit; i++)
            buffer.append('0');
        buffer.append(s);
        return buffer.toString();
    }
    
    /**
     * patternName must be non-null here, because formatIntegerString reads its length.
     */
    private void processPattern(StringBuffer xmlTextLinkAnalysis, String patternName, String name, String value, int iOutputsOrig, String[] outputsOrig, int iOutputDict, String[] outputDic, boolean bGetToken) {
        if (name == null || value == null || (iOutputsOrig == 0 && iOutputDict == 0)) {
            return;
        }
        
        String[] outputs;
        int iOutputs;
        if (bGetToken) { 
            // With bGetToken, one generated output per value binding is added after the explicit
            // outputs.
            ArrayList<String> outputsForGetTokens = createOutputsForGetTokens(value);
            ArrayList<String> allOutputs = new ArrayList<String>();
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
        // Zero padding makes the order values compare the same as text and as numbers: "000010"
        // sorts after "000009".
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
	 * For the value "a b (c d)" this yields three entries: $1\t#1, $2\t#2 and $3\t#3. The \t is a
	 * literal backslash followed by t. A binding containing "?" or "{0" yields Null\tNull instead,
	 * while its position still counts.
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

		// Spaces split bindings only at depth 0, so two spaces in a row add an empty binding. A
		// stray ')' makes the depth negative, and spaces stop splitting from then on.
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

		// A trailing space leaves an empty buffer, so no empty final binding is added.
		if (sb.length() != 0)
		{
			list.add(sb.toString());
		}
		return list;
	}

	
    /**
     * The header line passed in is not parsed. Macros are flushed when the next "[macro" header
     * arrives, and any other header ends the block and is returned.
     */
    private String doMacro(String line, BufferedReader br, StringBuffer xmlTextLinkAnalysis, StringBuffer mTopicUserTypes) throws IOException {
        xmlTextLinkAnalysis.append("<!-- macros (can be typed if required using types attribute) -->\n");
        // The group name always uses "en", whatever the language field holds.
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
                            // The mTopic macro is held back, not emitted. makeMtopic writes it
                            // after all other macros, so their types can be excluded from the
                            // user-type list.
                            if (name.equals("mTopic")) {
                                // save data for later
                                mTopic[0] = "<def name=\"" + encodeXML(name) + "\">\n";
                                // mTopic[1] = user Types
                                mTopic[1] = mTopicUserTypes.toString();
                                // Only the last mTopic definition seen before a "[macro" header is
                                // kept.
                                mTopic[2] = value;
                                mTopic[3] = "</def>\n";
                                name = null;
                                value = null;
                            } else {
                                xmlTextLinkAnalysis.append("<def name=\"" + encodeXML(name) + "\">\n");
                                xmlTextLinkAnalysis.append("<val v=\"" + encodeXML(value) + "\"/>\n");
                                xmlTextLinkAnalysis.append("</def>\n");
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
        return line;
    }
    
    /**
     * The result is an empty string unless an mTopic macro was saved. User types are appended to
     * the mTopic value as "$type" alternatives. A type is left out if a macro's types already hold
     * it (case-insensitive), or if "$type|" or "$type)" appears in the value after its first
     * character.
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
                // b starts as "|" so that the first added type joins the value. A separator is
                // added only once b holds a type, so "|$c" never becomes "||$c".
                if (i > 0 && b.length() > 1) {
                    b.append('|');
                }
                b.append("$" + s);
            }
            dup = false; // reset
        }
        
        // When no type was added, b is emptied and the value is written back with nothing
        // appended.
        if (b.length() == 1 && b.charAt(0) == '|') { // void as only | stored
            b = new StringBuffer("");
        }
        if (mTopic[0] == null || mTopic[2] == null) return allBuff.toString();
        allBuff.append(mTopic[0]);
        int trimbegin; // to trim off unwanted parentheses and modify "match parentheses" - otherwise might mix and throw off
        // All leading '(' and trailing ')' are stripped and one pair is re-added. For "(($a|$b))"
        // with user types a and c, the result is "($a|$b|$c)".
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

}
