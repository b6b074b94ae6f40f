/*
 * Shows the user's card as a QR-code preview in one of four style fragments, and lets the user
 * share it to WeChat or WeChat Moments, save it, or share it as a mini-program card. onCreate and
 * onResume both ask the card manager to fetch the card. The result comes back as a CardEvent on
 * the main thread, which swaps in a new style-1 fragment and posts the user again on the event
 * bus. The style radio group replaces the fragment in fl_content on each change. curFragment
 * records that fragment so the bottom buttons send their share and save calls to the style being
 * shown.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.QRCodeStyle1Fragment;
import com.dordaria.app.fragment.QRCodeStyle2Fragment;
import com.dordaria.app.fragment.QRCodeStyle3Fragment;
import com.dordaria.app.fragment.QRCodeStyle4Fragment;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.liangddyy.ripple.RippleView;
import com.sdk.event.card.CardEvent;
import com.sdk.event.card.UpdateInfoEvent;
import com.ui.widget.IconFontTextView;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.MyQrcodePreviewA)
public class MyQrcodePreviewActivity extends BaseActivity {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rb_1)
    RadioButton rb1;
    @BindView(R.id.rb_2)
    RadioButton rb2;
    @BindView(R.id.rb_3)
    RadioButton rb3;
    @BindView(R.id.rb_4)
    UnderLineRadioBtn rb4;
    @BindView(R.id.rg_style)
    RadioGroup rgStyle;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_circle)
    LinearLayout llCircle;
    @BindView(R.id.ll_save)
    LinearLayout llSave;
    @BindView(R.id.rv_bottom)
    RippleView rvBottom;
    @BindView(R.id.ll_miniapp)
    LinearLayout llMiniapp;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    /**
     * The style fragment now in fl_content, read by the share and save buttons. It stays null
     * until the radio listener fires or a fetch succeeds.
     */
    private Fragment curFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myqrcode_preview);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        setTitle(tvTitle, "小程序名片");
        onNext(llRight, tvRightText, "名片编辑");
        onBack(llLeft);

        // rb1 is checked before the listener below is registered, so no fragment is created here
        // and curFragment is still null afterwards.
        rb1.setChecked(true);

        // user is read before the fetch below returns, so this uses the value it already holds. A
        // later successful fetch does not recheck this flag.
        if (user.ownWeapp) {
            llMiniapp.setVisibility(View.GONE);
        } else {
            llMiniapp.setVisibility(View.VISIBLE);
        }

        getService().getCardManager().fetchCard();
        // The dialog is shown only here, but onDataSynEvent closes it on every CardEvent, whatever
        // its type.
        showProgressDialog(mContext, "", true, null);

        rgStyle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                // Each change of checked button builds a new fragment instance rather than reusing
                // one. An id matching none of the four branches leaves curFragment unchanged and
                // replaces with it again.
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

                if (checkId == R.id.rb_1) {
                    curFragment = new QRCodeStyle1Fragment();
                } else if (checkId == R.id.rb_2) {
                    curFragment = new QRCodeStyle2Fragment();
                } else if (checkId == R.id.rb_3) {
                    curFragment = new QRCodeStyle3Fragment();
                } else if (checkId == R.id.rb_4) {
                    curFragment = new QRCodeStyle4Fragment();
                }
                transaction.replace(R.id.fl_content, curFragment);
                transaction.commit();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs on the first resume, right after onCreate's own fetch. Coming back from
        // another screen, such as card editing, therefore triggers a new fetch and a refresh to
        // style 1.
        getService().getCardManager().fetchCard();
    }


    @Override
    public void onclickNext() {
        super.onclickNext();
        // After the base handling, this opens the store-editing route by its literal path rather
        // than a RouterUrl constant.
        ARouter.getInstance().build("/activity/MyStoreA").navigation();
    }

    @OnClick({R.id.ll_wechat, R.id.ll_circle, R.id.ll_save, R.id.ll_miniapp})
    public void onViewClicked(View view) {
        // Each button tests curFragment against the four style types and calls the matching
        // method; for example, save with a QRCodeStyle3Fragment shown calls its saveImage. While
        // curFragment is null no branch matches and the click does nothing.
        switch (view.getId()) {
            case R.id.ll_wechat:
                if (curFragment instanceof QRCodeStyle1Fragment) {
                    ((QRCodeStyle1Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN);
                } else if (curFragment instanceof QRCodeStyle2Fragment) {
                    ((QRCodeStyle2Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN);
                } else if (curFragment instanceof QRCodeStyle3Fragment) {
                    ((QRCodeStyle3Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN);
                } else if (curFragment instanceof QRCodeStyle4Fragment) {
                    ((QRCodeStyle4Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN);
                }
                break;
            case R.id.ll_circle:
                if (curFragment instanceof QRCodeStyle1Fragment) {
                    ((QRCodeStyle1Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (curFragment instanceof QRCodeStyle2Fragment) {
                    ((QRCodeStyle2Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (curFragment instanceof QRCodeStyle3Fragment) {
                    ((QRCodeStyle3Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else if (curFragment instanceof QRCodeStyle4Fragment) {
                    ((QRCodeStyle4Fragment) curFragment).shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                }
                break;
            case R.id.ll_save:
                if (curFragment instanceof QRCodeStyle1Fragment) {
                    ((QRCodeStyle1Fragment) curFragment).saveImage();
                } else if (curFragment instanceof QRCodeStyle2Fragment) {
                    ((QRCodeStyle2Fragment) curFragment).saveImage();
                } else if (curFragment instanceof QRCodeStyle3Fragment) {
                    ((QRCodeStyle3Fragment) curFragment).saveImage();
                } else if (curFragment instanceof QRCodeStyle4Fragment) {
                    ((QRCodeStyle4Fragment) curFragment).saveImage();
                }
                break;
            case R.id.ll_miniapp:
                // The company name fills the first and third %s and the login username fills the
                // second.
                shareMiniapp(String.format("你好，我是%s的%s。%s欢迎您", user.getCompanyName(), loginUser.getUsername(), user.getCompanyName()));
                break;
        }

    }


    public void shareMiniapp(final String content) {
        // The millisecond timestamp gives each share its own image file name.
        final String imgName = System.currentTimeMillis() + ".jpg";
        // The cast requires mContext to be this activity; any other context type would throw
        // ClassCastException.
        final ShareUtil shareUtil = new ShareUtil((MyQrcodePreviewActivity) mContext);
        // %d requires getCardId() to return an integral type; otherwise String.format throws
        // IllegalFormatConversionException.
        final String path = String.format("pages/index/index?cardId=%d&sourceType=200001", user.getCardId());

        // The logo is decoded at a size of 200 dp by 200 dp converted to pixels. The share runs
        // only from onResourceReady, so nothing is shared if the image never loads.
        Glide.with(mContext)
                .asBitmap()
                .load(user.getLogo())
                .override(Utils.dip2px(mContext, 200), Utils.dip2px(mContext, 200))
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                        shareUtil.bitmap2ShareMiniapp(mContext, resource, imgName, content, path);
                    }
                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with request code 0 or without an Intent are dropped; only the rest reach the
        // base class.
        if (requestCode != 0 && data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        // The dialog is closed before the isActive check, so it is dismissed even when the event
        // is otherwise ignored.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                // user is replaced even when the event carries null; in that case only the refresh
                // below is skipped.
                user = event.getUser();
                if (user != null) {
                    // The fetched user is posted on the default bus before the fragment swap. If
                    // rb1 was not already checked, checking it fires the radio listener, which
                    // commits its own style-1 fragment before this transaction replaces it.
                    EventBus.getDefault().post(new UpdateInfoEvent(UpdateInfoEvent.EventType.UPDATE_SUCCESS, null, user));
                    //切换到左边样式
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    // Each successful fetch puts a new style-1 fragment in place and checks the
                    // style-1 button.
                    rb1.setChecked(true);
                    curFragment = new QRCodeStyle1Fragment();
                    transaction.replace(R.id.fl_content, curFragment);
                    transaction.commit();
                }
                break;
            default:
                break;
        }
    }
}
