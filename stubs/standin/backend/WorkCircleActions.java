/* Stand-in for the app's own server (not available): the work-circle handlers (C_Card.ashx,
 * C_CardOther.ashx, C_Reply.ashx, Complaint.ashx) of BackendStandIn. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Cards (table "cards", as ICardListEntity.ICardInfo reads them, with auth_Type, Department_Ids,
 * User_Ids and IsDelete), their praises ("points": Card_Id, Action_User_Id, Action_User_Name),
 * replies ("replies", as ReplyInfo, with Card_Id and IsRead), praises of replies
 * ("reply_praises": Reply_Id, User_Id), complaints ("complaints") and collections
 * ("collections", as ICollectionInfo, with the owner's User_Id). Lists come in pages of
 * {@link #PAGE_SIZE}, newest first; the user asking is the loginUserID field.
 */
final class WorkCircleActions {

    /** Cards per page (the feeds take a shorter page as the last one). */
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendStandIn b;
    private final BackendStore store;

    private WorkCircleActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    static void register(BackendStandIn b) {
        WorkCircleActions a = new WorkCircleActions(b);
        b.on("C_Card.ashx", "cardAdd", a::cardAdd);
        b.on("C_Card.ashx", "cardList", a::cardList);
        b.on("C_Card.ashx", "cardSingleList", a::cardSingleList);
        b.on("C_Card.ashx", "cardDelete", a::cardDelete);
        b.on("C_CardOther.ashx", "cardOtherAdd", a::cardOtherAdd);
        b.on("C_CardOther.ashx", "cardOtherCancel", a::cardOtherCancel);
        b.on("C_CardOther.ashx", "cardCollect", a::cardCollect);
        b.on("C_CardOther.ashx", "cardCollectAll", a::cardCollectAll);
        b.on("C_CardOther.ashx", "cardCollectDel", a::cardCollectDel);
        b.on("C_Reply.ashx", "replyAdd", a::replyAdd);
        b.on("C_Reply.ashx", "replyDelete", a::replyDelete);
        b.on("C_Reply.ashx", "replyPraise", a::replyPraise);
        b.on("C_Reply.ashx", "cancelReplyPraise", a::replyPraiseCancel);
        b.on("C_Reply.ashx", "GetNotReadReplyCount", a::notReadReplyCount);
        b.on("C_Reply.ashx", "GetNotReadReplyList", a::notReadReplyList);
        b.on("Complaint.ashx", "complaintAdd", a::complaintAdd);
    }

    // ---- C_Card.ashx ----

    /**
     * cardAdd (putcardAdd / cardShareOtherParam): Card_Text, card_picture, Card_Video, Location,
     * auth_Type, Department_Ids, User_Ids, or the Card_Sharing_* fields. Answers the new card.
     */
    private JsonObject cardAdd(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Card_Id", UUID.randomUUID().toString());
        c.addProperty("User_Id", r.field("loginUserID"));
        c.addProperty("Card_Text", r.field("Card_Text"));
        c.addProperty("Card_Picture", r.fields.containsKey("card_picture") ? r.field("card_picture") : r.field("Card_Sharing_Picture"));
        c.addProperty("Card_Video", r.field("Card_Video"));
        c.addProperty("Card_Sharing_Title", r.field("Card_Sharing_Title"));
        c.addProperty("Card_Sharing_Url", r.field("Card_Sharing_Url"));
        c.addProperty("Location", r.field("Location"));
        c.addProperty("auth_Type", r.field("auth_Type"));
        c.addProperty("Department_Ids", r.field("Department_Ids"));
        c.addProperty("User_Ids", r.field("User_Ids"));
        c.addProperty("Create_Time", now());
        c.addProperty("IsDelete", "0");
        store.insert("cards", c);
        JsonObject added = new JsonObject();
        added.addProperty("Dard_Id", BackendStore.text(c, "Card_Id"));
        added.addProperty("Card_Text", BackendStore.text(c, "Card_Text"));
        added.addProperty("Card_Picture", BackendStore.text(c, "Card_Picture"));
        return b.ok(added);
    }

