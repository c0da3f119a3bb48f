/*
 * Holds seven strings of user and group details and lets Android pass them between components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order, so the two lists must always change
 * together.
 */
package com.hyphenate.easeui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EaseGroupUserInfo implements Parcelable {

    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String GroupId;
    private String User_IM_Number;
    private String GroupName;
    private String Time;

    /**
     * Every field stays null until its setter is called, and null strings survive the parcel round
     * trip.
     */
    public EaseGroupUserInfo() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel strings carry no
     * names, so any mismatch silently moves values into the wrong fields.
     */
    protected EaseGroupUserInfo(Parcel in) {
        User_Id = in.readString();
        User_Name = in.readString();
        User_Logo = in.readString();
        GroupId = in.readString();
        User_IM_Number = in.readString();
        GroupName = in.readString();
        Time = in.readString();
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray to allocate typed arrays
     * when unparcelling.
     */
    public static final Creator<EaseGroupUserInfo> CREATOR = new Creator<EaseGroupUserInfo>() {
        @Override
        public EaseGroupUserInfo createFromParcel(Parcel in) {
            return new EaseGroupUserInfo(in);
        }

        @Override
        public EaseGroupUserInfo[] newArray(int size) {
            return new EaseGroupUserInfo[size];
        }
    };

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String user_Id) {
        User_Id = user_Id;
    }

    public String getUser_Name() {
        return User_Name;
    }

    public void setUser_Name(String user_Name) {
        User_Name = user_Name;
    }

    public String getUser_Logo() {
        return User_Logo;
    }

    public void setUser_Logo(String user_Logo) {
        User_Logo = user_Logo;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String user_IM_Number) {
        User_IM_Number = user_IM_Number;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    /**
     * Returns 0 because only strings are written and no file descriptors are included.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(User_Id);
        parcel.writeString(User_Name);
        parcel.writeString(User_Logo);
        parcel.writeString(GroupId);
        parcel.writeString(User_IM_Number);
        parcel.writeString(GroupName);
        parcel.writeString(Time);
    }
}
