/*
 * Lets the user edit their business card and the materials recommended on it. onCreate asks for
 * the card; the CardEvent subscriber fills the form and then asks for material recommendations,
 * which the RecommendEvent subscriber turns into six Related lists and draws as rows. Avatar and
 * WeChat QR images go through TakePhoto picking and cropping, then a file upload; picType, set
 * just before picking, decides whether the UploadFileEvent result becomes avatarUrl or qrcodeUrl.
 * Material pickers return through onActivityResult and replace one list. Saving turns the form and
 * lists into a string map for cardInfoEdit, and the screen closes when CHANGE_PROFILE_SUCCESS
 * arrives.
 */
package com.dordaria.app.ui.card;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.gyf.immersionbar.ImmersionBar;
import com.hipermission.HiPermission;
import com.hipermission.PermissionCallback;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.MaterialRecommend;
import com.sdk.bean.resource.Related;
import com.sdk.event.card.CardEvent;
import com.sdk.event.resource.RecommendEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.StringUtil;
import com.ui.widget.IconFontTextView;
import com.ui.widget.text.ClearEditText;
import com.xuexiang.xui.widget.button.roundbutton.RoundButton;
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
import org.lorvolix.global.User;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Registers the activity under RouterUrl.myStoreA so ARouter can open it by path.
 * TakeResultListener receives the crop results, and InvokeListener is the permission hook that
 * TakePhoto calls through its proxy.
 */
@Route(path = RouterUrl.myStoreA)
public class MyStoreActivity extends BaseActivity implements TakePhoto.TakeResultListener, InvokeListener {

