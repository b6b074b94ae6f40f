/*
 * Sends user-account requests to the server (password change and reset, mobile change,
 * push-setting fetch and edit, and a paged score lookup) plus a file download. Each result is
 * reported as a UserEvent, DeviceEvent, ScoreEvent or FileEvent on the default EventBus.
 * getInstance uses the same lazy, synchronized pattern as the update manager, storing the
 * AsyncTaskProxyFactory proxy in place of the raw object. Each POST method builds a
 * String-to-String parameter map and passes an anonymous callback. Server-declared errors forward
 * response.getError(), while transport failures mostly forward a fixed retry message. init and
 * destroy are empty.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.system.Device;
import com.sdk.bean.system.ScoreList;
import com.sdk.event.user.DeviceEvent;
import com.sdk.event.user.FileEvent;
import com.sdk.event.user.ScoreEvent;
import com.sdk.event.user.UserEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.http.RequestProgressCallBack;
import com.sdk.manager.UserManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.JsonUtil;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UserManagerImpl implements UserManager {
  private static final Logger logger = LoggerFactory.getLogger(UserManager.class);
  private static UserManager instance = null;
  /**
   * Shared HttpClient singleton; every request in this class goes through it.
   */
  HttpClient httpClient = HttpClient.getInstance();
  private User user;
  private Context context;

  private UserManagerImpl() {

  }

  /**
   * Synchronized lazy creation; the field is overwritten with the proxy, so repeated calls return
   * that same proxy object.
   */
  public static synchronized UserManager getInstance() {
    if (instance == null) {
      instance = new UserManagerImpl();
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
  public void updateUserInfo(String nickName, String avatar, Integer sex) {
    logger.debug("UserManager::getUserInfo()");
    Map<String, String> params = new HashMap<String, String>();
    // TextUtils.isEmpty treats null and the empty string alike, so a blank nickname or avatar adds
    // no key; sex is added only when non-null, e.g. 1 becomes "1".
    if (!TextUtils.isEmpty(nickName))
      params.put("nickname", nickName);
    if (!TextUtils.isEmpty(avatar))
      params.put("avatarUrl", avatar);
    if (null != sex)
      params.put("sex", String.valueOf(sex));
  }

  @Override
  public void changePassword(String oldPass, String newPass) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("oldPassword", oldPass);
    params.put("password", newPass);
    // Both passwords travel as form fields, while the event name rides in the query string of the
    // path.
    httpClient.postRequest("app/card_set.do?_eventName=password", params,
        new RequestCallback() {
          @Override
          public void onResponse(String data) throws IOException {
            Response response = JsonUtil.jsonToObject(data, Response.class);
            // Success posts an empty message; a server-declared failure passes response.getError()
            // through unchanged for display.
            if (response.isSuccess()) {
              EventBus.getDefault().post(
                  new UserEvent(UserEvent.EventType.CHANGE_PASSWORD_SUCCESS, "", null));
            } else {
              //服务异常
              EventBus.getDefault().post(
                  new UserEvent(UserEvent.EventType.CHANGE_PASSWORD_FAILED, response.getError(),
                      null));
            }
          }

          @Override
          public void onFailure(Throwable error) {
            logger.debug("LoginManager::onResponse=error");
            // Transport failure posts the fixed retry message with no payload; the throwable
            // itself is neither logged nor forwarded.
            EventBus.getDefault().post(
                new UserEvent(UserEvent.EventType.CHANGE_PASSWORD_FAILED, "请求失败,请稍后重试", null));
          }
        });
  }

  @Override
  public void resetPassword(String mobile, String code, String password) {
    logger.debug("UserManager::changePassword()");
    Map<String, String> params = new HashMap<String, String>();
    params.put("mobile", mobile);
    params.put("code", code);
    params.put("password", password);
    // Reset authenticates with mobile plus verification code in place of the old password that
    // changePassword sends.
    httpClient.postRequest("app/login.do?resetPassword", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        logger.debug("LoginManager::onResponse={}", data);
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          EventBus.getDefault().post(
              new UserEvent(UserEvent.EventType.RESET_PASSWORD_SUCCESS, "", null));
        } else {
          //服务异常
          EventBus.getDefault().post(
              new UserEvent(UserEvent.EventType.RESET_PASSWORD_FAILED, response.getError(), null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        logger.debug("LoginManager::onResponse=error");
        EventBus.getDefault().post(
            new UserEvent(UserEvent.EventType.RESET_PASSWORD_FAILED, "请求失败,请稍后重试", null));
      }
    });
  }

  @Override
  public void changeMobile(String mobile, String code) {
    logger.debug("UserManager::changePassword()");
    Map<String, String> params = new HashMap<String, String>();
    params.put("mobile", mobile);
    params.put("code", code);
    // The new number is sent together with its verification code; both go in as form fields.
    httpClient.postRequest("app/card.do?changeMobile", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        logger.debug("LoginManager::onResponse={}", data);
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          // The success event also carries response.getError(), whatever the server put there,
          // whereas the password methods send an empty string.
          EventBus.getDefault().post(
              new UserEvent(UserEvent.EventType.MODIFY_PHONE_SUCCESS, response.getError(), null));
        } else {
          //服务异常
          EventBus.getDefault().post(
              new UserEvent(UserEvent.EventType.MODIFY_PHONE_FAILED, response.getError(), null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        logger.debug("LoginManager::onResponse=error");
        EventBus.getDefault().post(
            new UserEvent(UserEvent.EventType.MODIFY_PHONE_FAILED, "请求失败,请稍后重试", null));
      }
    });
  }

  @Override
  public void downloadFile(String url, String filePath) {
    HashMap<String, String> params = new HashMap<String, String>();

    // The callback has two onResponse overloads; only the File one posts success, and the String
    // overload posts nothing.
    httpClient.downLoadFile(url, filePath, new RequestProgressCallBack() {

      @Override
      public void onProgress(long total, long current) {

        // One progress event is posted per onProgress call; total and current are not put into the
        // event, so listeners learn only that progress occurred.
        EventBus.getDefault().post(
            new FileEvent(FileEvent.EventType.DOWNLAOD_FILE_PROGRESS, "'", ""));
      }

      @Override
      public void onResponse(File responseInfo) {
        EventBus.getDefault().post(
            new FileEvent(FileEvent.EventType.DOWNLAOD_FILE_SUCCESS, "'", responseInfo));
      }

      @Override
      public void onFailure(Throwable error) {
        logger.debug("LoginManager::onResponse=error");
        // Failure posts the fixed retry message with a null payload, so listeners receive no File
        // on this path.
        EventBus.getDefault().post(
            new FileEvent(FileEvent.EventType.DOWNLAOD_FILE_FAILED, "请求失败,请稍后重试", null));
      }

      @Override
      public void onResponse(String data) throws IOException {

      }
    });
  }

  @Override
  public void pushSetting() {
    HashMap<String, String> params = new HashMap<String, String>();
    // Fetches current push settings with an empty parameter map. The "data" object of a success
    // response is mapped to Device, and any parse error there turns into
    // FETCH_PUST_SETTING_FAILED.
    httpClient.postRequest("app/setting.do", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          try {
            JSONObject jsonObject = new JSONObject(data);
            Device device =
                JsonUtil.jsonToObject(jsonObject.optString("data"), Device.class);
            EventBus.getDefault().post(
                new DeviceEvent(DeviceEvent.EventType.FETCH_PUST_SETTING_SUCCESS, null, device));
          } catch (Exception e) {
            EventBus.getDefault().post(
                new DeviceEvent(DeviceEvent.EventType.FETCH_PUST_SETTING_FAILED, "请求失败,请稍后重试", null));
          }
        } else {
          //服务异常
          EventBus.getDefault().post(
              new DeviceEvent(DeviceEvent.EventType.FETCH_PUST_SETTING_FAILED, response.getError(),
                  null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        EventBus.getDefault().post(
            new DeviceEvent(DeviceEvent.EventType.FETCH_PUST_SETTING_FAILED, "请求失败,请稍后重试", null));
      }
    });
  }

  @Override
  public void pushSettingEdit(int customerDynamicPush, int teamSpaceUpdatePush, int newTaskPush) {
    Map<String, String> params = new HashMap<String, String>();
    // Each flag is sent as its decimal text, e.g. (1, 0, 1) becomes customerDynamicPush=1,
    // teamSpaceUpdatePush=0, newTaskPush=1.
    params.put("customerDynamicPush", String.valueOf(customerDynamicPush));
    params.put("teamSpaceUpdatePush", String.valueOf(teamSpaceUpdatePush));
    params.put("newTaskPush", String.valueOf(newTaskPush));
    httpClient.postRequest("app/setting.do?infoEdit", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        logger.debug("UserManager::getUserInfo()={}", data);
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          // Success carries an empty message and no payload; the edited values are not echoed back
          // to listeners.
          EventBus.getDefault().post(
              new DeviceEvent(DeviceEvent.EventType.EDIT_PUST_SETTING_SUCCESS, "", null));
        } else {
          //服务异常
          EventBus.getDefault().post(
              new DeviceEvent(DeviceEvent.EventType.EDIT_PUST_SETTING_FAILED,
                  response.getError(), null));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        // Unlike the other failure paths, this one forwards the throwable's own message, which
        // Throwable.getMessage may return as null.
        logger.debug("LoginManager::onResponse=error:" + error.getMessage());
        EventBus.getDefault().post(
            new DeviceEvent(DeviceEvent.EventType.EDIT_PUST_SETTING_FAILED, error.getMessage(),
                null));
      }
    });
  }

  @Override
  public void cardScore(final int curPage, String startTime, String endTime) {
    Map<String, String> params = new HashMap<String, String>();
    params.put("curPage", String.valueOf(curPage));
    // Null or empty date bounds are omitted entirely rather than sent as empty fields.
    if (!TextUtils.isEmpty(startTime))
      params.put("startTime", String.valueOf(startTime));
    if (!TextUtils.isEmpty(endTime))
      params.put("endTime", String.valueOf(endTime));
    httpClient.postRequest("app/card.do?score", params, new RequestCallback() {
      @Override
      public void onResponse(String data) throws IOException {
        Response response = JsonUtil.jsonToObject(data, Response.class);
        if (response.isSuccess()) {
          try {
            // "data" is extracted from a second parse of the raw body. Any exception here still
            // posts GET_INFO_MY_FAILED with the same curPage.
            JSONObject jsonObject = new JSONObject(data);
            ScoreList scoreList =
                JsonUtil.jsonToObject(jsonObject.optString("data"), ScoreList.class);
            EventBus.getDefault().post(
                new ScoreEvent(ScoreEvent.EventType.GET_INFO_MY_SUCCESS, null, scoreList, curPage));
          } catch (Exception e) {
            EventBus.getDefault().post(
                new ScoreEvent(ScoreEvent.EventType.GET_INFO_MY_FAILED, "请求失败,请稍后重试", null, curPage));
          }
        } else {
          //服务异常
          EventBus.getDefault().post(
              new ScoreEvent(ScoreEvent.EventType.GET_INFO_MY_FAILED, response.getError(),
                  null,curPage));
        }
      }

      @Override
      public void onFailure(Throwable error) {
        // Transport failure still reports curPage alongside the fixed message, matching the other
        // two failure branches.
        EventBus.getDefault().post(
            new ScoreEvent(ScoreEvent.EventType.GET_INFO_MY_FAILED, "请求失败,请稍后重试", null, curPage));
      }
    });
  }
}
