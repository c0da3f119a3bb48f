/*
 * Shows first-level industry categories as rows, each holding a nested vertical RecyclerView of
 * its second-level categories. onBindViewHolder gives every bound row a fresh
 * ChangeIndustryExperienceChildAdapter and relays that child's click callback to the single
 * DListener set through setDChildListener. A click thus travels from the child row, through the
 * child adapter's ChileListener and this adapter, to DListener, carrying the chosen name and
 * category id.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.IndustryFirstCategory;

import java.util.List;

public class ChangeIndustryExperienceAdapter extends RecyclerView.Adapter<ChangeIndustryExperienceAdapter.ItemViewHolder> {
    Context context;
    List<IndustryFirstCategory> industryExperienceBeanList;
    /**
     * Read when a click arrives, not at bind time, so setting or replacing it after rows are bound
     * still takes effect; while it is null, clicks do nothing.
     */
    DListener chileListener;

    public ChangeIndustryExperienceAdapter(Context context, List<IndustryFirstCategory> industryExperienceBeanList) {
        this.context = context;
        this.industryExperienceBeanList = industryExperienceBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_industry_experience, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // An empty name clears the text, so a recycled holder does not keep whatever it showed
        // last.
        if (!TextUtils.isEmpty(industryExperienceBeanList.get(position).getName())) {
            holder.text.setText(industryExperienceBeanList.get(position).getName());
        } else {
            holder.text.setText("");
        }
        // A new layout manager and child adapter are built on every bind, so a recycled row never
        // shows the previous category's children.
        holder.rv.setLayoutManager(new LinearLayoutManager(context));
        ChangeIndustryExperienceChildAdapter industryExperienceChildAdapter = new ChangeIndustryExperienceChildAdapter(context, industryExperienceBeanList.get(position).getSecondCategory());
        holder.rv.setAdapter(industryExperienceChildAdapter);
        // Registering the listener after setAdapter works because the child adapter reads its
        // listener only when a click happens.
        industryExperienceChildAdapter.setChildListener(new ChangeIndustryExperienceChildAdapter.ChileListener() {
            @Override
            public void setListener(String chileName, String industry_categories_id) {
                if (chileListener != null) {
                    chileListener.setDListener(chileName, industry_categories_id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return industryExperienceBeanList.size();
    }

    /**
     * Holds the category name view and the nested list, both looked up once per inflated row.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final RecyclerView rv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }

    /**
     * Receives the chosen second-level category's name and industry_categories_id.
     */
    public interface DListener {
        void setDListener(String chileName, String industry_categories_id);
    }

    public void setDChildListener(DListener childListener) {
        this.chileListener = childListener;
    }

}
