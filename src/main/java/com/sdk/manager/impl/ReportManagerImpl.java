/*
 * Sends the app's report and activity queries to the server as form POSTs and reports every result
 * by posting an event on the default EventBus; no method returns data. Each public method follows
 * the same path: it builds a string map of parameters, calls postRequest on the shared HttpClient
 * with a path, and in the callback parses the reply first as a generic Response and then turns its
 * "data" field into a typed bean. Server success, a server-reported error, an exception while
 * reading the data, and a transport failure each post an event of the matching type. The single
 * instance is created lazily and handed out through AsyncTaskProxyFactory.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.report.Action;
import com.sdk.bean.report.ReportCardList;
import com.sdk.bean.report.ReportData;
import com.sdk.bean.report.ReportLine;
import com.sdk.bean.report.ReportMaterial;
import com.sdk.bean.report.ReportMaterialList;
import com.sdk.bean.report.ReportModel;
import com.sdk.bean.report.ReportNum;
import com.sdk.bean.report.TeamAction;
import com.sdk.bean.tianyan.TopData;
import com.sdk.event.report.ActionEvent;
import com.sdk.event.report.ReportEvent;
import com.sdk.event.report.ReportMaterialEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.ReportManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Holds no per-request state. Each request's group or curPage is captured by its callback and
 * echoed on the success event, so subscribers match results to requests through the event, not
 * through this object.
 */
public class ReportManagerImpl implements ReportManager {
	private static final Logger logger = LoggerFactory.getLogger(ReportManager.class);
	private static ReportManager instance;
	private Context context;
	/**
	 * Taken once, when the single instance is constructed, and shared by every request below.
	 */
	HttpClient httpClient = HttpClient.getInstance();

	private ReportManagerImpl() {}

	@Override
	public void init(Context context) {
	}

	@Override
	public void destroy() {
	}


	/**
	 * Synchronized so two threads cannot both see null and build two instances. The object stored
	 * and returned is the result of getProxy, not the raw ReportManagerImpl, so every caller of
	 * getInstance talks to the proxy.
	 */
	public static synchronized ReportManager getInstance() {
		if (instance == null) {
			instance = new ReportManagerImpl();
			// Overwriting instance before it is returned means the proxy, not the plain object, is
			// cached for all later calls.
			instance = AsyncTaskProxyFactory.<ReportManager>getProxy(instance);
		}
		return instance;
	}

