/*
 * Lists form submissions in a list with pull-to-refresh and load-more, where each row shows the
 * submitter, the submit time and the source material. Tapping a row opens a detail route for that
 * submission. onCreate binds the views, builds the adapter and listeners in initView, and requests
 * the first page. Requests go to the data manager with the current page number, and the results
 * come back as FormEvents on the main thread. Page 1 replaces the list or shows the empty view,
 * and later pages are appended. The page field is shared by refresh, loadMore and setData, and
 * setData advances it after each batch it shows.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.widget.GlideCircleTransform;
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
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.CollectInfoA)
public class CollectInfoActivity extends BaseActivity {
    private static final int PAY_CHARGE_CODE = 17;

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    @BindView(R.id.tv_sort) TextView tvSort;
    @BindView(R.id.ll_sort) LinearLayout llSort;
    @BindView(R.id.ll_sort_content) LinearLayout llSortContent;
    @BindView(R.id.tv_count) TextView tvCount;

    @BindView(R.id.refreshLayout) SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list) RecyclerView rvList;
    @BindView(R.id.tv_nodata) TextView tvNodata;
    @BindView(R.id.ll_nodata) LinearLayout llNodata;
    @BindView(R.id.ll_root) LinearLayout llRoot;

    /**
     * Holds the next page to request: refresh resets it to 1, and setData adds one for each
     * non-empty batch it shows.
     */
    private int page;
    private BaseQuickAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(tvTitle, "信息采集");
        onBack(llLeft);
        initView();
        refresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final FormEvent event) {
        // Both indicators are stopped whatever started the request, so no result leaves either
        // spinner running, and the null check skips this when the layout is not bound.
        if (refreshLayout != null) {
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
        }
        switch (event.getEvent())
        {
            case FETCH_LIST_SUCCESS:
                // The page number carried by the event decides between replacing and appending,
                // not the page field.
                if (event.getPage() == 1) {
                    // An empty first page shows the no-data view in place of the list, and the
                    // adapter keeps its earlier rows hidden behind it.
                    if (event.getForm() == null || CollectionUtil.isEmpty(event.getForm().getElements())) {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    } else {
                        setData(true, event.getForm().getElements());
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // An empty later page is ignored, so page does not advance and the next
                    // load-more asks for the same page again.
                    if(event.getForm() != null && !CollectionUtil.isEmpty(event.getForm().getElements())) {
                        setData(false, event.getForm().getElements());
                    }
                }
                break;
            case FETCH_LIST_FAILED:
                // A failure only shows the message and leaves both the page counter and the list
                // as they were.
                showToast(event.getMsg());
                break;
        }
    }

    private void initView() {
        mAdapter = new MessageAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
        rvList.setAdapter(mAdapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refresh();
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row's formItem string is handed to the CollectItemA route under the key
                // formItem.
                Form.Element item = (Form.Element) adapter.getItem(position);
                String formItem = item.getFormItem();
                ARouter.getInstance().build("/activity/CollectItemA")
                        .withString("formItem", formItem).navigation();
            }
        });
    }

    private void refresh() {
        // Requests page 1, and when a non-empty reply arrives setData moves page to 2, so the next
        // load-more asks for page 2.
        page = 1;
        getService().getDataManager().myFormList(page);
    }

    private void loadMore() {
        // Uses page as setData left it: for example, once pages 1 and 2 have both arrived, page is
        // 3.
        getService().getDataManager().myFormList(page);
    }

    private void setData(boolean isRefresh, List data) {
        // Advanced before the branch, so a refresh batch also counts page 1 as consumed.
        page++;
        // count keeps a null or empty list from being appended, and the handler already filters
        // out empty lists before calling this.
        final int count = data == null ? 0 : data.size();
        if (isRefresh) {
            mAdapter.setNewData(data);
        } else {
            if (count > 0) {
                mAdapter.addData(data);
            }
        }
    }

    class MessageAdapter extends BaseQuickAdapter<Form.Element, BaseViewHolder> {

        public MessageAdapter() {
            // Starts with a null list, and rows arrive later through setNewData and addData.
            super(R.layout.item_form_item, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, Form.Element item) {

            helper.setText(R.id.tv_name, item.getCustomName());
            // createOn is converted to a Long and formatted to minute precision.
            helper.setText(R.id.tv_time, DateUtil.dateToString(Long.valueOf(item.getCreateOn()), DateUtil.DatePattern.ONLY_MINUTE));
            helper.setText(R.id.tv_desc, String.format("通过《%s》提交的表单", item.getMaterialName()));
            // An empty avatar URL clears the image a recycled row still holds.
            if (!TextUtils.isEmpty(item.getCustomAvatar())) {
                Glide.with(mContext).load(item.getCustomAvatar())
                        .transform(new GlideCircleTransform(mContext))
                        .into((ImageView) helper.getView(R.id.iv_avatar));
            } else {
                Glide.with(mContext).load((String) null).into((ImageView) helper.getView(R.id.iv_avatar));
            }
        }
    }
}
