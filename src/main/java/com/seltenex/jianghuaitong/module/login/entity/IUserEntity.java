/*
 * Wraps a response whose result is one IUserInfo, alongside whatever BaseEntity carries.
 */
package com.seltenex.jianghuaitong.module.login.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class IUserEntity extends BaseEntity {
    private IUserInfo result;

    public IUserInfo getResult() {
        return result;
    }

    public void setResult(IUserInfo result) {
        this.result = result;
    }
}
