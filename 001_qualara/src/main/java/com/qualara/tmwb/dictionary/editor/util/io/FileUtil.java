package com.qualara.tmwb.dictionary.editor.util.io;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.util.environment.NativeEnvironment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

@Copyright( "\r\n" +
"\r\n" +
"Licensed Materials - Property of Examplesoft\r\n" +
"\r\n" +
"Examplesoft Products: Text Analytics\r\n" +
"\r\n" +
"(C) Copyright Examplesoft Corp. 2003, 2011\r\n" +
"\r\n" +
"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
"Schedule Contract with Examplesoft Corp.\r\n" +
"\r\n")
public class FileUtil implements FileTypes {
	protected static final String BACK_SLASH = "\\";
	protected static final String FORWARD_SLASH = "/";

	/**
	 * Only static methods are used, so no instances are created.
	 */
	private FileUtil() {
	}

	/**
	 * <code>getBaseName</code>
	 * <P>
	 * Extract the base name of a path or file name (without extension or directory).
	 * <P>
	 * 
	 * <strong></strong>
	 * 
	 * @param path
	 *            String
	 * @return the base name of the path or file.
	 */
	static public String getBaseName(String path) {
		path = getBaseNameAndExtension(path);
		int dotPosn = path.lastIndexOf('.');
		// A dot at position 0 is not an extension, so ".bashrc" keeps its whole name.
		if (dotPosn > 0) {
			return path.substring(0, dotPosn);
		}
		return path;
	}

	/**
	 * <code>getBaseName</code>
	 * <P>
	 * 
	 * <strong></strong>
	 * 
	 * @param f
	 *            File
	 * @return the base name of a file, without extension and without directory names.
	 */
	static public String getBaseName(File f) {
		return getBaseName(f.getName());
	}

	/**
	 * <code>getDirectoryName</code> Return the name of the directory ignoring the filename.
	 * <br>
	 * <P>
	 * 
	 * <strong></strong>
	 * 
	 * @param f
	 *            File
	 * @return String the path up to the last '/' or separator character.
	 */
	static public String getDirectoryName(File f) {
		return FileUtil.getDirectoryName(f.getPath());
	}

	/**
	 * <code>getDirectoryName</code> Return the name of the directory ignoring the filename.
	 * <br>
	 * <P>
	 * 
	 * <strong></strong>
	 * 
	 * @param strPath
	 *            String
	 * @return String the path up to the last '/' or separator character.
	 */
	static public String getDirectoryName(String strPath) {
		// Both the platform separator and '/' count as separators. The result is the part before
		// whichever comes last.
		int lastSlash = Math.max(strPath.lastIndexOf(File.separatorChar), strPath
				.lastIndexOf(FORWARD_SLASH.charAt(0)));
		// With no separator, or only a leading one as in "/file", the input is returned whole.
		if (lastSlash > 0) {
			strPath = strPath.substring(0, lastSlash);
		}

		return strPath;
	}

	/**
	 * Gets the base name and the extension of a file.
	 * 
	 * @param path
	 *            String
	 * @return String base name of the file (ignoring directories) and the extension.
	 */
	static public String getBaseNameAndExtension(String path) {
		// A missing separator gives -1, so substring(0) keeps the whole string.
		int lastSlash = Math.max(path.lastIndexOf(File.separatorChar), path
				.lastIndexOf(FORWARD_SLASH.charAt(0)));
		if (lastSlash >= -1) {
			path = path.substring(lastSlash + 1);
		}
		return path;
	}

	/**
	 * Gets the base name and the extension of a file.
	 * 
	 * @param f
	 *            java.io.File
	 * @return String base name of the file (ignoring directories) and the extension.
	 */
	static public String getBaseNameAndExtension(File f) {
		return getBaseNameAndExtension(f.getName());
	}

	/**
	 * <code>getExtension</code> Return the extension from a file including the '.' character.
	 * <p>
	 * 
	 * <strong></strong>
	 * 
	 * @param file
	 *            java.io.File
	 * @return String
	 */
	static public String getExtension(File file) {
		return getExtension(file, true);
	}

