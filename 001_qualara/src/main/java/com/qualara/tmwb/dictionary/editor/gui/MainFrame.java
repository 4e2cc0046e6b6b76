/*
 * Starts the standalone editor: the constructor redirects console output when asked, picks a
 * Japanese or US English locale and font from the user.language property, shows a splash screen
 * and builds a MainTextMiningPanelTabbedPane whose menu bar and content fill this window. It then
 * runs the licensing hook, registers and loads preferences, restores window size, position,
 * histories and split-pane values, opens a new project, hides the splash and shows the frame. The
 * instance is kept in a static field for getFrame, and splash handling is queued on the Swing
 * event thread.
 */
package com.qualara.tmwb.dictionary.editor.gui;

import com.jgoodies.looks.FontPolicies;
import com.jgoodies.looks.plastic.PlasticXPLookAndFeel;
import com.qualara.copyright.Copyright;
import com.qualara.dbUtilLib.DBProperties;
import com.qualara.tmwb.dictionary.editor.components.PreferenceManager;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.gui.laf.LookAndFeelManager;
import com.qualara.tmwb.dictionary.editor.gui.laf.PlasticUITheme;
import com.qualara.tmwb.dictionary.editor.gui.laf.SpssPlasticXPLookAndFeel;
import com.qualara.tmwb.dictionary.editor.gui.laf.UITheme;
import com.qualara.tmwb.dictionary.editor.gui.lookAndFeel.WindowsMetalLAndFManager;
import com.qualara.tmwb.dictionary.editor.gui.prefs.SessionPreferences;
import com.qualara.tmwb.dictionary.editor.session.invocation.InvocationException;
import com.qualara.tmwb.dictionary.editor.session.prefs.UIPreferences;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;

import org.apache.logging.log4j.LogManager;

@Copyright
(
 "\r\n\r\n" +
 "Licensed Materials - Property of Example\r\n\r\n" +
 "Example Products: Text Analytics\r\n\r\n" +
 "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Example Corp.\r\n\r\n"
)

/**
 * Main application Frame.
 * Creates the window and runs MainTextMiningPanel.
 */

public class MainFrame extends JFrame
{
        // getFrame returns null until a MainFrame constructor reaches the assignment in
        // initComponents.
        private static MainFrame frame;
        // Handed to the tabbed pane; it stays null on a Japanese system where no installed font
        // can draw the sample character, and the tabbed pane then falls back to its own font.
        private Font languageFont;
        // Kept so the event-thread runnables can reach the splash after showFlashScreen returns;
        // hideSplashWindow clears it.
        private SplashWindow splashWindow;

	/**
	 * Creates the main frame.
	 *
	 * @param args
	 */
	public MainFrame(String[] args) {
		// All setup, including making the frame visible, happens inside the constructor.
		initComponents(args);
	}

