/*
 * Shows a WebView for the URL passed in EXTRA_URL, titled from EXTRA_PAGE_TITLE or a fixed default
 * string. The WebView is configured before the URL is checked. An empty or missing URL shows a
 * toast and closes the screen without loading anything.
 */
package com.sysanix.panda.app.work.activity;

import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.sysanix.panda.R;
import com.sysanix.panda.base.BaseActivity;
import com.sysanix.panda.utils.LogUtil;
import com.sysanix.panda.utils.ToastUtil;

public class CommonWebActivity extends BaseActivity {

    public static final String EXTRA_PAGE_TITLE = "extra_page_title";
    public static final String EXTRA_URL = "extra_url";

    private String mUrl;
    private WebView webView;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);

        webView = (WebView) findViewById(R.id.web_view);
        // Settings are applied before loadUrl, so the first page load already uses them.
        initWebView();

        mUrl = getIntent().getStringExtra(EXTRA_URL);
        LogUtil.e("mUrl = " + mUrl);
        // TextUtils.isEmpty covers both a missing extra (null) and an empty string.
        if (TextUtils.isEmpty(mUrl)) {
            ToastUtil.show("链接地址无效");
            finish();
            // Returning keeps onCreate from reaching loadUrl after finish has been requested.
            return;
        }

        webView.loadUrl(mUrl);
    }


    @SuppressWarnings("deprecation")
    private void initWebView() {
        // 在 WebView 内打开链接，不跳转至外部浏览器
        webView.setWebViewClient(new WebViewClient());

        WebSettings ws = webView.getSettings();

        // DOM storage lets pages use localStorage and sessionStorage.
        ws.setDomStorageEnabled(true);
        // 允许JS执行
        ws.setJavaScriptEnabled(true);

        // 开启远程调试功能，Debug 断点调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Turned on only when the platform is KitKat or later, where this API exists, and the
            // installed app carries the debuggable flag.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);// 设置不加载缓存
        ws.setJavaScriptCanOpenWindowsAutomatically(true);

        // 设置是否支持缩放
        ws.setBuiltInZoomControls(true);
        ws.setSupportZoom(true);
        // setDisplayZoomControls exists only from Honeycomb on, so older devices keep the
        // on-screen zoom buttons while pinch zoom still works.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ws.setBuiltInZoomControls(true);
            ws.setDisplayZoomControls(false);// 去掉缩放按钮
        }
    }

    @Override
    public String setTitle() {
        // hasExtra is checked first so a caller that passes no title gets the default string
        // instead of null.
        if (getIntent().hasExtra(EXTRA_PAGE_TITLE)) {
            return getIntent().getStringExtra(EXTRA_PAGE_TITLE);
        }
        return "筑筑宝";
    }

    @Override
    public boolean isShowBack() {
        return true;
    }

}
