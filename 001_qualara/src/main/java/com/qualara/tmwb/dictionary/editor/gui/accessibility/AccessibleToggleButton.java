package com.qualara.tmwb.dictionary.editor.gui.accessibility;

import com.qualara.copyright.Copyright;
import com.qualara.tmwb.dictionary.editor.gui.components.Toggle3DButton;

import javax.accessibility.AccessibleContext;
import javax.accessibility.AccessibleState;
import javax.accessibility.AccessibleStateSet;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;

/**
 * This class handles Accessibility event for Toggle buttons
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class AccessibleToggleButton
    extends Toggle3DButton 
{

	   /**
     * Creates a toggle button with no set text or icon.
     */
    public AccessibleToggleButton() {
        this(null, null, false);
    }

    /**
     * Creates a toggle button with an icon.
     * @param icon  the Icon image to display on the button
     */
    public AccessibleToggleButton(Icon icon) {
        this(null, icon, false);
    }

    /**
     * Creates a toggle button with an icon and
     * specifies the initial state.
     * @param icon  the Icon image to display on the button
     * @param selected if true, the button is initially selected;
     * otherwise, the button is initially unselected  
     */
    public AccessibleToggleButton(Icon icon, boolean selected) {
        this(null, icon, selected);
    }

    /**
     * Creates a button with text.
     * @param text  the text of the button
     */
    public AccessibleToggleButton(String text) {
        this(text, null, false);
    }

    /**
     * Creates a toggle button with text  and
     * specifies the initial state.
     * @param text  the text of the button
     * @param selected if true, the button is initially selected;
     * otherwise, the button is initially unselected 
     */
    public AccessibleToggleButton(String text, boolean selected) {
        this(text, null, selected);
    }

    /**
     * Creates a toggle button where properties are taken from the
     *   Action supplied.
     * @param a the <code>Action</code> used to specify the new button
     */
    public AccessibleToggleButton(Action a) {
        this();
        setAction(a);
    }

    /**
     * Creates a toggle button with the specified text and icon
     * and initially unselected.
     * @param text  the text of the button
     * @param icon  the Icon image to display on the button
     */
    public AccessibleToggleButton(String text, Icon icon) {
        this(text, icon, false);
    }

    /**
     * Creates a toggle button with the specified text, icon,
     * and selection state.
     * @param text  the text of the button
     * @param icon  the Icon image to display on the button
     * @param selected if true, the button is initially selected;
     * otherwise, the button is initially unselected 
     */
    public AccessibleToggleButton(String text, Icon icon, boolean selected) {
        super(text, icon, selected);
    }
    @Override
    public AccessibleContext getAccessibleContext()
    {
    	// Created lazily on first request so the custom context replaces the default one for this
    	// button.
    	if( accessibleContext  == null )
    	{
    		accessibleContext = new MyAccessibleContext(); 
    	}
    	return accessibleContext;
    }
    
	@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    class MyAccessibleContext extends JToggleButton.AccessibleJToggleButton
    {
		MyAccessibleContext() {
			super();
		}
    	 /**
    	  * Adds PRESSED while selected so assistive technologies report the toggle's on state as
    	  * well as the standard states.
    	  */
    	 @Override
    	 public AccessibleStateSet getAccessibleStateSet() {
             AccessibleStateSet states = super.getAccessibleStateSet();
             if (isSelected()) {
                 states.add(AccessibleState.PRESSED);
             }
             return states;
         }

    }

}
