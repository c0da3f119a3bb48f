/*
 * Shows a list of leave-job requests. Each row has the applicant's avatar or name initials, name,
 * creation time, entry date, leave date, handover person and approval state. getView reuses row
 * views through ViewHolder tags and binds each LeaveJobListInfo, and showState maps the state code
 * to a label and colour. showImg builds a strip of tappable thumbnails that open a ViewImgDialog.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.LeaveJobListInfo;

import java.util.List;

public class LeaveJobListAdapter extends BaseAdapter {
    private Context mContext;
    private List<LeaveJobListInfo> mList;

    public LeaveJobListAdapter(Context context, List<LeaveJobListInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if (view == null) {
            vh = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.item_leave_job_list, null);
            vh.avatar = (AvatarImageView) view.findViewById(R.id.item_leave_job_list_avatar);
            vh.name = (TextView) view.findViewById(R.id.item_leave_job_list_name);
            vh.date = (TextView) view.findViewById(R.id.item_leave_job_list_date);
            vh.startTime = (TextView) view.findViewById(R.id.item_leave_job_list_starttime);
            vh.endTime = (TextView) view.findViewById(R.id.item_leave_job_list_endtime);
            vh.type = (TextView) view.findViewById(R.id.item_leave_job_list_type);
            vh.state = (TextView) view.findViewById(R.id.item_leave_job_list_state);

            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        LeaveJobListInfo info = (LeaveJobListInfo) getItem(i);
        // If a logo is present, Glide loads it after turning underscores into path separators. If
        // not, Glide.clear cancels any load still pending on this recycled view, so it cannot
        // overwrite the text avatar. The text avatar shows the last two characters of the user
        // name.
        if (!TextUtils.isEmpty(info.getUser_Logo())) {
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + info.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(vh.avatar);
        } else {
            Glide.clear(vh.avatar);
            String name = info.getUser_Name();
            vh.avatar.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name, Color.parseColor("#FF9913"));
        }
        vh.name.setText(info.getUser_Name());
        vh.date.setText(info.getCreate_Time());
        // Each label string is placed in front of its value; for example, the entry_day text is
        // followed directly by the induction time.
        vh.startTime.setText(mContext.getString(R.string.entry_day) + info.getInductionTime());
        vh.endTime.setText(mContext.getString(R.string.leave_date) + info.getLeaveTime());
        vh.type.setText(mContext.getString(R.string.handover_person) + info.getHandoverName());
        showState(vh.state, info.getState());
        return view;
    }

    /**
     * State codes "1" to "4" map to in approval, approved, refused and revoked, each with its own
     * colour. Any other value, including null, leaves the text and colour unchanged, so a recycled
     * row keeps what an earlier item set.
     */
    private void showState(TextView tv, String state) {
        if ("1".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            tv.setText(R.string.approvaling);
        } else if ("2".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.light_green));
            tv.setText(R.string.approval_ok);
        } else if ("3".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.refuse_red));
            tv.setText(R.string.approval_refuse);
        } else if("4".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_normal));
            tv.setText(R.string.approval_revoke);
        }
    }

    /**
     * Clears the layout and adds one thumbnail per comma-separated picture name, so "x.jpg,y.jpg"
     * gives two views tagged 0 and 1. A tap reads that tag and passes the full name list and that
     * index to the single dialog created here.
     */
    private void showImg(final LinearLayout layout, final String picsStr) {
        final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
        layout.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        String[] pics = picsStr.split(",");
        for (int i = 0; i < pics.length; i++) {
            View view = inflater.inflate(R.layout.item_busi_out_list_pic_layout, null);
            ImageView iv = (ImageView) view.findViewById(R.id.busi_out_list_item_pic);
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(iv);
            view.setTag(i);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tag holds the thumbnail's index in the split list, set when the view was
                    // added.
                    int pos = (int) view.getTag();
                    showImgDialog.showImg(picsStr.split(","), pos);
                }
            });
            layout.addView(view);
        }
    }

    class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        TextView date;
        TextView startTime;
        TextView endTime;
        TextView type;
        TextView state;
    }
}
