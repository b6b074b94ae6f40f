/*
 * Shows customer tag groups as a sectioned list and lets the user open one tag for editing or go
 * to the add-tag route. On each onResume, initView builds a fresh vlayout adapter chain and
 * refresh asks the customer manager for the tag list. onDataSynEvent receives TagEvent results on
 * the main thread, switches between the empty view and the list, and passes groups to initData.
 * initData appends one title section and one data section per non-empty group to the shared
 * adapters list, then hands the whole list to delegateAdapter. SubAdapter inflates a title or data
 * row layout depending on the view type each section reports.
 */
package com.dordaria.app.ui.customer;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.vlayout.DelegateAdapter;
import com.alibaba.vlayout.LayoutHelper;
import com.alibaba.vlayout.VirtualLayoutManager;
import com.alibaba.vlayout.layout.GridLayoutHelper;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.sdk.bean.customer.CardTag;
import com.sdk.event.customer.TagEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with ARouter under RouterUrl.tagCustomerA, so it is reached by that path rather than
 * by an explicit Intent.
 */
@Route(path = RouterUrl.tagCustomerA)
public class CustomerGroupActivity extends BaseActivity {
    private static final int REQUEST_CODE_CUSTOME = 272;
    private static final int REQUEST_CODE_ADD = 273;

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.rl_root)
    LinearLayout rlRoot;


    /**
     * View types returned by the section adapters. SubAdapter.onCreateViewHolder picks the row
     * layout from them, and any other value yields no holder.
     */
    private static final int TITLE = 0;
    private static final int DATA = 1;

    private DelegateAdapter delegateAdapter;
    /**
     * Sections in display order. It is replaced by an empty list on every initView and filled by
     * initData.
     */
    private List<DelegateAdapter.Adapter> adapters;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_recyclerview_title);
        ButterKnife.bind(this);

        // The left title-bar area becomes the back control. The right area shows the plus icon,
        // and BaseActivity routes its taps to onclickNext.
        onBack(llLeft);

        setTitle(tvTitle, "标签管理");
        onNext(llRight, tvRight, R.string.plus_circle);

        refreshLayout.setBackgroundColor(getResources().getColor(R.color.bg_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before refresh so the incoming result is added to a new, empty adapters list and
        // does not stack on sections from an earlier visit.
        initView();
        refresh();
    }

    private void refresh() {
        getService().getCustomerManager().getCardTagList();
    }


    private void initView() {
        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        // Keeps 30 pixels of off-screen offset before views are recycled. The DelegateAdapter flag
        // true lets sections with the same view type share holders.
        layoutManager.setRecycleOffset(30);
        rvList.setLayoutManager(layoutManager);

        delegateAdapter = new DelegateAdapter(layoutManager, true);
        rvList.setAdapter(delegateAdapter);
        adapters = new LinkedList<>();
    }

    @Override
    public void onclickNext() {
        // Opens the add-tag screen by route path. Tags created there appear on return, because
        // onResume reloads the list.
        ARouter.getInstance().build("/activity/AddCustomTagA").navigation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }


    private GridLayoutHelper createTitle(List<DelegateAdapter.Adapter> adapters, final String title) {
        // One column holding a single row. Every section, including the trailing empty one, gets
        // its own helper.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1, 1);
        adapters.add(new SubAdapter(CustomerGroupActivity.this, gridLayoutHelper, 1) {
            @Override
            protected void onBindViewHolderWithOffset(MainViewHolder holder, int position, int offsetTotal) {
                TextView tvTitle = (TextView) holder.itemView.findViewById(R.id.tv_title);
                tvTitle.setText(title);
            }

            @Override
            public int getItemViewType(int position) {
                return TITLE;
            }
        });
        return gridLayoutHelper;
    }

    private GridLayoutHelper createData(List<DelegateAdapter.Adapter> adapters, final int dataType, final List datas) {
        // One column with one cell per tag, so the section grows with the group's tag count.
        GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(1, datas.size());
        adapters.add(new SubAdapter(CustomerGroupActivity.this, gridLayoutHelper, datas.size()) {
            @Override
            public int getItemViewType(int position) {
                return dataType;
            }


            @Override
            public void onBindViewHolder(MainViewHolder holder, int position) {
                super.onBindViewHolder(holder, position);
                // Replaces the parameters set by super with full-width, wrap-content ones, so each
                // row spans the list.
                VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.itemView.setLayoutParams(layoutParams);
                // Chooses the row background from its place in the group. With 3 tags, row 0 gets
                // the top-rounded shape, row 1 the selector, and row 2 the bottom-rounded shape. A
                // group of 1 tag gets the fully rounded shape.
                if (datas.size() <= 1) {
                    holder.itemView.findViewById(R.id.rl_data).setBackgroundResource(R.drawable.shape_corner_white);
                } else if (position == 0) {
                    holder.itemView.findViewById(R.id.rl_data).setBackgroundResource(R.drawable.shape_corner_top_white);
                } else if (position == datas.size()-1) {
                    holder.itemView.findViewById(R.id.rl_data).setBackgroundResource(R.drawable.shape_corner_bottom_white);
                } else {
                    holder.itemView.findViewById(R.id.rl_data).setBackgroundResource(R.drawable.item_bg_selector);
                }
            }

            @Override
            protected void onBindViewHolderWithOffset(MainViewHolder holder, final int position, int offsetTotal) {

                // Only DATA sections carry TagsBean items, so the cast and the text filling are
                // skipped for any other type.
                if(dataType==DATA){
                    CardTag.TagsBean t= (CardTag.TagsBean)datas.get(position);
                    TextView tv_title = (TextView) holder.itemView.findViewById(R.id.tv_title);
                    tv_title.setText(t.getName());
                    TextView tv_count = (TextView) holder.itemView.findViewById(R.id.tv_count);
                    tv_count.setText(String.valueOf(t.getCustomerCount()));
                }
                // Stores the row position on the view. The listener then looks up the tapped tag
                // from the captured position and routes to the edit screen with that tag's group
                // id and name.
                holder.itemView.setTag(position);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos=(int)v.getTag();
                        CardTag.TagsBean t= (CardTag.TagsBean)datas.get(position);
                        ARouter.getInstance().build("/activity/TagCustomerEditA")
                                .withLong("tagGroupId", t.getGroupId())
                           .withString("tagName",t.getName())
                                .navigation();
                    }
                });

            }



        });
        return gridLayoutHelper;
    }

    static class MainViewHolder extends RecyclerView.ViewHolder {
        public MainViewHolder(View itemView) {
            super(itemView);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(final TagEvent event) {
        // Skips results while isActive is false, so views are not touched when the activity is not
        // marked active.
        if (!isActive) {
            return;
        }
        // Both refresh and load-more indicators are stopped for every event, whether it reports
        // success or failure.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        switch (event.getEvent()) {
            case CARD_TAG_LIST_SUCCESS:
                // A first visibility choice based on whether any groups came back. initData then
                // sets it again from the actual tag count.
                if (CollectionUtil.isEmpty(event.getCardTags())) {
                    llNodata.setVisibility(View.VISIBLE);
                    refreshLayout.setVisibility(View.GONE);
                } else {
                    llNodata.setVisibility(View.GONE);
                    refreshLayout.setVisibility(View.VISIBLE);
                }

                initData(event.getCardTags());
                break;

            case CARD_TAG_LIST_FAILED:
                showToast(event.getMsg());
                break;

        }

    }

    /**
     * Adds a title section and a data section for each group that has tags, and skips empty groups
     * entirely. For groups holding 2 tags and 0 tags, count becomes 2 and only the first group is
     * shown.
     */
    private void initData(List<CardTag> cardTags) {
        int count=0;
        for(CardTag t:cardTags){
            if(CollectionUtil.isEmpty(t.getTags()))
                continue;
            createTitle(adapters, t.getName());
            createData(adapters, DATA, t.getTags());
            count+=t.getTags().size();
        }


        // Shows the empty view when every group was empty, even if the groups list itself was
        // non-empty.
        if (count==0) {
            llNodata.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            llNodata.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
        }
        // Appends one more title row with empty text after all groups, before the chain is handed
        // to the DelegateAdapter.
        createTitle(adapters, "");
        delegateAdapter.setAdapters(adapters);
    }


    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the result on to BaseActivity only when the user did not cancel and extras came
        // back. Any other result is dropped here.
        if (resultCode != RESULT_CANCELED && data != null) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * A vlayout section with a fixed item count and a fixed LayoutHelper. Subclasses decide the
     * view type and fill the rows.
     */
    static class SubAdapter extends DelegateAdapter.Adapter<MainViewHolder> {

        private Context mContext;

        /**
         * A template for the row layout parameters. Each bind applies a new copy built from it, so
         * rows do not share a single parameters object.
         */
        private VirtualLayoutManager.LayoutParams mLayoutParams;

        private int mCount = 0;

        private LayoutHelper mLayoutHelper;


        public SubAdapter(Context context, LayoutHelper layoutHelper, int count, VirtualLayoutManager.LayoutParams layoutParams) {
            this.mContext = context;
            this.mLayoutHelper = layoutHelper;
            this.mCount = count;
            this.mLayoutParams = layoutParams;
        }

        public SubAdapter(Context context, LayoutHelper layoutHelper, int count) {
            this(context, layoutHelper, count, new VirtualLayoutManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Returns the helper passed in at construction. The DelegateAdapter uses it to lay out
            // this section's mCount items.
            return mLayoutHelper;
        }

        @Override
        public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            switch (viewType) {
                case TITLE:
                    return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag_title, parent, false));
                case DATA:
                    return new MainViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_tag_data, parent, false));

            }
            return null;
        }

        @Override
        public void onBindViewHolder(MainViewHolder holder, int position) {
            holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(mLayoutParams));
        }

        @Override
        public int getItemCount() {
            // Fixed when the section is created. A data section later shows a changed tag list
            // only when initData builds new sections.
            return mCount;
        }
    }

}
