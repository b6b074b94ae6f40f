/*
 * Sends space and tag requests to the server through the shared HttpClient and reports each
 * outcome as a SpaceEvent posted to the default EventBus, so every public method returns nothing
 * and callers must subscribe for results. Each method builds form values, posts them to a path,
 * and its callback parses the body into a Response. Success posts a matching success event,
 * sometimes carrying a model read from the body's "data" field. A server-side error posts the
 * failed event with ret.getError(), and a transport failure posts it with a fixed generic message.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.bean.resource.Space;
import com.sdk.bean.resource.Space.Item;
import com.sdk.bean.resource.Tag;
import com.sdk.event.resource.SpaceEvent;
import com.sdk.event.resource.SpaceEvent.EventType;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.SpaceManager;
import com.sdk.task.AsyncTaskProxyFactory;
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
 * Singleton whose public entry point hands out a proxy, not this object directly; subscribers tell
 * requests apart only by the EventType in each SpaceEvent.
 */
public class SpaceManagerImpl implements SpaceManager {

	private static final Logger logger = LoggerFactory.getLogger(SpaceManager.class);

	private Context context;
	/**
	 * After the first getInstance call this holds the object returned by
	 * AsyncTaskProxyFactory.getProxy, not the bare SpaceManagerImpl.
	 */
	private static SpaceManager instance;
	/**
	 * Every request in this class goes through this one shared client instance.
	 */
	HttpClient httpClient = HttpClient.getInstance();;

	private SpaceManagerImpl() {
	}

	/**
	 * Synchronized so that concurrent first calls build exactly one instance and one proxy.
	 */
	public static synchronized SpaceManager getInstance() {
		if (instance == null) {
			instance = new SpaceManagerImpl();
			// The field is overwritten with the proxy before the lock is released, so every caller
			// receives the proxied SpaceManager.
			instance = AsyncTaskProxyFactory.getProxy(instance);
		}
		return instance;
	}

	@Override
	public void init(Context context) {

	}

	/**
	 * Posts spaceName and publicStatus to the createSpace path and answers with CREATE_SUCCESS or
	 * CREATE_FAILED.
	 */
	@Override
	public void create(String spaceName, int publicStatus) {
		Map<String, String> values = new HashMap<String, String>();
		// String.valueOf on a null String yields the text "null", so a null name is sent as that
		// four-letter value rather than being left out.
		values.put("spaceName", String.valueOf(spaceName));
		values.put("publicStatus", String.valueOf(publicStatus));
		httpClient.postRequest("app/space.do?createSpace", values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				// The whole body is mapped onto Response only to read its success flag and error
				// text.
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						// A successful create posts no message and no data, so subscribers learn
						// only that it worked.
						EventBus.getDefault().post(new SpaceEvent(EventType.CREATE_SUCCESS,null,null));
					} catch (Exception e) {
						// Any exception thrown while posting the success event is turned into a
						// CREATE_FAILED event with the generic message.
						EventBus.getDefault().post(new SpaceEvent(EventType.CREATE_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.CREATE_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				// Network or transport errors never reach onResponse and surface here as
				// CREATE_FAILED with the fixed message.
				EventBus.getDefault().post(new SpaceEvent(EventType.CREATE_FAILED,"请求失败,请稍后重试",null));
			}
		});
	}

	@Override
	public void destroy() {

	}

