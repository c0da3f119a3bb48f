/*
 * Shows leave requests as rows with the applicant's avatar, creation date, start and end times,
 * leave type, an optional strip of pictures and an approval state. getView fills each recycled
 * row. showState turns the state code into a coloured label. showImg rebuilds the thumbnail strip
 * from a comma-separated picture list and opens a ViewImgDialog at the picture that was tapped.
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
import com.seltenex.jianghuaitong.module.found.bean.AskForLeaveListInfo;

import java.util.List;

public class AskForLeaveListAdapter extends BaseAdapter {
	private Context						mContext;
	private List<AskForLeaveListInfo> 	mList;
	
	public AskForLeaveListAdapter(Context context, List<AskForLeaveListInfo> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_ask_for_leave_list, null);
			holder.avatar 		= (AvatarImageView) convertView.findViewById(R.id.item_business_out_list_avatar);
			holder.name 		= (TextView) convertView.findViewById(R.id.item_business_out_list_name);
			holder.date 		= (TextView) convertView.findViewById(R.id.item_business_out_list_date);
			holder.startTime 	= (TextView) convertView.findViewById(R.id.item_business_out_list_starttime);
			holder.endTime 		= (TextView) convertView.findViewById(R.id.item_business_out_list_endtime);
			holder.type 		= (TextView) convertView.findViewById(R.id.item_business_out_list_type);
			holder.picContainer = (LinearLayout)convertView.findViewById(R.id.item_business_out_list_pic_container);
			holder.state 		= (TextView) convertView.findViewById(R.id.item_business_out_list_state);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AskForLeaveListInfo info = (AskForLeaveListInfo)getItem(position);
		// Every "_" in the logo path becomes "/" before it is appended to the image host; a
		// placeholder shows while loading and a default icon shows on error.
		if (!TextUtils.isEmpty(info.getUser_Logo())) {
			Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + info.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.avatar);
		} else {
			String userName = info.getUser_Name();
			Glide.clear(holder.avatar);
			// With no logo, the text avatar shows the last two characters of the name, so "ABCD"
			// gives "CD"; names of one or two characters are used whole.
			holder.avatar.setTextAndColor((userName.length() > 2 ? userName.substring(userName.length() - 2) : userName), Color.parseColor("#FF9913"));
		}
		holder.name.setText(info.getUser_Name());
		holder.date.setText(info.getCreate_Time());
		// The label strings from resources are placed directly in front of the raw time values.
		holder.startTime.setText(mContext.getString(R.string.start_time) + info.getStartTime());
		holder.endTime.setText(mContext.getString(R.string.end_time) + info.getEndTime());
		// The type is a 1-based code into R.array.ask_for_leave_types, so "1" selects index 0. A
		// non-numeric type throws NumberFormatException, and a code outside the array's range
		// throws ArrayIndexOutOfBoundsException.
		holder.type.setText(mContext.getString(R.string.ask_for_leave_type) + mContext.getResources().getStringArray(R.array.ask_for_leave_types)[Integer.parseInt(info.getType()) - 1]);
		// Rows whose picture string is null or empty hide the container completely.
		if (!TextUtils.isEmpty(info.getPicture())) {
			holder.picContainer.setVisibility(View.VISIBLE);
			showImg(holder.picContainer, info.getPicture());
		} else {
			holder.picContainer.setVisibility(View.GONE);
		}
		showState(holder.state, info.getState());
		return convertView;
	}
	
	/**
	 * Codes "1" to "4" map to approvaling, approval_ok, approval_refuse and approval_revoke,
	 * coloured with colorPrimary, light_green, refuse_red and gray_normal. Calling equals on the
	 * literal means a null state causes no exception. Any other value leaves the text and colour
	 * from whatever item the recycled row showed before.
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
	
	private void showImg(LinearLayout layout, final String picsStr) {
		// A single dialog is created per bind and shared by every thumbnail in this row.
		final ViewImgDialog showImgDialog = new ViewImgDialog(mContext);
		// Earlier thumbnails are removed first because a recycled container still holds the
		// previous item's pictures.
		layout.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(mContext);
		// For example, "a_1.jpg,b_2.jpg" yields two thumbnails that load HOST_IMAGE_URL +
		// "a/1.jpg" and HOST_IMAGE_URL + "b/2.jpg".
		String[] pics = picsStr.split(",");
		for (int i = 0; i < pics.length; i++) {
			View view = inflater.inflate(R.layout.item_busi_out_list_pic_layout, null);
			ImageView iv = (ImageView) view.findViewById(R.id.busi_out_list_item_pic);
			Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + pics[i].replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(iv);
			
			// Each thumbnail stores its index. On a tap, the whole list is split again and the
			// dialog opens at that index.
			view.setTag(i);
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int pos = (int)v.getTag();
					showImgDialog.showImg(picsStr.split(","), pos);
				}
			});
			layout.addView(view);
		}
	}
	
	class ViewHolder {
		AvatarImageView avatar;
		TextView 	name;
		TextView 	date;
		TextView 	startTime;
		TextView 	endTime;
		TextView 	type;
		LinearLayout picContainer;
		TextView 	state;
	}
}
