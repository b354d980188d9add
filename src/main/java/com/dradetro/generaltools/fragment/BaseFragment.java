package com.dradetro.generaltools.fragment;

import com.dradetro.generaltools.interfaces.ISkinChange;

/**
 * Base of the fragments that build their views in onCreateView.
 */
public class BaseFragment extends BaseAbsFragment implements ISkinChange {

    /**
     * Called when the app's skin changes (ApplicationActivityLifecycle tells each fragment of the
     * activities it follows), so the fragment can restyle and reload its views.
     */
    @Override
    public void changeSkinRequestData() {
    }
}
