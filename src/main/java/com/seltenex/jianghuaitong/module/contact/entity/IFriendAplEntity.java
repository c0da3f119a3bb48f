/*
 * Models a response that lists friend applications: result holds FriendApl entries, which carry
 * public fields and no behaviour.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * usage 邀友入会申请
 **/
public class IFriendAplEntity extends BaseEntity{
    public List<FriendApl> result;

    /**
     * FriendApl is a non-static inner class, so creating an instance needs an enclosing
     * IFriendAplEntity.
     */
    public class FriendApl {
        public String Firend_Id;        //账号关系表id
        public String User_Id;          //申请人id
        public String Account;          //账号
        public String User_Name;        //  真实名
        public String User_Logo;        //  头像
        public int    Apply_State;      //  加好友状态0申请1同意2拒绝
        public String Validation_Information;   //验证信息
        public String Create_Time;      //  时间
    }
}
