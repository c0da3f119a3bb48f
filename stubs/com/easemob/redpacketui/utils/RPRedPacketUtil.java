/* Stand-in for the red-packet SDK UI (not served): the SDK's red-packet helper. The app's own SSRPRedPacketUtil already does what is
 * asked of it, so it delegates there and its callback type is that class's callback type. */
package com.easemob.redpacketui.utils;

import com.seltenex.jianghuaitong.utils.SSRPRedPacketUtil;

/**
 * Process-wide red-packet helper; see {@link SSRPRedPacketUtil}.
 */
public class RPRedPacketUtil {

    private static final RPRedPacketUtil INSTANCE = new RPRedPacketUtil();

    private RPRedPacketUtil() {
    }

    public static RPRedPacketUtil getInstance() {
        return INSTANCE;
    }

    /** Releases the presenters, dialogs and callbacks; see {@link SSRPRedPacketUtil#detachView()}. */
    public void detachView() {
        SSRPRedPacketUtil.getInstance().detachView();
    }

    /**
     * Told about opening a packet: onSuccess(senderId, senderNickname, amount), onError(code,
     * message) and the loading state. The same callback as {@link SSRPRedPacketUtil.RPOpenPacketCallback}.
     */
    public interface RPOpenPacketCallback extends SSRPRedPacketUtil.RPOpenPacketCallback {
    }
}
