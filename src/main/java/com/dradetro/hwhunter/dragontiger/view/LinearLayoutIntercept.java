/*
 * A LinearLayout that takes every touch gesture away from its children. Because
 * onInterceptTouchEvent always returns true, the whole gesture goes to this layout's own touch
 * handling.
 */
package com.dradetro.hwhunter.dragontiger.view;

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
        //如果开启，滑动item就不会执行事件了
        return true;
    }
}
