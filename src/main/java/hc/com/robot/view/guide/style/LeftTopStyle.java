/*
 * Places a decoration view above and to the left of a highlighted area described by a ViewInfo.
 * The view is added to the container invisible and positioned through FrameLayout margins once a
 * first layout pass gives its size. It is made visible only after the layout that applies those
 * margins.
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
 * 左上角显示
 */
public class LeftTopStyle extends LayoutStyle {
    public LeftTopStyle(int layoutRes) {
        super(layoutRes);
    }

    public LeftTopStyle(View view) {
        super(view);
    }

    public LeftTopStyle(int layoutRes, int offset) {
        super(layoutRes, offset);
    }

    public LeftTopStyle(View view, int offset) {
        super(view, offset);
    }

    @Override
    public void showDecorationOnScreen(final ViewInfo viewInfo, ViewGroup viewGroup) {
        // An existing view is reused; otherwise the layout is inflated with the container's params
        // but not attached.
        if (decoView == null) {
            decoView = LayoutInflater.from(viewGroup.getContext()).inflate(layoutRes, viewGroup, false);
        }
        viewGroup.addView(decoView);
        decoView.setVisibility(View.INVISIBLE);

        // Width and height are only valid after layout, so this one-shot listener removes itself
        // before reading them.
        decoView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                    decoView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                } else {
                    decoView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

                // The container must generate FrameLayout layout params or this cast fails.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) decoView.getLayoutParams();
                // Same horizontal rule as the bottom-left style: the right edge stops offset
                // pixels short of the target's left edge.
                layoutParams.leftMargin = viewInfo.offsetX - decoView.getWidth() - offset;
                // The bottom edge ends offset pixels above the target: offsetY 200, decoration
                // height 80 and offset 10 give 110.
                layoutParams.topMargin = viewInfo.offsetY - decoView.getHeight() - offset;
                decoView.requestLayout();

                // Shows the view only after the new margins have been laid out.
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
