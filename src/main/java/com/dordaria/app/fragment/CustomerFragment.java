/*
 * Shows a paged list of customers. It requests data from the service's customer manager and
 * receives the results as `CustomerEvent`s on the main thread through EventBus. A response for
 * page 1 replaces the adapter contents, and any later page is appended. `pageNum` is shared
 * between the request methods and `setData`: `refresh` resets it to 1, and each successful
 * response advances it. The sort order comes from a popup menu placed at the date label's measured
 * position. A team under audit sees an auditing panel instead of the list, and this check runs
 * both on resume and when a `CardEvent` delivers the user.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.LinearLayoutSpacesItemDecoration;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.customer.CustomerIM;
import com.sdk.event.card.CardEvent;
import com.sdk.event.customer.CustomerEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.popwindow.DialogHelper;
import com.ui.widget.popwindow.PopupWindowDialog;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CustomerFragment extends BaseFragment {
    /**
     * Passed to ARouter when opening a customer's detail; `onActivityResult` matches it so the
     * list reloads after returning.
     */
    private static final int REQUESTCODE_DETAIL = 0x200;
    /**
     * Sort menu labels; a position in this array maps to a `sortBy` value in `showContextMenu` and
     * is also shown in `tvDate`.
     */
    private static final String[] contextMenu = new String[] {"最后访问时间", "跟进时间"};

    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_filter)
    IconFontTextView tvFilter;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.ll_date)
    LinearLayout llDate;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;
    @BindView(R.id.ll_customer_count)
    LinearLayout llCustomerCount;
    @BindView(R.id.tv_customer_count)
    TextView tvCustomerCount;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rl_auditing)
    RelativeLayout rlAuditing;

    /**
     * Raw type; its items are `CustomerIM.ListBean`, cast back in the item click handler.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Either 0 or 2 after a menu choice; it is sent to `getCustomer` and read by the adapter to
     * pick which date to show.
     */
    private int sortBy = 0;
    /**
     * Next page to request; it starts at 1, is reset by `refresh`, and is incremented once per
     * `setData` call.
     */
    private int pageNum = 1;
    Unbinder unbinder;
    private boolean hasTitle = true;
    /**
     * Sent as the first argument of every `getCustomer` call; a value above 0 switches the count
     * label to distributor wording.
     */
    private int myDistributor = 0;
    /**
     * Window y of `tvDate`, captured after its first layout and used as the popup's vertical
     * offset.
     */
    private int dateY = 0;
    public boolean hasTitle() {
        return hasTitle;
    }

    public void setHasTitle(boolean hasTitle) {
        this.hasTitle = hasTitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_customer, container, false);
        // Binding must happen before `initView`, which uses the bound views; the unbinder is kept
        // for `onDestroyView`.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if(App.getInstance().getTeam() != null && App.getInstance().getTeam().isAuditing()) {
            rlAuditing.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
        } else {
            rlAuditing.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);
        }
        // Runs on every resume, so coming back to this fragment always reloads page 1.
        refresh();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields; this is why `onDataSynEvent` null-checks `refreshLayout`
        // before using it.
        unbinder.unbind();
    }

    private void initView(){
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvList.addItemDecoration(new LinearLayoutSpacesItemDecoration(Utils.dip2px(getActivity(), 1)));
        mAdapter = new CustomerAdapter();
        mAdapter.openLoadAnimation(1);
        rvList.setAdapter(mAdapter);
        tvFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The filter button does not filter here; it posts a `MenuEvent` asking some
                // subscriber to open the right drawer.
                EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.OPEN_RIGHT_DRAWER));
            }
        });

        tvDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showContextMenu(contextMenu, null);
            }
        });
        // A view's position is only known after layout, so it is read in a global layout callback.
        // The callback removes itself on its first call, so `dateY` is set once.
        tvDate.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        int[] location = new int[2];
                        tvDate.getLocationInWindow(location);
                        int[] xy = new int[2];
                        tvDate.getLocationOnScreen(xy);
                        tvDate.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        dateY = location[1];
                    }
                });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the customer detail for the tapped item, passing its IM id and user id.
                // The request code makes `onActivityResult` refresh the list afterwards.
                ARouter.getInstance()
                        .build("/activity/myCustomerDetailA")
                        .withString("imId", ((CustomerIM.ListBean)adapter.getItem(position)).getIm_id())
                        .withLong("userId", ((CustomerIM.ListBean)adapter.getItem(position)).getUser_id())
                        .navigation(getActivity(), REQUESTCODE_DETAIL);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
    }

    /**
     * Shows a popup menu at the top right of the window. `resources` is passed through to the
     * dialog items and is null from the date label.
     */
    public void showContextMenu(final CharSequence[] departs, final int[] resources){
        final PopupWindowDialog dialog = DialogHelper
                .getPopDialogRight(mContext);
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
                // Maps the chosen position to a sort value: position 0 gives `sortBy` 0, and
                // position 1 gives `sortBy` 2. Any other position keeps the current value.
                dialog.dismiss();
                switch (position){
                    case 0:
                        sortBy = 0;
                        break;
                    case 1:
                        sortBy = 2;
                        break;
                    default:
                        break;
                }

                tvDate.setText(contextMenu[position]);
                refresh();
            }
        }, resources);

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);

        // With RIGHT gravity, x is the 15dp inset from the right edge. y places the popup at the
        // date label's window y.
        lp.x = Utils.dip2px(mContext, 15);
        lp.y = dateY;
        lp.width = Utils.dip2px(mContext, 120); //宽度
        // The height allows 44dp per item plus 5dp; for the two-entry sort menu that is 88dp +
        // 5dp, each converted to pixels separately.
        lp.height = Utils.dip2px(mContext, 44 * departs.length) + Utils.dip2px(mContext, 5); //高度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private void refresh() {
        // `loginUser` comes from the base fragment; without it no request is made.
        if ( loginUser == null)
            return;
        // The page is reset before the request, so the response is treated as page 1 and replaces
        // the list.
        pageNum = 1;
        getService().getCustomerManager().getCustomer(myDistributor, pageNum, "", sortBy, "");
    }

    private void loadMore() {
        if ( loginUser == null)
            return;
        // Requests the current `pageNum`, which the previous `setData` already advanced. For
        // example, after a page 1 response it is 2.
        getService().getCustomerManager().getCustomer(myDistributor, pageNum, "", sortBy, "");
    }

    private void setData(boolean isRefresh, List data) {
        // Advances the page for every response, including an empty or null list.
        pageNum ++;
        final int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            // An empty later page leaves the adapter unchanged, whereas a page 1 response always
            // calls `setNewData`.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final CustomerEvent event) {
        // Both indicators are stopped before the active check, so the spinner ends even when the
        // fragment is inactive. The null check covers events after `onDestroyView`.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        if (!isActive) {
            return;
        }
        switch (event.getEvent()){
            case FETCH_LIST_SUCCESS:
                // Replace versus append is decided by the page carried in the event, not by the
                // local `pageNum`.
                if(event.getPage() == 1){
                    // A missing or empty first page shows the no-data view with a share link.
                    // Tapping it opens the QR preview only when the user has a mini-program QR
                    // code; otherwise it shows a toast.
                    if(event.getCustomerIM() == null || CollectionUtil.isEmpty(event.getCustomerIM().getList())){
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.VISIBLE);
                        String text = String.format("没有客户来过,立即<font color='#002766'>分享小程序名片</font>");
                        tvNodata.setText(Html.fromHtml(text));
                        tvNodata.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (user == null || TextUtils.isEmpty(user.getWeappQrCode())) {
                                    showToast("您公司的小程序未通过审核,暂时无法使用。");
                                } else {
                                    ARouter.getInstance()
                                            .build("/activity/MyQrcodePreviewA")
                                            .navigation();
                                }
                            }
                        });
                    } else{
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                    setData(true, event.getCustomerIM() == null ? null : event.getCustomerIM().getList());
                } else {
                    setData(false, event.getCustomerIM() == null ? null : event.getCustomerIM().getList());
                }

                // A missing payload counts as 0. The label uses distributor or customer wording
                // depending on `myDistributor`, and any value below 1 prints as zero.
                final long totalCount = event.getCustomerIM() == null ? 0 : event.getCustomerIM().getTotalCount();
                if(myDistributor > 0) {
                    if (totalCount < 1) {
                        tvCustomerCount.setText("共0名分销员");
                    } else {
                        tvCustomerCount.setText(String.format("共%d名分销员", totalCount));
                    }
                }
                else {
                    if (totalCount < 1) {
                        tvCustomerCount.setText("共0名客户");
                    } else {
                        tvCustomerCount.setText(String.format("共%d名客户", totalCount));
                    }
                }
                break;
            case FETCH_LIST_FAILED:
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * A non-static inner class, so `convert` reads the fragment's current `sortBy` each time a row
     * is bound.
     */
    class CustomerAdapter extends BaseQuickAdapter<CustomerIM.ListBean, BaseViewHolder> {
        public CustomerAdapter(){
            super(R.layout.item_my_customer_grid, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, CustomerIM.ListBean item) {
            helper.setText(R.id.tv_name, item.getUser_name());
            if(!TextUtils.isEmpty(item.getSource())){
                helper.setText(R.id.tv_from, item.getSource());
                helper.getView(R.id.tv_from).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.tv_from).setVisibility(View.GONE);
            }
            // `sortBy` 0 shows the last-visit date. `sortBy` 2 shows the follow-up date, or a
            // not-yet-followed text when that date is 0 or less. Other values leave the time views
            // as the recycled row had them.
            switch (sortBy){
                case 0:
                    helper.setText(R.id.tv_time_status, "最后访问");
                    helper.setText(R.id.tv_time, DateUtil.dateToString(item.getLast_see_date(), DateUtil.DatePattern.ONLY_MONTH_SEC));
                    break;
                case 2:
                    if(item.getFollow_up_date() > 0){
                        helper.setText(R.id.tv_time_status, "最后跟进");
                        helper.setText(R.id.tv_time, DateUtil.dateToString(item.getFollow_up_date(), DateUtil.DatePattern.ONLY_MONTH_SEC));
                    } else {
                        helper.setText(R.id.tv_time_status, "");
                        helper.setText(R.id.tv_time, "未跟进过");
                    }
                    break;
                default:
                    break;
            }
            // The interaction badge appears only for a positive count, formatted into its label.
            if(item.getInteractiveTimes() > 0) {
                helper.getView(R.id.tv_status).setVisibility(View.VISIBLE);
                helper.setText(R.id.tv_status, String.format("累计互动 %d 次", item.getInteractiveTimes()));
            } else {
                helper.getView(R.id.tv_status).setVisibility(View.GONE);
            }
            // Skips the avatar load while the host activity is finishing; the cast assumes the
            // adapter's context is an `Activity`.
            if (!((Activity)mContext).isFinishing()) {
                Glide.with(mContext)
                        .load(item.getUser_logo())
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_product));
            }
        }
    }

    @OnClick({R.id.ll_search, R.id.tv_right1})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_search:
                ARouter.getInstance()
                        .build("/activity/CustomerSearchA")
                        .navigation();
                break;
            case R.id.tv_right1:
                ARouter.getInstance()
                        .build("/activity/TagCustomerA")
                        .navigation();
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Refreshes on return from the detail screen whatever the result code.
        if (requestCode == REQUESTCODE_DETAIL) {
            refresh();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(CardEvent event) {
        if (!isActive) {
            return;
        }
        switch (event.getEvent()){
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    user = event.getUser();
                    App.getInstance().setUser(event.getUser());
                    if (App.getInstance().getTeam() != null && App.getInstance().getTeam().isAuditing()) {
                        rlAuditing.setVisibility(View.VISIBLE);
                        llContent.setVisibility(View.GONE);
                    } else {
                        rlAuditing.setVisibility(View.GONE);
                        llContent.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }
}
