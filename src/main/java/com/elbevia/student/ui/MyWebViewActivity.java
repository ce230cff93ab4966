/*
 * Shows a web page in a WebView built in code and configured from the launching intent's extras.
 * onCreate runs initView, which inflates the failure view; then initData, which applies title
 * extras, builds, configures and loads the WebView; then initListener, which wires the failure
 * view's retry button that initView must already have found. The isError flag ties the parts
 * together: the client's error callback sets it and swaps the WebView for the failure view, the
 * retry button clears it and swaps back, and the back key reads it to decide between closing the
 * page and going back inside it.
 */
package com.elbevia.student.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.elbevia.student.R;
import com.elbevia.t_base.inject.InjectView;
import com.elbevia.t_base.inject.NoTitle;
import com.elbevia.t_base.inject.SetContentView;
import com.elbevia.t_base.ui.wight.MyTitle;
import com.elbevia.t_base.util.webview.AndroidH5API;
import com.elbevia.t_base.util.webview.InjectedChromeClient;
import com.elbevia.t_base.util.webview.MyWebView;
import com.elbevia.t_base.util.webview.WebViewUrls;
import com.elbevia.t_base.utils.Log;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 通用的WebView页面--使用腾讯x5浏览器内容，基础功能接口可用
 */
@NoTitle
@SetContentView(R.layout.activity_my_webview)
public class MyWebViewActivity extends BaseActivity {

