/*
 * Reads a binary stream item by item. The caller first calls readType to get the one-byte tag,
 * then calls readRecord or readError to consume the body that follows, and stops at EOF, which has
 * no body. The tag and parameter layouts mirror RecordStreamEncoder, so the two classes must
 * change together.
 */
package com.qualara.ae.client.meta.recordstream;

import com.qualara.datarecord.DataVal;
import com.qualara.datarecord.Record;
import com.qualara.datarecord.RecordBinary;
import com.qualara.utilities.io.BinaryDeserializer;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class RecordStreamDecoder extends RecordStream {

	/**
	 * Plain carrier for a decoded error; params holds Double, Long, String or null entries in
	 * stream order.
	 */
	public static class ErrorData {
		public String code;
		public String message;
		public Object[] params;
	}
	
	private BinaryDeserializer deser;
	
	public RecordStreamDecoder(InputStream in) {
		this.deser = new BinaryDeserializer(new DataInputStream(in));
	}	
	
	public ItemType readType() throws IOException 
	{
		int typeNum = deser.readByte();
		ItemType[] types = ItemType.values();
		// The byte is used as an ordinal into ItemType, so only 0 to 2 are accepted; a byte of 3,
		// for example, throws IOException.
		if (typeNum < 0 || typeNum >= types.length) {
			throw new IOException("Invalid record stream item type: " + typeNum);
		}
		ItemType type = types[typeNum];
		return type;
	}
	
	public Record readRecord() throws IOException
	{
		Record record = RecordBinary.read(deser);
		return record;
	}
	
	public ErrorData readError() throws IOException
	{
		ErrorData error = new ErrorData();
		error.code = deser.readUTF();
		error.message = deser.readUTF();
		int paramCount = deser.readInt();
		if (paramCount < 0) {
			throw new IOException("Invalid error parameter count: " + paramCount);
		}
		List<Object> params = new ArrayList<Object>();
		for(int i=0; i<paramCount; i++) {
			int typeNum = deser.readByte();
			DataVal.DataType paramType = DataVal.DataType.fromInt(typeNum);
			// Any tag other than REAL, INT or STRING adds null and reads nothing more. That
			// includes the NULL_STRING tag the encoder writes for a null parameter.
			if(paramType == DataVal.DataType.REAL) {
				params.add(deser.readDouble());
			} else if(paramType == DataVal.DataType.INT) {
				params.add(deser.readLong());
			} else if(paramType == DataVal.DataType.STRING) {
				params.add(deser.readUTF());
			} else {
				params.add(null);
			}
		}
		error.params = params.toArray();
		return error;
	}
	
	
}
