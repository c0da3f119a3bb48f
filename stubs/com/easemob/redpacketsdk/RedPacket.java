/* Stand-in for the red-packet SDK (not served): the SDK's entry point. It holds the callbacks the
 * app registers and answers token requests; packets themselves live in RPService. */
package com.easemob.redpacketsdk;

import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.hyphenate.chat.EMClient;

/**
 * Process-wide holder of the red-packet callbacks.
 */
public class RedPacket {

    private static final RedPacket INSTANCE = new RedPacket();

    private RPSendPacketCallback mSendPacketCallback;
    private RPADPacketCallback mADPacketCallback;
    private RPGroupMemberListener mGroupMemberListener;
    private RPOnClickListener mOnClickListener;

    private RedPacket() {
    }

    public static RedPacket getInstance() {
        return INSTANCE;
    }

    /**
     * The current user as a sender: the signed-in chat user, whose id also serves as nickname
     * (the app overwrites name and avatar from its own user data).
     */
    public RPInitRedPacketCallback getRPInitRedPacketCallback() {
        return new RPInitRedPacketCallback() {
            @Override
            public RedPacketInfo initCurrentUserSync() {
                RedPacketInfo info = new RedPacketInfo();
                info.fromUserId = EMClient.getInstance().getCurrentUser();
                info.fromNickName = info.fromUserId;
                return info;
            }
        };
    }

    /**
     * Answers at once: a signed-in user gets a token, an empty user id an error.
     */
    public void initRPToken(String userId, RPTokenCallback callback) {
        if (TextUtils.isEmpty(userId)) {
            callback.onError(RPService.CODE_NO_USER, "no user to issue a red-packet token for");
        } else {
            callback.onTokenSuccess();
        }
    }

    public RPSendPacketCallback getRPSendPacketCallback() {
        return mSendPacketCallback;
    }

    public void setRPSendPacketCallback(RPSendPacketCallback callback) {
        mSendPacketCallback = callback;
    }

    public void setRPADPacketCallback(RPADPacketCallback callback) {
        mADPacketCallback = callback;
    }

    public RPGroupMemberListener getRPGroupMemberListener() {
        return mGroupMemberListener;
    }

    public void setRPGroupMemberListener(RPGroupMemberListener listener) {
        mGroupMemberListener = listener;
    }

    /** Null unless the app registered one with {@link #setRPOnClickListener}. */
    public RPOnClickListener getRPOnClickListener() {
        return mOnClickListener;
    }

    public void setRPOnClickListener(RPOnClickListener listener) {
        mOnClickListener = listener;
    }

    /** Drops the send and advertisement callbacks registered by the last flows. */
    public void detachCallback() {
        mSendPacketCallback = null;
        mADPacketCallback = null;
    }

    /** Token requests are answered at once, so there is never one pending to cancel. */
    public void detachTokenPresenter() {
    }
}
