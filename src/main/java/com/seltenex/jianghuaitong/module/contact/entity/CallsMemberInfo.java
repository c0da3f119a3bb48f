/*
 * Holds one called party of a call record (id, name, avatar, account and call state, all as
 * strings) and lets Android pass it through a Parcel. writeToParcel writes the five fields in a
 * fixed order. The private Parcel constructor, reached only through CREATOR, reads them back in
 * that same order.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class CallsMemberInfo implements Parcelable {
    /**
     * 被叫人id
     */
    private String Called_User_Id;

    /**
     * 被叫人name
     */
    private String Called_User_Name;

    /**
     * 被叫人头像
     */
    private String Called_User_Logo;

    /**
     * 被叫人账号
     */
    private String Account;

    /**
     * 通话状态
     */
    private String Call_State;

    public CallsMemberInfo() {
    }

    public String getCalled_User_Id() {
        return Called_User_Id;
    }

    public void setCalled_User_Id(String called_User_Id) {
        Called_User_Id = called_User_Id;
    }

    public String getCalled_User_Name() {
        return Called_User_Name;
    }

    public void setCalled_User_Name(String called_User_Name) {
        Called_User_Name = called_User_Name;
    }

    public String getCalled_User_Logo() {
        return Called_User_Logo;
    }

    public void setCalled_User_Logo(String called_User_Logo) {
        Called_User_Logo = called_User_Logo;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getCall_State() {
        return Call_State;
    }

    public void setCall_State(String call_State) {
        Call_State = call_State;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only strings are written, so there is no file descriptor to report in
        // the content flags.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format, since a Parcel stores values by position and not by
        // name. Adding, removing or reordering a field means changing both this method and the
        // Parcel constructor. A null string is written and read back as null.
        dest.writeString(this.Called_User_Id);
        dest.writeString(this.Called_User_Name);
        dest.writeString(this.Called_User_Logo);
        dest.writeString(this.Account);
        dest.writeString(this.Call_State);
    }

    private CallsMemberInfo(Parcel in) {
        this.Called_User_Id = in.readString();
        this.Called_User_Name = in.readString();
        this.Called_User_Logo = in.readString();
        this.Account = in.readString();
        this.Call_State = in.readString();
    }

    /**
     * Android looks up this public static CREATOR by name when rebuilding instances, and newArray
     * supplies arrays of the requested size for typed lists.
     */
    public static final Parcelable.Creator<CallsMemberInfo> CREATOR = new Parcelable.Creator<CallsMemberInfo>() {
        @Override
        public CallsMemberInfo createFromParcel(Parcel source) {
            return new CallsMemberInfo(source);
        }

        @Override
        public CallsMemberInfo[] newArray(int size) {
            return new CallsMemberInfo[size];
        }
    };
}
