/*
 * Runs one chat screen on top of EaseChatFragment and acts as its own chat helper and long-press
 * popup callback. initView registers the attachment menu. Each menu item starts a picker or call
 * screen, and onActivityResult turns what comes back into image, gif, video, file, location or @
 * input. For group chats, setUpView starts worker threads that load group data from the app server
 * and from Hyphenate. Results come back through mHandler, which sets the title and caches group
 * names and logos in shared preferences and SSDatabase. onSetMessageAttributes then stamps those
 * cached values, the sender's group profile and any pending @ list onto each outgoing message. The
 * popup callbacks copy, collect, forward, delete or withdraw messages, and msgListener removes a
 * message when a REVOKE_FLAG command arrives from its sender.
 */
package com.seltenex.jianghuaitong.chatui.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.FutureTarget;
import com.easemob.redpacket.utils.RedPacketUtil;
import com.easemob.redpacket.widget.ChatRowRandomPacket;
import com.easemob.redpacket.widget.ChatRowRedPacket;
import com.easemob.redpacket.widget.ChatRowRedPacketAck;
import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.utils.RPRedPacketUtil;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMImageMessageBody;
import com.hyphenate.chat.EMLocationMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.EMVideoMessageBody;
import com.hyphenate.easeui.EaseConstant;
import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.bean.EaseGroupUserInfo;
import com.hyphenate.easeui.domain.EaseEmojiconGroupEntity;
import com.hyphenate.easeui.domain.EmojiconLvData;
import com.hyphenate.easeui.ui.EaseBaiduMapActivity;
import com.hyphenate.easeui.ui.EaseChatFragment;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.widget.EaseChatExtendMenu;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.chatrow.EaseCustomChatRowProvider;
import com.hyphenate.easeui.widget.emojicon.EaseEmojiconMenu;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.helpdesk.easeui.util.GroupSPUtil;
import com.hyphenate.util.PathUtil;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.Album.AlbumActivity;
import com.seltenex.jianghuaitong.activity.contact.GroupInfoAct;
import com.seltenex.jianghuaitong.activity.message.ChatAct;
import com.seltenex.jianghuaitong.bean.ImageItem;
import com.seltenex.jianghuaitong.chatui.domain.EmojiconCollectedData;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.fileManager.activity.SDCardActivity;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.SSDB.SSDatabase;
import com.seltenex.jianghuaitong.module.contact.bean.GroupChatData;
import com.seltenex.jianghuaitong.module.contact.entity.GroupChatEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfo;
import com.seltenex.jianghuaitong.module.contact.entity.GroupMemberInfoEntity;
import com.seltenex.jianghuaitong.module.contact.entity.GroupUserInfo;
import com.seltenex.jianghuaitong.module.contact.entity.UserDetailInfo;
import com.seltenex.jianghuaitong.module.contact.http.ContactCallback;
import com.seltenex.jianghuaitong.module.contact.http.ContactManager;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.module.message.entity.ICardListEntity;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.popup.PopupListUtils;
import com.seltenex.jianghuaitong.popup.PopupUtil;
import com.seltenex.jianghuaitong.utils.ImageTools;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.PicUtils;
import com.seltenex.jianghuaitong.utils.SSRedPacketUtil;
import com.seltenex.jianghuaitong.utils.image.Bimp;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import lombok.SneakyThrows;

import org.json.JSONArray;

/**
 * setChatFragmentListener(this) in initView makes this fragment its own helper. The base class
 * therefore calls back into the on... methods below for message attributes, bubble and avatar
 * clicks, the detail button and custom rows.
 */
public class ChatFragment extends EaseChatFragment implements EaseChatFragment.EaseChatFragmentHelper,PopupListUtils.IPopupListCallback {

    /**
     * 发送 照相 图片 消息
     */
    static final int ITEM_TAKE_PICTURE = 1;

    /**
     * 选择本地图片
     */
    static final int ITEM_PICTURE = 2;

    /**
     * 发送位置消息
     */
    static final int ITEM_LOCATION = 3;

    /**
     * 语音通话
     */
    static final int ITEM_VOICE_CALL = 4;

    /**
     * 视频通话
     */
    static final int ITEM_VIDEO_CALL = 5;

    /**
     * 发送视频
     */
    static final int ITEM_VIDEO = 6;

    /**
     * 发送红包
     */
    private static final int ITEM_RED_PACKET = 7;

    /**
     * 发送文件
     */
    private static final int ITEM_FILE = 8;

    /**
     * 红包消息类型
     */
    private static final int MESSAGE_TYPE_RECV_RED_PACKET = 15;
    /**
     * Together with the receive value above, the ids 15 to 20 are the row types that
     * CustomChatRowProvider returns. Each kind of red packet row has one id for received and one
     * for sent messages, which is why the provider reports a count of 6.
     */
    private static final int MESSAGE_TYPE_SEND_RED_PACKET = 16;

    /**
     * 红包回执消息类型
     */
    private static final int MESSAGE_TYPE_SEND_RED_PACKET_ACK = 17;
    private static final int MESSAGE_TYPE_RECV_RED_PACKET_ACK = 18;
    private static final int MESSAGE_TYPE_RECV_RANDOM = 19;
    private static final int MESSAGE_TYPE_SEND_RANDOM = 20;

    /**
     * 选择@对象的回调
     */
    private static final int REQUEST_CODE_PERSON = 7;

    /**
     * These request codes share one switch in onActivityResult: 1 map, 2 camera photo, 3 album, 4
     * collected emoji refresh, 5 recorded video, 6 local video, 7 @ picker, 8 file picker and 50
     * group detail. Each code must stay distinct within that switch.
     */
    private static final int REQUEST_CODE_SELECT_FILE = 8;
    /**
     * selectPicFromCamera sets this before launching the camera, and the request 2 result reads it
     * back. It holds only the most recent capture, and nothing is sent when it is null or the
     * camera wrote no file.
     */
    protected File cameraFile;

    /**
     * Group detail is matched twice in onActivityResult: first by its custom result codes, then
     * under RESULT_OK, where it finishes the activity.
     */
    private final int REQUEST_GROUP_DETAIL = 50;

    /**
     * initView creates one instance, and every registered extend menu item shares it.
     */
    protected MyItemClickListener extendMenuItemClickListener;
    /**
     * Requests 5 and 6 hand their results to sendVideoFile and sendVideoByUri respectively.
     */
    private static final int REQUEST_CODE_VIDEO_CAMERA = 5;
    private static final int REQUEST_CODE_VIDEO_LOCAL = 6;

    /**
     * itemStrings, itemdrawables and itemIds are parallel arrays of length 8. Index i of each
     * array describes the same menu entry.
     */
    protected int[] itemStrings = {R.string.attach_take_pic, R.string.attach_picture, R.string.attach_location,
            R.string.attach_voice_call, R.string.attach_video_call, R.string.attach_video,
            R.string.attach_red_packet, R.string.attach_file};
    protected int[] itemdrawables = {R.drawable.ease_chat_takepic_selector, R.drawable.ease_chat_image_selector,
            R.drawable.ease_chat_location_selector, R.drawable.em_chat_voice_call_selector,
            R.drawable.em_chat_video_call_selector, R.drawable.em_chat_video_selector,
            R.drawable.em_chat_red_packet_selector, R.drawable.em_chat_file_selector};
    protected int[] itemIds = {ITEM_TAKE_PICTURE, ITEM_PICTURE, ITEM_LOCATION, ITEM_VOICE_CALL, ITEM_VIDEO_CALL,
            ITEM_VIDEO, ITEM_RED_PACKET, ITEM_FILE};

