/*
 * Declares the "user" root with a single text preference, the publish username. The
 * single-argument StringPreference constructor gives it an empty-string default, and the
 * constructor passes the shared static array to definePreferences.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class UserPreferences extends PreferenceSet
{
  public final static String ROOT = "user";

  public static final String PUBLISH_TO_WEB_USERNAME = "PublishToWebUsername";

  private static final Preference[] PREFERENCES = new Preference[] {
      new StringPreference(PUBLISH_TO_WEB_USERNAME)
  };

  public UserPreferences()
  {
    definePreferences(PREFERENCES);
  }
  
  /**
   * Return the root node name of this preference set.
   */
  public String getRootName()
  {
    return ROOT;
  }
}
