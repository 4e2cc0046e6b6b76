package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.awt.Color;
import java.awt.SystemColor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.TreeSet;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * This class supports the parsing of the TLA patterns
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Vendor\r\n\r\n")
public class TLAMacroRuleParser
{
	/**
	 * this map contains all macros and rules names with their data
	 */
	private HashMap lMacrosRulesNames = new HashMap();
	/**
	 * this map contains all rulesets names with their data
	 */
	private HashMap lRuleSetsNames = new HashMap();
	/**
	 * this map contains all nodes names
	 */
	private HashMap lNodesNames = new HashMap();

	/**
	 * 	Store the version of the icon to be used when displaying a macro rule
	 */
	private ArrayList fListValueIcons = new ArrayList();
	/**
	 * 	Store the version of the string to be used when displaying a macro rule
	 */
	private ArrayList fListValueStrings = new ArrayList();
	/**
	 * 	Store the version of the color to be used when displaying a macro rule
	 */
	private ArrayList fListValueColors = new ArrayList();
	
	private EditTLAPatterns editTLAPatterns;

	public static final ImageIcon termIcon = null;
	public static final ImageIcon typeIcon = TheIcons.getImage("type.gif");
	public static final ImageIcon macroIcon = TheIcons.getImage("tla_macro.gif");
	public static final ImageIcon wordgapIcon = TheIcons.getImage("word-gap.gif");

	public static final int NO_ERROR = 0;
	public static final int NO_NAME = 1;
	public static final int NAME_EXISTS = 2;
	public static final int NO_VALUE = 3;
	public static final int NO_OUTPUTS = 4;
	public static final int NO_EXAMPLE = 5;
	public static final int ERROR_OUTPUT_UNCOMPLETE = 6;
	public static final int ERROR_OUTPUT_UNBALANCED = 7;
	public static final int ERROR_OUTPUT_UNDEFINED_TERM = 8;
	public static final int ERROR_OUTPUT_UNDEFINED_TYPE = 9;

	public static final int ERROR_OUTPUT_SHARP_TYPE_ERROR = 12;
	public static final int ERROR_OUTPUT_UNREFERENCED_ELEMENT = 13;
	public static final int ERROR_UNKNOWN_TYPE_OR_MACRO = 14;
	public static final int ERROR_BEFORE_PARENTHESIS = 15;
	public static final int ERROR_UNBALANCED_PARENTHESIS = 16;
	public static final int ERROR_ALONE_RIGHT_PARENTHESIS = 17;
	public static final int ERROR_BEFORE_BRACKET = 18;
	public static final int ERROR_UNBALANCED_BRACKET = 19;
	public static final int ERROR_ALONE_RIGHT_BRACKET = 20;
	public static final int ERROR_BEFORE_EXCLAMATION_POINT = 21;
	public static final int ERROR_EXCLAMATION_POINT = 22;
	public static final int ERROR_BEFORE_WORDGAP = 23;
	public static final int ERROR_AFTER_WORDGAP = 24;
	public static final int ERROR_OR_MUST_BE_INSIDE_PARENTHESIS = 25;
	public static final int ERROR_BEFORE_OR = 26;
	public static final int ERROR_AFTER_OR = 27;
	public static final int ERROR_INVALID_QUANTITY = 28;
	public static final int ERROR_QUANTITY_DIGIT = 29;
	public static final int ERROR_INVALID_CHAR = 30;
	public static final int ERROR_TABULATION_UNAUTHORIZED = 31;
	public static final int ERROR_SHARP_INSTEAD_DOLLAR = 32;
	public static final int ERROR_OUTPUT_DOLLAR_TERM_ERROR = 33;
	public static final int ERROR_QUESTION_MARK = 34;
	public static final int ERROR_ALONE_DOLLAR = 35;
	public static final int ERROR_CAPITAL_LETTER = 36;
	public static final int ERROR_QUANTITY_FIRST_ELEMENT_ERROR = 37;
	public static final int ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR = 38;
	public static final int ERROR_MULTIPLE_OUPUT_FOR_TRR = 39;
	public static final int ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT = 40;
	
	/**
	 * comment symbols for blocks of comments 
	 */
	public static final String BEGIN_COMMENT = "#BeginComment";
	public static final String END_COMMENT = "#EndComment";
	/**
	 * File header
	 */
	public static final String MacroHeader =
		"###################################\n" + 
		"######## Macros\n" +
		"###################################\n\n";
	public static final String RuleHeader =
		"###################################\n" + 
		"######## Rules\n" +
		"###################################\n\n";
	
	/**
	 * TreeSet containing the available types
	 */
	TreeSet lTypes = null;
	
	/**
	 * TreeSet containing the available macros
	 */
	TreeSet lMacros = null;
	
	public TLAMacroRuleParser(EditTLAPatterns editTLAPatterns) {
		super();
		this.editTLAPatterns = editTLAPatterns;
		updateListTypesMacros();
	}
	
	public void updateListTypesMacros() {
		lTypes = editTLAPatterns.getListOfTypes(true);
		lMacros = editTLAPatterns.getListOfMacros();
	}

	/**
	 * @return TreeSet containing the available types
	 */
	public TreeSet getTypes() {
		return lTypes;
	}

