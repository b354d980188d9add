/*
 * onAttach takes marketParam from the same stored robot market as the robot activities, so a
 * fragment and its host agree. onCreateView builds the root and runs the first two hooks. initData
 * waits for onViewCreated, after the view has been handed to the fragment.
 */
package com.dradetro.hwrobot.common.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obranor.hw.modal.MarketType;

/**
 * Base of the robot fragments: inflates {@link #setFragmentLayout()} (a layout id or a View), then
 * calls initParamsAndViews(), initViews(root) and initData() in that order.
 */
public abstract class BaseFragment extends Fragment {

    protected Context mContext;
    protected String marketParam;

    protected abstract Object setFragmentLayout();

    protected abstract void initParamsAndViews();

    protected abstract void initViews(View rootView);

    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
        // Read at every attach, so a fragment attached again picks up a robot market changed in
        // the meantime.
        marketParam = MarketType.getMarketNameParam(BaseActivity.robotMarketType(context));
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        Object layout = setFragmentLayout();
        // A value that is not a View must be an Integer layout id: any other type fails the cast,
        // and null fails the unboxing.
        View root = layout instanceof View ? (View) layout : inflater.inflate((Integer) layout, container, false);
        initParamsAndViews();
        initViews(root);
        return root;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData();
    }
}
