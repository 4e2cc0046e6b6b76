/*
 * Maps the last character of a term to a part of speech for one numbered, named item, using two
 * tables: one gives a detailed tag kept as decimal text, the other gives a simplified name. The
 * add methods fill the tables one pair at a time, the setters replace a whole map, and the getters
 * return the live maps. Both lookups fall back to the "default" key.
 */
package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;

import java.util.HashMap;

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
public class ProjSensoPos
{
    
    /**
     * Both tables start empty, so lookups return null or -1 until entries are added.
     */
    public ProjSensoPos()
    {
        m_id = 0;
        m_name = "";
        m_detailedposes = new HashMap<String, String>();
        m_simplifiedposes = new HashMap<String, String>();
    }
    
    public ProjSensoPos(int id, String name)
    {
        m_id = id;
        m_name = name;
        m_detailedposes = new HashMap<String, String>();
        m_simplifiedposes = new HashMap<String, String>();
    }

    
	/**
	 * @param detailedposes the m_detailedposes to set
	 */
	public void setDetailedConversion(HashMap<String, String> detailedposes) {
		// Keeps the caller's map itself rather than a copy, so the caller's later changes affect
		// lookups here.
		m_detailedposes = detailedposes;
	}


	/**
	 * @return the m_detailedposes
	 */
	public HashMap<String, String> getDetailedConversion() {
		return m_detailedposes;
	}

    /**
     * Lookups only ever query a one-character key or "default", so a longer key added here never
     * matches.
     */
    public void addDetailedConversion(String trailing, String posTag)
    {
    	m_detailedposes.put(trailing, posTag);
    }

	/**
	 * @param simplifiedposes the m_simplifiedposes to set
	 */
	public void setSimplifiedConversion(HashMap<String, String> simplifiedposes) {
		m_simplifiedposes = simplifiedposes;
	}


	/**
	 * @return the m_simplifiedposes
	 */
	public HashMap<String, String> getSimplifiedConversion() {
		return m_simplifiedposes;
	}

    public void addSimplifiedConversion(String trailing, String posName)
    {
    	m_simplifiedposes.put(trailing, posName);
    }

	/**
	 * @return the m_id
	 */
	public int getId() {
		return m_id;
	}


	/**
	 * @param id the m_id to set
	 */
	public void setId(int id) {
		m_id = id;
	}


	/**
	 * @return the m_name
	 */
	public String getName() {
		return m_name;
	}


	/**
	 * @param name the m_name to set
	 */
	public void setName(String name) {
		m_name = name;
	}
    
    public String getSimplifiedPosName(String sterm) {
    	// Takes the last character, e.g. "cats" gives "s"; an empty term makes substring throw.
    	String slast = sterm.substring(sterm.length() - 1);
    	String spos = m_simplifiedposes.get(slast);
    	if (spos != null)
    		return spos;
    	spos = m_simplifiedposes.get("default");
    	return spos;
    }
    
    public int getDetailedPosTag(String sterm) {
    	String slast = sterm.substring(sterm.length() - 1);
    	String ipos = m_detailedposes.get(slast);
    	if (ipos != null)
    		return (new Integer(ipos)).intValue();
    	ipos = m_detailedposes.get("default");
    	if (ipos != null)
    		return (new Integer(ipos)).intValue();
    	// Neither the last character nor "default" has an entry.
    	return -1;
    }
    
    private int m_id;
    private String m_name;
    private HashMap<String, String> m_detailedposes;
    private HashMap<String, String> m_simplifiedposes;

}