	/**
	 * Creates the main frame.
	 *
	 * @param args
	 */
	private void initComponents(String[] args)
	{
	        // Runs first so that later console output, including errors during startup, goes to
	        // the redirect file when redirection is enabled.
	        redirectSysIO();

                Locale locale = null;

                // Only a language of "ja", in any case, selects Japan; every other language falls
                // back to US English.
                if ( System.getProperty("user.language").equalsIgnoreCase("ja"))
                {
                    locale = new Locale("ja", "JP");
                }
                else
                {
                    // English locale
                    locale = new Locale("en", "US");
                }

                //set the look and feel to Windows Metal for boot time UI

                setLookAndFeel(locale, true);

                // The splash is created here but made visible through invokeLater, while this
                // method keeps building the UI on the calling thread.
                showFlashScreen();

                frame = this;

                //load the database properties

                @SuppressWarnings("unused")
                DBProperties properties = new DBProperties();


                if ( System.getProperty("user.language").equalsIgnoreCase("ja"))
                {
                    //set to Japanese
                    System.setProperty("user.language","ja");

                    // Retrieve a list of all locally available fonts on the system.
                    Font[] allfonts = GraphicsEnvironment.getLocalGraphicsEnvironment()
                        .getAllFonts();

                    // Figure out which font is best to handle Japanese text.
                    //Create sample Japanese string
                    //The char value here is for: 0x65e5

                    int fontcount = 0;

                    String japanesesample = "\u65e5";

                    // Takes the first font in the environment's list that can draw the sample,
                    // resizes it to 14 points and stops; the frame's font is changed only when
                    // such a font is found.
                    for(int j = 0; j < allfonts.length; ++j)
                    {
                       // canDisplayUpTo returns -1 when every character of the string can be
                       // displayed.
                       if(allfonts[j].canDisplayUpTo(japanesesample) == -1)
                       {
                           languageFont  = allfonts[j];
                           languageFont = languageFont.deriveFont(14.0f);
                           this.setFont(languageFont);
                           break;
                       }
                    } /* end for */
                }
                else
                {
                    //this is the default, set to English
                    languageFont = this.getFont();
                }

	        MainTextMiningPanelTabbedPane mainTextMiningPanelTabbedPane = null;

                // The two branches differ only in the language arguments; the other positional
                // arguments set isApp true, both library flags false, isSTAfS false, lAndFeel
                // true, editorOnly true and no AS delegate.
                if ( System.getProperty("user.language").equalsIgnoreCase("ja"))
                {
                    mainTextMiningPanelTabbedPane = new MainTextMiningPanelTabbedPane("ja","JP", "jp",
                        this, true, false, false, languageFont, false, true, true, null);
                }
                else
                {
                    //English - US
                    mainTextMiningPanelTabbedPane = new MainTextMiningPanelTabbedPane("en", "US", "en",
                        this, true, false, false, languageFont, false, true, true, null);
                }
	        // The window uses the menu bar owned by the main panel instead of building its own.
	        setJMenuBar(mainTextMiningPanelTabbedPane.getMainTextMiningPanel().getMenuBar());
	        // F1 help and the focus shortcuts, as an embedding host turns them on through BuilderApiInterface
	        mainTextMiningPanelTabbedPane.getMainTextMiningPanel().getHelpManager().addKeyListener(mainTextMiningPanelTabbedPane.getMainTextMiningPanel());

	        getContentPane().add(mainTextMiningPanelTabbedPane, BorderLayout.CENTER);

	        //set the program icon
	        URL iconURL = ClassLoader.getSystemResource("images/tmw.gif");
	        Image icon = null;

	        // If the icon resource is not on the class path, the frame keeps its default icon.
	        if (iconURL != null)
	        {
	            icon  =  getToolkit().getImage(iconURL);

	            if (icon != null)
	            {
	                this.setIconImage(icon);
	            }
	        }

	        try
	        {
	            // The licensing hook is empty in this class, so startup continues unless a
	            // subclass overrides it to throw.
	            checkLicensing();
	        } catch (InvocationException e)
	        {
                    LogManager.getLogger(getClass().getName()).debug("", e);
	            // The first parameter of the exception is cast to String and appended to the
	            // license message.
	            Object[] error = e.getParameters();

	              JOptionPane.showMessageDialog(
                                null,
                                Translator.translate("Version") + " - " + Translator.translate("Copyright")  + "\n\n" + Translator.translate("LICENSE_ERROR") + (String)error[0],
                                Translator.translate("LICENSE_SC"),
                                JOptionPane.WARNING_MESSAGE );

	            // Exits with status -1 before the frame is ever made visible.
	            System.exit(-1);
	        }

		mainTextMiningPanelTabbedPane.getMainTextMiningPanel().checkShippedLibraries(false);
		// pack sizes the frame to its components first; the setSize call below then replaces that
		// size with the stored one.
		pack();

		// Preference sets are registered before loading, and the session preferences are read only
		// afterwards for size, position, libraries and histories.
		setPreferences(args, mainTextMiningPanelTabbedPane.getMainTextMiningPanel());
		loadPreferences(mainTextMiningPanelTabbedPane.getMainTextMiningPanel());

		SessionPreferences preferences = mainTextMiningPanelTabbedPane.getMainTextMiningPanel().getSessionPreferences();

		setSize(preferences.getMainWindowWidth(), preferences.getMainWindowHeight());
		setLocation(preferences.getMainWindowX(), preferences.getMainWindowY());

                mainTextMiningPanelTabbedPane.getMainTextMiningPanel().loadPreferences();
                mainTextMiningPanelTabbedPane.getMainTextMiningPanel().setDefaultLibraries(preferences.getDefaultLibraries());

		initializeURLHistoryHelper(mainTextMiningPanelTabbedPane.getMainTextMiningPanel(), preferences);
		mainTextMiningPanelTabbedPane.getMainTextMiningPanel().setFindToolBar(preferences.isFindToolBar());
                // A new project is opened on each start before the recent-project menu is filled.
                mainTextMiningPanelTabbedPane.getMainTextMiningPanel().newProject(true);
		initializeRecentProjects(mainTextMiningPanelTabbedPane.getMainTextMiningPanel(), preferences);
		setSplitPanes(mainTextMiningPanelTabbedPane.getMainTextMiningPanel(), preferences);

		// The hide is queued on the event thread behind the earlier show, so the splash is taken
		// down only after it was displayed.
		hideSplashWindow();
		setVisible(true);
	}

