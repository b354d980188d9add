/*
 * FragmentStateAdapter for ViewPager2, backed by a list of fragment and title pairs. The add,
 * remove and reset methods change the list and then call notifyDataSetChanged. getItemId and
 * containsItem both use each fragment's getFragmentId, so ViewPager2 can tell kept pages from
 * removed ones. A flag can hide the last entry from the count without removing it.
 */
package com.dradetro.hwquoteinterface.common;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.dradetro.generaltools.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class ViewPager2Adapter extends FragmentStateAdapter {

    List<ViewPageItem> viewPageItemList = new ArrayList<>();

    /**
     * When true, the pager reports one fewer page, so the last item stays in the list but is not
     * shown; getRealCount still counts it.
     */
    private boolean needHideLastFragment = false;


    public ViewPager2Adapter(@NonNull FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        return viewPageItemList.get(position).fragment;
    }

    @Override
    public int getItemCount() {
        // Example: three items with the flag set report 2, and an empty list reports 0 rather than
        // -1.
        if (needHideLastFragment) {
            return viewPageItemList.size() <= 0 ? 0 : (viewPageItemList.size() - 1);
        } else {
            return viewPageItemList.size();
        }
    }

    /**
     * A null fragment or title is rejected with false; otherwise the item is appended at the end
     * and the pager is refreshed.
     */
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
     * Only the first item whose fragment equals the argument is removed. Breaking right after the
     * removal keeps the for-each iterator from advancing over a modified list.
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

    /**
     * Titles are never null because addFragment rejects them, so equals is always called on a
     * non-null value. Only the first match is removed.
     */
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

    public int getRealCount() {
        return viewPageItemList.size();
    }

    public void setNeedHideLastFragment(boolean needHideLastFragment) {
        if (this.needHideLastFragment != needHideLastFragment) {
            this.needHideLastFragment = needHideLastFragment;
            reFlash();
        }
    }

    /**
     * Returns "" for an empty list; for a non-empty list, the position must be in range.
     */
    public CharSequence getPageTitle(int position) {
        if (viewPageItemList.size() == 0) {
            return "";
        } else {
            return viewPageItemList.get(position).title;
        }
    }

    /**
     * Item ids come from getFragmentId, so each fragment needs a distinct id for ViewPager2 to
     * keep its pages apart.
     */
    @Override
    public long getItemId(int position) {
        return viewPageItemList.get(position).getFragment().getFragmentId();
    }

    /**
     * Works together with getItemId: ViewPager2 uses it after a change to decide whether a saved
     * fragment's id still belongs to the list.
     */
    @Override
    public boolean containsItem(long itemId) {
        for (ViewPageItem viewPageItem : viewPageItemList) {
            if (viewPageItem.getFragment().getFragmentId() == itemId) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the live list, so changing it directly skips the refresh that the adapter methods
     * perform.
     */
    public List<ViewPageItem> getFragmentList(){
        return viewPageItemList;
    }
}
