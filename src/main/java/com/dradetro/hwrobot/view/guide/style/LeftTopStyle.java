/*
 * Places a decoration view to the left of and above a target described by ViewInfo, inside a group
 * whose children use FrameLayout.LayoutParams. It follows the same sequence as the bottom variant:
 * add the view invisible, measure it in one layout pass, set margins from its width and height,
 * then reveal it after the next pass. Unlike that variant, the vertical position depends on the
 * decoration's own height rather than the target's.
 */
package com.dradetro.hwrobot.view.guide.style;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.dradetro.hwrobot.view.guide.LayoutStyle;
import com.dradetro.hwrobot.view.guide.ViewInfo;

public class LeftTopStyle extends LayoutStyle {
    public LeftTopStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public LeftTopStyle(int layoutRes) {
        super(layoutRes);
    }

    public LeftTopStyle(View decoView, int offset) {
        super(decoView, offset);
    }

    public LeftTopStyle(View decoView) {
        super(decoView);
    }

    @Override
    public void showDecorationOnScreen(final ViewInfo viewInfo, ViewGroup group) {
        if (decoView == null) {
            decoView = LayoutInflater.from(group.getContext()).inflate(layoutRes, group, false);
        }
        group.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // One-shot listener; without removal every later layout would recompute the
                // margins.
                decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
                layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset;
                // With offsetY 300, a view height of 40 and offset 10, topMargin is 250, so the
                // bottom edge sits 10 px above the target.
                layoutParams.topMargin = viewInfo.offsetY - decoView.getHeight() - offset;
                decoView.requestLayout();
                // The view stays hidden until the layout with the new margins completes.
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
