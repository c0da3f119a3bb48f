package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Wallet account reply: balance is the amount in yuan as text, e.g. "12.50".
 */
public class IWalletInfo extends WalletBaseEntity {
    private String balance;

    public String getBalance() {
        return balance;
    }
}
