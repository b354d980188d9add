/*
 * A pager adapter that serves a caller-built list of fragments page by page and labels each page
 * from a parallel list of title entries.
 */
package com.dradetro.hwnews.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradetro.hwnews.model.NewsTitleEntry;

import java.util.ArrayList;
import java.util.List;

public class HomeNewsTitlesAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragmentList = new ArrayList<>();
    private List<NewsTitleEntry> mTitles = new ArrayList<>();

    public HomeNewsTitlesAdapter(FragmentManager fm, List<NewsTitleEntry> titles, List<Fragment> fragments) {
        // With this behavior only the page on screen is resumed; the others stay started.
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        fragmentList = fragments;
        mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        //通过重写获取标题
        if (mTitles.size() != 0) {
            return mTitles.get(position).getTitle();
        } else {
            return "";
        }
    }
}
