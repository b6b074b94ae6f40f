/*
 * Shows the poster background from imageUrl fitted into the screen area below the status bar and a
 * 48dp strip, and overlays the user's circular QR code as a movable image through PhotoEditor.
 * onCreate binds the views, injects the extras, builds the editor in initView and then calls
 * initData. initData depends on the view size that initView measured and on the qrcode field read
 * just before it. When the background arrives, initData derives the fitted size and the
 * display-to-bitmap scale and places the QR code. onclickNext turns the dragged position back into
 * bitmap pixels and returns it as the activity result.
 */
package com.dordaria.app.ui.edit;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.MyLog;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.GlideCircleTransform;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.ui.widget.IconFontTextView;

import ja.burhanrashid52.photoeditor.PhotoEditor;
import ja.burhanrashid52.photoeditor.PhotoEditorView;
import ja.burhanrashid52.photoeditor.SaveSettings;

import java.io.File;
import java.io.IOException;

@Route(path = RouterUrl.PosterTemplateCustomA)
public class PosterCustomEditActivity extends BaseActivity {

    @BindView(R.id.photoView)
    PhotoEditorView photoView;
    @BindView(R.id.tv_left_text)
    TextView tvLeftText;
    @BindView(R.id.tv_left_icon)
    IconFontTextView tvLeftIcon;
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

    @Autowired
    String imageUrl;

