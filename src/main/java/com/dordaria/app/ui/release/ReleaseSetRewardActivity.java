/*
 * Screen where a user sets reward rules before a task or material is submitted: attainment rows (a
 * count and a score) and ranking rows (a start, an end and a score), each behind its own checkbox.
 * ARouter fills material, data, isTask and path from the launching Intent, and those decide the
 * mode. With a material or a positive isTask the rules go to the task manager; otherwise they are
 * added under materialVo.-prefixed keys and sent to the material manager. Rule rows are inflated
 * into llContent and llRankList, checked when a row is added and on submit, then read back out of
 * the views by buildParams. Replies arrive as EventBus events that close the screen on success or
 * show a message on failure.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dordaria.app.App;
import com.dordaria.app.MainActivity;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.philliphsu.bottomsheetpickers.BottomSheetPickerDialog;
import com.philliphsu.bottomsheetpickers.date.DatePickerDialog;
import com.philliphsu.bottomsheetpickers.time.BottomSheetTimePickerDialog;
import com.philliphsu.bottomsheetpickers.time.numberpad.NumberPadTimePickerDialog;
import com.sdk.bean.resource.Material;
import com.sdk.bean.team.Team;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.event.user.ErrorEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered under RouterUrl.ReleaseForwardRewardA so callers open it through ARouter, which also
 * lets ARouter.inject fill the route fields. onDateSet receives the result of createDateDialog's
 * type-0 picker.
 */
