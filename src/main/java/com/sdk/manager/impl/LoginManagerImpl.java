/*
 * Keeps the app's login session and runs the account, team and legal-text requests, each as a POST
 * through the shared HttpClient. Every request reports its outcome by posting a LoginEvent,
 * RegisterEvent or SecurityEvent on the default EventBus rather than by returning a value. Both
 * successful login paths parse the response data, pass it to doLogin to set the session, and only
 * then post the success event. The session user lives in currentUser, which is set by doLogin and
 * cleared by logout. init must run first so that a user stored in the global database is restored
 * without a network call.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.event.user.LoginEvent;
import com.sdk.event.user.RegisterEvent;
import com.sdk.event.user.SecurityEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.CardManager;
import com.sdk.manager.LoginManager;
import com.sdk.manager.UserManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Process-wide singleton, reached through getInstance. Callers receive the object returned by
 * AsyncTaskProxyFactory, not the raw instance.
 */
public class LoginManagerImpl implements LoginManager {

	private static final Logger logger = LoggerFactory.getLogger(LoginManagerImpl.class);
	/**
	 * Holds whatever AsyncTaskProxyFactory.getProxy returned for the first instance. Because the
	 * field is typed as the interface, it may be a proxy rather than a LoginManagerImpl.
	 */
	private static LoginManager instance;

	private Context context;
	private UserManager userManager;
	private CardManager cardManager;
    
	HttpClient httpClient = HttpClient.getInstance();

	/**
	 * Session user. Only doLogin sets it and only logout clears it, so it stays null until init
	 * restores a stored user or a login succeeds.
	 */
	private LoginUser currentUser;

	/**
	 * Private Constructor.
	 */
	private LoginManagerImpl() {
		// The raw object, not the proxy from getInstance, is what registers with EventBus.
		// onDataSynEvent is therefore invoked directly on it.
		EventBus.getDefault().register(this);
	}

	/**
	 * Synchronized so that concurrent first calls cannot build two instances. Each of those would
	 * register itself with EventBus separately.
	 */
	public static synchronized LoginManager getInstance() {
		if(instance == null) {
			instance = new LoginManagerImpl();
			// Wrapping happens once, inside the null check. Later calls return the same wrapped
			// object.
			instance = AsyncTaskProxyFactory.getProxy(instance);
		}
		return instance;
	}

	@Override
	public void init(Context context) {
		// Must be called before anything that relies on userManager, cardManager or a restored
		// session. Until then those fields are null.
		this.context = context;
		this.userManager = UserManagerImpl.getInstance();
		this.cardManager = CardManagerImpl.getInstance();
		// A user persisted in the global database by an earlier doLogin is logged in again
		// locally. No request is made and no LoginEvent is posted.
		LoginUser currentUser = GlobalDbHelper.getInstance().getLoginUser();
		if(currentUser != null) {
			// 自动登录
			doLogin(currentUser);
		} else {
			logger.debug("No user login, use the last login user to init db");
		}
	}

	@Override
	public void destroy() {

	}

