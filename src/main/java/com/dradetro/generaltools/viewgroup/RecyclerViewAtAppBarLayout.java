/*
 * Switches between two touch modes with one flag: nested scrolling with the app bar, or contesting
 * the parents for vertical drags.
 */
package com.dradetro.generaltools.viewgroup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView inside an AppBarLayout. Scrolling nested in the app bar, it scrolls together with
 * the bar; otherwise it keeps its own vertical drags from the parents while it can still scroll in
 * that direction.
 */
public class RecyclerViewAtAppBarLayout extends RecyclerView {

    private float mLastY;
    private boolean mNestedScrollInAppBar = true;

    public RecyclerViewAtAppBarLayout(Context context) {
        super(context);
    }

    public RecyclerViewAtAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewAtAppBarLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setNestedScrollInAppBar(boolean nestedScrollInAppBar) {
        mNestedScrollInAppBar = nestedScrollInAppBar;
        // Nested scrolling follows the flag, so in the other mode the bar no longer moves with the
        // list.
        setNestedScrollingEnabled(nestedScrollInAppBar);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mNestedScrollInAppBar) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                // Claims the gesture at once so no parent takes the first move.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mLastY;
                mLastY = ev.getY();
                // A finger moving down (dy > 0) scrolls the list up, so upward room is checked: at
                // the top of the list the parent may take the drag, anywhere else the list keeps
                // it.
                getParent().requestDisallowInterceptTouchEvent(canScrollVertically(dy > 0 ? -1 : 1));
                break;
            default:
                // Up, cancel and any other action hand interception back to the parents.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }
}
