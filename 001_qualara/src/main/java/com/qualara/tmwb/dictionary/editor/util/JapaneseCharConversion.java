package com.qualara.tmwb.dictionary.editor.util;

import com.qualara.copyright.Copyright;

import java.text.Normalizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Folds the half and full width forms of Japanese input into one form, so that the same word
 * typed in either width is one term.
 */
@Copyright("(C) Copyright Example Corp.")
public final class JapaneseCharConversion
{

    /**
     * The ideographic space and the Halfwidth and Fullwidth Forms block.
     */
    private static final Pattern WIDTH_FORMS = Pattern.compile("[\\u3000\\uFF00-\\uFFEF]+");

    /**
     * This class is non-instantiable.
     */
    private JapaneseCharConversion()
    { // JapaneseCharConversion constructor
    }

    /**
     * Converts full width letters, digits, signs and space to half width, and half width
     * katakana (with their sound marks) to full width. All other characters are left as they
     * are, so text without width forms comes back unchanged.
     *
     * @param s the text to convert
     * @return the converted text
     */
    public static String halfandFullWidthConversion(String s)
    {
        // Only runs of ideographic space and the Halfwidth and Fullwidth Forms block are
        // normalized. NFKC over the whole text would also fold other compatibility characters,
        // such as ligatures, circled digits or superscripts.
        Matcher m = WIDTH_FORMS.matcher(s);
        StringBuffer sb = new StringBuffer();
        while (m.find())
        {
            // quoteReplacement is needed because NFKC turns a full width dollar sign or backslash
            // into "$" or "\", which appendReplacement would otherwise read as a group reference
            // or escape. A whole run is matched at once, so NFKC can join a half width kana with
            // its following sound mark into one full width character.
            m.appendReplacement(sb, Matcher.quoteReplacement(Normalizer.normalize(m.group(), Normalizer.Form.NFKC)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
