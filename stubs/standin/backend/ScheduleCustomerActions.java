/* Stand-in for the app's own server (not available): the schedule, customer and follow-up
 * handlers (Calendar.ashx, Customer.ashx, Follow.ashx) of BackendStandIn. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * A personal schedule (table "calendars", rows as ScheduleInfo reads them), customer records
 * ("customers", as CustomerInfo) and their follow-ups ("follows", as CustomerTrackingInfo, with
 * the Customer_Id they belong to). Lists come in pages of {@link #PAGE_SIZE}, newest first.
 */
final class ScheduleCustomerActions {

    /** Rows per page of the customer and follow-up lists (the screens ask for more below it). */
    static final int PAGE_SIZE = 10;

    private static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final BackendStandIn b;
    private final BackendStore store;

    private ScheduleCustomerActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    static void register(BackendStandIn b) {
        ScheduleCustomerActions a = new ScheduleCustomerActions(b);
        b.on("Calendar.ashx", "Add", a::calendarAdd);
        b.on("Calendar.ashx", "GetCalendarSingle", a::calendarOfDay);
        b.on("Calendar.ashx", "Update", a::calendarUpdate);
        b.on("Calendar.ashx", "AdvanceDelete", a::calendarDelete);
        b.on("Customer.ashx", "Add", a::customerAdd);
        b.on("Customer.ashx", "Grid", a::customerList);
        b.on("Customer.ashx", "GridSingle", a::customerDetail);
        b.on("Customer.ashx", "Update", a::customerUpdate);
        b.on("Follow.ashx", "Add", a::followAdd);
        b.on("Follow.ashx", "Grid", a::followList);
        b.on("Follow.ashx", "AdvanceDelete", a::followDelete);
    }

    // ---- Calendar.ashx ----

    /** Add (putCalendarAdd): User_Id, Note, Calendar_Text, Start_Time, End_Time, Close_Time, Type. */
    private JsonObject calendarAdd(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Calendar_Id", UUID.randomUUID().toString());
        copyCalendarFields(r, c);
        c.addProperty("Type_Value", "");
        c.addProperty("Create_Id", r.field("User_Id"));
        c.addProperty("Create_Name", BackendStore.text(user, "User_Name"));
        c.addProperty("Create_Time", now());
        c.addProperty("IsDelete", "0");
        c.addProperty("Delete_Time", "");
        store.insert("calendars", c);
        return BackendStandIn.ok();
    }

    /** GetCalendarSingle (putGetCalendarSingle): User_Id, DateTime (yyyy-MM-dd). The day's entries. */
    private JsonObject calendarOfDay(BackendStandIn.Received r) {
        LocalDate day = date(r.field("DateTime"));
        if (day == null) {
            return BackendStandIn.fail("日期格式不正确");
        }
        JsonArray list = new JsonArray();
        for (JsonObject c : store.findAll("calendars", "Create_Id", r.field("User_Id"))) {
            if (!"1".equals(BackendStore.text(c, "IsDelete")) && occursOn(c, day)) {
                list.add(c.deepCopy());
            }
        }
        return b.ok(list);
    }

    /** Update (putCalendarUpdate): the Add fields and Calendar_Id; only the creator may change it. */
    private JsonObject calendarUpdate(BackendStandIn.Received r) {
        JsonObject c = ownCalendar(r);
        if (c == null) {
            return BackendStandIn.fail("日程不存在");
        }
        copyCalendarFields(r, c);
        return BackendStandIn.ok();
    }

    /** AdvanceDelete (putCalendarDelete): User_Id, Calendar_Id. */
    private JsonObject calendarDelete(BackendStandIn.Received r) {
        JsonObject c = ownCalendar(r);
        if (c == null) {
            return BackendStandIn.fail("日程不存在");
        }
        c.addProperty("IsDelete", "1");
        c.addProperty("Delete_Time", now());
        return BackendStandIn.ok();
    }

