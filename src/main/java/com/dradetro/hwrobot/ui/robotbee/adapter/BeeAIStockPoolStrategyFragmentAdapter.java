/*
 * Builds the pages of the AI stock pool pager from a strategy list. Each position gets a new
 * BeeAIStockPoolFragment for that strategy, and the tab title is the strategy's name.
 */
package com.dradetro.hwrobot.ui.robotbee.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dradetro.hwrobot.model.robot.BeeStrategyInfo;
import com.dradetro.hwrobot.ui.robotbee.fragment.BeeAIStockPoolFragment;

import java.util.List;

/**
 * The AI stock pool's pages: one BeeAIStockPoolFragment per strategy of the list, titled with the
 * strategy's name; the list is read again on notifyDataSetChanged().
 */
public class BeeAIStockPoolStrategyFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so the caller changes this list and then calls
     * notifyDataSetChanged to change the pages.
     */
    private final List<BeeStrategyInfo> mStrategyList;

    public BeeAIStockPoolStrategyFragmentAdapter(FragmentManager fm, List<BeeStrategyInfo> strategyList) {
        // Only the visible page reaches the resumed state; neighbouring pages the pager keeps stay
        // at started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mStrategyList = strategyList;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Called only when the pager has no saved fragment for this position, and position must be
        // below getCount.
        return BeeAIStockPoolFragment.newInstance(mStrategyList.get(position));
    }

    @Override
    public int getCount() {
        return mStrategyList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mStrategyList.get(position).getName();
    }
}
