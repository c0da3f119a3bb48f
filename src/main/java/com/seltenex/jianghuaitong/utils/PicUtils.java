package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.seltenex.jianghuaitong.module.NetPublic.IParams;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Uploads pictures (and the files sent with them) to the app's upload handler
 * {@link IParams.URL#URL_UPLOAD_FILE}.
 * <p>
 * The request is a multipart/form-data POST with a "Prefix" field (the server's name prefix,
 * e.g. "CardPicture_"; left out when null) and one "file" part per file, in the order given.
 * The server answers with the stored names joined by commas, in the same order, either as plain
 * text or as JSON {"code":100,"result":"a.jpg,b.jpg"}. The callback runs on a worker thread.
 */
public class PicUtils {

    private static final String TAG = "PicUtils";
    /** Prefix of animated pictures (collected expressions), kept with the other card pictures. */
    private static final String GIF_PREFIX = "CardPicture_";
    /** Still pictures above this size or side length are re-encoded before upload. */
    private static final long MAX_BYTES = 300 * 1024;
    private static final int MAX_SIDE = 1280;

    private static PicUtils instance;
    private final ExecutorService mExecutor = Executors.newSingleThreadExecutor();

    /**
     * Answer of an upload: the stored names, or a failure.
     */
    public interface PicUploadCallback {
        /** The server's stored names, comma-separated, in the order of the files. */
        void onCallback(String result);

        /** A file was missing, the server could not be reached, or it refused the upload. */
        void onFailed();
    }

    private PicUtils() {
    }

    public static synchronized PicUtils getInstance() {
        if (instance == null) {
            instance = new PicUtils();
        }
        return instance;
    }

    /**
     * Uploads the files under the name prefix; large still pictures are first shrunk to at most
     * 1280 px and re-encoded as JPEG. Other files (videos, GIFs) go as they are.
     */
    public void uploadFile(String[] paths, String prefix, PicUploadCallback callback) {
        upload(paths, prefix, true, callback);
    }

    /**
     * Uploads animated pictures byte for byte, so they keep moving.
     */
    public void uploadGifImage(String[] paths, PicUploadCallback callback) {
        upload(paths, GIF_PREFIX, false, callback);
    }

    /**
     * Runs the upload on the worker thread and answers the callback there.
     */
    void upload(final String[] paths, final String prefix, final boolean shrinkPictures, final PicUploadCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    if (paths == null || paths.length == 0) {
                        throw new IOException("no file to upload");
                    }
                    List<File> files = new ArrayList<File>();
                    for (String path : paths) {
                        File file = path == null ? null : new File(path);
                        if (file == null || !file.isFile()) {
                            throw new IOException("no such file: " + path);
                        }
                        files.add(shrinkPictures ? shrinkIfLarge(file) : file);
                    }
                    result = post(files, prefix);
                } catch (IOException e) {
                    LogUtil.e(TAG, "upload failed: " + e.getMessage());
                }
                if (callback == null) {
                    return;
                }
                if (TextUtils.isEmpty(result)) {
                    callback.onFailed();
                } else {
                    callback.onCallback(result);
                }
            }
        });
    }

    /** A re-encoded copy of a big still picture in the cache folder, or the file itself. */
    private static File shrinkIfLarge(File file) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        String mime = bounds.outMimeType;
        boolean still = "image/jpeg".equals(mime) || "image/png".equals(mime) || "image/webp".equals(mime);
        int side = Math.max(bounds.outWidth, bounds.outHeight);
        if (!still || side <= 0 || (file.length() <= MAX_BYTES && side <= MAX_SIDE)) {
            return file;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = 1;
        while (side / (opts.inSampleSize * 2) >= MAX_SIDE) {
            opts.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
        if (bitmap == null) {
            return file;
        }
        int longSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (longSide > MAX_SIDE) {
            float scale = MAX_SIDE / (float) longSide;
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            if (scaled != bitmap) {
                bitmap.recycle();
                bitmap = scaled;
            }
        }
        bitmap = ImageTools.rotateBitmap(file.getAbsolutePath(), bitmap);
        File out = new File(FileUtils.getCacheFile(), "upload_" + System.currentTimeMillis() + ".jpg");
        boolean ok = ImageTools.write(bitmap, out);
        bitmap.recycle();
        return ok ? out : file;
    }

    private static String post(List<File> files, String prefix) throws IOException {
        String boundary = "----jht" + System.currentTimeMillis();
        // The body is laid out first (text pieces and files in order) so its length is known.
        List<Object> parts = new ArrayList<Object>();
        if (prefix != null) {
            parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"Prefix\"\r\n\r\n"
                    + prefix + "\r\n"));
        }
        for (File file : files) {
            String type = URLConnection.guessContentTypeFromName(file.getName());
            parts.add(utf8("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\""
                    + file.getName() + "\"\r\nContent-Type: "
                    + (type == null ? "application/octet-stream" : type) + "\r\n\r\n"));
            parts.add(file);
            parts.add(utf8("\r\n"));
        }
        parts.add(utf8("--" + boundary + "--\r\n"));
        long length = 0;
        for (Object part : parts) {
            length += part instanceof File ? ((File) part).length() : ((byte[]) part).length;
        }

        HttpURLConnection conn = (HttpURLConnection) new URL(IParams.URL.URL_UPLOAD_FILE).openConnection();
        try {
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(90000);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setRequestMethod("POST");
            conn.setFixedLengthStreamingMode(length);
            conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
            OutputStream out = conn.getOutputStream();
            try {
                for (Object part : parts) {
                    if (part instanceof File) {
                        InputStream in = new FileInputStream((File) part);
                        try {
                            FileUtils.copy(in, out);
                        } finally {
                            in.close();
                        }
                    } else {
                        out.write((byte[]) part);
                    }
                }
            } finally {
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code);
            }
            return parseAnswer(readAll(conn.getInputStream()));
        } finally {
            conn.disconnect();
        }
    }

    /** The stored names from a plain or JSON answer; null for a refusal. */
    private static String parseAnswer(String body) {
        String text = body == null ? "" : body.trim();
        if (!text.startsWith("{")) {
            return text;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (json.has("code") && json.optInt("code") != 100) {
                LogUtil.e(TAG, "upload refused: " + json.optString("message"));
                return null;
            }
            String names = json.optString("result", json.optString("data", ""));
            return names.trim();
        } catch (JSONException e) {
            LogUtil.e(TAG, "unreadable answer: " + text);
            return null;
        }
    }

    private static byte[] utf8(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            FileUtils.copy(in, buf);
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }
}
