/*
 * Binds project-experience beans into RecyclerView rows that show a time range and a project name,
 * and opens AddProjectExperienceActivity in edit mode when a row's edit area is tapped. The
 * context passed in must be an Activity, because the click handler casts it to start the edit
 * screen for a result with request code 11. The host then receives the edit outcome in its
 * onActivityResult. The resume id given at construction is attached to every edit request.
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
import com.seltenex.jianghuaitong.activity.me.AddProjectExperienceActivity;
import com.seltenex.jianghuaitong.bean.ProjectExperienceBean;

import java.util.List;

public class ProjectExperienceAdapter extends RecyclerView.Adapter<ProjectExperienceAdapter.ItemViewHolder> {

    Context context;
    List<ProjectExperienceBean> projectExperienceBeanList;
    String user_resume_id;

    public ProjectExperienceAdapter(Context context, List<ProjectExperienceBean> projectExperienceBeanList, String user_resume_id) {
        this.context = context;
        this.projectExperienceBeanList = projectExperienceBeanList;
        this.user_resume_id = user_resume_id;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_project_experience, parent, false);
        return new ItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        final ProjectExperienceBean projectExperienceBean = projectExperienceBeanList.get(position);
        // Both texts are cleared first because a recycled holder still shows the previous row's
        // values. Without this, a row with empty dates or an empty name would display another
        // row's data.
        holder.start_time_tv.setText("");
        holder.company_name_tv.setText("");
        // The range appears only when both ends are non-empty. For example, start "2015.03" and
        // end "2016.07" give "2015.03-2016.07". If either end is missing, the field stays blank.
        if (!TextUtils.isEmpty(projectExperienceBean.getStart_time()) && !TextUtils.isEmpty(projectExperienceBean.getEnd_time()))
            holder.start_time_tv.setText(projectExperienceBean.getStart_time() + "-" + projectExperienceBean.getEnd_time());
        if (!TextUtils.isEmpty(projectExperienceBean.getProject_name()))
            holder.company_name_tv.setText(projectExperienceBean.getProject_name());

        // The listener is replaced on every bind, so a recycled row always edits the bean at its
        // current position.
        holder.edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //去編輯页面
                Intent intent = new Intent(context, AddProjectExperienceActivity.class);
                intent.putExtra("state", "2");//编辑状态
                intent.putExtra("user_resume_id", user_resume_id);
                Bundle bundle = new Bundle();
                // The bean is read from the list at the position captured during binding. It
                // travels as a Serializable extra under the key "bean", next to the "state" and
                // "user_resume_id" string extras.
                bundle.putSerializable("bean", projectExperienceBeanList.get(position));
                intent.putExtras(bundle);

                ((Activity) context).startActivityForResult(intent, 11);
            }
        });
    }

    @Override
    public int getItemCount() {
        return projectExperienceBeanList.size();
    }

    /**
     * Looks up the three row views once per inflated item, so that binding only sets text and
     * listeners.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView start_time_tv;
        private final TextView company_name_tv;
        private final LinearLayout edit_ll;

        public ItemViewHolder(View itemView) {
            super(itemView);
            start_time_tv = (TextView) itemView.findViewById(R.id.start_time_tv);
            company_name_tv = (TextView) itemView.findViewById(R.id.company_name_tv);
            edit_ll = (LinearLayout) itemView.findViewById(R.id.edit_ll);
        }
    }

}
