/*
 * A HorizontalScrollView that copies each of its scroll positions to the other StockScrollViews
 * registered through add. Scrolling one view drags all of its linked views with it.
 */
package com.solrevik.xjp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StockScrollView extends HorizontalScrollView {

    private List<StockScrollView> mStockScrollView = new ArrayList<>();

    public StockScrollView(Context ctx) {
        super(ctx);
    }

    public StockScrollView(Context ctx,AttributeSet attr) {
        super(ctx, attr);
    }

    public StockScrollView(Context ctx,AttributeSet attr,int ddf) {
        super(ctx,attr,ddf);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    public void add(StockScrollView view) {
        // Registering the same view twice has no effect.
        if(!mStockScrollView.contains(view)) {
            mStockScrollView.add(view);
        }
    }
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 同步滚动所有关联的视图
        int i = 0;
        for(;i<mStockScrollView.size();++i) {
            // scrollTo only reports a change when the position actually moves, so views linked to
            // each other stop after one round instead of looping.
            mStockScrollView.get(i).scrollTo(l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
