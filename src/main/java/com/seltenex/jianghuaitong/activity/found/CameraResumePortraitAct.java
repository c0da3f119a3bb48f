/*
 * Drives a camera preview through CameraManager with a MovieWriter filter, records segments that
 * the record button toggles, and on finish joins them on a worker thread before opening the
 * publish screen. openCamera sets up the back camera and installs the MovieWriter callbacks that
 * move the progress bar and stop recording at the time limit. onClick and recordJudgeOperate share
 * mIsRecord, mIsMaxTime and mCanClick to keep the buttons, recording and music in step. When
 * background music is set, downloadMusicThread fills mDownloadMusicPath and sets
 * mHasDownloadMusicPath back to true, the flag the finish button waits on.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.content.Intent;
import android.hardware.Camera;
import android.media.MediaPlayer;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.camera.CameraManager;
import com.seltenex.jianghuaitong.camera.CameraWraper;
import com.seltenex.jianghuaitong.camera.filter.GPUFilter;
import com.seltenex.jianghuaitong.camera.filter.GPUGourpFilter;
import com.seltenex.jianghuaitong.camera.filter.MovieWriter;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.found.bean.BackgroundMusic;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.CompoundHelper;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.utils.VideoComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;

/**
 * Records a portrait résumé video of up to 15 seconds, possibly as several segments, joins the
 * segments, optionally mixes in background music, then opens the publish screen with the résumé
 * id. The music picker row is hidden in initData, so mBackgroundMusic is only set if
 * onActivityResult's SELECT_MUSIC is reached some other way.
 */
public class CameraResumePortraitAct extends BaseTranceAct{

    /**
     * Camera opened by CameraManager for the current facingType; the inversion button releases it
     * and replaces it with the other camera.
     */
    private CameraWraper mCamera;
    private ImageButton mIbInversion, mIbRecord, mIbRollback, mIbFinish, mIbClose;
    private ProgressBar mPbProgress;
    /**
     * mIsMaxTime is set by onRecordTimeEnd and blocks ib_record until rollback clears it;
     * mIsRecord is flipped on every recordJudgeOperate call and drives music playback and button
     * visibility.
     */
    private boolean mIsMaxTime, mIsRecord;

