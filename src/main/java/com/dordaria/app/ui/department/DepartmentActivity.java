/*
 * Shows one level of a department tree as a single list: the child departments of the current
 * department, followed by that department's employees. refresh() asks the team manager to sync
 * departments. The results come back as DepartmentEvent on the main thread, where a root is
 * picked, the whole tree is indexed into the app-wide department map by listAllDepts, the rows are
 * replaced with child departments and employees are then requested. FETCH_EMPLOYEE_SUCCESS appends
 * employees after the department rows, so departments must be set before employees arrive. Create,
 * edit and delete requests re-sync on success, and CounterEvent drives the pending-applicants hint
 * bar.
 */
package com.dordaria.app.ui.department;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.bean.team.Department;
import com.sdk.bean.team.Employee;
import com.sdk.event.department.DepartmentEvent;
import com.sdk.event.system.CounterEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.popwindow.DialogHelper;
import com.ui.widget.popwindow.PopupWindowDialog;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One screen is used both for the top level (no "department" extra) and for any nested department;
 * tapping a department row opens another instance of this class for that department.
 */
public class DepartmentActivity extends BaseActivity {

    /**
     * Request codes passed to ARouter navigation; onActivityResult tells the add-employee screen
     * from the edit-employee screen by these values.
     */
    private final static int REQUEST_CODE_EMPLOYEE_ADD    = 0X111;
    private final static int REQUEST_CODE_EMPLOYEE_UPDATE = 0X112;

    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.ll_nodata) LinearLayout llNodata;
    @BindView(R.id.btn_invite) Button btnInvite;
    @BindView(R.id.btn_add) Button btnAdd;
    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_hint) LinearLayout llHint;
    @BindView(R.id.ll_header) LinearLayout llHeader;
    @BindView(R.id.rl_root) LinearLayout rlRoot;
    @BindView(R.id.ll_search) LinearLayout llSearch;

    @BindView(R.id.titlebar) LinearLayout titlebar;
    @BindView(R.id.rl_title_bar) RelativeLayout rlTitleBar;
    @BindView(R.id.tv_title) TextView tvTitle;
    @BindView(R.id.ll_left) LinearLayout llLeft;
    @BindView(R.id.tv_left_text) TextView tvLeftText;
    @BindView(R.id.ll_right) LinearLayout llRight;
    @BindView(R.id.tv_right_text) TextView tvRightText;
    @BindView(R.id.tv_right) IconFontTextView tvRight;
    @BindView(R.id.tv_nodata) TextView tvNodata;
    @BindView(R.id.tv_hint_tips) TextView tvHintTips;
    @BindView(R.id.tv_search) TextView tvSearch;
    @BindView(R.id.tv_copy) TextView tvCopy;

    /**
     * Holds Department and Employee rows in one list, departments first, then employees appended
     * by setData(false, ...).
     */
    private BaseQuickAdapter mAdapter;
    /**
     * The department this screen shows, from the intent; null means the top level. The
     * FETCH_DEPARTMENT_LIST_SUCCESS branch can replace it with a synthetic id-0 department.
     */
    private Department department;
    /**
     * Set when a sync or fetch returns exactly one top-level department; at the top level its id
     * replaces 0L as the parent for creates, employee lookups and employee adds.
     */
    private Department       root;
    /**
     * Window y coordinate of tvRight, captured after the first layout and used by showContextMenu
     * to place the popup.
     */
    private int y = 0;

    /**
     * Binding must happen before the intent is read and initView runs, because initView uses the
     * bound RecyclerView and refresh layout.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_department);
        ButterKnife.bind(this);
        department = (Department) getIntent().getSerializableExtra("department");
        initView();
        // A null extra means the top level, so the title is fixed text instead of a department
        // name.
        if (department == null) {
            setTitle(tvTitle, "员工管理");
        } else {
            setTitle(tvTitle, department.getName());
        }
        onNext(llRight, tvRightText, "新建部门");
        onBack(llLeft);
        llSearch.setVisibility(View.VISIBLE);
        // Starts the first sync; the progress dialog shown here is closed by the later employee or
        // failure events.
        refresh();
        // Position is only known after layout, so it is read in a global-layout callback, and the
        // listener removes itself so y is captured once.
        tvRight.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override public void onGlobalLayout() {
                        final int[] location = new int[2];
                        tvRight.getLocationInWindow(location);
                        final int[] screenLocation = new int[2];
                        tvRight.getLocationOnScreen(screenLocation);
                        tvRight.getViewTreeObserver()
                                .removeOnGlobalLayoutListener(this);
                        y = location[1];
                    }
                });
    }

    /**
     * The title-bar right button opens a dialog for a new department's name, limited to 1–20
     * characters and not dismissable by touching outside.
     */
    @Override public void onclickNext() {
        super.onclickNext();
        // Stays empty at the top level, so the dialog then shows no parent-department line.
        String tips = "";
        if (department != null) {
            tips = "上级部门:" + department.getName();
        }
        new MaterialDialog.Builder(mContext).title("新建部门")
                .content(tips)
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("请输入", "", false, new MaterialDialog.InputCallback() {
                    @Override public void onInput(@NonNull MaterialDialog dialog,
                                                  CharSequence input) {
                    }
                })
                .inputRange(1, 20)
                .positiveText("确定")
                .negativeText("取消")
                .negativeColor(getResources().getColor(R.color.text_gray))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override public void onClick(@NonNull MaterialDialog dialog,
                                                  @NonNull DialogAction which) {
                        // The parent id is chosen as follows: the shown department's id on a
                        // nested screen; at the top level, root's id when the tree had a single
                        // top department, otherwise 0L. The reply arrives as
                        // DEPARTEMENT_CREATE_SUCCESS or DEPARTEMENT_CREATE_FAILED.
                        if (department == null) {
                            showProgressDialog(mContext, "", true, null);
                            if (root != null) {
                                getService().getTeamManager()
                                        .departmentCreate(root.getId(), dialog
                                                .getInputEditText()
                                                .getText()
                                                .toString());
                            } else {
                                getService().getTeamManager()
                                        .departmentCreate(0L, dialog
                                                .getInputEditText()
                                                .getText()
                                                .toString());
                            }
                        } else {
                            showProgressDialog(mContext, "", true, null);
                            getService().getTeamManager()
                                    .departmentCreate(department.getId(), dialog
                                            .getInputEditText()
                                            .getText()
                                            .toString());
                        }
                    }
                })
                .cancelable(false)
                .show();
    }

    /**
     * Shows a popup list pinned to the top-right of the window below the title-bar button; tapping
     * an item only dismisses it.
     */
    public void showContextMenu(final CharSequence[] departs, int[] resources) {
        final PopupWindowDialog dialog = DialogHelper.getPopDialogRight(mContext);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override public void onShow(DialogInterface dialog) {
            }
        });
        dialog.setItemsWithoutChk(departs, new AdapterView.OnItemClickListener() {
            @Override public void onItemClick(
                    AdapterView<?> parent, View view, int position,
                    long id) {
                dialog.dismiss();
            }
        }, resources);
        // Window attributes are changed before show() so the popup opens at its final position and
        // size.
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        // With RIGHT gravity, x counts inward from the right edge, so the popup sits 15dp from
        // that edge.
        attributes.x = Utils.dip2px(mContext, 15f);//设置x坐标
        attributes.y = y;//设置y坐标
        attributes.width = Utils.dip2px(mContext, 120f);
        // Height is 44dp per item plus 5dp. For example, 3 items give dip2px(132) + dip2px(5)
        // pixels.
        int height = departs.length;
        attributes.height = Utils.dip2px(mContext, height * 44) + Utils.dip2px(mContext, 5f);
        window.setAttributes(attributes);
        dialog.show();
    }

    /**
     * Sets up a vertical list with 1dp spacing and the shared adapter; pull-to-refresh and
     * load-more are both disabled, so refreshLayout only serves as a container that gets shown or
     * hidden.
     */
    private void initView() {
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(this, 1)));
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMore(false);
        // Inflated against the list's parent for layout params but not attached (false), because
        // the adapter adds it as a footer that always follows the last row.
        View notDataView = getLayoutInflater().inflate(R.layout.layout_nodata_footer, (ViewGroup) rvList
                .getParent(), false);
        mAdapter.addFooterView(notDataView);
        // This local shadows the bound llNodata field; it targets the footer's own view, not the
        // screen-level empty layout.
        LinearLayout llNodata = (LinearLayout) notDataView
                .findViewById(R.id.ll_nodata);
        llNodata.setVisibility(View.VISIBLE);
    }

    /**
     * Counters are re-requested each time the screen comes back, so the applicant hint reflects
     * audits done on other screens.
     */
    @Override public void onResume() {
        super.onResume();
        getService().getCounterManager().updateCounters();
    }

    /**
     * Uses the same id rule as the create/edit/delete success handlers: 0L at the top level,
     * otherwise the shown department's id.
     */
    private void refresh() {
        showProgressDialog(mContext, "", true, null);
        if (department == null) {
            getService().getTeamManager().syncDepartments(0L);
        } else {
            getService().getTeamManager().syncDepartments(department.getId());
        }
    }

    /**
     * With isRefresh, all rows are replaced; otherwise rows are only appended when there is
     * something to add, so an empty employee reply leaves the department rows as they are.
     */
    private void setData(boolean isRefresh, List data) {
        // A null list counts as size 0, so the append branch skips it.
        int size = data == null
                ? 0
                : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
        // Sets the offscreen cache to the current row count so every row view is kept rather than
        // rebound while scrolling.
        rvList.setItemViewCacheSize(mAdapter.getItemCount());
    }

    /**
     * Shows the hint bar only when counters are present and the "audit_card" count is above zero;
     * for example, a count of 3 is formatted into the hint text, while 0 hides the bar.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CounterEvent event) {
        switch (event.getEvent()) {
            case COUNTER_CHANGE:
                if (!CollectionUtil.isEmpty(event.getCounters()) && (int) event.getCounters()
                        .get("audit_card") > 0) {
                    String hint = String.format("有%d名成员正在申请加入团队～", event.getCounters()
                            .get("audit_card"));
                    tvHintTips.setText(hint);
                    llHint.setVisibility(View.VISIBLE);
                } else {
                    llHint.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles every department and employee result for this screen on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(DepartmentEvent event) {
        // Refresh and load-more spinners are stopped before the isActive check, so they stop even
        // when the rest of the event is ignored.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            // This local shadows the field, so the code below uses this.department to mean the
            // screen's own department.
            case SYNC_DEPARTMENT_LIST_SUCCESS:
                Department department;
                // A single result is the tree's root and is kept in root; several results are
                // wrapped in an id-0 department so listAllDepts can index them as one tree.
                if (event.getDepartments().size() == 1) {
                    department = event.getDepartments().get(0);
                    root = department;
                    listAllDepts(root);
                } else {
                    department = new Department();
                    department.id = 0L;
                    department.subDepartments = event.getDepartments();
                    listAllDepts(department);
                }
                // At the top level, the rows are the root's children (or the wrapper's children),
                // and employees are requested for the same id that FETCH_EMPLOYEE_SUCCESS will
                // match against.
                if (this.department == null) {
                    //部门列表只显示子部门列表
                    if (root != null) {
                        setData(true, root.getSubDepartments());
                        getService().getTeamManager().employees(root.getId(), "");
                    } else {
                        setData(true, department.getSubDepartments());
                        getService().getTeamManager().employees(0L, "");
                    }
                } else {
                    // A nested screen looks itself up in the app department map that listAllDepts
                    // has just refilled, so the indexing above must run before this lookup.
                    setData(true, App.getInstance()
                            .getDepartmentMap()
                            .get(this.department.getId())
                            .getSubDepartments());
                    getService().getTeamManager()
                            .employees(this.department.getId(), "");
                }
                break;
            // An empty result shows no department rows and only asks for top-level employees under
            // id 0L.
            case FETCH_DEPARTMENT_LIST_SUCCESS:
                if (CollectionUtil.isEmpty(event.getDepartments())) {
                    getService().getTeamManager().employees(0L, "");
                } else {
                    // A single department becomes root and its children are shown. Several are
                    // shown directly, and the screen's own department field is set to a synthetic
                    // id-0 department holding them.
                    if (event.getDepartments().size() == 1) {
                        root = event.getDepartments().get(0);
                        setData(true, root.getSubDepartments());
                        getService().getTeamManager().employees(root.getId(), "");
                        listAllDepts(root);
                    } else {
                        setData(true, event.getDepartments());
                        getService().getTeamManager().employees(0L, "");
                        department = new Department();
                        department.id = 0L;
                        department.subDepartments = event.getDepartments();
                        listAllDepts(department);
                    }
                }
                break;
            // The progress dialog is closed here because no employee request follows a failed
            // fetch.
            case FETCH_DEPARTMENT_LIST_FAILED:
                disProgressDialog();
                showToast(event.getMsg());
                break;
            case FETCH_EMPLOYEE_SUCCESS:
                // A reply for another department, asked by the screen below, is not appended here.
                Long asked = this.department != null ? this.department.getId() : root != null ? root.getId() : 0L;
                // The expected id uses the same rule as the employee request: the shown
                // department, else root, else 0L. For example, a screen for department 7 ignores a
                // reply for department 3.
                if (!asked.equals(event.getDepartmentId())) {
                    break;
                }
                // Employees are appended after the department rows already set by the sync or
                // fetch branch.
                disProgressDialog();
                setData(false, event.getEmployees());
                // getData() excludes the footer, so the screen-level empty layout appears only
                // when there are neither departments nor employees.
                if (mAdapter.getData().size() > 0) {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                } else {
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                }
                break;
            case FETCH_EMPLOYEE_FAILED:
                disProgressDialog();
                break;
            // Each successful create, edit or delete re-syncs the same id as refresh(), which
            // replaces the rows and fetches the employees again.
            case DEPARTEMENT_DELETE_SUCCESS:
                disProgressDialog();
                showToast("删除成功");
                if (this.department == null) {
                    getService().getTeamManager().syncDepartments(0L);
                } else {
                    getService().getTeamManager()
                            .syncDepartments(this.department.getId());
                }
                break;
            case DEPARTEMENT_EDIT_SUCCESS:
                disProgressDialog();
                showToast("修改成功");
                if (this.department == null) {
                    getService().getTeamManager().syncDepartments(0L);
                } else {
                    getService().getTeamManager()
                            .syncDepartments(this.department.getId());
                }
                break;
            case DEPARTEMENT_CREATE_SUCCESS:
                disProgressDialog();
                showToast("创建成功");
                if (this.department == null) {
                    getService().getTeamManager().syncDepartments(0L);
                } else {
                    getService().getTeamManager()
                            .syncDepartments(this.department.getId());
                }
                break;
            // Failures keep the current list and only show the message from the event.
            case DEPARTEMENT_DELETE_FAILED:
            case DEPARTEMENT_EDIT_FAILED:
            case DEPARTEMENT_CREATE_FAILED:
                disProgressDialog();
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Dispatches the hint bar, invite, add-employee and search clicks by view id.
     */
    @OnClick({R.id.ll_hint, R.id.btn_invite, R.id.btn_add, R.id.ll_search}) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_hint:
                ARouter.getInstance().build("/activity/AuditListA").navigation();
                break;
            case R.id.btn_invite:
                ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                break;
            // The new employee goes to the shown department. At the top level it goes to root's
            // id, or 0L, and the company name from the base class's user is passed as the
            // department name.
            case R.id.btn_add:
                if (department != null) {
                    ARouter.getInstance()
                            .build("/activity/EmployeeAdd")
                            .withLong("departmentId", department.getId())
                            .withString("departmentName", department.getName())
                            .navigation(this, REQUEST_CODE_EMPLOYEE_ADD);
                } else {
                    if (root != null) {
                        ARouter.getInstance()
                                .build("/activity/EmployeeAdd")
                                .withLong("departmentId", root.getId())
                                .withString("departmentName", user.getCompanyName())
                                .navigation(this, REQUEST_CODE_EMPLOYEE_ADD);
                    } else {
                        ARouter.getInstance()
                                .build("/activity/EmployeeAdd")
                                .withLong("departmentId", 0L)
                                .withString("departmentName", user.getCompanyName())
                                .navigation(this, REQUEST_CODE_EMPLOYEE_ADD);
                    }
                }
                break;
            // Opens search with an empty HashSet of user ids, passed as Serializable because
            // HashSet implements it.
            case R.id.ll_search:
                Set<String> users = new HashSet<>();
                Intent intent = new Intent(mContext, EmployeeSearchActivity.class);
                intent.putExtra("userIds", (Serializable) users);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Results other than RESULT_OK return early, so super.onActivityResult is only reached for
     * RESULT_OK.
     */
    @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case REQUEST_CODE_EMPLOYEE_ADD:
                // Adding an employee always triggers a re-sync; its reply flows through
                // onDataSynEvent(DepartmentEvent) like any other sync.
                getService().getTeamManager().syncDepartments(null);
                break;
            // After the employee edit screen, a re-sync happens only if the result carries
            // isEdit=true; a missing intent or extra counts as no change.
            case REQUEST_CODE_EMPLOYEE_UPDATE:
                if (data != null) {
                    final boolean aBoolean = data.getBooleanExtra("isEdit", false);
                    if (aBoolean) {
                        getService().getTeamManager().syncDepartments(null);
                    }
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * One row layout is used for both departments and employees. Because row views are recycled,
     * each branch of convert sets the visibility and listeners of every view it uses.
     */
    class CustomerAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_select_customer, null);
        }

        /**
         * The branch is chosen by runtime type; an item that is neither a Department nor an
         * Employee is left unchanged.
         */
        @Override protected void convert(final BaseViewHolder helper, final Object item) {
            if (item instanceof Department) {
                helper.getView(R.id.tv_mobile).setVisibility(View.GONE);
                Department card = (Department) item;
                helper.setText(R.id.tv_name, card.getName());
                // Only admins see the edit/delete controls on department rows; employee rows
                // always hide them.
                if (user.getAdmin()) {
                    helper.getView(R.id.ll_edit).setVisibility(View.VISIBLE);
                } else {
                    helper.getView(R.id.ll_edit).setVisibility(View.GONE);
                }
                // The rename dialog is prefilled with the current name and limited to 1–20
                // characters. Confirming sends departmentEdit, whose result returns as
                // DEPARTEMENT_EDIT_SUCCESS or DEPARTEMENT_EDIT_FAILED.
                helper.getView(R.id.iv_edit)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                new MaterialDialog.Builder(mContext).title("修改部门名称")
                                        .content("")
                                        .inputType(InputType.TYPE_CLASS_TEXT)
                                        .input("请输入", card.getName(), false, new MaterialDialog.InputCallback() {
                                            @Override public void onInput(
                                                    @NonNull MaterialDialog dialog,
                                                    CharSequence input) {
                                            }
                                        })
                                        .inputRange(1, 20)
                                        .positiveText("确定")
                                        .negativeText("取消")
                                        .negativeColor(getResources().getColor(R.color.text_gray))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override public void onClick(
                                                    @NonNull MaterialDialog dialog,
                                                    @NonNull DialogAction which) {
                                                showProgressDialog(mContext, "", true, null);
                                                getService().getTeamManager()
                                                        .departmentEdit(card.getId(), dialog
                                                                .getInputEditText()
                                                                .getText()
                                                                .toString());
                                            }
                                        })
                                        .cancelable(false)
                                        .show();
                            }
                        });
                // Deletion asks for confirmation first; the progress dialog opened here is closed
                // by the delete success or failure event.
                helper.getView(R.id.iv_delete)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View view) {
                                alertContentDialog(DepartmentActivity.this, 0,
                                        "提示", "确定要删除吗?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                            @Override public void onClick(
                                                    CommonAlertDialog commonAlertDialog) {
                                                showProgressDialog(mContext, "", true, null);
                                                getService().getTeamManager()
                                                        .departmentDelete(card.getId());
                                                commonAlertDialog.dismissWithAnimation();
                                            }
                                        });
                            }
                        });

                // The checkbox is reset to unchecked and hidden, and its listener only swaps its
                // background to match the checked state.
                CheckBox checkUser = helper.getView(R.id.check_user);
                checkUser.setChecked(false);
                ((CheckBox) helper.getView(R.id.check_user)).setVisibility(View.GONE);
                ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox);
                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override public void onCheckedChanged(CompoundButton buttonView,
                                                                   boolean isChecked) {
                                if (isChecked) {
                                    buttonView.setBackgroundResource(R.drawable.setting_checkbox_checked);
                                } else {
                                    buttonView.setBackgroundResource(R.drawable.setting_checkbox);
                                }
                            }
                        });
                // Opens a nested DepartmentActivity with this department as the Serializable
                // "department" extra that onCreate reads.
                helper.getView(R.id.rl_content)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                if (card != null) {
                                    Intent intent = new Intent(mContext, DepartmentActivity.class);
                                    intent.putExtra("department", card);
                                    startActivity(intent);
                                }
                            }
                        });

                // Glide is not started for an activity that is finishing; the image is
                // circle-cropped with the member placeholder.
                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext)
                            .load("")
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.ic_my_member)
                            .into((ImageView) helper.getView(R.id.iv_product));
                }
                ((TextView) helper.getView(R.id.tv_mobile)).setVisibility(View.GONE);
            }
            // Employee rows show the mobile number and hide the edit controls, undoing whatever a
            // recycled department row left visible.
            if (item instanceof Employee) {
                Employee card = (Employee) item;
                helper.getView(R.id.ll_edit).setVisibility(View.GONE);
                ((TextView) helper.getView(R.id.tv_mobile)).setVisibility(View.VISIBLE);
                ((TextView) helper.getView(R.id.tv_mobile)).setText(card.getMobile());
                helper.setText(R.id.tv_name, card.getName());
                CheckBox checkUser = helper.getView(R.id.check_user);
                checkUser.setChecked(false);
                ((CheckBox) helper.getView(R.id.check_user)).setVisibility(View.GONE);
                ((CheckBox) helper.getView(R.id.check_user)).setBackgroundResource(R.drawable.setting_checkbox);
                ((CheckBox) helper.getView(R.id.check_user)).setOnCheckedChangeListener(
                        new CompoundButton.OnCheckedChangeListener() {
                            @Override public void onCheckedChanged(CompoundButton buttonView,
                                                                   boolean isChecked) {
                                if (isChecked) {
                                    buttonView.setBackgroundResource(R.drawable.setting_checkbox_checked);
                                } else {
                                    buttonView.setBackgroundResource(R.drawable.setting_checkbox);
                                }
                            }
                        });
                // Opens the employee edit screen with the UPDATE request code, so onActivityResult
                // re-syncs only if the edit is reported.
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override public void onClick(View v) {
                        ARouter.getInstance()
                                .build("/activity/EmployInfoEditA")
                                .withSerializable("card", card)
                                .navigation(DepartmentActivity.this, REQUEST_CODE_EMPLOYEE_UPDATE);
                    }
                });

                // Same finishing check as the department row, loading the employee's logo with the
                // avatar placeholder.
                if (!((Activity) mContext).isFinishing()) {
                    Glide.with(mContext)
                            .load(card.logo)
                            .transform(new GlideCircleTransform(mContext))
                            .placeholder(R.drawable.default_my_avatar)
                            .into((ImageView) helper.getView(R.id.iv_product));
                }
            }
        }
    }

    /**
     * Walks the tree depth-first and puts each department into the app-wide map by id, overwriting
     * older entries. For example, root 1 with children 2 and 3, where 3 has child 4, is stored in
     * the order 1, 2, 3, 4.
     */
    public void listAllDepts(Department rootDept) {
        App.getInstance().getDepartmentMap().put(rootDept.getId(), rootDept);
        // A department without children ends the recursion; recursion depth equals tree depth.
        if (CollectionUtil.isEmpty(rootDept.getSubDepartments())) {
            return;
        }
        for (Department department : rootDept.getSubDepartments()) {
            listAllDepts(department);
        }
    }
}
