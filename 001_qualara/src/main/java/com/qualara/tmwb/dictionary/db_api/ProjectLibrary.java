/*
 * Holds one dictionary library of a project (types, terms, excludes, optional suffixes, synonyms,
 * pattern blocks and sensoPos entries) and converts it to and from a JSON form. The JSON
 * constructor splits each stored term into separate exclude, suffix, term and synonym collections.
 * toJSONObject reverses this: buildJsonListOfTerms folds those collections into one map of terms
 * keyed by text, and toJSONObject(Map) serializes the part of that map owned by this library.
 * Because the map can carry terms of several libraries, the build step settles duplicates and
 * synonym targets by forced flags, NoType and the name "Local Library". A NoType type is added
 * during the build and removed at the end of toJSONObject(Map), so those two calls belong
 * together.
 */
package com.qualara.tmwb.dictionary.db_api;

import com.ibm.json.java.JSONArray;
import com.ibm.json.java.JSONObject;
import com.qualara.copyright.Copyright;
import com.qualara.textanalytics.libraries.LibraryUtil;
import com.qualara.tmwb.dictionary.db_api.utils.ProjSensoPos;

import java.awt.Color;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This is the ProjectLibrary value object class. Defines the value objects for a library.
 */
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
        "\r\n" + 
        "")
