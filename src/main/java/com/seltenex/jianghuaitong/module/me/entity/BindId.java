/*
 * Carries one bound bank card's details (binding id, user name, bank, card number, id number,
 * mobile number, record id) as Strings. It implements Parcelable so it can be written to an
 * Android Parcel and rebuilt from one.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BindId implements Parcelable {
    private String Bind_Id;
    private String user_name;
    private String Bank_Name;
    private String card_no;
    private String id_no;
    private String mobile_no;
    private String id;

    /**
     * Reads the seven strings in exactly the order writeToParcel writes them, Bind_Id first and id
     * last. This protected constructor is the only one, so code outside the package gets instances
     * from CREATOR or a subclass.
     */
    protected BindId(Parcel in) {
        Bind_Id = in.readString();
        user_name = in.readString();
        Bank_Name = in.readString();
        card_no = in.readString();
        id_no = in.readString();
        mobile_no = in.readString();
        id = in.readString();
    }


    /**
     * Android reads this static field when unparcelling; createFromParcel hands the Parcel to the
     * constructor above.
     */
    public static final Creator<BindId> CREATOR = new Creator<BindId>() {
        @Override
        public BindId createFromParcel(Parcel in) {
            return new BindId(in);
        }

        @Override
        public BindId[] newArray(int size) {
            return new BindId[size];
        }
    };

    public String getBind_Id() {
        return Bind_Id;
    }

    public void setBind_Id(String bind_Id) {
        Bind_Id = bind_Id;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getBank_Name() {
        return Bank_Name;
    }

    public void setBank_Name(String bank_Name) {
        Bank_Name = bank_Name;
    }

    public String getCard_no() {
        return card_no;
    }

    public void setCard_no(String card_no) {
        this.card_no = card_no;
    }

    public String getId_no() {
        return id_no;
    }

    public void setId_no(String id_no) {
        this.id_no = id_no;
    }

    public String getMobile_no() {
        return mobile_no;
    }

    public void setMobile_no(String mobile_no) {
        this.mobile_no = mobile_no;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order in step with the constructor: Parcel values carry no names, so a
        // reordering would put, for example, card_no into Bank_Name on read.
        dest.writeString(Bind_Id);
        dest.writeString(user_name);
        dest.writeString(Bank_Name);
        dest.writeString(card_no);
        dest.writeString(id_no);
        dest.writeString(mobile_no);
        dest.writeString(id);
    }


}
