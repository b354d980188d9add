/*
 * Grid view sized to the full height of all its rows.
 */
package com.solrevik.xjp.ui.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class GlobalGridView extends GridView {
    public GlobalGridView(Context context) {
        super(context);
    }

    public GlobalGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GlobalGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // MeasureSpec keeps the mode in the top two bits, so Integer.MAX_VALUE shifted right by
        // two is the largest size it can carry; AT_MOST with that bound lets the grid take its
        // full content height.
        int expandSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
