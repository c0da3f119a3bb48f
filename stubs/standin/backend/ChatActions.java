/* Stand-in for the app's own server (not available): the group-chat actions of the chat screen
 * and its mention list. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * GroupInformation.ashx GroupInformationDetails: the members of a group chat, asked for by their
 * chat ids, as GroupUserInfo (GroupName holds the member's nickname in the group). Read from the
 * tables "groups", "group_members" and "users" that GroupActions keeps.
 */
public final class ChatActions {

    private final BackendStandIn b;
    private final BackendStore store;

    private ChatActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    public static void register(BackendStandIn b) {
        ChatActions c = new ChatActions(b);
        b.on("GroupInformation.ashx", "GroupInformationDetails", c::groupInformationDetails);
    }

    /**
     * GroupInformationDetails (putAllGroupUser): User_IM_Number = chat ids joined by ",", GroupId,
     * by loginUserID, who must be in the group. Answers GroupAllUserEntity: the asked users who
     * are members, in the order asked.
     */
    private JsonObject groupInformationDetails(BackendStandIn.Received r) {
        String groupId = r.field("GroupId");
        JsonObject group = store.find("groups", "GroupId", groupId);
        if (group == null) {
            return BackendStandIn.fail("群不存在");
        }
        if (member(groupId, r.field("loginUserID")) == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        JsonArray list = new JsonArray();
        for (String im : r.field("User_IM_Number").split(",")) {
            JsonObject user = store.find("users", "User_IM_Number", im.trim());
            JsonObject m = user == null ? null : member(groupId, BackendStore.text(user, "User_Id"));
            if (m == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"User_Id", "User_Name", "User_Logo", "User_IM_Number"}) {
                o.add(k, user.get(k));
            }
            o.addProperty("GroupId", groupId);
            o.addProperty("GroupName", BackendStore.text(m, "NickName"));
            o.addProperty("Time", BackendStore.text(group, "Create_Time"));
            list.add(o);
        }
        return b.ok(list);
    }

    private JsonObject member(String groupId, String userId) {
        for (JsonObject m : store.findAll("group_members", "GroupId", groupId)) {
            if (userId.equals(BackendStore.text(m, "User_Id"))) {
                return m;
            }
        }
        return null;
    }
}
