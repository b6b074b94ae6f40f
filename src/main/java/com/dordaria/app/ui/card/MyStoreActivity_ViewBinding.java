/*
 * Binds MyStoreActivity's views and click handlers. Each constructor step looks a view up by id in
 * the source view and assigns it to the activity field of the same name. The buttons and rows that
 * take clicks are also stored here and given a debouncing listener that forwards to
 * target.onClick. unbind reverses this: it clears the activity's fields, removes those listeners
 * and drops the stored views. unbind may run only once per binding.
 */
package com.dordaria.app.ui.card;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;

public class MyStoreActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set to null by unbind, which also marks the binding as
   * cleared.
   */
  private MyStoreActivity target;

  /**
   * These keep the clickable views so unbind can remove their listeners after the activity fields
   * have already been set to null.
   */
  private View editAvatarClick;
  private View sexClick;
  private View wechatQrcodeClick;
  private View linkProductClick;
  private View linkServiceClick;
  private View linkArticleClick;
  private View linkBrochureClick;
  private View linkSolutionClick;
  private View okClick;
  private View linkCasesClick;

  /**
   * Binds against the window's decor view, so every id must exist somewhere in the activity's
   * current layout.
   */
  public MyStoreActivity_ViewBinding(MyStoreActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyStoreActivity_ViewBinding(final MyStoreActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: it is found first, then cast into the field, saved for
    // unbind and given its listener.
    View view;
    // findRequiredViewAsType throws if the id is missing or the view is of another type, and the
    // quoted text names the field in that error.
    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.tvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tvRight'", IconFontTextView.class);
    target.ivRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'ivRight'", ImageView.class);
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.rl_title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.ivTop = Utils.findRequiredViewAsType(source, R.id.iv_top, "field 'ivTop'", ImageView.class);
    // The description names both the field and the onClick method, because this one view serves
    // both purposes.
    view = Utils.findRequiredView(source, R.id.tv_edit_avatar, "field 'tvEditAvatar' and method 'onClick'");
    target.tvEditAvatar = Utils.castView(view, R.id.tv_edit_avatar, "field 'tvEditAvatar'", RoundButton.class);
    editAvatarClick = view;
    // DebouncingOnClickListener ignores further clicks until its debounce is re-enabled on the
    // main thread, so a fast double tap calls onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view sends its clicks to the same onClick, which must tell them apart by
        // the view's id.
        target.onClick(p0);
      }
    });
    // Plain fields with no click handler are only looked up and cast; nothing is stored here for
    // them.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    target.cbShowMobile = Utils.findRequiredViewAsType(source, R.id.cb_show_mobile, "field 'cbShowMobile'", CheckBox.class);
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onClick'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    sexClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etWechatId = Utils.findRequiredViewAsType(source, R.id.et_wechat_id, "field 'etWechatId'", ClearEditText.class);
    // The WeChat QR-code image takes clicks in addition to being displayed.
    view = Utils.findRequiredView(source, R.id.iv_wechat_qrcode, "field 'ivWechatQrcode' and method 'onClick'");
    target.ivWechatQrcode = Utils.castView(view, R.id.iv_wechat_qrcode, "field 'ivWechatQrcode'", ImageView.class);
    wechatQrcodeClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvQrcodeHint = Utils.findRequiredViewAsType(source, R.id.tv_qrcode_hint, "field 'tvQrcodeHint'", TextView.class);
    target.rlQrcode = Utils.findRequiredViewAsType(source, R.id.rl_qrcode, "field 'rlQrcode'", RelativeLayout.class);
    target.etTel = Utils.findRequiredViewAsType(source, R.id.et_tel, "field 'etTel'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.myAvatar = Utils.findRequiredViewAsType(source, R.id.my_avatar, "field 'myAvatar'", ImageView.class);
    // Each link row takes clicks, while the LinearLayout bound after it only receives its content.
    view = Utils.findRequiredView(source, R.id.rl_link_product, "field 'rlLinkProduct' and method 'onClick'");
    target.rlLinkProduct = Utils.castView(view, R.id.rl_link_product, "field 'rlLinkProduct'", RelativeLayout.class);
    linkProductClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llProduct = Utils.findRequiredViewAsType(source, R.id.ll_product, "field 'llProduct'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_link_service, "field 'rlLinkService' and method 'onClick'");
    target.rlLinkService = Utils.castView(view, R.id.rl_link_service, "field 'rlLinkService'", RelativeLayout.class);
    linkServiceClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llService = Utils.findRequiredViewAsType(source, R.id.ll_service, "field 'llService'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_link_article, "field 'rlLinkArticle' and method 'onClick'");
    target.rlLinkArticle = Utils.castView(view, R.id.rl_link_article, "field 'rlLinkArticle'", RelativeLayout.class);
    linkArticleClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llArticle = Utils.findRequiredViewAsType(source, R.id.ll_article, "field 'llArticle'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_link_brochure, "field 'rlLinkBrochure' and method 'onClick'");
    target.rlLinkBrochure = Utils.castView(view, R.id.rl_link_brochure, "field 'rlLinkBrochure'", RelativeLayout.class);
    linkBrochureClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llBrochure = Utils.findRequiredViewAsType(source, R.id.ll_brochure, "field 'llBrochure'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_link_solution, "field 'rlLinkSolution' and method 'onClick'");
    target.rlLinkSolution = Utils.castView(view, R.id.rl_link_solution, "field 'rlLinkSolution'", RelativeLayout.class);
    linkSolutionClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llSolution = Utils.findRequiredViewAsType(source, R.id.ll_solution, "field 'llSolution'", LinearLayout.class);
    // The confirm button is cast to Button, so the view behind btn_ok must be a Button or one of
    // its subclasses.
    view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'onClick'");
    target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", Button.class);
    okClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The cases row is bound last, after the confirm button, and follows the same click pattern as
    // the other link rows.
    view = Utils.findRequiredView(source, R.id.rl_link_cases, "field 'rlLinkCases' and method 'onClick'");
    target.rlLinkCases = Utils.castView(view, R.id.rl_link_cases, "field 'rlLinkCases'", RelativeLayout.class);
    linkCasesClick = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.llCases = Utils.findRequiredViewAsType(source, R.id.ll_cases, "field 'llCases'", LinearLayout.class);
  }

  /**
   * Calling this a second time throws, because target has already been set to null by the first
   * call.
   */
  @Override
  public void unbind() {
    MyStoreActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the field reset, so a failure partway through still leaves the
    // binding marked as cleared.
    this.target = null;

    // Every field set in the constructor is reset here, so the activity keeps no references to
    // views after unbinding.
    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.tvRight = null;
    target.ivRight = null;
    target.rlTitleBar = null;
    target.ivTop = null;
    target.tvEditAvatar = null;
    target.etName = null;
    target.cbShowMobile = null;
    target.etMobile = null;
    target.etPosition = null;
    target.tvSex = null;
    target.etWechatId = null;
    target.ivWechatQrcode = null;
    target.tvQrcodeHint = null;
    target.rlQrcode = null;
    target.etTel = null;
    target.etEmail = null;
    target.myAvatar = null;
    target.rlLinkProduct = null;
    target.llProduct = null;
    target.rlLinkService = null;
    target.llService = null;
    target.rlLinkArticle = null;
    target.llArticle = null;
    target.rlLinkBrochure = null;
    target.llBrochure = null;
    target.rlLinkSolution = null;
    target.llSolution = null;
    target.btnOk = null;
    target.rlLinkCases = null;
    target.llCases = null;

    // Removing each listener stops a later click from reaching the activity. Setting the stored
    // view to null releases it from this binding.
    editAvatarClick.setOnClickListener(null);
    editAvatarClick = null;
    sexClick.setOnClickListener(null);
    sexClick = null;
    wechatQrcodeClick.setOnClickListener(null);
    wechatQrcodeClick = null;
    linkProductClick.setOnClickListener(null);
    linkProductClick = null;
    linkServiceClick.setOnClickListener(null);
    linkServiceClick = null;
    linkArticleClick.setOnClickListener(null);
    linkArticleClick = null;
    linkBrochureClick.setOnClickListener(null);
    linkBrochureClick = null;
    linkSolutionClick.setOnClickListener(null);
    linkSolutionClick = null;
    okClick.setOnClickListener(null);
    okClick = null;
    linkCasesClick.setOnClickListener(null);
    linkCasesClick = null;
  }
}
