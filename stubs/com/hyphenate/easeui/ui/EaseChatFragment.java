/* Stand-in for the EaseUI library's EaseChatFragment (not in the project, not served): the chat
 * screen the app's chatui.ui.ChatFragment extends. */
package com.hyphenate.easeui.ui;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.adapter.EaseMessageAdapter;
import com.hyphenate.easeui.domain.EaseEmojicon;
import com.hyphenate.easeui.model.EaseAtMessageHelper;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatInputMenu;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.easeui.widget.EaseTitleBar;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;

import java.io.File;
import java.util.List;

/**
 * The chat with one user or group: title bar, message list and input. Its arguments (or else its
 * activity's intent extras) name the conversation: {@code userId} and {@code chatType} (1 single,
 * 2 group, 3 chat room; 1 when absent). Once the view exists {@link #initView()} and then
 * {@link #setUpView()} run. Messages are sent with {@link #sendMessage(EMMessage)}, which lets the
 * {@link EaseChatFragmentHelper} add attributes first. While started, the fragment listens to new
 * messages and refreshes the list. The expression panel's "manage" button opens
 * {@link ManageExpressionAct} for result with {@link #REQUEST_CODE_MANAGE_EXPRESSION}.
 */
public class EaseChatFragment extends Fragment implements EMMessageListener {

    /** Hooks of the screen that the app fills in (its ChatFragment implements them). */
    public interface EaseChatFragmentHelper {
        /** Adds attributes to every message before it is sent. */
        void onSetMessageAttributes(EMMessage message);

        /** The title bar's right button in a group chat. */
        void onEnterToChatDetails();

        /** The title bar's right button in a single chat. */
        void toSingleDetails();

        void onAvatarClick(String username);

        void onAvatarLongClick(String username, String nickName);

        /** True when the click was handled. */
        boolean onMessageBubbleClick(EMMessage message);

        void onMessageBubbleLongClick(EMMessage message, View view);

        /** True when the extend menu click was handled. */
        boolean onExtendMenuItemClick(int itemId, View view);

        /** The app's own rows, or null. */
        EaseCustomChatRowProvider onSetCustomChatRowProvider();
    }

    /**
     * Request code of the collected-expressions screen; the subclass reloads the collected group
     * when it answers RESULT_OK (something was deleted).
     */
    protected static final int REQUEST_CODE_MANAGE_EXPRESSION = 4;

