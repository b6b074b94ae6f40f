/*
 * Loads the signed-in user's card, shows its basic details in an editable form, and saves the
 * edits. onCreate binds the views, hands saved state to the photo helper and asks the card manager
 * to fetch the card. The reply comes back as a CardEvent, which fills the form and sets `gender`.
 * Picking a WeChat QR image goes from the bottom dialog to the gallery, then to takeSuccess and
 * showImg, which uploads the file. The UploadFileEvent sets `wxQrcode`, and onclickNext sends it
 * with the other fields through cardInfoEdit; a CHANGE_PROFILE_SUCCESS event then closes the
 * screen.
 */
package com.dordaria.app.ui.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.SoftKeyBoardListener;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.sdk.bean.Attachment;
import com.sdk.event.card.CardEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.ywp.addresspicker.AddressPickerView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.lorvolix.global.User;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 编辑名片-基本信息
 */

@Route(path = RouterUrl.editStoreBaseA)
public class EditStoreBaseActivity extends BaseActivity implements
    TakePhoto.TakeResultListener, InvokeListener {

  @BindView(R.id.tv_left_text)
  TextView     tvLeftText;
  @BindView(R.id.ll_left)
  LinearLayout llLeft;
  @BindView(R.id.tv_title)
  TextView     tvTitle;
  @BindView(R.id.tv_right)
  IconFontTextView tvRight;
  @BindView(R.id.tv_right_text)
  TextView         tvRightText;
  @BindView(R.id.ll_right)
  LinearLayout     llRight;
  @BindView(R.id.rl_title_bar)
  RelativeLayout   rlTitleBar;
  @BindView(R.id.titlebar)
  LinearLayout     titlebar;
  @BindView(R.id.tv_icon2)
  IconFontTextView tvIcon2;
  @BindView(R.id.tv_label2)
  TextView         tvLabel2;
  @BindView(R.id.et_mobile)
  ClearEditText    etMobile;
  @BindView(R.id.et_wechat)
  ClearEditText    etWechat;
  @BindView(R.id.et_tel)
  ClearEditText    etTel;
  @BindView(R.id.et_email)
  ClearEditText    etEmail;
  @BindView(R.id.et_address)
  ClearEditText    etAddress;
  @BindView(R.id.apvAddress)
  AddressPickerView apvAddress;
  @BindView(R.id.rl_root)
  RelativeLayout    rlRoot;
  @BindView(R.id.cb_show)
  CheckBox          cbShow;
  @BindView(R.id.tv_sex)
  TextView        tvSex;
  @BindView(R.id.et_position)
  ClearEditText   etPosition;
  @BindView(R.id.et_custom_name)
  ClearEditText   etCustomName;
  @BindView(R.id.tv_sex_icon)
  IconFontTextView tvSexIcon;
  @BindView(R.id.tv_icon11)
  IconFontTextView tvIcon11;
  @BindView(R.id.tv_label11)
  TextView         tvLabel11;
  @BindView(R.id.iv_wechat_qrcode)
  ImageView        ivWechatQrcode;
  @BindView(R.id.tv_qrcode_hint)
  TextView         tvQrcodeHint;
  @BindView(R.id.rl_qrcode)
  RelativeLayout   rlQrcode;

  /**
   * Sex code sent as "sex" on save; starts at 1, the sex dialog only ever sets 1 or 2, but a
   * fetched card copies in whatever user.getSex() returns.
   */
  private int    gender = 1;
  /**
   * Replaced on each successful card fetch.
   */
  private User   user;
  /**
   * Full URL of the uploaded QR image (domain plus file path); stays null until an upload
   * completes, and while null the save leaves out "weixin_qrcode".
   */
  private String wxQrcode;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.layout_store_edit_base_info);
    ButterKnife.bind(this);
    onBack(llLeft);
    onNext(llRight, tvRightText, R.string.chat_save);
    setTitle(tvTitle, "编辑基本信息");
    // getTakePhoto creates the helper lazily on this first call and gives it the saved bundle so
    // it can restore its own state.
    getTakePhoto().onCreate(savedInstanceState);
    initView();
    // The result arrives later as a CardEvent handled by onDataSynEvent(CardEvent).
    getService().getCardManager().fetchCard();
  }

  private void initView() {
    // Touches on the save button or the root layout hide the address picker; returning false
    // leaves the touch unconsumed, so the save click still fires.
    llRight.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        apvAddress.setVisibility(View.GONE);
        return false;
      }
    });
    rlRoot.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        apvAddress.setVisibility(View.GONE);
        return false;
      }
    });
    // Showing the soft keyboard also hides the address picker; keyboard hide needs no action.
    SoftKeyBoardListener.setListener(this,
          new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
              apvAddress.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {

            }
          });
  }

  @Override
  public void onclickNext() {
    // The dialog is dismissed when the next CardEvent arrives, whatever its kind.
    showProgressDialog(mContext, "", true, null);
    Map<String, String> maps = new HashMap<>();
    maps.put("customName", etCustomName.getText().toString());
    maps.put("card_show_phone", etMobile.getText().toString());
    maps.put("email", etEmail.getText().toString());
    maps.put("weixinid", etWechat.getText().toString());
    // Inverse of the checkbox: checked sends "0", unchecked sends "1".
    maps.put("hidePhone", cbShow.isChecked() ? "0" : "1");  //是否隐藏名片上的联系方式
    maps.put("tel", etTel.getText().toString());
    maps.put("detailed_address", etAddress.getText().toString());
    maps.put("sex", String.valueOf(gender));
    maps.put("position", etPosition.getText().toString());
    // The QR URL is only included once an upload in this screen has succeeded.
    if(!TextUtils.isEmpty(wxQrcode)){
      maps.put("weixin_qrcode", wxQrcode);
    }
    getService().getCardManager().cardInfoEdit(maps);
  }

  /**
   * Needs a focused view in the given activity, since it takes the window token from
   * getCurrentFocus().
   */
  public void hiddenInput(Activity activity) {
    manager.hideSoftInputFromWindow(
        activity.getCurrentFocus().getWindowToken(),
        InputMethodManager.HIDE_NOT_ALWAYS);
  }


  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Binding again returns a fresh binding whose unbind nulls every bound view field on this
    // activity and removes the three click listeners.
    ButterKnife.bind(this).unbind();
  }

  @Override
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataSynEvent(CardEvent cardEvent) {
    // Dismissed first for every event kind, so both fetch and save replies close the progress
    // dialog.
    disProgressDialog();
    switch (cardEvent.getEvent()) {
      case FETCH_DATA_SUCCESS:
        user = cardEvent.getUser();
        if (user != null) {
          // The name field is only overwritten when the card has a non-empty name; other fields
          // are set even when the value is empty.
          if (!TextUtils.isEmpty(user.getUsername())) {
            etCustomName.setText(user.getUsername());
          }
          etEmail.setText(user.getEmail());
          etMobile.setText(user.getShowPhone());
          etWechat.setText(user.getWeixinId());
          etTel.setText(user.getPhone());
          etAddress.setText(user.getAddress());
          cbShow.setChecked(user.getDisplayMobile());
          // Sex 1 shows the first label, 2 the second, anything else an empty label; gender is
          // copied as-is, so a value such as 0 is sent back unchanged unless the dialog is used.
          tvSex.setText(user.getSex() == 1 ? "男" : user.getSex() == 2 ? "女" : "");
          gender = user.getSex();
          etPosition.setText(user.getPosition());
        }
        break;
      case FETCH_DATA_FAILED:
        // Fetch and save failures both just show the server message and keep the screen open.
        showToast(cardEvent.getMsg());
        break;
      case CHANGE_PROFILE_SUCCESS:
        finish();
        break;
      case CHANGE_PROFILE_FAILED:
        showToast(cardEvent.getMsg());
        break;
    }
  }

  @OnClick({R.id.rl_qrcode, R.id.iv_wechat_qrcode, R.id.tv_sex})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_wechat_qrcode:
      case R.id.rl_qrcode:
        // The temp file gets a timestamp name under external storage; only its parent directory is
        // created here.
        final File file = new File(Environment.getExternalStorageDirectory(),
            "/temp/" + System.currentTimeMillis() + ".jpg");
        if (file.getParentFile().exists() == false) {
          file.getParentFile().mkdirs();
        }
        Uri imageUri = Uri.fromFile(file);
        // The dialog has one option; tag 0 opens the gallery, and the dialog is dismissed after
        // any tap.
        showBottomDialog(new String[] {"从手机相册选择"}, new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            int index = (Integer) v.getTag();
            int width = Utils.getDisplayWidth(mContext);
            int height = Utils.dip2px(mContext, 40f);
            switch (index) {
              case 0: // 相册
                getTakePhoto().onPickFromGallery();
                break;
            }
            dismissBottomDialog();
          }
        }, null);
        break;
      case R.id.tv_sex:
        // The current label is passed so the dialog can mark the matching choice.
        showSexDialog(tvSex.getText().toString());
        break;
    }
  }

  /**
   * 弹框
   */
  public void showSexDialog(String sex) {
    LayoutInflater layoutInflater = LayoutInflater.from(mContext);
    View popView = layoutInflater.inflate(R.layout.dialog_sex_view, null);
    final Dialog dialog = new Dialog(mContext, R.style.dialog_common);
    RelativeLayout rlMan = (RelativeLayout) popView.findViewById(R.id.rl_man);
    RelativeLayout rlWoman = (RelativeLayout) popView.findViewById(R.id.rl_woman);
    ImageView ivMan = (ImageView) popView.findViewById(R.id.iv_man);
    ImageView ivWoman = (ImageView) popView.findViewById(R.id.iv_woman);
    // Only the matching check mark is made visible; for any other label both are hidden.
    if (sex.equals("男")) {
      ivMan.setVisibility(View.VISIBLE);
    } else if (sex.equals("女")) {
      ivWoman.setVisibility(View.VISIBLE);
    } else {
      ivMan.setVisibility(View.GONE);
      ivWoman.setVisibility(View.GONE);
    }
    // Each choice updates the label and gender together, so the value saved always matches what is
    // shown.
    rlMan.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        tvSex.setText("男");
        gender = 1;
        dialog.dismiss();
      }
    });
    rlWoman.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        tvSex.setText("女");
        gender = 2;
        dialog.dismiss();
      }
    });
    // The title feature must be requested before setContentView, or the dialog window rejects it.
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(popView,
        new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    // Touching outside does not close the dialog; it only closes when one of the two rows is
    // picked.
    dialog.setCanceledOnTouchOutside(false);
    dialog.show();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onDataSynEvent(UploadFileEvent uploadFileEvent) {
    // Events arriving while isActive is false are dropped, so no view is touched and wxQrcode is
    // not set.
    if (isActive == false) {
      return;
    }
    switch (uploadFileEvent.getEvent()) {
      case UPLOAD_COMPETED:
        Attachment attachment = uploadFileEvent.getAttachment();
        if(attachment!=null){
          // Example: domain "d/" with file URL "x.jpg" gives "d/x.jpg", which is both loaded into
          // the preview and sent on save.
          wxQrcode = attachment.getDomain() + attachment.getFileUrl();
          // While the activity is finishing, the preview and progress dialog are left alone, but
          // wxQrcode is already set.
          if (!((Activity) mContext).isFinishing()) {
            tvQrcodeHint.setVisibility(View.GONE);
            Glide.with(mContext).load(wxQrcode)
                .placeholder(R.drawable.dialog_bg_alert)
                .into(ivWechatQrcode);
            disProgressDialog();
          }
        }
        break;
      case UPLOAD_FAILED:
        disProgressDialog();
        showToast("上传头像失败");
        break;
    }
  }

  /**
   * 拍照/相册相关方法
   **/

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // The photo helper sees the result first so it can call takeSuccess or takeFail.
    takePhoto.onActivityResult(requestCode, resultCode, data);
    super.onActivityResult(requestCode, resultCode, data);
  }

  @Override
  public void takeCancel() {

  }

  @Override
  public void takeFail(TResult result, String msg) {
  }

  private void showImg(TResult result) {
    if (null != result) {
      if (!CollectionUtil.isEmpty(result.getImages())) {
        // Only the first picked image is used, by its original path; an empty path shows a retry
        // toast.
        String imgPath = result.getImages().get(0).getOriginalPath();
        if (!TextUtils.isEmpty(imgPath)) {
          showProgressDialog(mContext, "", true, null);
          // The upload result comes back as an UploadFileEvent; the progress dialog stays up until
          // that event arrives.
          getService().getFileManager().uploadFile(new File(imgPath),  1);
        } else {
          showToast("图片不存在，请重试");
        }
      }
    }
  }

  @Override
  public void takeSuccess(TResult result) {
    showImg(result);
  }

  @Override
  public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
    // WAIT means a permission request is still pending, so the call is stored and can be resumed
    // when the result comes in.
    PermissionManager.TPermissionType type =
        PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
    if (PermissionManager.TPermissionType.WAIT.equals(type)) {
      this.invokeParam = invokeParam;
    }
    return type;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // The raw grant result is turned into a permission type, then the stored invokeParam is
    // retried or dropped accordingly.
    PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
  }

  /**
   * 获取TakePhoto实例
   */
  public TakePhoto getTakePhoto() {
    // The helper is wrapped by TakePhotoInvocationHandler with this activity as the
    // InvokeListener, so its calls go through invoke() for the permission check.
    if (takePhoto == null) {
      takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
    }
    return takePhoto;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    //保存TakePhoto的状态
    takePhoto.onSaveInstanceState(outState);
  }
}
