package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * usage 引入成员到团队
 **/
public class IInviteUserEntity extends BaseEntity {
    /**
     * The result is a String, so compare it against "0", not the number 0.
     */
    public String  result;      //添加结果 0正常 1非正常
}
