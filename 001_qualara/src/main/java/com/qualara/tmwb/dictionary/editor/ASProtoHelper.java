package com.qualara.tmwb.dictionary.editor;

import com.ibm.spss.textanalytics.extractor.SPSSTextExtractor;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.remote.ApiContext;
import com.qualara.ae.client.remote.RemoteClientFactory;
import com.qualara.ae.taclient.ApiStub;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.ae.taclient.remote.RemoteTaClientFactory;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.utilities.path.Path;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Properties;
import java.util.UUID;

import org.apache.logging.log4j.LogManager;

/**
 * Wraps the text-analytics and project clients used to run TLA simulations and compilations.
 * Remote clients are created lazily once and reused; embedded calls go through apiStubHelper.
 */
public class ASProtoHelper {
	
	private static final String PROJECTNAME = "TLASimulation";

	private static final String PROPS_FILE_PATH = "C:/Program Files/IBM/SPSS/Modeler/18.0/config/ta_bigdata_proto.properties";
	
	ApiStub taclient = null;
	com.qualara.ae.client.ApiStub asclient = null;
	String currentASProjectId = null;
	private String projectName;
	
	TMWBEmbeddedASApiStubHelper apiStubHelper = null;
	
	public ASProtoHelper(ClientEmbeddedASDelegate asDelegate) {
		apiStubHelper = new TMWBEmbeddedASApiStubHelper(asDelegate);
	}
	
