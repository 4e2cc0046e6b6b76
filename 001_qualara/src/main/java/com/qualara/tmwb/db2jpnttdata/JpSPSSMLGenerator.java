package com.qualara.tmwb.db2jpnttdata;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;

/**
 * Class to generate the SPSSML for Japanese NTTDATA environnement
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Corp SPSS Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class JpSPSSMLGenerator {
	/**
	 * The field separator for every generated dictionary line. It starts as a real tab, and
	 * setXmlTab switches it to an XML character reference before any section is built.
	 */
	private String tab = ("\t");

	private JpCompileManagerImp m_compileManager = null;

	private Project m_project = null;

	private String	m_KeywordForcingFileName = "keyword_source_dic_forcing";
	private String	m_KeywordFileName = "keyword_source_dic.txt";
	private String	m_EmotionKeywordFileName = "emotion_keyword_source_dic.txt";
	private String	m_SynonymFileName = "synonym_source_dic.txt";
	private String	m_StopWordFileName = "stopword_source_dic.txt";
	/**
	 * Set on the first reported error and never cleared by this class. A reused generator
	 * therefore sends the error-state change event at most once.
	 */
	private boolean	m_bhasError = false;

	/**
	 * Creates a SPSSML generator
	 *
	 * @param mainPanel The main data base GUI project handler
	 * @param compileManager The compiler Manager
	 * @param folderName not used
	 */
	public JpSPSSMLGenerator(MainTextMiningPanel mainPanel, JpCompileManagerImp compileManager, String folderName) {
		// mainPanel and folderName are accepted but not stored. Only the compile manager is kept,
		// to receive error notifications.
		m_bhasError = false;
		this.m_compileManager = compileManager;
	}

	/**
	 * With this constructor no compile manager is set, so notifyError reports nothing.
	 */
	public JpSPSSMLGenerator() {
	}

	/**
	 * Creates a SPSSML generator for the given project, with no compile manager
	 *
	 * @param project The project the SPSSML is generated from
	 */
	public JpSPSSMLGenerator(Project project) {
		this.m_project = project;
	}

	/**
	 * Generates SPSSML content from the project given to the constructor
	 * without querying the database.
	 *
	 * @see #generateSPSSMLFromMemory(Project, StringBuffer, StringBuffer, boolean, boolean)
	 */
	public void generateSPSSMLFromMemory(StringBuffer xmlStringBuffer, StringBuffer paramBuffer, boolean debugOn, boolean textServiceOnly) throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
		generateSPSSMLFromMemory(m_project, xmlStringBuffer, paramBuffer, debugOn, textServiceOnly);
	}

	/**
	 * Generates SPSSML content from current project
	 * without querying the database.
	 * Fills up an StringBuffer from data in memory.
	 *
	 * @param project The project
	 * @param xmlStringBuffer The SPSSML result
	 * @param paramBuffer The extractor parameters
	 * @param debugOn If true then a flag "debug" which equal to 1 is inserted in the xml
	 * @param textServiceOnly If true the &lt;spssml&gt; XML header, types and footer are not added to the xml stream
	 * @throws IOException
	 * @throws SQLException
	 * @throws MatchTypeALLException
	 * @throws UnexpectedMatchingType
	 * @throws GenerateTypeCodeException
	 * @throws NoProjectFoundException
	 */
	public void generateSPSSMLFromMemory(Project project, StringBuffer xmlStringBuffer, StringBuffer paramBuffer, boolean debugOn, boolean textServiceOnly) throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
		// libraries selected
		ProjectLibrary[] libraries = getLibraryArray(project);

		// generate header
		if(!textServiceOnly){
			// The debug attribute is always written, as "1" or "0". The header and the type list
			// are skipped when only the textService element is wanted, so the caller must then
			// supply the enclosing spssml element.
			xmlStringBuffer.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<spssml copyright=\"Copyright (c) 2016 Example Corp,  All Rights Reserved\" debug=\""+(debugOn ? "1" : "0")+"\" applicationName=\"TMWB\" applicationVersion=\"18.0\" lang=\"jp\">\n");
			// generate types definitions
			generateSPSSMLTypes(libraries,xmlStringBuffer);
		}

		// generate text service definition
		xmlStringBuffer.append("<textService name=\"EXTRACTOR\">\n");
		// append parameters
		if(paramBuffer!=null)
		{
			xmlStringBuffer.append(paramBuffer);
		}

		// All dictionary sections share this one defGroup. The forcing keywords come first, then
		// keywords, emotion keywords, stop words and synonyms. Each section is a def named after
		// its source dictionary file.
		xmlStringBuffer.append("<defGroup role=\"NTTDATA\" lang=\"jp\">\n");

		// generate terms definitions
		generateSPSSMLTermsForForcing(libraries,xmlStringBuffer);
		// The forcing pass and this pass each build their own term maps from the libraries, so
		// neither depends on the other's result.
		generateSPSSMLTerms(libraries,xmlStringBuffer);

		// generate Emotion keyword definitions
		generateSPSSMLEmotionKeyWord(libraries,xmlStringBuffer);

		// generate excludes definitions
		generateSPSSMLExcludes(libraries,xmlStringBuffer);

		// generate synonyms definitions
		generateSPSSMLSynonyms(libraries,xmlStringBuffer);

		xmlStringBuffer.append("</defGroup>\n");

		xmlStringBuffer.append("</textService>\n");

		// generate footer
		if(!textServiceOnly){
			xmlStringBuffer.append("</spssml>\n");
		}
	}

	private void generateSPSSMLSynonyms(ProjectLibrary[] libraries, StringBuffer xmlStringBuffer) throws IOException {
		// Must run before the lines are built, because generateSynonyms reads the tab field while
		// concatenating.
		setXmlTab();

		xmlStringBuffer.append("<def name=\""+m_SynonymFileName+"\">\n");

		Vector<String> tabsynonyms = generateSynonyms(libraries);
		for (String synonym : tabsynonyms) {
			xmlStringBuffer.append("<val v=\"");
			xmlStringBuffer.append(LMInputGenerator.encodeXML(synonym));
			xmlStringBuffer.append("\"/>\n");
		}
		xmlStringBuffer.append("</def>\n");
	}

	/**
	 * Appends the xml stop words (exclude list section)
	 *
	 * @param libraries The array of libraries to work with
	 * @param xmlStringBuffer The StringBuffer that will receive the xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private void generateSPSSMLExcludes(ProjectLibrary[] libraries, StringBuffer xmlStringBuffer) throws IOException {
		// Switches the separator before the stop word lines are built.
		setXmlTab();

		xmlStringBuffer.append("<def name=\""+m_StopWordFileName+"\">\n");

		Vector<String> tabexcludes = generateStopWords(libraries);
		for (String exclude : tabexcludes) {
			xmlStringBuffer.append("<val v=\"");
			xmlStringBuffer.append(LMInputGenerator.encodeXML(exclude));
			xmlStringBuffer.append("\"/>\n");
		}
		xmlStringBuffer.append("</def>\n");
	}

	/**
	 * Appends the xml terms (keywords section)
	 *
	 * @param libraries The array of libraries to work with
	 * @param xmlStringBuffer The StringBuffer that will receive the xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private void generateSPSSMLTerms(ProjectLibrary[] libraries, StringBuffer xmlStringBuffer) throws IOException {
		// Switches the separator before the keyword lines are built.
		setXmlTab();

		xmlStringBuffer.append("<def name=\""+m_KeywordFileName+"\">\n");

		Vector<String> tabkeywords = generateKeyWords(libraries,false);
		for (String keyword2 : tabkeywords) {
			xmlStringBuffer.append("<val v=\"");
			xmlStringBuffer.append(LMInputGenerator.encodeXML(keyword2));
			xmlStringBuffer.append("\"/>\n");
		}
		xmlStringBuffer.append("</def>\n");
	}
	/**
	 * Appends the xml terms for forcing (keywords section)
	 *
	 * @param libraries The array of libraries to work with
	 * @param xmlStringBuffer The StringBuffer that will receive the xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private void generateSPSSMLTermsForForcing(ProjectLibrary[] libraries, StringBuffer xmlStringBuffer) throws IOException {
		// Switches the separator before the forcing keyword lines are built.
		setXmlTab();

		xmlStringBuffer.append("<def name=\""+m_KeywordForcingFileName+"\">\n");

		Vector<String> tabkeywords = generateKeyWords(libraries,true);
		for (String keyword2 : tabkeywords) {
			xmlStringBuffer.append("<val v=\"");
			xmlStringBuffer.append(LMInputGenerator.encodeXML(keyword2));
			xmlStringBuffer.append("\"/>\n");
		}
		xmlStringBuffer.append("</def>\n");
	}

	/**
	 * Appends the xml emotion keyword (keywords section)
	 *
	 * @param libraries The array of libraries to work with
	 * @param xmlStringBuffer The StringBuffer that will receive the xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private void generateSPSSMLEmotionKeyWord(ProjectLibrary[] libraries, StringBuffer xmlStringBuffer) throws IOException {
		// Switches the separator before the emotion keyword lines are built.
		setXmlTab();

		xmlStringBuffer.append("<def name=\""+m_EmotionKeywordFileName+"\">\n");

		Vector<String> tabkeywords = generateEmotionKeyWords(libraries);
		for (String keyword : tabkeywords) {
			xmlStringBuffer.append("<val v=\"");
			xmlStringBuffer.append(LMInputGenerator.encodeXML(keyword));
			xmlStringBuffer.append("\"/>\n");
		}
		xmlStringBuffer.append("</def>\n");
	}

	/**
	 * Appends the xml types
	 *
	 * @param libraries The array of libraries to work with
	 * @param xmlTypes The StringBuffer that will receive the xml types
	 */
	private void generateSPSSMLTypes(ProjectLibrary[] libraries, StringBuffer xmlTypes) {
		// lets take the types tens from the first library
		// since, all of the libraries should have the same types
		Vector<ProjType> typeList = libraries[0].getTypeList();

		// The type list is taken only from libraries[0], so at least one selected library is
		// required here. An empty project fails on that index.
		xmlTypes.append("<!-- user defined types come first (type order is significant) -->\n");
		xmlTypes.append("<types userDefined=\"1\" role=\"TM\">\n");
		for (int i = 0; i < typeList.size(); i++) {
			ProjType type = typeList.elementAt(i);
			// A type without Japanese poses gets an empty poses attribute rather than the text
			// "null".
			String poses = "";
			if (type.getTypeJapanesePoses() != null)
				poses = type.getTypeJapanesePoses();
			// Type ids are written with a "y" prefix. For example, type 12 becomes id="y12".
			xmlTypes.append("<type id=\"y"+type.getTypeId()
									+"\" color=\""+type.getTypeColor()
									+"\" name=\""+LMInputGenerator.encodeXML(type.getTypeName())
									+"\" poses=\""+poses+"\"/>\n");
		}
		xmlTypes.append("</types>\n");
	}

	/**
	 * Gets the array of selected libraries from the current project
	 *
	 * @param project The current opened project
	 * @return The list of selected libraries
	 * @throws NoProjectFoundException if there is no project
	 */
	private ProjectLibrary[] getLibraryArray(Project project) throws  NoProjectFoundException {
		ProjectLibrary[] libraries ;
		if ( project != null)
		{
			// A null library list is treated as empty, which yields a zero-length array.
			Vector<ProjectLibrary> librariesVector = project.getSelectedLibraries();
			if (librariesVector == null)
				librariesVector = new Vector<ProjectLibrary>();
			libraries =  librariesVector.toArray(new ProjectLibrary[librariesVector.size()]);
		}
		else
		{
			  libraries =  new ProjectLibrary[0];
		}
		// Checked after the array is built, so a missing project always ends in
		// NoProjectFoundException and never returns the empty array.
		if ( project == null) {
			// notice user
			throw new NoProjectFoundException("");
		}
		return libraries;
	}

	/**
	 * Generates the lines of the synonyms dictionary
	 *
	 * @param libraries The array of libraries to work with
	 * @return the synonym lines
	 * @throws IOException IO exception cannot occure
	 */
	private Vector<String> generateSynonyms(ProjectLibrary[] libraries) throws IOException {
		ProjSynonym syno;
		String[] follows;

		Vector<String> tabsynonyms = new Vector<String>();

		// Running line number for synonym entries. It restarts at 0 for each selected library, so
		// numbers are unique only within one library.
		int pos;
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				Vector<?> synonymList = library.getSynonymList();

				// for each synonym
				pos = 0;
				for (Object aSynonymList : synonymList) {
					if (aSynonymList instanceof ProjSynonym) {
						syno = (ProjSynonym) aSynonymList;
						if (syno.isSelected()) {
							follows = syno.getSynonyms();
							for (String follow : follows) {
								Vector<ProjSensoPos> projSensoPoses = library.getSensoPos(syno.getType().getTypeName(), follow, follow);
								// A null list, or a list whose first element is null, counts as
								// unrecognized. Such a follow word is reported through notifyError
								// and produces no line.
								if ((projSensoPoses != null) && (projSensoPoses.firstElement() != null)) {
									for (ProjSensoPos projSensoPos : projSensoPoses) {
										String synonym = "";
										// Each line has six fields: number, the follow word twice,
										// the pos id, and the target name twice. For example, the
										// line for number 3 reads
										// "3&#09;w&#09;w&#09;id&#09;t&#09;t" once the XML tab is
										// set. One line is written per pos returned, so one follow
										// word can yield several numbered lines.
										synonym += pos++;
										synonym += tab;
										synonym += follow + tab;
										synonym += follow + tab;
										synonym += projSensoPos.getId();
										synonym += tab;
										synonym += syno.getTargetName() + tab;
										synonym += syno.getTargetName();
										tabsynonyms.add(synonym);
									}

								}
								else {
									String msg = "\""+follow+"\" "+Translator.translate("WarningUnrecognizedAsVerb");
									notifyError(msg);
								}
							}
						}
					}
				}
			}
		}
		return tabsynonyms;
	}

	/**
	 * Notify the calling object that there is an error
	 *
	 * @param msg the error message
	 */
	private void notifyError(String msg) {
		// Without a compile manager, errors are silently dropped.
		if (m_compileManager != null) {
			// notify the caller that we have an error
			m_compileManager.fireCompileProgressEvent(new JpCompileProgressEvent(this, msg));
			// if it is the first error
			if (m_bhasError == false) {
				// send error state notification
				m_compileManager.fireCompileChangeEvent(new JpCompileChangeEvent(this, 6));
				// Marks the error state so that later errors fire only progress events.
				m_bhasError = true;
			}
		}
	}

	/**
	 * Generates a listOfString that contains the xml terms (keywords section)
	 *
	 * @param libraries The array of libraries to work with
	 * @param isForcing is it for the "forcing" option?
	 * @return a listOfString the terms xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private Vector<String> generateKeyWords(ProjectLibrary[] libraries, boolean isForcing) throws IOException {
		ProjTerm keyword;
		HashMap map4SortedKeywords = null;
		String	sline;
		Vector<String> tabkeywords = new Vector<String>();

		// Only the regular keyword dictionary gets the source marker line and the blank line after
		// it. The forcing dictionary starts directly with entries.
		if ( isForcing == false) {
			sline = "ILUKUMA_UDIC_SRC";
			tabkeywords.add(sline);
			sline = "";
			tabkeywords.add(sline);
		}

		// to avoid a mishmash of projects for each library
		map4SortedKeywords = new HashMap<String, Serializable> ();
		// Indexed by term text. If several libraries force the same text, the last library wins.
		HashMap<String, ProjTerm>	forcedTerms = new HashMap<String, ProjTerm>();

		// find all forced terms
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				Vector<?> keywordList = library.getTermList();
				// for each keyword
				for (Object aKeywordList : keywordList) {
					if (aKeywordList instanceof ProjTerm) {
						keyword = (ProjTerm) aKeywordList;
						// A term counts as forced when it is pinned and either its type or its
						// emotion type is selected.
						if ((keyword.getEmotionType().isSelected() && keyword.isForced()) ||
								(keyword.getType().isSelected() && keyword.isForced()))
						{
							forcedTerms.put(keyword.getTerm(), keyword);
						}
					}
				}
			}
		}
		// store common keywords
		// if an unpinned word is a common word, then don't erase the pinned one !
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				Vector<?> keywordList = library.getTermList();
				// for each keyword
				for (Object aKeywordList : keywordList) {
					if (aKeywordList instanceof ProjTerm) {
						keyword = (ProjTerm) aKeywordList;
						// if its type is selected
						if (keyword.getType().isSelected() && !keyword.getType().getTypeName().equalsIgnoreCase(" ")) {
							// if it is already there
							ProjTerm	forcedTerm = forcedTerms.get(keyword.getTerm());
							// if it is forced
							if ( forcedTerm != null ) {
								// then only store if it forced too
								if (keyword.isForced() == true) {
									// When the text has a forced version, only forced entries may
									// occupy the map. An unpinned duplicate in a later library
									// therefore cannot replace the pinned one.
									map4SortedKeywords.put(keyword.getTerm(), keyword);
								}
							}
							else {
								// put without any comparison
								map4SortedKeywords.put(keyword.getTerm(), keyword);
							}
						}
					}
				}
			}
		}

		// for each library
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				// for each synonym (synonyms)
				Vector<?> synonymList = library.getSynonymList();

				for (Object aSynonymList : synonymList) {
					if (aSynonymList instanceof ProjSynonym) {
						ProjSynonym syno = (ProjSynonym) aSynonymList;
						if (syno.isSelected()) {
							String[] follows = syno.getSynonyms();
							for (String follow : follows) {
								// store those terms...
								if (map4SortedKeywords.get(follow) == null) {
									// Synonym follow words fill only texts that no term has
									// claimed, so a real term always takes precedence over a
									// synonym of the same text.
									map4SortedKeywords.put(follow, syno);
								}
							}
						}
					}
				}
			}
		}

		// HashMap iteration order is unspecified, so entry order in the generated dictionary is
		// not stable.
		for (Object key : map4SortedKeywords.keySet()) {
			String skey = (String) key;
			Object value = map4SortedKeywords.get(skey);
			// if the value is a keyword
			if (value instanceof ProjTerm) {
				keyword = (ProjTerm) value;
				if (isForcing) {
					if (keyword.getType() != null) {
						sline = "";
						sline += keyword.getTerm() + tab;
						// Forcing lines have two fields, term and the first Japanese pos of its
						// type. Their pos is not looked up, unlike regular lines.
						sline += keyword.getType().getTypeJapaneseFirstPose();
						tabkeywords.add(sline);
					}
				}
				else {
					// for each senso pos
					Vector<ProjSensoPos> projSensoPoses = keyword.getLibrary().getSensoPos(keyword.getType().getTypeName(), keyword.getTerm(), keyword.getKana());
					if (projSensoPoses != null) {
						for (ProjSensoPos projSensoPos : projSensoPoses) {
							// A pos with no simplified name for this term is skipped, so a term
							// can yield zero lines.
							if ((projSensoPos != null) && (projSensoPos.getSimplifiedPosName(keyword.getTerm()) != null)){
								// write the term
								sline = "";
								// Regular keyword lines have four fields: stemmed term, stemmed
								// kana, simplified pos, and level classification.
								sline += keyword.getType().getStem(keyword.getTerm()) + tab;
								sline += keyword.getType().getStem(keyword.getKana()) + tab;
								sline += projSensoPos.getSimplifiedPosName(keyword.getTerm()) + tab;
								sline += keyword.getLevelClassification();

								tabkeywords.add(sline);
							}
						}
					}
				}
			}
			else if (value instanceof ProjExcludeTerm) {
				//
				// never in case of forcing
				// no emotion for excludes
				//
				if (isForcing == false) {
					ProjExcludeTerm excludeterm = (ProjExcludeTerm) value;
					// get default senso pos
					// there should be only it
					ProjSensoPos projSensoPos = excludeterm.getLibrary().getDefaultSensoPos();
	
					// write the stop word
	
					sline = "";
					sline += excludeterm.getTerm() + tab;
					sline += excludeterm.getTerm() + tab;
					sline += projSensoPos.getSimplifiedPosName(excludeterm.getTerm()) + tab;
					// Lines written for stop words and synonym-derived entries always carry level
					// 1.
					sline += 1;
					tabkeywords.add(sline);
				}
			}
			else if (value instanceof ProjSynonym) {
				// if we are not in forcing mode
				// if the value is a synonym
				if (isForcing == false) {
					ProjSynonym syno = (ProjSynonym) value;
					Vector<ProjSensoPos> projSensoPoses = syno.getLibrary().getSensoPos(syno.getType().getTypeName(), syno.getTargetName(), syno.getTargetName());
					if (projSensoPoses != null) {
						for (ProjSensoPos projSensoPos : projSensoPoses) {
							if (projSensoPos != null) {
								// The pos list comes from the synonym's target, but the name and
								// stem are taken from the follow word, which is the map key.
								String sSimplifiedPos = projSensoPos.getSimplifiedPosName(skey);
								if(sSimplifiedPos != null){
									// write the term
									sline = "";
									sline += syno.getType().getStem(skey) + tab;
									sline += syno.getType().getStem(skey) + tab;
									sline += projSensoPos.getSimplifiedPosName(skey) + tab;
									sline += 1;
									tabkeywords.add(sline);
								}
							}
						}
					}
				}
			}
		}
		return tabkeywords;
	}

	/**
	 * Generates a listOfString that contains the xml emotions terms (keywords section)
	 *
	 * @param libraries The array of libraries to work with
	 * @return a listOfString the terms xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private Vector<String>  generateEmotionKeyWords(ProjectLibrary[] libraries) throws IOException {
		ProjTerm keyword;
		String	sline;
		Vector<String> tabkeywords = new Vector<String>();

		// The emotion dictionary starts with its own source marker and a blank line.
		sline = "ILUKDDM_DIC_SRC";
		tabkeywords.add(sline);
		sline = "";
		tabkeywords.add(sline);

		// find all forced terms
		HashMap<String, ProjTerm>	forcedTerms = new HashMap<String, ProjTerm>();
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				Vector<?> keywordList = library.getTermList();
				// for each keyword
				for (Object aKeywordList : keywordList) {
					if (aKeywordList instanceof ProjTerm) {
						keyword = (ProjTerm) aKeywordList;
						if ((keyword.getEmotionType().isSelected() && keyword.isForced()) ||
								(keyword.getType().isSelected() && keyword.isForced()))
						{
							forcedTerms.put(keyword.getTerm(), keyword);
						}
					}
				}
			}
		}
		// another pass, to take care of unpinned keywords
		for (ProjectLibrary library : libraries) {
			if (library.isSelected()) {
				Vector<?> keywordList = library.getTermList();
				// for each keyword
				for (Object aKeywordList : keywordList) {
					if (aKeywordList instanceof ProjTerm) {
						keyword = (ProjTerm) aKeywordList;
						// if its emotion type is selected
						if (keyword.getEmotionType().isSelected() && !keyword.getEmotionType().getTypeName().equalsIgnoreCase(" ")) {
							// if it is already there
							ProjTerm	forcedTerm = forcedTerms.get(keyword.getTerm());
							// The same pinned-over-unpinned rule as for keywords applies. Because
							// nothing is stored in a map here, each accepted entry is written
							// directly, and duplicates across libraries are all kept.
							boolean	bAddIt = false;
							// if it is forced
							if ( forcedTerm != null ) {
								// then only store if it forced too
								if (keyword.isForced() == true) {
									bAddIt = true;
								}
							}
							else {
								// put without any comparison
								bAddIt = true;
							}
							// if it is to be put in the dictionary file
							if (bAddIt == true) {
								// for each senso pos
								Vector<ProjSensoPos> projSensoPoses = library.getSensoPos(keyword.getEmotionType().getTypeName(), keyword.getTerm(), keyword.getKana());
								if (projSensoPoses != null)
								for (ProjSensoPos projSensoPos : projSensoPoses) {
									if (projSensoPos != null) {
										// write the term
										sline = "";
										// Emotion lines have ten fields: stem, kana, detailed pos
										// tag, 1, 5, a fixed escaped byte field, estimation, 0,
										// sensibility, and 2.
										sline += keyword.getEmotionType().getStem(keyword.getTerm()) + tab;
										sline += keyword.getKana() + tab;
										sline += projSensoPos.getDetailedPosTag(keyword.getTerm());

										sline += tab;
										// stem weight
										sline += "1"+ tab;
										sline += "5"+ tab;
										sline += "\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00\\x00" + tab;
										sline += keyword.getEmotionType().getEstimation();
										sline += tab;
										// reference
										sline += "0"+ tab;
										// sensibilty
										sline += keyword.getEmotionType().getSensibility() + tab;
										sline += "2";

										tabkeywords.add(sline);
									}
								}
							}
						}
					}
				}
			}
		}
		return tabkeywords;
	}

	/**
	 * Generates a listOfString that contains the xml Exclude terms (stop words section)
	 *
	 * @param libraries The array of libraries to work with
	 * @return a listOfString the terms xml
	 * @throws IOException IO exceptions cannot occure
	 */
	private Vector<String>  generateStopWords(ProjectLibrary[] libraries) throws IOException {
		ProjExcludeTerm excludeterm;
		String	sline;
		Vector<String> tabstopwords = new Vector<String>();

		// The stop word dictionary starts with its own source marker and a blank line.
		sline = "ILUPPWF_DATA_SRC2";
		tabstopwords.add(sline);
		sline = "";
		tabstopwords.add(sline);

		// for each library
		for (ProjectLibrary library : libraries) {
			//  if the library is selected
			if (library.isSelected()) {

				Vector<?> excludeList = library.getExcludeList();

				// for each stop word
				for (Object anExcludeList : excludeList) {
					if (anExcludeList instanceof ProjExcludeTerm) {
						excludeterm = (ProjExcludeTerm) anExcludeList;
						if (excludeterm.isSelected()) {
							sline = "";
							// Each stop word line ends with the separator, which gives a trailing
							// empty field.
							sline += excludeterm.getTerm() + tab;

							tabstopwords.add(sline);
						}
					}
				}
			}
		}
		return tabstopwords;
	}

	void setXmlTab() {
		// A raw tab inside an attribute value is normalized to a space by XML parsers. The
		// character reference keeps it as a tab.
		tab = "&#09;";
	}
	/**
	 * Restores the plain tab for callers that produce lines outside XML.
	 */
	void setStandardTab() {
		tab = "\t";
	}
}