    @BindView(R.id.my_avatar)
    ImageView myAvatar;
    @BindView(R.id.btn_ok)
    Button btnOk;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    /**
     * Its text is both what the user sees and what buildParams reads: "男" becomes sex 1, any other
     * non-empty text becomes 2, and empty text leaves out the sex key.
     */
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_edit_avatar)
    RoundButton tvEditAvatar;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.et_position)
    ClearEditText etPosition;
    @BindView(R.id.et_mobile)
    ClearEditText etMobile;
    @BindView(R.id.et_wechat_id)
    ClearEditText etWechatId;
    @BindView(R.id.et_email)
    ClearEditText etEmail;
    @BindView(R.id.et_tel)
    ClearEditText etTel;
    /**
     * Checked means the mobile number is shown, so buildParams sends hideMobile "0"; unchecked
     * sends "1".
     */
    @BindView(R.id.cb_show_mobile)
    CheckBox cbShowMobile;
    @BindView(R.id.iv_top)
    ImageView ivTop;
    @BindView(R.id.iv_wechat_qrcode)
    ImageView ivWechatQrcode;
    /**
     * Hint shown only while no QR code image is set; initCard and a finished QR upload hide it.
     */
    @BindView(R.id.tv_qrcode_hint)
    TextView tvQrcodeHint;
    @BindView(R.id.rl_qrcode)
    RelativeLayout rlQrcode;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.rl_link_product)
    RelativeLayout rlLinkProduct;
    /**
     * Each ll* container holds the rows initData draws from one Related list; the rl_link_* views
     * next to them open the picker for that list.
     */
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.ll_service)
    LinearLayout llService;
    @BindView(R.id.rl_link_service)
    RelativeLayout rlLinkService;
    @BindView(R.id.rl_link_solution)
    RelativeLayout rlLinkSolution;
    @BindView(R.id.ll_solution)
    LinearLayout llSolution;
    @BindView(R.id.ll_article)
    LinearLayout llArticle;
    @BindView(R.id.rl_link_article)
    RelativeLayout rlLinkArticle;
    @BindView(R.id.ll_brochure)
    LinearLayout llBrochure;
    @BindView(R.id.rl_link_brochure)
    RelativeLayout rlLinkBrochure;
    @BindView(R.id.ll_cases)
    LinearLayout llCases;
    @BindView(R.id.rl_link_cases)
    RelativeLayout rlLinkCases;

    /**
     * Stays null until the fetched card has a non-empty logo or an avatar upload finishes;
     * buildParams sends it as "logo", null included.
     */
    private String avatarUrl;
    /**
     * Filled the same way as avatarUrl, from the card's WeChat QR code or a QR upload, and sent as
     * "weixinQrcode".
     */
    private String qrcodeUrl;
    /**
     * Last user returned by fetchCard; null until the first FETCH_DATA_SUCCESS, and initCard does
     * nothing while it is null.
     */
    private User card;
    /**
     * Latest recommendation payload; initRecommend copies it into the six lists below.
     */
    private MaterialRecommend materialRecommend;
    /**
     * Read by the upload handler to choose the target image; the avatar and QR dialog listeners
     * set it just before picking starts, so it must not change while an upload is running.
     */
    private int picType = 0;//0 头像 1 二维码

    /**
     * These six lists are shared by reference: initData's delete buttons remove items from them,
     * the pickers receive them as "relateds", onActivityResult refills them, and buildParams reads
     * them to build recommendJson.
     */
    private List<Related> products = new ArrayList<>();
    private List<Related> services = new ArrayList<>();
    private List<Related> articles = new ArrayList<>();
    private List<Related> brochure = new ArrayList<>();
    private List<Related> solutions = new ArrayList<>();
    private List<Related> cases = new ArrayList<>();

    /**
     * One request code serves all six material pickers; onActivityResult uses the returned "type"
     * extra to tell which list to replace.
     */
    private static final int REQUEST_EDIT_RECOMMEND = 545;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_store);
        ButterKnife.bind(this);
        // Creates the TakePhoto instance through getTakePhoto and restores its state;
        // onActivityResult and onSaveInstanceState use the takePhoto field directly, so this must
        // run first.
        getTakePhoto().onCreate(savedInstanceState);

        setTitle(tvTitle, "名片编辑");
        //状态栏深色字体版本
        ImmersionBar.with(this).statusBarDarkFont(true).statusBarColor(R.color.main_color).init();
        // Hooks the left title-bar area up as the back action.
        onBack(llLeft);
        // Only starts the card fetch; the form fills later, when the CardEvent arrives.
        refresh();

        // Asks the file manager for an STS token as the screen opens, before any image upload is
        // started here.
        getService().getFileManager().getStsToken();
    }

    /**
     * Public entry point to reload the card; each successful fetch also triggers a new
     * recommendation fetch in the CardEvent handler.
     */
    public void refresh() {
        getService().getCardManager().fetchCard();
    }

    /**
     * Builds the save request from the current form and lists. The name goes in under both
     * "showName" and "name", and null URLs are stored as null values. The try block is needed
     * because JSONObject.put declares JSONException; keys added before an exception stay in the
     * returned map.
     */
    private Map<String, String> buildParams() {
        Map<String, String> map = new HashMap<>();

        try {
            map.put("showName", etName.getText().toString());
            map.put("name", etName.getText().toString());
            if (!TextUtils.isEmpty(tvSex.getText().toString())) {
                int sex = tvSex.getText().toString().equals("男") ? 1 : 2;
                map.put("sex", sex + "");
            }
            map.put("position", etPosition.getText().toString());
            map.put("weixinId", etWechatId.getText().toString());
            map.put("weixinQrcode", qrcodeUrl);
            map.put("email", etEmail.getText().toString());
            map.put("logo", avatarUrl);
            map.put("phone", etTel.getText().toString());
            map.put("hideMobile", cbShowMobile.isChecked() ? "0" : "1");

            // Maps the resource type to comma-joined ids. Example: products with ids 7 and 9 and
            // type 1 give builder "7,9,", trimmed to "7,9", so the JSON becomes {"1":"7,9"}. An
            // empty list adds no key, and if every list is empty the JSON is "{}".
            JSONObject recommend = new JSONObject();
            if (!CollectionUtil.isEmpty(products)) {
                StringBuilder builder = new StringBuilder();
                // Overwritten on every pass, so the key is the type of the last item; the list is
                // assumed to hold a single type.
                String type = "";
                for (Related related : products) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                // If two lists carried the same type value, the later put would replace the
                // earlier entry.
                recommend.put(type, result);
            }

            if (!CollectionUtil.isEmpty(services)) {
                StringBuilder builder = new StringBuilder();
                String type = "";
                for (Related related : services) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                recommend.put(type, result);
            }

            if (!CollectionUtil.isEmpty(articles)) {
                StringBuilder builder = new StringBuilder();
                String type = "";
                for (Related related : articles) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                recommend.put(type, result);
            }

            if (!CollectionUtil.isEmpty(brochure)) {
                StringBuilder builder = new StringBuilder();
                String type = "";
                for (Related related : brochure) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                recommend.put(type, result);
            }

            if (!CollectionUtil.isEmpty(solutions)) {
                StringBuilder builder = new StringBuilder();
                String type = "";
                for (Related related : solutions) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                recommend.put(type, result);
            }


            if (!CollectionUtil.isEmpty(cases)) {
                StringBuilder builder = new StringBuilder();
                String type = "";
                for (Related related : cases) {
                    type = String.valueOf(related.getType());
                    builder.append(related.getId());
                    builder.append(",");
                }
                String result = StringUtil.removeLast(builder.toString(), ",");
                recommend.put(type, result);
            }

            // Always sent, even as "{}".
            map.put("recommendJson", recommend.toString());

        } catch (Exception e) {

        }
        return map;
    }

    /**
     * Copies the fetched card into the form. Sex 1 shows "男", 2 shows "女", and anything else
     * leaves it blank, which buildParams then leaves out.
     */
    private void initCard() {
        if (card != null) {
            etName.setText(card.getUsername());
            etMobile.setText(card.getMobile());
            etPosition.setText(card.getPosition());
            etWechatId.setText(card.getWeixinId());
            etTel.setText(card.getPhone());
            etEmail.setText(card.getEmail());
            tvSex.setText(card.getSex() == 1 ? "男" : card.getSex() == 2 ? "女" : "");
            // Only a non-empty logo replaces avatarUrl, so an empty server value does not clear a
            // URL that is already set.
            if (!TextUtils.isEmpty(card.getLogo())) {
                avatarUrl = card.getLogo();
            }

            if (!TextUtils.isEmpty(card.getWeixinQrcode())) {
                qrcodeUrl = card.getWeixinQrcode();
            }

            // Image loads are skipped once the activity is finishing; the text fields above are
            // still filled.
            if (!((Activity) mContext).isFinishing()) {
                // A SimpleTarget is used so the circular drawable is put on myAvatar by hand once
                // Glide has it ready.
                Glide.with(mContext)
                        .load(card.getLogo())
                        .transform(new GlideCircleTransform(mContext))
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                myAvatar.setImageDrawable(resource);
                            }
                        });

                // Hint visibility follows whether the card already has a QR code URL.
                if (!TextUtils.isEmpty(card.getWeixinQrcode())) {
                    tvQrcodeHint.setVisibility(View.GONE);
                } else {
                    tvQrcodeHint.setVisibility(View.VISIBLE);
                }

                Glide.with(mContext)
                        .load(card.getWeixinQrcode())
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                ivWechatQrcode.setImageDrawable(resource);
                            }
                        });


            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    @Override
    protected void onStop() {
        super.onStop();


    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * Card fetch and save results arrive here on the main thread. The progress dialog closes
     * before the isActive check, so it closes even when the screen is not active.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(CardEvent event) {
        disProgressDialog();
        if (!isActive) return;
        switch (event.getEvent()) {
            // Recommendations are fetched only after the card result, success or failure, so the
            // material sections load even when the card does not.
            case FETCH_DATA_SUCCESS:
                card = event.getUser();
                initCard();
                getService().getMaterialManager().fetchMaterialRecommend();
                break;
            case FETCH_DATA_FAILED:
                getService().getMaterialManager().fetchMaterialRecommend();
                break;
            // A save that works closes the screen; a failed save stays open and shows the server
            // message.
            case CHANGE_PROFILE_SUCCESS:
                showToast("修改成功");
                finish();
                break;
            case CHANGE_PROFILE_FAILED:
                showToast(event.getMsg());
                break;
        }
    }


    /**
     * Only FETCH_LIST_SUCCESS is handled; other recommendation events just close the progress
     * dialog.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RecommendEvent event) {
        disProgressDialog();
        if (!isActive) return;
        switch (event.getEvent()) {
            case FETCH_LIST_SUCCESS:
                materialRecommend = event.getMaterialRecommend();
                // Lists must be rebuilt before the containers are redrawn, because initData draws
                // straight from those lists.
                initRecommend();

                initData(llProduct, products);
                initData(llService, services);
                initData(llArticle, articles);
                initData(llBrochure, brochure);
                initData(llSolution, solutions);
                initData(llCases, cases);
                break;
        }

    }

    /**
     * Turns each recommendation category into Related items: productList fills products,
     * serviceList services, articleList articles, casusList cases, brochureList brochure, and
     * caseList solutions. A list is cleared and refilled only when its source is non-empty, so an
     * empty or null category keeps its current items.
     */
    private void initRecommend() {
        if (materialRecommend != null) {
            if (!CollectionUtil.isEmpty(materialRecommend.getProductList())) {
                products.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getProductList()) {
                    Related related = new Related();
                    // Each Related keeps id, type, title and cover image; buildParams needs the id
                    // and type, and initData needs the title and cover.
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    products.add(related);
                }
            }

            if (!CollectionUtil.isEmpty(materialRecommend.getServiceList())) {
                services.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getServiceList()) {
                    Related related = new Related();
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    services.add(related);
                }
            }

            if (!CollectionUtil.isEmpty(materialRecommend.getArticleList())) {
                articles.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getArticleList()) {
                    Related related = new Related();
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    articles.add(related);
                }
            }

            if (!CollectionUtil.isEmpty(materialRecommend.getCasusList())) {
                cases.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getCasusList()) {
                    Related related = new Related();
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    cases.add(related);
                }
            }

            if (!CollectionUtil.isEmpty(materialRecommend.getBrochureList())) {
                brochure.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getBrochureList()) {
                    Related related = new Related();
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    brochure.add(related);
                }
            }

            if (!CollectionUtil.isEmpty(materialRecommend.getCaseList())) {
                solutions.clear();
                for (MaterialRecommend.MaterialBean bean : materialRecommend.getCaseList()) {
                    Related related = new Related();
                    related.setId(bean.id);
                    related.setType(bean.getType());
                    related.setTitle(bean.getTitle());
                    related.setCover(bean.getImg());
                    solutions.add(related);
                }
            }
        }
    }

    /**
     * Redraws a container from the list given: it removes all rows, then inflates one row per
     * non-null item with its cover and title. Null items are skipped, and an empty or null list
     * leaves the container empty.
     */
    private void initData(LinearLayout layout, List<Related> materials) {
        layout.removeAllViews();
        if (!CollectionUtil.isEmpty(materials)) {

            for (int i = 0; i < materials.size(); i++) {
                if (materials.size() - 1 < i) return;
                Related material = materials.get(i);
                if (material != null) {
                    View view = LayoutInflater.from(mContext).inflate(R.layout.layout_add_resource, null);
                    ImageView ivPic = view.findViewById(R.id.iv_pic);
                    TextView tvName = view.findViewById(R.id.tv_name);
                    ImageView ivDelete = view.findViewById(R.id.iv_delete);

                    Glide.with(mContext)
                            .load(material.getCover()).into(ivPic);
                    tvName.setText(material.getTitle());

                    // The delete button removes both the row and the same object from the shared
                    // list, so the next save or picker launch leaves that item out.
                    ivDelete.setOnClickListener(new View.OnClickListener() {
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
    }


    /**
     * Handles the result of the upload started in showImg. Here the progress dialog closes only
     * when the screen is active.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(UploadFileEvent event) {

        if (!isActive) return;
        disProgressDialog();
        switch (event.getEvent()) {
            case UPLOAD_COMPETED:
                Attachment attachment = event.getAttachment();
                // A missing attachment ends the handler and leaves both URLs as they were.
                if (attachment == null) return;
                switch (picType) {
                    case 0:
                        // Full URL is the domain followed by the file path; picType 0 shows it as
                        // a circular avatar.
                        avatarUrl = attachment.getDomain() + attachment.getFileUrl();
                        if (TextUtils.isEmpty(avatarUrl)) break;
                        if (!((Activity) mContext).isFinishing()) {
                            Glide.with(mContext)
                                    .load(avatarUrl)
                                    .transform(new GlideCircleTransform(mContext))
                                    .placeholder(R.drawable.default_my_avatar)
                                    .into(myAvatar);
                        }
                        break;
                    // picType 1 stores the QR URL, hides the hint and shows the image without a
                    // circular crop.
                    case 1:
                        qrcodeUrl = attachment.getDomain() + attachment.getFileUrl();
                        if (TextUtils.isEmpty(qrcodeUrl)) break;
                        tvQrcodeHint.setVisibility(View.GONE);
                        if (!((Activity) mContext).isFinishing()) {
                            Glide.with(mContext)
                                    .load(qrcodeUrl)
                                    .placeholder(R.drawable.default_my_avatar)
                                    .into(ivWechatQrcode);
                        }
                        break;
                }

                break;
            case UPLOAD_FAILED:
                disProgressDialog();
                showToast("上传图片失败");
                break;
        }
    }

    /**
     * Passes every result to TakePhoto first, so its capture, gallery and crop flows can finish
     * and call takeSuccess.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        takePhoto.onActivityResult(requestCode, resultCode, data);
        // Results with request code 0 or with no Intent stop here, after TakePhoto has seen them,
        // and skip the super call.
        if (requestCode == 0 || data == null) return;

        if (requestCode == REQUEST_EDIT_RECOMMEND) {
            // The type extra defaults to 0 and is turned into a Resource value; "materials" is
            // cast to a Related list.
            int resourceType = data.getIntExtra("type", 0);
            List<Related> materials = (List<Related>) data.getSerializableExtra("materials");

            Resource resource = EnumUtil.getResourceTypeEnumByType(resourceType);
            // Each case refills the list the matching launch in onClick passed out, COMPANY_CASE
            // to cases and COMPANY_SOLUTION to solutions. An empty or null result leaves the list
            // and its rows unchanged.
            switch (resource) {
                case PRODUCT:
                    if (!CollectionUtil.isEmpty(materials)) {
                        products.clear();
                        products.addAll(materials);
                        initData(llProduct, products);
                    }
                    break;
                case SERVICE:
                    if (!CollectionUtil.isEmpty(materials)) {
                        services.clear();
                        services.addAll(materials);
                        initData(llService, services);
                    }
                    break;
                case ARTICLE:
                    if (!CollectionUtil.isEmpty(materials)) {
                        articles.clear();
                        articles.addAll(materials);
                        initData(llArticle, articles);
                    }
                    break;
                case COMPANY_CASE:
                    if (!CollectionUtil.isEmpty(materials)) {
                        cases.clear();
                        cases.addAll(materials);
                        initData(llCases, cases);
                    }
                    break;
                case BROCHURE:
                    if (!CollectionUtil.isEmpty(materials)) {
                        brochure.clear();
                        brochure.addAll(materials);
                        initData(llBrochure, brochure);
                    }
                    break;
                case COMPANY_SOLUTION:
                    if (!CollectionUtil.isEmpty(materials)) {
                        solutions.clear();
                        solutions.addAll(materials);
                        initData(llSolution, solutions);
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Uploads the original path of the first picked image and shows a progress dialog that the
     * UploadFileEvent handler closes. A null result or an empty image list does nothing, and an
     * empty path shows a retry toast.
     */
    private void showImg(final TResult result) {
        if (result == null || CollectionUtil.isEmpty(result.getImages())) {
            return;
        }
        String originalPath = result.getImages().get(0).getOriginalPath();
        if (!TextUtils.isEmpty(originalPath)) {
            showProgressDialog(mContext, "", true, null);

            getService().getFileManager().uploadFile(new File(originalPath), 1, user);
        } else {
            showToast("图片不存在，请重试");
        }
    }

    /**
     * TakePhoto calls this after a pick or crop works; the image then goes to showImg for upload.
     */
    @Override
    public void takeSuccess(TResult result) {
        showImg(result);
    }

    /**
     * A failed or cancelled pick changes nothing; picType and the current URLs stay as they were.
     */
    @Override
    public void takeFail(TResult result, String msg) {

    }

    @Override
    public void takeCancel() {

    }

    /**
     * TakePhoto's proxy calls this before a pick method runs. A WAIT result means a runtime
     * permission request is pending, so the call is kept in invokeParam to resume later.
     */
    @Override
    public PermissionManager.TPermissionType invoke(InvokeParam invokeParam) {
        PermissionManager.TPermissionType type = PermissionManager.checkPermission(TContextWrap.of(this), invokeParam.getMethod());
        if (PermissionManager.TPermissionType.WAIT.equals(type)) {
            this.invokeParam = invokeParam;
        }
        return type;
    }

    /**
     * Passes the permission answer to PermissionManager, which uses the stored invokeParam to
     * resume or drop the held pick call.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.TPermissionType type = PermissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.handlePermissionsResult(this, type, invokeParam, this);
    }

    /**
     * Creates TakePhoto once, wrapped by TakePhotoInvocationHandler, so every pick call first goes
     * through invoke for permission checks.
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
        // Uses the field directly and relies on onCreate having created it.
        takePhoto.onSaveInstanceState(outState);
    }

    /**
     * Any bound click first sets up a crop output file at <external storage>/temp/<current
     * millis>.jpg, creating the folder if needed; only the avatar and QR branches use imageUri.
     */
    @OnClick({R.id.tv_sex, R.id.tv_edit_avatar, R.id.iv_wechat_qrcode, R.id.rl_link_product, R.id.rl_link_service, R.id.rl_link_solution, R.id.rl_link_article, R.id.rl_link_brochure, R.id.rl_link_cases, R.id.btn_ok})
    public void onClick(View view) {
        File file = new File(Environment.getExternalStorageDirectory(), "/temp/" + System.currentTimeMillis() + ".jpg");
        if (!file.getParentFile().exists()) file.getParentFile().mkdirs();
        Uri imageUri = Uri.fromFile(file);

        switch (view.getId()) {
            case R.id.tv_sex:
                // Choices come from R.array.sexType; the text picked goes straight into tvSex,
                // which buildParams later maps to 1 or 2.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(mContext)
                        .title("选择")
                        .items(R.array.sexType)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                tvSex.setText(text);
                            }
                        });
                builder.show();
                break;
            case R.id.tv_edit_avatar:
                // Camera permission is checked before the avatar options are offered.
                HiPermission.create(mContext)
                        .animStyle(R.style.PermissionAnimFade)
                        .checkSinglePermission(Manifest.permission.CAMERA, new PermissionCallback() {

                            @Override
                            public void onClose() {
                                MyLog.getLogger("").d("onClose");
                            }

                            // Called when the permission cannot be asked for again; the dialog
                            // names the permission, and its confirm button opens this app's system
                            // settings page.
                            @Override
                            public void onNoShow(String permissionName, int position) {
                                MyLog.getLogger("").d("noshow:" + permissionName);

                                String content = String.format("由于爱探客APP无法获取%s权限, 不能正常运行, 请开启权限后再使用。 ", permissionName);
                                alertContentDialog(MyStoreActivity.this, 0, "提示", content,
                                        "设置", "取消", new CommonAlertDialog.OnSweetClickListener() {
                                            @Override
                                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                                commonAlertDialog.dismissWithAnimation();
                                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
                                                intent.setData(uri);
                                                startActivity(intent);
                                            }
                                        });

                            }

                            @Override
                            public void onFinish() {
                                MyLog.getLogger("").d("onFinish");
                            }

                            @Override
                            public void onDeny(String permission, int position) {
                                MyLog.getLogger("").d(permission);

                            }

                            // Once permission is granted, a bottom sheet offers photo or gallery,
                            // and the tapped option's tag chooses the branch.
                            @Override
                            public void onGuarantee(String permission, int position) {
                                View.OnClickListener listener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        picType = 0;
                                        int type = (int) v.getTag();
                                        // Square crop of display width minus 60dp. Example: if
                                        // width is 1080 px and dip2px gives 180 px for 60dp, the
                                        // crop is 900×900.
                                        int avatarWidth = Utils.getDisplayWidth(mContext) - Utils.dip2px(mContext, 60);
                                        switch (type) {
                                            case 0://相机
                                                getTakePhoto().onPickFromCaptureWithCrop(imageUri, getCropOptions(avatarWidth, avatarWidth));
                                                break;
                                            case 1://系统相册
                                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(avatarWidth, avatarWidth));
                                                break;
                                        }
                                        dismissBottomDialog();
                                    }
                                };

                                showBottomDialog(new String[]{"拍照", "手机相册"}, listener, null);
                            }
                        });
                break;
            case R.id.iv_wechat_qrcode:
                // The QR code can only be picked from the gallery; its single option has tag 0,
                // and the crop is display width minus 40dp square.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Set before picking so the later upload result fills qrcodeUrl and not
                        // the avatar.
                        picType = 1;
                        int type = (int) v.getTag();
                        int qrcodeWidth = Utils.getDisplayWidth(mContext) - Utils.dip2px(mContext, 40);
                        switch (type) {
                            case 0://系统相册
                                getTakePhoto().onPickFromGalleryWithCrop(imageUri, getCropOptions(qrcodeWidth, qrcodeWidth));
                                break;
                        }
                        dismissBottomDialog();
                    }
                };

                showBottomDialog(new String[]{"手机相册"}, listener, null);
                break;
            case R.id.rl_link_product:
                // Each material link opens the same resource picker with that section's Resource
                // type and current list as "relateds"; the selection comes back to
                // onActivityResult under REQUEST_EDIT_RECOMMEND.
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.PRODUCT.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", products)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.rl_link_service:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.SERVICE.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", services)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.rl_link_article:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.ARTICLE.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", articles)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.rl_link_brochure:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.BROCHURE.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", brochure)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.rl_link_solution:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.COMPANY_SOLUTION.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", solutions)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.rl_link_cases:
                ARouter.getInstance().build("/activity/resourceAllA")
                        .withInt("dealType", 3)
                        .withInt("type", Resource.COMPANY_CASE.getValue())
                        .withInt("isPrivate", 0)
                        .withObject("relateds", cases)
                        .navigation(this, REQUEST_EDIT_RECOMMEND);
                break;
            case R.id.btn_ok:
                // The dialog stays up until a CardEvent with CHANGE_PROFILE_SUCCESS or
                // CHANGE_PROFILE_FAILED arrives.
                showProgressDialog(mContext, "", true, null);
                Map<String, String> map = buildParams();
                getService().getCardManager().cardInfoEdit(map);
                break;
        }
    }
}
