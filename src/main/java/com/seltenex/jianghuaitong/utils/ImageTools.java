package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Scaling, turning and saving of bitmaps; saved files go to the picture cache folder.
 */
public class ImageTools {

    private ImageTools() {
    }

    /**
     * A new bitmap of exactly width x height pixels. It never shares pixels with the source, so
     * the source may be recycled afterwards.
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int width, int height) {
        if (bitmap == null) {
            return null;
        }
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        if (scaled == bitmap) {
            scaled = bitmap.copy(bitmap.getConfig() != null ? bitmap.getConfig() : Bitmap.Config.ARGB_8888, false);
        }
        return scaled;
    }

    /**
     * Saves the bitmap as a JPEG named prefix + time + ".jpg" in the picture cache folder and
     * returns its path, or null when it cannot be written.
     */
    public static String savePhoto(Bitmap bitmap, String prefix) {
        File file = new File(FileUtils.getCacheFile(), (prefix == null ? "" : prefix) + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file) ? file.getAbsolutePath() : null;
    }

    /**
     * Saves the bitmap (e.g. a video's first frame) as a JPEG in the picture cache folder and
     * returns the file, or null when it cannot be written.
     */
    public static File saveBitmapToFile(Bitmap bitmap) {
        File file = new File(FileUtils.getCacheFile(), "IMG_" + System.currentTimeMillis() + ".jpg");
        return write(bitmap, file) ? file : null;
    }

    /**
     * Turns the bitmap decoded from path upright according to the file's EXIF orientation; the
     * bitmap is returned unchanged when no turn is needed or the file has no EXIF data.
     */
    public static Bitmap rotateBitmap(String path, Bitmap bitmap) {
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int degrees;
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
                default:
                    degrees = 0;
                    break;
            }
        } catch (IOException e) {
            degrees = 0;
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    static boolean write(Bitmap bitmap, File file) {
        if (bitmap == null) {
            return false;
        }
        OutputStream out = null;
        try {
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            return bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            LogUtil.e("ImageTools", "cannot write " + file + ": " + e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                    // nothing more to do
                }
            }
        }
    }
}
