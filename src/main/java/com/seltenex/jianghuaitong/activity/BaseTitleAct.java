/*
 * Builds activities whose screen is a subclass layout plus a shared title bar. onCreate sets the
 * content view from setLayout, then addTitleBarView inflates the bar and binds its four text views
 * to overridable click hooks. It lets onChangedTitleBar adjust them and attaches the bar inside
 * the view with id title, and only then calls init. Subclasses therefore find every title bar
 * field filled in by the time init runs, and the default left hook closes the activity with
 * mResultCode as its result.
 */
package com.seltenex.jianghuaitong.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.utils.TextViewDrawableUtil;

public abstract class BaseTitleAct extends BaseAct {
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
     * titlebar的右边按钮
     */
    protected TextView mTvRight;
    /**
     * Fourth title bar button, bound to onTitleBarClickRightCenter and hidden by the default
     * onChangedTitleBar; the three-argument hook does not receive it and reaches it through this
     * field.
     */
    protected TextView mTvRightCenter;
    /**
     * titlebar的中间按钮
     */
    protected TextView mTvCenter;

    /**
     * 把Activity退出时，返回给上一个Activity去处理的
     */
    protected int mResultCode = 0;
    /**
     * Kept from onCreate so subclasses can read the restore bundle in init; it is null on a fresh
     * start.
     */
    protected Bundle mSavedInstanceState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSavedInstanceState = savedInstanceState;
        // The content view must be set first, since addTitleBarView looks up the title container
        // inside this layout.
        setContentView(setLayout());
        addTitleBarView();
        init();
    }

    /**
     * 添加titlebar布局
     */
    protected void addTitleBarView() {

        // The layout from setLayout must contain a ViewGroup with id title; otherwise this is null
        // and the addView call at the end throws.
        mTitleContainer = (ViewGroup) findViewById(R.id.title);
        // Inflated without a parent, so nothing is attached yet; the bar joins the screen only
        // through addView after the hook has run.
        mViewTitleBar = View.inflate(this, addTitleBarLayout(), null);
        mTvCenter = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_name);
        mTvLeft = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_left);
        // The default onChangedTitleBar calls setDrawable on this same view again, passing 10
        // where this call passes 20.
        TextViewDrawableUtil.setDrawable(mTvLeft, R.drawable.back_chevron, 0, 0, 30, 50, 20, TextViewDrawableUtil.LEFT);
        mTvRight = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_right);
        mTvRightCenter = (TextView) mViewTitleBar.findViewById(R.id.tv_titlebar_right_center);
        mTvLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarClickLeft(v);
            }
        });
        mTvRight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarClickRight(v);
            }
        });

        mTvCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarClickCenter(v);
            }
        });
        mTvRightCenter.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onTitleBarClickRightCenter(v);
            }
        });
        // Runs before the bar is attached, so subclasses change text and visibility on views not
        // yet on screen.
        onChangedTitleBar(mTvLeft, mTvCenter, mTvRight);
        mTitleContainer.addView(mViewTitleBar);
    }

    /**
     * 返回titlebar的布局
     */
    protected int addTitleBarLayout() {
        // Overrides must return a layout holding tv_titlebar_name, tv_titlebar_left,
        // tv_titlebar_right and tv_titlebar_right_center, because each one is dereferenced right
        // after lookup.
        return R.layout.layout_common_titlebar;
    }

    /**
     * 子类去实现改变titlebar的显示
     *
     * @param left
     */
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        onChangedTitleBar(left, center, right, mTvRightCenter);
    }

    /**
     * Default look: back chevron and return text on the left, with the right and right-center
     * buttons hidden. Overrides that skip super leave those buttons as the layout defines them.
     */
    protected void onChangedTitleBar(TextView left, TextView center, TextView right, TextView rightcenter) {
        TextViewDrawableUtil.setDrawable(left, R.drawable.back_chevron, 0, 0, 30, 50, 10, TextViewDrawableUtil.LEFT);
        right.setVisibility(View.GONE);
        rightcenter.setVisibility(View.GONE);
        left.setText(R.string.return_back);
    }

    /**
     * 标题栏左边按钮按下的响应,默认是关闭当前Activity
     *
     * @param view
     */
    protected void onTitleBarClickLeft(View view) {
        // mResultCode starts at 0, which is RESULT_CANCELED in Android, unless a subclass changes
        // it before the click.
        setResult(mResultCode);
        finish();
    }

    /**
     * 标题栏右边按钮
     *
     * @param view
     */
    protected void onTitleBarClickRight(View view) {
    }


    protected void onTitleBarClickRightCenter(View view) {
    }

    /**
     * 标题栏中间按钮
     *
     * @param view
     */
    protected void onTitleBarClickCenter(View view) {
    }

    /**
     * 在布局和titlebar添加之后回调
     */

    protected void init() {

    }

    /**
     * Layout resource id for setContentView; it must contain the title container that
     * addTitleBarView looks up.
     */
    protected abstract int setLayout();

    /**
     * The null check covers calls made before onCreate has built the bar; after that, GONE also
     * frees the bar's space.
     */
    protected void setTitleBarVisibility(boolean visiblity) {
        if (mViewTitleBar != null) {
            mViewTitleBar.setVisibility(visiblity ? View.VISIBLE : View.GONE);
        }
    }
}
