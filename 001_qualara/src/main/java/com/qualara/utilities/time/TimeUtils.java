package com.qualara.utilities.time;

/**
 * Class contains methods which can work with time spans
 */
public class TimeUtils {

	/**
	 * Time as human time which contains "H, M, S" expression
	 * 
	 * @param msSpan the time in milliseconds
	 * @return human time as String
	 */
	public static String toHumanTime(long msSpan) {
		long ds = msSpan / 1000;

		// Only slots 1 to 3 are used: hours, minutes and seconds.
		long[] diff = new long[4];
		diff[0] = diff[1] = diff[2] = diff[3] = 0;

		diff[3] = ds >= 60 ? ds % 60 : ds;
		ds = ds / 60;
		diff[2] = ds >= 60 ? ds % 60 : ds;
		ds = ds / 60;
		diff[1] = ds >= 24 ? ds % 24 : ds;
		ds = ds / 24;
		// days are folded back into the hour count
		diff[1] += ds * 24;

		return String.format("%d H, %d M, %d S", diff[1], diff[2], diff[3]);

	}

}
