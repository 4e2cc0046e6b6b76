package com.ibm.spss.textanalytics.datadisplay;

// Stand-in for the text-analytics engine's data display API: its settings.

import java.util.Properties;

public class DataDisplayAPI {

	/** Which documents are listed: flag (only documents with that flag; all by default). */
	public static class DataDisplayConfig {
		final String flag;

		public DataDisplayConfig(Properties props) {
			flag = props.getProperty("flag", "");
		}

		public String getFlag() {
			return flag;
		}
	}
}
