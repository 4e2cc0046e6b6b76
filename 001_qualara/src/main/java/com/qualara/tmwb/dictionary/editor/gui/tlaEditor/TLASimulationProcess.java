/*
 * Runs a TLA simulation on its own thread for the panel that launched it. run builds input records
 * with createCorpus and an SPSSML template with createSpssml. It passes both to
 * ASProtoHelper.launchTLASimulation along with a listener that reports progress and errors to the
 * launcher. It then turns the returned simulation infos into per-sentence results grouped by rule
 * name and hands them to the launcher's loadResults. The fCanceled and fCancelable flags are
 * shared between the worker thread, the listener callbacks and callers of cancel(). A cancel file
 * in the user data directory is written by cancel() and deleted at the start of each run.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.ibm.spss.textanalytics.TLAInfo;
import com.qualara.ae.client.meta.ExecutionListener;
import com.qualara.ae.client.meta.ExecutionResults;
import com.qualara.ae.client.meta.Progress;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.editor.ASProtoHelper;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels.TLASimulationData;
import com.qualara.tmwb.dictionary.editor.util.Utils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.commons.lang.WordUtils;
import org.apache.logging.log4j.LogManager;

@Copyright(
"\r\n" +
"\r\n" +
"Licensed Materials - Property of IBM\r\n" +
"\r\n" +
"IBM SPSS Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright IBM Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with IBM Corp.\r\n" +
"\r\n"
)

/**
 * Runs a TLA simulation in a separate thread.
 */
public class TLASimulationProcess extends Thread {
	
	/**
	 * The launcher's concrete type decides what createCorpus and createSpssml produce. It also
	 * receives every progress event and the final results.
	 */
	private TLASimulationProcessLauncher fLauncher = null;
	private EditTLAPatterns fEditTLAPatterns = null;
	/**
	 * destroy() kills this process and clears the field when it is non-null. run asserts that it
	 * is null before launching.
	 */
	private Process fLMProcess = null;
	/**
	 * cancel() refuses the request while this is false. run sets it true at the start and false
	 * once results have been loaded, and setCancelableState can change it from outside.
	 */
	private boolean fCancelable = true;

	private boolean running = true;
	
	/** Reflects the fact that the extraction process was canceled by the user. */
	private boolean fCanceled = false;

	private Object fCancelSync = new java.lang.Object();
	
	/* Array of LQM commands. */
	private String[] fLMCommands;

	public TLASimulationProcess(TLASimulationProcessLauncher launcher) {
		super();
		
		fLauncher = launcher;
		// The pattern editor is cached here because it supplies the parser, the project, the
		// ASProtoHelper and the AQL compilation flag that run checks after launching.
		fEditTLAPatterns = launcher.getEditTLAPatterns();
		fLMProcess = null;
		fCancelable = true;
		fCanceled = false;		

		// The OS name is only logged for diagnostics and has no effect on behaviour.
		String osName = System.getProperty("os.name");
		LogManager.getLogger(getClass().getName()).debug("Detected OS: " + osName);		
	}

