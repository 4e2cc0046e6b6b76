/*
 * Stores a preference whose value is an AWT Color: it is saved as the decimal packed ARGB integer
 * and read back with Color.decode, and the declared default is used when the text does not parse.
 */
package com.qualara.tmwb.dictionary.editor.session.prefs;

import com.qualara.tmwb.dictionary.editor.components.prefs.AbstractPreference;

import java.awt.Color;
import java.util.List;

public class ColourPreference extends AbstractPreference
{
    public ColourPreference(String name)
    {
        this(name, Color.black);
    }

    public ColourPreference(String name, Color defaultValue)
    {
        this(name, defaultValue, false);
    }

    public ColourPreference(String name, Color defaultValue, boolean isList)
    {
        super(name, defaultValue, isList);
    }

    public ColourPreference(String name, List colours)
    {
        super(name, colours, true);
    }

    public boolean isValidValue(Object value)
    {
        return value instanceof Color;
    }

    public String saveConvert(Object value)
    {
        // Opaque black saves as -16777216 because getRGB includes the alpha byte; Color.decode
        // accepts the sign, so the value round-trips. A null value saves as an empty string, which
        // loadConvert turns back into the default.
        return (value == null) ? "" : Integer.toString(((Color) value).getRGB());
    }

    public Object loadConvert(String value)
    {
        try
        {
            return Color.decode(value);
        }
        catch (Exception e)
        {
            return getDefaultValue();
        }
    }
}