	/**
	 * Returns an empty Properties object when the file is missing or unreadable, because both
	 * exceptions are only printed. The stream is not closed if load throws.
	 */
	public Properties getASConnectionProperties(String filePath) {
		Properties props = new Properties();
		FileInputStream propfiles;
		try {
			propfiles = new FileInputStream( filePath );
				props.load(propfiles);
				propfiles.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return props;
	}
	
    /**
     * Creates an AS project with a unique name for the current session.
     * In embedded mode the name is only prefixed with "public/"; otherwise the project
     * is created and locked on the server.
     * 
     * @param isEmbedded whether the embedded AS is used
     * @return the project name
     */
	public String createASProject(boolean isEmbedded) {
		// A random UUID suffix keeps each session's project name unique, so parallel sessions do
		// not collide.
		projectName = PROJECTNAME + "_" + UUID.randomUUID().toString();
		if(isEmbedded) {
			projectName = "public/" + projectName;
		}else {
			com.qualara.ae.client.ApiStub client = getASClient();
			client.getProjectApi().createProject(projectName, null);
			client.getProjectApi().lockProject(projectName, null);
		}
		return projectName;
	}
	
	public String getASProject() {
		return projectName;
	}

	/**
	 * Reset the SPSSML previousSpssml so that the next simulation will always launch compilation
	 */
	public void resetSPSSML() {
		previousSpssml = null;
	}
	
	/**
	 * Caches the TA client after its first login, so the properties file is read only once per
	 * helper instance.
	 */
	public ApiStub getTAClient() {
		if(taclient != null) {
			return taclient;
		}else {
			Properties props = getASConnectionProperties(PROPS_FILE_PATH);

			RemoteTaClientFactory tafactory = RemoteTaClientFactory.get();
			Locale locale = new Locale("en", "US");
			ApiContext context = new ApiContext(props, locale);
			ApiStub stub = tafactory.getStub(context);
			stub.login();
			taclient = stub;
		}
		
		return taclient;
	}
	
	/**
	 * Get an instance of the AS client
	 * 
	 * @return the logged-in AS client
	 */
	public com.qualara.ae.client.ApiStub getASClient() {
		if(asclient != null) {
			return asclient;
		}else {
			Properties props = getASConnectionProperties(PROPS_FILE_PATH);

			Locale locale = new Locale("en", "US");
			ApiContext ascontext = new ApiContext(props, locale);

			RemoteClientFactory asfactory = RemoteClientFactory.get();

			com.qualara.ae.client.ApiStub stub = asfactory.getStub(ascontext);
			stub.login();
			asclient = stub;
		}
		return asclient;
	}
	
	public void createDataSource(final String projectName, final String dataSourceName, List<String> records, final String language) {
		// Passes the asclient field directly, so it is still null unless getASClient was called
		// first.
		getTAClient().getTaClientApi().createDataSource(asclient, projectName, dataSourceName, records, language);
	}
	
	public void deleteDataSource(final String dataSourceName) {
		getTAClient().getTaClientApi().deleteDataSource(asclient, dataSourceName);
		
	}
	
	/**
	 * Holds the last SPSSML sent for compilation. A null value forces the next simulation to
	 * recompile.
	 */
	private String previousSpssml;
	/**
	 * Launch the TLA Extraction to get the TLASimulation Objects
	 * 
	 * @param name the session and data source name
	 * @param language the extraction language
	 * @param spssml the SPSSML to compile
	 * @param records the text records
	 * @param fEditTLAPatterns the dialog telling whether AQL compilation is required
	 * @param taclientListener the execution listener
	 * @return the simulation results, empty when AQL compilation is required
	 * @throws FileNotFoundException
	 */
	public List<TLASimulationInfo> launchTLASimulation(String name, String language, String spssml, List<String> records, EditTLAPatterns fEditTLAPatterns, final ExecutionListener taclientListener) throws FileNotFoundException {
		final String dataSourceName = name;
		try {
			// Clears any data source left over from an earlier run with the same name. A failure
			// here just means there was nothing to delete, so it is only logged.
			apiStubHelper.deleteDataSource(dataSourceName);
		} catch (ApiException e) {
			LogManager.getLogger(this.getClass().getName()).debug("Delete data source: " + e.getMessage());
		}
		try {
			final String projectName = "public";
			final String sessionName = name;
			// The job properties need the path without the "public" project prefix, while the
			// container API needs the full path with it.
			Path containerPath = new Path(sessionName).appendPart("spssmlContainer");
			Path containerPathWithProject = new Path(projectName).appendPart(sessionName).appendPart("spssmlContainer");
			try {
				apiStubHelper.deleteContainer(containerPathWithProject);
			} catch (ApiException e1) {
				// no container to delete
			}
			apiStubHelper.createSpssmlContainer(containerPathWithProject, spssml);
			
			Properties props = new Properties();
			props.setProperty("projectName", projectName);
			props.setProperty("sessionName", sessionName);
			props.setProperty("repositoryName", projectName);
			props.setProperty("dataSourceName", dataSourceName);
			props.setProperty("inputFieldNameForText", "text");
			props.setProperty("spssmlContainerLocation", containerPath.toString());
			props.setProperty("isContainer", "true");
			props.setProperty("languages", language);
			props.setProperty("template_language", language);
			props.setProperty("mode", "tla");
			/* Check if SPSSML is the same as the previous compilation. This allow to avoid re-compilation */
			boolean isCompilationNeeded = previousSpssml == null || spssml.compareTo(previousSpssml) != 0;
			
			if(isCompilationNeeded) {
				props.setProperty("taAqlCompil", SPSSTextExtractor.CompilationMode.tla.toString());
				previousSpssml = null;
			}else {
				props.setProperty("taAqlCompil", SPSSTextExtractor.CompilationMode.none.toString());
			}

			props.setProperty("typing_enabled", Boolean.toString(true));
			props.setProperty("performExtraction", "true");
			props.setProperty("buildLinksCooccurence", "false");
			props.setProperty("buildLinksInclusion", "false");
			props.setProperty("buildLinksGeneralize", "false");
			
			LogManager.getLogger(this.getClass().getName()).debug("Create datasource");
			apiStubHelper.createDataSource(projectName, dataSourceName, records, language);
			
			LogManager.getLogger(this.getClass().getName()).debug("Launch extraction");
			apiStubHelper.executeTA(props, taclientListener);
			
			List<TLASimulationInfo> tlaSimInfos = new ArrayList<>();
			// When the dialog reports that AQL compilation is required, no results are fetched and
			// the returned list is empty.
			if(!fEditTLAPatterns.getAQLCompilationRequired()) {
				previousSpssml = spssml;
				LogManager.getLogger(this.getClass().getName()).debug("Get results");
				tlaSimInfos = apiStubHelper.getTLASimulationResults(projectName);
			}
			
			return tlaSimInfos;
		} finally {
			// Always removes the data source, even after a failure. An exception thrown here
			// replaces any earlier exception.
			apiStubHelper.deleteDataSource(dataSourceName);
		}
	}

	/**
	 * Launch the NttData compilation of the given SPSSML
	 * 
	 * @param name the session name
	 * @param spssml the SPSSML to compile
	 * @param taclientListener the execution listener
	 */
	public void launchNttDataCompilation(String name, String spssml, final ExecutionListener taclientListener) {
		final String projectName = "public";
		final String sessionName = name;
		// Declared outside the try block so the finally clause can delete the container after the
		// compilation.
		Path containerPathWithProject = new Path(projectName).appendPart(sessionName).appendPart("spssmlContainer");
		try {
			Path containerPath = new Path(sessionName).appendPart("spssmlContainer");
			try {
				apiStubHelper.deleteContainer(containerPathWithProject);
			} catch (ApiException e1) {
				// no container to delete
			}
			apiStubHelper.createSpssmlContainer(containerPathWithProject, spssml);

			Properties props = new Properties();
			props.setProperty("projectName", projectName);
			props.setProperty("sessionName", sessionName);
			props.setProperty("spssmlContainerLocation", containerPath.toString());

			LogManager.getLogger(this.getClass().getName()).debug("Launch NttData compilation");
			apiStubHelper.executeNttDataCompilation(props, taclientListener);

		} finally {
			// Unlike the deletion before creation, this call does not catch ApiException, so a
			// missing container propagates.
			apiStubHelper.deleteContainer(containerPathWithProject);
		}
	}
	
}
