package com.qualara.tmwb.dictionary.editor.components.event;

import com.qualara.copyright.Copyright;

import java.util.EventListener;
import java.util.Vector;

/**
 * Holds listeners in the order they were added and creates its Vector only on the first add. Every
 * method locks this instance.
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class ListenerList
{
    private Vector listeners;

    public ListenerList()
    {
    }

    /**
     * Check if there are currently registered listeners of this list.
     * @return true if no listeners are registered
     */
    public synchronized boolean isEmpty()
    {
        return (listeners == null || listeners.isEmpty());
    }

    /**
     * Snapshot of listener list taken.
     * @return array of current listeners, or null if there are none
     */
    public synchronized Object[] getListeners()
    {
        // Callers need to check for null, which stands for no listeners, rather than an empty
        // array. The copy lets callers loop over it while listeners are added or removed.
        return ((listeners == null || listeners.isEmpty())
                ? null
                : listeners.toArray());
    }

    public synchronized void add(EventListener lsnr)
    {
        // Rejecting null here keeps null entries out of getListeners results.
        if (lsnr == null)
        {
            throw new NullPointerException();
        }
        synchronized(this)
        {
            if (listeners == null)
            {
                listeners = new Vector();
            }
            // The same listener can be added more than once, and each add stores another entry.
            listeners.addElement(lsnr);
        }
    }

    public synchronized void remove(EventListener lsnr)
    {
        if (listeners != null)
        {
            // Removes only the first matching entry, so a listener added twice stays registered
            // once.
            listeners.removeElement(lsnr);
        }
    }
}
