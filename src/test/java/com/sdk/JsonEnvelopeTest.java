/*
 * Checks that JsonUtil maps the server's envelope of success, code, error and data onto Response.
 * It also checks that a data value read out with org.json as text can be parsed again into a User
 * or a String. Robolectric supplies the Android classes, with a plain Application.
 */
package com.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonSyntaxException;
import com.sdk.bean.base.Response;
import com.sdk.utils.JsonUtil;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvolix.global.User;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class JsonEnvelopeTest {

    @Test
    public void successEnvelopeCarriesData() throws Exception {
        String body = "{\"success\":true,\"code\":200,\"error\":null,\"data\":{\"cardId\":9,\"admin\":true,\"token\":\"t\"}}";
        assertTrue(JsonUtil.jsonToObject(body, Response.class).isSuccess());
        // The nested data object is taken back out as JSON text and parsed a second time, into
        // User.
        User user = JsonUtil.jsonToObject(new JSONObject(body).optString("data"), User.class);
        assertEquals(9, user.getCardId());
        assertTrue(user.getAdmin());
        // Boolean data comes back from getData as Boolean.TRUE, and code and error may be absent
        // from the body.
        assertEquals(Boolean.TRUE, JsonUtil.jsonToObject("{\"success\":true,\"data\":true}", Response.class).getData());
    }

    @Test
    public void failureEnvelopeCarriesCodeAndError() {
        Response response = JsonUtil.jsonToObject("{\"success\":false,\"code\":300,\"error\":\"下线\",\"data\":null}", Response.class);
        assertFalse(response.isSuccess());
        assertEquals(300, response.getCode());
        assertEquals("下线", response.getError());
    }

    @Test
    public void stringDataPassesThrough() throws Exception {
        String body = "{\"success\":true,\"data\":\"http://host:8080/qr.png?id=1\"}";
        String data = new JSONObject(body).optString("data");
        assertEquals("http://host:8080/qr.png?id=1", JsonUtil.jsonToObject(data, String.class));
        // Empty input gives null instead of throwing.
        assertNull(JsonUtil.jsonToObject("", Response.class));
    }

    @Test(expected = JsonSyntaxException.class)
    public void malformedBodyThrows() {
        // An HTML error page is not turned into null; Gson's JsonSyntaxException reaches the
        // caller.
        JsonUtil.jsonToObject("<html>502</html>", Response.class);
    }
}