	/**
	 * Adds the pseudo outputs to the spssml given as input.
	 * 
	 * @param spssml
	 * 		the spssml input
	 * 
	 * @return 
	 * 		the spssml with pseudo outputs
	 */
	private String addSpssmlPseudoOutputs(TLAMacroRulePanel panel, String spssml) {
		// Precondition: the panel's pattern data must be a TLAMacroRuleData, or the cast throws
		// ClassCastException.
		TLAMacroRuleData data = (TLAMacroRuleData)panel.getPatternData();
		// Locates the rule set's group by its XML-encoded name. A null set name puts the literal 0
		// into the search string instead.
		String spssmlSet = "<defGroup role=\"PATTERN_SET\" name=\"" +			
			(data.getRuleSetName() == null ? 
					Integer.valueOf(0) : LMInputGenerator.encodeXML(data.getRuleSetName()));
		int pos1 = spssml.indexOf(spssmlSet);

		if (pos1 != -1) {
			String spssmlPattern = "<defGroup role=\"PATTERN\" name=\"" +			
				LMInputGenerator.encodeXML(data.getName());
			// The pattern group is searched only after the set's position, so a pattern with the
			// same name in an earlier set is not matched.
			int pos2 = spssml.indexOf(spssmlPattern, pos1);

			if (pos2 != -1) {
				String outputSpssml = "<def name=\"output\">";
				int pos3 = spssml.indexOf(outputSpssml, pos2);
				
				if (pos3 != -1) {
					// Insertion point just before the closing tag of the output definition, so new
					// values are appended after any existing ones.
					int pos4 = spssml.indexOf("</def>", pos3);
					
					ArrayList list = data.parseValue(fEditTLAPatterns.getParser());
					
					StringBuffer bf = new StringBuffer(spssml);
					String outputVal;
					// ii is 1-based because it becomes the $n and #n placeholders. For the second
					// output containing "|", the result is v="$2\t#2". The \t is a literal
					// backslash-t in the XML, not a tab.
					for (int ii = 1; ii <= list.size(); ii++) {
												
						String output = (String)list.get(ii - 1);
						
						// Outputs containing ? or { get the fixed value ?\tUnknown. Outputs
						// without "|" fall through to $n\tUnknown.
						if (output.indexOf("?") != -1 || output.indexOf("{") != -1) {
							outputVal = "<val v=\"?" + "\\t" + "Unknown\" />\n";
						}
						else
							if (output.indexOf("|") != -1) {
								outputVal = 
									"<val v=\"$" + ii + "\\t#" + ii + "\" />\n";
						}
						else
							outputVal = 
								"<val v=\"$" + ii + "\\t" + "Unknown\" />\n";
						
						bf.insert(pos4, outputVal);
						// Advancing the insertion point keeps the inserted values in the same
						// order as the parsed outputs.
						pos4 += outputVal.length();
					}
					
					return bf.toString();
				}
			}
		}
		
		// The input is returned unchanged when the set, the pattern or the output definition
		// cannot be found.
		return spssml;
	}

