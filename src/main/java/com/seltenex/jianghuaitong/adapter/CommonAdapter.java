package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for simple list adapters: a subclass names its row layout, fills mList in updateAdapter and
 * binds one row in showItemView. Rows are recycled through {@link ViewHolder}.
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context mContext;
    /**
     * Starts empty, so subclasses may clear and refill it; some replace it with the caller's list.
     */
    protected List<T> mList = new ArrayList<T>();

    public CommonAdapter(Context context) {
        mContext = context;
    }

    /**
     * The row layout inflated for each new row.
     */
    public abstract int addItemLayout();

    public abstract void updateAdapter(List<T> list);

    public abstract void showItemView(ViewHolder holder, int position, T item);

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = ViewHolder.get(mContext, addItemLayout(), convertView);
        showItemView(holder, position, getItem(position));
        return holder.getConvertView();
    }
}
