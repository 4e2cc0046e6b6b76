/*
 * A combo box whose arrow button shows a caller-supplied icon and whose size comes from that icon,
 * not from its items. Each constructor passes its model or items to SizablePopupComboBox and then
 * calls init. init installs IconComboboxUI, computes the size, pins the minimum and maximum to it,
 * and sets the popup width from the widest item text. The UI stores the arrow button's border
 * insets in the shared insets field, and the size methods read them from there.
 */
package com.qualara.tmwb.dictionary.editor.util.ui.component;

import com.qualara.copyright.Copyright;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.border.Border;

@Copyright("\r\n" +
          "\r\n" +
          "Licensed Materials - Property of IBM\r\n" +
          "\r\n" +
          "IBM SPSS Products: Text Analytics\r\n" +
          "\r\n" +
          "(C) Copyright IBM Corp. 2003, 2011\r\n" +
          "\r\n" +
          "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
          "Schedule Contract with IBM Corp.\r\n" +
          "\r\n")
public class IconComboBox extends SizablePopupComboBox
{
  protected Icon icon;

  /**
   * Border insets of the arrow button, written by IconComboboxUI.createArrowButton; null until
   * that runs.
   */
  protected Insets insets = null;

  protected Dimension prefferedSize;
  
  private static final int PADDING = 5;

  public IconComboBox()
  {
    super();
    init(null);
  }

  public IconComboBox(Icon icon)
  {
    super();
    init(icon);
  }
  
  /**
   * Recomputed on every call, so a later setIcon changes the preferred size, while the minimum and
   * maximum keep the values fixed in init.
   */
  public Dimension getPreferredSize() {
    setOurPrefferedSize();
    return prefferedSize;
  }

  public IconComboBox(ComboBoxModel aModel)
  {
    super(aModel);
    init(null);
  }

  public IconComboBox(Icon icon, ComboBoxModel aModel)
  {
    super(aModel);
    init(icon);
  }

  public IconComboBox(Object[] items)
  {
    super(items);
    init(null);
  }

  public IconComboBox(Icon icon, Object[] items)
  {
    super(items);
    init(icon);
  }

  public IconComboBox(Vector items)
  {
    super(items);
    init(null);
  }

  public IconComboBox(Icon icon, Vector items)
  {
    super(items);
    init(icon);
  }

  protected void init(Icon icon)
  {
    this.icon = icon;

    // Must come before the size calculation, which reads the insets recorded when this UI builds
    // its arrow button.
    setUI(new IconComboboxUI());
    setOurPrefferedSize();    

    setMaximumSize(getPreferredSize());
    setMinimumSize(getPreferredSize());
    calculatePopupWidth();
  }
  
  private void setOurPrefferedSize() {
    // A 16 by 16 icon with border insets of 3 on every side gives trimmed insets of 2, so each
    // dimension is 16 + 4 + 5 = 25.
    prefferedSize = (icon != null) 
    ? new Dimension(icon.getIconWidth() + getXInset() + PADDING, icon.getIconHeight() + getYInset() + PADDING) : 
        new Dimension(10, 10);    
  }

  protected int getXInset()
  {
    return calcInsets().left + calcInsets().right;
  }

  protected int getYInset()
  {
    return calcInsets().top + calcInsets().bottom;
  }

  // takes into account that we always trimming borders by'1' to remove padding
  protected Insets calcInsets()
  {
    // Each positive side loses one and a zero side stays zero, so insets (3, 2, 3, 2) become (2,
    // 1, 2, 1); a new object is built on each call.
    return new Insets(insets.top > 0 ? insets.top - 1 : 0, insets.left > 0 ? insets.left - 1 : 0, 
                      insets.bottom > 0 ? insets.bottom - 1 : 0, insets.right > 0 ? insets.right - 1 : 0);
  }

  public void setIcon(Icon icon)
  {
    this.icon = icon;
  }
  
  /**
   * Runs only from init, so items added later do not widen the popup, and with no items
   * setPopupWidth is never called; widths use the current font and each item's toString.
   */
  private void calculatePopupWidth(){
    int maxFoundSize = Integer.MIN_VALUE;
    for (int index = 0; index < this.getItemCount(); index++){
      Object object = this.getItemAt(index);
      Font font = this.getFont();
      FontMetrics fontMetrics = this.getFontMetrics(font);
      int fileNameLength = fontMetrics.stringWidth(object.toString());
      maxFoundSize = Math.max(maxFoundSize, fileNameLength);
      
      this.setPopupWidth(maxFoundSize);
    }
  }

  @Copyright("\r\n" +
            "\r\n" +
            "Licensed Materials - Property of IBM\r\n" +
            "\r\n" +
            "IBM SPSS Products: Text Analytics\r\n" +
            "\r\n" +
            "(C) Copyright IBM Corp. 2003, 2011\r\n" +
            "\r\n" +
            "US Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\n" +
            "Schedule Contract with IBM Corp.\r\n" +
            "\r\n")
  class IconComboboxUI extends SizablePopupComboBox.SizablePopupComboBoxUI
  {
    protected JButton createArrowButton()
    {
      JButton button = new JButton(icon);
      button.setMargin(new Insets(1, 1, 1, 1));

      Border border = button.getBorder();

      if (border != null)
      {
        // Kept on the outer instance so getXInset and getYInset can size the combo box around this
        // button.
        insets = border.getBorderInsets(button);
      }

      return button;
    }
  }
}
