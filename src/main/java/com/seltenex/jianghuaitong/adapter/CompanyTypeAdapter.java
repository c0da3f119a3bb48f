/*
 * Shows company type strings in popup rows through CommonAdapter, giving the first, last and
 * middle rows different backgrounds.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;

import java.util.List;

public class CompanyTypeAdapter extends CommonAdapter<String> {

    public CompanyTypeAdapter(Context context) {
        super(context);
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_company_type;
    }

    @Override
    public void updateAdapter(List<String> items) {
        // Clears and refills the existing list instead of keeping the caller's list, so mList must
        // already exist and items must not be null.
        mList.clear();
        this.mList.addAll(items);
        notifyDataSetChanged();
    }

    @Override
    public void showItemView(ViewHolder viewHolder, int position, String item) {
        viewHolder.setText(R.id.tv_popup_list, item);
        // With three items, row 0 gets the first background, row 2 the last and row 1 the middle
        // one. A single item counts as first, because this test comes first.
        if (position == 0) {
            viewHolder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_down_first);
        } else if (position == mList.size() - 1) {
            viewHolder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_down);
        } else {
            viewHolder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_middle);
        }
    }
}
