/*
 * Holds two strings, a names string and a logos string, and can be passed through an Android
 * Parcel.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * usage 群员头像+昵称
 **/
public class GroupMemberInfo implements Parcelable {

    private String User_Names;
    private String User_Logos;

    public GroupMemberInfo() {
    }

    /**
     * Reads the names before the logos, matching the order writeToParcel uses. Changing the order
     * on only one side would swap the two values.
     */
    protected GroupMemberInfo(Parcel in) {
        User_Names = in.readString();
        User_Logos = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(User_Names);
        dest.writeString(User_Logos);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android reads this CREATOR by name to rebuild parcelled instances and arrays of them.
     */
    public static final Creator<GroupMemberInfo> CREATOR = new Creator<GroupMemberInfo>() {
        @Override
        public GroupMemberInfo createFromParcel(Parcel in) {
            return new GroupMemberInfo(in);
        }

        @Override
        public GroupMemberInfo[] newArray(int size) {
            return new GroupMemberInfo[size];
        }
    };

    public String getUser_Names() {
        return User_Names;
    }

    public void setUser_Names(String user_Names) {
        User_Names = user_Names;
    }

    public String getUser_Logos() {
        return User_Logos;
    }

    public void setUser_Logos(String user_Logos) {
        User_Logos = user_Logos;
    }
}
