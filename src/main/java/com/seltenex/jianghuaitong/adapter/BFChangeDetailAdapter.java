package com.seltenex.jianghuaitong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.me.entity.BFTradeDetail;

import java.util.List;

/**
 * Trade history of the payment-channel wallet, in the same rows as {@link ChangeDetailAdapter}: a
 * type label, a signed amount and the bill time.
 * <p>
 * BFTradeDetail declares no fields yet, so each row is read by field name from the entity's JSON
 * form (oid_biz, flag_dc, amt_inoccur, amt_outoccur, dt_billtrans, as in the older change list);
 * a missing field shows as empty text.
 */
public class BFChangeDetailAdapter extends BaseAdapter {

    /**
     * This flag_dc value marks income; anything else is an outflow.
     */
    private static final String COME_IN = "0";

    private Context mContext;
    private List<BFTradeDetail> mList;
    private final Gson mGson = new Gson();

    public BFChangeDetailAdapter(Context context, List<BFTradeDetail> list) {
        mContext = context;
        mList = list;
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_change_detail, parent, false);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time);
            holder.amount = (TextView) convertView.findViewById(R.id.tv_amount);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        JsonElement tree = mGson.toJsonTree(mList.get(position));
        JsonObject trade = tree.isJsonObject() ? tree.getAsJsonObject() : new JsonObject();
        holder.name.setText(typeName(field(trade, "oid_biz")));
        // Both branches set text and colour, so a recycled row never keeps the last row's colour.
        if (COME_IN.equals(field(trade, "flag_dc"))) {
            holder.amount.setText("+ " + field(trade, "amt_inoccur"));
            holder.amount.setTextColor(Color.parseColor("#FF9913"));
        } else {
            holder.amount.setText("- " + field(trade, "amt_outoccur"));
            holder.amount.setTextColor(Color.parseColor("#333333"));
        }
        holder.time.setText(field(trade, "dt_billtrans"));
        return convertView;
    }

    /**
     * The field as text, or "" when the trade has no such field.
     */
    private static String field(JsonObject trade, String name) {
        JsonElement value = trade.get(name);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /**
     * Maps the business type code to its label; unknown or missing codes show "未知类型".
     */
    private static String typeName(String oidBiz) {
        switch (oidBiz) {
            case "110001":
                return "账户充值";
            case "101001":
                return "虚拟商品销售";
            case "107001":
                return "商户付款";
            case "202000":
                return "账单提现";
            case "301001":
                return "付款";
            case "301002":
                return "收款";
            case "301000":
                return "转账";
            default:
                return "未知类型";
        }
    }

    static class ViewHolder {
        TextView name, amount, time;
    }
}
