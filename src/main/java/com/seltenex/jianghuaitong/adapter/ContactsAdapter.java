/*
 * Backs a list of customer name strings with the customer_list_item row layout. Each row's views
 * are found once and kept in an ItemView holder in the view's tag. A separate map from string keys
 * to positions answers getChPostion.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ContactsAdapter extends BaseAdapter {
	private Context context;
	private List<String> custoemrs;
	/**
	 * Key to list position, read by getChPostion. No code in this class writes to it.
	 */
	private Map<String, Integer> letterPos;
	private Map<String,Integer>letterLastPos;

	public ContactsAdapter(Context context, List<String> list) {
		this.context = context;
		this.custoemrs = list;
		this.letterPos = new HashMap<String, Integer>();
		this.letterLastPos=new HashMap<String, Integer>();
	}

	@Override
	public int getCount() {
		return custoemrs.size();
	}

	@Override
	public Object getItem(int position) {
		return custoemrs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemView item;
		// A recycled view always carries an ItemView tag, because every view this method creates
		// gets one.
		if (convertView == null) {
			item = new ItemView();
			convertView = LayoutInflater.from(context).inflate( R.layout.customer_list_item, null);
			item.letterTxt = (TextView) convertView.findViewById(R.id.letter_index);
			item.lastname = (ImageView) convertView.findViewById(R.id.custoemr_item_lastname);
			item.nameTxt = (TextView) convertView.findViewById(R.id.customer_item_name);
			convertView.setTag(item);
		} else {
			item = (ItemView) convertView.getTag();
		}
		return convertView;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
	}

	/**
	 * Returns the position stored for the key, or -1 when the key has none, so callers must check
	 * for -1 before scrolling.
	 */
	public int getChPostion(String ch) {
		Integer it = letterPos.get(ch);
		if (it != null) {
			return it;
		} else {
			return -1;
		}
	}

	private class ItemView {
		public ImageView lastname;
		public TextView letterTxt, noteTxt;
		public TextView nameTxt;
		public ImageButton smsButton;
		public ImageButton callButton;
	}

}