	// Copies each recent project entry into a new Vector, casting it to String, hands the list to
	// the panel and rebuilds the recent-project menu; an empty preference list gives an empty
	// list.
	private void initializeRecentProjects(MainTextMiningPanel mainTextMiningPanel,
            SessionPreferences preferences)
	{
		List list = new Vector();
		List recentDirectories = preferences.getRecentProjects();

		for (int i=0; i<recentDirectories.size(); i++)
		{
			String tokens = (String)recentDirectories.get(i);
			list.add(tokens);
		}

		mainTextMiningPanel.setRecentDictionarayProjects(list);
		mainTextMiningPanel.getProjectManager().updateRecentProjectMenu();
	}

	// Passes the stored recent directories straight to the panel's URL history helper.
	private void initializeURLHistoryHelper(MainTextMiningPanel mainTextMiningPanel,
            SessionPreferences preferences)
	{
		List recentDirectories = preferences.getRecentDirectories();

                mainTextMiningPanel.getUrlHistoryHelper().addToRecentlyUsedList(recentDirectories);
	}

        /**
         * Main application entry point.
         *
         * @param args Command-line arguments
         */
        public static void main(String[] args) {
            // The constructor does all the work; any Exception thrown during startup is logged at
            // debug level, shown to the user with its toString text, and the JVM then exits with
            // status 0.
            try {
                MainFrame dictionary = new MainFrame(args);
            } catch (Exception e) {
                LogManager.getLogger(MainFrame.class.getName()).debug("", e);
		JOptionPane.showMessageDialog(null,
				Translator.translate("RunTimeError") + "\n" + e.toString(),
				Translator.translate("RunTimeError"),
				JOptionPane.ERROR_MESSAGE);
                System.exit(0);
            }
        }

	/**
	 *  Save the user preferences
	 *
 	 */
	public void savePreferences(MainTextMiningPanel mainTextMiningPanel)
	{
		// An IOException from the save is only logged at debug level, so the user gets no notice
		// of a failed save.
		try
		{
			PreferenceManager.getInstance(mainTextMiningPanel).save();
		}
		catch (IOException ioe)
		{
                    LogManager.getLogger(getClass().getName()).debug("", ioe);
		}
	}

	/**
	 *  Load the user preferences
	 *
 	 */
	protected void loadPreferences(MainTextMiningPanel mainTextMiningPanel)
	{
		// A failed load is likewise only logged, and startup goes on.
		try
		{
			PreferenceManager.getInstance(mainTextMiningPanel).load();
		}
		catch (IOException ioe)
		{
                    LogManager.getLogger(getClass().getName()).debug("", ioe);
		}
	}

        /**
         * Single main frame instance.
         *
         * @return the main frame.
         */
        public static Frame getFrame() {
            return frame;
        }

	/**
	 * Add new validatable preference objects
	 *
 	 */
	public void setPreferences( String[] args, MainTextMiningPanel mainTextMiningPanel)
	{
		// Session and UI preferences are both registered as user preferences; the numeric load and
		// save modes are passed through unchanged to PreferenceManager.
		defineUserPreferences(new SessionPreferences(mainTextMiningPanel),
                    2, 2, mainTextMiningPanel);
		defineUserPreferences(new UIPreferences(), 2,
                    1, mainTextMiningPanel);
	}

	/**
	 * Add system preferences
	 *
 	 */
	protected void defineSystemPreferences(PreferenceSet preferences, int loadMode, int saveMode, MainTextMiningPanel mainTextMiningPanel)
	{
		(PreferenceManager.getInstance(mainTextMiningPanel)).addSystemPreferences(preferences, loadMode, saveMode);
	}

	/**
	 * Add user preferences
	 *
 	 */
	protected void defineUserPreferences(PreferenceSet preferences, int loadMode, int saveMode, MainTextMiningPanel mainTextMiningPanel)
	{
		(PreferenceManager.getInstance(mainTextMiningPanel)).addUserPreferences(preferences, loadMode, saveMode);
	}