	static public String getExtension(String fileName) {
		return getExtension(fileName, true);
	}

	/**
	 * <code>getExtension</code> Return the extension from a file optionally excluding the '.' character.
	 * <p>
	 * 
	 * <strong></strong>
	 * 
	 * @param path
	 *            String
	 * @param bIncludeDot
	 *            boolean
	 * @return String the file extension which may be an empty string if no extension exists.
	 * 
	 */
	static public String getExtension(String path, boolean bIncludeDot) {
		String ext = "";
		path = getBaseNameAndExtension(path);
		int dotPosn = path.lastIndexOf('.');
		// Only the part after the last dot of the name counts. For example "a.tar.gz" gives ".gz",
		// or "gz" without the dot. For "a." it gives "." with the dot and "" without it. A name
		// that only starts with a dot gives "".
		if (bIncludeDot && (dotPosn > 0)) {
			ext = path.substring(dotPosn);
		}
		else if (!bIncludeDot && (dotPosn > 0) && (dotPosn + 1 < path.length())) {
			ext = path.substring(dotPosn + 1);
		}
		return ext;
	}

	/**
	 * <code>getExtension</code> Return the extension from a file optionally excluding the '.' character.
	 * <p>
	 * 
	 * <strong></strong>
	 * 
	 * @param f
	 *            File
	 * @param bIncludeDot
	 *            boolean
	 * @return String the file extension which may be an empty string if no extension exists.
	 * 
	 */
	static public String getExtension(File f, boolean bIncludeDot) {
		return getExtension(f.getName(), bIncludeDot);
	}

	/**
	 * <code>addExtension</code>
	 * <p>
	 * If the file does not have an extension, add the given file extension to the resulting File object.
	 * <p>
	 * 
	 * <strong>This only adds the extension if the file does not already have one.</strong>
	 * 
	 * @param f
	 *            File
	 * @param extn
	 *            String
	 * @return File the resulting File with actually containing the extension.
	 * 
	 */
	static public File addExtension(File f, String extn) {

		return addExtension(f, extn, false);
	}

	/**
	 * <code>addExtension</code>
	 * <p>
	 * If the file does not have an extension, add the given file extension to the resulting File object.
	 * <p>
	 * 
	 * @param f
	 *            File
	 * @param extn
	 *            String
	 * @param addIfHasExtension
	 *            If true, then replace an existing extension with the given one.
	 * @return File the resulting File with actually containing the extension.
	 * 
	 */
	static public File addExtension(File f, String extn, boolean addIfHasExtension) {
		String name = f.getName();
		String newname = addExtension(name, extn, addIfHasExtension);
		// This reference comparison works because the string overload returns the very same
		// instance when it makes no change. A new File is built only when the name actually
		// changed.
		if (name != newname) {
			return new File(f.getParent(), newname);
		}
		return f;
	}

	/**
	 * Add the extension only if the file name does not have an extension
	 * 
	 * @param filename
	 *            the file name to check for an extension
	 * @param extn
	 *            the extension to add
	 * @return a file name with the extension added if the file particular filename did not have an extension
	 */
	static public String addExtension(String filename, String extn) {
		return addExtension(filename, extn, false);
	}

	/**
	 * Add the extension only if the file name does not have an extension
	 * 
	 * @param fileName
	 *            the file name to check for an extension
	 * @param extn
	 *            the extension to add
	 * @param addIfHasExtension
	 *            If true, then replace an existing extension with the given one.
	 * @return a file name with the extension added if the file particular filename did not have an extension
	 */
	static public String addExtension(String fileName, String extn, boolean addIfHasExtension) {
		boolean hasExtension = hasExtension(fileName);

		// Returns the name unchanged only when it already has an extension and replacement was not
		// asked for. Otherwise any existing extension is removed before the new one is appended.
		if (hasExtension && (!hasExtension || !addIfHasExtension)) {
			return fileName;
		}
		// A trailing wildcard is stripped before appending, so ".tx*" appends ".tx".
		if (extn.endsWith("*")) {
			extn = extn.substring(0, extn.lastIndexOf("*"));
		}
		return removeExtension(fileName) + extn;
	}

