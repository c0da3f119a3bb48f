/*
 * Drives the office screens under Robolectric against the `backend` inherited from `AppTestBase`,
 * checking both what each screen shows and what requests and stored rows it leaves behind. Each
 * test seeds rows in `backend.store()`, signs in, opens screens with `open`, and hands results
 * between screens itself with `receiveResult`, because nothing routes activity results
 * automatically here. Network answers arrive asynchronously, so each click that sends a request is
 * followed by a `waitFor` on the request count or on the screen's text, and `settle` drains the
 * Volley queue. The `location.latitude` system property is shared state between tests, which is
 * why it is cleared after each one.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.activity.found.AttendanceAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceDateTimeSelAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceSettingsAct;
import com.seltenex.jianghuaitong.activity.found.AttendanceTeamAddAct;
import com.seltenex.jianghuaitong.activity.found.CheckInAct;
import com.seltenex.jianghuaitong.activity.found.CheckInDetailAct;
import com.seltenex.jianghuaitong.activity.found.SportAct;
import com.seltenex.jianghuaitong.activity.found.SportHistoryAct;
import com.seltenex.jianghuaitong.activity.found.SportHistoryDetailAct;
import com.seltenex.jianghuaitong.activity.found.SportPraiseUserAct;
import com.seltenex.jianghuaitong.activity.found.XinagYuOfficeAct;
import com.seltenex.jianghuaitong.activity.message.SelectBaiduAddrAct;
import com.seltenex.jianghuaitong.activity.message.SelectContactAct;
import com.seltenex.jianghuaitong.fragment.ClockStatisticsAbnormalFragment;
import com.seltenex.jianghuaitong.fragment.ClockStatisticsLackFragment;
import com.seltenex.jianghuaitong.fragment.ClockStatisticsNormalFragment;
import com.seltenex.jianghuaitong.module.contact.bean.StructureBean;
import com.seltenex.jianghuaitong.step.service.StepService;
import com.seltenex.jianghuaitong.utils.volley.HttpManager;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSensor;

import java.io.FileOutputStream;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.backend.BackendStandIn;

/** Office tools I: the office hub, attendance, attendance groups, field check-in, steps. */
public class OfficeOneTest extends AppTestBase {

    /**
     * Identifiers shared with the backend's seeded data: the signed-in account's punch records
     * carry `ZHANG` as `Create_Id`, and picking the head-office department in the contact picker
     * yields `HEAD_OFFICE`.
     */
    private static final String COMPANY = "c0000000-0000-4000-8000-000000000001";
    private static final String HEAD_OFFICE = "d0000000-0000-4000-8000-000000000001";
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";
    private static final String LI = "a0000000-0000-4000-8000-000000000002";
    private static final String WANG = "a0000000-0000-4000-8000-000000000003";

    /**
     * Clears the latitude override that one test sets, so the next test reads the default position
     * instead of one 1112 m away.
     */
    @After
    public void backToTheDefaultPosition() {
        System.clearProperty("location.latitude");
    }