    /**
     * Side length of the square QR overlay in display pixels, set once the background is fitted.
     */
    float qrcodeW;
    @Autowired
    float rawX;
    @Autowired
    float rawY;
    private String qrcode = "";
    private Bitmap bgBitmap;
    private PhotoEditor mPhotoEditor;
    /**
     * Background height divided by width.
     */
    private float imgRate;
    private int flWidth;
    private int flHeight;
    private int viewWidth;
    private int viewHeight;
    /**
     * Display pixels per background bitmap pixel. It stays 0 until the background has loaded,
     * which onclickNext checks.
     */
    private float scale;
    private int statusBarHeight;
    /**
     * QR position. It is in bitmap pixels when taken from rawX/rawY and in display pixels for the
     * default corner.
     */
    private int left;
    private int top;
    private ImageView qrCodeImg;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_template_custom);
        ButterKnife.bind(this);
        // Must run before initData so that imageUrl and any saved rawX/rawY are already filled
        // from the intent.
        ARouter.getInstance().inject(this);
        setTitle(tvTitle, "长按拖动二维码图片调整位置");
        onBack(llLeft);
        onNext(llRight, tvRightText, "确定");
        initView();
        qrcode = user.getWeappQrCode();
        initData();
    }

    @Override
    public void onclickNext() {
        super.onclickNext();
        // Before the picture is fitted there is no position to return; the caller keeps its own.
        if (scale == 0) {
            finish();
            return;
        }
        Intent intent = new Intent();
        // The editor's raw point is taken as the QR centre horizontally: subtracting half the QR
        // width gives its left edge, clamped at 0.
        float px = mPhotoEditor.getRawXY()[0] - qrcodeW / 2;
        if (px < 0) {
            px = 0;
        }
        // Vertically, 40dp and one full QR width are subtracted and the result is clamped at 0.
        float py = mPhotoEditor.getRawXY()[1] - Utils.dip2px(mContext, 40) - qrcodeW;
        if (py < 0) {
            py = 0;
        }
        // Dividing by scale stores bitmap pixels, which initData multiplies back on the next
        // opening. With scale 0.5, a display px of 150 is returned as 300 and later placed at
        // margin 150.
        intent.putExtra("rawX", px / scale);
        intent.putExtra("rawY", py / scale);
        setResult(RESULT_OK, intent);
        finish();

        // finish() does not stop this method, so this log still runs after the result is set.
        MyLog.getLogger(PosterCustomEditActivity.class.getSimpleName())
                .d("qrcode view：" + (mPhotoEditor.getRawXY()[0] - qrcodeW / 2) + "*" + (mPhotoEditor.getRawXY()[1] - Utils.dip2px(mContext, 40) - qrcodeW));


    }

    private void initView() {
        viewWidth = Utils.getDisplayWidth(mContext);
        // The usable height is the display height minus the status bar and 48dp. Until the image
        // loads, flWidth/flHeight keep this full area.
        viewHeight = Utils.getDisplayHeight(mContext) - getStatusBarHeight(mContext) - Utils.dip2px(mContext, 48);
        statusBarHeight = getStatusBarHeight(mContext);
        flWidth = viewWidth;
        flHeight = viewHeight;
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/PingHeiBold.ttf");
        mPhotoEditor = new PhotoEditor.Builder(this, photoView)
                .setPinchTextScalable(true)
                .setDefaultTextTypeface(typeface)
                .build();

    }

    private void initData() {
        Glide.with(mContext).asBitmap().load(imageUrl).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                bgBitmap = resource;
                photoView.getSource().setImageBitmap(resource);

                // Comparing height/width ratios decides which side fills the view. With a
                // 1080x1800 view (1.667) and a 1000x2000 image (2.0), the image is taller, so the
                // height is fit: flHeight is 1800, flWidth is 900 and scale is 0.9. A 1000x1000
                // image fits the width instead: 1080x1080, with scale 1.08.
                imgRate = (float) resource.getHeight() / resource.getWidth();
                float viewRate = (float) viewHeight / viewWidth;

                if (imgRate > viewRate) {
                    flHeight = viewHeight;
                    flWidth = (int) (viewHeight / imgRate);

                } else {
                    flWidth = viewWidth;
                    flHeight = (int) (viewWidth * imgRate);
                }
                scale = (float) flHeight / bgBitmap.getHeight();

                MyLog.getLogger(PosterCustomEditActivity.class.getSimpleName())
                        .d("flcontent w=" + flWidth + ":h=" + flHeight);

                FrameLayout.LayoutParams lay = new FrameLayout.LayoutParams(flWidth, flHeight);
                lay.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
                photoView.setLayoutParams(lay);

                // Removes any overlays already in the editor before the QR image is added.
                mPhotoEditor.clearAllViews();

                // The QR size and the margin both follow the fitted width. For a width of 1080,
                // qrcodeW is about 230.4 and spacing is 48, which dipToPX converts before it is
                // used as the left margin and the bottom gap.
                qrcodeW = flWidth / 4.6875f;
                int spacing = (int) (flWidth / 22.058823f);
                left = Utils.dipToPX(mContext, spacing);
                top = flHeight - Utils.dipToPX(mContext, spacing) - (int) qrcodeW;
                // A passed position replaces the default bottom-left corner. Because both floats
                // default to 0, a position of exactly (0,0) is treated as none.
                if (rawX > 0 || rawY > 0) {
                    left = (int) rawX;
                    top = (int) rawY;
                }

                qrCodeImg = new ImageView(PosterCustomEditActivity.this);
                qrCodeImg.setAdjustViewBounds(true);
                qrCodeImg.setScaleType(ImageView.ScaleType.FIT_XY);
                FrameLayout.LayoutParams rel_btn = new FrameLayout.LayoutParams((int) qrcodeW, (int) qrcodeW);
                // A saved position is in image pixels and must be scaled to the displayed size
                if (rawX > 0 || rawY > 0) {
                    // With no QR code URL, no overlay is added.
                    if (!TextUtils.isEmpty(qrcode)) {
                        rel_btn.setMargins((int) (left * scale), (int) (top * scale), 0, 0);
                        qrCodeImg.setLayoutParams(rel_btn);
                        // The QR code is loaded with a circle transform and added to the editor as
                        // a qrcodeW square at the scaled saved position. left, top and scale are
                        // read when this callback fires.
                        Glide.with(mContext).asBitmap().load(qrcode).transform(new GlideCircleTransform(mContext)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                qrCodeImg.setImageBitmap(resource);
                                mPhotoEditor.addImage(resource, (int) (left * scale), (int) (top * scale), 0, 0, (int) qrcodeW, (int) qrcodeW);
                            }
                        });
                    }
                } else {
                    if (!TextUtils.isEmpty(qrcode)) {
                        rel_btn.setMargins(left, top, 0, 0);
                        qrCodeImg.setLayoutParams(rel_btn);
                        // Default placement: left and top are already display pixels, so they are
                        // passed without scaling.
                        Glide.with(mContext).asBitmap().load(qrcode).transform(new GlideCircleTransform(mContext)).into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                qrCodeImg.setImageBitmap(resource);
                                mPhotoEditor.addImage(resource, left, top, 0, 0, (int) qrcodeW, (int) qrcodeW);
                            }
                        });
                    }
                }
            }
        });

    }

    private void saveImage() {
        showProgressDialog(mContext, "", true, null);
        File file = new File(AppConstants.FILE_PICTURES_TANKER + "海报_T_" + System.currentTimeMillis() + ".png");
        try {
            file.createNewFile();
            SaveSettings saveSettings = new SaveSettings.Builder()
                    .setClearViewsEnabled(true)
                    .setTransparencyEnabled(true)
                    .build();

            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                return;
            }
            mPhotoEditor.saveAsFile(file.getAbsolutePath(), saveSettings, new PhotoEditor.OnSaveListener() {
                @Override
                public void onSuccess(@NonNull String imagePath) {
                    disProgressDialog();
                    photoView.getSource().setImageURI(Uri.fromFile(new File(imagePath)));
                    Intent intent = new Intent();
                    intent.putExtra("path", imagePath);
                    float px = mPhotoEditor.getRawXY()[0] - qrcodeW / 2;
                    if (px < 0) {
                        px = 0;
                    }
                    float py = mPhotoEditor.getRawXY()[1] - Utils.dip2px(mContext, 40) - qrcodeW;
                    if (py < 0) {
                        py = 0;
                    }
                    intent.putExtra("rawX", px);
                    intent.putExtra("rawY", py);

                    MyLog.getLogger(PosterCustomEditActivity.class.getSimpleName())
                            .d("图片已保存：" + mPhotoEditor.getRawXY()[0] / scale + "*" + mPhotoEditor.getRawXY()[1] / scale);


                    setResult(RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onFailure(@NonNull Exception e) {
                    disProgressDialog();
                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
