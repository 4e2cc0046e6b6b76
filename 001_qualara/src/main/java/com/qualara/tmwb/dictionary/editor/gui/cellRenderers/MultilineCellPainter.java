package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.SystemColor;
import java.awt.Toolkit;
import java.awt.font.FontRenderContext;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.awt.geom.Rectangle2D;
import java.text.AttributedString;
import java.util.Map;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.UIManager;

/**
 * Lays out and draws a list of tokens, each with an optional icon, wrapped over several lines
 * inside one table cell. computeLayout and paint must measure tokens the same way, or the stored
 * line breaks will not match what is drawn.
 */
public class MultilineCellPainter
{
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");
   
    private Font theFont;
    /**
     * The dashed stroke is never used below; drawDragOutline draws with the solid basicStroke.
     */
    private BasicStroke basicStrokeDash = new BasicStroke(2,BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 0, new float[]{4,4}, 0);
    private BasicStroke basicStroke = new BasicStroke(2);

    
    // Optimization distances in pixels.
    private int fDH = 3; // vertical distance between lines            
    private int fDI = 4; // horizontal space between an icon and its text
    private int fDS = 5; // space between items
    /**
     * computeLayout overwrites this with half the font height, so paint uses the value from the
     * most recent layout computation.
     */
    private int fTDY = 10;  // top distance for text, used inside paint method
    private boolean bManageExcludedTerms = true; 

    /** Constructor, stores the main panel used to look up term types and colors.
     * @param font the font used to draw the items.
     * @param mainTextMiningPanel the main panel providing term types, colors and highlight settings.
     */
    public MultilineCellPainter(Font font,MainTextMiningPanel mainTextMiningPanel) {
        mainPanel = mainTextMiningPanel;
        assert font != null;
        theFont = font;
    }
    
    /** Optimization: set the font to be use when drawing the tokenlist in the table cells. */
    public void setFont(Font font)
    {
        theFont = font;
    }
    /** Optimization: set the distance between the lines (useful when using another font). */
    public void setDH(int dH)
    {
        fDH = dH;
    }
    /** Optimization: set the distance between icons and text. */
    public void setDI(int dI)
    {
        fDI = dI;
    }

    /** Class that holds the information how the text is boxed into a cell.
     */
    public class MultilineLayout {
        /** Height of tokenlist to be shown in a cell. */
        int height;   
        /** Number of items on each line. */
        int[] layout;  
        
        /** Test for equality. */
        public boolean equals(MultilineLayout m) {
            // Compares heights and per-line item counts element by element. This overloads rather
            // than overrides Object.equals, so collections and hash-based lookups still use
            // identity.
            if (height != m.height)
                return false;
            if (layout.length != m.layout.length)
                return false;
            for (int i = 0; i < layout.length; i++)
                if (layout[i] != m.layout[i])
                    return false;
            return true;
        }
        
        /**  Get the height of the multiline layout. */
        public int getHeight() {
            return height;
        }
    }
    
    private MainTextMiningPanel mainPanel;

    /** Sets this panel to manage the ExcludedTerms feature. */
    public void setManageExcludedTerms(boolean bManageExcludedTerms) {
        this.bManageExcludedTerms = bManageExcludedTerms;
    }

