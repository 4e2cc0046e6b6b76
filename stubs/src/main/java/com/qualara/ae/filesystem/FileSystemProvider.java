// Stand-in for the server host's file system service (com.qualara.ae.filesystem.FileSystemProvider): reads, tests and
// deletes files of this machine at paths PathService resolved.
package com.qualara.ae.filesystem;

import com.qualara.utilities.path.Path;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.Comparator;
import java.util.stream.Stream;

public class FileSystemProvider {

	/** What the provider knows of one file. */
	public static class MetaData {
		private final boolean dir;

		MetaData(boolean dir) {
			this.dir = dir;
		}

		public boolean isDir() {
			return dir;
		}
	}

	public boolean exists(Path path) {
		return file(path).exists();
	}

	public MetaData getMetaData(Path path) {
		return new MetaData(file(path).isDirectory());
	}

	public InputStream readFile(Path path) throws FileNotFoundException {
		return new FileInputStream(file(path));
	}

	/**
	 * Deletes the file, or the folder with all it holds; nothing happens if it does not exist.
	 */
	public void delete(Path path) {
		File file = file(path);
		if (!file.exists()) {
			return;
		}
		try (Stream<java.nio.file.Path> walk = Files.walk(file.toPath())) {
			walk.sorted(Comparator.reverseOrder()).forEach(p -> p.toFile().delete());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static File file(Path path) {
		return new File(path.asString());
	}
}
