/*
 * Lists either the provinces or the cities of one province from a region tree rooted at
 * mList.get(0); the root's children are provinces and each province's children are cities. The
 * isCity flag and provincePosition decide which level getCount and getView read, and updateAdapter
 * switches between levels and redraws. Row taps go to an OnAddrItemClick as either a province
 * index or a pair of province and city indices.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.CountryData;

import java.util.List;

public class SelectAddrAdapter extends BaseAdapter {
    private boolean isCity;
    private int provincePosition;

    /**
     * Call with isCity true and a province index to show that province's cities, or with false to
     * go back to the province list.
     */
    public void updateAdapter(boolean isCity, int provincePosition){
        this.isCity = isCity;
        this.provincePosition = provincePosition;
        notifyDataSetChanged();
    }

    private Context mContext;
    private List<CountryData> mList;

    public SelectAddrAdapter(Context context, List<CountryData> list, boolean isCity, int provincePosition) {
        mContext = context;
        mList = list;
        this.isCity = isCity;
        this.provincePosition = provincePosition;
    }

    @Override
    public int getCount() {
        // E.g. with isCity true and provincePosition 3, the count is the number of cities under
        // the fourth province. mList must hold at least the root entry.
        return isCity ? mList.get(0).children.get(provincePosition).children.size() : mList.get(0).children.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_addr,null);
            holder.tv = (TextView) convertView.findViewById(R.id.item_sel_addr_txt);
            holder.clickView = convertView.findViewById(R.id.item_sel_addr);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.tv.setText(isCity ? mList.get(0).children.get(provincePosition).children.get(position).text : mList.get(0).children.get(position).text);
        // The row's position is kept in the tag and read back on click, because the listener is
        // rebuilt on each bind.
        holder.clickView.setTag(position);

        holder.clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                if (listener != null) {
                    // isCity and provincePosition are read from the fields at click time, so a tap
                    // reports indices for the level currently shown.
                    if (!isCity) {
                        listener.onProvinceItemClick(position);
                    } else {
                        listener.onCityItemClick(provincePosition, position);
                    }
                }
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView tv;
        View clickView;
    }

    public void setOnAddrItemClick(OnAddrItemClick listener){
        this.listener = listener;
    }

    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnAddrItemClick listener;

    public interface OnAddrItemClick {
        public void onProvinceItemClick(int position);

        public void onCityItemClick(int provincePosition, int cityPosition);
    }
}
