/*
 * Plays a video full screen from a local path or URL passed in the intent, with a thumbnail image
 * that playback hides. init reads the video and thumbnail extras, loads the thumbnail, starts
 * playback at once and hides the close button after two seconds. When the video ends, the close
 * and play buttons reappear. Tapping close finishes the activity, and tapping the thumbnail or
 * play button restarts playback.
 */
package com.seltenex.jianghuaitong.activity.message;

import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.VideoView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.ImageLoader;

public class PlayVideoAct extends BaseAct implements MediaPlayer.OnCompletionListener, View.OnClickListener
{

    private VideoView mVideoView;
    private MediaController mMediaController;
    private String mVideoFileName;
    private ImageView mImageView, mIvVideoClose , mIvPlay;
    private String mThumbFileName;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Window flags are set before the layout is attached, so the screen has no status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_video);
        init();
    }

    private void init()
    {
        mVideoView = (VideoView)findViewById(R.id.act_play_video_vv);
        mImageView = (ImageView)findViewById(R.id.act_play_video_iv);
        mIvVideoClose = (ImageView) findViewById(R.id.iv_video_close);
        mIvPlay = (ImageView) findViewById(R.id.act_play_video_playiv);
        mMediaController = new MediaController(this);
        mVideoView.setOnCompletionListener(this);
        mVideoFileName = getIntent().getStringExtra("EXTRA_URL");
        mThumbFileName = getIntent().getStringExtra("EXTRA_THUMB");
        setThumb();
        startVideo();
        mImageView.setOnClickListener(this);
        mIvPlay.setOnClickListener(this);
        mIvVideoClose.setOnClickListener(this);
        // The close button is hidden only this once; onCompletion shows it again when playback
        // ends.
        mIvVideoClose.postDelayed(new Runnable() {
            @Override
            public void run() {
                mIvVideoClose.setVisibility(View.GONE);
            }
        },2000);
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        mIvVideoClose.setVisibility(View.VISIBLE);
        mIvPlay.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View item)
    {
        // Every clicked view except the close button, meaning the thumbnail and the play button,
        // restarts playback.
        switch (item.getId()) {
            case R.id.iv_video_close:
                finish();
                break;
            default:
                startVideo();
                break;
        }
    }

    private void setThumb() {
        // Paths under external storage are decoded directly as local files; anything else goes to
        // ImageLoader with an 800 by 800 size.
        if(mThumbFileName.startsWith(Environment.getExternalStorageDirectory().getPath())){
            mImageView.setImageBitmap(BitmapFactory.decodeFile(mThumbFileName));
        }else{
            ImageLoader.getInstance().displayImage(mImageView,mThumbFileName,800,800);
        }
    }

    private void startVideo()
    {
        // The thumbnail and play button are hidden before the empty check, so with no video URL
        // the screen shows neither.
        mImageView.setVisibility(View.GONE);
        mIvPlay.setVisibility(View.GONE);
        if (TextUtils.isEmpty(mVideoFileName))
        {
            return;
        }
        Uri uri = null;
        // Local paths and URLs with the fixed host prefix are used as given. Other names ending in
        // .mp4 are treated as server-relative, with each underscore turned into a slash after
        // HOST_IMAGE_URL; for example, a_b.mp4 becomes HOST_IMAGE_URL + a/b.mp4.
        if (mVideoFileName.startsWith(Environment.getExternalStorageDirectory().getPath()))
        {
            uri = Uri.parse(mVideoFileName);
        }else if(mVideoFileName.startsWith("https://a1.easemob.com")){
            uri = Uri.parse(mVideoFileName);
        } else if(mVideoFileName.endsWith(".mp4")){
            uri = Uri.parse(IParams.URL.HOST_IMAGE_URL+mVideoFileName.replaceAll("_", "/"));
        }
        mVideoView.setVideoURI(uri);
        mVideoView.start();
    }
}
