/* Stand-in for the app's own server (not available): the red-packet actions of the payment channel
 * (pay.ashx sendSingleRedBag, getSingleRedBag, sendGroupRedBag, getGroupRedBag). */
package standin.backend;

import com.easemob.redpacketsdk.RPService;
import com.easemob.redpacketsdk.RPValueCallback;
import com.easemob.redpacketsdk.bean.RedPacketInfo;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

/**
 * Red-packet actions, registered on a {@link BackendStandIn}. Users are told by their IM number
 * (loginUserID). Packets sent are kept in "red_packets" (Id, sender, sendTo for a one-to-one packet,
 * money, count, note, type "single" or "group", create_time); each share taken in
 * "red_packet_takes" (redBagId, user_id, money, create_time).
 * <p>
 * Sending a packet is paying for it: the payment goes to the red-packet SDK stand-in
 * ({@link RPService#pay}), which answers unpaid unless a test turns it on; unpaid, nothing is kept.
 */
public final class RedPacketActions {

    private final BackendStore store;

    private RedPacketActions(BackendStandIn backend) {
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        RedPacketActions a = new RedPacketActions(b);
        b.on("pay.ashx", "sendSingleRedBag", r -> a.send(r, false));
        b.on("pay.ashx", "sendGroupRedBag", r -> a.send(r, true));
        b.on("pay.ashx", "getSingleRedBag", a::getSingle);
        b.on("pay.ashx", "getGroupRedBag", a::getGroup);
    }

    /**
     * sendSingleRedBag (money, sendTo, note) and sendGroupRedBag (money, note, count): paid through
     * the payment service, kept, answered with redBagId (SendRedPacketData).
     */
    private JsonObject send(BackendStandIn.Received r, boolean group) {
        String me = r.field("loginUserID");
        if (store.find("users", "User_IM_Number", me) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!group && store.find("users", "User_IM_Number", r.field("sendTo")) == null) {
            return BackendStandIn.fail("收红包的用户不存在");
        }
        BigDecimal money;
        int count;
        try {
            money = new BigDecimal(r.field("money"));
            count = group ? Integer.parseInt(r.field("count")) : 1;
        } catch (NumberFormatException e) {
            return BackendStandIn.fail("金额或个数有误");
        }
        if (count < 1 || money.movePointRight(2).compareTo(BigDecimal.valueOf(count)) < 0) {
            return BackendStandIn.fail("每个红包至少0.01元");
        }
        RedPacketInfo info = new RedPacketInfo();
        info.redPacketAmount = money.toPlainString();
        info.totalCount = count;
        info.chatType = group ? 2 : 1;
        info.fromUserId = me;
        info.toUserId = group ? null : r.field("sendTo");
        info.redPacketGreeting = r.field("note");
        String[] paid = new String[2];
        RPService.pay(info, new RPValueCallback<String>() {
            @Override
            public void onSuccess(String id) {
                paid[0] = id;
            }

            @Override
            public void onError(String code, String message) {
                paid[1] = message;
            }
        });
        if (paid[0] == null) {
            return BackendStandIn.fail("支付未完成：" + paid[1]);
        }
        JsonObject row = new JsonObject();
        row.addProperty("Id", paid[0]);
        row.addProperty("sender", me);
        row.addProperty("sendTo", group ? "" : r.field("sendTo"));
        row.addProperty("money", money.setScale(2, BigDecimal.ROUND_DOWN).toPlainString());
        row.addProperty("count", String.valueOf(count));
        row.addProperty("note", r.field("note"));
        row.addProperty("type", group ? "group" : "single");
        row.addProperty("create_time", now());
        store.insert("red_packets", row);
        JsonObject o = BackendStandIn.ok();
        o.addProperty("redBagId", paid[0]);
        return o;
    }

    /**
     * getSingleRedBag (singleRedBagID): the receiver takes the whole packet once; code 100 with
     * money (and message) the amount taken.
     */
    private JsonObject getSingle(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject packet = store.find("red_packets", "Id", r.field("singleRedBagID"));
        if (packet == null || !"single".equals(BackendStore.text(packet, "type"))) {
            return BackendStandIn.fail("红包不存在");
        }
        if (!me.equals(BackendStore.text(packet, "sendTo"))) {
            return BackendStandIn.fail("这个红包不是发给你的");
        }
        if (!store.findAll("red_packet_takes", "redBagId", BackendStore.text(packet, "Id")).isEmpty()) {
            return BackendStandIn.fail("红包已领取");
        }
        String money = BackendStore.text(packet, "money");
        take(packet, me, money);
        JsonObject o = BackendStandIn.ok();
        o.addProperty("message", money);
        o.addProperty("money", money);
        o.add("result", new JsonArray());
        return o;
    }

    /**
     * getGroupRedBag (groupRedBagID): code 100 with the share just taken and the others' shares in
     * result; 101 when the user took one before (money is theirs); 102 when none is left (money
     * empty). Result lists shares as GetRedPacket (user_id, create_time, money).
     */
    private JsonObject getGroup(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject packet = store.find("red_packets", "Id", r.field("groupRedBagID"));
        if (packet == null || !"group".equals(BackendStore.text(packet, "type"))) {
            return BackendStandIn.fail("红包不存在");
        }
        String id = BackendStore.text(packet, "Id");
        List<JsonObject> takes = store.findAll("red_packet_takes", "redBagId", id);
        JsonArray result = new JsonArray();
        BigDecimal left = new BigDecimal(BackendStore.text(packet, "money"));
        String mine = null;
        for (JsonObject t : takes) {
            result.add(share(t));
            left = left.subtract(new BigDecimal(BackendStore.text(t, "money")));
            if (me.equals(BackendStore.text(t, "user_id"))) {
                mine = BackendStore.text(t, "money");
            }
        }
        int sharesLeft = Integer.parseInt(BackendStore.text(packet, "count")) - takes.size();
        JsonObject o;
        if (mine != null) {
            o = BackendStandIn.fail(101, "你已领过这个红包");
            o.addProperty("money", mine);
        } else if (sharesLeft <= 0) {
            o = BackendStandIn.fail(102, "手慢了，红包派完了");
            o.addProperty("money", "");
        } else {
            long cents = left.movePointRight(2).longValue();
            long taken = cents;
            if (sharesLeft > 1) {
                // a random share of one cent up to twice the mean, leaving a cent for every other share
                long max = Math.min(cents - (sharesLeft - 1), 2 * cents / sharesLeft);
                taken = 1 + ThreadLocalRandom.current().nextLong(Math.max(1, max));
            }
            String money = BigDecimal.valueOf(taken, 2).toPlainString();
            take(packet, me, money);
            o = BackendStandIn.ok();
            o.addProperty("message", money);
            o.addProperty("money", money);
        }
        o.add("result", result);
        return o;
    }

    private void take(JsonObject packet, String user, String money) {
        JsonObject row = new JsonObject();
        row.addProperty("redBagId", BackendStore.text(packet, "Id"));
        row.addProperty("user_id", user);
        row.addProperty("money", money);
        row.addProperty("create_time", now());
        store.insert("red_packet_takes", row);
    }

    private static JsonObject share(JsonObject take) {
        JsonObject s = new JsonObject();
        for (String f : new String[]{"user_id", "create_time", "money"}) {
            s.add(f, take.get(f));
        }
        return s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
