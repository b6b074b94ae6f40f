/*
 * Shows the detail screen for one material record and lets the user share it. onCreate asks the
 * material manager for the record, and the MaterialEvent handler receives it. That handler then
 * calls initData, which lays out the sections for the record's resource type, and asks for forward
 * info, which comes back as a ShareEvent and fills shareInfo for the share button. Menu items,
 * click handlers and onActivityResult open other routed screens and store their results in fields
 * (related ids, qrcode target, qrcode coordinates). The share callbacks and shareAction later read
 * those fields. For poster and circle-friend records, sharing downloads images and may draw a
 * round qrcode onto one of them; mergePending and pendingShare make sure the multi-image share
 * waits for that merged image.
 */
package com.dordaria.app.ui.resource;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allenliu.versionchecklib.callback.Download2Listener;
import com.allenliu.versionchecklib.callback.DownloadListener;
import com.allenliu.versionchecklib.v2.net.DownloadMangerV2;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseDetailActivity;
import com.dordaria.app.draw.ImageUtil;
import com.dordaria.app.ui.common.WebUrlActivity;
import com.dordaria.app.ui.media.NewPicActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.ClipboardUtils;
import com.dordaria.app.util.FileCacheUtils;
import com.dordaria.app.util.FileUtil;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.ScreenShotUtils;
import com.dordaria.app.util.ShareUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BottomSheetView;
import com.dordaria.app.widget.GlideRoundTransformation;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.sch.share.WXShareMultiImageHelper;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Related;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.bean.resource.Trader;
import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;
import com.sdk.bean.system.Banner;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.resource.QrcodeEvent;
import com.sdk.event.resource.RecommendEvent;
import com.sdk.event.resource.RelativeEvent;
import com.sdk.event.resource.ShareEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.Constants;
import com.sdk.utils.DateUtil;
import com.sdk.utils.JsonUtil;
import com.sdk.utils.StringUtil;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ui.widget.IconFontTextView;
import com.ui.widget.popwindow.DialogHelper;
import com.ui.widget.popwindow.PopupWindowDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.xuexiang.xui.adapter.simple.AdapterItem;
import com.xuexiang.xui.widget.imageview.RadiusImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.ArrayUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 *
 * 素材详情
 */
@Route(path = RouterUrl.resourceDetailA)
public class ResourceDetailActivity extends BaseDetailActivity implements ShareUtil.ClickListener {

    /**
     * 请求修改海报二维码位置
     */
    private static final int REQUEST_MODIFY_QRCODE = 18;
    /**
     * Also used when opening ShowFileActivity from the download menu item. Any result with data
     * under this code runs refresh and posts a LIST_CHANGE TaskEvent for the material's space.
     */
    private static final int REQUEST_CODE_REWARD = 17;
    /**
     * Every edit screen is opened with this code, and a returned result with data finishes this
     * activity instead of reloading it.
     */
    private static final int REQUEST_CODE_EDIT = 49;


    /**
     * Result of the resourceAllA picker opened with dealType 2. Its type extra says whether the
     * product list or the material list is being replaced.
     */
    private static final int REQUEST_EDIT_LINK = 545;
    /**
     * Result of the resourceAllA picker opened with dealType 4, which picks the target the poster
     * or circle-friend qrcode points to.
     */
    private static final int REQUEST_QRCODE_LINK = 546;


