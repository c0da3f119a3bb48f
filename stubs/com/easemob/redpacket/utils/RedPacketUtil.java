/* Stand-in for the red-packet SDK (not served): the helper that reads red-packet chat messages. Handling an open-packet command is
 * what the app's SSRedPacketUtil.receiveRedPacketAckMessage already does, so it delegates there. */
package com.easemob.redpacket.utils;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.utils.SSRedPacketUtil;

/**
 * Reads red-packet messages: a packet message carries the boolean "is_money_msg" and, for a random
 * packet, {@link #KEY_TYPE} = {@link #TYPE_RANDOM}.
 */
public class RedPacketUtil {

    /** Message attribute with the packet's type. */
    public static final String KEY_TYPE = "red_packet_type";
    /** Type of a random packet. */
    public static final String TYPE_RANDOM = "random";

    /** True for a message of a random packet. */
    public static boolean isRandomRedPacket(EMMessage message) {
        return message.getBooleanAttribute("is_money_msg", false)
                && TYPE_RANDOM.equals(message.getStringAttribute(KEY_TYPE, ""));
    }

    /** Records the notice of an open-packet command; see SSRedPacketUtil.receiveRedPacketAckMessage. */
    public static void receiveRedPacketAckMessage(EMMessage message) {
        SSRedPacketUtil.receiveRedPacketAckMessage(message);
    }
}
