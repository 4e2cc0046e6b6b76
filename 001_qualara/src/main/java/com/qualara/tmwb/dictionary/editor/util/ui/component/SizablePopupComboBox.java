package com.qualara.tmwb.dictionary.editor.util.ui.component;

import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.plaf.basic.BasicComboBoxUI;
import javax.swing.plaf.basic.BasicComboPopup;
import javax.swing.plaf.basic.ComboPopup;

/**
 * Combo box whose popup list may be wider than the combo box itself: the popup is as wide as the
 * larger of the combo box and the popup width.
 */
public class SizablePopupComboBox extends JComboBox
{
  /** the width of the popup; 0 makes it as wide as the combo box */
  private int popupWidth = 0;

  public SizablePopupComboBox()
  {
    super();
    setUI(new SizablePopupComboBoxUI());
  }

  public SizablePopupComboBox(ComboBoxModel aModel)
  {
    super(aModel);
    setUI(new SizablePopupComboBoxUI());
  }

  public SizablePopupComboBox(Object[] items)
  {
    super(items);
    setUI(new SizablePopupComboBoxUI());
  }

  public SizablePopupComboBox(Vector items)
  {
    super(items);
    setUI(new SizablePopupComboBoxUI());
  }

  public void setPopupWidth(int popupWidth)
  {
    this.popupWidth = popupWidth;
  }

  public int getPopupWidth()
  {
    return popupWidth;
  }

  /**
   * The combo box UI whose popup takes the popup width of its SizablePopupComboBox.
   */
  public static class SizablePopupComboBoxUI extends BasicComboBoxUI
  {
    protected ComboPopup createPopup()
    {
      return new BasicComboPopup(comboBox)
      {
        protected Rectangle computePopupBounds(int px, int py, int pw, int ph)
        {
          int width = pw;
          if (comboBox instanceof SizablePopupComboBox)
          {
            width = Math.max(pw, ((SizablePopupComboBox) comboBox).getPopupWidth());
          }
          return super.computePopupBounds(px, py, width, ph);
        }
      };
    }
  }
}
