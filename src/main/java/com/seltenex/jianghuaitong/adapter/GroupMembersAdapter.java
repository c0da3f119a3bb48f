/*
 * Shows group members in a ListView in one of two modes set by mType. In check mode, each row
 * shows a checkbox that writes its state into the GroupUserInfo and reports it. In browse mode,
 * the checkbox is hidden and a tap on the row reports the member. Either updateAdapter switches
 * the mode and redraws, and one overload also refills the existing mList. Events reach the
 * OnMembersItemOpListener and are dropped while none is set.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;

import java.util.List;

/**
 * desc : 群成员adapter
 */
public class GroupMembersAdapter extends BaseAdapter {

	private Context mContext;
	private List<GroupUserInfo> mList;
	/**
	 * True selects check mode, false selects browse mode; it starts false.
	 */
	private boolean mType;

	public GroupMembersAdapter(Context context, List<GroupUserInfo> list) {
		mContext = context;
		mList = list;
	}

	public void updateAdapter(boolean type) {

		mType = type;

		notifyDataSetChanged();
	}

	/**
	 * mList is cleared and refilled in place, so it must be non-null and mutable, and list must be
	 * a different object, or clearing would empty it too.
	 */
	public void updateAdapter(List<GroupUserInfo> list, boolean type) {

		mList.clear();
		mList.addAll(list);

		mType = type;

		notifyDataSetChanged();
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
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_group_members, null);
			holder.rootView = convertView.findViewById(R.id.item_group_member_rootview);
			holder.cb = (CheckBox) convertView.findViewById(R.id.item_group_member_cb);
			holder.aiv = (AvatarImageView) convertView.findViewById(R.id.item_group_member_avatar);
			holder.name = (TextView) convertView.findViewById(R.id.item_group_member_username);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		GroupUserInfo member = (GroupUserInfo) getItem(position);
		
		// The name from getGroupName is shown when it is non-empty; otherwise the user's own name
		// is shown.
		holder.name.setText(TextUtils.isEmpty(member.getGroupName()) ? member.getUser_Name() : member.getGroupName());
		if (!TextUtils.isEmpty(member.getUser_Logo())) {
			Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + member.getUser_Logo().replaceAll("_", "/")).
					placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.aiv);
		} else {
			String imageUserName = member.getUser_Name();
			// Without a logo, the avatar shows the name's last two characters, or the whole name
			// if it is shorter.
			holder.aiv.setTextAndColor(imageUserName.length() > 2 ? imageUserName.substring(imageUserName.length() - 2) : imageUserName, Color.parseColor("#FF9913"));
		}

		// The old listener is removed first, so restoring a recycled row's check state does not
		// fire it and write into another member.
		holder.cb.setOnCheckedChangeListener(null);
		holder.cb.setChecked(member.isChecked());
		if (mType) {
			holder.cb.setVisibility(View.VISIBLE);
			holder.rootView.setClickable(false);
			// The position is read back from the tag when the box changes, so the listener updates
			// the member currently bound to this row.
			holder.cb.setTag(position);
			holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					int position = (int) buttonView.getTag();
					// The check state is stored on the member, so it survives scrolling and is
					// restored by setChecked on the next bind.
					mList.get(position).setChecked(isChecked);
					if (listener != null) {
						listener.onMemberItemCheckChanged(mList.get(position), isChecked);
					}
				}
			});
		} else {
			holder.cb.setVisibility(View.GONE);
			holder.rootView.setClickable(true);
			holder.rootView.setTag(position);
			holder.rootView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					int position = (int) v.getTag();
					if (listener != null) {
						listener.onMemberItemClick(mList.get(position));
					}
				}
			});
		}
		return convertView;
	}

	class ViewHolder {
		View rootView;
		CheckBox cb;
		AvatarImageView aiv;
		TextView name;
	}

	public void setOnMembersItemOpListener(OnMembersItemOpListener listener) {
		this.listener = listener;
	}
	
	public interface OnMembersItemOpListener {
		void onMemberItemCheckChanged(GroupUserInfo user, boolean isChecked);
		
		void onMemberItemClick(GroupUserInfo user);
	}
	
	/**
	 * Null until setOnMembersItemOpListener is called.
	 */
	private OnMembersItemOpListener listener;
}
