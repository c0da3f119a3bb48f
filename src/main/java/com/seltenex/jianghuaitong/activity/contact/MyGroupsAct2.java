/*
 * Shows groups in two swipeable tabs, one for groups created and one for groups joined, each
 * backed by a fragment in a ViewPager. The forwarding extras from the intent are put into a single
 * bundle shared by both fragments. Tab clicks and page swipes both pass through onPageSelected,
 * which updates currIndex, the tab colours and the underline. The underline is half the screen
 * wide and slides over 200 ms. The right title button opens the create-group screen, and each init
 * resets the static mSelectMember list.
 */
package com.seltenex.jianghuaitong.activity.contact;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.seltenex.jianghuaitong.AppContext;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.adapter.GroupsPageAdapter;
import com.seltenex.jianghuaitong.fragment.BaseFragment;
import com.seltenex.jianghuaitong.fragment.GroupsCreatedFragment;
import com.seltenex.jianghuaitong.fragment.GroupsJoinedFragment;
import com.seltenex.jianghuaitong.module.message.entity.ICollectionInfo;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyGroupsAct2 extends BaseTitleAct implements View.OnClickListener, ViewPager.OnPageChangeListener {

    private View mSearch;
    private TextView mTabCreated, mTabJoined;
    private View mUnderLine;
    private ViewPager mViewPager;

    private GroupsPageAdapter mPageAdapter;
    private List<BaseFragment> mFragments;

    private int currIndex = 0; // 当前页索引
    /**
     * Half the display width; used both as the underline's width and as the distance the underline
     * slides.
     */
    private int tranceWidth; // 位移长度
    private Animation mAnimToLeft, mAnimToRight; // 位移动画
    private ICollectionInfo mICollectionInfo;

    /**
     * Public and static so other classes can reach it; every init replaces it with an empty list,
     * dropping earlier selections.
     */
    public static List<String> mSelectMember;

    @Override
    protected int setLayout() {
        return R.layout.activity_my_groups2;
    }

    @Override
    protected void onChangedTitleBar(TextView tvLeft, TextView tvCenter, TextView tvRight) {
        super.onChangedTitleBar(tvLeft, tvCenter, tvRight);
        tvCenter.setText(getString(R.string.zu));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.create_new_group));
    }

    @Override
    protected void init() {
        super.init();
        EMMessage message = getIntent().getParcelableExtra("EXTRA_MESSAGE");
        mICollectionInfo = getIntent().getParcelableExtra("EXTRA_COLLECTION_INFO");
        boolean isMsgForward = getIntent().getBooleanExtra("EXTRA_FORWARD", false);
        LogUtil.i("jason", "MyGroupsAct init --> isMsgForward=" + isMsgForward + ",message=" + message);

        mTabCreated = (TextView) findViewById(R.id.act_mygroups_created);
        mTabJoined = (TextView) findViewById(R.id.act_mygroups_joined);
        mUnderLine = findViewById(R.id.act_mygroups_underline);
        mViewPager = (ViewPager) findViewById(R.id.act_mygroups_viewpager);

        mTabCreated.setOnClickListener(this);
        mTabJoined.setOnClickListener(this);

        // The same bundle instance is set as the arguments of both fragments.
        Bundle bundle = new Bundle();
        bundle.putParcelable("EXTRA_MESSAGE", message);
        bundle.putParcelable("EXTRA_COLLECTION_INFO", mICollectionInfo);
        bundle.putBoolean("EXTRA_FORWARD", isMsgForward);

        mFragments = new ArrayList<>();
        GroupsCreatedFragment fragment1 = new GroupsCreatedFragment();
        fragment1.setArguments(bundle);
        mFragments.add(fragment1);

        GroupsJoinedFragment fragment2 = new GroupsJoinedFragment();
        fragment2.setArguments(bundle);
        mFragments.add(fragment2);

        mPageAdapter = new GroupsPageAdapter(getSupportFragmentManager(), mFragments);

        // ViewPager raises limits below 1 to 1, so the neighbouring page is still kept alive.
        mViewPager.setOffscreenPageLimit(0);
        mViewPager.setAdapter(mPageAdapter);
        mViewPager.setCurrentItem(0);
        // The listener is added only after the first page is selected, so onPageSelected does not
        // fire for it and the first tab must be highlighted here.
        onChageTab(true);
        mViewPager.addOnPageChangeListener(this);

        tranceWidth = AppContext.getInstance().getDisplayWidth() / 2;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(tranceWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
        mUnderLine.setLayoutParams(lp);

        // fillAfter keeps the underline at its end offset after the animation, and mAnimToLeft
        // starts from that offset.
        mAnimToRight = new TranslateAnimation(0, tranceWidth, 0, 0);
        mAnimToRight.setFillAfter(true);
        mAnimToRight.setDuration(200);

        mAnimToLeft = new TranslateAnimation(tranceWidth, 0, 0, 0);
        mAnimToLeft.setFillAfter(true);
        mAnimToLeft.setDuration(200);

        mSelectMember = new ArrayList<>();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act_mygroups_created:
                // currIndex is not changed here; setCurrentItem triggers onPageSelected, which
                // updates it and slides the underline.
                if (currIndex != 0) {
                    mViewPager.setCurrentItem(0);
                    onChageTab(true);
                }
                break;
            case R.id.act_mygroups_joined:
                if (currIndex != 1) {
                    mViewPager.setCurrentItem(1);
                    onChageTab(false);
                }
                break;
        }
    }

    @Override
    protected void onTitleBarClickRight(View v) {
        startActivity(new Intent("android.intent.action.xiangyu_create_new_group"));
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Recorded so tab clicks on the page already showing do nothing. This is also the only
        // place the underline animates, for both swipes and tab clicks.
        currIndex = position;
        switch (position) {
            case 0:
                mUnderLine.startAnimation(mAnimToLeft);
                onChageTab(true);
                break;
            case 1:
                mUnderLine.startAnimation(mAnimToRight);
                onChageTab(false);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void onChageTab(boolean isFirst) {
        if (isFirst) {
            mTabCreated.setTextColor(getResources().getColor(R.color.colorPrimary));
            mTabJoined.setTextColor(getResources().getColor(R.color.color_tip_light_gray_text));
        } else {
            mTabCreated.setTextColor(getResources().getColor(R.color.color_tip_light_gray_text));
            mTabJoined.setTextColor(getResources().getColor(R.color.colorPrimary));
        }
    }

}
