/*
 * Carries one refund-order summary as seven Strings (ids, refund count and total, wallet balance,
 * trade total, creation time). It implements Android Parcelable so it can be written to a Parcel
 * and rebuilt from one. The Parcel constructor and writeToParcel must handle the fields in the
 * same order, because a Parcel stores values by position, not by name.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BFRefundOrder implements Parcelable {


    private String id;//主键id

    private String trans_id;//交易单id

    private String refund_count;//退款订单总次数

    private String refund_fee;//退款订单总金额

    private String balance;//钱包余额

    private String trans_fee;//交易单总金额

    private String create_time;//创建时间


    /**
     * The only constructor; it reads the seven strings in the order writeToParcel writes them, id
     * first and create_time last, so a new field must go in at the same position in both places.
     */
    protected BFRefundOrder(Parcel in) {
        id = in.readString();
        trans_id = in.readString();
        refund_count = in.readString();
        refund_fee = in.readString();
        balance = in.readString();
        trans_fee = in.readString();
        create_time = in.readString();
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTrans_id() {
        return trans_id;
    }

    public void setTrans_id(String trans_id) {
        this.trans_id = trans_id;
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

    /**
     * Android uses this static CREATOR field to rebuild instances from a Parcel; createFromParcel
     * delegates to the protected constructor.
     */
    public static final Creator<BFRefundOrder> CREATOR = new Creator<BFRefundOrder>() {
        @Override
        public BFRefundOrder createFromParcel(Parcel in) {
            return new BFRefundOrder(in);
        }

        @Override
        public BFRefundOrder[] newArray(int size) {
            return new BFRefundOrder[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must mirror the constructor exactly; a swap here would put, say, trans_id
        // into id on the reading side.
        dest.writeString(id);
        dest.writeString(trans_id);
        dest.writeString(refund_count);
        dest.writeString(refund_fee);
        dest.writeString(balance);
        dest.writeString(trans_fee);
        dest.writeString(create_time);
    }
}
