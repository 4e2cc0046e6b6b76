package com.qualara.tmwb.dictionary.editor.gui.components;

import com.qualara.copyright.Copyright;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@Copyright(
        "\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n" +
                "(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP" +
                "\r\nSchedule Contract with Example Corp.\r\n\r\n"
)
public class Toggle3DButton extends JToggleButton implements ChangeListener{

    public Toggle3DButton(){
        //  construct with no icon, not selected
        super();
        // Every constructor ends here so the border matches the initial selection state.
        initialize(false);
    }

    public Toggle3DButton(Icon icon){
        //  construct with an icon, default not selected
        super(icon);
        initialize(false);
    }

    public Toggle3DButton(Icon icon, boolean b){
        //  construct with an icon, default selected boolean
        super(icon, b);
        initialize(b);
    }

    public Toggle3DButton(String text){
        //  construct with a toggle name, default not selected
        super(text);
        initialize(false);
    }

    public Toggle3DButton(String text, boolean b){
         //  construct with a toggle name, default selected boolean
        super(text,b);
        initialize(b);
    }

    public Toggle3DButton(Action a){
         //  construct using an action
        super(a);
        initialize(false);
    }

    public Toggle3DButton(String text, Icon icon){
         //  construct using a toggle name and an icon
        super(text,icon);
        initialize(false);
    }

    public Toggle3DButton(String text, Icon icon, boolean b){
         //  construct using a toggle name and an icon, and a default selected boolean
        super(text,icon,b);
        initialize(b);
    }

    private void initialize(boolean isSelected){
        setBorder(isSelected);

        // Listening to the model as well as the button keeps the border right when the model alone
        // changes state, such as during a press.
        getModel().addChangeListener(this);
        addChangeListener(this);
    }

    public void stateChanged(ChangeEvent ce){
        //  get our border state
        setBorder(isSelected());
    }

    private void setBorder(boolean isSelected){
        if (isSelected)
            //are we on?  then draw the border inversed
            setBorder(new BevelBorder(BevelBorder.LOWERED));
        else
            //we're not?  then draw it raised
            setBorder(new BevelBorder(BevelBorder.RAISED));
    }

    public void setSelected(boolean b){
        //  be sure we set the border correctly
        super.setSelected(b);
        // Sets the border directly as well, in case no change event is fired for an unchanged
        // state.
        setBorder(b);
    }
}
