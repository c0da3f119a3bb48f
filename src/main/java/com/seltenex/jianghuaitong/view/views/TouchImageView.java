package com.seltenex.jianghuaitong.view.views;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView for looking at a picture: it starts fitted to the view, two fingers zoom it (1x
 * to 4x), a double tap toggles 2x, and a zoomed picture is dragged with one finger without
 * leaving gaps at its edges. A single tap is a click.
 */
public class TouchImageView extends ImageView {
    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    private final RectF mRect = new RectF();
    private final ScaleGestureDetector mScaleDetector;
    private final GestureDetector mGestureDetector;
    /** Zoom over the fitted size: 1 is fitted. */
    private float mScale = 1f;
    /** X of the previous touch event, to tell which way a drag goes. */
    private float mLastX;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomBy((mScale > 1f ? 1f : DOUBLE_TAP_SCALE) / mScale, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (mScale > 1f) {
                    mMatrix.postTranslate(-dx, -dy);
                    fixEdges();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fitToView();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        fitToView();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitToView();
    }

    /** Shows the whole picture centred in the view, as large as fits. */
    private void fitToView() {
        Drawable d = getDrawable();
        // Called from the super constructor too, before the fields are set.
        if (mMatrix == null || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        mRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.setRectToRect(mRect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        mScale = 1f;
        setImageMatrix(mMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        float target = Math.max(1f, Math.min(MAX_SCALE, mScale * factor));
        factor = target / mScale;
        mScale = target;
        mMatrix.postScale(factor, factor, focusX, focusY);
        fixEdges();
        setImageMatrix(mMatrix);
    }

    /** The picture's rectangle in view coordinates. */
    private RectF imageRect() {
        Drawable d = getDrawable();
        mRect.set(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        mMatrix.mapRect(mRect);
        return mRect;
    }

    /** Centres the picture on an axis where it is smaller than the view, else closes edge gaps. */
    private void fixEdges() {
        RectF r = imageRect();
        float dx = shift(r.left, r.right, getWidth());
        float dy = shift(r.top, r.bottom, getHeight());
        mMatrix.postTranslate(dx, dy);
    }

    private static float shift(float start, float end, float size) {
        if (end - start <= size) {
            return (size - (end - start)) / 2 - start;
        }
        if (start > 0) {
            return -start;
        }
        if (end < size) {
            return size - end;
        }
        return 0;
    }

    /** A zoomed picture can move left (direction < 0) or right while it has an edge outside. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (mScale <= 1f || getDrawable() == null) {
            return false;
        }
        RectF r = imageRect();
        return direction < 0 ? r.left < -0.5f : r.right > getWidth() + 0.5f;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        if (!mScaleDetector.isInProgress()) {
            mGestureDetector.onTouchEvent(event);
        }
        int direction = event.getActionMasked() == MotionEvent.ACTION_DOWN || mScaleDetector.isInProgress()
                ? 0 : (int) Math.signum(mLastX - event.getX());
        mLastX = event.getX();
        if (mScale > 1f && getParent() != null) {
            // While zoomed the picture keeps the drag unless it is at the edge it is dragged towards (see canScrollHorizontally).
            getParent().requestDisallowInterceptTouchEvent(direction != 0 ? canScrollHorizontally(direction)
                    : canScrollHorizontally(1) || canScrollHorizontally(-1));
        }
        return true;
    }
}
