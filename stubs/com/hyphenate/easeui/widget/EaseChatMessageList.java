/* Stand-in for the EaseUI library's EaseChatMessageList (not in the project, not served): the
 * list of a conversation's messages on the chat screen. */
package com.hyphenate.easeui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

/**
 * A ListView of the messages; {@link #init} binds it to a conversation. refresh and
 * refreshSelectLast may be called from any thread: they run on the main thread.
 */
public class EaseChatMessageList extends RelativeLayout {

    /** Told about clicks in the rows. */
    public interface MessageListItemClickListener {
        /** True when the click was handled (the row's own click action is then skipped). */
        boolean onBubbleClick(EMMessage message);

        void onBubbleLongClick(EMMessage message, View view);

        void onUserAvatarClick(String username);

        void onUserAvatarLongClick(String username, String nickName);
    }

    protected ListView listView;
    protected EaseMessageAdapter messageAdapter;
    private MessageListItemClickListener itemClickListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EaseChatMessageList(Context context) {
        this(context, null);
    }

    public EaseChatMessageList(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ease_chat_message_list, this);
        listView = (ListView) findViewById(R.id.list);
    }

    /** Shows the conversation with toChatUsername; provider (may be null) adds the app's rows. */
    public void init(String toChatUsername, int chatType, EaseCustomChatRowProvider provider) {
        messageAdapter = new EaseMessageAdapter(getContext(), toChatUsername, chatType, listView);
        messageAdapter.setCustomChatRowProvider(provider);
        messageAdapter.setItemClickListener(itemClickListener);
        listView.setAdapter(messageAdapter);
        refreshSelectLast();
    }

    public void setItemClickListener(MessageListItemClickListener listener) {
        this.itemClickListener = listener;
        if (messageAdapter != null) {
            messageAdapter.setItemClickListener(listener);
        }
    }

    /** Reloads the messages and redraws the list. */
    public void refresh() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter != null) {
                    messageAdapter.refresh();
                }
            }
        });
    }

    /** Reloads the messages and scrolls to the newest. */
    public void refreshSelectLast() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                if (messageAdapter != null) {
                    messageAdapter.refreshSelectLast();
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public ListView getListView() {
        return listView;
    }
}
