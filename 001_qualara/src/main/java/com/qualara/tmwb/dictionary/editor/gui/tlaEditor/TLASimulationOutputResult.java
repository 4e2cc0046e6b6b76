/*
 * Wraps one TLAInfo match and its rule name; a slot index reads the same position in the terms and
 * types lists.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.ibm.spss.textanalytics.TLAInfo;

public class TLASimulationOutputResult {
	private TLAInfo tlaInfo;
	private String ruleName;

	TLASimulationOutputResult(TLAInfo tlaInfo, String ruleName) {
		this.tlaInfo = tlaInfo;
		// A null rule name is stored as an empty string.
		this.ruleName = (ruleName == null) ? "" : ruleName;
	}

	String getRuleId() {
		return ruleName;
	}

    /**
     * The count of terms bounds the valid slot indexes.
     */
    int getNbNonEmptySlots() {
        return tlaInfo.getTerms().size();
    }

    String getValue(int iSlot) {
        return (String)tlaInfo.getTerms().get(iSlot);
    }

    String getType(int iSlot) {
        return (String)tlaInfo.getTypes().get(iSlot);
    }
}