    /** Compute how many lines we need to display all items, together with the vertical
     * space needed for vertical spacing between the lines.
     * Also computes the breaking points in the array variable layout.
     * @param icons the array of icons, same size as the tokenlist array. Use null if no icon present for that token.        
     * @param images the tokenlist to be displayed.
     * @param sLastToken the delimiter placed after every item but the last.
     * If not given, use empty string.
     * @param terminalWidth the available width in pixels.
     * @param g the graphics context for the computations
     * @return the computed layout.
     * */
    public MultilineLayout computeLayout(ImageIcon[] icons, String[] images, String sLastToken, int terminalWidth, Graphics g) {
        assert g != null;
        
        // A null delimiter is treated as an empty one so that string concatenation never adds the
        // text "null".
        if (null == sLastToken) sLastToken = "";
        
        Graphics2D g2 = (Graphics2D) g;
        java.awt.font.FontRenderContext frc = g2.getFontRenderContext();
        FontMetrics fm = g.getFontMetrics();
        
        // Both spacings follow the current font. For a font height of 15, 15/2.0 = 7.5, which
        // rounds to 8 pixels for the top offset and for the gap between lines.
        fTDY = Math.round(fm.getHeight()/2.0F);
        fDH = Math.round(fm.getHeight()/2.0F);
        
        MultilineLayout layout = new MultilineLayout();
        Vector intLayout = new Vector();
        layout.height = 0;
        layout.layout = new int[0];
        
        // With no items the height is still one empty string's bounds plus the line gap, so an
        // empty cell keeps the height of one text line.
        if (images.length == 0) {
            Rectangle2D rec = theFont.getStringBounds("",frc);
            layout.height = (int) rec.getHeight() + fDH;
            return layout;
        } else {          
            int xPos = 0;
            int yPos = 0;
            int maxHeight = 0;
            
            int currLineItems = 0;  
            // current number of items already displayed on this line
                    
            intLayout.add(0);
            
            for (int i = 0; i < images.length; i ++)
            {
                int cxPos = xPos;
                String sNextToken = images[i];
                
                // A null token is measured as the text "null". paint skips null tokens instead, so
                // a line that contains one advances differently when drawn.
                if (sNextToken == null)
                    sNextToken = "null";
                
                ProjType projType = getTermType(sNextToken);
                String typeNameSuffix = getTypeSuffix(sNextToken, projType);
                sNextToken = sNextToken + typeNameSuffix;
                
                // Every item except the last carries the delimiter and a space. paint adds the
                // same text, so the measured widths match.
                if (i < images.length - 1)
                    sNextToken = sNextToken + sLastToken + " ";
                Rectangle2D rec = theFont.getStringBounds(sNextToken, frc);
                
                if (icons[i] != null){
                    if (maxHeight < icons[i].getIconHeight()) 
                        maxHeight = icons[i].getIconHeight(); 
                    cxPos += icons[i].getIconWidth() + fDI; 
                }
                if (maxHeight < (int) rec.getHeight()) 
                    maxHeight = (int) rec.getHeight();               
                cxPos += (int) rec.getWidth() + fDS;
                // A line breaks only once it already holds at least one item. An item wider than
                // terminalWidth therefore still gets a line of its own, and the loop never ends
                // with an empty line.
                if (cxPos > terminalWidth && currLineItems > 0)
                {
                    // we must break the line
                    intLayout.add(1);
                    // initialize new line with the current item on it
                    xPos = cxPos - xPos;
                    // maxHeight is never reset between lines, so every line advances by the
                    // tallest item seen so far, not the tallest item on that line.
                    yPos = yPos + maxHeight + fDH;
                    currLineItems = 1;
                }
                else
                {
                    currLineItems++;
                    xPos = cxPos;
                    // Adds the item to the current line by incrementing the last count in place.
                    int lastValue = (Integer) intLayout.lastElement();
                    intLayout.set(intLayout.size()-1, lastValue + 1);
                }
                    
            }
            assert maxHeight > 0;
            // The total height is the top of the last line plus the tallest item plus one line
            // gap.
            layout.height = yPos + maxHeight;
            layout.height += fDH;
            layout.layout = new int[intLayout.size()];
            for (int i = 0; i < intLayout.size(); i++)
              layout.layout[i] = ((Integer) intLayout.get(i)).intValue();
            return layout;
        }
    }

    /**
     * A type name suffix such as " <Name>" is added only when default type colors are off; in that
     * case text color no longer shows the type. sNextToken is not used here.
     */
    private String getTypeSuffix(String sNextToken, ProjType projType) {
        String typeNameSuffix = "";
        if (!mainPanel.getUseDefaultTypeColors() && projType != null) {
            String typeName = projType.getTypeName();
            typeNameSuffix = " <"+typeName+">";
        }
        return typeNameSuffix;
    }

