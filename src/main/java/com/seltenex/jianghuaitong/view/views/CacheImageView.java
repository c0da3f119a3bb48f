/*
 * Fetches an image by URL through the app's ImageLoader and reshapes it before display, according
 * to a circleType read from XML. setImageUrl stores the bubble side and the output box size, then
 * passes ImageLoader a listener. The success and failure callbacks both go through updateBitmap;
 * the error drawable is decoded in place of a null or failed result. updateBitmap applies one of
 * five treatments: none, a circular crop, a fit to the view's width, a chat-bubble mask, or
 * centering in a fixed box. The transforms read mIsLeft, mMaxWidth and mMaxHeight when they run,
 * so setImageUrl sets these before starting the load.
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
import android.util.AttributeSet;
import android.widget.ImageView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.ImageLoader;

public class CacheImageView extends ImageView {

    public CacheImageView(Context context) {
        this(context, null, 0);
    }

    public CacheImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /** 默认 0:常用 1:圆形 2:最大 3: Notes 4: Group */
    private static final int CIRCLE_TYPE_DEFAULT = 0;

    private static final int CIRCLE_TYPE_ROUND = 1;

    private static final int CIRCLE_TYPE_SIZE = 2;

    private static final int CIRCLE_TYPE_NOTES = 3;

    private static final int CIRCLE_TYPE_GROUP = 4;

    /**
     * Chooses the branch in updateBitmap. A value outside 0..4 matches no case, so the view keeps
     * whatever it showed before.
     */
    private int mCircleType;

    private int mDefResIds;

    private int mErrorResIds;

    /**
     * Width of the output canvas for the notes and group treatments. It is overwritten on every
     * load, and the shorter setImageUrl overloads set it to 480.
     */
    private int mMaxWidth;

    private int mMaxHeight;

    /**
     * Selects the left or right bubble drawable in notesBitmap.
     */
    private boolean mIsLeft = true;

    /** 0: mIsLeft true 1: mIsLeft false */
    private Bitmap[] mBitmaps;

    public CacheImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Two slots, one per bubble side. notesBitmap fills them on first use and they stay for
        // the view's lifetime, so each bubble is decoded at most once.
        mBitmaps = new Bitmap[2];
        obtainStyledAttributes(context, attrs);
    }

    private void obtainStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.CacheImageView);
        // Both fallbacks use default_icon_load.
        mCircleType = typedArray.getInt(R.styleable.CacheImageView_circleType, CIRCLE_TYPE_DEFAULT);
        mDefResIds = typedArray.getResourceId(R.styleable.CacheImageView_defaultImage, R.drawable.default_icon_load);
        mErrorResIds = typedArray.getResourceId(R.styleable.CacheImageView_errorImage, R.drawable.default_icon_load);
        // The TypedArray must not be read after this call, so every attribute is copied into a
        // field first.
        typedArray.recycle();
    }

    public void setImageUrl(String imageUrl) {
        // The same 480x800 serves both as the requested load size and as the notes/group box.
        setImageUrl(imageUrl, 480, 800, 480, 800);
    }

    public void setImageUrl(String imageUrl, int width, int height) {
        setImageUrl(imageUrl, width, height, 480, 800);
    }

    public void setImageUrl(String imageUrl, int width, int height,
            int maxWidth, int maxHeight) {
        setImageUrl(imageUrl, width, height, maxWidth, maxHeight, true);
    }

    /**
     * 加载图片
     * 
     * @param imageUrl
     *            图片地址
     * @param width
     *            图片最大宽度
     * @param height
     *            图片最大高度
     * @param leftOrRight
     *            mIsLeft
     */
    public void setImageUrl(String imageUrl, int width, int height,
            int maxWidth, int maxHeight, boolean leftOrRight) {
        mIsLeft = leftOrRight;
        mMaxWidth = maxWidth;
        mMaxHeight = maxHeight;
        // The callbacks read mErrorResIds and the fields set above at the moment they run, not
        // when this request was made.
        ImageLoader.getInstance().displayImage(this, imageUrl, width, height,
                new ImageLoader.ImageLister() {

                    @Override
                    public void onLoadImageSuccess(Bitmap bitmap) {
                        // A success that delivers no bitmap is handled the same way as
                        // onLoadFailed.
                        if (bitmap == null) {
                            bitmap = BitmapFactory.decodeResource(
                                    getResources(), mErrorResIds);
                        }
                        updateBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed() {
                        updateBitmap(BitmapFactory.decodeResource(
                                getResources(), mErrorResIds));
                    }
                });
    }

    /**
     * 更新图片
     * 
     * @param bitmap
     */
    private void updateBitmap(Bitmap bitmap) {
        // Every case wraps the transformed bitmap in setImageBitmap, so each returned bitmap
        // replaces the view's content.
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
        case CIRCLE_TYPE_GROUP:
            setImageBitmap(groupBitmap(bitmap));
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
        // Crops the centered square whose side is the shorter edge. For example, a 300x200 bitmap
        // gives r=200, left=50, top=0 and src (50,0,250,200).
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

        // Starts from fully transparent pixels, so everything outside the circle stays clear.
        canvas.drawARGB(0, 0, 0, 0);
        int roundPx = r / 2;
        // A rounded rect with radius r/2 on an r-by-r square is a full circle, and it becomes the
        // mask.
        canvas.drawRoundRect(new RectF(dst), roundPx, roundPx, paint);

        // With SRC_IN, the photo is kept only where the circle already has alpha.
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
        // Scales to the view's current width with the aspect kept, e.g. view 540 and bitmap
        // 1080x720 give rate 0.5 and 540x360. Before the first layout the bitmap is kept as is.
        if (getWidth() == 0) {
            return bitmap;
        }
        float rate = getWidth() * 1.0f / w;
        matrix.postScale(rate, rate);
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    /**
     * 生成Notes图片
     *
     * @param bitmap
     * @return
     */
    private Bitmap notesBitmap(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bg_w = 0, bg_h = 0;
        // Fits the longer side to the box and keeps the aspect ratio. A 400x200 bitmap with max
        // width 480 gives 480x240. A 200x400 bitmap with max height 800 gives 400x800.
        if (width >= height) {
            bg_w = mMaxWidth;
            bg_h = (int) (1.0f * mMaxWidth * height / width);
        } else {
            bg_w = (int) (1.0f * mMaxHeight * width / height);
            bg_h = mMaxHeight;
        }
        Bitmap output = Bitmap.createBitmap(bg_w, bg_h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        // Only the bubble for the current side is decoded.
        if (mIsLeft && mBitmaps[0] == null) {
            mBitmaps[0] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bg_notes_bubble_l);
        } else if (!mIsLeft && mBitmaps[1] == null) {
            mBitmaps[1] = BitmapFactory.decodeResource(getResources(),
                    R.drawable.bg_notes_bubble_r);
        }
        Bitmap bgBubble = mBitmaps[mIsLeft ? 0 : 1];
        Rect src_bg = new Rect(0, 0, bgBubble.getWidth(), bgBubble.getHeight());
        Rect dst_bg = new Rect(0, 0, bg_w, bg_h);
        Rect src_bp = new Rect(0, 0, width, height);

        // A nine-patch bubble is stretched by its patch regions, so its corners and tail keep
        // their shape. Otherwise the whole bubble bitmap is scaled to fill the box.
        byte[] np_byte = bgBubble.getNinePatchChunk();
        if (np_byte != null && NinePatch.isNinePatchChunk(np_byte)) {
            NinePatch ninePatch = new NinePatch(bgBubble, np_byte, null);
            ninePatch.draw(canvas, new RectF(dst_bg));
        } else {
            canvas.drawBitmap(bgBubble, src_bg, dst_bg, paint);
        }

        // SRC_IN clips the photo to the bubble's opaque pixels. Because the box was derived from
        // the photo's own aspect ratio, stretching the photo into it barely distorts it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        canvas.drawBitmap(bitmap, src_bp, dst_bg, paint);
        return output;
    }

    private Bitmap groupBitmap(Bitmap bitmap) {
        // Always produces a mMaxWidth x mMaxHeight bitmap, whatever the source size, with
        // transparent bars where the image does not reach.
        Bitmap output = Bitmap.createBitmap(mMaxWidth, mMaxHeight,
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setFilterBitmap(true);
        paint.setDither(true);

        Rect src = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());;
        float scale_x = 1.0f * mMaxWidth / bitmap.getWidth();
        float scale_y = 1.0f * mMaxHeight / bitmap.getHeight();
        Rect dst;
        // Uses the smaller of the two scales, so the whole bitmap fits and is centered. A 480x800
        // box and a 300x300 bitmap give scale_x 1.6 and scale_y about 2.67. The code then takes
        // the else branch: s_height is 480 and dst is (0,160,480,640).
        if (scale_x >= scale_y) {
            int s_width = (int) (bitmap.getWidth() * scale_y);
            dst = new Rect((mMaxWidth - s_width) / 2, 0, (mMaxWidth + s_width) / 2, mMaxHeight);
        } else {
            int s_height = (int) (bitmap.getHeight() * scale_x);
            dst = new Rect(0, (mMaxHeight - s_height) / 2, mMaxWidth, (mMaxHeight + s_height) / 2);
        }

        canvas.drawBitmap(bitmap, src, dst, paint);
        return output;
    }
}
