/*
 * Three-tab customer detail screen built on BaseTabActivity. The userId from the intent goes to a
 * dynamic, a detail and a form-list fragment before initTabs pages them. The title bar's 编辑 button
 * opens the edit-customer route with the same id.
 */
package com.dordaria.app.ui.customer;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.base.BaseTabActivity;
import com.dordaria.app.fragment.MyCustomerDetailFragment;
import com.dordaria.app.fragment.MyCustomerDynamicFragment;
import com.dordaria.app.fragment.MyCustomerFormListFragment;
import com.dordaria.app.util.RouterUrl;

/**
 * 客户详情: 动态、资料、表单
 */
@Route(path = RouterUrl.myCustomerDetailA)
public class CustomerDetailActivity extends BaseTabActivity {

    private long userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is 0 when the extra is missing; the value is handed on unchanged.
        userId = getIntent().getLongExtra("userId", 0);
        MyCustomerDynamicFragment dynamic = MyCustomerDynamicFragment.newInstance(0);
        MyCustomerDetailFragment detail = MyCustomerDetailFragment.newInstance(1);
        MyCustomerFormListFragment forms = MyCustomerFormListFragment.newInstance(2);
        dynamic.setUserId(userId);
        detail.setUserId(userId);
        forms.setUserId(userId);
        // The tab titles are in the same order as the fragments, since BaseTabActivity pairs them
        // by position.
        initTabs("客户详情", new String[]{"动态", "资料", "表单"}, dynamic, detail, forms);
        onNext(llRight, tvRightText, "编辑");
    }

    @Override
    public void onclickNext() {
        ARouter.getInstance().build(RouterUrl.editCustomerInfoA).withLong("userId", userId).navigation();
    }
}
