/*
 * Hosts a web page inside a WebView. It reads the URL and title from the launching Intent,
 * configures the WebView, and loads the page, adding a token cookie and headers only when a user
 * is present, a token is set and the host matches the app's H5 server. Pages call native code
 * through the JavaScript interfaces and doAction, and doCallback answers them by loading a
 * javascript: URL. After each page finishes, the activity calls the page's getTitle, getShareInfo
 * and getRightBtn functions to fill the title bar, share bar and right button. Photos and videos
 * are picked through TakePhoto, CameraActivity or VideoListActivity and uploaded, and the
 * UploadFileEvent subscriber returns the resulting URL to the page.
 */
package com.dordaria.app.ui.common;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseWebActivity;
import com.dordaria.app.ui.media.VideoListActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppManager;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.PhoneUtil;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.videorecord.CameraActivity;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.bean.resource.WebParam;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;
import com.sdk.utils.NetWorkUtil;
import com.sdk.utils.StringUtil;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implementing TakeResultListener routes picked images to takeSuccess, takeFail and takeCancel.
 * Implementing InvokeListener lets the TakePhoto proxy ask invoke for permission checks before it
 * runs.
 */
public class WebUrlActivity extends BaseWebActivity implements TakePhoto.TakeResultListener, InvokeListener {
    /**
     * ButterKnife fills these views in onCreate, so none of them can be used before bind runs.
     */
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.ll_miniapp)
    LinearLayout llMiniapp;
    @BindView(R.id.ll_left_second)
    LinearLayout llLeftSecond;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    private String url;
    /**
     * pushType is replaced in onCreate by the "push" extra, which is null when the Intent lacks
     * it.
     */
    private String title,pushType = "";
    private int typeId;
    /**
     * When targetId is 0, each finished page first hides the share bar; getShareInfo can still
     * show it again afterwards.
     */
    private long targetId;
    /**
     * Stays null until a page answers getShareInfo; both share paths do nothing while it is null.
     */
    private ShareInfo shareInfo;
    /**
     * Built just before each upload starts; the upload event handler dismisses it or updates its
     * progress.
     */
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Set by initPicDialog and read when an image upload completes; a value of 2 makes the upload
     * handler add a fixed suffix to the returned image URL.
     */
    private int picType = 1;
    private String imageUrl;
    /**
     * Assigned in initWebView and used by updateWebView and onDestroy.
     */
    private CookieManager cookieManager;
    /**
     * Filled from getRightBtn after each page load; the handleClick listener reads it at click
     * time, so it uses the latest page's value.
     */
    private WebParam webParam;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        ButterKnife.bind(this);
        // TakePhoto has to be created and given the saved state before any picking starts;
        // getTakePhoto also stores the instance that onSaveInstanceState uses later.
        getTakePhoto().onCreate(savedInstanceState);
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
        imageUrl = getIntent().getStringExtra("imageUrl");
        typeId = getIntent().getIntExtra("type", 0);
        targetId = getIntent().getLongExtra("targetId", 0);
        pushType = getIntent().getStringExtra("push");

        setTitle(tvTitle, title);
        // The back arrow first walks the WebView history and closes the activity only when there
        // is no earlier page.
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // initWebView must run before updateWebView because it assigns cookieManager, which
        // updateWebView needs when it sets the token cookie.
        initWebView();
        if (NetWorkUtil.isNetWorkAvailable(mContext)) {
            updateWebView(url);
        } else {
            // A null URL makes updateWebView post message 404, which hides the WebView, so the
            // offline case shows only the toast.
            updateWebView(null);
            showToast(mContext.getString(R.string.net_slowly));
        }
        webView.setWebViewClient(new MyWebViewClient());
        webView.setWebChromeClient(new MyWebChromeClient());
        WebView.setWebContentsDebuggingEnabled(true);
    }

    /**
     * Sets up the settings, cookies, download handling and JavaScript bridges on the single
     * WebView.
     */
    private void initWebView() {
        WebSettings settings = webView.getSettings();
        // LOAD_NO_CACHE makes every load fetch from the network and ignore cached copies.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setSavePassword(false);
        settings.setSaveFormData(false);
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setLoadWithOverviewMode(true);
        settings.setAppCacheEnabled(true);
        settings.setAllowFileAccessFromFileURLs(true);
        cookieManager = CookieManager.getInstance();
        // From API 21 on, third-party cookies are enabled for this WebView; older versions can
        // only turn on cookie acceptance for the whole app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.setAcceptThirdPartyCookies(webView, true);
        } else {
            cookieManager.setAcceptCookie(true);
        }
        // Downloads are not saved inside the app. Each download URL is passed to whatever app
        // handles ACTION_VIEW, and a failure such as having no handler is only logged.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                try {
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    Log.e("WebSubUrl open error:", e.getMessage());
                }
            }
        });
        // One bridge class is registered under two names, so page scripts using either name reach
        // native code; each name gets its own instance.
        webView.addJavascriptInterface(new JsInterface(mContext), "tankerAndroid");
        webView.addJavascriptInterface(new JsInterface(mContext), "skbAndroid");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so it can handle its own camera and gallery request
        // codes, then the video and voice cases below are checked.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are handled, and data is read without a null check in each
        // branch.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_VIDEO://视频录制回调
                    String videoPath = data.getStringExtra("intent_extra_video_path");
                    if (!TextUtils.isEmpty(videoPath)) {
                        // The dialog is built before the upload so the upload event handler has
                        // something to update; upload type 3 matches the handler's branch that
                        // calls uploadVideoKey.
                        mProgressBarDialog = new MProgressBarDialog.Builder(mContext).setStyle(1).build();
                        getService().getFileManager().uploadFile(new File(videoPath), 3);
                    }
                    break;
                case REQUEST_CODE_VIDEO_PIC://相册选择视频回调
                    final String videoPath1 = data.getStringExtra("videoPath");
                    if (!TextUtils.isEmpty(videoPath1)) {
                        mProgressBarDialog = new MProgressBarDialog.Builder(mContext).setStyle(1).build();
                        getService().getFileManager().uploadFile(new File(videoPath1), 3);
                    }
                    Logger.getLogger(TAG).d("videoPath1:" + videoPath1);
                    break;
                case REQUEST_CODE_VOICE://语音录制回调
                    String domain = data.getStringExtra("file_host");
                    String fileKey = data.getStringExtra("file_key");
                    if (!TextUtils.isEmpty(fileKey)) {
                        // The length is divided by 1000 in integer arithmetic, so 12500 is sent as
                        // "12". The URL sent to the page is the host and the key joined with no
                        // separator.
                        long postion = data.getLongExtra("file_length", 0);
                        doCallback("uploadVoiceKey", domain + fileKey, String.valueOf(postion / 1000));
                    }
                    break;
            }
        }
    }

    /**
     * Builds a call such as javascript:cb('a','b'). Each argument is wrapped in single quotes and
     * separated by commas, and an empty argument list gives cb().
     */
    @Override
    public void doCallback(final String callback, String... params) {
        StringBuilder mString = new StringBuilder();
        for (int i = 0; i < params.length; i++) {
            String ps = params[i];
            mString.append("'");
            mString.append(ps);
            mString.append("'");
            if (i < params.length - 1) {
                mString.append(",");
            }
        }
        String js = "javascript:" + callback + "(" + mString.toString() + ")";
        Logger.getLogger(TAG).d("js:" + js);
        webView.loadUrl(js);
    }

    /**
     * The base class handles the call first. The switch then runs on the UI thread because it
     * starts activities, finishes the activity and touches the WebView.
     */
    @Override
    public void doAction(final String api, final String params, final String callback) {
        super.doAction(api, params, callback);
        Logger.getLogger(TAG).d("params:" + params);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (api) {
                    case "tokenExpired":
                        getService().getLoginManager().logout();
                        break;
                    // The app restarts only when loginUser is set: every tracked activity is
                    // finished and MainActivity starts in a new task.
                    case "reloadApp":
                        if (loginUser != null) {
                            AppManager.getInstance().finishAllActivity();
                            Intent mIntent = new Intent(mContext, MainActivity.class);
                            mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(mIntent);
                        }
                        break;
                    case "handleBack":
                        finish();
                        break;
                    // A type of "1" shares to WEIXIN and "2" to WEIXIN_CIRCLE. Any other type, or
                    // a missing shareInfo, does nothing, and bad JSON is only printed.
                    case "shareWx":
                        try {
                            ShareUtil shareUtil = new ShareUtil(WebUrlActivity.this);
                            JSONObject jb = new JSONObject(params);
                            String mType = jb.optString("type");
                            if (shareInfo != null && !TextUtils.isEmpty(mType)) {
                                if (mType.equals("1")) {
                                    shareUtil.shareToPlatform(shareInfo.getShareH5Url(), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                                } else if (mType.equals("2")) {
                                    shareUtil.shareToPlatform(shareInfo.getShareH5Url(), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    // A URL that does not start with "http" gets SERVER_H5 put in front, so
                    // "news/1" becomes SERVER_H5 + "news/1". A missing url key gives "" and so
                    // opens SERVER_H5 alone. The page opens in a new instance of this activity
                    // with an empty title.
                    case "gotoWebPage":
                        try {
                            JSONObject jb1 = new JSONObject(params);
                            String url = jb1.optString("url");
                            if (!url.startsWith("http")) {
                                url = AppConstants.SERVER_H5 + url;
                            }
                            invoke(mContext,url,"");
                        } catch (Exception e) {
                            Log.e(TAG, "gotoWebPage open error", e);
                        }
                        break;
                }
                // The callback runs after any api, known or not, unless it is null or the literal
                // text "undefined". The two null arguments are appended as the text null, giving
                // cb('null','null').
                if (callback != null && !callback.equals("undefined")) {
                    doCallback(callback, null, null);
                }
            }
        });
    }

    /**
     * Closes any progress dialog, then hides the WebView for an empty URL or loads it, adding
     * credentials only for the app's own host.
     */
    public void updateWebView(String newUrl) {
        Message message = new Message();
        disProgressDialog();
        if (TextUtils.isEmpty(newUrl)) {
            message.what = 404;
            handler.sendMessage(message);
        } else if (!TextUtils.isEmpty(newUrl)) {
            String host = null;
            try {
                // A malformed URL leaves host null, which isAppHost rejects, so the page is still
                // loaded but without the token.
                URL tempUrl = new URL(newUrl);
                host = tempUrl.getHost();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
            if (user != null && !TextUtils.isEmpty(Constants.token) && isAppHost(host)) {
                // The cookie is stored for this exact URL, so pages on that host send
                // tanker_app_token with their requests.
                cookieManager.setCookie(newUrl, "tanker_app_token=" + Constants.token + ";;Path=/");
                // extraHeaders is a shared field, so these puts overwrite the same two keys on
                // every load instead of adding duplicates.
                extraHeaders.put("token", Constants.token);
                extraHeaders.put("platform", "android");
                webView.loadUrl(newUrl, extraHeaders);
            } else {
                webView.loadUrl(newUrl);
            }
            hideSoftInput();
        }
    }

    /**
     * Compares only the host part of both URLs and ignores case, so scheme, port and path make no
     * difference; an empty host or an unparsable SERVER_H5 gives false.
     */
    private boolean isAppHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        try {
            return host.equalsIgnoreCase(new URL(AppConstants.SERVER_H5).getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Headers sent with authenticated loads; the map is kept for the life of the activity and
     * reused on each load.
     */
    Map<String, String> extraHeaders = new HashMap();

    /**
     * The share buttons send the current page's shareInfo to the chosen platform and do nothing
     * until a page has supplied it.
     */
    @OnClick({R.id.ll_wechat, R.id.ll_circle})
    public void onClick(View v) {
        ShareUtil mshareUtil = new ShareUtil(this);
        switch (v.getId()) {
            case R.id.ll_wechat:
                if (shareInfo != null)
                    mshareUtil.shareToPlatform(shareInfo.getShareH5Url(), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN, shareInfo.getCover());
                break;
            case R.id.ll_circle:
                if (shareInfo != null)
                    mshareUtil.shareToPlatform(shareInfo.getShareH5Url(), shareInfo.getTitle(), shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE, shareInfo.getCover());
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The WebView is paused and resumed together with the activity; the version check is
        // always true on any version that has these WebView methods.
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null && Build.VERSION.SDK_INT >= 11) {
            webView.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // CookieManager is shared by the whole app, so this clears every stored cookie, including
        // the token cookie, and not just this page's.
        cookieManager.removeAllCookie();
        if (webView != null) {
            // The WebView is taken out of its parent before destroy() and before
            // super.onDestroy().
            ViewGroup vp = (ViewGroup) webView.getParent();
            if (vp != null) {
                vp.removeView(webView);
            }
            webView.destroy();
        }
        super.onDestroy();
    }

    /**
     * Logs console output and drives the top progress bar.
     */
    public class MyWebChromeClient extends WebChromeClient {
        @Override
        public void onConsoleMessage(String message, int lineNumber, String sourceID) {
            Logger.getLogger(TAG).d("webview", message + " -- From line " + lineNumber + " of " + sourceID);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            pb.setProgress(newProgress);
            // The bar is hidden only at 100; onPageStarted makes it visible again for the next
            // load.
            if (newProgress == 100) {
                pb.setVisibility(View.GONE);
            }
        }

        /**
         * The page's own title is not shown here; the title bar is filled from getTitle() in
         * onPageFinished instead.
         */
        @Override
        public void onReceivedTitle(WebView view, String webTitle) {
            super.onReceivedTitle(view, webTitle);
        }
    }

    private class MyWebViewClient extends WebViewClient {
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            // Calling super lets the framework pass main-frame errors on to the four-argument
            // onReceivedError below, which hides the WebView.
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            Logger.getLogger(TAG).d("webview error:", errorResponse.getReasonPhrase());
        }

        /**
         * Web URLs load inside the WebView. Any other scheme is handled here and true is returned
         * so the WebView never tries to load it.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!TextUtils.isEmpty(url)) {
                // Both http and https URLs pass this test because each starts with "http".
                if (!url.startsWith("http")) {
                    // A URL starting with "tanker" opens the /activity/mainA route. Any other
                    // non-http URL is handed to an outside app through ACTION_VIEW.
                    if (url.startsWith("tanker")) {
                        ARouter.getInstance().build("/activity/mainA").navigation();
                    } else {
                        try {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                            startActivity(intent);
                        } catch (Exception e) {
                            Log.e("WebSubUrl open error:", e.getMessage());
                        }
                    }
                    return true;
                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // This runs before the async getShareInfo result arrives, so a page that supplies
            // share info shows the bar even when targetId is 0.
            if (targetId == 0) {
                llShare.setVisibility(View.GONE);
            }
            // evaluateJavascript returns JSON-encoded results, so a string arrives wrapped in
            // double quotes, which are trimmed off. A missing function or a null result comes back
            // as the text "null" and leaves the title unchanged.
            webView.evaluateJavascript("javascript:getTitle()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.getLogger(TAG).d(value);
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        tvTitle.setText(StringUtil.trimFirstAndLastChar(value, "\""));
                    }
                }
            });

            webView.evaluateJavascript("javascript:getShareInfo()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.getLogger(TAG).d(value);
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        llShare.setVisibility(View.VISIBLE);
                        // shareInfo is replaced only when the page returns something; on "null"
                        // the bar is hidden but the earlier value stays in the field.
                        shareInfo = JsonUtil.jsonToObject(value, ShareInfo.class);
                    } else {
                        llShare.setVisibility(View.GONE);
                    }
                }
            });
            // The page describes its right button as JSON with a title, a method and an optional
            // param. The button is shown only when a method is present.
            webView.evaluateJavascript("javascript:getRightBtn()", new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    Logger.getLogger(TAG).d(value);
                    if (!TextUtils.isEmpty(value) && !value.equals("null")) {
                        webParam = JsonUtil.jsonToObject(value, WebParam.class);
                        if (webParam != null && !TextUtils.isEmpty(webParam.getMethod())) {
                            tvRightText.setVisibility(View.VISIBLE);
                            tvRightText.setText(webParam.getTitle());
                            String method = webParam.getMethod();
                            // Only handleClick, contactUs and payRank get a listener. Any other
                            // method shows the text but installs no new listener.
                            switch (method) {
                                case "handleClick":
                                    tvRightText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The param object is turned into JSON and placed
                                            // directly into the call as a JavaScript literal, for
                                            // example handleClick({"id":1}).
                                            String js = "javascript:handleClick(" + JsonUtil.objectToJson(webParam.getParam()) + ")";
                                            Logger.getLogger(TAG).d("js:" + js);
                                            webView.loadUrl(js);
                                        }
                                    });
                                    break;
                                case "contactUs":
                                    tvRightText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // A confirm dialog comes first; confirming opens the
                                            // dialer with the number filled in, which ACTION_DIAL
                                            // does without placing the call.
                                            alertContentDialog(WebUrlActivity.this, 0, "提示", "拨打电话: 4000000000", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(CommonAlertDialog sweetAlertDialog) {
                                                    try {
                                                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                                                        startActivity(intent);
                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                    sweetAlertDialog.dismissWithAnimation();
                                                }
                                            });
                                        }
                                    });
                                    break;
                                case "payRank":
                                    tvRightText.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Opens the ScoreChargeListA route.
                                            ARouter.getInstance().build("/activity/ScoreChargeListA").navigation();
                                        }
                                    });
                                    break;
                            }
                        }
                    } else {
                        tvRightText.setVisibility(View.GONE);
                    }
                }
            });
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            // 加载出错时隐藏WebView
            Message message = new Message();
            // Message 404 makes the handler hide the WebView; no branch shown here sends a message
            // that shows it again.
            message.what = 404;
            handler.sendMessage(message);
        }

        /**
         * Inside this method the name handler means the SslErrorHandler parameter and not the
         * field below; cancel() stops the request.
         */
        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时不再继续加载
            handler.cancel();
        }
    }

    /**
     * Made during construction on the main thread, so it runs on the main looper and can change
     * view visibility. what 404 hides the WebView and any other value shows it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 404:
                    webView.setVisibility(View.GONE);
                    break;
                default:
                    webView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    };

    /**
     * Opens a plain page with the share extra set to false. NEW_TASK lets callers start it from a
     * context that is not an activity. Because type and targetId are left out, targetId reads as 0
     * and the share bar is hidden unless the page supplies share info.
     */
    public static void invoke(Context context, String url, String title) {
        Intent intent = new Intent(context, WebUrlActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", false);
        context.startActivity(intent);
    }

    /**
     * Same as above, but also passes type, targetId and imageUrl and sets the share extra to true.
     */
    public static void invoke(Context context, String url, String title, int type, long targetId, String imageUrl) {
        Intent intent = new Intent(context, WebUrlActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        intent.putExtra("share", true);
        intent.putExtra("type", type);
        intent.putExtra("targetId", targetId);
        intent.putExtra("imageUrl", imageUrl);
        context.startActivity(intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Every configuration change, such as a rotation, calls ShareUtil.close().
        ShareUtil.close();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {  //表示按返回键 时的操作
            webView.goBack();   //后退
            return true;    //已处理
        }
        // With no WebView history left, Back falls through to the default behaviour and closes the
        // activity.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The second left button always closes the activity and skips the WebView history, unlike the
     * back arrow.
     */
    @OnClick(R.id.ll_left_second)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_left_second:
                finish();
                break;
        }
    }

    /**
     * 监听上传事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        // Events that arrive while isActive is false are dropped, so the dialog and the page are
        // left as they are.
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case UPLOAD_FAILED:
                // This branch and the others below expect mProgressBarDialog to have been built
                // when the upload started.
                mProgressBarDialog.dismiss();
                showToast("上传失败");
                break;
            case UPLOAD_COMPETED:
                mProgressBarDialog.dismiss();
                Attachment attachment = event.getAttachment();
                if (attachment != null) {
                    String fileUrl = attachment.getFileUrl();
                    if (!TextUtils.isEmpty(fileUrl)) {
                        // Upload type 3 sends uploadVideoKey(url, '') and type 1 sends
                        // uploadImageKey(url); other types send nothing. The URL is the domain and
                        // fileUrl joined directly.
                        if (event.getAttachment().getType() == 3) {
                            doCallback("uploadVideoKey", attachment.getDomain() + fileUrl, "");
                        } else if (event.getAttachment().getType() == 1) {
                            if (picType == 2) {
                                // For picType 2 the fixed suffix shown is added, so the page
                                // receives domain + fileUrl + that suffix.
                                doCallback("uploadImageKey", attachment.getDomain() + fileUrl + "?imageView2/1/w/650/h/964");
                            } else {
                                doCallback("uploadImageKey", attachment.getDomain() + fileUrl);
                            }
                        }
                    }
                }
                break;
            case UPLOAD_PROGRESS_UPDATED:
                // The same progress number drives both the bar and its text, so 40 shows as
                // "上传中...40%".
                mProgressBarDialog.showProgress(event.getAttachment().getProgress(), "上传中..." + event.getAttachment().getProgress() + "%", true);
                break;
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        showImg(result);
    }

    /**
     * Only the original path of the first image is uploaded, as type 1. An empty path shows a
     * toast, and a null or empty result does nothing.
     */
    private void showImg(TResult result) {
        if (result != null && !CollectionUtil.isEmpty(result.getImages())) {
            String originalPath = result.getImages().get(0).getOriginalPath();
            if (!TextUtils.isEmpty(originalPath)) {
                mProgressBarDialog = new MProgressBarDialog.Builder(mContext).setStyle(1).build();
                getService().getFileManager().uploadFile(new File(originalPath), 1);
            } else {
                showToast("图片不存在，请重试");
            }
        }
    }

    /**
     * Failures and cancels are only logged, so the page gets no callback for them.
     */
    @Override
    public void takeFail(TResult result, String msg) {
        MyLog.getLogger(TAG).d("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        MyLog.getLogger(TAG).d("takeCancel:" + getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Works out a crop size from the screen and a ratio chosen by type, then offers camera or
     * gallery. type is saved in picType for the upload handler.
     */
    @Override
    public void initPicDialog(final int type) {
        picType = type;
        int displayWidth = PhoneUtil.getDisplayWidth(mContext);
        int displayHeight = PhoneUtil.getDisplayHeight(mContext);
        float scale = 1.0f;
        // Types 2 and 3 share one ratio. Any type not listed keeps the default of 1.0.
        switch (type) {
            case 1:
                scale = 1.0f;
                break;
            case 2:
            case 3:
                scale = 0.6753247f;
                break;
            case 4:
                scale = 1.3333334f;
                break;
        }
        int realW;//缩放后的宽
        int realH;//缩放后的高
        // When the screen is wider than the ratio, the height is filled; otherwise the width is.
        // For example, a 1080x1920 screen with type 1 gives 0.5625, which is not above 1.0, so
        // realW = 1080 and realH = (int)(1080 / 1.0) = 1080.
        if ((float) displayWidth / displayHeight > scale) {//如果缩放后高占满屏幕
            realW = (int) (displayHeight * scale);
            realH = displayHeight;
        } else {//如果缩放后宽占满屏幕
            realW = displayWidth;
            realH = (int) (realW / scale);
        }
        // The file is named after the current time in milliseconds under temp on external storage,
        // and its folder is created if missing.
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);
        showBottomDialog(new String[]{"拍照", "手机相册"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                switch (index) {
                    case 0:
                        // Without permission, only the request is made and nothing is picked; the
                        // user has to choose again after granting it.
                        if (ActivityCompat.checkSelfPermission(WebUrlActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(WebUrlActivity.this, new String[]{Manifest.permission.CAMERA}, 100);
                        } else {
                            // Type 3 always crops camera shots with the fixed options 900 and 700,
                            // and its gallery choice below picks without cropping.
                            if (type == 3) {
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(900, 700));
                            } else {
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(realH, realW));
                            }
                        }
                        break;
                    case 1:
                        if (ActivityCompat.checkSelfPermission(WebUrlActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(WebUrlActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            if (type == 3) {
                                getTakePhoto().onPickFromGallery();
                            } else {
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(realH, realW));
                            }
                        }
                        break;
                }
                dismissBottomDialog();
            }
        }, null);
    }

    /**
     * Offers recording or choosing a video; both results come back through onActivityResult, which
     * starts the upload.
     */
    @Override
    public void initVideoDialog() {
        File videFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".mp4");
        if (!videFile.getParentFile().exists()) {
            videFile.getParentFile().mkdirs();
        }
        Uri videoUri = Uri.fromFile(videFile);
        showBottomDialog(new String[]{"拍摄", "手机相册"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = (int) v.getTag();
                switch (index) {
                    case 0:
                        // Recording needs both CAMERA and RECORD_AUDIO; if either is missing, both
                        // are requested and nothing starts.
                        if ((ActivityCompat.checkSelfPermission(WebUrlActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                                || (ActivityCompat.checkSelfPermission(WebUrlActivity.this, Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(WebUrlActivity.this, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, 100);
                        } else {
                            Intent recordIntent = new Intent(WebUrlActivity.this, CameraActivity.class);
                            startActivityForResult(recordIntent, REQUEST_CODE_VIDEO);
                        }
                        break;
                    case 1:
                        if ((ActivityCompat.checkSelfPermission(WebUrlActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
                            ActivityCompat.requestPermissions(WebUrlActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                        } else {
                            Intent intent = new Intent(WebUrlActivity.this, VideoListActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_VIDEO_PIC);
                        }
                        break;
                }
                dismissBottomDialog();
            }
        }, null);
    }

    /**
     * The TakePhoto proxy calls this before each action. A WAIT result means permissions were
     * requested, so invokeParam is kept for onRequestPermissionsResult to resume.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The stored invokeParam goes back to PermissionManager along with the result, so the
        // waiting action can continue or fail.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    /**
     * Created on first call and wrapped by TakePhotoInvocationHandler, so every TakePhoto call
     * first goes through invoke above for permission checks.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the takePhoto field directly and relies on onCreate having already created it
        // through getTakePhoto.
        takePhoto.onSaveInstanceState(outState);
    }
}
