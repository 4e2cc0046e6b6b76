package com.qualara.tmwb.dictionary.editor.session;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.util.StringTokenizer;

/**
 * A most-recently-used project entry
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class MRUEntry {
    String name;
    String owner;
    File   file = null;
    /**
     * Separator between name and owner in the stored string form; a name or owner that contains
     * ";" will not survive a round trip through toString and fromString.
     */
    static final String delim=";";


    public String getName() {
        return name;
    }

    public File getFile() {
        return file;
    }


    public String getOwner()
    {
        return owner;
    }


    public boolean isFile() {
        // Entries rebuilt with fromString have no file, so this is false for them.
        return null != file;
    }

    /**
     * Construct an MRUEntry instance
     *
     * @param name the project name
     * @param owner the project creator
     * @param file the project file
     */
    public MRUEntry(String name, String owner, File file)
    {
        this.name = name;
        this.owner = owner;
        this.file = file;
    }

    /**
     * Construct an MRUEntry instance
     *
     * @param name the project name
     * @param owner the project creator
     */
    public MRUEntry(String name, String owner)
    {
        this.name = name;
        this.owner = owner;
    }
    
    /**
     * Get the string representation
     *
     * @return name and owner separated by the delimiter
     */
    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        
        sb.append(name);
        sb.append(delim);
        sb.append(owner);
        return sb.toString();
    }
    
    public boolean equals(Object obj)
    {
        // Only the name and owner are compared; the file is ignored. A non-MRUEntry argument
        // throws ClassCastException, and null throws NullPointerException instead of returning
        // false. hashCode is not overridden to match.
        MRUEntry entry = (MRUEntry)obj;
        
        return entry.name.equals(name) &&
               entry.owner.equals(owner);
    }

    /**
     * Construct an MRUEntry instance
     *
     * @param string string representation
     * @return a MRUEntry instance
     */
    public static MRUEntry fromString(String string)
    {
        // StringTokenizer skips empty tokens, so ";bob" yields only "bob" and returns null. Any
        // tokens after the second are ignored.
        StringTokenizer st = new StringTokenizer(string, delim);
        
        if (!st.hasMoreTokens())
            return null;
        String projectName = st.nextToken();
        
        if (!st.hasMoreTokens())
            return null;
        String owner = st.nextToken();
        
        return new MRUEntry(projectName, owner);
    }
}
