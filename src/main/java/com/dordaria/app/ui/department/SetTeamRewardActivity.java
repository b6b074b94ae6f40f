/*
 * Lets the user edit a team's default reward rules as a list of rows, each with a count and a
 * score. Rows are pre-filled from the app-wide team's normal rewards, and the user can add or
 * delete rows. The child views of llContent are the only place the edited values live. Saving
 * checks every row, builds a JSON array from the rows in top-to-bottom order and sends it through
 * the team manager. A successful RewardEvent then fetches the card data, and the card-fetch
 * success event returns RESULT_OK to the caller and closes the screen.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.bean.team.Team;
import com.sdk.event.card.CardEvent;
import com.sdk.event.department.RewardEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under RouterUrl.SetTeamRewardA so other screens open it by path; after a
 * completed save the caller receives RESULT_OK with an empty Intent.
 */
@Route(path = RouterUrl.SetTeamRewardA)
public class SetTeamRewardActivity extends BaseActivity {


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
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Holds one inflated layout_add_reward row per rule; the child order here is the order sent to
     * the server.
     */
    @BindView(R.id.ll_content)
    LinearLayout llContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_set_team_reward);
        // Binding must come after setContentView, because the @BindView fields are looked up in
        // the inflated layout.
        ButterKnife.bind(this);
        onBack(llLeft);
        onNext(llRight, tvRightText, "保存");
        setTitle(tvTitle, "设置达标奖默认奖励规则");
        initView();
    }

    private void initView() {
        // Rows are pre-filled only when a team exists and its normal reward list is non-empty;
        // otherwise the screen starts with no rows.
        if (App.getInstance().getTeam() == null) {
        } else {
            if (CollectionUtil.isEmpty(App.getInstance().getTeam().getNormalRewards())) {
            } else {
                initReward();
            }
        }
    }


    private void initReward() {
        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // rows.
        llContent.removeAllViews();

        if (CollectionUtil.isEmpty(App.getInstance().getTeam().getNormalRewards())) {

        } else {
            for (int i = 0; i < App.getInstance().getTeam().getNormalRewards().size(); i++) {
                Team.NormalReward normalReward = App.getInstance().getTeam().getNormalRewards().get(i);
                final View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_add_reward, null);
                TextView textView = layout.findViewById(R.id.tv_reward_label);
                // Only index 0 gets the first-row label; for three stored rewards the labels come
                // out as first, follow-up, follow-up.
                if (i == 0) {
                    textView.setText("奖励");
                } else {
                    textView.setText("再奖励");
                }

                EditText etView = layout.findViewById(R.id.et_view);
                // Appending "" turns the stored value into its text form, for example 3 becomes
                // "3".
                etView.setText(normalReward.getAttainCnt() + "");


                EditText etScore = layout.findViewById(R.id.et_score);
                etScore.setText(normalReward.getScore() + "");
                ImageView iv_delete = layout.findViewById(R.id.iv_delete);
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        // The listener captures this row's own view, so it removes the right row
                        // even after other rows have been deleted and indexes have shifted.
                        llContent.removeView(layout);
                        // Whenever rows are left, the first one is relabeled as the first reward.
                        if (llContent.getChildCount() > 0) {
                            TextView textView = llContent.getChildAt(0).findViewById(R.id.tv_reward_label);
                            if (textView != null) {
                                textView.setText("奖励");
                            }
                        }
                    }
                });
                llContent.addView(layout);

            }
        }

    }

    @Override
    public void onclickNext() {
        // An empty list must be caught here, because checkData returns true when there are no
        // rows.
        if (llContent.getChildCount() <= 0) {
            showToast("请设置达标奖默认奖励规则");
        } else {
            if (checkData()) {
                JSONArray jsonArray = new JSONArray();
                if (llContent.getChildCount() > 0) {
                    for (int i = 0; i < llContent.getChildCount(); i++) {
                        EditText editText = llContent.getChildAt(i).findViewById(R.id.et_view);
                        EditText etScore = llContent.getChildAt(i).findViewById(R.id.et_score);

                        JSONObject jsonObject = new JSONObject();
                        // attainType is fixed at 1 for every row; only the count and score come
                        // from the user.
                        jsonObject.put("attainType", 1);
                        // valueOf cannot throw here, since checkData has just parsed the same
                        // trimmed text of every row.
                        jsonObject.put("attainCnt", Integer.valueOf(editText.getText().toString().trim()));
                        jsonObject.put("score", Integer.valueOf(etScore.getText().toString().trim()));

                        jsonArray.add(jsonObject);
                    }
                }
                // The dialog stays up until a RewardEvent arrives, and its handler dismisses it
                // whether the update succeeded or failed.
                showProgressDialog(mContext, "", true, null);
                getService().getTeamManager().setTeamReward(jsonArray.toString());
            } else {
                showToast("设置规则不完整，请检查");
            }

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RewardEvent rewardEvent) {
        // Events are handled only while isActive is true.
        if (isActive) {
            disProgressDialog();
            switch (rewardEvent.getEvent()) {
                case UPDATE_SUCCESS:
                    // Success does not close the screen yet; it refreshes the card data, and the
                    // CardEvent handler below finishes once that fetch succeeds.
                    getService().getCardManager().fetchCard();
                    break;
                case UPDATE_FAILED:
                    // On failure the rows stay as they are, so the user can correct them and save
                    // again.
                    showToast(rewardEvent.getMsg());
                    break;
            }
        }
    }


    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CardEvent cardEvent) {
        if (isActive) {
            switch (cardEvent.getEvent()) {

                // Only a successful card fetch is acted on; any other card event leaves the screen
                // open.
                case FETCH_DATA_SUCCESS:
                    showToast("修改成功");
                    setResult(RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }

    @OnClick(R.id.ll_add)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_add:
                // A new row may be added only while every existing row is complete, so the list
                // never gains a second row while any row is still blank or non-numeric.
                if (checkData()) {
                    final View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_add_reward, null);

                    TextView textView = layout.findViewById(R.id.tv_reward_label);
                    // With existing rows the new one takes the follow-up label and the top row is
                    // relabeled as first; with none it keeps the label text from the row layout.
                    if (llContent.getChildCount() > 0) {
                        textView.setText("再奖励");

                        TextView firstRowLabel = llContent.getChildAt(0).findViewById(R.id.tv_reward_label);
                        if (firstRowLabel != null) {
                            firstRowLabel.setText("奖励");
                        }
                    }

                    ImageView iv_delete = layout.findViewById(R.id.iv_delete);
                    iv_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view1) {
                            // Same delete logic as the pre-filled rows: remove this row, then make
                            // sure whichever row is now on top shows the first-row label.
                            llContent.removeView(layout);
                            if (llContent.getChildCount() > 0) {
                                TextView textView = llContent.getChildAt(0).findViewById(R.id.tv_reward_label);
                                if (textView != null) {
                                    textView.setText("奖励");
                                }
                            }
                        }
                    });
                    llContent.addView(layout);
                } else {
                    showToast("规则不完整，请检查");
                }

                break;

        }
    }

    /**
     * A row counts as complete when both its count and score fields are non-blank after trimming
     * and parse as int values.
     * The check returns false at the first incomplete row, scanning from last to first. An empty
     * list returns true, which is why onclickNext tests for zero rows on its own.
     */
    private boolean checkData() {
        if (llContent.getChildCount() > 0) {
            // Example: with rows of count/score "2"/"10" and "3"/"", the scan starts at the last
            // row, finds the blank score and returns false at once.
            for (int i = llContent.getChildCount() - 1; i >= 0; i--) {
                EditText editText = llContent.getChildAt(i).findViewById(R.id.et_view);
                EditText etScore = llContent.getChildAt(i).findViewById(R.id.et_score);
                if (!TextUtils.isEmpty(editText.getText().toString().trim())) {
                    if (!TextUtils.isEmpty(etScore.getText().toString().trim())) {
                        try {
                            Integer.parseInt(editText.getText().toString().trim());
                            Integer.parseInt(etScore.getText().toString().trim());
                        } catch (NumberFormatException e) {
                            return false;
                        }
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            }
        }

        return true;
    }

}
