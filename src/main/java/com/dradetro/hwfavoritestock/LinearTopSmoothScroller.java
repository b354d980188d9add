/*
 * Picks the snap rule per axis: the list's own axis snaps the target to the start, and the cross
 * axis uses SNAP_TO_ANY, which scrolls only as far as needed.
 */
package com.dradetro.hwfavoritestock;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

/**
 * Smooth scroller that brings the target row to the start of the list (its top, or its left edge
 * for a horizontal list) rather than just into view.
 */
public class LinearTopSmoothScroller extends LinearSmoothScroller {
    /**
     * True for a horizontal list; decides which axis snaps to start.
     */
    private final boolean horizontal;

    public LinearTopSmoothScroller(Context context, boolean horizontal) {
        super(context);
        this.horizontal = horizontal;
    }

    @Override
    protected int getVerticalSnapPreference() {
        return horizontal ? SNAP_TO_ANY : SNAP_TO_START;
    }

    @Override
    protected int getHorizontalSnapPreference() {
        return horizontal ? SNAP_TO_START : SNAP_TO_ANY;
    }
}
