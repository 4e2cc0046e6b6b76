package com.ibm.spss.textanalytics;

// Stand-in for the text-analytics engine's message codes: one per engine exception, texts in
// EngineMessages.properties.

import com.qualara.utilities.i18n.LocMsgId;

public enum EngineMessages implements LocMsgId {

	STORAGE_ERROR("TAENG0001E"),
	CATEGORY_ERROR("TAENG0002E"),
	CLUSTER_ERROR("TAENG0003E"),
	DATA_DISPLAY_ERROR("TAENG0004E"),
	INTERACTIVE_SCORING_ERROR("TAENG0005E");

	private final String code;

	EngineMessages(String code) {
		this.code = code;
	}

	public String getCode() {
		return code;
	}

	public String getSubCode() {
		return null;
	}

	public String getBundleName() {
		return getClass().getName();
	}
}
