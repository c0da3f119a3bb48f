/* Stand-in for the Hyphenate chat SDK (not served): the listener of incoming messages. */
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

/**
 * Registered with EMChatManager.addMessageListener; called on the thread that delivers or sends
 * the messages.
 */
public interface EMMessageListener {

    /** New messages (not commands) have arrived and are in their conversations. */
    void onMessageReceived(List<EMMessage> messages);

    /** Command messages have arrived; they are not kept in any conversation. */
    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageRead(List<EMMessage> messages);

    void onMessageDelivered(List<EMMessage> messages);

    /** A message changed; for a message sent, change is its new EMMessage.Status. */
    void onMessageChanged(EMMessage message, Object change);
}
