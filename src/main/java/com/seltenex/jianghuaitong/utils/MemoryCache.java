package com.seltenex.jianghuaitong.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps decoded by ImageLoader, kept by key up to an eighth of the heap; the least recently
 * used go first.
 */
public class MemoryCache {

    private final LruCache<String, Bitmap> mCache;

    public MemoryCache() {
        int maxSize = (int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8);
        mCache = new LruCache<String, Bitmap>(maxSize) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                return bitmap.getRowBytes() * bitmap.getHeight();
            }
        };
    }

    /**
     * Null when nothing is cached under the key.
     */
    public Bitmap get(String key) {
        if (key == null) {
            return null;
        }
        return mCache.get(key);
    }

    /**
     * Null keys and bitmaps are ignored.
     */
    public void put(String key, Bitmap bitmap) {
        if (key == null || bitmap == null) {
            return;
        }
        mCache.put(key, bitmap);
    }
}
