package com.seltenex.jianghuaitong.utils;

import android.content.ContentValues;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.Toast;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The app's cache folders: pictures (camera and crop files, saved photos, downloaded images) and
 * videos. They sit in the folders of InitCacheFileUtils on the external storage, or in the app's
 * cache folder when no external storage is mounted.
 */
public class FileUtils {

    /** Camera and crop output shared by the screens that take a picture and read it back. */
    private static final String CACHE_PIC_NAME = "cache_pic.jpg";
    private static final String DOWNLOAD_DIR = "download";
    private static final String DCIM_ALBUM = "jianghuaitong";

    private FileUtils() {
    }

    private static File imageDir() {
        File dir;
        if (SdcardUtils.existSdcard()) {
            dir = new File(InitCacheFileUtils.getInstance().getImageCacheDir());
        } else {
            dir = new File(AppContext.getInstance().getCacheDir(), InitCacheFileUtils.FILE_IMG_NAME);
        }
        dir.mkdirs();
        return dir;
    }

    private static File videoDir() {
        File dir;
        if (SdcardUtils.existSdcard()) {
            dir = new File(InitCacheFileUtils.getInstance().getVideoCacheDir());
        } else {
            dir = new File(AppContext.getInstance().getCacheDir(), InitCacheFileUtils.FILE_VIDEO_NAME);
        }
        dir.mkdirs();
        return dir;
    }

    /**
     * Path of the picture cache folder (created if missing).
     */
    public static String getCacheFile() {
        return imageDir().getAbsolutePath();
    }

    /**
     * The shared camera/crop file; it may not exist yet.
     */
    public static File getCachePic() {
        return new File(imageDir(), CACHE_PIC_NAME);
    }

    /**
     * Replaces the shared camera/crop file with a new empty one and returns it.
     */
    public static File createCachePic() {
        File file = getCachePic();
        if (file.exists()) {
            file.delete();
        }
        try {
            file.createNewFile();
        } catch (IOException e) {
            LogUtil.e("FileUtils", "cannot create " + file + ": " + e.getMessage());
        }
        return file;
    }

    /**
     * Where a downloaded image of that name is kept, e.g. "/a.jpg" gives
     * {picture cache}/download/a.jpg. The file itself is not created.
     */
    public static File createDownloadPic(String fileName) {
        File dir = new File(imageDir(), DOWNLOAD_DIR);
        dir.mkdirs();
        String name = fileName == null ? "" : fileName;
        while (name.startsWith("/")) {
            name = name.substring(1);
        }
        name = name.replace('/', '_').replace('\\', '_');
        if (name.length() == 0 || name.equals("..") || name.equals(".")) {
            name = "image_" + System.currentTimeMillis();
        }
        return new File(dir, name);
    }

    /**
     * A new video file in the video folder named prefix + time + ".mp4", e.g. ShortVideo_1500000000000.mp4.
     * The file itself is not created.
     */
    public static File createVideo(String prefix) {
        return new File(videoDir(), (prefix == null ? "" : prefix) + System.currentTimeMillis() + ".mp4");
    }

    /**
     * Deletes every file in the video folder.
     */
    public static void deleteVideoFile() {
        deleteChildren(videoDir());
    }

    /**
     * Empties the picture and video folders and the app's cache folder.
     */
    public static void clearAll() {
        deleteChildren(imageDir());
        deleteChildren(videoDir());
        Context context = AppContext.getInstance();
        if (context != null) {
            deleteChildren(context.getCacheDir());
        }
    }

    private static void deleteChildren(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            SdcardUtils.deleteRecursively(child);
        }
    }

    /**
     * Copies a picture into the phone's album (DCIM/jianghuaitong) on a worker thread and toasts
     * the outcome. isLocal means path is a local file; otherwise it is a URL, or a server file name
     * whose "_" stand for "/" under the image host.
     */
    public static void savePicToDCIM(final Context context, final String path, final boolean isLocal) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                try {
                    InputStream in;
                    HttpURLConnection conn = null;
                    if (isLocal) {
                        in = new FileInputStream(path);
                    } else {
                        String url = path.startsWith("http") ? path : IParams.URL.HOST_IMAGE_URL + path.replaceAll("_", "/");
                        conn = (HttpURLConnection) new URL(url).openConnection();
                        conn.setConnectTimeout(15000);
                        conn.setReadTimeout(30000);
                        try {
                            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                                throw new IOException("HTTP " + conn.getResponseCode() + " for " + url);
                            }
                            in = conn.getInputStream();
                        } catch (IOException | RuntimeException e) {
                            conn.disconnect();
                            throw e;
                        }
                    }
                    try {
                        writeToAlbum(app, in, fileNameOf(path));
                    } finally {
                        in.close();
                        if (conn != null) {
                            conn.disconnect();
                        }
                    }
                    ok = true;
                } catch (IOException | RuntimeException e) {
                    LogUtil.e("FileUtils", "savePicToDCIM failed: " + e.getMessage());
                    ok = false;
                }
                final int message = ok ? R.string.save_ok : R.string.get_pic_failed;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(app, message, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }).start();
    }

    private static String fileNameOf(String path) {
        String name = path.substring(path.lastIndexOf('/') + 1);
        int q = name.indexOf('?');
        if (q >= 0) {
            name = name.substring(0, q);
        }
        if (name.length() == 0) {
            name = "IMG_" + System.currentTimeMillis() + ".jpg";
        } else if (name.indexOf('.') < 0) {
            name = name + ".jpg";
        }
        return name;
    }

    private static void writeToAlbum(Context context, InputStream in, String name) throws IOException {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
            values.put(MediaStore.Images.Media.MIME_TYPE, name.toLowerCase().endsWith(".png") ? "image/png"
                    : name.toLowerCase().endsWith(".gif") ? "image/gif" : "image/jpeg");
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/" + DCIM_ALBUM);
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                throw new IOException("the album refused the picture");
            }
            OutputStream out = context.getContentResolver().openOutputStream(uri);
            if (out == null) {
                throw new IOException("cannot write " + uri);
            }
            try {
                copy(in, out);
            } finally {
                out.close();
            }
        } else {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), DCIM_ALBUM);
            dir.mkdirs();
            File file = new File(dir, name);
            OutputStream out = new FileOutputStream(file);
            try {
                copy(in, out);
            } finally {
                out.close();
            }
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, null);
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
    }

    /** Closes a stream, a connection's stream or a file, if there is one, printing a failure. */
    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
