/*
 * Holds one refund order as eight strings: an id, two transaction references, a count, the fee,
 * balance and handling-fee amounts, and a creation time. It can be built empty through the public
 * constructor and filled with setters, or rebuilt from a Parcel. writeToParcel writes the eight
 * strings in declaration order, and the Parcel constructor reads them back in that same order. Any
 * new field must be added at the same position in both.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 微信微付通退款记录里的订单 实例
 */
public class WeChatBFRefundOrder implements Parcelable {

    private String id;
    private String wx_transaction_id;
    /**
     * The accessors keep this spelling, so callers must use getWx_out_trande_no exactly as
     * written.
     */
    private String wx_out_trande_no;
    private String refund_count;
    /**
     * The amounts are strings, so any arithmetic on refund_fee, balance or trans_fee needs parsing
     * by the caller.
     */
    private String refund_fee;// 微信返回的退款费用
    private String balance;// 返回的退款零钱
    private String trans_fee;// 返回的退款手续费
    private String create_time;

    /**
     * Needed to build an instance outside a parcel, since the Parcel constructor is protected.
     */
    public WeChatBFRefundOrder() {
    }

    protected WeChatBFRefundOrder(Parcel in) {
        id = in.readString();
        wx_transaction_id = in.readString();
        wx_out_trande_no = in.readString();
        refund_count = in.readString();
        refund_fee = in.readString();
        balance = in.readString();
        trans_fee = in.readString();
        create_time = in.readString();
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(wx_transaction_id);
        dest.writeString(wx_out_trande_no);
        dest.writeString(refund_count);
        dest.writeString(refund_fee);
        dest.writeString(balance);
        dest.writeString(trans_fee);
        dest.writeString(create_time);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android fetches this field by name to rebuild instances. newArray returns a null-filled
     * array of the requested size.
     */
    public static final Creator<WeChatBFRefundOrder> CREATOR = new Creator<WeChatBFRefundOrder>() {
        @Override
        public WeChatBFRefundOrder createFromParcel(Parcel in) {
            return new WeChatBFRefundOrder(in);
        }

        @Override
        public WeChatBFRefundOrder[] newArray(int size) {
            return new WeChatBFRefundOrder[size];
        }
    };

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWx_transaction_id() {
        return wx_transaction_id;
    }

    public void setWx_transaction_id(String wx_transaction_id) {
        this.wx_transaction_id = wx_transaction_id;
    }

    public String getWx_out_trande_no() {
        return wx_out_trande_no;
    }

    public void setWx_out_trande_no(String wx_out_trande_no) {
        this.wx_out_trande_no = wx_out_trande_no;
    }

    public String getRefund_count() {
        return refund_count;
    }

    public void setRefund_count(String refund_count) {
        this.refund_count = refund_count;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getTrans_fee() {
        return trans_fee;
    }

    public void setTrans_fee(String trans_fee) {
        this.trans_fee = trans_fee;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public static Creator<WeChatBFRefundOrder> getCREATOR() {
        return CREATOR;
    }
}
