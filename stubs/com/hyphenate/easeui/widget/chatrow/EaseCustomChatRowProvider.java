/* Stand-in for the EaseUI library's EaseCustomChatRowProvider (not in the project, not served):
 * lets the app give the message list its own rows (the app's ChatFragment implements it for red
 * packets). */
package com.hyphenate.easeui.widget.chatrow;

import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;

/**
 * Asked by the message list for every message before its own rows.
 */
public interface EaseCustomChatRowProvider {

    /** How many different custom row types getCustomChatRowType can answer. */
    int getCustomChatRowTypeCount();

    /** The custom type of the message's row (any distinct non-negative values), or -1 for none. */
    int getCustomChatRowType(EMMessage message);

    /** The row for the message, or null to use the list's own row. */
    EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter);
}
