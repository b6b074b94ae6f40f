/*
 * Checks that HttpClient sends a form POST with the token header and leaves out null parameters.
 * It also checks that a response with code 300 is both posted as an ErrorEvent on the EventBus and
 * passed to the callback. A local HttpServer on a free port records each request. The server
 * thread, the test's own EventBus subscriber and the callback all add to the one seen queue, so
 * the polls also fix the order: request, then event, then callback data.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.sdk.event.user.ErrorEvent;
import com.sdk.http.HttpClient;
import com.sdk.http.RequestCallback;
import com.sdk.utils.Constants;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpClientTest {

    /**
     * Capacity 10 is enough for the three entries expected; add throws if the queue is full.
     */
    private final BlockingQueue<Object> seen = new ArrayBlockingQueue<>(10);

    @Subscribe
    public void onError(ErrorEvent event) {
        seen.add(event.getEvent());
    }

    @Test
    public void formPostCarriesTokenAndCode300BecomesErrorEvent() throws Exception {
        // Port 0 lets the system choose a free port, which is read back when HttpClient is
        // initialised.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            seen.add(exchange.getRequestURI() + " " + exchange.getRequestHeaders().getFirst("token") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] body = "{\"success\":false,\"code\":300,\"error\":\"offline\",\"data\":null}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        EventBus.getDefault().register(this);
        try {
            HttpClient.getInstance().init(RuntimeEnvironment.getApplication(), "127.0.0.1", server.getAddress().getPort(), "1.2.1");
            Constants.token = "t1";
            Map<String, String> params = new HashMap<>();
            params.put("a", "1");
            // b has a null value, so it does not appear in the recorded body, which is just a=1.
            params.put("b", null);
            HttpClient.getInstance().postRequest("app/x.do?detail", params, new RequestCallback() {
                @Override
                public void onResponse(String data) {
                    seen.add(data);
                }

                @Override
                public void onFailure(Throwable t) {
                    seen.add(t);
                }
            });
            // poll waits up to 10 seconds because the request runs asynchronously; a null result
            // after a timeout fails the assertion.
            assertEquals("/app/x.do?detail t1 a=1", seen.poll(10, TimeUnit.SECONDS));
            // The event arrives before the callback data, and the callback still gets the raw body
            // although success is false.
            assertEquals(ErrorEvent.EventType.ERROR_CODE_300, seen.poll(10, TimeUnit.SECONDS));
            assertEquals("{\"success\":false,\"code\":300,\"error\":\"offline\",\"data\":null}", seen.poll(10, TimeUnit.SECONDS));
        } finally {
            // The subscriber is unregistered, the server stopped and the static token reset, so
            // later tests start without them.
            EventBus.getDefault().unregister(this);
            server.stop(0);
            Constants.token = null;
        }
    }
}
