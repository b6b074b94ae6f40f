/*
 * Hosts the app's five-tab main screen, swapping one fragment per bottom-navigation tab inside a
 * single container and gating every tab except position 2 behind a login check. Two drawers hang
 * off a DrawerLayout: the left one lists the user's teams and lets them switch company, and the
 * right one holds a card-label layout. Most behaviour is event driven: service-manager calls such
 * as fetchCard, switchCompany, popWindow or getUpdateInfo return their results as EventBus events,
 * which the onDataSynEvent overloads handle on the main thread. A background scheduler refreshes
 * counters every minute, and ad popups map taps on an image onto server-defined hot areas that
 * open other screens.
 */
package com.dordaria.app;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.bean.MiPush;
import com.dordaria.app.fragment.BossFragment;
import com.dordaria.app.fragment.CustomerFragment;
import com.dordaria.app.fragment.HomeFragment;
import com.dordaria.app.fragment.MyFragment;
import com.dordaria.app.fragment.ResourceFragment;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppManager;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.PhoneUtil;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.gyf.immersionbar.ImmersionBar;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.SimpleAlertDialog;
import com.pedant.SweetAlert.WorkWxServiceAlertDialog;
import com.sdk.bean.UpdateInfo;
import com.sdk.bean.team.Team;
import com.sdk.bean.tianyan.EventPage;
import com.sdk.bean.user.AdPop;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.event.system.UpdateEvent;
import com.sdk.event.tianyan.TianyanEvent;
import com.sdk.event.user.LoginEvent;
import com.sdk.event.user.RegisterEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.helper.UserDbHelper;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;
import com.sdk.utils.DateUtil;
import com.sdk.utils.JsonUtil;
import com.sdk.utils.PreferencesUtil;
import com.umeng.message.IUmengCallback;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under RouterUrl.mainA, so other screens can reach it by path as well as
 * by an explicit Intent.
 */
@Route(path = RouterUrl.mainA)
public class MainActivity extends BaseActivity {

    /**
     * Bottom bar whose five items map to positions 0 to 4 in the selection listener and to the
     * matching entries of fragments.
     */
    @BindView(R.id.bn_bar)
    BottomNavigationViewEx bnBar;
    @BindView(R.id.ll_release)
    LinearLayout llRelease;

    @BindView(R.id.fl_content)
    FrameLayout flContent;

    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;

    @BindView(R.id.nav_left_view)
    RelativeLayout navLeftView;

    @BindView(R.id.nav_right_view)
    RelativeLayout navRightView;
    @BindView(R.id.rl_main)
    RelativeLayout rlMain;

    /**
     * Fragments indexed by tab position: home, customer, resource, boss, my. initBar clears and
     * refills it, so its instances are replaced on every call.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    /**
     * Tab requested by the launching Intent's "index" extra, defaulting to 2, which is the only
     * tab reachable without a login.
     */
    private int index = 2;
    private ScheduledExecutorService counterService; // 计数器
    /**
     * Task run by counterService; it is built in startTask.
     */
    private Runnable counterTask;
    /**
     * Filled from the launching Intent's "push" serializable extra in onCreate; null when the
     * extra is absent.
     */
    private MiPush push = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // The extras are read before initBar, so the first fragment placed matches the requested
        // tab.
        index = getIntent().getIntExtra("index", 2);
        push = (MiPush) getIntent().getSerializableExtra("push");
        // Runs after ButterKnife.bind and only does work when loginUser is already set, so a start
        // without a login skips all fetches.
        initData();

        //检查升级
        checkUpdate();

        // Starts the one-minute counter refresh; the executor it creates is shut down in
        // onDestroy.
        startTask();

        // initBar must run before the delayed setCurrentItem and before any SWITCH_TAB event,
        // because the listeners and fragments it installs drive every tab change.
        initBar(index);
        initLeftDraw();
        initRightDraw();

