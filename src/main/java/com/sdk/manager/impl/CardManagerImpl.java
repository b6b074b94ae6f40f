/*
 * Sends a user's card, profile, comment and label changes to a backend and reports each outcome as
 * an event. Each public method builds a String-to-String form map or a JSON body and posts it
 * through the shared HttpClient. Its callback then parses the reply's success flag and posts a
 * matching SUCCESS or FAILED event on the default EventBus, so callers get results only by
 * subscribing and never from a return value. fetchCard is the one call with side effects beyond
 * the event: it saves the returned user through GlobalDbHelper and hands a login record to
 * LoginManager. The single instance is built lazily and replaced by whatever AsyncTaskProxyFactory
 * returns for it.
 */
package com.sdk.manager.impl;

import android.content.Context;

import com.sdk.bean.base.Response;
import com.sdk.bean.card.Comment;
import com.sdk.bean.card.Label;
import com.sdk.event.card.CardEvent;
import com.sdk.event.card.CardEvent.EventType;
import com.sdk.event.card.CommentEvent;
import com.sdk.event.user.LabelEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.manager.CardManager;
import com.sdk.manager.LoginManager;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.JsonUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.lorvolix.global.LoginUser;
import org.lorvolix.global.User;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CardManagerImpl implements CardManager {
    /**
     * Keyed by the CardManager interface rather than this class, so debug lines from here are
     * logged under that name.
     */
    private static final Logger logger = LoggerFactory.getLogger(CardManager.class);

    private Context context;

    /**
     * Holds the object returned by getProxy, not the raw CardManagerImpl, which is why it is typed
     * as the interface.
     */
    private static CardManager instance;
    /**
     * Taken once, when the instance is constructed; only fetchCard uses it, to log in with the
     * fetched card data.
     */
    LoginManager loginManager = LoginManagerImpl.getInstance();

    HttpClient httpClient = HttpClient.getInstance();

    /**
     * Private so that the only way to get an instance is through getInstance and its proxy.
     */
    private CardManagerImpl() {
    }

    /**
     * Synchronized so that two threads calling first at the same moment cannot each build and wrap
     * their own instance. After the first call every caller receives the same proxied object.
     */
    public static synchronized CardManager getInstance() {
        if (instance == null) {
            instance = new CardManagerImpl();
            // Overwrites the field with the proxy, so later calls go through the proxy and the raw
            // object is reachable only through it.
            instance = AsyncTaskProxyFactory.getProxy(instance);
        }
        return instance;
    }

    /**
     * Fetches the current card and uses its "data" block twice: once as a User, which is saved to
     * the database, and once as a LoginUser, which is passed to doLogin. Either way, a FETCH_DATA
     * event follows.
     */
    @Override
    public void fetchCard() {
        // Posted with no form fields.
        HashMap<String, String> map = new HashMap<String, String>();
        httpClient.postRequest("app/card.do?info", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                logger.debug("LoginManager::onResponse={}", result);
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response == null) {
                    EventBus.getDefault().post(new CardEvent(EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
                    return;
                }
                // Only the envelope is parsed here, outside the try below. An envelope that parses to
                // null, and failures after this point, become the fallback FAILED event.
                if (response.isSuccess()) {
                    try {
                        // Re-parses the raw reply with org.json only to pull out the "data" member
                        // as text, which is then mapped onto two different types.
                        JSONObject jsonObject = new JSONObject(result);
                        User user = JsonUtil.jsonToObject(jsonObject.optString("data"), User.class);
                        LoginUser loginUser = JsonUtil.jsonToObject(jsonObject.optString("data"), LoginUser.class);
                        // Saving and login happen only when both mappings succeed. If either is
                        // null, neither is stored, yet the success event below still goes out.
                        if (loginUser != null && user != null) {
                            // The card id is copied into the user id as text on both objects: a
                            // cardId of 42 becomes userId "42". The user is saved before doLogin
                            // runs.
                            loginUser.setUserId("" + loginUser.getCardId());
                            user.setUserId("" + user.getCardId());
                            GlobalDbHelper.getInstance().saveUser(user);
                            loginManager.doLogin(loginUser);
                        }
                        // Posted whenever no exception was thrown, so the payload user may be
                        // null; subscribers must not assume it is set.
                        EventBus.getDefault().post(new CardEvent(EventType.FETCH_DATA_SUCCESS, null, user));
                    } catch (Exception e) {
                        // Any exception from the JSON parse, the save or the login ends here as
                        // the same fallback message as a network failure.
                        EventBus.getDefault().post(new CardEvent(EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
                    }
                } else {
                    // The server reported failure, so its own error text is forwarded to the
                    // subscriber.
                    EventBus.getDefault().post(new CardEvent(EventType.FETCH_DATA_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                // Transport-level failure; there is no server error text, so the fixed fallback
                // message is used.
                EventBus.getDefault().post(new CardEvent(EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Sets the avatar to an already uploaded URL. On success the event carries that same URL, so a
     * subscriber can show the new avatar without fetching the card again.
     */
    @Override
    public void changeAvatar(String url) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("avatar", url);
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeAvatar", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                logger.debug("LoginManager::onResponse={}", result);
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.UPDATE_AVATAR_SUCCESS, null, url));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.UPDATE_AVATAR_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.UPDATE_AVATAR_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Sends the new intro text as the "intro" form field; success carries no payload, so
     * subscribers must keep the text they sent if they need it.
     */
    @Override
    public void changeIntro(String desc) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("intro", desc);
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeIntro", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                logger.debug("LoginManager::onResponse={}", result);
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_DESC_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_DESC_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_DESC_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Sends the caller's map unchanged as the form fields, so the caller decides which profile
     * fields to change; this method adds nothing to it.
     */
    @Override
    public void cardInfoEdit(final Map<String, String> map) {
        httpClient.postRequest("app/card.do?edit", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PROFILE_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PROFILE_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PROFILE_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * The photos argument is expected to be an already serialized JSON string; it goes to postJson
     * as the body, with null for the third argument.
     */
    @Override
    public void changePhoto(String photos) {
        httpClient.postJson("app/miniapp_set.do?_eventName=changePics", photos, null, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PHOTO_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PHOTO_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_PHOTO_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * The form map holds only strings, so the duration is turned into text: videoTime 30 is sent
     * as "30". The URL and cover are sent as given.
     */
    @Override
    public void changeVideo(String url, String cover, int videoTime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("videoUrl", url);
        map.put("videoCover", cover);
        map.put("videoTime", String.valueOf(videoTime));
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeVideo", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_VIDEO_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_VIDEO_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_VIDEO_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Same pattern as changeVideo, without a cover: audioTime 15 is sent as "15".
     */
    @Override
    public void changeAudio(String url, int audioTime) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("audioUrl", url);
        map.put("audioTime", String.valueOf(audioTime));
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeAudio", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_AUDIO_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_AUDIO_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_AUDIO_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Loads one page of comments. The requested curPage is put into every CommentEvent, failures
     * included, so a subscriber can tell which page a result belongs to.
     */
    @Override
    public void comment(final int curPage) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("curPage", String.valueOf(curPage));
        httpClient.postRequest("app/comment.do", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The "data" member is mapped to a single Comment object, which is sent as
                        // the payload for this page.
                        Comment comment = JsonUtil.jsonToObject(jsonObject.optString("data"), Comment.class);
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.FETCH_DATA_SUCCESS, null, comment, curPage));
                    } catch (Exception e) {
                        // A parse failure is reported against the same page number as a success
                        // would be, so a pager can retry that page.
                        EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null, curPage));
                    }

                } else {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.FETCH_DATA_FAILED, response.getError(), null, curPage));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.FETCH_DATA_FAILED, "请求失败,请稍后重试", null, curPage));
            }
        });
    }

    /**
     * Unlike most calls here, the three fields go through postJson rather than as a form post. The
     * events carry no page number.
     */
    @Override
    public void addComment(final String avatar, final String nickname, String content) {
        Map map = new HashMap<String, String>();
        map.put("avatar", avatar);
        map.put("nickname", nickname);
        map.put("content", content);
        httpClient.postJson("app/comment.do?_eventName=add", map, null, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.ADD_DATA_SUCCESS, null, null, null));
                } else {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.ADD_DATA_FAILED, response.getError(), null, null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.ADD_DATA_FAILED, "请求失败,请稍后重试", null, null));
            }
        });
    }

    /**
     * The comment id is sent as decimal text, for example 1024 becomes "1024". Delete events carry
     * no payload, so subscribers must keep track of which comment they asked to remove.
     */
    @Override
    public void deleteComment(final long id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        httpClient.postRequest("app/comment.do?_eventName=delete", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.DELETE_DATA_SUCCESS, null, null, null));
                } else {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.DELETE_DATA_FAILED, response.getError(), null, null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.DELETE_DATA_FAILED, "请求失败,请稍后重试", null, null));
            }
        });
    }

    /**
     * Marks a comment as recommended by id. The success and failure events carry no id, so a
     * subscriber must track which comment the request was for.
     */
    @Override
    public void commentRecommend(final long id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        httpClient.postRequest("app/comment.do?_eventName=addRecommend", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_RECOMMEND_SUCCESS, null, null, null));
                } else {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_RECOMMEND_FAILED, response.getError(), null, null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_RECOMMEND_FAILED, "请求失败,请稍后重试", null, null));
            }
        });
    }

    /**
     * Reverses commentRecommend for the same id, with its own pair of event types.
     */
    @Override
    public void commentCancelRecommend(final long id) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        httpClient.postRequest("app/comment.do?_eventName=cancelRecommend", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_CANCEL_RECOMMEND_SUCCESS, null, null, null));
                } else {
                    EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_CANCEL_RECOMMEND_FAILED, response.getError(), null, null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CommentEvent(CommentEvent.EventType.COMMENT_CANCEL_RECOMMEND_FAILED, "请求失败,请稍后重试", null, null));
            }
        });
    }

    /**
     * The labels argument is an already serialized JSON body. The result is reported as a
     * LabelEvent rather than a CardEvent.
     */
    @Override
    public void changeLabels(String labels) {
        httpClient.postJson("app/miniapp_set.do?_eventName=changeLabels", labels, null, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.CHANGE_LABELS_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.CHANGE_LABELS_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.CHANGE_LABELS_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Unlike the other calls, the whole reply is mapped straight onto Label, which carries its own
     * success flag, error text and data. That data becomes the payload of the list event.
     */
    @Override
    public void defaultLabels() {
        HashMap<String, String> map = new HashMap<String, String>();
        httpClient.postRequest("app/card_detail.do?defaultLabels", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                Label label = JsonUtil.jsonToObject(result, Label.class);
                if (label.isSuccess()) {
                    EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.FETCH_LIST_SUCCESS, null, label.getData()));
                } else {
                    EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.FETCH_LIST_FAILED, label.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new LabelEvent(LabelEvent.EventType.FETCH_LIST_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Sends the text shown when the card is shared as the "shareMsg" form field and reports the
     * result as a CardEvent with no payload.
     */
    @Override
    public void changeSharemsg(final String msg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("shareMsg", msg);
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeShareMsg", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                logger.debug("LoginManager::onResponse={}", result);
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_SHAREMSG_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_SHAREMSG_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_SHAREMSG_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Same pattern as changeSharemsg, using the "welcomeMsg" field and the WELCOMEMSG event types.
     */
    @Override
    public void changeWelcomemsg(final String msg) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("welcomeMsg", msg);
        httpClient.postRequest("app/miniapp_set.do?_eventName=changeWelcomeMsg", map, new RequestCallback() {
            @Override
            public void onResponse(String result) throws IOException {
                logger.debug("LoginManager::onResponse={}", result);
                Response response = JsonUtil.jsonToObject(result, Response.class);
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_WELCOMEMSG_SUCCESS, null, null));
                } else {
                    EventBus.getDefault().post(new CardEvent(EventType.CHANGE_WELCOMEMSG_FAILED, response.getError(), null));
                }
            }

            @Override
            public void onFailure(Throwable ex) {
                EventBus.getDefault().post(new CardEvent(EventType.CHANGE_WELCOMEMSG_FAILED, "请求失败,请稍后重试", null));
            }
        });
    }

    /**
     * Does nothing: the given context is not stored, and no setup is needed before the request
     * methods are called.
     */
    @Override
    public void init(Context context) {
    }

    /**
     * No teardown. Requests already sent still post their events after this is called.
     */
    @Override
    public void destroy() {

    }
}
