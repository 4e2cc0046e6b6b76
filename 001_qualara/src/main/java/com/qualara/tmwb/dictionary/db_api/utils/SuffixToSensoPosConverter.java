package com.qualara.tmwb.dictionary.db_api.utils;

import com.qualara.copyright.Copyright;

import java.io.Serializable;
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

public class SuffixToSensoPosConverter implements Serializable
{
    /**
     * These are instance fields, not constants; m_type is compared against them.
     */
    int TYPE_TERM = 1;
    int TYPE_KANA = 2;
    
    public SuffixToSensoPosConverter()
    {
        m_parent = null;
        m_mapSuffixToConverter = new HashMap<String,SuffixToSensoPosConverter>();
        // The root node matches on the term, not the kana.
        m_type = TYPE_TERM;
        m_sensopos = null;
    }

    public SuffixToSensoPosConverter(SuffixToSensoPosConverter parent, int type, Vector<Integer> sensopos)
    {
        m_parent = parent;
        m_mapSuffixToConverter = new HashMap<String,SuffixToSensoPosConverter>();
        m_type = type;
        m_sensopos = sensopos;
    }
    
    /**
     * Add suffix(es) to the list of dictionary conversions. Allows for multiple suffixes 
     * that should be converted identically such as ali_AA;lu_AA;rl_AA  
     * 
     * @param type is 1: TYPE_TERM, 2: TYPE_KANA
     * @param suffixes are suffixes to convert according to the conversions
     * @param sensopos is a list of senso poses that should be assigned as the conversion
     * @return new conversion item as a SuffixToSensoPosConverter object.
     */
    public SuffixToSensoPosConverter addSuffix(int type, String suffixes, Vector<Integer> sensopos)
    {
        // One child node is shared by every suffix in the list, so "ali;lu;rl" maps three keys to
        // the same converter.
        SuffixToSensoPosConverter converter = new SuffixToSensoPosConverter(this,type,sensopos);
        String[] stab = suffixes.split(";");
        for (String aStab : stab )
        {
            // Tracks the longest key so getSensoPos and getStem start searching at that length
            // instead of the full term.
            if (aStab.length()>m_ilonguestSuffix)
                m_ilonguestSuffix=aStab.length();
            m_mapSuffixToConverter.put(aStab, converter);
        }
        return converter;
    }
    
    public HashMap<String,SuffixToSensoPosConverter> getSuffixToConverterMap() { return m_mapSuffixToConverter; }
    public void setSuffixToConverterMap(HashMap<String,SuffixToSensoPosConverter> mapSuffixToConverter) { m_mapSuffixToConverter = mapSuffixToConverter; }
    /**
     * A null key is stored as "", which matches every term at suffix length 0.
     */
    public void addSuffixToConverterMap(String key, SuffixToSensoPosConverter value) { 
    	if (key != null)
    		m_mapSuffixToConverter.put(key, value);
    	else
    		m_mapSuffixToConverter.put("", value);
    }
    public void addSensoPos(Integer pos) { 
    	if (m_sensopos == null)
    		m_sensopos = new Vector<Integer>();
    	m_sensopos.add(pos);
    }
    public void setSensoPoses(Vector<Integer> pos) { m_sensopos = pos; }
    public Vector<Integer> getSensoPoses() { return m_sensopos; }
    public void setTypeInt(int type) { m_type = type; }
    public int getTypeInt() { return m_type; }
    public void setParent(SuffixToSensoPosConverter parent) { m_parent = parent; }
    public SuffixToSensoPosConverter getParent() { return m_parent; }
    public int getlongestSuffix() {return m_ilonguestSuffix; }
    public void setlongestSuffix(int ilonguestSuffix) {m_ilonguestSuffix = ilonguestSuffix; }
    
    /**
     * This method hunts for a matching suffix given term and kana.  First, it checks for
     * longest possible suffix and attempts to do a conversion.  If not, it keeps reducing the
     * search by one character at a time.
     * 
     * @param sterm  Term
     * @param kana   Kana. This and sterm are both required if m_type is not TYPE_TERM
     * @return SensoPos vector of integers or null if not found.
     */
    public Vector<Integer> getSensoPos(String sterm, String kana) {
        // The text that is matched depends on this node's type, but sterm and kana are both passed
        // down unchanged so a child can match on the other one.
        String smatch;
        if (m_type == TYPE_TERM)
        	smatch = sterm;
        else
        	smatch = kana;
        
    	// The length is clamped so substring never goes below index 0. For example, a longest
    	// suffix of 5 on "ab" gives a search from 2 down to 0.
    	int len = m_ilonguestSuffix;
    	if (len > smatch.length())
    		len = smatch.length();
        // i reaches 0, so an empty-string key acts as a catch-all after longer suffixes fail. The
        // first hit wins even if its subtree yields nothing; shorter suffixes are not tried.
        for (int i=len;i>=0;i--){
        	String suffix = smatch.substring(smatch.length() - i);
        	SuffixToSensoPosConverter converter = m_mapSuffixToConverter.get(suffix);
            if (converter != null){
            	Vector<Integer> sensopos = converter.getSensoPos(sterm,kana);
            	// When the child has no poses of its own, this node's poses are inherited; this
            	// may still be null.
            	if (sensopos == null)
                	return m_sensopos;
            	else
                	return sensopos;
            }
        }
        return m_sensopos;    	
    }
    
    /**
     * This method attempts to create a stem from the sterm, by truncating based on
     * longest possible suffix and if not then shorter and shorter ones until either
     * a suffix is found or the term is exhausted.
     * 
     * @param sterm
     * @return stem from the term
     */
    public String getStem(String sterm) {
    	// Uses only this node's keys, not the child nodes. With the key "lu", "kalu" becomes "ka";
    	// an empty-string key returns the whole term.
    	int len = m_ilonguestSuffix;
    	if (len > sterm.length())
    		len = sterm.length();
        for (int i=len;i>=0;i--){
        	String suffix = sterm.substring(sterm.length() - i);
        	SuffixToSensoPosConverter converter = m_mapSuffixToConverter.get(suffix);
            if (converter != null)
            	return sterm.substring(0, sterm.length() - i);
        }
        return sterm;    	
    }
    
    int m_ilonguestSuffix = 0;
    int m_type;
    Vector<Integer> m_sensopos;
    HashMap<String,SuffixToSensoPosConverter> m_mapSuffixToConverter;
    SuffixToSensoPosConverter m_parent;
}
