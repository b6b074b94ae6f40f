/*
 * Poster preview screen: it shows the injected material in a preview fragment and offers three
 * actions: share to SHARE_MEDIA.WEIXIN, share to SHARE_MEDIA.WEIXIN_CIRCLE, and save the image.
 * Each action goes to the fragment and also reports a forward of the material through the material
 * manager. Injection has to run before the fragment is built, because the fragment receives the
 * material when it is created.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.PostePreviewFragment;
import com.liangddyy.ripple.RippleView;
import com.sdk.bean.resource.Material;
import com.ui.widget.IconFontTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

@Route(path = RouterUrl.posterPreviewA)
public class PosterPreviewActivity extends BaseActivity {


    @Autowired
    long resourceId;
    @Autowired
    Material material;

    @Autowired
    int postType;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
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
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.rv_bottom)
    RippleView rvBottom;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;

    /**
     * The fragment created in onCreate; all three actions act on it.
     */
    PostePreviewFragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_preview2);
        ButterKnife.bind(this);
        // Must stay above the fragment setup below, or the fragment would receive material's
        // default value instead of the injected one.
        ARouter.getInstance().inject(this);
        setTitle(tvTitle, "海报预览");
        onBack(llLeft);


        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        curFragment = new PostePreviewFragment();
        curFragment.setMaterial(material);
        // Uses replace rather than add, so on a recreated activity the new fragment takes the
        // container over any restored one, and curFragment always matches what is shown.
        transaction.replace(R.id.fl_content, curFragment);
        transaction.commit();

    }

    @OnClick({R.id.ll_circle, R.id.ll_save, R.id.ll_wechat})
    public void onViewClicked(View view) {
        // Each case reports the forward with material.getId(), so material must have been
        // injected. The share cases report after starting the share; the save case reports before
        // saving.
        switch (view.getId()) {
            case R.id.ll_circle:
                curFragment.shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                getService().getMaterialManager().materialForward(material.getId());
                break;
            case R.id.ll_save:
                getService().getMaterialManager().materialForward(material.getId());
                curFragment.saveImage();
                break;
            case R.id.ll_wechat:
                curFragment.shareImage(SHARE_MEDIA.WEIXIN);
                getService().getMaterialManager().materialForward(material.getId());

                break;
        }
    }
}
