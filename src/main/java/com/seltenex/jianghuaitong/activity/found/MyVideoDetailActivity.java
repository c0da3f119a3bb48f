/*
 * Plays one video from a relative path in a looping IjkVideoView and closes on the close button.
 * initData reads VIDEO_URL from the intent. If it is empty, an alert finishes the activity;
 * otherwise underscores become slashes, the image host is prefixed and playback starts. The
 * loading dialog is shown only when playing on the current network is allowed, and every
 * VideoListener callback hides it. onPause pauses the player, onResume starts it again if it is
 * not playing, and onDestroy releases it.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.dueeeke.videoplayer.util.NetworkUtil;
import com.dueeeke.videoplayer.util.PlayerConstants;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;

/**
 * 视频播放
 */
public class MyVideoDetailActivity extends BaseTranceAct implements View.OnClickListener {

    private static final String TAG = MyVideoDetailActivity.class.getSimpleName();
    private IjkVideoView mVvVideo;
    private ImageButton  mIbClose;
    // 视频路径
    private String       mVideoUrl;
    /**
     * Created only when a URL is present; on the empty-URL path it stays null, which
     * dismissVideoDialog allows for.
     */
    private Dialog mVideoLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_video_detail);
        // Views are looked up first because initData and setListener both use them.
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mVvVideo = (IjkVideoView) findViewById(R.id.video_view);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
    }

    private void initData() {
        // 透明状态栏
        StatusBarCompat.translucentStatusBar(this, true);
        mVideoUrl = getIntent().getStringExtra("VIDEO_URL");
        if (TextUtils.isEmpty(mVideoUrl)) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "视频路径不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    finish();
                }
            });
        } else {
            // 创建加载dialog
            mVideoLoadingDialog = ExtAlertDialog.createVideoLoadingDialog(this);
            // Each "_" becomes "/", so "files_abc.mp4" becomes "files/abc.mp4" before the host
            // prefix is added.
            mVideoUrl = mVideoUrl.contains("_") ? mVideoUrl.replace("_", "/") : mVideoUrl;
            String videoUrl = IParams.URL.HOST_IMAGE_URL + mVideoUrl;
            LogUtil.i(TAG, "initData--> videoUrl=" + videoUrl);
            // 配置
            PlayerConfig config = new PlayerConfig.Builder()
                    .enableCache()
                    .usingSurfaceView()     // 使用SurfaceView
                    .setLooping()        // 循环播放
                    .addToPlayerManager()   // 把IjkVideoView添加到PlayerManager进行管理
                    .usingAndroidMediaPlayer()
                    .build();

            mVvVideo.setUrl(videoUrl);
            mVvVideo.setPlayerConfig(config);
            // 网络监测
            if (PlayerConstants.IS_PLAY_ON_MOBILE_NETWORK || NetworkUtil.getNetworkType(this) == NetworkUtil.NETWORK_WIFI) {
                showVideoDialog();
            }
            mVvVideo.start();
        }
    }

    /**
     * 设置视频监听
     */
    private void setListener() {
        // All four callbacks only hide the loading dialog, so whichever event arrives first ends
        // the loading state.
        mVvVideo.setVideoListener(new VideoListener() {
            @Override
            public void onComplete() {
                dismissVideoDialog();
            }

            @Override
            public void onPrepared() {
                dismissVideoDialog();
            }

            @Override
            public void onError() {
                dismissVideoDialog();
            }

            @Override
            public void onInfo(int what, int extra) {
                dismissVideoDialog();
            }
        });
        mIbClose.setOnClickListener(this);
    }

    /**
     * 加载中
     */
    private void showVideoDialog() {
        // Avoids showing the same dialog a second time.
        if (!mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.show();
        }
    }

    /**
     * 加载完成
     */
    private void dismissVideoDialog() {
        // The null check covers the empty-URL path, where the dialog was never created.
        if (mVideoLoadingDialog != null && mVideoLoadingDialog.isShowing()) {
            mVideoLoadingDialog.dismiss();
        }
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 关闭按钮
            case R.id.ib_close:
                finish();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume, which restarts playback after a pause.
        mVvVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starting only when the player is not already playing keeps a running video from being
        // started again, for example on the first resume right after initData started it.
        if (!mVvVideo.isPlaying()) {
            mVvVideo.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player is released once the activity is destroyed.
        mVvVideo.release();
    }
}
