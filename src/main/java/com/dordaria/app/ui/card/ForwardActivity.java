/*
 * Title-bar screen that hosts one MaterialMyFragment in R.id.fragment. The title comes from an
 * optional tag passed as JSON in the intent and falls back to 我的转发 when parsing gives null.
 */
package com.dordaria.app.ui.card;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.MaterialMyFragment;
import com.dordaria.app.util.RouterUrl;
import com.sdk.bean.resource.Tag;
import com.sdk.utils.JsonUtil;
import com.ui.widget.IconFontTextView;

/**
 * 我的转发
 */
@Route(path = RouterUrl.ForwardA)
public class ForwardActivity extends BaseActivity {

    // Bound by the checked-in ForwardActivity_ViewBinding.
    TextView tvLeftText, tvTitle, tvRightText;
    IconFontTextView tvRight;
    LinearLayout llLeft, llRight, titlebar, rlRoot;
    RelativeLayout rlTitleBar;
    FrameLayout fragment;

    /**
     * The fragment is added only when savedInstanceState is null. After recreation the fragment
     * manager restores the one already added, and a second add would stack another copy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward);
        ButterKnife.bind(this);
        onBack(llLeft);
        // TagListActivity passes the tapped tag (as JSON) and its name becomes the title.
        Tag tag = JsonUtil.parseJSON(getIntent().getStringExtra("tag"), Tag.class);
        setTitle(tvTitle, tag == null ? "我的转发" : tag.getName());
        // Without setType the fragment lists my forwards.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, MaterialMyFragment.newInstance()).commit();
    }
}
