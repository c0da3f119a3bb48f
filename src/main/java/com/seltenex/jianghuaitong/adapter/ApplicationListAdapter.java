/*
 * Binds join-application records to list rows, each showing an avatar, name, account, the company
 * applied to, and either agree/reject buttons or a status label. getView reuses rows through a
 * ViewHolder kept in the row tag. One shared click listener reads the row position back from the
 * button tag and hands the matching list item to the callback set through addCallback. The adapter
 * reads the caller's list directly on every call, so changes to that list show up the next time
 * rows are bound.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.message.entity.IApplicationEntity.IApplicationInfo;

import java.util.List;

public class ApplicationListAdapter extends BaseAdapter {

	private Context					mContext;
	private List<IApplicationInfo> 	mList;
	
	public ApplicationListAdapter(Context context, List<IApplicationInfo> list) {
		this.mContext 	= context;
		this.mList 		= list;
	}
	
	@Override
	public int getCount() {
		// A null list yields zero rows, so getView and getItem are never asked for a position.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports the same id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_appliction_list, null);
			holder.headImg 	= (AvatarImageView) convertView.findViewById(R.id.item_applicatoin_pic);
			holder.name 	= (TextView) 		convertView.findViewById(R.id.item_applicatoin_name);
			holder.account 	= (TextView) 		convertView.findViewById(R.id.item_applicatoin_account);
			holder.content 	= (TextView) 		convertView.findViewById(R.id.item_applicatoin_content);
			holder.reject 	= (Button) 			convertView.findViewById(R.id.item_applicatoin_reject);
			holder.agree 	= (Button) 			convertView.findViewById(R.id.item_applicatoin_agree);
			holder.agreed 	= (TextView) 		convertView.findViewById(R.id.item_applicatoin_agreed);
			holder.btnLayout= 					convertView.findViewById(R.id.button_layout);
			// Keeping the holder in the tag lets recycled rows skip the findViewById lookups.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		IApplicationInfo info = mList.get(position);
		if (!TextUtils.isEmpty(info.getUser_Logo())) {
			// Logo paths use "_" where the image URL needs "/", so every underscore is replaced
			// before appending to the image host; for example "a_b.png" loads HOST_IMAGE_URL +
			// "a/b.png". A placeholder shows while loading and a default icon shows on error.
			Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + info.getUser_Logo().replaceAll("_", "/"))
			.placeholder(R.drawable.default_icon_load)
			.error(R.drawable.default_icon).into(holder.headImg);
		} else {
			// With no logo, the avatar shows the last two characters of the name: "ABCD" gives
			// "CD", while names of one or two characters are used whole. An empty or null name
			// gives an empty string.
			String value = TextUtils.isEmpty(info.getUser_Name()) ? "":
				(info.getUser_Name().length() > 2 ? info.getUser_Name().substring(info.getUser_Name().length() - 2) : info.getUser_Name());
			// Clearing the view cancels any load started when this recycled row held another item,
			// so that image cannot later cover the text avatar.
			Glide.clear(holder.headImg);
			holder.headImg.setTextAndColor(value, Color.parseColor("#FF9913"));
		}
		holder.name.setText(info.getUser_Name());
		holder.account.setText(info.getAccount());
		holder.content.setText("申请加入：" + info.getCompany_Name());
		// The position is written again on every bind because recycled buttons still carry the tag
		// of the row they showed before.
		holder.agree.setTag(position);
		holder.agree.setOnClickListener(onClickListener);
		holder.reject.setTag(position);
		holder.reject.setOnClickListener(onClickListener);
		// State 0 shows the buttons; states 1 and 2 hide them and show the agreed or rejected
		// string. Any other value leaves both views as the recycled row had them.
		if (info.getState() == 0) {
			holder.btnLayout.setVisibility(View.VISIBLE);
			holder.agreed.setVisibility(View.GONE);
		} else if (info.getState() == 1) {
			holder.btnLayout.setVisibility(View.GONE);
			holder.agreed.setVisibility(View.VISIBLE);
			holder.agreed.setText(mContext.getString(R.string.agreed));
		} else if (info.getState() == 2) {
			holder.btnLayout.setVisibility(View.GONE);
			holder.agreed.setVisibility(View.VISIBLE);
			holder.agreed.setText(mContext.getString(R.string.rejected));
		}
		return convertView;
	}
	
	/**
	 * One listener is shared by all rows and tells the buttons apart by view id. The tag holds a
	 * boxed Integer, so the cast unboxes it into a list index. Clicks are dropped while no
	 * callback is set.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if (v.getId() == R.id.item_applicatoin_agree) {
				if (mCallback != null) {
					mCallback.onAgree(mList.get((int)v.getTag()));
				}
			} else if (v.getId() == R.id.item_applicatoin_reject) {
				if (mCallback != null) {
					mCallback.onReject(mList.get((int)v.getTag()));
				}
			}
		}
	};
	
	class ViewHolder {
		AvatarImageView headImg;
		TextView 		name;
		TextView 		account;
		TextView 		content;
		Button 			reject;
		Button 			agree;
		TextView 		agreed;
		View 			btnLayout;
	}
	
	/**
	 * Only one callback is held; each addCallback call replaces the previous one.
	 */
	private IApplicationItemCallback mCallback;
	public void addCallback(IApplicationItemCallback callback) {
		mCallback = callback;
	}
	public interface IApplicationItemCallback {
		void onAgree(IApplicationInfo info);
		void onReject(IApplicationInfo info);
	}

}
