/* Stand-in for the red-packet SDK (not served): the view contract of the status-check presenter. */
package com.easemob.redpacketsdk.contract;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What {@link com.easemob.redpacketsdk.presenter.impl.CheckRedPacketPresenter} reports to its view.
 */
public interface CheckPacketStatusContract {

    interface View {

        void onCheckStatusSuccess(RedPacketInfo redPacketInfo);

        void onCheckStatusError(String code, String message);
    }
}
