/* Stand-in for the Hyphenate chat SDK (not served; the published AAR needs Android native
 * libraries): keeps each signed-in user's conversations in memory, sends messages into them and
 * calls the message listeners. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Conversations by id (the other user, or the group), one set per signed-in user. Nothing
 * leaves the process: a message sent goes into its conversation and is marked sent; messages
 * from others come in through {@link #deliverIncomingMessage}. Listeners and callbacks are
 * called on the calling thread.
 */
public class EMChatManager {

    private final EMClient client;
    private final Map<String, Map<String, EMConversation>> conversationsByUser =
            new HashMap<String, Map<String, EMConversation>>();
    private final List<EMMessageListener> messageListeners = new CopyOnWriteArrayList<EMMessageListener>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    /** The current user's conversations (an unnamed set while nobody is signed in). */
    private Map<String, EMConversation> conversations() {
        String user = client.getCurrentUser();
        String key = user == null ? "" : user;
        Map<String, EMConversation> map = conversationsByUser.get(key);
        if (map == null) {
            map = new LinkedHashMap<String, EMConversation>();
            conversationsByUser.put(key, map);
        }
        return map;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        messageListeners.remove(listener);
    }

    /**
     * Sends a message: it gets the current user as sender when it has none, goes into the
     * conversation of its receiver (a command message goes into none), is marked SUCCESS, and its
     * status callback hears onSuccess; the listeners hear onMessageChanged(message, SUCCESS). A
     * message without receiver, or sent while nobody is signed in, is marked FAIL and the callback
     * hears onError.
     */
    public void sendMessage(EMMessage message) {
        EMCallBack callback = message.getMessageStatusCallback();
        message.setDirection(EMMessage.Direct.SEND);
        if (message.getFrom() == null) {
            message.setFrom(client.getCurrentUser());
        }
        String error = null;
        if (client.getCurrentUser() == null) {
            error = "not signed in";
        } else if (message.getTo() == null || message.getTo().length() == 0) {
            error = "message has no receiver";
        }
        if (error != null) {
            message.setStatus(EMMessage.Status.FAIL);
            if (callback != null) {
                callback.onError(com.hyphenate.exceptions.HyphenateException.INVALID_VALUE, error);
            }
            return;
        }
        message.setStatus(EMMessage.Status.INPROGRESS);
        if (message.getType() != EMMessage.Type.CMD) {
            synchronized (this) {
                conversationOf(message).insertMessage(message);
            }
        }
        message.setProgress(100);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (callback != null) {
            callback.onSuccess();
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageChanged(message, EMMessage.Status.SUCCESS);
        }
    }

    /**
     * The stand-in's entry for incoming messages (there is no server to receive them from): a
     * test or tool calls it with a message from another user. The message is marked RECEIVE and
     * SUCCESS; its receiver becomes the current user when it is a one-to-one message without one.
     * A command message is only passed to onCmdMessageReceived; any other goes into its
     * conversation (the sender, or the group) unread and is passed to onMessageReceived.
     */
    public void deliverIncomingMessage(EMMessage message) {
        message.setDirection(EMMessage.Direct.RECEIVE);
        message.setStatus(EMMessage.Status.SUCCESS);
        if (message.getChatType() == EMMessage.ChatType.Chat && message.getTo() == null) {
            message.setTo(client.getCurrentUser());
        }
        List<EMMessage> messages = Collections.singletonList(message);
        if (message.getType() == EMMessage.Type.CMD) {
            for (EMMessageListener listener : messageListeners) {
                listener.onCmdMessageReceived(messages);
            }
            return;
        }
        message.setUnread(true);
        synchronized (this) {
            conversationOf(message).insertMessage(message);
        }
        for (EMMessageListener listener : messageListeners) {
            listener.onMessageReceived(messages);
        }
    }

    /**
     * Keeps a message in its conversation without sending it or telling the listeners; a message
     * that names no conversation (no receiver, or a received one without sender) is not kept.
     */
    public synchronized void saveMessage(EMMessage message) {
        if (message.conversationId() != null) {
            conversationOf(message).insertMessage(message);
        }
    }

    /** Keeps each message as {@link #saveMessage} does. */
    public synchronized void importMessages(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            saveMessage(message);
        }
    }

    private EMConversation conversationOf(EMMessage message) {
        return getConversation(message.conversationId(),
                EMConversation.typeOf(message.getChatType()), true);
    }

    /** The conversation with that id, or null when there is none. */
    public synchronized EMConversation getConversation(String id) {
        return id == null ? null : conversations().get(id);
    }

    /** The conversation with that id, or null when there is none. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type) {
        return getConversation(id, type, false);
    }

    /** The conversation with that id; an empty one is made when there is none and createIfNotExists. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        if (id == null) {
            return null;
        }
        EMConversation conversation = conversations().get(id);
        if (conversation == null && createIfNotExists) {
            conversation = new EMConversation(id, type);
            conversations().put(id, conversation);
        }
        return conversation;
    }

    /** A copy of the current user's conversations by id. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<String, EMConversation>(conversations());
    }

    /** Removes the conversation (and its messages); false when there was none. */
    public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
        EMConversation conversation = conversations().remove(id);
        if (conversation != null && deleteMessages) {
            conversation.clearAllMessages();
        }
        return conversation != null;
    }

    /** Everything is held in memory, so this only makes sure the current user's set exists. */
    public synchronized void loadAllConversations() {
        conversations();
    }

    /** Unread received messages over all conversations. */
    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        for (EMConversation conversation : conversations().values()) {
            count += conversation.getUnreadMsgCount();
        }
        return count;
    }

    public synchronized void markAllConversationsAsRead() {
        for (EMConversation conversation : conversations().values()) {
            conversation.markAllMessagesAsRead();
        }
    }

    /** The message with that id in any of the current user's conversations, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation conversation : conversations().values()) {
            EMMessage message = conversation.getMessage(msgId, false);
            if (message != null) {
                return message;
            }
        }
        return null;
    }
}