    /**
     * Type lookup uses the token with its regular-expression decoration and a leading '!' removed.
     */
    private ProjType getTermType(String sNextToken) {
        String sNextTokenStripped = stripRegularExpression(sNextToken);
        ProjType projType = (mainPanel.getDictDetailTable()).getNodeFromHashTable(sNextTokenStripped);
        return projType;
    }

    
    /** Draw the multiline item inside the cell, using the layout computed by computeLayout.
     * @param g the graphics context for the computations
     * @param layout the structure describing how many lines and how many items on a line.
     * @param isDragging whether the cell is being dragged
     */
    public void paint(MultilineLayout layout, ImageIcon[] icons, String[] images,
            String sLastToken, Graphics g, Dimension size, boolean bCellSelected, boolean isCheckBoxSelected, boolean isDragging, Color[] typeColors) { 
        // Text starts fTDY pixels down. Text is drawn at yPos + fTDY, which puts the baseline at
        // about 2*fTDY from the top.
        int i, xPos = 0, yPos = fTDY;
        Graphics2D g2 = (Graphics2D) g;
        java.awt.font.FontRenderContext frc = g2.getFontRenderContext();
        
        if (null == sLastToken) sLastToken = "";
                        
        // For every item, do an icon draw first, and then draw the token
        // String to the right of the icon.
        if (bCellSelected && !isDragging) { 
            g.setColor(selectionBackgroundColor);
        } else { 
            g.setColor(backGroundColor);
        }
        // The whole cell is filled before any items are drawn, so stale pixels from an earlier
        // paint never show through.
        g.fillRect(0, 0, size.width,size.height);
                    
        if (images.length == 0){
            if (isDragging){
                drawDragOutline(g2, size);
            }
            return;            
        }
        
        Color inactiveTextColor;
        
        if (mainPanel.getUseDefaultTypeColors()) { 
            inactiveTextColor = SystemColor.textInactiveText;
        }
        else { 
            inactiveTextColor = inactiveText;
        }
        
        int curLine = 0; 
        // Reads layout.layout[0] without checking it. This assumes the layout came from
        // computeLayout for these same images, which always creates at least one line.
        int currLineNumItems = layout.layout[curLine];
        double maxHeight = 0;

        for (i = 0; i < images.length; i ++){
            String sNextToken = images[i];
            // Skipped null tokens do not decrement currLineNumItems, so line breaks shift compared
            // to computeLayout.
            if (sNextToken == null) 
                continue;               
            
            ProjType projType = getTermType(sNextToken);
            String typeNameSuffix = getTypeSuffix(sNextToken, projType);
            assert (theFont != null);
            if (sNextToken == null) sNextToken = "null";
            Rectangle2D rec = theFont.getStringBounds(sNextToken + typeNameSuffix, frc);
           
            if (icons[i] != null){
                g.drawImage(icons[i].getImage(), xPos, yPos, null);
                if (maxHeight < icons[i].getIconHeight())
                    maxHeight = icons[i].getIconHeight();
                xPos += icons[i].getIconWidth() + fDI;                
            }
            String sHighlight = mainPanel.getHighlightString();
            // Compares with "" by reference, so only the literal empty-string instance is
            // excluded. A highlighted token gets its background filled, and its text is then
            // drawn in the table foreground color.
            if (mainPanel.getBooleanHighlight() && sHighlight != null && sHighlight != ""){
                if (sNextToken.trim().equals(sHighlight)){
                    g.setColor(mainPanel.getHighlightBackGroundColor());
                    g.fillRect(xPos, yPos, (int) rec.getWidth(), (int) rec.getHeight());
                    g.setColor(foreGroundColor);
                }
                else {
                    if (bCellSelected && !isDragging){
                        if (!isCheckBoxSelected)
                            g.setColor(inactiveTextColor);
                        else
                            g.setColor(selectedForegroundColor);
                    }
                    else{
                        if (!isCheckBoxSelected)
                            g.setColor(inactiveTextColor);
                        else{
                            if (typeColors[i] != null) {
                                g.setColor(typeColors[i]);
                            }
                            else{
                                g.setColor(foreGroundColor);
                            }
                        }
                    }
                }
            }
            else{
                if (bCellSelected && !isDragging){
                    // When highlighting is off, a selected cell instead marks tokens that match
                    // the search string.
                    if (sNextToken.trim().equals(mainPanel.getSearchString())){
                        g.setColor(mainPanel.getHighlightBackGroundColor());
                        g.fillRect(xPos, yPos, (int) rec.getWidth(), (int) rec.getHeight());
                        g.setColor(foreGroundColor);
                    }
                    else{
                        if (!isCheckBoxSelected) 
                            g.setColor(inactiveTextColor);
                        else{
                            g.setColor(selectedForegroundColor);
                        }
                    }
                }
                else{
                    // Unchecked rows are always shown in the inactive color. Checked rows use the
                    // explicit type color first, then the project or type color, then the default
                    // foreground.
                    if (!isCheckBoxSelected) 
                        g.setColor(inactiveTextColor);
                    else{
                        if (typeColors[i] != null) {
                            g.setColor(typeColors[i]);
                        }
                        else{
                            if (projType == null)
                                g.setColor(foreGroundColor);
                            else{
                                if (projType.isUseParentColor()) {
                                    // A type that inherits its parent color uses the project's
                                    // default type color.
                                    Color fgColor = mainPanel.getUseDefaultTypeColors() ? new Color(mainPanel.getProject().getDefaultTypeColor()) : SystemColor.textText;
                                    g.setColor(fgColor);
                                }
                                else {
                                    Color fgColor = mainPanel.getUseDefaultTypeColors() ? new Color(projType.getTypeColor()) : SystemColor.textText;
                                    g.setColor(fgColor);
                                }
                            }
                        }
                    }
                }
            }
            double extraWidth = 0;
            
            // The drawn text includes the type suffix, the delimiter and a trailing space. Only
            // the delimiter and space widths are added to the advance, on top of the bounds of
            // token plus suffix.
            if (i < images.length - 1){
                drawTheText (g, sNextToken + typeNameSuffix +  sLastToken + " ", sNextToken, xPos, yPos);
                Rectangle2D recExtra = theFont.getStringBounds( sLastToken + " ", frc);
                extraWidth = recExtra.getWidth();
            }
            else{
                drawTheText (g, sNextToken + typeNameSuffix + " ", sNextToken, xPos, yPos);
                Rectangle2D recExtra = theFont.getStringBounds(" ", frc);                
                extraWidth = recExtra.getWidth();
            }
                            
            if (maxHeight < rec.getHeight()) maxHeight = rec.getHeight();
            xPos += ((int) rec.getWidth() + extraWidth + fDS);
            currLineNumItems--;
            assert(currLineNumItems >= 0);
            // Once a line's count reaches zero, drawing moves to the next line. If no lines
            // remain, painting stops early, with the drag outline drawn first when needed.
            if (currLineNumItems == 0)
            {
                // it's time for a new line
                curLine++;
                if (curLine >= layout.layout.length) {
                    if (isDragging){
                        drawDragOutline(g2, size);                        
                    }
                    return;                    
                }
                // there are more items
                currLineNumItems = layout.layout[curLine];
                xPos = 0;
                // The line step uses the running maximum height, the same way computeLayout does.
                yPos += maxHeight + fDH;
            }
        }
        if (isDragging){
            drawDragOutline(g2, size); 
        }
    }

