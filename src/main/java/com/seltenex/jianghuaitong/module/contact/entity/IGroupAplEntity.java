/*
 * Models a list of group applications. result holds GroupApl entries, each with the applicant, the
 * target group, the state and a list of GroupUser members. firstPageTime carries a timestamp
 * string alongside the list.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * usage 群通知
 **/
public class IGroupAplEntity extends BaseEntity {
    public List<GroupApl> result;
    public String firstPageTime;       //最后一条的时间戮

    /**
     * Like GroupUser, this is a non-static inner class, so creating an instance needs an enclosing
     * IGroupAplEntity.
     */
    public class GroupApl {
        public String Id;              //申请记录id
        public String User_Id;        //申请人id
        public String GroupId;        //群id
        public String GroupName;      //群名称
        public String User_Name;      //申请人昵称
        public String User_Logo;      //申请人头像
        public String Apply_Time;     //时间
        public int ApplyState;        //加群状态 0申请1同意2拒绝
        public List<GroupUser> User;  //和申请人同群的成员
    }

    public class GroupUser {
        public String User_Name;      //昵称
        public String User_Logo;      //头像
    }
}
