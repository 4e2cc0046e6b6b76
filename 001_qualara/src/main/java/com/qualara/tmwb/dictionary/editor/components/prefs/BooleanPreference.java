/*
 * Stores a yes/no setting as a Boolean and writes it as the text "true" or "false"; isValidValue
 * accepts only Boolean objects.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class BooleanPreference extends AbstractPreference
{
  public BooleanPreference(String name, boolean b)
  {
    super(name, b ? Boolean.TRUE : Boolean.FALSE);
  }

  public BooleanPreference(String name, Boolean b)
  {
    super(name, b);
  }

  public boolean isValidValue( Object value )
  {
    return (value instanceof Boolean);
  }

  public String saveConvert(Object value)
  {
    return ((Boolean) value).booleanValue() ? "true" : "false";
  }

  public Object loadConvert(String value)
  {
    // Only the exact lowercase text "true" loads as TRUE, so "TRUE", "yes", an empty string or
    // null all load as FALSE.
    return "true".equals(value) ? Boolean.TRUE : Boolean.FALSE;
  }
}