        ImmersionBar.with(this)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.main_color)
                .init();
        // After 100 ms the bar is set to position 2, whatever index was requested, and this goes
        // through the listeners that initBar installed.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                bnBar.setCurrentItem(2);
            }
        }, 100);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, a negative index leaves the current tab in place; values of 0 and above
        // go to setCurrentItem, which runs the same selection listener as a tap.
        index = intent.getIntExtra("index", 2);
        if (index >= 0) bnBar.setCurrentItem(index);
    }

    /**
     * The answer comes back as an UpdateEvent, and the UpdateEvent handler decides whether to
     * prompt.
     */
    private void checkUpdate() {
        getService().getUpdateManager().getUpdateInfo(Utils.getVersionName(mContext));
    }

    /**
     * Reports the push start-up, then uploads the push registration id together with the device
     * IMEI and the app version name.
     */
    private void uploadInfo() {
        PushAgent.getInstance(this).onAppStart();
        String deviceToken = PushAgent.getInstance(this).getRegistrationId();
        String imei = PhoneUtil.getImei(mContext);
        // An empty registration id is never uploaded; a non-empty one is sent here and again from
        // the enable success callback, so it can be sent twice with the same captured values.
        if (!TextUtils.isEmpty(deviceToken)) {
            getService().getDataManager().uploadDeviceinfo(deviceToken, imei, AppUtil
                    .getVersionName(mContext));
        }
        PushAgent.getInstance(this).enable(new IUmengCallback() {
            @Override
            public void onSuccess() {
                if (!TextUtils.isEmpty(deviceToken)) {
                    getService().getDataManager().uploadDeviceinfo(deviceToken, imei, AppUtil
                            .getVersionName(mContext));
                }
            }

            @Override
            public void onFailure(String s, String s1) {
                Logger.getLogger(TAG).e("mPushAgent error:" + s + ":" + s1);
            }
        });
    }

    /**
     * Called from onCreate and again after LOGIN_SUCCESS or AUTH_LOGIN_SUCCESS; the result of
     * fetchCard arrives as a CardEvent.
     */
    public void initData() {
        if (loginUser != null) {
            getService().getCardManager().fetchCard();
            getService().getCounterManager().updateCounters();
            uploadInfo();
        }
    }

    /**
     * Each return to this screen without a login moves the bar back to position 2, since every
     * other tab would redirect to login.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (loginUser == null) {
            bnBar.setCurrentItem(2);
        }
    }


    /**
     * Installs the reselect and select listeners, then rebuilds the fragment list and places the
     * fragment at index. index must be 0 to 4, or fragments.get(index) throws. The parameter
     * shadows the field: RegisterEvent passes 0 while the field keeps its own value.
     */
    private void initBar(final int index) {
        bnBar.enableShiftingMode(false);
        bnBar.enableItemShiftingMode(false);
        bnBar.enableAnimation(false);
        // Reselecting the resource tab posts a SCROLL_TOP MenuEvent with index 2 for its
        // subscribers; this activity's own MenuEvent handler lets that type fall through to
        // default. Reselecting any other tab does nothing.
        bnBar.setOnNavigationItemReselectedListener(new BottomNavigationView.OnNavigationItemReselectedListener() {
            @Override
            public void onNavigationItemReselected(MenuItem item) {
                if (item.getItemId() == R.id.tab_resource) {
                    EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.SCROLL_TOP, 2));
                }
            }
        });
        bnBar.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {

            // Belongs to this listener instance, so each initBar call starts again at -1, and the
            // first selection after it always runs the fragment transaction.
            private int previousPosition = -1;

            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                // Falls back to the initBar argument when the item id matches none of the five
                // tabs.
                int position = index;

                switch (item.getItemId()) {
                    case R.id.tab_home:
                        position = 0;
                        break;
                    case R.id.tab_contact:
                        position = 1;
                        break;
                    case R.id.tab_resource:
                        position = 2;
                        break;
                    case R.id.tab_data:
                        position = 3;
                        break;
                    case R.id.tab_my:
                        position = 4;
                        break;
                }


                // Re-read on every selection, so a login finished on another screen is seen before
                // the gate below.
                loginUser = GlobalDbHelper.getInstance().getLoginUser();
                // Returning false for a gated tab keeps the previous item highlighted while the
                // login route opens.
                if (position != 2) {
                    if (loginUser == null) {
                        ARouter.getInstance().build("/activity/loginA").navigation();
                        return false;
                    }
                }
                // The resource tab uses light status-bar text on the main colour; the other tabs
                // use dark text on a transparent bar.
                if (position == 2) {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(false)
                            .statusBarColor(R.color.main_color)
                            .init();
                } else {
                    ImmersionBar.with(MainActivity.this)
                            .statusBarDarkFont(true)
                            .statusBarColor(R.color.transparent)
                            .init();
                }
                // Selecting the same position twice in a row skips both the fragment swap and the
                // data refreshes below.
                if (previousPosition != position) {
                    previousPosition = position;
                    Log.v(TAG, position + "");
                    // The guard allows a position up to fragments.size(); the next line moves a
                    // position equal to the size down to the last index, so get stays in range.
                    if (fragments != null && position <= fragments.size()) {
                        FragmentTransaction transaction = getSupportFragmentManager()
                                .beginTransaction();
                        if (position > fragments.size() - 1) position = position - 1;
                        Fragment cur = fragments.get(position);
                        // Every other fragment in the list is hidden, so only cur stays visible in
                        // fl_content.
                        for (Fragment item1 : fragments) {
                            if (item1 != cur && item1 != null) {
                                transaction.hide(item1);
                            }
                        }
                        // A fragment not yet in the manager is added to fl_content on its first
                        // visit; later visits only show it, which keeps its view state.
                        if (cur.isAdded()) {
                            transaction.show(cur);
                        } else {
                            transaction.add(R.id.fl_content, cur);
                            transaction.show(cur);
                        }
                        // commitAllowingStateLoss lets the swap run even after
                        // onSaveInstanceState, at the cost of the change being lost if the saved
                        // state is restored.
                        transaction.commitAllowingStateLoss();
                        // Only logged-in users trigger the popup fetch and the card refresh. The
                        // home tab also loads its task with argument 1, and the "my" tab refreshes
                        // counters. The popup result arrives as a TianyanEvent.
                        if (loginUser != null) {
                            getService().getTianyanManager().popWindow();
                            getService().getCardManager().fetchCard();
                            if (position == 0) {
                                getService().getTaskManager().homeTask(1);
                            }

                            if (position == 4) { // 我的
                                getService().getCounterManager().updateCounters();
                            }
                        }
                    }
                }
                return true;

            }
        });

        // New instances replace the old ones, so after a login the tabs start with empty data. The
        // order here must match the positions in the switch above.
        fragments.clear();
        fragments.add(new HomeFragment());
        fragments.add(new CustomerFragment());
        fragments.add(new ResourceFragment());
        fragments.add(new BossFragment());
        fragments.add(new MyFragment());

        // replace removes whatever was in fl_content before committing the starting fragment;
        // these instances are new, so isAdded is false on every call.
        if (!fragments.get(index).isAdded()) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fl_content, fragments.get(index));
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mExitTime;  //记录第一次点击时的毫秒

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A second back press within 2000 ms finishes the activity. For example, presses at t
            // and t+1500 ms exit, while presses at t and t+2500 ms show the toast again and reset
            // the timer.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                showToast("再按一次退出");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        // The menu key is consumed and does nothing.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * A successful login reloads the data and rebuilds the tabs; a logout finishes every activity
     * and restarts this one.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final LoginEvent event) {
        switch (event.getEvent()) {
            case LOGIN_SUCCESS:
            case AUTH_LOGIN_SUCCESS:
                loginUser = GlobalDbHelper.getInstance().getLoginUser();
                initData();
                initBar(index); // 清空页面数据
                break;
            case LOGOUT:
                loginUser = null;
                AppManager.getInstance().finishAllActivity();
                // The new MainActivity starts after AppManager has finished every activity it
                // tracks, with FLAG_ACTIVITY_NEW_TASK set on the Intent.
                Intent intent = new Intent(mContext, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }

    }

    /**
     * Reacts to the popup data requested by popWindow when a tab is selected.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TianyanEvent event) {
        switch (event.getEvent()) {
            case FETCH_POP_DATA_SUCCESS:
                AdPop adPop = event.getAdPop();
                if (adPop != null) {
                    // An ad named "workwx" opens the QR-code dialog with a local background image;
                    // any other name opens the image popup with hot areas.
                    if (adPop.getName().equals("workwx")) {
                        alertWorkServiceCode(R.drawable.ic_dialog_workservice, adPop.getImgUrl());
                    } else {
                        alertPopWindow(adPop);
                    }
                }

                break;
        }
    }

    /**
     * Stores the fetched user on the field and on App for later dialogs. If that user has no team,
     * the join-or-open-company screen opens with the user's mobile number.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CardEvent event) {
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    user = event.getUser();
                    App.getInstance().setUser(event.getUser());
                    if (App.getInstance().getTeam(user) == null) {
                        ARouter.getInstance().build("/activity/joinOrOpenCompanyA")
                                .withString("mobile", user.getMobile()).navigation();
                    }
                }
                break;
        }
    }

    /**
     * Handles the outcome of switchCompany from the left drawer as well as submit results.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final RegisterEvent event) {
        // The dialog is dismissed before the isActive check, so the progress dialog opened by the
        // drawer is closed even when the screen is not active.
        disProgressDialog();
        if (!isActive) return;

        switch (event.getEvent()) {
            case SUBMIT_SUCCESS:
            case SWITCH_SUCCESS:
                // Reopens the per-user database keyed by the id's string form. The tabs are then
                // rebuilt starting at the home fragment, and the left drawer closes through a
                // MenuEvent that this activity handles itself.
                if (event.getId() != null) {
                    UserDbHelper.getInstance().init(mContext, String.valueOf(event.getId()));
                    MyLog.getLogger(TAG).d(UserDbHelper.getInstance().getDbFile());
                }
                initBar(0);
                EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.CLOSE_LEFT_DRAWER));
                break;
            case SWITCH_FAILED:
                showToast(event.getMsg());
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // shutdownNow stops the minute refresh so it does not keep running after the activity is
        // gone.
        if (counterService != null) counterService.shutdownNow();
        ButterKnife.bind(this).unbind();
    }

    /**
     * Only GET_UPDATE_INFO_SUCCESS with a non-empty download URL can reach sendRequest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UpdateEvent event) {
        switch (event.getEvent()) {
            case GET_UPDATE_INFO_SUCCESS:
                UpdateInfo updateInfo = event.getUpdateInfo();
                if (updateInfo == null || TextUtils.isEmpty(updateInfo.getDownloadUrl())) break;
                String nowDate = DateUtil.getNowDate(DateUtil.DatePattern.ONLY_DAY);
                String lastUpdateDate = (String) PreferencesUtil.get(MainActivity.this, Constants.APP_UPDATE, "");
                // A forced upgrade always prompts. An optional one prompts only when the date
                // stored under APP_UPDATE differs from today's day string, so it prompts when no
                // date is stored and is skipped when the stored date equals today.
                if (updateInfo.isForceUpgrade() || !updateInfo.isForceUpgrade() && !nowDate.equals(lastUpdateDate)) {
                    sendRequest(updateInfo);
                }
                break;
        }
    }


    /**
     * Schedules the counter refresh on a single background thread: the first run comes 1 s after
     * onCreate, then every 60 s.
     */
    private void startTask() {
        counterTask = new Runnable() {
            @Override
            public void run() {
                // Skipped while Constants.token is empty, so logged-out sessions make no counter
                // calls.
                if (!TextUtils.isEmpty(Constants.token)) {
                    getService().getCounterManager().updateCounters();
                }
            }
        };
        counterService = Executors.newSingleThreadScheduledExecutor();
        counterService.scheduleAtFixedRate(counterTask, 1, 60, TimeUnit.SECONDS);
    }

    /**
     * Left-drawer content inflated by initLeftDraw. The OPEN_LEFT_DRAWER branch looks up its team
     * containers, so initLeftDraw must run first.
     */
    View slider;

    /**
     * Routes tab switches and drawer open and close requests posted through EventBus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final MenuEvent event) {
        List<Team> teamList;
        switch (event.getEvent()) {
            // setCurrentItem goes through the selection listener, so the login gate also applies
            // to tabs switched by event.
            case SWITCH_TAB:
                if (bnBar != null) {
                    bnBar.setCurrentItem(event.getIndex());
                }
                break;
            case OPEN_LEFT_DRAWER:
                openMenu(Gravity.START);
                // The drawer opens even when logged out or without teams. The rows are rebuilt
                // only for a user with at least one team; otherwise the previous rows stay.
                if (loginUser == null) return;
                teamList = App.getInstance().getCurrentUser().getTeamList();
                if (CollectionUtil.isEmpty(teamList)) return;
                LinearLayout ll_company = slider.findViewById(R.id.ll_company);
                LinearLayout ll_audit = slider.findViewById(R.id.ll_audit);
                LinearLayout ll_company_audit = slider.findViewById(R.id.ll_company_audit);
                // Both containers are emptied before they are refilled, so repeated opens do not
                // duplicate rows.
                ll_company.removeAllViews();
                ll_company_audit.removeAllViews();
                boolean isAuditing = false;
                // Each team gets one row, inflated against the container it will join (auditing or
                // active). It takes that parent's layout params but is not attached yet.
                for (int i = 0; i < teamList.size(); i++) {
                    final Team item = teamList.get(i);
                    RelativeLayout rl = null;
                    if (item.isAuditing()) {
                        isAuditing = true;
                        rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_company_bar, ll_company_audit, false);
                    } else {
                        rl = (RelativeLayout) getLayoutInflater().inflate(R.layout.item_company_bar, ll_company, false);
                    }
                    TextView tv_name = (TextView) rl.findViewById(R.id.tv_name);
                    ImageView iv_logo = (ImageView) rl.findViewById(R.id.iv_logo);
                    TextView tv_individual = (TextView) rl.findViewById(R.id.tv_individual);
                    // The logo loads through Glide with a default placeholder, and the load is
                    // skipped once the activity is finishing.
                    if (!((Activity) mContext).isFinishing()) Glide.with(mContext).load(item.getLogo()).placeholder(R.drawable.ic_group_default).into(iv_logo);
                    final CheckBox cb_company = rl.findViewById(R.id.cb_company);
                    final RelativeLayout rl_content = rl.findViewById(R.id.rl_content);
                    tv_name.setText(item.getName());
                    // The current team is shown on gray with a visible ticked box. The other teams
                    // are shown on blue with the box invisible, so it still takes up space.
                    if (item.isChecked()) {
                        rl.setBackgroundColor(getResources().getColor(R.color.switch_gray));
                        cb_company.setChecked(true);
                        cb_company.setVisibility(View.VISIBLE);
                    } else {
                        cb_company.setChecked(false);
                        cb_company.setVisibility(View.INVISIBLE);
                        rl.setBackgroundColor(getResources().getColor(R.color.switch_blue));
                    }

                    // Every row shows a badge, and isIndividual picks the free or the premium text
                    // and style.
                    tv_individual.setVisibility(View.VISIBLE);
                    if (item.isIndividual()) {
                        tv_individual.setText("免费版");
                        tv_individual.setTextColor(getResources().getColor(R.color.switch_blue));
                        tv_individual.setBackground(getResources().getDrawable(R.drawable.shape_corner_gray));
                    } else {
                        tv_individual.setText("高级版");
                        tv_individual.setTextColor(getResources().getColor(R.color.brown6));
                        tv_individual.setBackground(getResources().getDrawable(R.drawable.shape_corner_brown5));
                    }

                    if (item.isAuditing()) {
                        ll_company_audit.addView(rl);
                    } else {
                        ll_company.addView(rl);
                    }

                    // Tapping the current team does nothing. Tapping another team shows a progress
                    // dialog and calls switchCompany, and the resulting RegisterEvent dismisses
                    // the dialog.
                    rl_content.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (item.isChecked()) return;
                            showProgressDialog(mContext, "", true, null);
                            getService().getLoginManager().switchCompany(item.getId());
                        }
                    });


                }
                // The auditing header shows only when at least one team is under audit.
                if (isAuditing) {
                    ll_audit.setVisibility(View.VISIBLE);
                } else {
                    ll_audit.setVisibility(View.GONE);
                }
                break;
            case CLOSE_LEFT_DRAWER:
                closeMenu(Gravity.START);
                break;
            case OPEN_RIGHT_DRAWER:
                openMenu(Gravity.END);
                break;
            case CLOSE_RIGHT_DRAWER:
                closeMenu(Gravity.END);
                break;
            default:
                break;
        }
    }

    @OnClick(R.id.ll_release)
    public void onClick(View v) {
        v.getId();
    }

    /**
     * Builds the left drawer from layout_switch_company and wires its three actions. The drawer is
     * locked closed against swipes and is opened by the OPEN_LEFT_DRAWER event.
     */
    private void initLeftDraw() {
        slider = getLayoutInflater().inflate(R.layout.layout_switch_company, (ViewGroup) rlMain.getParent(), false);
        this.navLeftView.addView(slider);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.LEFT);

        // Creating a company needs a login to supply the mobile number; without one the tap does
        // nothing. Joining a company, below, opens in either case.
        slider.findViewById(R.id.rl_new_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (loginUser != null) {
                    ARouter.getInstance().build("/activity/joinOrOpenCompanyA").withString("mobile", loginUser.getMobile()).navigation();
                }

            }
        });
        slider.findViewById(R.id.rl_join_company).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/activity/JoinCompanyA").navigation();
            }
        });

        // Inviting requires a non-auditing, non-free team. An auditing team gets a wait notice,
        // and a free team gets an upgrade prompt whose button opens the payment page.
        slider.findViewById(R.id.rl_invite_user).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Team team = App.getInstance().getTeam();

                if (!team.isAuditing()) {
                    if (team.isIndividual()) {
                        alertContentDialog(MainActivity.this, 0, "温馨提示", "当前版本是免费版\n请先升级高级版",
                                "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog sweetAlertDialog) {
                                        WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/payment.do?createTeamForm", "");
                                        sweetAlertDialog.dismissWithAnimation();
                                    }
                                });
                    } else {
                        ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                    }
                } else {
                    alertContentDialog(MainActivity.this, 0, "温馨提示", "您的加入团队申请已经发送，请耐心等待管理员审核",
                            "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog sweetAlertDialog) {
                                    sweetAlertDialog.dismissWithAnimation();
                                }
                            });
                }
            }
        });


    }

    /**
     * The right drawer holds the card-label layout and is locked closed against swipes; it is
     * opened by OPEN_RIGHT_DRAWER. The local slider hides the field of the same name.
     */
    private void initRightDraw() {
        View slider = getLayoutInflater().inflate(R.layout.layout_card_label, (ViewGroup) rlMain.getParent(), false);
        this.navRightView.addView(slider);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    /**
     * Also used by the CLOSE_LEFT_DRAWER and CLOSE_RIGHT_DRAWER events.
     */
    public void closeMenu(int gravity) {
        this.drawerLayout.closeDrawer(gravity);
    }

    public void openMenu(int gravity) {
        this.drawerLayout.openDrawer(gravity);
    }

    /**
     * Shows a cancelable QR dialog: bgImg fills custom_image, and the image at qrCodeUrl loads
     * into iv_qrcode. The dialog is returned, although the TianyanEvent handler ignores it.
     */
    public WorkWxServiceAlertDialog alertWorkServiceCode(int bgImg, String qrCodeUrl) {
        final WorkWxServiceAlertDialog commonAlertDialog = new WorkWxServiceAlertDialog(mContext, 3);
        commonAlertDialog.setCancelable(true);
        // The dialog is shown first, and its views are looked up and filled afterwards.
        if (!commonAlertDialog.isShowing()) commonAlertDialog.show();
        ImageView custom_image = commonAlertDialog.findViewById(R.id.custom_image);
        custom_image.setImageResource(bgImg); // 设置二维码背景图

        ImageView iv_qrcode = commonAlertDialog.findViewById(R.id.iv_qrcode);
        Glide.with(mContext).load(qrCodeUrl).into(iv_qrcode);

        ((TextView) commonAlertDialog.findViewById(R.id.tv_ok)).setText("去微信添加");
        commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
                new ShareUtil((MainActivity) mContext);
                // The card id of the user stored by the CardEvent handler fills in the
                // mini-program path; for example, card id 42 gives pages/other/wxQrcode?cardId=42.
                String path = String.format("pages/other/wxQrcode?cardId=%d", user.getCardId());
                ShareUtil.openMiniapp(mContext, path);
            }
        });
        commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        return commonAlertDialog;
    }

    /**
     * Shows the ad image at its server-given size with only a close button, and turns taps on the
     * image into navigation through the ad's hot areas.
     */
    public SimpleAlertDialog alertPopWindow(final AdPop pop) {
        final SimpleAlertDialog commonAlertDialog = new SimpleAlertDialog(mContext, 3);
        commonAlertDialog.setCancelable(true);
        if (!commonAlertDialog.isShowing()) commonAlertDialog.show();
        final ImageView imageView = commonAlertDialog.findViewById(R.id.custom_image);
        new FrameLayout.LayoutParams(pop.imgWidth, pop.imgHeight);
        // The ad's imgWidth and imgHeight are passed through dip2px before they size the image
        // view.
        imageView.setLayoutParams(new FrameLayout.LayoutParams(Utils.dip2px(mContext, pop.imgWidth),
                Utils.dip2px(mContext, pop.imgHeight)));
        Glide.with(mContext).load(pop.getImgUrl()).into(imageView);
        // The ok button is hidden, so the close icon, the "closeWindow" hot area and cancelling
        // are the ways to dismiss the popup.
        commonAlertDialog.findViewById(R.id.tv_ok).setVisibility(View.GONE);
        commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        commonAlertDialog.findViewById(R.id.iv_close).setVisibility(View.VISIBLE);
        commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });

        // 设置监听器
        final GestureDetector gestureDetector = new GestureDetector(mContext, new GestureDetector.OnGestureListener() {

            @Override
            public boolean onDown(MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onShowPress(MotionEvent motionEvent) {

            }

            // Maps the tap onto the ad's original coordinates and acts on each hot area that
            // contains it.
            @Override
            public boolean onSingleTapUp(MotionEvent motionEvent) { // Tap 按下就放开的事件
                Log.e("point=>", motionEvent.getX() + "," + motionEvent.getY());

                Drawable d = imageView.getDrawable();
                // With no image loaded there is nothing to hit, but the tap is still reported as
                // handled.
                if (d == null) return true;


                // 定义点到原图的比例
                int width = d.getBounds().width();
                d.getIntrinsicHeight();
                d.getIntrinsicWidth();
                // rate scales the ad's original coordinates to the drawable's bounds. For example,
                // imgWidth 300 and a bounds width of 900 give rate 3, so a hot area at x 100 with
                // width 50 matches taps from x 300 to 450. The same rate is applied to y.
                float rate = (float) width / pop.getImgWidth();
                Log.e("point=>rate=", rate + "," + "");
                // Areas are checked in list order without stopping, so overlapping areas each fire
                // their action. The bounds include both edges.
                for (AdPop.HotArea hotArea : pop.getHotAreaList()) {
                    if (motionEvent.getX() >= hotArea.getX() * rate
                            && motionEvent.getX() <= (hotArea.getX() + hotArea.getWidth()) * rate) {
                        if (motionEvent.getY() >= hotArea.getY() * rate
                                && motionEvent.getY() <= (hotArea.getY() + hotArea.getHeight()) * rate) {
                            // Areas without a target page are ignored. The target is a JSON string
                            // parsed into an EventPage, whose event name selects the route.
                            if (!TextUtils.isEmpty(hotArea.getTargetPage())) {
                                String targetPage = hotArea.getTargetPage();
                                EventPage eventPage = JsonUtil.jsonToObject(targetPage, EventPage.class);
                                switch (eventPage.getEvent()) { // 根据事件去跳转
                                    case "task":
                                        long taskId = eventPage.getId();
                                        ARouter.getInstance().build("/activity/TaskAnalysisA").withLong("taskId", taskId).navigation();
                                        break;
                                    case "customer":
                                        long userId = eventPage.getId();
                                        ARouter.getInstance().build("/activity/myCustomerDetailA").withLong("userId", userId).navigation(); // 客户
                                        break;
                                    case "material":
                                        long materialId = eventPage.getId();
                                        int resourceType = eventPage.getType();
                                        ARouter.getInstance().build("/activity/ResourceDetailA").withLong("id", materialId).withInt("type", resourceType).navigation(); // 资源
                                        break;
                                    case "video":
                                        String url = eventPage.getUrl();
                                        // A video url that does not start with http is prefixed
                                        // with SERVER_H5, so "v/a.mp4" becomes SERVER_H5 +
                                        // "v/a.mp4"; a url starting with http is used as is.
                                        if (!url.startsWith("http")) {
                                            url = AppConstants.SERVER_H5 + url;
                                        }
                                        ARouter.getInstance().build("/activity/VideoPlayerA").withString("url", url).navigation();
                                        break;
                                    case "integral":
                                        ARouter.getInstance().build("/activity/TeamScoreA").navigation(); // 商户积分
                                        break;
                                    case "cardIntegral":
                                        ARouter.getInstance().build("/activity/ScoreA").navigation(); // 个人积分
                                        break;
                                    case "shop":
                                        WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + "h5/shop.do", "积分商城");
                                        break;
                                    case "audit":
                                        ARouter.getInstance().build("/activity/AuditListA").navigation();
                                        break;
                                    case "inviteMember":
                                        ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                                        break;
                                    // Only this event closes the popup; every other route leaves
                                    // it open behind the new screen, and an unknown event name
                                    // does nothing.
                                    case "closeWindow":
                                        commonAlertDialog.dismissWithAnimation();
                                        break;
                                    case "web":
                                        String weburl = eventPage.getUrl();
                                        if (weburl.startsWith("http")) {
                                            WebUrlActivity.invoke(mContext, weburl, "");
                                        } else {
                                            WebUrlActivity.invoke(mContext, AppConstants.SERVER_H5 + weburl, "");
                                        }
                                        break;
                                }
                            }
                        }
                    }
                }

                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                return true;
            }

            @Override
            public void onLongPress(MotionEvent motionEvent) {

            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                return true;
            }
        });
        // 当用户触摸到图片应该给出相应
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every touch is fed to the detector and reported as handled, so the image view
                // gets no other touch handling.
                gestureDetector.onTouchEvent(event);
                return true;
            }
        });
        return commonAlertDialog;
    }
}
