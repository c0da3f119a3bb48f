/* Stand-in for the red-packet SDK UI (not served): the SDK's obfuscated-named open-packet dialog (ui.singlechat.g). Its open button
 * takes the current user's share from RPService and hands the amount to the callback. */
package com.easemob.redpacketui.ui.singlechat;

import com.easemob.redpacketsdk.RPOnClickListener;
import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.RedPacket;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketui.R;

/**
 * Dialog that opens a received packet: sender, greeting and an open button.
 */
public class g extends PacketDialog {

    private RPValueCallback<String> mCallback;

    public static g a(RedPacketInfo info) {
        g dialog = new g();
        dialog.setArguments(args(info));
        return dialog;
    }

    /** Shows another packet in this dialog. */
    public void b(RedPacketInfo info) {
        update(info);
    }

    /** Gets the amount taken (onSuccess) or why none was (onError). */
    public void a(RPValueCallback<String> callback) {
        mCallback = callback;
    }

    @Override
    CharSequence title() {
        return getString(R.string.rp_stub_from, info().fromNickName);
    }

    @Override
    CharSequence message() {
        return info().redPacketGreeting;
    }

    @Override
    CharSequence actionLabel() {
        return getString(R.string.rp_stub_open);
    }

    @Override
    void onAction() {
        RPService.receive(info().redPacketId, RPService.currentUserId(), new RPValueCallback<String>() {
            @Override
            public void onSuccess(String amount) {
                if (mCallback != null) {
                    mCallback.onSuccess(amount);
                }
            }

            @Override
            public void onError(String code, String message) {
                if (mCallback != null) {
                    mCallback.onError(code, message);
                }
            }
        });
    }

    @Override
    void onClose() {
        RPOnClickListener listener = RedPacket.getInstance().getRPOnClickListener();
        if (listener != null) {
            listener.onClosedButtonClick();
        }
    }
}
