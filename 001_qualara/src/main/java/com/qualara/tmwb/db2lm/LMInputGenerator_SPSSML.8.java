package com.qualara.tmwb.db2lm;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.db_api.Project;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Vector;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\n"
		+ "Example Products: Text Analytics\r\n\r\n"
		+ "(C) Copyright Example Corp. 2003, 2011\r\n\r\n"
		+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
		+ "Schedule Contract with Example Corp.\r\n\r\n")
public class LMInputGenerator_SPSSML
{
	/**
	 * Next type ID to hand out; getNextTypeID returns the current value and then increments it, so
	 * the first ID is 2.
	 */
	private int type_code = 2;
	
	// language abbreviations, indexed by the language column of NonLingEntitiesConf.txt
	private static String[] langAbb =	{	"all", "fr", "en", "en-fr",
											"de", "es", "nl", "",
											"pt", "hi", "it", "fa",
											"so", "zh",	"ar", "jp" };
	
	
	private HashMap<String, TypeInfo> fTypenameToInfo = null;
	
	Project project = null;
	
	private HashMap<String, String[]> NonLingEntitiesConf = new HashMap<String, String[]>();
	
	/* English is by default the target language */
	private String language = "en";
	
	private java.util.ArrayList opinionTypes = null;
	/**
	 * Returns false if typeName is one of the types of an Opinions library.
	 * The opinion types are collected on the first call.
	 */
	private boolean notOpinionsType(String typeName)
	{
		// Filled once on first call, so libraries added to the project later are not seen. The
		// test on the library name is case-sensitive, while the test on the type name is not.
		if (opinionTypes == null)
		{
			opinionTypes = new ArrayList();
			Vector v = project.getLibraries();
			for (int j = 0; j < v.size(); j++)
			{
				if (((ProjectLibrary) v.get(j)).getLibraryName().startsWith("Opinions Library"))
				{
					ProjectLibrary lib = (ProjectLibrary) v.get(j);
					for (int k = 0; k < lib.getTypeList().size(); k++)
						opinionTypes.add(((ProjType) lib.getTypeList().get(k)).getTypeName());
				}
			}
		}
		for (int i = 0; i < opinionTypes.size(); i++)
		{
			if (typeName.equalsIgnoreCase((String) opinionTypes.get(i)))
				return false;
		}
		return true;
	}
	
	/* Get the match value of the individual type*/
	private String getMatchForType(String typeName)
	{
		String match="";
		Vector v = project.getLibraries();
		// The first type whose name matches ignoring case wins, searching libraries in project
		// order; no match returns an empty string.
		for (int j = 0; j < v.size(); j++)
		{
			Vector p = ((ProjectLibrary) v.get(j)).getTypeList();
			for (int i = 0; i < p.size(); i++)
			{
				ProjType pt = (ProjType) p.get(i);
				if (pt.getTypeName().equalsIgnoreCase(typeName))
					return ( pt.getMatchRestrictionDefault());
			}
		}
		return match;
	}
	/**
	 * Returns the match string for the specified
	 * match restriction string. 
	 * 
	 * @param match		One of the match restriction strings
	 * @return			The abbreviated match restriction 
	 */
	private String getMatch(String match)
	{
		if ( match.equalsIgnoreCase ("EntireTerm") )
		{
			return "ENT";
		}
		else if ( match.equalsIgnoreCase ("Start") )
		{
			return "S";
		}
		else if ( match.equalsIgnoreCase ("End") )
		{
			return "E";
		}
		else if ( match.equalsIgnoreCase ("Any") )
		{
			return "A";
		}
		else if ( match.equalsIgnoreCase ("StartOrEnd") )
		{
			return "S_OR_E";
		}
		else if ( match.equalsIgnoreCase ("EntireAndStart") )
		{
			return "ENT_S";
		}
		else if ( match.equalsIgnoreCase ("EntireAndEnd") )
		{
			return "ENT_E";
		}
		else if ( match.equalsIgnoreCase ("EntireAndAny") )
		{
			return "ENT_A";
		}
		else if ( match.equalsIgnoreCase ("EntireAnd(StartOrEND)") )
		{
			return "ENT_S_OR_E";
		}
		else if ( match.equalsIgnoreCase ("Entire(noCompounds)") )
		{
			return "ENT";
		}
		// An unknown string is returned unchanged. "EntireTerm" and "Entire(noCompounds)" both map
		// to "ENT".
		return match;
	}
	private int getNextTypeID()
	{
		return type_code++;
	}
	
