package com.seltenex.jianghuaitong.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Vertical letter bar (A to Z, then #) beside a contact list. Touching or dragging over it
 * reports the letter under the finger once per change and shows it in the TextView given with
 * setTextView; lifting the finger hides that TextView again.
 */
public class SideBar extends View {
    public static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K",
            "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z", "#"};

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnTouchingLetterChangedListener mListener;
    private TextView mTextView;
    /** Index of the letter being touched, -1 when the bar is not touched. */
    private int mChoose = -1;

    public SideBar(Context context) {
        this(context, null);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12,
                getResources().getDisplayMetrics()));
    }

    /** The TextView that shows the touched letter large; it is hidden while nothing is touched. */
    public void setTextView(TextView textView) {
        mTextView = textView;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            mPaint.setColor(i == mChoose ? Color.parseColor("#3399FF") : Color.GRAY);
            mPaint.setFakeBoldText(i == mChoose);
            canvas.drawText(LETTERS[i], getWidth() / 2f, cell * i + cell * 0.75f, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With 27 letters on a 540 px bar each letter has 20 px: y = 45 is letter 2, "C".
        int index = (int) (event.getY() / getHeight() * LETTERS.length);
        index = Math.max(0, Math.min(LETTERS.length - 1, index));
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mChoose = -1;
                if (mTextView != null) {
                    mTextView.setVisibility(View.INVISIBLE);
                }
                invalidate();
                break;
            default:
                if (index != mChoose) {
                    mChoose = index;
                    if (mListener != null) {
                        mListener.onTouchingLetterChanged(LETTERS[index]);
                    }
                    if (mTextView != null) {
                        mTextView.setText(LETTERS[index]);
                        mTextView.setVisibility(View.VISIBLE);
                    }
                    invalidate();
                }
                break;
        }
        return true;
    }

    /**
     * Told the letter under the finger each time it changes.
     */
    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }
}
