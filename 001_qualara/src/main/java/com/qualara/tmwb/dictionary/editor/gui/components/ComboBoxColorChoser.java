package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.tmwb.dictionary.editor.gui.events.ColorChooserEvent;
import com.qualara.tmwb.dictionary.editor.gui.events.ColorChooserEventListener;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Map;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JList;

/**
 * Extended Class of JComboBox to be used as a color chooser.
 *
 *
 */
public class ComboBoxColorChoser extends JComboBox
{

	public ComboBoxColorChoser(Color[] colors)
	{
		super();
		// At least one preset color is needed, because index 0 is selected below.
		assert (colors.length > 0);
		fColors = colors;
		for (int i = 0; i < fColors.length; i++)
  {
  	addItem(fColors[i]);
  }
		// "Custom" must stay the last item; addColor and isColorInList rely on that position.
		addItem("Custom");
		//put custom at last position of combobox
		setRenderer(new TypeColors());
		setSelectedIndex(0);
		setEditable(false);
		// Lets every color plus "Custom" show without scrolling.
		setMaximumRowCount(fColors.length + 1);
		addItemListener(new ItemListener()
		{
			@Override
			public void itemStateChanged(ItemEvent evt)
			{
				jcomboTypeColorItemStateChanged(evt);
			}
		});
	}


	/**
	 * This name does not override getMinimumSize, so getPreferredSize uses the inherited minimum
	 * size.
	 */
	public Dimension getMinimmumSize()
	{
		return new Dimension(200, 500);
	}

	/**
	 * Return the preferred size.
	 */
	@Override
	public Dimension getPreferredSize()
	{
		return getMinimumSize();
	}

	/**
	 * Return the color that is selected. null if no color is selected.
	 */
	public Color getColor()
	{
		return selectedColor;
	}

	/**
	 * Reacting to an item state change and firing an Event.
	 */
	private void jcomboTypeColorItemStateChanged(ItemEvent evt)
	{
		if (evt.getStateChange() == ItemEvent.DESELECTED)
  {
  	// Each selection change fires DESELECTED then SELECTED; only the second one is handled.
  	return;
  }
		if (getSelectedItem() instanceof Color)
		{
			selectedColor = (Color)getSelectedItem();
		}
		else
		{
			// Cancelling returns null; it is not inserted, but is still fired to listeners.
			Color newColor = JColorChooser.showDialog(this, "Choose Color", null);
			selectedColor = newColor;
			if (newColor != null)
			{
				// Inserted before "Custom", so "Custom" stays last.
				insertItemAt(newColor, getItemCount() - 1);
				setSelectedItem(newColor);
				setMaximumRowCount(getItemCount());
			}
		}
		fireColorChooserEvent(new ColorChooserEvent(selectedColor, this));
	}

	/**
	 * Add a ColorChooserEventListener to the listener list that is notified each time a list selection
	 * occurs
	 */
	public void addColorChooserEventListener(ColorChooserEventListener l)
	{
		this.listenerList.add(ColorChooserEventListener.class, l);
	}

	/**
	 * Remove a ColorChooserEventListener from the listener list
	 */
	public void removeColorChooserEventListener(ColorChooserEventListener l)
	{
		this.listenerList.remove(ColorChooserEventListener.class, l);
	}

	/**
	 * Store a ColorChooserEvent in an object array and postevent to listeners
	 */
	void fireColorChooserEvent(ColorChooserEvent evt)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = this.listenerList.getListenerList();

		// Notify the listeners that are interested in this event
		for (int i = 0; i < listeners.length; i += 2)
  {
  	if (listeners[i] == ColorChooserEventListener.class)
  {
  	((ColorChooserEventListener)listeners[i + 1]).colorEventOccurred(evt);
  }
  }
	}

	public boolean isColorInList(Color c)
	{
		// Skips the last item ("Custom").
		for (int i = 0; i < this.getItemCount() - 1; i++) //do not look in last element (JColorChooser)
		{
			if (c.equals((Color)this.getItemAt(i)))
			{
				return true;
			}
		}
		return false;
	}

	public void addColor(Color c)
	{
		// Kept before "Custom", and the list grows so nothing scrolls.
		insertItemAt(c, getItemCount() - 1);
		setSelectedItem(c);
		setMaximumRowCount(getItemCount());
	}

	/**
	 * Renderer for the combobox items of the color chooser. Prints out a box with the color, or the
	 * item's text when it is not a color.
	 */
	private class TypeColors extends DefaultListCellRenderer
	{
		Color backGroundColor; //color
		boolean isColor = true; //set false for "custom"
		boolean isSelected = false; // set true only if cell is selected
		String theText; //only displayed when there is no color

		TypeColors()
		{
			super();
			setOpaque(true);
		}

		@Override
		public Component getListCellRendererComponent(JList list,
		  Object value,
		  int index,
		  boolean isSelected,
		  boolean cellHasFocus)
		{

			//Check if cell is selected
			if (isSelected)
			{
				this.isSelected = true;
			}
			else
   {
   	this.isSelected = false;
   }

			if (value instanceof Color)
			{
				backGroundColor = (Color)value;
				// Blank text gives color cells their height; paint fills the whole cell with the
				// color.
				theText = "      ";
				isColor = true;
				this.setText("      ");
			}
			else
			{
				backGroundColor = Color.lightGray;
				theText = value.toString();
				isColor = false;
			}
			// Overrides the blank set above, but paint ignores it and draws only theText.
			this.setText(value.toString());
			return this;
		}

		@Override
		public void paint(Graphics g)
		{
			Graphics2D g2 = (Graphics2D)g;
			Toolkit tk = Toolkit.getDefaultToolkit(); //ask the toolkit for the native desktop hints
			//if we're running on a platform with non-default settings for anit-aliasing
			//these settings will take affect.  Apply these values to the Graphics2D now in
			//use.
			Map map = (Map)tk.getDesktopProperty("awt.font.desktophints");
			if (map != null)
	{
		g2.addRenderingHints(map);
	}

			Dimension dSize = getSize();
			g2.setColor(backGroundColor);
			g2.fillRect(0, 0, dSize.width, dSize.height);
			if (!isColor)
			{
				g2.setColor(Color.black);
				// Baseline 12 assumes a single line of text in a font about that size.
				g2.drawString(theText, 0, 12);
	}
		}
	}

	/**
	 * Array of available colors
	 */
	private Color[] fColors = null;
	/**
	 * Selected color of the user. Null if user chooses "Custom", JColorChooser appears and user clicks
	 * on cancel. Also null if nothing else is selected
	 */
	private Color selectedColor = null;

}
