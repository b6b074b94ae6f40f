/*
 * Search screen for materials: it hosts a search fragment in its container and passes each change
 * of the search box text to it. On first creation the fragment is created and added. After a
 * restore, the fragment the system brought back is reused, so the text watcher always talks to the
 * fragment actually on screen. The keyboard is opened on the search box at start.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.fragment.ResourcSearchFragment;
import com.ui.widget.text.ClearEditText;

@Route(path = RouterUrl.MaterialSearchA)
public class MaterialSearchActivity extends BaseActivity {

  @BindView(R.id.rl_root)
  LinearLayout rlRoot;
  @BindView(R.id.ll_left)
  LinearLayout llLeft;
  @BindView(R.id.et_search)
  ClearEditText etSearch;
  @BindView(R.id.tv_nodata)
  TextView tvNodata;
  @BindView(R.id.ll_nodata)
  LinearLayout llNodata;
  @BindView(R.id.fragment)
  FrameLayout fragment;

  /**
   * Set in initView before the text watcher is attached, so it is non-null whenever the watcher
   * fires.
   */
  ResourcSearchFragment resourcSearchFragment;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_material_search);
    ARouter.getInstance().inject(this);
    ButterKnife.bind(this);
    initView();
    onBack(llLeft);
    showInput(etSearch);
  }

  private void initView() {
    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction transaction = fm.beginTransaction();
    // A restored fragment is reused; otherwise a new fragment is created and added.
    if (fm.findFragmentById(R.id.fragment) instanceof ResourcSearchFragment) {
      resourcSearchFragment = (ResourcSearchFragment) fm.findFragmentById(R.id.fragment);
    } else {
      resourcSearchFragment = new ResourcSearchFragment();
      transaction.add(R.id.fragment, resourcSearchFragment);
      transaction.commit();
    }

    etSearch.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable s) {
        // Every edit, including clearing the box, passes the full current text to the fragment,
        // first as the stored search name and then as the query to run. Typing "abc" therefore
        // runs three searches: "a", "ab" and "abc".
        resourcSearchFragment.setSearchName(s.toString());
        resourcSearchFragment.search(s.toString());
      }
    });

  }
}
