/*
 * Abstract holder of a decoration source and its offset. GuideViewHelper calls
 * showDecorationOnScreen once for each shown target, passing the guide layer as the group to add
 * the decoration into.
 */
package com.dradetro.hwrobot.view.guide;

import android.view.View;
import android.view.ViewGroup;

/**
 * Where a guide step puts its decoration (a given view, or one inflated from layoutRes) beside
 * the lit target, offset pixels away from it.
 */
public abstract class LayoutStyle {

    /**
     * Null when the style was built from a layout resource. GuideViewHelper detaches this view
     * from any old parent before each show.
     */
    protected View decoView;
    /**
     * Stays 0 when a view is given instead.
     */
    protected int layoutRes;
    protected int offset;

    public LayoutStyle(int layoutRes, int offset) {
        this.layoutRes = layoutRes;
        this.offset = offset;
    }

    public LayoutStyle(int layoutRes) {
        this(layoutRes, 0);
    }

    public LayoutStyle(View decoView, int offset) {
        this.decoView = decoView;
        this.offset = offset;
    }

    public LayoutStyle(View decoView) {
        this(decoView, 0);
    }

    public abstract void showDecorationOnScreen(ViewInfo viewInfo, ViewGroup group);
}
