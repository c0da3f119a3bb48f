/*
 * Shows a résumé's work-experience entries in a RecyclerView, each with its time range, company
 * and job title. Tapping an entry's edit area opens AddWorkExperienceActivity for a result,
 * passing state "2", the résumé id and the entry itself. The host Activity then gets request code
 * 11 in onActivityResult.
 */
package com.seltenex.jianghuaitong.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.me.AddWorkExperienceActivity;
import com.seltenex.jianghuaitong.bean.WorkExperienceBean;

import java.util.List;

public class WorkExperienceAdapter extends RecyclerView.Adapter<WorkExperienceAdapter.ItemViewHolder> {

    Context context;
    List<WorkExperienceBean> workExperienceBeanList;
    String user_resume_id;
    /**
     * The context must be an Activity, since the edit click casts it to start an activity for a
     * result.
     */
    public WorkExperienceAdapter(Context context, List<WorkExperienceBean> workExperienceBeanList, String user_resume_id) {
        this.context = context;
        this.workExperienceBeanList = workExperienceBeanList;
        this.user_resume_id = user_resume_id;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_work_experience, parent, false);
        ItemViewHolder itemViewHolder = new ItemViewHolder(view);
        return itemViewHolder;
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        WorkExperienceBean workExperienceBean = workExperienceBeanList.get(position);
        // The range is shown only when both ends are present; for example start "A" and end "B"
        // show "A-B". Otherwise the text is cleared so a recycled holder keeps no old value.
        if (!TextUtils.isEmpty(workExperienceBean.getStart_time()) && !TextUtils.isEmpty(workExperienceBean.getEnd_time())) {
            holder.start_time_tv.setText(workExperienceBean.getStart_time() + "-" + workExperienceBean.getEnd_time());
        } else {
            holder.start_time_tv.setText("");
        }
        // Company and job texts are set when non-empty and cleared otherwise.
        if (!TextUtils.isEmpty(workExperienceBean.getCompany_name())) {
            holder.company_name_tv.setText(workExperienceBean.getCompany_name());
        } else {
            holder.company_name_tv.setText("");
        }
        if (!TextUtils.isEmpty(workExperienceBean.getJobs_name())) {
            holder.jo_tv.setText(workExperienceBean.getJobs_name());
        } else {
            holder.jo_tv.setText("");
        }

        // The listener captures the bound position and reads the entry from the list at click
        // time.
        holder.edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AddWorkExperienceActivity.class);
                intent.putExtra("state", "2");
                intent.putExtra("user_resume_id",user_resume_id);
                //传递实体对象到新的Activity
                Bundle bundle = new Bundle();
                // putSerializable requires WorkExperienceBean to be Serializable; the activity
                // reads the entry back under the key "bean".
                bundle.putSerializable("bean", workExperienceBeanList.get(position));
                intent.putExtras(bundle);
                ((Activity)context).startActivityForResult(intent, 11);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null; its size is read directly.
        return workExperienceBeanList.size();
    }

    /**
     * Looks up the row's views once at creation so binding only sets their text.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        private final TextView start_time_tv, company_name_tv, jo_tv;
        private final LinearLayout edit_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            start_time_tv = (TextView) itemView.findViewById(R.id.start_time_tv);
            company_name_tv = (TextView) itemView.findViewById(R.id.company_name_tv);
            jo_tv = (TextView) itemView.findViewById(R.id.jo_tv);
            edit_ll = (LinearLayout) itemView.findViewById(R.id.edit_ll);
        }
    }

}
