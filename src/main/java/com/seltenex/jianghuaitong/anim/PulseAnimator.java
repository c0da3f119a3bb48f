/*
 * Plays a pulse on the target view: scaleX and scaleY run together from 1 up to 1.2 and back to 1.
 */
package com.seltenex.jianghuaitong.anim;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

/**
 * 脉冲动画：先放大再还原
 */
public class PulseAnimator extends BaseViewAnimator {
  @Override
  protected void prepare(View target) {
    getAnimatorAgent().playTogether(
        ObjectAnimator.ofFloat(target, "scaleY", 1, 1.2f, 1),
        ObjectAnimator.ofFloat(target, "scaleX", 1, 1.2f, 1)
    );

  }
}
