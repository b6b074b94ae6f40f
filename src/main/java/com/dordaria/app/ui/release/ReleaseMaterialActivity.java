/*
 * Builds and publishes a nine-grid image post: the user picks up to nine images, writes share
 * text, may choose a category, and may attach a QR code on the first image, the last image, or as
 * a separate downloaded image. Images live in two parallel lists, each ending with a plus tile
 * that the grid adapter shares and draws. On confirm, local images are uploaded. UploadFileEvent
 * results fill uploadUrls by grid index, and once uploadStatus is empty, submit turns the state
 * into request parameters. When a Material was injected, submit edits it directly, otherwise it
 * hands the parameters to the reward screen. Results from other screens arrive through
 * onActivityResult, and server results arrive as EventBus events handled on the main thread.
 */
package com.dordaria.app.ui.release;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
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
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allenliu.versionchecklib.callback.DownloadListener;
import com.allenliu.versionchecklib.core.VersionFileProvider;
import com.allenliu.versionchecklib.v2.net.DownloadMangerV2;
import com.dordaria.app.App;
import com.dordaria.app.R;
import com.dordaria.app.adapter.PostArticleImgAdapter;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.download.DownImageUtil;
import com.dordaria.app.download.ImageCallBack;
import com.dordaria.app.listener.OnRecyclerItemClickListener;
import com.dordaria.app.ui.media.NewPicActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.AppUtil;
import com.dordaria.app.util.FileUtil;
import com.dordaria.app.util.FileUtils;
import com.dordaria.app.util.Logger;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.ResourceUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.BottomSheetView;
import com.dordaria.app.widget.GlideEngine;
import com.dordaria.app.widget.GridSpacingItemDecoration;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.huantansheng.easyphotos.EasyPhotos;
import com.huantansheng.easyphotos.callback.SelectCallback;
import com.huantansheng.easyphotos.models.album.entity.Photo;
import com.pedant.SweetAlert.CommonAlertDialog;
import com.pedant.SweetAlert.MaterialAlertDialog;
import com.sdk.bean.Attachment;
import com.sdk.bean.resource.Category;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.Space;
import com.sdk.event.resource.MaterialEvent;
import com.sdk.event.resource.QrcodeEvent;
import com.sdk.event.system.UploadFileEvent;
import com.sdk.event.task.TaskEvent;
import com.sdk.type.EnumUtil;
import com.sdk.type.Resource;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.StringUtil;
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

@Route(path = RouterUrl.ReleaseMaterialA)
public class ReleaseMaterialActivity extends BaseActivity {

