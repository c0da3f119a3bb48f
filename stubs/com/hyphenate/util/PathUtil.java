/* Stand-in for the Hyphenate chat SDK's utilities (not served): the folders chat files go in. */
package com.hyphenate.util;

import android.content.Context;

import com.hyphenate.chat.EMClient;

import java.io.File;

/**
 * Folders under the app's external files folder (or its internal one, or the temp folder before
 * EMClient.init), one set per signed-in user: image, voice, video, file. They are made on use.
 */
public class PathUtil {

    private static final PathUtil INSTANCE = new PathUtil();

    private PathUtil() {
    }

    public static PathUtil getInstance() {
        return INSTANCE;
    }

    private File dir(String name) {
        Context context = EMClient.getInstance().getContext();
        File base = null;
        if (context != null) {
            base = context.getExternalFilesDir(null);
            if (base == null) {
                base = context.getFilesDir();
            }
        }
        if (base == null) {
            base = new File(System.getProperty("java.io.tmpdir"));
        }
        String user = EMClient.getInstance().getCurrentUser();
        File dir = new File(new File(new File(base, "chat"), user != null ? user : "_"), name);
        dir.mkdirs();
        return dir;
    }

    public File getImagePath() {
        return dir("image");
    }

    public File getVoicePath() {
        return dir("voice");
    }

    public File getVideoPath() {
        return dir("video");
    }

    public File getFilePath() {
        return dir("file");
    }
}
