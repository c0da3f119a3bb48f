/*
 * Describes one call record: who started it and the call's type, time and state, all as strings,
 * plus the list of called parties as CallsMemberInfo objects. The record can be sent through an
 * Android Parcel. writeToParcel writes eight strings and then the called list. The Parcel
 * constructor, used by CREATOR, reads them back in the same order and hands each list element to
 * CallsMemberInfo.CREATOR.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CallsRecordsInfo implements Parcelable {

    /**
     * 呼叫记录id
     */
    private String Call_Id;

    /**
     * 通话类型 语音 视频
     */
    private String Type;

    /**
     * 呼叫人id
     */
    private String Call_User_Id;

    /**
     * 呼叫人name
     */
    private String Call_User_Name;

    /**
     * 呼叫人头像
     */
    private String Call_User_Logo;

    /**
     * 呼叫人账号
     */
    private String Account;

    /**
     * 通话日期
     */
    private String Create_Time;

    /**
     * 通话状态 未接 已接 取消
     */
    private String Call_State;

    /**
     * 被叫人列表
     */
    private List<CallsMemberInfo> called;

    public CallsRecordsInfo() {
    }

    public String getCall_Id() {
        return Call_Id;
    }

    public void setCall_Id(String call_Id) {
        Call_Id = call_Id;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }

    public String getCall_User_Id() {
        return Call_User_Id;
    }

    public void setCall_User_Id(String call_User_Id) {
        Call_User_Id = call_User_Id;
    }

    public String getCall_User_Name() {
        return Call_User_Name;
    }

    public void setCall_User_Name(String call_User_Name) {
        Call_User_Name = call_User_Name;
    }

    public String getCall_User_Logo() {
        return Call_User_Logo;
    }

    public void setCall_User_Logo(String call_User_Logo) {
        Call_User_Logo = call_User_Logo;
    }

    public String getAccount() {
        return Account;
    }

    public void setAccount(String account) {
        Account = account;
    }

    public String getCreate_Time() {
        return Create_Time;
    }

    public void setCreate_Time(String create_Time) {
        Create_Time = create_Time;
    }

    public String getCall_State() {
        return Call_State;
    }

    public void setCall_State(String call_State) {
        Call_State = call_State;
    }

    public List<CallsMemberInfo> getCalled() {
        return called;
    }

    public void setCalled(List<CallsMemberInfo> called) {
        this.called = called;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // These eight strings must stay in the same order as the reads in the Parcel constructor,
        // because a Parcel has no field names. A shift by one would put every later value into the
        // wrong field, for example the type into the id.
        dest.writeString(this.Call_Id);
        dest.writeString(this.Type);
        dest.writeString(this.Call_User_Id);
        dest.writeString(this.Call_User_Name);
        dest.writeString(this.Call_User_Logo);
        dest.writeString(this.Account);
        dest.writeString(this.Create_Time);
        dest.writeString(this.Call_State);
        // writeTypedList writes a length and then each element's own writeToParcel output. A null
        // list is written as a marker, so it comes back as null rather than as an empty list.
        dest.writeTypedList(this.called);
    }

    /**
     * Protected so that subclasses can reuse it; other code rebuilds instances through CREATOR.
     */
    protected CallsRecordsInfo(Parcel in) {
        this.Call_Id = in.readString();
        this.Type = in.readString();
        this.Call_User_Id = in.readString();
        this.Call_User_Name = in.readString();
        this.Call_User_Logo = in.readString();
        this.Account = in.readString();
        this.Create_Time = in.readString();
        this.Call_State = in.readString();
        // Reads the list that writeToParcel writes last, so this must remain the final read. Each
        // element is rebuilt by CallsMemberInfo.CREATOR.
        this.called = in.createTypedArrayList(CallsMemberInfo.CREATOR);
    }

    /**
     * Android finds this public static CREATOR by name when unparcelling. newArray only allocates
     * an array of nulls of the requested size.
     */
    public static final Parcelable.Creator<CallsRecordsInfo> CREATOR = new Parcelable.Creator<CallsRecordsInfo>() {
        @Override
        public CallsRecordsInfo createFromParcel(Parcel in) {
            return new CallsRecordsInfo(in);
        }

        @Override
        public CallsRecordsInfo[] newArray(int size) {
            return new CallsRecordsInfo[size];
        }
    };
}
