/*
 * Holds one refund record as six strings and moves it between screens through a Parcel.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order, so adding or reordering a field means changing both
 * together. Only the two fee fields have setters; the other four stay as first read.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One WeChat withdrawal of the refund record list. total_fee and refund_fee arrive in fen as
 * text; the list screen writes them back in yuan before handing the record to the detail screen.
 */
public class WeChatBFRefundRecord implements Parcelable {
    private String transaction_id;
    private String out_trand_no;
    private String out_refund_no;
    private String total_fee;
    private String refund_fee;
    private String create_time;

    /**
     * Reads the six strings in the order writeToParcel writes them.
     */
    protected WeChatBFRefundRecord(Parcel in) {
        transaction_id = in.readString();
        out_trand_no = in.readString();
        out_refund_no = in.readString();
        total_fee = in.readString();
        refund_fee = in.readString();
        create_time = in.readString();
    }

    /**
     * Strings go out one after another with no names or tags, so position alone tells the reading
     * side which field is which; a null field is written as null and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(transaction_id);
        dest.writeString(out_trand_no);
        dest.writeString(out_refund_no);
        dest.writeString(total_fee);
        dest.writeString(refund_fee);
        dest.writeString(create_time);
    }

    /**
     * Returns 0 because the record carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<WeChatBFRefundRecord> CREATOR = new Creator<WeChatBFRefundRecord>() {
        @Override
        public WeChatBFRefundRecord createFromParcel(Parcel in) {
            return new WeChatBFRefundRecord(in);
        }

        @Override
        public WeChatBFRefundRecord[] newArray(int size) {
            return new WeChatBFRefundRecord[size];
        }
    };

    public String getTransaction_id() {
        return transaction_id;
    }

    public String getOut_trand_no() {
        return out_trand_no;
    }

    public String getOut_refund_no() {
        return out_refund_no;
    }

    public String getTotal_fee() {
        return total_fee;
    }

    /**
     * Replaces the fen text with whatever the caller passes, for example "150" becoming "1.50" in
     * yuan; the value stays text and is not checked here.
     */
    public void setTotal_fee(String total_fee) {
        this.total_fee = total_fee;
    }

    public String getRefund_fee() {
        return refund_fee;
    }

    public void setRefund_fee(String refund_fee) {
        this.refund_fee = refund_fee;
    }

    public String getCreate_time() {
        return create_time;
    }
}
