/* Stand-in for the app's own server (not available): the actions around the company (finding a
 * company and asking to join it, its details) and the call platform (placing a call, call records). */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Actions of the company search, join requests, company details and calls, registered on a
 * {@link BackendStandIn}. A join request goes into "company_applications" (State 0), which the
 * administrators answer through GroupActions' DealCompanyApplication. A call goes into "calls"
 * (Call_Id, Call_User_Id, ToUserIds comma-separated, Type "0" voice, Call_State "1" not answered:
 * the stand-in rings no one, Create_Time).
 */
public final class CompanyActions {

    /** Companies per page of SearchCompany. */
    static final int PAGE_SIZE = 10;
    /** Fields of a company that updateCompany may set. */
    private static final Set<String> COMPANY_FIELDS = Set.of("Company_Name", "Company_Logo", "Company_Mobile",
            "Company_Email", "Company_Descript", "Company_Address", "Note");

    private final BackendStandIn backend;
    private final BackendStore store;

    private CompanyActions(BackendStandIn backend) {
        this.backend = backend;
        this.store = backend.store();
    }

    public static void register(BackendStandIn b) {
        CompanyActions a = new CompanyActions(b);
        b.on("Company.ashx", "SearchCompany", a::searchCompany);
        b.on("Company.ashx", "updateCompany", a::updateCompany);
        b.on("User.ashx", "JoinCompany", a::joinCompany);
        b.on("Call.ashx", "Call", a::call);
        b.on("Call.ashx", "CallRecords", a::callRecords);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String text(JsonObject row, String field) {
        String v = BackendStore.text(row, field);
        return v == null ? "" : v;
    }

    // ---- companies ----

    /** Company.ashx SearchCompany (putSearchCompany): Company_Name (part of it), PageIndex from 1. Answers CompanyDetailEntity. */
    private JsonObject searchCompany(BackendStandIn.Received r) {
        String key = r.field("Company_Name").trim();
        int page;
        try {
            page = Math.max(1, Integer.parseInt(r.field("PageIndex")));
        } catch (NumberFormatException e) {
            page = 1;
        }
        List<JsonObject> found = new ArrayList<>();
        if (!key.isEmpty()) {
            for (JsonObject c : store.table("companies")) {
                if (text(c, "Company_Name").contains(key) || key.equals(text(c, "Company_Code"))) {
                    found.add(c);
                }
            }
        }
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
            JsonObject o = found.get(i).deepCopy();
            o.addProperty("Company_Logo", text(o, "Company_Logo"));
            list.add(o);
        }
        return backend.ok(list);
    }

    /** Company.ashx updateCompany (putUpdateCompany): one company field and Company_Id, by an administrator of that company. */
    private JsonObject updateCompany(BackendStandIn.Received r) {
        JsonObject company = store.find("companies", "Company_Id", r.field("Company_Id"));
        JsonObject admin = store.find("users", "User_Id", r.field("loginUserID"));
        if (company == null || admin == null || !"1".equals(text(admin, "IsAdmin"))
                || !text(company, "Company_Id").equals(text(admin, "Company_Id"))) {
            return BackendStandIn.fail("没有权限");
        }
        boolean changed = false;
        for (String f : r.fields.keySet()) {
            if (COMPANY_FIELDS.contains(f)) {
                company.addProperty(f, r.field(f));
                changed = true;
            }
        }
        return changed ? BackendStandIn.ok() : BackendStandIn.fail("参数错误");
    }

