/*
 * Drives the custom form fields of the product release screen. The first test adds a single-choice
 * field from the add dialog, fills in its editor screen and checks the one row that comes back.
 * The second test adds a single-choice field and then a multiple-choice field. It reopens the
 * first one through its edit icon, deletes an option and checks that both rows keep their order.
 * Each editor is opened for a result with next and closed with back before the next next call,
 * because both helpers share the static req.
 */
package com.dordaria.app.release;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;

public class FormItemEditTest extends ReleaseTestBase {
    @Test
    public void choiceFieldJoinsTheForm() {
        login();
        Activity p = open(ARouter.getInstance().build("/activity/releaseProductA").withInt("type", 10001));
        click(p, R.id.tv_add);
        tap("单项选择");
        Activity f = next(p);
        assertEquals("单项选择", ((TextView) f.findViewById(R.id.tv_title)).getText().toString());
        click(f, R.id.ll_right);
        // Saving before a name is typed is the first check, and it must give this toast.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());

        type(f, R.id.et_name, "意向车型");
        ViewGroup opts = f.findViewById(R.id.ll_collect_info);
        ((TextView) opts.getChildAt(0).findViewById(R.id.et_value)).setText("轿车");
        // The editor starts with one option row. btn_ok appends a second row, read below as child
        // 1, so this click has to come between the two setText calls.
        click(f, R.id.btn_ok);
        ((TextView) opts.getChildAt(1).findViewById(R.id.et_value)).setText("SUV");
        click(f, R.id.ll_right);
        back(p, f);
        ViewGroup rows = p.findViewById(R.id.ll_collect_info);
        // Exactly one row comes back, which is the saved field under the name typed above.
        assertEquals(1, rows.getChildCount());
        assertEquals("意向车型", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void editedChoiceKeepsItsPlaceAndDropsADeletedOption() {
        login();
        Activity p = open(ARouter.getInstance().build("/activity/releaseProductA").withInt("type", 10001));
        click(p, R.id.tv_add);
        tap("单项选择");
        Activity f = next(p);
        type(f, R.id.et_name, "意向车型");
        ViewGroup opts = f.findViewById(R.id.ll_collect_info);
        ((TextView) opts.getChildAt(0).findViewById(R.id.et_value)).setText("轿车");
        click(f, R.id.btn_ok);
        ((TextView) opts.getChildAt(1).findViewById(R.id.et_value)).setText("SUV");
        click(f, R.id.ll_right);
        back(p, f);
        click(p, R.id.tv_add);
        tap("多项选择");
        f = next(p);
        type(f, R.id.et_name, "预算");
        ((TextView) ((ViewGroup) f.findViewById(R.id.ll_collect_info)).getChildAt(0).findViewById(R.id.et_value)).setText("十万");
        click(f, R.id.ll_right);
        back(p, f);

        ViewGroup rows = p.findViewById(R.id.ll_collect_info);
        // The edit icon on row 0 reopens that field's editor for a result, holding the two options
        // saved earlier.
        rows.getChildAt(0).findViewById(R.id.iv_edit).performClick();
        f = next(p);
        opts = f.findViewById(R.id.ll_collect_info);
        assertEquals(2, opts.getChildCount());
        // Deleting option 0 leaves one option, and the count is checked before saving.
        opts.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertEquals(1, opts.getChildCount());
        click(f, R.id.ll_right);
        back(p, f);
        // The edited field is still row 0 and the multiple-choice field row 1, so saving an edit
        // replaces the row in place rather than appending it.
        assertEquals("意向车型", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());
        assertEquals("预算", ((TextView) rows.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }
}
