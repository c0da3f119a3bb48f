/*
 * Runs an ImageCallback's background step on whatever thread executes it, then hands the bitmap to
 * the callback's UI step through the view's Activity.
 */
package com.seltenex.jianghuaitong.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageRunnable implements Runnable {
    private ImageCallback mImageCallback;
    private ImageView mImageView;
    private ImageLoader.ImageLister mListener;

    public ImageRunnable( ImageView imageView, ImageLoader.ImageLister lister, ImageCallback imageCallback){
        this.mImageView=imageView;
        this.mImageCallback=imageCallback;
        this.mListener=lister;
    }

    @Override
    public void run() {
        if (mImageCallback==null) {
            throw  new IllegalArgumentException("ImageRunnable callback null");
        }
        final Bitmap bitmap=mImageCallback.doInBackground(mListener);
        // 必须再UI线程里面执行
        ((Activity)mImageView.getContext()).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mImageCallback.onPostExecute(bitmap);
            }
        });
    }

    public interface ImageCallback {
        public Bitmap doInBackground(ImageLoader.ImageLister lister);

        public void onPostExecute(Bitmap bitmap);
    }
}
