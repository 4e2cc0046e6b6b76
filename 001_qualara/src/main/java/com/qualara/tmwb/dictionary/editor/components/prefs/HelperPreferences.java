/*
 * Declares the preferences under the "helpers" root that hold helper program command lines, a
 * connection mode, a port and a publish address. One static array of preference descriptors is
 * shared by every instance and passed to definePreferences in the constructor. The getters read
 * values back by the same name constants used to declare them.
 */
package com.qualara.tmwb.dictionary.editor.components.prefs;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;

@Copyright("\r\n\r\n(C) Copyright Example Corp.\r\n\r\n")
public class HelperPreferences extends PreferenceSet
{
  public final static String ROOT = "helpers";

  /**
   * These strings are the preference names, and the getters use them as lookup keys, so renaming
   * one changes both the stored name and the lookup.
   */
  public final static String SPSS_CMD = "SPSSCmd";
  public final static String SPSS_BATCH_CMD = "SPSSBatchCmd";
  public final static String SPSS_CONN_MODE = "SPSSConnMode";
  public final static String SPSS_PORT = "SPSSPort";

  public final static String ANSWERTREE_CMD = "AnswerTreeCmd";

  public final static String EXCEL_CMD = "MicrosoftExcelCmd";

  public final static String PUBLISH_TO_WEB_URL = "PublishToWebURL";

  /**
   * These two strings serve as both the keys and the values of the connection-mode enum.
   */
  public final static String SPSS_MODE_LOCAL = "Local";
  public final static String SPSS_MODE_SERVER = "Server";
  private final static String[] SPSS_CONN_KEYS = { SPSS_MODE_LOCAL, SPSS_MODE_SERVER };

  /**
   * Every text entry defaults to the empty string; the connection mode defaults to index 0, the
   * local mode.
   */
  private static final Preference[] PREFERENCES = new Preference[] {
    new StringPreference(SPSS_CMD, ""),
    new StringPreference(SPSS_BATCH_CMD, ""),
    new EnumPreference(SPSS_CONN_MODE, SPSS_CONN_KEYS, 0),
    new StringPreference(SPSS_PORT, ""),
    new StringPreference(ANSWERTREE_CMD, ""),
    new StringPreference(EXCEL_CMD, ""),
    new StringPreference(PUBLISH_TO_WEB_URL, ""),
  };

  public HelperPreferences()
  {
    // Must run before any getter, because the getters look up preferences by the names declared in
    // this array.
    definePreferences(PREFERENCES);
  }
  
  /**
   * Return the root node name of this preference set.
   */
  public String getRootName()
  {
    return ROOT;
  }

  public String getSPSSCmd()
  {
    return getStringPreference(SPSS_CMD);    
  }

  public String getSPSSBatchCmd()
  {
    return getStringPreference(SPSS_BATCH_CMD);    
  }

  public String getAnswerTreeCmd()
  {
    return getStringPreference(ANSWERTREE_CMD);    
  }

  public String getExcelCmd()
  {
    return getStringPreference( EXCEL_CMD );
  }

  public String getPublishToWebURL()
  {
    // An empty stored value means none was set, so a fixed local address is returned in its place.
    String preference = getStringPreference(PUBLISH_TO_WEB_URL);
    if( preference.length() > 0 )
      return preference;
    else
      return "http://localhost/sv";
  }
}
