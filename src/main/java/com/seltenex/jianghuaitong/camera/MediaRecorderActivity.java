/*
 * Records one clip through MovieWriter, which CameraManager uses as the preview's only filter.
 * onCreate wires the buttons and checks CAMERA and RECORD_AUDIO; once both are granted, openCamera
 * configures the camera and installs the writer with its callback. toggleRecording starts or stops
 * a clip. MovieWriter reports the stopped clip through onRecordFinish, which calls answer to
 * return its path and finish. mCameraReady gates every button and lifecycle call, and mCancelled
 * turns a clip reported after a cancel into a deleted file instead of a result.
 */
package com.seltenex.jianghuaitong.camera;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTranceAct;
import com.seltenex.jianghuaitong.camera.filter.MovieWriter;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.utils.FileUtils;

import java.io.File;

/**
 * Records one short clip (xiangyu_media_record) for a chat or a post: the record button starts
 * and stops it (it also stops at MAX_SECONDS), the clip's path is answered with RESULT_OK in
 * EXTRA_RESULT. The other button turns to the other camera; close cancels.
 */
public class MediaRecorderActivity extends BaseTranceAct {

    /**
     * Given to MovieWriter as maxDuration, so its progress task raises onRecordTimeEnd once 10000
     * ms have been recorded.
     */
    private static final int MAX_SECONDS = 10;
    private static final int REQUEST_PERMISSIONS = 1;
    private static final String[] PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};

    private GLSurfaceView mSurfaceView;
    private ProgressBar mPbProgress;
    private View mIbRecord;
    private MovieWriter mMovieWriter;
    /**
     * Toggled between 0 and 1 by switchCamera and passed to CameraManager.openCamera; it starts at
     * 0.
     */
    private int mFacingType;
    /**
     * Set only after openCamera succeeds; until then the buttons and the lifecycle calls into
     * CameraManager do nothing.
     */
    private boolean mCameraReady;
    /**
     * Set by cancel before it stops the writer, so answer deletes a clip reported during or after
     * the cancel.
     */
    private boolean mCancelled;

    @Override
    protected boolean setStatusBarLightStyle() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_camera_portrait);
        mSurfaceView = (GLSurfaceView) findViewById(R.id.surfaceView);
        mPbProgress = (ProgressBar) findViewById(R.id.pb_progress);
        mIbRecord = findViewById(R.id.ib_record);
        // Music, undo and joining belong to the short-video recorder.
        findViewById(R.id.ll_select_music).setVisibility(View.GONE);
        findViewById(R.id.ib_rollback).setVisibility(View.GONE);
        findViewById(R.id.ib_finish).setVisibility(View.GONE);
        // Progress arrives as a share from 0 to 1; a share of 0.42 shows as 42.
        mPbProgress.setMax(100);
        findViewById(R.id.ib_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });
        findViewById(R.id.ib_inversion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        mIbRecord.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleRecording();
            }
        });
        if (hasPermissions()) {
            openCamera();
        } else {
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQUEST_PERMISSIONS);
        }
    }

    /**
     * Every entry must be granted; a single missing permission returns false and triggers the
     * request.
     */
    private boolean hasPermissions() {
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_PERMISSIONS) {
            return;
        }
        // Checks the actual grants rather than grantResults, so an empty result from a dismissed
        // dialog falls to the cancel branch unless the permissions were already granted.
        if (hasPermissions()) {
            // The screen resumes after the request, which starts the preview.
            openCamera();
        } else {
            Toast.makeText(this, R.string.lack_camera_permission_prompt, Toast.LENGTH_SHORT).show();
            cancel();
        }
    }

    private void openCamera() {
        CameraWraper camera;
        try {
            // Opening can throw when the camera is unavailable; mCameraReady then stays false and
            // the screen closes.
            camera = CameraManager.getManager().openCamera(mFacingType);
        } catch (RuntimeException e) {
            Toast.makeText(this, R.string.lack_camera_permission_prompt, Toast.LENGTH_SHORT).show();
            cancel();
            return;
        }
        setUpCamera(camera);
        CameraManager.getManager().setGlSurfaceView(mSurfaceView);
        mMovieWriter = new MovieWriter(getApplicationContext());
        mMovieWriter.maxDuration = MAX_SECONDS;
        // The writer is the only layer, so it samples the camera's external texture.
        mMovieWriter.setFirstLayer(true);
        CameraManager.getManager().setFilter(mMovieWriter);
        mMovieWriter.recordCallBack = new MovieWriter.RecordCallBack() {
            @Override
            public void onRecordProgress(float progress) {
                mPbProgress.setProgress((int) (mPbProgress.getMax() * progress));
            }

            @Override
            public void onRecordTimeEnd() {
                // Stopping here makes MovieWriter call onRecordFinish right away, which answers
                // and closes the screen.
                mMovieWriter.stopRecording();
            }

            @Override
            public void onRecordFinish(String filePath) {
                answer(filePath);
            }
        };
        mCameraReady = true;
    }

    /** Preview near 1280x720, video focus where offered, portrait display. */
    private void setUpCamera(CameraWraper camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size size = CameraManager.getClosestSupportedSize(parameters.getSupportedPreviewSizes(), 1280, 720);
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
        }
        if (parameters.getSupportedFocusModes() != null
                && parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        parameters.setRecordingHint(true);
        camera.setParameters(parameters);
        // A front camera's picture is mirrored, so it turns the other way.
        int orientation = camera.getOrientation();
        // With mFacingType 1 and a front camera, an orientation of 270 gives (360 - 270) % 360 =
        // 90, and 0 stays 0 because of the modulo.
        camera.setDisplayOrientation(mFacingType == 1 && hasFrontCamera() ? (360 - orientation) % 360 : orientation);
    }

    /**
     * Scans every camera and is true as soon as one faces front.
     */
    private static boolean hasFrontCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return true;
            }
        }
        return false;
    }

    private void switchCamera() {
        // Ignored before the camera is ready and while a clip runs, so the camera is never swapped
        // mid-clip.
        if (!mCameraReady || mMovieWriter.recordStatus != MovieWriter.RecordStatus.Stoped) {
            return;
        }
        mFacingType = mFacingType == 0 ? 1 : 0;
        CameraManager.getManager().onPause();
        setUpCamera(CameraManager.getManager().openCamera(mFacingType));
        CameraManager.getManager().onResume();
    }

    private void toggleRecording() {
        if (!mCameraReady) {
            return;
        }
        if (mMovieWriter.recordStatus == MovieWriter.RecordStatus.Started) {
            mMovieWriter.stopRecording();
        } else {
            // MovieWriter writes the segment beside this file, so for Video_a.mp4 the clip
            // reported and answered is Video_a_part1.mp4 in the same folder.
            mMovieWriter.outputVideoFile = FileUtils.createVideo("Video_").getAbsolutePath();
            mMovieWriter.startRecording(IParams.Constant.VIDEO_WIDTH, IParams.Constant.VIDEO_HEIGHT, 0, null);
            // The writer stays Stoped when the recorder fails to start, so the button is selected
            // only for a clip that actually runs.
            mIbRecord.setSelected(mMovieWriter.recordStatus == MovieWriter.RecordStatus.Started);
        }
    }

    private void answer(String path) {
        if (mCancelled) {
            // The clip was reported after a cancel, so it is deleted and no result is set.
            new File(path).delete();
            return;
        }
        Intent data = new Intent();
        data.putExtra("EXTRA_RESULT", path);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The flag goes first because stopRecording reports the clip synchronously through answer.
     */
    private void cancel() {
        mCancelled = true;
        if (mMovieWriter != null) {
            mMovieWriter.stopRecording();
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mCameraReady) {
            CameraManager.getManager().onResume();
        }
    }

    @Override
    protected void onPause() {
        // Leaving the screen ends a running clip, which is then answered.
        if (mMovieWriter != null) {
            mMovieWriter.stopRecording();
        }
        // Skipped when the camera never opened, because CameraManager was then never set up.
        if (mCameraReady) {
            CameraManager.getManager().onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCameraReady) {
            CameraManager.getManager().onDestory();
        }
    }
}