	@Override
	public void logout() {
		logger.debug("LoginManager::logout()");

		HashMap<String, String> params = new HashMap<>();
		// The server is told about the logout only when a session exists. The request sends an
		// empty parameter map, and its result is ignored in both callbacks.
		if(currentUser != null) {
			httpClient.postRequestHeader("app/logout.do",null, params, new RequestCallback() {
				@Override
				public void onResponse(String data) throws IOException {
				}

				@Override
				public void onFailure(Throwable t) {
				}
			});
		}

		// Local state is cleared straight away, without waiting for the logout request. A failed
		// request still ends the session on this device.
		Constants.token = null;

		// global database logout
		GlobalDbHelper.getInstance().logout();
		currentUser = null;

		// Subscribers get a LOGOUT event with no user and no message after the token, the database
		// session and currentUser are all cleared.
		EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGOUT, null, null));
	}

	/**
	 * Because of ASYNC mode, EventBus delivers each LoginEvent, including the ones this class
	 * posts, on a background thread rather than the poster's thread.
	 */
	@Subscribe(threadMode = ThreadMode.ASYNC)
	public void onDataSynEvent(LoginEvent event) {
		final LoginEvent.EventType type = event.getEvent();
		switch (type) {
		case LOGIN_SUCCESS:
			break;
		case LOGOUT:
			break;
		}
	}

	@Override
	public void login(String username, String password, int loginType) {
		logger.debug("LoginManager::login(), username={}, password=********", username);
		Map<String, String> map = new HashMap<>();
		map.put("mobile", username);

		String uri="app/login.do";
		// loginType decides the form of the credential. With 0, password goes to app/login.do.
		// With 1, the same argument is sent as "code" to the loginByCode URI. With any other
		// value, for example 2, only "mobile" is sent to app/login.do.
		if(loginType == 0){
			map.put("password", password);
		}else if(loginType ==1){
			map.put("code", password);
			uri="app/login.do?loginByCode";
		}
		httpClient.postRequest(uri, map, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					try {
						// The body is parsed a second time, because the generic Response exposes
						// only success and error. The "data" object is read as a string and mapped
						// onto both LoginUser and User.
						JSONObject categoryJSON = new JSONObject(responseData);
						LoginUser loginUser = JsonUtil.jsonToObject(categoryJSON.optString("data"), LoginUser.class);
						User userInfo = JsonUtil.jsonToObject(categoryJSON.optString("data"), User.class);

						//important: should set it to user
						userInfo.setUserId(""+userInfo.getCardId());
						// userId is derived from cardId as a decimal string, so a cardId of 42
						// gives the userId "42". Both objects are set the same way so that they
						// agree.
						loginUser.setUserId(""+loginUser.getCardId());

						// login global database
						doLogin(loginUser);

						// doLogin runs first, so a subscriber that calls getCurrentUser on
						// LOGIN_SUCCESS already sees the new user.
						EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_SUCCESS, userInfo, ""));
					} catch (JSONException e) {
						e.printStackTrace();
						// JSON parse errors and transport failures (onFailure) both report
						// LOGIN_FAILED with the same fixed text. A server rejection instead
						// carries the server's error field.
						EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_FAILED, null, "请求失败,请稍后重试"));
					}
				} else {
					EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_FAILED, null, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				logger.debug("LoginManager::onResponse=error");
				EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.LOGIN_FAILED, null, "请求失败,请稍后重试"));
			}
		});
	}

	@Override
	public void joinCompany(String teamCode,String contactName) {
		logger.debug("LoginManager::login(), username={}, password=********", contactName);
		Map<String, String> map = new HashMap<>();
		map.put("teamCode", teamCode);
		map.put("name", contactName);

		String uri="app/team.do?join";
		httpClient.postRequest(uri, map, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					logger.debug("LoginManager::onResponse={}", responseData);
					// On both branches the message slot receives response.getError(), so
					// subscribers should branch on the event type, not the message.
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.JOIN_SUCCESS, null, response.getError()));
				} else {
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.JOIN_FAILED, null, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.JOIN_FAILED, null, "请求失败,请稍后重试"));
			}
		});
	}

	@Override
	public void openCompany(String companyName, String name, String inviteCode, String mobile, boolean force) {
		Map<String, String> map = new HashMap<>();
		map.put("teamName", companyName);
		map.put("name", name);
		map.put("inviteCode", inviteCode);
		map.put("mobile", mobile);

		// The "force" key is added only when force is true. Otherwise it is left out entirely
		// rather than sent as "false".
		if (force)
			map.put("force","true");

		String uri="app/team.do?create";
		httpClient.postRequest(uri, map, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					logger.debug("LoginManager::onResponse={}", responseData);
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SUBMIT_SUCCESS, null, response.getError()));
				} else {
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SUBMIT_FAILED, null, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SUBMIT_FAILED, null, "请求失败,请稍后重试"));
			}
		});

	}

	@Override
	public void switchCompany(final long companyId) {
		Map<String, String> map = new HashMap<>();
		map.put("lastCompanyId", String.valueOf(companyId));

		String uri="app/team.do?switchTeam";
		httpClient.postRequest(uri, map, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					logger.debug("LoginManager::onResponse={}", responseData);
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SWITCH_SUCCESS, companyId, response.getError()));
				} else {
					// On failure the event carries null in place of the company id.
					EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SWITCH_FAILED, null, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new RegisterEvent(RegisterEvent.EventType.SWITCH_FAILED, null, "请求失败,请稍后重试"));
			}
		});
	}

	@Override
	public void getVerificationCode(String param, int codeType) {
		logger.debug("LoginManager::getVerificationCode(), mobile={}", param);
		Map<String, String> map = new HashMap<>();
		map.put("mobile", param);
		String uri="app/login.do?sendSmsCode";
		httpClient.postRequest(uri, map, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_SUCCESS, ""));
				} else {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, "请求失败,请稍后重试"));
			}
		});
	}

	/**
	 * The global database is updated before the in-memory field. A caller of getCurrentUser never
	 * sees a user the database has not accepted.
	 */
	@Override
	public void doLogin(LoginUser loginUser) {
		GlobalDbHelper.getInstance().login(loginUser);
		currentUser = loginUser;
	}

	@Override
	public LoginUser getCurrentUser() {
		return currentUser;
	}
	
	@Override
	public void protocol() {
		HashMap<String, String> params = new HashMap<>();
		String uri="app/protocol.do";
		// The request has no parameters. Its outcome is posted with the same SecurityEvent types
		// that getVerificationCode uses.
		httpClient.postRequest(uri, params, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_SUCCESS, ""));
				} else {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, "请求失败,请稍后重试"));
			}
		});
	}
	@Override
	public void privacy() {
		HashMap<String, String> params = new HashMap<>();
		String uri="app/protocol.do?privacy";
		// Works like protocol, but against the privacy URI, with the same event types.
		httpClient.postRequest(uri, params, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				if (response.isSuccess()) {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_SUCCESS, ""));
				} else {
					EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SecurityEvent(SecurityEvent.EventType.SEND_VERIFY_CODE_FAILED, "请求失败,请稍后重试"));
			}
		});
	}
	@Override
	public void authLogin(String authCode) {
		Map<String, String> params = new HashMap<>();
		// The auth code is sent under the key "getMobileToken".
		params.put("getMobileToken",authCode);
		String uri="app/login.do?authMobileLogin";
		httpClient.postRequest(uri, params, new RequestCallback() {
			@Override
			public void onResponse(String responseData) throws IOException {
				logger.debug("LoginManager::onResponse={}", responseData);

				Response response = JsonUtil.jsonToObject(responseData, Response.class);

				// Follows the same parsing and doLogin sequence as login, but reports
				// AUTH_LOGIN_SUCCESS or AUTH_LOGIN_FAILED, so subscribers can tell this path apart
				// from password and code login.
				if (response.isSuccess()) {
					try {
						JSONObject categoryJSON = new JSONObject(responseData);
						LoginUser loginUser = JsonUtil.jsonToObject(categoryJSON.optString("data"), LoginUser.class);
						User userInfo = JsonUtil.jsonToObject(categoryJSON.optString("data"), User.class);

						//important: should set it to user
						userInfo.setUserId(""+userInfo.getCardId());
						loginUser.setUserId(""+loginUser.getCardId());

						// login global database
						doLogin(loginUser);

						EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.AUTH_LOGIN_SUCCESS, userInfo, ""));
					} catch (JSONException e) {
						e.printStackTrace();
						EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.AUTH_LOGIN_FAILED, null, "请求失败,请稍后重试"));
					}
				} else {
					EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.AUTH_LOGIN_FAILED, null, response.getError()));
				}
			}

			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new LoginEvent(LoginEvent.EventType.AUTH_LOGIN_FAILED, null, "请求失败,请稍后重试"));
			}
		});
	}
}
