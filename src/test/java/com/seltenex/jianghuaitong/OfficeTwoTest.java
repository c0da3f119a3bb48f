package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.contact.ManageSelectAct;
import com.seltenex.jianghuaitong.activity.found.AskForLeaveAct;
import com.seltenex.jianghuaitong.activity.found.AskForLeaveListAct;
import com.seltenex.jianghuaitong.activity.found.BusinessOutAct;
import com.seltenex.jianghuaitong.activity.found.BusinessOutListAct;
import com.seltenex.jianghuaitong.activity.found.BusinessTravelAct;
import com.seltenex.jianghuaitong.activity.found.BusinessTravelListAct;
import com.seltenex.jianghuaitong.activity.found.DailyReportAct;
import com.seltenex.jianghuaitong.activity.found.LeaveJobAct;
import com.seltenex.jianghuaitong.activity.found.LeaveJobListAct;
import com.seltenex.jianghuaitong.activity.found.MonthlyReportAct;
import com.seltenex.jianghuaitong.activity.found.PayrollAct;
import com.seltenex.jianghuaitong.activity.found.ReimbursementAct;
import com.seltenex.jianghuaitong.activity.found.ReimbursementListAct;
import com.seltenex.jianghuaitong.activity.found.WeeklyReportAct;
import com.seltenex.jianghuaitong.activity.message.JobRelatedAct;
import com.seltenex.jianghuaitong.activity.message.NoticeListAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.login.entity.IUserInfo;
import com.seltenex.jianghuaitong.utils.DateHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.BackendStore;

/**
 * Office tools II: reports, requests and their approval through the inbox, copies, announcements
 * and the payslip, each from its screen's manifest action.
 */
public class OfficeTwoTest extends AppTestBase {

    private static final String ZHANG_WEI = "13800000001"; // the company's admin, approves
    /**
     * The applicant and report writer in every test.
     */
    private static final String LI_NA = "13800000002";
    /**
     * Receives copies in the copy test.
     */
    private static final String WANG_QIANG = "13800000003";

    /** Rows of the work inbox (JobRelatedAct). */
    private static final int INBOX_LEAVE = 0, INBOX_TRIP = 1, INBOX_OUT = 2, INBOX_EXPENSE = 3, INBOX_QUIT = 4,
            INBOX_COPIES = 5;

    // ---- reports ----

    @Test
    public void reportsAreSentListedAndRead() {
        signIn(LI_NA);
        // One row per report kind, with four columns: 0 the completed-work field, 1 the copy-to
        // grid, 2 the commit button and 3 the completed text on the detail screen.
        int[][] forms = {
                {R.id.daily_report_completed, R.id.daily_report_copy_to, R.id.act_daily_report_commit, R.id.act_daily_report_detail_completed},
                {R.id.weekly_report_completed, R.id.weekly_report_copy_to, R.id.act_weekly_report_commit, R.id.act_weekly_report_detail_completed},
                {R.id.monthly_report_completed, R.id.monthly_report_copy_to, R.id.act_monthly_report_commit, R.id.act_monthly_report_detail_completed},
        };
        // All three forms are started before the loop, so the same signed-in user owns each of
        // them.
        Activity[] screens = {
                start(DailyReportAct.class, "android.intent.action.xiangyu_daily_report"),
                start(WeeklyReportAct.class, "android.intent.action.xiangyu_weekly_report"),
                start(MonthlyReportAct.class, "android.intent.action.xiangyu_monthly_report"),
        };
        // Each kind is used three ways: as the text prefix, as the type label on the list row, and
        // after "我的" in the detail title.
        String[] kinds = {"日报", "周报", "月报"};
        // The index k also picks the expected Daily_Type, k + 1, so daily is 1, weekly is 2 and
        // monthly is 3.
        for (int k = 0; k < 3; k++) {
            Activity form = screens[k];
            type(form, forms[k][0], kinds[k] + "：完成接口联调");
            // With no recipient yet, commit only shows a prompt dialog and starts no screen.
            form.findViewById(forms[k][2]).performClick();
            assertEquals("请选择发送给谁", dialogMessage());

            pick(form, forms[k][1], ZHANG_WEI);
            form.findViewById(forms[k][2]).performClick();
            // The successful commit opens that kind's own list, which is expected to hold just the
            // one report.
            Activity list = follow(form);
            ListView rows = listIn(list);
            waitFor("my " + kinds[k], () -> rows.getCount() == 1);
            assertTrue(row(rows, 0).contains(kinds[k] + "：完成接口联调"));
            assertEquals(kinds[k], ((TextView) rows.getAdapter().getView(0, null, rows)
                    .findViewById(R.id.item_report_list_type)).getText().toString());

            click(rows, 0);
            Activity detail = follow(list);
            TextView completed = detail.findViewById(forms[k][3]);
            waitFor("the " + kinds[k], () -> completed.getText().length() > 0);
            assertEquals(kinds[k] + "：完成接口联调", completed.getText().toString());
            assertEquals("我的" + kinds[k], ((TextView) detail.findViewById(R.id.tv_titlebar_name)).getText().toString());
            // Indexing the Add requests by k depends on each refused first commit sending nothing,
            // so round k's successful commit is the k-th Add.
            assertEquals(String.valueOf(k + 1), backend.requests("Add").get(k).field("Daily_Type"));
            assertEquals(id(ZHANG_WEI), backend.requests("Add").get(k).field("copyUserIds"));
        }
    }