	/**
	 * Set the split pane divider locations
	 *
         * @param mainTextMiningPanel MainTextMiningPanel
         * @param preferences SessionPreferences
 	 */
	private void setSplitPanes(MainTextMiningPanel mainTextMiningPanel, SessionPreferences preferences)
	{
        	// Copies the three stored divider values from the session preferences into the panel.
        	mainTextMiningPanel.setDictExcludeValue(preferences.getDictExcludeValue());
	        mainTextMiningPanel.setTreeDictValue(preferences.getTreeDictValue());
        	mainTextMiningPanel.setDictSubstitutionValue(preferences.getDictSubstitutionValue());
	}

        /**
         * Displays the flash screen.
         */

        protected void showFlashScreen()
        {
            // Created on the calling thread and stored before the show is queued, so later methods
            // can find it through getSplashWindow.
            final SplashWindow splash = new SplashWindow(true);
            setSplashWindow(splash);

            // invokeLater makes the show happen on the Swing event thread.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Show splash screen immediately with a progress bar.
                        splash.setVisible(true);
                    }
                });
        }

        public void setSplashStatusVisible()
        {
            // The splash field is read when the runnable runs, not when it is queued.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Show splash screen status bar with interactive messages.
                        getSplashWindow().setStatusBarVisible();
                    }
                });
        }

        protected void setSplashWindow(SplashWindow window)
        {
            this.splashWindow = window;
        }

        protected SplashWindow getSplashWindow()
        {
            return splashWindow;
        }

        /**
         * Hides the flash screen.
         */

        protected void hideSplashWindow()
        {
            // Runs on the event thread; disposing releases the window's native resources and
            // clearing the field drops the reference.
            SwingUtilities.invokeLater(
                new Runnable()
                {
                    @Override
                    public void run()
                    {
                        //should dispose too to give back system resources
                        getSplashWindow().setVisible(false);
                        getSplashWindow().dispose();
                        setSplashWindow(null);
                    }
                });
        }

        /**
         * License check hook; does nothing here.
         *
         * @throws InvocationException
         */
        public void checkLicensing() throws InvocationException {

        }

        @Override
        public void setTitle(String title) {

            super.setTitle(title);
        }

        
        private static void redirectSysIO() {
            // Redirection happens only when the syserr.redirect system property is exactly "true";
            // its default is "false".
            boolean redirectErr = "true".equals(System.getProperty("syserr.redirect", "false"));
            if (redirectErr) {
                // If the file cannot be opened, the exception is ignored and the standard streams
                // are left unchanged.
                try {
                    // Both System.out and System.err go to one auto-flushing stream on the file
                    // sys.err in the working directory, which is overwritten on each run.
                    OutputStream out = new FileOutputStream("sys.err");
                    PrintStream stream = new PrintStream(out, true);
                    System.setErr(stream);
                    System.setOut(stream);
                } catch (FileNotFoundException fnfe) {
                    // ignore
                }
            }
        }
        
        private void setLookAndFeel(Locale locale, boolean isApp)
        {
            try
            {

            	// initComponents passes isApp true, which takes the Windows Metal branch; the
            	// Plastic theme branch runs only when isApp is false.
            	if (!isApp){
            		LookAndFeelManager lafManager = new LookAndFeelManager();

            		// The static font policy and theme are set on PlasticXPLookAndFeel before the
            		// look and feel instance is built and activated through the manager.
            		PlasticXPLookAndFeel.setFontPolicy(FontPolicies.getLooks1xPlasticPolicy());
            		UITheme theUITheme = new PlasticUITheme(locale);
            		PlasticXPLookAndFeel.setMyCurrentTheme((PlasticUITheme)theUITheme);
            		LookAndFeel theLookAndFeel = new SpssPlasticXPLookAndFeel();

            		lafManager.setUITheme(theUITheme);
            		lafManager.setLookAndFeel(theLookAndFeel);

            		lafManager.activateLookAndFeel();
            	}else{
                    WindowsMetalLAndFManager windowsMetalLAndFManager = new WindowsMetalLAndFManager();
                    windowsMetalLAndFManager.activateLookAndFeel();
            	}

            }
            catch ( Exception ex )
            {
                // Any failure is logged at debug level and startup continues.
                LogManager.getLogger(getClass().getName()).debug("UIManager look and feel error", ex);
            }
        }

}
