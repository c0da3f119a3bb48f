/* Stand-in for the app's own server (not available): the office tools I actions (attendance
 * groups and punches, field check-in, step counts), answered from the BackendStandIn's store. */
package standin.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Punch.ashx (attendance groups, punches, punch statistics), SignIn.ashx (field check-in),
 * StepGauge.ashx (steps, leaderboard, praise) and the two Department.ashx structure queries the
 * member picker of an attendance group reads.
 * <p>
 * Tables: punch_groups (one row per group, its weekly shifts in punchGroupTpye), punch_records
 * (Type "1" clock-in, "2" clock-out; Punch_State "0" normal, "1" late, "2" early), sign_ins,
 * step_records (one row per user and day), step_praises (Id of the praised step record, User_Id
 * of who praised). Times are the machine's local time.
 */
public final class OfficeOneActions {

    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
    static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    /** Week labels of the attendance screens, Monday first. */
    static final List<String> WEEK = Arrays.asList("每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日");
    static final int STATISTICS_PAGE = 10;
    static final int STEP_PAGE = 15;

    private final BackendStandIn b;
    private final BackendStore store;

    private OfficeOneActions(BackendStandIn b) {
        this.b = b;
        this.store = b.store();
    }

    static void register(BackendStandIn b) {
        OfficeOneActions a = new OfficeOneActions(b);
        b.on("Punch.ashx", "PunchGroupList", a::punchGroupList);
        b.on("Punch.ashx", "AddPunch_Group", a::addPunchGroup);
        b.on("Punch.ashx", "Update", a::updatePunchGroup);
        b.on("Punch.ashx", "AdvanceDelete", a::deletePunchGroup);
        b.on("Punch.ashx", "Judge", a::judge);
        b.on("Punch.ashx", "AddPunch", a::addPunch);
        b.on("Punch.ashx", "Grid", a::punchGrid);
        b.on("SignIn.ashx", "signInAdd", a::signInAdd);
        b.on("SignIn.ashx", "userSignInDayList", a::signInDayList);
        b.on("StepGauge.ashx", "StepGaugeAdd", a::stepGaugeAdd);
        b.on("StepGauge.ashx", "StepGaugeList", a::stepGaugeList);
        b.on("StepGauge.ashx", "StepGaugePraiseAdd", a::praiseAdd);
        b.on("StepGauge.ashx", "StepGaugePraiseCancel", a::praiseCancel);
        b.on("StepGauge.ashx", "StepGaugePraiseUserList", a::praiseUserList);
        b.on("StepGauge.ashx", "SevenDaysRanking", a::sevenDaysRanking);
    }

    // ---- attendance groups ----

