package com.seltenex.jianghuaitong.anim;

import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;

/**
 * Base of the small view animations played through AnimHelper. A subclass adds its animators to
 * getAnimatorAgent() in prepare; each play builds a fresh set, so a view can be animated again
 * while an earlier play is still running.
 */
public abstract class BaseViewAnimator {
    private AnimatorSet mAnimatorSet = new AnimatorSet();

    /** Adds the animators for target to getAnimatorAgent(). */
    protected abstract void prepare(View target);

    public AnimatorSet getAnimatorAgent() {
        return mAnimatorSet;
    }

    /**
     * Plays the animation on target over duration ms. When it ends the view is put back to its
     * resting state (opaque, not moved, not scaled), so it stays readable after the effect.
     */
    void play(final View target, long duration) {
        mAnimatorSet = new AnimatorSet();
        prepare(target);
        mAnimatorSet.setDuration(duration);
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                reset(target);
            }
        });
        mAnimatorSet.start();
    }

    private static void reset(View target) {
        target.setAlpha(1f);
        target.setTranslationX(0f);
        target.setTranslationY(0f);
        target.setScaleX(1f);
        target.setScaleY(1f);
    }
}
