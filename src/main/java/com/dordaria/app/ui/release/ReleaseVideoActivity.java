/*
 * Screen for publishing a video post or editing an existing one: the user uploads a video and a
 * cover image, enters a title and share text, picks a category, links products and articles, and
 * can define sign-up form fields. Uploads go through the file manager and come back as
 * UploadFileEvent, which sets videoUrl or cover; form fields, linked products and linked resources
 * live in three lists that are redrawn into their containers after each change. Pressing next runs
 * the field validator, and onValidationSucceeded turns the state into a request map through
 * buildParams. When a material was injected the map goes straight to the material manager and a
 * MaterialEvent closes the screen; otherwise the map is handed to the reward screen, whose OK
 * result closes this one.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.Utils;
import com.dordaria.app.videorecord.CameraActivity;
import com.dordaria.app.widget.GlideEngine;
import com.dordaria.app.widget.GlideRoundTransformation;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.lk.playvideolibrary.NiceVideoPlayerManager;
import com.maning.mndialoglibrary.MProgressBarDialog;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;
import com.sdk.bean.resource.SignUp;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.JsonUtil;
import com.sdk.utils.StringUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.devio.takephoto.app.TakePhoto;
import org.devio.takephoto.app.TakePhotoImpl;
import org.devio.takephoto.model.InvokeParam;
import org.devio.takephoto.model.TContextWrap;
import org.devio.takephoto.model.TImage;
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered with the router under RouterUrl.ReleaseVideoA; it implements TakePhoto's result and
 * permission callbacks so cover capture and cropping report back to this activity.
 */
