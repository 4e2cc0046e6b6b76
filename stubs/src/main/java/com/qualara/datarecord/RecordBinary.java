// Stand-in for the server host's binary record format (com.qualara.datarecord.RecordBinary): the
// value count, then each value as its DataVal type code and payload (Double as REAL, other numbers
// as INT, null as NULL_STRING, anything else as STRING text).
package com.qualara.datarecord;

import java.io.IOException;

import com.qualara.utilities.io.BinaryDeserializer;
import com.qualara.utilities.io.BinarySerializer;

public class RecordBinary {

	public static void write(Record record, BinarySerializer ser) throws IOException {
		Object[] values = record.getValues();
		ser.writeInt(values.length);
		for (Object v : values) {
			if (v == null) {
				ser.writeByte(DataVal.DataType.NULL_STRING.toInt());
			} else if (v instanceof Double) {
				ser.writeByte(DataVal.DataType.REAL.toInt());
				ser.writeDouble((Double) v);
			} else if (v instanceof Number) {
				ser.writeByte(DataVal.DataType.INT.toInt());
				ser.writeLong(((Number) v).longValue());
			} else {
				ser.writeByte(DataVal.DataType.STRING.toInt());
				ser.writeUTF(v.toString());
			}
		}
	}

	public static Record read(BinaryDeserializer deser) throws IOException {
		Object[] values = new Object[deser.readInt()];
		for (int i = 0; i < values.length; i++) {
			DataVal.DataType type = DataVal.DataType.fromInt(deser.readByte());
			if (type == DataVal.DataType.REAL) {
				values[i] = deser.readDouble();
			} else if (type == DataVal.DataType.INT) {
				values[i] = deser.readLong();
			} else if (type == DataVal.DataType.STRING) {
				values[i] = deser.readUTF();
			}
		}
		return new Record(values);
	}
}
