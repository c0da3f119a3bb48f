package com.seltenex.jianghuaitong.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 向上滑出：视图上移自身高度并淡出
 */
public class SlideOutUpAnimator extends BaseViewAnimator {
    @Override
    protected void prepare(View target) {
        // A view 40 px high rises 40 px while its alpha goes from 1 to 0.
        getAnimatorAgent().playTogether(
                ObjectAnimator.ofFloat(target, "alpha", 1, 0),
                ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight())
        );
    }
}
