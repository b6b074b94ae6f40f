/*
 * Gives detail screens two WebView helpers. setWebView drives a ProgressBar from load progress.
 * initWebViewConfig sets the page settings and, when Constants.token is non-empty, a cookie for
 * the given url. Subclasses load the address themselves; the cookie only goes with the first
 * request if it is set before loading.
 */
package com.dordaria.app.base;

import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.sdk.utils.Constants;

/**
 * 详情页基类: 网页的进度条与设置, 由子类加载地址
 */
public class BaseDetailActivity extends BaseActivity {

    public void setWebView(final ProgressBar pb, WebView webView) {
        // Any WebViewClient keeps link navigation inside the WebView.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                // At 100 the bar is hidden and nothing here shows it again, so later loads in the
                // same view run without it.
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
            }
        });
    }

    public void initWebViewConfig(WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode lays the page out at its own width and zooms
        // it out to fit the screen.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        if (!TextUtils.isEmpty(Constants.token)) {
            CookieManager.getInstance().setCookie(url, "tanker_app_token=" + Constants.token + ";;Path=/");
        }
    }
}
