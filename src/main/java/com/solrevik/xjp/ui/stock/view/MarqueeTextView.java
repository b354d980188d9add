/*
 * A text view that always reports itself as focused, so marquee scrolling can run without real
 * focus. Callbacks for losing focus, in the view or its window, are dropped, so the superclass
 * only ever processes gaining focus.
 */
package com.solrevik.xjp.ui.stock.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        this(context, null);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        if (focused)
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
    }

    @Override
    public void onWindowFocusChanged(boolean focused) {
        if (focused)
            super.onWindowFocusChanged(focused);
    }

    /**
     * Returned regardless of the real focus state, which the parent TextView consults when
     * deciding whether to animate a marquee.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
