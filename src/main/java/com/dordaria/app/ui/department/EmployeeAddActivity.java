/*
 * Lets the user enter a new employee's name, mobile number, optional sex and department, then
 * submits them through the team manager's cardCreate while a progress dialog is shown. The outcome
 * arrives later as an EmployeeEvent on the main thread. A plain success finishes with RESULT_OK, a
 * continue-success clears the form for another entry, and a failure shows the returned message.
 * The department starts from the route extras and can be replaced by opening
 * SelectDepartmentActivity, whose choice comes back as a DepartmentEvent.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.bean.team.Department;
import com.sdk.event.department.DepartmentEvent;
import com.sdk.event.department.EmployeeEvent;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.EmployeeAdd)
public class EmployeeAddActivity extends BaseActivity {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_hint_tips)
    TextView tvHintTips;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.iv_add_user)
    IconFontTextView ivAddUser;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.btn_ok_next)
    Button btnOkNext;
    /**
     * Stays 0 unless the route extra or a DepartmentEvent sets it, and is sent to cardCreate as
     * is.
     */
    @Autowired(name = "departmentId")
    long departmentId;
    /**
     * Shown in tvUserCount; the save checks test that label's text, not this field, to decide
     * whether a department is chosen.
     */
    @Autowired(name = "departmentName")
    String departmentName;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.tv_pc_url)
    TextView tvPcUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_employee_add);
        // Binding must follow setContentView so the views exist, and ARouter injection must come
        // before initView so departmentName is filled.
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        llLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Leaving through the back control reports RESULT_OK with an empty Intent, the
                // same result a single successful create gives.
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        setTitle(tvTitle, "添加员工");
        initView();
    }

    private void initView() {
        // With no name passed in, the label keeps its layout text; if that is empty, the save
        // checks ask the user to pick a department.
        if(!TextUtils.isEmpty(departmentName)) {
            tvUserCount.setText(departmentName);
        }
    }

    @Override
    public void onclickNext() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @OnClick({R.id.btn_ok, R.id.btn_ok_next, R.id.tv_sex, R.id.iv_add_user, R.id.tv_user_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                if(TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if(TextUtils.isEmpty(etMobile.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                // Only the length is checked: "0123456789" has 10 characters and is rejected,
                // while any 11 characters, digits or not, pass.
                if(etMobile.getText().toString().length() != 11) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if(TextUtils.isEmpty(tvUserCount.getText().toString())) {
                    showToast("请选择部门");
                    return;
                }
                // Maps the picked label to a code: an empty label gives null, exactly "男" gives 1,
                // and any other picked text gives 2.
                Integer sex = TextUtils.isEmpty(tvSex.getText().toString()) ? null : tvSex.getText().toString().equals("男") ? 1 : 2;
                // The dialog stays up until an EmployeeEvent arrives and onDataSynEvent dismisses
                // it.
                showProgressDialog(mContext, "", true, null);
                getService().getTeamManager().cardCreate(etName.getText().toString(),
                        etMobile.getText().toString(), sex, departmentId, false);
                break;
            case R.id.btn_ok_next:
                if(TextUtils.isEmpty(etName.getText().toString())) {
                    showToast("请输入姓名");
                    return;
                }
                if(TextUtils.isEmpty(etMobile.getText().toString())) {
                    showToast("请输入手机号");
                    return;
                }
                if(etMobile.getText().toString().length() != 11) {
                    showToast("手机号码格式不正确");
                    return;
                }
                if(TextUtils.isEmpty(tvUserCount.getText().toString())) {
                    showToast("请选择部门");
                    return;
                }
                Integer sex2 = TextUtils.isEmpty(tvSex.getText().toString()) ? null : tvSex.getText().toString().equals("男") ? 1 : 2;
                showProgressDialog(mContext, "", true, null);
                getService().getTeamManager().cardCreate(etName.getText().toString(),
                        etMobile.getText().toString(), sex2, departmentId, true);
                break;
            case R.id.tv_sex:
                // The chosen item's text is written to tvSex verbatim, so the list in
                // R.array.sexType must contain "男" for the male code to be produced.
                new MaterialDialog.Builder(mContext)
                        .title("选择")
                        .items(R.array.sexType)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                tvSex.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.iv_add_user:
            case R.id.tv_user_count:
                // Started without a result request; the choice comes back only through the
                // DepartmentEvent handler below.
                startActivity(new Intent(mContext, SelectDepartmentActivity.class));
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(EmployeeEvent event) {
        // isActive comes from BaseActivity; when it is false the event is dropped and the progress
        // dialog is left as is.
        if(!isActive) {
            return;
        }
        disProgressDialog();
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                showToast("创建成功");
                setResult(RESULT_OK, new Intent());
                finish();
                break;
            case CREATE_NEXT_SUCCESS:
                showToast("创建成功，请继续添加");
                // The department fields are kept, so the next employee goes to the same
                // department.
                etName.setText("");
                etMobile.setText("");
                tvSex.setText("");
                break;
            case CREATE_FAILED:
                // The form is left intact so the user can correct it and submit again.
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final DepartmentEvent event) {
        // Unlike the employee handler, this one has no isActive check, so a selection made while
        // SelectDepartmentActivity is in front still updates the id, name and label.
        switch (event.getEvent()) {
            case DEPARTEMENT_SELECT:
                Department department = event.getDepartment();
                departmentName = department.getName();
                departmentId = department.getId();
                tvUserCount.setText(departmentName);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
