package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.Translator;
import com.qualara.tmwb.dictionary.editor.util.io.FileTypes;

import java.util.HashMap;

import javax.swing.filechooser.FileFilter;

import org.apache.logging.log4j.LogManager;

/**
 * Creates file filters to filter which files get displayed in a file chooser.  File
 * filter objects are cached for each file type.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\n")
public class FileFilterFactory implements FileTypes {


	/**
	 * Cache keyed by the bundle label, not the extension, so filters that share ".txt", ".csv" or
	 * ".dat" stay separate instances with their own descriptions. Each label is built once and the
	 * same instance is returned afterwards.
	 */
	private final static HashMap filters = new HashMap();
	
	
	/**
	 * Creates a plain text file filter.
	 * 
	 * @return A file filter of plain text (.txt) files.
	 */
	public static FileFilter createPlainTextFilter() {
		return createFilter("FileFilter.plainText", ".txt");
	}
	
	
	/**
	 * Creates a csv file filter.
	 * 
	 * @return A file filter of comma delimited files (.csv).
	 */
	public static FileFilter createCSVFilter() {
		return createFilter("FileFilter.csv", ".csv");
	}
	
	
	/**
	 * Creates a .dat file filter.
	 * 
	 * @return A file filter of variable width delimited files (.dat)
	 */
	public static FileFilter createDelimitedFilter() {
		return createFilter("FileFilter.dat", ".dat");
	}
	
	
	/**
	 * Creates a .dat file filter for transposed data.
	 * 
	 * @return A file filter of transposed data files (.dat)
	 */
	public static FileFilter createTransposedFilter() {
		// Same extension as createDelimitedFilter. The distinct label gives a separate cached
		// filter, so a chooser can offer both.
		return createFilter("FileFilter.transposed", ".dat");
	}
	
	
	/**
	 * Creates a tab file filter.
	 * 
	 * @return A file filter of fixed width format files (.tab)
	 */
	public static FileFilter createFormattedFilter() {
		return createFilter("FileFilter.tab", ".tab");
	}
	
	
	/**
	 * Creates an HTML file filter.
	 * 
	 * @return A file filter of HTML files (.html or .htm)
	 */
	public static FileFilter createHTML_HTM_Filter() {
		// Several extensions go in one string, separated by semicolons, as
		// SimpleFileFilter.createExtensionList expects.
		return createFilter("FileFilter.html_htm", ".html;.htm");
	}
	
	
	/**
	 * Creates an HTML file filter.
	 * 
	 * @return A file filter of HTML files (.html)
	 */
	public static FileFilter createHTMLFilter() {
		return createFilter("FileFilter.html", ".html");
	}
	
	
	/**
	 * Creates an XML file filter.
	 * 
	 * @return A file filter of XML (.xml) files.
	 */
	public static FileFilter createXMLFilter() {
		return createFilter("FileFilter.xml", ".xml");
	}
	
	
	/**
	 * Creates an Excel file filter for .xls and .xlsx files.
	 * 
	 * @return A file filter of Excel files (.xls and .xlsx)
	 */
	public static FileFilter createXLSAndXLSXFilter() {
		return createFilter("FileFilter.xlsXLSX", ".xls;.xlsx");
	}
	
	
	/**
	 * Creates an Excel file filter.
	 * 
	 * @return A file filter of Excel files (.xls)
	 */
	public static FileFilter createXLSFilter() {
		return createFilter("FileFilter.xls", ".xls");
	}
	
	
	/**
	 * Creates a C source file filter.
	 * 
	 * @return A file filter of C source files (.c)
	 */
	public static FileFilter createCSourceFilter() {
		return createFilter("FileFilter.cSrc", ".c");
	}
	
	
	/**
	 * Creates a BitMap file filter.
	 * 
	 * @return A file filter of bitmap (.bmp) files.
	 */
	public static FileFilter createBMPFilter() {
		return createFilter("FileFilter.bmp", ".bmp");
	}
	
	
	/**
	 * Creates a JPG file filter.
	 * 
	 * @return A file filter of JPEG files (.jpg).
	 */
	public static FileFilter createJPGFilter() {
		return createFilter("FileFilter.jpg", ".jpg");
	}
	
	
	/**
	 * Creates a PNG file filter.
	 * 
	 * @return A file filter of Portable Network Graphics (PNG) files (.png).
	 */
	public static FileFilter createPNGFilter() {
		return createFilter("FileFilter.png", ".png");
	}
	
	
	/**
	 * Creates a PostScript file filter.
	 * 
	 * @return A file filter of PostScript (PS) files (.ps).
	 */
	public static FileFilter createPSFilter() {
		return createFilter("FileFilter.ps", ".ps");
	}
	
	
	/**
	 * Creates an SPSS save data file filter.
	 * 
	 * @return A file filter of SPSS data files (.sav).
	 */
	public static FileFilter createSPSSSaveFilter() {
		return createFilter("FileFilter.spssSAV", ".sav");
	}
	
	
	/**
	 * Creates an SPSS syntax file filter.
	 * 
	 * @return A file filter of SPSS syntax files (.sps).
	 */
	public static FileFilter createSPSSSyntaxFilter() {
		return createFilter("FileFilter.spssSyntax", ".sps");
	}
	
	
	/**
	 * Creates an executable file filter.
	 * 
	 * @return A file filter of executable files (.exe).
	 */
	public static FileFilter createExecutableFilter() {
		return createFilter("FileFilter.executable", ".exe");
	}
	
	
	/**
	 * Creates an MS DOS BATCH file filter.
	 * 
	 * @return A file filter of MS DOS BATCH files (.bat).
	 */
	public static FileFilter createBatchFilter() {
		return createFilter("FileFilter.batch", ".bat");
	}
	
	
	/**
	 * Creates a program file filter.
	 * 
	 * @return A file filter of executable and MS DOS BATCH files (.exe or .bat).
	 */
	public static FileFilter createProgramFilter() {
		return createFilter("FileFilter.program", ".exe;.bat");
	}
	
	
	/**
	 * Creates a WAVE file filter.
	 * 
	 * @return A file filter of WAVE files (.wav).
	 */
	public static FileFilter createWAVFilter() {
		return createFilter("FileFilter.wav", ".wav");
	}
	
	
	/**
	 * Creates an AIFF file filter.
	 * 
	 * @return A file filter of AIFF files (.aiff).
	 */
	public static FileFilter createAIFFFilter() {
		return createFilter("FileFilter.aiff", ".aiff");
	}
	
	
	/**
	 * Creates an RMF file filter.
	 * 
	 * @return A file filter of RMF files (.rmf).
	 */
	public static FileFilter createRMFFilter() {
		return createFilter("FileFilter.rmf", ".rmf");
	}
	
	
	/**
	 * Creates an Microsoft Excel TEXT file filter.
	 * 
	 * @return A file filter of Microsoft Excel Text files (.txt).
	 */
	public static FileFilter createExcelTextFilter() {
		return createFilter("FileFilter.excelText", ".txt");
	}
	
	
	/**
	 * Creates an Microsoft Excel CSV file filter.
	 * 
	 * @return A file filter of Microsoft Excel CSV files (.csv).
	 */
	public static FileFilter createExcelCSVFilter() {
		return createFilter("FileFilter.excelCSV", ".csv");
	}
	
	
	/**
	 * Creates a file filter for .jar files.
	 * 
	 * @return A file filter of .jar files - Java Archive files.
	 */
	public static FileFilter createJARFilter() {
		return createFilter("FileFilter.jar", ".jar");
	}
	
	
	/**
	 * Creates a file filter for .zip files.
	 * 
	 * @return A file filter of .zip files.
	 */
	public static FileFilter createZIPFilter() {
		return createFilter("FileFilter.zip", ".zip");
	}
	
	
	/**
	 * Creates a file filter for .pim files.
	 * 
	 * @return A file filter of .pim files.
	 */
	public static FileFilter createPimFilter() {
		return createFilter("FileFilter.pim", ".pim");
	}
	
	
	/**
	 * Returns the cached filter for label, creating it on first request. The label is both the
	 * cache key and the resource key for the description.
	 */
	private final static FileFilter createFilter(final String label, final String extn) {
		
		// A later call with the same label but a different extn gets the first filter back. extn
		// only counts on the first call for a label.
		FileFilter filter = (FileFilter)filters.get(label);
		if (filter == null) {
			
			// With no translation the raw key becomes the description, so the chooser still shows
			// a non-empty entry.
			String filterLabel = Translator.translate(label);
			if (filterLabel == null) {
				LogManager.getLogger(FileFilterFactory.class.getName()).debug("Add filter type to bundle to get localized label.");
			}
			filter = new SimpleFileFilter(filterLabel != null ? filterLabel : label, extn);
			// Stored under the untranslated key, so the description stays in the locale that was
			// active on first use.
			filters.put(label, filter);
			
		}
	
		return filter;
		
	}


}
