/* Stand-in for the EaseUI copy's NineGridImageViewAdapter (not in the project): tells a
 * NineGridImageView how to make and fill the image of each item. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.widget.ImageView;

/**
 * @param <T> the item type of the grid (a URL, a member...)
 */
public abstract class NineGridImageViewAdapter<T> {

    /** Shows item in imageView (typically with Glide). */
    public abstract void onDisplayImage(Context context, ImageView imageView, T item);

    /** Makes the view of one cell: a centre-cropped ImageView. */
    public ImageView generateImageView(Context context) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
