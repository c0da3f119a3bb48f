/*
 * Binds request rows that show the applicant's avatar, name, creation time, start and end times,
 * an optional strip of picture thumbnails, and a coloured state label. getView reuses a tagged
 * ViewHolder. It loads the avatar through Glide, or falls back to a text avatar when there is no
 * logo. It passes the comma-separated picture string to showImg and the state code to showState.
 * Each thumbnail opens a ViewImgDialog at the tapped image's index.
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
import com.seltenex.jianghuaitong.module.found.bean.BusinessOutListInfo;

import java.util.List;

public class BusinessOutListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BusinessOutListInfo> mList;

    public BusinessOutListAdapter(Context context, List<BusinessOutListInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_out_list, null);
            holder.avatar = convertView.findViewById(R.id.item_business_out_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_business_out_list_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_business_out_list_date);
            holder.startTime = (TextView) convertView.findViewById(R.id.item_business_out_list_starttime);
            holder.endTime = (TextView) convertView.findViewById(R.id.item_business_out_list_endtime);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.item_business_out_list_pic_container);
            holder.state = (TextView) convertView.findViewById(R.id.item_business_out_list_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusinessOutListInfo bean = (BusinessOutListInfo) getItem(position);
        // A logo path has every underscore turned into a slash and is appended to the image host,
        // e.g. "u_12_a.png" becomes "u/12/a.png". The placeholder shows while loading and the
        // error drawable shows if the load fails.
        if (!TextUtils.isEmpty(bean.getUser_Logo())) {
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL +
                    bean.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.avatar);
        } else {
            String name = bean.getUser_Name();
            // Cancels any load still aimed at this recycled avatar, so an earlier row's image
            // cannot arrive later and cover the text avatar.
            Glide.clear(holder.avatar);
            // The text avatar shows the last two characters of the name, e.g. "ABCD" gives "CD".
            // Names of two characters or fewer are shown whole. The name must not be null here.
            holder.avatar.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name,
                    Color.parseColor("#FF9913"));
        }
        holder.name.setText(bean.getUser_Name());
        holder.date.setText(bean.getCreate_Time());
        holder.startTime.setText(mContext.getString(R.string.start_time) + bean.getStartTime());
        holder.endTime.setText(mContext.getString(R.string.end_time) + bean.getEndTime());
        if (!TextUtils.isEmpty(bean.getPicture())) {
            holder.picContainer.setVisibility(View.VISIBLE);
            showImg(holder.picContainer, bean.getPicture());
        } else {
            // Hiding the container matters for recycled rows, which may still hold thumbnails from
            // an earlier item.
            holder.picContainer.setVisibility(View.GONE);
        }
        showState(holder.state, bean.getState());
        return convertView;
    }

    /**
     * Maps the state code to a string and a colour: "1" gives approvaling in colorPrimary, "2"
     * approval_ok in light_green, "3" approval_refuse in refuse_red, and "4" approval_revoke in
     * gray_normal. Any other value, including null, leaves the label's current text and colour as
     * they are.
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
        } else if ("4".equals(state)) {
            tv.setTextColor(mContext.getResources().getColor(R.color.gray_normal));
            tv.setText(R.string.approval_revoke);
        }
    }

    class ViewHolder {
        AvatarImageView avatar;
        TextView name;
        TextView date;
        TextView startTime;
        TextView endTime;
        LinearLayout picContainer;
        TextView state;
    }

    /**
     * Rebuilds the thumbnail strip with one inflated view per comma-separated path. Each path is
     * converted and loaded the same way as the avatar. One ViewImgDialog is created per call and
     * shared by every thumbnail in that row.
     */
    private void showImg(LinearLayout v, final String str) {
        final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
        // Clearing first stops a recycled row from piling up thumbnails from earlier items.
        v.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        String[] strs = str.split(",");
        for (int i = 0; i < strs.length; i++) {
            View view = inflater.inflate(R.layout.item_busi_out_list_pic_layout, null);
            ImageView iv = view.findViewById(R.id.busi_out_list_item_pic);
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + strs[i].replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(iv);
            // The loop variable changes on each pass, so the listener cannot capture it. The index
            // is stored on the view and read back from the clicked view instead.
            view.setTag(i);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (Integer) v.getTag();
                    // Splits the same string again to pass the full path list in its stored
                    // underscore form, and opens the dialog at the tapped index, e.g. index 1 for
                    // the second path.
                    showImgDialog.showImg(str.split(","), i);
                }
            });
            v.addView(view);
        }
    }

}
