package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.tmwb.dictionary.editor.components.event.ListenerList;
import com.qualara.tmwb.dictionary.editor.components.event.PropertySetEvent;
import com.qualara.tmwb.dictionary.editor.components.event.PropertySetListener;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.logging.log4j.LogManager;

/**
 * A named set of preferences (the root name), each defined once with its default value. The set
 * is written to and read from a stream in properties format: one key per preference; a list value
 * is written as name.count and one key per element, name.0, name.1, ...
 */
public abstract class PreferenceSet implements PropertySet, PropertySetProvider
{
    /**
     * One preference of a set: its name, default value, the values it accepts and how a value is
     * turned into text and back.
     */
    public interface Preference
    {
        public String getName();

        public Object getDefaultValue();

        public boolean isValidValue(Object value);

        public String saveConvert(Object value);

        public Object loadConvert(String value);

        public Object copy(Object value);

        public boolean isList();
    }

    /** the defined preferences by name, in the order they were defined */
    private final Map preferences = new LinkedHashMap();

    /** the current values by name */
    private final Map values = new LinkedHashMap();

    private final ListenerList listeners = new ListenerList();

    /**
     * Return the root node name of this preference set.
     */
    public abstract String getRootName();

    /**
     * Defines the preferences of this set, each with its default value.
     */
    protected void definePreferences(Preference[] prefs)
    {
        // A name defined twice keeps the later preference and its default, but stays at the
        // position of the first definition.
        for (int i = 0; i < prefs.length; i++)
        {
            preferences.put(prefs[i].getName(), prefs[i]);
            values.put(prefs[i].getName(), prefs[i].copy(prefs[i].getDefaultValue()));
        }
    }

    public void addPropertySetListener(PropertySetListener listener)
    {
        listeners.add(listener);
    }

    /**
     * @return the current value of the named preference, or null if the set has no such
     *         preference
     */
    public Object getPreference(String name)
    {
        return values.get(name);
    }

    public void setPreference(String name, Object value)
    {
        // Every plain set counts as the end of a group, so an ON_CHANGE set is written at once.
        setPreference(name, value, true);
    }

    /**
     * Sets the named preference and tells the listeners. A value the preference does not accept is
     * logged and ignored.
     *
     * @param endGroup true for the last change of a group of related changes
     */
    public void setPreference(String name, Object value, boolean endGroup)
    {
        Preference pref = (Preference) preferences.get(name);
        if (pref == null || !isValidValue(pref, value))
        {
            LogManager.getLogger(getClass().getName()).warn("Preference " + getRootName() + "." + name
                    + " does not take the value " + value);
            return;
        }
        values.put(name, pref.copy(value));
        Object[] lsnrs = listeners.getListeners();
        if (lsnrs != null)
        {
            PropertySetEvent event = new PropertySetEvent(this, this, endGroup);
            for (int i = 0; i < lsnrs.length; i++)
            {
                ((PropertySetListener) lsnrs[i]).propertySetChanged(event);
            }
        }
    }

    public int getIntegerPreference(String name)
    {
        // Throws ClassCastException for a non-Integer value and NullPointerException for an
        // unknown name.
        return ((Integer) getPreference(name)).intValue();
    }

    public double getDoublePreference(String name)
    {
        return ((Double) getPreference(name)).doubleValue();
    }

    public Boolean getBooleanPreference(String name)
    {
        // Unlike the int and double getters, an unknown name gives null instead of throwing.
        return (Boolean) getPreference(name);
    }

    public String getStringPreference(String name)
    {
        return (String) getPreference(name);
    }

    /**
     * Writes every preference of this set to out in properties format.
     */
    public void store(OutputStream out, String fileHeader) throws IOException
    {
        Properties props = new Properties();
        for (Iterator it = preferences.values().iterator(); it.hasNext();)
        {
            Preference pref = (Preference) it.next();
            Object value = values.get(pref.getName());
            // A list preference holding a non-list value, such as null, is written under one plain
            // key.
            if (pref.isList() && (value instanceof List))
            {
                List list = (List) value;
                // A list ["a", "b"] under "files" becomes files.count=2, files.0=a, files.1=b.
                props.setProperty(pref.getName() + ".count", String.valueOf(list.size()));
                for (int i = 0; i < list.size(); i++)
                {
                    props.setProperty(pref.getName() + "." + i, pref.saveConvert(list.get(i)));
                }
            }
            else
            {
                // saveConvert must not return null, since Properties.setProperty throws
                // NullPointerException for it.
                props.setProperty(pref.getName(), pref.saveConvert(value));
            }
        }
        // Properties keeps no order, so keys in the file need not follow definition order.
        props.store(out, fileHeader);
    }

    /**
     * Reads the preferences of this set from in, as written by store. A preference that is not in
     * the stream, or whose stored text gives a value it does not accept, keeps its current value.
     */
    public void load(InputStream in) throws IOException
    {
        Properties props = new Properties();
        props.load(in);
        for (Iterator it = preferences.values().iterator(); it.hasNext();)
        {
            Preference pref = (Preference) it.next();
            Object value;
            // A list is read only when name.count exists; without it a list preference falls back
            // to the plain key.
            String count = props.getProperty(pref.getName() + ".count");
            if (pref.isList() && count != null)
            {
                List list = new ArrayList();
                // A non-numeric count throws NumberFormatException, which ends the whole load.
                for (int i = 0; i < Integer.parseInt(count); i++)
                {
                    // A missing element key passes null to loadConvert.
                    list.add(pref.loadConvert(props.getProperty(pref.getName() + "." + i)));
                }
                value = list;
            }
            else
            {
                String text = props.getProperty(pref.getName());
                if (text == null)
                    continue;
                value = pref.loadConvert(text);
            }
            // A loaded value is stored without pref.copy, unlike setPreference, and listeners are
            // not told.
            if (isValidValue(pref, value))
                values.put(pref.getName(), value);
        }
    }

    /**
     * A list preference takes a list whose elements it accepts each; one whose default is a list
     * takes nothing else.
     */
    private static boolean isValidValue(Preference pref, Object value)
    {
        if (pref.isList() && (pref.getDefaultValue() instanceof List) && !(value instanceof List))
            return false;
        // An empty list is accepted, since no element can fail.
        if (pref.isList() && (value instanceof List))
        {
            for (Iterator it = ((List) value).iterator(); it.hasNext();)
            {
                if (!pref.isValidValue(it.next()))
                    return false;
            }
            return true;
        }
        return pref.isValidValue(value);
    }
}
