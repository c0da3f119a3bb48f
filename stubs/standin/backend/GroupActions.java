/* Stand-in for the app's own server (not available): the friend, group, company-application
 * and shared-link actions of BackendStandIn. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMGroupManager;
import com.hyphenate.exceptions.HyphenateException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * Friends and friend requests (Friend.ashx), groups (GroupInformation.ashx), requests to join a
 * company (User.ashx) and links shared into the work circle (C_Card.ashx).
 * <p>
 * Tables: "friends" (User_Id, Friend_Id; one row per pair), "friend_applications" (Firend_Id,
 * User_Id = who asks, Friend_User_Id = who is asked, Validation_Information, Apply_State 0 asked,
 * 1 agreed, 2 refused), "groups" (GroupId, GroupName, GroupManager = the owner's User_Id, IsAudit,
 * Announcement …), "group_members" (GroupId, User_Id, NickName, IsMessageDisturb …),
 * "group_applications" (join requests of groups with IsAudit "1"), "company_applications"
 * (Application_Id, User_Id, Company_Code, Department_Id, State 0/1/2), "cards" (work circle).
 * <p>
 * The server keeps the chat group in step with its own: a group is created in the chat SDK (which
 * runs in the same process) and answered with the chat's id, and members, name and leaving are
 * changed there too, as the signed-in chat user. A created chat group is public and open to join
 * (the group QR code lets anyone join); in the chat SDK only its owner may invite, rename or
 * remove, so those are the owner's here as well.
 */
public final class GroupActions {

    private final BackendStandIn b;
    private final BackendStore store;

    private GroupActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    public static void register(BackendStandIn b) {
        GroupActions g = new GroupActions(b);
        b.on("Friend.ashx", "friendList", g::friendList);
        b.on("Friend.ashx", "friendApplyList", g::friendApplyList);
        b.on("Friend.ashx", "DealJoinFriend", g::dealJoinFriend);
        b.on("GroupInformation.ashx", "groupsAdd", g::groupsAdd);
        b.on("GroupInformation.ashx", "groupsList", g::groupsList);
        b.on("GroupInformation.ashx", "groupsDetail", g::groupsDetail);
        b.on("GroupInformation.ashx", "groupsUserList", g::groupsDetail);
        b.on("GroupInformation.ashx", "groupsUserAdd", g::groupsUserAdd);
        b.on("GroupInformation.ashx", "groupsUserDeletes", g::groupsUserDeletes);
        b.on("GroupInformation.ashx", "groupsUserDelete", g::groupsUserDelete);
        b.on("GroupInformation.ashx", "updateGroupName", g::updateGroupName);
        b.on("GroupInformation.ashx", "updateGroupsNickName", g::updateGroupsNickName);
        b.on("GroupInformation.ashx", "GroupInformationDetails", g::groupInformationDetails);
        b.on("GroupInformation.ashx", "updateIsMessageDisturb", g::updateIsMessageDisturb);
        b.on("GroupInformation.ashx", "Jobgroups", g::jobGroups);
        b.on("User.ashx", "GridApplication", g::gridApplication);
        b.on("User.ashx", "DealCompanyApplication", g::dealCompanyApplication);
    }

    // ---- friends ----

    /** friendList (putFriendList): loginUserID. Answers ISSFriendListEntity. */
    private JsonObject friendList(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonArray list = new JsonArray();
        for (JsonObject f : store.table("friends")) {
            String other = otherOf(f, me);
            JsonObject user = other == null ? null : store.find("users", "User_Id", other);
            if (user == null) {
                continue;
            }
            if (!f.has("Firend_Id")) {
                f.addProperty("Firend_Id", UUID.randomUUID().toString());
            }
            JsonObject o = new JsonObject();
            o.add("Firend_Id", f.get("Firend_Id"));
            o.addProperty("Friend_User_Id", other);
            for (String k : new String[]{"Account", "User_Name", "User_Logo", "User_IM_Number"}) {
                o.add(k, user.get(k));
            }
            o.addProperty("Apply_State", "1");
            o.addProperty("NoteName", BackendStore.text(f, me.equals(BackendStore.text(f, "User_Id")) ? "NoteName" : "NoteName_2"));
            o.addProperty("IsShowAccount", "1".equals(BackendStore.text(user, "IsShowAccount")) ? "1" : "0");
            list.add(o);
        }
        return b.ok(list);
    }

