/*
 * Collects the settings for a new task: start and deadline times, one linked content item,
 * participating employees and departments, view, forward and signup targets, and a title. These
 * are handed as a parameter map to a reward screen. Resource and employee choices come back
 * through onActivityResult, which updates targetId, targetType, userIds and deptIds and shows or
 * hides rows. When the next button is pressed, onViewClicked reads that state, validates it in a
 * fixed order and builds the map. When the reward screen returns a non-cancelled result with data,
 * this activity closes as well; the time pickers are built on first use and then reused.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.department.SelectEmployeeActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.liangddyy.ripple.RippleView;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.sdk.utils.StringUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.picker.widget.TimePickerView;
import com.xuexiang.xui.widget.picker.widget.builder.TimePickerBuilder;
import com.xuexiang.xui.widget.picker.widget.configure.TimePickerType;
import com.xuexiang.xui.widget.picker.widget.listener.OnTimeSelectListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

/**
 * Registered under this route path, so other screens open it through ARouter by path rather than
 * by class.
 */
@Route(path = RouterUrl.ReleaseTaskInfoA)
public class ReleaseTaskTargetActivity extends BaseActivity {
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
    /**
     * Built on first use by the matching show method and reused after that, so each picker's
     * initial date is set only once.
     */
    TimePickerView mStartTimePicker;
    TimePickerView mEndTimePicker;
    @BindView(R.id.tv_start_date)
    TextView tvStartDate;
    @BindView(R.id.tv_deadline_date)
    TextView tvDeadlineDate;
    @BindView(R.id.tv_resource)
    TextView tvResource;
    @BindView(R.id.iv_add_user)
    IconFontTextView ivAddUser;
    @BindView(R.id.tv_user_count)
    TextView tvUserCount;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_view)
    EditText etView;
    @BindView(R.id.ll_view)
    LinearLayout llView;
    @BindView(R.id.et_forward)
    EditText etForward;
    @BindView(R.id.ll_forward)
    LinearLayout llForward;
    @BindView(R.id.et_signup)
    EditText etSignup;
    @BindView(R.id.ll_signup)
    LinearLayout llSignup;
    @BindView(R.id.tv_date_title)
    TextView tvDateTitle;
    @BindView(R.id.tv_date_title1)
    TextView tvDateTitle1;
    @BindView(R.id.rv_bottom)
    RippleView rvBottom;
    @BindView(R.id.ll_target)
    LinearLayout llTarget;
    @BindView(R.id.et_task_title)
    ClearEditText etTaskTitle;

    /**
     * Request codes used to tell results apart in onActivityResult. REQUEST_CODE_REWARD closes
     * this screen; the other two carry a chosen resource or a chosen set of participants.
     */
    private static final int REQUEST_CODE_REWARD = 0x11;
    private static final int REQUEST_EDIT_LINK = 0x213;
    public static final int REQUEST_ADD_EMPLOYEE = 0x214;
    /**
     * Id of the chosen content item. It stays 0 until a result with an id above 0 arrives, and the
     * next button will not go on while it is 0 or less.
     */
    private long targetId;
    /**
     * Selected employee and department ids. The selection screen's result replaces them as a
     * whole, and they are sent back to that screen so it can start from the current choice.
     */
    private HashSet<Long> userIds = new HashSet<>();
    private HashSet<Long> deptIds = new HashSet<>();
    /**
     * Starts as the product type and is overwritten together with targetId when a resource is
     * chosen.
     */
    private int targetType = Resource.PRODUCT.getValue();
    private String lastTitle = "";//为记住上一个标题
    private boolean isTitleEdit = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_task_info);
        ButterKnife.bind(this);
        ARouter.getInstance().inject(this);
        setTitle(tvTitle, "\u53D1\u5E03\u4EFB\u52A1");
        onBack(llLeft);
        initView();
        // The right-hand title button uses this label, and its taps arrive in onclickNext, which
        // reopens the help dialog on demand.
        onNext(llRight, tvRightText, "\u6559\u7A0B");
        // The help dialog opens on its own only on the first visit: the preference key built from
        // RELEASE and 0 is set to true right away, so later visits read true and skip it.
        if (!(boolean) AppPreferencesUtil.get(this,
                String.format(AppConstants.RELEASE, 0), false)) {
            alertHelpDialog(R.drawable.ic_dialog_task);
            AppPreferencesUtil.put(this,
                    String.format(AppConstants.RELEASE, 0), true);
        }
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        alertHelpDialog(R.drawable.ic_dialog_task);
    }


    private void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results that are cancelled or carry no data are ignored completely, and the super call
        // is skipped for them too.
        if (resultCode != RESULT_CANCELED && data != null) {
            // A reward result closes this screen. The switch below has no case for that code, so
            // it falls through to default.
            if (requestCode == REQUEST_CODE_REWARD) {
                finish();
            }
            switch (requestCode) {
                case REQUEST_EDIT_LINK:
                    // A missing id reads as 0, and an id of 0 or less leaves the previous choice
                    // and all row visibility unchanged.
                    long id = data.getLongExtra("id", 0);
                    String name = data.getStringExtra("name");
                    if (id > 0) {
                        tvResource.setText(name);
                        this.targetId = id;
                        this.targetType = data.getIntExtra("type", 0);
                        int collect = data.getIntExtra("collect", 0);
                        // The title is rebuilt from the resource type's display name and the
                        // resource name each time a new item is picked, which replaces any title
                        // the user typed.
                        etTaskTitle.setText(String.format("转发%s《%s》", EnumUtil.getResourceTypeEnumByType(targetType).getName(), name));
                        lastTitle = String.format("转发%s《%s》", EnumUtil.getResourceTypeEnumByType(targetType).getName(), name);
                        llTarget.setVisibility(View.VISIBLE);
                        llView.setVisibility(View.VISIBLE);
                        // The signup row is shown only when collect is positive; its count is sent
                        // as enrollCnt only if it is filled in.
                        if(collect>0){
                            llSignup.setVisibility(View.VISIBLE);
                        }else {
                            llSignup.setVisibility(View.GONE);
                        }
                        // Forward-row visibility depends on the type. Posters and circle posts
                        // hide the row, the other listed types show it, and any unlisted type
                        // leaves the row as it was.
                        switch (EnumUtil.getResourceTypeEnumByType(targetType)) {
                            case PRODUCT:
                            case SERVICE:
                            case ARTICLE:
                            case VIDEO://支持浏览，转发
                                llForward.setVisibility(View.VISIBLE);
                                break;
                            case POSTER:
                            case CIRCLE_FRIEND://浏览
                                llForward.setVisibility(View.GONE);
                                break;
                            case FILE:
                            case BROCHURE:
                            case COMPANY_SOLUTION:
                                llForward.setVisibility(View.VISIBLE);
                                break;

                        }

                    }
                    break;
                case REQUEST_ADD_EMPLOYEE://添加员工
                    // Both sets are replaced by the returned extras, and either may come back
                    // empty; the emptiness checks here and at submit cover that.
                    userIds = (HashSet<Long>) data.getSerializableExtra("userIds");
                    deptIds = (HashSet<Long>) data.getSerializableExtra("deptIds");
                    // Builds the label from the department-count part followed by the user-count
                    // part, each with a trailing space. For example, 2 departments and 3 users
                    // give both parts in that order; with nothing selected the label becomes
                    // empty.
                    String selectionLabel = "";
                    if (!CollectionUtil.isEmpty(deptIds)) {
                        selectionLabel = String.format("已选部门数:%d ", deptIds.size());
                    }
                    if (!CollectionUtil.isEmpty(userIds)) {
                        selectionLabel += String.format("已选人数:%d ", userIds.size());
                    }

                    tvUserCount.setText(selectionLabel);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * One handler serves six views. iv_add_user and tv_user_count both open the same employee
     * selection.
     */
    @OnClick({R.id.tv_start_date, R.id.tv_deadline_date, R.id.tv_resource, R.id.iv_add_user, R.id.btn_next, R.id.tv_user_count})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_start_date:
                showStartTimePicker();
                break;
            case R.id.tv_deadline_date:
                showEndTimePicker();
                break;
            case R.id.tv_resource://添加任务关联
                // Opens the resource picker by route path. Its result comes back under
                // REQUEST_EDIT_LINK with id, name, type and collect extras.
                ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 4).withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.iv_add_user://添加员工
            case R.id.tv_user_count://添加员工
                Intent intent=new Intent(mContext, SelectEmployeeActivity.class);
                intent.putExtra("userIds",userIds);
                intent.putExtra("deptIds",deptIds);
                startActivityForResult(intent, REQUEST_ADD_EMPLOYEE);
                break;
            case R.id.btn_next:
                // Checks run in this order: deadline, title, linked content, participants. The
                // first failure shows a toast and stops. The view-count check comes later, after
                // the time checks.
                if (TextUtils.isEmpty(tvDeadlineDate.getText().toString())) {
                    showToast("\u8BF7\u9009\u62E9\u622A\u6B62\u65F6\u95F4");
                } else if (TextUtils.isEmpty(etTaskTitle.getText().toString())) {
                    showToast("请完善任务标题");
                }

                else if (TextUtils.isEmpty(tvResource.getText().toString()) || targetId <= 0) {
                    showToast("\u8BF7\u9009\u62E9\u6307\u5B9A\u5185\u5BB9");
                } else if (CollectionUtil.isEmpty(userIds) && CollectionUtil.isEmpty(deptIds)) {
                    showToast("\u8BF7\u9009\u62E9\u53C2\u4E0E\u5458\u5DE5");
                }
                else {
                    // Lists stay null when a set is empty, and the joining loops below then leave
                    // their builders empty.
                    List<Long> userIdList = null;
                    if (!CollectionUtil.isEmpty(userIds)) {
                        userIdList = new ArrayList<>(userIds);
                    }
                    List<Long> deptIdList=null;
                    if(!CollectionUtil.isEmpty(deptIds)){
                         deptIdList = new ArrayList<>(deptIds);
                    }
                    // rightPad adds spaces only when the text is shorter than 11 characters;
                    // longer text is kept as is. ":00" is then appended so the minute-precision
                    // picker text gains seconds for the ALL_TIME pattern, and the result is
                    // rejected if it lies before the current time.
                    String endTime = StringUtils.rightPad(tvDeadlineDate.getText().toString(),11)+":00";
                    //手动判断下时间
                    if(DateUtil.stringToDate(endTime,DateUtil.DatePattern.ALL_TIME).getTime()<System.currentTimeMillis()){
                        showToast("\u622A\u6B62\u65F6\u95F4\u4E0D\u5F97\u65E9\u4E8E\u5F53\u524D\u65F6\u95F4");
                        return;
                    }

                    // The start time is optional and is checked only when set. Equal start and end
                    // pass, because only a strictly earlier deadline is rejected.
                    if(!TextUtils.isEmpty(tvStartDate.getText().toString())){
                        String startTime = StringUtils.rightPad(tvStartDate.getText().toString(),11)+":00";
                        if(DateUtil.stringToDate(endTime,DateUtil.DatePattern.ALL_TIME).getTime()<DateUtil.stringToDate(startTime,DateUtil.DatePattern.ALL_TIME).getTime()){
                            showToast("\u622A\u6B62\u65F6\u95F4\u4E0D\u5F97\u65E9\u4E8E\u5F00\u59CB\u65F6\u95F4");
                            return;
                        }
                    }


                    // Each id is appended with a trailing comma, and removeLast strips the final
                    // comma later. For example, ids 5 and 9 give "5,9," and then "5,9"; the order
                    // follows HashSet iteration, and an empty set gives an empty string.
                    StringBuilder cards = new StringBuilder("");
                    if (!CollectionUtil.isEmpty(userIdList)) {
                        for (Long id : userIdList) {
                            cards.append(String.valueOf(id));
                            cards.append(",");
                        }
                    }
                    StringBuilder departs = new StringBuilder("");
                    if (!CollectionUtil.isEmpty(deptIdList)) {
                        for (Long id : deptIdList) {
                            departs.append(String.valueOf(id));
                            departs.append(",");
                        }
                    }
                    Map<String, Object> params = new HashMap<>();
                    // The view target is required. The forward and signup counts are optional and
                    // are left out of the map when blank.
                    if(TextUtils.isEmpty(etView.getText().toString())){
                        showToast("请输入任务指标");
                        return;
                    }
                    params.put("viewCnt", String.valueOf(etView.getText().toString()));
                    if(!TextUtils.isEmpty(etForward.getText().toString())){
                        params.put("forwardCnt", String.valueOf(etForward.getText().toString()));
                    }
                    if(!TextUtils.isEmpty(etSignup.getText().toString())){
                        params.put("enrollCnt", String.valueOf(etSignup.getText().toString()));
                    }

                    params.put("materialId", String.valueOf(targetId));
                    params.put("materialType", String.valueOf(targetType));
                    params.put("cardIds", StringUtil.removeLast(cards.toString(), ","));
                    params.put("departIds", StringUtil.removeLast(departs.toString(), ","));
                    // The deadline string is rebuilt the same way as endTime above.
                    params.put("endTime", StringUtils.rightPad(tvDeadlineDate.getText().toString(),11)+":00");
                    params.put("taskTitle",etTaskTitle.getText().toString());

                    // With no start time chosen, the current time formatted with ALL_TIME is sent
                    // instead.
                    if(TextUtils.isEmpty(tvStartDate.getText().toString())){
                        params.put("startTime",DateUtil.getOneDate(new Date(), DateUtil.DatePattern.ALL_TIME,0));
                    }else {
                        params.put("startTime", StringUtils.rightPad(tvStartDate.getText().toString(),11)+":00");
                    }
                    // The map travels as an object extra with isTask set to 1. The reward screen
                    // answers under REQUEST_CODE_REWARD, and onActivityResult then closes this
                    // screen.
                    ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                            .withObject("data", params)
                            .withInt("isTask",1)
                            .navigation(ReleaseTaskTargetActivity.this, REQUEST_CODE_REWARD);
                }
                break;
        }
    }


    /**
     * The picker is built on the first call only. Its initial date comes from the current field
     * text plus ":00", parsed as TIMESTAMP, or else from the current time. Later calls only show
     * it, so its starting position stays the one set on first open.
     */
    private void showStartTimePicker() {
        if (mStartTimePicker == null) {
            mStartTimePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    // The chosen date is written back at minute precision; the submit code later
                    // pads it and appends seconds.
                    tvStartDate.setText(DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_MINUTE));
                }
            }).setType(TimePickerType.ALL).setTitleText("时间选择").isDialog(false).setOutSideCancelable(true).build();
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(tvStartDate.getText().toString())) {
                calendar.setTime(DateUtil.stringToDate(tvStartDate.getText().toString() + ":00", DateUtil.DatePattern.TIMESTAMP));
            } else {
                calendar.setTime(DateUtil.stringToDate(DateUtil.getOneDate(new Date(), DateUtil.DatePattern.TIMESTAMP, 0), DateUtil.DatePattern.TIMESTAMP));
            }
            mStartTimePicker.setDate(calendar);

        }
        mStartTimePicker.show();

    }

    private void showEndTimePicker() {
        if (mEndTimePicker == null) {
            mEndTimePicker = new TimePickerBuilder(mContext, new OnTimeSelectListener() {
                @Override
                public void onTimeSelected(Date date, View v) {
                    tvDeadlineDate.setText(DateUtil.dateToString(date, DateUtil.DatePattern.ONLY_MINUTE));
                }
            }).setType(TimePickerType.ALL).setTitleText("时间选择").isDialog(false).setOutSideCancelable(true).build();
            Calendar calendar = Calendar.getInstance();
            if (!TextUtils.isEmpty(tvDeadlineDate.getText().toString())) {
                calendar.setTime(DateUtil.stringToDate(tvDeadlineDate.getText().toString() + ":00", DateUtil.DatePattern.TIMESTAMP));
            } else {
                // With an empty field, this differs from the start picker only in the offset
                // passed to getOneDate: 1 instead of 0.
                calendar.setTime(DateUtil.stringToDate(DateUtil.getOneDate(new Date(), DateUtil.DatePattern.TIMESTAMP, 1), DateUtil.DatePattern.TIMESTAMP));
            }
            mEndTimePicker.setDate(calendar);
        }
        mEndTimePicker.show();
    }
}
