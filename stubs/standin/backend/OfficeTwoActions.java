/* Stand-in for the app's own server (not available): the office actions of reports, requests and
 * approvals (leave, trip, going out, expenses, resignation), copies, announcements and payslips. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * Tables: "reports" (daily, weekly, monthly: Daily_Type 1, 2, 3), "applications" (Module_Type
 * 请假, 出差, 外出, 报销, 离职, with the fields the form posts), "audits" (one row per approver and
 * request, in turn: State 0 waiting, 1 up to this approver, 2 agreed, 3 rejected), "copies" (one
 * row per recipient of a copy or a report), "announcements", "announcementReads" and "wages"
 * (User_Id, DateTime yyyy-MM). The caller is the loginUserID every request carries.
 */
public final class OfficeTwoActions {

    /** One kind of request: its Module_Type and the handler and Actions of its screens. */
    private static final class Kind {
        final String type, handler, apply, list, detail, auditList, audit;

        Kind(String type, String handler, String apply, String list, String detail, String auditList, String audit) {
            this.type = type;
            this.handler = handler;
            this.apply = apply;
            this.list = list;
            this.detail = detail;
            this.auditList = auditList;
            this.audit = audit;
        }
    }

    private static final Kind[] KINDS = {
            new Kind("请假", "AskForLeave.ashx", "askForLeaveApply", "askForLeaveList", "askForLeaveDetail",
                    "auditAskForLeaveList", "auditAskForLeave"),
            new Kind("出差", "Evection.ashx", "evectionApply", "evectionList", "evectionDetail",
                    "auditEvectionList", "auditEvection"),
            new Kind("外出", "GoOut.ashx", "goOutApply", "goOutList", "goOutDetail",
                    "auditGoOutList", "auditGoOut"),
            new Kind("报销", "expenseAccount.ashx", "expenseAccountApply", "expenseAccountList", "expenseAccountDetail",
                    "auditExpenseAccountList", "auditExpenseAccount"),
            new Kind("离职", "departure.ashx", "departureApply", "departureList", "departureDetail",
                    "auditDepartureList", "auditDeparture"),
    };

    /** Module_Type of a report's copies by Daily_Type. */
    private static final String[] REPORT_TYPES = {"", "日报", "周报", "月报"};

    private static final int PAGE_SIZE = 10;

    private final BackendStandIn b;
    private final BackendStore store;

    private OfficeTwoActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    public static void register(BackendStandIn b) {
        final OfficeTwoActions a = new OfficeTwoActions(b);
        b.on("Daily.ashx", "Add", a::addReport);
        b.on("Daily.ashx", "GridCreate", a::reportList);
        b.on("Daily.ashx", "Grid", a::reportDetail);
        for (final Kind k : KINDS) {
            b.on(k.handler, k.apply, r -> a.apply(k, r));
            b.on(k.handler, k.list, r -> a.myList(k, r));
            b.on(k.handler, k.detail, r -> a.detail(k, r));
            b.on("Audit.ashx", k.auditList, r -> a.auditList(k, r));
            b.on("Audit.ashx", k.audit, r -> a.audit(k, r));
        }
        b.on("Copy.ashx", "CopyList", a::copyList);
        b.on("Announcement.ashx", "announcementList", a::announcementList);
        b.on("Announcement.ashx", "announcementAdd", a::announcementAdd);
        b.on("Announcement.ashx", "announcementDetail", a::announcementDetail);
        b.on("Wage.ashx", "wage", a::wage);
    }

    // ---- reports ----

