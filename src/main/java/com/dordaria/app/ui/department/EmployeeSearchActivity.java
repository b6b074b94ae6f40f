/*
 * Lets the user search employees by keyword and either open one employee's edit screen or tick
 * several and send the chosen IDs back. Each edit to the search box sends an employee query to the
 * team manager. The result comes back as a DepartmentEvent on the main thread and replaces the
 * list rows. A `type` extra above 0 turns on multi-select mode. In that mode the row checkboxes
 * add or remove IDs in the `userIds` set, and the right button posts that set in a
 * FETCH_SEARCH_EMPLOYEE_SUCCESS event and closes the screen.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.dordaria.app.widget.SideBar;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.bean.team.Employee;
import com.sdk.event.department.DepartmentEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.text.ClearEditText;

import java.util.HashSet;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 联系人搜索
 */

@Route(path = RouterUrl.contactSearchA)
public class EmployeeSearchActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.et_search)
    ClearEditText etSearch;
    @BindView(R.id.side_bar)
    SideBar sideBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;
    private BaseQuickAdapter mAdapter;
    /**
     * Checked employee IDs, read and written by the adapter's checkbox listeners and posted as a
     * whole by the right button. onCreate replaces this empty default with the set from the
     * "userIds" extra, so new ticks are added to the caller's preselected IDs.
     */
    private HashSet<Long> userIds = new HashSet<>();//选中的人
    /**
     * Any value above 0 means multi-select. It controls whether the right button and the row
     * checkboxes are shown, and whether a row tap toggles its checkbox or opens the employee's
     * details.
     */
    private int type = 0;//0默认单选（点击进入详情）， 1多选

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_employee_search);
        ButterKnife.bind(this);
        // Both extras must be read before initView, because initView and the adapter branch on
        // type and read userIds.
        type = getIntent().getIntExtra("type", 0);
        userIds = (HashSet<Long>) getIntent().getSerializableExtra("userIds");

        initView();
    }


    private void initView() {
        // The right button confirms a multi-selection, so it is only shown in that mode.
        if (type > 0) {
            llRight.setVisibility(View.VISIBLE);
        } else {
            llRight.setVisibility(View.GONE);
        }
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(this, 1)));
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        // Pull-to-refresh and load-more are turned off because only the search text drives this
        // list.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text clears the rows in place without sending a request. For example,
                // deleting the last character empties the list right away.
                if (TextUtils.isEmpty(s.toString())) {
                    mAdapter.getData().clear();
                    mAdapter.notifyDataSetChanged();
                } else {
                    // Each non-empty edit sends a query with a null department and the whole
                    // current text, so typing "ab" sends "a" and then "ab". Results arrive in
                    // onDataSynEvent, which also closes this progress dialog.
                    showProgressDialog(mContext, "", true, null);
                    getService().getTeamManager().employees(null, s.toString());
                }

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final DepartmentEvent event) {
        // The dialog and refresh states are cleared for every event before the isActive check, so
        // the spinner is not left showing when the screen is inactive.
        disProgressDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        // Views are updated only while isActive is true. Event types other than
        // FETCH_EMPLOYEE_SUCCESS fall through to default and change nothing.
        if (isActive) {
            switch (event.getEvent()) {
                case FETCH_EMPLOYEE_SUCCESS:
                    // A null or empty result shows the no-data panel. setData still runs with that
                    // result and clears the old rows.
                    if (CollectionUtil.isEmpty(event.getEmployees())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);

                    } else {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    // Each query's results replace the current rows.
                    setData(true, event.getEmployees());
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * When isRefresh is true, all rows are replaced with data, and null is allowed. When it is
     * false, data is appended only if it has rows. The view cache is then sized to the item count,
     * for example 12 rows gives 12 cached views, so off-screen rows keep their views instead of
     * being rebound.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        rvList.setItemViewCacheSize(mAdapter.getItemCount());
    }

    @OnClick({R.id.ll_left, R.id.ll_right})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_left:
                finish();
                break;
            case R.id.ll_right:
                // The event carries null as its second argument and the current userIds set. The
                // screen closes right after posting, so any listener must be registered elsewhere.
                EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.FETCH_SEARCH_EMPLOYEE_SUCCESS, null, userIds));
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Rows are held as plain Objects, and only Employee rows are bound. Any other object type
     * leaves the row layout as inflated.
     */
    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_select_customer, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Object object) {
            if (object instanceof Employee) {
                final Employee item = (Employee) object;
                helper.getView(R.id.tv_mobile).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_mobile, item.getMobile());
                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(null);
                // Row views are reused, so the check state and background are rebuilt from userIds
                // on every bind instead of being kept in the view.
                if (userIds.contains(item.id)) {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(true);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox_checked);
                } else {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(false);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox);
                }
                if (type > 0) {
                    helper.getView(R.id.check_user).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.check_user).setVisibility(View.GONE);
                }

                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            userIds.add(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox_checked);
                        } else {
                            userIds.remove(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox);
                        }
                    }
                });
                // In multi-select mode a row tap flips the checkbox, which runs the listener above
                // and updates userIds. In single mode the tap opens the edit screen with the
                // employee under the key "card".
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (type > 0) {
                            ((CheckBox) helper.getView(R.id.check_user)).setChecked(!((CheckBox) helper.getView(R.id.check_user)).isChecked());
                        } else {
                            ARouter.getInstance()
                                    .build("/activity/EmployInfoEditA").withSerializable("card", item)
                                    .navigation();
                        }
                    }
                });
                // Image loading is skipped once the activity is finishing. The placeholder avatar
                // shows while the logo loads.
                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext)
                            .load(item.logo)
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_my_avatar)

                            .into((ImageView) helper.getView(R.id.iv_product));
                }
            }
        }
    }
}
