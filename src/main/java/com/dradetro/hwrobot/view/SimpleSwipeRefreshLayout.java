/*
 * Gives a SwipeRefreshLayout a fixed three-colour progress spinner and a progress offset, both
 * read from app resources while the view is constructed.
 */
package com.dradetro.hwrobot.view;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dradetro.hwrobot.R;

public class SimpleSwipeRefreshLayout extends SwipeRefreshLayout {

    public SimpleSwipeRefreshLayout(Context context) {
        // Delegates so init also runs for views created in code.
        this(context, null);
    }

    public SimpleSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        Resources resources = context.getResources();
        int start = resources.getDimensionPixelSize(R.dimen.robot_refresh_start);
        int end = resources.getDimensionPixelSize(R.dimen.robot_refresh_end);
        setColorSchemeResources(R.color.colorBlue, R.color.colorCyan, R.color.colorPurple);
        // true scales the spinner in as it appears; it starts start pixels from the top and comes
        // to rest end pixels from the top.
        setProgressViewOffset(true, start, end);
    }
}