    private MyWebView mWebView;
    /**
     * Keeps its initial value when the intent has no "url" extra; the retry button and a refresh
     * result with no data reload this URL.
     */
    private String myUrl = "";
    /**
     * Page titles longer than this many characters are cut in onReceivedTitle.
     */
    private static final int MAX_TITLE_LONG = 10;
    @InjectView(R.id.mytitle)
    private MyTitle myTitle;
    @InjectView(R.id.web_progress)
    private ProgressBar pb;
    @InjectView(R.id.webViewHolder)
    private ViewGroup mViewParent;
    /**
     * Inflated without a parent so it can be added to mViewParent in place of the WebView when
     * loading fails.
     */
    private View failedView;
    private View webview_load_failed_restart;
    /**
     * True from a load error until the retry button is pressed; while set, the back key closes the
     * activity.
     */
    private boolean isError = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        initListener();
    }

    private void initView() {
        failedView = getLayoutInflater().inflate(R.layout.webview_load_failed, null);
        webview_load_failed_restart = failedView.findViewById(R.id.webview_load_failed_restart);
    }

    private void initData() {
        if (getIntent().getStringExtra("url") != null) {
            myUrl = getIntent().getStringExtra("url");
        }
        // Extras are applied in order, so when both "canBack" and "backTitle" are present, setBack
        // runs twice and the "backTitle" call is the one applied last.
        if (getIntent().getBooleanExtra("hideTitle", false)) {
            myTitle.setVisibility(View.GONE);
        }
        if (getIntent().getStringExtra("title") != null) {
            // This title is replaced once the page reports its own title through onReceivedTitle.
            myTitle.setTitle(getIntent().getStringExtra("title"));
        }

        if (getIntent().getBooleanExtra("canBack", false)) {
            myTitle.setBack(this);
        }

        if (getIntent().getStringExtra("backTitle") != null) {
            myTitle.setBack(this, getIntent().getStringExtra("backTitle"));
        }

        if (getIntent().getStringExtra("titleColor") != null) {
            myTitle.setTitleBackgroundColor(getIntent().getStringExtra("titleColor"));
        }


        // The WebView is created here rather than inflated, so webViewSet must add it to the
        // holder before loadUrl is called.
        mWebView = new MyWebView(this);
        webViewSet();
        mWebView.loadUrl(myUrl);

    }


    private void webViewSet() {
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);
        mWebSettings.setAllowFileAccess(true);
        mWebSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        mWebSettings.setSupportZoom(true);
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setUseWideViewPort(true);
        mWebSettings.setSupportMultipleWindows(false);
        mWebSettings.setLoadWithOverviewMode(true);
        mWebSettings.setAppCacheEnabled(true);
        mWebSettings.setDatabaseEnabled(true);
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setGeolocationEnabled(true);
        mWebSettings.setAppCacheMaxSize(Long.MAX_VALUE);
        // getDir returns a private app directory with the given name, creating it if needed, so
        // cache, database and geolocation data each get their own folder.
        mWebSettings.setAppCachePath(this.getDir("appcache", Activity.MODE_PRIVATE).getPath());
        mWebSettings.setDatabasePath(this.getDir("databases", Activity.MODE_PRIVATE).getPath());
        mWebSettings.setGeolocationDatabasePath(this.getDir("geolocation", Activity.MODE_PRIVATE)
                .getPath());
        mWebSettings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        mWebSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.FILL_PARENT));
        mWebView.setWebViewClient(new MyWebViewClient());
        // Script text saved under "H5JS" in the "MAIN" preferences is passed to
        // InjectedChromeClient together with the name "SirM" and AndroidH5API.
        SharedPreferences saving = getSharedPreferences("MAIN", Activity.MODE_PRIVATE);
        String js = saving.getString("H5JS", "");
        Log.d("ql", "MyWebViewActivity_js:" + js);
        mWebView.setWebChromeClient(new CustomChromeClient("SirM", AndroidH5API.class, js));
    }

    public class CustomChromeClient extends InjectedChromeClient {

        public CustomChromeClient(String injectedName, Class injectedCls, String javascript) {
            super(injectedName, injectedCls, javascript);
        }

        /**
         * Shows the bar while loading and hides it when loading is done; for example, progress 40
         * makes the bar visible at 40, and progress 100 sets it full and hides it.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            pb.setMax(100);
            if (newProgress < 100) {
                if (pb.getVisibility() == View.GONE) {
                    pb.setVisibility(View.VISIBLE);
                }
                pb.setProgress(newProgress);
            } else {
                pb.setProgress(100);
                pb.setVisibility(View.GONE);
            }

        }


        /**
         * 标题过长时只显示前几个字符，后面加省略号
         */
        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            Log.d("ql", "title" + title);
            // For example, a 14-character title is shown as its first 10 characters followed by
            // "...".
            if (title.length() > MAX_TITLE_LONG) {
                myTitle.setTitle(title.substring(0, MAX_TITLE_LONG) + "...");
            } else {
                myTitle.setTitle(title);
            }

        }

    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            Log.d("ql", "onReceivedError");
            isError = true;
            mViewParent.removeAllViews();
            mViewParent.addView(failedView);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("ql", "shouldOverrideUrlLoading_url" + url);
            boolean shouldOverride = true;
            if (url.startsWith(WebViewUrls.MAIN_HOST + "/")) {
                shouldOverride = false;
            }
            else{
                Log.w("ql", "url不在白名单范围之内：" + url);
            }
            return shouldOverride;
        }

    }

    private void initListener() {
        webview_load_failed_restart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isError = false;
                mViewParent.removeAllViews();
                mViewParent.addView(mWebView, new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT));
                mWebView.loadUrl(myUrl);
            }
        });

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isError || !mWebView.canGoBack()) {
                finish();
            } else {
                Log.d("URL", "URL:" + mWebView.getUrl());
                mWebView.loadJavaScriptUrl("goBack");
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //重新加载页面
        if (requestCode == AndroidH5API.REFRESH && resultCode == RESULT_OK) {
            // With data present but an empty "backUrl", nothing is reloaded; with no data at all,
            // the starting URL is reloaded.
            if (data != null) {
                if (!TextUtils.isEmpty(data.getStringExtra("backUrl"))) {
                    mWebView.loadUrl(data.getStringExtra("backUrl"));
                }
            } else {
                mWebView.loadUrl(myUrl);
            }
            Log.d("ql", "webview重新加载了");


        }


    }

    @Override
    protected void onDestroy() {

        // The WebView is detached from the holder before destroy so it is no longer attached to
        // the layout when its resources are released.
        mViewParent.removeView(mWebView);
        mWebView.destroy();
        super.onDestroy();
    }
}
