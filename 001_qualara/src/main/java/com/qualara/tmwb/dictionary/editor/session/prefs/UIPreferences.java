/*
 * Declares the user-interface preference keys and their defaults, and registers a fixed set of
 * them under the root name "ui". Each new instance passes the shared static PREFERENCES array to
 * definePreferences. The typed getters then look values up by key and cast them. The nested
 * DefaultPreferences class holds the fallback values, with sound files resolved under the
 * application's Media folder.
 */
package com.qualara.tmwb.dictionary.editor.session.prefs;

import com.qualara.tmwb.dictionary.editor.app.ApplicationConfig;
import com.qualara.tmwb.dictionary.editor.components.PreferenceSet;
import com.qualara.tmwb.dictionary.editor.components.prefs.BooleanPreference;
import com.qualara.tmwb.dictionary.editor.components.prefs.StringPreference;

import java.awt.Color;
import java.awt.SystemColor;
import java.io.File;

public class UIPreferences extends PreferenceSet
{

    /**
     * Fallback values referenced by PREFERENCES. Some, such as DEFAULT_COLOR_ALL_VIEW_TEXT and
     * DEFAULT_COLOR_NONEXTRACTED_TEXT, are not registered there and are only reachable as
     * constants.
     */
    public static class DefaultPreferences
    {
        public static final Boolean DEFAULT_SHOW_HIGHLIGHTED_TEXT = Boolean.TRUE;
        public static final Boolean DEFAULT_WRAP_TITLE_TEXT       = Boolean.TRUE;
        public static final String  DEFAULT_DELIMITER             = ",";

        public static final Boolean DEFAULT_HIDE_NONEXTRACTED_TERMS = Boolean.FALSE;
        public static final Boolean DEFAULT_MUTE_ALL_SOUNDS         = Boolean.TRUE;

        /**
         * Built once, when DefaultPreferences is first initialised, so ApplicationConfig must
         * already return its application home by then. For example, a home of /opt/app on Unix
         * gives /opt/app/Media/cut.wav.
         */
        public static final String DEFAULT_SOUND_CUT     = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media"
                + File.separator + "cut.wav";
        public static final String DEFAULT_SOUND_COPY    = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media"
                + File.separator + "copy.wav";
        public static final String DEFAULT_SOUND_PASTE_ADD = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media"
                + File.separator + "paste.wav";
        public static final String DEFAULT_SOUND_DELETE  = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media"
                + File.separator + "delete.wav";
        public static final String DEFAULT_SOUND_ERROR   = ApplicationConfig.getInstance().getApplicationHome() + File.separator + "Media"
                + File.separator + "error.wav";

        /**
         * Taken from the desktop's system colours, so it follows the platform theme instead of a
         * fixed RGB value.
         */
        public static final Color DEFAULT_COLOR_ALL_VIEW_TEXT = SystemColor.windowText;
        public static final Color DEFAULT_COLOR_NONEXTRACTED_TEXT = new Color(0,0,0);
        public static final Color DEFAULT_COLOR_HIGHLIGHT_TEXT = new Color(0,0,0);
        public static final Color DEFAULT_COLOR_HIGHLIGHT_BACKGROUND = new Color(254, 254, 0);
        public static final Color DEFAULT_COLOR_EXTRACTION_NEEDED_BACKGROUND = new Color(244, 247, 176);

        public static final Color DEFAULT_COLOR_DEFAULT_TYPE = new Color(0, 0, 255);
                
        public static final Color DEFAULT_COLOR_STRIPED_TABLE1 = new Color(238, 239, 225);
        public static final Color DEFAULT_COLOR_STRIPED_TABLE2 = new Color(218, 219, 201);
        
        public static final Color DEFAULT_CATEGORY_FEEDBACK_PREFERENCES = new Color( 255, 255, 232);
    }

    /**
     * A fixed colour constant that is not registered as a preference, so users cannot change it.
     */
    public static final Color STAS_BLUE = new Color(73, 141, 200);

    /**
     * These strings are the names the preferences are stored under, and callers pass them to the
     * getters below.
     */
    public static final String SHOW_HIGHLIGHTED_TEXT = "ShowHighlight";
    public static final String WRAP_TITLE_TEXT       = "WrapTitle";
    public static final String DELIMITER             = "Delimiter";
    public static final String HIDE_NONEXTRACTED_TERMS = "HideNonextractedTerms";
    public static final String MUTE_ALL_SOUNDS         = "MuteAllSounds";
    public static final String SOUND_EXTRACTION_COMPLETE = "SoundExtractionComplete";
    public static final String SOUND_CATEGORY_CREATION_COMPLETE = "SoundCategoryCreationComplete";
    public static final String SOUND_ERROR  = "SoundError";
    public static final String SOUND_DELETE = "SoundDelete";
    public static final String SOUND_CUT    = "SoundCut";
    public static final String SOUND_COPY   = "SoundCopy";
    public static final String SOUND_PASTE_ADD = "SoundPasteAdd";

