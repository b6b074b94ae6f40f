/*
 * Draws a group title band above the first item of each group in a RecyclerView, using a
 * caller-supplied callback that maps each adapter position to its group text. getItemOffsets
 * reserves topHead pixels above any item that isHeader says opens a new group. onDraw then fills
 * that reserved space with the background colour and draws the group text in it. isHeader compares
 * the texts of neighbouring positions. When existHeader is set it looks one position further back,
 * and isFirstShow decides whether the leading positions get a band.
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
 * 这个类是绘制分组标题的一个decoration，实现定制颜色大小等等.
 */
public class SectionDecoration extends RecyclerView.ItemDecoration {

  /**
   * Maps an adapter position to its group text; an empty result means that item gets no band and
   * no offset.
   */
  private DecorationCallback callback;
  private TextPaint textPaint;
  private Paint paint;
  /**
   * Height in pixels of the title band, read from the dp_32 dimension; both the reserved offset
   * and the drawn rectangle use it, so they stay the same size.
   */
  private int topHead;
  private boolean isFirstShow;
  private Context context;
  /**
   * Left margin in pixels; when above zero the title is centred 25dp right of it, otherwise at a
   * fixed 55dp.
   */
  private float marginLeft = 0f;
  private boolean existHeader = false;

  public SectionDecoration(Context context, boolean isFirstShow, boolean existHeader, DecorationCallback decorationCallback) {
    callback = decorationCallback;
    this.context = context;
    paint = new Paint();
    //设置背景颜色
    paint.setColor(ContextCompat.getColor(context, R.color.bg_color));
    textPaint = new TextPaint();
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setFakeBoldText(false);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(Utils.dip2px(context, 12));
    textPaint.setColor(context.getResources().getColor(R.color.title_gray_color));
    textPaint.setTextAlign(Paint.Align.LEFT);

    //32dp做padding
    topHead = context.getResources().getDimensionPixelSize(R.dimen.dp_32);

    this.isFirstShow = isFirstShow;
    this.existHeader = existHeader;
  }

  /**
   * Variant without existHeader, which stays false, so isHeader compares each position with the
   * one just before it.
   */
  public SectionDecoration(Context context, float marginLeft, boolean isFirstShow, DecorationCallback decorationCallback) {
    callback = decorationCallback;
    this.context = context;
    paint = new Paint();
    //设置背景颜色
    paint.setColor(ContextCompat.getColor(context, R.color.bg_color));
    textPaint = new TextPaint();
    textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    textPaint.setFakeBoldText(false);
    textPaint.setAntiAlias(true);
    textPaint.setTextSize(Utils.dip2px(context, 12));
    textPaint.setColor(context.getResources().getColor(R.color.title_gray_color));
    textPaint.setTextAlign(Paint.Align.LEFT);

    //32dp做padding
    topHead = context.getResources().getDimensionPixelSize(R.dimen.dp_32);

    this.isFirstShow = isFirstShow;
    this.marginLeft = marginLeft;
  }

  @Override
  public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
    super.getItemOffsets(outRect, view, parent, state);
    int position = parent.getChildAdapterPosition(view);

    if (callback == null) {
      return;
    }

    String groupId = callback.getData(position);
    if (TextUtils.isEmpty(groupId)) {
      return;
    }
    //有了groupId来比对，就只有每组的第一个item才会求出group尺寸
    //这里也是实现自定义要点
    if (isHeader(position)) {
      outRect.top = topHead;
    } else {
      outRect.top = 0;
    }
  }

  @Override
  public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
    super.onDraw(c, parent, state);
    int left = parent.getPaddingLeft();//不算padding
    int right = parent.getWidth() - parent.getPaddingRight();
    int childCount = parent.getChildCount();
    for (int i = 0; i < childCount; i++) {
      View view = parent.getChildAt(i);
      int position = parent.getChildAdapterPosition(view);
      String groupId = callback.getData(position);
      if (TextUtils.isEmpty(groupId)) {
        continue;
      }
      if (position == 0 || isHeader(position)) {
        // The band fills the gap getItemOffsets reserved above the view, from topHead above its
        // top edge down to that edge.
        float top = view.getTop() - topHead;
        float bottom = view.getTop();

        Rect mBounds = new Rect((int) left, (int) top, (int) right, (int) bottom);
        c.drawRect(mBounds, paint);


        Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
        // Centres the text vertically: the baseline is the band middle minus half the sum of the
        // font metrics top and bottom. For a band from 0 to 32 px with metrics top -12 and bottom
        // 3, the baseline is (32 + 0 - 3 + 12) / 2 = 20.5.
        float baseline = (mBounds.bottom + mBounds.top - fontMetrics.bottom - fontMetrics.top) / 2;

        // With CENTER alignment the x given to drawText is the middle of the text, not its left
        // edge.
        textPaint.setTextAlign(Paint.Align.CENTER);
        if (marginLeft > 0) {
          c.drawText(groupId, marginLeft + Utils.dip2px(context, 25), baseline, textPaint);
        } else {
          c.drawText(groupId, Utils.dip2px(context, 55), baseline, textPaint);
        }
      }
    }
  }

  private boolean isHeader(int itemPosition) {
    if (existHeader) {
      // With existHeader, positions 0 and 1 get a band only when isFirstShow is set. From position
      // 2 on, the result depends on whether the texts at the two preceding positions differ.
      if (itemPosition == 0 || itemPosition == 1) {
        if (isFirstShow) {
          return true;
        } else {
          return false;
        }
      }
      return !callback.getData(itemPosition - 2).equals(callback.getData(itemPosition - 1));
    } else {
      if (itemPosition == 0) {
        if (isFirstShow) {
          return true;
        } else {
          return false;
        }
      }
      // Example: texts A, A, B give false at position 1 and true at position 2.
      return !callback.getData(itemPosition - 1).equals(callback.getData(itemPosition));
    }
  }

  /**
   * Supplies the group text for an adapter position; it is called for each laid-out and drawn item
   * and for the neighbours isHeader compares.
   */
  public interface DecorationCallback {

    String getData(int position);
  }
}
