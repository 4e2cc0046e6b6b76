package com.qualara.utilities.path;

/**
 * A "/"-separated repository path such as "public/session/spssmlContainer". A path that starts
 * with "/" is absolute; empty parts (doubled or trailing slashes) are dropped.
 */
public class Path {

	private static final String SEPARATOR = "/";

	private final boolean absolute;
	private final String[] parts;

	public Path(String path) {
		this.absolute = path.startsWith(SEPARATOR);
		this.parts = java.util.Arrays.stream(path.split(SEPARATOR)).filter(p -> !p.isEmpty())
				.toArray(String[]::new);
	}

	private Path(boolean absolute, String[] parts) {
		this.absolute = absolute;
		this.parts = parts;
	}

	/** This path with one more part at its end. */
	public Path appendPart(String part) {
		String[] longer = java.util.Arrays.copyOf(parts, parts.length + 1);
		longer[parts.length] = part;
		return new Path(absolute, longer);
	}

	/** The last part, or "" for the root or an empty path. */
	public String lastPart() {
		return parts.length == 0 ? "" : parts[parts.length - 1];
	}

	public boolean isAbsolute() {
		return absolute;
	}

	/** The same parts under the root. */
	public Path asAbsolute() {
		return absolute ? this : new Path(true, parts);
	}

	public String asString() {
		return (absolute ? SEPARATOR : "") + String.join(SEPARATOR, parts);
	}

	@Override
	public String toString() {
		return asString();
	}
}
