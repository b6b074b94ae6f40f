/*
 * Shows a timeline feed filtered by the event type that newInstance stores in the arguments, under
 * a header view that holds a second empty panel and a share button. Requests go through the
 * Tianyan manager, and replies come back as TianyanEvent on the main thread. The handler drops
 * replies whose type differs from this fragment's type. refresh sends null as the starting id, and
 * loadMore sends the id of the last item shown; replies replace or append adapter data, with
 * checks that skip redundant or out-of-order pages. Tapping an item decodes its target page JSON
 * and routes to a screen or web page.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.widget.GlideCircleTransform;
import com.dordaria.app.widget.RecyclerViewNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.footer.BallPulseFooter;
import com.sdk.bean.tianyan.EventPage;
import com.sdk.bean.tianyan.Timeline;
import com.sdk.event.card.CardEvent;
import com.sdk.event.department.TeamEvent;
import com.sdk.event.system.MenuEvent;
import com.sdk.event.tianyan.TianyanEvent;
import com.sdk.helper.GlobalDbHelper;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.sdk.utils.JsonUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TianyanFragment extends BaseFragment {
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    Unbinder unbinder;
    /**
     * Holds TimeAdapter items below one header view, so adapter item counts include one position
     * that is not data.
     */
    private BaseQuickAdapter mAdapter;

    /**
     * Only refresh and loadMore assign this field, from their argument; it can stay null, so each
     * use of the field is null-checked.
     */
    private RefreshLayout refreshLayout;
    /**
     * Type filter, empty until onActivityCreated reads the "type" argument; it is compared with
     * each timeline event's type.
     */
    private String eventType = "";
    private int temp = 0;
    /**
     * Empty panel inside the adapter header, separate from the bound llNodata; the handler shows
     * or hides both together.
     */
    private LinearLayout ll_nodata;
    private Button btnShare;

    public TianyanFragment() {
    }

    /**
     * Keeps the type in the arguments Bundle, so it is still there when the fragment is recreated;
     * onActivityCreated reads it back.
     */
    public static TianyanFragment newInstance(String type) {
        TianyanFragment fragment = new TianyanFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview_only, container, false);
        this.unbinder = ButterKnife.bind(this, view);
        return view;
    }

    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter and header are built here, before onActivityCreated sends the first request,
        // so the reply finds mAdapter set.
        this.initData();
    }

    public void onDestroyView() {
        super.onDestroyView();
        this.unbinder.unbind();
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (this.getArguments() != null) {
            this.eventType = this.getArguments().getString("type");
        }
        // The field is passed back in, so the first request keeps whatever layout the field held,
        // which is null on first creation.
        this.refresh(this.refreshLayout);
    }

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    public void onResume() {
        super.onResume();
    }

    public void onStop() {
        super.onStop();
    }

    public void initData() {
        this.mAdapter = new TianyanFragment.TimeAdapter();
        this.mAdapter.openLoadAnimation(1);
        this.rvList.setNestedScrollingEnabled(true);
        this.rvList.setBackground(getResources().getDrawable(R.drawable.shape_corner_white));
        this.rvList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(this.getActivity()));
        ((SimpleItemAnimator)this.rvList.getItemAnimator()).setSupportsChangeAnimations(false);
        this.rvList.getItemAnimator().setChangeDuration(0L);
        this.mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Timeline timeline = (Timeline) adapter.getItem(position);
                // Items without a target page ignore taps, which matches the arrow that convert
                // hides for them.
                if (!TextUtils.isEmpty(timeline.getTargetPage())) {
                    // The target page JSON is decoded to EventPage; its event string picks the
                    // destination, and unmatched values reach default and do nothing.
                    EventPage target = JsonUtil.jsonToObject(timeline.getTargetPage(), EventPage.class);
                    String event = target.getEvent();
                    switch (event) {
                        case "web": {
                            String url = target.getUrl();
                            // URLs starting with "http" open as given; anything else is treated as
                            // a path under AppConstants.SERVER_H5, so "h5/a.do" becomes SERVER_H5
                            // + "h5/a.do".
                            if (url.startsWith("http")) {
                                WebUrlActivity.invoke(TianyanFragment.this.mContext, url, "");
                            } else {
                                WebUrlActivity.invoke(TianyanFragment.this.mContext, AppConstants.SERVER_H5 + url, "");
                            }
                            break;
                        }
                        case "shop":
                            WebUrlActivity.invoke(TianyanFragment.this.mContext, AppConstants.SERVER_H5 + "h5/shop.do", "积分商城");
                            break;
                        case "task": {
                            long taskId = target.getId();
                            ARouter.getInstance().build("/activity/TaskAnalysisA").withLong("taskId", taskId).navigation();
                            break;
                        }
                        case "audit":
                            ARouter.getInstance().build("/activity/AuditListA").navigation();
                            break;
                        case "inviteMember":
                            ARouter.getInstance().build("/activity/InviteEmployeeA").navigation();
                            break;
                        case "video": {
                            String url = target.getUrl();
                            // The same prefix rule as the web case applies before the URL goes to
                            // the video player.
                            if (!url.startsWith("http")) {
                                url = AppConstants.SERVER_H5 + url;
                            }

                            ARouter.getInstance().build("/activity/VideoPlayerA").withString("url", url).navigation();
                            break;
                        }
                        case "material": {
                            long materialId = target.getId();
                            int materialType = target.getType();
                            ARouter.getInstance().build("/activity/ResourceDetailA").withLong("id", materialId).withInt("type", materialType).navigation();
                            break;
                        }
                        case "integral":
                            ARouter.getInstance().build("/activity/TeamScoreA").navigation();
                            break;
                        case "customer": {
                            long userId = target.getId();
                            ARouter.getInstance().build("/activity/myCustomerDetailA").withLong("userId", userId).navigation();
                            break;
                        }
                        case "cardIntegral":
                            ARouter.getInstance().build("/activity/ScoreA").navigation();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Inflated with the RecyclerView's parent only for layout params and not attached; the
        // adapter then holds it as a header, which moves every data row down one position.
        View view = this.getLayoutInflater().inflate(R.layout.layout_nodata_header, (ViewGroup) this.rvList.getParent(), false);
        ll_nodata = view.findViewById(R.id.ll_nodata);
        btnShare = view.findViewById(R.id.btn_share);
        this.mAdapter.addHeaderView(view);
        // On first creation the field is still null here, so this line does nothing until a layout
        // has been passed in.
        if (this.refreshLayout != null) {
            this.refreshLayout.setEnableLoadMore(false);
        }
        this.rvList.setAdapter(this.mAdapter);
    }

    public void refresh(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        this.getService().getTianyanManager().timeline(null, null, this.eventType, "", "");
    }

    public void loadMore(RefreshLayout refreshLayout) {
        this.refreshLayout = refreshLayout;
        // Sets a ball-pulse footer on the given layout each time load-more runs.
        refreshLayout.setRefreshFooter(new BallPulseFooter(this.getActivity()).setSpinnerStyle(SpinnerStyle.Scale));
        // Last data item; the header view occupies one position
        Timeline timeline = (Timeline)this.mAdapter.getItem(this.mAdapter.getItemCount() - 2);
        // Nothing is sent when there is no last item. Otherwise load-more stays off until a
        // MORE_SUCCESS or FAILED event turns it back on, so no second request starts meanwhile.
        if (timeline != null) {
            this.getService().getTianyanManager().timeline(timeline.getId(), null, this.eventType, "", "");
            if (this.refreshLayout != null) {
                this.refreshLayout.setEnableLoadMore(false);
            }
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(TianyanEvent event) {
        // Spinners stop on every TianyanEvent, including ones for other types.
        if (this.refreshLayout != null) {
            this.refreshLayout.finishRefresh();
            this.refreshLayout.finishLoadMore();
        }

        switch(event.getEvent()) {
            case FETCH_TIMELINE_SUCCESS:
                // Events for other types are ignored, so each instance reacts only to its own
                // feed.
                if (event.getEventType().equals(this.eventType)) {
                    if (CollectionUtil.isEmpty(event.getTimeline())) {
                        this.llNodata.setVisibility(View.VISIBLE);
                        // The share button shows for an empty type and for "2" and "5", and is
                        // hidden for all others; its click posts a SWITCH_TAB MenuEvent with 2.
                        if (!TextUtils.isEmpty(this.eventType) && !this.eventType.equals("2") && !this.eventType.equals("5")) {
                            this.btnShare.setVisibility(View.GONE);
                        } else {
                            this.btnShare.setVisibility(View.VISIBLE);
                            btnShare.setOnClickListener(new View.OnClickListener() {
                                public void onClick(View v) {
                                    EventBus.getDefault().post(new MenuEvent(null, MenuEvent.EventType.SWITCH_TAB, 2));
                                }
                            });
                        }

                        this.ll_nodata.setVisibility(View.VISIBLE);
                    } else {
                        this.ll_nodata.setVisibility(View.GONE);
                        this.llNodata.setVisibility(View.GONE);
                        // Only a non-empty result records the newest item's creation time.
                        this.saveLastTime(event.getTimeline());
                    }

                    // With data already shown, the list is replaced only when the first new item's
                    // id differs from the first shown item's id, and an empty result keeps the
                    // current list. With nothing shown, the result is set as it is.
                    if (this.mAdapter != null && !CollectionUtil.isEmpty(this.mAdapter.getData())) {
                        if (!CollectionUtil.isEmpty(event.getTimeline()) && ((Timeline)event.getTimeline().get(0)).getId() != ((Timeline)this.mAdapter.getItem(0)).getId()) {
                            this.setData(true, event.getTimeline());
                        }
                    } else {
                        this.setData(true, event.getTimeline());
                    }
                }
                break;

            case FETCH_TIMELINE_MORE_SUCCESS:
                if (event.getEventType().equals(this.eventType)) {
                    if (this.refreshLayout != null) {
                        // Load-more is turned back on for every matching reply, which ends the
                        // pause that loadMore set.
                        this.refreshLayout.setEnableLoadMore(true);
                    }

                    if (CollectionUtil.isEmpty(event.getTimeline())) {
                        this.showToast("没有更多数据了");
                    } else {
                        this.saveLastTime(event.getTimeline());
                        // The page is appended only if its last id is at most the last shown id:
                        // with shown last id 50, a page ending at 40 is added, and one ending at
                        // 60 is skipped.
                        Timeline timeline = (Timeline)this.mAdapter.getItem(this.mAdapter.getItemCount() - 2);
                        if (timeline != null && ((Timeline)event.getTimeline().get(event.getTimeline().size() - 1)).getId() <= timeline.getId()) {
                            this.setData(false, event.getTimeline());
                        }
                    }
                }
                break;

            case FETCH_TIMELINE_FAILED:
                // Failures are not filtered by type, so every instance turns load-more back on and
                // shows the message.
                if (this.refreshLayout != null) {
                    this.refreshLayout.setEnableLoadMore(true);
                }

                this.showToast(event.getMsg());
        }

    }

    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(TeamEvent event) {
        // Every TeamEvent closes the progress dialog first; approve and reject success share one
        // toast, and approve failure shows the event's message.
        this.disProgressDialog();
        switch (event.getEvent()) {
            case APPROVE_SUCCESS:
            case REJECT_SUCCESS:
                this.showToast("处理成功");
                break;
            case APPROVE_FAILED:
                this.showToast(event.getMsg());
                break;
        }

    }

    /**
     * Writes the creation time of the first element to the global settings under "last_feed_time";
     * a null or empty list, or a null first element, writes nothing.
     */
    private void saveLastTime(List<Timeline> list) {
        if (!CollectionUtil.isEmpty(list)) {
            Timeline timeline = (Timeline)list.get(0);
            if (timeline != null) {
                GlobalDbHelper.getInstance().saveSetting("last_feed_time", String.valueOf(timeline.getCreateOn()));
            }
        }
    }

    /**
     * A refresh replaces the data, even when it is null; appending happens only for a non-empty
     * list.
     */
    private void setData(boolean isRefresh, List data) {
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            this.mAdapter.setNewData(data);
        } else if (size > 0) {
            this.mAdapter.addData(data);
        }

    }
    @Subscribe(
            threadMode = ThreadMode.MAIN
    )
    public void onDataSynEvent(CardEvent event) {
        // Stores the user from a successful card fetch in the inherited user field; a null user
        // leaves the field unchanged.
        switch(event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                if (event.getUser() != null) {
                    this.user = event.getUser();
                }
        }
    }

    /**
     * Binds Timeline items to item_dynamic; it starts empty, and setData fills it.
     */
    class TimeAdapter extends BaseQuickAdapter<Timeline, BaseViewHolder> {

        public TimeAdapter() {
            super(R.layout.item_dynamic, null);
        }

        protected void convert(final BaseViewHolder helper, final Timeline item) {
            if (!TextUtils.isEmpty(item.getTargetPage())) {
                helper.getView(R.id.ll_down_arrow).setVisibility(View.VISIBLE);
            } else {
                helper.getView(R.id.ll_down_arrow).setVisibility(View.GONE);
            }

            // The creation time is shown relative to now in the ONLY_MONTH_SEC pattern, and the
            // content is rendered as HTML.
            helper.setText(R.id.tv_time, DateUtil.formatRelativeDate(item.getCreateOn(), DateUtil.DatePattern.ONLY_MONTH_SEC));
            helper.setText(R.id.tv_desc, Html.fromHtml(item.getContent()));
            // mContext is cast to Activity; the avatar load is skipped once that activity is
            // finishing, and otherwise loads circle-cropped with a default placeholder.
            if (!((Activity) this.mContext).isFinishing()) {
                Glide.with(this.mContext)
                        .load(item.getSourceAvatar())
                        .transform(new GlideCircleTransform(this.mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_pic));
            }

        }
    }
}
