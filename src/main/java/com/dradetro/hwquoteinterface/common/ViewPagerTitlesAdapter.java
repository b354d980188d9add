/*
 * FragmentPagerAdapter for the older ViewPager, with the same list of fragment and title pairs and
 * the same add, remove, reset and hide-last logic as the ViewPager2 variant. The three-argument
 * constructor pairs fragments with titles by index and resumes only the visible page. Because
 * getItemPosition always returns POSITION_NONE, every refresh makes the pager rebuild its pages
 * from the list.
 */
package com.dradetro.hwquoteinterface.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.dradetro.generaltools.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPagerTitlesAdapter extends FragmentPagerAdapter {

    List<ViewPageItem> viewPageItemList = new ArrayList<>();

    private boolean needHideLastFragment = false;


    public ViewPagerTitlesAdapter(@NonNull FragmentManager fm) {
        // super(fm) keeps FragmentPagerAdapter's default behavior rather than resuming only the
        // current fragment.
        super(fm);
    }

    /**
     * A fragment with no matching title gets an empty title, and extra titles are ignored.
     * Example: three fragments and two titles give t0, t1 and "". A null fragment is dropped by
     * addFragment, which shifts later positions.
     */
    public ViewPagerTitlesAdapter(@NonNull FragmentManager fm, List<String> fmTitlesList, List<BaseFragment> fragments) {
        super(fm, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);

        for (int i = 0; i < fragments.size(); i++) {
            if (i < fmTitlesList.size()) {
                addFragment(fragments.get(i), fmTitlesList.get(i));
            } else {
                addFragment(fragments.get(i), "");
            }
        }
    }

    /**
     * Unlike the two-argument overload, this one does not refresh the pager, so callers must call
     * reFlash afterward.
     */
    public void addFragment(ViewPageItem viewPageItem) {
        if (viewPageItem == null) {
            return;
        }
        viewPageItemList.add(viewPageItem);
    }

    public boolean addFragment(BaseFragment fragment, String title) {
        if (fragment == null || title == null) {
            return false;
        } else {
            ViewPageItem viewPageItem = new ViewPageItem(fragment, title);
            viewPageItemList.add(viewPageItem);
            reFlash();
            return true;
        }
    }

    public void reFlash() {
        notifyDataSetChanged();
    }

    /**
     * Only the first match is removed, and the break stops the for-each iterator before it can
     * advance over the modified list.
     */
    public void reMoveFragment(Fragment fragment) {
        for (ViewPageItem viewPageItem : viewPageItemList) {
            if (viewPageItem.fragment.equals(fragment)) {
                viewPageItemList.remove(viewPageItem);
                break;
            }
        }
        reFlash();

    }

    public void reMoveFragment(String title) {
        for (ViewPageItem viewPageItem : viewPageItemList) {
            if (viewPageItem.title.equals(title)) {
                viewPageItemList.remove(viewPageItem);
                break;
            }
        }
        reFlash();
    }

    /**
     * A position at or beyond the list size returns without a refresh.
     */
    public void reMoveFragment(int position) {
        if (position >= viewPageItemList.size()) {
            return;
        }
        viewPageItemList.remove(position);
        reFlash();
    }

    public void reSetFragmentList() {
        viewPageItemList.clear();
        reFlash();
    }

    @Override
    public Fragment getItem(int position) {
        // With the hide flag set, the last item is never requested, because getCount leaves it
        // out.
        return viewPageItemList.get(position).fragment;
    }

    @Override
    public int getCount() {
        // Example: four items with the flag set give 3, and an empty list gives 0.
        if (needHideLastFragment) {
            return viewPageItemList.size() <= 0 ? 0 : (viewPageItemList.size() - 1);
        } else {
            return viewPageItemList.size();
        }
    }

    public int getRealCount() {
        return viewPageItemList.size();
    }

    public void setNeedHideLastFragment(boolean needHideLastFragment) {
        if (this.needHideLastFragment != needHideLastFragment) {
            this.needHideLastFragment = needHideLastFragment;
            reFlash();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {        // 防止notifyDataSetChanged()方法失效
        // Since every object reports POSITION_NONE, the pager drops and re-requests all pages on
        // each refresh, including unchanged ones.
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (viewPageItemList.size() == 0) {
            return "";
        } else {
            return viewPageItemList.get(position).title;
        }
    }

    /**
     * FragmentPagerAdapter uses this id to tag and look up its fragments, so two items with the
     * same getFragmentId would resolve to the same fragment.
     */
    @Override
    public long getItemId(int position) {
        return viewPageItemList.get(position).getFragment().getFragmentId();
    }

    /**
     * Returns the live list, so direct edits skip the refresh that the adapter methods perform.
     */
    public List<ViewPageItem> getFragmentList(){
        return viewPageItemList;
    }
}
