package com.seltenex.jianghuaitong.interfaces;

import android.view.View;

/**
 * 监听滚动状态的接口
 *
 */
public interface OnViewPagerListener {
    //初始化完成
    void onInitComplete(View rootView);
    //释放页面
    void onPageRelease(boolean isNext, int position,View rootView);
    /**
     * 选中页面
     * @param position
     * @param isBottom 是否滚到底部
     */
    void onPageSelected(int position, boolean isBottom,View rootView);
}
