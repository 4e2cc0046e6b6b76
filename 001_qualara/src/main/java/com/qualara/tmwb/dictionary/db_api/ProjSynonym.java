package com.qualara.tmwb.dictionary.db_api;

import com.qualara.copyright.Copyright;

import java.io.Serializable;

/** The ProjSynonym class represents a synonym.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Northwind Systems\r\n\r\nNorthwind Products: Text Analytics\r\n\r\n(C) Copyright Northwind Systems 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Northwind Systems.\r\n\r\n")
public class ProjSynonym implements Serializable
{
	// the maximum # of synonyms that may be displayed in a
	// list.
	private static int iMaxDisplayedSynonyms = 30;

	// the owning library
	private ProjectLibrary library;
	
	// the synonyms's selection state
	private boolean selected;
	
	// an array of the synonyms's synonyms
	private String[] synonyms;
	
	// if synonyms' length is very big. dspSyns is an array of
	//the synonyms for display.
	private String[] dspSyns;
	
	// the synonyms's target name
	private String targetName;

	// the type of the synonym
	private ProjType type;


	public ProjSynonym()
	{
		library = null;
		targetName = "";
		synonyms = new String[0];
		type = null;
		dspSyns = null;
	}
	
	public ProjSynonym( String targetName, ProjectLibrary library, boolean selected )
	{
		this.selected = selected;
		this.targetName = targetName;
		this.library = library;
		this.synonyms = new String[0];
		this.dspSyns = null;
		// library must be non-null here, unlike the no-argument constructor, which leaves it null.
		this.type = library.getEmptyType();  
	}


	public ProjectLibrary getLibrary() { return library; }

 	// set the maximum # of synonyms that may be displayed in a
 	// list.
	public static void setMaxDisplayedSynonyms( int iMaxSynonymsToDisplay )
	{
		iMaxDisplayedSynonyms = iMaxSynonymsToDisplay;
	}

	/**
	 * Returns all the synonyms for this target synonym.
	 * @return the synonyms
	 */
	public String[] getSynonyms() { return synonyms; }

	/**
	 * This method creates an array of length
	 * iMaxDisplayedSynonyms+1 if there are more synonyms
	 * than iMaxDisplayedSynonyms.  Otherwise Synonyms is returned.
	 * The last array element of the reduced synonyms array is "..."
	 * @return an array of the synonyms for display.
	 */
	public String[] giveSynonymsForDisplay()
	{
		// The cached array is returned as is. Setters clear it so that it is rebuilt. With the
		// default limit of 30 and 45 synonyms, the result has 31 entries, the last being "...".
		if( dspSyns != null )
		{
			return dspSyns;
		}
		else
		{
		    if( synonyms.length <= iMaxDisplayedSynonyms )
		    {
		    	// When nothing is trimmed, the cache is the same array as synonyms, not a copy.
		    	dspSyns = synonyms;
		    	return dspSyns;
		    }
		    else
		    {
			    dspSyns = new String[iMaxDisplayedSynonyms+1];
			    for( int i = 0; i < iMaxDisplayedSynonyms; i++ )
			    {
			    	dspSyns[i] = synonyms[i];
			    }
			    dspSyns[iMaxDisplayedSynonyms] = "...";
		    }
		}
		return dspSyns;
	}

	public void addSynonyms( String synonym ) 
	{
		addSynonyms( synonym, false );
	}
	
	/**
	 * Add a new synonym to the end of the synonyms array.  If the synonym
	 * already appears in the synonyms array, it will not be added again.
	 * @param synonym
	 * @param checkUniq unused
	 */
	public void addSynonyms( String synonym, boolean checkUniq )
	{
	    // Duplicates are found by exact, case-sensitive comparison, so checkUniq has no effect.
	    // synonyms must be non-null, and so must every stored entry.
	    for( String syn : synonyms )
		{
	    	if( syn.compareTo( synonym ) == 0 )
			{
				return;
			}
		}
	    String[] s;


	    //make s 1 element longer and copy the synonyms to s
	    if( synonyms == null || synonyms.length < 1 )
		{
	    	s = new String[1];
		}
	    else
		{
	    	s = new String[synonyms.length+1];
	    	System.arraycopy( synonyms, 0, s, 0, synonyms.length ); //copy synonyms to s
		}

	    //make elementn of s the new synonym
	    s[s.length-1] = synonym;
	    // A new array is made on each add, so a caller that holds the old array from getSynonyms
	    // does not see the change.
	    synonyms = s;
	    //set reduced synonyms to null so they will be recomputed
	    dspSyns = null;
	}

	public String getTargetName() { return targetName; }

	public boolean isSelected() { return selected; }

	public void setLibrary( ProjectLibrary library )
	{
		this.library = library;
	}
	public void changeLibrary( ProjectLibrary library )
	{
		assert library != null;
		if( !library.equals( this.library ))
		{
			if( this.library != null )
				this.library.setModified( true );
			if( library != null )
				library.setModified( true );
		}
		setLibrary( library );
	}
	
	public void setSelected( boolean selected )
	{
		this.selected = selected;
	}
	public void changeSelected( boolean selected )
	{
		if(( selected != this.selected ) && ( library != null ))
			library.setModified( true );
		setSelected( selected );
	}

	public void setSynonyms( String[] synonyms )
	{
		this.synonyms = synonyms;
	    dspSyns = null;  //will be recomputed when needed;
	        
	}
	/**
	 * The library is always flagged, even for an unchanged array.
	 */
	public void changeSynonyms( String[] synonyms )
	{
		if( library != null )
			library.setModified( true );
		setSynonyms( synonyms );
	}
	
	public void setTargetName( String targetName )
	{
		// targetName must be non-null. It is stored lowercased and trimmed, so getTargetName may
		// differ from the value passed in.
		this.targetName = targetName.toLowerCase().trim(); //always lowercase
	}
	public void changeTargetName( String targetName )
	{
		// This compares the raw input with the normalized stored name, so input with a different
		// case or surrounding spaces always flags the library.
		if( !targetName.equals( this.targetName ))
		{
			if( library != null )
				library.setModified( true );
		}
		setTargetName( targetName );
	}
	
	public ProjType getType()
	{
		return type;
	}
	public void setType( ProjType newType )
	{
		type = newType;
	}
	public void changeType( ProjType newType )
	{
		if( !newType.equals( type ))
		{
			if( library != null )
				library.setModified( true );
		}
		setType( newType );
	}

	//below are JSON converters
	
	public ProjSynonym(com.ibm.json.java.JSONObject json)
	{
		// type and library stay null after JSON loading. The target is not lowercased, unlike with
		// setTargetName.
		targetName = (String) json.get("target");
		library = null;
		synonyms = new String[0];
		// A missing "selected" key means selected; any value present means not selected.
		selected = json.get("selected")==null?true:false;
		Object sources = json.get("sources");

		if(sources != null )
		{
			for (Object source: (com.ibm.json.java.JSONArray)sources)
			{
			   // Null entries are skipped, and repeated sources are dropped by addSynonyms.
			   if(source!=null) this.addSynonyms((String) source);
			}
		}
	}
	
	/**
	 * Returns the synonym in JSON format.
	 * @return the synonym in JSON
	 */
	public String toJSON()
	{
		boolean formatted = true; 
		try
		{
			com.ibm.json.java.JSONObject json = (com.ibm.json.java.JSONObject) toJSONObject();
			return (json.serialize( formatted ));
		}
		catch (java.io.IOException e)
		{
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * @return the synonym in JSONObject format
	 */
	public Object toJSONObject()
	{	
		com.ibm.json.java.JSONObject json = new com.ibm.json.java.JSONObject();
		// The id is always written as 0, and the type is not written.
		json.put("id",0);
		json.put("target",targetName);	
		
		// "selected" is written only when false, matching the constructor's rule that absence
		// means true.
		if(!selected) json.put("selected",selected);
   		
   		com.ibm.json.java.JSONArray sourceArray = new com.ibm.json.java.JSONArray();
   		int ii=1;
   		for (Object source: synonyms)
   		{
   			sourceArray.add((String) source);
   		}
   		json.put("sources",sourceArray);
   		
   		return json;
	}

}
