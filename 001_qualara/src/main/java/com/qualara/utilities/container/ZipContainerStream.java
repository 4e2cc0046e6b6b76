/*
 * Reads a whole zip archive from a markable InputStream and serves its entries from memory. open
 * rewinds to the mark set at construction and copies every entry's bytes into entriesData. It then
 * takes the container attributes and name from the ".meta" entry and hides that entry from the
 * entry set. Per-entry attributes come from each zip entry's extra field and pass through
 * supplementMetaData, which subclasses can override. open must run before any entry lookup.
 */
package com.qualara.utilities.container;

import com.qualara.utilities.container.exceptions.ContainerException;
import com.qualara.utilities.io.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Readable Zip Stream Container implementation backed by an
 * InputStream
 *
 */
public class ZipContainerStream implements Closeable, Serializable {

	private static final long serialVersionUID = -2686310125980749746L;

	private static final Logger log = LogManager.getLogger(ZipContainerStream.class);

	private String name;

	protected transient InputStream inputStream;

	private transient Map<String, ZipEntry> entries = new LinkedHashMap<String, ZipEntry>();

	/**
	 * Bytes of every entry, ".meta" included, kept even after that entry is removed from entries.
	 */
	private transient Map<String, byte[]> entriesData = new LinkedHashMap<String, byte[]>();

	private transient ContainerMetaData metaData;

	private transient ContainerMetaData extraMetaData;

	/**
	 * Creates a container over the given stream and marks its start so it can
	 * be re-read
	 * 
	 * @param in
	 */
	public ZipContainerStream(InputStream in) {
		inputStream = in;
		// The largest read limit lets reset rewind however much was read; a stream without mark
		// support fails at reset with CANNOT_OPEN_CONTAINER.
		inputStream.mark(Integer.MAX_VALUE);
	}

	@Override
	public void close() {

		IOUtils.close(inputStream);

		metaData = null;
		entries.clear();
		entriesData.clear();

	}

	public void open() {

		try {

			inputStream.reset();

			ZipInputStream zin = new ZipInputStream(inputStream);
			entries.clear();
			entriesData.clear();

			ZipEntry zipEntry = null;

			while ((zipEntry = zin.getNextEntry()) != null) {
				entries.put(zipEntry.getName(), zipEntry);
				// Bytes must be captured now, because the next getNextEntry call moves the
				// ZipInputStream past this entry.
				entriesData.put(zipEntry.getName(), IOUtils.toRawBytes(zin, false));
			}

			// Must run before ".meta" is removed, since readMetaData finds it through
			// getContainerEntry and entries.
			readMetaData();

			entries.remove(".meta");

			if (log.isEnabled(Level.DEBUG)) {
				log.debug("Zip Container stream with " + entries.size() + " entries");
			}

		} catch (Exception e) {
			if (log.isEnabled(Level.ERROR)) {
				log.error("Fail opening zip container: " + name, e);
			}
			throw new ContainerException(ContainerException.Reason.CANNOT_OPEN_CONTAINER, e);
		}
	}

	public String getName() {
		return name;
	}

	public ContainerMetaData getMetaData() {
		return metaData;
	}

	public Entry.ReadEntry getContainerEntry(final String key) {
		try {
			// Unknown keys, and ".meta" after open removed it, give null.
			final ZipEntry zipEntry = entries.get(key);
			if (zipEntry == null) {
				return null;
			}

			ContainerMetaData attrs = new ContainerMetaData();
			if (zipEntry.getExtra() != null) {
				// The ContainerMetaData binary layout is read from the entry's own extra field block,
				// among the standard zip extra records.
				attrs.fromBinary(new DataInputStream(new ByteArrayInputStream(ContainerMetaData.fromExtraField(zipEntry.getExtra()))));
			}

			attrs = supplementMetaData(key, attrs);

			return new Entry.ReadEntry(zipEntry.getName(), attrs) {

				@Override
				public InputStream getData() {
					// A fresh stream over the cached bytes on each call, so data can be read
					// repeatedly.
					return new ByteArrayInputStream(entriesData.get(key));
				}

			};
		} catch (Exception e) {
			throw new ContainerException(ContainerException.Reason.CANNOT_READ_ENTRY, e);
		}
	}

	protected ContainerMetaData supplementMetaData(String entryName, ContainerMetaData attrs) {
		return attrs;
	}

	public Entry.ReadEntry getContainerEntryByMimeType(String mimeType) {

		for (String entry : getEntriesSet()) {
			Entry.ReadEntry c = getContainerEntry(entry);
			ContainerMetaData metaData = c.getMetaData();
			String mt = metaData.getAttribute("mime-type");
			// The first entry in archive order with an equal "mime-type" attribute wins; null when
			// none matches.
			if (mt != null && mt.equals(mimeType)) {
				return c;
			}
		}
		return null;
	}

	public Set<String> getEntriesSet() {
		return entries.keySet();
	}

	public InputStream asInputStream() {
		try {
			// Returns the same shared stream after rewinding, so reading it moves the position
			// that the next open resets.
			inputStream.reset();
		} catch (IOException ioEx) {
			throw new ContainerException(ContainerException.Reason.CANNOT_OPEN_CONTAINER, ioEx);
		}

		return inputStream;

	}

	private void readMetaData() {
		Entry.ReadEntry meta = getContainerEntry(".meta");
		if (meta != null) {
			ContainerMetaData readMetaData = new ContainerMetaData();
			readMetaData.fromBinary(new DataInputStream(meta.getData()));

			metaData = new ContainerMetaData(readMetaData,
					extraMetaData == null ? new ContainerMetaData() : extraMetaData);

			// The name comes only from ".meta"; without that entry it stays null.
			name = metaData.getAttribute("name");

		}
	}
}
