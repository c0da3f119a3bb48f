/*
 * Loads a bitmap from an http or https URL with Volley's ImageLoader, obtained from HttpManager,
 * and reshapes it by the circleType attribute before showing it. setImageUrl stores the URL and
 * bubble side and calls loadImageIfNecessary, and every onLayout calls it again. If the current
 * container already holds the same URL, the call returns without starting a new request.
 * mImageContainer keeps the current request, so a new URL, an unusable URL or detaching from the
 * window can cancel it, each time falling back to the default drawable. Responses, errors and null
 * bitmaps all pass through updateBitmap, which applies no change, a circular crop, a width fit or
 * a chat-bubble mask.
 */
package com.seltenex.jianghuaitong.view.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.NinePatch;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

public class UrlImageView extends ImageView {

    public UrlImageView(Context context) {
        this(context, null);
    }

    public UrlImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Two slots, one per bubble side, decoded lazily by notesBitmap and then reused.
        mBitmaps = new Bitmap[2];
        obtainStyledAttributes(context, attrs);
    }

    /** 默认 0:常用 1:圆形 2:最大 3:Notes */
    private static final int CIRCLE_TYPE_DEFAULT = 0;

    private static final int CIRCLE_TYPE_ROUND = 1;

    private static final int CIRCLE_TYPE_SIZE = 2;

    private static final int CIRCLE_TYPE_NOTES = 3;

    /**
     * Values outside 0..3 match no case in updateBitmap, which then leaves the view unchanged. A
     * group value of 4 is not handled here.
     */
    private int mCircleType;

    private int mDefResIds;

    private int mErrorResIds;

    /**
     * The URL last passed to setImageUrl. onLayout reloads from it.
     */
    private String mImageUrl;

    /**
     * Volley's handle for the current request, or null after a cancel. Its request URL is compared
     * against mImageUrl to detect a repeat load.
     */
    private ImageLoader.ImageContainer mImageContainer;

    private boolean mIsLeft = true;

    /** 0: mIsLeft true 1: mIsLeft false */
    private Bitmap[] mBitmaps;

    private void obtainStyledAttributes(Context context, AttributeSet attrs) {
        // Reads the CacheImageView styleable, so XML for both views uses the same attributes.
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CacheImageView);
        mCircleType = typedArray.getInt(R.styleable.CacheImageView_circleType, CIRCLE_TYPE_DEFAULT);
        mDefResIds = typedArray.getResourceId(R.styleable.CacheImageView_defaultImage, R.drawable.default_icon_load);
        mErrorResIds = typedArray.getResourceId(R.styleable.CacheImageView_errorImage, R.drawable.default_icon_load);
        typedArray.recycle();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Passes 0,0, which Volley treats as no downscaling. When a container for the same URL
        // already exists, the early return keeps the size given to setImageUrl. The layout flag
        // makes an immediate cached hit be posted instead of set during layout.
        loadImageIfNecessary(true, 0, 0);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Acts only when a request exists: it cancels the request so the listener no longer
        // receives the response, then shows the default drawable.
        if (mImageContainer != null) {
            mImageContainer.cancelRequest();
            mImageContainer = null;
            updateBitmap(BitmapFactory.decodeResource(getResources(),
                    mDefResIds));
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Redraws on every state change, such as pressed or focused.
        invalidate();
    }

    public void setImageUrl(String imageUrl) {
        // 0,0 means no size limit in Volley, and the image goes in the left bubble.
        setImageUrl(imageUrl, 0, 0, true);
    }

    public void setImageUrl(String imageUrl, int maxWidth, int maxHeight) {
        setImageUrl(imageUrl, maxWidth, maxHeight, true);
    }

    public void setImageUrl(String imageUrl, boolean isLeft) {
        setImageUrl(imageUrl, 0, 0, isLeft);
    }

    /**
     * 加载图片
     * 
     * @param imageUrl
     *            图片地址
     * @param maxWidth
     *            图片最大宽度
     * @param maxHeight
     *            图片最大高度
     * @param leftOrRight
     *            mIsLeft
     */
    public void setImageUrl(String imageUrl, int maxWidth, int maxHeight,
            boolean leftOrRight) {
        mImageUrl = imageUrl;
        mIsLeft = leftOrRight;
        loadImageIfNecessary(false, maxWidth, maxHeight);
    }

    /**
     * 通过Volley加载图片
     * 
     * @param isInLayoutPass
     * @param maxWidth
     * @param maxHeight
     */
    private void loadImageIfNecessary(final boolean isInLayoutPass,
            int maxWidth, int maxHeight) {
        // if the URL is empty or not http/https, cancel any old request and show
        // the default image.
        if (TextUtils.isEmpty(mImageUrl) || !(mImageUrl.startsWith("http://")
                || mImageUrl.startsWith("https://"))) {
            if (mImageContainer != null) {
                mImageContainer.cancelRequest();
                mImageContainer = null;
            }
            // The default drawable goes through updateBitmap, so it gets the same shape as a
            // loaded image.
            updateBitmap(BitmapFactory.decodeResource(getResources(),
                    mDefResIds));
            return;
        }

        // A container whose request URL is empty is treated as having no request and is simply
        // replaced.
        if (mImageContainer != null
                && !TextUtils.isEmpty(mImageContainer.getRequestUrl())) {
            // Keeping the running or finished request stops the onLayout calls that follow
            // setImageUrl from restarting the download.
            if (mImageUrl.equals(mImageContainer.getRequestUrl())) {
                // if the request is from the same URL, return.
                return;
            } else {
                // if there is a pre-existing request, cancel it if it's
                // fetching a different URL.
                mImageContainer.cancelRequest();
                mImageContainer = null;
                // Shows the default drawable while the new URL loads.
                updateBitmap(BitmapFactory.decodeResource(getResources(),
                        mDefResIds));
            }
        }

        // The pre-existing content of this view didn't match the current URL.
        // Load the new image
        // from the network.
        ImageLoader.ImageContainer imageContainer = HttpManager.getInstance().getImageLoader().get(
                mImageUrl, new ImageLoader.ImageListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network or decode failure shows the error drawable, shaped like any
                        // other result.
                        updateBitmap(BitmapFactory.decodeResource(
                                getResources(), mErrorResIds));
                    }

                    @Override
                    public void onResponse(final ImageLoader.ImageContainer response,
                            boolean isImmediate) {
                        // If this was an immediate response that was delivered
                        // inside of a layout
                        // pass do not set the image immediately as it will
                        // trigger a requestLayout
                        // inside of a layout. Instead, defer setting the image
                        // by posting back to
                        // the main thread.
                        if (isImmediate && isInLayoutPass) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    // Calls again with isImmediate false, so the second pass skips
                                    // this branch and reaches the bitmap check.
                                    onResponse(response, false);
                                }
                            });
                            return;
                        }

                        // Volley's immediate callback for an uncached URL carries a null bitmap.
                        // In that case the error drawable stays until the real response arrives.
                        if (response.getBitmap() != null) {
                            updateBitmap(response.getBitmap());
                        } else {
                            updateBitmap(BitmapFactory.decodeResource(
                                    getResources(), mErrorResIds));
                        }
                    }
                }, maxWidth, maxHeight);

        // update the ImageContainer to be the new bitmap container.
        mImageContainer = imageContainer;
    }

    /**
     * 更新图片
     * 
     * @param bitmap
     */
    private void updateBitmap(Bitmap bitmap) {
        // Each case hands the reshaped bitmap to setImageBitmap.
        switch (mCircleType) {
        case CIRCLE_TYPE_DEFAULT:
            setImageBitmap(bitmap);
            break;
        case CIRCLE_TYPE_ROUND:
            setImageBitmap(croppedBitmap(bitmap));
            break;
        case CIRCLE_TYPE_SIZE:
            setImageBitmap(zoomBitmap(bitmap));
            break;
        case CIRCLE_TYPE_NOTES:
            setImageBitmap(notesBitmap(bitmap));
            break;

        default:
            break;
        }
    }

    /**
     * 产生圆角图片
     * 
     * @param bitmap
     * @return
     */
    private Bitmap croppedBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // Uses the centered square of side min(width, height). For example, a 200x300 bitmap gives
        // r=200, left=0, top=50 and src (0,50,200,250).
        int r = Math.min(width, height);
        int left = (width - r) / 2;
        int top = (height - r) / 2;
        Rect src = new Rect(left, top, left + r, top + r);
        Rect dst = new Rect(0, 0, r, r);

        Bitmap output = Bitmap.createBitmap(r, r, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Clears the output so the corners outside the circle stay transparent.
        canvas.drawARGB(0, 0, 0, 0);
        int roundPx = r / 2;
        // A radius of r/2 on an r-by-r square draws a full circle, which serves as the alpha mask.
        canvas.drawRoundRect(new RectF(dst), roundPx, roundPx, paint);

        // SRC_IN keeps the photo only inside the circle drawn above.
        paint.setXfermode(new android.graphics.PorterDuffXfermode(
                android.graphics.PorterDuff.Mode.SRC_IN));

        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }

    /**
     * 产生缩放图片
     * 
     * @param bitmap
     * @return
     */
    private Bitmap zoomBitmap(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        // Before the first layout the width is 0, and the bitmap is returned unscaled.
        if (getWidth() == 0) {
            return bitmap;
        }
        // Scales to the view width and keeps the aspect ratio. A 300-wide view and a 600x400
        // bitmap give rate 0.5 and a 300x200 result.
        float rate = getWidth() * 1.0f / w;
        matrix.postScale(rate, rate);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    private Bitmap notesBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The output keeps the photo's own size. The bubble is stretched to that size and the
        // photo is clipped to it.
        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Decodes only the bubble for the current side, once per view.
        if (mIsLeft && mBitmaps[0] == null) {
            mBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bg_notes_bubble_l);
        } else if (!mIsLeft && mBitmaps[1] == null) {
            mBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bg_notes_bubble_r);
        }
        Bitmap bgBubble = mBitmaps[mIsLeft ? 0 : 1];
        Rect src_bg = new Rect(0, 0, bgBubble.getWidth(), bgBubble.getHeight());
        Rect src_top = new Rect(0, 0, width, height);

        // A nine-patch bubble stretches by its patch regions so its tail and corners stay intact.
        // A plain bitmap is scaled over the whole output instead.
        byte[] np_byte = bgBubble.getNinePatchChunk();
        if (np_byte != null && NinePatch.isNinePatchChunk(np_byte)) {
            NinePatch ninePatch = new NinePatch(bgBubble, np_byte, null);
            ninePatch.draw(canvas, new RectF(src_top));
        } else {
            canvas.drawBitmap(bgBubble, src_bg, src_top, paint);
        }

        // SRC_IN draws the photo only where the bubble left alpha, and src and dst are the same
        // rect, so there is no scaling.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src_top, src_top, paint);
        return output;
    }
}
