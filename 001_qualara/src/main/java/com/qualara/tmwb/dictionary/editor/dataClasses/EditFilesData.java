package com.qualara.tmwb.dictionary.editor.dataClasses;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Vector;

@Copyright(
		"\r\n" +
		"\r\n" +
		"Licensed Materials - Property of Example Corp.\r\n" +
		"\r\n" +
		"Example Products: Text Analytics\r\n" +
		"\r\n" +
		"(C) Copyright Example Corp. 2003, 2011\r\n" +
		"\r\n" +
		"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
		"Schedule Contract with Example Corp.\r\n" +
		"\r\n")
public class EditFilesData implements Serializable {

	/**
	 * Holds only ConfigData items; every lookup below casts the elements.
	 */
	Vector filesData;
	String LINK_EXCEPTIONS = "linkExceptions.txt";

	HashMap<String, ConfigData> supportedFilesData;
	HashMap<String, JSONConfigData> supportedJsonConfigData;
	
	/**
	 * Constructor
	 */
	public EditFilesData() {
		filesData = null;
		filesData = new Vector();
		
		supportedFilesData = new HashMap<String, ConfigData>();
		// The key, the display name passed as third argument, and the data passed as fourth
		// argument are all set. The "<language>" placeholder in the file name and type is left as
		// written.
		supportedFilesData.put("Abbreviations", new ConfigData("<language>_abbv.txt", "<language>", "Abbreviations", "Abbreviations"));
		supportedFilesData.put("NonLingEntitiesConf", new ConfigData("NonLingEntitiesConf.txt", "NonLingEntities", "Configuration", "NonLingEntitiesConf"));
		supportedFilesData.put("FuzzyExclude", new ConfigData("fuzzyexclude.add", "FuzzyGrouping", "Exceptions", "FuzzyExclude"));
		supportedFilesData.put("ExtractionPatterns", new ConfigData("<language>.ptr", "<language>", "Extraction patterns", "ExtractionPatterns"));
		supportedFilesData.put("ForcedDefinitions", new ConfigData("<language>.add", "<language>", "Forced definitions", "ForcedDefinitions"));
		supportedFilesData.put("NonLingEntitiesNorm", new ConfigData("NonLingNorm.ini", "NonLingEntities", "Normalization", "NonLingEntitiesNorm"));
		supportedFilesData.put("NonLingEntitiesRegExp", new ConfigData("RegExp.ini", "NonLingEntities", "Regular Expression Definitions", "NonLingEntitiesRegExp"));
                
                supportedJsonConfigData = new HashMap<String, JSONConfigData>();
                // Keys match those of supportedFilesData, so one key finds both the flat-file and
                // JSON forms of the same entry.
                supportedJsonConfigData.put("Abbreviations", new JSONConfigData("languageHandling", "languageHandlingAbbreviations", "Abbreviations"));
                supportedJsonConfigData.put("NonLingEntitiesConf", new JSONConfigData("nonLingEntities", "nonLingEntitiesConf", "NonLingEntitiesConf"));
                supportedJsonConfigData.put("FuzzyExclude", new JSONConfigData("exceptions", "exceptionsFuzzyGrouping", "FuzzyExclude"));
                supportedJsonConfigData.put("ExtractionPatterns", new JSONConfigData("languageHandling", "languageHandlingExtractionPatterns", "ExtractionPatterns"));
                supportedJsonConfigData.put("ForcedDefinitions", new JSONConfigData("languageHandling", "languageHandlingForcedDefinitions", "ForcedDefinitions"));
                supportedJsonConfigData.put("NonLingEntitiesNorm", new JSONConfigData("nonLingEntities", "nonLingEntitiesNorm", "NonLingEntitiesNorm"));
                supportedJsonConfigData.put("NonLingEntitiesRegExp", new JSONConfigData("nonLingEntities", "nonLingEntitiesRegExp", "NonLingEntitiesRegExp"));
	}

	/**
	 * @return the filesData
	 */
	public Vector getFilesData() {
		return filesData;
	}

	/**
	 * @param filesData
	 *            the filesData to set
	 */
	public void setFilesData(Vector filesData) {
		this.filesData = filesData;
	}

	public void addFilesData(ConfigData configData) {
		if (this.filesData == null)
			this.filesData = new Vector();
		this.filesData.add(configData);

	}

	/**
	 * Unlike addFilesData, this does not recreate filesData, so it fails if setFilesData(null) was
	 * called.
	 */
	public void addConfigFile(String fileName, String fileType,
			String displayName, String s) {
		ConfigData configData = new ConfigData(fileName, fileType, displayName,
				s);
		this.filesData.add(configData);
	}

	/**
	 * Returns the first match only. Returns "" both when nothing matches and when the match has
	 * null data.
	 */
	public String getDataForFileName(String fileName) {
		for (int i = 0; i < filesData.size(); i++) {
			ConfigData configData = (ConfigData) filesData.elementAt(i);

			if (configData.getFileName().equals(fileName)) {
				if (configData.getData() != null) {
					return configData.getData();
				}
				else
					break;
			}
		}
		return "";
	}

	public ConfigData getConfigDataForFileName(String fileName) {
		for (int i = 0; i < filesData.size(); i++) {
			ConfigData configData = (ConfigData) filesData.elementAt(i);
			if (configData.getFileName().equals(fileName))
				return configData;
		}
		return null;
	}
	
