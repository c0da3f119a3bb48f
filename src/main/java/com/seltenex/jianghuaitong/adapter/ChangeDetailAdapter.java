/*
 * Turns a list of IChange account records into list rows, each showing a transaction-type label,
 * the record's time and a signed, colored amount. getView inflates a row once, caches its three
 * TextViews in a ViewHolder stored as the view's tag, and then rebinds them for each position
 * through setTypeName, setAmount and getDt_billtrans. A null list yields zero rows, so the adapter
 * can be created before data arrives.
 */
package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.IChange;

import java.util.List;

public class ChangeDetailAdapter extends BaseAdapter {

    private Context mContext;
    private List<IChange> mList;
    /**
     * Value of getFlag_dc that marks a record as income; every other value, null included, takes
     * the expense branch.
     */
    private final String COME_IN = "0"; //是收入字段

    public ChangeDetailAdapter(Context mContext, List<IChange> mList) {
        this.mContext = mContext;
        this.mList = mList;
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A recycled row already carries its ViewHolder as its tag, so the findViewById lookups
        // run only when a row is first inflated.
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false lets the inflater apply the parent's
            // layout params without adding the row; the ListView adds the row itself.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_change_detail, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        IChange Change = mList.get(position);
        setTypeName(Change.getOid_biz(), holder.name);
        setAmount(Change, holder.amount);
        holder.time.setText(Change.getDt_billtrans());
        return convertView;
    }

    private void setAmount(IChange Change, TextView amount) {
        String flag_dc = Change.getFlag_dc();
        // Calling equals on the constant keeps a null flag from throwing. Example: flag "0" with
        // getAmt_inoccur "12.50" shows "+ 12.50"; any other flag shows "- " plus getAmt_outoccur.
        // Both branches set the color, so a recycled row never keeps the previous record's color.
        if (COME_IN.equals(flag_dc)) { //收入
            String s = "+ " + Change.getAmt_inoccur();
            amount.setText(s);
            amount.setTextColor(Color.parseColor("#FF9913"));
        } else {  //支出
            String s = "- " + Change.getAmt_outoccur();
            amount.setText(s);
            amount.setTextColor(Color.parseColor("#333333"));
        }
    }

    /**
     * Maps the business code to a fixed label; any code outside the seven listed cases falls to
     * the default label.
     */
    private void setTypeName(String oid_biz, TextView name) {
        String s;
        switch (oid_biz) {
            case "110001":
                s = "账户充值";
                break;
            case "101001":
                s = "虚拟商品销售";
                break;
            case "107001":
                s = "商户付款";
                break;
            case "202000":
                s = "账单提现";
                break;
            case "301001":
                s = "付款";
                break;
            case "301002":
                s = "收款";
                break;
            case "301000":
                s = "转账";
                break;
            default:
                s = "未知类型";
                break;
        }
        name.setText(s);
    }

    class ViewHolder {
        TextView
                name,
                amount,
                time;
    }
}
