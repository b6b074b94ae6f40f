/*
 * Hosts a data screen whose top radio group swaps the child fragment shown in fl_content2. After
 * the activity is created, and again on each CardEvent with FETCH_DATA_SUCCESS, it shows either an
 * auditing panel or the content, depending on the current team's isAuditing(). Only in the content
 * case, and only with rb_1 checked, does initData() set tab visibility, load the first report and
 * attach the tab listener. Views are bound by ButterKnife in onCreateView and released in
 * onDestroyView, and a tv_rank click opens a routed rank screen.
 */
package com.dordaria.app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseFragment;
import com.coder.jerry.underlineradiobtnlib.UnderLineRadioBtn;
import com.gyf.immersionbar.ImmersionBar;
import com.sdk.bean.team.Team;
import com.sdk.event.card.CardEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 数据
 */
public class BossFragment extends BaseFragment {

  /**
   * Returned by ButterKnife.bind in onCreateView and used in onDestroyView, so onDestroyView
   * depends on onCreateView having run.
   */
  Unbinder unbinder;

  /**
   * The child fragment last placed in fl_content2; each tab switch overwrites it with a new
   * instance.
   */
  BaseFragment curFragment;

  @BindView(R.id.ll_content)
  LinearLayout llContent;
  @BindView(R.id.fl_content2)
  FrameLayout flContent2;
  @BindView(R.id.rg_main)
  RadioGroup rgMain;
  @BindView(R.id.rb_1)
  UnderLineRadioBtn rb1;
  @BindView(R.id.rb_2)
  UnderLineRadioBtn rb2;
  @BindView(R.id.rb_3)
  UnderLineRadioBtn rb3;
  @BindView(R.id.rl_auditing)
  RelativeLayout rlAuditing;
  @BindView(R.id.tv_rank)
  TextView tvRank;

  public BossFragment() {
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_data, container, false);
    // Binding happens before the view is returned, so the @BindView fields are set by the time
    // onActivityCreated reads them.
    unbinder = ButterKnife.bind(this, view);
    return view;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // A null team is treated like a team that is not auditing, so the content is shown.
    if (App.getInstance().getTeam() != null && App.getInstance().getTeam().isAuditing()) {
      rlAuditing.setVisibility(View.VISIBLE);
      llContent.setVisibility(View.GONE);
    } else {
      rlAuditing.setVisibility(View.GONE);
      llContent.setVisibility(View.VISIBLE);
      // initData() runs only when the first tab is checked; with another tab checked, the current
      // child and listener are left as they are.
      if (rb1.isChecked()) {
        initData();
      }
    }
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  private void initData() {
    Team team = App.getInstance().getTeam();
    // Tabs 2 and 3 are hidden when the inherited user lacks bossPermission or the team is
    // individual, leaving tab 1 relabelled as data. A null team alone does not hide them.
    if (!user.bossPermission || (team != null && team.isIndividual())) {
      rb2.setVisibility(View.GONE);
      rb3.setVisibility(View.GONE);
      rb1.setText("数据");
    } else {
      rb2.setVisibility(View.VISIBLE);
      rb3.setVisibility(View.VISIBLE);
    }

    // This fragment's child fragment manager owns the child, placed into the fl_content2 container.
    FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
    // Each call makes a new first-tab report with argument 0 and replaces whatever child is in the
    // container, so calling initData() again resets the shown report.
    curFragment = BossBoardReportFragment.newInstance(0);
    if (flContent2 != null) {
      transaction.replace(R.id.fl_content2, curFragment);
      transaction.commit();
    }

    // RadioGroup keeps a single listener, so repeated initData() calls replace it rather than
    // stacking listeners.
    rgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        FragmentTransaction transaction = getChildFragmentManager()
            .beginTransaction();

        // Tabs 1 and 2 share one report fragment, with arguments 0 and 1, while tab 3 uses the
        // material report. For an unmatched id, curFragment keeps its previous instance.
        if (checkedId == R.id.rb_1) {
          curFragment = BossBoardReportFragment.newInstance(0);
        } else if (checkedId == R.id.rb_2) {
          curFragment = BossBoardReportFragment.newInstance(1);
        } else if (checkedId == R.id.rb_3) {
          curFragment = BossMaterialReportFragment.newInstance(0);
        }

        // Skips the transaction once unbinding has cleared flContent2.
        if (flContent2 != null) {
          transaction.replace(R.id.fl_content2, curFragment);
          transaction.commit();
        }
      }
    });
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Nulls all bound view fields; the fragment must not use them again until the next
    // onCreateView.
    unbinder.unbind();
  }

  @OnClick(R.id.tv_rank)
  public void onClick(View view) {
    // Only tv_rank is wired to this method, and the id check keeps any other view passed in from
    // triggering navigation.
    if (view.getId() == R.id.tv_rank) {
      ARouter.getInstance().build("/activity/MarketingRankA")
          .navigation();
    }
  }

  @Override
  public void initImmersionBar() {
    ImmersionBar.with(this)
        .statusBarDarkFont(false)
        .statusBarColor(R.color.main_color)
        .init();
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataSynEvent(CardEvent synEvent) {
    // isActive and disProgressDialog are inherited. Events that arrive while the fragment is not
    // active are ignored entirely, including the dialog dismissal.
    if (isActive) {
      disProgressDialog();
      // Other event types fall through the switch and only dismiss the progress dialog.
      switch (synEvent.getEvent()) {
        case FETCH_DATA_SUCCESS:
          // The event's user replaces both the inherited field and the app-wide copy before
          // initData() reads user.bossPermission, so tab visibility follows the fetched
          // permissions.
          user = synEvent.getUser();
          App.getInstance().setUser(user);

          if (App.getInstance().getTeam() != null && App.getInstance().getTeam().isAuditing()) {
            rlAuditing.setVisibility(View.VISIBLE);
            llContent.setVisibility(View.GONE);
          } else {
            rlAuditing.setVisibility(View.GONE);
            llContent.setVisibility(View.VISIBLE);

            if (rb1.isChecked()) {
              initData();
            }
          }
          break;
      }
    }
  }
}
