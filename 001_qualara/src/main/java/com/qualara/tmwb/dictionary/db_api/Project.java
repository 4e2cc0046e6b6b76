/*
 * Holds a text-analytics project template in memory: its libraries, default settings,
 * fuzzy-exclude patterns and user-edited configuration files, and converts it to and from JSON.
 * The JSON constructor reads the advanced-resource groups before the libraries, so the
 * inflection-grouping exceptions are ready when each library is built. toJSONObject writes the
 * same groups back, numbers libraries from 1 and records which library holds the extraction
 * pattern. Setters for tracked settings call setModified, which can also stamp the project with
 * the current time. Static helpers escape text, parse type-code mapping lines and open mapping
 * resources, and main converts a template file between formats by its suffix.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.templates.TemplateUtil;
import com.qualara.tmwb.dictionary.editor.dataClasses.ConfigData;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditFilesData;
import com.qualara.tmwb.dictionary.editor.dataClasses.JSONConfigData;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.ObjectInputStream;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.StringReader;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Copyright("\r\n" + "\r\n" + "Licensed Materials - Property of IBM\r\n" + "\r\n" + "IBM SPSS Products: Text Analytics\r\n" + "\r\n" + "(C) Copyright IBM Corp. 2003, 2011\r\n" + "\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with IBM Corp.\r\n" + "\r\n")
public class Project extends ProjectInfo implements Serializable
{
	private static final Logger log = LogManager.getLogger(Project.class.getName());

	/**
	 * Leaves the serial timestamp unset, unlike the full constructor, so getSerialTimestamp
	 * returns null until setSerialTimestamp is called.
	 */
	public Project()
	{
		super();
		libraries = new Vector<ProjectLibrary>();
		modified = false;

		fuzzyExcludes = new Vector();
	}

	public Project(String projectName, String owner, String annotation, int currentVersion, Timestamp dateTime, String appOwner, String language, int defaultTypeColor, int defaultPatternGap, String patternForExtraction, String exportLanguage, boolean isTemplate, boolean isShipped, boolean isUpdateTimeStamp)
	{
		// The date-time handed to the superclass is read back through getDateTime to seed the
		// serial timestamp, so both start equal.
		super(projectName, owner, annotation, currentVersion, dateTime, appOwner, language, patternForExtraction, exportLanguage, isTemplate, isShipped);

		this.isUpdateTimeStamp = isUpdateTimeStamp;
		this.defaultPatternGap = defaultPatternGap;
		myDefaultTypeColor = defaultTypeColor;
		libraries = new Vector<ProjectLibrary>();
		modified = false;

		fuzzyExcludes = new Vector();

		_serialTimestamp = getDateTime();

	}

	/**
	 * Disposes every library and then nulls the libraries and fuzzy-exclude collections, so after
	 * this call getLibraries returns null and most other methods throw; nothing else should be
	 * called on the object.
	 */
	public void dispose()
	{
		for (int i = 0; i < libraries.size(); i++)
		{
			ProjectLibrary lib = libraries.get(i);
			lib.dispose();
			lib = null;
		}
		libraries.clear();
		libraries = null;
		fuzzyExcludes.clear();
		fuzzyExcludes = null;
		editFilesData = null;
	}

	public boolean equals(Object obj)
	{
		if (!(obj instanceof Project))
		{
			return false;
		}
		Project other = (Project) obj;
		// Two projects are equal when their names match ignoring case and their owner, database
		// name and status match exactly; libraries and settings are not compared.
		return getProjectName().equalsIgnoreCase(other.getProjectName()) && getOwner().equals(other.getOwner()) && getDBName().equals(other.getDBName()) && getStatus() == other.getStatus();
	}

	public int getDefaultPatternGap()
	{
		return defaultPatternGap;
	}

	public int getDefaultTypeColor()
	{
		return myDefaultTypeColor;
	}

	public Vector<ProjectLibrary> getLibraries()
	{
		return libraries;
	}

	/**
	 * Uses only the first library whose name starts with "Opinions Library" and wraps each of its
	 * type names in angle brackets, so a type named Positive becomes "<Positive>". With no such
	 * library the list is empty.
	 */
	public ArrayList getOpinionTypes()
	{
		ArrayList list = new ArrayList();

		for (int i = 0; i < libraries.size(); i++)
		{
			if (!libraries.get(i).getLibraryName().startsWith("Opinions Library"))
				continue;

			Vector v = libraries.get(i).getTypeList();

			for (int j = 0; j < v.size(); j++)
				list.add("<" + ((ProjType) v.get(j)).getTypeName() + ">");

			break;
		}

		return list;
	}

	public Vector<ProjectLibrary> getSelectedLibraries()
	{
		// A new vector is built on each call, in library order, so callers can change it without
		// touching the project's own list.
		Vector selectedLibraries = new Vector();
		for (int i = 0; i < libraries.size(); i++)
		{
			if (libraries.get(i).isSelected())
				selectedLibraries.add(libraries.get(i));
		}

		return selectedLibraries;
	}

	public int getLibraryCount()
	{
		return libraries.size();
	}

	public Mclef getMclef()
	{
		return mclef;
	}

	public Mtag getMtag()
	{
		return mtag;
	}

	public boolean isModified()
	{
		return modified;
	}

	/**
	 * Marking modified refreshes the date-time only when isUpdateTimeStamp was set by the full
	 * constructor. Nanoseconds are zeroed so the stored time has whole-second precision. Clearing
	 * the flag never changes the time.
	 */
	public void setModified(boolean choice)
	{
		// Update the time stamp when the project is marked as modified
		if (choice && isUpdateTimeStamp)
		{
			Timestamp currentTime = new Timestamp(java.util.Calendar.getInstance().getTimeInMillis());
			currentTime.setNanos(0);
			setDateTime(currentTime);
		}

		modified = choice;
	}

	/**
	 * Mark this project as unmodified, then mark all libraries as unmodified.
	 */

	public void setUnmodifiedRecursively()
	{
		setModified(false);
		for (int i = 0; i < libraries.size(); i++)
		{
			libraries.get(i).setModified(false);
		}
	}

	public void setDefaultPatternGap(int defaultPatternGap)
	{
		// Marks the project modified only on a real change; setting the current gap again leaves
		// the flag alone.
		if (this.defaultPatternGap != defaultPatternGap)
		{
			setModified(true);
		}
		this.defaultPatternGap = defaultPatternGap;
	}

	public void setDefaultTypeColor(int defaultTypeColor)
	{
		// Unlike the other setters, changing the colour does not mark the project modified.
		this.myDefaultTypeColor = defaultTypeColor;
	}

	public void setMyDefaultTypeColor(int typeColor)
	{
		this.myDefaultTypeColor = typeColor;
	}

	public int getMyDefaultTypeColor()
	{
		return myDefaultTypeColor;
	}

	public void setLibraries(Vector<ProjectLibrary> libraries)
	{
		// Marks the project modified on every call, even when the same vector is passed again.
		setModified(true);
		this.libraries = libraries;
	}
	
	/**
	 * Adds the library unless one with the same name and owner is already present (exact,
	 * case-sensitive match), so repeated calls with the same library keep a single entry.
	 */
	public void addLibraries(ProjectLibrary library)
	{
		if (this.libraries == null)
		{
			this.libraries = new Vector<ProjectLibrary>();
		} 
		 boolean bAdd = true;
		 for (int i=0; i < this.libraries.size(); i++)
		 {
			 ProjectLibrary lib = libraries.get(i);
			 if (lib.getLibraryName().equals(library.getLibraryName())
					 && lib.getLibraryOwner().equals(library.getLibraryOwner()))
			 {
				 bAdd = false;
				 break;
			 }
		 }
		 if (bAdd)
		 {
			 libraries.add(library);
		 }
	}
	
	private ProjectLibrary firstLibraryHavingTLA;
	public void setFirstLibraryHavingTLA(ProjectLibrary library)
	{
		// The field always takes the given object, but addLibraries skips it if a library with the
		// same name and owner is already listed, so the stored object may not be the one in the
		// list.
		firstLibraryHavingTLA=library;
		this.addLibraries(library);
	}
	
	public ProjectLibrary getFirstLibraryHavingTLA()
	{
		return firstLibraryHavingTLA;
	}

	public void setMclef(Mclef mclef)
	{
		// A null value replaces the current one without marking the project modified; only a
		// non-null value that differs from the current one sets the flag.
		if (mclef != null && !mclef.equals(this.mclef))
		{
			setModified(true);
		}
		this.mclef = mclef;
	}

	public void setMtag(Mtag mtag)
	{
		if (mtag != null && !mtag.equals(this.mtag))
		{
			setModified(true);
		}
		this.mtag = mtag;
	}

	/**
	 * Adds a pattern to the list of fuzzy excludes.
	 */

	public void addFuzzyExclude(String fuzzyInclude)
	{
		// The vector is created lazily so adding still works after setFuzzyExcludes(null).
		// Duplicate patterns are kept.
		if (fuzzyExcludes == null)
		{
			fuzzyExcludes = new Vector();
		}
		fuzzyExcludes.add(fuzzyInclude);
	}

	public Vector getFuzzyExcludes()
	{
		return fuzzyExcludes;
	}

	public void setFuzzyExcludes(Vector fuzzyExcludes)
	{
		this.fuzzyExcludes = fuzzyExcludes;
	}

	public boolean isLingFilesEdited()
	{
		return lingFilesEdited;
	}

	public void setLingFilesEdited(boolean b)
	{
		this.lingFilesEdited = b;
	}

	public EditFilesData getEditFilesData()
	{
		return editFilesData;
	}

	public void setEditFilesData(EditFilesData editFilesData)
	{
		this.editFilesData = editFilesData;
	}

	private void readObject(java.io.ObjectInputStream aInputStream) throws ClassNotFoundException, IOException
	{
		// Only default field restoration is done; no derived state is rebuilt after reading.
		aInputStream.defaultReadObject();
	}

	protected Timestamp _serialTimestamp;

	public Timestamp getSerialTimestamp()
	{
		return _serialTimestamp;
	}

	public void setSerialTimestamp(Timestamp serialTimestamp)
	{
		_serialTimestamp = serialTimestamp;
	}

	/**
	 * Reads the linguistic mapping lines and links the type code (the character after "=") to the type name (the text
	 * between the first and second comma). Lines starting with "#" are ignored. Example: "lmMapping =ENGLISH Amb,A,AM"
	 * maps the code "E" to the name "A".
	 */

	public static HashMap	createTypeCode2TypeNameMapFromLmmapping(String lmmappingFromDB)
	{
		// Commas are searched from the start of the line, not after "=", and the code is the
		// single character after "=". A later line with the same code replaces the earlier name. A
		// line with "=" but fewer than two commas adds nothing.
		HashMap codeToName = new HashMap();
		BufferedReader reader;
		reader = new BufferedReader(new StringReader(lmmappingFromDB));
		try
		{
			String line;
			while ((line = reader.readLine()) != null)
			{
				if (!line.startsWith("#"))
				{
					int i = line.indexOf("=");
					String name = null;
					String code = null;
					if (i != -1)
					{
						code = line.substring(i + 1, i + 2);
						int ifirstcoma = line.indexOf(",");
						int isecondcoma = -1;
						if (ifirstcoma != -1)
						{
							isecondcoma = line.indexOf(",", ifirstcoma + 1);
						}
						if (isecondcoma != -1)
						{
							name = line.substring(ifirstcoma + 1, isecondcoma);
							codeToName.put(code, name);
						}
					}
				}
			}
			reader.close();
		}
		catch (IOException e)
		{
			// On a read error the map built so far is returned.
			log.error("", e);
		}

		return codeToName;
	}

	public String toString()
	{
		return super.toString();
	}

	/**
	 * Drops every carriage return, turns each newline into a backslash followed by "n", and
	 * doubles each single quote, so "it's" then CR LF becomes "it''s\n" with a literal backslash.
	 * Backslashes are copied unchanged.
	 */
	public static String escapeString(String string)
	{
		if (string == null)
			return null;
		StringBuffer sBuffer = new StringBuffer("");
		int length = string.length();
		for (int i = 0; i < length; i++)
		{
			switch (string.charAt(i))
			{
				case '\r': {
					break;
				}
				case '\n': {
					sBuffer.append("\\n");
					break;
				}
				case '\'': {
					sBuffer.append("''");
					break;
				}
				default: {
					sBuffer.append(string.charAt(i));
				}
			}

		}
		return sBuffer.toString();
	}

	/**
	 * Reverses the newline escape, also accepts "\r" and turns a doubled backslash into one;
	 * doubled quotes stay doubled, and a lone backslash is kept as is.
	 */
	public static String unEscapeString(String string)
	{
		if (string == null)
			return null;
		StringBuffer sBuffer = new StringBuffer("");
		int length = string.length();
		// Each recognised two-character escape consumes both characters by advancing i inside the
		// loop; for example, backslash, backslash, n yields one backslash followed by the letter
		// n, not a newline.
		for (int i = 0; i < length; i++)
		{
			switch (string.charAt(i))
			{
				case '\\': {
					if ((i + 1 < length) && (string.charAt(i + 1) == 'n'))
					{
						sBuffer.append('\n');
						i++;
					}
					else if ((i + 1 < length) && (string.charAt(i + 1) == 'r'))
					{
						sBuffer.append('\r');
						i++;
					}
					else if ((i + 1 < length) && (string.charAt(i + 1) == '\\'))
					{
						sBuffer.append('\\');
						i++;
					}
					else
					{
						sBuffer.append(string.charAt(i));
					}
					break;
				}
				default: {
					sBuffer.append(string.charAt(i));
				}
			}

		}
		return sBuffer.toString();
	}

	/**
	 * Orders terms by case-sensitive String.compareTo on their text, so under this ordering
	 * "Apple" comes before "apple", and both come before "banana".
	 */
	private class TermComparator implements Comparator
	{
		public int compare(Object o1, Object o2)
		{
			ProjTerm t1 = (ProjTerm) o1;
			ProjTerm t2 = (ProjTerm) o2;
			return t1.getTerm().compareTo(t2.getTerm());
		}
	}

	/*
	 * Marks terms that occur more than once (ignoring case) in the project's libraries as "not me", unless they are forced.
	 */
	public void findAndSetNotMeTerms()
	{
		// The local vector shadows the field but holds the same object, so null libraries are
		// skipped while the list itself is not copied.
		Vector<ProjectLibrary> libraries = getLibraries();
		if (libraries != null)
		{
			Vector vTerms = new Vector();
			for (int i = 0; i < libraries.size(); i++)
			{
				ProjectLibrary lib = libraries.get(i);
				if (lib != null)
				{
					Vector termList = lib.getTermList();
					for (int j = 0; j < termList.size(); j++)
					{
						vTerms.add(termList.get(j));
					}
				}
			}

			if (vTerms.size() > 0)
			{
				if (vTerms.size() > 1)
				{
					// After sorting, only neighbouring entries are compared ignoring case.
					// Example: [a, A, b, c] sorts to [A, a, b, c]; A and a are marked, b is reset
					// to false when compared with c, and c, the last entry, is not touched.
					Collections.sort(vTerms, new TermComparator());

					ProjTerm prevProj = null;
					ProjTerm curProj = null;
					ProjTerm nxtProj = null;
					for (int i = 1; i < vTerms.size(); i++)
					{
						prevProj = (ProjTerm) vTerms.get(i - 1);
						curProj = (ProjTerm) vTerms.get(i);
						if (prevProj.getTerm().equalsIgnoreCase(curProj.getTerm()))
						{
							// at least two terms are same
							if (!prevProj.isForced())
							{
								prevProj.setNotMe(true);
							}
							if (!curProj.isForced())
							{
								// a forced term is kept
								curProj.setNotMe(true);
							}

							// Walks forward over the rest of the run of equal terms, advancing the
							// outer index too, so the outer loop resumes after the run. When the
							// walk stops on a different term, that term becomes prevProj in the
							// next iteration.
							while (true)
							{
								if (i != vTerms.size() - 1)
								{
									nxtProj = (ProjTerm) vTerms.get(i + 1);
									i++;
								}
								else
								{
									break;
								}

								if (curProj.getTerm().equalsIgnoreCase(nxtProj.getTerm()))
								{
									if (!nxtProj.isForced())
									{
										nxtProj.setNotMe(true);
									}
								}
								else
								{
									break;
								}
							}
						}
						else
						{
							// A term that differs from its successor is cleared, whether forced or
							// not, so earlier not-me marks on unique terms are undone.
							prevProj.setNotMe(false);
						}
					}
				}
			}
		}
	}
	
	/**
	 * Returns null when the resource is missing; the miss is only logged at debug level. Closing a
	 * returned stream is left to the caller.
	 */
	public static InputStream getBetwixtMappingStream()
	{
		InputStream is = Project.class.getResourceAsStream(BETWIXT_MAPPING_PATH);
		if (is == null)
		{
			Logger log = LogManager.getLogger(Project.class.getName());
			log.debug("Error getting resource " + BETWIXT_MAPPING_PATH);
		}
		return is;
	}
	
	public static InputStream getBetwixtMappingStafsStream()
	{
		InputStream is = Project.class.getResourceAsStream(BETWIXT_MAPPING_STAFS_PATH);
		if (is == null)
		{
			Logger log = LogManager.getLogger(Project.class.getName());
			log.debug("Error getting resource " + BETWIXT_MAPPING_STAFS_PATH);
		}
		return is;
	}
	
	public static InputStream getBetwixtMappingLibStream()
	{
		InputStream is = Project.class.getResourceAsStream(BETWIXT_MAPPING_LIB_PATH);
		if (is == null)
		{		
			Logger log = LogManager.getLogger(Project.class.getName());
			log.debug("Error getting resource " + BETWIXT_MAPPING_LIB_PATH);
		}
		return is;
	}

	/**
	 * Collects each synonym target or source that starts with "!", without the "!", removes
	 * duplicates and sorts them; each is followed by a newline. Example: target "!run", sources
	 * "!ran" and "walk" give "ran\nrun\n".
	 */
	private String getGroupingExceptions()
	{
		HashSet<String> groupingExceptions = new HashSet<String>();

		for (ProjectLibrary library : libraries)
		{
			Vector<ProjSynonym> projSynonyms = library.getSynonymList();
			for (ProjSynonym synonym : projSynonyms)
			{
				String target = synonym.getTargetName();
				if (target.startsWith("!"))
					groupingExceptions.add(target.substring(1));
				for (String source : synonym.getSynonyms())
				{
					if (source.startsWith("!"))
						groupingExceptions.add(source.substring(1));
				}
			}
		}

		List<String> sortedGroupingExceptions = new ArrayList<String>(groupingExceptions);
		Collections.sort(sortedGroupingExceptions);

		StringBuffer bf = new StringBuffer();
		for (String groupingException : sortedGroupingExceptions)
			bf.append(groupingException + "\n");
		return bf.toString();
	}

	private Set<String> getGroupingExceptions(String data)
	{
		HashSet<String> groupingExceptions = new HashSet<String>();
		// String.split drops trailing empty strings, so the newline after the last entry adds
		// nothing, but empty data yields a set holding one empty string.
		String[] lines = data.split("\n");
		for (String line : lines)
			groupingExceptions.add(line);
		return groupingExceptions;
	}

	public Project(JSONObject json)
	{
		// Field initialisers run after super(json) returns and before this body, so editFilesData
		// is already a fresh, empty object when the config files are added below.
		super(json);
		libraries = new Vector<ProjectLibrary>();
		modified = false;
		fuzzyExcludes = new Vector();

		Set<String> groupingExceptions = null;
		// Advanced resources
		JSONArray advancedResources = (JSONArray) json.get("advancedResources");
		if (advancedResources != null)
		{
			for (Object resource : advancedResources)
			{
				if (resource != null)
				{
					JSONArray childs = (JSONArray) ((JSONObject) resource).get("childs");
					if (childs != null)
					{
						for (Object child : childs)
						{
							if (child != null)
							{
								String name = (String) ((JSONObject) child).get("name");
								String data = (String) ((JSONObject) child).get("data");
								// Inflection-grouping exceptions are kept aside rather than stored
								// as a config file, and they are passed to every library built
								// below.
								if (name.compareTo("exceptionsInflectionGrouping") == 0)
									// Special case for exceptions
									groupingExceptions = getGroupingExceptions(data);
								else
								{
									// The JSON name leads to a supported JSON entry, whose name is
									// then used as the key for the supported config entry that
									// supplies the file name, type and display name.
									JSONConfigData jsonSupportedConfigData = editFilesData.getSupportedJSONConfigDataByJsonName(name);
									ConfigData supportedConfigData = editFilesData.getSupportedConfigDataByKey(jsonSupportedConfigData.getName());

									// Replace "<language>" by the template language
									String fileName = supportedConfigData.getFileName().contains("<language>") ? supportedConfigData.getFileName().replace("<language>", getExportLanguage().toLowerCase()) : supportedConfigData.getFileName();
									String fileType = supportedConfigData.getFileType().contains("<language>") ? supportedConfigData.getFileType().replace("<language>", getExportLanguage()) : supportedConfigData.getFileType();

									editFilesData.addConfigFile(fileName, fileType, supportedConfigData.getDisplayName(), data);
								}
							}
						}
					}
				}
			}
		}

		// Libraries
		JSONArray jsonlibraries = (JSONArray) json.get("libraries");
		// JSON integers are read back as Long. When the key is absent, 0 is used, which matches no
		// id written by toJSONObject because those ids start at 1.
		int patternLibraryId = 0;
		if (json.get("patternLibraryId") != null)
			patternLibraryId = ((Long) json.get("patternLibraryId")).intValue();
		if (jsonlibraries != null)
		{
			for (Object library : jsonlibraries)
			{
				if (library != null)
				{
					ProjectLibrary projectLibrary = new ProjectLibrary(this, (JSONObject) library, groupingExceptions);
					libraries.add(projectLibrary);
					if (projectLibrary.getId() == patternLibraryId)
						setPatternForExtraction(projectLibrary.getLibraryName());
				}
			}
		}
	}

	public static void getTerm(String term, Map<String, ProjTerm> mapFormTerms)
	{
		ProjTerm projTerm = mapFormTerms.get(term);
		if (projTerm != null)
			log.info(term + ": " + projTerm.getLibrary().getLibraryName() + "/" + projTerm.getType().getTypeName());
		else
			log.info(term + ": Not found");

	}

	/**
	 * Produces indented JSON, or null after printing the stack trace if serialisation fails.
	 */
	public String toJSON()
	{
		boolean formatted = true;
		try
		{
			JSONObject obj = (JSONObject) toJSONObject();
			return obj.serialize(formatted);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	private JSONObject createAdvancedResourcesGroup(String name)
	{
		JSONObject group = new JSONObject();
		group.put("name", name);
		JSONArray childs = new JSONArray();
		group.put("childs", childs);
		return group;
	}

	private void addChild(JSONObject obj, JSONObject child)
	{
		JSONArray childs = (JSONArray) obj.get("childs");
		childs.add(child);
	}

	/**
	 * Serializes Project template information into JSON format.
	 *
	 * @return JSONObject
	 */
	public Object toJSONObject()
	{
		log.info("Template: " + getProjectName());
		JSONObject json = (JSONObject) super.toJSONObject();
		// Every library fills this shared term map before any library is serialised, so each
		// library's output is built from the terms of all of them.
		Map<String, ProjTerm> mapFormTerms = new HashMap<String, ProjTerm>();
		for (ProjectLibrary library : libraries)
		{
			library.buildJsonListOfTerms(mapFormTerms);
		}
		JSONArray libraryArray = new JSONArray();
		int ii = 1;
		for (ProjectLibrary library : libraries)
		{
			JSONObject libraryJson = (JSONObject) library.toJSONObject(mapFormTerms);
			// If several libraries share the extraction-pattern name, the last one's id wins.
			if (library.getLibraryName().compareTo(this.getPatternForExtraction()) == 0)
				json.put("patternLibraryId", ii);
			// Ids follow list order starting at 1; the JSON constructor relies on these ids to
			// restore the extraction-pattern library.
			libraryJson.put("id", ii++);
			libraryArray.add(libraryJson);
		}
		json.put("libraries", libraryArray);

		// Advanced resources
		JSONArray advancedResourcesArray = new JSONArray();

		// Create configuration files
		HashMap<String, JSONObject> advancedResourcesGroups = new HashMap<String, JSONObject>();

		// Configuration files
		for (Object data : editFilesData.getFilesData())
		{
			ConfigData configData = (ConfigData) data;

			// Select only the supported files for the template's language
			ConfigData supported = editFilesData.getSupportedConfigDataByDisplayName(configData.getDisplayName());
			// A file is skipped when it has no supported entry for its display name, or when its
			// supported type is "<language>" and its own type differs, ignoring case, from the
			// export language.
			if ((supported == null)
					|| ((supported.getFileType().compareToIgnoreCase("<language>") == 0)
							&& (configData.getFileType().compareToIgnoreCase(getExportLanguage()) != 0)))
				continue;

			// Create the configuration file
			JSONConfigData jsonSupported = editFilesData.getSupportedJSONConfigDataByKey(supported.getData());
			// A null file body is written as an empty string.
			jsonSupported.setData(configData.getData() == null ? "" : configData.getData());

			// Group the files by their group name
			String groupName = jsonSupported.getGroup();
			// The map finds an existing group by name, while the array keeps groups in the order
			// each group name is first seen.
			JSONObject group = advancedResourcesGroups.get(groupName);
			if (group == null)
			{
				// First file for the group
				group = createAdvancedResourcesGroup(groupName);
				advancedResourcesArray.add(group);
				advancedResourcesGroups.put(groupName, group);
			}

			JSONObject child = (JSONObject) jsonSupported.toJSONObject();
			addChild(group, child);
		}

		// Exceptions grouping
		String groupName = "exceptions";
		// The exceptions group is always written, even when no synonym produces an exception, so
		// the JSON constructor always finds this child.
		JSONObject group = advancedResourcesGroups.get(groupName);
		if (group == null)
		{
			// First file for the group
			group = createAdvancedResourcesGroup(groupName);
			advancedResourcesArray.add(group);
			advancedResourcesGroups.put(groupName, group);
		}

		JSONConfigData jsonConfigData = new JSONConfigData(groupName, "exceptionsInflectionGrouping", "");
		jsonConfigData.setData(getGroupingExceptions());
		JSONObject child = (JSONObject) jsonConfigData.toJSONObject();
		addChild(group, child);

		json.put("advancedResources", advancedResourcesArray);
		return json;
	}

	/** read a UTF8 file 
	 * 
	 * @param filename the file to read
	 * @return the file content without line separators
	 */
	private static String readUTF8File(String filename, String encoding)
	{

		StringBuffer sb = new StringBuffer();
		try
		{
			// Lines are appended without their line separators, so "a", "b" on two lines come back
			// as "ab". If reading fails, the text read so far is returned.
			BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "UTF8"));
			String str;
			while ((str = in.readLine()) != null)
			{
				sb.append(str);
			}
		}
		catch (Exception e)
		{
		}

		return sb.toString();
	}

	
	public static void main(String[] args) 
	{
		// Example: "t.lrt" is written to "t.json.lrt", and "t.json.lrt" is written to "t.lrt". A
		// file with any other suffix is loaded, but nothing is written.
		String inputfile = args[0];
		Project project;
		try
		{
			project = TemplateUtil.loadTemplate(new File(inputfile));
			// Conversion direction follows the suffix: ".json.lrt" must be tested before ".lrt",
			// because every ".json.lrt" name also ends with ".lrt". Only the ending changes.
			if (inputfile.endsWith(".json.lrt")) {
				String outputfile = inputfile.substring(0, inputfile.length() - ".json.lrt".length()) + ".lrt";
				log.info("Save as lrt in : " + outputfile);
				String betwixt = TemplateUtil.doBetwixtExportProject(project);

				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(outputfile), "UTF-8"));
				writer.write(betwixt);
				writer.close();
			} else if (inputfile.endsWith(".lrt")) {
				String outputfile = inputfile.substring(0, inputfile.length() - ".lrt".length()) + ".json.lrt";
				log.info("Save as json in : " + outputfile);
				String json = TemplateUtil.doJsonExportProject(project);

				// The JSON output is written as UTF-8, like the lrt output.
				BufferedWriter writer = new BufferedWriter(
						new OutputStreamWriter(new FileOutputStream(outputfile), "UTF-8"));
				writer.write(json);
				writer.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/** Name of the mapping file used at import/export for project. */
	private static final String		BETWIXT_MAPPING_PATH		= "/com/qualara/tmwb/resources/betwixt/BetwixtMappingTMB.xml";
	/** Name of the mapping file used at import/export for stafs. */
	private static final String		BETWIXT_MAPPING_STAFS_PATH		= "/com/qualara/tmwb/resources/betwixt/BetwixtMappingStafsTMB.xml";
	/** Name of the mapping file used at import/export for lib. */
	private static final String		BETWIXT_MAPPING_LIB_PATH	= "/com/qualara/tmwb/resources/betwixt/BetwixtMappingLib.xml";
	
	
	private int							defaultPatternGap;
	/* Default Type Color value */
	private int							myDefaultTypeColor;
	private Vector<ProjectLibrary>		libraries;
	private Mclef						mclef;
	private Mtag						mtag;
	/**
	 * Set only through setModified, including from the tracked setters and
	 * setUnmodifiedRecursively.
	 */
	private boolean						modified					= false;
	/* patterns excluded from fuzzy matching */
	private Vector						fuzzyExcludes;
	private boolean						lingFilesEdited				= false;
	private HashMap						mapNonLingTypeCode2TypeName	= null;
	/* Whether the timestamp is updated to the system time when the project is modified. */
	private boolean						isUpdateTimeStamp			= false;
	/* Contains all user edited files */
	private EditFilesData				editFilesData				= new EditFilesData();
	
}
