/*
 * Wraps one string so it can be dragged or pasted as plain Java string data. TLASystemViewTable
 * creates one from the value of the dragged cell.
 */
package com.qualara.tmwb.dictionary.editor.gui.tlaEditor;

import com.qualara.copyright.Copyright;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * TLA Editor - String to drop in editor
 */

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
public class TLAStringTransferable implements Transferable {

	public final static DataFlavor plainTextFlavor = DataFlavor.stringFlavor;
    protected static final DataFlavor[] flavors = {plainTextFlavor};
    /**
     * This list view of the flavors array lets isDataFlavorSupported use contains, so only
     * stringFlavor matches.
     */
    private static final List flavorList = Arrays.asList(flavors);

    private String text;

    public TLAStringTransferable(String text) {
        this.text = text;
    }

    public synchronized DataFlavor[] getTransferDataFlavors() {
        return flavors;
    }

    public boolean isDataFlavorSupported(DataFlavor flavor) {
        return flavorList.contains(flavor);
    }

    /**
     * The flavor argument is not checked, so the stored text is returned for any flavor passed in.
     */
    public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException, IOException {
        return text;
    }
}
