/*
 * Shows a web page inside a WebView, with pull-to-refresh that reloads it. The page address is
 * fetched from the server the first time the fragment becomes visible. When the page asks for a
 * file, the user gets a capture-or-pick popup. The chosen image goes to the system crop activity,
 * and the cropped bitmap is saved as a JPEG. Its content Uri is then handed back to whichever
 * WebView callback is waiting. The mGetServerData flag is set by either visibility callback and
 * cleared in onDestroyView, so the address is requested once per view.
 */
package com.seltenex.jianghuaitong.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.dialog.ExtAlertDialog;
import com.seltenex.jianghuaitong.module.NetPublic.IHttpPost;
import com.seltenex.jianghuaitong.module.found.http.FoundCallback;
import com.seltenex.jianghuaitong.module.found.http.FoundManager;
import com.seltenex.jianghuaitong.popup.GetPicModePopup;
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.FileUtils;
import com.seltenex.jianghuaitong.utils.LogUtil;
import com.seltenex.jianghuaitong.utils.volley.BaseEntity;
import com.seltenex.jianghuaitong.utils.volley.ResultEntity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 直播
 *
 */
public class LiveFragment extends BaseFragment implements GetPicModePopup.OnPopWindowDismissListener, SwipeRefreshLayout.OnRefreshListener {

    private static final String TAG = LiveFragment.class.getSimpleName();

    /**
     * Request code for the crop activity, kept apart from the popup's GET_CONTENT and TAKE_PICTURE
     * codes in onActivityResult.
     */
    private static final int REQUEST_CROP_IMAGE = 17;

    private SwipeRefreshLayout mSwipeRefreshLayout;
    private WebView mWebView;
    private ProgressBar mProgressBar;

    /**
     * Holds the waiting callback: the single-Uri form from openFileChooser or the array form from
     * onShowFileChooser. uploadImage answers whichever is set and then clears it.
     */
    private ValueCallback<Uri> mSingleFileCallback;
    private ValueCallback<Uri[]> mMultiFileCallback;
    private Uri imageUri;

    /**
     * True once the live address request has been sent for the current view, so the second
     * visibility callback does not send another.
     */
    private boolean mGetServerData;

    @Override
    protected int addLayoutResID() {
        return R.layout.fragment_live;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mSwipeRefreshLayout = (SwipeRefreshLayout) mView.findViewById(R.id.swipeRefreshLayout);
        mWebView = (WebView) mView.findViewById(R.id.wv_content);
        mProgressBar = (ProgressBar) mView.findViewById(R.id.progressBar);
        // The WebView is set up here, before getServerData can load any address into it.
        initData();
    }

