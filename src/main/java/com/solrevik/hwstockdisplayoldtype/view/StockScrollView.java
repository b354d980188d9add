/*
 * A HorizontalScrollView that copies each change of its scroll offset to every peer registered
 * with add, ignoring duplicates. Links are one way: a peer follows this view but moves it only if
 * this view is registered on that peer too.
 */
package com.solrevik.hwstockdisplayoldtype.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * @desc 让每个view都可以滑动到一起去
 */
public class StockScrollView extends HorizontalScrollView {
    private List<StockScrollView> mStockScrollView = new ArrayList<>();

    public StockScrollView(@NonNull Context context) {
        super(context);
    }

    public StockScrollView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public StockScrollView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }
    public void add(StockScrollView stockScrollView) {
        if (!mStockScrollView.contains(stockScrollView)) {
            mStockScrollView.add(stockScrollView);
        }
    }


    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each peer is moved to this view's exact offsets before the parent class handles the
        // change.
        for (int i = 0; i < mStockScrollView.size(); i++) {
            mStockScrollView.get(i).scrollTo(l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
    
}