    /**
     * Request codes that onActivityResult uses to tell the returning screens apart; a result for
     * REQUEST_CODE_REWARD closes this screen.
     */
    private static final int REQUEST_EDIT_LINK = 787;
    private static final int REQUEST_MODIFY_QRCODE = 18;
    private static final int REQUEST_CODE_REWARD = 17;
    @BindView(R.id.rcv_img)
    RecyclerView rcvImg;
    private PostArticleImgAdapter postArticleImgAdapter;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @Autowired
    long id;
    @BindView(R.id.rl_title_bar)
    RelativeLayout rlTitleBar;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_right_text)
    TextView tvRightText;
    @BindView(R.id.tv_right)
    IconFontTextView tvRight;
    /**
     * Passed to the adapter as its image limit; the add and delete checks compare list sizes
     * against 9, where the plus tile counts as one extra entry.
     */
    public final int IMAGE_SIZE = 9;
    @BindView(R.id.cb_switch)
    CheckBox cbSwitch;
    /**
     * originImages holds the picked image paths or URLs in order, followed by the plus tile path
     * as its last entry.
     */
    private List<String> originImages = new ArrayList<>();
    /**
     * dragImages is the list the adapter draws; it mirrors originImages, but it can also hold a
     * downloaded QR image inserted before the plus tile.
     */
    private List<String> dragImages = new ArrayList<>();
    /**
     * Holds one slot per non-tile grid position, and its index equals the image's position in
     * dragImages; slots are filled with existing http URLs or with URLs from finished uploads.
     */
    private List<String> uploadUrls = new ArrayList<>();
    /**
     * Maps each local path being uploaded to 0 while its upload is pending; a completed upload
     * removes its key, and an empty map means every image has a remote URL.
     */
    private Map<String, Integer> uploadStatus = new HashMap<>();
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rl_qrcode_type)
    RelativeLayout rlQrcodeType;
    @BindView(R.id.tv_qrcode_type)
    TextView tvQrcodeType;
    @BindView(R.id.ll_qrcode)
    LinearLayout llQrcode;


    /**
     * Fixed to the CIRCLE_FRIEND value; it is sent as materialVo.type and is also the resource
     * value passed with each upload.
     */
    private int type = Resource.CIRCLE_FRIEND.getValue();
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.ll_classify)
    LinearLayout llClassify;
    /**
     * Decremented by each successful image callback; the follow-up dialog appears once it drops to
     * zero or below.
     */
    private int count = 0;
    @BindView(R.id.rl_qrcode_value)
    RelativeLayout rlQrcodeValue;
    @BindView(R.id.tv_qrcode_value)
    TextView tvQrcodeValue;
    @BindView(R.id.hsv_resource)
    HorizontalScrollView hsvResource;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_share_content)
    EditText etShareContent;
    @BindView(R.id.tv_count)
    TextView tvCount;
    /**
     * Selected category id, where 0 means none; it is also the view id of the checked radio
     * button.
     */
    private long spaceId = 0;
    /**
     * Content type the QR code points to; 0 stands for the mini-program card option placed first
     * in the type sheet.
     */
    private int qrcodeTargetType = 0;
    private Long targetId = 0L;
    private String qrcode;
    @Autowired
    Material material;
    /**
     * QR placement: 0 means the first image, 1 means the last real image, and -1 means a separate
     * QR image or none, which buildParams sends as position type 2.
     */
    private int qrcodeIndexType = 0;
    /**
     * One-based grid position of the image carrying the QR code; the adapter highlight uses
     * qrcodeIndex - 1.
     */
    private int qrcodeIndex = 1;
    private Pair<Integer, Integer> pair;
    DownImageUtil mDownImageUtil;
    /**
     * android.resource URI of the plus icon; it is compared by equality on submit so the tile is
     * never uploaded.
     */
    private String plusPath;
    /**
     * Point returned by the poster template screen; it is sent as materialVo.coordinate only when
     * either value is positive.
     */
    private float rawX;
    private float rawY;
    Uri imageUri = null;
    @BindView(R.id.tv_qrcode_location)
    TextView tvQrcodeLocation;
    @BindView(R.id.iv_help_desc)
    ImageView ivHelpDesc;
    @BindView(R.id.ll_bottom)
    LinearLayout llBottom;
    @BindView(R.id.tv_qrcode_label)
    TextView tvQrcodeLabel;
    @BindView(R.id.ll_left)
    LinearLayout llLeft;
    @BindView(R.id.ll_right)
    LinearLayout llRight;
    @BindView(R.id.iv_qrcode_arrow)
    ImageView ivQrcodeArrow;
    @BindView(R.id.titlebar)
    LinearLayout titlebar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ARouter injection happens before binding and the init calls, so material is already
        // set when the edit-mode check at the end runs.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_material);
        ARouter.getInstance().inject(this);
        ButterKnife.bind(this);
        setTitle(tvTitle, "发九宫格");
        onNext(llRight, tvRightText, "教程");
        onBack(llLeft);

        mDownImageUtil = new DownImageUtil(mContext);
        // initData must run before initRcv because the adapter is built around the dragImages list
        // instance that initData fills with the plus tile.
        initView();
        initData();
        initRcv();
        // Each successful image result is inserted into the system gallery; after the last one, a
        // dialog offers to open the app whose package name is given below.
        mDownImageUtil.setImageCallBack(new ImageCallBack() {
            @Override
            public void onSuccess(String path) {
                FileUtil.insertImage(ReleaseMaterialActivity.this, path);
                count--;
                if (count <= 0) {
                    disProgressDialog();
                    alertDescDialog(ReleaseMaterialActivity.this, null, "朋友圈话术转发攻略", "立即打开微信", null, new MaterialAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(MaterialAlertDialog commonAlertDialog) {
                            commonAlertDialog.dismissWithAnimation();
                            // The launch intent is null when that package is not installed; in
                            // that case nothing is started, but the screen still finishes.
                            Intent intent = getPackageManager().getLaunchIntentForPackage("com.tencent.mm");
                            if (intent != null) {
                                Intent toEms = new Intent(Intent.ACTION_MAIN);
                                toEms.addCategory(Intent.CATEGORY_LAUNCHER);
                                toEms.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                toEms.setComponent(intent.getComponent());
                                startActivity(toEms);
                            }
                            finish();
                        }
                    });
                }
            }

            @Override
            public void onFailed() {

            }
        });
        initView();
        // A preference key formatted with the CIRCLE_FRIEND value records whether the help image
        // has been shown, so it appears only on the first visit.
        boolean isFirst = (boolean) AppPreferencesUtil.get(this, String.format(AppConstants.RELEASE, Resource.CIRCLE_FRIEND.getValue()), false);
        if (!isFirst) {
            alertHelpDialog(R.drawable.ic_dialog_9pic);
            AppPreferencesUtil.put(this, String.format(AppConstants.RELEASE, Resource.CIRCLE_FRIEND.getValue()), true);
        }
        // Edit mode changes the button label and reloads the material; fillData needs the adapter,
        // which initRcv has already created at this point.
        if (material != null) {
            btnNext.setText("确定");
            fillData();
        }
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        alertHelpDialog(R.drawable.ic_dialog_9pic);
    }

    private void initView() {
        etShareContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the current length against 200, so 15 characters read "15/200"; this
                // listener does not cap the text itself.
                tvCount.setText(String.valueOf(s.toString().length()) + "/200");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etShareContent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // While the text has more lines than its maximum, the parent is told not to
                // intercept touches so the field scrolls itself. The parent gets touches back on
                // ACTION_UP, and returning false lets the EditText still handle the event.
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
        // Category radio buttons come from the current space's company list; when there is no
        // space or the list is empty, none are built.
        if (App.getInstance().getSpace()!=null && !CollectionUtil.isEmpty(App.getInstance().getSpace().getCompany())) {
            initCategory(App.getInstance().getSpace().getCompany());
        }
        cbSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean b) {
                // Turning the switch on needs at least one real image, since a size under 2 means
                // only the plus tile is present. Otherwise the switch is reset, which calls this
                // listener again with false and hides the QR section.
                if (b) {
                    if ((cbSwitch.isChecked() && dragImages.size() < 2)
                            || (!cbSwitch.isChecked() && dragImages.size() < 2)) {
                        showToast("请添加图片");
                        cbSwitch.setChecked(false);
                        return;
                    }
                    tvTip.setVisibility(View.VISIBLE);
                    llQrcode.setVisibility(View.VISIBLE);
                    // With no target chosen yet, the type defaults to the mini-program card label
                    // with target type 0.
                    if (targetId <= 0) {
                        tvQrcodeType.setText("小程序名片");
                        qrcodeTargetType = 0;
                    }

                    // Restoring dragImages from originImages drops any separately downloaded QR
                    // image, and the QR goes back onto the first image.
                    if (!CollectionUtil.isEmpty(dragImages) && !CollectionUtil.isEmpty(originImages)) {
                        dragImages.clear();
                        dragImages.addAll(originImages);
                        postArticleImgAdapter.setPosition(0);
                        qrcodeIndexType = 0;
                        qrcodeIndex = 1;
                    }
                } else {
                    tvTip.setVisibility(View.GONE);
                    llQrcode.setVisibility(View.GONE);
                    postArticleImgAdapter.setPosition(-1);
                }

            }
        });
    }

    /**
     * Rebuilds both lists from the material's comma-separated cover and appends the plus tile; for
     * example, "a.jpg,b.jpg" gives [a.jpg, b.jpg, plus]. Clearing first stops the tile that
     * initData already added from appearing twice.
     */
    private void fillData() {
        dragImages.clear();
        originImages.clear();
        List<String> covers = new ArrayList<>();
        if (material != null) {
            if (!TextUtils.isEmpty(material.cover)) {
                covers.addAll(Arrays.asList(material.cover.split(",")));
            }
            if (covers.size() > 0) {
                originImages.addAll(covers);
            }
        }

        String plusStr = "android.resource://" + AppUtil.getPackageName(mContext) + "/drawable/" + R.drawable.plus_icon;
        plusPath = plusStr;
        originImages.add(plusStr);
        dragImages.addAll(originImages);
        // setChecked is called before qrcodeIndexType/qrcodeIndex are set. If the checkbox state
        // changes, its listener resets the QR to the first image.
        cbSwitch.setChecked(material.getHasQrcode() == 1);
        // Restores the saved placement, one-based index, and target, so a saved index of 3
        // highlights adapter position 2.
        if (material.getHasQrcode() == 1) {
            qrcodeIndexType = material.getQrcodePosType();
            qrcodeIndex = material.getQrcodeIdx();
            postArticleImgAdapter.setPosition(qrcodeIndex - 1);
            qrcodeTargetType = material.getQrcodeTargetType();
            targetId = material.getQrcodeTargetId();
        } else {
            postArticleImgAdapter.setPosition(-1);
            // Without a saved QR code, the placement is set to -1, so position type 2 would be
            // sent if the switch were later turned on.
            qrcodeIndexType = -1;
        }
        etTitle.setText(material.getTitle());
        etShareContent.setText(material.getRecommendTxt());

        // Radio ids are category ids, so the button whose id matches the saved space is checked;
        // spaceId is set directly because setChecked does not run the click listener.
        spaceId = material.getSpaceId();
        if (rgMain.getChildCount() > 0) {
            for (int i = 0; i < rgMain.getChildCount(); i++) {
                RadioButton radioButton = ((RadioButton) rgMain.getChildAt(i));
                if (radioButton.getId() == material.getSpaceId()) {
                    radioButton.setChecked(true);
                }
            }
        }

    }

    /**
     * Returns true only when the field holds more lines than its configured maximum, which is when
     * it has its own content to scroll.
     */
    private boolean canVerticalScroll(EditText editText) {
        return editText.getLineCount() > editText.getMaxLines();
    }

    /**
     * When the QR is on the last image, this moves it to the new last real image after an add or a
     * delete. For example, originImages [a, b, c, plus] highlights position 2 and sets qrcodeIndex
     * to 3.
     */
    private void syncLastImageQrcode() {
        if (cbSwitch.isChecked() && qrcodeIndexType == 1) {
            postArticleImgAdapter.setPosition(originImages.size() - 2);
            qrcodeIndex = originImages.size() - 1;
        }
    }


    private void initData() {
        String plusStr = "android.resource://" + AppUtil.getPackageName(mContext) + "/drawable/" + R.drawable.plus_icon;
        plusPath = plusStr;
        originImages.add(plusStr);
        dragImages.addAll(originImages);

    }

    private void initRcv() {
        // The adapter holds the same dragImages instance, so edits to that list followed by
        // notifyDataSetChanged redraw the grid; the grid has three columns.
        postArticleImgAdapter = new PostArticleImgAdapter(mContext, dragImages, "上传图片", IMAGE_SIZE);
        rcvImg.setLayoutManager(new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL));
        rcvImg.setAdapter(postArticleImgAdapter);
        LayoutInflater mInflater = getLayoutInflater();
        mInflater.inflate(R.layout.layout_operation_header, (ViewGroup) rcvImg.getParent(), false);
        rcvImg.addOnItemTouchListener(new OnRecyclerItemClickListener(rcvImg) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                // Each tap creates a timestamped target file, making sure its parent folder
                // exists; from API 24 on, its URI comes from the provider authority, and below
                // that it is a plain file URI.
                File file = new File(AppConstants.FILE_DCIM + "/" + System.currentTimeMillis() + ".jpg");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (Build.VERSION.SDK_INT >= 24) {
                    imageUri = VersionFileProvider.getUriForFile(ReleaseMaterialActivity.this, mContext.getPackageName() + ".versionProvider", file);
                } else {
                    imageUri = Uri.fromFile(file);
                }
                // A position is treated as the add tile when its path contains the
                // plus_icon_string resource text.
                if (dragImages.get(vh.getAdapterPosition()).contains(getString(R.string.plus_icon_string))) {
                    // More than nine entries means nine images plus the tile, so the grid is full.
                    if (dragImages.size() > 9) {
                        alertContentDialog(ReleaseMaterialActivity.this, 0, "温馨提示", "已经添加了9张图，无法再增加了～", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                commonAlertDialog.dismissWithAnimation();
                            }
                        });
                    } else {
                        String[] strings = new String[]{"拍照", "手机相册"};
                        showBottomDialog(strings, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Each bottom-sheet option carries its index as a view tag: 0
                                // opens the camera and 1 opens the album.
                                int index = (int) v.getTag();
                                Utils.getDisplayWidth(mContext);
                                Utils.dip2px(mContext, 40);
                                switch (index) {
                                    case 0:
                                        EasyPhotos.createCamera(ReleaseMaterialActivity.this, false)
                                                .setFileProviderAuthority(FileUtils.AUTHORITY)
                                                .start(new SelectCallback() {
                                                    @Override
                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                        if (!CollectionUtil.isEmpty(photos)) {
                                                            String image = photos.get(0).path;
                                                            // A captured photo is inserted just before the last
                                                            // entry in both lists, which keeps the plus tile at
                                                            // the end.
                                                            originImages.add(originImages.size() - 1, image);
                                                            dragImages.add(dragImages.size() - 1, image);
                                                            syncLastImageQrcode();
                                                            postArticleImgAdapter.notifyDataSetChanged();
                                                        }

                                                    }

                                                    @Override
                                                    public void onCancel() {
                                                        showToast("拍照失败");
                                                    }
                                                });
                                        break;
                                    case 1:
                                        // The album limit is 9 minus the number of non-tile
                                        // entries; for example, with three images and the tile,
                                        // dragImages has 4 entries, so 6 more can be picked.
                                        EasyPhotos.createAlbum(ReleaseMaterialActivity.this, false, false, GlideEngine.getInstance())
                                                .setFileProviderAuthority(FileUtils.AUTHORITY)
                                                .setPuzzleMenu(false)
                                                .setMinWidth(500)
                                                .setMinHeight(500)
                                                // remaining free slots; the last entry is the "add" tile
                                                .setCount(9 - dragImages.size() + 1)
                                                .start(new SelectCallback() {
                                                    @Override
                                                    public void onResult(ArrayList<Photo> photos, boolean isOriginal) {
                                                        if (!CollectionUtil.isEmpty(photos)) {
                                                            // Photos are inserted in the order they were picked,
                                                            // each one before the tile, so they keep their
                                                            // selection order in the grid.
                                                            for (Photo item : photos) {
                                                                String image = item.path;
                                                                originImages.add(originImages.size() - 1, image);
                                                                dragImages.add(dragImages.size() - 1, image);
                                                            }
                                                            syncLastImageQrcode();
                                                            postArticleImgAdapter.notifyDataSetChanged();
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
                } else {
                    // Tapping the current QR carrier opens the poster template screen with that
                    // image and the last coordinates, and the new point comes back under
                    // REQUEST_MODIFY_QRCODE; any other image opens a single-image preview.
                    if (cbSwitch.isChecked() && qrcodeIndexType != -1 && ((qrcodeIndexType == 0 && vh.getAdapterPosition() == 0) || (qrcodeIndexType == 1 && vh.getAdapterPosition() == originImages.size() - 2))) {
                        ARouter.getInstance()
                                .build("/activity/PosterTemplateCustomA")
                                .withString("imageUrl", originImages.get(vh.getAdapterPosition()))
                                .withFloat("rawX", rawX)
                                .withFloat("rawY", rawY)
                                .navigation(ReleaseMaterialActivity.this, REQUEST_MODIFY_QRCODE);
                    } else {
                        if (!TextUtils.isEmpty(originImages.get(vh.getAdapterPosition()))) {
                            ArrayList<String> temps = new ArrayList<>();
                            temps.add(originImages.get(vh.getAdapterPosition()));
                            NewPicActivity.invoke(mContext, originImages.get(vh.getAdapterPosition()), true, temps);
                        }
                    }

                }
            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Long-press deletes any image except the plus tile. While the QR switch is on,
                // the image at qrcodeIndex - 1 that carries the QR code is also kept. Both lists
                // lose the same image, and a QR carrier after it moves up by one.
                if ((!cbSwitch.isChecked()) ||(cbSwitch.isChecked() && vh.getLayoutPosition() != qrcodeIndex - 1)) {
                    if (vh.getLayoutPosition() != dragImages.size() - 1) {
                        alertContentDialog(ReleaseMaterialActivity.this, 0, "提示", "确定删除当前图片?", "确定", "取消", new CommonAlertDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CommonAlertDialog commonAlertDialog) {
                                // The index is moved before the removal, while the layout position
                                // still refers to the old list; for example, with qrcodeIndex 3,
                                // deleting position 0 makes it 2.
                                if (vh.getLayoutPosition() < qrcodeIndex - 1) qrcodeIndex--;
                                String removed = dragImages.remove(vh.getLayoutPosition());
                                // remove(Object) drops the first entry equal to the removed path,
                                // so if the same path was added twice, the earlier copy goes from
                                // originImages.
                                originImages.remove(removed);
                                syncLastImageQrcode();
                                postArticleImgAdapter.notifyDataSetChanged();
                                commonAlertDialog.dismissWithAnimation();
                            }
                        });
                    }
                }

            }
        });
    }

    /**
     * buildParams must run after every upload has finished, because it reads uploadUrls. When
     * editing, the id is added and the create call answers through a MaterialEvent. A new item
     * instead goes to the reward screen, whose result closes this one.
     */
    public void submit() {
        Map<String, String> queryMap = buildParams();
        if (material != null) {
            showProgressDialog(mContext, "", true, null);
            queryMap.put("materialId", String.valueOf(material.getId()));
            getService().getMaterialManager().create(queryMap);
        } else {
            ARouter.getInstance()
                    .build("/activity/ReleaseForwardRewardA")
                    .withObject("data", queryMap)
                    .navigation(ReleaseMaterialActivity.this, REQUEST_CODE_REWARD);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only results that were not cancelled and that carry data are handled.
        if (resultCode != RESULT_CANCELED && data != null) {
            if (requestCode == REQUEST_CODE_REWARD) {
                finish();
            }
            switch (requestCode) {
                case REQUEST_MODIFY_QRCODE:
                    // Coordinates are replaced only when either value is positive, so a result of
                    // 0,0 keeps the earlier point.
                    if (data.getFloatExtra("rawX", 0) > 0 || data.getFloatExtra("rawY", 0) > 0) {
                        rawX = data.getFloatExtra("rawX", 0);
                        rawY = data.getFloatExtra("rawY", 0);
                    }
                    break;
                case REQUEST_EDIT_LINK:
                    String name = data.getStringExtra("name");
                    long id = data.getLongExtra("id", 0L);
                    int type = data.getIntExtra("type", 0);
                    // A selection is applied only when it has a positive id; it updates the labels
                    // and target, then requests a generated QR code, and the URL comes back in a
                    // QrcodeEvent.
                    if (id >0) {
                        tvQrcodeValue.setText(name);
                        tvQrcodeType.setText(EnumUtil.getResourceTypeEnumByType(type).getName());
                        qrcodeTargetType = type;
                        targetId = id;
                        getService().getMaterialManager().genQrcode(qrcodeTargetType, targetId, qrcodeTargetType, targetId);
                    }
                    break;
            }

            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @OnClick({R.id.rl_qrcode_value, R.id.btn_next, R.id.rl_qrcode_type,R.id.iv_help_desc,R.id.tv_qrcode_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_next:
                // The checks run in this order: share text, at least one real image, and then a
                // chosen target.
                if (TextUtils.isEmpty(etShareContent.getText().toString())) {
                    showToast("请添加分享文案");
                    return;
                }
                if ((cbSwitch.isChecked() && dragImages.size() < 2)
                        || (!cbSwitch.isChecked() && dragImages.size() < 2)) {
                    showToast("请添加图片");
                    return;
                }
                // A target is required only when a type other than the mini-program card is
                // selected and the value label still shows the 未指定 placeholder.
                if (cbSwitch.isChecked() && !tvQrcodeType.getText().toString().equals("小程序名片") && tvQrcodeValue.getText().toString().equals("未指定")) {
                    if (targetId == null || targetId <= 0) {
                        showToast("请选择指定内容");
                        return;
                    }
                }
                if (!CollectionUtil.isEmpty(dragImages) && dragImages.size() > 0) {
                    List<String> images = new ArrayList<>();
                    if (!CollectionUtil.isEmpty(dragImages) && dragImages.size() > 1) {
                        // The list gets one null slot per non-tile entry, and it is fixed-size, so
                        // set works but add does not. For example, [local a, http b, plus] becomes
                        // [null, b], and a is uploaded with index 0.
                        uploadUrls = Arrays.asList(new String[dragImages.size() - 1]);
                    }
                    for (int i = 0; i < dragImages.size(); i++) {
                        String image = dragImages.get(i);
                        if (!image.equals(plusPath)) {
                            if (!image.startsWith("http")) {
                                // The local path is marked pending before its upload starts, so a
                                // completion event that arrives later finds it.
                                uploadStatus.put(image, 0);
                                getService().getFileManager().uploadFile(new File(image), 1
                                        , Resource.CIRCLE_FRIEND.getValue(), i);
                                images.add(image);
                            } else {
                                uploadUrls.set(i, image);
                            }
                        }
                    }
                    showProgressDialog(mContext, "", true, null);
                    // When every image is already an http URL, nothing is pending and the post is
                    // submitted at once.
                    if (CollectionUtil.isEmpty(uploadStatus)) {
                        submit();
                    }

                } else {
                    submit();

                }
                break;
            case R.id.iv_help_desc:
                alertHelpDialog(0, "关于扫码数", "当前只能统计发布素材时通过爱探客APP添加的二维码的客户扫码数。");
                break;
            case R.id.rl_qrcode_type:
                showSimpleBottomSheetGrid();
                break;
            case R.id.rl_qrcode_value:
                // Opens the resource picker for the current target type; the result comes back
                // under REQUEST_EDIT_LINK.
                ARouter.getInstance()
                        .build("/activity/resourceAllA")
                        .withInt("dealType", 4)
                        .withInt("type", qrcodeTargetType)
                        .withInt("isPrivate", 0)
                        .navigation(ReleaseMaterialActivity.this, REQUEST_EDIT_LINK);
                break;
            case R.id.tv_qrcode_location:
                // The placement picker works only while the QR switch is on.
                if(!cbSwitch.isChecked()){
                  return;
                }
                final String[] strings = new String[]{"在首图插入二维码", "在尾图插入二维码","独立添加二维码图"};
                showBottomDialog(strings, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        switch (index) {
                            case 0:
                                dragImages.clear();
                                dragImages.addAll(originImages);
                                postArticleImgAdapter.setPosition(0);
                                qrcodeIndexType = 0;
                                qrcodeIndex = 1;
                                break;
                            case 1:
                                dragImages.clear();
                                dragImages.addAll(originImages);
                                // The last real image sits at originImages.size() - 2, so
                                // qrcodeIndex becomes size - 1; for [a, b, plus], that is position
                                // 1 and index 2.
                                postArticleImgAdapter.setPosition(originImages.size() - 2);
                                qrcodeIndexType = 1;
                                qrcodeIndex = originImages.size() - 1;
                                break;
                            case 2:
                                // More than nine entries in originImages means nine images plus
                                // the tile, which leaves no slot for a separate QR image.
                                if (!CollectionUtil.isEmpty(originImages)&&originImages.size()>9) {
                                    dismissBottomDialog();
                                    alertContentDialog(ReleaseMaterialActivity.this, 0, "温馨提示", "已经添加了9张图，无法再独立添加二维码图，\n请长按删除一张图片再添加～", "确定", "", new CommonAlertDialog.OnSweetClickListener() {
                                        @Override
                                        public void onClick(CommonAlertDialog commonAlertDialog) {
                                            commonAlertDialog.dismissWithAnimation();
                                        }
                                    });
                                    return;
                                }

                                // Uses the URL from the last QR event if there is one; otherwise
                                // it uses the current user's weapp QR code.
                                if (TextUtils.isEmpty(qrcode)) {
                                    qrcode = user.getWeappQrCode();
                                }
                                if (!TextUtils.isEmpty(qrcode)) {
                                    dragImages.clear();
                                    dragImages.addAll(originImages);
                                    String fileName = "qrcode" + System.currentTimeMillis() + ".jpg";
                                    String picturesDirPath = AppConstants.FILE_PICTURES_TANKER;
                                    File picDir = new File(picturesDirPath);
                                    if (!picDir.exists()) {
                                        picDir.mkdirs();
                                    }
                                    // The QR image is saved under a timestamped name in the
                                    // pictures folder, and the folder is created first if needed.
                                    DownloadMangerV2.download(qrcode, picturesDirPath, fileName, new DownloadListener() {
                                        @Override
                                        public void onCheckerStartDownload() {

                                        }

                                        @Override
                                        public void onCheckerDownloading(int progress) {

                                        }

                                        @Override
                                        public void onCheckerDownloadSuccess(File file) {
                                            // The downloaded image is added only to dragImages,
                                            // just before the tile, so it is uploaded with the
                                            // rest; choosing first or last later rebuilds
                                            // dragImages and drops it. For example, [a, b, plus]
                                            // becomes [a, b, qr, plus] with qrcodeIndex 3.
                                            dragImages.add(dragImages.size() - 1, file.getAbsolutePath());
                                            qrcodeIndex = dragImages.size() - 1;
                                            postArticleImgAdapter.notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onCheckerDownloadFail() {

                                        }
                                    });
                                }
                                // This runs straight away without waiting for the download: the
                                // grid highlight is cleared and the placement becomes -1, which
                                // buildParams sends as position type 2.
                                postArticleImgAdapter.setPosition(-1);
                                qrcodeIndexType = -1;
                                break;
                        }
                        // The location label shows the chosen option; option 2 returns early at
                        // its limit check, so the label stays unchanged in that case.
                        tvQrcodeLocation.setText(strings[index]);
                        dismissBottomDialog();
                    }
                }, null);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDataSynEvent(QrcodeEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case GET_QRCODE_SUCCESS:
                    qrcode = event.getQrcodeUrl();
                    break;
                case GET_QRCODE_FAILED:
                    MyLog.getLogger("GET_QRCODE_FAILED").d("二维码获取失败 e= " + event.getMsg());
                    break;
            }
        }
    }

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
    public void onDataSynEvent(UploadFileEvent event) {
        if (isActive) {
            switch (event.getEvent()) {
                case UPLOAD_COMPETED:

                    Attachment attachment = event.getAttachment();
                    if (attachment != null) {
                        if (uploadStatus.containsKey(attachment.getLocalFilePath())) {
                            uploadUrls.set(attachment.getIndex(), attachment.getDomain() + attachment.getFileUrl());
                            uploadStatus.remove(attachment.getLocalFilePath());
                        }
                        if (qrcodeIndexType < 0) {
                            if (CollectionUtil.isEmpty(uploadStatus)) {
                                submit();
                            }
                        } else {
                            if (CollectionUtil.isEmpty(uploadStatus)) {
                                submit();
                            }
                        }
                    }
                    break;
                // A failed upload only dismisses the progress dialog and logs the failure; its
                // path stays in uploadStatus.
                case UPLOAD_FAILED:
                    disProgressDialog();
                    Logger.getLogger(TAG).e("image url upload failed");
                    break;
            }
        }
    }

    /**
     * Shows a dialog with a title, an optional top image, and only a confirm button; the close
     * icon found in its layout dismisses it with the same animation.
     */
    public void alertDescDialog(Activity activity, Drawable resId, String title, String confirm,
                                String cancel, MaterialAlertDialog.OnSweetClickListener listener) {
        MaterialAlertDialog commonAlertDialog = new MaterialAlertDialog(activity, 3)
                .setTitleText(title)
                .setTopImage(resId)
                .setCancelText(cancel)
                .setConfirmText(confirm)
                .showCancelButton(false)
                .setCancelClickListener(null)
                .setConfirmClickListener(listener);
        if (commonAlertDialog != null && !commonAlertDialog.isShowing()) {
            commonAlertDialog.show();
        }
        ImageView ivClose = (ImageView) commonAlertDialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
    }

    /**
     * Builds one radio button per category, and each button's view id is the category id narrowed
     * to int. Only categories with a positive id are added to the group. Tapping the checked
     * button again clears the group and sets spaceId to 0, so the choice works as a toggle. The
     * section is hidden when no button was added.
     */
    private void initCategory(List<Space.Item> categories) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (!CollectionUtil.isEmpty(categories)) {
            rgMain.removeAllViews();
            for (int i = 0; i < categories.size(); i++) {
                Space.Item category = categories.get(i);
                RadioButton rb = (RadioButton) layoutInflater.inflate(R.layout.radiobutton, rgMain, false);
                rb.setId(Long.valueOf(category.id).intValue());
                rb.setText(category.name);
                ViewGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int margin = Utils.dip2px(mContext, 5);
                ((RadioGroup.LayoutParams) layoutParams).setMargins(margin, margin / 2, margin, margin / 2);
                if (category.getId() > 0) {
                    rgMain.addView(rb, layoutParams);
                }
                rb.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (spaceId == v.getId()) {
                            rgMain.clearCheck();
                            ReleaseMaterialActivity.this.spaceId = 0L;
                        } else {
                            ReleaseMaterialActivity.this.spaceId = v.getId();
                        }
                    }
                });
            }
            rgMain.clearCheck();
            if (rgMain.getChildCount() > 0) {
                llClassify.setVisibility(View.VISIBLE);
            } else {
                llClassify.setVisibility(View.GONE);
            }
        }
    }

    private Map<String, String> buildParams() {
        // Joins the non-empty upload URLs with commas and removes the trailing comma, so [u1, u2]
        // gives "u1,u2".
        Map<String, String> params = new HashMap<>();

        StringBuilder images = new StringBuilder();

        for (String image : uploadUrls) {
            if (!TextUtils.isEmpty(image)) {
                images.append(image);
                images.append(",");
            }
        }

        try {
            if (!TextUtils.isEmpty(etTitle.getText().toString())) {
                params.put("materialVo.title", etTitle.getText().toString());
            }
            params.put("materialVo.type", String.valueOf(type));
            params.put("materialVo.spaceId", String.valueOf(spaceId));
            params.put("materialVo.recommendTxt", etShareContent.getText().toString());
            params.put("materialVo.publicStatus", String.valueOf(1));

            params.put("materialVo.hasQrcode", String.valueOf(cbSwitch.isChecked() ? 1 : 0));
            params.put("materialVo.cover", StringUtil.removeLast(images.toString(), ","));

            // QR fields are sent only while the switch is on; placement -1 becomes position type
            // 2, and the poster size is read from the image at qrcodeIndex - 1 in dragImages.
            if (cbSwitch.isChecked()) {
                params.put("materialVo.qrcodeTargetId", String.valueOf(targetId));
                params.put("materialVo.qrcodeTargetType", String.valueOf(qrcodeTargetType));
                params.put("materialVo.qrcodeIdx", String.valueOf(qrcodeIndex));
                if (qrcodeIndexType < 0) {
                    params.put("materialVo.qrcodePosType", String.valueOf(2));
                } else {
                    params.put("materialVo.qrcodePosType", String.valueOf(qrcodeIndexType));
                }
                if (rawX > 0 || rawY > 0) {
                    params.put("materialVo.coordinate", rawX + "," + rawY);
                }

                pair = Utils.getImageWidthHeight(dragImages.get(qrcodeIndex - 1));
                if (pair != null) {
                    params.put("materialVo.posterWidth", String.valueOf(pair.first));
                    params.put("materialVo.posterHeight", String.valueOf(pair.second));
                }
            }

        } catch (Exception e) {
        }

        return params;
    }

    /**
     * Offers every Resource type except POSTER and CIRCLE_FRIEND, with a mini-program card entry
     * of id and type 0 placed first, in a bottom-sheet grid.
     */
    private void showSimpleBottomSheetGrid() {
        List<Category> categories = new ArrayList<>();
        for (Resource item : Resource.values()) {
            if (item.getValue() == Resource.POSTER.getValue() || item.getValue() == Resource.CIRCLE_FRIEND.getValue()) {
                continue;
            }
            Category category = new Category();
            category.setName(item.getName());
            category.setId(item.getValue());
            category.setType(item.getValue());
            categories.add(category);
        }
        Category category = new Category();
        category.setName("小程序名片");
        category.setId(0L);
        category.setType(0);
        categories.add(0, category);
        final BottomSheetView mShareBottomSheetDialog = new BottomSheetView(mContext, R.layout.layout_recyclerview);
        mShareBottomSheetDialog.setCancelable(true);
        mShareBottomSheetDialog.setCanceledOnTouchOutside(true);
        mShareBottomSheetDialog.setTitle("");
        mShareBottomSheetDialog.show();

        RecyclerView rvList = (RecyclerView) mShareBottomSheetDialog.findViewById(R.id.rv_list);
        initCategoryLink(rvList, categories, mShareBottomSheetDialog);

    }

    /**
     * Lays the choices out in a four-column grid; the spacing decoration is added only when the
     * list has none yet. Position 0, the card, hides the value row and resets the type to 0. Any
     * other position stores its type, shows the value row, and opens the resource picker.
     */
    private void initCategoryLink(RecyclerView rvList, List<Category> categories, final Dialog dialog) {
        CategoryAdapter mAdapter = new CategoryAdapter(R.layout.item_category_vertical, categories);
        mAdapter.openLoadAnimation(1);
        rvList.setAdapter(mAdapter);
        int spacing = Utils.dip2px(mContext, 10);
        rvList.setLayoutManager(new GridLayoutManager(mContext, 4));
        if (rvList.getItemDecorationCount() > 0) {
            if (rvList.getItemDecorationAt(0) == null) {
                rvList.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));
            }
        } else {
            rvList.addItemDecoration(new GridSpacingItemDecoration(4, spacing, false));
        }
        mAdapter.setNewData(categories);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                tvQrcodeType.setText(categories.get(position).getName());
                if (position > 0) {
                    qrcodeTargetType = categories.get(position).getType();
                    rlQrcodeValue.setVisibility(View.VISIBLE);
                    ARouter.getInstance()
                            .build("/activity/resourceAllA")
                            .withInt("dealType", 4)
                            .withInt("type", qrcodeTargetType)
                            .withInt("isPrivate", 0)

                            .navigation(ReleaseMaterialActivity.this, REQUEST_EDIT_LINK);
                } else {
                    qrcodeTargetType = 0;
                    rlQrcodeValue.setVisibility(View.GONE);
                }
                dialog.dismiss();
            }
        });
    }

    /**
     * The base adapter starts empty and receives its data later through setNewData; each cell
     * shows the category name and the icon that ResourceUtil returns for its type.
     */
    class CategoryAdapter extends BaseQuickAdapter<Category, BaseViewHolder> {
        List<Category> categories = new ArrayList<>();

        public CategoryAdapter(int layoutResId, List<Category> datas) {
            super(layoutResId, null);
            categories = datas;
        }

        @Override
        protected void convert(BaseViewHolder helper, final Category item) {
            helper.setText(R.id.tv_cate_name, item.getName());
            ImageView imageView = (ImageView) helper.getView(R.id.iv_cate_pic);
            imageView.setImageResource(ResourceUtil.getIcon(item.getType()));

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
