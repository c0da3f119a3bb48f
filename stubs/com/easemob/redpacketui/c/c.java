/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named opener of a received random packet (c.c): it takes the
 * current user's share from RPService, reports it and shows the packet's detail dialog. */
package com.easemob.redpacketui.c;

import android.support.v4.app.FragmentActivity;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.ui.singlechat.d;
import com.easemob.redpacketui.utils.RPRedPacketUtil;

/**
 * Opens one random packet for the current user.
 */
public class c {

    private RedPacketInfo mInfo;
    private RPRedPacketUtil.RPOpenPacketCallback mCallback;
    private FragmentActivity mActivity;

    public c(RedPacketInfo info, RPRedPacketUtil.RPOpenPacketCallback callback, FragmentActivity activity) {
        mInfo = info;
        mCallback = callback;
        mActivity = activity;
    }

    /**
     * Takes the share: the callback hides loading and gets onSuccess(senderId, senderNickname,
     * amount) and the detail dialog shows, or it gets onError. Does nothing after {@link #c()}.
     */
    public void a() {
        if (mInfo == null) {
            return;
        }
        RPService.receive(mInfo.redPacketId, RPService.currentUserId(), new RPValueCallback<String>() {
            @Override
            public void onSuccess(String amount) {
                if (mCallback == null) {
                    return;
                }
                mCallback.hideLoading();
                mCallback.onSuccess(mInfo.fromUserId, mInfo.fromNickName, amount);
                mInfo.redPacketAmount = amount;
                if (mActivity != null && !mActivity.isFinishing()) {
                    mActivity.getSupportFragmentManager().beginTransaction()
                            .add(d.a(mInfo), "rp_packet_dialog_tag").commitAllowingStateLoss();
                }
            }

            @Override
            public void onError(String code, String message) {
                if (mCallback != null) {
                    mCallback.hideLoading();
                    mCallback.onError(code, message);
                }
            }
        });
    }

    /** Releases the packet, callback and activity; later results are dropped. */
    public void c() {
        mInfo = null;
        mCallback = null;
        mActivity = null;
    }
}
