/*
 * Supplies the pages of a ViewPager: the page count and the tab titles come from the string list
 * passed in, while the page at position 0, 1 or 2 is a new PageProfitItemFragment built with "4",
 * "3" or "2".
 */
package hc.com.robot.ui.robotprime.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import hc.com.robot.ui.robotprime.fragment.PageProfitItemFragment;

import java.util.List;

public class FragmentProfitAdapter extends FragmentStatePagerAdapter {

    private List<String> mDataList;

    public FragmentProfitAdapter(FragmentManager fm, Context context, List<String> dataList) {
        super(fm);
        this.mDataList = dataList;
    }

    @Override
    public Fragment getItem(int position) {
        // Positions map to descending arguments, so position 0 gets "4" and position 2 gets "2";
        // any position above 2 returns null.
        if (position == 0) {
            return PageProfitItemFragment.newInstance("4");
        } else if (position == 1) {
            return PageProfitItemFragment.newInstance("3");
        } else if (position == 2) {
            return PageProfitItemFragment.newInstance("2");
        }
        return null;
    }

    @Override
    public int getCount() {
        // The count follows the titles list, so that list decides how many positions getItem is
        // asked for.
        return mDataList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
