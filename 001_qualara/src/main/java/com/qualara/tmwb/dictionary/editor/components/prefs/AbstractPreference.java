package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.components.PropertyDescriptor;

import java.util.ArrayList;
import java.util.List;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public abstract class AbstractPreference extends PropertyDescriptor implements PreferenceSet.Preference
{
  private final boolean isList;

  public AbstractPreference(final String name, final Object defaultValue)
  {
    this(name, defaultValue, false);
  }

  public AbstractPreference(final String name, final Object defaultValue,
                            final boolean isList)
  {
    super(name, defaultValue);
    this.isList = isList;
  }

  /**
   * Only list-valued preferences holding a List get a fresh ArrayList, so editing the copy leaves
   * the stored list unchanged; all other values are returned as the same object.
   */
  public Object copy(Object value)
  {
    if (isList() && (value instanceof List))
      return new ArrayList((List) value);
    else
      return value;
  }

  /**
   * Returns the part of a string between the first token and the following
   * second token.
   *
   * @return the substring that follows tokenBefore in string, up to the next
   *         occurrence of tokenAfter. Returns the whole remainder if tokenAfter
   *         is empty or does not occur after tokenBefore. Returns null if
   *         tokenBefore is not a substring of string.
   */
  protected String substring(String string, String tokenBefore, String tokenAfter)
  {
    int start = string.indexOf(tokenBefore);
    if (start < 0)
    {
      return null;
    }
    else
    {
      // Move past tokenBefore, e.g. "a=1;b" with "a=" gives start 2.
      start += tokenBefore.length();
      // An empty tokenAfter would match at start, so it is treated as "take the rest".
      if( tokenAfter.length() == 0 )
      {
        return string.substring(start);
      }
      else
      {
        // Search from start, after tokenBefore, so a tokenAfter inside or before tokenBefore is
        // not matched.
        int end = string.indexOf( tokenAfter, start );
        if( end < 0 )
        {
          return string.substring(start);          
        }
        else
        {
          return string.substring(start, end);          
        }          
      }
    }
  }
  
  public boolean isList()
  {
    return isList;
  }
}
