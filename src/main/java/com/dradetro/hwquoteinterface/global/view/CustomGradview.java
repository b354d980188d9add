/*
 * Lets a GridView report the full height of all its rows instead of limiting itself to the height
 * offered by its parent.
 */
package com.dradetro.hwquoteinterface.global.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class CustomGradview extends GridView {
    public CustomGradview(Context context) {
        super(context);
    }

    public CustomGradview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomGradview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //高度不受限制，按内容全部展开
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        // The size is shifted right by 2 because a measure spec keeps its mode in the top two
        // bits, so this is the largest size that fits beside AT_MOST.
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
