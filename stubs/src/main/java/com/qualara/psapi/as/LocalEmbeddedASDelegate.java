// Stand-in for the analytic server that the host program embeds and hands to the editor as its
// ClientEmbeddedASDelegate. It answers the requests the editor's TMWBEmbeddedASApiStubHelper sends,
// in this process: template containers and data sources are kept in memory, executeTA and
// executeTAScoring have the text-analytics engine stand-in (SPSSTextExtractor) extract the data
// source's records with the container's template into the repository folder the REST module reads
// (TAProperties.LOCAL_FINAL_REPOSITORY_PATH), and getTLASimulationResults, backupSession and
// restoreSession are answered by the REST module's own executors and helpers on that folder.
package com.qualara.psapi.as;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.extractor.SPSSTextExtractor;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.resttaapi.ResttaHelpers;
import com.qualara.ae.resttaapi.executors.GetTLASimulation;
import com.qualara.ae.security.User;
import com.qualara.json.JsonWriter;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.functional.Tuple2;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.PrintWriter;
import java.io.StringReader;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class LocalEmbeddedASDelegate implements ClientEmbeddedASDelegate {

	private static final Logger log = LogManager.getLogger(LocalEmbeddedASDelegate.class);

	/** A data source: the records and their language. */
	private static class DataSource {
		final List<String> records = new ArrayList<String>();
		String language;
	}

	/** Template containers by their full path (project/session/container). */
	private final Map<String, String> containers = Collections.synchronizedMap(new HashMap<String, String>());

	/** Data sources by name. */
	private final Map<String, DataSource> dataSources = Collections.synchronizedMap(new HashMap<String, DataSource>());

	@Override
	public String synchronousCall(String requestJSON) {
		try {
			JSONObject request = (JSONObject) JSON.parse(requestJSON);
			String name = (String) request.get("request");
			switch (name) {
			case "backupSession":
				ResttaHelpers.backupSession((String) request.get("sessionid"));
				return reply("status", "ok");
			case "restoreSession":
				ResttaHelpers.restoreSession((String) request.get("oldsessionid"), (String) request.get("newsessionid"));
				return reply("status", "ok");
			case "createSpssmlContainer":
				containers.put((String) request.get("containerPath"), (String) request.get("spssml"));
				return reply("status", "ok");
			case "deleteContainer":
				return containers.remove(request.get("containerPath")) != null ? reply("status", "ok")
						: reply("error", "No container " + request.get("containerPath"));
			case "createDataSource": {
				DataSource ds = new DataSource();
				ds.language = (String) request.get("language");
				for (Object record : (JSONArray) request.get("records"))
					ds.records.add((String) ((JSONObject) record).get("record"));
				dataSources.put((String) request.get("dataSourceName"), ds);
				return reply("status", "ok");
			}
			case "deleteDataSource":
				return dataSources.remove(request.get("dataSourceName")) != null ? reply("status", "ok")
						: reply("error", "No data source " + request.get("dataSourceName"));
			case "getTLASimulationResults":
				return getTLASimulationResults((String) request.get("repositoryId"));
			default:
				return reply("error", "Unknown request " + name);
			}
		} catch (Exception e) {
			log.error(requestJSON, e);
			return reply("error", String.valueOf(e.getMessage()));
		}
	}

	@Override
	public void asynchronousCall(final String requestJSON, final Listener listener) {
		Thread job = new Thread("embedded-as-job") {
			public void run() {
				try {
					JSONObject request = (JSONObject) JSON.parse(requestJSON);
					String name = (String) request.get("request");
					listener.receive(reply("init", UUID.randomUUID().toString()));
					if ("executeTA".equals(name) || "executeTAScoring".equals(name)) {
						extract(request, listener);
					} else if ("executeNttDataCompilation".equals(name)) {
						compile(request, listener);
					} else {
						throw new IllegalArgumentException("Unknown request " + name);
					}
				} catch (Exception e) {
					log.error(requestJSON, e);
					StringWriter trace = new StringWriter();
					e.printStackTrace(new PrintWriter(trace));
					JsonWriter w = new JsonWriter(false);
					w.openObject();
					w.field("error", String.valueOf(e.getMessage()));
					w.field("callstack", trace.toString());
					w.closeObject();
					listener.receive(w.toString());
				} finally {
					listener.finished();
				}
			}
		};
		job.setDaemon(true);
		job.start();
	}

	/**
	 * Extracts the records of the data source with the template of the container into the
	 * repository repositoryName (sessionName when none is given).
	 */
	private void extract(JSONObject request, Listener listener) throws Exception {
		DataSource ds = dataSources.get(request.get("dataSourceName"));
		if (ds == null)
			throw new IllegalArgumentException("No data source " + request.get("dataSourceName"));
		String spssml = container(request);
		listener.receive(reply("progress", 0.1f));
		String repository = (String) request.get(request.get("repositoryName") != null ? "repositoryName" : "sessionName");
		String language = (String) request.get("template_language");
		new SPSSTextExtractor().extract(TAProperties.LOCAL_FINAL_REPOSITORY_PATH + File.separator + repository, ds.records,
				language != null ? language : ds.language,
				spssml == null ? null : new ByteArrayInputStream(spssml.getBytes(StandardCharsets.UTF_8)));
		listener.receive(reply("progress", 1f));
	}

	/**
	 * Compiles the Japanese template of the container: reads it as XML and reports the types
	 * and terms of its dictionaries.
	 */
	private void compile(JSONObject request, Listener listener) throws Exception {
		String spssml = container(request);
		if (spssml == null)
			throw new IllegalArgumentException("No container " + request.get("spssmlContainerLocation"));
		listener.receive(reply("progress", 0.1f));
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
		Document doc = factory.newDocumentBuilder().parse(new InputSource(new StringReader(spssml)));
		listener.receive(reply("progress", 0.5f));
		NodeList types = doc.getElementsByTagName("type");
		// the template lists each term once, as a <val> line "term<TAB>pos", in the def keyword_source_dic_forcing;
		// keyword_source_dic.txt has a line for each pos of a term and for each synonym
		int terms = 0;
		NodeList defs = doc.getElementsByTagName("def");
		for (int i = 0; i < defs.getLength(); i++)
			if ("keyword_source_dic_forcing".equals(((Element) defs.item(i)).getAttribute("name")))
				terms += ((Element) defs.item(i)).getElementsByTagName("val").getLength();
		listener.receive(reply("message", "Compiled " + terms + " terms of " + types.getLength() + " types\n"));
		listener.receive(reply("progress", 1f));
	}

	/** The template XML of the request's container (spssmlContainerLocation in projectName), or null. */
	private String container(JSONObject request) {
		String location = (String) request.get("spssmlContainerLocation");
		if (location == null)
			return null;
		return containers.get(new Path(request.get("projectName") + "/" + location).toString());
	}

	/** The TLA simulation of the repository, as the REST module's /ta/gettlasimulation answers it. */
	private String getTLASimulationResults(String repositoryId) {
		List<Tuple2<String, List<String>>> params = new ArrayList<Tuple2<String, List<String>>>();
		params.add(new Tuple2<String, List<String>>("repositoryName", Collections.singletonList(repositoryId)));
		RequestState outer = RequestState.get();
		RequestState.set(new HTTPRequest(params, "", Locale.getDefault(), new User(System.getProperty("user.name"))));
		try {
			return new GetTLASimulation().execute().getBody();
		} finally {
			if (outer != null)
				RequestState.set(outer.getValue());
			else
				RequestState.clear();
		}
	}

	private static String reply(String field, String value) {
		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field(field, value);
		w.closeObject();
		return w.toString();
	}

	private static String reply(String field, float value) {
		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field(field, value);
		w.closeObject();
		return w.toString();
	}
}
