/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): the base of the views laid
 * over an IjkVideoView that follow its state. */
package com.dueeeke.videoplayer.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dueeeke.videoplayer.player.IjkVideoView;

/**
 * A view over the video. IjkVideoView.setVideoController adds it on top of the picture, hands it
 * the player and calls setPlayState on every change of state; subclasses override setPlayState
 * (calling super) to update what they show.
 */
public class BaseVideoController extends FrameLayout {

    /** The player this controller is laid over. */
    protected IjkVideoView mMediaPlayer;
    /** The player's last state, one of IjkVideoView.STATE_*. */
    protected int mCurrentPlayState = IjkVideoView.STATE_IDLE;

    public BaseVideoController(Context context) {
        this(context, null);
    }

    public BaseVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMediaPlayer(IjkVideoView mediaPlayer) {
        mMediaPlayer = mediaPlayer;
    }

    /** Called by the player with its new state (IjkVideoView.STATE_*). */
    public void setPlayState(int playState) {
        mCurrentPlayState = playState;
    }
}
