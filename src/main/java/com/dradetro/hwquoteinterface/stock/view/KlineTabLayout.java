/*
 * expand is the single open flag. toggleEnd flips it and tells the listener, while setExpand
 * stores it and redraws the last tab's arrow. Selecting and reselecting the last tab both toggle,
 * so the first tap opens the picker and each further tap flips it. Unselecting the last tab closes
 * the picker only if it is open. updateTabItemView renames the last tab and may select it with the
 * listener detached, so a selection made in code leaves the picker as it was.
 */
package com.dradetro.hwquoteinterface.stock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.dradetro.hwquoteinterface.R;
import com.google.android.material.tabs.TabLayout;

/**
 * The K-line screen's cycle tabs. The last tab opens and closes the minute-cycle picker: each tap
 * on it toggles the open state, told to the EndPositionClickListener, and its arrow shows the
 * state. Leaving the last tab closes the picker.
 */
public class KlineTabLayout extends TabLayout {

    public interface EndPositionClickListener {
        void onEndPositionClick(boolean isOpen);
    }

    private EndPositionClickListener endPositionClickListener;
    /**
     * Whether the picker is open; false at the start.
     */
    private boolean expand;

    public KlineTabLayout(Context context) {
        this(context, null);
    }

    public KlineTabLayout(Context context, AttributeSet attrs) {
        // Passes the tabStyle attribute, so the layout takes the theme's tab style as the
        // two-argument TabLayout constructor would.
        this(context, attrs, com.google.android.material.R.attr.tabStyle);
    }

    public KlineTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                // Coming to the last tab from another one flips the state; leaving that tab always
                // closes the picker, so this opens it.
                if (isEndTab(tab)) toggleEnd();
            }

            @Override
            public void onTabUnselected(Tab tab) {
                // Acts only when open, so the listener is never told false twice in a row.
                if (isEndTab(tab) && expand) {
                    setExpand(false);
                    if (endPositionClickListener != null) endPositionClickListener.onEndPositionClick(false);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {
                if (isEndTab(tab)) toggleEnd();
            }
        });
    }

    private boolean isEndTab(Tab tab) {
        // Compared against the current tab count, so adding or removing tabs changes which tab is
        // the end; with no tabs, -1 matches no position.
        return tab != null && tab.getPosition() == getTabCount() - 1;
    }

    private void toggleEnd() {
        setExpand(!expand);
        if (endPositionClickListener != null) endPositionClickListener.onEndPositionClick(expand);
    }

    public void addEndPositionClick(EndPositionClickListener listener) {
        endPositionClickListener = listener;
    }

    public boolean isExpand() {
        return expand;
    }

    public void setExpand(boolean expand) {
        this.expand = expand;
        // With no tabs, getTabAt(-1) returns null and only the flag changes; only a tab whose
        // custom view is a TextView shows the arrow.
        Tab end = getTabAt(getTabCount() - 1);
        if (end != null && end.getCustomView() instanceof TextView) {
            upDateTabItemIcon((TextView) end.getCustomView());
        }
    }

    /**
     * Shows the arrow of the last tab for the current open state.
     */
    public void upDateTabItemIcon(TextView textView) {
        if (textView == null) return;
        // The arrow goes after the text; 0 in the other slots means no drawable there.
        textView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                expand ? R.drawable.icon_trend_char_more_open : R.drawable.icon_trend_char_more, 0);
    }

    /**
     * Names the last tab (the minute cycle shown), selects it when asked, and shows its arrow when
     * asked.
     */
    public void updateTabItemView(String name, boolean select, boolean showIcon) {
        Tab end = getTabAt(getTabCount() - 1);
        if (end == null) return;
        View custom = end.getCustomView();
        if (custom instanceof TextView) {
            ((TextView) custom).setText(name);
            if (showIcon) upDateTabItemIcon((TextView) custom);
            else ((TextView) custom).setCompoundDrawables(null, null, null, null);
        } else {
            // A tab without a TextView custom view is renamed but never gets an arrow.
            end.setText(name);
        }
        // An already selected tab is left alone, so no reselect toggle fires.
        if (select && !end.isSelected()) {
            // Selecting it here names a cycle already picked: the picker stays as it is.
            EndPositionClickListener listener = endPositionClickListener;
            endPositionClickListener = null;
            boolean wasExpand = expand;
            // selectTab fires onTabSelected, which flips expand with no listener to tell; the next
            // line restores the saved value and redraws the arrow to match.
            selectTab(end);
            setExpand(wasExpand);
            // Put back afterwards so later taps reach the listener again.
            endPositionClickListener = listener;
        }
    }
}
