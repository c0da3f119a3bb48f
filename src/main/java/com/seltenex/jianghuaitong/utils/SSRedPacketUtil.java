/*
 * Starts sending and opening of red packets in one-to-one and group chats, and writes the chat
 * messages that record them. The send path fills a RedPacketInfo and passes it to the
 * four-argument startRedPacket; for single chats it first looks up the peer's profile
 * asynchronously. That overload sets the RedPacket singleton's send callback and opens a screen or
 * a dialog. Group sends also install a member listener that resolves every member through
 * getUserInfo and addUser, which share one list. Open paths rebuild RedPacketInfo from message
 * attributes, delegate to SSRPRedPacketUtil, then send a notice or a CMD acknowledgement that
 * receiveRedPacketAckMessage turns into a saved record.
 */
package com.seltenex.jianghuaitong.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.Toast;

import com.easemob.redpacket.utils.RedPacketUtil;
import com.easemob.redpacketsdk.RPGroupMemberListener;
import com.easemob.redpacketsdk.RPSendPacketCallback;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RPUserBean;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.ui.singlechat.e;
import com.easemob.redpacketui.utils.RPRedPacketUtil;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.EaseChatMessageList;
import com.hyphenate.exceptions.HyphenateException;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;
import com.seltenex.jianghuaitong.module.message.http.SXCallback;
import com.seltenex.jianghuaitong.module.message.http.SXManager;
import com.seltenex.jianghuaitong.redPacket.activity.SSRPRedPacketActivity;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Holds only static helpers and no fields of its own; the shared state it touches is the RedPacket
 * singleton's member listener and send callback, which each send call sets again.
 */
public class SSRedPacketUtil {

