package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;

import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * The signed-in user's conversations (those of the chat SDK), newest first. Unless a host sets
 * its own listener, tapping a conversation opens the chat screen (xiangyu_chat) for it.
 */
public class ChatListFragment extends EaseConversationListFragment {

    public ChatListFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (listItemClickListener == null) {
            setConversationListItemClickListener(new EaseConversationListItemClickListener() {
                @Override
                public void onListItemClicked(EMConversation conversation) {
                    openChat(conversation);
                }
            });
        }
    }

    /**
     * Opens the chat screen: chatType 1 for a single chat, 2 for a group, 3 for a chat room.
     */
    protected void openChat(EMConversation conversation) {
        if (getActivity() == null || conversation == null) {
            return;
        }
        int chatType;
        switch (conversation.getType()) {
            case GroupChat:
                chatType = EaseConstant.CHATTYPE_GROUP;
                break;
            case ChatRoom:
                chatType = EaseConstant.CHATTYPE_CHATROOM;
                break;
            default:
                chatType = EaseConstant.CHATTYPE_SINGLE;
                break;
        }
        startActivity(new Intent("android.intent.action.xiangyu_chat")
                .putExtra(EaseConstant.EXTRA_CHAT_TYPE, chatType)
                .putExtra(EaseConstant.EXTRA_USER_ID, conversation.conversationId()));
    }
}
