/*
 * Lets one listener observe touch events as they pass this layout's intercept check; the listener
 * cannot change whether the layout intercepts.
 */
package com.dradetro.generaltools.view.nested;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * A CoordinatorLayout that tells a listener of each touch it sees before its children (FixedBehavior
 * uses it to stop the app bar's fling when the finger comes down).
 */
public class MyCoordinatorLayout extends CoordinatorLayout {

    public interface OnInterceptTouchListener {
        void onIntercept(MotionEvent ev);
    }

    /**
     * Only one listener is kept; setting another replaces it, and null stops the calls.
     */
    private OnInterceptTouchListener mListener;

    public MyCoordinatorLayout(Context context) {
        super(context);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyCoordinatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnInterceptTouchListener(OnInterceptTouchListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mListener != null) {
            // Called before the usual check, so the listener sees an ACTION_DOWN before any child
            // handles it; later events reach here only while the layout is still asked about
            // intercepting.
            mListener.onIntercept(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }
}
