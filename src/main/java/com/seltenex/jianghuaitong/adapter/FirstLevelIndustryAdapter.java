/*
 * BaseQuickAdapter for first-level industry categories. Each row shows the name, a white or light
 * grey background depending on the item's background flag, and a text selected state taken from a
 * separate text flag.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;

import java.util.List;

public class FirstLevelIndustryAdapter extends BaseQuickAdapter<IndustryFirstCategory, BaseViewHolder> {

    public FirstLevelIndustryAdapter(@Nullable List<IndustryFirstCategory> data) {
        super(R.layout.item_first_level_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustryFirstCategory item) {
        helper.setText(R.id.tv_name, item.getName());

        FrameLayout flRoot = helper.getView(R.id.fl_root);
        TextView tvName = helper.getView(R.id.tv_name);

        // The background and text states are separate flags, so an item can change one without the
        // other.
        if (item.isBackgroundSelect()) {
            flRoot.setBackground(ContextCompat.getDrawable(mContext ,R.color.white));
        } else {
            flRoot.setBackground(ContextCompat.getDrawable(mContext ,R.color.c_f9f9f9));
        }
        // Set on every bind so a recycled row never keeps another item's selected state.
        tvName.setSelected(item.isTextSelect());

    }
}