	/**
	 * Check to see whether a file name contains an extension. Only the file name part of the path is checked, so
	 * dots in the directory portion of a path are ignored.
	 * 
	 * @param fileName
	 *            the file name to check for an extension
	 * 
	 * @return boolean true if the file has an extension.
	 */
	static public boolean hasExtension(String fileName) {
		String baseNameAndExt = getBaseNameAndExtension(fileName);
		// Any dot in the name part counts, so ".bashrc" has an extension here even though
		// getExtension returns "" for it.
		return (baseNameAndExt.indexOf('.') >= 0);
	}

	/**
	 * Remove the extension of a given file.
	 * 
	 * @param file
	 *            java.io.File
	 * @return File an identical java.io.File with the extension removed.
	 */
	static public File removeExtension(File file) {
		// The absolute path is used, so the result is always absolute even for a relative input.
		File retFile = new File(removeExtension(file.getAbsolutePath()));
		return retFile;
	}

	/**
	 * Remove the extension from the given name if, and only if, the extension occurs at the end of the name without
	 * regard to case. If the name does not end with the same extension, it will be returned without changing (i.e. the
	 * extensionToRemove does not appear in the filename).
	 * 
	 * @param name
	 *            the name of a file
	 * @param extensionToRemove
	 *            the extension to remove. If the file name does not contain this extension, it is assumed to have no
	 *            extensions.
	 * @return String the name with the extension removed.
	 */
	static public String removeExtension(String name, String extensionToRemove) {
		// The suffix test ignores case, so "A.TXT" with ".txt" gives "A". Only the last extension
		// is removed.
		if (name.toLowerCase().endsWith(extensionToRemove.toLowerCase())) {
			return removeExtension(name);
		}
		return name;
	}

	/**
	 * Remove the extension from the given name.
	 * 
	 * @param str
	 *            the string to remove the extension from
	 * @return String the name without its extension
	 */
	static public String removeExtension(String str) {
		// The index must be at least 1, so a leading dot as in ".profile" is not treated as an
		// extension. The dot must also come after the last '/' and '\'. For example "dir.v2/file"
		// stays unchanged, while "dir/a.b.c" becomes "dir/a.b".
		int index = str.lastIndexOf('.');
		if ((index >= 1)	&& ((str.lastIndexOf('/') <= index)
						&& (str.lastIndexOf('\\') <= index))) {
			str = str.substring(0, index);
		}
		return str;
	}

	/**
	 * Copies a source file
	 * 
	 * @param fromFile
	 *            the name of the file to be copied
	 * @param toFile
	 *            the name of the destination file
	 * @exception FileNotFoundException
	 * @exception IOException
	 */
	public static void copy(File fromFile, File toFile) throws IOException {
		FileInputStream in = null;
		FileOutputStream out = null;
		// Both streams are closed even when the copy fails. The time stamp is copied only after a
		// successful copy.
		try {
			in = new FileInputStream(fromFile);
			out = new FileOutputStream(toFile);
			for (int n = in.read(); n != -1; n = in.read()) {
				out.write(n);
			}
		}
		finally {
			if (in != null)
				in.close();
			if (out != null)
				out.close();
		}

		// Preserve the last modified time stamp
		if (!toFile.setLastModified(fromFile.lastModified())) {
		}
	}

	/**
	 * Makes a backup of the specified file in the same directory. The backup name is that of the original file with
	 * "-" appended (so file "this.log" would be backed up to "this.log-").
	 * 
	 * @param file
	 *            the file to backup.
	 * @return boolean true if backup created, false if the original doesn't exist.
	 * @throws IOException
	 *             if there is an error during the copy.
	 */
	public static boolean backup(File file) throws IOException {
		if (file.exists()) {
			// An existing backup with the same name is overwritten by the copy.
			File backupFile = new File(file.getParent(), file.getName() + '-');
			copy(file, backupFile);
			return true;
		}
		return false;
	}

