/*
 * Shows the office home page as five shortcut grids, each backed by its own OfficeGridAdapter and
 * a fixed list of icon and label pairs. A tap passes its position to one start…ByPosition method
 * per grid, which launches an activity through an implicit intent action. Because of this, the
 * order in which each init method adds its items must match the case numbers in its switch.
 * onAutoRefresh shows the grids or a no-company tip depending on the current user's company state.
 * Page start and end are reported to Umeng analytics on resume and pause.
 */
package com.seltenex.jianghuaitong.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.OfficeGridAdapter;
import com.seltenex.jianghuaitong.adapter.SSPagerAdapter;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.bean.ShoushouItemBean;
import com.seltenex.jianghuaitong.view.views.NoScrollGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页“办公”Fragment
 */
public class ShouShouFragment extends BaseFragment {
    //轮播图
    private ViewPager mViewPager;
    //轮播图ViewPager数据源
    private SSPagerAdapter mPagerAdapter;
    private ArrayList<View> pagerList;
    //宫格
    private NoScrollGridView mOffice_ngv;
    private NoScrollGridView mReport_ngv;
    private NoScrollGridView mPersonnalManagement_ngv;
    private NoScrollGridView mCustomerManagement_ngv;
    private NoScrollGridView mWorkSchedule_ngv;
    //宫格适配器
    private OfficeGridAdapter mOfficeAdapter;
    private OfficeGridAdapter mReportAdapter;
    private OfficeGridAdapter mPersonnalManagementAdapter;
    private OfficeGridAdapter mCustomerManagementAdapter;
    private OfficeGridAdapter mWorkScheduleAdapter;
    //宫格图片与文字描述数据源
    private List<ShoushouItemBean> mOfficeList;
    private List<ShoushouItemBean> mReportList;
    private List<ShoushouItemBean> mPersonnalManagementList;
    private List<ShoushouItemBean> mCustomerManagementList;
    private List<ShoushouItemBean> mWorkScheduleList;

    /**
     * onAutoRefresh shows either this tip or mViewLayout and sets the other to gone.
     */
    private TextView mTvNoneData;

