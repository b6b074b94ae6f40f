/*
 * Shows one customer's timeline in a pull-to-refresh list, with a header that filters by event
 * type, switches the customer's disturb setting and opens a filter popup. Requests go out as calls
 * on the service managers with no return value; results come back as TianyanEvent and
 * CustomerEvent on the main thread and update the list or the header label. refresh asks for the
 * timeline with the current eventType and userId, loadMore passes the last shown item's id as a
 * cursor, and setData either replaces or appends. The radios and the popup both write eventType
 * before refreshing, so whichever was used last decides the filter.
 */
package com.dordaria.app.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.dordaria.app.widget.RecyclerViewNoBugLinearLayoutManager;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.SimpleAlertDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.tianyan.Timeline;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.event.tianyan.TianyanEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.popwindow.DialogHelper;
import com.ui.widget.popwindow.PopupWindowDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerDynamicFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    private TextView tv_disturb;
    private TextView tv_label;
    private BaseQuickAdapter mAdapter;
    /**
     * Comma-joined type codes sent with every timeline request; the default matches rb_all, and
     * the radios and the popup each overwrite it before refreshing.
     */
    private String eventType = "2,5";
    private TextView tv_sort;
    /**
     * showContextMenu writes the label at the clicked position from this array into tv_sort and
     * the event type at that position into eventType, the same types the radios send. The menu
     * items must be in the same order and no longer than these arrays.
     */
    private static final String[] contextMenu = new String[]{"全部", "只看动态", "只看跟进"};
    private static final String[] contextMenuTypes = new String[]{"2,5", "2", "5"};
    /**
     * Top of the sort bar in window coordinates, filled once by the global layout listener and
     * used as the popup's y offset; it is 0 if the popup opens before that first layout pass.
     */
    private int y = 0;
    /**
     * Customer whose timeline and disturb setting this fragment handles; it stays 0 until
     * setUserId is called, and every request sends it as it stands.
     */
    private long userId;

    public MyCustomerDynamicFragment() {
    }

    public static MyCustomerDynamicFragment newInstance(int position) {
        MyCustomerDynamicFragment fragment = new MyCustomerDynamicFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer_dynamic, container, false);
        // Binds the @BindView fields to this view; onDestroyView releases the binding through
        // unbinder.
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData needs the bound rvList and refreshLayout, so it can only run after onCreateView
        // has bound them.
        initData();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * The answer comes as an event, so the pager's first hint (set before the fragment is added and
     * listening) is fetched in onActivityCreated instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser && isAdded()) {
            refresh();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getUserVisibleHint()) refresh();
    }

    public void initData() {
        // The adapter and header are rebuilt each time the view is created, so tv_disturb, tv_sort
        // and tv_label always point at the current header.
        mAdapter = new CustomerAdapter();
        rvList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(getActivity(), 1)));
        rvList.setAdapter(mAdapter);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        // The header takes adapter position 0, which loadMore allows for when it picks the last
        // data item.
        View header = getLayoutInflater().inflate(R.layout.layout_customer_dynamic_header, (ViewGroup) rvList.getParent(), false);
        mAdapter.addHeaderView(header);
        RadioGroup rg_main = header.findViewById(R.id.rg_main);
        rg_main.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An id outside the three radios keeps the previous eventType, but refresh still
                // runs.
                switch (checkedId) {
                    case R.id.rb_all:
                        eventType = "2,5";
                        break;
                    case R.id.rb_type1:
                        eventType = "2";
                        break;
                    case R.id.rb_type2:
                        eventType = "5";
                        break;
                }
                refresh();
            }
        });
        tv_disturb = header.findViewById(R.id.tv_disturb);
        tv_disturb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label's text doubles as the state: when it reads 屏蔽TA the tap sends disturb
                // true, otherwise it confirms and sends false; onDataSynEvent(CustomerEvent)
                // rewrites the text when the result arrives.
                if (tv_disturb.getText().toString().equals("屏蔽TA")) {
                    SimpleAlertDialog commonAlertDialog = new SimpleAlertDialog(getActivity(), 3);
                    commonAlertDialog.setCancelable(true);
                    if (!commonAlertDialog.isShowing()) {
                        commonAlertDialog.show();
                    }
                    // These lookups come after show(), once the dialog's layout is in place.
                    ImageView iv_customer = commonAlertDialog.findViewById(R.id.custom_image);
                    iv_customer.setImageResource(R.drawable.ic_dialog_disturb);
                    commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonAlertDialog.dismissWithAnimation();
                            // This progress dialog is closed by disProgressDialog when any
                            // CustomerEvent arrives, success or failure.
                            showProgressDialog(mContext, "", true, null);
                            getService().getCustomerManager().disturb(userId, true);
                            commonAlertDialog.dismissWithAnimation();
                        }
                    });
                    commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            commonAlertDialog.dismissWithAnimation();
                        }
                    });
                } else {
                    alertContentDialog(getActivity(), 0, "提示", "确认打开该客户的新动态推送", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog mAlertDialog) {
                            showProgressDialog(mContext, "", true, null);
                            getService().getCustomerManager().disturb(userId, false);
                            mAlertDialog.dismissWithAnimation();
                        }
                    });
                }
            }
        });
        tv_sort = header.findViewById(R.id.tv_sort);
        header.findViewById(R.id.ll_sort).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContextMenu(contextMenu, null);
            }
        });
        tv_label = header.findViewById(R.id.tv_label);

        // Remember the sort bar's vertical position so the popup menu can be placed there
        LinearLayout view = header.findViewById(R.id.ll_sort);
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        view.getLocationInWindow(location);
                        int[] location_two = new int[2];
                        view.getLocationOnScreen(location_two);
                        // The listener removes itself after the first layout pass, so later
                        // layouts do not change the stored y.
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        y = location[1];
                    }
                });
    }

    public void refresh() {
        // The first argument is null here where loadMore passes a cursor id; the result arrives in
        // onDataSynEvent(TianyanEvent).
        getService().getTianyanManager().timeline(null, userId, eventType, "", "");
    }

    private void loadMore() {
        // getItemCount counts the one header, so with N loaded items it is N + 1 and index N - 1
        // is the last item: 20 items give a count of 21 and getItem(19), whose id becomes the
        // cursor.
        Timeline timeline = ((Timeline) mAdapter.getItem(mAdapter.getItemCount() - 2));
        // getItem yields null when the index falls outside the loaded data, as with an empty list
        // (index -1), and then no request is sent.
        if (timeline != null) {
            getService().getTianyanManager().timeline(timeline.getId(), userId, eventType, "", "");
        }
    }

    public void showContextMenu(final CharSequence[] departs, final int[] resources) {
        final PopupWindowDialog dialog = DialogHelper.getPopDialogRight(mContext);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        dialog.setItemsWithoutChk(departs, new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                tv_sort.setText(contextMenu[position]);
                eventType = contextMenuTypes[position];
                refresh();
            }
        }, resources);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|RIGHT gravity, params.x is measured from the right edge and params.y from the
        // top, so the menu sits 15dp in from the right, level with the sort bar.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        params.x = Utils.dip2px(mContext, 15);
        params.y = y;
        params.width = Utils.dip2px(mContext, 120);
        int extraHeight = Utils.dip2px(mContext, 5);
        // Height grows 44dp per item plus 5dp: the three filter entries give dip2px(132) plus
        // dip2px(5).
        params.height = Utils.dip2px(mContext, 44 * departs.length) + extraHeight;
        window.setAttributes(params);
        dialog.show();
    }

    /**
     * A refresh replaces the list with whatever came back, so an empty result empties it; a
     * load-more result is appended only when it holds items.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TianyanEvent event) {
        // The spinners are stopped before the isActive check so they end even when the fragment is
        // not active; refreshLayout is null-checked because ButterKnife's unbind clears the bound
        // fields.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case FETCH_TIMELINE_SUCCESS:
                // An empty result shows the no-data view but leaves refreshLayout's visibility
                // unchanged, and setData below still clears the old items.
                if (CollectionUtil.isEmpty(event.getTimeline())) {
                    llNodata.setVisibility(View.VISIBLE);
                } else {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }
                setData(true, event.getTimeline());
                break;
            case FETCH_TIMELINE_MORE_SUCCESS:
                setData(false, event.getTimeline());
                break;
            case FETCH_TIMELINE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerEvent event) {
        // Closed before the isActive check, so the progress dialog goes away even when the
        // fragment is not active.
        disProgressDialog();
        if (!isActive) {
            return;
        }
        switch (event.getEvent()) {
            case DISTURB_SUCCESS:
                // When getDisturb is true the label becomes 解除屏蔽, so the next tap takes the
                // confirm branch that sends false; otherwise it returns to 屏蔽TA.
                if (event.getDisturb()) {
                    tv_disturb.setText("解除屏蔽");
                } else {
                    tv_disturb.setText("屏蔽TA");
                }
                break;
            case DISTURB_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    class CustomerAdapter extends BaseQuickAdapter<Timeline, BaseViewHolder> {

        public CustomerAdapter() {
            super(R.layout.item_customer_dynamic, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Timeline item) {
            // Content is parsed as HTML so its markup is rendered rather than shown as text; date
            // and time both come from getCreateOn, once as a relative month-day and once as a time
            // of day.
            helper.setText(R.id.tv_desc, Html.fromHtml(item.getContent()));
            helper.setText(R.id.tv_date, DateUtil.formatRelativeDate(item.getCreateOn(), DateUtil.DatePattern.ONLY_MONTH_DAY));
            helper.setText(R.id.tv_time, DateUtil.dateToString(Long.valueOf(item.getCreateOn()), DateUtil.DatePattern.ONLY_TIME));
        }

    }
}
