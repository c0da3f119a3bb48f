/*
 * Holds a chat group's details: id, name, owner id and nickname, announcement text and time, a
 * group nickname, a member count and a list of member details. Each setting flag, such as join
 * audit, do-not-disturb, pinned chat, save to contacts and show nicknames, is kept as a string
 * holding 1 or 0, so callers compare text rather than booleans. The class only stores values; it
 * keeps no link between the member count and the member list.
 */
package com.seltenex.jianghuaitong.bean;

import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;

import java.util.List;

public class Group {
 private String GroupId;
 private String GroupName;
 private String IsAudit;//(1、开启两种模式  0、关闭入群认证)
 private String GroupManagerId;//群主id
 private String IsMessageDisturb;//(1、开启两种模式 0、关闭消息免打扰)
 private String IsTopChat;//   //(1 开启 0 关闭 设置置顶聊天)
 private String IsSaveContacts;//(1 开启 0 关闭 保存到通讯录  默认关闭)
 private String IsShowNickName;//(1 开启 0 关闭 群昵称  默认关闭)
 /**
  * A string, not a number, so it must be parsed before arithmetic; nothing here keeps it equal to
  * the size of user.
  */
 private String UserCount;//群人数
 private String Announcement;//公告
 private String AnnouncementTime;//公告发布时间
 private String NickName;//群昵称
 private String IsUpdateAnnouncement;//是否可以 更改名称  0 不可以  1可以
 private String GroupManagerNickName; // 群主昵称
 /**
  * Package-private, unlike the other fields, so classes in this package can reach it directly; it
  * stays null until setUser is called.
  */
 List<UserDetailInfo> user;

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

 public String getIsAudit() {
  return IsAudit;
 }

 public void setIsAudit(String isAudit) {
  IsAudit = isAudit;
 }

 public String getGroupManagerId() {
  return GroupManagerId;
 }

 public void setGroupManagerId(String groupManagerId) {
  GroupManagerId = groupManagerId;
 }

 public String getIsMessageDisturb() {
  return IsMessageDisturb;
 }

 public void setIsMessageDisturb(String isMessageDisturb) {
  IsMessageDisturb = isMessageDisturb;
 }

 public String getIsTopChat() {
  return IsTopChat;
 }

 public void setIsTopChat(String isTopChat) {
  IsTopChat = isTopChat;
 }

 public String getIsSaveContacts() {
  return IsSaveContacts;
 }

 public void setIsSaveContacts(String isSaveContacts) {
  IsSaveContacts = isSaveContacts;
 }

 public String getIsShowNickName() {
  return IsShowNickName;
 }

 public void setIsShowNickName(String isShowNickName) {
  IsShowNickName = isShowNickName;
 }

 public String getUserCount() {
  return UserCount;
 }

 public void setUserCount(String userCount) {
  UserCount = userCount;
 }

 public String getAnnouncement() {
  return Announcement;
 }

 public void setAnnouncement(String announcement) {
  Announcement = announcement;
 }

 public String getAnnouncementTime() {
  return AnnouncementTime;
 }

 public void setAnnouncementTime(String announcementTime) {
  AnnouncementTime = announcementTime;
 }

 public String getNickName() {
  return NickName;
 }

 public void setNickName(String nickName) {
  NickName = nickName;
 }

 public String getIsUpdateAnnouncement() {
  return IsUpdateAnnouncement;
 }

 public void setIsUpdateAnnouncement(String isUpdateAnnouncement) {
  IsUpdateAnnouncement = isUpdateAnnouncement;
 }

 public String getGroupManagerNickName() {
  return GroupManagerNickName;
 }

 public void setGroupManagerNickName(String groupManagerNickName) {
  GroupManagerNickName = groupManagerNickName;
 }

 public List<UserDetailInfo> getUser() {
  return user;
 }

 public void setUser(List<UserDetailInfo> user) {
  this.user = user;
 }
}
