package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Glide transformation: crops the picture to the target's shape (keeping its centre) and rounds
 * its corners, radius 4 dp by default.
 */
public class GlideRoundTransform extends BitmapTransformation {
    private final float mRadius;

    public GlideRoundTransform(Context context) {
        this(context, 4);
    }

    /** @param dp corner radius in dp */
    public GlideRoundTransform(Context context, int dp) {
        super(context);
        mRadius = dp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        if (source == null) {
            return null;
        }
        // Without a target size (SIZE_ORIGINAL is negative) the picture keeps its own size.
        int width = outWidth > 0 ? outWidth : source.getWidth();
        int height = outHeight > 0 ? outHeight : source.getHeight();
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        // Scale so the picture covers the whole target, then centre it: 200x100 into 100x100 is
        // scaled by 1 and moved 50 px left.
        float scale = Math.max((float) width / source.getWidth(), (float) height / source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((width - source.getWidth() * scale) / 2f,
                (height - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(result);
        canvas.drawRoundRect(new RectF(0, 0, width, height), mRadius, mRadius, paint);
        return result;
    }

    @Override
    public String getId() {
        return getClass().getName() + Math.round(mRadius);
    }
}
