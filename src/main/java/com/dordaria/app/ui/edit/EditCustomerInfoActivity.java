/*
 * Loads one customer's details, lets the user edit them, and saves them back through the customer
 * manager. onCreate reads userId from the intent, shows a progress dialog and requests the detail.
 * The reply arrives on the main thread as a CustomerInfoEvent, which fills the text fields and the
 * sex and birthday state. Sex and birthday live in fields rather than views because they are
 * chosen through dialogs. Saving sends all values as one string map, and a CustomerEvent then
 * either closes the screen or shows the failure message.
 */
package com.dordaria.app.ui.edit;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.RouterUrl;
import com.sdk.bean.customer.Customer;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.event.customer.CustomerInfoEvent;
import com.sdk.utils.DateUtil;
import com.ui.widget.text.ClearEditText;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑客户资料
 */
@Route(path = RouterUrl.editCustomerInfoA)
public class EditCustomerInfoActivity extends BaseActivity {

    /**
     * Picker labels; the dialog index maps to the stored code as which + 1, so item 0 gives 1 and
     * item 1 gives 2.
     */
    private static final String[] SEX = {"男", "女"};

    // Bound by the checked-in EditCustomerInfoActivity_ViewBinding.
    TextView tvLeftText, tvTitle, tvRightText, tvSex, tvBirthday;
    LinearLayout llLeft, llRight, rlRoot;
    ClearEditText etName, etMobile, etCompany, etPosition, etEmail, etAddress;

    private long userId;
    /**
     * 1 男, 2 女, 0 未填; birthday in ms, 0 when unset.
     */
    private int sex;
    private long birthday;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_customer_info);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "编辑资料");
        onNext(llRight, tvRightText, "保存");
        // A missing extra leaves userId at 0, and that 0 is still sent to the detail request.
        userId = getIntent().getLongExtra("userId", 0);
        showProgressDialog(mContext, "", true, null);
        getService().getCustomerManager().getCustomerDetail(userId);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_sex:
                new AlertDialog.Builder(this).setItems(SEX, (dialog, which) -> {
                    // The numeric code, not the label, is what onclickNext sends.
                    sex = which + 1;
                    tvSex.setText(SEX[which]);
                }).show();
                break;
            case R.id.tv_birthday:
                // The picker opens on today unless a birthday is already set, in which case it
                // starts from that date.
                Calendar calendar = Calendar.getInstance();
                if (birthday > 0) {
                    calendar.setTimeInMillis(birthday);
                }
                new DatePickerDialog(this, (picker, year, month, day) -> {
                    // set(year, month, day) leaves the hour, minute and second alone, so birthday
                    // is the chosen day at whatever time of day the calendar already held.
                    calendar.set(year, month, day);
                    birthday = calendar.getTimeInMillis();
                    tvBirthday.setText(DateUtil.dateToString(birthday, DateUtil.DatePattern.ONLY_DAY));
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH)).show();
                break;
        }
    }

    @Override
    public void onclickNext() {
        // Keys are the Customer field names.
        Map<String, String> map = new HashMap<>();
        map.put("userId", String.valueOf(userId));
        map.put("name", etName.getText().toString());
        // An unset sex and an unset birthday both go out as "0".
        map.put("sex", String.valueOf(sex));
        map.put("customMobile", etMobile.getText().toString());
        map.put("birthday", String.valueOf(birthday));
        map.put("company", etCompany.getText().toString());
        map.put("customerRoleName", etPosition.getText().toString());
        map.put("customEmail", etEmail.getText().toString());
        map.put("addr", etAddress.getText().toString());
        // The dialog stays up until a CustomerEvent arrives and its handler dismisses it.
        showProgressDialog(mContext, "", true, null);
        getService().getCustomerManager().customerUpdate(map);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CustomerInfoEvent event) {
        // The dialog is dismissed before the isActive check, so a reply that arrives while the
        // screen is inactive still clears it; a null customer leaves the fields untouched.
        disProgressDialog();
        if (!isActive || event.getCustomer() == null) {
            return;
        }
        Customer customer = event.getCustomer();
        etName.setText(customer.getName());
        etMobile.setText(customer.getCustomMobile());
        etCompany.setText(customer.getCompany());
        etPosition.setText(customer.getCustomerRoleName());
        etEmail.setText(customer.getCustomEmail());
        etAddress.setText(customer.getAddr());
        sex = customer.getSex();
        // Any code other than 1 or 2, such as 0, shows an empty label instead of indexing SEX out
        // of range.
        tvSex.setText(sex == 1 || sex == 2 ? SEX[sex - 1] : "");
        birthday = customer.getBirthday();
        // A birthday of 0 or less shows as empty.
        tvBirthday.setText(birthday > 0 ? DateUtil.dateToString(birthday, DateUtil.DatePattern.ONLY_DAY) : "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CustomerEvent event) {
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case UPDATE_CUSTOMER_SUCCESS:
                showToast("保存成功");
                // RESULT_OK lets the caller know the customer was changed.
                setResult(RESULT_OK);
                finish();
                break;
            case UPDATE_CUSTOMER_FAILED:
                // On failure the screen stays open with the entered values, so the user can save
                // again.
                showToast(event.getMsg());
                break;
        }
    }
}
