/*
 * A two-thumb range slider. On ACTION_DOWN the nearer thumb is chosen, and each touch position
 * then goes through valueAt to a value from 0 to MAX. moveTo clamps that value so left stays below
 * right, redraws, and reports the pair. onDraw maps values back to pixels with xOf. Both
 * directions share startX and trackWidth, so the track is inset by one thumb radius at each end
 * and thumbs at 0 and MAX stay inside the padding. mDragging carries the chosen thumb from finger
 * down to finger up.
 */
package com.seltenex.jianghuaitong.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A slider with two thumbs for a monthly salary range in thousands, from 0 to {@link #MAX}.
 * A left value of 0 means no lower bound was chosen.
 */
public class SlBothSelectSalaryView extends View {

    /** Highest value, in thousands. */
    public static final int MAX = 50;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mRangePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * In pixels: 12 dp scaled by screen density.
     */
    private final float mThumbRadius;
    private int mLeft = 0;
    private int mRight = MAX;
    /** 0 none, 1 left thumb, 2 right thumb. */
    private int mDragging;
    private SalaryProgressListener mListener;

    /**
     * Hears the two values (thousands) whenever a thumb moves.
     */
    public interface SalaryProgressListener {
        void onProgress(int left, int right);
    }

    public SlBothSelectSalaryView(Context context) {
        this(context, null);
    }

    public SlBothSelectSalaryView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlBothSelectSalaryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        mThumbRadius = 12 * density;
        mTrackPaint.setColor(Color.parseColor("#DDDDDD"));
        mTrackPaint.setStrokeWidth(4 * density);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mRangePaint.setColor(Color.parseColor("#70BAFE"));
        mRangePaint.setStrokeWidth(4 * density);
        mRangePaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(Color.WHITE);
        mThumbPaint.setShadowLayer(2 * density, 0, density, Color.GRAY);
        // Without a software layer, the shadow layer on these circles is not drawn on many
        // hardware-accelerated Android versions.
        setLayerType(LAYER_TYPE_SOFTWARE, mThumbPaint);
    }

    public void setSalaryProgressListener(SalaryProgressListener listener) {
        mListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The thumb diameter plus one more radius plus vertical padding, e.g. 36 dp at density 1.
        // resolveSize lets an exact parent spec override it.
        int height = (int) (mThumbRadius * 2 + getPaddingTop() + getPaddingBottom() + mThumbRadius);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float startX() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        // Kept at least 1 so valueAt never divides by zero before layout or when padding fills the
        // width.
        return Math.max(1f, getWidth() - getPaddingLeft() - getPaddingRight() - 2 * mThumbRadius);
    }

    private float xOf(int value) {
        // Example: width 540, no padding, radius 36 gives startX 36 and track 468, so value 25
        // sits at 36 + 234 = 270.
        return startX() + trackWidth() * value / MAX;
    }

    private int valueAt(float x) {
        // The inverse of xOf: x 270 gives 234 / 468 * 50 = 25. Touches beyond either end are
        // clamped to 0 or MAX.
        int v = Math.round((x - startX()) / trackWidth() * MAX);
        return Math.max(0, Math.min(MAX, v));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cy = getHeight() / 2f;
        canvas.drawLine(startX(), cy, startX() + trackWidth(), cy, mTrackPaint);
        canvas.drawLine(xOf(mLeft), cy, xOf(mRight), cy, mRangePaint);
        canvas.drawCircle(xOf(mLeft), cy, mThumbRadius, mThumbPaint);
        canvas.drawCircle(xOf(mRight), cy, mThumbRadius, mThumbPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        float x = event.getX();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb follows the finger; on a tie the one that can move that way.
                float dl = Math.abs(x - xOf(mLeft));
                float dr = Math.abs(x - xOf(mRight));
                mDragging = dl < dr || (dl == dr && x < xOf(mLeft)) ? 1 : 2;
                // Keeps a scrolling parent from taking over the horizontal drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // Moving on the down event makes a tap jump the thumb straight to the finger.
                moveTo(x);
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(x);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cleared so that stray moves after the gesture ends shift neither thumb.
                mDragging = 0;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /** Moves the dragged thumb, keeping the left one at least 1 below the right one. */
    private void moveTo(float x) {
        int v = valueAt(x);
        int left = mLeft;
        int right = mRight;
        if (mDragging == 1) {
            // Example: right at 10 and finger at value 15 gives left 9.
            left = Math.min(v, mRight - 1);
        } else if (mDragging == 2) {
            right = Math.max(v, mLeft + 1);
        }
        // The listener fires only on a real change, so small moves within one step send nothing.
        if (left != mLeft || right != mRight) {
            mLeft = left;
            mRight = right;
            invalidate();
            if (mListener != null) {
                mListener.onProgress(mLeft, mRight);
            }
        }
    }
}
