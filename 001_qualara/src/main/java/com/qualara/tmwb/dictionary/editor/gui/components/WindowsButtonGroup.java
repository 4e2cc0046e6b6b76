package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class WindowsButtonGroup extends ButtonGroup{

	// Keeps track of the currently selected button in the group,
    // and the one that currently has the focus
    private int selectedButtonIndex;
    /**
     * Both indexes start at 0 before any selection or focus event.
     */
    private int currentFocusButtonIndex;

    public void add(AbstractButton newButton){
        super.add(newButton);

        // Add the focus listener so we will know when a button has focus
        newButton.addFocusListener( new FocusAdapter(){
            public void focusGained(FocusEvent evFocus){

                // keep track of the button with the focus
                focusNotification((AbstractButton)evFocus.getComponent());
            }
        });

        // Add a listener to the KEY_RELEASED events so that we can process
        // the arrow keys.
        newButton.addKeyListener(new KeyAdapter() {
            public void keyReleased(KeyEvent eventKey) {
                processKeyEvent(eventKey);
            }
        });

        // A clicked button takes the focus
        newButton.addMouseListener(new MouseAdapter(){
            public void mouseReleased(MouseEvent evMouse){
                // Get the component that was clicked, and take the focus
                evMouse.getComponent().requestFocus();
            }
        });

        // Only the first two buttons added are focusable by default
        if (buttons.size() <= 2){
            newButton.setFocusable(true);
        }
        else{
            newButton.setFocusable(false);
        }
    }

    private void processKeyEvent(KeyEvent eventKey){

        int keyCode = eventKey.getKeyCode();
        if ( (keyCode != KeyEvent.VK_UP)
        && (keyCode != KeyEvent.VK_DOWN)
        && (keyCode != KeyEvent.VK_LEFT)  && (keyCode != KeyEvent.VK_RIGHT) )
            return;

        // We don't handle the arrow keys in combination with modifiers,
        // so just ignore these
        if (  eventKey.isShiftDown()
        || eventKey.isAltDown()
        || eventKey.isControlDown()  )
            return;

        // The key was one of the arrow keys, process it
        if (  (keyCode == KeyEvent.VK_UP)  ||  (keyCode == KeyEvent.VK_LEFT)  )
            upArrowPressed((AbstractButton)eventKey.getComponent());
        else
            downArrowPressed((AbstractButton)eventKey.getComponent());

        // Eat the key event
        eventKey.consume();
    }

    /*
    * Override ButtonGroup.setSelected() in order to track which button is
    * selected.
    */
    public void setSelected(ButtonModel m, boolean b){

        // Let the parent class do whatever it needs to
        super.setSelected(m, b);

        // Remember the index of the selected button
        int nIndex = getIndexSelected(m);
        selectedButtonIndex = nIndex;

        // If we have an actual selection, then the selected button
        // can have focus.
       if (nIndex >= 0){
            for (int i = 0; i < buttons.size(); i++){
                AbstractButton btnCheck = (AbstractButton)buttons.elementAt(i);

                // Let the selected button get focus.  Other buttons can't
                // have focus.
                btnCheck.setFocusable( (nIndex == i) );
            }
        }
    }

    public int getIndexSelected(){
        return selectedButtonIndex;
    }

    public void setIndexSelected(int selectedIndex){
        // An index outside the group throws from elementAt.
        AbstractButton btnSelect = buttons.elementAt(selectedIndex);
        setSelected(btnSelect.getModel(), true);
    }

    void focusNotification(AbstractButton btnFocus){
        currentFocusButtonIndex = buttons.indexOf(btnFocus);
    }

    void upArrowPressed(AbstractButton button){
        // Decrement when going up, but wrap to the end at the beginning
        int focusToIndex = currentFocusButtonIndex;
        if (focusToIndex > 0){
            focusToIndex--;
        }
        else{
            // Wraps to the last button; for an empty group this gives -1.
            focusToIndex = buttons.size() - 1;
        }

        setFocusAndSelection(focusToIndex, button);
    }

    void downArrowPressed(AbstractButton button){
        // Increment when going down, but wrap to the beginning at the end
        int focusToIndex = currentFocusButtonIndex;
        if (focusToIndex < (buttons.size() - 1) ){
            focusToIndex++;
        }
        else{
            focusToIndex = 0;
        }

        setFocusAndSelection(focusToIndex, button);
    }

    private int getIndexSelected(ButtonModel model){

        int i;
        for (i = 0; i < buttons.size(); i++){
            AbstractButton buttonCheck = (AbstractButton)buttons.elementAt(i);
            if (buttonCheck.getModel() == model){
                break;
            }
        }

        if (i >= buttons.size()){
            i = -1;
        }
        return i;
    }

    private void setFocusAndSelection(int focusToIndex, AbstractButton activeButton){
        // Called with -1 on an empty group, this lookup throws before the index check below.
        AbstractButton focusToButton = buttons.elementAt(focusToIndex);

        int selectedIndex = getIndexSelected();
        // Focus only drags the selection along when it starts on the selected button; otherwise
        // arrows move focus alone.
        if (currentFocusButtonIndex == selectedIndex){
            // We are moving from the currently selected button, so this will
            // act just as if we clicked an item.  That is, it will click the
            // button that we are moving to, which will select it.
            focusToButton.doClick();
        }

        // If we have a valid index, grab focus
        if (focusToIndex >= 0){
            focusToButton.requestFocus();
            currentFocusButtonIndex = focusToIndex;
        }
    }
}
