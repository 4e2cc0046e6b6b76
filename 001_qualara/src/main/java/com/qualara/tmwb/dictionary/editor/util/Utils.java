package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjectLibrary;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.tableModels.TermTableRow;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.IOException;
import java.net.URL;
import java.util.Calendar;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.logging.log4j.LogManager;

@Copyright("\r\n\r\nLicensed Materials - Property of Examplesoft\r\n" + 
           "\r\n" + 
           "Examplesoft Products: Text Analytics\r\n" + 
           "\r\n(C) Copyright Examplesoft Corp. " +
           "2003, 2011" + 
           "\r\n\r\n" + 
           "US Government Users Restricted Rights - " + 
           "Use, duplication or disclosure restricted by GSA ADP\r\nSchedule " +
           "Contract with Examplesoft Corp.\r\n\r\n")

/**
 * A collection of random Utility methods.
 */
public final class Utils
{    
    /**
     * Shared scratch rectangle reused by centreOnScreen; the method is synchronized so two callers
     * never overwrite it at the same time.
     */
    private static Rectangle frameDim = new Rectangle();
    /**
     * Screen size is read once when the class loads, so a later resolution change or a move to
     * another monitor is not seen by centreOnScreen.
     */
    private static Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
    
    
    /**
     * Returns true when findText matches sName. With matchAnyString it is a substring search,
     * otherwise the whole string must match; matchCase picks exact or case-insensitive comparison.
     * A null argument throws NullPointerException.
     */
    public static boolean matchStrings(String findText, String sName, boolean matchAnyString, boolean matchCase) 
    {
        boolean foundText = false;
        if (matchAnyString) {
            // Only the first case-insensitive hit is checked for an exact-case match. For "ab" in
            // "AB ab" the hit at index 0 fails the case test and the later "ab" is never tried, so
            // the result is false.
            int index = sName.toLowerCase().indexOf(findText.toLowerCase());
            if (index >= 0) {
                if (matchCase) {
                    // Assumes lower-casing keeps string lengths, so index + findText.length()
                    // stays within sName.
                    String subString = sName.substring(index, index + findText.length());
                    if (findText.equals(subString)) {
                        foundText = true;
                    }
                } else {
                    foundText = true;
                }
            }
        } else {
            if (matchCase) {
                if (findText.equals(sName)) {
                    foundText = true;
                }
            } else {
                if (findText.equalsIgnoreCase(sName)) {
                    foundText = true;
                }
            }
        }
        return foundText;
    }
    
    /**
     * Walks the whole parent chain and keeps the last Frame found, so the outermost Frame ancestor
     * is returned. c itself is never tested, and null comes back when no ancestor is a Frame.
     */
    public static Frame getFrame(Component c) {
        Frame frame = null;
        while ((c = c.getParent()) != null) {
            if (c instanceof Frame) {
                frame = (Frame) c;
            }
        }
        return frame;
    }
    
    /**
     * Moves the supplied Window so that it is centred on the screen,
     * keeping its top-left corner on the screen.
     * @param window The window to be centred.
     */
    public static synchronized void centreOnScreen(Window window) 
    {
        // Reuse the shared rectangle to read the window's current bounds.
        frameDim = window.getBounds(frameDim);
        
        // The window's top-left corner is clamped to 0 on each axis, so a window larger than the
        // screen stays anchored at the top-left corner and never starts off-screen.
        window.setLocation(Math.max((screenSize.width - frameDim.width) / 2, 0), Math.max((screenSize.height - frameDim.height) / 2, 0));
    }
    
    /**
     * Unlike getFrame, this returns the nearest Window ancestor. c itself is skipped, and the
     * result is null when there is none.
     */
    public static final Window getParentWindow(Component c) 
    {
        while ((c = c.getParent()) != null) {
            if (c instanceof Window) {
                return (Window) c;
            }			
        }
        return null;
    }
    
