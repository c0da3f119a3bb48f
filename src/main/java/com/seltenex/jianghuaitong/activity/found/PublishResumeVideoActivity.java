/*
 * Shows a recorded video looping in a VideoView and, on publish, compresses it, uploads the video
 * with a thumbnail, then posts the uploaded URLs to the server. The publish button starts
 * compressVideo, whose success callback points mVideoOutPutPath at the compressed file and drives
 * mHandler through MSG_COMPRESS_VIDEO_SUCCESS, MSG_UPLOAD and MSG_PUBLISH_SHORT_VIDEO, while an
 * upload failure arrives as MSG_FAILURE. The intent action picks between the short-video publish
 * call and the resume-video call keyed by the RESUME_ID extra. mCanClick is shared by these steps
 * to ignore taps while work runs. Choosing background music downloads the track on a worker
 * thread, merges it into a new video file and rebuilds the thumbnail before the preview reloads.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.module.found.bean.Tab;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.module.me.http.IPersonalCallback;
import com.seltenex.jianghuaitong.module.me.http.PersonalManager;
import com.seltenex.jianghuaitong.popup.ShortVideoCategoryPopupWindow;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.CompoundHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.UploadUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.videocompress.CompressListener;
import com.seltenex.jianghuaitong.videocompress.Compressor;
import com.seltenex.jianghuaitong.videocompress.InitListener;
import com.seltenex.jianghuaitong.widgets.SLEditTextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * @描述 发布简历视频
 * Started under publish_short_video (by CameraPortraitAct) it publishes the recorded short video
 * instead, through FoundManager.publishShortVideo.
 */

