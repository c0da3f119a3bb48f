/*
 * Renders a one-line group notice for a chat message inside a chat row, filling a single TextView,
 * found after inflation, from string attributes carried on the message. Text is set only for
 * group-chat messages: a sent message names the invited member, and a received one names the group
 * manager and the member.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 建群提示
 */
public class EaseChatRowCreateGroup extends EaseChatRow {

    /**
     * Assigned in onFindViewById and written in onSetUpView, so setup relies on the lookup having
     * run first.
     */
    private TextView mTvMessage;

    public EaseChatRowCreateGroup(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(message.direct() == EMMessage.Direct.RECEIVE ?
                R.layout.ease_row_create_group_message : R.layout.ease_row_create_group_message, this);
    }

    @Override
    protected void onFindViewById() {
        mTvMessage = (TextView)findViewById(R.id.tv_content); // 提示信息
    }

    @Override
    public void onSetUpView() {


        // A missing attribute defaults to "", so the format calls below still succeed and print an
        // empty name.
        String groupManagerName = message.getStringAttribute("groupManager", "");
        String groupMember = message.getStringAttribute("groupMember", "");
        String groupMemberName = message.getStringAttribute("groupMember", "");
        String User_NoteName = message.getStringAttribute("User_NoteName", "");
        String Group_Logo = message.getStringAttribute("Group_Logo", "");
        String Group_Names = message.getStringAttribute("Group_Names", "");
        String GroupId = message.getStringAttribute("GroupId", "");
        // Outgoing messages use the one-argument invite string, and incoming ones use the
        // two-argument string with inviter first and invitee second. For any other chat type the
        // TextView keeps whatever text the layout gave it.
        if (message.direct() == EMMessage.Direct.SEND) { // 发送
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊才提示面板
                mTvMessage.setText(String.format(getResources().getString(R.string.msg_invite_someone_to_the_group_chat),groupMember));
            }
        } else {// 接收
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊才提示面板
                mTvMessage.setText(String.format(getResources().
                        getString(R.string.msg_someone_invite_someone_to_the_group_chat), groupManagerName , groupMember));
            }
        }
    }

    @Override
    protected void onUpdateView() {
        // Asks the owning adapter to rebind every row rather than refreshing only this one.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

}
