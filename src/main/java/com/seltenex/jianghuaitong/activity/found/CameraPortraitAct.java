/*
 * Records a short video in segments from a camera preview drawn through an OpenGL view, with an
 * optional background track picked on another screen. The record button toggles a segment on and
 * off through recordJudgeOperate, and the MovieWriter installed as the camera filter writes each
 * segment and reports progress and time limits back on its own thread. When music is chosen, a
 * worker thread makes a local copy of the track, and the download flag it clears and sets again
 * decides whether finishing is allowed. Finishing joins the segments on another worker thread,
 * mixes in the local track when there is one, and opens the publish screen with the resulting
 * path.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.app.Activity;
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
 * 利用opengl实现的滤镜录制
 */
public class CameraPortraitAct extends BaseTranceAct {
    /**
     * Cleared as each download thread is started and set again when that thread ends, whatever the
     * outcome. It starts true so that finishing without music is never held back.
     */
    private  boolean mHasDownloadMusicPath=true;//音乐是否下载完成
    /**
     * Path handed to the publish screen: the joined file itself, or, with music, a new file that
     * mixes the joined video and the track.
     */
    private String mVideoOutPutPath;
    private int videoDegree,videoWidth,videoHeight;
    private GPUFilter  gpuCommonFilter;
    private GPUFilter  gpuBlendScreenFilter;
    private GPUFilter  gpuBeautyFilter;
    private GPUGourpFilter gpuGourpFilter;

