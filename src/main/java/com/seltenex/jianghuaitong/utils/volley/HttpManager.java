/*
 * Process-wide holder for the Volley request queue and the image loader built on it. init must run
 * first, typically from the Application, because getRequestQueue throws until a queue exists.
 */
package com.seltenex.jianghuaitong.utils.volley;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;

public class HttpManager {

    private static HttpManager instance = null;

    private RequestQueue mRequestQueue;
    private ImageLoader mImageLoader;

    private HttpManager() {

    }

    public static HttpManager getInstance() {
        if (null == instance) {
            synchronized (HttpManager.class) {
                if (null == instance) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * 手机缓存需要在Application中调用初始化
     *
     * @param context
     * @param cacheDir
     */
    public void init(Context context, File cacheDir) {
        // Each call replaces the queue with a new, already-started one, and the old queue is not
        // stopped.
        mRequestQueue = JiXinVolley.newRequestQueue(context, cacheDir);
    }

    public RequestQueue getRequestQueue() {
        if (null != mRequestQueue) {
            return mRequestQueue;
        } else {
            // Thrown when the queue is missing, which signals that init was not called.
            throw new IllegalArgumentException("Please call this method HttpManager.init(Context, String)");
        }
    }

    public ImageLoader getImageLoader() {
        if (null == mImageLoader) {
            // Created once on the first call and bound to whatever queue exists at that moment. A
            // later init does not rebind it.
            mImageLoader = new ImageLoader(mRequestQueue, new BitmapCache());
        }
        return mImageLoader;
    }

}
