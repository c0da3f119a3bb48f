/*
 * Renders attendance groups, each with its name, counts of departments and members, the weekdays
 * of its fixed schedule and its punch location. Taps on delete and update go through two shared
 * listeners, which read the row position from the view tag and pass it to
 * OnAttendanceTeamItemClickListener. The listener receives only the position, so looking up the
 * group in its own list is left to the caller.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamInfo;
import com.seltenex.jianghuaitong.module.found.bean.AttendanceTeamTimeInfo;

import java.util.List;

public class AttendanceTeamAdapter extends BaseAdapter {
	private Context					mContext;
	private List<AttendanceTeamInfo> mList;
	private OnAttendanceTeamItemClickListener mListener;
	
	public AttendanceTeamAdapter(Context context, List<AttendanceTeamInfo> list) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.item_attendance_team, null);
			holder.company 		= (TextView) convertView.findViewById(R.id.item_attendance_team_company_name);
			holder.delete 		= (ImageView) convertView.findViewById(R.id.item_attendance_team_delete);
			holder.member 		= (TextView) convertView.findViewById(R.id.item_attendance_team_member);
			holder.time 		= (TextView) convertView.findViewById(R.id.item_attendance_team_time);
			holder.location 	= (TextView) convertView.findViewById(R.id.item_attendance_team_location);
			holder.update 		= (TextView) convertView.findViewById(R.id.item_attendance_team_update);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		AttendanceTeamInfo info = (AttendanceTeamInfo)getItem(position);
		holder.company.setText(info.getPunch_Group_Name());
		// Counts come from comma-separated id strings: "3,7,9" gives 3, and a null or empty string
		// gives 0.
		int deptNum = 0;
		if (!TextUtils.isEmpty(info.getDepartment_Id())) {
			deptNum = info.getDepartment_Id().split(",").length;
		}
		int memberNum = 0;
		if (!TextUtils.isEmpty(info.getUser_Id())) {
			memberNum = info.getUser_Id().split(",").length;
		}
		holder.member.setText("成员：" + deptNum + "部门，" + memberNum +"人");
		// For each schedule entry the third character of getWeek() is appended after a "、"
		// separator, so a week string shorter than three characters throws
		// StringIndexOutOfBoundsException.
		String timeStr = "固定班制：每周";
		for(AttendanceTeamTimeInfo timeInfo : info.getPunchGroupTpye()) {
			timeStr = timeStr + "、" + timeInfo.getWeek().substring(2, 3);
		}
		// Every entry adds a leading separator, so the first one is removed to leave separators
		// only between the characters; with no entries, the fixed prefix is shown on its own.
		holder.time.setText(timeStr.replaceFirst("、", ""));
		holder.location.setText(info.getPunch_Location_Address());
		
		// Positions are stored again on every bind because recycled views still carry the tags of
		// their earlier rows.
		holder.delete.setTag(position);
		holder.delete.setOnClickListener(deleteListener);
		holder.update.setTag(position);
		holder.update.setOnClickListener(updateListener);
		return convertView;
	}
	
	/**
	 * Shared by all rows; the tag holds a boxed Integer that is unboxed into the position, and
	 * taps are ignored while no listener is set.
	 */
	private View.OnClickListener deleteListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			if (mListener != null) {
				mListener.onDelete(position);
			}
		}
	};
	
	private View.OnClickListener updateListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			int position = (int) v.getTag();
			if (mListener != null) {
				mListener.onUpdate(position);
			}
		}
	};
	
	class ViewHolder {
		TextView 	company;
		ImageView 		delete;
		TextView 	member;
		TextView 	time;
		TextView 	location;
		TextView 	update;
	}
	
	public interface OnAttendanceTeamItemClickListener {
		void onDelete(int position);
		void onUpdate(int position);
	}
	
	/**
	 * Only one listener is held; setting a new one replaces the previous one.
	 */
	public void setOnAttendanceTeamItemClickListener(OnAttendanceTeamItemClickListener listener) {
		this.mListener = listener;
	}
}
