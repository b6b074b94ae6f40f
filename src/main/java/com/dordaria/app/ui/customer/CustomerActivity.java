/*
 * Title-bar screen titled 客户 that hosts a CustomerFragment in R.id.fragment, added only on a first
 * start.
 */
package com.dordaria.app.ui.customer;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.CustomerFragment;
import com.dordaria.app.util.RouterUrl;
import com.ui.widget.IconFontTextView;

/**
 * 客户
 */
@Route(path = RouterUrl.customerA)
public class CustomerActivity extends BaseActivity {

    // Bound by the checked-in CustomerActivity_ViewBinding.
    TextView tvLeftText, tvTitle, tvRightText;
    IconFontTextView tvRight;
    LinearLayout llLeft, llRight, titlebar, rlRoot;
    RelativeLayout rlTitleBar;
    FrameLayout fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "客户");
        // After recreation the fragment manager restores the CustomerFragment itself, and adding
        // it again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, new CustomerFragment()).commit();
    }
}
