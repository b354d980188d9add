/*
 * A screen can pass an anonymous subclass to TabLayout and override only the callback it needs,
 * such as onTabSelected, because every callback here is an empty default.
 */
package com.dradetro.hwrobot.listener;

import com.google.android.material.tabs.TabLayout;

/**
 * A TabLayout listener whose three callbacks do nothing, so a screen overrides only the ones it
 * needs.
 */
public class SimpleTabSelectedListener implements TabLayout.OnTabSelectedListener {

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