public class ProjectLibrary implements Serializable
{
    /**
     * Two codes shared by internalStatus and publishedStatus. Because PUBLISHED is 0, an int field
     * left at its default reads as PUBLISHED. Of the constructors, only the one taking explicit
     * fields sets internalStatus to UNPUBLISHED.
     */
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
            "\r\n" + 
            "")
    public interface Status
    {
        public static final int PUBLISHED = 0;
        public static final int UNPUBLISHED = 1;
    }

    /**
     * Pairs of long language name and short language code.
     */
    private static final String[][] languages = { {"Dutch", "nl"}, {"English", "en"}, {"French", "fr"}, {"German", "de"},
            {"Italian", "it"}, {"Portuguese", "pt"}, {"Spanish", "es"},
            {"Japanese", "jp"}};

    /**
     * Acts as the identity of the library. equals, the cross-library checks in
     * buildJsonListOfTerms and the JSON export all compare this name by exact text, and the value
     * "Local Library" is handled specially in toString and in synonym merging.
     */
    private String libraryName;
    private Project project;
    private String libraryOwner;
    private int libraryVersion;
    private Timestamp libraryDateTime;
    private String libraryAnnotation = "";
    private boolean selected;
    private boolean modified;
    /**
     * Holds a Status code, which setInternalStatus checks by an assertion only when assertions are
     * enabled.
     */
    private int internalStatus;

    private Vector<ProjExcludeTerm> excludeList;

    private Vector<ProjSuffix> suffixList;

    private Vector<ProjSynonym> synonymList;

    private Vector<ProjPattern> patternList;

    /**
     * Name-to-type lookup read by getSensoPos(String, String, String). It is filled only through
     * addTypeMap or setTypeMap, independently of typeList; addTypeList does not touch it.
     */
    private Map<String, ProjType> typeMap;

    private Vector<ProjType> typeList;

    private Vector<ProjTerm> termList;

    private boolean specialShipped;
    private boolean specialShippedForSTAfS = false;

    /**
     * Separate from internalStatus; setPublishedStatus stores any int without checking it against
     * Status.
     */
    private int publishedStatus = Status.PUBLISHED;

    /**
     * Pattern blocks. The JSON constructor adds a type 0 block with empty data and a type 1 block
     * with the stored text, and toJSONObject exports only the type 1 data.
     */
    private Vector<ProjectPatterns> libraryPatterns = new Vector<ProjectPatterns>();

    private String lastProject;
    private String language = "";

    /**
     * Placeholder type whose name is a single space, owned by this library. The JSON constructor
     * gives it to every loaded lead term and source as its emotion type.
     */
    private ProjType emptyType;
    /**
     * Maps a sensoPos tag to its ProjSensoPos entry; the POS helpers below read it, and tag 1
     * serves as the default.
     */
    private HashMap<Integer, ProjSensoPos> sensoPosMap;
    /**
     * Cache from type id to type. getTypeById fills it from typeList whenever it finds it empty,
     * and initJapaneseTypeList empties it so that the next lookup refills it.
     */
    private HashMap<Integer, ProjType> TypeIdToType;

    private final static Logger log = LogManager.getLogger(ProjectLibrary.class.getName());

    /**
     * Set only by the JSON constructor from the stored id; toJSONObject always writes 0 in its
     * place.
     */
    private int id;

    /**
     * All defaults come from init, giving an English library at version 1 with no project.
     */
    public ProjectLibrary()
    {
        init();
    }

    /**
     * ProjectLibrary class constructor, optionally set up for Japanese.
     */
    public ProjectLibrary(boolean bJapanese)
    {
        // Sets up the same empty collections as init, but leaves libraryVersion at 0 and leaves
        // language at its empty initial value unless bJapanese is true.
        libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
        excludeList = new Vector<ProjExcludeTerm>();
        suffixList = new Vector<ProjSuffix>();
        synonymList = new Vector<ProjSynonym>();
        typeList = new Vector<ProjType>();
        termList = new Vector<ProjTerm>();
        patternList = new Vector<ProjPattern>();
        typeMap = new HashMap<String, ProjType>();
        sensoPosMap = new HashMap<Integer, ProjSensoPos>();
        TypeIdToType = new HashMap<Integer, ProjType>();
        if (bJapanese)
        {
            // The collections must exist before this call, because initJapaneseTypeList clears
            // typeList, sensoPosMap and typeMap before loading.
            initJapaneseTypeList();
            this.language = "Japanese";
        }

        libraryAnnotation = "";
        lastProject = "";
        emptyType = new ProjType(" ", this, false, "", true, "", true, 0);
    }

    /**
     * Initialization of data members to default values. Used by constructors.
     */
    private void init()
    {
        // Shared by the no-argument and JSON constructors. It replaces every collection, so the
        // JSON constructor must call it before reading types and terms into them. It leaves
        // project untouched, which lets that constructor assign project first.
        libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
        excludeList = new Vector<ProjExcludeTerm>();
        suffixList = new Vector<ProjSuffix>();
        synonymList = new Vector<ProjSynonym>();
        typeList = new Vector<ProjType>();
        termList = new Vector<ProjTerm>();
        patternList = new Vector<ProjPattern>();
        typeMap = new HashMap<String, ProjType>();
        TypeIdToType = new HashMap<Integer, ProjType>();
        sensoPosMap = new HashMap<Integer, ProjSensoPos>();
        libraryAnnotation = "";
        lastProject = "";
        language = "English";
        libraryVersion = 1;

        emptyType = new ProjType(" ", this, false, "", true, "", true, 0);
    }

    /**
     * Constructor with parameters.
     */
    public ProjectLibrary(Project project, String lName, String owner, int ver, Timestamp dt, String annotation,
            boolean s, boolean m, boolean specialShip, String lastProj, String language)
    {
        this.project = project;
        libraryName = lName;
        this.language = language;
        libraryOwner = owner;
        if(libraryOwner == null)
        {
            libraryOwner = "";
        }
        libraryVersion = ver;
        libraryDateTime = dt;
        if(libraryDateTime == null)
        {
            libraryDateTime = new Timestamp(Calendar.getInstance().getTimeInMillis());
        }
        // The caller's Timestamp is stored by reference, so zeroing the nanos here also changes
        // the caller's object.
        libraryDateTime.setNanos(0);
        lastProject = lastProj;
        libraryAnnotation = annotation;
        selected = s;
        modified = m;
        specialShipped = specialShip;
        internalStatus = Status.UNPUBLISHED;
        excludeList = new Vector<ProjExcludeTerm>();
        suffixList = new Vector<ProjSuffix>();
        synonymList = new Vector<ProjSynonym>();
        typeList = new Vector<ProjType>();
        termList = new Vector<ProjTerm>();
        patternList = new Vector<ProjPattern>();
        typeMap = new HashMap<String, ProjType>();
        sensoPosMap = new HashMap<Integer, ProjSensoPos>();
        TypeIdToType = new HashMap<Integer, ProjType>();

        // Either the long name or the short code selects the Japanese type set. language must be
        // non-null here, since equalsIgnoreCase is called on it.
        if(this.language.equalsIgnoreCase("japanese") || this.language.equalsIgnoreCase("jp"))
        {
            initJapaneseTypeList();
        }
        emptyType = new ProjType(" ", this, false, "", true, "", true, 0);

    }

    /**
     * Clears and drops the six lists, typeMap and libraryPatterns; sensoPosMap and the id cache
     * are left as they are. Afterwards the getters return null and methods that iterate these
     * collections throw. The add methods for the six lists still work because each recreates a
     * missing list.
     */
    public void dispose()
    {

        excludeList.clear();
        excludeList = null;
        suffixList.clear();
        suffixList = null;
        synonymList.clear();
        synonymList = null;
        typeList.clear();
        typeList = null;
        termList.clear();
        termList = null;
        patternList.clear();
        patternList = null;
        typeMap.clear();
        typeMap = null;
        libraryPatterns.clear();
        libraryPatterns = null;
    }

    /**
     * Overrides equals() method inherited from Object class.
     */
    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof ProjectLibrary))
            return false;

        ProjectLibrary lib = (ProjectLibrary) obj;
        // Libraries match on project and name; if either side has no project the result is false.
        if(project == null || lib.project == null)
            return false;

        return project.equals(lib.project) && libraryName.equals(lib.libraryName);
    }

    public String getLibraryName()
    {
        return libraryName;
    }

    @Override
    public String toString()
    {
        // The name "Local Library" is shown as "localLibrary", and a null name returns null.
        if (libraryName != null && libraryName.equals("Local Library"))
            return "localLibrary";

        return libraryName;
    }

    public void setLibraryName(String name)
    {
        libraryName = name;
    }

    public String getLibraryOwner()
    {
        assert (libraryOwner != null);
        return libraryOwner;
    }

    void setLibraryVersion(int libraryVersion)
    {
        this.libraryVersion = libraryVersion;
    }

    /**
     * Marks the library modified only when the version really changes, but stores the new value in
     * any case.
     */
    void changeLibraryVersion(int libraryVersion)
    {
        if (this.libraryVersion != libraryVersion)
        {
            setModified(true);
        }
        setLibraryVersion(libraryVersion);
    }

    public int getLibraryVersion()
    {
        return libraryVersion;
    }

    public Timestamp getLibraryDateTime()
    {
        assert (libraryDateTime != null);
        libraryDateTime.setNanos(0);
        return libraryDateTime;
    }

    /**
     * Copies the provided date into the MOdel LibraryDateTime object.
     *
     * @param datetime -
     *            the date to copy into the Model libraryDateTime object attribute.
     */
    public void setLibraryDateTime(Timestamp datetime)
    {
        assert (datetime != null);

        libraryDateTime.setTime(datetime.getTime());

        libraryDateTime.setNanos(0);
    }

    public String getLibraryAnnotation()
    {
        return libraryAnnotation;
    }

    public void setLibraryAnnotation(String text)
    {
        libraryAnnotation = text;
    }

    public void changeLibraryAnnotation(String text)
    {
        // A null current annotation never marks the library modified, even when text is non-null.
        if (libraryAnnotation != null && !libraryAnnotation.equals(text))
        {
            setModified(true);
        }
        setLibraryAnnotation(text);
    }

    public boolean isSelected()
    {
        return selected;
    }

    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public void changeSelected(boolean selected)
    {
        if (this.selected != selected)
        {
            setModified(true);
        }
        setSelected(selected);
    }

    public Project getProject()
    {
        return project;
    }

    public Vector<ProjExcludeTerm> getExcludeList()
    {
        return excludeList;
    }

    public void setExcludeList(Vector<ProjExcludeTerm> excludeList)
    {
        this.excludeList = excludeList;
    }

    public void changeExcludeList(Vector<ProjExcludeTerm> excludeList)
    {
        // Unlike the scalar change methods, the list variants mark the library modified without
        // comparing the old and new contents.
        setModified(true);
        setExcludeList(excludeList);
    }

    public void addExcludeList(ProjExcludeTerm exclude)
    {
        if (excludeList == null)
            excludeList = new Vector<ProjExcludeTerm>();
        // Entries with a null term are dropped without notice, while a null exclude argument
        // throws.
        if (exclude.getTerm() != null)
            excludeList.add(exclude);
    }

    public Vector<ProjSuffix> getSuffixList()
    {
        return suffixList;
    }

    public void setSuffixList(Vector<ProjSuffix> suffixList)
    {
        this.suffixList = suffixList;
    }

    public void changeSuffixList(Vector<ProjSuffix> suffixList)
    {
        setModified(true);
        setSuffixList(suffixList);
    }

    public void addSuffixList(ProjSuffix suffix)
    {
        if (suffixList == null)
            suffixList = new Vector<ProjSuffix>();
        suffixList.add(suffix);
    }

    public Vector<ProjSynonym> getSynonymList()
    {
        return synonymList;
    }

    public void setSynonymList(Vector<ProjSynonym> synonymList)
    {
        this.synonymList = synonymList;
    }

    public void changeSynonymList(Vector<ProjSynonym> synonymList)
    {
        setModified(true);
        setSynonymList(synonymList);
    }

    public void addSynonymList(ProjSynonym synonym)
    {
        if (synonymList == null)
            synonymList = new Vector<ProjSynonym>();
        synonymList.add(synonym);
    }

    public Vector<ProjPattern> getPatternList()
    {
        return patternList;
    }

    public void setPatternList(Vector<ProjPattern> patternList)
    {
        this.patternList = patternList;
    }

    public void changePatternList(Vector<ProjPattern> patternList)
    {
        setModified(true);
        setPatternList(patternList);
    }

    public void addPatternList(ProjPattern pattern)
    {
        if (patternList == null)
            patternList = new Vector<ProjPattern>();
        patternList.add(pattern);
    }

    public Map<String, ProjType> getTypeMap()
    {
        return typeMap;
    }

    public void setTypeMap(Map<String, ProjType> typeMap)
    {
        this.typeMap = typeMap;
    }

    public void addTypeMap(String key, ProjType value)
    {
        // Requires typeMap to exist; unlike the list adders, it does not recreate a missing map.
        typeMap.put(key, value);
    }

    /**
     * search a type with a specified id into the list of types
     *
     * @param id the id to search
     * @return the requested type, null if not found.
     */
    public ProjType getTypeById(int id)
    {
        // The cache is rebuilt only when it is empty, so a type appended to typeList after the
        // first lookup is found only once the cache has been emptied again, as
        // initJapaneseTypeList does. With duplicate ids, the later type in typeList wins.
        if (TypeIdToType.isEmpty())
        {
            for (int i = 0; i < typeList.size(); i++)
            {
                ProjType tp = typeList.get(i);
                TypeIdToType.put(tp.getTypeId(), tp);
            }
        }
        return TypeIdToType.get(id);
    }

    /**
     * search a type with a specified name into the list of types
     *
     * @param typename the name to search
     * @return the requested type, null if not found.
     */
    public ProjType getTypeByName(String typename)
    {
        ProjType tp;
        for (int i = 0; i < typeList.size(); i++)
        {
            tp = typeList.get(i);
            // Exact, case-sensitive match through compareTo; the first type in list order with
            // that name wins, and a null typename throws.
            if (tp.getTypeName().compareTo(typename) == 0)
                return tp;
        }
        return null;
    }

    public HashMap<Integer, ProjSensoPos> getSensoPosMap()
    {
        return sensoPosMap;
    }

    public void setSensoPosMap(HashMap<Integer, ProjSensoPos> sensoPosMap)
    {
        this.sensoPosMap = sensoPosMap;
    }

    public void addSensoPosMap(Integer key, ProjSensoPos value)
    {
        sensoPosMap.put(key, value);
    }

    public void initJapaneseTypeList()
    {
        // Every type, sensoPos and name-map entry is dropped first, so the reader starts from an
        // empty type set.
        typeList.clear();
        sensoPosMap.clear();
        typeMap.clear();
        if (TypeIdToType != null)
            TypeIdToType.clear();
        // The reader object is not kept; only what its constructor does with this library remains.
        new com.qualara.tmwb.db2jpnttdata.JpTypeXmlReader(this);
    }

    public void addJapaneseTypeList(boolean isSense, String sname, int r, int g, int b)
    {
        try
        {
            // Encoding well-formed text to UTF-8 and decoding it again yields the same text. UTF8
            // is a charset every Java platform must support, so the empty catch is not reached in
            // practice.
            String stype = new String(sname.getBytes("UTF8"), "UTF8");
            // Each of r, g and b must lie in 0..255, or the Color constructor throws. The packed
            // ARGB int becomes the type colour; for example, (0, 0, 255) gives 0xFF0000FF, with
            // full alpha.
            ProjType type = new ProjType(stype, this, false, "", true, "", false, new Color(r, g, b).getRGB());
            type.setSense(isSense);
            addTypeList(type);
        }
        catch (UnsupportedEncodingException e)
        {
        }
    }

    public Vector<ProjType> getTypeList()
    {
        return typeList;
    }

    public void setTypeList(Vector<ProjType> typeList)
    {
        this.typeList = typeList;
    }

    public void changeTypeList(Vector<ProjType> typeList)
    {
        setModified(true);
        setTypeList(typeList);
    }

    public void addTypeList(ProjType type)
    {
        if (typeList == null)
            typeList = new Vector<ProjType>();
        typeList.add(type);
    }

    public void removeTypeList(String typeName)
    {
        // Builds a new list instead of removing in place. Every type with that exact name is
        // dropped, and callers that hold the old list keep it unchanged.
        Vector<ProjType> newTypeList = new Vector<ProjType>();
        for (ProjType type : typeList)
        {
            if (type.getTypeName().compareTo(typeName) == 0)
            {
                continue;
            }
            newTypeList.add(type);
        }
        setTypeList(newTypeList);
    }

    public Vector<ProjTerm> getTermList()
    {
        return termList;
    }

    public void setTermList(Vector<ProjTerm> termList)
    {
        this.termList = termList;
    }

    public void changeTermList(Vector<ProjTerm> termList)
    {
        setModified(true);
        setTermList(termList);
    }

    public void addTermList(ProjTerm term)
    {
        // new terms are not synonyms yet
        term.setSynoInfo(ProjTerm.SYNO_NO);
        if (termList == null)
            termList = new Vector<ProjTerm>();
        // A term is stored only when it has non-null text and a type whose name is not empty;
        // otherwise the call is ignored, after its synonym flag has already been reset.
        if (term != null && term.getTerm() != null && term.getType() != null
                && term.getType().getTypeName().length() != 0)
            termList.add(term);
    }

    public boolean isModified()
    {
        return modified;
    }

    public void setModified(boolean modified)
    {
        this.modified = modified;
        // Only true propagates to the project. Clearing the flag here leaves the project's own
        // flag alone.
        if(modified && project != null)
        {
            project.setModified(true);
        }
    }

    public boolean isSpecialShipped()
    {
        return specialShipped;
    }

    public void setSpecialShipped(boolean specialShipped)
    {
        this.specialShipped = specialShipped;
    }

    public boolean isSpecialShippedForSTAfS()
    {
        return false;
    }

    public void setSpecialShippedForSTAfS(boolean specialShipped)
    {
        this.specialShippedForSTAfS = specialShipped;
    }

    public int getInternalStatus()
    {
        return internalStatus;
    }

    /**
     * Sets the internal status of the library. Must be one of Status.PUBLISHED or Status.UNPUBLISHED.
     */
    public void setInternalStatus(int status)
    {
        // The assertion runs only when assertions are enabled; otherwise any int is stored.
        assert (status == Status.PUBLISHED || status == Status.UNPUBLISHED);
        internalStatus = status;
    }

    /**
     * Returns the publishing status of the library.
     */
    public int getPublishedStatus()
    {
        return publishedStatus;
    }

    /**
     * Sets the publishing status of the library.
     */
    public void setPublishedStatus(int s)
    {
        publishedStatus = s;
    }

    public void setProject(Project project)
    {
        this.project = project;
    }

    public void setLibraryOwner(String libraryOwner)
    {
        this.libraryOwner = libraryOwner;
    }

    public Vector<ProjectPatterns> getLibraryPatterns()
    {
        return libraryPatterns;
    }

    public void addLibraryPatterns(ProjectPatterns patterns)
    {
        // Null pattern data is replaced by an empty string, so the export never writes null.
        // libraryPatterns must exist.
        if(patterns.getPatternData() == null)
            patterns.setPatternData("");
        libraryPatterns.add(patterns);
    }

    public void setLibraryPatterns(Vector<ProjectPatterns> libraryPatterns)
    {
        this.libraryPatterns = libraryPatterns;
    }

    public String getLastProject()
    {
        return lastProject;
    }

    public void setLastProject(String lastProject)
    {
        this.lastProject = lastProject;
    }

    public String getLanguage()
    {
        return language;
    }

    public void setLanguage(String language)
    {
        this.language = language;
    }

    public ProjType getEmptyType()
    {
        return emptyType;
    }

    public ProjSensoPos getSensoPos(int sensoPosTag)
    {
        return sensoPosMap.get(sensoPosTag);
    }

    public Vector<ProjSensoPos> getSensoPos(String typeName, String sterm, String kana)
    {
        // The type is looked up in typeMap, not typeList, so a type held only in typeList gives
        // null.
        ProjType type = typeMap.get(typeName);
        if (type == null)
            return null;

        Vector<Integer> sensopostags = type.getSensoPos(sterm, kana);
        if (sensopostags == null)
            return null;

        Vector<ProjSensoPos> projSensoPoses = new Vector<ProjSensoPos>();
        for (Integer sensopostag : sensopostags)
        {
            // A tag without an entry in sensoPosMap adds a null element rather than being skipped.
            projSensoPoses.add(getSensoPos(sensopostag));
        }
        return projSensoPoses;
    }

    public String getSimplifiedPosName(String term, int sensoPosTag)
    {
        ProjSensoPos sensopos = getSensoPos(sensoPosTag);
        if (sensopos != null)
            return sensopos.getSimplifiedPosName(term);
        // An unknown tag yields an empty name here, and 0 in getDetailedPosTag.
        return "";
    }

    public int getDetailedPosTag(String term, int sensoPosTag)
    {
        ProjSensoPos sensopos = getSensoPos(sensoPosTag);
        if (sensopos != null)
            return sensopos.getDetailedPosTag(term);
        return 0;
    }

    public ProjSensoPos getDefaultSensoPos()
    {
        // Tag 1 is taken as the default entry; the result is null if sensoPosMap holds nothing
        // under 1.
        return getSensoPos(1);
    }

    private String addExclamationMark(String term, Set<String> groupingExceptions, Set<String> usedGroupingExceptions)
    {
        // Records each exception that is actually used, so that the JSON constructor can later
        // give the unused ones their own self-synonym. For example, with "apple" in the set,
        // "apple" returns "!apple".
        if (groupingExceptions.contains(term))
        {
            usedGroupingExceptions.add(term);
            return "!" + term;
        }
        return term;
    }

    public ProjectLibrary(Project project, JSONObject json, Set<String> groupingExceptions)
    {
        this.project = project;
        init();

        // Stored numbers arrive as Long, hence the casts. "id" is read without a null check, so a
        // JSON object without an id throws here.
        id = ((Long) json.get("id")).intValue();
        libraryName = ((String) json.get("name"));
        if (json.get("version") != null)
        {
            libraryVersion = ((Long) json.get("version")).intValue();
        }
        if (json.get("language") != null)
        {
            // The stored short code is mapped back to a long name, for example "de" to "German";
            // an unknown code gives "English".
            language = getLanguage((String) json.get("language"));
        }
        else if (project != null)
        {
            // Without a stored language, the project's export language is used; with neither,
            // init's "English" stays.
            language = project.getExportLanguage();
        }
        // toJSONObject writes "selected" only for an unselected library, so the mere presence of
        // the key marks the library unselected, whatever its value.
        selected = json.get("selected") == null;
        if (json.get("dateTime") != null)
        {
            // Timestamp.valueOf expects the yyyy-mm-dd hh:mm:ss[.f] form that toJSONObject writes
            // through Timestamp.toString.
            libraryDateTime = Timestamp.valueOf((String) json.get("dateTime"));
        }
        if (json.get("annotation") != null)
        {
            libraryAnnotation = ((String) json.get("annotation"));
        }

        // Maps the ids stored in this JSON to the new type objects, since terms refer to their
        // type by these ids. Types are read before terms, so the map is complete before any term
        // uses it.
        Map<Integer, ProjType> mapTypeIds = new HashMap<Integer, ProjType>();
        JSONArray types = (JSONArray) json.get("types");
        if (types != null)
        {
            for (Object type : types)
            {
                if (type != null)
                {
                    ProjType projType = new ProjType((JSONObject) type);
                    projType.setLibrary(this);
                    addTypeList(projType);

                    mapTypeIds.put(projType.getTypeId(), projType);
                }
            }
        }

        Set<String> usedGroupingExceptions = new HashSet<String>();
        Set<String> termsSet = new HashSet<String>();
        JSONArray terms = (JSONArray) json.get("terms");
        if (terms != null)
        {
            for (Object term : terms)
            {
                if (term != null)
                {
                    ProjTerm projTerm = new ProjTerm((JSONObject) term);
                    projTerm.setType(mapTypeIds.get(projTerm.getTypeId()));
                    projTerm.setLibrary(this);
                    // no emotion type is stored: the empty type, as the database loader gives
                    projTerm.setEmotionType(emptyType);

                    // Only lead terms are recorded here, not synonym sources. The
                    // grouping-exception pass at the end checks membership in this set.
                    termsSet.add(projTerm.getTerm());

                    // An excluded term becomes an exclude entry and, by the check below, stays out
                    // of termList.
                    if (projTerm.isExcluded())
                    {
                        ProjExcludeTerm excludeTerm = new ProjExcludeTerm(this, projTerm.getTerm(), true);
                        addExcludeList(excludeTerm);
                    }

                    // Terms of NoType are kept only through the exclude, suffix or synonym
                    // collections, since NoType is removed from the type list at the end.
                    if (projTerm.getType().getTypeName().compareTo(ProjType.NoType) != 0)
                    {
                        if (!projTerm.isExcluded())
                            addTermList(projTerm);
                    }

                    // An optional term is recorded as a suffix entry, and its text becomes the
                    // suffix name.
                    if (projTerm.isOptional())
                    {
                        ProjSuffix projSuffix = new ProjSuffix(this, projTerm.getTerm());
                        addSuffixList(projSuffix);
                    }

                    ProjTermSynonyms projTermSynonyms = projTerm.recupSynonyms();
                    if (projTermSynonyms != null)
                    {
                        // Target and sources get a "!" prefix when they are grouping exceptions.
                        // For example, with groupingExceptions {"apple"} and lead term "apple"
                        // having the source "pomme", the entry becomes target "!apple" with
                        // sources "pomme" and, added further below, "!apple".
                        ProjSynonym projSynonym = new ProjSynonym(addExclamationMark(projTerm.getTerm(),
                                groupingExceptions, usedGroupingExceptions), this, projTermSynonyms.isSelected());
                        for (ProjTerm srcTerm : projTermSynonyms.getSynonyms())
                        {
                            projSynonym.addSynonyms(addExclamationMark(srcTerm.getTerm(), groupingExceptions,
                                    usedGroupingExceptions), true);

                            // strip the ^, $ and ! markers from the source term
                            String sterm = srcTerm.getTerm().replace("^ ", "").replace(" $", "");

                            // For example, "^ cafe $" becomes "cafe", and "!pomme" becomes
                            // "pomme", before the text is stored back on the source term.
                            if (sterm.startsWith("!"))
                            {
                                sterm = sterm.substring(1);
                            }
                            srcTerm.setTerm(sterm);
                            // Sources are typed through the same id map and given this library and
                            // the empty emotion type, like lead terms.
                            srcTerm.setType(mapTypeIds.get(srcTerm.getTypeId()));
                            srcTerm.setLibrary(this);
                            srcTerm.setEmotionType(emptyType);

                            if (srcTerm.getType().getTypeName().compareTo(ProjType.NoType) != 0)
                            {
                                addTermList(srcTerm);
                            }
                        }

                        // a grouping exception target is also added as its own synonym
                        if (projSynonym.getTargetName().startsWith("!"))
                        {
                            projSynonym.addSynonyms(projSynonym.getTargetName(), true);
                        }

                        addSynonymList(projSynonym);
                        // The ProjSynonym entry now holds these synonyms, so the term's own
                        // synonym data is reset.
                        projTerm.resetTermsSynonyms();
                    }
                }
            }
        }

        // A grouping exception that occurs as a lead term but in no synonym entry gets a selected
        // self-synonym, whose target and only source are both "!" plus the term.
        for (String groupingException : groupingExceptions)
        {
            if (!usedGroupingExceptions.contains(groupingException) && termsSet.contains(groupingException))
            {
                ProjSynonym projSynonym = new ProjSynonym("!" + groupingException, this, true);
                projSynonym.addSynonyms("!" + groupingException, true);
                addSynonymList(projSynonym);
            }
        }

        // the NoType type is not kept in the library
        removeTypeList(ProjType.NoType);

        // A stored pattern string gives two blocks: type 0 with empty data, and type 1 with the
        // string. toJSONObject reads back only the type 1 block.
        if (json.get("patterns") != null)
        {
            String pattern = (String) json.get("patterns");
            ProjectPatterns projPatterns = new ProjectPatterns("", this, (short) 0);
            addLibraryPatterns(projPatterns);

            projPatterns = new ProjectPatterns(pattern, this, (short) 1);
            addLibraryPatterns(projPatterns);
        }
    }

    public int getId()
    {
        return id;
    }

    public String toJSON()
    {
        boolean formatted = true;

        try
        {
            // toJSONObject rebuilds the term map each time, so every call also renumbers the types
            // and edits the terms as described there.
            JSONObject obj = (JSONObject) toJSONObject();
            return obj.serialize(formatted);
        }
        catch (IOException e)
        {
            // On a serialization error the stack trace is printed and null is returned, so callers
            // must handle null.
            e.printStackTrace();
            return null;
        }
    }

    private void switchTerm(ProjTerm from, ProjTerm to)
    {
        // The existing map entry "to" takes over the library, type, inflection and match type of
        // "from". The map keeps the old object, now with this library's settings, and its synonym
        // sources are then moved to match.
        to.changeLibrary(from.getLibrary());
        to.changeType(from.getType());
        to.setInflected(from.isInflected());
        to.setMatchType(from.getMatchType());
        fixSynonymConsistency(to);
    }

    private void fixSynonymConsistency(ProjTerm projTerm)
    {
        if (projTerm.recupSynonyms() != null)
        {
            for (ProjTerm synonym : projTerm.recupSynonyms().getSynonyms())
            {
                // Only sources held in a library other than their lead term's are moved; the lead
                // term's library decides where they go.
                if (synonym.isSynoSource())
                {
                    // no correction needed if both terms are in the same library
                    if (synonym.getLibrary().getLibraryName().compareTo(projTerm.getLibrary().getLibraryName()) == 0)
                        continue;

                    // the source synonym is moved into the lead term library

                    synonym.changeLibrary(projTerm.getLibrary());

                    // The type is matched by name in the lead term's library, and NoType there is
                    // used when no type of that name exists.
                    ProjType projType = projTerm.getLibrary().getTypeByName(synonym.getType().getTypeName());
                    if (projType == null)
                        projType = projTerm.getLibrary().getTypeByName(ProjType.NoType); // in this case: move it to NoType
                    synonym.changeType(projType);
                }
            }
        }
    }

    private ProjTerm getLeadTerm(String syno, Map<String, ProjTerm> mapFormTerms)
    {
        // Linear search over every term in the map and every synonym of each, so the cost grows
        // with both. The first lead term found in map iteration order wins.
        for (Iterator it = mapFormTerms.values().iterator(); it.hasNext();)
        {
            ProjTerm projTerm = (ProjTerm) it.next();
            ProjTermSynonyms synonyms = projTerm.recupSynonyms();
            if (synonyms != null)
            {
                for (ProjTerm synoProjTerm : synonyms.getSynonyms())
                {
                    if (synoProjTerm.getTerm().compareTo(syno) == 0)
                        return projTerm;
                }
            }
        }
        return null; // syno is expected to be a synonym!
    }

    /**
     * Builds the map of terms to export for this library.
     *
     * @param mapFormTerms - the built map with the term list.
     */
    public void buildJsonListOfTerms(Map<String, ProjTerm> mapFormTerms)
    {
        log.info("******  Library: " + getLibraryName());
        // STEP 1 : Terms
        // the term of this library is kept against a previous term in any other library
        // unless the previous term is forced or the type is no type

        ProjType noTypeType = new ProjType(ProjType.NoType, this, true, "NoType type", true, "EntireAndAny", false,
                Color.black.getRGB());
        // NoType is appended for the duration of the export and removed again at the end of
        // toJSONObject(Map). New exclude, suffix and synonym terms created below use this type.
        addTypeList(noTypeType);

        for (ProjTerm term : getTermList())
        {
            // terms of unselected types are skipped
            if (!term.getType().isSelected())
                continue;
            // The map may already hold terms of libraries processed earlier with the same map.
            // Keys here are the term text as stored, while the synonym step below uses cleaned,
            // lower-cased text.
            ProjTerm projTerm = (ProjTerm) mapFormTerms.get(term.getTerm());
            if (projTerm == null)
            {
                mapFormTerms.put(term.getTerm(), term);
            }
            else
            {
                // The same text in the same library and type is a plain repeat and changes
                // nothing.
                if (projTerm.getLibrary().getLibraryName().compareTo(getLibraryName()) == 0
                        && projTerm.getType().getTypeName().compareTo(term.getType().getTypeName()) == 0)
                    continue;

                log.info("Term: \"" + term.getTerm() + "\" duplicated in: " + projTerm.getLibrary().getLibraryName() + "/"
                        + projTerm.getType().getTypeName() + "  and " + getLibraryName() + "/"
                        + term.getType().getTypeName());
                // A forced earlier entry always stays. Otherwise, a forced term here, or an
                // earlier entry of NoType, makes the earlier entry take this library's settings
                // through switchTerm; in any other case the earlier entry stays. For example,
                // "paris" first met as NoType in library A, then typed Location here, ends up in
                // this library as Location.
                if (projTerm.isForced())
                {
                    log.info("==> forced in: " + projTerm.getLibrary().getLibraryName() + "/"
                            + projTerm.getType().getTypeName());
                    continue;
                }

                if (term.isForced())
                {
                    log.info("==> forced in:  " + getLibraryName() + "/" + term.getType().getTypeName());
                    switchTerm(term, projTerm);
                }
                else if (projTerm.getType().getTypeName().compareTo(ProjType.NoType) == 0)
                {
                    log.info("==> moved to:  " + getLibraryName() + "/" + term.getType().getTypeName());
                    switchTerm(term, projTerm);
                }
                else
                {
                    log.info("==> kept in:  " + projTerm.getLibrary().getLibraryName() + "/"
                            + projTerm.getType().getTypeName());
                }
            }
        }

        // Then the terms which are not in termList:
        // exclusion terms

        if (excludeList != null && excludeList.size() != 0)
        {
            for (Object exclude : excludeList)
            {
                ProjExcludeTerm excludeTerm = (ProjExcludeTerm) exclude;
                // Only excludes belonging to this library are handled. A missing term is created
                // as NoType with match type "Entire(noCompounds)" and added to both termList and
                // the map.
                if (excludeTerm.getLibrary().getLibraryName().compareTo(getLibraryName()) == 0)
                {
                    ProjTerm projTerm = mapFormTerms.get(excludeTerm.getTerm());
                    if (projTerm == null)
                    {
                        projTerm = new ProjTerm(excludeTerm.getTerm(), this, noTypeType, "Entire(noCompounds)", false,
                                false, true);
                        addTermList(projTerm);
                        mapFormTerms.put(projTerm.getTerm(), projTerm);
                    }
                    // An existing term, from whichever library, is simply flagged excluded.
                    projTerm.setExcluded(true);
                }
            }
        }
        // Then the terms which are not in termList:
        // suffix terms

        if (suffixList != null && suffixList.size() != 0)
        {
            for (Object suffix : suffixList)
            {
                ProjSuffix projSuffix = (ProjSuffix) suffix;
                // Suffix entries follow the same rule as excludes, but flag the term optional
                // instead.
                if (projSuffix.getLibrary().getLibraryName().compareTo(getLibraryName()) == 0)
                {
                    ProjTerm projTerm = mapFormTerms.get(projSuffix.getSuffixName());
                    if (projTerm == null)
                    {
                        projTerm = new ProjTerm(projSuffix.getSuffixName(), this, noTypeType, "Entire(noCompounds)", false,
                                false, true);
                        addTermList(projTerm);
                        mapFormTerms.put(projTerm.getTerm(), projTerm);
                    }
                    projTerm.setOptional(true);
                }
            }
        }

        // synonyms

        for (Object synonym : synonymList)
        {
            ProjSynonym projSynonym = (ProjSynonym) synonym;
            String target = projSynonym.getTargetName();

            // A leading "!" marks a grouping exception. It is dropped both for the lookup and for
            // the text of any new target.
            if (target.startsWith("!"))
            {
                target = target.substring(1);
            }

            // The map is keyed by the lower-cased, trimmed target, and a newly created target
            // below is stored under that same key.
            String targetKey = target.trim().toLowerCase();
            ProjTerm targetTermInMap = mapFormTerms.get(targetKey);
            if (targetTermInMap == null)
            {
                // A target not seen yet becomes a NoType term of this library with match type
                // "EntireAndAny".
                targetTermInMap = new ProjTerm(target, this, noTypeType, "EntireAndAny", false, false, true);
                addTermList(targetTermInMap);

                mapFormTerms.put(targetKey, targetTermInMap);
            }
            else
            {
                // Cases for an existing target: when this library is "Local Library", the target
                // stays where it is; a target held in "Local Library" moves to this library; a
                // target in another library stays there; a target in this library that is already
                // a source hands the synonyms on to its lead term.
                if (getLibraryName().compareTo("Local Library") == 0)
                {
                    log.info("Synonym target: \"" + target + "\" moved from Local library to : "
                            + targetTermInMap.getLibrary().getLibraryName() + "/" + targetTermInMap.getType().getTypeName());
                }
                else if (targetTermInMap.getLibrary().getLibraryName().compareTo("Local Library") == 0)
                {
                    // moving a term from local library to this library
                    log.info("Synonym target: \"" + target + "\" moved from Local library to : " + getLibraryName());
                    targetTermInMap.changeLibrary(this);
                }
                else if (getLibraryName().compareTo(targetTermInMap.getLibrary().getLibraryName()) != 0)
                {
                    log.info("Synonym target: \"" + target + "\" moved from : " + getLibraryName() + " to : "
                            + targetTermInMap.getLibrary().getLibraryName() + "/" + targetTermInMap.getType().getTypeName());
                }
                else if (targetTermInMap.isSynoSource())
                {
                    log.info("Synonym target: \"" + target + "\" defined as source in: " + getLibraryName()
                            + " and source in: " + targetTermInMap.getLibrary().getLibraryName() + "/"
                            + targetTermInMap.getType().getTypeName());
                    // the synonyms are attached to the lead term of this source instead
                    targetTermInMap = getLeadTerm(targetTermInMap.getTerm(), mapFormTerms);
                    log.info("Its synonym will be added to: \"" + targetTermInMap.getTerm() + "\" synonyms");
                }
            }
            // Marking after the branches means the term that finally receives the sources,
            // possibly a lead term found above, is the one marked as target.
            targetTermInMap.setSynoInfo(ProjTerm.SYNO_TARGET);

            String[] sources = projSynonym.getSynonyms();
            for (String source : sources)
            {
                // For example, "^ Pomme" cleans to "pomme". The cleaned text differs, so
                // bCaretAndOrDollar becomes true, and the same happens when only case or
                // surrounding spaces changed; the raw "^ Pomme" is then kept as the term text.
                String cleanSource = source.replace("^ ", "").replace(" $", "").trim().toLowerCase();

                // determines if source has ^ or $ (or was otherwise altered by the cleaning)
                boolean bCaretAndOrDollar = cleanSource.compareTo(source) != 0;
                if (cleanSource.startsWith("!"))
                {
                    cleanSource = cleanSource.substring(1); // grouping exceptions are not saved with !
                }

                // if the cleaned source equals the target there is nothing to do
                if (cleanSource.compareTo(targetKey) != 0)
                {
                    // Source keys are always cleaned, lower-cased text, matching the key form used
                    // for the target.
                    ProjTerm sourceTermInMap = mapFormTerms.get(cleanSource);
                    if (sourceTermInMap == null)
                    {
                        // A new source copies type, match type and inflection from its target but
                        // belongs to this library.
                        sourceTermInMap = new ProjTerm(bCaretAndOrDollar ? source : cleanSource, this,
                                targetTermInMap.getType(), targetTermInMap.getMatchType(), false, false, targetTermInMap
                                .isInflected());
                        addTermList(sourceTermInMap);
                        mapFormTerms.put(cleanSource, sourceTermInMap);
                    }
                    else
                    {
                        // The raw text with its markers replaces the stored text; toJSONObject
                        // strips the markers again after exporting the term.
                        if(bCaretAndOrDollar)
                            sourceTermInMap.setTerm(source);

                        if (sourceTermInMap.getLibrary().getLibraryName().compareTo(
                                targetTermInMap.getLibrary().getLibraryName()) != 0)
                        {
                            log.info("Synonym source: \"" + cleanSource + "\" moved from: "
                                    + sourceTermInMap.getLibrary().getLibraryName() + " to: "
                                    + targetTermInMap.getLibrary().getLibraryName());
                            // A source in a different library from its target is moved to the
                            // target's library and retyped by name, or to NoType. The continue
                            // then skips marking and attaching it for this synonym entry.
                            sourceTermInMap.changeLibrary(targetTermInMap.getLibrary());
                            // the type may not exist in the target library
                            ProjType projType = targetTermInMap.getLibrary().getTypeByName(
                                    sourceTermInMap.getType().getTypeName());
                            if (projType == null)
                                projType = targetTermInMap.getLibrary().getTypeByName(ProjType.NoType);
                            sourceTermInMap.changeType(projType);
                            continue;
                        }
                        else
                        {
                            // A source that is already a target, or already a source of some
                            // target, is left as it is and not attached here, so the first
                            // relation recorded wins.
                            if (sourceTermInMap.isSynoTarget())
                            {
                                log.info("Synonym source: \"" + cleanSource + "\" for target \"" + target
                                        + "\" removed as target in: " + sourceTermInMap.getLibrary().getLibraryName() + "/"
                                        + sourceTermInMap.getType().getTypeName() + " and target in: "
                                        + targetTermInMap.getLibrary().getLibraryName() + "/"
                                        + targetTermInMap.getType().getTypeName());
                                continue;
                            }
                            else if (sourceTermInMap.isSynoSource())
                            {
                                log.info("Synonym source: \"" + cleanSource + "\" for target \"" + target
                                        + "\" removed as source in: " + sourceTermInMap.getLibrary().getLibraryName() + "/"
                                        + sourceTermInMap.getType().getTypeName()
                                        + " as it has already the same or different target");
                                continue;
                            }
                        }
                    }

                    // The source flag makes toJSONObject skip the term as a standalone entry. It
                    // is then attached to the target with this entry's selection flag.
                    sourceTermInMap.setSynoInfo(ProjTerm.SYNO_SOURCE);
                    targetTermInMap.addTermSynonyms(sourceTermInMap, projSynonym.isSelected());
                }
            }
        }

        // STEP 2: for every term, fix library and type inconsistencies between target and sources
        for (ProjTerm projTerm : mapFormTerms.values())
        {
            // Runs after all synonym entries are merged, so the sources of every lead term end up
            // in that term's library.
            fixSynonymConsistency(projTerm);
        }
    }

    public Object toJSONObject()
    {
        // A fresh map limits the merge to this library's own collections.
        Map<String, ProjTerm> mapFormTerms = new HashMap<String, ProjTerm>();
        buildJsonListOfTerms(mapFormTerms);
        return toJSONObject(mapFormTerms);
    }

    /**
     * Builds the JSON object of this library from the map built by buildJsonListOfTerms.
     */
    public Object toJSONObject(Map<String, ProjTerm> mapFormTerms)
    {
        JSONObject json = new JSONObject();

        // The id is always written as 0, whatever id was loaded.
        json.put("id", 0);
        json.put("name", libraryName);
        json.put("version", libraryVersion);

        // An empty language falls back to the project's export language, and the long name is then
        // turned into a short code: for example "French" gives "fr", and anything unknown gives
        // "en".
        String longLanguage = ((language.isEmpty() && project != null) ? project.getExportLanguage() : language);
        json.put("language", getShortLanguage(longLanguage));

        // Written only when false, since the JSON constructor treats the key's presence as
        // unselected.
        if (!selected)
            json.put("selected", selected);

        json.put("dateTime", libraryDateTime.toString());
        if (libraryAnnotation != null && !libraryAnnotation.isEmpty())
            json.put("annotation", libraryAnnotation);

        // renumber the types from 1, remembering the id given to NoType
        int ii = 1;
        // Types are renumbered 1, 2, 3 and so on in list order, and the new ids are stored on the
        // type objects; for [Person, Location, NoType], NoType gets 3. Without NoType in the list,
        // noTypeId stays 1.
        int noTypeId = 1;
        for (ProjType type : typeList)
        {
            if (type.getTypeName().compareTo(ProjType.NoType) == 0)
                noTypeId = ii;

            type.setTypeId(ii++);
        }
        JSONArray termArray = new JSONArray();

        Set<String> nonEmptyTypes = new HashSet<String>();

        for (ProjTerm projTerm : mapFormTerms.values())
        {
            // Only terms whose library name is this library's are exported, since the map can hold
            // terms of other libraries.
            if (projTerm.getLibrary().getLibraryName().compareTo(getLibraryName()) != 0)
                continue;
            nonEmptyTypes.add(projTerm.getType().getTypeName());

            // Sources get no entry of their own in the term array.
            if (projTerm.isSynoSource())
                continue;

            if (projTerm.getType().getTypeName().compareTo(ProjType.NoType) == 0)
            {
                // Gives the exported NoType term the id that NoType received in the renumbering
                // above.
                projTerm.getType().setTypeId(noTypeId);

                log.info("NoType lead term: \"" + projTerm.getTerm() + "\"" + (projTerm.isExcluded() ? " excluded" : ""));
                ProjTermSynonyms projTermSynonyms = projTerm.recupSynonyms();
                if (projTermSynonyms != null)
                {
                    for (ProjTerm src : projTermSynonyms.getSynonyms())
                    {
                        log.info("NoType src term: \"" + src.getTerm() + "\"" + (src.isExcluded() ? " excluded" : ""));
                    }
                }
            }

            JSONObject termJson = (JSONObject) projTerm.toJSONObject();
            termArray.add(termJson);

            // once exported, the term is freed of the ^ or $ characters again
            projTerm.setTerm(projTerm.getTerm().replace("^ ", "").replace(" $", ""));
        }

        json.put("terms", termArray);

        JSONArray typeArray = new JSONArray();
        for (ProjType type : typeList)
        {
            // Only selected types are written, while the loop above writes terms regardless of
            // their type's selection.
            if (!type.isSelected())
                continue;
            JSONObject typeJson = (JSONObject) type.toJSONObject();
            typeArray.add(typeJson);
        }
        json.put("types", typeArray);

        for (Object pattern : libraryPatterns)
        {
            // If several type 1 blocks exist, the data of the last one is written.
            if (((ProjectPatterns) pattern).getPatternType() == 1)
            {
                json.put("patterns", ((ProjectPatterns) pattern).getPatternData());
            }
        }

        // remove the no type because it is needed neither in the lib or after
        ProjectLibrary.this.removeTypeList(ProjType.NoType);

        return json;
    }

    private String getShortLanguage(String language)
    {
        // Case-insensitive lookup in the languages table, so "german" also gives "de"; Japanese
        // maps to "jp".
        for (int ii = 0; ii < languages.length; ii++)
        {
            if (languages[ii][0].compareToIgnoreCase(language) == 0)
                return languages[ii][1];

        }
        // Any long name not in the table, including an empty one, gives "en".
        return "en";
    }

    private String getLanguage(String shortLanguage)
    {
        // The reverse lookup, also case-insensitive: "FR" gives "French", and an unknown code
        // gives "English".
        for (int ii = 0; ii < languages.length; ii++)
        {
            if (languages[ii][1].compareToIgnoreCase(shortLanguage) == 0)
                return languages[ii][0];
        }
        return "English"; // default to English
    }

    public static void main(String[] args)
    {
        // Converts the one library file named by the first argument. A file with any other ending
        // is loaded, but nothing is written.
        String inputfile = args[0];
        try
        {
            ProjectLibrary projectLibrary = LibraryUtil.loadLibrary(new File(inputfile));

            // The ".json.lib" check must come first because such names also end with ".lib".
            // Only the ending changes.
            if (inputfile.endsWith(".json.lib"))
            {
                // For example, "words.json.lib" becomes "words.lib".
                String outputfile = inputfile.substring(0, inputfile.length() - ".json.lib".length()) + ".lib";
                log.info("Save as lrt in : " + outputfile);
                String betwixt = LibraryUtil.doBetwixtExportLibrary(projectLibrary);
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                        outputfile), "UTF-8"));
                writer.write(betwixt);
                writer.close();
            }
            else if (inputfile.endsWith(".lib"))
            {
                // For example, "words.lib" becomes "words.json.lib".
                String outputfile = inputfile.substring(0, inputfile.length() - ".lib".length()) + ".json.lib";
                log.info("Save as json in : " + outputfile);
                String json = LibraryUtil.doJsonExportLibrary(projectLibrary);
                // The JSON output uses UTF-8, like the output above.
                BufferedWriter writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(
                        outputfile), "UTF-8"));
                writer.write(json);
                writer.close();
            }
        }
        catch (IOException e)
        {
            // Load or write errors are printed, and the program ends without further output.
            e.printStackTrace();
        }
    }
}
