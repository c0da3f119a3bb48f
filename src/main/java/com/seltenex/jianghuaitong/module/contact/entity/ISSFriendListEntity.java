/*
 * Models the friend-list response: result holds SSFriend entries with public fields plus two local
 * flags. Each entry can feed the index-list library through getIndexField.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import android.text.TextUtils;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.List;

/**
 * usage 通讯录好友
 **/
public class ISSFriendListEntity extends BaseEntity {

    public List<SSFriend> result;

    public class SSFriend implements cn.ittiger.indexlist.entity.BaseEntity  {
        public String  Firend_Id;           //账号关系表id'
        public String  Friend_User_Id;      //好友'id'
        public String  Account;             //好友的账号'
        public String  User_Name;           //用户名'
        public String  User_Logo;           //头像'
        public String  User_IM_Number;      //电话'
        public String  Apply_State;         //好友关系:整数，0申请，1同意，2拒绝'
        public String  NoteName;            //备注名
        public String  Validation_Information;        //验证信息'
        public String  Create_Time;         //添加时间      默认格式：2016-05-05 1:00
        public String  IsShowAccount;       //是账号否显示:0、显示1、不显示

        /**
         * Both flags default to false and are changed only by callers; nothing in this class sets
         * them.
         */
        public boolean isCheck;
        public boolean isExit;

        @Override
        public String getIndexField() {
            // Indexes by the remark name when one is set and falls back to the user name
            // otherwise. For example, NoteName "" with User_Name "Li" is indexed under "Li". If
            // both are null, the result is null.
            return TextUtils.isEmpty(NoteName)? User_Name : NoteName;
        }
    }
}
