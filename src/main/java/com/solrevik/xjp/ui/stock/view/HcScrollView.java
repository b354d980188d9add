/*
 * A ScrollView that leaves mostly horizontal drags to its children. Each gesture's horizontal and
 * vertical travel is summed from its start, and the vertical scroll only steps in while vertical
 * travel is at least as large.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class HcScrollView extends ScrollView {
    /**
     * Running totals of absolute movement since the last ACTION_DOWN, plus the previous touch
     * point used to compute each step.
     */
    private float xDistance, yDistance, xLast, yLast;

    public HcScrollView(Context context) {
        super(context);
    }

    public HcScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HcScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    // Mostly horizontal drags are not intercepted, so child views can handle them
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new gesture starts the totals from zero so earlier drags do not bias the
                // decision.
                xDistance = yDistance = 0f;
                xLast = event.getX();
                yLast = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                final float curX = event.getX();
                final float curY = event.getY();

                // Absolute steps are summed, so back-and-forth motion still counts: moves of (+10,
                // +3) then (-4, +2) give xDistance 14 and yDistance 5, and the gesture is not
                // intercepted.
                xDistance += Math.abs(curX - xLast);
                yDistance += Math.abs(curY - yLast);
                xLast = curX;
                yLast = curY;

                // A tie is not horizontal, so equal totals fall through to the normal ScrollView
                // logic.
                if (xDistance > yDistance) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }
}