    protected Bundle fragmentArgs;
    protected int chatType;
    protected String toChatUsername;
    protected EaseTitleBar titleBar;
    protected EaseChatMessageList messageList;
    protected ListView listView;
    protected EaseChatInputMenu inputMenu;
    protected EMConversation conversation;
    protected EaseChatFragmentHelper chatFragmentHelper;
    protected boolean isMessageListInited;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.ease_fragment_chat, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        fragmentArgs = getArguments();
        if (fragmentArgs == null && getActivity() != null) {
            fragmentArgs = getActivity().getIntent().getExtras();
        }
        if (fragmentArgs == null) {
            fragmentArgs = new Bundle();
        }
        chatType = fragmentArgs.getInt(EaseConstant.EXTRA_CHAT_TYPE, EaseConstant.CHATTYPE_SINGLE);
        toChatUsername = fragmentArgs.getString(EaseConstant.EXTRA_USER_ID);
        initView();
        setUpView();
    }

    public void setChatFragmentListener(EaseChatFragmentHelper chatFragmentHelper) {
        this.chatFragmentHelper = chatFragmentHelper;
    }

    /** Finds the views and connects the input. */
    protected void initView() {
        View view = getView();
        titleBar = (EaseTitleBar) view.findViewById(R.id.title_bar);
        messageList = (EaseChatMessageList) view.findViewById(R.id.message_list);
        listView = messageList.getListView();
        inputMenu = (EaseChatInputMenu) view.findViewById(R.id.input_menu);
        inputMenu.init();
        inputMenu.setChatInputMenuListener(new EaseChatInputMenu.ChatInputMenuListener() {
            @Override
            public void onSendMessage(String content) {
                sendTextMessage(content);
            }

            @Override
            public void onBigExpressionClicked(EaseEmojicon emojicon) {
                sendBigExpressionMessage(emojicon);
            }

            @Override
            public void onManageExpressionClicked() {
                startActivityForResult(new Intent(getActivity(), ManageExpressionAct.class),
                        REQUEST_CODE_MANAGE_EXPRESSION);
            }
        });
    }

    /** Sets the title, opens the conversation and shows its messages. */
    protected void setUpView() {
        titleBar.setTitle(defaultTitle());
        titleBar.setLeftLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
            }
        });
        titleBar.setRightLayoutClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatFragmentHelper == null) {
                    return;
                }
                if (chatType == EaseConstant.CHATTYPE_SINGLE) {
                    chatFragmentHelper.toSingleDetails();
                } else {
                    chatFragmentHelper.onEnterToChatDetails();
                }
            }
        });

        conversation = EMClient.getInstance().chatManager().getConversation(toChatUsername,
                EaseMessageAdapter.conversationType(chatType), true);
        if (conversation != null) {
            conversation.markAllMessagesAsRead();
        }
        messageList.setItemClickListener(new EaseChatMessageList.MessageListItemClickListener() {
            @Override
            public boolean onBubbleClick(EMMessage message) {
                return chatFragmentHelper != null && chatFragmentHelper.onMessageBubbleClick(message);
            }

            @Override
            public void onBubbleLongClick(EMMessage message, View view) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onMessageBubbleLongClick(message, view);
                }
            }

            @Override
            public void onUserAvatarClick(String username) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarClick(username);
                }
            }

            @Override
            public void onUserAvatarLongClick(String username, String nickName) {
                if (chatFragmentHelper != null) {
                    chatFragmentHelper.onAvatarLongClick(username, nickName);
                }
            }
        });
        messageList.init(toChatUsername, chatType,
                chatFragmentHelper != null ? chatFragmentHelper.onSetCustomChatRowProvider() : null);
        isMessageListInited = true;
    }

    /** The group's name, or the user's remark or name as kept locally, else the IM id. */
    private String defaultTitle() {
        if (toChatUsername == null) {
            return "";
        }
        if (chatType != EaseConstant.CHATTYPE_SINGLE) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            return group != null && !TextUtils.isEmpty(group.getGroupName()) ? group.getGroupName() : toChatUsername;
        }
        if (EaseUI.getInstance().getContext() != null) {
            IMUserlogoNicknameInfo info = EaseDBImpl.getInstance().queryUserByIMLocal(toChatUsername);
            if (info != null) {
                if (!TextUtils.isEmpty(info.User_Remark)) {
                    return info.User_Remark;
                }
                if (!TextUtils.isEmpty(info.User_Name)) {
                    return info.User_Name;
                }
            }
        }
        return toChatUsername;
    }

    @Override
    public void onResume() {
        super.onResume();
        EMClient.getInstance().chatManager().addMessageListener(this);
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        EMClient.getInstance().chatManager().removeMessageListener(this);
    }

    // ---- sending ----

    /**
     * Sends a text. In a group, the people mentioned with "@" go into the message's em_at_list
     * ("ALL" for all members).
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, toChatUsername);
        EaseAtMessageHelper at = EaseAtMessageHelper.get();
        if (chatType == EaseConstant.CHATTYPE_GROUP && at.containsAtUsername(content)) {
            if (at.containsAtAll(content)) {
                message.setAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG, EaseConstant.MESSAGE_ATTR_VALUE_AT_MSG_ALL);
            } else {
                message.setAttribute(EaseConstant.MESSAGE_ATTR_AT_MSG,
                        at.atListToJsonArray(at.getAtMessageUsernames(content)));
            }
        }
        at.cleanToAtUserList();
        sendMessage(message);
    }

    /** Sends a big expression: a text message flagged as one, with its picture as gifUrl. */
    protected void sendBigExpressionMessage(EaseEmojicon emojicon) {
        String name = TextUtils.isEmpty(emojicon.getName())
                ? getString(R.string.ease_msg_expression_name) : emojicon.getName();
        EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, name, emojicon.getIdentityCode());
        if (emojicon.getBigIconPath() != null) {
            message.setAttribute("gifUrl", emojicon.getBigIconPath());
        }
        sendMessage(message);
    }

    /** Sends a picture file; nothing when the file does not exist. */
    protected void sendImageMessage(String imagePath) {
        sendMessage(EMMessage.createImageSendMessage(imagePath, false, toChatUsername));
    }

    protected void sendLocationMessage(double latitude, double longitude, String locationAddress) {
        sendMessage(EMMessage.createLocationSendMessage(latitude, longitude, locationAddress, toChatUsername));
    }

    protected void sendVideoMessage(String videoPath, String thumbPath, int videoLength) {
        sendMessage(EMMessage.createVideoSendMessage(videoPath, thumbPath, videoLength, toChatUsername));
    }

    /** Sends a file; nothing when the file does not exist. */
    protected void sendFileMessage(String filePath) {
        sendMessage(EMMessage.createFileSendMessage(filePath, toChatUsername));
    }

    /** Sends the file a file: or content: URI points at; says so when there is no such file. */
    protected void sendFileByUri(Uri uri) {
        String filePath = null;
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        } else if ("content".equalsIgnoreCase(uri.getScheme())) {
            Cursor cursor = getActivity().getContentResolver().query(uri,
                    new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(cursor.getColumnIndex(MediaStore.MediaColumns.DATA));
                }
                cursor.close();
            }
        }
        if (filePath == null || !new File(filePath).exists()) {
            Toast.makeText(getActivity(), R.string.ease_file_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }
        sendFileMessage(filePath);
    }

    /**
     * Sends the message into this conversation: the helper adds its attributes, the chat type is
     * set from this screen's, and the list shows it. A null message is ignored.
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        if (chatFragmentHelper != null) {
            chatFragmentHelper.onSetMessageAttributes(message);
        }
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            message.setChatType(EMMessage.ChatType.GroupChat);
        } else if (chatType == EaseConstant.CHATTYPE_CHATROOM) {
            message.setChatType(EMMessage.ChatType.ChatRoom);
        }
        EMClient.getInstance().chatManager().sendMessage(message);
        if (isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    // ---- mentions ----

    /** Types "@nickName " (or the IM id when there is no nick name) into a group chat's input. */
    protected void inputAtUsername(String username, String nickName) {
        inputAtUsername(username, nickName, true);
    }

    /**
     * Types the mention of a group member into the input: the nick name (or username when the
     * nick name is empty) and a space, after an "@" when autoAddAtSymbol (the user may already
     * have typed it). Nothing in a single chat or for oneself.
     */
    protected void inputAtUsername(String username, String nickName, boolean autoAddAtSymbol) {
        if (chatType != EaseConstant.CHATTYPE_GROUP || username == null
                || username.equals(EMClient.getInstance().getCurrentUser())) {
            return;
        }
        String shown = TextUtils.isEmpty(nickName) ? username : nickName;
        EaseAtMessageHelper.get().addAtUser(shown, username);
        inputMenu.insertText((autoAddAtSymbol ? "@" : "") + shown + " ");
    }

    // ---- EMMessageListener ----

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        boolean here = false;
        for (EMMessage message : messages) {
            String id = message.getChatType() == EMMessage.ChatType.Chat ? message.getFrom() : message.getTo();
            if (id != null && id.equals(toChatUsername)) {
                here = true;
            } else if (EaseUI.getInstance().getNotifier() != null) {
                EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
            }
        }
        if (here && isMessageListInited) {
            messageList.refreshSelectLast();
        }
    }

    /** Commands may change the messages shown (withdrawals, red-packet receipts): the list is redrawn. */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessageRead(List<EMMessage> messages) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessageDelivered(List<EMMessage> messages) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }

    @Override
    public void onMessageChanged(EMMessage message, Object change) {
        if (isMessageListInited) {
            messageList.refresh();
        }
    }
}
