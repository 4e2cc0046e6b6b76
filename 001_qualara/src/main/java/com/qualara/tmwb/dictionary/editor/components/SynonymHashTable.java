/*
 * Tracks, for each synonym text, which distinct targets use it. put(ProjSynonym) and
 * remove(ProjSynonym) take every non-null string of a synonym and pass it through
 * MultilineCellPainter.stripRegularExpression. They then update a SynonymData record stored under
 * that stripped key. Both methods keep each record's count equal to the size of its targetName
 * set. Both return null, not a previous value. They overload rather than override the inherited
 * Object-typed put and remove, so calls made through those bypass the stripping and the counting.
 */
package com.qualara.tmwb.dictionary.editor.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSynonym;
import com.qualara.tmwb.dictionary.editor.gui.cellRenderers.MultilineCellPainter;

import java.util.HashSet;
import java.util.Hashtable;

import org.apache.logging.log4j.LogManager;

/**
 * Hashtable of synonym data keyed by the stripped synonym text.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SynonymHashTable extends Hashtable
{
    /**
     * Example: if targets T1 and T2 both list a synonym whose stripped text is k, the entry for k
     * ends with count 2 and targets {T1, T2}. Calling again with T1 leaves it unchanged.
     */
    public Object put(ProjSynonym synonym)
    {
        String[] synonyms = synonym.getSynonyms();
        String sname;
        SynonymData sdata;
        for (int idx = 0; idx < synonyms.length; idx++)
        {
            if (synonyms[idx] == null)
            {
                // Null entries in the array are logged at debug level and skipped, so they never
                // become keys.
                LogManager.getLogger(getClass().getName()).debug("Synonym is null");
            }
            else
            {
                sname = MultilineCellPainter.stripRegularExpression(synonyms[idx]);
                sdata = (SynonymData)get(sname);
                if (sdata == null)
                {
                    sdata = new SynonymData(synonym.getTargetName(), sname, 1);
                    super.put(sname, sdata);
                }
                else
                {
                    // A target that registers the same synonym twice is counted once, so count
                    // reflects distinct targets rather than calls.
                    if (sdata.targetName.contains(synonym.getTargetName()) == false)
                    {
                        sdata.count++;
                        sdata.targetName.add(synonym.getTargetName());
                        super.put(sname, sdata);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reverses put. Continuing the example, removing T1 leaves k with count 1 and {T2}, and
     * removing T2 deletes k. Keys or targets that were never recorded are ignored.
     */
    public Object remove(ProjSynonym synonym)
    {
        String[] synonyms = synonym.getSynonyms();
        String sname;
        SynonymData sdata;
        for (int idx = 0; idx < synonyms.length; idx++)
        {
            if (synonyms[idx] != null)
            {
                sname = MultilineCellPainter.stripRegularExpression(synonyms[idx]);
                sdata = (SynonymData)get(sname);
                if (sdata != null)
                {
                    if (sdata.targetName.contains(synonym.getTargetName()) == true)
                    {
                        if (sdata.count > 1)
                        {
                            sdata.count--;
                            sdata.targetName.remove(synonym.getTargetName());
                            super.put(sname, sdata);
                        }
                        else // count == 1
                        {
                            // The last target is leaving, so the whole entry is dropped instead of
                            // keeping a record with count 0 and an empty set.
                            super.remove(sname);
                        }
                    }
                }
            }
        }
        return null;
    }

    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class SynonymData
    {
        /**
         * Number of distinct targets sharing this synonym, kept in step with targetName's size by
         * both put and remove.
         */
        private int count;
        private String synonymName;
        /**
         * Raw set of target names. contains() on it is what blocks duplicate counting and
         * duplicate decrements.
         */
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
