/*
 * Fills the office grid cells from a list of ShoushouItemBean. Each cell takes an image resource
 * and a text resource from its bean, using the item_shoushou_common_item layout.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.ShoushouItemBean;

import java.util.List;

/**
 *
 * 寿寿-办公的GridView的适配器
 */


public class OfficeGridAdapter extends CommonAdapter {

    public OfficeGridAdapter(Context context) {
        super(context);
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_shoushou_common_item;
    }

    @Override
    public void updateAdapter(List list) {
        // Replaces the whole list rather than appending to it, then redraws the grid.
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void showItemView(ViewHolder holder, int position, Object item) {
        // Each item must be a ShoushouItemBean, or the cast throws ClassCastException.
        holder.setImageResource(R.id.item_shoushou_common_iv, ((ShoushouItemBean)item).getPicResID());
        holder.setText(R.id.item_shoushou_common_tv,((ShoushouItemBean)item).getTxtResID());

    }
}
