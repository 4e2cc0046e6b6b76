// Stand-in for the server host's data record (com.qualara.datarecord.Record): a row of values.
package com.qualara.datarecord;

public class Record {

	private final Object[] values;

	public Record(Object... values) {
		this.values = values;
	}

	public Object[] getValues() {
		return values;
	}
}
