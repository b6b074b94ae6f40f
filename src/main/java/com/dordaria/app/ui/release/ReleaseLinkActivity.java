/*
 * Publishes a link as an article or company case, or edits an existing one when ARouter injects a
 * Material. onCreate binds views, injects type and material, titles the screen and, in edit mode,
 * prefills the form with fillData. The chosen category (spaceId), the sign-up form fields
 * (collectInfo) and the related products and resources live in fields that buildParams flattens
 * into a materialVo.* map. A validated submit either sends an edit through the material manager or
 * opens the reward screen with that map, first fetching the page title for links other than
 * Article.公众号. Activity results and EventBus events update the lists or close the screen.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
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

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.base.EditVerfyActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.Utils;
import com.bumptech.glide.Glide;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;
import com.sdk.bean.resource.SignUp;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.LinkEvent;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.Article;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.JsonUtil;
import com.sdk.utils.StringUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Connection;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

/**
 * Relies on members it does not declare, such as validator, user, mContext, isActive and the
 * dialog and toast helpers, which come from EditVerfyActivity.
 */
@Route(path = RouterUrl.releaseLinkA)
public class ReleaseLinkActivity extends EditVerfyActivity {
    /**
     * Request code for the reward screen; any non-cancelled result with data that comes back under
     * it closes this activity.
     */
    private final static int REQUEST_CODE_REWARD = 0x11;
    /**
     * Request code for the form-item editor used by field types 4 to 6; the result carries the
     * edited SignUp and the index it was opened with.
     */
    private static final int REQUEST_CODE_FORM_EDIT = 0x111;
    /**
     * Request code shared by both related-material pickers; the result's type extra tells product
     * selections from article selections.
     */
    private final static int REQUEST_EDIT_LINK = 0x321;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    /**
     * The only field in this class with a validation rule: the validator rejects the submit while
     * the link is empty, using the given message.
     */
    @BindView(R.id.et_link)
    @NotEmpty(message = "请输入链接")
    @Order(1)
    EditText etLink;
    @BindView(R.id.et_btn_desc)
    ClearEditText etBtnDesc;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.tv_last_config)
    TextView tvLastConfig;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.cb_signup)
    CheckBox cbSignup;
    @BindView(R.id.cb_recommend_miniapp)
    CheckBox cbRecommendMiniapp;
    @BindView(R.id.cb_open_origin)
    CheckBox cbOpenOrigin;
    /**
     * Hidden while cbOpenOrigin is checked, shown otherwise.
     */
    @BindView(R.id.ll_config)
    LinearLayout llConfig;
    @BindView(R.id.ll_advanced)
    LinearLayout llAdvanced;
    /**
     * Container that initTask fills with one row per sign-up form field.
     */
    @BindView(R.id.ll_collect_info)
    LinearLayout llCollectInfo;
    /**
     * Shown only while cbSignup is checked.
     */
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    /**
     * Options row that is shown only while the link is recognised as Article.公众号.
     */
    @BindView(R.id.rl_mp_weixin)
    RelativeLayout rlMpWeixin;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_link_product)
    TextView tvLinkProduct;
    @BindView(R.id.tv_link_resource)
    TextView tvLinkResource;
    @BindView(R.id.rl_link_product)
    RelativeLayout rlLinkProduct;
    @BindView(R.id.rl_link_resource)
    RelativeLayout rlLinkResource;
    /**
     * Container that initResource fills with the selected products.
     */
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.ll_resource)
    LinearLayout llResource;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.tv_hint_tips)
    TextView tvHintTips;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    /**
     * Link input row, hidden in edit mode because the existing material's link is not re-entered.
     */
    @BindView(R.id.rl_link)
    RelativeLayout rlLink;

    /**
     * Package-visible so the generated ARouter injector can assign it. type picks article or
     * company-case handling, and a non-null material means edit mode.
     */
    int type;
    Material material;

    /**
     * Selected category id, where 0 means none. The radio buttons' click listener and fillData
     * write it, and it is sent as materialVo.spaceId and in the TaskEvent posted after a
     * successful save.
     */
    private long spaceId = 0;
    /**
     * Sign-up form fields shown in llCollectInfo. Every change to this list is followed by
     * initTask, and the edit callbacks find entries in it by index.
     */
    private List<SignUp> collectInfo = new ArrayList<>();
    /**
     * Related items are split by kind: products holds PRODUCT and SERVICE entries and resources
     * holds every other type. buildParams joins the ids of both lists.
     */
    private List<Related> products = new ArrayList<>();
    private List<Related> resources = new ArrayList<>();
    /**
     * Page title written by getWebContent on its background thread before it builds the parameter
     * map.
     */
    String title = "";

    /**
     * Created together with the activity, so its messages are handled on that thread.
     * getWebContent sends what 99 when fetching the page fails, and this shows an error toast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 99:
                    showToast("服务器开小差了，请稍候重试");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_link);
        ButterKnife.bind(this);
        // Injection has to come after bind and before any use of type or material, because the
        // title, the link row's visibility and fillData all depend on them.
        ARouter.getInstance().inject(this);

        // Edit mode hides the link row. Resource types other than ARTICLE and COMPANY_CASE leave
        // the title unset in both branches.
        if (material != null) {
            rlLink.setVisibility(View.GONE);
            switch (EnumUtil.getResourceTypeEnumByType(type)) {
                case ARTICLE:
                    setTitle(tvTitle, "编辑文章");
                    break;
                case COMPANY_CASE:
                    setTitle(tvTitle, "编辑案例");
                    break;
            }
        } else {
            rlLink.setVisibility(View.VISIBLE);
            switch (EnumUtil.getResourceTypeEnumByType(type)) {
                case ARTICLE:
                    setTitle(tvTitle, "发文章");
                    break;
                case COMPANY_CASE:
                    setTitle(tvTitle, "发案例");
                    break;
            }
        }

        onBack(llLeft);
        initView();
        onNext(llRight, tvRightText, "教程");

        // The help image is shown only the first time for each resource type. A preference flag,
        // keyed by formatting AppConstants.RELEASE with that type's value, is set right after the
        // first showing.
        switch (EnumUtil.getResourceTypeEnumByType(type)) {
            case ARTICLE:
                if (!(Boolean) AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.ARTICLE.getValue()), false)) {
                    alertHelpDialog(R.drawable.ic_dialog_link);
                    AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.ARTICLE.getValue()), true);
                }
                break;
            case COMPANY_CASE:
                if (!(Boolean) AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.COMPANY_CASE.getValue()), false)) {
                    alertHelpDialog(R.drawable.ic_dialog_case);
                    AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.COMPANY_CASE.getValue()), true);
                }
                break;
        }

        // Toggles the Article.公众号-only options on every keystroke, so the row appears as soon as
        // the typed link is recognised as that web type.
        etLink.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (AppUtil.getWebType(s.toString()) == Article.公众号) {
                    rlMpWeixin.setVisibility(View.VISIBLE);
                } else {
                    rlMpWeixin.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // fillData runs after initView, so the category buttons already exist and the checkbox
        // listeners are installed before it sets their states.
        if (material != null) {
            btnNext.setText("确定");
            fillData();
        }
    }

    /**
     * Wires the share-text counter and scrolling, builds the category buttons and links each
     * checkbox to the section it shows or hides.
     */
    private void initView() {
        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length over 200; for example, 35 characters display as 35/200.
                // This listener only displays the count.
                tvCount.setText(String.valueOf(s.toString().length()) + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // While the share text has more lines than it shows, the parent is told not to intercept
        // touches, so the field scrolls itself; ACTION_UP releases that request. Returning false
        // lets the EditText handle the event as usual.
        etShareContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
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

        // Categories come from the app-wide Space's company list; without one, initCategory is not
        // called and the category section keeps its layout state.
        if (App.getInstance().getSpace() != null && !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
            initCategory(App.getInstance().getSpace().getCompany());
        }

        cbSignup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llCollect.setVisibility(View.VISIBLE);
                } else {
                    llCollect.setVisibility(View.GONE);
                }
            }
        });

        // While open-origin is checked the config block is hidden, and buildParams leaves out the
        // form, mini-app and button-label values.
        cbOpenOrigin.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    llConfig.setVisibility(View.GONE);
                } else {
                    llConfig.setVisibility(View.VISIBLE);
                }
            }
        });

        // New links start with open-origin checked, so the config block begins hidden; fillData
        // may change this for Article.公众号 links.
        cbOpenOrigin.setChecked(true);
    }

    /**
     * Copies an existing material into the form: flags, share text, button label, category, form
     * fields for Article.公众号 links and the related materials split into two lists.
     */
    private void fillData() {
        // Server flags use 1 for true; any other value leaves the box unchecked.
        cbSignup.setChecked(material.getCollectStatus() == 1);
        cbRecommendMiniapp.setChecked(material.getShowMini() == 1);
        etShareContent.setText(material.getRecommendTxt());

        if (!TextUtils.isEmpty(material.getButtonName())) {
            etBtnDesc.setText(material.getButtonName());
        }

        // spaceId is set directly because checking a radio button in code does not run its click
        // listener, which is what normally updates spaceId.
        spaceId = material.getSpaceId();

        if (rgMain.getChildCount() > 0) {
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton radioButton = (RadioButton) rgMain.getChildAt(i);
                // initCategory used the category ids as button ids, so the button whose id equals
                // the saved spaceId is checked.
                if (radioButton.getId() == material.getSpaceId()) {
                    radioButton.setChecked(true);
                }
            }
        }

        // The open-origin flag and the form fields are restored only for Article.公众号 links, the
        // same case in which their options row is visible.
        if (!TextUtils.isEmpty(material.getResourceUrl()) && AppUtil.getWebType(material.getResourceUrl()) == Article.公众号) {
            rlMpWeixin.setVisibility(View.VISIBLE);
            cbOpenOrigin.setChecked(material.getReference() == 1);

            Material.FormMaterial formMaterial = material.getMaterialDetail();
            if (formMaterial != null) {
                String json = formMaterial.getFormItem();
                if (!TextUtils.isEmpty(json)) {
                    // The saved form is a JSON list of SignUp items. An empty result keeps
                    // collectInfo unchanged and draws no rows.
                    List<SignUp> taskList = JsonUtil.jsonToList(json, SignUp.class);
                    if (!CollectionUtil.isEmpty(taskList)) {
                        collectInfo.clear();
                        collectInfo.addAll(taskList);
                        initTask(collectInfo);
                    }
                }
            }
        } else {
            rlMpWeixin.setVisibility(View.GONE);
        }

        // Both lists are cleared only when the material has related items, then rebuilt from them.
        if (!CollectionUtil.isEmpty(material.getRelatedMaterials())) {
            products.clear();
            resources.clear();

            for (Material.RelatedMaterial related : material.getRelatedMaterials()) {
                int type = related.getType();
                Related item = new Related();
                item.setId(related.getId());
                item.setType(related.getType());
                item.setTitle(related.getTitle());
                item.setCover(related.getCover());

                // PRODUCT and SERVICE items go to products and take the material's own interview
                // flag and market price. Every other type goes to resources.
                if (type == Resource.PRODUCT.getValue() || type == Resource.SERVICE.getValue()) {
                    item.setIsInterview(material.getIsInterview());
                    item.setMarketPrice(material.getMarketPrice());

                    products.add(item);
                } else {
                    resources.add(item);
                }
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
     * EditText竖直方向能否够滚动
     *
     * @param editText 需要判断的EditText
     */
    private boolean canVerticalScroll(EditText editText) {
        // True when the text needs more lines than the view allows; for example, 8 lines with
        // maxLines 5 returns true.
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * Title-bar action that shows the same per-type help image that onCreate shows on first use.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        switch (EnumUtil.getResourceTypeEnumByType(type)) {
            case ARTICLE:
                alertHelpDialog(R.drawable.ic_dialog_link);
                break;
            case COMPANY_CASE:
                alertHelpDialog(R.drawable.ic_dialog_case);
                break;
        }
    }

    /**
     * Handles the reply to the material manager's create call. The progress dialog is closed
     * before the isActive check, so it is closed even when the screen is no longer active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        disProgressDialog();
        if (!isActive)
            return;
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                showToast("操作成功");
                // On success the share text goes to the clipboard, the caller gets RESULT_OK and a
                // TaskEvent LIST_CHANGE carrying the chosen spaceId is posted before the screen
                // closes.
                ClipboardUtils.copyTextToBoard(mContext, etShareContent.getText().toString(), "微信分享文案已复制到剪贴板 请在微信中长按粘贴文本");
                hideSoftInput();
                setResult(RESULT_OK, new Intent());
                EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE, null, spaceId));
                finish();
                break;
            case CREATE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Builds one radio button per category and shows the category section only when at least one
     * button was added.
     */
    private void initCategory(final List<Space.Item> msgs) {
        //LayoutInflater是用来找layout文件夹下的xml布局文件，并且实例化
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        if (CollectionUtil.isEmpty(msgs)) {
            return;
        }
        //把radiogroup里面的内容清空一下
        rgMain.removeAllViews();
        for (int i = 0; i < msgs.size(); i++) {
            Space.Item item = msgs.get(i);
            RadioButton radioButton = (RadioButton) inflater.inflate(R.layout.radiobutton, rgMain, false);//false表示暂时不添加到根组件中去
            // The category id, narrowed to int, becomes the view id; both fillData and the click
            // listener map that id back to spaceId.
            radioButton.setId(Long.valueOf(item.id).intValue());
            radioButton.setText(item.name);

            //添加RadioButton的布局属性，是Linearlayout的属性
            RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                    RadioGroup.LayoutParams.WRAP_CONTENT,
                    RadioGroup.LayoutParams.WRAP_CONTENT);
            //设置一下RadioButton之间的距离
            int px = Utils.dip2px(mContext, 5.0f);
            // Margins are 5dp on the sides and half of that on top and bottom; for example, if 5dp
            // converts to 10px, the margins are 10px and 5px.
            layoutParams.setMargins(px, px / 2, px, px / 2);
            //只添加id大于0的分类
            if (item.getId() > 0) {
                rgMain.addView(radioButton, layoutParams);
            }

            //设置监听
            radioButton.setOnClickListener(new View.OnClickListener() {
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
        // The group starts with nothing checked. The section is hidden when no item passed the id
        // filter.
        rgMain.clearCheck();
        if (rgMain.getChildCount() > 0) {
            llClassify.setVisibility(View.VISIBLE);
        } else {
            llClassify.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.btn_next, R.id.tv_add, R.id.rl_link_product, R.id.rl_link_resource, R.id.tv_copy})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // Runs the field validation; a successful submit continues in
                // onValidationSucceeded.
                validator.validate();
                break;
            case R.id.rl_link_product:
                // Both pickers open the same resource list with dealType 2 and isPrivate 0 and
                // differ only in type. The selection comes back under REQUEST_EDIT_LINK.
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.PRODUCT.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.rl_link_resource:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.ARTICLE.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.tv_add:
                showBottomDialog(new String[]{"单行文本", "多行文本", "手机号", "单项选择", "多项选择", "下拉选择框"}, new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        // The tag is the option's position, so adding 1 gives the 1-based field
                        // type stored in SignUp.type; for example, the third option (tag 2) is
                        // type 3, the phone field.
                        final int type = (Integer) v.getTag() + 1;
                        switch (type) {
                            // Types 1 and 2 are entered in a dialog here. A blank name shows a
                            // toast and adds nothing; otherwise the entry is appended and the rows
                            // are redrawn.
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
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                TextView etName = (TextView) dialog.findViewById(R.id.et_name);
                                                TextView etValue = (TextView) dialog.findViewById(R.id.et_value);
                                                CheckBox cbRequired = (CheckBox) dialog.findViewById(R.id.cb_required);

                                                SignUp signUp = new SignUp();
                                                signUp.name = etName.getText().toString();
                                                if (TextUtils.isEmpty(signUp.name)) {
                                                    showToast("信息收集名称不能为空");
                                                    return;
                                                }

                                                signUp.placeholder = etValue.getText().toString();
                                                signUp.type = type;
                                                signUp.required = cbRequired.isChecked() ? 1 : 0;

                                                collectInfo.add(signUp);
                                                initTask(collectInfo);
                                            }
                                        }).show();
                                break;
                            // Type 3 always uses the same name and placeholder. The two buttons
                            // only choose the required flag: cancel sets 0 and confirm sets 1.
                            case 3:
                                new CommonAlertDialog(ReleaseLinkActivity.this, 3)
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
                                        })
                                        .setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {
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
                                // Choice types are edited on a separate screen. Index -1 tells
                                // onActivityResult to append the result instead of replacing an
                                // entry.
                                ARouter.getInstance().build("/activity/FormItemEditA")
                                        .withInt("type", type)
                                        .withInt("index", -1)
                                        .navigation(ReleaseLinkActivity.this, REQUEST_CODE_FORM_EDIT);
                                break;
                            default:
                                break;
                        }
                        // The bottom sheet closes after any option, including those that open
                        // another dialog or screen.
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.tv_copy:
                // Copies the user's PC console URL only when one is set.
                if (!TextUtils.isEmpty(user.getPcConsoleUrl())) {
                    ClipboardUtils.copyTextToBoard(mContext, user.getPcConsoleUrl(), "链接已复制");
                }
                break;
        }
    }

    /**
     * Turns the form state into the flat materialVo.* map used by both the edit request and the
     * reward screen. Callers add title, cover or materialId themselves.
     */
    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();
        try {
            map.put("materialVo.type", String.valueOf(type));
            if (!TextUtils.isEmpty(etLink.getText().toString()))
                map.put("materialVo.resourceUrl", AppUtil.getWebUrl(etLink.getText().toString()));
            map.put("materialVo.spaceId", String.valueOf(spaceId));
            map.put("materialVo.recommendTxt", etShareContent.getText().toString());
            // Publication status is always sent as 1.
            map.put("materialVo.publicStatus", String.valueOf(1));
            map.put("materialVo.showReference", cbOpenOrigin.isChecked() ? "1" : "0");
            // The mini-app flag and button label are sent only while open-origin is off. The form
            // also needs the sign-up box checked and at least one field.
            if (!cbOpenOrigin.isChecked()) {
                if (cbSignup.isChecked() && !CollectionUtil.isEmpty(collectInfo)) {
                    map.put("materialVo.formItem", JsonUtil.listToJson(collectInfo));
                }
                map.put("materialVo.showMini", cbRecommendMiniapp.isChecked() ? "1" : "0");
                if (TextUtils.isEmpty(etBtnDesc.getText().toString())) {
                    // An empty button label falls back to a fixed default text.
                    map.put("materialVo.buttonName", "我要报名");
                } else {
                    map.put("materialVo.buttonName", etBtnDesc.getText().toString());
                }
            }
            if (!CollectionUtil.isEmpty(products) || !CollectionUtil.isEmpty(resources)) {
                List<Related> related = new ArrayList<>();
                if (!CollectionUtil.isEmpty(products))
                    related.addAll(products);
                if (!CollectionUtil.isEmpty(resources))
                    related.addAll(resources);

                // Ids are joined with commas, products first; for example, products [3] and
                // resources [7, 9] give 3,7,9, which is then passed through StringUtil.removeLast
                // with a comma.
                StringBuilder relatedId = new StringBuilder();
                if (!CollectionUtil.isEmpty(related)) {
                    for (int i = 0; i < related.size(); i++) {
                        relatedId.append(related.get(i).getId());
                        if (i < related.size() - 1) {
                            relatedId.append(",");
                        }
                    }
                }
                map.put("materialVo.relatedMaterialIds", StringUtil.removeLast(relatedId.toString(), ","));
            }
        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Redraws one row per form field from the list. Every caller passes collectInfo, so its edit
     * callbacks can index collectInfo by the row's position.
     */
    private void initTask(List<SignUp> taskList) {
        llCollectInfo.removeAllViews();
        if (CollectionUtil.isEmpty(taskList))
            return;

        for (int i = 0; i < taskList.size(); i++) {
            if (taskList.size() - 1 < i) {
                return;
            }

            final SignUp task = taskList.get(i);
            if (task == null) {
                continue;
            }

            // Each row is inflated without a parent and appended to llCollectInfo at the end of
            // the loop pass.
            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_item, null);

            TextView tvRequired = (TextView) view.findViewById(R.id.tv_required);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            TextView tvValue = (TextView) view.findViewById(R.id.tv_value);
            ImageView ivEdit = (ImageView) view.findViewById(R.id.iv_edit);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);


            if (task.getRequired() == 1) {
                tvRequired.setVisibility(View.VISIBLE);
            } else {
                tvRequired.setVisibility(View.GONE);
            }
            tvName.setText(task.getName());

            if (!TextUtils.isEmpty(task.getPlaceholder())) {
                tvValue.setText(task.getPlaceholder());
            }

            // Position of this row when it was drawn. The edit callbacks use it to index
            // collectInfo instead of keeping the row's SignUp.
            final int finalI = i;
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing dispatches on the entry's stored type in the same way as adding, but
                    // changes the entry at finalI instead of appending one.
                    final int type = task.getType();
                    switch (type) {
                        case 1:
                        case 2:
                            // The dialog is prefilled with the entry's current name, placeholder
                            // and required flag just after show().
                            MaterialDialog dialog = new MaterialDialog.Builder(mContext)
                                    .customView(R.layout.dialog_input_item, true)
                                    .title("采集用户信息")
                                    .positiveText("确定")
                                    .negativeColor(getResources().getColor(R.color.text_gray))
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            TextView etName = (TextView) dialog.findViewById(R.id.et_name);
                                            TextView etValue = (TextView) dialog.findViewById(R.id.et_value);
                                            CheckBox cbRequired = (CheckBox) dialog.findViewById(R.id.cb_required);

                                            // Edits the existing entry in place. Its type is kept,
                                            // and a blank name leaves the entry unchanged.
                                            SignUp signUp = collectInfo.get(finalI);
                                            String name = etName.getText().toString();
                                            if (TextUtils.isEmpty(name)) {
                                                showToast("信息收集名称不能为空");
                                                return;
                                            }
                                            signUp.name = name;
                                            signUp.placeholder = etValue.getText().toString();
                                            signUp.required = cbRequired.isChecked() ? 1 : 0;
                                            initTask(collectInfo);
                                        }
                                    }).show();
                            ((TextView) dialog.findViewById(R.id.et_name)).setText(task.name);
                            ((TextView) dialog.findViewById(R.id.et_value)).setText(task.placeholder);
                            ((CheckBox) dialog.findViewById(R.id.cb_required)).setChecked(task.required == 1);
                            break;
                        case 3:
                            new CommonAlertDialog(ReleaseLinkActivity.this, 3)
                                    .setTitleText("手机号是否必填？")
                                    .setConfirmText("必填")
                                    .setCancelText("非必填")
                                    .setCancelClickListener(new CommonAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog sDialog) {
                                            sDialog.dismissWithAnimation();

                                            // Editing a type 3 entry rewrites its fixed name and
                                            // placeholder; only the required flag really changes.
                                            SignUp signUp = collectInfo.get(finalI);
                                            signUp.name = "手机号";
                                            signUp.placeholder = "请输入手机号";
                                            signUp.type = 3;
                                            signUp.required = 0;

                                            initTask(collectInfo);
                                        }
                                    })
                                    .setConfirmClickListener(new CommonAlertDialog.OnSweetClickListener() {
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
                            // Choice fields pass their index and the entry as JSON, so the editor
                            // can prefill it and the result replaces this position.
                            ARouter.getInstance().build("/activity/FormItemEditA")
                                    .withInt("type", task.getType())
                                    .withInt("index", finalI)
                                    .withString("data", JsonUtil.objectToJson(task))
                                    .navigation(ReleaseLinkActivity.this, REQUEST_CODE_FORM_EDIT);
                            break;
                    }
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击删除图标后，会从线性布局中删除对应的View
                    llCollectInfo.removeView(view);
                    taskList.remove(task);
                    //重新绘制，使编辑时的下标与列表保持一致
                    initTask(taskList);
                }
            });

            llCollectInfo.addView(view);
        }
    }

    /**
     * 表单校验成功
     */
    @Override
    public void onValidationSucceeded() {
        super.onValidationSucceeded();
        // Fields with empty names block the submit only while the sign-up box is checked.
        if (!checkCollect()) {
            showToast("信息收集名称有空，请检查");
            return;
        }

        // Edit mode reuses the create call and adds the existing title, cover and materialId; the
        // progress dialog stays open until an event handler closes it.
        if (material != null) {//编辑
            showProgressDialog(mContext, "", true, null);
            Map<String, String> map = buildParams();
            map.put("materialVo.title", material.getTitle());
            map.put("materialVo.cover", material.getCover());
            map.put("materialId", String.valueOf(material.getId()));
            getService().getMaterialManager().create(map);
        } else {
            // Article.头条 links only need to contain http somewhere, ignoring case, while every
            // other link must start with http. For example, text with an http URL after some words
            // passes for Article.头条 but not for the others.
            if ((AppUtil.getWebType(etLink.getText().toString()) == Article.头条 && !etLink.getText().toString().toLowerCase().contains("http")) ||
                    (AppUtil.getWebType(etLink.getText().toString()) != Article.头条 && !etLink.getText().toString().startsWith("http"))) {
                showToast("请输入正确的文章链接");
            } else {
                // For links other than Article.公众号, the page is fetched first so its title can be
                // sent. Article.公众号 links open the reward screen at once, without a title.
                if (AppUtil.getWebType(etLink.getText().toString()) != Article.公众号) {
                    showProgressDialog(mContext, "", true, null);
                    getWebContent(AppUtil.getWebUrl(etLink.getText().toString()));
                } else {
                    Map<String, String> map = buildParams();
                    ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                            .withObject("data", map)
                            .navigation(this, REQUEST_CODE_REWARD);
                }
            }
        }
    }

    /**
     * Returns false only when the sign-up box is checked and some field has an empty name; with
     * the box off or no fields, it returns true.
     */
    private boolean checkCollect() {
        if (cbSignup.isChecked() && !CollectionUtil.isEmpty(collectInfo)) {
            for (SignUp signUp : collectInfo) {
                if (TextUtils.isEmpty(signUp.getName())) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A resultCode of 0 is RESULT_CANCELED. Cancelled results and results without data return
        // early, so the super call is skipped too.
        if (resultCode == 0 || data == null)
            return;

        // A reward-screen result closes this screen; the switch below has no case for that request
        // code.
        if (requestCode == REQUEST_CODE_REWARD) {
            finish();
        }


        switch (requestCode) {
            case REQUEST_CODE_FORM_EDIT:
                // The editor returns the SignUp as a Serializable extra, along with the index it
                // was opened with.
                SignUp form = (SignUp) data.getSerializableExtra("data");
                int index = data.getIntExtra("index", -1);
                // An edited field replaces the entry at its position, so the list keeps its order
                // before the rows are redrawn.
                if (index >= 0) {
                    collectInfo.set(index, form);
                } else {
                    collectInfo.add(form);
                }
                initTask(collectInfo);
                break;
            case REQUEST_EDIT_LINK:
                // The picker's type extra decides which list is replaced. An empty selection keeps
                // the current list, but its section is still redrawn.
                int resultType = data.getIntExtra("type", 0);

                if (resultType == Resource.PRODUCT.getValue()) {
                    List<Related> tmp = (List<Related>) data.getSerializableExtra("materials");
                    if (!CollectionUtil.isEmpty(tmp)) {
                        products.clear();
                        products.addAll(tmp);
                    }
                    initResource(llProduct, products);
                } else if (resultType == Resource.ARTICLE.getValue()) {
                    List<Related> tmp = (List<Related>) data.getSerializableExtra("materials");
                    if (!CollectionUtil.isEmpty(tmp)) {
                        resources.clear();
                        resources.addAll(tmp);
                    }
                    initResource(llResource, resources);
                }
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Redraws one related-material list as rows showing a cover and title. Delete removes the row
     * and the same item from that list, so buildParams no longer sends its id. Nothing here is
     * index-based, so no redraw follows a delete.
     */
    private void initResource(final LinearLayout layout, final List<Related> tmp) {
        layout.removeAllViews();
        if (CollectionUtil.isEmpty(tmp))
            return;

        for (int i = 0; i < tmp.size(); i++) {
            if (tmp.size() - 1 < i) {
                return;
            }

            final Related item = tmp.get(i);
            if (item == null) {
                continue;
            }

            final View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_resource, null);
            ImageView ivPic = (ImageView) view.findViewById(R.id.iv_pic);
            TextView tvName = (TextView) view.findViewById(R.id.tv_name);
            ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_delete);

            // Loads the cover with Glide straight into the row's image.
            Glide.with(mContext).load(item.getCover()).into(ivPic);
            tvName.setText(item.getTitle());

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    layout.removeView(view);
                    tmp.remove(item);
                }
            });

            layout.addView(view);
        }
    }

    /**
     * Closes the screen when a TaskEvent reports CREATE_SUCCESS; other event types are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                finish();
                break;
        }
    }

    /**
     * Link-creation replies: success closes the screen and failure shows the server's message, and
     * both close the progress dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(LinkEvent event) {
        switch (event.getEvent()) {
            case CREATE_SUCCESS:
                disProgressDialog();
                showToast("创建成功");
                finish();
                break;
            case CREATE_FAILED:
                disProgressDialog();
                showToast(event.getMsg());
                break;
        }
    }

    /**
     * Fetches the page with Jsoup on a new thread, because Android does not allow network calls on
     * the main thread. It then uses the page title and buildParams to open the reward screen under
     * the same request code as the Article.公众号 path.
     */
    public void getWebContent(final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Connection conn = Jsoup.connect(url);
                Document doc = null;
                try {
                    doc = conn.get();
                    title = doc.title();
                    Map<String, String> map = buildParams();
                    map.put("materialVo.title", title);
                    // A 200 ms pause comes before the progress dialog is closed and the reward
                    // screen is opened.
                    Thread.sleep(200);
                    disProgressDialog();
                    ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                            .withObject("data", map)
                            .navigation(ReleaseLinkActivity.this, REQUEST_CODE_REWARD);
                } catch (IOException e) {
                    e.printStackTrace();
                    // Both failure branches close the progress dialog and send what 99, so the
                    // handler shows the error toast.
                    Message message = new Message();
                    disProgressDialog();
                    message.what = 99;
                    handler.sendMessage(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    Message message = new Message();
                    disProgressDialog();
                    message.what = 99;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }
}
