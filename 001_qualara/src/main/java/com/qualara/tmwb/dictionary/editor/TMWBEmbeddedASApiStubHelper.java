/*
 * Sends JSON requests to an embedded analytical-server delegate and returns either the raw JSON
 * reply or results parsed from it. Each request method gets the delegate through getDelegate,
 * builds one JSON object whose "request" field names the operation, logs it at debug level and
 * sends it. Most methods use synchronousCall. The three execution methods use asynchronousCall
 * with an anonymous listener that turns streamed messages into callbacks on an ExecutionListener,
 * and the calling thread polls that listener until finished() has run. The delegate is either
 * supplied directly or created lazily from an ExtensionInteractiveModelOutput extension object,
 * then cached in a field.
 */
package com.qualara.tmwb.dictionary.editor;

import com.ibm.json.java.JSON;
import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResult;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.clementine.component.extensions.helper.ExtensionInteractiveModelOutputHelper;
import com.qualara.clementine.component.node.ExtensionInteractiveModelOutput;
import com.qualara.json.JObject;
import com.qualara.json.JsonDeflater;
import com.qualara.json.JsonWriter;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.psapi.extensions.ExtensionObject;
import com.qualara.utilities.path.Path;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.logging.log4j.LogManager;

/**
 * Wrapper around the ClientEmbeddedASDelegate request/response pairs
 */
public class TMWBEmbeddedASApiStubHelper {

	/**
	 * Cached delegate shared by every request method, set by the constructor, setDelegator or the
	 * first successful getDelegate call.
	 */
	ClientEmbeddedASDelegate delegator = null;
	/**
	 * Read only by getDelegate when no delegate is cached, and it only yields a delegate when it
	 * is an ExtensionInteractiveModelOutput.
	 */
	ExtensionObject extObject = null;
	
	public TMWBEmbeddedASApiStubHelper() {		
	}

	public TMWBEmbeddedASApiStubHelper(ExtensionObject extObject) {
		this.extObject = extObject;
	}

	public TMWBEmbeddedASApiStubHelper(ClientEmbeddedASDelegate delegator) {
		this.delegator = delegator;
	}

	public void setExtensionObject(ExtensionObject extObject) {		
		this.extObject = extObject;
	}
	
	public void setDelegator(ClientEmbeddedASDelegate delegator) {		
		this.delegator = delegator;
	}
	
	/**
	 * Returns the cached delegate, or builds one from the extension object and stores it so later
	 * calls reuse it. Throws a RuntimeException when neither route gives a delegate.
	 */
	public ClientEmbeddedASDelegate getDelegate() {
		if (delegator != null) {
			return delegator;
		}
		//Note: here, "delegator" is null
		if (extObject instanceof ExtensionInteractiveModelOutput) {
			ExtensionInteractiveModelOutput extIMO = (ExtensionInteractiveModelOutput)extObject;
			ExtensionInteractiveModelOutputHelper extIMOHelper = new ExtensionInteractiveModelOutputHelper(extIMO);
			delegator = extIMOHelper.createEmbeddedASDelegate(); 
		}
		// Covers both an extension object that is null or of another type and a helper that
		// returned null.
		if (delegator == null) {
			throw new RuntimeException("Failed to create new delegate");
		}
		return delegator;
	}

	/**
	 * Returns the fixed name "public" without contacting the delegate.
	 */
	public String createASProjectForTAUI() {		
		String projectName = "public";
		return projectName;
	}

	/**
	 * The request object holds only the request field, and the reply is returned as raw JSON
	 * without parsing.
	 */
	public String getClientVersion() {
			
		// This local shadows the field, but getDelegate has already stored the same delegate in
		// the field.
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "getClientVersion");
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		String resultJSON = delegator.synchronousCall(requestJSON);
		
		LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		return resultJSON;
	}

	/**
	 * Same request shape as getClientVersion, with the operation set to getServerVersion, and the
	 * raw reply is returned.
	 */
	public String getServerVersion() {
			
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "getServerVersion");
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		String resultJSON = delegator.synchronousCall(requestJSON);
		
		LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
		
		return resultJSON;
	}

	public void renameProject(String oldName, String newName) {
	}

	public void deleteProject(String projectName) {
	}
	
	/**
	 * Only the session id is written to the request, under "sessionid", and the reply is
	 * discarded.
	 */
	public void backupSession( String projectName, String sessionId ) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "backupSession");
		w.field("sessionid", sessionId);
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		delegator.synchronousCall(requestJSON);
		
	}
	
	/**
	 * Both ids go into one request, under "oldsessionid" and "newsessionid", and the reply is
	 * discarded.
	 */
	public void restoreSession( String oldSessionId,  String newSessionId ) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "restoreSession");
		w.field("oldsessionid", oldSessionId);
		w.field("newsessionid", newSessionId);
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		delegator.synchronousCall(requestJSON);
		
	}
	
	/**
	 * The debug log gets start and completion markers rather than the request, so the spssml text
	 * is not written there. The reply is discarded.
	 */
	public void createSpssmlContainer(Path containerPath, String spssml) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "createSpssmlContainer");
		// containerPath must not be null, because toString on it would throw a
		// NullPointerException.
		w.field("containerPath", containerPath.toString());
		w.field("spssml", spssml);
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug("createSpssmlContainer started");
		
		//Synchronous call
		delegator.synchronousCall(requestJSON);
		
		LogManager.getLogger(this.getClass().getName()).debug("createSpssmlContainer completed");
		
	}	
	
	/**
	 * Sends the container path as a string, and the reply is discarded.
	 */
	public void deleteContainer(Path containerPath) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "deleteContainer");
		w.field("containerPath", containerPath.toString());
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		delegator.synchronousCall(requestJSON);
		
	}
	
	/**
	 * Each record becomes an object with a single "record" field, so records ["a","b"] are sent as
	 * [{"record":"a"},{"record":"b"}]. The reply is only logged and is not returned.
	 */
	public void createDataSource(String projectName, String dataSourceName, List<String> records, String language){
		ClientEmbeddedASDelegate delegator = getDelegate();

		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "createDataSource");
		w.field("projectName",projectName);
		w.field("dataSourceName", dataSourceName);
		w.field("language", language);
		// The field name is written on its own, and the array opened next becomes its value.
		w.field("records");
		w.openArray();
		// records must not be null; an empty list produces an empty array.
		for (String record : records) {
			w.openObject();
			w.field("record", record);
			w.closeObject();
		}
		w.closeArray();
		w.closeObject();

		String requestJSON = w.toString();

		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);

		//Synchronous call
		String resultJSON = delegator.synchronousCall(requestJSON);

		LogManager.getLogger(this.getClass().getName()).debug(resultJSON);
	}
	
	/**
	 * Sends the data source name only, and the reply is discarded.
	 */
	public void deleteDataSource( String dataSourceName ) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "deleteDataSource");
		w.field("dataSourceName", dataSourceName);
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		delegator.synchronousCall(requestJSON);
		
	}
	
	/**
	 * Adds a completion flag to the delegate listener so the thread that started an asynchronous
	 * request can wait for it to end.
	 */
	public interface ListenerExecuteTA extends ClientEmbeddedASDelegate.Listener {
		
		/**
		 * True if this request is finished
		 */
		public boolean isFinished();
		
	}	
	
	/**
	 * Blocks the caller until the delegate calls finished() on the listener. Errors are collected
	 * while messages arrive and reported once, from finished(), instead of success.
	 */
	public void executeTA(Properties props, final ExecutionListener taclientListener) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "executeTA");
		
		// Every string-valued property, including defaults, becomes a top-level field of the
		// request next to "request".
		Set<String> lnames = props.stringPropertyNames();
		for(String name : lnames ) {
			w.field(name, props.getProperty(name));
		}
				
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);


		ListenerExecuteTA listener = new ListenerExecuteTA() {

			private boolean finished = false;
			private boolean hasError = false;
			// Holds the first reported error code. While it is non-empty, later error messages are
			// ignored.
			private String error = "";
			private String callstack="";

			@Override
			public void receive(String message) {

				//Example messages:
				//{"init":"wkaRapN7d7ZwViJMVJshF8__3EudZCQ"} {"progress":0.1} {"progress":0.2} {"progress":0.3}
				//{"scd":"C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"} {"progress":0.9899} {"progress":0.9946} {"progress":1} {"scd":["C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"]}

				JsonDeflater deflater = new JsonDeflater();
				// Each message is parsed as one JSON object. The branches are tried in order, so
				// an object with several known keys triggers only the first one that matches.
				// Objects such as "scd" match no branch and are ignored.
				try {
					JObject object = deflater.deflateObject(new StringReader(message));

					if ( object.exists("init")) {
						String executionId = object.getString("init");
						taclientListener.onInit(executionId);
					}
					else if ( object.exists("progress")) {
						// The float is captured by the anonymous Progress, so {"progress":0.3}
						// gives getPercent() 0.3.
						float progress = object.getFloat("progress");
						taclientListener.onProgress(new Progress() {
							
							@Override
							public float getPercent() {
								return progress;
							}
						});
					}
					else if (object.exists("error")) {
						// callstack is overwritten before the duplicate check. With errors A then
						// B, the code reported stays A, but the callstack passed with it is B's.
						String code = object.getString("error");			
						callstack = object.getString("callstack");
						// An empty code leaves error empty while setting hasError. A later error
						// with code X then passes this check, and X is the code reported.
						if (! error .isEmpty()) { return; }
						hasError = true;
						error += code;
					}

				} catch (final IOException e) {
					// A message that fails to parse is logged and dropped, and the listener keeps
					// waiting for finished().
					System.err.println(e);
					LogManager.getLogger(this.getClass().getName()).error(e);

				}
			}

			@Override
			public void finished() {
				LogManager.getLogger(this.getClass().getName()).error("finished !!");
				// Success is reported with an empty ExecutionResults, because no results are
				// gathered from the messages.
				if (! hasError) {
					Collection<ExecutionResult> results = new ArrayList<ExecutionResult>();					
					taclientListener.onSuccess(new ExecutionResults(results));
				}
				else {
					taclientListener.onError(error, "", callstack);
				}
				// The flag is set after the callback to taclientListener, so the waiting loop
				// returns only once onSuccess or onError has run.
				finished = true;
				error = "";
			}

			@Override
			public boolean isFinished() {
				return finished;
			}

		};

		//Asynchronous call
		delegator.asynchronousCall(requestJSON, listener);
		
		//Wait until the TA simulation is finished
		while(! listener.isFinished() ) {
			// An interrupt is printed and the loop keeps waiting. The flag is checked once a
			// second, so the method can return up to a second after finished().
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same request and wait pattern as executeTA, but errors are forwarded to the caller as they
	 * arrive, not at the end.
	 */
	public void executeTAScoring(Properties props, final ExecutionListener taclientListener) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "executeTAScoring");
		
		Set<String> lnames = props.stringPropertyNames();
		for(String name : lnames ) {
			w.field(name, props.getProperty(name));
		}
				
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);


		ListenerExecuteTA listener = new ListenerExecuteTA() {

			private boolean finished = false;
			private boolean hasError = false;
			private String error = "";
			private String callstack;

			@Override
			public void receive(String message) {

				//Example messages:
				//{"init":"wkaRapN7d7ZwViJMVJshF8__3EudZCQ"} {"progress":0.1} {"progress":0.2} {"progress":0.3}
				//{"scd":"C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"} {"progress":0.9899} {"progress":0.9946} {"progress":1} {"scd":["C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"]}

				JsonDeflater deflater = new JsonDeflater();
				try {
					JObject object = deflater.deflateObject(new StringReader(message));

					if ( object.exists("init")) {
						String executionId = object.getString("init");
						taclientListener.onInit(executionId);
					}
					else if ( object.exists("progress")) {
						float progress = object.getFloat("progress");
						taclientListener.onProgress(new Progress() {

							@Override
							public float getPercent() {
								return progress;
							}
						});
					}
					else if (object.exists("error")) {
						String code = object.getString("error");					
						// Only a repeat of the last reported code is skipped. Errors A, A, B, A
						// produce onError calls for A, B, A.
						if ((hasError) && (error.equals(code))) { return; }
						// The callstack is read only for errors that are actually forwarded.
						callstack = object.getString("callstack");
						taclientListener.onError(code, "", callstack);
						hasError = true;
						error = code;
					}

				} catch (final IOException e) {
					System.err.println(e);
					LogManager.getLogger(this.getClass().getName()).error(e);

				}
			}

			// An error was already reported from receive(); only success is reported here.
			@Override
			public void finished() {
				LogManager.getLogger(this.getClass().getName()).error("finished !!");
				// Success is reported only when no error message arrived.
				if (! hasError) {
					Collection<ExecutionResult> results = new ArrayList<ExecutionResult>();					
					taclientListener.onSuccess(new ExecutionResults(results));
				}
				finished = true;
				error = "";
			}

			@Override
			public boolean isFinished() {
				return finished;
			}

		};

		//Asynchronous call
		delegator.asynchronousCall(requestJSON, listener);
		
		//Wait until the scoring is finished
		while(! listener.isFinished() ) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}


	
	/**
	 * Expects a JSON array of simulations. Each has a docid, a taggedText and a "tlas" array,
	 * whose entries carry name, type, text and a "slots" array of name/type pairs. Returns null
	 * when the reply cannot be read.
	 */
	public List<TLASimulationInfo> getTLASimulationResults(String repositoryId) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();


		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "getTLASimulationResults");
		w.field("repositoryId", repositoryId);
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);
		
		//Synchronous call
		String resultJSON = delegator.synchronousCall(requestJSON);
		
		LogManager.getLogger(this.getClass().getName()).debug(resultJSON);

		try {
			// The reply must be a JSON array; the cast is not guarded.
			JSONArray tlaSimuls = (JSONArray)JSON.parse(resultJSON);
			List<TLASimulationInfo> results = new ArrayList<TLASimulationInfo>();

			// For each TLA simulation
			for(int iTlaSimul = 0; iTlaSimul < tlaSimuls.size(); iTlaSimul++) {
				JSONObject objTlaSimul = (JSONObject)tlaSimuls.get(iTlaSimul);
				Object objDocid = objTlaSimul.get("docid");
				// A missing docid becomes 0. The cast expects the parser to give a Long, and
				// intValue keeps only its low 32 bits.
				Long docid = (objDocid != null) ? (Long)objDocid : 0L;
				String taggedText = (String)objTlaSimul.get("taggedText");
				TLASimulationInfo tlaSimul = new TLASimulationInfo(docid.intValue(), taggedText);
				// For each TLA of TLA simulation
				JSONArray tlas = (JSONArray)objTlaSimul.get("tlas");
				for(int itla = 0; itla < tlas.size(); itla++) {
					JSONObject objTla = (JSONObject)tlas.get(itla);
					String name = (String)objTla.get("name"); 
					String type = (String)objTla.get("type"); 
					String text = (String)objTla.get("text"); 
					// The text is set through a separate call after construction.
					TLAInfo tla = new TLAInfo(name, type, 0, 0L);
					tla.setText(text);
					// For each Slot of TLA
					JSONArray slots = (JSONArray)objTla.get("slots");
					for(int islot = 0; islot < slots.size(); islot++) {
						JSONObject objSlot = (JSONObject)slots.get(islot);
						String slotName = (String)objSlot.get("name");
						String slotType = (String)objSlot.get("type");
						tla.addSlot(slotName, slotType);
					}
					tlaSimul.getTLAInfos().add(tla);
				}
				results.add(tlaSimul);
			}
			return results;
		}
		catch (NullPointerException e) {
			System.err.println(e.getMessage());
			LogManager.getLogger(this.getClass().getName()).error(e.getMessage());
		}
		catch (IOException e) {
			System.err.println(e.getMessage());
			LogManager.getLogger(this.getClass().getName()).error(e.getMessage());
		}
			
		return null;
	}
	
	/**
	 * Uses the same request and wait pattern as executeTAScoring. It also forwards "message"
	 * objects to onMessage and gives each progress value a percent text.
	 */
	public void executeNttDataCompilation(Properties props, final ExecutionListener taclientListener) {
		
		ClientEmbeddedASDelegate delegator = getDelegate();

		JsonWriter w = new JsonWriter(false);
		w.openObject();
		w.field("request", "executeNttDataCompilation");
		
		Set<String> lnames = props.stringPropertyNames();
		for(String name : lnames ) {
			w.field(name, props.getProperty(name));
		}
				
		w.closeObject();
		String requestJSON = w.toString();
		
		LogManager.getLogger(this.getClass().getName()).debug(requestJSON);


		ListenerExecuteTA listener = new ListenerExecuteTA() {

			private boolean finished = false;
			private boolean hasError = false;
			private String error = "";
			private String callstack;

			@Override
			public void receive(String message) {

				//Example messages:
				//{"init":"wkaRapN7d7ZwViJMVJshF8__3EudZCQ"} {"progress":0.1} {"progress":0.2} {"progress":0.3}
				//{"scd":"C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"} {"progress":0.9899} {"progress":0.9946} {"progress":1} {"scd":["C:\\local\\taserver-5.1\\multiserver\\EN_US\\GA0022-902\\test_outputs\\temp\\wkaRapN7d7ZwViJMVJshF8__3EudZCQ\\scores\\output-01.scd.odm"]}

				JsonDeflater deflater = new JsonDeflater();
				try {
					JObject object = deflater.deflateObject(new StringReader(message));

					if ( object.exists("init")) {
						String executionId = object.getString("init");
						taclientListener.onInit(executionId);
					}
					else if ( object.exists("progress")) {
						float progress = object.getFloat("progress");
						taclientListener.onProgress(new Progress() {

							@Override
							public float getPercent() {
								return progress;
							}

							// the compile view shows the progress as this text, in percent
							@Override
							public String toString() {
								// The cast truncates, so 0.456 becomes 45 and the text is "45%\n".
								return Integer.toString((int) (progress * 100)) + "%\n";
							}
						});
					}
					else if ( object.exists("message")) {
						// Checked after progress and before error, so an object carrying both
						// "message" and "error" reaches only onMessage.
						String msg = object.getString("message");
						taclientListener.onMessage(msg);
					}
					else if (object.exists("error")) {
						String code = object.getString("error");					
						// As in scoring, only an immediate repeat of the last reported code is
						// skipped.
						if ((hasError) && (error.equals(code))) { return; }
						callstack = object.getString("callstack");
						taclientListener.onError(code, "", callstack);
						hasError = true;
						error = code;
					}

				} catch (final IOException e) {
					System.err.println(e);
					LogManager.getLogger(this.getClass().getName()).error(e);

				}
			}

			@Override
			public void finished() {
				LogManager.getLogger(this.getClass().getName()).error("finished !!");
				// An error already went to the caller from receive(), so only success is reported
				// here.
				if (! hasError) {
					Collection<ExecutionResult> results = new ArrayList<ExecutionResult>();					
					taclientListener.onSuccess(new ExecutionResults(results));
				}
				// The flag is set last, so the polling loop below ends only after any success
				// callback has run.
				finished = true;
				error = "";
			}

			@Override
			public boolean isFinished() {
				return finished;
			}

		};

		//Asynchronous call
		delegator.asynchronousCall(requestJSON, listener);
		
		//Wait until the compilation is finished
		while(! listener.isFinished() ) {
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		
	}
}
