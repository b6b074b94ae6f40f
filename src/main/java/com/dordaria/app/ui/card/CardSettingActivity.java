/*
 * Shows a settings screen with two rows that open editors for a share message and a welcome
 * message. onCreate binds the views and sets up the back button and title. Each onResume asks the
 * card manager to fetch the card again. The result arrives through the EventBus subscriber on the
 * main thread, which stores the user on success. Clicking a row navigates by route path and passes
 * the current shareMsg or welcomeMsg field as a string extra.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.event.card.CardEvent;
import com.ui.widget.IconFontTextView;

import org.lorvolix.global.User;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.cardSettingA)
public class CardSettingActivity extends BaseActivity {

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
    @BindView(R.id.tv_push)
    IconFontTextView tvPush;
    @BindView(R.id.rl_edit_share)
    RelativeLayout rlEditShare;
    @BindView(R.id.tv_pass)
    IconFontTextView tvPass;
    @BindView(R.id.rl_edit_welcome)
    RelativeLayout rlEditWelcome;

    private String shareMsg;
    private String welcomeMsg;
    /**
     * Holds the user from the latest successful fetch, and is replaced each time the screen
     * resumes and the fetch succeeds again.
     */
    private User card;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_card_setting);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "主页设置");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Because this runs on every resume, coming back from either editor starts a new fetch and
        // produces another CardEvent.
        getService().getCardManager().fetchCard();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(CardEvent event) {
        // The progress dialog is dismissed for every CardEvent, whatever its type, before the
        // switch looks at which event it is.
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                card = event.getUser();
                break;
        }
    }

    /**
     * Both rows share one handler, and the clicked view's id picks which editor route is opened
     * and which message field goes with it.
     */
    @OnClick({R.id.rl_edit_share, R.id.rl_edit_welcome})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_edit_share:
                ARouter.getInstance().
                        build("/activity/EditStoreSharewordsA")
                        .withString("shareMsg", shareMsg)
                        .navigation();
                break;
            case R.id.rl_edit_welcome:
                ARouter.getInstance().
                        build("/activity/EditStoreWelcomewordsA")
                        .withString("welcomeMsg", welcomeMsg)
                        .navigation();
                break;
        }
    }
}
