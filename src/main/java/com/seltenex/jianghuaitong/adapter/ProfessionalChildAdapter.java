/*
 * Lists the second-level categories of one ProfessionalBean as text rows and reports which one was
 * tapped. Only the text view is clickable. A click sends the entry's name and professional
 * category id to the ChileListener, which ProfessionalAdapter sets so the choice is passed up to
 * its own listener.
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
import com.seltenex.jianghuaitong.bean.ProfessionalBean;

import java.util.List;

public class ProfessionalChildAdapter extends RecyclerView.Adapter<ProfessionalChildAdapter.ItemViewHolder> {

    Context context;
    List<ProfessionalBean.SecondCategoryBean> secondCategoryBeanList;

    public ProfessionalChildAdapter(Context context, List<ProfessionalBean.SecondCategoryBean> secondCategoryBeanList) {
        this.context = context;
        this.secondCategoryBeanList = secondCategoryBeanList;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_industry_experience, parent, false);
        return new ProfessionalChildAdapter.ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        // An entry with an empty name gets no text set at this step.
        if (!TextUtils.isEmpty(secondCategoryBeanList.get(position).getName())) {
            holder.text.setText(secondCategoryBeanList.get(position).getName());
        }
        // The final position is captured at bind time. Each bind replaces the listener, so the
        // index matches the content the row currently shows.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (chileListener != null) {
                    // The professional category id is passed in the parameter named
                    // industry_categories_id.
                    chileListener.setListener(secondCategoryBeanList.get(position).getName(), secondCategoryBeanList.get(position).getProfessional_category_id());
                }
            }
        });
    }

    public interface ChileListener {
        void setListener(String name, String industry_categories_id);
    }

    ChileListener chileListener;

    /**
     * Package-private, so only classes in this package, such as ProfessionalAdapter, can register
     * the listener.
     */
    void setChildListener(ChileListener chileListener) {
        this.chileListener = chileListener;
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
}
