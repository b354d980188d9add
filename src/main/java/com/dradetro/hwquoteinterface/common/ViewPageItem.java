/*
 * Pairs a fragment with its tab title. Both pager adapters read the fields directly within the
 * package as well as through the getters.
 */
package com.dradetro.hwquoteinterface.common;

import com.dradetro.generaltools.fragment.BaseFragment;

public class ViewPageItem {
    BaseFragment fragment;
    String title;

    public ViewPageItem(BaseFragment fragment, String title) {
        this.fragment = fragment;
        this.title = title;
    }

    public BaseFragment getFragment() {
        return fragment;
    }

    public String getTitle() {
        return title;
    }
}
