package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to the request for a card binding SMS code: token goes back with the code the user types.
 */
public class IBindCardSmsEntity extends WalletBaseEntity {
    private String token;

    public String getToken() {
        return token;
    }
}
