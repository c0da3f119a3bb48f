/*
 * Shows the notice that a member was invited into a group, reading names from the message's string
 * attributes into one TextView after inflation. A sent group message formats only the member's
 * name, and a received one formats the inviter and the member. Non-group messages leave the text
 * untouched.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.text.TextUtils;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;

/**
 * 群主邀请
 */
public class EaseChatRowInviteMember extends EaseChatRow {

    private TextView mTvMessage;

    public EaseChatRowInviteMember(Context context, EMMessage message, int position, BaseAdapter adapter) {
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
        // An absent attribute becomes "", so formatting never receives null.
        String Member_Name = message.getStringAttribute("Member_Name", "");
        String User_Name = message.getStringAttribute("User_Name", "");
        String Group_NickName = message.getStringAttribute("Group_NickName", "");
        if (message.direct() == EMMessage.Direct.SEND) { // 发送
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊才提示面板
                mTvMessage.setText(String.format(getResources().getString(R.string.msg_invite_someone_to_the_group_chat), Member_Name));
            }
        }
        else {// 接收
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊才提示面板
                // The inviter label prefers the group nickname and falls back to the user name
                // when the nickname is null or empty; for example, Group_NickName "" and User_Name
                // "x" gives "x", followed by Member_Name.
                mTvMessage.setText(String.format(getResources().getString(R.string.msg_someone_invite_someone_to_the_group_chat),
                        TextUtils.isEmpty(Group_NickName) ? User_Name : Group_NickName, Member_Name));
            }
        }
    }

    @Override
    protected void onUpdateView() {
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onBubbleClick() {
    }

}
