/*
 * Shows a two-level category list. Each ProfessionalBean row shows its name above a nested
 * vertical RecyclerView of its second-level categories. A tap on a child entry travels from
 * ProfessionalChildAdapter, through the relay set in onBindViewHolder, to the DListener registered
 * with setDChildListener. It carries the child's name and category id.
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
import com.seltenex.jianghuaitong.bean.ProfessionalBean;

import java.util.List;

public class ProfessionalAdapter extends RecyclerView.Adapter<ProfessionalAdapter.ItemViewHolder> {

    Context context;
    List<ProfessionalBean> industryExperienceBeanList;

    public ProfessionalAdapter(Context context, List<ProfessionalBean> industryExperienceBeanList) {
        this.context = context;
        this.industryExperienceBeanList = industryExperienceBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_industry_experience, parent, false);
        return new ProfessionalAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        if (!TextUtils.isEmpty(industryExperienceBeanList.get(position).getName())) {
            holder.text.setText(industryExperienceBeanList.get(position).getName());
        }
        // A new layout manager and child adapter are created on every bind, so a recycled row
        // shows the second-level list of the bean now at this position.
        holder.rv.setLayoutManager(new LinearLayoutManager(context));
        ProfessionalChildAdapter industryExperienceChildAdapter = new ProfessionalChildAdapter(context, industryExperienceBeanList.get(position).getSecondCategory());
        holder.rv.setAdapter(industryExperienceChildAdapter);
        // chileListener is read when a child is clicked, not when the row is bound. A listener set
        // after binding still receives clicks, and if none is set the click is dropped.
        industryExperienceChildAdapter.setChildListener(new ProfessionalChildAdapter.ChileListener() {
            @Override
            public void setListener(String name, String industry_categories_id) {
                if (chileListener != null) {
                    chileListener.setDListener(name, industry_categories_id);
                }
            }
        });
    }

    public interface DListener {
        void setDListener(String name, String industry_categories_id);
    }

    /**
     * Receives the chosen second-level name and id. It stays null until setDChildListener is
     * called.
     */
    DListener chileListener;

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }

    @Override
    public int getItemCount() {
        // One outer row per top-level bean. The nested lists add no rows at this level.
        return industryExperienceBeanList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final RecyclerView rv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
