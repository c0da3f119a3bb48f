/*
 * Shows a grid of icon-and-label cells built from GridViewItemBean resource ids, with every cell
 * sized to a fifth of the screen width.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.LinearLayout;

import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.GridViewItemBean;

import java.util.List;

public class HomeGridViewAdapter extends CommonAdapter<GridViewItemBean> {

    public HomeGridViewAdapter(Context context) {
        super(context);
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_home_gridview_adapter;
    }

    @Override
    public void updateAdapter(List<GridViewItemBean> list) {
        // The given list becomes the adapter's list by reference, so changes the caller makes
        // later appear on the next redraw.
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public void showItemView(ViewHolder viewHolder, int position, GridViewItemBean gridViewItemBean) {
        LinearLayout llContainer = (LinearLayout) viewHolder.getConvertView().findViewById(R.id.ll_container);
        // Cells are square and one fifth of the display width; on a 1080 px wide display each cell
        // is 216 × 216 px.
        int width = AppContext.getInstance().getDisplayWidth() / 5;
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(width, width);
        llContainer.setLayoutParams(lp);
        viewHolder.setImageResource(R.id.iv_pic, gridViewItemBean.imageResourceId);
        viewHolder.setText(R.id.tv_description, gridViewItemBean.textResourceId);
    }

}
