/*
 * Screen for publishing a poster, or for editing one when a Material is injected through the
 * router. The user uploads a cover image from the camera or the album, and resourceUrl is set only
 * when the matching UploadFileEvent arrives. The user can also turn on a QR code, whose target
 * type comes from a bottom sheet grid and whose target item comes back from a picker screen
 * through onActivityResult, and can pick a space from radio buttons built from the app's company
 * list. Pressing next runs form validation. On success, buildParams gathers everything into a map
 * that is either submitted to the material manager with the material id (edit) or handed to the
 * reward screen (new), and MaterialEvent or TaskEvent results close the screen.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Pair;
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.ui.media.NewPicActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BottomSheetView;
import com.dordaria.app.widget.GlideEngine;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.dordaria.app.widget.MyScrollView;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.ui.widget.IconFontTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 发海报
 */
@Route(path = RouterUrl.releasePosterA)
public class ReleasePosterActivity extends EditVerfyActivity {

    /**
     * Required title. The NotEmpty rule makes validator.validate() report this message when the
     * field is blank, and Order(1) ranks it first among the form's rules.
     */
    @BindView(R.id.et_title)
    @NotEmpty(message = "请输入标题")
    @Order(1)
    EditText etTitle;

    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    // 添加封面布局
    @BindView(R.id.ll_no_cover)
    LinearLayout llNoCover;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.sv_root)
    MyScrollView svRoot;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.rl_qrcode_value)
    RelativeLayout rlQrcodeValue;
    @BindView(R.id.rl_qrcode_type)
    RelativeLayout rlQrcodeType;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    /**
     * Position of the QR code on the poster, as returned by the template editor under
     * REQUEST_MODIFY_QRCODE. It is sent as materialVo.coordinate only when either value is above
     * zero.
     */
    private float rawX;
    private float rawY;
    @BindView(R.id.tv_qrcode_type)
    TextView tvQrcodeType;
    @BindView(R.id.tv_qrcode_value)
    TextView tvQrcodeValue;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    /**
     * Set by the router injector in onCreate. When it is non-null the screen is in edit mode: the
     * button is relabelled, the form is prefilled, and submission goes straight to the material
     * manager instead of the reward screen.
     */
    Material material;
    @BindView(R.id.tv_qrcode_label)
    TextView tvQrcodeLabel;

    /**
     * Full URL of the poster image: either domain plus file path from the upload, or the existing
     * material's URL. While it is empty, the QR switch cannot be turned on and submission is
     * refused.
     */
    private String resourceUrl;

    /**
     * Master list of cover actions. The cover dialog shows a subset and maps the tapped label back
     * to its index here, so the switch cases 0, 1 and 2 depend on this exact order.
     */
    String[] CATES = new String[]{"拍照", "手机相册", "预览"};

    /**
     * Width and height of the image picked in this session, sent as posterWidth and posterHeight.
     * It stays null when editing without picking a new image, and then those keys are left out.
     */
    private Pair<Integer, Integer> pair;
    private String localPath;

    // 类型
    private int type = Resource.POSTER.getValue();
    /**
     * Selected space id, where 0 means none. Radio button view ids equal the space ids, so the
     * click handler reads it straight from v.getId().
     */
    private long spaceId = 0;
    /**
     * Resource type value of the QR target. The value 0 matches the mini-program card entry placed
     * first in the type grid.
     */
    private int qrcodeTargetType = 0;
    /**
     * Id of the chosen QR target item. It stays 0 until the picker returns a positive id.
     */
    private Long targetId = 0L;
    /**
     * Request codes that tell apart the three screens started for a result: the QR template
     * editor, the reward screen and the target picker.
     */
    private static final int REQUEST_MODIFY_QRCODE = 18;
    private static final int REQUEST_CODE_REWARD = 17;
    private static final int REQUEST_EDIT_LINK = 787;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_poster);
        ButterKnife.bind(this);
        // Injects material from the Intent. This has to happen before the material check at the
        // end of onCreate.
        ARouter.getInstance().inject(this);
        setTitle(tvTitle, "发海报");
        onBack(llLeft);
        onNext(llRight, tvRightText, "教程");

        // initView runs before fillData, so the space radio buttons already exist when fillData
        // checks the one matching the material.
        initView();
        // 没有弹出过引导
        if (!((boolean) AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.POSTER.getValue()), false))) {
            // 弹出
            alertHelpDialog(R.drawable.ic_dialog_poster);

            // 保存状态
            AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.POSTER.getValue()), true);
        }

        // Edit mode: the button reads confirm and the material's values are copied into the form.
        if (material != null) {
            btnNext.setText("确定");
            fillData();
        }
    }

    /**
     * Wires the share-text counter, the scroll handoff for the share text, the space radio buttons
     * and the rules of the QR switch.
     */
    private void initView() {
        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200. For example, 37 characters display as 37/200.
                tvCount.setText(String.valueOf(s.toString().length()) + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 处理滚动冲突
        etShareContent.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_share_content) {
                    // While the text has more lines than maxLines, the parent scroll view is told
                    // not to intercept, so the field scrolls itself. On ACTION_UP, interception is
                    // handed back to the parent.
                    if (canVerticalScroll(etShareContent)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                // Returning false lets the EditText still process the touch normally.
                return false;
            }
        });

        // Space buttons are built only when the app has a current space with a non-empty company
        // list. Otherwise the group stays as laid out.
        if (App.getInstance().getSpace() != null && !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
            initCategory(App.getInstance().getSpace().getCompany());
        }

        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on needs an uploaded image. Without one the switch is reset
                // to unchecked, which calls this listener again with false and hides the QR
                // section.
                if (isChecked) {
                    if (TextUtils.isEmpty(resourceUrl)) {
                        showToast("请先添加海报图片");
                        buttonView.setChecked(false);
                        return;
                    }
                    tvTip.setVisibility(View.VISIBLE);
                    llQrcode.setVisibility(View.VISIBLE);
                    // With no target picked yet, the type label defaults to the mini-program card,
                    // which onValidationSucceeded accepts without a target id.
                    if (targetId <= 0L) {
                        tvQrcodeType.setText("小程序名片");
                    }
                } else {
                    tvTip.setVisibility(View.GONE);
                    llQrcode.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies the injected material into the form. resourceUrl is assigned first, so checking the
     * switch below passes the image check in the switch listener.
     */
    private void fillData() {
        resourceUrl = material.getResourceUrl();
        ivCover.setVisibility(View.VISIBLE);
        llNoCover.setVisibility(View.GONE);
        Glide.with(mContext).load(material.getResourceUrl()).into(ivCover);
        etTitle.setText(material.getTitle());
        etShareContent.setText(material.getRecommendTxt());
        spaceId = material.getSpaceId();
        cbSwitch.setChecked(material.getHasQrcode() == 1);
        // Checks the radio button whose id equals the material's space id. If initCategory added
        // no buttons, nothing is checked.
        if (rgMain.getChildCount() > 0) {
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rgMain.getChildAt(i);
                if (rb.getId() == material.getSpaceId()) {
                    rb.setChecked(true);
                }
            }
        }
    }


    /**
     * True when the text has wrapped beyond the visible limit. For example, 8 lines with maxLines
     * 5 returns true, meaning the field must scroll on its own.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * The title bar's tutorial action reopens the poster help dialog.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        alertHelpDialog(R.drawable.ic_dialog_poster);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only non-cancelled results that carry data are handled, and the superclass is called
        // only inside this branch.
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                // A result from the reward screen means the poster was published there, so this
                // screen closes too.
                if (requestCode == REQUEST_CODE_REWARD) {
                    finish();
                }

                if (requestCode == REQUEST_MODIFY_QRCODE) {
                    // The new coordinates are kept only if at least one is positive. A result of
                    // 0,0 leaves the previous position in place.
                    if (data.getFloatExtra("rawX", 0) > 0 || data.getFloatExtra("rawY", 0) > 0) {
                        rawX = data.getFloatExtra("rawX", 0);
                        rawY = data.getFloatExtra("rawY", 0);
                    }
                }

                if (requestCode == REQUEST_EDIT_LINK) {
                    String name = data.getStringExtra("name");
                    long id = data.getLongExtra("id", 0);
                    int type = data.getIntExtra("type", 0);
                    // A picked item with a positive id sets the target type, the id and the shown
                    // name. An id of 0 leaves the earlier choice untouched.
                    if (id > 0) {
                        tvQrcodeValue.setText(name);
                        tvQrcodeType.setText(EnumUtil.getResourceTypeEnumByType(type).getName());
                        qrcodeTargetType = type;
                        targetId = id;
                    }
                }

                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        // Completes the upload started by either image picker. Events that arrive while the screen
        // is not active are ignored.
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:
                    Attachment attachment = event.getAttachment();
                    if (attachment != null) {
                        // The stored URL joins the attachment's domain and its relative file URL.
                        // This is the value that buildParams later sends as resourceUrl.
                        resourceUrl = attachment.getDomain() + attachment.getFileUrl();
                        ivCover.setVisibility(View.VISIBLE);
                        llNoCover.setVisibility(View.GONE);
                        disProgressDialog();
                        Glide.with(mContext).load(resourceUrl).into(ivCover);
                    }
                    break;
                case UPLOAD_FAILED:
                    disProgressDialog();
                    showToast("图片上传失败");
                    break;
            }

        }
    }

    @OnClick({R.id.ll_cover, R.id.iv_cover, R.id.btn_next, R.id.rl_qrcode_type, R.id.rl_qrcode_value})
    public void onViewClicked(View view) {
        final File mFile = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!mFile.getParentFile().exists()) {
            mFile.getParentFile().mkdirs();
        }
        Uri.fromFile(mFile);
        switch (view.getId()) {
            case R.id.ll_cover:
            case R.id.iv_cover:
                String[] strings = new String[]{"拍照", "手机相册"};

                // Preview is offered only once a cover is visible, and it is listed first.
                if (ivCover.getVisibility() == View.VISIBLE) {
                    strings = new String[]{"预览", "拍照", "手机相册"};
                }
                final String[] finalStr = strings;
                showBottomDialog(strings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = (int) v.getTag();
                        // The tapped position indexes the shown labels, and that label's index in
                        // CATES picks the action. With a cover showing, position 0 is preview,
                        // which is index 2. Without a cover, position 0 is take photo, which is
                        // index 0.
                        int index = Arrays.asList(CATES).indexOf(finalStr[position]);
                        switch (index) {
                            case 0:
                                // Camera capture. On a result, the first photo's path and size are
                                // stored and the file is uploaded, and the URL arrives later
                                // through the upload event.
                                EasyPhotos.createCamera(ReleasePosterActivity.this, false)
                                        .setFileProviderAuthority(FileUtils.AUTHORITY)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onCancel() {
                                                showToast("拍照失败");
                                            }

                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                if (!CollectionUtil.isEmpty(photos)) {
                                                    localPath = photos.get(0).path;
                                                    pair = Utils.getImageWidthHeight(localPath);
                                                    if (!TextUtils.isEmpty(localPath)) {
                                                        showProgressDialog(mContext, "", true, null);
                                                        // The upload runs asynchronously. Its outcome
                                                        // returns as an UploadFileEvent, which dismisses
                                                        // this progress dialog.
                                                        getService().getFileManager().uploadFile(new File(localPath), 1, Resource.POSTER.getValue());
                                                    } else {
                                                        showToast("图片不存在，请重试");
                                                    }
                                                }
                                            }

                                        });
                                break;
                            case 1:
                                // Album pick of a single image with minimum width and height of
                                // 500. It is handled exactly like a camera result.
                                EasyPhotos.createAlbum(ReleasePosterActivity.this, false, false, GlideEngine.getInstance())
                                        .setFileProviderAuthority(FileUtils.AUTHORITY)
                                        .setCount(1)
                                        .setMinWidth(500)
                                        .setMinHeight(500)
                                        .setPuzzleMenu(false)
                                        .start(new SelectCallback() {
                                            @Override
                                            public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                if (!CollectionUtil.isEmpty(photos)) {
                                                    localPath = photos.get(0).path;
                                                    pair = Utils.getImageWidthHeight(localPath);
                                                    if (!TextUtils.isEmpty(localPath)) {
                                                        showProgressDialog(mContext, "", true, null);
                                                        getService().getFileManager().uploadFile(new File(localPath), 1, Resource.POSTER.getValue());
                                                    } else {
                                                        showToast("图片不存在，请重试");
                                                    }
                                                }
                                            }

                                            @Override
                                            public void onCancel() {

                                            }
                                        });
                                break;
                            case 2:
                                // With the QR switch on, preview opens the template editor with
                                // the current QR position and expects a new position back.
                                // Otherwise it opens a plain viewer showing just this one image.
                                if (cbSwitch.isChecked()) {
                                    ARouter.getInstance().build("/activity/PosterTemplateCustomA")
                                            .withString("imageUrl", resourceUrl)
                                            .withFloat("rawX", rawX)
                                            .withFloat("rawY", rawY).navigation(ReleasePosterActivity.this, REQUEST_MODIFY_QRCODE);
                                } else {
                                    ArrayList<String> list = new ArrayList<>();
                                    list.add(resourceUrl);
                                    NewPicActivity.invoke(mContext, resourceUrl, true, list);
                                }
                                break;
                        }
                        // The dialog is closed for every choice. The camera and album flows
                        // continue in their callbacks after it is gone.
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.btn_next:
                // Starts validation. The outcome arrives in onValidationSucceeded or
                // onValidationFailed.
                validator.validate();
                break;
            case R.id.rl_qrcode_type:
                showSimpleBottomSheetGrid();
                break;
            case R.id.rl_qrcode_value:
                // Opens the target picker filtered by the current target type. The choice comes
                // back under REQUEST_EDIT_LINK.
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 4)
                        .withInt("type", qrcodeTargetType)
                        .withInt("isPrivate", 0)
                        .navigation(ReleasePosterActivity.this, REQUEST_EDIT_LINK);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Rebuilds the space radio group from the given items, replacing any earlier buttons. An empty
     * or null list leaves the group and its section unchanged.
     */
    private void initCategory(List<Space.Item> msgs) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!CollectionUtil.isEmpty(msgs)) {
            RadioButton radioButton;
            rgMain.removeAllViews();
            Space.Item item;
            for (int i = 0; i < msgs.size(); i++) {
                item = msgs.get(i);
                radioButton = (RadioButton) inflater.inflate(R.layout.radiobutton, rgMain, false);
                // The button's view id doubles as the space id that the click handler stores into
                // spaceId.
                radioButton.setId(Long.valueOf(item.id).intValue());
                radioButton.setText(item.name);
                RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int leftRightMargin = Utils.dip2px(mContext, 5);
                // Margins are 5dp left and right and half that top and bottom. At density 2 that
                // is 10px and 5px.
                int upBottomMargin = leftRightMargin / 2;

                rl.setMargins(leftRightMargin, upBottomMargin, leftRightMargin, upBottomMargin);
                // Items with an id of 0 or less are inflated but never added, so they cannot be
                // selected.
                if (item.getId() > 0) {
                    rgMain.addView(radioButton, rl);
                }

                radioButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already selected button clears the group and resets spaceId
                        // to 0. This gives a toggle that a plain RadioGroup does not offer.
                        if (spaceId == v.getId()) {
                            rgMain.clearCheck();
                            spaceId = 0L;
                        } else {
                            spaceId = v.getId();
                        }
                    }
                });
            }

            // Nothing starts checked, and the section is shown only if at least one button was
            // added.
            rgMain.clearCheck();
            if (rgMain.getChildCount() > 0) {
                llClassify.setVisibility(View.VISIBLE);
            } else {
                llClassify.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 构建表单数据
     */
    private Map<String, String> buildParams() {
        // Builds the request map with keys prefixed by materialVo. publicStatus is fixed at 1, and
        // hasQrcode mirrors the switch as 1 or 0.
        Map<String, String> params = new HashMap<>();
        try {
            params.put("materialVo.title", etTitle.getText().toString());
            params.put("materialVo.type", String.valueOf(type));
            params.put("materialVo.resourceUrl", resourceUrl);
            params.put("materialVo.spaceId", String.valueOf(spaceId));
            params.put("materialVo.recommendTxt", etShareContent.getText().toString());
            params.put("materialVo.publicStatus", String.valueOf(1));
            params.put("materialVo.hasQrcode", String.valueOf(cbSwitch.isChecked() ? 1 : 0));
            // Size keys are present only when an image was picked in this session.
            if (pair != null) {
                params.put("materialVo.posterWidth", String.valueOf(pair.first));
                params.put("materialVo.posterHeight", String.valueOf(pair.second));
            }
            // The QR target and its position are sent only with the switch on. The coordinate is
            // written as x,y; for example, rawX 120.5 and rawY 300.0 give 120.5,300.0.
            if (cbSwitch.isChecked()) {
                params.put("materialVo.qrcodeTargetId", String.valueOf(targetId));
                params.put("materialVo.qrcodeTargetType", String.valueOf(qrcodeTargetType));
                if (rawX > 0 || rawY > 0) {
                    params.put("materialVo.coordinate", rawX + "," + rawY);
                }
            }

        } catch (Exception e) {
        }

        return params;
    }


    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        if (TextUtils.isEmpty(resourceUrl)) {
            showToast("未添加海报图片，请添加");
            return;
        }

        // A QR type other than the card still needs a picked item. Submission is blocked while the
        // value label shows the unspecified text and no positive targetId is set.
        if (cbSwitch.isChecked() && !tvQrcodeType.getText().toString().equals("小程序名片") && tvQrcodeValue.getText().toString().equals("未指定")
        && (targetId == null || targetId <=0)) {
            showToast("请选择指定内容");
            return;
        }
        Map<String, String> params = buildParams();
        // Editing adds materialId and submits straight away, then waits for MaterialEvent. A new
        // poster hands the map to the reward screen, whose result closes this one through
        // REQUEST_CODE_REWARD.
        if (material != null) {
            showProgressDialog(mContext, "", true, null);
            params.put("materialId", String.valueOf(material.getId()));
            getService().getMaterialManager().create(params);
        } else {
            ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                    .withObject("data", params)
                    .navigation(ReleasePosterActivity.this, REQUEST_CODE_REWARD);
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        super.onValidationFailed(errors);
    }

    /**
     * Lists every Resource except POSTER and CIRCLE_FRIEND, then inserts the mini-program card
     * with type 0 at the front. Grid position 0 is therefore always the card.
     */
    private void showSimpleBottomSheetGrid() {
        List<Category> categories = new ArrayList<>();
        Category category;
        for (Resource resource : Resource.values()) {
            if (resource.getValue() != Resource.POSTER.getValue()
                    && resource.getValue() != Resource.CIRCLE_FRIEND.getValue()) {
                category = new Category();
                category.setName(resource.getName());
                category.setId(resource.getValue());
                category.setType(resource.getValue());
                categories.add(category);
            }
        }
        category = new Category();
        category.setName("小程序名片");
        category.setId(0L);
        category.setType(0);
        categories.add(0, category);
        final BottomSheetView mBottomSheetDialog = new BottomSheetView(
                mContext, R.layout.layout_recyclerview);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(true);
        mBottomSheetDialog.setTitle("");
        // The sheet is shown before its RecyclerView is looked up and filled.
        mBottomSheetDialog.show();
        initCategoryLink((RecyclerView) mBottomSheetDialog.findViewById(R.id.rv_list), categories, mBottomSheetDialog);
    }

    /**
     * Fills the type sheet as a four-column grid with 10dp spacing and wires each cell's
     * selection.
     */
    private void initCategoryLink(RecyclerView rv, final List<Category> categories, final Dialog dialog) {
        final CategoryAdapter adapter = new CategoryAdapter(R.layout.item_category_vertical, categories);
        adapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rv.setAdapter(adapter);
        int margins = Utils.dip2px(mContext, 10);
        rv.setLayoutManager(new GridLayoutManager(mContext, 4));
        // A spacing decoration is added only when none exists, or when slot 0 is null, so spacing
        // is not stacked on top of itself.
        if (rv.getItemDecorationCount() > 0) {
            if (rv.getItemDecorationAt(0) == null) {
                rv.addItemDecoration(new GridSpacingItemDecoration(4, margins, false));
            }
        } else {
            rv.addItemDecoration(new GridSpacingItemDecoration(4, margins, false));
        }
        adapter.setNewData(categories);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvQrcodeType.setText(categories.get(position).getName());
                // Choosing a real resource type opens the picker for that type right away. The
                // card option resets the type to 0 and hides the value row.
                if (position > 0) {
                    qrcodeTargetType = categories.get(position).getType();
                    rlQrcodeValue.setVisibility(View.VISIBLE);
                    ARouter.getInstance().build("/activity/resourceAllA")
                            .withInt("dealType", 4)
                            .withInt("type", qrcodeTargetType)
                            .withInt("isPrivate", 0)
                            .navigation(ReleasePosterActivity.this, REQUEST_EDIT_LINK);
                } else {
                    qrcodeTargetType = 0;
                    rlQrcodeValue.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    @OnClick(R.id.tv_desc)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_desc:
                // Explains how scan counts are counted. The first argument is 0, so no image
                // resource is passed.
                alertHelpDialog(0, "关于扫码数", "当前只能统计发布素材时通过爱探客APP添加的二维码的客户扫码数。");
                break;
        }
    }


    /**
     * Grid adapter for the QR type sheet. The constructor only keeps the list reference; its cells
     * get their data from setNewData in initCategoryLink.
     */
    class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categories = new ArrayList<>();

        public CategoryAdapter(int resource, List<Category> categories) {
            super(resource, null);
            this.categories = categories;
        }

        // 这里是设置数据的地方，参数是helper，那个view填充给你多少数据，绑定多少，你在这里设置；
        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());
            ImageView ivCatePic = helper.getView(R.id.iv_cate_pic);
            // The icon is looked up by category type, so the card entry uses whatever icon
            // ResourceUtil returns for type 0.
            ivCatePic.setImageResource(ResourceUtil.getIcon(item.getType()));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        // The progress dialog is dismissed before the isActive check, so it closes even when the
        // screen is inactive.
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                // A successful edit returns RESULT_OK, posts a list change for the chosen space id
                // and closes the screen.
                case CREATE_SUCCESS:
                    showToast("操作成功");
                    hideSoftInput();
                    setResult(RESULT_OK, new Intent());
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE, null, Long.valueOf(spaceId)));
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
        // A task create success from elsewhere also closes this screen, and unlike the other
        // handlers it does not check isActive.
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                finish();
                break;
        }
    }
}
