package com.seltenex.jianghuaitong.activity.message;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.chatui.ui.ChatFragment;

import java.io.Serializable;

/**
 * The chat screen (xiangyu_chat): hosts ChatFragment for the conversation named by the extras
 * "userId" (IM id of the user or group) and "chatType" (1 single, 2 group, 3 chat room).
 */
public class ChatAct extends BaseAct {

    private String mToChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        mToChatUsername = getIntent().getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (TextUtils.isEmpty(mToChatUsername)) {
            finish();
            return;
        }
        if (savedInstanceState == null) {
            ChatFragment chatFragment = new ChatFragment();
            chatFragment.setArguments(chatArguments(getIntent()));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_chat_container, chatFragment).commit();
        }
    }

    /**
     * Opening another conversation while this one is shown restarts the screen for it.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String userId = intent.getStringExtra(EaseConstant.EXTRA_USER_ID);
        if (!TextUtils.isEmpty(userId) && !userId.equals(mToChatUsername)) {
            finish();
            startActivity(intent);
        }
    }

    /**
     * The intent's extras with chatType as an int. Some callers pass the SDK's
     * EMMessage.ChatType instead of the number; it is turned into 1, 2 or 3 here.
     */
    static Bundle chatArguments(Intent intent) {
        Bundle args = intent.getExtras() != null ? new Bundle(intent.getExtras()) : new Bundle();
        Serializable type = intent.getSerializableExtra(EaseConstant.EXTRA_CHAT_TYPE);
        int chatType = EaseConstant.CHATTYPE_SINGLE;
        if (type instanceof Integer) {
            chatType = (Integer) type;
        } else if (type == EMMessage.ChatType.GroupChat) {
            chatType = EaseConstant.CHATTYPE_GROUP;
        } else if (type == EMMessage.ChatType.ChatRoom) {
            chatType = EaseConstant.CHATTYPE_CHATROOM;
        }
        args.putInt(EaseConstant.EXTRA_CHAT_TYPE, chatType);
        return args;
    }
}
