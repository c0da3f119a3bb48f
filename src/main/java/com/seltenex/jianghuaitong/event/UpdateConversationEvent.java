/*
 * Event carrying a conversation id, read back through getConversationId; the no-argument
 * constructor leaves it null, so receivers must handle null.
 */
package com.seltenex.jianghuaitong.event;

/**
 * 更新会话列表
 */

public class UpdateConversationEvent {

    private String RemoveConversationId;

    public UpdateConversationEvent() {

    }

    public UpdateConversationEvent(String RemoveConversationId) {
        this.RemoveConversationId = RemoveConversationId;
    }

    public String getConversationId() {
        return RemoveConversationId;
    }
}
