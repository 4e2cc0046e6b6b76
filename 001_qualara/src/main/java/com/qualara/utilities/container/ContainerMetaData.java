package com.qualara.utilities.container;

import com.qualara.utilities.container.exceptions.ContainerException;
import com.qualara.utilities.functional.Tuple2;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Go-to datatype for representing Container meta-data.<br>
 * Holds a collection of String:String pairs (typically used for attribute info
 * and the like).
 */

public class ContainerMetaData implements Iterable<Tuple2<String, String>> {
	private Map<String, String> entries = new HashMap<String, String>();

	public ContainerMetaData() {
	}

	public ContainerMetaData(ContainerMetaData other) {
		if (other != null) {
			entries.putAll(other.entries);
		}
	}

	/**
	 * The tuple must not be null; its pair becomes the single entry.
	 */
	public ContainerMetaData(Tuple2<String, String> touple) {
		entries.put(touple._1(), touple._2());
	}

	public ContainerMetaData(Map<String, String> attrs) {
		entries.putAll(attrs);
	}

	/**
	 * Later arguments win on duplicate keys; a null element throws.
	 */
	public ContainerMetaData(ContainerMetaData... metaData) {

		for (ContainerMetaData md : metaData) {
			entries.putAll(md.entries);
		}
	}

	public String getAttribute(String name) {
		return entries.get(name);
	}

	@Override
	public Iterator<Tuple2<String, String>> iterator() {
		return new Iterator<Tuple2<String, String>>() {
			// Entries come out in hash order, not insertion order; removal is unsupported so the
			// map is changed only through this class.
			Iterator<Map.Entry<String, String>> it = ContainerMetaData.this.entries.entrySet().iterator();

			@Override
			public boolean hasNext() {
				return it.hasNext();
			}

			@Override
			public Tuple2<String, String> next() {
				Map.Entry<String, String> next = it.next();
				return new Tuple2<String, String>(next.getKey(), next.getValue());
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException();
			}
		};
	}

	/**
	 * Serialize to Data stream
	 * 
	 * @param dos
	 *            the stream to write serial form
	 */
	public void toBinary(DataOutputStream dos) {
		try {
			// Layout: entry count, then per entry the key length, the value length, the key bytes
			// and the value bytes, all UTF-8.
			dos.writeInt(entries.size());
			for (Map.Entry<String, String> entry : entries.entrySet()) {
				byte[] key = entry.getKey().getBytes("UTF-8");
				byte[] value = entry.getValue().getBytes("UTF-8");
				dos.writeInt(key.length);
				dos.writeInt(value.length);
				dos.write(key);
				dos.write(value);
			}
		} catch (Exception e) {
			throw new ContainerException(ContainerException.Reason.CANNOT_WRITE_META, e);
		}
	}

	/**
	 * Deserialize from DataInputStream
	 * 
	 * @param din
	 *            the stream form which to deserialize
	 */
	public void fromBinary(DataInputStream din) {
		try {
			int size = din.readInt();
			// Entries are added to the existing ones, so reading into a non-empty object merges
			// the two.
			for (int i = 0; i < size; i++) {
				int keySize = din.readInt();
				int valueSize = din.readInt();
				byte[] keyBuf = readBytes(din, keySize);
				byte[] valueBuf = readBytes(din, valueSize);
				entries.put(new String(keyBuf, "UTF-8"), new String(valueBuf, "UTF-8"));
			}
		} catch (Exception e) {
			throw new ContainerException(ContainerException.Reason.CANNOT_READ_META, e);
		}
	}

	/**
	 * Tag of the zip extra field block that carries an entry's binary metadata. ZipFile accepts
	 * extra data only as blocks of a 2-byte tag and a 2-byte length (little-endian) before the data.
	 */
	private static final int EXTRA_FIELD_TAG = 0x4d43;

	/** The binary metadata wrapped in one extra field block, for ZipEntry.setExtra. */
	static byte[] asExtraField(byte[] data) {
		byte[] extra = new byte[data.length + 4];
		extra[0] = (byte) EXTRA_FIELD_TAG;
		extra[1] = (byte) (EXTRA_FIELD_TAG >> 8);
		extra[2] = (byte) data.length;
		extra[3] = (byte) (data.length >> 8);
		System.arraycopy(data, 0, extra, 4, data.length);
		return extra;
	}

	/** The binary metadata in an entry's extra data; that of no entries when it holds none. */
	static byte[] fromExtraField(byte[] extra) {
		for (int off = 0; off + 4 <= extra.length;) {
			int tag = (extra[off] & 0xff) | (extra[off + 1] & 0xff) << 8;
			int len = (extra[off + 2] & 0xff) | (extra[off + 3] & 0xff) << 8;
			if (tag == EXTRA_FIELD_TAG && off + 4 + len <= extra.length) {
				return java.util.Arrays.copyOfRange(extra, off + 4, off + 4 + len);
			}
			off += 4 + len;
		}
		return new byte[4];
	}

	private static byte[] readBytes(DataInputStream din, int length) throws IOException {
		if (length < 0) {
			throw new IOException("Invalid entry length: " + length);
		}
		// The initial buffer is capped at 8192 bytes so a huge declared length cannot reserve
		// memory before data actually arrives.
		ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
		byte[] buf = new byte[8192];
		int remaining = length;
		while (remaining > 0) {
			int n = din.read(buf, 0, Math.min(buf.length, remaining));
			// A stream that ends before the declared length is reached fails instead of returning
			// short data.
			if (n < 0) {
				throw new EOFException();
			}
			out.write(buf, 0, n);
			remaining -= n;
		}
		return out.toByteArray();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((entries == null) ? 0 : entries.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		ContainerMetaData other = (ContainerMetaData) obj;
		if (entries == null) {
			if (other.entries != null) {
				return false;
			}
		} else if (!entries.equals(other.entries)) {
			return false;
		}
		return true;
	}

	@Override
	public String toString() {
		return "MetaData [entries=" + entries + "]";
	}

}
