/*
 * LinearLayout that takes every touch gesture at interception, so its own touch and click handling
 * runs while its child views receive no touch events.
 */
package com.solrevik.xjp.ui.quote.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutIntercept extends LinearLayout {

    public LinearLayoutIntercept(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinearLayoutIntercept(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        //拦截所有触摸事件，子View不再接收
        return true;
    }
}
