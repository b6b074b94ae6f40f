/*
 * Binds a ReleaseSetRewardActivity's view fields to views found by id under a source view, and
 * sends clicks on five of them to the activity's onClick. The constructor looks up each required
 * view, casts it to the field's declared type and stores it on the target. For the clickable views
 * it also keeps the view in a private field, so that unbind can later remove the listener. unbind
 * may run only once: it nulls every view field on the activity, clears the five click listeners
 * and drops its own references.
 */
package com.dordaria.app.ui.release;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;

public class ReleaseSetRewardActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private ReleaseSetRewardActivity target;

  /**
   * Views that were given click listeners. They are kept only so unbind can remove those
   * listeners, and each stays non-null from construction until unbind.
   */
  private View deadlineDateView;

  private View llAddView;

  private View btnOkView;

  private View llRankAddView;

  private View llCancelView;

  /**
   * Binds against the window's decor view, so every id may sit anywhere in the activity's whole
   * view tree, not only in its content layout.
   */
  public ReleaseSetRewardActivity_ViewBinding(ReleaseSetRewardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is missing from source or the view has a different
   * class, and the quoted field text goes into the message. Binding therefore stops at the first
   * view that is absent or of the wrong type.
   */
  public ReleaseSetRewardActivity_ViewBinding(final ReleaseSetRewardActivity target, View source) {
    this.target = target;

    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.titlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'titlebar'", LinearLayout.class);
    target.tvNocoinsTips = Utils.findRequiredViewAsType(source, R.id.tv_nocoins_tips, "field 'tvNocoinsTips'", TextView.class);
    target.llNocoins = Utils.findRequiredViewAsType(source, R.id.ll_nocoins, "field 'llNocoins'", LinearLayout.class);
    // Shared temporary for views that need both a typed field and a click listener. The view is
    // found once untyped and then cast, so the field and the listener use the same instance.
    View view;
    view = Utils.findRequiredView(source, R.id.tv_deadline_date, "field 'tvDeadlineDate' and method 'onClick'");
    target.tvDeadlineDate = Utils.castView(view, R.id.tv_deadline_date, "field 'tvDeadlineDate'", TextView.class);
    deadlineDateView = view;
    // The debouncing listener filters clicks that arrive in quick succession before it forwards
    // them in doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five listeners forward the clicked view to the same target.onClick, so that method
        // has to tell them apart by view id.
        target.onClick(p0);
      }
    });
    target.rlTime = Utils.findRequiredViewAsType(source, R.id.rl_time, "field 'rlTime'", RelativeLayout.class);
    target.cbAim = Utils.findRequiredViewAsType(source, R.id.cb_aim, "field 'cbAim'", CheckBox.class);
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.ll_add, "field 'llAdd' and method 'onClick'");
    target.llAdd = Utils.castView(view, R.id.ll_add, "field 'llAdd'", LinearLayout.class);
    llAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llAimContent = Utils.findRequiredViewAsType(source, R.id.ll_aim_content, "field 'llAimContent'", LinearLayout.class);
    target.llAim = Utils.findRequiredViewAsType(source, R.id.ll_aim, "field 'llAim'", LinearLayout.class);
    target.cbRank = Utils.findRequiredViewAsType(source, R.id.cb_rank, "field 'cbRank'", CheckBox.class);
    target.tvTopType = Utils.findRequiredViewAsType(source, R.id.tv_top_type, "field 'tvTopType'", TextView.class);
    target.llRankList = Utils.findRequiredViewAsType(source, R.id.ll_rank_list, "field 'llRankList'", LinearLayout.class);
    target.llRankContent = Utils.findRequiredViewAsType(source, R.id.ll_rank_content, "field 'llRankContent'", LinearLayout.class);
    target.llRank = Utils.findRequiredViewAsType(source, R.id.ll_rank, "field 'llRank'", LinearLayout.class);
    target.cbRandom = Utils.findRequiredViewAsType(source, R.id.cb_random, "field 'cbRandom'", CheckBox.class);
    target.llRandomContent = Utils.findRequiredViewAsType(source, R.id.ll_random_content, "field 'llRandomContent'", LinearLayout.class);
    target.llRandom = Utils.findRequiredViewAsType(source, R.id.ll_random, "field 'llRandom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    btnOkView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
    target.tvDateTitle = Utils.findRequiredViewAsType(source, R.id.tv_date_title, "field 'tvDateTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_rank_add, "field 'llRankAdd' and method 'onClick'");
    target.llRankAdd = Utils.castView(view, R.id.ll_rank_add, "field 'llRankAdd'", LinearLayout.class);
    llRankAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel, "field 'llCancel' and method 'onClick'");
    target.llCancel = Utils.castView(view, R.id.ll_cancel, "field 'llCancel'", LinearLayout.class);
    llCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The field is copied to a local and then nulled before any work, so a repeated unbind hits
    // the null check and throws instead of touching the views again.
    ReleaseSetRewardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the activity let go of its views; any activity code that reads them
    // afterwards gets null.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRight = null;
    target.tvRightText = null;
    target.llRight = null;
    target.rlTitleBar = null;
    target.titlebar = null;
    target.tvNocoinsTips = null;
    target.llNocoins = null;
    target.tvDeadlineDate = null;
    target.rlTime = null;
    target.cbAim = null;
    target.llContent = null;
    target.llAdd = null;
    target.llAimContent = null;
    target.llAim = null;
    target.cbRank = null;
    target.tvTopType = null;
    target.llRankList = null;
    target.llRankContent = null;
    target.llRank = null;
    target.cbRandom = null;
    target.llRandomContent = null;
    target.llRandom = null;
    target.btnOk = null;
    target.llBottom = null;
    target.tvDateTitle = null;
    target.llRankAdd = null;
    target.llCancel = null;

    // Listeners are detached before the references are dropped, because each anonymous listener
    // captures target and would otherwise keep the activity reachable from its view.
    deadlineDateView.setOnClickListener(null);
    deadlineDateView = null;
    llAddView.setOnClickListener(null);
    llAddView = null;
    btnOkView.setOnClickListener(null);
    btnOkView = null;
    llRankAddView.setOnClickListener(null);
    llRankAddView = null;
    llCancelView.setOnClickListener(null);
    llCancelView = null;
  }
}
