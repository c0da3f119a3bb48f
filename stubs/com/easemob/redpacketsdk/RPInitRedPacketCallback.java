/* Stand-in for the red-packet SDK (not served): the source of the current user's sender data. */
package com.easemob.redpacketsdk;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

/**
 * Gives the current user as a packet's sender (fromUserId, fromNickName, fromAvatarUrl).
 */
public interface RPInitRedPacketCallback {

    RedPacketInfo initCurrentUserSync();
}
