package com.qualara.utilities.io;

import java.io.DataInput;
import java.io.IOException;

/**
 * Reads the primitive values that BinarySerializer wrote.
 */
public class BinaryDeserializer {

	private final DataInput in;

	public BinaryDeserializer(DataInput in) {
		this.in = in;
	}

	public byte readByte() throws IOException {
		return in.readByte();
	}

	public int readInt() throws IOException {
		return in.readInt();
	}

	public long readLong() throws IOException {
		return in.readLong();
	}

	public double readDouble() throws IOException {
		return in.readDouble();
	}

	public String readUTF() throws IOException {
		return in.readUTF();
	}
}
