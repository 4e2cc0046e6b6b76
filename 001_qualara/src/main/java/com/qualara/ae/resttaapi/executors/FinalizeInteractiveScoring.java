/*
 * Serves GET /ta/finalizeInteractiveScoring. It locates the interactiveScoring.csv results under
 * the project named by projectname and reads them as CSV. It groups the rows into score docs,
 * saves them through InteractiveScoringAPI_Lucene into a repository folder named by sessionname,
 * and then deletes the results. The session name is checked first, so the folder must lie strictly
 * below the final repository root. The anonymous iterator pulls rows only as saveScoreDoc asks for
 * the next doc, keeping one look-ahead row between calls.
 */
package com.qualara.ae.resttaapi.executors;

import com.ibm.spss.textanalytics.scoring.ScoreDoc;
import com.ibm.spss.textanalytics.scoring.ScoreRecord;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPIException;
import com.ibm.spss.textanalytics.scoring.api.InteractiveScoringAPI_Lucene;
import com.ibm.spss.textanalytics.utils.CSVParser;
import com.ibm.spss.textanalytics.utils.FileUtils;
import com.ibm.spss.textanalytics.utils.StringUtil;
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
import com.qualara.ta.common.TAProperties;
import com.qualara.utilities.path.Path;
import com.qualara.utilities.services.ServiceRegistrar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FinalizeInteractiveScoring implements DefaultRequestExecutor {

	private static FinalizeInteractiveScoring THIS = new FinalizeInteractiveScoring(); 
	private static final Logger log = LogManager.getLogger(FinalizeInteractiveScoring.class);
	
	@Override
	public RequestExecutor newInstance() {
		return THIS;
	}

	@Override
	public HTTPResponse execute() {
		HTTPRequest request = (HTTPRequest)RequestState.get().getValue();
		String projectName = request.getParam("projectname");
		String sessionName = request.getParam("sessionname");
		
		PathService ps = (PathService) ServiceRegistrar.get().getService(PathService.class);
		Path path = new Path(projectName).appendPart("interactiveScoring.csv");
		
		if (log.isEnabled(Level.INFO)){
			log.info("resolvePath input: " + path);
		}
		
		Path resultDir = ps.resolvePath(path, request.getUser(), Operation.READ);
		
		if (log.isEnabled(Level.INFO)){
			log.info("get interactiveScoring results from: " + resultDir);
		}

		try {
				String repositoryPath = TAProperties.LOCAL_FINAL_REPOSITORY_PATH + 
						File.separator +
						sessionName;
				// The check runs before any file is read, so an invalid name throws
				// IllegalArgumentException out of execute and leaves the results untouched.
				if (!isWithinRepository(repositoryPath)) {
					throw new IllegalArgumentException("Invalid session name: " + sessionName);
				}
				
				Iterator<ScoreDoc> scoreDocIt = getInteractiveScoringResults(resultDir);
				
				InteractiveScoringAPI_Lucene interactiveScoringLucene = 
						new InteractiveScoringAPI_Lucene(repositoryPath);
				
				InteractiveScoringAPI.ScoreCategoriesResult r = new InteractiveScoringAPI.ScoreCategoriesResult();
				interactiveScoringLucene.saveScoreDoc(scoreDocIt, r);
				
				if (log.isEnabled(Level.INFO)){
					log.info("delete " + resultDir.asString() );
				}
				
				// Deletion follows saveScoreDoc, so a failure while saving leaves the results on
				// disk.
				FileUtils.deletePath(resultDir.asString(), true);
			 
			
		} catch (FileNotFoundException e) {
			throw new RuntimeException(e);
		} catch (UnsupportedEncodingException e) {
			throw new RuntimeException(e);
		} catch (InteractiveScoringAPIException e) {
			throw new RuntimeException(e);
		}
		
		
		return new HtmlResponse("");
	}
	
	@Override
	public DispatchRule[] getDispatchRules() {
		return new DispatchRule[]{DispatchRule.rule("/ta/finalizeInteractiveScoring", HTTPMethod.GET)};
	}
	
	/**
	 * Both paths are made absolute and normalized, and the target must lie strictly below the
	 * base. With base /repo, the name s1 gives /repo/s1 and passes. The name ../x gives /x and is
	 * refused, and "." gives /repo itself and is refused. Path.startsWith compares whole name
	 * elements, so ../repo2 giving /repo2 is refused too.
	 */
	private static boolean isWithinRepository(String repositoryPath) {
		java.nio.file.Path base = Paths.get(String.valueOf(TAProperties.LOCAL_FINAL_REPOSITORY_PATH))
				.toAbsolutePath().normalize();
		java.nio.file.Path target = Paths.get(repositoryPath).toAbsolutePath().normalize();
		return target.startsWith(base) && !target.equals(base);
	}
	
	/**
	 * Returns an iterator over the score docs read from the interactive scoring results.
	 * Consecutive CSV lines with the same doc id are grouped into one score doc.
	 * 
	 * @return iterator over the score docs
	 * @throws FileNotFoundException
	 */
	private Iterator<ScoreDoc> getInteractiveScoringResults(Path path) throws FileNotFoundException,
			UnsupportedEncodingException {
		
		InputStream inputStream = getInteractiveResultsInputStream(path);
	
		final CSVParser csvParser = new CSVParser();
		csvParser.open(inputStream);
		
		// Columns are located from the end of each row, so the leading columns may vary in number.
		// The doc id is the seventh-to-last column and the score fields are the last five.
		Iterator<ScoreDoc> scoreDocIt = new Iterator<ScoreDoc>() {

			List<String> currentCsvLine = null;
			ScoreDoc currentScoreDoc = null;

			@Override
			public boolean hasNext() {
				try {
					// A doc built by an earlier hasNext is kept, so repeated hasNext calls consume
					// no rows.
					if (currentScoreDoc != null) {
						return true;
					}
					// currentCsvLine is the look-ahead row: the first row of the next doc, left
					// over from the previous grouping.
					if (currentCsvLine == null) {
						currentCsvLine = csvParser.next();
					}
					
					if (currentCsvLine != null) {
						Long docid = Long.valueOf(currentCsvLine.get(currentCsvLine.size() - 7));

						List<ScoreRecord> scoreRecords = getScoreRecordWithSameDocId(docid);
						
						currentScoreDoc = new ScoreDoc(docid, scoreRecords);
						
						return true;
					} else {
						// The stream and parser are closed only here, when the iterator is driven
						// to the end of input.
						inputStream.close();
						csvParser.close();

						return false;
					}
				} catch (IOException e) {
					throw new RuntimeException(e);
				}
			}

			// Starts at the look-ahead row and reads on while the doc id stays the same, leaving
			// the first row with another id in currentCsvLine. Only consecutive rows are grouped,
			// so ids 5, 5, 7, 5 give three docs: 5 with two rows, then 7, then 5.
			private List<ScoreRecord> getScoreRecordWithSameDocId(Long currentDocid) throws IOException {
				List<ScoreRecord> scoreRecords = new ArrayList<ScoreRecord>();
				Long newDocId = currentDocid;
				while (currentCsvLine != null && currentDocid.equals(newDocId)) {
					ScoreRecord scoreRecord = new ScoreRecord();
					// With 10 columns, scoreFieldPos is 4. Target is read at 5, id at 6,
					// occurrence count at 7, concept matches at 8 and TLA matches at 9, while the
					// doc id sits at 3.
					int scoreFieldPos = currentCsvLine.size() - 6;

					String target = currentCsvLine.get(scoreFieldPos + 1);
					String id = currentCsvLine.get(scoreFieldPos + 2);
					int nbOcc = Integer.parseInt(currentCsvLine.get(scoreFieldPos  + 3));
					
					ArrayList<String> conceptMatches = new ArrayList<String>();
					if (currentCsvLine.get(scoreFieldPos + 4) != null) {
						conceptMatches = new ArrayList<String>(StringUtil.splitWithEscape(
								currentCsvLine.get(scoreFieldPos  + 4), ',', false));
					}

					ArrayList<String> tlaMatches = new ArrayList<String>();
					if (currentCsvLine.get(scoreFieldPos + 5) != null) {
						tlaMatches = new ArrayList<String>(StringUtil.splitWithEscape(
								currentCsvLine.get(scoreFieldPos  + 5), ',', false));
					}

					String typeName = "";
					
					// A row with occurrence count -1 is consumed but adds no record, so a doc
					// whose rows are all -1 is still emitted with an empty list.
					if (nbOcc != -1) {					
						scoreRecord.init(target, id, nbOcc, typeName, conceptMatches, tlaMatches);
						scoreRecords.add( scoreRecord);
					}
					
					currentCsvLine = csvParser.next();

					if (currentCsvLine != null) {
						newDocId = Long.valueOf(currentCsvLine.get(currentCsvLine.size() - 7));		
					}
					if(currentCsvLine == null || !newDocId.equals(currentDocid)){
						break;
					}
					
				
				}
				return scoreRecords;
			}

			@Override
			public ScoreDoc next() {
				ScoreDoc scoreDoc = currentScoreDoc;
				currentScoreDoc = null;
				return scoreDoc;
			}

			@Override
			public void remove() {
				throw new UnsupportedOperationException("Not implemented");
			}
		};

		return scoreDocIt;

		
	}

	/**
	 * Returns null when the path does not exist. For a directory, part-m-0, part-m-1 and onward
	 * are concatenated in index order, stopping at the first missing index. Parts after a gap are
	 * therefore skipped, and a directory without part-m-0 yields an empty stream.
	 */
	private InputStream getInteractiveResultsInputStream(Path path) throws FileNotFoundException {
		InputStream res = null;
		
		FileSystemProvider fs = (FileSystemProvider) ServiceRegistrar.get().getService(FileSystemProvider.class);
		
		if(fs.exists(path)){
			if (fs.getMetaData(path).isDir() ) {
				Vector<InputStream> lparts = new Vector<InputStream>();
				
				int i=0;
				Path filePartPath = new Path(path.toString() + "/part-m-" + Integer.toString(i));
				while (fs.exists(filePartPath)) {
					lparts.add(fs.readFile(filePartPath));
					filePartPath = new Path(path.toString() + "/part-m-" + Integer.toString(++i));
				}
				
				res = new SequenceInputStream(lparts.elements());
			}else{
				res= fs.readFile(path);
			}
		}
		return res;		
	}
}
