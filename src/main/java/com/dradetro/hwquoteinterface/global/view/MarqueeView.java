/*
 * The constructors make it one marquee line; scrolling then follows the view's selected state,
 * which startScroll and stopScroll switch.
 */
package com.dradetro.hwquoteinterface.global.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One line of text that scrolls sideways between startScroll and stopScroll (the tip bar of the
 * world-index screens).
 */
public class MarqueeView extends AppCompatTextView {

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee without end until stopScroll is called.
        setMarqueeRepeatLimit(-1);
    }

    public void startScroll() {
        // A TextView marquee only runs while the view is selected, so the selected state is the
        // switch.
        setSelected(true);
    }

    public void stopScroll() {
        setSelected(false);
    }
}
