/*
 * Shows a 400 by 400 QR code for receiving money, encoding a JSON object whose type is "QRCodePay"
 * together with the current user id. While the code is built in init, onChangedTitleBar starts an
 * animation that raises this window's screen brightness so the code is easier to scan.
 */
package com.seltenex.jianghuaitong.activity.me;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.zxing.encoding.EncodingUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GatherMoneyAct extends BaseTitleAct {

    @Override
    protected int setLayout() {
        return R.layout.activity_gather_money;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        center.setText(R.string.gather_money);
        // Animates this window's brightness from 0.0 to 1.0 over 500 ms.
        brightBackGround(0.0f, 1.0f);
    }

    @Override
    protected void init() {
        super.init();
        ImageView ivCode = (ImageView) findViewById(R.id.act_qr_code);
        // The encoded text looks like {"type":"QRCodePay","userId":"<current id>"}.
        Bitmap bitmap = EncodingUtils.createQRCode(generateQrCodePayInfo(), 400, 400, null);
        ivCode.setImageBitmap(bitmap);
    }

    private String generateQrCodePayInfo() {
        // Stays null if building the JSON throws, and that null is what gets returned.
        String info = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("type", "QRCodePay");
            jsonObject.put("userId", IHttpPost.getInstance().getUserID());
            info = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info;
    }

    private void brightBackGround(float startBright, float endBright) {
        final Window window = getWindow();
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(startBright, endBright);
        valueAnimator.setDuration(500);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                WindowManager.LayoutParams params = window.getAttributes();
                // Each frame writes the animated value into the window attributes; it starts at
                // 0.0 and reaches 1.0 after 500 ms, moving the screen from dimmest to full
                // brightness.
                params.screenBrightness = (float) animation.getAnimatedValue();
                window.setAttributes(params);
            }
        });

        valueAnimator.start();


    }


}
