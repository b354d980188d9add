/*
 * A LinearLayout whose intercept hook returns the parent class's decision unchanged, so touch
 * handling matches a plain LinearLayout.
 */
package com.solrevik.hwstockdisplayoldtype.view;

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
        return super.onInterceptTouchEvent(ev);
    }
}
