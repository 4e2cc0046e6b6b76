/*
 * Limits a setting to a fixed list of allowed values, each paired by position with a string key.
 * The key, not the value, is what gets written, so values need not be strings. Saving looks up a
 * value's position and writes the key at that position; loading reverses this. An unknown value or
 * key maps to the DEFAULT token or to the default value.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.EnumPropertyInfo;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class EnumPreference
    extends AbstractPreference implements EnumPropertyInfo
{
  /**
   * The key that identifies the default value. The actual default value can be
   * accessed via the {@link #getDefaultValue()} method.
   */
  public final static String DEFAULT = "_DEFAULT_";

  private List /*<String>*/ keys;

  private List /*<Object>*/ values;

  public EnumPreference(String name, String[] values, int defaultIndex)
  {
    // Uses the strings as both keys and values; for keys {"Local", "Server"} and index 0 the
    // default is "Local".
    this(name, values, values, values[defaultIndex]);
  }

  public EnumPreference(final String name, final String[] values,
                        final Object defaultValue)
  {
    this(name, values, values, defaultValue);
  }

  public EnumPreference(final String name,
                        final String[] keys,
                        final Object[] values,
                        final Object defaultValue)
  {
    super(name, defaultValue);
    // The two arrays are paired by index, so their lengths must match before they are wrapped as
    // lists.
    if( keys.length != values.length )
      throw new IllegalArgumentException( "inconsistent keys and values" );
    // Arrays.asList gives a fixed-size view backed by the caller's array, not a copy.
    this.keys = Arrays.asList(keys);
    this.values = Arrays.asList(values);

    // This check must follow the list assignments, since isValidValue reads values.
    if(!isValidValue(defaultValue))
      throw new IllegalArgumentException("default value is not valid");
  }

  //
  // EnumPropertyInfo implementation
  //

  public List getValues()
  {
    return Collections.unmodifiableList(values);
  }

  //
  // PropertyDescriptor implementation
  //

  public boolean isValidValue(Object value)
  {
    return values.contains(value);
  }

  public String saveConvert(Object value)
  {
    // indexOf compares with equals and returns the first match, so with duplicate values the first
    // key wins.
    int index = values.indexOf(value);
    // If the object wasn't found in values, then save default value
    return (index < 0) ? DEFAULT : (String)keys.get(index);
  }

  public Object loadConvert( String value )
  {
    if( DEFAULT.equals(value) )
      return getDefaultValue();
    // A key that is not in the list, including null, loads as the default value rather than
    // failing.
    int index = keys.indexOf(value);
    return (index < 0 ) ? getDefaultValue() : values.get(index);
  }
}
