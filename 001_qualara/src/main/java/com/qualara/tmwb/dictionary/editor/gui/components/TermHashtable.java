package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjTerm;
import com.qualara.tmwb.dictionary.db_api.ProjType;

import java.util.ArrayList;
import java.util.HashMap;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class TermHashtable extends HashMap {

    public TermHashtable () {
        // Starts at 10000 buckets to avoid rehashing while a large dictionary is loaded.
        super(10000);
    }

    public Object termPut( ProjTerm pt, ProjType type) {

        // Keys are the trimmed lower-case term, so terms differing only in case or outer spaces
        // share one list.
        ArrayList arrayList = (ArrayList)this.get(pt.getTerm().toLowerCase().trim());

        if( arrayList!= null ) {
            // first make sure that this is not already in the collection
            for( int i=0; i<arrayList.size(); i+=1 ) {
                if( isEqual((ProjTerm)arrayList.get(i), pt)) {
                    // the term-library is already in the hashMap
                    // so we can just return it
                    return pt;
                }
            }
            // add the new term to the existing collection
            arrayList.add(pt);

            // we'll put it back in the hashMap after creation
            return super.put(pt.getTerm().toLowerCase().trim(), arrayList);

        } else {
            // create a new collection to hold all the ProjTerm objects with the same term
            arrayList = new ArrayList();
            arrayList.add(pt);                                      // add this new ProjTerm obj
            // Returns null here, since no list existed for this key.
            return super.put(pt.getTerm().toLowerCase().trim(), arrayList);
        }
    }

    public void termRemove( ProjTerm pt) {

        ArrayList arrayList = (ArrayList)this.get(pt.getTerm().toLowerCase().trim());

        if( arrayList == null ) {
            return;
        } else if( arrayList.size() == 1 ) {
            // A single-entry list is dropped without checking it matches pt, so removing an absent
            // term can delete another entry.
            remove(pt.getTerm().toLowerCase().trim());
        } else {
            // find the ProjTerm that matches this one
            // and remove it.
            for( int i=0; i<arrayList.size(); i+=1 ) {
                if( isEqual((ProjTerm)arrayList.get(i), pt)) {
                    // we found it
                    arrayList.remove(i);
                    // put it back
                    this.put(pt.getTerm().toLowerCase().trim(), arrayList);
                    return;
                }
            }
        }
    }

    private boolean isEqual(ProjTerm pt1, ProjTerm pt2) {
        if( pt1.getTerm().equalsIgnoreCase(pt2.getTerm() )) {
            // Two entries match when term, type name and library name agree ignoring case, or both
            // types are null with the same library.
            if( (pt1.getType() == null && pt2.getType() == null ) &&
                    pt1.getLibrary().getLibraryName().equalsIgnoreCase( pt2.getLibrary().getLibraryName() ) ) {
                // both TermTypes are null so
                // only lookup by term and library is fine
                return true;
            } else if( (pt1.getType() == null || pt2.getType() == null) ) {
                //  one is non-null one is null
                return false;
            } else if( pt1.getType().getTypeName().equalsIgnoreCase( pt2.getType().getTypeName() ) &&
                    pt1.getLibrary().getLibraryName().equalsIgnoreCase( pt2.getLibrary().getLibraryName() )) {
                // this is the standard case
                // both are non-null
                return true;
            }
        }
        return false;
    }
}
