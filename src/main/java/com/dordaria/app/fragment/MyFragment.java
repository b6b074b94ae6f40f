/*
 * Runs the profile screen: it inflates the layout, binds views with ButterKnife, and fills them
 * from card and counter events delivered on the main thread through EventBus. onResume asks the
 * service to refresh counters and card data. The FETCH_DATA_SUCCESS branch of the CardEvent
 * handler then replaces the user field and rebuilds names, points, avatar, team rows, visibility
 * toggles and an ad banner. The CounterEvent handler writes the audit count to a badge, which
 * onActivityCreated must create first and then seeds by posting the counters already held. Every
 * clickable row goes through one click handler, which opens an activity, an ARouter path, a page
 * under AppConstants.SERVER_H5, or one of the dialogs built at the bottom of the class.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.department.DepartmentActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.ScreenShotUtils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.PcLoginAlertDialog;
import com.pedant.SweetAlert.ServiceAlertDialog;
import com.pedant.SweetAlert.WorkWxServiceAlertDialog;
import com.sdk.bean.system.Banner;
import com.sdk.bean.team.Team;
import com.sdk.bean.user.Ad;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.CounterEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.stx.xhb.xbanner.XBanner;
import com.xuexiang.xui.widget.imageview.RadiusImageView;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyFragment extends BaseFragment {
    /**
     * Badge bound to flAudit, created in onActivityCreated only when loginUser is non-null; the
     * CounterEvent handler writes to it, so it has to exist before a counter event is handled.
     */
    Badge badge;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.iv_ad)
    ImageView ivAd;

    @BindView(R.id.fl_audit)
    FrameLayout flAudit;
    @BindView(R.id.rl_team_profile)
    LinearLayout rlTeamProfile;
    @BindView(R.id.tv_company)
    TextView tvCompany;

    @BindView(R.id.tv_team_no)
    TextView tvTeamNo;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_pro)
    TextView tvPro;
    @BindView(R.id.tv_free)
    TextView tvFree;
    @BindView(R.id.rl_upgrade)
    RelativeLayout rlUpgrade;

    @BindView(R.id.tv_invite_more)
    TextView tvInviteMore;
    @BindView(R.id.ll_invite_team)
    LinearLayout llInviteTeam;

    @BindView(R.id.ll_invite_user)
    LinearLayout llInviteUser;

    @BindView(R.id.rl_content)
    RelativeLayout rlContent;
    @BindView(R.id.rl_auditing)
    RelativeLayout rlAuditing;

    @BindView(R.id.tv_team_score)
    TextView tvTeamScore;
    @BindView(R.id.rl_team_jifen)
    LinearLayout rlTeamJifen;

    @BindView(R.id.ll_jifen)
    LinearLayout llJifen;
    @BindView(R.id.tv_jifen_value)
    TextView tvJifenValue;

    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_admin)
    LinearLayout llAdmin;
    @BindView(R.id.rl_pc_login)
    RelativeLayout rlPcLogin;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;

    @BindView(R.id.iv_service)
    RadiusImageView ivService;
    @BindView(R.id.iv_unread)
    ImageView ivUnread;
    @BindView(R.id.iv_aduit)
    ImageView ivAduit;

    @BindView(R.id.rl_create_mini)
    RelativeLayout rlCreateMini;

    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_team)
    LinearLayout llTeam;
    @BindView(R.id.rl_audit)
    LinearLayout rlAudit;
    @BindView(R.id.rl_jifen_store)
    RelativeLayout rlJifenStore;
    @BindView(R.id.rl_my_card)
    RelativeLayout rlMyCard;
    @BindView(R.id.rl_my_collectinfo)
    RelativeLayout rlMyCollectinfo;
    @BindView(R.id.rl_my_disturb)
    RelativeLayout rlMyDisturb;
    @BindView(R.id.rl_my_forward)
    RelativeLayout rlMyForward;
    @BindView(R.id.rl_my_member)
    LinearLayout rlMyMember;
    @BindView(R.id.rl_my_release)
    RelativeLayout rlMyRelease;
    @BindView(R.id.rl_netdisk_class)
    LinearLayout rlNetdiskClass;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;

    /**
     * Handle from ButterKnife.bind in onCreateView; onDestroyView releases it so the bound fields
     * stop pointing into the destroyed view tree.
     */
    Unbinder unbinder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (loginUser != null) {
            // This runs after onCreateView, so flAudit is already bound when the badge is attached
            // to it.
            badge = new BadgeView(getContext()).bindTarget(flAudit);
            badge.setGravityOffset(0, 0, true);
            // Posting the counters the manager already holds lets the CounterEvent handler here
            // show the current audit count straight away, before updateCounters brings fresher
            // values.
            EventBus.getDefault().post(new CounterEvent(CounterEvent.EventType.COUNTER_CHANGE, null, getService().getCounterManager().getCounters()));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (loginUser != null) {
            // Counters and card data are refreshed every time the fragment resumes; the screen
            // itself is filled by the event handlers below rather than here.
            getService().getCounterManager().updateCounters();
            getService().getCardManager().fetchCard();
            // Shows the company from the current user field at once; the FETCH_DATA_SUCCESS branch
            // sets it again from the fetched user.
            tvCompany.setText(user.getCompanyName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the ButterKnife bindings after the base class has handled view destruction.
        unbinder.unbind();
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        // isActive comes from the base class; while it is false, the event is dropped and no view
        // or dialog is touched.
        if (!isActive) {
            return;
        }
        // Every event that gets past the isActive check closes the progress dialog, failures
        // included.
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                // The user field is replaced first because initData, every check below and the
                // later click handlers all read it.
                user = event.getUser();
                initData();
                // An auditing team swaps the main content for the auditing panel; a null team or a
                // team that is not auditing shows the content.
                if (App.getInstance().getTeam(user) != null && App.getInstance().getTeam(user).isAuditing()) {
                    rlAuditing.setVisibility(View.VISIBLE);
                    rlContent.setVisibility(View.GONE);
                } else {
                    rlAuditing.setVisibility(View.GONE);
                    rlContent.setVisibility(View.VISIBLE);
                }
                // The create-mini row appears only for an admin whose ownWeapp flag is false.
                if (user.getAdmin() && !user.ownWeapp) {
                    rlCreateMini.setVisibility(View.VISIBLE);
                } else {
                    rlCreateMini.setVisibility(View.GONE);
                }
                Team team = App.getInstance().getTeam(user);
                // With no team, the team number, upgrade, free, pro and invite-user views keep
                // whatever state they already had.
                if (team != null) {
                    tvTeamNo.setText(team.getTeamCode());
                    // Individual teams see the upgrade row and the free tag and lose the
                    // invite-user row; every other team gets the opposite set.
                    if (team.isIndividual()) {
                        rlUpgrade.setVisibility(View.VISIBLE);
                        tvFree.setVisibility(View.VISIBLE);
                        tvPro.setVisibility(View.GONE);
                        llInviteUser.setVisibility(View.GONE);
                    } else {
                        rlUpgrade.setVisibility(View.GONE);
                        tvFree.setVisibility(View.GONE);
                        tvPro.setVisibility(View.VISIBLE);
                        llInviteUser.setVisibility(View.VISIBLE);
                    }
                }
                if (user.consoleLoginPermission) {
                    rlPcLogin.setVisibility(View.VISIBLE);
                } else {
                    rlPcLogin.setVisibility(View.GONE);
                }
                if (user.hideInviteTeam) {
                    llInviteTeam.setVisibility(View.GONE);
                } else {
                    llInviteTeam.setVisibility(View.VISIBLE);
                }
                if (user != null) {
                    tvUserName.setText(user.getUsername());
                    // mContext is cast to Activity, and the avatar load is skipped once that
                    // activity is finishing, so Glide is not started for a closing screen.
                    if (!((Activity) mContext).isFinishing()) {
                        Glide.with(mContext)
                                .load(user.getLogo())
                                .transform(new GlideCircleTransform(mContext))
                                .dontAnimate()
                                .into(myAvatar);
                    }
                }
                tvCompany.setText(user.getCompanyName());

                // Each Ad becomes a Banner carrying its img and url, in list order; for example,
                // two ads give a two-page banner, while a null user or an empty ad list hides the
                // whole banner frame.
                if (event.getUser() != null && !CollectionUtil.isEmpty(event.getUser().getAdList())) {
                    List<Banner> bannerBeans = new ArrayList<>();
                    for (Ad ad : event.getUser().getAdList()) {
                        Banner bannerBean = new Banner();
                        bannerBean.setBannerImage(ad.img);
                        bannerBean.setTargetObjUrl(ad.url);
                        bannerBeans.add(bannerBean);
                    }
                    // initBanner runs on every successful fetch that has ads, so listeners, loader
                    // and data are reattached each time.
                    initBanner(bannerBeans);
                    flBanner.setVisibility(View.VISIBLE);
                } else {
                    flBanner.setVisibility(View.GONE);
                }
                break;
            case UPDATE_AVATAR_SUCCESS:
                // For avatar updates, the event parameter carries the new image as a String; an
                // empty value or a finishing activity leaves the current avatar as it is.
                String data = ((String) event.getParam());
                if (!TextUtils.isEmpty(data) && !((Activity) mContext).isFinishing()) {
                    Glide.with(mContext).load(data).transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_my_avatar)
                            .into(myAvatar);
                }
                break;
            case UPDATE_AVATAR_FAILED:
                showToast("修改头像失败");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CounterEvent event) {
        switch (event.getEvent()) {
            case COUNTER_CHANGE:
                if (!CollectionUtil.isEmpty(event.getCounters()) && event.getCounters().get("audit_card") > 0) {
                    ivUnread.setVisibility(View.GONE);
                    badge.setBadgeNumber(event.getCounters().get("audit_card"));
                } else {
                    ivUnread.setVisibility(View.GONE);
                    badge.setBadgeNumber(0);
                }
                break;
        }
    }

    /**
     * Fills the team score text, points, name and avatar from user, and does nothing when user is
     * null.
     */
    private void initData() {
        if (user != null) {
            // The %d conversion needs an integral value from getTeamPoints, otherwise
            // String.format throws.
            tvTeamScore.setText(String.format("团队积分：%d", user.getTeamPoints()));
            tvJifenValue.setText(user.getPoints() + "");
            tvUserName.setText(user.getUsername());
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext)
                        .load(user.getLogo())
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into(myAvatar);
            }
        }
    }

    /**
     * One handler serves every id listed here; an id added to this list but not to the switch
     * falls to default and does nothing.
     */
    @OnClick({R.id.rl_my_member, R.id.rl_team_profile, R.id.rl_my_card, R.id.rl_audit, R.id.rl_jifen_store,
            R.id.rl_setting,
            R.id.ll_right, R.id.rl_my_disturb, R.id.ll_jifen, R.id.rl_team_jifen, R.id.my_avatar, R.id.rl_netdisk_class,
            R.id.rl_upgrade, R.id.rl_my_release, R.id.rl_pc_login, R.id.rl_video, R.id.tv_copy, R.id.iv_service,
            R.id.rl_my_forward, R.id.rl_my_collectinfo, R.id.rl_create_mini, R.id.tv_user_name, R.id.ll_invite_team, R.id.ll_invite_user, R.id.tv_team_score})
    public void onViewClicked(View view) {
        // Ids grouped in one case share a destination: audit and member open DepartmentActivity,
        // setting and ll_right open the settings route, user name and avatar open the store route.
        switch (view.getId()) {
            case R.id.rl_audit:
            case R.id.rl_my_member:
                startActivity(new Intent(mContext, DepartmentActivity.class));
                break;
            case R.id.rl_my_forward:
                ARouter.getInstance().build("/activity/ForwardA").navigation();
                break;
            case R.id.rl_setting:
            case R.id.ll_right:
                ARouter.getInstance().build("/activity/settingA").navigation();
                break;
            case R.id.rl_jifen_store:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/shop.do", "积分商城");
                break;
            case R.id.rl_my_release:
                ARouter.getInstance().build("/activity/MyReleaseA").navigation();
                break;
            case R.id.ll_invite_team:
                // Individual teams get a prompt whose confirm button opens the payment page and
                // dismisses the prompt; other teams go straight to the team invite page.
                if (App.getInstance().getTeam(user).isIndividual()) {
                    alertContentDialog((BaseActivity) getActivity(), 0, "温馨提示"
                            , "当前版本是免费版\n请先升级高级版", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog sweetAlertDialog) {
                                    WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                } else {
                    WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/invite.do?myInviteTeam", "邀请团队赚积分");
                }
                break;
            case R.id.ll_invite_user:
                ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                break;
            case R.id.ll_jifen:
                ARouter.getInstance().build("/activity/ScoreA").navigation();
                break;
            case R.id.rl_my_collectinfo:
                ARouter.getInstance().build("/activity/CollectInfoA").navigation();
                break;
            case R.id.tv_team_score:
                // Same gate as the invite-team case: individual teams get the payment prompt, the
                // rest open the team score route.
                if (App.getInstance().getTeam(user).isIndividual()) {
                    alertContentDialog((BaseActivity) getActivity(), 0, "温馨提示"
                            , "当前版本是免费版\n请先升级高级版", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog sweetAlertDialog) {
                                    WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                } else {
                    ARouter.getInstance().build("/activity/TeamScoreA").navigation();
                }
                break;
            case R.id.rl_team_jifen:
                // Identical to the tv_team_score case, so both views lead to the same prompt or
                // route.
                if (App.getInstance().getTeam(user).isIndividual()) {
                    alertContentDialog((BaseActivity) getActivity(), 0, "温馨提示"
                            , "当前版本是免费版\n请先升级高级版", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog sweetAlertDialog) {
                                    WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                } else {
                    ARouter.getInstance().build("/activity/TeamScoreA").navigation();
                }
                break;
            case R.id.rl_video:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/tutorial.do?video", "视频教程");
                break;
            case R.id.rl_team_profile:
                ARouter.getInstance().build("/activity/EditTeamInfoA").navigation();
                break;
            case R.id.iv_service:
                // Builds the service dialog here, with a cancelable prompt that shows an image and
                // a QR code loaded from the user.
                ServiceAlertDialog promptDialog = new ServiceAlertDialog(getActivity(), 3);
                promptDialog.setCancelable(true);
                // The dialog is shown before its children are looked up, so its content is built
                // by the time the findViewById calls below run.
                if (!promptDialog.isShowing()) {
                    promptDialog.show();
                }
                ImageView customView = (ImageView) promptDialog.findViewById(R.id.custom_image);
                customView.setImageResource(R.drawable.ic_dialog_wx_service);
                // The same local is reused for the QR image view after the header image is set.
                customView = (ImageView) promptDialog.findViewById(R.id.iv_qrcode);
                Glide.with(mContext)
                        .load(user.getServiceQrcode())
                        .into(customView);
                TextView ok = promptDialog.findViewById(R.id.tv_ok);
                ok.setText("保存二维码图片");
                promptDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Saving loads the QR image again as a Bitmap, and the file is written
                        // only when Glide delivers it; the dialog is dismissed at once without
                        // waiting for that.
                        Glide.with(getActivity()).asBitmap().load(user.getServiceQrcode()).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                // The file name is a fixed prefix, the current time in the
                                // TIMESTAMP pattern and .jpg, so saves at different timestamps
                                // produce separate files.
                                String fileName = "微信二维码_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
                                ScreenShotUtils.saveBitmapToSdCard(getActivity(), resource, fileName);
                            }
                        });
                        promptDialog.dismissWithAnimation();
                    }
                });

                promptDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        promptDialog.dismissWithAnimation();
                    }
                });
                break;
            case R.id.rl_create_mini:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/apply/exclusive.do", "开通小程序");
                break;
            // Opens the space edit route with publicStatus set to 1.
            case R.id.rl_netdisk_class:
                ARouter.getInstance().build("/activity/SpaceEditA")
                        .withInt("publicStatus", 1)
                        .navigation();
                break;
            case R.id.tv_user_name:
            case R.id.my_avatar:
                ARouter.getInstance().build("/activity/MyStoreA").navigation();
                break;
            case R.id.rl_pc_login:
                alertPcloginDialog(R.drawable.ic_pc_center_bg);
                break;
            case R.id.rl_upgrade:
                WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");
                break;
            case R.id.tv_copy:
                // Copies whatever tvTeamNo shows at that moment: the team code from the last
                // successful fetch, or the layout's initial text if none has arrived.
                ClipboardUtils.copyTextToBoard(getActivity(), tvTeamNo.getText().toString(), "已复制");
                break;
            case R.id.rl_my_disturb:
                ARouter.getInstance().build("/activity/CustomerDisturbListA").navigation();
                break;
            case R.id.rl_my_card:
                ARouter.getInstance().build("/activity/MyQrcodePreviewA").navigation();
                break;
            default:
                break;
        }
    }

    /**
     * Results with request code 0, or with no data Intent, stop here and never reach the
     * superclass; all others are passed on.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 || data == null) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Sets up the banner in three steps: a click listener, an image loader, and the data list
     * built from the user's ads.
     */
    private void initBanner(List<Banner> bannerBeans) {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                Banner bean = (Banner) model;
                String url = bean.getTargetObjUrl();
                // A relative target is resolved against SERVER_H5; for example, a target of
                // h5/x.do becomes SERVER_H5 followed by h5/x.do, while a value starting with http
                // is used as it is.
                if (!url.startsWith("http")) {
                    url = AppConstants.SERVER_H5 + url;
                }
                WebUrlActivity.invoke(mContext, url, "");
            }
        });
        // The loader fills each page with Glide and uses default_img both while loading and on
        // error, so a bad image address still shows a picture.
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Banner bean = (Banner) model;
                Glide.with(getActivity()).load(bean.getBannerImage())
                        .placeholder(R.drawable.default_img)
                        .error(R.drawable.default_img)
                        .into((ImageView) view);
            }
        });

        // Each page inflates layout_imageview, and loadBanner casts that page view to ImageView,
        // so the layout's root must be an ImageView.
        banner.setBannerData(R.layout.layout_imageview, bannerBeans);

        //添加页面切换监听器
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Builds and shows a dialog with the given drawable, the user's console URL as its
     * description, and a copy button, then returns the dialog, which is already showing.
     */
    public PcLoginAlertDialog alertPcloginDialog(int id) {
        PcLoginAlertDialog promptDialog = new PcLoginAlertDialog(getActivity(), 3);
        promptDialog.setCancelable(true);

        // Show comes first so the dialog's child views exist for the lookups below.
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
        ImageView customView = (ImageView) promptDialog.findViewById(R.id.iv_pic);
        customView.setImageResource(id);

        TextView ok = promptDialog.findViewById(R.id.tv_ok);
        ok.setText("复制链接");
        ((TextView) promptDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
        ((TextView) promptDialog.findViewById(R.id.tv_desc)).setVisibility(View.VISIBLE);
        ((TextView) promptDialog.findViewById(R.id.tv_desc)).setText(user.getPcConsoleUrl());
        promptDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty URL is not copied, but the dialog closes in either case.
                if (!TextUtils.isEmpty(user.getPcConsoleUrl())) {
                    ClipboardUtils.copyTextToBoard(getActivity(), user.getPcConsoleUrl(), "链接已复制");
                }
                promptDialog.dismissWithAnimation();
            }
        });
        promptDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismissWithAnimation();
            }
        });
        return promptDialog;
    }

    /**
     * Shows a dialog with an image loaded from pic and a greeting that includes the user's name;
     * both the ok and the close buttons only dismiss it.
     */
    public WorkWxServiceAlertDialog alertWorkServiceCode(String pic) {
        WorkWxServiceAlertDialog promptDialog = new WorkWxServiceAlertDialog(getActivity(), 3);
        promptDialog.setCancelable(true);
        if (!promptDialog.isShowing()) {
            promptDialog.show();
        }
        ImageView customView = (ImageView) promptDialog.findViewById(R.id.iv_pic);
        Glide.with(getActivity())
                .load(pic)
                .into(customView);

        TextView ok = promptDialog.findViewById(R.id.tv_ok);
        ok.setText("去微信添加");
        ((TextView) promptDialog.findViewById(R.id.tv_title)).setVisibility(View.VISIBLE);
        ((TextView) promptDialog.findViewById(R.id.tv_desc)).setVisibility(View.VISIBLE);
        // The user's name fills the %s slot at the start of the description text.
        String str = String.format("%s，您好，我是你的专属全员营销顾问，加一下我的微信，我将免费为您提供全员营销的实操方案～", user.getUsername());
        ((TextView) promptDialog.findViewById(R.id.tv_desc)).setText(str);
        promptDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismissWithAnimation();
            }
        });
        promptDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                promptDialog.dismissWithAnimation();
            }
        });
        return promptDialog;
    }
}
