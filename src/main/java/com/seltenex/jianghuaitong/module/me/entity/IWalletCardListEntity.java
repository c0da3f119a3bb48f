package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to the bound card list request; only ret_code and ret_msg are read.
 */
public class IWalletCardListEntity extends WalletBaseEntity {
}
