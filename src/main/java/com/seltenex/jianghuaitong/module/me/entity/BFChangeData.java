/*
 * Extends BaseEntity with three String fields, balance, is_set_psw and applyState, each set and
 * read directly. All three are kept as text, so any numeric or flag meaning is left to the caller.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class BFChangeData extends BaseEntity {
    private String balance;
    private String is_set_psw;
    private String applyState;

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getIs_set_psw() {
        return is_set_psw;
    }

    public void setIs_set_psw(String is_set_psw) {
        this.is_set_psw = is_set_psw;
    }

    public String getApplyState() {
        return applyState;
    }

    public void setApplyState(String applyState) {
        this.applyState = applyState;
    }
}
