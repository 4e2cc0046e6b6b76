/*
 * Writes a zip archive called name inside the location directory, into which callers stream
 * entries one at a time. The constructor merges the given metadata with a "name" attribute. open()
 * creates the directory and file and, when metadata was given, writes it first as a ".meta" entry.
 * Each createContainerEntry call starts a new zip entry, packs that entry's own metadata into its
 * extra field, and returns a stream that must be closed before the next entry starts. close()
 * finishes the archive, after which asReadable() reopens the same file for reading.
 */
package com.qualara.utilities.container;

import com.qualara.utilities.container.exceptions.ContainerException;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.io.IOUtils;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 *
 * Base class for Writable Zip Container.
 *
 */
public class ZipFileWriteContainer implements Closeable {

	private String name; // Container Name

	private File file;

	private ZipOutputStream out;

	private String location; // Container Location

	private ContainerMetaData metaData;

	/**
	 * Set only after open() has created the zip stream without error, and cleared again by
	 * close().
	 */
	private boolean isOpen = false;

	public ZipFileWriteContainer(String name, String location,
			ContainerMetaData metaData) {
		this.name = name;
		this.location = location;
		// "name" is put first, so a metadata pair keyed "name" replaces it. When metaData is null,
		// this.metaData stays null and open() writes no ".meta" entry.
		Map<String, String> attrs = new HashMap<>();
		attrs.put("name", name);
		if (metaData != null) {
			for (Tuple2<String, String> t : metaData) {
				attrs.put(t._1(), t._2());
			}
			this.metaData = new ContainerMetaData(attrs);
		}
	}

	public void open() {
		try {
			new File(location).mkdirs();
			file = new File(location + "/" + name);
			out = new ZipOutputStream(new BufferedOutputStream(
					new FileOutputStream(file)));
			if (metaData != null) {
				writeContainerMeta();
			}
			isOpen = true;
		} catch (FileNotFoundException e) {
			throw new ContainerException(
					ContainerException.Reason.CANNOT_OPEN_CONTAINER, location, e);
		}
	}

	private void writeContainerMeta() {
		// This goes through createContainerEntry like any other entry, so closing the returned
		// stream in the finally block ends the ".meta" entry before open() marks the container
		// open.
		OutputStream out = createContainerEntry(new Entry(".meta"));
		try {
			metaData.toBinary(new DataOutputStream(out));
		} catch (Exception e) {
			throw new ContainerException(
					ContainerException.Reason.CANNOT_WRITE_META, e);
		} finally {
			IOUtils.close(out);
		}
	}

	public OutputStream createContainerEntry(Entry entry) {
		try {

			ZipEntry ze = new ZipEntry(entry.getName());
			ByteArrayOutputStream bout = new ByteArrayOutputStream();
			// The entry metadata is serialized into a byte buffer first, because it must be stored
			// in the zip entry's extra field before putNextEntry writes the entry header.
			entry.getMetaData().toBinary(new DataOutputStream(bout));
			ze.setExtra(ContainerMetaData.asExtraField(bout.toByteArray()));
			out.putNextEntry(ze);
			// The wrapper writes straight into the shared zip stream. Its close() only ends the
			// current entry and leaves the archive open for later entries.
			return new OutputStream() {

				@Override
				public void write(int b) throws IOException {
					out.write(b);
				}

				public void write(byte[] b, int off, int len)
						throws IOException {
					out.write(b, off, len);
				};

				@Override
				public void close() throws IOException {
					out.closeEntry();
				}
			};
		} catch (Exception e) {
			throw new ContainerException(
					ContainerException.Reason.CANNOT_WRITE_ENTRY, entry == null ? "" : entry.getName(),
					e);
		}
	}

	@Override
	public void close() {
		if (out != null) {
			try {
				out.close();
			} catch (IOException e) {
				throw new ContainerException(
						ContainerException.Reason.CANNOT_CLOSE_CONTAINER, e);
			}
		}
		isOpen = false;
	}

	public String getName() {
		return name;
	}

	public ZipFileReadContainer asReadable() {
		return new ZipFileReadContainer(file.getAbsolutePath(), metaData);
	}

	public String getFileLocation() {
		return location;
	}

	public boolean isOpen() {
		return isOpen;
	}

}
