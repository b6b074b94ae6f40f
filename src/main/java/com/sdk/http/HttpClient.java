// Stands in for the SDK's HTTP client: asynchronous OkHttp POSTs to host:port with the token header.
package com.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.sdk.bean.base.Response;
import com.sdk.event.user.ErrorEvent;
import com.sdk.utils.Constants;
import com.sdk.utils.JsonUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 单例, init 之前即可取得; 所有请求在 OkHttp 的线程上执行, 回调也在该线程.
 */
public class HttpClient {

    private static final Logger logger = LoggerFactory.getLogger(HttpClient.class);
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final HttpClient instance = new HttpClient();

    /**
     * One OkHttpClient serves all requests and downloads, so onDestroy's cancelAll reaches every
     * pending call.
     */
    private final OkHttpClient client = new OkHttpClient();
    private String baseUrl;
    private String version;

    private HttpClient() {}

    public static HttpClient getInstance() {
        return instance;
    }

    // 443 走 https, 其它端口走 http
    public void init(Context context, String host, int port, String version) {
        this.baseUrl = (port == 443 ? "https://" + host : "http://" + host + ":" + port) + "/";
        this.version = version;
    }

    public void onDestroy() {
        // Calls that are cancelled this way reach their callbacks through onFailure.
        client.dispatcher().cancelAll();
    }

    public void postRequest(String uri, Map<String, String> params, RequestCallback cb) {
        // This method and the map overload of postForm both send a form-encoded body with no extra
        // headers.
        postRequestHeader(uri, null, params, cb);
    }

    public void postForm(String uri, Map<String, String> params, RequestCallback cb) {
        postRequestHeader(uri, null, params, cb);
    }

    // key 按 ids 的顺序重复: key=1&key=2
    public void postForm(String uri, String key, List<Long> ids, RequestCallback cb) {
        FormBody.Builder form = new FormBody.Builder();
        if (ids != null) {
            // A null list sends an empty form; a null element is sent as the text "null".
            for (Long id : ids) form.add(key, String.valueOf(id));
        }
        post(uri, null, form.build(), cb);
    }

    // null 值的参数不发送
    public void postRequestHeader(String uri, Map<String, String> headers, Map<String, String> params, RequestCallback cb) {
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Entries with a null key or value are dropped: {a=1, b=null} is sent as "a=1".
                if (e.getKey() != null && e.getValue() != null) form.add(e.getKey(), e.getValue());
            }
        }
        post(uri, headers, form.build(), cb);
    }

    // String 原样作为 body, 其它对象序列化成 JSON
    public void postJson(String uri, Object body, Map<String, String> headers, RequestCallback cb) {
        // A String body is sent unchanged, on the assumption that it is already JSON.
        String json = body instanceof String ? (String) body : JsonUtil.objectToJson(body);
        post(uri, headers, RequestBody.create(JSON, json), cb);
    }

    private void post(String uri, Map<String, String> headers, RequestBody body, final RequestCallback cb) {
        Request.Builder builder;
        try {
            // A malformed URL, including the one built while baseUrl is still null before init, is
            // reported through onFailure right away on the caller's thread, not on an OkHttp
            // thread.
            builder = new Request.Builder().url(baseUrl + uri).post(body);
        } catch (IllegalArgumentException e) {
            cb.onFailure(e);
            return;
        }
        // The token is read on every request, so a login or logout in GlobalDbHelper takes effect
        // on the next call.
        if (!TextUtils.isEmpty(Constants.token)) builder.header("token", Constants.token);
        if (version != null) builder.header("version", version);
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                // header() replaces any existing value, so a caller header named "token" or
                // "version" overrides the default; headers with null values are skipped.
                if (e.getValue() != null) builder.header(e.getKey(), e.getValue());
            }
        }
        // Both callbacks run on OkHttp's worker threads.
        client.newCall(builder.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                String text;
                try (ResponseBody rb = response.body()) {
                    // A non-2xx status is turned into an IOException such as "HTTP 500" and passed
                    // to onFailure; the try block closes the body either way.
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    text = rb.string();
                } catch (IOException e) {
                    cb.onFailure(e);
                    return;
                }
                // The error event is posted before the callback runs, and it is posted even when
                // the callback later throws.
                postErrorEvent(text);
                try {
                    cb.onResponse(text);
                } catch (Exception e) {
                    logger.error("callback of " + call.request().url() + " failed", e);
                    cb.onFailure(e);
                }
            }
        });
    }

    // 服务器的 300/304/350 转成 ErrorEvent
    private static void postErrorEvent(String text) {
        Response response;
        try {
            // A body that throws a RuntimeException while parsing, or that parses to null, posts
            // nothing.
            response = JsonUtil.jsonToObject(text, Response.class);
        } catch (RuntimeException e) {
            return;
        }
        if (response == null) return;
        ErrorEvent.EventType type = null;
        switch (response.getCode()) {
            case 300: type = ErrorEvent.EventType.ERROR_CODE_300; break;
            case 304: type = ErrorEvent.EventType.ERROR_CODE_304; break;
            case 350: type = ErrorEvent.EventType.ERROR_CODE_350; break;
        }
        // For example, code 350 posts ERROR_CODE_350 with the response's error text; any other
        // code posts nothing.
        if (type != null) EventBus.getDefault().post(new ErrorEvent(type, response.getError()));
    }

    public void downLoadFile(String url, final String filePath, final RequestProgressCallBack cb) {
        // The url is used as an absolute address, without baseUrl and without the token or version
        // headers.
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                cb.onFailure(e);
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                File file = new File(filePath);
                try (ResponseBody rb = response.body()) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    // If the directory cannot be created, opening the FileOutputStream throws an
                    // IOException, which ends up in onFailure.
                    if (file.getParentFile() != null) file.getParentFile().mkdirs();
                    // contentLength is -1 when the size is unknown, so onProgress can receive -1
                    // as the total; progress is reported after each chunk of at most 8192 bytes.
                    long total = rb.contentLength(), current = 0;
                    try (InputStream in = rb.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) {
                            out.write(buf, 0, n);
                            current += n;
                            cb.onProgress(total, current);
                        }
                    }
                } catch (IOException e) {
                    // On failure, any bytes already written stay in the file.
                    cb.onFailure(e);
                    return;
                }
                // onResponse runs only after both streams and the body have been closed.
                cb.onResponse(file);
            }
        });
    }
}