    /** cardList (putcardList): PageIndex, firstPageTime. The cards the user may see. */
    private JsonObject cardList(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : store.table("cards")) {
            if (live(c) && visible(c, me)) {
                cards.add(c);
            }
        }
        return pageOfCards(cards, r, me);
    }

    /** cardSingleList (putCardSingleList): friend_userID, PageIndex, firstPageTime. */
    private JsonObject cardSingleList(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject c : store.findAll("cards", "User_Id", r.field("friend_userID"))) {
            if (live(c) && visible(c, me)) {
                cards.add(c);
            }
        }
        return pageOfCards(cards, r, me);
    }

    /** cardDelete (putCardDelete): Card_Id; only its author may delete it. */
    private JsonObject cardDelete(BackendStandIn.Received r) {
        JsonObject c = store.find("cards", "Card_Id", r.field("Card_Id"));
        if (c == null || !live(c) || !r.field("loginUserID").equals(BackendStore.text(c, "User_Id"))) {
            return BackendStandIn.fail("动态不存在");
        }
        c.addProperty("IsDelete", "1");
        return BackendStandIn.ok();
    }

    // ---- C_CardOther.ashx ----

    /** cardOtherAdd (putCardOtherAdd): Card_ID and Card_Point "1" praises; answers the PointInfo. */
    private JsonObject cardOtherAdd(BackendStandIn.Received r) {
        JsonObject c = store.find("cards", "Card_Id", r.field("Card_ID"));
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (c == null || !live(c) || user == null) {
            return BackendStandIn.fail("动态不存在");
        }
        if ("1".equals(r.field("Card_Point"))) {
            JsonObject p = point(c, r.field("loginUserID"));
            if (p == null) {
                p = new JsonObject();
                p.addProperty("Card_Id", BackendStore.text(c, "Card_Id"));
                p.addProperty("Action_User_Id", BackendStore.text(user, "User_Id"));
                p.addProperty("Action_User_Name", BackendStore.text(user, "User_Name"));
                store.insert("points", p);
            }
            return b.ok(pointInfo(p));
        }
        return BackendStandIn.ok();
    }

    /** cardOtherCancel (putCardOtherCancel): Card_ID and Card_Point "0" takes the praise back. */
    private JsonObject cardOtherCancel(BackendStandIn.Received r) {
        JsonObject c = store.find("cards", "Card_Id", r.field("Card_ID"));
        if (c == null) {
            return BackendStandIn.fail("动态不存在");
        }
        if ("0".equals(r.field("Card_Point"))) {
            JsonObject p = point(c, r.field("loginUserID"));
            if (p == null) {
                return BackendStandIn.fail("尚未点赞");
            }
            store.table("points").remove(p);
        }
        return BackendStandIn.ok();
    }

    /**
     * cardCollect (putCardCollect): postedUserId, videoImage, content, type, longitude, ImNumber.
     * Kept for the user asking.
     */
    private JsonObject cardCollect(BackendStandIn.Received r) {
        JsonObject posted = store.find("users", "User_Id", r.field("postedUserId"));
        if (store.find("users", "User_Id", r.field("loginUserID")) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Id", UUID.randomUUID().toString());
        c.addProperty("User_Id", r.field("loginUserID"));
        c.addProperty("Type", r.field("type"));
        c.addProperty("Content", r.field("content"));
        c.addProperty("VideoImage", r.field("videoImage"));
        c.addProperty("Longitude", r.field("longitude"));
        c.addProperty("ImNumber", r.field("ImNumber"));
        c.addProperty("User_Name", posted == null ? "" : BackendStore.text(posted, "User_Name"));
        c.addProperty("User_Logo", posted == null ? "" : BackendStore.text(posted, "User_Logo"));
        c.addProperty("Create_Time", now());
        store.insert("collections", c);
        return BackendStandIn.ok();
    }

    /** cardCollectAll (putCardCollectAll): pageIndex. The user's collections, newest first. */
    private JsonObject cardCollectAll(BackendStandIn.Received r) {
        List<JsonObject> own = store.findAll("collections", "User_Id", r.field("loginUserID"));
        List<JsonObject> rows = page(newestFirst(own), r.field("pageIndex"));
        JsonArray list = new JsonArray();
        for (JsonObject c : rows) {
            JsonObject o = c.deepCopy();
            o.remove("User_Id");
            list.add(o);
        }
        return b.ok(list);
    }

    /** cardCollectDel (putCardCollectDel): Id; only the user's own. */
    private JsonObject cardCollectDel(BackendStandIn.Received r) {
        JsonObject c = store.find("collections", "Id", r.field("Id"));
        if (c == null || !r.field("loginUserID").equals(BackendStore.text(c, "User_Id"))) {
            return BackendStandIn.fail("收藏不存在");
        }
        store.table("collections").remove(c);
        return BackendStandIn.ok();
    }

    // ---- C_Reply.ashx ----

    /**
     * replyAdd (putReplyAdd): card_Id, userID (the user replied to, "" for the card itself),
     * replyer_userID, Reply_Text, Reply_Picture, Parent_Id. Answers the ReplyInfo.
     */
    private JsonObject replyAdd(BackendStandIn.Received r) {
        JsonObject c = store.find("cards", "Card_Id", r.field("card_Id"));
        JsonObject replyer = store.find("users", "User_Id", r.field("replyer_userID"));
        if (c == null || !live(c) || replyer == null) {
            return BackendStandIn.fail("动态不存在");
        }
        if (r.field("Reply_Text").trim().isEmpty()) {
            return BackendStandIn.fail("评论内容不能为空");
        }
        JsonObject to = store.find("users", "User_Id", r.field("userID"));
        JsonObject reply = new JsonObject();
        reply.addProperty("Reply_Id", UUID.randomUUID().toString());
        reply.addProperty("Card_Id", BackendStore.text(c, "Card_Id"));
        reply.addProperty("Replyer_Id", BackendStore.text(replyer, "User_Id"));
        reply.addProperty("Replyer_Name", BackendStore.text(replyer, "User_Name"));
        reply.addProperty("Reply_To_Id", to == null ? "" : BackendStore.text(to, "User_Id"));
        reply.addProperty("Reply_To_Name", to == null ? "" : BackendStore.text(to, "User_Name"));
        reply.addProperty("Reply_Text", r.field("Reply_Text"));
        reply.addProperty("Reply_Picture", r.field("Reply_Picture"));
        reply.addProperty("Parent_Id", r.field("Parent_Id"));
        reply.addProperty("Create_Time", now());
        reply.addProperty("IsRead", "0");
        store.insert("replies", reply);
        return b.ok(replyInfo(reply, r.field("loginUserID")));
    }

    /** replyDelete (putReplyDelete): reply_Id; only its writer may delete it. */
    private JsonObject replyDelete(BackendStandIn.Received r) {
        JsonObject reply = store.find("replies", "Reply_Id", r.field("reply_Id"));
        if (reply == null || !r.field("loginUserID").equals(BackendStore.text(reply, "Replyer_Id"))) {
            return BackendStandIn.fail("评论不存在");
        }
        store.table("replies").remove(reply);
        return BackendStandIn.ok();
    }

    /** replyPraise (putReplyPraise): Reply_Id. */
    private JsonObject replyPraise(BackendStandIn.Received r) {
        if (store.find("replies", "Reply_Id", r.field("Reply_Id")) == null) {
            return BackendStandIn.fail("评论不存在");
        }
        if (replyPraiseOf(r.field("Reply_Id"), r.field("loginUserID")) == null) {
            JsonObject p = new JsonObject();
            p.addProperty("Reply_Id", r.field("Reply_Id"));
            p.addProperty("User_Id", r.field("loginUserID"));
            store.insert("reply_praises", p);
        }
        return BackendStandIn.ok();
    }

    /** cancelReplyPraise (putReplyPraiseCancel): Reply_Id. */
    private JsonObject replyPraiseCancel(BackendStandIn.Received r) {
        JsonObject p = replyPraiseOf(r.field("Reply_Id"), r.field("loginUserID"));
        if (p != null) {
            store.table("reply_praises").remove(p);
        }
        return BackendStandIn.ok();
    }

    /** GetNotReadReplyCount (putGetNotReadReplyCount): User_Id. Unread replies to the user. */
    private JsonObject notReadReplyCount(BackendStandIn.Received r) {
        JsonObject o = BackendStandIn.ok();
        o.addProperty("count", unreadRepliesTo(r.field("User_Id")).size());
        return o;
    }

    /**
     * GetNotReadReplyList (putGetNotReadReplyList): User_Id, PageIndex, firstPageTime. The cards
     * with unread replies to the user, each with its replies; those replies count as read then.
     */
    private JsonObject notReadReplyList(BackendStandIn.Received r) {
        String me = r.field("User_Id");
        List<JsonObject> unread = unreadRepliesTo(me);
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject reply : unread) {
            JsonObject c = store.find("cards", "Card_Id", BackendStore.text(reply, "Card_Id"));
            if (c != null && live(c) && !cards.contains(c)) {
                cards.add(c);
            }
        }
        JsonObject answer = pageOfCards(cards, r, me);
        for (JsonObject reply : unread) {
            reply.addProperty("IsRead", "1");
        }
        return answer;
    }

    // ---- Complaint.ashx ----

    /** complaintAdd (putComplaintAdd): Complaint_Id (the card), Text, Type. */
    private JsonObject complaintAdd(BackendStandIn.Received r) {
        if (r.field("Text").trim().isEmpty()) {
            return BackendStandIn.fail("投诉内容不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Complaint_Id", r.field("Complaint_Id"));
        c.addProperty("Text", r.field("Text"));
        c.addProperty("Type", r.field("Type"));
        c.addProperty("User_Id", r.field("loginUserID"));
        c.addProperty("Create_Time", now());
        store.insert("complaints", c);
        return BackendStandIn.ok();
    }

    // ---- helpers ----

    private static boolean live(JsonObject c) {
        return !"1".equals(BackendStore.text(c, "IsDelete"));
    }

    /**
     * Who sees a card (auth_Type as PublishDynamicAct sends it, the visibility index + 1):
     * 2 the author's company, 3 the author's department, 4 the listed users and departments,
     * 5 the listed departments; anything else everyone. The author always does.
     */
    private boolean visible(JsonObject card, String userId) {
        String author = BackendStore.text(card, "User_Id");
        if (userId.equals(author)) {
            return true;
        }
        JsonObject a = store.find("users", "User_Id", author);
        JsonObject u = store.find("users", "User_Id", userId);
        if (a == null || u == null) {
            return false;
        }
        String type = BackendStore.text(card, "auth_Type");
        String dept = BackendStore.text(u, "Department_Id");
        switch (type == null ? "" : type) {
            case "2":
                return same(a, u, "Company_Id");
            case "3":
                return same(a, u, "Department_Id");
            case "4":
                return listed(card, "User_Ids", userId) || listed(card, "Department_Ids", dept);
            case "5":
                return listed(card, "Department_Ids", dept);
            default:
                return true;
        }
    }

    private static boolean same(JsonObject a, JsonObject b, String field) {
        String x = BackendStore.text(a, field);
        return x != null && !x.isEmpty() && x.equals(BackendStore.text(b, field));
    }

    private static boolean listed(JsonObject card, String field, String id) {
        String ids = BackendStore.text(card, field);
        return id != null && ids != null && Arrays.asList(ids.split(",")).contains(id);
    }

    /** A page of cards as ICardListEntity reads it, with firstPageTime. */
    private JsonObject pageOfCards(List<JsonObject> cards, BackendStandIn.Received r, String me) {
        JsonArray list = new JsonArray();
        for (JsonObject c : page(newestFirst(cards), r.field("PageIndex"))) {
            list.add(cardInfo(c, me));
        }
        JsonObject o = b.ok(list);
        String first = r.field("firstPageTime");
        o.addProperty("firstPageTime", "1".equals(r.field("PageIndex")) || first.isEmpty() ? now() : first);
        return o;
    }

    private JsonObject cardInfo(JsonObject c, String me) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"Card_Id", "User_Id", "Card_Text", "Card_Picture", "Card_Video",
                "Card_Sharing_Title", "Card_Sharing_Url", "Location", "Create_Time"}) {
            o.add(f, c.get(f));
        }
        JsonObject author = store.find("users", "User_Id", BackendStore.text(c, "User_Id"));
        o.addProperty("User_Name", author == null ? "" : BackendStore.text(author, "User_Name"));
        o.addProperty("User_Logo", author == null ? "" : BackendStore.text(author, "User_Logo"));
        JsonArray points = new JsonArray();
        for (JsonObject p : store.findAll("points", "Card_Id", BackendStore.text(c, "Card_Id"))) {
            points.add(pointInfo(p));
        }
        o.add("point", points);
        JsonArray replies = new JsonArray();
        for (JsonObject reply : store.findAll("replies", "Card_Id", BackendStore.text(c, "Card_Id"))) {
            replies.add(replyInfo(reply, me));
        }
        o.add("reply", replies);
        return o;
    }

    private static JsonObject pointInfo(JsonObject p) {
        JsonObject o = new JsonObject();
        o.add("Action_User_Id", p.get("Action_User_Id"));
        o.add("Action_User_Name", p.get("Action_User_Name"));
        return o;
    }

    private JsonObject replyInfo(JsonObject reply, String me) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"Reply_Id", "Replyer_Id", "Replyer_Name", "Reply_To_Id", "Reply_To_Name", "Reply_Text"}) {
            o.add(f, reply.get(f));
        }
        String id = BackendStore.text(reply, "Reply_Id");
        o.addProperty("isPraise", replyPraiseOf(id, me) != null ? "1" : "0");
        o.addProperty("Count", String.valueOf(store.findAll("reply_praises", "Reply_Id", id).size()));
        return o;
    }

    private JsonObject point(JsonObject card, String userId) {
        for (JsonObject p : store.findAll("points", "Card_Id", BackendStore.text(card, "Card_Id"))) {
            if (userId.equals(BackendStore.text(p, "Action_User_Id"))) {
                return p;
            }
        }
        return null;
    }

    private JsonObject replyPraiseOf(String replyId, String userId) {
        for (JsonObject p : store.findAll("reply_praises", "Reply_Id", replyId)) {
            if (userId.equals(BackendStore.text(p, "User_Id"))) {
                return p;
            }
        }
        return null;
    }

    /**
     * Unread replies to the user: those addressed to them, and those to a card of theirs that
     * address no one; never their own.
     */
    private List<JsonObject> unreadRepliesTo(String userId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject reply : store.table("replies")) {
            if ("1".equals(BackendStore.text(reply, "IsRead")) || userId.equals(BackendStore.text(reply, "Replyer_Id"))) {
                continue;
            }
            String to = BackendStore.text(reply, "Reply_To_Id");
            JsonObject card = store.find("cards", "Card_Id", BackendStore.text(reply, "Card_Id"));
            boolean toMyCard = card != null && userId.equals(BackendStore.text(card, "User_Id"));
            if (userId.equals(to) || ((to == null || to.isEmpty()) && toMyCard)) {
                out.add(reply);
            }
        }
        return out;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        java.util.Collections.reverse(out);
        out.sort((x, y) -> String.valueOf(BackendStore.text(y, "Create_Time")).compareTo(String.valueOf(BackendStore.text(x, "Create_Time"))));
        return out;
    }

    /** Page pageIndex (from 1; anything else counts as 1) of the rows. */
    private static List<JsonObject> page(List<JsonObject> rows, String pageIndex) {
        int index = 1;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            // first page
        }
        int from = Math.min(rows.size(), (index - 1) * PAGE_SIZE);
        return rows.subList(from, Math.min(rows.size(), from + PAGE_SIZE));
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
