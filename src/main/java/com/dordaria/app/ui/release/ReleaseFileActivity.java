/*
 * Screen for publishing or editing a document resource: a general file, a brochure or a company
 * solution, chosen by the injected type. onCreate sets up the sections for that type and shows the
 * help image the first time that type is opened. It then starts an upload when a local path was
 * passed, or fills the form from an existing material in edit mode. Uploads of the file and of the
 * cover photo finish in onDataSynEvent(UploadFileEvent), which sets ossFile and coverImg. The next
 * button turns the form into a map of materialVo.* parameters: it sends them straight to the
 * material manager when editing, or hands them to the forward/reward screen when creating. Form
 * fields to collect are kept in collectInfo, shown as rows by initTask and changed through dialogs
 * or the form item editor, whose results come back through onActivityResult.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideRoundTransformation;
import com.bumptech.glide.Glide;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.SignUp;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.JsonUtil;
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
import org.devio.takephoto.model.TResult;
import org.devio.takephoto.permission.InvokeListener;
import org.devio.takephoto.permission.PermissionManager;
import org.devio.takephoto.permission.TakePhotoInvocationHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * 添加文件
 */
@Route(path = RouterUrl.releaseFileA)
public class ReleaseFileActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    /**
     * Request code for the document picker opened in selectFile; its result is checked and
     * uploaded in onActivityResult.
     */
    private final static int REQUEST_CODE_SELECT_FILE = 3000;
    /**
     * Request code for the forward/reward screen opened when creating; any result from it that
     * carries data closes this screen.
     */
    private final static int REQUEST_CODE_REWARD = 17;
    /**
     * Request code for the form item editor used for choice-type fields; its result adds a new
     * item or replaces the item at its index.
     */
    private final static int REQUEST_CODE_FORM_EDIT = 0x111;


    @BindView(R.id.iv_delete_trader)
    ImageView ivDeleteTrader;
    @BindView(R.id.iv_edit_trader)
    ImageView ivEditTrader;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.tv_copy)
    TextView tvCopy;

    /**
     * Selected category id, with 0 meaning none. It is set by the category radio buttons and by
     * fillData, and is sent as materialVo.spaceId and in the list-change TaskEvent.
     */
    private long spaceId = 0;
    /**
     * Holds the trader dialog that was built last, so that the edit-trader branch can fill in the
     * dialog's fields after show().
     */
    private MaterialDialog dialog;

    /**
     * Right-hand title button, labelled 教程 through onNext in onCreate. It reopens the help image
     * for the current type: the brochure and solution types have their own images, and every other
     * type gets the general file image.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        if (type == Resource.BROCHURE.getValue()) {
            alertHelpDialog(R.drawable.ic_dialog_brochure);
        } else if (type == Resource.COMPANY_SOLUTION.getValue()) {
            alertHelpDialog(R.drawable.ic_dialog_solution);
        } else {
            alertHelpDialog(R.drawable.ic_dialog_file);
        }
    }

    /**
     * Stays 0 if the intent has no "type" extra. Any value other than the brochure or solution
     * value takes the plain-file branch in onCreate.
     */
    @Autowired
    int type;//创建文件的资源类型

    /**
     * Local file to upload as soon as the screen opens. It is also passed on to the forward/reward
     * screen.
     */
    @Autowired
    String path;//文件路径

    /**
     * Non-null only in edit mode. It switches the titles and button text, makes fillData run, and
     * makes the next button send materialId.
     */
    @Autowired
    Material material;//文件

    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.iv_file)
    ImageView ivFile;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.iv_cover)
    ImageView ivCover;
    @BindView(R.id.ll_no_cover)
    LinearLayout llNoCover;
    @BindView(R.id.tv_wx_file)
    TextView tvWxFile;
    @BindView(R.id.ll_cover)
    LinearLayout llCover;
    @BindView(R.id.tv_file_name)
    TextView tvFileName;
    @BindView(R.id.cb_recommend_miniapp)
    CheckBox cbRecommendMiniapp;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.cb_signup)
    CheckBox cbSignup;
    @BindView(R.id.cb_trader)
    CheckBox cbTrader;
    @BindView(R.id.cb_download)
    CheckBox cbDownload;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.ll_collect_info)
    LinearLayout llCollectInfo;
    @BindView(R.id.et_signup_btn)
    ClearEditText etSignupBtn;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.rl_add)
    RelativeLayout rlAdd;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.tv_trader_user)
    TextView tvTraderUser;
    @BindView(R.id.tv_trader_mobile)
    TextView tvTraderMobile;
    @BindView(R.id.rl_trader)
    RelativeLayout rlTrader;
    @BindView(R.id.ll_trader)
    LinearLayout llTrader;
    @BindView(R.id.et_btn)
    ClearEditText etBtn;
    @BindView(R.id.ll_et_btn)
    LinearLayout llEtBtn;
    @BindView(R.id.ll_et_btn_add)
    LinearLayout llEtBtnAdd;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.rl_title)
    RelativeLayout rlTitle;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.tv_hint_tips)
    TextView tvHintTips;
    @BindView(R.id.tv_last_config)
    TextView tvLastConfig;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    /**
     * Ordered list of the form fields to collect. Row edit callbacks and the form item editor
     * refer to entries by their position, so initTask must be rerun after each change to keep rows
     * and positions in step.
     */
    private List<SignUp> collectInfo = new ArrayList<>();

    /**
     * ossFile is the uploaded document URL, and the next button refuses to go on while it is
     * empty. coverImg is the full cover URL, built as domain plus path for new uploads or taken as
     * stored from the material.
     */
    private String ossFile, coverImg;
    private String localPath;//封面
    /**
     * Size of the uploaded document as reported by the upload event or the material, sent as
     * materialVo.fileSize.
     */
    private long fileSize;

    /**
     * Contact name and mobile of the business-opportunity handler. They come from the trader
     * dialogs or from the material's businessInfo, and are sent only when both are non-empty.
     */
    private String traderName;
    private String traderMobile;

    /**
     * The order of steps matters: the layout must be set before ButterKnife binds views, and
     * ARouter must inject the extras before type is tested.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_file);
        ButterKnife.bind(this);

        // Fills type, path and material from the intent; without this, type would still be 0 here
        // and the plain-file branch would always run.
        ARouter.getInstance().inject(this);

        // All optional sections are hidden first, and each type branch below shows only the ones
        // it uses.
        llTrader.setVisibility(View.GONE);
        llEtBtn.setVisibility(View.GONE);
        llEtBtnAdd.setVisibility(View.GONE);
        if (type == Resource.BROCHURE.getValue()) {
            setTitle(tvTitle, "发宣传册");
            tvTip.setVisibility(View.VISIBLE);
            llEtBtn.setVisibility(View.VISIBLE);
            // The help image is shown only once for each type: a preference key built from
            // AppConstants.RELEASE and the type value is false at first and set to true right
            // after showing. For example, the second brochure launch finds true and skips the
            // dialog.
            if (!(boolean)AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.BROCHURE.getValue()), false)) {
                alertHelpDialog(R.drawable.ic_dialog_brochure);
                AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.BROCHURE.getValue()), true);
            }
        } else if (type == Resource.COMPANY_SOLUTION.getValue()) {
            setTitle(tvTitle, "发解决方案");
            tvTip.setVisibility(View.VISIBLE);
            llTrader.setVisibility(View.VISIBLE);
            etBtn.setText("我感兴趣");
            llEtBtnAdd.setVisibility(View.VISIBLE);
            if (!(boolean)AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.COMPANY_SOLUTION.getValue()), false)) {
                alertHelpDialog(R.drawable.ic_dialog_solution);
                AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.COMPANY_SOLUTION.getValue()), true);
            }
        } else {
            llEtBtn.setVisibility(View.VISIBLE);
            setTitle(tvTitle, "发文件");
            // This branch is shared by every other type, but the flag it checks and sets uses the
            // key for the FILE value.
            if (!(boolean)AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.FILE.getValue()), false)) {
                alertHelpDialog(R.drawable.ic_dialog_file);
                AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.FILE.getValue()), true);
            }
        }
        onBack(llLeft);
        onNext(llRight, tvRightText, "教程");
        // getTakePhoto() creates the photo helper here, so takePhoto is non-null before
        // onActivityResult and onSaveInstanceState use the field directly.
        getTakePhoto().onCreate(savedInstanceState);

        initView();

        // With a passed path, the upload starts right away behind a progress dialog, which
        // onDataSynEvent(UploadFileEvent) closes on success or failure. No format check is done
        // here, unlike for files chosen with the picker.
        if (!TextUtils.isEmpty(path)) {
            showProgressDialog(mContext, "", true, null);
            File file = new File(path);
            String extension = FileUtils.getExtension(file.getAbsolutePath());
            // The leading dot is removed so that both ".pdf" and "pdf" forms match. For example,
            // "Report.PDF" gives "PDF", which lower-cases to "pdf". Any other extension leaves the
            // icon unchanged.
            if (extension.startsWith(".")) {
                extension = extension.substring(1);
            }
            switch (extension.toLowerCase()) {
                case "ppt":
                case "pptx":
                    ivFile.setImageResource(R.drawable.ic_ppt);
                    break;
                case "doc":
                case "docx":
                    ivFile.setImageResource(R.drawable.ic_word);
                    break;
                case "pdf":
                    ivFile.setImageResource(R.drawable.ic_pdf);
                    break;
                case "xls":
                case "xlsx":
                    ivFile.setImageResource(R.drawable.ic_excel);
                    break;
            }
            String fileNameByUrl = FileUtils.getFileNameByUrl(file.getAbsolutePath());
            // The value 4 marks the upload as a document, and the completion handler's case 4
            // stores it as ossFile.
            getService().getFileManager().uploadFile(file, 4, file.length(), fileNameByUrl);

        }
        // Edit mode runs after the type branch, so it replaces the create title; a type that maps
        // to another enum value keeps the create title. fillData runs after initView, so the
        // category buttons already exist for it to check.
        if (material != null) {
            switch (EnumUtil.getResourceTypeEnumByType(type)) {
                case FILE:
                    setTitle(tvTitle, "编辑文件");
                    break;
                case BROCHURE:
                    setTitle(tvTitle, "编辑宣传册");
                    break;
                case COMPANY_SOLUTION:
                    setTitle(tvTitle, "编辑解决方案");
                    break;
            }
            btnNext.setText("确定");
            fillData();
        }
    }

    /**
     * Attaches the text, touch and checkbox listeners and builds the category buttons. It must run
     * before fillData, which sets checkboxes and radio buttons that these listeners respond to.
     */
    private void initView() {
        etShareContent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the length next to 200. For example, 57 characters display "57/200"; the
                // limit is only displayed and is not enforced here.
                tvCount.setText(String.valueOf(s.toString().length()) + "/200");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // When the text has more lines than maxLines, the parent is asked not to steal the gesture
        // so that the field scrolls itself, and the request is dropped on ACTION_UP. Returning
        // false lets the EditText still handle the touch.
        etShareContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() ==R.id.et_share_content) {
                    if (canVerticalScroll(etShareContent)){
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP){
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }
        });
        // The category row is built only when the app's space has a non-empty company list;
        // otherwise llClassify keeps its layout visibility.
        if (App.getInstance().getSpace() != null &&
                !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())){
            initCategory(App.getInstance().getSpace().getCompany());
        }
        cbSignup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    //展示收集表单内容
                    llCollect.setVisibility(View.VISIBLE);
                } else {
                    //关闭
                    llCollect.setVisibility(View.GONE);
                }
            }
        });
        // Checking the box with a name and mobile already known just shows the trader row.
        // Otherwise a dialog asks for them. Cancelling with an empty field, or confirming with an
        // empty field, unchecks the box, and unchecking calls this listener again with false,
        // which hides the row.
        cbTrader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    if (!TextUtils.isEmpty(traderName) && !TextUtils.isEmpty(traderMobile)) {
                        rlTrader.setVisibility(View.VISIBLE);
                    } else {
                        dialog = new MaterialDialog.Builder(mContext)
                                .customView(R.layout.dialog_input_user, true)
                                .title("添加商机对接负责人")
                                .positiveText("确定")
                                .negativeColor(getResources().getColor(R.color.text_gray))
                                .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                TextView userView = (TextView) dialog.findViewById(R.id.et_user);
                                TextView mobileView = (TextView) dialog.findViewById(R.id.et_mobile);
                                if (TextUtils.isEmpty(userView.getText().toString()) || TextUtils.isEmpty(mobileView.getText().toString())) {
                                    cbTrader.setChecked(false);
                                }
                            }
                        })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        TextView userView = (TextView) dialog.findViewById(R.id.et_user);
                                        TextView mobileView = (TextView) dialog.findViewById(R.id.et_mobile);
                                        traderName = userView.getText().toString();
                                        traderMobile = mobileView.getText().toString();
                                        // Both fields must be filled in. The name and mobile are
                                        // stored even when one is empty, but the box is then
                                        // unchecked, so buildParams leaves them out.
                                        if (!TextUtils.isEmpty(traderName) && !TextUtils.isEmpty(traderMobile)) {
                                            tvTraderUser.setText(traderName);
                                            tvTraderMobile.setText(traderMobile);
                                            rlTrader.setVisibility(View.VISIBLE);
                                        } else {
                                            showToast("请输入");
                                            cbTrader.setChecked(false);
                                            rlTrader.setVisibility(View.GONE);
                                        }
                                    }
                                }).show();
                    }
                } else {
                    rlTrader.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Copies an existing material into the form. The file, its icon and its cover are restored
     * only when the material has a resource URL.
     */
    private void fillData() {
        etTitle.setText(material.getTitle());
        if (!TextUtils.isEmpty(material.getResourceUrl())) {
            ossFile = material.getResourceUrl();
            fileSize = material.getFileSize();
            llFile.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(material.getFileName())) {
                tvFileName.setText(material.getFileName());
            }
            String extension = FileUtils.getExtension(material.getResourceUrl());
            if (extension.startsWith(".")) {
                extension = extension.substring(1);
            }
            switch (extension.toLowerCase()) {
                case "ppt":
                case "pptx":
                    ivFile.setImageResource(R.drawable.ic_ppt);
                    break;
                case "doc":
                case "docx":
                    ivFile.setImageResource(R.drawable.ic_word);
                    break;
                case "pdf":
                    ivFile.setImageResource(R.drawable.ic_pdf);
                    break;
                case "xls":
                case "xlsx":
                    ivFile.setImageResource(R.drawable.ic_excel);
                    break;
            }
            if (!TextUtils.isEmpty(material.getCover())) {
                coverImg = material.getCover();
                ivCover.setVisibility(View.VISIBLE);
                llNoCover.setVisibility(View.GONE);
                Glide.with(mContext)
                        .load(material.getCover())
                        .transform(new GlideRoundTransformation(mContext, 4))
                        .into(ivCover);
            }
        }
        // Setting the checkbox fires its listener, so the collect section is shown or hidden to
        // match collectStatus.
        cbSignup.setChecked(material.getCollectStatus() == 1);
        cbRecommendMiniapp.setChecked(material.getShowMini() == 1);
        etShareContent.setText(material.getRecommendTxt());
        spaceId = material.getSpaceId();
        // Category radio buttons use the space id as their view id (see initCategory), so the
        // button whose id equals the saved spaceId is checked. spaceId is already set, so tapping
        // it again clears it.
        if (rgMain.getChildCount() > 0) {
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton btn = (RadioButton) rgMain.getChildAt(i);
                if (btn.getId() == material.getSpaceId()) {
                    btn.setChecked(true);
                }
            }
        }

        cbSignup.setChecked(material.getCollectStatus() == 1);
        // formItem is a JSON array of SignUp entries. When it is present and not empty, it
        // replaces collectInfo and the rows are rebuilt.
        Material.FormMaterial materialDetail = material.getMaterialDetail();
        if (materialDetail != null) {
            String formItem = materialDetail.getFormItem();
            if (!TextUtils.isEmpty(formItem)) {
                List<SignUp> list = JsonUtil.jsonToList(formItem, SignUp.class);
                if (!CollectionUtil.isEmpty(list)) {
                    collectInfo.clear();
                    collectInfo.addAll(list);
                    initTask(collectInfo);
                }
            }
        }
        // One stored button label fills both label inputs, and buildParams later reads whichever
        // one suits the type. Without a stored label each input gets its default text.
        if (!TextUtils.isEmpty(material.getButtonName())) {
            etSignupBtn.setText(material.getButtonName());
            etBtn.setText(material.getButtonName());
        } else {
            etSignupBtn.setText("我要报名");
            etBtn.setText("我感兴趣");
        }

        // businessInfo is read back as a SignUp with name and mobile, the same shape that
        // buildParams writes. The trader fields are filled before cbTrader is checked, so its
        // listener sees both values and shows the row instead of opening the input dialog.
        if (type == Resource.COMPANY_SOLUTION.getValue()) {
            if (!TextUtils.isEmpty(material.getBusinessInfo())) {
                SignUp obj = JsonUtil.jsonToObject(material.getBusinessInfo(), SignUp.class);
                if (obj != null) {
                    traderName = obj.getName();
                    traderMobile = obj.getMobile();
                    tvTraderUser.setText(obj.getName());
                    tvTraderMobile.setText(obj.getMobile());
                }
                cbTrader.setChecked(true);
            }
        }
    }

    /**
     * True when the text has more lines than the field shows. For example, 8 lines with maxLines 5
     * returns true.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * The result goes to TakePhoto first so that camera and crop results reach it. After that,
     * request code 0 or missing data ends handling, so a cancelled picker or editor changes
     * nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 0 || data == null) {
            return;
        }
        // The forward/reward screen finished the publish, so this screen closes as well.
        if (requestCode == REQUEST_CODE_REWARD) {
            finish();
        }
        // The editor returns the SignUp in "data" and its position in "index". An index of 0 or
        // more replaces that entry; the rows are rebuilt either way.
        if (requestCode == REQUEST_CODE_FORM_EDIT) {
            SignUp extra = (SignUp) data.getSerializableExtra("data");
            int index = data.getIntExtra("index", -1);
            if (index >= 0) {
                // An edited item is replaced at its index, so it keeps its place in the list. The
                // index is -1 when FormItemEditA was opened for a new item.
                collectInfo.set(index, extra);
            } else {
                collectInfo.add(extra);
            }
            initTask(collectInfo);
        }
        // If FileUtils.getFile gives null, the extension is "", so no icon is set, nothing is
        // uploaded and no message is shown.
        if (requestCode == REQUEST_CODE_SELECT_FILE && data != null) {
            Uri uri = data.getData();
            if (uri != null) {
                File file = FileUtils.getFile(mContext, uri);
                String extension = file != null ? FileUtils.getExtension(file.getAbsolutePath()) : "";
                if (extension.startsWith(".")) {
                    extension = extension.substring(1);
                }
                switch (extension.toLowerCase()) {
                    case "ppt":
                    case "pptx":
                        ivFile.setImageResource(R.drawable.ic_ppt);
                        break;
                    case "doc":
                    case "docx":
                        ivFile.setImageResource(R.drawable.ic_word);
                        break;
                    case "pdf":
                        ivFile.setImageResource(R.drawable.ic_pdf);
                        break;
                    case "xls":
                    case "xlsx":
                        ivFile.setImageResource(R.drawable.ic_excel);
                        break;
                }
                if (file != null && file.exists()) {
                    // Plain files accept Word, Excel, PowerPoint and PDF, and the other types
                    // accept only PowerPoint and PDF. Any other extension, such as an mp4 the
                    // picker offers for plain files, gets the unsupported-format toast.
                    if (type == Resource.FILE.getValue()) {
                        //通用文件发布 支持格式包括、word、Excel、PPT、pdf
                        if (extension.equalsIgnoreCase("doc") || extension.equalsIgnoreCase("docx")
                                || extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")
                                || extension.equalsIgnoreCase("xls") || extension.equalsIgnoreCase("xlsx")
                                || extension.equalsIgnoreCase("pdf")) {
                            showProgressDialog(mContext, "", true, null);
                            String fileNameByUrl = FileUtils.getFileNameByUrl(file.getAbsolutePath());
                            getService().getFileManager().uploadFile(file, 4, file.length(), fileNameByUrl);
                        } else {
                            showToast("文件格式不支持！");
                        }
                    } else {
                        //支持格式：PPT、pdf
                        if (extension.equalsIgnoreCase("ppt") || extension.equalsIgnoreCase("pptx")
                                || extension.equalsIgnoreCase("pdf")) {
                            showProgressDialog(mContext, "", true, null);
                            String fileNameByUrl = FileUtils.getFileNameByUrl(file.getAbsolutePath());
                            getService().getFileManager().uploadFile(file, 4, file.length(), fileNameByUrl);
                        } else {
                            showToast("文件格式不支持！");
                        }
                    }
                }

            }
        }
    }


    /**
     * Upload results arrive on the main thread and are ignored while the screen is not active. The
     * progress dialog is closed whenever an upload completes, even when the attachment has no URL.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:
                    Attachment attachment = event.getAttachment();
                    if (attachment != null && !TextUtils.isEmpty(attachment.getFileUrl())) {
                        // This local type is the attachment type (4 for a document, 1 for a cover)
                        // and hides the resource-type field.
                        int type = event.getAttachment().getType();
                        switch (type) {
                            case 4://文件
                                ossFile = attachment.getFileUrl();
                                fileSize = attachment.getFileSize();
                                llFile.setVisibility(View.VISIBLE);
                                tvFileName.setText(attachment.getFileName());
                                // Every completed document upload overwrites the title with the
                                // file's name, including a title typed before the upload.
                                etTitle.setText(attachment.getFileName());
                                break;
                            case 1://封面
                                // Cover uploads report a domain and a relative path; joining them
                                // gives the URL that is displayed and later sent as
                                // materialVo.cover.
                                coverImg = attachment.getDomain() + attachment.getFileUrl();
                                ivCover.setVisibility(View.VISIBLE);
                                llNoCover.setVisibility(View.GONE);
                                Glide.with(mContext)
                                        .load(coverImg)
                                        .transform(new GlideRoundTransformation(mContext, 4))
                                        .into(ivCover);
                                break;

                        }
                    }
                    disProgressDialog();
                    break;
                case UPLOAD_FAILED:
                    disProgressDialog();
                    showToast("文件上传失败");
                    break;

            }
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_copy, R.id.tv_wx_file, R.id.tv_add, R.id.rl_add, R.id.iv_file, R.id.iv_cover,
            R.id.ll_cover,R.id.iv_edit_trader})
    public void onViewClicked(View view) {
        // A new temp file path is made for every click, and its folder is created if missing. Only
        // the cover options use it, as the output target of the crop.
        final File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        final Uri imageUri = Uri.fromFile(file);
        switch (view.getId()) {
            case R.id.btn_next://下一步
                // The checks run in order: a document must be uploaded, then every collected field
                // must have a name when collection is on. The first failure shows a toast and
                // stops.
                if (TextUtils.isEmpty(ossFile)) {
                    showToast("未添加文件，请添加");
                    return;
                }
                if(!checkCollect()){
                    showToast("信息收集名称有空，请检查");
                    return;
                }
                Map<String, String> params = buildParams();
                // In edit mode the parameters plus materialId go straight to the material manager,
                // and onDataSynEvent(MaterialEvent) handles the reply. When creating, the map and
                // the path go to the forward/reward screen, whose result closes this one.
                if (material != null) {
                    showProgressDialog(mContext, "", true, null);
                    params.put("materialId", String.valueOf(material.getId()));
                    getService().getMaterialManager().create(params);
                } else {
                    ARouter.getInstance().build("/activity/ReleaseForwardRewardA").withString("path", path).withObject("data", params).navigation(this, REQUEST_CODE_REWARD);
                }
                break;
            case R.id.tv_copy:
                // The console link is copied only when the user has one; otherwise the tap does
                // nothing.
                if (!TextUtils.isEmpty(user.getPcConsoleUrl())) {
                    ClipboardUtils.copyTextToBoard(mContext, user.getPcConsoleUrl(), "链接已复制");
                }
                break;
            case R.id.tv_wx_file://微信上传文件
                WebUrlActivity.invoke(mContext,AppConstants.SERVER_H5 +
                        "h5/tutorial.do?uploadWxFile",
                        "上传微信文件");
                break;
            case R.id.tv_add://收集类型
                // The tag of each option is its index, 0 to 5, and adding 1 gives the field type
                // code. For example, tapping 手机号 (tag 2) gives type 3.
                showBottomDialog(new String[]{"单行文本", "多行文本", "手机号", "单项选择", "多项选择", "下拉选择框"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //类型 1:单行文本 2:多行文本 3:手机号 4:单选 5:多选 6:下拉选择框
                        final int type = (Integer) v.getTag() + 1;


                        switch (type) {
                            case 1:
                            case 2://单行/多行文本
                                new MaterialDialog.Builder(mContext)
                                .customView(R.layout.dialog_input_item, true)
                                .title("采集用户信息")
                                .positiveText("确定")
                                .negativeColor(getResources().getColor(R.color.text_gray))
                                .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        TextView nameView = (TextView) dialog.findViewById(R.id.et_name);
                                        TextView valueView = (TextView) dialog.findViewById(R.id.et_value);
                                        CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_required);
                                        SignUp signUp = new SignUp();
                                        signUp.name = nameView.getText().toString();
                                        // A field with an empty name is not added, and the list
                                        // stays as it was.
                                        if (TextUtils.isEmpty(signUp.name)) {
                                            showToast("信息收集名称不能为空");
                                            return;
                                        }
                                        signUp.placeholder = valueView.getText().toString();
                                        signUp.type = type;
                                        signUp.required = checkBox.isChecked() ? 1 : 0;


                                        collectInfo.add(signUp);
                                        initTask(collectInfo);
                                    }
                                })
                                .show();
                                break;
                            case 3://手机号
                                // Both buttons add the same phone field and differ only in
                                // required: 0 for 非必填, 1 for 必填.
                                new CommonAlertDialog(ReleaseFileActivity.this, 3)
                                        .setTitleText("手机号是否必填？")
                                        .setConfirmText("必填")
                                        .setCancelText("非必填")
                                        .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog sDialog) {
                                                sDialog.dismissWithAnimation();
                                                SignUp signUp = new SignUp();
                                                signUp.name = "手机号";
                                                signUp.placeholder = "请输入手机号";
                                                signUp.type = 3;
                                                signUp.required = 0;

                                                collectInfo.add(signUp);
                                                initTask(collectInfo);
                                            }
                                        }).setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                    @Override
                                    public void onClick(CommonAlertDialog sDialog) {
                                        sDialog.dismissWithAnimation();
                                        SignUp signUp = new SignUp();
                                        signUp.name = "手机号";
                                        signUp.placeholder = "请输入手机号";
                                        signUp.type = 3;
                                        signUp.required = 1;

                                        collectInfo.add(signUp);
                                        initTask(collectInfo);
                                    }
                                }).show();
                                break;
                            case 4:
                            case 5:
                            case 6:
                                // Choice-type fields are built in the form item editor. Index -1
                                // tells onActivityResult to append the returned item.
                                ARouter.getInstance().build("/activity/FormItemEditA").withInt("type", type).withInt("index", -1).navigation(ReleaseFileActivity.this, REQUEST_CODE_FORM_EDIT);
                                break;
                        }
                        // The options sheet closes right after the choice, while a follow-up
                        // dialog may still be open.
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.iv_cover://上传封面
            case R.id.ll_cover://上传封面
                showBottomDialog(new String[]{"拍照", "手机相册"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tag 0 opens the camera and tag 1 the gallery. Both crop to 600 by 600
                        // into imageUri, and the result comes back through takeSuccess.
                        int tag = (Integer) v.getTag();
                        Utils.getDisplayWidth(mContext);
                        Utils.dip2px(mContext, 40);
                        switch (tag) {
                            case 0://拍照
                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(600, 600));
                                break;
                            case 1: //手机相册
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(600, 600));
                                break;
                        }
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.rl_add://上传文件
            case R.id.iv_file:
                selectFile();
                break;
            // Reopens the trader dialog with the current name and mobile filled in. The dialog is
            // kept in the dialog field so its views can be found after show(). The confirm and
            // cancel handling is the same as for checking the trader box.
            case R.id.iv_edit_trader:
                dialog = new MaterialDialog.Builder(mContext)
                        .customView(R.layout.dialog_input_user, true)
                        .title("添加商机对接负责人")
                        .positiveText("确定")
                        .inputRange(1, 20)
                        .negativeColor(getResources().getColor(R.color.text_gray))
                        .negativeText("取消").onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        TextView userView = (TextView) dialog.findViewById(R.id.et_user);
                        TextView mobileView = (TextView) dialog.findViewById(R.id.et_mobile);
                        if (TextUtils.isEmpty(userView.getText().toString()) || TextUtils.isEmpty(mobileView.getText().toString())) {
                            cbTrader.setChecked(false);
                        }
                    }
                })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                TextView userView = (TextView) dialog.findViewById(R.id.et_user);
                                TextView mobileView = (TextView) dialog.findViewById(R.id.et_mobile);
                                traderName = userView.getText().toString();
                                traderMobile = mobileView.getText().toString();
                                if (!TextUtils.isEmpty(traderName) && !TextUtils.isEmpty(traderMobile)) {
                                    tvTraderUser.setText(traderName);
                                    tvTraderMobile.setText(traderMobile);
                                    rlTrader.setVisibility(View.VISIBLE);
                                } else {
                                    showToast("请输入");
                                    cbTrader.setChecked(false);
                                    rlTrader.setVisibility(View.GONE);
                                }
                            }
                        }).show();
                ((TextView) dialog.findViewById(R.id.et_user)).setText(traderName);
                ((TextView) dialog.findViewById(R.id.et_mobile)).setText(traderMobile);
                break;
        }
    }

    /**
     * 选择文件
     */

    protected void selectFile() {
        Intent intent = new Intent();
        if (Utils.isTargetQ(this)) {
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        } else {
            intent.setAction(Intent.ACTION_GET_CONTENT);
        }
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        //通过EXTRA_MIME_TYPES限定可选的多个类型
        if (type == Resource.FILE.getValue()) {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{"video/mp4", "application/msword", "application/vnd.openxmlformats-officedocument.wordprocessingml.document", "application/pdf", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation", "application/vnd.ms-excel", "application/x-excel", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",});
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        } else {
            intent.putExtra(Intent.EXTRA_MIME_TYPES, new String[]{ "application/pdf", "application/vnd.ms-powerpoint", "application/vnd.openxmlformats-officedocument.presentationml.presentation",});
            startActivityForResult(intent, REQUEST_CODE_SELECT_FILE);
        }
    }

    /**
     * Called by TakePhoto after a capture or gallery pick has been cropped.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result);
    }

    /**
     * Only the first image is used. It is uploaded with type 1, so the completion handler treats
     * it as the cover. An empty path shows a retry toast; a null or empty result does nothing.
     */
    private void showImg(TResult result) {
        if (result != null && !CollectionUtil.isEmpty(result.getImages())) {
            localPath = result.getImages().get(0).getOriginalPath();
            if (!TextUtils.isEmpty(localPath)) {

                showProgressDialog(mContext,"",true,null);
                getService().getFileManager().uploadFile(new File(localPath), 1, Resource.FILE.getValue());
            } else {
                showToast("图片不存在，请重试");
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        MyLog.getLogger(TAG).d("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        MyLog.getLogger(TAG).d("takeCancel:" + getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * TakePhoto calls this before an action that needs permissions. On WAIT, the parameters are
     * kept so that onRequestPermissionsResult can resume the action once the user answers.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the user's answer and the stored invokeParam back to PermissionManager, which
        // continues or drops the pending photo action.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created on first use and wrapped by TakePhotoInvocationHandler, so that calls on it go
        // through the permission check in invoke.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    //Activity页面销毁之前，调用takePhoto.onSaveInstanceState保存数据。
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves TakePhoto's pending state; this depends on takePhoto having been created in
        // onCreate.
        takePhoto.onSaveInstanceState(outState);
    }


    /**
     * Rebuilds the category radio buttons. Each button's view id is the space id as an int, so
     * fillData can match it. A button is created for every item, but only items with an id above 0
     * are added to the group.
     */
    private void initCategory(final List<Space.Item> msgs) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (!CollectionUtil.isEmpty(msgs)) {
            {

                rgMain.removeAllViews();
                for (int i = 0; i < msgs.size(); i++) {
                    Space.Item item = msgs.get(i);
                    RadioButton btn = (RadioButton) inflater.inflate(R.layout.radiobutton, rgMain, false);
                    btn.setId(Long.valueOf(item.id).intValue());
                    btn.setText(item.name);

                    RadioGroup.LayoutParams params
                            = new RadioGroup.LayoutParams(
                            RadioGroup.LayoutParams.WRAP_CONTENT,
                            RadioGroup.LayoutParams.WRAP_CONTENT);

                    int value = Utils.dip2px(mContext, 5);
                    params.setMargins(value, value / 2, value, value / 2);
                    if (item.getId() > 0) {
                        rgMain.addView(btn, params);
                    }
                    // Tapping the selected button again clears it. For example, tapping id 12 sets
                    // spaceId to 12, and tapping it again clears the group and resets spaceId to
                    // 0.
                    btn.setOnClickListener(new View.OnClickListener() {//再次点击取消选中
                        @Override
                        public void onClick(View v) {
                            if (spaceId == v.getId()) {
                                rgMain.clearCheck();
                                spaceId = 0;
                            } else {
                                spaceId = v.getId();
                            }
                        }
                    });
                }

                // Nothing is checked after a rebuild, and the category row is shown only if at
                // least one button was added.
                rgMain.clearCheck();
                if (rgMain.getChildCount() > 0) {
                    llClassify.setVisibility(View.VISIBLE);
                } else {
                    llClassify.setVisibility(View.GONE);
                }
            }
        }

    }

    /**
     * Clears the rows and inflates one row for each non-null item. The row's index is captured as
     * finalI for its edit callbacks. Every call in this class passes collectInfo, so finalI
     * matches collectInfo positions.
     */
    private void initTask(List<SignUp> tasks) {
        llCollectInfo.removeAllViews();
        if (!CollectionUtil.isEmpty(tasks)) {
            for (int i = 0; i < tasks.size(); i++) {
                if (tasks.size() -1 < i){
                    return ;
                }
                SignUp task = tasks.get(i);
                if (task != null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_item, null);
                    TextView requiredView = (TextView) view.findViewById(R.id.tv_required);
                    TextView nameView = (TextView) view.findViewById(R.id.tv_name);
                    TextView valueView = (TextView) view.findViewById(R.id.tv_value);
                    ImageView editView = (ImageView) view.findViewById(R.id.iv_edit);
                    ImageView deleteView = (ImageView) view.findViewById(R.id.iv_delete);
                    int finalI = i;
                    if (task.getRequired() == 1) {
                        requiredView.setVisibility(View.VISIBLE);
                    } else {
                        requiredView.setVisibility(View.GONE);
                    }
                    nameView.setText(task.getName());
                    if (!TextUtils.isEmpty(task.getPlaceholder())) {
                        valueView.setText(task.getPlaceholder());
                    }
                    editView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Editing depends on the field type. Text fields reopen the input
                            // dialog filled with their values, phone fields ask again whether they
                            // are required, and choice fields go to the form item editor with
                            // their index and JSON.
                            switch (task.getType()) {
                                case 1:
                                case 2://单行/多行文本
                                    MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                                    .customView(R.layout.dialog_input_item, true)
                                    .title("采集用户信息")
                                    .positiveText("确定")
                                    .negativeColor(getResources().getColor(R.color.text_gray))
                                    .negativeText("取消").onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            TextView nameView = (TextView) dialog.findViewById(R.id.et_name);
                                            TextView valueView = (TextView) dialog.findViewById(R.id.et_value);
                                            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.cb_required);
                                            // The entry is changed in place and not replaced, so
                                            // its type and any other properties stay as they were.
                                            SignUp signUp = collectInfo.get(finalI);
                                            String name = nameView.getText().toString();
                                            if (TextUtils.isEmpty(name)) {
                                                showToast("信息收集名称不能为空");
                                                return;
                                            }
                                            signUp.name = name;
                                            signUp.placeholder = valueView.getText().toString();
                                            signUp.required = checkBox.isChecked() ? 1 : 0;

                                            initTask(collectInfo);
                                        }
                                    })
                                    .show();
                                    ((TextView) dialog.findViewById(R.id.et_name)).setText(task.name);
                                    ((TextView) dialog.findViewById(R.id.et_value)).setText(task.placeholder);
                                    ((CheckBox) dialog.findViewById(R.id.cb_required)).setChecked(task.required == 1);
                                    break;

                                case 3://手机号
                                    new CommonAlertDialog(ReleaseFileActivity.this, 3)
                                            .setTitleText("手机号是否必填？")
                                            .setConfirmText("必填")
                                            .setCancelText("非必填")
                                            .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                                @Override
                                                public void onClick(CommonAlertDialog sDialog) {
                                                    sDialog.dismissWithAnimation();
                                                    SignUp signUp = collectInfo.get(finalI);
                                                    signUp.name = "手机号";
                                                    signUp.placeholder = "请输入手机号";
                                                    signUp.type = 3;
                                                    signUp.required = 0;
                                                    initTask(collectInfo);
                                                }
                                            }).setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();
                                            SignUp signUp = collectInfo.get(finalI);
                                            signUp.name = "手机号";
                                            signUp.placeholder = "请输入手机号";
                                            signUp.type = 3;
                                            signUp.required = 1;
                                            initTask(collectInfo);
                                        }
                                    }).show();
                                    break;
                                case 4:
                                case 5:
                                case 6:
                                    // Passing the real index makes onActivityResult replace this
                                    // entry instead of appending.
                                    ARouter.getInstance().build("/activity/FormItemEditA").withInt("type", task.getType()).withInt("index", finalI).withString("data", JsonUtil.objectToJson(task)).navigation(ReleaseFileActivity.this, REQUEST_CODE_FORM_EDIT);
                                    break;
                            }
                        }
                    });
                    deleteView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            llCollectInfo.removeView(view);
                            // The item is removed by equality, which drops the first matching
                            // entry. For example, deleting the middle of three items leaves two
                            // rows with positions 0 and 1.
                            tasks.remove(task);
                            //重建列表，使各项下标与数据保持一致
                            initTask(tasks);
                        }
                    });
                    llCollectInfo.addView(view);
                }
            }


        }
    }

    //新建资源参数
    private Map<String, String> buildParams() {
        //组装表单数据
        Map<String, String> params = new HashMap<>();
        // JSONObject.put declares JSONException, which the catch below swallows. If anything is
        // thrown, the map returned holds only the entries put before the failure.
        try {
            // An empty title falls back to the shown file name.
            if (!TextUtils.isEmpty(etTitle.getText().toString())) {
                params.put("materialVo.title", etTitle.getText().toString());
            } else {
                params.put("materialVo.title", tvFileName.getText().toString());
            }
            if (!TextUtils.isEmpty(tvFileName.getText().toString()))
                params.put("materialVo.fileName", tvFileName.getText().toString());
            params.put("materialVo.type", String.valueOf(type));
            if (!TextUtils.isEmpty(coverImg))
                params.put("materialVo.cover", coverImg);
            // The next button has already checked that ossFile is non-empty. fileSize is sent as
            // whatever was last recorded, which is 0 if nothing set it.
            params.put("materialVo.ossFile", ossFile);
            params.put("materialVo.fileSize", String.valueOf(fileSize));
            params.put("materialVo.spaceId", String.valueOf(spaceId));
            params.put("materialVo.recommendTxt", etShareContent.getText().toString());
            // Resources from this screen are always sent with publicStatus 1.
            params.put("materialVo.publicStatus", String.valueOf(1));
            // Collected fields are sent only when collection is turned on and the list is not
            // empty; otherwise formItem is left out.
            if (cbSignup.isChecked()) {//收集用户信息
                if (!CollectionUtil.isEmpty(collectInfo)) {
                    params.put("materialVo.formItem", JsonUtil.listToJson(collectInfo));
                }
            }
            params.put("materialVo.showMini", cbRecommendMiniapp.isChecked() ? "1" : "0");

            // Solutions take their button label from etBtn, and other types take it from
            // etSignupBtn. An empty input falls back to that type's default label.
            if (type == Resource.COMPANY_SOLUTION.getValue()) {
                if (TextUtils.isEmpty(etBtn.getText().toString())) {
                    params.put("materialVo.buttonName", "我感兴趣");
                } else {
                    params.put("materialVo.buttonName", etBtn.getText().toString());
                }

            } else {
                //自定义文案
                if(TextUtils.isEmpty(etSignupBtn.getText().toString())){
                    params.put("materialVo.buttonName", "我要报名");
                }else{
                    params.put("materialVo.buttonName", etSignupBtn.getText().toString());
                }
            }
            // The handler is sent only for solutions, with the trader box checked and both values
            // present, as {"required":0,"name":…,"mobile":…,"type":3}. fillData reads this same
            // shape back.
            if (type == Resource.COMPANY_SOLUTION.getValue()) {
                //作为一个商机，可以设置商机对接人
                if (cbTrader.isChecked()) {
                    JSONObject jsonObject = new JSONObject();
                    if (!TextUtils.isEmpty(traderName) && !TextUtils.isEmpty(traderMobile)) {
                        jsonObject.put("required", 0);
                        jsonObject.put("name", traderName);
                        jsonObject.put("mobile", traderMobile);
                        jsonObject.put("type", 3);
                        params.put("materialVo.businessInfo",jsonObject.toString());
                    }
                }
            }

        }catch (Exception e){

        }


        return params;
    }

    /**
     * Returns false if collection is turned on and any field has an empty name. Returns true when
     * collection is off or the list is empty.
     */
    private boolean checkCollect() {
        if (cbSignup.isChecked()) {//收集用户信息
            if (!CollectionUtil.isEmpty(collectInfo)) {
                for(SignUp signUp : collectInfo){
                    if(TextUtils.isEmpty(signUp.getName())){
                        return false ;
                    }
                }
            }
        }
        return true;
    }

    /**
     * The progress dialog is closed for every material reply, even while the screen is inactive.
     * On success the result is set to OK, a LIST_CHANGE TaskEvent with the chosen spaceId is
     * posted, and the screen closes; on failure the server's message is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        disProgressDialog();
        if (isActive) {
            switch (event.getEvent()) {
                case CREATE_SUCCESS:
                    showToast("操作成功");
                    hideSoftInput();
                    setResult(RESULT_OK, new Intent());
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE, null,spaceId));
                    finish();
                    break;
                case CREATE_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * A task CREATE_SUCCESS posted from elsewhere closes this screen even while it is inactive.
     * The LIST_CHANGE event that this class posts is not handled here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                finish();
                break;
        }
    }

}
