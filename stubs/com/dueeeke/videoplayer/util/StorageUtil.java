/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): where cached videos are
 * kept. */
package com.dueeeke.videoplayer.util;

import android.content.Context;

import java.io.File;

/**
 * Cache locations of the player.
 */
public class StorageUtil {

    private static final String VIDEO_CACHE_DIR = "video-cache";

    private StorageUtil() {
    }

    /**
     * The app's video cache directory (on external storage when there is one), created if
     * missing. Cached videos are named by Md5FileNameGenerator from their URL.
     */
    public static File getIndividualCacheDirectory(Context context) {
        File base = context.getExternalCacheDir();
        if (base == null) {
            base = context.getCacheDir();
        }
        File dir = new File(base, VIDEO_CACHE_DIR);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        return dir;
    }
}
