/*
 * Full-screen launch screen that shows an ad image for a short countdown, then opens the home,
 * interview-invite or login screen. onCreate reads an optional category from a push notification
 * click. initData then loads chat data, decides from the stored account or UID whether the user
 * counts as logged in, and requests the carousel list. A server image, or else a cached image URL,
 * is shown and starts a Handler that ticks once a second. The third tick, the skip button, a
 * return from the ad page or a missing image leads to jumpPageJudge, which starts the next screen
 * and finishes this one.
 */
package com.seltenex.jianghuaitong.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.hyphenate.chat.EMClient;
import com.seltenex.jianghuaitong.IntentAction;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.module.employment.bean.AdCheckBean;
import com.seltenex.jianghuaitong.module.login.entity.CarouselImage;
import com.seltenex.jianghuaitong.module.login.http.CLoginManager;
import com.seltenex.jianghuaitong.module.login.http.ILoginCallback;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends BaseAct implements View.OnClickListener {
    private static final String TAG = SplashActivity.class.getSimpleName();
    private static final int MSG_COUONT = 100;
    private ImageView ivPic;
    private TextView tvSecond;
    private LinearLayout llSkip;
    private AdCheckBean mAdCheckBean;
    /**
     * Number of ticks before the next screen opens; initData sets it to 3.
     */
    private int initTimeCount;
    /**
     * Seconds shown in tvSecond; decremented after every tick, so the display reads 2, 1 and then
     * 0.
     */
    private int leftTimeCount;
    private int timeCount = 0;
    /**
     * Cleared to stop rescheduling on the final tick, when tick 1 finds no network or ad play
     * switched off, on skip, and before the ad page opens.
     */
    boolean continueCount = true;//是否继续倒计时
    private boolean isJumpToHomePage;
    private String mCategory;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate and setContentView so the window is full screen from the
        // start.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        XGPushClickedResult click = XGPushManager.onActivityStarted(this);
        if (click != null) {
            String customContent = click.getCustomContent();
            if (!TextUtils.isEmpty(customContent)) {
                JSONObject customJson;
                try {
                    customJson = new JSONObject(customContent);
                    // getString throws on a missing key or bad JSON; mCategory then stays null and
                    // a logged-in user goes to the home screen.
                    mCategory = customJson.getString("categorys");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        setContentView(R.layout.activity_luncher);

        initView();
        initData();
        initListener();
    }

    private void initView() {
        ivPic = (ImageView) findViewById(R.id.iv_pic);
        tvSecond = (TextView) findViewById(R.id.tv_second);
        llSkip = (LinearLayout) findViewById(R.id.ll_skip);
    }

    protected void initData() {
        EMClient.getInstance().chatManager().loadAllConversations();
        EMClient.getInstance().groupManager().loadAllGroups();
        String account = SPUtil.getSharedPreferenceStringValue("ACCOUNT");
        String uid = SPUtil.getSharedPreferenceStringValue("UID");
        // A non-empty value in either stored key counts as logged in, which decides home versus
        // login in jumpPageJudge.
        boolean isLogined = !TextUtils.isEmpty(account) || !TextUtils.isEmpty(uid);   //读取登陆记录
        isJumpToHomePage = isLogined;
        initTimeCount = 3;
        leftTimeCount = initTimeCount;
        mAdCheckBean = new AdCheckBean();
        // Needs mAdCheckBean from the line above and ivPic from initView; with ad play on, the
        // first tick shows the image and the skip button.
        setPlayOn(true);
        boolean isConnected = CommonUtil.isConnected(this);
        if (isConnected) {
            CLoginManager.getInstance().getCarouselImageList(new ILoginCallback<ResultEntity<List<CarouselImage>>>() {

                @Override
                public void onResponseSuccess(ResultEntity<List<CarouselImage>> result) {
                    // A reply that comes after the splash was left neither loads nor counts down.
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    List<CarouselImage> carouselImageList = result.getData();
                    if (carouselImageList != null && carouselImageList.size() > 0) {
                        // Only the last element of the list is used.
                        CarouselImage carouselImage = carouselImageList.get(carouselImageList.size() - 1);
                        String skip_url = carouselImage.getUrl(); // 跳转到Ad网页URL
                        String adImageUrl = IParams.URL.HOST_IMAGE_URL + carouselImage.getImage_url(); // 获取轮播图
                        Glide.with(SplashActivity.this).load(adImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPic);
                        // Both URLs are cached for later launches: useLocalImageFirst reads
                        // adImageUrl when the request fails or there is no network, and
                        // jumpToAdUrlPage opens adPageUrl.
                        SPUtil.setSharedPreferenceValue("adPageUrl", skip_url);
                        SPUtil.setSharedPreferenceValue("adImageUrl", adImageUrl);
                        // The first tick comes one second after the image request starts, whether
                        // or not Glide has finished loading it.
                        sendDelayMessage();
                    } else {
                        useLocalImageFirst();
                    }
                }

                @Override
                public void onResponseFailure(BaseEntity entity) {
                    dismissDialog();
                    if (isFinishing() || isDestroyed()) {
                        return;
                    }
                    useLocalImageFirst();
                }
            });

        } else {
            useLocalImageFirst();
        }
        // Stays hidden until the first tick with ad play on makes it visible.
        llSkip.setVisibility(View.INVISIBLE);
    }

    private void initListener() {
        ivPic.setOnClickListener(this);
        llSkip.setOnClickListener(this);
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            countNum();
            setLeftTimeCount();
            if (continueCount) {
                // Each tick schedules the next, so the loop runs until continueCount is cleared.
                sendDelayMessage();
            }
            return false;
        }
    });

    private void sendDelayMessage() {
        // The Handler was created with the activity on the main thread, so every tick runs
        // countNum on the UI thread.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_COUONT), 1000);
    }

    private void setLeftTimeCount() {
        leftTimeCount--;
        tvSecond.setText(String.format(getString(R.string.left_second), leftTimeCount));
    }

    /**
     * With initTimeCount 3 and ad play on: tick 1 shows the image and skip button, tick 2 only
     * counts, and tick 3 clears continueCount and opens the next screen, about three seconds after
     * the image request. Tick 1 also jumps at once if the network is gone by then.
     */
    private int countNum() {
        timeCount++;
        if (timeCount == 1) {
            boolean isConnected = CommonUtil.isConnected(this);
            if (!isConnected) {
                continueCount = false;
                jumpPageJudge();
            }
            if (!mAdCheckBean.isPlayAd()) {
                continueCount = false;
                jumpPageJudge();
            } else {
                ivPic.setVisibility(View.VISIBLE);
                llSkip.setVisibility(View.VISIBLE);
            }
        }
        if (timeCount == initTimeCount) {
            continueCount = false;
            jumpPageJudge();
        }
        return timeCount;
    }

    /**
     * 首先使用本地图片
     */
    private void useLocalImageFirst() {
        // With no cached image, the next screen opens at once and no countdown starts.
        String adImageUrl = SPUtil.getSharedPreferenceStringValue("adImageUrl");
        if (TextUtils.isEmpty(adImageUrl)) {
            jumpPageJudge();
        } else {
            Glide.with(this).load(adImageUrl).skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL).into(ivPic);
            sendDelayMessage();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_pic:
                jumpToAdUrlPage();
                break;
            case R.id.ll_skip:
                continueCount = false;
                // Drops the pending tick so the countdown cannot reach jumpPageJudge as well.
                handler.removeCallbacksAndMessages(null);
                jumpPageJudge();
                break;
        }
    }

    private void jumpToAdUrlPage() {
        // With no cached page URL, the click is ignored and the countdown keeps running.
        String url = SPUtil.getSharedPreferenceStringValue("adPageUrl");
        if (!TextUtils.isEmpty(url)) {
            continueCount = false;
            handler.removeCallbacksAndMessages(null);
            // REQUEST_AD_WEB_VIEW is matched in onActivityResult, so returning from the ad page
            // continues to the next screen.
            startActivityForResult(new Intent("android.intent.xiangyu_action_wv").putExtra("EXTRA_URL", url), IntentAction.CODE.REQUEST_AD_WEB_VIEW);
        }
    }

    private void jumpPageJudge() {
        if (isJumpToHomePage) {
            // Category "3" from the push payload matters only for a logged-in user.
            if ("3".equals(mCategory)) {
                startActivity(new Intent("com.seltenex.jianghuaitong.interview_invite"));
            } else {
                startActivity(new Intent("android.intent.action.xiangyu_home").putExtra("EXTRA_IS_AUTO_LOGIN", true));
            }
        } else {
            startActivity(new Intent("android.intent.action.xiangyu_login"));
        }
        // Finishing takes the splash off the back stack, so pressing back on the next screen does
        // not return here.
        finish();
    }

    /**
     * 外部设置广告播放的开关
     *
     * @param isPlay
     */
    public void setPlayOn(boolean isPlay) {
        mAdCheckBean.setPlayAd(isPlay);
        ivPic.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        // Ticks still queued would open the next screen after the user left the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ad page's result code is not checked; any return from it moves on to the next
        // screen.
        if (requestCode == IntentAction.CODE.REQUEST_AD_WEB_VIEW) {
            jumpPageJudge();
        }
    }

}
