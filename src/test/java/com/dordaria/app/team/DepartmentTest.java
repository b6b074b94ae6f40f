/*
 * Drives the department screen under Robolectric: adding, renaming and deleting departments
 * through input and confirm dialogs, opening a department to see only its own level, being refused
 * when deleting a department that still has members, and checking that a reused list row hides its
 * edit controls once bound to an employee. Each test opens DepartmentActivity through the base's
 * open/start, so screens stack as in the app. Each test then polls with shows or toast until the
 * expected names or message appear.
 */
package com.dordaria.app.team;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dordaria.app.R;
import com.dordaria.app.ui.department.DepartmentActivity;
import com.sdk.bean.team.Department;
import com.sdk.bean.team.Employee;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class DepartmentTest extends TeamBase {

    /**
     * Types into the input field of the newest dialog and confirms it, so it must be called right
     * after the click that opens a MaterialDialog with an input field.
     */
    static void input(String text) {
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getInputEditText().setText(text);
        tapInDialog("确定");
    }

    @Test
    public void treeCreateRenameDeleteDrillDown() throws Exception {
        DepartmentActivity a = open(DepartmentActivity.class);
        shows(a, "销售部", "张明");

        // ll_right opens the create dialog, and the new department is listed at the top level.
        a.findViewById(R.id.ll_right).performClick();
        input("市场部");
        shows(a, "市场部");

        row(a, "市场部").findViewById(R.id.iv_edit).performClick();
        input("市场二部");
        // The "-市场部" check proves the rename replaced the old row instead of adding a second one.
        shows(a, "市场二部", "-市场部");

        row(a, "市场二部").findViewById(R.id.iv_delete).performClick();
        tapInDialog("确定");
        shows(a, "-市场二部", "张明");

        // Tapping the row itself, not its icons, starts a nested DepartmentActivity; it lists 王芳
        // but neither 张明 nor 销售部, so only the inner level is shown.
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

    /** A row that showed a department and is bound again for an employee (as recycling does) drops the department's edit controls. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void recycledEmployeeRowHidesEditControls() throws Exception {
        DepartmentActivity a = open(DepartmentActivity.class);
        shows(a, "销售部", "张明");
        RecyclerView rv = a.findViewById(R.id.rv_list);
        BaseQuickAdapter ad = (BaseQuickAdapter) rv.getAdapter();
        // The last index of each kind is kept; the shows above ensures both kinds are listed, so
        // both indexes end at 0 or more.
        int dept = -1, emp = -1; // the screen has no header rows: positions are data indexes
        for (int i = 0; i < ad.getData().size(); i++) {
            if (ad.getData().get(i) instanceof Department) dept = i;
            if (ad.getData().get(i) instanceof Employee) emp = i;
        }
        // One holder is created for the department view type and then bound to the employee
        // position, forcing the reuse described above.
        RecyclerView.ViewHolder h = ad.createViewHolder(rv, ad.getItemViewType(dept));
        ad.bindViewHolder(h, dept);
        assertEquals(View.VISIBLE, h.itemView.findViewById(R.id.ll_edit).getVisibility());
        ad.bindViewHolder(h, emp);
        assertEquals(View.GONE, h.itemView.findViewById(R.id.ll_edit).getVisibility());
    }
}
