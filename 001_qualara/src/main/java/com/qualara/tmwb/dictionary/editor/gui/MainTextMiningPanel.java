/*
 * Builds and drives the main dictionary-editing panel. The constructor picks the language, file
 * encodings and translated match labels, opens the database repository, and lays out the library
 * tree, term table, synonym and optional tabs, exclude table and a hidden compile view in nested
 * split panes. Most project operations go to a ProjectManager, after which the panel refreshes the
 * menu bar, toolbar, window title and status-bar counts. Tree and table model listeners turn edits
 * into BuilderChangedEvent and LibraryChangedEvent notifications through listener managers, and
 * builder events can be switched off with fireBuilderChangeEvent. Split-pane sizes are kept both
 * as pixel divider locations and as fractions, so the layout can be saved and applied again.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.tmwb.dictionary.editor.util.ControlUtil;
import com.qualara.copyright.Copyright;
import com.qualara.psapi.as.ClientEmbeddedASDelegate;
import com.qualara.tmwb.db2jpnttdata.JpCompileChangeEvent;
import com.qualara.tmwb.db2jpnttdata.JpCompileException;
import com.qualara.tmwb.db2jpnttdata.JpCompileManagerImp;
import com.qualara.tmwb.db2lm.LMInputGenerator;
import com.qualara.tmwb.dictionary.db_api.ConnectionManager;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.DictionaryRepository;
import com.qualara.tmwb.dictionary.db_api.LibraryInfo;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectInfo;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.db_api.ProjectPatterns;
import com.qualara.tmwb.dictionary.db_api.UserAccess;
import com.qualara.tmwb.dictionary.db_api.UserInfo;
import com.qualara.tmwb.dictionary.db_api.utils.EditFileUtils;
import com.qualara.tmwb.dictionary.editor.ASProtoHelper;
import com.qualara.tmwb.dictionary.editor.DataModelManager;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConstants;
import com.qualara.tmwb.dictionary.editor.builder_api.BuilderApi;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.dataClasses.EditPersistence;
import com.qualara.tmwb.dictionary.editor.dataClasses.InstallLibrariesList;
import com.qualara.tmwb.dictionary.editor.dataClasses.TemplateDataClass;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.components.JStatusBarPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.gui.components.JTreeBean;
import com.qualara.tmwb.dictionary.editor.gui.components.SuffixTable;
import com.qualara.tmwb.dictionary.editor.gui.components.SynonymOptionalTabbedPane;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.AddUserLibrariesDialogThread;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedLibraryResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditAdvancedProjectResources;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.EditTLAPatterns;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.ProjectPropertiesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.SaveChangesDialog;
import com.qualara.tmwb.dictionary.editor.gui.dialogs.installLibrariesDialogs.InstallLibrariesDialog;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.BuilderListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryChangedListener;
import com.qualara.tmwb.dictionary.editor.gui.events.LibraryListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionChangedEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.SelectionListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.events.SynonymActionListener;
import com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListenerManager;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpManager;
import com.qualara.tmwb.dictionary.editor.gui.help.HelpUtils;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;
import com.qualara.tmwb.dictionary.editor.gui.menus.MainMenuBar;
import com.qualara.tmwb.dictionary.editor.gui.prefs.SessionPreferences;
import com.qualara.tmwb.dictionary.editor.gui.sounds.SoundHelper;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.FindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.MainPanelFindToolBar;
import com.qualara.tmwb.dictionary.editor.gui.toolBars.TextMiningToolBar;
import com.qualara.tmwb.dictionary.editor.installTools.BackupDatabase;
import com.qualara.tmwb.dictionary.editor.managers.ProjectManager;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.tableModels.DetailTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.ExcludeTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.PatternTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;
import com.qualara.tmwb.dictionary.editor.tableModels.SuffixTableModel;
import com.qualara.tmwb.dictionary.editor.treeModels.DictTreeDataModel;
import com.qualara.tmwb.dictionary.editor.util.LibraryUtilities;
import com.qualara.tmwb.dictionary.editor.util.RedoUndo;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.TreeUtilities;
import com.qualara.tmwb.dictionary.editor.util.Utils;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.exceptions.BadPropertiesFileException;
import com.qualara.tmwb.exceptions.ConnectionManagerError;
import com.qualara.tmwb.exceptions.GenerateTypeCodeException;
import com.qualara.tmwb.exceptions.MatchTypeALLException;
import com.qualara.tmwb.exceptions.NoProjectFoundException;
import com.qualara.tmwb.exceptions.NoPropertiesFileException;
import com.qualara.tmwb.exceptions.UnexpectedMatchingType;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\n" + "Licensed Materials - Property of Example Corp.\r\n\r\n" + "Example Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" + "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP"
		+ "\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class MainTextMiningPanel extends javax.swing.JPanel implements ApplicationConstants, LibraryChangedListener, Serializable {
	/**
	 * Short language code for this panel. Japanese is stored as "jp", not "ja", and every language
	 * test in this class compares against "jp". switchLanguages only rebuilds the UI when a change
	 * crosses between "jp" and any other code.
	 */
	private String language = "en"; // default to english
	/**
	 * Static, so it is shared by all panels; the three-argument setLanguage writes it through an
	 * instance.
	 */
	private static String[] languageLicenses = null;
	/**
	 * Ten translated match labels filled by the constructor. Index 9 is written only when the
	 * language is not "jp", so on a first panel built for "jp" it stays null. The array is static,
	 * so each new panel rewrites the labels for every panel.
	 */
	protected static final String[] defaultMatches = new String[10];
	/**
	 * Untranslated keys in the same positions as defaultMatches. For example, index 4 is
	 * "StartOrEnd" here and its translation in defaultMatches, so an index picked from the
	 * translated list maps to a stable key.
	 */
	protected static final String[] defaultGenericMatches = new String[10];
	/**
	 * Template name that newDefaultProject hands to ProjectManager.openDefaultTemplate.
	 */
	protected static final String defaultTemplate = "Basic Resources (English)";
	/**
	 * Set to a translated label in the constructor. newProjectProperties proposes it as the new
	 * project's name, and newProject(boolean) falls back to it when the name asked for already
	 * exists.
	 */
	private static String defaultProjectName;
	/**
	 * Three translated applicability labels. Position plus one is the integer code used by
	 * getDictApplyFromIndex and getDictApplyIndex.
	 */
	protected static final String[] defaultDictApply = new String[3];
	private boolean editorOnly = false;
	private boolean showSwitchResourcesWarning = true;
	private BuilderApi api;
	/**
	 * Read from ApplicationConfig once, when the panel is created; afterwards it changes only
	 * through setLastImportExportDirectory.
	 */
	private String lastImportExportDirectory = ApplicationConfig.getInstance().getApplicationHome();

	/**
	 * Both encodings become "utf8" for input and "Shift_JIS" for output when the language is "jp",
	 * in the constructor and in switchLanguages, and go back to ISO-8859-1 for any other language.
	 */
	private String inputFileEncoding = "ISO-8859-1";
	private String outputFileEncoding = "ISO-8859-1";

	private EditPersistence editPersistence = null;
	/**
	 * Filled by saveComboxBoxText and returned unchanged by geteComboxBoxText; the panel never
	 * reads its contents.
	 */
	private StringBuffer[] comboBoxBuffer;

	private ProjectLibrary selectedLibrary = null;
	/**
	 * One-shot flag set by setIsUseCoreLibrary. setDefaultLibraries uses it up by adding "Core
	 * Library" once and then resetting it.
	 */
	private boolean isUserCoreLibrary = false;

	private Vector applicationProperties;
	/**
	 * Cap used by addMoreMenuItems: when the list is longer than this, one more item than the cap
	 * is shown, followed by a "More" entry.
	 */
	public static final int MAX_MENUITEMS = 20;
	public static final int TABLE_BLANK_ROW = 0;
	private Vector vJPSimplifiedPOS;
	private String selectedTemplate;

	private URLHistoryHelper urlHistoryHelper = new URLHistoryHelper();

	/* used for Recent Dictionary Projects Lists */
	private java.util.List recentDictionarayProjects;
	/**
	 * Limit passed to URLHistoryHelper.addToRecentProjects through getProjectmaxsize when a
	 * renamed project is added to the recent list.
	 */
	private static final int projectMaxSize = 10;

	/**
	 * Reset to null before each mainMenuBar.editResources call after a project is opened, created
	 * or replaced, and read by dispose to unregister its key listener.
	 */
	private EditAdvancedProjectResources editDialog = null;
	private EditAdvancedLibraryResources editAdvancedLibraryResources = null;

	private JTreeBean dictTree;
	private JTableBean dictDetailTable;
	private JTableExcludeBean excludeTable;
	private JTablePatternBean patternTable;
	private JTableSubstitutionBean substitutionTable;
	private SuffixTable suffixTable;
	private javax.swing.JPanel dictDetailPanel;
	private javax.swing.JScrollPane dictDetailScrollPane;
	private javax.swing.JScrollPane libraryTreeScrollPane;
	private javax.swing.JSplitPane compileSplitPane;
	private javax.swing.JSplitPane dictFilterSplitPane;
	private javax.swing.JSplitPane dictRelaSplitPane;
	private MainPanelFindToolBar findToolBar1;
	private MainMenuBar mainMenuBar;
	private JStatusBarPanel jStatusBarPanel;
	private javax.swing.JScrollPane patternScrollPane;
	private javax.swing.JSplitPane relationTargetSplitPane;
	/**
	 * Created in initComponents and hidden there. performCompile makes it visible and registers it
	 * as a progress and change listener on each compile manager.
	 */
	CompilePanel compilePanel;
	private javax.swing.JScrollPane substitutionScrollPane;
	private SynonymOptionalTabbedPane synonymOptionalTabbedPane;
	private TextMiningToolBar textMiningToolBar1;
	private javax.swing.JSplitPane treeDictSplitPanel;
	private javax.swing.JScrollPane excludeScrollPane;
	private RedoUndo redoUndo = null;
	private java.util.ResourceBundle labels = null;

	/* Divider Location of each JSplitPane */
	private int relaTargetPatternDividerLocation = 0;
	/**
	 * These divider locations are saved when a pane is hidden and applied again when it is shown.
	 * A value of zero or less means nothing was saved, and several setters then substitute a fixed
	 * pixel default.
	 */
	private int relaTargetSubDividerLocation = 0;
	private int relaTargetPatternBothDividerLocation = 0;
	private int relaTargetSubBothDividerLocation = 0;
	private int compileSplitPaneLocation = 0;
	private int dictFilterSplitPaneLocation = 0;
	private int dictRelaSplitPaneLocation = 0;
	private int treeDictSplitPanelLocation = 0;
	private int treeSplitPanelLocation = 0;

	private String sSearchString = "";
	private String sHighlightedString = "";
	/**
	 * Layout fractions with defaults 0.82, 0.2 and 0.7. getSplitPanePercentage turns them into the
	 * pixel fields on the next line. With a 1000-pixel-wide filter pane and a 500-pixel-high
	 * relation pane this gives iDictExclude 820, iTreeDict (int)(820*0.2)=164 and
	 * iDictSubstitution 350.
	 */
	private double dDictExclude = 0.82;
	private double dTreeDict = 0.2;
	private double dDictSubstitution = 0.7;
	private int iDictExclude, iTreeDict, iDictSubstitution;

	/** Main frame information **/
	private boolean isApplication = true;
	/**
	 * Both library flags are passed to every ProjectManager this panel creates: the one in the
	 * constructor and the one newProject(boolean) creates.
	 */
	private boolean useCoreLibrary = false;
	private boolean useOpinionsLibrary = false;
	private javax.swing.JFrame mainFrame = null;
	private Color currentTypeColor = Color.yellow;
	private Component lastFocusComponent = null;
	private Component currentFocusComponent = null;
	private SoundHelper soundHelper = new SoundHelper();
	// only used for debugging
	DictTreeDataModel debugDataModel;
	/**
	 * Created together by createDbConnectionManager and set to null together by
	 * removeDbConnectionManager; the tree, the project manager and most database helpers reach the
	 * database through them.
	 */
	private ConnectionManager dbConnectionManager;
	private DictionaryRepository dictionaryRepository;
	private EventListenerList libraryListenerList = new EventListenerList();
	private HelpManager helpManager;
	/**
	 * Packed RGB integer, as produced by Color.getRGB(); loadPreferences replaces it with a
	 * preference color's getRGB() value.
	 */
	private int defaultTypeColor = 0x3333FF; /* Coloring Application Settings */
	private Color highlightBackGroundColor = Color.yellow.brighter();
	private Color stripedTable1Color = Color.cyan;
	private Color stripedTable2Color = Color.yellow;
	private String delimiterString = ","; // Importing Export Data between Repositories Settings
	private boolean useDefaultTypeColors = true;
	private int defaultGap = 5;

	/* Boolean to represent if the builder in initialzing mode */
	private boolean initializing = false;

	// listenerManagers
	private UndoRedoListenerManager undoRedoListenerManager;
	/**
	 * Listener managers are created in the constructor before any component, and dispose clears
	 * them and sets them to null, so firing events after dispose fails.
	 */
	private BuilderListenerManager builderListenerManager;
	private SelectionListenerManager selectionListenerManager;
	private LibraryListenerManager libraryListenerManager;
	private ProjectManager projectManager;

	/* Default Library List */
	private java.util.List defaultLibraries = new Vector();
	/**
	 * Set in the constructor from ControlUtil; getMainFont falls back to the component font when
	 * it is null.
	 */
	private Font mainFont = null;

	/**
	 * Gate checked by fireBuilderChangedEvent. dispose turns it off before closing the project, so
	 * the teardown sends no builder events.
	 */
	private boolean fireBuilderChangeEvent = true;

	/**
	 * Set by setFindToolBar and setFindToolBarVisible and read by isFindPressed; it mirrors
	 * whether the find bar was last shown.
	 */
	private boolean findPressed = false;

	/**
	 * Replaced by a new manager on every compile started by performCompile;
	 * getCompileCurrentStatus and performCompile read its compiling and cancelling states.
	 */
	JpCompileManagerImp manager;

	ImageIcon iconCompile = null;
	ImageIcon iconCancelCompile = null;
	MainTextMiningPanelTabbedPane mainTextMiningPanelTabbedPane;
	ASProtoHelper asProtoHelper = null;

	/* Default Template List */
	protected final static String[] TEMPLATES = { "Opinions.prj", "Genomics.prj", "Security Intelligence.prj" };

	/**
	 * Returns the shared static array of template file names that addTemplates(String) reads from
	 * the "templates" folder under the application home. The array itself is returned, so a caller
	 * that writes into it changes the list for everyone.
	 */
	public static String[] getTemplates() {
		return TEMPLATES;
	}

	/** Creates new form MainTextMiningPanel */
	public MainTextMiningPanel(final String lang, final String country, final String xtrlanguage, final javax.swing.JFrame frame, final boolean isApp,
			final boolean useCoreLibrary, final boolean useOpinionsLibrary, final Font font, final boolean isSTAfS, final boolean lAndFeel, final boolean editorOnly,
			final MainTextMiningPanelTabbedPane mainTextMiningPanelTabbedPane, final ClientEmbeddedASDelegate asDelegate) {
		// The tabbed pane is stored first; switchLanguages and saveChangesOnExitDialog later call
		// into it.
		this.mainTextMiningPanelTabbedPane = mainTextMiningPanelTabbedPane;
		this.editorOnly = editorOnly;

		// Every panel gets its own helper around the supplied delegate, returned by
		// getASProtoHelper.
		asProtoHelper = new ASProtoHelper(asDelegate);

		// The locale built from lang and country is used only to load the label bundle; the
		// panel's own language field is set separately.
		final Locale currentLocale = new Locale(lang, country);
		// Monospace font by default. For "ja" it is replaced by a named Japanese font of the same
		// point size, so text sizes stay consistent.
		mainFont = ControlUtil.getMonospaceFont();

		if (lang.equalsIgnoreCase("ja")) {
			mainFont = new Font("MS Gothic", Font.PLAIN, mainFont.getSize());
		}

		// Both "jp" and "ja" select Japanese, but the field is stored as "jp". The field is
		// assigned before switchLanguages is called, so that call sees "jp" on both sides and
		// returns at its first test. This matters because the tree and tables it would rebuild do
		// not exist yet at this point.
		if (lang.equalsIgnoreCase("jp") || lang.equalsIgnoreCase("ja")) {
			inputFileEncoding = "utf8";
			outputFileEncoding = "Shift_JIS";
			language = "jp";
			switchLanguages(language);
		}
		// Must run before any Translator.translate call below. Every match, applicability and
		// dialog label in the constructor comes from this bundle.
		labels = java.util.ResourceBundle.getBundle("com.qualara.tmwb.dictionary.editor.resources.LabelsBundle", currentLocale);
		Translator.setResourceBundle(labels);
		if (isApp) {
			// In application mode only, binding a server socket on a fixed port is used as a
			// single-instance check. If the bind throws, for example because the port is taken, an
			// error is shown and the JVM exits.
			int port = 7457;
			try {
				// if something is on this port, then we cannot run TMB
				new java.net.ServerSocket(port);
			} catch (final Exception e) {
				javax.swing.JOptionPane.showMessageDialog(this, Translator.translate("AnotherInstanceTextMiningBuilderRunning"), Translator.translate("Error"),
						javax.swing.JOptionPane.ERROR_MESSAGE);
				System.exit(0);

			}
		}
		// Filled only after the bundle is installed, so each entry holds the label for the current
		// locale. The order of these indices must match defaultGenericMatches.
		defaultMatches[0] = Translator.translate("EntireTerm");
		defaultMatches[1] = Translator.translate("Start");
		defaultMatches[2] = Translator.translate("End");
		defaultMatches[3] = Translator.translate("Any");
		defaultMatches[4] = Translator.translate("StartOrEnd");
		defaultMatches[5] = Translator.translate("EntireAndStart");
		defaultMatches[6] = Translator.translate("EntireAndEnd");
		defaultMatches[7] = Translator.translate("EntireAndAny");
		defaultMatches[8] = Translator.translate("EntireAnd(StartOrEND)");
		// The tenth option is offered only for non-Japanese projects. getLanguage() still returns
		// the value set above, so it already reflects "ja" or "jp" here.
		if (!getLanguage().equalsIgnoreCase("jp")) {
			defaultMatches[9] = Translator.translate("Entire(noCompounds)");
		}
		defaultGenericMatches[0] = "EntireTerm";
		defaultGenericMatches[1] = "Start";
		defaultGenericMatches[2] = "End";
		defaultGenericMatches[3] = "Any";
		defaultGenericMatches[4] = "StartOrEnd";
		defaultGenericMatches[5] = "EntireAndStart";
		defaultGenericMatches[6] = "EntireAndEnd";
		defaultGenericMatches[7] = "EntireAndAny";
		defaultGenericMatches[8] = "EntireAnd(StartOrEND)";
		if (!getLanguage().equalsIgnoreCase("jp")) {
			defaultGenericMatches[9] = "Entire(noCompounds)";
		}

		// Order matters: getDictApplyIndex returns position plus one, so "Apply_All" is code 1 and
		// "Apply_Emotion" is code 3.
		defaultDictApply[0] = Translator.translate("Apply_All");
		defaultDictApply[1] = Translator.translate("Apply_Keyword");
		defaultDictApply[2] = Translator.translate("Apply_Emotion");

		api = new BuilderApi(this);
		// From here until the end of the constructor, updateProject and formComponentResized
		// return at once, so building the components cannot start a project update or a layout
		// pass.
		initializing = true;
		isApplication = isApp;
		this.useCoreLibrary = useCoreLibrary;
		this.useOpinionsLibrary = useOpinionsLibrary;
		mainFrame = frame;
		final TheIcons icon = new TheIcons();

		defaultProjectName = Translator.translate("MainTextMiningPanel.defaultProjectName");
		// Either icon stays null when its image resource is missing. getCompileIcon and
		// getCompileCancelIcon then return null.
		final java.net.URL iconURL = TheIcons.getResource("images/validate.gif");
		if (iconURL != null) {
			iconCompile = new ImageIcon(iconURL);
		}

		final java.net.URL iconURLCancel = TheIcons.getResource("images/validate_interrupt.gif");
		if (iconURLCancel != null) {
			iconCancelCompile = new ImageIcon(iconURLCancel);
		}

		// With a frame, closing is routed through shutDown. An embedded panel built without a
		// frame installs no close handler.
		if (frame != null) {
			setClosingActionListener(frame);
		}

		// The repository is created first and then pinged. If ConnectionManager construction
		// throws, neither field is assigned; in embedded mode the constructor still carries on
		// without a repository.
		try {
			this.createDbConnectionManager(ApplicationConfig.getInstance().getDatabaseDir());
			this.dictionaryRepository.pingDatabase(ApplicationConfig.getInstance().getDatabaseDir());
		} catch (final com.qualara.tmwb.exceptions.ConnectionManagerError e) {
			javax.swing.JOptionPane.showMessageDialog(this, Translator.translate("dbPropertyFileError"), Translator.translate("Error"),
					javax.swing.JOptionPane.ERROR_MESSAGE);
			if (isApplication) {
				this.mainFrame.dispose();
				System.exit(0);
			}
		} catch (final SQLException e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
			javax.swing.JOptionPane.showMessageDialog(this, Translator.translate("cannotAccessDB"), Translator.translate("TEXT_MINING_BUILDER"),
					javax.swing.JOptionPane.ERROR_MESSAGE);
			if (isApplication) {
				System.exit(0);
			}
		}
		// Only allocates an empty vector returned by getJPSimplifiedPOS.
		this.initJPVectors();

		// The managers exist before dictTree and initComponents, and this panel registers as a
		// library listener so builderLibraryChangedEventOccurred receives every
		// fireLibraryChangedEvent.
		this.undoRedoListenerManager = new UndoRedoListenerManager();
		this.builderListenerManager = new BuilderListenerManager();
		this.selectionListenerManager = new SelectionListenerManager();
		this.libraryListenerManager = new LibraryListenerManager();
		this.libraryListenerManager.addLibraryListener(this);
		this.redoUndo = new RedoUndo();
		// The tree is built before initComponents because initComponents places it in
		// libraryTreeScrollPane and registerHelpComponent lists it.
		this.dictTree = new JTreeBean(this.dbConnectionManager, this);
		initComponents();
		// Only non-Japanese layouts show the tab pane, so its titles are set only then.
		if (!getLanguage().equalsIgnoreCase("jp")) {
			synonymOptionalTabbedPane.setTitleAt(0, Translator.translate("synonyms"));
			synonymOptionalTabbedPane.setTitleAt(1, Translator.translate("optionalElements"));
		}
		// The find bar stays hidden until findActionPerformed or setFindToolBar shows it.
		findToolBar1.setVisible(false);
		final String l = MainTextMiningPanel.getLanguageShortName();
		final HelpUtils helpUtils = new HelpUtils(l);
		this.helpManager = new HelpManager();

		// Needs every component built by initComponents; the help arrays hold direct references to
		// them.
		this.registerHelpComponent();
		this.initDataTables();
		// The project manager is created after the tables so its models can be attached to
		// components that already exist.
		this.projectManager = new ProjectManager(this, this.dictionaryRepository, useOpinionsLibrary, useCoreLibrary);

		// An embedded panel runs the shipped-library check at construction time with isRestore
		// false. A failure of the template check is only logged at debug.
		if (!isApplication()) {
			try {
				this.dictionaryRepository.getProjectAccess().isUpdateTemplateNeeded();
			} catch (final SQLException e) {
				LogManager.getLogger(getClass().getName()).debug("", e);
			}
			this.checkShippedLibraries(false);
		}
		// Construction is over; from now on updateProject and resize handling work normally.
		this.initializing = false;
	}

	/**
	 * Determined if the user's Windows GUI is running in a High Contrast Mode.
	 * 
	 * @return True if the user's Windows GUI is running in High Contrast Mode, false if not.
	 */
	public static boolean isWinHighContrastMode() {

		// The desktop property is absent outside Windows, which gives null and therefore false;
		// otherwise its boolean value is returned.
		final java.awt.Toolkit toolkit = java.awt.Toolkit.getDefaultToolkit();
		final Boolean highContrast = (Boolean) (toolkit.getDesktopProperty("win.highContrast.on"));
		if (highContrast == null) {
			return false;
		} else {
			return highContrast.booleanValue();
		}
	}

	/**
	 * Acts only when the change crosses the Japanese boundary. For example, "jp" to "jp" and "en"
	 * to "fr" both return with nothing done, while "en" to "jp" closes the project and rebuilds
	 * the layout.
	 */
	public void switchLanguages(final String lang) {
		if (language.equalsIgnoreCase("jp") && lang.equalsIgnoreCase("jp")) {
			return;
		}
		if (!language.equalsIgnoreCase("jp") && !lang.equalsIgnoreCase("jp")) {
			return;
		}
		// The current project is closed before the language and layout change, so no tree or table
		// holds data loaded under the old language.
		disposeProject(true);
		language = lang;
		if (language.equalsIgnoreCase("jp")) {
			inputFileEncoding = "utf8";
			outputFileEncoding = "Shift_JIS";
			// Making the substitution scroll pane the split pane's own child takes it out of the
			// tab pane, because a Swing component has only one parent; the tab pane is left with
			// just the suffix tab.
			dictRelaSplitPane.setRightComponent(substitutionScrollPane);

		} else {
			inputFileEncoding = "ISO-8859-1";
			outputFileEncoding = "ISO-8859-1";
			// One tab left means an earlier switch to Japanese took the substitution pane away. It
			// is put back at index 0, and both titles are set again.
			if (synonymOptionalTabbedPane.getTabCount() == 1) {
				synonymOptionalTabbedPane.insertTab("tab1", null, substitutionScrollPane, null, 0);
				synonymOptionalTabbedPane.setTitleAt(0, Translator.translate("synonyms"));
				synonymOptionalTabbedPane.setTitleAt(1, Translator.translate("optionalElements"));
				synonymOptionalTabbedPane.setSelectedIndex(0);
			}
			dictRelaSplitPane.setRightComponent(synonymOptionalTabbedPane);
		}

		// Toolbars, menus and the detail table are told about the new language before the tables
		// are set up again.
		initToolAndMenuBar();
		textMiningToolBar1.switchLanguages();
		mainMenuBar.switchLanguages();
		mainTextMiningPanelTabbedPane.switchLanguages();
		dictDetailTable.switchLanguages();

		final String l = MainTextMiningPanel.getLanguageShortName();
		final HelpUtils helpUtils = new HelpUtils(l);
		initDataTables();
	}

	/**
	 * creates the DB connection manager and the dictionary repository for the given database directory.
	 */
	public void createDbConnectionManager(final String sDatabaseDir) throws ConnectionManagerError {
		// Each call replaces both the connection manager and the repository built on it. Objects
		// still holding the old ones are not updated.
		this.dbConnectionManager = new ConnectionManager(ApplicationConfig.getInstance().getApplicationHome(), sDatabaseDir, ApplicationConfig.getInstance()
				.getDatabaseName());
		this.dictionaryRepository = new DictionaryRepository(this.dbConnectionManager);
	}

	/**
	 * releases the DB connection manager and the dictionary repository.
	 */
	public void removeDbConnectionManager() throws ConnectionManagerError {
		// After this, getConnectionManager and getDictionaryRepository return null until
		// createDbConnectionManager runs again.
		this.dbConnectionManager = null;
		this.dictionaryRepository = null;
	}

	public HelpManager getHelpManager() {
		return this.helpManager;
	}

	/** 
	 * @return the tabbed pane holding this panel
	 */
	public MainTextMiningPanelTabbedPane getMainTextMiningPanelTabbedPane() {
		return this.mainTextMiningPanelTabbedPane;
	}

	/**
	 * Obtain the language currently set for the local platform.
	 * 
	 * @return A string that is the 2 letter language code
	 */
	public static String getLanguageShortName() {
		// Based on the JVM default locale, not on this panel's language field. For example, a
		// default locale of ja_JP returns "ja" even though the panel stores "jp".
		final java.util.Locale locale = java.util.Locale.getDefault();
		locale.getCountry();
		final String langCode = locale.getLanguage();
		return langCode;
	}

	/**
	 * @return the name of the default Dictionary template name
	 */
	public static String getDefaultTemplate() {
		// These static getters return the shared arrays themselves, so a caller writing into one
		// changes the labels for every panel.
		return defaultTemplate;
	}

	/**
	 * @return the default dictionary applicability options
	 */
	public static String[] getDefaultDictApply() {
		return defaultDictApply;
	}

	/**
	 * @return the default match options
	 */
	public static String[] getDefaultMatches() {
		return defaultMatches;
	}

	/**
	 * @return the English versions of the default match options
	 */
	public static String[] getDefaultGenericMatches() {
		return defaultGenericMatches;
	}

	public void dispose() {

		// Undo and redo are emptied and the edit dialog's key listener removed before the project
		// is closed, so nothing refers to the old project's edits.
		this.getRedoUndo().clearRedoVector();
		this.getRedoUndo().clearUndoVector();
		if (this.getEditDialog() != null) {
			this.getEditDialog().unRegisterAWTKeylistener();
		}
		// Builder listeners are cleared and builder events switched off before disposeProject, so
		// closing the project notifies no one.
		this.builderListenerManager.clearListener();
		this.fireBuilderChangeEvent = false;
		this.disposeProject(true);

		// A dummy project replaces the closed one before the project manager is disposed below.
		this.projectManager.openDummyProject();
		// From here on, managers and components are set to null, so any later call on this panel
		// that reaches them throws NullPointerException.
		this.selectionListenerManager.clearListener();
		this.selectionListenerManager = null;

		this.libraryListenerManager.clearListener();
		this.libraryListenerManager = null;

		this.undoRedoListenerManager.clearListeners();
		this.undoRedoListenerManager = null;

		this.dictTree.dispose(false);
		this.dictTree = null;

		this.getRedoUndo().clearRedoVector();
		this.getRedoUndo().clearUndoVector();

		this.dictDetailTable.dispose(false);
		this.dictDetailTable = null;

		this.substitutionTable.dispose();
		this.substitutionTable = null;

		this.projectManager.dispose();
		this.projectManager = null;

		this.builderListenerManager = null;
		this.helpManager.removeKeyListener();
		this.helpManager = null;

		this.editDialog = null;
		this.editAdvancedLibraryResources = null;

		this.urlHistoryHelper = null;

		this.excludeTable = null;
		this.patternTable = null;
		this.suffixTable = null;

		// The toolbar is disposed before its field is cleared, because disposing needs the live
		// reference.
		this.textMiningToolBar1.dispose();
		this.textMiningToolBar1 = null;
		this.findToolBar1 = null;

	}

	public void disposeProject(final boolean newProject) {
		// The flag is passed on to the tree and the detail table, which may clear their data
		// differently for a new project; undo history and open edit dialogs are always dropped.
		this.dictTree.dispose(newProject);
		this.getRedoUndo().clearRedoVector();
		this.getRedoUndo().clearUndoVector();
		this.editDialog = null;
		this.editAdvancedLibraryResources = null;
		this.dictDetailTable.dispose(newProject);
		this.substitutionTable.dispose();
	}

	/**
	 * import the 5 templates to the localdb.
	 */
	public void addTemplates() {
		// Looks for five fixed XML files in the "TMB" folder under the application home; a missing
		// file is skipped silently.
		final Vector templates = new Vector();
		final String[] sTemplates = new String[] { "Opinions.xml", "Security Intelligence.xml", "Genomics.xml", "STAfS.xml", "Default Resources.xml" };
		for (int i = 0; i < sTemplates.length; i++) {
			final String fileName = ApplicationConfig.getInstance().getApplicationHome() + System.getProperty("file.separator") + "TMB"
					+ System.getProperty("file.separator") + sTemplates[i];

			final File f = new File(fileName);
			if (f.exists()) {
				// Each template that is found is imported through ExportManager before any of them
				// is saved.
				final Project p = ExportManager.importTemplate(f, this);
				templates.add(p);
			}
		}
		// Each imported template gets a fixed install owner for itself and its libraries, is
		// flagged as a template, has its DB name cleared and is saved. The first exception is
		// logged at debug and stops the remaining saves.
		try {
			if (templates != null) {
				for (int i = 0; i < templates.size(); i++) {
					final Project project = (Project) templates.elementAt(i);
					setOwner(project, "(SPSS_INSTALL)");
					project.setIsTemplate(true);
					project.setDBName("");
					this.dictionaryRepository.saveProject(project);
				}
			}

		} catch (final Exception e) {
			LogManager.getLogger(getClass().getName()).debug("", e);
		}
	}

	/**
	 * checks the shipped libraries
	 */
	public void checkShippedLibraries(final boolean isRestore) {
		// Decides whether the shipped libraries must be added for the current operating-system
		// user, and does so once per flagged user.
		final long start = System.currentTimeMillis();

		boolean update = false;
		boolean updateTemplates = false;

		try {
			final UserAccess userAccess = new UserAccess(getConnectionManager());
			final String userName = System.getProperty("user.name");
			final UserInfo userInfo = userAccess.getUserInfo(userName);

			// A user missing from the database is added and both libraries and templates are
			// treated as needing an update. A known user updates only when the libraries flag is
			// set, and templates then follow their own flag.
			if (userInfo == null) {
				userAccess.addUser(userName);
				update = true;
				updateTemplates = true;
			} else {
				if (userInfo.getShippedLibrariesUpdateNeeded()) {
					update = true;
					updateTemplates = userInfo.getShippedTemplatesUpdateNeeded();
				}
			}
			// In application mode the splash status is made visible unless this is a restore,
			// before the library work starts.
			if (update) {
				if (this.mainFrame instanceof MainFrame) {
					if (!isRestore) {
						((MainFrame) this.mainFrame).setSplashStatusVisible();
					}
				}
				new AddUserLibrariesDialogThread(null, Translator.translate("GenericProgressBar.PleaseWaitAddingLibraries"), this);
				// Libraries of this owner found by BackupDatabase are listed in a warning that
				// also shows the backup directory; an empty or null list shows no dialog.
				final BackupDatabase backupDatabase = new BackupDatabase(this.dbConnectionManager, this.dictionaryRepository);
				final String owner = System.getProperty("user.name");
				final String backupDirName = backupDatabase.getBackupDirectory(owner);

				final java.util.Vector<String> libraries = backupDatabase.getLibraries(owner);
				if (libraries != null && libraries.size() != 0) {
					final StringBuffer bf = new StringBuffer();
					bf.append(Translator.translate("BackupDatabase.LibrariesUpdated"));
					bf.append("\n");
					for (String library : libraries) {
						bf.append("\t- ");
						bf.append(library);
						bf.append("\n");
					}
					bf.append(Translator.translate("BackupDatabase.ImportLatestVersion"));
					bf.append("\n");
					bf.append(backupDirName);
					JOptionPane.showMessageDialog(Utils.getFrame(this), bf.toString(), Translator.translate("BackupDatabase.SavedLibraries"),
							JOptionPane.WARNING_MESSAGE);
				}
				// The user record is written with false as the second argument and the computed
				// template flag, so the next start does not repeat this path unless the record is
				// flagged again.
				userAccess.updateUser(userName, false, updateTemplates);
			}

		} catch (final SQLException e) {
			// A database error is reported through DBUtils; only application mode exits
			// afterwards.
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
			if (isApplication) {
				System.exit(0);
			}
		}
	}

	/**
	 * sync the times of the libraries in the templates with the times of the shipped ones.
	 */
	public void syncTemplateLibraryDatesWithUserShippedDates(final String userName) throws SQLException {
		// For every template project, each library marked special shipped gets its stored date and
		// time replaced by that of the user's shipped library with the same name, compared
		// ignoring case.
		boolean projectChanged = false;
		final LibraryInfo[] userShippedLibraries = DBUtils.getAllShippedLibrariesByOwner(userName, this);
		final ProjectInfo[] templateProjects = this.dictionaryRepository.getTemplateInfoList();

		// The templates-being-updated flag is set on the project access object for the whole loop
		// and cleared after it.
		this.dictionaryRepository.getProjectAccess().setIsTemplatesBeingUpdated(true);
		for (int i = 0; i < templateProjects.length; i++) {
			final Project project = this.dictionaryRepository.getProject(templateProjects[i].getProjectName(),
					templateProjects[i].getOwner(), templateProjects[i].getIsTemplate(), this.getProjectManager());
			final Vector libraries = project.getLibraries();
			projectChanged = false;
			for (int j = 0; j < libraries.size(); j++) {
				final ProjectLibrary projLib = (ProjectLibrary) libraries.get(j);
				if (projLib.isSpecialShipped()) {
					for (int k = 0; k < userShippedLibraries.length; k++) {
						if (projLib.getLibraryName().equalsIgnoreCase(userShippedLibraries[k].getLibraryName())) {
							DBUtils.updateLibraryDateTime(userShippedLibraries[k].getDateTime(), project.getProjectName(), project.getOwner(), projLib
									.getLibraryName(), project.getIsTemplate(), this);
						}
					}
				}
			}
		}
		this.dictionaryRepository.getProjectAccess().setIsTemplatesBeingUpdated(false);
	}

	/**
	 * when installing this product, this method adds to the db all of the libraries that were shipped publically; if there is a conflict with user added libraries, they will be notified.
	 */
	private void addUserLibraries(final String userName) throws SQLException {
		// Compares every original shipped library with the user's published libraries by name,
		// ignoring case. A match last used by the install marker needs no dialog; any other match
		// is queued as a conflict.
		final Vector dialogLibraryList = new Vector();
		final Vector updateShippedLibrary = new Vector();
		final LibraryInfo[] virginLibraryInfo = DBUtils.getVirginShippedLibraryInfoList(this);
		final LibraryInfo[] allPublishedLibraryInfo = DBUtils.getAllPublishedLibrariesByOwner(userName, this);
		for (int i = 0; i < virginLibraryInfo.length; i++) {
			final String virginName = virginLibraryInfo[i].getLibraryName();
			for (int j = 0; j < allPublishedLibraryInfo.length; j++) {
				final String publishedName = allPublishedLibraryInfo[j].getLibraryName();
				if (virginName.equalsIgnoreCase(publishedName)) {
					if (allPublishedLibraryInfo[j].getLastProject().equals("(SPSS Install)")) {
						updateShippedLibrary.add(virginName);
					} else {
						final InstallLibrariesList libraryList = new InstallLibrariesList(virginName, true, false, "");
						dialogLibraryList.add(libraryList);
					}
				}
			}
		}
		// With at least one conflict, showConflictDialog decides about every shipped library.
		// Without conflicts, each one is added directly through LibraryUtilities.
		if (dialogLibraryList.size() > 0) {
			showConflictDialog(dialogLibraryList, virginLibraryInfo, userName);
		} else {
			for (int i = 0; i < virginLibraryInfo.length; i++) {
				final String virginName = virginLibraryInfo[i].getLibraryName();
				LibraryUtilities.checkAddUserShippedLibrary(virginName, this);
			}
		}
	}

	/**
	 * sets the name of the current project and refreshes the detail table
	 */
	public void setProjectName(final String projName) {
		// The detail table is refreshed with false after renaming, so the title it shows follows
		// the new name.
		this.getProject().setProjectName(projName);
		this.getDictTree().updateDetailTable(false);
	}

	/**
	 * adds template projects into the db if there are none; gets the dictionary templates from the templates directory and
	 * adds them to the db
	 */
	private void addTemplates(final String userName) throws SQLException, IOException {
		// Only in application mode and only while the database holds no templates: each file in
		// TEMPLATES is imported, and its special shipped libraries are stored as shipped libraries
		// with an empty owner.
		if (this.isApplication) {
			final ProjectInfo[] templateProjects = this.dictionaryRepository.getTemplateInfoList();
			if (templateProjects == null || templateProjects.length == 0) {
				final String home = ApplicationConfig.getInstance().getApplicationHome();
				final String fileSeparator = System.getProperty("file.separator");
				for (int i = 0; i < getTemplates().length; i++) {
					final String fileName = home + fileSeparator + "templates" + fileSeparator + getTemplates()[i];
					final Vector projects = ExportManager.getImportProjects(fileName, true, this);
					if (projects != null) {
						// Only the first project in the imported file is used; a file that yields
						// null is skipped.
						final Project project = (Project) projects.get(0);
						final Vector libraries = project.getLibraries();
						for (int j = 0; j < libraries.size(); j++) {
							final ProjectLibrary projLibrary = (ProjectLibrary) libraries.get(j);
							if (projLibrary.isSpecialShipped()) {
								projLibrary.setLibraryOwner("");
								this.getDictionaryRepository().insertShippedLibrary(projLibrary);
							}
						}
						// The project then gets the install owner for itself and its libraries, is
						// flagged as a template with an empty DB name, and is saved.
						this.setOwner(project, "(SPSS Install)");
						project.setIsTemplate(true);
						project.setDBName("");
						this.getDictionaryRepository().saveProject(project);
					}
				}
			}
		}
	}

	/**
	 * sets the owner of the project and all its libraries to the given name
	 */
	private void setOwner(final Project project, final String owner) {
		// The two-argument setProjectClean only sets each library's owner. Despite its name it
		// leaves modified flags alone, so project and libraries end up sharing one owner.
		project.setOwner(owner);
		this.setProjectClean(project, owner);
	}

	/*
	 * shows the conflict dialog to the user. dialogLibraryList vector containing InstallLibrariesList objects that have already been selected for dialog
	 */
	public void showConflictDialog(final Vector dialogLibraryList, final LibraryInfo[] virginLibraryInfo, final String userName) throws SQLException {
		// The dialog's result and install list are read after setVisible returns, so the code
		// relies on the dialog being shown as modal.
		final InstallLibrariesDialog installLibrariesDialog = new InstallLibrariesDialog(this, true, dialogLibraryList);
		installLibrariesDialog.setLocation(Utils.getCenterLocation(installLibrariesDialog, getToolkit().getScreenSize()));
		installLibrariesDialog.setVisible(true);
		final int returnValue = installLibrariesDialog.getReturnValue();
		if (returnValue == JOptionPane.OK_OPTION) {
			final InstallLibrariesList[] conflictLibraryList = installLibrariesDialog.getInstallList();
			// Each original shipped library is matched with its entry in the returned list by
			// name, ignoring case. Whether the shipped library is then added depends on
			// isConflict.
			for (int i = 0; i < virginLibraryInfo.length; i++) {
				boolean isConflict = false;
				final String virginName = virginLibraryInfo[i].getLibraryName();
				for (int j = 0; j < conflictLibraryList.length; j++) {
					final String conflictName = conflictLibraryList[j].getLibraryName();
					if (conflictName.equalsIgnoreCase(virginName)) {
						if (conflictLibraryList[j].getPublishNewLibrary()) {
							// if user chooses to publish the library they added
							// if user library was included in a project, we need
							// to re-add the renamed newly added library to the
							// same project with the same position
							ProjectLibrary projLibrary = this.getDictionaryRepository().getLibrary(virginName, userName);
							// The projects that used the user's library are remembered before the
							// rename, so the renamed library can go back into the same projects
							// and positions.
							final Vector projs = ProjectManager.removeLibrariesFromProject(projLibrary, userName, this);
							// rename their library and add the shipped library
							LibraryUtilities.renameLibrary(virginName, conflictLibraryList[j].getPublishLibraryName(), this);
							this.getDictionaryRepository().setAsShippedLibrary(conflictLibraryList[j].getPublishLibraryName(), userName, false);
							projLibrary = this.getDictionaryRepository().getLibrary(conflictLibraryList[j].getPublishLibraryName(), userName);
							ProjectManager.insertLibraryIntoProjects(projs, projLibrary, this);
						} else if (conflictLibraryList[j].getInstall() && conflictLibraryList[j].getOverWrite()) {
							// overwrite the user library with the virgin shipped library
							this.getDictionaryRepository().deleteLibrary(virginName, userName);
							// After the user's copy is deleted and the shipped one recreated,
							// isConflict stops the shipped library from being added a second time
							// below.
							this.getDictionaryRepository().recreateShippedLibrary(this, virginName, userName);
							isConflict = true; // flag that there is a conflict and doesn't need to be added below
						} else if (conflictLibraryList[j].getInstall()) {
							// if user chose to just rename user library and add the shipped one
							// if user library was included in a project, we need
							// to re-add the renamed newly added library to the
							// same project with the same position
							ProjectLibrary projLibrary = this.getDictionaryRepository().getLibrary(virginName, userName);
							// Same sequence as the publish branch, but using the rename name
							// chosen in the dialog. isConflict stays false, so the shipped library
							// is then added under its original name.
							final Vector projs = ProjectManager.removeLibrariesFromProject(projLibrary, userName, this);
							// rename their library and add the shipped library
							LibraryUtilities.renameLibrary(virginName, conflictLibraryList[j].getRename(), this);
							this.getDictionaryRepository().setAsShippedLibrary(conflictLibraryList[j].getRename(), userName, false);
							projLibrary = this.getDictionaryRepository().getLibrary(conflictLibraryList[j].getRename(), userName);
							ProjectManager.insertLibraryIntoProjects(projs, projLibrary, this);
						} else {
							// keep the existing library and mark it as shipped
							this.getDictionaryRepository().setAsShippedLibrary(virginName, userName, true);
							// The user's library is kept and marked shipped with true, so no extra
							// copy is added.
							isConflict = true; // flag that there is a conflict and doesn't need to be added below
						}
						break; // no need to continue since the conflict list and superset are 1 to 1
					}
				}
				// Reached for libraries without a conflict entry and after either rename branch.
				if (!isConflict) {
					LibraryUtilities.checkAddUserShippedLibrary(virginName, this);
				}
			}
		} else {
			// A cancelled dialog ends the application in application mode; an embedded panel
			// continues without adding any shipped library.
			if (this.isApplication) {
				System.exit(0); // the user wants to close the Text Mining Builder
			}
		}
	}

	public JFrame getMainFrame() {
		return this.mainFrame;
	}

	/**
	 * @return the DictionaryRepository
	 */
	public DictionaryRepository getDictionaryRepository() {
		return this.dictionaryRepository;
	}

	public void initDataTables() {
		// Only delegates to setUpTables. switchLanguages and the constructor use it to rebuild the
		// tables after language or component changes.
		setUpTables();
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	private void initComponents() {
		// The bars are created first because the layout code below sizes and adds them.
		this.mainMenuBar = new MainMenuBar(this);
		this.textMiningToolBar1 = new TextMiningToolBar(this);
		this.findToolBar1 = new MainPanelFindToolBar(this);

		final javax.swing.JPanel jPanel1 = new javax.swing.JPanel();
		this.compileSplitPane = new javax.swing.JSplitPane();
		this.dictFilterSplitPane = new javax.swing.JSplitPane();
		this.dictRelaSplitPane = new javax.swing.JSplitPane();
		this.treeDictSplitPanel = new javax.swing.JSplitPane();
		this.libraryTreeScrollPane = new javax.swing.JScrollPane();
		this.dictDetailPanel = new javax.swing.JPanel();
		this.dictDetailScrollPane = new javax.swing.JScrollPane();
		this.dictDetailTable = new com.qualara.tmwb.dictionary.editor.gui.components.JTableBean(this);
		this.relationTargetSplitPane = new javax.swing.JSplitPane();
		this.synonymOptionalTabbedPane = new SynonymOptionalTabbedPane(this);
		this.substitutionScrollPane = new javax.swing.JScrollPane();
		final javax.swing.JScrollPane suffixScrollPane = new javax.swing.JScrollPane();
		this.substitutionTable = new JTableSubstitutionBean(this);
		this.suffixTable = new SuffixTable(this);
		this.patternScrollPane = new javax.swing.JScrollPane();
		this.patternTable = new com.qualara.tmwb.dictionary.editor.gui.components.JTablePatternBean(this);
		this.excludeScrollPane = new javax.swing.JScrollPane();
		this.excludeTable = new com.qualara.tmwb.dictionary.editor.gui.components.JTableExcludeBean(this);
		this.jStatusBarPanel = new JStatusBarPanel(this.labels, this);

		setLayout(new javax.swing.BoxLayout(this, javax.swing.BoxLayout.Y_AXIS));

		// Fixed toolbar heights by look and feel: the Metal family uses 38 and 35, except the look
		// and feel named "JGoodies Plastic XP", which uses 32 and 28; any other look and feel uses
		// 28 and 28.
		int height1, height2;
		final LookAndFeel laf = UIManager.getLookAndFeel();
		final String name = laf.getName();
		if (laf instanceof javax.swing.plaf.metal.MetalLookAndFeel) {
			if (name.equals("JGoodies Plastic XP")) {
				height1 = 32;
				height2 = 28;
			} else {
				height1 = 38;
				height2 = 35;
			}
		} else {
			height1 = 28;
			height2 = 28;
		}
		// Equal minimum, preferred and maximum heights stop the vertical BoxLayout from stretching
		// the toolbars; the 5000-pixel width lets them fill the panel width.
		this.textMiningToolBar1.setMaximumSize(new java.awt.Dimension(5000, height1));
		this.textMiningToolBar1.setPreferredSize(new java.awt.Dimension(5000, height1));
		this.textMiningToolBar1.setMinimumSize(new java.awt.Dimension(5000, height1));
		add(this.textMiningToolBar1);

		this.findToolBar1.setMaximumSize(new java.awt.Dimension(5000, height2));
		this.findToolBar1.setPreferredSize(new java.awt.Dimension(5000, height2));
		this.findToolBar1.setMinimumSize(new java.awt.Dimension(5000, height2));
		add(this.findToolBar1);

		jPanel1.setLayout(new java.awt.BorderLayout());

		this.compileSplitPane.setBorder(null);
		// Vertical split between the editing area and the compile panel, starting 650 pixels down;
		// 0.4 of any extra height goes to the top.
		this.compileSplitPane.setDividerLocation(650);
		this.compileSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		this.compileSplitPane.setResizeWeight(0.4);

		this.treeDictSplitPanel.setBorder(null);
		this.treeDictSplitPanel.setOneTouchExpandable(true);
		this.treeDictSplitPanel.setResizeWeight(0.25);
		this.treeDictSplitPanel.setDividerLocation(0.25);
		this.treeDictSplitPanel.setVerifyInputWhenFocusTarget(false);

		this.dictFilterSplitPane.setBorder(null);
		this.dictFilterSplitPane.setDividerLocation(0.8);
		this.dictFilterSplitPane.setResizeWeight(0.8);
		this.dictFilterSplitPane.setOneTouchExpandable(true);

		this.dictRelaSplitPane.setBorder(null);
		this.dictRelaSplitPane.setDividerLocation(0.75);
		this.dictRelaSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		this.dictRelaSplitPane.setResizeWeight(0.75);
		this.dictRelaSplitPane.setOneTouchExpandable(true);

		// The panes nest like this: tree beside the detail panel, that pair above the synonym
		// area, that column beside the exclude table, and all of it above the compile panel.
		this.libraryTreeScrollPane.setBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("TableHeader.background"), 2));
		this.libraryTreeScrollPane.setViewportView(this.dictTree);

		this.treeDictSplitPanel.setLeftComponent(this.libraryTreeScrollPane);

		this.dictDetailPanel.setLayout(new java.awt.BorderLayout());

		final javax.swing.border.TitledBorder tb = new javax.swing.border.TitledBorder(Translator.translate("Templates.Resources"));
		tb.setTitleColor(UIManager.getColor("TitledBorder.titleColor"));
		this.dictDetailPanel.setBorder(tb);

		this.dictDetailScrollPane.setBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("TableHeader.background"), 2));
		this.dictDetailScrollPane.setViewportView(this.dictDetailTable);

		this.dictDetailPanel.add(this.dictDetailScrollPane, java.awt.BorderLayout.CENTER);

		this.treeDictSplitPanel.setRightComponent(this.dictDetailPanel);

		this.dictRelaSplitPane.setLeftComponent(this.treeDictSplitPanel);

		this.relationTargetSplitPane.setBorder(null);

		this.synonymOptionalTabbedPane.updateUI();

		this.relationTargetSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
		this.synonymOptionalTabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);

		// The substitution pane is tab 0 and the suffix pane tab 1; the title setup in the
		// constructor and in switchLanguages depends on this order.
		this.substitutionScrollPane.setViewportView(this.substitutionTable);
		this.synonymOptionalTabbedPane.addTab("tab1", this.substitutionScrollPane);

		suffixScrollPane.setViewportView(this.suffixTable);
		this.synonymOptionalTabbedPane.addTab("tab2", suffixScrollPane);
		suffixScrollPane.setBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("TableHeader.background"), 2));

		this.relationTargetSplitPane.setRightComponent(this.synonymOptionalTabbedPane);

		this.patternScrollPane.setBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("TableHeader.background"), 2));
		this.patternScrollPane.setViewportView(this.patternTable);

		this.relationTargetSplitPane.setLeftComponent(this.patternScrollPane);

		// For Japanese the substitution pane is placed directly, so the tab pane, and with it the
		// suffix table, is not shown.
		if (!getLanguage().equalsIgnoreCase("jp")) {
			this.dictRelaSplitPane.setRightComponent(this.synonymOptionalTabbedPane);
		} else {
			this.dictRelaSplitPane.setRightComponent(this.substitutionScrollPane);
		}
		this.dictFilterSplitPane.setLeftComponent(this.dictRelaSplitPane);

		this.excludeScrollPane.setBorder(new javax.swing.border.LineBorder(javax.swing.UIManager.getColor("TableHeader.background"), 2));
		this.excludeScrollPane.setViewportView(this.excludeTable);

		this.dictFilterSplitPane.setRightComponent(this.excludeScrollPane);

		// The compile panel is created hidden; compileViewScrollPaneSetVisible and performCompile
		// show it.
		this.compilePanel = new CompilePanel();
		this.compileSplitPane.setLeftComponent(this.dictFilterSplitPane);
		this.compileSplitPane.setRightComponent(this.compilePanel);
		this.compilePanel.setVisible(false);
		jPanel1.add(this.compileSplitPane, java.awt.BorderLayout.CENTER);

		// The status bar is added last, so it stays below the split panes in the vertical
		// BoxLayout.
		add(jPanel1);
		add(this.jStatusBarPanel);
	}

	public void findActionPerformed() {
		// Shows the find bar, marks the find menu item, enables the toolbar search button and then
		// puts focus in the find text field.
		setFindToolBarVisible(true);
		setFindBar(true);
		this.textMiningToolBar1.enableSearchButton(true);
		this.findToolBar1.setFocusToTextField();
	}

	public void setFindToolBar(final boolean b) {
		// Used both to show and to hide: the flag, the bar, the menu item and the search button
		// all follow b.
		this.findPressed = b;
		setFindToolBarVisible(b);
		setFindBar(b);
		this.textMiningToolBar1.enableSearchButton(b);
	}

	public void editPropertiesActionPerformed(final java.awt.event.ActionEvent evt) {
	}

	public void changeProjectName(final String name) {
		this.getProject().setProjectName(name);
	}

	public void propertiesActionPerformed(final java.awt.event.ActionEvent evt) {
		// The dialog is sized and centred before being shown, and its result is read after
		// setVisible returns.
		final java.awt.Frame parent = Utils.getFrame(this);
		final Project project = getProject();

		final ProjectPropertiesDialog theDialog = new ProjectPropertiesDialog(parent, true, project, Translator.translate("ProjectProperties"), false, this);
		theDialog.setSize(550, 300);
		theDialog.setFields(project);
		theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
		theDialog.setVisible(true);
		// On OK the annotation is always saved. The name changes only when it differs ignoring
		// case and isDuplicateName allows it, either because no project of this user has that name
		// or because the user agreed to overwrite.
		if (theDialog.getValue() == JOptionPane.OK_OPTION) {
			project.setProjectAnnotation(theDialog.getProjectAnnotation());
			final String newProjectName = theDialog.getProjectName();

			if (!project.getProjectName().equalsIgnoreCase(newProjectName)) {
				if (!this.isDuplicateName(newProjectName)) {
					project.setProjectName(newProjectName);
					// In application mode the window title becomes the new name plus a fixed
					// suffix, and the project is added to the recent-projects list capped by
					// projectMaxSize.
					if (this.isApplication) {

						this.mainFrame.setTitle(newProjectName + " - Text Mining Builder");
					}
					if (this.isApplication()) {
						URLHistoryHelper.addToRecentProjects(project, this.getRecentDictionarayProjects(), MainTextMiningPanel.getProjectmaxsize(), this);
					}
				}
			}
		}

	}

	public boolean isDuplicateName(final String name) {
		// Looks only at projects owned by the current operating-system user. For example, an
		// existing "Sales" matches a new "sales" and triggers the prompt.
		try {
			final ProjectInfo[] projectInfos = this.dictionaryRepository.getProjectInfoListByOwner(System.getProperty("user.name"));
			for (int i = 0; i < projectInfos.length; i++) {
				if (projectInfos[i].getProjectName().equalsIgnoreCase(name)) {
					final Object[] options = { Translator.translate("ok"), Translator.translate("cancel") };
					final int status = javax.swing.JOptionPane.showOptionDialog(Utils.getFrame(this), Translator.translate("ProjectExistsDoYouOverwrite"), Translator
							.translate("Warning"), javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE, null, options, options[0]);
					// OK means the user accepts overwriting, so the name is not treated as blocked
					// and false is returned; any other answer returns true.
					if (status == JOptionPane.OK_OPTION) {
						return false;
					} else {
						return true;
					}

				}
			}
		} catch (final SQLException e) {
			// Reaching here after a database error still returns false, so callers go on as if the
			// name were free.
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}
		return false;
	}

	// prompts the user for the properties of a new dictionary
	public TemplateDataClass newProjectProperties() {
		// Returns null when the dialog is cancelled or the user refuses to overwrite a duplicate;
		// otherwise it returns the name, annotation, template name and owner that were entered.
		final TemplateDataClass templateDataClass = new TemplateDataClass();
		final String[] properties = new String[4];
		final java.awt.Frame parent = Utils.getFrame(this);
		getProject();

		final ProjectPropertiesDialog theDialog = new ProjectPropertiesDialog(parent, true, null, Translator.translate("MainTextMiningPanel.NewProject"), true,
				this);
		theDialog.setSize(550, 317);
		// The dialog opens with the translated default project name already filled in.
		theDialog.setProjectName(defaultProjectName);
		theDialog.setLocation(Utils.getCenterLocation(theDialog, getToolkit().getScreenSize()));
		theDialog.setVisible(true);
		if (theDialog.getValue() == JOptionPane.OK_OPTION) {
			final String newProjectName = theDialog.getProjectName();
			if (!this.isDuplicateName(newProjectName)) {
				templateDataClass.setProjectName(theDialog.getProjectName());
				templateDataClass.setTemplateAnnotation(theDialog.getProjectAnnotation());
				templateDataClass.setTemplateName(theDialog.getTemplateType());
				templateDataClass.setTemplateOwner(theDialog.getTemplateOwner());
			} else {
				return null;
			}
		} else {
			return null;
		}
		return templateDataClass;
	}

	/**
	 * @return this.dBConnectionManager
	 */
	public ConnectionManager getConnectionManager() {
		return this.dbConnectionManager;
	}

	public ASProtoHelper getASProtoHelper() {
		return this.asProtoHelper;
	}

	public void updateProject(final boolean changedLibraries) {
		// Skipped while the constructor runs. Afterwards undo and redo history is cleared after
		// every update, so undo never reaches back past a project update.
		if (this.initializing) {
			return;
		}
		this.projectManager.updateProject(changedLibraries);
		this.redoUndo.clearRedoVector();
		this.redoUndo.clearUndoVector();
		this.textMiningToolBar1.undoButton.setEnabled(false);
		this.textMiningToolBar1.redoButton.setEnabled(false);
	}

	/**
	 * @return the DataModelManager
	 */
	public DataModelManager getDataModelManager() {
		return this.projectManager.getDataModelManager();
	}

	/**
	 * Same as the one-argument form, but passes the single library that changed on to the project
	 * manager.
	 */
	public void updateProject(final boolean changedLibraries, final ProjectLibrary library) {
		if (this.initializing) {
			return;
		}
		this.projectManager.updateProject(changedLibraries, library);
		this.redoUndo.clearRedoVector();
		this.redoUndo.clearUndoVector();
		this.textMiningToolBar1.undoButton.setEnabled(false);
		this.textMiningToolBar1.redoButton.setEnabled(false);
	}

	/**
	 * Return currently active dictionary project
	 * 
	 * @return mainProject.
	 */
	public Project getProject() {
		// Null after dispose has cleared the project manager; getNamedLibrary and most other
		// callers assume a project exists.
		if (this.projectManager != null) {
			return this.projectManager.getProject();
		} else {
			return null;
		}
	}

	public ProjectLibrary getNamedLibrary(final String sLib) {
		// Searches only the project's selected libraries, ignoring case, and returns the first
		// match or null.
		ProjectLibrary lib = null;
		final Vector libs = this.getProject().getSelectedLibraries();
		for (int i = 0; i < libs.size(); i++) {
			if (((ProjectLibrary) libs.get(i)).getLibraryName().equalsIgnoreCase(sLib)) {
				lib = (ProjectLibrary) libs.get(i);
				break;
			}
		}
		return lib;
	}

	/**
	 * @return the isApplication flag
	 */
	public boolean isApplication() {
		return this.isApplication;
	}

	public void updateLibraryActionPerformed(final java.awt.event.ActionEvent evt) {
		// The panel is repainted after the library utilities finish, so changed library states are
		// redrawn.
		LibraryUtilities.updateLibraryActionPerformed(this);
		repaint();
	}

	public boolean publishLibraryActionPerformed() {
		final boolean b = LibraryUtilities.publishLibraryActionPerformed(this);
		repaint();
		return b;
	}

	// called when "exit" is selected in the menu
	public boolean exitActionPerformed() {
		return saveChangesOnExit();
	}

	// sets the default color of a type
	public void setColor(final Color color) {
		// Stores the color both as this panel's current type color and as the project's packed RGB
		// default type color.
		setCurrentTypeColor(color);
		getProject().setDefaultTypeColor(color.getRGB());
	}

	public Project openThisProject(final Project project) {
		// A null result from the project manager returns null at once, leaving the title, menus
		// and edit dialog unchanged.
		final Project project1 = this.projectManager.openThisProject(project);
		if (project1 == null) {
			return null;
		}
		this.dictTree.checkForcedTermsForAddLibrary(null, false, false);
		// In application mode the resources menu is rebuilt and the title set. Embedded, the menu
		// is rebuilt only when ApplicationConfig does not report isSTAfS.
		if (this.isApplication) {
			this.editDialog = null;
			this.mainMenuBar.editResources(project1, false);

			this.mainFrame.setTitle(project1.getProjectName() + " - Text Mining Builder");
		} else {
			if (!ApplicationConfig.getInstance().isSTAfS()) {
				this.editDialog = null;
				this.mainMenuBar.editResources(project1, false);
			}
		}

		return project1;
	}

	public Project openProject(final String name, final String owner) {
		// Timestamp updating is switched off while opening, so loading a project does not count as
		// editing it. The project is also marked unmodified.
		this.getProjectManager().setIsUpdateTimeStamp(false);
		final Project project = this.projectManager.openProject(name, owner, true);
		if (project == null) {
			return null;
		}
		this.dictTree.checkForcedTermsForAddLibrary(null, false, false);
		project.setModified(false);
		if (this.isApplication) {
			this.editDialog = null;
			this.mainMenuBar.editResources(project, false);
			this.mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
		} else {
			if (!ApplicationConfig.getInstance().isSTAfS()) {
				this.editDialog = null;
				this.mainMenuBar.editResources(project, false);
			}
		}
		// The timestamp flag is switched back on only after a project has opened successfully.
		this.getProjectManager().setIsUpdateTimeStamp(true);
		return project;
	}

	public void setProject(final Project project) {
		// The language is taken from the project's export language first; when that crosses the
		// Japanese boundary, switchLanguages closes the current project and rebuilds the layout
		// before the new project is installed.
		this.setLanguage(LMInputGenerator.getAbbLanguage(project.getExportLanguage()));
		this.getProjectManager().setProject(project);
		// The imported project and all its libraries become owned by the operating-system user and
		// are marked unmodified.
		this.setProjectLibraryOwner(project, System.getProperty("user.name"));
		this.setProjectClean(project);
		this.editDialog = null;
		this.mainMenuBar.editResources(project, false);
	}

	private void setProjectClean(final Project project) {
		// Clears the modified flag on the project and on every one of its libraries.
		project.setModified(false);
		final Vector libs = project.getLibraries();
		for (int i = 0; i < libs.size(); i++) {
			final ProjectLibrary library = (ProjectLibrary) libs.get(i);
			library.setModified(false);
		}
	}

	public boolean openActionPerformed(final java.awt.event.ActionEvent evt, final boolean template) {
		// On success the resources menu is rebuilt. In application mode the template flag is
		// passed on and the title updated; embedded, false is always passed.
		final boolean status = this.projectManager.openActionPerformed(evt, template);
		if (status) {
			if (this.isApplication) {
				this.editDialog = null;
				this.mainMenuBar.editResources(this.projectManager.getProject(), template);
				this.mainFrame.setTitle(this.projectManager.getProject().getProjectName() + " - Text Mining Builder");
			} else {
				if (!ApplicationConfig.getInstance().isSTAfS()) {
					this.editDialog = null;
					this.mainMenuBar.editResources(this.projectManager.getProject(), false);
				}
			}
		}
		return status;
	}

	private void formComponentResized() {
		// Ignored during construction. Otherwise the current divider positions are saved as
		// fractions and then applied again through adjustSplitWindows.
		if (this.initializing) {
			return;
		}
		setSplitPanePercentage();
		adjustSplitWindows();
	}

	/**
	 * Asks to save the changes, if any; false when the user cancels.
	 */
	public boolean saveChangesOnExit() {
		// Flips the dialog result: true means the caller may close, false means the user
		// cancelled.
		return !this.saveChangesOnExitDialog();
	}

	/**
	 * @return boolean   Returns true if the user cancelled the save operation, otherwise returns false.
	 */
	public boolean saveChangesOnExitDialog() {
		// Pending TLA changes in the tabbed pane are saved first, so they count as changes when
		// the project manager is asked.
		this.mainTextMiningPanelTabbedPane.saveTLAChanges();
		if (this.projectManager.saveChangesOnExit()) {
			final SaveChangesDialog scd = new SaveChangesDialog(getFrame(), true, getProject().getProjectName());
			scd.setLocation(Utils.getCenterLocation(scd, getToolkit().getScreenSize()));
			scd.setVisible(true);
			final int returnValue = scd.getValue();
			// On OK, publishing runs before saving the project when both are chosen. Either way
			// false is returned and the close goes ahead.
			if (returnValue == JOptionPane.OK_OPTION) {
				if (scd.isPublishLibrariesSelected()) {
					this.publishLibraryActionPerformed();
				}
				if (scd.isProjectSaveSelected()) {
					this.saveActionPerformed(null);
				}
				return false; // exit after the save
			} else {
				return true; // don't exit, cancel was pressed
			}
		} else {
			return false; // there were no changes so exit with no prompt
		}
	}

	public void saveActionPerformed(final java.awt.event.ActionEvent evt) {
		// Every save goes through the project manager; the event may be null, as
		// saveChangesOnExitDialog passes.
		this.projectManager.saveActionPerformed(evt);
	}

	/**
	 * Renames the project through the project manager.
	 * 
	 * @param newName
	 *            - the new name
	 * @param oldName
	 *            - the old name of the project
	 * @return True - the project was renamed successfully <br>
	 *         False - the project was not renamed
	 */
	public boolean changeProjectName(final String newName, final String oldName) {
		// The rename and duplicate-name methods below only delegate to the project manager and
		// return its result.
		return this.projectManager.changeProjectName(newName, oldName);
	}

	public boolean renameProjectFromBuilderApi(final Project project, final String projectName) throws SQLException {
		return this.projectManager.renameProjectFromBuilderApi(project, projectName);
	}

	public boolean renameProject(final Project project, final String projectName, final boolean renameCurrentProject)
			throws SQLException {
		return this.projectManager.renameProject(project, projectName, renameCurrentProject);
	}

	public boolean saveProject(final Project project, final String projectName, final boolean overwrite)
			throws SQLException {
		return this.projectManager.saveProject(project, projectName, overwrite);
	}

	public boolean saveProject(final Project project, final String projectName) throws SQLException {
		// The two-argument forms pass true for overwrite, except manageDuplicateDBProjectName,
		// which calls the manager's own two-argument method.
		return this.projectManager.saveProject(project, projectName, true);
	}

	/**
	 * Checks if the project name exists in the database.
	 * 
	 * @param project
	 *            - the Project object
	 * @param newProjectName
	 *            - the new name for the project
	 * @param overwrite
	 *            - whether an existing project may be overwritten
	 */
	public boolean manageDuplicateDBProjectName(final Project project, final String newProjectName, final boolean overwrite) {
		return this.projectManager.manageDuplicateDBProjectName(project, newProjectName, overwrite);
	}

	public boolean manageDuplicateDBProjectName(final Project project, final String newProjectName) {
		return this.projectManager.manageDuplicateDBProjectName(project, newProjectName);
	}

	/**
	 * Checks for a duplicate name of a new project.
	 */
	public boolean manageDuplicateNewProjectName(final Project project, final String newProjectName, final boolean overwrite) {
		return this.projectManager.manageDuplicateNewProjectName(project, newProjectName, overwrite);
	}

	public boolean manageDuplicateNewProjectName(final Project project, final String newProjectName) {
		return this.projectManager.manageDuplicateNewProjectName(project, newProjectName, true);
	}

	public void setEditPaste(final boolean t) {
		// Menu and toolbar state changes are forwarded to MainMenuBar, which owns those items.
		this.mainMenuBar.setEditPaste(t);
	}

	public void initToolAndMenuBar() {
		this.mainMenuBar.initToolAndMenuBar();
	}

	public TextMiningToolBar getTextMiningToolBar() {
		return this.textMiningToolBar1;
	}

	/**
	 * add user data into tree and detail table
	 * 
	 * @param dataModelManager
	 *            the dataModel, which contains data from a project
	 * @param isNewProject
	 *            if it is new project
	 * @param librariesChanged
	 *            if libraries have been changed
	 */
	public void addDataToDictTree(final DataModelManager dataModelManager, final boolean isNewProject, final boolean librariesChanged) {

		// For a new project the toolbar and menu bar are set up again before the tree is filled.
		if (isNewProject) {
			this.initToolAndMenuBar();
		}

		// The tree gets the term model, term and type tables and library names from the data model
		// manager, together with both flags.
		this.dictTree.addDataToDictionaryTree(dataModelManager.getTermTreeDataModel(), dataModelManager.getTermHashtable(), dataModelManager.getTypeHashtable(),
				dataModelManager.getLibraryNames(), librariesChanged, isNewProject);

		// single selection, select the first row below the root
		final javax.swing.tree.DefaultTreeSelectionModel treeSelectionModel = new javax.swing.tree.DefaultTreeSelectionModel();
		// A new single-selection model replaces the old one, and row 1, the first row below the
		// root, is selected.
		treeSelectionModel.setSelectionMode(javax.swing.tree.TreeSelectionModel.SINGLE_TREE_SELECTION);
		this.dictTree.setSelectionModel(treeSelectionModel);
		this.dictTree.setSelectionRow(1);

		// A model listener is attached for the term model of this load, and the status bar then
		// shows library, type and term counts.
		this.setTreeModelListener(dataModelManager.getTermTreeDataModel());
		this.updateLibTypesTermsForStatusBar();

		// The status bar is refreshed from the substitution, pattern, exclude and suffix models,
		// each returning its own count array.
		int[] iCount = ((SubstitutionTableModel) this.substitutionTable.getModel()).getSubstitutionCount();
		this.jStatusBarPanel.updateSubstitutes(iCount);
		iCount = ((PatternTableModel) this.patternTable.getModel()).getPatternCount();
		this.jStatusBarPanel.updatePatterns(iCount);
		iCount = ((ExcludeTableModel) this.excludeTable.getModel()).getExcludeCount();
		this.jStatusBarPanel.updateExcludes(iCount);
		iCount = ((SuffixTableModel) this.suffixTable.getModel()).getSuffixCount();
		this.jStatusBarPanel.updateSuffixes(iCount);

	}

	/**
	 * attaches the given tree model listener to this tree model
	 */
	private void setTreeModelListener(final DictTreeDataModel treeModel) {
		treeModel.addTreeModelListener(new javax.swing.event.TreeModelListener() {

			// Only changes to existing nodes are handled. Each one fires builder event code 13
			// with the changed path, a library-changed event for the library named by the path, a
			// status-bar refresh and a repaint.
			public void treeNodesChanged(final javax.swing.event.TreeModelEvent evt) {
				MainTextMiningPanel.this.fireBuilderChangedEvent(new BuilderChangedEvent(13, evt.getTreePath(), MainTextMiningPanel.this.dictTree,
						null));
				MainTextMiningPanel.this.fireLibraryChangedEvent(new LibraryChangedEvent(this, LibraryUtilities.getProjectLibraryName(MainTextMiningPanel.this, TreeUtilities
						.getNameFromPath(evt.getTreePath()))));
				MainTextMiningPanel.this.updateLibTypesTermsForStatusBar();
				MainTextMiningPanel.this.repaint();
			}

			// Structure, insert and remove events are ignored by this listener.
			public void treeStructureChanged(final javax.swing.event.TreeModelEvent evt) {
			}

			public void treeNodesInserted(final javax.swing.event.TreeModelEvent evt) {
			}

			public void treeNodesRemoved(final javax.swing.event.TreeModelEvent evt) {
			}

		});

	}

	/**
	 * updates the lib - type - term shown in the statusbar
	 */
	public void updateLibTypesTermsForStatusBar() {
		// Counts come from the tree as library, type and term totals and are shown in the status
		// bar.
		this.jStatusBarPanel.updateLibTypesTerms(this.getDictTree().getLibTypesTermsCount());
	}

	public JStatusBarPanel getStatusBarPanel() {
		return this.jStatusBarPanel;
	}

	public void adjustSplitWindows() {
		// Pixel positions are worked out from the stored fractions and the current pane sizes
		// first, then applied to the three dividers.
		this.getSplitPanePercentage();
		this.dictFilterSplitPane.setDividerLocation(this.iDictExclude);
		this.treeDictSplitPanel.setDividerLocation(this.iTreeDict);
		this.dictRelaSplitPane.setDividerLocation(this.iDictSubstitution);

	}

	public void dictDetailScrollPaneSetVisible(final boolean b) {

		// Hiding saves the tree divider position and showing restores it;
		// libraryTreePaneSetVisible saves the same divider in a separate field.
		if (b == false) {
			this.treeDictSplitPanelLocation = this.treeDictSplitPanel.getDividerLocation();
		} else {
			this.treeDictSplitPanel.setDividerLocation(this.treeDictSplitPanelLocation);
		}
		this.dictDetailScrollPane.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();

	}

	public void libraryTreePaneSetVisible(final boolean b) {

		if (b == false) {
			this.treeSplitPanelLocation = this.treeDictSplitPanel.getDividerLocation();
		} else {
			this.treeDictSplitPanel.setDividerLocation(this.treeSplitPanelLocation);
		}
		this.libraryTreeScrollPane.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();

	}

	public void excludeScrollPaneSetVisible(final boolean b) {

		// When showing with no saved position, 777 pixels is used. The divider is set in both
		// cases, so hiding just writes back the position that was read.
		if (b == false) {
			this.dictFilterSplitPaneLocation = this.dictFilterSplitPane.getDividerLocation();
		} else {
			if (this.dictFilterSplitPaneLocation <= 0) {
				this.dictFilterSplitPaneLocation = 777;
			}
		}
		this.dictFilterSplitPane.setDividerLocation(this.dictFilterSplitPaneLocation);
		this.excludeScrollPane.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();

	}

	public void compileViewScrollPaneSetVisible(final boolean b) {

		// When showing with no saved position, 400 pixels is used. The divider is restored only if
		// the compile panel is hidden, so showing it again keeps the user's divider.
		if (b == false) {
			this.compileSplitPaneLocation = this.compileSplitPane.getDividerLocation();
		} else {
			if (!this.compilePanel.isVisible()) {
				if (this.compileSplitPaneLocation <= 0) {
					this.compileSplitPaneLocation = 400;
				}
				this.compileSplitPane.setDividerLocation(this.compileSplitPaneLocation);
			}
		}
		this.compilePanel.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();

	}

	public void patternScrollPaneSetVisible(final boolean b) {

		// When hiding, the pattern pane and its enclosing split pane are hidden together only if
		// the synonym tabs are hidden too; otherwise only the pattern pane is hidden below.
		if (b == false) {
			this.relaTargetPatternDividerLocation = this.relationTargetSplitPane.getDividerLocation();
			this.dictRelaSplitPaneLocation = this.dictRelaSplitPane.getDividerLocation();
			if (!this.synonymOptionalTabbedPane.isVisible()) {
				this.relaTargetPatternBothDividerLocation = this.relationTargetSplitPane.getDividerLocation();
				this.patternScrollPane.setVisible(b);
				this.relationTargetSplitPane.setVisible(b);
				this.validate();
			}
		} else {
			// When showing with the synonym tabs hidden, both saved dividers are restored and the
			// method returns early after refreshing the fractions.
			this.relationTargetSplitPane.setDividerLocation(this.relaTargetPatternDividerLocation);
			if (!this.synonymOptionalTabbedPane.isVisible()) {
				this.relationTargetSplitPane.setDividerLocation(this.relaTargetPatternBothDividerLocation);
				this.dictRelaSplitPane.setDividerLocation(this.dictRelaSplitPaneLocation);
				this.patternScrollPane.setVisible(b);
				this.relationTargetSplitPane.setVisible(b);
				this.validate();
				this.getSplitPanePercentage();
				return;
			}
		}

		this.patternScrollPane.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();
	}

	public void substitutionTabbedPaneSetVisible(final boolean b) {

		// Hiding saves the relation divider in two fields; showing uses 350 pixels when nothing
		// was saved.
		if (b == false) {
			this.relaTargetSubDividerLocation = this.dictRelaSplitPane.getDividerLocation();
			this.dictRelaSplitPaneLocation = this.dictRelaSplitPane.getDividerLocation();
		} else {
			if (this.relaTargetSubDividerLocation <= 0) {
				this.relaTargetSubDividerLocation = 350;
			}
			this.dictRelaSplitPane.setDividerLocation(this.relaTargetSubDividerLocation);
		}

		this.synonymOptionalTabbedPane.setVisible(b);
		this.validate();
		this.getSplitPanePercentage();
	}

	public void statusbarSetVisible(final boolean b) {
		this.jStatusBarPanel.setVisible(b);

	}

	private void getSplitPanePercentage() {

		// Returns without changes while the pane has no width yet, for example before the first
		// layout, so pixel positions are never computed from a zero size.
		final Dimension dictFilter = this.dictFilterSplitPane.getSize();
		if (dictFilter.width < 1) {
			return;
		}
		final Dimension dictRela = this.dictRelaSplitPane.getSize();

		// Calculate Percentage
		final double i1 = dictFilter.width;
		final double i2 = (dictFilter.width) * this.dDictExclude;
		final double i3 = dictRela.height;

		// The tree width is taken as a fraction of the filter pane's left part, not of the whole
		// width: with width 1000 and fractions 0.82 and 0.2, the tree divider is
		// (int)(820*0.2)=164.
		this.iDictExclude = (int) ((dictFilter.width) * this.dDictExclude);
		this.iTreeDict = (int) (i2 * this.dTreeDict);
		this.iDictSubstitution = (int) (i3 * this.dDictSubstitution);
	}

	public void setSplitPanePercentage() {

		// Inverse of getSplitPanePercentage: each fraction is the divider position over its pane
		// size. For example, divider 600 in an 800-pixel pane gives 0.75. A zero size gives
		// Infinity or NaN, following double division, not an exception.
		final Dimension dictFilter = this.dictFilterSplitPane.getSize();
		final Dimension treeDict = this.treeDictSplitPanel.getSize();
		final Dimension dictRela = this.dictRelaSplitPane.getSize();

		// Calculate Percentage
		final double i1 = dictFilter.width;
		final double i2 = treeDict.width;

		final double i3 = dictRela.height;

		this.iDictExclude = this.dictFilterSplitPane.getDividerLocation();
		this.iTreeDict = this.treeDictSplitPanel.getDividerLocation();
		this.iDictSubstitution = this.dictRelaSplitPane.getDividerLocation();

		this.dDictExclude = (this.iDictExclude / i1);
		this.dTreeDict = (this.iTreeDict / i2);
		this.dDictSubstitution = (this.iDictSubstitution / i3);

	}

	public double getDictExcludeValue() {
		return this.dDictExclude;
	}

	public double getTreeDictValue() {
		return this.dTreeDict;
	}

	public double getDictSubstitutionValue() {
		return this.dDictSubstitution;
	}

	public void setDictExcludeValue(final double dDictExclude) {
		// At 0.98 or more the exclude area is treated as not shown, and the menu check box is
		// unchecked.
		this.dDictExclude = dDictExclude;
		// if dDictExclude >= .98 then the EXCLUDED are not displayed
		if (dDictExclude >= .98) {
			changeStateExcludedCheckBox(false);
		}
	}

	public void setTreeDictValue(final double dTreeDict) {
		this.dTreeDict = dTreeDict;
	}

	public void setDictSubstitutionValue(final double dDictSubstitution) {
		// Same 0.98 rule for the synonym area and its menu check box.
		this.dDictSubstitution = dDictSubstitution;
		// if dDictSubstitution >= .98 then the SYNONYMS are not displayed
		if (dDictSubstitution >= .98) {
			changeStateSubstitutionsCheckBox(false);
		}
	}

	/**
	 * Enables or disables the types check button. Calls the corresponding method in the {@link MainMenuBar} class.
	 * 
	 * @param b
	 *            true to enable, false to disable.
	 */
	public void changeStateTypesCheckBox(final boolean b) {
		this.mainMenuBar.changeStateTypesCheckBox(b);
	}

	public void changeStateExcludedCheckBox(final boolean b) {
		this.mainMenuBar.changeStateExcludedCheckBox(b);
	}

	public void changeStateSubstitutionsCheckBox(final boolean b) {
		this.mainMenuBar.changeStateSubstitutionsCheckBox(b);
	}

	/**
	 * Tables Building
	 */
	public void setUpModels(final boolean isNewProject, final boolean changedLibraries) {
		// After the models are built, the synonym menus in the main menu and the detail table, and
		// the library menu, are rebuilt from the new data.
		this.projectManager.setUpModels(isNewProject, changedLibraries);
		this.mainMenuBar.reCreateSynonymMenu();
		this.dictDetailTable.reCreateSynonymMenu();
		this.populateLibraryMenu();
		this.repaint();
	}

	public void setUpTables() {

		// Each table configures itself, and the undo and redo buttons are disabled because the
		// tables start without history.
		this.dictTree.setUpTable();
		this.dictDetailTable.setUpTable();
		this.excludeTable.setUpTable();
		this.substitutionTable.setUpTable();
		this.patternTable.setUpTable();
		this.textMiningToolBar1.undoButton.setEnabled(false);
		this.textMiningToolBar1.redoButton.setEnabled(false);
	}

	/**
	 * Getters and Setters
	 */
	public JTreeBean getDictTree() {

		return this.dictTree;
	}

	public JTableBean getDictDetailTable() {

		return this.dictDetailTable;
	}

	public JTableExcludeBean getExcludeTable() {

		return this.excludeTable;
	}

	public JTablePatternBean getPatternTable() {

		return this.patternTable;
	}

	public JTableSubstitutionBean getSubstitutionTable() {

		return this.substitutionTable;
	}

	public SuffixTable getSuffixTable() {

		return this.suffixTable;
	}

	public JScrollPane getSubstitutionScrollPane() {
		return this.substitutionScrollPane;
	}

	public JScrollPane getPatternScrollPane() {
		return this.patternScrollPane;
	}

	public RedoUndo getRedoUndo() {
		return this.redoUndo;
	}

	public MainMenuBar getMenuBar() {
		return this.mainMenuBar;

	}

	public java.util.ResourceBundle getResourceBundle() {
		return this.labels;

	}

	public TextMiningToolBar getMenuToolBar() {
		return this.textMiningToolBar1;

	}

	public javax.swing.JPanel getDictDetailPanel() {
		return this.dictDetailPanel;

	}

	public FindToolBar getFindToolBar() {
		return this.findToolBar1;

	}

	public Project newProject(final String projectName) {
		// After the manager creates the project, the status counts and forced-term check are
		// refreshed, the title and resources menu updated by mode, and the project marked
		// unmodified.
		final Project project = this.projectManager.newProject(projectName, isApplication);

		this.updateLibTypesTermsForStatusBar();
		this.dictTree.checkForcedTermsForAddLibrary(null, false, false);

		if (this.isApplication) {
			this.mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
			this.editDialog = null;
			this.mainMenuBar.editResources(project, false);
		} else {
			if (!ApplicationConfig.getInstance().isSTAfS()) {
				this.editDialog = null;
				this.mainMenuBar.editResources(project, false);
			}
		}

		this.repaint();
		this.setProjectClean(project);
		return project;
	}

	public Project newDefaultProject() {
		// Opens the fixed default template for the operating-system user. When the project has no
		// language, one is derived from its export language; for example, "German" gives "de".
		final String projectName = MainTextMiningPanel.defaultTemplate;
		final Project project = this.projectManager.openDefaultTemplate(projectName, System.getProperty("user.name"));
		final String language = project.getLanguage();
		if (language == null || language.equals("")) {
			project.setLanguage(MainTextMiningPanel.getLanguageCodeName(project.getExportLanguage()));
		}
		this.updateLibTypesTermsForStatusBar();
		this.dictTree.checkForcedTermsForAddLibrary(null, false, false);
		this.editDialog = null;
		this.mainMenuBar.editResources(project, false);

		if (this.isApplication) {
			this.mainFrame.setTitle(project.getProjectName() + " - Text Mining Builder");
		}

		// Linguistic files are loaded for the project before it is marked unmodified, so loading
		// them does not show as an edit.
		EditFileUtils.getLingFilesForProject(project, this.getConnectionManager());

		this.repaint();
		this.setProjectClean(project);
		return project;
	}

	public void updateEditDialog() {
		// Uses the builder API's project rather than the project manager's, then rebuilds the
		// resources menu for it.
		final Project project = this.getApi().getProject();
		this.editDialog = null;
		this.mainMenuBar.editResources(project, false);

	}

	/**
	 * creates a new project; in the application, unless at startup, the properties of the new project and the template to start from are asked first.
	 */
	public void newProject(final boolean initialStartup) {
		TemplateDataClass templateDataClass = null;
		Project tempProject = null;

		// In application mode after startup the user is asked for properties first; a cancelled
		// dialog or a refused duplicate ends the method with nothing changed.
		if (this.isApplication && !initialStartup) {
			templateDataClass = newProjectProperties();
			if (templateDataClass == null) {
				return;
			}
			// A template other than the translated default opens that template. It is flagged as a
			// template while its linguistic files load, then renamed, owned by the
			// operating-system user and made a normal project with an empty DB name.
			if (!templateDataClass.getTemplateName().equalsIgnoreCase(Translator.translate("DefaultProject"))) {
				tempProject = this.projectManager.openProject(templateDataClass.getTemplateName(), templateDataClass.getTemplateOwner(), true);

				if (tempProject != null) {
					tempProject.setIsTemplate(true);
					EditFileUtils.getLingFilesForProject(tempProject, this.getConnectionManager());
					// A second duplicate check: if the user refuses to overwrite, the default
					// project name is used instead.
					if (this.isDuplicateName(templateDataClass.getProjectName())) {
						templateDataClass.setProjectName(MainTextMiningPanel.defaultProjectName);
					}
					tempProject.setProjectAnnotation(templateDataClass.getTemplateAnnotation());
					tempProject.setProjectName(templateDataClass.getProjectName());
					this.setProjectLibraryOwner(tempProject, System.getProperty("user.name"));
					tempProject.setIsTemplate(false);
					tempProject.setDBName("");
					this.mainFrame.setTitle(templateDataClass.getProjectName() + " - Text Mining Builder");
					tempProject.setUnmodifiedRecursively();
					if (this.isApplication) {
						tempProject.setAppOwner("TMB");
						this.editDialog = null;
						this.mainMenuBar.editResources(tempProject, false);
					}
					this.repaint();
					return;
				}
				// If the template could not be opened the method also returns here, without
				// creating an empty project.
				return;
			}
		}
		// A new project manager replaces the old one for every project that does not come from a
		// template, so anything still holding the old manager sees stale state.
		this.projectManager = new ProjectManager(this, this.dictionaryRepository, useOpinionsLibrary, useCoreLibrary);
		this.projectManager.newProject(this.isApplication, initialStartup);
		this.updateLibTypesTermsForStatusBar();
		this.dictTree.checkForcedTermsForAddLibrary(null, false, false);
		this.projectManager.getProject().setUnmodifiedRecursively();

		// Reached only for the translated default template after the dialog: the dialog's name and
		// annotation are applied after the project is created.
		if (this.isApplication && !initialStartup && templateDataClass != null) {
			this.editDialog = null;
			this.mainMenuBar.editResources(this.projectManager.getProject(), false);
			this.projectManager.getProject().setProjectName(templateDataClass.getProjectName());
			this.projectManager.getProject().setProjectAnnotation(templateDataClass.getTemplateAnnotation());
		}
		// In application mode the title is updated and focus goes to the library tree, which is
		// also stored as the last focused component.
		if (this.isApplication) {
			this.editDialog = null;
			this.mainMenuBar.editResources(this.projectManager.getProject(), false);
			this.mainFrame.setTitle(this.projectManager.getProject().getProjectName() + " - Text Mining Builder");
			this.setLastFocusComponent(this.getDictTree());
			this.getDictTree().requestFocus();
		} else {
			if (!ApplicationConfig.getInstance().isSTAfS()) {
				this.editDialog = null;
				this.mainMenuBar.editResources(this.projectManager.getProject(), false);
			}
		}
		this.repaint();
	}

	private void setProjectLibraryOwner(final Project project, final String owner) {
		// Same effect as setOwner: the project and every library get the given owner, and modified
		// flags are not touched.
		project.setOwner(owner);
		this.setProjectClean(project, owner);
	}

	private void setProjectClean(final Project project, final String owner) {
		final Vector libraries = project.getLibraries();
		for (int i = 0; i < libraries.size(); i++) {
			final ProjectLibrary projLib = (ProjectLibrary) libraries.get(i);
			projLib.setLibraryOwner(owner);
		}
	}

	/**
	 * @return Returns the projectManager.
	 */
	public ProjectManager getProjectManager() {
		return this.projectManager;
	}

	/**
	 * @return Returns the highlighted String either by Find TextField or Menu Search
	 */
	public String getHighlightString() {
		return this.sHighlightedString;
	}

	/**
	 * @param s the string to be highlighted
	 */
	public void setHighlightString(final String s) {
		this.sHighlightedString = s;
	}

	/**
	 * @return Returns the previously searched String
	 */
	public String getSearchString() {
		return this.sSearchString;
	}

	/**
	 * @param s the String to be searched
	 */
	public void setSearchString(final String s) {
		this.sSearchString = s;
	}

	/**
	 * @return Returns the boolean if should highlight
	 */
	public boolean getBooleanHighlight() {
		return this.mainMenuBar.getBooleanHighlight();
	}

	public void setFindToolBarVisible(final boolean b) {
		this.findPressed = b; // Pre-findBar property to find button
		this.findToolBar1.setVisible(b);
	}

	public void setLastFocusComponent(final Component c) {
		this.lastFocusComponent = c;
	}

	public Component getLastFocusComponent() {
		return this.lastFocusComponent;
	}

	public void setCurrentFocusComponent(final Component c) {
		this.currentFocusComponent = c;
	}

	public Component getCurrentFocusComponent() {
		return this.currentFocusComponent;
	}

	/**
	 * Enables or disables the redo button. Calls the corresponding method in the {@link MainMenuBar} class.
	 * 
	 * @param b
	 *            true to enable, false to disable.
	 */
	public void setMenuRedoButton(final boolean b) {
		this.mainMenuBar.setMenuRedoButton(b);
		this.textMiningToolBar1.redoButton.setEnabled(b);

	}

	/**
	 * Enables or disables the undo button. Calls the corresponding method in the {@link MainMenuBar} class.
	 * 
	 * @param b
	 *            true to enable, false to disable.
	 */
	public void setMenuUndoButton(final boolean b) {
		this.mainMenuBar.setMenuUndoButton(b);
		this.textMiningToolBar1.undoButton.setEnabled(b);
	}

	/**
	 * Methods to Set Buttons Enabled depending on certain functionality
	 */
	public void setFindButton(final boolean b) {
		this.mainMenuBar.setFindBar(b);
		this.textMiningToolBar1.getFindButton().setSelected(b);

	}

	/**
	 * @return findPressed (TRUE if there was a find)
	 */
	public boolean isFindPressed() {
		return this.findPressed;
	}

	public void setForcedTermButtons() {
		// The menu and status-bar buttons for forced terms are enabled only while the tree has at
		// least one.
		if (this.dictTree.getForcedTermCount() > 0) {
			this.mainMenuBar.setForcedTermButtons(true);
			this.jStatusBarPanel.setForcedTermsButton(true);
		} else {
			this.mainMenuBar.setForcedTermButtons(false);
			this.jStatusBarPanel.setForcedTermsButton(false);
		}
	}

	/**
	 * Enables or disables the forced terms menu item and the synonyms menu item. Calls the corresponding method in the {@link MainMenuBar} class.
	 * 
	 * @param b
	 *            true to enable, false to disable.
	 */
	public void editForcedTermsSetEnabled(final boolean b) {
		this.mainMenuBar.editForcedTermsSetEnabled(b);
	}

	/**
	 * Sets the menu for the given component. Calls the corresponding method in the {@link MainMenuBar} class.
	 * 
	 * @param comp
	 *            - the component
	 * @param iLevel
	 *            - the level
	 */
	public void setMenu(final Component comp, final int iLevel) {
		this.mainMenuBar.setMenu(comp, iLevel);
	}

	/**
	 * Repopulates the library menu items in the Resource menu
	 */
	public void populateLibraryMenu() {
		this.mainMenuBar.populateLibraryMenu();
	}

	public void setHighlightMode(final boolean selected) {
		// The menu item, the toolbar button and the button tooltip all follow the selected state,
		// and the panel is repainted.
		this.mainMenuBar.setHighlightMode(selected);
		this.getMenuToolBar().setHighlightButton(selected);
		if (selected) {
			this.getMenuToolBar().getHighlightButton().setToolTipText(Translator.translate("HighlightModeOn"));
		} else {
			this.getMenuToolBar().getHighlightButton().setToolTipText(Translator.translate("HighlightModeOff"));
		}
		this.repaint();
	}

	public boolean getHighlightMode() {
		return this.mainMenuBar.getHighlightMode();
	}

	/**
	 * Sets the current type color
	 */
	public void setCurrentTypeColor(final Color c) {
		this.currentTypeColor = c;
	}

	public Color getCurrentTypeColor() {
		return this.currentTypeColor;
	}

	/**
	 * 
	 * clear TERM SELECTION
	 */
	public void clearSelectionFromTables(final Component comp) {

		// Listeners receive the component that triggered the clear as the event's source
		// component, so they can tell which table keeps its selection.
		this.fireSelectionChangedEvent(new SelectionChangedEvent(this, comp));
	}

	/**
	 * set table model on detail table(term table ) listener
	 * 
	 */
	public void setTermTableModelListener(final DetailTableModel m) {
		// Each change to the term model repaints the panel and fires builder event code 18 with
		// the table event's type.
		m.addTableModelListener(new javax.swing.event.TableModelListener() {

			public void tableChanged(final javax.swing.event.TableModelEvent e) {
				MainTextMiningPanel.this.repaint();
				MainTextMiningPanel.this.fireBuilderChangedEvent(new BuilderChangedEvent(18, e.getType(),
						MainTextMiningPanel.this.dictDetailTable, null));
			}
		});
	}

	/**
	 * set table model on exclude table listener
	 * 
	 */
	public void setExcludeTableModelListener(final ExcludeTableModel model) {
		model.addTableModelListener(new javax.swing.event.TableModelListener() {

			public void tableChanged(final javax.swing.event.TableModelEvent e) {
				// Each change recounts the exclude entries for the status bar before repainting
				// and firing builder event code 14.
				final int[] iCount = ((ExcludeTableModel) MainTextMiningPanel.this.excludeTable.getModel()).getExcludeCount();
				MainTextMiningPanel.this.jStatusBarPanel.updateExcludes(iCount);
				MainTextMiningPanel.this.repaint();
				MainTextMiningPanel.this.fireBuilderChangedEvent(new BuilderChangedEvent(14, e.getType(),
						MainTextMiningPanel.this.excludeTable, null));
			}
		});
	}

	/**
	 * set table model on suffix table listener
	 * 
	 */
	public void setSuffixTableModelListener(final SuffixTableModel model) {
		model.addTableModelListener(new javax.swing.event.TableModelListener() {

			public void tableChanged(final javax.swing.event.TableModelEvent e) {
				// Each change recounts the suffixes for the status bar before repainting and
				// firing builder event code 16.
				final int[] iCount = ((SuffixTableModel) MainTextMiningPanel.this.suffixTable.getModel()).getSuffixCount();
				MainTextMiningPanel.this.jStatusBarPanel.updateSuffixes(iCount);
				MainTextMiningPanel.this.repaint();
				MainTextMiningPanel.this.fireBuilderChangedEvent(new BuilderChangedEvent(16, e.getType(),
						MainTextMiningPanel.this.suffixTable, null));
			}
		});
	}

	/**
	 * set table model on substitution table listener
	 * 
	 */
	public void setSubstitutionTableModelListener(final SubstitutionTableModel model) {
		model.addTableModelListener(new javax.swing.event.TableModelListener() {

			public void tableChanged(final javax.swing.event.TableModelEvent e) {
				// Besides the status count and builder event code 15, the synonym menus in the
				// main menu and the detail table are rebuilt, since they list the current
				// substitutions.
				final int[] iCount = ((SubstitutionTableModel) MainTextMiningPanel.this.substitutionTable.getModel()).getSubstitutionCount();
				MainTextMiningPanel.this.jStatusBarPanel.updateSubstitutes(iCount);
				MainTextMiningPanel.this.mainMenuBar.reCreateSynonymMenu();
				MainTextMiningPanel.this.dictDetailTable.reCreateSynonymMenu();
				MainTextMiningPanel.this.repaint();
				MainTextMiningPanel.this.fireBuilderChangedEvent(new BuilderChangedEvent(15, e.getType(),
						MainTextMiningPanel.this.substitutionTable, null));
			}
		});
	}

	/**
	 * get first library of the project
	 * 
	 * @return ProjectLibrary
	 */
	public ProjectLibrary getFirstLibrary() {
		final Vector libraries = this.projectManager.getProject().getLibraries();
		// Returns null for a project without libraries instead of failing on get(0).
		if (libraries.isEmpty()) {
			return null;
		} else {
			return (ProjectLibrary) libraries.get(0);
		}
	}

	public int getDefaultTypeColor() {
		return this.defaultTypeColor;
	}

	public int getDefaultGap() {
		return this.defaultGap;
	}

	private boolean mainTextMiningPanelClosing() {
		return this.saveChangesOnExit();
	}

	public void shutDown() {
		// Nothing closes when the user cancels the save prompt. An embedded panel only runs the
		// prompt; application mode saves the divider fractions into preferences, disposes the
		// frame and exits.
		if (this.mainTextMiningPanelClosing()) {
			if (this.isApplication) {
				this.setSplitPanePercentage();
				((MainFrame) this.mainFrame).savePreferences(this);
				this.mainFrame.dispose();
				System.exit(0);
			}
		}
	}

	/**
	 * attach a listener to mainFrame that (1) saves the session splitpane preference information (2) exits this application (builder)
	 * 
	 * @param frame
	 *            the main frame
	 */
	private void setClosingActionListener(final javax.swing.JFrame frame) {
		// attach the closing action to my frame
		frame.setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);

		// create a new handler that can be attached to the
		// JFrame: if you try to close, I will "shutdown"
		// gracefully
		frame.addWindowListener(new java.awt.event.WindowAdapter() {

			// The frame is set to do nothing on close, so the window closes only through shutDown
			// and a cancelled save keeps it open.
			public void windowClosing(final java.awt.event.WindowEvent evt) {

				MainTextMiningPanel.this.shutDown();
			}
		});
	}

	private void registerHelpComponent() {
		// add components that should respond to help
		final Component[] componentHelpList = { this, this.dictTree, this.dictDetailTable, this.excludeTable, this.patternTable, this.substitutionTable,
				this.suffixTable, this.mainMenuBar, this.textMiningToolBar1, this.jStatusBarPanel, this.findToolBar1 };

		// add associated help IDs
		final String[] componentHelpID = { "wb_intro", "wb_library_type", "wb_intro", "wb_library_exclude", "wb_library_pattern", "wb_library_subs", "wb_intro",
				"wb_intro", "wb_intro", "wb_proj_statusbar", "wb_intro_find" };

		// The component and help-ID arrays are matched by index, eleven entries each. For example,
		// the exclude table, fourth in the list, gets "wb_library_exclude".
		this.helpManager.registerHelpComponent(componentHelpList, componentHelpID);
	}

	// builder pseudo-listener
	public void addBuilderChangedEventListener(final com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener listener) {
		// Builder listeners are held by the builder listener manager; dispose clears them and
		// later sets the manager to null.
		this.builderListenerManager.addBuilderListener(listener);
	}

	public void removeBuilderChangedEventListener(final com.qualara.tmwb.dictionary.editor.gui.events.BuilderChangedListener l) {
		this.builderListenerManager.removeBuilderListener(l);
	}

	// main text mining panel is where the fire* method is defined
	public void fireBuilderChangedEvent(final BuilderChangedEvent evt) {
		// Events are dropped while setFireBuilderChangeEvent(false) is in effect, and always after
		// dispose.
		if (this.fireBuilderChangeEvent) {
			this.builderListenerManager.fireBuilderEvent(evt);
		}
	}

	public void builderLibraryChangedEventOccurred(final LibraryChangedEvent evt) {
		// A null library is ignored. Otherwise its published status is read again and its date and
		// time set to now.
		final ProjectLibrary library = evt.getProjectLibrary();
		if (library != null) {
			library.setPublishedStatus(DBUtils.getLibraryStatus(library, this));
			// The whole fraction of a second is dropped: 12:00:05.734 is stored as 12:00:05.000.
			final java.sql.Timestamp dateTime = new java.sql.Timestamp(java.util.Calendar.getInstance().getTimeInMillis());
			dateTime.setNanos(0);
			library.setLibraryDateTime(dateTime);
			// The tree recounts senses for the changed library, and an open advanced library
			// dialog refreshes its combo boxes.
			this.getDictTree().calculateSenseCount(library);
			if (this.editAdvancedLibraryResources != null) {
				this.editAdvancedLibraryResources.populateComboBoxes();
			}
		}
	}

	public boolean isTLA() {
		// Japanese is always true. Otherwise true unless the project's extraction pattern starts
		// with "None" or with the untranslated "none" key that setDynPos writes.
		if (getLanguage().equalsIgnoreCase("jp")) {
			return true;
		}
		if (!this.getProject().getPatternForExtraction().startsWith("None")
				&& !this.getProject().getPatternForExtraction().startsWith("EditAdvancedLibraryResources.none")) {
			return true;
		}
		return false;
	}

	public void setDynPos() {
		final Project project = this.getProject();
		final HashMap libHashMap = new HashMap();
		final ArrayList libList = new ArrayList();
		boolean hasTLALibrary = false;
		final Vector libraries = project.getLibraries();

		// Only selected libraries that have at least one pattern are considered, and a library
		// counts only when its first pattern's data is non-empty.
		for (int i = 0; i < libraries.size(); i++) {
			final ProjectLibrary projLib = (ProjectLibrary) libraries.get(i);
			if (projLib.isSelected()) {
				final Vector p = projLib.getLibraryPatterns();
				if (p.size() > 0) {
					if ((((ProjectPatterns) p.get(0)).getPatternData()).length() > 0) {
						libHashMap.put(projLib.getLibraryName(), Boolean.TRUE);
						hasTLALibrary = true;
					} else {
						libHashMap.put(projLib.getLibraryName(), Boolean.FALSE);

					}
					libList.add(projLib.getLibraryName());
				}
			}
		}

		String libName = null;

		// The first such library in project order wins. For example, selected libraries A (empty
		// pattern), B and C (both non-empty) pick B. With none, the untranslated "none" key is
		// stored.
		if (hasTLALibrary) {
			String firstTLALibrary = null;
			for (int i = 0; i < libList.size(); i++) {
				libName = (String) libList.get(i);
				final boolean isTLA = ((Boolean) libHashMap.get(libName)).booleanValue();
				if (isTLA && firstTLALibrary == null) {
					firstTLALibrary = libName;
				}
			}
			if (firstTLALibrary != null) {
				project.setPatternForExtraction(firstTLALibrary);
			}
		} else {
			project.setPatternForExtraction("EditAdvancedLibraryResources.none");
		}
	}

	public void fireSelectionChangedEvent(final SelectionChangedEvent evt) {
		this.selectionListenerManager.fireSelectionEvent(evt);
	}

	public void fireLibraryChangedEvent(final LibraryChangedEvent evt) {
		this.libraryListenerManager.fireLibraryEvent(evt);
	}

	public com.qualara.tmwb.dictionary.editor.gui.components.SynonymOptionalTabbedPane getSynonymOptionalTabbedPane() {
		return this.synonymOptionalTabbedPane;
	}

	public java.awt.Frame getFrame() {
		return Utils.getFrame(this);

	}

	public void createSynonymSubMenu(final javax.swing.JMenu menu) {
		// The "new synonym" item is always first; a separator and the synonym items are added only
		// when the API returns at least one synonym.
		final SynonymActionListener synListener = new SynonymActionListener(this);

		final javax.swing.JMenuItem newSynMenuItem = new javax.swing.JMenuItem(Translator.translate("DataViewContext_NewSyn"));
		newSynMenuItem.addActionListener(synListener);
		newSynMenuItem.setActionCommand(Translator.translate("DataViewContext_NewSyn"));
		menu.add(newSynMenuItem);

		final Vector synonyms = this.api.getSynonyms();
		if (!synonyms.isEmpty()) {
			menu.addSeparator();
			addMoreMenuItems(menu, synonyms, synListener);
		}
	}

	protected void addMoreMenuItem(final javax.swing.JMenu menu, final ActionListener actionListener) {
		menu.addSeparator();

		final javax.swing.JMenuItem menuItem = new javax.swing.JMenuItem(Translator.translate("DataViewContext_More"));
		menuItem.addActionListener(actionListener);
		menuItem.setActionCommand(Translator.translate("DataViewContext_More"));
		menu.add(menuItem);
	}

	protected void addMoreMenuItems(final javax.swing.JMenu menu, final java.util.List items, final ActionListener actionListener) {
		// When the list is longer than MAX_MENUITEMS, one extra item is shown. For example, 25
		// items give 21 entries followed by the separator and "More". Every item must be a String,
		// as it is cast.
		int nItems = items.size();
		if (nItems > MAX_MENUITEMS) {
			nItems = MAX_MENUITEMS + 1;
		}

		final javax.swing.JMenuItem[] menuItems = new javax.swing.JMenuItem[nItems];
		for (int i = 0; i < nItems; i++) {
			final String sItem = ((String) items.get(i));
			menuItems[i] = new javax.swing.JMenuItem(sItem);
			menuItems[i].addActionListener(actionListener);
			menuItems[i].setActionCommand(sItem);
			menu.add(menuItems[i]);
		}

		addMoreMenuItem(menu, actionListener);
	}

	public void updateStatusAllLibraries() {
		// Every library's published status is refreshed; if any has status 1, one library update
		// runs after the loop.
		boolean callUpdate = false;
		final Vector libs = this.getProject().getLibraries();
		for (int i = 0; i < libs.size(); i++) {
			final int status = DBUtils.getLibraryStatus((ProjectLibrary) libs.elementAt(i), this);
			((ProjectLibrary) libs.elementAt(i)).setPublishedStatus(status);
			if (status == 1) {
				callUpdate = true;
			}
		}
		if (callUpdate) {
			this.updateLibraryActionPerformed(null);
		}
	}

	public void setFocusLastComponent() {
		// Focus returns to the last recorded component, or to the library tree when none has been
		// recorded.
		if (this.lastFocusComponent != null) {
			this.lastFocusComponent.requestFocusInWindow();
		} else {
			this.dictTree.requestFocusInWindow();
		}
	}

	/**
	 * Loads builder preferences.
	 */
	public void loadPreferences() {
		// Colors, delimiter and sounds come from the "ui" preference set for this panel; the
		// setters only store values, so components pick them up when they next read them.
		UIPreferences uiPrefs = (UIPreferences) PreferenceManager.getInstance(this).getUserPreferences("ui");
		this.setSounds(uiPrefs);
		Color color = uiPrefs.getColorPreference("ColorHighlightBackground");
		this.setHighlightBackgroundColor(color);

		color = uiPrefs.getColorPreference("ColorStripedTable2");
		this.setDefaultTypeColor(color.getRGB());

		final String delimiter = uiPrefs.getStringPreference("Delimiter");
		this.setDelimiter(delimiter);
		
		color = uiPrefs.getColorPreference("ColorStripedTable1");
		this.setStripedTable1Color(color);

		color = uiPrefs.getColorPreference("ColorStripedTable2");
		this.setStripedTable2Color(color);
	}

	public SoundHelper getSoundHelper() {
		return this.soundHelper;
	}

	public void setSounds(final UIPreferences uiPrefs) {
		final String delete = uiPrefs.getSoundPreference("SoundDelete");
		final String cut = uiPrefs.getSoundPreference("SoundCut");
		final String copy = uiPrefs.getSoundPreference("SoundCopy");
		final String paste = uiPrefs.getSoundPreference("SoundPasteAdd");
		// No error sound is configured; null is passed for it.
		String error = null;
		this.getSoundHelper().setSoundFiles(cut, copy, paste, delete, error);
	}

	public void setDefaultTypeColor(final int c) {
		this.defaultTypeColor = c;
	}

	public Color getHighlightBackGroundColor() {
		return this.highlightBackGroundColor;
	}

	public void setHighlightBackgroundColor(final Color c) {
		this.highlightBackGroundColor = c;
	}

	public Color getStripedTable1Color() {
		return this.stripedTable1Color;
	}

	public void setStripedTable1Color(final Color c) {
		this.stripedTable1Color = c;
	}

	public Color getStripedTable2Color() {
		return this.stripedTable2Color;
	}

	public void setStripedTable2Color(final Color c) {
		this.stripedTable2Color = c;
	}

	public String getDelimiter() {
		return this.delimiterString;
	}

	public void setDelimiter(final String s) {
		this.delimiterString = s;
	}

	public boolean getUseDefaultTypeColors() {
		return this.useDefaultTypeColors;
	}

	public void setUseDefaultTypeColors(final Boolean b) {
		// The Boolean is unboxed, so a null argument throws NullPointerException.
		this.useDefaultTypeColors = b.booleanValue();

	}

	public void setFindBar(final boolean b) {
		this.mainMenuBar.setFindBar(b);
	}

	public com.qualara.tmwb.dictionary.editor.gui.events.UndoRedoListenerManager getUndoRedoListenerManager() {
		return this.undoRedoListenerManager;
	}

	public com.qualara.tmwb.dictionary.editor.gui.events.SelectionListenerManager getSelectionListenerManager() {
		return this.selectionListenerManager;
	}

	/**
	 * @return the mainMenuBar
	 */
	public MainMenuBar getMainMenuBar() {
		return this.mainMenuBar;
	}

	public EditAdvancedProjectResources getEditDialog() {
		return this.editDialog;
	}

	public void setEditDialog(final EditAdvancedProjectResources editDialog) {
		this.editDialog = editDialog;
	}

	public EditTLAPatterns getEditTLAPatterns() {
		if (this.mainTextMiningPanelTabbedPane != null) {
			return this.mainTextMiningPanelTabbedPane.getEditTLAPatterns();
		} else {
			return null;
		}
	}

	public URLHistoryHelper getUrlHistoryHelper() {
		return this.urlHistoryHelper;
	}

	public java.util.List getRecentDictionarayProjects() {
		return this.recentDictionarayProjects;
	}

	public java.util.List getDefaultLibraries() {
		return this.defaultLibraries;
	}

	public JPanel getOptionsDisplayPanel() {
		return new com.qualara.tmwb.dictionary.editor.gui.dialogs.OptionsDisplayPanel(this);
	}

	/**
	 * @param defaultLibrary
	 *            The default library to add or remove.
	 * @param state
	 *            true to add, false to remove.
	 */
	public void setDefaultLibrary(final String defaultLibrary, final boolean state) {
		// Adding skips a name that is already in the list; removing drops the first equal entry,
		// if any.
		if (state) {
			if (!this.defaultLibraries.contains(defaultLibrary)) {
				this.defaultLibraries.add(defaultLibrary);
			}
		} else {
			this.defaultLibraries.remove(defaultLibrary);
		}
	}

	/**
	 * @param recentDictionarayProjects
	 *            The recentDictionaryProjects to set.
	 */
	public void setRecentDictionarayProjects(final java.util.List recentDictionarayProjects) {
		this.recentDictionarayProjects = recentDictionarayProjects;
	}

	/**
	 * @param defaultLibraries
	 *            The defaultLibraries to set.
	 */
	public void setDefaultLibraries(final java.util.List defaultLibraries) {
		// The list passed in is stored as it is, so when the one-shot core flag is set, "Core
		// Library" is added to the caller's list too.
		this.defaultLibraries = defaultLibraries;
		if (this.isUserCoreLibrary) {
			this.isUserCoreLibrary = false;
			this.defaultLibraries.add("Core Library");
		}
	}

	/**
	 * @return Returns the projectMaxSize.
	 */
	public static int getProjectmaxsize() {
		return projectMaxSize;
	}

	/**
	 * @return Returns the applicationProperties.
	 */
	public java.util.Vector getApplicationProperties() {
		return this.applicationProperties;
	}

	/**
	 * @param applicationProperties
	 *            The applicationProperties to set.
	 */
	public void setApplicationProperties(final java.util.Vector applicationProperties) {
		this.applicationProperties = applicationProperties;
	}

	/**
	 * Loads builder session preferences.
	 */
	public SessionPreferences getSessionPreferences() {
		return (SessionPreferences) PreferenceManager.getInstance(this).getUserPreferences("session");
	}

	/**
	 * @return Returns the defaultProjectName.
	 */
	public static String getDefaultProjectName() {
		return defaultProjectName;
	}

	/**
	 * @param b
	 *            The isUserCoreLibrary to set.
	 */
	public void setIsUseCoreLibrary(final boolean b) {
		this.isUserCoreLibrary = b;
	}

	public void setSelectedLibrary(final ProjectLibrary selectedLibrary) {
		this.selectedLibrary = selectedLibrary;
	}

	public ProjectLibrary getSelectedLibrary() {
		return this.selectedLibrary;
	}

	public String getSelectedTemplate() {
		return this.selectedTemplate;
	}

	public void setSelectedTemplate(final String selectedTemplate) {
		this.selectedTemplate = selectedTemplate;
	}

	/**
	 * @return the editPersistence
	 */
	public EditPersistence getEditPersistence() {
		return this.editPersistence;
	}

	/**
	 * @param editPersistence
	 *            the editPersistence to set
	 */
	public void setEditPersistence(final EditPersistence editPersistence) {
		this.editPersistence = editPersistence;
	}

	/**
	 * @return the editAdvancedLibraryResources
	 */
	public EditAdvancedLibraryResources getEditAdvancedLibraryResources() {
		return this.editAdvancedLibraryResources;
	}

	/**
	 * @param editAdvancedLibraryResources the editAdvancedLibraryResources to set
	 */
	public void setEditAdvancedLibraryResources(final EditAdvancedLibraryResources editAdvancedLibraryResources) {
		this.editAdvancedLibraryResources = editAdvancedLibraryResources;
	}

	public void saveComboxBoxText(final StringBuffer[] buffer) {
		this.comboBoxBuffer = buffer;
	}

	public StringBuffer[] geteComboxBoxText() {
		return this.comboBoxBuffer;
	}

	/**
	 * @return the mainFont
	 */
	public java.awt.Font getMainFont() {
		// Falls back to the component's own font when no main font was set.
		return (this.mainFont == null) ? getFont() : this.mainFont;
	}

	/**
	 * @return the inputFileEncoding
	 */
	public String getInputFileEncoding() {
		return this.inputFileEncoding;
	}

	/**
	 * @return the outputFileEncoding
	 */
	public String getOutputFileEncoding() {
		return this.outputFileEncoding;
	}

	/**
	 * current language being used
	 * @return the language code
	 */
	public String getLanguage() {
		return this.language;
	}

	/**
	 * @param language the language to set
	 */
	public void setLanguage(final String language) {
		// The assignment after switchLanguages is needed: when no Japanese boundary is crossed,
		// for example "en" to "fr", switchLanguages returns without setting the field.
		switchLanguages(language);
		this.language = language;
	}

	private boolean checkLanguages(final String language) {
		// True when at least one original shipped library exists; the language name passed in is
		// not used.
		boolean ret = false;
		final LibraryInfo[] infoList = DBUtils.getVirginShippedLibraryInfoList(this);
		if (infoList != null && infoList.length > 0) {
			ret = true;
		}
		return ret;
	}

	public void setLanguage(final String language, final String[] languageLicenses, final boolean loadLibraries) {
		// The licenses are stored in the shared static field. If the check fails, the JVM exits in
		// any mode, not only in application mode.
		setLanguage(language);
		this.languageLicenses = languageLicenses;
		if (!checkLanguages(getLanguageFullName(this.language))) {
			javax.swing.JOptionPane.showMessageDialog(this, Translator.translate("LicenseDoesNotMatchLanguage"), Translator.translate("Error"),
					javax.swing.JOptionPane.ERROR_MESSAGE);
			System.exit(0);
		}
	}

	public static String[] getLanguageLicenses() {
		return languageLicenses;
	}

	// true when not running as STAfS or when any template is marked as shipped
	public boolean hasUnlicensedTemplates() {
		try {
			// Outside the isSTAfS configuration this is always true. Inside it, true only when
			// some template is marked shipped; false when none is or when the database query
			// fails.
			if (!ApplicationConfig.getInstance().isSTAfS()) {
				return true;
			}
			final ProjectInfo[] templates = this.getDictionaryRepository().getTemplateInfoList();
			for (ProjectInfo template : templates) {
				if (template.getIsShipped()) {
					return true;
				}
			}
		} catch (SQLException e) {
			DBUtils.handleSQLException(e, Translator.translate("cannotAccessDB"));
		}
		return false;
	}

	/**
	 * @return the api
	 */
	public BuilderApi getApi() {
		return this.api;
	}

	/**
	 * @return the lastImportExportDirectory
	 */
	public String getLastImportExportDirectory() {
		return this.lastImportExportDirectory;
	}

	/**
	 * @param lastImportExportDirectory
	 *            the lastImportExportDirectory to set
	 */
	public void setLastImportExportDirectory(final String lastImportExportDirectory) {
		this.lastImportExportDirectory = lastImportExportDirectory;
	}

	/**
	 * Import a project object from an XML structure
	 * 
	 * @param xml
	 * @return the current project
	 */
	public Project doBetwixtImportProject(final String xml) {
		// Japanese libraries get their type list initialised before the project is installed. When
		// parsing gives null, the project that was already open is returned unchanged.
		final Project p = com.qualara.textanalytics.templates.TemplateUtil.doBetwixtImportProject(xml);
		if (p != null) {
			final Vector<ProjectLibrary> libraries = p.getLibraries();
			for (ProjectLibrary library : libraries) {
				if (library.getLanguage().equalsIgnoreCase("japanese")) {
					library.initJapaneseTypeList();
				}
			}
			this.setProject(p);
		}
		return this.getProject();
	}

	public Project doJsonImportProject(final String json) {
		final Project p = com.qualara.textanalytics.templates.TemplateUtil.doJsonImportProject(json);
		// Like the XML import but without the Japanese type-list step; the library count is
		// printed to standard output.
		if (p != null) {
			System.out.println("doJsonImportProject:" + p.getLibraries().size());
			this.setProject(p);
		}
		return this.getProject();
	}

	/**
	 * Import a project object from an XML structure
	 * 
	 * @param xml
	 * @return the parsed project, or null if the project fails to parse
	 */
	public static Project doBetwixtImportProjectStatic(final String xml) {
		try {
			// External general and parameter entities are turned off before parsing, and the
			// mapping is read from the project's mapping stream. Any exception is logged at debug
			// and null is returned.
			final java.io.BufferedReader xmlReader = new java.io.BufferedReader(new java.io.StringReader(xml));
			org.apache.commons.betwixt.io.BeanReader beanReader = new org.apache.commons.betwixt.io.BeanReader();
			// do not resolve external entities
			beanReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			beanReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			beanReader.getXMLIntrospector().getConfiguration().setAttributesForPrimitives(false);
			beanReader.getXMLIntrospector().getConfiguration().setWrapCollectionsInElement(true);
			beanReader.registerMultiMapping(new org.xml.sax.InputSource((Project.getBetwixtMappingStream())));
			final Project p = (Project) beanReader.parse(xmlReader);
			beanReader.clear();
			beanReader = null;
			xmlReader.close();
			return p;
		} catch (Exception e) {
			LogManager.getLogger(MainTextMiningPanel.class.getName()).debug("", e);
		}
		return null;
	}

	public String doJsonExportProject() {
		final Project p = this.getProject();
		// Serialises whatever getProject returns; with no project open this throws.
		return p.toJSON();
	}

	/**
	 * Export the current project to an XML structure
	 * 
	 * @return the project as XML
	 */
	public String doBetwixtExportProject() {
		final Project p = this.getProject();
		// XML export goes through the repository's project access object rather than the panel
		// itself.
		return this.dictionaryRepository.getProjectAccess().getProjectBetwixtXML(p);
	}

	protected void processKeyEvent(final KeyEvent e) {
		// Alt+P without Ctrl is consumed once and handed to the menu bar; the event still reaches
		// the normal Swing processing afterwards.
		if (!e.isControlDown() && e.isAltDown() && e.getKeyCode() == KeyEvent.VK_P) {
			if (!e.isConsumed()) {
				e.consume();
				this.getMainMenuBar().getSPSSML();
			}
		}
		super.processKeyEvent(e);
	}

	/**
	 * @return showSwitchResourcesWarning
	 */
	public boolean isShowSwitchResourcesWarning() {
		return this.showSwitchResourcesWarning;
	}

	/**
	 * @param showSwitchResourcesWarning the showSwitchResourcesWarning to set
	 */
	public void setShowSwitchResourcesWarning(final boolean showSwitchResourcesWarning) {
		this.showSwitchResourcesWarning = showSwitchResourcesWarning;
	}

	/**
	 * @param fireBuilderChangeEvent the fireBuilderChangeEvent to set
	 */
	public void setFireBuilderChangeEvent(final boolean fireBuilderChangeEvent) {
		this.fireBuilderChangeEvent = fireBuilderChangeEvent;
	}

	public String getCurrentTemplateAsSPSSML(final boolean tmbOnly, final StringBuffer paramBuffer, final boolean bGetToken) {
		// The three-argument form passes false for the fourth flag.
		return getCurrentTemplateAsSPSSML(tmbOnly, paramBuffer, bGetToken, false);
	}

	/**
	 * Get template in xml format.
	 * 
	 * @return XML template.
	 */
	public String getCurrentTemplateAsSPSSML(final boolean tmbOnly, final StringBuffer paramBuffer, final boolean bGetToken, final boolean bTRRasRule) {
		// The generator writes into an in-memory buffer using the application home as output
		// folder. Every exception it throws is logged at debug, and whatever had been appended,
		// possibly nothing, is returned.
		final StringBuffer xmlFromMemory = new StringBuffer("");
		final String outputFolder = ApplicationConfig.getInstance().getApplicationHome();
		try {
			final LMInputGenerator generator = new LMInputGenerator(this.getProject(), this.getConnectionManager(), outputFolder, "STAfS", this);
			generator.generateLMFilesFromMemory(1, xmlFromMemory, paramBuffer, tmbOnly, false, null, null, bGetToken, bTRRasRule);

		} catch (final java.io.IOException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final SQLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final MatchTypeALLException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final UnexpectedMatchingType e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final GenerateTypeCodeException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final NoProjectFoundException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final NoPropertiesFileException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		} catch (final BadPropertiesFileException e) {
			LogManager.getLogger(this.getClass().getName()).debug("", e);
		}
		return xmlFromMemory.toString();
	}

	/**
	 * @return editorOnly
	 */
	public boolean isEditorOnly() {
		return this.editorOnly;
	}

	/**
	 * @param frame
	 */
	public static void showTemplateLanguageError(final Frame frame) {
		javax.swing.JOptionPane.showMessageDialog(Utils.getFrame(frame), Translator.translate("Import.DifferentLanguage"), Translator
				.translate("Import.DifferentLanguageTitle"), javax.swing.JOptionPane.ERROR_MESSAGE);
	}

	public static String getLanguageFullName(final String language) {
		// Unknown codes give "English". Only "jp" maps to Japanese, so "ja" also gives "English".
		String lang = "English";
		if (language.equalsIgnoreCase("en")) {
			lang = "English";
		} else if (language.equalsIgnoreCase("fr")) {
			lang = "French";
		} else if (language.equalsIgnoreCase("de")) {
			lang = "German";
		} else if (language.equalsIgnoreCase("es")) {
			lang = "Spanish";
		} else if (language.equalsIgnoreCase("nl")) {
			lang = "Dutch";
		} else if (language.equalsIgnoreCase("jp")) {
			lang = "Japanese";
		}
		return lang;
	}

	public static String getLanguageCodeName(final String fullname) {
		// Inverse mapping, ignoring case. Unknown names give "en", and "Japanese" gives "jp", the
		// code this class uses.
		String code = "en";
		if (fullname.equalsIgnoreCase("English")) {
			code = "en";
		} else if (fullname.equalsIgnoreCase("French")) {
			code = "fr";
		} else if (fullname.equalsIgnoreCase("German")) {
			code = "de";
		} else if (fullname.equalsIgnoreCase("Spanish")) {
			code = "es";
		} else if (fullname.equalsIgnoreCase("Dutch")) {
			code = "nl";
		} else if (fullname.equalsIgnoreCase("Japanese")) {
			code = "jp";
		}
		return code;
	}

	private void initJPVectors() {
		this.vJPSimplifiedPOS = new Vector();
	}

	public Vector getJPSimplifiedPOS() {
		return this.vJPSimplifiedPOS;
	}

	public CompilePanel getCompilePanel() {
		return this.compilePanel;
	}

	public void performCompile() {
		// The action works as a toggle: while compiling it asks the current manager to cancel, and
		// while a cancel is in progress it does nothing.
		if (this.manager != null && this.manager.isCompiling()) {
			this.manager.cancel();
			return;
		} else if (this.manager != null && this.manager.isCancelling()) {
			return;
		}

		// Each run gets a new manager wired to the compile panel for progress and change events
		// and to the menu bar and toolbar for change events.
		this.manager = new JpCompileManagerImp(this);
		this.manager.addProgressListener(this.getCompilePanel());
		this.manager.addListener(this.getCompilePanel());
		this.manager.addListener(this.mainMenuBar);
		this.manager.addListener(this.textMiningToolBar1);

		// The compile panel is cleared and made visible, and its menu check box ticked, before
		// compiling starts.
		this.getCompilePanel().cleanup();

		this.compileViewScrollPaneSetVisible(true);
		this.mainMenuBar.getCompileViewCheckBoxMenuItem().setState(true);

		// Compiling runs on its own thread so the event thread stays responsive; a
		// JpCompileException is only logged at debug.
		final Thread compileThread = new Thread() {

			public void run() {
				try {
					MainTextMiningPanel.this.manager.compile(MainTextMiningPanel.this.getProject());
				} catch (JpCompileException e) {
					LogManager.getLogger(this.getClass().getName()).debug("", e);
				}
			}

		};

		compileThread.start();

	}

	public ImageIcon getCompileIcon() {
		return this.iconCompile;
	}

	public Icon getCompileCancelIcon() {
		return this.iconCancelCompile;
	}

	public JpCompileChangeEvent getCompileCurrentStatus() {
		// Status codes are 0 while compiling, 1 while cancelling, and 3 when there is no manager
		// or it is idle.
		if (this.manager != null && this.manager.isCompiling()) {
			return new JpCompileChangeEvent(this, 0);
		} else if (this.manager != null && this.manager.isCancelling()) {
			return new JpCompileChangeEvent(this, 1);

		}
		return new JpCompileChangeEvent(this, 3);
	}

	public String getDictApplyFromIndex(final int i) {
		// Codes 1 to 3 map to the translated labels; anything else gives an empty string. For
		// example, 3 returns the "Apply_Emotion" label.
		if (i >= 1 && i <= 3) {
			return MainTextMiningPanel.defaultDictApply[i - 1];
		} else {
			return "";
		}
	}

	public int getDictApplyIndex(final String s) {
		// Inverse of getDictApplyFromIndex, ignoring case; a string that matches no label gives 0.
		if (s.equalsIgnoreCase(MainTextMiningPanel.defaultDictApply[0])) {
			return 1;
		} else if (s.equalsIgnoreCase(MainTextMiningPanel.defaultDictApply[1])) {
			return 2;
		} else if (s.equalsIgnoreCase(MainTextMiningPanel.defaultDictApply[2])) {
			return 3;
		} else {
			return 0;
		}
	}

}
