/*
 * Edits one choice-type form item: a title, a required flag and a list of option rows. Launch
 * extras give the item's position, its type and, optionally, its existing content as JSON. With
 * content, the rows are rebuilt from that JSON; without it, one empty row is shown. The add button
 * appends rows and each row's delete icon removes that row. The confirm action checks the title
 * and every row, returns the item together with the original index as the result, and finishes.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.sdk.bean.resource.SignUp;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.JsonUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

import java.util.ArrayList;
import java.util.List;

@Route(path = RouterUrl.FormItemEditA)
public class FormItemEditActivity extends BaseActivity {

  /**
   * Position of the item; it is passed back unchanged in the result intent.
   */
  @Autowired
  int index;
  /**
   * Item type. The values 4, 5 and 6 choose the title text, and any other value leaves the title
   * as it is. The type is also copied into the saved item.
   */
  @Autowired
  int type;
  /**
   * JSON of an existing item, or empty for a new one.
   */
  @Autowired
  String data;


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
  @BindView(R.id.rl_title_bar)
  RelativeLayout rlTitleBar;
  @BindView(R.id.titlebar)
  LinearLayout titlebar;
  @BindView(R.id.cb_required)
  CheckBox cbRequired;
  @BindView(R.id.et_name)
  ClearEditText etName;
  @BindView(R.id.nsv_root)
  NestedScrollView nsvRoot;
  @BindView(R.id.btn_ok)
  Button btnOk;
  @BindView(R.id.ll_collect_info)
  LinearLayout llCollectInfo;
  @BindView(R.id.ll_bottom)
  LinearLayout llBottom;


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_form_edit);
    // Views are bound and extras injected before the switch and initView, which read type, data
    // and the bound views.
    ButterKnife.bind(this);
    ARouter.getInstance().inject(this);
    onBack(llLeft);
    onNext(llRight, tvRightText, "确定");

    switch (type) {
      case 4:
        setTitle(tvTitle, "单项选择");
        break;
      case 5:
        setTitle(tvTitle, "多项选择");
        break;
      case 6:
        setTitle(tvTitle, "下拉选择框");
        break;
    }

    initView();

  }

  private void initView() {
    llCollectInfo.removeAllViews();
    // Empty or missing data means a new item with one blank row. If data is present but does not
    // parse to a SignUp, the list stays empty.
    if (!TextUtils.isEmpty(data)) {
      SignUp signUp = JsonUtil.jsonToObject(data, SignUp.class);
      if (signUp != null) {
        // Required is stored as an int, with 1 meaning checked.
        cbRequired.setChecked(signUp.getRequired() == 1);
        etName.setText(signUp.getName());
        if (!CollectionUtil.isEmpty(signUp.getItemOptions())) {
          for (int i = 0; i < signUp.getItemOptions().size(); i++) {
            SignUp.ItemOptions itemOptions = signUp.getItemOptions().get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_form, null);
            EditText etValue = view.findViewById(R.id.et_value);
            etValue.setText(itemOptions.getOptName());
            ImageView ivDelete = view.findViewById(R.id.iv_delete);
            ivDelete.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                // The listener captures this row's own view, so the delete removes exactly this
                // row wherever it now sits in the list.
                llCollectInfo.removeView(view);
              }
            });
            llCollectInfo.addView(view);
          }
        }
      }
    } else {
      addItem();
    }

  }

  @Override
  public void onclickNext() {
    super.onclickNext();
    // The title is checked first. If it is blank, no row is checked and the screen stays open.
    if (TextUtils.isEmpty(etName.getText().toString())) {
      showToast("请输入标题");
      return;
    }

    SignUp signUp = new SignUp();
    signUp.name = etName.getText().toString();
    signUp.type = type;
    signUp.required = cbRequired.isChecked() ? 1 : 0;

    if (llCollectInfo.getChildCount() > 0) {
      List<SignUp.ItemOptions> itemOptions = new ArrayList<>();
      for (int i = 0; i < llCollectInfo.getChildCount(); i++) {
        SignUp.ItemOptions options = new SignUp.ItemOptions();
        // Each row's root is cast to RelativeLayout, so the row layout must keep that root type.
        RelativeLayout childAt = (RelativeLayout) llCollectInfo.getChildAt(i);
        EditText etValue = childAt.findViewById(R.id.et_value);
        // One blank row aborts the whole save: the options gathered so far are discarded and no
        // result is set.
        if (TextUtils.isEmpty(etValue.getText().toString())) {
          showToast("请补充选项信息");
          return;
        }

        // Option values are positions counted from 1 in the current display order, so they are
        // renumbered on every save. For rows A, B and C, deleting B and then saving gives A=1 and
        // C=2.
        options.setOptVal(i + 1);
        options.setOptName(etValue.getText().toString());
        itemOptions.add(options);
      }
      signUp.setItemOptions(itemOptions);

      Intent intent = new Intent();
      intent.putExtra("index", index);
      // The result carries the SignUp object itself, not JSON, under "data", together with the
      // index the screen was opened with.
      intent.putExtra("data", signUp);
      setResult(RESULT_OK, intent);
      finish();

    } else {
      // An item with zero rows is rejected, so at least one option is required.
      showToast("请补充选项信息");
    }


  }


  @OnClick({R.id.btn_ok})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.btn_ok:
        addItem();
        break;
    }
  }

  /**
   * Appends an empty option row at the bottom; its text stays blank until the user types.
   */
  private void addItem() {
    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_form, null);
    ImageView ivDelete = view.findViewById(R.id.iv_delete);
    ivDelete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        llCollectInfo.removeView(view);
      }
    });

    llCollectInfo.addView(view);

  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    ButterKnife.bind(this).unbind();
  }
}
