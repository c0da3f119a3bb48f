package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the reply-add request: result is the reply just added, to be appended to the card.
 */
public class IReplyEntity extends BaseEntity {

    public ICardListEntity.ReplyInfo result;
}