	/**
	 * Renames a space by posting its id and new name; the outcome arrives as UPDATE_SUCCESS or
	 * UPDATE_FAILED.
	 */
	@Override
	public void edit(long spaceId, String spaceName) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("spaceId", String.valueOf(spaceId));
		values.put("spaceName", String.valueOf(spaceName));
		httpClient.postRequest("app/space.do?rename", values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						EventBus.getDefault().post(new SpaceEvent(EventType.UPDATE_SUCCESS,null,null));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.UPDATE_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.UPDATE_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.UPDATE_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Takes a boxed Long, so a null id is sent as the text "null" through String.valueOf; the
	 * outcome is DELETE_SUCCESS or DELETE_FAILED.
	 */
	@Override
	public void detele(Long spaceId) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("spaceId", String.valueOf(spaceId));
		httpClient.postRequest("app/space.do?del", values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						EventBus.getDefault().post(new SpaceEvent(EventType.DELETE_SUCCESS,null,null));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.DELETE_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.DELETE_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.DELETE_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Fetches a single Space model by posting an empty form to the bare space path.
	 */
	@Override
	public void space() {
		HashMap<String, String> values = new HashMap<String, String>();
		httpClient.postRequest("app/space.do",  values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						// The raw body is parsed again with org.json to pull out the "data" field.
						// Any exception from this parse or the model mapping is caught below and
						// becomes FETCH_SPACE_FAILED.
						JSONObject json = new JSONObject(response);
						String infoStr = json.optString("data");
						Space model = JsonUtil.jsonToObject(infoStr, Space.class);
						// The parsed Space rides in the event's third argument, the same slot the
						// list fetches use for their lists.
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_SPACE_SUCCESS,null,model));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_SPACE_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_SPACE_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_SPACE_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Lists spaces filtered by publicStatus and posts them as a List of Space.Item.
	 */
	@Override
	public void spaceList(int publicStatus) {
		Map<String, String> values = new HashMap<String, String>();
		values.put("publicStatus", String.valueOf(publicStatus));
		httpClient.postRequest("app/space.do?spaceList",  values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						JSONObject json = new JSONObject(response);
						String infoStr = json.optString("data");
						// The "data" field is treated as a JSON array of Item objects.
						List<Item> models = JsonUtil.jsonToList(infoStr, Item.class);
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_LIST_SUCCESS,null,models));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_LIST_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Fetches tags from the tagMaterialData path and posts them as a List of Tag.
	 */
	@Override
	public void tagMyList() {
		HashMap<String, String> values = new HashMap<String, String>();
		httpClient.postRequest("app/material.do?tagMaterialData",  values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						JSONObject json = new JSONObject(response);
						String infoStr = json.optString("data");
						List<Tag> models = JsonUtil.jsonToList(infoStr, Tag.class);
						// The event types here are the same ones tagAllList posts, so a subscriber
						// waiting for both cannot tell which request a FETCH_TAG event answers.
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_SUCCESS,null,models));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Same flow as tagMyList but against the tagList path, posting the same FETCH_TAG event types.
	 */
	@Override
	public void tagAllList() {
		HashMap<String, String> values = new HashMap<String, String>();
		httpClient.postRequest("app/material.do?tagList",  values, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					try {
						JSONObject json = new JSONObject(response);
						String infoStr = json.optString("data");
						List<Tag> models = JsonUtil.jsonToList(infoStr, Tag.class);
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_SUCCESS,null,models));
					} catch (Exception e) {
						EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,"请求失败,请稍后重试",null));
					}
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.FETCH_TAG_FAILED,"请求失败,请稍后重试",null));
			}
		});

	}

	/**
	 * Saves a new space order by handing the key and id list to postForm. Unlike the fetches,
	 * there is no try block around the success post.
	 */
	@Override
	public void spaceSort(String key, List<Long> ids) {
		httpClient.postForm("app/space.do?spaceSortSave",  key,ids, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					// A successful sort carries no data, only SORT_SUCCESS.
					EventBus.getDefault().post(new SpaceEvent(EventType.SORT_SUCCESS,null,null));
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.SORT_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.SORT_FAILED,"请求失败,请稍后重试",null));
			}
		});
	}

	/**
	 * Older form of the sort that takes a prebuilt value map. It posts to the same spaceSortSave
	 * path and emits the same SORT events as the list-based overload.
	 */
	@Override
	@Deprecated
	public void spaceSort(Map<String, String> ids) {
		httpClient.postForm("app/space.do?spaceSortSave",  ids, new RequestCallback() {
			
			@Override
			public void onResponse(String response) throws IOException {
				Response ret = JsonUtil.jsonToObject(response, Response.class);
				if(ret.isSuccess()){
					EventBus.getDefault().post(new SpaceEvent(EventType.SORT_SUCCESS,null,null));
				}else{
					EventBus.getDefault().post(new SpaceEvent(EventType.SORT_FAILED,ret.getError(),null));
				}
			}
			
			@Override
			public void onFailure(Throwable t) {
				EventBus.getDefault().post(new SpaceEvent(EventType.SORT_FAILED,"请求失败,请稍后重试",null));
			}
		});
		
	}

	

}
