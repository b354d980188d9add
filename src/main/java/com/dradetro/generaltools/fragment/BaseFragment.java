package com.dradetro.generaltools.fragment;

/**
 * Base of the fragments that build their views in onCreateView.
 */
public class BaseFragment extends BaseAbsFragment {
}
