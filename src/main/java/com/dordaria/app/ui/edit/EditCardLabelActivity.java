/*
 * Edits the labels on the user's card with two TagFlowLayouts: flAll shows the label choices, and
 * flMy shows the labels chosen so far. onCreate requests both lists. The CardEvent handler fills
 * mine from the fetched card. The LabelEvent handler fills all and handles the save result, and
 * Save sends mine as JSON. Every change rebuilds both adapters through showLabels, so the layouts
 * redraw from the current lists.
 */
package com.dordaria.app.ui.edit;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.RouterUrl;
import com.sdk.event.card.CardEvent;
import com.sdk.event.user.LabelEvent;
import com.sdk.utils.JsonUtil;
import com.ui.widget.IconFontTextView;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 名片标签: 点全部标签加入我的标签, 点我的标签移除, 保存
 */
@Route(path = RouterUrl.addCardLabelA)
public class EditCardLabelActivity extends BaseActivity {

    // Bound by the checked-in EditCardLabelActivity_ViewBinding.
    TextView tvLeftText, tvTitle, tvRightText;
    IconFontTextView tvRight;
    LinearLayout llLeft, llRight, titlebar, rlRoot;
    RelativeLayout rlTitleBar;
    TagFlowLayout flMy, flAll;

    /**
     * Order follows the taps, with no duplicates because adding is skipped for a label already
     * present; this is the list Save sends.
     */
    private final List<String> mine = new ArrayList<>();
    /**
     * Replaced wholesale on each FETCH_LIST_SUCCESS, with an empty list when the event carries
     * none.
     */
    private List<String> all = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_card_label);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "名片标签");
        onNext(llRight, tvRightText, "保存");
        // Draws both layouts while the lists are still empty, so the screen has content before
        // either request answers.
        showLabels();
        // This dialog is closed only by a LabelEvent; the CardEvent handler leaves it alone.
        showProgressDialog(mContext, "", true, null);
        getService().getCardManager().defaultLabels();
        getService().getCardManager().fetchCard();
    }

    private void showLabels() {
        flMy.setAdapter(new LabelAdapter(mine, true));
        flAll.setAdapter(new LabelAdapter(all, false));
    }

    @Override
    public void onclickNext() {
        showProgressDialog(mContext, "", true, null);
        // The whole list goes as one JSON string and is sent even when empty.
        getService().getCardManager().changeLabels(JsonUtil.objectToJson(mine));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(CardEvent event) {
        super.onDataSynEvent(event);
        // Only a successful fetch that carries a label list replaces mine; any other card event
        // leaves it as it is.
        if (isActive && event.getEvent() == CardEvent.EventType.FETCH_DATA_SUCCESS && event.getUser() != null && event.getUser().getLabels() != null) {
            mine.clear();
            mine.addAll(event.getUser().getLabels());
            showLabels();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LabelEvent event) {
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                all = event.getLabels() == null ? new ArrayList<>() : event.getLabels();
                showLabels();
                break;
            case CHANGE_LABELS_SUCCESS:
                showToast("保存成功");
                // Finishing only after the success event keeps the screen open, with its edits,
                // when the save fails.
                finish();
                break;
            case FETCH_LIST_FAILED:
            case CHANGE_LABELS_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    /**
     * Rows of R.layout.label; a tap moves the label into or out of my labels.
     */
    private class LabelAdapter extends TagAdapter<String> {
        private final boolean isMine;

        LabelAdapter(List<String> labels, boolean isMine) {
            super(labels);
            this.isMine = isMine;
        }

        @Override
        public View getView(FlowLayout parent, int position, String label) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.label, parent, false);
            ((TextView) view.findViewById(R.id.tv_name)).setText(label);
            // Rows in my labels hide the add mark and rows in all labels hide the delete mark, so
            // each row shows the action a tap will take.
            view.findViewById(isMine ? R.id.tv_add : R.id.tv_delete).setVisibility(View.GONE);
            view.setOnClickListener(v -> {
                if (isMine) {
                    // remove drops the first equal entry. A tap in all on a label that is already
                    // mine leaves the list unchanged but still redraws.
                    mine.remove(label);
                } else if (!mine.contains(label)) {
                    mine.add(label);
                }
                showLabels();
            });
            return view;
        }
    }
}