	/**
	 * Creates a LexiQuest Mine .spssml.
	 * 
	 * @return 
	 * 		the spssml content, or null if it could not be generated
	 */
	private String createSpssml() {
		// Parameter blocks request one thread, the project's language code, document type 2, debug
		// TLA output with TLA applied and not limited to hits, and a text tag for the document
		// processor.
		StringBuffer paramBuffer = new StringBuffer("");

		paramBuffer.append("<parameters name= \"ExtractionSettings\">\n");
		paramBuffer.append("<param name=\"NbThreads\">\n");
		paramBuffer.append("<val v=\"1\"/>\n");
		paramBuffer.append("</param>\n");
		paramBuffer.append("</parameters>\n");
		// Language
		paramBuffer.append("<parameters name= \"DocumentSettings\">\n");
		paramBuffer.append("<param name=\"Language\">\n");
		paramBuffer.append("<val v=\"" +
			getLanguage(fEditTLAPatterns.getMainTextMiningPanel().getProject().getExportLanguage()) + "\"/>\n");
		paramBuffer.append("</param>\n");
		paramBuffer.append("<param name=\"DocumentType\">\n");
		paramBuffer.append("<val v=\"2\"/>\n");
		paramBuffer.append("</param>\n");
		paramBuffer.append("</parameters>\n");
		paramBuffer.append("<parameters name=\"IndexationSettings\">\n");
		paramBuffer.append("<param name=\"TLAOutputMode\">" +
			"<val v=\"debug\"/> " +
			"</param>\n");
		paramBuffer.append("<param name=\"ApplyTLA\"><val v=\"1\"/></param>\n");
		paramBuffer.append("<param name=\"TLAHitOnly\"><val v=\"0\"/></param>\n");
		paramBuffer.append("</parameters>\n");		
		paramBuffer.append("<parameters name= \"documentProcessor\">\n");
		paramBuffer.append("<param name=\"tags\">\n");
		// The tag is written with XML entities so that it appears as a literal text value inside
		// the attribute.
		paramBuffer.append("<val v=\"&lt;text&gt;\"/>\n");
		paramBuffer.append("</param>\n");
		paramBuffer.append("</parameters>\n");

		String xmlMemory = null;
		boolean bGetToken = true;

		try {
			// The selected library is set as the extraction pattern before the template is
			// generated, so the generated SPSSML reflects that library.
			fEditTLAPatterns.getMainTextMiningPanel().
				getProject().setPatternForExtraction(fEditTLAPatterns.getSelectedLibrary());

			boolean bTRRasRule = false;
			// A type reassignment rule changes how the template is generated. run makes the same
			// check to pick the simulation name.
			if (fLauncher instanceof TLAMacroRulePanel)
			{
				com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData data = (com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLAMacroRuleData)(((TLAMacroRulePanel)fLauncher).getPatternData());
				if (data.isTypeReassignmentRule())
					bTRRasRule = true;
			}

			xmlMemory = fEditTLAPatterns.getMainTextMiningPanel().
				getCurrentTemplateAsSPSSML(false, paramBuffer, bGetToken, bTRRasRule);
			
			
		} catch (Exception e) {
			JOptionPane.showMessageDialog(
				fLauncher, "Error generating spssml  (check that all your rules have at least one output)", 
				"Simulation Error", JOptionPane.ERROR_MESSAGE);
		}

		return xmlMemory;
	}
	
	private List<String> createCorpus() {
		List<String> records = new ArrayList<String>();

		// The records depend on the launcher type, and any other launcher type yields an empty
		// list.
		if (fLauncher instanceof TLASimulationPanel)
		{
			TLASimulationPanel simulationPanel = (TLASimulationPanel)fLauncher;
			TLASimulationData simulationData = simulationPanel.getSimulationData();
			
			String[] lines = null;

			switch (simulationData.getType())
			{
			// Each line of custom text becomes one record with no extra terminators. For example,
			// "a\nb" becomes two records.
			case 0: // custom text
				lines = simulationData.getText().split("\n");
				for (int i=0; i<lines.length; i++)
				{
					records.add(lines[i]);
				}
				break;
			// Only files with a .txt extension are read, compared case-insensitively. "notes.TXT"
			// is accepted, while "notes" has an empty extension and gives no records.
			case 1: // text file
				String filename = simulationData.getFilename();
				String ext = filename.lastIndexOf(".") == -1 ? "" :
					filename.substring(filename.lastIndexOf(".")+1, filename.length() );
				boolean valid = false;
				if (0 == ext.compareToIgnoreCase("txt"))
					valid = true;
				if (valid)
				{
					try
					{
						String content = TLASimulationProcess.getDataFromFile(new File(filename));
						lines = content.split("\n");
		
						for (int i=0; i<lines.length; i++)
						{
							records.add(lines[i]);
							// A "." record follows each line that does not already end with a
							// period. "Hello world" gives "Hello world" and ".", while "Done."
							// gives a single record. Blank lines also get a "." after them.
							if (!lines[i].endsWith("."))
								records.add(".");
						}
					}
					catch (FileNotFoundException e)
					{
						// Handle file read error.
						LogManager.getLogger(getClass().getName()).debug("", e);
					}
					catch (IOException e)
					{
						// Handle file read error.
						LogManager.getLogger(getClass().getName()).debug("", e);
					}
				}
			}
		}
		else if (fLauncher instanceof TLAMacroRulePanel)
		{
			TLAMacroRulePanel macroRulePanel = (TLAMacroRulePanel)fLauncher;
			// A macro rule is simulated against the panel's comments text as a single record.
			records.add(macroRulePanel.getComments());
		}
		
		return records;
	}

	
	/**
	 * Maps a language name, ignoring case, to a short code; any unrecognised name falls back to
	 * "en", and Japanese maps to "jp". A null argument throws NullPointerException.
	 */
	public static String getLanguage(String language)	
	{
		String lang = "en";

		if (language.equalsIgnoreCase("English"))
			lang = "en";
		else if (language.equalsIgnoreCase("French"))
			lang = "fr";
		else if (language.equalsIgnoreCase("German"))
			lang = "de";
		else if (language.equalsIgnoreCase("Spanish"))
			lang = "es";
		else if (language.equalsIgnoreCase("Dutch"))
			lang = "nl";
		else if (language.equalsIgnoreCase("Portuguese"))
			lang = "pt";
		else if (language.equalsIgnoreCase("Italian"))
			lang = "it";
		else if (language.equalsIgnoreCase("Japanese"))
			lang = "jp";
		
		return lang;		
	}

