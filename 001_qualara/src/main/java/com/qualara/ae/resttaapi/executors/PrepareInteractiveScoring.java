/*
 * Serves GET /ta/prepareInteractiveScoring by deleting the file interactiveScoring.csv under the
 * project named by the projectname parameter. The relative path is first resolved through
 * PathService for the requesting user. The resolved path is then handed to FileSystemProvider for
 * deletion, and an empty HTML body is returned. Nothing here catches exceptions, so failures from
 * resolution or deletion propagate out of execute.
 */
package com.qualara.ae.resttaapi.executors;

import com.qualara.ae.filesystem.FileSystemProvider;
import com.qualara.ae.http.HTTPMethod;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.HTTPResponse;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.pathservice.Operation;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ae.rest.DispatchRule;
import com.qualara.ae.rest.executor.DefaultRequestExecutor;
import com.qualara.ae.rest.executor.RequestExecutor;
import com.qualara.ae.resttaapi.HtmlResponse;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * PrepareInteractiveScoring extraction task handler class. It resets the
 * interactiveScoring.csv in the internal repository of the project
 *
 */
public class PrepareInteractiveScoring implements DefaultRequestExecutor {
	/**
	 * A single stateless instance is returned by newInstance for every request.
	 */
	private static PrepareInteractiveScoring THIS = new PrepareInteractiveScoring();
	private static final Logger log = LogManager.getLogger(PrepareInteractiveScoring.class);

	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		final HTTPRequest request = (HTTPRequest) RequestState.get().getValue();

		// Receive projectname from request parameters
		final String projectName = request.getParam("projectname");
		// Get info about internal project repository
		final PathService ps = (PathService) ServiceRegistrar.get().getService(PathService.class);
		// The relative path has two parts, the project name and then the fixed file name. For
		// example, project "p1" gives the parts [p1, interactiveScoring.csv] before resolution
		// maps them to a real location.
		Path path = new Path(projectName).appendPart("interactiveScoring.csv"); // filename
																				// hardcoded

		log.info(() -> "resolvePath input: " + path);
		final Path resultDir = ps.resolvePath(path, request.getUser(), Operation.READ); // TODO:
																						// is
																						// the
																						// operation
																						// "READ"
																						// OK
																						// ?
		FileSystemProvider fs = (FileSystemProvider) ServiceRegistrar.get().getService(FileSystemProvider.class);
		log.info(() -> "delete " + resultDir.asString());
		fs.delete(resultDir);
		return new HtmlResponse("");
	}

	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[] { DispatchRule.rule("/ta/prepareInteractiveScoring", HTTPMethod.GET) };
	}
}
