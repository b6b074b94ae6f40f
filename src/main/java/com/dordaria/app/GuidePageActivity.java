/*
 * Shows a full-screen pager of four guide images with a row of dot indicators, records in
 * preferences that the guide was shown, and leaves for the splash route via the skip button or the
 * bottom area of the last page. initViewPager must run before initPoint, because the dots are
 * counted from the views it inflates. onPageSelected keeps currentItem, the highlighted dot and
 * the last page's bottom area in step with the pager.
 */
package com.dordaria.app;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.dordaria.app.util.RouterUrl;

import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dordaria.app.adapter.GuidePageAdapter;
import com.dordaria.app.base.BaseActivity;
import com.dordaria.app.util.AppConstants;
import com.dordaria.app.util.AppPreferencesUtil;
import com.dordaria.app.util.Utils;

import java.util.ArrayList;
import java.util.List;

import org.lorvolix.global.User;

@Route(path = RouterUrl.guideA)
public class GuidePageActivity extends BaseActivity implements
      ViewPager.OnPageChangeListener {

  public static final String TAG = "GuidePageActivity";
  /**
   * Written only in onPageSelected and read by the pager's touch listener.
   */
  private int currentItem; // 当前图片的索引号

  private ViewPager vp;
  private ImageView iv_point;
  private LinearLayout vg;
  private List<View> viewList;
  private LinearLayout ll_guide_bottom;

  // 指示小圆点
  private ImageView[] ivPointArray;

  /**
   * Its length (4) sets the number of pages, the number of dots and which index counts as the last
   * page (3).
   */
  private int[] imageIdArray = {R.drawable.ic_guide_1, R.drawable.ic_guide_2,
        R.drawable.ic_guide_3, R.drawable.ic_guide_4};

  /**
   * These ButterKnife fields point to the same ids that initViewPager and initPoint look up again
   * with findViewById.
   */
  @BindView(R.id.btn_skip)
  Button btnSkip;
  @BindView(R.id.guide_vp)
  ViewPager guideVp;
  @BindView(R.id.guide_ll_point)
  LinearLayout guideLlPoint;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // 设置全屏
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    // The fullscreen flag is added before super.onCreate and setContentView.
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guidepage);
    ButterKnife.bind(this);
    // Stored as soon as the screen opens, so it is recorded even if the user leaves without
    // reaching the last page.
    AppPreferencesUtil.put(mContext, AppConstants.GUIDE, true);
    initViewPager();
    initPoint();
  }

  @OnClick({R.id.btn_skip, R.id.guide_vp})
  public void onClick(View v) {
    // Clicks on the pager are also routed here, but only the skip button's id triggers navigation.
    if (v.getId() == R.id.btn_skip) {
      ARouter.getInstance().build("/activity/splashA").navigation();
      finish();
    }
  }

  // 初始化viewpager
  private void initViewPager() {
    vp = (ViewPager) findViewById(R.id.guide_vp);

    // Only records the down and up coordinates and returns false, so the pager still gets every
    // event and swiping works.
    vp.setOnTouchListener(new View.OnTouchListener() {
      float startX;
      float startY;
      float endX;
      float endY;

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
            startX = event.getX();
            startY = event.getY();
            break;
          case MotionEvent.ACTION_UP:
            endX = event.getX();
            endY = event.getY();
            WindowManager wm = (WindowManager) getApplicationContext()
                  .getSystemService(WINDOW_SERVICE);
            Point outSize = new Point();
            wm.getDefaultDisplay().getSize(outSize);
            int mWidth = outSize.x;
            if (currentItem == imageIdArray.length - 1) {
              int quarterWidth = mWidth / 4;
            }
            break;
          default:
            break;
        }

        return false;
      }
    });
    viewList = new ArrayList<>();
    for (int i = 0; i < imageIdArray.length; i++) {
      View view = LayoutInflater.from(this).inflate(
            R.layout.layout_guide_item, null);
      viewList.add(view);
      ((ImageView) view.findViewById(R.id.guide_iv))
            .setImageResource(imageIdArray[i]);
      // 最后一页上面的各种button
      if(i == imageIdArray.length - 1){
        ll_guide_bottom = view.findViewById(R.id.ll_guide_bottom);
        ll_guide_bottom.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            User user = GuidePageActivity.this.user;
            ARouter.getInstance().build("/activity/splashA").navigation();
            finish();
          }
        });
      }
    }
    vp.setAdapter(new GuidePageAdapter(viewList));
    vp.setOnPageChangeListener(this);


  }

  // 初始化点
  private void initPoint() {
    vg = (LinearLayout) findViewById(R.id.guide_ll_point);
    // Sized from viewList, which must already be filled by initViewPager.
    ivPointArray = new ImageView[viewList.size()];

    // 加入小圆点
    for (int i = 0, size = viewList.size(); i < size; i++) {
      iv_point = new ImageView(this);
      // Each dot is a 6 dp square converted to pixels, while the margins are 10 raw pixels.
      LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(Utils.dip2px(mContext, 6),
            Utils.dip2px(mContext, 6));

      lp.setMargins(10, 0, 10, 10);

      iv_point.setLayoutParams(lp);
      ivPointArray[i] = iv_point;
      // The first dot starts highlighted because the pager opens on page 0.
      if (i == 0) {
        iv_point.setBackgroundResource(R.drawable.ic_point_on);
      } else {
        iv_point.setBackgroundResource(R.drawable.ic_point_off);
      }
      vg.addView(ivPointArray[i]);
    }
  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    currentItem = position;
    // Highlights the selected dot and turns every other one off. For position 2, dot 2 is set on
    // and dots 0, 1 and 3 are set off.
    for (int i = 0, length = imageIdArray.length; i < length; i++) {

      ivPointArray[position]
            .setBackgroundResource(R.drawable.ic_point_on);
      if (position != i) {
        ivPointArray[i]
              .setBackgroundResource(R.drawable.ic_point_off);
      }
    }
    // The bottom area shows only on the last page (index 3). Until the first page change it keeps
    // the visibility set in layout_guide_item.
    if (position == imageIdArray.length - 1) {
      ll_guide_bottom.setVisibility(View.VISIBLE);
    } else {
      ll_guide_bottom.setVisibility(View.GONE);
    }


  }


}
