package com.seltenex.jianghuaitong.module.message.entity;

import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

/**
 * Reply of the unread-reply count request: count is the number of replies to the user not yet
 * read.
 */
public class ReplyCountEntity extends BaseEntity {

    private int count;

    public int getCount() {
        return count;
    }
}
