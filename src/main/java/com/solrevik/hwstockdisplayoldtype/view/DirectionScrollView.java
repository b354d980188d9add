/*
 * A horizontal scroll view that reports when scrolling settles and forwards scroll-change events
 * to two optional listeners. Moving a finger sets the state to TOUCH_SCROLL and cancels any
 * pending check. Lifting the finger starts a runnable that polls getScrollX every 50 ms until two
 * readings match, then sets IDLE and calls the callback's scrollStop. reset runs after each size
 * change: it records the first child's width, jumps to the right edge if reverse is set or to the
 * left edge otherwise, and on API 23+ installs the one platform listener that fans events out.
 */
package com.solrevik.hwstockdisplayoldtype.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.solrevik.hwstockdisplayoldtype.listener.DirectionScrollViewTouchCallback;

public class DirectionScrollView extends HorizontalScrollView {

    public String name;

    public int childViewWidth;

    public boolean reverse;

    /**
     * Starting value far outside any normal scroll offset, so the first poll after a lift almost
     * certainly sees a change and waits at least one more 50 ms round.
     */
    private int currentX = -9999999;
    private ScrollType scrollType = ScrollType.IDLE;
    /**
     * Polls until the offset holds still across two checks. For example, readings 120, 180, 180
     * give scrollStop(180) on the third run, and the state is FLING in between.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (DirectionScrollView.this.getScrollX() == currentX) {
                scrollType = ScrollType.IDLE;
                if (directionScrollViewTouchCallback != null) {
                    directionScrollViewTouchCallback.scrollStop(currentX);
                }
                // Drops any other queued copy of this runnable, so polling ends here.
                mHandler.removeCallbacks(this);
            } else {
                scrollType = ScrollType.FLING;
                currentX = DirectionScrollView.this.getScrollX();
                mHandler.postDelayed(this, 50);
            }
        }
    };
    private DirectionScrollViewTouchCallback directionScrollViewTouchCallback;

    /**
     * Created with no looper argument, so it posts to the thread that constructed the view.
     */
    private Handler mHandler = new Handler();

    private OnScrollChangeListener onScrollChangeListener;


    /**
     * 滚动类型
     */
    public enum ScrollType {
        IDLE, // 初始状态
        TOUCH_SCROLL, // 触摸滚动
        FLING // 手指抬起时惯性滚动
    }

    public DirectionScrollView(Context context) {
        super(context);

    }

    public DirectionScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DirectionScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The child's width may have changed, so the width and the start position are recomputed.
        reset();
    }

    public void reset() {
        // Posted so it runs after layout, when the child's width is known.
        post(() -> {
            int childCount = getChildCount();
            if (childCount != 0) {
                View childView = getChildAt(0);

                childViewWidth = childView.getWidth();

                if (reverse) {
                    // In reverse mode, starts at the far right. HorizontalScrollView clamps an
                    // offset past its range to the maximum.
                    DirectionScrollView.super.scrollTo(childViewWidth, 0);
                } else {
                    DirectionScrollView.super.scrollTo(0, 0);
                }

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // Goes to super because this class's own setOnScrollChangeListener only stores
                    // a listener. This platform listener is the only path by which both the
                    // callback and the stored listener receive events.
                    DirectionScrollView.super.setOnScrollChangeListener(new OnScrollChangeListener() {
                        @Override
                        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                            if (directionScrollViewTouchCallback != null) {
                                directionScrollViewTouchCallback.onTouch(v, scrollX, scrollY, oldScrollX, oldScrollY);
                            }
                            if (onScrollChangeListener != null) {
                                onScrollChangeListener.onScrollChange(v, scrollX, scrollY, oldScrollX, oldScrollY);
                            }
                        }
                    });
                }
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_UP:
                // Finger lifted: start polling to detect when the fling ends.
                mHandler.post(scrollRunnable);
                break;
            case MotionEvent.ACTION_MOVE:
                scrollType = ScrollType.TOUCH_SCROLL;
                // Still dragging, so any pending stop check is cancelled.
                mHandler.removeCallbacks(scrollRunnable);
                break;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 获取滚动状态
     *
     * @return 滚动状态
     */
    public ScrollType getScrollType() {
        return scrollType;
    }

    /**
     * Only sets the flag; the start position follows it at the next reset.
     */
    public void reverse() {
        reverse = true;
    }

    public void setDirectionScrollViewTouchCallback(DirectionScrollViewTouchCallback directionScrollViewTouchCallback) {
        this.directionScrollViewTouchCallback = directionScrollViewTouchCallback;
    }

    @Override
    public void setOnScrollChangeListener(OnScrollChangeListener onScrollChangeListener) {
        // Only stores the listener. It is called from the listener installed in reset, so it gets
        // nothing below API 23 or before reset has run.
        this.onScrollChangeListener = onScrollChangeListener;
    }


}
