package com.qualara.tmwb.dictionary.editor.gui.dragDrop;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjSuffix;
import com.qualara.tmwb.dictionary.editor.dataClasses.SuffixDataClass;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Vector;

/**
 * Suffix drag/drop data, required for drag certain drop targets
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")

public class TransferableSuffix implements Transferable
{

  /**
   * DataFlavor object
   */
  public final static DataFlavor SUFFIX_FLAVOR =
      new DataFlavor(SuffixDataClass.class, "Suffix");

  /**
   * The string flavor lets targets that accept only text take suffix drags too.
   */
  private DataFlavor flavors[] =
      {
      SUFFIX_FLAVOR,
      DataFlavor.stringFlavor};

  private SuffixDataClass theData[];
  private String stringData;

  /**
   * Constructs TransferableSuffix
   *
   * @param suffixData A <code>SuffixDataClass[]</code> object
   *
   */
  public TransferableSuffix(SuffixDataClass[] suffixData)
  {
    this.theData = suffixData;
    // The text is built once at construction from the suffixes present then.
    this.stringData = getTextFromSuffix();
  }

  /**
   * Returns an array of DataFlavor objects indicating the flavors the data can
   * be provided in
   *
   * @return A <code>DataFlavor[]</code> object
   *
   */
  public synchronized DataFlavor[] getTransferDataFlavors()
  {
    return (flavors);
  }

  /**
   * Returns whether or not the specified data flavor is supported for this
   * object
   *
   * @param flavor A <code>DataFlavor</code> object
   *
   * @return A <code>boolean</code> value
   *
   */
  public boolean isDataFlavorSupported(DataFlavor flavor)
  {
    for (int i = 0; i < flavors.length; i++)
    {
      DataFlavor df = flavors[i];
      if (flavor.equals(df))
        return (true);
    }

    return (false);
  }

  /**
   * Returns an object which represents the data to be transferred. The class of
   * the object returned is defined by the representation class of the flavor.
   *
   * @param flavor A <code>DataFlavor</code> object
   *
   * @return an <code>Object</code> object
   *
   * @exception UnsupportedFlavorException if the flavor is not supported.
   *
   */
  public synchronized Object getTransferData(DataFlavor flavor)
      throws UnsupportedFlavorException, IOException
  {
    // The flavor is chosen by representation class, so the array is returned for any flavor backed
    // by SuffixDataClass.
    if (flavor.getRepresentationClass() == SuffixDataClass.class)
      return theData;
    else if (flavor.getRepresentationClass() == String.class)
      return stringData;
    else
      throw (new UnsupportedFlavorException(flavor));
  }

  /**
   * Get text from Suffix
   *
   * @return A <code>String</code> object
   *
   */
  private String getTextFromSuffix()
  {
    // All suffixes of all entries are flattened into one comma list: entries [x,y] and [z] give
    // "x,y,z".
    StringBuffer sb = new StringBuffer("");

    for (int i = 0; i < theData.length; i++)
    {
      //get all suffixes of this entry
      Vector vSuffixes = theData[i].getSuffixes();

      for (int j = 0; j < vSuffixes.size(); j++)
      {
        // The comma is written before every suffix except the very first overall. An entry with no
        // suffixes adds nothing and no comma.
        if (i > 0 || j > 0)
          sb.append(","); //$NON-NLS-1$

        // The cast assumes each vector holds only ProjSuffix objects.
        ProjSuffix projSuffix = (ProjSuffix) vSuffixes.get(j);

        sb.append(projSuffix.getSuffixName());
      }
    }

    return sb.toString();
  }
}