	/**
	 * This function parses the TLA patterns
	 * A rule set has the following structure:
	 * 	Set\n
	 * 		[RulePattern] 1..n\n
	 * 		\n
	 * A rule pattern is composed of the following fields:
	 * 		Name\n
	 * 		Value\n
	 * 		Output\n
	 * 		Example\n
	 * 		\n
	 * 
	 * @param tlaContent the text to parse
	 * @param macroNode Node representing the macros
	 * @param typeReassignmentRuleNode Node representing the type reassignment rules
	 * @param ruleNode Node representing the patterns
	 * @param bForce force read all lines even if some errors
	 * @return an error code (0 on success)
	 */
	public int parseTLA(String tlaContent, DefaultMutableTreeNode macroNode, 
		DefaultMutableTreeNode typeReassignmentRuleNode, DefaultMutableTreeNode ruleNode, boolean bForce)
	{
		lMacrosRulesNames.clear();
		lRuleSetsNames.clear();
		lNodesNames.clear();
		// The headers are stripped before splitting so that headers written back on save are not
		// collected as comment lines and duplicated on the next load.
		String tlaTemporary = tlaContent.replace(MacroHeader, "");
		tlaContent = tlaTemporary.replace(RuleHeader, "");
		String[] lines = tlaContent.split("\n");
		int ret = 0;
		DefaultMutableTreeNode ruleSet = null;
		int iRuleSetCounter = 1;
		TLARuleSetData ruleSetData;
		String ruleSetName = null;
		boolean isCommented = false;

		ArrayList comments = new ArrayList();
		// This pre-pass adds the value of every line starting with "name" and holding exactly one
		// '=' to lMacros before anything is parsed. A pattern can therefore reference a macro
		// defined further down the text without getting ERROR_UNKNOWN_TYPE_OR_MACRO.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].toLowerCase().startsWith("name")) {
				String[] name = lines[i].split("=");
				if (name.length == 2)
					lMacros.add(name[1].trim());
			}
		}

		// This is the main pass. Comment and blank lines pile up in "comments" and are handed to
		// the next macro, set or pattern, which then owns them. The list is cleared only once that
		// entry is accepted.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].length() == 0) {
				// Preserve the empty lines
				comments.add(lines[i]);
			} else if (lines[i].compareToIgnoreCase(BEGIN_COMMENT) == 0) {
				// Start a comment block
				isCommented = true;

				continue;
			} else if (lines[i].compareToIgnoreCase(END_COMMENT) == 0) {
				// End of the comment block
				isCommented = false;
				continue;
			} else if (
				lines[i].startsWith("#") && !lines[i].toLowerCase().startsWith("#[macro")
					&& !lines[i].toLowerCase().startsWith("#[pattern")
					&& !lines[i].startsWith("#[typeReassignmentRule")) {
				comments.add(lines[i]);
			} else if (
				lines[i].toLowerCase().startsWith("[macro")
					|| lines[i].toLowerCase().startsWith("#[macro")) {
				ret = 0;
				ArrayList data = getMacroRuleData(lines, i);
				TLAMacroRuleData tlsPatternData =
					new TLAMacroRuleData(comments, TLAMacroRuleData.typeMacroRule.macro, null, (!isCommented && lines[i].charAt(0) != '#'));
				ret = tlsPatternData.parse(this, data);

				// Skip errors if the macro is disabled.
				if ((isError(ret) && !tlsPatternData.isEnabled())) {
					// By pass the macro
					comments.addAll(data);
					// getMacroRuleData includes the header line, so size() - 1 together with the
					// loop's own increment lands on the first line after the block.
					i += data.size() - 1;
					continue;
				}

				// The message dialog is shown only when bForce is false. Forced loads still
				// highlight the line but stay silent. An error line offset from the entry is added
				// to the header index to highlight the right text line.
				if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
					return ret;
				else if (lMacrosRulesNames.containsKey(tlsPatternData.getFullName())) {
					// Stop parsing if the name exists
					ret = TLAMacroRuleParser.NAME_EXISTS;
					if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
						return ret;
				}
				comments.clear();
				i += data.size() - 1;
				DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(tlsPatternData);
				if (macroNode != null)
					macroNode.add(treeNode);
				lMacrosRulesNames.put(tlsPatternData.getFullName(), tlsPatternData);
				lNodesNames.put(tlsPatternData.getFullName(), treeNode);
				isCommented = false;
			} else if (lines[i].toLowerCase().startsWith("[set")) {
				ruleSetData = new TLARuleSetData(comments);
				ret = ruleSetData.parse(lines[i]);
				// For a set line the last argument is bForce itself, not its negation as in the
				// other branches.
				if (stopParsing(ret, i, ruleSetData, bForce))
					return ret;
				else
					comments.clear();
				if (ruleNode != null) {
					ruleSet = new DefaultMutableTreeNode(ruleSetData);
					ruleNode.add(ruleSet);
				}
				// Every pattern and type reassignment rule that follows belongs to this set until
				// the next [set line.
				ruleSetName = ruleSetData.getSetname();
				lRuleSetsNames.put(ruleSetName, ruleSetData);
			} else if (
				lines[i].toLowerCase().startsWith("[pattern")
					|| lines[i].toLowerCase().startsWith("#[pattern")) {
				ret = 0;
				ArrayList data = getMacroRuleData(lines, i);
				TLAMacroRuleData tlsPatternData =
					new TLAMacroRuleData(comments, TLAMacroRuleData.typeMacroRule.rule, ruleSetName, (!isCommented && lines[i].charAt(0)!='#'));
				ret = tlsPatternData.parse(this, data);

				// Skip errors if the rule is disabled.
				if (isError(ret) && !tlsPatternData.isEnabled()) {
					// By pass the rule
					comments.addAll(data);
					i += data.size() - 1;
					continue;
				}

				if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
					return ret;
				else if (lMacrosRulesNames.containsKey(tlsPatternData.getFullName())) {
					// Stop parsing if the name exists
					ret = TLAMacroRuleParser.NAME_EXISTS;
					if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
						return ret;
				}
				comments.clear();
				i += data.size() - 1;
				DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(tlsPatternData);
				if (ruleNode != null) {
					// A pattern that appears before any set is attached directly under ruleNode.
					if (ruleSet == null)
						ruleNode.add(treeNode);
					else
						ruleSet.add(treeNode);
				}
				lMacrosRulesNames.put(tlsPatternData.getFullName(), tlsPatternData);
				lNodesNames.put(tlsPatternData.getFullName(), treeNode);
				isCommented = false;
			} else if (
				lines[i].startsWith("[typeReassignmentRule")
					|| lines[i].startsWith("#[typeReassignmentRule")) {
				ret = 0;
				ArrayList data = getMacroRuleData(lines, i);
				TLAMacroRuleData tlsPatternData =
					new TLAMacroRuleData(
						comments,
						TLAMacroRuleData.typeMacroRule.typeReassignmentRule, ruleSetName, (!isCommented && lines[i].charAt(0)!='#'));
				ret = tlsPatternData.parse(this, data);

				// Skip errors if the rule is disabled.
				if (isError(ret) && !tlsPatternData.isEnabled()) {
					// By pass the rule
					comments.addAll(data);
					i += data.size() - 1;
					continue;
				}

				if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
					return ret;
				else if (lMacrosRulesNames.containsKey(tlsPatternData.getFullName())) {
					// Stop parsing if the name exists
					ret = TLAMacroRuleParser.NAME_EXISTS;
					if (stopParsing(ret, i + tlsPatternData.getErrorLine(), tlsPatternData, !bForce))
						return ret;
				}
				comments.clear();
				i += data.size() - 1;
				DefaultMutableTreeNode treeNode = new DefaultMutableTreeNode(tlsPatternData);
				// typeReassignmentRuleNode is used without a null check, unlike macroNode and
				// ruleNode.
				typeReassignmentRuleNode.add(treeNode);
				lMacrosRulesNames.put(tlsPatternData.getFullName(), tlsPatternData);
				lNodesNames.put(tlsPatternData.getFullName(), treeNode);
				// Add the type generated by the rule
				if (tlsPatternData.getOutputs() != null && tlsPatternData.getOutputs().size() == 1) {
					String[] parsed = ((String)tlsPatternData.getOutputs().toArray()[0]).split("\\\\t");
					lTypes.add(parsed[1]);
				}
				isCommented = false;
			} else {
				// Any other unrecognised line is kept by turning it into a comment.
				comments.add("#" + lines[i]);
			}
		}
		// Apart from early stops, the result is always 0, even when bForce let errors through.
		return 0;
	}

	/**
	 * @param code the error code
	 * @param line the line to highlight
	 * @param object the object in error
	 * @param bShowErrorMessage display the error message
	 * @return true if the error is a "real" error, otherwise return false
	 */
	private boolean stopParsing(int code, int line, Object object, boolean bShowErrorMessage) {
		// Warnings highlight the line and may show a dialog, but only errors return true and stop
		// the parse.
		if (isError(code)) {
			editTLAPatterns.getEditTLAMacroRule().highlight(line);
			if (bShowErrorMessage)
				displayTLAMessage(code, line, object, JOptionPane.ERROR_MESSAGE);
			return true;
		} else if (isWarning(code)) {
			editTLAPatterns.getEditTLAMacroRule().highlight(line);
			if (bShowErrorMessage)
				displayTLAMessage(code, line, object, JOptionPane.WARNING_MESSAGE);
		}
		return false;
	}

	/**
	 * Display the error message in a dialog box
	 * @param code the error code
	 * @param line the line to highlight
	 * @param object the object in error
	 * @param level type of message to display
	 */
	private void displayTLAMessage(int code, int line, Object object, int level) {
		String msg = getErrorMessage(code);
		if (object instanceof TLAMacroRuleData) {
			TLAMacroRuleData data = (TLAMacroRuleData)object;
			msg += " - " + Translator.translate("TLAMacroRulePanel.Name") + " "; 
			msg += data.getName();
		} else if (object instanceof TLARuleSetData) {
		}
		JOptionPane.showMessageDialog(editTLAPatterns, msg, 
				level == JOptionPane.ERROR_MESSAGE 
				? Translator.translate("Error") 
				: Translator.translate("Warning"), 
				level);
	}

	/**
	 * Get the error message for error code
	 * @param errorCode the error code
	 * @return the corresponding error message
	 */
	public static String getErrorMessage(int errorCode) {
		String error = new String();
		// NO_ERROR and unknown codes both give an empty message.
		switch (errorCode) {
			case TLAMacroRuleParser.NO_ERROR :
				break;
			case TLAMacroRuleParser.NO_NAME :
				error = Translator.translate("TLAMacroRuleParser.NO_NAME");
				break;
			case TLAMacroRuleParser.NAME_EXISTS :
				error = Translator.translate("TLAMacroRuleParser.NAME_EXISTS");
				break;
			case TLAMacroRuleParser.NO_VALUE :
				error = Translator.translate("TLAMacroRuleParser.NO_VALUE");
				break;
			case TLAMacroRuleParser.NO_OUTPUTS :
				error = Translator.translate("TLAMacroRuleParser.NO_OUTPUTS");
				break;
			case TLAMacroRuleParser.NO_EXAMPLE :
				error = Translator.translate("TLAMacroRuleParser.NO_EXAMPLE");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNCOMPLETE");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT");
				break;
			case TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO :
				error = Translator.translate("TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO");
				break;
			case TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS :
				error = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS");
				break;
			case TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS :
				error = Translator.translate("TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS");
				break;
			case TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS :
				error = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS");
				break;
			case TLAMacroRuleParser.ERROR_BEFORE_BRACKET :
				error = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_BRACKET");
				break;
			case TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET :
				error = Translator.translate("TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET");
				break;
			case TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET :
				error = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET");
				break;
			case TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT :
				error = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT");
				break;
			case TLAMacroRuleParser.ERROR_EXCLAMATION_POINT :
				error = Translator.translate("TLAMacroRuleParser.ERROR_EXCLAMATION_POINT");
				break;
			case TLAMacroRuleParser.ERROR_BEFORE_WORDGAP :
				error = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_WORDGAP");
				break;
			case TLAMacroRuleParser.ERROR_AFTER_WORDGAP :
				error = Translator.translate("TLAMacroRuleParser.ERROR_AFTER_WORDGAP");
				break;
			case TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS");
				break;
			case TLAMacroRuleParser.ERROR_BEFORE_OR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_BEFORE_OR");
				break;
			case TLAMacroRuleParser.ERROR_AFTER_OR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_AFTER_OR");
				break;
			case TLAMacroRuleParser.ERROR_INVALID_QUANTITY :
				error = Translator.translate("TLAMacroRuleParser.ERROR_INVALID_QUANTITY");
				break;
			case TLAMacroRuleParser.ERROR_QUANTITY_DIGIT :
				error = Translator.translate("TLAMacroRuleParser.ERROR_QUANTITY_DIGIT");
				break;
			case TLAMacroRuleParser.ERROR_INVALID_CHAR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_INVALID_CHAR");
				break;
			case TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED :
				error = Translator.translate("TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED");
				break;
			case TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR");
				break;
			case TLAMacroRuleParser.ERROR_QUESTION_MARK :
				error = Translator.translate("TLAMacroRuleParser.ERROR_QUESTION_MARK");
				break;
			case TLAMacroRuleParser.ERROR_ALONE_DOLLAR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_ALONE_DOLLAR");
				break;
			case TLAMacroRuleParser.ERROR_CAPITAL_LETTER :
				error = Translator.translate("TLAMacroRuleParser.ERROR_CAPITAL_LETTER");
				break;
			case TLAMacroRuleParser.ERROR_QUANTITY_FIRST_ELEMENT_ERROR :
				error = Translator.translate("TLAMacroRuleParser.QUANTITY_FIRST_ELEMENT_ERROR");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_SHARP_NOT_AUTHORIZED_FOR_TRR");
				break;
			case TLAMacroRuleParser.ERROR_MULTIPLE_OUPUT_FOR_TRR :
				error = Translator.translate("TLAMacroRuleParser.ERROR_MULTIPLE_OUPUT_FOR_TRR");
				break;
			case TLAMacroRuleParser.ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT :
				error = Translator.translate("TLAMacroRuleParser.ERROR_OUTPUT_REFERS_TO_OPTIONAL_ELEMENT");
				break;
			default :
				break;
		}
		return error;
	}
	
	/**
	 * @param code
	 * @return true if code correspond to an error
	 */
	public static boolean isError(int code)
	{
		// Any nonzero code that isWarning does not list counts as an error, including NAME_EXISTS.
		return code != TLAMacroRuleParser.NO_ERROR && ! isWarning(code);
	}
	
	/**
	 * @param code
	 * @return true if code correspond to warning
	 */
	public static boolean isWarning(int code)
	{
		// Only these four codes are non-fatal: a missing value, missing outputs, a missing
		// example, or a $ name that is neither a known type nor a known macro.
		return (code == TLAMacroRuleParser.NO_VALUE
			|| code == TLAMacroRuleParser.NO_OUTPUTS
			|| code == TLAMacroRuleParser.NO_EXAMPLE
			|| code == TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO);
	}

	/**
	 * Copy and adjust the lines from a macro of a rule
	 * @param lines
	 * @param i
	 * @return an array containing the modified lines
	 */
	private ArrayList getMacroRuleData(String[] lines, int i) {
		// The header line is always taken. After it, field lines (name, value, output, with or
		// without '#'), blank lines and #EndComment continue the block. Any other line starting
		// with '#' or '[' ends it, and every remaining line is kept but prefixed with '#'.
		ArrayList list = new ArrayList();
		list.add(lines[i++]);
		while (i < lines.length) {
			String next = lines[i];
			if (next.length() == 0 || 
					next.compareToIgnoreCase(END_COMMENT) == 0 ||
					next.toLowerCase().startsWith("name")  ||
					next.toLowerCase().startsWith("#name")  ||
					next.toLowerCase().startsWith("value")  ||
					next.toLowerCase().startsWith("#value")||
					next.toLowerCase().startsWith("output") ||
					next.toLowerCase().startsWith("#output"))
				list.add(lines[i++]);
			else if (next.toLowerCase().startsWith("#") ||
					next.toLowerCase().startsWith("["))
				break;
			else
				list.add("#" + lines[i++]);
		}
		return list;
	}
	/**
	 * @return a complete list of the macros and rules names
	 */
	public HashMap getMacrosRulesNames() {
		return lMacrosRulesNames;
	}
	/**
	 * @return a complete list of the ruleset names
	 */
	public HashMap getRuleSetNames() {
		return lRuleSetsNames;
	}
	/**
	 * @return a complete list of the nodes names
	 */
	public HashMap getNodesNames() {
		return lNodesNames;
	}

	/**
	 * Reformat the text of macro/rule values
	 * - remove all extra white characters 
	 * - remove all spaces around the pipes
	 * @param text the value to clean
	 * @param data
	 * @return the clean value
	 */
	public static String cleanMacroRuleValue(String text, TLAMacroRuleData data) {
		// The first pass collapses each run of spaces to a single space. For example, "a   b"
		// becomes "a b".
		StringBuffer sb = new StringBuffer("");
		int parenthesisLevel = 0;
		boolean possibleExternalParenthesis = false;
		for (int ii = 0; ii < text.length(); ii++) {
			char ch = text.charAt(ii);
			switch (ch) {
				case ' ' :
					sb.append(ch);
					// The inner loop stops on the first non-space. The decrement makes the
					// for-loop increment land on that character.
					while (ii < text.length() && text.charAt(ii) == ' ')
						ii++;
					ii--;
					break;
				case '(' :
					sb.append(ch);
					parenthesisLevel++;
					if (ii == 0)
						possibleExternalParenthesis = true;
					break;
				case ')' :
					sb.append(ch);
					parenthesisLevel--;
					// possibleExternalParenthesis survives only if the '(' at index 0 is closed by
					// the very last character. "(a)(b)" clears it, while "((a)|b)" keeps it.
					if (ii != text.length() - 1  // when not the last parenthesis
						&& possibleExternalParenthesis
						&& parenthesisLevel == 0)
						// one initial parenthesis has been closed too early!
						possibleExternalParenthesis = false;
					break;
				default :
					sb.append(ch);
					break;
			}
		}
		String clean = sb.toString();
		// The flag is computed but leads to no change. Outer parentheses are kept.
		if (possibleExternalParenthesis && !data.isMacro()) {
			// Extra parenthesis are never removed
		}

		sb = new StringBuffer("");
		// The second pass drops a space whose neighbour is a delimiter. A space is dropped after
		// start, space, '|', '{', '(', '$', ',', a digit or an '@' followed by '{'. It is also
		// dropped before end, space, '|', '}', ')', ',' or a digit. For example, "( a | b )"
		// becomes "(a|b)".
		for (int ii = 0; ii < clean.length(); ii++) {
			char ch = clean.charAt(ii);
			switch (ch) {
				case ' ' :
					char prev = 0;
					if (ii > 0)
						prev = clean.charAt(ii - 1);
					char next = 0;
					if (ii < clean.length() - 1)
						next = clean.charAt(ii + 1);
					if (!((prev == 0
						|| prev == ' '
						|| prev == '|'
						|| prev == '{'
						|| (prev == '@' && next == '{')
						|| prev == '('
						|| prev == '$'
						|| prev == ','
						|| (prev >= '0' && prev <= '9'))
						|| (next == 0
							|| next == ' '
							|| next == '|'
							|| next == '}'
							|| next == ')'
							|| next == ','
							|| (next >= '0' && next <= '9'))))
						sb.append(ch);
					break;
				default :
					sb.append(ch);
					break;
			}
		}
		return sb.toString();
	}


	/**
	 * This method parses a TLA pattern
	 * '?' is considered as a quantity
	 * Quantities after a $Type must be directly adjacent to it
	 * Example: $Time? works but $Time ?, called a separate quantity, doesn't work
	 * @param element the pattern element to parse
	 * @param level the parenthesis nesting level
	 * @return an error code
	 */
	public int parseMacroRuleValue(String element, int level)
	{
		int ret = 0;
		StringBuffer sb = new StringBuffer();
		boolean bDollar = false;
		boolean bWordGap = false;
		int end = -1;
		String typemacro;
		// nbElements counts the spaces seen at this nesting level plus one. At level 0 the value 1
		// means the first element of the pattern is being read.
		int nbElements = 1; // number of elements separated by spaces
		for (int i = 0; i < element.length(); i++)
		{
			char ch = element.charAt(i);
			char previous = i == 0 ? 0 : element.charAt(i - 1);
			char next = i + 1 == element.length() ? 0 : element.charAt(i + 1);
			switch (ch)
			{
			case ' ' :
				nbElements++;
				break;
			case '?' :
				// At top level the first element may not be optional, whether through '?' or
				// through a quantity starting with 0. A '?' must also stick to what it qualifies,
				// so "$Time?" is accepted and "$Time ?" is not.
				if (level == 0 && nbElements == 1)
				{
					return TLAMacroRuleParser.ERROR_QUANTITY_FIRST_ELEMENT_ERROR;
				}
				if (previous == 0 || previous == ' ')
				{
					return TLAMacroRuleParser.ERROR_QUESTION_MARK;
				}
				break;
			case '!' :
				// '!' must begin an element and be followed directly by '('.
				if (previous != 0 && previous != ' ')
				{
					return TLAMacroRuleParser.ERROR_BEFORE_EXCLAMATION_POINT;
				}
				if (next != '(')
				{
					return TLAMacroRuleParser.ERROR_EXCLAMATION_POINT;
				}
				break;
			case '{' :
				// A quantity must follow its element directly. Its contents are checked by
				// parseQuantity, and parsing resumes after the matching '}'.
				if (previous == 0 || previous == ' ')
				{
					return TLAMacroRuleParser.ERROR_BEFORE_BRACKET;
				}
				end = findPendingCharacterPos(element, ch, i);
				if (end == -1)
					return TLAMacroRuleParser.ERROR_UNBALANCED_BRACKET;
				ret = parseQuantity(element.substring(i + 1, end));
				if (isError(ret))
					return ret;
				if (level == 0 && (nbElements == 1) && element.substring(i + 1, end).startsWith("0") )
					return TLAMacroRuleParser.ERROR_QUANTITY_FIRST_ELEMENT_ERROR;
				i = end;
				break;
			case '}' :
				return TLAMacroRuleParser.ERROR_ALONE_RIGHT_BRACKET;
			case '(' :
				// Nested groups are checked recursively with level + 1. An empty "()" is rejected
				// because the match sits right after the opening parenthesis.
				end = findPendingCharacterPos(element, ch, i);
				if (end == -1)
					return TLAMacroRuleParser.ERROR_UNBALANCED_PARENTHESIS;
				else if (end == i + 1)
					return TLAMacroRuleParser.ERROR_BEFORE_PARENTHESIS;
				int ret1bis =
					parseMacroRuleValue(element.substring(i + 1, end), level + 1);
				if (isError(ret1bis))
					return ret1bis;
				// An error from the group is returned at once. A warning is kept only if no
				// earlier warning was recorded, so the first warning wins.
				if (ret == TLAMacroRuleParser.NO_ERROR)
					ret = ret1bis;
				i = end;
				break;
			case ')' :
				return TLAMacroRuleParser.ERROR_ALONE_RIGHT_PARENTHESIS;
			case '|' :
				// '|' is accepted only inside parentheses. It cannot open the group, end it or be
				// doubled.
				if (level == 0)
					return TLAMacroRuleParser.ERROR_OR_MUST_BE_INSIDE_PARENTHESIS;
				if (previous == 0)
					return TLAMacroRuleParser.ERROR_BEFORE_OR;
				if (next == 0 || next == '|')
					return TLAMacroRuleParser.ERROR_AFTER_OR;
				break;
			case '@' :
				// '@' (word gap) must start an element or follow '|' or '('. It may be followed
				// only by a quantity, a space, '|', ')', '?' or the end.
				if (! (previous == 0
						|| previous == ' '
						|| previous == '|'
						|| previous == '('))
				{
					return TLAMacroRuleParser.ERROR_BEFORE_WORDGAP;
				}
				if (! (next == '{' || next == ' ' || next == '|' || next == ')'  || next == '?' || next == 0))
				{
					return TLAMacroRuleParser.ERROR_AFTER_WORDGAP;
				}
				break;
			case '\\' :
				// A backslash before 't' is reported as a tab. Any other backslash falls through
				// to the invalid-character case.
				if (next == 't')
					return TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED;
			case '^' :
			case '_' :
			case '`' :
			case '[' :
			case ']' :
			case '\'' :
			case '*' :
			case '%' :
			case '"' :
			case '<' :
			case '>' :
			case '/' :
			case '#' :
			case ':' :
				return TLAMacroRuleParser.ERROR_INVALID_CHAR;
			case '$' :
				// getTermType returns the index of the last character of the type name. If that
				// index is the '$' itself, nothing follows it.
				end = getTermType(element, i, true);
				// Once a warning is recorded, later $ names are no longer looked up, though
				// parsing still skips past them.
				if (end != -1 && ret == 0)
				{
					if (end == i)
					 {
						return TLAMacroRuleParser.ERROR_ALONE_DOLLAR;
					 }
					else
					 {
						typemacro = element.substring(i + 1, end + 1);
						// An unknown name is only a warning, so the scan continues to look for
						// real errors.
						if (!lTypes.contains(typemacro)
							&& !lMacros.contains(typemacro))
						{
							ret = TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO;
						}
					}
				}
				i = end;
				break;
			default :
				// Plain terms must be lower case. Upper case is reserved for $ type and macro
				// names.
				if (ch >= 'A' && ch <= 'Z')
				{
					return TLAMacroRuleParser.ERROR_CAPITAL_LETTER;
				}
				// Plain terms end before a space or a delimiter. Setting i to the last character
				// lets the loop increment move past it.
				end = getTermType(element, i, false);
				i = end;
			}
		}
		return ret;
	}

	/**
	 * Parse $ characters
	 * @param element
	 * @param start
	 * @param bType
	 * @return the position of the last character of the term or type
	 */
	public int getTermType(String element, int start, boolean bType)
	{
		// For a $ type, each space marks a candidate name and scanning continues, because type
		// names may contain spaces. At the end, the longest candidate known as a type or macro
		// wins.
		List<String> potentialTypes = new ArrayList<String>();
		for (int ii = start; ii < element.length(); ii++)
		 {
			char ch = element.charAt(ii);
			switch (ch)
			 {
			case '$' :
				// A second '$' ends the name just before it.
				if (ii != start)
				{
					if (!potentialTypes.isEmpty())
					{
						potentialTypes.add(element.substring(start + 1, ii));
						// Take "$Time Series)" with start 0. The space adds "Time", and ')' adds
						// "Time Series". If "Time Series" is known, the result is 0 + 11 = 11, the
						// index of the final 's'. If neither is known, the result is 4, the end of
						// "Time".
						return start + getLongestValidType(potentialTypes).length();
					}
					return ii - 1;
				}
				break;
			case ' ' :
				if (bType)
					// The end of type has been detected
					potentialTypes.add(element.substring(start + 1, ii));
				else
					return ii - 1;
				break;
			case '|' :
			case '(' :
			case ')' :
			case '{' :
			case '}' :
			case '?' :
			case '@' :
			case '!' :
			case '[' :
			case ']' :
				if (!potentialTypes.isEmpty())
				{
					potentialTypes.add(element.substring(start + 1, ii));
					return start + getLongestValidType(potentialTypes).length();
				}
				// When no space was seen, the name ends right before the delimiter. "$)" therefore
				// returns start, which the caller reports as ERROR_ALONE_DOLLAR.
				return ii - 1;
			}
		 }
		if (!potentialTypes.isEmpty())
		{
		    potentialTypes.add(element.substring(start + 1, element.length()));
			return start + getLongestValidType(potentialTypes).length();
		}
		// A name running to the end of the text ends at its last character. A lone "$" at the end
		// also returns start.
		return element.length() - 1;
	}
	
	/**
	 * From a list of possible types constructed allow concatenating a DollarTerm with a following word, find the
	 * longest type (could be $Time series like $TimeSeries, unfortunately) 
	 * @param potentialTypes
	 * @return the longest valid type, or the first entry if none is valid
	 */
	private String getLongestValidType(List<String> potentialTypes) {
		// By default take the initial entry (it will preserve the preexistent parsing behavior as much as possible)
		for (int i = potentialTypes.size() - 1; i >= 0; i--) {
			String termType = potentialTypes.get(i);
		    if (lTypes.contains(termType) || lMacros.contains(termType))
		    	return termType;
		}
		return potentialTypes.get(0);
	}

	/**
	 * Parse the two numbers before and after the comma
	 * @param quantity
	 * @return an error code
	 */
	public int parseQuantity(String quantity)
	{
		int ret = TLAMacroRuleParser.NO_ERROR;
		// A quantity is one or two all-digit numbers separated by a comma. "1,3" and "2" pass,
		// while "" and "1,2,3" fail. A trailing comma gives no empty part after split, so "3,"
		// passes. ",3" also passes.
		String[] elements = quantity.split(",");
		if (elements.length == 1 && elements[0].length() == 0)
			return TLAMacroRuleParser.ERROR_INVALID_QUANTITY;
		if (elements.length > 2)
		 {
			return TLAMacroRuleParser.ERROR_INVALID_QUANTITY;
		 }
		for (int ii = 0; ii < elements.length; ii++)
		 {
			for (int jj = 0; jj < elements[ii].length(); jj++)
			 {
				if (elements[ii].charAt(jj) < '0'
					|| elements[ii].charAt(jj) > '9')
				 {
					return TLAMacroRuleParser.ERROR_QUANTITY_DIGIT;
				 }
			 }
		 }
		return ret;
	}

	/**
	 * This function procedes to a parsing of the macro rule element in order to construct
	 * icons, strings, and colors for the display of tables MacroRule
	 * @param element the macro rule to parse
	 * @return an error code
	 */
	public int parseMacroRuleValueForIcons(String element)
	{
		// The three display lists are parallel and rebuilt on every call. The getters return these
		// same lists, so a later call changes what an earlier caller holds.
		fListValueStrings.clear();
		fListValueIcons.clear();
		fListValueColors.clear();
		int ret = TLAMacroRuleParser.NO_ERROR;
		if (element.length() == 0)
			return ret;
		// A value of only "-" is shown as plain text, and a value of only "@" as the word-gap icon
		// alone.
		if (element.compareToIgnoreCase("-") == 0)
			return addValueSubElement(element, null, null);
		else if (element.compareToIgnoreCase("@") == 0)
			return addValueSubElement("", wordgapIcon, null);
		StringBuffer syntax = new StringBuffer();
		StringBuffer termTypeMacro = new StringBuffer();
		boolean bDollar = false;
		boolean bWordGap = false;
		int ret1 = 0;
		int nbParenthesis = 0;
		for (int i = 0; i < element.length(); i++)
			{
			char ch = element.charAt(i);
			switch (ch)
				{
				case ' ' :
				case '?' :
					if (termTypeMacro.length() != 0)
					{
						// A space is kept inside a $ type when the type continues
						if (bDollar && ch == ' ' )
						{
							if (i < element.length() - 1)
							 {
								char next = element.charAt(i+1);
								if (next >= 'A' && next <= 'Z')
								 {
									termTypeMacro.append(ch);
									break;
								 }
							 }
							if (getTypeMacroIcon(termTypeMacro.toString(), lTypes, lMacros) == null)
							 {
								termTypeMacro.append(ch);
								break;
							 }
						}
						// Errors from the sub-elements do not stop the scan. The last nonzero code
						// is returned so the display is still built completely.
						ret1 = addValueSubElement(termTypeMacro.toString(), bDollar, lTypes, lMacros);
						if (ret1 != TLAMacroRuleParser.NO_ERROR)
							ret = ret1;
						termTypeMacro.delete(0, termTypeMacro.length());
						bDollar = false;
					}
					syntax.append(ch);
					break;
				case '!' :
					syntax.append(ch);
					break;
				case '$' :
					if (termTypeMacro.length() != 0)
					{
						ret1 = addValueSubElement(termTypeMacro.toString(), bDollar, lTypes, lMacros);
						if (ret1 != TLAMacroRuleParser.NO_ERROR)
							ret = ret1;
						termTypeMacro.delete(0, termTypeMacro.length());
						bDollar = false;
					}
					bDollar = true;
					break;

				case '@' :
					// The word gap is flushed with any pending syntax so that the icon appears in
					// order. Any term being collected is not flushed here.
					if (syntax.length() != 0)
					{
						addValueSubElement(syntax.toString(), null, null);
						syntax.delete(0, syntax.length());
					}
					addValueSubElement("", wordgapIcon, null);
					break;
				case '(' :
					nbParenthesis++;
					syntax.append(ch);
					break;
				case ')' :
					if (termTypeMacro.length() != 0)
					{
						ret1 = addValueSubElement(termTypeMacro.toString(), bDollar, lTypes, lMacros);
						if (ret1 != TLAMacroRuleParser.NO_ERROR)
							ret = ret1;
						termTypeMacro.delete(0, termTypeMacro.length());
						bDollar = false;
					}
					nbParenthesis--;
					syntax.append(ch);
					break;
				case '{' :
					// Plain characters inside the braces belong to the syntax
					bWordGap = true;
					syntax.append(ch);
					break;
				case '}' :
					syntax.append(ch);
					bWordGap = false;
					break;
				case '|' :
					if (termTypeMacro.length() != 0)
					{
						ret1 = addValueSubElement(termTypeMacro.toString(), bDollar, lTypes, lMacros);
						if (ret1 != TLAMacroRuleParser.NO_ERROR)
							ret = ret1;
						termTypeMacro.delete(0, termTypeMacro.length());
						bDollar = false;
					}
					syntax.append(ch);
					break;
				default :
					if (bWordGap)
						syntax.append(ch);
					else
					{
						if (syntax.length() != 0)
						{
							addValueSubElement(syntax.toString(), null, null);
							syntax.delete(0, syntax.length());
						}
						termTypeMacro.append(ch);
					}
				}
			}
		if (termTypeMacro.length() != 0)
			{
			ret1 = addValueSubElement(termTypeMacro.toString(), bDollar, lTypes, lMacros);
			if (ret1 != TLAMacroRuleParser.NO_ERROR)
				ret = ret1;
			}
		if (syntax.length() != 0)
			addValueSubElement(syntax.toString(), null, null);
		return ret;
		}

	/**
	 * Add a subelement of a macro rule value into the display lists
	 * @param element the value
	 * @param icon the icon
	 * @param color the color
	 * @return an error code
	 */
	private int addValueSubElement(String element, ImageIcon icon, Color color)
	{
		boolean useDefaultTypeColors = editTLAPatterns.getMainTextMiningPanel().getUseDefaultTypeColors();
		// Blank text with no icon is dropped. Every entry adds to all three lists, which keeps
		// their indexes aligned.
		if (element.trim().length() != 0 || icon != null)
		{
			fListValueStrings.add(element);
			fListValueIcons.add(icon);
			// The UI doesn't support still the absence of color... restore to default color
			fListValueColors.add(color == null || !useDefaultTypeColors ? SystemColor.textText : color);
		}
		return TLAMacroRuleParser.NO_ERROR;
	}

	/**
	 *Add a subelement of a macro rule value into the display lists
	 * @param element the value
	 * @param bDollar true if the present value is a $
	 * @param lTypes the list of types
	 * @param lMacros the list of macros
	 * @return an error code
	 */
	private int addValueSubElement(
		String element,
		boolean bDollar,
		TreeSet lTypes,
		TreeSet lMacros)
	{
		if (bDollar)
		{
			ImageIcon icon = getTypeMacroIcon(element, lTypes, lMacros);
			if (icon == null)
			{
				// An unknown $ name is shown split at its spaces. The first word gets the type
				// icon and colour, and the rest are shown as plain terms. The result is the
				// warning code.
				String[] split = element.split(" ");
				addValueSubElement(
					split[0],
					typeIcon,
					DBUtils.getTypeColor(
						split[0], this.editTLAPatterns.getMainTextMiningPanel().getProject()));
				for (int ii = 1; ii < split.length; ii++)
				{
					addValueSubElement(" ", null, null);
					addValueSubElement(split[ii], termIcon, null);
				}
				return TLAMacroRuleParser.ERROR_UNKNOWN_TYPE_OR_MACRO;
			}
			else
			{
				addValueSubElement(
					element, 
					icon, 
					DBUtils.getTypeColor(
						element, this.editTLAPatterns.getMainTextMiningPanel().getProject()));
				return TLAMacroRuleParser.NO_ERROR;
			}
		}
		else
		{
			addValueSubElement(element, termIcon, null);
			return TLAMacroRuleParser.NO_ERROR;
		}
	}

	/**
	 * @param element name of the macro or the type
	 * @param lTypes list of types
	 * @param lMacros list of macros
	 * @return the corresponding icon if the element is in the list of a type or a macro 
	 * 			or null otherwise
	 */
	private ImageIcon getTypeMacroIcon(String element, TreeSet lTypes, TreeSet lMacros)
	{
		if (lTypes.contains(element))
			return typeIcon;
		if (lMacros.contains(element))
			return macroIcon;
		return null;
	}

	/**
	 * 
	 * @return the substrings generated by the parsing of a macro rule value
	 */
	public ArrayList getValueStrings()
		{
		return fListValueStrings;
		}

	/**
	 * 
	 * @return the icons generated by the parsing of a macro rule value
	 */
	public ArrayList getValueIcons()
		{
		return fListValueIcons;
		}

	/**
	 * 
	 * @return the colors generated by the parsing of a macro rule value
	 */
	public ArrayList getValueColors()
	{
		return fListValueColors;
	}

	/**
	 * Parse an output
	 * First separate the string with \t
	 * 		if the number of elements in the array is odd then return an error
	 * Then, parse each output element
	 * Then, parse each type element
	 * @param data content of the macro/rule
	 * @param output the string to parse
	 * @return an error code
	 */
	public int parseOutput(TLAMacroRuleData data, String output)
	{
		String[] fields = output.split("\\\\t");
		// Outputs alternate term and type, so an odd number of fields is unbalanced. String.split
		// drops trailing empty fields, so "$1\t" has one field and is rejected here.
		if (fields.length % 2 == 1)
			return TLAMacroRuleParser.ERROR_OUTPUT_UNBALANCED;
		int code = TLAMacroRuleParser.NO_ERROR;
		ArrayList list = data.parseValue(this);
		// Even indexes are term slots and odd indexes are type slots. The loop stops at the first
		// error, but a warning does not stop it and may be replaced by a later slot's result.
		for (int ii = 0; ii < fields.length && !isError(code); ii++)
		 {
			if (ii%2 == 0)
				{
				if (fields[ii].length() == 0)
					return TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TERM;
				code = parseOutputTermSlot(fields[ii].trim(), list);
				}
			else
				{
				if (fields[ii].length() == 0)
					return TLAMacroRuleParser.ERROR_OUTPUT_UNDEFINED_TYPE;
				code = parseOutputTypeSlot(fields[ii], list, data.isTypeReassignmentRule());
				}
		 }
		return code;
		}

	/**
	 * verifies if the Output Term contains no invalid characters
	 *  @param text the string to parse
	 *  @return true if invalid characters are detected
	 */
	public boolean outputTermContainsInvalidCharacters(String text) {
		// All characters are accepted in an output term
		return false;
	}
	
	/**
	 *  verifies if the Output Type contains no invalid characters
	 *  @param text the string to parse
	 *  @return true if invalid characters are detected
	 */
	public boolean outputTypeContainsInvalidCharacters(String text) {
		// '#' is allowed in a type only as its first character, where it marks an element
		// reference.
		int pos = text.indexOf('#');
		if (pos != -1 && pos != 0)
			return true;
		return false;
	}

	/**
	 * Parse the element of an output
	 * @param term value to be parsed
	 * @param datas the elements of the value (The numbering of elements starts at 1 and not 0)
	 * @return an error code
	 */
	public int parseOutputTermSlot(String term, ArrayList datas)
	{
		int code = TLAMacroRuleParser.NO_ERROR;
		int nbElem = datas.size();
		if (term.length() == 0)
			return code;
		if (term.indexOf("\\t") != -1) 
			return TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED;
		if (outputTermContainsInvalidCharacters(term))
			return TLAMacroRuleParser.ERROR_INVALID_CHAR;
		// Term words are separated by one or more spaces. A leading space would produce an empty
		// first word, but the callers trim the term first.
		String[] subterms = term.split(" +");
		for (int ii=0;ii<subterms.length;ii++)
		 {
			  {
				if (subterms[ii].charAt(0)=='#')
				 {
				    return TLAMacroRuleParser.ERROR_SHARP_INSTEAD_DOLLAR;
				 }
				// "$n" refers to the n-th element of the value, counted from 1. With 3 elements,
				// "$1" to "$3" are accepted, while "$0" and "$4" give
				// ERROR_OUTPUT_UNREFERENCED_ELEMENT.
				if (subterms[ii].charAt(0)=='$')
				 {
					if (subterms[ii].length()==1)
					 {
					    return TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR;
					 }
					for(int jj=1; jj<subterms[ii].length();jj++)
					 {
						if (subterms[ii].charAt(jj)<'0'||subterms[ii].charAt(jj)>'9')
							 {
						    return TLAMacroRuleParser.ERROR_OUTPUT_DOLLAR_TERM_ERROR;
							 }
					 }
					int k = Integer.valueOf(subterms[ii].substring(1)).intValue();
					if (k==0 || k>nbElem)
					 {
					    return TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT;
					 }
				 }
				else if (subterms[ii].charAt(0)=='|'||subterms[ii].charAt(0)=='>')
					return TLAMacroRuleParser.ERROR_INVALID_CHAR;
			  }
		 }
		return code;
	}
	public int parseOutputTermSlot(String term, TLAMacroRuleData data) {
		ArrayList list = data.parseValue(this);
		return parseOutputTermSlot(term.trim(), list);
	}
	
	/**
	 * Parse the element of an output
	 * @param type value to be parsed
	 * @param datas the elements of the value (The numbering of elements starts at 1 and not 0)
	 * @param isTypeReassignmentRule true if the macro/rule being tested is a type reassignment rule
	 * @return an error code
	 */
	public int parseOutputTypeSlot(String type, ArrayList datas, boolean isTypeReassignmentRule)
	{
		int code = TLAMacroRuleParser.NO_ERROR;
		int nbElem = datas.size();
		if (type.length() == 0)
			return code;
		if (type.indexOf("\\t") != -1) 
			return TLAMacroRuleParser.ERROR_TABULATION_UNAUTHORIZED;
		if (outputTypeContainsInvalidCharacters(type))
			return TLAMacroRuleParser.ERROR_INVALID_CHAR;
		// "#n" takes the type of the n-th value element, with n from 1 to the number of elements,
		// and is checked like "$n" in terms.
		if (type.charAt(0)=='#')
		 {
			if (type.length()==1)
			 {
			    return TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR;
			 }
			for(int ii=1; ii<type.length();ii++)
			 {
				if (type.charAt(ii)<'0'||type.charAt(ii)>'9')
					 {
				    return TLAMacroRuleParser.ERROR_OUTPUT_SHARP_TYPE_ERROR;
					 }
			 }
			int k = Integer.valueOf(type.substring(1)).intValue();
			if (k==0 || k>nbElem)
			 {
			    return TLAMacroRuleParser.ERROR_OUTPUT_UNREFERENCED_ELEMENT;
			 }
		 }
		// A type may not be a "$" reference. isTypeReassignmentRule is accepted but not used in
		// this check.
		if (type.charAt(0)=='$')
		 {
		    return TLAMacroRuleParser.ERROR_INVALID_CHAR;
		 }
		return code;
	}
	public int parseOutputTypeSlot(String type, TLAMacroRuleData data) {
		ArrayList list = data.parseValue(this);
		return parseOutputTypeSlot(type, list, data.isTypeReassignmentRule());
	}

	/**
	 * @param car
	 * @return true if the character is pending
	 */
	public static boolean isPendingCharacter(char car)
	 {
		return (car == '(' || car == ')'
			|| car == '{' || car == '}'
			|| car == '[' || car == ']');
	 }


	/**
	 * Finds the corresponding pending character
	 * @param text the text to explore
	 * @param car the character to match
	 * @param start the position of the character
	 * @return the position of the matching character, -1 if there is no such character
	 */
	public static int findPendingCharacterPos(String text, char car, int start)
	{
		int pos = -1;
		boolean bNext = true;
		char pendingCar;
		switch (car)
		{
		case '(' :
			pendingCar = ')';
			break;
		case ')' :
			pendingCar = '(';
			bNext = false;
			break;
		case '[' :
			pendingCar = ']';
			break;
		case ']' :
			pendingCar = '[';
			bNext = false;
			break;
		case '{' :
			pendingCar = '}';
			break;
		case '}' :
			pendingCar = '{';
			bNext = false;
			break;
		default :
			return pos;
		}
		// Only the same bracket kind is counted for nesting, so other brackets are ignored. For
		// "(a(b)c)" with start 0 the result is 6. A closing bracket searches backwards.
		int nbEmbedded = 1;
		pos = bNext ? start + 1 : start - 1;
		while (bNext && pos != text.length() || !bNext && pos != -1)
		{
			char current = text.charAt(pos);
			if (current == car)
			{
				nbEmbedded++;
			}
			else if (current == pendingCar)
			{
				nbEmbedded--;
				if (nbEmbedded == 0)
					return pos;
			}
			else if (car == '\n')
			{
				return -1;
			}
			if (bNext)
				pos++;
			else
				pos--;
		}
		return -1;
	}

	/**
	 * Extends the selection of a single bracket up to its matching bracket
	 * @param textArea
	 */
	public static void autoSelect(
		JTextArea textArea)
	{
		String selectedText = textArea.getSelectedText();
		int start = textArea.getSelectionStart();

		// There must be something selected!
		if (selectedText == null || selectedText.length() != 1)
			return;

		char car = selectedText.charAt(0);
		if (TLAMacroRuleParser.isPendingCharacter(car))
		 {
			int pendingPos =
				TLAMacroRuleParser.findPendingCharacterPos(
					textArea.getText(),
					car,
					start);
			if (pendingPos == -1)
			 {
				JOptionPane.showMessageDialog(Utils.getFrame(textArea), Translator.translate("TLAMacroRuleParser.ERROR_PENDING_CHARACTER"), Translator.translate("Error"), JOptionPane.ERROR_MESSAGE);
			 }
			else if (pendingPos > start)
			 {
				// When searching forward the match is included in the selection. When searching
				// backward the selection starts at the match and ends after the original bracket.
				textArea.setSelectionEnd(pendingPos + 1);
			 }
			else if (pendingPos < start)
			 {
				textArea.setSelectionStart(pendingPos);
				textArea.setSelectionEnd(start + 1);
			 }
		 }
	}
	
	/**
	 * @param s the part of a patterns to analyse
	 * @return true if the element is optional
	 */
	public static boolean isOptional(String s) {
		if (s.endsWith("?"))
			return true;
		// An element is optional if it ends with "?" or with a single-digit "{0,d}". For example,
		// "$Org{0,3}" is optional, while "{0,12}" and "{1,3}" are not.
		if (s.length() >= 5 && s.substring(s.length() - 5).matches("\\{0,[0-9]\\}")) 
			return true;
		return false;
	}
}
