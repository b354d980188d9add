/*
 * Places a decoration view below and to the left of a highlighted area described by a ViewInfo.
 * The decoration is added to the container hidden and measured in a first layout pass. It is then
 * moved with FrameLayout margins and shown only after a second pass, so it never appears at its
 * unpositioned spot.
 */
package hc.com.robot.view.guide.style;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import hc.com.robot.view.guide.LayoutStyle;
import hc.com.robot.view.guide.ViewInfo;

/**
 * 左下角显示
 */
public class LeftBottomStyle extends LayoutStyle {

    public LeftBottomStyle(int layoutRes) {
        super(layoutRes);
    }

    public LeftBottomStyle(View view) {
        super(view);
    }

    public LeftBottomStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public LeftBottomStyle(View view, int offset) {
        super(view, offset);
    }

    @Override
    public void showDecorationOnScreen(final ViewInfo viewInfo, ViewGroup container) {
        // Reuses a view passed in or inflated earlier; with attachToRoot false the inflation only
        // borrows the container's layout params.
        if (decoView == null) {
            decoView = LayoutInflater.from(container.getContext()).inflate(layoutRes, container, false);
        }
        container.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);

        // The decoration's width is unknown until it has been laid out, so positioning waits for
        // this one-shot listener.
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // API levels below 16 only offer the older name of the removal method.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    decoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The cast requires the container to produce FrameLayout layout params.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
                // The right edge ends offset pixels left of the target: offsetX 300, width 120 and
                // offset 10 give 170.
                layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset;
                // The top starts offset pixels below the target's bottom: offsetY 200, height 50
                // and offset 10 give 260.
                layoutParams.topMargin = viewInfo.offsetY + viewInfo.height + offset;
                decoView.requestLayout();

                // A second one-shot listener waits for the layout that applies the new margins
                // before revealing the view.
                decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                            decoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        } else {
                            decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                        decoView.setVisibility(View.VISIBLE);
                    }
                });
            }
        });
    }
}
