/*
 * Grid view that measures itself to the full height of all its items, so every row is laid out and
 * none is left to scroll inside the grid.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class FunctionGridView extends GridView {
    public FunctionGridView(Context context) {
        super(context);
    }

    public FunctionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FunctionGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // 以最大高度测量，使全部条目展开显示
        int expandSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, expandSpec);

    }
}
