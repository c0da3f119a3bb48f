/* Stand-in for the red-packet SDK (not served): the view contract of the open-packet presenter. */
package com.easemob.redpacketsdk.contract;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What {@link com.easemob.redpacketsdk.presenter.impl.OpenPacketPresenter} reports to its view.
 */
public interface OpenPacketContract {

    interface View {

        /** The packet can be opened: show the dialog with the open button. */
        void openPacketDialog(RedPacketInfo redPacketInfo, String strength);

        /** The packet was taken already or is empty: show its detail. */
        void showPacketDetail(RedPacketInfo redPacketInfo);

        /** A random one-to-one packet. */
        void showRandomDetail(RedPacketInfo redPacketInfo);

        void onOpenPacketError(String code, String message);
    }
}
