package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableBean;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/* DictTableColumnTermRenderer class.  This is the renderer that renders how the terms table
*  looks.  The terms table is the column section only.
*  
*/
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class DictTableColumnTermRenderer extends DefaultTableCellRenderer {

    private String theText = null;
    private boolean bCellSelected = false;
    private boolean isDragging = false;
    private boolean bStrikeThru = false;
    /**
     * The colours are read from the look and feel once, when the renderer is built.
     */
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private JTableBean theTable;
    private MainTextMiningPanel mainTextMiningPanel = null;
    private boolean blankRow = false;

    private BasicStroke basicStrokeDash =
        new BasicStroke(
            2,
            BasicStroke.CAP_BUTT,
            BasicStroke.JOIN_BEVEL,
            0,
            new float[] { 4, 4 },
            0);
    private BasicStroke basicStroke = new BasicStroke(2);

    public DictTableColumnTermRenderer(MainTextMiningPanel mainTextMiningPanel) {

        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    /* This is the getTableCellRendererComponent method.  This is the method
    * that is used and called when it comes time to paint each cell of the table
    * or change it's color etc.  When we render the cell, we look up the type
    *  for the text in the table and use its data to pick the foreground color.
    * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
    */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
        // set as not blank row
        blankRow = false;

        // default to *not* using strike-through on term name
        bStrikeThru = false;

        // The cast means this renderer works only on a JTableBean.
        theTable = (JTableBean) table;
        bCellSelected = isSelected;

        // Null returns before the superclass call and leaves blankRow false, so paint still draws
        // an icon next to an empty string.
        if (value == null) {
            theText = "";
            return this;
        }
        super.getTableCellRendererComponent(
            table,
            value,
            isSelected,
            hasFocus,
            row,
            column);

        // The panel's font replaces the one the superclass set, on every call.
        setFont(mainTextMiningPanel.getMainFont());
        theText = value.toString();

        if (isSelected) {
            isDragging = theTable.isDragging();
        } else {
            isDragging = false;
        }

        // Empty text marks a blank row, which paint draws with no icon or highlight.
        if (!theText.equals("")) {
            ProjType projType = theTable.getNodeFromHashTable(theText);

            if (projType != null) {
                if (projType.isUseParentColor()) {
                    // Types flagged to use the parent colour take the project default colour
                    // instead of their own.
                    foreGroundColor =
                        new Color(
                            mainTextMiningPanel
                                .getProject()
                                .getDefaultTypeColor());
                } else {
                    // When default type colours are turned off, every found type uses the system
                    // text colour.
                    Color fgColor =
                        mainTextMiningPanel.getUseDefaultTypeColors()
                            ? new Color(projType.getTypeColor())
                            : SystemColor.textText;

                    foreGroundColor = fgColor;
                }
            } else {
                foreGroundColor =
                    new Color(
                        mainTextMiningPanel.getProject().getDefaultTypeColor());
            }
        } else {
            // if this is a blank row, set as blank 
            blankRow = true;
        }
        setText(theText);
        return this;
    }

    /* This is the paintComponent method.  This is the method
    * that is used and called when it comes time to draw or repaint each cell of the table
    * This method gets called many times, so we need to set the font and other 
    * attributes on each call.  
    * 
    * @param Graphics object - a graphics object is passed into this method automatically.
    * 
    * 
    */
    public void paintComponent(Graphics g) {
        // A single Swing renderer draws many cells, so paint works only from fields set by the
        // last getTableCellRendererComponent call.
        Dimension dSize = getSize();

        int xTextPos = 0;
        int xIconPos = 0;

        FontMetrics fm = g.getFontMetrics();
        int ascent = fm.getMaxAscent();
        int descent = fm.getMaxDescent();
        // Centres the text vertically: with height 20, ascent 12 and descent 4 the baseline is 10
        // - 2 + 6 = 14.
        int yTextPos = getSize().height / 2 - descent / 2 + ascent / 2;

        // get the font that is defined and set that onto the graphics object
        Font theFont = getFont();
        g.setFont(theFont);

        Graphics2D g2 = (Graphics2D) g;

        Toolkit tk = Toolkit.getDefaultToolkit();
        // Applies the desktop font hints, when the platform provides them, so the text matches the
        // system's rendering.
        Map map = (Map) tk.getDesktopProperty("awt.font.desktophints");
        if (map != null) {
            g2.addRenderingHints(map);
        }

        // if we are supposed to be selected/highlighted paint the row colors,
        //but make sure we are not dragging.  If we are being dragged, paint with normal colors
        // and paint a 'box' outline around the cell in drawDragOutline method
        if (bCellSelected && (!isDragging)) {
            g.setColor(selectionBackgroundColor);
        } else {
            g.setColor(backGroundColor);
        }

        // clear the component
        g.fillRect(0, 0, dSize.width, dSize.height);

        // now set correct colours for drawing text
        if (bCellSelected && (!isDragging)) {
            g.setColor(selectedForegroundColor);
        } else {
            g.setColor(foreGroundColor);
        }

        // use a single space for empty text
        if (theText.length() <= 0) {
            // Avoids passing an empty string to AttributedString and drawString below.
            theText = " ";
        }

        if (!blankRow) {
            // need to paint bitmap here if needed to signal a target 
            if (mainTextMiningPanel
                .getSubstitutionTable()
                .isTarget(theText, true)) {
                g.drawImage(TheIcons.getTargetIcon(), xIconPos, 0, null);

            } else {
                g.drawImage(TheIcons.getTermIcon(), xIconPos, 0, null);
            }
            // The icon takes the first 20 pixels, so the text starts after it.
            xIconPos += 20;
            xTextPos += 20;

            // see if text should be highlighted in a different color to others
            String sHighlight = mainTextMiningPanel.getHighlightString();

            // Comparing with == checks identity, so a non-empty highlight string is needed to
            // reach the branch below.
            if ((!mainTextMiningPanel.getBooleanHighlight())
                || (sHighlight == null)
                || (sHighlight == "")) {
                // do nothing - we aren't highlighting anything
            } else if (sHighlight != null && sHighlight != "") {
                // Only an exact match is highlighted, and it is drawn in black on the highlight
                // colour whatever the type colour is.
                if (theText.equals(sHighlight)) {
                    int iEndIndex = theText.length();

                    // allows the text be properly aliased (anti aliased)
                    g2.setRenderingHint(
                        RenderingHints.KEY_ANTIALIASING,
                        RenderingHints.VALUE_ANTIALIAS_ON);

                    AttributedString as = new AttributedString(theText);

                    as.addAttribute(TextAttribute.FONT, getFont());

                    // see if we're excluding the target							
                    if (mainTextMiningPanel
                        .getExcludeTable()
                        .isTargetSelected(theText)) {
                        as.addAttribute(
                            TextAttribute.STRIKETHROUGH,
                            TextAttribute.STRIKETHROUGH_ON,
                            0,
                            theText.length());
                    }

                    as.addAttribute(
                        TextAttribute.BACKGROUND,
                        mainTextMiningPanel.getHighlightBackGroundColor(),
                        0,
                        iEndIndex);
                    as.addAttribute(
                        TextAttribute.FOREGROUND,
                        Color.black,
                        0,
                        iEndIndex);
                    g2.drawString(
                        as.getIterator(),
                        (float) xTextPos,
                        (float) yTextPos);

                    // draw dragged cell outline if this cell is being dragged
                    if (isDragging) {
                        drawDragOutline(g2, dSize);
                    }
                    // Returns early because the highlighted text is already drawn; the drag
                    // outline is drawn here since the shared one at the end is skipped.
                    return;
                }
            }

            // see if we're excluding the target							
            if (mainTextMiningPanel
                .getExcludeTable()
                .isTargetSelected(theText)
                || bStrikeThru) {
                // allows the text be properly aliased (anti aliased)
                g2.setRenderingHint(
                    RenderingHints.KEY_ANTIALIASING,
                    RenderingHints.VALUE_ANTIALIAS_ON);

                // if we *are* excluding the target use an AttributedString to draw
                // the string centered (vertically) on the strike-through line
                AttributedString as = new AttributedString(theText);
                as.addAttribute(TextAttribute.FONT, getFont());

                as.addAttribute(
                    TextAttribute.STRIKETHROUGH,
                    TextAttribute.STRIKETHROUGH_ON,
                    0,
                    theText.length());
                g2.drawString(
                    as.getIterator(),
                    (float) xTextPos,
                    (float) yTextPos);
            } else {
                g2.drawString(theText, (float) xTextPos, (float) yTextPos);
            }
        } else {
            g2.drawString(theText, 0.0F, yTextPos);
        }

        // draw dragged cell outline if this cell is being dragged
        if (isDragging) {
            drawDragOutline(g2, dSize);
        }
    }

    /**
     * A solid line on the right, bottom and left sides and a dashed top line, both 2 pixels wide,
     * in blue.
     */
    private void drawDragOutline(Graphics2D g2, Dimension dSize) {
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        GeneralPath path2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);

        g2.setColor(Color.BLUE);

        path.moveTo(dSize.width, 1);
        path.lineTo(dSize.width, dSize.height - 1);
        path.lineTo(1, dSize.height - 1);
        path.lineTo(1, 1);
        path2.moveTo(1, 1);
        path2.lineTo(dSize.width, 1);

        g2.setStroke(basicStroke);
        g2.draw(path);
        g2.setStroke(basicStrokeDash);
        g2.draw(path2);
    }

}
