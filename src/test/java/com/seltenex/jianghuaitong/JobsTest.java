package com.seltenex.jianghuaitong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.employment.SelectIndustryActivity;
import com.seltenex.jianghuaitong.activity.me.InterviewInviteActivity;
import com.seltenex.jianghuaitong.activity.me.JobDetailActivity;
import com.seltenex.jianghuaitong.activity.me.MyResumeAct;
import com.seltenex.jianghuaitong.activity.me.ResumeInfoAct;
import com.seltenex.jianghuaitong.activity.me.SelfAssessmentActivity;
import com.seltenex.jianghuaitong.activity.regist.LoginAct;
import com.seltenex.jianghuaitong.fragment.EmploymentFragment;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.SlBothSelectSalaryView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendStandIn;
import standin.backend.BackendStore;

/** The jobs tab and the resume: postings and their filters, job detail and sending the resume. */
public class JobsTest extends AppTestBase {

    private static final String ZHANG = "a0000000-0000-4000-8000-000000000001";

    /** Hosts the jobs tab as HomeTabActivity does: the fragment added to main_container. */
    public static class JobsTabHost extends BaseAct {
        @Override
        protected void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            FrameLayout container = new FrameLayout(this);
            container.setId(R.id.main_container);
            setContentView(container);
            getSupportFragmentManager().beginTransaction().add(R.id.main_container, new EmploymentFragment()).commit();
        }
    }

    /** Signs in through the login screen, so the app's requests carry the user. */
    private void signIn(String account, String password) {
        SPUtil.setSharedPreferenceValue("ACCOUNT", "");
        SPUtil.setSharedPreferenceValue("PASSWORD", "");
        LoginAct login = Robolectric.buildActivity(LoginAct.class, new Intent("android.intent.action.xiangyu_login")).setup().get();
        ((EditText) login.findViewById(R.id.act_login_num)).setText(account);
        ((EditText) login.findViewById(R.id.act_login_pass)).setText(password);
        login.findViewById(R.id.act_login_down).performClick();
        waitForNextActivity(login);
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, new Intent(intent)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Lays a view tree out at a phone's width when nothing has yet. */
    private static void layOut(View root) {
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
    }

    /** The rows of a list as its adapter shows them: the text of the given view in each row. */
    @SuppressWarnings("unchecked")
    private static List<String> rows(RecyclerView list, int textId) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            TextView t = holder.itemView.findViewById(textId);
            if (t != null) { // not a header or the empty view
                out.add(t.getText().toString());
            }
        }
        return out;
    }

    /** Taps the row of a list that shows the text. */
    private static void tapRow(RecyclerView list, int textId, String label) {
        List<String> shown = rows(list, textId);
        int i = shown.indexOf(label);
        assertTrue(label + " not in " + shown, i >= 0);
        layOut(list.getRootView());
        list.scrollToPosition(i);
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull(label + " not laid out", holder);
        holder.itemView.performClick();
    }

    private static View latestPopupView() {
        View v = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        layOut(v);
        return v;
    }

    private static void touch(View v, int action, float x) {
        long t = SystemClock.uptimeMillis();
        MotionEvent e = MotionEvent.obtain(t, t, action, x, v.getHeight() / 2f, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Drags the left thumb of the salary slider to the value (thousands). */
    private static void dragLeftThumb(SlBothSelectSalaryView slider, int value) {
        float radius = 12 * slider.getResources().getDisplayMetrics().density;
        float start = slider.getPaddingLeft() + radius;
        float track = slider.getWidth() - slider.getPaddingLeft() - slider.getPaddingRight() - 2 * radius;
        touch(slider, MotionEvent.ACTION_DOWN, start);
        touch(slider, MotionEvent.ACTION_MOVE, start + track * value / SlBothSelectSalaryView.MAX);
        touch(slider, MotionEvent.ACTION_UP, start + track * value / SlBothSelectSalaryView.MAX);
    }

    private static String dialogMessage() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView m = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.ext_dlg_message);
        return m == null ? null : m.getText().toString();
    }

    private static void waitForJobs(JobsTabHost host, List<String> titles) {
        RecyclerView list = host.findViewById(R.id.rv_recruit_list);
        waitFor("the postings " + titles, () -> titles.equals(rows(list, R.id.tv_job_name)));
    }

    @Test
    public void postingsFollowTheFiltersChosenInThePopupsAndTheIndustryPicker() {
        signIn("13800000001", "123456");
        JobsTabHost host = Robolectric.buildActivity(JobsTabHost.class).setup().get();
        waitFor("the postings", () -> backend.requests("GetRecruitmentList").size() == 1);
        waitForJobs(host, List.of("测试实习生", "装配技术员", "Java开发工程师"));

        // company nature: 国企
        host.findViewById(R.id.ll_company_nature).performClick();
        View nature = latestPopupView();
        tapRow(nature.findViewById(R.id.rv), R.id.tv_option, "国企");
        nature.findViewById(R.id.ensure_tv).performClick();
        waitFor("the nature filter", () -> backend.requests("GetRecruitmentList").size() == 2);
        assertEquals("国企", backend.requests("GetRecruitmentList").get(1).field("type"));
        waitForJobs(host, List.of("装配技术员"));

        // back to all natures; other requirements: 本科 and 实习
        host.findViewById(R.id.ll_company_nature).performClick();
        tapRow(nature.findViewById(R.id.rv), R.id.tv_option, "全部");
        nature.findViewById(R.id.ensure_tv).performClick();
        host.findViewById(R.id.ll_other_require).performClick();
        View other = latestPopupView();
        tapRow(other.findViewById(R.id.rv_degreeRequir), R.id.tv_option, "本科");
        tapRow(other.findViewById(R.id.rv_positionType), R.id.tv_option, "实习");
        other.findViewById(R.id.ensure_tv).performClick();
        waitFor("the other filters", () -> backend.requests("GetRecruitmentList").size() == 4);
        BackendStandIn.Received sent = backend.requests("GetRecruitmentList").get(3);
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
        host.findViewById(R.id.ll_salary_range).performClick();
        View salary = latestPopupView();
        dragLeftThumb(salary.findViewById(R.id.customer_salary_view), 5);
        salary.findViewById(R.id.tv_confirm).performClick();
        waitFor("the salary filter", () -> backend.requests("GetRecruitmentList").size() == 6);
        assertEquals("5000-50000", backend.requests("GetRecruitmentList").get(5).field("position_monthly_count"));
        assertEquals("5K-50K", text(host, R.id.tv_salary_range));
        waitForJobs(host, List.of("装配技术员", "Java开发工程师"));

        // industry: 软件开发, through the industry picker
        host.findViewById(R.id.ll_all_industry).performClick();
        Intent request = shadowOf(host).getNextStartedActivity();
        assertEquals(SelectIndustryActivity.class.getName(), resolve(host, request));
        SelectIndustryActivity picker = open(SelectIndustryActivity.class, request);
        waitFor("the industries", () -> !backend.requests("GetIndustryCategoriesList").isEmpty()
                && ((RecyclerView) picker.findViewById(R.id.rv_first_level_list)).getAdapter().getItemCount() == 2);
        tapRow(picker.findViewById(R.id.rv_first_level_list), R.id.tv_name, "互联网/IT");
        waitFor("the second level", () -> ((RecyclerView) picker.findViewById(R.id.rv_second_level_list)).getAdapter().getItemCount() == 2);
        tapRow(picker.findViewById(R.id.rv_second_level_list), R.id.tv_name, "软件开发");
        picker.findViewById(R.id.tv_titlebar_right).performClick();
        assertTrue(picker.isFinishing());
        shadowOf(host).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        waitFor("the industry filter", () -> backend.requests("GetRecruitmentList").size() == 7);
        assertEquals("11", backend.requests("GetRecruitmentList").get(6).field("industry_categories_id"));
        waitForJobs(host, List.of("Java开发工程师"));

        // a posting opens its detail
        tapRow(host.findViewById(R.id.rv_recruit_list), R.id.tv_job_name, "Java开发工程师");
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(JobDetailActivity.class.getName(), resolve(host, detail));
        assertEquals("r1", detail.getStringExtra("RECRUIT_ID"));
    }

    @Test
    public void aJobDetailSendsMyResumeOnce() {
        signIn("13800000001", "123456");
        Intent intent = new Intent("com.seltenex.jianghuaitong.job_detail")
                .putExtra("RECRUIT_ID", "r1").putExtra("WORK_AREA", "合肥");
        JobDetailActivity detail = open(JobDetailActivity.class, intent);
        waitFor("the detail", () -> "Java开发工程师".equals(text(detail, R.id.tv_job_name)));
        assertEquals("江淮示例科技有限公司", text(detail, R.id.tv_company_name));
        assertEquals("负责后台服务开发", text(detail, R.id.tv_job_description));
        assertTrue(detail.findViewById(R.id.btn_deliver_resume).isEnabled());

        detail.findViewById(R.id.btn_deliver_resume).performClick();
        waitFor("the delivery", () -> !backend.store().table("recruitment_deliveries").isEmpty());
        BackendStore store = backend.store();
        assertEquals("cv1", BackendStore.text(store.table("recruitment_deliveries").get(0), "user_resume_id"));
        assertEquals("r1", BackendStore.text(store.table("recruitment_deliveries").get(0), "recruitment_id"));
        waitFor("the answer", () -> "成功".equals(dialogMessage()));

        JobDetailActivity again = open(JobDetailActivity.class, intent);
        waitFor("the detail again", () -> !again.findViewById(R.id.btn_deliver_resume).isEnabled());
        assertEquals(again.getString(R.string.already_deliver_resume), text(again, R.id.btn_deliver_resume));
    }

    @Test
    public void withoutAResumeTheJobDetailLeadsToMyResume() {
        signIn("13800000002", "abc123");
        JobDetailActivity detail = open(JobDetailActivity.class, new Intent("com.seltenex.jianghuaitong.job_detail")
                .putExtra("RECRUIT_ID", "r2").putExtra("WORK_AREA", "合肥"));
        waitFor("the detail", () -> "装配技术员".equals(text(detail, R.id.tv_job_name)));
        detail.findViewById(R.id.btn_deliver_resume).performClick();
        waitFor("the prompt", () -> detail.getString(R.string.complete_the_resume_prompt).equals(dialogMessage()));
        assertTrue(backend.store().table("recruitment_deliveries").isEmpty());
        ShadowDialog.getLatestDialog().findViewById(R.id.ext_dlg_sure).performClick();
        assertEquals(MyResumeAct.class.getName(), resolve(detail, shadowOf(detail).getNextStartedActivity()));
    }

    @Test
    public void myResumePartsAreSavedAndShown() {
        signIn("13800000001", "123456");
        MyResumeAct resume = open(MyResumeAct.class, new Intent("com.seltenex.jianghuaitong.my_resume"));
        waitFor("the resume", () -> "张伟".equals(text(resume, R.id.tv_name)));
        JsonObject stored = backend.store().find("resumes", "user_resume_id", "cv1");

        // personal information: a new name and e-mail
        resume.findViewById(R.id.rl_personal_info).performClick();
        Intent infoRequest = shadowOf(resume).getNextStartedActivity();
        ResumeInfoAct info = open(ResumeInfoAct.class, infoRequest);
        assertEquals("男", text(info, R.id.tv_gender));
        ((EditText) info.findViewById(R.id.et_name)).setText("张大伟");
        ((EditText) info.findViewById(R.id.et_email)).setText("dawei@example.com");
        info.findViewById(R.id.tv_titlebar_right).performClick();
        waitFor("the info saved", () -> "张大伟".equals(BackendStore.text(stored, "name")));
        assertEquals("dawei@example.com", BackendStore.text(stored, "email"));
        assertEquals("1990-05-01", BackendStore.text(stored, "date_birth"));
        waitFor("the info screen closed", info::isFinishing);
        shadowOf(resume).receiveResult(infoRequest, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
        assertEquals("张大伟", text(resume, R.id.tv_name));

        // self-assessment
        resume.findViewById(R.id.rl_self_evaluation).performClick();
        Intent selfRequest = shadowOf(resume).getNextStartedActivity();
        SelfAssessmentActivity self = open(SelfAssessmentActivity.class, selfRequest);
        ((EditText) self.findViewById(R.id.content_et)).setText("踏实肯干");
        self.findViewById(R.id.tv_titlebar_right).performClick();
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
        waitFor("the invitations", () -> List.of("装配技术员").equals(rows(list, R.id.tv_job_name)));
        assertEquals(List.of("合肥汽车零部件有限公司"), rows(list, R.id.tv_company_name));
        assertEquals(ZHANG, backend.requests("GetInterviewListByUserId").get(0).field("user_id"));
    }
}
