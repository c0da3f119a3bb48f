/*
 * Wraps one user's detail record, reached through getResult, inside the BaseEntity it extends.
 */
package com.seltenex.jianghuaitong.module.contact.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 *  个人详情实体
 */

public class UserDetailEntity extends BaseEntity {

    private UserDetailInfo result;



    public UserDetailInfo getResult() {
        return result;
    }

    public void setResult(UserDetailInfo result) {
        this.result = result;
    }

}
