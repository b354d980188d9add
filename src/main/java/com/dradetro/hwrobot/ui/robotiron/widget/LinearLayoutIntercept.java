/*
 * Consumes every touch aimed at its children: onInterceptTouchEvent always returns true, so
 * gestures reach this layout's own touch handling and listeners instead of the child views.
 */
package com.dradetro.hwrobot.ui.robotiron.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class LinearLayoutIntercept extends LinearLayout {

    public LinearLayoutIntercept(Context context,AttributeSet attrs) {
        super(context,attrs);
    }

    public LinearLayoutIntercept(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }

}
