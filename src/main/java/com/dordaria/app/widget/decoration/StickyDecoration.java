/*
 * Draws group titles that stick to the top of a RecyclerView while their group is scrolled
 * through, using a callback that maps each adapter position to its group text. getItemOffsets
 * reserves a topHead-pixel gap above the first item of each group. onDrawOver runs after the
 * children are drawn and paints a band and a centred title for the first visible child of each
 * group. That band stays pinned at the top of the list until the group's last item scrolls past
 * it, so the next group's title pushes it upward.
 */
package com.dordaria.app.widget.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.dordaria.app.R;
import com.dordaria.app.util.Utils;

/**
 * 这个类是实现吸顶的一个decoration，实现定制颜色大小等等.
 */
public class StickyDecoration extends RecyclerView.ItemDecoration {

  private DecorationCallback callback;
  private TextPaint textPaint;
  private Paint paint;
  /**
   * Band height in pixels from dp_32; the offset and the drawn rectangle share it.
   */
  private int topHead;

  public StickyDecoration(Context context, DecorationCallback decorationCallback) {
    callback = decorationCallback;

    paint = new Paint();
    paint.setColor(ContextCompat.getColor(context, R.color.bg_color));
    textPaint = new TextPaint();
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setFakeBoldText(false);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(Utils.dip2px(context, 20));
    textPaint.setColor(context.getResources().getColor(R.color.text_dark));
    textPaint.setTextAlign(Paint.Align.LEFT);

    topHead = context.getResources().getDimensionPixelSize(R.dimen.dp_32);

    callback = decorationCallback;
  }

  /**
   * 重写getItemOffsets，判断是否要绘制
   */
  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);
    String groupId = callback.getData(position);
    if (TextUtils.isEmpty(groupId)) {
      return;
    }
    //有了groupId来比对，就只有每组的第一个item才会求出group尺寸
    //这里也是实现自定义要点
    if (position == 0 || isHeader(position)) {
      outRect.top = topHead;
    } else {
      outRect.top = 0;
    }
  }

  @Override
  public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDrawOver(c, parent, state);

    int childCount = parent.getChildCount();
    int itemCount = state.getItemCount();
    int left = parent.getPaddingLeft();
    int right = parent.getWidth() - parent.getPaddingRight();
    // Holds the previous visible child's group, so that only the first visible child of each group
    // draws a band.
    String preGroupId = null;
    String groupId = null;
    View view;
    for (int i = 0; i < childCount; i++) {
      view = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(view);
      String letters = callback.getData(position);//当前的索引字母
      groupId = callback.getData(position);
      if (TextUtils.isEmpty(groupId) || TextUtils.equals(groupId, preGroupId)) {
        preGroupId = groupId;
        continue;
      }
      if (TextUtils.isEmpty(letters)) {
        preGroupId = groupId;
        continue;
      }
      int viewBottom = view.getBottom();
      //couldn't move beyond viewBottom
      float top = Math.max(topHead, view.getTop());
      if (position + 1 < itemCount) {//下一个和当前不一样移动当前
        String nextGroupId = callback.getData(position + 1);
        // When this item is the last of its group and its bottom is above the pinned line, the
        // band follows that bottom up. Example: topHead 32, view top -50, bottom 20: top is
        // max(32, -50) = 32, then 20, so the band spans -12 to 20.
        if (!groupId.equals(nextGroupId) && viewBottom < top) {
          top = viewBottom;
        }
      }
      //标题区域，文字在其中居中绘制
      Rect mBounds = new Rect((int) left, (int) top - topHead, (int) right, (int) top);
      c.drawRect(mBounds, paint);

      Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
      float baseline = (mBounds.bottom + mBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

      // The text is centred both ways: x is the band's horizontal centre, and the baseline comes
      // from the font metrics.
      textPaint.setTextAlign(Paint.Align.CENTER);
      c.drawText(letters, mBounds.centerX(), baseline, textPaint);

      preGroupId = groupId;
    }
  }

  /**
   * Position 0 always starts a group; any later position starts one when its text differs from the
   * previous position's.
   */
  private boolean isHeader(int itemPosition) {
      if (itemPosition == 0) {
          return true;
      }
      return !callback.getData(itemPosition - 1).equals(callback.getData(itemPosition));
  }

  public interface DecorationCallback {

    String getData(int position);
  }
}
