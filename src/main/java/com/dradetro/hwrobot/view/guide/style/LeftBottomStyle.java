/*
 * Places a decoration view to the left of and below a target described by ViewInfo, inside a group
 * whose children use FrameLayout.LayoutParams. The view is added invisible so a first layout pass
 * can measure it. Its margins are then computed from its own width, and it is shown only after a
 * second pass, so it never appears at its unplaced position.
 */
package com.dradetro.hwrobot.view.guide.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dradetro.hwrobot.view.guide.LayoutStyle;
import com.dradetro.hwrobot.view.guide.ViewInfo;

/**
 * 底部左侧
 */

public class LeftBottomStyle extends LayoutStyle {


    public LeftBottomStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public LeftBottomStyle(int layoutRes) {
        super(layoutRes);
    }

    public LeftBottomStyle(View decoView, int offset) {
        super(decoView, offset);
    }

    public LeftBottomStyle(View decoView) {
        super(decoView);
    }

    @Override
    public void showDecorationOnScreen(final ViewInfo viewInfo, ViewGroup group) {
        // Inflated only when no ready view was given; passing group as parent without attaching
        // gives it that group's layout params.
        if (decoView == null) {
            decoView = LayoutInflater.from(group.getContext()).inflate(layoutRes, group, false);
        }
        group.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so it runs once; the layout started by requestLayout below would
                // otherwise call it again.
                decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
                // With offsetX 200, a view width of 80 and offset 10, leftMargin is 110, so the
                // view's right edge sits 10 px left of the target.
                layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset;
                // With offsetY 300, target height 50 and offset 10, topMargin is 360, just below
                // the target's bottom edge.
                layoutParams.topMargin = viewInfo.offsetY + viewInfo.height + offset;
                decoView.requestLayout();
                // Waits for the layout that uses the new margins before making the view visible.
                decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        decoView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
