/*
 * Binds travel request rows with the applicant's avatar, name, creation time, start and end times,
 * place, optional picture thumbnails, and a coloured state label. getView reuses a tagged
 * ViewHolder. It loads a Glide avatar or falls back to a text avatar, prefixes the times and place
 * with string resources, and hands the pictures to showImg and the state code to showState.
 * Thumbnails use the same pic item layout and view id as the out-list rows, and open a shared
 * ViewImgDialog at the tapped index.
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
import com.seltenex.jianghuaitong.module.found.bean.BusinessTravelListInfo;

import java.util.List;

public class BusinessTravelListAdapter extends BaseAdapter {
    private Context mContext;
    private List<BusinessTravelListInfo> mList;

    public BusinessTravelListAdapter(Context context, List<BusinessTravelListInfo> list) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_business_travel_list, null);
            holder.avatar = convertView.findViewById(R.id.item_business_travel_list_avatar);
            holder.name = (TextView) convertView.findViewById(R.id.item_business_travel_list_name);
            holder.date = (TextView) convertView.findViewById(R.id.item_business_travel_list_date);
            holder.startTime = (TextView) convertView.findViewById(R.id.item_business_travel_list_starttime);
            holder.endTime = (TextView) convertView.findViewById(R.id.item_business_travel_list_endtime);
            holder.location = (TextView) convertView.findViewById(R.id.item_business_travel_list_location);
            holder.picContainer = (LinearLayout) convertView.findViewById(R.id.item_business_travel_list_pic_container);
            holder.state = (TextView) convertView.findViewById(R.id.item_business_travel_list_state);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        BusinessTravelListInfo bean = (BusinessTravelListInfo) getItem(position);
        if (!TextUtils.isEmpty(bean.getUser_Logo())) {
            // The logo path's underscores become slashes before it is appended to the image host,
            // e.g. "u_7_b.jpg" loads from "u/7/b.jpg" under the host.
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL +
                    bean.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.avatar);
        } else {
            String name = bean.getUser_Name();
            // Cancelling Glide on a recycled avatar keeps an earlier row's pending image from
            // replacing the text avatar.
            Glide.clear(holder.avatar);
            // Shows the last two characters of the user name, e.g. "ABCD" gives "CD", or the whole
            // name when it has two characters or fewer. A null name would throw here.
            holder.avatar.setTextAndColor(name.length() > 2 ? name.substring(name.length() - 2) : name,
                    Color.parseColor("#FF9913"));
        }
        holder.name.setText(bean.getUser_Name());
        holder.date.setText(bean.getCreate_Time());
        holder.startTime.setText(mContext.getString(R.string.start_time) + bean.getStartTime());
        holder.endTime.setText(mContext.getString(R.string.end_time) + bean.getEndTime());
        // The place is shown after the busi_travel_location prefix. A null place is concatenated
        // as the text "null".
        holder.location.setText(mContext.getString(R.string.busi_travel_location) + bean.getPlace());
        if (!TextUtils.isEmpty(bean.getPicture())) {
            holder.picContainer.setVisibility(View.VISIBLE);
            showImg(holder.picContainer, bean.getPicture());
        } else {
            // GONE removes leftover thumbnails of a recycled row from view when this item has no
            // pictures.
            holder.picContainer.setVisibility(View.GONE);
        }
        showState(holder.state, bean.getState());
        return convertView;
    }

    /**
     * Codes "1" to "4" pick approvaling, approval_ok, approval_refuse or approval_revoke, with
     * colorPrimary, light_green, refuse_red or gray_normal. Any other code leaves the label's
     * current text and colour untouched.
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
        TextView location;
        LinearLayout picContainer;
        TextView state;
    }

    /**
     * Turns a comma-separated path list into one thumbnail per entry, e.g. "a_1.jpg,b_2.jpg" gives
     * two views. It empties the container first so a recycled row does not keep adding thumbnails.
     * One dialog instance serves every thumbnail of the row.
     */
    private void showImg(LinearLayout v, final String str) {
        final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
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
            // The tag carries the thumbnail's index, because the changing loop variable cannot be
            // captured by the listener.
            view.setTag(i);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int i = (Integer) v.getTag();
                    // The dialog gets the whole path list, still in underscore form, and starts at
                    // the tapped position.
                    showImgDialog.showImg(str.split(","), i);
                }
            });
            v.addView(view);
        }
    }
}
