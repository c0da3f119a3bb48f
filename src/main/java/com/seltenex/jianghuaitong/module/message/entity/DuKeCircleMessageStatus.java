/*
 * Carries one integer count with plain accessors and inherits BaseEntity. The int field reads 0
 * whenever it was never set, so an absent count and a real zero look the same.
 */
package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * 睿智圈信息状态
 *
 */

public class DuKeCircleMessageStatus extends BaseEntity {

    private int NotCheckCardCount;

    public int getNotCheckCardCount() {
        return NotCheckCardCount;
    }

    public void setNotCheckCardCount(int notCheckCardCount) {
        NotCheckCardCount = notCheckCardCount;
    }
}
