/*
 * Holds five optional sound file paths and a mute flag. Each play method hands its path to
 * playPreferredSound, which skips it when muted, null or not a known sound extension, then loads
 * the file through SoundUtil and plays it. Until setSoundFiles is called, every play method stays
 * silent.
 */
package com.qualara.tmwb.dictionary.editor.gui.sounds;

import com.qualara.copyright.Copyright;

import java.awt.Toolkit;
import java.io.File;

/**
 * Handles playing of feedback sounds from configured sound files.
 * A way to disable sounds is provided.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public class SoundHelper
{
    /**
     * Each path is null by default, and null means that event plays nothing.
     */
    private String cut    = null,
                   copy   = null,
                   paste  = null,
                   delete = null,
                   error  = null;
    private boolean muted;

    public boolean isMuted()
    {
        return muted;
    }

    public void setSoundFiles( String cut, String copy, String paste, String delete, String error )
    {
        this.cut    = cut;
        this.copy   = copy; 
        this.paste  = paste;
        this.delete = delete;
        this.error  = error;            
    }

    /** Enables or disables sounds */
    public void setMute( boolean mute )
    {
        muted = mute;
    }

    /**
     * Loads the playable sound object for the given sound file name.
     */
    protected Object getSoundObject( String sound )
    {
        // The result is a Clip, a Sequencer, or null when the file can be read as neither.
        return SoundUtil.loadSound( new File(sound) ); 
    }

    public void beep()
    {
        if (isMuted()) return; 
        Toolkit.getDefaultToolkit().beep();
    }

    protected synchronized void playPreferredSound( String sound ) 
    {
        if ( muted || sound == null ) return;

        // Only files with a known sound extension are played
        if (!SoundUtil.isSoundFile(sound)) return;
        // The file is loaded again on every call. A null result from a failed load is ignored by
        // SoundUtil.playSound, so nothing plays.
        SoundUtil.playSound( getSoundObject(sound) );        
    }

    public void playErrorSound()
    {
        playPreferredSound(error);
    }

    public void playDeleteSound()
    {
        playPreferredSound(delete);
    }

    public void playCutSound()
    {
        playPreferredSound(cut);
    }

    public void playCopySound()
    {
        playPreferredSound(copy);
    }

    public void playPasteSound()
    {
        playPreferredSound(paste);
    }
}
