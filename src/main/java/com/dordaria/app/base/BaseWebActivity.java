/*
 * Exposes a JavaScript bridge for web pages and dispatches its calls. JsInterface methods pass an
 * api name, a params string and an optional callback name to doAction. doAction switches on the
 * api on the UI thread to pick images, record voice, record video, share a poster or open an app
 * route. After any api, handled or not, doCallback runs with the callback name unless that name is
 * null or the string "undefined". doCallback, initVideoDialog and initPicDialog are empty here, so
 * those steps do nothing unless overridden.
 */
package com.dordaria.app.base;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.ShareUtil;
import com.kiba.mp3recorder.Mp3RecorderActivity;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseWebActivity extends BaseActivity {
    /**
     * Request code used when starting Mp3RecorderActivity for a voice recording result.
     */
    public static final int REQUEST_CODE_VOICE = 17;
    public static final int REQUEST_CODE_VIDEO = 18;
    public static final int REQUEST_CODE_VIDEO_PIC = 19;
    /**
     * Api names that JavaScript passes as the first bridge argument. Names doAction does not
     * switch on reach only the callback step.
     */
    public static final String CHOOSEIMAGE = "chooseImage";
    public static final String UPLOADVOICE = "uploadVoice";
    public static final String UPLOADVIDEO = "uploadVideo";
    public static final String POSTERSHARE = "posterShare";
    public static final String UPLOADVOICE_KEY = "uploadVoiceKey";
    public static final String UPLOADVIDEO_KEY = "uploadVideoKey";
    public static final String UPLOADIMAGE_KEY = "uploadImageKey";
    public static final String GOTOPAGE = "gotoPage";
    public static final String WEB_PAGE = "gotoWebPage";
    public static final String RELOAD_APP = "reloadApp";
    public static final String WX_SHARE = "shareWx";
    public static final String TOKEN_EXPIRED = "tokenExpired";
    public static final String HANDLE_BACK = "handleBack";
    public int selectType = 0;

    /**
     * The annotated methods below are the ones exposed to page JavaScript. The constructor ignores
     * its context.
     */
    public class JsInterface {
        public JsInterface(Context context) {

        }
        @JavascriptInterface
        public void show(String text) {
            showToast(text);
        }

        @JavascriptInterface
        public  void skbJSBridge(String api,final String params,final String callback){
            doAction(api, params, callback);
        }
        @JavascriptInterface
        public  void skbJSBridge(String api,final String params){
            doAction(api, params,null);
        }
    }
    public void doAction(final String api, final String params, final String callback){
        Logger.getLogger(TAG).d("params:" + params);
        // JavascriptInterface methods are called on a WebView background thread, so the dispatch
        // is moved to the UI thread before it starts activities or dialogs.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                switch (api){
                    case CHOOSEIMAGE:
                        if (TextUtils.isEmpty(params)){
                            initPicDialog(1);
                        }else{
                            // With empty params the type defaults to 1. A non-numeric value is only
                            // logged.
                            try {
                                initPicDialog(Integer.valueOf(params));
                            } catch (NumberFormatException e) {
                                Logger.getLogger(TAG).d("invalid params: " + params);
                            }
                        }

                        break;
                    case UPLOADVIDEO:
                        initVideoDialog();
                        break;
                    case UPLOADVOICE:
                        Intent voiceIntent = new Intent(BaseWebActivity.this, Mp3RecorderActivity.class);
                        startActivityForResult(voiceIntent, REQUEST_CODE_VOICE);
                        break;
                    case POSTERSHARE:
                        new ShareUtil(BaseWebActivity.this).share(params);
                        break;
                    case GOTOPAGE:
                        try {
                            // params is JSON such as {"page":"index"}. "index" opens
                            // /activity/mainA and "my_activity" opens /activity/MyReleaseA, while
                            // "service_message" and unknown pages do nothing. Invalid JSON only
                            // prints a stack trace, and the callback still runs.
                            JSONObject jsonObject = new JSONObject(params);
                            String pageName = jsonObject.optString("page");
                            if ("index".equals(pageName)){
                                ARouter.getInstance().build("/activity/mainA").navigation();
                            }else if ("service_message".equals(pageName)){ // 个人服务

                            }else if ("my_activity".equals(pageName)){

                                ARouter.getInstance().build("/activity/MyReleaseA").navigation();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                }
                // Web pages that pass no callback can send the literal string "undefined", so that
                // value is treated like null.
                if (callback !=null&&!callback.equals("undefined")){
                    doCallback(callback, null, null);
                }
            }
        });

    }
    public void doCallback( final String callback,String ...params){

    }
    public void initVideoDialog(){

    }
    public void initPicDialog(int type){

    }
}
