package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.util.ArrayList;

/**
  * This class represents the rules set data in the tree.
  *
  */
public class TLARuleSetData {

	private String name;
	private String setname;
	private ArrayList comments = null;

	public TLARuleSetData(ArrayList comments) {
		if (comments != null) {
			this.comments = new ArrayList(comments);
		}
	}
	
	public int parse(String line) {
		// Removes the first five and the last two characters of the line. Lines shorter than seven
		// characters throw.
		setSetname(line.substring(5, line.length() - 2));
		return 0;
	}

	// Getters and setters.
	public String getSetname() {
		return setname;
	}
	/**
	 * The display name is rebuilt on every set, so it always matches the current set name.
	 */
	public void setSetname(String setname) {
		this.setname = setname;
		name = Translator.translate("TLAEditor.RuleSet") + " " + setname;
	}
	
	/**
	  * Return the display name of the rule set.
	  * 
	  * @return the display name of the rule set.
	  */
	@Override
	public String toString() {
		return name;
	}
	
	/**
	 * A number other than -1 replaces the set name in the output. Each stored comment line is
	 * written before the header.
	 */
	public String save(int number) {
		String ruleSet = new String();
				
		// Save any comments.
		if (comments != null) {
			for (int ii=0; ii<comments.size(); ii++) {
				ruleSet = ruleSet + comments.get(ii) + "\n";
			}
		}
		ruleSet = ruleSet + "[set(";			
		if (number != -1) {
			ruleSet = ruleSet + number;
		} else {
			ruleSet = ruleSet + setname; 
		}
		ruleSet = ruleSet + ")]";
		return ruleSet;
	}
	
	
}
