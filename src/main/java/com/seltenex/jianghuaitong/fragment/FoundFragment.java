package com.seltenex.jianghuaitong.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidkun.xtablayout.XTabLayout;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.HomeTabActivity;
import com.seltenex.jianghuaitong.adapter.CommonFragmentPagerAdapter;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.seltenex.jianghuaitong.view.MainBottomBar;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:发现主页
 */

public class FoundFragment extends BaseFragment implements MainBottomBar.OnBottomBarSelectChangedListener {
    private static final String TAG = FoundFragment.class.getSimpleName();

    private List<Fragment> mFragmentList = new ArrayList<>();
    private List<String> mChannelNames;
    private List<Tab> mTabList;

    private int mMessageCount;

    private XTabLayout mTabLayout;
    private ViewPager mViewPager;
    private MainBottomBar mBottomBar;
    private TextView mTvUnreadMsgNumber;

    private LinearLayout mLLTopContainer; //播放视频时要变成透明背景

    private String mCurrentViewPagerName;

    private float PLAY_VIDEO_ALPHA = 0.6f;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_found;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mTabLayout = (XTabLayout) mView.findViewById(R.id.tabs);
        mViewPager = (ViewPager) mView.findViewById(R.id.view_pager);
        mLLTopContainer = (LinearLayout) mView.findViewById(R.id.ll_top_container);
        mBottomBar = (MainBottomBar) mView.findViewById(R.id.main_bottom_bar);
        mTvUnreadMsgNumber = (TextView) mView.findViewById(R.id.unread_msg_number);

        initData();
        initListener();
        getServerData();
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
        // Reloads the tab list only when this page gains focus.
        if (isFocused) getServerData();
    }

    private void getServerData() {
        mRequestDialog.show();

        FoundManager.getInstance().getTabList(new FoundCallback<ResultEntity<List<Tab>>>() {
            @Override
            public void onResponseSuccess(ResultEntity<List<Tab>> result) {
                dismissDialog();

                List<Tab> tabList = result.getData();
                // A null or empty server list leaves only the two built-in tabs.
                if (tabList != null && tabList.size() > 0) {
                    mTabList.addAll(tabList);
                }
                initViewPager();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                // A failed request still builds the pager from the built-in tabs.
                initViewPager();
            }
        });
    }

    private void initData() {
        mBottomBar.setBarSelected(MainBottomBar.FOUND_TAB);
        // Page 0 plays video, so the top bar starts translucent. onPageSelected then switches
        // between 0.6 and fully opaque.
        mLLTopContainer.animate().alpha(PLAY_VIDEO_ALPHA).start();

        mTabList = new ArrayList<>();
        mTabList.add(new Tab("recommend", "推荐"));
        mTabList.add(new Tab("live", "直播"));

        setUnreadMsgNumberText();
    }

    private void initViewPager() {
        List<String> channelNames = new ArrayList<>();

        for (Tab tab : mTabList) {
            channelNames.add(tab.getTitle());

            // "recommend" and "live" get dedicated fragments. Any other cation_id becomes a
            // short-video page keyed by that id.
            if ("recommend".equals(tab.getCation_id())) {
                mFragmentList.add(new RecommendFragment());
            } else if ("live".equals(tab.getCation_id())) {
                mFragmentList.add(new LiveFragment());
            } else {
                mFragmentList.add(ShortVideoCommonFragment.init(tab.getCation_id()));
            }
        }

        setViewPager(channelNames);
        if (channelNames.size() > 0)
            mViewPager.setCurrentItem(0);
    }

    private void initListener() {
        mBottomBar.setOnBottomBarSelectChangedListener(this);
    }

    private void setViewPager(List<String> channelNames) {
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager(), channelNames, mFragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);
        setPageChangeListener();
        //如果新的频道列表中包含上个界面ViewPager选中的item就选中该item
        mChannelNames = channelNames;
        int currentViewPagerPosition = getCurrentViewPagerPosition();
        mViewPager.setCurrentItem(currentViewPagerPosition, false);

    }

    /**
     * Looks up the channel by its title, not its id. If several titles match, the last one wins.
     * Returns 0 when nothing was selected yet or the title is gone; for example, titles [推荐, 直播,
     * X] with "直播" remembered give 1.
     */
    private int getCurrentViewPagerPosition() {
        int position = 0;
        if (mCurrentViewPagerName != null) {
            for (int i = 0; i < mChannelNames.size(); i++) {
                if (mCurrentViewPagerName.equals(mChannelNames.get(i))) {
                    position = i;
                }
            }
        }
        return position;
    }

    private void setPageChangeListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembers the title so a rebuilt tab list can reselect the same channel.
                mCurrentViewPagerName = mChannelNames.get(position);
                if (position == 0) {
                    mLLTopContainer.animate().alpha(PLAY_VIDEO_ALPHA).setDuration(200).start();
                } else {
                    mLLTopContainer.animate().alpha(1).setDuration(200).start();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Assumes page 0 is a RecommendFragment. initData adds the "recommend" tab first and server
     * tabs are only appended after it, so the cast holds while that order is kept.
     */
    public void stopVideo() {
        if (mViewPager.getCurrentItem() == 0) {
            RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
            fragment.stopVideo();
        }
    }


    @Override
    public void onBottomBarSelectChanged(int index) {
        if (index != MainBottomBar.FOUND_TAB) {
            // The position comes from the remembered title, not the pager. The size check avoids
            // indexing before the tab list has been built.
            if (getCurrentViewPagerPosition() == 0 && mFragmentList.size() > 0) {
                RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
                fragment.pauseVideo();
            }
            // Keeps this bar showing FOUND_TAB, then lets the host activity switch tabs. The host
            // must be a HomeTabActivity or the cast fails.
            mBottomBar.setBarSelected(MainBottomBar.FOUND_TAB);
            HomeTabActivity activity = (HomeTabActivity) getActivity();
            activity.performClick(index);
        } else {
            // Reselecting this tab resumes the video paused above.
            if (getCurrentViewPagerPosition() == 0 && mFragmentList.size() > 0) {
                RecommendFragment fragment = (RecommendFragment) mFragmentList.get(0);
                fragment.restartPlayVideo();
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void setUnreadMsgCount(int count) {
        mMessageCount = count;
        // May run before initViews. The count is kept and shown once initData runs.
        if (mTvUnreadMsgNumber != null) {
            setUnreadMsgNumberText();
        }
    }

    private void setUnreadMsgNumberText() {
        if (mMessageCount > 0) {
            // Counts above 99 are capped; for example, 150 shows "99+" and 7 shows "7".
            mTvUnreadMsgNumber.setText(mMessageCount > 99 ? "99+" : "" + mMessageCount);
            mTvUnreadMsgNumber.setVisibility(View.VISIBLE);
        } else {
            mTvUnreadMsgNumber.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
