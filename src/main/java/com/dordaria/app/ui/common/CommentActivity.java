/*
 * Shows a paged list of comments fetched through the card manager and lets each row be deleted or
 * have its recommendation switched on or off. Every request only starts work; results come back as
 * CommentEvent on the main thread in onDataSynEvent, which fills the adapter or reloads. The page
 * counter p is shared: refresh resets it to 1, setData advances it after each successful fetch,
 * and loadMore asks for whatever p currently holds. A successful delete, recommend or
 * cancel-recommend reloads from page 1, and so does every resume.
 */
package com.dordaria.app.ui.common;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.os.Bundle;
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
import com.sdk.bean.card.Comment;
import com.sdk.event.card.CommentEvent;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.ui.widget.IconFontTextView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = RouterUrl.commentA)
public class CommentActivity extends BaseActivity  {

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rv_list)
    RecyclerView rvList;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.ll_root)
    LinearLayout llRoot;
    @BindView(R.id.ll_nodata)
    LinearLayout llNodata;
    @BindView(R.id.tv_nodata)
    TextView tvNodata;

    private BaseQuickAdapter mAdapter;
    /**
     * Next page to request. Example: refresh sets 1, the page 1 result makes setData raise it to
     * 2, so the next load-more asks for page 2.
     */
    private int p = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recyclerview);
        ButterKnife.bind(this);
        setTitle(tvTitle, "评价管理");
        onNext(llRight, tvRight, R.string.plus_circle);
        onBack(llLeft);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume means the list picks up a comment added on the screen opened by
        // onclickNext once the user comes back.
        refresh();
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        // Nothing is refreshed here; onResume reloads the list when this activity is shown again.
        ARouter.getInstance().build("/activity/AddCommentA").navigation();
    }

    private void initView() {
        mAdapter = new ActivityAdapter();
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                loadMore();
            }
        });
        rvList.setLayoutManager(new LinearLayoutManager(mContext));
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
        // The result is not returned here; it arrives later as a CommentEvent, and page 1 is what
        // makes onDataSynEvent replace the list and set the empty state.
        getService().getCardManager().comment(p);
    }

    private void loadMore() {
        // No increment here, because setData has already moved p past the last page received.
        getService().getCardManager().comment(p);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CommentEvent event) {
        // Events are dropped while the base class's isActive flag is false, so no views are
        // touched then.
        if (!isActive) return;
        disProgressDialog();
        // Both indicators are closed for every event, because the handler does not track whether
        // the request came from pull-to-refresh or from load-more.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        switch (event.getEvent()) {
            case FETCH_DATA_SUCCESS:
                // Page 1 is the refresh case: only it decides the empty state, hiding the list and
                // showing the no-data view when the comment or its elements are null or empty.
                if (event.getPage() == 1) {
                    if (event.getComment() != null && !CollectionUtil.isEmpty(event.getComment().getElements())) {
                        llNodata.setVisibility(View.GONE);
                        refreshLayout.setVisibility(View.VISIBLE);
                    } else {
                        llNodata.setVisibility(View.VISIBLE);
                        refreshLayout.setVisibility(View.GONE);
                    }
                    // A missing comment object is passed on as a null list, which setData counts
                    // as size 0.
                    setData(true, event.getComment() == null ? null : event.getComment().getElements());
                } else {
                    setData(false, event.getComment() == null ? null : event.getComment().getElements());
                }
                break;
            case FETCH_DATA_FAILED:
                showToast(event.getMsg());
                break;
            case DELETE_DATA_SUCCESS:
                // After a change on the server the list is fetched again from page 1 so rows show
                // the new state; the progress dialog opened by the row click was closed at the top
                // of this handler.
                refresh();
                break;
            case DELETE_DATA_FAILED:
                showToast(event.getMsg());
                break;
            case COMMENT_RECOMMEND_SUCCESS:
                refresh();
                break;
            case COMMENT_RECOMMEND_FAILED:
                showToast(event.getMsg());
                break;
            case COMMENT_CANCEL_RECOMMEND_SUCCESS:
                refresh();
                break;
            case COMMENT_CANCEL_RECOMMEND_FAILED:
                showToast(event.getMsg());
                break;
            default:
                break;
        }
    }





    private void setData(boolean isRefresh, List data) {
        // p goes up on every successful fetch, even when the page is empty, so the next load-more
        // asks for the following page number.
        p++;
        int size = data == null ? 0 : data.size();
        if (isRefresh) {
            // A refresh replaces the adapter contents with this page, whatever its size.
            mAdapter.setNewData(data);
        } else {
            // An empty or null later page leaves the current rows unchanged.
            if (size > 0) {
                mAdapter.addData(data);
            }
        }
    }

    /**
     * Binds one Comment.ElementsBean per row and wires its delete and recommend buttons to
     * card-manager calls, whose results come back through onDataSynEvent.
     */
    class ActivityAdapter extends BaseQuickAdapter<Comment.ElementsBean, BaseViewHolder> {

        public ActivityAdapter() {
            super(R.layout.item_comment_grid, null);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Comment.ElementsBean item) {
            helper.setText(R.id.tv_name, item.getNickname());
            helper.setText(R.id.tv_time, DateUtil.dateToString(item.getUpdateOn(), DateUtil.DatePattern.ONLY_MINUTE));
            helper.setText(R.id.tv_content, item.getContent());
            // A recommend value of 1 means the comment is recommended, so the button offers the
            // opposite action.
            helper.setText(R.id.tv_recommend, item.getRecommend() == 1 ? "取消推荐" : "推荐");
            helper.getView(R.id.tv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog stays up until the matching CommentEvent reaches onDataSynEvent,
                    // which calls disProgressDialog.
                    showProgressDialog(mContext, "", true, null);
                    getService().getCardManager().deleteComment(item.getId());

                }
            });
            helper.getView(R.id.tv_recommend).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showProgressDialog(mContext, "", true, null);
                    // The call is chosen from the item bound to this row: 1 cancels the
                    // recommendation, any other value recommends.
                    if (item.getRecommend() == 1) {
                        getService().getCardManager().commentCancelRecommend(item.getId());
                    } else {
                        getService().getCardManager().commentRecommend(item.getId());
                    }

                }
            });
            // The avatar load is skipped while the host activity is finishing, so Glide does not
            // start a request for a screen that is closing.
            if (!((Activity) mContext).isFinishing()) {
                Glide.with(mContext).load(item.getAvatar())
                        .transform(new GlideCircleTransform(mContext))
                        .placeholder(R.drawable.default_my_avatar)
                        .into((ImageView) helper.getView(R.id.iv_pic));

            }
        }
    }

}
