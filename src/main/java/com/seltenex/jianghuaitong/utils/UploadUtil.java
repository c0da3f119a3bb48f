package com.seltenex.jianghuaitong.utils;

/**
 * Uploads videos and their thumbnails as they are, through the same handler and answer as
 * {@link PicUtils} (no picture is re-encoded).
 */
public class UploadUtil {

    private static UploadUtil instance;

    /**
     * The same answer as {@link PicUtils.PicUploadCallback}.
     */
    public interface PicUploadCallback extends PicUtils.PicUploadCallback {
    }

    private UploadUtil() {
    }

    public static synchronized UploadUtil getInstance() {
        if (instance == null) {
            instance = new UploadUtil();
        }
        return instance;
    }

    /**
     * Uploads the files under the name prefix (null for none); the callback gets the stored
     * names, comma-separated in the order of the files, on a worker thread.
     */
    public void uploadFile(String[] paths, String prefix, PicUploadCallback callback) {
        PicUtils.getInstance().upload(paths, prefix, false, callback);
    }
}
