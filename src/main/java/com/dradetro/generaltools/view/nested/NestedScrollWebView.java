/*
 * Makes the web view a nested scrolling child by handing every NestedScrollingChild call to a
 * NestedScrollingChildHelper, which finds the nearest ancestor that accepts nested scrolling,
 * remembers it from startNestedScroll to stopNestedScroll, and passes scroll and fling amounts to
 * it.
 */
package com.dradetro.generaltools.view.nested;

import android.content.Context;
import android.util.AttributeSet;

import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;

import com.dradetro.generaltools.webview.BaseWebView;

/**
 * A web view that takes part in nested scrolling, so that a collapsing app bar above it scrolls
 * with the page.
 */
public class NestedScrollWebView extends BaseWebView implements NestedScrollingChild {

    /**
     * Built with this view so the helper reports scrolls on its behalf; it exists before the
     * constructor body runs.
     */
    private final NestedScrollingChildHelper mChildHelper = new NestedScrollingChildHelper(this);

    public NestedScrollWebView(Context context) {
        this(context, null);
    }

    public NestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Enabled at creation, so a parent can join nested scrolls with no setup by the caller;
        // turned off, every dispatch returns false.
        setNestedScrollingEnabled(true);
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        mChildHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return mChildHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        // Returns false when nesting is off or no ancestor takes the scroll along the given axes.
        return mChildHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        mChildHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return mChildHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        // Returns true only when a parent took part; offsetInWindow, when given, receives how far
        // this view moved in its window.
        return mChildHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return mChildHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return mChildHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return mChildHelper.dispatchNestedPreFling(velocityX, velocityY);
    }
}
