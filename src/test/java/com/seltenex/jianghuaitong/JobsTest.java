/*
 * Drives the jobs tab and the resume screens under Robolectric against a backend whose recorded
 * requests and stored tables the tests read back. Each test signs in, opens a screen from its
 * intent or from a host activity, acts on its views, then waits for the backend to record a
 * request or row before asserting on the fields sent and on what the screens show. Helpers bind
 * RecyclerView and ExpandableListView adapters directly to read or tap rows, and they drive
 * popups, bottom sheets, date pickers and the salary slider. Chained screens are opened with next,
 * which only peeks at the started intent, and are closed with returnResult, which consumes it, so
 * the two are called in that order for each child screen.
 */
package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.SplashActivity;
import com.seltenex.jianghuaitong.activity.employment.SelectIndustryActivity;
import com.seltenex.jianghuaitong.activity.me.AddEducationBackgroundActivity;
import com.seltenex.jianghuaitong.activity.me.AddProjectExperienceActivity;
import com.seltenex.jianghuaitong.activity.me.AddWorkExperienceActivity;
import com.seltenex.jianghuaitong.activity.me.CompanyTypeActivity;
import com.seltenex.jianghuaitong.activity.me.DegreeActivity;
import com.seltenex.jianghuaitong.activity.me.EditResumeNameAct;
import com.seltenex.jianghuaitong.activity.me.EducationBackgroundActivity;
import com.seltenex.jianghuaitong.activity.me.ExpectedSalaryActivity;
import com.seltenex.jianghuaitong.activity.me.IndustryExperienceActivity;
import com.seltenex.jianghuaitong.activity.me.InterviewInviteActivity;
import com.seltenex.jianghuaitong.activity.me.JobCategoryActivity;
import com.seltenex.jianghuaitong.activity.me.JobDetailActivity;
import com.seltenex.jianghuaitong.activity.me.MyResumeAct;
import com.seltenex.jianghuaitong.activity.me.ObjectiveActivity;
import com.seltenex.jianghuaitong.activity.me.PostNameActivity;
import com.seltenex.jianghuaitong.activity.me.ProfessionalActivity;
import com.seltenex.jianghuaitong.activity.me.ProjectExperienceActivity;
import com.seltenex.jianghuaitong.activity.me.ResumeInfoAct;
import com.seltenex.jianghuaitong.activity.me.SelectAddrAct;
import com.seltenex.jianghuaitong.activity.me.SelfAssessmentActivity;
import com.seltenex.jianghuaitong.activity.me.WorkDescribeActivity;
import com.seltenex.jianghuaitong.activity.me.WorkExperienceActivity;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.module.me.entity.ResumeInfo;
import com.seltenex.jianghuaitong.utils.SlBothSelectSalaryView;
import com.tencent.android.tpush.XGPushBaseReceiver;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.BackendStore;

/**
 * The jobs tab and the resume: postings and their filters, job detail and sending the resume, the
 * resume's parts and their pickers, interview invitations, the company type.
 */
public class JobsTest extends AppTestBase {

    /**
     * The user id the interview list request must carry once the first account (13800000001) is
     * signed in.
     */
    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";

