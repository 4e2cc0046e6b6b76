/*
 * Renders the target cell of a substitution table: a target icon at the left, then the text 20
 * pixels in, colored by whether the text without a leading '!' is a type in the dictionary tree, a
 * term in the detail table, or neither. getTableCellRendererComponent stores the text, selection,
 * drag state and the checkbox value from model column 1, and paintComponent draws from those
 * fields, so it relies on that call having run for the same cell. When highlighting is on and the
 * stripped text equals the highlight string, the text is drawn with the highlight background in
 * black and painting stops early. Otherwise, unless the language is "jp", text whose stripped form
 * is an excluded entry is struck through, and a selected cell under a drag gets a blue outline.
 */
package com.qualara.tmwb.dictionary.editor.gui.cellRenderers;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.db_api.DBUtils;
import com.qualara.tmwb.dictionary.db_api.ProjType;
import com.qualara.tmwb.dictionary.editor.dataClasses.NodeData;
import com.qualara.tmwb.dictionary.editor.dataClasses.TheIcons;
import com.qualara.tmwb.dictionary.editor.gui.MainTextMiningPanel;
import com.qualara.tmwb.dictionary.editor.gui.components.JTableSubstitutionBean;
import com.qualara.tmwb.dictionary.editor.tableModels.SubstitutionTableModel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.font.TextAttribute;
import java.awt.geom.GeneralPath;
import java.text.AttributedString;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.tree.DefaultMutableTreeNode;

@Copyright(
		"\r\n\r\n" +
		"Licensed Materials - Property of IBM\r\n\r\n" +
				"IBM SPSS Products: Text Analytics\r\n\r\n" +
				"(C) Copyright IBM Corp. 2003, 2011\r\n\r\n" +
				"US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
				"Schedule Contract with IBM Corp.\r\n\r\n" 
		)
public class SubstitutionTableColumnTargetRenderer extends DefaultTableCellRenderer {

    private JTableSubstitutionBean theTable;
	/** The text to be used in the display */
	private String theText = null;
	/**
	 * The text without a leading '!', used for the type, term and highlight lookups.
	 */
	private String strippedText = null;
	/** flag to indicate if this cell is selected */
	boolean bCellSelected = false;
	/** flag to indicate if the droplet is over this cell during a drag and drop operation */
    private boolean isDragging = false;
	/** flag to indicate if the checkbox for the associated row is selected */
	boolean isCheckBoxSelected = true;

    /**
     * These colors are read from UIManager once, when the renderer is constructed.
     */
    private Color backGroundColor = UIManager.getColor("Table.background");
    private Color foreGroundColor = UIManager.getColor("Table.foreground");
    private Color selectionBackgroundColor = UIManager.getColor("Table.selectionBackground");
    private Color selectedForegroundColor = UIManager.getColor("Table.selectionForeground");
    private Color inactiveText = UIManager.getColor("textInactiveText");

    /**
     * Two-pixel dashed stroke, 4 pixels on and 4 off, for the top edge of the drag outline.
     */
    private BasicStroke basicStrokeDash = new BasicStroke(2,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL,0,  new float[] {4,4},0);
    private BasicStroke basicStroke = new BasicStroke(2);
    private MainTextMiningPanel mainTextMiningPanel;
    /**
     * Constructor for SubstitutionTableColumnTargetRenderer
     */
    public SubstitutionTableColumnTargetRenderer(MainTextMiningPanel mainTextMiningPanel) {
        super();
        this.mainTextMiningPanel = mainTextMiningPanel;
    }

