/*
 * Lists second-level industry categories by name and reports a tapped one through ChileListener
 * with its name and industry_categories_id. The parent adapter creates one instance per bound row
 * and registers the callback through the package-private setChildListener.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.IndustrySecondCategory;

import java.util.List;

public class ChangeIndustryExperienceChildAdapter extends RecyclerView.Adapter<ChangeIndustryExperienceChildAdapter.ItemViewHolder> {
    /**
     * Clicks reach chileListener only while this is true; it starts out true.
     */
    boolean state = true;
    Context context;
    List<IndustrySecondCategory> secondCategoryBeanList;
    ChileListener chileListener;

    public ChangeIndustryExperienceChildAdapter(Context context, List<IndustrySecondCategory> secondCategoryBeanList) {
        this.context = context;
        this.secondCategoryBeanList = secondCategoryBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_industry_experience, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(secondCategoryBeanList.get(position).getName())) {
            holder.text.setText(secondCategoryBeanList.get(position).getName());
        } else {
            holder.text.setText("");
        }
        // Each bind replaces the text view's click listener, so a recycled holder reports the item
        // at the position it was last bound to.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (state) {
                    // With no listener registered, a click is ignored.
                    if (null != chileListener) {
                        chileListener.setListener(secondCategoryBeanList.get(position).getName(), secondCategoryBeanList.get(position).getIndustry_categories_id());
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return secondCategoryBeanList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
        }
    }

    public interface ChileListener {
        void setListener(String chileName, String industry_categories_id);
    }

    /**
     * Package-private, so only classes in this package, such as the parent adapter, can register
     * the callback.
     */
    void setChildListener(ChileListener childListener) {
        this.chileListener = childListener;
    }
}
