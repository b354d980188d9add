/*
 * LinearLayout that decides, partway through a gesture, whether its parent may take over the touch
 * stream. On ACTION_DOWN it records the start point. On each ACTION_MOVE it compares how far the
 * finger has travelled horizontally and vertically against the paging touch slop. For mostly
 * horizontal drags it asks the parent not to intercept; for vertical ones it allows interception
 * again. The view itself intercepts no more than LinearLayout normally does.
 */
package com.dradetro.hwrobot.ui.robotbee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;

public class LinearLayoutIntercept extends LinearLayout {

    /**
     * Paging touch slop, already scaled for screen density. Each constructor reads it once.
     */
    protected int mTouchSlop;
    private float mDownY;
    private float mDownX;

    public LinearLayoutIntercept(Context context, AttributeSet attr) {
        super(context,attr);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
    }

    public LinearLayoutIntercept(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledPagingTouchSlop();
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
                // Example with a slop of 16: dx 30, dy 10 takes the horizontal branch; dx 10, dy
                // 30 takes the vertical branch. With dx 10, dy 10 neither branch runs, so the
                // parent keeps whatever request was made earlier.
                if (dx > mTouchSlop && dx > dy) {
                    //横向滑动，禁止父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(true);
                } else if (dy > mTouchSlop) {
                    //纵向滑动，允许父布局拦截
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
        }
        // Returns LinearLayout's own answer, so this method only changes how the parent intercepts
        // and still lets events reach the children.
        return super.onInterceptTouchEvent(ev);
    }

}
