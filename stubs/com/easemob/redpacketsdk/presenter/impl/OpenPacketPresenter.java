/* Stand-in for the red-packet SDK (not served): decides how a received packet opens, from the (in-memory) red-packet server. */
package com.easemob.redpacketsdk.presenter.impl;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.OpenPacketContract;

/**
 * Looks the packet up and tells the view to show the open dialog, the detail or the random detail.
 */
public class OpenPacketPresenter extends BasePresenter<OpenPacketContract.View> {

    private final RedPacketInfo mPacketInfo;

    /** The packet as the message carried it (its sender data and greeting are kept). */
    public OpenPacketPresenter(RedPacketInfo packetInfo) {
        mPacketInfo = packetInfo;
    }

    /**
     * Opens the packet; pageStart and pageSize page the takers list, which the stand-in's views
     * read from RPService in full, so they are not used.
     */
    public void openRedPacket(String redPacketId, int pageStart, int pageSize) {
        RedPacketInfo info = RPService.find(redPacketId, RPService.currentUserId());
        if (mView == null) {
            return;
        }
        if (info == null) {
            mView.onOpenPacketError(RPService.CODE_NOT_FOUND, "no such red packet");
            return;
        }
        if (mPacketInfo != null && mPacketInfo.fromNickName != null) {
            info.fromNickName = mPacketInfo.fromNickName;
            info.fromAvatarUrl = mPacketInfo.fromAvatarUrl;
        }
        if ("random".equals(info.redPacketType)) {
            mView.showRandomDetail(info);
        } else if (info.status == 1 || "SEND".equals(info.messageDirect) && info.chatType == 1) {
            mView.showPacketDetail(info);
        } else {
            mView.openPacketDialog(info, "");
        }
    }
}
