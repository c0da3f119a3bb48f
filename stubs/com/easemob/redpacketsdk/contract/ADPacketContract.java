/* Stand-in for the red-packet SDK (not served): the view contract of the advertisement-packet presenter. */
package com.easemob.redpacketsdk.contract;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * What {@link com.easemob.redpacketsdk.presenter.impl.ADPacketPresenter} reports to its view.
 */
public interface ADPacketContract {

    interface View {

        void onAuthInfoSuccess(String authInfo);

        void onAuthInfoError(String code, String message);

        void onUploadAuthInfoSuccess();

        void onUploadAuthInfoError(String code, String message);

        void showAuthDialog();

        void onReceivePacketSuccess(String senderId, String senderNickname, String amount);

        void onReceiveError(String code, String message);

        void showADPacketDetail(RedPacketInfo redPacketInfo);

        void onDetailError(String code, String message);
    }
}
