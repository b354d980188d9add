/*
 * Supplies FixedBehavior as the app bar's default coordinator behaviour instead of AppBarLayout's
 * own.
 */
package com.dradetro.generaltools.viewgroup;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.dradetro.generaltools.view.nested.behavior.FixedBehavior;
import com.google.android.material.appbar.AppBarLayout;

/**
 * An AppBarLayout whose default behaviour is FixedBehavior, so that its fling stops when the user
 * touches the screen again.
 */
public class NestedAppBarLayout extends AppBarLayout {

    public NestedAppBarLayout(Context context) {
        super(context);
    }

    public NestedAppBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @NonNull
    @Override
    public CoordinatorLayout.Behavior<AppBarLayout> getBehavior() {
        // CoordinatorLayout asks for this only when the layout params have no behaviour yet, so
        // one named in XML still wins; each call makes a new instance.
        return new FixedBehavior();
    }
}
