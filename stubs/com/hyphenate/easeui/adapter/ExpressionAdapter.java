/* Stand-in for the EaseUI copy's ExpressionAdapter (not in the project): the grid of collected
 * expressions on the expression management screen, each with a tick to select it. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ToggleButton;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.bean.CollectedExpressionBean;

import java.util.List;

/**
 * Shows the pictures of dataList; an item is ticked while selectedList contains it. Tapping an
 * item reports it to the listener, which changes selectedList and refreshes the adapter.
 */
public class ExpressionAdapter extends BaseAdapter {

    /** Told when an item is tapped: its toggle, position, new checked state and tick image. */
    public interface OnItemClickListener {
        void onItemClick(ToggleButton view, int position, boolean isChecked, ImageView chooseBt);
    }

    private final Context context;
    private final List<CollectedExpressionBean> dataList;
    private final List<CollectedExpressionBean> selectedList;
    private OnItemClickListener listener;

    public ExpressionAdapter(Context context, List<CollectedExpressionBean> dataList,
                             List<CollectedExpressionBean> selectedList) {
        this.context = context;
        this.dataList = dataList;
        this.selectedList = selectedList;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public CollectedExpressionBean getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ease_item_expression, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.iv_expression);
        final ToggleButton toggle = (ToggleButton) convertView.findViewById(R.id.tb_expression_select);
        final ImageView choose = (ImageView) convertView.findViewById(R.id.iv_expression_choose);

        CollectedExpressionBean bean = dataList.get(position);
        Glide.with(context).load(bean.getUrl()).into(image);
        boolean selected = selectedList != null && selectedList.contains(bean);
        toggle.setChecked(selected);
        choose.setVisibility(selected ? View.VISIBLE : View.GONE);
        toggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean checked = toggle.isChecked();
                choose.setVisibility(checked ? View.VISIBLE : View.GONE);
                if (listener != null) {
                    listener.onItemClick(toggle, position, checked, choose);
                }
            }
        });
        return convertView;
    }
}
