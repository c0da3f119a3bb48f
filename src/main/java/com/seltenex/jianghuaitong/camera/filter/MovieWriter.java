package com.seltenex.jianghuaitong.camera.filter;

import android.content.Context;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.seltenex.jianghuaitong.camera.CameraManager;
import com.seltenex.jianghuaitong.camera.CameraWraper;

import java.io.File;
import java.util.ArrayList;

/**
 * Records the camera of CameraManager in segments and, as the preview's filter, draws the
 * preview. Each startRecording/stopRecording pair adds one MP4 segment next to outputVideoFile
 * (which the callers join into that file); fallBack drops the last segment. While recording,
 * recordCallBack hears the progress (recorded time / maxDuration) and, once, that the maximum
 * is reached; each stopped segment is reported with its path.
 */
public class MovieWriter extends GPUFilter {

    /** Told about recording; called on the main thread. */
    public interface RecordCallBack {
        /** Recorded share of maxDuration, 0..1. */
        void onRecordProgress(float progress);

        /** maxDuration is reached; the caller is expected to stop. */
        void onRecordTimeEnd();

        /** A segment was stopped and saved at filePath. */
        void onRecordFinish(String filePath);
    }

    public enum RecordStatus {
        Started, Stoped
    }

    private static final long PROGRESS_INTERVAL_MS = 100;

    /** Longest total recording, in seconds. */
    public int maxDuration = 15;
    /** The file the segments are joined into; segments are named after it. */
    public String outputVideoFile;
    public RecordCallBack recordCallBack;
    public RecordStatus recordStatus = RecordStatus.Stoped;

    private final Context mContext;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final ArrayList<String> mPathList = new ArrayList<String>();
    private final ArrayList<Long> mDurations = new ArrayList<Long>();
    private MediaRecorder mRecorder;
    private Camera mRecordingCamera;
    private String mSegmentPath;
    private long mSegmentStart;
    private long mRecordedMs;
    private boolean mTimeEndSent;

    private final Runnable mProgressTask = new Runnable() {
        @Override
        public void run() {
            if (recordStatus != RecordStatus.Started) {
                return;
            }
            long total = mRecordedMs + SystemClock.elapsedRealtime() - mSegmentStart;
            long max = maxDuration * 1000L;
            if (recordCallBack != null) {
                recordCallBack.onRecordProgress(max <= 0 ? 1f : Math.min(1f, total / (float) max));
            }
            if (max > 0 && total >= max && !mTimeEndSent) {
                mTimeEndSent = true;
                if (recordCallBack != null) {
                    recordCallBack.onRecordTimeEnd();
                }
            }
            mHandler.postDelayed(this, PROGRESS_INTERVAL_MS);
        }
    };

    public MovieWriter(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /** Paths of the recorded segments, oldest first. */
    public ArrayList<String> getPathList() {
        return mPathList;
    }

    /**
     * Starts a new segment of width x height (either orientation) turned by degree on top of the
     * camera's own orientation. musicPath, the background track, is mixed in later by the caller.
     */
    public void startRecording(int width, int height, int degree, String musicPath) {
        if (recordStatus != RecordStatus.Stoped) {
            return;
        }
        CameraWraper wrapper = CameraManager.getManager().getCamera();
        if (wrapper == null) {
            return;
        }
        Camera camera = wrapper.getCamera();
        mSegmentPath = nextSegmentPath();
        MediaRecorder recorder = new MediaRecorder();
        try {
            camera.unlock();
            recorder.setCamera(camera);
            recorder.setAudioSource(MediaRecorder.AudioSource.CAMCORDER);
            recorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            recorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // The camera records landscape; the hint turns the file upright.
            recorder.setVideoSize(Math.max(width, height), Math.min(width, height));
            recorder.setVideoEncodingBitRate(4 * 1024 * 1024);
            recorder.setOrientationHint((wrapper.getOrientation() + degree) % 360);
            recorder.setOutputFile(mSegmentPath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            e.printStackTrace();
            recorder.release();
            relock(camera);
            new File(mSegmentPath).delete();
            return;
        }
        mRecorder = recorder;
        mRecordingCamera = camera;
        mSegmentStart = SystemClock.elapsedRealtime();
        recordStatus = RecordStatus.Started;
        mHandler.post(mProgressTask);
    }

    /**
     * Ends the running segment; it is kept when it holds any video.
     */
    public void stopRecording() {
        if (recordStatus != RecordStatus.Started) {
            return;
        }
        recordStatus = RecordStatus.Stoped;
        mHandler.removeCallbacks(mProgressTask);
        long duration = SystemClock.elapsedRealtime() - mSegmentStart;
        boolean saved = true;
        try {
            mRecorder.stop();
        } catch (RuntimeException e) {
            // Stopped before any frame was written: no segment.
            saved = false;
        }
        mRecorder.release();
        mRecorder = null;
        relock(mRecordingCamera);
        mRecordingCamera = null;
        if (saved) {
            mPathList.add(mSegmentPath);
            mDurations.add(duration);
            mRecordedMs += duration;
            if (recordCallBack != null) {
                recordCallBack.onRecordFinish(mSegmentPath);
            }
        } else {
            new File(mSegmentPath).delete();
        }
    }

    /**
     * Drops the last segment (only while stopped) and reports the shorter progress.
     */
    public void fallBack() {
        if (recordStatus != RecordStatus.Stoped || mPathList.isEmpty()) {
            return;
        }
        int last = mPathList.size() - 1;
        new File(mPathList.remove(last)).delete();
        mRecordedMs -= mDurations.remove(last);
        mTimeEndSent = false;
        if (recordCallBack != null) {
            long max = maxDuration * 1000L;
            recordCallBack.onRecordProgress(max <= 0 ? 0f : Math.min(1f, mRecordedMs / (float) max));
        }
    }

    /** Segment n of outputVideoFile: "name_partN.mp4" beside it (or in the cache folder). */
    private String nextSegmentPath() {
        File base = outputVideoFile != null ? new File(outputVideoFile)
                : new File(mContext.getCacheDir(), "movie_" + System.currentTimeMillis() + ".mp4");
        String name = base.getName();
        int dot = name.lastIndexOf('.');
        String stem = dot > 0 ? name.substring(0, dot) : name;
        File dir = base.getParentFile() != null ? base.getParentFile() : mContext.getCacheDir();
        dir.mkdirs();
        int index = mPathList.size() + 1;
        File file = new File(dir, stem + "_part" + index + ".mp4");
        while (file.exists()) {
            index++;
            file = new File(dir, stem + "_part" + index + ".mp4");
        }
        return file.getAbsolutePath();
    }

    private static void relock(Camera camera) {
        if (camera == null) {
            return;
        }
        try {
            camera.lock();
        } catch (RuntimeException e) {
            // The camera was released meanwhile.
        }
    }
}
