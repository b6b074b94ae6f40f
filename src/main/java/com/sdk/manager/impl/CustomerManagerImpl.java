/*
 * Wraps the customer endpoints of the HTTP API behind the CustomerManager interface and reports
 * results by posting typed events to the default EventBus rather than returning values. Most
 * methods build a string map or a JSON body, send it through the shared HttpClient, and turn the
 * reply into an event inside an anonymous RequestCallback. The reply is first read as a Response
 * envelope. On success the fetch methods map its "data" member to a bean or list with JsonUtil.
 * Server-side errors carry the envelope's error text, while transport failures and data-parsing
 * exceptions carry a fixed generic message. Callers get the object through getInstance, which
 * hands out the proxy that AsyncTaskProxyFactory builds around a single instance, and they see
 * results only if a subscriber is already registered on the EventBus when the event is posted.
 */
package com.sdk.manager.impl;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.bean.customer.Blacklist;
import com.sdk.bean.customer.CardTag;
import com.sdk.bean.customer.Customer;
import com.sdk.bean.customer.CustomerData;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.bean.customer.Tag;
import com.sdk.bean.customer.UsefullText;
import com.sdk.event.customer.BlacklistEvent;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.event.customer.CustomerInfoEvent;
import com.sdk.event.customer.TagEvent;
import com.sdk.event.customer.UsefullTextEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.CustomerManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CustomerManagerImpl implements CustomerManager {
    

    /**
     * The logger is keyed to the interface class, so its output appears under CustomerManager's
     * logger name rather than this implementation's.
     */
    private static final Logger logger = LoggerFactory.getLogger(CustomerManager.class);
    /**
     * After the first getInstance call this holds the object returned by AsyncTaskProxyFactory,
     * not the raw CustomerManagerImpl. From then on, the raw instance can only be reached through
     * that proxy.
     */
    private static CustomerManager instance;
    /**
     * The shared client is fetched once in the constructor, and every request in this class goes
     * through it.
     */
    HttpClient httpClient;
    private Context context;
    
    /**
     * The constructor is private, so getInstance is the only way to create an instance, and it
     * does so at most once.
     */
    private CustomerManagerImpl(){
        httpClient = HttpClient.getInstance();
    }
    
    /**
     * Synchronized so that two threads calling at the same time cannot both see null and each
     * build an instance and a proxy. The first call creates the implementation, wraps it, and
     * stores the wrapper. Every later call returns that stored object unchanged.
     */
    public static synchronized CustomerManager getInstance(){
        if(instance==null){
            instance = new CustomerManagerImpl();
            // The raw instance is passed to the factory before the field is overwritten, so the
            // proxy wraps the real implementation and not a previous proxy.
            CustomerManager proxy = AsyncTaskProxyFactory.getProxy(instance);
            instance = proxy;
        }
        return instance;
    }

    @Override
    public void getCardTagList() {
        logger.debug("CustomerManager::getTagList()");
        // The map is empty because the endpoint is chosen entirely by the _eventName query in the
        // URL, and this call sends no filters.
        Map<String, String> params = new HashMap<String, String>();
        httpClient.postRequest("app/customer.do?_eventName=cardTags", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                // The envelope is parsed outside the try block. An exception thrown here is not
                // turned into a failed event, and it propagates out of onResponse instead.
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        // The raw text is parsed a second time with org.json only to extract the
                        // data member. If data is absent, optString returns an empty string, and
                        // that string is what JsonUtil receives.
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        List<CardTag> tags = JsonUtil.jsonToList(data, CardTag.class);
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CARD_TAG_LIST_SUCCESS,null,tags));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CARD_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    // The server answered but flagged failure, so its own error text is forwarded
                    // in place of the generic message.
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CARD_TAG_LIST_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure posts the same type and message as a parsing failure, so one
                // subscriber branch handles both.
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CARD_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }
    
    
    /**
     * Builds form parameters before posting. curPage and orderBy are always sent. name and source
     * are sent only when non-empty, since TextUtils.isEmpty is true for both null and "".
     * myDistributor is sent only when positive. For example, getCustomer(0, 2, "", 1, null) sends
     * just curPage=2 and orderBy=1, while getCustomer(5, 1, "Li", 0, "web") also adds name, source
     * and myDistributor=5.
     */
    @Override
    public void getCustomer(final int myDistributor, final int curPage, final String name, final int orderBy, final String source) {
        logger.debug("CustomerManager::getCustomerFlow()");
        Map<String, String> map = new HashMap<String, String>();
        map.put("curPage", String.valueOf(curPage));
        if(!TextUtils.isEmpty(name)){
            map.put("name", name);
        }
        map.put("orderBy", String.valueOf(orderBy));
        if(!TextUtils.isEmpty(source)){
            map.put("source", source);
        }
        // Zero or a negative value means no distributor filter. The four-argument overload relies
        // on this by passing 0.
        if(myDistributor>0){
            map.put("myDistributor", String.valueOf(myDistributor));
        }
        httpClient.postRequest("app/customer.do",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        CustomerIM customerIM = JsonUtil.jsonToObject(data, CustomerIM.class);
                        // curPage is echoed into the event so a subscriber can tell a first page,
                        // which would replace a list, from a later page, which would extend it.
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_SUCCESS,null,customerIM,curPage));
                    } catch (Exception e) {
                        // The failure events also carry curPage, so a subscriber can undo or retry
                        // the specific page that failed.
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
                    }
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null,curPage));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
            }
        });
        
    }

    /**
     * Delegates with myDistributor set to 0. The request therefore never carries a myDistributor
     * key, and results arrive as the same FETCH_LIST events as the five-argument form.
     */
    @Override
    public void getCustomer(final int curPage, final String name, final int orderBy, final String source) {
        logger.debug("CustomerManager::getCustomerFlow()");
        getCustomer(0, curPage, name, orderBy, source);
    }

    /**
     * Fetches summary data for the customer screen. Success posts FETCH_TOPDATA_SUCCESS with a
     * CustomerData. Every failure path posts FETCH_LIST_FAILED through the three-argument
     * constructor, which carries no page number.
     */
    @Override
    public void getCustomerData() {
        Map<String, String> params = new HashMap<String, String>();
        httpClient.postRequest("app/customer.do?_eventName=data", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        CustomerData customerData = JsonUtil.jsonToObject(data, CustomerData.class);
                        // The payload here is a single CustomerData object, not a paged list, so
                        // no page number is attached.
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_TOPDATA_SUCCESS,null,customerData));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
            }

        });
    }

    /**
     * Works like getCustomer but filters by tag through the listByTag event. Here orderBy is a
     * String and is omitted when empty, whereas getCustomer always sends an int. Results use the
     * same FETCH_LIST_SUCCESS and FETCH_LIST_FAILED types with curPage, so a subscriber cannot
     * tell which of the two calls produced a page.
     */
    @Override
    public void getCustomerByTag(final String tagName, final String orderBy, final String source,final int curPage) {
        logger.debug("CustomerManager::getCustomerFlow()");
        Map<String, String> map = new HashMap<String, String>();
        // curPage is always sent, even when every filter is empty, so the server always receives a
        // page position.
        map.put("curPage", String.valueOf(curPage));
        if(!TextUtils.isEmpty(tagName)){
            map.put("tagName", tagName);
        }
        if(!TextUtils.isEmpty(orderBy)){
            map.put("orderBy", orderBy);
        }
        if(!TextUtils.isEmpty(source)){
            map.put("source", source);
        }
        httpClient.postRequest("app/customer.do?_eventName=listByTag",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        CustomerIM customerIM = JsonUtil.jsonToObject(data, CustomerIM.class);
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_SUCCESS,null,customerIM,curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
                    }
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null,curPage));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
            }
        });
    }

    /**
     * Requests one customer's detail by id. The outcome is posted as a CustomerInfoEvent rather
     * than a CustomerEvent, so list subscribers do not receive it.
     */
    @Override
    public void getCustomerDetail(long userId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        httpClient.postRequest("app/customer.do?_eventName=detail",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // data is mapped to one Customer object. An empty or malformed data value
                        // ends in the catch block below.
                        Customer customer = JsonUtil.jsonToObject(data,Customer.class);
                        EventBus.getDefault().post(new CustomerInfoEvent(CustomerInfoEvent.EventType.FETCH_LIST_SUCCESS,null,customer));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new CustomerInfoEvent(CustomerInfoEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new CustomerInfoEvent(CustomerInfoEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerInfoEvent(CustomerInfoEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * Sends the caller's map through postJson rather than as a form post, passing null as the
     * third argument. No data member is read, so the envelope's success flag alone decides the
     * event, and no try block is needed.
     */
    @Override
    public void customerUpdate(Map<String, String> queryParamsMap) {
        httpClient.postJson("app/customer.do?_eventName=changeCardFriend", queryParamsMap, null, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.UPDATE_CUSTOMER_SUCCESS,null,null));
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.UPDATE_CUSTOMER_FAILED,customerResponse.getError(),null));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.UPDATE_CUSTOMER_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * Loads the saved phrase list, with no parameters. The result is posted as a UsefullText list.
     */
    @Override
    public void usefulTexts() {
        Map<String, String> params = new HashMap<String, String>();
        httpClient.postRequest("app/customer.do?_eventName=usefulTexts", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // jsonToList is used because data holds an array of phrases rather than a
                        // single object.
                        List<UsefullText> texts = JsonUtil.jsonToList(data, UsefullText.class);
                        EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.FETCH_LIST_SUCCESS,null,texts));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }


    /**
     * Attaches a phrase to one customer. userId is sent as its decimal string. The success event
     * carries no payload, so subscribers reload if they need the new state.
     */
    @Override
    public void markUsefulText(long userId, String text) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("usefulText", text);
        httpClient.postRequest("app/customer.do?_eventName=markUsefulText", map, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.MARK_TRACK_SUCCESS,null,null));
                }else{
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.MARK_TRACK_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.MARK_TRACK_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }


    /**
     * The text is sent under the usefulText key exactly as given. The success event carries no
     * payload, so the new entry's id is not returned here.
     */
    @Override
    public void addUsefulText(String text) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("usefulText", text);
        httpClient.postRequest("app/customer.do?_eventName=addUsefulText", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.ADD_USEFULLTEXT_SUCCESS,null,null));
                }else{
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.ADD_USEFULLTEXT_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.ADD_USEFULLTEXT_FAILED,"请求失败,请稍后重试",null));
            }
        });
        
    }

    /**
     * text.getId() is read before the request, so text must not be null. The same object is placed
     * in the success event, letting a subscriber identify which entry to drop without reading the
     * response. The failure event does not carry it.
     */
    @Override
    public void removeUsefulText(final UsefullText text) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("usefulTextId", String.valueOf(text.getId()));
        httpClient.postRequest("app/customer.do?_eventName=removeUsefulText", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.REMOVE_USEFULLTEXT_SUCCESS,null,text));
                }else{
                    EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.REMOVE_USEFULLTEXT_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new UsefullTextEvent(UsefullTextEvent.EventType.REMOVE_USEFULLTEXT_FAILED,"请求失败,请稍后重试",null));
            }
        });
        
    }

    /**
     * New tags created here always use group id "0". tagChangeCustomers and removeTag take the
     * group from the caller instead.
     */
    @Override
    public void addTag(String text) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagName", text);
        params.put("tagGroupId", "0");
        httpClient.postRequest("app/customer.do?_eventName=addTag", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ADD_TAG_SUCCESS,null,null));
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ADD_TAG_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ADD_TAG_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * Has the same shape as getCardTagList but uses the allTags event and posts ALL_TAG_LIST
     * types. Both calls map their data into CardTag objects.
     */
    @Override
    public void getTagList() {
        logger.debug("CustomerManager::getTagList()");
        Map<String, String> params = new HashMap<String, String>();
        httpClient.postRequest("app/customer.do?_eventName=allTags", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        List<CardTag> tags = JsonUtil.jsonToList(data, CardTag.class);
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ALL_TAG_LIST_SUCCESS,null,tags));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ALL_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ALL_TAG_LIST_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.ALL_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * userId is boxed so it can be null. A null omits the key entirely, and the request then
     * carries no parameters.
     */
    @Override
    public void getCustomerTagList(Long userId) {
        logger.debug("CustomerManager::getTagList()");
        Map<String, String> params = new HashMap<String, String>();
        if(userId!=null){
            params.put("userId",String.valueOf(userId));
        }
        httpClient.postRequest("app/customer.do?_eventName=customerTags", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // This list is mapped into Tag objects, unlike the two CardTag lists
                        // above.
                        List<Tag> tags = JsonUtil.jsonToList(data, Tag.class);
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CUSTOMER_TAG_LIST_SUCCESS,null,tags));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CUSTOMER_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CUSTOMER_TAG_LIST_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.CUSTOMER_TAG_LIST_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * Builds a JSON body of the form {"userId":7,"list":[{"tagName":"vip","tagGroupId":3}]} from
     * the id and each tag's name and group. It is sent as a string through postJson, not as form
     * fields.
     */
    @Override
    public void tagCustomer(long userId, List<Tag> tags) {
        JSONObject json = new JSONObject();
        try {
            json.put("userId", userId);
            JSONArray array = new JSONArray();
            // There are no braces, so the for loop is the whole body of this if. Null or empty
            // tags leave the array empty, and "list" is then sent as [].
            if(!CollectionUtil.isEmpty(tags))
            for(Tag tag : tags){
                JSONObject t = new JSONObject();
                t.put("tagName", tag.getTagName());
                t.put("tagGroupId", tag.getGroupId());
                array.put(t);
            }
            json.put("list", array);
        } catch (Exception e) {
        }
        // Exceptions thrown while building the body are swallowed above. The request still goes
        // out with whichever fields were added before the failure.
        httpClient.postJson("app/customer.do?_eventName=tagCustomer", json.toString(), null, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    // Success carries no payload. A subscriber that shows the customer's tags has
                    // to refetch them, for example through getCustomerTagList.
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CUSTOMER_SUCCESS,null, null));
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CUSTOMER_FAILED,customerResponse.getError(), null));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CUSTOMER_FAILED,"请求失败,请稍后重试", null));
            }
        });
    }
    
    /**
     * userIds is forwarded as one string, so its format is entirely up to the caller.
     * String.valueOf on a null tagGroupId produces the text "null" rather than leaving the key
     * out.
     */
    @Override
    public void tagChangeCustomers(String userIds, String tagName, Long tagGroupId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("userIds", userIds);
        params.put("tagName", tagName);
        // Unlike addTag, the group here comes from the caller, so a tag is matched by both name
        // and group.
        params.put("tagGroupId", String.valueOf(tagGroupId));
        httpClient.postRequest("app/customer.do?_eventName=changeTagCustomers", params, new RequestCallback() {

            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CHANGE_CUSTOMER_SUCCESS,null, null));
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CHANGE_CUSTOMER_FAILED,customerResponse.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.TAG_CHANGE_CUSTOMER_FAILED,"请求失败,请稍后重试", null));
            }
        });
    }
    
    /**
     * Deletes a tag identified by name and group. A null tagGroupId is sent as the text "null", as
     * in tagChangeCustomers.
     */
    @Override
    public void removeTag(String tagName, Long tagGroupId) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tagName", tagName);
        params.put("tagGroupId", String.valueOf(tagGroupId));
        httpClient.postRequest("app/customer.do?_eventName=removeTag", params, new RequestCallback() {

            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.REMOVETAG_SUCCESS,null, null));
                }else{
                    EventBus.getDefault().post(new TagEvent(TagEvent.EventType.REMOVETAG_FAILED,customerResponse.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new TagEvent(TagEvent.EventType.REMOVETAG_FAILED,"请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * The boolean is sent as "true" or "false". On success, the flag the caller asked for is
     * echoed into the event, rather than any value read back from the server.
     */
    @Override
    public void disturb(long userId,final boolean disturbed) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        map.put("disturbed", String.valueOf(disturbed));
        httpClient.postRequest("app/customer.do?_eventName=disturb",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    // Subscribers receive the requested disturbed value as the payload, so they
                    // can update a toggle without refetching the customer.
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.DISTURB_SUCCESS,null,disturbed));
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.DISTURB_FAILED,customerResponse.getError(),null));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.DISTURB_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    /**
     * The reply is parsed but its result is discarded, and onFailure does nothing. No event is
     * posted in any case, so callers cannot observe the outcome through the EventBus.
     */
    @Override
    public void complaint(long userId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", String.valueOf(userId));
        httpClient.postRequest("app/customer.do?_eventName=complaint",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
            }
            @Override
            public void onFailure(Throwable throwable) {
            }
        });
    }

    /**
     * This is the only list call that sends pageSize, taken from Constants.PAGE_SIZE. The other
     * list calls leave page size to the server. The page number is echoed into every
     * BlacklistEvent.
     */
    @Override
    public void customerDisturbList(final int curPage) {
        logger.debug("CustomerManager::getCustomerFlow()");
        Map<String, String> map = new HashMap<String, String>();
        map.put("curPage", String.valueOf(curPage));
        map.put("pageSize", String.valueOf(Constants.PAGE_SIZE));
        httpClient.postRequest("app/customer.do?disturblist",map,new RequestCallback(){
            @Override
            public void onResponse(String response) throws IOException {
                logger.debug("LoginManager::onResponse={}", response);
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // data is mapped to one Blacklist object, and the page number is attached
                        // beside it rather than inside it.
                        Blacklist blacklist = JsonUtil.jsonToObject(data, Blacklist.class);
                        EventBus.getDefault().post(new BlacklistEvent(BlacklistEvent.EventType.FETCH_LIST_SUCCESS,null,blacklist,curPage));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new BlacklistEvent(BlacklistEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
                    }
                }else{
                    EventBus.getDefault().post(new BlacklistEvent(BlacklistEvent.EventType.FETCH_LIST_FAILED,customerResponse.getError(),null,curPage));
                }
            }
            @Override
            public void onFailure(Throwable throwable) {
                // A transport failure still carries curPage, so the subscriber knows which page to
                // retry.
                EventBus.getDefault().post(new BlacklistEvent(BlacklistEvent.EventType.FETCH_LIST_FAILED,"请求失败,请稍后重试",null,curPage));
            }
        });
    }

    @Override
    public void destroy() {
        
    }

    /**
     * Sends the imIds string unchanged to the separate app/im_customer.do endpoint. The returned
     * Customer list is posted as SAVE_IMUSER_SUCCESS. The code here only posts the list, so any
     * storing is left to subscribers.
     */
    @Override
    public void fetchImCustomer(final String imIds) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("imIds", imIds);
        httpClient.postRequest("app/im_customer.do", params, new RequestCallback() {
            @Override
            public void onResponse(String response) throws IOException {
                Response customerResponse = JsonUtil.jsonToObject(response,Response.class);
                if(customerResponse.isSuccess()){
                    try {
                        JSONObject obj = new JSONObject(response);
                        String data = obj.optString("data");
                        // The payload is a list of full Customer objects, one for each entry the
                        // server returns for the given ids.
                        List<Customer> customers = JsonUtil.jsonToList(data, Customer.class);
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.SAVE_IMUSER_SUCCESS,null,customers));
                    } catch (Exception e) {
                        EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.SAVE_IMUSER_FAILED,"请求失败,请稍后重试",null));
                    }
                }else{
                    EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.SAVE_IMUSER_FAILED,customerResponse.getError(),null));
                }
            }

            @Override
            public void onFailure(Throwable throwable) {
                // Failures post SAVE_IMUSER_FAILED with the generic message and no list, so a
                // subscriber keeps whatever data it already holds.
                EventBus.getDefault().post(new CustomerEvent(CustomerEvent.EventType.SAVE_IMUSER_FAILED,"请求失败,请稍后重试",null));
            }
        });
    }

    @Override
    public void init(Context context) {
        
    }
}
