package com.dordaria.app.team;

import com.dordaria.app.R;
import com.dordaria.app.ui.department.DepartmentActivity;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class DepartmentTest extends TeamBase {

    static void input(String text) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(text);
        tapInDialog("确定");
    }

    @Test
    public void treeCreateRenameDeleteDrillDown() throws Exception {
        DepartmentActivity a = open(DepartmentActivity.class);
        shows(a, "销售部", "张明");

        a.findViewById(R.id.ll_right).performClick();
        input("市场部");
        shows(a, "市场部");

        row(a, "市场部").findViewById(R.id.iv_edit).performClick();
        input("市场二部");
        shows(a, "市场二部", "-市场部");

        row(a, "市场二部").findViewById(R.id.iv_delete).performClick();
        tapInDialog("确定");
        shows(a, "-市场二部", "张明");

        row(a, "销售部").performClick();
        DepartmentActivity b = start(next());
        shows(b, "王芳", "-张明", "-销售部");
    }

    @Test
    public void deletingDepartmentWithMembersIsRefused() throws Exception {
        DepartmentActivity a = open(DepartmentActivity.class);
        row(a, "销售部").findViewById(R.id.iv_delete).performClick();
        tapInDialog("确定");
        toast("部门下还有成员或子部门,无法删除");
        shows(a, "销售部");
    }
}
