package com.seltenex.jianghuaitong.zxing.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;

import java.io.InputStream;
import java.util.EnumMap;
import java.util.Map;

/**
 * The scan screen (xiangyu_scan_qr_code). The camera is a device this build does not drive, so
 * the code's text comes from the extra EXTRA_SCAN_TEXT (answered at once), from the text box, or
 * from a picture of a QR code chosen from the gallery and decoded here. The text is answered
 * with RESULT_OK in the extra "result", which the callers read from the result's extras.
 */
public class CaptureActivity extends BaseTitleAct {

    /** Optional input: the text of the scanned code. */
    public static final String EXTRA_SCAN_TEXT = "EXTRA_SCAN_TEXT";
    /** The answer's key. */
    public static final String RESULT = "result";

    private static final int REQUEST_PICTURE = 1;
    /** Pictures are decoded at most this many pixels on their longer side. */
    private static final int MAX_DECODE_SIDE = 1024;

    private EditText mEtText;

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
        String given = getIntent().getStringExtra(EXTRA_SCAN_TEXT);
        if (!TextUtils.isEmpty(given)) {
            answer(given);
            return;
        }
        mEtText = (EditText) findViewById(R.id.et_capture_text);
        findViewById(R.id.btn_capture_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = mEtText.getText().toString().trim();
                if (!TextUtils.isEmpty(text)) {
                    answer(text);
                }
            }
        });
        findViewById(R.id.btn_capture_album).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
                pick.setType("image/*");
                startActivityForResult(pick, REQUEST_PICTURE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICTURE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        String text = decode(loadPicture(data.getData()));
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(this, R.string.qr_code_not_found, Toast.LENGTH_SHORT).show();
        } else {
            answer(text);
        }
    }

    private void answer(String text) {
        Intent data = new Intent();
        data.putExtra(RESULT, text);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * The picture at uri, scaled down to at most MAX_DECODE_SIDE pixels on its longer side.
     */
    private Bitmap loadPicture(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            InputStream in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            BitmapFactory.decodeStream(in, null, options);
            in.close();
            int sample = 1;
            while (Math.max(options.outWidth, options.outHeight) / sample > MAX_DECODE_SIDE) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
            in = getContentResolver().openInputStream(uri);
            if (in == null) {
                return null;
            }
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
            in.close();
            return bitmap;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The text of the QR code in the picture, or null when none is found.
     */
    static String decode(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int[] pixels = new int[width * height];
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        LuminanceSource source = new RGBLuminanceSource(width, height, pixels);
        Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        hints.put(DecodeHintType.CHARACTER_SET, "UTF-8");
        try {
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source)), hints).getText();
        } catch (ReaderException e) {
            return null;
        }
    }
}
