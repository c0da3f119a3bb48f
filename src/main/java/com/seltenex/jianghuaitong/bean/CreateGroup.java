/*
 * Holds the result of creating a group: the new group's id and the list of member user infos, read
 * and written only through plain getters and setters.
 */
package com.seltenex.jianghuaitong.bean;

import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

public class CreateGroup extends BaseEntity {
 private String GroupId;
 private List<IUserInfo> User;

 public String getGroupId() {
  return GroupId;
 }

 public void setGroupId(String groupId) {
  GroupId = groupId;
 }

 public List<IUserInfo> getUser() {
  return User;
 }

 public void setUser(List<IUserInfo> user) {
  User = user;
 }
}
