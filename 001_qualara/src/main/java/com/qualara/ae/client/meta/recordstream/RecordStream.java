/*
 * Shared base holding the item tags that the encoder and decoder exchange as single bytes.
 */
package com.qualara.ae.client.meta.recordstream;

public class RecordStream {

	
	/**
	 * The ordinals 0, 1 and 2 are what goes on the wire, so reordering or inserting constants
	 * breaks streams written before the change.
	 */
	public static enum ItemType {
		RECORD,
		ERROR,
		EOF
	}
	
}
