/*
 * Reads a QR code from the camera preview and hands its text back to the caller. Creating the
 * preview surface asks for the camera permission, then opens the camera, whose frames arrive in
 * onPreviewFrame. The surface's destruction, onDestroy and a successful read each release it. The
 * callbacks share mCamera, the preview size and mAnswered. The size is read before preview starts,
 * because decode needs it to find the luminance plane in each frame.
 */
package com.seltenex.jianghuaitong.zxing.activity;

import android.Manifest;
import android.content.Intent;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseAct;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.interfaces.PermissionListener;

import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * The scan screen (xiangyu_scan_qr_code). It shows the back camera's preview and reads each
 * preview frame (NV21, whose first width x height bytes are the luminance) with zxing. The text
 * of the first QR code found is answered with RESULT_OK in the extra "result", which the callers
 * read from the result's extras.
 */
public class CaptureActivity extends BaseTitleAct implements SurfaceHolder.Callback, Camera.PreviewCallback {

    /** The answer's key. */
    public static final String RESULT = "result";

    /**
     * Held from openCamera until releaseCamera. Null means no camera is open, so repeated opens or
     * releases do nothing.
     */
    private Camera mCamera;
    /**
     * Read once on opening. Frames shorter than width x height bytes are skipped; for example, 640
     * x 480 needs at least 307200 bytes.
     */
    private int mPreviewWidth;
    private int mPreviewHeight;
    /**
     * Set on the first decoded code, so frames already queued cannot answer a second time.
     */
    private boolean mAnswered;

    @Override
    protected int setLayout() {
        return R.layout.activity_capture;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.scan);
    }

    @Override
    protected void init() {
        super.init();
        SurfaceView preview = (SurfaceView) findViewById(R.id.sv_capture_preview);
        preview.getHolder().addCallback(this);
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The camera opens only once the permission is granted; a denial shows a prompt and closes
        // the screen.
        BaseAct.requestRunTimePermission(new String[]{Manifest.permission.CAMERA}, new PermissionListener() {
            @Override
            public void onGranted() {
                openCamera(holder);
            }

            @Override
            public void onGranted(List<String> grantPermission) {

            }

            @Override
            public void onDenied(List<String> deniedPermission) {
                Toast.makeText(CaptureActivity.this, R.string.lack_camera_permission_prompt, Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        releaseCamera();
    }

    private void openCamera(SurfaceHolder holder) {
        // Skips opening while a camera is already held, and once the screen is finishing.
        if (mCamera != null || isFinishing()) {
            return;
        }
        try {
            mCamera = Camera.open();
            // Camera.open returns null on a device without a back-facing camera; throwing sends
            // that case through the same cleanup as other failures.
            if (mCamera == null) {
                throw new RuntimeException("no back camera");
            }
            Camera.Size size = mCamera.getParameters().getPreviewSize();
            mPreviewWidth = size.width;
            mPreviewHeight = size.height;
            mCamera.setPreviewDisplay(holder);
            mCamera.setPreviewCallback(this);
            mCamera.startPreview();
        } catch (Exception e) {
            releaseCamera();
            Toast.makeText(this, R.string.camera_open_failed, Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    private void releaseCamera() {
        if (mCamera != null) {
            // The callback is cleared before stopping, so no frame reaches onPreviewFrame after
            // release.
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (mAnswered || data == null || data.length < mPreviewWidth * mPreviewHeight) {
            return;
        }
        String text = decode(data, mPreviewWidth, mPreviewHeight);
        if (text != null) {
            mAnswered = true;
            // Releasing here stops frames at once, instead of waiting for surfaceDestroyed or
            // onDestroy.
            releaseCamera();
            Intent result = new Intent();
            result.putExtra(RESULT, text);
            setResult(RESULT_OK, result);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        releaseCamera();
        super.onDestroy();
    }

    /**
     * The text of the QR code in the frame's luminance, or null when none is found.
     */
    static String decode(byte[] yuv, int width, int height) {
        // The crop is the whole frame, and false means no horizontal mirroring; only the first
        // width*height bytes are read as luminance.
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(yuv, width, height, 0, 0, width, height, false);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
