package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;

/**
 * Six boxes for typing a verification code (or a six-digit pay password). Digits come from the
 * soft keyboard or key events and fill the boxes left to right; delete removes the last one.
 * getVerificationCode returns what has been typed so far.
 */
public class Code extends View {
    /** Number of boxes, which is also the longest code accepted. */
    public static final int CODE_LENGTH = 6;

    private final StringBuilder mCode = new StringBuilder();
    private final Paint mBoxPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mBoxGap;

    public Code(Context context) {
        this(context, null);
    }

    public Code(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFocusable(true);
        setFocusableInTouchMode(true);
        float density = getResources().getDisplayMetrics().density;
        mBoxGap = 8 * density;
        mBoxPaint.setStyle(Paint.Style.STROKE);
        mBoxPaint.setStrokeWidth(density);
        mBoxPaint.setColor(Color.GRAY);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 22,
                getResources().getDisplayMetrics()));
    }

    /** The digits typed so far, in order; empty when nothing has been typed. */
    public String getVerificationCode() {
        return mCode.toString();
    }

    @Override
    public boolean performClick() {
        // A tap also takes the focus, so the keyboard it opens types into these boxes.
        requestFocus();
        return super.performClick();
    }

    @Override
    public boolean onCheckIsTextEditor() {
        return true;
    }

    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        outAttrs.inputType = InputType.TYPE_CLASS_NUMBER;
        outAttrs.imeOptions = EditorInfo.IME_ACTION_DONE;
        return new BaseInputConnection(this, false) {
            @Override
            public boolean commitText(CharSequence text, int newCursorPosition) {
                appendDigits(text);
                return true;
            }

            @Override
            public boolean deleteSurroundingText(int beforeLength, int afterLength) {
                for (int i = 0; i < beforeLength; i++) {
                    deleteLast();
                }
                return true;
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_DEL) {
            deleteLast();
            return true;
        }
        if (keyCode >= KeyEvent.KEYCODE_0 && keyCode <= KeyEvent.KEYCODE_9) {
            appendDigits(String.valueOf((char) ('0' + keyCode - KeyEvent.KEYCODE_0)));
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /** Adds the digits of text until all boxes are full; other characters are skipped. */
    private void appendDigits(CharSequence text) {
        for (int i = 0; i < text.length() && mCode.length() < CODE_LENGTH; i++) {
            char c = text.charAt(i);
            if (c >= '0' && c <= '9') {
                mCode.append(c);
            }
        }
        invalidate();
    }

    private void deleteLast() {
        if (mCode.length() > 0) {
            mCode.deleteCharAt(mCode.length() - 1);
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = resolveSize((int) (CODE_LENGTH * 48 * getResources().getDisplayMetrics().density),
                widthMeasureSpec);
        // Square boxes: the height follows the width left for one box.
        int box = (int) ((width - getPaddingLeft() - getPaddingRight() - mBoxGap * (CODE_LENGTH - 1))
                / CODE_LENGTH);
        int height = resolveSize(box + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float bottom = getHeight() - getPaddingBottom();
        float box = (getWidth() - getPaddingLeft() - getPaddingRight() - mBoxGap * (CODE_LENGTH - 1))
                / CODE_LENGTH;
        Paint.FontMetrics fm = mTextPaint.getFontMetrics();
        float baseline = (top + bottom - fm.ascent - fm.descent) / 2;
        for (int i = 0; i < CODE_LENGTH; i++) {
            float x = left + i * (box + mBoxGap);
            canvas.drawRect(x, top, x + box, bottom, mBoxPaint);
            if (i < mCode.length()) {
                canvas.drawText(String.valueOf(mCode.charAt(i)), x + box / 2, baseline, mTextPaint);
            }
        }
    }
}