    // ---- requests and their approval ----

    @Test
    public void leaveIsAskedAndAgreedOnItsDetail() {
        signIn(LI_NA);
        AskForLeaveAct form = start(AskForLeaveAct.class, "android.intent.action.xiangyu_ask_for_leave");
        // The type row opens a popup list, and position 1 is chosen there; the request later
        // carries Type "2" and the row shows 事假.
        form.findViewById(R.id.leave_type_layout).performClick();
        click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.lv_popup_list), 1);
        form.findViewById(R.id.leave_starttime_layout).performClick();
        pickDateTime("2030-05-06 09:00");
        form.findViewById(R.id.leave_endtime_layout).performClick();
        // An end time earlier than the start is refused with a dialog, so the end is picked a
        // second time below.
        pickDateTime("2030-05-05 18:00");
        assertEquals("结束时间不能小于开始时间！", dialogMessage());
        form.findViewById(R.id.leave_endtime_layout).performClick();
        pickDateTime("2030-05-07 18:00");
        type(form, R.id.leave_reason_txt, "家中有事");
        pick(form, R.id.business_approver, ZHANG_WEI);
        form.findViewById(R.id.act_leave_commit).performClick();

        Activity list = follow(form);
        assertEquals(AskForLeaveListAct.class, list.getClass());
        BackendStandIn.Received sent = lastRequest("askForLeaveApply");
        assertEquals("2", sent.field("Type"));
        // From 2030-05-06 09:00 to 2030-05-07 18:00 is 33 hours, which the form reports as 1 day,
        // 9 hours and 0 minutes.
        assertEquals("1天9小时0分钟", sent.field("TimeLength"));
        assertEquals(id(ZHANG_WEI), sent.field("AuditUserIds"));
        ListView rows = listIn(list);
        waitFor("my leave", () -> rows.getCount() == 1);
        assertTrue(row(rows, 0).contains("事假"));
        assertTrue(row(rows, 0).contains("审批中"));
        click(rows, 0);
        Activity mine = follow(list);
        TextView reason = mine.findViewById(R.id.act_apl_busi_out_detail_reason);
        waitFor("the leave", () -> "家中有事".equals(reason.getText().toString()));
        // On the applicant's own detail screen the agree and reject buttons stay hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.act_apl_busi_out_detail_approvel_layout).getVisibility());

        decideOnDetail(ZHANG_WEI, INBOX_LEAVE, R.id.act_apl_busi_out_detail_approvel_agree);
        // Agreeing is sent as State "2".
        assertEquals("2", lastRequest("auditAskForLeave").field("State"));

        // The applicant signs in again and reopens her list to see the decision.
        signIn(LI_NA);
        assertTrue(firstRowOf(start(AskForLeaveListAct.class, "android.intent.action.xiangyu_ask_for_leave_list")).contains("已同意"));
    }

    @Test
    public void aTripIsAppliedForAndRejectedInTheApproversList() {
        // The dates run from tomorrow to three days from now, so the test works whatever the
        // current date is.
        String from = LocalDate.now().plusDays(1).toString();
        String to = LocalDate.now().plusDays(3).toString();
        signIn(LI_NA);
        BusinessTravelAct form = start(BusinessTravelAct.class, "android.intent.action.xiangyu_business_travel");
        type(form, R.id.business_travel_location, "上海");
        form.findViewById(R.id.business_travel_starttime_layout).performClick();
        pickDate(from);
        form.findViewById(R.id.business_travel_endtime_layout).performClick();
        pickDate(to);
        pick(form, R.id.business_approver, ZHANG_WEI);
        form.findViewById(R.id.act_business_travel_commit).performClick();
        // The reason is left empty on purpose, and commit must refuse it with a dialog.
        assertEquals("请假事由不能为空", dialogMessage());
        type(form, R.id.business_travel_reason, "客户现场部署");
        form.findViewById(R.id.act_business_travel_commit).performClick();

        Activity list = follow(form);
        assertEquals(BusinessTravelListAct.class, list.getClass());
        // Tomorrow through the third day, counting both ends, gives "3天".
        assertEquals("3天", lastRequest("evectionApply").field("TimeLength"));
        assertEquals("上海", lastRequest("evectionApply").field("Place"));
        assertTrue(firstRowOf(list).contains("审批中"));

        signIn(ZHANG_WEI);
        ListView rows = listIn(openInbox(INBOX_TRIP));
        waitFor("the trip to approve", () -> rows.getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertTrue(texts(row).contains("上海"));
        // Rejection happens with the row's own button here, not on a detail screen.
        row.findViewById(R.id.item_apl_list_business_travel_reject).performClick();
        // The test waits for the audit request first and then for the row to refresh to 已拒绝.
        waitFor("the rejection", () -> !backend.requests("auditEvection").isEmpty());
        waitFor("the rejected row", () -> row(rows, 0).contains("已拒绝"));

        signIn(LI_NA);
        assertTrue(firstRowOf(start(BusinessTravelListAct.class, "android.intent.action.xiangyu_business_travel_list")).contains("已拒绝"));
    }

    @Test
    public void goingOutIsAppliedForAndAgreedInTheApproversList() {
        signIn(LI_NA);
        // An empty reason, so the first commit is refused; no one is copied.
        BusinessOutAct form = goOut("", ZHANG_WEI, null);
        form.findViewById(R.id.act_business_out_commit).performClick();
        assertEquals("外出事由不能为空", dialogMessage());
        type(form, R.id.business_out_reason_txt, "拜访客户");
        form.findViewById(R.id.act_business_out_commit).performClick();
        Activity list = follow(form);
        assertEquals(BusinessOutListAct.class, list.getClass());
        // 14:00 to 17:30 on the same day, as filled in by goOut, gives 3 hours 30 minutes.
        assertEquals("3小时30分钟", lastRequest("goOutApply").field("TimeLength"));
        assertTrue(firstRowOf(list).contains("审批中"));

        signIn(ZHANG_WEI);
        ListView rows = listIn(openInbox(INBOX_OUT));
        waitFor("the going out to approve", () -> rows.getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.item_apl_list_business_out_agree).performClick();
        waitFor("the agreed row", () -> row(rows, 0).contains("已同意"));

        signIn(LI_NA);
        assertTrue(firstRowOf(start(BusinessOutListAct.class, "android.intent.action.xiangyu_business_out_list")).contains("已同意"));
    }

    @Test
    public void expensesAreClaimedAndRejectedOnTheirDetail() {
        signIn(LI_NA);
        ReimbursementAct form = start(ReimbursementAct.class, "android.intent.action.xiangyu_reimbursement");
        type(form, R.id.reimbursement_money, "356.50");
        type(form, R.id.reimbursement_type, "交通费");
        form.findViewById(R.id.reimbursement_time_layout).performClick();
        pickDate("2019-06-12");
        pick(form, R.id.business_approver, ZHANG_WEI);
        form.findViewById(R.id.act_reimbursement_commit).performClick();
        assertEquals("报销描述不能为空", dialogMessage());
        type(form, R.id.reimbursement_description, "往返高铁票");
        form.findViewById(R.id.act_reimbursement_commit).performClick();

        Activity list = follow(form);
        assertEquals(ReimbursementListAct.class, list.getClass());
        // The date is sent exactly as it was picked, in yyyy-MM-dd form.
        assertEquals("2019-06-12", lastRequest("expenseAccountApply").field("Expense_Time"));
        assertTrue(firstRowOf(list).contains("356.50"));

        // The decision is made on the detail screen, and the returned screen is then checked for
        // the claim's description and its new status.
        Activity detail = decideOnDetail(ZHANG_WEI, INBOX_EXPENSE, R.id.act_apl_reimbursement_detail_approvel_reject);
        assertEquals("往返高铁票", ((TextView) detail.findViewById(R.id.act_apl_reimbursement_detail_detail)).getText().toString());
        assertEquals("已拒绝", ((TextView) detail.findViewById(R.id.act_apl_reimbursement_detail_status)).getText().toString());

        signIn(LI_NA);
        assertTrue(firstRowOf(start(ReimbursementListAct.class, "android.intent.action.xiangyu_reimbursement_list")).contains("已拒绝"));
    }

    @Test
    public void resigningIsAppliedForAndAgreedOnItsDetail() {
        signIn(LI_NA);
        LeaveJobAct form = start(LeaveJobAct.class, "android.intent.action.xiangyu_leave_job");
        // The start row holds the induction date, which is sent as InductionTime.
        form.findViewById(R.id.leave_job_starttime_layout).performClick();
        pickDate("2018-03-01");
        form.findViewById(R.id.leave_job_endtime_layout).performClick();
        // A leaving date before the induction date is refused with a dialog.
        pickDate("2017-12-31");
        assertEquals("离职日期不能小于入职日期！", dialogMessage());
        form.findViewById(R.id.leave_job_endtime_layout).performClick();
        pickDate("2030-06-30");
        type(form, R.id.leave_job_transfer_name, "王强");
        type(form, R.id.leave_job_reason_txt, "回老家发展");
        type(form, R.id.leave_job_transfer_txt, "接口文档与服务器账号");
        pick(form, R.id.leave_job_approver, ZHANG_WEI);
        form.findViewById(R.id.act_leave_job_commit).performClick();
        // Once sent, this form closes instead of opening a list, so the test opens the list
        // itself.
        waitFor("the form closed once sent", form::isFinishing);
        assertEquals("2018-03-01", lastRequest("departureApply").field("InductionTime"));
        String mine = firstRowOf(start(LeaveJobListAct.class, "android.intent.action.xiangyu_leave_job_list"));
        assertTrue(mine.contains("王强"));
        assertTrue(mine.contains("审批中"));

        Activity detail = decideOnDetail(ZHANG_WEI, INBOX_QUIT, R.id.act_apl_leave_job_detail_approvel_agree);
        assertEquals("已同意", ((TextView) detail.findViewById(R.id.act_apl_leave_job_detail_status)).getText().toString());

        signIn(LI_NA);
        assertTrue(firstRowOf(start(LeaveJobListAct.class, "android.intent.action.xiangyu_leave_job_list")).contains("已同意"));
    }

    // ---- copies ----

    @Test
    public void whatWasCopiedToMeOpensItsDetailAndIsThenRead() {
        signIn(LI_NA);
        DailyReportAct report = start(DailyReportAct.class, "android.intent.action.xiangyu_daily_report");
        type(report, R.id.daily_report_completed, "整理需求文档");
        pick(report, R.id.daily_report_copy_to, WANG_QIANG);
        report.findViewById(R.id.act_daily_report_commit).performClick();
        // The started screen is only consumed here, not opened; only the request the commit sent
        // matters.
        waitForNextActivity(report);
        // The outing names the approver and copies the same recipient as the report.
        BusinessOutAct out = goOut("去银行办事", ZHANG_WEI, WANG_QIANG);
        out.findViewById(R.id.act_business_out_commit).performClick();
        waitForNextActivity(out);

        signIn(WANG_QIANG);
        JobRelatedAct inbox = start(JobRelatedAct.class, "android.intent.action.xiangyu_job_related");
        // Row INBOX_COPIES of the work inbox leads to what was copied to the signed-in user.
        click(inbox.findViewById(R.id.lv_job_related), INBOX_COPIES);
        Intent next = waitForNextActivity(inbox);
        // The controller is kept so the list can be paused and resumed later to reload it.
        ActivityController<? extends Activity> copies = Robolectric.buildActivity(screenOf(inbox, next), next).setup();
        ListView rows = listIn(copies.get());
        waitFor("two copies", () -> rows.getCount() == 2);
        // The outing, which was sent second, is expected in row 0, ahead of the earlier daily
        // report.
        assertTrue(row(rows, 0).contains("李娜的外出"));
        assertTrue(row(rows, 0).contains("未读"));
        assertTrue(row(rows, 1).contains("李娜的日报"));

        click(rows, 0);
        Activity outing = follow(copies.get());
        TextView reason = outing.findViewById(R.id.act_apl_busi_out_detail_reason);
        waitFor("the going out", () -> "去银行办事".equals(reason.getText().toString()));
        // A copy recipient sees the detail without the approval buttons.
        assertEquals(View.GONE, outing.findViewById(R.id.act_apl_busi_out_detail_approvel_layout).getVisibility());
        // The copies list is still usable after the first detail was opened, so its second row is
        // opened as well.
        click(rows, 1);
        Activity daily = follow(copies.get());
        TextView completed = daily.findViewById(R.id.act_daily_report_detail_completed);
        waitFor("the report", () -> "整理需求文档".equals(completed.getText().toString()));
        assertEquals("李娜的日报", ((TextView) daily.findViewById(R.id.tv_titlebar_name)).getText().toString());

        // Pausing and resuming reloads the list, which should now mark both copies as read.
        copies.pause().resume();
        waitFor("the copies read", () -> row(rows, 0).contains("已读") && row(rows, 1).contains("已读"));
    }

    // ---- announcements ----

    @Test
    public void anAdminPostsANoticeThatOthersReadOnce() {
        signIn(ZHANG_WEI);
        // The controller is kept so the list can reload by pause and resume once the notice is
        // posted.
        ActivityController<NoticeListAct> notices = Robolectric.buildActivity(NoticeListAct.class,
                new Intent("android.intent.action.xiangyu_notice_list")).setup();
        TextView add = notices.get().findViewById(R.id.tv_titlebar_right);
        // The add button on the title bar shows for the admin; a plain user's list hides it
        // further down.
        assertEquals(View.VISIBLE, add.getVisibility());
        add.performClick();
        Activity form = follow(notices.get());
        type(form, R.id.act_notice_add_title, "端午节放假通知");
        form.findViewById(R.id.act_notice_add_publish).performClick();
        // A title alone is refused, and the content is typed before publishing again.
        assertEquals("公告内容不能为空", dialogMessage());
        type(form, R.id.act_notice_add_content, "6月7日至9日放假，共3天。");
        form.findViewById(R.id.act_notice_add_publish).performClick();
        waitFor("the notice posted", form::isFinishing);
        notices.pause().resume();
        ListView adminRows = listIn(notices.get());
        waitFor("the new notice", () -> adminRows.getCount() == 1);

        signIn(LI_NA);
        ActivityController<NoticeListAct> hers = Robolectric.buildActivity(NoticeListAct.class,
                new Intent("android.intent.action.xiangyu_notice_list")).setup();
        assertEquals(View.GONE, hers.get().findViewById(R.id.tv_titlebar_right).getVisibility());
        ListView rows = listIn(hers.get());
        // For this user the list is expected to show only while there is an unread notice.
        waitFor("her unread notice", () -> rows.getCount() == 1 && rows.getVisibility() == View.VISIBLE);
        assertTrue(row(rows, 0).contains("端午节放假通知"));
        click(rows, 0);
        Activity detail = follow(hers.get());
        TextView count = detail.findViewById(R.id.act_notice_detail_count);
        waitFor("the notice", () -> count.getText().length() > 0);
        assertEquals("内容6月7日至9日放假，共3天。", ((TextView) detail.findViewById(R.id.act_notice_detail_content)).getText().toString());
        // The count comes from the detail load; it reports her, who has just opened the notice, as
        // the one reader.
        assertEquals("1人已读，2人未读", count.getText().toString());

        hers.pause().resume();
        // After the reload nothing is unread, so the unread list is hidden.
        waitFor("nothing unread", () -> rows.getVisibility() == View.GONE);
        // The read switch is expected to fill the same ListView with read notices, so the notice
        // shows up again.
        hers.get().findViewById(R.id.notice_list_read).performClick();
        assertTrue(row(rows, 0).contains("端午节放假通知"));
    }

    // ---- payslip ----

    @Test
    public void thePayslipOfThePickedMonthIsShown() {
        signIn(LI_NA);
        PayrollAct payroll = start(PayrollAct.class, "android.intent.action.xiangyu_payroll");
        // Opening the screen asks for the current month, and since there is none the screen shows
        // a dialog naming that month.
        waitFor("no payslip this month", () -> (DateHelper.getCurrentMonth() + " 暂无工资条").equals(dialogMessage()));

        // Tapping the title opens a month picker dialog.
        payroll.findViewById(R.id.tv_titlebar_name).performClick();
        AlertDialog months = (AlertDialog) ShadowDialog.getLatestDialog();
        // The first NumberPicker is the year, and its sibling is the month, so 2019 and 5 pick May
        // 2019.
        NumberPicker[] pickers = numberPickers(months.getWindow().getDecorView());
        pickers[0].setValue(2019);
        pickers[1].setValue(5);
        months.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work that confirming the dialog posted.
        shadowOf(Looper.getMainLooper()).idle();

        TextView total = payroll.findViewById(R.id.act_payroll_total);
        waitFor("May's payslip", () -> "￥8050".equals(total.getText().toString()));
        assertEquals("2019-05", ((TextView) payroll.findViewById(R.id.tv_titlebar_name)).getText().toString());
        // wage request 0 was the current-month load on opening, so request 1 is the picked month.
        assertEquals("2019-05", backend.requests("wage").get(1).field("DateTime"));
        assertEquals("￥1200", ((TextView) payroll.findViewById(R.id.act_payroll_bonus)).getText().toString());
        assertEquals("￥850", ((TextView) payroll.findViewById(R.id.act_payroll_social_security)).getText().toString());
    }

    // ---- steps shared by the jobs ----

    /** Fills in going out for an afternoon, approved by one and copied to another (or nobody). */
    private BusinessOutAct goOut(String reason, String approver, String copyTo) {
        // The outing is on one afternoon, 14:00 to 17:30, which becomes the 3 hours 30 minutes
        // checked above.
        BusinessOutAct form = start(BusinessOutAct.class, "android.intent.action.xiangyu_business_out");
        form.findViewById(R.id.bussiness_out_starttime_layout).performClick();
        pickDateTime("2030-05-06 14:00");
        form.findViewById(R.id.business_out_endtime_layout).performClick();
        pickDateTime("2030-05-06 17:30");
        type(form, R.id.business_out_reason_txt, reason);
        pick(form, R.id.business_approver, approver);
        // With a null copyTo the copy grid is left untouched.
        if (copyTo != null) {
            pick(form, R.id.business_copy_to, copyTo);
        }
        return form;
    }

    /**
     * The approver opens the inbox row, then the request in that list, and agrees or rejects on
     * its detail screen; returns the detail once reloaded.
     */
    private Activity decideOnDetail(String approver, int inboxRow, int buttonId) {
        signIn(approver);
        Activity list = openInbox(inboxRow);
        ListView rows = listIn(list);
        waitFor("the request to decide", () -> rows.getCount() == 1);
        click(rows, 0);
        Activity detail = follow(list);
        // The button's parent is the row that holds both the agree and reject buttons.
        View buttons = ((View) detail.findViewById(buttonId).getParent());
        // The row shows only once the detail has loaded for the approver, and clicking earlier
        // would do nothing useful.
        waitFor("the approver's buttons", () -> buttons.getVisibility() == View.VISIBLE);
        detail.findViewById(buttonId).performClick();
        // The row hides again once the decision has been saved and shown.
        waitFor("the decision shown", () -> buttons.getVisibility() == View.GONE);
        return detail;
    }

    /**
     * The row number is one of the INBOX_ constants, and the request list under that row is
     * returned.
     */
    private Activity openInbox(int row) {
        JobRelatedAct inbox = start(JobRelatedAct.class, "android.intent.action.xiangyu_job_related");
        click(inbox.findViewById(R.id.lv_job_related), row);
        return follow(inbox);
    }

    // ---- helpers ----

    /** The last request of an Action the stand-in received. */
    private BackendStandIn.Received lastRequest(String action) {
        // An empty list fails the test with a message naming the missing action, instead of an
        // index error.
        List<BackendStandIn.Received> all = backend.requests(action);
        assertFalse("no " + action, all.isEmpty());
        return all.get(all.size() - 1);
    }

    private JsonObject user(String account) {
        return backend.store().find("users", "Account", account);
    }

    private String id(String account) {
        return BackendStore.text(user(account), "User_Id");
    }

    /** Signed in as after the login screen: the user the server answered is the app's user. */
    private void signIn(String account) {
        IHttpPost.getInstance().resetUser(new Gson().fromJson(backend.userInfo(user(account)), IUserInfo.class));
    }

    /**
     * setup() takes the screen through its creation and resume, so it is showing when the method
     * returns.
     */
    private static <T extends Activity> T start(Class<T> screen, String action) {
        return Robolectric.buildActivity(screen, new Intent(action)).setup().get();
    }

    /**
     * Turns the class name that resolve gives for the intent into a class; a class that cannot be
     * found fails the test.
     */
    private static Class<? extends Activity> screenOf(Activity from, Intent next) {
        try {
            return Class.forName(resolve(from, next)).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens the screen the activity starts next, the one the manifest gives its action to. */
    private static Activity follow(Activity from) {
        Intent next;
        try {
            // If no screen was started, the failure message adds whatever dialog is showing, which
            // usually explains a refused form.
            next = waitForNextActivity(from);
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + "; the screen says: " + dialogMessage());
        }
        return Robolectric.buildActivity(screenOf(from, next), next).setup().get();
    }

    /**
     * Taps the grid's add cell, which opens the people picker (ManageSelectAct, as the form asks
     * for it), and hands back the person picked there as the picker returns it.
     */
    private void pick(Activity form, int gridId, String account) {
        AdapterView<?> grid = form.findViewById(gridId);
        // The last cell of the grid is the add cell.
        click(grid, grid.getCount() - 1);
        // Both records of the picker start are taken, one from the started queue and one from the
        // for-result queue, so neither is left for a later look at the next started screen.
        Intent asked = shadowOf(form).getNextStartedActivity();
        shadowOf(form).getNextStartedActivityForResult();
        assertEquals(ManageSelectAct.class.getName(), resolve(form, asked));
        assertTrue(asked.getBooleanExtra("EXTRA_IS_SEL_EMP", false));
        // The result carries the id and name extras that the form reads back from the picker.
        shadowOf(form).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("EXTRA_USER_ID", id(account))
                .putExtra("EXTRA_USER_NAME", BackendStore.text(user(account), "User_Name")));
    }

    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /**
     * Builds the row view for the position and clicks it with the adapter's own id, as a tap on
     * that row would.
     */
    private static void click(AdapterView<?> list, int position) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
    }

    /**
     * The first ListView in depth-first order; on screens with more than one, the earliest in the
     * view tree wins.
     */
    private static ListView listIn(Activity screen) {
        return first(screen.getWindow().getDecorView(), ListView.class);
    }

    /**
     * Waits until the list has at least one row, and then returns the texts of row 0.
     */
    private static String firstRowOf(Activity list) {
        ListView rows = listIn(list);
        waitFor("a row", () -> rows.getCount() > 0);
        return row(rows, 0);
    }

    /** The texts a list row shows. */
    private static String row(ListView list, int position) {
        return texts(list.getAdapter().getView(position, null, list));
    }

    /**
     * Walks the row depth first and appends each TextView's text followed by "|"; EditText and
     * Button count, since they are TextViews.
     */
    private static String texts(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText() + "|";
        }
        StringBuilder sb = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    /**
     * A depth-first, pre-order search that returns the first view of the type, or null if there is
     * none.
     */
    private static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * This assumes the year and month pickers are the first two children of the same parent.
     */
    private static NumberPicker[] numberPickers(View root) {
        NumberPicker year = first(root, NumberPicker.class);
        ViewGroup row = (ViewGroup) year.getParent();
        return new NumberPicker[]{(NumberPicker) row.getChildAt(0), (NumberPicker) row.getChildAt(1)};
    }

    /** Picks yyyy-MM-dd in the date picker on screen. */
    private static void pickDate(String date) {
        // The date picker opened by the tapped row is expected to be the latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        String[] ymd = date.split("-");
        // The dialog's months start at 0, so "2019-06-12" becomes updateDate(2019, 5, 12).
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the screen handle the picked date before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks yyyy-MM-dd HH:mm in the date picker and then the time picker on screen. */
    private static void pickDateTime(String dateTime) {
        // The date is confirmed first, and the time dialog is expected to open after it as the
        // latest dialog.
        pickDate(dateTime.substring(0, 10));
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // Characters 11 to 12 are the hour and 14 to 15 the minute, so "2030-05-06 09:00" gives
        // updateTime(9, 0).
        picker.updateTime(Integer.parseInt(dateTime.substring(11, 13)), Integer.parseInt(dateTime.substring(14, 16)));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
