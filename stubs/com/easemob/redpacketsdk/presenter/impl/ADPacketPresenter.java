/* Stand-in for the red-packet SDK (not served): loads an advertisement packet's detail from the (in-memory) red-packet server. */
package com.easemob.redpacketsdk.presenter.impl;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.easemob.redpacketsdk.contract.ADPacketContract;

/**
 * Answers a packet's detail, or a detail error for an unknown id.
 */
public class ADPacketPresenter extends BasePresenter<ADPacketContract.View> {

    public void getADPacketDetail(String redPacketId) {
        RedPacketInfo info = RPService.find(redPacketId, RPService.currentUserId());
        if (mView == null) {
            return;
        }
        if (info == null) {
            mView.onDetailError(RPService.CODE_NOT_FOUND, "no such red packet");
        } else {
            mView.showADPacketDetail(info);
        }
    }
}
