/*
 * Loads the current team through the team manager when the screen is created and fills the name,
 * short name, address and logo fields once a TeamEvent reports success. The logo can be replaced
 * by camera or gallery through TakePhoto: the chosen image is uploaded through the file manager,
 * and the UploadFileEvent result sets avatar and shows the picture. Saving runs the validator, and
 * onValidationSucceeded sends teamEdit with avatar and the three text fields. An ERROR_CODE_304
 * reply opens a confirm dialog that resends with the last flag true. The avatar and team fields
 * are written by the event handlers and read whenever a save is sent.
 */
package com.dordaria.app.ui.department;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.team.Team;
import com.sdk.event.department.TeamEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.user.ErrorEvent;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;

import java.io.File;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements TakeResultListener so picked and cropped images arrive in takeSuccess, and
 * InvokeListener so the TakePhoto proxy can ask invoke() about permissions.
 */
@Route(path = RouterUrl.EditTeamInfoA)
public class TeamInfoEditActivity extends EditVerfyActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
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
    /**
     * The team name is the only field with Saripaar rules, so the short name and address may be
     * sent empty.
     */
    @Order(1)
    @NotEmpty(message = "请输入团队名称")
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.rl_pic)
    RelativeLayout rlPic;
    @BindView(R.id.et_address)
    ClearEditText etAddress;
    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.tv_pic_hint)
    TextView tvPicHint;
    @BindView(R.id.tv_edit_pic)
    TextView tvEditPic;
    @BindView(R.id.et_nickname)
    ClearEditText etNickname;
    //团队头像
    private String avatar;
    /**
     * Team from the last FETCH_TEAM_INFO_SUCCESS. It stays null until then, and that sends the
     * false flag in onValidationSucceeded.
     */
    private Team team;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_team_edit_info);
        ButterKnife.bind(this);
        onBack(llLeft);
        setTitle(tvTitle, "团队资料");
        // Creates the TakePhoto instance here, because onActivityResult and onSaveInstanceState
        // use the takePhoto field directly rather than through getTakePhoto().
        getTakePhoto().onCreate(savedInstanceState);
        initView();
        //请求线上数据
        getService().getTeamManager().team();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TeamEvent event) {
        // Dismissed for every TeamEvent, including values the switch does not handle, so a pending
        // fetch or save never leaves the dialog up.
        disProgressDialog();
        switch (event.getEvent()) {
            case FETCH_TEAM_INFO_SUCCESS:
                team = event.getTeam();
                if (team != null) {
                    etName.setText(team.getName());
                    etNickname.setText(team.getSimpleName());
                    etAddress.setText(team.getAddress());
                    // avatar is replaced only when the fetched logo is non-empty. With no logo,
                    // avatar keeps whatever it held, null or an earlier upload.
                    if (!TextUtils.isEmpty(team.getLogo())) {
                        avatar = team.getLogo();
                        tvPicHint.setVisibility(View.GONE);
                        // The cast requires mContext to be this activity; Glide is not started
                        // once the activity is finishing.
                        if (!((Activity) mContext).isFinishing()) {
                            Glide.with(mContext)
                                    .load(team.getLogo())
                                    .into(ivPic);
                        }
                    }
                }
                break;
            case UPDATE_SUCCESS:
                showToast("修改成功");
                // Closes the screen only after a confirmed save; failures below just show the
                // server message and leave the form open.
                finish();
                break;
            case UPDATE_FAILED:
            case FETCH_TEAM_INFO_FAILED:
                showToast(event.getMsg());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onDataSynEvent(ErrorEvent event) {
        switch (event.getEvent()) {
            // Only this code is handled; other ErrorEvent values take no action here.
            case ERROR_CODE_304:
                disProgressDialog();
                alertContentDialog(this, 0, "温馨提示", event.getMsg(), "仍要修改", "取消",
                        new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                commonAlertDialog.dismissWithAnimation();
                                showProgressDialog(mContext, "", true, null);
                                // Resends with the field values current at the time of the click,
                                // and forces the last flag to true whatever the name check gave.
                                getService().getTeamManager().teamEdit(avatar, etName.getText().toString(), etNickname.getText().toString(), etAddress.getText().toString(), true);
                            }
                        });
                break;
        }
    }

    @Override
    public void onclickNext() {

    }

    private void initView() {

    }

    @OnClick({R.id.btn_ok, R.id.rl_pic, R.id.iv_pic, R.id.ll_hint, R.id.tv_mini_page})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_ok:
                // Runs the Saripaar checks; the save request itself goes out from
                // onValidationSucceeded.
                validator.validate();
                break;
            case R.id.rl_pic:
            case R.id.iv_pic:
                // 临时文件
                final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // Creates the temp folder if needed so the crop result can be written there.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                final Uri imageUri = Uri.fromFile(file);
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag is read as the item's position in the items array: 0 opens the
                        // camera and 1 opens the gallery; any other value only closes the dialog.
                        int type = (int) v.getTag();
                        // Square crop width is the screen width less 40 dp. If dip2px gives 120 px
                        // for 40 dp, a 1080 px screen crops to 960 by 960.
                        int minWidth = Utils.getDisplayWidth(mContext) - Utils.dip2px(mContext, 40);
                        switch (type) {
                            case 0:
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(minWidth, minWidth));
                                break;
                            case 1:
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(minWidth, minWidth));
                                break;
                        }
                        dismissBottomDialog();
                    }
                };
                // The order must match the tag cases above: index 0 is the camera and index 1 is
                // the gallery.
                String[] items = new String[]{"拍照", "手机相册"};
                showBottomDialog(items, listener, null);
                break;
            case R.id.ll_hint:
                //复制
                ClipboardUtils.copyTextToBoard(mContext, user.getPcConsoleUrl(), "已复制");
                break;
            case R.id.tv_mini_page:
                new ShareUtil(this);
                // With card id 42 the path becomes pages/website/index?cardId=42; %d needs an
                // integral id.
                String url = String.format("pages/website/index?cardId=%d", user.getCardId());
                ShareUtil.openMiniapp(mContext, url);
                break;
        }
    }


    /**
     * 文件上传返回
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        // Events that arrive while isActive is false are dropped entirely, including
        // UPLOAD_FAILED, so no toast is shown then.
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:
                    Attachment attachment = event.getAttachment();
                    if (attachment != null) {
                        // Domain and file path are joined with no separator. For example, domain
                        // "D/" and path "x.jpg" give "D/x.jpg", which is later sent by teamEdit.
                        avatar = attachment.getDomain() + attachment.getFileUrl();
                        if (!((Activity) mContext).isFinishing()) {
                            tvPicHint.setVisibility(View.GONE);
                            Glide.with(mContext)
                                    .load(avatar)
                                    .placeholder(R.drawable.dialog_bg_alert)
                                    .into(ivPic);
                            // Dismissed only when an attachment is present and the activity is not
                            // finishing.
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

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes camera and gallery results to TakePhoto first; those results then come back
        // through takeSuccess.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the first image's original path with type 1. A null result or an empty image list
     * does nothing, and an empty path shows a retry toast.
     */
    private void showImg(TResult result) {
        if (result != null && !CollectionUtil.isEmpty(result.getImages())) {
            TImage tImage = result.getImages().get(0);
            String path = tImage.getOriginalPath();
            if (!TextUtils.isEmpty(path)) {
                showProgressDialog(mContext, "", true, null);
                File file = new File(path);
                getService().getFileManager().uploadFile(file, 1);
            } else {
                showToast("图片不存在，请重试");
            }
        }
    }

    @Override
    public void takeSuccess(TResult result) {
        showImg(result);
    }

    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }


    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        // A WAIT result means permission was requested. Storing invokeParam lets
        // onRequestPermissionsResult resume the pending TakePhoto call.
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Continues or drops the call stored by invoke(), based on the grant outcome.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Lazily wraps a TakePhotoImpl, with this activity as result listener, in
     * TakePhotoInvocationHandler. That handler consults invoke() before permission-guarded calls.
     */
    public TakePhoto getTakePhoto() {
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Relies on onCreate having created takePhoto through getTakePhoto().
        takePhoto.onSaveInstanceState(outState);
    }

    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        // The progress dialog opened here is closed by the TeamEvent or ErrorEvent handlers when
        // the reply arrives.
        showProgressDialog(mContext, "", true, null);
        // The final flag is true when the name is unchanged from the fetched team, and false when
        // it was edited or no team has been fetched.
        if (team != null && etName.getText().toString().equals(team.getName())) {
            getService().getTeamManager().teamEdit(avatar, etName.getText().toString(), etNickname.getText().toString(), etAddress.getText().toString(), true);
        } else {
            getService().getTeamManager().teamEdit(avatar, etName.getText().toString(), etNickname.getText().toString(), etAddress.getText().toString(), false);
        }
    }
}
