package com.qualara.ae.client.meta;

/**
 * Wraps a dot-separated version string of up to five numeric parts: major, minor, mod, fix pack,
 * build. Getters return null for a missing or non-numeric part.
 */
public class VersionInfo {

	private String version;

	private final static int MAJOR_IDX = 0;
	private final static int MINOR_IDX = 1;
	private final static int MOD_IDX = 2;
	private final static int FIXPACK_IDX = 3;
	private final static int BUILD_IDX = 4;

	public VersionInfo(String version) {
		this.version = version;
	}

	public String getFullVersion() {
		return version;
	}

	public Integer getMajorVersion() {
		return extractIntFromVersion(MAJOR_IDX);
	}

	public Integer getMinorVersion() {
		return extractIntFromVersion(MINOR_IDX);
	}

	public Integer getModVersion() {
		return extractIntFromVersion(MOD_IDX);
	}

	public Integer getFixPackVersion() {
		return extractIntFromVersion(FIXPACK_IDX);
	}
	
	public Integer getBuildVersion() {
		return extractIntFromVersion(BUILD_IDX);
	}

	/**
	 * Any failure, including a null version or a part that is not an integer, yields null rather
	 * than an exception. For "6.0.1", position 2 gives 1 and position 3 gives null.
	 */
	private Integer extractIntFromVersion(int position) {
		int value = 0;
		try {
			String[] versionParts = version.split("\\.");
			if (versionParts.length <= position) {
				return null;
			}
			value = Integer.valueOf(versionParts[position]);
		} catch (Exception e) {
			return null;
		}
		return value;
	}

	/**
	 * Compares the earlier of two given versions against the later one.
	 * 
	 * The arguments passed in must be valid dot-separated version strings e.g.
	 * "5.9.0", "5.10.0", "6.0", "6.0.1", etc.
	 * 
	 * The method returns 0 if the versions are the same (like "6.0" and
	 * "6.0.0"). It returns -1 if the earlier version is the current VersionInfo
	 * object (e.g, "5.9" vs. "7.1"). 1 is returned if the later version is
	 * "bigger" (e.g, "8.0" vs. "6.0.1").
	 * 
	 * @param vi
	 *            The version info object to compare this object version
	 * @return 0 if the versions are the same,-1 if the earlier version is this
	 *         object (e.g, "5.9" vs. "7.1"), 1 if this versions bigger (e.g,
	 *         "8.0" vs. "6.0.1") and null if either of the parameters is null
	 *         (invalid parameters)
	 */
	public Integer compareVersion(VersionInfo vi) {
		if (vi == null) {
			return null;
		}

		if (version == null || version.isEmpty() || vi.version == null
				|| vi.version.isEmpty()) {
			return null;
		}

		// We need to compare upto the least length version. For example in 5.9
		// Vs. 5.9.0, we need to compare for 2 digits [5 and 9] only
		int thisVersionLength = version.split("\\.").length;
		int otherVersionLength = vi.version.split("\\.").length;
		int stringLength = Math.min(thisVersionLength, otherVersionLength);
		for (int i = 0; i < stringLength; i++) {
			// Unboxes the results; a non-numeric part within the compared range gives null and
			// throws NullPointerException.
			if (extractIntFromVersion(i) < vi.extractIntFromVersion(i)) {
				return -1;
			} else if (extractIntFromVersion(i) > vi.extractIntFromVersion(i)) {
				return 1;
			}
		}
		// Equal versions
		return 0;
	}
	
	
	/**
	 * Returns the version string, without its last (build) part when it has five parts.
	 */
	@Override 
	public String toString() 
	{
		if (this.version == null)
		{
			return null;
		}
		
		// Strings without a dot, and the empty string, are returned unchanged.
		if (this.version.contains(".") && !this.version.isEmpty())
		{
			String[] parts = this.version.split("\\.");

			if (parts != null && parts.length == 5)
			{
				return new String(this.version.substring(0, this.version.lastIndexOf(".")));
			}
			else
			{
				return this.version;
			}
		}
		else 
		{
			return this.version;
		}
	}

}