	private void addNonLingTypes(StringBuffer types)
	{
		ArrayList<String> arrayLists = new ArrayList<String>();
		ArrayList<String> nonLing = getLingData("NonLingEntitiesConf.txt", false);
		types.append("<!-- non-linguistic entities (from NonLingEntitiesConf.txt)-->\n");
		for (int i=0; i<nonLing.size(); i++)
		{
			String line = (String)nonLing.get(i);
			if (line != null && line.length() >= 1 && line.charAt(0) != '#')
			{
				String[] split = line.split("\t");
				// Lines have three or four tab-separated fields: name, language index, and the
				// poses taken from the last field. Other field counts are skipped, and a
				// non-numeric second field throws NumberFormatException.
				if ((split.length == 4) || (split.length == 3))
				{
					int index=0;
					index=Integer.valueOf(split[1]).intValue();
					// Only indexes 0 to 10 are accepted, although langAbb holds 16 entries; lines
					// with a higher index produce no type.
					if (index >= 0 && index <= 10)
					{
						String typeID="";
						// Each accepted line uses up one type ID, so the order of lines in the
						// file decides the IDs.
						typeID+=getNextTypeID();
						int typeColor = DBUtils.getTypeColorInt(encodeXML(split[0]), project);						
						addToLibraryTextLinkAnalysisHashMap(typeID, split[0].toLowerCase().trim());
						arrayLists.add ("<type id=\"y" + typeID + "\" name=\""+ encodeXML(split[0]) + "\" color=\"" + typeColor + "\" poses=\"" +
								((split.length == 4) ? split[3] : split[2]) + "\"/>\n");
						
						String[] typeLang = new String[2];
						typeLang[0] = typeID;
						typeLang[1] = langAbb[index];
						// A repeated entity name replaces the earlier mapping, while both type
						// elements are still written.
						NonLingEntitiesConf.put(split[0], typeLang);
					}
				}
			}
		}
		// The types element is written only when at least one line was accepted, so an empty or
		// comment-only file leaves only the XML comment.
		if (arrayLists.size() > 0) {
			types.append("<types userDefined=\"0\" role=\"NONLING\">\n");
			for (int i=0; i<arrayLists.size(); i++)
				types.append((String)arrayLists.get(i));
			types.append("</types>\n");
		}
	}
	/**
	 * Converts every space in baseFileName to two underscores.
	 * @param baseFileName
	 * @return the new string with spaces converted.
	 */
	private String convertSpacesTo__(String baseFileName) {
		StringBuffer buff = new StringBuffer(baseFileName);
		StringBuffer buff2 = new StringBuffer("");
		for (int i = 0; i < buff.length(); i++) {
			if (buff.charAt(i) != ' ')
				buff2.append(buff.charAt(i));
			else
				buff2.append("__");
		}
		return buff2.toString();
	}
	
	/**
	 * @param type - the Project Library type where you can get the matching type from
	 * @return the default match restriction of that Project Library type
	 */
	private String getMatchType( ProjType type )
	{
		return type.getMatchRestrictionDefault();	
	}
	
