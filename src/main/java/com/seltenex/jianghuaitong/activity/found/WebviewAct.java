/*
 * Shows a web page inside a WebView and picks the page, the title and some behaviour from the
 * "EXTRA_WEBVIEW" intent value held in extra. init sets up the WebView, two script bridges,
 * cookies and two clients, then loads the start address for that value. The forum value either
 * restores a stored cookie string or waits for the application's forum address through mHandler
 * messages 0, 1 and 2, and onPageFinished stores the cookie again. When a page asks for a file,
 * the chosen picture goes through a picture-source popup, then camera or gallery, then a crop
 * activity and a saved JPEG, and uploadImage passes the result to whichever stored chooser
 * callback is waiting.
 */
package com.seltenex.jianghuaitong.activity.found;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.seltenex.jianghuaitong.BaseApplication;
import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseTitleAct;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.interfaces.HttpCallBackListener;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.NetPublic.IParams;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.SPUtil;
import com.seltenex.jianghuaitong.utils.StatusBarCompat;
import com.seltenex.jianghuaitong.view.MJavascriptInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WebviewAct extends BaseTitleAct implements GetPicModePopup.OnPopWindowDismissListener {

    private final String TAG = WebviewAct.class.getSimpleName();
    /**
     * Request code for the crop activity, so onActivityResult can tell its result apart from the
     * popup's TAKE_PICTURE and GET_CONTENT results.
     */
    private static final int REQUEST_CROP_IMAGE = 0x11;
    @ViewInject(R.id.act_xiangyu_shopping_wv)
    private WebView mWebView;
    private CookieManager mCookieManager;
    /**
     * Page kind read in onChangedTitleBar. It chooses the title, the start address, how back
     * behaves and whether onPageFinished stores forum cookies.
     */
    String extra;
    @ViewInject(R.id.progressBar)
    private ProgressBar mProgressBar;
    /**
     * Pending callback from onShowFileChooser. uploadImage answers it once and then sets it to
     * null.
     */
    private ValueCallback<Uri[]> mMultiFileCallback;
    private Uri imageUri;
    /**
     * Pending callback from the single-Uri openFileChooser path. uploadImage answers it before
     * mMultiFileCallback.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    /**
     * True once a forum cookie has been restored at start or saved in onPageFinished. It is false
     * only while the first forum load without a stored cookie is running.
     */
    private boolean mExistCookie;
    /**
     * Assigned only in init's forum branch when no cookie is stored. Handler messages 0 and 1 read
     * it, and only that branch posts them.
     */
    private BaseApplication mBaseApplication;
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:// 再次获取链接地址
                    // The address is still empty after the wait, so the request dialog is closed
                    // and the user can quit or ask for the address again.
                    if (TextUtils.isEmpty(mBaseApplication.forumRealAddress)) {
                        dismissDialog();
                        ExtAlertDialog.showSureDlg(WebviewAct.this, null, "登录失败！", getString(R.string.exit_forum), getString(R.string.login_again), false, new ExtAlertDialog.IExtDlgClick() {
                            @Override
                            public void Oclick(int result) {
                                if (result == ExtAlertDialog.BTN_CANCEL) {// 退出
                                    finish();
                                } else {// 重新获取链接地址
                                    // On success and on failure alike, message 0 is posted again
                                    // so the check runs once more. Removing any queued 0 first
                                    // keeps a single check pending. After a failure the address
                                    // may still be empty, and then the dialog appears again.
                                    CommonUtil.getLoginRealAddress(new HttpCallBackListener() {
                                        @Override
                                        public void onSuccess(String response) {
                                            mBaseApplication.forumRealAddress = response;
                                            if (mHandler.hasMessages(0)) {
                                                mHandler.removeMessages(0);
                                            }
                                            mHandler.sendEmptyMessage(0);
                                        }

                                        @Override
                                        public void onFailure(Exception e) {
                                            if (mHandler.hasMessages(0)) {
                                                mHandler.removeMessages(0);
                                            }
                                            mHandler.sendEmptyMessage(0);
                                        }
                                    });
                                }
                            }
                        });
                    } else {
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                case 1:// 加载链接
                    mWebView.loadUrl(mBaseApplication.forumRealAddress);
                    break;
                case 2:
                    mWebView.loadUrl("http://web.community.example/forum.php?mod=portal&mobile=2");
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_shopping_wv;
    }

    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right) {
        super.onChangedTitleBar(left, center, right);
        // Values that match no branch below leave the centre title unchanged. VALUE_NEWS takes its
        // title from "EXTRA_TITLE_NAME" instead of a resource.
        extra = getIntent().getStringExtra("EXTRA_WEBVIEW");
        if ("VALUE_SHOPPING".equals(extra)) {
            center.setText(R.string.shopping);
        } else if ("VALUE_TRANSIT".equals(extra)) {
            center.setText(R.string.search_transit);
        } else if ("VALUE_FORUM".equals(extra)) {
            center.setText(R.string.xy_forum);
        } else if ("VALUE_MINI_GAME".equals(extra)) {
            center.setText(R.string.mini_game);
        } else if ("VALUE_USER_AGREEMENT".equals(extra)) {
            center.setText(R.string.du_ke_wallet_service_agreement);
        } else if ("VALUE_BUS_PARTNER_CARD".equals(extra)) {
            center.setText(R.string.bus_partner_card);
        } else if ("VALUE_NEWS".equals(extra)) {
            String titleName = getIntent().getStringExtra("EXTRA_TITLE_NAME");
            center.setText(titleName);
        }
    }

    @Override
    protected void init() {
        super.init();
        // This fills the @ViewInject fields, and mWebView and mProgressBar stay null until it has
        // run, so it must come before any use of them.
        x.view().inject(this);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setBuiltInZoomControls(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // A wide viewport together with overview mode fits a page laid out for a desktop width to
        // the screen width.
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        webSettings.setJavaScriptEnabled(true);
        //下面两个方法是打开定位的权限
        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        //缓存
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowFileAccess(true);

        MJavascriptInterface mJavascriptInterface = new MJavascriptInterface(this);
        // The same bridge object is registered under two names, so page scripts can reach it as
        // either "web" or "jump".
        mWebView.addJavascriptInterface(mJavascriptInterface, "web");//JS与Android交互，JS调用Android中的方法
        mWebView.addJavascriptInterface(mJavascriptInterface, "jump");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages load plain-http resources even when the page itself came over https.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // The cache mode is chosen once, at init. Offline, cached copies are used even when stale,
        // and the network is used only when no copy exists.
        if (CommonUtil.isNetworkAvailable(this)) {// 判断是否网络可用
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // 同步cookie
        CookieSyncManager.createInstance(this);
        mCookieManager = CookieManager.getInstance();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mCookieManager.setAcceptThirdPartyCookies(mWebView, true);
        }
        mCookieManager.setAcceptCookie(true);

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only at exactly 100. Every lower value shows it again with the
                // current progress.
                if (newProgress == 100) {
                    mProgressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    mProgressBar.setProgress(newProgress);//设置进度值
                }

            }

            // Returning true makes this class responsible for answering the callback. It is
            // answered later through uploadImage, either with a picture or with null when the
            // popup closes.
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             FileChooserParams fileChooserParams) {
                LogUtil.i(TAG, "onShowFileChooser");
                mMultiFileCallback = filePathCallback;
                showSelectDialog();
                return true;
            }

            // Has no @Override because the public WebChromeClient API declares no method with this
            // signature. It keeps a single-Uri callback instead of an array callback.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil.i(TAG, "openFileChooser");
                mSingleFileCallback = uploadMsg;
                showSelectDialog();
            }
        });
        //规定特定的链接用自己的WebView内核打开
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                try {
                    // http and https links stay in this WebView and carry an extra Referer header.
                    // Any other scheme, such as a "tel:" link, goes to an external VIEW intent. An
                    // exception, for example when no app handles the scheme, is caught and
                    // ignored.
                    if (url.startsWith("http") && !url.startsWith("weixin://wap/pay?")) {
                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("Referer", "http://www.referer.example");
                        view.loadUrl(url, extraHeaders);
                    } else {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                }

                // Returning true in every case means the WebView never loads the original request
                // itself.
                return true;
            }


            @Override
            public void onReceivedError(WebView view, int errorCode,
                                        String description, String failingUrl) {
                dismissDialog();
                // The page stays hidden until the reload button in RequestErrHandler's dialog
                // makes it visible again.
                view.setVisibility(View.INVISIBLE);//加载出错时，让webView不可见
                Message message = Message.obtain();
                // The error code goes in what and the description in obj. RequestErrHandler reads
                // only obj and uses it as the dialog text.
                message.what = errorCode;
                message.obj = description;
                new RequestErrHandler().sendMessage(message);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
                CookieManager cookieManager = CookieManager.getInstance();
                String cookieStr = cookieManager.getCookie(url);
                // First forum run without a stored cookie: the real address finishes loading, its
                // cookie is saved, message 2 loads the portal and mExistCookie becomes true. After
                // that, only a finished portal load saves the cookie again. A URL containing the
                // uc.php path always takes the else branch, even when mExistCookie is true.
                if ("VALUE_FORUM".equals(extra)) {
                    if (mExistCookie && !url.contains("lt.community.example/api/uc.php?time")) {
                        if ("http://web.community.example/forum.php?mod=portal&mobile=2".equals(url)) {
                            SPUtil.setSharedPreferenceValue("FORUM_COOKIE", cookieStr);
                        }
                    } else {
                        if (mHandler.hasMessages(2)) {
                            mHandler.removeMessages(2);
                        }
                        mHandler.sendEmptyMessage(2);
                        SPUtil.setSharedPreferenceValue("FORUM_COOKIE", cookieStr);
                        mExistCookie = true;
                    }
                }
                LogUtil.i(TAG, "onPageFinished --> url=" + url);
                super.onPageFinished(view, url);
            }
        });
        // Closed again by onPageFinished, by onReceivedError, or by handler message 0 when the
        // forum address is missing.
        mRequestDialog.show();
        if ("VALUE_SHOPPING".equals(extra)) {
            mViewTitleBar.setVisibility(View.GONE);
            StatusBarCompat.translucentStatusBar(this, true);
            String url = getIntent().getStringExtra("EXTRA_URL");
            // The user id is appended as a query string, for example "a/b" becomes
            // "a/b?loginUserId=" followed by the id.
            String shoppingUrl = url + "?loginUserId=" + IHttpPost.getInstance().getUserID();
            mWebView.loadUrl(shoppingUrl);
        } else if ("VALUE_TRANSIT".equals(extra)) {
            mWebView.loadUrl("http://wx.xiaobu.hk/habus/wx_index.html");
        } else if ("VALUE_MINI_GAME".equals(extra)) {
            mWebView.loadUrl("http://game.wanyiba.com/game/binghe3/");
        } else if ("VALUE_FORUM".equals(extra)) {
            String cookieStr = SPUtil.getSharedPreferenceStringValue("FORUM_COOKIE");
            if (TextUtils.isEmpty(cookieStr)) {
                mExistCookie = false;
                mBaseApplication = (BaseApplication) this.getApplication();
                if (TextUtils.isEmpty(mBaseApplication.forumRealAddress)) {
                    // Waits 3000 ms before message 0 checks forumRealAddress again.
                    mHandler.sendEmptyMessageDelayed(0, 3000);
                } else {
                    mHandler.sendEmptyMessage(1);
                }
            } else {
                mExistCookie = true;
                CookieSyncManager.createInstance(this);
                CookieManager instance = CookieManager.getInstance();
                instance.setAcceptCookie(true);
                // The stored string is split on ";" and each pair is set on the portal address.
                // For example, "a=1; b=2" gives "a=1" and " b=2", and a sync runs after each pair.
                String[] split = cookieStr.split(";");
                for (int i = 0; i < split.length; i++) {
                    instance.setCookie("http://web.community.example/forum.php?mod=portal&mobile=2", split[i]);
                    CookieSyncManager.getInstance().sync();
                }
                mWebView.loadUrl("http://web.community.example/forum.php?mod=portal&mobile=2");
            }
        } else if ("VALUE_USER_AGREEMENT".equals(extra)) {
            mWebView.loadUrl(IParams.URL.URL_USER_AGREEMENT);
        } else if ("VALUE_TENCENT_CARD".equals(extra)) {
            mWebView.loadUrl("http://a2.rabbitpre.com/mspa/FVBjmyG");
        } else if ("VALUE_NEWS".equals(extra)) {
            String url = getIntent().getStringExtra("EXTRA_URL");
            mWebView.loadUrl(url);
        } else if ("VALUE_STORE_USER_AGREEMENT".equals(extra)) {
            mWebView.loadUrl("http://203.0.113.21:9096/bajiamache/rule.html");
        } else {
            // Also handles a null or unknown extra. The address then comes from "EXTRA_URL".
            String url = getIntent().getStringExtra("EXTRA_URL");
            mWebView.loadUrl(url);
        }
    }

    //重写主键回退监听事件
    @Override
    protected void onTitleBarClickLeft(View view) {
        dealBackEvent();
    }

    @Override
    public void onBackPressed() {
        dealBackEvent();
    }

    /**
     * The forum and mini-game pages close at once, without stepping back through history. Other
     * pages go back while the WebView has history and close when none is left.
     */
    private void dealBackEvent() {
        if ("VALUE_FORUM".equals(extra) || "VALUE_MINI_GAME".equals(extra)) {
            finish();
        } else if (mWebView.canGoBack()) {
            mWebView.goBack();// 后退
        } else {
            finish();
        }
    }

    /**
     * Drops every pending mHandler message, including the delayed forum check and its retries,
     * whenever the activity stops.
     */
    @Override
    protected void onStop() {
        super.onStop();
        mHandler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Child views are removed before destroy is called.
        mWebView.removeAllViews();
        mWebView.destroy();
    }

    /**
     * Results other than RESULT_OK do nothing here.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CROP_IMAGE:// 裁剪图片的Uri
                    if (data != null) {
                        String localImagePath = saveCutImageToLocal(data);
                        // A path that could not be saved becomes a null Uri, and uploadImage
                        // passes that null on to the page.
                        Uri imageContentUri = localImagePath == null ? null : CommonUtil.getImageContentUri(this, new File(localImagePath));
                        uploadImage(imageContentUri);
                    }
                    break;
                case GetPicModePopup.TAKE_PICTURE:// 获取相机Uri
                    // The camera result is read from the cache picture file, not from data, and
                    // then sent to the crop step.
                    startPhotoZoom(Uri.fromFile(FileUtils.getCachePic()));
                    break;
                case GetPicModePopup.GET_CONTENT:// 相册
                    Uri originalUri = data.getData();
                    startPhotoZoom(originalUri);
                    break;
                // Request code 10005 calls the page's payStatus function with '1'.
                case 10005:
                    mWebView.loadUrl("javascript:payStatus('1')");
                    break;
            }
        }
    }


    /**
     * Offers two choices, capture and gallery. This activity listens for the popup's dismissal in
     * onPopWindowDismiss.
     */
    private void showSelectDialog() {
        List<Integer> list = new ArrayList<>();
        list.add(R.string.capture);
        list.add(R.string.get_content);
        GetPicModePopup getPicModePopup = new GetPicModePopup(this);
        getPicModePopup.onCreate(list);
        getPicModePopup.setOnPopWindowDismissListener(this);
        getPicModePopup.showPopupWindow();
    }


    /**
     * Asks the crop activity for a 150 by 150 result. "return-data" makes it return the cropped
     * bitmap in the result extras under "data", where saveCutImageToLocal reads it.
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        //下面这个crop=true是设置在开启的Intent中设置显示的VIEW可裁剪
        intent.putExtra("crop", "true");
        intent.putExtra("outputX", 150);// 输出图片大小
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * Only one callback is answered. The single-Uri one wins, and the array one gets a one-element
     * array or null. Each callback is cleared after it is answered, so a later call finds nothing
     * to answer.
     */
    private void uploadImage(Uri imageContentUri) {
        if (mSingleFileCallback != null || mMultiFileCallback != null) {
            if (mSingleFileCallback != null) {
                mSingleFileCallback.onReceiveValue(imageContentUri);
                mSingleFileCallback = null;
            } else if (mMultiFileCallback != null) {
                if (imageContentUri == null) {
                    mMultiFileCallback.onReceiveValue(null);
                } else {
                    mMultiFileCallback.onReceiveValue(new Uri[]{imageContentUri});
                }
                mMultiFileCallback = null;
            }
        }
    }

    /**
     * 保存方法
     */
    private String saveCutImageToLocal(Intent data) {
        // Writes the cropped bitmap as a JPEG at quality 100 to the external storage root. For
        // example, a time value of 12345 gives "<root>/12345.jpg". It returns null when the result
        // has no extras or the file cannot be created or opened.
        String cutImagePath = null;
        //这里我得到的是一bitmap格式的图片，
        Bundle extras = data.getExtras();
        if (extras != null) {
            Bitmap bitmap = extras.getParcelable("data");
            cutImagePath = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
            File f = new File(cutImagePath);
            FileOutputStream fOut = null;
            try {
                f.createNewFile();
                fOut = new FileOutputStream(f);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
        return cutImagePath;
    }

    @Override
    public void onPopWindowDismiss() {
        // Closing the popup answers any pending chooser with null, so the page learns that no file
        // was chosen.
        uploadImage(null);
    }

    /**
     * Shows the load-error description in a dialog. Exit closes the activity, and reload makes the
     * WebView visible again and reloads the page.
     */
    private class RequestErrHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            String message = (String) msg.obj;
            ExtAlertDialog.showSureDlg(WebviewAct.this, null, message, getString(R.string.exit), getString(R.string.reload), false, new ExtAlertDialog.IExtDlgClick() {
                @Override
                public void Oclick(int result) {
                    if (result == ExtAlertDialog.BTN_CANCEL) {// 退出
                        finish();
                    } else {// 重新加载
                        mWebView.setVisibility(View.VISIBLE);
                        mWebView.reload();
                    }
                }
            });
        }
    }
}
