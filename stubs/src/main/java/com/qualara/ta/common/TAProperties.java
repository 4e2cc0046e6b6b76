// Stand-in for the server host's text-analytics settings (com.qualara.ta.common.TAProperties): where the repositories
// of the analysis sessions and the temporary files live on this machine. Both folders sit under the folder named by the
// system property "qualara.ta.home" (default: <java.io.tmpdir>/qualara-ta).
package com.qualara.ta.common;

import java.io.File;

public class TAProperties {

	public static final String HOME_PROPERTY = "qualara.ta.home";

	private static final String HOME = System.getProperty(HOME_PROPERTY,
			System.getProperty("java.io.tmpdir") + File.separator + "qualara-ta");

	/** Root folder of the session repositories: one sub-folder per repository id. */
	public static String LOCAL_FINAL_REPOSITORY_PATH = HOME + File.separator + "repository";

	/** Folder for temporary files. */
	public static String LOCAL_FS_TEMP_DIR = HOME + File.separator + "temp";

	private TAProperties() {
	}
}
