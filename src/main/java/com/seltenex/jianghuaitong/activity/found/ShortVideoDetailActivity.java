/*
 * Plays one short video handed in under the intent extra "SHORT_VIDEO" and lets the user like it,
 * open its comments, or close the screen. initData reads the ShortVideo, builds the video URL,
 * starts a looping cached player and fills the like and comment counters. setListener then wires
 * the player callbacks that hide the loading dialog, plus the click handlers. The ShortVideo
 * object is the shared state: praiseOperate and onActivityResult change its like and comment
 * counts, and closing hands it back with RESULT_OK so the caller sees the new values. onCreate
 * runs initView first because initData and setListener both use the views it looks up.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.dueeeke.videoplayer.listener.VideoListener;
import com.dueeeke.videoplayer.player.IjkVideoView;
import com.dueeeke.videoplayer.player.PlayerConfig;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.anim.AnimHelper;
import com.seltenex.jianghuaitong.anim.PulseAnimator;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.ShortVideo;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;

public class ShortVideoDetailActivity extends BaseTranceAct implements View.OnClickListener {

    private IjkVideoView mVvVideo;
    private ImageButton mIbClose;
    private ShortVideo mShortVideo;
    private ImageView mIvPlay;
    private Dialog mVideoLoadingDilog;
    private MediaPlayer mMediaPlayer;
    private ImageView mIvBg;
    private ImageView ivPraise;
    private TextView tvPraise;
    private TextView tvComment;
    private ImageView ivComment;
    /**
     * Guards praiseOperate so further taps are ignored until the running request's success or
     * failure callback sets it back to true.
     */
    private boolean mCanClick = true;
    /**
     * Its callback returns false, so messages fall through to Handler's default handling; here it
     * is used only to post the delayed dismissal of the loading dialog.
     */
    private Handler mVideoViewHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_short_video_detail);

        initView();

        initData();

        setListener();

    }

    private void initView() {
        mVvVideo = (IjkVideoView) findViewById(R.id.video_view);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mIvPlay= (ImageView) findViewById(R.id.img_play);
        ivPraise = (ImageView) findViewById(R.id.iv_praise);
        tvPraise = (TextView) findViewById(R.id.tv_praise);
        ivComment = (ImageView) findViewById(R.id.iv_comment);
        tvComment = (TextView) findViewById(R.id.tv_comment);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);

        // Null when the caller put no ShortVideo under this key; the branch below then only shows
        // a tip whose button closes the screen.
        mShortVideo = getIntent().getParcelableExtra("SHORT_VIDEO");

        //如果路径为空，提示用户，提示后退出此页面
        if (mShortVideo == null) {
            ExtAlertDialog.showDialog(this, getString(R.string.tip), "视频路径不能为空！", new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int id) {
                    finish();
                }
            });
        } else {
            mVideoLoadingDilog = ExtAlertDialog.createVideoLoadingDialog(this);
            mVideoLoadingDilog.show();
            //五秒后，取消加载动画
            mVideoViewHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mVideoLoadingDilog.isShowing()) {
                        mVideoLoadingDilog.dismiss();
                    }
                }
            }, 5000);

            // Stored paths use '_' where the URL needs '/', so each underscore is replaced before
            // the host is prepended, e.g. "a_b.mp4" becomes HOST_IMAGE_URL + "a/b.mp4".
            String imagePath = IParams.URL.HOST_IMAGE_URL + mShortVideo.getShort_image().replace("_", "/");
            String videoPath = IParams.URL.HOST_IMAGE_URL + mShortVideo.getShort_video().replace("_", "/");
            // Looping playback with caching, drawn on a SurfaceView, registered with the player
            // manager and rotating automatically.
            PlayerConfig playerConfig = new PlayerConfig.Builder()
                    .enableCache()
                    .usingSurfaceView()
                    .setLooping()
                    .addToPlayerManager()
                    .autoRotate()
                    .build();
            mVvVideo.setUrl(videoPath);
            mVvVideo.setPlayerConfig(playerConfig);
            mVvVideo.start();
            mVvVideo.setScreenScale(IjkVideoView.SCREEN_SCALE_MATCH_PARENT);

            // Is_like is a string flag where "1" means liked; any other value, null included,
            // shows the icon unselected.
            ivPraise.setSelected("1".equals(mShortVideo.getIs_like()));
            tvComment.setText(String.valueOf(mShortVideo.getVideo_comment_count()));
            tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
        }
    }

    private void setListener() {
        // onPrepared hides the dialog and the play icon and shows the video view; onError only
        // hides the dialog, leaving the play icon in place.
        mVvVideo.setVideoListener(new VideoListener() {
            @Override
            public void onPrepared() {
                mVideoLoadingDilog.dismiss();
                mIvPlay.setVisibility(View.GONE);
                mVvVideo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
                mVideoLoadingDilog.dismiss();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onInfo(int what, int extra) {

            }
        });
        mIbClose.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        ivPraise.setOnClickListener(this);
        ivComment.setOnClickListener(this);
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    /**
     * 点赞操作
     */
    private void praiseOperate() {
        // The request is chosen from the current Is_like flag; on success the flag and count flip
        // locally, e.g. liked with 10 likes becomes "0" and 9, and the views are refreshed on the
        // main thread.
        if (mCanClick) {
            mCanClick = false;
            mRequestDialog.show();
            String isPraise = mShortVideo.getIs_like();
            mRequestDialog.show();
            if ("1".equals(isPraise)) {
                FoundManager.getInstance().shortVideoPraiseCancel(mShortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity entity) {
                        dismissDialog();
                        mShortVideo.setIs_like("0");
                        int likeCount = mShortVideo.getVideo_like_count();
                        // Pre-decrement stores one less than the current count; no lower bound is
                        // applied here.
                        mShortVideo.setVideo_like_count(--likeCount);
                        // The views and mCanClick are updated through runOnUiThread so the result
                        // does not depend on which thread delivers the callback.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCanClick = true;
                                ivPraise.setSelected(false);
                                AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ivPraise);
                                tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
                            }
                        });
                    }

                    @Override
                    public void onResponseFailure(BaseEntity baseEntity) {
                        // Failure re-enables clicks and leaves the flag and count unchanged,
                        // showing the server's message instead.
                        mCanClick = true;
                        dismissDialog();
                        ExtAlertDialog.showDialog(ShortVideoDetailActivity.this, getString(R.string.tip), baseEntity.getMessage());
                    }
                });
            } else {
                FoundManager.getInstance().shortVideoPraise(mShortVideo.getVideo_id(), new FoundCallback<BaseEntity>() {
                    @Override
                    public void onResponseSuccess(BaseEntity entity) {
                        dismissDialog();
                        mShortVideo.setIs_like("1");
                        int likeCount = mShortVideo.getVideo_like_count();
                        mShortVideo.setVideo_like_count(++likeCount);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mCanClick = true;
                                ivPraise.setSelected(true);
                                AnimHelper.with(new PulseAnimator()).duration(1000).playOn(ivPraise);
                                tvPraise.setText(String.valueOf(mShortVideo.getVideo_like_count()));
                            }
                        });
                    }

                    @Override
                    public void onResponseFailure(BaseEntity baseEntity) {
                        mCanClick = true;
                        dismissDialog();
                        ExtAlertDialog.showDialog(ShortVideoDetailActivity.this, getString(R.string.tip), baseEntity.getMessage());
                    }
                });
            }

        }
    }

    /**
     * 评论操作
     */
    private void commentOperate() {
        // COMMENT_SHORT_VIDEO is matched in onActivityResult to add the new comments to the counter.
        startActivityForResult(new Intent("com.seltenex.jianghuaitong.comment_short_video")
                .putExtra("VIDEO_ID", mShortVideo.getVideo_id()), IntentAction.CODE.COMMENT_SHORT_VIDEO);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_close:
                // Hands back the possibly updated ShortVideo under the same key it was read from,
                // so the caller can refresh its like and comment counts.
                Intent intent = getIntent();
                intent.putExtra("SHORT_VIDEO", mShortVideo);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.iv_praise:
                praiseOperate();
                break;
            case R.id.iv_comment:
                commentOperate();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.COMMENT_SHORT_VIDEO:
                if (resultCode == RESULT_OK) {
                    // COMMENT_COUNT is the number of comments added in the comment screen,
                    // defaulting to 0; e.g. 4 existing plus 2 returned stores and shows 6.
                    int count = data.getIntExtra("COMMENT_COUNT", 0);
                    int commentCount = mShortVideo.getVideo_comment_count();
                    // The compound assignment also updates the local variable, so the label shows
                    // the same total that was stored.
                    mShortVideo.setVideo_comment_count(commentCount += count);
                    tvComment.setText(String.valueOf(commentCount));
                }
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVvVideo.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, where start() was already called, so the
        // isPlaying check avoids starting a video that is already playing.
        if (!mVvVideo.isPlaying()){
            mVvVideo.start();
        }
    }

    @Override
    protected void onDestroy() {
        // The player is released before the superclass tears the activity down.
        mVvVideo.release();
        super.onDestroy();
    }
}
