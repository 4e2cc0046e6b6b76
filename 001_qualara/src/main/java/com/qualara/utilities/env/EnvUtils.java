/*
 * Builds an environment variable name and value that put a given path first in the platform's
 * library search path. The variable is chosen from the os.name property. The value is the path,
 * then the variable's current value, then a "lib" directory beside the path when one exists.
 */
package com.qualara.utilities.env;

import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.strings.StringUtils;

import java.io.File;

public class EnvUtils {

	public static Tuple2<String, String> resolvePath(String pythonExecPath) {
		String localpythonExecPath = pythonExecPath;
		if (!StringUtils.isEmpty(pythonExecPath)) {
			String key = null;
			String val = null;
			String osName = System.getProperty("os.name").toLowerCase();
			// On Windows the mixed-case "Path" variable is tried first, and "PATH" is used only
			// when "Path" is unset.
			if (osName.contains("windows")) {
				key = "Path";
				val = System.getenv(key);
				if (val == null) {
					key = "PATH";
				}
			} else if (osName.contains("linux")) {
				key = "LD_LIBRARY_PATH";
			} else if (osName.contains("mac")) {
				key = "DYLD_LIBRARY_PATH";
			}
			if (key != null) {
				if (val == null) {
					val = System.getenv(key);
				}
				if (val != null) {
					pythonExecPath += File.pathSeparatorChar + val;
				}
				// For example, on Linux, given an existing "/opt/py/bin/python" with
				// LD_LIBRARY_PATH set to "/usr/lib", the result is
				// "/opt/py/bin/python:/usr/lib:/opt/py/bin/lib" when that lib directory exists.
				String defaultLib = getLD_LIBRARY_PATH(localpythonExecPath);
				if (defaultLib != null) {
					pythonExecPath += File.pathSeparatorChar + defaultLib;
				}
				return new Tuple2<String, String>(key, pythonExecPath);
			}
		}
		// Reached when StringUtils.isEmpty accepts the path, or when os.name contains none of the
		// three names.
		return null;
	}

	// Returns the "lib" directory beside the given existing path, or null if
	// there is no such directory.
	public static String getLD_LIBRARY_PATH(String pythonExecPath) {
		File pythonBinFile = new File(pythonExecPath);
		String pythonBinFileParent = null;

		File shareLibDir = null;
		if (pythonBinFile.isDirectory() || pythonBinFile.isFile()) {
			shareLibDir = new File(pythonBinFile.getParentFile(), "lib");
		}

		if (shareLibDir != null && shareLibDir.isDirectory()) {
			return shareLibDir.getAbsolutePath();
		}
		return null;
	}
}
