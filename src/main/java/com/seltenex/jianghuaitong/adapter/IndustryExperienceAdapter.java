/*
 * Shows industry first categories, each row holding its own nested vertical RecyclerView of second
 * categories. When a second category is tapped, the child adapter's ChileListener passes its name
 * and id up to this adapter. This adapter then forwards them to the DListener set through
 * setDChildListener.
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

public class IndustryExperienceAdapter extends RecyclerView.Adapter<IndustryExperienceAdapter.ItemViewHolder> {
    Context  context;
    List<IndustryFirstCategory> industryExperienceBeanList;

    public IndustryExperienceAdapter(Context  context, List<IndustryFirstCategory> industryExperienceBeanList) {
        this.context = context;
        this.industryExperienceBeanList = industryExperienceBeanList;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_industry_experience, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        // An empty or null name is shown as an empty string, so a recycled row does not keep an
        // earlier category's title.
        if (!TextUtils.isEmpty(industryExperienceBeanList.get(position).getName())) {
            holder.text.setText(industryExperienceBeanList.get(position).getName());
        } else {
            holder.text.setText("");
        }
        // Every bind gives the nested list a fresh layout manager and a fresh child adapter over
        // this category's second categories, replacing whatever the recycled row held before.
        LinearLayoutManager  layoutmanager = new LinearLayoutManager(context);
        holder.rv.setLayoutManager(layoutmanager);
        IndustryExperienceChildAdapter adapter = new IndustryExperienceChildAdapter(context,industryExperienceBeanList.get(position).getSecondCategory());
        holder.rv.setAdapter(adapter);
        adapter.setChildListener(new IndustryExperienceChildAdapter.ChileListener() {
            @Override
            public void setListener(String name,String industry_categories_id) {
                // The outer listener is read when the tap happens, not when the row is bound, so
                // it may be set after the list is shown. Without a listener, taps are ignored.
                if (chileListener!=null){
                    chileListener.setDListener(name,industry_categories_id);
                }
            }
        });

    }
    DListener chileListener;
    public interface DListener{
        void  setDListener(String name,String industry_categories_id);

    }
    public void  setDChildListener(DListener  chileListener){
        this.chileListener = chileListener;
    }

    @Override
    public int getItemCount() {
        return industryExperienceBeanList.size();
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView text;
        private final RecyclerView  rv;

        public ItemViewHolder(View itemView) {
            super(itemView);
            text = (TextView) itemView.findViewById(R.id.text);
            rv = (RecyclerView) itemView.findViewById(R.id.rv);
        }
    }
}
