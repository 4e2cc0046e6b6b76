/*
 * Writes a zip container with two entries and container metadata, then reads it back two ways. One
 * way is as a file through the writer's readable view, the other as raw bytes through a PMML
 * container stream. Lookups by entry name and by mime type are checked, along with the kept
 * metadata.
 */
package com.qualara.utilities.container;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.qualara.utilities.io.IOUtils;

class ZipContainerTest {

	/**
	 * Closing the entry's output stream ends that entry; the try block ensures this before the
	 * next entry is begun.
	 */
	private static void put(ZipFileWriteContainer c, Entry entry, String text) throws Exception {
		try (OutputStream out = c.createContainerEntry(entry)) {
			out.write(text.getBytes(StandardCharsets.UTF_8));
		}
	}

	@Test
	void writtenContainerReadsBackFromFileAndFromStream(@TempDir Path dir) throws Exception {
		// The container file is written as model.zip inside dir/out, with owner stored as
		// container metadata.
		ZipFileWriteContainer writer = new ZipFileWriteContainer("model.zip", dir.resolve("out").toString(),
				new ContainerMetaData(Map.of("owner", "ana")));
		writer.open();
		// MAIN is given no metadata; the stream read below still finds it by the PMML mime type.
		put(writer, new Entry("MAIN"), "<PMML/>");
		put(writer, new Entry("notes.txt", new ContainerMetaData(Map.of("mime-type", "text/plain"))), "hello");
		writer.close();

		ZipFileReadContainer reader = writer.asReadable();
		reader.open();
		assertEquals("model.zip", reader.getName());
		assertEquals("ana", reader.getContainerMetaData().getAttribute("owner"));
		assertEquals(Set.of("MAIN", "notes.txt"), reader.getEntriesSet());
		assertEquals("hello", IOUtils.stringify(reader.getContainerEntryByMimeType("text/plain").getData()));
		// A mime type that no entry carries gives null.
		assertNull(reader.getContainerEntryByMimeType("image/png"));
		reader.close();

		// Reads the bytes of the file the writer produced, so the stream sees exactly what was
		// written to disk.
		byte[] zip = Files.readAllBytes(dir.resolve("out").resolve("model.zip"));
		ZipContainerStream stream = new ZipPMMLContainerStream(new ByteArrayInputStream(zip));
		stream.open();
		// The stream is built from bare bytes with no file name, yet model.zip is expected, so the
		// name comes from the zip's own contents.
		assertEquals("model.zip", stream.getName());
		Entry.ReadEntry pmml = stream.getContainerEntryByMimeType("application/vnd.spss.pmml+xml");
		assertEquals("MAIN", pmml.getName());
		assertEquals("<PMML/>", IOUtils.stringify(pmml.getData()));
		assertEquals("text/plain", stream.getContainerEntry("notes.txt").getMetaData().getAttribute("mime-type"));
		stream.close();
	}
}