	@Override
	public void getTopData(final int group, final Integer dateType, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		if(!TextUtils.isEmpty(beginDate)){
			params.put("beginDate", String.valueOf(beginDate));
		}
		if(!TextUtils.isEmpty(endDate)){
			params.put("endDate", String.valueOf(endDate));
		}
		if(dateType!=null){
			params.put("dateType", String.valueOf(dateType));
		}
		params.put("group", String.valueOf(group));
		httpClient.postRequest("app/data.do", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				// The whole reply is read as a Response only to get the success flag and error
				// text. The raw string s is parsed again below to reach the payload.
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// JSONObject.optString returns an empty string when "data" is absent
						// instead of throwing, so that empty text is what JsonUtil is given to
						// convert.
						ReportData data = JsonUtil.jsonToObject(jsonObject.optString("data"), ReportData.class);
						// Only this success event also carries dateType, so a subscriber can tell
						// which period the numbers are for. The failure events carry just group.
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_TOP_SUCCESS, null, data, group, dateType));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, group));
					}
				} else {
					// The server reported no success, so its own error text is forwarded in place
					// of the fixed message.
					EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_TOP_FAILED, response.getError(), null, group));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// On a transport failure the throwable is dropped. Subscribers see only the fixed
				// retry message and the group.
				EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, group));
			}
		});
	}

	@Override
	public void dataModel(final int group, final Integer dateType, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group", String.valueOf(group));
		if(dateType!=null){
			params.put("dateType", String.valueOf(dateType));
		}
		// The query suffix picks the operation on the same endpoint that getTopData calls without
		// one.
		httpClient.postRequest("app/data.do?model", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						List<ReportModel> data = JsonUtil.jsonToList(jsonObject.optString("data"), ReportModel.class);
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_MODEL_SUCCESS, null, data, group));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_MODEL_FAILED, "请求失败,请稍后重试", null, group));
					}
				} else {
					EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_MODEL_FAILED, response.getError(), null, group));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_MODEL_FAILED, "请求失败,请稍后重试", null, group));
			}
		});
	}

	@Override
	public void dataLineChart(final int group, final Integer dateType, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("group", String.valueOf(group));
		if(dateType!=null){
			params.put("dateType", String.valueOf(dateType));
		}
		httpClient.postRequest("app/data.do?lineChart", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						List<ReportLine> data = JsonUtil.jsonToList(jsonObject.optString("data"), ReportLine.class);
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_LINE_SUCCESS, null, data, group));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_LINE_FAILED, "请求失败,请稍后重试", null, group));
					}
				} else {
					EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_LINE_FAILED, response.getError(), null, group));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportEvent(ReportEvent.EventType.FETCH_DATA_LINE_FAILED, "请求失败,请稍后重试", null, group));
			}
		});
	}

	@Override
	public void resourceAction(int targetType, Long targetId) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetId", String.valueOf(targetId));
		params.put("targetType", String.valueOf(targetType));
		httpClient.postRequest("app/customer.do?resourceAction", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// The payload is read into the TopData bean, which is also used by
						// resourceCompanyAction.
						TopData data = JsonUtil.jsonToObject(jsonObject.optString("data"), TopData.class);
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_TOP_SUCCESS, null, data, null));
					} catch (Exception e) {
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_TOP_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void resourceActionList(int action, final int curPage, int targetType, Long targetId) {
		Map<String, String> params = new HashMap<String, String>();
		if(action>0){
			params.put("action", String.valueOf(action));
		}
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
		params.put("targetId", String.valueOf(targetId));
		params.put("targetType", String.valueOf(targetType));
		httpClient.postRequest("app/customer.do?resourceActionList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						List<Action> data = JsonUtil.jsonToList(jsonObject.optString("data"), Action.class);
						// curPage is echoed only on success. Every failure event carries null
						// there, so a subscriber cannot tell which page failed.
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_SUCCESS, null, data, curPage));
					} catch (Exception e) {
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void resourceCompanyAction(int targetType, Long targetId, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("targetId", String.valueOf(targetId));
		params.put("targetType", String.valueOf(targetType));
		httpClient.postRequest("app/customer.do?companyData", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						TopData data = JsonUtil.jsonToObject(jsonObject.optString("data"), TopData.class);
						// This success event carries no message, only the data.
						// Subscribers should branch on the EventType, not on whether a
						// message is present.
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_COMPANY_TOP_SUCCESS, null, data, null));
					} catch (Exception e) {
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_COMPANY_TOP_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					// The server's error text is forwarded with null data and a null last
					// argument, as in the other action failures.
					EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_COMPANY_TOP_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_DATA_COMPANY_TOP_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void resourceCompanyActionList(final int curPage, int targetType, Long targetId, String beginDate, String endDate, int orderBy, String sort) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
		params.put("targetId", String.valueOf(targetId));
		params.put("targetType", String.valueOf(targetType));
		params.put("orderBy", String.valueOf(orderBy));
		params.put("sort", String.valueOf(sort));
		httpClient.postRequest("app/customer.do?companyActionList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						// Here the payload is read as a single TeamAction object, not as a list,
						// and it is echoed with curPage on success.
						TeamAction data = JsonUtil.jsonToObject(jsonObject.optString("data"), TeamAction.class);
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_COMPANY_SUCCESS, null, data, curPage));
					} catch (Exception e) {
						EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_COMPANY_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_COMPANY_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ActionEvent(ActionEvent.EventType.FETCH_LIST_COMPANY_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void materialNum(final int dateType, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", String.valueOf(dateType));
		httpClient.postRequest("app/data.do?materialNum", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						List<ReportNum> data = JsonUtil.jsonToList(jsonObject.optString("data"), ReportNum.class);
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_DATA_TOP_SUCCESS, null, data, null));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_DATA_TOP_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_DATA_TOP_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void materialList(int dateType, final int curPage, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", String.valueOf(dateType));
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
		httpClient.postRequest("app/data.do?materialList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						ReportMaterialList data = JsonUtil.jsonToObject(jsonObject.optString("data"), ReportMaterialList.class);
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_SUCCESS, null, data, curPage));
					} catch (Exception e) {
						// Conversion failures and server errors post FETCH_LIST_FAILED with null
						// in place of curPage.
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void materialTypeList(int dateType, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", String.valueOf(dateType));
		httpClient.postRequest("app/data.do?materialTypeList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						List<ReportMaterial> data = JsonUtil.jsonToList(jsonObject.optString("data"), ReportMaterial.class);
						// The last argument is null because there is no page to echo.
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_TYPE_SUCCESS, null, data, null));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_TYPE_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_TYPE_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_TYPE_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void materialCatList(int dateType, final int curPage, String beginDate, String endDate) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", String.valueOf(dateType));
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
		httpClient.postRequest("app/data.do?materialCatList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						ReportMaterialList data = JsonUtil.jsonToObject(jsonObject.optString("data"), ReportMaterialList.class);
						// The curPage echoed here is how a subscriber knows whether to replace or
						// append the category page.
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_CATE_SUCCESS, null, data, curPage));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_CATE_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_CATE_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_LIST_CATE_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}

	@Override
	public void dataCardList(int dateType,int curPage) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("dateType", String.valueOf(dateType));
		params.put("curPage", String.valueOf(curPage));
		params.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
		httpClient.postRequest("app/data.do?cardList", params, new RequestCallback() {

			@Override
			public void onResponse(String s) throws IOException {
				Response response = JsonUtil.jsonToObject(s, Response.class);
				if (response.isSuccess()) {
					try {
						JSONObject jsonObject = new JSONObject(s);
						ReportCardList data = JsonUtil.jsonToObject(jsonObject.optString("data"), ReportCardList.class);
						// curPage is not declared final, but the anonymous callback can still
						// capture it because it is never reassigned. It is echoed only on success.
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_CARD_LIST_SUCCESS, null, data, curPage));
					} catch (Exception e) {
						EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_CARD_LIST_FAILED, "请求失败,请稍后重试", null, null));
					}
				} else {
					EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_CARD_LIST_FAILED, response.getError(), null, null));
				}
			}

			@Override
			public void onFailure(Throwable throwable) {
				// As in every method here, a transport failure posts the failed event with the
				// fixed retry message and null data.
				EventBus.getDefault().post(new ReportMaterialEvent(ReportMaterialEvent.EventType.FETCH_CARD_LIST_FAILED, "请求失败,请稍后重试", null, null));
			}
		});
	}
}
