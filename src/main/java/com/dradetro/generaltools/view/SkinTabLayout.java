/*
 * Remembers which colour resource the tabIndicatorColor attribute names, then re-reads that
 * resource from the current skin each time applySkin is called.
 */
package com.dradetro.generaltools.view;

import android.content.Context;
import android.util.AttributeSet;

import com.dradetro.skinapi.ISkinView;
import com.dradetro.skinapi.utils.SkinResources;
import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout whose indicator colour follows the skin (its text colours and tab backgrounds are
 * reskinned by skinlib's SkinAttribute).
 */
public class SkinTabLayout extends TabLayout implements ISkinView {

    private int mIndicatorColorResId;

    public SkinTabLayout(Context context) {
        this(context, null);
    }

    public SkinTabLayout(Context context, AttributeSet attrs) {
        // Falls back to the Material tabStyle theme attribute, as TabLayout does, so the same
        // default style applies.
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public SkinTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (attrs != null) {
            android.content.res.TypedArray a = context.obtainStyledAttributes(attrs,
                    com.google.android.material.R.styleable.TabLayout, defStyleAttr, 0);
            // Stays 0 when the attribute is absent or given as a literal colour rather than a
            // resource; applySkin then leaves the indicator alone.
            mIndicatorColorResId = a.getResourceId(com.google.android.material.R.styleable.TabLayout_tabIndicatorColor, 0);
            a.recycle();
        }
    }

    @Override
    public void applySkin() {
        // Also skipped while SkinResources has no instance.
        if (mIndicatorColorResId != 0 && SkinResources.getInstance() != null) {
            setSelectedTabIndicatorColor(SkinResources.getInstance().getColor(mIndicatorColorResId));
        }
    }
}
