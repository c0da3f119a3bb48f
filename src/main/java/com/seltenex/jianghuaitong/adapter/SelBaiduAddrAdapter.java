/*
 * Supplies PoiInfo search results to a list view, recycling rows through a ViewHolder kept in each
 * view's tag. Each row copies the name and address fields straight from the PoiInfo, and the list
 * passed in is used by reference.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.seltenex.jianghuaitong.R;

import java.util.List;

/**
 * Places found near the user: name and address. getItem returns the PoiInfo that is sent back as
 * the chosen location.
 */
public class SelBaiduAddrAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiInfo> mList;

    public SelBaiduAddrAdapter(Context context, List<PoiInfo> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        // A null list shows as no rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not ids of the places.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching gives the row the layout params its
            // XML declares, and leaves adding it to the list itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_baidu_addr, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.item_sel_baidu_addr_name);
            holder.address = (TextView) convertView.findViewById(R.id.item_sel_baidu_addr_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PoiInfo poi = mList.get(position);
        holder.name.setText(poi.name);
        holder.address.setText(poi.address);
        return convertView;
    }

    static class ViewHolder {
        TextView name, address;
    }
}
