package com.seltenex.jianghuaitong.anim;

import android.view.View;

/**
 * Plays a BaseViewAnimator on a view: AnimHelper.with(new PulseAnimator()).duration(1000).playOn(v).
 */
public class AnimHelper {
    /** Length of a play when duration is not given. */
    public static final long DEFAULT_DURATION = 1000L;

    private AnimHelper() {
    }

    public static Composer with(BaseViewAnimator animator) {
        return new Composer(animator);
    }

    /**
     * Holds the animator and its length until playOn names the view.
     */
    public static class Composer {
        private final BaseViewAnimator mAnimator;
        private long mDuration = DEFAULT_DURATION;

        private Composer(BaseViewAnimator animator) {
            mAnimator = animator;
        }

        public Composer duration(long duration) {
            mDuration = duration;
            return this;
        }

        /** Starts the animation on target; a null target plays nothing. */
        public void playOn(View target) {
            if (target != null) {
                mAnimator.play(target, mDuration);
            }
        }
    }
}