    private void drawTheText(Graphics g, String sTokenInfo, String sNextToken, int iXPos, int iYPos) {
        Graphics2D g2 = (Graphics2D) g;
      
        // turn on anti-aliasing if it's on in the system. 
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Uses the desktop text anti-aliasing hints when the platform supplies them; otherwise the
        // graphics defaults stay in place.
        Map map = (Map) tk.getDesktopProperty("awt.font.desktophints");
        if( map != null ) {
            g2.addRenderingHints(map);
        }
        
        String strippedNextToken = stripRegularExpression(sNextToken);
        if (bManageExcludedTerms && DBUtils.isExcludeSelected(strippedNextToken,mainPanel.getProject())) {
            // excluded terms are drawn struck through
            Font theFont = (javax.swing.UIManager.getFont("Table.font"));
            AttributedString as = new AttributedString(sTokenInfo);
            as.addAttribute(TextAttribute.FONT, theFont);
            // The strikethrough covers the first occurrence of the stripped token. If that token
            // is not found, indexOf returns -1 and the attribute range would be invalid.
            int start = sTokenInfo.indexOf(strippedNextToken);
            as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON,start,strippedNextToken.length() + start);
            
            g2.drawString(as.getIterator(), iXPos, iYPos + fTDY);
            
        } else {
            g2.drawString(sTokenInfo, iXPos, iYPos + fTDY);
        }
    }

    /** Strip regular expression decoration from a string: (^ text $) -> text,
     *  or a leading '!' (not) from it.
     *  Pre-condition: String is not null  
     */
    public static String stripRegularExpression(String sNextToken) {
        // Strings shorter than two characters are returned unchanged, so a lone "!" or "^" is
        // kept.
        if (sNextToken.length() < 2) {
            return sNextToken;
        }

        char c = sNextToken.charAt(0);
        // Only the leading '!' is removed; any regex decoration after it stays.
        if (c == '!') {
            // we have a not
            return sNextToken.substring(1);
        } 
        // Drops "^ " and " $" pairs and keeps all other characters. For example, "^ word $"
        // becomes "word". A '^' or ' ' as the last character reads charAt(length) and throws.
        if (c == '^' || sNextToken.charAt(sNextToken.length()-1) == '$') { 
            // Regex match; Strip regular expression decoration
            StringBuffer   sBuff = new StringBuffer("");
            for (int i = 0; i < sNextToken.length(); i++) {
                if (sNextToken.charAt(i) == '^' && sNextToken.charAt(i + 1) == ' ') {
                    i++;  
                } else 
                if (sNextToken.charAt(i) == ' ' && sNextToken.charAt(i + 1) == '$') { 
                    i++;
                } else {
                    sBuff.append(sNextToken.charAt(i));
                }
            }
            return (sBuff.toString());
        }
        return sNextToken;
    }
    
    private void drawDragOutline(Graphics2D g2, Dimension dSize){
        GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        GeneralPath shape = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
        g2.setColor(Color.BLUE);
        
        // Outlines the cell one pixel in from the edges so that the 2-pixel stroke stays mostly
        // visible.
        path.moveTo(1, dSize.height-1);
        path.lineTo(1, 1);
        path.lineTo(dSize.width, 1);
        path.lineTo(dSize.width, dSize.height-1);
        path.lineTo(1, dSize.height-1);
        path.closePath();
        
        g2.setStroke(basicStroke);
        g2.draw(path);        
    }
}
