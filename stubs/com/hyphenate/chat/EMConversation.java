/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): a conversation and its messages, kept in memory by EMChatManager. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * The messages with one user (Chat) or in one group (GroupChat), oldest first. Every message
 * is held in memory, so getAllMessages already holds what loadMoreMsgFromDB would load.
 */
public class EMConversation {

    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String conversationId;
    private final EMConversationType type;
    private final List<EMMessage> messages = new ArrayList<EMMessage>();
    private String extField = "";

    EMConversation(String conversationId, EMConversationType type) {
        this.conversationId = conversationId;
        this.type = type;
    }

    static EMConversationType typeOf(EMMessage.ChatType chatType) {
        if (chatType == EMMessage.ChatType.GroupChat) {
            return EMConversationType.GroupChat;
        }
        if (chatType == EMMessage.ChatType.ChatRoom) {
            return EMConversationType.ChatRoom;
        }
        return EMConversationType.Chat;
    }

    public String conversationId() {
        return conversationId;
    }

    public EMConversationType getType() {
        return type;
    }

    public boolean isGroup() {
        return type == EMConversationType.GroupChat;
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<EMMessage>(messages);
    }

    public synchronized int getAllMsgCount() {
        return messages.size();
    }

    /** The newest message, or null when there is none. */
    public synchronized EMMessage getLastMessage() {
        return messages.isEmpty() ? null : messages.get(messages.size() - 1);
    }

    /** Received messages not yet read. */
    public synchronized int getUnreadMsgCount() {
        int count = 0;
        for (EMMessage message : messages) {
            if (message.isUnread() && message.direct() == EMMessage.Direct.RECEIVE) {
                count++;
            }
        }
        return count;
    }

    public synchronized void markAllMessagesAsRead() {
        for (EMMessage message : messages) {
            message.setUnread(false);
        }
    }

    public synchronized void markMessageAsRead(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            message.setUnread(false);
        }
    }

    /** The message with that id, or null; marks it read when markAsRead is true. */
    public synchronized EMMessage getMessage(String msgId, boolean markAsRead) {
        EMMessage message = find(msgId);
        if (message != null && markAsRead) {
            message.setUnread(false);
        }
        return message;
    }

    public synchronized void removeMessage(String msgId) {
        EMMessage message = find(msgId);
        if (message != null) {
            messages.remove(message);
        }
    }

    public synchronized void clearAllMessages() {
        messages.clear();
    }

    /**
     * Up to pageSize messages older than the one with id startMsgId (the newest ones when
     * startMsgId is null or empty), oldest first.
     */
    public synchronized List<EMMessage> loadMoreMsgFromDB(String startMsgId, int pageSize) {
        int end = messages.size();
        if (startMsgId != null && startMsgId.length() > 0) {
            EMMessage start = find(startMsgId);
            end = start == null ? 0 : messages.indexOf(start);
        }
        int begin = Math.max(0, end - Math.max(0, pageSize));
        return new ArrayList<EMMessage>(messages.subList(begin, end));
    }

    /** Adds a message in time order (after messages of the same time); an id already held is replaced. */
    public synchronized void insertMessage(EMMessage message) {
        EMMessage old = find(message.getMsgId());
        if (old != null) {
            messages.remove(old);
        }
        int index = messages.size();
        while (index > 0 && messages.get(index - 1).getMsgTime() > message.getMsgTime()) {
            index--;
        }
        messages.add(index, message);
    }

    public String getExtField() {
        return extField;
    }

    public void setExtField(String extField) {
        this.extField = extField;
    }

    private EMMessage find(String msgId) {
        if (msgId == null) {
            return null;
        }
        for (EMMessage message : messages) {
            if (msgId.equals(message.getMsgId())) {
                return message;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "conversation{" + conversationId + ", " + type + ", " + messages.size() + " messages}";
    }
}
