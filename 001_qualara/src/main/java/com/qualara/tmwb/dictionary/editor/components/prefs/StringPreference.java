/*
 * Describes a text setting that is written and read back unchanged. With the list flag set, the
 * base class's copy turns a List value into a new ArrayList.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;

import java.util.List;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class StringPreference extends AbstractPreference
{
  public StringPreference(String name)
  {
    this(name, "");
  }
  
  public StringPreference(final String name, final String defaultValue)
  {
    super(name, defaultValue);
  }
  
  public StringPreference(String name, String defaultValue, boolean isList)
  {
    super(name, defaultValue, isList);
  }
  
  /**
   * Passing a List default always sets the list flag, so copy duplicates list values.
   */
  public StringPreference(String name, List defaultValue)
  {
    super(name, defaultValue, true);
  }
  
  //
  // PropertyDescriptor implementation
  //
  
  public boolean isValidValue( Object value )
	{
		return value instanceof String;
	}	
	
  public String saveConvert(Object value)
  {
		// A null value is written as the empty string.
		return value == null ? "" : value.toString();
  }

  public Object loadConvert(String value)
  {
  	// The stored text is returned as is, with no trimming or parsing.
  	return value;
  }
}
