/*
 * Lists string resource ids as popup option rows built on CommonAdapter, which supplies mList and
 * the ViewHolder helpers. Each row's background depends on its place: first, last or middle. With
 * three items they get the first, middle and last shapes; a lone item counts as first.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;

import com.seltenex.jianghuaitong.R;

import java.util.List;

/**
 * desc : 群聊Item选项列表
 */
public class GroupMoveAdapter extends CommonAdapter<Integer> {

    public GroupMoveAdapter(Context context) {
        super(context);
    }

    @Override
    public int addItemLayout() {
        return R.layout.layout_group_item_more;
    }

    @Override
    public void updateAdapter(List<Integer> list) {
        // The shared list is refilled in place rather than replaced.
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();

    }

    @Override
    public void showItemView(ViewHolder holder, int position, Integer resID) {
        holder.setText(R.id.tv_popup_list, resID);
        // The first check wins, so with a single item position 0 gets the first-row background,
        // not the last-row one.
        if (position == 0) {
            holder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_down_first);
        } else if (position == mList.size() - 1) {
            holder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_down);
        } else {
            holder.setBackground(R.id.tv_popup_list, R.drawable.bg_dialog_button_middle);
        }
    }
}