    /** PunchGroupList (putPunchGroupList): User_Id. The groups of the user's company, as AttendanceTeamInfo. */
    private JsonObject punchGroupList(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject g : store.findAll("punch_groups", "Company_Id", BackendStore.text(user, "Company_Id"))) {
            list.add(g.deepCopy());
        }
        return b.ok(list);
    }

    /**
     * AddPunch_Group (putAddPunch_Group): Login_User_Id, Punch_Group_Name, Department_Id and
     * User_Id (comma lists), Punch_Location ("lat,lng"), Punch_Range (metres),
     * Punch_Location_Address, Type ({"每周一":"09:00|18:00",…}).
     */
    private JsonObject addPunchGroup(BackendStandIn.Received r) {
        JsonObject creator = store.find("users", "User_Id", r.field("Login_User_Id"));
        if (creator == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!"1".equals(BackendStore.text(creator, "IsAdmin"))) {
            return BackendStandIn.fail("只有管理员可以设置考勤组");
        }
        JsonObject g = new JsonObject();
        g.addProperty("Punch_Group_Id", UUID.randomUUID().toString());
        g.addProperty("Company_Id", BackendStore.text(creator, "Company_Id"));
        g.addProperty("Create_Time", LocalDateTime.now().format(SECOND));
        String error = fillGroup(g, r);
        if (error != null) {
            return BackendStandIn.fail(error);
        }
        store.insert("punch_groups", g);
        return BackendStandIn.ok();
    }

    /** Update (putUpdatePunch_Group): Punch_Group_Id and the fields of AddPunch_Group. */
    private JsonObject updatePunchGroup(BackendStandIn.Received r) {
        JsonObject g = store.find("punch_groups", "Punch_Group_Id", r.field("Punch_Group_Id"));
        if (g == null) {
            return BackendStandIn.fail("考勤组不存在");
        }
        JsonObject changed = g.deepCopy();
        String error = fillGroup(changed, r);
        if (error != null) {
            return BackendStandIn.fail(error);
        }
        for (Map.Entry<String, JsonElement> e : changed.entrySet()) {
            g.add(e.getKey(), e.getValue());
        }
        return BackendStandIn.ok();
    }

    /** AdvanceDelete (putAdvanceDelete): Punch_Group_Id. */
    private JsonObject deletePunchGroup(BackendStandIn.Received r) {
        JsonObject g = store.find("punch_groups", "Punch_Group_Id", r.field("Punch_Group_Id"));
        if (g == null) {
            return BackendStandIn.fail("考勤组不存在");
        }
        store.table("punch_groups").remove(g);
        return BackendStandIn.ok();
    }

    /** Copies the posted fields into the group; answers the reason when they can't be kept. */
    private String fillGroup(JsonObject g, BackendStandIn.Received r) {
        if (r.field("Punch_Group_Name").isEmpty()) {
            return "考勤组名称不能为空";
        }
        if (!r.field("Punch_Range").matches("\\d+")) {
            return "请选择考勤范围";
        }
        if (point(r.field("Punch_Location")) == null) {
            return "考勤地点不正确";
        }
        JsonArray shifts = new JsonArray();
        try {
            JsonObject type = JsonParser.parseString(r.field("Type")).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : type.entrySet()) {
                String[] times = e.getValue().getAsString().split("\\|");
                if (!WEEK.contains(e.getKey()) || times.length != 2) {
                    return "考勤时间不正确";
                }
                LocalTime.parse(times[0]);
                LocalTime.parse(times[1]);
                JsonObject shift = new JsonObject();
                shift.addProperty("Week", e.getKey());
                shift.addProperty("Punch_Start_Time", times[0]);
                shift.addProperty("Punch_End_Time", times[1]);
                shifts.add(shift);
            }
        } catch (RuntimeException e) {
            return "考勤时间不正确";
        }
        if (shifts.size() == 0) {
            return "考勤日期不能为空";
        }
        g.addProperty("Punch_Group_Name", r.field("Punch_Group_Name"));
        g.addProperty("Department_Id", r.field("Department_Id"));
        g.addProperty("User_Id", r.field("User_Id"));
        g.addProperty("Punch_Location", r.field("Punch_Location"));
        g.addProperty("Punch_Range", r.field("Punch_Range"));
        g.addProperty("Punch_Location_Address", r.field("Punch_Location_Address"));
        g.add("punchGroupTpye", shifts);
        return null;
    }

    // ---- punches ----

    /**
     * Judge (putJudge): User_Id. Type "0" no punch today (no group, or no shift on this weekday),
     * "1" not clocked in, "2" clocked in, "3" clocked out; Punch_Group the group's name; Old the
     * day's punches, clock-in first.
     */
    private JsonObject judge(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject group = groupOf(user);
        JsonObject o = new JsonObject();
        o.addProperty("Punch_Group", group == null ? "" : BackendStore.text(group, "Punch_Group_Name"));
        JsonArray old = new JsonArray();
        String type = "0";
        if (group != null && shift(group, LocalDate.now()) != null) {
            JsonObject in = punch(user, LocalDate.now(), "1");
            JsonObject out = punch(user, LocalDate.now(), "2");
            type = in == null ? "1" : out == null ? "2" : "3";
            for (JsonObject p : new JsonObject[]{in, out}) {
                if (p != null) {
                    JsonObject a = new JsonObject();
                    a.add("Punch_Time", p.get("Punch_Time"));
                    a.add("Punch_Location_Address", p.get("Punch_Location_Address"));
                    a.add("Punch_State", p.get("Punch_State"));
                    old.add(a);
                }
            }
        }
        o.addProperty("Type", type);
        o.add("Old", old);
        return b.ok(o);
    }

    /**
     * AddPunch (putAddPunch): User_Id, Punch_Location ("lat,lng"), Punch_Location_Address, Type.
     * The store decides whether this is the clock-in or the clock-out; a punch farther from the
     * group's place than its range is refused. Answers PunchAttendanceInfo with the new Type.
     */
    private JsonObject addPunch(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonObject group = groupOf(user);
        if (group == null) {
            return BackendStandIn.fail("您不在任何考勤组中");
        }
        LocalDateTime now = LocalDateTime.now();
        JsonObject shift = shift(group, now.toLocalDate());
        if (shift == null) {
            return BackendStandIn.fail("今日无需打卡");
        }
        double[] at = point(r.field("Punch_Location"));
        if (at == null) {
            return BackendStandIn.fail("尚未定位成功");
        }
        double metres = distance(at, point(BackendStore.text(group, "Punch_Location")));
        if (metres > Double.parseDouble(BackendStore.text(group, "Punch_Range"))) {
            return BackendStandIn.fail("不在考勤范围内，距考勤地点" + Math.round(metres) + "米");
        }
        String type;
        String state;
        if (punch(user, now.toLocalDate(), "1") == null) {
            type = "1";
            state = now.toLocalTime().isAfter(LocalTime.parse(BackendStore.text(shift, "Punch_Start_Time"))) ? "1" : "0";
        } else if (punch(user, now.toLocalDate(), "2") == null) {
            type = "2";
            state = now.toLocalTime().isBefore(LocalTime.parse(BackendStore.text(shift, "Punch_End_Time"))) ? "2" : "0";
        } else {
            return BackendStandIn.fail("今日已完成打卡");
        }
        JsonObject p = new JsonObject();
        p.addProperty("Punch_Record_Id", UUID.randomUUID().toString());
        p.add("Punch_Group_Id", group.get("Punch_Group_Id"));
        p.addProperty("Type", type);
        p.add("Create_Id", user.get("User_Id"));
        p.add("Create_Name", user.get("User_Name"));
        p.addProperty("Create_Time", now.format(SECOND));
        p.addProperty("Punch_Time", now.format(HOUR_MINUTE));
        p.addProperty("Punch_Location", r.field("Punch_Location"));
        p.addProperty("Punch_Location_Address", r.field("Punch_Location_Address"));
        p.addProperty("Punch_State", state);
        store.insert("punch_records", p);
        JsonObject o = new JsonObject();
        o.add("Punch_Time", p.get("Punch_Time"));
        o.add("Punch_State", p.get("Punch_State"));
        o.add("Punch_Location_Address", p.get("Punch_Location_Address"));
        o.addProperty("Type", "1".equals(type) ? "2" : "3");
        return b.ok(o);
    }

    /**
     * Grid (putGrid): User_Id, Type (Normal, Abnormal, Lack), DateTime (yyyy-MM-dd), PageIndex
     * (from 1, ten a page). Normal and Abnormal list the user's punches of the day by state; Lack
     * lists the punches missing from a shift that is over.
     */
    private JsonObject punchGrid(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        LocalDate day;
        try {
            day = LocalDate.parse(r.field("DateTime"), DAY);
        } catch (RuntimeException e) {
            return BackendStandIn.fail("日期不正确");
        }
        List<JsonObject> rows = new ArrayList<>();
        if ("Lack".equals(r.field("Type"))) {
            JsonObject group = groupOf(user);
            JsonObject shift = group == null ? null : shift(group, day);
            LocalDateTime now = LocalDateTime.now();
            if (shift != null && now.isAfter(day.atTime(LocalTime.parse(BackendStore.text(shift, "Punch_End_Time"))))) {
                for (String type : new String[]{"1", "2"}) {
                    if (punch(user, day, type) == null) {
                        JsonObject lack = new JsonObject();
                        lack.add("Punch_Group_Id", group.get("Punch_Group_Id"));
                        lack.addProperty("Type", type);
                        lack.add("Create_Id", user.get("User_Id"));
                        lack.add("Create_Name", user.get("User_Name"));
                        lack.addProperty("Create_Time", day.format(DAY));
                        lack.add("Punch_Location_Address", group.get("Punch_Location_Address"));
                        lack.addProperty("Punch_State", "3");
                        rows.add(lack);
                    }
                }
            }
        } else {
            boolean normal = "Normal".equals(r.field("Type"));
            for (JsonObject p : punches(user, day)) {
                if (normal == "0".equals(BackendStore.text(p, "Punch_State"))) {
                    rows.add(p.deepCopy());
                }
            }
        }
        return b.ok(page(rows, r.field("PageIndex"), STATISTICS_PAGE));
    }

    /** The first group of the user's company holding the user or the user's department (or one above it). */
    private JsonObject groupOf(JsonObject user) {
        Set<String> depts = new HashSet<>();
        JsonObject d = store.find("departments", "Department_Id", BackendStore.text(user, "Department_Id"));
        while (d != null && depts.add(BackendStore.text(d, "Department_Id"))) {
            d = store.find("departments", "Department_Id", BackendStore.text(d, "Parent_Department_Id"));
        }
        for (JsonObject g : store.findAll("punch_groups", "Company_Id", BackendStore.text(user, "Company_Id"))) {
            if (ids(BackendStore.text(g, "User_Id")).contains(BackendStore.text(user, "User_Id"))) {
                return g;
            }
            for (String id : ids(BackendStore.text(g, "Department_Id"))) {
                if (depts.contains(id)) {
                    return g;
                }
            }
        }
        return null;
    }

    /** The group's shift on that day's weekday, or null. */
    private static JsonObject shift(JsonObject group, LocalDate day) {
        String week = WEEK.get(day.getDayOfWeek().getValue() - DayOfWeek.MONDAY.getValue());
        JsonElement shifts = group.get("punchGroupTpye");
        if (shifts != null && shifts.isJsonArray()) {
            for (JsonElement s : shifts.getAsJsonArray()) {
                if (week.equals(BackendStore.text(s.getAsJsonObject(), "Week"))) {
                    return s.getAsJsonObject();
                }
            }
        }
        return null;
    }

    /** The user's punches of the day, oldest first. */
    private List<JsonObject> punches(JsonObject user, LocalDate day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : store.findAll("punch_records", "Create_Id", BackendStore.text(user, "User_Id"))) {
            String time = BackendStore.text(p, "Create_Time");
            if (time != null && time.startsWith(day.format(DAY))) {
                out.add(p);
            }
        }
        return out;
    }

    /** The user's clock-in ("1") or clock-out ("2") of the day, or null. */
    private JsonObject punch(JsonObject user, LocalDate day, String type) {
        for (JsonObject p : punches(user, day)) {
            if (type.equals(BackendStore.text(p, "Type"))) {
                return p;
            }
        }
        return null;
    }

    /** "lat,lng" as two numbers, or null. */
    static double[] point(String text) {
        String[] parts = text == null ? new String[0] : text.split(",");
        if (parts.length != 2) {
            return null;
        }
        try {
            return new double[]{Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** Great-circle distance in metres. */
    static double distance(double[] a, double[] c) {
        double lat1 = Math.toRadians(a[0]);
        double lat2 = Math.toRadians(c[0]);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(c[1] - a[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static Set<String> ids(String commaList) {
        Set<String> out = new HashSet<>();
        if (commaList != null) {
            for (String id : commaList.split(",")) {
                if (!id.trim().isEmpty()) {
                    out.add(id.trim());
                }
            }
        }
        return out;
    }

    /** One page (PageIndex from 1) of the rows. */
    private static JsonArray page(List<JsonObject> rows, String pageIndex, int size) {
        int index = pageIndex.matches("\\d+") ? Math.max(1, Integer.parseInt(pageIndex)) : 1;
        JsonArray out = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            out.add(rows.get(i));
        }
        return out;
    }

    // ---- the structure the member picker reads ----

    private JsonObject dept(JsonObject d) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"Department_Id", "Department_Name", "Department_Logo", "Department_Manager_Id", "Parent_Department_Id"}) {
            o.add(f, d.get(f));
        }
        JsonObject manager = store.find("users", "User_Id", BackendStore.text(d, "Department_Manager_Id"));
        o.add("Department_Manager_Name", manager == null ? null : manager.get("User_Name"));
        JsonObject parent = store.find("departments", "Department_Id", BackendStore.text(d, "Parent_Department_Id"));
        o.add("Parent_Department_Name", parent == null ? null : parent.get("Department_Name"));
        o.addProperty("Department_UserCount", String.valueOf(store.findAll("users", "Department_Id", BackendStore.text(d, "Department_Id")).size()));
        return o;
    }

    private JsonObject member(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String f : new String[]{"User_Id", "User_Name", "Job_Name", "User_Logo", "Mobile", "Department_Id", "User_IM_Number", "IsAdmin"}) {
            o.add(f, u.get(f));
        }
        JsonObject d = store.find("departments", "Department_Id", BackendStore.text(u, "Department_Id"));
        o.add("Department_Name", d == null ? null : d.get("Department_Name"));
        return o;
    }

    // ---- field check-in ----

    /** signInAdd (putSignInAdd): Location, Visitobject, Note, Picture; the user is loginUserID. */
    private JsonObject signInAdd(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (r.field("Location").isEmpty() || r.field("Visitobject").isEmpty()) {
            return BackendStandIn.fail("地址和拜访对象不能为空");
        }
        JsonObject s = new JsonObject();
        s.addProperty("Id", UUID.randomUUID().toString());
        s.add("User_Id", user.get("User_Id"));
        s.addProperty("DateTime", LocalDateTime.now().format(MINUTE));
        for (String f : new String[]{"Location", "Visitobject", "Note", "Picture"}) {
            s.addProperty(f, r.field(f));
        }
        store.insert("sign_ins", s);
        return BackendStandIn.ok();
    }

    /** userSignInDayList (putUserSignInDayList): User_Id, DateTime (yyyy-MM-dd). The user's check-ins of that day, as MyCheckInfo. */
    private JsonObject signInDayList(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("User_Id"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (JsonObject s : store.findAll("sign_ins", "User_Id", BackendStore.text(user, "User_Id"))) {
            if (BackendStore.text(s, "DateTime").startsWith(r.field("DateTime") + " ")) {
                JsonObject o = s.deepCopy();
                o.add("User_Name", user.get("User_Name"));
                o.add("User_Logo", user.get("User_Logo"));
                list.add(o);
            }
        }
        return b.ok(list);
    }

    // ---- steps ----

    /** StepGaugeAdd (putStepGaugeAdd): StepCount, today's count of loginUserID; replaces the day's record. */
    private JsonObject stepGaugeAdd(BackendStandIn.Received r) {
        JsonObject user = store.find("users", "User_Id", r.field("loginUserID"));
        if (user == null) {
            return BackendStandIn.fail("用户不存在");
        }
        if (!r.field("StepCount").matches("\\d+")) {
            return BackendStandIn.fail("步数不正确");
        }
        String today = LocalDate.now().format(DAY);
        JsonObject rec = stepRecord(BackendStore.text(user, "User_Id"), today);
        if (rec == null) {
            rec = new JsonObject();
            rec.addProperty("Id", UUID.randomUUID().toString());
            rec.add("User_Id", user.get("User_Id"));
            rec.addProperty("DateTime", today);
            store.insert("step_records", rec);
        }
        rec.addProperty("StepCount", r.field("StepCount"));
        return BackendStandIn.ok();
    }

    /**
     * StepGaugeList (putStepGaugeList): PageIndex, FirstPageTime, DateTime (yyyy-MM-dd, today when
     * empty). The day's leaderboard of the user's company, most steps first, fifteen a page, with
     * the user's own record, rank and praises; as StepGaugeInfo.
     */
    private JsonObject stepGaugeList(BackendStandIn.Received r) {
        JsonObject me = store.find("users", "User_Id", r.field("loginUserID"));
        if (me == null) {
            return BackendStandIn.fail("用户不存在");
        }
        String day = r.field("DateTime").isEmpty() ? LocalDate.now().format(DAY) : r.field("DateTime");
        List<JsonObject> board = board(BackendStore.text(me, "Company_Id"), day);
        JsonObject o = new JsonObject();
        JsonObject mine = stepRecord(BackendStore.text(me, "User_Id"), day);
        o.addProperty("Id", mine == null ? "" : BackendStore.text(mine, "Id"));
        o.add("User_Id", me.get("User_Id"));
        o.add("User_Name", me.get("User_Name"));
        o.add("User_Logo", me.get("User_Logo"));
        o.addProperty("Ranking", mine == null ? null : String.valueOf(board.indexOf(mine) + 1));
        o.addProperty("StepCount", mine == null ? "0" : BackendStore.text(mine, "StepCount"));
        o.addProperty("PraiseCount", mine == null ? "0" : String.valueOf(praises(mine).size()));
        o.addProperty("FirstPageTime", r.field("FirstPageTime").isEmpty() ? LocalDateTime.now().format(SECOND) : r.field("FirstPageTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject rec : board) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(rec, "User_Id"));
            JsonObject u = new JsonObject();
            u.add("Id", rec.get("Id"));
            u.add("User_Id", rec.get("User_Id"));
            u.add("User_Name", user.get("User_Name"));
            u.add("User_Logo", user.get("User_Logo"));
            u.add("DateTime", rec.get("DateTime"));
            u.add("StepCount", rec.get("StepCount"));
            u.addProperty("PraiseCount", String.valueOf(praises(rec).size()));
            u.addProperty("IsPraise", praise(rec, BackendStore.text(me, "User_Id")) == null ? "0" : "1");
            rows.add(u);
        }
        JsonArray users = page(rows, r.field("PageIndex"), STEP_PAGE);
        o.add("User", users);
        return b.ok(o);
    }

    /** StepGaugePraiseAdd (putStepGaugePraiseAdd): Id of the step record; loginUserID praises it. */
    private JsonObject praiseAdd(BackendStandIn.Received r) {
        JsonObject rec = store.find("step_records", "Id", r.field("Id"));
        if (rec == null) {
            return BackendStandIn.fail("记录不存在");
        }
        if (praise(rec, r.field("loginUserID")) != null) {
            return BackendStandIn.fail("已经赞过了");
        }
        JsonObject p = new JsonObject();
        p.add("Id", rec.get("Id"));
        p.addProperty("User_Id", r.field("loginUserID"));
        p.addProperty("Create_Time", LocalDateTime.now().format(SECOND));
        store.insert("step_praises", p);
        return BackendStandIn.ok();
    }

    /** StepGaugePraiseCancel (putStepGaugePraiseCancel): Id of the step record. */
    private JsonObject praiseCancel(BackendStandIn.Received r) {
        JsonObject rec = store.find("step_records", "Id", r.field("Id"));
        JsonObject p = rec == null ? null : praise(rec, r.field("loginUserID"));
        if (p == null) {
            return BackendStandIn.fail("尚未点赞");
        }
        store.table("step_praises").remove(p);
        return BackendStandIn.ok();
    }

    /** StepGaugePraiseUserList (putStepGaugePraiseUserList): Id, PageIndex, FirstPageTime. Who praised the record, newest first. */
    private JsonObject praiseUserList(BackendStandIn.Received r) {
        JsonObject rec = store.find("step_records", "Id", r.field("Id"));
        List<JsonObject> rows = new ArrayList<>();
        if (rec != null) {
            List<JsonObject> list = praises(rec);
            list.sort(Comparator.comparing((JsonObject p) -> BackendStore.text(p, "Create_Time")).reversed());
            for (JsonObject p : list) {
                JsonObject user = store.find("users", "User_Id", BackendStore.text(p, "User_Id"));
                JsonObject u = new JsonObject();
                u.add("User_Name", user == null ? null : user.get("User_Name"));
                u.add("User_Logo", user == null ? null : user.get("User_Logo"));
                u.add("Create_Time", p.get("Create_Time"));
                rows.add(u);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("FirstPageTime", r.field("FirstPageTime").isEmpty() ? LocalDateTime.now().format(SECOND) : r.field("FirstPageTime"));
        o.add("User", page(rows, r.field("PageIndex"), STEP_PAGE));
        return b.ok(o);
    }

    /**
     * SevenDaysRanking: the seven days before today on which the user's company counted steps,
     * latest first: the day's champion (User_Name, User_Logo), the user's own rank and steps,
     * Date (M月d日) and DateTime (yyyy-MM-dd), as StepHistoryInfo.
     */
    private JsonObject sevenDaysRanking(BackendStandIn.Received r) {
        JsonObject me = store.find("users", "User_Id", r.field("loginUserID"));
        if (me == null) {
            return BackendStandIn.fail("用户不存在");
        }
        JsonArray list = new JsonArray();
        for (int back = 1; back <= 7; back++) {
            LocalDate day = LocalDate.now().minusDays(back);
            List<JsonObject> board = board(BackendStore.text(me, "Company_Id"), day.format(DAY));
            if (board.isEmpty()) {
                continue;
            }
            JsonObject champion = store.find("users", "User_Id", BackendStore.text(board.get(0), "User_Id"));
            JsonObject mine = stepRecord(BackendStore.text(me, "User_Id"), day.format(DAY));
            JsonObject o = new JsonObject();
            o.addProperty("Ranking", mine == null ? "" : String.valueOf(board.indexOf(mine) + 1));
            o.addProperty("StepCount", mine == null ? "0" : BackendStore.text(mine, "StepCount"));
            o.add("User_Name", champion.get("User_Name"));
            o.add("User_Logo", champion.get("User_Logo"));
            o.addProperty("Date", day.getMonthValue() + "月" + day.getDayOfMonth() + "日");
            o.addProperty("DateTime", day.format(DAY));
            list.add(o);
        }
        return b.ok(list);
    }

    /** The company's step records of the day, most steps first. */
    private List<JsonObject> board(String companyId, String day) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject rec : store.findAll("step_records", "DateTime", day)) {
            JsonObject user = store.find("users", "User_Id", BackendStore.text(rec, "User_Id"));
            if (user != null && companyId != null && companyId.equals(BackendStore.text(user, "Company_Id"))) {
                out.add(rec);
            }
        }
        out.sort(Comparator.comparingInt((JsonObject rec) -> Integer.parseInt(BackendStore.text(rec, "StepCount"))).reversed());
        return out;
    }

    private JsonObject stepRecord(String userId, String day) {
        for (JsonObject rec : store.findAll("step_records", "User_Id", userId)) {
            if (day.equals(BackendStore.text(rec, "DateTime"))) {
                return rec;
            }
        }
        return null;
    }

    private List<JsonObject> praises(JsonObject rec) {
        return store.findAll("step_praises", "Id", BackendStore.text(rec, "Id"));
    }

    private JsonObject praise(JsonObject rec, String userId) {
        for (JsonObject p : praises(rec)) {
            if (userId.equals(BackendStore.text(p, "User_Id"))) {
                return p;
            }
        }
        return null;
    }
}
