package com.qualara.tmwb.dictionary.editor.gui.sounds;

import com.qualara.copyright.Copyright;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaEventListener;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineEvent;
import javax.sound.sampled.LineListener;

import org.apache.logging.log4j.LogManager;

/**
 * Utilities to play sounds.
 *
 */
@Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
public final class SoundUtil
{
    /**
     * Compared against lowercased extensions that include the dot, so entries must stay lowercase
     * with a leading dot.
     */
    protected static final List SOUND_EXTENSIONS = new ArrayList( Arrays.asList(
        new String[] { 
            ".wav",  // Uncompressed, PCM
            ".aiff", // Uncompressed
            ".rmf",  // RMF
        }
    ));

    /**
     * Loads a sound from file so that it can be played various times.  This
     * avoids the time lag inherent in playing file sounds directly.  Supports
     * WAV, AIFF, and RMF files.
     */
    public static Object loadSound( File file )        
    {
        String fileName = file.getName(); 
        InputStream currentSound = null;
        try {
            // Sampled formats open here; anything AudioSystem rejects falls through to the
            // raw-stream path and is then tried as MIDI.
            currentSound = AudioSystem.getAudioInputStream( file );
        }
        catch (Exception e) {
            // Fall back to a raw stream for MIDI playback
            FileInputStream is;
            try {                             
                is = new FileInputStream( file );
                // Buffered because the MIDI sequencer needs mark and reset support to detect the
                // file type.
                currentSound = new BufferedInputStream( is, 1024 ); 
            } 
            catch (Exception ee) {
                LogManager.getLogger(SoundUtil.class.getName()).debug("", ee);
                currentSound = null;				    
                return null;
            }				
        }

        
        // The stream type records which loader succeeded: AudioInputStream means sampled audio,
        // BufferedInputStream means MIDI.
        if (currentSound instanceof AudioInputStream) {
            try 
            {
                AudioInputStream stream = (AudioInputStream) currentSound;    
                AudioFormat format      = stream.getFormat( );

                // Convert ULAW/ALAW formats to PCM format
                if ((format.getEncoding( ) == AudioFormat.Encoding.ULAW) ||
                    (format.getEncoding( ) == AudioFormat.Encoding.ALAW)) 
                {			
                    // The μ-law and A-law encodings use 8-bit samples, so sample and frame size
                    // are doubled to give 16-bit signed big-endian PCM, e.g. 8-bit mono becomes
                    // 16-bit with 2-byte frames.
                    AudioFormat tmp = new AudioFormat( 
                                        AudioFormat.Encoding.PCM_SIGNED,
                                        format.getSampleRate( ),
                                        format.getSampleSizeInBits( ) * 2,
                                        format.getChannels( ),
                                        format.getFrameSize( ) * 2,
                                        format.getFrameRate( ),
                                        true
                                      );
                    stream  = AudioSystem.getAudioInputStream( tmp, stream );
                    format  = tmp;
                }
                // Buffer size is frames times frame size; getFrameLength may be unknown (-1),
                // which yields a negative size.
                DataLine.Info info = new DataLine.Info( 
                                            Clip.class, 
                                            stream.getFormat( ), 
                                            ((int) stream.getFrameLength( ) * format.getFrameSize( ))
                                            );
                Clip clip = (Clip) AudioSystem.getLine( info );
                // Opening loads the whole stream into memory, so the clip can be replayed without
                // reading the file again.
                clip.open( stream );
                currentSound = null;
                return clip;
            }
            catch (Exception e)
            {
                LogManager.getLogger(SoundUtil.class.getName()).debug("", e);
                currentSound = null;                               
            }			
            return null;
        }
        else if (currentSound instanceof BufferedInputStream) 
        {
            Sequencer sequencer = null;
            try 
            {
                sequencer = MidiSystem.getSequencer( ); 
                sequencer.open( );
                sequencer.setSequence( (BufferedInputStream)currentSound );
                // The sequencer is returned already open, with the sequence loaded.
                return sequencer;
            }
            catch ( InvalidMidiDataException imde )
            {
                // Not a valid MIDI stream
                LogManager.getLogger(SoundUtil.class.getName()).debug("", imde);
                currentSound = null;
            }
            catch ( Exception e )
            {
                LogManager.getLogger(SoundUtil.class.getName()).debug("", e);
                currentSound = null;
            }
            return null;
        }
        // Only reached if the stream matched neither type.
        return null; // Unsupported format
    }

