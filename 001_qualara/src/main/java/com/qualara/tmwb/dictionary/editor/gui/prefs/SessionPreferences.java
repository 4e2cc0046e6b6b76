package com.qualara.tmwb.dictionary.editor.gui.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.components.prefs.BooleanPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.DoublePreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.IntegerPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.StringPreference;
import com.qualara.tmwb.dictionary.editor.gui.MainFrame;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.importExport.ExportManager;

import java.awt.Frame;
import java.awt.Toolkit;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * User and session preferences
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SessionPreferences extends PreferenceSet
{
    /** Preference root name for 'session' preferences */
    public static final String ROOT = "session";

    /** Preference key for main window X position. */
    public static final String MAINWIN_X = "MainWindowXPos";

    /** Preference key for main window Y position */
    public static final String MAINWIN_Y = "MainWindowYPos";

    /** Preference key for main window width */
    public static final String MAINWIN_WIDTH = "MainWindowWidth";

    /** Preference key for main window height */
    public static final String MAINWIN_HEIGHT = "MainWindowHeight";

    /** Preference key for list of recently-used directories */
    public static final String RECENT_DIRECTORIES = "RecentDirectories";

    /** Preference key for list of recently-used files. */
    public static final String RECENT_PROJECTS = "RecentProjects";

    /** Preference key for last import export directory */
    public static final String LAST_IMPORT_EXPORT_DIRECTORY = "LastImportExportDir";

    /** Preference key for export to default application 
     * the last time it was run or not
     */
    public static final String EXPORT_APPLICATION_CHOICE = "exportApplicationChoice";

    /** Preference key for default libraries. */
    public static final String DEFAULT_LIBRARIES = "DefaultLibraries";

    /** Preference key for find toolbar display status */
	public static final String FIND_TOOL_BAR = "FindToolBar";
	
    /** Preference key for the dictionary exclude value */
	public static final String DICT_EXCLUDE = "DictExclude";

    /** Preference key for dict panel resize weight */
	public static final String TREE_DICT = "TreeDict";
	
	/** Preference key for dict substitution dialog resize weight */
	public static final String DICT_SUBSTITION = "DictSubstitution";

    /** The desktop border */
    private static final int DESKTOP_BORDER = 50;
    
    /** association to the application frame */
    private MainTextMiningPanel mainTextMiningPanel;

	/** all session preferences with their default values */
	private static final Preference [] PREFERENCES = new Preference[]
    {
		new IntegerPreference(MAINWIN_X,                DESKTOP_BORDER), 
		new IntegerPreference(MAINWIN_Y,                 DESKTOP_BORDER), 
		new IntegerPreference(MAINWIN_WIDTH,    (int)Toolkit.getDefaultToolkit().getScreenSize().getWidth() - DESKTOP_BORDER * 2),
		new IntegerPreference(MAINWIN_HEIGHT,   (int)Toolkit.getDefaultToolkit().getScreenSize().getHeight() - DESKTOP_BORDER * 2),
		new StringPreference(RECENT_DIRECTORIES, new ArrayList()),
		new StringPreference(RECENT_PROJECTS,    new ArrayList()),
		new StringPreference(LAST_IMPORT_EXPORT_DIRECTORY, ExportManager.getDefaultStartUpDirectory().getAbsolutePath()),
		new BooleanPreference(EXPORT_APPLICATION_CHOICE, false),
		new StringPreference(DEFAULT_LIBRARIES, new ArrayList()), 
		new BooleanPreference(FIND_TOOL_BAR, false),
		new DoublePreference(DICT_EXCLUDE, 0.82),
		new DoublePreference(TREE_DICT, 0.2),
		new DoublePreference(DICT_SUBSTITION, 0.7)
    };

    /**
     * constructor
     *
     * @param mtmp the main text mining panel
     */
    public SessionPreferences( MainTextMiningPanel mtmp )
    {
        this.mainTextMiningPanel = mtmp;
        
        // The shared static defaults are registered here, so screen-size defaults are computed
        // once when the class loads, not per instance.
        definePreferences(PREFERENCES);
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.components.PreferenceSet#getRootName()
     *
     * @return ROOT
     */
    public String getRootName()
    {
        return ROOT;
    }

    /**
     * Copies the current window bounds and panel state into the preferences
     * before they are written out.
     */
    protected void refreshDynamicPreferences()
    {
        // Runs just before every store, so saved values always reflect the live window and panel
        // rather than values set earlier through setters.
        Frame frame = MainFrame.getFrame();
        // Negative positions are clamped to 0, e.g. a frame at x = -8 is saved as 0, so the window
        // reopens on screen.
        setPreference( MAINWIN_X,      Integer.valueOf( Math.max(0, frame.getX()) ));
        setPreference( MAINWIN_Y,      Integer.valueOf( Math.max(0, frame.getY()) ));
        // Width and height are saved unclamped; the default is the screen size minus 50 on each
        // side, e.g. 1920 - 100 = 1820.
        setPreference( MAINWIN_WIDTH,  Integer.valueOf( frame.getWidth() ));
        setPreference( MAINWIN_HEIGHT, Integer.valueOf( frame.getHeight() ));

        // Recent projects and directories are read from the panel here, so the stored lists
        // replace the default empty ArrayLists.
        setPreference( RECENT_PROJECTS,    mainTextMiningPanel.getRecentDictionarayProjects() );
        setPreference( RECENT_DIRECTORIES, mainTextMiningPanel.getUrlHistoryHelper().getRecentlyUsedPaths() );
        setPreference( DEFAULT_LIBRARIES, mainTextMiningPanel.getDefaultLibraries());
        setPreference( FIND_TOOL_BAR, new Boolean(mainTextMiningPanel.getFindToolBar().isVisible()) );
        // The three split weights are boxed as Double to match the DoublePreference defaults of
        // 0.82, 0.2 and 0.7.
        setPreference( DICT_EXCLUDE, new Double( mainTextMiningPanel.getDictExcludeValue()) );
        setPreference( TREE_DICT, new Double( mainTextMiningPanel.getTreeDictValue()) );
        setPreference( DICT_SUBSTITION, new Double( mainTextMiningPanel.getDictSubstitutionValue()));
    }

    /**
     * @see com.qualara.tmwb.dictionary.editor.components.PreferenceSet#store(java.io.OutputStream, java.lang.String)
     *
     * @param out
     * @param fileHeader
     * @throws IOException
     */
    public void store(OutputStream out, String fileHeader) throws IOException
    {
        // Dynamic values must be copied in before the superclass writes, otherwise the stream gets
        // the last refreshed or default values.
        refreshDynamicPreferences();
        super.store(out, fileHeader);
    }

    /**
     * Returns the stored X position, which is 50 until a store has refreshed it from the frame.
     */
    public int getMainWindowX() 
    {
        return getIntegerPreference( MAINWIN_X );
    }

    public int getMainWindowY() 
    {
        return getIntegerPreference( MAINWIN_Y );
    }

    public int getMainWindowWidth() 
    {
        return getIntegerPreference( MAINWIN_WIDTH );
    }

    public int getMainWindowHeight() 
    {
        return getIntegerPreference( MAINWIN_HEIGHT );
    }

    /**
     * The list comes from the preference set as it stands; a caller's changes may affect what is
     * later stored.
     */
    public List getRecentDirectories()
    {
        return (List) getPreference( RECENT_DIRECTORIES );
    }

    public List getRecentProjects()
    {
        return (List) getPreference( RECENT_PROJECTS );
    }
    
    public String getLastImportExportDirectory() 
    {
        return (String) getPreference( LAST_IMPORT_EXPORT_DIRECTORY );
    }
    
    public boolean getExportApplicationChoice() 
    {
        // Auto-unboxing throws a NullPointerException if the stored value is null.
        return (Boolean)getPreference( EXPORT_APPLICATION_CHOICE );
    }    

    public void setLastImportExportDirectory( String dir )
    {
        setPreference( LAST_IMPORT_EXPORT_DIRECTORY, dir );
    }   
    public void setExportApplicationChoice( boolean b )
    {
        // Stored as Boolean so the cast in getExportApplicationChoice succeeds.
        setPreference( EXPORT_APPLICATION_CHOICE, new Boolean(b) );
    }  
    public List getDefaultLibraries() 
    {
        return (List) getPreference( DEFAULT_LIBRARIES );
    } 
    public boolean isFindToolBar() 
    {
        // Casts to Boolean, so the stored value must stay a Boolean or this throws
        // ClassCastException.
        return ((Boolean) getPreference( FIND_TOOL_BAR )).booleanValue();
    }    
    
    /**
     * Defaults to 0.82 when nothing has been stored.
     */
    public double getDictExcludeValue() {
		return getDoublePreference(DICT_EXCLUDE);
	}
    public double getTreeDictValue() {
		return getDoublePreference(TREE_DICT);
	}
    public double getDictSubstitutionValue() {
		return getDoublePreference(DICT_SUBSTITION);
	}
}
