package com.seltenex.jianghuaitong.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.widget.TextView;

/**
 * Styled labels: a red "*" before required fields, or a text appearance over part of a label.
 */
public class TextUtil {

    private static final int REQUIRED_MARK_COLOR = Color.RED;
    private static TextUtil instance;

    private TextUtil() {
    }

    public static synchronized TextUtil getInstance() {
        if (instance == null) {
            instance = new TextUtil();
        }
        return instance;
    }

    /**
     * Shows the text with every "*" in red, e.g. "*姓名" marks a required field.
     */
    public void setSpannableString(TextView textView, String text) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        SpannableString span = new SpannableString(text);
        for (int i = text.indexOf('*'); i >= 0; i = text.indexOf('*', i + 1)) {
            span.setSpan(new ForegroundColorSpan(REQUIRED_MARK_COLOR), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }

    /**
     * Shows the text with the style resource applied from start (inclusive) to end (exclusive);
     * a range outside the text leaves it plain.
     */
    public void setSpannableString(TextView textView, String text, int styleRes, int start, int end) {
        if (text == null) {
            textView.setText(null);
            return;
        }
        SpannableString span = new SpannableString(text);
        if (start >= 0 && start < end && end <= text.length()) {
            span.setSpan(new TextAppearanceSpan(textView.getContext(), styleRes), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(span);
    }
}
