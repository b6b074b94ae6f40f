/*
 * Wires the product-release screen's layout into ReleaseProductActivity. The constructor looks up
 * each required view by id under one source root, stores it in the activity, and attaches
 * debounced click listeners to eleven of them. All eleven listeners forward to onViewClicked, so
 * that one handler must tell the views apart by the View it is given. A missing or wrongly typed
 * view makes binding throw with the field named. unbind clears every activity field, detaches the
 * eleven listeners so the views stop referring to the activity, and refuses to run a second time.
 */
package com.dordaria.app.ui.release;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.dordaria.app.numberkeyboard.NumKeyBoardView;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

public class ReleaseProductActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared first in unbind; null afterwards is what makes a second
     * unbind throw.
     */
    private ReleaseProductActivity target;

    /**
     * Eleven fields, one per clickable view, kept only for listener removal; by assignment they
     * hold tvPrice, tvOrginalPrice, llClassify, tvLastConfig, ivEditTrader, ivDeleteTrader, tvAdd,
     * btnNext (view2131298292), rlLinkProduct (view2131298247), rlLinkResource (view2131298255)
     * and viewTop (view2131299385).
     */
    private View view2131298497;
    private View view2131297098;
    private View view2131296999;
    private View view2131298069;
    private View view2131297000;
    private View view2131298336;
    private View view2131298586;
    private View view2131298255;
    private View view2131298292;
    private View view2131298247;
    private View view2131299385;

    public ReleaseProductActivity_ViewBinding(ReleaseProductActivity target) {
        // Uses the window's decor view as the root, so the content layout must already be set
        // before this constructor runs, or the lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because each anonymous listener captures it; every id below is searched
     * under source.
     */
    public ReleaseProductActivity_ViewBinding(final ReleaseProductActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call throws, naming the field, when the id is missing or the
        // view is not the requested class.
        target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
        target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
        target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
        target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
        target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
        target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
        // The title lookup requires a MultiLineEditText, not a plain EditText; a layout that swaps
        // in a standard text field fails this check at bind time.
        target.etTitle = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'etTitle'", MultiLineEditText.class);
        target.rcvCover = Utils.findRequiredViewAsType(source, R.id.rcv_cover, "field 'rcvCover'", RecyclerView.class);
        // Clickable views are looked up once untyped, cast for the activity field, and the same
        // reference is stored for unbind; the local view is then reused for the next clickable
        // view.
        View view = Utils.findRequiredView(source, R.id.tv_price, "field 'tvPrice' and method 'onViewClicked'");
        target.tvPrice = Utils.castView(view, R.id.tv_price, "field 'tvPrice'", TextView.class);
        // Without this stored reference, unbind could not reach the price text to remove its
        // listener, and the listener would keep the activity reachable.
        view2131298497 = view;
        // The debouncing listener runs the first click and ignores any debounced click until a
        // reset posted to the main thread runs, so a double tap on the price reaches onViewClicked
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // p0 is the clicked view; since all eleven listeners call this same method, it is
                // the only thing that tells the price text from the other sources.
                target.onViewClicked(p0);
            }
        });
        target.cbInterview = Utils.findRequiredViewAsType(source, R.id.cb_interview, "field 'cbInterview'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.tv_orginal_price, "field 'tvOrginalPrice' and method 'onViewClicked'");
        target.tvOrginalPrice = Utils.castView(view, R.id.tv_orginal_price, "field 'tvOrginalPrice'", TextView.class);
        view2131297098 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The classify row is a plain LinearLayout, yet the whole row is made clickable and
        // forwards to onViewClicked like the text views.
        view = Utils.findRequiredView(source, R.id.ll_classify, "field 'llClassify' and method 'onViewClicked'");
        target.llClassify = Utils.castView(view, R.id.ll_classify, "field 'llClassify'", LinearLayout.class);
        view2131296999 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
        target.hsvResource = Utils.findRequiredViewAsType(source, R.id.hsv_resource, "field 'hsvResource'", HorizontalScrollView.class);
        target.rcvImg = Utils.findRequiredViewAsType(source, R.id.rcv_img, "field 'rcvImg'", RecyclerView.class);
        target.tvLinkProduct = Utils.findRequiredViewAsType(source, R.id.tv_link_product, "field 'tvLinkProduct'", TextView.class);
        target.tvLinkResource = Utils.findRequiredViewAsType(source, R.id.tv_link_resource, "field 'tvLinkResource'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_last_config, "field 'tvLastConfig' and method 'onViewClicked'");
        target.tvLastConfig = Utils.castView(view, R.id.tv_last_config, "field 'tvLastConfig'", TextView.class);
        view2131298069 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.cbTrader = Utils.findRequiredViewAsType(source, R.id.cb_trader, "field 'cbTrader'", CheckBox.class);
        target.tvTraderUser = Utils.findRequiredViewAsType(source, R.id.tv_trader_user, "field 'tvTraderUser'", TextView.class);
        target.tvTraderMobile = Utils.findRequiredViewAsType(source, R.id.tv_trader_mobile, "field 'tvTraderMobile'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_edit_trader, "field 'ivEditTrader' and method 'onViewClicked'");
        target.ivEditTrader = Utils.castView(view, R.id.iv_edit_trader, "field 'ivEditTrader'", ImageView.class);
        view2131297000 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_delete_trader, "field 'ivDeleteTrader' and method 'onViewClicked'");
        target.ivDeleteTrader = Utils.castView(view, R.id.iv_delete_trader, "field 'ivDeleteTrader'", ImageView.class);
        view2131298336 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rlTrader = Utils.findRequiredViewAsType(source, R.id.rl_trader, "field 'rlTrader'", RelativeLayout.class);
        target.cbSignup = Utils.findRequiredViewAsType(source, R.id.cb_signup, "field 'cbSignup'", CheckBox.class);
        target.llCollectInfo = Utils.findRequiredViewAsType(source, R.id.ll_collect_info, "field 'llCollectInfo'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_add, "field 'tvAdd' and method 'onViewClicked'");
        target.tvAdd = Utils.castView(view, R.id.tv_add, "field 'tvAdd'", TextView.class);
        view2131298586 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llCollect = Utils.findRequiredViewAsType(source, R.id.ll_collect, "field 'llCollect'", LinearLayout.class);
        target.cbRecommendMiniapp = Utils.findRequiredViewAsType(source, R.id.cb_recommend_miniapp, "field 'cbRecommendMiniapp'", CheckBox.class);
        target.llAdvanced = Utils.findRequiredViewAsType(source, R.id.ll_advanced, "field 'llAdvanced'", LinearLayout.class);
        // viewTop is stored as a bare View with no castView, because no narrower type is requested
        // for it; it still gets a listener and a stored reference.
        view = Utils.findRequiredView(source, R.id.view_top, "field 'viewTop' and method 'onViewClicked'");
        target.viewTop = view;
        view2131299385 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
        target.cbInterview1 = Utils.findRequiredViewAsType(source, R.id.cb_interview1, "field 'cbInterview1'", CheckBox.class);
        target.etOrginalPrice = Utils.findRequiredViewAsType(source, R.id.et_orginal_price, "field 'etOrginalPrice'", EditText.class);
        // The keyboard lookup requires a NumKeyBoardView, and the button-description field further
        // down requires a ClearEditText; a plain view under either id fails the type check.
        target.keyboardView = Utils.findRequiredViewAsType(source, R.id.keyboard_view, "field 'keyboardView'", NumKeyBoardView.class);
        target.llPriceSelect = Utils.findRequiredViewAsType(source, R.id.ll_price_select, "field 'llPriceSelect'", LinearLayout.class);
        target.etBtnDesc = Utils.findRequiredViewAsType(source, R.id.et_btn_desc, "field 'etBtnDesc'", ClearEditText.class);
        // The next button's reference goes into view2131298292, which unbind uses to detach its
        // listener.
        view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
        target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", Button.class);
        view2131298292 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_link_product, "field 'rlLinkProduct' and method 'onViewClicked'");
        target.rlLinkProduct = Utils.castView(view, R.id.rl_link_product, "field 'rlLinkProduct'", RelativeLayout.class);
        view2131298247 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.rl_link_resource, "field 'rlLinkResource' and method 'onViewClicked'");
        target.rlLinkResource = Utils.castView(view, R.id.rl_link_resource, "field 'rlLinkResource'", RelativeLayout.class);
        // The link-resource row's reference is kept in view2131298255 and is the last listener
        // detached in unbind.
        view2131298255 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.llResource = Utils.findRequiredViewAsType(source, R.id.ll_resource, "field 'llResource'", LinearLayout.class);
        target.tvDescLabel = Utils.findRequiredViewAsType(source, R.id.tv_desc_label, "field 'tvDescLabel'", TextView.class);
        // The root scroll container must be an androidx NestedScrollView for this lookup to pass.
        target.nsvRoot = Utils.findRequiredViewAsType(source, R.id.nsv_root, "field 'nsvRoot'", NestedScrollView.class);
        target.etProductDesc = Utils.findRequiredViewAsType(source, R.id.et_product_desc, "field 'etProductDesc'", EditText.class);
        target.tvDescCount = Utils.findRequiredViewAsType(source, R.id.tv_desc_count, "field 'tvDescCount'", TextView.class);
        target.etShareContent = Utils.findRequiredViewAsType(source, R.id.et_share_content, "field 'etShareContent'", EditText.class);
        target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_count, "field 'tvCount'", TextView.class);
    }

    @Override
    public void unbind() {
        // Moves the activity into a local and nulls this.target before anything else, so a
        // repeated call throws at the check instead of clearing released fields again.
        ReleaseProductActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled, including those that never received a listener, so the
        // activity keeps no view references after unbinding.
        target.tvLeftText = null;
        target.llLeft = null;
        target.tvTitle = null;
        target.tvRight = null;
        target.tvRightText = null;
        target.llRight = null;
        target.rlTitleBar = null;
        target.titlebar = null;
        target.etTitle = null;
        target.rcvCover = null;
        target.tvPrice = null;
        target.cbInterview = null;
        target.tvOrginalPrice = null;
        target.llClassify = null;
        target.rgMain = null;
        target.hsvResource = null;
        target.rcvImg = null;
        target.tvLinkProduct = null;
        target.tvLinkResource = null;
        target.tvLastConfig = null;
        target.cbTrader = null;
        target.tvTraderUser = null;
        target.tvTraderMobile = null;
        target.ivEditTrader = null;
        target.ivDeleteTrader = null;
        target.rlTrader = null;
        target.cbSignup = null;
        target.llCollectInfo = null;
        target.tvAdd = null;
        target.llCollect = null;
        target.cbRecommendMiniapp = null;
        target.llAdvanced = null;
        target.viewTop = null;
        target.etPrice = null;
        target.cbInterview1 = null;
        target.etOrginalPrice = null;
        target.keyboardView = null;
        target.llPriceSelect = null;
        target.etBtnDesc = null;
        target.btnNext = null;
        target.llBottom = null;
        target.rlLinkProduct = null;
        target.llProduct = null;
        target.rlLinkResource = null;
        target.llResource = null;
        target.tvDescLabel = null;
        target.nsvRoot = null;
        target.etProductDesc = null;
        target.tvDescCount = null;
        target.etShareContent = null;
        target.tvCount = null;

        // Listeners are removed in an order that differs from binding order; each removal touches
        // only its own stored view, and each anonymous listener removed here had captured the
        // activity.
        view2131298497.setOnClickListener(null);
        view2131298497 = null;
        view2131297098.setOnClickListener(null);
        view2131297098 = null;
        view2131296999.setOnClickListener(null);
        view2131296999 = null;
        view2131298069.setOnClickListener(null);
        view2131298069 = null;
        view2131297000.setOnClickListener(null);
        view2131297000 = null;
        view2131298336.setOnClickListener(null);
        view2131298336 = null;
        view2131298586.setOnClickListener(null);
        view2131298586 = null;
        view2131299385.setOnClickListener(null);
        view2131299385 = null;
        view2131298292.setOnClickListener(null);
        view2131298292 = null;
        view2131298247.setOnClickListener(null);
        view2131298247 = null;
        view2131298255.setOnClickListener(null);
        view2131298255 = null;
    }
}
