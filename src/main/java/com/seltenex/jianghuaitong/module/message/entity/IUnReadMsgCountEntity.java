package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the friend- and group-application count requests. Only its code and message are read.
 */
public class IUnReadMsgCountEntity extends BaseEntity {
}
