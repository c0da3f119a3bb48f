/* Stand-in for the EaseUI library's EaseChatRow (not in the project, not served): the base of
 * every row of the chat message list; the project's own rows (group notices, red packets) extend
 * it. */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.AvatarImageView;
import com.hyphenate.easeui.widget.EaseChatMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A row shows one message. The constructor calls {@link #onInflateView()} (inflate the layout
 * into this row) and {@link #onFindViewById()}; the list then calls
 * {@link #setUpView(EMMessage, int, EaseChatMessageList.MessageListItemClickListener)} for the
 * message of each position, which calls {@link #onSetUpView()}. When a message being sent ends,
 * {@link #onUpdateView()} is called on the main thread. A row that sets {@link #bubbleLayout}
 * gets bubble clicks ({@link #onBubbleClick()} unless the list's listener handles them) and long
 * clicks; one that sets {@link #userAvatarView} gets avatar clicks.
 */
public abstract class EaseChatRow extends LinearLayout {

    /** Messages further apart than this get a time line above them. */
    private static final long TIME_GAP_MS = 5 * 60 * 1000;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected BaseAdapter adapter;
    protected EMMessage message;
    protected int position;

    /** Optional views a subclass sets in onFindViewById. */
    protected TextView timeStampView;
    protected View bubbleLayout;
    protected AvatarImageView userAvatarView;

    protected EaseChatMessageList.MessageListItemClickListener itemClickListener;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        this.inflater = LayoutInflater.from(context);
        setOrientation(VERTICAL);
        onInflateView();
        onFindViewById();
    }

    /** Shows message (at position of the list) in this row. */
    public void setUpView(EMMessage message, int position,
                          EaseChatMessageList.MessageListItemClickListener itemClickListener) {
        this.message = message;
        this.position = position;
        this.itemClickListener = itemClickListener;
        setTimestamp();
        onSetUpView();
        setClickListeners();
        watchSending();
    }

    /** The message shown. */
    public EMMessage getMessage() {
        return message;
    }

    private void setTimestamp() {
        if (timeStampView == null) {
            return;
        }
        EMMessage previous = position > 0 && position - 1 < adapter.getCount()
                && adapter.getItem(position - 1) instanceof EMMessage
                ? (EMMessage) adapter.getItem(position - 1) : null;
        if (previous == null || message.getMsgTime() - previous.getMsgTime() > TIME_GAP_MS) {
            timeStampView.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(message.getMsgTime())));
            timeStampView.setVisibility(VISIBLE);
        } else {
            timeStampView.setVisibility(GONE);
        }
    }

    private void setClickListeners() {
        if (bubbleLayout != null) {
            bubbleLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null || !itemClickListener.onBubbleClick(message)) {
                        onBubbleClick();
                    }
                }
            });
            bubbleLayout.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onBubbleLongClick(message, v);
                    }
                    return true;
                }
            });
        }
        if (userAvatarView != null) {
            userAvatarView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarClick(message.getFrom());
                    }
                }
            });
            userAvatarView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onUserAvatarLongClick(message.getFrom(),
                                message.getStringAttribute("Group_NickName",
                                        message.getStringAttribute("User_Name", message.getFrom())));
                    }
                    return true;
                }
            });
        }
    }

    /** A message still being sent updates this row when its sending ends. */
    private void watchSending() {
        if (message.direct() != EMMessage.Direct.SEND) {
            return;
        }
        EMMessage.Status status = message.status();
        if (status != EMMessage.Status.CREATE && status != EMMessage.Status.INPROGRESS) {
            return;
        }
        message.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
                updateView();
            }

            @Override
            public void onError(int code, String error) {
                updateView();
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
    }

    private void updateView() {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateView();
            }
        });
    }

    /** Inflates the row's layout into this row (inflater.inflate(layout, this)). */
    protected abstract void onInflateView();

    /** Finds the row's views. */
    protected abstract void onFindViewById();

    /** Fills the views from {@link #message}. */
    protected abstract void onSetUpView();

    /** The message's sending ended (or its state changed). */
    protected abstract void onUpdateView();

    /** The bubble was clicked and the list's listener did not handle it. */
    protected abstract void onBubbleClick();
}
