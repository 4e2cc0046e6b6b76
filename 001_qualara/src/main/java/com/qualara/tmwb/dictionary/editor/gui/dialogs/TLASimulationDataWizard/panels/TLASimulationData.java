/*
 * Mutable holder for one simulation input: a type code plus text, a file or directory path, a
 * default path or a record count, depending on the type. copy overwrites every field from another
 * instance, and isValid checks only the field the current type needs.
 */
package com.qualara.tmwb.dictionary.editor.gui.dialogs.TLASimulationDataWizard.panels;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TLASimulationData {
  /* Constant */
  // Simulation data type
  public static final int NO_TYPE = -1;
  public static final int TEXT_TYPE = 0;
  public static final int FILE_TYPE = 1;
  public static final int DIRECTORY_TYPE = 2;
  public static final int RECORDS_TYPE = 3;

  /* Attribute */
  private int type = NO_TYPE;
  private String text = null;
  private String filename = null;
  private String defaultPath = null;
  private int nbRecords = 0;

  /**
   * Replaces all five fields, nulls included, so copying a TEXT instance clears any stored
   * filename and default path.
   */
  public void copy(TLASimulationData simulationData) {
    this.type = simulationData.type;
    this.text = simulationData.text;
    this.filename = simulationData.filename;
    this.defaultPath = simulationData.defaultPath;
    this.nbRecords = simulationData.nbRecords;
  }

  public void setType(int type) {
    this.type = type;
  }

  public void setText(String text) {
    this.text = text;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  public void setDefaultPath(String defaultPath) {
    this.defaultPath = defaultPath;
  }

  public void setNbRecords(int nbRecords) {
    this.nbRecords = nbRecords;
  }

  public int getType() {
    return type;
  }

  public String getText() {
    return text;
  }

  public String getFilename() {
    return filename;
  }

  public String getDefaultPath() {
    return defaultPath;
  }

  public int getNbRecords() {
    return nbRecords;
  }

  /**
   * Examples: TEXT with "" is invalid, RECORDS with 3 is valid, and DIRECTORY with a null filename
   * is valid because no path check applies to it.
   */
  public boolean isValid() {
    if (type == NO_TYPE)
      return false;
    if ((type == TEXT_TYPE) && (text == null || text.length() == 0))
      return false;
    if ((type == FILE_TYPE) && (filename == null || filename.length() == 0)) // DIRECTORY_TYPE can have an empty filename/path
      return false;
    if (type == RECORDS_TYPE && nbRecords == 0)
      return false;
    return true;
  }
}
