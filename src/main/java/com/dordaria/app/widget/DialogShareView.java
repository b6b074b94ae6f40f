/*
 * Builds a bottom share sheet entirely in code and sends clicks on its three platform entries to
 * an OnSharePlatformClick as the entry's view id. From top to bottom it holds a hidden reward
 * section (deadline text, reward text with "更多", and a hidden extra list), a hidden copy-text row,
 * a card checkbox that starts checked, an auth checkbox whose label has a "(?)" part, three
 * equal-width platform entries, and a cancel text that dismisses the dialog. The views carry R.id
 * ids so they can be found with findViewById, shown and filled; the dialog itself never changes
 * them after construction. The window is placed at the bottom at full width, in the same way as
 * BottomSheetView.
 */
package com.dordaria.app.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dordaria.app.R;
import com.dordaria.app.util.Utils;

/**
 * 底部分享面板：微信好友、朋友圈、自定义操作，以及名片/授权选项和任务奖励
 */
public class DialogShareView extends Dialog {
    private OnSharePlatformClick listener;
    /**
     * The context used by the view-building helpers, which run during the constructor.
     */
    private final Context context;

    public interface OnSharePlatformClick {
        void onPlatformClick(int id);
    }

    public DialogShareView(Context context) {
        super(context, R.style.BottomDialog);
        this.context = context;
        // The 12dp padding is reused for the root, the vertical padding of the platform row and
        // the cancel text's top padding.
        int pad = Utils.dip2px(context, 12);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(0xffffffff);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout reward = linear(R.id.ll_forward_reward, LinearLayout.VERTICAL);
        reward.setVisibility(View.GONE);
        reward.addView(text(R.id.tv_deadline_time, ""));
        LinearLayout rewardRow = linear(R.id.ll_reward, LinearLayout.HORIZONTAL);
        TextView tvReward = text(R.id.tv_reward, "");
        // Width 0 with weight 1 lets the reward text take the remaining width, which pushes "更多"
        // to the right end of the row.
        rewardRow.addView(tvReward, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        rewardRow.addView(text(R.id.tv_more, "更多"));
        reward.addView(rewardRow);
        LinearLayout rewardMore = linear(R.id.ll_reward_more, LinearLayout.VERTICAL);
        rewardMore.setVisibility(View.GONE);
        reward.addView(rewardMore);
        root.addView(reward);

        // The label gets no id (0); row() still sets the row's own id.
        RelativeLayout shareContent = row(R.id.rl_share_content, text(0, "复制分享文案"), null);
        shareContent.setVisibility(View.GONE);
        root.addView(shareContent);
        CheckBox cbCard = new CheckBox(context);
        cbCard.setId(R.id.cb_card);
        cbCard.setChecked(true);
        root.addView(row(R.id.rl_card, text(0, "显示名片"), cbCard));
        CheckBox cbAuth = new CheckBox(context);
        cbAuth.setId(R.id.cb_auth);
        // The label is its own horizontal layout so that the "(?)" text can carry its own id,
        // tv_auth.
        LinearLayout authLabel = linear(0, LinearLayout.HORIZONTAL);
        authLabel.addView(text(0, "获取微信授权 "));
        authLabel.addView(text(R.id.tv_auth, "(?)"));
        root.addView(row(R.id.rl_auth, authLabel, cbAuth));

        LinearLayout platforms = linear(0, LinearLayout.HORIZONTAL);
        platforms.setPadding(0, pad, 0, pad);
        // The first two entries pass 0 for both ids, so their ImageView has no id and no image and
        // their text has no id; only the custom entry gets ic_share_link and the ids iv_custom and
        // tv_custom.
        platforms.addView(platform(R.id.ll_weichat, "微信好友", 0, 0), weight());
        platforms.addView(platform(R.id.ll_weichat_circle, "朋友圈", 0, 0), weight());
        platforms.addView(platform(R.id.ll_custom, "复制链接", R.id.iv_custom, R.id.tv_custom), weight());
        root.addView(platforms);

        TextView cancel = text(0, "取消");
        cancel.setGravity(Gravity.CENTER);
        cancel.setPadding(0, pad, 0, 0);
        cancel.setOnClickListener(v -> dismiss());
        root.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(root);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.BottomDialog_Animation);
    }

    public void setOnPlatformClickListener(OnSharePlatformClick listener) {
        this.listener = listener;
    }

    /**
     * A new LayoutParams object is returned on each call because every child needs its own
     * instance.
     */
    private LinearLayout.LayoutParams weight() {
        return new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
    }

    private LinearLayout linear(int id, int orientation) {
        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(orientation);
        // An id of 0 means "leave unset", so the view keeps View.NO_ID.
        if (id != 0) {
            ll.setId(id);
        }
        return ll;
    }

    private TextView text(int id, String s) {
        TextView tv = new TextView(context);
        if (id != 0) {
            tv.setId(id);
        }
        tv.setText(s);
        return tv;
    }

    private RelativeLayout row(int id, View label, View right) {
        RelativeLayout rl = new RelativeLayout(context);
        rl.setId(id);
        rl.setPadding(0, Utils.dip2px(context, 6), 0, Utils.dip2px(context, 6));
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        rl.addView(label, lp);
        if (right != null) {
            RelativeLayout.LayoutParams rp = new RelativeLayout.LayoutParams(-2, -2);
            // The right view is pinned to the parent's right edge with no vertical rule, while the
            // label is centred vertically.
            rp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            rl.addView(right, rp);
        }
        return rl;
    }

    private LinearLayout platform(int id, String label, int iconId, int textId) {
        LinearLayout ll = linear(id, LinearLayout.VERTICAL);
        ll.setGravity(Gravity.CENTER);
        ImageView iv = new ImageView(context);
        if (iconId != 0) {
            iv.setId(iconId);
            iv.setImageResource(R.drawable.ic_share_link);
        }
        int size = Utils.dip2px(context, 40);
        ll.addView(iv, new LinearLayout.LayoutParams(size, size));
        ll.addView(text(textId, label));
        // The listener is read at click time, so setOnPlatformClickListener still takes effect
        // after construction; with no listener set, clicks do nothing. The callback receives the
        // container's id, for example R.id.ll_custom, not the icon's id.
        ll.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPlatformClick(v.getId());
            }
        });
        return ll;
    }
}
