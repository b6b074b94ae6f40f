/*
 * Shows whether this app's input method is enabled on the device and whether it is the current
 * default, and opens the system screens that change either. On every resume initView recomputes
 * status as -1 (not enabled), 0 (enabled, not default) or 1 (default) and sets the two labels from
 * it. An InputMethodEvent of kind STATUS can replace status with a value carried by the event,
 * using the same label mapping. Taps open the system input settings, the input method picker, or a
 * description page.
 */
package com.dordaria.app.ui.common;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.inputmethod.InputMethodInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.sdk.event.system.InputMethodEvent;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.InputMethodSetting)
public class InputMethodSetting extends BaseActivity {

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
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_1)
    IconFontTextView tv1;
    @BindView(R.id.tv_set)
    TextView tvSet;
    @BindView(R.id.rl_setting)
    RelativeLayout rlSetting;
    @BindView(R.id.tv_2)
    IconFontTextView tv2;
    @BindView(R.id.tv_switch)
    TextView tvSwitch;
    @BindView(R.id.rl_switch)
    RelativeLayout rlSwitch;
    @BindView(R.id.tv_3)
    IconFontTextView tv3;
    @BindView(R.id.rl_more)
    RelativeLayout rlMore;


    private static final String SERVICE_ACTION = "com.dordaria.tanker/com.dordaria.app.service.TankerInputService";

    /**
     * Current state shared by initView and the event handler: -1 not enabled, 0 enabled but not
     * default, 1 default.
     */
    private int status = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ARouter.getInstance().inject(this);
        setContentView(R.layout.activity_input_setting);
        ButterKnife.bind(this);
        setTitle(tvTitle, "输入法设置");
        onBack(llLeft);
    }

    private void initView() {
        // Reset first so that a method disabled since the last resume shows as not added.
        status = -1;
        InputMethodManager imeManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        List<InputMethodInfo> list = imeManager.getEnabledInputMethodList();
        for (InputMethodInfo s : list) {
            // Matched by display label against App.appName; any enabled entry with that label sets
            // status to 0.
            if (s.loadLabel(getPackageManager()).equals(App.appName)) {
                status = 0;
            }
        }

        String packageName = Settings.Secure.getString(getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD);
        // The secure setting holds the default method's component name, which starts with its
        // package, so a contains check on App.packageName sets 1 even when the label check found
        // nothing.
        if (packageName != null && packageName.contains(App.packageName)) {
            status = 1;
        }
        // Status -1 or any other value shows both labels as not added and not selected; 0 shows
        // added but not selected; 1 shows added and selected.
        switch (status) {
            case 0:
                tvSet.setText("已添加");
                tvSwitch.setText("未选择");
                break;
            case 1:
                tvSet.setText("已添加");
                tvSwitch.setText("已选择");
                break;
            default:
                tvSet.setText("未添加");
                tvSwitch.setText("未选择");
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume because the user returns here from the system settings or
        // picker, where the state may have changed.
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @OnClick({R.id.rl_setting, R.id.rl_switch, R.id.rl_more})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_setting:
                Intent intent = new Intent();
                // Opens the system screen where keyboards are enabled or disabled, which is what
                // moves status from -1 to 0.
                intent.setAction(Settings.ACTION_INPUT_METHOD_SETTINGS);
                startActivity(intent);
                break;
            case R.id.rl_switch:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Shows the system chooser for the current input method, which is what moves
                // status from 0 to 1.
                inputMethodManager.showInputMethodPicker();
                break;
            case R.id.rl_more:
                WebUrlActivity.invoke(mContext, AppConstants.INPUTMETHOD_DESC, "");
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(InputMethodEvent event) {
        switch (event.getEvent()) {
            case STATUS:
                // The value from the event replaces status directly; the views show it immediately
                // and initView overwrites it at the next resume.
                status = event.getSet();
                switch (status) {
                    case 0:
                        tvSet.setText("已添加");
                        tvSwitch.setText("未选择");
                        break;
                    case 1:
                        tvSet.setText("已添加");
                        tvSwitch.setText("已选择");
                        break;
                    default:
                        tvSet.setText("未添加");
                        tvSwitch.setText("未选择");
                        break;
                }
                break;
        }
    }
}