    /**
     * Throws `ClassCastException` if the view is not a `TextView`, and `NullPointerException` if
     * the id is absent, so a wrong id fails the test loudly.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The row views of a list, bound by its adapter. */
    private static List<View> rows(AdapterView<?> list) {
        // Each row is built fresh by `getView` with no view to reuse, so it reflects the adapter's
        // current data rather than what is on screen.
        Adapter adapter = list.getAdapter();
        List<View> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Positions with a negative view type, which `Adapter` reserves for rows the list
            // ignores, are left out, so the result holds data rows only.
            if (adapter.getItemViewType(i) >= 0) {
                out.add(adapter.getView(i, null, list));
            }
        }
        return out;
    }

    /** An attendance group of the head office at the location stand-in's default position, every day from start to end. */
    private void attendanceGroup(String start, String end) {
        // The group's centre is written as "latitude,longitude", and `Punch_Range` is in metres;
        // the edit screen shows it as "300米".
        JsonObject g = new JsonObject();
        g.addProperty("Punch_Group_Id", "g-head-office");
        g.addProperty("Punch_Group_Name", "总部考勤组");
        g.addProperty("Company_Id", COMPANY);
        g.addProperty("Department_Id", HEAD_OFFICE);
        g.addProperty("User_Id", "");
        g.addProperty("Punch_Location", "31.8206,117.2272");
        g.addProperty("Punch_Range", "300");
        g.addProperty("Punch_Location_Address", "望江西路");
        JsonArray shifts = new JsonArray();
        // One shift per weekday, all with the same times, so a punch on any day of the test run
        // falls in a shift.
        for (String week : new String[]{"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"}) {
            JsonObject s = new JsonObject();
            s.addProperty("Week", week);
            s.addProperty("Punch_Start_Time", start);
            s.addProperty("Punch_End_Time", end);
            shifts.add(s);
        }
        g.add("punchGroupTpye", shifts);
        // Stored under the `punch_groups` table, where the settings list and the attendance screen
        // both look it up.
        backend.store().insert("punch_groups", g);
    }

    private AttendanceAct openAttendance() {
        // The group label is filled in only once the punch state has loaded, so waiting for its
        // prefix means the buttons and status fields are ready to use.
        AttendanceAct attendance = open(AttendanceAct.class, new Intent("android.intent.action.xiangyu_attendance"));
        waitFor("the attendance state", () -> text(attendance, R.id.frag_clock_group).startsWith("考勤组："));
        return attendance;
    }

    /**
     * Runs the main looper until the answers to the requests already made are delivered: the queue
     * holds each request until the screen has handled its answer.
     */
    private static void settle() {
        // Volley's `cancelAll(filter)` visits every request still in the queue; the filter only
        // counts them and never asks for a cancel, which gives a way to see how many answers are
        // still pending.
        waitFor("the answers", () -> {
            int[] waiting = {0};
            HttpManager.getInstance().getRequestQueue().cancelAll(request -> {
                waiting[0]++;
                return false; // counted, not cancelled
            });
            // Done only when the count is zero, which per the doc comment means each answer has
            // been handled by the screen.
            return waiting[0] == 0;
        });
    }

    private void punch(AttendanceAct attendance) {
        // The count is taken before the click because earlier punches already sit in the request
        // log; waiting merely for a non-empty log would return at once on the second punch.
        int before = backend.requests("AddPunch").size();
        attendance.findViewById(R.id.viewstub_clock_sign_btn).performClick();
        waitFor("the punch", () -> backend.requests("AddPunch").size() > before);
        // Without settling, the status fields asserted right after a punch could still show the
        // state from before the answer.
        settle();
    }

    /** Opens a tab of the statistics (its header view id) and answers the rows its list shows. */
    private List<View> statistics(AttendanceAct attendance, int tab, Class<? extends Fragment> list) {
        // Same before/after counting as `punch`, here on the `Grid` requests that each statistics
        // tab sends.
        int before = backend.requests("Grid").size();
        attendance.findViewById(tab).performClick();
        waitFor("the statistics", () -> backend.requests("Grid").size() > before);
        settle();
        // The tabs are told apart by fragment class, since every statistics fragment lays out its
        // list under the same `frag_clock_statistics_nor_lv` id.
        for (Fragment f : attendance.getSupportFragmentManager().getFragments()) {
            if (list.isInstance(f)) {
                return rows((ListView) f.getView().findViewById(R.id.frag_clock_statistics_nor_lv));
            }
        }
        // Reached when the tab did not add the expected fragment.
        throw new AssertionError("no " + list.getSimpleName());
    }

    /**
     * Collects one text per row, in row order, so a whole list can be compared with a single
     * `assertEquals`.
     */
    private static List<String> texts(List<View> rows, int id) {
        List<String> out = new ArrayList<>();
        for (View row : rows) {
            out.add(text(row, id));
        }
        return out;
    }

    @Test
    public void theOfficeHubOpensEachToolOfItsGrid() {
        signIn("13800000001", "123456");
        // Signing in first gives the account a company, so the hub should show its tool grids and
        // hide the "no company" tip.
        XinagYuOfficeAct office = open(XinagYuOfficeAct.class, new Intent("android.intent.xiangyu_action_xiangyu_office"));

        assertEquals(View.GONE, office.findViewById(R.id.frag_shoushou_no_company_tip).getVisibility());
        assertEquals(View.VISIBLE, office.findViewById(R.id.frag_shoushou_layout).getVisibility());
        List<String> opened = new ArrayList<>();
        // The five grids are walked in layout order, and the expected list below depends on that
        // order.
        for (int id : new int[]{R.id.frag_shoushou_office_ngv, R.id.frag_shoushou_work_report_ngv,
                R.id.frag_shoushou_personnal_management_ngv, R.id.frag_shoushou_customer_management_ngv,
                R.id.frag_shoushou_work_schedule_ngv}) {
            AdapterView<?> grid = (AdapterView<?>) office.findViewById(id);
            List<View> tiles = rows(grid);
            for (int i = 0; i < tiles.size(); i++) {
                // The item id is passed as the position, which is all the grid's click handler
                // receives besides the view.
                grid.performItemClick(tiles.get(i), i, i);
                Intent next = shadowOf(office).getNextStartedActivity();
                // The greedy `.*\.` strips everything up to the last dot, so "…found.CheckInAct"
                // becomes "CheckInAct" and each entry reads "tile label=activity".
                opened.add(text(tiles.get(i), R.id.item_shoushou_common_tv) + "=" + resolve(office, next).replaceAll(".*\\.", ""));
            }
        }
        // Sixteen tiles across the five grids; any tile added, removed or reordered changes this
        // list.
        assertEquals(Arrays.asList("签到=CheckInAct", "考勤=AttendanceAct", "请假=AskForLeaveAct", "出差=BusinessTravelAct",
                "外出=BusinessOutAct", "公告=NoticeListAct", "报销=ReimbursementAct", "日报=DailyReportAct",
                "周报=WeeklyReportAct", "月报=MonthlyReportAct", "离职=LeaveJobAct", "工资条=PayrollAct",
                "添加客户=AddCustomerActivity", "客户跟进=CustomerLsitActivity", "添加日程=ScheduleAddActivity",
                "查看日程=ScheduleShowActivity"), opened);
    }

    @Test
    public void punchesAtTheGroupsPlaceCountAsNormalAndAMissedShiftAsLacking() {
        // Every day from 23:59:59 to 00:00: a punch is never late or early, and the day's shift is over.
        attendanceGroup("23:59:59", "00:00");
        signIn("13800000001", "123456");
        AttendanceAct attendance = openAttendance();
        assertEquals("考勤组：总部考勤组", text(attendance, R.id.frag_clock_group));
        assertEquals("上班打卡", text(attendance, R.id.frag_clock_check_status_cur));

        // Before any punch, the normal tab is empty and the lacking tab holds one row for the
        // missed clock-in and one for the missed clock-out, both dated today.
        assertTrue(statistics(attendance, R.id.s_attendance_statistics, ClockStatisticsNormalFragment.class).isEmpty());
        List<View> lack = statistics(attendance, R.id.frag_clock_statistics_c_none, ClockStatisticsLackFragment.class);
        assertEquals(Arrays.asList("上班缺卡", "下班缺卡"), texts(lack, R.id.item_clock_statistics_abnormal_tv));
        assertEquals(LocalDate.now().toString(), text(lack.get(0), R.id.item_clock_statistics_abnormal_time));

        // Switches back from the statistics view to the clock view, where the punch button lives.
        attendance.findViewById(R.id.s_attendance_clock).performClick();
        punch(attendance);
        // The punch sends the device's position, which by default is exactly the group's centre,
        // so the distance is zero and well inside the 300 m range.
        assertEquals("31.8206,117.2272", backend.requests("AddPunch").get(0).field("Punch_Location"));
        assertEquals("正常", text(attendance, R.id.frag_clock_work_status));
        assertEquals("在安徽省合肥市蜀山区望江西路附近", text(attendance, R.id.frag_clock_work_location));
        // After the clock-in, the same button turns into the clock-out button.
        assertEquals("下班打卡", text(attendance, R.id.frag_clock_check_status_cur));
        punch(attendance);
        assertEquals("正常", text(attendance, R.id.frag_clock_offwork_status));
        // After both punches, the punch area is hidden because the day has nothing left to punch.
        assertEquals(View.GONE, attendance.findViewById(R.id.frag_clock_check_layout).getVisibility());
        assertEquals(2, backend.store().findAll("punch_records", "Create_Id", ZHANG).size());

        // Returns to the statistics view before picking a tab inside it.
        attendance.findViewById(R.id.s_attendance_statistics).performClick();
        List<View> normal = statistics(attendance, R.id.frag_clock_statistics_c_nomal, ClockStatisticsNormalFragment.class);
        // One normal row per punch, clock-in first, labelled with the punching user's name.
        assertEquals(2, normal.size());
        assertTrue(text(normal.get(0), R.id.item_clock_statistics_normal_time).startsWith("上班打卡时间 "));
        assertTrue(text(normal.get(1), R.id.item_clock_statistics_normal_time).startsWith("下班打卡时间 "));
        assertEquals("张伟", text(normal.get(0), R.id.item_clock_statistics_normal_name));
        assertTrue(statistics(attendance, R.id.frag_clock_statistics_c_none, ClockStatisticsLackFragment.class).isEmpty());
    }

    @Test
    public void aPunchOutOfRangeIsRefusedAndLateOrEarlyPunchesAreAbnormal() {
        // Every day from 00:00 to 23:59:59: a clock-in is late and a clock-out early.
        attendanceGroup("00:00", "23:59:59");
        signIn("13800000001", "123456");
        // Moves the device 0.01° of latitude north of the centre (31.8206 to 31.8306). At about
        // 111.2 km per degree that is about 1112 m, beyond the 300 m range; the refusal message
        // quotes that distance.
        System.setProperty("location.latitude", "31.8306");
        AttendanceAct far = openAttendance();
        punch(far);
        assertEquals("不在考勤范围内，距考勤地点1112米", dialogMessage());
        // A refused punch stores nothing, so the next screen starts again from the clock-in.
        assertTrue(backend.store().table("punch_records").isEmpty());

        // Back at the centre. A new screen is opened because the position is read when the screen
        // starts.
        System.clearProperty("location.latitude");
        AttendanceAct attendance = openAttendance();
        punch(attendance);
        assertEquals("迟到", text(attendance, R.id.frag_clock_work_status));
        punch(attendance);
        assertEquals("早退", text(attendance, R.id.frag_clock_offwork_status));

        // Late and early punches are not normal, so they show only under the abnormal tab, in
        // punch order.
        assertTrue(statistics(attendance, R.id.s_attendance_statistics, ClockStatisticsNormalFragment.class).isEmpty());
        List<View> abnormal = statistics(attendance, R.id.frag_clock_statistics_c_abnomal, ClockStatisticsAbnormalFragment.class);
        assertEquals(Arrays.asList("迟到", "早退"), texts(abnormal, R.id.item_clock_statistics_abnormal_tv));
    }

    @Test
    public void anAdminSetsUpAnAttendanceGroupThatIsListedAfterwards() {
        // The signed-in account can open attendance settings from the title bar, which the test
        // relies on.
        signIn("13800000001", "123456");
        AttendanceAct attendance = openAttendance();
        attendance.findViewById(R.id.tv_titlebar_right).performClick();
        Intent toSettings = shadowOf(attendance).getNextStartedActivity();
        assertEquals(AttendanceSettingsAct.class.getName(), resolve(attendance, toSettings));
        AttendanceSettingsAct settings = open(AttendanceSettingsAct.class, toSettings);
        // The settings screen asks for its group list at once; waiting for that request keeps its
        // answer from landing in the middle of the later steps.
        waitFor("the group list", () -> !backend.requests("PunchGroupList").isEmpty());

        settings.findViewById(R.id.act_attendance_settings_teamadd).performClick();
        Intent toAdd = shadowOf(settings).getNextStartedActivity();
        assertEquals(AttendanceTeamAddAct.class.getName(), resolve(settings, toAdd));
        // Built through a controller instead of `open` so the test can later cycle this screen
        // through pause and resume after the member picker closes.
        ActivityController<AttendanceTeamAddAct> addController = Robolectric.buildActivity(AttendanceTeamAddAct.class, new Intent(toAdd)).setup();
        AttendanceTeamAddAct add = addController.get();
        ((EditText) add.findViewById(R.id.act_attendance_team_add_name)).setText("研发考勤组");

        // shifts: Monday to Friday, 09:00 to 18:00
        add.findViewById(R.id.act_attendance_team_add_date_layout).performClick();
        Intent toDays = shadowOf(add).getNextStartedActivity();
        AttendanceDateTimeSelAct days = open(AttendanceDateTimeSelAct.class, toDays);
        // The first five rows of the day picker are ticked; the expected summary shows these are
        // Monday to Friday.
        for (int i = 0; i < 5; i++) {
            LinearLayout rows = (LinearLayout) days.findViewById(R.id.act_attendance_date_sel_container);
            ((CheckBox) rows.getChildAt(i).findViewById(R.id.item_attendance_timesel_cb)).setChecked(true);
        }
        days.findViewById(R.id.act_attendance_date_sel_commit).performClick();
        // The picker's result intent is handed back to the add screen by hand, which then fills in
        // the day summary.
        shadowOf(add).receiveResult(toDays, Activity.RESULT_OK, shadowOf(days).getResultIntent());
        assertEquals("每周一、二、三、四、五", text(add, R.id.act_attendance_team_add_date));

        // range: 300 metres
        add.findViewById(R.id.act_attendance_team_add_range_layout).performClick();
        // The range choices open in a popup window; the one Robolectric recorded last is the one
        // just shown.
        PopupWindow ranges = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ListView rangeList = (ListView) ranges.getContentView().findViewById(R.id.lv_popup_list);
        // Position 1 of the range list is the 300 m choice, as the assertion below shows.
        rangeList.performItemClick(rangeList.getAdapter().getView(1, null, rangeList), 1, 1);
        assertEquals("300米", text(add, R.id.act_attendance_team_add_range));

        // members: the head office, picked in the company's structure
        add.findViewById(R.id.act_attendance_team_add_members_add).performClick();
        // Adding members opens the contact picker on the company's department structure.
        Intent toPicker = shadowOf(add).getNextStartedActivity();
        assertEquals(SelectContactAct.class.getName(), resolve(add, toPicker));
        SelectContactAct picker = open(SelectContactAct.class, toPicker);
        ListView structure = (ListView) picker.findViewById(R.id.listview);
        // More than one row means the department list has loaded beyond any initial row.
        waitFor("the company's departments", () -> structure.getAdapter().getCount() > 1);
        for (int i = 0; i < structure.getAdapter().getCount(); i++) {
            StructureBean bean = (StructureBean) structure.getAdapter().getItem(i);
            // The department is found by its name, so the test does not depend on the order the
            // backend returns.
            if ("总经办".equals(bean.getDepartment_Name())) {
                ((CheckBox) structure.getAdapter().getView(i, null, structure).findViewById(R.id.dept_cb)).setChecked(true);
            }
        }
        // The picker is left through its back button, with no result intent, so the add screen
        // must pick up the selection elsewhere.
        picker.findViewById(R.id.tv_titlebar_left).performClick();
        // The member summary is read only after `onResume` has run on the add screen again.
        addController.pause().resume();
        assertEquals("已选择：0人，1部门", text(add, R.id.act_attendance_team_add_members));

        // The group's location comes from the device's position, which loads asynchronously;
        // committing before it is filled would leave the location empty.
        waitFor("the location", () -> !text(add, R.id.act_attendance_team_add_location).isEmpty());
        add.findViewById(R.id.act_attendance_team_add_commit).performClick();
        // The add screen finishes only once the backend has accepted the new group.
        waitFor("the new group", () -> add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        JsonObject stored = backend.store().find("punch_groups", "Punch_Group_Name", "研发考勤组");
        assertEquals(HEAD_OFFICE, stored.get("Department_Id").getAsString());
        assertEquals("300", stored.get("Punch_Range").getAsString());
        // With no latitude override, the stored location equals the default position, the same
        // centre as the seeded group.
        assertEquals("31.8206,117.2272", stored.get("Punch_Location").getAsString());
        // One shift per ticked day, so five.
        assertEquals(5, stored.getAsJsonArray("punchGroupTpye").size());

        // Passing the result to the settings screen makes it fetch its list again, now holding the
        // new group.
        shadowOf(settings).receiveResult(toAdd, Activity.RESULT_OK, null);
        ListView groups = (ListView) settings.findViewById(R.id.act_attendance_settings_lv);
        waitFor("the group in the list", () -> groups.getAdapter().getCount() == 1);
        View row = groups.getAdapter().getView(0, null, groups);
        assertEquals("研发考勤组", text(row, R.id.item_attendance_team_company_name));
        assertEquals("成员：1部门，0人", text(row, R.id.item_attendance_team_member));
        assertEquals("固定班制：每周一、二、三、四、五", text(row, R.id.item_attendance_team_time));
        assertEquals("在安徽省合肥市蜀山区望江西路附近", text(row, R.id.item_attendance_team_location));
    }

    @Test
    public void anEditedGroupKeepsItsIdAndADeletedOneLeavesTheList() {
        // The seeded group covers all seven days with a 09:00 to 18:00 shift, so the edit form is
        // prefilled from it.
        attendanceGroup("09:00", "18:00");
        signIn("13800000001", "123456");
        AttendanceSettingsAct settings = open(AttendanceSettingsAct.class, new Intent("android.intent.action.xiangyu_attendance_settings"));
        ListView groups = (ListView) settings.findViewById(R.id.act_attendance_settings_lv);
        waitFor("the group list", () -> groups.getAdapter().getCount() == 1);

        // The row view is built fresh by the adapter, so its edit button carries the row's own
        // click handler.
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_attendance_team_update).performClick();
        Intent toEdit = shadowOf(settings).getNextStartedActivity();
        AttendanceTeamAddAct edit = open(AttendanceTeamAddAct.class, toEdit);
        assertEquals("总部考勤组", text(edit, R.id.act_attendance_team_add_name));
        assertEquals("每周一、二、三、四、五、六、日", text(edit, R.id.act_attendance_team_add_date));
        assertEquals("300米", text(edit, R.id.act_attendance_team_add_range));
        ((EditText) edit.findViewById(R.id.act_attendance_team_add_name)).setText("总部白班");
        // The edit form also reloads the device's location before it can be submitted.
        waitFor("the location", () -> !text(edit, R.id.act_attendance_team_add_location).isEmpty());
        edit.findViewById(R.id.act_attendance_team_add_commit).performClick();
        waitFor("the change", () -> edit.isFinishing());
        // The `Update` request keeps the seeded group's id and department, so the edit replaces
        // that row instead of adding a new group.
        assertEquals("g-head-office", backend.requests("Update").get(0).field("Punch_Group_Id"));
        assertEquals(HEAD_OFFICE, backend.requests("Update").get(0).field("Department_Id"));
        assertEquals("总部白班", backend.store().find("punch_groups", "Punch_Group_Id", "g-head-office").get("Punch_Group_Name").getAsString());

        shadowOf(settings).receiveResult(toEdit, Activity.RESULT_OK, null);
        // The name check goes through the adapter on each poll, so the fresh row shows the
        // reloaded data.
        waitFor("the changed name", () -> "总部白班".equals(text(groups.getAdapter().getView(0, null, groups), R.id.item_attendance_team_company_name)));
        groups.getAdapter().getView(0, null, groups).findViewById(R.id.item_attendance_team_delete).performClick();
        waitFor("the empty list", () -> groups.getAdapter().getCount() == 0);
        // Deleting through the row removes the group from the backend's table as well as from the
        // list.
        assertTrue(backend.store().table("punch_groups").isEmpty());
    }

    @Test
    public void aFieldCheckInAtAPickedPlaceIsListedInTheDaysStatistics() {
        signIn("13800000001", "123456");
        CheckInAct checkIn = open(CheckInAct.class, new Intent("android.intent.action.xiangyu_check_in"));
        // The position label is empty until the location answer arrives.
        waitFor("the position", () -> !text(checkIn, R.id.frag_check_in_location).isEmpty());
        assertEquals("在安徽省合肥市蜀山区望江西路附近", text(checkIn, R.id.frag_check_in_location));
        // Exactly one marker is drawn on the map for the current position.
        assertEquals(1, ((MapView) checkIn.findViewById(R.id.frag_check_in_mapview)).getMap().getOverlays().size());

        checkIn.findViewById(R.id.frag_check_in_location_adjustment).performClick();
        Intent toPlaces = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(SelectBaiduAddrAct.class.getName(), resolve(checkIn, toPlaces));
        SelectBaiduAddrAct places = open(SelectBaiduAddrAct.class, toPlaces);
        ListView nearby = (ListView) places.findViewById(R.id.act_sel_addr_lv);
        // The nearby places arrive asynchronously after the place screen opens.
        waitFor("the places nearby", () -> nearby.getAdapter().getCount() > 0);
        View first = nearby.getAdapter().getView(0, null, nearby);
        assertEquals("望江创新写字楼A座", text(first, R.id.item_sel_baidu_addr_name));
        nearby.performItemClick(first, 0, 0);
        // The place screen's result is handed back by hand; the check-in screen then shows
        // "city·place" instead of the street near the device.
        shadowOf(checkIn).receiveResult(toPlaces, Activity.RESULT_OK, shadowOf(places).getResultIntent());
        assertEquals("合肥市·望江创新写字楼A座", text(checkIn, R.id.frag_check_in_location));

        ((EditText) checkIn.findViewById(R.id.frag_check_in_customer)).setText("望江商贸公司");
        checkIn.findViewById(R.id.frag_check_in_check).performClick();
        Intent toDetail = shadowOf(checkIn).getNextStartedActivity();
        assertEquals(CheckInDetailAct.class.getName(), resolve(checkIn, toDetail));
        // The detail screen receives the chosen location through the intent the check button
        // built.
        CheckInDetailAct detail = open(CheckInDetailAct.class, toDetail);
        assertEquals("合肥市·望江创新写字楼A座", text(detail, R.id.act_checkin_detail_location));
        ((EditText) detail.findViewById(R.id.act_checkin_detail_remark)).setText("续签合同");
        detail.findViewById(R.id.act_checkin_detail_commit).performClick();
        // The detail screen finishes only after the `signInAdd` answer, so the row is stored by
        // the time it closes.
        waitFor("the check-in", () -> detail.isFinishing());
        JsonObject stored = backend.store().find("sign_ins", "User_Id", ZHANG);
        assertEquals("望江商贸公司", stored.get("Visitobject").getAsString());
        assertEquals("合肥市·望江创新写字楼A座", stored.get("Location").getAsString());

        // Switches to the footprint tab, whose list is added only when the tab is shown.
        checkIn.findViewById(R.id.s_tag_footprint).performClick();
        // The list may not exist yet when polling starts, hence the null check before reading its
        // adapter.
        waitFor("the day's check-ins", () -> checkIn.findViewById(R.id.frag_checkin_statistics_lv) != null
                && ((ListView) checkIn.findViewById(R.id.frag_checkin_statistics_lv)).getAdapter().getCount() == 1);
        ListView day = (ListView) checkIn.findViewById(R.id.frag_checkin_statistics_lv);
        View row = day.getAdapter().getView(0, null, day);
        assertEquals("张伟", text(row, R.id.item_clock_statistics_name));
        assertEquals("望江商贸公司", text(row, R.id.item_clock_statistics_customer));
        assertEquals("合肥市·望江创新写字楼A座", text(row, R.id.item_clock_statistics_location));
        assertEquals("续签合同", text(row, R.id.item_clock_statistics_remark));
        // The day list is asked for by ISO date, e.g. "2024-05-01" style, which
        // `LocalDate.toString` also yields.
        assertEquals(LocalDate.now().toString(), backend.requests("userSignInDayList").get(0).field("DateTime"));
    }

    @Test
    public void aFieldCheckInWhosePhotoFailsToUploadSaysSoAndFreesTheScreen() throws Exception {
        signIn("13800000001", "123456");
        // Every upload to `UpLoadFile.ashx` answers with a failure carrying this message.
        backend.on("UpLoadFile.ashx", "", r -> BackendStandIn.fail("上传失败"));
        // Marks external storage as mounted before the screen opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        CheckInDetailAct detail = open(CheckInDetailAct.class, new Intent("android.intent.action.xiangyu_check_in_detail")
                .putExtra("EXTRA_CUSTOMER", "望江商贸公司").putExtra("EXTRA_LOCATION", "合肥市·望江创新写字楼A座"));
        detail.findViewById(R.id.act_checkin_detail_pic).performClick();
        Intent camera = shadowOf(detail).getNextStartedActivity();
        // The screen names where the camera should save the photo through `EXTRA_OUTPUT`; the test
        // writes a 200×200 JPEG at quality 90 there, as the camera app would.
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // A camera writing to `EXTRA_OUTPUT` returns no data intent, so `null` mirrors what the
        // screen gets.
        shadowOf(detail).receiveResult(camera, Activity.RESULT_OK, null);
        // The dialog count is taken before the commit, so `waitForAlert` only accepts a dialog
        // shown after it.
        int dialogs = ShadowDialog.getShownDialogs().size();
        detail.findViewById(R.id.act_checkin_detail_commit).performClick();
        waitForAlert(dialogs, "图片上传失败，请重试");
        // A failed upload stops the commit before the check-in itself is sent.
        assertTrue(backend.requests("signInAdd").isEmpty());
    }

    /** A day's step count of a user, as the user's phone uploaded it. */
    private void steps(String id, String userId, LocalDate day, int count) {
        JsonObject rec = new JsonObject();
        rec.addProperty("Id", id);
        rec.addProperty("User_Id", userId);
        rec.addProperty("DateTime", day.toString());
        // The count is stored as a string, the same form the upload request carries.
        rec.addProperty("StepCount", String.valueOf(count));
        backend.store().insert("step_records", rec);
    }

    /** A row of a list (the header counts as a position), bound by the list's adapter. */
    @SuppressWarnings("unchecked")
    private static View item(RecyclerView list, int position) {
        // Each call creates and binds a new holder, so the view reflects the adapter's data at
        // that moment. Pollers call this again on each check to see updated counts.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void stepsCountedOnThePhoneAreUploadedAndRankedAndColleaguesPraised() {
        // Another user, `LI`, already has 8000 steps today, enough to outrank the signed-in user.
        steps("s-li", LI, LocalDate.now(), 8000);
        Application app = RuntimeEnvironment.getApplication();
        SensorManager sensors = (SensorManager) app.getSystemService(Context.SENSOR_SERVICE);
        // A step counter is registered before sign-in, so the step service finds one when it
        // starts.
        Sensor counter = ShadowSensor.newInstance(Sensor.TYPE_STEP_COUNTER);
        shadowOf(sensors).addSensor(counter);
        Intent home = signIn("13800000001", "123456");
        open(HomeTabActivity.class, home);
        // The home screen starts the step service, but Robolectric only records the start; the
        // service is built and started by hand below.
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(StepService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(StepService.class, started).create().startCommand(0, 1);
        // the counter runs since the phone started
        for (float since : new float[]{1000, 1250}) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(counter).setValues(new float[]{since}).build());
        }
        waitFor("the upload", () -> !backend.requests("StepGaugeAdd").isEmpty());
        assertEquals("250", backend.requests("StepGaugeAdd").get(0).field("StepCount"));

        SportAct sport = open(SportAct.class, new Intent("android.intent.xiangyu_action_sport"));
        RecyclerView board = (RecyclerView) sport.findViewById(R.id.sport_rv);
        // The header row is found as the parent of its rank field; it shows the signed-in user's
        // own rank and count.
        View head = (View) sport.findViewById(R.id.item_sport_rank).getParent();
        waitFor("the leaderboard", () -> "250".equals(text(head, R.id.item_sport_step_count)));
        // 250 steps against the other user's 8000 puts the signed-in user second.
        assertEquals("2", text(head, R.id.item_sport_rank));
        // Position 0 of the board is the header, so the ranked rows start at 1, highest count
        // first.
        assertEquals(Arrays.asList("李娜 8000 0", "张伟 250 0"), Arrays.asList(
                text(item(board, 1), R.id.item_sport_name) + " " + text(item(board, 1), R.id.item_sport_step_count) + " " + text(item(board, 1), R.id.item_sport_praise_count),
                text(item(board, 2), R.id.item_sport_name) + " " + text(item(board, 2), R.id.item_sport_step_count) + " " + text(item(board, 2), R.id.item_sport_praise_count)));

        item(board, 1).findViewById(R.id.item_sport_praise).performClick();
        // A praise is stored against the praised step record's `Id` and the praising user's id.
        waitFor("the praise", () -> !backend.store().findAll("step_praises", "Id", "s-li").isEmpty());
        assertEquals(ZHANG, backend.store().find("step_praises", "Id", "s-li").get("User_Id").getAsString());
        waitFor("the count", () -> "1".equals(text(item(board, 1), R.id.item_sport_praise_count)));
        // A second tap on the same row withdraws the praise, removing its stored row.
        item(board, 1).findViewById(R.id.item_sport_praise).performClick();
        waitFor("the praise taken back", () -> backend.store().findAll("step_praises", "Id", "s-li").isEmpty());
    }

    @Test
    public void whoPraisedMeAndThePastWeeksRankingsOpenFromTheLeaderboard() {
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // The signed-in user has 3000 steps today and one praise from `WANG`; yesterday the
        // signed-in user had 6000 and `WANG` 9000.
        steps("s-zhang", ZHANG, LocalDate.now(), 3000);
        JsonObject praise = new JsonObject();
        praise.addProperty("Id", "s-zhang");
        praise.addProperty("User_Id", WANG);
        praise.addProperty("Create_Time", LocalDate.now() + " 08:30:00");
        backend.store().insert("step_praises", praise);
        steps("s-zhang-y", ZHANG, yesterday, 6000);
        steps("s-wang-y", WANG, yesterday, 9000);
        signIn("13800000001", "123456");

        SportAct sport = open(SportAct.class, new Intent("android.intent.xiangyu_action_sport"));
        View head = (View) sport.findViewById(R.id.item_sport_rank).getParent();
        waitFor("my steps", () -> "3000".equals(text(head, R.id.item_sport_step_count)));
        // The header counts the praises received on today's record.
        assertEquals("1", text(head, R.id.item_sport_praise_count));
        // Tapping the header opens the list of users who praised today's record.
        head.performClick();
        Intent toPraises = shadowOf(sport).getNextStartedActivity();
        assertEquals(SportPraiseUserAct.class.getName(), resolve(sport, toPraises));
        SportPraiseUserAct praises = open(SportPraiseUserAct.class, toPraises);
        RecyclerView who = (RecyclerView) praises.findViewById(R.id.sport_praise_user_rv);
        waitFor("who praised me", () -> who.getAdapter().getItemCount() > 0);
        assertEquals("王强", text(item(who, 0), R.id.item_sport_praise_user_name));

        sport.findViewById(R.id.tv_titlebar_right).performClick();
        Intent toHistory = shadowOf(sport).getNextStartedActivity();
        assertEquals(SportHistoryAct.class.getName(), resolve(sport, toHistory));
        SportHistoryAct history = open(SportHistoryAct.class, toHistory);
        RecyclerView days = (RecyclerView) history.findViewById(R.id.sport_history_rv);
        waitFor("the past week", () -> days.getAdapter().getItemCount() > 0);
        View day = item(days, 0);
        // The history row for yesterday names that day's champion in its tip; the signed-in user
        // ranked 2nd with 6000 steps against 9000.
        assertEquals("夺得" + yesterday.getMonthValue() + "月" + yesterday.getDayOfMonth() + "日排行榜冠军", text(day, R.id.item_step_history_tip));
        assertEquals("2", text(day, R.id.item_step_history_rank));
        assertEquals("6000", text(day, R.id.item_step_history_steps));

        day.performClick();
        Intent toDay = shadowOf(history).getNextStartedActivity();
        assertEquals(SportHistoryDetailAct.class.getName(), resolve(history, toDay));
        SportHistoryDetailAct detail = open(SportHistoryDetailAct.class, toDay);
        RecyclerView board = (RecyclerView) detail.findViewById(R.id.sport_rv);
        View dayHead = (View) detail.findViewById(R.id.item_sport_rank).getParent();
        waitFor("that day's board", () -> "6000".equals(text(dayHead, R.id.item_sport_step_count)));
        // The last `StepGaugeList` request is the one the detail screen sent, and it asks for
        // yesterday's date.
        assertEquals(yesterday.toString(), backend.requests("StepGaugeList").get(backend.requests("StepGaugeList").size() - 1).field("DateTime"));
        // Yesterday's board ranks 9000 above 6000, with the header again at position 0.
        assertEquals("王强", text(item(board, 1), R.id.item_sport_name));
        assertEquals("张伟", text(item(board, 2), R.id.item_sport_name));
    }
}
