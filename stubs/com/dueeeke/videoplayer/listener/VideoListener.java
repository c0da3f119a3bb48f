/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): the callbacks of
 * IjkVideoView's player. */
package com.dueeeke.videoplayer.listener;

/**
 * Player events of an IjkVideoView, called on the main thread.
 */
public interface VideoListener {

    /** Playback reached the end (not called while looping). */
    void onComplete();

    /** The media is ready; playback starts next if it was asked for. */
    void onPrepared();

    /** The media could not be opened or played. */
    void onError();

    /** A MediaPlayer info event (MediaPlayer.MEDIA_INFO_*, with its extra). */
    void onInfo(int what, int extra);
}