    /**
     * Plays a sound on its own thread so that it can be stopped.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    public static abstract class SoundPlayer implements Runnable
    {
        Object sound;
        Thread thread;

        protected SoundPlayer( Object sound )
        {
            this.sound = sound;
        }

        public void start()
        {
            thread = new Thread( this );
            thread.setName( "Playback" );
            thread.start( );
        }

        public void stop()
        {
            // Stopping only clears the thread reference; the playing loop checks it and exits
            // within one sleep interval.
            thread = null;
        }

        protected Object getSound()
        {
            return sound;
        }

        protected Thread getThread()
        {
            return thread;
        }
    }

    /**
     * Plays a sound.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private static class ClipPlayer extends SoundPlayer implements LineListener
    {
        protected ClipPlayer( Clip sound )
        {
            super(sound);
            sound.addLineListener(this);
        }

        public void run()
        {
            Clip clip = (Clip) getSound();
            try 
            {
                // The clip was opened when it was loaded, and calling open again on an open clip
                // can throw, which the outer catch swallows.
                clip.open( );
                // A loop count of 0 plays the clip once.
                clip.loop( 0 );
                clip.start( );

                // Wait for the clip length (given in usecs, slept in msecs)
                try { getThread(); Thread.sleep(clip.getMicrosecondLength() / 1000); }
                catch ( Exception e ) { }

                // Wait for playback to finish
                while ( clip.isActive() && getThread() != null ) 
                {
                    try { getThread(); Thread.sleep(200); }
                    catch ( Exception e ) { break; }
                }
                clip.stop( ); 
                clip.close( );
            } 
            catch ( Exception e ) { }
        }

        public void update( LineEvent event )
        {
            // A STOP event clears the thread reference so the polling loop ends early.
            if ( event.getType() == LineEvent.Type.STOP ) stop();
        }
    }

    /**
     * Plays a sequence.
     */
    @Copyright("\r\n\r\nLicensed Materials - Property of Example Corp.\r\n\r\nExample Products: Text Analytics\r\n\r\n(C) Copyright Example Corp. 2003, 2011\r\n\r\nUS Government Users Restricted Rights - Use, duplication or disclosure restricted by GSA ADP\r\nSchedule Contract with Example Corp.\r\n\r\n")
    private static class SequencerPlayer extends SoundPlayer implements MetaEventListener
    {
        protected SequencerPlayer( Sequencer sound )
        {
            super(sound);
            sound.addMetaEventListener(this);
        }

        public void run()
        {
            Sequencer sequencer = (Sequencer) getSound();
            try 
            {
                // This sequencer was already opened in loadSound; the second open is repeated here
                // before playback starts.
                sequencer.open( );
                sequencer.start( );

                // Wait for thread interruption or midi end
                while ( getThread() != null )
                { 
                    // Polls every 99 ms until meta or stop clears the thread reference; there is
                    // no isRunning check, so only the end event ends playback.
                    try { getThread(); Thread.sleep(99); }
                    catch ( Exception e ) { break; }
                }
                sequencer.stop( ); 
                sequencer.close( );
            } 
            catch ( Exception e ) { }
        }

        public void meta( MetaMessage event )
        {
            // Meta type 47 marks end of track in standard MIDI; receiving it ends the polling
            // loop.
            if ( event.getType() == 47 ) // END OF TRACK
            {
                stop();
            }
        }
    }

    private SoundUtil()
    {
    }


    /**
     * Returns true if the specified filename suggests that the file is a sound
     * file.  A check is first made to see whether the filename is non-null
     * and longer than zero characters.  Next the suffix is compared with known
     * a list of known sound file suffixes.
     */
    public static boolean isSoundFile( String suffix )
    {
        // Empty or null names return false before getExtension, which would throw on null.
        if ( suffix == null || suffix.length() <= 0 ) return false;

        // Get the extension, including the dot
        suffix = getExtension(suffix, true); 
        String compare;
        if ( suffix != null ) compare = suffix.toLowerCase(); 
        else                  compare = null;                 

        // A name without a dot yields an empty extension, which never matches the list.
        return SOUND_EXTENSIONS.contains(compare);
    }

    /**
     * Plays a sound file.
     */
    public static void play( File file )
    {
        playSound( loadSound(file) );
    }
    
    /**
     * Plays a sound object.  The sound object must be created using the 
     * loadSound method of this class.
     */
    public static void playSound( Object sound )
    {
        // Objects of any other type, including null from a failed load, are ignored.
        if       ( sound instanceof Clip      ) playSound( (Clip) sound );
        else if  ( sound instanceof Sequencer ) playSound( (Sequencer) sound );
    }

    /**
     * Plays a Clip sound object.
     */
    public static void playSound( Clip sound )
    {
        if ( sound == null ) return;
        ClipPlayer player = new ClipPlayer( sound );
        player.start();
    }

    /**
     * Plays a Sequencer sound object.
     */
    public static void playSound( Sequencer sound )
    {
        if ( sound == null ) return;
        SequencerPlayer player = new SequencerPlayer( sound );
        player.start();
    }

    /**
     * Gets the extension part of a filename with or without the dot delimiter 
     * between the base name and extension if one exists.
     */
    public static String getExtension( String fileName, boolean withDelim )
    {
        String extension = "";

        fileName = getBaseNameAndExtension( fileName );
        // A dot at index 0, as in ".wav", is not treated as an extension, so such names give an
        // empty string.
        int dotPosn = fileName.lastIndexOf('.');

        if ( withDelim && dotPosn > 0 ) return fileName.substring( dotPosn ); 
        if ( !withDelim && dotPosn > 0 && dotPosn + 1 < fileName.length() ) return fileName.substring( dotPosn + 1 );

        return extension;
    }

    /**
     * Gets the base name and extension part of a filename.
     */
    public static String getBaseNameAndExtension( String fileName ) 
    {
        // Both the platform separator and '/' are checked, so "a\\b/c.wav" gives "c.wav" on
        // Windows.
        int sepPosn = Math.max( fileName.lastIndexOf(File.separatorChar), fileName.lastIndexOf('/') );
        // This condition always holds because lastIndexOf returns at least -1, so the substring is
        // always taken, and with -1 it is the whole name.
        if (sepPosn >= -1)
                return fileName.substring( sepPosn+1 );

        return fileName;
    }
}