    /**
     * itemType 2 means a group packet; every other value takes the one-to-one branch with
     * toChatUsername as the peer. Both branches end in the four-argument overload with the same
     * itemType, so the chatType it sets and what it opens follow from itemType.
     */
    public static void startRedPacket(final FragmentActivity activity, int itemType, final String toChatUsername, final EMGroup group,final RPSendPacketCallback callback){

        // Final and captured because the one-to-one branch fills it later, inside the asynchronous
        // profile lookup callback.
        final RedPacketInfo redPacketInfo = new RedPacketInfo();

        if (itemType == 2) {
            // Refreshes the group and its member list from the server on a background thread,
            // since these calls block; this method continues without waiting, and the listener
            // below reads whatever the local group holds when the SDK asks for members.
            new Thread(new Runnable() {
                public void run() {
                    try {
                        EMGroup serverGroup = EMClient.getInstance().groupManager().getGroupFromServer(toChatUsername);
                        // Asks for up to getMemberCount() members in one page, starting from an
                        // empty cursor.
                        EMClient.getInstance().groupManager().fetchGroupMembers(toChatUsername, "", serverGroup.getMemberCount());
                    } catch (HyphenateException e) {
                        e.printStackTrace();
                    }
                }
            }).start();

            // Called by the SDK when the packet screen needs group members. The ids gathered are
            // the local group's members plus its owner and admins; getUserInfo resolves each one
            // except the current user asynchronously and answers the SDK's callback once.
            RedPacket.getInstance().setRPGroupMemberListener(new RPGroupMemberListener() {

                @Override
                public void getGroupMember(String groupId, final RPValueCallback<List<RPUserBean>> callback) {
                    // callback here is the SDK's value callback for the member list, not the send
                    // callback passed to startRedPacket.
                    EMGroup localGroup = EMClient.getInstance().groupManager().getGroup(groupId);
                    List<String> memberIds = localGroup.getMembers();
                    memberIds.add(localGroup.getOwner());
                    List<String> allAdministrators = localGroup.getAdminList();
                    memberIds.addAll(allAdministrators);
                    List<RPUserBean> rpUserBeanList = new ArrayList<RPUserBean>();

                    getUserInfo(memberIds,rpUserBeanList,callback);
                }
            });

            // The id and member count come from group, while the server fetch above used
            // toChatUsername, so both are expected to name the same group.
            redPacketInfo.toGroupId = group.getGroupId();
            redPacketInfo.groupMemberCount = group.getMemberCount();

            // Sender fields come from the logged-in user held by IHttpPost.
            redPacketInfo.fromUserId = IHttpPost.getInstance().getUser().getUser_IM_Number();

            // "none" stays as the avatar when the stored logo is empty, rather than a bare host
            // URL.
            String userLogo = "none";

            // Stored logos use underscores where the image path has slashes; for example a logo
            // "a_b.jpg" becomes HOST_IMAGE_URL + "a/b.jpg".
            String user_logo = IHttpPost.getInstance().getUser().getUser_Logo().replaceAll("_", "/");
            if (!TextUtils.isEmpty(user_logo)) {
                userLogo = IParams.URL.HOST_IMAGE_URL + user_logo;
            }
            redPacketInfo.fromAvatarUrl = userLogo;
            redPacketInfo.fromNickName = IHttpPost.getInstance().getUser().getUser_Name();

            // All group data is already in hand here, so the packet screen opens at once.
            startRedPacket(activity,itemType,redPacketInfo,callback);

        }else{
            // One-to-one: the peer's profile is resolved first, and the packet screen opens only
            // after the lookup returns.
            SXManager.getInstance().queryUserByIMLocalFirst(toChatUsername, new SXCallback<IMUserlogoNicknameInfo>() {
                @Override
                public void onResponseSuccess(IMUserlogoNicknameInfo result) {
                    redPacketInfo.toUserId = toChatUsername;

                    String toAvatarUrl = "none";
                    // Same underscore-to-slash conversion as for the sender's logo, giving "none"
                    // when the peer has no logo.
                    if(!TextUtils.isEmpty(result.User_Logo)){
                        toAvatarUrl = IParams.URL.HOST_IMAGE_URL + result.User_Logo.replaceAll("_","/");
                    }
                    redPacketInfo.toAvatarUrl = toAvatarUrl;
                    redPacketInfo.toNickName = result.User_Name;

                    redPacketInfo.fromUserId = IHttpPost.getInstance().getUser().getUser_IM_Number();

                    String userLogo = "none";

                    String user_logo = IHttpPost.getInstance().getUser().getUser_Logo().replaceAll("_", "/");
                    if (!TextUtils.isEmpty(user_logo)) {
                        userLogo = IParams.URL.HOST_IMAGE_URL + user_logo;
                    }
                    redPacketInfo.fromAvatarUrl = userLogo;
                    redPacketInfo.fromNickName = IHttpPost.getInstance().getUser().getUser_Name();

                    // Called from inside the success callback, so a failed lookup opens no screen.
                    startRedPacket(activity,itemType,redPacketInfo,callback);
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {

                }
            });
        }
    }

    /**
     * Starts one lookup per member id except the current user and returns before any completes.
     * Each lookup, on success or failure, adds exactly one bean through addUser, which fires
     * callback once the list is full; beans arrive in completion order, not in memberIds order.
     */
    private static void getUserInfo(final List<String> memberIds, final List<RPUserBean> rpUserBeanList, final RPValueCallback<List<RPUserBean>> callback)
    {
        for (final String im_num : memberIds) {
            // Skipping the current user is what makes addUser's target size memberIds.size() - 1.
            if(!im_num.equals(EMClient.getInstance().getCurrentUser())) {
                SXManager.getInstance().queryUserByIMLocalFirst(im_num, new SXCallback<IMUserlogoNicknameInfo>() {
                    @Override
                    public void onResponseSuccess(IMUserlogoNicknameInfo result) {
                        RPUserBean userBean = null;
                        // A null result still yields a bean, using the id as nickname and "none"
                        // as avatar, so the count in addUser is still reached.
                        if (result == null) {
                            userBean = new RPUserBean();
                            userBean.userId = im_num;
                            userBean.userNickname = im_num;
                            userBean.userAvatar = "none";
                        } else {
                            userBean = new RPUserBean();
                            userBean.userId = im_num;
                            userBean.userNickname = result.User_Name;
                            String toAvatarUrl = "none";
                            if(!TextUtils.isEmpty(result.User_Logo)){
                                toAvatarUrl = IParams.URL.HOST_IMAGE_URL + result.User_Logo.replaceAll("_","/");
                            }
                            userBean.userAvatar = toAvatarUrl;
                        }

                        addUser(userBean,rpUserBeanList,memberIds,callback);
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        // Failures add a placeholder bean too; without it the list would stay one
                        // short and callback would never fire.
                        RPUserBean userBean = new RPUserBean();
                        userBean.userId = im_num;
                        userBean.userNickname = im_num;
                        userBean.userAvatar = "none";

                        addUser(userBean,rpUserBeanList,memberIds,callback);
                    }
                });
            }
        }
    }

    /**
     * synchronized on the class so each add and its size check run as one step; two completions
     * then cannot both see the same size and both miss or both hit the target.
     */
    private static synchronized void addUser(RPUserBean userBean, List<RPUserBean> rpUserBeanList, List<String> memberIds, RPValueCallback<List<RPUserBean>> callback){
        rpUserBeanList.add(userBean);
        // Each entry in memberIds except the current user gets exactly one lookup, so the list is
        // complete at memberIds.size() - 1 beans. This count expects the current user to appear
        // exactly once in memberIds. With 5 entries, the callback fires when the 4th bean is added.
        if(rpUserBeanList.size() == memberIds.size() - 1){
            if(callback != null){
                callback.onSuccess(rpUserBeanList);
            }
        }
    }

    /**
     * Throws IllegalArgumentException on a null callback before anything else. itemType 1 and 2
     * open SSRPRedPacketActivity as single or group chat with the info in the "red_packet_info"
     * extra; 3 marks single chat and shows a dialog instead; any other value sets the callback but
     * opens nothing.
     */
    public static void startRedPacket(FragmentActivity fragmentActivity, int itemType, RedPacketInfo redPacketInfo, RPSendPacketCallback rpSendPacketCallback) {
        Intent intent = null;
        if (rpSendPacketCallback == null) {
            throw new IllegalArgumentException("RPSendPacketCallback is null!");
        }
        // Registered before anything opens, so the screen or dialog finds it already in place.
        RedPacket.getInstance().setRPSendPacketCallback(rpSendPacketCallback);
        switch (itemType) {
            case 1:
                redPacketInfo.chatType = 1;
                intent = new Intent(fragmentActivity, SSRPRedPacketActivity.class);
                break;

            case 2:
                redPacketInfo.chatType = 2;
                intent = new Intent(fragmentActivity, SSRPRedPacketActivity.class);
                break;

            case 3:
                redPacketInfo.chatType = 1;
                // No intent is made for this case, so the null check below skips startActivity.
                enterRandomRedPacket(redPacketInfo, fragmentActivity);
                break;
        }

        if (intent != null) {
            intent.putExtra("red_packet_info", redPacketInfo);
            fragmentActivity.startActivity(intent);
        }
    }


    private static void enterRandomRedPacket(RedPacketInfo redPacketInfo, FragmentActivity fragmentActivity) {
        // The fragment is shown only when one was returned and is not already attached, so it is
        // never added twice.
        e dialogFragment = e.a(redPacketInfo);
        if (dialogFragment != null && !dialogFragment.isAdded()) {
            showAllowingStateLost(dialogFragment,fragmentActivity);
        }
    }


    /**
     * commitAllowingStateLoss lets the add go through even after the activity has saved its state,
     * where commit would throw; the dialog may then be lost on state restore. A null activity does
     * nothing.
     */
    private static void showAllowingStateLost(DialogFragment dialogFragment,FragmentActivity fragmentActivity) {
        if (fragmentActivity != null) {
            FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
            ft.add(dialogFragment, "rp_packet_dialog_tag");
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Opens a packet whose id sits in singleRedBagId or groupRedBagId. The sender's profile is
     * looked up first to fill nickname and avatar; if that fails, the packet opens anyway with
     * only the fields taken from the message.
     */
    public static void openSSRedPacket(final FragmentActivity activity, final int chatType, EMMessage message, final String toChatUsername, final EaseChatMessageList messageList){
        // One dialog is shared by showLoading, hideLoading and onSuccess; touches outside it do
        // not close it.
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);

        final RedPacketInfo redPacketInfo = wrapperSSRedPacketInfo(chatType, message);
        RPRedPacketUtil.RPOpenPacketCallback callback = new RPRedPacketUtil.RPOpenPacketCallback() {
            @Override
            public void onSuccess(String senderId, String senderNickname, String amount) {
                progressDialog.dismiss();
                // chatType 1 sends a text notice to toChatUsername marked isGetSingleRedBag with
                // sender and getter ids; any other chatType sends the same text as a group message
                // marked isGetGroupRedBag.
                if (chatType == 1) {
                        EMMessage msg = EMMessage.createTxtSendMessage(activity.getResources().getString(R.string.got_the_red_packet), toChatUsername);
                        msg.setAttribute("isGetSingleRedBag", "1");
                        msg.setAttribute("sender", senderId);
                        msg.setAttribute("getter", IHttpPost.getInstance().getUser().getUser_IM_Number());
                        EMClient.getInstance().chatManager().sendMessage(msg);

                } else {
                        String content = activity.getResources().getString(R.string.got_the_red_packet);
                        EMMessage msg = EMMessage.createTxtSendMessage(content, toChatUsername);
                        msg.setAttribute("isGetGroupRedBag", "1");
                        msg.setAttribute("getter", IHttpPost.getInstance().getUser().getUser_IM_Number());
                        msg.setAttribute("sender", senderId);
                        msg.setChatType(EMMessage.ChatType.GroupChat);
                        EMClient.getInstance().chatManager().sendMessage(msg);
                }


            }

            @Override
            public void showLoading() {
                progressDialog.show();
            }

            @Override
            public void hideLoading() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(String code, String message) {
                // Shows the SDK's error text as a short toast.
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        };

        // Looks up the packet's sender, which wrapperSSRedPacketInfo took from message.getFrom().
        SXManager.getInstance().queryUserByIMLocalFirst(redPacketInfo.fromUserId,new SXCallback<IMUserlogoNicknameInfo>() {
            @Override
            public void onResponseSuccess(IMUserlogoNicknameInfo imUserlogoNicknameInfo) {
                redPacketInfo.fromNickName = imUserlogoNicknameInfo.User_Name;

                // An empty logo leaves fromAvatarUrl as wrapperSSRedPacketInfo built it, which
                // sets no avatar.
                if(!TextUtils.isEmpty(imUserlogoNicknameInfo.User_Logo)){
                    redPacketInfo.fromAvatarUrl =  IParams.URL.HOST_IMAGE_URL + imUserlogoNicknameInfo.User_Logo.replaceAll("_","/");
                }

                SSRPRedPacketUtil.getInstance().openSSRedPacket(redPacketInfo, activity, callback);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {

                SSRPRedPacketUtil.getInstance().openSSRedPacket(redPacketInfo, activity, callback);
            }
        });
    }

    /**
     * Opens a packet whose id is the plain "ID" attribute. On success it looks up the sender: a
     * single chat gets a text notice unless the packet is random; a group sends a CMD
     * acknowledgement to the sender, whose delivery saves a local record and refreshes
     * messageList.
     */
    public static void openRedPacket(final FragmentActivity activity, final int chatType, final EMMessage message, final String toChatUsername, final EaseChatMessageList messageList){
        final ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        RedPacketInfo redPacketInfo = wrapperRedPacketInfo(chatType, message);
        SSRPRedPacketUtil.getInstance().openRedPacket(redPacketInfo, activity, new RPRedPacketUtil.RPOpenPacketCallback() {
            @Override
            public void onSuccess(final String senderId, final String senderNickname, String amount) {
                final String receiverId = EMClient.getInstance().getCurrentUser();
                // In a group, the list refreshes once the acknowledgement to the sender is sent.
                final EMCallBack refreshOnAck = new EMCallBack() {
                    @Override
                    public void onSuccess() {
                        messageList.refresh();
                    }

                    @Override
                    public void onError(int i, String s) {

                    }

                    @Override
                    public void onProgress(int i, String s) {

                    }
                };
                // The lookup's outcome decides which names and which sender id go into the notice
                // or acknowledgement.
                SXManager.getInstance().queryUserByIMLocalFirst(senderId, new SXCallback<IMUserlogoNicknameInfo>() {
                    @Override
                    public void onResponseSuccess(IMUserlogoNicknameInfo result) {
                        if (chatType == 1) {
                            // Random packets get no notice in a single chat.
                            if (!RedPacketUtil.isRandomRedPacket(message)) {
                                // The notice is R.string.msg_someone_take_red_packet formatted
                                // with the current user's name; the attributes carry the
                                // receiver's name and the sender's profile name.
                                EMMessage msg = EMMessage.createTxtSendMessage(String.format(activity.getResources().getString(R.string.msg_someone_take_red_packet),IHttpPost.getInstance().getUser().getUser_Name()), toChatUsername);
                                msg.setAttribute("money_receiver", IHttpPost.getInstance().getUser().getUser_Name());
                                msg.setAttribute("money_sender", result.User_Name);
                                EMClient.getInstance().chatManager().sendMessage(msg);
                            }
                        } else {

                            // The acknowledgement goes to the sender's IM number from the profile,
                            // with the receiver's id and name taken from the logged-in user.
                            sendRedPacketAckMessage(message, result.User_IM_Number, result.User_Name, IHttpPost.getInstance().getUser().getUser_IM_Number(), IHttpPost.getInstance().getUser().getUser_Name(), refreshOnAck);
                        }
                    }

                    @Override
                    public void onResponseFailure(BaseEntity entity) {
                        RPUserBean userBean = new RPUserBean();
                        userBean.userId = receiverId;
                        userBean.userNickname = receiverId;
                        userBean.userAvatar = "none";
                        // If the sender lookup fails, single chats send nothing, while groups
                        // still acknowledge using the id and nickname the SDK reported.
                        if (chatType != 1) {
                            sendRedPacketAckMessage(message, senderId, senderNickname, IHttpPost.getInstance().getUser().getUser_IM_Number(), IHttpPost.getInstance().getUser().getUser_Name(), refreshOnAck);
                        }
                    }
                });
            }

            @Override
            public void showLoading() {
                progressDialog.show();
            }

            @Override
            public void hideLoading() {
                progressDialog.dismiss();
            }

            @Override
            public void onError(String code, String message) {
                Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Reads the id from the attribute matching chatType, singleRedBagId for 1 and groupRedBagId
     * for 2; any other chatType leaves redPacketId unset. Missing attributes become empty strings.
     */
    private static RedPacketInfo wrapperSSRedPacketInfo(int chatType, EMMessage message) {
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        if (chatType == 1) {
            redPacketInfo.redPacketId = message.getStringAttribute("singleRedBagId", "");
        } else if (chatType == 2) {
            redPacketInfo.redPacketId = message.getStringAttribute("groupRedBagId", "");
        }
        redPacketInfo.redPacketGreeting = message.getStringAttribute("note", "");
        redPacketInfo.messageDirect = getMessageDirect(message);
        redPacketInfo.chatType = chatType;
        redPacketInfo.fromUserId = message.getFrom();
        redPacketInfo.toUserId = message.getTo();
        return redPacketInfo;
    }

    /**
     * totalCount falls back to 1 when the message has no count attribute, and the sender's avatar
     * starts as "none".
     */
    private static RedPacketInfo wrapperRedPacketInfo(int chatType, EMMessage message) {
        String redPacketId = message.getStringAttribute("ID", "");
        String redPacketGreeting = message.getStringAttribute("note", "");
        RedPacketInfo redPacketInfo = new RedPacketInfo();
        redPacketInfo.redPacketId = redPacketId;
        redPacketInfo.redPacketGreeting = redPacketGreeting;
        redPacketInfo.messageDirect = getMessageDirect(message);
        redPacketInfo.totalCount = message.getIntAttribute("count", 1);
        redPacketInfo.chatType = chatType;
        redPacketInfo.fromUserId = message.getFrom();
        redPacketInfo.fromAvatarUrl = "none";
        return redPacketInfo;
    }

    /**
     * Any direction other than SEND becomes "RECEIVE".
     */
    private static String getMessageDirect(EMMessage message) {
        String messageDirect;
        if (message.direct() == EMMessage.Direct.SEND) {
            messageDirect = "SEND";
        } else {
            messageDirect = "RECEIVE";
        }
        return messageDirect;
    }

    /**
     * Sends a one-to-one CMD message to the packet's sender with action
     * refresh_group_money_action, carrying both parties' ids and names and the group id taken from
     * the original message's recipient. Only after the CMD is delivered does its status callback
     * save a local group record and call callBack.onSuccess(); on error nothing is saved or
     * called.
     */
    private static void sendRedPacketAckMessage(final EMMessage message, final String senderId, final String senderNickname, final String receiverId, final String receiverNickname, final EMCallBack callBack) {
        final EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmdMsg.setChatType(EMMessage.ChatType.Chat);
        EMCmdMessageBody cmdBody = new EMCmdMessageBody("refresh_group_money_action");
        cmdMsg.addBody(cmdBody);
        //发给谁
        cmdMsg.setTo(senderId);
        //表示消息为红包被抢消息类型
        cmdMsg.setAttribute("is_open_money_msg", true);
        //这个字段表示发送者的昵称
        cmdMsg.setAttribute("money_sender", senderNickname);
        //这个字段表示领取者的昵称
        cmdMsg.setAttribute("money_receiver", receiverNickname);
        //这个字段表示发送者的用户id
        cmdMsg.setAttribute("money_sender_id", senderId);
        //这个字段表示领取者用户id
        cmdMsg.setAttribute("money_receiver_id", receiverId);
        //这个字段表示群ID
        cmdMsg.setAttribute("money_from_group_id", message.getTo());
        // These repeat the receiver and sender ids under the attribute names that the group notice
        // in openSSRedPacket also uses.
        cmdMsg.setAttribute("isGetGroupRedBag", "1");
        cmdMsg.setAttribute("getter", receiverId);
        cmdMsg.setAttribute("sender", senderId);
        // Set before sendMessage so it is in place when the send completes.
        cmdMsg.setMessageStatusCallback(new EMCallBack() {

            @Override
            public void onSuccess() {
                // The record is a local copy in the group conversation: a fresh UUID as id, the
                // CMD's time, marked read and outgoing, with from copied from the original
                // message. saveMessage stores it without sending it.
                EMMessage sendMessage = EMMessage.createTxtSendMessage("content", message.getTo());
                sendMessage.setChatType(EMMessage.ChatType.GroupChat);
                sendMessage.setFrom(message.getFrom());
                sendMessage.setTo(message.getTo());
                sendMessage.setMsgId(UUID.randomUUID().toString());
                sendMessage.setMsgTime(cmdMsg.getMsgTime());
                sendMessage.setUnread(false);
                sendMessage.setDirection(EMMessage.Direct.SEND);
                sendMessage.setAttribute("is_open_money_msg", true);
                sendMessage.setAttribute("money_sender", senderNickname);
                sendMessage.setAttribute("money_receiver", receiverNickname);
                sendMessage.setAttribute("money_sender_id", senderId);
                EMClient.getInstance().chatManager().saveMessage(sendMessage);
                // Runs after the save, so the refresh in openRedPacket already sees the new
                // record.
                callBack.onSuccess();
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });

        EMClient.getInstance().chatManager().sendMessage(cmdMsg);
    }

    /**
     * Handles an incoming acknowledgement on the packet sender's side and saves a group record
     * only when the current user is the sender and someone else opened the packet. For example,
     * sender "u1", receiver "u2" and current user "u1" saves a record; receiver "u1" saves
     * nothing.
     */
    public static void receiveRedPacketAckMessage(EMMessage message) {
        String senderNickname = message.getStringAttribute("money_sender", "");
        String receiverNickname = message.getStringAttribute("money_receiver", "");
        String senderId = message.getStringAttribute("money_sender_id", "");
        String receiverId = message.getStringAttribute("money_receiver_id", "");
        String groupId = message.getStringAttribute("money_from_group_id", "");
        String currUserId = EMClient.getInstance().getCurrentUser();
        if (currUserId.equals(senderId) && !receiverId.equals(senderId)) {

            EMMessage msg = EMMessage.createTxtSendMessage("content", groupId);
            msg.setChatType(EMMessage.ChatType.GroupChat);
            msg.setFrom(message.getFrom());
            // An acknowledgement without a group id falls back to the CMD's own recipient.
            if (TextUtils.isEmpty(groupId)) {
                msg.setTo(message.getTo());
            } else {
                msg.setTo(groupId);
            }
            msg.setMsgId(UUID.randomUUID().toString());
            // Takes the acknowledgement's time so the record sorts at that point, and marks it
            // read and incoming.
            msg.setMsgTime(message.getMsgTime());
            msg.setDirection(EMMessage.Direct.RECEIVE);
            msg.setUnread(false);
            // 设置自己定义的扩展属性
            msg.setAttribute("is_open_money_msg", true);
            msg.setAttribute("money_sender", senderNickname);
            msg.setAttribute("money_receiver", receiverNickname);
            msg.setAttribute("money_sender_id", senderId);
            EMClient.getInstance().chatManager().saveMessage(msg);
        }
    }



    /**
     * 构建一条红包消息
     * @param redPacketInfo 红包
     * @param toChatUsername 发送给谁
     * @return EMMessage
     */
    public static EMMessage createRPMessage(Context context,RedPacketInfo redPacketInfo, String toChatUsername) {
        // The text is the packet label in brackets followed by the greeting. "ID" and "note" are
        // always set, and wrapperRedPacketInfo reads them; chatType 1 adds the single-chat flags
        // read by wrapperSSRedPacketInfo, chatType 2 adds the group flags plus count and sender,
        // and other types get neither.
        EMMessage message = EMMessage.createTxtSendMessage("[" + context.getResources().getString(R.string.xy_red_packet) + "]" + redPacketInfo.redPacketGreeting, toChatUsername);
        message.setAttribute("ID", redPacketInfo.redPacketId);
        if (redPacketInfo.chatType == 1) {
            message.setAttribute("isSingleRedBag", "1");
            message.setAttribute("singleRedBagId", redPacketInfo.redPacketId);
        } else if (redPacketInfo.chatType == 2) {
            message.setAttribute("isGroupRedBag", "1");
            message.setAttribute("groupRedBagId", redPacketInfo.redPacketId);
            message.setAttribute("count", redPacketInfo.totalCount);
            message.setAttribute("sender", redPacketInfo.fromUserId);
        }
        message.setAttribute("note", redPacketInfo.redPacketGreeting);
        return message;
    }

}