	/**
	 * Add an extension to a file only if the original file has an extension other than one in the array of valid
	 * extensions. (If there is no extension and the file does not exist, the extension will be added.)
	 * 
	 * @param file
	 *            java.io.File
	 * @param defaultExtension
	 *            the extension to add if not already valid. This must include the '.' if required.
	 * @param validExtensions
	 *            the array of valid extensions for the file. If a specified extension does not belong, it will be added.
	 * @return File either the original file or one with the extension added.
	 */
	public static File addExtension(File file, String defaultExtension, Vector validExtensions) {
		if (file != null) {
			String extension = getExtension(file);
			// An existing file with no extension is kept as it is, even if no empty extension is
			// listed as valid.
			boolean bExisitingNoExtFile = (extension.length() == 0) && file.exists();
			if (!bExisitingNoExtFile) {
				// The extension compared here includes the dot, for example ".txt", so the valid
				// list entries must include it too.
				boolean bExtensionIsValid = validExtensions.contains(extension)
						|| validWildcardExtension(extension, validExtensions);
				if (!bExtensionIsValid) {
					file = addExtension(file, defaultExtension, true);
				}
			}
		}
		return file;
	}

	/**
	 * Add an extension to a file only if the original file has an extension other than the valid extension.
	 * 
	 * @param file
	 *            the java.io.File to check for validity in terms of the an extension.
	 * @param defaultExtension
	 *            the extension to add if one does not exist. This must include the '.' if required (i.e. "." is not
	 *            automatically inserted if you add an extension.). The default extension to add.
	 * @param validExtensions
	 *            the valid extensions for the file.
	 * @return java.io.File either the original file or one with the extension added.
	 */
	public static File addExtension(File file, String defaultExtension, String validExtensions[]) {
		Vector extList = new Vector(validExtensions.length);
		for (int index = 0; index < validExtensions.length; index++) {
			extList.addElement(validExtensions[index]);
		}
		return addExtension(file, defaultExtension, extList);
	}

	/**
	 * Add an extension to a file only if the original file has an extension other than the valid extension.
	 * 
	 * @param file
	 *            the java.io.File to check for validity in terms of its extension.
	 * @param defaultExtension
	 *            the extension to add if one does not exist. This must include the '.' if required (i.e. "." is not
	 *            automatically inserted if you add an extension.). The default extension to add.
	 * @param validExtension
	 *            the single valid extension for the file.
	 * @return File either the original file or one with the extension added.
	 */
	public static File addExtension(File file, String defaultExtension, String validExtension) {
		return addExtension(file, defaultExtension, new String[] { validExtension });
	}

	/**
	 * Returns true if the extension ends with a wildcard '*' and the fileExtension start's with the same series before
	 * the wildcard is encountered. The check is one a case insensitive basis.
	 * 
	 * @param fileExtension
	 *            the extension of a given file
	 * @param validExtensions
	 *            the list of valid extensions including wildcards, if any.
	 * @return boolean true if fileExtension starts with a valid wildcard extension.
	 */
	public static boolean validWildcardExtension(String fileExtension, Vector validExtensions) {
		boolean match = false;
		for (int i = 0; i < validExtensions.size(); i++) {
			String extension = (String) validExtensions.elementAt(i);
			String candidate = fileExtension;
			// A pattern ending in '*' matches on the part before the '*', ignoring case. For
			// example ".tx*" accepts ".txt" and ".TXT" but not ".t".
			if (extension.endsWith("*")) {
				int wildcardPosn = extension.lastIndexOf("*");
				extension = extension.substring(0, wildcardPosn);
				if (fileExtension.length() > wildcardPosn) {
					candidate = fileExtension.substring(0, wildcardPosn);
				}
			}
			if (candidate.equalsIgnoreCase(extension)) {
				match = true;
				break;
			}
		}
		return match;
	}

