package com.qualara.utilities.io;

import com.qualara.utilities.functional.Tuple2;

import java.io.File;

/**
 * Collections of File handling utilities.
 */
public class FileUtils {
	private static final char SLASH_CHAR = '/';
	private static final char BACKSLASH_CHAR = '\\';

	/**
	 * Attempts to delete the given File.
	 * 
	 * @param file
	 * @return True if delete was successful, or false otherwise.
	 */
	public static boolean deleteFolder(File file) {
		// A null or missing file returns false, so a second call on an already removed folder
		// reports failure.
		if (file != null && file.exists()) {
			boolean deleted = true;

			if (file.isDirectory()) {
				// Every child is attempted even after one fails; the overall result is false if
				// any deletion failed.
				for (File child : file.listFiles()) {
					boolean b = deleteFolder(child);
					if (!b) {
						deleted = b;
					}
				}
			}

			// The directory itself is deleted last, because a directory only goes once it is
			// empty.
			boolean fdel = file.delete();

			return deleted && fdel;
		}
		return false;
	}

	/**
	 * Splits the string into name and extension values on the last period
	 * (".") character in the string.
	 * @param fileName
	 * @return
	 */
	public static Tuple2<String,String> getNameAndExtension(String fileName) {
		// Only the last dot splits: "a.tar.gz" gives ("a.tar", "gz"), and ".profile" gives ("",
		// "profile").
		int dot = fileName.lastIndexOf(".");
		if (dot == -1) {
			return new Tuple2<String, String>(fileName, "");
		}
		
		String name = fileName.substring(0, dot);
		String ext = fileName.substring(dot + 1);
		
		return new Tuple2<String, String>(name, ext);
	}
	
	/**
	 * Replaces any platform specific files separators in the file with the
	 * local platform file separator.
	 * 
	 * @param value
	 * @return A fixed string, if needed, or the unchanged string if not.
	 */
	public static String fixFileSeparatorChar(String value) {
		if (value != null && !value.isEmpty()) {
			StringBuilder sb = new StringBuilder();
			final int length = value.length();
			char c;
			for (int i = 0; i < length; i++) {
				c = value.charAt(i);
				// Both '/' and '\\' map to the local separator, so "a/b\\c" becomes "a\\b\\c" on
				// Windows.
				if (c == SLASH_CHAR || c == BACKSLASH_CHAR) {
					c = File.separatorChar;
				}
				sb.append(c);
			}
			return sb.toString();
		}
		// Null and empty input are returned unchanged.
		return value;
	}
}
