/*
 * Wraps an InputStream and counts the bytes consumed through each read and skip, so callers can
 * ask for the position and whether the given length has been reached; the length is only compared
 * here, never enforced on reads.
 */
package com.qualara.utilities.io;

import java.io.IOException;
import java.io.InputStream;

/**
 * A minimal {@link PositionAware} {@link InputStream}. It passes all the calls through to
 * wrapped {@link InputStream} and also tracks the position. 
 * 
 */
public class PositionalInputStream extends WrappingInputStream implements PositionAware {
	protected long position;
	protected long length;

	public PositionalInputStream(InputStream inputStream, long length) {
		super(inputStream);
		this.length = length;
	}

	@Override
	public int read(byte[] b) throws IOException {
		int readVal = inputStream.read(b);
		if (readVal >= 0) {
			// A return of -1 marks end of stream and must not move the position.
			position += readVal;
		}
		return readVal;
	}

	@Override
	public int read(byte[] b, int off, int len) throws IOException {
		int readVal = inputStream.read(b, off, len);
		if (readVal >= 0) {
			position += readVal;
		}
		return readVal;
	}

	@Override
	public int read() throws IOException {
		int readVal = inputStream.read();
		if (readVal >= 0) {
			position++;
		}
		return readVal;
	}

	@Override
	public long skip(long length) throws IOException {
		long skip = inputStream.skip(length);
		// Only positive skip counts advance the position.
		if (skip > 0) {
			position += skip;
		}
		return skip;
	}

	@Override
	public long getPosition() {
		return position;
	}

	@Override
	public boolean atEnd() {
		// With a length of 0 or less, this is true before any read.
		return position >= length; 
	}
}
