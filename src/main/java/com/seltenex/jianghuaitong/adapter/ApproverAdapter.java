/*
 * Lists approvers as avatar-and-name rows, and the last position is always drawn as an add icon
 * rather than a person. Because the bean at that last position is never read, a list of n elements
 * shows n−1 approvers plus the add row. Rows are recycled through a ViewHolder kept in the tag.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;

import java.util.List;

public class ApproverAdapter extends BaseAdapter {

	private Context				 mContext;
	private List<StructureBean> mList;
	
	public ApproverAdapter(Context context, List<StructureBean> list) {
		this.mContext 	= context;
		this.mList 		= list;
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.s_approver_layout, null);
			holder.image 		= 	(AvatarImageView) convertView.findViewById(R.id.s_approver_avatar);
			holder.name 		= 	(TextView) 		convertView.findViewById(R.id.s_approver_name);
			holder.layout 		= 					convertView.findViewById(R.id.s_approver_layout);
			holder.arrowright		=				convertView.findViewById(R.id.s_approver_arrowright);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StructureBean bean = mList.get(position);
		// The last row gets a fixed add icon. Glide is cleared first so that a pending avatar load
		// left over from the recycled row cannot replace the icon. The name becomes INVISIBLE,
		// which keeps its space, while the arrow is removed entirely with GONE.
		if (position == mList.size() -1) {
			Glide.clear(holder.image);
			holder.image.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), R.drawable.add_gray));
			holder.name.setVisibility(View.INVISIBLE);
			holder.arrowright.setVisibility(View.GONE);
		} else {
			// Both views are made visible again because this recycled row may previously have been
			// the add row.
			holder.name.setVisibility(View.VISIBLE);
			holder.arrowright.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(bean.getUser_Logo())) {
				// Every "_" in the logo path becomes "/" before it is appended to the image host.
				Glide.with(mContext).load(IParams.URL.HOST_IMAGE_URL + bean.getUser_Logo().replaceAll("_", "/")).placeholder(R.drawable.default_icon_load).error(R.drawable.default_icon).into(holder.image);
			} else {
				Glide.clear(holder.image);
				// With no logo, the text avatar shows the last two characters of the name, so
				// "ABC" gives "BC"; shorter names are used whole.
				holder.image.setTextAndColor(bean.getUser_Name().length() > 2 ? bean.getUser_Name().substring(bean.getUser_Name().length() - 2) : bean.getUser_Name(), Color.parseColor("#FF9913"));
			}
			holder.name.setText(bean.getUser_Name());
		}
		return convertView;
	}

	class ViewHolder {
		AvatarImageView image;
		TextView 		name;
		View 			layout;
		View			arrowright;
	}
}