    /**
     * Return a String array containing the user name and the current date and time.
     *
     * @return a String array containing the user name and the current date and time.
     */
    public static String[] getCurrentUserDate()
    {
        // Index 0 holds the user name and index 1 holds the timestamp.
        String[] sTemp = new String[2];
        
        sTemp[0] = System.getProperty("user.name");
        
        Calendar rightNow = Calendar.getInstance();
        
        StringBuffer theDate = new StringBuffer();
        // Calendar.MONTH counts from zero, hence the + 1. Fields are not zero-padded, so 9:05 on 3
        // July 2011 gives "7/3/2011 9:5".
        theDate.append(rightNow.get(Calendar.MONTH) + 1 + "/");
        theDate.append(rightNow.get(Calendar.DATE) + "/");
        theDate.append(rightNow.get(Calendar.YEAR) + " ");
        theDate.append(rightNow.get(Calendar.HOUR_OF_DAY) + ":");
        theDate.append(rightNow.get(Calendar.MINUTE));
        
        sTemp[1] = theDate.toString();
        
        return sTemp;
    }
    
    /**
     * Return the Point where the component will be centred within an area of the given size.
     * @param c the component to position.
     * @param screenSize the size of the area to centre within.
     * @return the Point where the component will be centred within an area of the given size.
     */
    public static Point getCenterLocation(Component c, Dimension screenSize)
    {
        Dimension compSize = c.getSize();
        // Uses integer halves, so the result can be negative when the component is larger than the
        // area.
        return new Point(screenSize.width/2 - compSize.width/2, screenSize.height/2 - compSize.height/2);
    }
    /**
     * Maps library status codes 0 to 4 to an icon. Any other code trips the assertion when
     * assertions are enabled and otherwise returns null.
     */
    public static Icon getStateIcon(int status)
    {
        ImageIcon icon = null;
        URL iconURL = null;
        String accessibleDescription = Translator.translate("libraryStatus_unknown");
        
        switch (status)
        {
            case 0:
                iconURL = TheIcons.getResource("images/neverBeenPublished.gif");
                accessibleDescription = Translator.translate("libraryStatus_localNeverBeenPublished");
                break;
            case 1:
                iconURL = TheIcons.getResource("images/publicVersionMoreRecent.gif");
                accessibleDescription = Translator.translate("libraryStatus_publicMoreRecent");
                break;
            case 2:
                iconURL = TheIcons.getResource("images/localVersionMoreRecent.gif");
                accessibleDescription = Translator.translate("libraryStatus_localMoreRecent");
                break;
            case 3:
                iconURL = TheIcons.getResource("images/identicalVersions.gif");
                accessibleDescription = Translator.translate("libraryStatus_identical");
                break;
            case 4:
                iconURL = TheIcons.getResource("images/outOfSync.gif");
                accessibleDescription = Translator.translate("libraryStatus_outOfSync");
                break;
            default:
                assert false;
        }
        
        // The icon only exists when a known status set a URL; its description carries the
        // translated status text for accessibility.
        if (iconURL != null)
        {
            icon = new ImageIcon(iconURL);
            icon.setDescription(accessibleDescription);
        }
            
        
        return icon;
    }
    /**
     * Returns the display name of the first flavor on the system clipboard, or an empty string
     * when the clipboard has none.
     */
    public static String getDataFlavor()
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        // get the current contents of the clipboard
        Transferable contents = clipboard.getContents(null);
        // Get the TransferData flavors
        DataFlavor[] flavors = contents.getTransferDataFlavors();
        if (flavors.length <= 0)
        {
            return "";
        }
        else
        {
            return flavors[0].getHumanPresentableName();
        }
        
    }
    
    /**
     * Finds the flavor named "TreePath" on the clipboard and resolves its text to a tree node.
     * Returns that node's library, or null when no such flavor or node exists or reading fails.
     */
    public static ProjectLibrary getProjectLibraryFromTransferable(MainTextMiningPanel MainTextMiningPanel)
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        
        Transferable contents = clipboard.getContents(null);
        try
        {
            // get the TransferData flavors
            DataFlavor[] flavors = contents.getTransferDataFlavors();
            
            // look for a TreePath flavor
            // in this clipboard
            for (int i = 0; i < flavors.length; i++)
                
            {
                if(contents.isDataFlavorSupported(flavors[i]))
                {
                    if (flavors[i].getHumanPresentableName().equals("TreePath"))
                    {
                        String sPath = (String)contents.getTransferData(flavors[i]);
                        // The payload is expected to be "a,b": part 0 and part 1 are passed to
                        // getTypeNode in reverse order. A payload with no comma throws
                        // ArrayIndexOutOfBoundsException, which is not caught here.
                        String[] split = sPath.split(",");
                        
                        DefaultMutableTreeNode node =TreeUtilities.getTypeNode(split[1], split[0], MainTextMiningPanel);
                        
                        if (node == null)
                        {
                            return null;
                        }
                        else
                        {
                            // Assumes every node returned by getTypeNode holds a NodeData user
                            // object.
                            return ((NodeData)node.getUserObject()).getLibrary();
                        }
                    }
                }
            }
            return null;
        }
        catch (UnsupportedFlavorException ex)
        {
            LogManager.getLogger(Utils.class.getName()).debug("", ex);
        }
        catch (IOException ex)
        {
            LogManager.getLogger(Utils.class.getName()).debug("", ex);
        }
        return null;
    }
    
    /**
     * Return a String suitable for a tooltip to give information for a Library being dragged.
     * @param terms a list of terms.
     * @return a String suitable for a tooltip to give information for a Library being dragged.
     */    
    public static String getToolTipFromTerm(Vector terms)
    {
        // An empty list keeps the translated "empty" text; the loop only clears it once there is
        // at least one term.
        StringBuffer sb = new StringBuffer(Translator.translate("empty"));
        for (int tmi = 0; tmi < terms.size() ; tmi++)
        {
            //only reset the string on the first item
            if (tmi == 0)
            {
                sb = new StringBuffer();
            }

            TermTableRow term = (TermTableRow)terms.get(tmi);
            String termName = term.getTerm().getTerm();
            sb.append(termName);
            // The cap is checked after appending, so the text can pass 50 characters by one whole
            // term before "..." is added.
            if (sb.length() > 50)
            {
                //break out and don't add the last comma
                sb.append("...");
                break;
            }
            sb.append(",");
        }
        
        //remove any trailing comma's
        if (sb.length() > 0 )
        {
            // Only a single trailing comma can exist, left by the last term when the 50-character
            // cap was not reached.
            if(sb.charAt(sb.length()-1) == ',')
            {
                sb = new StringBuffer(sb.substring(0,sb.length()-1));
            }
        }
        return sb.toString();
    }
    
    /**
     * Return the tree node that matches the current Transferable (i.e. Library node selected).
     * @param MainTextMiningPanel a reference to the Panel.
     * @return the tree node that matches the current Transferable (i.e. Library node selected).
     */
    public static DefaultMutableTreeNode getDefaultMutableTreeNodeFromTransferable(MainTextMiningPanel MainTextMiningPanel)
    {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        
        Transferable contents = clipboard.getContents(null);
        try
        {
            // get the TransferData flavors
            DataFlavor[] flavors = contents.getTransferDataFlavors();
            
            // look for a TreePath flavor
            // in this clipboard
            for (int i = 0; i < flavors.length; i++)
                
            {
                if(contents.isDataFlavorSupported(flavors[i]))
                {
                    if (flavors[i].getHumanPresentableName().equals("TreePath"))
                    {
                        String sPath = (String)contents.getTransferData(flavors[i]);
                        String[] split = sPath.split(",");
                        
                        DefaultMutableTreeNode node =TreeUtilities.getTypeNode(split[1], split[0], MainTextMiningPanel);
                        
                        return node;
                    }
                }
            }
            return null;
        }
        catch (UnsupportedFlavorException ex)
        {
            LogManager.getLogger(Utils.class.getName()).debug("", ex);
        }
        catch (IOException ex)
        {
            LogManager.getLogger(Utils.class.getName()).debug("", ex);
        }
        return null;
    }

}
