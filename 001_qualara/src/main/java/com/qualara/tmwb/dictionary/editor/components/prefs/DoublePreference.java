/*
 * Describes a double-valued setting with an inclusive range: values are kept as Double objects,
 * written with toString and parsed back with Double.valueOf. Loading never checks the range;
 * isValidValue is the range check.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.DoublePropertyInfo;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class DoublePreference extends AbstractPreference implements DoublePropertyInfo
{
  private final double lowerBound;

  private final double upperBound;

  public DoublePreference(final String name, final double defaultValue)
  {
    // The lower bound is -Double.MAX_VALUE, not Double.MIN_VALUE, because the latter is the
    // smallest positive double and would reject zero and negatives.
    this(name, -Double.MAX_VALUE, Double.MAX_VALUE, defaultValue);
  }

  public DoublePreference(final String name, final double min,
                          final double defaultValue)
  {
    this(name, min, Double.MAX_VALUE, defaultValue);
  }

  public DoublePreference(final String name, final double min, final double max,
                          final double defaultValue)
  {
    super(name, new Double(defaultValue));
    lowerBound = min;
    upperBound = max;
  }

  //
  // DoublePropertyInfo implementation
  //

  public double getUpperBound()
  {
    return upperBound;
  }

  public double getLowerBound()
  {
    return lowerBound;
  }

  //
  // PropertyDescriptor implementation
  //

  public boolean isValidValue(Object value)
  {
    if (value == null || !(value instanceof Double))
      return false;
    double i = ((Double) value).doubleValue();
    // Both ends are inclusive, so with min 0 and max 10 the value 10.0 passes. NaN fails every
    // comparison and is therefore never valid.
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
      // The parsed number is returned even when it is out of range, so "12.5" loads as 12.5 under
      // max 10. Text that is not a number, such as "abc", falls back to the default.
      return Double.valueOf(value);
    }
    catch(NumberFormatException e)
    {
      return getDefaultValue();
    }
  }
}
