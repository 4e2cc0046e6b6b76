// Stand-in for the server host's path service (com.qualara.ae.pathservice.PathService): turns a path of the host's file
// space (<project>/<file>) into the path of that file on this machine, under the folder the host gives it.
package com.qualara.ae.pathservice;

import com.qualara.ae.security.User;
import com.qualara.utilities.path.Path;

import java.io.File;

public class PathService {

	private final File root;

	public PathService(File root) {
		this.root = root.getAbsoluteFile();
	}

	/**
	 * The local path of the given host path; a path that leaves the host's folder is refused.
	 */
	public Path resolvePath(Path path, User user, Operation operation) {
		java.nio.file.Path base = root.toPath().normalize();
		java.nio.file.Path target = base.resolve(path.asString().replaceFirst("^/+", "")).normalize();
		if (!target.startsWith(base)) {
			throw new IllegalArgumentException("Path outside the host's files: " + path.asString());
		}
		return new Path(target.toString());
	}
}
