package com.qualara.tmwb.dictionary.editor.util.ui.model;

import javax.swing.Icon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

/**
 * Holds the selected icon of a picker and tells its change listeners when another icon is
 * selected; the model is the source of the change events.
 */
public class DefaultIconSelectionModel implements IconSelectionModel
{
    private Icon selectedIcon;

    private final EventListenerList listenerList = new EventListenerList();

    public Icon getSelectedIcon()
    {
        return selectedIcon;
    }

    public void setSelectedIcon(final Icon newSelectedIcon)
    {
        if (selectedIcon == newSelectedIcon)
            return;
        selectedIcon = newSelectedIcon;
        ChangeEvent event = new ChangeEvent(this);
        Object[] listeners = listenerList.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2)
        {
            if (listeners[i] == ChangeListener.class)
                ((ChangeListener) listeners[i + 1]).stateChanged(event);
        }
    }

    public void addChangeListener(ChangeListener listener)
    {
        listenerList.add(ChangeListener.class, listener);
    }

    public void removeChangeListener(ChangeListener listener)
    {
        listenerList.remove(ChangeListener.class, listener);
    }
}
