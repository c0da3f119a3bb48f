/*
 * Caches the child views of one inflated list row for adapters that recycle views through
 * convertView. get either inflates a new row and tags it with a fresh holder, or returns the
 * holder already stored in the recycled view's tag. getView finds each child by id once and then
 * keeps it in a SparseArray. The setters return this so calls can be chained, and getConvertView
 * supplies the row an adapter returns from its own getView.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.view.views.CacheImageView;

public class ViewHolder {
    private SparseArray<View> mViews;
    private View mConvertView;

    private ViewHolder(Context context, int resource) {
        mViews = new SparseArray<View>();
        // Inflated with no parent, so the row has no layout params until its list attaches it.
        mConvertView = View.inflate(context, resource, null);
        // The tag is how get finds this holder again when the same view comes back as convertView.
        mConvertView.setTag(this);
    }

    public static ViewHolder get(Context context, int resource, View convertView) {
        if (convertView == null) {
            return new ViewHolder(context, resource);
        } else {
            // The recycled view must have been created by this class; a view tagged with anything
            // else fails this cast.
            return (ViewHolder) convertView.getTag();
        }
    }

    public View getConvertView() {
        return mConvertView;
    }

    public View getView(int viewResID) {
        // The first request for an id runs findViewById and stores the result; later requests for
        // that id come from the cache.
        View view = mViews.get(viewResID);
        if (view == null) {
            view = mConvertView.findViewById(viewResID);
            mViews.put(viewResID, view);
        }
        return view;
    }

    /**
     * The view under that id must be a TextView, or the cast throws ClassCastException.
     */
    public ViewHolder setText(int viewResID, int textResID) {
        ((TextView) getView(viewResID)).setText(textResID);
        return this;
    }

    public ViewHolder setText(int viewResID, String text) {
        ((TextView) getView(viewResID)).setText(text);
        return this;
    }

    public ViewHolder setBackground(int viewResID, int bgResID) {
        getView(viewResID).setBackgroundResource(bgResID);
        return this;
    }

    public ViewHolder setImageResource(int viewResID, int resource) {
        ((ImageView) getView(viewResID)).setImageResource(resource);
        return this;
    }

    public ViewHolder setImageBitmap(int viewResID, Bitmap bitmap) {
        ((ImageView) getView(viewResID)).setImageBitmap(bitmap);
        return this;
    }

    /**
     * The view under that id must be a CacheImageView; loading is left entirely to that view.
     */
    public ViewHolder setImageUrl(int viewResID, String imageUrl) {
        ((CacheImageView) getView(viewResID)).setImageUrl(imageUrl);
        return this;
    }

    public ViewHolder setImageUrl(int viewResID, String imageUrl, int width, int height) {
        ((CacheImageView) getView(viewResID)).setImageUrl(imageUrl, width, height);
        return this;

    }

    public ViewHolder setVisibility(int viewResID, int visibility) {
        getView(viewResID).setVisibility(visibility);
        return this;
    }

    /**
     * 为控件注册点击事件
     * 
     * @param viewResID
     * @param listener
     */
    public ViewHolder setOnClick(int viewResID, View.OnClickListener listener) {
        getView(viewResID).setOnClickListener(listener);
        return this;
    }

}
