/*
 * Describes an int-valued setting with an inclusive range: values are Integer objects, written
 * with toString and parsed back with Integer.valueOf. Loading never checks the range; isValidValue
 * does.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.IntegerPropertyInfo;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class IntegerPreference extends AbstractPreference implements IntegerPropertyInfo
{
  private final int lowerBound;

  private final int upperBound;

  public IntegerPreference(final String name, final int defaultValue)
  {
    // Omitting both bounds allows the whole int range.
    this(name, Integer.MIN_VALUE, Integer.MAX_VALUE, defaultValue);
  }

  public IntegerPreference(final String name, final int min,
                           final int defaultValue)
  {
    this(name, min, Integer.MAX_VALUE, defaultValue);
  }

  public IntegerPreference(final String name, final int min, final int max,
                           final int defaultValue)
  {
    super(name, Integer.valueOf(defaultValue));
    lowerBound = min;
    upperBound = max;
  }

  //
  // IntegerPropertyInfo implementation
  //

  public int getUpperBound()
  {
    return upperBound;
  }

  public int getLowerBound()
  {
    return lowerBound;
  }

  //
  // PropertyDescriptor implementation
  //

  public boolean isValidValue(Object value)
  {
    if (value == null || !(value instanceof Integer))
      return false;
    int i = ((Integer) value).intValue();
    // Both ends are inclusive; with min 64 and max 1024 the values 64 and 1024 pass and 63 fails.
    return (lowerBound <= i && i <= upperBound);
  }

  public String saveConvert(Object value)
  {
    return value == null ? "" : value.toString();
  }

  public Object loadConvert(String value)
  {
    try
    {
      // Text such as "3.5", "abc" or "2147483648", which is beyond int range, throws
      // NumberFormatException and falls back to the default. A number that parses but is out of
      // range is returned unchanged.
      return Integer.valueOf(value);
    }
    catch(NumberFormatException e)
    {
      return getDefaultValue();
    }
  }
}
