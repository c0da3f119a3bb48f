package com.seltenex.jianghuaitong.module.me.entity;

import com.seltenex.jianghuaitong.utils.volley.BFBaseEntity;

/**
 * Reply to a refund (withdrawal) status query of the payment channel; resp_msg carries the state
 * shown to the user.
 */
public class BFRefundOrderStatusEntity extends BFBaseEntity {
}
