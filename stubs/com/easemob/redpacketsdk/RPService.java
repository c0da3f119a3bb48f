/* Stand-in for the red-packet SDK (not served): the red-packet server, which can't be had, kept in
 * memory. Paying for a packet is billing, so pay() answers unpaid unless a test turns on `paid`. */
package com.easemob.redpacketsdk;

import android.os.Parcel;
import android.text.TextUtils;

import com.easemob.redpacketsdk.bean.RedPacketInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The packets paid in this process and who took how much of each.
 */
public final class RPService {

    /**
     * Billing switch, off by default: while false every payment answers "not paid" through the
     * caller's callback. Only test code may set it to true; nothing in the program sets it.
     */
    public static boolean paid = false;

    public static final String CODE_UNPAID = "unpaid";
    public static final String CODE_NO_USER = "no_user";
    public static final String CODE_BAD_AMOUNT = "bad_amount";
    public static final String CODE_NOT_FOUND = "not_found";
    public static final String CODE_NOT_YOURS = "not_yours";
    public static final String CODE_TAKEN = "taken";
    public static final String CODE_NONE_LEFT = "none_left";

    private static final Map<String, Packet> PACKETS = new LinkedHashMap<String, Packet>();
    private static final Random RANDOM = new Random();

    private RPService() {
    }

    /** The current user's id, from the SDK's current-user source. */
    public static String currentUserId() {
        return RedPacket.getInstance().getRPInitRedPacketCallback().initCurrentUserSync().fromUserId;
    }

    /** A paid packet: its data, the cents and shares still left, and each taker's share. */
    private static final class Packet {
        RedPacketInfo info;
        long centsLeft;
        int sharesLeft;
        final Map<String, String> takers = new LinkedHashMap<String, String>();
    }

    /**
     * Pays for a packet. Unpaid (the default): callback.onError(CODE_UNPAID, ...), nothing stored.
     * Paid: the packet gets an id, is stored and callback.onSuccess(id) is called.
     */
    public static void pay(RedPacketInfo info, RPValueCallback<String> callback) {
        long cents = toCents(info.redPacketAmount);
        // Every share must get at least one cent.
        if (cents < Math.max(1, info.totalCount)) {
            callback.onError(CODE_BAD_AMOUNT, "invalid amount: " + info.redPacketAmount);
            return;
        }
        if (!paid) {
            callback.onError(CODE_UNPAID, "payment not made: the red packet was not paid");
            return;
        }
        Packet packet = new Packet();
        String id;
        synchronized (PACKETS) {
            id = UUID.randomUUID().toString();
            info.redPacketId = id;
            packet.info = copy(info);
            packet.centsLeft = cents;
            packet.sharesLeft = Math.max(1, info.totalCount);
            PACKETS.put(id, packet);
        }
        callback.onSuccess(id);
    }

    /**
     * Takes the user's share of a packet and answers it in yuan ("0.37"). A one-to-one packet can't
     * be taken by its sender, a "member" packet only by its receiver, and each user takes once.
     */
    public static void receive(String redPacketId, String userId, RPValueCallback<String> callback) {
        String error = null;
        String code = null;
        String amount = null;
        synchronized (PACKETS) {
            Packet packet = PACKETS.get(redPacketId);
            if (packet == null) {
                code = CODE_NOT_FOUND;
                error = "no such red packet";
            } else if (TextUtils.isEmpty(userId)) {
                code = CODE_NO_USER;
                error = "no user";
            } else if (packet.takers.containsKey(userId)) {
                code = CODE_TAKEN;
                error = "already taken";
            } else if (packet.sharesLeft == 0) {
                code = CODE_NONE_LEFT;
                error = "none left";
            } else if (!mayTake(packet.info, userId)) {
                code = CODE_NOT_YOURS;
                error = "this red packet is not for you";
            } else {
                long cents = share(packet);
                packet.centsLeft -= cents;
                packet.sharesLeft--;
                amount = String.format(java.util.Locale.US, "%d.%02d", cents / 100, cents % 100);
                packet.takers.put(userId, amount);
            }
        }
        if (amount != null) {
            callback.onSuccess(amount);
        } else {
            callback.onError(code, error);
        }
    }

    /**
     * The packet as the user sees it, or null if unknown: status 1 when they took it or none is
     * left, else 0; messageDirect "SEND" for its sender, else "RECEIVE".
     */
    public static RedPacketInfo find(String redPacketId, String userId) {
        synchronized (PACKETS) {
            Packet packet = PACKETS.get(redPacketId);
            if (packet == null) {
                return null;
            }
            RedPacketInfo info = copy(packet.info);
            info.status = packet.sharesLeft == 0 || packet.takers.containsKey(userId) ? 1 : 0;
            info.messageDirect = TextUtils.equals(userId, info.fromUserId) ? "SEND" : "RECEIVE";
            return info;
        }
    }

    /** Who took a share of the packet and how much, in the order taken. */
    public static Map<String, String> takers(String redPacketId) {
        synchronized (PACKETS) {
            Packet packet = PACKETS.get(redPacketId);
            return packet == null ? new LinkedHashMap<String, String>()
                    : new LinkedHashMap<String, String>(packet.takers);
        }
    }

    /** The packets the user sent (received false) or took a share of (received true). */
    public static List<RedPacketInfo> records(String userId, boolean received) {
        List<RedPacketInfo> list = new ArrayList<RedPacketInfo>();
        synchronized (PACKETS) {
            for (Packet packet : PACKETS.values()) {
                boolean mine = received ? packet.takers.containsKey(userId)
                        : TextUtils.equals(userId, packet.info.fromUserId);
                if (mine) {
                    RedPacketInfo info = copy(packet.info);
                    if (received) {
                        info.redPacketAmount = packet.takers.get(userId);
                    }
                    list.add(info);
                }
            }
        }
        return list;
    }

    private static boolean mayTake(RedPacketInfo info, String userId) {
        if ("member".equals(info.redPacketType)) {
            return TextUtils.equals(userId, info.toUserId);
        }
        return info.chatType != 1 || !TextUtils.equals(userId, info.fromUserId);
    }

    /** Even split for "avg", a random split for "rand"/"random", all that is left otherwise. */
    private static long share(Packet packet) {
        if (packet.sharesLeft == 1) {
            return packet.centsLeft;
        }
        String type = packet.info.redPacketType;
        if ("rand".equals(type) || "random".equals(type)) {
            // Every later share keeps at least one cent; this one takes 1 cent up to twice the mean.
            long max = Math.min(packet.centsLeft - (packet.sharesLeft - 1),
                    2 * packet.centsLeft / packet.sharesLeft);
            return 1 + (long) (RANDOM.nextDouble() * Math.max(0, max - 1));
        }
        return packet.centsLeft / packet.sharesLeft;
    }

    private static long toCents(String amount) {
        try {
            return Math.round(Double.parseDouble(amount) * 100);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static RedPacketInfo copy(RedPacketInfo info) {
        Parcel parcel = Parcel.obtain();
        try {
            info.writeToParcel(parcel, 0);
            parcel.setDataPosition(0);
            return RedPacketInfo.CREATOR.createFromParcel(parcel);
        } finally {
            parcel.recycle();
        }
    }
}