	/**
	 * Requests cancellation by writing the cancel file. 
	 * 
	 * @return true if the cancellation request was made.
	 */
	public boolean cancel() {

			LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.cancelProcess: started");

			// Returns false without writing anything once the run has passed the point where
			// results are loaded, or after setCancelableState(false).
			if ( fCancelable == false ) {
				LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.cancelProcess called in a non-cancelable state. Ignored.");
				return false;
			}

			// The same path is deleted at the start of run, so a request left over from an earlier
			// run cannot cancel a new one.
			File out1 = new File(ApplicationConfig.getInstance().getApplicationUserData() + File.separator + "lqmcancel.txt");

				try {
					PrintWriter writer = new PrintWriter(new OutputStreamWriter(
						new BufferedOutputStream(new FileOutputStream(out1))));
					writer.print("cancel");
					writer.flush();
					writer.close();
				} catch (FileNotFoundException e) {
					LogManager.getLogger(getClass().getName()).debug("", e);
				}

			fCanceled = true;
			
			LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.cancelProcess: ended");
		return true;
	}

	/**
	 * Kills the external LexiQuest Mine extraction process.
	 */
	public void destroy()
	{
		LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.destroy: started");

		// The field is cleared afterwards, so a second call does nothing further.
		if ( fLMProcess != null ) {
			fLMProcess.destroy();
			LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.destroy: fLMProcess destroyed");
		}

		fLMProcess = null;

		LogManager.getLogger(getClass().getName()).debug("LMExtractionProcess.destroy: ended");
	}

	// Switches the cancelation state to true or false.
	public void setCancelableState(boolean choice) {
		fCancelable = choice;
	}
	
