/*
 * Shows a list of materials from the material manager. Depending on dealType, it either returns a
 * tapped item to the calling activity or toggles items in the selection held by
 * ResourceAllActivity. setType fixes the mode and material type. refresh and loadMore request
 * pages of 20, and each reply arrives as a MaterialEvent that replaces or extends the adapter
 * data. Refresh runs whenever the fragment becomes visible and on pull-to-refresh; loadMore runs
 * on pull-up and uses the last item's id as its cursor. A popup menu placed by the sort bar
 * changes sortBy and then reloads.
 */
package com.dordaria.app.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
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

import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.ui.resource.ResourceAllActivity;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.popwindow.DialogHelper;
import com.ui.widget.popwindow.PopupWindowDialog;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ResourceListFragment extends BaseFragment implements ShareUtil.CustomListener {

    /**
     * Labels for the popup sort menu. Index 0 pairs with sortBy 1 and index 1 with sortBy 2, and
     * both initData and the menu click handler depend on that pairing.
     */
    private static final String[] contextMenu = {"按时间排序",
            "按浏览次数排序"};
    @BindView(R.id.tv_sort)
    TextView tvSort;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.ll_sort_content)
    LinearLayout llSortContent;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.ll_sort)
    LinearLayout llSort;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    Unbinder unbinder;
    /**
     * Mode set by setType. Only 2, 3 and 4 make refresh and loadMore send requests. Modes 2 and 3
     * show check boxes and toggle selection, and mode 4 returns the tapped item to the caller. The
     * default 1 fetches nothing.
     */
    private int dealType = 1;
    private int sortBy = 1;// 1 时间，2 次数
    /**
     * Window y of the sort bar, captured once after the first layout and used to place the sort
     * popup below that point. It stays 0 until layout has run.
     */
    private int sortLayoutY = 0;
    private String materialType = "";
    private int isPrivate = 0;

    private BaseQuickAdapter mAdapter;

    public ResourceListFragment() {
        // Required empty public constructor
    }

    public static ResourceListFragment newInstance() {
        ResourceListFragment fragment = new ResourceListFragment();
        return fragment;
    }

    /**
     * Must be called before the first refresh so that requests carry the right mode and type. A
     * null dealType keeps the current value: setType(0, type, null) leaves the default 1, and the
     * fragment then requests nothing.
     */
    public void setType(int isPrivate, String materialType, Integer dealType) {
        this.isPrivate = isPrivate;
        this.materialType = materialType;
        if (dealType != null)
            this.dealType = dealType;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();

    }

    /**
     * Reloads the first page each time the fragment becomes visible in a pager. refresh touches no
     * views, so it can run before onCreateView; its results come back later through
     * onDataSynEvent.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            refresh();

        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound view fields, which is why onDataSynEvent checks refreshLayout
        // for null before using it.
        unbinder.unbind();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        rlRoot.setBackgroundColor(getResources().getColor(R.color.bg_color));

    }

    /**
     * Builds the adapter and wires all listeners, so it must run after ButterKnife has bound the
     * views, here from onViewCreated. The sort bar is hidden, but its label is still set from
     * sortBy so it is correct if the bar is shown.
     */
    public void initData() {
        mAdapter = new ResourceAdapter(R.layout.item_resource_grid);
        llSort.setVisibility(View.GONE);
        switch (sortBy) {
            case 1:
                tvSort.setText(contextMenu[0]);
                break;
            case 2:
                tvSort.setText(contextMenu[1]);
                break;
        }
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Row taps do nothing in mode 2, where selection goes through the content click
                // set in the adapter. Of the remaining modes, only 4 acts on a row tap.
                if (dealType != 2) {
                    final Material bean = (Material) adapter.getItem(position);
                    if (dealType == 4) {
                        Intent intent = new Intent();
                        intent.putExtra("id", bean.id);
                        intent.putExtra("type", bean.type);
                        // An empty title falls back to the recommend text, the same rule the
                        // adapter uses for the row label.
                        intent.putExtra("name", TextUtils.isEmpty(bean.title) ? bean.getRecommendTxt() : bean.getTitle());
                        intent.putExtra("collect", bean.collectStatus);
                        // Hands the id, type, name and collect status back to whatever started the
                        // host activity for a result, then closes the host.
                        getActivity().setResult(Activity.RESULT_OK, intent);
                        getActivity().finish();
                    }
                }
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        rvList.setAdapter(mAdapter);
        rvList.setLayoutManager(new LinearLayoutManager(getActivity()));
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        // Reads the bar's window position only after layout, when the location is known. The
        // listener removes itself so this runs once. The on-screen location is read but not
        // stored.
        llSort.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //获取location
                int[] location = new int[2];
                llSort.getLocationInWindow(location);
                //获取在整个屏幕内的绝对坐标
                int[] locationOnScreen = new int[2];
                llSort.getLocationOnScreen(locationOnScreen);
                llSort.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                sortLayoutY = location[1];
            }
        });
    }

    /**
     * Shows the sort choices in a popup anchored at the window's top-left. Picking a row updates
     * sortBy and the label, then reloads the first page. resources is passed through to the
     * dialog's item setup and may be null, as it is from onViewClicked.
     */
    public void showContextMenu(final CharSequence[] departs, final int[] resources) {
        final PopupWindowDialog dialog = DialogHelper.getPopDialogLeft(mContext);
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                dialog.dismiss();

                // A position other than 0 or 1 leaves sortBy and the label unchanged, but the
                // refresh below still runs.
                switch (position) {
                    case 0:
                        sortBy = 1;
                        tvSort.setText(contextMenu[position]);
                        break;
                    case 1:
                        sortBy = 2;
                        tvSort.setText(contextMenu[position]);
                        break;
                }
                refresh();
            }
        }, resources);

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // With TOP|LEFT gravity, x and y are offsets from the window's top-left corner. The popup
        // therefore sits 15dp from the left edge and 5dp below the stored bar position.
        window.setGravity(Gravity.TOP | Gravity.LEFT);
        params.x = Utils.dip2px(mContext, 15f);
        params.y = sortLayoutY + Utils.dip2px(mContext, 5f);
        params.width = Utils.dip2px(mContext, 120f);
        // Height is 42dp per item. With the two sort labels that is 84dp, converted to pixels.
        params.height = Utils.dip2px(mContext, 42 * departs.length);
        window.setAttributes(params);

        dialog.show();

    }

    /**
     * Requests the first page of up to 20 items, with a null cursor marking a fresh load. Modes
     * other than 2, 3 and 4 send nothing.
     */
    private void refresh() {
        if (dealType == 2 || dealType == 3 || dealType == 4) {
            getService().getMaterialManager().linkList(dealType, materialType, null, 20);
        }
    }

    /**
     * The id of the last loaded item serves as the cursor for the next 20. If the last item is
     * null, the method returns without sending a request.
     */
    private void loadMore() {
        Material bean = (Material) mAdapter.getItem(mAdapter.getItemCount() - 1);
        if (bean == null) {
            return;
        }
        if (dealType == 2 || dealType == 3 || dealType == 4) {
            getService().getMaterialManager().linkList(dealType, materialType, bean.id, 20);
        }
    }

    /**
     * A refresh replaces the list even with null or empty data, which clears it. A load-more with
     * no items leaves the list unchanged.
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
    }

    /**
     * Runs on the main thread because it changes views. Both indicators are finished first,
     * whatever the outcome, so neither spinner keeps running.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final MaterialEvent event) {
        disProgressDialog();
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_LINK_LIST_SUCCESS:
                // An empty first page swaps the list for the no-data view. A non-empty one brings
                // the list back, so a later refresh with data undoes an earlier empty state.
                if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                    tvNodata.setText(getResources().getText(R.string.nodata));
                } else {
                    refreshLayout.setVisibility(View.VISIBLE);
                    llNodata.setVisibility(View.GONE);
                }
                setData(true, event.getMaterialsList());
                break;
            case FETCH_LINK_LIST_MORE_SUCCESS:
                // An empty further page only shows a toast and keeps the current list.
                if (CollectionUtil.isEmpty(event.getMaterialsList())) {
                    showToast("没有数据了");
                } else {
                    setData(false, event.getMaterialsList());
                }
                break;
        }
    }


    @OnClick({R.id.ll_sort})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_sort:
                showContextMenu(contextMenu, null);
                break;
        }
    }

    @Override
    public void customeClick(Object o) {

    }


    /**
     * Binds one Material per row. Rows are recycled, so each bind first hides the check box and
     * play icon and clears any pending image load, then sets only what this item needs.
     */
    class ResourceAdapter extends BaseQuickAdapter<Material, BaseViewHolder> {

        public ResourceAdapter(int layout_id) {
            super(layout_id, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Material item) {
            helper.getView(R.id.cb_check).setVisibility(View.GONE);
            helper.getView(R.id.iv_video_play).setVisibility(View.GONE);
            helper.setText(R.id.tv_name, TextUtils.isEmpty(item.title) ? item.getRecommendTxt() : item.getTitle());
            helper.setText(R.id.tv_time, DateUtil.dateToString(item.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC));
            // switch on the ordinal of the resource type enum
            int typeOrdinal = EnumUtil.getResourceTypeEnumByType(item.getType()).ordinal();
            // Cancels the recycled view's earlier load so that an old image cannot land in this
            // row after it is rebound.
            Glide.with(getActivity()).clear((ImageView) helper.getView(R.id.iv_pic));
            // Only type ordinals 3, 4, 5, 7 and 8 get handling here; any other type receives no
            // image from this switch.
            switch (typeOrdinal) {
                case 3:
                    Glide.with(getActivity())
                            .load(item.getResourceUrl())
                            .into((ImageView) helper.getView(R.id.iv_pic));
                    break;
                case 4:
                    helper.getView(R.id.iv_video_play).setVisibility(View.VISIBLE);
                    break;
                case 5:
                case 7:
                case 8:
                    ((ImageView) helper.getView(R.id.iv_pic)).setImageResource(R.drawable.ic_pdf);
                    break;
            }
            // A non-empty cover overrides whatever the switch set. A comma-separated cover uses
            // only its first entry: "a.jpg,b.jpg" loads a.jpg.
            if (!TextUtils.isEmpty(item.getCover())) {
                if (item.getCover().contains(",")) {
                    Glide.with(getActivity())
                            .load(item.cover.split(",")[0])
                            .into((ImageView) helper.getView(R.id.iv_pic));
                } else {
                    Glide.with(getActivity())
                            .load(item.getCover())
                            .into((ImageView) helper.getView(R.id.iv_pic));
                }
            }
            // These modes cast the host to ResourceAllActivity, so they require that activity as
            // the host. The check icon shows whether the item's id is among the host's selected
            // ids.
            if (dealType == 3 || dealType == 2) {
                helper.getView(R.id.cb_check).setVisibility(View.VISIBLE);
                if (!CollectionUtil.isEmpty(((ResourceAllActivity) getActivity()).getSelectIds())) {
                    if (((ResourceAllActivity) getActivity()).getSelectIds().contains(item.id)) {
                        ((CheckBox) helper.getView(R.id.cb_check)).setButtonDrawable(getResources().getDrawable(R.drawable.ic_selected));
                    } else {
                        ((CheckBox) helper.getView(R.id.cb_check)).setButtonDrawable(getResources().getDrawable(R.drawable.ic_un_selected));
                    }
                } else {
                    ((CheckBox) helper.getView(R.id.cb_check)).setButtonDrawable(getResources().getDrawable(R.drawable.ic_un_selected));

                }
                // A tap toggles both the id in the selected ids and a matching Related in the
                // selected beans, so the two collections change together.
                helper.getView(R.id.rl_content).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing Long.valueOf(item.id) calls remove(Object), which deletes by
                        // value rather than treating the id as a list index.
                        if (((ResourceAllActivity) getActivity()).getSelectIds().contains(item.id)) {
                            ((ResourceAllActivity) getActivity()).getSelectIds().remove(Long.valueOf(item.id));
                        } else {
                            ((ResourceAllActivity) getActivity()).getSelectIds().add(Long.valueOf(item.id));
                        }
                        // A fresh Related is built on every tap, so contains and remove find the
                        // earlier entry only through Related's equals.
                        Related related = new Related();
                        related.setId(item.getId());

                        // The interview flag and market price are copied only for product and
                        // service types.
                        if (item.getType() == Resource.PRODUCT.getValue() || item.getType() == Resource.SERVICE.getValue()) {
                            related.setIsInterview(item.getIsInterview());
                            related.setMarketPrice(item.getMarketPrice());

                        }
                        if (!TextUtils.isEmpty(item.getCover())) {
                            if (item.getCover().contains(",")) {
                                related.setCover(item.getCover().split(",")[0]);
                            } else {
                                related.setCover(item.getCover());
                            }
                        }
                        related.setTitle(item.getTitle());
                        related.setType(item.getType());
                        // A null bean list is skipped, but the id toggle and the count update
                        // still happen.
                        if (((ResourceAllActivity) getActivity()).getSelectBeans() != null) {
                            if (((ResourceAllActivity) getActivity()).getSelectBeans().contains(related)) {
                                ((ResourceAllActivity) getActivity()).getSelectBeans().remove(related);
                            } else {
                                ((ResourceAllActivity) getActivity()).getSelectBeans().add(related);
                            }
                        }

                        ((ResourceAllActivity) getActivity()).setNum(((ResourceAllActivity) getActivity()).getSelectIds().size());
                        // Redraws every row so the check icons match the new selection.
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }
}
