/*
 * HorizontalScrollView that keeps a group of peer scroll views scrolled in step with it and
 * settles gesture ownership with its parent. add registers peers. onScrollChanged pushes each new
 * offset to every registered peer through scrollTo. onInterceptTouchEvent applies the same slop
 * test as LinearLayoutIntercept. StockTouchListener feeds touches from other views into
 * onTouchEvent so that dragging them scrolls this view.
 */
package com.dradetro.hwrobot.ui.robotbee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StockScrollView extends HorizontalScrollView {

    /**
     * Peers that copy this view's scroll position. The list holds strong references for as long as
     * this view exists.
     */
    private List<StockScrollView> mStockScrollView = new ArrayList<>();
    protected int mTouchSlop;
    private float mDownY;
    private float mDownX;

    public StockScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public StockScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public StockScrollView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    /**
     * Only delegates to the superclass. StockTouchListener calls this method directly to scroll
     * the view with touches that landed elsewhere.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - mDownX);
                float dy = Math.abs(ev.getY() - mDownY);
                // A drag longer than the slop and mostly horizontal keeps the parent from
                // intercepting. A vertical travel longer than the slop hands interception back to
                // the parent.
                if (dx > mTouchSlop && dx > dy) {
                    //横向滑动，禁止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (dy > mTouchSlop) {
                    //纵向滑动，允许父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * A view that is already in the list is not added again, so calling add twice does not make a
     * peer receive scrollTo twice.
     */
    public void add(StockScrollView sv) {
        // 统一滑动
        if (!mStockScrollView.contains(sv))
            this.mStockScrollView.add(sv);
    }

    /**
     * Every peer is moved to the same l and t. When two views register each other, a peer's
     * scrollTo calls back into this method. The echo stops because scrollTo to a position a view
     * already has reports no change.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        for (int i = 0; i < mStockScrollView.size(); i++) {
            mStockScrollView.get(i).scrollTo(l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