    /**
     * User.ashx JoinCompany (putJoinCompany): User_Id asks to join the company of Company_Code
     * (in Department_Id, "" for none; Inviter_Id). A user already in a company can't ask; a
     * pending request of the user for the same company is replaced.
     */
    private JsonObject joinCompany(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        JsonObject company = store.find("companies", "Company_Code", r.field("Company_Code"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (company == null) {
            return BackendStandIn.fail("企业不存在");
        }
        if (!text(user, "Company_Id").isEmpty()) {
            return BackendStandIn.fail("您已加入企业");
        }
        String code = text(company, "Company_Code");
        for (JsonObject a : store.findAll("company_applications", "User_Id", text(user, "User_Id"))) {
            if (code.equals(text(a, "Company_Code")) && "0".equals(text(a, "State"))) {
                store.table("company_applications").remove(a);
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("Application_Id", UUID.randomUUID().toString());
        a.addProperty("User_Id", text(user, "User_Id"));
        a.addProperty("Company_Code", code);
        a.addProperty("Department_Id", r.field("Department_Id"));
        a.addProperty("Inviter_Id", r.field("Inviter_Id"));
        a.addProperty("State", "0");
        a.addProperty("Type", "1");
        a.addProperty("Text", "");
        a.addProperty("IsDelete", "0");
        a.addProperty("Create_Time", now());
        a.addProperty("Deal_Time", "");
        store.insert("company_applications", a);
        return BackendStandIn.ok();
    }

    // ---- calls ----

    /** Call.ashx Call (putCall): FromUserId calls ToUserIds (user ids, comma-separated) through the call platform. */
    private JsonObject call(BackendStandIn.Received r) {
        JsonObject from = store.find("users", "User_Id", r.field("FromUserId"));
        if (from == null || !r.field("FromUserId").equals(r.field("loginUserID"))) {
            return BackendStandIn.fail("主叫用户不存在");
        }
        List<String> to = new ArrayList<>();
        for (String id : r.field("ToUserIds").split(",")) {
            JsonObject u = store.find("users", "User_Id", id.trim());
            if (u == null || "1".equals(text(u, "IsDelete"))) {
                return BackendStandIn.fail("被叫用户不存在");
            }
            if (!to.contains(id.trim()) && !id.trim().equals(text(from, "User_Id"))) {
                to.add(id.trim());
            }
        }
        if (to.isEmpty()) {
            return BackendStandIn.fail("请选择呼叫人");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Call_Id", UUID.randomUUID().toString());
        c.addProperty("Call_User_Id", text(from, "User_Id"));
        c.addProperty("ToUserIds", String.join(",", to));
        c.addProperty("Type", "0");
        c.addProperty("Call_State", "1");
        c.addProperty("Create_Time", now());
        store.insert("calls", c);
        return BackendStandIn.ok();
    }

    /** Call.ashx CallRecords (putCallRecords): the calls loginUserID placed or was called in, newest first. Answers CallsRecordsEntity. */
    private JsonObject callRecords(BackendStandIn.Received r) {
        String me = r.field("loginUserID");
        JsonArray list = new JsonArray();
        List<JsonObject> calls = store.table("calls");
        for (int i = calls.size() - 1; i >= 0; i--) {
            JsonObject c = calls.get(i);
            List<String> to = List.of(text(c, "ToUserIds").split(","));
            if (!me.equals(text(c, "Call_User_Id")) && !to.contains(me)) {
                continue;
            }
            JsonObject caller = store.find("users", "User_Id", text(c, "Call_User_Id"));
            JsonObject o = new JsonObject();
            for (String f : new String[]{"Call_Id", "Type", "Call_User_Id", "Create_Time", "Call_State"}) {
                o.addProperty(f, text(c, f));
            }
            o.addProperty("Call_User_Name", text(caller, "User_Name"));
            o.addProperty("Call_User_Logo", text(caller, "User_Logo"));
            o.addProperty("Account", text(caller, "Account"));
            JsonArray called = new JsonArray();
            for (String id : to) {
                JsonObject u = store.find("users", "User_Id", id);
                JsonObject m = new JsonObject();
                m.addProperty("Called_User_Id", id);
                m.addProperty("Called_User_Name", text(u, "User_Name"));
                m.addProperty("Called_User_Logo", text(u, "User_Logo"));
                m.addProperty("Account", text(u, "Account"));
                m.addProperty("Call_State", text(c, "Call_State"));
                called.add(m);
            }
            o.add("called", called);
            list.add(o);
        }
        return backend.ok(list);
    }
}
