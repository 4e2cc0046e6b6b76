package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * Implements the FileFilter superclass for the filter.
 */
@Copyright("(C) Copyright Example Corp.")
public class SimpleFileFilter
    extends FileFilter
{

    private final String description;
    private final Vector extnList;
    
    /**
     * Construct a new file filter.
     *
     * The description and file extensions are given. The file extensions 
     * are given as a ';' (semicolon) delimitted list of allowable file 
     * extensions. An extension ending in '*' matches every extension that
     * starts with the part before the '*'.
     * 
     * @param description
     *          A brief description of what the file filter does
     * @param extensions
     *          A list containing the extensions allowed, delimitted by 
     *          semicolons ';'
     */
    public SimpleFileFilter(String description, String extensions)
    {
        super();

        this.extnList = new Vector();

        this.description  = description;
        createExtensionList(extensions);
    } // SimpleFileFilter constructor

    /** 
     * Implements the superclass method for file description.
     *
     * @return the description of the file filter
     */
    public String getDescription()
    {
        return this.description;
    } // getDescription

    /**
     * Returns the first file extension from the list of extensions.
     * 
     * @return String extension
     */
    public String getFileExtension()
    {
        // Throws ArrayIndexOutOfBoundsException when the extension string was empty.
        return (String) this.extnList.elementAt(0);
    } // getFileExtension

    /**
     * Returns the complete list of file extensions.
     *
     * @return extensions Vector
     *          is the complete list of extensions
     */
    public Vector getFileExtensionList()
    {
        // The list itself is returned, so changes made by the caller alter what this filter
        // accepts.
        return this.extnList;
    } // getFileExentensionList

    /**
     * Returns true if the file is a directory or its extension is a member
     * of the list.
     *
     * @param file
     *          the file in question
     *
     * @return boolean 
     *          indicating if the file is accepted
     */
    public boolean accept(File file)
    {  
        // Directories are always accepted so the chooser can still navigate.
        if (file.isDirectory() || accept(file.getName()))
        {
            return true;
        }
        else
        {
            return false;
        } // if/else ...
    } // accept

    /**
     * Returns true if the extensions of File is a member of the list.
     *
     * @param extension
     *          the extension to be in question
     *
     * @return boolean
     *          indicating whether the extension specified is contained in the list
     */
    public boolean containsExtensions(String extension)
    {  
        // The match is exact and case-sensitive, unlike accept.
        return this.extnList.contains(extension);
    } // containsExtensions

    /**
     * Constructs an extension list from a String of extensions, where each
     * extension is delimited by a ';' (semicolon).
     * 
     * @param extensions
     *          is the String containing the extensions to match delimited by ';'.
     */
    protected void createExtensionList(String extensions)
    {
        String listExtn;

        this.extnList.clear();
        // For example "txt;log" gives "txt", "log".
        StringTokenizer tokenizerValues = new StringTokenizer(extensions, ";", false);

        while (tokenizerValues.hasMoreTokens())
        {
            listExtn = tokenizerValues.nextToken();

            this.extnList.addElement(listExtn);
        } // while
    } // createExtensionList

    /**
     * Returns true if the extension of the File is a member of the list
     * of extensions. If the name matches any entry on the list, 
     * then return <code>true</code>.
     *
     * @param fileName
     *          the String to check the extension for
     *
     * @return boolean indicative of whether File extension is acceptable
     */
    protected boolean accept(String fileName)
    {
        boolean accept = false;

        int pos;
        // The form of the extension, and whether it may be null, depends on FileUtil.getExtension
        // with true.
        String extn = FileUtil.getExtension(fileName, true);

        for (int index = 0; index < this.extnList.size(); index++)
        { 
            String listExtn = (String) this.extnList.elementAt(index);        
            String compareExtn = extn;

            if (listExtn.endsWith("*"))
            {
                // For "tx*", pos is 2, so the list entry becomes "tx" and only the first two
                // characters of the file extension are compared.
                pos = listExtn.lastIndexOf("*");
                listExtn = listExtn.substring(0, pos);

                // A file extension shorter than the prefix is compared whole and can then only
                // match if it equals the prefix.
                if (compareExtn.length() > pos)
                {
                    compareExtn = compareExtn.substring(0, pos);
                }
            } // if ...
        
            // The comparison ignores case, so "TXT" matches "txt".
            if (compareExtn.equalsIgnoreCase(listExtn))
            {
                accept = true;
                break;
            }
        } // for ...

        return accept;
    } // accept
} // SimpleFileFilter class
