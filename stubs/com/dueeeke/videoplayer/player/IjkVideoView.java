/* Stand-in for DKPlayer 2.x's IjkVideoView (com.dueeeke.videoplayer, not served): a video view
 * that plays a URL with android.media.MediaPlayer on a SurfaceView or TextureView, with a state,
 * a listener, a controller laid over it and the settings of PlayerConfig. */
package com.dueeeke.videoplayer.player;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.danikula.videocache.file.Md5FileNameGenerator;
import com.dueeeke.videoplayer.controller.BaseVideoController;
import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.util.StorageUtil;

import java.io.File;
import java.io.IOException;

/**
 * Plays the URL given to setUrl when start() is called. The picture view is added on start and
 * removed on release; a controller set with setVideoController stays on top of it.
 */
public class IjkVideoView extends FrameLayout {

    /**
     * This stub has no buffering states, unlike DKPlayer's IjkVideoView, which also reports
     * buffering and buffered through setPlayState and the controller.
     */
    public static final int STATE_ERROR = -1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PREPARED = 2;
    public static final int STATE_PLAYING = 3;
    public static final int STATE_PAUSED = 4;
    public static final int STATE_PLAYBACK_COMPLETED = 5;

    /** The picture keeps its aspect ratio inside the view. */
    public static final int SCREEN_SCALE_DEFAULT = 0;
    /** The picture is stretched to fill the view. */
    public static final int SCREEN_SCALE_MATCH_PARENT = 3;

    private MediaPlayer mMediaPlayer;
    private View mRenderView;
    private SurfaceHolder mSurfaceHolder;
    private Surface mSurface;

    private String mUrl;
    private PlayerConfig mPlayerConfig = new PlayerConfig.Builder().build();
    private VideoListener mVideoListener;
    private BaseVideoController mVideoController;

    private int mCurrentState = STATE_IDLE;
    private boolean mStartWhenPrepared;
    private int mScreenScale = SCREEN_SCALE_DEFAULT;
    private int mVideoWidth;
    private int mVideoHeight;
    /** The cached copy being played, or null when playing from the URL. */
    private File mPlayingCacheFile;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setPlayerConfig(PlayerConfig config) {
        mPlayerConfig = config == null ? new PlayerConfig.Builder().build() : config;
    }

    public void setVideoListener(VideoListener listener) {
        mVideoListener = listener;
    }

    /** SCREEN_SCALE_DEFAULT or SCREEN_SCALE_MATCH_PARENT. */
    public void setScreenScale(int screenScale) {
        // This stub knows only SCREEN_SCALE_DEFAULT and SCREEN_SCALE_MATCH_PARENT; any other value
        // keeps the aspect ratio as the default does. DKPlayer also offers 16:9, 4:3, original
        // size and centre-crop scales.
        mScreenScale = screenScale;
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
    }

    /** Lays the controller over the picture and keeps it told of the player's state. */
    public void setVideoController(BaseVideoController controller) {
        if (mVideoController != null) {
            removeView(mVideoController);
        }
        mVideoController = controller;
        if (controller != null) {
            if (controller.getParent() instanceof ViewGroup) {
                ((ViewGroup) controller.getParent()).removeView(controller);
            }
            addView(controller, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            controller.setMediaPlayer(this);
            controller.setPlayState(mCurrentState);
        }
    }

    /** One of the STATE_* values. */
    public int getCurrentPlayerState() {
        return mCurrentState;
    }

    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    /** Opens the URL and plays it, or plays on after a pause or the end. */
    public void start() {
        if (mCurrentState == STATE_IDLE || mCurrentState == STATE_ERROR) {
            startPrepare();
        } else if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        } else if (isInPlaybackState() && !mMediaPlayer.isPlaying()) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    public void pause() {
        if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = false;
        } else if (isPlaying()) {
            mMediaPlayer.pause();
            setState(STATE_PAUSED);
        }
    }

