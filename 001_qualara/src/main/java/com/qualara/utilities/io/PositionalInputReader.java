package com.qualara.utilities.io;

import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.channels.Channels;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;

/**
 * A wrapper around InputStream/CharsetDecoder that allows us to preserve a
 * <i>guess</i> of our current position within a character stream.
 * <p>
 * This Reader has these properties:
 * <ul>
 * <li>Bytes are read into a buffer and decoded into a character buffer.
 * <li>When the byte buffer is getting low, more bytes are read from the
 * underlying stream.
 * <li>The progress is estimated from the number of bytes decoded relative to
 * the expected number of bytes.
 * <li>Once more bytes than expected have been read, characters are decoded one
 * at a time.
 * </ul>
 * 
 */
public class PositionalInputReader extends Reader {
	/** Bytes needed to decode one char, plus some margin */
	private static final int MIN_BYTES = 20;

	// Core objects/buffers
	private InputStream in;
	/**
	 * A stateful decoder; its endOfInput flag is driven by eof.
	 */
	private CharsetDecoder decoder;
	private CharBuffer out;
	private CharBuffer singleChar = CharBuffer.allocate(2);
	private ByteBuffer inBytes;
	private ReadableByteChannel channel;

	// Number of bytes read from the stream
	private long actualBytes = 0;

	// Number of bytes decoded
	private long decodedBytes = 0;

	// Number of bytes estimated
	private long expectedBytes;
	private double invExpectedBytes;

	// Info for estimating progress
	private double percentRead = 0;
	private double percentPerChar = 0;
	private boolean eof = false;

	// Set once more bytes were read than expected
	private boolean bufferBeyondExpected = false;

	/**
	 * @param in
	 * @param decoder
	 * @param bufferSize
	 *            size of the byte buffer; the character buffer is half of it
	 */
	public PositionalInputReader(InputStream in, CharsetDecoder decoder,
			int bufferSize, long expectedBytes) {
		this.in = in;
		this.decoder = decoder;
		this.expectedBytes = expectedBytes;
		// 1F / expectedBytes is computed in float precision; an expected size of 0 uses 1 so the
		// division cannot fail.
		this.invExpectedBytes = expectedBytes != 0 ? 1F / expectedBytes : 1;

		this.channel = Channels.newChannel(in);
		// At least 2 * MIN_BYTES bytes, so the character buffer holds at least MIN_BYTES chars.
		if (bufferSize < 2 * MIN_BYTES) {
			bufferSize = 2 * MIN_BYTES;
		}
		this.inBytes = ByteBuffer.allocate(bufferSize);
		// Limit 0 marks the byte buffer as empty and flipped for reading.
		this.inBytes.limit(0);
		// Limit 0 marks the single-char buffer as holding no pending char.
		this.singleChar.limit(0);

		// Start with an empty, flipped character buffer
		this.out = CharBuffer.allocate(bufferSize / 2);
		this.out.clear();
		this.out.flip();
	}

	@Override
	public int read(char[] cbuf, int off, int len) throws IOException {
		int charsRead = 0;

		// Cheapest way is if we have chars decoded already
		if (out.hasRemaining()) {
			charsRead = Math.min(out.remaining(), len);
			out.get(cbuf, off, charsRead);

			// Short-circuit if that is all that was asked
			percentRead += charsRead * percentPerChar;
			// If len is 0 and nothing was buffered, the method falls through and may read and
			// decode more bytes before returning 0.
			if (charsRead == len) {
				return charsRead;
			}
		}

		// Ensure we have bytes to decode (need at least MIN_BYTES)
		if (!eof && inBytes.remaining() < MIN_BYTES)
			readMoreBytes();

		// Beyond the expected size, decode one character at a time
		if (bufferBeyondExpected) {
			int thisChar;

			// Single-char decoding keeps percentRead exact per character once the size estimate no
			// longer holds.
			while (charsRead < len && (thisChar = decodeSingleChar()) >= 0) {
				cbuf[off + charsRead] = (char) thisChar;
				charsRead += 1;
			}
			return charsRead == 0 ? -1 : charsRead;
		} else {
			decodeChars();

			// Copy output to CharBuffer
			int nextCharsRead = Math.min(out.remaining(), len - charsRead);
			out.get(cbuf, off + charsRead, nextCharsRead);
			charsRead += nextCharsRead;
			percentRead += nextCharsRead * percentPerChar;

			// See if we need more
			if (charsRead < len) {
				if (eof && !inBytes.hasRemaining()) {
					return charsRead > 0 ? charsRead : -1;
				}

				// Recursion repeats until len is filled or the data ends; every call reads or
				// decodes further.
				int result = read(cbuf, off + charsRead, len - charsRead);
				if (result > 0) {
					result += charsRead;
				} else {
					result = charsRead > 0 ? charsRead : -1;
				}

				return result;
			}
		}

		return charsRead;
	}

