/*
 * Tells a tap on a table row apart from a horizontal drag. ACTION_DOWN records where the touch
 * started, and MOVE and UP update where it ended. On release, a small movement counts as a click
 * and is reported through onClickListener. Every other event goes to the linked StockScrollView,
 * so dragging on a row scrolls the table.
 */
package com.dradetro.hwhunter.dragontiger.view;

import android.view.MotionEvent;
import android.view.View;

public class StockTouchListener implements View.OnTouchListener {

    /**
     * The scroll view that receives every event that is not treated as a click.
     */
    private StockScrollView scrollView;//横向滑动控件

    /**
     * Touch start, in pixels relative to the touched view. It is reset on each ACTION_DOWN.
     */
    private int startX;
    private int startY;
    /**
     * Last seen position. It is updated on MOVE and UP, and UP overwrites it before the click test
     * below.
     */
    private int endX;
    private int endY;

    private onClickListener clickListener;

    public StockTouchListener(StockScrollView scrollView, onClickListener listener) {
        this.scrollView = scrollView;
        this.clickListener = listener;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int ac = event.getAction();
        // Masking strips the pointer index, so multi-touch action codes still match the DOWN, MOVE
        // and UP cases.
        switch (ac & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                endX = (int) event.getX();
                endY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                endX = (int) event.getX();
                endY = (int) event.getY();
                break;
        }
        // Compares the unmasked action, which equals ACTION_UP for a single-pointer release.
        // Example: down at (100,200) and up at (110,230) gives dx=10<20 and dy=30<50, so it is a
        // click. Up at (130,200) gives dx=30, which is not a click, so the event goes on to
        // scroll.
        if (ac == MotionEvent.ACTION_UP && Math.abs(startY - endY) < 50 && Math.abs(startX - endX) < 20) {
            //界面给的接口
            clickListener.onClicked();
            // Returning false lets the view's own onTouchEvent also handle this release.
            return false;
        } else {
            //将行数的触摸事件被用于左右滑动
            scrollView.onTouchEvent(event);
            // Returning true, including for ACTION_DOWN, consumes the event, so this listener
            // keeps getting the rest of the gesture.
            return true;
        }
    }

    public interface onClickListener {
        void onClicked();
    }
}
