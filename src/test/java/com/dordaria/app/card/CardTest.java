package com.dordaria.app.card;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.host.AppTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

public class CardTest extends AppTestBase {
    static Activity open(String path) {
        ARouter.getInstance().build(path).navigation();
        Intent i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(path, i);
        Activity a = Robolectric.buildActivity(classOf(i), i).setup().get();
        settle();
        return a;
    }

    @SuppressWarnings("unchecked")
    static Class<? extends Activity> classOf(Intent i) {
        try {
            return (Class<? extends Activity>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Test
    public void myCard() {
        loginAs("13800000001");
        Activity a = open("/activity/MyQrcodePreviewA");
        System.out.println("FRAGS " + ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments());
    }
}
