/*
 * Writes records, errors and an end marker to a binary stream, each starting with its ItemType
 * ordinal as one byte. The layout is the one RecordStreamDecoder reads back. writeEOF emits only
 * the tag, with no body.
 */
package com.qualara.ae.client.meta.recordstream;

import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.RecordBinary;
import com.qualara.utilities.io.BinarySerializer;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class RecordStreamEncoder extends RecordStream {

	private BinarySerializer ser;
	
	public RecordStreamEncoder(OutputStream out) {
		this.ser = new BinarySerializer(new DataOutputStream(out));
	}
	
	public void writeEOF() throws IOException {
		ser.writeByte(ItemType.EOF.ordinal());
	}
	
	public void writeRecord(Record record) throws IOException {
		ser.writeByte(ItemType.RECORD.ordinal());
		RecordBinary.write(record, ser);
	}
	
	public void writeError(String code, String message, Object[] params) throws IOException {
		ser.writeByte(ItemType.ERROR.ordinal());
		ser.writeUTF(code);
		ser.writeUTF(message);
		// A null array and an empty array both encode as a count of 0, so the reader gets an empty
		// array, never null.
		if(params == null || params.length == 0) {
			ser.writeInt(0);
		} else {
			ser.writeInt(params.length);
			for(int i=0; i<params.length; i++) {
				if(params[i] == null) {
					ser.writeByte(DataVal.DataType.NULL_STRING.toInt());
				} else if(params[i] instanceof Number) {
					Number n = (Number) params[i];
					// Only Double is written as REAL. Float, Integer and other Numbers go through
					// longValue as INT, so 2.5f arrives as 2L.
					if(params[i] instanceof Double) {
						ser.writeByte(DataVal.DataType.REAL.toInt());
						ser.writeDouble(n.doubleValue());
					} else {
						ser.writeByte(DataVal.DataType.INT.toInt());
						ser.writeLong(n.longValue());
					}
				} else {
					ser.writeByte(DataVal.DataType.STRING.toInt());
					// Any other object is sent as its toString text; Boolean.TRUE, for example,
					// arrives as the string "true".
					ser.writeUTF(params[i].toString());
				}
			}
			
		}
	}
	
}
