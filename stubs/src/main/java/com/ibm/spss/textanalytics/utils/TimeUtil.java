package com.ibm.spss.textanalytics.utils;

// Stand-in for the text-analytics engine's time helper: the time elapsed since a date.

import java.util.Date;

public class TimeUtil {

	/** The time since start as "h:mm:ss.mmm". */
	public static String getElapsedTime(Date start) {
		long ms = Math.max(0, System.currentTimeMillis() - start.getTime());
		return String.format("%d:%02d:%02d.%03d", ms / 3600000, ms / 60000 % 60, ms / 1000 % 60, ms % 1000);
	}
}
