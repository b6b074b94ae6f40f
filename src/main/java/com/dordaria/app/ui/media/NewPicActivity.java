/*
 * Shows a swipeable full-screen gallery of the image URIs passed in the launching Intent, opening
 * on the page whose URI matches the single URI extra. initView reads the extras, fills the two
 * counter texts and attaches ImageAdapter. instantiateItem in the adapter inflates each page and
 * hands its image to showPic, which loads it with Glide and routes its touches to one shared
 * GestureDetector whose confirmed single tap closes the screen. onPageSelected keeps curIndex and
 * fileNextUri in step with the visible page, resets the zoom of the page being left and refreshes
 * the counters. Saving decodes the current URI to a Bitmap through Glide, writes it as a JPEG in
 * saveBitmap and then passes the file path to FileUtil.insertImage.
 */
package com.dordaria.app.ui.media;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.dordaria.app.R;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.FileUtil;
import com.dordaria.app.util.Utils;
import com.dordaria.app.widget.MyViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.polites.android.GestureImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * 图片浏览页面
 */
public class NewPicActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnTouchListener {
    private ViewPager mPager;
    private ImageAdapter mAdapter;
    /**
     * URI of the page on screen. It starts as the Intent extra and is replaced by onPageSelected
     * and browerPic; savePic reads it.
     */
    private String fileNextUri;
    private ArrayList<String> fileUris;
    /**
     * Zero-based index of the visible page in fileUris. It keeps its default 0 when the list has
     * at most one entry.
     */
    private int curIndex;
    /**
     * One detector shared by every page's image through onTouch, so all pages react to gestures
     * the same way.
     */
    private GestureDetector mLongPressGesture;
    private TextView countText;
    private TextView countText1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pic_view_layout);
        ButterKnife.bind(this);
        mPager = (ViewPager) findViewById(R.id.pager);
        // onSingleTapConfirmed only fires once the double-tap timeout passes without a second tap,
        // so a double tap does not close the screen.
        mLongPressGesture = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
            public boolean onSingleTapConfirmed(MotionEvent e) {
                finish();
                return true;
            }

            public void onLongPress(MotionEvent e) {

            }
        });
        // Long presses are detected, but the handler above does nothing with them.
        mLongPressGesture.setIsLongpressEnabled(true);
        initView();
    }

    private void initView() {
        fileNextUri = getIntent().getStringExtra("file_next_uri");
        fileUris = getIntent().getStringArrayListExtra("file_next_uris");
        countText = (TextView) findViewById(R.id.textCount);
        countText1 = (TextView) findViewById(R.id.textCount1);
        // With no list, or only one URI, there is nothing to count, so both counters are hidden
        // and curIndex stays 0.
        if (fileUris == null || fileUris.size() <= 1) {
            countText.setVisibility(View.GONE);
            countText1.setVisibility(View.GONE);
        } else {
            // Example: with 5 URIs and the starting URI third, curIndex is 2 and both counters
            // read "3/5". A starting URI that is absent gives -1 and "0/5".
            curIndex = fileUris.indexOf(fileNextUri);
            countText.setText((curIndex + 1) + "/" + fileUris.size());
            countText1.setText((curIndex + 1) + "/" + fileUris.size());
        }
        mAdapter = new ImageAdapter();
        mPager.setAdapter(mAdapter);
        mPager.setOnPageChangeListener(this);
        // The pager already starts on page 0, so only a later page needs a move. This check also
        // skips the -1 case, which leaves the pager on the first page.
        if (curIndex > 0) {
            mPager.setCurrentItem(curIndex);
        }

    }

    /**
     * The touch listener goes on the image itself so that its taps reach the shared detector. The
     * isFinishing check keeps Glide from starting a load for an activity that is shutting down.
     */
    private void showPic(final View pagerView, final ImageView image, String fileUri) {
        image.setOnTouchListener(this);
        if (!isFinishing()) {
            Glide.with(this).load(fileUri).into(image);
        }
    }

    /**
     * Returning the detector's result tells the view whether the event was consumed.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return mLongPressGesture.onTouchEvent(event);
    }

    public void onClick(View v) {
        if (v.getId() == R.id.wivPhoto) {
            finish();
        }
    }
    /**
     * The menu has one entry, so the listener only acts on tag index 0. The dialog is dismissed
     * whatever was clicked.
     */
    public void moreMenuPicClick(View v) {
        String[] dialogItems = new String[]{"保存到手机"};
        showBottomDialog(dialogItems, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Integer index = (Integer) v.getTag();
                if (index == 0) {
                    // This saves the picture shown: swiping sets fileNextUri to its page.
                    savePic(fileNextUri);
                }
                dismissBottomDialog();
            }
        }, null);
    }
    /**
     * The name is fixed when savePic is called, from the current milliseconds, so repeated saves
     * get distinct names unless they fall in the same millisecond. Glide decodes the image to a
     * Bitmap and then calls onResourceReady. If the load fails, that callback does not run and no
     * file is written.
     */
    public void savePic(String url){
        String name="图片_" + System.currentTimeMillis() + ".jpg";
        Glide.with(mContext).asBitmap().load(url).into(new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                try {
                    // resource is a Bitmap, so this calls the JPEG-compressing overload, not the
                    // raw-bytes one.
                    saveBitmap(name,resource);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Writes the bytes unchanged into the directory from Utils.getTakePhonePath(), creating it
     * first if needed. Nothing is written unless external storage reports MEDIA_MOUNTED.
     */
    public void saveBitmap(String picName,byte[] bytes){
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream fos = null;
            try {
                String path = Utils.getTakePhonePath();
                File file=new File(path);
                if(!file.exists()){
                    file.mkdirs();
                }
                // picName becomes the absolute path, so insertImage gets the full file location.
                // For example, path "/p" and name "a.jpg" give "/p/a.jpg".
                picName=path+"/"+picName;
                fos = new FileOutputStream(picName);
                fos.write(bytes);
                Toast.makeText(mContext, "图片已保存到"+path, Toast.LENGTH_SHORT).show();
            } catch (IOException e) {
                e.printStackTrace();
                Toast.makeText(mContext, "图片保存失败", Toast.LENGTH_SHORT).show();
                return;
            } finally {
                if (fos != null){
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Reached only after a successful write, because the IOException branch returns before
            // this line.
            FileUtil.insertImage(NewPicActivity.this, picName);
        } else {
            Toast.makeText(mContext, "请检查存储卡是否可用", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Compresses the Bitmap to JPEG in AppConstants.FILE_PICTURES_TANKER, under the same
     * mounted-storage check and directory creation as the byte[] overload.
     */
    public void saveBitmap(String saveName, Bitmap bitmap) {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            FileOutputStream output = null;
            try {
                String path = AppConstants.FILE_PICTURES_TANKER;
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                saveName = path + "/" + saveName;
                output = new FileOutputStream(saveName);

                // Quality 100 is the top of the 0–100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
                output.flush();
                output.close();
                showToast("图片已保存到" + path);
            } catch (IOException e) {
                e.printStackTrace();
                showToast("图片保存失败");
                return;
            } finally {
                // After the close in the try block this second close has no effect. It only
                // matters when an exception skipped the first one.
                if (output != null)
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
            // Only reached when writing succeeded; a failure has already returned after its toast.
            FileUtil.insertImage(NewPicActivity.this, saveName);
        } else {
            showToast("请检查手机存储是否可用");
        }
    }

    /**
     * Refreshes fileNextUri from curIndex, then hands any URI starting with "http", https
     * included, to whatever app handles ACTION_VIEW for it.
     */
    public void browerPic() {
        fileNextUri = fileUris.get(curIndex);
        //浏览器查看
        if (fileNextUri.startsWith("http")) {
            if (!TextUtils.isEmpty(fileNextUri)) {
                Uri uri = Uri.parse(fileNextUri);
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        }
    }

    /**
     * Puts the extras under the keys that initView reads. The list should contain fileNextUri so
     * the gallery opens on that picture.
     */
    public static void invoke(Context context, String fileNextUri, boolean isNet, ArrayList<String> fileNextUris) {
        Intent intent = new Intent(context, NewPicActivity.class);
        intent.putExtra("file_next_uri", fileNextUri);
        intent.putExtra("is_net", isNet);
        intent.putStringArrayListExtra("file_next_uris", fileNextUris);
        context.startActivity(intent);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int pos) {
        if (curIndex != pos) {
            GestureImageView image = mAdapter.getItem(mPager, curIndex);
            if (image != null) {
                image.reset();
            }
        }
        curIndex = pos;
        fileNextUri = fileUris.get(pos);
        if (countText.getVisibility() == View.VISIBLE) {
            countText.setText((curIndex + 1) + "/" + fileUris.size());
            countText1.setText((curIndex + 1) + "/" + fileUris.size());
        }
        mPager.setCurrentItem(curIndex);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.bind(this).unbind();
    }

    /**
     * Each page is a view inflated per position. getItem finds a live page's image by the tag set
     * in instantiateItem and returns null once the pager has removed that page.
     */
    public class ImageAdapter extends MyViewPager.MyImageAdapter {
        @Override
        public GestureImageView getItem(final ViewPager pager, int position) {
            GestureImageView image = (GestureImageView) pager.findViewWithTag("image" + position);
            return image;
        }

        @Override
        public int getCount() {
            return fileUris.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            // The view is inflated without attaching, because instantiateItem must add it to the
            // container itself and return it as the page key.
            View pagerView = inflater.inflate(R.layout.pic_layout, container, false);
            GestureImageView image = (GestureImageView) pagerView.findViewById(R.id.wivPhoto);
            // This tag format must match the lookup in getItem.
            image.setTag("image" + position);
            container.addView(pagerView);
            // A page with an empty URI still counts and shows, but nothing is loaded into it.
            if (!TextUtils.isEmpty(fileUris.get(position)))
                showPic(pagerView, image, fileUris.get(position));
            return pagerView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // object is the page view returned by instantiateItem. The cast requires the root of
            // pic_layout to be a RelativeLayout.
            container.removeView((RelativeLayout) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // The page view is its own key, matching what instantiateItem returns.
            return view == object;
        }
    }
}
