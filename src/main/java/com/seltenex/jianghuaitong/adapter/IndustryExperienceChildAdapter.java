/*
 * Lists the second categories under one industry first category, one name per row. Tapping a name
 * reports that category's name and industry_categories_id through ChileListener. The parent
 * IndustryExperienceAdapter installs that listener through the package-private setChildListener.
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

public class IndustryExperienceChildAdapter extends RecyclerView.Adapter<IndustryExperienceChildAdapter.ItemViewHolder> {
    Context  context;
    List<IndustrySecondCategory> secondCategoryBeanList;
    boolean  state = true;
    ChileListener chileListener;

    public IndustryExperienceChildAdapter(Context  context, List<IndustrySecondCategory> secondCategoryBeanList) {
        this.context = context;
        this.secondCategoryBeanList = secondCategoryBeanList;
    }
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_child_industry_experience, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        if (!TextUtils.isEmpty(secondCategoryBeanList.get(position).getName())) {
            holder.text.setText(secondCategoryBeanList.get(position).getName());
        } else {
            holder.text.setText("");
        }
        // The position is captured when the row is bound, and each tap reads the list at that
        // index. Nothing happens while no ChileListener is set.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (chileListener!=null){
                  chileListener.setListener(secondCategoryBeanList.get(position).getName(),secondCategoryBeanList.get(position).getIndustry_categories_id());
              }
            }
        });
    }

    void  setChildListener(ChileListener chileListener){
        this.chileListener = chileListener;
    }
    //接口连接IndustryExperienceAdapter
    public interface    ChileListener{

        void  setListener(String name,String industry_categories_id);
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
