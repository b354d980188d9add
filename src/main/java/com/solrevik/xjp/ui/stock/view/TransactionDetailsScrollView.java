/*
 * A ScrollView that claims every gesture from its first event, and stops its ancestors from taking
 * over.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 始终拦截触摸事件，并禁止父布局拦截
 */
public class TransactionDetailsScrollView extends ScrollView {

    private float yDistance, yLast;

    public TransactionDetailsScrollView(Context context) {
        super(context);
    }

    public TransactionDetailsScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransactionDetailsScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because it returns true from the very first event, child views receive no touches.
        getParent().requestDisallowInterceptTouchEvent(true);
        return true;
    }
}