    /**
     * The index of a text in this array is the case number in showContextMenu's switch, so
     * reordering entries changes which action a menu text runs. Menu texts must match an entry
     * exactly; a text that is missing here gives indexOf -1 and falls to the default case.
     */
    private static final String keys[] = {"数据", "取消推荐", "推荐到小程序", "取消转发奖励", "设置转发奖励", "编辑", "删除", "下载文件", "文件信息", "置顶", "取消置顶"};
    /**
     * Rebuilt on each menu open together with menuTexts and menuIcons. showContextMenu receives
     * only the texts and icons.
     */
    private List<AdapterItem> menuItems = new ArrayList<>();
    /**
     * Parallel to menuIcons: entry i of each list describes the same menu row, so both must be
     * appended together.
     */
    private List<String> menuTexts = new ArrayList<>();
    private List<Integer> menuIcons = new ArrayList<>();

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    @BindView(R.id.btn_share)
    Button btnShare;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.iv_qrcode_arrow)
    ImageView ivQrcodeArrow;



    /**
     * Record id from the "id" intent extra. It is stored only when positive and is used for the
     * first detail request while material is still null.
     */
    long id;
    @BindView(R.id.ll_title)
    LinearLayout llTitle;
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.ll_forward_reward)
    LinearLayout llForwardReward;
    @BindView(R.id.tv_deadline_time)
    TextView tvDeadlineTime;
    @BindView(R.id.tv_reward)
    TextView tvReward;
    @BindView(R.id.tv_more)
    TextView tvMore;
    @BindView(R.id.ll_reward_more)
    LinearLayout llRewardMore;
    @BindView(R.id.ll_reward)
    LinearLayout llReward;
    @BindView(R.id.tv_edit_relative_product)
    TextView tvEditRelativeProduct;
    @BindView(R.id.tv_relative_product)
    TextView tvRelativeProduct;

    /**
     * Type from the intent extra. Inside onActivityResult, a local variable of the same name
     * shadows it.
     */
    int type;
    @BindView(R.id.ll_product)
    LinearLayout llProduct;
    @BindView(R.id.tv_product_time)
    TextView tvProductTime;
    @BindView(R.id.tv_product_user)
    TextView tvProductUser;
    @BindView(R.id.tv_product_name)
    TextView tvProductName;
    @BindView(R.id.tv_origin_price)
    TextView tvOriginPrice;
    @BindView(R.id.tv_file_more)
    TextView tvFileMore;
    @BindView(R.id.ll_relate_product)
    LinearLayout llRelateProduct;

    @BindView(R.id.rv_product)
    RecyclerView rvProduct;
    /**
     * Rebuilt each time the product list is rebuilt, so its rows always come from the current
     * products list.
     */
    private BaseQuickAdapter mProductAdapter;
    @BindView(R.id.tv_hint_tips)
    TextView tvHintTips;


    @BindView(R.id.tv_trader_user)
    TextView tvTraderUser;
    @BindView(R.id.tv_trader_mobile)
    TextView tvTraderMobile;
    @BindView(R.id.ll_mobile)
    LinearLayout llMobile;

    @BindView(R.id.rv_resource)
    RecyclerView rvResource;
    private BaseQuickAdapter mResourceAdapter;


    @BindView(R.id.tv_user)
    TextView tvUser;
    @BindView(R.id.tv_material_name)
    TextView tvMaterialName;
    @BindView(R.id.cb_resource)
    CheckBox cbResource;
    @BindView(R.id.cb_product)
    CheckBox cbProduct;
    @BindView(R.id.ll_edit_resource)
    LinearLayout llEditResource;
    @BindView(R.id.ll_edit_product)
    LinearLayout llEditProduct;

    /**
     * Grid adapter for circle-friend images, replaced on every initPics call. Its position marks
     * the image that carries the qrcode; -1 marks none.
     */
    private PicAdapter mAdapter;
    @BindView(R.id.ll_pic)
    LinearLayout llPic;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    @BindView(R.id.ll_9pic)
    LinearLayout ll9pic;

    @BindView(R.id.iv_pic)
    ImageView ivPic;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    @BindView(R.id.riv_qrcode)
    RadiusImageView rivQrcode;
    @BindView(R.id.ll_tip)
    LinearLayout llTip;
    @BindView(R.id.tv_qrcode_label)
    TextView tvQrcodeLabel;
    @BindView(R.id.tv_qrcode_location)
    TextView tvQrcodeLocation;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;
    @BindView(R.id.ll_recommend)
    LinearLayout llRecommend;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.et_recommend)
    EditText etRecommend;
    @BindView(R.id.tv_copy)
    TextView tvCopy;
    @BindView(R.id.tv_user1)
    TextView tvUser1;
    @BindView(R.id.tv_time1)
    TextView tvTime1;
    @BindView(R.id.tv_material_tag)
    TextView tvMaterialTag;
    @BindView(R.id.tv_material_tag1)
    TextView tvMaterialTag1;

    /**
     * Side length in pixels of the qrcode overlay on screen: display width / 4.6875, e.g. 1080 /
     * 4.6875 = 230.4, drawn as 230.
     */
    private float qrcodeW;
    /**
     * Comma-joined ids of related products and services, e.g. "3,7". When cbProduct is checked,
     * the share callbacks append them to the share URL.
     */
    private String productIds;
    /**
     * Comma-joined ids of the other related materials. It is appended to share URLs only when
     * cbResource is checked.
     */
    private String resourceIds;
    /**
     * Qrcode image URL. QrcodeEvent sets it; for a circle-friend record whose qrcode sits in its
     * own image, initData sets it to that cover entry.
     */
    private String qrcode;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.iv_video)
    ImageView ivVideo;
    @BindView(R.id.ll_relate_resource)
    LinearLayout llRelateResource;
    @BindView(R.id.ll_hint)
    LinearLayout llHint;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.ll_price)
    LinearLayout llPrice;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;
    @BindView(R.id.ll_trader)
    LinearLayout llTrader;
    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.fl_banner)
    FrameLayout flBanner;
    @BindView(R.id.tv_qrcode_type)
    TextView tvQrcodeType;
    @BindView(R.id.tv_qrcode_value)
    TextView tvQrcodeValue;

    @BindView(R.id.rl_qrcode_value)
    RelativeLayout rlQrcodeValue;
    @BindView(R.id.ll_video)
    LinearLayout llVideo;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.rl_qrcode_type)
    RelativeLayout rlQrcodeType;
    @BindView(R.id.ll_poster_title)
    LinearLayout llPosterTitle;
    @BindView(R.id.ll_qrcode_content)
    LinearLayout llQrcodeContent;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.ll_relate)
    LinearLayout llRelate;
    @BindView(R.id.fl_pic)
    FrameLayout flPic;

    @BindView(R.id.ll_reward_info)
    LinearLayout llRewardInfo;


    /**
     * Successful downloads in the current downloadMaterial batch; reset to zero at the start of
     * each batch.
     */
    private int success = 0;
    /**
     * Failed downloads in the current batch. Together with success it tells when every file has
     * reported.
     */
    private int fail = 0;
    /**
     * One slot per requested file, filled by index. A failed download leaves its slot null.
     */
    List<File> result;

    /**
     * Window y of tvMore, measured once after the first layout. applyDim starts its dark overlay
     * 50dp below it.
     */
    private int y = 0;

    /**
     * Headers sent with the web view request when a user and a token are present.
     */
    Map<String, String> extraHeaders = new HashMap<>();
    /**
     * Share data from the forward-info request. It stays null until ShareEvent arrives, and until
     * then the share button does nothing.
     */
    private ShareInfo shareInfo;

    /**
     * The loaded record. It is null until the first FETCH_DETAIL_SUCCESS, and most handlers read
     * it without a check.
     */
    Material material;
    /**
     * Id of the forward-reward task found when the menu is built; 0 means none. The cancel-reward
     * action sends this id.
     */
    private long rewardsId = 0;
    /**
     * Where the qrcode goes in a circle-friend share: 0 merges it into the first image, 1 merges
     * it into the last, -1 sends it as a separate image.
     */
    private int qrcodeIndexType = 0;

    private int qrcodeIndex = 1;
    /**
     * Qrcode top-left in poster pixels, parsed from the "x,y" coordinate string or returned by
     * PosterTemplateCustomA. If both are zero, mergeBitmap falls back to the bottom-left corner.
     */
    float[] xy = new float[2];
    /**
     * 0 means the qrcode leads to the user's mini-program card. Any other value is the resource
     * type of the picked target.
     */
    private int qrcodeTargetType = 0;
    /**
     * Id of the picked qrcode target; 0 goes with the card target. The switch listeners use it to
     * decide whether to reset to the card.
     */
    private Long targetId = 0L;

    /**
     * Related items of type PRODUCT or SERVICE, split out by initData and edited by the delete
     * buttons and picker results.
     */
    List<Material.RelatedMaterial> products = new ArrayList<>();
    /**
     * Related items of every other type, kept apart from products so each list has its own adapter
     * and id string.
     */
    List<Material.RelatedMaterial> materials = new ArrayList<>();

    /**
     * Used only to open the WeChat app from the "saved" dialogs after images are stored.
     */
    private IWXAPI api;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hardware acceleration for this window, set before setContentView.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        setContentView(R.layout.activity_resource_detail);
        // Views are bound before anything below touches them, including initView and the back and
        // next buttons.
        ButterKnife.bind(this);
        // Runs the router's field injection before the id and material checks below.
        ARouter.getInstance().inject(this);

        // Asks the file manager for its STS token as soon as the screen opens.
        getService().getFileManager().getStsToken();

        // A missing or non-positive id extra leaves id and type at their defaults, so the request
        // below then uses id 0.
        if (getIntent().getLongExtra("id", 0) > 0) {
            id = getIntent().getLongExtra("id", 0);
            type = getIntent().getIntExtra("type", 0);
        }
        api = WXAPIFactory.createWXAPI(mContext, AppConstants.WECHAT_APPID, false);
        // Logged-in users get a progress dialog and the detail call. Logged-out users get detailTK
        // with no dialog. The MaterialEvent handler dismisses the dialog when the result comes in.
        if (loginUser != null) {
            showProgressDialog(mContext, "", true, null);
            if (material != null)
                getService().getMaterialManager().detail(material.getId());
            else
                getService().getMaterialManager().detail(id);
        } else {
            getService().getMaterialManager().detailTK(material != null ? material.getId() : id);
        }

        onBack(llLeft);
        setTitle(tvTitle, "详情");
        onNext(llRight, tvRight, R.string.ellipsis);


        // Hides the type-specific sections so nothing shows before initData picks the ones for the
        // loaded type.
        initView();
    }

    /**
     * Requests the record again, which ends in another initData through MaterialEvent. Nothing
     * happens while material is still null.
     */
    public void refresh(){
        if (loginUser != null) {
            if (material != null)
                getService().getMaterialManager().detail(material.getId());
        } else {
            if (material != null)
                getService().getMaterialManager().detailTK(material.getId());
        }
    }


    /**
     * Builds the overflow menu each time it opens, from the current material and the user's
     * permissions, so changes after a refresh are picked up.
     */
    @Override
    public void onclickNext() {
        super.onclickNext();
        // Logged-in users get the full menu once the record has loaded. Logged-out users get only
        // the data item.
        if (loginUser != null) {
            if (material != null) {
                menuTexts.clear();
                menuIcons.clear();
                menuItems.clear();
                menuTexts.add("数据");
                menuIcons.add(R.string.line_chart);
                AdapterItem item = new AdapterItem("数据");
                menuItems.add(item);
                // Top and un-top are offered to admins or publishers. A positive top value means
                // the record is already pinned, so the un-pin text is used.
                if (user.isAdmin() || user.publishPermission) {
                    if(material.getTop()>0){
                        menuTexts.add("取消置顶");
                        menuIcons.add(R.string.top);
                        menuItems.add(new AdapterItem("取消置顶"));
                    }else{
                        menuTexts.add("置顶");
                        menuIcons.add(R.string.top);
                        menuItems.add(new AdapterItem("置顶"));
                    }
                }
                // File information is offered only for FILE records; case 8 shows it from the
                // loaded fields.
                if(material.getType()==Resource.FILE.getValue()){
                    menuTexts.add("文件信息");
                    menuIcons.add(R.string.message);
                    menuItems.add(new AdapterItem("文件信息"));
                }

                // Finds the forward-reward task: the first related task with setType 2. For
                // example, tasks with setTypes [1, 2, 2] give the id of the second one.
                rewardsId = 0;
                if(!CollectionUtil.isEmpty(material.getRelatedTasks())){
                    for(Material.RelatedTask task:material.getRelatedTasks()){
                        if(task.getSetType()==2){
                            rewardsId = task.getId();
                            break;
                        }
                    }
                }else{
                    rewardsId = 0;
                }
                // Admins or publishers see cancel-reward when a reward task exists and set-reward
                // when none does.
                if (user.isAdmin() || user.publishPermission) {
                    if(rewardsId>0){
                        menuTexts.add("取消转发奖励");
                        menuIcons.add(R.string.gift);
                        menuItems.add(new AdapterItem("取消转发奖励"));
                    }else{
                        menuTexts.add("设置转发奖励");
                        menuIcons.add(R.string.gift);
                        menuItems.add(new AdapterItem("设置转发奖励"));
                    }
                }

                // Edit and delete go to admins, or to publishers whose card id equals the record's
                // creator.
                if (user.isAdmin() || (user.publishPermission && user.getCardId() == material.getCreator())) {
                    menuTexts.add("编辑");
                    menuIcons.add(R.string.edit_square);
                    menuItems.add(new AdapterItem("编辑"));

                    menuTexts.add("删除");
                    menuIcons.add(R.string.delete);
                    menuItems.add(new AdapterItem("删除"));
                }
            }

        } else {
            menuTexts.clear();
            menuIcons.clear();
            menuItems.clear();
            menuTexts.add("数据");
            menuIcons.add(R.string.line_chart);
            AdapterItem item = new AdapterItem("数据");
            menuItems.add(item);
        }



        // Icons are unboxed to int[] through ArrayUtils.toPrimitive. The array is sized by
        // menuTexts, so it matches the texts only while both lists stay the same length.
        showContextMenu(menuTexts.toArray(new String[menuTexts.size()]), ArrayUtils.toPrimitive(menuIcons.toArray(new Integer[menuTexts.size()])));
    }


    /**
     * Shows a pop-up list near the top right. A tap is turned back into an action by looking the
     * tapped text up in keys.
     */
    public void showContextMenu(final CharSequence[] departs,final int [] resources) {

        final PopupWindowDialog dialog = DialogHelper.getPopDialogRight(mContext);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
            }
        });
        AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long index) {
                dialog.dismiss();
                // The switch is keyed on the text's position in keys, not on the row position, so
                // menus can include any subset of actions in any order.
                int type = Arrays.asList(keys).indexOf(departs[position].toString());
                switch (type) {
                    // Logged-in users open the analysis screen with the loaded material; others
                    // are sent to login.
                    case 0:
                        if (loginUser != null) {
                            ARouter.getInstance().build("/activity/ResourceAnalysisA").withObject("material", material)
                                    .navigation();
                        } else {
                            ARouter.getInstance().build("/activity/loginA")
                                    .navigation();
                        }
                        break;
                    // Recommend and un-recommend send the material type and its id as a string,
                    // with a progress dialog shown until an event dismisses it.
                    case 1:
                        showProgressDialog(mContext, "", true, null);
                        getService().getMaterialManager().materialCancelRecommend(material.getType(), String.valueOf(material.getId()));
                        break;
                    case 2:
                        showProgressDialog(mContext, "", true, null);
                        getService().getMaterialManager().materialRecommend(material.getType(), String.valueOf(material.getId()));
                        break;
                    // Uses the rewardsId found when the menu was built. The TaskEvent handler
                    // shows the result and refreshes.
                    case 3:
                        alertContentDialog(ResourceDetailActivity.this, 0, "提示", "确定取消转发奖励?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                showProgressDialog(mContext, "", true, null);
                                getService().getTaskManager().cancelTask(rewardsId);
                                commonAlertDialog.dismissWithAnimation();

                            }
                        });

                        break;
                    // The reward screen reports back under REQUEST_CODE_REWARD, which triggers a
                    // refresh and a list-change event.
                    case 4:
                        ARouter.getInstance().build("/activity/ReleaseForwardRewardA").withObject("material", material)
                                .navigation(ResourceDetailActivity.this, REQUEST_CODE_REWARD);
                        break;
                    case 5:
                        // Each resource type opens its own release screen in edit mode with the
                        // material and its type. Every one returns under REQUEST_CODE_EDIT, which
                        // finishes this screen.
                        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
                            case PRODUCT:
                            case SERVICE:
                                ARouter.getInstance().build("/activity/releaseProductA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                            case ARTICLE:
                            case COMPANY_CASE:
                                ARouter.getInstance().build("/activity/releaseLinkA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                            case POSTER:
                                ARouter.getInstance().build("/activity/releasePosterA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                            case CIRCLE_FRIEND:
                                ARouter.getInstance().build("/activity/ReleaseMaterialA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                            case VIDEO:
                                ARouter.getInstance().build("/activity/ReleaseVideoA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                            case FILE:
                            case BROCHURE:
                            case COMPANY_SOLUTION:
                                ARouter.getInstance().build("/activity/ReleaseFileA").withObject("material",material)
                                        .withInt("type",material.getType())
                                        .navigation(ResourceDetailActivity.this, REQUEST_CODE_EDIT);
                                break;
                        }
                        break;
                        // After the user confirms, delete is sent with -1 as its second argument.
                        // DELETE_SUCCESS posts LIST_CHANGE and closes this screen.
                        case 6:
                            alertContentDialog(ResourceDetailActivity.this, 0, "提示", "是否立即删除？", "确定","取消", new CommonAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(CommonAlertDialog commonAlertDialog) {
                                    showProgressDialog(mContext, "", true, null);
                                    getService().getMaterialManager().delete(material.id,-1);

                                    commonAlertDialog.dismissWithAnimation();

                                }
                            });

                            break;
                    // Opens the file viewer only when a download URL exists. It passes a local
                    // path under FILE_DIR_TEMP named after the file, plus the remote URL.
                    case 7:
                        if(!TextUtils.isEmpty(material.getDownloadUrl())){
                            ARouter.getInstance().build("/activity/ShowFileActivity").withString("local", AppConstants.FILE_DIR_TEMP+material.getFileName()).withString("url", material.getDownloadUrl())
                                    .navigation(ResourceDetailActivity.this,REQUEST_CODE_REWARD);
                        }
                            break;
                    case 8:
                        //文件信息
                        showFileInfoBottomSheet();
                        break;
                    // Pin sends 1 and un-pin in case 10 sends -1, each after a confirmation dialog
                    // and with a progress dialog shown.
                    case 9:
                        alertContentDialog(ResourceDetailActivity.this, 0, "提示", "请确定是否将当前素材置顶？", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                showProgressDialog(mContext, "", true, null);
                                getService().getMaterialManager().materialSetTop(1,material.getId());
                                commonAlertDialog.dismissWithAnimation();
                            }
                        });

                        break;
                    case 10:
                        alertContentDialog(ResourceDetailActivity.this, 0, "提示", "请确定是否取消置顶？", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                showProgressDialog(mContext, "", true, null);
                                getService().getMaterialManager().materialSetTop(-1,material.getId());
                                commonAlertDialog.dismissWithAnimation();
                            }
                        });

                        break;


                    default:
                        break;
                }
            }
        };

        // Rows take their texts and icon ids from the two arrays, which are expected to be the
        // same length.
        dialog.setItemsWithoutChk(departs, itemClickListener,resources);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // The dialog is anchored top-right, offset 15dp across and 40dp down, 130dp wide.
        window.setGravity(Gravity.TOP | Gravity.RIGHT);
        wl.x = Utils.dip2px(mContext, 15);
        wl.y = Utils.dip2px(mContext, 40);
        wl.width = Utils.dip2px(mContext, 130);

        // 44dp per row plus 5dp. For example, 5 rows give dip2px(220) + dip2px(5).
        wl.height = Utils.dip2px(mContext, 44 * departs.length) + Utils.dip2px(mContext, 5);
        window.setAttributes(wl);

        dialog.show();
    }


    /**
     * One handler for all bound clicks. Every one of them requires a logged-in user; otherwise
     * login opens and nothing else happens.
     */
    @OnClick({R.id.btn_share, R.id.ll_edit_product, R.id.ll_edit_resource, R.id
            .ll_reward, R.id.tv_more, R.id.ll_mobile, R.id.rl_qrcode_type, R.id.rl_qrcode_value
    ,R.id.tv_qrcode_location,R.id.iv_pic,R.id.iv_help_desc,R.id.tv_copy})
    public void OnClick(View view) {
        if (loginUser == null) {
            ARouter.getInstance().build("/activity/loginA")
                    .navigation();
            return;
        }
        ShareUtil shareUtil = new ShareUtil(this);

        switch (view.getId()) {
            case R.id.btn_share:
                // A handleStatus of 1 means the material is still being processed, so sharing is
                // refused.
                if(shareInfo!=null&&shareInfo.getHandleStatus()==1){
                    showToast("素材正在处理中，请稍后再试");
                    return;
                }
                if (shareInfo != null) {
                    if(material!=null) {
                        shareUtil.setClickListener(this);
                        // The recommendation text the user edited is copied into shareInfo first,
                        // so the share callbacks copy and send the edited text.
                        shareInfo.setRecommendTxt(etRecommend.getText().toString());
                        shareUtil.shareMaterial(shareInfo, material);
                    }
                }
                break;

            // Converts the current related materials into Related objects and passes them as the
            // preselection to the picker. The result comes back under REQUEST_EDIT_LINK with type
            // ARTICLE.
            case R.id.ll_edit_resource:
                List<Related> relatedMaterials = new ArrayList<>();
                if(!CollectionUtil.isEmpty(materials)){
                    for(Material.RelatedMaterial m:materials){
                        Related related = new Related();
                        related.setId(m.id);
                        related.setType(m.getType());
                        related.setTitle(m.getTitle());
                        related.setCover(m.getCover());
                        relatedMaterials.add(related);
                    }
                }
                ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 2).withObject("relateds", relatedMaterials).withInt("type", Resource.ARTICLE.getValue()).withObject("material",material).withInt("isPrivate",0)
                        .navigation(ResourceDetailActivity.this, REQUEST_EDIT_LINK);
                break;

            // Same as the material branch, but for products; the picker is opened with type
            // PRODUCT.
            case R.id.ll_edit_product:
                List<Related> relatedProducts = new ArrayList<>();
                if(!CollectionUtil.isEmpty(products)){

                    for(Material.RelatedMaterial m:products){
                        Related related = new Related();
                        related.setId(m.id);
                        related.setType(m.getType());
                        related.setTitle(m.getTitle());
                        related.setCover(m.getCover());
                        relatedProducts.add(related);
                    }
                }
                ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 2).withObject("relateds", relatedProducts).withInt("type", Resource.PRODUCT.getValue()).withObject("material",material).withInt("isPrivate",0)
                        .navigation(ResourceDetailActivity.this, REQUEST_EDIT_LINK);
                break;

            case R.id.ll_reward:
            case R.id.tv_more:
                // Tapping either the reward row or "more" shows or hides the extra reward lines
                // that initReward builds.
                llRewardMore.setVisibility(llRewardMore.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case R.id.ll_mobile:
                // ACTION_DIAL opens the dialer with the trader's number filled in, without placing
                // the call. Exceptions from starting it are caught and printed.
                alertContentDialog(this, 0, "提示", "拨打电话: " + tvTraderMobile.getText().toString(), "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                    @Override
                    public void onClick(CommonAlertDialog commonAlertDialog) {
                        try {
                            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:"
                                    + tvTraderMobile.getText().toString()));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        commonAlertDialog.dismissWithAnimation();
                    }
                });
                break;
            // Shows the target-type grid. Choosing a non-card type goes on to the picker under
            // REQUEST_QRCODE_LINK.
            case R.id.rl_qrcode_type:
                showSimpleBottomSheetGrid();
                break;
            case R.id.rl_qrcode_value:

                // Picks a new target of the currently selected qrcode type.
                ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 4).withInt("type", qrcodeTargetType).withInt("isPrivate",0)
                        .navigation(ResourceDetailActivity.this, REQUEST_QRCODE_LINK);
                break;
            case R.id.tv_copy:

                ClipboardUtils.copyTextToBoard(mContext,etRecommend.getText().toString(),"已复制");

                break;
            // With the qrcode switch on, the poster opens the positioning screen with the current
            // xy. Otherwise it opens the image viewer with just this one image.
            case R.id.iv_pic:
                if(cbSwitch.isChecked()){
                    ARouter.getInstance().build("/activity/PosterTemplateCustomA").withString("imageUrl",material.getResourceUrl()).withFloat("rawX", xy[0]).withFloat("rawY", xy[1]).navigation(this,REQUEST_MODIFY_QRCODE);
                }else{
                    ArrayList<String> list = new ArrayList<>();
                    list.add(material.getResourceUrl());
                    NewPicActivity.invoke(mContext,material.getResourceUrl(),true,list);
                }
                break;
            case R.id.iv_help_desc:
                alertHelpDialog(Gravity.NO_GRAVITY, "关于扫码数", "当前只能统计发布素材时通过示例APP添加的二维码的客户扫码数。");
                break;
            // Only circle-friend records can move their qrcode. Each choice rebuilds the image
            // grid and sets qrcodeIndexType.
            case R.id.tv_qrcode_location:

                if(material!=null&&material.getType()==Resource.CIRCLE_FRIEND.getValue()) {
                    String labels[] = new String[]{"在首图插入二维码","在尾图插入二维码","独立添加二维码图"};
                    showBottomDialog(labels, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The bottom dialog tags each option view with its index in labels.
                            int index = (Integer) v.getTag();

                            tvQrcodeLocation.setText(labels[index]);
                            switch (index) {
                                // First image: the grid is rebuilt from cover, without the stored
                                // standalone qrcode image if there is one. For example, cover
                                // "a,b,q" with posType 2 and qrcodeIdx 3 drops index 2 and leaves
                                // [a, b].
                                case 0:
                                    if(!TextUtils.isEmpty(material.cover)) {
                                        List<String> imgs = new ArrayList<>();
                                        imgs.addAll(Arrays.asList(material.cover.split(",")));
                                        if(material.getQrcodePosType()==2) {
                                            imgs.remove(material.getQrcodeIdx() - 1);
                                        }
                                        initPics(rcvImg,imgs,material);
                                    }
                                    mAdapter.setPosition(0);
                                    qrcodeIndexType = 0;
                                    break;
                                // Last image: same rebuild as case 0, then the last grid cell is
                                // marked.
                                case 1:
                                    if(!TextUtils.isEmpty(material.cover)) {
                                        List<String> imgs = new ArrayList<>();
                                        imgs.addAll(Arrays.asList(material.cover.split(",")));
                                        if(material.getQrcodePosType()==2) {
                                            imgs.remove(material.getQrcodeIdx() - 1);
                                        }
                                        initPics(rcvImg,imgs,material);
                                    }
                                    mAdapter.setPosition(mAdapter.getItemCount()-1);
                                    qrcodeIndexType = 1;
                                    break;
                                // Standalone image: after the rebuild the current qrcode URL is
                                // appended, e.g. [a, b, qrcode], and no cell is marked (-1).
                                case 2:
                                    if(!TextUtils.isEmpty(material.cover)) {
                                        List<String> imgs = new ArrayList<>();
                                        imgs.addAll(Arrays.asList(material.cover.split(",")));
                                        if(material.getQrcodePosType()==2) {
                                            imgs.remove(material.getQrcodeIdx() - 1);
                                        }
                                        imgs.add(qrcode);
                                        initPics(rcvImg,imgs,material);
                                    }
                                    mAdapter.setPosition(-1);
                                    qrcodeIndexType = -1;

                                    break;
                                default:
                                    break;
                            }
                            dismissBottomDialog();

                        }
                    }, null);
                }
                break;
        }
    }


    /**
     * Sets up the web view and loads the given URL, adding token and platform headers when a user
     * and a token are present.
     */
    private void initWeb(String url) {
        //素材详情
        setWebView(pb, webView);
        initWebViewConfig(webView, url);

        if (user != null && !TextUtils.isEmpty(Constants.token)) {
            extraHeaders.put("token", Constants.token);
            extraHeaders.put("platform", "android");
            webView.loadUrl(url, extraHeaders);
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * Stores the forward info requested after the detail loads. Events are ignored unless isActive
     * is true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(ShareEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case FETCH_DATA_SUCCESS:
                    shareInfo = event.getShareInfo();
                    break;
            }
        }
    }

    /**
     * Every MaterialEvent dismisses the progress dialog while the screen is active, whether it
     * reports success or failure.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(MaterialEvent event) {
        if (isActive) {
            disProgressDialog();

            switch (event.getEvent()) {
                case FETCH_DETAIL_SUCCESS:
                    material = event.getMaterial();
                    // Records still being processed (handleStatus 1) are not shown: a toast
                    // explains it and the screen closes.
                    if(material.getHandleStatus()==1){
                        if(material.getType()==Resource.ARTICLE.getValue()){
                            showToast("文章正在抓取中，请稍后重试");
                        }else{
                            showToast("文章格式转化中，请稍后重试");
                        }

                        finish();
                        return;
                    }
                    // Forward info is requested before initData runs. Its ShareEvent arrives later
                    // and fills shareInfo.
                    getService().getMaterialManager().materialGetForwardInfo(material.getId());
                    initData();
                    break;
                case FETCH_DETAIL_FAILED:
                    showToast(event.getMsg());
                    break;

                // Tells other screens that the space's list changed, using the space id of the
                // deleted record, then closes.
                case DELETE_SUCCESS:
                    showToast("删除成功");
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE,null,material.getSpaceId()));

                    finish();

                    break;
                case DELETE_FAILED:
                    showToast(event.getMsg());
                    break;


            }
        }
    }


    /**
     * Here the progress dialog is dismissed before the isActive check, so it also goes away when
     * the screen is inactive.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RecommendEvent event) {
        disProgressDialog();

        if (isActive) {
            switch (event.getEvent()) {
                case RECOMMEND_TOP_SUCCESS:
                case RECOMMEND_TOP_CANCEL_SUCCESS:
                    refresh();
                    break;
                case RECOMMEND_TOP_FAILED:
                    showToast(event.getMsg());
                    break;

            }
        }
    }

    /**
     * Handles the result of cancelling the forward reward. On success it refreshes lists elsewhere
     * and reloads this record.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(TaskEvent event) {

        if (isActive) {

            disProgressDialog();
            switch (event.getEvent()) {
                case CANCEL_SUCCESS:
                    showToast("操作成功");
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE,null,material.getSpaceId()));
                    refresh();
                    break;
                case CANCEL_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }

    /**
     * Changes to related items reload the record; failures only show a toast.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(RelativeEvent event) {

        if (isActive) {
            switch (event.getEvent()) {
                case RELATIVE_SUCCESS:
                    refresh();
                    break;
                case RELATIVE_FAILED:
                    showToast(event.getMsg());
                    break;
            }
        }
    }



    /**
     * Runs once from onCreate. It measures tvMore for applyDim and hides the type-specific
     * sections.
     */
    private void initView() {

        // The listener removes itself after its first call, so y keeps the position from the first
        // layout.
        tvMore.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int location[] = new int[2];
                tvMore.getLocationInWindow(location);//获取在当前窗口内的绝对坐标

                int screenLocation[] = new int[2];
                tvMore.getLocationOnScreen(screenLocation);//获取在整个屏幕内的绝对坐标
                tvMore.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                y = location[1];
            }
        });


        llTitle.setVisibility(View.VISIBLE);
        llWeb.setVisibility(View.GONE);
        llProduct.setVisibility(View.GONE);
        llPic.setVisibility(View.GONE);

        // No listeners on the related-item switches yet. initData sets their saved state before it
        // attaches new ones, so on the first run no visibility change is triggered.
        cbResource.setOnCheckedChangeListener(null);
        cbProduct.setOnCheckedChangeListener(null);
    }


    /**
     * Fills the screen from material. It runs after every detail load, including refreshes, so it
     * resets lists and listeners each time.
     */
    private void initData() {


        if (material != null) {
            ivQrcodeArrow.setVisibility(View.GONE);
            setTitle(tvTitle, EnumUtil.getResourceTypeEnumByType(material.getType()).getName() + "详情");

            if (!TextUtils.isEmpty(material.getSpaceName())) {
                tvMaterialTag.setText(material.getSpaceName());
                tvMaterialTag.setVisibility(View.VISIBLE);
                tvMaterialTag1.setText(material.getSpaceName());
                tvMaterialTag1.setVisibility(View.VISIBLE);
            } else {
                tvMaterialTag.setVisibility(View.GONE);
                tvMaterialTag1.setVisibility(View.GONE);
            }

            // Splits the related ids by type: PRODUCT and SERVICE go to productIds, everything
            // else to resourceIds.
            StringBuilder productIdsBuilder = new StringBuilder();
            StringBuilder resourceIdsBuilder = new StringBuilder();
            if (!CollectionUtil.isEmpty(material.getRelatedMaterials())) {
                for (Material.RelatedMaterial m : material.getRelatedMaterials()) {
                    if (m.getType() == Resource.PRODUCT.getValue() || m.getType() == Resource.SERVICE.getValue()) {
                        productIdsBuilder.append(m.getId());
                        productIdsBuilder.append(",");
                    } else {
                        resourceIdsBuilder.append(m.getId());
                        resourceIdsBuilder.append(",");
                    }
                }
            }

            // A trailing comma is removed, e.g. "3,7," becomes "3,7".
            productIds = StringUtil.removeLast(productIdsBuilder.toString(), ",");
            resourceIds = StringUtil.removeLast(resourceIdsBuilder.toString(), ",");
            cbResource.setChecked(material.getShowRelatedMaterial() == 1);
            cbProduct.setChecked(material.getShowRelatedServiceAndProduct() == 1);

            // Shows or hides the related-material list and its edit row as the switch changes.
            cbResource.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        rvResource.setVisibility(View.VISIBLE);
                        llEditResource.setVisibility(View.VISIBLE);
                    } else {
                        rvResource.setVisibility(View.GONE);
                        llEditResource.setVisibility(View.GONE);
                    }
                    List<String> ids = new ArrayList<>();
                    if (!TextUtils.isEmpty(productIds)) {
                        ids.add(productIds);
                    }
                    if (!TextUtils.isEmpty(resourceIds)) {
                        ids.add(resourceIds);
                    }
                }
            });

            // Shows or hides the product list and its edit row. The share callbacks read this
            // switch too.
            cbProduct.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        rvProduct.setVisibility(View.VISIBLE);
                        llEditProduct.setVisibility(View.VISIBLE);
                    } else {
                        rvProduct.setVisibility(View.GONE);
                        llEditProduct.setVisibility(View.GONE);
                    }
                    List<String> ids = new ArrayList<>();
                    if (!TextUtils.isEmpty(productIds)) {
                        ids.add(productIds);
                    }
                    if (!TextUtils.isEmpty(resourceIds)) {
                        ids.add(resourceIds);
                    }
                }
            });

            tvUser.setText(material.getCardName());
            tvTime.setText(DateUtil.dateToString(material.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC));
            tvUser1.setText(material.getCardName());
            tvTime1.setText(DateUtil.dateToString(material.createOn, DateUtil.DatePattern.ONLY_MONTH_SEC));
            tvMaterialName.setText(material.getTitle());

            // The reward row starts hidden; the loop below shows it only if a setType 2 task is
            // found.
            llForwardReward.setVisibility(View.GONE);
            llRecommend.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(material.getRecommendTxt())){
                etRecommend.setText(material.getRecommendTxt());
            }

            // Tasks with setType 2 fill the reward row. All other tasks are counted in tag, and
            // taskId keeps the id of the last one.
            if(!CollectionUtil.isEmpty(material.getRelatedTasks())){

                int tag = 0;
                long taskId = 0;
                for (Material.RelatedTask task:material.getRelatedTasks()) {
                    if(task.getSetType()==2) {
                        llForwardReward.setVisibility(View.VISIBLE);
                        tvDeadlineTime.setText("截止时间：" + DateUtil.dateToString(task.getEndTime(), DateUtil.DatePattern.ONLY_MINUTE));
                        if (task.isAttain()) {
                            // Reward lines are built only when the task has at least one attain or
                            // top reward.
                            if (!(CollectionUtil.isEmpty(task.getAttainRewards()) && CollectionUtil.isEmpty(task.getTopRewards()))) {
                                initReward(llRewardMore, task.getAttainRewards(), task.getTopRewards());
                            }

                            // "More" appears only when initReward added lines beyond the headline.
                            if (llRewardMore.getChildCount() > 0) {
                                tvMore.setVisibility(View.VISIBLE);
                            } else {
                                tvMore.setVisibility(View.GONE);
                            }
                        }
                    }else{
                        tag++;
                        taskId = task.getId();
                    }
                }

                // One non-reward task opens its analysis screen with finalTaskId. Two or more open
                // the task list. For example, tasks [1, 3, 2] give tag 2.
                if(tag>0) {
                    llHint.setVisibility(View.VISIBLE);
                    tvHintTips.setText(String.format("当前素材关联了%d个任务，点我查看任务详情～",tag));
                    final long finalTaskId = taskId;

                    if(tag>1){
                        llHint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ARouter.getInstance().build("/activity/TaskA").navigation();

                            }
                        });
                    }else {
                        llHint.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                ARouter.getInstance().build("/activity/TaskAnalysisA").withLong("taskId", finalTaskId).navigation();

                            }
                        });
                    }
                }else{
                    llHint.setVisibility(View.GONE);
                }
            }

            // The lists are cleared first so a refresh does not duplicate items. Each adapter is
            // created only if its list is not empty.
            if (!CollectionUtil.isEmpty(material.getRelatedMaterials())) {
                products.clear();
                materials.clear();
                for (Material.RelatedMaterial m : material.getRelatedMaterials()) {
                    if (m.getType() == Resource.PRODUCT.getValue() || m.getType() == Resource.SERVICE.getValue()) {
                        products.add(m);
                    } else {
                        materials.add(m);
                    }
                }
                if (!CollectionUtil.isEmpty(products)) {
                    mProductAdapter = new ProductAdapter();
                    mProductAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
                    rvProduct.setAdapter(mProductAdapter);
                    rvProduct.setVisibility(View.VISIBLE);
                    setData(products, true);
                }

                if (!CollectionUtil.isEmpty(materials)) {
                    mResourceAdapter = new ResourceAdapter();
                    mResourceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                    rvResource.setLayoutManager(new LinearLayoutManager(mContext));
                    rvResource.setAdapter(mResourceAdapter);
                    rvResource.setVisibility(View.VISIBLE);
                    setData(materials, false);
                }
            }

            // Full width, with a height of the display minus 60dp. The file, brochure and solution
            // types give it to both the web container and the web view.
            LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    Utils.getDisplayHeight(mContext) - Utils.dip2px(                mContext, 60));

            // Each resource type shows its own sections; the type code is mapped to the enum
            // through EnumUtil.
            switch (EnumUtil.getResourceTypeEnumByType(material.type)) {
                case PRODUCT:
                case SERVICE:
                    llTitle.setVisibility(View.GONE);
                    llProduct.setVisibility(View.VISIBLE);
                    llWeb.setVisibility(View.VISIBLE);
                    initWeb(material.getDetailUrl());


                    // Negotiable-price items show a fixed label. Others show the market price
                    // converted from cents by cent2Y.
                    if (material.getIsInterview()==1) {
                        tvPrice.setText("面议");
                    }else{
                        tvPrice.setText("￥" + Utils.cent2Y(material.getMarketPrice()));
                    }
                    // A crossed-out original price appears only when ordinaryPrice is positive.
                    if(material.getOrdinaryPrice()>0){
                        tvOriginPrice.setVisibility(View.VISIBLE);
                        tvOriginPrice.setText("￥" + Utils.cent2Y(material.getOrdinaryPrice()));
                        tvOriginPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint
                                .ANTI_ALIAS_FLAG);/*删除线*/
                    }else{
                        tvOriginPrice.setVisibility(View.GONE);
                    }
                    tvProductName.setText("" + material.getTitle());
                    tvProductUser.setText(material.getCardName() + "发布于");
                    tvProductTime.setText(DateUtil.dateToString(material.createOn, DateUtil.DatePattern.ONLY_MINUTE));
                    llTrader.setVisibility(View.GONE);
                    // businessInfo holds JSON for a Trader. The trader row appears only if it
                    // parses to a non-null object.
                    if(!TextUtils.isEmpty(material.getBusinessInfo())){
                        Trader trader  = JsonUtil.jsonToObject(material.getBusinessInfo(),Trader.class);
                        if(trader!=null) {
                            llTrader.setVisibility(View.VISIBLE);
                            tvTraderUser.setText(trader.getName());

                            tvTraderMobile.setText(trader.getMobile());
                        }


                    }

                    // Each comma-separated cover URL becomes one banner item whose target is that
                    // same URL.
                    if(!TextUtils.isEmpty(material.cover)) {
                        String[] imgs = material.cover.split(",");
                        List<Banner> banners = new ArrayList<>();
                        for (String s : imgs) {
                            Banner banner = new Banner();
                            banner.setBannerImage(s);
                            banner.setTargetObjUrl(s);
                            banners.add(banner);
                        }
                        initBanner(banners);
                        flBanner.setVisibility(View.VISIBLE);
                    }else{
                        flBanner.setVisibility(View.GONE);
                    }
                    break;
                case ARTICLE:
                case COMPANY_CASE:

                    // A reference value of 1 hides the related section for articles and cases.
                    if(material.getReference()==1){
                        llRelate.setVisibility(View.GONE);
                    }
                    llWeb.setVisibility(View.VISIBLE);
                    initWeb(material.getDetailUrl());
                    break;
                case POSTER:
                    llQrcodeContent.setVisibility(View.VISIBLE);
                    llTitle.setVisibility(View.GONE);
                    llPosterTitle.setVisibility(View.VISIBLE);
                    // Turning the switch on with no picked target resets the target to the
                    // mini-program card and shows the user's own card qrcode.
                    cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                llTip.setVisibility(View.VISIBLE);
                                rivQrcode.setVisibility(View.VISIBLE);
                                llQrcode.setVisibility(View.VISIBLE);
                                if(targetId<=0){
                                    qrcodeTargetType = 0;
                                    targetId=0L;
                                    tvQrcodeType.setText("小程序名片");
                                    Glide.with(mContext).load(user.getWeappQrCode()).into(rivQrcode);
                                }
                            } else {
                                llTip.setVisibility(View.GONE);
                                rivQrcode.setVisibility(View.GONE);
                                llQrcode.setVisibility(View.GONE);
                            }
                        }
                    });
                    llRelate.setVisibility(View.GONE);
                    llPic.setVisibility(View.VISIBLE);

                    // Places the qrcode overlay from the stored coordinate and asks for the real
                    // qrcode image.
                    if(material.getHasQrcode()==1){
                        if(!TextUtils.isEmpty(material.getCoordinate())) {
                            // Screen pixels per poster pixel. For example, display 1080 and
                            // posterWidth 750 give 1.44, so coordinate "300,600" gives margins of
                            // 432 and 864.
                            float ratio = (float) Utils.getDisplayWidth(mContext) / material.getPosterWidth();
                            String[] values = material.getCoordinate().split(",");
                            xy[0] = Float.parseFloat(values[0]);
                            xy[1] = Float.parseFloat(values[1]);
                            qrcodeW = Utils.getDisplayWidth(mContext)/4.6875f;
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) qrcodeW,(int) qrcodeW);
                            params.leftMargin = (int) (xy[0] * ratio);
                            params.topMargin = (int) (xy[1] * ratio);
                            rivQrcode.setLayoutParams(params);


                        }
                        rivQrcode.setVisibility(View.VISIBLE);
                        // Checking the switch runs the listener above before targetId is loaded.
                        // On a first load, targetId 0 makes it show the user's card qrcode until
                        // genQrcode's QrcodeEvent replaces the image.
                        cbSwitch.setChecked(true);
                        targetId = material.getQrcodeTargetId();
                        qrcodeTargetType = material.getQrcodeTargetType();
                        // The result arrives as QrcodeEvent, which stores the URL in qrcode and
                        // loads it into rivQrcode.
                        getService().getMaterialManager().genQrcode(qrcodeTargetType,targetId,material.getType(),material.getId());

                        // Type 0 is the card target. Other types also show the picked target's
                        // title and the type name.
                        if(qrcodeTargetType==0) {
                            tvQrcodeType.setText("小程序名片");
                        }else{
                            rlQrcodeValue.setVisibility(View.VISIBLE);
                            tvQrcodeValue.setText(material.getTargetTitle());
                            tvQrcodeType.setText(EnumUtil.getResourceTypeEnumByType(qrcodeTargetType).getName());
                        }
                    }else{
                        cbSwitch.setChecked(false);
                        rivQrcode.setVisibility(View.GONE);
                    }
                    // The poster is decoded at most at screen size and placed into ivPic when
                    // ready.
                    RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap().load(material.getResourceUrl()).override(Utils.getDisplayWidth(
                            mContext), Utils.getDisplayHeight(mContext));
                    builder.into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            ivPic.setImageBitmap(resource);
                        }
                    });

                    break;
                case CIRCLE_FRIEND:
                    ivQrcodeArrow.setVisibility(View.VISIBLE);
                    tvMaterialName.setVisibility(View.GONE);
                    llQrcodeContent.setVisibility(View.VISIBLE);

                    // Turning the switch on with no picked target resets it to the card. Unlike
                    // the poster branch, no image is loaded here.
                    cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                            if (b) {
                                llQrcode.setVisibility(View.VISIBLE);
                                if(targetId<=0){
                                    tvQrcodeType.setText("小程序名片");
                                    qrcodeTargetType = 0;
                                    targetId=0L;
                                }
                            } else {
                                llQrcode.setVisibility(View.GONE);
                            }
                        }
                    });

                    // Stored coordinates go into xy only; circle-friend images have no on-screen
                    // overlay, and mergeBitmap uses xy later.
                    if(material.getHasQrcode()==1){
                        if(!TextUtils.isEmpty(material.getCoordinate())) {
                            String[] values = material.getCoordinate().split(",");
                            xy[0] = Float.parseFloat(values[0]);
                            xy[1] = Float.parseFloat(values[1]);
                        }
                        cbSwitch.setChecked(true);
                        targetId = material.getQrcodeTargetId();
                        qrcodeTargetType = material.getQrcodeTargetType();
                        getService().getMaterialManager().genQrcode(qrcodeTargetType,targetId,material.getType(),material.getId());
                        if(qrcodeTargetType==0) {
                            tvQrcodeType.setText("小程序名片");
                        }else{
                            rlQrcodeValue.setVisibility(View.VISIBLE);
                            tvQrcodeValue.setText(material.getTargetTitle());
                            tvQrcodeType.setText(EnumUtil.getResourceTypeEnumByType(qrcodeTargetType).getName());
                        }
                    }else{
                        cbSwitch.setChecked(false);
                        rivQrcode.setVisibility(View.GONE);
                    }
                    llRelate.setVisibility(View.GONE);
                    ll9pic.setVisibility(View.VISIBLE);
                    // Builds the image grid from cover and marks the qrcode cell according to the
                    // stored position type.
                    if(!TextUtils.isEmpty(material.cover)) {

                        List<String> imgs = new ArrayList<>();
                        imgs.addAll(Arrays.asList(material.cover.split(",")));
                        initPics(rcvImg,imgs,material);
                        // posType 0 marks cell 0, posType 1 marks the last cell, and posType 2
                        // marks none. Other values leave qrcodeIndexType unchanged.
                        switch (material.getQrcodePosType()){
                            case 0:
                                tvQrcodeLocation.setText("在首图插入二维码");
                                mAdapter.setPosition(0);
                                qrcodeIndexType = 0;
                                break;
                            case 1:
                                tvQrcodeLocation.setText("在尾图插入二维码");
                                mAdapter.setPosition(imgs.size()-1);
                                qrcodeIndexType = 1;
                                break;
                            case 2:
                                 tvQrcodeLocation.setText("独立添加二维码图");
                                // qrcodeIdx is 1-based: with cover "a,b,q" and qrcodeIdx 3 the
                                // stored qrcode is "q". The fresh genQrcode result may replace it
                                // later.
                                qrcode = imgs.get(material.getQrcodeIdx()-1);
                                mAdapter.setPosition(-1);
                                qrcodeIndexType = -1;

                                break;
                        }

                    }
                    break;
                // The cover is shown as the video thumbnail, and a tap opens the player with the
                // resource URL.
                case VIDEO:

                    llVideo.setVisibility(View.VISIBLE);
                    Glide.with(mContext).load(material.getCover()).into(ivVideo);
                    llVideo.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ARouter.getInstance().build("/activity/VideoPlayerA").withString("url", material.getResourceUrl()).navigation();
                        }
                    });
                    break;
                // Shows the preview URL in a near full-screen web view. "More" opens the same URL
                // in a separate web screen.
                case FILE:
                    tvFileMore.setVisibility(View.VISIBLE);
                    llWeb.setLayoutParams(para);
                    webView.setLayoutParams(para);
                    llWeb.setVisibility(View.VISIBLE);
                    llRelate.setVisibility(View.GONE);
                    initWeb(material.getFilePreviewUrl());

                    tvFileMore.setVisibility(View.VISIBLE);
                    tvFileMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            WebUrlActivity.invoke(mContext,material.getFilePreviewUrl(),"");
                        }
                    });
                    break;
                case BROCHURE:
                case COMPANY_SOLUTION:

                    llWeb.setLayoutParams(para);
                    webView.setLayoutParams(para);
                    llWeb.setVisibility(View.VISIBLE);
                    llRelate.setVisibility(View.GONE);
                    initWeb(material.getDetailUrl());
                    break;

            }

        }
    }

    /**
     * Handles only results that are not cancelled and carry data. super.onActivityResult is called
     * only in that case.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(resultCode!=RESULT_CANCELED&&data!=null){

            switch (requestCode){

                case REQUEST_MODIFY_QRCODE:
                    // The new position is accepted only if at least one coordinate is positive; a
                    // (0,0) result keeps the old xy.
                    if(data.getFloatExtra("rawX", 0)>0||data.getFloatExtra("rawY", 0)>0) {
                        xy[0] = data.getFloatExtra("rawX", 0);
                        xy[1] = data.getFloatExtra("rawY", 0);

                        // Same mapping as initData: margin = poster pixel × display width /
                        // posterWidth.
                        float ratio = (float) Utils.getDisplayWidth(mContext) / material.getPosterWidth();

                        qrcodeW = Utils.getDisplayWidth(mContext)/4.6875f;
                        // Only posters move an on-screen overlay. For circle-friend records the
                        // new xy is used only when the qrcode is merged into an image.
                        if(material.getType()== Resource.POSTER.getValue()) {
                            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) qrcodeW,(int) qrcodeW);
                            params.leftMargin = (int) (xy[0] * ratio);
                            params.topMargin = (int) (xy[1] * ratio);
                            rivQrcode.setLayoutParams(params);
                        }
                    }
                    break;
                case REQUEST_EDIT_LINK:
                    // This local type shadows the field of the same name. It is PRODUCT or
                    // ARTICLE, matching the picker that was opened.
                    int type = data.getIntExtra("type",0);
                    if(type == Resource.PRODUCT.getValue()){       //产品
                        if(!TextUtils.isEmpty(data.getStringExtra("ids"))){
                            // Inside this block the local list named material shadows the field
                            // material.
                            List<Related> material = (List<Related>) data.getSerializableExtra("materials");
                            // The returned ids replace productIds. The returned items are
                            // converted and appended to products, and the adapter is rebuilt over
                            // the whole list.
                            productIds = StringUtil.removeLast(data.getStringExtra("ids"),",");
                            if (!CollectionUtil.isEmpty(material)) {

                                for(Related m:material){

                                    Material.RelatedMaterial relatedMaterial = new Material.RelatedMaterial();
                                    relatedMaterial.setId(m.getId());
                                    relatedMaterial.setType(m.getType());
                                    relatedMaterial.setTitle(m.getTitle());
                                    relatedMaterial.setCover(m.getCover());
                                    products.add(relatedMaterial);
                                }

                                if (!CollectionUtil.isEmpty(products)) {
                                    mProductAdapter = new ProductAdapter();
                                    mProductAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                    rvProduct.setLayoutManager(new LinearLayoutManager(mContext));
                                    rvProduct.setAdapter(mProductAdapter);
                                    rvProduct.setVisibility(View.VISIBLE);
                                    setData(products, true);
                                }
                            }
                        }

                    }
                    // Same as the product branch, for related materials: resourceIds is replaced
                    // and items are appended to materials.
                    if(type == Resource.ARTICLE.getValue()){       //素材
                        if(!TextUtils.isEmpty(data.getStringExtra("ids"))){
                            resourceIds = StringUtil.removeLast(data.getStringExtra("ids"),",");
                            List<Related> material = (List<Related>) data.getSerializableExtra("materials");
                            if (!CollectionUtil.isEmpty(material)) {
                                for(Related m:material){
                                    Material.RelatedMaterial relatedMaterial = new Material.RelatedMaterial();
                                    relatedMaterial.setId(m.getId());
                                    relatedMaterial.setType(m.getType());
                                    relatedMaterial.setTitle(m.getTitle());
                                    relatedMaterial.setCover(m.getCover());
                                    materials.add(relatedMaterial);
                                }

                                if (!CollectionUtil.isEmpty(materials)) {
                                    mResourceAdapter = new ResourceAdapter();
                                    mResourceAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
                                    rvResource.setLayoutManager(new LinearLayoutManager(mContext));
                                    rvResource.setAdapter(mResourceAdapter);
                                    rvResource.setVisibility(View.VISIBLE);
                                    setData(materials, false);
                                }
                            }
                        }
                    }


                    List<String> ids = new ArrayList<>();
                    if (!TextUtils.isEmpty(productIds)) {
                        ids.add(productIds);
                    }
                    if (!TextUtils.isEmpty(resourceIds)) {
                        ids.add(resourceIds);
                    }

                    break;
                case REQUEST_QRCODE_LINK:

                    String name = data.getStringExtra("name");
                    // This local id shadows the field id. A positive value means a target was
                    // picked.
                    long id = data.getLongExtra("id",0);
                    int selectedType = data.getIntExtra("type",0);
                    // The user's card qrcode is shown until genQrcode's QrcodeEvent brings the
                    // image for the new target.
                    if(id>0){
                        tvQrcodeValue.setText(name);
                        tvQrcodeType.setText(EnumUtil.getResourceTypeEnumByType(selectedType).getName());
                        targetId = id;
                        qrcodeTargetType = selectedType;
                        Glide.with(mContext).load(user.getWeappQrCode()).into(rivQrcode);

                    }else{
                        // No target returned, so the qrcode falls back to the mini-program card.
                        targetId = 0L;
                        qrcodeTargetType = 0;

                    }
                    // Called in both branches, so the qrcode image always matches the current
                    // target type and id.
                    getService().getMaterialManager().genQrcode(qrcodeTargetType,targetId,material.getType(),material.getId());

                    break;
                case REQUEST_CODE_EDIT:
                    finish();
                    break;
                case REQUEST_CODE_REWARD:
                    refresh();
                    EventBus.getDefault().post(new TaskEvent(TaskEvent.EventType.LIST_CHANGE,null,material.getSpaceId()));

                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Puts the images into a 3-column grid with a new PicAdapter, which replaces mAdapter.
     */
    private void initPics(RecyclerView rvList,List<String> images,Material resource){
        mAdapter = new PicAdapter(R.layout.item_iv, images, resource );
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        rvList.setAdapter(mAdapter);
        int space = Utils.dip2px(mContext, 10);
        GridLayoutManager manager = new GridLayoutManager(mContext, 3);
        rvList.setLayoutManager(manager);
        // A spacing decoration is added only when the list has none, so repeated calls do not
        // stack spacing.
        if(rvList.getItemDecorationCount()>0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(3, space, false));
            }
        }else{
            rvList.addItemDecoration(new GridSpacingItemDecoration(3, space, false));
        }
        mAdapter.setNewData(images);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                int t = qrcodeIndexType;

            }
        });

    }



    /**
     * Copies the recommendation text, then builds the share URL or hands image records to
     * shareAction for a chat share.
     */
    @Override
    public void weixinClick(ShareInfo shareInfo, Material object) {
        ClipboardUtils.copyTextToBoard(mContext,shareInfo.getRecommendTxt(),"微信分享文案已复制");
        ShareUtil shareUtil = new ShareUtil(ResourceDetailActivity.this);
        List<String> ids = new ArrayList<>();
        // Related ids are added only for checked switches. For example, productIds "3,7" and
        // resourceIds "9" with both checked give relatedMaterialIds=3,7,9.
        if(cbProduct.isChecked()&&!TextUtils.isEmpty(productIds)){
            ids.add(productIds);
        }
        if(cbResource.isChecked()&&!TextUtils.isEmpty(resourceIds)){
            ids.add(resourceIds);
        }
        // Query suffix with the share version and the related ids. It goes after showCard and
        // slient on the share URL.
        String key = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion,StringUtil.join(ids,","));


        // Link-type records share the URL as a web page. Poster and circle-friend records go
        // through shareAction with shareMedia set to WEIXIN.
        switch (EnumUtil.getResourceTypeEnumByType(material.getType())){
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url()+String.format("&showCard=%d&slient=%d",shareInfo.getShowCard(),shareInfo.getSlient())
                                +key,
                        shareInfo.getTitle(),shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN,shareInfo.getCover());
                break;
            case POSTER:
            case CIRCLE_FRIEND:
                shareMedia = SHARE_MEDIA.WEIXIN;
                shareAction();
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url()+String.format("&showCard=%d&slient=%d",shareInfo.getShowCard(),shareInfo.getSlient())
                                +key,
                        shareInfo.getTitle(),shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN,shareInfo.getCover());
                break;
        }
    }

    /**
     * Target chosen by the last share callback. shareAction and its download callbacks read it;
     * MORE means save only.
     */
    private SHARE_MEDIA shareMedia = SHARE_MEDIA.WEIXIN;

    /**
     * Same as weixinClick, but the target is the WeChat moments feed.
     */
    @Override
    public void weixinCircleClick(ShareInfo shareInfo, Material object) {

        ClipboardUtils.copyTextToBoard(mContext,shareInfo.getRecommendTxt(),"微信分享文案已复制");
        ShareUtil shareUtil = new ShareUtil(ResourceDetailActivity.this);
        List<String> ids = new ArrayList<>();
        if(cbProduct.isChecked()&&!TextUtils.isEmpty(productIds)){
            ids.add(productIds);
        }
        if(cbResource.isChecked()&&!TextUtils.isEmpty(resourceIds)){
            ids.add(resourceIds);
        }
        String key = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion,StringUtil.join(ids,","));

        switch (EnumUtil.getResourceTypeEnumByType(material.getType())){
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url()+String.format("&showCard=%d&slient=%d",shareInfo.getShowCard(),shareInfo.getSlient())
                                +key,
                        shareInfo.getTitle(),shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE,shareInfo.getCover());
                break;
            case POSTER:
            case CIRCLE_FRIEND:
                shareMedia = SHARE_MEDIA.WEIXIN_CIRCLE;
                shareAction();
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                shareUtil.shareToPlatform(shareInfo.getShareH5Url()+String.format("&showCard=%d&slient=%d",shareInfo.getShowCard(),shareInfo.getSlient())
                                +key,
                        shareInfo.getTitle(),shareInfo.getRecommendTxt(), SHARE_MEDIA.WEIXIN_CIRCLE,shareInfo.getCover());
                break;
        }
    }


    /**
     * The third share option. Link types open a poster preview, poster and circle-friend records
     * are saved, and file types copy their share link.
     */
    @Override
    public void customeClick(ShareInfo shareInfo, Material object) {
        ClipboardUtils.copyTextToBoard(mContext,shareInfo.getRecommendTxt(),"微信分享文案已复制");
        ShareUtil shareUtil = new ShareUtil(ResourceDetailActivity.this);


        switch (EnumUtil.getResourceTypeEnumByType(material.getType())){
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case COMPANY_CASE:
            case VIDEO:
                // Opens the poster preview with the recommendation text, the POSTER type code and
                // the record.
                if(shareInfo!=null){

                    ARouter.getInstance().build("/activity/PosterPreviewA").withString("recommendTxt",shareInfo.getRecommendTxt())
                            .withInt("postType",Resource.POSTER.getValue()).withObject("material",object).navigation();

                }
                break;

            case POSTER:
            case CIRCLE_FRIEND:
                // MORE makes shareAction save a poster screenshot, or download circle-friend
                // images and show the "saved" dialog.
                shareMedia = SHARE_MEDIA.MORE;
                shareAction();
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                List<String> ids = new ArrayList<>();
                if(cbProduct.isChecked()&&!TextUtils.isEmpty(productIds)){
                    ids.add(productIds);
                }
                if(cbResource.isChecked()&&!TextUtils.isEmpty(resourceIds)){
                    ids.add(resourceIds);
                }
                String key = String.format("&version=%s&relatedMaterialIds=%s", AppConstants.shareVersion,StringUtil.join(ids,","));
                // For file types the full share link, including the related ids, is copied to the
                // clipboard instead of shared.
                ClipboardUtils.copyTextToBoard(mContext,shareInfo.getShareH5Url()+String.format("&showCard=%d&slient=%d",shareInfo.getShowCard(),shareInfo.getSlient())
                                +key,
                        "链接已复制");

                break;
        }
    }

    /**
     * flag true fills the product adapter and false the resource adapter. A null or empty list
     * leaves the adapter unchanged.
     */
    private void setData(List array, boolean flag) {
        int len = array == null ? 0 : array.size();
        if (len > 0) {
            if (flag)
                mProductAdapter.setNewData(array);
            if (!flag)
                mResourceAdapter.setNewData(array);
        }
    }

    /**
     * Grid cells for circle-friend images. The cell at position shows an overlay, and tapping that
     * cell moves the qrcode.
     */
    class PicAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        List<String> images = new ArrayList<>();
        /**
         * Index of the qrcode cell; -1 marks none.
         */
        int position = 0;
        Material resource;

        public PicAdapter( int layoutResId, List<String> data,Material resource) {
            // The base adapter starts with no data; initPics passes the list through setNewData.
            // images keeps the list for the image viewer.
            super(layoutResId, null);
            this.images = data;
            this.resource = resource;
        }

        public PicAdapter( int layoutResId, List<String> data,Material resource,int position) {
            super(layoutResId, null);
            this.images = data;
            this.resource = resource;
            this.position = position;
        }

        /**
         * Redraws every cell so the overlay moves to the new position.
         */
        public void setPosition(int position){
            this.position = position;
            notifyDataSetChanged();
        }

        @Override
        protected void convert(BaseViewHolder helper,final String item) {
            // Cells are a third of the display width minus 40dp. For example, 1080px minus 120px
            // gives 960, so each cell is 320px.
            int width = Utils.getDisplayWidth(mContext)-Utils.dip2px(mContext,40);


            if(helper.getAdapterPosition()==position){
                helper.getView(R.id.ll_upload_cover).setVisibility(View.VISIBLE);
            }else{
                helper.getView(R.id.ll_upload_cover).setVisibility(View.GONE);
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, width);
            params = new FrameLayout.LayoutParams(width / 3, width / 3);
            helper.getView(R.id.iv_pic).setLayoutParams(params);
            // Images are not loaded once the activity is finishing.
            if (!((Activity) mContext).isFinishing())
                Glide.with(mContext).load(item)
                        .into((ImageView) helper.getView(R.id.iv_pic));

            helper.getView(R.id.iv_pic).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (!CollectionUtil.isEmpty(images)) {
                        // Tapping the qrcode cell while the qrcode is merged opens the positioning
                        // screen. Any other tap opens the viewer with all images.
                        if(qrcodeIndexType!=-1&&helper.getAdapterPosition()==position) {
                            ARouter.getInstance().build("/activity/PosterTemplateCustomA").withString("imageUrl", item).withFloat("rawX", xy[0]).withFloat("rawY", xy[1]).navigation(ResourceDetailActivity.this, REQUEST_MODIFY_QRCODE);
                        }else{
                            NewPicActivity.invoke(mContext, item, true, (ArrayList<String>) images);
                        }

                    }


                }
            });

        }
    }

    /**
     * Rows for related materials. Each row's delete button removes the item and recomputes
     * resourceIds.
     */
    class ResourceAdapter extends BaseQuickAdapter<Material.RelatedMaterial, BaseViewHolder> {

        public ResourceAdapter() {
            super(R.layout.item_resource_grid, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Material.RelatedMaterial text) {
            if(text!=null) {
                helper.setText(R.id.tv_name, text.getTitle());
                helper.setText(R.id.tv_time, DateUtil.dateToString(text.getCreateOn(), DateUtil.DatePattern.ONLY_MONTH_SEC));
                // File, brochure and solution items show a fixed PDF icon instead of loading a
                // cover.
                if(text.getType()==Resource.FILE.getValue()||text.getType()==Resource.BROCHURE.getValue()
                        ||text.getType()==Resource.COMPANY_SOLUTION.getValue()) {
                    ((ImageView)helper.getView(R.id.iv_pic)).setImageResource(R.drawable.ic_pdf);
                }else {
                    if (!((Activity) mContext).isFinishing()) {

                        Glide.with(mContext)
                                .load(text.getCover())
                                .transform(new GlideRoundTransformation(mContext, 4))
                                .placeholder(R.drawable.ic_pic_loading)
                                .into((ImageView) helper.getView(R.id.iv_pic));

                    }
                }

            }
            // Deleting updates only the local list and id string. The change reaches the server
            // through the share URL the next time the user shares.
            helper.getView(R.id.iv_delete).setVisibility(View.VISIBLE);
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    materials.remove(text);
                    resourceIds = idsOf(materials);
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Rows for related products and services, with price, name, first cover image and a delete
     * button.
     */
    class ProductAdapter extends BaseQuickAdapter<Material.RelatedMaterial, BaseViewHolder> {

        public ProductAdapter() {
            super(R.layout.item_product_list, null);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Material.RelatedMaterial product) {
            if (product != null) {
                // A positive isInterview shows the negotiable label instead of a price.
                if(product.getIsInterview()>0) {
                    helper.setText(R.id.tv_price, "面议" );
                }else{
                    helper.setText(R.id.tv_price, "￥" + Utils.cent2Y(product.getMarketPrice()));
                }
                helper.setText(R.id.tv_name, product.getTitle());
                if (!TextUtils.isEmpty(product.cover)) {
                    // A comma in the cover means several images; only the first is shown.
                    if (product.getCover().contains(",")) {
                        Glide.with(mContext).load(product.cover.split(",")[0]).into((ImageView) helper.getView(R.id
                                .iv_pic));
                    } else {
                        Glide.with(mContext).load(product.cover).into((ImageView) helper.getView(R.id.iv_pic));
                    }
                }
            }

            // Removes the product and rebuilds productIds from what is left.
            helper.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    products.remove(product);
                    productIds = idsOf(products);
                    notifyDataSetChanged();
                }
            });

        }
    }


    @Override
    protected void onDestroy() {
        // The web view is destroyed before the base class tears down the activity.
        if(webView!=null) webView.destroy();
        super.onDestroy();
    }

    /**
     * Draws a black rectangle on the root overlay from 50dp below tvMore to the bottom. Alpha is
     * 255 × dimAmount, e.g. 0.5 gives 127.
     */
    public void applyDim(float dimAmount){
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        Drawable dim = new ColorDrawable(Color.BLACK);
        dim.setBounds(0, y+Utils.dip2px(mContext,50), parent.getWidth(), parent.getHeight());
        dim.setAlpha((int) (255 * dimAmount));
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.add(dim);
    }

    /**
     * Clears every drawable on the root overlay, not only the ones applyDim added.
     */
    public void clearDim(){
        ViewGroup parent = (ViewGroup) getWindow().getDecorView().getRootView();
        ViewGroupOverlay overlay = parent.getOverlay();
        overlay.clear();
    }

    /**
     * Shows the cover banners. Tapping one opens its URL in the web screen.
     */
    private void initBanner(final List<Banner> banners) {

        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                String path = ((Banner) model).getTargetObjUrl();

                // Relative paths get the H5 server prefix; anything starting with "http" is used
                // as it is.
                if (!path.startsWith("http"))
                    path = AppConstants.SERVER_H5 + path;

                WebUrlActivity.invoke(mContext, path, "");
            }

        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                Banner m = (Banner) model;
                Glide.with(mContext).load(m.getBannerImage())
                    .placeholder(R.drawable.default_img)
                    .error(R.drawable.default_img)
                    .into((ImageView) view);
            }
        });

        // Setting the data last means the click and load callbacks above are already in place when
        // items are bound.
        banner.setBannerData(R.layout.layout_imageview_crop, banners);



        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Stores the generated qrcode URL for the share code and shows it. Failures are only logged.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(QrcodeEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case GET_QRCODE_SUCCESS:
                    qrcode = event.getQrcodeUrl();
                    Glide.with(mContext).load(qrcode).into(rivQrcode);
                    break;

                case GET_QRCODE_FAILED:
                    MyLog.getLogger("GET_QRCODE_FAILED").d("二维码获取失败 e= " + event.getMsg());
                    break;
            }
        }
    }

    /**
     * Shares or saves poster and circle-friend records according to shareMedia. Circle-friend
     * records may download images and merge the qrcode first.
     */
    private void shareAction() {
        ShareUtil shareUtil = new ShareUtil(ResourceDetailActivity.this);
        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {

            // Posters are shared as a capture of the on-screen poster with its overlay; MORE saves
            // the capture instead.
            case POSTER:
                if (shareMedia == SHARE_MEDIA.WEIXIN) {
                    shareImage(SHARE_MEDIA.WEIXIN);
                } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                    shareImage(SHARE_MEDIA.WEIXIN_CIRCLE);
                } else {
                    saveImage();
                }
                break;

            // Does nothing when cover is empty. Otherwise it splits cover into image URLs.
            case CIRCLE_FRIEND:
                if (material != null && !TextUtils.isEmpty(material.cover)) {
                    List<String> imgs = new ArrayList<>();
                    imgs.addAll(Arrays.asList(material.cover.split(",")));
                    if (imgs.size() > 0) {
                        // One image: download it, then, depending on the switch and the qrcode
                        // position, share it with the qrcode merged in, next to a separate qrcode
                        // image, or alone.
                        if (imgs.size() == 1) {
                            String fileName = "image_" + System.currentTimeMillis() + ".jpg";
                            String dir = AppConstants.FILE_PICTURES_TANKER;
                            File file = new File(dir);
                            if (!file.exists()) {
                                file.mkdirs();
                            }
                            // Saves to the pictures directory with a time-stamped name; dir and
                            // fileName are reused in the callback.
                            DownloadMangerV2.download(imgs.get(0), dir, fileName, new DownloadListener() {
                                @Override
                                public void onCheckerStartDownload() {

                                }

                                @Override
                                public void onCheckerDownloading(int i) {

                                }

                                @Override
                                public void onCheckerDownloadFail() {
                                    disProgressDialog();
                                }

                                @Override
                                public void onCheckerDownloadSuccess(File file) {
                                    // Switch on with a merge position and a known qrcode: the
                                    // qrcode is drawn onto the image.
                                    if (cbSwitch.isChecked()) {
                                        if(qrcodeIndexType!=-1&&!TextUtils.isEmpty(qrcode)) {
                                            FileUtil.insertImage(ResourceDetailActivity.this, dir + fileName);

                                            Bitmap bmSrc = ImageUtil.getImageBitmap(file.getAbsolutePath(),
                                                    Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext));


                                            // The qrcode is loaded at 60dp square before
                                            // mergeBitmap draws it as a circle.
                                            RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap().load(qrcode).override(Utils.dip2px(mContext, 60), Utils
                                                    .dip2px(mContext, 60));

                                            builder.into(new SimpleTarget<Bitmap>() {
                                                @Override
                                                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                    // Passes a copy of the Glide bitmap because
                                                    // mergeBitmap recycles the qrcode bitmap it is
                                                    // given.
                                                    Bitmap mBitmap = mergeBitmap(bmSrc, resource.copy(Bitmap.Config.ARGB_8888, false));

                                                    String fileName = "海报_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
                                                    String savePath = saveBitmapToSdCard(mContext, mBitmap, fileName);
                                                    // The merged poster is shared only if saving
                                                    // produced a file on disk; otherwise a failure toast
                                                    // is shown.
                                                    if (new File(savePath).exists()) {


                                                        // Only the two WeChat targets share the merged file;
                                                        // MORE leaves it saved.
                                                        if (shareMedia == SHARE_MEDIA.WEIXIN) {
                                                            shareUtil.shareToPlatform(new File(savePath), SHARE_MEDIA.WEIXIN);
                                                        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                            shareUtil.shareToPlatform(new File(savePath), SHARE_MEDIA.WEIXIN_CIRCLE);
                                                        }
                                                    } else {
                                                        showToast("图片处理失败");
                                                    }

                                                }
                                            });
                                        }else{
                                            // Switch on but no merge: the qrcode is downloaded as
                                            // its own image next to the main image.
                                            String qrcodeName = "qrcode"+System.currentTimeMillis()+".jpg";
                                            String qrcodeDir = AppConstants.FILE_PICTURES_TANKER;
                                            File qrcodeFile = new File(qrcodeDir);
                                            if (!qrcodeFile.exists()) {
                                                qrcodeFile.mkdirs();
                                            }

                                            DownloadMangerV2.download(qrcode, qrcodeDir, qrcodeName, new DownloadListener() {
                                                @Override
                                                public void onCheckerStartDownload() {

                                                }

                                                @Override
                                                public void onCheckerDownloading(int progress) {

                                                }

                                                // If the qrcode cannot be downloaded, the main image
                                                // is still shared alone, or saved for MORE.
                                                @Override
                                                public void onCheckerDownloadFail() {
                                                    disProgressDialog();
                                                    if (shareMedia == SHARE_MEDIA.WEIXIN) {
                                                        shareUtil.shareToPlatform(file, SHARE_MEDIA.WEIXIN);
                                                    } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                                        shareUtil.shareToPlatform(file, SHARE_MEDIA.WEIXIN_CIRCLE);
                                                    } else {
                                                        showToast("保存成功");
                                                    }
                                                }

                                                // Both files are in the gallery at this point. Chat
                                                // sends the two together; the other targets show a
                                                // dialog that can open WeChat.
                                                @Override
                                                public void onCheckerDownloadSuccess(File qrCodeFile) {
                                                    List<File> files = new ArrayList<>();
                                                    FileUtil.insertImage(ResourceDetailActivity.this, qrcodeDir+qrcodeName);

                                                    switch (shareMedia) {
                                                        case WEIXIN:
                                                            /*
                                                             * 建议使用微信分享,方案为:
                                                             * 使用的手机需要装有微信,走android分享意图.
                                                             * 当前分享的缺点:
                                                             * 需要先把图片和文案都放到至相册,然后在最新版的微信中打开,选择多图分享.
                                                             * 走系统分享意图:
                                                             *    第一步: 文案已经复制到剪贴板了,用户在微信里长按直接可以粘贴使用.
                                                             *    第二步: 二维码图片,已经保存到相册了
                                                             */
                                                            files.add(file);
                                                            // The main image comes first, then the qrcode image.
                                                            files.add(qrCodeFile);
                                                            if (!CollectionUtil.isEmpty(files))
                                                                WXShareMultiImageHelper.shareToSession(ResourceDetailActivity.this, files.toArray(new File[files
                                                                        .size()]));
                                                            break;
                                                        // Moments cannot take several images through this
                                                        // path, so the user gets a dialog that opens WeChat
                                                        // to post the saved images.
                                                        case WEIXIN_CIRCLE:
                                                            alertContentDialog(ResourceDetailActivity.this, 0, "去朋友圈分享", "<font color=\"#F14A3D\">✓ </font>文案已复制,直接粘贴<br><font color=\"#F14A3D\">✓ </font>素材保存成功", "打开微信", "取消",
                                                                    new CommonAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(CommonAlertDialog commonAlertDialog) {
                                                                            commonAlertDialog.dismissWithAnimation();
                                                                            api.openWXApp();
                                                                        }
                                                                    });

                                                            break;
                                                        default:
                                                            alertContentDialog(ResourceDetailActivity.this, 0, "保存成功", "<font color=\"#F14A3D\">✓ </font>文案已复制,直接粘贴<br><font color=\"#F14A3D\">✓ </font>素材保存成功", "去微信分享", "确定",
                                                                    new CommonAlertDialog.OnSweetClickListener() {
                                                                        @Override
                                                                        public void onClick(CommonAlertDialog commonAlertDialog) {
                                                                            commonAlertDialog.dismissWithAnimation();
                                                                            api.openWXApp();
                                                                        }
                                                                    });

                                                            break;
                                                    }
                                                }
                                            });


                                        }
                                    } else {
                                        // Switch off: the downloaded image is shared as it is, or
                                        // a "saved" toast is shown for MORE.
                                        if (shareMedia == SHARE_MEDIA.WEIXIN) {
                                            shareUtil.shareToPlatform(file, SHARE_MEDIA.WEIXIN);
                                        } else if (shareMedia == SHARE_MEDIA.WEIXIN_CIRCLE) {
                                            shareUtil.shareToPlatform(file, SHARE_MEDIA.WEIXIN_CIRCLE);
                                        } else {
                                            showToast("保存成功");
                                        }
                                    }


                                }
                            });

                        } else {

                            // Several images: merge the qrcode into the first or last image if
                            // asked, download the rest through downloadMaterial, then share.
                            List<Attachment> datas = new ArrayList<>();
                            // Reset on every share so a merged file or parked share from an
                            // earlier attempt is not reused.
                            qrcodeImage = "";
                            mergePending = false;
                            pendingShare = null;

                            // mergePending makes the download-finished callback wait until the
                            // merged image is saved.
                            if(qrcodeIndexType!=-1&&cbSwitch.isChecked()&&!TextUtils.isEmpty(qrcode)) {
                                mergePending = true;
                                // A stored standalone qrcode image is removed first, so the merge
                                // picks the real first or last image.
                                if(material.getQrcodePosType()==2){
                                    imgs.remove(material.getQrcodeIdx()-1);
                                }

                                /*
                                 * 下载首图或尾图并与二维码合成,
                                 * 再下载其余图片, 最后调用微信分享
                                 */

                                String imgUrl=imgs.get(0);
                                // qrcodeIndexType 1 merges into the last image; 0 merges into the
                                // first.
                                if(qrcodeIndexType==1){
                                    imgUrl = imgs.get(imgs.size()-1);
                                }

                                /** 保存合成二维码和图片的海报 **/
                                String dir = AppConstants.FILE_PICTURES_TANKER;
                                // Creates the pictures directory and any missing parent
                                // directories if it does not exist.
                                File mDir = new File(dir);
                                if (!mDir.exists()) {
                                    mDir.mkdirs();
                                }
                                // A random name keeps this download from overwriting other files
                                // in the directory.
                                String picName = UUID.randomUUID().toString()+".jpg";

                                DownloadMangerV2.download(imgUrl, dir, picName, new DownloadListener() {
                                    @Override
                                    public void onCheckerStartDownload() {

                                    }

                                    @Override
                                    public void onCheckerDownloading(int progress) {

                                    }

                                    @Override
                                    public void onCheckerDownloadFail() {
                                        // If the download fails, the waiting share is released
                                        // with qrcodeImage still empty, so only the other images
                                        // are shared.
                                        releasePendingShare();
                                    }

                                    @Override
                                    public void onCheckerDownloadSuccess(File temp) {
                                        // The source image is decoded at most at screen size
                                        // before the qrcode is drawn on it.
                                        Bitmap bmSrc = ImageUtil.getImageBitmap(temp.getAbsolutePath(),
                                                Utils.getDisplayWidth(mContext), Utils.getDisplayHeight(mContext));

                                        RequestBuilder<Bitmap> builder = Glide.with(mContext).asBitmap().load(qrcode).override(Utils.dip2px(mContext, 60), Utils
                                                .dip2px(mContext, 60));

                                        builder.into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                                // A failed qrcode load also releases the waiting
                                                // share without a merged image.
                                                releasePendingShare();
                                            }

                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                // A copy of the qrcode bitmap is passed because
                                                // mergeBitmap recycles it.
                                                Bitmap bitmap = mergeBitmap(bmSrc, resource.copy(Bitmap.Config.ARGB_8888, false));
                                                /**
                                                * 图片尺寸错误提示，当图片尺寸太小时，生成的海报不够清晰，所以提示用户更换尺寸更大的图片
                                                * */
                                                if(bitmap.getHeight()<Utils.dipToPX(mContext,80)){
                                                    // Warns when the merged image is under 80dp tall,
                                                    // but still saves and shares it.
                                                    showToast("图片尺寸太小，添加二维码失败");
                                                }
                                                String fileName = "海报_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
                                                // qrcodeImage is written inside this asynchronous
                                                // callback. The share below waits until this is
                                                // done, and uses it only if it is not empty.
                                                qrcodeImage = saveBitmapToSdCard(mContext, bitmap, fileName);
                                                // Runs the parked share, if any; if downloads are
                                                // still running, clearing mergePending lets their
                                                // callback share right away.
                                                releasePendingShare();


                                            }
                                        });
                                    }
                                });




                                // Only the images other than the merged one are downloaded. For
                                // example, [a,b,c] with qrcodeIndexType 1 downloads a and b, and c
                                // is merged.
                                if(imgs.size()>1){
                                    for(int i=0;i<imgs.size();i++){
                                        Attachment attachment = new Attachment();
                                        attachment.setFileUrl(imgs.get(i));
                                        attachment.setType(1);
                                        // With index 0, image 0 is skipped; with index 1, the last
                                        // image is skipped.
                                        if(qrcodeIndexType==0){
                                            if(i!=0){
                                                datas.add(attachment);
                                            }
                                        }else if(qrcodeIndexType==1){
                                            if(i!=imgs.size()-1){
                                                datas.add(attachment);
                                            }
                                        }

                                    }
                                }
                            }else{
                                // No merge: every image is downloaded. A separate qrcode may
                                // replace the stored one below.
                                for(int i=0;i<imgs.size();i++){
                                    Attachment attachment = new Attachment();
                                    attachment.setFileUrl(imgs.get(i));
                                    attachment.setType(1);
                                    datas.add(attachment);

                                }

                                // Standalone qrcode: the stored qrcode entry (1-based qrcodeIdx)
                                // is removed and the current qrcode URL is appended as the last
                                // download.
                                if(qrcodeIndexType==-1&&cbSwitch.isChecked()&&!TextUtils.isEmpty(qrcode)) {
                                    if(material.getQrcodePosType()==2){
                                        datas.remove(material.getQrcodeIdx()-1);
                                    }

                                    Attachment attachment = new Attachment();
                                    attachment.setFileUrl(qrcode);
                                    attachment.setType(1);
                                    datas.add(attachment);



                                }
                            }


                            // Called once the downloads finish. It runs on the UI thread and
                            // shares the files, or waits for the merge.
                            OnDownloadedListener onDownloaded = new OnDownloadedListener() {
                                    @Override
                                    public void onFinish(List<File> files) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // While the merge is still running, this Runnable
                                                // parks itself in pendingShare; releasePendingShare
                                                // runs it later.
                                                if (mergePending) {
                                                    pendingShare = this;
                                                    return;
                                                }
                                                switch (shareMedia) {
                                                    case WEIXIN:
                                                        /*
                                                         * 建议使用微信分享,方案为:
                                                         * 使用的手机需要装有微信,走android分享意图.
                                                         * 当前分享的缺点:
                                                         * 需要先把图片和文案都放到至相册,然后在最新版的微信中打开,选择多图分享.
                                                         * 走系统分享意图:
                                                         *    第一步: 文案已经复制到剪贴板了,用户在微信里长按直接可以粘贴使用.
                                                         *    第二步: 二维码图片,已经保存到相册了
                                                         */

                                                        List<File> imgs = new ArrayList<>();

                                                        // A merged image goes in front for index 0 and at
                                                        // the end for index 1. For example, downloads [a,b]
                                                        // with index 1 give [a, b, merged].
                                                        if(qrcodeIndexType!=-1&&cbSwitch.isChecked()&&!TextUtils.isEmpty(qrcodeImage)){

                                                            if(qrcodeIndexType==0){
                                                                imgs.add(new File(qrcodeImage));

                                                                imgs.addAll(files);
                                                            }else if(qrcodeIndexType==1){
                                                                imgs.addAll(files);
                                                                imgs.add(new File(qrcodeImage));


                                                            }
                                                        }else{
                                                            imgs.addAll(files);
                                                        }

                                                        // Failed downloads leave null slots in result, and
                                                        // they are dropped here before the array is built.
                                                        imgs.removeAll(Collections.singleton(null));
                                                        if (!CollectionUtil.isEmpty(imgs))
                                                            WXShareMultiImageHelper.shareToSession(ResourceDetailActivity.this, imgs.toArray(new File[imgs.size()])
                                                            );
                                                        break;
                                                    // Moments: the files are already in the gallery, so
                                                    // the dialog only offers to open WeChat.
                                                    case WEIXIN_CIRCLE:
                                                        alertContentDialog(ResourceDetailActivity.this, 0, "图片已保存", "<font color=\"#F14A3D\">✓ </font>文案已复制,直接粘贴<br><font color=\"#F14A3D\">✓ </font>素材保存成功", "打开微信分享", "取消",
                                                                new CommonAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(CommonAlertDialog commonAlertDialog) {
                                                                        commonAlertDialog.dismissWithAnimation();
                                                                        api.openWXApp();
                                                                    }
                                                                });

                                                        break;
                                                    // MORE: same saved dialog with a button to open
                                                    // WeChat.
                                                    default:
                                                        alertContentDialog(ResourceDetailActivity.this, 0, "保存成功", "<font color=\"#F14A3D\">✓ </font>文案已复制,直接粘贴<br><font color=\"#F14A3D\">✓ </font>素材保存成功", "去微信分享", "确定",
                                                                new CommonAlertDialog.OnSweetClickListener() {
                                                                    @Override
                                                                    public void onClick(CommonAlertDialog commonAlertDialog) {
                                                                        commonAlertDialog.dismissWithAnimation();
                                                                        api.openWXApp();
                                                                    }
                                                                });

                                                        break;
                                                }


                                            }
                                        });
                                    }
                                };
                            // With nothing to download, e.g. a single image that gets merged,
                            // onFinish is called at once and waits for the merge.
                            if(!CollectionUtil.isEmpty(datas)) {
                                downloadMaterial(datas, onDownloaded);
                            } else {
                                onDownloaded.onFinish(new ArrayList<File>());
                            }

                        }
                    }
                }
                break;
        }
    }

    /**
     * Path of the saved merged image for the current multi-image share; it is reset to empty at
     * the start of each.
     */
    String qrcodeImage = "";
    /**
     * True from the start of a merge until releasePendingShare runs.
     */
    private boolean mergePending = false;
    /**
     * The share Runnable that found the merge still running; releasePendingShare runs it and sets
     * this back to null.
     */
    private Runnable pendingShare;

    /**
     * The items' ids joined by commas, as productIds and resourceIds hold them.
     */
    private static String idsOf(List<Material.RelatedMaterial> items) {
        StringBuilder ids = new StringBuilder();
        for (Material.RelatedMaterial m : items) {
            ids.append(m.getId());
            ids.append(",");
        }
        // For example, items with ids 3 and 7 give "3,7,", and after the trailing comma is
        // removed, "3,7".
        return StringUtil.removeLast(ids.toString(), ",");
    }

    /**
     * Runs the share that was waiting for the merged poster, if any.
     */
    private void releasePendingShare() {
        // Clearing the flag first means a share that arrives after this point runs at once instead
        // of waiting.
        mergePending = false;
        if (pendingShare != null) {
            Runnable share = pendingShare;
            pendingShare = null;
            share.run();
        }
    }

    /**
     * Starts one download per attachment and calls listener.onFinish with the results 2 seconds
     * after the last one reports. It returns result right away, before any download has finished.
     */
    public List<File> downloadMaterial(List<Attachment> files, final OnDownloadedListener listener) {
        // A fixed-size list with one null slot per file, so each callback can set its own index
        // regardless of completion order.
        result = Arrays.asList(new File[files.size()]);
        success = 0;
        fail = 0;

        if (!CollectionUtil.isEmpty(files)) {
            for (int i = 0; i < files.size(); i++) {
                String url = files.get(i).getFileUrl();
                int index = i;
                int type = files.get(i).getType();
                String dir = "";
                String fileName = "";
                // Type 3 is saved as .mp4 in the video directory and type 1 as .jpg in the
                // pictures directory. Other types keep empty names and directories.
                if (type == 3) {
                    fileName = UUID.randomUUID().toString() + ".mp4";
                    dir = AppConstants.FILE_DIR_VIDEO;
                } else if (files.get(i).getType()==1) {
                    fileName = UUID.randomUUID().toString() + ".jpg";
                    dir = AppConstants.FILE_PICTURES_TANKER;
                }

                File mDir = new File(dir);
                if (!mDir.exists()) {
                    mDir.mkdirs();
                }
                String finalDir = dir;
                String finalFileName = fileName;
                // The index passed here comes back in onCheckerDownloadSuccess, which places the
                // file in the matching slot.
                DownloadMangerV2.download(index, url, dir, fileName, new Download2Listener() {
                    @Override
                    public void onCheckerStartDownload() {

                    }

                    @Override
                    public void onCheckerDownloading(int progress) {

                    }

                    @Override
                    public void onCheckerDownloadFail() {
                        // Failures count toward completion too, so onFinish still runs when some
                        // downloads fail.
                        fail++;
                        if (success + fail >= files.size()) {
                            // Completion is checked with >=, and onFinish is posted after 2000 ms
                            // through a Handler created in this callback.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(result);
                                }
                            }, 2000);
                        }


                    }

                    @Override
                    public void onCheckerDownloadSuccess(File temp, int index) {
                        // Each downloaded file is also added to the gallery through FileUtil.
                        FileUtil.insertImage(ResourceDetailActivity.this, finalDir+ finalFileName);

                        result.set(index, temp);
                        success++;

                        if (success + fail >= files.size()) {
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onFinish(result);
                                }
                            }, 2000);
                        }


                    }
                });
            }
        }
        // The returned list is usually still all null; callers should use the list passed to
        // onFinish.
        return result;
    }


    /**
     * Called once per downloadMaterial batch with the per-index file list, where failed slots are
     * null.
     */
    public interface OnDownloadedListener {
        void onFinish(List<File> files);
    }





    /**
     * Puts the first reward in tvReward and one row per reward into layout, leaving out rows whose
     * text equals the headline.
     */
    private void initReward(LinearLayout layout, List<AttainReward> attainRewards, List<TopReward> topRewards) {
        // Cleared first because initData runs again on every refresh.
        layout.removeAllViews();
        if (!CollectionUtil.isEmpty(attainRewards)) {
            // The headline uses the first attain reward. For example, [10 views → 5 points, 50
            // views → 20 points] gives "reach 10 customer views, reward 5 points".
            AttainReward aRewards = attainRewards.get(0);


            tvReward.setText(Html.fromHtml(String.format("达到<font color='#F94A00'><b>%d</b></font>个客户浏览，奖励<font color='#F94A00'><b>%d</b></font>积分",
                    aRewards.getAttainCnt(),
                    aRewards.getScore())));

        } else if (!CollectionUtil.isEmpty(topRewards)) {
            TopReward rewards = topRewards.get(0);
            // topType 2 ranks by forwards and anything else by views, e.g. "forward count rank
            // Top1-Top3 reward 50 points".
            String desc = rewards.getTopType() == 2 ? "转发次数" : "浏览人数";
            desc += "排名<font color='#F94A00'><b>Top%d-Top%d</b></font> 奖励<font color='#F94A00'><b>%d</b></font>积分";
            tvReward.setText(Html.fromHtml(String.format(desc,
                    rewards.getStart(),
                    rewards.getEnd(),
                    rewards.getScore())));
        }


        // The first attain row says "reward" and later rows say "reward again". In the example
        // above, the first row matches the headline and is dropped, and only the 50-view row is
        // added.
        for (int i = 0; attainRewards != null && i < attainRewards.size(); i++) {
            AttainReward reward = attainRewards.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_forward_reward, null);
            String desc = i == 0 ? "达到<font color='#F94A00'><b>%d</b></font>个客户浏览，奖励<font color='#F94A00'><b>%d</b></font>积分" :
                    "达到<font color='#F94A00'><b>%d</b></font>个客户浏览，再奖励<font color='#F94A00'><b>%d</b></font>积分";
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvDesc.setText(Html.fromHtml(String.format(desc,
                    reward.getAttainCnt(),
                    reward.getScore())));


            // Rows are compared with the headline as plain text, so only a row that exactly
            // repeats the headline is left out.
            if(!tvReward.getText().toString().equals(tvDesc.getText().toString())){
                layout.addView(view);
            }


        }

        // Top reward rows use the same text as the top-reward headline, so when there are no
        // attain rewards the first one is dropped.
        for (int i = 0; topRewards != null && i < topRewards.size(); i++) {

            TopReward rewards = topRewards.get(i);
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_forward_reward, null);
            String desc = rewards.getTopType() == 2 ? "转发次数" : "浏览人数";
            desc += "排名<font color='#F94A00'><b>Top%d-Top%d</b></font> 奖励<font color='#F94A00'><b>%d</b></font>积分";
            TextView tvDesc = (TextView) view.findViewById(R.id.tv_desc);
            tvDesc.setText(Html.fromHtml(String.format(desc,
                    rewards.getStart(),
                    rewards.getEnd(),
                    rewards.getScore())));
            if(!tvReward.getText().toString().equals(tvDesc.getText().toString())){
                layout.addView(view);
            }
        }


    }




    /**
     * Offers qrcode targets: every resource type except POSTER and CIRCLE_FRIEND, with the
     * mini-program card first.
     */
    private void showSimpleBottomSheetGrid() {

        List<Category> categories = new ArrayList<>();
        for (Resource resourceTypeEnum : Resource.values()) {

            // Posters and circle-friend posts are not offered as qrcode targets.
            if (resourceTypeEnum.getValue() != Resource.POSTER.getValue()&&resourceTypeEnum.getValue() != Resource.CIRCLE_FRIEND.getValue()) {
                Category resourceCategory = new Category();
                resourceCategory.setName(resourceTypeEnum.getName());
                resourceCategory.setId(resourceTypeEnum.getValue());
                resourceCategory.setType(resourceTypeEnum.getValue());
                categories.add(resourceCategory);
            }
        }

        // Id and type 0 mark the card, matching qrcodeTargetType 0 everywhere else.
        Category category = new Category();
        category.setName("小程序名片");
        category.setId(0L);
        category.setType(0);
        categories.add(0, category);


        // The bottom sheet is shown before its list is filled; initCategoryLink fills rv_list
        // afterwards.
        BottomSheetView bottomSheetGrid = new BottomSheetView(mContext,R.layout.layout_recyclerview);
        bottomSheetGrid.setCancelable(true);
        bottomSheetGrid.setCanceledOnTouchOutside(true);
        bottomSheetGrid.setTitle("");
        bottomSheetGrid.show();
        RecyclerView rvList = (RecyclerView) bottomSheetGrid.findViewById(R.id.rv_list);
        initCategoryLink(rvList, categories,bottomSheetGrid);
    }


    /**
     * Fills the sheet with a 4-column grid. A tap sets the qrcode target type and closes the
     * sheet.
     */
    private void initCategoryLink(RecyclerView mRecyclerView, final List<Category> categorys, Dialog dialog) {
        final CategoryAdapter mAdapter = new CategoryAdapter(R.layout.item_category_vertical, categorys);
        mAdapter.openLoadAnimation(BaseQuickAdapter.ALPHAIN);
        mRecyclerView.setAdapter(mAdapter);
        int space = Utils.dip2px(mContext, 10);
        GridLayoutManager manager = new GridLayoutManager(mContext, 4);
        mRecyclerView.setLayoutManager(manager);

        // Adds a spacing decoration only when the list has none.
        if(mRecyclerView.getItemDecorationCount()>0) {
            if (mRecyclerView.getItemDecorationAt(0) == null) {
                mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, space, false));
            }
        }else{
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(4, space, false));
        }

        mAdapter.setNewData(categorys);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                tvQrcodeType.setText(categorys.get(position).getName());
                // Any item after the card sets the type and opens the picker for a target of that
                // type. The card resets the target and hides the target row.
                if(position>0) {

                    qrcodeTargetType =categorys.get(position).getType();
                    rlQrcodeValue.setVisibility(View.VISIBLE);
                    ARouter.getInstance().build("/activity/resourceAllA").withInt("dealType", 4).withInt("type", qrcodeTargetType).withInt("isPrivate",0)
                            .navigation(ResourceDetailActivity.this, REQUEST_QRCODE_LINK);
                }else{
                    qrcodeTargetType = 0;
                    targetId=0L;
                    rlQrcodeValue.setVisibility(View.GONE);
                }

                dialog.dismiss();
            }
        });
    }


    /**
     * Grid cell with a category's name and the icon that ResourceUtil gives for its type.
     */
    class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categoryAlls = new ArrayList<>();

        public CategoryAdapter(int layoutResId, List<Category> data) {
            super(layoutResId, null);
            categoryAlls = data;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());
            ((ImageView) helper.getView(R.id.iv_cate_pic)).setImageResource(ResourceUtil.getIcon(item.getType()));
        }
    }


    /**
     * Shows the file name, time and size in a bottom sheet. It returns at once when no record has
     * loaded.
     */
    private void showFileInfoBottomSheet(){

        if(material==null){
            return;
        }
        BottomSheetView bottomSheetGrid = new BottomSheetView(mContext,R.layout.layout_file_info_bottom);
        bottomSheetGrid.setCancelable(true);
        bottomSheetGrid.setCanceledOnTouchOutside(true);
        bottomSheetGrid.setTitle("");
        bottomSheetGrid.show();
        TextView tvFileName = (TextView) bottomSheetGrid.findViewById(R.id.tv_file_name);
        TextView tvFileTime = (TextView) bottomSheetGrid.findViewById(R.id.tv_file_time);
        TextView tvFileSize = (TextView) bottomSheetGrid.findViewById(R.id.tv_file_size);
        tvFileName.setText("文件名称: " +material.getFileName());
        tvFileTime.setText("更新时间: " + DateUtil.dateToString(material.getCreateOn(),DateUtil.DatePattern.ONLY_MINUTE));
        // The size is turned into a string, parsed as a double and formatted by FileCacheUtils.
        tvFileSize.setText("文件大小: " + FileCacheUtils.getFormatSize(Double.parseDouble(material.getFileSize()+"")));


    }





    /**
     * 保存海报截图
     *
     */
    public void saveImage() {
        // The poster area is captured at its on-screen size and saved under a time-stamped name.
        String fileName = "海报_" + DateUtil.dateToString(System.currentTimeMillis(), DateUtil.DatePattern.TIMESTAMP) + ".jpg";
        Bitmap bitmap = ScreenShotUtils.loadBitmapFromView(flPic,flPic.getWidth(),flPic.getHeight());
        ScreenShotUtils.saveBitmapToSdCard(mContext, bitmap, fileName);

    }

    /**
     * Captures the poster area and shares it as an image to the given target.
     */
    public void shareImage(SHARE_MEDIA shareMedia) {
        String currentPath = Utils.getTakePhonePath();
        String fileName = System.currentTimeMillis() + ".jpg";
        Bitmap bitmap = null;

        // Height over width of the poster, computed in float. For example, 750×1800 gives 2.4.
        float ratio = (float) material.getPosterHeight() / material.getPosterWidth();


        // Posters more than twice as tall as wide are rendered at display width × width·ratio,
        // e.g. 1080×2592, and then shared.
        if (ratio > 2) {
            int width = Utils.getDisplayWidth(mContext);
            bitmap = ScreenShotUtils.loadBitmapFromView(flPic,width,(int) (width * ratio));

            ShareUtil shareUtil = new ShareUtil((ResourceDetailActivity) mContext);
            shareUtil.shareToPlatform(mContext, fileName, bitmap, shareMedia);
        } else {
            // Other posters use the view's cached drawing as it is.
            bitmap = ScreenShotUtils.getCacheBitmapFromView(flPic);
            ShareUtil shareUtil = new ShareUtil((ResourceDetailActivity) mContext);
            shareUtil.shareToPlatform(bitmap, shareMedia);
        }


    }



    /**
     * Returns a new bitmap with the source drawn first and the round qrcode on top. It recycles
     * the qrcode bitmap passed in.
     */
    public Bitmap mergeBitmap(Bitmap srcBmp, Bitmap qrcodeBmp) {
        int firstWidth = srcBmp.getWidth(); //第一张bitmap的宽;
        int firstHeight = srcBmp.getHeight(); //第一张bitmap的高;
        Bitmap newBmp = Bitmap.createBitmap(firstWidth, firstHeight, Bitmap.Config.ARGB_8888); //创建新的bitmap;
        Canvas canvas=new Canvas(newBmp); //在bitmap上创建画布;
        canvas.drawBitmap(srcBmp, 0, 0, null); //将第一张画上去;

        // The qrcode is cut into a circle sized to the source image's scale before it is drawn.
        Bitmap bitmap = getCirleBitmap(newBmp,qrcodeBmp);
        qrcodeW = (float)Utils.getDisplayWidth(mContext)/4.6875f;
        // A stored position is used as poster pixels. If both coordinates are zero, the qrcode
        // goes in the bottom-left corner, 20dp in from the left and bottom edges.
        if (xy[0]>0||xy[1]>0){
            canvas.drawBitmap(bitmap,xy[0],xy[1],null);
        }else{
            // For example, a 2000px-high source with 20dp = 60px and a 180px qrcode puts its top
            // at 2000 − 60 − 180 = 1760.
            canvas.drawBitmap(bitmap,Utils.dip2px(mContext,20),srcBmp.getHeight()-Utils.dip2px(mContext,20)-bitmap.getHeight(),null); //将第二张画上去;
        }
        canvas.save();  //存储状态;
        canvas.restore(); //恢复状态;

        // Both the passed-in qrcode and the temporary circle are recycled, which is why callers
        // pass copies.
        qrcodeBmp.recycle(); //回收图片;
        bitmap.recycle();//回收图片;
        return newBmp; //返回合成图;
    }


    /**
     * Draws the qrcode as a circle whose diameter is the qrcode's shorter side, enlarged when the
     * background is wider than the screen.
     */
    public Bitmap getCirleBitmap(Bitmap bgBitmap,Bitmap bitmap){

        int w = Math.min(bitmap.getWidth(), bitmap.getHeight());
        if(bgBitmap.getWidth()>Utils.getDisplayWidth(mContext)){
            // The diameter grows by background width / screen width. For example, a 180px qrcode
            // on a 2160px image with a 1080px screen becomes 360px.
            w = (int) (w * ((float)bgBitmap.getWidth()/Utils.getDisplayWidth(mContext)));
        }

        Paint paint = new Paint();		// 创建画笔
        paint.setAntiAlias(true);

        Bitmap backgroundBmp = Bitmap.createBitmap(w, w, Bitmap.Config.ARGB_8888); // 创建背景位图
        Canvas canvas = new Canvas(backgroundBmp);	//创建画布


        Bitmap bmp = ImageUtil.resizeImage(bitmap, w, w);
        // CLAMP shader over the resized qrcode; drawing the circle with it keeps only the round
        // middle.
        BitmapShader shader = new BitmapShader(bmp, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);    //新建圆形shader对象
        paint.setShader(shader);
        // Centre and radius are w/2, so the circle fills the w×w bitmap and the corners stay
        // transparent.
        canvas.drawCircle(w/2, w/2, w/2, paint);	//通过画布绘制圆形




        return backgroundBmp;
    }


    /**
     * 保存图片到sd卡的自定文件夹
     *
     * @param context
     * @param mybitmap
     * @param filename
     * @return 保存后的文件路径, 未保存时为空
     */
    public String saveBitmapToSdCard(Context context, Bitmap mybitmap, String filename) {
        // Writes the bitmap as JPEG to the pictures directory and returns its absolute path. It
        // returns an empty string when nothing was written.
        String dirPath = AppConstants.FILE_PICTURES_TANKER;
        File appDir = new File(dirPath);
        // 判断文件夹是否存在，不存在则添加这个文件夹
        if (!appDir.exists()) {
            // Creates only the last directory level; the parent directories must already exist.
            appDir.mkdir();
        }


        // An existing file with the same name is left as it is and the method returns "", so
        // callers use time-stamped names.
        File file = new File(dirPath + filename);
        String savePath = "";
        // 判断文件是否存在
        if (!file.exists()) {
            // IO errors are printed and the method returns "", which callers see as a failed save.
            try {
                // 判断sd卡是否存在
                boolean sdCardExist = Environment.getExternalStorageState().equals(android.os.Environment.MEDIA_MOUNTED);
                // The file is written only when external storage is mounted; otherwise a toast is
                // shown and savePath stays empty.
                if (sdCardExist) {
                    FileOutputStream fos = new FileOutputStream(file);
                    // Quality 100, the highest JPEG setting.
                    mybitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();

                    savePath = file.getAbsolutePath();
                } else {
                    Toast.makeText(context, "不能读取到SD卡", 0).show();
                }
                // Adds the file to the gallery after the write attempt, including when storage was
                // not mounted.
                FileUtil.insertImage(context, file.getAbsolutePath());

            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // Callers check that this path exists before they share it.
        return savePath;
    }






}
