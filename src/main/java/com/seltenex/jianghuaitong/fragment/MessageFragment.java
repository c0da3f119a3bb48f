package com.seltenex.jianghuaitong.fragment;

import android.os.Looper;

import com.seltenex.jianghuaitong.event.MessageCountEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The conversation list of the messages tab (ConversationFragment's first tab). Tapping a
 * conversation opens the chat screen; after each reload of the list the unread total is posted
 * as a MessageCountEvent, so the home screen's badge follows it.
 */
public class MessageFragment extends ChatListFragment {

    public MessageFragment() {
    }

    @Override
    public void refresh() {
        super.refresh();
        // Off the main thread the list reloads later through a posted refresh(), which posts then.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventBus.getDefault().post(new MessageCountEvent());
        }
    }
}
