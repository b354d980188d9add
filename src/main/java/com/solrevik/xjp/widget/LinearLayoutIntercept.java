/*
 * A LinearLayout that claims every touch for itself by always intercepting. Children never get
 * touch events, and the layout's own onTouchEvent handles them.
 */
package com.solrevik.xjp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * 拦截所有触摸事件的LinearLayout，子View收不到触摸事件
 */
public class LinearLayoutIntercept extends LinearLayout {

    public LinearLayoutIntercept (Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutIntercept(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;//拦截全部事件
    }
}
