package com.dordaria.app.host;

import com.dordaria.stub.server.StubServer;

import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Host glue for the app's tests: the backend stand-in runs, and the app's settings point at it before App starts. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final StubServer server;

    static {
        try {
            server = StubServer.start(0);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        String base = "http://127.0.0.1:" + server.port;
        System.setProperty("api.host", "127.0.0.1");
        System.setProperty("api.port", String.valueOf(server.port));
        System.setProperty("oss.endpoint", base);
        System.setProperty("oss.sts", base + "/app/ossServer.do");
    }

    /** Runs the static block above before Robolectric creates App, so App's settings see the stand-in. */
    @BeforeClass
    public static void serve() {
    }

    /** Signs in a seeded account (password 123456) through the SDK, as the app's login does, and waits for it. */
    public static void loginAs(String mobile) {
        CoreService.getInstance().getLoginManager().login(mobile, "123456", 0);
        for (int i = 0; i < 100 && GlobalDbHelper.getInstance().getLoginUser() == null; i++) settle();
        settle();
    }

    /** Lets the background answers arrive, then runs what they posted to the main looper. */
    public static void settle() {
        for (int i = 0; i < 10; i++) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            ShadowLooper.idleMainLooper();
        }
    }
}
