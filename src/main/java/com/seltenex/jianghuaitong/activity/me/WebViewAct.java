package com.seltenex.jianghuaitong.activity.me;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.seltenex.jianghuaitong.R;
import com.seltenex.jianghuaitong.activity.BaseWebViewActivity;

/**
 * Shows a web page opened from a scanned code (xiangyu_web_view), such as the page for joining a
 * company. The page comes from the EXTRA_URL extra; its title becomes the bar's title, links to
 * other web pages stay in the screen and other schemes go to the app that handles them. Back
 * steps back through the page history before the screen closes.
 */
public class WebViewAct extends BaseWebViewActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;

    @Override
    protected int setLayout() {
        return R.layout.act_xiangyu_shopping_wv;
    }

    @Override
    protected void initView() {
        mWebView = (WebView) findViewById(R.id.act_xiangyu_shopping_wv);
        mProgressBar = (ProgressBar) findViewById(R.id.progressBar);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http://") || url.startsWith("https://")) {
                    return false;
                }
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    // Nothing on the device handles the scheme; the page stays as it is.
                }
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mProgressBar.setProgress(newProgress);
                mProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                if (!TextUtils.isEmpty(title)) {
                    mTvCenter.setText(title);
                }
            }
        });
    }

    @Override
    protected void initData() {
        String url = getIntent().getStringExtra("EXTRA_URL");
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        mWebView.loadUrl(url);
    }

    @Override
    protected void onTitleBarLeftClick(View view) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onTitleBarLeftClick(view);
        }
    }

    @Override
    protected boolean executeKeyDownBack(int keyCode, KeyEvent event) {
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return true;
        }
        return super.executeKeyDownBack(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            ViewGroup parent = (ViewGroup) mWebView.getParent();
            if (parent != null) {
                parent.removeView(mWebView);
            }
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
