package com.qualara.tmwb.dictionary.editor.gui.help;

import com.qualara.copyright.Copyright;

import java.awt.Point;

/**
 * We provide this interface so the individual components can
 * define the most relevant help for the context.  This is
 * useful when the help is cursor position dependent like in
 * a text panel, treeTable, or whatever.  However, if such
 * context sensitivity does not apply, then the component
 * can simply implement HelpInfoProvider and return the same
 * info.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public interface HelpInfoProvider
{
    /**
     * Returns the key to help info.
     *
     * @param p If help needs to be context sensitive then this point is used
     * to interpret that help reference.  Could be null
     * @return String key for help.
     */
    public String getHelpInfo( Point p );
}
