/*
 * Shows the two-level job category tree in an expandable list and reports the sub-category the
 * user picks. Groups are the top-level beans in mList, and each group's children come from that
 * bean's getSecondCategory list. Every child-level lookup goes through the children helper. A tap
 * on a child row calls the registered DListener with that child's name and job category id. The
 * list and listener are held by reference and never copied.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.bean.JobCategoryBean;

import java.util.List;

/**
 * Two-level job category tree: each group is a category and its children are the
 * sub-categories. Tapping a sub-category reports its name and id through DListener.
 */
public class JobCategoryAdapter extends BaseExpandableListAdapter {

    private List<JobCategoryBean> mList;
    private Context mContext;
    private DListener chileListener;

    public JobCategoryAdapter(List<JobCategoryBean> list, Context context) {
        mList = list;
        mContext = context;
    }

    /**
     * Receives the name and job_category_id of the tapped sub-category.
     */
    public interface DListener {
        void setDListener(String name, String industry_categories_id);
    }

    public void setDChildListener(DListener chileListener) {
        this.chileListener = chileListener;
    }

    /**
     * Assumes groupPosition is in range. The result can be null for a leaf category, and
     * getChildrenCount guards against that.
     */
    private List<JobCategoryBean> children(int groupPosition) {
        return mList.get(groupPosition).getSecondCategory();
    }

    @Override
    public int getGroupCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A leaf category has a null child list.
        List<JobCategoryBean> children = children(groupPosition);
        // Reporting 0 for a null list means the list view never asks getChild or getChildView for
        // a leaf category.
        return children == null ? 0 : children.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return children(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_first_level_industry, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.tv_name);
        name.setText(mList.get(groupPosition).getName());
        // Selecting the text when the group is expanded lets the row's selector style open
        // categories differently.
        name.setSelected(isExpanded);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_child_industry_experience, parent, false);
        }
        // The child is resolved again on each bind because the convertView may be a recycled row
        // that last showed another child.
        final JobCategoryBean child = children(groupPosition).get(childPosition);
        ((TextView) convertView.findViewById(R.id.text)).setText(child.getName());
        // The click listener is replaced on every bind, so a tap always reports the child the row
        // currently shows. Because the row handles its own clicks, picks are reported through
        // DListener.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps are ignored.
                if (chileListener != null) {
                    chileListener.setDListener(child.getName(), child.getJob_category_id());
                }
            }
        });
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
