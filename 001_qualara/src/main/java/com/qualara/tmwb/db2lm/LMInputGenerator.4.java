package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.Editor;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoLibraryFoundException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator {
    private static HashMap typeHashMap = null;
    private static String[] langs = {"all", "french", "english", "english/french", "german", "spanish", "dutch", "",
            "portuguese", "", "italian", "japanese"};
    private static String[] langAbb = {"all", "fr", "en", "en-fr", "de", "es", "nl", "", "pt", "hi", "it", "jp", "fa",
            "so", "zh", "ar"};
    private ConnectionManager fConnectionManager;
    private String fLMFolderName;
    private MainTextMiningPanel mainTextMiningPanel;
    private String language = "en";

    public static void importDicoSup(String dicoSupFilename, ProjectLibrary library, MainTextMiningPanel mainTextMiningPanel) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for exclude file " + dicoSupFilename + ", library " + library.getLibraryName());
        Vector excludes = library.getExcludeList();
        new HashSet<>(excludes);
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dicoSupFilename), mainTextMiningPanel.getInputFileEncoding()));
        String excludeStr;
        while ((excludeStr = in.readLine()) != null) {
            excludeStr = excludeStr.trim().toLowerCase();
            // Exclude terms already in the exclude table are skipped, so re-importing the same
            // file adds no duplicates.
            if (mainTextMiningPanel.getExcludeTable().isTarget(excludeStr)) continue;
            mainTextMiningPanel.getExcludeTable().getFilterHashTable().put(excludeStr, "true");
            ProjExcludeTerm exclude = new ProjExcludeTerm(library, excludeStr, true);
            // Each new exclude term is inserted at the front, so terms from the file end up in
            // reverse file order ahead of older entries.
            library.getExcludeList().add(0, exclude);
        }
        in.close();
        library.setModified(true);
    }

    // A first line starting with "#iso-lat2" marks the file as ISO-8859-2 encoded
    public static boolean isoLat2(String filename) {
        try {
            String line;
            BufferedReader in = new BufferedReader(new FileReader(filename));
            if ((line = in.readLine()) != null && line.startsWith("#iso-lat2")) {
                return true;
            }
            in.close();
            return false;
        }
        catch (Exception e) {
            return false;
        }
    }

    public void importGlobalcat(MainTextMiningPanel mainTextMiningPanel, ProjectLibrary projLib, File lmFolder, String dictionaryFilename, Project project) throws IOException {
        Vector<BasicTypeInfo> typesToAdd = new Vector<BasicTypeInfo>();
        try {
            BasicTypeInfo[] typeInfoList = this.getBuiltInTypesFromDB(project);
            for (int i = 0; i < typeInfoList.length; ++i) {
                typesToAdd.add(typeInfoList[i]);
            }
            String line;
            BufferedReader typemapOriginalFile = new BufferedReader(new InputStreamReader(new FileInputStream(new File(lmFolder, "TermTypingConf.txt")), mainTextMiningPanel.getInputFileEncoding()));
            while ((line = typemapOriginalFile.readLine()) != null) {
                line = line.trim();
                if (line.length() < 2 || line.startsWith("#") || 0 == line.length()) continue;
                String[] items = line.split("\t");
                // A usable TermTypingConf.txt line has at least five tab-separated fields with a
                // one-character first field; the fifth field "1" sets the boolean flag. Other
                // lines are only logged.
                if (items.length >= 5 && items[0].length() == 1) {
                    BasicTypeInfo bti = new BasicTypeInfo(items[1], items[2], items[3], items[4].trim().equals("1"), false, "", true, -1);
                    typesToAdd.add(bti);
                    continue;
                }
                LogManager.getLogger(this.getClass().getName()).debug("Ignored globalcat.txt line: " + line);
            }
            typemapOriginalFile.close();
        }
        catch (NoPropertiesFileException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        catch (BadPropertiesFileException e) {
            LogManager.getLogger(this.getClass().getName()).debug("", e);
        }
        catch (IOException e) {
            LogManager.getLogger(this.getClass().getName()).debug("Couldn't open/read TermTypingConf.txt", e);
        }
        boolean modified = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.length() < 2) continue;
            // Each dictionary line must hold exactly one comma, term then type code; the first
            // valid line sets the modified flag before anything else happens.
            String[] pair = line.split(",");
            if (pair.length != 2) {
                LogManager.getLogger(this.getClass().getName()).debug("LMInputGenerator.importGlobalCatFile error on line: " + line);
                continue;
            }
            modified = true;
            ProjTerm[] terms = DBUtils.getAllTermByName(pair[0], mainTextMiningPanel.getProject());
            // typeName is still null at the check below, so the method logs and returns on the
            // first valid line, without closing the reader and without marking the project
            // modified.
            String typeName = null;
            if (typeName == null) {
                LogManager.getLogger(this.getClass().getName()).debug("unrecoverable error in importGlobalcat, typeCode = " + pair[1]);
                return;
            }
            ProjType projType = DBUtils.getProjTypeByNameLib(typeName, projLib);
            if (projType == null) {
                projType = new ProjType(typeName, projLib, false, "", true, MainTextMiningPanel.getDefaultGenericMatches()[0], true, mainTextMiningPanel.getDefaultTypeColor());
                projLib.getTypeList().add(projType);
            }
            ProjTerm projTerm = new ProjTerm(pair[0], projType.getLibrary(), projType, MainTextMiningPanel.getDefaultGenericMatches()[0], true, false, false);
            if (terms != null) {
                for (int i = 0; i < terms.length; ++i) {
                    if (!terms[i].getType().getTypeName().equalsIgnoreCase(typeName)) continue;
                    terms[i].setNotMe(true);
                }
            }
            boolean existInProjLib = false;
            Vector t = projLib.getTermList();
            for (int k = 0; k < t.size(); ++k) {
                if (!((ProjTerm)t.get(k)).getTerm().equalsIgnoreCase(pair[0])) continue;
                existInProjLib = true;
                ((ProjTerm)t.get(k)).changeForced(true);
            }
            if (existInProjLib) continue;
            projTerm.changeForced(true);
            projType.getLibrary().getTermList().add(0, projTerm);
            projType.getLibrary().setModified(true);
        }
        in.close();
        if (modified) {
            project.setModified(true);
        }
    }

    public static void importLMDictionaryFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type, String fileName) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
        assert (type != null);
        ProjectLibrary library = type.getLibrary();
        Vector terms = library.getTermList();
        Set uniqueAddTerms = new HashSet();
        new HashSet();
        Set uniqueTerms = new HashSet();
        for (int i = 0; i < terms.size(); ++i) {
            ProjTerm term = (ProjTerm)terms.get(i);
            if (!term.getType().getTypeName().equals(type.getTypeName())) continue;
            uniqueAddTerms.add(term.getTerm());
        }
        boolean lineRead = false;
        String encoding = mainTextMiningPanel.getInputFileEncoding();
        // The ISO-8859-2 marker line overrides the panel's input encoding for this file.
        if (LMInputGenerator.isoLat2(dictionaryFilename)) {
            encoding = "ISO-8859-2";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), encoding));
        String line = null;
        while ((line = in.readLine()) != null) {
            // The length and comment checks run on the raw line before trimming, so a line with
            // leading spaces before "#" is not treated as a comment.
            if (line.length() < 2 || line.startsWith("#")) continue;
            lineRead = true;
            line = line.trim().toLowerCase();
            line = LMInputGenerator.convertTabsToSpacesAndRemoveSpaces(line);
            // Terms longer than 192 characters are reported in a dialog and left out; the limit is
            // counted after trimming, lowercasing and collapsing spaces.
            if (line.length() > 192) {
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "\"" + line + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"), Translator.translate("Error"), 0);
                continue;
            }
            // Skips terms already present for this type, either in the library before the import
            // or earlier in this same file, so each term is added once.
            if (uniqueAddTerms.contains(line)) continue;
            uniqueAddTerms.add(line);
            // Terms read from a file named "name.add" (any case) get the second default generic
            // match; every other file uses the type's own default match restriction.
            ProjTerm newTerm = new ProjTerm(line, library, type, fileName.equalsIgnoreCase("name.add") ? MainTextMiningPanel.getDefaultGenericMatches()[1] : type.getMatchRestrictionDefault(), false, false, type.isDoInflected());
            uniqueTerms.add(newTerm);
            mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
        }
        in.close();
        // If the file held only comments or lines shorter than two characters, the library is left
        // untouched and not marked modified.
        if (!lineRead) {
            return;
        }
        // New terms go in front of the existing list; uniqueTerms is a HashSet, so their order
        // among themselves does not follow the file.
        library.getTermList().addAll(0, uniqueTerms);
        library.setModified(true);
    }

    /**
     * Turns tabs into spaces and squeezes each run of spaces to a single space, so "new\t\tyork"
     * becomes "new york". Expects input with no trailing whitespace.
     */
    private static String convertTabsToSpacesAndRemoveSpaces(String line) {
        StringBuffer buf = new StringBuffer("");
        line = line.replace('\t', ' ');
        for (int i = 0; i < line.length(); ++i) {
            char s;
            char c = line.charAt(i);
            if (c == ' ') {
                // A space is collapsed with the following run of spaces into one space plus the
                // next non-space character. A trailing space makes charAt run past the end and
                // throw StringIndexOutOfBoundsException; callers trim the line first, so only an
                // embedded run like "a   b" reaches here, giving "a b".
                while (true) {
                    if ((s = line.charAt(++i)) == ' ') continue;
                    buf.append(c);
                    buf.append(s);
                    break;
                }
                continue;
            }
            buf.append(c);
        }
        return buf.toString();
    }

    public static void importLMDictionaryKWFile(MainTextMiningPanel mainTextMiningPanel, String dictionaryFilename, ProjType type) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for dictionary " + dictionaryFilename + ", type " + type);
        // Does nothing unless typeHashMap holds an entry for this type's name, so keyword files
        // for unmapped types are ignored.
        if (typeHashMap == null || typeHashMap.get(type.getTypeName()) == null) {
            return;
        }
        assert (type != null);
        ProjectLibrary library = type.getLibrary();
        Vector terms = library.getTermList();
        Set uniqueAddTerms = new HashSet();
        new HashSet();
        Set uniqueTerms = new HashSet();
        for (int i = 0; i < terms.size(); ++i) {
            ProjTerm term = (ProjTerm)terms.get(i);
            if (!term.getType().getTypeName().equals(type.getTypeName())) continue;
            uniqueAddTerms.add(term.getTerm());
        }
        boolean lineRead = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(dictionaryFilename), mainTextMiningPanel.getInputFileEncoding()));
        String line = null;
        while ((line = in.readLine()) != null) {
            String termTypingConfMatch;
            // Unlike the plain dictionary import, lines starting with "#" are not skipped here.
            if (line.length() < 2) continue;
            lineRead = true;
            line = line.trim().toLowerCase();
            if (line.length() > 192) {
                JOptionPane.showMessageDialog(Utils.getFrame(mainTextMiningPanel), "\"" + line + "\"\n" + Translator.translate("LMInputGenerator.HasLengthGreaterThan") + " " + 192 + " " + Translator.translate("LMInputGenerator.TermWillNotBeImported"), Translator.translate("Error"), 0);
                continue;
            }
            // The third default generic match is used unless the type's mapped entry names "any",
            // "end" or "start" in its fourth field, matched case-insensitively.
            String match = MainTextMiningPanel.getDefaultGenericMatches()[3];
            termTypingConfMatch = null;
            if (typeHashMap != null) {
                String[] termType = (String[])typeHashMap.get(type.getTypeName());
                if (termType != null) {
                    termTypingConfMatch = termType[3];
                    if (termTypingConfMatch.equalsIgnoreCase("any")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[7];
                    } else if (termTypingConfMatch.equalsIgnoreCase("end")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[6];
                    } else if (termTypingConfMatch.equalsIgnoreCase("start")) {
                        match = MainTextMiningPanel.getDefaultGenericMatches()[5];
                    }
                }
            }
            // A new term is queued for insertion; a term already in the library for this type
            // instead has its match type changed to the one chosen above.
            if (!uniqueAddTerms.contains(line)) {
                ProjTerm newTerm = new ProjTerm(line, library, type, match, false, false, false);
                uniqueTerms.add(newTerm);
                mainTextMiningPanel.getDictDetailTable().addTermToHashTable(newTerm, type);
                continue;
            }
            ProjTerm termInLibrary = DBUtils.getTerm(line, type, library);
            termInLibrary.changeMatchType(match);
        }
        in.close();
        // Terms are added and the library marked modified only when some line was read and at
        // least one term is new; updating match types alone does not set the modified flag here.
        if (!(!lineRead || uniqueTerms.isEmpty())) {
            library.getTermList().addAll(0, uniqueTerms);
            library.setModified(true);
        }
    }

    public static void importLMSynonymsFile(MainTextMiningPanel mainTextMiningPanel, String synonymsFilename, ProjectLibrary library, Project project) throws IOException {
        LogManager.getLogger(LMInputGenerator.class.getName()).debug("started for synonyms file " + synonymsFilename + ", library " + library.getLibraryName());
        Vector libraries = project.getLibraries();
        // The library is put first in the project's library list if it is not already there.
        if (!libraries.contains(library)) {
            libraries.add(0, library);
        }
        String encoding = mainTextMiningPanel.getInputFileEncoding();
        if (LMInputGenerator.isoLat2(synonymsFilename)) {
            encoding = "ISO-8859-2";
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(new FileInputStream(synonymsFilename), encoding));
        String line = null;
        while ((line = in.readLine()) != null) {
            line = line.toLowerCase();
            // Lowercasing happens before the comment and length check, so "#" lines are still
            // skipped; each remaining line must split into exactly two tab-separated fields, lead
            // term then synonym target.
            if (line.length() < 2 || line.startsWith("#")) continue;
            String[] pair = line.split("\t");
            if (pair.length != 2) {
                LogManager.getLogger(LMInputGenerator.class.getName()).debug("LMInputGenerator.importLMSynonymsFile error on line: " + line);
                continue;
            }
            String leadTerm = pair[0].trim().toLowerCase();
            String synonym = pair[1].trim().toLowerCase();
            boolean synExists = false;
            // A target already defined anywhere in the project takes priority: the lead term is
            // appended to its list unless already present, and that synonym's own library is
            // marked modified.
            ProjSynonym oldSyn = DBUtils.getSynonymFromString(synonym, mainTextMiningPanel.getProject());
            if (oldSyn != null) {
                String[] terms;
                String[] newTerms;
                if ((terms = LMInputGenerator.doesTermExistInLibrary(oldSyn, leadTerm)) == null) continue;
                newTerms = new String[terms.length + 1];
                for (int i = 0; i < terms.length; ++i) {
                    newTerms[i] = terms[i];
                }
                newTerms[newTerms.length - 1] = leadTerm;
                oldSyn.changeSynonyms(newTerms);
                oldSyn.getLibrary().setModified(true);
                continue;
            }
            Vector oldSynonyms = library.getSynonymList();
            int i = 0;
            while (i < oldSynonyms.size()) {
                String[] terms;
                String[] newTerms;
                ProjSynonym syn = (ProjSynonym)oldSynonyms.get(i);
                // Otherwise the first synonym in this library whose target matches, ignoring case,
                // receives the lead term; the search stops at that entry either way.
                if (syn.getTargetName().equalsIgnoreCase(synonym)) {
                    terms = LMInputGenerator.doesTermExistInLibrary(syn, leadTerm);
                    if (terms == null) {
                        synExists = true;
                    } else {
                        newTerms = new String[terms.length + 1];
                        for (int j = 0; j < terms.length; ++j) {
                            newTerms[j] = terms[j];
                        }
                        newTerms[newTerms.length - 1] = leadTerm;
                        syn.changeSynonyms(newTerms);
                        synExists = true;
                    }
                    break;
                }
                ++i;
            }
            // A new synonym entry with the lead term as its only member is created only when no
            // matching target exists in the project or this library.
            if (synExists) continue;
            ProjSynonym newSyn = new ProjSynonym(synonym, library, true);
            String[] synonyms = new String[]{leadTerm};
            newSyn.changeSynonyms(synonyms);
            library.getSynonymList().add(newSyn);
        }
        in.close();
    }

    /**
     * Returns the synonym's current terms, or null when the lead term is already among them,
     * ignoring case; null means there is nothing to add.
     */
    private static String[] doesTermExistInLibrary(ProjSynonym oldSyn, String leadTerm) {
        String[] terms = oldSyn.getSynonyms();
        for (int i = 0; i < terms.length; ++i) {
            if (!terms[i].equalsIgnoreCase(leadTerm)) continue;
            return null;
        }
        return terms;
    }

    /**
     * Returns true only for the listed type codes; any other value, including negative ones,
     * returns false.
     */
    public static boolean isNonLinguistic(int typecode) {
        switch (typecode) {
            case 35: 
            case 37: 
            case 68: 
            case 76: 
            case 79: 
            case 80: 
            case 84: 
            case 89: 
            case 97: 
            case 99: 
            case 100: 
            case 101: 
            case 110: 
            case 115: 
            case 116: 
            case 117: 
            case 119: {
                return true;
            }
        }
        return false;
    }

    public Project generateLMFiles(Project project, ConnectionManager dbConnectionManager, int options) throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException {
        StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlsb.append("<extractor>\n");
        this.generateLMFilesFromMemory(options, xmlsb, null, true, false, null, null);
        return project;
    }

    public Project generateLMFiles(String projectName, String projectOwner, int options, boolean debugOn) throws SQLException, IOException, NoProjectFoundException, NoLibraryFoundException, NoPropertiesFileException, GenerateTypeCodeException, UnexpectedMatchingType, MatchTypeALLException {
        // Only options 0 and 1 are expected; the check runs only when assertions are enabled.
        assert (options == 1 || options == 0);
        File lmFolder = new File(this.fLMFolderName);
        // Creates the output folder and any missing parent folders; an existing folder is fine.
        lmFolder.mkdirs();
        DictionaryRepository dr = new DictionaryRepository(this.fConnectionManager);
        // An empty project name falls back to the first project the repository lists. If there are
        // none, the name stays empty and is still passed to getProject.
        if (projectName.length() == 0) {
            LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: Project name is empty: will attempt to get the first project in the database.");
            ProjectInfo[] projectInfos = dr.getProjectInfoList();
            if (projectInfos.length > 0) {
                projectName = projectInfos[0].getProjectName();
                projectOwner = projectInfos[0].getOwner();
                LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: Project name = " + projectName + ", owner = " + projectOwner);
            } else {
                LogManager.getLogger(this.getClass().getName()).debug("generateLMFiles: No project found in the database!");
            }
        }
        Project project = dr.getProject(projectName, projectOwner, false, Editor.getProjectManager(this.mainTextMiningPanel));
        StringBuffer xmlsb = new StringBuffer("<?xml version=\"1.0\" encoding=\"ISO-8859-1\"?>\n");
        xmlsb.append("<extractor>\n");
        this.generateLMFilesFromMemory(options, xmlsb, null, true, false, null, null);
        return project;
    }

    private void setLanguage(String lang) {
        this.language = LMInputGenerator.getAbbLanguage(lang);
    }

    /**
     * Looks up the language name in langs, ignoring case, and returns the abbreviation at the same
     * index, for example "german" gives "de". Returns null for unknown names; langAbb entries past
     * the end of langs are never reached.
     */
    public static String getAbbLanguage(String lang) {
        for (int i = 0; i < langs.length; ++i) {
            if (!lang.equalsIgnoreCase(langs[i])) continue;
            return langAbb[i];
        }
        return null;
    }

    public void generateTLAResources(StringBuffer xmlStringBuffer) throws IOException, SQLException, MatchTypeALLException, UnexpectedMatchingType, GenerateTypeCodeException, NoProjectFoundException {
        this.generateTLAResources(xmlStringBuffer, false);
    }
}
