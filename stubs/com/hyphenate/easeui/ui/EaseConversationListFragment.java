/* Stand-in for the EaseUI library's EaseConversationListFragment (not in the project, not served):
 * the list of the signed-in user's conversations. */
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.EaseUserUtils;
import com.hyphenate.easeui.widget.AvatarImageView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The conversations that have messages, newest first, each with its name, avatar, last message,
 * time and unread count. Tapping one tells the {@link EaseConversationListItemClickListener}.
 * The list is refreshed when shown and when messages arrive.
 */
public class EaseConversationListFragment extends Fragment implements EMMessageListener {

    /** Told when a conversation is tapped. */
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    protected ListView conversationListView;
    protected final List<EMConversation> conversationList = new ArrayList<EMConversation>();
    protected EaseConversationListItemClickListener listItemClickListener;
    private final ConversationAdapter adapter = new ConversationAdapter();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_conversation_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        conversationListView = (ListView) getView().findViewById(R.id.list);
        conversationListView.setAdapter(adapter);
        conversationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listItemClickListener != null) {
                    listItemClickListener.onListItemClicked(conversationList.get(position));
                }
            }
        });
        refresh();
    }

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        this.listItemClickListener = listener;
    }

    /** Reloads the conversations (on the main thread). */
    public void refresh() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    refresh();
                }
            });
            return;
        }
        conversationList.clear();
        conversationList.addAll(loadConversationList());
        adapter.notifyDataSetChanged();
    }

    /** The conversations with at least one message, the newest last message first. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<EMConversation>();
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getLastMessage() != null) {
                list.add(conversation);
            }
        }
        Collections.sort(list, new Comparator<EMConversation>() {
            @Override
            public int compare(EMConversation a, EMConversation b) {
                long ta = a.getLastMessage().getMsgTime();
                long tb = b.getLastMessage().getMsgTime();
                return ta == tb ? 0 : ta > tb ? -1 : 1;
            }
        });
        return list;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (conversationListView != null) {
            refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && conversationListView != null) {
            refresh();
        }
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        refresh();
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        refresh();
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        refresh();
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        refresh();
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        refresh();
    }

    /** The group's name, or the user's remark or name as kept locally, else the id. */
    private static String nameOf(EMConversation conversation) {
        String id = conversation.conversationId();
        if (conversation.getType() != EMConversation.EMConversationType.Chat) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(id);
            return group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : id;
        }
        if (EaseUI.getInstance().getContext() != null) {
            IMUserlogoNicknameInfo info = EaseDBImpl.getInstance().queryUserByIMLocal(id);
            if (info != null) {
                return !TextUtils.isEmpty(info.User_Remark) ? info.User_Remark
                        : !TextUtils.isEmpty(info.User_Name) ? info.User_Name : id;
            }
        }
        return id;
    }

    private class ConversationAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return conversationList.size();
        }

        @Override
        public EMConversation getItem(int position) {
            return conversationList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Context context = parent.getContext();
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.ease_row_conversation, parent, false);
            }
            EMConversation conversation = getItem(position);
            String name = nameOf(conversation);
            AvatarImageView avatar = (AvatarImageView) convertView.findViewById(R.id.avatar);
            if (conversation.getType() == EMConversation.EMConversationType.Chat) {
                EaseUserUtils.setUserAvatar(context, conversation.conversationId(), avatar);
            } else {
                EaseUserUtils.setAvatar(context, null, name, avatar);
            }
            ((TextView) convertView.findViewById(R.id.name)).setText(name);
            // In this stub the time is always shown as month-day hour:minute, whereas the
            // library's conversation adapter formats it relative to the current day.
            EMMessage last = conversation.getLastMessage();
            ((TextView) convertView.findViewById(R.id.message)).setText(EaseCommonUtils.getMessageDigest(last, context));
            ((TextView) convertView.findViewById(R.id.time)).setText(last == null ? ""
                    : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last.getMsgTime())));
            TextView unread = (TextView) convertView.findViewById(R.id.unread_msg_number);
            int count = conversation.getUnreadMsgCount();
            unread.setText(String.valueOf(count));
            unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}
