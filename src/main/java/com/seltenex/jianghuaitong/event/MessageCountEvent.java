/*
 * Event carrying a message count; the no-argument constructor leaves it at -1 rather than 0.
 */
package com.seltenex.jianghuaitong.event;

/**
 * 消息数量
 */

public class MessageCountEvent {
    private int count = -1;

    public MessageCountEvent() {

    }

    public MessageCountEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
