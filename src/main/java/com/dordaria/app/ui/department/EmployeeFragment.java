/*
 * Shows one level of a department tree as a list of sub-departments followed by employees, with
 * checkboxes that collect chosen department and employee ids into two sets that are reported to
 * the host activity through DataListener. Tapping a department row replaces this fragment with a
 * new instance on the back stack and hands it the department, the breadcrumb map, the tree root
 * and both id sets as arguments; the horizontal breadcrumb list pops the back stack to climb back
 * up. An instance with no current department asks the team manager for departments, and the
 * DepartmentEvent handler then builds the root, flattens the tree into allDepts and allDeptMaps,
 * and records a parent path for each department in topMap. Employees are fetched per department
 * when the department object carries none, and employee events for any other department are
 * ignored. Views are bound in onCreateView before initView and onActivityCreated use them.
 */
package com.dordaria.app.ui.department;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EmployeeFragment extends BaseFragment {

    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.cb_select_customer)
    CheckBox cbSelectCustomer;
    @BindView(R.id.ll_header)
    LinearLayout llHeader;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.rv_parts)
    RecyclerView rvParts;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;

    private CustomerAdapter mAdapter;
    private Unbinder unbinder;
    private BaseQuickAdapter topAdapter;
    /**
     * Department listed at this level; it stays null on the top-level instance, which lists root's
     * children instead.
     */
    private Department curDept;
    /**
     * Maps a department id to its path of departments from the top down to that department, built
     * by listParentDepts and passed on to each child instance for its breadcrumb.
     */
    private HashMap<Long, List<Department>> topMap = new HashMap<>();
    private Department root;
    /**
     * Every department reachable from root, in depth-first order, as filled by listAllDepts.
     */
    List<Department> allDepts = new ArrayList<>();
    /**
     * Same departments keyed by id, used to walk parent links upward when building paths and when
     * unchecking rows.
     */
    Map<Long, Department> allDeptMaps = new HashMap<>();
    /**
     * Selected employee ids; replaced in onActivityCreated by whatever set the arguments hold.
     */
    private HashSet<Long> userIds = new HashSet<>();
    private HashSet<Long> deptIds = new HashSet<>();
    /**
     * The host activity; it receives the whole set after every change rather than single ids.
     */
    private DataListener dataListener;

    public interface DataListener {
        void sendUserIds(HashSet<Long> userIds);

        void sendDeptIds(HashSet<Long> deptIds);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The cast throws ClassCastException if the host activity does not implement DataListener.
        dataListener = (EmployeeFragment.DataListener) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_select_employee, container, false);
        // Binding must come before initView, which touches rvList, refreshLayout and
        // cbSelectCustomer; the Unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, v);

        initView();

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only instances pushed from a department row carry arguments; the top-level instance
        // keeps its defaults and loads from the service instead.
        if (getArguments() != null) {
            topMap = (HashMap<Long, List<Department>>) getArguments().getSerializable("topMap");
            curDept = (Department) getArguments().getSerializable("curDept");
            root = (Department) getArguments().getSerializable("root");
            userIds = (HashSet<Long>) getArguments().getSerializable("userIds");
            deptIds = (HashSet<Long>) getArguments().getSerializable("deptIds");
            // A new instance starts with an empty map, so the passed root is flattened once to
            // rebuild allDepts and allDeptMaps for parent lookups.
            if (root != null && allDeptMaps.isEmpty()) {
                listAllDepts(root);
            }
        }

        if (curDept != null) {
            // The breadcrumb shows only when topMap has a path for this department.
            List<Department> list = topMap.get(curDept.id);
            if (list != null) {
                topAdapter = new EmployeeFragment.AddressCompanyTopAdapter(R.layout.item_adress_company_organi_top, list);
                setTopAdapter(topAdapter);
                topAdapter.setNewData(topMap.get(curDept.id));

                topAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        String groupname = ((Department) adapter.getItem(position)).name;

                        // The tapped crumb's position decides how many back-stack entries
                        // jumpTopFragment pops.
                        jumpTopFragment(position, groupname);
                    }
                });
            }
        }

        refresh();
    }

    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds 1dp of spacing between rows, converted to pixels.
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(getActivity(), 1)));

        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN); //渐显效果
        rvList.setAdapter(mAdapter);

        // Both pull gestures are off because a level's whole list is loaded in one go.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);

        // The header checkbox selects or clears every row currently listed, sorting ids into
        // deptIds or userIds by row type and reporting the changed set after each item.
        cbSelectCustomer.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    for (Object o : mAdapter.getData()) {
                        if (o instanceof Department) {
                            deptIds.add(((Department) o).id);
                            dataListener.sendDeptIds(deptIds);
                        }
                        if (o instanceof Employee) {
                            userIds.add(((Employee) o).id);
                            dataListener.sendUserIds(userIds);
                        }
                    }
                } else {
                    for (Object o : mAdapter.getData()) {
                        if (o instanceof Department) {
                            deptIds.remove(((Department) o).id);
                            dataListener.sendDeptIds(deptIds);
                        }
                        if (o instanceof Employee) {
                            userIds.remove(((Employee) o).id);
                            dataListener.sendUserIds(userIds);
                        }
                    }
                }

                // Rebinding makes each row's checkbox match the updated sets.
                mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * 根据位置跳转到对应的目录
     *
     * @param position
     * @param groupname
     */
    public void jumpTopFragment(int position, String groupname) {
        Log.v("jumpTopFragment:", groupname);

        /**
         * 获取当前fragment的个数，并减1位需要出栈的fragment个数
         */
        int stackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount() - 1;

        for (int i = 0; i < (stackCount - position); i++) {
            getActivity().getSupportFragmentManager().popBackStack();
        }
    }

    /**
     * 设置头部的目录
     *
     * @param madapter
     */
    public void setTopAdapter(BaseQuickAdapter madapter) {
        // Horizontal so the path reads left to right, top department first.
        LinearLayoutManager mlLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);

        rvParts.setAdapter(madapter);
        rvParts.setLayoutManager(mlLayoutManager);
    }

    private void refresh() {
        // The dialog is closed below when the data is already present, otherwise by the event
        // handler on employee success or failure, or on department failure.
        showProgressDialog(getActivity(), "", true, null);
        if (curDept != null) {
            // Employees already on the department object are listed directly, sub-departments
            // first; a department with none, even if it has sub-departments, triggers an employee
            // fetch whose event fills the list.
            if (!CollectionUtil.isEmpty(curDept.employees)) {
                if (!CollectionUtil.isEmpty(curDept.subDepartments)) {
                    List data = new ArrayList<>();
                    data.addAll(curDept.subDepartments);
                    data.addAll(curDept.employees);
                    setData(true, data);
                } else {
                    setData(true, curDept.employees);
                }
                disProgressDialog();

                // Checking the header fires its listener, which selects every row of a department
                // that is itself selected.
                if (curDept != null && deptIds.contains(curDept.id)) {
                    cbSelectCustomer.setChecked(true);
                }
            } else {
                getService().getTeamManager().employees(curDept.id, "");
            }
        } else {
            // A null current department marks the top level, which starts by fetching the
            // department list.
            getService().getTeamManager().departments(null);
        }
    }

    /**
     * A refresh replaces the rows; otherwise data is appended only when it has at least one item,
     * so null or empty input is ignored.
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
        // Sets the view cache to the item count so every row's views are kept rather than rebound
        // when scrolled.
        rvList.setItemViewCacheSize(mAdapter.getItemCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final DepartmentEvent event) {
        // The views are null once the view is destroyed, so an event arriving then skips these
        // calls.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }



        switch (event.getEvent()) {
            // Search results are merged before the isActive check, so every instance that gets the
            // event adds the ids.
            case FETCH_SEARCH_EMPLOYEE_SUCCESS:
                userIds.addAll(event.getUserIds());
                mAdapter.notifyDataSetChanged();
                break;
            default:
                break;
        }


        if (isActive) {
            switch (event.getEvent()) {


                case FETCH_DEPARTMENT_LIST_SUCCESS:
                    // A single returned department becomes the root: its children are listed and
                    // its own employees are requested. Several departments are wrapped in a new
                    // root with id 0 whose children they are, and employees for id 0 are
                    // requested. Either way, the tree is then flattened and the breadcrumb paths
                    // are built.
                    if (event.getDepartments().size() == 1) {
                        root = (Department) event.getDepartments().get(0);
                        setData(true, root.subDepartments);

                        getService().getTeamManager().employees(root.id, "");

                        listAllDepts(root);
                        listParentDepts();
                    } else {
                        setData(true, event.getDepartments());

                        getService().getTeamManager().employees(0L, "");

                        root = new Department();
                        root.id = 0L;
                        root.subDepartments = event.getDepartments();

                        listAllDepts(root);
                        listParentDepts();
                    }

                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                    break;
                case FETCH_DEPARTMENT_LIST_FAILED:
                    disProgressDialog();
                    showToast(event.getMsg());
                    break;
                case FETCH_EMPLOYEE_SUCCESS:
                    // Only the employee list of the department this instance shows is accepted:
                    // curDept, or root on the top level; for a wrapped root, the event must carry
                    // department id 0.
                    Department expected = curDept != null ? curDept : root;
                    if (expected == null || !Long.valueOf(expected.id).equals(event.getDepartmentId())) {
                        break;
                    }
                    disProgressDialog();
                    // Caching the employees on the department object lets a later refresh of the
                    // same object skip the fetch.
                    if (curDept != null && curDept.id == event.getDepartmentId()) {
                        curDept.employees = event.getEmployees();
                    }

                    // On the top level, root's children come first, then the employees, and each
                    // part is skipped when null.
                    if (curDept == null) {
                        List data = new ArrayList<>();
                        if (root.subDepartments != null) {
                            data.addAll(root.subDepartments);
                        }
                        if (event.getEmployees() != null) {
                            data.addAll(event.getEmployees());
                        }
                        setData(true, data);
                    } else if (curDept != null && !CollectionUtil.isEmpty(curDept.subDepartments)) {
                        List data = new ArrayList<>();
                        if (curDept.subDepartments != null) {
                            data.addAll(curDept.subDepartments);
                        }
                        data.addAll(event.getEmployees());
                        setData(true, data);
                    } else {
                        setData(true, event.getEmployees());
                    }

                    // Same rule as in refresh: a selected current department selects all its rows.
                    if (curDept != null && deptIds.contains(curDept.id)) {
                        cbSelectCustomer.setChecked(true);
                    }
                    break;
                case FETCH_EMPLOYEE_FAILED:
                    disProgressDialog();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Pre-order depth-first walk: a department is added before its sub-departments, and recursion
     * depth equals tree depth; a repeated id is appended to the list again but overwrites its map
     * entry.
     */
    public void listAllDepts(Department root) {
        allDepts.add(root);
        allDeptMaps.put(root.id, root);

        if (CollectionUtil.isEmpty(root.subDepartments)) {
            return;
        }

        for (Department d : root.subDepartments) {
            listAllDepts(d);
        }
    }

    /**
     * Computes a path for every known department and overwrites any path already in topMap for
     * that id.
     */
    public void listParentDepts() {
        for (Department d : allDepts) {
            topMap.put(d.id, listParents(d));
        }
    }

    /**
     * Walks up through parent ids while the parent is positive, inserting at the front so the path
     * runs top to bottom; the walk stops at a department with a null or non-positive parent, which
     * is not included. For C (parent B), B (parent A) and A (parent 0), C yields [B, C].
     */
    public List<Department> listParents(Department department) {
        Log.v("pathList:id:", "" + department.id);

        List<Department> depts = new ArrayList<>();
        if (department != null) {
            Department d = department;
            while (d.parent != null && d.parent > 0) {
                depts.add(0, d);

                d = allDeptMaps.get(d.parent);
            }
        }

        for (Department dept : depts) {
            Log.v("pathList:", dept.name);
        }

        return depts;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, so the later null check in onDataSynEvent sees them gone.
        unbinder.unbind();
    }

    @OnClick({R.id.ll_search, R.id.tv_contact})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                // Opens the search screen with the current employee selection and type 1.
                Intent intent = new Intent(mContext, EmployeeSearchActivity.class);
                intent.putExtra("userIds", userIds);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
            case R.id.tv_contact:
                // Pops every back-stack entry, returning to the top-level list.
                int stackCount = getActivity().getSupportFragmentManager().getBackStackEntryCount();

                for (int i = 0; i < stackCount; i++) {
                    getActivity().getSupportFragmentManager().popBackStack();
                }
                break;
        }
    }

    /**
     * Breadcrumb item: departments with sub-departments are drawn in skin_color, leaf departments
     * in black.
     */
    class AddressCompanyTopAdapter extends BaseQuickAdapter<Department, BaseViewHolder> {
        public AddressCompanyTopAdapter(int layoutResId, @Nullable List<Department> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Department item) {
            helper.setText(R.id.tv_name, item.name);
            if (CollectionUtil.isEmpty(item.subDepartments)) {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.black));
            } else {
                helper.setTextColor(R.id.tv_name, mContext.getResources().getColor(R.color.skin_color));
            }
        }
    }

    /**
     * One list holds both Department and Employee objects, and convert picks the layout content by
     * runtime type; it starts with no data.
     */
    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_select_customer, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Object object) {
            if (object instanceof Department) {
                Department item = (Department) object;

                helper.getView(R.id.tv_mobile).setVisibility(View.GONE);
                helper.setText(R.id.tv_name, item.name);

                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(null);
                // The old listener is removed first, so setting the checked state of a reused row
                // does not fire the previous row's listener and change the sets.
                if (deptIds.contains(item.id)) {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(true);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox_checked);
                } else {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(false);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox);
                }

                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking removes the department, its direct sub-departments (one level
                        // only), its loaded employees, and then each ancestor found through
                        // allDeptMaps, so no ancestor stays selected. Checking adds only the
                        // department's own id.
                        if (!isChecked) {
                            //移除自己
                            deptIds.remove(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox);

                            //移除下级
                            if (!CollectionUtil.isEmpty(item.subDepartments)) {
                                for (Department dept : item.subDepartments) {
                                    deptIds.remove(dept.id);
                                }
                            }
                            if (!CollectionUtil.isEmpty(item.employees)) {
                                for (Employee employee : item.employees) {
                                    userIds.remove(employee.id);
                                }
                            }

                            //移除上级
                            Long parentId = item.parent;
                            // The climb stops at a null or non-positive parent id, or at an id
                            // missing from allDeptMaps.
                            while (parentId != null && parentId.intValue() > 0) {
                                deptIds.remove(parentId);
                                Department parent = allDeptMaps.get(parentId);
                                if (parent == null) {
                                    break;
                                }
                                parentId = parent.parent;
                            }
                        } else {
                            deptIds.add(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox_checked);
                        }

                        // The listener gets the whole department set after either branch.
                        dataListener.sendDeptIds(deptIds);
                    }
                });

                // Tapping the row body drills down: a new instance is given this department plus
                // the shared state and replaces the content of rl_main. Adding it to the back
                // stack lets back navigation and the breadcrumb return here.
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        FragmentManager manager = getActivity().getSupportFragmentManager();
                        FragmentTransaction transaction = manager.beginTransaction();
                        EmployeeFragment fragment = new EmployeeFragment();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("curDept", item);
                        bundle.putSerializable("topMap", topMap);
                        bundle.putSerializable("root", root);
                        bundle.putSerializable("userIds", userIds);
                        bundle.putSerializable("deptIds", deptIds);
                        fragment.setArguments(bundle);
                        transaction.replace(R.id.rl_main, fragment, item.name);
                        transaction.addToBackStack("company");
                        transaction.commit();
                    }
                });

                // Skips the image load when the hosting activity is finishing.
                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext).load("")
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.ic_my_member)
                            .into((ImageView) helper.getView(R.id.iv_product));
                }
            }
            if (object instanceof Employee) {
                Employee item = (Employee) object;

                // Employee rows show the mobile number that department rows hide.
                helper.getView(R.id.tv_mobile).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_name, item.name);
                helper.setText(R.id.tv_mobile, item.getMobile());

                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(null);
                if (userIds.contains(item.id)) {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(true);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox_checked);
                } else {
                    ((CheckBox) helper.getView(R.id.check_user)).setChecked(false);
                    ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox);
                }

                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Unchecking an employee removes its id and then every ancestor
                        // department, starting at its departmentId, so no containing department
                        // stays selected.
                        if (!isChecked) {
                            //移除自己
                            userIds.remove(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox);

                            //移除上级
                            Long parentId = item.departmentId;
                            while (parentId != null && parentId.intValue() > 0) {
                                deptIds.remove(parentId);
                                Department parent = allDeptMaps.get(parentId);
                                if (parent == null) {
                                    break;
                                }
                                parentId = parent.parent;
                            }
                        } else {
                            userIds.add(item.id);
                            buttonView.setBackgroundResource(R.drawable.setting_checkbox_checked);
                        }

                        dataListener.sendUserIds(userIds);
                    }
                });

                // Tapping the row body toggles the checkbox, which runs the listener above.
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((CheckBox) helper.getView(R.id.check_user)).setChecked(!((CheckBox) helper.getView(R.id.check_user)).isChecked());
                    }
                });

                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext).load(item.logo)
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_my_avatar)
                            .into((ImageView) helper.getView(R.id.iv_product));
                }
            }
        }
    }
}