	@Override
	public int read() throws IOException {
		if (out.hasRemaining()) {
			percentRead += percentPerChar;
			return out.get();
		} else {
			// Ensure we have bytes to decode (need at least MIN_BYTES)
			if (!eof && inBytes.remaining() < MIN_BYTES) {
				readMoreBytes();
			}

			if (bufferBeyondExpected) {
				return decodeSingleChar();
			}

			decodeChars();
			if (out.hasRemaining()) {
				percentRead += percentPerChar;
				return out.get();
			}

			// End of data
			if (eof && !inBytes.hasRemaining()) {
				return -1;
			}

			// If buffer is empty, call read() again recursively
			return read();
		}
	}

	@Override
	public void close() throws IOException {
		in.close();
		channel.close();
	}

	@Override
	public long skip(long n) throws IOException {
		// We can't really skip. It our buffer includes
		// something, we could tell the inner stream to skip
		// (n-inBytes.position-out.position), but that isn't going
		// to be accurate.
		throw new IOException("skip() not supported");
	}

	/**
	 * Decodes as many characters as the buffered bytes allow.
	 * 
	 * @return true if at least one character was decoded
	 * @throws IOException
	 */
	private boolean decodeChars() throws IOException {
		// First compact buffer
		out.compact();

		int lastCharPos = out.position();
		int lastPosition = inBytes.position();

		CoderResult coderResult = decoder.decode(inBytes, out, eof);

		int charsDecoded = out.position() - lastCharPos;
		int bytesDecoded = inBytes.position() - lastPosition;

		// Track the number of bytes *actually* decoded
		decodedBytes += bytesDecoded;

		out.flip();

		if (coderResult.isError()) {
			coderResult.throwException();
		}

		if (charsDecoded != 0) {
			// Now we have X bytes generating Y chars
			percentPerChar = bytesDecoded * invExpectedBytes / charsDecoded;
			return true;
		} else {
			// Bump up percentage read even though we can't match
			// the bytes to a number of read characters
			percentRead += invExpectedBytes * bytesDecoded;
			return false;
		}
	}

	/**
	 * Helper method that decodes a single character, reading more bytes as
	 * needed.
	 * 
	 * @return the character, or -1 at the end of the data
	 * @throws IOException
	 */
	private int decodeSingleChar() throws IOException {
		// The second half of a surrogate pair is returned first
		if (singleChar.hasRemaining()) {
			return singleChar.get();
		}

		boolean result = false;

		int ret = -1;
		int lastPosition = 0;
		int totalBytesDecoded = 0;
		while (!result) {
			// Check for new data
			if (!eof && inBytes.remaining() < MIN_BYTES) {
				readMoreBytes();
			}

			singleChar.clear();
			singleChar.limit(1);
			lastPosition = inBytes.position();
			CoderResult coderResult = decoder.decode(inBytes, singleChar, eof);
			if (coderResult.isOverflow() && singleChar.position() == 0) {
				singleChar.limit(2);
				coderResult = decoder.decode(inBytes, singleChar, eof);
			}

			int currentBytesRead = inBytes.position() - lastPosition;
			totalBytesDecoded += currentBytesRead;

			// If the decoder rejected the input without consuming it,
			// skip one byte so that the loop makes progress.
			if (coderResult.isError() && currentBytesRead == 0 && inBytes.position() < inBytes.limit()) {
				inBytes.get();
				totalBytesDecoded += 1;
			}

			singleChar.flip();
			if (singleChar.hasRemaining()) {
				ret = singleChar.get();
			} else {
				ret = -1;
			}

			// Good result if we're at end
			if (ret != -1 || eof && !inBytes.hasRemaining()) {
				break;
			}
		}

		// Operate on an approximated % read per-char basis (doesn't matter
		// local/global if it's the same for all chars).
		percentRead += totalBytesDecoded * invExpectedBytes;

		// Track the number of bytes *actually* decoded
		decodedBytes += totalBytesDecoded;

		return ret;
	}

	/**
	 * Method call that reads more bytes, compacts our input buffer, and
	 * updates our end-of-file AND total bytes read.
	 * 
	 * @throws IOException
	 */
	private void readMoreBytes() throws IOException {
		// compact keeps the undecoded bytes before the refill; the flip afterwards returns the
		// buffer to read mode.
		inBytes.compact();

		int len = channel.read(inBytes);
		inBytes.flip();
		if (len < 0) {
			eof = true;
		} else {
			actualBytes += len;
			// From here on, reads switch to single-char decoding.
			if (actualBytes > expectedBytes) {
				bufferBeyondExpected = true;
			}
		}
	}

	/**
	 * Gets a percentage from this reader that represents the ratio of the bytes
	 * successfully read from the current data over the estimated byte length.
	 * <p>
	 * The return value is a ratio (x/1.0) value. The caller will need to scale
	 * the value to whatever range they need based on usage.
	 * 
	 * @return
	 */
	public float getPercentComplete() {
		return (float) percentRead;
	}

	public boolean hasReadBeyondExpected() {
		// Counts bytes decoded, not bytes read, so buffered but undecoded bytes do not count.
		return decodedBytes > expectedBytes;
	}

}
