package com.qualara.tmwb.dictionary.editor.util.io;

import com.qualara.copyright.Copyright;

import java.io.File;
import java.io.FileFilter;
import java.util.StringTokenizer;
import java.util.Vector;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n" + 
           "\r\n" + 
           "Examplesoft Products: Text Analytics\r\n" + 
           "\r\n(C) Copyright Examplesoft Corp. " +
           "2003, 2011" + 
           "\r\n\r\n" + 
           "US Government Users Restricted Rights - " + 
           "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule " +
           "Contract with Examplesoft Corp.\r\n\r\n")
           
/*
 *  A FileFilter for use with FileChooser types of components.
 */
public class ClientFileFilter implements FileFilter {
    
    private final String description;
    private final Vector extnList = new Vector();
    
    /**
     * extensions is a semicolon-separated list such as ".html;.htm". An entry may end in "*" to
     * match by prefix.
     */
    public ClientFileFilter(String description, String extensions) {
        this.description = description;
        createExtensionList(extensions);
    }
    
    public String getDescription() {
        return description;
    }
    
    public String getFileExtension() {
        // Throws ArrayIndexOutOfBoundsException when the list is empty.
        return (String)extnList.elementAt(0);
    }
    
    /**
     * Returns the live internal list, so callers' changes alter what this filter accepts.
     */
    public Vector getFileExtensionList() {
        return extnList;
    }
    
    @Override
    public boolean accept(File file) {
        // Directories are always accepted so that a file chooser can still navigate into them.
        return (file.isDirectory() || accept(file.getName()));
    }
    public boolean containsExtensions(String extension)
    {
        return extnList.contains(extension);
    }
    
    protected void createExtensionList(String extensions) {
        extnList.clear();
        
        /*
         *  Extensions are separated by a semi-colon.
         */
        StringTokenizer tokenizerValues = new StringTokenizer(extensions, ";", false);
        
        while (tokenizerValues.hasMoreTokens()) {
            extnList.addElement(tokenizerValues.nextToken());
        }
    }
    
    protected boolean accept(String fileName) {
        boolean accept = false;
        
        // Presumably returns the extension with its leading dot, to match entries like ".txt";
        // this is the only form the list holds.
        String extn = FileUtil.getExtension(fileName, true);
        
        for (int index = 0; index < extnList.size(); index++) {
            String listExtn = (String)extnList.elementAt(index);
            String compareExtn = extn;
            
            /*
             *  Compare those extensions that have a wild-card later on.
             */
            if (listExtn.endsWith("*")) {
                int pos = listExtn.lastIndexOf("*");
                
                /*
                 *  The asterisk still needs to be at the end but now we truncate it
                 *  so the comparison does not take it into account.
                 */
                listExtn = listExtn.substring(0, pos);
                
                /*
                 * If the file's extension, truncated to the same length as the
                 * filtered extension, is equal to the filtered extension the
                 * file would be ok.
                 */
                if (compareExtn.length() > pos)
                    compareExtn = compareExtn.substring(0, pos);
            }
            
            // Comparison ignores case, so ".TXT" matches ".txt".
            if (compareExtn.equalsIgnoreCase(listExtn)) {
                accept = true;
                
                break;
            }
        }
        
        return accept;
    }
}
