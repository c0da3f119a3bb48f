/*
 * Carries one refund record as seven Strings (refund id, trade id, refund order number, trade
 * serial number, amount, result message, creation time) and implements Parcelable. Fields are
 * written and read in declaration order, and that order is the contract between writeToParcel and
 * the Parcel constructor.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BFRefundRecord implements Parcelable {

    private String id;//退款交易单id

    private String trans_id;//交易单id

    private String refund_order_no;//退款单号

    private String trans_serial_no;//交易流水号

    private String refund_amt;//退款金额

    private String resp_msg;//返回结果

    private String create_time;//创建时间


    /**
     * Reads in the same order writeToParcel writes: id, trans_id, refund_order_no,
     * trans_serial_no, refund_amt, resp_msg, create_time. Because it is protected, code outside
     * the package reaches it only through CREATOR or a subclass.
     */
    protected BFRefundRecord(Parcel in) {
        id = in.readString();
        trans_id = in.readString();
        refund_order_no = in.readString();
        trans_serial_no = in.readString();
        refund_amt = in.readString();
        resp_msg = in.readString();
        create_time = in.readString();
    }

    /**
     * Required by Parcelable; newArray only allocates an array of nulls of the requested size.
     */
    public static final Creator<BFRefundRecord> CREATOR = new Creator<BFRefundRecord>() {
        @Override
        public BFRefundRecord createFromParcel(Parcel in) {
            return new BFRefundRecord(in);
        }

        @Override
        public BFRefundRecord[] newArray(int size) {
            return new BFRefundRecord[size];
        }
    };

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

    public String getRefund_order_no() {
        return refund_order_no;
    }

    public void setRefund_order_no(String refund_order_no) {
        this.refund_order_no = refund_order_no;
    }

    public String getTrans_serial_no() {
        return trans_serial_no;
    }

    public void setTrans_serial_no(String trans_serial_no) {
        this.trans_serial_no = trans_serial_no;
    }

    public String getRefund_amt() {
        return refund_amt;
    }

    public void setRefund_amt(String refund_amt) {
        this.refund_amt = refund_amt;
    }

    public String getResp_msg() {
        return resp_msg;
    }

    public void setResp_msg(String resp_msg) {
        this.resp_msg = resp_msg;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A field added later must be written here and read in the constructor at the same
        // position, or every later string shifts by one.
        dest.writeString(id);
        dest.writeString(trans_id);
        dest.writeString(refund_order_no);
        dest.writeString(trans_serial_no);
        dest.writeString(refund_amt);
        dest.writeString(resp_msg);
        dest.writeString(create_time);
    }
}