    /** Plays on after pause(). */
    public void resume() {
        if (mCurrentState == STATE_PREPARING) {
            mStartWhenPrepared = true;
        } else if (mCurrentState == STATE_PAUSED || mCurrentState == STATE_PREPARED) {
            mMediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    /** Stops playing and frees the player. */
    public void stopPlayback() {
        release();
    }

    /** Frees the player and removes the picture view; start() opens the URL again. */
    public void release() {
        releasePlayer();
        if (mRenderView != null) {
            removeView(mRenderView);
            mRenderView = null;
        }
        mPlayingCacheFile = null;
        mVideoWidth = 0;
        mVideoHeight = 0;
        setState(STATE_IDLE);
    }

    private boolean isInPlaybackState() {
        return mMediaPlayer != null
                && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE
                && mCurrentState != STATE_PREPARING;
    }

    private void startPrepare() {
        if (TextUtils.isEmpty(mUrl)) {
            onPlayerError();
            return;
        }
        if (mPlayerConfig.addToPlayerManager) {
            VideoViewManager manager = VideoViewManager.instance();
            IjkVideoView current = manager.getCurrentVideoPlayer();
            if (current != null && current != this) {
                manager.releaseVideoPlayer();
            }
            manager.setCurrentVideoPlayer(this);
        }
        File cached = null;
        // With enableCache this stub only plays a copy already in the cache directory and never
        // downloads or writes one. DKPlayer instead plays through an AndroidVideoCache proxy
        // server that fills the cache while the video plays.
        if (mPlayerConfig.enableCache) {
            File file = new File(StorageUtil.getIndividualCacheDirectory(getContext()),
                    new Md5FileNameGenerator().generate(mUrl));
            if (file.isFile() && file.length() > 0) {
                cached = file;
            }
        }
        openMedia(cached);
    }

    /** Opens the cached file if given, else the URL, and prepares it in the background. */
    private void openMedia(File cached) {
        releasePlayer();
        mPlayingCacheFile = cached;
        ensureRenderView();
        // This stub always plays with android.media.MediaPlayer. DKPlayer's IjkVideoView uses
        // ijkplayer unless usingAndroidMediaPlayer was set in the config.
        MediaPlayer player = new MediaPlayer();
        mMediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                onPlayerPrepared(mp);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                setState(STATE_PLAYBACK_COMPLETED);
                if (mVideoListener != null) {
                    mVideoListener.onComplete();
                }
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                onPlayerError();
                return true;
            }
        });
        player.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (mVideoListener != null) {
                    mVideoListener.onInfo(what, extra);
                }
                return true;
            }
        });
        player.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                mVideoWidth = width;
                mVideoHeight = height;
                if (mRenderView != null) {
                    mRenderView.requestLayout();
                }
            }
        });
        try {
            if (cached != null) {
                player.setDataSource(cached.getAbsolutePath());
            } else {
                player.setDataSource(getContext(), Uri.parse(mUrl));
            }
            player.setAudioAttributes(new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                    .build());
            player.setLooping(mPlayerConfig.looping);
            attachSurface();
            mStartWhenPrepared = true;
            setState(STATE_PREPARING);
            player.prepareAsync();
        } catch (IOException | RuntimeException e) {
            onPlayerError();
        }
    }

    private void onPlayerPrepared(MediaPlayer mp) {
        mVideoWidth = mp.getVideoWidth();
        mVideoHeight = mp.getVideoHeight();
        if (mRenderView != null) {
            mRenderView.requestLayout();
        }
        setState(STATE_PREPARED);
        if (mVideoListener != null) {
            mVideoListener.onPrepared();
        }
        if (mPlayerConfig.autoRotate && getContext() instanceof Activity) {
            ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        }
        // The listener may have released or paused the player.
        if (mMediaPlayer == mp && mCurrentState == STATE_PREPARED && mStartWhenPrepared) {
            mp.start();
            setState(STATE_PLAYING);
        }
    }

    private void onPlayerError() {
        if (mPlayingCacheFile != null) {
            // The cached copy is unreadable (for example still being written): use the URL.
            openMedia(null);
            return;
        }
        releasePlayer();
        setState(STATE_ERROR);
        if (mVideoListener != null) {
            mVideoListener.onError();
        }
    }

    private void releasePlayer() {
        if (mMediaPlayer != null) {
            MediaPlayer player = mMediaPlayer;
            mMediaPlayer = null;
            player.setOnPreparedListener(null);
            player.setOnCompletionListener(null);
            player.setOnErrorListener(null);
            player.setOnInfoListener(null);
            player.setOnVideoSizeChangedListener(null);
            player.release();
        }
    }

    private void setState(int state) {
        mCurrentState = state;
        setKeepScreenOn(state == STATE_PLAYING);
        if (mVideoController != null) {
            mVideoController.setPlayState(state);
        }
    }

    private void ensureRenderView() {
        boolean surface = mPlayerConfig.usingSurfaceView;
        if (mRenderView != null && (mRenderView instanceof SurfaceView) == surface) {
            return;
        }
        if (mRenderView != null) {
            removeView(mRenderView);
        }
        mRenderView = surface ? new SurfaceRenderView(getContext()) : new TextureRenderView(getContext());
        addView(mRenderView, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    private void attachSurface() {
        if (mMediaPlayer == null) {
            return;
        }
        if (mRenderView instanceof SurfaceView && mSurfaceHolder != null) {
            mMediaPlayer.setDisplay(mSurfaceHolder);
        } else if (mRenderView instanceof TextureView && mSurface != null) {
            mMediaPlayer.setSurface(mSurface);
        }
    }

    /** Size of the picture view for the given measure specs, the video size and the scale. */
    private int[] measureRender(int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.getDefaultSize(mVideoWidth, widthMeasureSpec);
        int height = View.getDefaultSize(mVideoHeight, heightMeasureSpec);
        if (mScreenScale != SCREEN_SCALE_MATCH_PARENT && mVideoWidth > 0 && mVideoHeight > 0) {
            if ((long) mVideoWidth * height > (long) width * mVideoHeight) {
                height = (int) ((long) width * mVideoHeight / mVideoWidth);
            } else {
                width = (int) ((long) height * mVideoWidth / mVideoHeight);
            }
        }
        return new int[]{width, height};
    }

    /** Picture on a SurfaceView. */
    private final class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback {

        SurfaceRenderView(Context context) {
            super(context);
            getHolder().addCallback(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = measureRender(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size[0], size[1]);
        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            attachSurface();
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            mSurfaceHolder = holder;
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaPlayer != null && mRenderView == this) {
                mMediaPlayer.setDisplay(null);
            }
        }
    }

    /** Picture on a TextureView. */
    private final class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener {

        TextureRenderView(Context context) {
            super(context);
            setSurfaceTextureListener(this);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int[] size = measureRender(widthMeasureSpec, heightMeasureSpec);
            setMeasuredDimension(size[0], size[1]);
        }

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
            mSurface = new Surface(texture);
            attachSurface();
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
            if (mMediaPlayer != null && mRenderView == this) {
                mMediaPlayer.setSurface(null);
            }
            if (mSurface != null) {
                mSurface.release();
                mSurface = null;
            }
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture texture) {
        }
    }
}
