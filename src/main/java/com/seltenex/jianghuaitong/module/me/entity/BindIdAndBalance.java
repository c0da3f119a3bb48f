/*
 * Holds a balance object and a list of bound ID entries. The getters and setters store and return
 * the references as given, with no copying or checks.
 */
package com.seltenex.jianghuaitong.module.me.entity;

import java.util.ArrayList;

public class BindIdAndBalance {

    private Banlance balance;
    ArrayList<BindId> Bind_IDs;

    public ArrayList<BindId> getBind_IDs() {
        return Bind_IDs;
    }

    public void setBind_IDs(ArrayList<BindId> bind_IDs) {
        Bind_IDs = bind_IDs;
    }

    public Banlance getBalance() {
        return balance;
    }

    public void setBalance(Banlance balance) {
        this.balance = balance;
    }
}