	/**
	 * Makes sure the given file exists, creating an empty file if it does not. The caller does not have to check
	 * whether the file exists beforehand.
	 * 
	 * @param path
	 *            the directory, if any, for the file. This can be an empty string.
	 * @param fileName
	 *            the base name; i.e. no directory, just the file name
	 * @return File the file; this can be written or read
	 */
	public static File openFile(String path, String fileName) throws IOException {
		File fd = new File(path, fileName.toString());

		openFile(fd);

		return fd;
	}

	/**
	 * @param fileFullPathName
	 *            String
	 * @return File
	 * @throws IOException
	 */
	public static File openFile(String fileFullPathName) throws IOException {
		File fd = new File(fileFullPathName);

		openFile(fd);

		return fd;
	}

	/**
	 * @param fd
	 *            File
	 * @throws IOException
	 */
	public static void openFile(File fd) throws IOException {
		// Only the file itself is created, never missing parent directories. In that case
		// createNewFile throws an IOException.
		if (!fd.exists()) {
			if (!fd.createNewFile()) {
			}
		}
	}

	/**
	 * Create a fully qualified file name when the directory, file name, and extension are specified. If the directory
	 * is specified but does not end with a '\' or '/' character, add a separator.
	 * 
	 * @param directory
	 *            the directory in which the file lies. This may specified with or without the trailing slash.
	 * @param fileNameNoExt
	 *            the base file name, with no extension. This must not contain directory slashes.
	 * @param extension
	 *            the file extension, which must already contain the ".".
	 * @return String the fully qualified path to the file.
	 */
	public static String createFileName(String directory, String fileNameNoExt, String extension) {
		// append slash to directory name if necessary
		directory = ((directory.length() > 0)
				&& (!directory.endsWith(BACK_SLASH)) && (!directory.endsWith(FORWARD_SLASH))) ? directory
				+ File.separatorChar
				: directory;
		// A separator is added only when the directory is non-empty and ends with neither '\' nor
		// '/'. For example "c:\tmp", "a", ".txt" gives "c:\tmp\a.txt" on Windows.
		return new StringBuffer(directory + fileNameNoExt + extension).toString();
	}

	/**
	 * <code>createFileName</code> Create a fully qualified file name when the directory and file name are
	 * specified. If the directory is specified but does not end with a '\' or '/' character, add a separator.
	 * 
	 * <P>
	 * 
	 * <strong></strong>
	 * 
	 * @param directory
	 *            String the directory in which the file lies. This may specified with or without the trailing slash.
	 * @param fileName
	 *            String the file name. This must not contain directory slashes.
	 * @return String the fully qualified path to the file.
	 */
	public static String createFileName(String directory, String fileName) {
		// append slash to directory name if necessary
		directory = ((directory.length() > 0)
				&& (!directory.endsWith(BACK_SLASH)) && (!directory.endsWith(FORWARD_SLASH))) ? directory
				+ File.separatorChar
				: directory;
		// The separator rule is the same as in the three-argument form, and an empty directory
		// gives the bare file name.
		return new StringBuffer(directory + fileName).toString();
	}

	/**
	 * Expands only the first %NAME% pair, then recurses on the whole buffer so later pairs are
	 * expanded left to right. It stops at the first unknown name, so any pairs after an unknown
	 * one are left as they are. A value that itself contains '%' is scanned again on the next
	 * pass.
	 */
	private static void replaceWin32Vars(StringBuffer work) {
		String envVar;
		String envVal;
		String workString = work.toString();

		int lpos = workString.indexOf('%');
		if (lpos < 0) return;

		int rpos = workString.indexOf('%', lpos + 1);
		if (rpos < 0) return;

		envVar = work.substring(lpos + 1, rpos);
		envVal = NativeEnvironment.getEnv(envVar);

		if (envVal != null) {
			work.replace(lpos, rpos + 1, envVal);
		}
		else {
			// CLEO and CLEO_DEMOS fall back to the application home directory
			if (envVar.equals("CLEO")) {
				File f = new File(ApplicationConfig.getInstance().getApplicationHome());
				work.replace(lpos, rpos + 1, f.getAbsolutePath());
			}
			else if (envVar.equals("CLEO_DEMOS")) {
				File f = new File(ApplicationConfig.getInstance().getApplicationHome(), "DEMOS");
				work.replace(lpos, rpos + 1, f.getAbsolutePath());
			}
			else {
				// unknown variable: nothing was replaced, stop here
				return;
			}
		}

		replaceWin32Vars(work);

	}

