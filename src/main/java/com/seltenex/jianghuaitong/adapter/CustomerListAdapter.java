/*
 * Binds each CustomerInfo to a row showing the customer name, the creator name after a "创建人："
 * label, and the creation time. Rows are reused through a ViewHolder kept in the view's tag.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.found.bean.CustomerInfo;

import java.util.List;

/**
 * @desc 存在客户内容列表Adapter
 */
public class CustomerListAdapter extends BaseAdapter {
    private Context mContext;
    private List<CustomerInfo> mCustomerList;

    public CustomerListAdapter(Context context , List<CustomerInfo> custoemrList){
        this.mContext = context;
        this.mCustomerList = custoemrList;
    }
    @Override
    public int getCount() {

        // Requires a non-null list; a null list has no guard here.
        return mCustomerList.size();
    }

    @Override
    public Object getItem(int position) {
        return mCustomerList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(null == convertView){
            holder = new ViewHolder();
            // Only a new row is inflated and searched for its three text views; a recycled row
            // gets them back from the tag.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_customer_list, null);
            holder.customerName = (TextView) convertView.findViewById(R.id.tv_customer_list_item_customer_name);
            holder.createName = (TextView) convertView.findViewById(R.id.tv_customer_list_item_create_name);
            holder.createDate = (TextView) convertView.findViewById(R.id.tv_customer_list_item_create_date);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        CustomerInfo mCustomer = mCustomerList.get(position);
        holder.customerName.setText(mCustomer.getCustomer_Name());
        // The label is added in code, so a creator named "X" is shown as "创建人：X".
        holder.createName.setText("创建人："+mCustomer.getCreate_Name());
        holder.createDate.setText(mCustomer.getCreate_Time());
        return convertView;
    }
    class ViewHolder{
        TextView customerName;//客户名称
        TextView createName;//创建人
        TextView createDate;//创建日期
    }
}
