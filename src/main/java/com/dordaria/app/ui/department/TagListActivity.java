/*
 * Shows the current user's tags as chips in a flow layout and lets the user open a forwarding
 * screen for any of them. On create it asks the space manager for the tag list; the chips appear
 * only when a FETCH_TAG_SUCCESS SpaceEvent arrives and a new adapter is built from that list. Each
 * chip carries its Tag object and passes it on by route when tapped. The OK button opens a
 * non-cancelable input dialog for naming a new tag, and its positive button shows a progress
 * dialog.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.bean.resource.Tag;
import com.sdk.event.resource.SpaceEvent;
import com.ui.widget.IconFontTextView;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Reached through ARouter at RouterUrl.TagListA.
 */
@Route(path = RouterUrl.TagListA)
public class TagListActivity extends BaseActivity {
    @BindView(R.id.fl_labels)
    TagFlowLayout flLabels;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_tag_list);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        onBack(llLeft);
        setTitle(tvTitle, "客户标签");
        initView();
        // The flow layout stays empty until the asynchronous tag fetch reports back through
        // onDataSynEvent.
        refresh();
    }


    private void refresh() {
        getService().getSpaceManager().tagMyList();
    }

    private void initView() {
    }


    private void initDefault(final List<Tag> labels) {
        final LayoutInflater mInflater = LayoutInflater.from(this);
        // Each successful fetch installs a new adapter over the given list, replacing any chips
        // shown before.
        flLabels.setAdapter(new TagAdapter<Tag>(labels) {
            @Override
            public View getView(FlowLayout parent, int position, Tag s) {
                FrameLayout tv = (FrameLayout) mInflater.inflate(R.layout.label,
                        flLabels, false);
                TextView tvView = tv.findViewById(R.id.tv_name);
                // Every chip gets the same blue-bordered background and white text, and its delete
                // icon is hidden, so chips here can only be opened.
                tvView.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue_border));
                tvView.setTextColor(getResources().getColor(R.color.white));
                IconFontTextView tvDelete = tv.findViewById(R.id.tv_delete);
                IconFontTextView tvAdd = tv.findViewById(R.id.tv_add);
                tvDelete.setVisibility(View.GONE);

                // A tag named "VIP" with a total of 12 shows as "VIP(12)".
                tvView.setText(labels.get(position).getName() + "(" + labels.get(position).getTotal() + ")");
                // Storing the Tag on the view lets the click handler read it back without relying
                // on the adapter position.
                tvView.setTag(labels.get(position));
                tvView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Passes the tapped Tag under the key "tag" to the screen at path
                        // "/activity/ForwardA".
                        ARouter.getInstance().build("/activity/ForwardA").withObject("tag", (Tag) view.getTag()).navigation();
                    }
                });
                return tv;
            }

        });


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(SpaceEvent event) {
        // Any SpaceEvent dismisses the progress dialog before the switch, so it also closes for
        // event types that are otherwise ignored.
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_TAG_SUCCESS:
                initDefault(event.getTags());
                break;

        }
    }

    @OnClick(R.id.btn_ok)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Input may not be empty and must be 1 to 20 characters; because the dialog is not
                // cancelable, it closes only through its buttons.
                new MaterialDialog.Builder(mContext)
                        .title("新建标签")
                        .content("")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入", "", false, new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                            }
                        })
                        .inputRange(1, 20)
                        .positiveText("确定")
                        .negativeText("取消")
                        .negativeColor(getResources().getColor(R.color.text_gray))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog
                                                        dialog, DialogAction which) {

                                // The progress dialog shown here is dismissed by onDataSynEvent
                                // when the next SpaceEvent arrives.
                                TagListActivity.this.showProgressDialog(mContext, "", true, null);

                            }
                        })
                        .cancelable(false)
                        .show();
                break;
        }
    }
}