	private void generateSynonymsFiles(ProjectLibrary[] libraries, int options, StringBuffer xmlsb) throws IOException
	{
		StringBuffer sb = new StringBuffer( "" );
		final String synonymConf = "synonymConf.txt";
		final String synonymAddEntry = "synonym.add";
		
		xmlsb.append("<!-- synonym terms - lead term is first term -->\n");
		
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector synonymList = library.getSynonymList();
			String fileName = library.getLibraryName() + "_synonyms.add";
			
			for ( int si = 0; si < synonymList.size(); si++ )
			{
				ProjSynonym synonym = (ProjSynonym) synonymList.get(si);
				if (!synonym.isSelected())
					continue;
				
				String targetName = synonym.getTargetName();
				if ( null == targetName )
				{
					LogManager.getLogger(this.getClass().getName()).debug("Encountered null target.Will ignore.");
					continue;
				}
				xmlsb.append("<lexGroup role=\"SYNONYM_TERMS\" elem=\"tm\" lang=\"" + language + "\">\n");
				xmlsb.append("<tm f=\"" + encodeXML(targetName.toLowerCase()) + "\"/>\n");
				
				// A lexGroup is opened for every selected synonym with a non-null target even when
				// all its synonyms are skipped, so it may hold only the lead term.
				for (int ssi = 0; ssi <  synonym.getSynonyms().length; ssi++)
				{
					String synonymName = synonym.getSynonyms()[ssi];
					if (null == synonymName)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Encountered null synonym.Will ignore.");
						continue;
					}
					
					synonymName = synonymName.trim().toLowerCase();
					// The target is trimmed and lower-cased inside the loop, yet its tm element
					// above was written from the untrimmed value.
					targetName = targetName.trim().toLowerCase();
					
					if (synonymName.length() == 0 || targetName.length() == 0)
					{
						LogManager.getLogger(this.getClass().getName()).debug("Encountered empty synonym or target. Will ignore.");
						continue;
					}
					if (!containsSeparator(synonymName) && !containsSeparator (targetName))
					{
						xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");
					}
					else
					{
						xmlsb.append("<tm f=\"" + encodeXML(synonymName.toLowerCase()) + "\"/>\n");
					}
				}
				xmlsb.append("</lexGroup>\n");
			}
		}
	}
	
	private void generateForcedTermsExtractFile( ProjectLibrary library, StringBuffer xmlsb ) throws IOException
	{
		xmlsb.append(" <!-- forced terms. Terms can be forced by giving them a type Unknown in the Core Library . See dico.pos  -->\n");
		// Unlike the other groups, this one always uses language "en" and does not check whether
		// the library is selected.
		xmlsb.append("<lexGroup role=\"FORCED_EXTRACT_TERM\" lang=\"en\" elem=\"tm\">\n");
		Vector terms = library.getTermList();
		for ( int i = 0; i < terms.size(); i++ )
		{
			ProjTerm pt = (ProjTerm) terms.get(i);
			if (pt.getType().getTypeName().equalsIgnoreCase("unknown"))
				xmlsb.append("<tm f=\"" + encodeXML(pt.getTerm()) + "\"/>\n");
		}
		xmlsb.append("</lexGroup>\n");
	}
	
	private void generateForcedTermsFile(ProjectLibrary[] libraries, StringBuffer xmlsb) throws IOException
	{
		ArrayList arrayList = new ArrayList();
		
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector terms = library.getTermList();
			for ( int tmi = 0; tmi < terms.size(); tmi++ )
			{
				ProjTerm term = (ProjTerm) terms.get(tmi);
				// Lookup is by lower-cased type name, so fTypenameToInfo must be filled with
				// lower-case keys before this is called; terms whose type has no entry are
				// skipped.
				TypeInfo typeInfo = fTypenameToInfo.get(term.getType().getTypeName().toLowerCase());
				assert(typeInfo != null);
				if ( typeInfo != null )
				{
					if ( term.isForced() )
					{
						// getType() was already dereferenced above, so the null test here never
						// holds at this point.
						if ((term.getType() == null) || (term.getType().isSelected()))	{
							arrayList.add("y" + typeInfo.xmlTypeID + "," + term.getTerm().toLowerCase());
						}
					}
				}
			}
		}
		
		String lastType = "";
		boolean closeElement = false;
		
		// sorting groups the entries by type, one lexGroup per type
		Collections.sort(arrayList);
		
		if (arrayList.size() > 0) {
			xmlsb.append("<!-- terms forced to type from globalcat.txt  -->\n");				
			
			for (int j = 0; j < arrayList.size(); j++)
			{
				String line = (String)arrayList.get(j);
				int index = line.indexOf(',');
				if (index != -1) {
					String type = line.substring(0, index);
					String term = line.substring(index+1, line.length());
					
					// A new type closes the previous lexGroup, except for the first one; the final
					// lexGroup is closed after the loop.
					if (!type.equalsIgnoreCase(lastType)) {
						if (closeElement)
							xmlsb.append("</lexGroup>\n");
						closeElement = true;
						
						lastType = type;
						xmlsb.append("<lexGroup type=\"" + type + "\" role=\"FORCED_TYPE_TERM\" lang=\"" + language + "\" elem=\"tm\">\n");
					}
					
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
				}
			}
			xmlsb.append("</lexGroup>\n");
		}
	}
	
	private void generateSuffixesFile( ProjectLibrary[] libraries, StringBuffer xmlsb ) throws IOException
	{		
		xmlsb.append("<!-- substitution keywords. See subs.kw -->\n");
		xmlsb.append("<lexGroup role=\"SUBSTITUTION_KEYWORD\" lang=\"" + language + "\" elem=\"tm\">\n");
	
		for ( int i = 0; i < libraries.length; i++ )
		{
			ProjectLibrary library = libraries[i];
			if (!library.isSelected())
				continue;
			
			Vector suffixList = library.getSuffixList();
			
			for ( int si = 0; si < suffixList.size(); si++ )
			{
					String term = ((ProjSuffix) suffixList.get(si)).getSuffixName().trim().toLowerCase();
					xmlsb.append("<tm f=\"" + encodeXML(term) + "\"/>\n");
			}
		}
		xmlsb.append("</lexGroup>\n");
	}
	
	
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n"
			+ "Example Products: Text Analytics\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	public class BasicTypeInfo
	{
		public String typeName;
		public String baseFilename;
		public String otherMatchingType;
		public boolean doInflected;
		public String libraryName;
		public boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		public int typeColor;
		public boolean shouldCreateFiles;
		
		public BasicTypeInfo(String name, String filename, String matchType, boolean doInflected, boolean shouldCreateFiles, String libraryName, boolean addToTermTypeConfig, int typeColor)
		{
			this.typeName = name;
			this.baseFilename = filename;
			this.otherMatchingType = matchType;
			this.shouldCreateFiles = shouldCreateFiles;
			this.libraryName = libraryName;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.typeColor = typeColor;
		}
		
	}
		
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n"
			+ "Example Products: Text Analytics\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class TypeCodeID
	{
		HashMap<String, String> typeNameHashMap;
		String typeIDs;
		boolean multiple = false;
				
		public TypeCodeID( String typeName, String typeIDs )
		{
			typeNameHashMap = new HashMap<String, String>();
			typeNameHashMap.put( typeName, typeName );
			this.typeIDs = typeIDs;
		}
	}
		
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n"
			+ "Example Products: Text Analytics\r\n"
			+ "(C) Copyright Example Corp. 2003, 2011\r\n"
			+ "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n"
			+ "Schedule Contract with Example Corp.\r\n\r\n")
	private class TypeInfo
	{
		String name;
		String baseFileName;
		String addFile = null; // or null
		String kwFile = null; // keywords, if any
		int code;
		String xmlTypeID = "";
		boolean doInflected;
		// one of "start", "end", "any" or "none"
		String otherMatchingType;
		boolean addToTermTypeConfig;
		public boolean isInTmb = false;
		int typeColor;
		boolean isNonLinguistic;
		
		public TypeInfo(String name, String basename, String addFile, String kwFile, boolean doInflected, String otherMatchingType,
					    boolean isNonLinguistic, boolean addToTermTypeConfig, int typeColor, String xmlTypeID)
		{
			this.name = name;
			this.baseFileName = basename;
			this.addFile = addFile;
			this.kwFile = kwFile;
			this.doInflected = doInflected;
			this.addToTermTypeConfig = addToTermTypeConfig;
			this.xmlTypeID = xmlTypeID;
			this.typeColor = typeColor;
			this.otherMatchingType = otherMatchingType;
			// Only "start", "end", "any" or "none" are allowed, and this is checked only when
			// assertions are enabled; a null otherMatchingType throws NullPointerException here
			// once they are on.
			assert( this.otherMatchingType.equals( "start" ) || 
					this.otherMatchingType.equals( "end" ) ||
					this.otherMatchingType.equals( "any" ) ||
					this.otherMatchingType.equals( "none" ) );
			
			this.isNonLinguistic = isNonLinguistic;
		}
		
		@Override
		public boolean equals(Object obj)
		{
			if (!(obj instanceof TypeInfo))
				return false;
			TypeInfo other = (TypeInfo)obj;
			// Equality uses code alone. The asserts require that two TypeInfo objects with the
			// same code agree in every other field. hashCode is not overridden, so equal objects
			// can hash differently.
			if (code == other.code)
			{
				assert(name.equals(other.name));
				assert(baseFileName.equals(other.baseFileName));
				if (null == addFile)
				{
					assert(null == other.addFile);
				}
				else
					assert(addFile.equals(other.addFile));
				
				if (null == kwFile)
				{
					assert(null == other.kwFile);
				}
				else
					assert(kwFile.equals(other.kwFile));
				assert(doInflected == other.doInflected);
				assert(otherMatchingType.equals(other.otherMatchingType));
				assert(isNonLinguistic == other.isNonLinguistic);
				return true;
			}
			else
			{
				return false;
			}
		}
	}
	
	/**
	 * Escapes &, <, >, ' and " for use in XML attribute values; all other characters pass through
	 * unchanged, and an empty string gives an empty string.
	 */
	public static String encodeXML(String s)
	{
		StringBuffer b = new StringBuffer("");
		String a;
		for (int i=0; i<s.length();i++)
		{
			switch (s.charAt(i)) 
			{
				// A '&' that already starts "&amp;" (any case) is copied as-is so encoding twice
				// leaves it unchanged; any other '&', including one starting "&lt;", becomes
				// "&amp;". Example: "a&amp;b" stays "a&amp;b", "a&b" becomes "a&amp;b".
				case '&':
					// an already encoded "&amp;" is kept as it is
					if (s.substring(i).length()>=5)
					{
						a = s.substring(i, i+5);
						if (a.equalsIgnoreCase("&amp;"))
						{
							b.append(s.charAt(i));
							break;
						}
					}
					b.append("&amp;");
					break;
				case '<':
					b.append("&lt;");
					break;
				case '>':
					b.append("&gt;");
					break;
				case '\'':
					b.append("&apos;");
					break;
				case '"':
					b.append("&quot;");
					break;
				default:
					b.append(s.charAt(i));
			}
		}
		return b.toString();
	}
	/**
	 * Copies dst into src if dst exists, otherwise backs src up into dst. 
	 */
	private void backupFile(File src, File dst)
	{
		if (dst.exists())
		{
			try
			{
				// Streams are closed only on success; an exception before close leaves them open
				// until collected.
				InputStream in = new FileInputStream(dst);
				OutputStream out = new FileOutputStream(src);
				int buf = 0;
				while ((buf = in.read()) != -1)
					out.write((char) buf);
				in.close();
				out.close();
			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("Couldn't copy " + dst.getAbsolutePath() + " into " + src.getAbsolutePath(), e );
			}
		}
		else if (src.exists())
		{
			try
			{
				InputStream in = new FileInputStream(src);
				OutputStream out = new FileOutputStream(dst);
				int buf = 0;
				while ((buf = in.read()) != -1)
					out.write((char) buf);
				in.close();
				out.close();
			}
			catch (Exception e)
			{
				LogManager.getLogger(getClass().getName()).debug("Couldn't backup " + src.getName() + " into " + dst.getAbsolutePath(), e );
			}
		}
	}
	
	/**
	 * 
	 * @param lmFolder
	 * @param fileName - name of the lingware file
	 * @param applicationName - name of the application the file is generated for
	 * @param s - text for the file
	 * @throws IOException
	 */
	public void generateLingFile (File lmFolder,String fileName,String applicationName, String s) throws IOException
	{
		PrintWriter lingFileFile = null;
		// For these two applications mclef.txt and mtag.txt go into a "data" subfolder, which is
		// created if missing; every other file goes straight into lmFolder. Existing files are
		// overwritten and written as UTF-8.
		if(( fileName.equalsIgnoreCase ("mclef.txt") || fileName.equalsIgnoreCase ("mtag.txt")) && (applicationName.equalsIgnoreCase("Mine 2.2") || applicationName.equalsIgnoreCase("Text Mining for Clementine 2.2")))
		{
			File newDataFolder = new File(lmFolder, "data");
			if (!newDataFolder.exists())
				newDataFolder.mkdir();
			lingFileFile = new PrintWriter ( new OutputStreamWriter( new FileOutputStream(new File(newDataFolder, fileName), false), "UTF-8"));
		}else
			lingFileFile = new PrintWriter( new OutputStreamWriter( new FileOutputStream( new File( lmFolder, fileName ), false), "UTF-8" ) );
		// When s is null the file has already been created or truncated, but the writer is never
		// closed.
		if ( lingFileFile != null && s != null)
		{
			// carriage returns are dropped
			StringBuffer buff = new StringBuffer( "" );
			for (int i = 0; i < s.length(); i++){
				char c = s.charAt(i);
				if ( c != '\r' ){
					buff.append(c);
				}
			}
			lingFileFile.write(buff.toString());
			lingFileFile.flush();
			lingFileFile.close();
		}
	}
	
	
	/**
	 * Returns the dotted path of type names from the root type down to type.
	 */
	private String generateCompletePath( ProjType type )
	{
		LinkedList<String> list = new LinkedList<String>();
		
		ProjType currentType = type;
		// Walks the parent chain up to the root, so a type "B" under "A" gives "A.B". A cycle in
		// the parent links would loop forever.
		while ( currentType != null )
		{
			list.addFirst(currentType.getTypeName());
			currentType = currentType.getParent();
		}
		
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = list.iterator();
		while ( it.hasNext() )
		{
			sb.append(it.next());
			
			if ( it.hasNext() )
			{
				sb.append(".");
			}
		}
		return sb.toString();
	}
	/**
	 * Returns true if string contains a space or a hyphen.
	 */
	private boolean containsSeparator(String string)
	{
		int l = string.length();
		for (int i=0; i<l; i++)
		{
			char ch = string.charAt(i);
			if (ch == ' ' || ch=='-')
				return true; 
		}
		return false;
	}

}
