/*
 * Opens the custom poster screen with a background URL from the QR endpoint, then drags the QR
 * view, the last child of the photo view, and checks that its left margin moved by the same
 * amount. The right-hand button must then return RESULT_OK with a positive rawX and rawY.
 */
package com.dordaria.app.resource;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;

import org.junit.Test;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class PosterPlaceTest extends ResTestBase {

    /**
     * Sends one touch at view-local x and y, with the down time equal to the event time; only the
     * distance between successive events matters to the drag.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void draggedQrPositionIsReturned() throws Exception {
        loginAs("13800000001");
        tab();
        String bg = api("app/gen_qr_code.do", "materialId=9").getString("data");
        Activity p = open(ARouter.getInstance().build("/activity/PosterTemplateCustomA").withString("imageUrl", bg));
        idle(500);
        ViewGroup photo = p.findViewById(R.id.photoView);
        View qr = photo.getChildAt(photo.getChildCount() - 1);
        int left = ((ViewGroup.MarginLayoutParams) qr.getLayoutParams()).leftMargin;
        touch(qr, MotionEvent.ACTION_DOWN, 10, 10);
        touch(qr, MotionEvent.ACTION_MOVE, 30, 30);
        touch(qr, MotionEvent.ACTION_UP, 30, 30);
        // Moving from (10,10) to (30,30) is a 20-pixel drag, so a left margin of 50, for example,
        // must become 70.
        assertEquals(left + 20, ((ViewGroup.MarginLayoutParams) qr.getLayoutParams()).leftMargin);
        click(p.findViewById(R.id.ll_right));
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        Intent r = shadowOf(p).getResultIntent();
        assertTrue(r.getFloatExtra("rawX", 0) > 0 && r.getFloatExtra("rawY", 0) > 0);
    }
}