    /** Hosts the jobs tab as HomeTabActivity does: the fragment added to main_container. */
    public static class JobsTabHost extends BaseAct {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The container gets the main_container id before the transaction, because add()
            // places the fragment into the view with that id in the content view.
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_container);
            setContentView(container);
            // commit() only schedules the add; the fragment's views exist once the host has been
            // started, which setup() in the tests does.
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new EmploymentFragment()).commit();
        }
    }

    /**
     * Works for EditText too, since it is a TextView; a missing id gives a NullPointerException
     * and a non-text view a ClassCastException.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a view tree out at a phone's width when nothing has yet. */
    private static void layOut(View root) {
        // A width of zero means no layout pass has run yet. Measuring at exactly 1000 px wide and
        // at most 4000 px high gives rows and the slider real bounds, so clicks and touch
        // coordinates land on them. A view that is already laid out is left alone.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            // Uses the measured size so the view's bounds match what measure() chose.
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    /** The rows of a list as its adapter shows them: the text of the given view in each row. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list, int textId) {
        // Binds a fresh holder for every position instead of reading the list's children, so rows
        // below the visible area are included and the list itself is not changed.
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Asks for each position's view type so headers and the empty view get their own
            // layout and are then skipped by the text check.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView t = holder.itemView.findViewById(textId);
            if (t != null) { // not a header or the empty view
                out.add(t.getText().toString());
            }
        }
        // Order follows adapter positions; an empty adapter gives an empty list.
        return out;
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(RecyclerView list, int textId, String label) {
        // The click goes to the row view the list holds, so the label must be among the rows the
        // adapter reports and that row must be laid out.
        rowOnScreen(list, textId, label).performClick();
    }

    /** The row of a list that shows the text, laid out on screen. */
    private static View rowOnScreen(RecyclerView list, int textId, String label) {
        // Reads the labels first so a failed lookup reports every label that was shown.
        List<String> shown = rows(list, textId);
        int i = shown.indexOf(label);
        assertTrue(label + " not in " + shown, i >= 0);
        // rowAt gives the row view at that index; null fails the assertion with "not laid out".
        View row = rowAt(list, i);
        assertNotNull(label + " not laid out", row);
        return row;
    }

    private static View latestPopupView() {
        // The latest PopupWindow the application recorded. Its content is laid out so rows in it
        // can be found and clicked, and the tests keep this view and use it again after reopening
        // the same filter.
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(v);
        return v;
    }

    private static void touch(View v, int action, float x) {
        // Down time and event time are both now; the event has one pointer at x and at the
        // vertical middle of the view.
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        // The event goes back to the pool once dispatched, since it is not used again.
        e.recycle();
    }

    /** Drags the left thumb of the salary slider to the value (thousands). */
    private static void dragLeftThumb(SlBothSelectSalaryView slider, int value) {
        // The thumb radius is 12 dp in pixels, so at density 1.0 it is 12 px and at 2.0 it is 24
        // px.
        float radius = 12 * slider.getResources().getDisplayMetrics().density;
        // At value 0 the left thumb's centre sits one radius inside the left padding.
        float start = slider.getPaddingLeft() + radius;
        // The distance the thumb centre can travel: the width minus both paddings and a radius at
        // each end.
        float track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight() - 2 * radius;
        touch(slider, MotionEvent.ACTION_DOWN, start);
        // The value maps linearly onto the track. For example, with a 1000 px view, no padding,
        // density 1 and a MAX of 50, the track is 976 px and a value of 5 lands at 12 + 976 * 5 /
        // 50 = 109.6 px. The division is done in float, so fractional positions are kept.
        touch(slider, MotionEvent.ACTION_MOVE, start + track * value / SlBothSelectSalaryView.MAX);
        // The up event at the same position ends the gesture that the down event began.
        touch(slider, MotionEvent.ACTION_UP, start + track * value / SlBothSelectSalaryView.MAX);
    }

    private static void waitForJobs(JobsTabHost host, List<String> titles) {
        RecyclerView list = host.findViewById(R.id.rv_recruit_list);
        // Polls until the job-name column equals the titles exactly and in order, so a list still
        // showing an earlier answer or holding an extra row keeps it waiting.
        waitFor("the postings " + titles, () -> titles.equals(rows(list, R.id.tv_job_name)));
    }

    @Test
    public void postingsFollowTheFiltersChosenInThePopupsAndTheIndustryPicker() {
        signIn("13800000001", "123456");
        // setup() takes the host through create, start and resume, so the fragment is attached and
        // sends its first list request.
        JobsTabHost host = Robolectric.buildActivity(JobsTabHost.class).setup().get();
        // Later steps count list requests to tell that each filter change was sent, so exactly one
        // is expected here.
        waitFor("the postings", () -> backend.requests("GetRecruitmentList").size() == 1);
        waitForJobs(host, List.of("测试实习生", "装配技术员", "Java开发工程师"));

        // company nature: 国企
        host.findViewById(R.id.ll_company_nature).performClick();
        // The nature filter opens a popup whose options sit in rv and whose ensure_tv applies the
        // choice.
        View nature = latestPopupView();
        tapRow(nature.findViewById(R.id.rv), R.id.tv_option, "国企");
        nature.findViewById(R.id.ensure_tv).performClick();
        // The second list request is the one the nature choice triggered.
        waitFor("the nature filter", () -> backend.requests("GetRecruitmentList").size() == 2);
        assertEquals("国企", backend.requests("GetRecruitmentList").get(1).field("type"));
        waitForJobs(host, List.of("装配技术员"));

        // back to all natures; other requirements: 本科 and 实习
        host.findViewById(R.id.ll_company_nature).performClick();
        // The popup view kept in nature is used again after reopening, and 全部 clears the nature.
        tapRow(nature.findViewById(R.id.rv), R.id.tv_option, "全部");
        nature.findViewById(R.id.ensure_tv).performClick();
        waitForJobs(host, List.of("测试实习生", "装配技术员", "Java开发工程师")); // its answer before the next request
        host.findViewById(R.id.ll_other_require).performClick();
        View other = latestPopupView();
        tapRow(other.findViewById(R.id.rv_degreeRequir), R.id.tv_option, "本科");
        tapRow(other.findViewById(R.id.rv_positionType), R.id.tv_option, "实习");
        other.findViewById(R.id.ensure_tv).performClick();
        // Four requests so far: the initial one, 国企, 全部 and this one, so the newest is at index 3.
        waitFor("the other filters", () -> backend.requests("GetRecruitmentList").size() == 4);
        BackendStandIn.Received sent = backend.requests("GetRecruitmentList").get(3);
        // The cleared nature goes out as an empty type, and working_years, which was never set, is
        // empty as well.
        assertEquals("", sent.field("type"));
        assertEquals("本科", sent.field("degree_required"));
        assertEquals("实习", sent.field("job_nature"));
        assertEquals("", sent.field("working_years"));
        waitForJobs(host, List.of("测试实习生"));

        // other requirements cleared again; salary from 5K up
        host.findViewById(R.id.ll_other_require).performClick();
        tapRow(other.findViewById(R.id.rv_degreeRequir), R.id.tv_option, "全部");
        tapRow(other.findViewById(R.id.rv_positionType), R.id.tv_option, "全部");
        other.findViewById(R.id.ensure_tv).performClick();
        waitForJobs(host, List.of("测试实习生", "装配技术员", "Java开发工程师")); // its answer before the next request
        host.findViewById(R.id.ll_salary_range).performClick();
        View salary = latestPopupView();
        // Only the left thumb moves, to 5, so the right thumb stays at the top of the range.
        dragLeftThumb(salary.findViewById(R.id.customer_salary_view), 5);
        salary.findViewById(R.id.tv_confirm).performClick();
        // Six requests: the fifth came from clearing the other requirements and the sixth carries
        // the salary.
        waitFor("the salary filter", () -> backend.requests("GetRecruitmentList").size() == 6);
        // The bounds are sent in yuan as lower-upper, so 5 thousands becomes 5000 and the
        // untouched top becomes 50000, while the label shows both in K.
        assertEquals("5000-50000", backend.requests("GetRecruitmentList").get(5).field("position_monthly_count"));
        assertEquals("5K-50K", text(host, R.id.tv_salary_range));
        waitForJobs(host, List.of("装配技术员", "Java开发工程师"));

        // industry: 软件开发, through the industry picker
        host.findViewById(R.id.ll_all_industry).performClick();
        // Taking the started intent here lets the same intent object go to receiveResult later,
        // where it identifies the request the host made.
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectIndustryActivity.class.getName(), resolve(host, request));
        SelectIndustryActivity picker = open(SelectIndustryActivity.class, request);
        // The condition needs both the industry request and two first-level rows, because the
        // adapter can exist with zero rows before the answer is applied.
        waitFor("the industries", () -> !backend.requests("GetIndustryCategoriesList").isEmpty()
                && ((RecyclerView) picker.findViewById(R.id.rv_first_level_list)).getAdapter().getItemCount() == 2);
        tapRow(picker.findViewById(R.id.rv_first_level_list), R.id.tv_name, "互联网/IT");
        // Tapping a first-level row fills the second level, which is awaited on its own before it
        // is tapped.
        waitFor("the second level", () -> ((RecyclerView) picker.findViewById(R.id.rv_second_level_list)).getAdapter().getItemCount() == 2);
        tapRow(picker.findViewById(R.id.rv_second_level_list), R.id.tv_name, "软件开发");
        picker.findViewById(R.id.tv_titlebar_right).performClick();
        // The title bar's right action finishes the picker with its choice as the result.
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and data to the host, where the fragment turns them into
        // the industry filter.
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        // The seventh request carries the second-level id, 11 for 软件开发.
        waitFor("the industry filter", () -> backend.requests("GetRecruitmentList").size() == 7);
        assertEquals("11", backend.requests("GetRecruitmentList").get(6).field("industry_categories_id"));
        waitForJobs(host, List.of("Java开发工程师"));

        // a posting opens its detail
        tapRow(host.findViewById(R.id.rv_recruit_list), R.id.tv_job_name, "Java开发工程师");
        // Tapping a posting starts JobDetailActivity with that posting's id.
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), resolve(host, detail));
        assertEquals("r1", detail.getStringExtra("RECRUIT_ID"));
    }

    @Test
    public void aJobDetailSendsMyResumeOnce() {
        signIn("13800000001", "123456");
        // The action and extras the detail screen is started with; the same intent is reused below
        // to open it again.
        Intent intent = new Intent("com.seltenex.jianghuaitong.job_detail")
                .putExtra("RECRUIT_ID", "r1").putExtra("WORK_AREA", "合肥");
        JobDetailActivity detail = open(JobDetailActivity.class, intent);
        waitFor("the detail", () -> "Java开发工程师".equals(text(detail, R.id.tv_job_name)));
        assertEquals("江淮示例科技有限公司", text(detail, R.id.tv_company_name));
        assertEquals("负责后台服务开发", text(detail, R.id.tv_job_description));
        assertTrue(detail.findViewById(R.id.btn_deliver_resume).isEnabled());

        detail.findViewById(R.id.btn_deliver_resume).performClick();
        // Delivery stores a row that links the signed-in user's resume cv1 to posting r1.
        waitFor("the delivery", () -> !backend.store().table("recruitment_deliveries").isEmpty());
        BackendStore store = backend.store();
        assertEquals("cv1", BackendStore.text(store.table("recruitment_deliveries").get(0), "user_resume_id"));
        assertEquals("r1", BackendStore.text(store.table("recruitment_deliveries").get(0), "recruitment_id"));
        // The backend's success answer appears as the dialog message.
        waitFor("the answer", () -> "成功".equals(dialogMessage()));

        // The same posting opened again shows it as already delivered, with the button disabled so
        // no second delivery can be started from it.
        JobDetailActivity again = open(JobDetailActivity.class, intent);
        waitFor("the detail again", () -> !again.findViewById(R.id.btn_deliver_resume).isEnabled());
        assertEquals(again.getString(R.string.already_deliver_resume), text(again, R.id.btn_deliver_resume));
    }

    @Test
    public void withoutAResumeTheJobDetailLeadsToMyResume() {
        // The second account has no resume, so delivering shows a prompt and stores nothing.
        signIn("13800000002", "abc123");
        JobDetailActivity detail = open(JobDetailActivity.class, new Intent("com.seltenex.jianghuaitong.job_detail")
                .putExtra("RECRUIT_ID", "r2").putExtra("WORK_AREA", "合肥"));
        waitFor("the detail", () -> "装配技术员".equals(text(detail, R.id.tv_job_name)));
        detail.findViewById(R.id.btn_deliver_resume).performClick();
        waitFor("the prompt", () -> detail.getString(R.string.complete_the_resume_prompt).equals(dialogMessage()));
        assertTrue(backend.store().table("recruitment_deliveries").isEmpty());
        // Confirming the prompt leads to MyResumeAct so the resume can be filled in.
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        assertEquals(MyResumeAct.class.getName(), resolve(detail, shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void aPostingThatIsGoneDeliversNothing() {
        signIn("13800000001", "123456");
        JobDetailActivity detail = open(JobDetailActivity.class, new Intent("com.seltenex.jianghuaitong.job_detail")
                .putExtra("RECRUIT_ID", "r-gone").putExtra("WORK_AREA", "合肥"));
        // An unknown posting id comes back as an error message from the backend.
        waitFor("the answer", () -> "该职位不存在".equals(dialogMessage()));
        detail.findViewById(R.id.btn_deliver_resume).performClick();
        // With the posting gone, tapping deliver sends no delivery request at all.
        assertTrue(backend.requests("RecruitmentResumeAdd").isEmpty());
    }

    @Test
    public void withoutAResumeMyResumeStaysOpen() {
        signIn("13800000002", "abc123");
        MyResumeAct resume = open(MyResumeAct.class, new Intent("com.seltenex.jianghuaitong.my_resume"));
        // Waits on the answer count rather than a shown name, since an account without a resume
        // has no name to show.
        waitFor("the resume answer", () -> answers("GetUserResumeDetailById") == 1);
        resume.findViewById(R.id.rl_work_experience).performClick();
        // With no resume loaded, tapping the work experience row starts no screen.
        assertNull(shadowOf(resume).getNextStartedActivity());
    }

    @Test
    public void myResumePartsAreSavedAndShown() {
        signIn("13800000001", "123456");
        MyResumeAct resume = open(MyResumeAct.class, new Intent("com.seltenex.jianghuaitong.my_resume"));
        waitFor("the resume", () -> "张伟".equals(text(resume, R.id.tv_name)));
        // The test reads this same object after each save, relying on saves updating the stored
        // row in place.
        JsonObject stored = backend.store().find("resumes", "user_resume_id", "cv1");

        // personal information: a new name and e-mail
        resume.findViewById(R.id.rl_personal_info).performClick();
        Intent infoRequest = shadowOf(resume).getNextStartedActivity();
        ResumeInfoAct info = open(ResumeInfoAct.class, infoRequest);
        // The info screen opens filled from the resume, here with the stored gender.
        assertEquals("男", text(info, R.id.tv_gender));
        ((EditText) info.findViewById(R.id.et_name)).setText("张大伟");
        ((EditText) info.findViewById(R.id.et_email)).setText("dawei@example.com");
        info.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the info screen closed", info::isFinishing); // after the answer: the action has set every field
        assertEquals("张大伟", BackendStore.text(stored, "name"));
        assertEquals("dawei@example.com", BackendStore.text(stored, "email"));
        // The birth date was not edited and is still stored after the save.
        assertEquals("1990-05-01", BackendStore.text(stored, "date_birth"));
        // The name is then checked at once, with no wait, once the result is handed back to
        // MyResumeAct.
        shadowOf(resume).receiveResult(infoRequest, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("张大伟", text(resume, R.id.tv_name));

        // self-assessment
        resume.findViewById(R.id.rl_self_evaluation).performClick();
        Intent selfRequest = shadowOf(resume).getNextStartedActivity();
        SelfAssessmentActivity self = open(SelfAssessmentActivity.class, selfRequest);
        ((EditText) self.findViewById(R.id.content_et)).setText("踏实肯干");
        self.findViewById(R.id.tv_titlebar_right).performClick();
        // Awaits the stored field; the next check shows that this save kept the name set before.
        waitFor("the assessment saved", () -> "踏实肯干".equals(BackendStore.text(stored, "self_assessment")));
        assertEquals("张大伟", BackendStore.text(stored, "name"));
        waitFor("the assessment screen closed", self::isFinishing);

        // a new visit reads the saved resume
        MyResumeAct again = open(MyResumeAct.class, new Intent("com.seltenex.jianghuaitong.my_resume"));
        waitFor("the resume again", () -> "张大伟".equals(text(again, R.id.tv_name)));
    }

    @Test
    public void interviewInvitationsAreListed() {
        signIn("13800000001", "123456");
        InterviewInviteActivity invites = open(InterviewInviteActivity.class, new Intent("com.seltenex.jianghuaitong.interview_invite"));
        RecyclerView list = invites.findViewById(R.id.rv_interview_invite_list);
        // Waits on the job names, then checks the company column for the same rows.
        waitFor("the invitations", () -> List.of("装配技术员").equals(rows(list, R.id.tv_job_name)));
        assertEquals(List.of("合肥汽车零部件有限公司"), rows(list, R.id.tv_company_name));
        assertEquals(ZHANG, backend.requests("GetInterviewListByUserId").get(0).field("user_id"));
        // The click goes to the contact area inside the row, which asks to confirm a call to the
        // posting's phone number.
        rowOnScreen(list, R.id.tv_job_name, "装配技术员").findViewById(R.id.ll_contact).performClick();
        assertEquals("确定拨打0551-65550000吗？", dialogMessage());
    }

    /** The screen a screen started last, opened from the intent it was started with. */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Peeking leaves the intent queued so returnResult can later take it; calling next twice
        // on one screen without returnResult between them opens the same intent again.
        Intent request = shadowOf(from).peekNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), request);
        // resolve turns the intent into the class name of the activity it reaches, so action-only
        // intents are checked as well.
        assertEquals(type.getName(), resolve(from, request));
        return open(type, request);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    private static void returnResult(Activity to, Activity from) {
        // A result is final only once the screen is finishing, so an open screen fails here
        // instead of handing back an empty result.
        assertTrue(from.getClass().getSimpleName() + " still open", from.isFinishing());
        // Consumes the intent that next peeked, so receiveResult is matched to the request the
        // starter made.
        shadowOf(to).receiveResult(shadowOf(to).getNextStartedActivity(),
                shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    private static void save(Activity a) {
        // Every editor in these tests saves through the title bar's right action.
        a.findViewById(R.id.tv_titlebar_right).performClick();
    }

    /**
     * setText replaces the field's content as typing would, so the screen reads it on save.
     */
    private static void type(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    /** Taps the option of the bottom sheet on screen. */
    private static void tapSheet(int id) {
        // The sheet is the latest dialog shown, and the id names the option view in it.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** Opens the date row's picker and picks yyyy-MM-dd. */
    private static void pickDate(Activity a, int row, String date) {
        a.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The date must be yyyy-MM-dd; any other form fails in parseInt or in the array index.
        String[] ymd = date.split("-");
        // DatePicker months start at 0, so 2015-07-01 becomes updateDate(2015, 6, 1).
        picker.updateDate(Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]) - 1, Integer.parseInt(ymd[2]));
        // The positive button reports the picked date to the screen that opened the dialog.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Taps a second-level row in a list of first-level rows that each hold their own list (rv). */
    @SuppressWarnings("unchecked")
    private static void tapNested(RecyclerView list, String first, String second) {
        // Like rows(), binds a fresh holder for each outer position; each bound outer row carries
        // its own nested adapter in rv.
        RecyclerView.Adapter<RecyclerView.ViewHolder> outer = list.getAdapter();
        for (int i = 0; i < outer.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = outer.createViewHolder(list, outer.getItemViewType(i));
            outer.bindViewHolder(holder, i);
            // Only outer rows whose text equals first are searched, and both levels use the text
            // view.
            if (first.equals(((TextView) holder.itemView.findViewById(R.id.text)).getText().toString())) {
                RecyclerView nested = holder.itemView.findViewById(R.id.rv);
                RecyclerView.Adapter<RecyclerView.ViewHolder> inner = nested.getAdapter();
                for (int j = 0; j < inner.getItemCount(); j++) {
                    RecyclerView.ViewHolder row = inner.createViewHolder(nested, inner.getItemViewType(j));
                    inner.bindViewHolder(row, j);
                    TextView text = row.itemView.findViewById(R.id.text);
                    if (second.equals(text.getText().toString())) {
                        // The text view itself is clicked, on a holder that is not attached to the
                        // list, so the click listener must sit on that view.
                        text.performClick();
                        return;
                    }
                }
            }
        }
        // Reached when no matching first row holds the second label; a first match without that
        // child falls through to later outer rows.
        throw new AssertionError("no row " + first + "/" + second);
    }

    /** Opens a group of the job category tree and taps one of its categories. */
    private static void tapCategory(JobCategoryActivity picker, String group, String child) {
        // Group and child views are built by the adapter with no view to reuse, so the search does
        // not depend on what is on screen.
        ExpandableListView tree = picker.findViewById(R.id.expandableListView);
        ExpandableListAdapter adapter = tree.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            View groupView = adapter.getGroupView(g, false, null, tree);
            if (group.equals(((TextView) groupView.findViewById(R.id.tv_name)).getText().toString())) {
                // The group is expanded before its child is clicked.
                tree.expandGroup(g);
                for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                    // isLastChild is true only for the final child, as the list itself would pass
                    // it.
                    View childView = adapter.getChildView(g, c, c == adapter.getChildrenCount(g) - 1, null, tree);
                    if (child.equals(((TextView) childView.findViewById(R.id.text)).getText().toString())) {
                        // The built child view is clicked directly, so the category is chosen by a
                        // listener on that view.
                        childView.performClick();
                        return;
                    }
                }
            }
        }
        // Reached when the group is missing or has no child with that label.
        throw new AssertionError("no category " + group + "/" + child);
    }

    private MyResumeAct openMyResume() {
        // The first account owns resume cv1; waiting for its name means the resume answer is
        // applied before any row is tapped.
        signIn("13800000001", "123456");
        MyResumeAct resume = open(MyResumeAct.class, new Intent("com.seltenex.jianghuaitong.my_resume"));
        waitFor("the resume", () -> "张伟".equals(text(resume, R.id.tv_name)));
        return resume;
    }

    @Test
    public void theObjectiveIsChosenWithItsPickersSavedAndShownAgain() {
        MyResumeAct resume = openMyResume();
        resume.findViewById(R.id.rl_apply_for_job_intention).performClick();
        ObjectiveActivity objective = next(resume, ObjectiveActivity.class);
        // The objective opens with the resume's stored work nature.
        assertEquals("全职", text(objective, R.id.work_nature_tv));

        objective.findViewById(R.id.ll_nature_work).performClick();
        // text3 in the nature sheet gives 实习.
        tapSheet(R.id.text3);
        assertEquals("实习", text(objective, R.id.work_nature_tv));

        objective.findViewById(R.id.work_address_ll).performClick();
        SelectAddrAct addr = next(objective, SelectAddrAct.class);
        // Province first, then city, picked with the row helper of the schedule tests.
        ScheduleCustomerTest.clickRow(addr, "安徽省");
        ScheduleCustomerTest.clickRow(addr, "合肥市");
        returnResult(objective, addr);
        // Province and city are joined with no separator.
        assertEquals("安徽省合肥市", text(objective, R.id.work_address_tv));

        objective.findViewById(R.id.job_category_ll).performClick();
        JobCategoryActivity jobs = next(objective, JobCategoryActivity.class);
        // Waits until both category groups from the backend are in the tree.
        waitFor("the job categories", () -> ((ExpandableListView) jobs.findViewById(R.id.expandableListView))
                .getExpandableListAdapter().getGroupCount() == 2);
        tapCategory(jobs, "技术", "Java开发");
        tapCategory(jobs, "生产制造", "质检员");
        // Chosen categories gather in rv_top in the order they were tapped.
        assertEquals(List.of("Java开发", "质检员"), rows(jobs.findViewById(R.id.rv_top), R.id.text1));
        save(jobs);
        returnResult(objective, jobs);
        // Names are joined by commas with none after the last, while the reopened screen below
        // shows one after each.
        assertEquals("Java开发,质检员", text(objective, R.id.job_category_tv));

        objective.findViewById(R.id.industry_category_ll).performClick();
        SelectIndustryActivity industries = next(objective, SelectIndustryActivity.class);
        waitFor("the industries", () -> ((RecyclerView) industries.findViewById(R.id.rv_first_level_list)).getAdapter().getItemCount() == 2);
        tapRow(industries.findViewById(R.id.rv_first_level_list), R.id.tv_name, "制造业");
        waitFor("the second level", () -> rows(industries.findViewById(R.id.rv_second_level_list), R.id.tv_name).contains("汽车制造"));
        tapRow(industries.findViewById(R.id.rv_second_level_list), R.id.tv_name, "汽车制造");
        save(industries);
        returnResult(objective, industries);
        assertEquals("汽车制造", text(objective, R.id.industry_category_tv));

        objective.findViewById(R.id.expected_salary_ll).performClick();
        ExpectedSalaryActivity salary = next(objective, ExpectedSalaryActivity.class);
        // The salary screen closes on its own once a row is tapped, so no save is needed before
        // returning.
        tapRow(salary.findViewById(R.id.rv), R.id.text, "8001-10000元/月");
        returnResult(objective, salary);

        objective.findViewById(R.id.job_status_ll).performClick();
        // text2 of the job status sheet gives the status stored below.
        tapSheet(R.id.text2);

        save(objective);
        waitFor("the objective screen closed", objective::isFinishing); // after the answer: the action has set every field
        JsonObject stored = backend.store().find("resumes", "user_resume_id", "cv1");
        assertEquals("实习", BackendStore.text(stored, "working_nature"));
        assertEquals("安徽省合肥市", BackendStore.text(stored, "working_place"));
        // Categories are stored as their ids joined by commas, in the order they were picked.
        assertEquals("11,22", BackendStore.text(stored, "job_category_id"));
        assertEquals("21", BackendStore.text(stored, "industry_categories_id"));
        assertEquals("8001-10000元/月", BackendStore.text(stored, "expect_monthly_count"));
        assertEquals("在职，正考虑换个新环境", BackendStore.text(stored, "working_state"));
        // The name is unchanged, so saving the objective kept fields it does not edit.
        assertEquals("张伟", BackendStore.text(stored, "name"));
        // Handing the result back makes MyResumeAct read the resume again, the second detail
        // request awaited next.
        returnResult(resume, objective);

        // my resume reads the resume again, and the objective opens with what was saved
        waitFor("the resume read again", () -> backend.requests("GetUserResumeDetailById").size() == 2);
        // Each poll opens the objective row and reads the ResumeInfo extra from the intent it
        // takes, until that intent carries the saved nature; taking them keeps the queue empty for
        // the next call.
        waitFor("the saved objective in my resume", () -> {
            resume.findViewById(R.id.rl_apply_for_job_intention).performClick();
            ResumeInfo shown = shadowOf(resume).getNextStartedActivity().getParcelableExtra("RESUME_INFO");
            return "实习".equals(shown.getWorking_nature());
        });
        resume.findViewById(R.id.rl_apply_for_job_intention).performClick();
        ObjectiveActivity again = next(resume, ObjectiveActivity.class);
        assertEquals("实习", text(again, R.id.work_nature_tv));
        assertEquals("安徽省合肥市", text(again, R.id.work_address_tv));
        // Read back from the resume, each name is followed by a comma.
        assertEquals("Java开发,质检员,", text(again, R.id.job_category_tv));
        assertEquals("汽车制造,", text(again, R.id.industry_category_tv));
        assertEquals("8001-10000元/月", text(again, R.id.expected_salary_tv));
        assertEquals("在职，正考虑换个新环境", text(again, R.id.job_status_tv));
    }

    @Test
    public void aWorkExperienceIsAddedWithItsPickersAndListedInMyResume() {
        MyResumeAct resume = openMyResume();
        resume.findViewById(R.id.rl_work_experience).performClick();
        WorkExperienceActivity list = next(resume, WorkExperienceActivity.class);
        // Waits for the list request so the add button acts on a loaded list.
        waitFor("the empty list", () -> backend.requests("GetWorkExperienceList").size() == 1);

        list.findViewById(R.id.add_work_tv).performClick();
        AddWorkExperienceActivity add = next(list, AddWorkExperienceActivity.class);
        type(add, R.id.company_name_et, "江淮示例科技有限公司");
        pickDate(add, R.id.begin_time_ll, "2015-07-01");
        pickDate(add, R.id.end_time_ll, "2019-03-31");

        add.findViewById(R.id.industry_ll).performClick();
        IndustryExperienceActivity industry = next(add, IndustryExperienceActivity.class);
        waitFor("the industries", () -> ((RecyclerView) industry.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        // The industry list holds groups with nested lists, and a tap on a nested row returns the
        // choice.
        tapNested(industry.findViewById(R.id.rv), "互联网/IT", "软件开发");
        returnResult(add, industry);
        assertEquals("软件开发", text(add, R.id.industry_tv));

        add.findViewById(R.id.post_name_ll).performClick();
        PostNameActivity post = next(add, PostNameActivity.class);
        // The post name and description editors share the et_resume_name field id.
        type(post, R.id.et_resume_name, "后台开发");
        save(post);
        returnResult(add, post);

        add.findViewById(R.id.job_description_ll).performClick();
        WorkDescribeActivity describe = next(add, WorkDescribeActivity.class);
        type(describe, R.id.et_resume_name, "订单服务的设计与开发");
        save(describe);
        returnResult(add, describe);

        save(add);
        // Waits for the stored row rather than for the screen to close.
        waitFor("the experience saved", () -> !backend.store().table("work_experiences").isEmpty());
        JsonObject stored = backend.store().table("work_experiences").get(0);
        assertEquals("cv1", BackendStore.text(stored, "user_resume_id"));
        assertEquals("江淮示例科技有限公司", BackendStore.text(stored, "company_name"));
        assertEquals("2015-07-01", BackendStore.text(stored, "start_time"));
        assertEquals("2019-03-31", BackendStore.text(stored, "end_time"));
        // Stored by id, 11 for 软件开发, the same id the industry filter sends.
        assertEquals("11", BackendStore.text(stored, "industry_categories_id"));
        assertEquals("后台开发", BackendStore.text(stored, "jobs_name"));
        assertEquals("订单服务的设计与开发", BackendStore.text(stored, "job_description"));
        waitFor("the editor closed", add::isFinishing);
        returnResult(list, add);
        waitFor("the experience listed", () -> List.of("江淮示例科技有限公司").equals(rows(list.findViewById(R.id.rv), R.id.company_name_tv)));

        resume.findViewById(R.id.rl_work_experience).performClick();
        WorkExperienceActivity again = next(resume, WorkExperienceActivity.class);
        // The period shows as start and end joined by a dash, giving 2015-07-01-2019-03-31.
        waitFor("the experience in my resume", () -> List.of("2015-07-01-2019-03-31")
                .equals(rows(again.findViewById(R.id.rv), R.id.start_time_tv)));
        assertEquals(List.of("后台开发"), rows(again.findViewById(R.id.rv), R.id.jo_tv));
    }

    @Test
    public void aWorkExperienceOpensFilledInItsEditorAndKeepsWhatIsNotChanged() {
        // An experience seeded before the resume opens; this same object is read after the edit,
        // so the store must update it in place.
        JsonObject row = new JsonObject();
        row.addProperty("work_experience_id", "w1");
        row.addProperty("user_resume_id", "cv1");
        row.addProperty("company_name", "合肥汽车零部件有限公司");
        row.addProperty("start_time", "2012-07-01");
        row.addProperty("end_time", "2015-06-30");
        row.addProperty("industry_categories_id", "21");
        row.addProperty("jobs_name", "技术员");
        row.addProperty("job_description", "生产线调试");
        backend.store().insert("work_experiences", row);
        MyResumeAct resume = openMyResume();
        resume.findViewById(R.id.rl_work_experience).performClick();
        WorkExperienceActivity list = next(resume, WorkExperienceActivity.class);
        RecyclerView rv = list.findViewById(R.id.rv);
        waitFor("the experience", () -> List.of("技术员").equals(rows(rv, R.id.jo_tv)));
        // The edit area lies inside the row, so the first position is bound by hand and its
        // edit_ll clicked.
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, 0);
        rv.getAdapter().bindViewHolder(holder, 0);
        holder.itemView.findViewById(R.id.edit_ll).performClick();

        AddWorkExperienceActivity edit = next(list, AddWorkExperienceActivity.class);
        assertEquals("合肥汽车零部件有限公司", text(edit, R.id.company_name_et));
        // Industry id 21 shows as 汽车制造, the same pair the objective test stores.
        assertEquals("汽车制造", text(edit, R.id.industry_tv));
        edit.findViewById(R.id.post_name_ll).performClick();
        PostNameActivity post = next(edit, PostNameActivity.class);
        assertEquals("技术员", text(post, R.id.et_resume_name));
        type(post, R.id.et_resume_name, "工艺工程师");
        save(post);
        returnResult(edit, post);
        save(edit);
        waitFor("the editor closed", edit::isFinishing); // after the answer: the action has set every field
        // Only jobs_name changed; every other field keeps its value, including the industry the
        // editor showed by name.
        assertEquals("工艺工程师", BackendStore.text(row, "jobs_name"));
        assertEquals("21", BackendStore.text(row, "industry_categories_id"));
        assertEquals("2012-07-01", BackendStore.text(row, "start_time"));
        assertEquals("生产线调试", BackendStore.text(row, "job_description"));
        returnResult(list, edit);
        waitFor("the change listed", () -> List.of("工艺工程师").equals(rows(rv, R.id.jo_tv)));
    }

    @Test
    public void renamingTheResumePostsTheNameAndLeavesTheRestAlone() {
        MyResumeAct resume = openMyResume();
        resume.findViewById(R.id.rl_resume_name).performClick();
        EditResumeNameAct rename = next(resume, EditResumeNameAct.class);
        // The rename screen opens with the current resume name.
        assertEquals("我的简历", text(rename, R.id.et_resume_name));
        type(rename, R.id.et_resume_name, "求职简历");
        save(rename);
        waitFor("the rename screen closed", rename::isFinishing); // a second after the answer; a failure shows an alert and stays
        JsonObject stored = backend.store().find("resumes", "user_resume_id", "cv1");
        assertEquals("求职简历", BackendStore.text(stored, "resume_name"));
        // The update sends name and working_state blank, yet the stored values stay, so blank
        // fields leave the stored ones unchanged.
        BackendStandIn.Received sent = backend.requests("UserResumeUpdate").get(0);
        assertEquals("cv1", sent.field("user_resume_id"));
        assertEquals("", sent.field("name"));
        assertEquals("", sent.field("working_state"));
        assertEquals("张伟", BackendStore.text(stored, "name"));
        assertEquals("在职", BackendStore.text(stored, "working_state"));
    }

    @Test
    public void anEducationAndAProjectAreAddedAndListedInMyResume() {
        MyResumeAct resume = openMyResume();
        resume.findViewById(R.id.rl_education_situation).performClick();
        EducationBackgroundActivity schools = next(resume, EducationBackgroundActivity.class);
        schools.findViewById(R.id.add_work_tv).performClick();
        AddEducationBackgroundActivity school = next(schools, AddEducationBackgroundActivity.class);
        type(school, R.id.company_name_et, "合肥工业大学");
        pickDate(school, R.id.begin_time_ll, "2008-09-01");
        pickDate(school, R.id.end_time_ll, "2012-07-01");
        school.findViewById(R.id.industry_ll).performClick();
        // In the education editor the industry_ll row opens the degree picker.
        DegreeActivity degree = next(school, DegreeActivity.class);
        tapRow(degree.findViewById(R.id.rv), R.id.text, "本科");
        returnResult(school, degree);
        // post_name_ll opens the major picker here.
        school.findViewById(R.id.post_name_ll).performClick();
        ProfessionalActivity major = next(school, ProfessionalActivity.class);
        waitFor("the majors", () -> ((RecyclerView) major.findViewById(R.id.rv)).getAdapter().getItemCount() == 2);
        tapNested(major.findViewById(R.id.rv), "工学", "计算机科学与技术");
        returnResult(school, major);
        save(school);
        waitFor("the education saved", () -> !backend.store().table("education_backgrounds").isEmpty());
        JsonObject stored = backend.store().table("education_backgrounds").get(0);
        assertEquals("合肥工业大学", BackendStore.text(stored, "school_name"));
        assertEquals("本科", BackendStore.text(stored, "schooling"));
        assertEquals("2008-09-01", BackendStore.text(stored, "admission_time"));
        assertEquals("2012-07-01", BackendStore.text(stored, "graduation_time"));
        // The major is stored by its id.
        assertEquals("11", BackendStore.text(stored, "professional_category_id"));
        waitFor("the editor closed", school::isFinishing);

        resume.findViewById(R.id.rl_project_experience).performClick();
        ProjectExperienceActivity projects = next(resume, ProjectExperienceActivity.class);
        projects.findViewById(R.id.add_work_tv).performClick();
        AddProjectExperienceActivity project = next(projects, AddProjectExperienceActivity.class);
        type(project, R.id.company_name_et, "企业办公系统");
        pickDate(project, R.id.begin_time_ll, "2017-01-01");
        pickDate(project, R.id.end_time_ll, "2018-06-30");
        // In the project editor industry_ll opens the description editor.
        project.findViewById(R.id.industry_ll).performClick();
        WorkDescribeActivity describe = next(project, WorkDescribeActivity.class);
        type(describe, R.id.et_resume_name, "审批与考勤模块");
        save(describe);
        returnResult(project, describe);
        save(project);
        waitFor("the project saved", () -> !backend.store().table("project_experiences").isEmpty());
        stored = backend.store().table("project_experiences").get(0);
        assertEquals("企业办公系统", BackendStore.text(stored, "project_name"));
        assertEquals("2017-01-01", BackendStore.text(stored, "start_time"));
        assertEquals("2018-06-30", BackendStore.text(stored, "end_time"));
        assertEquals("审批与考勤模块", BackendStore.text(stored, "project_description"));
        waitFor("the editor closed", project::isFinishing);

        resume.findViewById(R.id.rl_education_situation).performClick();
        EducationBackgroundActivity schoolsAgain = next(resume, EducationBackgroundActivity.class);
        // Education rows show the degree and the major joined by a bar.
        waitFor("the education in my resume", () -> List.of("本科|计算机科学与技术")
                .equals(rows(schoolsAgain.findViewById(R.id.rv), R.id.jo_tv)));
        resume.findViewById(R.id.rl_project_experience).performClick();
        ProjectExperienceActivity projectsAgain = next(resume, ProjectExperienceActivity.class);
        waitFor("the project in my resume", () -> List.of("企业办公系统")
                .equals(rows(projectsAgain.findViewById(R.id.rv), R.id.company_name_tv)));
    }

    @Test
    public void aPushOfCategory3OpensTheInterviewInvitationsFromTheSplash() {
        signIn("13800000001", "123456");
        // The launch intent carries the extras of a clicked push notification, with category 3 in
        // the custom content.
        Intent clicked = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.seltenex.jianghuaitong")
                .putExtra(XGPushBaseReceiver.EXTRA_CLICKED, true)
                .putExtra(XGPushBaseReceiver.EXTRA_CUSTOM_CONTENT, "{\"categorys\":\"3\"}");
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, clicked).setup().get();
        // Waits for the splash to start its next screen, which for category 3 is the invitation
        // list.
        Intent next = waitForNextActivity(splash);
        assertEquals(InterviewInviteActivity.class.getName(), resolve(splash, next));
        InterviewInviteActivity invites = open(InterviewInviteActivity.class, next);
        waitFor("the invitations", () -> List.of("装配技术员")
                .equals(rows(invites.findViewById(R.id.rv_interview_invite_list), R.id.tv_job_name)));
    }

    @Test
    public void aCompanyTypeIsChosenFromItsOwnAction() {
        // No sign-in is needed: the screen lists a string array resource.
        CompanyTypeActivity types = open(CompanyTypeActivity.class, new Intent("com.seltenex.jianghuaitong.company_type"));
        ListView list = types.findViewById(R.id.multi_pop_container);
        String[] names = types.getResources().getStringArray(R.array.company_type);
        // One row for each array entry.
        assertEquals(names.length, list.getAdapter().getCount());
        assertEquals("国有企业", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_popup_list)).getText().toString());
        // Tapping a row finishes the screen with RESULT_OK and that row's name under COMPANY_TYPE.
        shadowOf(list).performItemClick(2);
        assertTrue(types.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(types).getResultCode());
        assertEquals("国有企业", shadowOf(types).getResultIntent().getStringExtra("COMPANY_TYPE"));
    }
}
