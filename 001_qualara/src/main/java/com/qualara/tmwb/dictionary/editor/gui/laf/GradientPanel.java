/*
 * Paints a panel background with a vertical gradient between two colours read from UIManager under
 * GRADIENT_START_KEY and GRADIENT_END_KEY. Depending on a constructor flag, either a top strip
 * about one label line high is shaded, or the whole panel height is.
 */
package com.qualara.tmwb.dictionary.editor.gui.laf;

import com.qualara.copyright.Copyright;

import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.LayoutManager;
import java.awt.Paint;

import javax.swing.JPanel;
import javax.swing.UIManager;

@Copyright("\r\n\r\nLicensed Materials - Property of IBM\r\n\r\nIBM SPSS Products: Text Analytics\r\n\r\n(C) Copyright IBM Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with IBM Corp.\r\n\r\n")
@SuppressWarnings("serial")
public class GradientPanel
extends JPanel
{
   public static final String GRADIENT_START_KEY = "GradientStart";
   public static final String GRADIENT_END_KEY ="GradientEnd"; 
   
   /**
    * Height of the shaded band in pixels; -1 means not yet measured.
    */
   private int gradientSize = -1;
   
   private final Color startColor;
   private final Color endColor;      
   private final boolean paintTopOnly;

   public GradientPanel()
   {
      this(new FlowLayout());
   }
   
   public GradientPanel(
         LayoutManager layout)
   {
      this(layout, true);
   }
   
   public GradientPanel(
         LayoutManager layout,
         boolean paintTopOnly)
   {
      super(layout);
      this.paintTopOnly = paintTopOnly;
      // The colours are read only here, so they must be in UIManager before the panel is built,
      // and later changes are not picked up. GradientPaint rejects a null colour.
      this.startColor = UIManager.getColor(GRADIENT_START_KEY);
      this.endColor = UIManager.getColor(GRADIENT_END_KEY);
   }
   
   public void paintComponent(
         Graphics g)
   {
      super.paintComponent(g);

      if (this.paintTopOnly)
      {
         if (this.gradientSize == -1)
         {
            Font font = UIManager.getFont("Label.font");
            FontMetrics fontMetrics = g.getFontMetrics(font); 
            // Measured once, on the first paint, as the Label.font line height plus 6. A 15-pixel
            // line gives a 21-pixel band.
            this.gradientSize = fontMetrics.getHeight() + 6;            
         }
      }
      else
      {
         // Recomputed on every paint so the gradient follows resizing.
         this.gradientSize = this.getSize().height;
      }
      
      Graphics2D g2d = (Graphics2D)g;
      Paint originalPaint = g2d.getPaint();
      
      int endY;
      if (this.gradientSize == -1)
      {
         endY = this.getHeight();
      }
      else
      {
         endY = this.gradientSize;
      }
      g2d.setPaint(
            new GradientPaint(0, 0, this.startColor, 0, endY, this.endColor));
      g.fillRect(0, 0, this.getWidth(), endY);
      
      // Restores the original paint so the gradient does not affect anything drawn later with the
      // same Graphics.
      g2d.setPaint(originalPaint);
   }
   

}
