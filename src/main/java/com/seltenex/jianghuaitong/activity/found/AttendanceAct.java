/*
 * Hosts the attendance screen as two tabs, clock and statistics, each backed by a fragment placed
 * in one shared container. init binds the tab views, then runs the clock tab's click path once, so
 * the clock fragment is shown first. Each tab tap goes through updateFragment, which adds a tab's
 * fragment on first use and afterwards only hides and shows it. updateTitleAndTab then recolours
 * the tabs. Admin users get a settings button in the title bar that opens the attendance settings
 * screen.
 */
package com.seltenex.jianghuaitong.activity.found;

import com.seltenex.jianghuaitong.IntentAction;
import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.fragment.CheckInFragment;
import com.seltenex.jianghuaitong.fragment.CheckinStatisticsFragment;
import com.seltenex.jianghuaitong.fragment.ClockFragment;
import com.seltenex.jianghuaitong.fragment.ClockStatisticsFragment;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;

/**
 * Description :  签到模块
 */
public class AttendanceAct extends BaseTitleAct implements View.OnClickListener {
    /**
     * Fragment currently shown in the container. It is null until the first tab switch, and
     * updateFragment hides it before showing the next one.
     */
    private BaseFragment  mFragmentCurrent;
    /**
     * Created on the first visit to the clock tab and reused afterwards; the statistics fragment
     * below follows the same pattern.
     */
    private ClockFragment mClockFragment;
    private ClockStatisticsFragment mStatisticsFragment;
    private View     mClock;
    private ImageView  mClockImg;
    private TextView mClockTxt;
    private View     mStatistics;
    private ImageView  mStatisticsImg;
    private TextView mStatisticsTxt;
    
    @Override
    protected int setLayout() {
        return R.layout.activity_attendance;
    }
    
    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        // The title is the company name of the logged-in user held by IHttpPost.
        tvCenter.setText(IHttpPost.getInstance().getUser().getCompany_Name());
        // The settings button is shown only when the admin flag is the string "1". Any other
        // value, including null, leaves the button at its layout default.
        if ("1".equals(IHttpPost.getInstance().getUser().getIsAdmin())) {
            tvRight.setVisibility(View.VISIBLE);
            tvRight.setText(R.string.setting);
        }
    }
    
    @Override
    protected void init() {
        super.init();
        mClock = findViewById(R.id.s_attendance_clock);
        mClockImg = (ImageView) findViewById(R.id.s_attendance_clock_img);
        mClockTxt = (TextView) findViewById(R.id.s_attendance_clock_txt);
        mStatistics = findViewById(R.id.s_attendance_statistics);
        mStatisticsImg = (ImageView) findViewById(R.id.s_attendance_statistics_img);
        mStatisticsTxt = (TextView) findViewById(R.id.s_attendance_statistics_txt);
        
        mClock.setOnClickListener(this);
        mStatistics.setOnClickListener(this);
        
        // Runs the normal tab-click path once, so the clock tab and its fragment are selected when
        // the screen opens.
        onClick(mClock);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.s_attendance_clock:
            case R.id.s_attendance_statistics:
                // Both tabs share one path; the boolean is true for the clock tab and false for
                // statistics.
                updateFragment(v.getId() == R.id.s_attendance_clock);
                break;
        }
    }
    
    @Override
    protected void onTitleBarClickRight(View tvRight) {
        // Opens the settings screen through an implicit intent action rather than a class
        // reference.
        startActivity(new Intent(IntentAction.ACTION.ACTION_ATTENDANCE_SETTINGS));
    }
    
    private void updateFragment(boolean isClockTab) {
        // Skips the whole switch when the current fragment is already an instance of the type
        // checked for the requested tab: CheckInFragment for the clock tab,
        // CheckinStatisticsFragment for statistics. In every other case it runs the transaction,
        // including the first call, when nothing is shown yet.
        if (!(mFragmentCurrent != null && isClockTab && mFragmentCurrent instanceof CheckInFragment) && !(mFragmentCurrent != null && !isClockTab && mFragmentCurrent instanceof CheckinStatisticsFragment)) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            if (mFragmentCurrent != null) {
                // Hiding rather than removing keeps the old fragment attached, so switching back
                // shows it with its views and state intact.
                ft.hide(mFragmentCurrent);
            }
            
            if (isClockTab) {
                if (mClockFragment == null) {
                    mClockFragment = new ClockFragment();
                    // The null check above ensures each fragment is added to the container only
                    // once; it is added with a tag and shown in the same transaction.
                    ft.add(R.id.s_attendance_container, mClockFragment, "mClockFragment").show(mClockFragment);
                    
                } else {
                    ft.show(mClockFragment);
                }
                mFragmentCurrent = mClockFragment;
                
            } else {
                if (mStatisticsFragment == null) {
                    mStatisticsFragment = new ClockStatisticsFragment();
                    ft.add(R.id.s_attendance_container, mStatisticsFragment, "mStatisticsFragment").show(mStatisticsFragment);
                } else {
                    ft.show(mStatisticsFragment);
                }
                mFragmentCurrent = mStatisticsFragment;
            }
            
            // commitAllowingStateLoss does not throw if the activity state has already been saved.
            // The cost is that this change may be lost if the activity is later restored.
            ft.commitAllowingStateLoss();
            updateTitleAndTab(isClockTab);
        }
    }
    
    /**
     * Marks the chosen tab's icon as selected and colours its label with the primary colour. The
     * other tab is set to unselected with a light grey label, so exactly one tab is highlighted.
     */
    private void updateTitleAndTab(boolean isClockTab) {
        if (isClockTab) {
            mClockImg.setSelected(true);
            mClockTxt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            mStatisticsImg.setSelected(false);
            mStatisticsTxt.setTextColor(ContextCompat.getColor(this, R.color.color_tip_light_gray_text));
            
        } else {
            mClockImg.setSelected(false);
            mClockTxt.setTextColor(ContextCompat.getColor(this, R.color.color_tip_light_gray_text));
            mStatisticsImg.setSelected(true);
            mStatisticsTxt.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
        }
    }
}