    /**
     * Progress bar value derived from MovieWriter's fraction, e.g. with a bar max of 1000 a
     * progress of 0.256 gives 256 after the int cast truncates.
     */
    private int realProgress;
    /**
     * Passed to startRecording as the rotation; nothing in this class changes it from 0.
     */
    private int videoDegree;
    private int videoWidth = IParams.Constant.VIDEO_WIDTH;
    private int videoHeight = IParams.Constant.VIDEO_HEIGHT;
    /**
     * Toggled between 0 and 1 by the inversion button and passed to CameraManager.openCamera.
     */
    private int facingType;
    private GLSurfaceView glSurfaceView;
    private GPUFilter gpuCommonFilter;
    private GPUGourpFilter gpuGourpFilter;
    private GPUFilter gpuBeautyFilter;
    private GPUFilter gpuBlendScreenFilter;
    private MovieWriter mMovieWriter;
    private String musicPath;
    private Camera.Size preViewSize;
    /**
     * Set when joining starts; onRecordFinish subtracts it to get the elapsed milliseconds.
     */
    private long startTime;
    private TextView mTvMusicName;
    private LinearLayout mLlSelectMusic;
    /**
     * The path handed to the publish screen: the mixed VideoUrl_ file when music is set, otherwise
     * the joined outputVideoFile itself.
     */
    private String mVideoOutPutPath;
    private BackgroundMusic mBackgroundMusic;  // 背景音乐
    /**
     * Written only by downloadMusicThread; the worker runnable hands it to CompoundHelper as the
     * music input.
     */
    private String mDownloadMusicPath;         // 下载音乐本地地址
    /**
     * Created with the activity, given a data source and prepared in the SELECT_MUSIC result, and
     * released in onDestroy.
     */
    private MediaPlayer mMediaPlayer = new MediaPlayer();
    private boolean mCanSelectMusic = true;    // 是否可选择音乐
    /**
     * Held false while the worker runnable joins videos, so onClick ignores every button during
     * that time.
     */
    private boolean mCanClick = true;          // 避免防止重复点击
    private String mResumeId; // 简历id
    /**
     * downloadMusic clears it before starting a thread and each thread's finally block sets it
     * again; ib_finish refuses to finish while it is false and music is chosen.
     */
    private boolean mHasDownloadMusicPath = true; // 是否下载背景音乐地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView has to run before initData, because initData hides mLlSelectMusic and
        // openCamera hands glSurfaceView to CameraManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_camera_portrait);
        initView();
        initData();
        setListener();
    }

    private void initView() {
        mTvMusicName = (TextView) findViewById(R.id.tv_music_name);
        glSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mIbClose = (ImageButton) findViewById(R.id.ib_close);
        mLlSelectMusic = (LinearLayout) findViewById(R.id.ll_select_music);
        mIbInversion = (ImageButton) findViewById(R.id.ib_inversion);
        mIbRecord = (ImageButton) findViewById(R.id.ib_record);
        mIbRollback = (ImageButton) findViewById(R.id.ib_rollback);
        mIbFinish = (ImageButton) findViewById(R.id.ib_finish);

    }

    /**
     * Reads RESUME_ID from the starting intent; the worker runnable forwards it unchanged to the
     * publish screen, so a missing extra arrives there as null.
     */
    private void initData() {
        //设置透明状态栏
        StatusBarCompat.translucentStatusBar(this, true);
        // 进来该类要求简历id
        mResumeId = getIntent().getStringExtra("RESUME_ID");
        //视频的角度，方向
        videoDegree = 0;
        // 视频视频的宽高
        videoWidth = IParams.Constant.VIDEO_WIDTH;
        videoHeight = IParams.Constant.VIDEO_HEIGHT;
        //打开相机
        openCamera();
        // 不显示音乐，隐藏音乐选择按钮
        mLlSelectMusic.setVisibility(View.GONE);
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    private void setListener() {

    }

    /**
     * Opens the back camera and applies video settings: the supported preview size closest to
     * 1280x720, 25 fps, the recording hint and a 90-degree display rotation. It then installs
     * MovieWriter as CameraManager's filter with a 15-second cap; each of the three callbacks
     * posts its UI work through runOnUiThread.
     */
    private void openCamera() {
        //打开后置摄像头
        // 前置是 1， 后置 0
        facingType = 0;
        //返回一个照相机对象
        mCamera = CameraManager.getManager().openCamera(facingType);
        //获取照相机当前参数
        Camera.Parameters parameters = mCamera.getParameters();
        //获取设置支持的视频尺寸和最优
        preViewSize = CameraManager.getClosestSupportedSize(parameters.getSupportedPreviewSizes(), 1280, 720);
        //设置对焦
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        //设置拍摄大小
        parameters.setPreviewSize(preViewSize.width, preViewSize.height);
        //设置帧率
        parameters.setPreviewFrameRate(25);
        //设置录制提示
        parameters.setRecordingHint(true);
        //设置当前参数
        mCamera.setParameters(parameters);
        //设置显示的角度
        mCamera.setDisplayOrientation(90);
        //设置surfaceView
        CameraManager.getManager().setGlSurfaceView(glSurfaceView);
        //实例化MovieWriter
        mMovieWriter = new MovieWriter(getApplicationContext());
        //最多拍摄15秒
        mMovieWriter.maxDuration = 15;
        //为true最上面滤镜生效
        mMovieWriter.setFirstLayer(true);
        //设置预览滤镜
        CameraManager.getManager().setFilter(mMovieWriter);
        //监听拍摄视频的状态，已经完成，已经开始，
        mMovieWriter.recordCallBack = new MovieWriter.RecordCallBack() {
            @Override
            public void onRecordProgress(float progress) {
                realProgress = (int) (mPbProgress.getMax() * progress);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mPbProgress.setProgress(realProgress);
                    }
                });
            }

            @Override
            public void onRecordTimeEnd() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Marks the cap so ib_record stops responding, then reuses the toggle
                        // path, which while mIsRecord is true stops the writer, pauses music and
                        // shows the buttons again.
                        mIsMaxTime = true;
                        recordJudgeOperate();
                    }
                });
            }

            @Override
            public void onRecordFinish(String filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(), "拼接用时" + (System.currentTimeMillis() - startTime), Toast.LENGTH_LONG);
                    }
                });
            }
        };
    }

    // 界面元素改变
    private void displayUIElement(boolean isRecord) {
        // Hides camera switching, rollback and finish while recording, so segments cannot be
        // removed or joined and the camera cannot be swapped mid-segment.
        if (isRecord) {
            mIbInversion.setVisibility(View.INVISIBLE);
            mIbRollback.setVisibility(View.INVISIBLE);
            mIbFinish.setVisibility(View.INVISIBLE);
        } else {
            mIbInversion.setVisibility(View.VISIBLE);
            mIbRollback.setVisibility(View.VISIBLE);
            mIbFinish.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 录制视屏有背景音乐时播放或暂停背景音乐
     *
     * @param isPlay true播放，false暂停
     */
    private void playBackgroundMusic(boolean isPlay) {
        // Does nothing without chosen music; start relies on the player having been prepared in
        // the SELECT_MUSIC branch of onActivityResult, the same place mBackgroundMusic is set.
        if (null != mBackgroundMusic) {
            if (isPlay) {
                mMediaPlayer.start();
            } else {
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.pause();
                }
            }
        }
    }

    /**
     * Handles the screen's buttons only while mCanClick is true.
     */
    public void onClick(View view) {
        if (mCanClick) {
            // Every id handled here except ll_select_music belongs to a view found as an
            // ImageButton in initView; only the ib_inversion branch uses the cast result.
            ImageButton imageButton = null;
            if (view.getId() != R.id.ll_select_music) {
                imageButton = (ImageButton) view;
            }

            switch (view.getId()) {
                case R.id.ib_close:
                    // Music and any running segment are stopped before finish so the writer is not
                    // left recording.
                    if (mMediaPlayer.isPlaying()) {
                        mMediaPlayer.stop();
                    }
                    if (mIsRecord) {
                        mMovieWriter.stopRecording();
                    }
                    finish();
                    break;
                case R.id.ll_select_music:
                    // 选择背景音乐
                    startActivityForResult(new Intent("com.seltenex.jianghuaitong.select_music"), IntentAction.CODE.SELECT_MUSIC);
                    break;
                case R.id.ib_inversion:
                    if (!CommonUtil.isQuicklyClick()) {
                        //前后摄像头的转换
                        if (facingType == 0) {
                            facingType = 1;
                        } else {
                            facingType = 0;
                        }
                        // Pauses the pipeline and releases the old camera before opening the other
                        // one, then repeats openCamera's parameter setup; no new MovieWriter is
                        // created, so the segment path list stays as it was.
                        CameraManager.getManager().onPause();
                        //释放之前的摄像头
                        CameraManager.getManager().releaseCamera();
                        mCamera = CameraManager.getManager().openCamera(facingType);
                        Camera.Parameters parameters = mCamera.getParameters();
                        preViewSize = CameraManager.getClosestSupportedSize(parameters.getSupportedPreviewSizes(), 1280, 720);
                        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
                        }
                        parameters.setPreviewSize(preViewSize.width, preViewSize.height);
                        parameters.setPreviewFrameRate(25);
                        parameters.setRecordingHint(true);
                        mCamera.setParameters(parameters);
                        mCamera.setDisplayOrientation(90);
                        CameraManager.getManager().onResume();
                        // The selected state mirrors the facing: selected after an odd number of
                        // switches, when the front camera is open.
                        imageButton.setSelected(!imageButton.isSelected());
                    }
                    break;
                case R.id.ib_record:
                    if (!CommonUtil.isQuicklyClick()) {
                        // 未达到最大时间时才可录制
                        if (!mIsMaxTime) {
                            recordJudgeOperate();
                        }
                    }

                    break;
                case R.id.ib_rollback:
                    // Rollback is allowed only while the writer reports Stoped; afterwards
                    // mIsMaxTime is cleared so ib_record responds again.
                    if (mMovieWriter.recordStatus == MovieWriter.RecordStatus.Stoped) {
                        mMovieWriter.fallBack();
                        mIsMaxTime = false;
                    }
                    break;
                case R.id.ib_finish:
                    // Finishing needs an output file and at least one recorded segment.
                    // mHasDownloadMusicPath is cleared when a download starts and set true when the
                    // download thread ends, so this wait dialog appears only while it runs.
                    if (null != mMovieWriter.outputVideoFile && mMovieWriter.getPathList().size() > 0) {
                        // 如果背景音乐有，且音乐地址没有获取到提醒等待音乐下载完成
                        if (null != mBackgroundMusic && !mHasDownloadMusicPath) {
                            ExtAlertDialog.showDialog(this, getString(R.string.tip), "等待背景音乐下载完成~");
                            return;
                        }
                        finishRecording();
                    }

                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 录制结束后处理
     */
    private void finishRecording() {
        // Shows the loading dialog and disables clicks before the worker thread starts; the thread
        // re-enables clicks when it ends.
        showLoading(R.string.join_video_prompt);
        mCanClick = false;
        if (mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        startTime = System.currentTimeMillis();
        new Thread(runnable).start();
    }

    /**
     * Runs on its own thread: VideoComposer joins the files in MovieWriter's path list into
     * outputVideoFile. With music, CompoundHelper gets the joined file, the downloaded music path
     * and a new VideoUrl_ file, and that new file becomes the publish path; without music the
     * joined file is published as is.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            final ArrayList<String> videoList = mMovieWriter.getPathList();
            VideoComposer composer = new VideoComposer(videoList, mMovieWriter.outputVideoFile);
            final boolean result = composer.joinVideo();

            // 有背景音乐进行合成视频和音乐操作
            if (null != mBackgroundMusic) {
                mVideoOutPutPath = FileUtils.createVideo("VideoUrl_").getAbsolutePath();

                CompoundHelper compoundHelper = CompoundHelper.createCompoundHelper(mMovieWriter.outputVideoFile, mDownloadMusicPath, mVideoOutPutPath);
                compoundHelper.start();
            } else {

                mVideoOutPutPath = mMovieWriter.outputVideoFile;
            }

            // Clicks are restored whether or not joining succeeded, so after a failed join the
            // user can tap finish again.
            mCanClick = true;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dismissDialog();
                    // The loading dialog is dismissed either way, but the publish screen opens
                    // only when joinVideo returned true.
                    if (result) {
                        Intent intent = new Intent("com.seltenex.jianghuaitong.publish_resume_video");
                        intent.putExtra("VIDEO_PATH", mVideoOutPutPath);
                        intent.putExtra("RESUME_ID", mResumeId);
                        LogUtil.i("jason", "originalPath=" + mMovieWriter.outputVideoFile + ", targetPath=" + mMovieWriter.outputVideoFile);
                        startActivityForResult(intent, IntentAction.CODE.PUBLISH_RESUME_VIDEO);
                    }

                }
            });
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // The preview follows the activity lifecycle through CameraManager, paused in onPause and
        // resumed here.
        CameraManager.getManager().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        CameraManager.getManager().onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The camera manager and the player are released; the player cannot be used again after
        // release.
        CameraManager.getManager().onDestory();
        mMediaPlayer.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // SELECT_MUSIC is the music picker and PUBLISH_RESUME_VIDEO the publish screen. A successful publish also
        // closes this screen with RESULT_OK.
        switch (requestCode) {
            case IntentAction.CODE.SELECT_MUSIC:
                if (resultCode == RESULT_OK) {
                    try {
                        // The picked music is previewed from its remote address through
                        // MediaPlayer, while downloadMusic separately provides a local copy for
                        // mixing; isExist tells the thread to skip the download. Only IOException
                        // is caught.
                        mBackgroundMusic = (BackgroundMusic) data.getParcelableExtra("EXTRA_BACKGROUND_MUSIC");
                        mTvMusicName.setText(CommonUtil.removeMP3SuffixName(mBackgroundMusic.getMusicName()));
                        boolean isExist = CommonUtil.isMusicExist(mBackgroundMusic.getMusicName());
                        // 发送网络请求获取音乐地址path
                        downloadMusic(isExist);
                        mMediaPlayer.setDataSource(IParams.URL.HOST_IMAGE_URL + mBackgroundMusic.getMusicAddress());
                        mMediaPlayer.prepare();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case IntentAction.CODE.PUBLISH_RESUME_VIDEO:
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 判断录制按钮的录制事件
     */
    private void recordJudgeOperate() {
        // Toggles between recording and stopped. A new segment starts only when MovieWriter
        // reports Stoped, and the first start creates the ShortVideo_ file that later receives the
        // joined result. The four trailing steps run on every call, whichever branch was taken.
        if (mIsRecord) {
            mMovieWriter.stopRecording();
        } else {
            // 如果等于Stoped表示在停止状态下进行录制视频
            if (mMovieWriter.recordStatus == MovieWriter.RecordStatus.Stoped) {

                if (mMovieWriter.outputVideoFile == null) {
                    File file = FileUtils.createVideo("ShortVideo_");
                    mMovieWriter.outputVideoFile = file.getAbsolutePath();
                    LogUtil.i("jason", "file path = " + file.toString());
                }
                mMovieWriter.startRecording(videoWidth, videoHeight, videoDegree, musicPath);

                // 有背景音乐时获取音乐本地地址
                if (null != mBackgroundMusic) {
                    boolean isExist = CommonUtil.isMusicExist(mBackgroundMusic.getMusicName());
                    // 发送网络请求获取音乐地址path
                    downloadMusic(isExist);
                }
            }
        }
        mIsRecord = !mIsRecord;
        mIbRecord.setSelected(!mIbRecord.isSelected());
        playBackgroundMusic(mIsRecord);
        displayUIElement(mIsRecord);
    }


    private void downloadMusic(boolean isExist) {
        // Cleared before the thread starts so ib_finish waits from this moment on.
        mHasDownloadMusicPath = false;
        new downloadMusicThread(isExist).start();
    }

    /**
     * Builds dir/name and rejects a name whose canonical path leaves dir. E.g. dir
     * /sdcard/download with a.mp3 gives /sdcard/download/a.mp3 and passes, while ../x.mp3 resolves
     * to /sdcard/x.mp3 and throws IOException. The trailing separator stops a sibling such as
     * /sdcard/downloads from matching the prefix.
     */
    private static File resolveInDirectory(File dir, String name) throws IOException {
        File target = new File(dir, name);
        String base = dir.getCanonicalPath() + File.separator;
        if (!target.getCanonicalPath().startsWith(base)) {
            throw new IOException("Invalid music file name: " + name);
        }
        return target;
    }


    /**
     * Works only when external storage is mounted. Errors are only printed; the path is then not
     * set, but mHasDownloadMusicPath is set true either way.
     */
    private class downloadMusicThread extends Thread {
        private boolean isMusicExist;

        public downloadMusicThread(boolean isMusicExist) {
            this.isMusicExist = isMusicExist;
        }

        @Override
        public void run() {
            try {
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    // An existing local copy only needs its path resolved, with no network access.
                    if (isMusicExist) {
                        mHasDownloadMusicPath = true;
                        File downloadDir = new File(Environment.getExternalStorageDirectory(), "download");
                        mDownloadMusicPath = resolveInDirectory(downloadDir, mBackgroundMusic.getMusicName()).getAbsolutePath();
                    } else {
                        // 路径
                        String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                        String filePathName = sdcardPath + "download";
                        // The same remote address that onActivityResult gives MediaPlayer.
                        URL url = new URL(IParams.URL.HOST_IMAGE_URL + mBackgroundMusic.getMusicAddress());
                        // 下载函数
                        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                        InputStream is = null;
                        FileOutputStream fos = null;
                        try {
                            conn.connect();
                            conn.getContentLength();
                            is = conn.getInputStream();
                            File file = new File(filePathName);
                            // 判断文件目录是否存在
                            if (!file.exists()) {
                                file.mkdir();
                            }
                            // The path is recorded once the file is complete, or at once when it
                            // already exists; in that case nothing is written.
                            File musicFile = resolveInDirectory(file, mBackgroundMusic.getMusicName());
                            if (!musicFile.exists()) {
                                fos = new FileOutputStream(musicFile);
                                try {
                                    byte[] buf = new byte[1024];
                                    int num = 0;
                                    // Copies in 1 KB chunks until read returns -1 at the end of
                                    // the stream.
                                    while ((num = is.read(buf)) > 0) {
                                        fos.write(buf, 0, num);
                                    }
                                    fos.close();
                                } catch (IOException e) {
                                    // A partial file is deleted before rethrowing so a later run
                                    // does not take it as complete, since the exists check above
                                    // would then skip the download.
                                    musicFile.delete();
                                    throw e;
                                }
                            }
                            mDownloadMusicPath = musicFile.getAbsolutePath();
                            mHasDownloadMusicPath = true;
                        } finally {
                            if (fos != null) {
                                try {
                                    fos.close();
                                } catch (IOException ignored) {
                                }
                            }
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException ignored) {
                                }
                            }
                            conn.disconnect();
                        }
                    }
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                mHasDownloadMusicPath = true;
            }
        }
    }
}