@Route(path = RouterUrl.ReleaseVideoA)
public class ReleaseVideoActivity extends EditVerfyActivity implements TakePhoto.TakeResultListener, InvokeListener {
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_upload_cover)
    LinearLayout llUploadCover;
    @BindView(R.id.et_title)
    @NotEmpty(message = "标题不能为空")
    EditText etTitle;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    /**
     * Shows the share-text length as "n/200", refreshed by the watcher set up in initView.
     */
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Holds one radio button per space category; each button's view id is that category's id,
     * which is how fillData and the click listener identify the selection.
     */
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.tv_last_config)
    TextView tvLastConfig;
    /**
     * Turns sign-up collection on or off: it shows or hides llCollect and gates both checkCollect
     * and the formItem entry in buildParams.
     */
    @BindView(R.id.cb_signup)
    CheckBox cbSignup;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.ll_collect_info)
    LinearLayout llCollectInfo;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.ll_add)
    LinearLayout llAdd;
    /**
     * Container of the collection editor, visible only while cbSignup is checked.
     */
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Request codes used with startActivityForResult and router navigation; onActivityResult
     * dispatches on their values, so they must stay distinct from one another.
     */
    public static final int REQUEST_CODE_VIDEO_PIC = 0x013;
    public static final int REQUEST_CODE_VIDEO = 0x012;
    private static final int REQUEST_CODE_FORM_EDIT = 0x111;
    private static final int REQUEST_CODE_REWARD = 0x011;
    private static final int REQUEST_EDIT_LINK = 0x321;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    /**
     * Full URL of the cover (domain plus file path from the upload result), or the stored cover in
     * edit mode; sent as materialVo.cover.
     */
    private String cover;
    @BindView(R.id.center_start)
    ImageView centerStart;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    /**
     * Full URL of the uploaded video; while empty, submission is refused in onValidationSucceeded
     * and rlVideo stays hidden in initPlayer.
     */
    private String videoUrl;
    /**
     * Upload progress dialog, rebuilt before each upload and then updated or dismissed by the
     * UploadFileEvent handler.
     */
    private MProgressBarDialog mProgressBarDialog;
    /**
     * Label for the sign-up button; when left empty buildParams sends a default label instead.
     */
    @BindView(R.id.et_btn_desc)
    ClearEditText etBtnDesc;
    /**
     * Set by ARouter injection from the "material" extra; a non-null value switches the screen to
     * edit mode and makes submission update this material by id.
     */
    Material material;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.ll_resource)
    LinearLayout llResource;
    @BindView(R.id.rl_link_product)
    RelativeLayout rlLinkProduct;
    @BindView(R.id.tv_link_product)
    TextView tvLinkProduct;
    @BindView(R.id.rl_link_resource)
    RelativeLayout rlLinkResource;
    @BindView(R.id.tv_link_resource)
    TextView tvLinkResource;
    @BindView(R.id.ll_advanced)
    LinearLayout llAdvanced;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.cb_recommend_miniapp)
    CheckBox cbRecommendMiniapp;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Selected category id; 0 means none, and tapping the selected category a second time resets
     * it to 0.
     */
    private long spaceId = 0;
    /**
     * Sign-up form fields in display order; an item's position in this list is the index handed to
     * the form-item editor and used to replace it afterwards.
     */
    private List<SignUp> collectInfo = new ArrayList<>();
    /**
     * Linked products and services, drawn into llProduct and sent first in relatedMaterialIds.
     */
    private List<Related> products = new ArrayList<>();
    /**
     * Linked articles and other non-product materials, drawn into llResource and sent after the
     * products.
     */
    private List<Related> resources = new ArrayList<>();
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_video);
        // Injection has to run before the material check further down, because it is what sets
        // material.
        ARouter.getInstance().inject(this);
        // Views must be bound before initView and fillData touch them.
        ButterKnife.bind(this);
        // Lets TakePhoto restore pending state, and creates the takePhoto instance that
        // onActivityResult and onSaveInstanceState later use directly.
        getTakePhoto().onCreate(savedInstanceState);
        onBack(llLeft);
        // The right title button opens the tutorial, handled in onclickNext.
        onNext(llRight, tvRightText, "教程");
        setTitle(tvTitle, "发视频");
        initView();
        // The help dialog appears only once: the preference key built from the video resource
        // value is set to true right after showing it, so later launches skip it.
        if (!(Boolean) AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.VIDEO.getValue()), false)) {
            alertHelpDialog(R.drawable.ic_dialog_video);
            AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.VIDEO.getValue()), true);
        }
        // An injected material means editing: the title and button text change and the form is
        // pre-filled from it.
        if (material != null) {
            setTitle(tvTitle, "编辑视频");
            btnNext.setText("确定");
            fillData();
        }
    }


    /**
     * Wires the share-text counter and its scrolling, builds the category buttons from the current
     * space's company list when it has entries, and ties the sign-up section's visibility to the
     * checkbox.
     */
    private void initView() {
        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: 37 characters display as "37/200"; this only reports the length and
                // does not cut the text.
                tvCount.setText(String.valueOf(s.toString().length()) + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etShareContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // When the text has more lines than maxLines, the parent is told not to intercept
                // touches so the field can scroll its own content; on ACTION_UP interception is
                // allowed again. Returning false lets the EditText still handle the event
                // normally.
                if (v.getId() == R.id.et_share_content) {
                    if (canVerticalScroll(etShareContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }

                }
                return false;
            }
        });
        // Categories come from the app-wide space; with no space or an empty company list, rgMain
        // stays as inflated.
        if (App.getInstance().getSpace() != null && !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany()))
            initCategory(App.getInstance().getSpace().getCompany());
        cbSignup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Hiding the section does not clear collectInfo; the items are kept but
                // buildParams only sends them while the box is checked.
                if (isChecked) {
                    llCollect.setVisibility(View.VISIBLE);
                } else {
                    llCollect.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies the edited material into the views and the three state lists. It runs once from
     * onCreate after initView, so the category buttons already exist when it looks for the one to
     * check.
     */
    private void fillData() {
        videoUrl = material.getResourceUrl();
        if (!TextUtils.isEmpty(material.getButtonName()))
            etBtnDesc.setText(material.getButtonName());
        // initPlayer loads the video URL into ivCover; the cover load just below targets the same
        // view, and Glide replaces the earlier request, so the cover is what stays visible.
        initPlayer();
        cover = material.getCover();
        Glide.with(mContext).load(cover).transform(new GlideRoundTransformation(mContext, 10)).into(ivCover);
        etTitle.setText(material.getTitle());
        etShareContent.setText(material.getRecommendTxt());
        // A collectStatus of 1 ticks the sign-up box, which also reveals llCollect through the
        // listener set in initView.
        cbSignup.setChecked(material.getCollectStatus() == 1);
        Material.FormMaterial formMaterial = material.getMaterialDetail();
        if (formMaterial != null) {
            // Saved form fields are stored as a JSON array of SignUp; a missing or empty array
            // leaves collectInfo unchanged.
            String formItem = formMaterial.getFormItem();
            if (!TextUtils.isEmpty(formItem)) {
                List<SignUp> s = JsonUtil.jsonToList(formItem, SignUp.class);
                if (!CollectionUtil.isEmpty(s)) {
                    collectInfo.clear();
                    collectInfo.addAll(s);
                    initTask(collectInfo);
                }
            }
        }
        // spaceId is taken from the material even when no category button matches it, so the
        // original category is still sent on submit.
        spaceId = material.getSpaceId();
        // Button ids are the narrowed category ids assigned in initCategory, so the match compares
        // them with the material's spaceId.
        if (rgMain.getChildCount() > 0)
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) rgMain.getChildAt(i);
                if (radioButton.getId() == material.getSpaceId()) {
                    radioButton.setChecked(true);
                }
            }
        // Both lists are cleared and rebuilt only when the material has related items; otherwise
        // they keep their current contents.
        if (!CollectionUtil.isEmpty(material.getRelatedMaterials())) {
            products.clear();
            resources.clear();
            for (Material.RelatedMaterial mater : material.getRelatedMaterials()) {
                int type = mater.getType();
                Related related = new Related();
                related.setId(mater.getId());
                related.setType(mater.getType());
                related.setTitle(mater.getTitle());
                related.setCover(mater.getCover());
                // Products and services go to products and take isInterview and marketPrice from
                // the edited material itself; every other type goes to resources.
                if (type == Resource.PRODUCT.getValue() || type == Resource.SERVICE.getValue()) {
                    related.setIsInterview(material.getIsInterview());
                    related.setMarketPrice(material.getMarketPrice());
                    products.add(related);
                } else resources.add(related);
            }
            if (!CollectionUtil.isEmpty(products)) {
                initResource(llProduct, products);
            }
            if (!CollectionUtil.isEmpty(resources)) {
                initResource(llResource, resources);
            }
        }
    }

    /**
     * True when the text has more lines than the field displays, meaning it needs to scroll
     * internally.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * Shows the video box only when videoUrl is set, and tapping it opens the player route with
     * that URL. Called from fillData and after each completed video upload, so the box follows the
     * latest video.
     */
    private void initPlayer() {
        if (!TextUtils.isEmpty(videoUrl)) {
            Glide.with(mContext).load(videoUrl).transform(new GlideRoundTransformation(mContext, 10)).into(ivCover);
        }
        if (TextUtils.isEmpty(videoUrl)) {
            rlVideo.setVisibility(View.GONE);
        } else {
            rlVideo.setVisibility(View.VISIBLE);
            rlVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ARouter.getInstance().build("/activity/VideoPlayerA")
                            .withString("url", videoUrl).navigation();
                }
            });
        }
    }

    /**
     * The tutorial button shows the same help image as the first-run dialog.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        alertHelpDialog(R.drawable.ic_dialog_video);
    }

    /**
     * Reached only after the title passed validation. It then requires an uploaded video and named
     * collection items before building the request map.
     */
    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        if (TextUtils.isEmpty(videoUrl)) {
            showToast("请上传视频");
            return;
        }
        if (!checkCollect()) {
            showToast("信息收集名称有空，请检查");
            return;
        }
        Map<String, String> map = buildParams();
        // Edit mode submits immediately with materialId added and waits for MaterialEvent; a new
        // post goes to the reward screen with the map, and that screen's OK result finishes this
        // one.
        if (material != null) {
            showProgressDialog(mContext, "", true, null);
            map.put("materialId", String.valueOf(material.getId()));
            getService().getMaterialManager().create(map);
        } else {
            ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                    .withObject("data", map).navigation(this, REQUEST_CODE_REWARD);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    /**
     * Offers recording a new video or picking one from the album; either way the chosen file is
     * uploaded as a video.
     */
    public void initVideoDialog() {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".mp4");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri.fromFile(file);
        showBottomDialog(new String[]{"拍摄", "手机相册"}, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag of the tapped option is its index in the label array: 0 records, 1 opens
                // the album.
                switch ((Integer) v.getTag()) {
                    case 0:
                        // Recording needs both CAMERA and RECORD_AUDIO; if either is missing, only
                        // the permission request with code 100 is made and the recorder is not
                        // opened on this tap.
                        if (ActivityCompat.checkSelfPermission(ReleaseVideoActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED &&
                                ActivityCompat.checkSelfPermission(ReleaseVideoActivity.this, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                            Intent intent = new Intent(ReleaseVideoActivity.this, CameraActivity.class);
                            startActivityForResult(intent, REQUEST_CODE_VIDEO);
                        } else {
                            ActivityCompat.requestPermissions(ReleaseVideoActivity.this, new String[]{
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.RECORD_AUDIO}, 100);
                        }
                        break;
                    case 1:
                        // The album is limited to one video between 3 and 1800 seconds long.
                        EasyPhotos.createAlbum(ReleaseVideoActivity.this, false, false, GlideEngine.getInstance())
                                .setFileProviderAuthority(FileUtils.AUTHORITY)
                                .setCount(1)
                                .filter("video")
                                .setPuzzleMenu(false)
                                .setVideo(true)
                                .setVideoMaxSecond(1800)
                                .setVideoMinSecond(3)
                                .start(new SelectCallback() {
                                    @Override
                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                        // Only the first pick is used; an empty selection or empty
                                        // path starts no upload.
                                        if (!CollectionUtil.isEmpty(photos) && !TextUtils.isEmpty(photos.get(0).path)) {
                                            mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                                                    .setStyle(1)
                                                    .build();
                                            // Upload type 3 marks a video; the completion event
                                            // checks this type to set videoUrl.
                                            getService().getFileManager().uploadFile(new File(photos.get(0).path), 3, Resource.VIDEO.getValue());
                                        }
                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                        break;
                }
                dismissBottomDialog();
            }
        }, null);
    }

    /**
     * Dispatches taps on the cover picker, the video picker, the two link rows, the add-field
     * button and the next button.
     */
    @OnClick({R.id.ll_upload_cover, R.id.ll_add, R.id.rl_link_product, R.id.rl_link_resource, R.id.tv_add, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_upload_cover:
                hideSoftInput();
                //创建File对象，用于存储拍照后的图片
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                // Camera and gallery both write the cropped image to this file; TakePhoto then
                // reports back through takeSuccess.
                if (!file.getParentFile().exists())
                    file.getParentFile().mkdirs();
                final Uri imageUri = Uri.fromFile(file);
                showBottomDialog(new String[]{"拍照", "手机相册"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        switch ((Integer) v.getTag()) {
                            case 0:
                                // Both paths crop with the options built from 900 and 600.
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(900, 600));
                                break;
                            case 1:
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(900, 600));
                                break;
                        }
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.ll_add:
                initVideoDialog();
                break;
            case R.id.btn_next:
                // Runs field validation; success continues in onValidationSucceeded.
                validator.validate();
                break;
            case R.id.rl_link_product:
                // Opens the material picker for products; its result comes back under
                // REQUEST_EDIT_LINK with a type extra and replaces the products list.
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.PRODUCT.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.rl_link_resource:
                // Same picker for articles; the returned type tells onActivityResult which list to
                // replace.
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.ARTICLE.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.tv_add:
                showBottomDialog(new String[]{"单行文本", "多行文本", "手机号", "单项选择", "多项选择", "下拉选择框"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tags are 0-based and types 1-based: tag 0 gives type 1 (single-line
                        // text), tag 2 gives type 3 (phone number), tag 5 gives type 6 (dropdown).
                        final int type = (Integer) v.getTag() + 1;
                        switch (type) {
                            case 1:
                            case 2:
                                // Text fields are created inline: the dialog's name, placeholder
                                // and required box become a new SignUp appended to collectInfo,
                                // and an empty name is rejected with a toast.
                                new MaterialDialog.Builder(mContext)
                                        .customView(R.layout.dialog_input_item, true)
                                        .title("采集用户信息")
                                        .positiveText("确定")
                                        .negativeColor(getResources().getColor(R.color.text_gray))
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                TextView editText = dialog.findViewById(R.id.et_name);
                                                TextView et_value = dialog.findViewById(R.id.et_value);
                                                CheckBox cb_required = dialog.findViewById(R.id.cb_required);
                                                SignUp item = new SignUp();
                                                item.name = editText.getText().toString();
                                                if (TextUtils.isEmpty(item.name)) {
                                                    showToast("信息收集名称不能为空");
                                                    return;
                                                }
                                                item.placeholder = et_value.getText().toString();
                                                item.type = type;
                                                item.required = cb_required.isChecked() ? 1 : 0;
                                                collectInfo.add(item);
                                                initTask(collectInfo);
                                            }
                                        }).show();
                                break;
                            case 3:
                                // A phone field always gets the same name, placeholder and type 3;
                                // the two buttons only decide whether required is 1 or 0.
                                CommonAlertDialog choiseDia = new CommonAlertDialog(ReleaseVideoActivity.this, 3)
                                        .setTitleText("手机号是否必填？")
                                        .setConfirmText("必填")
                                        .setCancelText("非必填")
                                        .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                SignUp item = new SignUp();
                                                item.name = "手机号";
                                                item.placeholder = "请输入手机号";
                                                item.type = 3;
                                                item.required = 0;
                                                collectInfo.add(item);
                                                initTask(collectInfo);
                                            }
                                        })
                                        .setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(CommonAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                SignUp item = new SignUp();
                                                item.name = "手机号";
                                                item.placeholder = "请输入手机号";
                                                item.type = 3;
                                                item.required = 1;
                                                collectInfo.add(item);
                                                initTask(collectInfo);
                                            }
                                        });
                                choiseDia.show();
                                break;
                            case 4:
                            case 5:
                            case 6:
                                // Choice fields are built on a separate screen; index -1 makes the
                                // result handler append the item instead of replacing one.
                                ARouter.getInstance().build("/activity/FormItemEditA")
                                        .withInt("type", type)
                                        .withInt("index", -1)
                                        .navigation(ReleaseVideoActivity.this, REQUEST_CODE_FORM_EDIT);
                                break;
                        }
                        dismissBottomDialog();
                    }
                }, null);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto sees the result first so capture and crop results reach takeSuccess;
        // everything below acts only on RESULT_OK.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // An OK from the reward screen closes this screen; that code matches no case in the
            // switch below.
            if (requestCode == REQUEST_CODE_REWARD) {
                finish();
            }
            switch (requestCode) {
                case REQUEST_CODE_VIDEO:
                    // Path of the clip recorded by the recorder screen, uploaded as a video.
                    String intent_extra_video_path = data.getStringExtra("intent_extra_video_path");
                    if (!TextUtils.isEmpty(intent_extra_video_path)) {
                        mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                                .setStyle(1)
                                .build();
                        getService().getFileManager().uploadFile(new File(intent_extra_video_path), 3, Resource.VIDEO.getValue());
                    }
                    break;
                case REQUEST_CODE_VIDEO_PIC:
                    // A video returned under REQUEST_CODE_VIDEO_PIC is read from the "videoPath"
                    // extra and uploaded the same way.
                    String videoPath = data.getStringExtra("videoPath");
                    if (!TextUtils.isEmpty(videoPath)) {
                        mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                                .setStyle(1)
                                .build();
                        getService().getFileManager().uploadFile(new File(videoPath), 3, Resource.VIDEO.getValue());
                    }
                    Logger.getLogger(TAG).d("videoPath1:" + videoPath);
                    break;
                case REQUEST_CODE_FORM_EDIT:
                    SignUp service = (SignUp) data.getSerializableExtra("data");
                    int index = data.getIntExtra("index", -1);
                    // A non-negative index means an existing item was edited. The returned one
                    // replaces the old entry at that position.
                    if (index >= 0) {
                        collectInfo.set(index, service);
                    } else {
                        collectInfo.add(service);
                    }
                    initTask(collectInfo);
                    break;
                case REQUEST_EDIT_LINK:
                    // The returned type picks the list; a null or empty selection keeps the old
                    // list but still redraws it.
                    int type = data.getIntExtra("type", 0);
                    if (type == Resource.PRODUCT.getValue()) {
                        List<Related> materials = (List<Related>) data.getSerializableExtra("materials");
                        if (!CollectionUtil.isEmpty(materials)) {
                            products.clear();
                            products.addAll(materials);
                        }
                        initResource(llProduct, products);
                    } else if (type == Resource.ARTICLE.getValue()) {
                        List<Related> materials = (List<Related>) data.getSerializableExtra("materials");
                        if (!CollectionUtil.isEmpty(materials)) {
                            resources.clear();
                            resources.addAll(materials);
                        }
                        initResource(llResource, resources);
                    }
                    break;
            }
        }


    }

    //TakePhoto
    @Override
    public void takeSuccess(TResult image) {
        // Called by TakePhoto after a capture or gallery pick has been cropped.
        showImg(image);
    }

    /**
     * Uploads the first returned image as type 1, which the completion event turns into the cover
     * URL; an empty path only shows a toast.
     */
    private void showImg(TResult image) {
        if (image != null && !CollectionUtil.isEmpty(image.getImages())) {
            TImage imagePath = image.getImages().get(0);
            String path = imagePath.getOriginalPath();
            if (!TextUtils.isEmpty(path)) {
                mProgressBarDialog = new MProgressBarDialog.Builder(mContext)
                        .setStyle(1)
                        .build();
                getService().getFileManager().uploadFile(new File(path), 1, Resource.VIDEO.getValue());
            } else
                showToast("图片不存在，请重试");
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failures and cancellations from TakePhoto are only logged; no upload starts and the
        // cover stays as it was.
        MyLog.getLogger(TAG).d("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        MyLog.getLogger(TAG).d("takeCancel:" + getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Handles upload events only while the screen is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:
                    // The dialog is dismissed before the attachment is checked, so it closes even
                    // when no attachment arrives.
                    mProgressBarDialog.dismiss();
                    Attachment attachment = event.getAttachment();
                    if (attachment != null) {
                        // The attachment type chooses the target: 3 sets videoUrl and refreshes
                        // the player, 1 sets and displays cover; both join domain and file path.
                        if (event.getAttachment().getType() == 3) {
                            MyLog.getLogger(TAG).d("attachment.getFileUrl():" + attachment.getFileUrl());
                            videoUrl = attachment.getDomain() + attachment.getFileUrl();
                            MyLog.getLogger(TAG).d("videoUrl:" + videoUrl);
                            initPlayer();
                        } else if (event.getAttachment().getType() == 1) {
                            cover = attachment.getDomain() + attachment.getFileUrl();
                            Glide.with(mContext).load(cover).transform(new GlideRoundTransformation(mContext, 10)).into(ivCover);
                        }
                    }
                    break;
                case UPLOAD_FAILED:
                    mProgressBarDialog.dismiss();
                    showToast("上传失败");
                    break;
                case UPLOAD_PROGRESS_UPDATED:
                    // Example: progress 40 shows the bar at 40 with the uploading label followed
                    // by "40%".
                    mProgressBarDialog.showProgress(event.getAttachment().getProgress(), "上传中..." + event.getAttachment().getProgress() + "%", true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onStop() {
        // Releases the shared video player each time the screen stops.
        NiceVideoPlayerManager.instance().releaseNiceVideoPlayer();
        super.onStop();
    }

    /**
     * TakePhoto's permission hook: when permissions must still be requested (WAIT), the pending
     * call is kept in invokeParam so onRequestPermissionsResult can hand it back.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Lets PermissionManager resume or drop the stored TakePhoto call depending on the grant
        // result.
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates TakePhoto on first use, wrapped in a proxy that checks permissions through invoke
     * before its calls; later calls return the same instance.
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
        // Uses the field directly, so the getTakePhoto call in onCreate must already have run.
        takePhoto.onSaveInstanceState(outState);
    }


    /**
     * Rebuilds rgMain from the space items. Each button's id is the item id narrowed to int, items
     * with id 0 or below are inflated but not added, and the category row is hidden when no button
     * was added. A null or empty list leaves the group untouched.
     */
    private void initCategory(final List<Space.Item> msgs) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!CollectionUtil.isEmpty(msgs)) {
            rgMain.removeAllViews();
            for (int i = 0; i < msgs.size(); i++) {
                Space.Item s = msgs.get(i);
                RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radiobutton, rgMain, false);
                radioButton.setId(Long.valueOf(s.id).intValue());
                radioButton.setText(s.name);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int mar = Utils.dip2px(mContext, 5);
                // Margins: if 5dp converts to 15px, the sides get 15 and top and bottom get 7
                // after integer division.
                params.setMargins(mar, mar / 2, mar, mar / 2);
                if (s.getId() > 0)
                    rgMain.addView(radioButton, params);
                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A radio button cannot be unchecked by tapping it, so a second tap on the
                        // selected id clears the group and resets spaceId to 0.
                        if (spaceId == v.getId()) {
                            rgMain.clearCheck();
                            spaceId = 0;
                        } else spaceId = v.getId();
                    }
                });
            }
            // Starts with nothing selected; fillData may check a button afterwards.
            rgMain.clearCheck();
            if (rgMain.getChildCount() > 0) {
                llClassify.setVisibility(View.VISIBLE);
            } else llClassify.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws every form-field row from the list after clearing llCollectInfo; it is called after
     * each add, edit or delete so every row's captured index matches its list position. Null
     * entries are skipped but still occupy their index.
     */
    private void initTask(List<SignUp> tasks) {
        llCollectInfo.removeAllViews();
        if (!CollectionUtil.isEmpty(tasks)) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.size() - 1 < i) return;
                final SignUp task = tasks.get(i);
                if (task == null) continue;
                // The row's position, used to change collectInfo in place or passed to the editor
                // screen.
                final int index = i;
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_item, null);
                TextView tv_required = view.findViewById(R.id.tv_required);
                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_value = view.findViewById(R.id.tv_value);
                ImageView iv_edit = view.findViewById(R.id.iv_edit);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                if (task.getRequired() == 1) {
                    tv_required.setVisibility(View.VISIBLE);
                } else tv_required.setVisibility(View.GONE);
                tv_name.setText(task.getName());
                if (!TextUtils.isEmpty(task.getPlaceholder())) {
                    tv_value.setText(task.getPlaceholder());
                }
                iv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing follows the field type as in adding: 1 and 2 inline, 3 through
                        // the required prompt, 4 to 6 on the editor screen with the row index and
                        // the item as JSON.
                        switch (task.getType()) {
                            case 1:
                            case 2:
                                MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                                        .customView(R.layout.dialog_input_item, true)
                                        .title("采集用户信息")
                                        .positiveText("确定")
                                        .negativeColor(getResources().getColor(R.color.text_gray))
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                TextView editText = dialog.findViewById(R.id.et_name);
                                                TextView et_value = dialog.findViewById(R.id.et_value);
                                                CheckBox cb_required = dialog.findViewById(R.id.cb_required);
                                                // Changes the existing item in place instead of
                                                // appending a new one.
                                                SignUp item = collectInfo.get(index);
                                                String name = editText.getText().toString();
                                                if (TextUtils.isEmpty(name)) {
                                                    showToast("信息收集名称不能为空");
                                                    return;
                                                }
                                                item.name = name;
                                                item.placeholder = et_value.getText().toString();
                                                item.required = cb_required.isChecked() ? 1 : 0;
                                                initTask(collectInfo);
                                            }
                                        }).show();
                                ((TextView) dialog.findViewById(R.id.et_name)).setText(task.name);
                                ((TextView) dialog.findViewById(R.id.et_value)).setText(task.placeholder);
                                ((CheckBox) dialog.findViewById(R.id.cb_required)).setChecked(task.required == 1);
                                break;
                            case 3:
                                CommonAlertDialog choiseDia = new CommonAlertDialog(ReleaseVideoActivity.this, 3)
                                        .setTitleText("手机号是否必填？")
                                        .setConfirmText("必填")
                                        .setCancelText("非必填")
                                        .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                SignUp item = collectInfo.get(index);
                                                item.name = "手机号";
                                                item.placeholder = "请输入手机号";
                                                item.type = 3;
                                                item.required = 0;
                                                initTask(collectInfo);
                                            }
                                        })
                                        .setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {

                                            @Override
                                            public void onClick(CommonAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                SignUp item = collectInfo.get(index);
                                                item.name = "手机号";
                                                item.placeholder = "请输入手机号";
                                                item.type = 3;
                                                item.required = 1;
                                                initTask(collectInfo);
                                            }
                                        });
                                choiseDia.show();
                                break;
                            case 4:
                            case 5:
                            case 6:
                                ARouter.getInstance().build("/activity/FormItemEditA")
                                        .withInt("type", task.getType())
                                        .withInt("index", index)
                                        .withString("data", JsonUtil.objectToJson(task))
                                        .navigation(ReleaseVideoActivity.this, REQUEST_CODE_FORM_EDIT);
                                break;
                        }
                    }
                });
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        llCollectInfo.removeView(view);
                        // Removes the first entry equal to this task from the list itself.
                        tasks.remove(task);
                        // rebuild so the remaining rows get up-to-date indices
                        initTask(tasks);
                    }
                });
                llCollectInfo.addView(view);
            }

        }
    }

    /**
     * Collects the form state under materialVo.* keys. publicStatus is always 1, formItem is added
     * only with sign-up on and at least one field, and an empty button text falls back to a
     * default label.
     */
    private Map<String, String> buildParams() {
        Map<String, String> params = new HashMap<>();
        try {
            params.put("materialVo.title", etTitle.getText().toString());
            params.put("materialVo.cover", cover);
            params.put("materialVo.type", String.valueOf(Resource.VIDEO.getValue()));
            params.put("materialVo.resourceUrl", videoUrl);
            params.put("materialVo.spaceId", String.valueOf(spaceId));
            params.put("materialVo.recommendTxt", etShareContent.getText().toString());
            params.put("materialVo.publicStatus", String.valueOf(1));
            if (cbSignup.isChecked() && !CollectionUtil.isEmpty(collectInfo)) {
                params.put("materialVo.formItem", JsonUtil.listToJson(collectInfo));
            }
            if (TextUtils.isEmpty(etBtnDesc.getText().toString())) params.put("materialVo.buttonName", "我要报名");
            else params.put("materialVo.buttonName", etBtnDesc.getText().toString());
        } catch (Exception e) {
        }
        // Related ids are products first, then resources, joined by commas: products 11 and 12
        // with resource 30 give "11,12,30".
        if (!CollectionUtil.isEmpty(products) || !CollectionUtil.isEmpty(resources)) {
            List<Related> lists = new ArrayList<>();
            if (!CollectionUtil.isEmpty(products)) {
                lists.addAll(products);
            }
            if (!CollectionUtil.isEmpty(resources)) {
                lists.addAll(resources);
            }
            StringBuilder materials = new StringBuilder();
            if (!CollectionUtil.isEmpty(lists)) {
                for (int i = 0; i < lists.size(); i++) {
                    materials.append(lists.get(i).getId());
                    if (i < (lists.size() - 1)) {
                        materials.append(",");
                    }
                }
            }
            params.put("materialVo.relatedMaterialIds", StringUtil.removeLast(materials.toString(), ","));
        }

        return params;
    }

    /**
     * Passes when sign-up is off or has no fields; otherwise one field without a name blocks
     * submission.
     */
    private boolean checkCollect() {
        if (!cbSignup.isChecked() || CollectionUtil.isEmpty(collectInfo)) return true;
        for (SignUp c : collectInfo) {
            if (TextUtils.isEmpty(c.getName())) return false;
        }
        return true;
    }

    /**
     * Draws linked materials as rows with cover and title. The passed list is products or
     * resources itself, so a delete removes the row and the entry that buildParams will read.
     */
    private void initResource(LinearLayout layout, final List<Related> materials) {
        layout.removeAllViews();
        if (!CollectionUtil.isEmpty(materials)) {
            for (int i = 0; i < materials.size(); i++) {
                if (materials.size() - 1 < i) return;
                final Related material = materials.get(i);
                if (material == null) continue;
                final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_resource, null);
                ImageView iv_pic = view.findViewById(R.id.iv_pic);
                TextView tv_name = view.findViewById(R.id.tv_name);
                ImageView iv_delete = view.findViewById(R.id.iv_delete);
                Glide.with(mContext).load(material.getCover()).into(iv_pic);
                tv_name.setText(material.getTitle());
                iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        layout.removeView(view);
                        materials.remove(material);
                    }
                });
                layout.addView(view);
            }

        }
    }

    /**
     * Result of the edit submission. The progress dialog is closed even when inactive; success
     * returns RESULT_OK, posts a list-change TaskEvent with the chosen spaceId and closes the
     * screen, while failure shows the returned message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case CREATE_SUCCESS:
                    showToast("操作成功");
                    hideSoftInput();
                    setResult(Activity.RESULT_OK, new Intent());
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE, null, spaceId));
                    finish();
                    break;
                case CREATE_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                finish();
                break;
        }
    }

}
