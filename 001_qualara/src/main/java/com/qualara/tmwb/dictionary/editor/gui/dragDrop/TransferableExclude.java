package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeTerm;
import com.qualara.tmwb.dictionary.db_api.ProjExcludeType;
import com.qualara.tmwb.dictionary.editor.dataClasses.ExcludeDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;

/**
 * Exclude drag/drop data
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class TransferableExclude implements Transferable
{
    /**
     * DataFlavor object
     */
    public final static DataFlavor EXCLUDE_FLAVOR =            new DataFlavor(ExcludeDataClass.class, "Exclude");

    /**
     * Available DataFlavors
     */
    DataFlavor[] flavors =
    {
       EXCLUDE_FLAVOR,
       DataFlavor.stringFlavor           // inherited flavor
     };

    /**
     * The same array is returned on each request; it is not copied.
     */
    ExcludeDataClass theData[];
    String stringData;

    /**
     * Constructs the transferable for the given exclude data
     */
    public TransferableExclude(ExcludeDataClass[] excludeData)
    {
        this.theData = excludeData;
        // The text form is built once here, so later changes to the entries do not update it.
        this.stringData = getTextFromExclude();
    }

    /**
     * Returns an array of DataFlavor objects indicating the flavors the data can be provided in
     * @return a DataFlavor array containing all the supported data flavors
     */
    public synchronized DataFlavor[] getTransferDataFlavors()
    {
        return flavors;
    }

    /**
     * Returns whether or not the specified data flavor is supported for this object.
     * @param flavor the requested flavor for the data
     * @return boolean indicating wether or not the data flavor is supported
     */
    public boolean isDataFlavorSupported(DataFlavor flavor)
    {
        for (int i = 0; i < flavors.length; i++)
        {
            DataFlavor df = flavors[i];
            // Support is decided by DataFlavor.equals, which compares MIME types, not the
            // human-presentable name.
            if (flavor.equals(df))
                return (true);
        }

        return (false);
    }

    /**
     * Returns an object which represents the data to be transferred. The class of the object returned is defined by the representation class of the flavor.
     * @param flavor the requested flavor for the data
     */
     public synchronized Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException
     {
        // The flavor is chosen by representation class, so any flavor whose class is
        // ExcludeDataClass gets the array, even one this object does not list.
        if (flavor.getRepresentationClass() == ExcludeDataClass.class)
            return theData;
        else if (flavor.getRepresentationClass() == String.class)
            return stringData;
        else
           throw(new UnsupportedFlavorException(flavor));
     }
     
     /**
      * Create text from exclude
      *
      * @return A <code>String</code> object
      */
    private String getTextFromExclude()
    {       
        StringBuffer sb = new StringBuffer("");
        
        for(int i = 0; i < theData.length; i++)
        {
            // Entries are joined with commas and no spaces: a term "a" and a type "b" give "a,b".
            if(i > 0)
                sb.append(","); //$NON-NLS-1$

             // An entry that is neither a term nor a type adds nothing, but its comma is still
             // written, so "a,,b" can come out.
             if(theData[i].getExclude()instanceof ProjExcludeTerm)
                sb.append(((ProjExcludeTerm) theData[i].getExclude()).getTerm());
            else if(theData[i].getExclude()instanceof ProjExcludeType)
                sb.append(((ProjExcludeType) theData[i].getExclude()).getType().getTypeName());  
        }
      
        return sb.toString();
    }
}
