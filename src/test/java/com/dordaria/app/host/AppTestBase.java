package com.dordaria.app.host;

import android.app.Activity;
import android.content.ComponentName;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dordaria.stub.server.StubServer;

import com.sdk.facade.CoreService;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.http.HttpClient;
import com.sdk.task.AsyncTaskProxyFactory;
import com.sdk.utils.Constants;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import butterknife.internal.DebouncingOnClickListener;

/** Host glue for the app's tests: the backend stand-in runs where the app's settings (set by the pom) point. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    public static final StubServer server;

    static {
        try {
            server = StubServer.start(Integer.getInteger("api.port", 0));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /** Starts the stand-in before Robolectric creates App. */
    @BeforeClass
    public static void serve() {
    }

    /**
     * What the host keeps across tests in one JVM: ARouter starts once, so it opens screens from this test's App;
     * ButterKnife and EventBus wait for their own main-thread posts, which a past test's looper may have dropped;
     * the push library binds a service, which gets a name and is not disconnected again on unbind.
     */
    @Before
    public void host() throws Exception {
        leaveBus();
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), null, "mContext", RuntimeEnvironment.getApplication());
        set(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), null, "mHandler", new Handler(Looper.getMainLooper()));
        set(DebouncingOnClickListener.class, null, "enabled", true);
        Field f = EventBus.class.getDeclaredField("mainThreadPoster");
        f.setAccessible(true);
        Object poster = f.get(EventBus.getDefault());
        set(poster.getClass(), poster, "handlerActive", false);
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(new ComponentName("push", "push"), new Binder());
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // the app's folder constants keep the first test's storage: point the storage back at them
        ShadowEnvironment.setExternalStorageDirectory(new File(Constants.APP_ROOT_DIR).getParentFile().toPath());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Takes screens off the event bus (they leave it only when destroyed), so other tests don't get their events. */
    @After
    @SuppressWarnings("unchecked")
    public void leaveBus() throws Exception {
        Field f = EventBus.class.getDeclaredField("typesBySubscriber");
        f.setAccessible(true);
        for (Object s : new ArrayList<>(((Map<Object, ?>) f.get(EventBus.getDefault())).keySet()))
            if (s instanceof Activity || s instanceof Fragment) EventBus.getDefault().unregister(s);
    }

    static void set(Class<?> c, Object o, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }

    /** Signs in a seeded account (password 123456) through the SDK, as the app's login does, and waits for it. */
    public static void loginAs(String mobile) {
        CoreService.getInstance().getLoginManager().login(mobile, "123456", 0);
        for (int i = 0; i < 100 && GlobalDbHelper.getInstance().getLoginUser() == null; i++) settle();
        settle();
    }

    /**
     * Lets the background answers arrive, then runs what they posted to the main looper: returns once no manager task
     * or request of the app has been in flight for half a second, or after a minute on a machine too busy for that.
     */
    public static void settle() {
        long end = System.currentTimeMillis() + 60_000;
        for (int quiet = 0; quiet < 10 && System.currentTimeMillis() < end; ) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException ignored) {
            }
            ShadowLooper.idleMainLooper();
            quiet = busy() ? 0 : quiet + 1;
        }
    }

    /** Lets the answers arrive, moves the clock so delayed posts and frames run, then lets what they asked for arrive. */
    protected static void idle() {
        settle();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        settle();
    }

    static boolean busy() {
        try {
            Field f = HttpClient.class.getDeclaredField("client");
            f.setAccessible(true);
            Dispatcher d = ((OkHttpClient) f.get(HttpClient.getInstance())).dispatcher();
            f = AsyncTaskProxyFactory.class.getDeclaredField("executor");
            f.setAccessible(true);
            return d.runningCallsCount() + d.queuedCallsCount() + ((ThreadPoolExecutor) f.get(null)).getActiveCount() > 0;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
