package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.util.ui.URLHistoryHelper;
import com.qualara.tmwb.dictionary.editor.util.ui.component.IconComboBox;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JList;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class RecentyUsedDirectoriesCombo extends IconComboBox {

    /**
     * One shared renderer instance is reused for every row, as Swing list renderers are stamped
     * per cell.
     */
    protected final URLInfoRenderer urlRenderer = new URLInfoRenderer();

    // how much do we add for padding
    public static final int PADDING = 30;
    // regular length, except when filenames are very long
    public static final int MAX_NAME_LENGTH = 300;

    public static final int MIN_NAME_LENGTH = 200; // minimum regular length

    // we need a reference to the url history helper
    URLHistoryHelper urlHistoryHelper;

    public RecentyUsedDirectoriesCombo(final URLHistoryHelper urlHistoryHelper, Icon icon, String tooltip){
        // The helper parameter is used here, before the field is assigned further down, so it must
        // not be null.
        super(icon, urlHistoryHelper.getRecentlyUsedPlusStatic());

        // register ourselves as listeners to the URLHistoryHelper
        urlHistoryHelper.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // The commands are compared by reference, so only the identical string instances
                // match; an equal but separately built string is ignored.
                if ( (e.getActionCommand() == "STATIC_DIRECORIES_UPDATED" ) || (e.getActionCommand() == "RECENTLY_USED_DIRECORIES_UPDATED") ) {
                    //  because some of the urls are very very long we need
                    //  to truncate them as necessary... first we truncate...
                    truncateToLongFilenames();
                    // Replacing the model rather than editing it lets the combo pick up both the
                    // recently used and the static entries in one step.
                    setModel(new DefaultComboBoxModel(urlHistoryHelper.getRecentlyUsedPlusStatic()));
                }
            }
        });

        this.urlHistoryHelper = urlHistoryHelper;

        // Truncation runs after the field is set, because it reads the recently used list through
        // the field.
        truncateToLongFilenames();

        setRenderer(urlRenderer);
        setToolTipText(tooltip);
    }

    /**
     * Determine if there are any filenames that are very long, and reset them by
     * truncating ONLY the portion of the name that exceeds a threshold.  A cumulative
     * max of filename sizes is kept, and then the width of the widget is re-set
     * based on this.
     */
    private void truncateToLongFilenames() {
        //  we'll keep the max value of any 'too long' filenames here
        int maxFoundSize = Integer.MIN_VALUE;

        //  go through all the recently used urls
        List historyUrls = urlHistoryHelper.getRecentlyUsedURLs();
        // Only recently used entries are measured and truncated; static entries keep their labels
        // and do not affect the popup width.
        for (int index = 0; index < historyUrls.size(); index++){

            //  extract one
            URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo)historyUrls.get(index);

            //  extract the font metrics and calculate the width of the label in pixels
            Font font = getFont();
            FontMetrics fontMetrics = getFontMetrics(font);

            // Widths are measured in pixels with the combo's current font, so a font change alters
            // which labels count as too long.
            int fileNameLength = fontMetrics.stringWidth(urlInfo.getLabel());

            // we keep the max value in here
            maxFoundSize = Math.max(maxFoundSize, fileNameLength);

            //  see if the filename is bigger than the max
            if (fileNameLength > MAX_NAME_LENGTH){
                //  if it is, we need to truncate it
                doTruncation(urlInfo);
            }
        }

        //  recalculate the max size
        setPopupWidth(Math.max(Math.min(MAX_NAME_LENGTH + PADDING, maxFoundSize + PADDING), MIN_NAME_LENGTH));
    }

    /**
     * Actually perform the truncation on the filename, keeping the end of the name
     * until its width reaches the maximum length
     *
     * @param urlInfo the entry whose label is truncated
     */
    private void doTruncation(URLHistoryHelper.URLInfo urlInfo) {

        //  some temporary variables
        String label = urlInfo.getLabel();
        Font font = getFont();
        FontMetrics fontMetrics = getFontMetrics(font);

        // boundaries of the substring we want from the filename (the end)
        int endPos = label.length();
        // Starts with just the last character and grows leftwards until the kept tail reaches the
        // pixel limit.
        int startPos = (endPos)-1;

        //  this is the kept end of the label
        String subString = label.substring(startPos, endPos);
        int fileNameLength = fontMetrics.stringWidth(subString);

        //  loop through until we have too many characters
        while( fileNameLength < MAX_NAME_LENGTH ) {
            // progressively pull off one character from the beginning
            // and try again
            startPos = startPos-1;

            // Only called for labels wider than the limit, so the tail reaches the limit before
            // startPos drops below zero.
            subString = label.substring(startPos, endPos);
            fileNameLength = fontMetrics.stringWidth(subString);
        }

        //  now we need to put the '...' at the beginning of the name
        if( label != null & label.length() > 0 ) {
            // The kept tail is at least MAX_NAME_LENGTH pixels wide, and the "..." prefix adds a
            // little more.
            subString = label.substring(startPos, endPos);

            //  change the label and special prefix for the url
            urlInfo.setLabel("..." + subString);
        }
    }

    /**
     * Null means static entries use the normal list colours.
     */
    protected Color staticURLBackgroundColor = null;
    protected Color staticURLForegroundColor = null;


    public void setStaticURLBackgroundColor(Color mycolor){
        staticURLBackgroundColor = mycolor;
    }
    public void setStaticURLForegroundColor(Color mycolor){
        staticURLForegroundColor = mycolor;
    }

    @Copyright(
            "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                    "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                    "\r\nSchedule Contract with Example Corp.\r\n\r\n"
    )
    class URLInfoRenderer extends DefaultListCellRenderer {
        public URLInfoRenderer(){
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus){
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            if( value != null ) {
                URLHistoryHelper.URLInfo urlInfo = (URLHistoryHelper.URLInfo)value;
                if( urlInfo.getLabel() != null ) {
                    setText(urlInfo.getLabel());
                }
                if( urlInfo.getImage() != null ) {
                    setIcon(urlInfo.getImage());
                }
                // Selected rows keep the selection colours so the highlight stays visible on
                // static entries.
                if (!isSelected){
                    if (urlHistoryHelper.isStaticURL(urlInfo)){
                        if (staticURLBackgroundColor != null){
                            setBackground(staticURLBackgroundColor);
                        }
                        if (staticURLForegroundColor != null){
                            setForeground(staticURLForegroundColor);
                        }
                    }
                }
            }
            // The renderer stamps itself, so state set for one row carries to the next unless
            // overwritten; colours are reset by the super call.
            return this;
        }
    }
}