    /**
     * Retrieves the component for the JTable in order to do rendering manually
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column)
    {   super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);

        // The cast means this renderer works only in a JTableSubstitutionBean.
        theTable = (JTableSubstitutionBean)table;
        bCellSelected = isSelected;

        // A null value returns early, so strippedText and the checkbox flag keep the previous
        // cell's values.
        if (value == null) {
            theText = "";
            return this;
        } else {
            theText = value.toString();
        }

        // For example "!foo" becomes "foo", while a lone "!" is kept as is.
        strippedText = stripRegularExpression(theText);
		if (isSelected) {
	        isDragging = theTable.isDragging();
		} else {
	        isDragging = false;
		}

        SubstitutionTableModel tm = (SubstitutionTableModel)table.getModel();

        // determine whether checkbox in same row on the left is selected
        Object data = tm.getValueAt(row, 1);

        // Compared as a string so either a Boolean or a String in column 1 works.
        if (data.toString().equals("true")) {
            isCheckBoxSelected = true;
        } else {
            isCheckBoxSelected = false;
        }

        setText(theText);
        return this;
    }

    /**
     * Overrides paintComponent to draw a modified appearance
     * @see javax.swing.JComponent#paintComponent(Graphics)
     */
    public void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D)g;

        // Better antialiased font rendering
        Toolkit tk = Toolkit.getDefaultToolkit();
        // Uses the desktop's text antialiasing hints where the platform supplies them; when the
        // property is absent, the Graphics keeps its current hints.
        Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");
        if (map != null) {
            g2.addRenderingHints(map);
        }

        Dimension dSize = getSize();
        Font theFont = theTable.getFont();

        FontMetrics fm = g.getFontMetrics();
        int ascent = fm.getMaxAscent();
        int descent = fm.getMaxDescent();
        // Centers the baseline, e.g. height 20, ascent 12, descent 4 gives 10 - 2 + 6 = 14.
        int yTextPos = (getSize().height / 2) - (descent / 2) + (ascent / 2);

        // set the background as selected or not
        if (bCellSelected && !isDragging) {
            g.setColor(selectionBackgroundColor);
        } else {
            g.setColor(backGroundColor);
        }
        g.fillRect(0,0,dSize.width,dSize.height);

        // set the text color to gray if inactive
        if (!isCheckBoxSelected) {
            g.setColor(inactiveText);
        } else {
            g.setColor(foreGroundColor);
        }

        // The icon is drawn at the top-left corner whatever the row height.
        g.drawImage(TheIcons.getTargetIcon(),0,0,null);

        // indent the text past the target icon
        int xTextPos = 20;

        // AttributedString rejects attributes on an empty range, so an empty value is replaced
        // with a space before any attributed drawing.
        if (theText.length() <= 0) {
            theText = " ";
        }
        // Check if it is to be indexed as a type or a term
        if (theTable.getMainTextMiningPanel().getDictTree().isTarget(this.strippedText)) {
            if (!isCheckBoxSelected) {
                // set the text color to gray if inactive
                g.setColor(inactiveText);
            } else {
                if (bCellSelected && !isDragging) {
                    g.setColor(selectedForegroundColor);
                } else {
                    // Type color comes from the tree node's NodeData; unknown names fall back to
                    // the normal foreground.
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)theTable.getMainTextMiningPanel().getDictTree().typeHashTable.get(strippedText);
                    if (node != null) {
                        g.setColor(((NodeData)node.getUserObject()).getTypeColor());
                    } else {
                        g.setColor(foreGroundColor);
                    }
                }
            }
        } else if (theTable.getMainTextMiningPanel().getDictDetailTable().isTarget(this.strippedText))
        { // indexed as a term
            // set the text color to gray if inactive
            if (!isCheckBoxSelected) {
                g.setColor(inactiveText);
            } else {
                if (bCellSelected && !isDragging) {
                    g.setColor(selectedForegroundColor);
                } else {
                    ProjType type = theTable.getMainTextMiningPanel().getDictDetailTable().getNodeFromHashTable(strippedText);
                    if (type != null) {
                        // Terms marked to use the parent color take the project's default type
                        // color instead of their own.
                        if (type.isUseParentColor()) {
                            g.setColor(new Color(theTable.getMainTextMiningPanel().getProject().getDefaultTypeColor()));
                        } else {
                            g.setColor(new Color(type.getTypeColor()));
                        }
                    } else {
                        g.setColor(foreGroundColor);
                    }
                }
            }
        } else {
            // set the text color to gray if inactive
            if (!isCheckBoxSelected) {
                g.setColor(inactiveText);
            } else {
                if (bCellSelected && !isDragging) {
                    g.setColor(selectedForegroundColor);
                } else {
                    g.setColor(foreGroundColor);
                }
            }
        }
        // if we are using a highlighted string
        String sHighlight = theTable.getMainTextMiningPanel().getHighlightString();
        // Highlighting applies only with the flag on and a non-empty highlight string.
        if (theTable.getMainTextMiningPanel().getBooleanHighlight() && sHighlight != null && !sHighlight.equals("")) {
            // check to see if the strings match exactly
            if (this.strippedText.equals(sHighlight)) {
                int iEndIndex = theText.length();

                if (theText.length() <= 0) {
                    theText = " ";
                }
                AttributedString as = new AttributedString(theText);
                as.addAttribute(TextAttribute.FONT, theFont);
                // The exclude table is checked with the full text, including any leading '!'.
                if (theTable.getMainTextMiningPanel().getExcludeTable().isTargetSelected(theText)) {
                    as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, 0, theText.length());
                }
                as.addAttribute(TextAttribute.BACKGROUND, mainTextMiningPanel.getHighlightBackGroundColor(), 0, iEndIndex);
                as.addAttribute(TextAttribute.FOREGROUND, Color.black, 0, iEndIndex);
                // In this branch the baseline is 10 rather than the centered yTextPos.
                g2.drawString(as.getIterator(), xTextPos, 10);

		        if (isDragging) {
                    this.drawDragOutline(g2, dSize);
		        }
                // Returning here skips the exclusion strikethrough below.
                return;
            }
        }
        // Recomputed from theText into a local that shadows the field.
        String strippedText = stripRegularExpression(theText);
        if (!mainTextMiningPanel.getLanguage().equalsIgnoreCase("jp") && DBUtils.isExcludeSelected(strippedText, mainTextMiningPanel.getProject())) {
            // strike the text
            AttributedString as = new AttributedString(theText);
            // Strikes from where the stripped text starts, e.g. "!foo" gives start 1, so the '!'
            // is not struck.
            int start = theText.indexOf(strippedText);
            as.addAttribute(TextAttribute.STRIKETHROUGH, TextAttribute.STRIKETHROUGH_ON, start, theText.length());

            g2.drawString(as.getIterator(), xTextPos, yTextPos);
        } else {
            g2.drawString(theText,20,yTextPos);
        }

        // The outline is drawn last so it sits above the text.
        if (isDragging) {
            this.drawDragOutline(g2, dSize);
        }
    }

    /**
     * Draws the right, bottom and left edges solid and the top edge dashed, both 2 pixels wide,
     * and leaves the blue color and dashed stroke set on g2.
     */
    private void drawDragOutline(Graphics2D g2, Dimension dSize) {
		GeneralPath path2 = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
		GeneralPath path = new GeneralPath(GeneralPath.WIND_EVEN_ODD);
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

    /**
     * Strips a leading '!' from the string, if the string is longer than that one character
     *
     * @param s The string to be stripped
     */
    private String stripRegularExpression(String s) {
        // Requiring length above 1 leaves a lone "!" unchanged.
        if ((s.length() > 1) && (s.charAt(0) == '!'))
        {
            return s.substring(1);
        }
        return s;
    }
}
