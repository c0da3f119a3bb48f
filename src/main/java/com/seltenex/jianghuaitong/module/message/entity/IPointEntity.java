package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the praise request: result is the praise just added, to be appended to the card.
 */
public class IPointEntity extends BaseEntity {

    public ICardListEntity.PointInfo result;
}