	/**
	 * Modify the given fileName to remove any use of environment variables by replacing them with their appropriate
	 * value. On WIN32 it assumes the variable is between % characters. On UNIX it assumes the a path term beginning
	 * with '$' is an environment variable.
	 * <p>
	 * 
	 * <strong>Note: Windows environment variables are used, except $HOME is translated into the current user directory
	 * which is %HOMEDRIVE%%HOMEPATH% on windows.</strong>
	 * 
	 * @param fileName
	 *            String
	 * @return String
	 */
	public static String expandFileName(String fileName) {
		String envVar;
		String envVal;
		int index;
		StringBuffer work = new StringBuffer(fileName);
		int len = work.length();

		// '~' becomes $HOME only when it stands alone or is followed by a separator, so "~" and
		// "~/x" expand but "~user/x" is left as is.
		if ((len > 0) && (work.charAt(0) == '~')) {
			if ((len == 1) || (work.charAt(1) == '/') || (work.charAt(1) == '\\')) {
				work.replace(0, 1, "$HOME");
				len = work.length();
			}
		}

		if (len > 1) {
			if (work.charAt(0) == '$') {
				// The variable name runs from after '$' to the first '/' or, if there is none, the
				// first '\'. For example "$TMP/a/b" looks up TMP and keeps "/a/b".
				index = work.toString().indexOf("/");

				if (index == -1) {
					index = work.toString().indexOf("\\");
				}

				index = index == -1 ? len : index;

				envVar = work.substring(1, index);
				envVal = NativeEnvironment.getEnv(envVar);

				// An unknown name other than HOME, CLEO or CLEO_DEMOS leaves the "$NAME" text
				// unchanged.
				if (envVal != null) {
					work.replace(0, index, envVal);
				}
				else {
					if (envVar.equals("HOME")) {
						work.replace(0, index, "%HOMEDRIVE%%HOMEPATH%");
					}
					// CLEO and CLEO_DEMOS fall back to the application home directory
					else if (envVar.equals("CLEO")) {
						File f = new File(ApplicationConfig.getInstance().getApplicationHome());
						work.replace(0, index, f.getAbsolutePath());
					}
					else if (envVar.equals("CLEO_DEMOS")) {
						File f = new File(ApplicationConfig.getInstance().getApplicationHome(),
								"DEMOS");
						work.replace(0, index, f.getAbsolutePath());
					}
				}
			}
		}

		// This must run after the '$' handling. The HOME fallback inserts %HOMEDRIVE%%HOMEPATH%,
		// and only this pass turns that into a real path.
		replaceWin32Vars(work);

		return work.toString();
	}

	/**
	 * Change a File that may contain invalid file characters to one that does not contain any invalid file characters.
	 * 
	 * @param originalFile java.io.File 
	 * @return File
	 */
	public static File cleanFileName(File originalFile)
	{
		char[] fileChars = originalFile.getName().toCharArray();
		replaceInvalidFileChars(fileChars);
		File returnFile = new File(originalFile.getParent(), new String(fileChars));
		return returnFile;
	}

	/**
	 * Change a String that may contain invalid file characters to one that does not.
	 * 
	 * @param originalName
	 * @return String
	 */
	public static String cleanFileName(String originalName)
	{		
		char[] fileChars = originalName.toCharArray();
		replaceInvalidFileChars(fileChars);
		return new String(fileChars);
	}

