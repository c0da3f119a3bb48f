/*
 * RecyclerView adapter that shows a resume's education entries, one row per bean, with a date
 * range, a school name and a "schooling|name" line. Each row's edit area opens
 * AddEducationBackgroundActivity for result, with request code 11, state "2", the resume id and
 * the row's bean. The context must be an Activity because the click handler casts it to start the
 * activity. The list is kept by reference, so the row count follows whatever the caller's list
 * holds when the adapter is refreshed.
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
import com.seltenex.jianghuaitong.activity.me.AddEducationBackgroundActivity;
import com.seltenex.jianghuaitong.bean.EducationBackgroundBean;

import java.util.List;

public class EducationBackgroundAdapter extends RecyclerView.Adapter<EducationBackgroundAdapter.ItemViewHolder> {
    Context context;
    List<EducationBackgroundBean> educationBackgroundBeanList;
    /**
     * Passed unchanged into every edit intent so the edit screen knows which resume the entry
     * belongs to.
     */
    String user_resume_id;


    public EducationBackgroundAdapter(Context context, List<EducationBackgroundBean> educationBackgroundBeanList, String user_resume_id) {
        this.context = context;
        this.educationBackgroundBeanList = educationBackgroundBeanList;
        this.user_resume_id = user_resume_id;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_education_background, parent, false);
        ItemViewHolder holder = new ItemViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final EducationBackgroundBean educationBackgroundBean = educationBackgroundBeanList.get(position);
        // Rows are recycled, so all three texts are blanked first; otherwise a bean with a missing
        // field would show the previous row's text.
        holder.start_time_tv.setText("");
        holder.company_name_tv.setText("");
        holder.jo_tv.setText("");
        // The range is shown only when both ends are present, e.g. admission "A" and graduation
        // "B" give "A-B"; if either is empty the view stays blank.
        if (!TextUtils.isEmpty(educationBackgroundBean.getAdmission_time()) && !TextUtils.isEmpty(educationBackgroundBean.getGraduation_time())) {
            holder.start_time_tv.setText(educationBackgroundBean.getAdmission_time() + "-" + educationBackgroundBean.getGraduation_time());
        }
        if (!TextUtils.isEmpty(educationBackgroundBean.getSchool_name())) {
            holder.company_name_tv.setText(educationBackgroundBean.getSchool_name());
        }
        // Both parts are needed, e.g. "Bachelor" and "Physics" give "Bachelor|Physics"; one empty
        // part leaves the line blank.
        if (!TextUtils.isEmpty(educationBackgroundBean.getSchooling()) && !TextUtils.isEmpty(educationBackgroundBean.getName())) {
            holder.jo_tv.setText(educationBackgroundBean.getSchooling() + "|" + educationBackgroundBean.getName());
        }
        holder.edit_ll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting for result with request code 11 lets the hosting activity's
                // onActivityResult recognise returns from this edit screen.
                Intent intent = new Intent(context, AddEducationBackgroundActivity.class);
                intent.putExtra("state", "2");
                intent.putExtra("user_resume_id", user_resume_id);
                Bundle bundle = new Bundle();
                // putSerializable requires EducationBackgroundBean to be Serializable; the entry
                // is looked up by the position bound to this row.
                bundle.putSerializable("bean", educationBackgroundBeanList.get(position));
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, 11);
            }
        });
    }

    @Override
    public int getItemCount() {
        return educationBackgroundBeanList.size();
    }

    /**
     * Looks up the four row views once per inflated row so binding does not call findViewById
     * again.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {
        private final TextView start_time_tv;
        private final TextView company_name_tv;
        private final TextView jo_tv;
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
