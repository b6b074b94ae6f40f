/*
 * Builds the app's sharing flows: a bottom share dialog (DialogShareView) offering WeChat chat and
 * Moments, direct sharing through the Umeng ShareAction API, WeChat mini-program cards sent with
 * the WeChat open SDK, and image sharing through an Android send Intent aimed at WeChat's share
 * screens. Every instance method works against the BaseActivity passed to the constructor. Most
 * share paths build a fresh CustomShareListener and ShareAction per call and store them in fields,
 * so close() acts on whichever ShareAction was created last by any instance. Bitmaps are written
 * as JPEG files under AppConstants.FILE_PICTURES_TANKER before being shared as files or
 * thumbnails. shareMaterial also fills in a reward panel and forwards button clicks to a
 * ClickListener supplied by the caller.
 */
package com.dordaria.app.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import anet.channel.util.StringUtils;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.widget.DialogShareView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.maning.mndialoglibrary.MProgressDialog;
import com.maning.mndialoglibrary.config.MDialogConfig;
import com.maning.mndialoglibrary.listeners.OnDialogDismissListener;
import com.pedant.SweetAlert.SimpleAlertDialog;
import com.sdk.bean.resource.Material;
import com.sdk.bean.resource.ShareInfo;
import com.sdk.bean.reward.AttainReward;
import com.sdk.bean.reward.TopReward;
import com.sdk.facade.CoreService;
import com.sdk.type.EnumUtil;
import com.sdk.utils.CollectionUtil;
import com.sdk.utils.DateUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 分享工具类
 */
public class ShareUtil {
    /**
     * Replaced by a new dialog on every share(...) and shareMaterial call; the click callbacks
     * dismiss whichever dialog this field holds when they run.
     */
    private DialogShareView dialog;
    /**
     * Context for every dialog, toast, clipboard copy, Umeng media object and inflated reward row
     * built by the instance methods.
     */
    private BaseActivity activity;
    /**
     * Rebuilt before each share so the listener holds a weak reference to the current activity.
     */
    private CustomShareListener mShareListener;
    /**
     * Only stored and returned by its getter and setter; none of the methods here calls it.
     */
    private CustomListener customListener;
    /**
     * Receives the three button actions from the shareMaterial dialog; while it is null, those
     * buttons only dismiss the dialog.
     */
    private ClickListener clickListener;
    /**
     * Icon and label of the third dialog button, looked up in shareMaterial and relabelled there
     * by material type.
     */
    private ImageView iv_custom;
    private TextView tv_custom;
    /**
     * Static, so it holds the ShareAction last built by any ShareUtil instance; close() releases
     * that one.
     */
    private static ShareAction shareAction;

    public CustomListener getCustomListener() {
        return customListener;
    }

    public void setCustomListener(CustomListener customListener) {
        this.customListener = customListener;
    }

    public ClickListener getClickListener() {
        return clickListener;
    }

    public void setClickListener(ClickListener customListener) {
        this.clickListener = customListener;
    }

    /**
     * Implemented by the caller of shareMaterial, which performs the actual WeChat or custom
     * share; the ShareInfo it receives already carries the checkbox choices.
     */
    public interface ClickListener {
        void weixinClick(ShareInfo shareInfo, Material material);

        void weixinCircleClick(ShareInfo shareInfo, Material material);

        void customeClick(ShareInfo shareInfo, Material material);
    }

    public interface CustomListener {
        void customeClick(Object object);
    }
    /**
     * The activity must outlive any dialog shown from this instance, because the dialogs, click
     * handlers and reward rows all use it.
     */
    public ShareUtil(BaseActivity activity) {
        this.activity = activity;
    }