public class PublishResumeVideoActivity extends BaseTranceAct implements
        ShortVideoCategoryPopupWindow.OnPopWindowClickListener {

    private final static String TAG = PublishResumeVideoActivity.class.getSimpleName();

    private ImageButton mIbClose;
    private VideoView mVvVideo;
    private LinearLayout mLlSelectMusic;
    private FrameLayout mFlLoot;
    private TextView mTvMusicName;
    private LinearLayout mLlCompress;
    private ProgressBar mPbProgress;

    /**
     * Gate for onClick: cleared when compression or publishing starts and set back on the failure
     * and success paths, so repeated taps do not start a second pipeline while one is running.
     */
    private boolean mCanClick = true;
    private boolean mHasCompressVideo;
    /**
     * Path of the video that gets uploaded; starts as the VIDEO_PATH extra and is replaced by the
     * music-merged file and then by the compressed file.
     */
    private String mVideoOutPutPath;
    /**
     * Local thumbnail uploaded alongside the video; rewritten by getVideoThumbnailImage in
     * initData and again after a music merge.
     */
    private String mVideoOutPutThumbnailImagePath;
    /**
     * Recorded video as received; downloadMusic merges music into a copy of this file rather than
     * into the current output.
     */
    private String mVideoPath;
    /**
     * Target for the compressed video, obtained once per activity instance; any earlier file at
     * this path is deleted before each compression.
     */
    private String mCompressOutputVideoPath = FileUtils.createVideo(
            "ShortVideo_").getAbsolutePath();
    private TextView mTvTopic;
    private FrameLayout mFlTopic;
    private SLEditTextView mSlContent;
    private String mTopic;
    private String mTitle;
    private BackgroundMusic mBackgroundMusic;

    private ShortVideoCategoryPopupWindow mShortVideoCategoryPopupWindow;
    private Compressor mCompressor;

    /**
     * Message codes handled by mHandler; they chain the publish steps so each one starts on the
     * handler's thread after the previous asynchronous step reports back.
     */
    private final int MSG_UPLOAD = 100;
    private final int MSG_PUBLISH_SHORT_VIDEO = 103;
    private final int MSG_FAILURE = 104;
    private final int MSG_COMPRESS_VIDEO_SUCCESS = 105;
    /**
     * Server URLs filled by the upload callback and read by both publish calls.
     */
    private String mServerVideoThumbnailImagePath;
    private String mServerVideoPath;
    /**
     * Built while the activity is constructed on the main thread, so messages sent from upload or
     * compression callbacks are handled on the main thread.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPLOAD:
                    uploadFile();
                    break;
                case MSG_PUBLISH_SHORT_VIDEO:
                    // Activities started with the short-video action publish through FoundManager
                    // with title and topic; any other action is treated as a resume video bound to
                    // mResumeId.
                    if (IntentAction.ACTION.PUBLISH_SHORT_VIDEO.equals(getIntent().getAction())) {
                        publishShortVideo();
                    } else {
                        publishResumeVideo();
                    }
                    break;
                case MSG_FAILURE:
                    // Reopens the click gate so the user can retry, and shows the failure text
                    // carried in msg.obj.
                    mCanClick = true;
                    dismissDialog();
                    ExtAlertDialog.showDialog(PublishResumeVideoActivity.this,
                            getString(R.string.tip), (String) msg.obj);
                    break;
                case MSG_COMPRESS_VIDEO_SUCCESS:
                    // Compression finished: the upload step runs next, reading the compressed path
                    // set just before this message.
                    mHandler.sendEmptyMessage(MSG_UPLOAD);
                    break;
            }
            return false;
        }
    });

    /**
     * Uploads the current video and thumbnail in one request, video first.
     */
    private void uploadFile() {
        List<String> paths = new ArrayList<>();
        paths.add(mVideoOutPutPath);
        paths.add(mVideoOutPutThumbnailImagePath);
        UploadUtil.getInstance().uploadFile(paths.toArray(new String[paths.size()]), null,
                new UploadUtil.PicUploadCallback() {
                    @Override
                    public void onCallback(String urls) {
                        // The callback returns the URLs joined by commas and the order is checked
                        // rather than assumed: if the first URL ends in .jpg or .png it is the
                        // thumbnail, otherwise it is the video. For example "a/v.mp4,a/t.jpg"
                        // gives video a/v.mp4 and thumbnail a/t.jpg.
                        String[] url = urls.split(",");
                        if (url[0].endsWith(".jpg") || url[0].endsWith(".png")) {
                            mServerVideoThumbnailImagePath = url[0];
                            mServerVideoPath = url[1];
                        } else {
                            mServerVideoPath = url[0];
                            mServerVideoThumbnailImagePath = url[1];
                        }
                        mHandler.sendEmptyMessage(MSG_PUBLISH_SHORT_VIDEO);
                    }

                    @Override
                    public void onFailed() {
                        // The failure goes through MSG_FAILURE so the dialog and the gate reset
                        // happen on the handler's thread.
                        Message message = Message.obtain();
                        message.what = MSG_FAILURE;
                        message.obj = "上传视频失败！";
                        mHandler.sendMessage(message);
                    }
                });
    }

    /**
     * Sends the uploaded URLs for the resume given by the RESUME_ID extra; success returns
     * RESULT_OK to the caller and closes the screen, failure shows the server message and keeps
     * the screen open for another try.
     */
    private void publishResumeVideo() {
        showLoading(R.string.publishing);
        mCanClick = false;
        PersonalManager.getInstance().publishResumeVideo(mResumeId, mServerVideoPath, mServerVideoThumbnailImagePath, new IPersonalCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                mCanClick = true;
                dismissDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mCanClick = true;
                dismissDialog();
                ExtAlertDialog.showDialog(PublishResumeVideoActivity.this,getString(R.string.tip),entity.getMessage());
            }
        });
    }

    /**
     * Same flow as publishResumeVideo, but posts the title, topic and URLs as a short video
     * through FoundManager.
     */
    private void publishShortVideo() {
        showLoading(R.string.publishing);
        mCanClick = false;
        FoundManager.getInstance().publishShortVideo(mTitle, mServerVideoPath, mServerVideoThumbnailImagePath, mTopic, new FoundCallback<BaseEntity>() {
            @Override
            public void onResponseSuccess(BaseEntity baseEntity) {
                mCanClick = true;
                dismissDialog();
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                mCanClick = true;
                dismissDialog();
                ExtAlertDialog.showDialog(PublishResumeVideoActivity.this,getString(R.string.tip),entity.getMessage());
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_resume_video);
        // initView has to run first because initData writes into the music-name view and the
        // VideoView.
        initView();
        initData();
        setListener();
    }

    private String mResumeId;

    private void initView() {
        mLlCompress = (LinearLayout) findViewById(R.id.ll_compress);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mFlLoot = (FrameLayout) findViewById(R.id.fl_root);
        mVvVideo = (VideoView) findViewById(R.id.videoView);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mLlSelectMusic = (LinearLayout) findViewById(R.id.ll_select_music);
        mTvMusicName = (TextView) findViewById(R.id.tv_music_name);
    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        mVideoPath = getIntent().getStringExtra("VIDEO_PATH");
        mResumeId = getIntent().getStringExtra("RESUME_ID");
        // This extra is read, but getVideoThumbnailImage at the end of this method replaces it
        // with a thumbnail cut from the video itself.
        mVideoOutPutThumbnailImagePath = getIntent().getStringExtra("VIDEO_THUMBNAIL_IMAGE_PATH");
        mBackgroundMusic = getIntent().getParcelableExtra("EXTRA_BACKGROUND_MUSIC");
        // Until compression or a music merge runs, the upload source is the recorded file itself.
        mVideoOutPutPath=mVideoPath;
        if (mBackgroundMusic != null) {
            mTvMusicName.setText(CommonUtil.removeMP3SuffixName(mBackgroundMusic.getMusicName()));
        }
        mVvVideo.setVideoPath(mVideoOutPutPath);
        mCompressor = new Compressor(this);
        // The load outcome is only logged; the publish path does not check it before running a
        // command.
        mCompressor.loadBinary(new InitListener() {
            @Override
            public void onLoadSuccess() {
                Log.v(TAG, "load library succeed");
            }

            @Override
            public void onLoadFail(String reason) {
                Log.i(TAG, "load library fail:" + reason);
            }
        });
        // Music selection and the compression panel start hidden; the panel is shown when publish
        // is tapped.
        mLlSelectMusic.setVisibility(View.GONE);
        mLlCompress.setVisibility(View.GONE);
        getVideoThumbnailImage(mVideoOutPutPath);
    }

    /**
     * Loops the preview once it is prepared; the music worker calls this again after pointing the
     * view at the merged file.
     */
    private void setListener() {
        mVvVideo.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                mp.setLooping(true);
                mVvVideo.start();
            }
        });
    }

    private void compressVideo() {
        // The arguments follow ffmpeg's command-line form: -y overwrites the output, video is
        // re-encoded with libx264 at CRF 30 and scaled to 540x960, audio becomes 96 kbit/s
        // two-channel AAC at 44100 Hz.
        String commandStr = "-y -i " + mVideoOutPutPath + " -strict -2 -vcodec libx264 -preset superfast -crf 30 -acodec aac -ar 44100 -ac 2 -b:a 96k -s 540x960 " + mCompressOutputVideoPath;
        if (TextUtils.isEmpty(commandStr)) {
            Toast.makeText(PublishResumeVideoActivity.this, "输入命令", Toast.LENGTH_SHORT).show();
            return;
        }
        // A missing source path stops here with a toast before any file is touched or the click
        // gate is closed.
        if (TextUtils.isEmpty(mVideoOutPutPath)) {
            Toast.makeText(PublishResumeVideoActivity.this, "路径不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        File mFile = new File(mCompressOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }
        execCommand(commandStr);
    }


    /**
     * Runs the command asynchronously through mCompressor: progress text is parsed into the bar,
     * success advances the handler chain, and failure reopens clicks and shows a dialog.
     */
    private void execCommand(String cmd) {
        File mFile = new File(mCompressOutputVideoPath);
        if (mFile.exists()) {
            mFile.delete();
        }
        mCanClick = false;
        mCompressor.execCommand(cmd, new CompressListener() {

            @Override
            public void onExecSuccess(String message) {
                // Shows the full bar, then hides the panel half a second later so the finished
                // state is visible briefly.
                mPbProgress.setProgress(100);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mLlCompress.setVisibility(View.GONE);
                    }
                }, 500);
                // The upload source must point at the compressed file before the success message
                // is sent, since uploadFile reads mVideoOutPutPath.
                mVideoOutPutPath = mCompressOutputVideoPath;
                mHandler.sendEmptyMessage(MSG_COMPRESS_VIDEO_SUCCESS);
            }

            @Override
            public void onExecFail(String reason) {
                mCanClick = true;
                LogUtil.i(TAG, "onExecFail=" + reason);
                ExtAlertDialog.showDialog(PublishResumeVideoActivity.this,
                        getString(R.string.tip), String.format("压缩视频失败！", reason));
            }

            @Override
            public void onExecProgress(String message) {
                getProgress(message);
            }
        });
    }

    /**
     * Finds the first time stamp with hour 00 in a progress line and converts it to seconds from
     * the minute and second fields. The first stamp seen is stored as mTotalValue and later stamps
     * are divided by it: a first stamp 00:00:20 sets the total to 20, and a later 00:00:05 gives 5
     * * 100 / 20 = 25. The bar is set on the UI thread.
     */
    private String getProgress(String message) {
        Pattern p = Pattern.compile("00:\\d{2}:\\d{2}");
        Matcher m = p.matcher(message);
        String groupStr = "";
        if (m.find()) {
            groupStr = m.group(0);
            String[] strings = groupStr.split(":");
            double currentSecond = Double.parseDouble(strings[1] + "") * 60 + Double.parseDouble(strings[2] + "");
            Log.v("jason", "current second = " + currentSecond);
            if (!mHasInit) {
                mHasInit = true;
                mTotalValue = currentSecond;
            }
            final int currentProgress = (int) (currentSecond * 100 / mTotalValue);
            PublishResumeVideoActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mPbProgress.setProgress(currentProgress);
                }
            });
            return "0";
        }

        return "";
    }

    /**
     * Set from the first matched stamp in getProgress and used as the denominator for every later
     * one.
     */
    private double mTotalValue;
    private boolean mHasInit;

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    public void onClick(View view) {
        // Every tap is ignored while compression, upload or publishing is in progress.
        if (mCanClick) {
            switch (view.getId()) {
                case R.id.ib_close:
                    finish();
                    break;
                case R.id.ll_select_music:
                    // The flag is cleared when the picker opens; while it is false the music row
                    // only shows a wait prompt.
                    if (mHasDownloadMusicPath) {
                        mHasDownloadMusicPath = false;
                        startActivityForResult(new Intent("com.seltenex.jianghuaitong.select_music"), IntentAction.CODE.SELECT_MUSIC);
                    } else {
                        ExtAlertDialog.showDialog(this, getString(R.string.tip), "等待背景音乐下载完成~");
                    }
                    break;
                case R.id.btn_publish:
                    // The panel is shown and the bar reset around the compression start; the work
                    // itself continues asynchronously in execCommand.
                    mLlCompress.setVisibility(View.VISIBLE);
                    compressVideo();
                    mPbProgress.setProgress(0);
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case IntentAction.CODE.SELECT_MUSIC:
                if (resultCode == RESULT_OK) {
                    try {
                        mBackgroundMusic = data.getParcelableExtra("EXTRA_BACKGROUND_MUSIC");
                        mTvMusicName.setText(CommonUtil.removeMP3SuffixName(mBackgroundMusic.getMusicName()));
                        showLoading(R.string.join_video_prompt);
                        downloadMusic();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Grabs a frame, saves it as a timestamped JPEG in the cache directory, then passes that file
     * to compressScaleByWH with 320 and 480 and writes the result over the same file, so
     * mVideoOutPutThumbnailImagePath ends up on the scaled image.
     */
    private void getVideoThumbnailImage(String videoPath) {
        Bitmap bitmap = CommonUtil.getVideoThumbnailImage(videoPath);
        String path = FileUtils.getCacheFile() + File.separator + "ShortImage_" + System.currentTimeMillis() + ".jpg";
        mVideoOutPutThumbnailImagePath = CommonUtil.saveBitmap(bitmap, path);
        Bitmap bitmap2 = CommonUtil.compressScaleByWH(mVideoOutPutThumbnailImagePath, 320, 480);
        CommonUtil.saveBitmap(bitmap2, mVideoOutPutThumbnailImagePath);
    }

    @Override
    public void onPopWindowClickListener(Tab tab) {
        mTopic = tab.getTitle();
        mTvTopic.setText(mTopic);
    }

    /**
     * Local file of the chosen track, used as the audio input of the merge.
     */
    private String mDownloadMusicPath;

    private boolean mHasDownloadMusicPath = true;

    private void downloadMusic() {
        new downloadMusicThread().start();
    }

    /**
     * All work here, download and merge included, happens only when external storage is mounted.
     */
    private class downloadMusicThread extends Thread {
        @Override
        public void run() {
            try {
                //判断是否有SD卡
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                    String downloadPath = sdcardPath + "download";
                    // The track address from the server is appended to the image host URL.
                    URL url = new URL(IParams.URL.HOST_IMAGE_URL + mBackgroundMusic.getMusicAddress());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.connect();
                    conn.getContentLength();
                    InputStream is = conn.getInputStream();
                    File file1 = new File(downloadPath);
                    if (!file1.exists()) {
                        file1.mkdir();
                    }
                    // Tracks are kept in the download folder under their music name; an existing
                    // file with that name is reused without copying the stream.
                    File musicFile = new File(downloadPath, mBackgroundMusic.getMusicName());
                    mDownloadMusicPath = musicFile.getAbsolutePath();
                    if (!musicFile.exists()) {
                        FileOutputStream fos = new FileOutputStream(musicFile);
                        byte[] buf = new byte[1024];
                        // Copies the response in 1 KB chunks until read reports no more bytes.
                        while (true) {
                            int readByte = is.read(buf);
                            if (readByte > 0) {
                                fos.write(buf, 0, readByte);
                            } else {
                                break;
                            }
                        }
                        fos.close();
                        is.close();
                    }
                    // Each merge writes to a new file and starts from the recorded mVideoPath, so
                    // picking another track does not add music on top of an earlier merge.
                    mVideoOutPutPath = FileUtils.createVideo("VideoUrl_").getAbsolutePath();
                    CompoundHelper compoundHelper = CompoundHelper.createCompoundHelper(mVideoPath, mDownloadMusicPath, mVideoOutPutPath);
                    compoundHelper.start();
                    // The thumbnail is read from the merged output once start returns.
                    Bitmap bitmap = CommonUtil.getVideoThumbnailImage(mVideoOutPutPath);
                    mVideoOutPutThumbnailImagePath = CommonUtil.saveBitmap(bitmap, FileUtils.getCacheFile() + File.separator + "VideoImageUrl_" + System.currentTimeMillis() + ".jpg");
                    Bitmap bitmap2 = CommonUtil.compressScaleByWH(mVideoOutPutThumbnailImagePath, 320, 480);
                    CommonUtil.saveBitmap(bitmap2, mVideoOutPutThumbnailImagePath);
                    // View updates go back to the UI thread: the dialog opened in onActivityResult
                    // closes and the preview reloads the merged video.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissDialog();
                            mVvVideo.setVideoPath(mVideoOutPutPath);
                            setListener();
                        }
                    });
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
