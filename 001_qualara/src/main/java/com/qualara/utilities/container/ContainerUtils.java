package com.qualara.utilities.container;

import com.qualara.utilities.functional.Function1;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.path.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Various functions for common parts of the API
 *
 */
public class ContainerUtils {

	/**
	 * Returns the zip entry names for all of the files which are found
	 *
	 * @param path path to evaluate
	 * @param rootPath root path
	 * @param function1 function1
	 *
	 * @return the list of zip entry names
	 */
	public static List<String> getZipEntryNames(Path path, String rootPath,
			Function1<Path, Tuple2<Boolean, List<Path>>> function1) {
		List<String> entries = new ArrayList<String>();
		return getZipEntryNames(path, rootPath, entries, function1);

	}

	private static List<String> getZipEntryNames(Path path, String rootPath, List<String> entries,
			Function1<Path, Tuple2<Boolean, List<Path>>> function1) {

		if (!path.isAbsolute()) {
			path = path.asAbsolute();
		}
		// The function reports whether the path is a directory and lists its children.
		Tuple2<Boolean, List<Path>> tuple2 = function1.apply(path);

		if (tuple2._1()) {
			List<Path> list = tuple2._2();

			// Empty directories still get an entry with a trailing slash so they survive in the
			// archive.
			if (list.isEmpty()) {
				entries.add(getZipEntryName(path.asString(), rootPath) + "/");
			} else {
				for (Path p : list) {
					getZipEntryNames(p, rootPath, entries, function1);
				}
			}

		} else {
			entries.add(getZipEntryName(path.asString(), rootPath));
		}

		return entries;
	}

	private static String getZipEntryName(String file, String rootPath) {
		// Assumes the path starts with rootPath plus one separator; with root "/a" and file
		// "/a/b/c.txt" the name is "b/c.txt".
		return file.substring(rootPath.length() + 1, file.length());
	}

}
