// Stand-in for the server host's data value (com.qualara.datarecord.DataVal): its type codes.
package com.qualara.datarecord;

public class DataVal {

	public enum DataType {
		REAL, INT, STRING, NULL_STRING;

		public int toInt() {
			return ordinal();
		}

		/** The type of the code; null for an unknown code. */
		public static DataType fromInt(int code) {
			DataType[] types = values();
			return code >= 0 && code < types.length ? types[code] : null;
		}
	}
}
