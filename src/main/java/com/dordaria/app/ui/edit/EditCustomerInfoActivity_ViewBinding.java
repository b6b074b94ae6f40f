/*
 * Connects an EditCustomerInfoActivity to its layout. Plain views are looked up by id and stored
 * in activity fields, while the sex and birthday labels also get click listeners that forward to
 * the activity's onViewClicked. The two clickable views are kept in fields of the binding so that
 * unbind can detach their listeners after clearing every activity field. The constructor needs the
 * layout to exist already, and unbind may run only once.
 */
package com.dordaria.app.ui.edit;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dordaria.app.R;
import com.ui.widget.text.ClearEditText;

public class EditCustomerInfoActivity_ViewBinding implements Unbinder {
  private EditCustomerInfoActivity target;

  /**
   * Held only so that unbind can remove the listeners after the matching activity fields have been
   * nulled.
   */
  private View tvSexView;
  private View tvBirthdayView;

  public EditCustomerInfoActivity_ViewBinding(EditCustomerInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EditCustomerInfoActivity_ViewBinding(final EditCustomerInfoActivity target, View source) {
    this.target = target;

    target.tvLeftText = Utils.findRequiredViewAsType(source, R.id.tv_left_text, "field 'tvLeftText'", TextView.class);
    target.llLeft = Utils.findRequiredViewAsType(source, R.id.ll_left, "field 'llLeft'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvRightText = Utils.findRequiredViewAsType(source, R.id.tv_right_text, "field 'tvRightText'", TextView.class);
    target.llRight = Utils.findRequiredViewAsType(source, R.id.ll_right, "field 'llRight'", LinearLayout.class);
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", ClearEditText.class);
    // findRequiredView returns a plain View so a listener can be attached, and castView then
    // checks that it is a TextView; the message names both the field and the method, so a missing
    // id points to both uses.
    View view = Utils.findRequiredView(source, R.id.tv_sex, "field 'tvSex' and method 'onViewClicked'");
    target.tvSex = Utils.castView(view, R.id.tv_sex, "field 'tvSex'", TextView.class);
    tvSexView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread has run once after
    // the previous click, so a quick double tap calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both listeners pass on the clicked view itself, so the one activity method receives
        // either label.
        target.onViewClicked(p0);
      }
    });
    target.etMobile = Utils.findRequiredViewAsType(source, R.id.et_mobile, "field 'etMobile'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_birthday, "field 'tvBirthday' and method 'onViewClicked'");
    target.tvBirthday = Utils.castView(view, R.id.tv_birthday, "field 'tvBirthday'", TextView.class);
    tvBirthdayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rlRoot = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rlRoot'", LinearLayout.class);
    target.etCompany = Utils.findRequiredViewAsType(source, R.id.et_company, "field 'etCompany'", ClearEditText.class);
    target.etPosition = Utils.findRequiredViewAsType(source, R.id.et_position, "field 'etPosition'", ClearEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", ClearEditText.class);
    target.etAddress = Utils.findRequiredViewAsType(source, R.id.et_address, "field 'etAddress'", ClearEditText.class);
  }

  @Override
  public void unbind() {
    EditCustomerInfoActivity target = this.target;
    // Throws on a second unbind rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvLeftText = null;
    target.llLeft = null;
    target.tvTitle = null;
    target.tvRightText = null;
    target.llRight = null;
    target.etName = null;
    target.tvSex = null;
    target.etMobile = null;
    target.tvBirthday = null;
    target.rlRoot = null;
    target.etCompany = null;
    target.etPosition = null;
    target.etEmail = null;
    target.etAddress = null;

    // Removing the listeners drops their references to the activity, since each anonymous listener
    // captures target.
    tvSexView.setOnClickListener(null);
    tvSexView = null;
    tvBirthdayView.setOnClickListener(null);
    tvBirthdayView = null;
  }
}
