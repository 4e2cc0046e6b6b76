package com.qualara.tmwb.dictionary.editor.util.io;

import com.qualara.copyright.Copyright;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n" + 
           "\r\n" + 
           "Examplesoft Products: Text Analytics\r\n" + 
           "\r\n(C) Copyright Examplesoft Corp. " +
           "2003, 2011" + 
           "\r\n\r\n" + 
           "US Government Users Restricted Rights - " + 
           "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule " +
           "Contract with Examplesoft Corp.\r\n\r\n")
public interface FileTypes {
    /**
     * A C source file extension.
     */
    public static final String CSRC_EXTN = ".c";
    /**
     * A text file extension.
     */
    public static final String TEXT_EXTN = ".txt";
    
    // HTML File Types
    
    /**
     * An HTML file extension.
     */
    public static final String HTM_EXTN = ".htm";
    
    /**
     * An HTML file extension variant.
     */
    public static final String HTML_EXTN = ".html";
    
    /**
     * The HTML and HTM file formats.
     */
    public static final String HTML_HTM_EXTN = HTML_EXTN + ";" + HTM_EXTN;
    
    // XML File Types
    
    /**
     * An XML file extension.
     */
    public static final String XML_EXTN = ".xml";
    
    /**
     * An XMM file extension.
     */
    public static final String XMM_EXTN = ".xmm";
        
    // TAS File Types
    
    /**
     * A TAS file extension.
     */
    public static final String TAS_EXTN = ".tas";
    
    // Character Delimited File Types
    
    /**
     * A comma delimited file extension.
     */
    public static final String CSV_EXTN = ".csv";
    
    /**
     * A tab (or space) delimited file extension.
     */
    public static final String TXT_EXTN = ".txt";
    
    /**
     * A delimited file extension.
     */
    public static final String DAT_EXTN = ".dat";
    
    /**
     * A tab delimited file extension.
     */
    public static final String TAB_EXTN = ".tab";
    
    // Image File Types
    
    /**
     * A Windows bitmap.
     */
    public static final String BMP_EXTN = ".bmp";
    
    /**
     * A JPEG file.
     */
    public static final String JPG_EXTN = ".jpg";
    
    /**
     * A Portable Network Graphics file.
     */
    public static final String PNG_EXTN = ".png";
    
    /**
     * A Postscript Format file.
     */
    public static final String PS_EXTN = ".ps";
    
    // SPSS File Types
    
    /**
     * Product Saved files.
     */
    public static final String SPSS_SAV_EXTN = ".sav";
    
    /**
     * Product Savable Viewer files.
     */
    public static final String SPSS_SPO_EXTN = ".spo";
    
    /**
     * Product Command-like Production Job (batch) files.
     */
    public static final String SPSS_SPP_EXTN = ".spp";
    
    /**
     * Product Script files.
     */
    public static final String SPSS_SPS_EXTN = ".sps";
    
    // Program File Types
    
    /**
     * A binary executable.
     */
    public static final String EXE_EXTN = ".exe";
    
    /**
     * A batch executable.
     */
    public static final String BATCH_EXTN = ".bat";
    
    /**
     * All program file types.
     */
    public static final String PROGRAM_EXTN = EXE_EXTN + ";" + BATCH_EXTN;
    
    // Pictool Types
    
    /**
     * Product Image file.
     */
    public static final String IMAGE_EXTN = ".pim";
    
    // Audio files
    
    public static final String WAV_EXTN = ".wav";
    
    /**
     * Like the other constants, each value includes the leading dot, which ClientFileFilter
     * compares against.
     */
    public static final String AIFF_EXTN = ".aiff";
    
    /**
     * The combined constants below rely on ";" as the separator, because ClientFileFilter splits
     * its list on ";".
     */
    public static final String RMF_EXTN = ".rmf";
    
    //JAR files
    
    public static final String JAR_EXTN = ".jar";
    
    //ZIP files
    public static final String ZIP_EXTN = ".zip";
    
    //XLS files
    public static final String XLS_EXTN = ".xls";
    
    //XLS or XLSX files
    public static final String XLS_XLSX_EXTN = ".xls" + ";.xlsx";
    
}