    // properties for color preferences
    public static final String COLOR_ALL_VIEW_TEXT = "ColorAllViewText";
    public static final String COLOR_NONEXTRACTED_TEXT = "ColorNonExtractedText";
    public static final String COLOR_HIGHLIGHT_TEXT = "ColorHighlightText";
    public static final String COLOR_HIGHLIGHT_BACKGROUND = "ColorHighlightBackground";
    public static final String COLOR_EXTRACTION_NEEDED_BACKGROUND = "ColorHighlightBackgroundText";
    
    public static final String COLOR_DEFAULT_TYPE = "ColorDefaultType";
    
    public static final String COLOR_STRIPED_TABLE1 = "ColorStripedTable1";
    public static final String COLOR_STRIPED_TABLE2 = "ColorStripedTable2";
    
    public static final String COLOR_CATEGORY_FEEDBACK_BACKGROUND = "CategoryFeedbackBackground";
    
    public static final String USE_DEFAULT_TYPE_COLORS = "UseDefaultTypeColors";
    
    /**
     * Returned by getRootName as the name of this preference group.
     */
    public static final String ROOT = "ui";

    /**
     * Fourteen entries: three text options, two boolean flags, five sound paths and four colours.
     * The two-argument ColourPreference constructor marks each colour as a single value, not a
     * list.
     */
    private static final Preference[] PREFERENCES = new Preference[] {
            new BooleanPreference(SHOW_HIGHLIGHTED_TEXT, DefaultPreferences.DEFAULT_SHOW_HIGHLIGHTED_TEXT),
            new BooleanPreference(WRAP_TITLE_TEXT, DefaultPreferences.DEFAULT_WRAP_TITLE_TEXT),
            new StringPreference(DELIMITER, DefaultPreferences.DEFAULT_DELIMITER),
            
            new BooleanPreference(HIDE_NONEXTRACTED_TERMS, DefaultPreferences.DEFAULT_HIDE_NONEXTRACTED_TERMS),
            new BooleanPreference(MUTE_ALL_SOUNDS, DefaultPreferences.DEFAULT_MUTE_ALL_SOUNDS),
            new StringPreference(SOUND_ERROR, DefaultPreferences.DEFAULT_SOUND_ERROR),
            new StringPreference(SOUND_DELETE, DefaultPreferences.DEFAULT_SOUND_DELETE),
            new StringPreference(SOUND_CUT, DefaultPreferences.DEFAULT_SOUND_CUT),
            new StringPreference(SOUND_COPY, DefaultPreferences.DEFAULT_SOUND_COPY),
            new StringPreference(SOUND_PASTE_ADD, DefaultPreferences.DEFAULT_SOUND_PASTE_ADD),
            
            new ColourPreference(COLOR_HIGHLIGHT_BACKGROUND, DefaultPreferences.DEFAULT_COLOR_HIGHLIGHT_BACKGROUND),
            new ColourPreference(COLOR_DEFAULT_TYPE, DefaultPreferences.DEFAULT_COLOR_DEFAULT_TYPE),
            
            new ColourPreference(COLOR_STRIPED_TABLE1, DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE1),
            new ColourPreference(COLOR_STRIPED_TABLE2, DefaultPreferences.DEFAULT_COLOR_STRIPED_TABLE2), };

    public UIPreferences()
    {
        // Every instance passes the same static Preference objects, so the preference definitions
        // are shared across all instances.
        definePreferences(PREFERENCES);
    }

    public String getRootName()
    {
        return ROOT;
    }

    /**
     * The cast throws ClassCastException if the value held under the name is not a Boolean, for
     * example when DELIMITER is passed.
     */
    public Boolean getBooleanPreference(String name)
    {
        return (Boolean) getPreference(name);
    }
    
    public Color getColorPreference(String name)
    {
        // The same cast rule applies here with Color, so pass only colour keys.
        return (Color) getPreference(name);
    }
    
    /**
     * Sound settings are stored as plain file-path strings, so this delegates to
     * getStringPreference.
     */
    public String getSoundPreference(String name)
    {
        return getStringPreference(name);
    }

}
