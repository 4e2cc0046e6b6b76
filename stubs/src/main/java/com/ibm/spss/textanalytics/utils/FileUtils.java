package com.ibm.spss.textanalytics.utils;

// Stand-in for the text-analytics engine's file helpers: copying a folder tree and deleting a
// file or folder.

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class FileUtils {

	/** Copies the folder's files and subfolders into target (created if needed), replacing files. */
	public static void copyDirectory(File source, File target) throws IOException {
		if (!source.isDirectory())
			throw new IOException("Not a folder: " + source);
		target.mkdirs();
		File[] files = source.listFiles();
		if (files == null)
			throw new IOException("Cannot read " + source);
		for (File f : files) {
			File t = new File(target, f.getName());
			if (f.isDirectory())
				copyDirectory(f, t);
			else
				Files.copy(f.toPath(), t.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
	}

	/** Deletes the file or folder (with its content when recursive); true when it is gone. */
	public static boolean deletePath(String path, boolean recursive) {
		File f = new File(path);
		if (recursive && f.isDirectory()) {
			File[] files = f.listFiles();
			if (files != null)
				for (File c : files)
					deletePath(c.getPath(), true);
		}
		return f.delete() || !f.exists();
	}
}
