/*
 * Touch listener that treats a short tap as a click and passes every other event to a
 * StockScrollView, so a drag on the touched view scrolls that scroll view. It records the down
 * point and updates the end point on each move and on up. On ACTION_UP it chooses: if the finger
 * barely moved it calls the click callback, and otherwise the up event goes to the scroll view
 * like every other event.
 */
package com.dradetro.hwrobot.ui.robotbee.view;

import android.view.MotionEvent;
import android.view.View;

public class StockTouchListener implements View.OnTouchListener {
    private StockScrollView scrollView;
    private int startX;
    private int startY;
    private int endX;
    private int endY;
    private onClickListener clickListener;

    /**
     * click must not be null, because onTouch calls it without a check whenever a tap is detected.
     */
    public StockTouchListener(StockScrollView scrollView,onClickListener click) {
        this.scrollView = scrollView;
        this.clickListener = click;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            }
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP: {
                endX = (int) event.getX();
                endY = (int) event.getY();
                break;
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Example: down at (100,200), up at (110,230) gives dx 10, which is under 20, and dy
            // 30, which is under 50, so it counts as a click. Up at (130,200) gives dx 30, so the
            // up event is forwarded instead. The vertical tolerance is wider than the horizontal
            // one.
            if (Math.abs(startY - endY) < 50 && Math.abs(startX - endX) < 20) {
                // 如果滑动水平距离没有移动
                clickListener.onClicked();
                // Returning false lets the touched view's own touch handling run for this up
                // event.
                return false;
            } else {
                scrollView.onTouchEvent(event);
                return true;
            }
        } else {
            // Down and move events are always forwarded and marked as consumed, so the touched
            // view's own onTouchEvent never sees them.
            scrollView.onTouchEvent(event);
            return true;
        }
    }

    public interface onClickListener{
        void onClicked();
    }

}