	/**
	 * Retrieves the raw data from a text file. The line token are kept.
	 */
	private static String getDataFromFile(File file)
		throws FileNotFoundException, IOException {
		// Reads the file as UTF-8, trims each line and rejoins the lines with \n, so a non-empty
		// result always ends with \n. String.split then drops that trailing empty piece.
		BufferedReader in;
		
		in = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));
		StringBuffer sLine = new StringBuffer("");
		String line;
		
		while ((line = in.readLine()) != null) {
			line = line.trim();
			sLine.append(line + "\n");
		}
		
		in.close();
		
		return sLine.toString();
	}
	
	
	/**
	 * Return the original sentence by removing the tags
	 */
	private String getCleanText(String taggedText)
	{
		// Copies every character except those from a '<' through the next '>'. For example, <span
		// class="x">cats</span> run becomes "cats run". The loop relies on every '<' having a
		// later '>'.
		StringBuffer sb = new StringBuffer();
		int begin = 0;
		int end = -1;
		for (int ii = 0; ii < taggedText.length(); ++ii)
		{
			switch (taggedText.charAt(ii))
			{
			case '<' :
				begin = ii;
				end = taggedText.indexOf('>', begin);
				ii = end;
				break;
			default:
				sb.append(taggedText.charAt(ii));
				break;
			}
		}
		return sb.toString();
	}
	
	
	/**
	 * Return a sentence where the tokenizer has done its job,
	 * for example "The cats are happy" corresponds to
	 * "The $PERSON[cats] are $TYPE2[happy]
	 */
	private String getInputForMatching(TLASimulationInfo simInfo)
	{
		StringBuffer sb = new StringBuffer();
		int begin = 0;
		int end = -1;
		int ii=0;
		int jj=0;
		String taggedText = simInfo.getXtrTaggedText();
		String type = "";
		// First pass: an opening span with class "T" becomes $T[ and a closing span becomes ].
		// Other tags are dropped and text is copied as is, so <span class="Person">cats</span>
		// becomes $Person[cats].
		for (; ii < taggedText.length(); ++ii)
		{
			switch (taggedText.charAt(ii))
			{
			case '<' :
				begin = ii;
				end = taggedText.indexOf('>', ii);
				String tag = taggedText.substring(begin, end);
				if (tag.startsWith("<span"))
				{
					int beginAttr = 0;
					int endAttr = 0;
					// type is reset for each span, so a span without a class attribute produces
					// "$[" rather than reusing the previous type.
					type = "";
					beginAttr = tag.indexOf("class=\"");
					if (beginAttr != -1)
					{
						endAttr = tag.indexOf("\"", beginAttr+"class=\"".length());
						if (endAttr != -1)
						{
							type = tag.substring(beginAttr+"class=\"".length(), endAttr);
						}
					}
					sb.append("$");
					sb.append(type);
					sb.append("[");
				}
				else if (tag.startsWith("</span"))
				{
					sb.append("]");
				}
				ii = end;
				break;
			default:
				sb.append(taggedText.charAt(ii));
				break;
			}
		}
		
		// getTypes and getTerms are read as parallel lists. A term is collected when the type at
		// the same index is NotTyped.
		Vector<String> notTypedTerms = new Vector<String>();
		for (ii=0; ii<simInfo.getTLAInfos().size(); ++ii)
		{
			TLAInfo tlaInfo = (TLAInfo)simInfo.getTLAInfos().get(ii);
			List<String> types = tlaInfo.getTypes();
			for (jj=0; jj<types.size(); ++jj)
				if (types.get(jj).compareTo("NotTyped") == 0)
					notTypedTerms.add((String)tlaInfo.getTerms().get(jj));
		}
		
		// 2nd pass to manage not typed terms
		String inputForMatching = sb.toString();
		// Second pass: each collected term loses its $Unknown wrapper, so $Unknown[cats] becomes
		// just cats. Spans with other types keep their markup.
		for (ii=0; ii < notTypedTerms.size(); ++ii)
		{
			String term = notTypedTerms.get(ii);
			inputForMatching = inputForMatching.replace("$Unknown[" + term + "]", term);			
		}
		
		return inputForMatching;
	}

	private void loadResults(List<TLASimulationInfo> tlaSimInfos)
	{
		// One TLASimulationInputResult is built per simulation info, in the order the simulation
		// returned them.
		ArrayList lTLAInputResults = new ArrayList();
		
		String input = "";
		String inputForMatching = "";
		Map outputResult = null;

		for (int i=0; i<tlaSimInfos.size(); ++i)
		{
			TLASimulationInfo simInfo = tlaSimInfos.get(i);
			LogManager.getLogger(getClass().getName()).debug("SimInfo" + i + ": " + simInfo.toString());
			
			input = getCleanText(simInfo.getXtrTaggedText());
			inputForMatching = getInputForMatching(simInfo);
			
			// A fresh map per sentence groups output results by rule name.
			outputResult = new HashMap();
			
			for (int j=0; j<simInfo.getTLAInfos().size(); ++j)
			{
				TLAInfo tlaInfo = (TLAInfo)simInfo.getTLAInfos().get(j);

				// The rule name is resolved from the info's term pattern id. Several infos for the
				// same rule accumulate in one list.
				String ruleName = fEditTLAPatterns.getRuleNameFromOutputResultId(tlaInfo.getTermPattern());
				ArrayList<TLASimulationOutputResult> lSetOutput = (ArrayList<TLASimulationOutputResult>)outputResult.get(ruleName);
				if (lSetOutput == null)
				{
					lSetOutput = new ArrayList();
					outputResult.put(ruleName, lSetOutput);
				}
				lSetOutput.add(new TLASimulationOutputResult(tlaInfo, ruleName));
			}
			
			com.qualara.tmwb.dictionary.editor.gui.tlaEditor.TLASimulationInputResult inputResults = 
				new TLASimulationInputResult(input, inputForMatching, outputResult);
			lTLAInputResults.add(inputResults);
		}	

		// The launcher receives the whole list at once, after all sentences have been converted.
		fLauncher.loadResults(lTLAInputResults);
	}
	
	/**
	 * Runs the TLA simulation and passes its results to the launcher.
	 */
	@Override
	public void run() {
		// Assertions only run when the JVM enables them; otherwise the flag is simply set true
		// below.
		assert (fCancelable);

		fCanceled = false;
		running = true;

		LogManager.getLogger(getClass().getName()).debug("LMExtractionThread.run() started");

		try {
			int lmStatus = 0;
			fCancelable = true;
			// The start event is followed by a 500 ms pause. An interrupt during the pause lands
			// in the catch block as a failure.
			fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Start simulation"));
			TLASimulationProcess.sleep(500);

			// Delete the cancel file if it exists.
			File outCancel = new File(ApplicationConfig.getInstance().getApplicationUserData() + File.separator + "lqmcancel.txt");
			if (outCancel.exists())
				if (!outCancel.delete())
					LogManager.getLogger(getClass().getName()).debug("can't delete file: " + outCancel.getAbsolutePath());

			assert (fCancelable);
			assert (fLMProcess == null);
			fCancelable = true;

			// cancel() may have been called during the pause. Returning here skips both the result
			// loading and the final cleanup call.
			if ( fCanceled == true ) {
				return;
			}

			// The callbacks share state with run: onCancel sets fCanceled, onError sets the AQL
			// compilation flag to true, and onSuccess clears it. run reads that flag after the
			// launch returns.
			ExecutionListener taclientListener = new ExecutionListener() {
				public void onCancel() {
					System.out.println("cancel");
					fCanceled = true;
				}
				@Override
				public void onError(String errorCode, String errorName, String errorDetails) {
					System.out.println("error " + errorCode);

					fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Failed"));
					fEditTLAPatterns.setAQLCompilationRequired(true);
					String content;
					if ((errorDetails != null) && !(errorDetails.isEmpty()))
					{
						// Details of up to 2000 characters lose their last character, while longer
						// ones are cut to 2000. "..." is then appended and the text is wrapped at
						// 120 columns, so a 10-character message shows its first 9 characters plus
						// "...".
						content = errorDetails.substring(0, errorDetails.length() <= 2000 ? errorDetails.length() - 1 : 2000);	
						content = content + "...";	
						content =  WordUtils.wrap(content,120);		
					}
					else
					{
						content = "error " + errorCode;
					}
					JOptionPane.showMessageDialog(Utils.getFrame(fEditTLAPatterns.getMainTextMiningPanel()), content, "error " + errorCode, JOptionPane.ERROR_MESSAGE);
				}
				@Override
				public void onInit(String taskID) 
				{
					String status = "Progress: " + 0 + "%";
					fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, status));
					System.out.println("progress " + status);
				}
				@Override
				public void onMessage(String message) {
					System.out.println("message " + message);
				}
				@Override
				public void onProgress(Progress progress) {
					// The percent value is treated as a fraction and truncated to an integer:
					// 0.427 becomes "Progress: 42%".
					String status = "Progress: " + Integer.toString((int) (progress.getPercent() * 100)) + "%";
					fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, status));
					System.out.println("progress " + status);
				}
				@Override
				public void onSuccess(ExecutionResults results) {
					String status = "Progress: " + Integer.toString(100) + "%";
					System.out.println("success " + results);
					fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, status));
					fEditTLAPatterns.setAQLCompilationRequired(false);
				}
			};	
			
			List<String> records = createCorpus();
			if (records == null)
			{
				return;
			}
			
			String spssml = createSpssml();
			// No extra dialog is needed here because createSpssml has already shown the error.
			if (spssml == null)
			{
				fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Failed"));
				return;
			}
			String language = getLanguage(fEditTLAPatterns.getMainTextMiningPanel().getProject().getExportLanguage());
			ASProtoHelper asProtoHelper = fEditTLAPatterns.getMainTextMiningPanel().getASProtoHelper();
			// The simulation name sent to the helper is TRRGetToken for type reassignment rules
			// and TLASimulation otherwise.
			String name = "TLASimulation";

			if (fLauncher instanceof TLAMacroRulePanel)
			{
				TLAMacroRuleData data = (TLAMacroRuleData)(((TLAMacroRulePanel)fLauncher).getPatternData());		
				if (data.isTypeReassignmentRule())
					name = "TRRGetToken";					
			}
				
			List<TLASimulationInfo> tlaSimInfos = asProtoHelper.launchTLASimulation(name, language, spssml, records, fEditTLAPatterns, taclientListener);
			
			// A true flag means onError fired during the launch. The run then reports Failed and
			// returns without loading results or calling cleanup.
			if (fEditTLAPatterns.getAQLCompilationRequired())
			{
				fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Failed"));
				return;
			}
				
			
			if (fEditTLAPatterns.getAQLCompilationRequired())
			{
				fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Failed"));
				return;
			}
			
			fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Stop simulation"));
			
			loadResults(tlaSimInfos);

			// From here on cancel() refuses requests, because the results have already been
			// delivered.
			fCancelable = false;

			// Test if the extraction failed.
			boolean canceled = false;

			canceled = fCanceled;
			// lmStatus is still 0 at this point, so an uncanceled run fires a second "Stop
			// simulation" event after the results.
			if ( (canceled == false) && (lmStatus == 0 || lmStatus == 5) ) {
				fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Stop simulation"));
			} else if (canceled == false) {
				LogManager.getLogger(getClass().getName()).debug("LexiQuest Mine extraction failure (exit code " + lmStatus + ") generated " +
					"an EXTRACTION_FAILED event");
			}
			
		} catch (Exception e) {
			// Any exception, including an interrupt during the initial pause, is logged and
			// reported as Failed, and cleanup still runs afterwards.
			handleExtractionFailure(e);
		}

		LogManager.getLogger(getClass().getName()).debug("LMExtractionThread.run() ended");

		// Reached after normal completion or a caught exception, but not after any of the early
		// returns above.
		cleanup();
	}

	/**
	 * Performs proper cleanup when a process execution failed, by firing the necessary events.
	 * @param e Must be a valid Exception instance, unless the failure is not caused by an exception.
	 */
	private void handleExtractionFailure(Exception e) {
		// Log the failure
		String message = "ERROR: term extraction failed. ";
		// A null exception is accepted, and the log message then has no details.
		if (null != e)
			message = message + "Detailed error: " + e.toString();
		LogManager.getLogger(getClass().getName()).debug(message);

		// Fire failure event
		fLauncher.fireTLASimulationProgressEvent(new TLASimulationProgressEvent(this, "Failed"));
	}
	
	/** Override this method to add additional cleanup if necessary. */
	void cleanup() {
	}
}
