/*
 * Builds a department selection list on CommonAdapter, where each DeptSelBean row shows the
 * department name and a checkbox. The checkbox shows the bean's checked flag, and toggling it
 * writes the new state back to that bean. updateAdapter swaps in a new list and refreshes the
 * view.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.DeptSelBean;

import java.util.List;

public class DeptSelAdapter extends CommonAdapter {
    public DeptSelAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public int addItemLayout() {
        return R.layout.item_select_dept;
    }

    @Override
    public void updateAdapter(List mList) {
        // The given list replaces the inherited field by reference.
        this.mList = mList;
        notifyDataSetChanged();
    }

    @Override
    public void showItemView(ViewHolder holder, final int position, final Object o) {
        holder.setText(R.id.tv_item_seldept_name,((DeptSelBean)o).getName());
        CheckBox ck = (CheckBox)holder.getConvertView().findViewById(R.id.ck_item_seldept_btn);
        // The old listener is removed before setChecked, so restoring a recycled checkbox's state
        // cannot fire the listener of the row it showed before and flip that bean.
        ck.setOnCheckedChangeListener(null);
        ck.setChecked(((DeptSelBean)o).isChecked());
        ck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                ((DeptSelBean)o).setChecked(b);
            }
        });
    }
}
