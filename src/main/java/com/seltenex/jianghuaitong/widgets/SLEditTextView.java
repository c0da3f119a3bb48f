package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a delete icon at its right end: the icon shows while the field has focus and
 * text, and a tap on it empties the field. clearDeleteIcon hides it until the text changes again
 * (used after filling the field from saved data).
 */
public class SLEditTextView extends EditText {
    private Drawable mDeleteIcon;

    public SLEditTextView(Context context) {
        this(context, null);
    }

    public SLEditTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SLEditTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mDeleteIcon = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        mDeleteIcon.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateDeleteIcon();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        updateDeleteIcon();
    }

    /** Hides the delete icon; typing shows it again. */
    public void clearDeleteIcon() {
        showDeleteIcon(false);
    }

    private void updateDeleteIcon() {
        // onFocusChanged can run from the super constructor, before the icon exists.
        if (mDeleteIcon != null) {
            showDeleteIcon(isFocused() && length() > 0);
        }
    }

    private void showDeleteIcon(boolean show) {
        Drawable[] d = getCompoundDrawables();
        setCompoundDrawables(d[0], d[1], show ? mDeleteIcon : null, d[3]);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateDeleteIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The icon's area is the right padding strip beside the text.
            int iconLeft = getWidth() - getTotalPaddingRight();
            if (event.getX() >= iconLeft && event.getX() <= getWidth() - getPaddingRight()) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
