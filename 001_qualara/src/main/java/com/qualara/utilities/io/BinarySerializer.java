package com.qualara.utilities.io;

import java.io.DataOutput;
import java.io.IOException;

/**
 * Writes primitive values in the DataOutput binary layout; BinaryDeserializer reads them back.
 */
public class BinarySerializer {

	private final DataOutput out;

	public BinarySerializer(DataOutput out) {
		this.out = out;
	}

	public void writeByte(int v) throws IOException {
		out.writeByte(v);
	}

	public void writeInt(int v) throws IOException {
		out.writeInt(v);
	}

	public void writeLong(long v) throws IOException {
		out.writeLong(v);
	}

	public void writeDouble(double v) throws IOException {
		out.writeDouble(v);
	}

	public void writeUTF(String s) throws IOException {
		out.writeUTF(s);
	}
}
