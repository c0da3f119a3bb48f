/*
 * Lists phone contacts for import, grouped by the first character of shortName. A letter header
 * appears on each group's first row, and the divider is hidden on each group's last row.
 * notifyDataSetChanged rebuilds two maps of first and last index per character, which getView and
 * getChPostion read, so it (or updateData) must run before any row is drawn or any letter is
 * looked up. Taps on the row or its checkbox are reported to an OnItemClickListener.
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
import android.widget.TextView;

import com.hyphenate.easeui.widget.AvatarImageView;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImportCusAdapter extends BaseAdapter {

	public interface OnItemClickListener {

		void onItemClick(int position, boolean isSelected);
	}

	private List<Phones> phones;
	private Context context;
	/**
	 * Maps a first-character key to the index of that group's first row; rebuilt on every
	 * notifyDataSetChanged.
	 */
	private Map<String, Integer> letterPos;
	/**
	 * Maps a first-character key to the index of that group's last row, where the divider is
	 * hidden.
	 */
	private Map<String, Integer> letterLast;

	private OnItemClickListener mOnItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.mOnItemClickListener = onItemClickListener;
	}
	public ImportCusAdapter(Context context, List<Phones> datas) {
		this.context = context;
		this.phones = datas;
	}

	@Override
	public int getCount() {
		return phones.size();
	}

	@Override
	public Object getItem(int position) {
		return phones.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ItemView item;
		if (convertView == null) {
			item = new ItemView();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.import_customer_item, null);
			item.letterTxt = (TextView) convertView.findViewById(R.id.letter_index);
			item.head_pic = (AvatarImageView) convertView.findViewById(R.id.head_pic);
			item.nameTxt = (TextView)convertView.findViewById(R.id.customer_name);
			item.numTxt = (TextView) convertView.findViewById(R.id.customer_phone);
			item.devider = convertView.findViewById(R.id.customer_devider);
			item.cbUserSelected = (CheckBox) convertView.findViewById(R.id.item_user_cb);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}

		// Every Phones needs a non-empty shortName, because its first character selects the group,
		// the header and the divider state.
		final Phones phone = (Phones) getItem(position);
		String ch = String.valueOf(phone.shortName.charAt(0));
		if (letterPos.get(ch)==null){
			LogUtil.d("s","sd");
		}
		if (letterPos.get(ch) == position) {
			item.letterTxt.setVisibility(View.VISIBLE);
			item.letterTxt.setText(ch.toUpperCase());
		} else {
			item.letterTxt.setVisibility(View.GONE);
		}
		if (letterLast.get(ch) == position){
			item.devider.setVisibility(View.GONE);
		}else{
			item.devider.setVisibility(View.VISIBLE);
		}

		item.cbUserSelected.setChecked(phone.isSelected);
		item.nameTxt.setText(phone.name);
		item.numTxt.setText(phone.tel);

		if (TextUtils.isEmpty(phone.name)) {
			item.head_pic.setTextAndColor("#", Color.parseColor("#FF9913"));
		} else {
			// The avatar shows the last two characters of the name, so "Alexander" gives "er". An
			// empty or null name shows "#".
			item.head_pic.setTextAndColor(phone.name.length() > 2 ? phone.name.substring(phone.name.length() - 2) : phone.name, Color.parseColor("#FF9913"));
		}
		final View rootView = convertView.findViewById(R.id.ll_root);
		rootView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets the checkbox to the opposite of the item's isSelected. The Phones object
				// itself is not changed here, so the listener receives the value from before the
				// tap.
				if (phone.isSelected) {
					item.cbUserSelected.setChecked(false);
				} else {
					item.cbUserSelected.setChecked(true);
				}
				if (mOnItemClickListener != null) {
					mOnItemClickListener.onItemClick(position
					, phone.isSelected);
				}
			}
		});
		item.cbUserSelected.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap on the checkbox is routed to the row handler, so both paths set the
				// checkbox from the item and notify the listener the same way.
				rootView.performClick();
			}
		});
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		letterPos = new HashMap<String, Integer>();
		letterLast = new HashMap<>();
		String last = null;
		for (int i = 0; i < phones.size(); i++) {
			Phones p = (Phones) getItem(i);
			String ch = String.valueOf(p.shortName.charAt(0));
			if (letterPos.get(ch) == null) {
				letterPos.put(ch, i);
				if (i-1>=0 && last != null){
					letterLast.put(last, i - 1);
				}
				last = ch;
			}
		}
		if (phones.size() > 0) {
			String s = String.valueOf(phones.get(phones.size()-1).shortName.charAt(0));
			letterLast.put(s,phones.size() - 1);
		}
		super.notifyDataSetChanged();
	}

	public void updateData(List<Phones> datas) {
		phones = datas;
		notifyDataSetChanged();
	}

	/**
	 * Returns the first row for a character, matched exactly as stored (headers are upper-cased
	 * only for display), or -1 when no row starts with that character.
	 */
	public int getChPostion(String ch) {
		Integer it = letterPos.get(ch);
		if (it != null) {
			return it;
		}
		return -1;
	}

	public static class Phones {
		public String name;
		public String tel;
		public String pinYin;
		public String shortName;
		public String headUrl;
		public boolean isSelected;
	}

	private class ItemView {
		public TextView letterTxt;
		public AvatarImageView head_pic;
		public TextView nameTxt;
		public TextView numTxt;
		public CheckBox cbUserSelected;
		public View devider;
	}
}
