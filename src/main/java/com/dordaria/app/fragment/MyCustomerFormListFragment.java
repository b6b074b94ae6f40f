/*
 * Lists the forms a customer has submitted, page by page, in a pull-to-refresh list, and opens the
 * collect-item screen with the tapped entry's formItem. refresh and loadMore both request page p
 * from the data manager; the answer arrives as a FormEvent, and setData advances p after each page
 * that holds elements, so loadMore asks for the page after the last one that returned items. Page
 * 1 replaces the list or shows the no-data view; later pages are appended.
 */
package com.dordaria.app.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.dordaria.app.widget.GlideRoundTransformation;
import com.dordaria.app.widget.RecyclerViewNoBugLinearLayoutManager;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sdk.bean.resource.Form;
import com.sdk.event.resource.FormEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyCustomerFormListFragment extends BaseFragment {
    Unbinder unbinder;
    @BindView(R.id.rl_root)
    RelativeLayout rlRoot;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    /**
     * Next page to request, starting at 1; refresh resets it and setData increments it, so after
     * page 1 loads it is 2 and loadMore asks for page 2.
     */
    private int p = 1;
    private BaseQuickAdapter mAdapter;
    /**
     * Stays 0 until setUserId is called; every formList request sends it.
     */
    private long userId;

    public MyCustomerFormListFragment() {
    }

    public static MyCustomerFormListFragment newInstance(int position) {
        MyCustomerFormListFragment fragment = new MyCustomerFormListFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recyclerview, container, false);
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This fires on each switch to visible, so the list is fetched again from page 1 every
        // time the fragment is shown.
        if (isVisibleToUser) {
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
    }

    public void initData() {
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getActivity()));
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The list has no header, so the click position indexes the data directly.
                String formItem = ((Form.Element) adapter.getItem(position)).getFormItem();
                ARouter.getInstance().build("/activity/CollectItemA").withString("formItem", formItem).navigation();

            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        rvList.setAdapter(mAdapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
    }

    private void refresh() {
        p = 1;
        // Results come back through onDataSynEvent(FormEvent), where the event's page number
        // decides between replacing and appending.
        getService().getDataManager().formList(userId, p, 0, null);
    }

    private void loadMore() {
        // Sends p as it stands; setData has already moved it past the last page that returned
        // items, and an empty page leaves it unchanged, so the same page is asked for again.
        getService().getDataManager().formList(userId, p, 0, null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final FormEvent event) {
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                if (event.getPage() == 1) {
                    // A null form and an empty element list both count as no data: the list is
                    // hidden and the no-data text is set.
                    if (event.getForm() == null || CollectionUtil.isEmpty(event.getForm().getElements())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                        tvNodata.setText(getResources().getText(R.string.nodata));
                    } else {
                        setData(true, event.getForm().getElements());
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Later pages are appended only when they hold elements, so p does not move on
                    // an empty page.
                    if (event.getForm() != null && !CollectionUtil.isEmpty(event.getForm().getElements())) {
                        setData(false, event.getForm().getElements());
                    }
                }
                break;
            case FETCH_LIST_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    private void setData(boolean isRefresh, List data) {
        // p advances on every call, before the size check; both callers pass only non-empty lists,
        // so each loaded page moves it by one.
        p++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else if (size > 0) {
            mAdapter.addData(data);
        }
    }

    class MessageAdapter extends BaseQuickAdapter<Form.Element, BaseViewHolder> {

        public MessageAdapter() {
            super(R.layout.item_customer_form_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Form.Element item) {
            helper.setText(R.id.tv_time, DateUtil.dateToString(Long.valueOf(item.getCreateOn()), DateUtil.DatePattern.ONLY_MINUTE));
            helper.setText(R.id.tv_content, String.format("通过《%s》提交的表单", item.getMaterialName()));
            if (!TextUtils.isEmpty(item.getMaterialCover())) {
                Glide.with(mContext).load(item.getMaterialCover()).transform(new GlideRoundTransformation(mContext, 5))
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            } else {
                // Loading null clears the recycled row's previous cover instead of leaving another
                // form's image in place.
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }

    }
}