    /**
     * 文字
     *
     * @param content 分享链接
     * @param title 分享标题
     */
    public void share(final String content,String title ,String desc,String imgUrl) {
        // A blank title becomes a single space and a blank description becomes a default prompt,
        // so the UMWeb card never gets empty text fields.
        title = TextUtils.isEmpty(title) ? " " : title;
        desc = TextUtils.isEmpty(desc) ? "点击查看内容详情" : desc;
        final String finalTitle = title;
        final String finalDesc = desc;
        mShareListener = new CustomShareListener(activity,0);
        dialog = new DialogShareView(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        // Both WeChat buttons build the same link card and differ only in SHARE_MEDIA; any other
        // button id just dismisses the dialog.
        dialog.setOnPlatformClickListener(new DialogShareView.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (id == R.id.ll_weichat_circle) {
                    UMWeb web = new UMWeb(content);
                    web.setTitle(finalTitle);
                    if (TextUtils.isEmpty(finalDesc)){
                        web.setDescription(finalTitle);
                    } else {
                        web.setDescription(finalDesc);
                    }
                    // A non-blank imgUrl is loaded as a remote thumbnail; otherwise the square app
                    // icon is used, so the card always has a thumbnail.
                    if (StringUtils.isNotBlank(imgUrl)){
                        web.setThumb(new UMImage(activity, imgUrl));
                    } else {
                        web.setThumb(new UMImage(activity, R.mipmap.app_icon_square));
                    }
                    shareAction = new ShareAction(activity);
                    shareAction.withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mShareListener).share();
                }else if (id == R.id.ll_weichat) {
                    UMWeb web = new UMWeb(content);
                    web.setTitle(finalTitle);
                    if (TextUtils.isEmpty(finalDesc)){
                        web.setDescription(finalTitle);
                    } else {
                        web.setDescription(finalDesc);
                    }
                    if (StringUtils.isNotBlank(imgUrl)){
                        web.setThumb(new UMImage(activity, imgUrl));
                    } else {
                        web.setThumb(new UMImage(activity, R.mipmap.app_icon_square));
                    }
                    shareAction = new ShareAction(activity);
                    shareAction.withMedia(web).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mShareListener).share();
                }
                dialog.dismiss();
            }

        });
        dialog.show();
        // Hidden after show() for the same reason the lookups in shareMaterial follow show(). This
        // text-link dialog offers only the two WeChat targets.
        dialog.findViewById(R.id.ll_custom).setVisibility(View.GONE);
    }
    /**
     * 分享素材
     *
     * @param shareInfo 分享信息
     * @param material 素材
     */
    public void shareMaterial(final ShareInfo shareInfo ,final Material material) {
        // Unlike the other dialogs, this one is shown before any views are looked up. A Dialog's
        // onCreate, where content is normally set, first runs inside show(), so looking a view up
        // earlier could return null.
        mShareListener = new CustomShareListener(activity,0);
        dialog = new DialogShareView(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        dialog.show();
        iv_custom = dialog.findViewById(R.id.iv_custom);
        tv_custom = dialog.findViewById(R.id.tv_custom);
        CheckBox cb_card = dialog.findViewById(R.id.cb_card);
        CheckBox cb_auth = dialog.findViewById(R.id.cb_auth);
        // For each button, the checkbox state is copied into shareInfo before the ClickListener
        // call: showCard is 1 when cb_card is checked, and slient is 0 when cb_auth is checked, so
        // the two flags run in opposite directions.
        dialog.setOnPlatformClickListener(new DialogShareView.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (id == R.id.ll_weichat_circle) {
                    if (clickListener != null){
                        shareInfo.setShowCard(cb_card.isChecked() ? 1 : 0);
                        shareInfo.setSlient(cb_auth.isChecked() ? 0 : 1);
                        clickListener.weixinCircleClick(shareInfo,material);
                        // Records the forward on the server for this material id. Only the two
                        // WeChat buttons record it and copy the recommend text; the custom button
                        // does neither.
                        CoreService.getInstance().getMaterialManager().materialForward(material.getId());
                        if(!TextUtils.isEmpty(shareInfo.getRecommendTxt())){
                            // The clipboard message tells the user the share text was copied and
                            // should be pasted inside WeChat.
                            ClipboardUtils.copyTextToBoard(activity, shareInfo.getRecommendTxt(),"微信分享文案已复制到剪贴板 请在微信中长按粘贴文本");
                        }
                    }
                }else if (id == R.id.ll_weichat) {
                    if (clickListener != null){
                        shareInfo.setShowCard(cb_card.isChecked() ? 1 : 0);
                        shareInfo.setSlient(cb_auth.isChecked() ? 0 : 1);
                        clickListener.weixinClick(shareInfo,material);
                        CoreService.getInstance().getMaterialManager().materialForward(material.getId());
                        if(!TextUtils.isEmpty(shareInfo.getRecommendTxt())){
                            ClipboardUtils.copyTextToBoard(activity, shareInfo.getRecommendTxt(),"微信分享文案已复制到剪贴板 请在微信中长按粘贴文本");
                        }
                    }
                }else if (id == R.id.ll_custom) {
                    if (clickListener != null){
                        shareInfo.setShowCard(cb_card.isChecked() ? 1 : 0);
                        shareInfo.setSlient(cb_auth.isChecked() ? 0 : 1);
                        clickListener.customeClick(shareInfo,material);
                    }
                }
                dialog.dismiss();
            }

        });
        // The reward panel is shown only when the task exists and has at least one attain or top
        // reward. Its summary text is filled only when isAttain() is true.
        if (shareInfo.getTaskMineVo() != null && ( !CollectionUtil.isEmpty(shareInfo.getTaskMineVo().getAttainRewards() ) || !CollectionUtil.isEmpty(shareInfo.getTaskMineVo().getTopRewards() )) ){
            LinearLayout ll_forward_reward = dialog.findViewById(R.id.ll_forward_reward);
            TextView tv_deadline_time = dialog.findViewById(R.id.tv_deadline_time);
            TextView tv_reward = dialog.findViewById(R.id.tv_reward);
            LinearLayout ll_reward = dialog.findViewById(R.id.ll_reward);
            LinearLayout ll_reward_more = (LinearLayout)dialog.findViewById(R.id.ll_reward_more);
            // The row, the container itself and the "more" label all toggle the expanded list the
            // same way, so tapping any of them opens or closes the extra reward rows.
            ll_reward_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_reward_more.setVisibility(ll_reward_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            TextView tv_more = dialog.findViewById(R.id.tv_more);
            ll_reward.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_reward_more.setVisibility(ll_reward_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            tv_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_reward_more.setVisibility(ll_reward_more.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                }
            });
            ll_forward_reward.setVisibility(View.VISIBLE);
            tv_deadline_time.setText("截止时间："+ DateUtil.dateToString(shareInfo.getTaskMineVo().getEndTime(),DateUtil.DatePattern.ONLY_MINUTE));
            if (shareInfo.getTaskMineVo().isAttain()){
                // This check repeats the outer condition, so initReward always runs once
                // isAttain() holds.
                if (!CollectionUtil.isEmpty( shareInfo.getTaskMineVo().getAttainRewards() ) || !CollectionUtil.isEmpty(shareInfo.getTaskMineVo().getTopRewards())){
                    initReward(tv_reward, ll_reward_more, shareInfo.getTaskMineVo().getAttainRewards(), shareInfo.getTaskMineVo().getTopRewards());
                }
                // initReward adds only the rows whose text differs from the summary line; when
                // every reward was already shown in the summary, the "more" label is hidden.
                if (ll_reward_more.getChildCount() > 0){
                    tv_more.setVisibility(View.VISIBLE);
                }else{
                    tv_more.setVisibility(View.GONE);
                }
            }
        }
        // The auth help link opens alertHelpDialog with an explanatory image.
        dialog.findViewById(R.id.tv_auth).setOnClickListener(v -> { alertHelpDialog(R.drawable.ic_dialog_wxuser_auth); });
        // The tappable share-text row appears only when there is recommend text to copy.
        if (!TextUtils.isEmpty(shareInfo.getRecommendTxt())) {
            dialog.findViewById(R.id.rl_share_content).setVisibility(View.VISIBLE);
            dialog.findViewById(R.id.rl_share_content).setOnClickListener(v -> {
                ClipboardUtils.copyTextToBoard(activity, shareInfo.getRecommendTxt(),"已复制");});
        }
        // The material type decides the third button and whether the card and auth options are
        // offered. Product, service, article and video get "poster share" and hide both options
        // when reference is 1. File, brochure and company solution get "copy link" with both
        // options visible. Poster and circle-friend get "save image" and leave the option rows as
        // the layout defines them.
        switch (EnumUtil.getResourceTypeEnumByType(material.getType())) {
            case PRODUCT:
            case SERVICE:
            case ARTICLE:
            case VIDEO:
                if (material.getReference() == 1){
                    dialog.findViewById(R.id.rl_card).setVisibility(View.GONE);
                    dialog.findViewById(R.id.rl_auth).setVisibility(View.GONE);
                } else {
                    dialog.findViewById(R.id.rl_card).setVisibility(View.VISIBLE);
                    dialog.findViewById(R.id.rl_auth).setVisibility(View.VISIBLE);
                }
                tv_custom.setText("海报分享");
                iv_custom.setImageResource(R.drawable.ic_share_poster);
                break;
            case FILE:
            case BROCHURE:
            case COMPANY_SOLUTION:
                dialog.findViewById(R.id.rl_card).setVisibility(View.VISIBLE);
                dialog.findViewById(R.id.rl_auth).setVisibility(View.VISIBLE);
                tv_custom.setText("复制链接");
                iv_custom.setImageResource(R.drawable.ic_share_link);
                break;
            case POSTER:
            case CIRCLE_FRIEND:
                tv_custom.setText("保存图片");
                iv_custom.setImageResource(R.drawable.ic_share_save);
                break;
        }
    }
    /*  分享图片
数据源可能为网络图片，文件及byte[]
根据分享数据源构建UMImage
Object封装的数据源必须为File ,String, byte[]三个其中之一
    */
    public void share(Object object) {
        // A String, File or byte[] becomes the UMImage. Any other type leaves finalImage null, and
        // that null is what the WeChat buttons pass to withMedia.
        UMImage image =null;
        if (object instanceof String){
            image = new UMImage(activity, (String) object);
        }else if (object instanceof File){
            image = new UMImage(activity, (File) object);
        }else if (object instanceof byte[]){
            image = new UMImage(activity, (byte[]) object);
        }
        mShareListener = new CustomShareListener(activity,0);
        dialog = new DialogShareView(activity);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setTitle("");
        // Copied into an effectively final local so the anonymous click listener can capture it.
        UMImage finalImage = image;
        dialog.setOnPlatformClickListener(new DialogShareView.OnSharePlatformClick() {
            @Override
            public void onPlatformClick(int id) {
                if (id == R.id.ll_weichat_circle) {
                    shareAction = new ShareAction(activity);
                    shareAction.withMedia(finalImage).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                            .setCallback(mShareListener).share();
                }else if (id == R.id.ll_weichat) {
                    shareAction = new ShareAction(activity);
                    shareAction.withMedia(finalImage).setPlatform(SHARE_MEDIA.WEIXIN)
                            .setCallback(mShareListener).share();
                }
                dialog.dismiss();
            }

        });
        dialog.show();
    }
    /**
     * Closes the last ShareAction assigned by any share path; it must be called after at least one
     * share has built one.
     */
    public static void close(){
        shareAction.close();
    }

    /**
     * 分享网页链接
     */
    public void shareToPlatform(String url, String title, String description, SHARE_MEDIA share_media) {
        // Passes an empty image URL, which the full overload treats as blank and replaces with the
        // app icon thumbnail.
        shareToPlatform(url, title, description, share_media, "");
    }

    public void shareToPlatform(final String url, String title, String description, SHARE_MEDIA share_media, String imageurl) {
        // Blank title and description both become a single space, unlike share(...), which uses a
        // default prompt for the description.
        title = TextUtils.isEmpty(title) ? " " : title;
        description = TextUtils.isEmpty(description) ? " " : description;
        mShareListener = new CustomShareListener(activity,0);
        UMWeb web = new UMWeb(url);
        web.setTitle(title);//标题
        web.setDescription(description);//描述
        if (StringUtils.isNotBlank(imageurl)) {
            web.setThumb(new UMImage(activity, imageurl));  //缩略图
        } else {
            web.setThumb(new UMImage(activity, R.mipmap.app_icon_square));  //缩略图
        }
        shareAction = new ShareAction(activity);
        shareAction.withMedia(web)
                .setPlatform(share_media)
                .setCallback(mShareListener)
                .share();
    }
    /**
     * Accepts the same sources as share(Object) plus a Bitmap, and shares straight to the given
     * platform with no dialog. The image is set as its own thumbnail.
     */
    public void shareToPlatform(Object object, SHARE_MEDIA share_media) {
        UMImage image =null;
        if (object instanceof String){
            image = new UMImage(activity, (String) object);
        }else if (object instanceof File){
            image = new UMImage(activity, (File) object);
        }else if (object instanceof byte[]){
            image = new UMImage(activity, (byte[]) object);
        }else if (object instanceof Bitmap){
            image = new UMImage(activity, (Bitmap) object);
        }
        image.setThumb(image);
        mShareListener = new CustomShareListener(activity,0);
        shareAction = new ShareAction(activity);
        shareAction.withMedia(image)
        .setPlatform(share_media)
        .setCallback(mShareListener)
        .share();
    }
    /**
     * 分享本地图片路径
     */
    public void shareToPlatform(Context mContext,String path, Bitmap bmp, SHARE_MEDIA share_media) {
        // mkdir creates only the last directory level. The bitmap is written and shared only when
        // no file exists yet at the target name, so a repeated call with the same path does
        // nothing.
        File appDir = new File(AppConstants.FILE_PICTURES_TANKER);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(AppConstants.FILE_PICTURES_TANKER + path);
        if (!file.exists()) {
            FileOutputStream fos;
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    fos = new FileOutputStream(file);
                    // JPEG at quality 100, the maximum in Bitmap.compress's 0 to 100 range, so the
                    // file is as close to the bitmap as JPEG allows. Transparency is dropped.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    shareToPlatform(file, share_media);
                } else {
                    // When external storage is not mounted, the user only sees a toast saying the
                    // SD card cannot be read, and nothing is shared.
                    Toast.makeText(mContext, "不能读取到SD卡", Toast.LENGTH_SHORT).show();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

    }
    /**
     * 提示
     *
     */
    public void toastTip(Object object) {
        // A Material gets its forward recorded and its content copied; a ShareInfo gets its
        // recommend text copied. Any other type does nothing.
        if (object instanceof Material){
            CoreService.getInstance().getMaterialManager().materialForward(((Material)object).getId());
            ClipboardUtils.copyTextToBoard(activity, ((Material)object).content,"微信分享文案已复制到剪贴板 请在微信中长按粘贴文本");
        }
        if (object instanceof ShareInfo){
            ClipboardUtils.copyTextToBoard(activity, ((ShareInfo)object).getRecommendTxt(),"微信分享文案已复制到剪贴板 请在微信中长按粘贴文本");
        }
    }

    //将网络图片转化成bitmap   使用Bitmap进行处理
    public void saveImage2Share(final Context context, String url, final String path, final SHARE_MEDIA share_media) {
        // Glide decodes the URL off the main thread and delivers the Bitmap to onResourceReady, so
        // the file write and share happen later, after this method returns. A failed load never
        // calls the callback.
        Glide.with(context)
                .asBitmap()
                .load(url)
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        try {
                            // Exceptions from writing or sharing are only printed, so a failure is
                            // never reported back to the caller.
                            bitmap2Share(context,resource,path,share_media);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Returns true only when this call wrote a new file. An existing file, unmounted storage or a
     * write error gives false and shares nothing.
     */
    public boolean bitmap2Share(Context context,Bitmap bmp, String path, SHARE_MEDIA share_media) {
        boolean successful = false;

        File appDir = new File(AppConstants.FILE_PICTURES_TANKER);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(AppConstants.FILE_PICTURES_TANKER + path);
        if (!file.exists()) {
            FileOutputStream fos;
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {

                    fos = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    successful = true;
                    // After the write, the file is passed to Utils.scanOneFile and then shared
                    // through an explicit Intent rather than through Umeng.
                    Utils.scanOneFile(context, file.getAbsolutePath());
                    shareLocalImage(context,file,share_media);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return successful;
    }

    /**
     * Scales the bitmap to exactly newWidth by newHeight without keeping the aspect ratio. For
     * example, 200x100 to 100x100 gives scaleWidth 0.5 and scaleHeight 1.0. The result is RGB_565,
     * so any alpha channel is lost.
     */
    private static Bitmap zoomImg2(Bitmap bm, int newWidth ,int newHeight){
        // 获得图片的宽高
        int width = bm.getWidth();
        int height = bm.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) newWidth) / width;
        float scaleHeight = ((float) newHeight) / height;
        // 取得想要缩放的matrix参数
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight, 0, 0);
        // 得到新的图片
        Bitmap bitmap = Bitmap.createBitmap(newWidth, newHeight, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(bm, matrix, new Paint());
        return bitmap;
    }

    /**
     * Sends the bitmap straight as the mini-program thumbnail without writing a file, and returns
     * true whatever happens to the send.
     */
    public boolean bitmap2ShareMiniapp(Context context,Bitmap bmp, String path, String title ,String minId) {
        boolean successful = true;
        shareLocalImageMiniapp(context,bmp,title,minId);
        return successful;
    }

    /**
     * Writes the bitmap to a file first, then reads that file back as thumbnail bytes. Like
     * bitmap2Share, it returns true only when a new file was written, and it sends nothing when
     * the file already exists.
     */
    public boolean bitmap2ShareMiniapp2(Context context,Bitmap bmp, String path, String title ,String minId) {
        boolean successful = false;
        File appDir = new File(AppConstants.FILE_PICTURES_TANKER);
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        File file = new File(AppConstants.FILE_PICTURES_TANKER + path);
        if (!file.exists()) {
            FileOutputStream fos;
            try {
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    fos = new FileOutputStream(file);
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    successful = true;
                    Utils.scanOneFile(context, file.getAbsolutePath());
                    shareLocalImageMiniapp(context,file,title,minId);
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        return successful;
    }
    /**
     * 制作分享可用的uri
     */
    public static Uri getFileProvider(Context context, File file){
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }
    /**
     * 分享本地图片文件
     *
     */
    public static void shareLocalImage(Context context, File file , SHARE_MEDIA share_media) {
        //1:构建分享的Uri
        Uri shareUri = getFileProvider(context, file);
        //2：创建分享的Intent
        Intent intentShare = new Intent("android.intent.action.SEND");

        // These two components are WeChat's screens for sending an image to a chat and to Moments.
        // Setting one makes the Intent explicit for that screen.
        ComponentName chatComponent = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareImgUI");

        ComponentName timelineComponent = new ComponentName("com.tencent.mm",
                "com.tencent.mm.ui.tools.ShareToTimeLineUI");
        //增加分享的地址（通过ComponentName）
        if (share_media == SHARE_MEDIA.WEIXIN){
            intentShare.setComponent(chatComponent);
        }else if (share_media == SHARE_MEDIA.WEIXIN_CIRCLE){
            intentShare.setComponent(timelineComponent);
        }
        intentShare.setType("image/*");
        //3：添加分享的图片文件Uri
        intentShare.putExtra(Intent.EXTRA_STREAM, shareUri);
        //4:通过Intent分享
        context.startActivity(Intent.createChooser(intentShare, ""));
    }

    /**
     * 分享微信小程序图片文件2
     *
     */
    public static void shareLocalImageMiniapp(Context context, File file , String title,String path) {
        // The API is created for the app's WeChat app id, and the card opens the mini-program
        // identified by AppConstants.MINIAPP_ID at the given page path. The title is used for both
        // the card title and its description.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APPID, false);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.sharehub.example/"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = AppConstants.MINIAPP_ID;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = title;               // 小程序消息desc
        // The thumbnail is the raw bytes of the file just written.
        msg.thumbData = FileUtil.file2Byte(file);                      // 小程序消息thumbData

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The transaction tag is "webpage" followed by the current millisecond time, for example
        // "webpage12345", so each request gets its own tag.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;                  // 目前支持会话:WXSceneSession
        api.sendReq(req);
    }

    /**
     * 分享微信小程序 - 使用bitMap
     *
     */
    public static void shareLocalImageMiniapp(Context context, Bitmap bitmap, String title, String path) {
        // Same card as the File overload, but setThumbImage encodes the bitmap itself instead of
        // reading file bytes.
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APPID, false);
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "https://www.sharehub.example/"; // 兼容低版本的网页链接
        miniProgramObj.miniprogramType = 0;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = AppConstants.MINIAPP_ID;     // 小程序原始id
        miniProgramObj.path = path;            //小程序页面路径；对于小游戏，可以只传入 query 部分，来实现传参效果，如：传入 "?foo=bar"

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = title;                    // 小程序消息title
        msg.description = title;               // 小程序消息desc
        msg.setThumbImage(bitmap);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = 0;                  // 目前支持会话:WXSceneSession
        api.sendReq(req);
    }

    /**
     * Launches the mini-program directly rather than sending a card. minId is used as the page
     * path to open.
     */
    public static void openMiniapp(Context context, String minId) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, AppConstants.WECHAT_APPID, false);
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = AppConstants.MINIAPP_ID;  // 填小程序原始id
        req.path = minId;                        // 拉起小程序页面的可带参路径，不填默认拉起小程序首页
        req.miniprogramType = 0;                 // 可选打开 开发版，体验版和正式版
        api.sendReq(req);
    }

    /**
     * 自定义分享listener
     */
    private static class CustomShareListener implements UMShareListener {

        /**
         * A weak reference, so a pending share callback does not keep a finished activity from
         * being collected.
         */
        private WeakReference<BaseActivity> mActivity;

        private CustomShareListener(BaseActivity activity,int type) {
            mActivity = new WeakReference<BaseActivity>(activity);
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            // A success toast is shown for every platform except WeChat favourites, MORE and SMS.
            if (!platform.name().equals("WEIXIN_FAVORITE")) {
                if (platform != SHARE_MEDIA.MORE && platform != SHARE_MEDIA.SMS) {
                    Toast.makeText(mActivity.get(), " 分享成功啦", Toast.LENGTH_SHORT).show();
                }
            }
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Errors and cancels produce no user feedback; only onResult shows anything.
            if (platform != SHARE_MEDIA.MORE){
                if (platform != SHARE_MEDIA.SMS){
                }
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    }
    /**
     * 网络加载dialog
     *
     */
    public void showProgressDialog(Context context, String text, boolean finish, DialogInterface.OnCancelListener listener) {
        //基本的使用
        MDialogConfig mDialogConfig = new MDialogConfig.Builder()
                //是否可以在外部点击取消
                .isCanceledOnTouchOutside(false)
                //是否可以点击取消
                .isCancelable(true)
                //Dialog消失回调
                .setOnDialogDismissListener(new OnDialogDismissListener() {
                    @Override
                    public void onDismiss() {
                    }
                })
                .build();
        //弹出网络加载的dialog
        MProgressDialog.showProgress(activity, text, mDialogConfig);
    }
    public void disProgressDialog() {
        MProgressDialog.dismissProgress();
    }

    public static String buildTransaction(final String type) {
        // A null type gives only the millisecond time; otherwise the type is the prefix, for
        // example "webpage" plus 12345 gives "webpage12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    private void initReward(TextView tv_reward,LinearLayout ll_reward, List<AttainReward> attainRewards, List<TopReward> topRewards) {
        // Rows from an earlier call are removed first, so calling this again does not stack
        // duplicate rows.
        ll_reward.removeAllViews();
        // The headline shows only the first attain reward, or the first top reward when there is
        // no attain reward. Top type 2 is labelled by forward count, and any other value by viewer
        // count.
        if ( !CollectionUtil.isEmpty( attainRewards ) ) {
            AttainReward item = attainRewards.get(0);
            tv_reward.setText(Html.fromHtml(String.format("达到<font color='#F94A00'><b>%d</b></font>个客户浏览，奖励<font color='#F94A00'><b>%d</b></font>积分", item.getAttainCnt(), item.getScore())));
        } else if (!CollectionUtil.isEmpty(topRewards)) {
            TopReward item = topRewards.get(0);
            tv_reward.setText(Html.fromHtml(String.format((item.getTopType() == 2 ? "转发次数":"浏览人数") + "排名<font color='#F94A00'><b>Top%d-Top%d</b></font> 奖励<font color='#F94A00'><b>%d</b></font>积分", item.getStart(), item.getEnd(), item.getScore())));
        }

        // Each attain reward becomes a row; rows after the first say "reward again". A row whose
        // text equals the headline is skipped. For example, rewards (10 viewers, 5 points) and (20
        // viewers, 8 points) show the first in the headline and add only the second as a row.
        for (int i = 0; attainRewards != null && i < attainRewards.size(); ++i) {
            AttainReward reward = attainRewards.get(i);
            final View layout = LayoutInflater.from(activity).inflate(R.layout.item_forward_reward, null);
            TextView textView = (TextView) layout.findViewById(R.id.tv_desc);
            textView.setText(Html.fromHtml(String.format(i == 0 ?
                    "达到<font color='#F94A00'><b>%d</b></font>个客户浏览，奖励<font color='#F94A00'><b>%d</b></font>积分":
                    "达到<font color='#F94A00'><b>%d</b></font>个客户浏览，再奖励<font color='#F94A00'><b>%d</b></font>积分",
                    reward.getAttainCnt(), reward.getScore())));
            if (!tv_reward.getText().toString().equals(textView.getText().toString()))
                ll_reward.addView(layout);
        }

        // Every top reward gets a row. Only when there are no attain rewards does the first one
        // match the headline, and then it is skipped.
        for (int i = 0; topRewards != null && i < topRewards.size(); ++i) {
            final TopReward reward = topRewards.get(i);
            final View layout = LayoutInflater.from(activity).inflate(R.layout.item_forward_reward, null);
            String desc = reward.getTopType() == 2 ? "转发次数":"浏览人数";
            desc += "排名<font color='#F94A00'><b>Top%d-Top%d</b></font> 奖励<font color='#F94A00'><b>%d</b></font>积分";
            TextView textView = (TextView) layout.findViewById(R.id.tv_desc);
            textView.setText(Html.fromHtml(String.format(desc, reward.getStart(), reward.getEnd(), reward.getScore())));
            if (!tv_reward.getText().toString().equals(textView.getText().toString()))
                ll_reward.addView(layout);
        }
    }
    public SimpleAlertDialog alertHelpDialog(int res) {
        // Shown immediately, then its image is set. The OK button closes it with an animation, and
        // the close icon is hidden.
        final SimpleAlertDialog commonAlertDialog = new SimpleAlertDialog(activity,3);
        commonAlertDialog.setCancelable(true);
        if (!commonAlertDialog.isShowing()) {
            commonAlertDialog.show();
        }
        // Looked up after show(), for the same reason as in shareMaterial.
        ImageView custom_image = commonAlertDialog.findViewById(R.id.custom_image);
        custom_image.setImageResource(res);

        commonAlertDialog.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });
        commonAlertDialog.findViewById(R.id.iv_close).setVisibility(View.GONE);
        commonAlertDialog.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commonAlertDialog.dismissWithAnimation();
            }
        });

        return commonAlertDialog;
    }
}