	/**
	 * Replaces invalid file characters in the given file name with an underscore '_'.
	 * 
	 * @param fileChars char[]
	 */
	private static void replaceInvalidFileChars(char[] fileChars)
	{		
		// Quickest and dirty mechanism to replace invalid file character
		String badChars = "/\\:*?\"<>|";
		// Characters are replaced in place, so the length never changes. For example "a:b?.txt"
		// becomes "a_b_.txt".
		for (int i = 0; i < fileChars.length; i++)
		{
			char aChar = fileChars[i];
			if (badChars.indexOf(aChar) != -1)
			{
				fileChars[i] = '_';
			}
		}
	}

	/**
	 * Create a temporary directory using the specified prefix. To prevent collision with possible existing
	 * directories, "_DIR" is appended to the generated directory name. If a name cannot be generated, an IOException
	 * is thrown.
	 * 
	 * @param prefix
	 *            the prefix for the temporary directory
	 * @return String the return path is a <strong>fully qualified path and will contain a trailing slash</strong>. This
	 * can be directly used in concatenations.
	 * @throws IOException
	 *             thrown if the temporary file name cannot be created.
	 */
	public static String createTemporaryDirectory(String prefix) throws IOException {
		// The temporary file only reserves a unique name. The directory takes that name plus
		// "_DIR", and the file is then deleted.
		File tmp = File.createTempFile(prefix, ""); // unique name
		File tmpDir = new File(tmp.getAbsolutePath() + "_DIR", ""); // ensure unique name
		if (!tmp.delete()) {
		} // file must not actually exist
		tmpDir.mkdirs();
		// The trailing separator lets callers append a file name directly.
		return tmpDir.getAbsolutePath() + File.separator;
	}

	/** Removes all files from a directory, then the directory itself. Will not recursively delete files.
	 * 
	 * @param op A String representation of the File to delete.
	 * @return True if the deletion succeeded, false otherwise.
	 */
	public static boolean deleteDirectory(String op) {
		File dir = new File(op);
		if (dir.exists()) {
			// Only direct children are deleted. A non-empty subdirectory cannot be deleted, so the
			// final delete then returns false.
			File[] files = dir.listFiles();
			for (int i = 0; i < files.length; i++) {
				if (!files[i].delete()) {
				} // Continue no matter what
			}
			return dir.delete();
		}
		return false;
	}

	/** Deletes a directory and all its subdirectories.
	 * 
	 * @param path The File path that contains all the information to delete.
	 */
	public static void deleteRecursiveDirectory(File path) {
		if (path == null) {
			return;
		}
		if (path.exists()) {
			// Children go first because File.delete removes only empty directories.
			for (File f : path.listFiles()) {
				if (f.isDirectory()) {
					deleteRecursiveDirectory(f);
					if (!f.delete()) {
					}
				}
				else {
					// Continue no matter what
					if (!f.delete()) {
					}
				}
			}
			if (!path.delete()) {
			}
		}
	}

	/** Replaces control characters with printable ones in a directory string:
	 * (1) tab character is replaced with "\t"
	 * (2) line feed character is replaced with "\n"
	 * 
	 * @param originalDirectory the original directory name
	 * @return the directory string with control characters replaced
	 */
	public static String cleanDirectory(String originalDirectory)
	{	
		char c;
		StringBuffer buffer = new StringBuffer();
		for (int i = 0; i < originalDirectory.length(); i++)
		{
			c = originalDirectory.charAt(i);
			// For example a name holding a real tab, "c:\dir<TAB>x", comes back with the two
			// characters "\t" in its place.
			switch (c){
				case '\n': buffer.append("\\n"); break;
				case '\t': buffer.append("\\t"); break;
				default: buffer.append(c); break;
			}
		}
		return buffer.toString();		
	}
	
	/** Writes the specified string content to the specified log file.
	 * @param content the string content
	 * @param fileName the full path to a file in which the content should be logged.
	 */
	public static void logToFile(String content, String fileName)
	{
		try {
			
			// An existing file is overwritten, and the content is written as UTF-8. Open and
			// encoding failures are only printed and never thrown.
			OutputStream out = new BufferedOutputStream(new FileOutputStream(fileName));
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(out, "UTF8")); //$NON-NLS-1$
			writer.print(content);
			writer.flush();
			writer.close();
						
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

}
