package com.seltenex.jianghuaitong.camera;

import android.hardware.Camera;

/**
 * An opened device camera, as CameraManager hands it out.
 */
public class CameraWraper {

    private final Camera mCamera;
    private final int mCameraId;

    CameraWraper(Camera camera, int cameraId) {
        mCamera = camera;
        mCameraId = cameraId;
    }

    public Camera.Parameters getParameters() {
        return mCamera.getParameters();
    }

    public void setParameters(Camera.Parameters parameters) {
        mCamera.setParameters(parameters);
    }

    public void setDisplayOrientation(int degrees) {
        mCamera.setDisplayOrientation(degrees);
    }

    /** The camera's clockwise turn (0, 90, 180, 270) to show its picture upright. */
    public int getOrientation() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(mCameraId, info);
        return info.orientation;
    }

    /** The device camera itself (the recorder needs it). */
    public Camera getCamera() {
        return mCamera;
    }

    void release() {
        mCamera.release();
    }
}