    private JsonObject ownCalendar(BackendStandIn.Received r) {
        JsonObject c = store.find("calendars", "Calendar_Id", r.field("Calendar_Id"));
        if (c == null || "1".equals(BackendStore.text(c, "IsDelete"))
                || !r.field("User_Id").equals(BackendStore.text(c, "Create_Id"))) {
            return null;
        }
        return c;
    }

    private static void copyCalendarFields(BackendStandIn.Received r, JsonObject c) {
        for (String f : new String[]{"Note", "Calendar_Text", "Start_Time", "End_Time", "Close_Time", "Type"}) {
            c.addProperty(f, r.field(f));
        }
        String type = r.field("Type").trim();
        c.addProperty("IsLoop", type.isEmpty() || "Never".equals(type) ? "0" : "1");
    }

    /**
     * Whether the entry falls on the day: its start day, or, for a repeating one (Type Day, Week,
     * Moon), a later day of its rhythm up to the day of Close_Time. A Close_Time that is no date
     * ("", "1970-01-01 00:00", the label "一直循环") repeats without end.
     */
    static boolean occursOn(JsonObject c, LocalDate day) {
        LocalDate start = date(BackendStore.text(c, "Start_Time"));
        if (start == null || day.isBefore(start)) {
            return false;
        }
        if (day.equals(start)) {
            return true;
        }
        LocalDate close = date(BackendStore.text(c, "Close_Time"));
        if (close != null && close.getYear() > 1970 && day.isAfter(close)) {
            return false;
        }
        String type = BackendStore.text(c, "Type");
        switch (type == null ? "" : type.trim()) {
            case "Day":
                return true;
            case "Week":
                return day.getDayOfWeek() == start.getDayOfWeek();
            case "Moon":
                return day.getDayOfMonth() == start.getDayOfMonth();
            default:
                return false;
        }
    }