    /** The other user of a friends row when me is one of them, else null. */
    private static String otherOf(JsonObject f, String me) {
        if (me.equals(BackendStore.text(f, "User_Id"))) {
            return BackendStore.text(f, "Friend_Id");
        }
        if (me.equals(BackendStore.text(f, "Friend_Id"))) {
            return BackendStore.text(f, "User_Id");
        }
        return null;
    }

    /** friendApplyList (putFriendApplyList): the requests made to loginUserID. Answers IFriendAplEntity. */
    private JsonObject friendApplyList(BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject a : store.findAll("friend_applications", "Friend_User_Id", r.field("loginUserID"))) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(a, "User_Id"));
            if (user == null) {
                continue;
            }
            JsonObject o = new JsonObject();
            for (String k : new String[]{"Firend_Id", "User_Id", "Validation_Information", "Create_Time"}) {
                o.add(k, a.get(k));
            }
            for (String k : new String[]{"Account", "User_Name", "User_Logo"}) {
                o.add(k, user.get(k));
            }
            o.addProperty("Apply_State", Integer.parseInt(BackendStore.text(a, "Apply_State")));
            list.add(o);
        }
        return b.ok(list);
    }

    /**
     * DealJoinFriend (putDealJoinFriend): userID = who asked, DealAction 1 agree / 2 refuse, by
     * loginUserID. Agreeing makes the two friends.
     */
    private JsonObject dealJoinFriend(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        String asker = r.field("userID");
        String deal = r.field("DealAction");
        JsonObject application = null;
        for (JsonObject a : store.findAll("friend_applications", "Friend_User_Id", me)) {
            if (asker.equals(BackendStore.text(a, "User_Id")) && "0".equals(BackendStore.text(a, "Apply_State"))) {
                application = a;
            }
        }
        if (application == null) {
            return BackendStandIn.fail("没有待处理的好友申请");
        }
        if (!"1".equals(deal) && !"2".equals(deal)) {
            return BackendStandIn.fail("处理类型错误");
        }
        application.addProperty("Apply_State", deal);
        if ("1".equals(deal) && !b.isFriend(me, asker)) {
            JsonObject f = new JsonObject();
            f.addProperty("User_Id", asker);
            f.addProperty("Friend_Id", me);
            f.add("Firend_Id", application.get("Firend_Id"));
            store.insert("friends", f);
        }
        return BackendStandIn.ok();
    }

    // ---- groups ----

    /**
     * groupsAdd (createNewGroupParams): User_Id = the invited users' ids joined by ",", by
     * loginUserID, who owns the group. The chat group is created first; its id is the group's.
     * Answers CreateGroupEntity: GroupId and the members as IUserInfo, owner first.
     */
    private JsonObject groupsAdd(BackendStandIn.Received r) {
        JsonObject owner = store.find("users", "User_Id", r.field("loginUserID"));
        if (owner == null) {
            return BackendStandIn.fail("用户不存在");
        }
        List<JsonObject> members = new ArrayList<>();
        members.add(owner);
        for (String id : r.field("User_Id").split(",")) {
            JsonObject user = store.find("users", "User_Id", id.trim());
            if (user != null && !members.contains(user)) {
                members.add(user);
            }
        }
        if (members.size() < 3) {
            return BackendStandIn.fail("群聊至少需要3人");
        }
        EMGroup chatGroup;
        try {
            EMGroupManager.EMGroupOptions options = new EMGroupManager.EMGroupOptions();
            options.style = EMGroupManager.EMGroupStyle.PublicOpenJoin;
            chatGroup = EMClient.getInstance().groupManager().createGroup("", "", ims(members.subList(1, members.size())),
                    "", options);
        } catch (HyphenateException e) {
            return BackendStandIn.fail("创建聊天群失败: " + e.getDescription());
        }
        JsonObject group = new JsonObject();
        group.addProperty("GroupId", chatGroup.getGroupId());
        group.addProperty("GroupName", "");
        group.addProperty("GroupManager", BackendStore.text(owner, "User_Id"));
        group.addProperty("IsAudit", "0");
        group.addProperty("Announcement", "");
        group.addProperty("AnnouncementTime", "");
        group.addProperty("Create_Time", now());
        store.insert("groups", group);
        JsonArray users = new JsonArray();
        for (JsonObject user : members) {
            addMember(chatGroup.getGroupId(), BackendStore.text(user, "User_Id"));
            users.add(b.userInfo(user));
        }
        JsonObject o = new JsonObject();
        o.addProperty("GroupId", chatGroup.getGroupId());
        o.add("User", users);
        return b.ok(o);
    }

    /** groupsList (getGroupListParam): the groups loginUserID is in. Answers GroupListEntity. */
    private JsonObject groupsList(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonArray list = new JsonArray();
        for (JsonObject m : store.findAll("group_members", "User_Id", me)) {
            JsonObject group = store.find("groups", "GroupId", BackendStore.text(m, "GroupId"));
            if (group != null) {
                JsonObject o = group(group, me);
                o.add("user", o.remove("User"));
                list.add(o);
            }
        }
        return b.ok(list);
    }

    /**
     * groupsDetail / groupsUserList (getGroupMemberListParam, getAllGroupMemberListParam):
     * GroupId, by loginUserID, who must be in it. Answers GroupChatEntity.
     */
    private JsonObject groupsDetail(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject group = store.find("groups", "GroupId", r.field("GroupId"));
        if (group == null) {
            return BackendStandIn.fail("群不存在");
        }
        if (member(r.field("GroupId"), me) == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        return b.ok(group(group, me));
    }

    /**
     * A group as Group and GroupChatData read it, seen by me: my nickname and settings,
     * GroupManagerId "1" when I own it, User_Id the owner, and the members (key "User").
     */
    private JsonObject group(JsonObject group, String me) {
        String groupId = BackendStore.text(group, "GroupId");
        String ownerId = BackendStore.text(group, "GroupManager");
        JsonObject mine = member(groupId, me);
        JsonObject owner = store.find("users", "User_Id", ownerId);
        JsonObject o = new JsonObject();
        for (String k : new String[]{"GroupId", "GroupName", "IsAudit", "Announcement", "AnnouncementTime"}) {
            o.add(k, group.get(k));
        }
        o.addProperty("GroupManagerId", me.equals(ownerId) ? "1" : "0");
        o.addProperty("User_Id", ownerId);
        o.addProperty("GroupManagerNickName", owner == null ? "" : BackendStore.text(owner, "User_Name"));
        o.addProperty("IsUpdateAnnouncement", me.equals(ownerId) ? "1" : "0");
        for (String k : new String[]{"NickName", "IsMessageDisturb", "IsTopChat", "IsSaveContacts", "IsShowNickName"}) {
            o.addProperty(k, mine == null ? "" : BackendStore.text(mine, k));
        }
        JsonArray users = new JsonArray();
        for (JsonObject m : store.findAll("group_members", "GroupId", groupId)) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(m, "User_Id"));
            if (user != null) {
                JsonObject u = new JsonObject();
                for (String k : new String[]{"User_Id", "Account", "User_Name", "User_Logo", "User_IM_Number", "Signature"}) {
                    u.add(k, user.get(k));
                }
                users.add(u);
            }
        }
        o.addProperty("UserCount", String.valueOf(users.size()));
        o.add("User", users);
        return o;
    }

    /** groupsUserAdd (addUsersToGroupParam): GroupId, User_Id = ids joined by ",", by loginUserID. */
    private JsonObject groupsUserAdd(BackendStandIn.Received r) {
        String groupId = r.field("GroupId");
        JsonObject group = store.find("groups", "GroupId", groupId);
        if (group == null) {
            return BackendStandIn.fail("群不存在");
        }
        if (member(groupId, r.field("loginUserID")) == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        List<JsonObject> added = new ArrayList<>();
        for (String id : r.field("User_Id").split(",")) {
            JsonObject user = store.find("users", "User_Id", id.trim());
            if (user != null && member(groupId, id.trim()) == null && !added.contains(user)) {
                added.add(user);
            }
        }
        if (added.isEmpty()) {
            return BackendStandIn.fail("没有可添加的成员");
        }
        try {
            EMClient.getInstance().groupManager().addUsersToGroup(groupId, ims(added));
        } catch (HyphenateException e) {
            return BackendStandIn.fail("邀请失败: " + e.getDescription());
        }
        for (JsonObject user : added) {
            addMember(groupId, BackendStore.text(user, "User_Id"));
        }
        return BackendStandIn.ok();
    }

    /** groupsUserDeletes (removeUserFromGroupParam): GroupId, User_Id = ids joined by ","; owner only. */
    private JsonObject groupsUserDeletes(BackendStandIn.Received r) {
        String groupId = r.field("GroupId");
        JsonObject group = store.find("groups", "GroupId", groupId);
        if (group == null) {
            return BackendStandIn.fail("群不存在");
        }
        String owner = BackendStore.text(group, "GroupManager");
        if (!owner.equals(r.field("loginUserID"))) {
            return BackendStandIn.fail("只有群主可以删除成员");
        }
        List<JsonObject> removed = new ArrayList<>();
        for (String id : r.field("User_Id").split(",")) {
            JsonObject m = member(groupId, id.trim());
            if (m != null && !owner.equals(id.trim())) {
                removed.add(m);
            }
        }
        if (removed.isEmpty()) {
            return BackendStandIn.fail("没有可删除的成员");
        }
        try {
            for (JsonObject m : removed) {
                EMClient.getInstance().groupManager().removeUserFromGroup(groupId, im(BackendStore.text(m, "User_Id")));
            }
        } catch (HyphenateException e) {
            return BackendStandIn.fail("删除失败: " + e.getDescription());
        }
        store.table("group_members").removeAll(removed);
        return BackendStandIn.ok();
    }

    /**
     * groupsUserDelete (exitGroupParam): GroupId, User_Id = who leaves, by loginUserID (the same
     * user). The owner leaving ends the group, as the chat SDK lets its owner only destroy it.
     */
    private JsonObject groupsUserDelete(BackendStandIn.Received r) {
        String groupId = r.field("GroupId");
        String me = r.field("loginUserID");
        JsonObject group = store.find("groups", "GroupId", groupId);
        JsonObject mine = member(groupId, me);
        if (group == null || mine == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        if (!me.equals(r.field("User_Id"))) {
            return BackendStandIn.fail("只能退出自己");
        }
        boolean owner = me.equals(BackendStore.text(group, "GroupManager"));
        try {
            if (owner) {
                EMClient.getInstance().groupManager().destroyGroup(groupId);
            } else {
                EMClient.getInstance().groupManager().leaveGroup(groupId);
            }
        } catch (HyphenateException e) {
            return BackendStandIn.fail("退出失败: " + e.getDescription());
        }
        if (owner) {
            store.table("groups").remove(group);
            store.table("group_members").removeAll(store.findAll("group_members", "GroupId", groupId));
        } else {
            store.table("group_members").remove(mine);
        }
        return BackendStandIn.ok();
    }

    /** updateGroupName (editGroupNameParam): GroupId, GroupName; owner only. */
    private JsonObject updateGroupName(BackendStandIn.Received r) {
        JsonObject group = store.find("groups", "GroupId", r.field("GroupId"));
        if (group == null) {
            return BackendStandIn.fail("群不存在");
        }
        if (!r.field("loginUserID").equals(BackendStore.text(group, "GroupManager"))) {
            return BackendStandIn.fail("只有群主可以修改群名称");
        }
        if (r.field("GroupName").trim().isEmpty()) {
            return BackendStandIn.fail("群名称不能为空");
        }
        try {
            EMClient.getInstance().groupManager().changeGroupName(r.field("GroupId"), r.field("GroupName"));
        } catch (HyphenateException e) {
            return BackendStandIn.fail("修改失败: " + e.getDescription());
        }
        group.addProperty("GroupName", r.field("GroupName"));
        return BackendStandIn.ok();
    }

    /** updateGroupsNickName (editMyGroupNicknameParam): GroupId, NickName of loginUserID. */
    private JsonObject updateGroupsNickName(BackendStandIn.Received r) {
        JsonObject mine = member(r.field("GroupId"), r.field("loginUserID"));
        if (mine == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        mine.addProperty("NickName", r.field("NickName"));
        return BackendStandIn.ok();
    }

    /** updateIsMessageDisturb (updateGroupMessageDisturbParam): GroupId, IsMessageDisturb 1/0, User_Id. */
    private JsonObject updateIsMessageDisturb(BackendStandIn.Received r) {
        JsonObject mine = member(r.field("GroupId"), r.field("User_Id"));
        if (mine == null) {
            return BackendStandIn.fail("您不在该群中");
        }
        mine.addProperty("IsMessageDisturb", "1".equals(r.field("IsMessageDisturb")) ? "1" : "0");
        return BackendStandIn.ok();
    }

    /**
     * Jobgroups (pubGroupQrCodeJoin with the owner): GroupId, GroupBoos_Id from the group's QR
     * code, by loginUserID. Joins at once, or, when the group asks for approval (IsAudit "1"),
     * leaves a request for the owner.
     */
    private JsonObject jobGroups(BackendStandIn.Received r) {
        String groupId = r.field("GroupId");
        String me = r.field("loginUserID");
        JsonObject group = store.find("groups", "GroupId", groupId);
        if (group == null || !r.field("GroupBoos_Id").equals(BackendStore.text(group, "GroupManager"))) {
            return BackendStandIn.fail("群二维码已失效");
        }
        if (member(groupId, me) != null) {
            return BackendStandIn.fail("您已在该群中");
        }
        if ("1".equals(BackendStore.text(group, "IsAudit"))) {
            JsonObject a = new JsonObject();
            a.addProperty("Audit_Id", UUID.randomUUID().toString());
            a.addProperty("GroupId", groupId);
            a.addProperty("User_Id", me);
            a.addProperty("ApplyState", "0");
            a.addProperty("Create_Time", now());
            store.insert("group_applications", a);
            return BackendStandIn.ok();
        }
        try {
            EMClient.getInstance().groupManager().joinGroup(groupId);
        } catch (HyphenateException e) {
            return BackendStandIn.fail("入群失败: " + e.getDescription());
        }
        addMember(groupId, me);
        return BackendStandIn.ok();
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

    private void addMember(String groupId, String userId) {
        JsonObject m = new JsonObject();
        m.addProperty("GroupId", groupId);
        m.addProperty("User_Id", userId);
        m.addProperty("NickName", "");
        m.addProperty("IsMessageDisturb", "0");
        m.addProperty("IsTopChat", "0");
        m.addProperty("IsSaveContacts", "0");
        m.addProperty("IsShowNickName", "0");
        store.insert("group_members", m);
    }

    private String im(String userId) {
        return BackendStore.text(store.find("users", "User_Id", userId), "User_IM_Number");
    }

    private static String[] ims(List<JsonObject> users) {
        String[] out = new String[users.size()];
        for (int i = 0; i < out.length; i++) {
            out[i] = BackendStore.text(users.get(i), "User_IM_Number");
        }
        return out;
    }

    // ---- requests to join a company ----

    /**
     * GridApplication (putGridApplication): User_Id, an administrator; the requests to join that
     * user's company. Answers IApplicationEntity.
     */
    private JsonObject gridApplication(BackendStandIn.Received r) {
        JsonObject admin = store.find("users", "User_Id", r.field("User_Id"));
        if (admin == null || !"1".equals(BackendStore.text(admin, "IsAdmin"))) {
            return BackendStandIn.fail("没有权限");
        }
        JsonObject company = store.find("companies", "Company_Id", BackendStore.text(admin, "Company_Id"));
        JsonArray list = new JsonArray();
        if (company != null) {
            for (JsonObject a : store.findAll("company_applications", "Company_Code", BackendStore.text(company, "Company_Code"))) {
                JsonObject user = store.find("users", "User_Id", BackendStore.text(a, "User_Id"));
                if (user == null) {
                    continue;
                }
                JsonObject o = a.deepCopy();
                o.addProperty("State", Integer.parseInt(BackendStore.text(a, "State")));
                for (String k : new String[]{"Account", "User_Logo", "User_Name"}) {
                    o.add(k, user.get(k));
                }
                o.add("Company_Name", company.get("Company_Name"));
                o.addProperty("Admin_Account", BackendStore.text(admin, "Account"));
                list.add(o);
            }
        }
        return b.ok(list);
    }

    /**
     * DealCompanyApplication (putDealCompanyApplication): Application_Id, Company_Code,
     * DealAction 1 agree / 2 refuse, by loginUserID, an administrator of that company. Agreeing
     * puts the user into the company, in the department asked for (else the top one).
     */
    private JsonObject dealCompanyApplication(BackendStandIn.Received r) {
        JsonObject admin = store.find("users", "User_Id", r.field("loginUserID"));
        JsonObject company = store.find("companies", "Company_Code", r.field("Company_Code"));
        if (admin == null || company == null || !"1".equals(BackendStore.text(admin, "IsAdmin"))
                || !BackendStore.text(company, "Company_Id").equals(BackendStore.text(admin, "Company_Id"))) {
            return BackendStandIn.fail("没有权限");
        }
        JsonObject a = store.find("company_applications", "Application_Id", r.field("Application_Id"));
        if (a == null || !r.field("Company_Code").equals(BackendStore.text(a, "Company_Code"))
                || !"0".equals(BackendStore.text(a, "State"))) {
            return BackendStandIn.fail("没有待处理的申请");
        }
        String deal = r.field("DealAction");
        if (!"1".equals(deal) && !"2".equals(deal)) {
            return BackendStandIn.fail("处理类型错误");
        }
        a.addProperty("State", deal);
        a.addProperty("Deal_Time", now());
        if ("1".equals(deal)) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(a, "User_Id"));
            String companyId = BackendStore.text(company, "Company_Id");
            JsonObject dept = store.find("departments", "Department_Id", BackendStore.text(a, "Department_Id"));
            if (dept == null || !companyId.equals(BackendStore.text(dept, "Company_Id"))) {
                dept = null;
                for (JsonObject d : store.findAll("departments", "Company_Id", companyId)) {
                    String parent = BackendStore.text(d, "Parent_Department_Id");
                    if (dept == null && (parent == null || parent.isEmpty())) {
                        dept = d;
                    }
                }
            }
            user.addProperty("Company_Id", companyId);
            user.addProperty("Department_Id", dept == null ? "" : BackendStore.text(dept, "Department_Id"));
        }
        return BackendStandIn.ok();
    }

    // ---- work circle ----

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
