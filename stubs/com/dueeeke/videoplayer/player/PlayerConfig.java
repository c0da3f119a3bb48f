/* Stand-in for DKPlayer 2.x (com.dueeeke.videoplayer, not served): the settings of an
 * IjkVideoView, made with a builder. */
package com.dueeeke.videoplayer.player;

/**
 * How an IjkVideoView plays. Build one with {@link Builder}; every option is off by default.
 */
public class PlayerConfig {

    /** Play a cached copy (named by Md5FileNameGenerator in StorageUtil's cache) when present. */
    final boolean enableCache;
    /** Draw on a SurfaceView instead of a TextureView. */
    final boolean usingSurfaceView;
    /** Start again from the beginning at the end. */
    final boolean looping;
    /** Register the view as VideoViewManager's current player when it starts. */
    final boolean addToPlayerManager;
    /** Let the screen follow the device's rotation while playing. */
    final boolean autoRotate;

    private PlayerConfig(Builder builder) {
        enableCache = builder.enableCache;
        usingSurfaceView = builder.usingSurfaceView;
        looping = builder.looping;
        addToPlayerManager = builder.addToPlayerManager;
        autoRotate = builder.autoRotate;
    }

    /** Builder of a PlayerConfig. */
    public static class Builder {
        private boolean enableCache;
        private boolean usingSurfaceView;
        private boolean looping;
        private boolean addToPlayerManager;
        private boolean autoRotate;

        public Builder enableCache() {
            enableCache = true;
            return this;
        }

        public Builder usingSurfaceView() {
            usingSurfaceView = true;
            return this;
        }

        public Builder setLooping() {
            looping = true;
            return this;
        }

        public Builder addToPlayerManager() {
            addToPlayerManager = true;
            return this;
        }

        /** Plays with android.media.MediaPlayer, which is the only engine here. */
        public Builder usingAndroidMediaPlayer() {
            return this;
        }

        public Builder autoRotate() {
            autoRotate = true;
            return this;
        }

        public PlayerConfig build() {
            return new PlayerConfig(this);
        }
    }
}
