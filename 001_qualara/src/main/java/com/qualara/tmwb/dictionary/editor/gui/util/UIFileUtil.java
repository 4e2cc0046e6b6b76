/*
 * Shows modal dialogs for file operations: a yes/no check before an existing file is overwritten,
 * and an error report built from a FileException. Both go through AccessibleOptionPane with texts
 * from Translator keys. The String overload of canReplaceQuery wraps the path in a File and hands
 * it to the File overload.
 */
package com.qualara.tmwb.dictionary.editor.gui.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.accessibility.AccessibleOptionPane;
import com.qualara.tmwb.dictionary.editor.session.FileException;
import com.qualara.tmwb.dictionary.editor.util.Translator;

import java.awt.Component;
import java.io.File;

import javax.swing.JOptionPane;

/**
 * 
 * <p>
 * UI file utility class
 * </p>
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class UIFileUtil {
    
    /**
     * The private constructor stops instances; every member is static.
     */
    private UIFileUtil() {
       
    }
    
    
    /**
     * @param parentComponent 
     * @param fullPathFileName 
     * @return true if the existing file can be replaced
     */
    public static boolean canReplaceQuery(Component parentComponent, String fullPathFileName) {
        // Building the File does not touch the disk; the dialog shows only its name.
        return canReplaceQuery(parentComponent, new File(fullPathFileName));
    }

    /**
     * @param parentComponent 
     * @param file 
     * @return true if the existing file can be replaced
     */
    public static boolean canReplaceQuery(Component parentComponent, File file) {
        boolean bReplace = false;

        // The message has two parts: the translated notice with the file name after " - ", then
        // the translated question.
        Object[] message = {
                Translator.translate("FileAlreadyExists_file") + " - " +
                file.getName(),
                Translator.translate("ReplaceExistingVersion")};

            int answer = AccessibleOptionPane.showConfirmDialog(parentComponent, message,Translator.translate("UIFileUtil.save"), JOptionPane.YES_NO_OPTION,
                                 JOptionPane.WARNING_MESSAGE);

            // Any answer other than YES_OPTION keeps the false default, so the file is not
            // replaced.
            if (answer == JOptionPane.YES_OPTION) {
                bReplace = true;
            }
        return bReplace;
    }
    
    /**
     * @param parent
     * @param exception
     */
    public static void fileError(Component parent, FileException exception) {
    	String details = exception.getErrorDetail();
    	// A null detail becomes a translated fallback, so the dialog always has its third part.
    	if (details == null) details = Translator.translate("FILE_NoDetails");
    	Object[] message = {
    		Translator.translate(exception.getMessageTag()),
    		exception.getFile(),
    		details,
    	};
        AccessibleOptionPane.showMessageDialog(parent, message, Translator.translate("ErrorMessage"), JOptionPane.ERROR_MESSAGE);
	}
}
