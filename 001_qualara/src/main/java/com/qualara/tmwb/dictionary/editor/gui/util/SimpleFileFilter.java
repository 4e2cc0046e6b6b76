package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.io.FileUtil;

import java.io.File;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.filechooser.FileFilter;

/**
 * A simple file filter extension to filter by file name extensions.
 * 
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class SimpleFileFilter extends FileFilter {
	

	private final String description;
	
	private final Vector extnList = new Vector();
	
	
	/**
	 * Create a new file filter.
	 * 
	 * @param description The description of the file type in the file chooser dialog.
	 * @param extensions A list of file name extensions, separated by a semi colon.
	 */
	public SimpleFileFilter(final String description, final String extensions) {
		this.description = description;
		createExtensionList(extensions);
	}

	
	/**
	 *
	 * Returns the description of the file type to display.
	 */
	public String getDescription() {
		return description;
	}
	
	
	/**
	 * Gets an initial file extension for this file filter.
	 * 
	 * @return The first file extension in the list of extensions.
	 */
	public String getFileExtension() {
		// Throws ArrayIndexOutOfBoundsException when the extension list is empty.
		return (String )extnList.elementAt(0);
	}
	
	
	/**
	 * Gets the Vector containing the list of file extensions defined
	 * for this file filter.
	 * 
	 * @return The Vector containing String file extensions.
	 */
	public Vector getFileExtensionList() {
		// Returns the live vector, so changes to it alter what accept matches.
		return extnList;
	}
	
	
	public boolean accept(File f) {
		// Directories are always accepted so the user can navigate through them in the chooser.
		return (
				f.isDirectory() ||
				accept(f.getName())
		);
	}
	
	
	/**
	 * Performs the same task that the accept(File f) does, except it receives
	 * the file name instead of a File object as an argument.
	 * 
	 * @param fName The file name to check.
	 * @return True if the file name's extension matches one of the extensions.
	 */
	protected boolean accept(String fName) {
		boolean accept = false;
		
		String extn = FileUtil.getExtension(fName, true);
		for (int i=0; i < extnList.size(); i++) {
			String listExtn = (String)extnList.elementAt(i);
			String cmpExtn = extn;
			// A trailing "*" makes a prefix match: "*" is removed from the pattern and the file's
			// extension is cut to the same length. For example, ".xls*" matches ".xlsx".
			if (listExtn.endsWith("*")) {
				int pos = listExtn.lastIndexOf("*");
				listExtn = listExtn.substring(0, pos);
				if (!(extn.length() <= pos))
					cmpExtn = extn.substring(0, pos);
			}
			
			// Extension matching ignores case.
			if (cmpExtn.equalsIgnoreCase(listExtn)) {
				accept = true;
				break;
			}
		}
		return accept;
	}
	
	public boolean containsExtensions(String extension) {
		// An exact, case-sensitive lookup, unlike accept.
		return this.extnList.contains(extension);
	}
	
	/**
	 * Creates a list of extensions from the string of extensions.
	 * 
	 * @param extensions The extensions, separated by a semi colon.
	 */
	protected void createExtensionList(final String extensions) {
		extnList.clear();
		StringTokenizer tokenizerValues = new StringTokenizer(extensions, ";", false);
		while (tokenizerValues.hasMoreTokens()) {
			extnList.addElement(tokenizerValues.nextToken());
		}
	}


}
