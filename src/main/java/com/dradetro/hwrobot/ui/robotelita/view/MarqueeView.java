/*
 * Draws its own text on every frame at an offset from the right edge. While scrolling, each frame
 * moves the text one dp further left and requests the next frame, and the offset wraps once the
 * text has fully passed the left edge.
 */
package com.dradetro.hwrobot.ui.robotelita.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line text that scrolls from right to left without end between startScroll() and
 * stopScroll().
 */
public class MarqueeView extends AppCompatTextView {

    private static final float STEP_DP = 1f;

    private float mOffset;
    private boolean mScrolling;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A single line keeps the text on one baseline, which the hand-computed y in onDraw
        // assumes.
        setSingleLine(true);
    }

    public void startScroll() {
        mScrolling = true;
        invalidate();
    }

    public void stopScroll() {
        mScrolling = false;
        // Setting the offset back to 0 returns the text to the position it starts from.
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        String text = getText() == null ? "" : getText().toString();
        float textWidth = getPaint().measureText(text);
        // Centres the text vertically; ascent is negative, so for height 100 with descent 6 and
        // ascent -24 the baseline is (100 - 6 + 24) / 2 = 59.
        float y = (getHeight() - getPaint().descent() - getPaint().ascent()) / 2;
        getPaint().setColor(getCurrentTextColor());
        canvas.drawText(text, getWidth() - mOffset, y, getPaint());
        if (mScrolling) {
            // Converts one dp to pixels for each frame, so on a density-3 screen the text moves 3
            // px per frame.
            mOffset += STEP_DP * getResources().getDisplayMetrics().density;
            // Wraps once the text's right end has passed the left edge; on a 300 px view with 200
            // px of text, that happens after 500 px.
            if (mOffset > getWidth() + textWidth) {
                mOffset = 0;
            }
            postInvalidateOnAnimation();
        }
    }
}
