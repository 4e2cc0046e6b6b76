package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import java.util.ArrayList;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

public class TLASimulationInputResult {
	private String input;
	private String inputForMatching;
	private Map<String, ArrayList> outputs;
	
	TLASimulationInputResult(String input, String inputForMatching, Map<String, ArrayList> outputs) {
		this.input = input;
		this.inputForMatching = inputForMatching;
		this.outputs = outputs;
	}
	
	String getInput() {
		return input;
	}
	
	String getInputForMatching() {
		return inputForMatching;
	}
	
	/**
	 * Returns null for a rule name that has no outputs.
	 */
	ArrayList getOutputs(String ruleName) {
		return outputs.get(ruleName);
	}
	
	Set getOutputsRuleNames() {
		return outputs.keySet();
	}
	
	/**
	 * Flattens the outputs of all rules into one list, in the map's iteration order.
	 */
	ArrayList getOutputs() {
		ArrayList lOutputs = new ArrayList();
		for (ArrayList value : outputs.values()) {
			for (int ii = 0; ii < value.size(); ii++) {
		    	lOutputs.add(value.get(ii));
			}
		}
		return lOutputs;
	}
	
	/**
	 * An empty set name matches a rule name that has no '/'. Otherwise the set name must equal the
	 * part before the first '/'. The first match in map order wins, and null means no match.
	 */
	String getOutputForSetName(String setName) {
		for (String ruleName : outputs.keySet()) {
			String [] splits = ruleName.split("/");
		    if (setName.isEmpty() && splits.length == 1) {
		    	return ruleName;
		    }
		    if (setName.compareTo(splits[0]) == 0) {
		    	return ruleName;
		    }
		}
		return null;
	}
	
	/**
	 * The largest number of slots over all outputs, or 0 when there are none.
	 */
	int getMaxNonEmptySlots() {
		int nbSlots = 0;
		ArrayList lOutputs = getOutputs();
		for (int ii = 0; ii < lOutputs.size(); ii++) {
			int nbNonEmptySlots = ((TLASimulationOutputResult)lOutputs.toArray()[ii]).getNbNonEmptySlots();
			if (nbNonEmptySlots > nbSlots) {
				nbSlots = nbNonEmptySlots;
			}
		}
		return nbSlots;
	}
	
	
	/* 	Get the input string <inputForMatching> and generate the list of tokens to fire the rules.
	 * 	The string <inputForMatching> is split into tokens at white spaces outside of brackets.
	 *	A '$' starts a new token, and bracketed type information becomes its own token,
	 *	starting with a tabulation.
	 */
	Vector getTokens() {
		Vector tokens = new Vector();
		String stoken = "";
		boolean bBracket = false;
	    char prevChar = '^';
		// Example: "a $b[T] c" gives "a", "$b\tT", "c". Characters after ']' with no space start a
		// new token. A leading space adds an empty token.
		for (int ii = 0; ii<inputForMatching.length(); ii++) {
			char c = inputForMatching.charAt(ii);
			switch (c) {
			case ' ': 
				if (!bBracket) {
					tokens.add(stoken);
					stoken = "";
				} else {
					stoken += c;
				}
				break;
			case '[': bBracket = true;
				stoken += '\t';
				break;
			case ']': bBracket = false;
				break;
			case '$': if (!bBracket && !stoken.isEmpty()) {
					tokens.add(stoken);
					stoken = "";
				}
				stoken += c;
				break;		
			default: if (prevChar == ']') { // if previous character was ']', we have a new token.
				tokens.add(stoken);
				stoken = "";
			}
			stoken += c;						
		}
		prevChar = c;
	}
	if (stoken.length() != 0) {
		tokens.add(stoken);
	}
	return tokens;
    }
}
