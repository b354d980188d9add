/*
 * A horizontal scroll view that copies its scroll position onto other registered instances. Views
 * are linked with add, and each scroll change of this view calls scrollTo with the same offsets on
 * every linked view.
 */
package com.dradetro.hwrobot.ui.robotiron.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StockScrollView extends HorizontalScrollView {

    private List<StockScrollView> mStockScrollView = new ArrayList<>();

    public StockScrollView(Context context) {
        super(context);
    }

    public StockScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * Duplicates are ignored, so a linked view is scrolled only once per change.
     */
    public void add(StockScrollView obj) {
        if (!mStockScrollView.contains(obj)) {
            mStockScrollView.add(obj);
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Links are one-way: a linked view pushes its own scrolling back only if this view is in
        // that view's list too.
        for (int i = 0; i < mStockScrollView.size(); i++) {
            mStockScrollView.get(i).scrollTo(l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
