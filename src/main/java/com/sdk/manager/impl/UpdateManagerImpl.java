/*
 * Requests update details and a review-status flag from the server, and reports every outcome by
 * posting an UpdateEvent on the default EventBus instead of returning a value. getInstance builds
 * one UpdateManagerImpl lazily and keeps the wrapper from AsyncTaskProxyFactory.getProxy, so
 * callers reach these methods through that proxy. Each request method fills a parameter map and
 * hands HttpClient an anonymous RequestCallback. That callback posts one of three things: a
 * success event, a failure carrying the server's error text, or a failure carrying a fixed retry
 * message. init and destroy are empty, so no call order is needed.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.UpdateInfo;
import com.sdk.bean.base.Response;
import com.sdk.event.system.UpdateEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.UpdateManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateManagerImpl implements UpdateManager {
  private static final Logger logger = LoggerFactory.getLogger(UpdateManager.class);
  HttpClient httpClient = HttpClient.getInstance();
  private static UpdateManager instance = null;
  private Context context;

  private UpdateManagerImpl() {

  }

  /**
   * Synchronized so that concurrent first calls create only one object. The second assignment
   * overwrites the raw instance, so the static field and every caller hold the proxy, never the
   * bare implementation.
   */
  public static synchronized UpdateManager getInstance() {
    if (instance == null) {
      instance = new UpdateManagerImpl();
      instance = AsyncTaskProxyFactory.getProxy(instance);
    }
    return instance;
  }

  @Override
  public void init(Context context) {

  }

  @Override
  public void destroy() {

  }

  @Override
  public void getUpdateInfo(final String clientVersion) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("clientVersion", clientVersion);
    params.put("platform", Constants.PLATFORM);
    // The version and platform go in as form parameters; the path is relative, so HttpClient
    // supplies the rest of the address.
    httpClient.postRequest("app/upgrade.do", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        logger.debug("LoginManager::onResponse={}", data);

        // The body is parsed twice: first into Response only to read the success flag and error,
        // then below as a JSONObject whose "data" string is deserialized into UpdateInfo.
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          try {
            JSONObject jsonObject = new JSONObject(data);
            UpdateInfo updateInfo =
                JsonUtil.jsonToObject(jsonObject.optString("data"), UpdateInfo.class);
            EventBus.getDefault().post(
                new UpdateEvent(UpdateEvent.EventType.GET_UPDATE_INFO_SUCCESS, null, updateInfo));
          } catch (Exception e) {
            EventBus.getDefault().post(
                new UpdateEvent(UpdateEvent.EventType.GET_UPDATE_INFO_FAILED, "请求失败,请稍后重试", null));
          }
        } else {
          //服务异常
          EventBus.getDefault().post(
              new UpdateEvent(UpdateEvent.EventType.GET_UPDATE_INFO_FAILED, response.getError(),
                  null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        EventBus.getDefault().post(
            new UpdateEvent(UpdateEvent.EventType.GET_UPDATE_INFO_FAILED, "请求失败,请稍后重试", null));
      }
    });
  }

  @Override
  public void astatus(final String  version) {
    HashMap<String, String> params = new HashMap<String, String>();
    params.put("clientVersion", version);
    HashMap<String, String> headerMap = new HashMap<String, String>();
    headerMap.put("platform","android");
    httpClient.postRequestHeader("app/astatus.do", headerMap,params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        logger.debug("LoginManager::onResponse={}", data);

        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          try {

            // If getData yields null, the unboxing throws NullPointerException, and a non-Boolean
            // value throws ClassCastException; both are caught below and posted as
            // REVIEW_APP_FAILED with the fixed message.
            if((boolean)response.getData()){
              EventBus.getDefault().post(
                      new UpdateEvent(UpdateEvent.EventType.REVIEW_APP_SUCCESS, null, null));
            }else{
              EventBus.getDefault().post(
                      new UpdateEvent(UpdateEvent.EventType.REVIEW_APP_FAILED, "请求失败,请稍后重试", null));
            }


          } catch (Exception e) {
            EventBus.getDefault().post(
                    new UpdateEvent(UpdateEvent.EventType.REVIEW_APP_FAILED, "请求失败,请稍后重试", null));
          }
        } else {
          //服务异常
          EventBus.getDefault().post(
                  new UpdateEvent(UpdateEvent.EventType.REVIEW_APP_FAILED, response.getError(),
                          null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        EventBus.getDefault().post(
                new UpdateEvent(UpdateEvent.EventType.REVIEW_APP_FAILED, "请求失败,请稍后重试", null));
      }
    });
  }
}
