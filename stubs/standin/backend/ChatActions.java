/* Stand-in for the app's own server (not available): the actions of the chat screens (collecting a
 * chat message, the friend list the forward screens pick from). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Actions of the chat screens, registered on a {@link BackendStandIn}. Collected messages go to the
 * store's "collections" table; friends are the store's "friends" rows (User_Id, Friend_Id) joined
 * with "users".
 */
public final class ChatActions {

    private final BackendStandIn backend;
    private final BackendStore store;

    private ChatActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        ChatActions a = new ChatActions(b);
        b.on("C_CardOther.ashx", "cardCollect", a::cardCollect);
        b.on("Friend.ashx", "friendList", a::friendList);
    }

    /**
     * C_CardOther.ashx cardCollect (IHttpPost.putCardCollect): the signed-in user (loginUserID)
     * collects a message: postedUserId, videoImage, content, type (1 text, 0 picture, 2 video,
     * 3 location, 4 expression), longitude ("lat,lng" of a location) and ImNumber (its sender).
     */
    private JsonObject cardCollect(BackendStandIn.Received r) {
        if (store.find("users", "User_Id", r.field("loginUserID")) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (r.field("content").isEmpty()) {
            return BackendStandIn.fail("收藏内容不能为空");
        }
        JsonObject row = new JsonObject();
        row.addProperty("Id", UUID.randomUUID().toString());
        row.addProperty("User_Id", r.field("loginUserID"));
        for (String key : new String[]{"postedUserId", "videoImage", "content", "type", "longitude", "ImNumber"}) {
            row.addProperty(key, r.field(key));
        }
        row.addProperty("Create_Time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        store.insert("collections", row);
        return BackendStandIn.ok();
    }

    /**
     * Friend.ashx friendList (putFriendList): the friends of loginUserID, each in the shape of
     * ISSFriendListEntity.SSFriend.
     */
    private JsonObject friendList(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonArray list = new JsonArray();
        for (JsonObject f : store.table("friends")) {
            String other;
            if (me.equals(BackendStore.text(f, "User_Id"))) {
                other = BackendStore.text(f, "Friend_Id");
            } else if (me.equals(BackendStore.text(f, "Friend_Id"))) {
                other = BackendStore.text(f, "User_Id");
            } else {
                continue;
            }
            JsonObject user = store.find("users", "User_Id", other);
            if (user == null) {
                continue;
            }
            JsonObject friend = new JsonObject();
            friend.addProperty("Firend_Id", BackendStore.text(f, "User_Id") + "," + BackendStore.text(f, "Friend_Id"));
            friend.addProperty("Friend_User_Id", other);
            for (String key : new String[]{"Account", "User_Name", "User_Logo", "User_IM_Number", "IsShowAccount"}) {
                friend.addProperty(key, BackendStore.text(user, key));
            }
            friend.addProperty("Apply_State", "1");
            friend.addProperty("NoteName", "");
            list.add(friend);
        }
        return backend.ok(list);
    }
}
