/*
 * Shows one level of the department tree and lets the user pick at most one department. The first
 * screen has no "department" extra, so it requests the department list. When that list has exactly
 * one top department, the screen shows that department's children. A nested screen, opened by
 * tapping a row that has children, shows the passed department's children at once and also
 * requests its employees. The chosen department is kept in selectDept. Confirming posts
 * DEPARTEMENT_SELECT with it, and each screen whose subscriber receives that event finishes,
 * whether active or not.
 */
package com.dordaria.app.ui.department;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.bean.team.Department;
import com.sdk.bean.team.Employee;
import com.sdk.event.department.DepartmentEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择部门
 */

public class SelectDepartmentActivity extends BaseActivity {
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.cb_select_customer)
    CheckBox cbSelectCustomer;
    @BindView(R.id.tv_select_label)
    TextView tvSelectLabel;
    @BindView(R.id.rl_select)
    RelativeLayout rlSelect;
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
    @BindView(R.id.ll_header)
    LinearLayout llHeader;

    private Department department;
    /**
     * Holds the one selected department or null. The adapter compares rows to it by ID on every
     * bind.
     */
    private Department selectDept;//选中的部门只能是一个

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_select_department);
        ButterKnife.bind(this);
        // This is null on the first screen. Nested screens receive the tapped child department
        // here.
        department = (Department) getIntent().getSerializableExtra("department");
        initView();
        setTitle(tvTitle, "选择部门");
        onNext(llRight, tvRightText, "确定");
        onBack(llLeft);
        llHeader.setVisibility(View.GONE);
        tvSelectLabel.setText("全选");
        // The dialog opened here is closed in onDataSynEvent, and only while the screen is active.
        showProgressDialog(mContext, "", true, null);
        refresh();
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        // With nothing selected, confirm only runs the base-class handling and posts no event.
        if (selectDept != null) {
            EventBus.getDefault().post(new DepartmentEvent(DepartmentEvent.EventType.DEPARTEMENT_SELECT, "", selectDept));
        }
    }

    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(this, 1)));
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // The footer is inflated with rvList's parent so its layout params resolve, but it is not
        // attached there. The local llNodata below is the footer's own view, not the field with
        // the same name.
        View footView = getLayoutInflater().inflate(R.layout.layout_nodata_footer, (ViewGroup) rvList.getParent(), false);
        mAdapter.addFooterView(footView);
        LinearLayout llNodata = footView.findViewById(R.id.ll_nodata);
        llNodata.setVisibility(View.VISIBLE);
        cbSelectCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                for (Object object : mAdapter.getData()) {
                    if (object instanceof Department) {
                    }
                    if (object instanceof Employee) {
                    }
                }

                mAdapter.notifyDataSetChanged();
            }
        });
    }


    private void refresh() {
        if (department != null) {
            // Children come straight from the passed department without a request. The list is
            // switched on only when there is at least one child.
            if (!CollectionUtil.isEmpty(department.subDepartments)) {
                setData(true, department.subDepartments);
                llNodata.setVisibility(View.GONE);
                refreshLayout.setVisibility(View.VISIBLE);
            }
            // This requests the passed department's employees with an empty keyword.
            getService().getTeamManager().employees(department.id, "");
        } else {

            // Top-level departments are requested with a null argument. The answer arrives as
            // FETCH_DEPARTMENT_LIST_SUCCESS or FETCH_DEPARTMENT_LIST_FAILED.
            getService().getTeamManager().departments(null);

        }
    }

    /**
     * isRefresh true replaces all rows, and false appends only non-empty data. The view cache is
     * then sized to the row count.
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


    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_select_department, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Object object) {
            if (object instanceof Department) {
                final Department item = (Department) object;
                helper.setText(R.id.tv_name, item.name);
                ((CheckBox) helper.getView(R.id.check_user)).setVisibility(View.VISIBLE);
                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(null);
                // The box is checked only for the row whose ID matches selectDept. Objects.equals
                // also copes with null IDs.
                if (selectDept != null && Objects.equals(selectDept.getId(), item.getId())) {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(true);
                } else {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(false);
                }
                // The arrow appears exactly on the rows the click handler below will open, which
                // are the ones with children.
                if (!CollectionUtil.isEmpty(item.getSubDepartments())) {
                    helper.getView(R.id.tv_arrow_next).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.tv_arrow_next).setVisibility(View.GONE);
                }
                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Only a change to checked updates selectDept. For example, with A
                        // selected, checking B sets selectDept to B, and the rebind below then
                        // unchecks A.
                        if (buttonView.isChecked()) {
                            if (selectDept != null && (selectDept.getId().longValue() == item.getId().longValue())) {
                                selectDept = null;
                            } else {
                                selectDept = item;
                            }
                        }
                        // The full rebind is posted to this thread's looper so it runs after the
                        // click callback returns. It redraws every row from selectDept so that
                        // only one box stays checked.
                        Handler handler = new Handler();
                        handler.post(new Runnable() {
                            public void run() {
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }
                });

                // A tap opens a nested instance of this screen only for departments with children.
                // Leaf rows react only to their checkbox.
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!CollectionUtil.isEmpty(item.getSubDepartments())) {
                            Intent intent = new Intent(mContext, SelectDepartmentActivity.class);
                            intent.putExtra("department", item);
                            startActivity(intent);
                        }
                    }
                });

                // Image loading is skipped once the activity is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext)
                            .load("")
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.ic_my_member)
                            .into((ImageView) helper.getView(R.id.iv_product));
                }
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final DepartmentEvent event) {
        // Refresh animations are stopped for every event type.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            // This runs before and apart from the isActive check. A selection posted from any
            // screen therefore also finishes the screens behind it that receive the event.
            case DEPARTEMENT_SELECT:
                finish();
                break;
            default:
                break;
        }
        if (isActive) {
            disProgressDialog();
            switch (event.getEvent()) {
                case FETCH_DEPARTMENT_LIST_SUCCESS://部门
                    if (CollectionUtil.isEmpty(event.getDepartments())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        // A single top department is skipped and its children are shown instead.
                        // For example, one root with 3 children shows those 3 rows, while two or
                        // more top departments are shown as they are.
                        if (event.getDepartments().size() == 1) {
                            setData(true, ((Department) event.getDepartments().get(0)).subDepartments);
                        } else {
                            setData(true, event.getDepartments());
                        }
                    }
                    break;
                case FETCH_DEPARTMENT_LIST_FAILED://部门
                    // On failure only a toast with the event message appears, and the current rows
                    // stay.
                    showToast(event.getMsg());
                    break;
                default:
                    break;
            }
        }
    }
}
