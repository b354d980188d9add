/*
 * Forwards horizontal drags to a StockScrollView and leaves vertical or tiny moves to the view it
 * is set on; start and end points stay in fields between the events of one gesture.
 */
package com.dradetro.hwrobot.ui.robotiron.widget;

import android.view.MotionEvent;
import android.view.View;

public class StockTouchListener implements View.OnTouchListener {
    private StockScrollView scrollView;
    private int startX;
    private int endX;
    private int startY;
    private int endY;

    public StockTouchListener(StockScrollView scrollView) {
        this.scrollView = scrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                // Resetting the end point makes the check below return false for the down event
                // itself, after that event has still been passed to the scroll view.
                endX = startX;
                endY = startY;
                scrollView.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) event.getX();
                endY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                endX = (int) event.getX();
                endY = (int) event.getY();
                break;
            default:
                break;
        }
        // Uses the total offset since ACTION_DOWN: down at (100,200) then a move to (150,210)
        // gives dy 10 < 30 and dx 50 ≥ 10, so the event is forwarded and consumed; dy of 30 or
        // more, or dx under 10, returns false.
        if (Math.abs(startY - endY) < 30) {// 是横向移动
            if (Math.abs(startX - endX) < 10) {
                return false;
            }
            scrollView.onTouchEvent(event);
            return true;
        } else {// 竖向移动
            return false;
        }
    }

}
