/*
 * Puts a centred play mark and a centred spinner over the video and drives the inherited
 * mMediaPlayer from taps. A tap on the controller calls togglePlay, and each play state passed to
 * setPlayState decides which overlay is visible, so the overlays follow the reported state rather
 * than the taps.
 */
package com.seltenex.jianghuaitong.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * Full-screen short-video controller: a tap on the video pauses it or plays it on, a play mark
 * shows in the middle while it is paused, and a spinner while it is loading.
 */
public class DouYinController extends BaseVideoController {
    private final ImageView mPlayMark;
    private final ProgressBar mLoading;

    public DouYinController(Context context) {
        this(context, null);
    }

    public DouYinController(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 64 dp in px for the play mark, which is 128 px at density 2.
        int size = (int) (64 * getResources().getDisplayMetrics().density);
        mPlayMark = new ImageView(context);
        mPlayMark.setImageResource(android.R.drawable.ic_media_play);
        mPlayMark.setVisibility(GONE);
        addView(mPlayMark, new LayoutParams(size, size, Gravity.CENTER));
        mLoading = new ProgressBar(context);
        mLoading.setVisibility(GONE);
        addView(mLoading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    private void togglePlay() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
        } else if (mCurrentPlayState == IjkVideoView.STATE_PAUSED) {
            mMediaPlayer.resume();
        } else {
            mMediaPlayer.start();
        }
    }

    @Override
    public void setPlayState(int playState) {
        super.setPlayState(playState);
        // The spinner shows only during STATE_PREPARING and the mark only during STATE_PAUSED;
        // every other state hides both.
        mLoading.setVisibility(playState == IjkVideoView.STATE_PREPARING ? VISIBLE : GONE);
        mPlayMark.setVisibility(playState == IjkVideoView.STATE_PAUSED ? VISIBLE : GONE);
    }
}
