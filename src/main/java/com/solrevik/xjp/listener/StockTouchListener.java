/*
 * Passes every touch on a list to the title row's scroll view as well.
 */
package com.solrevik.xjp.listener;

import android.view.MotionEvent;
import android.view.View;

import com.solrevik.xjp.widget.StockScrollView;

/**
 * A quote list's touch: the horizontal part of a drag goes to the title row's scroll view, which
 * scrolls the columns of every row linked to it; the list keeps its own vertical scrolling.
 */
public class StockTouchListener implements View.OnTouchListener {
    private final StockScrollView mHeadScrollView;

    public StockTouchListener(StockScrollView headScrollView) {
        mHeadScrollView = headScrollView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        mHeadScrollView.onTouchEvent(event);
        // Returning false leaves the event unconsumed, so the list still handles it and keeps its
        // vertical scrolling.
        return false;
    }
}
