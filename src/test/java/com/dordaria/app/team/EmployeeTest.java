/*
 * Drives adding employees, mobile validation, employee search and the employee/department picker,
 * including a temporary third department level. openAdd, openPicker and openThirdLevel bring the
 * screens into the needed state. Results are read from the UI, from the finishing activity's
 * result intent, or from the server through api and members. Tests that create G1 and G2 delete
 * them in finally, so later tests see the seeded tree.
 */
package com.dordaria.app.team;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.R;
import com.dordaria.app.ui.department.DepartmentActivity;
import com.dordaria.app.ui.department.EmployeeAddActivity;
import com.dordaria.app.ui.department.EmployeeSearchActivity;
import com.dordaria.app.ui.department.SelectDepartmentActivity;
import com.dordaria.app.ui.department.SelectEmployeeActivity;
import com.sdk.utils.Constants;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;

public class EmployeeTest extends TeamBase {

    /**
     * Reaches the add screen the way a user does: through btn_add on the department list, once the
     * list shows 销售部.
     */
    static EmployeeAddActivity openAdd() throws Exception {
        DepartmentActivity d = open(DepartmentActivity.class);
        shows(d, "销售部");
        d.findViewById(R.id.btn_add).performClick();
        return start(next());
    }

    static void fill(Activity a, String name, String mobile) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_mobile)).setText(mobile);
    }

    @Test
    public void addMembersToPickedDepartment() throws Exception {
        EmployeeAddActivity e = openAdd();
        e.findViewById(R.id.tv_sex).performClick();
        tapInDialog("男");
        // tv_user_count opens the department picker; after the check box is tapped, idle lets the
        // choice settle before ll_right confirms it.
        e.findViewById(R.id.tv_user_count).performClick();
        SelectDepartmentActivity s = start(next());
        shows(s, "销售部");
        row(s, "销售部").findViewById(R.id.check_user).performClick();
        idle();
        s.findViewById(R.id.ll_right).performClick();
        // back pops the finished picker and resumes the add screen, which then shows the chosen
        // department's name.
        back();
        assertEquals("销售部", ((TextView) e.findViewById(R.id.tv_user_count)).getText().toString());

        fill(e, "李雷", "13900000011");
        // btn_ok_next saves and clears the form (et_name is empty afterwards) so another person
        // can be entered; btn_ok saves and finishes with RESULT_OK.
        e.findViewById(R.id.btn_ok_next).performClick();
        toast("创建成功，请继续添加");
        assertEquals("", ((EditText) e.findViewById(R.id.et_name)).getText().toString());
        fill(e, "韩梅", "13900000012");
        e.findViewById(R.id.btn_ok).performClick();
        toast("创建成功");
        assertTrue(e.isFinishing());
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(e).getResultCode());
        // 6 is the department picked above, so both new people and the existing 王芳 are listed
        // there.
        assertTrue(members(6).containsAll(Set.of("李雷", "韩梅", "王芳")));
    }

    @Test
    public void shortMobileIsRejected() throws Exception {
        EmployeeAddActivity e = openAdd();
        // Ten digits, one fewer than the mobiles that are accepted elsewhere in these tests; the
        // toast comes back and the name is absent from the member list.
        fill(e, "李四", "1390000001");
        e.findViewById(R.id.btn_ok).performClick();
        toast("手机号码格式不正确");
        assertFalse(members(0).contains("李四"));
    }

    @Test
    public void searchShowsMatchesOrNoData() throws Exception {
        DepartmentActivity d = open(DepartmentActivity.class);
        d.findViewById(R.id.ll_search).performClick();
        EmployeeSearchActivity e = start(next());
        // Opened from the department list, search has no confirm button (ll_right), and its rows
        // hide check boxes.
        assertEquals(View.GONE, e.findViewById(R.id.ll_right).getVisibility());
        ((EditText) e.findViewById(R.id.et_search)).setText("王芳");
        shows(e, "王芳", "-张明");
        assertFalse(row(e, "王芳").findViewById(R.id.check_user).isShown());
        ((EditText) e.findViewById(R.id.et_search)).setText("张");
        shows(e, "张明", "-王芳");
        ((EditText) e.findViewById(R.id.et_search)).setText("查无此人");
        // Polls up to 40 times for the no-data view, since the search answer can arrive late; the
        // assertion below fails if it never appears.
        for (int i = 0; i < 40 && !e.findViewById(R.id.ll_nodata).isShown(); i++) settle();
        assertTrue(e.findViewById(R.id.ll_nodata).isShown());
    }

    /**
     * Starts the picker directly with empty userIds and deptIds sets as extras, so nothing is
     * preselected, and waits for the top level.
     */
    static SelectEmployeeActivity openPicker() throws Exception {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), SelectEmployeeActivity.class)
                .putExtra("userIds", new HashSet<Long>()).putExtra("deptIds", new HashSet<Long>());
        SelectEmployeeActivity s = start(i);
        shows(s, "销售部", "张明");
        return s;
    }

    /**
     * Confirms the picker through ll_right and returns its result intent after checking RESULT_OK.
     */
    static Intent picked(SelectEmployeeActivity s) {
        s.findViewById(R.id.ll_right).performClick();
        ShadowActivity sa = Shadows.shadowOf(s);
        assertEquals(Activity.RESULT_OK, sa.getResultCode());
        return sa.getResultIntent();
    }

    @Test
    public void pickMemberAndDepartment() throws Exception {
        SelectEmployeeActivity s = openPicker();
        // On an employee row a tap toggles the choice; on a department row the check box selects
        // the department, while tapping the row opens its level.
        row(s, "张明").performClick();
        row(s, "销售部").findViewById(R.id.check_user).performClick();
        row(s, "销售部").performClick();
        idle();
        shows(s, "王芳", "-张明");
        // 王芳 is inside the checked 销售部, so the row shows as checked without being tapped.
        assertTrue(((CheckBox) row(s, "王芳").findViewById(R.id.check_user)).isChecked());
        Intent r = picked(s);
        assertTrue(((Set<?>) r.getSerializableExtra("userIds")).containsAll(Set.of(11L, 12L)));
        assertEquals(Set.of(6L), r.getSerializableExtra("deptIds"));
    }

    @Test
    public void pickThroughSearch() throws Exception {
        SelectEmployeeActivity s = openPicker();
        s.findViewById(R.id.ll_search).performClick();
        // Search opened from the picker lets rows be chosen; ll_right finishes it, and back
        // returns to the picker, whose result then holds only 12, the id of the person chosen in
        // search.
        EmployeeSearchActivity e = start(next());
        ((EditText) e.findViewById(R.id.et_search)).setText("王");
        shows(e, "王芳");
        row(e, "王芳").performClick();
        e.findViewById(R.id.ll_right).performClick();
        back();
        assertEquals(Set.of(12L), picked(s).getSerializableExtra("userIds"));
    }

    /** Id of the team's department with the name, as the stand-in holds it (0: none). */
    static long dept(Object tree, String name) {
        for (Object o : (JSONArray) tree) {
            JSONObject d = (JSONObject) o;
            // Depth first: a node whose name matches gives its id, otherwise its subDepartments
            // are searched, and the first id above 0 wins. For G2 under G1 under 销售部, the search
            // goes three levels down.
            long id = name.equals(d.getString("name")) ? d.getLongValue("id") : dept(d.getJSONArray("subDepartments"), name);
            if (id > 0) return id;
        }
        return 0;
    }

    static long dept(String name) throws Exception {
        return dept(api("app/depart_employee.do", "", Constants.token), name);
    }

    /** A third level for the picker: G1 under 销售部, G2 under G1. */
    static SelectEmployeeActivity openThirdLevel(boolean checkSales) throws Exception {
        api("app/department.do?create", "parentId=6&departmentName=G1", Constants.token);
        // G2's parent id is looked up by name, since the id of G1 is not read from the create
        // answer.
        api("app/department.do?create", "parentId=" + dept("G1") + "&departmentName=G2", Constants.token);
        SelectEmployeeActivity s = openPicker();
        // checkSales decides whether the lower levels start out checked.
        if (checkSales) row(s, "销售部").findViewById(R.id.check_user).performClick();
        row(s, "销售部").performClick();
        idle();
        shows(s, "G1", "王芳");
        row(s, "G1").performClick();
        idle();
        shows(s, "G2", "-王芳");
        return s;
    }

    static void removeThirdLevel() throws Exception {
        // G2 goes first; a department with a sub-department is refused, as the refusal message in
        // DepartmentTest covers.
        api("app/department.do?delete", "departmentId=" + dept("G2"), Constants.token);
        api("app/department.do?delete", "departmentId=" + dept("G1"), Constants.token);
    }

    @Test
    public void uncheckingInThirdLevelClearsCheckedAncestors() throws Exception {
        // finally removes G1 and G2 even when an assertion fails.
        try {
            SelectEmployeeActivity s = openThirdLevel(true);
            CheckBox g2 = row(s, "G2").findViewById(R.id.check_user);
            // G2 starts checked because 销售部, two levels up, was checked.
            assertTrue(g2.isChecked());
            g2.performClick();
            idle();
            // Unchecking G2 also clears the checked 销售部 above it, so no department id is returned.
            assertEquals(Set.of(), picked(s).getSerializableExtra("deptIds"));
        } finally {
            removeThirdLevel();
        }
    }

    @Test
    public void backToVisitedLevelClosesSpinner() throws Exception {
        try {
            SelectEmployeeActivity s = openThirdLevel(false);
            // Back goes from the G2 level to the already loaded G1 level inside the same activity,
            // and the latest dialog must be closed afterwards.
            s.onBackPressed();
            idle();
            shows(s, "G1", "王芳");
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        } finally {
            removeThirdLevel();
        }
    }
}
