/*
 * A Hashtable whose String-keyed put, remove and containsKey first pass the key through
 * MultilineCellPainter.stripRegularExpression. Keys that differ only in what that method strips
 * therefore land on the same entry. Java picks these overloads only when the argument's static
 * type is String. A call with an Object-typed key, like get, goes to the inherited Hashtable
 * method and uses the key exactly as given.
 */
package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;

import java.util.HashSet;
import java.util.Hashtable;

/**
 * Hashtable whose keys are stored with regular expressions stripped.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class TargetHashTable extends Hashtable
{
    public TargetHashTable()
    {
        super();
    }

    /**
     * Returns the value previously held under the stripped key, or null if there was none.
     */
    public Object put(String key, Object value)
    {
        String realKey = MultilineCellPainter.stripRegularExpression(key);
        return super.put(realKey, value);
    }

    public Object remove(String key)
    {
        String realKey = MultilineCellPainter.stripRegularExpression(key);
        return super.remove(realKey);
    }

    public boolean containsKey(String key)
    {
        String realKey = MultilineCellPainter.stripRegularExpression(key);
        return super.containsKey(realKey);
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class SynonymData
    {
        private int count;
        private String synonymName;
        private HashSet targetName;

        public SynonymData(String tname, String sname, int c)
        {
            targetName = new HashSet();
            synonymName = sname;
            targetName.add(tname);
            count = c;
        }
    }
}
