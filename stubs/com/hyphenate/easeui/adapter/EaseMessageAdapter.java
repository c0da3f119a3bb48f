/* Stand-in for the EaseUI library's EaseMessageAdapter (not in the project, not served): the
 * adapter of the chat message list; picks the row of each message. */
package com.hyphenate.easeui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowCreateGroup;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowInviteMember;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRedPacketAck;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowRemoveMember;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowText;
import com.hyphenate.easeui.widget.chatrow.EaseChatRowTip;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The messages of one conversation, oldest first. A message gets the custom provider's row when
 * the provider claims it; a group notice (attribute CREATE_GROUP, ADD_GROUP or DELETE_GROUP = "1"),
 * a red-packet receipt (isGetSingleRedBag/isGetGroupRedBag = "1") or a withdrawal notice
 * (cus_is_tip_msg = "1") gets its notice row; any other message the sent or received row.
 */
public class EaseMessageAdapter extends BaseAdapter {

    private static final int TYPE_SENT = 0;
    private static final int TYPE_RECEIVED = 1;
    private static final int TYPE_CREATE_GROUP = 2;
    private static final int TYPE_INVITE_MEMBER = 3;
    private static final int TYPE_REMOVE_MEMBER = 4;
    private static final int TYPE_RED_PACKET_ACK = 5;
    private static final int TYPE_TIP = 6;
    private static final int BUILT_IN_TYPES = 7;

    private final Context context;
    private final ListView listView;
    private final EMConversation conversation;
    private List<EMMessage> messages = new ArrayList<EMMessage>();
    private EaseCustomChatRowProvider customRowProvider;
    /** custom type value -> dense view type index after the built-in ones. */
    private final Map<Integer, Integer> customTypes = new HashMap<Integer, Integer>();
    private EaseChatMessageList.MessageListItemClickListener itemClickListener;

    /**
     * @param username the other user's or the group's IM id
     * @param chatType EaseConstant.CHATTYPE_SINGLE, _GROUP or _CHATROOM
     */
    public EaseMessageAdapter(Context context, String username, int chatType, ListView listView) {
        this.context = context;
        this.listView = listView;
        this.conversation = EMClient.getInstance().chatManager().getConversation(username,
                conversationType(chatType), true);
    }

    /** The conversation type of an EaseConstant chat type. */
    public static EMConversation.EMConversationType conversationType(int chatType) {
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            return EMConversation.EMConversationType.GroupChat;
        }
        if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            return EMConversation.EMConversationType.ChatRoom;
        }
        return EMConversation.EMConversationType.Chat;
    }

    /** Must be set before the adapter is given to the list (the number of row types depends on it). */
    public void setCustomChatRowProvider(EaseCustomChatRowProvider provider) {
        this.customRowProvider = provider;
    }

    public void setItemClickListener(EaseChatMessageList.MessageListItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /** Reloads the conversation's messages (marking them read) and redraws the list. */
    public void refresh() {
        if (conversation != null) {
            messages = conversation.getAllMessages();
            conversation.markAllMessagesAsRead();
        }
        notifyDataSetChanged();
    }

    /** As refresh, then scrolls to the newest message. */
    public void refreshSelectLast() {
        refresh();
        if (listView != null && getCount() > 0) {
            listView.setSelection(getCount() - 1);
        }
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public EMMessage getItem(int position) {
        return position >= 0 && position < messages.size() ? messages.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        int custom = customRowProvider != null ? Math.max(0, customRowProvider.getCustomChatRowTypeCount()) : 0;
        return BUILT_IN_TYPES + custom;
    }

    @Override
    public int getItemViewType(int position) {
        EMMessage message = getItem(position);
        if (message == null) {
            return AdapterView.ITEM_VIEW_TYPE_IGNORE;
        }
        int custom = customRowProvider != null ? customRowProvider.getCustomChatRowType(message) : -1;
        if (custom >= 0) {
            Integer index = customTypes.get(custom);
            if (index == null) {
                if (customTypes.size() >= getViewTypeCount() - BUILT_IN_TYPES) {
                    return AdapterView.ITEM_VIEW_TYPE_IGNORE;
                }
                index = customTypes.size();
                customTypes.put(custom, index);
            }
            return BUILT_IN_TYPES + index;
        }
        return builtInType(message);
    }

    private static int builtInType(EMMessage message) {
        if ("1".equals(message.getStringAttribute("CREATE_GROUP", ""))) {
            return TYPE_CREATE_GROUP;
        }
        if ("1".equals(message.getStringAttribute("ADD_GROUP", ""))) {
            return TYPE_INVITE_MEMBER;
        }
        if ("1".equals(message.getStringAttribute("DELETE_GROUP", ""))) {
            return TYPE_REMOVE_MEMBER;
        }
        if ("1".equals(message.getStringAttribute("isGetSingleRedBag", ""))
                || "1".equals(message.getStringAttribute("isGetGroupRedBag", ""))) {
            return TYPE_RED_PACKET_ACK;
        }
        if ("1".equals(message.getStringAttribute("cus_is_tip_msg", ""))) {
            return TYPE_TIP;
        }
        return message.direct() == EMMessage.Direct.SEND ? TYPE_SENT : TYPE_RECEIVED;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        EMMessage message = getItem(position);
        int type = getItemViewType(position);
        EaseChatRow row;
        if (convertView instanceof EaseChatRow && type != AdapterView.ITEM_VIEW_TYPE_IGNORE) {
            row = (EaseChatRow) convertView;
        } else {
            row = createRow(message, position, type);
        }
        row.setUpView(message, position, itemClickListener);
        return row;
    }

    private EaseChatRow createRow(EMMessage message, int position, int type) {
        if (customRowProvider != null && customRowProvider.getCustomChatRowType(message) >= 0) {
            EaseChatRow row = customRowProvider.getCustomChatRow(message, position, this);
            if (row != null) {
                return row;
            }
            type = builtInType(message);
        }
        switch (type) {
            case TYPE_CREATE_GROUP:
                return new EaseChatRowCreateGroup(context, message, position, this);
            case TYPE_INVITE_MEMBER:
                return new EaseChatRowInviteMember(context, message, position, this);
            case TYPE_REMOVE_MEMBER:
                return new EaseChatRowRemoveMember(context, message, position, this);
            case TYPE_RED_PACKET_ACK:
                return new EaseChatRowRedPacketAck(context, message, position, this);
            case TYPE_TIP:
                return new EaseChatRowTip(context, message, position, this);
            default:
                // In this stub, any message not claimed above gets the text row, whatever its body
                // type. EaseUI's adapter instead picks an image, voice, video, location or file
                // row from the message type.
                return new EaseChatRowText(context, message, position, this);
        }
    }
}
