/*
 * Builds the grey notice line telling who claimed whose red packet. The layout is inflated only
 * when the message flags a single or group claim. Setup then resolves display names for the
 * packet's sender and claimer from the local user database, falling back to message attributes. It
 * picks one of several string templates by message direction, by chat type, and by whether the
 * logged-in user is the sender or the claimer.
 */
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.util.Log;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.R;
import com.hyphenate.easeui.utils.DB.EaseDBImpl;
import com.hyphenate.easeui.utils.DB.IMUserlogoNicknameInfo;

/**
 * 回执红包消息(领取提示消息)
 * 谁领了谁的红包
 */
public class EaseChatRowRedPacketAck extends EaseChatRow {

    private TextView mTvMessage;
    private ImageView mIvRedPacketIcon;

    public EaseChatRowRedPacketAck(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        // Each flag must equal exactly "1"; an absent attribute reads as "" and does not match.
        if ("1".equals(this.message.getStringAttribute("isGetSingleRedBag", "")) ||
                "1".equals(this.message.getStringAttribute("isGetGroupRedBag", ""))) { // 领取个人红包消息 or 领取群红包消息
            inflater.inflate(this.message.direct() == EMMessage.Direct.RECEIVE ? R.layout.em_row_red_packet_ack_message : R.layout.em_row_red_packet_ack_message, this);
        }
    }

    @Override
    protected void onFindViewById() {
        mTvMessage = (TextView)findViewById(R.id.ease_tv_money_msg); // 提示信息
    }

    @Override
    public void onSetUpView() {
        // Id of the logged-in account, compared below against the sender and getter ids.
        String currentUser = EMClient.getInstance().getCurrentUser();
        String sender = message.getStringAttribute("sender", "");
        String getter = message.getStringAttribute("getter", ""); // 领红包人的环信id
        // The sender label starts as the raw id and is replaced by the locally stored User_Name
        // when the lookup finds a record.
        String senderNickName = sender ;
        IMUserlogoNicknameInfo senderUserInfo = EaseDBImpl.getInstance().queryUserByIMLocal(sender);
        if(senderUserInfo!=null){
            senderNickName = senderUserInfo.User_Name; // 谁的红包
        }
        String getterNickName ;
        IMUserlogoNicknameInfo getterUserInfo = EaseDBImpl.getInstance().queryUserByIMLocal(getter);
        if(getterUserInfo!=null){
            getterNickName = getterUserInfo.User_Name; // 谁领的红包
        }else {
            // With no local record for the claimer, the label comes from the message's
            // Group_NickName, which may be "".
            getterNickName = this.message.getStringAttribute("Group_NickName", ""); // 谁领的红包
        }
        Log.i("alex", "act red packet --> senderNickName="+senderNickName+",getterNickName="+getterNickName);
        if (message.direct() == EMMessage.Direct.SEND) { // 发送
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊
                // Outgoing group ack: the user's own packet gets a fixed string, and anyone else's
                // names the sender.
                if (sender.equals(currentUser)) {
                    mTvMessage.setText(R.string.msg_take_red_packet);
                } else {
                    mTvMessage.setText(String.format(getResources().getString(R.string.msg_take_someone_red_packet), senderNickName));
                }
            } else {// 单聊
                mTvMessage.setText(String.format(getResources().getString(R.string.msg_take_someone_red_packet), senderNickName));
            }
        } else {// 接收
            if (message.getChatType().equals(EMMessage.ChatType.GroupChat)) { // 群聊
                // An incoming group ack involving the current user, or a self-claim, gets personal
                // wording. For example, sender "a", getter "a" and current "c" hits the self-claim
                // template with a's name, while sender "a", getter "b" and current "c" falls
                // through to the else branch.
                if ( sender.equals(currentUser) || getter.equals(currentUser) || sender.equals(getter)) {
                    if (sender.equals(getter)) {  // 自己的红包，自己领取
                        mTvMessage.setText(String.format(getResources().getString(R.string.msg_someone_take_himself_packet), getterNickName));
                    } else { // 谁的红包谁领取
                        if (sender.equals(currentUser)) { // 自己的红包，别人领取
                            mTvMessage.setText(String.format(getResources().getString(R.string.msg_someone_take_red_packet), getterNickName));
                        } else {
                            mTvMessage.setText(String.format(getResources().getString(R.string.msg_take_someone_red_packet), senderNickName));
                        }
                    }
                } else {
                    // 小灰条显示XX领取了XX的红包消息
                    String str1 = String.format(getResources().getString(R.string.msg_someone_got), getterNickName);
                    String str2 = String.format(getResources().getString(R.string.msg_someone_red_packet), senderNickName);
                    // The two separately formatted pieces, claimer then owner, are joined with no
                    // separator.
                    mTvMessage.setText(str1 + str2);
                }

            } else {// 单聊
                // An incoming one-to-one ack always names the claimer.
                mTvMessage.setText(String.format(getResources().getString(R.string.msg_someone_take_red_packet), getterNickName));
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