@Route(path = RouterUrl.ReleaseForwardRewardA)
public class ReleaseSetRewardActivity extends BaseActivity
        implements BottomSheetTimePickerDialog.OnTimeSetListener,DatePickerDialog.OnDateSetListener {

    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R.id.tv_deadline_date)
    TextView tvDeadlineDate;
    @BindView(R.id.ll_nocoins)
    LinearLayout llNocoins;
    @BindView(R.id.tv_nocoins_tips)
    TextView tvNocoinsTips;
    @BindView(R.id.ll_aim)
    LinearLayout llAim;
    @BindView(R.id.cb_aim)
    CheckBox cbAim;
    @BindView(R.id.ll_aim_content)
    LinearLayout llAimContent;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    @BindView(R.id.ll_rank)
    LinearLayout llRank;
    @BindView(R.id.cb_rank)
    CheckBox cbRank;
    @BindView(R.id.ll_rank_content)
    LinearLayout llRankContent;
    @BindView(R.id.tv_top_type)
    TextView tvTopType;
    @BindView(R.id.ll_rank_list)
    LinearLayout llRankList;
    @BindView(R.id.ll_rank_add)
    LinearLayout llRankAdd;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.ll_random)
    LinearLayout llRandom;
    @BindView(R.id.cb_random)
    CheckBox cbRandom;
    @BindView(R.id.ll_random_content)
    LinearLayout llRandomContent;
    @BindView(R.id.rl_time)
    RelativeLayout rlTime;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_cancel)
    LinearLayout llCancel;

    /**
     * Copy of the injected data, taken in onCreate before buildParams can add keys to data; the
     * cancel button submits this copy instead of the edited map.
     */
    private Map<String, String> orgData=new HashMap<>();
    /**
     * material, data, isTask and path are assigned directly by
     * ReleaseSetRewardActivity$$ARouter$$Autowired, so they cannot be private. A non-null material
     * sends the rules to createTask together with its id and type.
     */
    Material material;
    Map<String, String> data;
    /**
     * A positive value selects task mode: the deadline row is hidden, no deadline is demanded on
     * submit, and buildParams reuses the endTime already in data.
     */
    int isTask;
    /**
     * When non-empty, a successful task creation opens MainActivity instead of returning a result
     * to the caller.
     */
    String path;
    /**
     * Sent as topType in every ranking row; nothing shown here changes it from 1.
     */
    private int topType=1;
    /**
     * Set by buildParams: 1 for task mode without a material, 2 for the material and
     * material-creation cases.
     */
    private int rewardSetType=1;//奖励设置类型
    /**
     * Built on first use and reused on every later open.
     */
    TimePickerView mTimePickerDialog;
    /**
     * Space the created item belongs to; posted with the LIST_CHANGE TaskEvent after a material is
     * created. Stays 0 unless a positive id is found.
     */
    private long spaceId=0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super .onCreate(savedInstanceState);
        setContentView(R.layout.activity_forward_reward);
        ButterKnife.bind(this);
        // Must run before initView, which reads isTask and material to choose which rows to show.
        ARouter.getInstance().inject(this);
        setTitle(tvTitle,"设置奖励");
        onBack(llLeft);
        initView();
        // The copy is taken before any click can run buildParams, which adds keys to data in
        // place.
        if(!CollectionUtil. isEmpty(data)){
            orgData.putAll(data);
        }

        // Starts with the attainment section open and the ranking section closed; the listeners
        // below only react to later checkbox changes.
        llAim.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_light));
        llAimContent.setVisibility(View. VISIBLE);
        llRankContent.setVisibility(View. GONE);
        // Checking a section expands it with the light-blue background; unchecking collapses it
        // with the white one. Hidden rows are kept, but buildParams reads them only while the
        // checkbox is checked.
        cbAim.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llAimContent.setVisibility(View. VISIBLE);
                    llAim.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_light));
                } else {
                    llAimContent.setVisibility(View. GONE);
                    llAim.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
                }
            }
        });
        cbRank.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llRankContent.setVisibility(View. VISIBLE);
                    llRank.setBackground(getResources().getDrawable(R.drawable.shape_bg_blue_light));
                } else {
                    llRankContent.setVisibility(View. GONE);
                    llRank.setBackground(getResources().getDrawable(R.drawable.shape_bg_white));
                }
            }
        });
    }

    private void initView() {
        // The deadline row is shown only outside task mode, matching the submit check that demands
        // a deadline only when isTask <= 0.
        if(isTask>0){
            rlTime.setVisibility(View.GONE);
        }else{
            rlTime.setVisibility(View.VISIBLE);
        }

        // Cancel is hidden whenever a material is present, so the cancel path runs only in task or
        // material-creation mode.
        if(material!=null){
            if(material.getSpaceId()>0){
                spaceId=material.getSpaceId();
            }
            llCancel.setVisibility(View.GONE);
        }else{
            llCancel.setVisibility(View.VISIBLE);
        }
        // Without a loaded team neither the low-points banner nor the default reward rows appear,
        // leaving llContent empty.
        if (App.getInstance()
                .getTeam() != null) {
            // Fewer than 100 team points shows a banner naming the admin: 99 shows it, 100 hides
            // it.
            if (user.getTeamPoints() < 100) {
                llNocoins.setVisibility(View. VISIBLE);
                tvNocoinsTips.setText(String. format("团队剩余积分不足100 请提醒%s及时充值哦～", user. getAdminName()));
            } else {
                llNocoins.setVisibility(View. GONE);
            }
            initReward();
        }
    }

    private void initReward() {
        // Cleared first so a repeated call does not duplicate rows. One row is inflated per team
        // normal reward, prefilled with its attainCnt and score; the first is labelled 奖励 and the
        // rest 再奖励, so two rewards give rows 奖励 and 再奖励.
        llContent.removeAllViews();
        if(!CollectionUtil. isEmpty(App.getInstance()
                .getTeam()
                .getNormalRewards())){
            for(int i=0;i<App.getInstance().getTeam().getNormalRewards().size();i++){
                Team.NormalReward reward = App.getInstance().getTeam().getNormalRewards().get(i);
                View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_reward, null);
                TextView tvTile = (TextView) view.findViewById(R.id.tv_reward_label);
                if (i == 0) {
                    tvTile.setText("奖励");
                } else {
                    tvTile.setText("再奖励");
                }
                EditText etCount = (EditText) view.findViewById(R.id.et_view);
                etCount.setText(reward.getAttainCnt()+"");
                EditText etPoint = (EditText) view.findViewById(R.id.et_score);
                etPoint.setText(reward.getScore()+"");
                ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);
                ivDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Each row removes only itself; the remaining rows keep their labels.
                        llContent.removeView(view);
                    }
                });
                llContent.addView(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with code 0, which is Activity.RESULT_CANCELED, or with no Intent never reach
        // the base class.
        if (resultCode != 0 && data != null) {
            super .
                    onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe(threadMode = ThreadMode. MAIN)
    public void onDataSynEvent(TaskEvent event) {
        // Dismissed for every task event, even when the screen is no longer active.
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case CREATE_SUCCESS:
                    showToast("创建成功！");
                    Intent intent = new Intent();
                    // With a path the app returns to MainActivity at index 2 in a new task;
                    // without one the caller gets RESULT_OK. Either way this screen finishes.
                    if(!TextUtils.isEmpty(path)){
                        intent.setClass(this,MainActivity.class);
                        intent.putExtra("index", 2);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    }else{
                        setResult(Activity. RESULT_OK, intent);
                    }
                    finish();
                    break;
                case CREATE_FAILED:
                   // Failure keeps the screen open with the server message so the user can submit
                   // again.
                   showToast(event.getMsg());
                    break;
            }
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ErrorEvent event) {
        // Only error code 350 is handled here; for other errors this method leaves the progress
        // dialog showing.
        switch (event.getEvent()) {
            case ERROR_CODE_350: //积分不足
                disProgressDialog();
                // Admins get a button that opens the top-up page under AppConstants.SERVER_H5;
                // other users get a single-button notice telling them to ask the admin.
                if (user.getAdmin()) {
                    alertContentDialog(this, 0, "温馨提示", "剩余积分不足以发放奖励 先去充值吧", "去充值", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog commonAlertDialog) {
                            commonAlertDialog.dismissWithAnimation();
                            WebUrlActivity.invoke(mContext, AppConstants. SERVER_H5 + "h5/payment.do?topupForm", "充值");
                        }
                    });
                } else {
                    alertContentDialog(this, 0, "温馨提示", "剩余积分不足以发放奖励，请联系管理员充值", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog commonAlertDialog) {
                            commonAlertDialog.dismissWithAnimation();
                        }
                    });
                }
                break;
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        // On success the LIST_CHANGE TaskEvent carries spaceId so screens listing that space can
        // refresh; it is posted before finish.
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case CREATE_SUCCESS:
                    showToast("创建成功！");
                    setResult(Activity.RESULT_OK, new Intent());
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE,null,spaceId));
                    finish();
                    break;
                case CREATE_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }
    private Map<String, String> buildParams() {
        //截止到分
        String endTime=StringUtils.rightPad(tvDeadlineDate.getText().toString(),11)+":00";
        // Task branch: a material is present or isTask > 0, and plain keys are sent to createTask.
        // The else branch is material creation, where every key carries the materialVo. prefix.
        if (isTask > 0 || material!=null) {
            if(material!=null) {
                rewardSetType = 2;
                // A fresh map replaces the injected data, so only the material id, type and the
                // reward keys below are sent.
                data =new HashMap<>();
                data.put("materialId", String.valueOf(material.getId()));
                data.put("materialType",String.valueOf(material.getType()));
            }else{
                rewardSetType = 1;
                // Task mode hides the deadline picker, so the end time is taken from the injected
                // data instead of the padded text.
                endTime=data.get("endTime");
            }
            data.put("rewardSetType", String.valueOf(rewardSetType));
            data.put("hasAttain",cbAim.isChecked()?"1":"0");
            if (cbAim.isChecked()) {
                data.put("attainEndTime",endTime);
                JSONArray array = new JSONArray();
                // Each attainment row becomes one JSON object: rows (3, 10) and (5, 20) give
                // [{attainType:1, attainCnt:3, score:10}, {attainType:1, attainCnt:5, score:20}].
                if(llContent.getChildCount()>0) {
                    for (int i=0;i< llContent. getChildCount();i++) {
                        EditText etCount = (EditText) llContent.getChildAt(i).findViewById(R.id.et_view);
                        EditText etPoint = (EditText) llContent.getChildAt(i).findViewById(R.id.et_score);
                        JSONObject object = new JSONObject();
                        object.put("attainType",1);
                        // Counts and scores are parsed as integers. checkData has already
                        // confirmed that each trimmed field parses as an int.
                        object.put("attainCnt",new Integer(etCount.getText().toString().trim()));
                        object.put("score", new Integer(etPoint.getText().toString().trim()));
                        array.add(object);
                    }
                }
                // Sent as a JSON array string; with no rows it is an empty array.
                data.put("attainReward", array.toString());
            }

            data.put("hasTop",cbRank.isChecked()?"1":"0");
            if (cbRank.isChecked()) {
                JSONArray array = new JSONArray();
                // Ranking values stay strings, since checkRankData only checks for blanks. An
                // exception stops collection, and the rows gathered so far are still sent.
                try {
                    if(llRankList.getChildCount()>0) {
                        for (int i=0;i< llRankList. getChildCount();i++) {
                            View view = llRankList.getChildAt(i);
                            EditText etStart = (EditText) view.findViewById(R.id.et_start);
                            EditText etEnd = (EditText) view.findViewById(R.id.et_end);
                            EditText etPoint = (EditText) view.findViewById(R.id.et_score);
                            JSONObject object = new JSONObject();
                            object.put("topType", topType);
                            object.put("start",etStart.getText().toString());
                            object.put("end",etEnd.getText().toString());
                            object.put("score",etPoint.getText().toString());
                            array.add(object);
                        }
                    }
                }catch (Exception e){

                }
                data.put("topReward", array.toString());
                // Both reward kinds share the same end time.
                data.put("topEndTime",endTime);
            }
        } else {
            // Material creation: reward keys are added to the injected data under the materialVo.
            // prefix.
            rewardSetType=2;
            data.put("materialVo.rewardSetType", String.valueOf(rewardSetType));
            data.put("materialVo.hasAttain",cbAim.isChecked()?"1":"0");
            if(cbAim.isChecked()){
                // hasReward becomes 1 when either section is checked; with neither checked it is
                // set to 0 below.
                data.put("materialVo.hasReward","1");
                JSONArray array = new JSONArray();
                if(llContent.getChildCount()>0) {
                    for (int i=0;i< llContent. getChildCount();i++) {
                        EditText etCount = (EditText) llContent.getChildAt(i).findViewById(R.id.et_view);
                        EditText etPoint = (EditText) llContent.getChildAt(i).findViewById(R.id.et_score);
                        JSONObject object = new JSONObject();
                        object.put("attainType",1);
                        object.put("attainCnt",new Integer(etCount.getText().toString().trim()));
                        object.put("score", new Integer(etPoint.getText().toString().trim()));
                        array.add(object);
                    }
                }
                data.put("materialVo.attainReward", array.toString());
                data.put("materialVo.attainEndTime",endTime);
            }
            data.put("materialVo.hasTop",cbRank.isChecked()?"1":"0");
            if(cbRank.isChecked()){
                data.put("materialVo.hasReward","1");
                JSONArray array = new JSONArray();
                try {
                    if (llRankList.getChildCount() > 0) {
                        for (int i=0;i< llRankList. getChildCount();i++) {
                            View view = llRankList.getChildAt(i);
                            EditText etStart = (EditText) view.findViewById(R.id.et_start);
                            EditText etEnd = (EditText) view.findViewById(R.id.et_end);
                            EditText etPoint = (EditText) view.findViewById(R.id.et_score);
                            JSONObject object = new JSONObject();
                            object.put("topType", topType);
                            object.put("start", etStart.getText().toString());
                            object.put("end", etEnd.getText().toString());
                            object.put("score", etPoint.getText().toString());
                            array.add(object);
                        }
                    }
                } catch (Exception e) {

                }
                data.put("materialVo.topReward", array.toString());
                data.put("materialVo.topEndTime",endTime);
            }
            //都没选的 是不奖励
            if (!cbAim.isChecked() && !cbRank.isChecked()) {
                data.put("materialVo.hasReward", "0");
            }
        }
        // Returns the field data itself, so the caller receives the map just modified.
        return data;
    }

    @OnClick({R.id.tv_deadline_date,R.id.btn_ok, R.id.ll_add, R.id.ll_rank_add,R.id.ll_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_deadline_date: //奖励截止时间
                // The picker writes the chosen time into tvDeadlineDate; it is not read until
                // submit.
                showTimePickerDialog();
                break;
            case R.id.tv_deadline_time: //奖励截止时间
                createDateDialog(1,null).show(getSupportFragmentManager(),TAG);
                break;
            case R.id.btn_ok:   //提交
                // A deadline is required only outside task mode, since task mode hides the row and
                // reuses data's endTime.
                if(isTask<=0&&tvDeadlineDate.getText().toString().equals("")){
                    showToast("请选择截止时间");
                    return;
                }
                // Ranking rows are checked only for blanks, attainment rows also for int values.
                // The ranking check runs before the attainment check.
                if(cbRank.isChecked()&&!checkRankData()){
                    showToast("排行奖奖励规则设置有误，请检查");
                    return;
                }
                if(cbAim.isChecked()&&!checkData()){
                    showToast("达标奖奖励规则设置有误，请检查");
                    return;
                }
                // Built only after both checks pass, so the Integer parses of attainment rows in
                // buildParams get valid text.
                Map<String, String> params=buildParams();
                showProgressDialog(mContext, "", true, null);
                // Same condition as buildParams' task branch, so plain keys go to the task manager
                // and materialVo. keys go to the material manager.
                if(material!=null||isTask>0){

                    // Repeats the spaceId lookup from initView; the value is kept for the later
                    // LIST_CHANGE event.
                    if(material!=null&&material.getSpaceId()>0){
                        spaceId=material.getSpaceId();
                    }
                    getService().getTaskManager().createTask(params);
                }else{
                    // The space id is parsed from the materialVo.spaceId entry of the map
                    // buildParams returned.
                    if(params!=null&&Long.parseLong(params.get("materialVo.spaceId"))>0){
                        spaceId=Long.parseLong(params.get("materialVo.spaceId"));
                    }
                    getService().getMaterialManager().create(params);
                }
                break;
            case R.id.ll_add:   //达标奖
                // A new row is added only when every existing row holds integers, so an incomplete
                // row blocks adding more.
                if (checkData()) {
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_add_reward, null);
                    TextView tvTile = (TextView) layout.findViewById(R.id.tv_reward_label);
                    // The first row keeps the layout's default label; later rows read 再奖励.
                    if (llContent.getChildCount() > 0) tvTile.setText("再奖励");
                    ImageView ivDelete = (ImageView) layout.findViewById(R.id.iv_delete);
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llContent.removeView(layout);
                        }
                    });
                    llContent.addView(layout);
                } else {
                    showToast("请补全上一条规则，再添加");
                }
                break;
            case R.id.ll_rank_add:  //排行奖
                // Adds a rank row once every existing row has start, end and score filled.
                if (checkRankData()) {
                    View layout = LayoutInflater.from(mContext).inflate(R.layout.layout_add_rank, null);
                    ImageView ivDelete = (ImageView) layout.findViewById(R.id.iv_delete);
                    EditText etStart = (EditText) layout.findViewById(R.id.et_start);
                    // The first range starts at 1 and each later one starts right after the
                    // previous row's end: an end of 10 gives a start of 11. The previous end is
                    // parsed as an integer.
                    if (llRankList.getChildCount() == 0) {
                        etStart.setText("1");
                    } else {
                        View lastView = llRankList.getChildAt(llRankList.getChildCount()-1);
                        EditText etEnd = (EditText) lastView.findViewById(R.id.et_end);
                        etStart.setText(String.valueOf(new Integer(etEnd.getText().toString().trim()) + 1));
                    }
                    ivDelete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llRankList.removeView(layout);
                        }
                    });
                    llRankList.addView(layout);
                } else {
                    showToast("请补全上一条规则，再添加");
                }
                break;
            case R.id.ll_cancel: //取消设置奖励
                showProgressDialog(mContext, "", true, null);
                // Cancel resubmits the data as it was on arrival; task mode forces rewardSetType 1
                // in the copy before createTask.
                if(isTask>0){
                    orgData.put("rewardSetType", "1");
                    getService().getTaskManager().createTask(orgData);
                }else{
                    // spaceId comes from orgData's materialVo.spaceId, the value held before any
                    // edits.
                    if(orgData!=null&&Long.parseLong(orgData.get("materialVo.spaceId"))>0){
                        spaceId=Long.parseLong(orgData.get("materialVo.spaceId"));
                    }
                    getService().getMaterialManager().create(orgData);
                }
                break;
        }
    }

    /**
     * 时间选择弹窗
     */
    private void showTimePickerDialog(){
        // The picker is built only once, so its start date comes from the text at the first open;
        // later opens show the same picker again.
        if(mTimePickerDialog==null){
            Calendar calendar = Calendar. getInstance();
            if(!TextUtils.isEmpty(tvDeadlineDate.getText().toString())){
                // The shown text stops at minutes, so ":00" is appended before parsing with the
                // TIMESTAMP pattern.
                calendar.setTime(DateUtil.stringToDate(tvDeadlineDate.getText().toString()+":00", DateUtil.DatePattern.TIMESTAMP));
            }else{
                // With no text yet, the start date is DateUtil.getOneDate applied to now with
                // offset 1, parsed back with the same pattern.
                calendar. setTime(DateUtil.stringToDate(DateUtil.getOneDate(new Date(),
                        DateUtil.DatePattern.TIMESTAMP, 1), DateUtil.DatePattern.TIMESTAMP));
            }
            mTimePickerDialog = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    // Stores the choice in ONLY_MINUTE form, which buildParams later completes
                    // with seconds.
                    tvDeadlineDate.setText(DateUtil. dateToString(date, DateUtil. DatePattern.ONLY_MINUTE));
                }
            })
                    .setTimeSelectChangeListener(date -> Log.i("pvTime", "onTimeSelectChanged"))
                    .setType(TimePickerType.ALL).setTitleText("时间选择").isDialog(false)
                    .setOutSideCancelable(true).setDate(calendar)
                    .build();
        }
        mTimePickerDialog.show();
    }

    private DialogFragment createDateDialog(int type,  Long initTime){
        // Type 0 returns a date picker, type 1 a number-pad time picker, and any other type
        // returns null. initTime is in milliseconds; when it is null the picker starts at the
        // current time.
        Calendar calendar=Calendar. getInstance();
        if(initTime!=null){
            calendar. setTime(new Date( initTime));
        }
        BottomSheetPickerDialog dialog = null;
        switch (type) {
            case 0:
                Calendar now= Calendar. getInstance();
                dialog = DatePickerDialog. newInstance(this, calendar.get(Calendar.YEAR), calendar
                        .get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                // The date picker's allowed range runs from now to 100 years later.
                Calendar min = ( Calendar) now.clone();
                Calendar minCalendar=Calendar. getInstance();
                minCalendar. add(Calendar.YEAR, -100);
                Calendar max = ( Calendar) min.clone();
                max.add(Calendar.YEAR, 100);
                ((DatePickerDialog) dialog).setMinDate(min);
                ((DatePickerDialog) dialog).setMaxDate(max);
                ((DatePickerDialog) dialog).setYearRange(1950, 2040);
                ((DatePickerDialog) dialog).setHeaderTextColorSelected( 0xFF002766);
                ((DatePickerDialog) dialog).setHeaderTextColorUnselected( 0x4A002766);
                ((DatePickerDialog) dialog).setDayOfWeekHeaderTextColorSelected( 0xFF002766);
                ((DatePickerDialog) dialog).setDayOfWeekHeaderTextColorUnselected( 0x4A002766);
                dialog.setThemeDark(false);
                break;
            case 1:
                dialog = NumberPadTimePickerDialog. newInstance(this);
                ((NumberPadTimePickerDialog) dialog).setHeaderTextColor( 0xFF002766);
                break;
        }

        // Shared accent, background and header styling for both picker kinds.
        if (dialog != null) {
            dialog.setAccentColor( 0xFF002766);
            dialog.setBackgroundColor( 0xFFFFFFFF);
            dialog.setHeaderColor( 0xFFFFFFFF);
            dialog.setHeaderTextDark(true);
        }
        return dialog;
    }

    @Override
    public void onDateSet(DatePickerDialog datePickerDialog, int year, int month, int day) {
        // Starts from the current time and replaces only year, month and day; month is passed
        // straight to Calendar.MONTH, so it is taken as zero-based. Only the day part is shown.
        Calendar dateCal =  new GregorianCalendar();
        dateCal.set(Calendar.YEAR, year);
        dateCal.set(Calendar.MONTH, month);
        dateCal.set(Calendar.DAY_OF_MONTH, day);
        tvDeadlineDate.setText(DateUtil.dateToString(dateCal.getTime(),
                DateUtil.DatePattern.ONLY_DAY));
    }

    @Override
    public void onTimeSet(ViewGroup viewGroup, int hourOfDay, int minute) {
        Calendar dateCal =  new GregorianCalendar();
        dateCal.set(Calendar.HOUR_OF_DAY, hourOfDay);
        dateCal.set(Calendar.MINUTE, minute);
    }

    //检查要提交的达标奖内容
    private boolean checkData() {
        // Checks every attainment row from last to first and fails on the first blank or
        // non-integer count or score, such as "12a" or a value beyond int range. An empty list
        // passes.
        if(llContent.getChildCount()>0) {
            for (int i= llContent. getChildCount() - 1;i>=0;i--) {
                EditText etCount = (EditText) llContent.getChildAt(i).findViewById(R.id.et_view);
                EditText etPoint = (EditText) llContent.getChildAt(i).findViewById(R.id.et_score);
                if (TextUtils.isEmpty(etCount.getText().toString().trim()) || TextUtils.isEmpty(etPoint.getText().toString().trim())) {
                    return false;//规则有空值
                }
                try {
                    Integer.parseInt(etCount.getText().toString().trim());
                    Integer.parseInt(etPoint.getText().toString().trim());
                } catch (NumberFormatException e) {
                    return false;
                }
            }
        }
        return true;
    }

    //检查要提交的排行榜内容
    private boolean checkRankData() {
        // Only checks that start, end and score are non-blank, so a value such as "abc" passes. An
        // empty list passes.
        if(llRankList.getChildCount()>0) {
            for (int i=llRankList. getChildCount() - 1;i>=0;i--) {
                View view = llRankList.getChildAt(i);
                EditText etStart = (EditText) view.findViewById(R.id.et_start);
                EditText etEnd = (EditText) view.findViewById(R.id.et_end);
                EditText etPoint = (EditText) view.findViewById(R.id.et_score);
                if (TextUtils.isEmpty(etStart.getText().toString().trim()) || TextUtils.isEmpty(etEnd.getText().toString().trim()) || TextUtils.isEmpty(etPoint.getText().toString().trim())) {
                    return false;//规则有空值
                }
            }
        }
        return true;
    }

}
