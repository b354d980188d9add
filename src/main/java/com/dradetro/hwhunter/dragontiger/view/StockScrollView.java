/*
 * Keeps several horizontal scroll views in step: whenever this view scrolls, every view registered
 * with add is moved to the same x and y offset, so a header row and its data rows slide together.
 */
package com.dradetro.hwhunter.dragontiger.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import java.util.ArrayList;
import java.util.List;

public class StockScrollView extends HorizontalScrollView {

    public StockScrollView(Context context) {
        super(context);
    }

    public StockScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StockScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    /**
     * Views that follow this one's scroll position; add skips duplicates, and entries stay until
     * clear is called.
     */
    private List<StockScrollView> mStockScrollView = new ArrayList<>();

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return super.onTouchEvent(ev);
    }

    /**
     * 把每个头部和表格数据ScrollView添加进list
     *
     * @param s 要联动的ScrollView
     */
    public void add(StockScrollView s) {
        if (!mStockScrollView.contains(s)) {
            mStockScrollView.add(s);
        }
    }

    /**
     * 清空list，去掉已移除的行的ScrollView
     */
    public void clear() {
        mStockScrollView.clear();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Each peer's scrollTo fires that peer's own onScrollChanged only when its offset actually
        // changes, so a peer that is already at (l, t) stops the chain.
        for (int i = 0; i < mStockScrollView.size(); i++) {
            //循环list的每个作比较突变成一体，有一个移动就跟着移动
            mStockScrollView.get(i).scrollTo(l, t);
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
