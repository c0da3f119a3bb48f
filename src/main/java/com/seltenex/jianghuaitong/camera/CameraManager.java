package com.seltenex.jianghuaitong.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.seltenex.jianghuaitong.camera.filter.GPUFilter;

import java.io.IOException;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Owns the device camera for the recording screens. openCamera opens the back (0) or front (1)
 * camera; setGlSurfaceView shows its preview in the view through the filter set with setFilter
 * (a plain copy without one). onResume/onPause follow the screen; onDestory frees everything.
 */
public class CameraManager {

    private static CameraManager sManager;

    private CameraWraper mCamera;
    private GLSurfaceView mGlSurfaceView;
    private GPUFilter mFilter;
    private SurfaceTexture mSurfaceTexture;
    private int mTextureId;
    private final float[] mTexMatrix = new float[16];

    private CameraManager() {
    }

    public static synchronized CameraManager getManager() {
        if (sManager == null) {
            sManager = new CameraManager();
        }
        return sManager;
    }

    /**
     * The supported size closest to width x height: the one with the least difference in area,
     * among those of the same orientation when any is. Null for an empty list.
     */
    public static Camera.Size getClosestSupportedSize(List<Camera.Size> sizes, int width, int height) {
        if (sizes == null || sizes.isEmpty()) {
            return null;
        }
        boolean landscape = width >= height;
        Camera.Size best = null;
        long bestDiff = Long.MAX_VALUE;
        for (int pass = 0; pass < 2 && best == null; pass++) {
            for (Camera.Size size : sizes) {
                // First pass: same orientation only.
                if (pass == 0 && (size.width >= size.height) != landscape) {
                    continue;
                }
                long diff = Math.abs((long) size.width * size.height - (long) width * height)
                        + Math.abs(size.width - width) + Math.abs(size.height - height);
                if (diff < bestDiff) {
                    bestDiff = diff;
                    best = size;
                }
            }
        }
        return best;
    }

    /**
     * Opens the back (facingType 0) or front (1) camera, releasing the one open before. Falls
     * back to the first camera when the device has none facing that way.
     */
    public CameraWraper openCamera(int facingType) {
        releaseCamera();
        int wanted = facingType == 1 ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        int cameraId = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == wanted) {
                cameraId = i;
                break;
            }
        }
        mCamera = new CameraWraper(Camera.open(cameraId), cameraId);
        return mCamera;
    }

    public CameraWraper getCamera() {
        return mCamera;
    }

    public void releaseCamera() {
        if (mCamera != null) {
            stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /** Stops the preview; a camera busy with a recorder or already gone is left alone. */
    private void stopPreview() {
        if (mCamera == null) {
            return;
        }
        try {
            mCamera.getCamera().stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The filter the preview is drawn through (a MovieWriter for the recording screens).
     */
    public void setFilter(GPUFilter filter) {
        mFilter = filter;
    }

    /**
     * Shows the camera preview in the view: the camera draws into an external texture that the
     * filter copies to the view at each new frame.
     */
    public void setGlSurfaceView(GLSurfaceView glSurfaceView) {
        if (mGlSurfaceView == glSurfaceView) {
            return;
        }
        mGlSurfaceView = glSurfaceView;
        glSurfaceView.setEGLContextClientVersion(2);
        glSurfaceView.setRenderer(new PreviewRenderer());
        glSurfaceView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
    }

    public void onResume() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onResume();
        }
    }

    public void onPause() {
        if (mGlSurfaceView != null) {
            mGlSurfaceView.onPause();
        }
        stopPreview();
    }

    public void onDestory() {
        releaseCamera();
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        mGlSurfaceView = null;
        mFilter = null;
    }

    /** Starts the preview into the current texture (GL thread). */
    private void startPreview() {
        CameraWraper camera = mCamera;
        if (camera == null || mSurfaceTexture == null) {
            return;
        }
        try {
            camera.getCamera().setPreviewTexture(mSurfaceTexture);
            camera.getCamera().startPreview();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            // The camera was released meanwhile.
            e.printStackTrace();
        }
    }

    private class PreviewRenderer implements GLSurfaceView.Renderer {
        private GPUFilter mPlain;

        @Override
        public void onSurfaceCreated(GL10 gl, EGLConfig config) {
            int[] textures = new int[1];
            GLES20.glGenTextures(1, textures, 0);
            mTextureId = textures[0];
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, mTextureId);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
            GLES20.glTexParameteri(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
            if (mSurfaceTexture != null) {
                mSurfaceTexture.release();
            }
            mSurfaceTexture = new SurfaceTexture(mTextureId);
            final GLSurfaceView view = mGlSurfaceView;
            mSurfaceTexture.setOnFrameAvailableListener(new SurfaceTexture.OnFrameAvailableListener() {
                @Override
                public void onFrameAvailable(SurfaceTexture surfaceTexture) {
                    if (view != null) {
                        view.requestRender();
                    }
                }
            });
            filter().init();
            startPreview();
        }

        @Override
        public void onSurfaceChanged(GL10 gl, int width, int height) {
            GLES20.glViewport(0, 0, width, height);
            filter().onOutputSizeChanged(width, height);
        }

        @Override
        public void onDrawFrame(GL10 gl) {
            if (mSurfaceTexture == null) {
                return;
            }
            mSurfaceTexture.updateTexImage();
            mSurfaceTexture.getTransformMatrix(mTexMatrix);
            GLES20.glClearColor(0f, 0f, 0f, 1f);
            GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
            filter().draw(mTextureId, mTexMatrix);
        }

        /** The filter set, else a plain copy of the camera picture. */
        private GPUFilter filter() {
            if (mFilter != null) {
                return mFilter;
            }
            if (mPlain == null) {
                mPlain = new GPUFilter();
                mPlain.setFirstLayer(true);
            }
            return mPlain;
        }
    }
}
