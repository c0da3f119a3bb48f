/*
 * Supplies item_top_contacts as the row layout to a CommonAdapter subclass; the binding and update
 * hooks have empty bodies.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;

import java.util.List;

/**
 * 置顶联系人适配器
 */
public class TopContactsAdapter extends CommonAdapter{

    public TopContactsAdapter(Context context) {
        super(context);
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_top_contacts;
    }

    @Override
    public void showItemView(ViewHolder holder, int position, Object item) {

    }

    @Override
    public void updateAdapter(List list) {

    }


}
