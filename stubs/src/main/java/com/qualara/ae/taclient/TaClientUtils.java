// Stand-in for the server host's text-analytics job helpers (com.qualara.ae.taclient.TaClientUtils): builds the
// extraction job of a session and runs it to its end. The job reads the records of the session's data source and
// the template in its container, and has the text-analytics engine extract them into the session's repository
// folder under TAProperties.LOCAL_FINAL_REPOSITORY_PATH.
package com.qualara.ae.taclient;

import com.ibm.spss.textanalytics.extractor.SPSSTextExtractor;
import com.ibm.spss.textanalytics.utils.CSVParser;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.ae.client.ApiStub;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.client.local.LocalClient;
import com.qualara.ae.pathservice.Operation;
import com.qualara.ae.pathservice.PathService;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class TaClientUtils {

	private static final Logger log = LogManager.getLogger(TaClientUtils.class);

	/** Name of the template's item in a template container. */
	private static final String TEMPLATE_ITEM = "pmml.xml";

	/** The extraction job of one session, with the settings it was built from. */
	private static class ExtractionProgram extends AslProgram {
		private final String sessionName;
		private final Properties props;

		ExtractionProgram(String sessionName, Properties props) {
			this.sessionName = sessionName;
			this.props = props;
		}
	}

	public static class Extraction {

		/**
		 * The extraction job of the session: its data source (dataSourceName), the language of its template
		 * (template_language) and the container of its template (spssmlContainerLocation, in the project).
		 */
		public static AslProgram getAslProgram(String projectName, String sessionName, Properties props) {
			return new ExtractionProgram(sessionName, (Properties) props.clone());
		}
	}

	/**
	 * Runs the job and returns when it has ended. This host runs extraction jobs only.
	 */
	public static void syncExecuteASL(ApiStub client, String projectName, AslProgram program,
			ExecutionListener listener) throws ApiException {
		if (!(program instanceof ExtractionProgram)) {
			throw new UnsupportedOperationException("This host runs extraction jobs only");
		}
		ExtractionProgram extraction = (ExtractionProgram) program;
		Properties props = extraction.props;

		String repositoryPath = TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator + extraction.sessionName;
		java.nio.file.Path base = Paths.get(TAProperties.LOCAL_FINAL_REPOSITORY_PATH).toAbsolutePath().normalize();
		java.nio.file.Path target = Paths.get(repositoryPath).toAbsolutePath().normalize();
		if (!target.startsWith(base) || target.equals(base)) {
			throw new IllegalArgumentException("Invalid session name: " + extraction.sessionName);
		}

		List<String> texts = readTexts(client, props.getProperty("dataSourceName"));

		InputStream template = null;
		String containerLocation = props.getProperty("spssmlContainerLocation");
		if (containerLocation != null && !containerLocation.isEmpty()) {
			Path containerPath = containerLocation.startsWith("/") ? new Path(containerLocation)
					: new Path(projectName).appendPart(containerLocation);
			template = client.getContainerApi().getContainerItemContent(containerPath, TEMPLATE_ITEM).getInputStream();
		}

		log.info("Extraction of " + texts.size() + " records of project " + projectName + " into " + repositoryPath);
		new SPSSTextExtractor().extract(repositoryPath, texts, props.getProperty("template_language"), template);
	}

	/**
	 * The first field of every record of the data source's files.
	 */
	private static List<String> readTexts(ApiStub client, String dataSourceName) throws ApiException {
		DataSourceInfo dataSource = client.getDataSourceApi().getDataSourceAttributes(dataSourceName);
		PathService ps = ServiceRegistrar.get().getService(PathService.class);
		List<String> texts = new ArrayList<String>();
		for (PathInfo file : dataSource.getDataSourceFiles()) {
			Path local = ps.resolvePath(new Path(file.getPath()), ((LocalClient) client).getUser(), Operation.READ);
			CSVParser parser = new CSVParser();
			try (InputStream in = new FileInputStream(local.asString())) {
				parser.open(in);
				for (List<String> record = parser.next(); record != null; record = parser.next()) {
					texts.add(record.get(0) == null ? "" : record.get(0));
				}
				parser.close();
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
		}
		return texts;
	}
}
