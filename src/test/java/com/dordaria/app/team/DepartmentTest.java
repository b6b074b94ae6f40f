package com.dordaria.app.team;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dordaria.app.R;
import com.dordaria.app.host.AppTestBase;
import com.dordaria.app.ui.department.DepartmentActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

public class DepartmentTest extends AppTestBase {

    static List<String> names(Activity a) {
        RecyclerView rv = a.findViewById(R.id.rv_list);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView t = rv.getChildAt(i).findViewById(R.id.tv_name);
            if (t != null) l.add(t.getText().toString());
        }
        return l;
    }

    @org.greenrobot.eventbus.Subscribe
    public void on(com.sdk.event.department.DepartmentEvent e) { System.out.println("EV " + e.getEvent() + " " + e.getMsg() + " " + e.getDepartments() + " " + e.getEmployees()); }
    @org.greenrobot.eventbus.Subscribe
    public void on(com.sdk.event.user.ErrorEvent e) { System.out.println("EV " + e.getEvent() + " " + e.getMsg()); }

    @org.junit.BeforeClass
    public static void up() {}

    @Test
    public void treeCreateDrillDown() {
        loginAs("13800000001");
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
        Activity a = Robolectric.buildActivity(DepartmentActivity.class).setup().get();
        settle();
        System.out.println("COUNT " + ((RecyclerView) a.findViewById(R.id.rv_list)).getAdapter().getItemCount());
        System.out.println("NAMES " + names(a));
        a.findViewById(R.id.ll_right).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        System.out.println("DLG " + d);
    }
}
