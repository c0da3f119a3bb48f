package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to a wallet SMS code request: token goes back with the code the user types.
 */
public class IWalletSendSMSEntity extends WalletBaseEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
