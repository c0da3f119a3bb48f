/*
 * Mutable holder for one group chat's settings: id, name, announcement text and time, manager id
 * and nickname, member count, and the Is* switches. It also keeps the group's member details as a
 * list of UserDetailInfo. No field is initialised, so every getter returns null until its setter
 * or some outside code fills it.
 */
package com.seltenex.jianghuaitong.module.contact.bean;

import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;

import java.util.List;

public class GroupChatData {

    /**
     * Every value is a String, including UserCount and the Is* flags, so callers must parse or
     * compare text themselves.
     */
    private String GroupId;
    private String Announcement;
    private String IsShowNickName;
    private String AnnouncementTime;
    /**
     * The member count is stored as text, so a caller doing arithmetic must parse it and handle
     * null or a non-numeric value.
     */
    private String UserCount;
    private String NickName;
    private String IsMessageDisturb;
    private String IsSaveContacts;
    private String GroupManagerNickName;
    private String IsAudit;
    private String GroupManagerId;
    private String IsTopChat;
    private String GroupName;
    /**
     * The Is* fields are kept exactly as received, and nothing here turns them into booleans.
     */
    private String IsUpdateAnnouncement;
    private String User_Id;

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String GroupId) {
        this.GroupId = GroupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String GroupName) {
        this.GroupName = GroupName;
    }

    public String getIsAudit() {
        return IsAudit;
    }

    public void setIsAudit(String IsAudit) {
        this.IsAudit = IsAudit;
    }

    public String getGroupManagerId() {
        return GroupManagerId;
    }

    public void setGroupManagerId(String GroupManagerId) {
        this.GroupManagerId = GroupManagerId;
    }

    public String getIsMessageDisturb() {
        return IsMessageDisturb;
    }

    public void setIsMessageDisturb(String IsMessageDisturb) {
        this.IsMessageDisturb = IsMessageDisturb;
    }

    public String getIsTopChat() {
        return IsTopChat;
    }

    public void setIsTopChat(String IsTopChat) {
        this.IsTopChat = IsTopChat;
    }

    public String getIsSaveContacts() {
        return IsSaveContacts;
    }

    public void setIsSaveContacts(String IsSaveContacts) {
        this.IsSaveContacts = IsSaveContacts;
    }

    public String getIsShowNickName() {
        return IsShowNickName;
    }

    public void setIsShowNickName(String IsShowNickName) {
        this.IsShowNickName = IsShowNickName;
    }

    public String getUserCount() {
        return UserCount;
    }

    public void setUserCount(String UserCount) {
        this.UserCount = UserCount;
    }

    public String getAnnouncement() {
        return Announcement;
    }

    public void setAnnouncement(String Announcement) {
        this.Announcement = Announcement;
    }

    public String getAnnouncementTime() {
        return AnnouncementTime;
    }

    public void setAnnouncementTime(String AnnouncementTime) {
        this.AnnouncementTime = AnnouncementTime;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getIsUpdateAnnouncement() {
        return IsUpdateAnnouncement;
    }

    public void setIsUpdateAnnouncement(String IsUpdateAnnouncement) {
        this.IsUpdateAnnouncement = IsUpdateAnnouncement;
    }

    public String getGroupManagerNickName() {
        return GroupManagerNickName;
    }

    public void setGroupManagerNickName(String GroupManagerNickName) {
        this.GroupManagerNickName = GroupManagerNickName;
    }

    public String getUser_Id() {
        return User_Id;
    }

    public void setUser_Id(String User_Id) {
        this.User_Id = User_Id;
    }


    /**
     * Package-private, unlike the other fields, so classes in this package can read or replace the
     * member list without the accessors.
     */
    List<UserDetailInfo> User;

    public List<UserDetailInfo> getUser() {
        return User;
    }

    /**
     * Stores the given list reference itself, so later changes the caller makes to that list show
     * through getUser.
     */
    public void setUser(List<UserDetailInfo> user) {
        User = user;
    }
}
