package com.qualara.tmwb.dictionary.editor.gui;

import com.qualara.copyright.Copyright;

import javax.swing.Icon;

@Copyright
(
 "\r\n\r\n" +
 "Licensed Materials - Property of Example\r\n\r\n" +
 "Example Products: Text Analytics\r\n\r\n" +
 "(C) Copyright Example Corp. 2003, 2011\r\n\r\n" +
 "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
 "Schedule Contract with Example Corp.\r\n\r\n"
)

/**
 * Interface used to identify objects that should get automatic
 * tool tips and icons in the trees.
 */

public interface IconAndTipCarrier {
    /**
     * @return Icon the icon to be associated with the object.
     */
    public Icon getIcon();

    /**
     * @return String the tool tip to be associated with the object.
     */
    public String getToolTipText();
}
