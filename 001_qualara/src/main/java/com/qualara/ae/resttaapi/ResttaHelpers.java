/*
 * Static helpers that read and write text-analytics repositories stored as Lucene directories
 * under the final repository path, each addressed by an id and resolved through resolveUnder,
 * which rejects ids that leave that directory. The query methods share one pattern: build a
 * reader, point it at the repository, open it, run one query and close it, so no reader outlives a
 * call. executeTA prepares inputs (an optional zip container and an optional temporary data
 * source), runs an ASL program synchronously, and removes what it created in a finally block.
 * getTLASimulation merges per-document text from the extraction index with pattern results from
 * the TLA index, and backupSession and restoreSession copy whole repository directories to and
 * from a fixed temporary folder.
 */
package com.qualara.ae.resttaapi;

import com.ibm.spss.textanalytics.DocInfo;
import com.ibm.spss.textanalytics.PagedResult;
import com.ibm.spss.textanalytics.StorageException;
import com.ibm.spss.textanalytics.StorageManagerLucene;
import com.ibm.spss.textanalytics.TLAInfo;
import com.ibm.spss.textanalytics.TermInfo;
import com.ibm.spss.textanalytics.catbuilder.GetLinksConfig;
import com.ibm.spss.textanalytics.catbuilder.LinkInfo;
import com.ibm.spss.textanalytics.catbuilder.LinkReader;
import com.ibm.spss.textanalytics.catbuilder.lucene.LinkReaderLucene;
import com.ibm.spss.textanalytics.extractor.ExtractionIndexReaderLucene;
import com.ibm.spss.textanalytics.extractor.ExtractionReaderLucene;
import com.ibm.spss.textanalytics.extractor.XtrTopMostFreqConfig;
import com.ibm.spss.textanalytics.tla.TLAReaderLucene;
import com.ibm.spss.textanalytics.tla.TLATopMostFreqConfig;
import com.ibm.spss.textanalytics.utils.FileUtils;
import com.ibm.spss.textanalytics.utils.TimeUtil;
import com.qualara.ae.aslhelpers.AslProgram;
import com.qualara.ae.client.ContainerApi;
import com.qualara.ae.client.FileApi;
import com.qualara.ae.client.exception.ApiException;
import com.qualara.ae.client.exception.DataSourceApiException;
import com.qualara.ae.client.local.LocalClient;
import com.qualara.ae.client.local.LocalDataSourceApi;
import com.qualara.ae.client.local.LocalFileApi;
import com.qualara.ae.client.local.LocalProjectApi;
import com.qualara.ae.client.meta.DataSourceInfo;
import com.qualara.ae.client.meta.PathInfo;
import com.qualara.ae.http.HTTPRequest;
import com.qualara.ae.http.requeststate.RequestState;
import com.qualara.ae.security.User;
import com.qualara.ae.taclient.TLASimulationInfo;
import com.qualara.ae.taclient.TaClientUtils;
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.path.Path;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ResttaHelpers {

	/**
	 * Used only by createTemporaryDataSource, for info-level timing messages.
	 */
	private static final Logger log = LogManager.getLogger(ResttaHelpers.class);

	/**
	 * Returns one page of the most frequent extracted terms; perPage and pageNum go straight to
	 * the reader, which does the paging.
	 */
	public static PagedResult<TermInfo> getTopMostFrequentXtrElems(String repositoryId, XtrTopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);

		ExtractionReaderLucene extractionReader = new ExtractionReaderLucene();			
		extractionReader.setStoragePath(repositoryPath);   			
		extractionReader.open();

		PagedResult<TermInfo> termInfos = extractionReader.getTopMostFreq(config, perPage, pageNum);
		
		extractionReader.close();
		
		return termInfos;
	}
	
	/**
	 * Same open-query-close pattern as the term version, but reads pattern results from the TLA
	 * index of the same repository directory.
	 */
	public static PagedResult<TLAInfo> getTopMostFrequentPatternElems(String repositoryId, TLATopMostFreqConfig config, int perPage, int pageNum) throws StorageException {
		
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
		TLAReaderLucene tlaReader = new TLAReaderLucene();
		tlaReader.setStoragePath(repositoryPath);		
		tlaReader.open();
		
		PagedResult<TLAInfo> termInfos = tlaReader.getTopMostFreq(config, perPage, pageNum);
		
		tlaReader.close();
		
		return termInfos;
	}
	
	/**
	 * TERM and TYPE read from the extraction index; any other kind reads from the TLA index, where
	 * TYPEPATTERN selects the type lookup and every remaining kind the term lookup.
	 */
	public static String getDoc(String repositoryId, DocInfo.DocSearchKind searchkind, int nthdoc, String query, boolean besthl, boolean bJsonMode) throws StorageException {
		
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
	
		String taggedDoc = "";
		
		if (searchkind == DocInfo.DocSearchKind.TERM) {
			ExtractionReaderLucene extractionReader = new ExtractionReaderLucene(); 			
			extractionReader.setStoragePath(repositoryPath);
			extractionReader.open();
			taggedDoc = extractionReader.getNthDocForTerm(nthdoc, query, besthl, bJsonMode);
			extractionReader.close();
		} else if (searchkind == DocInfo.DocSearchKind.TYPE) {
			ExtractionReaderLucene extractionReader = new ExtractionReaderLucene(); 			
			extractionReader.setStoragePath(repositoryPath);
			extractionReader.open();
			taggedDoc = extractionReader.getNthDocForTypeByLuceneDocId(nthdoc, query, besthl, bJsonMode);
			extractionReader.close();
		} else {
			TLAReaderLucene tlaReader = new TLAReaderLucene();
			tlaReader.setStoragePath(repositoryPath);		
			tlaReader.open();
			
			// This storage manager only carries the repository path so the leadterm index reader
			// below opens the same directory as the TLA reader.
			StorageManagerLucene storageEnv = new StorageManagerLucene();
			storageEnv.setStoragePath(repositoryPath);
			
			ExtractionIndexReaderLucene leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
			leadtermIndexReader.open();

			if (searchkind == DocInfo.DocSearchKind.TYPEPATTERN) {
				taggedDoc = tlaReader.getNthDocTextForType(nthdoc, query, besthl, bJsonMode, true, leadtermIndexReader);
			} else {
				taggedDoc = tlaReader.getNthDocTextForTerm(nthdoc, query, besthl, bJsonMode, true, leadtermIndexReader);
			}	
			
			// Closed in reverse order of opening, after the tagged text has been built.
			leadtermIndexReader.close();
			tlaReader.close();
		}
		
		return taggedDoc;
		
	}

	/**
	 * Branching matches getDoc: TERM and TYPE go to the extraction index, TYPEPATTERN and all
	 * other kinds go to the TLA index; every branch assigns docs, so the null start value is never
	 * returned from a successful call.
	 */
	public static PagedResult<DocInfo> getDocs(String repositoryId, DocInfo.DocSearchKind searchkind, int maxPerPage, int pageNum, String query) throws StorageException {
		
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
		PagedResult<DocInfo> docs = null;
		
		if (searchkind == DocInfo.DocSearchKind.TERM || searchkind == DocInfo.DocSearchKind.TYPE) {
			ExtractionReaderLucene extractionReader = new ExtractionReaderLucene();
			extractionReader.setStoragePath(repositoryPath);
			extractionReader.open();
			
			if (searchkind == DocInfo.DocSearchKind.TYPE) {
				docs = extractionReader.getDocsForType(maxPerPage, pageNum, query);
			} else {
				docs = extractionReader.getDocsForTerm(maxPerPage, pageNum, query);
			}
			
			extractionReader.close();
		} else {
			TLAReaderLucene tlaReader = new TLAReaderLucene();
			tlaReader.setStoragePath(repositoryPath);		
			tlaReader.open();
			
			if (searchkind == DocInfo.DocSearchKind.TYPEPATTERN) {
				docs = tlaReader.getDocsForType(maxPerPage, pageNum, query);
			} else {
				docs = tlaReader.getDocsForTerm(maxPerPage, pageNum, query);
			}

			tlaReader.close();
		}
		
		return docs;
	}
	
	public static PagedResult<LinkInfo> getLinks(String repositoryId, GetLinksConfig config, int perPage, int pageNum) throws StorageException {
		
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
		// This reader takes its path in the constructor rather than through setStoragePath.
		LinkReader linkReader = new LinkReaderLucene(repositoryPath);
		
		linkReader.open();
		PagedResult<LinkInfo> result = linkReader.getLinksPaged(config, perPage, pageNum);
		linkReader.close();
		
		return result;
	}
	
	public static int getNbLeadTermsHavingType(String repositoryId, List<String> types) throws StorageException {
		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
		
		ExtractionReaderLucene extractionReader = new ExtractionReaderLucene();			
		extractionReader.setStoragePath(repositoryPath);   			
		extractionReader.open();
		// The reader's count is narrowed to int by the cast.
		int nb = (int) extractionReader.getNbLeadTermsHavingType(types);
		extractionReader.close();
		
		return nb;
	}
	
	public static int getNbDocs(String repositoryId, String leadterm) throws StorageException {

		String repositoryPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryId);
		
		ExtractionReaderLucene extractionReader = new ExtractionReaderLucene();			
		extractionReader.setStoragePath(repositoryPath);   			
		extractionReader.open();
		// Counts the documents of the repository that contain the given lead term.
		int nb = extractionReader.getLeadtermNbDocs(leadterm);
		extractionReader.close();
		
		return nb;
	}
	
	/**
	 * Runs text analysis described by props; records, when present, become a temporary data
	 * source, otherwise props must name an existing one through dataSourceName.
	 */
	public static void executeTA(Properties props, List<String> records) {
		
		String lang= props.getProperty("template_language");
		String projectName = props.getProperty("projectName");
		String sessionName = props.getProperty("sessionName");
		String dataSourceName = props.getProperty("dataSourceName");
		// Boolean.valueOf of a missing property is false, so leaving isContainer out makes the
		// method build the container and lock the project.
		boolean isContainer = Boolean.valueOf(props.getProperty("isContainer"));
		String spssmlPath = props.getProperty("spssmlContainerLocation");
		
		// Requires the current thread's request state to hold an HTTPRequest; the cast fails
		// otherwise, and the user and locale both come from it.
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		User user = request.getUser();
					
		LocalClient localClient = new LocalClient(user, request.getLocale());
		LocalProjectApi localProject = new LocalProjectApi(user, Locale.getDefault());
		
		LocalDataSourceApi localDataSource = null;
		String dsSourceName = null;
		
		try {
			if (! isContainer) {
				// The lock taken here is released in the finally block whenever isContainer is
				// false.
				localProject.lockProject(projectName, null);
				Path path = new Path(projectName).appendPart("spssmlContainer"); 	
				localClient.getContainerApi().createContainer(path, ContainerApi.ContainerType.zip);
				
				InputStream content = new FileInputStream(spssmlPath);	
				// The file at spssmlContainerLocation is uploaded as the container item pmml.xml.
				localClient.getContainerApi().putContainerItemContent(path, "pmml.xml", "application/vnd.pmml+xml", content);
				String containerPath = path.lastPart();
				// The property is overwritten with the container's last path part, so the ASL
				// program built below refers to the container instead of the local file.
				props.setProperty("spssmlContainerLocation", containerPath);
			}
			
			// With no records and no data source name there is nothing to analyse, so the call
			// fails before any ASL is built.
			if (records == null || records.isEmpty()) {
				if (dataSourceName == null || dataSourceName.isEmpty()) {
					throw new RuntimeException("not input records and no data source provided");
				} else {
					dsSourceName = dataSourceName;
				}
			} else {
				dsSourceName = projectName + "_DataSource";
				// props is updated so getAslProgram picks up the temporary data source name
				// instead of any caller-supplied one.
				props.setProperty("dataSourceName", dsSourceName);
			
				localDataSource = createTemporaryDataSource(localProject, projectName, user, dsSourceName, records, lang);
			}
			
			// Must run after the steps above, because it reads props that they may have rewritten.
			AslProgram aslprogram = TaClientUtils.Extraction.getAslProgram(projectName, sessionName, props);
	
			TaClientUtils.syncExecuteASL(localClient, projectName, aslprogram, null);
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} finally {
			// Cleanup runs on success and on failure; the data source is deleted only when this
			// call created it.
			if (localDataSource != null) {
				localDataSource.deleteDataSource(dsSourceName);
			}
			if (! isContainer) {
				localProject.discardProjectLock(projectName);
			}
		}
	}
	
	/**
	 * Builds one TLASimulationInfo per document of the named repository, each holding
	 * separator-tagged text and its pattern matches, in two passes over the extraction and TLA
	 * indexes.
	 */
	public static List<TLASimulationInfo> getTLASimulation(Properties props) throws StorageException {
		
		Map<Integer, TLASimulationInfo> mapResults = new HashMap<Integer, TLASimulationInfo>();
		
		String repositoryName = props.getProperty("repositoryName");
		
		ExtractionReaderLucene extractionReader = new ExtractionReaderLucene();			
		extractionReader.setStoragePath((new Path(resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryName))).asString());
		// Pseudo-term tagging is turned off so the document text carries only the markup that
		// tagSeparators later works around.
		extractionReader.setDisablePseudoTermTagging(true);
		extractionReader.open();
		
		int nbDocs = extractionReader.getTermNbDoc();
		// Documents are keyed by their index from 0 to nbDocs - 1; the second pass looks matches
		// up by the same numbers.
		for (int i=0;i<nbDocs;i++) {
			// An empty query with highlighting and JSON mode off fetches the document text.
			String doc = extractionReader.getDocForTermByLuceneDocId(i, "", false, false);						
			doc = tagSeparators(doc);
			mapResults.put(Integer.valueOf(i), new TLASimulationInfo(i, doc));
		}
		
		extractionReader.close();
		
		TLAReaderLucene tlaReader = new TLAReaderLucene();
		Path repositoryPath = new Path(resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, repositoryName));
		tlaReader.setStoragePath(repositoryPath.asString());		
		tlaReader.open();
			
		
		StorageManagerLucene storageEnv = new StorageManagerLucene();
		storageEnv.setStoragePath(repositoryPath.asString());
		
		ExtractionIndexReaderLucene leadtermIndexReader = new ExtractionIndexReaderLucene(storageEnv, "leadterm");
		leadtermIndexReader.open();
			
		Iterator<TLAInfo> tlaIterator = tlaReader.getTLAInfosByDocInOriginalOrder();		
		while (tlaIterator.hasNext()) {
			TLAInfo tla = tlaIterator.next();
			String pattern = tla.getTermPattern();
			String text = tlaReader.getDocTextForTermByTAdocId(tla.getDocId(), pattern, true, false, false, leadtermIndexReader);
			// When the term pattern yields no text for this document, the type pattern is tried
			// instead.
			if (text.isEmpty()) {
				pattern = tla.getTypePattern();
				text = tlaReader.getDocTextForTypeByTAdocId(tla.getDocId(), pattern, true, false, false, leadtermIndexReader);
			}				
			tla.setText(text);
			// Each TLA doc id must be one of the keys added in the first pass, since the map
			// lookup result is used directly.
			mapResults.get((Integer.valueOf(tla.getDocId()))).getTLAInfos().add(tla);
		}

		leadtermIndexReader.close();
		tlaReader.close();
		
		// Order follows the HashMap's values, which is not guaranteed to follow document ids.
		return new ArrayList<TLASimulationInfo>(mapResults.values());
	}
	
	/**
	 * Wraps punctuation found outside existing span elements in span elements whose class names
	 * the separator, for example a-b becomes a<span title="DASH - -" class="DASH">-</span>b. Each
	 * existing span, from "<span" to its first following "</span>", is copied unchanged, so a
	 * later "</span>" must exist for every "<span".
	 */
	private static String tagSeparators(String s) 
	{
		StringBuffer sb = new StringBuffer("");
		
		int currentPos = 0;
		while (currentPos < s.length()) {
			int nextSpanStartPos = s.indexOf("<span", currentPos);

			String textChunk;

			if (nextSpanStartPos>=0)
				textChunk = s.substring(currentPos, nextSpanStartPos);
			else
				textChunk = s.substring(currentPos);

			// Dash is replaced first because every later markup contains " - " in its title; it
			// closes with a placeholder because the slash step would otherwise also wrap the "/"
			// inside its "</span>".
			textChunk = textChunk.replace("-", "<span title=\"DASH - -\" class=\"DASH\">-<XXXspan>");
			textChunk = textChunk.replace("/", "<span title=\"SLASH - /\" class=\"SLASH\">/</span>");

			// The placeholder becomes a real closing tag only after the slash step has run.
			textChunk = textChunk.replace("<XXXspan>", "</span>");

			// None of the remaining markups contains a character handled by a later step, so this
			// order leaves each inserted span intact.
			textChunk = textChunk.replace(",", "<span title=\"SEP - ,\" class=\"SEP\">,</span>");
			textChunk = textChunk.replace(":", "<span title=\"COLON - :\" class=\"COLON\">:</span>");
			textChunk = textChunk.replace("(", "<span title=\"PARENTHESES - (\" class=\"PARENTHESES\">(</span>");
			textChunk = textChunk.replace(")", "<span title=\"PARENTHESES - )\" class=\"PARENTHESES\">)</span>");
			textChunk = textChunk.replace("{", "<span title=\"BRACES - {\" class=\"BRACES\">{</span>");
			textChunk = textChunk.replace("}", "<span title=\"BRACES - }\" class=\"BRACES\">}</span>");
			textChunk = textChunk.replace("[", "<span title=\"BRACKETS - [\" class=\"BRACKETS\">[</span>");
			textChunk = textChunk.replace("]", "<span title=\"BRACKETS - ]\" class=\"BRACKETS\">]</span>");
			textChunk = textChunk.replace("\\", "<span title=\"BACKSLASH - \\\" class=\"BACKSLASH\">\\</span>");
			textChunk = textChunk.replace("|", "<span title=\"PIPE - |\" class=\"PIPE\">|</span>");
			textChunk = textChunk.replace("+", "<span title=\"PLUS - +\" class=\"PLUS\">+</span>");

			sb.append(textChunk);

			if (nextSpanStartPos>=0) {
				// Resumes scanning just after the existing span's closing tag.
				int nextSpanEndPos = s.indexOf("</span>", nextSpanStartPos) + "</span>".length();
				sb.append(s.substring(nextSpanStartPos, nextSpanEndPos));
				currentPos = nextSpanEndPos;
			} else {
				currentPos = s.length();
			}
		}

		return sb.toString();
	}

	/**
	 * Writes a CSV data file and a two-field data model (text and lang, both string, measure
	 * nominal) into the project folder, then registers a data source pointing at them with a csv
	 * parser.
	 */
	private static LocalDataSourceApi createTemporaryDataSource(LocalProjectApi localProject, String projectName, User user, String dsSourceName, List<String> records, String lang) {
		String defaultDatatype = "Nominal";

		String dataFileName = "executetladata.csv";
		String modelFileName = "executetladata.xml";

		Date date = new Date();													
		try {																				

			if (log.isEnabled(Level.INFO)) {
				log.info("Create temporary Datasource " + dsSourceName);	
			}

			LocalFileApi api = new LocalFileApi(user, Locale.getDefault());
			LocalDataSourceApi localDataSource = new LocalDataSourceApi(user, Locale.getDefault());


			Path dataPath = new Path(projectName + "/" + dataFileName);
			Path modelPath = new Path(projectName + "/" + modelFileName);

			String dataModelXML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><DataModel><Fields count=\"2\"><Field measure=\"" + defaultDatatype.toLowerCase() + "\" name=\"text\" role=\"input\" storage=\"string\"></Field><Field measure=\"" + defaultDatatype.toLowerCase() + "\" name=\"lang\" role=\"input\" storage=\"string\"></Field></Fields></DataModel>";


			String data = "";
			for (String rec : records) {
				// Quotes are doubled CSV-style, then the language follows as the second column;
				// with lang en, the record He said "hi" becomes "He said ""hi""",en.
				data += "\"" + rec.replace("\"", "\"\"") + "\"," + lang + "\n";
			}


			((FileApi)api).createFile(dataPath, new ByteArrayInputStream(data.getBytes("UTF-8")), true);

			((FileApi)api).createFile(modelPath, new ByteArrayInputStream(dataModelXML.getBytes("UTF-8")), true);

			// The data model is referenced by its project path, so it must be written before the
			// data source is created.
			DataSourceInfo ds = new DataSourceInfo(dsSourceName);
			ds.setDataModel(modelPath.asString());
			ArrayList<PathInfo> dataFilesList = new ArrayList<PathInfo>();

			String inputSpecification = "{ \"parser\":{ \"name\":\"csv\", \"config\":{ }  } }";

			dataFilesList.add((new PathInfo(dataPath.asString())).withInputSpecification(inputSpecification));

			ds.setDataSourceFiles(dataFilesList);
			try {
				localDataSource.createDataSource(ds);
			} catch (DataSourceApiException e) {
				
			}


			if (log.isEnabled(Level.INFO)) {
				log.info("Temporary Datasource creation completed in " + TimeUtil.getElapsedTime(date));
			}	
			
			// The returned API object is what executeTA later uses to delete the data source by
			// name.
			return localDataSource;
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (DataSourceApiException e) {
			throw new RuntimeException(e);
		} catch (ApiException e) {
			throw new RuntimeException(e);
		}
	}
	
	public static void backupSession(String sessionId) {
		
		String inputPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, sessionId);
		// The backup goes to tmp/tabackup under the file-system root, in a folder named after the
		// session id.
		String ouputPath = resolveUnder(File.separator + "tmp" + File.separator + "tabackup", sessionId);
		try {
			FileUtils.copyDirectory(new File(inputPath), new File(ouputPath));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}
	
	/**
	 * Copies a backup saved under oldSessionId into the repository folder of newSessionId, so a
	 * session can be restored under a different id.
	 */
	public static void restoreSession(String oldSessionId, String newSessionId) {
		
		String inputPath = resolveUnder(File.separator + "tmp" + File.separator + "tabackup", oldSessionId);
		String ouputPath = resolveUnder(TAProperties.LOCAL_FINAL_REPOSITORY_PATH, newSessionId);
		try {
			FileUtils.copyDirectory(new File(inputPath), new File(ouputPath));
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Joins base and name, then compares their absolute, normalized forms; a name such as ../other
	 * normalizes outside base and throws, while "." resolves to base itself and is accepted. The
	 * joined string is returned without normalization.
	 */
	private static String resolveUnder(String base, String name) {
		String path = base + File.separator + name;
		java.nio.file.Path baseDir = Paths.get(base + File.separator).toAbsolutePath().normalize();
		java.nio.file.Path target = Paths.get(path).toAbsolutePath().normalize();
		if (!target.startsWith(baseDir)) {
			throw new IllegalArgumentException("Invalid identifier: " + name);
		}
		return path;
	}
}
