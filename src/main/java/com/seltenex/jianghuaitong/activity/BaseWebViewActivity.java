/*
 * Base for web view screens. onCreate sets the subclass layout, attaches a title bar with left,
 * close, right, right-center and center text buttons, then calls initView followed by initData,
 * both of which subclasses must supply. The bar setup is private, so subclasses can change only
 * the bar layout through addTitleBarLayout, its look through the four-argument onChangedTitleBar,
 * and the responses through the click hooks. By default both the left and the close buttons end
 * the activity with RESULT_CANCELED.
 */
package com.seltenex.jianghuaitong.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;

public abstract class BaseWebViewActivity extends BaseAct {
    /**
     * 布局的父类容器
     */
    protected ViewGroup mTitleContainer;
    /**
     * 当前Activity的布局View
     */
    protected View mViewTitleBar;
    /**
     * titlebar的左边按钮
     */
    protected TextView mTvLeft;

    /**
     * titlebar的关闭按钮
     */
    protected TextView mTvClose;
    /**
     * titlebar的右边按钮
     */
    protected TextView mTvRight;
    /**
     * Bound to onTitleBarClickRightCenter; the four-argument onChangedTitleBar receives it and
     * hides it by default.
     */
    protected TextView mTvRightCenter;
    /**
     * titlebar的中间按钮
     */
    protected TextView mTvCenter;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subclass layout must be set before addTitleBarView, which looks up the title
        // container in it.
        setContentView(setLayout());
        addTitleBarView();
        // initView runs before initData, and both run only after the bar fields are filled in, so
        // either may use them.
        initView();
        initData();
    }

    /**
     * 添加titlebar布局
     */
    private void addTitleBarView() {
        // The subclass layout needs a ViewGroup with id title, or the addView call at the end
        // throws on null.
        mTitleContainer = (ViewGroup) findViewById(R.id.title);
        // Inflated without a parent; it is attached only after onChangedTitleBar has adjusted the
        // buttons.
        mViewTitleBar = View.inflate(this, addTitleBarLayout(), null);
        mTvCenter = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_name);
        mTvLeft = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_left);
        // The web view bar layout must also provide tv_close, unlike the plain title bar, since a
        // listener is set on it right away.
        mTvClose = (TextView) mViewTitleBar.findViewById(R.id.tv_close);
        mTvRight = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_right);
        mTvRightCenter = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_right_center);
        mTvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarLeftClick(v);
            }
        });

        mTvClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarCloseClick(v);
            }
        });

        mTvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarRightClick(v);
            }
        });

        mTvCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarCenterClick(v);
            }
        });
        mTvRightCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTitleBarClickRightCenter(v);
            }
        });
        // Runs on the detached bar, so visibility changes are in place before the bar is shown.
        onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTitleContainer.addView(mViewTitleBar);
    }


    /**
     * 返回titlebar的布局
     */
    protected int addTitleBarLayout() {
        // Overrides must keep all five button ids, because every lookup result is dereferenced.
        return R.layout.common_layout_webview_titlebar;
    }


    /**
     * Private bridge that hands the right-center field to the overridable four-argument version.
     */
    private void onChangedTitleBar(TextView left, TextView center, TextView right) {
        onChangedTitleBar(left, center, right, mTvRightCenter);
    }

    /**
     * 子类去实现改变titlebar的显示
     *
     * @param left
     * @param center
     * @param right
     */
    protected void onChangedTitleBar(TextView left, TextView center, TextView right, TextView rightcenter) {
        // Default hides both right-side buttons; left, close and center stay as the layout defines
        // them.
        right.setVisibility(View.GONE);
        rightcenter.setVisibility(View.GONE);
    }

    /**
     * 标题栏左边按钮按下的响应,默认是关闭当前Activity
     *
     * @param view
     */
    protected void onTitleBarLeftClick(View view) {
        // Same default as the close button; subclasses can override this one to navigate back
        // inside the page instead.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 标题栏关闭按钮按下的响应,默认是关闭当前Activity
     *
     * @param view
     */
    protected void onTitleBarCloseClick(View view) {
        // Separate hook from the left button, so a subclass that changes the left button can still
        // offer a way to leave the screen.
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 标题栏中间按钮
     *
     * @param view
     */
    protected void onTitleBarCenterClick(View view) {
    }

    /**
     * 标题栏右边按钮
     *
     * @param view
     */
    protected void onTitleBarRightClick(View view) {
    }


    protected void onTitleBarClickRightCenter(View view) {
    }

    /**
     * 设置TitleBar是否可见
     *
     * @param visible
     */
    protected void setTitleBarVisibility(boolean visible) {
        // Call only after onCreate has built the bar; there is no null check here.
        mViewTitleBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    protected abstract int setLayout();

    /**
     * Called once, after the title bar is attached.
     */
    protected abstract void initView();

    /**
     * Called once, right after initView.
     */
    protected abstract void initData();

}