	public boolean isConfigDataForFileName(String fileName) {
		for (int i = 0; i < filesData.size(); i++) {
			ConfigData configData = (ConfigData) filesData.elementAt(i);
			if (configData.getFileName().equals(fileName))
				return true;
		}
		return false;
	}
	
	public boolean setDataForFileName(String fileName, String data) {
		for (int i = 0; i < filesData.size(); i++) {
			ConfigData configData = (ConfigData) filesData.elementAt(i);

			if (configData.getFileName().equals(fileName)) {
				configData.setData(data);
				return true;
			}
		}
		return false;

	}

	/**
	 * Unlike the other setters, this updates every entry with the name, not just the first.
	 */
	public void setIsModifiedForFileName(String fileName, boolean b) {
		for (int i = 0; i < filesData.size(); i++) {
			ConfigData configData = (ConfigData) filesData.elementAt(i);
			if (configData.getFileName().equals(fileName)) {
				configData.setIsModified(b);
			}
		}

	}
        
        /**
         * <p>Removes the ConfigData entries in our collection for the specified display name. A project
         * could have multiple versions of the same file name. This is called to ensure there is no duplication
         * in the data</p>
         * 
         * @param displayName 
         */
        public void removeConfigDatasForDisplayName( String displayName )
        {
            boolean wasRemoved = true;

            // After a removal the indices shift, so the element after a removed one is skipped in
            // that pass; repeating the scan until nothing is removed catches the entries that were
            // skipped. Matching ignores case, and a null display name throws.
            while ( wasRemoved )
            {
                wasRemoved = false;

                for (int i = 0; i < filesData.size(); i++)
                {
                    ConfigData configData = (ConfigData) filesData.elementAt( i );
                    String cdDisplayName = configData.getDisplayName();

                    if ( cdDisplayName.equalsIgnoreCase( displayName ) )
                    {
                        filesData.remove( i );
                        wasRemoved = true;
                    }
                }
            }
        }

        /**
         * <p>Ensures no duplicate entries for Link Exception exist in the data structure. The first entry
         * is kept, unless empty entries exist, in which case the last empty one is kept.</p>
         */
        public void cleanDuplicateLinkExceptionEntries()
        {
            int keepIndex = -1;
            
            for ( int i = 0; i < filesData.size(); i ++ )
            {
                ConfigData configData = (ConfigData) filesData.elementAt( i );
                
                if ( configData.getFileName().equals( LINK_EXCEPTIONS ) )
                {
                    String dataStr = configData.getData();
                    
                    // The first matching entry is kept unless an empty entry exists; each later
                    // empty entry replaces the choice, so the last empty one wins.
                    if ( keepIndex == -1 || ( dataStr != null && dataStr.equals( "" ) ) )
                    {
                        keepIndex = i;
                    }
                }
            }
            
            Collection<ConfigData> removeCandidates = new ArrayList<ConfigData>();
            
            for ( int i = 0; i < filesData.size(); i ++ )
            {
                ConfigData configData = (ConfigData) filesData.elementAt( i );
                
                if ( configData.getFileName().equals( LINK_EXCEPTIONS ) && i != keepIndex )
                {
                    removeCandidates.add( configData );
                }
            }
            
            // removeAll compares with equals; because ConfigData does not override equals, this
            // matches by identity, so the kept entry stays.
            filesData.removeAll( removeCandidates );
        }

        /**
         * <p>Gets the ConfigData object associated with the displayName value.</p>
         * 
         * @param displayName corresponds to a value in the supportedFilesData collection object
         * @return the matching ConfigData object, or null
         */
        public ConfigData getSupportedConfigDataByDisplayName(String displayName)
        {
            // HashMap order is not defined, so if two display names differ only in case, either
            // one may be returned.
            for (ConfigData c : supportedFilesData.values())
            {
                if (c.getDisplayName().compareToIgnoreCase(displayName) == 0)
                {
                    return c;
                }
            }

            return null;
        }
        
        /**
         * <p>Gets the ConfigData object associated with the key value.</p>
         * 
         * @param key corresponds to a key in the supportedFilesData collection object
         * @return the matching ConfigData object, or null
         */
        public ConfigData getSupportedConfigDataByKey(String key)
        {
            return supportedFilesData.get(key);
        }
        
        /**
         * <p>Gets the JSONConfigData object associated with the key value.</p>
         * 
         * @param key corresponds to a key in the supportedJsonConfigData collection object
         * @return the matching JSONConfigData object, or null
         */
        public JSONConfigData getSupportedJSONConfigDataByKey(String key)
        {
            return supportedJsonConfigData.get(key);
        }
        
        /**
         * <p>Gets the JSONConfigData object associated with the jsonName value.</p>
         * 
         * @param jsonName is the name portion of a name:data configuration within a json project file
         * @return the matching JSONConfigData object, or null
         */
        public JSONConfigData getSupportedJSONConfigDataByJsonName(String jsonName)
        {
            for (JSONConfigData c : supportedJsonConfigData.values())
            {
                if (c.getJsonName().compareToIgnoreCase(jsonName) == 0)
                {
                    return c;
                }
            }

            return null;
        }
}
