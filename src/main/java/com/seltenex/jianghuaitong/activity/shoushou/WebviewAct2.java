/*
 * Shows one web page chosen by the EXTRA_WEBVIEW value: shopping and transit load fixed pages, and
 * the forum goes through an automatic login first. For the forum, mHandler messages act as steps:
 * 1 logs in on a worker thread, 2 loads the forum home page, and 0 reports a failure with a
 * retry-or-exit dialog. Login fetches the real forum address with MyAsyncTask when none is stored,
 * requests it over HTTP, and copies the returned cookies into the WebView's CookieManager. The
 * address and a login flag are kept on BaseApplication, so later visits in the same process skip
 * straight to loading. Page load errors hide the WebView and offer a reload.
 */
package com.seltenex.jianghuaitong.activity.shoushou;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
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
import com.seltenex.jianghuaitong.utils.CommonUtil;
import com.seltenex.jianghuaitong.utils.LogUtil;

import java.lang.ref.WeakReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class WebviewAct2 extends BaseTitleAct
{
    private final String TAG = WebviewAct2.class.getSimpleName();
    
    @ViewInject(R.id.act_xiangyu_shopping_wv)
    private WebView mWebview;
    
    @ViewInject(R.id.progressBar)
    private ProgressBar mProgressBar;
    
    /**
     * Assigned only in init's forum branch; message cases 0 and 1 and doLoginAction read it, and
     * they only run in the forum flow.
     */
    private BaseApplication mBaseApplication;
    
    /**
     * Set only in onChangedTitleBar; init reads it to choose the page and dealBackEvent to choose
     * back behaviour.
     */
    String extra;
    
    /**
     * Loaded on message 2, after the login cookies have been handed to the WebView.
     */
    private String mForumHomeUrl = "http://forum.example ";
    /**
     * Holds the most recent address lookup; each new attempt replaces it with a fresh task.
     */
    private MyAsyncTask myAsyncTask;
    
    /**
     * Set in init; doLoginAction writes the forum cookies into it from a worker thread.
     */
    private CookieManager mCookieManager;
    
    /**
     * Built on the main thread when the activity is created, so every case runs on the UI thread
     * even when the worker thread posts the message.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            switch(msg.what)
            {
                case 0:
                    // Failures in doLoginAction clear forumRealAddress before posting 0, so
                    // normally the dialog branch runs; if an address is present the login is tried
                    // again via message 1.
                    if(TextUtils.isEmpty(mBaseApplication.forumRealAddress))
                    {//forumAddress为空，提示登录失败
                        ExtAlertDialog.showSureDlg(WebviewAct2.this,
                                null,
                                "登录失败！",
                                getString(R.string.exit_forum),getString(R.string.login_again),
                                false,
                                new ExtAlertDialog.IExtDlgClick()
                                {
                                    @Override
                                    public void Oclick(int which)
                                    {
                                        // Cancel closes the screen; the other button starts over
                                        // by looking up the address again.
                                        if(which==ExtAlertDialog.BTN_CANCEL){
                                            finish();
                                        }else{
                                            // AsyncTask 只能执行一次，重新登录需新建任务
                                            myAsyncTask = new MyAsyncTask(WebviewAct2.this);
                                            myAsyncTask.execute();
                                        }
                                    }
                                });
                    }else{
                        mHandler.sendEmptyMessage(1);
                    }
                    break;
                // Network requests may not run on the main thread, so the login runs on a new
                // thread and reports back through messages 0 or 2.
                case 1:
                    //获得forumAddress就已经存在了，就解析他去登录
                    new Thread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            doLoginAction(mBaseApplication.forumRealAddress);
                        }
                    }).start();
                    break;
                case 2:
                    //登录成功后加载主页
                    mWebview.loadUrl(mForumHomeUrl);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    
    @Override
    protected int setLayout()
    {
        return R.layout.act_xiangyu_shopping_wv;
    }
    
    @Override
    protected void onChangedTitleBar(TextView left, TextView center, TextView right)
    {
        super.onChangedTitleBar(left, center, right);
        // An absent or unknown value leaves the centre title unchanged and, in init, loads no
        // page.
        extra = getIntent().getStringExtra("EXTRA_WEBVIEW");
        if("VALUE_SHOPPING".equals(extra))
        {
            center.setText(R.string.shopping);
        }
        else if("VALUE_TRANSIT".equals(extra))
        {
            center.setText(R.string.search_transit);
        }
        else if("VALUE_FORUM".equals(extra))
        {
            center.setText(R.string.xy_forum);
        }
    }
    
    @Override
    protected void init()
    {
        super.init();
        // Fills the @ViewInject fields; mWebview and mProgressBar are null until this runs.
        x.view().inject(this);
        // need WebView option to allow location access
        WebSettings webSettings = mWebview.getSettings();
        webSettings.setBuiltInZoomControls(true);// 设置显示缩放按钮
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);// 窄列布局
        webSettings.setUseWideViewPort(true);// 调整到适合webview大小
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSavePassword(true);
        webSettings.setSaveFormData(true);
        // 支持javascript
        webSettings.setJavaScriptEnabled(true);
        
        webSettings.setGeolocationEnabled(true);
        // Geolocation data is stored under the app's private files directory.
        webSettings.setGeolocationDatabasePath(getFilesDir().getPath());
        webSettings.setDomStorageEnabled(true);
        mWebview.requestFocus();
        mWebview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        // android 5.0 以上需要允许第三方 Cookie
        CookieSyncManager.createInstance(this);
        mCookieManager = CookieManager.getInstance();
        
        // setAcceptThirdPartyCookies exists only from API 21, hence the version check.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP){
            mCookieManager.setAcceptThirdPartyCookies(mWebview,true);
        }
        mCookieManager.setAcceptCookie(true);
        mWebview.setWebChromeClient(new WebChromeClient()
        {
            @Override
            public void onProgressChanged(WebView view, int newProgress)
            {
                // The bar stays shown and tracks progress until the page reports 100, e.g. 40
                // shows 40% and 100 hides it.
                if(newProgress==100)
                {
                    mProgressBar.setVisibility(View.GONE);
                }
                else
                {
                    mProgressBar.setVisibility(View.VISIBLE);
                    mProgressBar.setProgress(newProgress);
                }
            }
        });
        mWebview.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                // Every link opens inside this WebView; returning true marks the navigation as
                // already handled.
                view.loadUrl(url);
                return true;
            }
            
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl)
            {
                // The WebView stays hidden until the user picks reload in the error dialog.
                view.setVisibility(View.INVISIBLE);
                Message msg = Message.obtain();
                msg.what = errorCode;
                // The description becomes the dialog's message text in RequestErrHandler.
                msg.obj = description;
                RequestErrHandler requestErrHandler = new RequestErrHandler();
                requestErrHandler.sendMessage(msg);
            }
            
            @Override
            public void onPageFinished(WebView view, String url)
            {
                LogUtil.i(TAG,"url="+url);
                super.onPageFinished(view, url);
            }
        });
        // Each destination loads its own fixed page; only the forum needs a login first.
        if("VALUE_SHOPPING".equals(extra))
        {
            mWebview.loadUrl("http://203.0.113.21:9096/shop/index.php");
        }
        else if("VALUE_TRANSIT".equals(extra))
        {
            mWebview.loadUrl("http://transit.example/habus/wx_index.html");
        }
        else if("VALUE_FORUM".equals(extra))
        {
            mBaseApplication= (BaseApplication) getApplication();
            // The flag lives on the Application, so one successful login is reused by every later
            // forum visit in the process.
            if(mBaseApplication.hasForumCookie){
                //成功登录后,不再从网络获取forumadress,也不再登录了.
                mHandler.sendEmptyMessage(2);
            }else{
                // An empty address means none has been fetched yet, or the last login attempt
                // cleared it.
                if(TextUtils.isEmpty(mBaseApplication.forumRealAddress)){//forumrealaddr
                    // 为空就去网络获取
                     myAsyncTask = new MyAsyncTask(this);
                    myAsyncTask.execute();
                }else{
                    //获得forumAddress就已经存在了，说明是真正的地址，就解析已经存在的真实地址，登录论坛
                    mHandler.sendEmptyMessage(1);
                }
            }
            
        }
    }
    
    @Override
    protected void onTitleBarClickLeft(View view)
    {
        dealBackEvent();
    }
    
    @Override
    public void onBackPressed()
    {
        dealBackEvent();
    }
    
    
    private void dealBackEvent()
    {
        // The forum always closes at once; other pages first step back through their own history.
        if("VALUE_FORUM".equals(extra))
        {
            finish();
        }
        else
        {
            if(mWebview.canGoBack())
            {
                mWebview.goBack();
            }
            else
            {
                finish();
            }
        }
    }
    
    /**
     * Receives the address captured when the worker thread started, and ends by posting either 2
     * (cookies stored) or 0 (failure).
     */
    private void doLoginAction(String forumRealAddress)
    {
        if(TextUtils.isEmpty(forumRealAddress)) {//为空就提示登录失败
            mHandler.sendEmptyMessage(0);
            return;
        }
        try{
            //先对这个链接发送get请求,以获取sessionid,实现自动登录.
            DefaultHttpClient defaultHttpClient = new DefaultHttpClient();
            HttpGet httpGet = new HttpGet(forumRealAddress);
            HttpResponse httpResponse = defaultHttpClient.execute(httpGet);
            // Only status 200 counts as success; any other status, e.g. 404, goes to the failure
            // branch.
            if(httpResponse.getStatusLine().getStatusCode()==200){
                //把会话cookie交给WebView
                for(Cookie cookie : defaultHttpClient.getCookieStore().getCookies()){
                    // Each cookie is written as "name=value; domain=...; path=..." under the forum
                    // address, so the WebView sends it when loading forum pages.
                    mCookieManager.setCookie(forumRealAddress, cookie.getName()+"="+cookie.getValue()
                            +"; domain="+cookie.getDomain()+"; path="+cookie.getPath());
                }
                // Flushes the cookies to the WebView's store before message 2 loads the home page.
                CookieSyncManager.getInstance().sync();
                //请求成功，就记录下他.
                mBaseApplication.hasForumCookie=true;
                //再加载平台
                mHandler.sendEmptyMessage(2);
            }else{
                // Clearing the address makes case 0 show the failure dialog and forces a fresh
                // lookup on the next visit.
                mBaseApplication.forumRealAddress=null;
                mHandler.sendEmptyMessage(0);
            }
        }catch (Exception e){
            e.printStackTrace();
            // Any exception, such as a network or URL error, is handled like a non-200 response.
            mBaseApplication.forumRealAddress=null;
            mHandler.sendEmptyMessage(0);
        }
    }
    
    @Override
    protected void onStop()
    {
        super.onStop();
        // Drops any pending step message so none of them runs after the screen is stopped.
        mHandler.removeCallbacksAndMessages(null);
    }
    
    
    // webview显示失败时的事件处理
    private class RequestErrHandler extends Handler
    {
        /**
         * Shows the WebView's error description with exit and reload choices.
         */
        @Override
        public void handleMessage(Message msg)
        {
            String errMsg = (String) msg.obj;
            ExtAlertDialog.showSureDlg(WebviewAct2.this,
                    null,
                    errMsg,
                    getString(R.string.exit_forum),getString(R.string.reload),
                    false,
                    new ExtAlertDialog.IExtDlgClick()
                    {
                        @Override
                        public void Oclick(int which)
                        {
                            if(which==ExtAlertDialog.BTN_CANCEL){
                                finish();
                            }else{
                                // Undoes the hiding done in onReceivedError before reloading the
                                // failed page.
                                mWebview.setVisibility(View.VISIBLE);
                                mWebview.reload();
                            }
                        }
                    });
        }
    }
    
    //异步任务获取论坛真实地址，当获取失败得时候加载登录失败
    private void onPostResult(String result){
        //获取到了真实地址，就赋值真实地址.
        mBaseApplication.forumRealAddress=result;
        //获取到了真实地址，就解析登录.
        mHandler.sendEmptyMessage(1);
    }
    
    /**
     * Static and holding only a weak reference, so a pending lookup does not keep a closed
     * activity alive.
     */
    private static class MyAsyncTask extends AsyncTask<String,Integer,String>{
        private WeakReference<Activity> weakAty;
        
        public MyAsyncTask(Activity activity){
            weakAty=new WeakReference<>(activity);
        }
        @Override
        protected String doInBackground(String... strings)
        {
            // A null or empty result is still passed on; message 1 then reaches doLoginAction,
            // which posts 0 and shows the failure dialog.
            return CommonUtil.loginForum();
        }
        
        @Override
        protected void onPostExecute(String s)
        {
            // The cast holds because the task is only ever built with this activity.
            WebviewAct2 mActivity= (WebviewAct2) weakAty.get();
            // If the activity has already been collected, the result is dropped and no login step
            // follows.
            if(mActivity!=null){
                mActivity.onPostResult(s);
            }
        }
    }
    
}