    /**
     * Created lazily on the first bubble long click. The list's touch listener hides it on each
     * ACTION_DOWN.
     */
    private PopupListUtils mPopListUtils;
    /**
     * queryGroupUserInfo fills this asynchronously. While it is null, onSetMessageAttributes adds
     * no sender profile to group messages.
     */
    private GroupUserInfo myGroupInfo;
    /**
     * Written from the mGetGroupInfo callback and read by updateGroupName once GET_GROUP_INFO_OK
     * reaches mHandler.
     */
    private GroupChatData mGroupChatData;
    private String mIMNumbers;
    private List<String> memberList = new ArrayList<>();


    /**
     * These are message codes for mHandler only. Their numbers overlap the request codes but
     * travel through a different path, so the two sets never meet.
     */
    private final int GET_MEMBER_LIST_OK = 7;
    private final int GET_GROUP_INFO_OK = 8;
    private final int GET_GROUP_INFO_FIALURE = 9;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment.
     * Worker-thread results come back here so that updateGroupName touches titleBar on that
     * thread, and onStop drops any messages still queued.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case GET_MEMBER_LIST_OK:
                    // Skipped while mIMNumbers is null. Otherwise it fetches member info for that
                    // id string and caches it through onGetGroupMemberInfoSuccess, and a failed
                    // fetch does nothing.
                    if (mIMNumbers != null) {
                        SXManager.getInstance().getGroupMemberInfo(mIMNumbers, new SXCallback<GroupMemberInfoEntity>() {
                            @Override
                            public void onResponseSuccess(GroupMemberInfoEntity baseEntity) {
                                onGetGroupMemberInfoSuccess(baseEntity);
                            }

                            @Override
                            public void onResponseFailure(BaseEntity baseEntity) {
                            }
                        });
                    }
                    break;
                case GET_GROUP_INFO_OK:
                    // Runs on the handler thread because updateGroupName writes to the title bar.
                    updateGroupName();
                    break;
                case GET_GROUP_INFO_FIALURE:
                    break;
            }
        }
    };

    /**
     * 从服务器获取群信息
     */
    private Runnable mGetGroupInfo = new Runnable() {
        @Override
        public void run() {
            ContactManager.getInstance().getGroupMemberList(toChatUsername,new ContactCallback<GroupChatEntity>() {
                @Override
                public void onResponseSuccess(GroupChatEntity groupChatEntity) {
                    // The field is assigned before the message is posted, so updateGroupName finds
                    // the data when the handler runs.
                    mGroupChatData = groupChatEntity.getResult();
                    mHandler.sendEmptyMessage(GET_GROUP_INFO_OK);
                    new Thread(mMembersGet).start();
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    new Thread(mMembersGet).start();
                }
            });
        }
    };

    /**
     * Resolves groupFromServer: first from the locally known groups, then with a blocking server
     * call when the chat is not single. A HyphenateException is printed and leaves the field null.
     * The red packet menu item restarts this runnable when the group is still missing.
     */
    private Runnable mMembersGet = new Runnable() {
        @Override
        public void run() {
            memberList.clear();
            //从环信服务器获取群的数据
            groupFromServer = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            // The server lookup blocks, which is why this runnable always runs on its own thread.
            if (groupFromServer == null && chatType != EaseConstant.CHATTYPE_SINGLE) {
                try {
                    groupFromServer = EMClient.getInstance().groupManager().getGroupFromServer(toChatUsername);
                } catch (HyphenateException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Replaces the member names with the Hyphenate group name unless that name is empty or is the
     * literal "FoundCallback". It then writes the record to SSDatabase and "names#logos" to shared
     * preferences. For example, names "Team" and logos "a.png,b.png" are saved as
     * "Team#a.png,b.png". A null result writes nothing.
     */
    private void onGetGroupMemberInfoSuccess(GroupMemberInfoEntity baseEntity) {
        GroupMemberInfo groupMemberInfo = baseEntity.getResult();
        if (groupMemberInfo != null) {
            EMGroup group = EMClient.getInstance().groupManager().getGroup(toChatUsername);
            String groupName = group.getGroupName();
            if (!TextUtils.isEmpty(groupName)) {
                if(!"FoundCallback".equals(groupName))
                groupMemberInfo.setUser_Names(groupName);
            }
            SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(toChatUsername, groupMemberInfo);

            String saveResult = groupMemberInfo.getUser_Names() + "#" + groupMemberInfo.getUser_Logos();
            GroupSPUtil.getInstance(getActivity()).saveGroupNameAndLogo(toChatUsername, saveResult);
        }
    }

    @Override
    protected void initView() {
        // inputMenu is used only after super.initView has run, so the registrations below come
        // after it.
        setChatFragmentListener(this);
        super.initView();

        extendMenuItemClickListener = new MyItemClickListener();

        // Single chats get all eight items. Group chats get indices 0 to 2 (photo, album,
        // location) and then indices 5, 6 and 7 (video, red packet, file), so voice and video
        // calls are left out of groups.
        if (chatType == EaseConstant.CHATTYPE_SINGLE) {
            for (int i = 0; i < itemStrings.length; i++) {
                inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
            }
        } else {
            for (int i = 0; i < itemStrings.length; i++) {
                if (i >= 3) {
                    break;
                }
                inputMenu.registerExtendMenuItem(itemStrings[i], itemdrawables[i], itemIds[i], extendMenuItemClickListener);
            }
            inputMenu.registerExtendMenuItem(itemStrings[ITEM_VIDEO - 1], itemdrawables[ITEM_VIDEO - 1], itemIds[ITEM_VIDEO - 1], extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(itemStrings[ITEM_RED_PACKET - 1], itemdrawables[ITEM_RED_PACKET - 1], itemIds[ITEM_RED_PACKET - 1], extendMenuItemClickListener);
            inputMenu.registerExtendMenuItem(itemStrings[ITEM_FILE - 1], itemdrawables[ITEM_FILE - 1], itemIds[ITEM_FILE - 1], extendMenuItemClickListener);
        }
        //增加表情分类
        ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconLvData.getData());
        //刷新收藏
        EaseEmojiconGroupEntity collected = EmojiconCollectedData.getData();
        if (collected.getEmojiconList().size() > 0) {
            ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(collected);
        }
        // onPopupListExpressionIM shows this progress dialog, and each success or failure path of
        // emoji collection dismisses it.
        collectionDlg = ExtAlertDialog.creatRequestDialog(getActivity(), "正在收藏...");
    }

    /**
     * Builds the request tip dialog and its three views, makes list touches hide the popup,
     * registers msgListener and starts the lookup of this user's group profile. Group chats also
     * get the @ watcher and a background load of group info.
     */
    @Override
    protected void setUpView() {
        super.setUpView();
        mDialog = ExtAlertDialog.createRequestTipDialog(getActivity());
        mDlgProgress = mDialog.findViewById(R.id.dlg_progress);
        mDlgOk = mDialog.findViewById(R.id.dlg_img);
        mDlgTxt = (TextView) mDialog.findViewById(R.id.dlg_text);

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        if (mPopListUtils != null) {
                            mPopListUtils.hidePopupListView();
                        }
                        break;
                }
                // Returning false leaves the touch unconsumed, so the list still scrolls and
                // handles clicks normally.
                return false;
            }
        });
        // onDestroy removes this listener, which keeps registration and removal paired for the
        // fragment's lifetime.
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
        queryGroupUserInfo();
        if (chatType == EaseConstant.CHATTYPE_GROUP) {
            inputMenu.getPrimaryMenu().getEditText().addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // count == 1 means exactly one character was inserted at start. Typing a
                    // single '@' opens AtPersonActivity for this group, while pasting "@bob"
                    // inserts four characters and does not open it. The choice comes back under
                    // REQUEST_CODE_PERSON.
                    if (count == 1 && "@".equals(String.valueOf(s.charAt(start)))) {
                        startActivityForResult(new Intent(getActivity(), AtPersonActivity.class).putExtra("EXTRA_GROUP_ID", toChatUsername), REQUEST_CODE_PERSON);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });

            new Thread(mGetGroupInfo).start();
        }
    }

    /**
     * Joins the names and logos of at most the first nine users, keeping only entries whose item
     * type is 0. For example, A(type 0), B(type 1) and C(type 0) give "A,C". The title is the
     * server group name when it is non-empty and the joined names otherwise, and both values are
     * then cached.
     */
    private void updateGroupName() {
        if (mGroupChatData != null) {
            List<UserDetailInfo> userDetailInfoList = mGroupChatData.getUser();
            // The cap is nine: a list of 12 users keeps size 9, and a list of 4 sets size to 4.
            int size = 9;
            if (userDetailInfoList.size() <= 9) {
                size = userDetailInfoList.size();
            }
            StringBuilder allGroupUsername = new StringBuilder();
            StringBuilder groupLogos = new StringBuilder();
            for (int i = 0; i < size; i++) {
                UserDetailInfo userInfo = userDetailInfoList.get(i);
                if (userInfo.getItemType() == 0) {
                    allGroupUsername.append(userInfo.getUser_Name()).append(",");
                    groupLogos.append(userInfo.getUser_Logo()).append(",");
                }
            }
            // Each kept entry appends a trailing comma, so one character is removed from each
            // builder. Both builders are left empty when no entry had type 0.
            if (allGroupUsername.length() > 0) {
                allGroupUsername.deleteCharAt(allGroupUsername.length() - 1);
            }
            if (groupLogos.length() > 0) {
                groupLogos.deleteCharAt(groupLogos.length() - 1);
            }

            String s ;
            if (TextUtils.isEmpty(mGroupChatData.getGroupName())) {
                s = allGroupUsername.toString();
            } else {
                s = mGroupChatData.getGroupName();
            }
            titleBar.setTitle(s);

            updateGroupMemberLocalDB(s, groupLogos.toString());
            updateGroupUserLocalDB(mGroupChatData.getNickName());
        }
    }

    /**
     * Saves the group name in two shared preference forms. The plain name is what
     * onSetMessageAttributes later reads as Group_Names, and the other form is "name#logos". It
     * then replaces the SSDatabase row keyed by the group id, which onSetMessageAttributes reads
     * for User_NoteName and Group_Logo.
     */
    private void updateGroupMemberLocalDB(String groupName, String groupLogos) {
        GroupSPUtil.getInstance(getActivity()).saveAllGroupUserName(mGroupChatData.getGroupId(), groupName);
        String saveResult = groupName + "#" + groupLogos;
        GroupSPUtil.getInstance(getActivity()).saveGroupNameAndLogo(mGroupChatData.getGroupId(), saveResult);
        GroupMemberInfo groupMemberInfo = new GroupMemberInfo();
        groupMemberInfo.setUser_Names(groupName);
        groupMemberInfo.setUser_Logos(groupLogos);
        SSDatabase.getInstance().replaceGroupMemberInfoByIMLocal(mGroupChatData.getGroupId(), groupMemberInfo);
    }

    /**
     * Builds this user's membership record from the logged-in account. The group nickname falls
     * back to the account user name when the server returned an empty nickname.
     */
    private void updateGroupUserLocalDB(String myGroupNickname) {
        IUserInfo user = IHttpPost.getInstance().getUser();
        String groupId =  mGroupChatData.getGroupId();
        GroupUserInfo groupUserInfo = new GroupUserInfo();
        groupUserInfo.setUser_Id(user.getUser_Id());
        groupUserInfo.setUser_Name(user.getUser_Name());
        groupUserInfo.setUser_Logo(user.getUser_Logo());
        groupUserInfo.setGroupId(groupId);
        groupUserInfo.setUser_IM_Number(user.getUser_IM_Number());
        groupUserInfo.setGroupName(TextUtils.isEmpty(myGroupNickname)?user.getUser_Name():myGroupNickname);
        ContactManager.getInstance().replaceLocalGroupUser(groupUserInfo);
    }

    /**
     * Asynchronous lookup of this user's group record, keyed by own IM number and the chat id. It
     * runs at setup and again when group detail reports a changed name or nickname. A failure
     * keeps the previous value.
     */
    private void queryGroupUserInfo() {
        ContactManager.getInstance().getGroupUserLocal(IHttpPost.getInstance().getUser().getUser_IM_Number(), toChatUsername, new ContactCallback<GroupUserInfo>() {
            @Override
            public void onResponseSuccess(GroupUserInfo groupUserInfo) {
                myGroupInfo = groupUserInfo;
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    /**
     * Has two independent parts. The sender profile is added only for group chats once myGroupInfo
     * has loaded. The @ list is added whenever members are pending and is then cleared, so the
     * next message starts with no @ targets.
     */
    @Override
    public void onSetMessageAttributes(EMMessage message) {
        if (chatType == EaseConstant.CHATTYPE_GROUP && myGroupInfo != null) {
            //群聊消息也存入获得的数据
            message.setAttribute("User_Id", myGroupInfo.getUser_Id());//你的id
            message.setAttribute("User_Name", myGroupInfo.getUser_Name());//你的名字
            message.setAttribute("User_Logo", myGroupInfo.getUser_Logo());//你的头像图片地址
            message.setAttribute("GroupId", myGroupInfo.getGroupId());// 群组id
            message.setAttribute("User_IM_Number", myGroupInfo.getUser_IM_Number());// 你的环信号
            // GroupName and Group_NickName both carry myGroupInfo's group name, so receivers
            // reading either key see the same value.
            message.setAttribute("GroupName", myGroupInfo.getGroupName());
            message.setAttribute("Group_NickName", myGroupInfo.getGroupName());// 你在群里的昵称
            message.setAttribute("Time", myGroupInfo.getTime());// 发言时间

            // With no cached row, User_NoteName and Group_Logo are sent as empty strings rather
            // than being left out.
            GroupMemberInfo groupMemberInfo = SSDatabase.getInstance().queryGroupMemberByIMLocal(myGroupInfo.getGroupId());
            String groupNames = "";
            if (groupMemberInfo != null) {
                groupNames = groupMemberInfo.getUser_Names();
            }
            message.setAttribute("User_NoteName", groupNames);
            message.setAttribute("Group_Logo", groupMemberInfo != null ? groupMemberInfo.getUser_Logos() : "");

            // Reads the plain joined name that updateGroupMemberLocalDB saved.
            String allGroupUserName = GroupSPUtil.getInstance(getActivity()).getAllGroupUserName(toChatUsername);
            message.setAttribute("Group_Names", allGroupUserName);
        }
        // allAtMembers is filled by avatar long clicks and by the @ picker result, and this is the
        // only place that clears it.
        if (chatType == EaseConstant.CHATTYPE_GROUP && allAtMembers!=null&&allAtMembers.size() > 0) {
            List<String> atMembers = new ArrayList<String>();
            for (EaseGroupUserInfo userInfo : allAtMembers) {
                atMembers.add(userInfo.getUser_IM_Number());
            }

            // The list holds IM numbers in pick order. For example, picking im1 and then im2 sends
            // ["im1","im2"], and the same member picked twice appears twice.
            JSONArray atJson = new JSONArray(atMembers);

            message.setAttribute("em_at_list", atJson);
            allAtMembers.clear();
        }
    }

    @Override
    public void onEnterToChatDetails() {
        // Opened by implicit action with the group id. Its result codes are handled at the top of
        // onActivityResult.
        Intent intent = new Intent("android.intent.action.xiangyu_group_info");
        intent.putExtra("EXTRA_GROUP_ID", toChatUsername);
        startActivityForResult(intent, REQUEST_GROUP_DETAIL);
    }

    @Override
    public void toSingleDetails() {

        // Resolves the peer's user id from the IM name and opens the contact detail screen. A
        // failed lookup opens nothing.
        SXManager.getInstance().queryUserByIMLocalFirst(toChatUsername, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo info) {
                Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
                intent.putExtra("EXTRA_USER_ID", info.User_Id);
                startActivity(intent);

            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    @Override
    public void onAvatarClick(String username) {
        // Works the same way as toSingleDetails but for any avatar's IM name, so group members'
        // avatars open their own detail screens.
        SXManager.getInstance().queryUserByIMLocalFirst(username, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo info) {
                Intent intent = new Intent("com.seltenex.jianghuaitong.contact_detail");
                intent.putExtra("EXTRA_USER_ID", info.User_Id);
                startActivity(intent);
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    @Override
    public void onAvatarLongClick(String username,String groupNickName) {
        // Inserts the @ text into the input and records the member, so the next group message
        // lists that member in em_at_list.
        inputAtUsername(username,groupNickName);
        addAtPerson(username,groupNickName);
    }
    /**
     * Pending @ targets. They are cleared only inside onSetMessageAttributes for group chats that
     * have at least one pending target.
     */
    private List<EaseGroupUserInfo> allAtMembers = new ArrayList<EaseGroupUserInfo>();

    @Override
    public boolean onMessageBubbleClick(EMMessage message) {
        boolean flag = false;

        // A message counts as a red packet when any of the three markers is set. Such a message
        // opens through SSRedPacketUtil, and any other bubble is checked for an outer link.
        if (message.getBooleanAttribute("is_money_msg", false)
                || "1".equals(message.getStringAttribute("isSingleRedBag", ""))
                || "1".equals(message.getStringAttribute("isGroupRedBag", ""))) {

            SSRedPacketUtil.openSSRedPacket(getActivity(), chatType, message, toChatUsername, messageList);

            flag = true;

        } else if ("1".equals(message.getStringAttribute("outer_link", ""))) {
            String url = message.getStringAttribute("outer_link_url", "");
            // The outer link URL goes to the web view by implicit action. The method returns true
            // only for red packets and links, and false leaves the click to the caller.
            startActivity(new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_URL", url));
            flag = true;
        }
        return flag;
    }

    @Override
    public void onMessageBubbleLongClick(EMMessage message, View clickView) {
            // Unmatched types keep TYPE_IM_OTHER. Text, image, video and location each get their
            // own popup type so the popup can offer fitting actions.
            int colledType=PopupListUtils.TYPE_IM_OTHER;
            boolean isLeft = false;
            if (message.getType() == EMMessage.Type.TXT) {
                colledType=PopupListUtils.TYPE_IM_TEXT;
            }
            else if (message.getType() == EMMessage.Type.IMAGE){
                colledType=PopupListUtils.TYPE_IM_IMAGE;
            }
            else if (message.getType() == EMMessage.Type.VIDEO){
                colledType=PopupListUtils.TYPE_IM_VIDEO;
            }
            else if (message.getType()==EMMessage.Type.LOCATION){
                colledType=PopupListUtils.TYPE_IM_LOCATION;
            }
            // Red packet messages get no popup at all.
            if (!message.getBooleanAttribute("is_money_msg", false)
                    && !"1".equals(message.getStringAttribute("isSingleRedBag", ""))
                    && !"1".equals(message.getStringAttribute("isGroupRedBag", ""))) {
                LogUtil.i("robin", "onMessageBubbleLongClick--> message type=" + message.getType() + ",type=" + colledType);
                if(mPopListUtils==null) {
                    // The popup needs the hosting activity as a ChatAct, so this cast fails if the
                    // fragment is placed in any other activity.
                    mPopListUtils = new PopupListUtils((ChatAct) getActivity(), this);
                }

                // isLeft is true for messages from other users. The popup uses it to know which
                // side the bubble sits on.
                if(message.getFrom().equals(EMClient.getInstance().getCurrentUser())){
                    isLeft = false;
                }else{
                    isLeft = true;
                }
                mPopListUtils.showPopupListView(listView, message, clickView,clickView, colledType,isLeft);
            }
    }


    @Override
    public EaseCustomChatRowProvider onSetCustomChatRowProvider() {
        return new CustomChatRowProvider();
    }

    @Override
    public boolean onExtendMenuItemClick(int itemId, View view) {
        // Returning false lets MyItemClickListener handle every item with its own switch whenever
        // this fragment is the helper.
        return false;
    }

    /**
     * 启动语音通话
     */
    protected void startVoiceCall() {
        // Looks up the peer's display name first and checks the connection only after the lookup
        // succeeds. A failed lookup starts no call and shows no toast. The call screen gets the IM
        // name, an outgoing flag and the display name.
        SXManager.getInstance().queryUserByIMLocalFirst(toChatUsername, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo info) {
                if (!EMClient.getInstance().isConnected())
                    Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                else {
                    startActivity(new Intent(getActivity(), VoiceCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall",
                            false).putExtra("showname", info.User_Name));
                    inputMenu.hideExtendMenuContainer();
                }
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    /**
     * 启动视频通话
     */
    protected void startVideoCall() {
        // Uses the same flow as startVoiceCall but opens VideoCallActivity, with the same extras
        // and the same silent handling of a failed lookup.
        SXManager.getInstance().queryUserByIMLocalFirst(toChatUsername, new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo info) {
                if (!EMClient.getInstance().isConnected())
                    Toast.makeText(getActivity(), R.string.not_connect_to_server, Toast.LENGTH_SHORT).show();
                else {
                    startActivity(new Intent(getActivity(), VideoCallActivity.class).putExtra("username", toChatUsername).putExtra("isComingCall",
                            false).putExtra("showname", info.User_Name));
                    inputMenu.hideExtendMenuContainer();
                }
            }

            @Override
            public void onResponseFailure(BaseEntity baseEntity) {
            }
        });
    }

    protected void selectVideoFromCamera() {
        // The recorder returns the saved file path in EXTRA_RESULT under request 5.
        startActivityForResult(new Intent("android.intent.action.xiangyu_media_record"), REQUEST_CODE_VIDEO_CAMERA);
    }
    protected void selectPicFromCamera() {
        // Needs external storage. Without it the user sees a toast and no file or camera intent is
        // created.
        if (!EaseCommonUtils.isSdcardExist()) {
            Toast.makeText(getActivity(), R.string.sd_card_does_not_exist, Toast.LENGTH_SHORT).show();
            return;
        }

        // The name is the current IM user plus the current millis, as in "<user><millis>.jpg".
        // mkdirs makes sure the image directory exists before the camera writes to the
        // EXTRA_OUTPUT Uri.
        cameraFile = new File(PathUtil.getInstance().getImagePath(), EMClient.getInstance().getCurrentUser()
                + System.currentTimeMillis() + ".jpg");
        cameraFile.getParentFile().mkdirs();
        startActivityForResult(
                new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(cameraFile)),
                2);
    }

    /**
     * 从图库获取图片
     */
    protected void selectPicFromLocal() {
        Intent intent = new Intent(getActivity(), AlbumActivity.class);
        // Request 3's handler reads the picked images from Bimp.tempSelectBitmap, not from the
        // result intent.
        startActivityForResult(intent, 3);

    }
    /**
     * 在群聊会话中添加@需要的对象
     * @param username
     */
    private void addAtPerson(String username, String groupNickName){
        // Stores the IM number for em_at_list and the group nickname as the user name. No
        // duplicate check is made.
        EaseGroupUserInfo user = new EaseGroupUserInfo();
        user.setUser_IM_Number(username);
        user.setUser_Name(groupNickName);
        allAtMembers.add(user);
    }

    /**
     * 选择文件
     */
    protected void selectFileFromLocal() {
        Intent intent = null;
        // Below KitKat the system picker offers any openable file. From KitKat on, the app's own
        // SD card browser opens at the external storage root with a localized title. The result
        // arrives as comma-separated paths under request 8.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("*/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);

        } else {
            intent = new Intent(getActivity(), SDCardActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("path", Environment.getExternalStorageDirectory().getAbsolutePath());
            bundle.putString("name", getString(R.string.mobile_storage));
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
    }


    /**
     * 从本地选择视频
     */
    protected void selectVideoFromLocal() {
        Intent intent;
        // From KitKat on, the picker queries MediaStore's external video table. The returned Uri
        // is resolved to a path by sendVideoByUri.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("video/*");
        } else {
            intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI);

        }
        startActivityForResult(intent, REQUEST_CODE_VIDEO_LOCAL);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The group detail checks run whatever the result code is. Both branches reload this
        // user's group record so that later messages carry the new nickname.
        if (requestCode == REQUEST_GROUP_DETAIL && resultCode == GroupInfoAct.UPDATE_GROUP_NAME_AND_MY_GROUP_NICK) {
            String groupName = data.getStringExtra("EXTRA_GROUP_NAME");
            titleBar.setTitle(groupName);
            queryGroupUserInfo();
        }
        else if (requestCode == REQUEST_GROUP_DETAIL && resultCode == GroupInfoAct.UPDATE_MY_GROUP_NICK) {
            queryGroupUserInfo();
        }

        // Only RESULT_OK results reach this switch. super.onActivityResult runs at the end unless
        // an early return exits first.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1: // 地图
                    double latitude = data.getDoubleExtra("latitude", 0);
                    double longitude = data.getDoubleExtra("longitude", 0);
                    String locationAddress = data.getStringExtra("address");
                    // An empty or missing address shows a toast and sends nothing. Missing
                    // coordinates would default to 0.
                    if (locationAddress != null && !locationAddress.equals("")) {
                        sendLocationMessage(latitude, longitude, locationAddress);
                    } else {
                        Toast.makeText(getActivity(), R.string.unable_to_get_loaction, Toast.LENGTH_SHORT).show();
                    }
                    break;
                case 2: // 照相
                    if (cameraFile != null && cameraFile.exists())
                        sendImageMessage(cameraFile.getAbsolutePath());
                    break;
                case 3: // 发送本地图片
                    // Files that are missing or empty are skipped. A name ending in .gif is
                    // uploaded first and then sent as an expression message, and every other file
                    // is sent as an image message.
                    for (final ImageItem item : Bimp.tempSelectBitmap) {
                        File file = new File(item.getImagePath());
                        if (file == null || !file.exists() || file.length() <= 0) {
                            continue;
                        }else if(file.toString().endsWith(".gif")){
                            PicUtils.getInstance().uploadGifImage(new String[]{item.imagePath}, new PicUtils.PicUploadCallback() {
                                @Override
                                public void onCallback(String result) {
                                    // Each gif is sent from its own upload callback, so gifs can
                                    // arrive after the plain images picked with them.
                                    BitmapFactory.Options options = new BitmapFactory.Options();
                                    //inJustDecodeBounds表示返回的图像可以被查询而不是加载ARGB的内存，
                                    options.inJustDecodeBounds = true;
                                    //得到gif图片的宽高
                                    BitmapFactory.decodeFile(item.getImagePath(), options);
                                    EMMessage message = EaseCommonUtils.createExpressionMessage(toChatUsername, "gif 动图",null);
                                    //gif路径和宽高属性传递
                                    String url = IParams.URL.HOST_IMAGE_URL + result.replaceAll("_", "/");
                                    message.setAttribute("gifUrl", url);
                                    message.setAttribute("gifWidth", options.outWidth);
                                    message.setAttribute("gifHeight", options.outHeight);
                                    sendMessage(message);
                                    LogUtil.i("robin","ChatFragment onActivityResult url="+url+",item.imagePath="+item.imagePath
                                            +",outWidth="+options.outWidth+",outHeight="+options.outHeight);
                                }

                                @Override
                                public void onFailed() {}
                            });
                        }
                        else
                            sendImageMessage(item.imagePath);
                    }
                    // The selection list is emptied right after the loop so the next album pick
                    // starts fresh. Each upload callback keeps its own final item, so the clear
                    // does not affect it.
                    Bimp.tempSelectBitmap.clear();
                    break;
                case REQUEST_CODE_PERSON://at
                    if (data != null) {

                        String userImNumber = data.getStringExtra("EXTRA_USER_IM_NUMBER");
                        String username = data.getStringExtra("EXTRA_USER_NAME");
                        // When the returned IM number equals the localized all-members string,
                        // only the text is inserted and nobody is added to the @ list. Any other
                        // choice inserts the name and records the member.
                        if (getString(R.string.all_members).equals(userImNumber)) {
                            inputAtUsername(userImNumber, username, false);
                        } else {
                            inputAtUsername(username, username, false);
                            addAtPerson(userImNumber, username);
                        }
                    }
                    break;
                case 4:
                    //更新收藏表情
                    ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).removeEmojiconGroup(EmojiconCollectedData.getData());
                    ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconCollectedData.resetData());
                    break;
                case REQUEST_CODE_VIDEO_CAMERA:
                    String path = data.getStringExtra("EXTRA_RESULT");
                    // An empty path sends nothing. Otherwise the recorded file gets a thumbnail
                    // and duration in sendVideoFile.
                    if (!TextUtils.isEmpty(path)) {
                        sendVideoFile(path);
                    }
                    break;
                case REQUEST_CODE_SELECT_FILE:
                    if (data != null) {
                        String fileNames = data.getStringExtra("EXTRA_FILE_PATHS");
                        // This return exits the whole method, so super.onActivityResult is skipped
                        // when no paths came back.
                        if (TextUtils.isEmpty(fileNames)) return;
                        // The paths are comma-separated. For example, "/a.txt,/b.pdf" sends two
                        // file messages in that order.
                        String[] pathArray = fileNames.split(",");
                        for (int i = 0; i < pathArray.length; i++) {
                            String filePath = pathArray[i];
                            Uri uri = Uri.fromFile(new File(filePath));
                            if (uri != null) {
                                sendFileByUri(uri);
                            }
                        }
                    }
                    break;
                case REQUEST_GROUP_DETAIL:
                    // A RESULT_OK from group detail finishes the hosting activity and so closes
                    // the chat.
                    getActivity().finish();
                    break;

                case REQUEST_CODE_VIDEO_LOCAL: {
                    if (data != null) {
                        Uri selectedVideo = data.getData();
                        if (selectedVideo != null) {
                            sendVideoByUri(selectedVideo);
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Lombok's SneakyThrows lets a checked exception thrown inside escape without a throws clause.
     */
    @SneakyThrows
    private void sendVideoFile(String path) {
        //获取视频封面
        MediaMetadataRetriever mediaRetriever = new MediaMetadataRetriever();
        mediaRetriever.setDataSource(path);
        // The frame taken with no time argument becomes the thumbnail, which is saved to a file so
        // its path can go with the message.
        Bitmap videoSnapShot = mediaRetriever.getFrameAtTime();

        File file = ImageTools.saveBitmapToFile(videoSnapShot);
        // The duration metadata is a string of milliseconds. For example, "15300" parses to 15300
        // and is passed on as an int.
        int duration = (int) Long.parseLong(mediaRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        // The retriever is released once both the frame and the duration have been read, before
        // the message is sent.
        mediaRetriever.release();

        sendVideoMessage(path, file.getAbsolutePath(), duration);
    }

    /**
     * 根据video uri发送视频
     *
     * @param selectedVideo
     */
    private void sendVideoByUri(Uri selectedVideo) {
        String filePath;
        String[] filePathColumn = {MediaStore.Video.Media.DATA};

        Cursor cursor = getActivity().getContentResolver().query(selectedVideo, filePathColumn, null, null, null);
        if (cursor != null) {
            // Reads the first row only, since a single picked video maps to one row.
            cursor.moveToFirst();
            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
            filePath = cursor.getString(columnIndex);
            cursor.close();
            if (filePath == null) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_video, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            } else if (filePath.equals("null")) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_video, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
        } else {
            File file = new File(selectedVideo.getPath());
            if (!file.exists()) {
                Toast toast = Toast.makeText(getActivity(), R.string.cant_find_video, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                return;
            }
            filePath = file.getAbsolutePath();
        }
        // This repeats the null and "null" checks on whichever path was chosen, right before
        // sendVideoFile.
        if (filePath == null) {
            return;
        }

        if (filePath.equals("null")) {
            return;
        }
        sendVideoFile(filePath);
    }



    /**
     * Card-list callbacks from the shared popup interface have no effect on the chat screen.
     */
    @Override
    public void onPopupListCopy(ICardListEntity.ReplyInfo info) {

    }

    @Override
    public void onPopupListCopy(int position) {

    }

    @Override
    public void onPopupListCollection(int dynamicPosition, ICardListEntity.ReplyInfo info, int itemType) {

    }

    @Override
    public void onPopupListCollection(int dynamicPosition, int picPosition , int itemType) {

    }

    /**
     * Maps the message to the server's collect type codes. Big expressions use "4", or "0" when
     * is_gif is "false". Text uses "1", image "0", video "2" with its thumbnail, and location "3".
     * postedUserId is always sent as null, and the sender's IM name is sent as ImNumber.
     */
    @Override
    public void onPopupListCollectionIM(EMMessage message) {
        EMMessage.Type eMType = message.getType();
        String postedUserId = null;
        String videoImage = null;
        String content = null;
        String collectType = null;
        String longitude = null;
        String ImNumber = message.getFrom();

        if (eMType == EMMessage.Type.TXT) {
            final boolean isBigExpression = message.getBooleanAttribute("em_is_big_expression", false);
            if(isBigExpression){
                collectType = "4";
                String gifUrl = message.getStringAttribute("gifUrl",null);
                String isGif = message.getStringAttribute("is_gif","");
                if("false".equals(isGif)){
                    collectType = "0";
                }
                content = gifUrl;
            }
            else {
                collectType = "1";
                EMTextMessageBody txtMsg = (EMTextMessageBody) message.getBody();
                content = txtMsg.getMessage();
            }
        } else if (eMType == EMMessage.Type.IMAGE) {
            collectType = "0";

            EMImageMessageBody imgMsg = (EMImageMessageBody) message.getBody();
            content = imgMsg.getRemoteUrl();
        } else if (eMType == EMMessage.Type.VIDEO) {
            collectType = "2";
            EMVideoMessageBody videoMessageBody = (EMVideoMessageBody) message.getBody();
            content = videoMessageBody.getRemoteUrl();
            videoImage = videoMessageBody.getThumbnailUrl();
        } else if (eMType == EMMessage.Type.LOCATION) {
            collectType = "3";
            EMLocationMessageBody locationMessageBody = (EMLocationMessageBody) message.getBody();
            // The location's "latitude,longitude" pair is passed in the longitude argument, for
            // example "12.5,34.25", and the address becomes the content.
            longitude = locationMessageBody.getLatitude() + "," + locationMessageBody.getLongitude();
            content = locationMessageBody.getAddress();
        }
        // Other message types send nothing to the server and show no dialog.
        if (eMType == EMMessage.Type.TXT
                || eMType == EMMessage.Type.IMAGE
                || eMType == EMMessage.Type.VIDEO
                || eMType == EMMessage.Type.LOCATION) {

            LogUtil.i("robin", "ChatFragment onPopupListCollectionIM --> collectType=" + collectType
                    + ",content=" + content + ",videoImage=" + videoImage + ",ImNumber=" + ImNumber + ",longitude=" + longitude);
            SXManager.getInstance().cardCollect(postedUserId, videoImage, content, collectType, longitude, ImNumber, new SXCallback<BaseEntity>() {
                @Override
                public void onResponseSuccess(BaseEntity baseEntity) {
                    ExtAlertDialog.showDialog(getActivity(), null, "收藏成功！");
                }

                @Override
                public void onResponseFailure(BaseEntity baseEntity) {
                    // On failure the server's code and message are shown in the alert.
                    ExtAlertDialog.showDialog(getActivity(), baseEntity.getCode() + "", baseEntity.getMessage());
                }
            });
        }
    }
    @Override
    public void onPopupListExpressionIM(EMMessage message) {
        // The progress dialog shows at once. Each completion path below dismisses it.
        collectionDlg.show();
        final boolean isBigExpression = message.getBooleanAttribute("em_is_big_expression", false);
        // Big expressions already carry a hosted gif URL and size, so they are saved straight into
        // the local expression table and the collected group is rebuilt.
        if (isBigExpression) {
            ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).removeEmojiconGroup(EmojiconCollectedData.getData());
            String gifUrl = message.getStringAttribute("gifUrl", null);
            int gifWidth = message.getIntAttribute("gifWidth", 0);
            int gifHeight = message.getIntAttribute("gifHeight", 0);
            EaseDBImpl.getInstance().addExpression(gifUrl, gifWidth + "", gifHeight + "");
            ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconCollectedData.resetData());
            if (collectionDlg != null && collectionDlg.isShowing()) {
                collectionDlg.dismiss();
            }
        } else {
            if (message.getType() == EMMessage.Type.IMAGE) {
                //图片下载再上传
                EMImageMessageBody imgMsg = (EMImageMessageBody) message.getBody();
                String imgUrl = imgMsg.getRemoteUrl();
                // An image has to be downloaded and uploaded again before it can be stored, so
                // ExpressionDownloadTask takes over from here, including dismissing the dialog.
                new ExpressionDownloadTask().execute(new String[]{imgUrl});
            }
        }
    }
    @Override
    public void onPopupListForwardIM(EMMessage message) {
        EMMessage.Type eMType = message.getType();
        // Only these four types can be forwarded. The whole message goes to the contact picker as
        // EXTRA_MESSAGE.
        if (eMType == EMMessage.Type.TXT
                || eMType == EMMessage.Type.IMAGE
                || eMType == EMMessage.Type.VIDEO
                || eMType == EMMessage.Type.LOCATION) {
            Intent forwardMessageIntent = new Intent("android.intent.action.xiangyu_select_forward_contact");
            forwardMessageIntent.putExtra("EXTRA_MESSAGE",message);
            startActivity(forwardMessageIntent);
        }
    }
    @Override
    public void onPopupListDelete(ICardListEntity.ReplyInfo info, int position) {

    }

    /**
     * 复制文本消息
     * @param message
     */
    @Override
    public void onPopupListCopyIM(EMMessage message) {
        // Only text messages are copied. Other types show no toast.
        if (message.getType() == EMMessage.Type.TXT) {
            ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipData = ClipData.newPlainText("Label", ((EMTextMessageBody) message.getBody()).getMessage());
            cm.setPrimaryClip(clipData);
            Toast.makeText(getActivity(), R.string.copied, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 删除单条消息
     * @param message
     */
    @Override
    public void onPopupListDeleteIM(EMMessage message) {
        // Removes the message from the local conversation only, then refreshes the list to show
        // it.
        conversation.removeMessage(message.getMsgId());
        messageList.refresh();
    }

    @Override
    public void onPopupListIMWithdraw(EMMessage message) {

        // Receivers' msgListener looks for this exact action string, so both sides must use the
        // same value.
        String action = "REVOKE_FLAG";//action可以自定义

        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);

        // The command copies only the group chat type; in every other case it keeps its default
        // chat type.
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            Log.i("EaseChatFragment", "是群组消息");
            cmdMsg.setChatType(EMMessage.ChatType.GroupChat);
        }
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
        String toChatUserName = message.getTo();
        cmdMsg.setTo(toChatUserName);
        String msgId = message.getMsgId();
        // The receiver removes the message with this id only when the command comes from the same
        // user who sent that message.
        cmdMsg.setAttribute("msgId", msgId);//通知对方撤消的消息的id
        cmdMsg.addBody(cmdBody);

        sendMessage(cmdMsg);

        //重新编辑一条撤回提示消息
        EMMessage registerMsg = EMMessage.createTxtSendMessage("define_tip_msg", toChatUsername);
        registerMsg.setChatType(message.getChatType());
        registerMsg.setAttribute("cus_is_tip_msg", "1");
        //设置其它属性，可以通过getStringAttribute("name",null)获取
        registerMsg.setAttribute("name", IHttpPost.getInstance().getUser().getUser_Name());

        sendMessage(registerMsg);

        // The withdrawn message is removed locally only after both sends have been started.
        conversation.removeMessage(message.getMsgId());

        messageList.refresh();
    }

    /**
     * The helper gets the first chance at each item. When it returns false, the switch below
     * routes the item to its picker, call or red packet flow.
     */
    class MyItemClickListener implements EaseChatExtendMenu.EaseChatExtendMenuItemClickListener {

        @Override
        public void onClick(int itemId, View view) {
            if (chatFragmentHelper != null) {
                if (chatFragmentHelper.onExtendMenuItemClick(itemId, view)) {
                    return;
                }
            }
            switch (itemId) {
                case ITEM_TAKE_PICTURE:
                    selectPicFromCamera();
                    break;
                case ITEM_PICTURE:
                    selectPicFromLocal();
                    break;
                case ITEM_LOCATION:
                    // The map screen's result arrives as request code 1 and is sent as a location
                    // message.
                    startActivityForResult(new Intent(getActivity(), EaseBaiduMapActivity.class), 1);
                    break;
                case ITEM_VOICE_CALL:
                    startVoiceCall();
                    break;
                case ITEM_VIDEO_CALL:
                    startVideoCall();
                    break;
                case ITEM_VIDEO:
                    List<Integer> list = new ArrayList<>();
                    list.add(R.string.capture_video);
                    list.add(R.string.select_video);
                    // The popup is anchored to the activity's R.id.parent view. Position 0 records
                    // a new video and position 1 picks an existing one.
                    PopupUtil.showMultiSelPop(getActivity(), getActivity().findViewById(R.id.parent), list, new PopupUtil.OnPopItemClickListener() {

                        @Override
                        public void onPopItemClick(int position) {
                            if (position == 0) {
                                selectVideoFromCamera();
                            } else if (position == 1) {
                                selectVideoFromLocal();
                            }

                        }
                    });

                    break;


                case ITEM_RED_PACKET:// 区分群单聊
                    int sessionType;
                    // A chatType of 1 is treated as a single chat. Groups need the Hyphenate group
                    // first; when it is still null, the lookup restarts and the user is asked to
                    // retry.
                    if (chatType == 1) {
                        sessionType = 1;
                    } else {
                        if (groupFromServer == null) {//群消息为空 返回
                            new Thread(mMembersGet).start();
                            Toast.makeText(getActivity(), "获取群信息失败，请稍后重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        sessionType = 2;

                    }


                    SSRedPacketUtil.startRedPacket(getActivity(), sessionType,
                            toChatUsername, groupFromServer,  new RPSendPacketCallback() {
                                @Override
                                public void onGenerateRedPacketId(String redPacketId) {
                                }

                                @Override
                                public void onSendPacketSuccess(RedPacketInfo redPacketInfo) {
                                    // The red packet message is built and sent only after the SDK
                                    // reports a successful send.
                                    sendMessage(SSRedPacketUtil.createRPMessage(getActivity(), redPacketInfo, toChatUsername));
                                }
                            });
                    break;

                case ITEM_FILE:
                    selectFileFromLocal();
                    break;

                default:
                    break;
            }
        }
    }
    /**
     * 自定义消息Adapter
     */
    private final class CustomChatRowProvider implements EaseCustomChatRowProvider {
        @Override
        public int getCustomChatRowTypeCount() {
            //随机红包、普通红包和红包回执消息，各分接收和发送
            return 6;
        }

        @Override
        public int getCustomChatRowType(EMMessage message) {
            // 随机红包消息类型
            if (RedPacketUtil.isRandomRedPacket(message)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RANDOM : MESSAGE_TYPE_SEND_RANDOM;
            }
            // 普通红包消息类型
            if (message.getBooleanAttribute("is_money_msg", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET : MESSAGE_TYPE_SEND_RED_PACKET;
            }
            // 红包回执消息类型
            if (message.getBooleanAttribute("is_open_money_msg", false)) {
                return message.direct() == EMMessage.Direct.RECEIVE ? MESSAGE_TYPE_RECV_RED_PACKET_ACK : MESSAGE_TYPE_SEND_RED_PACKET_ACK;
            }
            return -1; // invalid
        }

        @Override
        public EaseChatRow getCustomChatRow(EMMessage message, int position, BaseAdapter adapter) {
            if (RedPacketUtil.isRandomRedPacket(message)) {
                return new ChatRowRandomPacket(getActivity(), message, position, adapter);
            }
            if (message.getBooleanAttribute("is_money_msg", false)) {
                return new ChatRowRedPacket(getActivity(), message, position, adapter);
            }
            if (message.getBooleanAttribute("is_open_money_msg", false)) {
                return new ChatRowRedPacketAck(getActivity(), message, position, adapter);
            }
            return null; // invalid
        }
    }

    /**
     * Created in setUpView from the request tip dialog layout.
     */
    private Dialog mDialog;
    private View mDlgProgress;
    private View mDlgOk;
    private TextView mDlgTxt;

    private Dialog collectionDlg;
    /**
     * ---表情下载并收藏
     */
    private class ExpressionDownloadTask extends AsyncTask<String, Object, String> {

        @Override
        protected String doInBackground(String... path) {
            // The application context keeps the Glide request tied to the app rather than to this
            // fragment.
            FutureTarget<File> future = Glide.with(getActivity().getApplicationContext()).load(path[0]).downloadOnly(500, 500);
            File cacheFile = null;
            try {
                cacheFile = future.get();
            } catch (InterruptedException e) {
                e.printStackTrace();
            } catch (ExecutionException e) {
                e.printStackTrace();
            }

            if (cacheFile == null) {
                return null;
            }
            return cacheFile.getAbsolutePath();
        }

        @Override
        protected void onPostExecute(String absolutePath) {
            // A failed download dismisses the dialog and shows the network toast without trying to
            // upload.
            if (absolutePath == null) {
                if (collectionDlg != null && collectionDlg.isShowing()) {
                    collectionDlg.dismiss();
                }
                Toast.makeText(getActivity(), "收藏表情失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                return;
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            //inJustDecodeBounds表示返回的图像可以被查询而不是加载ARGB的内存，
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(absolutePath, options);
            final int width = options.outWidth;
            final int height = options.outHeight;
            PicUtils.getInstance().uploadFile(new String[]{absolutePath}, "CardPicture_", new PicUtils.PicUploadCallback() {
                @Override
                public void onCallback(final String result) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            //更新收藏表情
                            ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).removeEmojiconGroup(EmojiconCollectedData.getData());
                            // The stored URL is built the same way as for gifs, with underscores
                            // turned into slashes, and goes in with the measured width and height.
                            EaseDBImpl.getInstance().addExpression(IParams.URL.HOST_IMAGE_URL + result.replaceAll("_", "/"), width + "", height + "");
                            ((EaseEmojiconMenu) inputMenu.getEmojiconMenu()).addEmojiconGroup(EmojiconCollectedData.resetData());
                            if (collectionDlg != null && collectionDlg.isShowing()) {
                                collectionDlg.dismiss();
                            }
                        }
                    });
                }
                @Override
                public void onFailed() {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (collectionDlg != null && collectionDlg.isShowing()) {
                                collectionDlg.dismiss();
                            }
                            Toast.makeText(getActivity(), "收藏表情失败，请检查网络连接", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }


    /**
     * Set by mMembersGet. The red packet item reads it and refuses to continue while it is null.
     */
    private EMGroup groupFromServer;
    /**
     * Listens for every incoming message through the chat manager, not only this conversation's.
     * Registration happens in setUpView and removal in onDestroy.
     */
    EMMessageListener msgListener = new EMMessageListener() {

        @Override
        public void onMessageReceived(List<EMMessage> messages) {
            for (EMMessage message : messages) {
                // Only group chat screens act here. Messages to blocked group ids are marked
                // em_ignore_notification and skipped, and the rest trigger vibration and a tone.
                if (chatType == EaseConstant.CHATTYPE_GROUP) {
                    List<String> blocks = ContactManager.getInstance().getAllBlockedGroupIds();
                    if (blocks != null && blocks.size() > 0) {
                        if (blocks.contains(message.getTo())) {
                            message.setAttribute("em_ignore_notification", true);
                            continue;
                        }
                    }
                    EaseUI.getInstance().getNotifier().vibrateAndPlayTone(message);
                }
            }
        }

        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

            for (EMMessage message : messages) {
                EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
                final String action = cmdMsgBody.action();//获取自定义action
                // getStringAttribute without a default throws HyphenateException when msgId is
                // missing, so the catch below covers that case. The message is removed only when
                // the command's sender matches the original sender.
                if (action.equals("REVOKE_FLAG")) {//撤消消息的标识符，收到后删除该消息并刷新列表
                    try {
                        final String msgId = message.getStringAttribute("msgId");//被撤消的那条消息的id
                        if (conversation != null) {
                            EMMessage revokedMessage = conversation.getMessage(msgId, false);
                            if (revokedMessage != null && message.getFrom() != null
                                    && message.getFrom().equals(revokedMessage.getFrom())) {

                                conversation.removeMessage(msgId);

                                messageList.refresh();
                            }
                        }
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }

                }
                //收到红包回执后刷新页面
                if (action.equals("refresh_group_money_action")) {
                    RedPacketUtil.receiveRedPacketAckMessage(message);
                    messageList.refresh();
                }
            }
            // The base class still gets every command message after the handling above.
            ChatFragment.super.onCmdMessageReceived(messages);
        }

        @Override
        public void onMessageRead(List<EMMessage> messages) {
        }

        @Override
        public void onMessageDelivered(List<EMMessage> message) {
        }

        @Override
        public void onMessageChanged(EMMessage message, Object change) {
        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the listener registered in setUpView. The red packet helper's view is detached
        // at the same time.
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        RPRedPacketUtil.getInstance().detachView();
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops only messages already queued in mHandler. A callback that finishes later can still
        // post GET_GROUP_INFO_OK.
        mHandler.removeCallbacksAndMessages(null);
    }
}
