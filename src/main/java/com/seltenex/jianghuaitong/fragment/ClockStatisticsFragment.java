/*
 * Shows a date label and three tab labels above a ViewPager of three list fragments, which query
 * clock records of type "Normal", "Lack" and an abnormal type. Label clicks, pager swipes and date
 * picks all go through this class. It keeps currIndex, the highlighted label and the visible
 * child's loaded data in step. The child fragments read the date back through getCurrentDate, so
 * the text in mTvDate is the shared state that every request uses.
 */
package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.adapter.GroupsPageAdapter;
import com.seltenex.jianghuaitong.utils.DatePickHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
* @ClassName: ClockStatisticsFragment 
* @Description: 打卡统计
*
 */
public class ClockStatisticsFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{
    
    /**
     * Tab labels for pages 0, 1 and 2. Their selected state marks the active page.
     */
    private TextView mTvDate, mCnomal, mCnone, mCabnomal;
    private ViewPager mViewPager;
    private GroupsPageAdapter mPageAdapter;
    private List<BaseFragment> mFragments;
    
    /**
     * Mirrors the pager's current page, 0 to 2. It is set only in onPageSelected, and its start
     * value of 0 matches the first item shown.
     */
    private int currIndex = 0;
    /**
     * Direct references let clicks and date changes reset and reload a child without looking it up
     * in the adapter.
     */
    private ClockStatisticsNormalFragment norFragment;
    private ClockStatisticsLackFragment lackFragment;
    private ClockStatisticsAbnormalFragment abnormalFragment;



    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_clock_statistics;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTvDate = (TextView) mView.findViewById(R.id.frag_clock_statistics_date);
        mViewPager = (ViewPager) mView.findViewById(R.id.frag_clock_statistics_viewpager);
        mCnomal = (TextView) mView.findViewById(R.id.frag_clock_statistics_c_nomal);
        mCnone = (TextView) mView.findViewById(R.id.frag_clock_statistics_c_none);
        mCabnomal = (TextView) mView.findViewById(R.id.frag_clock_statistics_c_abnomal);
        
        mView.findViewById(R.id.frag_clock_statistics_date_layout).setOnClickListener(this);
        mCnomal.setOnClickListener(this);
        mCnone.setOnClickListener(this);
        mCabnomal.setOnClickListener(this);
        
        // Page 0 is shown first, so its label is selected here; onChageTab has not run yet.
        mCnomal.setSelected(true);
        // The text written here is sent as the date in every child request. The date picker also
        // opens on it.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        mTvDate.setText(sdf.format(new Date()));
        
        // The order in which fragments are added fixes the page positions: 0 normal, 1 lack, 2
        // abnormal. onClick, onChageTab and the date callback all depend on this order.
        mFragments = new ArrayList<>();
        norFragment = new ClockStatisticsNormalFragment();
        mFragments.add(norFragment);
        lackFragment = new ClockStatisticsLackFragment();
        mFragments.add(lackFragment);
        abnormalFragment = new ClockStatisticsAbnormalFragment();
        mFragments.add(abnormalFragment);
        // The adapter receives the activity's fragment manager rather than this fragment's child
        // manager.
        mPageAdapter = new GroupsPageAdapter(getActivity().getSupportFragmentManager(), mFragments);
        // ViewPager raises an offscreen limit below 1 to 1, so the pages next to the current one
        // are still created.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(this);
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        
    }
    
    @Override
    public void onClick(View view) {
        // Each label acts only when its page is not already current, so clicking the active label
        // sends no request. Otherwise it switches the page, fixes the highlight, and reloads that
        // child from page 1.
        switch (view.getId()) {
            case R.id.frag_clock_statistics_c_abnomal:
                if (currIndex != 2) {
                    mViewPager.setCurrentItem(2);
                    onChageTab(2);
                    abnormalFragment.resetPageIndex();
                    abnormalFragment.onAutoRefresh(false);
                }
                break;
            case R.id.frag_clock_statistics_c_nomal:
                if (currIndex != 0) {
                    mViewPager.setCurrentItem(0);
                    onChageTab(0);
                    norFragment.resetPageIndex();
                    norFragment.onAutoRefresh(false);
                }
                break;
            case R.id.frag_clock_statistics_c_none:
                if (currIndex != 1) {
                    mViewPager.setCurrentItem(1);
                    onChageTab(1);
                    lackFragment.resetPageIndex();
                    lackFragment.onAutoRefresh(false);
                }
                break;
            case R.id.frag_clock_statistics_date_layout:
                // The picker opens on the current text, and getTime is ignored. getDate stores the
                // new date and reloads only the child at currIndex from page 1. The other pages
                // keep their old data until a label click reloads them.
                DatePickHelper.selectDate(mAct, mTvDate.getText().toString(),false, true, new DatePickHelper.CusDateCallback() {
                    @Override
                    public void getTime(String time) {
                    }
                    
                    @Override
                    public void getDate(String date) {
                        mTvDate.setText(date);
                        if (currIndex == 0) {
                            norFragment.resetPageIndex();
                            norFragment.onAutoRefresh(false);
                        } else if(currIndex == 1) {
                            lackFragment.resetPageIndex();
                            lackFragment.onAutoRefresh(false);
                        } else if(currIndex == 2) {
                            abnormalFragment.resetPageIndex();
                            abnormalFragment.onAutoRefresh(false);
                        }
                    }
                });
                break;
                default:
                    break;
        }
    }
    
    /**
     * Children call this while building each request, so the date they send always follows the
     * label.
     */
    public String getCurrentDate() {
        return mTvDate.getText().toString().trim();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Swipes and setCurrentItem calls both arrive here. Only the index and the highlight change;
     * no data request is sent.
     */
    @Override
    public void onPageSelected(int position) {
        currIndex = position;
        onChageTab(currIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
    
    /**
     * Positions 0 to 2 select exactly one label. Any other value leaves all three labels
     * unchanged.
     */
    private void onChageTab(int position) {
        if (position == 0) {
            mCnomal.setSelected(true);
            mCnone.setSelected(false);
            mCabnomal.setSelected(false);
        }else if (position == 1) {
            mCnomal.setSelected(false);
            mCnone.setSelected(true);
            mCabnomal.setSelected(false);
        }else if (position == 2) {
            mCnomal.setSelected(false);
            mCnone.setSelected(false);
            mCabnomal.setSelected(true);
        }
    }

}
