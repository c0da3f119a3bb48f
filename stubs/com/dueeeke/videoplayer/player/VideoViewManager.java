/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): keeps the one video view that
 * is currently playing, so that screens can pause, resume or release it. */
package com.dueeeke.videoplayer.player;

/**
 * Holder of the current player (one for the whole app).
 */
public class VideoViewManager {

    private static VideoViewManager sInstance;

    private IjkVideoView mCurrentVideoPlayer;

    private VideoViewManager() {
    }

    public static synchronized VideoViewManager instance() {
        if (sInstance == null) {
            sInstance = new VideoViewManager();
        }
        return sInstance;
    }

    public void setCurrentVideoPlayer(IjkVideoView player) {
        mCurrentVideoPlayer = player;
    }

    /** The current player, or null. */
    public IjkVideoView getCurrentVideoPlayer() {
        return mCurrentVideoPlayer;
    }

    /** Releases the current player's media and forgets it. */
    public void releaseVideoPlayer() {
        if (mCurrentVideoPlayer != null) {
            mCurrentVideoPlayer.release();
            mCurrentVideoPlayer = null;
        }
    }
}
