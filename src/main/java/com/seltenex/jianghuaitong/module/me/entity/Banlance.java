/*
 * Holds balance and is_set_psw as Strings with plain accessors; it has the same first two fields
 * as BFChangeData but extends no base class.
 */
package com.seltenex.jianghuaitong.module.me.entity;

public class Banlance {
    private String balance;
    private String is_set_psw;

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
}
