package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.components.event.PropertySetEvent;
import com.qualara.tmwb.dictionary.editor.components.event.PropertySetListener;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;

/**
 * Keeps the preference sets of one main text mining panel and persists them between runs, each set
 * in its own properties file named after its root name. User preferences live in the user's home
 * (a folder ".TextAnalytics/<version>" there), system preferences in the application's system
 * data folder.
 *
 * Each set is registered with a load mode and a save mode:
 * NEVER (0) - the set is not read or written;
 * ON_CHANGE (1) - as ALWAYS, and the set is also written each time a group of changes to it ends;
 * ALWAYS (2) - the set is read by load() and written by save().
 */
public class PreferenceManager implements PropertySetListener
{
    public static final int NEVER = 0;

    public static final int ON_CHANGE = 1;

    public static final int ALWAYS = 2;

    private static final String FILE_EXTENSION = ".properties";

    /**
     * One manager per panel, kept in a plain HashMap that only the synchronized getInstance
     * touches.
     */
    private static final Map instances = new HashMap();

    /** registered sets, user and system */
    private final List entries = new ArrayList();

    private PreferenceManager()
    {
    }

    /**
     * @return the preference manager of the given panel, created on first use
     */
    public static synchronized PreferenceManager getInstance(MainTextMiningPanel mainTextMiningPanel)
    {
        PreferenceManager manager = (PreferenceManager) instances.get(mainTextMiningPanel);
        if (manager == null)
        {
            manager = new PreferenceManager();
            instances.put(mainTextMiningPanel, manager);
        }
        return manager;
    }

    public void addUserPreferences(PreferenceSet preferences, int loadMode, int saveMode)
    {
        addPreferences(preferences, loadMode, saveMode, false);
    }

    public void addSystemPreferences(PreferenceSet preferences, int loadMode, int saveMode)
    {
        addPreferences(preferences, loadMode, saveMode, true);
    }

    private void addPreferences(PreferenceSet preferences, int loadMode, int saveMode, boolean system)
    {
        // Registering the same set twice keeps two entries, so load and save handle it twice.
        entries.add(new Entry(preferences, loadMode, saveMode, system));
        // Only ON_CHANGE sets are listened to; ALWAYS sets reach the disk only through save().
        if (saveMode == ON_CHANGE)
            preferences.addPropertySetListener(this);
    }

    /**
     * @return the user preference set with the given root name, or null if none is registered
     */
    public PreferenceSet getUserPreferences(String rootName)
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            Entry entry = (Entry) it.next();
            // The first registered user set with this root name is returned; system sets never
            // are.
            if (!entry.system && entry.preferences.getRootName().equals(rootName))
                return entry.preferences;
        }
        return null;
    }

    /**
     * Reads every set whose load mode is not NEVER from its file. A set without a file keeps its
     * defaults; a file that cannot be read is logged and the set keeps its defaults.
     */
    public void load() throws IOException
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            Entry entry = (Entry) it.next();
            if (entry.loadMode == NEVER)
                continue;
            File file = getFile(entry);
            // A missing file, as on a first run, leaves the set at its current values.
            if (!file.isFile())
                continue;
            // A file that exists but cannot be opened throws out of load(), and later sets are not
            // read.
            InputStream in = new FileInputStream(file);
            try
            {
                entry.preferences.load(in);
            }
            catch (IOException | IllegalArgumentException e)
            {
                // Also catches NumberFormatException from a non-numeric list count; values read
                // before the failure stay set.
                LogManager.getLogger(getClass().getName()).warn("Cannot read preferences " + file, e);
            }
            finally
            {
                in.close();
            }
        }
    }

    /**
     * Writes every set whose save mode is not NEVER to its file.
     */
    public void save() throws IOException
    {
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            Entry entry = (Entry) it.next();
            if (entry.saveMode != NEVER)
                save(entry);
        }
    }

    private void save(Entry entry) throws IOException
    {
        File file = getFile(entry);
        // mkdirs is false when the folder already exists, so its result is not used.
        file.getParentFile().mkdirs();
        // Opening truncates the existing file; the whole set is then written anew.
        OutputStream out = new FileOutputStream(file);
        try
        {
            entry.preferences.store(out, entry.preferences.getRootName() + " preferences");
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Writes a set registered with save mode ON_CHANGE when a group of changes to it ends.
     */
    public void propertySetChanged(PropertySetEvent event)
    {
        // Changes inside a group cause no write; only the change that ends the group does.
        if (!event.isEndGroup())
            return;
        for (Iterator it = entries.iterator(); it.hasNext();)
        {
            Entry entry = (Entry) it.next();
            // Identity check: only entries for the set that fired the event are written.
            if (entry.preferences == event.getPropertySetProvider() && entry.saveMode == ON_CHANGE)
            {
                try
                {
                    // This method declares no checked exception, so a failed write is logged and
                    // the values stay only in memory.
                    save(entry);
                }
                catch (IOException ioe)
                {
                    LogManager.getLogger(getClass().getName()).warn("Cannot write preferences", ioe);
                }
            }
        }
    }

    private File getFile(Entry entry)
    {
        // A user set with root name "view" goes to <user.home>/.<product name>/<product
        // version>/view.properties.
        File dir;
        if (entry.system)
            dir = new File(ApplicationConfig.getInstance().getApplicationSystemData());
        else
            dir = new File(System.getProperty("user.home"), "." + ApplicationConfig.getProductName()
                    + File.separator + ApplicationConfig.getProductVersion());
        return new File(dir, entry.preferences.getRootName() + FILE_EXTENSION);
    }

    private static class Entry
    {
        final PreferenceSet preferences;

        final int loadMode;

        final int saveMode;

        final boolean system;

        Entry(PreferenceSet preferences, int loadMode, int saveMode, boolean system)
        {
            this.preferences = preferences;
            this.loadMode = loadMode;
            this.saveMode = saveMode;
            this.system = system;
        }
    }
}
