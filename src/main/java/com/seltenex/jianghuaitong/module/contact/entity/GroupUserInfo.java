package com.seltenex.jianghuaitong.module.contact.entity;

/**
 * One member of a group chat as the server and the local GROUP_USER table hold it: the member's
 * user data, the group and the member's nickname in that group (GroupName). Time is the text of
 * the last change; the local table keeps the newer of two records by comparing it as a string.
 */
public class GroupUserInfo {
    private String User_Id;
    private String User_Name;
    private String User_Logo;
    private String User_IM_Number;
    private String GroupId;
    private String GroupName;
    private String Time;
    /**
     * Selection state of the member list; set on this side only, never sent by the server.
     */
    private transient boolean checked;

    public GroupUserInfo() {
    }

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

    public String getUser_IM_Number() {
        return User_IM_Number;
    }

    public void setUser_IM_Number(String user_IM_Number) {
        User_IM_Number = user_IM_Number;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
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

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
