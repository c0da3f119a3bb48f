package com.seltenex.jianghuaitong.activity.Album;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Decodes local pictures at a reduced size.
 */
public class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the file at path, scaled down by a power of two until it fits within
     * maxWidth x maxHeight (either orientation). Null when the file cannot be decoded.
     */
    public static Bitmap compressBitmap(String path, int maxWidth, int maxHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        // A landscape picture is measured against the bounds turned on their side.
        int boundW = width > height ? Math.max(maxWidth, maxHeight) : Math.min(maxWidth, maxHeight);
        int boundH = width > height ? Math.min(maxWidth, maxHeight) : Math.max(maxWidth, maxHeight);
        int sampleSize = 1;
        while (boundW > 0 && boundH > 0
                && (width / sampleSize > boundW || height / sampleSize > boundH)) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return BitmapFactory.decodeFile(path, options);
    }
}