    /** Daily.ashx Add (putAddReport): the report, sent to copyUserIds. */
    private JsonObject addReport(BackendStandIn.Received r) {
        JsonObject user = caller(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        int type = reportType(r.field("Daily_Type"));
        if (type == 0) {
            return BackendStandIn.fail("报告类型错误");
        }
        JsonObject report = new JsonObject();
        for (String f : new String[]{"This_Work", "This_Work_Summary", "Next_Work_Plan", "Need_Support",
                "Daily_Note", "Daily_Type", "Daily_Picture"}) {
            report.addProperty(f, r.field(f));
        }
        report.addProperty("Daily_Id", newId());
        report.addProperty("Create_Id", id(user));
        report.addProperty("Create_Time", now());
        store.insert("reports", report);
        addCopies(r.field("copyUserIds"), BackendStore.text(report, "Daily_Id"), REPORT_TYPES[type], user);
        return BackendStandIn.ok();
    }

    /** Daily.ashx GridCreate (putGridCreate): the caller's reports of one Daily_Type, newest first, a page of 10. */
    private JsonObject reportList(BackendStandIn.Received r) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject report : store.findAll("reports", "Create_Id", r.field("loginUserID"))) {
            if (r.field("Daily_Type").equals(BackendStore.text(report, "Daily_Type"))) {
                mine.add(report);
            }
        }
        Collections.reverse(mine);
        int page = Math.max(1, parseInt(r.field("PageIndex"), 1));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(mine.size(), page * PAGE_SIZE); i++) {
            list.add(reportView(mine.get(i)));
        }
        return b.ok(list);
    }

    /** Daily.ashx Grid with Daily_Id (putReportDetail): one report; a recipient's copy becomes read. */
    private JsonObject reportDetail(BackendStandIn.Received r) {
        JsonObject report = store.find("reports", "Daily_Id", r.field("Daily_Id"));
        if (report == null) {
            return BackendStandIn.fail("报告不存在");
        }
        markCopyRead(r.field("Daily_Id"), r.field("loginUserID"));
        return b.ok(reportView(report));
    }

    private JsonObject reportView(JsonObject report) {
        JsonObject v = report.deepCopy();
        JsonObject author = store.find("users", "User_Id", BackendStore.text(report, "Create_Id"));
        v.addProperty("User_Name", author == null ? "" : BackendStore.text(author, "User_Name"));
        v.addProperty("User_Logo", author == null ? "" : BackendStore.text(author, "User_Logo"));
        return v;
    }

    private static int reportType(String type) {
        int t = parseInt(type, 0);
        return t >= 1 && t < REPORT_TYPES.length ? t : 0;
    }

    // ---- requests ----

    /**
     * The apply Action of a kind: stores every posted field, the approvers of AuditUserIds in turn
     * (the first one up) and a copy for each of copyUserIds.
     */
    private JsonObject apply(Kind k, BackendStandIn.Received r) {
        JsonObject user = caller(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        List<String> auditors = ids(r.field("AuditUserIds"));
        if (auditors.isEmpty()) {
            return BackendStandIn.fail("审批人不能为空");
        }
        for (String auditor : auditors) {
            if (store.find("users", "User_Id", auditor) == null) {
                return BackendStandIn.fail("审批人不存在");
            }
        }
        JsonObject app = new JsonObject();
        for (Map.Entry<String, String> f : r.fields.entrySet()) {
            if (!f.getKey().equals("Action") && !f.getKey().equals("loginUserID")
                    && !f.getKey().equals("AuditUserIds") && !f.getKey().equals("copyUserIds")) {
                app.addProperty(f.getKey(), f.getValue());
            }
        }
        String id = newId();
        app.addProperty("Id", id);
        app.addProperty("Module_Type", k.type);
        app.addProperty("User_Id", id(user));
        app.addProperty("State", "1");
        app.addProperty("Create_Time", now());
        store.insert("applications", app);
        for (int i = 0; i < auditors.size(); i++) {
            JsonObject audit = new JsonObject();
            audit.addProperty("Id", newId());
            audit.addProperty("Module_Id", id);
            audit.addProperty("Module_Type", k.type);
            audit.addProperty("User_Id", auditors.get(i));
            audit.addProperty("Sort", i);
            audit.addProperty("State", i == 0 ? "1" : "0");
            audit.addProperty("Create_Time", "");
            store.insert("audits", audit);
        }
        addCopies(r.field("copyUserIds"), id, k.type, user);
        return BackendStandIn.ok();
    }

    /** The list Action of a kind: the caller's own requests, newest first. */
    private JsonObject myList(Kind k, BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject app : newestFirst(store.findAll("applications", "User_Id", r.field("loginUserID")))) {
            if (k.type.equals(BackendStore.text(app, "Module_Type"))) {
                list.add(appView(app));
            }
        }
        return b.ok(list);
    }

    /**
     * The detail Action of a kind: the request with its approvers; IsShow "1" when it is up to the
     * caller. A recipient's copy becomes read.
     */
    private JsonObject detail(Kind k, BackendStandIn.Received r) {
        JsonObject app = application(k, r.field("Id"));
        if (app == null) {
            return BackendStandIn.fail("申请不存在");
        }
        markCopyRead(r.field("Id"), r.field("loginUserID"));
        JsonObject v = appView(app);
        boolean mine = false;
        JsonArray auditList = new JsonArray();
        for (JsonObject audit : audits(r.field("Id"))) {
            JsonObject auditor = store.find("users", "User_Id", BackendStore.text(audit, "User_Id"));
            JsonObject a = new JsonObject();
            a.addProperty("User_Name", auditor == null ? "" : BackendStore.text(auditor, "User_Name"));
            a.addProperty("User_Logo", auditor == null ? "" : BackendStore.text(auditor, "User_Logo"));
            a.add("State", audit.get("State"));
            a.add("Create_Time", audit.get("Create_Time"));
            auditList.add(a);
            mine |= "1".equals(BackendStore.text(audit, "State"))
                    && r.field("loginUserID").equals(BackendStore.text(audit, "User_Id"));
        }
        v.addProperty("IsShow", mine ? "1" : "0");
        v.add("auditList", auditList);
        return b.ok(v);
    }

    /**
     * The audit list Action of a kind: the requests the caller approves, newest first; Id is the
     * caller's audit row, Module_Id the request, State the caller's step.
     */
    private JsonObject auditList(Kind k, BackendStandIn.Received r) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject audit : store.findAll("audits", "User_Id", r.field("loginUserID"))) {
            JsonObject app = application(k, BackendStore.text(audit, "Module_Id"));
            if (app != null) {
                JsonObject v = appView(app);
                v.add("Id", audit.get("Id"));
                v.addProperty("Module_Id", BackendStore.text(app, "Id"));
                v.add("State", audit.get("State"));
                rows.add(v);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject v : newestFirst(rows)) {
            list.add(v);
        }
        return b.ok(list);
    }

    /**
     * The audit Action of a kind (Module_Id, Id of the caller's audit row, State 2 agree / 3
     * reject): only the approver whose turn it is decides; agreeing hands the request to the next
     * approver or, after the last, approves it; rejecting rejects it.
     */
    private JsonObject audit(Kind k, BackendStandIn.Received r) {
        JsonObject app = application(k, r.field("Module_Id"));
        JsonObject audit = store.find("audits", "Id", r.field("Id"));
        if (app == null || audit == null || !r.field("Module_Id").equals(BackendStore.text(audit, "Module_Id"))
                || !r.field("loginUserID").equals(BackendStore.text(audit, "User_Id"))) {
            return BackendStandIn.fail("审批不存在");
        }
        String state = r.field("State");
        if (!"2".equals(state) && !"3".equals(state)) {
            return BackendStandIn.fail("审批结果错误");
        }
        if (!"1".equals(BackendStore.text(audit, "State"))) {
            return BackendStandIn.fail("该审批已处理或尚未轮到您");
        }
        audit.addProperty("State", state);
        audit.addProperty("Create_Time", now());
        if ("3".equals(state)) {
            app.addProperty("State", "3");
            return BackendStandIn.ok();
        }
        for (JsonObject next : audits(BackendStore.text(app, "Id"))) {
            if ("0".equals(BackendStore.text(next, "State"))) {
                next.addProperty("State", "1");
                return BackendStandIn.ok();
            }
        }
        app.addProperty("State", "2");
        return BackendStandIn.ok();
    }

    /** A request with its requester's name, logo, company and department. */
    private JsonObject appView(JsonObject app) {
        JsonObject v = app.deepCopy();
        JsonObject user = store.find("users", "User_Id", BackendStore.text(app, "User_Id"));
        if (user != null) {
            JsonObject info = b.userInfo(user);
            for (String f : new String[]{"User_Name", "User_Logo", "Company_Name", "Department_Id", "Department_Name"}) {
                v.add(f, info.get(f));
            }
        }
        return v;
    }

    private JsonObject application(Kind k, String id) {
        JsonObject app = store.find("applications", "Id", id);
        return app != null && k.type.equals(BackendStore.text(app, "Module_Type")) ? app : null;
    }

    /** The audit rows of a request in turn. */
    private List<JsonObject> audits(String moduleId) {
        List<JsonObject> list = new ArrayList<>(store.findAll("audits", "Module_Id", moduleId));
        list.sort((x, y) -> Integer.compare(x.get("Sort").getAsInt(), y.get("Sort").getAsInt()));
        return list;
    }

    // ---- copies ----

    private void addCopies(String userIds, String moduleId, String type, JsonObject sender) {
        for (String to : ids(userIds)) {
            JsonObject copy = new JsonObject();
            copy.addProperty("Copy_Id", newId());
            copy.addProperty("Id", moduleId);
            copy.addProperty("Module_Type", type);
            copy.addProperty("User_Id", to);
            copy.addProperty("Create_Id", id(sender));
            copy.addProperty("isCheck", "未读");
            copy.addProperty("Create_Time", now());
            store.insert("copies", copy);
        }
    }

    private void markCopyRead(String moduleId, String userId) {
        for (JsonObject copy : store.findAll("copies", "Id", moduleId)) {
            if (userId.equals(BackendStore.text(copy, "User_Id"))) {
                copy.addProperty("isCheck", "已读");
            }
        }
    }

    /** Copy.ashx CopyList (putCopyList): what was copied or sent to the caller, newest first. */
    private JsonObject copyList(BackendStandIn.Received r) {
        JsonArray list = new JsonArray();
        for (JsonObject copy : newestFirst(store.findAll("copies", "User_Id", r.field("loginUserID")))) {
            JsonObject sender = store.find("users", "User_Id", BackendStore.text(copy, "Create_Id"));
            JsonObject v = new JsonObject();
            for (String f : new String[]{"Id", "Module_Type", "isCheck", "Create_Time"}) {
                v.add(f, copy.get(f));
            }
            v.addProperty("UserName", sender == null ? "" : BackendStore.text(sender, "User_Name"));
            v.addProperty("User_Logo", sender == null ? "" : BackendStore.text(sender, "User_Logo"));
            list.add(v);
        }
        return b.ok(list);
    }

    // ---- announcements ----

    /** Announcement.ashx announcementList: the caller's company's notices, split into read and unread. */
    private JsonObject announcementList(BackendStandIn.Received r) {
        JsonObject user = caller(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonArray read = new JsonArray();
        JsonArray unread = new JsonArray();
        for (JsonObject notice : newestFirst(store.findAll("announcements", "Company_Id", BackendStore.text(user, "Company_Id")))) {
            JsonObject v = new JsonObject();
            for (String f : new String[]{"Id", "Title", "Create_Time"}) {
                v.add(f, notice.get(f));
            }
            (hasRead(BackendStore.text(notice, "Id"), id(user)) ? read : unread).add(v);
        }
        JsonObject result = new JsonObject();
        result.add("Read", read);
        result.add("UnRead", unread);
        return b.ok(result);
    }

    /** Announcement.ashx announcementAdd (Title, Content, Content_Picture): a notice for the caller's company. */
    private JsonObject announcementAdd(BackendStandIn.Received r) {
        JsonObject user = caller(r);
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject notice = new JsonObject();
        notice.addProperty("Id", newId());
        for (String f : new String[]{"Title", "Content", "Content_Picture"}) {
            notice.addProperty(f, r.field(f));
        }
        notice.addProperty("Company_Id", BackendStore.text(user, "Company_Id"));
        notice.addProperty("Create_Id", id(user));
        notice.addProperty("Create_Time", now());
        store.insert("announcements", notice);
        return BackendStandIn.ok();
    }

    /** Announcement.ashx announcementDetail (Id): the notice, now read by the caller, with the read counts. */
    private JsonObject announcementDetail(BackendStandIn.Received r) {
        JsonObject notice = store.find("announcements", "Id", r.field("Id"));
        if (notice == null) {
            return BackendStandIn.fail("公告不存在");
        }
        String noticeId = BackendStore.text(notice, "Id");
        if (!hasRead(noticeId, r.field("loginUserID"))) {
            JsonObject reading = new JsonObject();
            reading.addProperty("Announcement_Id", noticeId);
            reading.addProperty("User_Id", r.field("loginUserID"));
            store.insert("announcementReads", reading);
        }
        int readers = 0;
        int others = 0;
        for (JsonObject u : store.findAll("users", "Company_Id", BackendStore.text(notice, "Company_Id"))) {
            if (hasRead(noticeId, id(u))) {
                readers++;
            } else {
                others++;
            }
        }
        JsonObject v = new JsonObject();
        for (String f : new String[]{"Title", "Create_Time", "Content", "Content_Picture"}) {
            v.add(f, notice.get(f));
        }
        v.addProperty("ReadCount", String.valueOf(readers));
        v.addProperty("UnReadCount", String.valueOf(others));
        return b.ok(v);
    }

    private boolean hasRead(String noticeId, String userId) {
        for (JsonObject reading : store.findAll("announcementReads", "Announcement_Id", noticeId)) {
            if (userId.equals(BackendStore.text(reading, "User_Id"))) {
                return true;
            }
        }
        return false;
    }

    // ---- payslip ----

    /** Wage.ashx wage (DateTime yyyy-MM): the caller's payslip of that month. */
    private JsonObject wage(BackendStandIn.Received r) {
        for (JsonObject w : store.findAll("wages", "User_Id", r.field("loginUserID"))) {
            if (r.field("DateTime").equals(BackendStore.text(w, "DateTime"))) {
                JsonObject v = w.deepCopy();
                JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
                v.addProperty("UserName", user == null ? "" : BackendStore.text(user, "User_Name"));
                return b.ok(v);
            }
        }
        return BackendStandIn.fail(r.field("DateTime") + " 暂无工资条");
    }

    // ---- helpers ----

    private JsonObject caller(BackendStandIn.Received r) {
        return store.find("users", "User_Id", r.field("loginUserID"));
    }

    private static String id(JsonObject user) {
        return BackendStore.text(user, "User_Id");
    }

    /** Comma-separated ids without empty ones. */
    private static List<String> ids(String commaSeparated) {
        List<String> out = new ArrayList<>();
        for (String s : commaSeparated.split(",")) {
            if (!s.trim().isEmpty()) {
                out.add(s.trim());
            }
        }
        return out;
    }

    /** Rows in reverse order of insertion (the tables keep insertion order). */
    private static List<JsonObject> newestFirst(List<JsonObject> rows) {
        List<JsonObject> out = new ArrayList<>(rows);
        Collections.reverse(out);
        return out;
    }

    private static int parseInt(String s, int otherwise) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    private static String newId() {
        return UUID.randomUUID().toString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