    /** The leading yyyy-MM-dd of a text, or null. */
    private static LocalDate date(String text) {
        if (text == null || text.trim().length() < 10) {
            return null;
        }
        try {
            return LocalDate.parse(text.trim().substring(0, 10));
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    // ---- Customer.ashx ----

    /** The posted customer fields and the CustomerInfo keys they are kept under. */
    private static final String[][] CUSTOMER_FIELDS = {
            {"Customer_Name", "Customer_Name"}, {"Customer_Sex", "Customer_Sex"},
            {"Customer_Mobile", "Customer_Mobile"}, {"Customer_Company", "Customer_Company"},
            {"Customer_Address", "Customer_Address"}, {"Provinces", "Provinces"}, {"City", "City"},
            {"Customer_Descripe", "Customer_DesCripe"}, {"Customer_Note", "Customer_Note"}, {"Mail", "Mail"}};

    /** Add (putCustomerAdd): User_Id (the creator) and the customer fields. */
    private JsonObject customerAdd(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (r.field("Customer_Name").trim().isEmpty()) {
            return BackendStandIn.fail("客户姓名不能为空");
        }
        JsonObject c = new JsonObject();
        c.addProperty("Customer_Id", UUID.randomUUID().toString());
        copyCustomerFields(r, c);
        c.addProperty("District", "");
        c.addProperty("Create_Id", r.field("User_Id"));
        c.addProperty("Create_Name", BackendStore.text(user, "User_Name"));
        c.addProperty("Create_Time", now());
        c.addProperty("IsDelete", "0");
        c.addProperty("Delete_Time", "");
        c.addProperty("State", "");
        store.insert("customers", c);
        return BackendStandIn.ok();
    }

    /** Grid (putCustomerList): User_Id, PageIndex (from 1). The user's customers, newest first. */
    private JsonObject customerList(BackendStandIn.Received r) {
        List<JsonObject> own = new ArrayList<>();
        for (JsonObject c : store.findAll("customers", "Create_Id", r.field("User_Id"))) {
            if (!"1".equals(BackendStore.text(c, "IsDelete"))) {
                own.add(0, c);
            }
        }
        return b.ok(page(own, r.field("PageIndex")));
    }

    /** GridSingle (putCustomerDetail): User_Id, Customer_Id. */
    private JsonObject customerDetail(BackendStandIn.Received r) {
        JsonObject c = ownCustomer(r.field("User_Id"), r.field("Customer_Id"));
        if (c == null) {
            return BackendStandIn.fail("客户不存在");
        }
        return b.ok(c.deepCopy());
    }

    /** Update (putUpdateCustomer): User_Id, Customer_Id and the customer fields. */
    private JsonObject customerUpdate(BackendStandIn.Received r) {
        JsonObject c = ownCustomer(r.field("User_Id"), r.field("Customer_Id"));
        if (c == null) {
            return BackendStandIn.fail("客户不存在");
        }
        if (r.field("Customer_Name").trim().isEmpty()) {
            return BackendStandIn.fail("客户姓名不能为空");
        }
        copyCustomerFields(r, c);
        return BackendStandIn.ok();
    }

    private JsonObject ownCustomer(String userId, String customerId) {
        JsonObject c = store.find("customers", "Customer_Id", customerId);
        if (c == null || "1".equals(BackendStore.text(c, "IsDelete"))
                || !userId.equals(BackendStore.text(c, "Create_Id"))) {
            return null;
        }
        return c;
    }

    private static void copyCustomerFields(BackendStandIn.Received r, JsonObject c) {
        for (String[] f : CUSTOMER_FIELDS) {
            c.addProperty(f[1], r.field(f[0]));
        }
    }

    // ---- Follow.ashx ----

    /** Add (putAddFollow): User_Id, Customer_Id, Follow_Text, Follow_Type, Follow_State, Follow_Reason. */
    private JsonObject followAdd(BackendStandIn.Received r) {
        if (ownCustomer(r.field("User_Id"), r.field("Customer_Id")) == null) {
            return BackendStandIn.fail("客户不存在");
        }
        JsonObject f = new JsonObject();
        f.addProperty("Follow_Id", UUID.randomUUID().toString());
        f.addProperty("Follow_Time", now());
        for (String k : new String[]{"Follow_Type", "Follow_Text", "Follow_State", "Follow_Reason", "Customer_Id"}) {
            f.addProperty(k, r.field(k));
        }
        f.addProperty("Create_Id", r.field("User_Id"));
        store.insert("follows", f);
        return BackendStandIn.ok();
    }

    /** Grid (putFollowList): User_Id, Customer_Id, PageIndex. The customer's follow-ups, newest first. */
    private JsonObject followList(BackendStandIn.Received r) {
        if (ownCustomer(r.field("User_Id"), r.field("Customer_Id")) == null) {
            return BackendStandIn.fail("客户不存在");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : store.findAll("follows", "Customer_Id", r.field("Customer_Id"))) {
            list.add(0, f);
        }
        return b.ok(page(list, r.field("PageIndex")));
    }

    /** AdvanceDelete (putDeleteFollowItem): User_Id, Follow_Id; only its author may delete it. */
    private JsonObject followDelete(BackendStandIn.Received r) {
        JsonObject f = store.find("follows", "Follow_Id", r.field("Follow_Id"));
        if (f == null || !r.field("User_Id").equals(BackendStore.text(f, "Create_Id"))) {
            return BackendStandIn.fail("跟踪记录不存在");
        }
        store.table("follows").remove(f);
        return BackendStandIn.ok();
    }

    // ---- helpers ----

    /** Page pageIndex (from 1; anything else counts as 1) of the rows, as copies. */
    private static JsonArray page(List<JsonObject> rows, String pageIndex) {
        int index;
        try {
            index = Math.max(1, Integer.parseInt(pageIndex.trim()));
        } catch (NumberFormatException e) {
            index = 1;
        }
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < Math.min(rows.size(), index * PAGE_SIZE); i++) {
            out.add(rows.get(i).deepCopy());
        }
        return out;
    }

    private static String now() {
        return LocalDateTime.now().format(STAMP);
    }
}
