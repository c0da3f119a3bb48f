/*
 * Binds second-level industry categories to RecyclerView rows through BaseQuickAdapter, setting
 * each row's name text and copying the item's select flag onto the TextView's selected state.
 */
package com.seltenex.jianghuaitong.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.IndustrySecondCategory;

import java.util.List;

public class SecondLevelIndustryAdapter extends BaseQuickAdapter<IndustrySecondCategory, BaseViewHolder> {
    public SecondLevelIndustryAdapter(@Nullable List<IndustrySecondCategory> data) {
        super(R.layout.item_second_level_industry, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndustrySecondCategory item) {
        helper.setText(R.id.tv_name,item.getName());
        TextView tvName = helper.getView(R.id.tv_name);
        // The selected state is set again on every bind, so a recycled row never keeps the
        // highlight of a previous item.
        tvName.setSelected(item.isSelect());
    }
}
