/*
 * Renders check-in records as list rows with avatar, name, time, location, an optional remark, an
 * optional photo and the visited customer. getView inflates a row once, caches its views in a
 * ViewHolder tag, and then rebinds every field, so recycled rows carry nothing over. Images load
 * through Glide from IParams.URL.HOST_IMAGE_URL joined to a stored path in which underscores
 * become slashes. One ViewImgDialog, made in the constructor, is shared by all rows and opens when
 * a row's photo area is tapped.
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
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ViewImgDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.MyCheckEntity;

import java.util.List;

public class CheckInStatisticsAdapter extends BaseAdapter {

    private Context mContext;
    private List<MyCheckEntity.MyCheckInfo> mList;
    private ViewImgDialog showImgDialog;

    public CheckInStatisticsAdapter(Context mContext, List<MyCheckEntity.MyCheckInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
        showImgDialog = new ViewImgDialog(mContext);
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_checkin_statistics, null);
            holder.mAvatar = (AvatarImageView) convertView.findViewById(R.id.item_clock_statistics_avatar);
            holder.mName = (TextView) convertView.findViewById(R.id.item_clock_statistics_name);
            holder.mTime = (TextView) convertView.findViewById(R.id.item_clock_statistics_time);
            holder.mLocation = (TextView) convertView.findViewById(R.id.item_clock_statistics_location);
            holder.mRemarkLayout = convertView.findViewById(R.id.item_clock_statistics_remark_layout);
            holder.mRemark = (TextView) convertView.findViewById(R.id.item_clock_statistics_remark);
            holder.mPicLayout = convertView.findViewById(R.id.item_clock_statistics_pic_layout);
            holder.mPic = (ImageView) convertView.findViewById(R.id.item_clock_statistics_pic);
            holder.mCustomer = (TextView) convertView.findViewById(R.id.item_clock_statistics_customer);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        MyCheckEntity.MyCheckInfo clockStatisticsInfo = mList.get(position);
        if (!TextUtils.isEmpty(clockStatisticsInfo.getUser_Logo())) {
            // Example: a logo value "a_b.jpg" loads HOST_IMAGE_URL + "a/b.jpg"; default_icon_load
            // shows while it loads and default_icon shows if the load fails.
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + clockStatisticsInfo.getUser_Logo().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.mAvatar);
        } else {
            String userName = clockStatisticsInfo.getUser_Name();
            // Clearing first stops a Glide load still pending from the row's earlier use from
            // overwriting the text avatar.
            Glide.clear(holder.mAvatar);
            // With no logo, the avatar shows the last two characters of the name, so a
            // four-character name shows its final two; names of two or fewer characters are shown
            // whole.
            holder.mAvatar.setTextAndColor(userName.length() > 2 ? userName.substring(userName.length() - 2) : userName, Color.parseColor("#FF9913"));
        }
        holder.mName.setText(clockStatisticsInfo.getUser_Name());
        holder.mTime.setText(clockStatisticsInfo.getDateTime());
        holder.mLocation.setText(clockStatisticsInfo.getLocation());
        // Visibility is set in both branches, so a recycled row hides a remark left from an
        // earlier record.
        if (!TextUtils.isEmpty(clockStatisticsInfo.getNote())) {
            holder.mRemarkLayout.setVisibility(View.VISIBLE);
            holder.mRemark.setText(clockStatisticsInfo.getNote());
        } else {
            holder.mRemarkLayout.setVisibility(View.GONE);
        }
        // Only mPic is hidden when there is no picture; mPicLayout stays tappable, and the
        // empty-tag check in its listener then ignores the tap.
        if (!TextUtils.isEmpty(clockStatisticsInfo.getPicture())) {
            holder.mPic.setVisibility(View.VISIBLE);
            Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + clockStatisticsInfo.getPicture().replaceAll("_", "/"))
                    .placeholder(R.drawable.default_icon_load)
                    .error(R.drawable.default_icon)
                    .into(holder.mPic);
        } else {
            holder.mPic.setVisibility(View.GONE);
        }
        // The tag holds the stored picture value unchanged; the click handler reads it back, and
        // an empty or null value makes the click return early.
        holder.mPicLayout.setTag(clockStatisticsInfo.getPicture());
        // The listener reads the path from the tapped view's tag rather than from this record, so
        // it stays correct after the row is recycled.
        holder.mPicLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String imgUrl = (String) v.getTag();
                if (TextUtils.isEmpty(imgUrl)) {
                    return;
                }
                // A one-element array with start index 0 opens the dialog on that single image.
                showImgDialog.showImg(new String[]{imgUrl}, 0);
            }
        });

        holder.mCustomer.setText(clockStatisticsInfo.getVisitobject());
        return convertView;
    }

    class ViewHolder {
        AvatarImageView mAvatar;
        TextView
                mName, //打卡人姓名
                mTime, //签到时间
                mLocation, //签到地址
                mRemark, // 签到备注
                mCustomer; //拜访客户
        View
                mRemarkLayout, //备注部分布局
                mPicLayout; //图片布局
        ImageView mPic; //照片
    }

}