    private void initData() {
        WebSettings webSettings = mWebView.getSettings();
        // 使图片适合webView大小
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // 设置支持javascript脚本
        webSettings.setJavaScriptEnabled(true);

        webSettings.setGeolocationEnabled(true);
        webSettings.setGeolocationDatabasePath("/data/data/com.seltenex.jianghuaitong/databases/");
        webSettings.setDomStorageEnabled(true);

        webSettings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // The cache mode is chosen once, from connectivity at setup time; later network changes do
        // not switch it.
        if (CommonUtil.isNetworkAvailable(getActivity())) {
            //根据cache-control决定是否从网络上取数据。
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            //没网，则从本地获取，即离线加载
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        mWebView.requestFocus();
        mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // At 100 the bar is hidden and any request dialog is dismissed; below that the bar
                // shows the current percentage.
                if (newProgress == 100) {
                    dismissDialog();
                    mProgressBar.setVisibility(View.GONE);// 加载完毕进度条消失
                } else {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }

            /**
             * 选取或者拍摄图片
             */
            @Override
            public boolean onShowFileChooser(WebView webView,
                                             ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                LogUtil.i(TAG, "onShowFileChooser");
                // Returning true leaves the WebView waiting on this callback until uploadImage
                // answers it with a Uri or with null.
                mMultiFileCallback = filePathCallback;
                showSelectDialog();
                return true;
            }

            // Has no @Override because it is not in the public WebChromeClient API; it stores the
            // single-Uri callback the same way.
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                LogUtil.i(TAG, "openFileChooser");
                mSingleFileCallback = uploadMsg;
                showSelectDialog();
            }

        });

        // 非http链接交给系统处理，其余在当前WebView中加载
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                try {
                    // URLs not starting with http, such as tel: or mailto:, go to a browsable
                    // ACTION_VIEW intent. Clearing the component and selector leaves the choice of
                    // activity to the scheme. If no activity can handle the intent, startActivity
                    // throws, and returning true in the catch stops the WebView from loading it
                    // itself.
                    if (!url.startsWith("http")) {
                        Intent intent = new Intent("android.intent.action.VIEW",
                                Uri.parse(url));
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setComponent(null);
                        intent.setSelector(null);
                        startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    return true;
                }

                // http and https URLs are loaded into this same view, and true is returned because
                // the load has already been started.
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

                mSwipeRefreshLayout.setRefreshing(false);
                dismissDialog();
                // The view is made invisible so the error page is not shown; onRefresh makes it
                // visible again.
                view.setVisibility(View.INVISIBLE);
                // The error code goes in what and the description in obj, but the handler reads
                // only obj.
                Message message = Message.obtain();
                message.what = errorCode;
                message.obj = description;
                // The no-argument Handler binds to the Looper of the thread running this callback,
                // so the dialog is posted to that thread's queue.
                new RequestErrHandler().sendMessage(message);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                dismissDialog();
                mSwipeRefreshLayout.setRefreshing(false);
                super.onPageFinished(view, url);
            }
        });

        mSwipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorPrimary));
        mSwipeRefreshLayout.setOnRefreshListener(this);
    }

    private class RequestErrHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            // Shows the WebView's error description in a tip dialog.
            String message = (String) msg.obj;
            ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), message);
        }
    }

    private void getServerData() {
        FoundManager.getInstance().getLiveUrl(new FoundCallback<ResultEntity<String>>() {

            @Override
            public void onResponseSuccess(ResultEntity<String> result) {
                dismissDialog();

                String liveUrl = result.getData();
                String account = IHttpPost.getInstance().getUser().getAccount();
                // The last five characters of the account replace every "wwwww" in the address.
                // For example, "user12345" has length 9, so beginIndex is 4 and the inserted text
                // is "12345".
                int beginIndex = account.length() - 5;
                liveUrl = liveUrl.replace("wwwww", account.substring(beginIndex, account.length()));
                mWebView.loadUrl(liveUrl);
            }

            @Override
            public void onResponseFailure(BaseEntity entity) {
                dismissDialog();
                ExtAlertDialog.showDialog(getActivity(), getString(R.string.tip), entity.getMessage());
            }
        });
    }

    @Override
    public void onAutoRefresh(boolean isFocused) {
    }

    private void showSelectDialog() {

        // The menu offers two items, capture and pick. This fragment is the popup's dismiss
        // listener, so closing the popup calls uploadImage(null).
        List<Integer> menuItems = new ArrayList<>();
        menuItems.add(R.string.capture);
        menuItems.add(R.string.get_content);
        GetPicModePopup getPicModePopup = new GetPicModePopup(getActivity());
        getPicModePopup.onCreate(menuItems);
        getPicModePopup.setOnPopWindowDismissListener(this);
        getPicModePopup.showPopupWindow();
    }

    /**
     * 图片进行裁剪
     *
     * @param uri 原始图片uri
     */
    public void startPhotoZoom(Uri uri) {

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // With outputX and outputY set to 150 and return-data true, the crop result carries the
        // bitmap in its extras under "data", where saveCutImageToLocal reads it.
        intent.putExtra("crop", "true");

        // 输出大小x,y
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);

        intent.putExtra("return-data", true);
        startActivityForResult(intent, REQUEST_CROP_IMAGE);
    }

    /**
     * 上传照片Uri处理
     *
     * @param imageContentUri 照片地址Uri
     */
    private void uploadImage(Uri imageContentUri) {

        // Nothing is waiting, so a crop result or popup dismissal with no pending request does
        // nothing.
        if (mSingleFileCallback == null && mMultiFileCallback == null) {
            return;
        }

        // The single-Uri callback is checked first. Each callback is nulled after use so it is
        // answered only once.
        if (mSingleFileCallback != null) {
            mSingleFileCallback.onReceiveValue(imageContentUri);
            mSingleFileCallback = null;
        } else if (mMultiFileCallback != null) {
            // Null is passed as is for the array form rather than as an array holding null.
            if (imageContentUri == null) {
                mMultiFileCallback.onReceiveValue(null);
            } else {
                mMultiFileCallback.onReceiveValue(new Uri[] { imageContentUri });
            }
            mMultiFileCallback = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any result other than RESULT_OK, including a cancelled crop, is dropped here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        //处理结果
        switch (requestCode) {

            //选取图片完成
            case GetPicModePopup.GET_CONTENT:
                // Picking returns the image Uri in the result data, and it goes straight to
                // cropping.
                Uri originalUri = data.getData();
                startPhotoZoom(originalUri);
                break;

            //拍摄完成
            case GetPicModePopup.TAKE_PICTURE:
                // Capture does not read the result data; it crops the file at
                // FileUtils.getCachePic, where the camera image is expected to be.
                File picFile = FileUtils.getCachePic();
                startPhotoZoom(Uri.fromFile(picFile));
                break;

            //裁剪完成，开始上传图片
            case REQUEST_CROP_IMAGE:
                if (data != null) {
                    String photo_path = saveCutImageToLocal(data);
                    // When the bitmap cannot be saved, the page is answered with null instead of
                    // being left waiting.
                    if (photo_path == null) {
                        uploadImage(null);
                        break;
                    }
                    Uri resultUri = CommonUtil.getImageContentUri(getActivity(), new File(photo_path));
                    uploadImage(resultUri);
                }
                break;

            //付款成功
            case 10005:
                // Runs the loaded page's payStatus function with the argument '1'.
                mWebView.loadUrl("javascript:payStatus('1')");
                break;

            default:
                break;

        }

    }

    /**
     * 保存裁剪得到的图片方法
     */
    private String saveCutImageToLocal(Intent data) {
        // The path is the external storage root plus the current millisecond time and ".jpg". Null
        // is returned when the result has no extras or the file cannot be created or opened.
        Bundle extras = data.getExtras();
        Bitmap bitmap = null;
        String photo_path = null;
        if (extras != null) {
            bitmap = extras.getParcelable("data");

            photo_path = Environment.getExternalStorageDirectory().getPath() + "/" + System.currentTimeMillis() + ".jpg";
            File f = new File(photo_path);
            FileOutputStream fOut = null;
            try {

                f.createNewFile();
                fOut = new FileOutputStream(f);

            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }

            // Quality 100 is JPEG's highest setting. The stream is then flushed and closed, and
            // close failures are only logged.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);

            try {
                fOut.flush();
                fOut.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        return photo_path;
    }

    @Override
    public void onPopWindowDismiss() {
        // Answers any pending file request with null.
        uploadImage(null);
    }

    @Override
    public void onRefresh() {
        // Undoes the INVISIBLE set by onReceivedError before reloading.
        mWebView.setVisibility(View.VISIBLE);
        mWebView.reload();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        LogUtil.i(TAG, "onHiddenChanged--> mGetServerData = " + mGetServerData + ", hidden = " + hidden);

        // The first time the fragment is shown, the address is fetched. While hidden, any dialog
        // is closed and the WebView is paused.
        if (!hidden && !mGetServerData) {
            mGetServerData = true;
            getServerData();
        } else if (hidden) {
            dismissDialog();
            if (mWebView != null) {
                mWebView.onPause();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.i(TAG, "setUserVisibleHint--> mGetServerData = " + mGetServerData + ", isVisibleToUser = " + isVisibleToUser);

        // Same once-per-view guard as onHiddenChanged, for hosts that report visibility through
        // the user-visible hint.
        if (isVisibleToUser && !mGetServerData) {
            mGetServerData = true;
            getServerData();
        }

        if (!isVisibleToUser) {
            dismissDialog();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.i(TAG, "onPause--> onPause = " + mGetServerData);
        dismissDialog();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the flag lets a newly created view fetch the address again when it is shown.
        mGetServerData = false;
        dismissDialog();
    }
}
