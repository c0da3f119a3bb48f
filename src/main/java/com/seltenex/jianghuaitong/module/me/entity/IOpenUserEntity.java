package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.WalletBaseEntity;

/**
 * Reply to opening a wallet account; only ret_code and ret_msg are read.
 */
public class IOpenUserEntity extends WalletBaseEntity {
}
