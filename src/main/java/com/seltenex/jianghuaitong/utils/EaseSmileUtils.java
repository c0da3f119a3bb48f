/*
 * Replaces bracketed emoji codes in text with emoji characters, using one static table filled once
 * when the class loads. getSmiledText walks that table in insertion order and replaces each code's
 * occurrences in a copy of the text.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Shows the emoji codes typed in comments (e.g. "[):]") as emoji characters.
 */
public class EaseSmileUtils {

    /** Code in the text and the emoji shown for it. */
    private static final Map<String, String> EMOTICONS = new LinkedHashMap<String, String>();

    static {
        // Codes are matched as plain text, including the brackets, in the order they are put here.
        EMOTICONS.put("[):]", "\uD83D\uDE0A");
        EMOTICONS.put("[:D]", "\uD83D\uDE03");
        EMOTICONS.put("[;)]", "\uD83D\uDE09");
        EMOTICONS.put("[:-o]", "\uD83D\uDE2E");
        EMOTICONS.put("[:p]", "\uD83D\uDE1B");
        EMOTICONS.put("[(H)]", "\uD83D\uDE0E");
        EMOTICONS.put("[:@]", "\uD83D\uDE20");
        EMOTICONS.put("[:s]", "\uD83D\uDE15");
        EMOTICONS.put("[:$]", "\uD83D\uDE33");
        EMOTICONS.put("[:(]", "\uD83D\uDE1E");
        EMOTICONS.put("[:'(]", "\uD83D\uDE22");
        EMOTICONS.put("[:|]", "\uD83D\uDE10");
        EMOTICONS.put("[(a)]", "\uD83D\uDE07");
        EMOTICONS.put("[:-*]", "\uD83D\uDE18");
        EMOTICONS.put("[(k)]", "\uD83D\uDC8B");
        EMOTICONS.put("[(F)]", "\uD83C\uDF39");
        EMOTICONS.put("[(W)]", "\uD83E\uDD40");
        EMOTICONS.put("[(D)]", "\uD83C\uDF78");
        EMOTICONS.put("[(u)]", "\uD83D\uDC94");
        EMOTICONS.put("[(*)]", "\u2B50");
    }

    private EaseSmileUtils() {
    }

    /**
     * The text with every known code replaced by its emoji; unknown bracketed text stays.
     */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        // Null text yields an empty result rather than an exception.
        SpannableStringBuilder sb = new SpannableStringBuilder(text == null ? "" : text);
        for (Map.Entry<String, String> e : EMOTICONS.entrySet()) {
            String code = e.getKey();
            // After each replacement the search restarts just past the inserted emoji, so its
            // characters are never scanned again; e.g. "a[):]b" finds the code at 1, then searches
            // from 1 plus the emoji's length.
            for (int i = sb.toString().indexOf(code); i >= 0; i = sb.toString().indexOf(code, i + e.getValue().length())) {
                sb.replace(i, i + code.length(), e.getValue());
            }
        }
        return sb;
    }
}
