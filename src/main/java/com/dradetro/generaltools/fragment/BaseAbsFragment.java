/*
 * Gives each fragment a unique id and records its context and activity on attach. It takes its
 * root view from setContentView and loads data through initDatas once for each created view. By
 * default, a back press asks FragmentStackManager to remove the fragment.
 */
package com.dradetro.generaltools.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dradetro.generaltools.manager.FragmentStackManager;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Base of the app's fragments: keeps the context and activity it is attached to, builds its view through
 * setContentView, and takes part in FragmentStackManager's back handling.
 */
public abstract class BaseAbsFragment extends Fragment {

    /**
     * The counter is shared by all instances and is atomic, so ids stay distinct across threads.
     * The first id is 1.
     */
    private static final AtomicLong ID_SEQUENCE = new AtomicLong();
    /**
     * The id is assigned at construction, so a fragment recreated by the system gets a fresh id.
     */
    private final long mFragmentId = ID_SEQUENCE.incrementAndGet();

    protected String TAG = getClass().getSimpleName();
    protected Context mContext;
    protected Activity mActivity;
    private boolean mDataInited;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // getActivity is read after super.onAttach, when the host is already set.
        mActivity = getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return setContentView(container);
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null view, such as the one the default setContentView returns, means initDatas never
        // runs.
        if (!mDataInited && getView() != null) {
            mDataInited = true;
            initDatas();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting the flag here makes a rebuilt view, such as one restored from the back stack,
        // load its data again.
        mDataInited = false;
    }

    /**
     * Loads the fragment's data: runs once for each view it builds, on the first resume after the view exists.
     */
    protected void initDatas() {
    }

    /**
     * The fragment's root view; subclasses that do not override onCreateView supply it here.
     */
    public View setContentView(ViewGroup container) {
        return null;
    }

    /**
     * An id that is this fragment's alone (pager adapters use it as the item id).
     */
    public long getFragmentId() {
        return mFragmentId;
    }

    /**
     * A back press while this fragment is on top of FragmentStackManager's stack: by default it
     * leaves the stack. Returns whether the press was handled.
     */
    public boolean onBackPressed() {
        return FragmentStackManager.getInstance().dismissFragment(this);
    }
}
