/* Stand-in for the app's own server (not available): the actions of the chat screens (collecting a
 * chat message; the friend list the forward screens pick from is HomeActions'). */
package standin.backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

/**
 * Actions of the chat screens, registered on a {@link BackendStandIn}. Collected messages go to the
 * store's "collections" table.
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

}
