/*
 * Extends BFBaseEntity with a single IUserInfo held in result, read and replaced through a plain
 * getter and setter.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

public class AvatarAndNameEntity extends BFBaseEntity {


    private IUserInfo result;

    public IUserInfo getResult() {
        return result;
    }

    public void setResult(IUserInfo result) {
        this.result = result;
    }
}
