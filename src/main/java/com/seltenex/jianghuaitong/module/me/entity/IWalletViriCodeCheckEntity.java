package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to a wallet SMS code check: token authorises the next step.
 */
public class IWalletViriCodeCheckEntity extends WalletBaseEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
