/*
 * Keeps the Context the fragment was attached to in mContext for subclasses. Both onAttach
 * overloads store it, and it is null until the fragment is attached.
 */
package com.solrevik.xjp.common.fragment;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    protected Context mContext;

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        this.mContext = context;
    }


    @Override
    public void onAttach(Activity activity)
    {
        super.onAttach(activity);
        this.mContext = activity;
    }
}
