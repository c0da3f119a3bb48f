/*
 * Carries the two strings User_Names and User_Logos and makes them Parcelable, so they can be
 * passed between Android components.
 */
package com.hyphenate.easeui.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class GroupMemberInfo implements Parcelable {

    private String User_Names;
    private String User_Logos;

    public GroupMemberInfo() {
    }

    /**
     * Reads User_Names and then User_Logos, the same order writeToParcel uses. Changing the order
     * on only one side would swap the two values.
     */
    protected GroupMemberInfo(Parcel in) {
        User_Names = in.readString();
        User_Logos = in.readString();
    }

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

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(User_Names);
        dest.writeString(User_Logos);
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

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
