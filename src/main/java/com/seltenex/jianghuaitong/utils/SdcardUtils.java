package com.seltenex.jianghuaitong.utils;

import android.os.Environment;

import java.io.File;

/**
 * Folders on the external storage ("SD card"), named relative to its root or by full path.
 */
public class SdcardUtils {

    /** Root of the external storage, ending with "/". */
    private final String mSdPath;

    public SdcardUtils() {
        mSdPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    /**
     * Whether external storage is mounted and writable.
     */
    public static boolean existSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Root of the external storage with a trailing "/", so a name can be appended directly.
     */
    public String getSDPATH() {
        return mSdPath;
    }

    /**
     * Whether the file or folder of that name exists under the root.
     */
    public boolean isFileExist(String fileName) {
        return new File(mSdPath + fileName).exists();
    }

    /**
     * Creates the folder of that name under the root, with any missing parents.
     */
    public File creatSDDir(String dirName) {
        File dir = new File(mSdPath + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Whether the file or folder at that full path exists.
     */
    public boolean fileExit(String path) {
        return path != null && new File(path).exists();
    }

    /**
     * Creates the folder dirName inside the folder at parentPath.
     */
    public File creatFileDir(String parentPath, String dirName) {
        File dir = new File(parentPath, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    /**
     * Deletes the file or folder at that full path with everything inside it.
     */
    public static void deleteFolder(String path) {
        if (path != null) {
            deleteRecursively(new File(path));
        }
    }

    static void deleteRecursively(File file) {
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteRecursively(child);
                }
            }
        }
        file.delete();
    }
}
