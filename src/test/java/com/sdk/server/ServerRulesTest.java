/*
 * Runs the SDK end to end: each test calls a CoreService manager against the stub HTTP server kept
 * from AppTestBase, then waits for the EventBus event that call posts. The catch-all subscriber
 * puts every event into the events queue, and await drains that queue until an event of the wanted
 * type passes a filter. The http helper talks to the stub directly, to read sent codes, sign in
 * elsewhere or fetch an uploaded file. setUp initialises the core and subscribes; tearDown
 * unsubscribes and clears the token.
 */
package com.sdk.server;

import android.app.Application;

import com.dordaria.app.host.AppTestBase;
import com.dordaria.stub.server.StubServer;
import com.sdk.bean.resource.Material;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.user.ErrorEvent;
import com.sdk.event.user.FileEvent;
import com.sdk.event.user.LoginEvent;
import com.sdk.event.user.SecurityEvent;
import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.Constants;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.lorvolix.global.LoginUser;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import static org.junit.Assert.*;

/** The rules the SDK rests on, through CoreService and its managers against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ServerRulesTest {

    /**
     * Static, so the server taken from AppTestBase in the first setUp is kept for the rest of the
     * class.
     */
    static StubServer server;
    /**
     * A thread-safe queue, since the subscriber may run on SDK threads while the test thread polls
     * it.
     */
    final BlockingQueue<Object> events = new LinkedBlockingQueue<>();
    final CoreService core = CoreService.getInstance();

    @Before
    public void setUp() throws Exception {
        // the one the pom's settings (oss.endpoint, oss.sts) point at
        if (server == null) server = AppTestBase.server;
        core.init(RuntimeEnvironment.getApplication(), "1.2.1", "127.0.0.1", server.port);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // JUnit makes a new instance per test; unregistering stops earlier instances from still
        // collecting events.
        EventBus.getDefault().unregister(this);
        // The token is static, so without this one test's session would leak into the next.
        Constants.token = null;
    }

    @Subscribe
    public void onEvent(Object event) {
        events.add(event);
    }

    @Test
    public void codeLoginStoresUserAndTokenAndPostsSuccess() throws Exception {
        String mobile = "13912340001";
        requestCode(mobile);
        // The code is whatever the stub's /stub/sms endpoint returns for this number; 1 takes the
        // code path here, while login() passes 0 with a password.
        core.getLoginManager().login(mobile, http("GET", "/stub/sms?mobile=" + mobile, null), 1);
        LoginEvent e = await(LoginEvent.class, x -> true);
        assertEquals(LoginEvent.EventType.LOGIN_SUCCESS, e.getEvent());
        assertEquals(mobile, e.getUser().getMobile());
        LoginUser stored = GlobalDbHelper.getInstance().getLoginUser();
        assertEquals(mobile, stored.getMobile());
        assertNotNull(Constants.token);
        assertEquals(Constants.token, stored.getToken());
    }

    @Test
    public void wrongCodePostsFailureWithServerMessage() throws Exception {
        String mobile = "13912340002";
        requestCode(mobile);
        // A made-up code: the server's message must reach the event as sent, and no token may be
        // set.
        core.getLoginManager().login(mobile, "0000000", 1);
        LoginEvent e = await(LoginEvent.class, x -> true);
        assertEquals(LoginEvent.EventType.LOGIN_FAILED, e.getEvent());
        assertEquals("验证码错误或已过期", e.getMsg());
        assertNull(Constants.token);
    }

    @Test
    public void expiredTokenEndsInTheLoggedOutEvent() throws Exception {
        login("13800000002");
        // the same account signs in on another device, which ends this session
        http("POST", "/app/login.do", "mobile=13800000002&password=123456");
        // Any authenticated call would do; fetchCard must end in an ErrorEvent of type
        // ERROR_CODE_300.
        core.getCardManager().fetchCard();
        assertEquals(ErrorEvent.EventType.ERROR_CODE_300, await(ErrorEvent.class, x -> true).getEvent());
    }

    @Test
    public void createdMaterialComesBackInItsSpaceList() throws Exception {
        login("13800000001");
        // nanoTime keeps the title unique, so another material in space 30 cannot satisfy the
        // title lookup below.
        String title = "新品发布会" + System.nanoTime();
        Map<String, String> p = new HashMap<>();
        p.put("materialVo.type", "11001");
        p.put("materialVo.title", title);
        p.put("materialVo.spaceId", "30");
        p.put("materialVo.publicStatus", "1");
        p.put("materialVo.resourceUrl", "https://example.com/news");
        core.getMaterialManager().create(p);
        assertEquals(MaterialEvent.EventType.CREATE_SUCCESS, await(MaterialEvent.class, x -> true).getEvent());
        core.getMaterialManager().list(30, "", null, 20);
        MaterialEvent e = await(MaterialEvent.class, x -> true);
        assertEquals(MaterialEvent.EventType.FETCH_LIST_SUCCESS, e.getEvent());
        Material m = e.getMaterialsList().stream().filter(x -> title.equals(x.getTitle())).findFirst().orElse(null);
        assertNotNull(m);
        assertEquals(30, m.getSpaceId());
    }

    @Test
    public void uploadedFileLandsInTheStandIn() throws Exception {
        login("13800000001");
        File f = File.createTempFile("card", ".txt");
        Files.write(f.toPath(), "名片资料".getBytes(StandardCharsets.UTF_8));
        core.getFileManager().uploadFile(f, 1);
        // The filter skips any number of progress events and takes the first UploadFileEvent of
        // another kind.
        UploadFileEvent e = await(UploadFileEvent.class, x -> x.getEvent() != UploadFileEvent.EventType.UPLOAD_PROGRESS_UPDATED);
        assertEquals(UploadFileEvent.EventType.UPLOAD_COMPETED, e.getEvent());
        String url = e.getAttachment().getDomain() + e.getAttachment().getFileUrl();
        assertEquals("名片资料", http("GET", url.substring(url.indexOf('/', 8)), null));
    }

    @Test
    public void downloadPostsProgressThenTheFile() throws Exception {
        String mobile = "13912340003", path = "/stub/sms?mobile=" + mobile;
        requestCode(mobile);
        File f = new File(RuntimeEnvironment.getApplication().getCacheDir(), "code.txt");
        core.getUserManager().downloadFile("http://127.0.0.1:" + server.port + path, f.getPath());
        assertEquals(FileEvent.EventType.DOWNLAOD_FILE_PROGRESS, await(FileEvent.class, x -> true).getEvent());
        // Further progress events are skipped until the next FileEvent of another kind, which must
        // be success.
        assertEquals(FileEvent.EventType.DOWNLAOD_FILE_SUCCESS, await(FileEvent.class, x -> x.getEvent() != FileEvent.EventType.DOWNLAOD_FILE_PROGRESS).getEvent());
        // The saved file must equal, as UTF-8 text, a second direct GET of the same path.
        assertEquals(http("GET", path, null), new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
    }

    void requestCode(String mobile) throws Exception {
        core.getLoginManager().getVerificationCode(mobile, 2);
        assertEquals(SecurityEvent.EventType.SEND_VERIFY_CODE_SUCCESS, await(SecurityEvent.class, x -> true).getEvent());
    }

    void login(String mobile) throws Exception {
        core.getLoginManager().login(mobile, "123456", 0);
        assertEquals(LoginEvent.EventType.LOGIN_SUCCESS, await(LoginEvent.class, x -> true).getEvent());
    }

    <T> T await(Class<T> type, Predicate<T> p) throws InterruptedException {
        // Polls in 100 ms slices for up to 15 s. Events of other types, or ones failing the
        // filter, are taken off the queue and lost, so a test must await events in the order they
        // are posted.
        for (long end = System.currentTimeMillis() + 15000; System.currentTimeMillis() < end; ) {
            Object e = events.poll(100, TimeUnit.MILLISECONDS);
            if (type.isInstance(e) && p.test(type.cast(e))) return type.cast(e);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    String http(String method, String path, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + server.port + path).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) { out.write(form.getBytes(StandardCharsets.UTF_8)); }
        }
        // getInputStream throws IOException on an HTTP error status, so a failing stub call fails
        // the test.
        try (InputStream in = c.getInputStream()) { return new String(in.readAllBytes(), StandardCharsets.UTF_8); }
    }
}
