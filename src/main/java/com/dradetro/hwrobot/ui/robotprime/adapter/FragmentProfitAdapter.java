/*
 * Feeds a tabbed pager with one PageProfitItemFragment per tab, taking the tab count and the
 * titles from the string list given at construction; FragmentStatePagerAdapter creates pages
 * through getItem and may discard and recreate them as the user swipes.
 */
package com.dradetro.hwrobot.ui.robotprime.adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.dradetro.hwrobot.ui.robotprime.fragment.PageProfitItemFragment;

import java.util.List;

public class FragmentProfitAdapter extends FragmentStatePagerAdapter {

    private List<String> mDataList;

    public FragmentProfitAdapter(@NonNull FragmentManager fm, Context context, List<String> stringList) {
        super(fm);
        mDataList = stringList;
    }

    @Override
    public Fragment getItem(int position) {
        // 根据位置创建对应的 Fragment
        Fragment fragment = null;
        // Positions 0, 1 and 2 pass the arguments "4", "3" and "2", in that order; any other
        // position returns null.
        if (position == 0) {
            fragment = PageProfitItemFragment.newInstance("4");
        } else if (position == 1) {
            fragment = PageProfitItemFragment.newInstance("3");
        } else if (position == 2) {
            fragment = PageProfitItemFragment.newInstance("2");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // 返回 Tab 的总数量
        return mDataList.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        // 根据位置返回对应的 Tab 标题
        return mDataList.get(position);
    }
}
