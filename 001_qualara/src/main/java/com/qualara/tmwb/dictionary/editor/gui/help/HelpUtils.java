/*
 * Maps areas of the dictionary editor to help topic paths and opens those topics. Most callers
 * pass one of the string constants to openExternal, either directly or through a button wired by
 * addHelpActionForButton. openExternal prefixes the topic with a fixed root and hands it to
 * HelpManager. getHelpIdForClass looks up topics per UI class from a bundled properties resource
 * that is loaded once. The static fields language and directory are shared by every caller and are
 * set only by the constructor, so getHelpString and getFileName need a HelpUtils to have been
 * created first.
 */
package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.LanguageUtil;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Locale;
import java.util.Properties;

import javax.swing.JButton;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2012\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class HelpUtils  {
    /**
     * Platform path separator; openExternal_bak uses it to tell an already qualified path from a
     * bare topic name.
     */
    static final String fileSeparator = System.getProperty("file.separator");

    /**
     * Table of contents.
     */
    public static final String HELP_TOC = "textmining/tmwb/editor_intro.htm";

    /**
     * Section introduction/summary.
     */
    public static final String HELP_INTRO = "textmining/tmwb/editor_intro.htm";


    /**
     * Term table.
     */
    public static final String HELP_TERM_TABLE = "textmining/tmwb/tmwb_library_type_add.htm";

    /**
     * Library tree.
     */
    public static final String HELP_TREE = "textmining/tmwb/tmwb_library_type_create.htm";

    /**
     * Exclude table.
     */
    public static final String HELP_EXCLUDE_TABLE = "textmining/tmwb/tmwb_library_exclude.htm";

    /**
     * Pattern table.
     */
    public static final String HELP_PATTERN_TABLE = "textmining/tmwb/wb_library_pattern.htm";

    /**
     * Synonym table.
     */
    public static final String HELP_SYNONYM_TABLE = "textmining/tmwb/tmwb_refining_syno.htm";

    /**
     * Suffix table.
     */
    public static final String HELP_SUFFIX_TABLE = "textmining/tmwb/tmwb_library_suff_add.htm";

    /**
     * Status bar.
     */
    public static final String HELP_STATUS_BAR = "tmwb_proj_statusbar.htm";


    /**
     * Find and replace dialog.
     */
    public static final String HELP_FIND = "tmwb_intro_find.htn";

    /**
     * Add library dialog.
     */
    public static final String HELP_ADD_LIBRARY_DIALOG = "textmining/tmwb/tmwb_library_add.htm";

    /**
     * Library properties dialog.
     */
    public static final String HELP_LIBRARY_PROPERTIES_DIALOG = "textmining/tmwb/tmwb_library_create.htm";

    /**
     * Duplicate terms dialog.
     */
    public static final String HELP_DUPLICATE_TERMS_DIALOG = "textmining/tmwb/tmwb_share_conflicts.htm";

    /**
     * Publish dialog.
     */
    public static final String HELP_PUBLISH_DIALOG = "tmwb_share_publish.htm";

    /**
     * Update dialog.
     */
    public static final String HELP_UPDATE_DIALOG = "textmining/tmwb/tmwb_share_update.htm";


    /**
     * Help for opening templates.
     */
    public static final String HELP_OPEN_PROJECT = "textmining/tmwb/tmwb-templates-open.htm";

    /**
     * Help for saving templates.
     */
    public static final String HELP_SAVE_PROJECT = "textmining/tmwb/tmwb-templates-save.htm";

    /**
     * Help for project properties.
     */
    public static final String HELP_PROJECT_PROPERTIES = "proj_create.htm";

    /**
     * Help for the library types.
     */
    public static final String HELP_ABOUT_LIBRARY_TYPES = "textmining/tmwb/tmwb_library_type_create.htm";

    /**
     * Help for the libraries.
     */
    public static final String HELP_ABOUT_LIBRARY = "textmining/tmwb/tmwb_library_managepublic.htm";

    /**
     * Topic paths are relative to the help root that openExternal prepends, and several constants
     * point at the same page.
     */
    public static final String HELP_MANAGE_PROJECT = "textmining/tmwb/tmwb-templates-manage.htm";

    public static final String HELP_MANAGE_LIBRARIES = "textmining/tmwb/tmwb_library_managepublic.htm";
    
    public static final String HELP_CREATE_PROJECT = "proj_create";
    
    public static final String HELP_EDIT_ADVANCED_RESOURCES = "textmining/tmwb/editor_intro.htm";
    
    public static final String HELP_EXPORT_RESOURCE_FILES = "proj_export_resources";
    
    public static final String HELP_OPTIONS = "textmining/tmwb/editor_intro.htm";
    
    public static final String HELP_LIBRARY_SHARE_PUBLISH = "textmining/tmwb/tmwb_library_share_publish.htm"; 
    
    public static final String HELP_TEMPLATES_INTRO = "textmining/tmwb/tmwb-templates-intro.htm"; 

    public static final String HELP_WORKING_WITH_MACROS = "textmining/tmwb/ext_ptrn_macros.htm"; 

    public static final String HELP_WORKING_WITH_TLA_RULES = "textmining/tmwb/tla_editor_rules.htm";

    public static final String HELP_TLA_TREE = "textmining/tmwb/editor_tla.htm"; 

    public static final String HELP_TLA_EDITOR = "textmining/tmwb/editor_tla.htm";

    public static final String HELP_TLA_SIMULATION = "textmining/tmwb/tla_editor_simulation_data.htm"; 

    private static String mEclipsePort;
    private static String mEclipseHelpHome;
    private static String mEclipseHelpConfigPath;
    private static String mEclipseHelpTempPath;
    /**
     * Set by the constructor and read by createPathForLanguage, which returns the TAFSJ root only
     * when this equals "ja" ignoring case.
     */
    private static String language;

    private static final String ECLHLP_CONFIG_DIR_PREFIX = "com.ibm.spss.modeler.help_";
    /**
     * Prefix applied by openExternal, and the root returned by createPathForLanguage when the
     * application is not in STAfS mode.
     */
    private static final String TA_KNOWLEDGE_CENTER_HELP_PATH = "/ta_guide_ddita/";
    public static final String TA_HELP_PATH = "/ta_guide_ddita/";
    public static final String TAFS_ECLIPSE_HELP_PATH = "/com.ibm.spss.tafs.help/";
    public static final String TAFSJ_ECLIPSE_HELP_PATH = "/com.ibm.spss.tafsj.help/";
    /**
     * Maps a full locale string or a bare language code to a language_country code; the 13 entries
     * fill the initial capacity exactly, and zh_TW is reached only through the full locale key.
     */
    private static final HashMap<String, String> countries = new HashMap<String, String>(13);
    static {
        countries.put("de", "de_DE");
        countries.put("en", "en_US");
        countries.put("es", "es_ES");
        countries.put("fr", "fr_FR");
        countries.put("it", "it_IT");
        countries.put("ja", "ja_JP");
        countries.put("ko", "ko_KR");
        countries.put("pl", "pl_PL");
        countries.put("pt", "pt_BR");
        countries.put("ru", "ru_RU");
        countries.put("zh", "zh_CN");
        countries.put("zh_CN", "zh_CN");
        countries.put("zh_TW", "zh_TW");
    }

    /**
     * language must be assigned before createPathForLanguage runs, because that method reads the
     * static field rather than its argument; each new instance overwrites both fields for all
     * callers.
     */
    public HelpUtils(String lang) {
        language = lang;
        directory = createPathForLanguage(lang);
    }

    /**
     * The root is fixed, so HELP_TREE becomes
     * "/ta_guide_ddita/textmining/tmwb/tmwb_library_type_create.htm" whatever the language or
     * application mode.
     */
    public static void openExternal(String idString) {
        HelpInfo info = new HelpInfo(TA_KNOWLEDGE_CENTER_HELP_PATH+idString);
        HelpManager.activateHelp(info);
    }

    // Returns the Windows system directory, failing if it does not exist.
    private static String getSystemRootPath() throws IOException {
        // The path is fixed rather than read from the environment, and the thrown IOException
        // carries no message.
        String sysRootPath = new String("c:\\windows\\system32");

        if (new File(sysRootPath).exists()) {
            return sysRootPath;
        } else {
            throw new IOException();
        }
    }

    // What is the location where eclipse directory of TMWB installation is there?
    private static String getEclipseHelpHome() {
        // Computed on the first call from the application.home system property and cached, so
        // later changes to that property are not seen.
        if (mEclipseHelpHome == null) {
            // TMWB installation directory where eclipse directory is located
            StringBuffer buffer = new StringBuffer();
            buffer.append(System.getProperty("application.home"));
            buffer.append(File.separator).append("eclipse");
            mEclipseHelpHome = buffer.toString();
        }
        return mEclipseHelpHome;
    }

    /**
     * The full locale is tried first, then its language; for example en_GB has no entry, falls
     * back to "en", and yields en_US, while a language not in the table yields null.
     */
    private static String getLanguageCountry() {
        Locale locale = Locale.getDefault();
        String lc = countries.get(locale.toString());
        return (lc != null) ? lc : countries.get(locale.getLanguage());
    }

    /**
     * The topic is resolved against directory unless it already contains the separator, but
     * nothing is launched outside Windows; there it only logs at debug level.
     */
    public static void openExternal_bak(String idString) {
        idString = "::/" + idString;
        String osName = System.getProperty("os.name");
        String file;
        if (idString.indexOf(fileSeparator) < 0) {
            file = directory + idString;
        } else {
            file = idString;
        }
        if (osName.indexOf("Windows") == -1) {
            LogManager.getLogger(HelpUtils.class.getName()).debug("Help is currently made to run under windows only. See HelpManager.java");
        } else {
            try {
                StringBuffer launchCmd = new StringBuffer("hh.exe ");
                // The extension is taken from idString, not from the resolved file; XML targets
                // containing '&' go to the URL protocol handler instead of hh.exe.
                String extension = FileUtil.getExtension(idString, false);
                if (extension.equals("xml") && file.indexOf('&') != -1) {
                    Runtime.getRuntime().exec("rundll32 url.dll,FileProtocolHandler " + file);
                } else {
                    launchCmd.append("\"" + file + "\"");
                    String launchCmdString = launchCmd.toString();
                    Runtime.getRuntime().exec(launchCmdString);
                }

            } catch (IOException e) {
                LogManager.getLogger(HelpUtils.class.getName()).debug("", e);
            }
        }
    }

    /**
     * Plain concatenation with directory, which is null until a HelpUtils has been constructed.
     */
    public static String getHelpString(String idString) {
        return directory + idString;
    }

    /**
     * Only ids 0 and 1 are valid indexes into helpFiles; any other id throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String getFileName(int id) {
        return directory + helpFiles[id];
    }

    /**
     * Every existing listener is removed first, including ones not added here, so repeated calls
     * leave exactly one help action. A null helpId hides the button, and a null button is ignored.
     */
    public static void addHelpActionForButton(JButton button, String helpId) {
        if (button != null) {
            ActionListener[] actionListeners = button.getActionListeners();
            for (int i = 0; i < actionListeners.length; i++) {
                ActionListener listener = actionListeners[i];
                button.removeActionListener(listener);
            }

            if (null == helpId) {
                button.setVisible(false);
            } else {
                button.setVisible(true);
                button.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        if (helpId != null) {
                            openExternal(helpId);
                        }
                    }
                });
            }
        }
    }

    /**
     * The table is loaded once, on first use. If the resource is missing or fails to load, the
     * empty Properties stays cached, the load is not retried, and every lookup returns null. Keys
     * are Class.getName values, so nested classes use the '$' form.
     */
    public static String getHelpIdForClass(Class uiClass) {
        assert uiClass != null;

        if (null == class2HelpIds) {
            class2HelpIds = new Properties();
            try {
                // The resource name has no leading slash, so it is resolved relative to this
                // class's package.
                final InputStream file = HelpUtils.class.getResourceAsStream("class2help.properties");
                if (file != null) {
                    class2HelpIds.load(file);
                }
            } catch (Exception e) {
                LogManager.getLogger(HelpUtils.class.getName()).debug("", e);
            }

        }
        String uiClassName = uiClass.getName();
        String helpId = class2HelpIds.getProperty(uiClassName);
        return helpId;

    }

    /**
     * Null until the constructor runs; read by getHelpString, getFileName and openExternal_bak.
     */
    private static String directory = null;

    protected static String getHelpPath() {
        String languageName = LanguageUtil.getLanguageLongName();
        if (!isHelpInstalledForLanguage(languageName)) {
            languageName = LanguageUtil.getDefaultLanguageLongName();
        }
        return FILE_STARTER_TEXT + createPathForLanguage(languageName);
    }

    protected static final String FILE_STARTER_TEXT = "file:/";

    /**
     * Installation is judged only by whether the root path exists on the local file system.
     */
    protected static boolean isHelpInstalledForLanguage(String languageName) {
        String helpPath = createPathForLanguage(languageName);
        File file = new File(helpPath);
        return file.exists();
    }

    /**
     * The choice depends on the STAfS flag and the static language field: non-STAfS gives the TA
     * root, STAfS with "ja" gives TAFSJ, and any other STAfS language gives TAFS.
     */
    protected static String createPathForLanguage(String languageName) {
        if(!ApplicationConfig.getInstance().isSTAfS())
            return TA_KNOWLEDGE_CENTER_HELP_PATH;
        if(language!= null && language.equalsIgnoreCase("ja"))
            return TAFSJ_ECLIPSE_HELP_PATH;
        return TAFS_ECLIPSE_HELP_PATH;
    }

    /**
     * Indexed by getFileName and resolved against directory.
     */
    private static String[] helpFiles =
    {
        "wb_intro.htm",
        "wb_about.htm",
    };

    /**
     * Null means the class-to-topic table has not been loaded yet.
     */
    private static Properties class2HelpIds = null;
}