    /**
     * Set when the writer reports the time limit; while true the record button is ignored, and
     * only a rollback clears it.
     */
    private boolean mIsMaxTime;
    /**
     * Flipped on every recordJudgeOperate call; true while a segment is being written. It also
     * drives music playback and which buttons are shown.
     */
    private  boolean mIsRecord;
    /**
     * Written on the writer's callback thread and read later inside the posted UI runnable.
     */
    private int realProgress;
    private CameraWraper mCamera;
    /**
     * Only ever 0 or 1; the inversion button swaps it and passes it to openCamera.
     */
    private int facingType;
    private LinearLayout mLlSelectMusic;
    private TextView mTvMusicName;
    private ImageButton mIbClose;
    private ProgressBar mPbProgress;
    private ImageButton mIbInversion;
    private ImageButton mIbRecord;
    private ImageButton mIbRollback;
    private ImageButton mIbFinish;
    private MovieWriter mMovieWriter;
    /**
     * False while segments are being joined; onClick ignores every tap until the worker thread
     * sets it back.
     */
    private boolean mCanClick=true;
    private BackgroundMusic mBackgroundMusic;
    /**
     * Replaced by a fresh prepared player each time a track is selected; onDestroy releases
     * whichever instance is current.
     */
    private MediaPlayer mMediaPlayer=new MediaPlayer();
    /**
     * Once the first record tap sets this, the music picker row no longer opens the selection
     * screen.
     */
    private boolean mHasBeginRecord;
    private boolean mHasSelectMusic;
    private GLSurfaceView glSurfaceView;
    private String musicPath;
    /**
     * Written by the download thread and read by the join runnable as the audio source for mixing.
     */
    private String mDownloadMusicPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData, because openCamera hands glSurfaceView to
        // CameraManager.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_camera_portrait);
        initView();
        initData();
        setListener();
    }

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    private void initView() {
        mTvMusicName = super.findViewById(R.id.tv_music_name);
        glSurfaceView = super.findViewById(R.id.surfaceView);
        mPbProgress = super.findViewById(R.id.pb_progress);
        mIbClose = super.findViewById(R.id.ib_close);
        mLlSelectMusic = super.findViewById(R.id.ll_select_music);
        mIbInversion = super.findViewById(R.id.ib_inversion);
        mIbRecord = super.findViewById(R.id.ib_record);
        mIbRollback = super.findViewById(R.id.ib_rollback);
        mIbFinish = super.findViewById(R.id.ib_finish);

    }

    private void initData() {
        StatusBarCompat.translucentStatusBar(this, true);
        videoDegree = 0;
        // These sizes and videoDegree are passed to the writer on every segment start.
        videoWidth = IParams.Constant.VIDEO_WIDTH;
        videoHeight = IParams.Constant.VIDEO_HEIGHT;

        openCamera();
        FileUtils.deleteVideoFile();
    }
    private void setListener() {
    }


    /**
     * The camera setup below is repeated in the inversion branch of onClick, so a change to one
     * copy should be made in both.
     */
    private void openCamera() {
        facingType = 0;
        mCamera = CameraManager.getManager().openCamera(facingType);
        Camera.Parameters parameters = mCamera.getParameters();
        // The preview size must come from the supported list, since Camera.setParameters rejects
        // unsupported values; the helper picks the supported size closest to 1280x720.
        preViewSize = CameraManager.getClosestSupportedSize(
                parameters.getSupportedPreviewSizes(), 1280,720 );
        // Continuous video focus is only requested when the device lists it, because setting an
        // unsupported focus mode would also make setParameters fail.
        if ( parameters.getSupportedFocusModes().contains(
                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) )
        {
            parameters.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO );
        }
        parameters.setPreviewSize(preViewSize.width, preViewSize.height);
        parameters.setPreviewFrameRate(25);
        parameters.setRecordingHint(true);
        mCamera.setParameters(parameters);
        mCamera.setDisplayOrientation(90);

        CameraManager.getManager().setGlSurfaceView(glSurfaceView);
        mMovieWriter = new MovieWriter(getApplicationContext());
        // Recording limit held by the writer, which lets it report progress as a fraction and
        // signal the time end.
        mMovieWriter.maxDuration = 15;
        mMovieWriter.setFirstLayer(true);
        CameraManager.getManager().setFilter(mMovieWriter);
        // Every callback posts its view work through runOnUiThread, so views are only touched on
        // the main thread.
        mMovieWriter.recordCallBack = new MovieWriter.RecordCallBack() {

            @Override
            public void onRecordProgress(final  float progress) {
                // The fraction is scaled to the bar's maximum and truncated; with a max of 100, a
                // progress of 0.423 becomes 42.
                realProgress  = (int) (mPbProgress.getMax()*progress);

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
                        // With mIsRecord true, recordJudgeOperate stops the writer and flips the
                        // screen back to its stopped state, and mIsMaxTime then blocks further
                        // recording.
                        mIsMaxTime = true;
                        recordJudgeOperate();
                    }
                });
            }

            @Override
            public void onRecordFinish(final String  filePath) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(getApplicationContext(),"拼接用时"+(System.currentTimeMillis()-startTime),Toast.LENGTH_LONG);
                    }
                });

            }
        };
    }

    /**
     * Every tap is dropped while mCanClick is false. Each view except the music row is cast to
     * ImageButton, so the music row gets null here.
     */
    public void onClick(View v)
    {
        if(mCanClick)
        {
            ImageButton imageButton = (v.getId() == R.id.ll_select_music) ? null : (ImageButton) v;
            switch(v.getId())
            {
                case R.id.ib_close:
                    if(mMediaPlayer.isPlaying())
                    {
                        mMediaPlayer.stop();
                    }
                    if(mIsRecord)
                    {
                        mMovieWriter.stopRecording();
                    }
                    finish();
                    break;
                case R.id.ib_inversion:
                    if(!CommonUtil.isQuicklyClick())
                    {
                        if(facingType == 0)
                        {
                            facingType = 1;
                        }else{
                            facingType = 0;
                        }
                        // The current camera is paused and released before the other facing is
                        // opened. A camera still held cannot be opened again.
                        CameraManager.getManager().onPause();
                        CameraManager.getManager().releaseCamera();
                        mCamera = CameraManager.getManager().openCamera(facingType);
                        Camera.Parameters parameters = mCamera.getParameters();
                        preViewSize = CameraManager.getClosestSupportedSize(
                                parameters.getSupportedPreviewSizes(), 1280,720 );
                        if ( parameters.getSupportedFocusModes().contains(
                                Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO ) )
                        {
                            parameters.setFocusMode( Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO );
                        }
                        parameters.setPreviewSize(preViewSize.width, preViewSize.height);
                        parameters.setPreviewFrameRate(25);
                        parameters.setRecordingHint(true);
                        mCamera.setParameters(parameters);
                        mCamera.setDisplayOrientation(90);


                        // The preview is resumed on the new camera, and the button's selected
                        // state tracks which facing is active.
                        CameraManager.getManager().onResume();
                        imageButton.setSelected(!imageButton.isSelected());
                    }
                    return;
                case R.id.ib_record:
                    // Rapid repeat taps are dropped, and so is any tap once the time limit has
                    // been reached.
                    if(CommonUtil.isQuicklyClick() || mIsMaxTime)
                    {
                        return;
                    }
                    if(!mHasBeginRecord)
                    {
                        mHasBeginRecord = true;
                    }
                    // A track can only be picked before recording, so the picker row is hidden
                    // from the first record tap when no track was chosen.
                    if(!mHasSelectMusic)
                    {
                        mLlSelectMusic.setVisibility(View.GONE);
                    }
                    recordJudgeOperate();
                    break;
                case R.id.ib_rollback:
                    // Only allowed while the writer is stopped; clearing mIsMaxTime lets recording
                    // resume after the fall back.
                    if(mMovieWriter.recordStatus==MovieWriter.RecordStatus.Stoped)
                    {
                        mMovieWriter.fallBack();
                        mIsMaxTime = false ;
                    }
                    break;
                case R.id.ib_finish:
                    // Finishing needs an output file and at least one recorded segment path;
                    // otherwise the tap does nothing.
                    if(mMovieWriter.outputVideoFile!=null && mMovieWriter.getPathList().size()>0 )
                    {
                        // With a track chosen, the join must wait for the download thread, because
                        // the mix reads mDownloadMusicPath.
                        if(mBackgroundMusic!=null && !mHasDownloadMusicPath)
                        {
                            ExtAlertDialog.showDialog(this,getString(R.string.tip), "等待背景音乐下载完成~");
                            return;
                        }
                        finishRecording();
                    }
                    return;
                case R.id.ll_select_music:
                    if(!mHasBeginRecord)
                    {
                        Intent intent = new Intent("com.seltenex.jianghuaitong.select_music");
                        startActivityForResult(intent, IntentAction.CODE.SELECT_MUSIC);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The order matters: clicks are disabled and music stopped before the worker thread starts,
     * and startTime is stored so the finish callback can report the elapsed time.
     */
    private void finishRecording() {
        showLoading(R.string.join_video_prompt);
        mCanClick = false;
        if(mMediaPlayer.isPlaying())
        {
            mMediaPlayer.stop();
        }
        startTime=System.currentTimeMillis();
        new Thread(runnable).start();
    }
    private  long startTime;
    /**
     * Runs on a worker thread. Success depends only on the join result; the mixing step's outcome
     * is not checked, and mCanClick is restored before the UI is updated.
     */
    Runnable runnable  = new Runnable() {
        @Override
        public void run() {
            ArrayList<String> videoList = mMovieWriter.getPathList();
            VideoComposer composer =  new  VideoComposer(videoList, mMovieWriter.outputVideoFile);
            boolean result = false;
            if(mBackgroundMusic != null)
            {
                result = composer.joinVideoWithoutBackgroundMusic();
            }else{
                result = composer.joinVideo();
            }
            // With music, the joined file becomes the input of CompoundHelper, which mixes in the
            // downloaded track and writes to a new ShortVideo_ file.
            if(mBackgroundMusic != null)
            {
                mVideoOutPutPath = FileUtils.createVideo("ShortVideo_").getAbsolutePath();
                CompoundHelper compoundHelper = CompoundHelper.createCompoundHelper(mMovieWriter.outputVideoFile, mDownloadMusicPath,mVideoOutPutPath);
                compoundHelper.start();
            }else{
                mVideoOutPutPath = mMovieWriter.outputVideoFile;
            }
            mCanClick = true;
            final boolean succeeded = result;
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The loading dialog closes in both cases, but the publish screen opens only
                    // when the join succeeded.
                    dismissDialog();
                    if(succeeded)
                    {

                        Intent intent = new Intent("com.seltenex.jianghuaitong.publish_short_video");
                        intent.putExtra("VIDEO_PATH", mVideoOutPutPath);
                        LogUtil.i("devtag",  "originalPath="+mMovieWriter.outputVideoFile+", targetPath="+mMovieWriter.outputVideoFile);
                        // The chosen track is passed on, or null when none was picked.
                        intent.putExtra("EXTRA_BACKGROUND_MUSIC", mBackgroundMusic);
                        startActivityForResult(intent, IntentAction.CODE.PUBLISH_SHORT_VIDEO);
                    }


                }
            });

        }
    };
    private Camera.Size preViewSize;

    @Override
    protected void onResume() {
        super.onResume();
        // The camera preview follows the activity lifecycle through CameraManager.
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
        CameraManager.getManager().onDestory();
        mMediaPlayer.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            // The selection is stored before the player is prepared, so mHasSelectMusic and
            // mBackgroundMusic stay set even if prepare throws. Such exceptions are only printed.
            case IntentAction.CODE.SELECT_MUSIC://选择音乐完成
                if(resultCode==Activity.RESULT_OK)
                {
                    try {
                        mHasSelectMusic = true;
                        mBackgroundMusic = (BackgroundMusic) data.getParcelableExtra("EXTRA_BACKGROUND_MUSIC");//选择的背景音乐信息
                        mTvMusicName.setText(CommonUtil.removeMP3SuffixName( mBackgroundMusic.getMusicName() ) );
                        mMediaPlayer = new MediaPlayer();
                        mMediaPlayer.setDataSource(IParams.URL.HOST_IMAGE_URL+mBackgroundMusic.getMusicAddress());
                        mMediaPlayer.prepare();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case IntentAction.CODE.PUBLISH_SHORT_VIDEO://发布视频完成
                if(resultCode==Activity.RESULT_OK)
                {
                    // A successful publish closes this recording screen as well.
                    finish();
                }
                break;
        }
    }

    /**
     * Toggles between recording and stopped. A stop just asks the writer to stop. A start happens
     * only when the writer reports Stoped; the flag flip, button state, music and button
     * visibility below run in every case.
     */
    private  void recordJudgeOperate() {
        if(mIsRecord)
        {
            mMovieWriter.stopRecording();
        }else {
            if(mMovieWriter.recordStatus==MovieWriter.RecordStatus.Stoped)
            {
                // The output path is created once, and later starts reuse it; the finish button
                // requires it to be set.
                if(mMovieWriter.outputVideoFile == null)
                {
                    File file = FileUtils.createVideo("ShortVideo_");
                    mMovieWriter.outputVideoFile = file.getAbsolutePath();
                    LogUtil.i("devtag", "file path = "+file.toString());
                }
                mMovieWriter.startRecording(videoWidth, videoHeight, videoDegree, musicPath);

                // Each segment start with a chosen track starts another download thread, which
                // checks for an existing local copy first.
                if(mBackgroundMusic != null)//有背景音乐的情况下
                {
                    boolean isMusicExist = CommonUtil.isMusicExist(mBackgroundMusic.getMusicName());
                    downloadMusic(isMusicExist);
                }
            }
        }
        mIsRecord = !mIsRecord;
        mIbRecord.setSelected(!mIbRecord.isSelected());
        playBackgroundMusic(mIsRecord);
        displayUIElement(mIsRecord);
    }

    //下载音乐
    private void downloadMusic(boolean isMusicExist) {
        mHasDownloadMusicPath = false;
        new downloadMusicThread(isMusicExist).start();

    }

    private class downloadMusicThread extends Thread {
        private final boolean isMusicExist;

        public downloadMusicThread(boolean isMusicExist) {
            this.isMusicExist = isMusicExist;
        }

        @Override
        public void run() {
            HttpURLConnection conn = null;
            InputStream is = null;
            FileOutputStream fos = null;
            File partFile = null;
            try {
                // With external storage not mounted nothing is fetched, and the finally block
                // still marks the download as done with mDownloadMusicPath left as it was.
                if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
                {
                    if(isMusicExist)//如果已经存在就直接从本地取
                    {
                        File musicDir = new File(Environment.getExternalStorageDirectory() + File.separator + "download");
                        // The track name comes from the selected item. A name such as "../x.mp3"
                        // resolves outside the download folder and is refused with an IOException,
                        // which is caught and printed below.
                        if(!isInsideFolder(musicDir, new File(musicDir, mBackgroundMusic.getMusicName())))
                        {
                            throw new IOException("Invalid music name: " + mBackgroundMusic.getMusicName());
                        }
                        mHasDownloadMusicPath = true;
                        mDownloadMusicPath=Environment.getExternalStorageDirectory() +File.separator+"download"+File.separator +mBackgroundMusic.getMusicName() ;//音频存放地址
                    }else{
                        String sdcardPath = Environment.getExternalStorageDirectory() + "/";
                        String path = sdcardPath + "download";
                        URL url = new URL(IParams.URL.HOST_IMAGE_URL+mBackgroundMusic.getMusicAddress());
                        conn = (HttpURLConnection) url.openConnection();
                        conn.connect();
                        conn.getContentLength();
                        is = conn.getInputStream();
                        // mkdir creates only this last folder level, and its result is not
                        // checked.
                        File file = new File(path);
                        if (!file.exists()) {
                            file.mkdir();
                        }
                        File musicFile = new File(path, mBackgroundMusic.getMusicName());
                        // The connection stream is already open; it is closed at the end of run.
                        if(!isInsideFolder(file, musicFile))
                        {
                            throw new IOException("Invalid music name: " + mBackgroundMusic.getMusicName());
                        }
                        // A file already present under this name is kept as it is and not
                        // downloaded again. A copy cut short is deleted at the end of run.
                        if(!musicFile.exists())
                        {
                            // partFile marks a copy in progress; it is cleared only after the
                            // whole stream is written, so the finally block deletes the file only
                            // when the copy stopped part way.
                            partFile = musicFile;
                            fos = new FileOutputStream(musicFile);
                            byte[] buf = new byte[1024];
                            while (true) {
                                // Copies in 1024-byte chunks until read returns -1 at end of
                                // stream; a count of 0 also ends the loop.
                                int numread = is.read(buf);
                                if (numread <= 0) {
                                    break;
                                }
                                fos.write(buf, 0, numread);
                            }
                            fos.close();//关闭文件流
                            is.close();
                            partFile = null;
                        }
                        // Set both after a fresh download and when a file with this name was
                        // already present.
                        mDownloadMusicPath = musicFile.getAbsolutePath();
                    }

                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on failure: streams are closed, any partial file is deleted,
                // the connection is dropped, and the flag is set so the finish button never waits
                // forever.
                try {
                    if (fos != null) fos.close();
                    if (is != null) is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (partFile != null) partFile.delete();
                if (conn != null) conn.disconnect();
                mHasDownloadMusicPath = true;
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. The trailing
     * separator keeps a sibling such as "/sdcard/download2/a.mp3" from matching the base
     * "/sdcard/download/".
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Nothing happens without a chosen track. start after pause resumes from the paused position,
     * so the music follows the recorded segments.
     */
    private void playBackgroundMusic(boolean isPlay) {
        if(mBackgroundMusic != null)
        {
            if(isPlay)
            {
                mMediaPlayer.start();
            }else{
                if(mMediaPlayer.isPlaying())
                {
                    mMediaPlayer.pause();
                }
            }
        }
    }
    /**
     * INVISIBLE rather than GONE keeps the buttons' layout space, so the controls do not shift
     * when recording starts or stops.
     */
    private void displayUIElement(boolean is_record) {
        if(is_record)
        {
            mIbInversion.setVisibility(View.INVISIBLE);
            mIbRollback.setVisibility(View.INVISIBLE);
            mIbFinish.setVisibility(View.INVISIBLE);
        }else{
            mIbInversion.setVisibility(View.VISIBLE);
            mIbRollback.setVisibility(View.VISIBLE);
            mIbFinish.setVisibility(View.VISIBLE);
        }
    }

}
