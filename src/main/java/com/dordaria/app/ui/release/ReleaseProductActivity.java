/*
 * Screen for publishing a product or service, or for editing an existing one passed in as
 * material. It gathers a title, cover and detail images, prices, a description, an optional
 * business contact, sign-up form items and linked materials. Each image grid is backed by a pair
 * of parallel lists that keep an add-placeholder entry last. On the next button, local images are
 * uploaded first, and UploadFileEvent results collect the URLs until every image has one. submit
 * then builds the parameter map and either sends an edit directly or hands a new item to the
 * reward screen. Form-item and linked-material rows are redrawn from their lists after changes.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.content.Context;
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

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.adapter.PostArticleImgAdapter;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.listener.OnRecyclerItemClickListener;
import com.dordaria.app.numberkeyboard.KeyboardUtil;
import com.dordaria.app.numberkeyboard.NumKeyBoardView;
import com.dordaria.app.ui.media.NewPicActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideEngine;
import com.bumptech.glide.Glide;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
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
import com.xuexiang.xui.widget.edittext.MultiLineEditText;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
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
import org.json.JSONObject;

/**
 * Registered under RouterUrl.releaseProductA so ARouter can open the screen and inject the id,
 * type and material fields from the Intent.
 */
@Route(path = RouterUrl.releaseProductA)
public class ReleaseProductActivity extends BaseActivity implements TakePhoto.TakeResultListener,
        InvokeListener {

    /**
     * Taken from the "id" extra. onCreate only seeds the image lists and creates the grid adapters
     * when this is zero or negative.
     */
    long id;

    /**
     * Resource type value. SERVICE selects the service titles and help image, and every other
     * value gets the product ones. It is also sent as materialVo.type.
     */
    int type;

    /**
     * Material being edited. When it is non-null, onCreate fills the form from it, and submit
     * sends a materialId update instead of opening the reward screen.
     */
    Material material;

    @BindView(R.id.iv_edit_trader)
    ImageView ivEditTrader;
    @BindView(R.id.tv_trader_user)
    TextView tvTraderUser;
    @BindView(R.id.tv_trader_mobile)
    TextView tvTraderMobile;
    @BindView(R.id.iv_delete_trader)
    ImageView ivDeleteTrader;
    @BindView(R.id.rl_trader)
    RelativeLayout rlTrader;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_link_product)
    TextView tvLinkProduct;
    @BindView(R.id.rl_link_product)
    RelativeLayout rlLinkProduct;
    @BindView(R.id.tv_link_resource)
    TextView tvLinkResource;
    @BindView(R.id.rl_link_resource)
    RelativeLayout rlLinkResource;
    @BindView(R.id.et_title)
    MultiLineEditText etTitle;

    /**
     * Cap on detail images, excluding the placeholder. With 3 images plus the placeholder, the
     * album picker allows 21 - 4 + 1 = 18 more.
     */
    public final int IMAGE_SIZE = 21;

    /**
     * Set to 0 by a cover-grid tap and to 1 by a detail-grid tap. showImg reads it to decide which
     * list pair receives TakePhoto results.
     */
    private int UPLOAD_TYPE = 0;

    /**
     * Request codes for the reward screen, the form-item editor and the linked-material picker.
     * onActivityResult matches on them.
     */
    private final static int REQUEST_CODE_REWARD = 0x11;
    private final static int REQUEST_CODE_FORM_EDIT = 273;
    private final static int REQUEST_EDIT_LINK = 801;

    @BindView(R.id.cb_trader)
    CheckBox cbTrader;
    @BindView(R.id.cb_signup)
    CheckBox cbSignup;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;

    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.view_top)
    View viewTop;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.rcv_cover)
    RecyclerView rcvCover;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_price_select)
    LinearLayout llPriceSelect;
    @BindView(R.id.et_btn_desc)
    ClearEditText etBtnDesc;
    @BindView(R.id.tv_add)
    TextView tvAdd;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.keyboard_view)
    NumKeyBoardView keyboardView;
    /**
     * Drives the numeric keyboard panel for the two price inputs. It is created in onCreate after
     * view binding, and the price taps retarget it.
     */
    KeyboardUtil keyboardUtil;
    @BindView(R.id.tv_desc_label)
    TextView tvDescLabel;
    @BindView(R.id.et_product_desc)
    EditText etProductDesc;
    @BindView(R.id.tv_desc_count)
    TextView tvDescCount;
    @BindView(R.id.nsv_root)
    NestedScrollView nsvRoot;
    @BindView(R.id.ll_collect_info)
    LinearLayout llCollectInfo;
    @BindView(R.id.ll_collect)
    LinearLayout llCollect;
    @BindView(R.id.cb_recommend_miniapp)
    CheckBox cbRecommendMiniapp;
    @BindView(R.id.tv_orginal_price)
    TextView tvOrginalPrice;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_orginal_price)
    EditText etOrginalPrice;
    @BindView(R.id.cb_interview1)
    CheckBox cbInterview1;
    @BindView(R.id.cb_interview)
    CheckBox cbInterview;
    @BindView(R.id.tv_last_config)
    TextView tvLastConfig;
    @BindView(R.id.ll_advanced)
    LinearLayout llAdvanced;
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    @BindView(R.id.ll_resource)
    LinearLayout llResource;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_count)
    TextView tvCount;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.ll_right)
    LinearLayout llRight;

    /**
     * Adapter for the cover grid, backed by dragCoverImages and limited to 5 entries. It is
     * created in initRcv.
     */
    private PostArticleImgAdapter coverAdapter;
    private MaterialDialog dialog;
    /**
     * Cover paths with the placeholder last. This list stays index-parallel with dragCoverImages,
     * so one position serves both lists on click, insert and delete.
     */
    private List<String> originCoverImages = new ArrayList<>();
    private List<String> dragCoverImages = new ArrayList<>();
    /**
     * Remote cover URLs: entries that were already http plus the URLs returned by uploads. They
     * are joined into materialVo.cover.
     */
    private List<String> uploadCoverUrls = new ArrayList<>();
    /**
     * Local cover paths still waiting to be uploaded. The list is rebuilt on each next click.
     */
    private List<String> uploadCoverLocalImags = new ArrayList<>();
    /**
     * Detail image paths, kept parallel to dragImages under the same placeholder-last rule as the
     * cover lists.
     */
    private List<String> originImages = new ArrayList<>();
    private List<String> dragImages = new ArrayList<>();
    /**
     * Detail image URLs for materialVo.pics, filled the same way as uploadCoverUrls. The next list
     * holds local detail paths waiting to be uploaded.
     */
    private List<String> uploadUrls = new ArrayList<>();
    private List<String> uploadLocalImags = new ArrayList<>();
    /**
     * Business contact. The contact row and materialVo.businessInfo are only used when both the
     * name and the mobile are non-empty.
     */
    private String traderName;
    private String traderMobile;
    private PostArticleImgAdapter picAdapter;
    /**
     * Path of the placeholder add image. It is kept so the upload split can skip the placeholder
     * by string equality.
     */
    private String plusPath;
    /**
     * Prices in cents, set by submit from the displayed yuan text. For example, "12.5" becomes
     * 1250.
     */
    private long price = 0;
    private long orginalPrice = 0;
    /**
     * Sign-up form items. initTask renders them, checkCollect validates their names, and they are
     * sent as materialVo.formItem.
     */
    private List<SignUp> collectInfo = new ArrayList<>();
    /**
     * Linked products and services, and linked other resources. Each list is rendered by
     * initResource, and their ids are sent together as relatedMaterialIds.
     */
    private List<Related> products = new ArrayList<>();
    private List<Related> resources = new ArrayList<>();
    /**
     * Selected space id. It matches the id of a radio button in rgMain, and 0 means no space is
     * selected.
     */
    private long spaceId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_product);
        // Injection must run before type, id and material are read below. ButterKnife binding must
        // come before any view is touched.
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        // Paired with takePhoto.onSaveInstanceState, so TakePhoto state can be restored when the
        // activity is recreated.
        getTakePhoto().onCreate(savedInstanceState);

        if (type == Resource.SERVICE.getValue()) {
            setTitle(tvTitle, "发服务");
            tvDescLabel.setText("服务详情");
            // The help dialog shows once per resource type. The preference key is
            // AppConstants.RELEASE formatted with the type value, and it is set to true right
            // after the dialog is shown.
            if (!(boolean) AppPreferencesUtil.get(ReleaseProductActivity.this, String.format(AppConstants.RELEASE, Resource.SERVICE.getValue()), false)) {
                alertHelpDialog(R.drawable.ic_dialog_service);
                AppPreferencesUtil.put(ReleaseProductActivity.this, String.format(AppConstants.RELEASE, Resource.SERVICE.getValue()), true);
            }
        } else {
            setTitle(tvTitle, "发布产品");
            if (!(boolean) AppPreferencesUtil.get(ReleaseProductActivity.this, String.format(AppConstants.RELEASE, Resource.PRODUCT.getValue()), false)) {
                alertHelpDialog(R.drawable.ic_dialog_product);
                AppPreferencesUtil.put(ReleaseProductActivity.this, String.format(AppConstants.RELEASE, Resource.PRODUCT.getValue()), true);
            }

        }
        onBack(llLeft);
        // The right-hand "教程" action reopens the help image through onclickNext.
        onNext(llRight, tvRightText, "教程");

        initView();

        // Image lists and both grid adapters are only set up for a new item (id <= 0).
        if (id <= 0) {
            initData();
            initRcv();
        }
        // Created before its listeners are attached and before any price view can be tapped.
        keyboardUtil = new KeyboardUtil(this);

        // OK copies the panel's own negotiable box into cbInterview. Unless the price is
        // negotiable, it also copies the typed prices into the display texts that submit later
        // parses.
        keyboardUtil.setOnOkClick(new KeyboardUtil.OnOkClick() {
            @Override
            public void onOkClick() {
                llPriceSelect.setVisibility(View.GONE);
                cbInterview.setChecked(cbInterview1.isChecked());
                if (!cbInterview.isChecked()) {
                    tvPrice.setText(etPrice.getText() + "");
                    tvOrginalPrice.setText(etOrginalPrice.getText() + "");
                }
            }
        });
        // Cancel only hides the panel, so the display prices keep their earlier values.
        keyboardUtil.setOnCancelClick(new KeyboardUtil.onCancelClick() {
            @Override
            public void onCancellClick() {
                llPriceSelect.setVisibility(View.GONE);
            }
        });
        // Touching either price input retargets the number keyboard to it. Returning false lets
        // the input still handle the touch itself.
        etPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etPrice);
                return false;
            }
        });
        etOrginalPrice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                keyboardUtil.attachTo(etOrginalPrice);
                return false;
            }
        });
        // Negotiable pricing puts 面议 in both display views, makes them unclickable and clears the
        // inputs. Unchecking resets both views to "0.00", so submit can always parse them while
        // the box is off.
        cbInterview.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    tvPrice.setText("面议");
                    tvPrice.setClickable(false);
                    tvOrginalPrice.setText("面议");
                    tvOrginalPrice.setClickable(false);
                    etPrice.setText("");
                    etOrginalPrice.setText("");
                } else {
                    tvPrice.setText("0.00");
                    tvPrice.setClickable(true);
                    tvOrginalPrice.setText("0.00");
                    tvOrginalPrice.setClickable(true);
                }
            }
        });
        // Checking the box with no stored contact opens an input dialog, and the box is unchecked
        // again if either field is left empty on cancel or confirm. With a stored contact, the row
        // is simply shown. Unchecking hides the row but keeps the stored values.
        cbTrader.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    if (TextUtils.isEmpty(traderName) || TextUtils.isEmpty(traderMobile)) {
                        dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_input_user, true)
                                .title("添加商机对接负责人")
                                .positiveText("确定")
                                .negativeColor(getResources().getColor(R.color.text_gray))
                                .negativeText("取消")
                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        TextView tvUser = (TextView) dialog.findViewById(R.id.et_user);
                                        TextView tvMobile = dialog.findViewById(R.id.et_mobile);
                                        if (TextUtils.isEmpty(tvUser.getText().toString()) || TextUtils.isEmpty(tvMobile.getText().toString())) {
                                            cbTrader.setChecked(false);
                                        }
                                    }
                                })
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        TextView tvUser = (TextView) dialog.findViewById(R.id.et_user);
                                        TextView tvMobile = dialog.findViewById(R.id.et_mobile);
                                        // The typed values are stored even when empty. An empty
                                        // confirm therefore also clears a previously stored
                                        // contact.
                                        traderName = tvUser.getText().toString();
                                        traderMobile = tvMobile.getText().toString();
                                        if (TextUtils.isEmpty(traderName) || TextUtils.isEmpty(traderMobile)) {
                                            showToast("请输入");
                                            cbTrader.setChecked(false);
                                            rlTrader.setVisibility(View.GONE);
                                        } else {
                                            tvTraderUser.setText(traderName);
                                            tvTraderMobile.setText(traderMobile);
                                            rlTrader.setVisibility(View.VISIBLE);
                                        }
                                    }
                                })
                                .show();
                    } else {
                        rlTrader.setVisibility(View.VISIBLE);
                    }
                } else {
                    rlTrader.setVisibility(View.GONE);
                }

            }
        });

        // The sign-up form area is visible only while cbSignup is checked. buildParams also
        // ignores collectInfo when it is unchecked.
        cbSignup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    llCollect.setVisibility(View.VISIBLE);
                } else {
                    llCollect.setVisibility(View.GONE);
                }

            }
        });

        // Any touch on the scroll root hides the soft keyboard, including the custom number
        // keyboard's focus case. Returning false keeps scrolling working.
        nsvRoot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideSoftInput();
                        break;
                    case MotionEvent.ACTION_UP:
                        hideSoftInput();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        hideSoftInput();
                        break;
                }
                return false;
            }
        });

        // Edit mode: the button is relabelled and every field is filled from material.
        if (material != null) {
            btnNext.setText("确定");
            fillData();
        }

    }

    /**
     * Wires the character counters and inner scrolling of the two multiline inputs and sets the
     * default button text. It also builds the space radio buttons when the app's current space has
     * company entries.
     */
    private void initView() {
        etProductDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the typed length against 1000. For example, 37 characters
                // display as "37/1000".
                tvDescCount.setText(s.toString().length() + "/" + "1000");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // When the description has more lines than its maximum, the parent scroll view is told not
        // to intercept, so the text scrolls inside the input. The flag is released again on
        // ACTION_UP.
        etProductDesc.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (v.getId() == R.id.et_product_desc) {
                    if (canVerticalScroll(etProductDesc)) {
                        v.getParent().requestDisallowInterceptTouchEvent(true);
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            v.getParent().requestDisallowInterceptTouchEvent(false);
                        }
                    }
                }
                return false;
            }

        });

        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same counter for the share text, against a limit of 200.
                tvCount.setText(s.toString().length() + "/200");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same inner-scroll handling as the description input.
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
        // Default button label. buildParams falls back to the same text when the field is emptied.
        etBtnDesc.setText("咨询购买");

        // Categories come from the app-wide space's company list. Without that list, rgMain keeps
        // its laid-out content.
        if (App.getInstance().getSpace() != null && !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
            initCategory(App.getInstance().getSpace().getCompany());
        }

    }

    /**
     * Copies material into the form: both image lists, title, texts, prices, space, button label,
     * contact, form items and linked materials. It relies on both grid adapters already existing.
     */
    private void fillData() {
        dragCoverImages.clear();
        originCoverImages.clear();
        if (!TextUtils.isEmpty(material.getContent())) {
            etProductDesc.setText(material.getContent());
        }
        List<String> orginCoverList = new ArrayList<>();
        if (material != null && !TextUtils.isEmpty(material.getCover())) {
            // Cover and pics are comma-joined URL strings. For example, "a.jpg,b.jpg" yields two
            // entries before the placeholder is appended.
            orginCoverList.addAll(Arrays.asList(material.getCover().split(",")));
            if (orginCoverList.size() > 0) {
                originCoverImages.addAll(orginCoverList);
            }
        }
        plusPath = "android.resource://" + AppUtil.getPackageName(mContext) + "/drawable/2131231006";
        // The placeholder goes last, so new images are inserted at size() - 1, and the last
        // position acts as the add button.
        originCoverImages.add(plusPath);
        dragCoverImages.addAll(originCoverImages);
        coverAdapter.notifyDataSetChanged();

        dragImages.clear();
        originImages.clear();
        List<String> orginPicList = new ArrayList<>();
        if (material != null && !TextUtils.isEmpty(material.getPics())) {
            orginPicList.addAll(Arrays.asList(material.getPics().split(",")));
            if (orginPicList.size() > 0) {
                originImages.addAll(orginPicList);
            }
        }
        plusPath = "android.resource://" + AppUtil.getPackageName(mContext) + "/drawable/2131231006";
        originImages.add(plusPath);
        dragImages.addAll(originImages);
        picAdapter.notifyDataSetChanged();

        etTitle.setContentText(material.getTitle());
        etShareContent.setText(material.getRecommendTxt());
        // Setting the box first lets its listener set the display state. Prices are only copied in
        // when the item is not negotiable. Utils.cent2Y formats the stored value, which submit
        // multiplies by 100 on the way back.
        cbInterview.setChecked(material.getIsInterview() == 1);//面议
        if (material.getIsInterview() != 1) {
            tvPrice.setText(Utils.cent2Y(material.getMarketPrice()));
            tvOrginalPrice.setText(Utils.cent2Y(material.getOrdinaryPrice()));
            etPrice.setText(Utils.cent2Y(material.getMarketPrice()));
            etOrginalPrice.setText(Utils.cent2Y(material.getOrdinaryPrice()));
        }
        // The field is set even when no radio button matches, so the id is still sent unchanged.
        spaceId = material.getSpaceId();
        // The space radio button is chosen by id, because initCategory uses each space id as the
        // button's view id.
        if (rgMain.getChildCount() > 0) {
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton rb = (RadioButton) rgMain.getChildAt(i);
                if (rb.getId() == material.getSpaceId()) {
                    rb.setChecked(true);
                }
            }
        }
        // An empty stored label keeps the default set in initView.
        if (!TextUtils.isEmpty(material.getButtonName())) {
            etBtnDesc.setText(material.getButtonName());
        }
        if (!TextUtils.isEmpty(material.getBusinessInfo())) {
            // businessInfo is a JSON SignUp. A successful parse restores the contact and then
            // checks cbTrader. The box's listener finds both values set and only shows the row,
            // unless one of them is empty.
            SignUp signUp = JsonUtil.jsonToObject(material.getBusinessInfo(), SignUp.class);
            if (signUp != null) {
                traderName = signUp.getName();
                traderMobile = signUp.getMobile();
                rlTrader.setVisibility(View.VISIBLE);
                tvTraderUser.setText(signUp.getName());
                tvTraderMobile.setText(signUp.getMobile());
                cbTrader.setChecked(true);
            }
        }
        // A collectStatus of 1 turns the sign-up section on.
        cbSignup.setChecked(material.getCollectStatus() == 1);
        // Form items come from the detail's formItem JSON list and replace collectInfo. An empty
        // or unparsed list leaves the current items in place.
        Material.FormMaterial formMaterial = material.getMaterialDetail();
        if (formMaterial != null) {
            String formItem = formMaterial.getFormItem();
            if (!TextUtils.isEmpty(formItem)) {
                List<SignUp> signUps = JsonUtil.jsonToList(formItem, SignUp.class);
                if (!CollectionUtil.isEmpty(signUps)) {
                    collectInfo.clear();
                    collectInfo.addAll(signUps);
                    initTask(collectInfo);
                }
            }
        }

        if (!CollectionUtil.isEmpty(material.getRelatedMaterials())) {
            products.clear();
            resources.clear();
            // Each linked material is copied into a Related with only its first cover URL. Product
            // and service links go into products, and every other type goes into resources.
            for (Material.RelatedMaterial related : material.getRelatedMaterials()) {
                int type = related.getType();
                // This local shadows the field, so the material being edited is reached as
                // this.material below.
                Related material = new Related();
                material.setId(related.getId());
                material.setType(related.getType());
                material.setTitle(related.getTitle());
                if (!TextUtils.isEmpty(related.getCover())) {
                    if (related.getCover().contains(",")) {
                        material.setCover(related.getCover().split(",")[0]);
                    } else {
                        material.setCover(related.getCover());
                    }
                }
                if (type == Resource.PRODUCT.getValue() || type == Resource.SERVICE.getValue()) {
                    // Product and service links take the edited material's negotiable flag and
                    // price, not their own.
                    material.setIsInterview(this.material.getIsInterview());
                    material.setMarketPrice(this.material.getMarketPrice());
                    products.add(material);
                } else {
                    resources.add(material);
                }
            }
            // Each row group is drawn only when its list has entries.
            if (!CollectionUtil.isEmpty(products)) {
                initResource(llProduct, products);
            }
            if (!CollectionUtil.isEmpty(resources)) {
                initResource(llResource, resources);
            }
        }
    }

    /***
     * 判断EditText是否可以垂直滚动
     */
    private boolean canVerticalScroll(EditText editText) {
        // True when the text occupies more lines than allowed. For example, 12 lines with maxLines
        // 8 gives true.
        return editText.getLineCount() > editText.getMaxLines();
    }


    @Override
    public void onclickNext() {
        super.onclickNext();
        // Shows the same help image as the first-run dialog in onCreate.
        if (type == Resource.SERVICE.getValue()) {
            alertHelpDialog(R.drawable.ic_dialog_service);
        } else {
            alertHelpDialog(R.drawable.ic_dialog_product);
        }
    }

    /**
     * Seeds both list pairs with only the placeholder for a new item. Validation treats a size of
     * 1 as "no images".
     */
    private void initData() {
        plusPath = "android.resource://" + AppUtil.getPackageName(mContext) + "/drawable/2131231006";
        originImages.add(plusPath);
        dragImages.addAll(originImages);
        originCoverImages.add(plusPath);
        dragCoverImages.addAll(originCoverImages);
    }

    /**
     * Builds the detail grid (3 columns, up to IMAGE_SIZE) and the cover grid (3 columns, up to
     * 5). In each grid, tapping the placeholder offers camera or album, tapping an image previews
     * it, and a long press on any entry but the last asks before deleting it.
     */
    private void initRcv() {
        picAdapter = new PostArticleImgAdapter(mContext, dragImages, " 添加 \n详情图片", IMAGE_SIZE);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(picAdapter);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Marks the detail lists as the target for showImg. EasyPhotos results below are
                // also added directly in their callbacks.
                UPLOAD_TYPE = 1;
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Uri imageUri = Uri.fromFile(file);
                // The placeholder entry is recognised by containing the plus_icon_string resource
                // text.
                if (originImages.get(vh.getAdapterPosition()).contains(getString(R.string.plus_icon_string))) {
                    showBottomDialog(new String[]{"拍照", "手机相册"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The view tag is the option index: 0 is the camera and 1 is the
                            // album.
                            switch ((int) v.getTag()) {
                                case 0:
                                    EasyPhotos.createCamera(ReleaseProductActivity.this, false)
                                            .setFileProviderAuthority(FileUtils.AUTHORITY)
                                            .start(new SelectCallback() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                    if (!CollectionUtil.isEmpty(photos)) {
                                                        String imgPath = photos.get(0).path;
                                                        // Inserting before the placeholder in both lists
                                                        // keeps them parallel and keeps the add entry last.
                                                        originImages.add(originImages.size() - 1, imgPath);
                                                        dragImages.add(dragImages.size() - 1, imgPath);
                                                        picAdapter.notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {
                                                    // The camera's cancel path shows a failure toast.
                                                    // The album's cancel is silent.
                                                    showToast("拍照失败");
                                                }
                                            });
                                    break;
                                case 1:
                                    // The album selection is capped at IMAGE_SIZE -
                                    // dragImages.size() + 1, because dragImages includes the
                                    // placeholder.
                                    EasyPhotos.createAlbum(ReleaseProductActivity.this, false, false, GlideEngine.getInstance())
                                            .setFileProviderAuthority(FileUtils.AUTHORITY)
                                            .setCount(IMAGE_SIZE - dragImages.size() + 1)
                                            .setPuzzleMenu(false)
                                            .start(new SelectCallback() {
                                                @Override
                                                public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                    if (!CollectionUtil.isEmpty(photos)) {
                                                        for (Photo photo : photos) {
                                                            String imgPath = photo.path;
                                                            originImages.add(originImages.size() - 1, imgPath);
                                                            dragImages.add(dragImages.size() - 1, imgPath);
                                                        }
                                                        picAdapter.notifyDataSetChanged();
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });
                                    break;
                            }
                            // The option sheet is closed after either choice.
                            dismissBottomDialog();
                        }
                    }, null);
                } else {
                    // A real image opens the preview screen with a one-item list.
                    if (!TextUtils.isEmpty(originImages.get(vh.getAdapterPosition()))) {
                        ArrayList lists = new ArrayList<>();
                        lists.add(originImages.get(vh.getAdapterPosition()));
                        NewPicActivity.invoke(mContext, originImages.get(vh.getAdapterPosition()), true, lists);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // The last position is the placeholder and is never offered for deletion. On
                // confirm, both lists drop the same position.
                if (vh.getLayoutPosition() != dragImages.size() - 1) {
                    alertContentDialog(ReleaseProductActivity.this, 0, "提示", "确定删除当前图片?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog sDialog) {
                            originImages.remove(vh.getLayoutPosition());
                            dragImages.remove(vh.getLayoutPosition());
                            picAdapter.notifyDataSetChanged();
                            sDialog.dismissWithAnimation();
                        }
                    });
                }
            }

        });


        // The cover grid uses TakePhoto with a 900x900 crop. Results arrive in takeSuccess, which
        // sees UPLOAD_TYPE 0 and appends them to the cover lists.
        coverAdapter = new PostArticleImgAdapter(mContext, dragCoverImages, "添加几张\n精美封面", 5);
        rcvCover.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvCover.setAdapter(coverAdapter);
        rcvCover.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvCover) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                UPLOAD_TYPE = 0;
                File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                // Crop output goes to a file under external storage /temp named after the current
                // time in milliseconds. The parent folder is created first if it is missing.
                Uri imageUri = Uri.fromFile(file);
                if (originCoverImages.get(vh.getAdapterPosition()).contains(getString(R.string.plus_icon_string))) {
                    showBottomDialog(new String[]{"拍照", "手机相册"}, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            switch ((int) v.getTag()) {
                                case 0:
                                    getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(900, 900));
                                    break;
                                case 1:
                                    getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(900, 900));
                                    break;
                            }
                            dismissBottomDialog();
                        }
                    }, null);
                } else {
                    if (!TextUtils.isEmpty(originCoverImages.get(vh.getAdapterPosition()))) {
                        ArrayList lists = new ArrayList<>();
                        lists.add(originCoverImages.get(vh.getAdapterPosition()));
                        NewPicActivity.invoke(mContext, originCoverImages.get(vh.getAdapterPosition()), true, lists);
                    }
                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Same rule as the detail grid: the trailing placeholder cannot be deleted, and
                // both cover lists drop the same position.
                if (vh.getLayoutPosition() != dragCoverImages.size() - 1) {
                    alertContentDialog(ReleaseProductActivity.this, 0, "提示", "确定删除当前图片?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(CommonAlertDialog sDialog) {
                            originCoverImages.remove(vh.getLayoutPosition());
                            dragCoverImages.remove(vh.getLayoutPosition());
                            coverAdapter.notifyDataSetChanged();
                            sDialog.dismissWithAnimation();
                        }
                    });
                }
            }

        });

    }

    /**
     * Final step once every image has a URL. It validates form-item names, converts prices, and
     * builds the parameters. It then either updates the existing material or opens the reward
     * screen with the map.
     */
    public void submit() {
        if (!checkCollect()) {
            showToast("信息收集名称有空，请检查");
            return;
        }

        // Prices are parsed only when not negotiable. BigDecimal keeps the decimal digits exact,
        // so "19.99" × 100 = 1999, and longValue drops any further fraction, so "1.005" becomes
        // 100.
        if (!cbInterview.isChecked()) {
            if (!TextUtils.isEmpty(tvPrice.getText().toString())) {
                price = new BigDecimal(tvPrice.getText().toString()).multiply(new BigDecimal(100)).longValue();
            }
            if (!TextUtils.isEmpty(tvOrginalPrice.getText().toString())) {
                orginalPrice = new BigDecimal(tvOrginalPrice.getText().toString()).multiply(new BigDecimal(100)).longValue();
            }
        }
        Map<String, String> map = buildParams();
        // Editing adds materialId and waits for the MaterialEvent handler. A new item goes to the
        // reward screen, and a result from it closes this screen in onActivityResult.
        if (material != null) {
            showProgressDialog(mContext, "", true, null);
            map.put("materialId", String.valueOf(material.getId()));
            getService().getMaterialManager().create(map);
        } else {
            ARouter.getInstance().build("/activity/ReleaseForwardRewardA")
                    .withObject("data", map)
                    .navigation(this, REQUEST_CODE_REWARD);
        }
    }

    @OnClick({R.id.btn_next, R.id.iv_edit_trader, R.id.rl_link_product, R.id.rl_link_resource, R.id.iv_delete_trader,
            R.id.tv_last_config, R.id.tv_add, R.id.tv_price, R.id.tv_orginal_price, R.id.view_top, 2131362728})
    public void onViewClicked(View view) {
        // Handles the bound clicks: publish, contact edit and delete, link pickers, the advanced
        // toggle, adding form items and the price panel.
        switch (view.getId()) {
            case R.id.btn_next:
                // Validation order: title, then at least one cover, then detail images or a
                // description. Each failure shows a type-specific toast and stops.
                if (TextUtils.isEmpty(etTitle.getContentText())) {
                    if (type == Resource.PRODUCT.getValue()) {
                        showToast("请输入产品名称");
                        etTitle.setHintText("写一下产品名称 24个字以内效果最好哦");
                    } else {
                        showToast("请输入服务名称");
                        etTitle.setHintText("写一下服务名称 24个字以内效果最好哦");
                    }
                    return;
                }
                // A size of 1 means only the placeholder is present.
                if (dragCoverImages.size() == 1) {
                    if (type == Resource.PRODUCT.getValue()) {
                        showToast("请添加产品封面");
                    } else {
                        showToast("请添加服务封面");
                    }
                    return;
                }
                // Either detail images or a non-empty description is enough.
                if (dragImages.size() == 1 && TextUtils.isEmpty(etProductDesc.getText().toString())) {
                    if (type == Resource.PRODUCT.getValue()) {
                        showToast("请输入产品说明或上传详情图片");
                    } else {
                        showToast("请输入服务说明或上传详情图片");
                    }
                    return;
                }
                // Images are split into http entries, which are already remote, and local paths to
                // upload. The placeholder is skipped by equality with plusPath.
                uploadLocalImags.clear();
                if (dragImages.size() > 1) {
                    uploadUrls.clear();
                    for (String path : dragImages) {
                        if (!path.equals(plusPath)) {
                            if (!path.startsWith("http")) {
                                uploadLocalImags.add(path);
                            } else {
                                uploadUrls.add(path);
                            }
                        }
                    }
                }
                uploadCoverLocalImags.clear();
                if (dragCoverImages.size() > 1) {
                    uploadCoverUrls.clear();
                    for (String path : dragCoverImages) {
                        if (!path.equals(plusPath)) {
                            if (!path.startsWith("http")) {
                                uploadCoverLocalImags.add(path);
                            } else {
                                uploadCoverUrls.add(path);
                            }
                        }
                    }
                }

                // With nothing local, submit runs at once. Otherwise each upload's UploadFileEvent
                // adds one URL, and the last one triggers submit.
                if (CollectionUtil.isEmpty(uploadCoverLocalImags) && CollectionUtil.isEmpty(uploadLocalImags)) {
                    submit();
                } else {
                    if (!CollectionUtil.isEmpty(uploadCoverLocalImags)) {
                        showProgressDialog(mContext, "", true, null);
                        for (String url : uploadCoverLocalImags) {
                            // The tag routes the returned URL to the cover or detail list in
                            // onDataSynEvent.
                            getService().getFileManager().uploadFile(new File(url), 1, "cover");
                        }
                    }
                    if (!CollectionUtil.isEmpty(uploadLocalImags)) {
                        for (String url : uploadLocalImags) {
                            getService().getFileManager().uploadFile(new File(url), 1, "product");
                        }
                    }
                }

                break;
            case R.id.iv_edit_trader:
                // Same contact dialog as the checkbox listener, but limited to inputs of 1 to 20
                // characters.
                dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_input_user, true)
                        .title("添加商机对接负责人")
                        .positiveText("确定")
                        .inputRange(1, 20)
                        .negativeColor(getResources().getColor(R.color.text_gray))
                        .negativeText("取消")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TextView tvUser = (TextView) dialog.findViewById(R.id.et_user);
                                TextView tvMobile = dialog.findViewById(R.id.et_mobile);
                                if (TextUtils.isEmpty(tvUser.getText().toString()) || TextUtils.isEmpty(tvMobile.getText().toString())) {
                                    cbTrader.setChecked(false);
                                }
                            }
                        })
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                TextView tvUser = (TextView) dialog.findViewById(R.id.et_user);
                                TextView tvMobile = dialog.findViewById(R.id.et_mobile);
                                traderName = tvUser.getText().toString();
                                traderMobile = tvMobile.getText().toString();
                                if (TextUtils.isEmpty(traderName) || TextUtils.isEmpty(traderMobile)) {
                                    showToast("请输入");
                                    cbTrader.setChecked(false);
                                    rlTrader.setVisibility(View.GONE);
                                } else {
                                    tvTraderUser.setText(traderName);
                                    tvTraderMobile.setText(traderMobile);
                                    rlTrader.setVisibility(View.VISIBLE);
                                }
                            }
                        })
                        .show();
                // The dialog's fields are filled with the current contact after show() so it can
                // be edited.
                TextView tvUser = (TextView) dialog.findViewById(R.id.et_user);
                tvUser.setText(traderName);
                TextView tvMobile = dialog.findViewById(R.id.et_mobile);
                tvMobile.setText(traderMobile);
                break;
            // Both link pickers open the same resource list with dealType 2 and isPrivate 0,
            // differing only by type. The picked items return under REQUEST_EDIT_LINK.
            case R.id.rl_link_product:
                //选关联产品
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.PRODUCT.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            case R.id.rl_link_resource:
                //选关联资源
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 2)
                        .withInt("type", Resource.ARTICLE.getValue())
                        .withInt("isPrivate", 0)
                        .navigation(this, REQUEST_EDIT_LINK);
                break;
            // Clearing the contact means that checking the box again will prompt for a new one.
            case R.id.iv_delete_trader:
                traderName = "";
                traderMobile = "";
                rlTrader.setVisibility(View.GONE);
                cbTrader.setChecked(false);
                break;
            case R.id.tv_last_config:
                // Shows or hides the advanced settings block.
                llAdvanced.setVisibility(llAdvanced.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.tv_add:
                showBottomDialog(new String[]{"单行文本", "多行文本", "手机号", "单项选择", "多项选择", "下拉选择框"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tag plus one gives form item type 1 to 6, in the order of the option
                        // labels.
                        int type = (int) v.getTag() + 1;
                        switch (type) {
                            case 1:
                            case 2:
                                //文本
                                MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_input_item, true)
                                        .title("采集用户信息")
                                        .positiveText("确定")
                                        .negativeColor(getResources().getColor(R.color.text_gray))
                                        .negativeText("取消")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                TextView tvName = (TextView) dialog.findViewById(R.id.et_name);
                                                TextView tvValue = (TextView) dialog.findViewById(R.id.et_value);
                                                CheckBox cbRequired = (CheckBox) dialog.findViewById(R.id.cb_required);
                                                SignUp signUp = new SignUp();
                                                signUp.name = tvName.getText().toString();
                                                // An empty name shows a toast and adds nothing.
                                                if (TextUtils.isEmpty(signUp.name)) {
                                                    showToast("信息收集名称不能为空");
                                                    return;
                                                }
                                                signUp.placeholder = tvValue.getText().toString();
                                                signUp.type = type;
                                                signUp.required = cbRequired.isChecked() ? 1 : 0;
                                                collectInfo.add(signUp);
                                                initTask(collectInfo);

                                            }
                                        })
                                        .show();
                                break;
                            case 3:
                                // Phone items have a fixed name and placeholder. Confirm adds a
                                // required phone item, and cancel adds an optional one.
                                new CommonAlertDialog(ReleaseProductActivity.this, 3)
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
                                        })
                                        .show();
                                break;
                            case 4:
                            case 5:
                            case 6:
                                // Choice types are edited on another screen. Index -1 tells
                                // onActivityResult to append the result rather than replace an
                                // item.
                                ARouter.getInstance().build("/activity/FormItemEditA")
                                        .withInt("type", type)
                                        .withInt("index", -1)
                                        .navigation(ReleaseProductActivity.this, REQUEST_CODE_FORM_EDIT);
                                break;
                        }
                        dismissBottomDialog();
                    }
                }, null);
                break;
            case R.id.tv_orginal_price:
                // Both price views open the panel with the keyboard on the matching input. They
                // also copy the negotiable flag into the panel's own box, which OK copies back.
                keyboardUtil.attachTo(etOrginalPrice);
                etOrginalPrice.setFocusable(true);
                etOrginalPrice.setFocusableInTouchMode(true);
                etOrginalPrice.requestFocus();
                llPriceSelect.setVisibility(View.VISIBLE);
                cbInterview1.setChecked(cbInterview.isChecked());
                break;
            case R.id.tv_price:
                keyboardUtil.attachTo(etPrice);
                etPrice.setFocusable(true);
                etPrice.setFocusableInTouchMode(true);
                etPrice.requestFocus();
                llPriceSelect.setVisibility(View.VISIBLE);
                cbInterview1.setChecked(cbInterview.isChecked());
                break;
            case R.id.view_top:
                // Tapping the area above the panel closes it without applying the typed prices.
                llPriceSelect.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Collects each uploaded URL (domain plus file path) by its tag. It calls submit once every
     * non-placeholder image in both grids has a URL. For example, two detail images plus the
     * placeholder need uploadUrls.size() == 2, and one cover needs uploadCoverUrls.size() == 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:
                    Attachment attachment = event.getAttachment();
                    if (attachment != null) {
                        if (attachment.getTag().equals("cover")) {
                            uploadCoverUrls.add(attachment.getDomain() + attachment.getFileUrl());
                        }
                        if (attachment.getTag().equals("product")) {
                            uploadUrls.add(attachment.getDomain() + attachment.getFileUrl());
                        }

                        if (!cbInterview.isChecked()) {
                            if (!TextUtils.isEmpty(tvPrice.getText().toString())) {
                                new BigDecimal(tvPrice.getText().toString()).multiply(new BigDecimal(100)).longValue();
                            }
                            if (!TextUtils.isEmpty(tvOrginalPrice.getText().toString())) {
                                new BigDecimal(tvOrginalPrice.getText().toString()).multiply(new BigDecimal(100)).longValue();
                            }
                        }

                        // The +1 accounts for the placeholder in each drag list.
                        if (uploadUrls.size() + 1 == dragImages.size() && uploadCoverUrls.size() + 1 == dragCoverImages.size()) {
                            submit();
                        }
                    }
                    break;
                case UPLOAD_FAILED:
                    // A failed upload dismisses the progress dialog and logs. submit is not
                    // called, so the user must press next again.
                    disProgressDialog();
                    Logger.getLogger(TAG).e("image url upload failed");
                    break;
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // TakePhoto receives every result first, so capture and crop callbacks reach takeSuccess.
        // The rest is handled only when resultCode is not 0 (RESULT_CANCELED) and data is present.
        takePhoto.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 0 && data != null) {
            switch (requestCode) {
                case REQUEST_CODE_FORM_EDIT:
                    //采集，添加编辑
                    SignUp signUp = (SignUp) data.getSerializableExtra("data");
                    // Index -1 marks a new item, which is appended. An edit from initTask passes
                    // its row index.
                    int index = data.getIntExtra("index", -1);
                    if (index >= 0) {
                        // The edited entry is replaced at its index, so it keeps its place.
                        collectInfo.set(index, signUp);
                    } else {
                        collectInfo.add(signUp);
                    }
                    // The rows are redrawn so the new or changed item appears and every row's
                    // captured index is current.
                    initTask(collectInfo);
                    break;
                case REQUEST_EDIT_LINK:
                    //选关联的产品和资源
                    int linkType = data.getIntExtra("type", 0);
                    if (linkType == Resource.PRODUCT.getValue()) {
                        List<Related> list = (List<Related>) data.getSerializableExtra("materials");
                        if (!CollectionUtil.isEmpty(list)) {
                            products.clear();
                            products.addAll(list);
                        }
                        initResource(llProduct, products);
                    } else if (linkType == Resource.ARTICLE.getValue()) {
                        List<Related> list = (List<Related>) data.getSerializableExtra("materials");
                        if (!CollectionUtil.isEmpty(list)) {
                            resources.clear();
                            resources.addAll(list);
                        }
                        initResource(llResource, resources);
                    }
                    break;
                case REQUEST_CODE_REWARD:
                    // The reward screen has finished publishing, so this form closes.
                    finish();
                    break;

            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * TakePhoto callback for a capture or gallery crop. The images are added by showImg.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result);
    }

    /**
     * Appends each image's original path before the placeholder of the list pair chosen by
     * UPLOAD_TYPE, then refreshes that grid. A null or empty result changes nothing.
     */
    private void showImg(TResult image) {
        if (UPLOAD_TYPE == 0) {
            if (image != null && !CollectionUtil.isEmpty(image.getImages())) {
                for (TImage img : image.getImages()) {
                    String imgPath = img.getOriginalPath();
                    originCoverImages.add(originCoverImages.size() - 1, imgPath);
                    dragCoverImages.add(dragCoverImages.size() - 1, imgPath);
                }
                coverAdapter.notifyDataSetChanged();
            }
        } else {
            if (image != null && !CollectionUtil.isEmpty(image.getImages())) {
                for (TImage img : image.getImages()) {
                    String imgPath = img.getOriginalPath();
                    originImages.add(originImages.size() - 1, imgPath);
                    dragImages.add(dragImages.size() - 1, imgPath);
                }
                picAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void takeFail(TResult result, String msg) {
        // Failure and cancel are only logged, and the lists stay as they were.
        MyLog.getLogger(TAG).d("takeFail:" + msg);
    }

    @Override
    public void takeCancel() {
        MyLog.getLogger(TAG).d("takeCancel:" + getResources().getString(R.string.msg_operation_canceled));
    }

    /**
     * Permission check for TakePhoto actions. A WAIT result keeps the params so
     * onRequestPermissionsResult can continue the action later.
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
        // Forwards the grant result with the stored params, so a pending pick continues or fails.
        PermissionManager.handlePermissionsResult(this, PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults), invokeParam, this);
    }

    /**
     * 获取TakePhoto实例
     */
    public TakePhoto getTakePhoto() {
        // Created lazily as a proxy bound to this activity, which is also the InvokeListener
        // consulted for permissions. onCreate creates it first, before onSaveInstanceState uses
        // the field directly.
        if (takePhoto == null) {
            takePhoto = (TakePhoto) TakePhotoInvocationHandler.of(this).bind(new TakePhotoImpl(this, this));
        }
        return takePhoto;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        takePhoto.onSaveInstanceState(outState);
    }

    /**
     * Redraws the sign-up rows from tasks, each with a required marker, name and placeholder plus
     * edit and delete buttons. The rows are rebuilt after every change, so each row's captured
     * index matches its current position in collectInfo.
     */
    private void initTask(List<SignUp> tasks) {
        llCollectInfo.removeAllViews();
        if (CollectionUtil.isEmpty(tasks)) {
            return;
        }
        for (int i = 0; i < tasks.size(); i++) {
            if (tasks.size() - 1 < i) {
                return;
            }

            SignUp task = tasks.get(i);
            // Null entries are skipped, so they get no row.
            if (task == null) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_item, null);
            TextView tvRequired = view.findViewById(R.id.tv_required);
            TextView tvName = view.findViewById(R.id.tv_name);
            TextView tvValue = view.findViewById(R.id.tv_value);
            ImageView ivEdit = view.findViewById(R.id.iv_edit);
            ImageView ivDelete = view.findViewById(R.id.iv_delete);

            if (task.getRequired() == 1) {
                tvRequired.setVisibility(View.VISIBLE);
            } else {
                tvRequired.setVisibility(View.GONE);
            }
            tvName.setText(task.getName());
            // An empty placeholder leaves the layout's default text in the value view.
            if (!TextUtils.isEmpty(task.getPlaceholder())) {
                tvValue.setText(task.getPlaceholder());
            }

            // Index captured for the edit handlers, which look up collectInfo by it. This works
            // because every caller passes collectInfo and every removal redraws.
            int finalI = i;
            ivEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Editing follows the item type. Text types reopen the input dialog
                    // pre-filled, phone reopens the required choice, and choice types go to
                    // FormItemEditA with their index and JSON.
                    switch (task.getType()) {
                        case 1:
                        case 2:
                            //文本
                            MaterialDialog dialog = new MaterialDialog.Builder(mContext).customView(R.layout.dialog_input_item, true)
                                    .title("采集用户信息")
                                    .positiveText("确定")
                                    .negativeColor(getResources().getColor(R.color.text_gray))
                                    .negativeText("取消")
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                            TextView tvName = (TextView) dialog.findViewById(R.id.et_name);
                                            TextView tvValue = (TextView) dialog.findViewById(R.id.et_value);
                                            CheckBox cbRequired = (CheckBox) dialog.findViewById(R.id.cb_required);
                                            SignUp signUp = collectInfo.get(finalI);
                                            String name = tvName.getText().toString();
                                            // An empty name leaves the item unchanged.
                                            if (TextUtils.isEmpty(name)) {
                                                showToast("信息收集名称不能为空");
                                                return;
                                            }
                                            signUp.name = name;
                                            signUp.placeholder = tvValue.getText().toString();
                                            signUp.required = cbRequired.isChecked() ? 1 : 0;
                                            initTask(collectInfo);

                                        }
                                    })
                                    .show();
                            // Pre-filled after show() so the dialog's views exist.
                            TextView tvName = (TextView) dialog.findViewById(R.id.et_name);
                            tvName.setText(task.name);
                            TextView tvValue = (TextView) dialog.findViewById(R.id.et_value);
                            tvValue.setText(task.placeholder);
                            CheckBox cbRequired = (CheckBox) dialog.findViewById(R.id.cb_required);
                            cbRequired.setChecked(task.required == 1);
                            break;
                        case 3:
                            new CommonAlertDialog(ReleaseProductActivity.this, 3)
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
                                    })
                                    .show();
                            break;
                        case 4:
                        case 5:
                        case 6:
                            // The edited item comes back in onActivityResult and replaces the
                            // entry at this index.
                            ARouter.getInstance().build("/activity/FormItemEditA")
                                    .withInt("type", task.getType())
                                    .withInt("index", finalI)
                                    .withString("data", JsonUtil.objectToJson(task))
                                    .navigation(ReleaseProductActivity.this, REQUEST_CODE_FORM_EDIT);
                            break;
                    }
                }
            });

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the item by object and redraws, so later rows get fresh indexes.
                    llCollectInfo.removeView(view);
                    tasks.remove(task);
                    initTask(tasks);
                }
            });
            llCollectInfo.addView(view);
        }
    }

    /**
     * Builds one radio button per space item, using the item id as the view id. The category row
     * is shown only if at least one button was added.
     */
    private void initCategory(List<Space.Item> msgs) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!CollectionUtil.isEmpty(msgs)) {
            rgMain.removeAllViews();
            for (int i = 0; i < msgs.size(); i++) {
                Space.Item msg = msgs.get(i);
                final RadioButton rb = (RadioButton) inflater.inflate(R.layout.radiobutton, rgMain, false);
                // The long id is narrowed to int for the view id. spaceId and fillData compare
                // against this int.
                rb.setId(Long.valueOf(msg.id).intValue());
                rb.setText(msg.name);
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                int padding = Utils.dip2px(mContext, 5.0f);
                params.setMargins(padding, padding / 2, padding, padding / 2);
                // Items with an id of 0 or less still get a button and listener, but the button is
                // never added to the group.
                if (msg.getId() > 0) {
                    rgMain.addView(rb, params);
                }
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping the already-selected space deselects it. For example, with
                        // spaceId 7, a tap on 7 clears the check and sets 0, while a tap on 9
                        // selects 9.
                        if (spaceId == v.getId()) {
                            rgMain.clearCheck();
                            spaceId = 0;
                        } else {
                            spaceId = v.getId();
                        }
                    }
                });
            }
            // No space is preselected here; fillData checks the matching one later.
            rgMain.clearCheck();
            if (rgMain.getChildCount() > 0) {
                llClassify.setVisibility(View.VISIBLE);
            } else {
                llClassify.setVisibility(View.GONE);
            }
        }
    }

    //保存数据
    private Map<String, String> buildParams() {
        // Maps the form state to materialVo.* request fields. Optional parts are added only when
        // enabled: formItem when sign-up is checked with items, prices when not negotiable,
        // businessInfo when the contact box is checked with both values, and relatedMaterialIds
        // when any links exist.
        Map<String, String> params = new HashMap<String, String>();
        // The contact JSON has required 0 and type 3, the same fields and type as a phone form
        // item.
        JSONObject business = new JSONObject();
        try {
            if (!TextUtils.isEmpty(traderName) && !TextUtils.isEmpty(traderMobile)) {
                business.put("required", 0);
                business.put("name", traderName);
                business.put("mobile", traderMobile);
                business.put("type", 3);
            }
        } catch (Exception e) {
        }
        try {
            params.put("materialVo.title", etTitle.getContentText());
            params.put("materialVo.type", String.valueOf(type));
            //封面
            StringBuilder sbCover = new StringBuilder();
            // URLs are comma-joined, and StringUtil.removeLast is given the trailing comma. The
            // order follows uploadCoverUrls, where remote entries come first and uploads follow in
            // arrival order.
            for (String url : uploadCoverUrls) {
                sbCover.append(url + ",");
            }
            params.put("materialVo.cover", StringUtil.removeLast(sbCover.toString(), ","));
            params.put("materialVo.spaceId", String.valueOf(spaceId));
            params.put("materialVo.recommendTxt", etShareContent.getText().toString());
            // publicStatus is always sent as 1.
            params.put("materialVo.publicStatus", String.valueOf(1));
            if (cbSignup.isChecked() && !CollectionUtil.isEmpty(collectInfo)) {
                params.put("materialVo.formItem", JsonUtil.listToJson(collectInfo));
            }
            // showMini is "1" or "0" from the mini-app checkbox.
            params.put("materialVo.showMini", cbRecommendMiniapp.isChecked() ? "1" : "0");
            StringBuilder sbUser = new StringBuilder();
            for (String url : uploadUrls) {
                sbUser.append(url + ",");
            }
            params.put("materialVo.pics", StringUtil.removeLast(sbUser.toString(), ","));
            if (!cbInterview.isChecked()) {
                params.put("materialVo.ordinaryPrice", String.valueOf(orginalPrice));
                params.put("materialVo.marketPrice", String.valueOf(price));
            }
            // isInterview is sent in both cases, while the two prices are only sent when it is 0.
            params.put("materialVo.isInterview", String.valueOf(cbInterview.isChecked() ? 1 : 0));
            params.put("materialVo.content", String.valueOf(etProductDesc.getText().toString()));
            if (TextUtils.isEmpty(etBtnDesc.getText().toString())) {
                params.put("materialVo.buttonName", "咨询购买");
            } else {
                params.put("materialVo.buttonName", etBtnDesc.getText().toString());
            }
            // The empty branch skips businessInfo when the box is off or a value is missing.
            if (!cbTrader.isChecked() || TextUtils.isEmpty(traderName) || TextUtils.isEmpty(traderMobile)) {

            } else {
                params.put("materialVo.businessInfo", business.toString());
            }
        } catch (Exception e) {
        }

        // Ids are listed with products first, then resources. For example, [5, 9] and [12] give
        // "5,9,12".
        if (!CollectionUtil.isEmpty(products) || !CollectionUtil.isEmpty(resources)) {
            List<Related> related = new ArrayList<>();
            if (!CollectionUtil.isEmpty(products)) {
                related.addAll(products);
            }

            if (!CollectionUtil.isEmpty(resources)) {
                related.addAll(resources);
            }

            StringBuilder sbId = new StringBuilder();
            if (!CollectionUtil.isEmpty(related)) {
                for (int i = 0; i < related.size(); i++) {
                    sbId.append(related.get(i).getId());
                    if (i < related.size() - 1) {
                        sbId.append(",");
                    }
                }
            }
            params.put("materialVo.relatedMaterialIds", StringUtil.removeLast(sbId.toString(), ","));
        }
        return params;

    }

    /**
     * Fails only when sign-up is on and some item has an empty name. A switched-off section or an
     * empty list passes.
     */
    private boolean checkCollect() {
        if (!cbSignup.isChecked()) {
            return true;
        }
        if (CollectionUtil.isEmpty(collectInfo)) {
            return true;
        }

        for (SignUp info : collectInfo) {
            if (TextUtils.isEmpty(info.getName())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Renders one row per linked material with its cover and title. The parameter shadows the
     * field, so the same method serves llProduct and llResource.
     */
    private void initResource(LinearLayout llResource, List<Related> materials) {
        llResource.removeAllViews();
        if (CollectionUtil.isEmpty(materials)) {
            return;
        }
        for (int i = 0; i < materials.size(); i++) {
            if (materials.size() - 1 < i) {
                return;
            }

            Related material = materials.get(i);
            if (material == null) {
                continue;
            }
            View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_resource, null);
            ImageView ivPic = view.findViewById(R.id.iv_pic);
            TextView tvName = view.findViewById(R.id.tv_name);
            ImageView ivDelete = view.findViewById(R.id.iv_delete);
            // Glide loads the cover URL, which fillData trims to the first of a comma list.
            Glide.with(mContext).load(material.getCover()).into(ivPic);
            tvName.setText(material.getTitle());

            ivDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    llResource.removeView(view);
                    // Removes the row and the item by object without redrawing, since these rows
                    // keep no index.
                    materials.remove(material);
                }
            });
            llResource.addView(view);
        }

    }

    /**
     * Result of the edit request sent by submit. The progress dialog is dismissed even when the
     * screen is inactive. Success returns RESULT_OK, posts a LIST_CHANGE for spaceId and closes
     * the screen, while failure shows the server message.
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
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE, null, spaceId));
                    finish();
                    break;
                case CREATE_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * A TaskEvent CREATE_SUCCESS closes this screen, without the isActive check used by the other
     * handlers.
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
