/* Stand-in for the red-packet SDK (not served): checks a packet's state with the (in-memory) red-packet server. */
package com.easemob.redpacketsdk.presenter.impl;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.CheckPacketStatusContract;

/**
 * Answers a packet's state as the current user sees it.
 */
public class CheckRedPacketPresenter extends BasePresenter<CheckPacketStatusContract.View> {

    public void checkRedPacketStatus(String redPacketId) {
        RedPacketInfo info = RPService.find(redPacketId, RPService.currentUserId());
        if (mView == null) {
            return;
        }
        if (info == null) {
            mView.onCheckStatusError(RPService.CODE_NOT_FOUND, "no such red packet");
        } else {
            mView.onCheckStatusSuccess(info);
        }
    }
}
