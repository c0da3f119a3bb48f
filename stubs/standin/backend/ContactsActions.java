/* Stand-in for the app's own server (not available): the actions of the contacts tab (friends,
 * profiles, adding friends, the organisation chart and its management). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Actions of the contacts area, registered on a {@link BackendStandIn}. They read and write the
 * store's companies, departments (Parent_Department_Id "" for a top level), users and friends
 * (User_Id, Friend_Id, NoteName and the work-circle limits IsNoSeeHim, IsNoLookMe, IsBlackList, as
 * the first of the pair set them; "_2" the second); friend_applications holds what JoinFriend
 * sent (User_Id asks Friend_User_Id, Validation_Information, Apply_State 0), sms_invitations the
 * phone numbers invited by text message.
 */
public final class ContactsActions {

    private final BackendStandIn backend;
    private final BackendStore store;

    private ContactsActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        ContactsActions a = new ContactsActions(b);
        b.on("Department.ashx", "companyQuery", a::companyQuery);
        b.on("Department.ashx", "departmentQuery", a::departmentQuery);
        b.on("Department.ashx", "departmentAdd", a::departmentAdd);
        b.on("Department.ashx", "departmentUpdate", a::departmentUpdate);
        b.on("Department.ashx", "departmentDelete", a::departmentDelete);
        b.on("User.ashx", "departmentUserAdd", a::departmentUserAdd);
        b.on("User.ashx", "departmentUserUpdate", a::departmentUserUpdate);
        b.on("User.ashx", "departmentUserDelete", a::departmentUserDelete);
        // replaces BackendStandIn's userDetail: this one also answers the remark and the limits
        b.on("User.ashx", "userDetail", a::userDetail);
        b.on("Friend.ashx", "friendDelete", a::friendDelete);
        b.on("Friend.ashx", "JoinFriend", a::joinFriend);
        b.on("Friend.ashx", "sendSMS", a::sendSMS);
        b.on("Friend.ashx", "friendUpdateNoteName", a::friendUpdateNoteName);
        b.on("C_Card.ashx", "CardParmission", a::cardParmission);
        b.on("C_User.ashx", "SearchAccount", a::searchAccount);
        b.on("C_User.ashx", "SearchContacts", a::searchContacts);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        String v = BackendStore.text(row, field);
        return v == null ? "" : v;
    }

    private boolean live(JsonObject user) {
        return !"1".equals(BackendStore.text(user, "IsDelete"));
    }

    // ---- organisation ----

    /** Department.ashx companyQuery (putCompanyQuery): companyID. Answers IStructureEntity: the top-level departments and the members outside any department. */
    private JsonObject companyQuery(BackendStandIn.Received r) {
        JsonObject company = store.find("companies", "Company_Id", r.field("companyID"));
        if (company == null) {
            return BackendStandIn.fail("企业不存在");
        }
        String companyId = text(company, "Company_Id");
        JsonObject result = structure(company, "");
        int count = 0;
        for (JsonObject u : store.findAll("users", "Company_Id", companyId)) {
            count += live(u) ? 1 : 0;
        }
        result.addProperty("Company_UserCount", String.valueOf(count));
        return backend.ok(result);
    }

    /** Department.ashx departmentQuery (putDepartmentQuery): departmentID. Answers IStructureEntity: its sub-departments and its members. */
    private JsonObject departmentQuery(BackendStandIn.Received r) {
        JsonObject dept = store.find("departments", "Department_Id", r.field("departmentID"));
        if (dept == null) {
            return BackendStandIn.fail("部门不存在");
        }
        JsonObject company = store.find("companies", "Company_Id", text(dept, "Company_Id"));
        return backend.ok(structure(company, text(dept, "Department_Id")));
    }

    /** One level of a company: the departments whose parent is deptId ("" = top) and the members in deptId. */
    private JsonObject structure(JsonObject company, String deptId) {
        String companyId = text(company, "Company_Id");
        JsonObject result = new JsonObject();
        result.addProperty("Company_Id", companyId);
        result.addProperty("Company_Name", text(company, "Company_Name"));
        JsonArray depts = new JsonArray();
        for (JsonObject d : store.findAll("departments", "Company_Id", companyId)) {
            if (deptId.equals(text(d, "Parent_Department_Id"))) {
                depts.add(dept(d));
            }
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : store.findAll("users", "Company_Id", companyId)) {
            if (live(u) && deptId.equals(text(u, "Department_Id"))) {
                JsonObject m = new JsonObject();
                for (String f : new String[]{"User_Id", "User_Name", "Job_Name", "User_Logo", "Mobile", "User_IM_Number", "IsAdmin"}) {
                    m.addProperty(f, text(u, f));
                }
                m.addProperty("Department_Id", deptId);
                JsonObject d = store.find("departments", "Department_Id", deptId);
                m.addProperty("Department_Name", text(d, "Department_Name"));
                users.add(m);
            }
        }
        result.add("department", depts);
        result.add("user", users);
        return result;
    }

    /** A department as ODeptEntity reads it, with its member count and the names of its manager and parent. */
    private JsonObject dept(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"Department_Id", "Department_Name", "Department_Manager_Id", "Parent_Department_Id"}) {
            o.addProperty(f, text(d, f));
        }
        int count = 0;
        for (JsonObject u : store.findAll("users", "Department_Id", text(d, "Department_Id"))) {
            count += live(u) ? 1 : 0;
        }
        o.addProperty("Department_UserCount", String.valueOf(count));
        o.addProperty("Department_Logo", text(d, "Department_Logo"));
        JsonObject manager = store.find("users", "User_Id", text(d, "Department_Manager_Id"));
        o.addProperty("Department_Manager_Name", manager != null ? text(manager, "User_Name") : text(d, "Department_Manager_Name"));
        JsonObject parent = store.find("departments", "Department_Id", text(d, "Parent_Department_Id"));
        o.addProperty("Parent_Department_Name", text(parent, "Department_Name"));
        return o;
    }

    /** Department.ashx departmentAdd (putDepartmentAdd): companyID, Department_Name, parent_DepartmentID ("" or the company's id for a top level). */
    private JsonObject departmentAdd(BackendStandIn.Received r) {
        String companyId = r.field("companyID");
        String name = r.field("Department_Name").trim();
        if (store.find("companies", "Company_Id", companyId) == null) {
            return BackendStandIn.fail("企业不存在");
        }
        if (name.isEmpty()) {
            return BackendStandIn.fail("部门名称不能为空");
        }
        String parent = parentOf(companyId, r.field("parent_DepartmentID"));
        if (parent == null) {
            return BackendStandIn.fail("上级部门不存在");
        }
        for (JsonObject d : store.findAll("departments", "Company_Id", companyId)) {
            if (parent.equals(text(d, "Parent_Department_Id")) && name.equals(text(d, "Department_Name"))) {
                return BackendStandIn.fail("部门名称已存在");
            }
        }
        JsonObject d = new JsonObject();
        d.addProperty("Department_Id", UUID.randomUUID().toString());
        d.addProperty("Department_Name", name);
        d.addProperty("Company_Id", companyId);
        d.addProperty("Parent_Department_Id", parent);
        d.addProperty("Department_Manager_Id", "");
        store.insert("departments", d);
        return BackendStandIn.ok();
    }

    /** A parent department id as stored: "" for the top level (sent as "" or as the company's id), null when unknown. */
    private String parentOf(String companyId, String sent) {
        if (sent.isEmpty() || sent.equals(companyId)) {
            return "";
        }
        JsonObject p = store.find("departments", "Department_Id", sent);
        return p != null && companyId.equals(text(p, "Company_Id")) ? sent : null;
    }

    /** Department.ashx departmentUpdate (putDepartmentUpdate): departmentID, Department_Name, Department_Manager_Id/Name, parent_DepartmentID. */
    private JsonObject departmentUpdate(BackendStandIn.Received r) {
        JsonObject d = store.find("departments", "Department_Id", r.field("departmentID"));
        if (d == null) {
            return BackendStandIn.fail("部门不存在");
        }
        String companyId = text(d, "Company_Id");
        String parent = parentOf(companyId, r.field("parent_DepartmentID"));
        if (parent == null) {
            return BackendStandIn.fail("上级部门不存在");
        }
        // a department can't move below itself or one of its own sub-departments
        for (String p = parent; !p.isEmpty(); p = text(store.find("departments", "Department_Id", p), "Parent_Department_Id")) {
            if (p.equals(text(d, "Department_Id"))) {
                return BackendStandIn.fail("不能移动到本部门或其下级部门");
            }
        }
        if (!r.field("Department_Name").trim().isEmpty()) {
            d.addProperty("Department_Name", r.field("Department_Name").trim());
        }
        d.addProperty("Department_Manager_Id", r.field("Department_Manager_Id"));
        d.addProperty("Department_Manager_Name", r.field("Department_Manager_Name"));
        d.addProperty("Parent_Department_Id", parent);
        return BackendStandIn.ok();
    }

    /** Department.ashx departmentDelete (putDepartmentDelete): departmentID; only a department without sub-departments or members. */
    private JsonObject departmentDelete(BackendStandIn.Received r) {
        JsonObject d = store.find("departments", "Department_Id", r.field("departmentID"));
        if (d == null) {
            return BackendStandIn.fail("部门不存在");
        }
        String id = text(d, "Department_Id");
        if (!store.findAll("departments", "Parent_Department_Id", id).isEmpty()) {
            return BackendStandIn.fail("该部门下有子部门，不能删除");
        }
        for (JsonObject u : store.findAll("users", "Department_Id", id)) {
            if (live(u)) {
                return BackendStandIn.fail("该部门下有员工，不能删除");
            }
        }
        store.table("departments").remove(d);
        return BackendStandIn.ok();
    }

    /** User.ashx departmentUserAdd (putDepartmentUserAdd): User_Name, Account, job_Name, departmentID, companyID. */
    private JsonObject departmentUserAdd(BackendStandIn.Received r) {
        String companyId = r.field("companyID");
        String account = r.field("Account").trim();
        if (store.find("companies", "Company_Id", companyId) == null) {
            return BackendStandIn.fail("企业不存在");
        }
        if (r.field("User_Name").trim().isEmpty() || account.isEmpty()) {
            return BackendStandIn.fail("姓名和手机号不能为空");
        }
        String dept = parentOf(companyId, r.field("departmentID"));
        if (dept == null) {
            return BackendStandIn.fail("部门不存在");
        }
        JsonObject user = store.find("users", "Account", account);
        if (user != null && live(user) && !text(user, "Company_Id").isEmpty()) {
            return BackendStandIn.fail("该手机号已加入企业");
        }
        if (user == null) {
            user = new JsonObject();
            user.addProperty("User_Id", UUID.randomUUID().toString());
            user.addProperty("Account", account);
            user.addProperty("Mobile", account);
            user.addProperty("PassWord", "");
            user.addProperty("User_IM_Number", String.valueOf(800000 + store.table("users").size() + 1));
            user.addProperty("User_Logo", "");
            user.addProperty("IsAdmin", "0");
            user.addProperty("IsManager", "0");
            user.addProperty("CanLogin", "1");
            user.addProperty("IsDelete", "0");
            user.addProperty("ThirdOnly", "");
            user.addProperty("Create_Time", now());
            store.insert("users", user);
        }
        user.addProperty("User_Name", r.field("User_Name").trim());
        user.addProperty("Job_Name", r.field("job_Name"));
        user.addProperty("Company_Id", companyId);
        user.addProperty("Department_Id", dept);
        return BackendStandIn.ok();
    }

    /** User.ashx departmentUserUpdate (putDepartmentUserUpdate): userID, User_Name, Account, job_Name, departmentID, companyID. */
    private JsonObject departmentUserUpdate(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("userID"));
        if (user == null || !r.field("companyID").equals(text(user, "Company_Id"))) {
            return BackendStandIn.fail("员工不存在");
        }
        String dept = parentOf(r.field("companyID"), r.field("departmentID"));
        if (dept == null) {
            return BackendStandIn.fail("部门不存在");
        }
        String account = r.field("Account").trim();
        JsonObject other = store.find("users", "Account", account);
        if (account.isEmpty() || (other != null && other != user)) {
            return BackendStandIn.fail("该手机号已被使用");
        }
        user.addProperty("User_Name", r.field("User_Name").trim());
        user.addProperty("Account", account);
        user.addProperty("Mobile", account);
        user.addProperty("Job_Name", r.field("job_Name"));
        user.addProperty("Department_Id", dept);
        return BackendStandIn.ok();
    }

    /** User.ashx departmentUserDelete (putDepartmentUserDelete): userID; the user leaves the company. */
    private JsonObject departmentUserDelete(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("userID"));
        JsonObject admin = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null || admin == null || !text(admin, "Company_Id").equals(text(user, "Company_Id"))) {
            return BackendStandIn.fail("员工不存在");
        }
        user.addProperty("Company_Id", "");
        user.addProperty("Department_Id", "");
        user.addProperty("Job_Name", "");
        return BackendStandIn.ok();
    }

    // ---- friends and profiles ----

    /** The friends row of the pair, the first of the pair being either side; null when none. */
    private JsonObject friendRow(String a, String b) {
        for (JsonObject f : store.table("friends")) {
            String x = text(f, "User_Id");
            String y = text(f, "Friend_Id");
            if ((a.equals(x) && b.equals(y)) || (a.equals(y) && b.equals(x))) {
                return f;
            }
        }
        return null;
    }

    /** The per-side field name: what the first user of the row set ("X") or the second ("X_2"). */
    private static String side(JsonObject row, String me, String field) {
        return me.equals(text(row, "User_Id")) ? field : field + "_2";
    }

    /** User.ashx userDetail (putUserDetail): userID, loginUserID. Answers UserDetailEntity, with the signed-in user's remark and limits for a friend. */
    private JsonObject userDetail(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("userID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject info = backend.userInfo(user);
        JsonObject d = new JsonObject();
        for (String f : new String[]{"User_Id", "Account", "User_Name", "Signature", "Department_Name",
                "Company_Name", "Email", "User_IM_Number", "User_Logo", "Card_Picture"}) {
            d.add(f, info.get(f));
        }
        String me = r.field("loginUserID");
        JsonObject row = friendRow(me, r.field("userID"));
        d.addProperty("IsShowAccount", "1".equals(BackendStore.text(user, "IsShowAccount")) ? "1" : "0");
        d.addProperty("isFriend", row != null ? "1" : "0");
        for (String[] f : new String[][]{{"isNoSeeHim", "IsNoSeeHim"}, {"isNoLookMe", "IsNoLookMe"}, {"isBlackList", "IsBlackList"}}) {
            String v = row == null ? "" : text(row, side(row, me, f[1]));
            d.addProperty(f[0], v.isEmpty() ? "0" : v);
        }
        d.addProperty("NoteName", row == null ? "" : text(row, side(row, me, "NoteName")));
        return backend.ok(d);
    }

    /** Friend.ashx friendDelete (putFriendDelete): friend_UserID, which the friend lists fill with the pair's Firend_Id. */
    private JsonObject friendDelete(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject row = null;
        for (JsonObject f : store.findAll("friends", "Firend_Id", r.field("friend_UserID"))) {
            if (me.equals(text(f, "User_Id")) || me.equals(text(f, "Friend_Id"))) {
                row = f;
            }
        }
        if (row == null) {
            return BackendStandIn.fail("对方不是您的好友");
        }
        store.table("friends").remove(row);
        return BackendStandIn.ok();
    }

    /**
     * Friend.ashx JoinFriend (putJoinFriend): friend_UserID, validation_Information; kept in
     * friend_applications (User_Id asks Friend_User_Id), where the other side's friend requests
     * (friendApplyList, DealJoinFriend) find it. A request still waiting is replaced.
     */
    private JsonObject joinFriend(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        String to = r.field("friend_UserID");
        if (store.find("users", "User_Id", me) == null || store.find("users", "User_Id", to) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (me.equals(to)) {
            return BackendStandIn.fail("不能添加自己为好友");
        }
        if (friendRow(me, to) != null) {
            return BackendStandIn.fail("对方已是您的好友");
        }
        for (JsonObject q : store.findAll("friend_applications", "User_Id", me)) {
            if (to.equals(text(q, "Friend_User_Id")) && "0".equals(text(q, "Apply_State"))) {
                store.table("friend_applications").remove(q);
            }
        }
        JsonObject q = new JsonObject();
        q.addProperty("Firend_Id", UUID.randomUUID().toString());
        q.addProperty("User_Id", me);
        q.addProperty("Friend_User_Id", to);
        q.addProperty("Validation_Information", r.field("validation_Information"));
        q.addProperty("Apply_State", "0");
        q.addProperty("Create_Time", now());
        store.insert("friend_applications", q);
        return BackendStandIn.ok();
    }

    /**
     * Friend.ashx sendSMS (addAddressBookFriendParam): Account, the picked phone numbers joined by
     * ","; each is kept in sms_invitations (User_Id who invites, Account) as the text message sent.
     */
    private JsonObject sendSMS(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        if (store.find("users", "User_Id", me) == null) {
            return BackendStandIn.fail("用户不存在");
        }
        int count = 0;
        for (String number : r.field("Account").split(",")) {
            if (!number.trim().isEmpty()) {
                JsonObject sms = new JsonObject();
                sms.addProperty("User_Id", me);
                sms.addProperty("Account", number.trim());
                sms.addProperty("Create_Time", now());
                store.insert("sms_invitations", sms);
                count++;
            }
        }
        if (count == 0) {
            return BackendStandIn.fail("请选择联系人");
        }
        JsonObject o = BackendStandIn.ok();
        o.addProperty("message", "已向" + count + "位联系人发送邀请");
        return o;
    }

    /** Friend.ashx friendUpdateNoteName (puUserRemarkName): friend_userID, noteName. */
    private JsonObject friendUpdateNoteName(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject row = friendRow(me, r.field("friend_userID"));
        if (row == null) {
            return BackendStandIn.fail("对方不是您的好友");
        }
        row.addProperty(side(row, me, "NoteName"), r.field("noteName"));
        return BackendStandIn.ok();
    }

    /** C_Card.ashx CardParmission (putCardParmission): User_Id, IsNoSeeHim, IsNoLookMe, IsBlackList as the signed-in user sets them for a friend. */
    private JsonObject cardParmission(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonObject row = friendRow(me, r.field("User_Id"));
        if (row == null) {
            return BackendStandIn.fail("对方不是您的好友");
        }
        for (String f : new String[]{"IsNoSeeHim", "IsNoLookMe", "IsBlackList"}) {
            row.addProperty(side(row, me, f), r.field(f));
        }
        return BackendStandIn.ok();
    }

    /** C_User.ashx SearchAccount (putSearchAccount): Account (the sign-in number). Answers IUserEntity. */
    private JsonObject searchAccount(BackendStandIn.Received r) {
        String account = r.field("Account");
        JsonObject user = store.find("users", "Account", account);
        if (user == null || !live(user)) {
            return BackendStandIn.fail("该用户不存在");
        }
        return backend.ok(backend.userInfo(user));
    }

    /** C_User.ashx SearchContacts (putSearchContacts): contacts, part of a colleague's name or number. Answers CSearchBean. */
    private JsonObject searchContacts(BackendStandIn.Received r) {
        JsonObject me = store.find("users", "User_Id", r.field("loginUserID"));
        String key = r.field("contacts").trim();
        JsonArray list = new JsonArray();
        if (me == null || key.isEmpty() || text(me, "Company_Id").isEmpty()) {
            return backend.ok(list);
        }
        List<JsonObject> colleagues = store.findAll("users", "Company_Id", text(me, "Company_Id"));
        for (JsonObject u : colleagues) {
            if (live(u) && (text(u, "User_Name").contains(key) || text(u, "Account").contains(key))) {
                JsonObject o = new JsonObject();
                for (String f : new String[]{"User_Id", "User_Name", "Account"}) {
                    o.addProperty(f, text(u, f));
                }
                o.addProperty("IsShowAccount", "1".equals(text(u, "IsShowAccount")) ? "1" : "0");
                list.add(o);
            }
        }
        return backend.ok(list);
    }
}
