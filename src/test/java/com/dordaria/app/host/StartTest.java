package com.dordaria.app.host;

import android.app.Activity;

import com.dordaria.app.ui.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import static org.junit.Assert.*;

public class StartTest extends AppTestBase {
    @Test
    public void freshStartShowsGuide() {
        Activity a = Robolectric.buildActivity(SplashActivity.class).setup().get();
        settle();
        android.content.Intent next = Shadows.shadowOf(a).getNextStartedActivity();
        System.out.println("NEXT " + next);
    }
}
