/*
 * Horizontal scroller that reports whether it is idle, being dragged or flinging, and can start at
 * its right end when reversed. After each size change, reset waits for layout and records the
 * first child's width. It then scrolls to the start or the end and installs the stored scroll
 * listener. A move event marks a drag, and lifting the finger starts a 50 ms poll that reports a
 * fling until the position stops changing.
 */
package com.solrevik.xjp.ui.quote.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class DirectionScrollView extends HorizontalScrollView {

  public enum ScrollType {
    IDLE,
    TOUCH_SCROLL,
    FLING,   //自动滚动
  }

  private int currentX = -9999999;
  private ScrollType scrollType = ScrollType.IDLE;

  public String name;
  public boolean reverse;
  public int childViewWidth;
  private OnScrollChangeListener onScrollChangeListener;

  public DirectionScrollView(Context context) {
    super(context);
  }

  public DirectionScrollView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DirectionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Only stores the listener; it reaches the platform at the next reset, so it takes effect after
   * a size change.
   */
  @Override
  public void setOnScrollChangeListener(OnScrollChangeListener l) {
    onScrollChangeListener = l;
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    reset();
  }

  public void reverse() {
    reverse = true;
  }

  public void reset() {
    post(() -> {
      if (getChildCount() == 0) {
        return;
      }
      childViewWidth = getChildAt(0).getWidth();

      if (reverse) {
        // HorizontalScrollView clamps this to its maximum scroll, so reversed views land at their
        // right end.
        super.scrollTo(childViewWidth, 0);
      } else {
        super.scrollTo(0, 0);
      }
      // View.setOnScrollChangeListener exists only from API 23.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        super.setOnScrollChangeListener(onScrollChangeListener);
      }
    });
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_UP:
        mHandler.post(scrollRunnable);
        break;
      case MotionEvent.ACTION_MOVE:
        scrollType = ScrollType.TOUCH_SCROLL;
        // Cancelling the poll during a drag keeps it from declaring IDLE while the finger still
        // holds the view.
        mHandler.removeCallbacks(scrollRunnable);
        break;
    }
    return super.onTouchEvent(ev);
  }

  private Runnable scrollRunnable = new Runnable() {
    @Override
    public void run() {
      if (getScrollX() == currentX) {
        scrollType = ScrollType.IDLE;
        mHandler.removeCallbacks(this);
      } else {
        scrollType = ScrollType.FLING;
        currentX = getScrollX();
        mHandler.postDelayed(this, 50);
      }
    }
  };

  public ScrollType getScrollType() {
    return scrollType;
  }

  /**
   * 每隔50毫秒检查一次滚动位置，判断惯性滚动是否结束
   */
  private Handler mHandler = new Handler();
}
