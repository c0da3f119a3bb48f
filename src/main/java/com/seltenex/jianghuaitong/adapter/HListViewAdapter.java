package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for the adapters of a horizontal list: it holds the context and the items, and the
 * subclass builds each cell in getView.
 */
public abstract class HListViewAdapter<T> extends BaseAdapter {

    protected Context mContext;
    protected List<T> mList = new ArrayList<T>();

    public HListViewAdapter(Context context) {
        mContext = context;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
