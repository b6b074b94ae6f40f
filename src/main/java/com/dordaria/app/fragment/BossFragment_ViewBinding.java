/*
 * Looks up eight views of BossFragment by id, checks their classes and assigns them to the
 * fragment's fields. It attaches a debounced click listener on tv_rank that calls the fragment's
 * onClick. unbind() nulls those fields, detaches the listener and throws if called a second time.
 */
package com.dordaria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;

public class BossFragment_ViewBinding implements Unbinder {
  private BossFragment target;

  /**
   * Holds tv_rank apart from target.tvRank so the listener can still be removed after that field
   * is nulled.
   */
  private View tvRankView;

  public BossFragment_ViewBinding(final BossFragment target, View source) {
    this.target = target;

    // Each required lookup throws if its id is missing under source or has another class, naming
    // the field in the message.
    target.rlAuditing = Utils.findRequiredViewAsType(source, R.id.rl_auditing, "field 'rlAuditing'", RelativeLayout.class);
    target.rb1 = Utils.findRequiredViewAsType(source, R.id.rb_1, "field 'rb1'", UnderLineRadioBtn.class);
    target.rb2 = Utils.findRequiredViewAsType(source, R.id.rb_2, "field 'rb2'", UnderLineRadioBtn.class);
    target.rb3 = Utils.findRequiredViewAsType(source, R.id.rb_3, "field 'rb3'", UnderLineRadioBtn.class);
    target.rgMain = Utils.findRequiredViewAsType(source, R.id.rg_main, "field 'rgMain'", RadioGroup.class);
    View view = Utils.findRequiredView(source, R.id.tv_rank, "field 'tvRank' and method 'onClick'");
    target.tvRank = Utils.castView(view, R.id.tv_rank, "field 'tvRank'", TextView.class);
    tvRankView = view;
    // Forwards to BossFragment.onClick, which checks for R.id.tv_rank before opening the rank
    // screen.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llContent = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
    target.flContent2 = Utils.findRequiredViewAsType(source, R.id.fl_content2, "field 'flContent2'", FrameLayout.class);
  }

  @Override
  public void unbind() {
    BossFragment target = this.target;
    // target doubles as the bound flag, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlAuditing = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rb3 = null;
    target.rgMain = null;
    target.tvRank = null;
    target.llContent = null;
    target.flContent2 = null;

    // Detaching the listener removes the view's path back to the fragment through the anonymous
    // class.
    tvRankView.setOnClickListener(null);
    tvRankView = null;
  }
}