    private View mViewLayout;


    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_shoushou;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Finds the two views that onAutoRefresh toggles, then builds each grid; every init method
        // looks its grid up in mView and builds its adapter on mAct.
        mTvNoneData = (TextView) mView.findViewById(R.id.frag_shoushou_no_company_tip);
        mViewLayout = mView.findViewById(R.id.frag_shoushou_layout);
        initOfficeView();
        initReportView();
        initPersonnalManagementView();
        initCustomerManagementView();
        initWorkScheduleView();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Starts Umeng page timing under this name; onPause ends it with the same string so the
        // two calls pair up.
        MobclickAgent.onPageStart("售售页");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("售售页");
    }

    private void initPagerData() {
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // The grids are shown only when the audit state is 2 and the company id is non-empty; e.g.
        // state 2 with a null id, or any other state, shows the tip instead.
        if (IHttpPost.getInstance().getUser().getCompanyAuditState() == 2 &&
                !TextUtils.isEmpty(IHttpPost.getInstance().getUser().getCompany_Id())) {
            mTvNoneData.setVisibility(View.GONE);
            mViewLayout.setVisibility(View.VISIBLE);
        } else {
            mTvNoneData.setVisibility(View.VISIBLE);
            mViewLayout.setVisibility(View.GONE);
        }
    }


    private void initOfficeView() {
        mOffice_ngv = (NoScrollGridView) mView.findViewById(R.id.frag_shoushou_office_ngv);
        // Each grid gets its own adapter built on mAct, and its click listener passes the tapped
        // position to the matching start method.
        mOfficeAdapter = new OfficeGridAdapter(mAct);
        mOffice_ngv.setAdapter(mOfficeAdapter);
        mOffice_ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startOfficeActivityByPosition(position);
            }
        });

        mOfficeList = new ArrayList<>();

        // Insertion order defines positions 0 to 6 and must stay in step with the switch in
        // startOfficeActivityByPosition; adding or reordering an item without changing the cases
        // opens the wrong screen.
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_check_in, R.string.s_check_in));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_attendance, R.string.s_attendance));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_leave, R.string.s_leave));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_travel, R.string.s_travel));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_goout, R.string.s_goout));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_announcement, R.string.s_announcement));
        mOfficeList.add(new ShoushouItemBean(R.drawable.s_reimbursement, R.string.s_reimbursement));

        // The list is built after setAdapter and handed to the adapter with updateAdapter.
        mOfficeAdapter.updateAdapter(mOfficeList);
    }

    private void initReportView() {
        mReport_ngv = (NoScrollGridView) mView.findViewById(R.id.frag_shoushou_work_report_ngv);
        mReportAdapter = new OfficeGridAdapter(mAct);
        mReport_ngv.setAdapter(mReportAdapter);
        mReport_ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startReportActivityByPosition(position);
            }
        });

        mReportList = new ArrayList<>();

        // Positions 0 to 2 correspond to the daily, weekly and monthly cases in
        // startReportActivityByPosition.
        mReportList.add(new ShoushouItemBean(R.drawable.day_icon, R.string.day_report));
        mReportList.add(new ShoushouItemBean(R.drawable.week_icon, R.string.week_report));
        mReportList.add(new ShoushouItemBean(R.drawable.month_icon, R.string.month_report));

        mReportAdapter.updateAdapter(mReportList);
    }

    private void initPersonnalManagementView() {
        mPersonnalManagement_ngv = (NoScrollGridView) mView.findViewById(R.id.frag_shoushou_personnal_management_ngv);
        mPersonnalManagementAdapter = new OfficeGridAdapter(mAct);
        mPersonnalManagement_ngv.setAdapter(mPersonnalManagementAdapter);
        mPersonnalManagement_ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startPMActivityByPosition(position);
            }
        });

        mPersonnalManagementList = new ArrayList<>();
        // Position 0 is the leave-job request and 1 the payslip, matching
        // startPMActivityByPosition.
        mPersonnalManagementList.add(new ShoushouItemBean(R.drawable.quit_job_icon, R.string.quit_job));
        mPersonnalManagementList.add(new ShoushouItemBean(R.drawable.salary_icon, R.string.payslip));

        mPersonnalManagementAdapter.updateAdapter(mPersonnalManagementList);
    }

    private void initCustomerManagementView() {
        mCustomerManagement_ngv = (NoScrollGridView) mView.findViewById(R.id.frag_shoushou_customer_management_ngv);
        mCustomerManagementAdapter = new OfficeGridAdapter(mAct);
        mCustomerManagement_ngv.setAdapter(mCustomerManagementAdapter);
        mCustomerManagement_ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startCMActivityByPosition(position);
            }
        });

        mCustomerManagementList = new ArrayList<>();
        // Position 0 adds a customer and 1 opens the customer list, matching
        // startCMActivityByPosition.
        mCustomerManagementList.add(new ShoushouItemBean(R.drawable.customer_add, R.string.customer_add));
        mCustomerManagementList.add(new ShoushouItemBean(R.drawable.customer_track, R.string.customer_track));

        mCustomerManagementAdapter.updateAdapter(mCustomerManagementList);
    }


    private void initWorkScheduleView() {
        mWorkSchedule_ngv = (NoScrollGridView) mView.findViewById(R.id.frag_shoushou_work_schedule_ngv);
        mWorkScheduleAdapter = new OfficeGridAdapter(mAct);
        mWorkSchedule_ngv.setAdapter(mWorkScheduleAdapter);
        mWorkSchedule_ngv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                startScheduleActivityByPosition(position);
            }
        });

        mWorkScheduleList = new ArrayList<>();
        // Position 0 adds a schedule entry and 1 shows the schedule list, matching
        // startScheduleActivityByPosition.
        mWorkScheduleList.add(new ShoushouItemBean(R.drawable.schedule_add, R.string.schedule_add));
        mWorkScheduleList.add(new ShoushouItemBean(R.drawable.schedule_show, R.string.schedule_show));

        mWorkScheduleAdapter.updateAdapter(mWorkScheduleList);
    }


    /**
     * “办公”模块的宫格单击事件
     */
    private void startOfficeActivityByPosition(int position) {
        // Each case starts an activity by implicit action, so the string must match an intent
        // filter exactly. Positions without a case, such as 7 or more, do nothing.
        switch (position) {
            case 0:
                //签到
                startActivity(new Intent("android.intent.action.xiangyu_check_in"));
                break;

            case 1:
                //考勤
                startActivity(new Intent("android.intent.action.xiangyu_attendance"));
                break;

            case 2:
                //请假
                startActivity(new Intent("android.intent.action.xiangyu_ask_for_leave"));
                break;

            case 3:
                //出差
                startActivity(new Intent("android.intent.action.xiangyu_business_travel"));
                break;

            case 4:
                //外出
                startActivity(new Intent("android.intent.action.xiangyu_business_out"));
                break;

            case 5:
                //公司公告list
                startActivity(new Intent("android.intent.action.xiangyu_notice_list"));
                break;

            case 6:
                //报销
                startActivity(new Intent("android.intent.action.xiangyu_reimbursement"));
                break;

            default:
                break;
        }
    }

    private void startReportActivityByPosition(int position) {
        // Cases follow the order of mReportList; the screen is chosen by the action string, not by
        // class.
        switch (position) {
            case 0:
                // 日报
                startActivity(new Intent("android.intent.action.xiangyu_daily_report"));
                break;
            case 1:
                //周报
                startActivity(new Intent("android.intent.action.xiangyu_weekly_report"));
                break;
            case 2:
                // 月报
                startActivity(new Intent("android.intent.action.xiangyu_monthly_report"));
                break;
            default:
                break;
        }
    }

    private void startPMActivityByPosition(int position) {
        // Cases follow the order of mPersonnalManagementList.
        switch (position) {
            case 0:
                //离职申请
                startActivity(new Intent("android.intent.action.xiangyu_leave_job"));
                break;

            case 1:
                //工资条
                startActivity(new Intent("android.intent.action.xiangyu_payroll"));
                break;
            default:
                break;
        }
    }


    private void startCMActivityByPosition(int position) {
        // These actions use the android.intent.xiangyu_action prefix rather than
        // android.intent.action, so they resolve only in that exact form.
        switch (position) {
            case 0:
                //添加顾客
                startActivity(new Intent("android.intent.xiangyu_action.add_new_customer"));
                break;

            case 1:
                //顾客列表
                startActivity(new Intent("android.intent.xiangyu_action_customer_list"));
                break;

            default:
                break;
        }
    }

    private void startScheduleActivityByPosition(int position) {
        // Cases follow the order of mWorkScheduleList; any other position is ignored.
        switch (position) {
            case 0:
                //新增日程安排
                startActivity(new Intent("android.intent.xiangyu_action_add_new_schedule"));
                break;

            case 1:
                //日程安排列表
                startActivity(new Intent("android.intent.xiangyu_action_schedule_show"));
                break;

            default:
                break;
        }
    }


}
