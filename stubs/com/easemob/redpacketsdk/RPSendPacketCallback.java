/* Stand-in for the red-packet SDK (not served): the callback the app registers before a packet is sent. */
package com.easemob.redpacketsdk;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Told when a sent packet got its id and when it was paid and sent. An unpaid packet calls
 * neither.
 */
public interface RPSendPacketCallback {

    void onGenerateRedPacketId(String redPacketId);

    void onSendPacketSuccess(RedPacketInfo redPacketInfo);
}
